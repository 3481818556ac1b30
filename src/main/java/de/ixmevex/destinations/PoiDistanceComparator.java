/*
 * Orders points of interest by straight-line distance to a fixed reference position, nearest
 * first. Names and nulls break ties, so every pair gets an ordering.
 */
package de.ixmevex.destinations;

import android.support.annotation.Nullable;

import java.util.Comparator;

/**
 * A comparator for {@link PointOfInterest}s to compare them by the distance to a position provided
 * in its constructor.
 */
public class PoiDistanceComparator implements Comparator<PointOfInterest> {
    private final double referenceLatitude;
    private final double referenceLongitude;

    public PoiDistanceComparator(double referenceLatitude, double referenceLongitude) {
        this.referenceLatitude = referenceLatitude;
        this.referenceLongitude = referenceLongitude;
    }

    @Override
    public int compare(@Nullable PointOfInterest lhs, @Nullable PointOfInterest rhs) {
        int result;
        if (lhs != null && rhs != null) {
            // getDistanceTo returns -1 for a POI without a coordinate, so such POIs sort ahead of
            // every located one.
            float leftDistance = lhs.getDistanceTo(referenceLatitude, referenceLongitude);
            float rightDistance = rhs.getDistanceTo(referenceLatitude, referenceLongitude);
            result = Float.compare(leftDistance, rightDistance);
            if (result == 0) {
                String lhsDisplayName = lhs.getName();
                String rhsDisplayName = rhs.getName();
                if (lhsDisplayName != null && rhsDisplayName != null) {
                    // Equal distances fall back to case-insensitive name order. For example, two
                    // coordinate-less POIs both at -1, named "cafe" and "Bar", put "Bar" first.
                    result = lhsDisplayName.compareToIgnoreCase(rhsDisplayName);
                } else if (lhsDisplayName != null) {
                    result = -1;
                } else if (rhsDisplayName != null) {
                    result = 1;
                } else {
                    result = 0;
                }
            }
        } else if (lhs != null) {
            // Null POIs, and null names within equal distances, sort after non-null ones.
            result = -1;
        } else if (rhs != null) {
            result = 1;
        } else {
            result = 0;
        }
        return result;
    }
}
