/*
 * Keeps one ad type's placement configuration and turns chosen placements into ad items. Local
 * placements are filtered by obtainSupportType and held in a WeightedPicker. Fetched placements
 * fill a WeightedPool whose reservedEntries refill it after its used entries are spent. Preloading
 * and showing both pick a placement and build its item through createAdItem with parameters from
 * createTargetAdParams. Coroutines run on a main scope, and each show stamps lastShowTimeStamp for
 * the interval check.
 */
package com.belnotra.ads.factory3

import app.ads.delay.AdInfo
import app.ads.factory.AdFactoryCompanion
import android.app.Activity
import androidx.annotation.CallSuper
import com.belnotra.ad.AdPlatformType
import com.belnotra.ads.AdStyle
import com.belnotra.ads.AdType
import com.belnotra.ads.core.conf.AdChannelGameDTO
import com.belnotra.ads.core.conf.LeyunAdNetworkConf
import com.belnotra.ads.manager.LeyunAdConfSyncManager
import com.belnotra.core.AndroidApplication
import com.belnotra.core.tool.MapWrapper
import device.DeviceUtils
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.ads.delay.AdContainerView
import app.ads.delay.InterstitialAdData
import app.ads.delay.NativeAdData
import app.ads.delay.RewardVideoAdData
import app.ads.delay.StrategyCallback
import app.core.WeightedEntry
import app.core.WeightedPicker
import app.core.WeightedPool

abstract class BaseAdFactory : CoroutineScope {
    companion object : AdFactoryCompanion()

    /**
     * Read through the getter on each access, so every launch from this factory runs in the
     * MainScope below.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext
    private val scope = MainScope()

    abstract val adType: AdType

    var isRemoteData =  false
    /**
     * Null until initFactory first finds a supported placement; getSupportAdConf returns null
     * until then.
     */
    var targetAdConfSWA : WeightedPicker ?= null
    /**
     * True only when the latest initFactory call rebuilt the picker; an unchanged id set resets it
     * to false.
     */
    var isUpdate = false



    /**
     * Keeps the DTOs whose adType value appears in obtainSupportType, in input order; e.g.
     * supported [1, 2] and inputs typed [1, 3, 2] keep the first and third. It returns null
     * instead of an empty list, and callers read that as nothing to use.
     */
    fun getCurAllAdInfo(adChannelGameDTOS : List<AdChannelGameDTO>) : List<AdChannelGameDTO> ?{
        val supportType = obtainSupportType().map { it.adType }.toList()
        val supportAdChannelGameDTOS = mutableListOf<AdChannelGameDTO>()
        adChannelGameDTOS?.forEach { ads->
            if (supportType.contains(ads.adType)) {
                supportAdChannelGameDTOS.add(ads)
            }
        }
        return if (supportAdChannelGameDTOS.isEmpty()) {
            null
        } else {
            supportAdChannelGameDTOS
        }
    }

    /**
     * 更新广告平台
     */
    open fun initFactory(activity: Activity,adChannelGameDTOS: List<AdChannelGameDTO>) {
        /**
         * 筛选当前支持的广告平台
         */
        val combinedList = getCurAllAdInfo(adChannelGameDTOS)?:return

        // 已有配置的广告 ID 全部仍在新配置中且数量一致时，不需要更新
        val currentPicker = targetAdConfSWA
        // The rebuild is skipped when every old id is among the new ids and the counts match, so
        // changes in order or weight alone keep the old picker; e.g. old ids [a, b] with new [b,
        // a] keep it, while new [a, b, c] rebuilds it.
        if (currentPicker != null) {
            val entries = currentPicker.entries
            val newIds = combinedList.map { ads->
                ads.id
            }
            val oldIds = entries.map { (it.data as AdChannelGameDTO).id }
            if (oldIds.all { id -> newIds.contains(id) } && combinedList.size == entries.size) {
                this.isUpdate=false
                return
            }
        }

        /**
         * 创建WeightedPicker
         */
        targetAdConfSWA = WeightedPicker(ArrayList(combinedList.map {entry->
            WeightedEntry(entry, entry.weight)
        }))
        isUpdate = true
        /**
         * 开始预加载
         */
        if (targetAdConfSWARemote.entries.size == 0 ) {
            // Preload starts only while the remote pool has no entries, and it runs asynchronously
            // on the main scope, so initFactory returns before loading begins.
            launch {
                preloadAd(activity)
            }
        }
    }

    // 上一次广告的时间戳
    var lastShowTimeStamp = AtomicLong(0)

    private val defaultAdType = AdType.FAILED_AD
    /**
     * 初始支持广告类型
     */
    abstract fun obtainSupportType(): Array<AdType>

