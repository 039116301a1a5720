package com.belnotra.core;

/**
 * Drawable ids are kept as mutable static ints. Only the assignment here ties a name to its value,
 * so a rename has to be mirrored wherever the field is referenced.
 */
public final class R$drawable {
  public static int bg_circle_grey = 2131165277;
  public static int bg_fillet_blue = 2131165279;
  public static int bg_fillet_cancel = 2131165280;
  public static int bg_fillet_grey = 2131165281;
  public static int bg_fillet_grey_2 = 2131165282;
  public static int bg_fillet_grey_3 = 2131165283;
  public static int bg_fillet_red = 2131165284;
  public static int bg_fillet_sure = 2131165285;
  public static int bg_fillet_white = 2131165286;
  public static int bg_fillet_yellow = 2131165287;
  public static int bg_grey = 2131165288;
  public static int bg_top_fillet_white = 2131165291;
  public static int close = 2131165302;
  public static int fail_round = 2131165304;
  public static int fv_arrowleft = 2131165313;
  public static int fv_arrowright = 2131165314;
  public static int fv_icon_gb = 2131165315;
  public static int fv_icon_ys = 2131165316;
  public static int fv_logo = 2131165317;
  public static int fv_mg = 2131165318;
  public static int shape_cornerframe = 2131165531;
  public static int webview_back = 2131165536;

  private R$drawable() {
  }
}
