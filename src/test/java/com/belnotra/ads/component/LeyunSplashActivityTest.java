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
import android.widget.ImageView;
import android.widget.TextView;

import com.belnotra.ads.LeyunAds;
import com.belnotra.ads.core.conf.AdChannelGameDTO;
import com.belnotra.ads.factory3.HotStartStrategyControl;
import com.belnotra.core.component.GameCoreActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.umeng.analytics.MobclickAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

import app.core.ActivityLifecycleTracker;
import http.HttpFactory;
import sdkcore.SdkCore;
import server.StubServer;

/**
 * The splash page against the ad SDK stand-in (placements starting with "refuse" are unknown to
 * it) with the stand-in server's config, and the hot start on return from the background. The ad
 * SDK core is started by the Application's ads pre-init.
 */
@RunWith(RobolectricTestRunner.class)
public class LeyunSplashActivityTest {

    private StubServer server;

    @Before
    public void freshProcess() {
        // One tracker and one event list per process: Robolectric keeps them from earlier tests,
        // with the activities those tests left started.
        MobclickAgent.clear();
        ActivityLifecycleTracker.getInstance().startedCount = 0;
        ActivityLifecycleTracker.getInstance().pendingTasks.clear();
    }

    @After
    public void stopServer() {
        System.clearProperty(HttpFactory.SERVER_PROPERTY);
        if (server != null) {
            server.stop();
        }
    }

    private void startServer(String hostStartAdType) throws Exception {
        JsonObject data = StubServer.readData(Paths.get("stubs/server/data.json"));
        if (hostStartAdType != null) {
            data = JsonParser.parseString(data.toString().replace(
                    "{\"code\":\"hostStartAdType\",\"value\":\"1\"}",
                    "{\"code\":\"hostStartAdType\",\"value\":\"" + hostStartAdType + "\"}")).getAsJsonObject();
        }
        server = new StubServer(data, null).start(0);
        System.setProperty(HttpFactory.SERVER_PROPERTY, "http://127.0.0.1:" + server.port());
    }

