package de.evrirel.onetouch.tabs;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.fragment.OneTouchViewModelFragment;

/**
 * The object that represents a tab in the navigation
 */
public class Tab<T extends OneTouchViewModelFragment<?>> {
    @NonNull
    private final T viewModelFragment;
    @NonNull
    private final ObservableField<Drawable> icon = new ObservableField<>();
    @NonNull
    private final ObservableBoolean badgeIconVisible;

    /**
     * Create a new instance.
     *
     * @param viewModelFragment the fragment
     * @param icon              the icon
     * @param badgeIconObservable if not null, observes if the tab shows a badge and updates accordingly
     */
    public Tab(@NonNull T viewModelFragment, @NonNull Drawable icon, @Nullable ObservableBoolean badgeIconObservable) {
        this.viewModelFragment = viewModelFragment;

        // The icon is wrapped in an observable so a binding picks up later changes made through
        // getIcon().
        this.icon.set(icon);

        // The badge observable is shared, not copied, so whoever owns it can toggle the badge
        // later; without one, the badge stays hidden unless this fallback is set through the
        // getter.
        if(badgeIconObservable != null) {
            badgeIconVisible = badgeIconObservable;
        } else {
            badgeIconVisible = new ObservableBoolean(false);
        }
    }

    /**
     * Observable for the visibility of the badge icon
     */
    @NonNull
    public ObservableBoolean getBadgeIconVisible() { return badgeIconVisible; };

    /**
     * @return observable for the icon of this tab
     */
    @NonNull
    public ObservableField<Drawable> getIcon() {
        return icon;
    }

    /**
     * @return the view model fragment of this tab
     */
    @NonNull
    OneTouchViewModelFragment<?> getViewModelFragment() {
        return viewModelFragment;
    }
}
