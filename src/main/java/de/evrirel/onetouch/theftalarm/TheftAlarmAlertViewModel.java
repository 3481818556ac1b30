/*
 * Turns one alert into display data for the card and overview screens: a localizable reason, an
 * optional occurrence time and a pair of vehicle images. It can be built from a
 * DWAViewModel.Alert, whose five causes map to matching reasons and images. It can also be built
 * from a VTSViewModel.Status, where alarm and theft reuse the movement images with no time, and
 * ATTENDANCE leaves both reason and image unset. The constructor sets reason and time once in
 * notifying observable fields. getVehicleAlarmTypeImage then picks the three- or five-door
 * drawable from the chosen holder, or returns null when no holder was chosen.
 */
package de.evrirel.onetouch.theftalarm;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.observables.NotifyingObservableField;
import de.ixmevex.quartettappkit.viewmodel.DefaultViewModel;
import de.ixmevex.utility.util.Timestamp;

@SuppressWarnings("WeakerAccess")
public class TheftAlarmAlertViewModel extends DefaultViewModel {
    /**
     * Each static holder pairs a three-door and a five-door drawable for one alarm cause, and all
     * view models share these instances.
     */
    @NonNull
    private static final VehicleAlarmTypeImageIdHolder ALARM_IMAGE_ID_HOLDER_INTERIOR = new VehicleAlarmTypeImageIdHolder(R.drawable.theft_alarm_vehicle_3_interior, R.drawable.theft_alarm_vehicle_5_interior);
    @NonNull
    private static final VehicleAlarmTypeImageIdHolder ALARM_IMAGE_ID_HOLDER_EXTERIOR = new VehicleAlarmTypeImageIdHolder(R.drawable.theft_alarm_vehicle_3_exterior, R.drawable.theft_alarm_vehicle_5_exterior);
    @NonNull
    private static final VehicleAlarmTypeImageIdHolder ALARM_IMAGE_ID_HOLDER_MOVEMENT = new VehicleAlarmTypeImageIdHolder(R.drawable.theft_alarm_vehicle_3_movement, R.drawable.theft_alarm_vehicle_5_movement);
    @NonNull
    private static final VehicleAlarmTypeImageIdHolder ALARM_IMAGE_ID_HOLDER_TRAILER = new VehicleAlarmTypeImageIdHolder(R.drawable.theft_alarm_vehicle_3_trailer, R.drawable.theft_alarm_vehicle_5_trailer);
    @NonNull
    private static final VehicleAlarmTypeImageIdHolder ALARM_IMAGE_ID_HOLDER_UNKNOWN = new VehicleAlarmTypeImageIdHolder(R.drawable.theft_alarm_vehicle_3_unknown, R.drawable.theft_alarm_vehicle_5_unknown);

    /**
     * Starts as unknown, but both constructors overwrite it; the VTS constructor can set it to
     * null.
     */
    @NonNull
    private final NotifyingObservableField<TheftAlertReason> reason = new NotifyingObservableField<>(TheftAlertReason.unknown);
    /**
     * Stays null for VTS-based alerts, which carry no time.
     */
    @NonNull
    private final NotifyingObservableField<Timestamp> occurrence = new NotifyingObservableField<>(null);
    /**
     * Left null for ATTENDANCE and for any status the VTS switch does not list, which yields no
     * image.
     */
    @Nullable
    private VehicleAlarmTypeImageIdHolder vehicleAlarmTypeImageIdHolder;

    @SuppressWarnings("EnumSwitchStatementWhichMissesCases")
    TheftAlarmAlertViewModel(@NonNull final DWAViewModel.Alert dwaAlert) {
        TheftAlertReason reason;

        // The default branch also covers UNKNOWN, so this constructor always assigns a reason and
        // a holder.
        switch (dwaAlert.getReason()) {
            case INTERIOR:
                reason = TheftAlertReason.interior;
                vehicleAlarmTypeImageIdHolder = ALARM_IMAGE_ID_HOLDER_INTERIOR;
                break;
            case EXTERIOR:
                reason = TheftAlertReason.exterior;
                vehicleAlarmTypeImageIdHolder = ALARM_IMAGE_ID_HOLDER_EXTERIOR;
                break;
            case MOVEMENT:
                reason = TheftAlertReason.movement;
                vehicleAlarmTypeImageIdHolder = ALARM_IMAGE_ID_HOLDER_MOVEMENT;
                break;
            case TRAILER:
                reason = TheftAlertReason.trailer;
                vehicleAlarmTypeImageIdHolder = ALARM_IMAGE_ID_HOLDER_TRAILER;
                break;
            case UNKNOWN:
            default:
                reason = TheftAlertReason.unknown;
                vehicleAlarmTypeImageIdHolder = ALARM_IMAGE_ID_HOLDER_UNKNOWN;
                break;
        }

        this.reason.set(reason);
        this.occurrence.set(dwaAlert.getOccurrence());
    }

