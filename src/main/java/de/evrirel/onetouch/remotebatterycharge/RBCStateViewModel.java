/*
 * Turns the remote battery charge service's latest report into observable fields for the UI, and
 * supplies the localized error text and action type that the pending-action base class asks for.
 * didRefresh reads the report once and passes it to one extractor per field. Each extractor walks
 * from the report to the charger status to a sub-status, then converts the raw model string or int
 * with the matching nested enum's fromModelState, which returns a fallback constant rather than
 * null for input it does not recognise. clearState sets the same fields back to null, and
 * updateHasInitialData ties the initial-data flag to whether a report exists. The static helpers
 * and the enums' colour and message lookups turn stored values into display strings and colours.
 */
package de.evrirel.onetouch.remotebatterycharge;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.formatter.DistanceFormatter;
import de.evrirel.onetouch.formatter.PercentageFormatter;
import de.evrirel.onetouch.observables.NotifyingObservableField;
import de.evrirel.onetouch.util.OneTouchDateUtils;
import de.evrirel.onetouch.vehicle.Vehicle;
import de.evrirel.onetouch.vehicle.services.DefaultPendingActionRefreshableVehicleServiceViewModel;
import de.ixmevex.logger.L;
import de.ixmevex.mbb.remotebatterycharge.BatteryStatus;
import de.ixmevex.mbb.remotebatterycharge.ChargeErrorCode;
import de.ixmevex.mbb.remotebatterycharge.ChargerStatus;
import de.ixmevex.mbb.remotebatterycharge.ChargingReason;
import de.ixmevex.mbb.remotebatterycharge.ChargingState;
import de.ixmevex.mbb.remotebatterycharge.ChargingStatus;
import de.ixmevex.mbb.remotebatterycharge.CruisingRangeStatus;
import de.ixmevex.mbb.remotebatterycharge.EngineStatus;
import de.ixmevex.mbb.remotebatterycharge.ExternalPowerSupplyState;
import de.ixmevex.mbb.remotebatterycharge.LEDColor;
import de.ixmevex.mbb.remotebatterycharge.LEDState;
import de.ixmevex.mbb.remotebatterycharge.LEDStatus;
import de.ixmevex.mbb.remotebatterycharge.LockState;
import de.ixmevex.mbb.remotebatterycharge.PlugState;
import de.ixmevex.mbb.remotebatterycharge.PlugStatus;
import de.ixmevex.mbb.remotebatterycharge.RemoteBatteryChargeAction;
import de.ixmevex.mbb.remotebatterycharge.RemoteBatteryChargeActionError;
import de.ixmevex.mbb.remotebatterycharge.RemoteBatteryChargeActionType;
import de.ixmevex.mbb.remotebatterycharge.RemoteBatteryChargeReport;
import de.ixmevex.mbb.remotebatterycharge.RemoteBatteryChargeService;
import de.ixmevex.measurement.DistanceMeasurement;
import de.ixmevex.measurement.TimeMeasurement;
import de.ixmevex.quartettappkit.viewmodel.EmptyViewModelObserver;

/*
 * View model for the remote battery charge service. Holds observable fields with the data of the service's report
 * and populates them on refresh.
 * Also maps action errors to their localized strings
 * */
public class RBCStateViewModel extends DefaultPendingActionRefreshableVehicleServiceViewModel<EmptyViewModelObserver, RemoteBatteryChargeService, RemoteBatteryChargeAction, RBCStateViewModel.ActionType, RemoteBatteryChargeActionError> {
    /*
    * Holds default color of the charging plug
    * */
    @ColorRes
    static final int DEFAULT_CHARGE_PLUG_COLOR = R.color.grayDarker;
    /*
     * Holds the electric range of the vehicle
     * */
    @NonNull
    private final NotifyingObservableField<DistanceMeasurement> electricRange = new NotifyingObservableField<>(null);
    /*
    * Holds the charging state together with remaining charging time and state of charge
    * */
    @NonNull
    private final RBCChargingStateObservable chargingState = new RBCChargingStateObservable(null);
    /*
    *   Holds the external power supply state */
    @NonNull
    private final NotifyingObservableField<RBCExternalPowerSupplyState> externalPowerSupplyState = new NotifyingObservableField<>(null);
    /*
    *   Holds the charge error code */
    @NonNull
    private final NotifyingObservableField<RBCChargeErrorCode> chargeErrorCode = new NotifyingObservableField<>(null);
    /*
    * Hold the status of the plug (unavailable, connected, disconnected) */
    @NonNull
    private final NotifyingObservableField<RBCPlugState> plugState = new NotifyingObservableField<>(null);
    /*
    * Holds the lock state of the plug (unavailable, locked, unlocked) */
    @NonNull
    private final NotifyingObservableField<RBCPlugLockState> plugLockState = new NotifyingObservableField<>(null);
    /*
    * Holds the reason for charging the vehicle (unavailable, timer1, timer2, timer3, timer4, immediate, pushButton) */
    @NonNull
    private final NotifyingObservableField<RBCChargingReason> chargingReason = new NotifyingObservableField<>(null);
    /*
    * Holds the status of the charging LED (unavailable, off, on, blink, pulse, flash) */
    @NonNull
    private final NotifyingObservableField<RBCLEDStatus> ledStatus = new NotifyingObservableField<>(null);
    /*
    * Holds the color of the charging LED (none, green, yellow, red) */
    @NonNull
    private final NotifyingObservableField<RBCLEDColor> ledColor = new NotifyingObservableField<>(null);

