package com.belnotra.ads.factory3;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import app.ads.delay.NativeAdData;
import app.ads.factory.AdCloseCallback;

import com.belnotra.ads.AdType;
import com.belnotra.core.tool.MapWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * A native ad shown with the caller's layout params; closeNativeAd removes it and the close
 * callback fires.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeAdFactoryTest {

    @Test
    public void closeFiresCallback() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NativeAdFactory factory = NativeAdFactory.Companion.getS_INSTANCE();
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(300, 200);
        NativeAdData item = new NativeAdData(activity, MapWrapper.create()
                .put("ad_placement_id", "native_1").put("adType", AdType.NATIVE_AD));
        final boolean[] closed = {false};
        item.show(lp, 1f, new AdCloseCallback() {
            @Override
            public void onClosed() {
                closed[0] = true;
            }

            @Override
            public void onFailed() {
            }
        });
        assertTrue(item.layoutParams == lp);
        factory.getCurrentWorkAdMap().put(activity, item);
        factory.closeNativeAd(activity);
        ShadowLooper.idleMainLooper();
        assertTrue(closed[0]);
    }
}
