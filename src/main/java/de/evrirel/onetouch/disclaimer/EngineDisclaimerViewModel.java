/*
 * Holds the data shown on the engine disclaimer screen and passes the user's confirmation on. The
 * title is fixed; the button text and optional next-departure timer sit in observables that the
 * layout binds to. The timer's visibility is worked out once, in the constructor, from the timer
 * text and is not changed again in this class. A confirmation goes to an optional delegate, and
 * without one it is ignored.
 */
package de.evrirel.onetouch.disclaimer;

import android.databinding.ObservableBoolean;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.quartettappkit.databinding.ObservableString;
import de.ixmevex.quartettappkit.viewmodel.DefaultViewModel;
import de.ixmevex.utility.util.StringUtil;

public class EngineDisclaimerViewModel extends DefaultViewModel
{

    /**
     * Implemented by whoever must react once the user confirms the disclaimer.
     */
    public interface Delegate
    {
        void disclaimerConfirmed();
    }

    /**
     * Null until setDisclaimerConfirmedCallback is called; disclaimerConfirmed then does nothing.
     */
    @Nullable private Delegate disclaimerConfirmedCallback;

    //region internal variables
    @NonNull private final String disclaimerTitle;
    @NonNull private final ObservableString confirmationButtonText = new ObservableString();
    @NonNull private final ObservableBoolean nextDepartureTimerVisible = new ObservableBoolean(false);
    @NonNull private final ObservableString nextDepartureTimerFormatted = new ObservableString();
    //endregion

    //region constructor
    public EngineDisclaimerViewModel(@NonNull String disclaimerTitle,
                                     @NonNull String confirmationButtonText,
                                     @Nullable String nextDepartureTimerFormatted)
    {
        this.disclaimerTitle = disclaimerTitle;
        this.confirmationButtonText.set(confirmationButtonText);
        // Visibility is set from the text before the text itself. For example, a null timer (the
        // two-argument constructor) gives false, and any text that StringUtil.isBlank rejects as
        // non-blank gives true.
        this.nextDepartureTimerVisible.set(!StringUtil.isBlank(nextDepartureTimerFormatted));
        this.nextDepartureTimerFormatted.set(nextDepartureTimerFormatted);
    }

    public EngineDisclaimerViewModel(@NonNull String disclaimerTitle, @NonNull String confirmationButtonText)
    {
        // Creates the view model with no departure timer, so the timer starts hidden.
        this(disclaimerTitle, confirmationButtonText, null);
    }
    //endregion

    //region lifecycle
    @Override public void viewAttached()
    {
        // unused
    }

    @Override public void viewDetached()
    {
        // unused
    }
    //endregion

    public void setDisclaimerConfirmedCallback(@Nullable Delegate diclaimerAcceptedCallback)
    {
        // Replaces any earlier delegate; passing null turns confirmation forwarding off.
        this.disclaimerConfirmedCallback = diclaimerAcceptedCallback;
    }

    //region getter
    @NonNull String getDisclaimerTitle()
    {
        // Package-private, since EngineDisclaimerFragment uses it for the toolbar title.
        return disclaimerTitle;
    }

    @NonNull public ObservableBoolean getNextDepartureTimerVisible()
    {
        return nextDepartureTimerVisible;
    }

    @NonNull public ObservableString getNextDepartureTimerFormatted()
    {
        return nextDepartureTimerFormatted;
    }

    @NonNull
    public ObservableString getConfirmationButtonText()
    {
        return confirmationButtonText;
    }

    //endregion

    public void disclaimerConfirmed()
    {
        // A confirmation made before a delegate is set is dropped, not stored.
        if (disclaimerConfirmedCallback != null)
        {
            disclaimerConfirmedCallback.disclaimerConfirmed();
        }
    }


}
