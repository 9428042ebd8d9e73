/*
 * Declares custom permission names as static string constants in a nested permission class, for
 * code that needs to reference them.
 */
package com.mellera.android;

public final class Manifest {
  public static final class permission {
    public static final String bitmapService = "mellera.permission.BitmapService";
    public static final String c2dMessage = "com.mellera.android.permission.C2D_MESSAGE";
    public static final String getuiService = "getui.permission.GetuiService.com.mellera.android";
  }
}
