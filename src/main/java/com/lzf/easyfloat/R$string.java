/*
 * Holds one int string resource constant; the private constructor blocks instantiation.
 */
package com.lzf.easyfloat;

public final class R$string {
  public static final int app_name = 2131755055;

  private R$string() {
  }
}
