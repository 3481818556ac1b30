package de.ixmevex.mbb.util;

/**
 * Converts between degrees and the integer micro-degree form, scaled by one million.
 */
public final class CoordinateUtil {

  // ------------------------------------------------------------------------
  // MARK: - Constants

  private static final double LOCATION_DIVIDER = 1e6;

  /**
   * Private constructor prevents instantiation of this class from outside.
   */
  private CoordinateUtil() {
    // Empty constructor.
  }

  /**
   * Translates MBB coordinate part to double representation.
   * @param coordinate Coordinate part as int value from MBB Api.
   * @return Double representation of coordinate part.
   */
  public static double locationDegrees(int coordinate) {
    // For example 48137154 becomes 48.137154.
    return coordinate / LOCATION_DIVIDER;
  }

  public static int microDegrees(double degrees) {
    // The cast truncates toward zero, so 48.1371549 becomes 48137154 and a round trip can lose
    // sub-micro-degree precision.
    return (int) (degrees * LOCATION_DIVIDER);
  }

}
