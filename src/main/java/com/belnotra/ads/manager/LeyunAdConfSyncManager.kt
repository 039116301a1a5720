/*
 * Keeps the ad configuration in volatile fields and answers ad-control lookups by code. A sync
 * first sets userType and then fetches that segment's config. On success the data is applied with
 * source tag 3 and saved as JSON in SharedPreferences. Otherwise the saved copy is loaded with tag
 * 2, or else the assets arrays with tag 1. Every read goes through ensureLoaded, so a lookup made
 * before any sync fills the fields from local storage. The single instance lives in the companion
 * and is also reached through managerFactory.
 */
package com.belnotra.ads.manager

import device.DeviceUtils
import android.content.Context
import android.content.SharedPreferences
import androidx.annotation.Keep
import com.belnotra.ads.AdType
import com.belnotra.ads.core.conf.AdChannelGameDTO
import com.belnotra.ads.core.conf.AdControlDTO
import com.belnotra.ads.core.conf.LeyunAdNetworkConf
import com.belnotra.ads.core.conf.UserTypeConf
import com.belnotra.core.AndroidApplication
import com.belnotra.core.net.RequestCallback
import com.google.gson.Gson
import org.json.JSONObject

/**
 * 广告配置同步管理。
 *
 * 同步顺序：用户分群（自然量 / 买量，OrganicConfFetcher）→ 按分群拉取广告位配置
 * （AdSpaceConfFetcher / NetworkConfFetcher）→ 记下广告控制、渠道和自推。拉取失败时用上次
 * 存下的配置，再没有就用 assets/LeyunAdConf.json。广告控制按 code 读取。
 */
internal class LeyunAdConfSyncManager {

    /** 当前分群，requestUserType 之后有效；未拉到时按买量。 */
    @Volatile
    var userType: AdConfType = AdConfType.ML

    /** 配置来源：0 无，1 assets，2 本地缓存，3 网络。 */
    @Volatile
    private var confSourceTag = 0

    /**
     * Lookups search this list in order, so when codes repeat the first entry wins.
     */
    @Volatile
    private var adControls: List<AdControlDTO> = emptyList()

    /**
     * Each apply replaces the whole list at once, so a reader sees either the old list or the new
     * one.
     */
    @Volatile
    var adChannelGames: List<AdChannelGameDTO> = emptyList()
        private set

    /**
     * Only network or cached data sets this field, and the assets fallback leaves it unchanged.
     */
    @Volatile
    var networkConf: LeyunAdNetworkConf.DataDTO? = null
        private set

    /**
     * Throws NullPointerException if the application object has not been set yet.
     */
    private val context: Context
        get() = AndroidApplication.application!!

    private val sp: SharedPreferences by lazy {
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
    }

    private val spHandle by lazy { SPHandle(sp) }

    /** assets/LeyunAdConf.json (PlatformConfig)；缺失或不是 JSON 时为 null。 */
    private val assetsConf: JSONObject?
        get() = DeviceUtils.configProvider.platformConf

    val mGson: Gson
        get() = gsonFactory

    /**
     * Empty when the assets conf is missing or has no "id".
     */
    fun obtainAssetsConfId(): String = assetsConf?.optString("id", "") ?: ""

    fun obtainSPHandle(): SPHandle = spHandle

    /**
     * 拉取用户分群：organic == 1 为自然量，其它为买量；失败时分群不变。
     */
    suspend fun requestUserType(context: Context) {
        asyncMLUserConf(context).onSuccess { conf ->
            if (conf.code == 0) {
                // Only a code-0 reply changes the segment. For example, code 0 with organic 2
                // gives ML.
                userType = if (conf.organic == 1) AdConfType.NATURE else AdConfType.ML
            }
        }
    }

    /**
     * 按分群拉取广告位配置；失败时退回本地缓存，再退回 assets。
     */
    suspend fun startSync(context: Context, userType: AdConfType) {
        val result = asyncNetConf(context, userType)
        // A code-0 reply without data also counts as a failure and falls back to local config.
        val data = result.getOrNull()?.takeIf { it.code == 0 }?.data
        if (data != null) {
            applyConf(data, 3)
            // Saved after applying, so a later start without network can read this copy in
            // loadLocalConf.
            sp.edit().putString(KEY_NET_CONF, gsonFactory.toJson(data)).apply()
        } else {
            loadLocalConf()
        }
    }

