/*
 * Turns ad show and click keys received through onEvent into persisted counters and into one-time
 * milestone reports that are gated by thresholds. Per-ad-type events are plain EventAction
 * objects. Milestone events are OnlyValidTimeEventAction objects: each fires at most once, is
 * recorded in the "leyunConf" store, and can only fire within a time window measured from a stored
 * start time. Each milestone handler first bumps its counter on the caller's thread, then launches
 * an IO coroutine that fetches a threshold from sApiService.onResult for this package and version,
 * and reports when the counter has reached it. init also starts a countdown of foreground seconds
 * whose target comes from the same call.
 */
package com.belnotra.user

import com.belnotra.core.net.RequestApiService
import android.app.Application
import android.content.pm.PackageManager
import androidx.annotation.WorkerThread
import com.belnotra.ads.LeyunAds
import app.core.MmkvStore
import com.belnotra.ads.manager.AdConsumeWeights
import com.belnotra.ads.manager.LeyunAdConfSyncManager
import com.belnotra.core.AndroidApplication
import com.belnotra.core.tool.MapWrapper
import com.umeng.commonsdk.UMConfigure
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import stats.UmengAnalytics

/**
 * The instance is its own CoroutineScope, backed by the MainScope declared at the bottom, so every
 * launch here is tied to that one scope.
 */
class UmengAndTrackingEventReport constructor(mOaid: String? = null) : UmengAnalytics(), CoroutineScope {

    val showBanner = EventAction("event_1")
    val showNativeExpress = EventAction("event_2")
    val showInters = EventAction("event_3")
    val showReward = EventAction("event_4")
    val showSplash = EventAction("event_5")
    val showIcon = EventAction("event_6")
    val clickInters = EventAction("event_7")
    val clickAutoNativeIconAd = EventAction("event_8")
    val showAutoNativeIcon = EventAction("event_13")
    /**
     * effectiveDate is read from the sync manager once, when the instance is built, and is not
     * refreshed afterwards.
     */
    val reachActivationIntersAdCount = OnlyValidTimeEventAction("event_11", effectiveDate = AdConsumeWeights.getSyncManager().obtainEffectiveDateReport())
    internal val reachIntersAdClickedCount = OnlyValidTimeEventAction("event_12", effectiveDate = AdConsumeWeights.getSyncManager().obtainEffectiveDateReport())
    /**
     * Both aliases point to the same object as reachIntersAdClickedCount, so the effective() and
     * report() calls made through any of the three names read and write the single "event_12"
     * record.
     */
    internal val reachAutoNativeIconAdClickCount = reachIntersAdClickedCount
    val reachOnlineTime = reachAutoNativeIconAdClickCount
    val reachAdShowCount = OnlyValidTimeEventAction("event_14", effectiveDate = AdConsumeWeights.getSyncManager().obtainEffectiveDateReport())
    /**
     * Each milestone keeps its latest job so that a newer event can cancel an older threshold
     * lookup before it compares counts.
     */
    private var reportActivationInterAdJob: Job? = null
    private var reportInterAdStandardJob: Job? = null
    private var reportNativeIconAdStandardJob: Job? = null
    private var reportAdShowJob: Job? = null
    private var refreshCountDownTimeJob: Job? = null
    /**
     * countDownTime counts foreground seconds, and delayReportTime is the target taken from
     * deferUp.
     */
    private var countDownTime: Int = 0
    private var delayReportTime: Int = 0

    private val mInitTrackingIoFlag = AtomicBoolean(false)
    var mOaid: String? = mOaid

    private fun initTrackIoSdk(oaid: String) {
    }


    /**
     * 汇报所有广告浏览次数
     */
    private fun requestReportAdShowCount() {
        // The counter is bumped only while this milestone is still open, and it is bumped before
        // the launch, so a show still counts even if the next show cancels this job.
        if (reachAdShowCount.effective()) {
            val playAdTotal = updateAndReadPlayAdTotal()
            val application = AndroidApplication.application!!
            val pn = application.packageName
            // If the version lookup fails, or versionName is null, "1.0.0" is sent in its place.
            val versionName = runCatching {
                application.packageManager.getPackageInfo(pn, PackageManager.GET_ACTIVITIES).versionName!!
            }.getOrElse {
                "1.0.0"
            }
            reportAdShowJob?.cancel()
            reportAdShowJob = launch(Dispatchers.IO) {
                // The callback result becomes a suspending value. If the result is not an
                // AddictedSwitchResult, or adShowNum is null, the threshold is -1 and nothing is
                // reported.
                val threshold = suspendCancellableCoroutine<Int> {
                    LeyunAdConfSyncManager.sApiService.onResult(pn, versionName) { result ->
                        it.resume((result as? RequestApiService.AddictedSwitchResult)?.data?.adShowNum ?: -1)
                    }
                }
                // isActive drops a result that arrives after a newer show has cancelled this job.
                // For example, with a threshold of 10, the tenth counted show gives 10 >= 10 and
                // reports.
                if (isActive && threshold != -1) {
                    if (playAdTotal >= threshold) {
                        reachAdShowCount.report()
                    }
                }
            }
        }
    }


