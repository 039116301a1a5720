package com.belnotra.core;

import static com.belnotra.core.component.GameFromStart.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import app.core.ActivityLifecycleTracker;
import com.belnotra.ad.AdPlatformType;
import com.belnotra.ads.factory3.IntersAdFactory;
import com.belnotra.core.component.GameCoreActivity;
import com.belnotra.core.component.GameFromStart;

import sdk.AdSdkProvider;
import start.HostRunner;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The Application from the manifest, with the manifest's providers created before its onCreate.
 * Those start process singletons (androidx.startup, ProcessLifecycleOwner) that the sandbox keeps
 * across tests: the test that watches the process lifecycle runs first.
 */
@RunWith(HostRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AndroidApplicationTest {

    private static long intersLoads() {
        return AdSdkProvider.get().getCore().loaded.stream().filter(h -> h.placementId.startsWith("xm_inters_")).count();
    }

    @Test
    public void appGoesToTheBackgroundWithTheGameAndTheAutoRefreshWaits() throws Exception {
        // The interstitial auto refresh every second (cariit, in seconds); the hot start shows a
        // splash (hostStartAdType 0), so the interstitials loaded are the refresh's.
        GameFromStart start = new GameFromStart(json -> json
                .replaceAll("(\"cariit\",\\s*\"value\": )\"-1\"", "$1\"1\"")
                .replaceAll("(\"hostStartAdType\",\\s*\"value\": )\"1\"", "$1\"0\""));
        try {
            ActivityController<GameCoreActivity> game = start.game;
            assertFalse(AndroidApplication.isAppInBackground());

            game.pause().stop();
            assertTrue(idleUntil(AndroidApplication::isAppInBackground, 30_000));
            // The game's own call: the refresh waits while the app is in the background.
            IntersAdFactory.Companion.getS_INSTANCE().startAutoRefresh(game.get());
            long before = intersLoads();
            idleUntil(() -> false, 3_000);
            assertEquals(before, intersLoads());

            // The game stops the refresh before it comes back: it stays stopped.
            IntersAdFactory.Companion.getS_INSTANCE().stopAutoRefresh();
            game.start().resume();
            assertFalse(AndroidApplication.isAppInBackground());
            idleUntil(() -> false, 3_000);
            assertEquals(before, intersLoads());

            IntersAdFactory.Companion.getS_INSTANCE().startAutoRefresh(game.get());
            assertTrue(idleUntil(() -> intersLoads() > before, 30_000));
        } finally {
            start.stop();
        }
    }

    @Test
    public void lifecycleTrackerDropsTheStateOfADestroyedActivity() {
        ActivityController<GameCoreActivity> game = Robolectric.buildActivity(GameCoreActivity.class).setup();
        assertTrue(ActivityLifecycleTracker.getInstance().activityStates.containsKey(game.get()));
        game.pause().stop().destroy();
        assertFalse(ActivityLifecycleTracker.getInstance().activityStates.containsKey(game.get()));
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