    @JvmName("asyncMLUserConf")
    suspend fun asyncMLUserConf(context: Context): Result<UserTypeConf> = fetchUserType(context)

    @JvmName("asyncNetConf")
    suspend fun asyncNetConf(context: Context, type: AdConfType): Result<LeyunAdNetworkConf> =
        fetchAdSpaceConf(this, context, type)

    /**
     * Null lists in the reply become empty lists, so readers never handle null.
     */
    private fun applyConf(data: LeyunAdNetworkConf.DataDTO, tag: Int) {
        networkConf = data
        adControls = data.adControl ?: emptyList()
        adChannelGames = data.adChannelGame ?: emptyList()
        confSourceTag = tag
    }

    private fun loadLocalConf() {
        val cached = runCatching {
            // A missing key gives fromJson a null string, so the result is null. Malformed JSON
            // throws, and runCatching also turns that into null.
            gsonFactory.fromJson(sp.getString(KEY_NET_CONF, null), LeyunAdNetworkConf.DataDTO::class.java)
        }.getOrNull()
        if (cached != null) {
            applyConf(cached, 2)
            return
        }
        // With no assets conf nothing is applied and confSourceTag stays 0, so the next read tries
        // loading again.
        val assets = assetsConf ?: return
        val controls = runCatching {
            // A missing array is parsed as "[]" and gives an empty list. A malformed one becomes
            // null here and an empty list below.
            gsonFactory.fromJson<List<AdControlDTO>>(
                assets.optJSONArray("adControl")?.toString() ?: "[]",
                AdControlListType().type
            )
        }.getOrNull()
        val channels = runCatching {
            gsonFactory.fromJson<List<AdChannelGameDTO>>(
                assets.optJSONArray("adChannelGame")?.toString() ?: "[]",
                AdChannelListType().type
            )
        }.getOrNull()
        adControls = controls ?: emptyList()
        adChannelGames = channels ?: emptyList()
        confSourceTag = 1
    }

    /**
     * Double-checked loading: the volatile tag lets readers skip the lock once config is loaded.
     * The second check inside the lock stops two threads from both loading.
     */
    private fun ensureLoaded() {
        if (confSourceTag == 0) {
            synchronized(this) {
                if (confSourceTag == 0) loadLocalConf()
            }
        }
    }

    /**
     * Can still return 0 when there is neither a cached copy nor an assets conf.
     */
    fun readConfSourceTag(): Int {
        ensureLoaded()
        return confSourceTag
    }

    fun readAdControlByCode(code: String): AdControlDTO? {
        ensureLoaded()
        return adControls.firstOrNull { it.code == code }
    }

    /** 整数值的广告控制；缺失或不是整数时为 default。 */
    fun readAdControlByCode(code: String, default: Int): Int =
        readAdControlByCode(code)?.value?.trim()?.toIntOrNull() ?: default

    /** 以秒为单位（可带小数）的间隔，换成毫秒；缺失或不是数字时为 default。 */
    fun readFloatingIntervalTime(code: String, default: Long): Long {
        // For example, " 1.5 " gives 1500 ms, while "abc" or a missing code returns default.
        val seconds = readAdControlByCode(code)?.value?.trim()?.toDoubleOrNull() ?: return default
        // toLong truncates, so 0.0015 seconds becomes 1 ms.
        return (seconds * 1000).toLong()
    }

    /** assets 配置 platformConf 里的值（如 APP_ID、CHANNEL_ID）。 */
    fun readPlatformConfWithKey(key: String, default: String): String =
        assetsConf?.optJSONObject("platformConf")?.optString(key, default) ?: default

    /** 热启动连续使用插屏的次数。 */
    fun readUseHotStartIntersAdContinuous(): Int = readAdControlByCode("hsiac", 1)

