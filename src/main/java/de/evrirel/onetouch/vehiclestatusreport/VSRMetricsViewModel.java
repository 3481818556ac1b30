/*
 * Turns the status report stored by a VehicleStatusReportService into observable display values: a
 * vehicle type, formatted ranges, fill levels, charge level and mileage. didRefresh and
 * updateRolesAndRights both read the stored report and pass it to updateWithStatusReport, which
 * runs one update step per field. Each range step works out the vehicle type again from the
 * report's primary and secondary drive, then picks which drive's range to show. Without a report,
 * range and mileage fields show "--", percentages are formatted from null and vehicleType becomes
 * null. The public entry points are synchronized on this instance, so a refresh, a roles update
 * and clearState never interleave on the shared fields.
 */
package de.evrirel.onetouch.vehiclestatusreport;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.formatter.DistanceFormatter;
import de.evrirel.onetouch.formatter.PercentageFormatter;
import de.evrirel.onetouch.observables.NotifyingObservableField;
import de.evrirel.onetouch.vehicle.Vehicle;
import de.evrirel.onetouch.vehicle.services.DefaultRefreshableVehicleServiceViewModel;
import de.ixmevex.mbb.rolesandrights.Parameter;
import de.ixmevex.mbb.status.DriveStatus;
import de.ixmevex.mbb.status.StatusReport;
import de.ixmevex.mbb.status.StoredReport;
import de.ixmevex.mbb.status.VehicleStatusReportService;
import de.ixmevex.measurement.DistanceMeasurement;
import de.ixmevex.quartettappkit.databinding.ObservableString;
import de.ixmevex.quartettappkit.viewmodel.EmptyViewModelObserver;

public class VSRMetricsViewModel extends DefaultRefreshableVehicleServiceViewModel<EmptyViewModelObserver, VehicleStatusReportService> {
    /**
     * Null after clearState or when there is no report; otherwise the value getVehicleType derives
     * from the drives.
     */
    @NonNull
    private final NotifyingObservableField<VehicleType> vehicleType = new NotifyingObservableField<>();

    /**
     * The range and mileage strings hold "--" when the matching value is missing and become null
     * only through clearState.
     */
    @NonNull
    private final ObservableString formattedTotalRange = new ObservableString();

    @NonNull
    private final ObservableString formattedCombustorRange = new ObservableString();

    @NonNull
    private final ObservableString formattedElectricRange = new ObservableString();

    @NonNull
    private final ObservableString formattedGasRange = new ObservableString();

    @NonNull
    private final ObservableString formattedFuelLevel = new ObservableString();

    /**
     * Holds the unformatted state of charge next to its text, in the Integer form that
     * chargeLevelIsInRange accepts; null without a report.
     */
    @NonNull
    private final NotifyingObservableField<Integer> chargeLevel = new NotifyingObservableField<>();

    @NonNull
    private final ObservableString formattedChargeLevel = new ObservableString();

    @NonNull
    private final ObservableString formattedGasLevel = new ObservableString();

    @NonNull
    private final ObservableString formattedMileage = new ObservableString();

    public VSRMetricsViewModel(@NonNull Vehicle vehicle, @NonNull VehicleStatusReportService service) {
        super(vehicle, service);
    }

    @Override
    public void updateHasInitialData() {
        // Initial data counts as present only when the service holds a stored report; its content
        // is not checked.
        boolean hasInitialData = getService().getStoredReport() != null;
        this.hasInitialData().set(hasInitialData);
    }

    @Override
    public synchronized void didRefresh() {
        // Reads the stored report again instead of using a passed result, so a missing stored
        // report resets every field to its empty form.
        StatusReport statusReport = getStatusReportFromService();
        updateWithStatusReport(statusReport);
    }