    /**
     * Package-private, so only code in this package can create the view model. Both arguments go
     * straight to the base class, and the other methods read the report through getService().
     */
    RBCStateViewModel(@NonNull Vehicle vehicle, @NonNull RemoteBatteryChargeService service) {
        super(vehicle, service);
    }

    /*
    * Updates whether initial data is there - whether the service has a report
    * */
    @Override
    public void updateHasInitialData() {
        // The flag depends only on the report being non-null. A report without a charger status
        // still counts as initial data, even though didRefresh then leaves every field null.
        boolean hasReport = getService().getReport() != null;
        hasInitialData().set(hasReport);
    }
    /*
    * Resets the state of the RBC data holders */
    @Override
    public void clearState() {
        // Null in every field is also what didRefresh produces for a missing report, so observers
        // see the same empty shape whether state was cleared or no data arrived.
        electricRange.set(null);
        chargingState.set(null);
        externalPowerSupplyState.set(null);
        chargeErrorCode.set(null);
        plugState.set(null);
        plugLockState.set(null);
        chargingReason.set(null);
        ledStatus.set(null);
        ledColor.set(null);
    }
    /*
    * Refreshes the view model content with data from the service's report
    * */
    @Override
    public void didRefresh() {
        // The report is fetched once and the same instance goes to every extractor, so all fields
        // describe one snapshot even if the service swaps its report partway through. A null
        // report is allowed, and each extractor then returns null.
        RemoteBatteryChargeReport report = getService().getReport();
        DistanceMeasurement electricRange = getElectricRangeFromReport(report);
        this.electricRange.set(electricRange);
        RBCChargingState chargingState = getRBCChargingStateFromReport(report);
        // The charging state is stored before its extras. setRemainingChargingTime and
        // setStateOfCharge each call notifyChange, so once the state-of-charge setter has run, the
        // single observable carries all three values from this report.
        this.chargingState.set(chargingState);
        TimeMeasurement remainingChargingTime = getRemainingChargingTimeFromReport(report);
        this.chargingState.setRemainingChargingTime(remainingChargingTime);
        Integer stateOfCharge = getStateOfChargeFromReport(report);
        this.chargingState.setStateOfCharge(stateOfCharge);
        // From here on, a null field means there was no report or no charger status. Once a
        // charger status exists, every enum field holds a constant, because no fromModelState used
        // below returns null.
        RBCExternalPowerSupplyState externalPowerSupplyState = getRBCExternalPowerSupplyStateFromReport(report);
        this.externalPowerSupplyState.set(externalPowerSupplyState);
        RBCChargeErrorCode chargeErrorCode = getRBCChargeErrorCodeFromReport(report);
        this.chargeErrorCode.set(chargeErrorCode);
        RBCPlugState plugState = getRBCPlugStateFromReport(report);
        this.plugState.set(plugState);
        RBCPlugLockState plugLockState = getRBCPlugLockStateFromReport(report);
        this.plugLockState.set(plugLockState);
        RBCChargingReason chargingReason = getRBCChargingReasonFromReport(report);
        this.chargingReason.set(chargingReason);
        RBCLEDStatus ledStatus = getRBCLEDStatusFromReport(report);
        this.ledStatus.set(ledStatus);
        RBCLEDColor ledColor = getRBCLEDColorFromReport(report);
        this.ledColor.set(ledColor);

        // Logs the local values, which are the same objects just stored, so the log line matches
        // what observers received.
        L.d("didRefresh(): electricRange = %s; chargingState = %s (remainingChargingTime = %s, stateOfCharge = %s); externalPowerSupplyState = %s; chargeErrorCode = %s; plugState = %s; plugLockState = %s; chargingReason = %s; ledStatus = %s; ledColor = %s", electricRange,
                chargingState, remainingChargingTime, stateOfCharge, externalPowerSupplyState, chargeErrorCode, plugState, plugLockState, chargingReason, ledStatus, ledColor);
    }
    /*
    * Extracts the value for the charging state of the vehicle
    * */
    @Nullable
    RBCChargingState getRBCChargingStateFromReport(@Nullable RemoteBatteryChargeReport report) {
        // Returns null only when the report or its charger status is missing. Otherwise
        // fromModelState always yields a constant, for example "charging" gives charging while
        // null or an unrecognised string gives off. The charging status inside a present charger
        // status is dereferenced directly, so it must be non-null.
        RBCChargingState state = null;
        if (report != null) {
            ChargerStatus chargerStatus = report.getChargerStatus();
            if (chargerStatus != null) {
                ChargingStatus chargingStatus = chargerStatus.getChargingStatus();
                @ChargingState String modelState = chargingStatus.getChargingState();
                state = RBCChargingState.fromModelState(modelState);
            }
        }

        return state;
    }
    /*
    * Extracts the value for the remaining charging time, only while charging
    * */
    @Nullable
    TimeMeasurement getRemainingChargingTimeFromReport(@Nullable RemoteBatteryChargeReport report) {
        TimeMeasurement remainingChargingTime = null;
        if (report != null) {
            ChargerStatus chargerStatus = report.getChargerStatus();
            if (chargerStatus != null) {
                // The state is derived again from the same report instead of being read from the
                // chargingState field, so the result does not depend on whether didRefresh has
                // already stored it.
                RBCChargingState chargingState = getRBCChargingStateFromReport(report);
                // Only charging lets a time through. A report whose state is
                // "conservationCharging", "completed", "error" or "off" yields null here even if
                // the battery status carries a time.
                if (chargingState == RBCChargingState.charging) {
                    BatteryStatus batteryStatus = chargerStatus.getBatteryStatus();
                    remainingChargingTime = batteryStatus.getRemainingChargingTime();
                }
            }
        }
        return remainingChargingTime;
    }
    /*
    * Extracts the value for the state of charge
    * */
    @Nullable
    Integer getStateOfChargeFromReport(@Nullable RemoteBatteryChargeReport report) {
        Integer stateOfCharge = null;
        if (report != null) {
            ChargerStatus chargerStatus = report.getChargerStatus();
            if (chargerStatus != null) {
                // Battery status is dereferenced directly, so a present charger status must
                // include one.
                BatteryStatus batteryStatus = chargerStatus.getBatteryStatus();
                Integer unvalidatedStateOfCharge = batteryStatus.getStateOfCharge();
                // A missing value stays null and is not replaced by a default. Only non-null
                // values go through PercentageFormatter's validation, and its result is what gets
                // stored.
                if (unvalidatedStateOfCharge != null) {
                    stateOfCharge = PercentageFormatter.getValidatedPercentageValue(unvalidatedStateOfCharge);
                }
            }
        }
        return stateOfCharge;
    }
    /*
    * Extracts the value for the electric range from the primary or secondary engine, whichever is electric
    * */
    @Nullable
    DistanceMeasurement getElectricRangeFromReport(@Nullable RemoteBatteryChargeReport report) {
        DistanceMeasurement electricRange = null;
        if (report != null) {
            ChargerStatus chargerStatus = report.getChargerStatus();
            if (chargerStatus != null) {
                // Cruising range status and the primary engine status are dereferenced without
                // checks, while the secondary status may be null.
                CruisingRangeStatus cruisingRangeStatus = chargerStatus.getCruisingRangeStatus();
                EngineStatus primaryEngineStatus = cruisingRangeStatus.getPrimaryEngineStatus();
                EngineStatus secondaryEngineStatus = cruisingRangeStatus.getSecondaryEngineStatus();
                // The primary engine is checked first, so if both engines report "typeIsElectric"
                // the primary range wins. If the primary is not electric and the secondary is, the
                // secondary range is used. If neither is electric, the result is null. The match
                // uses exact string equality on the type.
                if (primaryEngineStatus.getType().equals("typeIsElectric")) {
                    electricRange = primaryEngineStatus.getRange();
                }
                else if (secondaryEngineStatus != null && secondaryEngineStatus.getType().equals("typeIsElectric")) {
                    electricRange = secondaryEngineStatus.getRange();
                }
                else {
                    electricRange = null;
                }
            }
        }
        return electricRange;
    }
    /*
    * Extracts the value for the external power supply state
    * */
    @Nullable
    RBCExternalPowerSupplyState getRBCExternalPowerSupplyStateFromReport(@Nullable RemoteBatteryChargeReport report) {
        RBCExternalPowerSupplyState state = null;
        if (report != null) {
            ChargerStatus chargerStatus = report.getChargerStatus();
            if (chargerStatus != null) {
                // Unlike the charging state mapping, "unavailable" is an explicit model value
                // here. It collapses with "invalid", "unsupported" and any unknown string into the
                // unavailable constant.
                ChargingStatus chargingStatus = chargerStatus.getChargingStatus();
                @ExternalPowerSupplyState String modelState = chargingStatus.getExternalPowerSupplyState();
                state = RBCExternalPowerSupplyState.fromModelState(modelState);
            }
        }
        return state;
    }

