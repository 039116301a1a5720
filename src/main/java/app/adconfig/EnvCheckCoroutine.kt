/*
 * Decides whether ads stay enabled after fetching the ad-control settings. On a successful fetch
 * outside debug builds, run checks six device conditions in turn, each paired with a server
 * switch, and reports a bitmask of what it found. A device counts as fraudulent when a switch and
 * its condition are both set. If it is not fraudulent, the privacySwitch control sets the flag.
 * The result goes to the manager first and then to the callback on the main thread.
 */
package app.adconfig

import android.content.Context
import android.content.IntentFilter
import android.provider.Settings
import android.telephony.TelephonyManager
import R.CompositeCallback
import com.belnotra.ads.core.conf.AdControlDTO
import com.belnotra.core.AndroidApplication
import com.belnotra.core.statistics.ReportEventFactory
import device.ActivityHolder
import env.DeviceEnvChecker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/**
 * A switch counts as armed when its value parses to 0; a missing code, a null value or a
 * non-numeric value also returns true, so an absent switch arms its check.
 */
fun List<AdControlDTO>.isDisabled(code: String) = try {
    first { it.code == code }.value!!.toInt() == 0
} catch (t: Throwable) {
    true
}

class EnvCheckCoroutine(private val callback: CompositeCallback, private val manager: AdControlManager) {
    suspend fun run() {
        // Stays true when the request fails, so a failed fetch leaves ads enabled.
        var enabled = true
        manager.requestAdControl().onSuccess { resp ->
            // Makes sure the shared environment checker is initialised
            DeviceEnvChecker.instance
            val data = resp.data
            val isFraud: Boolean = if (AndroidApplication.isDebug) {
                false
            } else {
                val dto = data?.adControl ?: ArrayList()
                // Each check sets one bit for its switch and one for the detected condition; 0x1000 marks fraud
                var testpoint = 0
                // Checks run in order and stop at the first armed switch whose condition holds, so
                // later bits stay 0; an exception in any check yields not-fraud but keeps the bits
                // already set.
                val fraud = runCatching {
                    val bns = dto.isDisabled("bns")
                    // Any SIM state other than ready, such as absent or locked, counts as the
                    // condition.
                    val simCard = (ActivityHolder.context().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).simState != TelephonyManager.SIM_STATE_READY
                    if (bns) {
                        testpoint = testpoint or 0x01
                    }
                    if (simCard) {
                        testpoint = testpoint or 0x02
                    }
                    if (bns && simCard) {
                        return@runCatching true
                    }

                    val be = dto.isDisabled("be")
                    val emulator = DeviceEnvChecker.instance.isEmulator()
                    if (be) {
                        testpoint = testpoint or 0x04
                    }
                    if (emulator) {
                        testpoint = testpoint or 0x08
                    }
                    if (be && emulator) {
                        return@runCatching true
                    }

                    val bvpn = dto.isDisabled("bvpn")
                    val vpn = DeviceEnvChecker.instance.isVpnConnected(AndroidApplication.getApplication())
                    if (bvpn) {
                        testpoint = testpoint or 0x10
                    }
                    if (vpn) {
                        testpoint = testpoint or 0x20
                    }
                    if (bvpn && vpn) {
                        return@runCatching true
                    }


                    val badb = dto.isDisabled("badb")
                    // Registering a null receiver returns the sticky USB state broadcast; a
                    // missing broadcast throws on the null assertion and counts as no adb.
                    val adb = try {
                        val intent = IntentFilter("android.hardware.usb.action.USB_STATE")
                                .apply {
                                    addAction("android.hardware.usb.action.USB_STATE")
                                }.let {
                                    AndroidApplication.getApplication().registerReceiver(null, it)
                                }

                        intent!!.getBooleanExtra("adb", false)
                    } catch (t: Throwable) {
                        false
                    }
                    if (badb) {
                        testpoint = testpoint or 0x40
                    }
                    if (adb) {
                        testpoint = testpoint or 0x80
                    }
                    if (badb && adb) {
                        return@runCatching true
                    }


                    val bd = dto.isDisabled("bd")
                    val developerOpenSwitch = Settings.Global.getInt(ActivityHolder.context().contentResolver, Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) > 0
                    if (bd) {
                        testpoint = testpoint or 0x100
                    }
                    if (developerOpenSwitch) {
                        testpoint = testpoint or 0x200
                    }
                    if (bd && developerOpenSwitch) {
                        return@runCatching true
                    }


                    val br = dto.isDisabled("br")
                    // Root is assumed when a file named su exists in any of these directories.
                    val root = arrayOf(
                            "/system/bin/", "/system/xbin/", "/sbin/", "/system/sd/xbin/",
                            "/system/bin/failsafe/", "/data/local/xbin/", "/data/local/bin/",
                            "/data/local/", "/system/sbin/", "/usr/bin/", "/vendor/bin/"
                    ).any {
                        File(it + "su").exists()
                    }
                    if (br) {
                        testpoint = testpoint or 0x400
                    }
                    if (root) {
                        testpoint = testpoint or 0x800
                    }
                    if (br && root) {
                        return@runCatching true
                    }

                    false
                }.getOrDefault(false)

                // Example: bns armed and no ready SIM stops early with testpoint 0x03, and fraud
                // makes it 0x1003, giving "1000000000011"; the SIM bit alone gives "10", which is
                // padded to "0000000000010" so every report has 13 digits.
                var bin = Integer.toBinaryString(if (fraud) testpoint or 0x1000 else testpoint)
                while (bin.length < 13) {
                    bin = "0$bin"
                }
                ReportEventFactory.make().onEvent("deviceEnvInfo", bin)
                fraud
            }

            // An absent privacySwitch control counts as 1; any other number disables ads.
            if (!isFraud) {
                enabled = (resp.data?.adControl?.firstOrNull { it.code == "privacySwitch" }?.value?.toInt()
                        ?: 1) == 1
            }
        }

        // Set before the callback runs, so code that reads manager.enabled there, or later through
        // requestAdPlatform, sees the new value.
        manager.enabled = enabled

        withContext(Dispatchers.Main) {
            callback.call(manager.enabled)
        }
    }
}
