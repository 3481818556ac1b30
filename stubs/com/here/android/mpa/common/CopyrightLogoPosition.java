// Stands in for the HERE map SDK (com.here.android.mpa), which is not served (a map renderer, router and place search): a plain stand-in.
package com.here.android.mpa.common;

public enum CopyrightLogoPosition {
    BOTTOM_CENTER, BOTTOM_LEFT, BOTTOM_RIGHT, TOP_CENTER
}
