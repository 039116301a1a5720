package app.ads.delay

import com.belnotra.ads.LeyunAds
import com.belnotra.floatView.FloatMenuManager
import kotlinx.coroutines.delay

//延迟创建悬浮菜单
suspend fun floatMenuCoroutine(delayMillis: Long, ads: LeyunAds) {
    // Cancelling the coroutine during this wait means no menu is created.
    delay(delayMillis)
    // The button is attached (hidden by create) and shown, then its popup opens once: the first
    // time for firstShowTime, later for 3 s.
    FloatMenuManager.getFloatManager(ads.floatMenuViewActivity).create()
    FloatMenuManager.getFloatManager(ads.floatMenuViewActivity).show()
    FloatMenuManager.getFloatManager(ads.floatMenuViewActivity).createPopupWindow()
}
