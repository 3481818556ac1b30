/*
 * Reads an MDM push notification from its Android Bundle. After the base constructor runs, the
 * constructor takes secureElementId and taskId from the bundle and works out
 * shouldLoadAndPerformTask once, which is true only for the deviceTaskDataAvailable task.
 * validate() accepts only the two Task values, always requires secureElementId, and requires
 * taskId only for deviceTaskDataAvailable, throwing IllegalArgumentException otherwise. equals,
 * hashCode and the extra toString text cover all three fields added here.
 */
package de.ixmevex.mbb.mobiledevicemanagment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.logger.L;
import de.ixmevex.mbb.push.MBBPushNotification;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MobileDeviceManagementPushNotification extends MBBPushNotification {

   @NonNull
   private final String secureElementId;
   @Nullable
   private final String taskId;
   /**
    * Derived from the task during construction and never changed afterwards.
    */
   private final boolean shouldLoadAndPerformTask;

   /**
    * @param notificationBundle The notification data of a received push notification.
    * @throws IllegalArgumentException Thrown if some mandatory fields are not set or invalid.
    */
   public MobileDeviceManagementPushNotification(@NonNull Bundle notificationBundle) throws IllegalArgumentException {
      super(notificationBundle);

      // Bundle.getString returns null for a missing key; validate checks the presence of
      // secureElementId with containsKey.
      this.secureElementId = notificationBundle.getString("secureElementId");
      // Null when the bundle has no taskId, which validate allows for secureElementStateChanged.
      this.taskId = notificationBundle.getString("taskId");
      this.shouldLoadAndPerformTask = Task.DEVICE_TASK_DATA_AVAILABLE.equals(getTask());
   }

   @Override
   @NonNull
   public String getServiceId() {
      return "MDM";
   }

   @Override
   @NonNull
   public @Task String getTask() {
      // Returns the base value unchanged; the override only narrows its annotation to the Task
      // values.
      return super.getTask();
   }

   @NonNull
   public String getSecureElementId() {
      return secureElementId;
   }

   @Nullable
   public String getTaskId() {
      return taskId;
   }

   public boolean shouldLoadAndPerformTask() {
      return shouldLoadAndPerformTask;
   }

   @Override
   public boolean equals(@Nullable Object o) {
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;
      if (!super.equals(o)) return false;

      MobileDeviceManagementPushNotification that = (MobileDeviceManagementPushNotification) o;

      // taskId may be null, so it is compared null-safely; secureElementId is compared directly.
      return shouldLoadAndPerformTask == that.shouldLoadAndPerformTask && secureElementId.equals(that.secureElementId) &&
            (taskId != null ? taskId.equals(that.taskId) : that.taskId == null);

   }

   @Override
   public int hashCode() {
      int result = super.hashCode();
      result = 31 * result + secureElementId.hashCode();
      result = 31 * result + (taskId != null ? taskId.hashCode() : 0);
      result = 31 * result + (shouldLoadAndPerformTask ? 1 : 0);
      return result;
   }

   @Override
   protected void validate(@NonNull Bundle notificationBundle) throws IllegalArgumentException {
      // Uses containsKey, so a key that is present with a null value still passes this check.
      if (!notificationBundle.containsKey("secureElementId")) {
         L.e("validate(): secureElementId not found in %s.", notificationBundle);
         throw new IllegalArgumentException("secureElementId not found.");
      }

      String taskToValidate = super.getTask();
      // Any task other than the two Task values reaches default and is rejected.
      switch (taskToValidate) {
         case Task.SECURE_ELEMENT_STATE_CHANGED:
            // fall through
         case Task.DEVICE_TASK_DATA_AVAILABLE:
            // getTask() returns the same value as taskToValidate, so after the shared case label
            // only deviceTaskDataAvailable needs a taskId; for example, secureElementStateChanged
            // without a taskId passes.
            if (Task.DEVICE_TASK_DATA_AVAILABLE.equals(getTask())) {
               if (!notificationBundle.containsKey("taskId")) {
                  L.e("validate(): taskId not found in %s.", notificationBundle);
                  throw new IllegalArgumentException("taskId not found.");
               }
            }
            break;
         default:
            L.e("validate(): Unknown task %s.", taskToValidate);
            throw new IllegalArgumentException(taskToValidate + " is unknown.");
      }
   }

   @Override
   protected boolean requiresVin() {
      return false;
   }

   @Override
   @NonNull
   protected String additionalToStringInformation() {
      // Starts with a separating comma; with no taskId the text reads taskId='null'.
      return ", secureElementId='" + secureElementId + '\'' +
            ", taskId='" + taskId + '\'' +
            ", shouldLoadAndPerformTask=" + shouldLoadAndPerformTask;
   }

   @Retention(RetentionPolicy.RUNTIME)
   public @interface Task {
      /**
       * Indicates that a device task is available.
       */
      String DEVICE_TASK_DATA_AVAILABLE = "deviceTaskDataAvailable";
      /**
       * Indicates that the state of the secure element has changed.
       */
      String SECURE_ELEMENT_STATE_CHANGED = "secureElementStateChanged";
   }
}
