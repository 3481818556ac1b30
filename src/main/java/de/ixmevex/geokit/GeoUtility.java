/*
 * Static geographic helpers: midpoints of two or more coordinates, wrap-around longitude
 * arithmetic, distance in meters, and conversion between decimal degrees and
 * degrees/minutes/seconds. The midpoint methods build on shiftLongitudeBy180 and
 * getMinLngDistance. The DMS display strings and the EXIF writer both go through
 * convertToDms(double), which returns seconds in thousandths. Parsing runs the other way, from an
 * EXIF rational string through convertToDms(String) into signed decimal degrees.
 */
package de.ixmevex.geokit;

import android.location.Location;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.geokit.exception.InvalidCoordinateException;
import de.ixmevex.logger.L;
import de.ixmevex.utility.util.StringUtil;

import java.util.List;

public class GeoUtility {

    private static final String N = "N";
    private static final String S = "S";
    private static final String E = "E";
    private static final String W = "W";

    private GeoUtility() {
    }

    /**
     * @param coordinateLeft Point A
     * @param coordinateRight Point B
     *
     * @deprecated Use getMinLngCenter.
     */
    @NonNull
    @Deprecated
    public static Coordinate getCenter(@NonNull Coordinate coordinateLeft,
                                       @NonNull Coordinate coordinateRight) throws InvalidCoordinateException {
        // Latitude is a plain average; only longitude gets wrap-around handling.
        double latCenter = (coordinateLeft.getLatitude() + coordinateRight.getLatitude()) / 2;
        double lngCenter = getLngCenter(coordinateLeft.getLongitude(), coordinateRight.getLongitude());
        return Coordinate.getCoordinateWithCheck(latCenter, lngCenter);
    }

    /**
     * Calculates the center of a spherical polygon.
     */
    @Nullable
    public static Coordinate getCenter(@NonNull List<Coordinate> coordinates) throws InvalidCoordinateException {
        Coordinate centerCoordinate;

        // An empty list returns null, and a one-element list returns that same Coordinate without
        // validation.
        if (coordinates.isEmpty()) {
            centerCoordinate = null;
        } else if (coordinates.size() == 1) {
            centerCoordinate = coordinates.get(0);
        } else {
            // Each point becomes a unit vector on the sphere (degrees to radians, then cos and
            // sin), and the vectors are averaged. atan2 then turns the mean direction back into
            // latitude and longitude, so points on both sides of the ±180 meridian average
            // correctly.
            double x = 0.0;
            double y = 0.0;
            double z = 0.0;

            for (Coordinate coordinate : coordinates) {
                double latitude = coordinate.getLatitude() * Math.PI / 180;
                double longitude = coordinate.getLongitude() * Math.PI / 180;

                x += Math.cos(latitude) * Math.cos(longitude);
                y += Math.cos(latitude) * Math.sin(longitude);
                z += Math.sin(latitude);
            }

            x = x / coordinates.size();
            y = y / coordinates.size();
            z = z / coordinates.size();

            double centerLong = Math.atan2(y, x);
            double centerSqrt = Math.sqrt(x * x + y * y);
            double centerLat = Math.atan2(z, centerSqrt);

            // Backconversion
            centerLong = centerLong * 180 / Math.PI;
            centerLat = centerLat * 180 / Math.PI;
            centerCoordinate = Coordinate.getCoordinateWithCheck(centerLat, centerLong);
        }
        return centerCoordinate;
    }

    /**
     * Calculates the center of two longitudinal coordinates, that also takes the +/- 180 degree
     * into account. E.g. center longitude of (170, -170) would be -180 (not 0).
     *
     * @param coordinateA Point A
     * @param coordinateB Point B
     * @return Center
     */
    @NonNull
    public static Coordinate getMinLngCenter(@NonNull Coordinate coordinateA,
                                             @NonNull Coordinate coordinateB) throws InvalidCoordinateException {
        double latCenter = (coordinateA.getLatitude() + coordinateB.getLatitude()) / 2;
        double lngCenter = getMinLngCenter(coordinateA.getLongitude(), coordinateB.getLongitude());
        return Coordinate.getCoordinateWithCheck(latCenter, lngCenter);
    }