    /**
     * Not synchronized itself; the public callers hold the lock. Every step accepts a null report.
     * The range steps work out the vehicle type themselves rather than reading the vehicleType
     * field, so the order of the steps does not change their results.
     */
    void updateWithStatusReport(@Nullable StatusReport statusReport) {
        updateVehicleType(statusReport);
        updateTotalRange(statusReport);
        updateCombustorRange(statusReport);
        updateElectricRange(statusReport);
        updateGasRange(statusReport);
        updateFuelLevel(statusReport);
        updateChargeLevel(statusReport);
        updateGasLevel(statusReport);
        updateMileage(statusReport);
    }

    @Override
    public synchronized void updateRolesAndRights() {
        // The base handling runs first and the fields are rebuilt afterwards, so the vehicle type
        // uses the electricRangeSupportedRBC parameter as it stands after that handling.
        super.updateRolesAndRights();

        StatusReport statusReport = getStatusReportFromService();
        updateWithStatusReport(statusReport);
    }

    @Nullable
    private StatusReport getStatusReportFromService() {
        // Null when the service has no stored report or the stored report has no status report.
        StatusReport statusReport = null;
        StoredReport storedReport = getService().getStoredReport();
        if (storedReport != null) {
            statusReport = storedReport.getStatusReport();
        }

        return statusReport;
    }

    @Override
    public synchronized void clearState() {
        // Clears to null, not to the "--" placeholder that the update steps use.
        vehicleType.set(null);
        formattedTotalRange.set(null);
        formattedCombustorRange.set(null);
        formattedElectricRange.set(null);
        formattedGasRange.set(null);
        formattedFuelLevel.set(null);
        chargeLevel.set(null);
        formattedChargeLevel.set(null);
        formattedGasLevel.set(null);
        formattedMileage.set(null);
    }

    protected boolean isElectricRangeSupported() {
        boolean isElectricRangeSupported;

        // A missing parameter or a null value leaves electric range supported. Only the exact
        // string "0" turns it off, so values such as "1" or "false" still count as supported.
        Parameter electricRangeSupportedParameter = getOperationListParameter("electricRangeSupportedRBC");

        if (electricRangeSupportedParameter == null || electricRangeSupportedParameter.getValue() == null) {
            // if parameter is null or not available, then default to support
            isElectricRangeSupported = true;
        } else {
            isElectricRangeSupported = !electricRangeSupportedParameter.getValue().equals("0");
        }

        return isElectricRangeSupported;
    }

    private void updateVehicleType(@Nullable StatusReport statusReport) {
        VehicleType vehicleType = getVehicleType(statusReport);
        this.vehicleType.set(vehicleType);
    }

    @Nullable
    protected VehicleType getVehicleType(@Nullable StatusReport statusReport) {
        // Returns null only for a null report. The branches are tested in order, so the first
        // match decides. Primary type 7 with secondary type 3 is GTRON, because
        // isDriveStatusSupported accepts type 3. Primary 3 with no secondary drive is
        // ETRON_ELECTRIC_ONLY. Any supported primary with secondary 3 goes through
        // isElectricRangeSupported. Primary 3 with a secondary of type 0 matches nothing and falls
        // to COMBUSTOR, as does every other pair.
        VehicleType vehicleType = null;

        if (statusReport != null) {
            DriveStatus primaryDrive = statusReport.getPrimaryDrive();
            DriveStatus secondaryDrive = statusReport.getSecondaryDrive();

            if (this.isDriveStatusGas(primaryDrive) && this.isDriveStatusSupported(secondaryDrive)) {
                vehicleType = VehicleType.GTRON;
            } else if (this.isDriveStatusElectric(primaryDrive) && secondaryDrive == null) {
                vehicleType = VehicleType.ETRON_ELECTRIC_ONLY;
            } else if (this.isDriveStatusSupported(primaryDrive) && this.isDriveStatusElectric(secondaryDrive)) {
                if (isElectricRangeSupported()) {
                    vehicleType = VehicleType.ETRON_STANDARD;
                } else {
                    vehicleType = VehicleType.ETRON_ELECTRIC_RANGE_NOT_SUPPORTED;
                }
            } else {
                vehicleType = VehicleType.COMBUSTOR;
            }
        }

        return vehicleType;
    }

