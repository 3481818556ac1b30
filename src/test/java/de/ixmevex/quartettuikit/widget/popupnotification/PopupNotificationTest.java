/*
 * Checks a PopupNotification shown inside a PopupNotificationLayout. The builder sets the target
 * view, the message, the background colour and dismissal on an outside touch. show attaches the
 * popup to the layout, and a touch far away dismisses it. onInterceptTouchEvent is called
 * directly, so no real touch dispatch is needed.
 */
package de.ixmevex.quartettuikit.widget.popupnotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import de.ixmevex.quartettuikit.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PopupNotificationTest {

    @Test
    public void aColouredPopupShowsItsMessageAndATouchOutsideDismissesIt() {
        Application context = RuntimeEnvironment.getApplication();
        PopupNotificationLayout layout = new PopupNotificationLayout(context);
        View target = new View(context);
        layout.addView(target);
        PopupNotification popup = new PopupNotification.Builder()
                .pointing(target)
                .message("Hint")
                .withBackgroundColor(android.R.color.black)
                .autoDismissOnTouchOutside(true)
                .build();

        popup.show(layout);
        assertTrue(popup.isShowing(layout));
        // The message is looked up in the popup's own view by its text view id, confirming the
        // builder's text reached it.
        TextView textView = (TextView) popup.getPopupNotificationView().findViewById(R.id.popup_notification_text_view);
        assertEquals("Hint", textView.getText().toString());

        // A down event at 5000,5000 serves as a point outside the popup; the layout intercepts it
        // by returning true and dismisses the popup.
        assertTrue(layout.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5000, 5000, 0)));
        assertFalse(popup.isShowing(layout));
    }
}