    /**
     * 检验广告展示间隔
     */
    fun checkIntervalTime(action: () -> Long): Boolean {
        // The caller supplies the interval on each check; e.g. interval 30000 ms, last show at
        // 100000 and now 125000 gives 25000, so the result is false. A stamp of 0 means there has
        // been no show yet.
        val interval: Long = action.invoke()
        val time = System.currentTimeMillis()
        return time - lastShowTimeStamp.get() >= interval
    }


    fun clearRemoteAdConf() {
        // Only the HONOR platform empties the remote pool's entries here; on other platforms they
        // are kept.
        if  ( AndroidApplication.queryAdPlatform() === AdPlatformType.HONOR ) {
            this.targetAdConfSWARemote.entries.clear()
        }
    }

    fun querryRemoteAdConfDetailByAdId(adId : String): AdChannelGameDTO ?{
        return getRemoteSupportAdConf()?.map {
            it.data as AdChannelGameDTO
        }?.toList()?.firstOrNull{ad->
            ad?.id == adId
        }
    }

    fun getAdConfDetailByAdId(adId : String): AdChannelGameDTO?{
        return getSupportAdConf()?.map {
            it.data as AdChannelGameDTO
        }?.toList()?.firstOrNull{ad->

            ad?.id == adId
        }
    }

    /**
     * Unlike querryRemoteAdConfDetailByAdId, this method also removes a match from the pool
     * through removeByGame.
     */
    fun getRemoteAdConfDetailByAdId(adId : String): AdChannelGameDTO?{
        val adConf= getRemoteSupportAdConf()?.map {
                    it.data as AdChannelGameDTO
                }?.toMutableList()?.firstOrNull{ad->
            ad?.id == adId
        }
        if (adConf!=null) {
            this.targetAdConfSWARemote.removeByGame(adConf)
        }
        return adConf


    }

    fun getRemoteSupportAdConf() : List<WeightedEntry> ?{

        // Returns the pool's usedEntries list, so the lookups above search that list and not
        // entries.
        return targetAdConfSWARemote.usedEntries as List<WeightedEntry>
    }

    /**
     * 当前支持的广告配置列表
     */
    fun getSupportAdConf() : List<WeightedEntry> ?{
        return targetAdConfSWA?.entries?: return null
    }

    fun removeUsedAd(data : AdChannelGameDTO) {
        this.targetAdConfSWARemote.removeByGame(data)
    }

    var targetAdConfSWARemote = WeightedPool(ArrayList<WeightedEntry>())

    /**
     * Fetches placements for adType.adType. On success with data, supported placements are
     * appended to entries and reservedEntries is reset to a copy of entries. Empty data clears
     * usedEntries and refills entries from reservedEntries. The same pool instance is returned in
     * every case.
     */
    suspend fun updateRemoteAdCof(clearUsedList: Boolean = true): WeightedPool {

        val result = DeviceUtils.adConfRepository.fetchAdConf(adType.adType)
        result.onSuccess { conf: LeyunAdNetworkConf ->
            if (conf.data != null && conf.data.adChannelGame != null && conf.data.adChannelGame.isNotEmpty()) {

                val combinedList = getCurAllAdInfo(conf.data.adChannelGame)
                if (combinedList!=null) {

                    val temporaryPool1 = mutableListOf<WeightedEntry>()
                    val temporaryPool2 = mutableListOf<WeightedEntry>()

                    // 转换数据并存入临时池
                    temporaryPool1.addAll(
                        combinedList.map { entry ->
                            WeightedEntry(entry, entry.weight)
                        }
                    )

                    // 填充临时池
                    temporaryPool2.addAll(temporaryPool1)

                    // 复制数据到可用池和源池
                    targetAdConfSWARemote.entries.addAll(temporaryPool2)
                    // Clearing before copying makes reservedEntries mirror entries exactly, so the
                    // refill branches have a full set.
                    targetAdConfSWARemote.reservedEntries.clear()
                    targetAdConfSWARemote.reservedEntries.addAll(targetAdConfSWARemote.entries)
                }


            } else {

                targetAdConfSWARemote.usedEntries.clear()
                targetAdConfSWARemote.entries.addAll(targetAdConfSWARemote.reservedEntries as Collection<WeightedEntry>)
            }
        }



            // 失败处理
            if (result.exceptionOrNull() != null) {
                // A failure retries the fetch once with clearUsedList false. If that also fails,
                // the pool is refilled from reservedEntries and no further retry is made.
                if (clearUsedList) {
                    updateRemoteAdCof(false)
                } else {
                    targetAdConfSWARemote.usedEntries.clear()
                    targetAdConfSWARemote.entries.addAll(targetAdConfSWARemote.reservedEntries as Collection<WeightedEntry>)
                }
            }


      return   targetAdConfSWARemote


    }

    @CallSuper
    open suspend fun preloadAd(activity: Activity){
    }


