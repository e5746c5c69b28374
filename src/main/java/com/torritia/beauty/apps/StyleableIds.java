/*
 * Holds seven public constant int arrays grouped as attribute sets, with no methods of its own.
 */
package com.torritia.beauty.apps;

public final class StyleableIds
{
  /**
   * final fixes only each array reference: any caller can overwrite elements, and every other user
   * of the array then sees that change.
   */
  public static final int[] attrsGroupA = {16843003, 16843004, 16843006, 16843009, 16843051, 16843313, 2130772010, 2130772011};
  public static final int[] attrsGroupB = {2130771968, 2130771969, 2130771970};
  public static final int[] attrsGroupC = {2130772012, 2130772013, 2130772014, 2130772015, 2130772016, 2130772017, 2130772018,
      2130772019, 2130772020};
  public static final int[] attrsGroupD = {16842930, 16843049, 2130772004, 2130772005, 2130772006, 2130772007, 2130772008,
      2130772009};
  public static final int[] attrsGroupE = {2130771971, 2130771972, 2130771973, 2130771974, 2130771975, 2130771976, 2130771977,
      2130771978, 2130771979, 2130771980, 2130771981, 2130771982, 2130771983, 2130771984};
  public static final int[] attrsGroupF = {2130771985, 2130771986, 2130771987, 2130771988};
  public static final int[] attrsGroupG = {2130771989, 2130771990, 2130771991, 2130771992, 2130771993, 2130771994, 2130771995,
      2130771996, 2130771997, 2130771998, 2130771999};
}
