/*
 * Base observable view model for a details card, with hooks for when the card opens and closes.
 */
package de.evrirel.onetouch.navigation.detailcard;

import de.ixmevex.quartettappkit.viewmodel.DefaultObservableViewModel;

public abstract class DetailsCardViewModel<T> extends DefaultObservableViewModel<T> {

    public abstract void onOpen();

    public abstract void onClose();
}
