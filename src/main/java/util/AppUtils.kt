package util

import android.content.Context
import android.os.Build
import device.DeviceUtils
import oaid.OaidResult

/**
 * Device helpers: the OAID provider and its last result, emulator and VPN checks, device info.
 */
object AppUtils {

    /**
     * Last OAID result; DeviceUtils.readOaid() reuses it only when its code is 0.
     */
    @JvmField
    var oaidResult: OaidResult? = null

    /**
     * Provider for the next read; DeviceUtils.readOaid() drops it after reading.
     */
    @JvmField
    var oaidProvider: OaidProvider? = null

    /**
     * Reads the OAID through the system's identifier service
     * (com.android.id.impl.IdProviderImpl, present on MIUI and other ROMs).
     */
    class OaidProvider {
        var resultCode: Int = -1
        var errorMsg: String? = null
        var error: Throwable? = null
        var oaid: String? = null

        fun load(context: Context?) {
            val providerClass = Class.forName(ID_PROVIDER_CLASS)
            val provider = providerClass.getDeclaredConstructor().newInstance()
            val value = providerClass.getMethod("getOAID", Context::class.java).invoke(provider, context)
            oaid = value as String?
            resultCode = 0
        }
    }

    private const val ID_PROVIDER_CLASS = "com.android.id.impl.IdProviderImpl"

    /**
     * True when the identifier service exists; creates the provider for the next read.
     */
    fun isSupported(context: Context?): Boolean {
        if (context == null) {
            return false
        }
        val supported = runCatching { Class.forName(ID_PROVIDER_CLASS) }.isSuccess
        if (supported && oaidProvider == null) {
            oaidProvider = OaidProvider()
        }
        return supported
    }

    class AppInfo(val imei: String, val brand: String, val model: String, val osName: String)

    /**
     * Device fields for reports. The IMEI is not readable by apps on current Android: empty.
     */
    fun getAppInfo(): AppInfo {
        return AppInfo("", Build.BRAND ?: "", Build.MODEL ?: "", DeviceUtils.getRomInfo().romName)
    }

    /**
     * The shared ad show manager (AdManager.defaultLazy); MiAdLoader runs the SDK setup in its
     * scope.
     */
    @JvmStatic
    fun getAdManager(): app.ads.AdManager = app.ads.AdManager.defaultLazy.value as app.ads.AdManager
}
