/*
 * View model with no state: its attach and detach hooks do nothing and its observer interface
 * declares no methods; it serves only as the fragment's typed view model.
 */
package de.evrirel.onetouch.mobilekey.details;

import de.ixmevex.quartettappkit.viewmodel.DefaultObservableViewModel;

public class MobileKeyPrimaryUserMissingResellerVerificationDetailsViewModel
        extends DefaultObservableViewModel<MobileKeyPrimaryUserMissingResellerVerificationDetailsViewModel.Observer> {

    @Override
    public void viewAttached() {

    }

    @Override
    public void viewDetached() {

    }

    public interface Observer {

    }
}
