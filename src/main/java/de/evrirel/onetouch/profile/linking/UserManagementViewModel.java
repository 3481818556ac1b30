/*
 * Opens the shared portal page built by LinkManagementViewModel with the fragment
 * "tab/usercontrol", so the page's usercontrol tab is targeted; all URL building, host selection
 * and browser launching are inherited.
 */
package de.evrirel.onetouch.profile.linking;

import android.support.annotation.NonNull;

import de.evrirel.onetouch.backend.BackendManager;
import de.evrirel.onetouch.login.UserAccount;
import de.evrirel.onetouch.market.MarketManager;

public class UserManagementViewModel extends LinkManagementViewModel {
    public UserManagementViewModel(@NonNull final UserAccount userAccount, @NonNull final MarketManager marketManager, @NonNull final BackendManager backendManager) {
        super(userAccount, marketManager, backendManager);
    }

    @Override
    @NonNull
    public String getUriFragment() {
        return "tab/usercontrol";
    }
}
