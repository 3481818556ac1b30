/*
 * Lists the kinds of alert action, each paired with the string that AlertAction stores under
 * "actionType"; fromActionString maps such a string back to its constant.
 */
package de.ixmevex.mbb.alerts;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public enum AlertActionType {
    SET_DEFINITION_LIST("setDefinitionList"),
    DELETE_DEFINITION("deleteDefinition");

    @NonNull
    private final String action;

    AlertActionType(@NonNull String action) {
        this.action = action;
    }

    @Nullable
    static AlertActionType fromActionString(@Nullable String action) {
        AlertActionType result = null;

        // Compares each constant's string with equals, so a null or unknown argument matches
        // nothing and the method returns null.
        for (AlertActionType actionType : AlertActionType.values()) {
            if (actionType.getAction().equals(action)) {
                result = actionType;
            }
        }

        return result;
    }

    @NonNull
    String getAction() {
        return action;
    }
}
