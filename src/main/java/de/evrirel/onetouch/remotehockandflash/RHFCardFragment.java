/*
 * Supplies the honk-and-flash card. Its title, icon and progress and success texts come from
 * string and drawable resources. A tap on the card opens the next screen, and which screen depends
 * on whether the view model holds a vehicle location.
 */
package de.evrirel.onetouch.remotehockandflash;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.card.PendingActionCardFragment;

public class RHFCardFragment extends PendingActionCardFragment<RHFViewModel> {

    @NonNull
    public static RHFCardFragment newInstance(@NonNull RHFViewModel viewModel) {
        RHFCardFragment fragment = new RHFCardFragment();
        fragment.setViewModel(viewModel);

        return fragment;
    }

    @Override
    @NonNull
    public String getDefaultCardTitle() {
        return getString(R.string.rhf_remote_launcher_cell_title);
    }

    @Override
    @Nullable
    public Drawable getDefaultCardIcon() {
        return ContextCompat.getDrawable(getViewModel().getApplicationContext(), R.drawable.icon_honk_and_flash_large_48dp);
    }

    @Override
    @NonNull
    public String getActionInProgressText() {
        return getString(R.string.rhf_remote_launcher_status_label_connecting);
    }

    @Override
    @NonNull
    public String getActionCompletedSuccessfullyText() {
        return getString(R.string.rhf_remote_launcher_status_label_success);
    }

    @Override
    protected void didClickedCard() {
        RHFViewModel viewStateModel = getViewModel();
        // Without a known vehicle location the action screen is skipped. A screen for the missing
        // location is shown instead, and it gets the card's own view model rather than the
        // subscreen model.
        if (getViewModel().getVehicleLocation() == null) {
            showFragment(RHFVehicleLocationMissingFragment.newInstance(viewStateModel));
        } else {
            showFragment(RHFSubscreenFragment.newInstance(viewStateModel.getSubscreenViewModel()));
        }

    }
}
