/*
 * Holds the observable state that the message details layout binds to: button titles, visibility
 * and enabled flags, a hint text and a requesting flag. Concrete subclasses fill this state
 * through the protected setters and override the two click hooks, which the fragment calls when
 * its buttons are tapped. The view model observes its InboxMessage from construction until
 * viewDestroyed, and it passes navigation requests to its own observers through the Observer
 * interface, which the details fragment implements.
 */
package de.evrirel.onetouch.inbox.view.details;

import android.databinding.ObservableBoolean;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.fragment.OneTouchViewModelFragment;
import de.evrirel.onetouch.inbox.InboxMessage;
import de.ixmevex.audiui.dialog.AlertDialogViewModel;
import de.ixmevex.quartettappkit.databinding.ObservableString;
import de.ixmevex.quartettappkit.viewmodel.DefaultObservableViewModel;

import java.io.Serializable;

public abstract class InboxMessageDetailsViewModel extends DefaultObservableViewModel<InboxMessageDetailsViewModel.Observer> implements InboxMessage.Observer, Serializable {

    private static final long serialVersionUID = -3629326993001446705L;

    // buttons
    @NonNull private final ObservableString positiveButtonTitle = new ObservableString();
    @NonNull private final ObservableString negativeButtonTitle = new ObservableString();

    @NonNull private final ObservableString hintMessage = new ObservableString();

    /**
     * The visible flags start false and the enabled flags start true, so a button stays hidden
     * until a subclass shows it, and is then tappable unless disabled.
     */
    @NonNull private final ObservableBoolean positiveButtonVisible = new ObservableBoolean();
    @NonNull private final ObservableBoolean positiveButtonEnabled = new ObservableBoolean(true);
    @NonNull private final ObservableBoolean negativeButtonVisible = new ObservableBoolean();
    @NonNull private final ObservableBoolean negativeButtonEnabled = new ObservableBoolean(true);
    @NonNull private final ObservableBoolean hintMessageVisible = new ObservableBoolean();

    /**
     * Exposed for binding; only subclasses change it through setRequesting.
     */
    @NonNull private final ObservableBoolean requesting = new ObservableBoolean();
    
    @NonNull private final InboxMessage inboxMessage;

    /**
     * Registers this view model as an observer of the message immediately, so subclasses see
     * message changes from construction onward.
     */
    public InboxMessageDetailsViewModel(@NonNull InboxMessage inboxMessage) {
        this.inboxMessage = inboxMessage;
        inboxMessage.addObserver(this, true);
    }

    /**
     * Detaches from the message before the base class teardown, ending the observation that the
     * constructor began.
     */
    @Override
    public void viewDestroyed() {
        inboxMessage.removeObserver(this);
        super.viewDestroyed();
    }

    // region Button actions

    public void onPositiveButtonClicked() {
    }

    /**
     * Like onPositiveButtonClicked, this does nothing by default; subclasses override it to react
     * to the fragment's negative button.
     */
    public void onNegativeButtonClicked() {
    }

    // endregion

    // region Properties

    @NonNull
    public ObservableString getPositiveButtonTitle() {
        return positiveButtonTitle;
    }

    protected void setPositiveButtonTitle(@NonNull String positiveButtonTitle) {
        this.positiveButtonTitle.set(positiveButtonTitle);
    }

    @NonNull
    public ObservableString getNegativeButtonTitle() {
        return negativeButtonTitle;
    }

    protected void setNegativeButtonTitle(@NonNull String negativeButtonTitle) {
        this.negativeButtonTitle.set(negativeButtonTitle);
    }

    @NonNull
    public ObservableString getHintMessage() {
        return hintMessage;
    }

    /**
     * Accepts null, unlike the button title setters, so a hint can be cleared.
     */
    protected void setHintMessage(@Nullable String hintMessage) {
        this.hintMessage.set(hintMessage);
    }

    @NonNull
    public ObservableBoolean getPositiveButtonVisible() {
        return positiveButtonVisible;
    }

    protected void setPositiveButtonVisible(boolean isPositiveButtonVisible) {
        positiveButtonVisible.set(isPositiveButtonVisible);
    }

    @NonNull
    public ObservableBoolean getPositiveButtonEnabled() {
        return positiveButtonEnabled;
    }

    protected void setPositiveButtonEnabled(boolean isPositiveButtonEnabled) {
        positiveButtonEnabled.set(isPositiveButtonEnabled);
    }

    @NonNull
    public ObservableBoolean getNegativeButtonVisible() {
        return negativeButtonVisible;
    }

    protected void setNegativeButtonVisible(boolean isNegativeButtonVisible) {
        negativeButtonVisible.set(isNegativeButtonVisible);
    }

    @NonNull
    public ObservableBoolean getNegativeButtonEnabled() {
        return negativeButtonEnabled;
    }

    protected void setNegativeButtonEnabled(boolean isNegativeButtonEnabled) {
        negativeButtonEnabled.set(isNegativeButtonEnabled);
    }

    @NonNull
    public ObservableBoolean getHintMessageVisible() {
        return hintMessageVisible;
    }

    protected void setHintMessageVisible(boolean isHintMessageVisible) {
        this.hintMessageVisible.set(isHintMessageVisible);
    }

    @NonNull
    public ObservableBoolean getRequesting() {
        return requesting;
    }

    protected void setRequesting(boolean isRequesting) {
        requesting.set(isRequesting);
    }

    // endregion

    @NonNull
    protected InboxMessage getInboxMessage() {
        // Lets subclasses read or act on the observed message when building their button state or
        // handling clicks.
        return inboxMessage;
    }

    /**
     * Navigation requests raised by subclasses; the details fragment implements this and maps each
     * call onto its own fragment navigation.
     */
    public interface Observer {
        void showFragment(@NonNull OneTouchViewModelFragment<?> fragment);

        void showDialog(@NonNull AlertDialogViewModel alertDialogViewModel);

        void clearBackStack();

        void popBackStack();
    }
}
