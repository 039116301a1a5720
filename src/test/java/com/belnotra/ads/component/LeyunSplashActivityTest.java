package com.belnotra.ads.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.belnotra.ads.core.conf.AdChannelGameDTO;
import com.belnotra.ads.factory3.HotStartStrategyControl;
import com.belnotra.core.component.GameCoreActivity;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

import bridge.EventDispatcher;
import sdk.AdSdkProvider;
import sdkcore.SdkCore;

/**
 * The splash page against the ad SDK stand-in (placements starting with "refuse" are unknown to
 * it), and the hot start on return from the background.
 */
@RunWith(RobolectricTestRunner.class)
public class LeyunSplashActivityTest {

    @Before
    public void startSdk() {
        SdkCore core = AdSdkProvider.get().getCore();
        core.start(new EventDispatcher(core, 0));
    }

    private static boolean hasEvent(String id) {
        List<MobclickAgent.Event> events = MobclickAgent.getEvents();
        for (MobclickAgent.Event e : events) {
            if (e.id.equals(id)) {
                return true;
            }
        }
        return false;
    }

    private static Intent splashIntent(String placementId, int counts) {
        AdChannelGameDTO conf = new Gson().fromJson(
                "{\"id\":\"" + placementId + "\",\"adType\":\"splash\"}", AdChannelGameDTO.class);
        Intent intent = new Intent();
        intent.putExtra(LeyunSplashActivity.KEY_TARGET_SPLASH_CONF, conf);
        intent.putExtra(LeyunSplashActivity.KEY_SHOW_SPLASH_COUNTS_CONF, counts);
        intent.putExtra(LeyunSplashActivity.KEY_SHOW_SPLASH_TYPE_CONF, false);
        return intent;
    }

    @Test
    public void showsStandInSplashReportsAndFinishesWithPlacementId() {
        LeyunSplashActivity activity = Robolectric.buildActivity(LeyunSplashActivity.class,
                splashIntent("splash_0", 1)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(hasEvent("s_Splash"));
        assertNotNull(activity.findViewById(com.belnotra.xiaomiAdapter.R.id.tv_splash_title));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SdkCore.SHOW_MILLIS + 10000));
        assertTrue(activity.isFinishing());
        assertEquals(com.belnotra.ads.R.id.show_splash_result, shadowOf(activity).getResultCode());
        assertEquals("splash_0", shadowOf(activity).getResultIntent().getStringExtra("ad_placement_id"));
        // A count of 1 starts no second splash.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void countOfTwoShowsASecondSplash() {
        LeyunSplashActivity activity = Robolectric.buildActivity(LeyunSplashActivity.class,
                splashIntent("splash_0", 2)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SdkCore.SHOW_MILLIS + 10000));
        assertTrue(activity.isFinishing());

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LeyunSplashActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra(LeyunSplashActivity.KEY_SHOW_SPLASH_COUNTS_CONF, 0));
    }

    @Test
    public void unknownPlacementEndsInErrorAndFinish() {
        LeyunSplashActivity activity = Robolectric.buildActivity(LeyunSplashActivity.class,
                splashIntent("refuse_splash_0", 1)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Finished by onError at once, before the fallback timer.
        assertTrue(activity.isFinishing());
        assertFalse(hasEvent("s_Splash"));
        assertEquals(com.belnotra.ads.R.id.show_splash_result, shadowOf(activity).getResultCode());
        assertEquals("refuse_splash_0", shadowOf(activity).getResultIntent().getStringExtra("ad_placement_id"));
    }

    @Test
    public void backgroundAndBackShowsTheHotStartSplash() {
        ActivityController<GameCoreActivity> controller = Robolectric.buildActivity(GameCoreActivity.class).setup();
        Activity game = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        new HotStartStrategyControl(game);
        shadowOf(game).clearNextStartedActivities();

        // No "hostStartAdType" control: the strategy picks the splash.
        controller.pause().stop();
        controller.restart();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(game).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LeyunSplashActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra(LeyunSplashActivity.KEY_SHOW_SPLASH_TYPE_CONF, false));
    }
}
