/*
 * Holds per-vehicle values that outlive the screen: the special mode list, speed alert violations,
 * and whether the status card is expanded. serialize writes each non-null value under its own key,
 * and deserialize reads them back. Every setter stores the value and then calls persist, which
 * forwards to the persistence delegate when one is attached. deserialize creates instances with no
 * delegate, so setters only save once setPersistenceDelegate has been called.
 */
package de.evrirel.onetouch.vehicle;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.alerts.ReadableAlertViolation;
import de.evrirel.onetouch.util.PersistenceDelegate;
import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONInstantiator;
import de.ixmevex.jsonutility.JSONSerializable;
import de.ixmevex.logger.L;
import de.ixmevex.mbb.alerts.SpeedAlertViolation;
import de.ixmevex.mbb.vehicletracking.SpecialModeList;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PersistedVehicleData implements JSONSerializable, PersistenceDelegate {

   @Nullable
   private SpecialModeList specialModeList;
   /**
    * When null, setters change only the in-memory value.
    */
   @Nullable
   private PersistenceDelegate persistenceDelegate;
   @Nullable
   private List<ReadableAlertViolation<SpeedAlertViolation>> speedAlertViolations;
   @Nullable
   private Boolean vehicleStatusCardExpanded;

   private static final String PERSISTENCE_KEY_SPECIAL_MODE_LIST = "specialModeList";
   private static final String PERSISTENCE_KEY_SPEED_ALERT_VIOLATIONS = "speedAlertViolations";
   private static final String PERSISTENCE_KEY_EXPANDED_VEHICLE_STATUS = "expandedVehicleStatus";

   public PersistedVehicleData(@Nullable PersistenceDelegate persistenceDelegate) {
      this.persistenceDelegate = persistenceDelegate;
   }

   /**
    * Null fields are left out, so their keys are absent from the resulting object.
    */
   @Override
   @NonNull
   public JSONObject serialize() {
      JSONObject serializeDataAsJson = new JSONObject();

      if (specialModeList != null) {
         JSON.encode(Encodable.JSON_SERIALIZABLE, serializeDataAsJson, specialModeList, PERSISTENCE_KEY_SPECIAL_MODE_LIST);
      }

      if (speedAlertViolations != null) {
         JSON.encodeCollection(Encodable.JSON_SERIALIZABLE, serializeDataAsJson, speedAlertViolations, PERSISTENCE_KEY_SPEED_ALERT_VIOLATIONS);
      }

      if (vehicleStatusCardExpanded != null) {
         JSON.encode(Encodable.BOOLEAN,serializeDataAsJson, vehicleStatusCardExpanded, PERSISTENCE_KEY_EXPANDED_VEHICLE_STATUS);
      }

      return serializeDataAsJson;
   }

   /**
    * A null source returns null. Because the instance is created before decoding, a JSONException
    * is logged and a partly filled instance is returned rather than null.
    */
   @Nullable
   static PersistedVehicleData deserialize(@Nullable final JSONObject source) {
      PersistedVehicleData result = null;

      if (source != null) {
         try {
            result = new PersistedVehicleData(null);
            JSONObject specialModeAsJson = JSON.decodeOptional(Encodable.JSON_OBJECT, source, PERSISTENCE_KEY_SPECIAL_MODE_LIST);
            result.specialModeList = SpecialModeList.deserialize(specialModeAsJson);
            result.speedAlertViolations = JSON.decodeListOptional(new JSONInstantiator<ReadableAlertViolation<SpeedAlertViolation>>() {
               @Override
               public @NonNull
               ReadableAlertViolation<SpeedAlertViolation> instantiate(@NonNull JSONObject source) throws JSONException {
                  return ReadableAlertViolation.deserializeSpeedAlertViolation(source);
               }
            }, source, PERSISTENCE_KEY_SPEED_ALERT_VIOLATIONS);
            // A missing key decodes as false, so a flag that was null when serialized comes back
            // as false instead of null.
            result.vehicleStatusCardExpanded = JSON.decodeDefault(Encodable.BOOLEAN,false,source,PERSISTENCE_KEY_EXPANDED_VEHICLE_STATUS);
         } catch (JSONException e) {
            L.e(e, "deserialize(): Unable to deserialize PersistedVehicleData from %s.", source);
         }
      }

      return result;
   }

   public void setSpecialModeList(@Nullable SpecialModeList specialModeList) {
      this.specialModeList = specialModeList;
      persist();
   }

   @Nullable
   public SpecialModeList getSpecialModeList() {
      return specialModeList;
   }

   public void setPersistenceDelegate(@Nullable PersistenceDelegate persistenceDelegate) {
      this.persistenceDelegate = persistenceDelegate;
   }

   /**
    * Does nothing without a delegate; the delegate decides how saving happens.
    */
   @Override
   public void persist() {
      if (persistenceDelegate != null) {
         persistenceDelegate.persist();
      }
   }

   @Nullable
   public List<ReadableAlertViolation<SpeedAlertViolation>> getSpeedAlertViolations() {
      return speedAlertViolations;
   }

   public void setSpeedAlertViolations(@Nullable List<ReadableAlertViolation<SpeedAlertViolation>> violations) {
      this.speedAlertViolations = violations;
      persist();
   }

   @Nullable
   public Boolean getVehicleStatusCardExpanded() {
      return vehicleStatusCardExpanded;
   }

   public void setVehicleStatusCardExpanded(@Nullable Boolean expanded) {
      this.vehicleStatusCardExpanded = expanded;
      persist();
   }
}
