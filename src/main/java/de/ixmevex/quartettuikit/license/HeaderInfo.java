/*
 * Holds one header block for the license page: optional text above, a drawable resource id for the
 * logo, and optional text below. The getters are package-private, so only this package reads them.
 */
package de.ixmevex.quartettuikit.license;

import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;

public class HeaderInfo {
    @Nullable
    private final String topText;
    @DrawableRes
    private final int logo;
    @Nullable
    private final String bottomText;

    public HeaderInfo(@Nullable String topText, @DrawableRes int logo, @Nullable String bottomText) {
        this.topText = topText;
        this.logo = logo;
        this.bottomText = bottomText;
    }

    @Nullable
    String getTopText() {
        return topText;
    }

    @DrawableRes
    int getLogo() {
        return logo;
    }

    @Nullable
    String getBottomText() {
        return bottomText;
    }
}