    private boolean isDriveStatusSupported(@Nullable DriveStatus driveStatus) {
        // False for a null drive, a null drive type, or type 0 or 1. Every other type, 3 and 7
        // included, counts as supported.
        boolean isDriveStatusSupported = true;

        if (driveStatus != null) {
            Integer driveType = driveStatus.getDriveType();
            if (driveType != null) {
                isDriveStatusSupported =
                        driveType != 0 &&
                                driveType != 1;
            } else {
                isDriveStatusSupported = false;
            }
        } else {
            isDriveStatusSupported = false;
        }

        return isDriveStatusSupported;
    }

    private boolean isDriveStatusGas(@Nullable DriveStatus driveStatus) {
        boolean isDriveStatusGas;

        if (driveStatus != null) {
            Integer driveType = driveStatus.getDriveType();
            // Checks for null before comparing, because unboxing a null driveType would throw.
            isDriveStatusGas = driveType != null && driveType == 7;
        } else {
            isDriveStatusGas = false;
        }

        return isDriveStatusGas;
    }

    private boolean isDriveStatusElectric(@Nullable DriveStatus driveStatus) {
        boolean isDriveStatusElectric;

        if (driveStatus != null) {
            Integer driveType = driveStatus.getDriveType();
            isDriveStatusElectric = driveType != null && driveType == 3;
        } else {
            isDriveStatusElectric = false;
        }

        return isDriveStatusElectric;
    }

    private void updateTotalRange(@Nullable StatusReport statusReport) {
        // Stays "--" when the report or its total range is missing.
        String formattedRange = "--";
        if (statusReport != null && statusReport.getTotalRange() != null) {
            DistanceMeasurement totalRange = statusReport.getTotalRange();
            formattedRange = getFormattedRangeValue(totalRange);
        }

        this.formattedTotalRange.set(formattedRange);
    }

    private void updateCombustorRange(@Nullable StatusReport statusReport) {
        String formattedRange = "--";
        DistanceMeasurement combustorRangeMeasurement = getCombustorRange(statusReport);
        if (statusReport != null && combustorRangeMeasurement != null) {
            formattedRange = getFormattedRangeValue(combustorRangeMeasurement);
        }
        formattedCombustorRange.set(formattedRange);
    }

    @Nullable
    private DistanceMeasurement getCombustorRange(@Nullable StatusReport statusReport) {
        DistanceMeasurement combustorRangeMeasurement = null;
        if (statusReport != null) {
            // Works out the vehicle type again from the same report instead of reading the
            // vehicleType field, so the result does not depend on update order.
            VehicleType vehicleType = getVehicleType(statusReport);

            DriveStatus primaryDrive = statusReport.getPrimaryDrive();
            DriveStatus secondaryDrive = statusReport.getSecondaryDrive();
            if (vehicleType != null) {
                switch (vehicleType) {
                    case COMBUSTOR:
                        // A COMBUSTOR result does not promise a usable primary drive, so the range
                        // comes from the first drive that passes isDriveStatusSupported, and stays
                        // null if neither does. For example, primary type 0 with secondary type 2
                        // is classed COMBUSTOR and uses the secondary drive's range.
                        if (isDriveStatusSupported(primaryDrive)) {
                            combustorRangeMeasurement = primaryDrive.getRange();
                        } else if (isDriveStatusSupported(secondaryDrive)) {
                            combustorRangeMeasurement = secondaryDrive.getRange();
                        }
                        break;
                    case ETRON_STANDARD:
                    case ETRON_ELECTRIC_RANGE_NOT_SUPPORTED:
                        // For both e-tron hybrid types the combustion range comes from the primary
                        // drive, while getElectricRange reads the secondary drive.
                        if (primaryDrive != null) {
                            combustorRangeMeasurement = primaryDrive.getRange();
                        }
                        break;
                    case ETRON_ELECTRIC_ONLY:
                        combustorRangeMeasurement = null;
                        break;
                    case GTRON:
                        // For GTRON the combustion range comes from the secondary drive; the
                        // primary drive's range is shown as the gas range instead.
                        if (secondaryDrive != null) {
                            combustorRangeMeasurement = secondaryDrive.getRange();
                        }
                        break;
                }
            }
        }
        return combustorRangeMeasurement;
    }

