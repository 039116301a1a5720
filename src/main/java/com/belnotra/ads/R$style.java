package com.belnotra.ads;

/**
 * Style resource ids that name themes. The framework resolves them; they are not bit flags to
 * combine.
 */
public final class R$style {
    public static int AppTheme = 2131689478;

    public static int DialogNoAnimation = 2131689636;

    public static int DialogTheme = 2131689637;

    public static int hot_start_activity_theme = 2131689838;

    public static int native_inters_ad_dialog = 2131689874;

    private R$style() {
    }
}
