package app.ads.delay;

import com.belnotra.ads.LeyunAds;
import com.belnotra.ads.manager.LeyunAdConfSyncManager;

/**
 * String helpers of the ad code: the id reports are filed under, the key lookup XorCipher uses,
 * and string joins.
 */
public final class AdPlacementResolver {

    private AdPlacementResolver() {
    }

    /**
     * The id the ad reports are filed under: the app's ad config id (the "id" of the assets
     * LeyunAdConf.json, the one every config request sends).
     */
    public static String resolveAdConfId(LeyunAds.Companion ads) {
        return LeyunAdConfSyncManager.getInstance().obtainAssetsConfId();
    }

    /**
     * The hidden string stored under key. Those strings are not part of this build, so every key
     * gives def.
     */
    public static String resolve(String key, String def) {
        return def;
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String concat(StringBuilder sb, String value, String end) {
        sb.append(value);
        sb.append(end);
        return sb.toString();
    }

    public static StringBuilder builderOf(String first, String second, String third) {
        StringBuilder sb = new StringBuilder();
        sb.append(first);
        sb.append(second);
        sb.append(third);
        return sb;
    }
}
