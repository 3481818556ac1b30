/*
 * Fills the quick-start climate settings from the climatisation service's latest report. It also
 * supplies the service-specific keys and mappings that its base settings view model asks for.
 * updateSettingsAccordingToServiceReport copies the report's target temperature, glass heating
 * flag and per-zone switches into the inherited observable fields, and always finishes with
 * updateSeatHeatingEnabled. The heater-mode lookup delegates to the service and turns a failure
 * into null. Two switch methods translate the base class's zone positions into parameter ids and
 * into the service model's element positions, mapping each of the four known positions one to one.
 */
package de.evrirel.onetouch.remotepretripclimatisation;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.formatter.TemperatureFormatter;
import de.evrirel.onetouch.observables.NotifyingObservableField;
import de.evrirel.onetouch.remotedeparturetime.RDTHeaterSourceViewModel;
import de.ixmevex.logger.L;
import de.ixmevex.mbb.exceptions.MBBException;
import de.ixmevex.mbb.remotedeparturetime.HeaterSource;
import de.ixmevex.mbb.remotepretripclimatisation.ClimaterElementPosition;
import de.ixmevex.mbb.remotepretripclimatisation.ClimaterElementSettings;
import de.ixmevex.mbb.remotepretripclimatisation.ClimaterSettings;
import de.ixmevex.mbb.remotepretripclimatisation.RemotePretripClimatisationReport;
import de.ixmevex.mbb.remotepretripclimatisation.RemotePretripClimatisationService;
import de.ixmevex.mbb.remotepretripclimatisation.TargetTemperatureMeasurement;
import de.ixmevex.mbb.rolesandrights.Operation;

import java.util.Map;

public class RPCQuickstartSettingsViewModel extends RPCSettingsViewModel<RemotePretripClimatisationService> {
    RPCQuickstartSettingsViewModel(@NonNull RemotePretripClimatisationService remotePretripClimatisationService, @NonNull NotifyingObservableField<RDTHeaterSourceViewModel.RDTHeaterSource> heaterSource) {
        super(remotePretripClimatisationService, heaterSource);
    }

    @Override
    @Nullable
    protected Operation getOperationForHeaterMode(@NonNull @HeaterSource String heaterMode) {
        // Stays null when the service throws MBBException. The error is only logged, so callers
        // must treat a null result as no operation being available.
        Operation operation = null;
        try {
            operation = getService().getOperationForHeaterSource(heaterMode);
        } catch (MBBException e) {
            L.e(e, "getOperationForHeaterMode(): The operation is not permitted or parameter invalid, thus the check could not be done!");
        }
        return operation;
    }

    @Override
    protected void updateSettingsAccordingToServiceReport() {
        // Each level of the report is checked for null: the report, the climater settings, the
        // temperature and the element settings. A missing level leaves the matching fields at
        // their current values instead of resetting them.
        RemotePretripClimatisationReport report = getService().getReport();
        if (report != null) {
            ClimaterSettings climaterSettings = report.getClimaterSettings();
            if (climaterSettings != null) {

                // Temperature
                TargetTemperatureMeasurement targetTemperatureMeasurement = climaterSettings.getTargetTemperature();
                if (targetTemperatureMeasurement != null) {
                    // The formatter derives the numeric value from the measurement; a null value
                    // leaves the target temperature untouched.
                    TemperatureFormatter formatter = new TemperatureFormatter(targetTemperatureMeasurement);
                    Double value = formatter.getValue();
                    if (value != null) {
                        getTargetTemperature().set(value);
                    }
                }

                // Settings
                ClimaterElementSettings elementSettings = climaterSettings.getElementSettings();
                if (elementSettings != null) {

                    // Glass heating
                    boolean mirrorHeatingEnabled = elementSettings.isMirrorHeatingEnabled();
                    getGlasHeatingEnabled().set(mirrorHeatingEnabled);

                    // Zones
                    Map<ClimaterElementPosition, Boolean> zoneSettings = elementSettings.getZoneSettings();
                    for (ZoneSetting zoneSetting : getZoneSettings()) {
                        // Starts as false, so a report without any zone map switches every zone
                        // off. When the map exists but has no entry for a position, get returns
                        // null and that zone keeps its current state. Example: the map
                        // {FRONT_LEFT=true} turns front left on and leaves the other three zones
                        // unchanged.
                        Boolean enabled = false;
                        if (zoneSettings != null) {
                            ClimaterElementPosition position = toClimaterElementPositionModelValue(zoneSetting.getZoneSettingPosition());
                            enabled = zoneSettings.get(position);
                        }
                        if (enabled != null) {
                            zoneSetting.isEnabled().set(enabled);
                        }
                    }
                }
            }
        }

        // Called whether or not a report was found, so it runs after every update attempt,
        // including attempts that changed nothing.
        updateSeatHeatingEnabled();
    }

    @NonNull
    @Override
    protected String getWindowHeatingSupportedOperationParameterId() {
        return "mirrorWindowHeatingSupported";
    }

    @NonNull
    @Override
    protected String getTargetTemperatureSupportedOperationParameterId() {
        return "changeTargetTemperatureSupported";
    }

    @NonNull
    @Override
    protected String getZonePositionSupportedOperationParameterId(@NonNull RPCSettingsViewModel.ZoneSettingPosition zoneSettingPosition) {
        // Any position outside the four listed cases falls back to the front-left parameter id, so
        // the method never returns null.
        String zoneParameter;
        switch (zoneSettingPosition) {
            case FRONT_LEFT:
                zoneParameter = "zoneSettingSupportedFL";
                break;
            case FRONT_RIGHT:
                zoneParameter = "zoneSettingSupportedFR";
                break;
            case REAR_LEFT:
                zoneParameter = "zoneSettingSupportedRL";
                break;
            case REAR_RIGHT:
                zoneParameter = "zoneSettingSupportedRR";
                break;
            default:
                zoneParameter = "zoneSettingSupportedFL";
                break;
        }
        return zoneParameter;
    }

    @NonNull
    @Override
    public ClimaterElementPosition toClimaterElementPositionModelValue(@NonNull RPCSettingsViewModel.ZoneSettingPosition zoneSettingPosition) {
        // Uses the same case order and front-left fallback as the parameter id mapping. The zone
        // loop above uses this result as the key into the report's zone map.
        ClimaterElementPosition climaterElementPosition;
        switch (zoneSettingPosition) {
            case FRONT_LEFT:
                climaterElementPosition = ClimaterElementPosition.FRONT_LEFT;
                break;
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

}
