package de.ixmevex.radiode.api;

import android.support.annotation.Nullable;

/**
 * The radio account as parsed from the login, logout and account responses; fields are filled by
 * Gson, so their names match the JSON keys.
 */
public class AccountInfo {

    /**
     * Gson fills these by reflection. Keys missing from the JSON leave false and null.
     */
    private boolean loggedIn;

    @Nullable
    private String userType;

    @Nullable
    private String pictureUrl;

    public boolean isLoggedIn() {
        return loggedIn;
    }

    @Nullable
    public String getUserType() {
        return userType;
    }

    @Nullable
    public String getPictureUrl() {
        return pictureUrl;
    }
}
