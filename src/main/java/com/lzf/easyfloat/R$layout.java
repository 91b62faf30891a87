/*
 * Holds one int layout resource constant; the private constructor blocks instantiation.
 */
package com.lzf.easyfloat;

public final class R$layout {
  public static final int float_layout = 2131493104;

  private R$layout() {
  }
}
