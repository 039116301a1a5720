package com.belnotra.core;

/**
 * These are reassignable statics; the private constructor stops instantiation, not writes to these
 * values.
 */
public final class R$string {
  public static int ads_core_ver = 2131623985;
  public static int company = 2131624068;
  public static int download = 2131624077;
  public static int health_advice = 2131624112;
  public static int health_advice_content = 2131624113;
  public static int privacy_policy = 2131624233;
  public static int privacy_policy_link = 2131624234;
  public static int sdk_name = 2131624250;
  public static int split_key = 2131624264;
  public static int user_agreement = 2131624395;
  public static int user_agreement_message = 2131624396;
  public static int welcome = 2131624399;

  private R$string() {
  }
}