    /**
     * Treats lngLeft > lngRight as a span crossing the ±180 meridian and moves the plain average
     * to the opposite side. 170 and -170 average 0, which is shifted to -180; 20 and 10 average
     * 15, shifted to -165; 10 and 20 stay at 15.
     */
    public static double getLngCenter(double lngLeft, double lngRight) {
        double lngCenter;
        lngCenter = (lngLeft + lngRight) / 2;
        if (lngLeft > lngRight) {
            lngCenter = shiftLongitudeBy180(lngCenter);
        }
        return lngCenter;
    }

    /**
     * Calculates the center of two longitudinal coordinates. It returns the shorter of the two centers between
     * east-center and west-center. This way -178 and 178 results in -180, and not 0. Note that the result is a valid
     * longitude, i.e. the result never exceeds the -180 to 180 degree interval.
     * @param longitudeA Point A
     * @param longitudeB Point B
     * @return Center
     */
    public static double getMinLngCenter(double longitudeA, double longitudeB) {
        double lngCenterEast = (longitudeA + longitudeB) / 2;
        double lngCenterWest = shiftLongitudeBy180(lngCenterEast);
        double minDistFromLngCenterEast = getMinLngDistance(lngCenterEast, longitudeA);
        double miniDistFromLngCenterWest = getMinLngDistance(lngCenterWest, longitudeA);
        // Picks whichever candidate is nearer to longitudeA by wrap-around distance, and a tie
        // goes to the shifted value. -178 and 178 give east 0 (178 away) and west -180 (2 away),
        // so -180. 0 and 180 give 90 and -90, both 90 away, so -90.
        return minDistFromLngCenterEast < miniDistFromLngCenterWest ? lngCenterEast : lngCenterWest;
    }

    /**
     * Shortest separation when crossing ±180 is allowed: 170 and -170 are 340 apart directly but
     * 20 across the meridian, so 20. This needs the difference to be at most 360.
     */
    public static double getMinLngDistance(double longitudeA, double longitudeB) {
        double directDistance = Math.abs(longitudeA - longitudeB);
        double crossBordersDistance = 360 - directDistance;
        return Math.min(directDistance, crossBordersDistance);
    }

    public static double shiftLongitudeBy180(double longitude) {
        // Adding 360 before % keeps the dividend non-negative for inputs from -360 upward, since
        // Java's % keeps the dividend's sign. 15 maps to -165, -165 maps to 15, and both -180 and
        // 180 map to 0.
        return ((longitude + 360) % 360) - 180;
    }

    public static float getDistanceBetween(@NonNull Coordinate coordinateA, @NonNull Coordinate coordinateB) {
        L.v("calculate distance in meters between '%s' and '%s'", coordinateA.toString(),
                coordinateB.toString());
        // Location.distanceBetween writes the distance in meters into element 0 of this array.
        float[] distanceResult = new float[1];
        Location.distanceBetween(coordinateA.getLatitude(), coordinateA.getLongitude(),
                coordinateB.getLatitude(),
                coordinateB.getLongitude(),
                distanceResult);
        return distanceResult[0];
    }

    @SuppressWarnings("unused")
    @Nullable
    public static String coordinateToDmsString(@Nullable Coordinate coordinate) {
        return coordinateToDmsStringWithSeparator(coordinate, ", ");
    }

    @Nullable
    public static String coordinateToDmsStringWithSeparator(@Nullable Coordinate coordinate, @NonNull String
            separator) {
        String result = null;
        if (coordinate != null) {
            int[] latArray = convertToDms(coordinate.getLatitude());
            int[] lngArray = convertToDms(coordinate.getLongitude());
            String latRef = getExifLatitudeRef(coordinate.getLatitude());
            String lngRef = getExifLongitudeRef(coordinate.getLongitude());
            StringBuilder builder = new StringBuilder();
            // Seconds arrive in thousandths, so they are divided by 1000 and rounded: 48.8584
            // gives 48°51' 30" N. The numbers are unsigned, and the hemisphere letter carries the
            // sign.
            builder.append(latArray[0]).append('°').append(latArray[1]).append("' ").append(Math.round
                    (latArray[2] / 1000.0)).append("\" ").append(latRef);
            builder.append(separator);
            builder.append(lngArray[0]).append('°').append(lngArray[1]).append("' ").append(Math.round
                    (lngArray[2] / 1000.0)).append("\" ").append(lngRef);
            result = builder.toString();
        }
        return result;
    }

