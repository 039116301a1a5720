/*
 * Supplies configuration on demand as a zero-argument function object. Type 0 builds a
 * PlatformConfig. Any other type reads a JSON asset as UTF-8 and parses it. Any read or parse
 * failure yields null. The shared loaderFactory uses type 0.
 */
package app.core

import com.belnotra.core.AndroidApplication
import kotlin.jvm.internal.Lambda
import org.json.JSONObject

class ConfigLoader(arity: Int, val type: Int) : Lambda<Any?>(arity), Function0<Any?>{
    override fun invoke(): Any? {
        return when (type)
        {
            0 -> PlatformConfig()
            else -> try {
                JSONObject( // 解析JSON字符串为对象
                    AndroidApplication.getApplication().assets
                    .open("LeyunAdConf.json") // 打开json文件 平台配置路径
                    .use { it.readBytes() }
                    .toString(Charsets.UTF_8) // 转换成字符串
                ) // 读取文件内容
            } catch (_: Throwable) { null }
        }
    }
    companion object {
        @JvmField
        val loaderFactory = ConfigLoader(0, 0)
    }
}
