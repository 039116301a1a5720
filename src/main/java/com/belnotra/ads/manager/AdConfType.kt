package com.belnotra.ads.manager

/**
 * 用户分群：ML 买量（拉 get_ad_space_config），NATURE 自然量（拉 get_nature_ad_space_config）。
 */
enum class AdConfType {
    ML,
    NATURE
}
