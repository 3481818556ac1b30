package de.ixmevex.mbb;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Lifecycle of a pending action: IN_PROGRESS is polled, FAILED and FINISHED end polling, and
 * FINISHED also clears the coordinator.
 */
@SuppressWarnings("unused")
@IntDef(
        flag = false,
        value = {
                PendingStatus.IN_PROGRESS,
                PendingStatus.FAILED,
                PendingStatus.FINISHED
        }
)
@Retention(RetentionPolicy.RUNTIME)
public @interface PendingStatus {

    /**
     * Pending operations are still in progress.
     */
    int IN_PROGRESS = 0x0001;

    /**
     * Pending operations failed.
     */
    int FAILED = 0x0002;

    /**
     * Pending operations successfully finished.
     */
    int FINISHED = 0x0003;
}