    /*
    * Extracts the value for the charge error code
    * */
    @Nullable
    RBCChargeErrorCode getRBCChargeErrorCodeFromReport(@Nullable RemoteBatteryChargeReport report) {
        RBCChargeErrorCode state = null;
        if (report != null) {
            ChargerStatus chargerStatus = report.getChargerStatus();
            if (chargerStatus != null) {
                ChargingStatus chargingStatus = chargerStatus.getChargingStatus();
                // The error code is a primitive int, so there is no null case at this level. For
                // example, 7 gives failedExternalPower and 42 gives unknown. Code 0 gives noError,
                // so a non-null field does not by itself mean an error occurred.
                @ChargeErrorCode int modelState = chargingStatus.getErrorCode();
                state = RBCChargeErrorCode.fromModelState(modelState);
            }
        }
        return state;
    }
    /*
    * Extracts the value for the plug State
    * */
    @Nullable
    RBCPlugState getRBCPlugStateFromReport(@Nullable RemoteBatteryChargeReport report) {
        RBCPlugState state = null;
        if (report != null) {
            ChargerStatus chargerStatus = report.getChargerStatus();
            if (chargerStatus != null) {
                // Plug state and lock state both come from the same PlugStatus object, so a
                // present charger status must include a plug status for either field to be read.
                PlugStatus plugStatus = chargerStatus.getPlugStatus();
                @PlugState String modelState = plugStatus.getPlugState();
                state = RBCPlugState.fromModelState(modelState);
            }
        }
        return state;
    }

