package app.ads.delay

import com.belnotra.ads.LeyunAds
import com.belnotra.floatView.FloatMenuManager
import kotlinx.coroutines.delay

//延迟创建悬浮菜单
suspend fun floatMenuCoroutine(delayMillis: Long, ads: LeyunAds) {
    // The button is attached (hidden by create) and shown before the wait, so it is laid out when
    // its popup opens beside it.
    FloatMenuManager.getFloatManager(ads.floatMenuViewActivity).create()
    FloatMenuManager.getFloatManager(ads.floatMenuViewActivity).show()
    // Cancelling the coroutine during this wait means no popup is opened.
    delay(delayMillis)
    // The popup opens once: the first time for firstShowTime, later for 3 s.
    FloatMenuManager.getFloatManager(ads.floatMenuViewActivity).createPopupWindow()
}
