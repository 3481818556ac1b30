/*
 * Backs the remote pre-trip climatisation settings screen by working out which options the vehicle
 * grants for the selected heater source and holding the user's choices as observables. A service
 * report change or a heater source change runs the same three steps in order: updateOperations
 * rebuilds the zone list and the visibility flags, operationsDidUpdateSignalEmitter fires, and
 * then the subclass applies the report's settings through updateSettingsAccordingToServiceReport.
 * The master seat heating flag and the per-zone flags keep each other in step through zoneClicked,
 * seatHeatingClicked and the seatHeatingEnabled override. Subclasses supply the parameter ids, the
 * operation lookup per heater mode and the model conversions.
 */
package de.evrirel.onetouch.remotepretripclimatisation

import android.content.Context
import android.databinding.Observable
import de.evrirel.onetouch.R
import de.evrirel.onetouch.formatter.FormatterUtil
import de.evrirel.onetouch.formatter.TemperatureFormatter
import de.evrirel.onetouch.observables.NotifyingObservableBoolean
import de.evrirel.onetouch.observables.NotifyingObservableDouble
import de.evrirel.onetouch.observables.NotifyingObservableField
import de.evrirel.onetouch.observables.NotifyingObservableString
import de.evrirel.onetouch.remotedeparturetime.RDTHeaterSourceViewModel
import de.evrirel.onetouch.signal.SignalEmitter
import de.evrirel.onetouch.util.MathUtil
import de.evrirel.onetouch.vehicle.services.ReportRepresenting
import de.ixmevex.logger.L
import de.ixmevex.mbb.MBBPendingActionRefreshableVehicleService
import de.ixmevex.mbb.remotedeparturetime.HeaterSource
import de.ixmevex.mbb.rolesandrights.Operation
import de.ixmevex.mbb.rolesandrights.Parameter
import de.ixmevex.mbb.rolesandrights.ParameterId
import de.ixmevex.quartettappkit.viewmodel.DefaultViewModel
import java.io.Serializable

abstract class RPCSettingsViewModel<VehicleService : MBBPendingActionRefreshableVehicleService<*>>(val service: VehicleService, val heaterSourceObservable: NotifyingObservableField<RDTHeaterSourceViewModel.RDTHeaterSource>) : DefaultViewModel(), ReportRepresenting {

    companion object {
        /**
         * A parameter counts as granted only when its value equals this string exactly; a missing
         * parameter or any other value means unsupported.
         */
        private const val PARAMETER_GRANTED = "1"
        /**
         * Celsius targets run from 15.5 to 28.5 in 0.5 steps and Fahrenheit targets from 59 to 85
         * in 1.0 steps; which set applies is read from useMetricSystem on every access.
         */
        private const val TARGET_TEMPERATURE_STEP_CELSIUS = 0.5
        private const val TARGET_TEMPERATURE_MIN_CELSIUS = 15.5
        private const val TARGET_TEMPERATURE_MAX_CELSIUS = 28.5
        private const val TARGET_TEMPERATURE_STEP_FAHRENHEIT = 1.0
        private const val TARGET_TEMPERATURE_MIN_FAHRENHEIT = 59.0
        private const val TARGET_TEMPERATURE_MAX_FAHRENHEIT = 85.0
    }

    enum class ZoneSettingPosition {
        FRONT_LEFT, FRONT_RIGHT, REAR_LEFT, REAR_RIGHT;

        fun getLabel(context: Context): String = when (this) {
            FRONT_LEFT -> context.getString(R.string.rpc_settings_front_left_seat_button_title)
            FRONT_RIGHT -> context.getString(R.string.rpc_settings_front_right_seat_button_title)
            REAR_LEFT -> context.getString(R.string.rpc_settings_back_left_seat_button_title)
            REAR_RIGHT -> context.getString(R.string.rpc_settings_back_right_seat_button_title)
        }
    }

    /**
     * Keeps a reference to the owning view model so that a click on a zone can recompute the
     * master seat heating flag.
     */
    class ZoneSetting(context: Context, private val rpcSettingsViewModel: RPCSettingsViewModel<*>, val zoneSettingPosition: ZoneSettingPosition, isEnabled: Boolean) {
        val label: String = zoneSettingPosition.getLabel(context)
        val isEnabled = NotifyingObservableBoolean()

