/*
 * Information notification model whose constructors pass the same fixed values to the generic
 * notification model as error notifications do.
 */
package de.evrirel.onetouch.inappnotification.notificationtypes;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.inappnotification.notificationtypes.generic.NotificationViewModel;

public class InformationNotificationViewModel extends NotificationViewModel {
    //region Properties
    // NO ADDITIONAL PROPERTIES
    //endregion Properties

    //region Construction/Destruction
    public InformationNotificationViewModel(@NonNull String title, @Nullable String message, @Nullable FunctionLink functionLink, boolean functionLinkAutoDismiss) {
        // Only functionLinkAutoDismiss varies here; the fifth and sixth arguments are true and the
        // last is 0, as in the error model.
        super(title, message, functionLink, functionLinkAutoDismiss, true, true, 0);
    }

    public InformationNotificationViewModel(@NonNull String title, @Nullable String message, @Nullable FunctionLink functionLink) {
        // Omitting the flag sets functionLinkAutoDismiss to true.
        super(title, message, functionLink, true, true, true, 0);
    }

    public InformationNotificationViewModel(@NonNull String title, @Nullable String message) {
        // Without a function link, the notification shows only its title and optional message.
        super(title, message, null, true, true, true, 0);
    }
    //endregion Construction/Destruction

    //region Methods
    // NO ADDITIONAL METHODS
    //endregion Methods
}
