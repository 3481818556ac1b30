/*
 * Holds the texts, visibility flags, button listeners and callbacks that describe one alert
 * dialog, and is built only through its nested Builder because the constructor is private. Texts
 * and hide flags sit in observable fields that the layout binding can read, while the click
 * listeners and the dismissable flag are fixed at build time. AlertDialogFragment reads the
 * listeners and auto-dismiss flags once when it creates its view, uses isDismissable for clicks
 * outside the box, and routes dismissals to the DismissListener. viewPaused, viewResumed and
 * viewPressedBack forward to the optional LifecycleListener.
 */
package de.ixmevex.audiui.dialog;

import android.databinding.ObservableBoolean;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import de.ixmevex.quartettappkit.databinding.ObservableString;
import de.ixmevex.quartettappkit.viewmodel.DefaultViewModel;

public class AlertDialogViewModel extends DefaultViewModel {
    /**
     * The observable fields are final and created once, so anything bound to them keeps seeing the
     * same instance; the constructor only sets their values.
     */
    @NonNull
    private final ObservableString title = new ObservableString();

    @NonNull
    private final ObservableString message = new ObservableString();

    @NonNull
    private final ObservableString positiveButtonTitle = new ObservableString();

    @NonNull
    private final ObservableString neutralButtonTitle = new ObservableString();

    @NonNull
    private final ObservableString negativeButtonTitle = new ObservableString();

    /**
     * The five hide flags start false in the Builder, so the title, the message and all three
     * buttons are shown unless a caller hides them.
     */
    @NonNull
    private final ObservableBoolean hideTitle = new ObservableBoolean();

    @NonNull
    private final ObservableBoolean hideMessage = new ObservableBoolean();

    @NonNull
    private final ObservableBoolean hidePositiveButton = new ObservableBoolean();

    @NonNull
    private final ObservableBoolean hideNeutralButton = new ObservableBoolean();

    @NonNull
    private final ObservableBoolean hideNegativeButton = new ObservableBoolean();

    /**
     * Starts true here, but the constructor always overwrites it with the Builder value, which
     * also defaults to true.
     */
    @NonNull
    private final ObservableBoolean autoDismissEnabledForPositiveButton = new ObservableBoolean(true);

    @NonNull
    private final ObservableBoolean autoDismissEnabledForNeutralButton = new ObservableBoolean(true);

    @NonNull
    private final ObservableBoolean autoDismissEnabledForNegativeButton = new ObservableBoolean(true);

    /**
     * A plain boolean rather than an observable: AlertDialogFragment reads it once to decide
     * whether clicks on the background dismiss the dialog.
     */
    private final boolean dismissable;

    /**
     * A null listener with auto-dismiss on still gives the button a dismissing handler in
     * AlertDialogFragment; with auto-dismiss also off, the button gets no handler.
     */
    @Nullable
    private final View.OnClickListener positiveButtonOnClickListener;

    @Nullable
    private final View.OnClickListener neutralButtonOnClickListener;

    @Nullable
    private final View.OnClickListener negativeButtonOnClickListener;

    /**
     * The only listener that can be replaced after construction, through setLifecycleListener.
     */
    @Nullable
    private LifecycleListener lifecycleListener;

    /**
     * Set only through the Builder. When it is null, AlertDialogFragment falls back to
     * DialogManager to dismiss the dialog.
     */
    @Nullable
    private DismissListener dismissListener;

    /**
     * Private so that instances come only from Builder.build, which passes every field in exactly
     * this order; adding a setting means extending both parameter lists together.
     */
    private AlertDialogViewModel(@Nullable String title,
                                 @Nullable String message,
                                 @Nullable String positiveButtonTitle,
                                 @Nullable String neutralButtonTitle,
                                 @Nullable String negativeButtonTitle,
                                 boolean hideTitle,
                                 boolean hideMessage,
                                 boolean hidePositiveButton,
                                 boolean hideNeutralButton,
                                 boolean hideNegativeButton,
                                 boolean dismissable,
                                 boolean autoDismissEnabledForPositiveButton,
                                 boolean autoDismissEnabledForNeutralButton,
                                 boolean autoDismissEnabledForNegativeButton,
                                 @Nullable View.OnClickListener positiveButtonOnClickListener,
                                 @Nullable View.OnClickListener neutralButtonOnClickListener,
                                 @Nullable View.OnClickListener negativeButtonOnClickListener,
                                 @Nullable LifecycleListener lifecycleListener,
                                 @Nullable DismissListener dismissListener) {

        this.title.set(title);
        this.message.set(message);
        this.positiveButtonTitle.set(positiveButtonTitle);
        this.neutralButtonTitle.set(neutralButtonTitle);
        this.negativeButtonTitle.set(negativeButtonTitle);
        this.hideTitle.set(hideTitle);
        this.hideMessage.set(hideMessage);
        this.hidePositiveButton.set(hidePositiveButton);
        this.hideNeutralButton.set(hideNeutralButton);
        this.hideNegativeButton.set(hideNegativeButton);
        this.dismissable = dismissable;
        this.autoDismissEnabledForPositiveButton.set(autoDismissEnabledForPositiveButton);
        this.autoDismissEnabledForNeutralButton.set(autoDismissEnabledForNeutralButton);
        this.autoDismissEnabledForNegativeButton.set(autoDismissEnabledForNegativeButton);
        this.positiveButtonOnClickListener = positiveButtonOnClickListener;
        this.neutralButtonOnClickListener = neutralButtonOnClickListener;
        this.negativeButtonOnClickListener = negativeButtonOnClickListener;
        this.lifecycleListener = lifecycleListener;
        this.dismissListener = dismissListener;
    }

