/*
 * Turns the vehicle's stored status report into observable body-state fields and a badge count of
 * parts that are not in their settled state. didRefresh reads the service's stored report and
 * passes its StatusReport to updateWithStatusReport. That method either derives every field from
 * the report or resets all of them to defaults, then recounts the badge from the fields it just
 * wrote. Per-part helpers fold nullable status objects and nullable integer codes into booleans,
 * and a missing part or code counts as closed or locked. didRefresh and clearState are
 * synchronized on the instance, so a refresh and a reset cannot interleave.
 */
package de.evrirel.onetouch.vehiclestatusreport;

import android.databinding.ObservableBoolean;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.badge.InformationCounterBadgeViewModel;
import de.evrirel.onetouch.observables.NotifyingObservableField;
import de.evrirel.onetouch.vehicle.Vehicle;
import de.evrirel.onetouch.vehicle.services.DefaultRefreshableVehicleServiceViewModel;
import de.ixmevex.logger.L;
import de.ixmevex.mbb.status.BodyStatus;
import de.ixmevex.mbb.status.DoorStatus;
import de.ixmevex.mbb.status.LightStatus;
import de.ixmevex.mbb.status.OpenStatus;
import de.ixmevex.mbb.status.StatusReport;
import de.ixmevex.mbb.status.StoredReport;
import de.ixmevex.mbb.status.VehicleStatusReportService;
import de.ixmevex.mbb.status.WindowStatus;
import de.ixmevex.quartettappkit.viewmodel.EmptyViewModelObserver;

public class VSRBodyStatusViewModel extends DefaultRefreshableVehicleServiceViewModel<EmptyViewModelObserver, VehicleStatusReportService> {
    /**
     * Its count is recomputed from the fields below after each report update, so it is written
     * last in updateWithStatusReport.
     */
    @NonNull
    private final InformationCounterBadgeViewModel informationCounterBadgeViewModel = new InformationCounterBadgeViewModel();

    @NonNull private final NotifyingObservableField<VehicleDoorsType> vehicleDoorsType = new NotifyingObservableField<>();
    @NonNull private final NotifyingObservableField<LockedState> carLockedState = new NotifyingObservableField<>();
    /**
     * ObservableBoolean starts false, so until the first update or clearState these flags read
     * false, unlike the true defaults used later.
     */
    @NonNull private final ObservableBoolean doorsClosed = new ObservableBoolean();
    @NonNull private final ObservableBoolean windowsClosed = new ObservableBoolean();
    @NonNull private final ObservableBoolean sunroofSupported = new ObservableBoolean();
    @NonNull private final ObservableBoolean sunroofClosed = new ObservableBoolean();
    @NonNull private final ObservableBoolean softTopSupported = new ObservableBoolean();
    @NonNull private final ObservableBoolean softTopClosed = new ObservableBoolean();
    @NonNull private final ObservableBoolean lightsOff = new ObservableBoolean();
    @NonNull private final ObservableBoolean hoodClosed = new ObservableBoolean();
    @NonNull private final ObservableBoolean trunkClosed = new ObservableBoolean();

    public enum VehicleDoorsType {
        threeDoors,
        fiveDoors
    }

    public enum LockedState {
        LOCKED,
        LOCKED_NOT_COMPLETE,
        UNLOCKED
    }

    /**
     * Package-private; the vehicle and service go to the base class, and getService() returns the
     * report service.
     */
    VSRBodyStatusViewModel(@NonNull Vehicle vehicle, @NonNull VehicleStatusReportService vehicleStatusReportService) {
        super(vehicle, vehicleStatusReportService);
    }

    @Override
    public void updateHasInitialData() {
        // True as soon as the service holds any stored report, even one whose status report is
        // null.
        boolean storedReportIsNotNull = getService().getStoredReport() != null;
        hasInitialData().set(storedReportIsNotNull);
    }

