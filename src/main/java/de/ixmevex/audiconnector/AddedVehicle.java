/*
 * An immutable result of adding a vehicle: the VIN, an optional pairing code, and flags for
 * favorite status and connect capability, with equality by value. Only this package can create
 * instances.
 */
package de.ixmevex.audiconnector;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

@SuppressWarnings("unused")
public class AddedVehicle {
  @NonNull
  private final String vin;

  @Nullable
  private final String pairingCode;

  private final boolean favorite;
  /**
   * Filled from the reply's "connect" field in AddVehicleRequest.
   */
  private final boolean connectCapable;

  AddedVehicle(@NonNull String vin, @Nullable String pairingCode, boolean favorite, boolean connectCapable) {
    this.vin = vin;
    this.pairingCode = pairingCode;
    this.favorite = favorite;
    this.connectCapable = connectCapable;
  }

  @NonNull
  public String getVin() {
    return vin;
  }

  @Nullable
  public String getPairingCode() {
    return pairingCode;
  }

  public boolean isFavorite() {
    return favorite;
  }

  public boolean isConnectCapable() {
    return connectCapable;
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    AddedVehicle that = (AddedVehicle) o;

    if (favorite != that.favorite) return false;
    if (connectCapable != that.connectCapable) return false;
    if (!vin.equals(that.vin)) return false;
    // A null-safe comparison: two null pairing codes are equal, and null never equals a set code.
    return pairingCode != null ? pairingCode.equals(that.pairingCode) : that.pairingCode == null;
  }

  @Override
  public int hashCode() {
    int result = vin.hashCode();
    // A null pairing code contributes 0, which keeps the hash consistent with equals.
    result = 31 * result + (pairingCode != null ? pairingCode.hashCode() : 0);
    result = 31 * result + (favorite ? 1 : 0);
    result = 31 * result + (connectCapable ? 1 : 0);
    return result;
  }
}
