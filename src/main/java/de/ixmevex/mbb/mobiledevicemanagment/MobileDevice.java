/*
 * Immutable, serializable value holding an imei and an msisdn string. toJsonBody writes both into
 * one JSON object, and equals and hashCode both use the two fields.
 */
package de.ixmevex.mbb.mobiledevicemanagment;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;

import java.io.Serializable;

import org.json.JSONObject;

class MobileDevice implements Serializable {
   private static final long serialVersionUID = -855334165144519983L;

   @NonNull
   private final String imei;
   @NonNull
   private final String msisdn;

   MobileDevice(@NonNull String imei, @NonNull String msisdn) {
      this.imei = imei;
      this.msisdn = msisdn;
   }

   @NonNull
   String getImei() {
      return imei;
   }

   @NonNull
   String getMsisdn() {
      return msisdn;
   }

   @NonNull
   JSONObject toJsonBody() {
      // Creates the object with imei and then adds msisdn to that same object, giving {"imei":
      // ..., "msisdn": ...}.
      JSONObject jsonObject = JSON.encode(Encodable.STRING, imei, "imei");
      JSON.encode(Encodable.STRING, jsonObject, msisdn, "msisdn");

      return jsonObject;
   }

   @Override
   public boolean equals(@Nullable Object o) {
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;

      MobileDevice that = (MobileDevice) o;

      // Both strings must match; no null checks are made because the constructor's NonNull
      // contract covers both fields.
      return imei.equals(that.imei) && msisdn.equals(that.msisdn);
   }

   @Override
   public int hashCode() {
      // Combines the same two fields as equals with the usual 31 multiplier, so equal devices get
      // equal hash codes.
      int result = imei.hashCode();
      result = 31 * result + msisdn.hashCode();
      return result;
   }

   @Override
   public String toString() {
      return "MobileDevice{" +
            "imei='" + imei + '\'' +
            ", msisdn='" + msisdn + '\'' +
            '}';
   }
}
