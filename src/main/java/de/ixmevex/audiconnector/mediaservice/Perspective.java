/*
 * Lists the rendering viewpoints, each tied to the view name string that rendering JSON uses for
 * it; fromViewName maps such a string back to its constant.
 */
package de.ixmevex.audiconnector.mediaservice;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public enum Perspective {
    FRONT_LEFT("ota1242n1"),
    HEADLIGHT("ota1242n2"),
    FRONT("ota1242n3"),
    REAR("ota1242n5"),
    REAR_LEFT("ota1242n6"),
    LEFT_SIDE("ota1242n8"),
    FRONT_LEFT_WHEEL("ota1242n9");

    @NonNull
    private final String viewName;

    Perspective(@NonNull String viewName) {
        this.viewName = viewName;
    }

    @Nullable
    static Perspective fromViewName(@NonNull String viewName) {
        Perspective result = null;

        for (Perspective perspective : Perspective.values()) {
            if (perspective.viewName.equals(viewName)) {
                result = perspective;
                break;
            }
        }

        return result;
    }

    @NonNull
    public String getViewName() {
        return this.viewName;
    }
}
