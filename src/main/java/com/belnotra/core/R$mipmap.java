package com.belnotra.core;

/**
 * Entries are in alphabetical order, so age_12 comes before age_3; the order here says nothing
 * about age order.
 */
public final class R$mipmap {
  public static int age_12 = 2131558401;
  public static int age_16 = 2131558402;
  public static int age_18 = 2131558403;
  public static int age_3 = 2131558404;
  public static int age_7 = 2131558405;
  public static int age_8 = 2131558406;
  public static int age_appropriate_tips = 2131558407;
  public static int company_content = 2131558411;
  public static int health_advice = 2131558412;
  public static int icon_device_round = 2131558415;
  public static int icon_location_round = 2131558416;
  public static int icon_storage_round = 2131558417;
  public static int update_net_bg = 2131558457;

  private R$mipmap() {
  }
}
