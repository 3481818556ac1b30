/*
 * Error notification model whose constructors pass fixed values to the generic notification model.
 * Error and information notifications pass identical arguments to the base class.
 */
package de.evrirel.onetouch.inappnotification.notificationtypes;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.inappnotification.notificationtypes.generic.NotificationViewModel;

public class ErrorNotificationViewModel extends NotificationViewModel {
    //region Properties
    // NOTHING TO DO HERE
    //endregion Properties

    //region Construction/Destruction
    public ErrorNotificationViewModel(@NonNull String title, @Nullable String message, @Nullable FunctionLink functionLink, boolean functionLinkAutoDismiss) {
        // The three constructors differ only in the function link and the auto-dismiss flag. The
        // fifth and sixth arguments are fixed at true, and the last argument is fixed at 0.
        super(title, message, functionLink, functionLinkAutoDismiss, true, true, 0);
    }

    public ErrorNotificationViewModel(@NonNull String title, @Nullable String message, @Nullable FunctionLink functionLink) {
        // Without an explicit flag, functionLinkAutoDismiss defaults to true.
        super(title, message, functionLink, true, true, true, 0);
    }

    public ErrorNotificationViewModel(@NonNull String title, @Nullable String message) {
        // The title-and-message form has no function link, so the auto-dismiss flag is passed as
        // true only to keep the arguments consistent.
        super(title, message, null, true, true, true, 0);
    }
    //endregion Construction/Destruction

    //region Methods
    // NOTHING TO DO HERE
    //endregion Methods
}
