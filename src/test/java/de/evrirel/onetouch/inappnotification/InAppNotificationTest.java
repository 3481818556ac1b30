package de.evrirel.onetouch.inappnotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import de.evrirel.onetouch.MainActivity;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.event.EventHandler;
import de.evrirel.onetouch.inappnotification.listeners.OnNotificationCloseListener;
import de.evrirel.onetouch.inappnotification.listeners.OnNotificationFunctionLinkClickListener;
import de.evrirel.onetouch.inappnotification.notificationtypes.FunctionLink;
import de.evrirel.onetouch.inappnotification.notificationtypes.InformationNotificationViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Notifications inside the app: shown over the screen, closed, followed by their link, or timed out. */
@RunWith(RobolectricTestRunner.class)
public class InAppNotificationTest {

    private RecyclerView list;

    @Before
    public void startApp() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("use_local_strings", true).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        ShadowLooper.idleMainLooper();
        list = activity.findViewById(R.id.notificationRecyclerView);
    }

    private View shownItem() {
        ShadowLooper.idleMainLooper();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.getChildAt(0);
    }

    @Test
    public void notificationIsShownAndClosedByItsButton() {
        final boolean[] closed = {false};
        InformationNotificationViewModel notification = new InformationNotificationViewModel("Title", "Message");
        notification.setOnCloseListener(new OnNotificationCloseListener() {
            @Override
            public void onClosed() {
                closed[0] = true;
            }
        });

        InAppNotificationManager.getInstance().addNotification(notification);
        View item = shownItem();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Message", ((TextView) item.findViewById(R.id.textView_notification_item_message)).getText().toString());

        item.findViewById(R.id.linearLayout_notification_item_close_button_container).performClick();
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(closed[0]);
    }

    @Test
    public void functionLinkRunsAndDismissesTheNotification() {
        final boolean[] followed = {false};
        InformationNotificationViewModel notification = new InformationNotificationViewModel("Title", "Message",
                new FunctionLink("Open", new OnNotificationFunctionLinkClickListener() {
                    @Override
                    public void onClicked(@Nullable EventHandler eventHandler) {
                        followed[0] = true;
                    }
                }));
        InAppNotificationManager.getInstance().addNotification(notification);

        TextView link = shownItem().findViewById(R.id.textView_notification_item_function_link_button);
        assertEquals("Open", link.getText().toString());
        link.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(followed[0]);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void duplicatesCanBeRefusedAndTimedNotificationsGoAway() {
        InformationNotificationViewModel notification = new InformationNotificationViewModel("Title", "Message");
        notification.setDismissAfterMilliseconds(3000);
        InAppNotificationManager.getInstance().addNotification(notification, false);
        InAppNotificationManager.getInstance().addNotification(notification, false);
        ShadowLooper.idleMainLooper();
        assertEquals(1, list.getAdapter().getItemCount());

        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
