/*
 * Provides the banner ad factory: one lazily created instance that picks a weighted placement
 * config and loads banners into a container anchored at the bottom of the screen. loadBannerAd
 * clears and re-reads the remote config, refreshes it when it is empty, and otherwise falls back
 * to the local config. Only then does it switch to the main thread, make sure the container exists
 * and hand the chosen picker to loadBannerAdBlock. initBanners simply forwards to the base
 * initFactory.
 */
package com.belnotra.ads.factory3

import app.core.WeightedPicker
import android.app.Activity
import android.view.Gravity
import android.widget.FrameLayout
import com.belnotra.ads.AdType
import com.belnotra.ads.R
import com.belnotra.ads.core.conf.AdChannelGameDTO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicInteger

/**
 * 横幅广告工厂。
 */
class BannerAdFactory : BaseAdFactory() {

    companion object {
        /**
         * A synchronized lazy, so concurrent first reads of value still build exactly one factory.
         */
        val instanceLazy: Lazy<BannerAdFactory> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { BannerAdFactory() }

        /**
         * 取得横幅容器；不存在时在 content 底部新建一个。
         */
        fun ensureBannerContainer(activity: Activity): FrameLayout {
            AdContainerFactory.getOrCreateAdLayout(activity, 1)
            val root = activity.findViewById<FrameLayout>(R.id.leyun_banner_container)
            // android.R.id.content is asserted non-null, so calling this before the activity has a
            // content view throws.
            return root
                ?: (activity.findViewById<FrameLayout>(android.R.id.content)!!
                    .let { parent ->
                        val container = FrameLayout(activity)
                        val lp = FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                        ).apply { gravity = Gravity.BOTTOM }
                        parent.addView(container, lp)
                        // The id is set after addView so the next findViewById returns this
                        // container instead of adding a second one.
                        container.id = R.id.leyun_banner_container
                        container
                    })
        }

        /**
         * The factory's banner placements from the config (the base initFactory).
         */
        @JvmStatic
        fun initBanners(factory: BannerAdFactory, activity: Activity, list: List<AdChannelGameDTO>) {
            factory.initFactory(activity, list)
        }
    }

    override val adType: AdType = AdType.P_BANNER

    val bannerMap: LinkedHashMap<Any, Any> = LinkedHashMap()

    val counter: AtomicInteger = AtomicInteger()

    /**
     * 加载横幅广告：优先远程配置，远程为空时回退本地配置，都不可用则直接返回。
     */
    suspend fun loadBannerAd(activity: Activity) {
        clearRemoteAdConf()
        var remote: WeightedPicker? = targetAdConfSWARemote
        // A picker with zero entries is treated as no picker at all, so an empty remote config
        // triggers the refresh below.
        if ((remote?.entries?.size ?: 0) <= 0) remote = null
        if (remote == null) {
            updateRemoteAdCof()
            if (targetAdConfSWARemote.entries.size == 0) {
                remote = targetAdConfSWA ?: return
                if (remote.entries.size <= 0) return
            } else {
                remote = targetAdConfSWARemote
            }
        }
        val items = remote
        withContext(Dispatchers.Main) {
            ensureBannerContainer(activity)
            loadBannerAdBlock(this@BannerAdFactory, activity, items, null)
        }
    }

    override fun obtainSupportType(): Array<AdType> {
        return arrayOf(AdType.BANNER_AD, AdType.NATIVE_BANNER_AD, AdType.NATIVE_TEMPLATE_BANNER_AD)
    }

}
