package com.belnotra.ads.factory3;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import app.ads.delay.StrategyCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * A second interstitial asked for inside the interval ends in StrategyCallback.onFailed.
 */
@RunWith(RobolectricTestRunner.class)
public class IntersAdFactoryTest {

    @Test
    public void secondCallInsideIntervalFails() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IntersAdFactory factory = IntersAdFactory.Companion.getS_INSTANCE();
        // as if an interstitial was just shown
        factory.getLastShowTimeStamp().set(System.currentTimeMillis() + 60_000L);
        final boolean[] failed = {false};
        factory.loadAndShowIntersAd(activity, null, new StrategyCallback(null) {
            @Override
            public void onFailed() {
                failed[0] = true;
            }
        });
        ShadowLooper.idleMainLooper();
        assertTrue(failed[0]);
    }
}
