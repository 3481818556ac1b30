/*
 * View holder for feedback notifications, which reports that it has no close button.
 */
package de.evrirel.onetouch.inappnotification.notificationtypes;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import de.evrirel.onetouch.inappnotification.notificationtypes.generic.NotificationViewHolder;

public class FeedbackNotificationViewHolder extends NotificationViewHolder {
    //region Construction/Destruction
    public FeedbackNotificationViewHolder(@NonNull View itemView) {
        super(itemView);
    }
    //endregion Construction/Destruction

    //region Overrides
    @Override
    public ImageView getCloseButton() {
        // Returning null means code that wires the close button must skip it for feedback
        // notifications.
        return null;
    }
    //endregion Overrides
}
