package reward

import adapter.AdError
import android.app.Activity
import android.app.Application
import android.os.Looper
import app.ads.delay.AdInfo
import app.ads.delay.RewardVideoAdData
import app.ads.error.AdErrorCode
import app.ads.factory.AdSession
import bridge.EventDispatcher
import com.belnotra.ads.AdType
import com.belnotra.core.AndroidApplication
import com.belnotra.core.tool.MapWrapper
import com.belnotra.xiaomiAdapter.ad.MiAdLoader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import sdk.AdSdkProvider

/**
 * A REWARD_VIDEO_AD placement through MiAdLoader: the ad SDK stand-in's video loads, shows, and its
 * reward reaches the session's onRewarded. (The session below implements AdSession with the members
 * its callers use — AdListenerAdapter mode 1 and AdEventCallback type 14; match it to AdSession's
 * final form when moving this test in.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RewardVideoAdTest {

    @Before
    fun setUp() {
        AndroidApplication.application = RuntimeEnvironment.getApplication()
        val core = AdSdkProvider.get().core
        core.start(EventDispatcher(core, 0))
    }

    @Test
    fun rewardVideoReachesTheRewardCallback() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val options = MapWrapper().put("adType", AdType.REWARD_VIDEO_AD).put("ad_placement_id", "reward_0")
        val ad = MiAdLoader().createRewardVideoAdApi(activity, options, RewardVideoAdData(activity, options)) as RewardVideoAd
        val events = ArrayList<String>()
        ad.getAdHolder().manager.value = object : AdSession() {
            override fun onAdLoaded(adInfo: AdInfo?) { events.add("loaded") }
            override fun onAdClicked(adInfo: AdInfo?) { events.add("clicked") }
            override fun onError(adInfo: AdInfo?, error: AdError?) { events.add("error") }
            override fun onShowError(adInfo: AdInfo?, error: AdError?) { events.add("showError") }
            override fun onAdClosed(adInfo: AdInfo?) { events.add("closed") }
            override fun onRewarded(adInfo: AdInfo?) { events.add("rewarded") }
            override fun onError(adId: AdInfo?, code: AdErrorCode?) { events.add("error") }
        }

        ad.doLoadAd()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ad.isReady())

        ad.showAd()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("loaded", "rewarded"), events)
    }
}
