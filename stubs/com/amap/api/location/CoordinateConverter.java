// Stand-in for amap's CoordinateConverter (com.amap.api.location, not served): converts GPS (WGS-84) points to GCJ-02
// with the published WGS-84 to GCJ-02 formula; points outside China's box are not converted.
package com.amap.api.location;

import android.content.Context;

public class CoordinateConverter {
    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;

    private DPoint point;
    private CoordType from;

    public enum CoordType {
        /**
         * Only GPS exists in this stub, unlike the SDK, whose CoordType also lists other sources
         * such as BAIDU and GOOGLE.
         */
        GPS
    }

    public CoordinateConverter(Context context) {
    }

    public static boolean isAMapDataAvailable(double latitude, double longitude) {
        return longitude >= 72.004 && longitude <= 137.8347 && latitude >= 0.8293 && latitude <= 55.8271;
    }

    public CoordinateConverter coord(DPoint point) {
        this.point = point;
        return this;
    }

    public CoordinateConverter from(CoordType type) {
        this.from = type;
        return this;
    }

    public DPoint convert() throws Exception {
        if (point == null || from == null) {
            throw new IllegalArgumentException("coordinate and type must be set");
        }
        double lat = point.getLatitude();
        double lon = point.getLongitude();
        if (!isAMapDataAvailable(lat, lon)) {
            return new DPoint(lat, lon);
        }
        // The from type is only checked for null, so every point is converted as WGS-84, unlike
        // the SDK, which converts from the type given.
        double dLat = transformLat(lon - 105.0, lat - 35.0);
        double dLon = transformLon(lon - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * Math.PI;
        double magic = Math.sin(radLat);
        magic = 1 - EE * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
        dLon = (dLon * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new DPoint(lat + dLat, lon + dLon);
    }

    private static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLon(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        return ret;
    }
}
