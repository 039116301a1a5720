package com.belnotra.core;

/**
 * The private constructor below keeps this holder from being instantiated.
 */
public final class R$color {
  public static int blue = 2131034146;
  public static int bule1 = 2131034153;
  public static int bule2 = 2131034154;
  public static int grey = 2131034185;
  public static int marquee_1 = 2131034190;
  public static int marquee_2 = 2131034191;
  public static int marquee_3 = 2131034192;
  public static int orange = 2131034209;

  private R$color() {
  }
}
