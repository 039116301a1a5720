package env

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

/**
 * The device checks behind the risk controls: emulator and VPN. One shared instance; the SIM,
 * ADB, developer-options and root checks are read by the callers themselves.
 */
class DeviceEnvChecker {

    /**
     * An emulator is assumed when the build properties carry the markers of the SDK images or of
     * Genymotion.
     */
    fun isEmulator(): Boolean {
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk" == Build.PRODUCT
                || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu")
    }

    /**
     * True when the active network runs over a VPN. Any failure counts as no VPN.
     */
    fun isVpnConnected(context: Context): Boolean {
        return try {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                cm.getNetworkCapabilities(cm.activeNetwork)?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) ?: false
            } else {
                @Suppress("DEPRECATION")
                cm.getNetworkInfo(ConnectivityManager.TYPE_VPN)?.isConnected ?: false
            }
        } catch (t: Throwable) {
            false
        }
    }

    companion object {
        @JvmStatic
        val instance: DeviceEnvChecker by lazy { DeviceEnvChecker() }
    }
}
