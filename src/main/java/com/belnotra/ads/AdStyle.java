/*
 * Defines ad styles, each keyed by an integer id, and resolves an id back to its constant.
 */
package com.belnotra.ads;

public enum AdStyle {
    V1(1),
    V2(2),
    V3(3),
    V4(4),
    MULTI_STYLE(5),
    V11(11),
    V21(21),
    V31(31),


    V40(40),
    V50(50),
    V51(51),
    V52(52),

    ;

    private final int id;

    AdStyle(int _id) {
        id = _id;
    }

    /**
     * Scans the constants in declaration order; an unknown id such as 6 returns _default
     * unchanged.
     */
    public static AdStyle positionById(int id, AdStyle _default) {
        for (AdStyle iPosition : values()) {
            if (iPosition.id == id) return iPosition;
        }
        return _default;
    }
}