    /**
     * Alarm and theft share the movement images. ATTENDANCE, or any unlisted status, keeps reason
     * null, and the card fragment shows its no-alert layout for that.
     */
    TheftAlarmAlertViewModel(@NonNull final VTSViewModel.Status vtsStatus) {
        TheftAlertReason reason = null;

        switch (vtsStatus) {
            case ALARM:
                reason = TheftAlertReason.alarm;
                vehicleAlarmTypeImageIdHolder = ALARM_IMAGE_ID_HOLDER_MOVEMENT;
                break;
            case THEFT:
                reason = TheftAlertReason.theft;
                vehicleAlarmTypeImageIdHolder = ALARM_IMAGE_ID_HOLDER_MOVEMENT;
                break;
            case ATTENDANCE:
                vehicleAlarmTypeImageIdHolder = null;
                break;
        }

        this.reason.set(reason);
        this.occurrence.set(null);
    }

    /**
     * Values are fixed after construction, so attaching or detaching a view needs no work.
     */
    @Override
    public void viewAttached() {
        // do nothing
    }

    @Override
    public void viewDetached() {
        // do nothing
    }

    @NonNull
    NotifyingObservableField<TheftAlertReason> getReason() {
        return reason;
    }

    @NonNull
    NotifyingObservableField<Timestamp> getOccurrence() {
        return occurrence;
    }

    /**
     * For example, a trailer alert with is3DoorsVehicle true resolves
     * theft_alarm_vehicle_3_trailer through the inherited getDrawable; with no holder the result
     * is null.
     */
    @Nullable
    Drawable getVehicleAlarmTypeImage(final boolean is3DoorsVehicle) {
        return vehicleAlarmTypeImageIdHolder != null ? getDrawable(vehicleAlarmTypeImageIdHolder.getVehicleAlarmTypeImageId(is3DoorsVehicle)) : null;
    }

    /**
     * theft and alarm come only from VTS statuses; the remaining constants come from DWA alerts.
     */
    enum TheftAlertReason {
        theft, alarm, interior, exterior, movement, trailer, unknown
        ;

        /**
         * Maps each constant to its string resource; the default branch keeps localizedReason
         * definitely assigned for the compiler.
         */
        @SuppressWarnings("ConstantConditions")
        @NonNull
        public String getLocalized(@NonNull final Context context) {
            String localizedReason;
            switch (this) {
                case theft:
                    localizedReason = context.getString(R.string.dwa_alert_type_vts_theft);
                    break;
                case alarm:
                    localizedReason = context.getString(R.string.dwa_alert_type_vts_alarm);
                    break;
                case interior:
                    localizedReason = context.getString(R.string.dwa_alert_type_interior);
                    break;
                case exterior:
                    localizedReason = context.getString(R.string.dwa_alert_type_exterior);
                    break;
                case movement:
                    localizedReason = context.getString(R.string.dwa_alert_type_movement);
                    break;
                case trailer:
                    localizedReason = context.getString(R.string.dwa_alert_type_trailer);
                    break;
                case unknown:
                default:
                    localizedReason = context.getString(R.string.dwa_alert_type_unknown);
                    break;
            }
            return localizedReason;
        }
    }

    private static class VehicleAlarmTypeImageIdHolder {
        @DrawableRes
        private final int vehicleTypeAlarmImageId3DoorsVehicle;
        @DrawableRes
        private final int vehicleTypeAlarmImageId5DoorsVehicle;

        private VehicleAlarmTypeImageIdHolder(@DrawableRes final int vehicleTypeAlarmImageId3DoorsVehicle, @DrawableRes final int vehicleTypeAlarmImageId5DoorsVehicle) {
            this.vehicleTypeAlarmImageId3DoorsVehicle = vehicleTypeAlarmImageId3DoorsVehicle;
            this.vehicleTypeAlarmImageId5DoorsVehicle = vehicleTypeAlarmImageId5DoorsVehicle;
        }

        /**
         * Two holders are equal when both drawable ids match; hashCode combines them as 31 *
         * threeDoorId + fiveDoorId, consistent with this.
         */
        @Override
        public boolean equals(final Object o) {
            if (this == o) return true;
            if (!(o instanceof VehicleAlarmTypeImageIdHolder)) return false;

            final VehicleAlarmTypeImageIdHolder that = (VehicleAlarmTypeImageIdHolder) o;

            return vehicleTypeAlarmImageId3DoorsVehicle == that.vehicleTypeAlarmImageId3DoorsVehicle
                    && vehicleTypeAlarmImageId5DoorsVehicle == that.vehicleTypeAlarmImageId5DoorsVehicle;
        }

        @Override
        public int hashCode() {
            int result = vehicleTypeAlarmImageId3DoorsVehicle;
            result = 31 * result + vehicleTypeAlarmImageId5DoorsVehicle;
            return result;
        }

        /**
         * true selects the three-door drawable, false the five-door one.
         */
        @DrawableRes
        private int getVehicleAlarmTypeImageId(final boolean is3DoorsVehicle) {
            return is3DoorsVehicle
                    ? vehicleTypeAlarmImageId3DoorsVehicle
                    : vehicleTypeAlarmImageId5DoorsVehicle;
        }
    }
}
