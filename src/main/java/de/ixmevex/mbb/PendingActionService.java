/*
 * Exposes a component's current pending action, whether one exists, and the coordinator that
 * tracks and polls it.
 */
package de.ixmevex.mbb;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public interface PendingActionService<Action extends PendingAction> {

    @Nullable
    Action getPendingAction();

    @NonNull
    PendingActionCoordinator<Action> getPendingActionCoordinator();

    boolean hasPendingAction();
}