    private void updateGasRange(@Nullable StatusReport statusReport) {
        String formattedRange = "--";
        DistanceMeasurement gasRangeMeasurement = getGasRange(statusReport);
        if (statusReport != null && gasRangeMeasurement != null) {
            formattedRange = getFormattedRangeValue(gasRangeMeasurement);
        }
        formattedGasRange.set(formattedRange);
    }

    @Nullable
    private DistanceMeasurement getGasRange(@Nullable StatusReport statusReport) {
        DistanceMeasurement gasRangeMeasurement = null;
        if (statusReport != null) {
            VehicleType vehicleType = getVehicleType(statusReport);
            if (vehicleType != null) {
                switch (vehicleType) {
                    case COMBUSTOR:
                        break;
                    case ETRON_STANDARD:
                        break;
                    case ETRON_ELECTRIC_ONLY:
                        break;
                    case ETRON_ELECTRIC_RANGE_NOT_SUPPORTED:
                        break;
                    case GTRON:
                        DriveStatus primaryDrive = statusReport.getPrimaryDrive();
                        if (primaryDrive != null) {
                            gasRangeMeasurement = primaryDrive.getRange();
                        }
                        break;
                }
            }
        }
        return gasRangeMeasurement;
    }

    private void updateElectricRange(@Nullable StatusReport statusReport) {
        String formattedRange = "--";
        DistanceMeasurement electricRangeMeasurement = getElectricRange(statusReport);
        if (statusReport != null && electricRangeMeasurement != null) {
            formattedRange = getFormattedRangeValue(electricRangeMeasurement);
        }
        formattedElectricRange.set(formattedRange);
    }

    @Nullable
    private DistanceMeasurement getElectricRange(@Nullable StatusReport statusReport) {
        // ETRON_STANDARD takes the secondary drive's range and ETRON_ELECTRIC_ONLY the primary's.
        // ETRON_ELECTRIC_RANGE_NOT_SUPPORTED returns null even though it has a secondary drive, so
        // the electric range shows "--" whenever the parameter is "0".
        DistanceMeasurement electricRangeMeasurement = null;
        if (statusReport != null) {
            VehicleType vehicleType = getVehicleType(statusReport);
            if (vehicleType != null) {
                switch (vehicleType) {
                    case COMBUSTOR:
                        break;
                    case ETRON_STANDARD:
                        DriveStatus secondaryDrive = statusReport.getSecondaryDrive();
                        if (secondaryDrive != null) {
                            electricRangeMeasurement = secondaryDrive.getRange();
                        }
                        break;
                    case ETRON_ELECTRIC_ONLY:
                        DriveStatus primaryDrive = statusReport.getPrimaryDrive();
                        if (primaryDrive != null) {
                            electricRangeMeasurement = primaryDrive.getRange();
                        }
                        break;
                    case ETRON_ELECTRIC_RANGE_NOT_SUPPORTED:
                        break;
                    case GTRON:
                        break;
                }
            }
        }
        return electricRangeMeasurement;
    }

    private void updateFuelLevel(@Nullable StatusReport statusReport) {
        String formattedFuelLevel;
        // The percentage fields pass null to PercentageFormatter instead of using "--", so their
        // empty text is whatever the formatter returns for null.
        if (statusReport != null) {
            formattedFuelLevel = getFormattedPercentValue(statusReport.getFuelLevelInPercent());
        } else {
            formattedFuelLevel = getFormattedPercentValue(null);
        }
        this.formattedFuelLevel.set(formattedFuelLevel);
    }

