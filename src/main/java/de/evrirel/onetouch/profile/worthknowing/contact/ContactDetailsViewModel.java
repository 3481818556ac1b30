/*
 * Builds the contact list with a single row. The row uses the customer support title and, as its
 * tap target, a new customer support details view model, which ContactDetailsFragment opens as a
 * web view screen; each getItems call creates a fresh list.
 */
package de.evrirel.onetouch.profile.worthknowing.contact;

import android.support.annotation.NonNull;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.profile.generic.item.SettingViewModel;
import de.evrirel.onetouch.profile.generic.list.unsectioned.UnsectionedSettingsListViewModel;

import java.util.ArrayList;
import java.util.List;

public class ContactDetailsViewModel extends UnsectionedSettingsListViewModel {

    @NonNull
    @Override
    protected List<SettingViewModel<?>> getItems() {
        List<SettingViewModel<?>> items = new ArrayList<>();
        items.add(new SettingViewModel<>(R.string.settings_profile_contact_customer_support_title, new AudiCustomerSupportDetailsViewModel()));
        return items;
    }
}
