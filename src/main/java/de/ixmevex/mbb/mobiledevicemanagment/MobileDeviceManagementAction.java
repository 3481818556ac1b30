/*
 * Records one MDM action: its ID (held by PendingAction), its processing status, its type and the
 * secure element it targets. A new action comes either from a service reply, which supplies only
 * the ID and starts as pending, or from the four-argument constructor, which GetStatusRequest and
 * deserialize use. serialize() and deserialize() round-trip the fields through JSON with the
 * SERIALIZED_ keys. The base class adds its pending state to the same JSON object.
 */
package de.ixmevex.mbb.mobiledevicemanagment;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.logger.L;
import de.ixmevex.mbb.PendingAction;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <i>Immutable</i> representation of the Action entity data contained in the MDM API.
 */
public class MobileDeviceManagementAction extends PendingAction<MobileDeviceManagementActionType, MobileDeviceManagementActionError> {
   /**
    * JSON keys used to store an action; serialize() writes them and deserialize() reads them, so
    * the two methods must stay in step.
    */
   private static final String SERIALIZED_ID = "id";
   private static final String SERIALIZED_ACTION_STATUS = "actionStatus";
   private static final String SERIALIZED_ACTION_TYPE = "actionType";
   private static final String SERIALIZED_SECURE_ELEMENT = "secureElement";
   private static final long serialVersionUID = 3643156013737684923L;

   @ActionStatus
   @NonNull
   private final String actionStatus;
   @NonNull
   private final MobileDeviceManagementActionType actionType;
   @NonNull
   private final SecureElement secureElement;

   /**
    * The ID is passed on to PendingAction; the other three fields are stored here.
    */
   MobileDeviceManagementAction(@NonNull String id, @ActionStatus @NonNull String actionStatus,
                                @NonNull MobileDeviceManagementActionType actionType,
                                @NonNull SecureElement secureElement) {
      super(id);
      this.actionStatus = actionStatus;
      this.actionType = actionType;
      this.secureElement = secureElement;
   }

   /**
    * Builds a freshly started action from a service reply: the ID is read from statusRequest, then
    * id, and the status is always IN_PROGRESS.
    */
   MobileDeviceManagementAction(@NonNull SecureElement secureElement,
                                @NonNull MobileDeviceManagementActionType actionType,
                                @NonNull JSONObject jsonObject) throws JSONException {
      this(
            JSON.decode(Encodable.STRING, jsonObject, "statusRequest", "id"),
            ActionStatus.IN_PROGRESS,
            actionType,
            secureElement
      );
   }

   /**
    * Returns null for null input, or after logging a warning when decoding throws a JSONException;
    * it never throws itself.
    */
   @Nullable
   static MobileDeviceManagementAction deserialize(@Nullable JSONObject serializedJsonObject) {
      MobileDeviceManagementAction result = null;

      if (serializedJsonObject != null) {
         try {
            // The type is resolved before anything else; fromActionString returns null for a
            // string that no enum constant carries.
            MobileDeviceManagementActionType type = MobileDeviceManagementActionType.fromActionString(JSON.decode(Encodable.STRING, serializedJsonObject, SERIALIZED_ACTION_TYPE));

            if (type != null) {
               result = new MobileDeviceManagementAction(
                     JSON.decode(Encodable.STRING, serializedJsonObject, SERIALIZED_ID),
                     JSON.decode(Encodable.STRING, serializedJsonObject, SERIALIZED_ACTION_STATUS),
                     type,
                     SecureElement.deserialize(JSON.decode(Encodable.JSON_OBJECT, serializedJsonObject, SERIALIZED_SECURE_ELEMENT))
               );

               // Restores the base class's pending state from the same object; this has to follow
               // construction because it is called on the new instance.
               result.deserializePendingStatus(serializedJsonObject);
            } else {
               // Turns an unknown action type into a JSONException, so it takes the same
               // warn-and-return-null path as any other decoding failure.
               throw new JSONException("Field actionType not found.");
            }

         } catch (JSONException e) {
            L.w(e, "deserialize(): Unable to deserialize mobile device management action from %s.", serializedJsonObject);
         }
      }

      return result;
   }

   @Override
   @NonNull
   public JSONObject serialize() {
      // Starts from the base class's JSON, so its pending state and these fields share one object,
      // which is the shape deserialize expects.
      JSONObject jsonObject = super.serialize();

      JSON.encode(Encodable.STRING, jsonObject, getId(), SERIALIZED_ID);
      JSON.encode(Encodable.STRING, jsonObject, actionStatus, SERIALIZED_ACTION_STATUS);
      // Stores the type's action string rather than the enum name, matching the lookup by
      // fromActionString on the way back.
      JSON.encode(Encodable.STRING, jsonObject, actionType.getAction(), SERIALIZED_ACTION_TYPE);
      JSON.encode(Encodable.JSON_SERIALIZABLE, jsonObject, secureElement, SERIALIZED_SECURE_ELEMENT);

      return jsonObject;
   }

   /**
    * @return The action status which represents the processing status.
    * <p>
    * @see ActionStatus#COMPLETED
    * @see ActionStatus#IN_PROGRESS
    * @see ActionStatus#FAILED
    */
   @ActionStatus
   @NonNull
   public String getActionStatus() {
      return actionStatus;
   }

   /**
    * @return The secure element which is targeted by the associated action.
    */
   @NonNull
   public SecureElement getSecureElement() {
      return secureElement;
   }

   @Override
   @NonNull
   public MobileDeviceManagementActionType getActionType() {
      return actionType;
   }

   @Nullable
   @Override
   public MobileDeviceManagementActionError getError() {
      // MDM actions report no extended error, so this returns null for every instance.
      return null;
   }

   @Override
   public boolean equals(@Nullable Object o) {
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;
      // Compares the base class state before the fields added here.
      if (!super.equals(o)) return false;

      MobileDeviceManagementAction that = (MobileDeviceManagementAction) o;

      // actionType is an enum, so an identity comparison is enough.
      return actionStatus.equals(that.actionStatus) && actionType == that.actionType && secureElement.equals(that.secureElement);
   }

   @Override
   public int hashCode() {
      // Hashes the base class state and the same three fields that equals compares, which keeps
      // the two methods consistent.
      int result = super.hashCode();
      result = 31 * result + actionStatus.hashCode();
      result = 31 * result + actionType.hashCode();
      result = 31 * result + secureElement.hashCode();
      return result;
   }

   @Override
   public String toString() {
      return "MobileDeviceManagementAction{" +
            "id='" + getId() + '\'' +
            ", status='" + actionStatus + '\'' +
            ", type=" + actionType +
            ", secureElement=" + secureElement +
            ", pendingStatus=" + getPendingStatus() +
            '}';
   }

   /**
    * IN_PROGRESS is sent and stored as the string PENDING, so compare values with the constant,
    * not with its name.
    */
   @Retention(RetentionPolicy.RUNTIME)
   public @interface ActionStatus {
      /**
       * Indicates that processing has completed.
       */
      String COMPLETED = "COMPLETED";
      /**
       * Indicates that processing has failed.
       */
      String FAILED = "FAILED";
      /**
       * Indicates that processing has started and is still pending.
       */
      String IN_PROGRESS = "PENDING";
   }
}
