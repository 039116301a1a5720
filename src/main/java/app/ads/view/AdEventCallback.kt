/*
 * Adapts one untyped target to many callback interfaces at once, so a single class can be handed
 * to ad views, dialogs, user-center listeners, HTTP event factories and Lynx reward calls. accept
 * and execute choose their work by the type integer; the other overrides ignore type and just cast
 * target to the one class they need. Branches chain through shared objects: the show-report branch
 * queues AdTaskRunnable type 1 on a shared executor built on first use, and the AdShowTask
 * branches hand the ad to DeferredAction through the task's containerRef. A target that does not
 * match the method called fails with ClassCastException.
 */
package app.ads.view

import adreport.AdStateEvent
import app.ads.AdEventHandler
import app.ads.AdEventListener
import app.ads.delay.AdBase
import app.ads.factory.AdSession
import app.ads.error.AdErrorCode
import app.ads.factory.AdLoadListener
import app.ads.listeners.WeakAdHolder
import ads.ActivityAd
import template.AdShowTask
import app.ads.render.AttachStateWatcher
import app.ads.task.AdTaskRunnable
import http.ResultCallback
import app.callback.LoginCallback
import app.core.AdExecutorHolder
import app.core.DeferredAction
import dialog.DialogAction
import app.core.Executable
import app.core.Releasable
import app.core.RejectedTaskLogger
import app.event.EventConsumer
import java.util.function.Consumer
import com.belnotra.ads.LeyunAds
import com.belnotra.ads.R
import com.belnotra.ads.SelfRenderAdContainer
import com.belnotra.core.component.AgreementAuthActivity
import com.belnotra.core.net.RequestApiService
import com.belnotra.user.UserCenter
import com.belnotra.user.UserCenterManager
import com.belnotra.user.result.UserInfoData
import com.belnotra.xiaomiAdapter.ad.MiAdLoader
import com.belnotra.xiaomiAdapter.usercenter.MiUserCenter
import com.tencent.mmkv.MMKV
import adreport.SpaceInnerReporter
import app.ads.delay.AdPlacementResolver
import device.DeviceUtils
import android.app.AlertDialog
import android.content.ClipData
import android.os.Process
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.core.util.Predicate
import com.lynx.boot.LynxActivity
import com.lynx.boot.sdk.LynxSdkBase
import java.io.File
import java.util.ArrayList
import java.util.Objects
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.internal.asFactory

/**
 * 内部封装：以多态适配为理念。
 */
