package com.belnotra.ads.manager

import app.adconfig.AdControlManager
import app.adconfig.isDisabled

/**
 * 风险设备开关，读同意页请求到的广告控制答复（AdControlManager）里的 bns / be / bvpn / badb / bd / br：
 * 与 EnvCheckCoroutine 同一规则（isDisabled）：值为 0 或缺失时开启（该项拦截）。配置同步在首次登录之后才运行，不读它。
 */
class RiskControlConfig private constructor() {

    private fun blocks(code: String): Boolean =
        (AdControlManager.get().adControl ?: emptyList()).isDisabled(code)

    /** 模拟器 */
    fun blocksEmulator(): Boolean = blocks("be")

    /** 无 SIM 卡 */
    fun blocksNoSim(): Boolean = blocks("bns")

    /** VPN */
    fun blocksVpn(): Boolean = blocks("bvpn")

    /** ADB */
    fun blocksAdb(): Boolean = blocks("badb")

    /** 开发者选项 */
    fun blocksDeveloperOptions(): Boolean = blocks("bd")

    /** root */
    fun blocksRoot(): Boolean = blocks("br")

    companion object {
        private val INSTANCE by lazy { RiskControlConfig() }

        @JvmStatic
        fun getInstance(): RiskControlConfig = INSTANCE
    }
}
