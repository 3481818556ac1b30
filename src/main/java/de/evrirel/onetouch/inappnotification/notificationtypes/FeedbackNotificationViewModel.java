/*
 * Short feedback notification with a title only. It has no message or function link, and its
 * dismiss delay defaults to two seconds.
 */
package de.evrirel.onetouch.inappnotification.notificationtypes;

import android.support.annotation.NonNull;

import de.evrirel.onetouch.inappnotification.notificationtypes.generic.NotificationViewModel;

public class FeedbackNotificationViewModel extends NotificationViewModel {
    //region Properties
    private static final int DISMISS_AFTER_MILLISECONDS = 2000;
    //endregion Properties

    //region Construction/Destruction
    public FeedbackNotificationViewModel(@NonNull String title, int dismissAfterMilliseconds, boolean functionLinkAutoDismiss) {
        // The sixth argument is false here, whereas error and information notifications pass true,
        // and the delay fills the last slot.
        super(title, null, null, functionLinkAutoDismiss, true, false, dismissAfterMilliseconds);
    }

    public FeedbackNotificationViewModel(@NonNull String title, int dismissAfterMilliseconds) {
        super(title, null, null, true, true, false, dismissAfterMilliseconds);
    }

    public FeedbackNotificationViewModel(@NonNull String title) {
        // For example, new FeedbackNotificationViewModel("Saved") chains to a 2000 ms delay with
        // functionLinkAutoDismiss true.
        this(title, DISMISS_AFTER_MILLISECONDS);
    }
    //endregion Construction/Destruction
}
