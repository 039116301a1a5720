package com.belnotra.core;

/**
 * Non-final static ints: callers read the value at run time, unlike the copied constants in Const.
 */
public final class R$anim {

  public static int fade_in = 2130771994;
  public static int fade_out = 2130771995;

  private R$anim() {
  }
}
