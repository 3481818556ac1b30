/*
 * Holds the front and rear window heating states plus an error code, built either from a server
 * JSON object or from this class's own flat serialized form. The package constructor reads each
 * value by its server key followed by "content", while serialize writes and deserialize reads the
 * flat keys "front", "rear" and "errorCode". Only serialize and deserialize therefore form a round
 * trip. Instances are immutable, and equals, hashCode and toString cover all three fields.
 */
package de.ixmevex.mbb.remotepretripclimatisation;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONSerializable;
import de.ixmevex.logger.L;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WindowHeatingStatus provides the details for the current Windowheating
 * status. The window heating's state of the front and rear window are
 * represented. In addition to this an error code is provided.
 */
public class WindowHeatingStatus implements JSONSerializable {

  private static final long serialVersionUID = 7877614719432373279L;

  ///////
  ///////  Construction
  ///////


  private static final String SERIALIZED_FRONT = "front";
  private static final String SERIALIZED_REAR = "rear";
  private static final String SERIALIZED_ERROR_CODE = "errorCode";


  @HeatingState
  @NonNull
  private final String front;
  @HeatingState
  @NonNull
  private final String rear;
  @RemotePretripClimatisationActionError.ErrorCode
  @NonNull
  private final Integer errorCode;
  /**
   * Used only by deserialize, and takes the decoded values as they are, with no checks.
   */
  private WindowHeatingStatus(@HeatingState @NonNull String front, @HeatingState @NonNull String rear, @RemotePretripClimatisationActionError.ErrorCode @NonNull Integer errorCode) {
    this.front = front;
    this.rear = rear;
    this.errorCode = errorCode;
  }

  /**
   * Server layout: each value is decoded from a key pair such as "windowHeatingStateFront",
   * "content", and any JSONException propagates to the caller.
   */
  WindowHeatingStatus(@NonNull JSONObject jsonObject) throws JSONException {
    front = JSON.decode(Encodable.STRING, jsonObject, "windowHeatingStateFront", "content");
    rear = JSON.decode(Encodable.STRING, jsonObject, "windowHeatingStateRear", "content");
    errorCode = JSON.decode(Encodable.INTEGER, jsonObject, "windowHeatingErrorCode", "content");
  }




  /**
   * Returns null for null input, or when any of the three decodes throws JSONException. That
   * exception is logged as a warning together with the input and is not rethrown.
   */
  @Nullable
  static WindowHeatingStatus deserialize(@Nullable JSONObject serialized) {
    WindowHeatingStatus deserialized = null;

    if(serialized != null) {
      try {
        deserialized = new WindowHeatingStatus(JSON.decode(Encodable.STRING, serialized, SERIALIZED_FRONT), JSON.decode(Encodable.STRING, serialized, SERIALIZED_REAR), JSON.decode(
            Encodable.INTEGER, serialized, SERIALIZED_ERROR_CODE));
      } catch(JSONException e) {
        L.w(e, "deserialize(): Unable to deserialize window heating status from %s.", serialized);
      }
    }

    return deserialized;
  }



  ///////
  ///////  JSONSerializable: Serialization
  ///////


  @NonNull
  @Override
  public JSONObject serialize() {
    // The first encode creates the object and the next two add to it, so this call must stay
    // first.
    JSONObject serialized = JSON.encode(Encodable.STRING, front, SERIALIZED_FRONT);
    JSON.encode(Encodable.STRING, serialized, rear, SERIALIZED_REAR);
    JSON.encode(Encodable.INTEGER, serialized, errorCode, SERIALIZED_ERROR_CODE);
    return serialized;
  }



  ///////
  ///////  WindowHeatingStatus: Front
  ///////


  @HeatingState
  @NonNull
  public String getFront() {
    return front;
  }



  ///////
  ///////  WindowHeatingStatus: Rear
  ///////


  @HeatingState
  @NonNull
  public String getRear() {
    return rear;
  }



  ///////
  ///////  WindowHeatingStatus: Error Code
  ///////


  @RemotePretripClimatisationActionError.ErrorCode
  @NonNull
  public Integer getErrorCode() {
    return errorCode;
  }



  ///////
  ///////  Object
  ///////


  @Override
  public boolean equals(@Nullable Object o) {
    if(this == o)
      return true;
    // Uses getClass rather than instanceof, so a subclass instance never equals a plain
    // WindowHeatingStatus.
    if(o == null || getClass() != o.getClass())
      return false;

    WindowHeatingStatus that = (WindowHeatingStatus)o;

    if(!front.equals(that.front))
      return false;
    if(!rear.equals(that.rear))
      return false;
    return errorCode.equals(that.errorCode);

  }

  @Override
  public int hashCode() {
    // Uses the standard 31-based combination: with field hashes f, r and e the result is (f * 31 +
    // r) * 31 + e, in int arithmetic that may wrap. Fields are non-null by contract, so no null
    // guard is made.
    int result = front.hashCode();
    result = 31 * result + rear.hashCode();
    result = 31 * result + errorCode.hashCode();
    return result;
  }

  @Override
  public String toString() {
    return "WindowHeatingStatus{" +
        "front='" + front + '\'' +
        ", rear='" + rear + '\'' +
        ", errorCode=" + errorCode +
        '}';
  }
}
