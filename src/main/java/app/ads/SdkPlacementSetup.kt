/*
 * Loads ad settings for the current user type and turns each returned channel into a numbered
 * placement under one SDK. It registers those placements with the ad manager, grouped by type,
 * then launches the activity named in a bundled properties file and finishes the current one.
 * Placement names carry type prefixes that are later matched back to types.
 */
package app.ads

import android.content.Context
import android.content.Intent
import R.ActivityCallback
import app.ads.delay.AdTaskWrapper
import app.ads.holder.AdPlacementConfig
import app.ads.holder.ExtraConfigHolder
import ads.internal.AdManager
import com.belnotra.ads.AdType
import com.belnotra.ads.adTools.conf.AdConfig
import com.belnotra.ads.adTools.conf.PlacementInfo
import com.belnotra.ads.adTools.conf.SdkInfo
import com.belnotra.ads.core.conf.LeyunAdNetworkConf
import com.belnotra.ads.manager.AdConsumeWeights
import java.io.File
import java.io.IOException
import java.util.Properties

class SdkPlacementSetup(
    private val appContext: Context,
    private val configRepo: app.ads.AdManager,
    private val sdkName: String,
    private val activityRef: Any
) {

    suspend fun run() {
        // The user type is requested before it is read on the next line and passed to
        // loadAdSettings.
        AdConsumeWeights.getSyncManager().requestUserType(appContext)
        val userType = AdConsumeWeights.getSyncManager().userType

        val result = app.ads.AdManager.loadAdSettings(configRepo, userType)

        val sdkInfo = SdkInfo("XiaoMiAds", sdkName, "")
        val placementInfoList = mutableListOf<PlacementInfo>()
        val placementIndexMap = mutableMapOf<String, Int>()

        // On failure, or with no channel list, nothing is added and a config with an empty
        // placement list is still registered.
        if (result.isSuccess) {
            (result.getOrNull() as LeyunAdNetworkConf).data?.adChannelGame?.forEach { channel ->
                val placementMapping = mapOf(
                    AdType.BANNER_AD.getAdType() to AdPlacementConfig("XiaoMiAds", "banner_", "_bannerAd"),
                    AdType.INTERSTITIAL_AD.getAdType() to AdPlacementConfig("XiaoMiAds", "inters_", "_interstitialAd"),
                    AdType.INTERSTITIAL_VIDEO_AD.getAdType() to AdPlacementConfig("XiaoMiAds", "intersVideo_", "_interstitialAd"),
                    AdType.REWARD_VIDEO_AD.getAdType() to AdPlacementConfig("XiaoMiAds", "reward_", "_rewardVideoAd"),
                    AdType.NATIVE_TEMPLATE_BANNER_AD.getAdType() to AdPlacementConfig("XiaoMiAds", "nativeTemplateBanner_", "_nativeTemplateAd"),
                    AdType.NATIVE_TEMPLATE_INTERS_AD.getAdType() to AdPlacementConfig("XiaoMiAds", "nativeTemplateInters_", "_nativeTemplateAd"),
                    AdType.NATIVE_TEMPLATE_AD.getAdType() to AdPlacementConfig("XiaoMiAds", "nativeTemplate_", "_nativeTemplateAd")
                )

                // Channel types missing from this mapping, splash types among them, fall back to
                // the other_ prefix.
                val config = ExtraConfigHolder.value.value.let { placementMapping[channel.adType]
                } ?: AdPlacementConfig("XiaoMiAds", "other_", "other")

                // Each prefix is numbered in order of appearance
                val currentIndex = placementIndexMap.getOrDefault(config.prefix, 0)
                // Example: three banner channels get banner_0, banner_1 and banner_2, and an
                // interstitial between them still gets inters_0.
                placementIndexMap[config.prefix] = currentIndex + 1

                // The third field is the channel id; the second joins the config's sdkName and
                // suffix, so a banner's ends in _bannerAd.
                placementInfoList += PlacementInfo(
                    "${config.prefix}$currentIndex",
                    "${config.sdkName}${config.sdkPlacement}",
                    channel.id
                )
            }
        }

        val adConfig = AdConfig(sdkInfo, placementInfoList)

        AdManager.instance.apply {
            setAdConfig(adConfig)
            // Maps name prefixes back to ad types and covers more prefixes than the mapping above
            // produces.
            val typeMapping = mapOf(
                "splash_" to AdType.SPLASH_AD.getAdType(),
                "banner_" to AdType.BANNER_AD.getAdType(),
                "nativeTemplateBanner_" to AdType.NATIVE_TEMPLATE_BANNER_AD.getAdType(),
                "nativeTemplateInters_" to AdType.NATIVE_TEMPLATE_INTERS_AD.getAdType(),
                "nativeTemplate_" to AdType.NATIVE_TEMPLATE_AD.getAdType(),
                "inters_" to AdType.INTERSTITIAL_AD.getAdType(),
                "intersVideo_" to AdType.INTERSTITIAL_VIDEO_AD.getAdType(),
                "reward_" to AdType.REWARD_VIDEO_AD.getAdType(),
                "nativeSplash_" to AdType.NATIVE_SPLASH_AD.getAdType(),
                "nativeSplashHotStart_" to AdType.NATIVE_SPLASH_HOT_START_AD.getAdType(),
                "nativeBanner_" to AdType.NATIVE_BANNER_AD.getAdType(),
                "nativeInters_" to AdType.NATIVE_INTERS_AD.getAdType(),
                "nativeIntersVideo_" to AdType.NATIVE_INTERS_VIDEO_AD.getAdType(),
                "native_" to AdType.NATIVE_AD.getAdType(),
                "nativeVideo_" to AdType.NATIVE_VIDEO_AD.getAdType(),
                "nativeFloat_" to AdType.NATIVE_FLOAT_AD.getAdType(),
                "nativeEx_" to AdType.NATIVE_AD_EX.getAdType(),
                "nativeVideoEx_" to AdType.NATIVE_VIDEO_AD_EX.getAdType(),
                "nativeIcon_" to AdType.NATIVE_ICON_AD.getAdType(),
                "nativeVideoIcon_" to AdType.NATIVE_VIDEO_ICON_AD.getAdType()
            )

            // Picks the first key, in map order, that occurs anywhere in the name; matching is
            // case-sensitive, so nativeTemplateBanner_0 does not hit banner_, and other_0 matches
            // nothing and goes to other.
            fun categorizePlacement(placementName: String) =
                typeMapping.entries.find { (k, _) -> placementName.contains(k) }?.value ?: "other"

            // For example, banner_0 and banner_1 land in one list under the banner type string.
            placementMap = adConfig.placementInfoList.groupBy { categorizePlacement(it.placementName) }
        }

        // The casts throw ClassCastException unless activityRef is an AdTaskWrapper whose target
        // is an ActivityCallback.
        val activity = ((activityRef as AdTaskWrapper).target as ActivityCallback).activity
        // An empty file is created if missing; an IOException is printed and setup goes on.
        val certFile = File(activity.filesDir, activity.certFileName).apply {
            if (!exists()) {
                try { createNewFile() } catch (e: IOException) { e.printStackTrace() }
            }
        }

        val properties = Properties()
        // A missing file, a missing MainActivity key or an unknown class is printed and skipped,
        // so nothing is launched.
        try {
            val inputStream = activity.assets.open("lyConfig.properties")
            inputStream.use { properties.load(it) }
            val mainActivityClass = Class.forName(properties.getProperty("MainActivity"))
            activity.startActivity(Intent(activity, mainActivityClass))
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Runs whether or not the launch succeeded.
        activity.finish()
    }
}
