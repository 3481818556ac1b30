/*
 * A details view model whose only duty is reacting to a link click.
 */
package de.evrirel.onetouch.profile.generic.link;

import de.ixmevex.quartettappkit.viewmodel.DefaultViewModel;

public abstract class LinkDetailsViewModel extends DefaultViewModel {

    public abstract void linkWasClicked();

}
