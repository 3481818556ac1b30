// Stands in for the HERE map SDK (com.here.android.mpa), which is not served (a map renderer, router and place search): a plain stand-in.
package com.here.android.mpa.mapping;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.here.android.mpa.common.CopyrightLogoPosition;

import java.util.ArrayList;
import java.util.List;

/**
 * An empty view (no renderer) that shows a Map: it hands its size to the map and its render
 * listeners, and taps and long presses to the map gesture listeners.
 */
public class MapView extends FrameLayout {
    private final List<OnMapRenderListener> renderListeners = new ArrayList<>();
    private final MapGesture mapGesture = new MapGesture();
    private final GestureDetector gestureDetector;
    private Map map;
    private CopyrightLogoPosition copyrightLogoPosition = CopyrightLogoPosition.BOTTOM_CENTER;
    private Rect copyrightBoundaryRect;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return mapGesture.tap(new PointF(e.getX(), e.getY()), false);
            }

            @Override
            public void onLongPress(MotionEvent e) {
                mapGesture.tap(new PointF(e.getX(), e.getY()), true);
            }
        });
    }

    public void setMap(Map map) {
        this.map = map;
        if (map != null) {
            map.width = getWidth();
            map.height = getHeight();
        }
    }

    public Map getMap() {
        return map;
    }

    public MapGesture getMapGesture() {
        return mapGesture;
    }

    public void addOnMapRenderListener(OnMapRenderListener listener) {
        renderListeners.add(listener);
        if (getWidth() > 0 && getHeight() > 0) {
            listener.onSizeChanged(getWidth(), getHeight());
        }
    }

    public void removeOnMapRenderListener(OnMapRenderListener listener) {
        renderListeners.remove(listener);
    }

    public void setCopyrightLogoPosition(CopyrightLogoPosition position) {
        copyrightLogoPosition = position;
    }

    public void setCopyrightBoundaryRect(Rect rect) {
        if (rect.width() < 0 || rect.height() < 0) {
            throw new IllegalArgumentException("invalid rect " + rect);
        }
        copyrightBoundaryRect = rect;
    }

    /**
     * Empty here: nothing renders, so there is no render loop to resume or pause as in the SDK.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    /** As the SDK's render loop does, the new size reaches the render listeners after the layout pass. */
    @Override
    protected void onSizeChanged(final int w, final int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (map != null) {
            map.width = w;
            map.height = h;
        }
        post(new Runnable() {
            @Override
            public void run() {
                for (OnMapRenderListener listener : new ArrayList<>(renderListeners)) {
                    listener.onSizeChanged(w, h);
                }
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
