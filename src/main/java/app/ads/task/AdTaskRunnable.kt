/*
 * Runs one deferred action on an untyped target, picked by the integer type given at construction.
 * Each branch casts target to the class it expects, then does one thing: finishes a splash
 * activity, reports a video-show count, hides a view, refreshes a toolbar menu, runs a lifecycle
 * pause, forwards to SDK calls, releases ad objects and their containers, or schedules a splash
 * request. Callers must pair each type with a matching target, since a mismatch fails with
 * ClassCastException inside run. Types 7 and 9 both release the ad in adRef and clear it, but
 * treat its container differently.
 */
package app.ads.task

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ProcessLifecycleOwner
import com.belnotra.ads.adTools.conf.PlacementInfo
import com.belnotra.ads.component.LeyunSplashActivity
import com.belnotra.core.statistics.ReportEventFactory
import com.xiaomi.gamecenter.sdk.MiCommplatform
import com.xiaomi.gamecenter.sdk.OnFaceDetectListener
import com.xiaomi.gamecenter.sdk.milink.LoginBase
import device.DeviceUtils
import ads.internal.AdManager as InternalAdManager
import app.ads.factory.AdSession
import app.ads.delay.AdRequestKey
import app.ads.delay.AdTaskWrapper
import app.ads.holders.SplashAdHolder
import app.ads2.AdListenerAdapter
import ads.ActivityAd
import ads.AdComponent
import template.AdLoadTask
import template.AdShowTask
import splash.AdRequest
import app.core.DailyCounter
import adreport.AdEventReporter

/**
 * 内部封装：对不同类型的对象执行不同的操作。
 */
class AdTaskRunnable(
    val target : Any,
    val type : Int
) : Runnable {
    override fun run() {
        // Types 0 to 9 have their own branches; any other value, including a negative one, treats
        // target as an AdRequest.
        when(type){
            0->{
                //SplashAct
                val activity = target as LeyunSplashActivity
                LeyunSplashActivity.finishIfAlive(activity)
            }
            1->{
                // The cast only checks that target is an AdSession; the branch uses the session
                // for nothing else.
                target as AdSession
                try {
                    val resInt = DailyCounter.nextDailyCount()
                    // Counts up to 100 are reported by number and larger ones are grouped, so the
                    // event names stay in a bounded set: 7 gives v_Video_7, 100 gives v_Video_100,
                    // 101 gives v_Video_100+.
                    val res = if(resInt <= 100){
                        "$resInt"
                    }else{
                        "100+"
                    }
                    // Both events go out on each run: one named by the count and one fixed total
                    // event.
                    ReportEventFactory.make().onEvent("v_Video_$res")
                    ReportEventFactory.make().onEvent("s_Video")
                }catch (t:Throwable){
                  // A failure in counting or reporting is handed to Result.failure here, so it
                  // never leaves run.
                  Result.failure<Unit>(t)
                }
            }
            2->{
                val view  = target as View
                view.visibility = View.GONE
            }
            3->{
                val toolbar  = target as Toolbar
                toolbar.invalidateMenu()
            }
            4->{
                val owner  = target as ProcessLifecycleOwner
                // Runs the library's own delayed pause (pause, then stop if nothing is started),
                // which it offers no public call for.
                (ProcessLifecycleOwner::class.java.getDeclaredField("delayedPauseRunnable")
                    .apply { isAccessible = true }.get(owner) as Runnable).run()
            }
            5->{
                val listener = target as OnFaceDetectListener
                MiCommplatform.a(listener,4010)
            }
            6->{
                val login = target as LoginBase
                LoginBase.a(login)
            }
            7->{
                //释放广告并隐藏容器
                val task = target as AdLoadTask
                // The ad is released before the reference is cleared, so a second run of this
                // branch finds null and skips the release.
                val adRef = task.adRef
                val ad = adRef.value
                if (ad != null) {
                    (ad as ActivityAd).release()
                }
                adRef.value = null
                // The container is only hidden and stays attached to its parent, while the ad
                // view's children are removed; type 9 detaches the container instead.
                val container = task.containerRef.value
                if (container != null) {
                    (container as FrameLayout).visibility = View.GONE
                }
                (task.adView as ViewGroup).removeAllViews()
            }
            8->{
                val component = target as AdComponent
                component.release()
            }
            9->{
                val task = target as AdShowTask
                // The container is emptied, hidden and detached before the ad is released; with no
                // container the ad is still released.
                val container = task.containerRef.value
                if (container != null) {
                    val layout = container as FrameLayout
                    layout.visibility = View.GONE
                    layout.removeAllViews()
                    // Detaching happens only when the parent is a ViewGroup, so a container that
                    // was never added to a layout is just hidden and emptied.
                    val parent = layout.parent
                    if (parent is ViewGroup) {
                        parent.removeView(layout)
                    }
                }
                val adRef = task.adRef
                val ad = adRef.value
                if (ad != null) {
                    (ad as ActivityAd).release()
                }
                adRef.value = null
            }
            else->{
                val request = target as AdRequest
                // Looks up the placement by the request's SDK placement id; info may be null, and
                // the reporter is built with it either way.
                val info: PlacementInfo? = InternalAdManager.instance.findPlacementBySdkId(request.getPlacementId())
                request.reporter = AdEventReporter(false, info)
                val requestKey = InternalAdManager.instance.buildAdLabel(request.getPlacementId())
                // The holder must be a SplashAdHolder; its manager reference goes to the adapter
                // along with the request.
                val listenerRef = (request.holder as SplashAdHolder).manager
                val callback = AdListenerAdapter(request, listenerRef)
                val key = requestKey
                // Schedules the adapter, wrapped with type 10, under the label built from the
                // placement id, so the work is keyed per placement.
                DeviceUtils.scheduleTask(-39458678, AdTaskWrapper(callback, 10), key)
            }
        }
    }
}