    /*
    * Extracts the value for the plug lock state
    * */
    @Nullable
    RBCPlugLockState getRBCPlugLockStateFromReport(@Nullable RemoteBatteryChargeReport report) {
        RBCPlugLockState state = null;
        if (report != null) {
            ChargerStatus chargerStatus = report.getChargerStatus();
            if (chargerStatus != null) {
                PlugStatus plugStatus = chargerStatus.getPlugStatus();
                // Reads the lock value from the same plug status as the plug state extractor. A
                // present but unknown string becomes unavailable, not null.
                @LockState String modelState = plugStatus.getLockState();
                state = RBCPlugLockState.fromModelState(modelState);
            }
        }
        return state;
    }
    /*
    * Extracts the value for the charging reason
    * */
    @Nullable
    RBCChargingReason getRBCChargingReasonFromReport(@Nullable RemoteBatteryChargeReport report) {
        RBCChargingReason state = null;
        if (report != null) {
            ChargerStatus chargerStatus = report.getChargerStatus();
            if (chargerStatus != null) {
                ChargingStatus chargingStatus = chargerStatus.getChargingStatus();
                // As with the other string-based fields, null is returned only for a missing
                // report or charger status. A present but unrecognised reason becomes unavailable.
                @ChargingReason String modelState = chargingStatus.getChargingReason();
                state = RBCChargingReason.fromModelState(modelState);
            }
        }
        return state;
    }
    /*
    * Extracts the value for the LED State
    * */
    @Nullable
    RBCLEDStatus getRBCLEDStatusFromReport(@Nullable RemoteBatteryChargeReport report) {
        RBCLEDStatus state = null;
        if (report != null) {
            ChargerStatus chargerStatus = report.getChargerStatus();
            if (chargerStatus != null) {
                // LED state and LED colour are both read from the same LEDStatus object, which
                // must be non-null whenever a charger status exists.
                LEDStatus ledStatus = chargerStatus.getLedStatus();
                @LEDState String modelState = ledStatus.getState();
                state = RBCLEDStatus.fromModelState(modelState);
            }
        }
        return state;
    }
    /*
    * Extracts the value for the LED Color
    * */
    @Nullable
    RBCLEDColor getRBCLEDColorFromReport(@Nullable RemoteBatteryChargeReport report) {
        RBCLEDColor state = null;
        if (report != null) {
            ChargerStatus chargerStatus = report.getChargerStatus();
            if (chargerStatus != null) {
                LEDStatus ledStatus = chargerStatus.getLedStatus();
                // A present but unrecognised colour string becomes none, so the field is null only
                // when the report or charger status is missing.
                @LEDColor String modelState = ledStatus.getColor();
                state = RBCLEDColor.fromModelState(modelState);
            }
        }
        return state;
    }
    /*
    * Returns the electric range of the vehicle */
     @NonNull
    public NotifyingObservableField<DistanceMeasurement> getElectricRange() {
        return electricRange;
    }
    /*
    * Returns the charging state of the battery */
     @NonNull
     public RBCChargingStateObservable getChargingState() {
        // Hands out the single observable instance. Observers of this one object are notified when
        // the state, the remaining time or the state of charge changes.
        return chargingState;
    }
    /*
    * Returns the external power supply state */
    @NonNull
    public NotifyingObservableField<RBCExternalPowerSupplyState> getExternalPowerSupplyState() {
        return externalPowerSupplyState;
    }
    /*
    * Returns the charge error code */
    @NonNull
    public NotifyingObservableField<RBCChargeErrorCode> getChargeErrorCode() {
        return chargeErrorCode;
    }
    /*
    * Returns the plug state */
     @NonNull
     public NotifyingObservableField<RBCPlugState> getPlugState() {
        return plugState;
    }
    /*
    * Returns the plug lock state */
    @NonNull
    public NotifyingObservableField<RBCPlugLockState> getPlugLockState() {
        return plugLockState;
    }
    /*
    * Returns the charging reason */
    @NonNull
     public NotifyingObservableField<RBCChargingReason> getChargingReason() {
        return chargingReason;
    }
    /*
    * Returns the led status */
     @NonNull
     public NotifyingObservableField<RBCLEDStatus> getLedStatus() {
        return ledStatus;
    }
    /*
    * Returns the led color */
     @NonNull
     public NotifyingObservableField<RBCLEDColor> getLedColor() {
        return ledColor;
    }
    /*
    * Returns the localized error message depending on the error code, or a generic one without error
    * */
    @Override
    @NonNull
    public String getLocalizedError(@Nullable RemoteBatteryChargeActionError actionError) {
        String localizedError;
        // A present error is mapped by its numeric code. For example, 6 gives failedPlugAutolock
        // and then the plug autolock text. Codes 1, 3, 4 and any value outside 0 to 11 end in the
        // unknown text, and code 0 gives the empty noError text.
        if (actionError != null) {
            @ChargeErrorCode int errorCode = actionError.getErrorCode();
            Context context = getApplicationContext();
            localizedError = RBCChargeErrorCode.fromModelState(errorCode).getLocalized(context);
        }
        else {
            // The generic pending-action text is used only when no error object was supplied at
            // all.
            localizedError = getString(R.string.rbc_pending_action_error_label_generic_error);
        }
        return localizedError;
    }
    /*
    * No success title is shown
    * */
    @Override
    @Nullable
    public String getLocalizedSuccessTitle() {
        return null;
    }
    /*
    * No error title is shown
    * */
    @Override
    @Nullable
    public String getLocalizedErrorTitle() {
        return null;
    }
    /*
    * Returns the performed action type - start charging, stop charging */
    @Override
    @Nullable
    public ActionType getPendingActionType(@Nullable RemoteBatteryChargeAction action) {
        ActionType actionType;
        // A null action gives null. A non-null action can still give null when its type is neither
        // START nor STOP, so callers must handle null in both cases.
        if (action != null) {
            actionType = ActionType.fromModelState(action.getActionType());
        }
        else {
            actionType = null;
        }
        return actionType;
    }

