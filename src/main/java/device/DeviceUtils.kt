/*
 * Holds device-detail helpers and a few ad-related entry points in one singleton object.
 * getRomInfo classifies the ROM once by brand and manufacturer keywords and caches the result. It
 * fills in the version through getSystemProperty, which tries getprop, then build.prop, then
 * reflection on older SDKs, and finally Build.DISPLAY. readOaid reads the OAID under a lock on the
 * AppUtils class and stores the outcome in AppUtils. scheduleTask chooses between a direct bridge
 * call and a registered callback, depending on SdkBridge.state.
 */
package device

import app.ads.AdFailureReporter
import app.ads.delay.AdRequestKey
import app.ads.delay.AdTaskWrapper
import app.ads.factory.AdConfRepository
import app.core.PlatformConfig
import android.content.Context
import android.os.Build
import android.os.Environment
import android.text.TextUtils
import android.util.Log
import bridge.AdBatchHandler
import bridge.AdLoadCallback
import bridge.SdkBridge
import oaid.OaidResult
import util.AppUtils
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.util.Locale
import java.util.Properties
import java.util.regex.Pattern
import rom.RomInfo

// 设备工具类
object DeviceUtils {

    // 检查两个字符串中是否包含任意指定关键字
    fun contains(first: String, second: String, vararg target: String): Boolean {
        // Matching is by case-sensitive substring, so callers pass lowercased text. An empty
        // target list returns false.
        target.forEach {
            if (first.contains(it) || second.contains(it)) return true
        }
        return  false
    }

    /**
     * Set by the first getRomInfo call and never cleared, so the first classification lasts for
     * the whole process.
     */
    private var cachedRomInfo: RomInfo? = null
    /**
     * Context handed to isSupported and load in readOaid. Nothing here assigns it, so it is null
     * until a caller sets it.
     */
    var appContext: Context? = null
    /**
     * Controls only the OAID log lines written by readOaid.
     */
    var logEnabled = true
    // 获取 ROM 信息（结果缓存）
    fun getRomInfo(): RomInfo {
        cachedRomInfo?.let { return it }
        val info = RomInfo()
        // The object is cached before its fields are filled. Each branch below then sets romName
        // and romVersion on this same instance.
        cachedRomInfo = info
        // 获取设备品牌与制造商（安全回退）
        val brand = try {
            // Null, empty or unreadable values become "unknown", so the keyword checks below
            // always receive a non-null lowercase string.
            runCatching {
                Build.BRAND.takeUnless { it.isNullOrEmpty() }?.lowercase() ?: "unknown"
            }.getOrDefault("unknown")
        } catch (_: Throwable) {
            "unknown"
        }
        // 安全获取制造商信息
        val manufacturer = runCatching {
            Build.MANUFACTURER.takeUnless { it.isNullOrEmpty() }?.lowercase() ?: "unknown"
        }.getOrDefault("unknown")
        // Branch order sets priority: when brand and manufacturer name different vendors, the
        // first match in this list wins.
        return when {
            // 华为设备
            contains(brand, manufacturer, "huawei") -> {
                info.romName = "huawei"
                // Keeps only the part after the first underscore. For example, "X_10.0" and
                // "X_10.0_b" both give "10.0". A value with no underscore, or with only a trailing
                // one such as "X_", is kept whole.
                getSystemProperty("ro.build.version.emui").let { emuiVersion ->
                    val parts = emuiVersion.split("_").dropLastWhile { it.isEmpty() }
                    info.romVersion = if (parts.size > 1) {
                        parts[1] // 取下划线后的版本号
                    } else {
                        emuiVersion
                    }
                }
                info
            }
            // Vivo 设备
            contains(brand, manufacturer, "vivo") -> {
                info.romName = "vivo"
                info.romVersion = getSystemProperty("ro.vivo.os.build.display.id")
                info
            }
            // 小米设备
            contains(brand, manufacturer, "xiaomi") -> {
                info.romName = "xiaomi"
                info.romVersion = getSystemProperty("ro.build.version.incremental")
                info
            }
            // Oppo 设备
            contains(brand, manufacturer, "oppo") -> {
                info.romName = "oppo"
                info.romVersion = getSystemProperty("ro.build.version.opporom")
                info
            }
            // 其他设备
            else -> {
                // Other vendors use the lowercased manufacturer as the name. The empty property
                // name makes getSystemProperty skip straight to the Build.DISPLAY step, so the
                // version is the lowercased display string or "unknown".
                info.romName = manufacturer
                info.romVersion = getSystemProperty("")
                info
            }
        }
    }


