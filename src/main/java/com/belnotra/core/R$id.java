package com.belnotra.core;

/**
 * DialogTool looks up terms_and_conditions_title, terms_and_conditions_back and
 * terms_and_conditions_web_content inside the inflated terms_and_conditions_display_page.
 * findViewById returns null for an id that isn't in that layout. The back view is used without a
 * null check, so terms_and_conditions_back must be present there.
 */
public final class R$id {
  public static int age_appropriate_tips = 2131230787;
  public static int agree = 2131230788;
  public static int auth_content = 2131230818;
  public static int bg = 2131230828;
  public static int big_window_layout = 2131230829;
  public static int bottom = 2131230832;
  public static int btn1 = 2131230835;
  public static int btn_continue = 2131230838;
  public static int btn_feedback_submit = 2131230839;
  public static int btn_quit = 2131230842;
  public static int circle = 2131230857;
  public static int content = 2131230864;
  public static int copyright_info = 2131230866;
  public static int et_feedback_content = 2131230885;
  public static int feed_back = 2131230897;
  public static int float_menu_logo_view = 2131230912;
  public static int float_menu_view_content = 2131230913;
  public static int floating_menu_div = 2131230922;
  public static int game_content = 2131230925;
  public static int game_title = 2131230926;
  public static int health_content = 2131230931;
  public static int hint = 2131230932;
  public static int left = 2131230958;
  public static int leyun_game_logo_content = 2131230962;
  public static int moreExciting = 2131231309;
  public static int net_tip = 2131231344;
  public static int other_text_container = 2131231358;
  public static int oval = 2131231359;
  public static int permission_btn_agree_check = 2131231378;
  public static int permission_content = 2131231380;
  public static int privacy_policy = 2131231382;
  public static int private_ec = 2131231383;
  public static int private_fb = 2131231384;
  public static int private_iv = 2131231385;
  public static int rb_problem_feedback = 2131231394;
  public static int rb_product_suggestion = 2131231395;
  public static int re_call = 2131231396;
  public static int refuse = 2131231397;
  public static int rg_problem_type = 2131231398;
  public static int right = 2131231399;
  public static int round = 2131231404;
  public static int soft_number_content = 2131231432;
  public static int splash_container = 2131231435;
  public static int terms_and_conditions_back = 2131231461;
  public static int terms_and_conditions_title = 2131231462;
  public static int terms_and_conditions_web_content = 2131231463;
  public static int title = 2131231470;
  public static int title_stub = 2131231473;
  public static int toolbar = 2131231475;
  public static int top = 2131231476;
  public static int tv1 = 2131231479;
  public static int tv2 = 2131231480;
  public static int tv3 = 2131231481;
  public static int tv_and = 2131231482;
  public static int tv_go_privacy_policy_page = 2131231483;
  public static int tv_go_user_agreement_page = 2131231484;
  public static int tv_msg1 = 2131231486;
  public static int user_agreement = 2131231496;
  public static int user_iv = 2131231497;
  public static int view_content = 2131231504;
  public static int web_view = 2131231510;
  public static int wv_webview = 2131231524;

  private R$id() {
  }
}