    /** The game activity, entered as after login: the ad config syncs and the ads start. */
    private static ActivityController<GameCoreActivity> enterGame() throws InterruptedException {
        ActivityController<GameCoreActivity> controller = Robolectric.buildActivity(GameCoreActivity.class).setup();
        LeyunAds.getInstance().enterGameShowAd(controller.get(), true);
        long end = System.currentTimeMillis() + 10_000;
        // AdInitCallback.onDone registers the hot start once the sync has run.
        while (ActivityLifecycleTracker.getInstance().pendingTasks.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertFalse(ActivityLifecycleTracker.getInstance().pendingTasks.isEmpty());
        shadowOf(controller.get()).clearNextStartedActivities();
        return controller;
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

    private static Intent startedSplash(Activity activity) {
        Intent next;
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            if (LeyunSplashActivity.class.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }

    @Test
    public void coldStartShowsTwoSplashesOfTheServersPlacement() throws Exception {
        startServer(null);
        Activity game = enterGame().get();
        LeyunAds.showSplashAd(game, 2, false);
        Intent intent = startedSplash(game);
        assertNotNull(intent);

        LeyunSplashActivity activity = Robolectric.buildActivity(LeyunSplashActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(hasEvent("s_Splash"));
        // The splash page shows the app's name (the config's) and its icon.
        TextView title = activity.findViewById(com.belnotra.xiaomiAdapter.R.id.tv_splash_title);
        assertEquals("示例游戏", title.getText().toString());
        ImageView icon = activity.findViewById(com.belnotra.xiaomiAdapter.R.id.iv_splash_icon);
        // Glide decodes on its own threads and sets the image on the main thread.
        long end = System.currentTimeMillis() + 5_000;
        while (icon.getDrawable() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull(icon.getDrawable());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SdkCore.SHOW_MILLIS + 10000));
        assertTrue(activity.isFinishing());
        assertTrue(hasEvent("dm_splash"));
        assertEquals(com.belnotra.ads.R.id.show_splash_result, shadowOf(activity).getResultCode());
        assertEquals("xm_splash_1", shadowOf(activity).getResultIntent().getStringExtra("ad_placement_id"));

        // The second of the two, and it is the last.
        Intent second = startedSplash(activity);
        assertNotNull(second);
        assertEquals(1, second.getIntExtra(LeyunSplashActivity.KEY_SHOW_SPLASH_COUNTS_CONF, 0));
        assertNull(startedSplash(activity));
        LeyunSplashActivity last = Robolectric.buildActivity(LeyunSplashActivity.class, second).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SdkCore.SHOW_MILLIS + 10000));
        assertTrue(last.isFinishing());
        assertNull(startedSplash(last));
    }

    private static LeyunSplashActivity showSplash(String placementId, String adType) {
        AdChannelGameDTO conf = new Gson().fromJson(
                "{\"id\":\"" + placementId + "\",\"adType\":\"" + adType + "\"}", AdChannelGameDTO.class);
        Intent intent = new Intent();
        intent.putExtra(LeyunSplashActivity.KEY_TARGET_SPLASH_CONF, conf);
        intent.putExtra(LeyunSplashActivity.KEY_SHOW_SPLASH_COUNTS_CONF, 1);
        intent.putExtra(LeyunSplashActivity.KEY_SHOW_SPLASH_TYPE_CONF, false);
        LeyunSplashActivity activity = Robolectric.buildActivity(LeyunSplashActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void unknownPlacementOrTypeEndsInErrorAndFinish() {
        // A placement the ad SDK refuses (splash.AdRequest), and a type no splash class serves
        // (the generic SplashAdApi).
        for (String adType : new String[]{"splash", "banner"}) {
            MobclickAgent.clear();
            LeyunSplashActivity activity = showSplash("refuse_splash_0", adType);

            // Finished by onError at once, before the fallback timer.
            assertTrue(adType, activity.isFinishing());
            assertFalse(adType, hasEvent("s_Splash"));
            assertEquals(com.belnotra.ads.R.id.show_splash_result, shadowOf(activity).getResultCode());
            assertEquals("refuse_splash_0", shadowOf(activity).getResultIntent().getStringExtra("ad_placement_id"));
        }
    }

    @Test
    public void nativeSplashShowsInItsFrameAndEndsByTheTimer() {
        LeyunSplashActivity activity = showSplash("native_splash_0", "nativeSplash");
        assertTrue(hasEvent("s_Splash"));
        assertFalse(activity.isFinishing());

        // The stand-in never closes a native ad: the fallback timer ends the page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10000));
        assertTrue(activity.isFinishing());
        assertEquals("native_splash_0", shadowOf(activity).getResultIntent().getStringExtra("ad_placement_id"));
    }

    @Test
    public void backgroundAndBackShowsTheHotStartSplash() throws Exception {
        // The server's control picks the splash (0).
        startServer("0");
        ActivityController<GameCoreActivity> controller = enterGame();
        // A second entry syncs again: its hot start takes the place of the first.
        Object first = ActivityLifecycleTracker.getInstance().pendingTasks.get(0);
        LeyunAds.getInstance().enterGameShowAd(controller.get(), true);
        long end = System.currentTimeMillis() + 10_000;
        while (!ActivityLifecycleTracker.getInstance().pendingTasks.stream().anyMatch(t -> t != first) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        controller.pause().stop();
        controller.restart();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = startedSplash(controller.get());
        assertNotNull(next);
        assertTrue(next.getBooleanExtra(LeyunSplashActivity.KEY_SHOW_SPLASH_TYPE_CONF, false));
        assertEquals("xm_splash_1",
                ((AdChannelGameDTO) next.getSerializableExtra(LeyunSplashActivity.KEY_TARGET_SPLASH_CONF)).getId());
        // One splash per return.
        assertNull(startedSplash(controller.get()));
    }

    @Test
    public void refusedSplashIsReportedWithItsErrorCodeAndCause() throws Exception {
        startServer(null);
        enterGame();
        MobclickAgent.clear();
        showSplash("refuse_splash_0", "splash");

        // The load report (each report type goes out once) carries the ad SDK's refusal.
        long end = System.currentTimeMillis() + 10_000;
        while (!server.reports().toString().contains("\\\"errorCode\\\":" + SdkCore.ERROR_REFUSED) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertTrue(server.reports().toString().contains("\\\"errorCode\\\":" + SdkCore.ERROR_REFUSED));
        // The platform error field of the analytics event carries the cause.
        MobclickAgent.Event error = MobclickAgent.getEvents().stream().filter(e -> e.id.equals("xiaomi-it-aderror")).findFirst().get();
        assertEquals(SdkCore.ERROR_REFUSED, error.params.get("adPlatformErrorCode"));
    }

    @Test
    public void continuousInterstitialLimitSkipsEveryThirdReturn() throws Exception {
        // The shipped config: interstitial (1), at most 2 in a row (hsiac).
        startServer(null);
        ActivityController<GameCoreActivity> controller = enterGame();
        HotStartStrategyControl control = new HotStartStrategyControl(controller.get());
        // Never in the background: nothing.
        assertEquals(HotStartStrategyControl.TYPE_HOT_START_NOTHING, control.nextStrategy());

        int[] picks = new int[4];
        for (int i = 0; i < picks.length; i++) {
            controller.pause().stop();
            picks[i] = control.nextStrategy();
            controller.restart().resume();
            shadowOf(Looper.getMainLooper()).idle();
            // One pick per trip to the background: its return finds nothing left.
            assertEquals(HotStartStrategyControl.TYPE_HOT_START_NOTHING, control.nextStrategy());
            // An interstitial, never a splash.
            assertNull(startedSplash(controller.get()));
        }
        assertEquals(HotStartStrategyControl.TYPE_HOT_START_INTERS_AD, picks[0]);
        assertEquals(HotStartStrategyControl.TYPE_HOT_START_INTERS_AD, picks[1]);
        assertEquals(HotStartStrategyControl.TYPE_HOT_START_NOTHING, picks[2]);
        assertEquals(HotStartStrategyControl.TYPE_HOT_START_INTERS_AD, picks[3]);
    }

}
