package com.belnotra.ads.factory3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import app.ads.delay.RewardVideoAdData;
import app.ads.factory.AdCallback;
import app.core.DailyCounter;

import com.belnotra.ads.AdType;
import com.belnotra.ads.core.conf.AdChannelGameDTO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The reward reaches onReward(true) and the day's video count goes up by one.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardAdFactoryTest {

    @Test
    public void rewardReachesCallbackAndCounts() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RewardAdFactory factory = RewardAdFactory.Companion.getS_INSTANCE();
        AdChannelGameDTO dto = new AdChannelGameDTO();
        dto.setId("reward_1");
        dto.setAdType(AdType.REWARD_VIDEO_AD.getAdType());
        RewardVideoAdData item = FactoryBlocksKt.createRewardVideoAdBlock(factory, dto, activity);
        final Boolean[] rewarded = {null};
        item.show(new AdCallback() {
            @Override
            public void onReward(boolean r) {
                rewarded[0] = r;
            }

            @Override
            public void onFailed() {
            }
        });
        int before = DailyCounter.nextDailyCount();
        item.onRewarded(item);
        item.onAdClosed(item);
        assertTrue(rewarded[0]);
        assertEquals(before + 2, DailyCounter.nextDailyCount());
    }
}
