/*
 * Hosts popup notification views as children and records, for each PopupNotification, the view it
 * added. PopupNotification's show and dismiss call the package-private add and remove methods, and
 * isShowing asks the map. The touch interception dismisses auto-dismiss popups when the user
 * touches outside their text area.
 */
package de.ixmevex.quartettuikit.widget.popupnotification;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import de.ixmevex.quartettuikit.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PopupNotificationLayout extends FrameLayout {
    /**
     * The key is the popup and the value is the view currently added for it, kept so a re-shown
     * popup's old view can still be removed.
     */
    @NonNull
    private final Map<PopupNotification, View> popupNotifications;

    // Constructors

    public PopupNotificationLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        popupNotifications = new HashMap<>();
    }

    public PopupNotificationLayout(@NonNull Context context) {
        this(context, null);
    }

    public PopupNotificationLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PopupNotificationLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    // Lifecycle

    @Override
    public boolean onInterceptTouchEvent(@NonNull MotionEvent motionEvent) {
        // Touches are intercepted whenever at least one showing popup has auto-dismiss enabled, so
        // children do not receive them, even when the touch lands inside the popup. If popups are
        // showing but none auto-dismisses, the method returns false without consulting super.
        boolean touchEventHandled = false;

        if (!popupNotifications.isEmpty()) {
            // iterate over a copy because dismissing removes entries from the map
            for (PopupNotification popupNotification : new ArrayList<>(popupNotifications.keySet())) {
                if (popupNotification.isAutoDismissOnTouchOutside()) {
                    View textView = popupNotifications.get(popupNotification).findViewById(R.id.popup_notification_text_view);
                    Rect textViewRect = new Rect();
                    textView.getGlobalVisibleRect(textViewRect);

                    // The raw coordinates and getGlobalVisibleRect are compared directly, which
                    // assumes both are in the same screen-based space.
                    boolean userClickedNotTextView = !textViewRect.contains((int) motionEvent.getRawX(), (int) motionEvent.getRawY());
                    if (userClickedNotTextView) {
                        // Dismissing removes this entry from the map during the loop, which is why
                        // the loop walks a copy.
                        popupNotification.dismiss(this);
                    }

                    touchEventHandled = true;
                }
            }
        } else {
            touchEventHandled = super.onInterceptTouchEvent(motionEvent);
        }

        return touchEventHandled;
    }

    // Package private methods

    void addPopupNotification(@NonNull PopupNotification popupNotification) {
        // Showing the same popup again replaces its earlier view. The popup already holds the view
        // that show just inflated, so the stored old view is the one removed.
        if (popupNotifications.containsKey(popupNotification)) {
            removeView(popupNotifications.get(popupNotification));
        }

        addView(popupNotification.getPopupNotificationView());
        // The view stored here is read back later in onInterceptTouchEvent to find the popup's
        // text view for hit testing.
        popupNotifications.put(popupNotification, popupNotification.getPopupNotificationView());
    }

    void removePopupNotification(@NonNull PopupNotification popupNotification) {
        // This relies on the popup still holding its view; dismiss calls this before clearing that
        // field.
        removeView(popupNotification.getPopupNotificationView());
        popupNotifications.remove(popupNotification);
    }

    boolean containsPopupNotification(@NonNull PopupNotification popupNotification) {
        return popupNotifications.containsKey(popupNotification);
    }
}
