package com.belnotra.core;

/**
 * showTermsAndConditionsDialog inflates terms_and_conditions_display_page and expects the three
 * terms_and_conditions_* ids inside it. showLyDialog accepts any layout id from this class.
 */
public final class R$layout {
  public static int activity_agreement_auth = 2131427356;
  public static int activity_game_content = 2131427357;
  public static int activity_splash_content = 2131427358;
  public static int activity_webview = 2131427359;
  public static int company_soft_number_page = 2131427363;
  public static int dialog_feedback = 2131427365;
  public static int dialog_not_net_update = 2131427367;
  public static int dialog_recall_user_agreement = 2131427369;
  public static int dialog_request_agreement_auth = 2131427370;
  public static int dialog_request_premissions = 2131427371;
  public static int dialog_user_agreement = 2131427372;
  public static int float_window_big = 2131427373;
  public static int floating_menu = 2131427374;
  public static int leyun_exit = 2131427378;
  public static int leyun_logo_page = 2131427379;
  public static int terms_and_conditions_display_page = 2131427539;
  /**
   * webview的activity
   */
  public static int web_activity_main = 2131427541;

  private R$layout() {
  }
}
