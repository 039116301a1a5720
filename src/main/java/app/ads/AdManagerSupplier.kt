/*
 * Builds one of twenty kinds of result chosen by an integer index fixed at construction, so a
 * single class can serve as many zero-argument factories. Index 0 builds an AdManager, 1 through
 * 16 each read a floating interval time from the sync manager under its own key, 17 and 18 build a
 * failure reporter and a frequency controller, and every other index builds a Gson instance. The
 * companion holds one shared instance for each index from 0 to 19, so callers use these constants
 * instead of constructing their own.
 */
package app.ads

import com.google.gson.GsonBuilder
import com.belnotra.ads.manager.AdConsumeWeights

// 使用主构造函数接收索引参数
class AdManagerSupplier(private val index: Int) : () -> Any {
    companion object {
        @JvmField
        val MANAGER_FACTORY = AdManagerSupplier(0)

        @JvmField
        val SBADIT_INTERVAL = AdManagerSupplier(1)

        @JvmField
        val SCBADIT_INTERVAL = AdManagerSupplier(2)

        @JvmField
        val SIADIT_INTERVAL = AdManagerSupplier(3)

        @JvmField
        val SCIADIT_INTERVAL = AdManagerSupplier(4)

        @JvmField
        val SNADIT_INTERVAL = AdManagerSupplier(5)

        @JvmField
        val SCNADIT_INTERVAL = AdManagerSupplier(6)

        @JvmField
        val SNIADIT_INTERVAL = AdManagerSupplier(7)

        @JvmField
        val SCNIADIT_INTERVAL = AdManagerSupplier(8)

        @JvmField
        val SNTADIT_INTERVAL = AdManagerSupplier(9)

        @JvmField
        val SCNTADIT_INTERVAL = AdManagerSupplier(10)

        @JvmField
        val SNTIADIT_INTERVAL = AdManagerSupplier(11)

        @JvmField
        val SCNTIADIT_INTERVAL = AdManagerSupplier(12)

        @JvmField
        val SRADIT_INTERVAL = AdManagerSupplier(13)

        @JvmField
        val SCRADIT_INTERVAL = AdManagerSupplier(14)

        @JvmField
        val SSADIT_INTERVAL = AdManagerSupplier(15)

        @JvmField
        val SCSADIT_INTERVAL = AdManagerSupplier(16)

        @JvmField
        val REPORTER_FACTORY = AdManagerSupplier(17)

        @JvmField
        val LOADER_FACTORY = AdManagerSupplier(18)

        /**
         * Index 19 has no branch of its own in invoke and is handled by the else branch.
         */
        @JvmField
        val GSON_FACTORY = AdManagerSupplier(19)
    }

    override fun invoke(): Any {
        // The return type is Any, so each caller must cast the result to what its index produces,
        // for example AdManager for index 0.
        return when (index) {
            0 -> AdManager()
            // Each interval branch passes -1L as the default argument of readFloatingIntervalTime.
            1 -> AdConsumeWeights.getSyncManager().readFloatingIntervalTime("sbadit", -1L)
            2 -> AdConsumeWeights.getSyncManager().readFloatingIntervalTime("scbadit", -1L)
            3 -> AdConsumeWeights.getSyncManager().readFloatingIntervalTime("siadit", -1L)
            4 -> AdConsumeWeights.getSyncManager().readFloatingIntervalTime("sciadit", -1L)
            5 -> AdConsumeWeights.getSyncManager().readFloatingIntervalTime("snadit", -1L)
            6 -> AdConsumeWeights.getSyncManager().readFloatingIntervalTime("scnadit", -1L)
            7 -> AdConsumeWeights.getSyncManager().readFloatingIntervalTime("sniadit", -1L)
            8 -> AdConsumeWeights.getSyncManager().readFloatingIntervalTime("scniadit", -1L)
            9 -> AdConsumeWeights.getSyncManager().readFloatingIntervalTime("sntadit", -1L)
            10 -> AdConsumeWeights.getSyncManager().readFloatingIntervalTime("scntadit", -1L)
            11 -> AdConsumeWeights.getSyncManager().readFloatingIntervalTime("sntiadit", -1L)
            12 -> AdConsumeWeights.getSyncManager().readFloatingIntervalTime("scntiadit", -1L)
            13 -> AdConsumeWeights.getSyncManager().readFloatingIntervalTime("sradit", -1L)
            14 -> AdConsumeWeights.getSyncManager().readFloatingIntervalTime("scradit", -1L)
            15 -> AdConsumeWeights.getSyncManager().readFloatingIntervalTime("ssadit", -1L)
            16 -> AdConsumeWeights.getSyncManager().readFloatingIntervalTime("scsadit", -1L)
            17 -> AdFailureReporter()
            18 -> AdFrequencyController()
            else -> GsonBuilder().apply {
                this.disableHtmlEscaping()
            }.create()
        }
    }
}
