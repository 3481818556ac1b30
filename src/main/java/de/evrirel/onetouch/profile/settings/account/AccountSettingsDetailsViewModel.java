/*
 * Supplies the entries of the account settings list, each pairing a title string with the view
 * model that AccountSettingsDetailsFragment dispatches on by type. The entries are edit profile
 * (depending on the market), change password and delete account.
 */
package de.evrirel.onetouch.profile.settings.account;

import android.support.annotation.NonNull;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.login.UserAccount;
import de.evrirel.onetouch.market.MarketManager;
import de.evrirel.onetouch.profile.generic.item.SettingViewModel;
import de.evrirel.onetouch.profile.generic.list.unsectioned.UnsectionedSettingsListViewModel;

import java.util.ArrayList;
import java.util.List;

public class AccountSettingsDetailsViewModel extends UnsectionedSettingsListViewModel {
    @NonNull
    private final UserAccount userAccount;
    @NonNull
    private final MarketManager marketManager;

    public AccountSettingsDetailsViewModel(@NonNull final UserAccount userAccount, @NonNull final MarketManager marketManager) {
        this.userAccount = userAccount;
        this.marketManager = marketManager;
    }

    @NonNull
    @Override
    protected List<SettingViewModel<?>> getItems() {
        // A new list with fresh view models is built on every call, so no state is kept between
        // calls.
        final List<SettingViewModel<?>> items = new ArrayList<>();

        // Edit profile appears only when the stored market configuration enables it. Otherwise the
        // list holds just two entries, change password and delete account, in that order.
        if (marketManager.getStoredMarketConfiguration(getApplicationContext()).getShowAccountEditProfile()) {
            items.add(new SettingViewModel<>(R.string.settings_accountsettings_menu_edit_profile_title, new EditProfileViewModel(userAccount)));
        }
        items.add(new SettingViewModel<>(R.string.settings_accountsettings_menu_change_password_title, new ChangePasswordViewModel()));
        items.add(new SettingViewModel<>(R.string.settings_accountsettings_menu_delete_account_title, new DeleteAccountViewModel()));

        return items;
    }
}
