/*
 * Holds the observable state of one settings row: a title, an optional icon, a description, a
 * visibility flag, a badge counter view model and an optional details view model. The constructor
 * resolves the title and icon resources once. After that, subclasses change the description, badge
 * count and visibility only through the protected setters, and bound layouts pick up those changes
 * through the observable fields. The details view model is registered as nested only when one is
 * supplied.
 */
package de.evrirel.onetouch.profile.generic.item;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;

import de.evrirel.onetouch.badge.InformationCounterBadgeViewModel;
import de.ixmevex.quartettappkit.databinding.ObservableString;
import de.ixmevex.quartettappkit.viewmodel.DefaultViewModel;

/**
 * The DetailsViewModel type argument fixes what getDetailsViewModel returns; the sectioned list
 * fragment hands that object to settingClicked when a plain row is clicked.
 */
public class SettingViewModel<DetailsViewModel extends DefaultViewModel> extends DefaultViewModel {

    /**
     * Sentinel value for iconResId: when it is passed, the constructor skips the drawable lookup
     * and icon stays empty.
     */
    private static final int NO_ICON = -1;

    @NonNull
    private final ObservableString title;
    @NonNull
    private final ObservableField<Drawable> icon;
    @NonNull
    private final ObservableString detailedDescription;
    @NonNull
    private final ObservableBoolean visible;
    @NonNull
    private final InformationCounterBadgeViewModel informationCounterBadgeViewModel;
    @Nullable
    private final DetailsViewModel detailsViewModel;


    public SettingViewModel(@StringRes int titleResId, @DrawableRes int iconResId, @Nullable DetailsViewModel detailsViewModel) {
        this.title = new ObservableString();
        this.icon = new ObservableField<>();
        this.detailedDescription = new ObservableString();
        // Rows start visible until a subclass calls setVisible(false).
        this.visible = new ObservableBoolean(true);
        this.informationCounterBadgeViewModel = new InformationCounterBadgeViewModel();

        this.title.set(getString(titleResId));
        // The description stays null until a subclass supplies one through setDetailedDescription.
        this.detailedDescription.set(null);
        if (iconResId != NO_ICON) {
            this.icon.set(ContextCompat.getDrawable(getApplicationContext(), iconResId));
        }

        this.detailsViewModel = detailsViewModel;
        // Null is allowed here and means the row has no details target, so nested registration is
        // skipped.
        if (this.detailsViewModel != null) {
            registerNestedViewModels(this.detailsViewModel);
        }
    }

    /**
     * Icon-less variant that delegates with NO_ICON, so the icon field is never filled.
     */
    public SettingViewModel(@StringRes int titleResId, @Nullable DetailsViewModel detailsViewModel) {
        this(titleResId, NO_ICON, detailsViewModel);
    }

    @NonNull
    public ObservableString getTitle() {
        return title;
    }

    @NonNull
    public ObservableField<Drawable> getIcon() {
        return icon;
    }

    @NonNull
    public ObservableString getDetailedDescription() {
        return detailedDescription;
    }

    @NonNull
    public ObservableBoolean getVisible() {
        return visible;
    }

    @Nullable
    public DetailsViewModel getDetailsViewModel() {
        return detailsViewModel;
    }

    @NonNull
    public InformationCounterBadgeViewModel getInformationCounterBadgeViewModel() {
        return informationCounterBadgeViewModel;
    }

    /**
     * Forwards the count to the badge view model, which the plain row layout binds.
     */
    protected void setBadgeCount(int count) {
        this.informationCounterBadgeViewModel.setInformationCount(count);
    }

    protected void setDetailedDescription(@Nullable String detailedDescription) {
        this.detailedDescription.set(detailedDescription);
    }

    protected void setVisible(boolean visible) {
        this.visible.set(visible);
    }

}
