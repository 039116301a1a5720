/*
 * Shows a hot-start ad when one watched Activity comes back from the background. The constructor
 * registers a lifecycle callback. A background event only marks the trip. The next foreground
 * event asks nextStrategy, which picks a splash ad, an interstitial or nothing from remote
 * settings and clears the mark. Call unAttach to drop the callback.
 */
package com.belnotra.ads.factory3

import android.app.Activity
import com.belnotra.ads.LeyunAds
import com.belnotra.ads.manager.LeyunAdConfSyncManager
import core.ActivityCallback
import app.core.ActivityLifecycleTracker
import java.util.concurrent.atomic.AtomicInteger

class HotStartStrategyControl(targetActivity: Activity) {

    /**
     * Only compared with zero: non-zero means the Activity went to the background since the last
     * decision, so a foreground event with no earlier background trip shows nothing.
     */
    private var mEnterBackTimestamp: Long = 0L

    private val useIntersCount = AtomicInteger(0)

    /** 装配目标 Activity 的监听 */
    private val backgroundListener: ActivityCallback = ActivityCallback { activity, isBackground ->
        if (isBackground && activity === targetActivity) {
            // 只是记录进入后台的时间戳
            mEnterBackTimestamp = System.currentTimeMillis()
        } else if (!isBackground && activity === targetActivity) {
            // Back from the background: show what the strategy picks.
            when (nextStrategy()) {
                TYPE_HOT_START_SPLASH_AD -> LeyunAds.showSplashAd(activity, 1, true)
                TYPE_HOT_START_INTERS_AD -> IntersAdFactory.S_INSTANCE.loadAndShowIntersAd(activity, null, null)
            }
        }
    }

    /** 装配 */
    init {
        ActivityLifecycleTracker.getInstance().pendingTasks.add(backgroundListener)
    }

    /** 拆卸 */
    public fun unAttach() {
        ActivityLifecycleTracker.getInstance().pendingTasks.remove(backgroundListener)
    }

    /**
     * No entry gives splash (0); a value that fails toInt gives nothing (-1); any other number,
     * e.g. "2", also gives nothing.
     */
    private fun readUseHostStartAdType(): Int {
        val adControlByCode = LeyunAdConfSyncManager.instance.readAdControlByCode("hostStartAdType")
        return if (adControlByCode == null) {
            TYPE_HOT_START_SPLASH_AD
        } else runCatching {
            adControlByCode.value.toInt()
        }.getOrElse {
            TYPE_HOT_START_NOTHING
        }.takeIf { it == TYPE_HOT_START_SPLASH_AD || it == TYPE_HOT_START_INTERS_AD } ?: TYPE_HOT_START_NOTHING
    }

    /**
     * 获取下一个策略的类型，没有的话返回：[TYPE_HOT_START_NOTHING]
     */
    public fun nextStrategy(): Int {
        // 首次后台存储的时间戳不为 0，说明进过后台，此时返回，再次进入时，需要显示热启动逻辑
        return if (mEnterBackTimestamp != 0L) {
            val type = when (val showType = readUseHostStartAdType()) {
                TYPE_HOT_START_SPLASH_AD, TYPE_HOT_START_INTERS_AD -> showType
                else -> TYPE_HOT_START_NOTHING
            }
            when (type) {
                TYPE_HOT_START_SPLASH_AD -> TYPE_HOT_START_SPLASH_AD
                TYPE_HOT_START_INTERS_AD -> {
                    // Example with a limit of 2: the first two returns raise the count to 1 and 2
                    // and show interstitials, the third finds 2, resets the count to 0 and shows
                    // nothing.
                    if (useIntersCount.get() == LeyunAdConfSyncManager.instance.readUseHotStartIntersAdContinuous()) {
                        // 到达了插屏的连续使用次数，归零，本次不展示
                        useIntersCount.set(0)
                        TYPE_HOT_START_NOTHING
                    } else {
                        useIntersCount.addAndGet(1)
                        TYPE_HOT_START_INTERS_AD
                    }
                }
                else -> TYPE_HOT_START_NOTHING
            }.also {
                // Clearing the mark after every choice stops a second foreground event, with no
                // new background trip, from showing another ad.
                mEnterBackTimestamp = 0L
            }
        } else TYPE_HOT_START_NOTHING
    }


    public companion object {

        public const val TYPE_HOT_START_SPLASH_AD = 0
        public const val TYPE_HOT_START_INTERS_AD = 1
        public const val TYPE_HOT_START_NOTHING = -1
    }
}
