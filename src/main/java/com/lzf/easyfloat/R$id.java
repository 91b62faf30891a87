/*
 * Holds one int resource identifier constant; the private constructor blocks instantiation.
 */
package com.lzf.easyfloat;

public final class R$id {
  public static final int floatingView = 2131296778;

  private R$id() {
  }
}
