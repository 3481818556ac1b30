package de.ixmevex.audimapsdatabase;

import android.support.annotation.NonNull;

/**
 * The result of a synchronization containing all identified changes
 */
public class SynchronizationResult {

    /**
     * The identified CostBookItem changes in the synchronization
     */
    @NonNull
    private final Changes<CostBookItem> costBookItemChanges;

    /**
     * The identified DriverLogItem changes in the synchronization
     */
    @NonNull
    private final Changes<DriverLogItem> driverLogItemChanges;

    /**
     * Both change sets are required; a type with no changes still passes its own, possibly empty,
     * Changes object.
     */
    SynchronizationResult(
            @NonNull Changes<CostBookItem> costBookItemChanges,
            @NonNull Changes<DriverLogItem> driverLogItemChanges) {
        this.costBookItemChanges = costBookItemChanges;
        this.driverLogItemChanges = driverLogItemChanges;
    }

    /**
     * @return all identified CostBookItem changes in the synchronization
     */
    @NonNull
    public Changes<CostBookItem> getCostBookItemChanges() {
        return costBookItemChanges;
    }

    /**
     * @return all identified DriverLogItem changes in the synchronization
     */
    @NonNull
    public Changes<DriverLogItem> getDriverLogItemChanges() {
        return driverLogItemChanges;
    }
}
