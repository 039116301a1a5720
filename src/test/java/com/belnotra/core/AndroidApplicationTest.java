package com.belnotra.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.belnotra.ad.AdPlatformType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AndroidApplicationTest {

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
