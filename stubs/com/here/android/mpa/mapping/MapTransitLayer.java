// Stands in for the HERE map SDK (com.here.android.mpa), which is not served (a map renderer, router and place search): a plain stand-in.
package com.here.android.mpa.mapping;

/** Which public transport the map shows. */
public class MapTransitLayer {
    public enum Mode {
        NOTHING, STOPS_AND_ACCESSES, EVERYTHING
    }

    private Mode mode = Mode.NOTHING;

    public void setMode(Mode mode) {
        this.mode = mode;
    }
}
