/*
 * Runs the ads layer end to end under Robolectric: a local StubServer feeds the config and the
 * consent screen is accepted. The test checks the SdkBridge, AdSdkProvider and AdManager state
 * this sets up, then loads ads into a game activity. A second test drives the bridge's queue
 * directly: callbacks registered while its state is 0 wait until an EventDispatcher reports the
 * boot result. Bridge state is static, so it is restored in finally.
 */
package com.belnotra.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import ads.InterstitialAd;
import ads.internal.AdCallback;
import ads.internal.AdManager;
import bridge.EventDispatcher;
import bridge.InitCallback;
import bridge.SdkBridge;
import bridge.SdkInitCallback;
import com.belnotra.ads.adTools.conf.PlacementInfo;
import com.belnotra.core.R;
import com.belnotra.core.component.AgreementAuthActivity;
import com.belnotra.core.component.GameCoreActivity;

import http.HttpFactory;
import sdk.AdSdkProvider;
import sdkcore.SdkCore;
import server.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The ads facade and the bridge from the start: the Application's pre-init, the ads init after
 * consent (LeyunAds.manager), the placements it installs, and loads through the bridge to the ad
 * SDK stand-in (stubs/sdkcore), against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class LeyunAdsTest {

    private StubServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        System.clearProperty(HttpFactory.SERVER_PROPERTY);
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Polls done, running the main looper's due tasks between 20 ms sleeps, until it holds or
     * millis pass; the last check is returned so callers can assert on it.
     */
    private static boolean idleUntil(BooleanSupplier done, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return done.getAsBoolean();
    }

    /**
     * Counts the outcomes of one load, so the test can wait on them and check that each load ended
     * one way only.
     */
    static final class Callback implements AdCallback {
        int failed;
        int shown;

        @Override
        public void onFailed() {
            failed++;
        }

        @Override
        public void show() {
            shown++;
        }

        @Override
        public void onClick() {
        }
    }

    @Test
    public void afterConsentAdsInitAndLoadsComeBackAsHandlesOrErrors() throws Exception {
        // The Application's pre-init has booted the SDK core: the bridge is ready.
        assertEquals(2, SdkBridge.state);

        // Port 0 lets the server take a free port; HttpFactory reads the address from the system
        // property, which tearDown clears again.
        server = new StubServer(StubServer.readData(Paths.get("stubs/server/data.json")), null).start(0);
        System.setProperty(HttpFactory.SERVER_PROPERTY, "http://127.0.0.1:" + server.port());
        AgreementAuthActivity consent = Robolectric.buildActivity(AgreementAuthActivity.class).setup().get();
        View content = consent.findViewById(R.id.view_content);
        // The agree button is clicked only once the content view has become visible, waiting up to
        // 10 s.
        assertTrue(idleUntil(() -> content.getVisibility() == View.VISIBLE, 10_000));
        consent.findViewById(R.id.agree).performClick();
        // peekNextStartedActivity leaves the intent queued; getNextStartedActivity then takes it,
        // and the game activity is built from that intent.
        assertTrue(idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 10_000));
        Intent game = shadowOf(app).getNextStartedActivity();
        assertSame(app, AdSdkProvider.get().application);
        // The SDK got the config's app id and an init-code listener before its init.
        assertEquals("placeholder-app-ad-id", AdSdkProvider.get().getCore().appId);
        assertNotNull(AdSdkProvider.get().getCore().initListener);

        // The placements of the shipped config, as the init installed them.
        List<PlacementInfo> templates = AdManager.instance.placementMap.get(AdType.NATIVE_TEMPLATE_AD.getAdType());
        assertEquals("xm_nativeTemplate_1", templates.get(0).getSdkPlacementId());

        GameCoreActivity activity = Robolectric.buildActivity(GameCoreActivity.class, game).setup().get();
        FrameLayout container = new FrameLayout(activity);
        Callback loaded = new Callback();
        // The same placement is loaded twice into one container, once as configured and once with
        // the refuse_ prefix, expecting one show and one failure.
        AdManager.instance.loadAdVariant(activity, container, templates.get(0).getSdkPlacementId(), "", false, loaded);
        Callback refused = new Callback();
        AdManager.instance.loadAdVariant(activity, container, "refuse_" + templates.get(0).getSdkPlacementId(), "", false, refused);
        assertTrue(idleUntil(() -> loaded.shown > 0 && refused.failed > 0, 5_000));

        assertTrue(AdManager.instance.interstitialAd instanceof InterstitialAd);
        assertEquals(0, loaded.failed);
        assertEquals(0, refused.shown);
    }

    @Test
    public void aFailedSdkBootAnswersEveryWaitingCallbackWithoutThrowing() {
        // The app id and the init-code listener wait, in LeyunAds.Manager's order, with the
        // callback after them for an SDK whose boot fails: nothing is sent, and all hear it.
        SdkCore core = AdSdkProvider.get().getCore();
        List<Boolean> heard = new ArrayList<>();
        // With the state reset to 0, the three registrations wait in pendingCallbacks until the
        // dispatcher reports. false marks a failed boot, after which state is 3 and the listener
        // heard false once.
        SdkBridge.state = 0;
        try {
            SdkBridge.register(new InitCallback("app-id", 0), 0);
            SdkBridge.register(new SdkInitCallback(), 0);
            SdkBridge.register(heard::add, 0);
            new EventDispatcher(core, 0).apply(new Object[]{false});
            assertEquals(3, SdkBridge.state);
            assertEquals(List.of(false), heard);
            assertTrue(SdkBridge.pendingCallbacks.isEmpty());
        } finally {
            // State is shared across tests, so the queue is emptied and the core restarted with a
            // fresh dispatcher.
            SdkBridge.pendingCallbacks.clear();
            core.start(new EventDispatcher(core, 0));
        }
    }
}
