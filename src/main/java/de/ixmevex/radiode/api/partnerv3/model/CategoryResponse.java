/*
 * Holds a category's name twice, once localized and once in its English system form; either may be
 * null.
 */
package de.ixmevex.radiode.api.partnerv3.model;

import android.support.annotation.Nullable;

public class CategoryResponse {

    @Nullable
    private String localized;

    @Nullable
    private String systemEnglish;

    @Nullable
    public String getLocalized() {
        return localized;
    }

    @Nullable
    public String getSystemEnglish() {
        return systemEnglish;
    }
}