    /**
     * The countdown coroutine is not kept in a job field, so this lookup runs to completion once
     * per init.
     */
    private fun startOnlineTimeReportTask() {
        if (reachOnlineTime.effective()) {
            launch(Dispatchers.IO) {
                val componentApplication = AndroidApplication.application!!
                val pn = componentApplication.packageName
                val versionName = runCatching {
                    componentApplication.packageManager.getPackageInfo(pn, PackageManager.GET_ACTIVITIES).versionName!!
                }.getOrElse {
                    "1.0.0"
                }
                val threshold = kotlinx.coroutines.suspendCancellableCoroutine<Int> {
                    LeyunAdConfSyncManager.sApiService.onResult(pn, versionName) { result ->
                        it.resume((result as? RequestApiService.AddictedSwitchResult)?.data?.deferUp ?: -1)
                    }
                }
                // threshold is only used when non-negative. This resets the countdown and treats it as
                // the number of foreground seconds to wait.
                if (isActive && threshold != -1 && threshold >= 0) {
                    // A new target restarts the tick count from zero.
                    countDownTime = 0
                    delayReportTime = threshold
                    startRefreshCountDownTime()
                }
            }
        }
    }


    /**
     * The first call counts a tick at once, so with a threshold of 30 the report fires after about
     * 29 seconds of foreground delay. With 0 it fires on the first call.
     */
    private fun startRefreshCountDownTime() {
        // Once the milestone has been reported, or its window has closed, the pending tick is
        // cancelled and the loop stops.
        if (reachOnlineTime.effective()) {
            if (delayReportTime < 0) {
                return
            }
            // Seconds spent in the background do not count but still reschedule, so if the app
            // spends 5 seconds in the background during a target of 3, the report waits about 5
            // seconds longer.
            if (!LeyunAds.instance.isInBackground) {
                countDownTime += 1
            }
            if (countDownTime >= delayReportTime) {
                LeyunAds.instance.onEventObject("vivo_report", MapWrapper().apply {
                    put("adAction", "delayReport")
                })
                reachOnlineTime.report()
            } else {
                refreshCountDownTimeJob?.cancel()
                // This launch has no dispatcher, so later ticks run on the main thread of the
                // MainScope. Cancelling the previous job keeps only one tick pending.
                refreshCountDownTimeJob = launch {
                    delay(1_000L)
                    startRefreshCountDownTime()
                }
            }
        } else {
            refreshCountDownTimeJob?.cancel()
            refreshCountDownTimeJob = null
        }
    }

    /**
     * The parent setup runs first, and then the online-time countdown is requested.
     */
    override fun init() {
        super.init()
        startOnlineTimeReportTask()
    }


