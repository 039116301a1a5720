package com.belnotra.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.belnotra.ad.AdPlatformType;
import com.belnotra.ads.LeyunAds;
import com.belnotra.ads.factory3.IntersAdFactory;
import com.belnotra.core.component.AgreementAuthActivity;
import com.belnotra.core.component.GameCoreActivity;
import com.belnotra.user.UserCenterListener;
import com.belnotra.user.UserCenterManager;
import com.belnotra.user.result.Result;
import com.google.gson.JsonParser;

import http.HttpFactory;
import sdk.AdSdkProvider;
import server.StubServer;
import start.HostRunner;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The Application from the manifest, with the manifest's providers created before its onCreate.
 * Those start process singletons (androidx.startup, ProcessLifecycleOwner) that the sandbox keeps
 * across tests: the test that watches the process lifecycle runs first.
 */
@RunWith(HostRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AndroidApplicationTest {

    /** Runs the main looper, 100 ms of its clock a turn, until done (at most millis of real time). */
    private static boolean idleUntil(BooleanSupplier done, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        return done.getAsBoolean();
    }

    private static long intersLoads() {
        return AdSdkProvider.get().getCore().loaded.stream().filter(h -> h.placementId.startsWith("xm_inters_")).count();
    }

    @Test
    public void appGoesToTheBackgroundWithTheGameAndTheAutoRefreshWaits() throws Exception {
        // The interstitial auto refresh every second (cariit, in seconds); the hot start shows a
        // splash (hostStartAdType 0), so the interstitials loaded are the refresh's.
        String json = new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), "UTF-8")
                .replaceAll("(\"cariit\",\\s*\"value\": )\"-1\"", "$1\"1\"")
                .replaceAll("(\"hostStartAdType\",\\s*\"value\": )\"1\"", "$1\"0\"");
        StubServer server = new StubServer(JsonParser.parseString(json).getAsJsonObject(), null).start(0);
        System.setProperty(HttpFactory.SERVER_PROPERTY, "http://127.0.0.1:" + server.port());
        try {
            Application app = RuntimeEnvironment.getApplication();
            ActivityController<AgreementAuthActivity> consent = Robolectric.buildActivity(AgreementAuthActivity.class).setup();
            View content = consent.get().findViewById(R.id.view_content);
            assertTrue(idleUntil(() -> content.getVisibility() == View.VISIBLE, 30_000));
            consent.get().findViewById(R.id.agree).performClick();
            assertTrue(idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 30_000));
            // The host takes the finished consent screen down, as Android does.
            consent.pause().stop().destroy();
            ActivityController<GameCoreActivity> game = Robolectric.buildActivity(GameCoreActivity.class, shadowOf(app).getNextStartedActivity()).setup();
            UserCenterManager.init(app);
            UserCenterManager.getInstance().doLogin(game.get(), new UserCenterListener() {
                @Override
                public void onSuccess(int action, Result result) {
                }

                @Override
                public void onFailed(int action, Result result) {
                }
            });
            assertTrue(idleUntil(() -> LeyunAds.instance.getFloatMenuViewActivity() == game.get(), 30_000));
            assertFalse(AndroidApplication.isAppInBackground());

            game.pause().stop();
            assertTrue(idleUntil(AndroidApplication::isAppInBackground, 30_000));
            // The game's own call: the refresh waits while the app is in the background.
            IntersAdFactory.Companion.getS_INSTANCE().startAutoRefresh(game.get());
            long before = intersLoads();
            idleUntil(() -> false, 3_000);
            assertEquals(before, intersLoads());

            game.start().resume();
            assertFalse(AndroidApplication.isAppInBackground());
            assertTrue(idleUntil(() -> intersLoads() > before, 30_000));
        } finally {
            System.clearProperty(HttpFactory.SERVER_PROPERTY);
            server.stop();
        }
    }

    @Test
    public void startReadsPlatformAndLogFlagFromShippedAssets() {
        Object app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof AndroidApplication);
        assertSame(app, AndroidApplication.getApplication());
        // LeyunAdConf.json: platformConf.name "xiaomiAd"; lyConfig.properties: sign=1+...
        assertEquals(AdPlatformType.XIAOMI, AndroidApplication.queryAdPlatform());
        assertTrue(AndroidApplication.isLogDebug());
    }
}
