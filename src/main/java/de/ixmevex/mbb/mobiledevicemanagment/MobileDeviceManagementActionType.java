package de.ixmevex.mbb.mobiledevicemanagment;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Possible actions which can be triggered during the MDM flow.
 */
public enum MobileDeviceManagementActionType {
   /**
    * An eligibility check.
    */
   ELIGIBILITY("ELIGIBILITY"),
   /**
    * A cardlet installation. In case of the MDM API the request looks like this:
    * <i>PUT /cardlet/installation</i>.
    */
   CARDLET_INSTALLATION("CARDLET_INSTALLATION");

   @NonNull
   private final String action;

   MobileDeviceManagementActionType(@NonNull String action) {
      this.action = action;
   }

   /**
    * Returns null for a null or unknown string. Matching is exact and case-sensitive.
    */
   @Nullable
   static MobileDeviceManagementActionType fromActionString(@Nullable String actionString) {
      MobileDeviceManagementActionType result = null;

      for (MobileDeviceManagementActionType type : MobileDeviceManagementActionType.values()) {
         if (type.getAction().equals(actionString)) {
            result = type;
         }
      }

      return result;
   }

   @NonNull
   String getAction() {
      return action;
   }
}
