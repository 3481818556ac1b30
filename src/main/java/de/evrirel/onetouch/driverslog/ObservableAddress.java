/*
 * Wraps a driver's log address as a bindable observable. setAddress replaces the address and calls
 * notifyChange, so bound views read the name and the formatted address again; both are worked out
 * from the current address on each call.
 */
package de.evrirel.onetouch.driverslog;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.observables.NotifyingBaseObservable;
import de.ixmevex.audimapsdatabase.DriverLogItem;

public class ObservableAddress extends NotifyingBaseObservable {
    @NonNull
    private DriverLogItem.Address address;

    ObservableAddress(@NonNull DriverLogItem.Address address) {
        super();

        this.address = address;
    }

    public void setAddress(@NonNull DriverLogItem.Address address) {
        this.address = address;

        notifyChange();
    }

    @NonNull
    public DriverLogItem.Address getAddress() {
        return address;
    }

    @Nullable
    public String getFormattedName() {
        return address.getName();
    }

    @NonNull
    public String getFormattedAddress() {
        // Formatting is delegated to the entry view model's shared address formatter.
        return DriversLogEntryViewModel.formatAddress(address);
    }
}
