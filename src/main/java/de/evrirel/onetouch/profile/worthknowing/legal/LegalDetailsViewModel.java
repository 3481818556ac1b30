package de.evrirel.onetouch.profile.worthknowing.legal;

import android.support.annotation.NonNull;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.market.MarketManager;
import de.evrirel.onetouch.profile.generic.item.SettingViewModel;
import de.evrirel.onetouch.profile.generic.list.unsectioned.UnsectionedSettingsListViewModel;

import java.util.ArrayList;
import java.util.List;

public class LegalDetailsViewModel extends UnsectionedSettingsListViewModel {

    @NonNull
    private final MarketManager marketManager;

    public LegalDetailsViewModel(@NonNull MarketManager marketManager) {
        this.marketManager = marketManager;
    }

    @NonNull
    @Override
    protected List<SettingViewModel<?>> getItems() {
        List<SettingViewModel<?>> items = new ArrayList<>();
        items.add(new SettingViewModel<>(R.string.settings_profile_help_legal_disclaimer_title, new DisclaimerDetailsViewModel()));
        items.add(new SettingViewModel<>(R.string.settings_profile_help_legal_copyright_title, new CopyrightDetailsViewModel()));
        items.add(new SettingViewModel<>(R.string.settings_profile_help_legal_privacy_title, new PolicyDetailsViewModel()));
        // The configuration is read from storage with the application context on each call, so the
        // consent row reflects whatever configuration is stored when the list is built.
        if (marketManager.getStoredMarketConfiguration(getApplicationContext()).getShowLegalConsent()) {
            items.add(new SettingViewModel<>(R.string.settings_profile_help_legal_consent_title, new ConsentDetailsViewModel()));
        }
        return items;
    }
}
