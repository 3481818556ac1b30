// Stands in for the HERE map SDK (com.here.android.mpa), which is not served (a map renderer, router and place search): a plain stand-in.
package com.here.android.mpa.common;

public class GeoBoundingBox {
    private final GeoCoordinate topLeft;
    private final GeoCoordinate bottomRight;

    public GeoBoundingBox(GeoCoordinate topLeft, GeoCoordinate bottomRight) {
        this.topLeft = topLeft;
        this.bottomRight = bottomRight;
    }

    public GeoCoordinate getTopLeft() {
        return topLeft;
    }

    public GeoCoordinate getBottomRight() {
        return bottomRight;
    }

    /** The midpoint of the box's corners. */
    public GeoCoordinate getCenter() {
        return new GeoCoordinate((topLeft.getLatitude() + bottomRight.getLatitude()) / 2,
                (topLeft.getLongitude() + bottomRight.getLongitude()) / 2);
    }

    /** A box of the given width and height in metres around the center. */
    public GeoBoundingBox(GeoCoordinate center, float width, float height) {
        double halfLatitude = height / 2 / 111320.0;
        double halfLongitude = width / 2 / (111320.0 * Math.max(Math.cos(Math.toRadians(center.getLatitude())), 1e-6));
        this.topLeft = new GeoCoordinate(center.getLatitude() + halfLatitude, center.getLongitude() - halfLongitude);
        this.bottomRight = new GeoCoordinate(center.getLatitude() - halfLatitude, center.getLongitude() + halfLongitude);
    }

    /** The smallest box holding this box and the other. */
    public GeoBoundingBox merge(GeoBoundingBox other) {
        return new GeoBoundingBox(
                new GeoCoordinate(Math.max(topLeft.getLatitude(), other.topLeft.getLatitude()),
                        Math.min(topLeft.getLongitude(), other.topLeft.getLongitude())),
                new GeoCoordinate(Math.min(bottomRight.getLatitude(), other.bottomRight.getLatitude()),
                        Math.max(bottomRight.getLongitude(), other.bottomRight.getLongitude())));
    }

    /** The smallest box holding all boxes; null for none. */
    public static GeoBoundingBox mergeBoxes(java.util.List<GeoBoundingBox> boxes) {
        GeoBoundingBox merged = null;
        for (GeoBoundingBox box : boxes) {
            merged = merged == null ? box : merged.merge(box);
        }
        return merged;
    }
}
