package com.belnotra.ads;

/**
 * Index constants into the TypedArray obtained with the BaseAdLayout array.
 */
public final class R$styleable {
    public static int BaseAdLayout_corner_radius = 0;

    public static int BaseAdLayout_left_bottom_corner_radius = 1;

    public static int BaseAdLayout_left_top_corner_radius = 2;

    public static int BaseAdLayout_right_bottom_corner_radius = 3;

    public static int BaseAdLayout_right_top_corner_radius = 4;

    /**
     * Entry i must be the attribute whose index constant equals i. For example, BaseAdLayout[4] is
     * 2130903353, which is R$attr.right_top_corner_radius. Reordering the array without the
     * constants reads the wrong radius.
     */
    public static int[] BaseAdLayout = {2130903157, 2130903295, 2130903296, 2130903352, 2130903353};

    private R$styleable() {
    }
}