    /**
     * Keys are tested one after another, not with else-if, so one key can match several blocks;
     * "s_Interstitial" goes through both the show block and the activation block. Every show key
     * except "s_Banner" also bumps the overall show total.
     */
    override fun onEvent(key: String) {
        super.onEvent(key)
        if ("s_Banner".equals(key)) {
            showBanner.report()
        }

        if ("s_Native".equals(key)) {
            requestReportAdShowCount()
            showNativeExpress.report()
        }

        if ("s_Interstitial".equals(key)) {
            requestReportAdShowCount()
            showInters.report()
        }

        if ("s_Video".equals(key)) {
            requestReportAdShowCount()
            showReward.report()
        }

        if ("s_Splash".equals(key)) {
            requestReportAdShowCount()
            showSplash.report()
        }

        if ("s_floatIcon".equals(key)) {
            requestReportAdShowCount()
            showIcon.report()
        }

        if ("s_Interstitial".equals(key)) {
            if (reachActivationIntersAdCount.effective()) {
                // The interstitial show count grows only while this milestone is open. Once it has
                // been reported, or the window has passed, later shows are not counted here.
                val count = updateAndReadPlayIntersTotal()
                reportActivationInterAdJob?.cancel()
                reportActivationInterAdJob = launch(Dispatchers.IO) {
                    val componentApplication = AndroidApplication.application!!
                    val pn = componentApplication.packageName
                    val versionName = runCatching {
                        componentApplication.packageManager.getPackageInfo(pn, PackageManager.GET_ACTIVITIES).versionName!!
                    }.getOrElse {
                        "1.0.0"
                    }
                    val threshold = suspendCancellableCoroutine<Int> {
                        LeyunAdConfSyncManager.sApiService.onResult(pn, versionName) { result ->
                            it.resume((result as? RequestApiService.AddictedSwitchResult)?.data?.activeChaNum ?: -1)
                        }
                    }
                    if (isActive) {
                        if (threshold != -1) {
                            if (count >= threshold) {
                                // Before the one-time record is written, a "vivo_report" event is
                                // sent carrying the triggering key.
                                LeyunAds.instance.onEventObject("vivo_report", MapWrapper().apply {
                                    put("adAction", key)
                                })
                                reachActivationIntersAdCount.report()
                            }
                        }
                    }
                }
            }
        }



        if ("c_Interstitial".equals(key)) {
            // The per-click event is reported on every click, whether or not the milestone is
            // still open.
            clickInters.report()
            if (reachIntersAdClickedCount.effective()) {
                val count = updateAndReadClickIntersTotal()
                reportInterAdStandardJob?.cancel()
                reportInterAdStandardJob = launch(Dispatchers.IO) {
                    val componentApplication = AndroidApplication.application!!
                    val pn = componentApplication.packageName
                    val versionName = runCatching {
                        componentApplication.packageManager.getPackageInfo(pn, PackageManager.GET_ACTIVITIES).versionName!!
                    }.getOrElse {
                        "1.0.0"
                    }
                    // Unlike the other lookups, this one falls back to 15 when no chaNum is
                    // available; an explicit -1 from the server still skips reporting. With the
                    // fallback, the fifteenth counted click reports.
                    val threshold = kotlinx.coroutines.suspendCancellableCoroutine<Int> { cancellableContinuation ->
                        LeyunAdConfSyncManager.sApiService.onResult(pn, versionName) { result ->
                            cancellableContinuation.resume((result as? RequestApiService.AddictedSwitchResult)?.data?.chaNum ?: 15)
                        }
                    }
                    if (isActive && threshold != -1) {
                        if (count >= threshold) {
                            LeyunAds.instance.onEventObject("vivo_report", MapWrapper().apply {
                                put("adAction", key)
                            })
                            reachIntersAdClickedCount.report()
                        }
                    }
                }
            }
        }


        if ("s_Native_auto".equals(key)) {
            requestReportAdShowCount()
            showAutoNativeIcon.report()
        }

        if ("c_Native_auto".equals(key)) {
            clickAutoNativeIconAd.report()
            // Because of the alias, this checks and sets the same record as the interstitial click
            // milestone, while its counter is kept separately under KEY_PLAY_NATIVE_ICON_AD_COUNT.
            if (reachAutoNativeIconAdClickCount.effective()) {
                val total = updateAndReadPlayNativeExpressIconTotal()
                reportNativeIconAdStandardJob?.cancel()
                reportNativeIconAdStandardJob = launch(Dispatchers.IO) {
                    val componentApplication = AndroidApplication.application!!
                    val pn = componentApplication.packageName
                    val versionName = runCatching {
                        componentApplication.packageManager.getPackageInfo(pn, PackageManager.GET_ACTIVITIES).versionName!!
                    }.getOrElse {
                        "1.0.0"
                    }
                    val threshold = suspendCancellableCoroutine<Int> { cancellableContinuation ->
                        LeyunAdConfSyncManager.sApiService.onResult(pn, versionName) { result ->
                            cancellableContinuation.resume((result as? RequestApiService.AddictedSwitchResult)?.data?.downNum ?: -1)
                        }
                    }
                    if (isActive) {
                        if (threshold != -1 && total >= threshold) {
                            reachAutoNativeIconAdClickCount.report()
                        }
                    }

                }
            }
        }
    }

    override fun preInit(application: Application) {
        // Only the Umeng pre-initialisation runs here, with both string arguments null.
        UMConfigure.preInit(application, null, null)
    }