    private void updateGasLevel(@Nullable StatusReport statusReport) {
        String formattedGasLevel;
        if (statusReport != null) {
            formattedGasLevel = getFormattedPercentValue(statusReport.getFuelLevelInPercent());
        } else {
            formattedGasLevel = getFormattedPercentValue(null);
        }
        this.formattedGasLevel.set(formattedGasLevel);
    }

    private void updateChargeLevel(@Nullable StatusReport statusReport) {
        Integer chargeLevel;
        String formattedChargeLevel;

        // The raw value and its text come from the same read, so they always describe the same
        // state of charge; without a report both come from null.
        if (statusReport != null) {
            chargeLevel = statusReport.getStateOfChargeInPercent();
            formattedChargeLevel = getFormattedPercentValue(chargeLevel);
        } else {
            chargeLevel = null;
            formattedChargeLevel = getFormattedPercentValue(null);
        }

        this.chargeLevel.set(chargeLevel);
        this.formattedChargeLevel.set(formattedChargeLevel);
    }

    private void updateMileage(@Nullable StatusReport statusReport) {
        // Mileage uses the same distance formatting as the ranges.
        String formattedMileage = "--";
        if (statusReport != null && statusReport.getMileage() != null) {
            formattedMileage = getFormattedRangeValue(statusReport.getMileage());
        }

        this.formattedMileage.set(formattedMileage);
    }


    @NonNull
    public NotifyingObservableField<VehicleType> getVehicleType() {
        return vehicleType;
    }

    @NonNull
    public ObservableString getFormattedTotalRange() {
        return formattedTotalRange;
    }

    @NonNull
    public ObservableString getFormattedCombustorRange() {
        return formattedCombustorRange;
    }

    @NonNull
    public ObservableString getFormattedElectricRange() {
        return formattedElectricRange;
    }

    @NonNull
    public ObservableString getFormattedGasRange() {
        return formattedGasRange;
    }

    @NonNull
    public ObservableString getFormattedFuelLevel() {
        return formattedFuelLevel;
    }

    @NonNull
    public NotifyingObservableField<Integer> getChargeLevel() {
        return chargeLevel;
    }

    @NonNull
    public ObservableString getFormattedChargeLevel() {
        return formattedChargeLevel;
    }

    @NonNull
    public ObservableString getFormattedGasLevel() {
        return formattedGasLevel;
    }

    @NonNull
    public ObservableString getFormattedMileage() {
        return formattedMileage;
    }

    @NonNull
    protected String getFormattedRangeValue(@NonNull DistanceMeasurement distanceMeasurement) {
        // Formats both ranges and mileage, and subclasses can override it because it is protected.
        // The 17 is handed to DistanceFormatter unchanged.
        return new DistanceFormatter(distanceMeasurement).getFormattedValue(17);
    }

    @NonNull
    private String getFormattedPercentValue(@Nullable Integer intValue) {
        return PercentageFormatter.format(intValue);
    }

    /**
     * The lower bound is exclusive and the upper bound inclusive, so bands such as (0,20] and
     * (20,50] do not overlap: 20 falls in the first and 21 in the second. A null level is never in
     * range.
     */
    public static boolean chargeLevelIsInRange(@Nullable Integer chargeLevel, int minRange, int maxRange) {
        boolean result;

        if (chargeLevel != null) {
            result = chargeLevel > minRange && chargeLevel <= maxRange;
        } else {
            result = false;
        }

        return result;
    }

    /**
     * Derived by getVehicleType from the drive types. ETRON_ELECTRIC_RANGE_NOT_SUPPORTED has the
     * same drive pattern as ETRON_STANDARD but gives no electric range.
     */
    public enum VehicleType {
        COMBUSTOR,
        ETRON_STANDARD,     // has a range from the primary and a range from the secondary drive
        ETRON_ELECTRIC_ONLY,    // Electric Only has a range from the primary drive
        ETRON_ELECTRIC_RANGE_NOT_SUPPORTED,
        GTRON
    }
}
