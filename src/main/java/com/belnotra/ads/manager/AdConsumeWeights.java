package com.belnotra.ads.manager;

import com.belnotra.ads.core.conf.AdChannelGameDTO;

import pair.TypeWeightPair;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;

/**
 * 工具 - 广告消耗类型权重
 */
public final class AdConsumeWeights {
    /**
     * Fetches the shared manager through its delegate on every call.
     */
    public static LeyunAdConfSyncManager getSyncManager() {
        return LeyunAdConfSyncManager.Companion.getS_INSTANCE();
    }

    /**
     * 按广告消耗类型返回类型权重列表：1~3 只有该类型本身，4 从 typeWeight 配置解析，
     * 解析结果为空或解析出错时返回默认权重。
     *
     * @param game 广告渠道配置
     */
    public static List<TypeWeightPair> getTypeWeights(final AdChannelGameDTO game) {
        List<TypeWeightPair> typeWeights;
        int adConsume = game.getAdConsume();//消耗
        // Out-of-range values such as 0 or 9 are treated as 1.
        if (adConsume < 1 || adConsume > 4) {
            adConsume = 1;
        }

        if (adConsume == 1 || adConsume == 2 || adConsume == 3) {
            typeWeights = CollectionsKt.listOf(new TypeWeightPair[]{new TypeWeightPair(adConsume, 1)});
        } else if (adConsume == 4) {
            //从 typeWeight 解析权重
            try {
                // Any Throwable while parsing, including from a null list element in the loop,
                // sets typeWeights to null and ends in the default.
                List<LeyunAdConfSyncManager.Companion.TypeWeight> weights =
                        getSyncManager().getMGson().fromJson(game.getTypeWeight(), new TypeWeightListToken().getType());
                typeWeights = new ArrayList<>();
                // A null parse result leaves an empty list, which also falls back to the default.
                if (weights != null) {
                    for (LeyunAdConfSyncManager.Companion.TypeWeight weight : weights) {
                        typeWeights.add(new TypeWeightPair(weight.getType(), weight.getWeight()));
                    }
                }
            } catch (Throwable e) {
                typeWeights = null;
            }
        } else {
            typeWeights = CollectionsKt.listOf(new TypeWeightPair[]{new TypeWeightPair(adConsume, 1)});
        }
        // For example, adConsume 2 gives the pair (2, 1), while typeWeight "[]" with adConsume 4
        // gives DEFAULT.
        return (typeWeights == null || typeWeights.isEmpty() ? CollectionsKt.listOf(new TypeWeightPair[]{TypeWeightPair.DEFAULT}) : typeWeights);
    }


    /**
     * True while the game's home screen is up and the app is in the foreground: the game activity
     * is set on the facade and the app is not in the background.
     */
    public static boolean displayHomeScreenAndAppIsActive() {
        return com.belnotra.ads.LeyunAds.instance.getFloatMenuViewActivity() != null
                && !com.belnotra.core.AndroidApplication.isAppInBackground();
    }
}