    /*
    * Format remaining charge time to be displayed on the screen
    * */
    @NonNull
    public static String formatRemainingChargeTime(@NonNull Context context, @NonNull TimeMeasurement remainingChargingTime) {
        // getValue is called with 0 and the result is cast to long, which truncates any fractional
        // part. The fixed numeric arguments are passed to formatDuration unchanged.
        long remainingChargingTimeInMilliseconds = (long) remainingChargingTime.getValue(0);
        return OneTouchDateUtils.formatDuration(context, remainingChargingTimeInMilliseconds, 2, 4, 2,
                13);
    }
    /*
    * Format distance to be displayed on the screen
    * */
    @NonNull
    static String formatElectricRange(@NonNull DistanceMeasurement electricRange) {
        String formattedElectricRangeValue;
        // A new DistanceFormatter is built on each call, so this static helper keeps no state
        // between calls.
        formattedElectricRangeValue = new DistanceFormatter(electricRange).getFormattedValue(17);

        return formattedElectricRangeValue;
    }
    /*
    * Color of the charging LED */
    public enum RBCLEDColor {
        none,
        green,
        yellow,
        red;

        @NonNull
        public static RBCLEDColor fromModelState(@LEDColor @Nullable String modelState) {
            // none is the starting value, so a null string returns none without entering the
            // switch. "none", "invalid", "unsupported" and any other string also reach the shared
            // default branch, so the result is never null. Matching is case-sensitive, so "Green"
            // gives none.
            RBCLEDColor state = none;
            if (modelState != null) {
                switch (modelState) {
                    case "green":
                        state = green;
                        break;
                    case "yellow":
                        state = yellow;
                        break;
                    case "red":
                        state = red;
                        break;
                    case "none":
                    case "invalid":
                    case "unsupported":
                    default:
                        state = none;
                        break;
                }
            }
            return state;
        }
        //To display the color of status of LED
        @ColorInt
        public int getColorInt(@NonNull Context context) {
            // Each constant is resolved through the context into an actual colour value, not a
            // resource id. none uses the same grayDarker resource as DEFAULT_CHARGE_PLUG_COLOR, so
            // an LED without a colour is drawn like the plug's default.
            @ColorInt int colorResourceId;
            switch (this) {
                case green:
                    colorResourceId = context.getColor(R.color.vibrantGreen);
                    break;
                case yellow:
                    colorResourceId = context.getColor(R.color.orangeYellow);
                    break;
                case red:
                    colorResourceId = context.getColor(R.color.red);
                    break;
                case none:
                default:
                    colorResourceId = context.getColor(R.color.grayDarker);
                    break;
            }
            return colorResourceId;
        }

    }
    /*
    * Status of the charging LED */
    enum RBCLEDStatus {
        unavailable,
        off,
        on,
        blink,
        pulse,
        flash;

