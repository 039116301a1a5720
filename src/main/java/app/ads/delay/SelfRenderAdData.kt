package app.ads.delay

import android.app.Activity
import com.belnotra.ads.AdType
import com.belnotra.core.tool.MapWrapper

/**
 * One SelfRender placement as its ad API sees it: the activity and the placement options.
 */
class SelfRenderAdData(
    @JvmField val activity: Activity,
    @JvmField val params: MapWrapper,
) : AdInfo {
    override fun getAdType(): AdType = params.opt("adType", AdType.FAILED_AD)

    override fun getPlacementId(): String = params.opt("ad_placement_id", "")
}