    @NonNull
    public ObservableString getTitle() {
        return title;
    }

    @NonNull
    public ObservableString getMessage() {
        return message;
    }

    @NonNull
    public ObservableString getPositiveButtonTitle() {
        return positiveButtonTitle;
    }

    @NonNull
    public ObservableString getNeutralButtonTitle() {
        return neutralButtonTitle;
    }

    @NonNull
    public ObservableString getNegativeButtonTitle() {
        return negativeButtonTitle;
    }

    @NonNull
    public ObservableBoolean isTitleHidden() {
        return hideTitle;
    }

    @NonNull
    public ObservableBoolean isMessageHidden() {
        return hideMessage;
    }

    @NonNull
    public ObservableBoolean isPositiveButtonHidden() {
        return hidePositiveButton;
    }

    @NonNull
    public ObservableBoolean isNegativeButtonHidden() {
        return hideNegativeButton;
    }

    @NonNull
    public ObservableBoolean isNeutralButtonHidden() {
        return hideNeutralButton;
    }

    @NonNull
    public ObservableBoolean isAutoDismissEnabledForPositiveButton() {
        return autoDismissEnabledForPositiveButton;
    }

    @NonNull
    public ObservableBoolean isAutoDismissEnabledForNeutralButton() {
        return autoDismissEnabledForNeutralButton;
    }

    @NonNull
    public ObservableBoolean isAutoDismissEnabledForNegativeButton() {
        return autoDismissEnabledForNegativeButton;
    }

    public boolean isDismissable() {
        return dismissable;
    }

    /**
     * Package-private, so only classes in this package, such as AlertDialogFragment, read the raw
     * listeners.
     */
    @Nullable
    View.OnClickListener getPositiveButtonOnClickListener() {
        return positiveButtonOnClickListener;
    }

    @Nullable
    View.OnClickListener getNeutralButtonOnClickListener() {
        return neutralButtonOnClickListener;
    }

    @Nullable
    View.OnClickListener getNegativeButtonOnClickListener() {
        return negativeButtonOnClickListener;
    }

    /**
     * Empty and without a super call, unlike viewPaused and viewResumed, so no superclass code
     * runs on attach or detach.
     */
    @Override
    public void viewAttached() {

    }

    @Override
    public void viewDetached() {

    }

    /**
     * Calls the superclass first, then notifies the lifecycle listener if one is set.
     */
    @Override
    public void viewPaused() {
        super.viewPaused();
        if (lifecycleListener != null) {
            lifecycleListener.alertDialogPaused();
        }
    }

    @Override
    public void viewResumed() {
        super.viewResumed();
        if (lifecycleListener != null) {
            lifecycleListener.alertDialogResumed();
        }
    }

    /**
     * Returns false when no listener is set, so the press counts as unhandled; otherwise it
     * returns the listener's answer unchanged.
     */
    public boolean viewPressedBack() {
        boolean handled = false;
        if (lifecycleListener != null) {
            handled = lifecycleListener.alertDialogBackPressed();
        }
        return handled;
    }

    @Nullable
    public LifecycleListener getLifecycleListener() {
        return lifecycleListener;
    }

    /**
     * Final so subclasses cannot change how the listener is replaced; passing null stops further
     * lifecycle callbacks.
     */
    public final void setLifecycleListener(@Nullable LifecycleListener lifecycleListener) {
        this.lifecycleListener = lifecycleListener;
    }

    @Nullable
    public DismissListener getDismissListener() {
        return dismissListener;
    }

    /**
     * Collects settings with these defaults: null texts, nothing hidden, dismissable, auto-dismiss
     * on for every button, and no listeners. For example, new
     * Builder().title("Hi").positiveButtonTitle("OK").build() gives a dialog whose OK button has
     * no caller listener but still dismisses the dialog when tapped, because positive auto-dismiss
     * is true.
     */
    public static class Builder {
        @Nullable
        private String title;

        @Nullable
        private String message;

        @Nullable
        private String positiveButtonTitle;

        @Nullable
        private String neutralButtonTitle;

        @Nullable
        private String negativeButtonTitle;

        private boolean hideTitle;

        private boolean hideMessage;

        private boolean hidePositiveButton;

        private boolean hideNeutralButton;

        private boolean hideNegativeButton;

        /**
         * True by default, so a tap outside the box dismisses the dialog unless dismissable(false)
         * is called.
         */
        private boolean dismissable = true;

        private boolean autoDismissEnabledForPositiveButton = true;

        private boolean autoDismissEnabledForNeutralButton = true;

        private boolean autoDismissEnabledForNegativeButton = true;

