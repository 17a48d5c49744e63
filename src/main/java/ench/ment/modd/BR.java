/*
 * Integer ids for binding variables, matched by the mapper's reverse-lookup table.
 */
package ench.ment.modd;

public class BR {
  public static final int _all = 0;

  public static final int fragmentListLines = 1;
}