    // 获取系统属性值
    fun getSystemProperty(propName: String): String {
        // Starts empty so that an empty propName falls through to the Build.DISPLAY step with no
        // lookups.
        var line: String? = ""
        // 属性名为空时跳过属性读取，直接走 Build.DISPLAY 回退
        if (!TextUtils.isEmpty(propName)) {
            var input: BufferedReader? = null
            try {
                // 执行 getprop 命令获取系统属性
                val p = Runtime.getRuntime().exec("getprop " + propName)
                input = BufferedReader(InputStreamReader(p.inputStream), 1024)
                line = input.readLine()
            } catch (_: IOException) {
            } finally {
                try {
                    input?.close()
                } catch (_: IOException) {
                }
            }
            // 读取属性错误回退
            if (line == null) {
                line = ""
            }
            // 兼容代码,读取属性错误回退
            if (TextUtils.isEmpty(line)) {
                try {
                    // 通过解析 /system/build.prop 文件获取属性
                    val prop = Properties()
                    // Loads build.prop from the system root directory. Any exception, such as a
                    // missing or unreadable file, leaves line empty for the next fallback.
                    FileInputStream(
                        File(
                            Environment.getRootDirectory(),
                            "build.prop"
                        )
                    ).use { prop.load(it) }
                    // A missing key returns the empty default, so the reflection step still runs.
                    line = prop.getProperty(propName, "")
                } catch (_: Exception) {
                }

                if (TextUtils.isEmpty(line)) {
                    // 反射调用 SystemProperties类获取属性
                    if (Build.VERSION.SDK_INT < 28) {
                        try {
                            val systemPropsClass = Class.forName("android.os.SystemProperties")
                            val getMethod = systemPropsClass.getMethod("get", String::class.java, String::class.java)
                            // get is static, so the class passed as receiver is ignored. A null
                            // result is caught by the empty checks that follow.
                            line = getMethod.invoke(systemPropsClass, propName, "") as String?
                        } catch (_: Exception) {
                        }
                    }
                }
            }
        }
        // 末次回退使用 Build.DISPLAY
        if (TextUtils.isEmpty(line) || line == "unknown") {
            // Also replaces a literal "unknown" returned by any earlier source, not just an empty
            // value.
            try {
                val display = Build.DISPLAY
                line = if (!TextUtils.isEmpty(display)) {
                    display.lowercase(Locale.getDefault())
                } else {
                    "unknown"
                }
            } catch (_: Throwable) {
                // 捕获 Build.DISPLAY 访问异常，保持 unknown
            }
        }
        // 确保返回值非空
        if (TextUtils.isEmpty(line)) {
            line = "unknown"
        }
        // TextUtils.isEmpty treats null as empty, so line was set above and this assertion cannot
        // fail.
        return line!!
    }

    @JvmStatic
    fun getInstance(): DeviceUtils = this

    // 设备信息，随广告事件上报: 厂商、设备、产品、硬件、系统版本与 ROM
    fun getDeviceInfo(): String {
        // Only romName is taken from RomInfo, which triggers its one-time classification. The
        // other values are read directly from Build and joined as comma-separated key=value pairs
        // in a fixed order.
        val rom = getRomInfo()
        return "manufacturer=${Build.MANUFACTURER},device=${Build.DEVICE},product=${Build.PRODUCT}" +
                ",hardware=${Build.HARDWARE},release=${Build.VERSION.RELEASE},rom=${rom.romName}"
    }

    // 获取 AdFailureReporter 实例
    @JvmStatic
    val adFailureReporter by AdFailureReporter.defaultLazy