        @NonNull
        public static RBCLEDStatus fromModelState(@LEDState @Nullable String modelState) {
            // unavailable serves as both the null result and the fallback. Among the string
            // mappings in this class, the model value "permanentOn" is the only one renamed,
            // becoming on. For example, "permanentOn" gives on and "steady" gives unavailable.
            RBCLEDStatus state = unavailable;
            if (modelState != null) {
                switch (modelState) {
                    case "off":
                        state = off;
                        break;
                    case "permanentOn":
                        state = on;
                        break;
                    case "blink":
                        state = blink;
                        break;
                    case "pulse":
                        state = pulse;
                        break;
                    case "flash":
                        state = flash;
                        break;
                    case "invalid":
                    case "unsupported":
                    default:
                        state = unavailable;
                        break;
                }
            }
            return state;
        }

    }
    /*
    * Reason for charging */
    enum RBCChargingReason {
        unavailable,
        timer1,
        timer2,
        timer3,
        timer4,
        immediate,
        pushButton;

        @NonNull
        public static RBCChargingReason fromModelState(@ChargingReason @Nullable String modelState){
            // Timers map one to one, for example "timer3" gives timer3. Null, "timer5" or
            // "invalid" give unavailable, so the result is never null.
            RBCChargingReason state = unavailable;
            if(modelState != null) {
                switch (modelState){
                    case "timer1":
                        state = timer1;
                        break;
                    case "timer2":
                        state = timer2;
                        break;
                    case "timer3":
                        state = timer3;
                        break;
                    case "timer4":
                        state = timer4;
                        break;
                    case "immediate":
                        state = immediate;
                        break;
                    case "pushButton":
                        state = pushButton;
                        break;
                    case "invalid":
                    case "unsupported":
                    default:
                        state = unavailable;
                        break;

                }
            }
            return state;
        }
    }
    /*
    * Lock state of the charging plug */
    enum RBCPlugLockState {
        unavailable,
        locked,
        unlocked;

