package de.evrirel.onetouch.fragment;

import android.support.annotation.NonNull;

import de.ixmevex.quartettuikit.widget.popupnotification.PopupNotification;

/**
 * Responsible for presenting popovers.
 */
public interface PopoverPresenter {

	/**
	 * Adds a view of the given {@code popupNotification} to the layout hierarchy. Should be called in presence of respective events
	 * from view model.
	 *
	 * @param popupNotification to display.
	 */
	void showPopover(@NonNull PopupNotification popupNotification);

	/**
	 * Removes a view of the given {@code popupNotification} from the layout hierarchy. Should be called in presence of respective
	 * events from view model.
	 *
	 * @param popupNotification to hide.
	 */
	void hidePopover(@NonNull PopupNotification popupNotification);

}
