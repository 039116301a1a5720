package com.belnotra.ads.factory3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.widget.FrameLayout;

import app.core.WeightedEntry;
import app.core.WeightedPicker;

import com.belnotra.ads.AdType;
import com.belnotra.ads.R;
import com.belnotra.ads.core.conf.AdChannelGameDTO;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A banner item goes into leyun_banner_container.
 */
@RunWith(RobolectricTestRunner.class)
public class BannerAdFactoryTest {

    @Test
    public void bannerInContainer() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BannerAdFactory factory = BannerAdFactory.Companion.getInstanceLazy().getValue();
        FrameLayout container = BannerAdFactory.Companion.ensureBannerContainer(activity);
        assertNotNull(activity.findViewById(R.id.leyun_banner_container));
        AdChannelGameDTO dto = new AdChannelGameDTO();
        dto.setId("banner_1");
        dto.setAdType(AdType.BANNER_AD.getAdType());
        ArrayList<WeightedEntry> entries = new ArrayList<>();
        entries.add(new WeightedEntry(dto, 1));
        FactoryBlocksKt.loadBannerAdBlock(factory, activity, new WeightedPicker(entries), null);
        assertEquals(1, container.getChildCount());
    }
}
