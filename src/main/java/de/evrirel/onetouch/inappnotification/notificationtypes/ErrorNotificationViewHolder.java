/*
 * View holder for error notifications, which adds nothing to the generic notification view holder.
 */
package de.evrirel.onetouch.inappnotification.notificationtypes;

import android.support.annotation.NonNull;
import android.view.View;

import de.evrirel.onetouch.inappnotification.notificationtypes.generic.NotificationViewHolder;

public class ErrorNotificationViewHolder extends NotificationViewHolder {
    //region Construction/Destruction
    public ErrorNotificationViewHolder(@NonNull View itemView) {
        super(itemView);
    }
    //endregion Construction/Destruction
}
