/*
 * Base for settings whose value is chosen on a separate details screen. The constructor keeps a
 * details view model and subscribes to its selected-setting property. Each change copies the
 * selected entry's name into this setting's current-setting text, so the summary row follows the
 * choice made on the details screen. There is no checkbox, so clicks and check events are ignored
 * here.
 */
package de.evrirel.onetouch.gem;

import android.databinding.Observable;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

import de.evrirel.onetouch.fragment.OneTouchShowFragmentListener;
import de.evrirel.onetouch.gem.details.GemDetailSetting;
import de.evrirel.onetouch.gem.details.GemSettingDetailsViewModel;
import de.ixmevex.quartettappkit.fragment.ViewModelFragment;

public abstract class DetailedGemSettingViewModel<DetailsViewModel extends GemSettingDetailsViewModel<?>, Observer>
        extends GemSettingViewModel<DetailsViewModel, Observer> {

    @NonNull
    private final DetailsViewModel detailsViewModel;

    protected DetailedGemSettingViewModel(@StringRes int titleResId,
            @NonNull DetailsViewModel detailsViewModel) {
        super(titleResId);
        this.detailsViewModel = detailsViewModel;

        // Without this callback, the summary row would keep showing the old value after the user
        // picks a new entry on the details screen.
        detailsViewModel.getSelectedSetting().addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {

            @Override
            public void onPropertyChanged(@NonNull Observable observable, int propertyId) {
                updateCurrentSetting();
            }
        });

        // The callback only fires on later changes, so the selection that already exists when this
        // object is built must be copied once by hand.
        updateCurrentSetting();
    }

    @Override
    public boolean isProgressSetting() {
        return false;
    }

    @NonNull
    @Override
    public DetailsViewModel getDetailsViewModel() {
        return detailsViewModel;
    }

    @Override
    public final void onClick(
            ViewModelFragment fragmentShowing,
            OneTouchShowFragmentListener showFragmentListener) {
        // nothing to do here
    }

    @Override
    public final boolean isCheckBoxSetting() {
        return false;
    }

    @Override
    public boolean isInputSetting() {
        return false;
    }

    @Override
    public final void onCheck(boolean isChecked) {
        // there is no checkbox to change here
    }

    /**
     * If nothing is selected, the current setting becomes null. Otherwise it becomes the entry's
     * name, for example "PRODUCTION" for the production environment entry.
     */
    private void updateCurrentSetting() {
        setCurrentSetting(detailsViewModel.getSelectedSetting().get() != null ?
                detailsViewModel.getSelectedSetting().get().getName().get() : null);
    }
}
