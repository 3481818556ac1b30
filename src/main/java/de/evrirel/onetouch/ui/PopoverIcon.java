/*
 * An image view that, once given a message, shows a popup pointing at itself when clicked, drawn
 * through an external presenter. Each setter stores its value and then rebuilds: initializeView
 * hides the old popup through the current presenter, builds a new popup only when a message is
 * set, and installs or clears the click listener to match. Changing the presenter hides the old
 * popup through the old presenter first.
 */
package de.evrirel.onetouch.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.fragment.PopoverPresenter;
import de.ixmevex.quartettuikit.widget.popupnotification.PopupNotification;

/**
 * PopoverIcon
 * 
 * PopoverIcon which on click displays a Popover or descriptive text.
 */

public class PopoverIcon extends AppCompatImageView {

    @Nullable
    private PopupNotification currentPopupNotification;
    @Nullable
    private String popoverMessage;
    @Nullable
    private PopoverPresenter popoverPresenter;

    public PopoverIcon(@NonNull Context context) {
        super(context);
        // The message is still null during construction, so this leaves no popup and no click
        // listener until setPopoverMessage is called.
        initializeView();
    }

    public PopoverIcon(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initializeView();
    }

    public PopoverIcon(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initializeView();
    }

    /**
     * Initializes the layout and required logic.
     */
    private void initializeView() {
        // Hide the popover of the previous notification before building a new one.
        hideCurrentPopover();

        if (null != popoverMessage) {
            currentPopupNotification = new PopupNotification.Builder()
                    .pointing(this)
                    .message(popoverMessage)
                    .withBackgroundColor(R.color.black)
                    .withTextColor(R.color.white)
                    .withTextSize(R.dimen.font_size_medium_15sp)
                    .withTextPadding(R.dimen.popover_notification_text_padding)
                    .autoDismissOnTouchOutside(true)
                    .build();
        } else {
            currentPopupNotification = null;
        }

        // The listener is tied to whether a popup exists, so a null message leaves the icon with
        // no click action.
        if (null != currentPopupNotification) {
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(@NonNull View view) {
                    presentPopover();
                }
            });
        } else {
            setOnClickListener(null);
        }
    }

    /**
     * Hides current notification.
     */
    private void hideCurrentPopover() {
        // Both are needed: with no presenter set, the old popup cannot be hidden here and is
        // simply replaced.
        if (null != currentPopupNotification && null != this.popoverPresenter) {
            popoverPresenter.hidePopover(currentPopupNotification);
        }
    }

    /**
     * Presents notification.
     */
    private void presentPopover() {
        // A click before a presenter is set does nothing, even though a popup was built.
        if (null != this.popoverPresenter && null != this.currentPopupNotification) {
            popoverPresenter.showPopover(currentPopupNotification);
        }
    }

    public void setPopoverMessage(@Nullable String popoverMessage) {
        this.popoverMessage = popoverMessage;
        initializeView();
    }

    public void setPopoverPresenter(@Nullable PopoverPresenter popoverPresenter) {
        // Hiding before the field is replaced lets the presenter that showed the popup also hide
        // it.
        hideCurrentPopover();
        this.popoverPresenter = popoverPresenter;
        initializeView();
    }
}
