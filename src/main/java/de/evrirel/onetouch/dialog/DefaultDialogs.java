/*
 * Builds the app's two stock alert dialog view models, one for unknown errors and one for being
 * offline. Both use the same dismiss text as their only, positive button. The unknown-error dialog
 * takes its title from the caller; the offline dialog reads its title from resources.
 */
package de.evrirel.onetouch.dialog;

import android.content.Context;
import android.support.annotation.NonNull;

import de.evrirel.onetouch.R;
import de.ixmevex.audiui.dialog.AlertDialogViewModel;

public class DefaultDialogs
{

    @NonNull
    public static AlertDialogViewModel createGeneralUnknownErrorViewModel(@NonNull Context context, @NonNull String title)
    {
        // The title is passed in as given, so callers supply context-specific wording while the
        // message and button text stay fixed.
        return new AlertDialogViewModel.Builder().title(title)
                .message(context.getString(R.string.general_unknown_error_description))
                .positiveButtonTitle(context.getString(R.string.general_dismiss_button_title))
                .build();
    }

    @NonNull
    public static AlertDialogViewModel createDefaultUserIsOfflineDialogViewModel(@NonNull Context context)
    {
        return new AlertDialogViewModel.Builder()
                .title(context.getString(R.string.general_network_error_title))
                .message(context.getString(R.string.general_network_error_description))
                .positiveButtonTitle(context.getString(R.string.general_dismiss_button_title))
                .build();
    }

}