    @Override
    public synchronized void didRefresh() {
        StoredReport storedReport = getService().getStoredReport();
        // With no stored report at all, the fields keep their previous values. Only a stored
        // report carrying a null status report triggers the reset to defaults.
        if (storedReport != null) {
            StatusReport statusReport = storedReport.getStatusReport();
            updateWithStatusReport(statusReport);
        }

        L.d("didRefresh(): vehicleDoorsType = %s; carLockedState = %s; doorsClosed = %s; windowsClosed = %s; sunroofSupported = %s; sunroofClosed = %s; softTopSupported = %s; softTopClosed = %s; lightsOff = %s; hoodClosed = %s; trunkClosed = %s; informationCount = %s",
                vehicleDoorsType.get(), carLockedState.get(), doorsClosed.get(), windowsClosed.get(), sunroofSupported.get(), sunroofClosed.get(), softTopSupported.get(),
                softTopClosed.get(), lightsOff.get(), hoodClosed.get(), trunkClosed.get(), informationCounterBadgeViewModel.getInformationCount().get());
    }

    void updateWithStatusReport(@Nullable StatusReport statusReport) {
        if (statusReport != null) {
            updateObservablesWithStatusReport(statusReport);
        }
        else {
            updateObservablesWithDefaultValues();
        }

        // Runs after both branches so the badge always matches the fields. After a reset the
        // recount is 0, because every default is LOCKED or true.
        updateInformationBadgeCount();
    }

    private void updateObservablesWithStatusReport(@NonNull StatusReport statusReport) {
        // The body status may be null; each helper then returns its default, so every field below
        // is still written.
        BodyStatus bodyStatus = statusReport.getBody();
        vehicleDoorsType.set(getVehicleDoorsType(bodyStatus));
        carLockedState.set(getCarLockedState(bodyStatus));
        doorsClosed.set(areDoorsClosed(bodyStatus));
        trunkClosed.set(isTrunkClosed(bodyStatus));
        windowsClosed.set(areWindowsClosed(bodyStatus));
        hoodClosed.set(isHoodClosed(bodyStatus));
        sunroofSupported.set(isSunroofSupported(bodyStatus));
        sunroofClosed.set(isSunroofClosed(bodyStatus));
        softTopSupported.set(isSoftTopSupported(bodyStatus));
        softTopClosed.set(isSoftTopClosed(bodyStatus));
        // Comes from the report rather than from the body status, so lights are evaluated even
        // when the body status is null.
        lightsOff.set(areLightsOff(statusReport));
    }

    private void updateObservablesWithDefaultValues() {
        // clearState calls this method without a recount, so zeroing the badge here keeps it
        // consistent after a reset.
        informationCounterBadgeViewModel.setInformationCount(0);
        vehicleDoorsType.set(getDefaultVehicleDoorsType());
        carLockedState.set(getDefaultCarLockedState());
        doorsClosed.set(getDefaultClosedStatusValue());
        windowsClosed.set(getDefaultClosedStatusValue());
        sunroofSupported.set(getDefaultIsSupportedValue());
        sunroofClosed.set(getDefaultClosedStatusValue());
        softTopSupported.set(getDefaultIsSupportedValue());
        softTopClosed.set(getDefaultClosedStatusValue());
        lightsOff.set(getDefaultClosedStatusValue());
        hoodClosed.set(getDefaultClosedStatusValue());
        trunkClosed.set(getDefaultClosedStatusValue());
    }

    private void updateInformationBadgeCount() {
        int badgeCount = 0;
        // Each of the eight checks adds 1 when its part is not settled. For example,
        // LOCKED_NOT_COMPLETE with one open window and an open trunk gives 3. An unsupported
        // sunroof or soft top reports closed and never counts.
        badgeCount = incrementIfFalse(carLockedState.get() == LockedState.LOCKED, badgeCount);
        badgeCount = incrementIfFalse(doorsClosed.get(), badgeCount);
        badgeCount = incrementIfFalse(windowsClosed.get(), badgeCount);
        badgeCount = incrementIfFalse(sunroofClosed.get(), badgeCount);
        badgeCount = incrementIfFalse(softTopClosed.get(), badgeCount);
        badgeCount = incrementIfFalse(lightsOff.get(), badgeCount);
        badgeCount = incrementIfFalse(hoodClosed.get(), badgeCount);
        badgeCount = incrementIfFalse(trunkClosed.get(), badgeCount);

        informationCounterBadgeViewModel.setInformationCount(badgeCount);
    }

