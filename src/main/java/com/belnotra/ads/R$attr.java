package com.belnotra.ads;

/**
 * Attribute ids. The same values must appear, in this order, in R$styleable.BaseAdLayout.
 */
public final class R$attr {
    public static int corner_radius = 2130903157;

    public static int left_bottom_corner_radius = 2130903295;

    public static int left_top_corner_radius = 2130903296;

    public static int right_bottom_corner_radius = 2130903352;

    public static int right_top_corner_radius = 2130903353;

    private R$attr() {
    }
}