    /**
     * 预加载: requests one ad item per placement of the pool that passes the filter and keeps it
     * ready for the next show; control 3 means no preload unless forced.
     */
    open suspend fun preloadAd(
        activity: Activity,
        pool: WeightedPool,
        controlPreloadAd: Int,
        forceLoad: Boolean,
        filter: (AdChannelGameDTO) -> Boolean
    ) {
        // A control value of 3 turns preloading off unless forceLoad is set; a pool with no
        // matching placement also ends without a request.
        if (controlPreloadAd == 3 && !forceLoad) return
        val dto = pickPlacement(pool, filter) ?: return
        withContext(Dispatchers.Main) {
            val item = createAdItem(activity, adType, dto)
            // Only interstitial items are kept ready and requested; items of other kinds are built
            // and then dropped.
            if (item is InterstitialAdData) {
                readyInters?.keepReady(activity, item)
                item.request()
            }
        }
    }

    /**
     * The ad item of a placement: interstitial, reward video, native or banner by the type's family.
     */
    open fun createAdItem(activity: Activity, type: AdType, dto: AdChannelGameDTO): AdInfo {
        val params = createTargetAdParams(dto)
        // Types outside the listed reward, native and banner groups, the interstitial ones
        // included, fall through to InterstitialAdData.
        return when (type) {
            AdType.REWARD_VIDEO_AD, AdType.P_VIDEO -> RewardVideoAdData(activity, params)
            AdType.NATIVE_AD, AdType.NATIVE_VIDEO_AD, AdType.NATIVE_TEMPLATE_AD, AdType.NATIVE_AD_EX,
            AdType.NATIVE_VIDEO_AD_EX, AdType.P_NATIVE -> NativeAdData(activity, params)
            AdType.BANNER_AD, AdType.NATIVE_BANNER_AD, AdType.NATIVE_TEMPLATE_BANNER_AD, AdType.P_BANNER -> AdContainerView(activity, params)
            else -> InterstitialAdData(activity, params)
        }
    }

    /**
     * 加载并展示: shows a preloaded item of the type and style, else picks a placement of them and
     * shows its item; the callback hears a failure.
     */
    open suspend fun loadAndShowAd(
        activity: Activity,
        type: AdType?,
        picker: WeightedPicker,
        adStyle: AdStyle?,
        callback: StrategyCallback?
    ) {
        // A ready item is used before a fresh pick. A null type or style matches anything, and a
        // ready item with no adStyle parameter counts as MULTI_STYLE.
        val item = readyInters?.takeReady(activity) {
            (type == null || it.adType == type) && (adStyle == null || it.params.opt("adStyle", AdStyle.MULTI_STYLE) == adStyle)
        } ?: pickPlacement(picker) {
            (type == null || it.adType == type.adType) &&
                (adStyle == null || AdStyle.positionById(it.adStyle, AdStyle.MULTI_STYLE) == adStyle)
        }?.let { createAdItem(activity, AdType.positionByType(it.adType, AdType.INTERSTITIAL_AD), it) }
        if (item == null) {
            callback?.onFailed()
            return
        }
        // The item is recorded for its Activity and the time is stamped before showing. The
        // interval check therefore counts from this attempt even when a non-interstitial item
        // makes the callback hear a failure.
        currentWorkAdMap[activity] = item
        lastShowTimeStamp.set(System.currentTimeMillis())
        if (item is InterstitialAdData) item.show(callback) else callback?.onFailed()
    }

    open fun isUpdateData() : Boolean{
        return isUpdate
    }

    open fun createTargetAdParams(adChannelGameDTO  : AdChannelGameDTO): MapWrapper {
        if (!obtainSupportType().map {
                it.adType
            }.contains(adChannelGameDTO.adType)) {
           // Placements outside obtainSupportType throw, so callers pass DTOs that have already
           // gone through getCurAllAdInfo.
           throw RuntimeException("adType not support")
        }
        // MULTI_STYLE and FAILED_AD are the defaults given to the style and type lookups.
        val adStyle = AdStyle.positionById(adChannelGameDTO.adStyle, AdStyle.MULTI_STYLE)
        val adType = AdType.positionByType(adChannelGameDTO.adType, defaultAdType)
        val MT = adChannelGameDTO.mt
        val MJ = adChannelGameDTO.isMj
        val DL = adChannelGameDTO.isDl
        val ECPM = adChannelGameDTO.ecpm
        return MapWrapper.create()
            .put("ad_placement_id", adChannelGameDTO.id)
            .put("adType", adType)
            .put("adStyle", adStyle)
            .put("adCSGroup",LeyunAdConfSyncManager.getTypeWeights(adChannelGameDTO))
            .put("adMt", MT)
            .put("adMj", MJ)
            .put("addl", DL)
            .put("adEcpm", ECPM)
    }


    val isLoadingFlag = AtomicBoolean(false)

    /**
     * 各 Activity 当前正在使用的广告
     */
    val currentWorkAdMap = mutableMapOf<Activity, AdInfo>()

}
