/*
 * ViewPager whose two touch entry points catch an IllegalArgumentException thrown by the base
 * ViewPager and log it as a warning instead of letting it propagate. When the exception is caught,
 * the event is reported as neither handled nor intercepted.
 */
package de.evrirel.onetouch.viewpager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import de.ixmevex.logger.L;

public class MultitouchWorkaroundViewPager extends ViewPager {

    public MultitouchWorkaroundViewPager(@NonNull Context context) {
        super(context);
    }

    public MultitouchWorkaroundViewPager(@NonNull Context context,
                                         @NonNull AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(@NonNull MotionEvent ev) {
        // Stays false when the superclass throws, so the event is reported as not consumed and the
        // view hierarchy can pass it on.
        boolean result = false;
        try {
            result = super.onTouchEvent(ev);
        }
        catch (IllegalArgumentException iae) {
            L.w(iae, "onTouchEvent(): Avoided app crash caused of Android ViewPager bug.");
        }
        return result;
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull MotionEvent ev) {
        // Returning false after a failure leaves the event with the child views instead of taking
        // it over for paging.
        boolean result = false;
        try {
            result = super.onInterceptTouchEvent(ev);
        }
        catch (IllegalArgumentException iae) {
            L.w(iae, "onInterceptTouchEvent(): Avoided app crash caused of Android ViewPager bug.");
        }
        return result;
    }
}
