/*
 * Holds an optional callback that the disclaimer screen calls when the user confirms. Setting it
 * replaces any earlier callback, and null clears it.
 */
package de.evrirel.onetouch.remotehockandflash;

import android.support.annotation.Nullable;

import de.ixmevex.quartettappkit.viewmodel.DefaultViewModel;

class RHFDisclaimerViewModel extends DefaultViewModel {

    public interface Delegate {
        void disclaimerConfirmed();
    }

    @Nullable
    private Delegate disclaimerConfirmedCallback;

    @Nullable
    Delegate getDisclaimerConfirmedCallback() {
        return disclaimerConfirmedCallback;
    }

    void setDisclaimerConfirmedCallback(@Nullable Delegate disclaimerConfirmedCallback) {
        this.disclaimerConfirmedCallback = disclaimerConfirmedCallback;
    }

}