    open inner class EventAction(val eventName: String) {
        /**
         * Returns true only while mInitTrackingIoFlag is set. The base class sends nothing itself,
         * and callers of the plain events ignore the result.
         */
        open fun report(): Boolean {
            if (mInitTrackingIoFlag.get()) {
                return true
            }
            return false
        }
    }

    open inner class SoleEventAction(eventName: String) : EventAction(eventName) {
        // One lock for every one-shot event, since they all rewrite the one persisted set.
        private val mutex = SoleEventAction::class.java
        /**
         * Open until this event's name is present in the persisted escalated set.
         */
        open fun effective(): Boolean {
            return !hasEscalatedEvent().contains(eventName)
        }

        /**
         * Reads a fresh copy of the set from the store on each call, so changes must be written
         * back with putStringSet to persist.
         */
        private fun hasEscalatedEvent(): MutableSet<String> {
            return MmkvStore.of("leyunConf")
                .getStringSet(mutableSetOf<String>(), KEY_ESCALATED_EVENTS)
        }

        @WorkerThread
        override fun report(): Boolean {
            // Stays true when the event was already recorded, so a repeat call reports success
            // without doing anything. It is false only when the event is open and the parent
            // report fails, and in that case nothing is recorded.
            var success = true
            // The check-then-add on the persisted set is done under the shared lock, so no event
            // is recorded twice and no event's record is lost.
            synchronized(mutex) {
                if (effective()) {
                    if (super.report()) {
                        hasEscalatedEvent().apply {
                            add(eventName)
                            MmkvStore.of("leyunConf")
                                .putStringSet(this, KEY_ESCALATED_EVENTS)
                        }
                    }else{
                        success = false
                    }
                }
            }
            return success
        }
    }

    inner class OnlyValidTimeEventAction(eventName: String, private val effectiveDate: Long = 86_400_000L) : SoleEventAction(eventName) {
        override fun effective(): Boolean {
            val currentTimeMillis = System.currentTimeMillis()
            // If "f_i_t_k" holds a time from 25 hours ago, the difference is 90,000,000 ms, which
            // is at least the one-day default of 86,400,000, so the event is closed. A missing key
            // is read as now, which leaves the window open.
            return if ((currentTimeMillis - MmkvStore.of("leyunConf").getLong("f_i_t_k", System.currentTimeMillis())) >= effectiveDate) {
                false
            } else {
                super.effective()
            }
        }
    }

    companion object {
        const val KEY_ESCALATED_EVENTS = "escalated_events"
        const val KEY_PLAY_AD_COUNT = "k_p_a_c"
        const val KEY_PLAY_INTERS_AD_COUNT = "k_p_i_a_c"
        const val KEY_PLAY_NATIVE_ICON_AD_COUNT = "k_p_n_i_a_c"
        const val KEY_ENGAGE_INTERS_AD_COUNT = "k_c_i_a_c"
        const val KEY_TRACKING_IO_CHANNEL = "trackingIOChannel"
        const val KEY_TRACKING_IO_ID = "trackingIOId"

        /**
         * Increments the stored count for key by one and returns the value read back. For example,
         * a stored 4 becomes 5 and 5 is returned. The read and the write are two separate store
         * calls.
         */
        fun updateAndRead(key: String, defaultV: Int = 0): Int {
            MmkvStore.of("leyunConf").apply {
                putInt(getInt(defaultV, key) + 1, key)
                return getInt(defaultV, key)
            }
        }

        /**
         * 广告拉取总量统计
         */
        fun updateAndReadPlayAdTotal(): Int {
            return updateAndRead(KEY_PLAY_AD_COUNT)
        }

        /**
         * 互动广告拉取总量
         */
        fun updateAndReadPlayIntersTotal(): Int {
            return updateAndRead(KEY_PLAY_INTERS_AD_COUNT)
        }

        /**
         * 互动广告点击量
         */
        fun updateAndReadClickIntersTotal(): Int {
            return updateAndRead(KEY_ENGAGE_INTERS_AD_COUNT)
        }

        /**
         * 原生图标广告拉取量
         */
        fun updateAndReadPlayNativeExpressIconTotal(): Int {
            return updateAndRead(KEY_PLAY_NATIVE_ICON_AD_COUNT)
        }
    }

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext
    /**
     * MainScope pairs the main dispatcher with a SupervisorJob, so a failing launch does not
     * cancel the other jobs. The getter above reads this field only when called, after
     * construction has finished.
     */
    private val scope = MainScope()
}
