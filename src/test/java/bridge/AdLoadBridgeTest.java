package bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import ads.AdError;
import ads.NativeAd;
import ads.NativeLoadListener;
import app.ads.delay.AdRequestKey;
import app.ads.delay.AdTaskWrapper;
import sdk.AdSdkProvider;
import sdkcore.SdkCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class AdLoadBridgeTest {

    static final class Listener implements NativeLoadListener {
        NativeAd ad;
        AdError error;

        @Override
        public void onLoaded(NativeAd ad) {
            this.ad = ad;
        }

        @Override
        public void onLoadFailed(AdError error) {
            this.error = error;
        }
    }

    @Test
    public void loadRequestsComeBackAsHandlesOrErrors() {
        SdkCore core = AdSdkProvider.get().getCore();
        core.start(new EventDispatcher(core, 0));
        assertEquals(2, SdkBridge.state);

        Listener loaded = new Listener();
        SdkBridge.register(new AdLoadCallback(1779290127, new AdTaskWrapper(loaded, 7), new AdRequestKey("native_0")), 10000);
        Listener refused = new Listener();
        SdkBridge.register(new AdLoadCallback(1779290127, new AdTaskWrapper(refused, 7), new AdRequestKey("refuse_native_0")), 10000);
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(loaded.ad);
        assertNull(loaded.error);
        assertEquals(SdkCore.PRICE, loaded.ad.getPrice(), 0.0);
        assertNull(refused.ad);
        assertEquals(SdkCore.ERROR_REFUSED, refused.error.code);
    }
}