        @Nullable
        private View.OnClickListener positiveButtonOnClickListener;

        @Nullable
        private View.OnClickListener neutralButtonOnClickListener;

        @Nullable
        private View.OnClickListener negativeButtonOnClickListener;

        @Nullable
        private LifecycleListener lifecycleListener;

        @Nullable
        private DismissListener dismissListener;

        /**
         * Each setter stores its value and returns this so calls can be chained; a later call
         * overwrites an earlier one.
         */
        @NonNull
        public Builder title(@NonNull String title) {
            this.title = title;
            return this;
        }

        @NonNull
        public Builder message(@NonNull String message) {
            this.message = message;
            return this;
        }

        @NonNull
        public Builder lifecycleListener(@NonNull LifecycleListener lifecycleListener) {
            this.lifecycleListener = lifecycleListener;
            return this;
        }

        @NonNull
        public Builder positiveButtonTitle(@NonNull String positiveButtonTitle) {
            this.positiveButtonTitle = positiveButtonTitle;
            return this;
        }

        @NonNull
        public Builder neutralButtonTitle(@NonNull String neutralButtonTitle) {
            this.neutralButtonTitle = neutralButtonTitle;
            return this;
        }

        @NonNull
        public Builder negativeButtonTitle(@NonNull String negativeButtonTitle) {
            this.negativeButtonTitle = negativeButtonTitle;
            return this;
        }

        @NonNull
        public Builder hideTitle(boolean hideTitle) {
            this.hideTitle = hideTitle;
            return this;
        }

        @NonNull
        public Builder hideMessage(boolean hideMessage) {
            this.hideMessage = hideMessage;
            return this;
        }

        @NonNull
        public Builder hidePositiveButton(boolean hidePositiveButton) {
            this.hidePositiveButton = hidePositiveButton;
            return this;
        }

        @NonNull
        public Builder hideNeutralButton(boolean hideNeutralButton) {
            this.hideNeutralButton = hideNeutralButton;
            return this;
        }

        @NonNull
        public Builder hideNegativeButton(boolean hideNegativeButton) {
            this.hideNegativeButton = hideNegativeButton;
            return this;
        }

        @NonNull
        public Builder autoDismissEnabledForPositiveButton(boolean autoDismissEnabledForPositiveButton) {
            this.autoDismissEnabledForPositiveButton = autoDismissEnabledForPositiveButton;
            return this;
        }

        @NonNull
        public Builder autoDismissEnabledForNeutralButton(boolean autoDismissEnabledForNeutralButton) {
            this.autoDismissEnabledForNeutralButton = autoDismissEnabledForNeutralButton;
            return this;
        }

        @NonNull
        public Builder autoDismissEnabledForNegativeButton(boolean autoDismissEnabledForNegativeButton) {
            this.autoDismissEnabledForNegativeButton = autoDismissEnabledForNegativeButton;
            return this;
        }

        @NonNull
        public Builder positiveButtonOnClickListener(@NonNull View.OnClickListener positiveButtonOnClickListener) {
            this.positiveButtonOnClickListener = positiveButtonOnClickListener;
            return this;
        }

        /**
         * Unlike the other setters, this one accepts null, which clears a dismiss listener set
         * earlier.
         */
        public Builder dismissListener(@Nullable DismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        @NonNull
        public Builder dismissable(boolean dismissable) {
            this.dismissable = dismissable;
            return this;
        }

        @NonNull
        public Builder neutralButtonOnClickListener(@NonNull View.OnClickListener neutralButtonOnClickListener) {
            this.neutralButtonOnClickListener = neutralButtonOnClickListener;
            return this;
        }

        @NonNull
        public Builder negativeButtonOnClickListener(@NonNull View.OnClickListener negativeButtonOnClickListener) {
            this.negativeButtonOnClickListener = negativeButtonOnClickListener;
            return this;
        }

        /**
         * Can be called more than once. Each call builds a new view model from the current
         * settings, and the listener objects are shared between those view models.
         */
        @NonNull
        public AlertDialogViewModel build() {
            return new AlertDialogViewModel(title, message, positiveButtonTitle, neutralButtonTitle, negativeButtonTitle,
                    hideTitle, hideMessage, hidePositiveButton, hideNeutralButton, hideNegativeButton, dismissable,
                    autoDismissEnabledForPositiveButton, autoDismissEnabledForNeutralButton, autoDismissEnabledForNegativeButton,
                    positiveButtonOnClickListener, neutralButtonOnClickListener, negativeButtonOnClickListener,
                    lifecycleListener, dismissListener);
        }
    }

    /**
     * alertDialogBackPressed returns true when the listener handled the back press, and
     * viewPressedBack passes that value on.
     */
    public interface LifecycleListener {
        void alertDialogPaused();

        void alertDialogResumed();

        boolean alertDialogBackPressed();
    }

    /**
     * Receives the cause of each dismissal in place of the default DialogManager path, so the
     * implementation is responsible for actually closing the dialog.
     */
    public interface DismissListener {
        void dismiss(@NonNull AlertDialogFragment.DismissAction dismissAction);
    }
}
