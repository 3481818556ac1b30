// Stands in for the HERE map SDK (com.here.android.mpa), which is not served (a map renderer, router and place search): a plain stand-in.
package com.here.android.mpa.mapping;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

/** Gestures on the map view: taps and long presses go to the listeners. */
public class MapGesture {
    public interface OnGestureListener {
        boolean onTapEvent(PointF point);

        boolean onLongPressEvent(PointF point);

        class OnGestureListenerAdapter implements OnGestureListener {
            @Override
            public boolean onTapEvent(PointF point) {
                return false;
            }

            @Override
            public boolean onLongPressEvent(PointF point) {
                return false;
            }
        }
    }

    private final List<OnGestureListener> listeners = new ArrayList<>();

    /**
     * Priority is ignored: listeners run in the order they were added, not by priority as in the
     * SDK.
     */
    public void addOnGestureListener(OnGestureListener listener, int priority, boolean deliverPinchZoomUpdates) {
        listeners.add(listener);
    }

    public void removeOnGestureListener(OnGestureListener listener) {
        listeners.remove(listener);
    }

    boolean tap(PointF point, boolean longPress) {
        for (OnGestureListener listener : new ArrayList<>(listeners)) {
            if (longPress ? listener.onLongPressEvent(point) : listener.onTapEvent(point)) {
                return true;
            }
        }
        return false;
    }
}