    @SuppressWarnings("unused")
    @Nullable
    public static String coordinateToDmsStringInTwoLines(@Nullable Coordinate coordinate) {
        return coordinateToDmsStringWithSeparator(coordinate, StringUtil.NEWLINE);
    }

    public static double convertToDegrees(@NonNull String gpsTagCoordinate, @NonNull String gpsTagReference) {
        double degrees = convertToDegrees(gpsTagCoordinate);
        // Reference letters match regardless of case, and S or W negate. The coordinate is parsed
        // first, so a malformed value throws before an unknown reference is rejected.
        if (gpsTagReference.equalsIgnoreCase(S) || gpsTagReference.equalsIgnoreCase(W)) {
            degrees = - degrees;
        } else if (!gpsTagReference.equalsIgnoreCase(N) && !gpsTagReference.equalsIgnoreCase(E)) {
            throw new IllegalArgumentException("gpsTagReference is no valid GPSLatitudeRef. value is " + gpsTagReference);
        }
        return degrees;
    }

    /**
     * Parses an EXIF rational triple such as "52/1,30/1,1234/100" into [52.0, 30.0, 12.34]. Fewer
     * than three parts or a part without '/' throws ArrayIndexOutOfBoundsException, and
     * non-numeric text throws NumberFormatException. A zero denominator yields Infinity or NaN.
     */
    @NonNull
    public static double[] convertToDms(@NonNull String gpsTagCoordinate) {
        double[] dmsValues = new double[3];
        String[] dmsArray = gpsTagCoordinate.trim().split(",");
        final String[] degreesString = dmsArray[0].split("/");
        final double degreesNum = Double.valueOf(degreesString[0]);
        final double degreesDen = Double.valueOf(degreesString[1]);
        dmsValues[0] = degreesNum / degreesDen;
        final String[] minutesString = dmsArray[1].split("/");
        final double minutesNum = Double.valueOf(minutesString[0]);
        final double minutesDen = Double.valueOf(minutesString[1]);
        dmsValues[1] = minutesNum / minutesDen;
        final String[] secondsString = dmsArray[2].split("/");
        final double secondsNum = Double.valueOf(secondsString[0]);
        final double secondsDen = Double.valueOf(secondsString[1]);
        dmsValues[2] = secondsNum / secondsDen;
        return dmsValues;
    }


    @NonNull
    public static int[] convertToDms(double decimal) {
        // The sign is dropped; callers take the hemisphere from getExifLatitudeRef or
        // getExifLongitudeRef. For 48.8584: degrees 48, minutes 2931.504 % 60 gives 51, and
        // seconds 30.24 becomes 30240 thousandths.
        decimal = Math.abs(decimal);
        final int degrees = (int) decimal;
        final int minutes = (int) ((decimal * 60) % 60);
        final long roundedSeconds = Math.round(((decimal * 3600) % 60) * 1000);
        final int seconds = (int) (roundedSeconds);
        return new int[] {degrees, minutes, seconds};
    }

    @NonNull
    public static String convertToExifFormat(double decimal) {
        int[] dms = convertToDms(decimal);
        // Seconds are written over 1000, so 48.8584 becomes "48/1,51/1,30240/1000". The result is
        // unsigned.
        return String.valueOf(dms[0]) + "/1," + dms[1] + "/1," + dms[2] + "/1000";
    }

    @NonNull
    public static String getExifLatitudeRef(double decimalLatitude) {
        return decimalLatitude >= 0 ? N : S;
    }

    @NonNull
    public static String getExifLongitudeRef(double decimalLongitude) {
        return decimalLongitude >= 0 ? E : W;
    }

    private static double convertToDegrees(@NonNull String gpsTagCoordinate) {
        double[] dms = convertToDms(gpsTagCoordinate);
        // For [52, 30, 12.34]: 52 + 30/60 + 12.34/3600 ≈ 52.503428.
        return dms[0] + dms[1] / 60.0 + dms[2] / 3600.0;
    }

}
