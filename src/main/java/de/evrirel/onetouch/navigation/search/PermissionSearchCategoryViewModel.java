/*
 * A search section that searches and shows itself only while one runtime permission is granted.
 * The grant status is read once at construction and then kept current from the request results
 * that PermissionManager reports. While the permission is missing, the section title is listed in
 * the footer as a category without permission. Once the permission is granted, the title is
 * removed from that list and the last search is run again. The footer can arrive after
 * construction, so setFooterViewModel adds the title there too.
 */
package de.evrirel.onetouch.navigation.search;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import de.evrirel.onetouch.navigation.search.provider.POISearchProvider;
import de.evrirel.onetouch.util.PermissionManager;
import de.ixmevex.geokit.Coordinate;
import de.ixmevex.logger.L;

public class PermissionSearchCategoryViewModel<S extends POISearchProvider> extends SearchCategoryViewModel<S> {
    @NonNull
    private final String permission;
    /**
     * This is a cached status that changes only through permissionStatusChanged, which the request
     * observer calls when a reported result differs from it.
     */
    private boolean isPermissionGranted;
    @NonNull
    private final PermissionObserver permissionRequestObserver = new PermissionObserver();

    public PermissionSearchCategoryViewModel(@NonNull S searchProvider,
                                             @StringRes int sectionTitleRes,
                                             @NonNull String permission) {
        super(searchProvider, sectionTitleRes, null);
        this.permission = permission;
        isPermissionGranted = PermissionManager.isPermissionGranted(permission);
        if (!isPermissionGranted && footerViewModel != null) {
            footerViewModel.addMissingPermissionCategoryTo(getSectionTitle());
        }
        // The observer is registered in the constructor rather than in viewAttached, so grant
        // changes are picked up even while no view is attached.
        PermissionManager.getInstance().addPermissionRequestObserver(permissionRequestObserver);
    }

    @Override
    void setFooterViewModel(@Nullable SearchResultFooterViewModel footerViewModel) {
        super.setFooterViewModel(footerViewModel);
        // The footer comes after construction: the section is named as lacking permission once it is known.
        if (!isPermissionGranted && footerViewModel != null) {
            footerViewModel.addMissingPermissionCategoryTo(getSectionTitle());
        }
    }

    @Override
    synchronized public void search(@Nullable String query, @Nullable Coordinate searchCenter) {
        if (isPermissionGranted) {
            super.search(query, searchCenter);
        } else {
            L.d("search: Ignore search, because Permission %s is not granted", getPermission());
        }
    }

    @Override
    public boolean isSectionVisible() {
        // The permission check comes first, so the base visibility rules are only evaluated when
        // the permission is granted.
        return isPermissionGranted && super.isSectionVisible();
    }

    @NonNull
    String getPermission() {
        return permission;
    }

    /**
     * On grant, the footer entry is removed before the retry, so a repeated search does not still
     * list this section as lacking permission.
     */
    private void permissionStatusChanged(boolean isPermissionGranted) {
        this.isPermissionGranted = isPermissionGranted;
        if (isPermissionGranted) {
            if (footerViewModel != null) {
                footerViewModel.removeMissingPermissionCategory(getSectionTitle());
            }
            retryLastSearch();
        } else if (footerViewModel != null) {
            footerViewModel.addMissingPermissionCategoryTo(getSectionTitle());
        }
    }

    private class PermissionObserver implements PermissionManager.PermissionRequestObserver {
        @Override
        public void onPermissionRequestResult(@NonNull String permissions[], @NonNull int[] grantResults) {
            // Each entry matching this permission is checked, and only a change from the cached
            // status is acted on. If grantResults is shorter than permissions, the missing entry
            // counts as denied. For example, with permissions [X, P] and grantResults [GRANTED],
            // at i = 1 the length check fails and P is treated as not granted.
            for (int i = 0; i < permissions.length; i++) {
                if (permissions[i].equals(permission)) {
                    boolean isGranted = grantResults.length > i && grantResults[i] == PackageManager.PERMISSION_GRANTED;
                    if (isPermissionGranted != isGranted) {
                        L.d("onPermissionRequestResult: permission status changed: granted = %s", isGranted);
                        permissionStatusChanged(isGranted);
                    }
                }
            }
        }
    }
}
