/*
 * Holds zero-length arrays of several element types; only EMPTY_INTS and EMPTY_BYTES are public
 * and final, so other classes can share those two instances.
 */
package com.google.android.m4b.maps.util;

public final class EmptyArrays {
  private static String[] EMPTY_STRINGS = new String[0];
  private static byte[][] EMPTY_BYTE_ARRAYS = new byte[0][];
  private static int CONST_11 = 11;
  private static int CONST_12 = 12;
  private static int CONST_16 = 16;
  private static int CONST_26 = 26;
  private static long[] EMPTY_LONGS = new long[0];
  private static float[] EMPTY_FLOATS = new float[0];
  public static final int[] EMPTY_INTS = new int[0];
  private static double[] EMPTY_DOUBLES = new double[0];
  private static boolean[] EMPTY_BOOLEANS = new boolean[0];
  public static final byte[] EMPTY_BYTES = new byte[0];
}