    private int incrementIfFalse(boolean value, int counterValue) {
        // Pre-increment returns counterValue + 1 when value is false; for example, (false, 2)
        // gives 3.
        return value ? counterValue : ++counterValue;
    }

    @Override
    public synchronized void clearState() {
        // Resets every field and zeroes the badge.
        updateObservablesWithDefaultValues();
    }

    @NonNull
    public InformationCounterBadgeViewModel getInformationCounterBadgeViewModel() {
        return informationCounterBadgeViewModel;
    }

    @NonNull
    public NotifyingObservableField<VehicleDoorsType> getVehicleDoorsType() {
        return vehicleDoorsType;
    }

    @NonNull
    public NotifyingObservableField<LockedState> getCarLockedState() {
        return carLockedState;
    }

    @NonNull
    public ObservableBoolean getDoorsClosed() {
        return doorsClosed;
    }

    @NonNull
    public ObservableBoolean getWindowsClosed() {
        return windowsClosed;
    }

    @NonNull
    public ObservableBoolean getSunroofSupported() {
        return sunroofSupported;
    }

    @NonNull
    public ObservableBoolean getSunroofClosed() {
        return sunroofClosed;
    }

    @NonNull
    public ObservableBoolean getSoftTopSupported() {
        return softTopSupported;
    }

    @NonNull
    public ObservableBoolean getSoftTopClosed() {
        return softTopClosed;
    }

    @NonNull
    public ObservableBoolean getLightsOff() {
        return lightsOff;
    }

    @NonNull
    public ObservableBoolean getHoodClosed() {
        return hoodClosed;
    }

    @NonNull
    public ObservableBoolean getTrunkClosed() {
        return trunkClosed;
    }

    @NonNull
    private VehicleDoorsType getVehicleDoorsType(@Nullable BodyStatus bodyStatus) {
        // Starts at fiveDoors. It becomes threeDoors only when both rear doors exist and both
        // report a non-null open status that isOpenStatusSupported rejects (0 or 1). Rear left 1
        // and rear right 0 gives threeDoors; either status null or 3 keeps fiveDoors.
        VehicleDoorsType vehicleDoorsType = getDefaultVehicleDoorsType();
        if (bodyStatus != null) {
            DoorStatus doorRearLeft = bodyStatus.getDoorRearLeft();
            DoorStatus doorRearRight = bodyStatus.getDoorRearRight();

            if (doorRearLeft != null && doorRearRight != null) {
                Integer nullableOpenStatusRearLeft = doorRearLeft.getOpenStatus();
                Integer nullableOpenStatusRearRight = doorRearRight.getOpenStatus();

                if (nullableOpenStatusRearLeft != null && nullableOpenStatusRearRight != null
                        && !isOpenStatusSupported(nullableOpenStatusRearLeft) && !isOpenStatusSupported(nullableOpenStatusRearRight)) {
                    vehicleDoorsType = VehicleDoorsType.threeDoors;
                }
            }
        }

        return vehicleDoorsType;
    }

