/*
 * Value object with a name and a list of phone numbers, read from the JSON keys "name" and
 * "phonenumber". Equality, hash and text all use both fields. The constructor is package-private,
 * so it can only be built by code in this package, such as SecureCenterRequest.
 */
package de.ixmevex.mbb.vehicletracking;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SecureCenter implements Serializable {
  private static final long serialVersionUID = -7187806812325246304L;

  @NonNull
  private final String name;

  @NonNull
  private final List<String> numbers;

  /**
   * Any JSONException from the decoders propagates, so no partly filled instance is created.
   */
  SecureCenter(@NonNull JSONObject jsonObject) throws JSONException {
    this.name = JSON.decode(Encodable.STRING, jsonObject, "name");
    this.numbers = JSON.decodeList(Encodable.STRING, jsonObject, "phonenumber");
  }

  @NonNull
  public String getName() {
    return name;
  }

  @NonNull
  public List<String> getNumbers() {
    return numbers;
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    SecureCenter that = (SecureCenter) o;

    // Both fields are non-null, so they are compared without null checks; the numbers must match
    // in list order.
    return name.equals(that.name) && numbers.equals(that.numbers);
  }

  @Override
  public int hashCode() {
    int result = name.hashCode();
    result = 31 * result + numbers.hashCode();
    return result;
  }

  @Override
  public String toString() {
    return "SecureCenter{"
        + "name='" + name + '\''
        + ", numbers=" + numbers
        + '}';
  }

}
