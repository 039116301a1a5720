package com.belnotra.core;

/**
 * Holds only static ints; the private constructor blocks instances.
 */
public final class R$dimen {
  public static int auth_text_size = 2131099729;

  private R$dimen() {
  }
}