    private LockedState getCarLockedState(@Nullable BodyStatus bodyStatus) {
        // Three tiers. If any front or rear door fails the lock check, the result is UNLOCKED. If
        // all four pass but any door or the hood is open, or the trunk fails the lock check, the
        // result is LOCKED_NOT_COMPLETE. Otherwise it is LOCKED. The trunk is tested on its lock
        // code here, while the hood is tested on its open code. A null body status gives LOCKED.
        LockedState lockedState;
        if (bodyStatus != null) {
            DoorStatus driverDoor = bodyStatus.getDoorFrontLeft();
            DoorStatus passengerDoor = bodyStatus.getDoorFrontRight();
            DoorStatus leftDoorRear = bodyStatus.getDoorRearLeft();
            DoorStatus rightDoorRear = bodyStatus.getDoorRearRight();

            if (isDoorLockedOrUnsupported(driverDoor)
                    && isDoorLockedOrUnsupported(passengerDoor)
                    && isDoorLockedOrUnsupported(leftDoorRear)
                    && isDoorLockedOrUnsupported(rightDoorRear)) {
                if (isDoorClosedOrUnsupported(driverDoor)
                        && isDoorClosedOrUnsupported(passengerDoor)
                        && isDoorClosedOrUnsupported(leftDoorRear)
                        && isDoorClosedOrUnsupported(rightDoorRear)
                        && isHoodClosed(bodyStatus)
                        && isDoorLockedOrUnsupported(bodyStatus.getTrunk())) {
                    lockedState = LockedState.LOCKED;
                } else {
                    lockedState = LockedState.LOCKED_NOT_COMPLETE;
                }
            } else {
                lockedState = LockedState.UNLOCKED;
            }
        } else {
            lockedState = getDefaultCarLockedState();
        }

        return lockedState;
    }

    private boolean areDoorsClosed(@Nullable BodyStatus bodyStatus) {
        // A null body status counts as closed, and a null door object counts as closed through the
        // helper.
        return bodyStatus == null || (
            isDoorClosedOrUnsupported(bodyStatus.getDoorFrontLeft())
                && isDoorClosedOrUnsupported(bodyStatus.getDoorFrontRight())
                && isDoorClosedOrUnsupported(bodyStatus.getDoorRearLeft())
                && isDoorClosedOrUnsupported(bodyStatus.getDoorRearRight())
        );
    }

    private boolean isHoodClosed(@Nullable BodyStatus bodyStatus) {
        // The hood and trunk use the same open-code rule as the doors.
        boolean isClosed = getDefaultClosedStatusValue();
        if (bodyStatus != null) {
            isClosed = isDoorClosedOrUnsupported(bodyStatus.getHood());
        }

        return isClosed;
    }

    private boolean isTrunkClosed(@Nullable BodyStatus bodyStatus) {
        boolean isClosed = getDefaultClosedStatusValue();
        if (bodyStatus != null) {
            isClosed = isDoorClosedOrUnsupported(bodyStatus.getTrunk());
        }

        return isClosed;
    }

    private boolean areWindowsClosed(@Nullable BodyStatus bodyStatus) {
        // A null body status, or any null window object, counts as closed.
        return bodyStatus == null || (
            isWindowClosedOrUnsupported(bodyStatus.getWindowFrontLeft())
                && isWindowClosedOrUnsupported(bodyStatus.getWindowFrontRight())
                && isWindowClosedOrUnsupported(bodyStatus.getWindowRearLeft())
                && isWindowClosedOrUnsupported(bodyStatus.getWindowRearRight())
        );
    }

    private boolean isSunroofClosed(@Nullable BodyStatus bodyStatus) {
        boolean isClosed = getDefaultClosedStatusValue();
        // The sunroof is evaluated only when supported, so an absent or unsupported sunroof reads
        // as closed.
        if ((bodyStatus != null) && isSunroofSupported(bodyStatus)) {
            isClosed = isWindowClosedOrUnsupported(bodyStatus.getSunroof());
        }

        return isClosed;
    }

    private boolean isSunroofSupported(@Nullable BodyStatus bodyStatus) {
        // Supported only when the sunroof object and its open status are both present and the
        // status is neither 0 nor 1.
        boolean isSupported = getDefaultIsSupportedValue();
        if (bodyStatus != null &&
            bodyStatus.getSunroof() != null &&
            bodyStatus.getSunroof().getOpenStatus() != null) {
            isSupported = isOpenStatusSupported(bodyStatus.getSunroof().getOpenStatus());
        }

        return isSupported;
    }

