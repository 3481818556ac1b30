/*
 * Keeps a climatisation timer's settings in step with the remote departure time service, in both
 * directions. updateSettingsAccordingToServiceReport copies the service report's target
 * temperature, glass heating flag and seat heating zones into the inherited observable fields.
 * getTimerBasicSettings reads those fields back, together with the shared heater source
 * observable, and builds a TimerBasicSettings. Only settings whose views are visible go into that
 * result. Both directions convert zone positions through toClimaterElementPositionModelValue, so
 * keys written into the map match the keys read from the report.
 */
package de.evrirel.onetouch.remotepretripclimatisation;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.formatter.TemperatureFormatter;
import de.evrirel.onetouch.observables.NotifyingObservableField;
import de.evrirel.onetouch.remotedeparturetime.RDTHeaterSourceViewModel;
import de.ixmevex.logger.L;
import de.ixmevex.mbb.exceptions.MBBException;
import de.ixmevex.mbb.remotedeparturetime.ClimaterElementPosition;
import de.ixmevex.mbb.remotedeparturetime.ClimaterElementSettings;
import de.ixmevex.mbb.remotedeparturetime.HeaterSource;
import de.ixmevex.mbb.remotedeparturetime.RemoteDepartureTimeService;
import de.ixmevex.mbb.remotedeparturetime.TimerBasicSettings;
import de.ixmevex.mbb.remotedeparturetime.TimersAndProfilesReport;
import de.ixmevex.mbb.remotepretripclimatisation.TargetTemperatureMeasurement;
import de.ixmevex.mbb.rolesandrights.Operation;
import de.ixmevex.measurement.TemperatureUnit;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class RPCTimerSettingsViewModel extends RPCSettingsViewModel<RemoteDepartureTimeService> {

    RPCTimerSettingsViewModel(@NonNull final RemoteDepartureTimeService service, @NonNull final NotifyingObservableField<RDTHeaterSourceViewModel.RDTHeaterSource> heaterSourceObservable) {
        super(service, heaterSourceObservable);
    }

    @Nullable
    @Override
    protected Operation getOperationForHeaterMode(@HeaterSource @NonNull final String heaterSourceModelRepresentation) {
        // Stays null when the service throws MBBException, so callers must handle a null Operation
        // as well as a missing permission.
        Operation operation = null;

        try {
            operation = getService().getOperationForHeaterSource(heaterSourceModelRepresentation);
        } catch (final MBBException e) {
            L.e(e, "getOperationForHeaterMode(): The operation is not permitted or parameter invalid, thus the check could not be done!");
        }

        return operation;
    }

    @Override
    protected void updateSettingsAccordingToServiceReport() {
        // With no report yet, every field keeps its previous value, but the seat heating state at
        // the end is still recomputed.
        final TimersAndProfilesReport report = getService().getReport();

        if (report != null) {
            final TimerBasicSettings climaterSettings = report.getSettings();

            if (climaterSettings != null) {
                final TargetTemperatureMeasurement targetTemperatureMeasurement = climaterSettings.getTargetTemperature();

                if (targetTemperatureMeasurement != null) {
                    // The target temperature is taken from TemperatureFormatter's value. If that
                    // value is null, the field keeps its last temperature instead of being
                    // cleared.
                    final TemperatureFormatter temperatureFormatter = new TemperatureFormatter(targetTemperatureMeasurement);
                    final Double temperature = temperatureFormatter.getValue();

                    if (temperature != null) {
                        getTargetTemperature().set(temperature);
                    }
                }

                final ClimaterElementSettings climaterElementSettings = climaterSettings.getClimaterElementSettings();

                if (climaterElementSettings != null) {
                    final boolean glasHeatingEnabled = climaterElementSettings.isMirrorHeatingEnabled();
                    getGlasHeatingEnabled().set(glasHeatingEnabled);

                    final Map<ClimaterElementPosition, Boolean> seatHeatingZones = climaterElementSettings.getZoneSettings();

                    // The loop runs over the view model's own zone list rather than the report
                    // map, so every displayed zone is given a value, even zones the report leaves
                    // out.
                    for (final RPCSettingsViewModel.ZoneSetting zoneSetting : getZoneSettings()) {
                        boolean enabled = false;

                        // A null zone map switches every displayed zone off. A map that lacks only
                        // some positions disables just those positions.
                        if (seatHeatingZones != null) {
                            // A position missing from the map is treated as disabled.
                            enabled = Boolean.TRUE.equals(seatHeatingZones.get(toClimaterElementPositionModelValue(zoneSetting.getZoneSettingPosition())));
                        }

                        zoneSetting.isEnabled().set(enabled);
                    }
                }
            }
        }

        // Runs outside every null check, so the derived seat heating flag always reflects the zone
        // values as they stand after this update.
        updateSeatHeatingEnabled();
    }

    @Override
    @NonNull
    protected String getWindowHeatingSupportedOperationParameterId() {
        return "mirrorWindowHeatingSupported";
    }

    @Override
    @NonNull
    protected String getTargetTemperatureSupportedOperationParameterId() {
        return "changeTargetTemperatureSupported";
    }

    @NonNull
    @Override
    protected String getZonePositionSupportedOperationParameterId(@NonNull final ZoneSettingPosition zonePosition) {
        final String zoneSettingOperationId;

        // The default branch catches FRONT_LEFT and any position not listed above, so a parameter
        // id is always returned.
        switch (zonePosition) {
        case FRONT_RIGHT:
            zoneSettingOperationId = "zoneSettingSupportedFR";
            break;
        case REAR_LEFT:
            zoneSettingOperationId = "zoneSettingSupportedRL";
            break;
        case REAR_RIGHT:
            zoneSettingOperationId = "zoneSettingSupportedRR";
            break;
        default:
            // FRONT_LEFT
            zoneSettingOperationId = "zoneSettingSupportedFL";
            break;
        }

        return zoneSettingOperationId;
    }

    @NonNull
    @Override
    public ClimaterElementPosition toClimaterElementPositionModelValue(@NonNull final ZoneSettingPosition zoneSettingPosition) {
        final ClimaterElementPosition climaterElementPosition;

        // Both reading the report and building TimerBasicSettings go through this mapping, so the
        // two directions cannot disagree about a position.
        switch (zoneSettingPosition) {
        case FRONT_RIGHT:
            climaterElementPosition = ClimaterElementPosition.FRONT_RIGHT;
            break;
        case REAR_LEFT:
            climaterElementPosition = ClimaterElementPosition.REAR_LEFT;
            break;
        case REAR_RIGHT:
            climaterElementPosition = ClimaterElementPosition.REAR_RIGHT;
            break;
        default:
            climaterElementPosition = ClimaterElementPosition.FRONT_LEFT;
            break;
        }

        return climaterElementPosition;
    }

    @NonNull
    TimerBasicSettings getTimerBasicSettings() {
        final String heaterSourceModelRepresentation;
        // This observable is shared with the heater source view model passed to the constructor,
        // so it holds the user's current selection.
        final RDTHeaterSourceViewModel.RDTHeaterSource heaterSource = getHeaterSourceObservable().get();
        if (heaterSource != null) {
            heaterSourceModelRepresentation = heaterSource.toModelState();
        } else {
            L.w("getTimerBasicSettings(): The heater source from the observable is null - this should never happen!");
            // A null source falls back to electric, so the built settings always carry a heater
            // source string.
            heaterSourceModelRepresentation = "electric";
        }

        TargetTemperatureMeasurement targetTemperatureModelValue = null;
        final Boolean mirrorHeatingEnabledForModelValue;
        Map<ClimaterElementPosition, Boolean> climaterElementPositionsToSwitchOnModelValue = null;

        // A hidden setting is left null in the result rather than filled with its stale field
        // value.
        if (getTargetTemperatureVisible().get()) {
            // The value is always tagged as Celsius, whatever unit the field was filled from.
            targetTemperatureModelValue = new TargetTemperatureMeasurement(getTargetTemperature().get(), TemperatureUnit.CELSIUS);
        }

        if (getGlasHeatingVisible().get()) {
            mirrorHeatingEnabledForModelValue = getGlasHeatingEnabled().get();
        } else {
            mirrorHeatingEnabledForModelValue = null;
        }

        // The map holds every zone with true or false, not just the enabled ones, so switched-off
        // zones are stated explicitly.
        if (getSeatHeatingVisible().get()) {
            climaterElementPositionsToSwitchOnModelValue = new HashMap<>();

            final List<RPCSettingsViewModel.ZoneSetting> zoneSettings = getZoneSettings();

            for (final RPCSettingsViewModel.ZoneSetting zoneSetting : zoneSettings) {
                climaterElementPositionsToSwitchOnModelValue.put(toClimaterElementPositionModelValue(zoneSetting.getZoneSettingPosition()), zoneSetting.isEnabled().get());
            }
        }

        final ClimaterElementSettings climaterElementSettings;

        // ClimaterElementSettings is built when either glass or seat heating is visible. For
        // example, with glass hidden and seat heating visible with only the front left zone on,
        // the result is mirror heating false, defrost null, and a map with FRONT_LEFT true and the
        // other zones false.
        if (mirrorHeatingEnabledForModelValue != null || climaterElementPositionsToSwitchOnModelValue != null) {
            final boolean mirrorHeatingEnabled = mirrorHeatingEnabledForModelValue != null && mirrorHeatingEnabledForModelValue;
            final Boolean defrostWindowsEnabled = null;

            climaterElementSettings = new ClimaterElementSettings(mirrorHeatingEnabled, defrostWindowsEnabled, climaterElementPositionsToSwitchOnModelValue);
        } else {
            climaterElementSettings = null;
        }

        return new TimerBasicSettings(heaterSourceModelRepresentation, targetTemperatureModelValue, null, climaterElementSettings);
    }
}
