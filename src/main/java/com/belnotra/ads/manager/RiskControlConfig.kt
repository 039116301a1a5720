package com.belnotra.ads.manager

/**
 * 风险设备开关，读广告控制 bns / be / bvpn / badb / bd / br：与 EnvCheckCoroutine 一样，
 * 值为 0 或缺失时开启（该项拦截）。
 */
class RiskControlConfig private constructor() {

    private fun blocks(code: String): Boolean =
        LeyunAdConfSyncManager.getInstance().readAdControlByCode(code, 0) == 0

    /** 模拟器 */
    fun nBE(): Boolean = blocks("be")

    /** 无 SIM 卡 */
    fun nBNSD(): Boolean = blocks("bns")

    /** VPN */
    fun nBVD(): Boolean = blocks("bvpn")

    /** ADB */
    fun nBAD(): Boolean = blocks("badb")

    /** 开发者选项 */
    fun nBDD(): Boolean = blocks("bd")

    /** root */
    fun nBRD(): Boolean = blocks("br")

    companion object {
        private val INSTANCE by lazy { RiskControlConfig() }

        @JvmStatic
        fun getInstance(): RiskControlConfig = INSTANCE
    }
}