    private boolean isSoftTopClosed(@Nullable BodyStatus bodyStatus) {
        boolean isClosed = getDefaultClosedStatusValue();
        if ((bodyStatus != null) && isSoftTopSupported(bodyStatus)) {
            // The convertible top is read with the window rule, and only when isSoftTopSupported
            // is true.
            isClosed = isWindowClosedOrUnsupported(bodyStatus.getConvertibleTop());
        }

        return isClosed;
    }

    private boolean isSoftTopSupported(@Nullable BodyStatus bodyStatus) {
        boolean isSupported = getDefaultIsSupportedValue();
        if (bodyStatus != null &&
            bodyStatus.getConvertibleTop() != null &&
            bodyStatus.getConvertibleTop().getOpenStatus() != null) {
            isSupported = isOpenStatusSupported(bodyStatus.getConvertibleTop().getOpenStatus());
        }

        return isSupported;
    }

    private boolean areLightsOff(@NonNull StatusReport statusReport) {
        // With no parking-light object the lights count as off. Otherwise a light status of 2 or 0
        // counts as off and any other value counts as on.
        boolean areLightsOff = true;
        LightStatus lightStatus = statusReport.getParkingLight();
        if (lightStatus != null) {
            int status = lightStatus.getLightStatus();
            areLightsOff = status == 2 || status == 0;
        }

        return areLightsOff;
    }

    private static boolean isDoorLockedOrUnsupported(@Nullable DoorStatus doorStatus) {
        boolean isClosed = getDefaultClosedStatusValue();
        if (doorStatus != null) {
            Integer nullableStatus = doorStatus.getLockStatus();
            // A null lock code counts as locked, so a door that reports no locking never makes the
            // car UNLOCKED. The accepted codes here (2, 0) differ from the open-code rule (3, 0).
            isClosed = (nullableStatus == null) || (nullableStatus == 2) || (nullableStatus == 0);
        }

        return isClosed;
    }

    private static boolean isDoorClosedOrUnsupported(@Nullable DoorStatus doorStatus) {
        boolean isClosed = getDefaultClosedStatusValue();
        if (doorStatus != null) {
            Integer nullableStatus = doorStatus.getOpenStatus();
            // A null open code, 3 or 0 counts as closed. For example, an open status of 1 gives
            // false and so counts toward the badge.
            isClosed = (nullableStatus == null) || (nullableStatus == 3) || (nullableStatus == 0);
        }

        return isClosed;
    }

    private static boolean isWindowClosedOrUnsupported(@Nullable WindowStatus windowStatus) {
        boolean isClosed = getDefaultClosedStatusValue();
        if (windowStatus != null) {
            Integer nullableStatus = windowStatus.getOpenStatus();
            // Uses the same accepted codes as the door open rule: null, 3 or 0 is closed.
            isClosed = (nullableStatus == null) || (nullableStatus == 3) || (nullableStatus == 0);
        }

        return isClosed;
    }

    private static boolean isOpenStatusSupported(@OpenStatus int openStatusValue) {
        // Values 0 and 1 are treated as unsupported; every other value is treated as supported.
        return (openStatusValue != 0) && (openStatusValue != 1);
    }

    private static boolean getDefaultClosedStatusValue() {
        // Used for null parts and for all closed or off flags on reset, so missing data never
        // raises the badge.
        return true;
    }

    private static boolean getDefaultIsSupportedValue() {
        // Missing sunroof or convertible-top data means unsupported.
        return false;
    }

    private static VehicleDoorsType getDefaultVehicleDoorsType() {
        return VehicleDoorsType.fiveDoors;
    }

    private static LockedState getDefaultCarLockedState() {
        return LockedState.LOCKED;
    }
}
