/*
 * Gives each data-binding variable name a fixed integer id. The binding classes compare against
 * these ids in setVariable to choose which setter to call.
 */
package com.baijiayun.liveuibase;

public class BR {
  public static final int _all = 0;

  public static final int chatFragment = 4;

  public static final int checkUnique = 5;

  public static final int errorFragment = 7;

  public static final int errorModel = 3;

  public static final int handsupViewModel = 1;

  public static final int loadingFragment = 6;

  public static final int message = 8;

  public static final int pptviewmodel = 10;

  public static final int user = 9;

  public static final int viewmodel = 2;
}
