package com.belnotra.core;

public final class R$style {
  /**
   * leyun_dialog is the theme both DialogTool dialogs are built with.
   */
  public static int leyun_dialog = 2131689839;
  public static int leyun_start_splash = 2131689840;
  public static int webViewToolbarTitle = 2131689875;
  public static int web_view_activity_style = 2131689876;

  private R$style() {
  }
}
