/*
 * Integer ids of data-binding variables, where 0 stands for all properties.
 */
package com.talvenor.callshow;

public class BR {
  public static final int _all = 0;

  public static final int clickEventHelper = 1;

  public static final int actionListener = 2;
}