    // 获取 AdConfRepository 实例
    @JvmStatic
    val adConfRepository by AdConfRepository.defaultRepository

    // 获取平台配置提供者
    @JvmStatic
    val configProvider by PlatformConfig.DEFAULT_CONF

    // 状态为 2 时立即派发，否则延迟 10000ms 投递
    @JvmStatic
    fun scheduleTask(taskId: Int, task: AdTaskWrapper, requestKey: AdRequestKey) {
        // Only state 2 dispatches right away; any other state waits for the bridge through
        // AdLoadCallback, which reports a failed load after 10000 ms.
        if (SdkBridge.state == 2) {
            val callback = AdBatchHandler(taskId, task)
            SdkBridge.invoke(462338603, taskId, 1, requestKey.toParams(), callback)
            // Returning here keeps the task from also being registered for the deferred path.
            return
        }
        // Unlike the direct path, the request key is passed as an object rather than converted
        // with toParams.
        SdkBridge.register(AdLoadCallback(taskId, task, requestKey), 10000)
    }

    // 读取oaid
    /*
        读取oaid
    */
    fun readOaid(): OaidResult? {
        // Read once before locking. A null context is passed unchanged to isSupported and load.
        val context = appContext
        // All callers lock the same class object, so only one thread reads or writes the provider
        // and the cached result at a time.
        return synchronized(AppUtils::class.java) {
            // Only a cached result with code 0 is reused. Any other cached code, including -1 and
            // 4, leads to a new attempt.
            if (AppUtils.oaidResult != null
                && AppUtils.oaidResult!!.code == 0) {
                AppUtils.oaidResult
            } else {
                if (DeviceUtils.logEnabled) {
                    Log.i("DiveceIdentifier", "read OAID start")
                }
                if (AppUtils.isSupported(context)) {
                    // 复位上次读取的状态
                    AppUtils.oaidProvider!!.resultCode = -1
                    AppUtils.oaidProvider!!.errorMsg = null
                    AppUtils.oaidProvider!!.error = null
                    AppUtils.oaidProvider!!.oaid = null
                    try {
                        AppUtils.oaidProvider!!.load(context)
                    } catch (error: Throwable) {
                        // A throw from load is recorded as code 3, and the throwable is kept for
                        // the log line below.
                        AppUtils.oaidProvider!!.resultCode = 3
                        AppUtils.oaidProvider!!.error = error
                    }
                    var resultCode = AppUtils.oaidProvider!!.resultCode
                    val errorMsg = AppUtils.oaidProvider!!.errorMsg
                    val throwable = AppUtils.oaidProvider!!.error
                    val oaid = AppUtils.oaidProvider!!.oaid
                    if (resultCode == 0) {
                        // 空值或全零的 OAID 视为无效
                        if (TextUtils.isEmpty(oaid) || Pattern.matches(
                                "^[0]+-[0]+-[0]+-[0]+-[0]+$",
                                oaid
                            ) || Pattern.matches("^[0]+$", oaid)
                        ) {
                            resultCode = 4
                        }
                    } else {
                        if (DeviceUtils.logEnabled) {
                            Log.e(
                                "DiveceIdentifier",
                                String.format(
                                    "read OAID fail: resultCode = %d, errorMsg = %s",
                                    resultCode, errorMsg,
                                ),
                                throwable
                            )
                        }
                    }
                    // The raw oaid is stored along with whatever code resulted, including 4, so
                    // callers must check the code before using the value.
                    val oaidResult = OaidResult(resultCode, oaid)
                    AppUtils.oaidResult = oaidResult
                    // The provider is released after a single load. A later retry depends on
                    // isSupported finding a usable provider again.
                    AppUtils.oaidProvider = null
                    AppUtils.oaidResult
                } else {
                    // Unsupported devices get code -1 and no id. Because that code is non-zero,
                    // the next call checks support again.
                    AppUtils.oaidResult = OaidResult(-1, null)
                    AppUtils.oaidResult
                }
            }
        }
    }
}
