/*
 * Pairs a center coordinate with a search radius, which TextSearchRequest turns into its location
 * and radius parameters. The 0 to 50000 radius bound is a lint annotation, not checked at runtime.
 */
package de.ixmevex.google.places;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;

import java.io.Serializable;

public class SearchLocation implements Serializable {
    private static final long serialVersionUID = -642826768483579945L;

    @NonNull
    private final Coordinate coordinate;
    @IntRange(from = 0, to = 50000)
    private final int radius;

    public SearchLocation(@NonNull final Coordinate coordinate,
                          @IntRange(from = 0, to = 50_000) final int radius) {
        this.coordinate = coordinate;
        this.radius = radius;
    }

    @NonNull
    Coordinate getCoordinate() {
        return coordinate;
    }

    @IntRange(from = 0, to = 50000)
    int getRadius() {
        return radius;
    }
}
