/*
 * Maps each honk-and-flash variant to the action string used in JSON, both for the server
 * operation code and for the stored actionType key.
 */
package de.ixmevex.mbb.remotehonkandflash;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public enum RemoteHonkAndFlashActionType {
    HONK("HONK_ONLY"),
    FLASH("FLASH_ONLY"),
    HONK_AND_FLASH("HONK_AND_FLASH");

    @NonNull
    private final String action;

    RemoteHonkAndFlashActionType(@NonNull String action) {
        this.action = action;
    }

    @NonNull
    String getAction() {
        return action;
    }

    /**
     * Scans all values in turn; an unknown or null string gives null, since equals with a null
     * argument is false.
     */
    @Nullable
    static RemoteHonkAndFlashActionType fromActionString(@Nullable String actionString) {
        RemoteHonkAndFlashActionType result = null;
        for (RemoteHonkAndFlashActionType hafType : values()) {
            if (hafType.getAction().equals(actionString)) {
                result = hafType;
            }
        }
        return result;
    }
}