        @NonNull
        public static RBCPlugLockState fromModelState(@LockState @Nullable String modelState) {
            // Only the exact strings "locked" and "unlocked" produce a lock state. Everything
            // else, including null, gives unavailable.
            RBCPlugLockState state = unavailable;
            if (modelState != null) {
                switch (modelState) {
                    case "locked":
                        state = locked;
                        break;
                    case "unlocked":
                        state = unlocked;
                        break;
                    case "invalid":
                    case "unsupported":
                    default:
                        state = unavailable;
                        break;
                }
            }
            return state;
        }
    }
    /*
    * Connection state of the charging plug */
    public enum RBCPlugState {
        unavailable,
        connected,
        disconnected;

        @NonNull
        public static RBCPlugState fromModelState(@PlugState @Nullable String modelState) {
            // The switch on a String compares with equals, so matching is case-sensitive. For
            // example, "Connected" gives unavailable, not connected.
            RBCPlugState state = unavailable;
            if (modelState != null) {
                switch (modelState) {
                    case "connected":
                        state = connected;
                        break;
                    case "disconnected":
                        state = disconnected;
                        break;
                    case "invalid":
                    case "unsupported":
                    default:
                        state = unavailable;
                        break;
                }
            }
            return state;
        }
    }
    /*
    * Charge error codes */
    enum RBCChargeErrorCode {
        noError,
        failedUnknown,
        failedTimeout,
        failedRejected,
        failedSyncError,
        failedClamp15,
        failedPlugAutolock,
        failedExternalPower,
        failedControlDevice,
        failedNotInParkingPosition,
        failedConservationCharging,
        failedPlugNotConnected,
        unknown;

        @NonNull
        public static RBCChargeErrorCode fromModelState(@ChargeErrorCode int modelState){
            RBCChargeErrorCode errorCode;
            // Codes 0 to 11 map in declaration order to the constants from noError to
            // failedPlugNotConnected. Any other value, including negatives, gives unknown, so the
            // result is never null.
            switch (modelState){
                case 0:
                    errorCode = noError;
                    break;
                case 1:
                    errorCode = failedUnknown;
                    break;
                case 2:
                    errorCode = failedTimeout;
                    break;
                case 3:
                    errorCode = failedRejected;
                    break;
                case 4:
                    errorCode = failedSyncError;
                    break;
                case 5:
                    errorCode = failedClamp15;
                    break;
                case 6:
                    errorCode = failedPlugAutolock;
                    break;
                case 7:
                    errorCode = failedExternalPower;
                    break;
                case 8:
                    errorCode = failedControlDevice;
                    break;
                case 9:
                    errorCode = failedNotInParkingPosition;
                    break;
                case 10:
                    errorCode = failedConservationCharging;
                    break;
                case 11:
                    errorCode = failedPlugNotConnected;
                    break;
                default:
                    errorCode = unknown;
                    break;
            }
            return errorCode;
        }
        /*
        * Returns the localised string depending on the error */
        @NonNull
        public String getLocalized(@NonNull Context context) {
            String localizedError;
            // failedUnknown, failedRejected and failedSyncError have no case of their own and fall
            // to the default branch, sharing the unknown text. For example, failedSyncError
            // returns the rbc_action_error_unknown string. noError returns an empty string without
            // a resource lookup.
            switch (this) {
                case noError:
                    localizedError = "";
                    break;
                case failedTimeout:
                    localizedError = context.getString(R.string.rbc_action_error_timeout);
                    break;
                case failedClamp15:
                    localizedError = context.getString(R.string.rbc_action_error_clamp15);
                    break;
                case failedPlugAutolock:
                    localizedError = context.getString(R.string.rbc_action_error_plug_autolock);
                    break;
                case failedExternalPower:
                    localizedError = context.getString(R.string.rbc_action_error_external_power);
                    break;
                case failedControlDevice:
                    localizedError = context.getString(R.string.rbc_action_error_control_device);
                    break;
                case failedNotInParkingPosition:
                    localizedError = context.getString(R.string.rbc_action_error_not_in_parking_position);
                    break;
                case failedConservationCharging:
                    localizedError = context.getString(R.string.rbc_action_error_conservation_charging);
                    break;
                case failedPlugNotConnected:
                    localizedError = context.getString(R.string.rbc_action_error_plug_not_connected);
                    break;
                case unknown:
                default:
                    localizedError = context.getString(R.string.rbc_action_error_unknown);
                    break;
            }
            return localizedError;
        }

    }
    /*
    * External power supply state */
    enum RBCExternalPowerSupplyState {
        unavailable,
        available,
        stationConnected;

