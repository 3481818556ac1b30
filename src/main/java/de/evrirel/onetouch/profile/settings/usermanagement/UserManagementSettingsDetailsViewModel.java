/*
 * Builds the sectioned item list for the user-management settings screen. On the first viewCreated
 * it fills an insertion-ordered map from section title to setting entries, choosing the entries
 * from the stored market configuration. getSections and getItemsForSection only read that map for
 * the adapter. All entries share one title, so the map holds at most one section. The contract and
 * user-management entries appear only when their configuration flags are set, while the SPIN entry
 * is always added, and always last.
 */
package de.evrirel.onetouch.profile.settings.usermanagement;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.backend.BackendManager;
import de.evrirel.onetouch.login.UserAccount;
import de.evrirel.onetouch.market.MarketManager;
import de.evrirel.onetouch.profile.generic.item.SettingViewModel;
import de.evrirel.onetouch.profile.linking.SPINManagementViewModel;
import de.evrirel.onetouch.profile.linking.UserManagementViewModel;
import de.evrirel.onetouch.tabs.UserAccountViewModel;
import de.ixmevex.quartettappkit.viewmodel.DefaultViewModel;
import de.ixmevex.quartettuikit.list.SectionedAdapterItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UserManagementSettingsDetailsViewModel extends DefaultViewModel implements SectionedAdapterItem<SettingViewModel<?>> {

    @NonNull
    private final MarketManager marketManager = MarketManager.getInstance();
    @NonNull
    private final BackendManager backendManager = BackendManager.getInstance();

    @NonNull
    private Map<String, List<SettingViewModel<?>>> sectionSettingViewModelsMap = new LinkedHashMap<>();

    @NonNull
    private final UserAccount userAccount;

    @NonNull
    private final UserAccountViewModel userAccountViewModel;

    public UserManagementSettingsDetailsViewModel(@NonNull UserAccountViewModel userAccountViewModel, @NonNull UserAccount userAccount) {
        this.userAccount = userAccount;
        this.userAccountViewModel = userAccountViewModel;
    }

    @Override
    public void viewCreated() {
        super.viewCreated();

        // Fills the map only once per instance, so a repeated viewCreated on the same view model
        // does not append duplicate entries.
        if (sectionSettingViewModelsMap.isEmpty()) {
            initManagementAndSettingsSection();
        }
    }

    @NonNull
    @Override
    public Set<String> getSections() {
        return sectionSettingViewModelsMap.keySet();
    }

    @Nullable
    @Override
    public List<SettingViewModel<?>> getItemsForSection(@NonNull String section) {
        // Returns null for a title that was never added, since plain Map.get is used.
        return sectionSettingViewModelsMap.get(section);
    }

    private void initManagementAndSettingsSection() {
        final String sectionTitle = getString(R.string.usermanagement_user_management_section_header_title);

        // The stored configuration is looked up again for the second flag below; each flag decides
        // one entry independently.
        final boolean showPrimaryUserContract = MarketManager.getInstance().getStoredMarketConfiguration(getApplicationContext()).getShowPrimaryUserContract();
        if (showPrimaryUserContract) {
            // With both flags true the section lists contract, management and SPIN in that order;
            // with both false it lists only SPIN.
            addSettingViewModelToSection(sectionTitle, new SettingViewModel<>(R.string.usermanagement_user_management_main_user_contract_title, new UserManagementPrimaryUserContractViewModel(userAccountViewModel, userAccount)));
        }

        final boolean showUserManagement = MarketManager.getInstance().getStoredMarketConfiguration(getApplicationContext()).getShowUserManagement();
        if (showUserManagement) {
            addSettingViewModelToSection(sectionTitle, new SettingViewModel<>(R.string.usermanagement_user_management_management_title, new UserManagementViewModel(userAccount, marketManager, backendManager)));
        }

        addSettingViewModelToSection(sectionTitle, new SettingViewModel<>(R.string.usermanagement_user_management_spin_title, new SPINManagementViewModel(userAccount, marketManager, backendManager)));
    }

    private void addSettingViewModelToSection(@NonNull String sectionTitle, @NonNull SettingViewModel<?> settingViewModel) {
        // Creates the list for a title on first use, so callers can add entries without preparing
        // the section first.
        if (!sectionSettingViewModelsMap.containsKey(sectionTitle)) {
            sectionSettingViewModelsMap.put(sectionTitle, new ArrayList<SettingViewModel<?>>());
        }

        sectionSettingViewModelsMap.get(sectionTitle).add(settingViewModel);
    }
}
