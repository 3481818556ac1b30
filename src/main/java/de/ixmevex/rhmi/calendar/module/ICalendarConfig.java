package de.ixmevex.rhmi.calendar.module;

import android.support.annotation.NonNull;

import de.ixmevex.rhmi.IRHMIClientConfig;
import de.ixmevex.rhmi.service.vehicledata.Vehicle;

/**
 * Host configuration for the calendar module: TTS support per vehicle and requests for calendar
 * permissions.
 */
public interface ICalendarConfig extends IRHMIClientConfig {

   /**
    * @param vehicle - vehicle to check
    * @return - true if text to speech is supported
    */
   boolean isTtsSupported(@NonNull final Vehicle vehicle);

   /**
    * Requests the calendar permissions; the callback is invoked once they are granted.
    */
   void onRequestCalendarPermission(@NonNull final CalendarPermissionCallback callback);

   /**
    * Only a grant is reported. This interface has no callback for a denial.
    */
   interface CalendarPermissionCallback {
      void onPermissionsGranted();
   }
}