        @NonNull
        public static RBCExternalPowerSupplyState fromModelState(@ExternalPowerSupplyState @Nullable String modelState){
            // Null, "unavailable", "invalid", "unsupported" and any unknown string all give
            // unavailable. Only "available" and "stationConnected" produce other states.
            RBCExternalPowerSupplyState state= unavailable;
            if(modelState != null){
                switch (modelState){
                    case "available":
                        state = available;
                        break;
                    case "stationConnected":
                        state = stationConnected;
                        break;
                    case "invalid":
                    case "unsupported":
                    case "unavailable":
                    default:
                        state = unavailable;
                        break;
                }
            }
            return state;
        }
    }
    /*
    * Charging state of the battery */
    public enum RBCChargingState {
        off,
        charging,
        completed,
        error,
        conservationCharging;

        @NonNull
        public static RBCChargingState fromModelState(@ChargingState @Nullable String modelState){
            // The null and fallback result is off, not a separate unavailable value, so invalid or
            // missing state data looks the same as a charger that is switched off.
            // getRemainingChargingTimeFromReport relies on charging coming only from the exact
            // string "charging".
            RBCChargingState state = off;
            if(modelState != null){
                switch (modelState){
                    case "charging":
                        state = charging;
                        break;
                    case "completed":
                        state = completed;
                        break;
                    case "conservationCharging":
                        state = conservationCharging;
                        break;
                    case "error":
                        state = error;
                        break;
                    case "off":
                    case "invalid":
                    case "unsupported":
                    default:
                        state = off;
                        break;
                }
            }
            return state;
        }

    }
    /*
    * Observable charging state that also holds the remaining charging time and the state of charge */
    public static class RBCChargingStateObservable extends NotifyingObservableField<RBCChargingState> {
        /**
         * These extras are kept beside the observed charging state and change only through the
         * setters below. They start null.
         */
        @Nullable
        private TimeMeasurement remainingChargingTime = null;
        @Nullable
        private Integer stateOfCharge = null;

        /**
         * The initial value may be null, and the view model's own instance is created that way.
         */
        RBCChargingStateObservable(@Nullable RBCChargingState value) {
            super(value);
        }

        @Nullable
        public TimeMeasurement getRemainingChargingTime() {
            return remainingChargingTime;
        }
        /*
        * Updates the remaining charging time and notifies observers */
        public void setRemainingChargingTime(@Nullable TimeMeasurement remainingChargingTime) {
            // notifyChange is called on every call, even when the new time equals the old one or
            // is null, so observers hear about every update.
            this.remainingChargingTime = remainingChargingTime;
            notifyChange();
        }

        @Nullable
        public Integer getStateOfCharge() {
            return stateOfCharge;
        }
        /*
        * Updates the state of charge and notifies observers */
        public void setStateOfCharge(@Nullable Integer stateOfCharge) {
            // Like the time setter, this notifies on every call regardless of whether the value
            // changed.
            this.stateOfCharge = stateOfCharge;
            notifyChange();
        }
    }
    /*
    * It holds values for quickstart and quickstop which are distinct action types for remote battery charging */
    public enum ActionType {
        quickstart,
        quickstop;

        @Nullable
        public static ActionType fromModelState(@NonNull RemoteBatteryChargeActionType actionType) {
            ActionType result;
            // A switch on a null enum reference throws NullPointerException, so actionType must be
            // non-null. START gives quickstart, STOP gives quickstop, and any other constant gives
            // null.
            switch (actionType) {
                case START:
                    result = quickstart;
                    break;
                case STOP:
                    result = quickstop;
                    break;
                default:
                    result = null;
                    break;
            }
            return result;
        }
    }
}
