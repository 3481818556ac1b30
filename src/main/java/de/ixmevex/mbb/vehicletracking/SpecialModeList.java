/*
 * Wraps a list of SpecialMode in two JSON forms. The server form, read by the package-private
 * constructor, nests the items under "vtsSpecialModeList" and then "SpecialMode", and parses each
 * with the server-form SpecialMode constructor. The local form, written by serialize and read by
 * deserialize, stores the items under "specialModes" and parses them with
 * SpecialMode.deserializeThrows. Equality and hash delegate to the list.
 */
package de.ixmevex.mbb.vehicletracking;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONInstantiator;
import de.ixmevex.jsonutility.JSONSerializable;
import de.ixmevex.logger.L;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SpecialModeList implements JSONSerializable {
  private static final long serialVersionUID = 5307963144325381010L;

  // ------------------------------------------------------------------------
  // MARK: - Constants

  private static final String SERIALIZED_SPECIAL_MODES = "specialModes";


  // ------------------------------------------------------------------------
  // MARK: - Properties

  @NonNull
  private final List<SpecialMode> specialModes;


  // ------------------------------------------------------------------------
  // MARK: - Introspection

  private SpecialModeList(@NonNull List<SpecialMode> specialModes) {
    // Stores the reference it is given; getSpecialModes returns that same list.
    this.specialModes = specialModes;
  }

  /**
   * A JSONException from any single item aborts the whole list.
   */
  SpecialModeList(@Nullable JSONObject jsonObject) throws JSONException {
    this(JSON.decodeList(new JSONInstantiator<SpecialMode>() {
      @NonNull
      @Override
      public SpecialMode instantiate(@NonNull JSONObject jsonObject) throws JSONException {
        return new SpecialMode(jsonObject);
      }
    }, jsonObject, "vtsSpecialModeList", "SpecialMode"));
  }


  // ------------------------------------------------------------------------
  // MARK: - Static methods

  @Nullable
  public static SpecialModeList deserialize(@Nullable JSONObject serialized) {
    @Nullable SpecialModeList specialModeList = null;

    if (serialized != null) {
      try {
        // One malformed entry makes deserialize return null for the whole list and log an error,
        // because deserializeThrows throws instead of skipping it.
        specialModeList = new SpecialModeList(JSON.decodeList(new JSONInstantiator<SpecialMode>() {
          @NonNull
          @Override
          public SpecialMode instantiate(@NonNull JSONObject jsonObject) throws JSONException {
            return SpecialMode.deserializeThrows(jsonObject);
          }
        }, serialized, SERIALIZED_SPECIAL_MODES));
      } catch (JSONException e) {
        L.e(e, "failed to deserialize SpecialModeList from %s", serialized);
      }
    }

    return specialModeList;
  }


  // ------------------------------------------------------------------------
  // MARK: - JSONSerializable

  @NonNull
  @Override
  public JSONObject serialize() {
    // Writes under "specialModes", the key deserialize reads, using each item's own serialize.
    return JSON.encodeCollection(Encodable.JSON_SERIALIZABLE, this.specialModes, SERIALIZED_SPECIAL_MODES);
  }


  // ------------------------------------------------------------------------
  // MARK: - Accessors

  @NonNull
  public List<SpecialMode> getSpecialModes() {
    return this.specialModes;
  }


  // ------------------------------------------------------------------------
  // MARK: - Equatable

  @Override
  public boolean equals(@Nullable Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || this.getClass() != o.getClass()) {
      return false;
    }

    SpecialModeList that = (SpecialModeList) o;

    // List equality is order-sensitive: the same modes in a different order are not equal.
    return this.specialModes.equals(that.specialModes);
  }

  @Override
  public int hashCode() {
    return this.specialModes.hashCode();
  }

  @Override
  public String toString() {
    return "SpecialModeList{"
        + "specialModes=" + this.specialModes
        + '}';
  }

}
