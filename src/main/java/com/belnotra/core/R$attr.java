package com.belnotra.core;

/**
 * Each value here reappears in R$styleable's arrays; changing one means changing the matching
 * array entry too.
 */
public final class R$attr {
  public static int auto = 2130903086;
  public static int border_color = 2130903103;
  public static int border_width = 2130903104;
  public static int color = 2130903133;
  public static int corner_radius = 2130903157;
  public static int direction = 2130903165;
  public static int leftBottom_corner_radius = 2130903293;
  public static int leftTop_corner_radius = 2130903294;
  public static int radius = 2130903344;
  public static int rightBottom_corner_radius = 2130903350;
  public static int rightTop_corner_radius = 2130903351;
  public static int type = 2130903443;

  private R$attr() {
  }
}
