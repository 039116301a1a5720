/*
 * Supplies a value on demand by type: 0 binds the native banner layout to an AdViewHolder, 1
 * returns target itself, 2 reads an id from a platform config, and any other type reads it from an
 * AdControlManager's asset config, giving "-1" when the config or the key is absent.
 */
package app.ads.view

import app.adconfig.AdControlManager
import app.core.PlatformConfig
import com.belnotra.ads.R
import org.json.JSONObject

class AdIdSupplier(
    val target : Any,
    val type : Int
) : () -> Any? {
    override fun invoke(): Any? {
        return  when(type){
            0->{
                val holder = target as AdViewHolder
                holder.bindLayout(R.layout.native_banner_v31)
            }
            1->{
                target
            }
            2->{
                val config = target as PlatformConfig
                val data = config.getPlatformConf()
                data?.optString("id","-1") ?: "-1"
            }
            else->{
                val holder = target as AdControlManager
                val data = holder.assetConfig.value as JSONObject?
                data?.optString("id","-1") ?: "-1"
            }
        }
    }
}