    /** 插屏自动刷新间隔（毫秒），-1 为不刷新。 */
    fun obtainCallAutoRefreshIntersIntervalTime(): Long = readFloatingIntervalTime("cariit", -1L)

    /** 两次插屏的最小间隔（毫秒）。 */
    fun obtainIntersIntervalTime(): Long = readFloatingIntervalTime("iit", 0L)

    /**
     * A missing or non-integer value also counts as enabled, because the default is 1.
     */
    fun checkNativeIsEnabled(): Boolean = readAdControlByCode("nativeSwitch", 1) == 1

    fun checkNativeAdAndIntersAdIsEnabled(): Boolean = readAdControlByCode("nativeIntersSwitch", 1) == 1

    /** 预加载策略，3 为不预加载。 */
    fun obtainControlPreloadAd(): Int = readAdControlByCode("cpla", 0)

    /** 预加载开关（intersPLS、expressPLS、rewardPLS）：1 开，0 关，其它为 default。 */
    fun obtainPreLoadAdSwitch(code: String, default: Boolean): Boolean =
        when (readAdControlByCode(code, -1)) {
            // The default -1 stands for missing or non-integer values, which fall to the else
            // branch.
            1 -> true
            0 -> false
            else -> default
        }

    /** 插屏中插入开屏："间隔+样式"，读取失败为 [0, 0]。 */
    fun obtainShowSplashAdInIntersAd(): IntArray =
        runCatching {
            // For example, "30+2" gives [30, 2]. "30" fails the size check, and "a+2" throws in
            // toInt; both end as [0, 0].
            readAdControlByCode("ssaiia")?.value?.split("+")?.map { it.trim().toInt() }
                ?.takeIf { it.size == 2 }?.toIntArray()
        }.getOrNull() ?: intArrayOf(0, 0)

    /**
     * Only the value 1 turns this on; a missing value means off.
     */
    fun obtainshowNativeExpressOnInterSwitch(): Boolean = readAdControlByCode("snei", 0) == 1

    /** 次数类事件的有效期（毫秒），配置按天给出，默认 1 天。 */
    fun obtainEffectiveDateReport(): Long =
        readAdControlByCode("edr")?.value?.trim()?.toLongOrNull()?.let { it * 86_400_000L } ?: 86_400_000L

    /** 某类广告缓存的最多有效展示次数。 */
    fun obtainAdMaximumEffectiveShowCount(type: AdType?, default: Int?): Int? =
        readAdControlByCode("amesc_" + type?.name)?.value?.trim()?.toIntOrNull() ?: default

    /** 存储句柄。 */
    class SPHandle(private val sp: SharedPreferences) {
        /**
         * apply writes in the background, and a null value removes the key.
         */
        fun put(key: String, value: String?) {
            sp.edit().putString(key, value).apply()
        }

        fun get(key: String, default: String?): String? = sp.getString(key, default)
    }

    companion object {

        @Keep
        internal data class TypeWeight constructor(
            @com.google.gson.annotations.SerializedName("type") val type: Int,
            @com.google.gson.annotations.SerializedName("weight") val weight: Int
        )

        private const val SP_NAME = "leyun_ad_conf_sync"
        private const val KEY_NET_CONF = "net_conf"

        /**
         * Created on first access. lazy is synchronized by default, so every accessor below
         * returns this same instance.
         */
        val S_INSTANCE: LeyunAdConfSyncManager by lazy { LeyunAdConfSyncManager() }

        val instance: LeyunAdConfSyncManager
            @JvmName("instance") get() = S_INSTANCE

        @JvmStatic
        fun getInstance(): LeyunAdConfSyncManager = S_INSTANCE

        @JvmStatic
        fun getManager(): LeyunAdConfSyncManager = S_INSTANCE

        /** 上次调用展示开屏的时间。 */
        @JvmStatic
        var lastCallShowSplashAdTime: Long = 0L

        /** 实名 / 防沉迷状态请求。 */
        @JvmField
        val sApiService: RequestCallback = AuthStatusRequest()

        @JvmStatic
        fun getTypeWeights(game: AdChannelGameDTO) = AdConsumeWeights.getTypeWeights(game)
    }
}