        init {
            this.isEnabled.set(isEnabled)
        }

        /**
         * If this click turns off the last enabled zone, the master flag becomes false; if it
         * turns any zone on, the master flag becomes true.
         */
        fun zoneClicked() {
            isEnabled.toggle()
            rpcSettingsViewModel.updateSeatHeatingEnabled()
        }
    }

    private inner class HeaterSourceChangedPropertyCallback : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            updateOperations()
            operationsDidUpdateSignalEmitter.emitSignal()
            updateSettingsAccordingToServiceReport()
        }
    }

    val targetTemperature = object : NotifyingObservableDouble() {
        // The value is clamped before it is rounded, so 10.0 in metric becomes 15.5 and 30.2
        // becomes 28.5. The formatted text is refreshed even when notifyOnChange is false.
        override fun set(value: Double, notifyOnChange: Boolean) {
            var newValue = value
            newValue = newValue.coerceAtLeast(minTargetTemperature)
            newValue = newValue.coerceAtMost(maxTargetTemperature)
            newValue = MathUtil.roundValueStepped(newValue, targetTemperatureStep)

            super.set(newValue, notifyOnChange)
            targetTemperatureFormatted.set(
                    when {
                        // At either bound a fixed label replaces the number. compareTo is used for
                        // an exact double match against the bound.
                        newValue.compareTo(minTargetTemperature) == 0 -> getString(R.string.rpc_settings_lowest_target_temperature_text)
                        newValue.compareTo(maxTargetTemperature) == 0 -> getString(R.string.rpc_settings_highest_target_temperature_text)
                        else -> TemperatureFormatter(newValue).getFormattedValue(2)
                    }
            )
        }
    }

    val targetTemperatureFormatted: NotifyingObservableString = NotifyingObservableString()
    val targetTemperatureVisible: NotifyingObservableBoolean = NotifyingObservableBoolean()

    val glasHeatingVisible: NotifyingObservableBoolean = NotifyingObservableBoolean()
    val glasHeatingEnabled: NotifyingObservableBoolean = NotifyingObservableBoolean()
    val seatHeatingEnabled = object : NotifyingObservableBoolean() {
        // Switching the master off clears every zone, while switching it on leaves the zones as
        // they are so that callers decide which ones to enable.
        override fun set(value: Boolean) {
            super.set(value)
            if (!value) {
                zoneSettings.forEach { zoneSetting -> zoneSetting.isEnabled.set(false) }
            }
        }
    }
    val seatHeatingVisible: NotifyingObservableBoolean = NotifyingObservableBoolean()

    val settingsVisible = NotifyingObservableBoolean()

    val zoneSettings: MutableList<ZoneSetting> = ArrayList()

    val operationsDidUpdateSignalEmitter = SignalEmitter()

    /**
     * This block runs after the observables above are initialised, as Kotlin runs initialisers in
     * source order. Moving it earlier would let targetTemperature.set reach
     * targetTemperatureFormatted and let seatHeatingEnabled.set reach zoneSettings before they
     * exist.
     */
    init {
        heaterSourceObservable.addOnPropertyChangedCallback(HeaterSourceChangedPropertyCallback())
        targetTemperature.set(minTargetTemperature)
        seatHeatingEnabled.set(false)
    }

    /**
     * These getters are evaluated on each read, so a change of target system affects the next
     * clamp and rounding. Any system other than Metric uses the Fahrenheit values.
     */
    val minTargetTemperature: Double
        get() = if (useMetricSystem) TARGET_TEMPERATURE_MIN_CELSIUS else TARGET_TEMPERATURE_MIN_FAHRENHEIT

    val maxTargetTemperature: Double
        get() = if (useMetricSystem) TARGET_TEMPERATURE_MAX_CELSIUS else TARGET_TEMPERATURE_MAX_FAHRENHEIT

    val targetTemperatureStep: Double
        get() = if (useMetricSystem) TARGET_TEMPERATURE_STEP_CELSIUS else TARGET_TEMPERATURE_STEP_FAHRENHEIT

    private val useMetricSystem: Boolean
        get() = when (FormatterUtil.getTargetSystem()) {
            FormatterUtil.TargetSystem.Metric -> true
            else -> false
        }

    /**
     * updateOperations runs first so that signal listeners and the subclass see the rebuilt zone
     * list.
     */
    override fun reportChanged() {
        updateOperations()
        operationsDidUpdateSignalEmitter.emitSignal()
        updateSettingsAccordingToServiceReport()
    }

    /**
     * Rebuilding discards the previous zone objects, and every new zone starts disabled.
     */
    private fun updateOperations() {
        zoneSettings.clear()
        val heaterSource = heaterSourceObservable.get()
        if (heaterSource != null) {
            val heaterSourceModelRepresentation = heaterSource.toModelState()
            val operationForHeaterSource = getOperationForHeaterMode(heaterSourceModelRepresentation)
            if (operationForHeaterSource != null) {
                // For example, a granted target temperature parameter with no window heating
                // parameter shows the temperature control and hides glass heating.
                targetTemperatureVisible.set(isSupported(operationForHeaterSource.getParameter(getTargetTemperatureSupportedOperationParameterId())))
                glasHeatingVisible.set(isSupported(operationForHeaterSource.getParameter(getWindowHeatingSupportedOperationParameterId())))
                // Zones are added in enum order, so the list only ever contains the supported
                // positions, in the order FRONT_LEFT to REAR_RIGHT.
                ZoneSettingPosition.values().forEach { position ->
                    val zoneSettingOperation = operationForHeaterSource.getParameter(getZonePositionSupportedOperationParameterId(position))
                    if (isSupported(zoneSettingOperation)) {
                        zoneSettings.add(ZoneSetting(applicationContext, this, position, false))
                    }
                }
            } else {
                targetTemperatureVisible.set(false)
                glasHeatingVisible.set(false)
            }
        } else {
            targetTemperatureVisible.set(false)
            glasHeatingVisible.set(false)
        }

        val atLeastOneZoneSettingIsAvailable = zoneSettings.isNotEmpty()
        seatHeatingVisible.set(atLeastOneZoneSettingIsAvailable)

        // The settings section is shown when at least one of the three option groups is available.
        settingsVisible.set(seatHeatingVisible.get() || glasHeatingVisible.get() || targetTemperatureVisible.get())
        L.d("updateOperations(): settingsVisible = %s (heaterSourceObservable = %s, seatHeatingVisible = %s, glasHeatingVisible = %s, targetTemperatureVisible = %s)", settingsVisible.get(), heaterSource, seatHeatingVisible.get(), glasHeatingVisible.get(), targetTemperatureVisible.get())
    }

    private fun isSupported(supportedOperation: Parameter?): Boolean {
        // A null parameter is treated as not supported.
        return when {
            supportedOperation != null -> supportedOperation.value == PARAMETER_GRANTED
            else -> false
        }
    }

    fun glasHeatingClicked() {
        glasHeatingEnabled.toggle()
    }

    fun seatHeatingClicked() {
        // The master flag is toggled first, and then each zone copies the new master value. When
        // turning off, the override on seatHeatingEnabled has already cleared the zones.
        seatHeatingEnabled.toggle()
        zoneSettings.forEach { zoneSetting -> zoneSetting.isEnabled.set(seatHeatingEnabled.get()) }
    }

    fun updateSeatHeatingEnabled() {
        // With an empty zone list, any returns false, so the master flag goes off.
        seatHeatingEnabled.set(zoneSettings.any { zoneSetting -> zoneSetting.isEnabled.get() })
    }

    protected abstract fun getTargetTemperatureSupportedOperationParameterId(): String

    protected abstract fun getWindowHeatingSupportedOperationParameterId(): String

    /**
     * Returns the parameter id that marks the given seat zone as supported in an operation.
     */
    @ParameterId
    protected abstract fun getZonePositionSupportedOperationParameterId(position: ZoneSettingPosition): String

    /**
     * Receives the model value from toModelState; returning null hides the temperature and window
     * heating options.
     */
    protected abstract fun getOperationForHeaterMode(@HeaterSource heaterSourceModelRepresentation: String): Operation?

    protected abstract fun toClimaterElementPositionModelValue(zoneSettingPosition: ZoneSettingPosition): Serializable

    /**
     * Called after the zone list is rebuilt and the signal is emitted, on every report or heater
     * source change.
     */
    protected abstract fun updateSettingsAccordingToServiceReport()
}