class AdEventCallback(
    val target : Any,
    val type : Int
) : Consumer<Any?>,
    DialogAction,
    EventListener.Factory,
    EventConsumer,
    ResultCallback,
    Executable,
    Releasable,
    Predicate<Any?>,
    UserCenter.UserInfoListener,
    UserCenter.SkipListener,
    LynxSdkBase.RewardAdCall {
    override fun accept(t: Any?) {
        // Types 0, 1, 2, 6 and 13 have their own branches; every other type takes the show-report
        // path.
        when(type){
            0->{
                // t is the frame the native ad is drawn into, as passed by NativeAdView.loadAd
                // through containerRef.ifPresent.
                t as FrameLayout
                val view = target as NativeAdView
                val holder = view.layoutHolder
                // The ad is shown in the frame; its close button runs the rest.
                view.delegate.show(t)
                // If the layout has no close button, no click handler is set and the frame stays
                // shown.
                t.findViewById<View>(R.id.native_close)?.setOnClickListener {
                val adContainer = view.adContainerRef.value.let {
                    it as SelfRenderAdContainer?
                }
                // Closing empties and hides the frame, tells the listener, detaches the frame from
                // its parent and destroys the delegate, in that order; the listener step is
                // skipped when the manager holds none.
                t.removeAllViews()
                t.visibility = View.GONE
                holder.manager.value?.let {
                    val listener = it as AdEventListener
                    listener.onClosed(view.adInfo)
                }
                val parent = t.parent
                if (parent is ViewGroup) {
                    parent.removeView(t)
                }
                view.delegate.destroy()
                }
            }
            1->{
                if (t == null) {
                    (target as NativeAdBase).adInfo
                    throw NullPointerException()
                }
                throw ClassCastException()
            }
            2->{
                (target as AdEventHandler).invoke(t)
            }
            6->{
                (target as ArrayList<Any?>).add(t)
            }
            13->{
                t as ActivityAd
                val task = target as AdShowTask
                // DeferredAction type 7 runs only if a container is present, while showing is
                // cleared either way.
                task.containerRef.ifPresent(
                    DeferredAction(
                    7,
                    task,
                    t
                )
                )
                task.showing =  false
            }
            else->{
               t as AdSession
                val ad = target as AdBase
                // The per-show count and its report run off the calling thread, through
                // AdTaskRunnable type 1.
                val runnable = AdTaskRunnable(t,1)
                //线程池尚未创建时先初始化
                if (!AdExecutorHolder.initialized) {
                    val executor = ScheduledThreadPoolExecutor(4, AdExecutorHolder.threadFactory)
                    executor.maximumPoolSize = 20
                    executor.setKeepAliveTime(1L, TimeUnit.SECONDS)
                    executor.rejectedExecutionHandler = RejectedTaskLogger()
                    AdExecutorHolder.executor = executor
                    AdExecutorHolder.initialized = true
                }
                AdExecutorHolder.executor.execute(runnable)
                // showReported makes the show record happen once per session, however often this
                // branch runs; the ad type must be non-null here or the !! throws.
                if(!t.showReported){
                  t.showReported = true
                  val repository = DeviceUtils.adConfRepository
                    val pid = ad.getPlacementId()
                    val adTypeEnum = ad.getAdType()!!
                   val adTypeName = adTypeEnum.getAdType()
                    repository.recordShow(pid, adTypeName)
                }
                val event = AdStateEvent.AD_SHOW
                // The state report is sent only while the session has not yet recorded AD_SHOW.
                if(!t.hasRecorded(event)) {
                    val reporter = SpaceInnerReporter.shared
                    reporter.reportAdState(
                        AdPlacementResolver.resolveAdConfId(LeyunAds),
                        event,
                        ad.getPlacementId(),
                        ad.getAdType()?.getAdType(),
                        false
                    )
                }

            }
        }
    }
    /**
     * This does nothing when no load callback is attached. Otherwise it reports an error with code
     * -1 and an empty message, and adRef must hold an AdBase.
     */
    override fun release() {
        val loader = target as WeakAdHolder
        val ld = loader.listener.value
        if (ld != null) {
            val listener = ld as AdLoadListener
            val err = MiAdLoader.buildXiaomiAdapterError(-1,"")
            val loadedAd = loader.adRef.get() as AdBase
            listener.onError(loadedAd.container, err)
        }
    }

    override fun result(data: UserInfoData?) {
        // Caches the user info on the target manager; data may be null and is passed on unchanged.
        UserCenterManager.cacheUserInfo(target as UserCenterManager, data)
    }

    override fun test(o: Any?): Boolean {
        // Narrows the untyped predicate to ClipData items, so o must be a ClipData.Item.
        return (target as java.util.function.Predicate<ClipData.Item>).test(o as ClipData.Item)
    }
    override fun execute() {
        // Type 7 writes false under an MMKV key; every other type undoes an attach watcher.
        when(type){
            7->{
               (target as MMKV).encode("f_a_c_n_i_a_s",false)
            }
            else->{
                val watcher = target as AttachStateWatcher
                val task = watcher.adTask
                (task.adView as ViewGroup).removeOnAttachStateChangeListener(watcher)
                Objects.toString(task.getAdType())
                val ad = task.adRef.value
                if(ad != null) {
                    ad as ActivityAd
                    // DeferredAction type 5 runs only when the container is present, and showing
                    // is cleared only when an ad was held, unlike type 13 of accept, which clears
                    // it regardless.
                    val rec = DeferredAction(5, task, ad)
                    task.containerRef.ifPresent(rec)
                    task.showing = false
                }
            }
        }
    }

    override fun call(t: Any?) {
        // A null result, or one whose extracted authStatus is nonzero, passes true; only
        // authStatus 0 passes false, so authStatus 1 gives true.
        val data = t as RequestApiService.AddictedSwitchResult?

        (target as LoginCallback).call(data?.let {
            val extracted = RequestApiService.AddictedSwitchResult.extractData(it)
            extracted.authStatus != 0
        } ?: true)
    }

    override fun call(rewarded: Boolean) {
        // Passes the reward flag unchanged to the target activity's showAd.
        LynxActivity.showAd(target as LynxActivity, rewarded)
    }

    override fun create(call: Call): EventListener {
        // Wraps the target listener in a factory that returns that same listener for every call.
        return (target as EventListener).asFactory().create(call)
    }

    /**
     * The error code is not stored; the object simply gets type 1.
     */
    constructor(ad : NativeAdBase, error : AdErrorCode):this(ad,1)

    override fun onClick(dialog: AlertDialog, view: View) : Unit {
        val activity = target as AgreementAuthActivity
        // The dialog is dismissed first; if the auth file in the cache dir exists but cannot be
        // deleted, a toast asks the user to retry and the activity stays open.
        dialog.dismiss()
        val file = File(activity.cacheDir, activity.authFileName)
        if (file.exists() && !file.delete()) {
            Toast.makeText(activity, "Please try again later !!", Toast.LENGTH_SHORT).show()
            return
        }
        // With the file deleted or never present, the activity finishes and the process is killed.
        activity.finish()
        Process.killProcess(Process.myPid())
    }

    override fun onSkip()  : Unit {
        // The target must itself be a SkipListener, and it is passed on to MiUserCenter.
        return MiUserCenter.notifySkip(target as UserCenter.SkipListener)
    }
}
