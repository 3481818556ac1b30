/*
 * Static helpers for mobile key handling that check whether NFC is on, read the device identifier
 * from telephony, find a secure element by id in a collection, and test whether the phone-state or
 * smartcard permission is granted. The methods share no state: each one reads only the passed
 * Context or collection, and the first three log what they find.
 */
package de.ixmevex.mobilekey.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;

import de.ixmevex.logger.L;
import de.ixmevex.mobilekey.MobileKeySecureElement;

import java.util.Collection;

public class MobileKeyHelper {

  public static final String SMARTCARD_PERMISSION_ANDROID = "android.permission.SMARTCARD";
  /**
   * An alternative smartcard permission name, and hasSmartcardPermissions accepts either of the
   * two.
   */
  public static final String SMARTCARD_PERMISSION_OPEN_MOBILE_API = "org.simalliance.openmobileapi.SMARTCARD";

  /**
   * All members are static, so the class is never instantiated.
   */
  private MobileKeyHelper() {
  }

  public static boolean isNFCEnabled(@NonNull Context context) {

    NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(context);
    // A null adapter means the device has no NFC, and the short-circuit then yields false without
    // calling isEnabled.
    final boolean enabled = nfcAdapter != null && nfcAdapter.isEnabled();

    L.d("isNFCEnabled(): Adapter = %s, enabled = %b.", nfcAdapter, enabled);

    return enabled;
  }

  @SuppressLint("HardwareIds")
  @Nullable
  public static String getIMEI(@NonNull Context context) {

    TelephonyManager telephonyManager = (TelephonyManager) context
        .getSystemService(Context.TELEPHONY_SERVICE);
    // The result is null when the telephony service is unavailable, and getDeviceId may itself
    // return null.
    String imei = telephonyManager != null ? telephonyManager.getDeviceId() : null;

    L.d("getIMEI(): IMEI = %s.", imei);

    return imei;
  }


  @Nullable
  public static MobileKeySecureElement getMobileKeyElementWithId(@NonNull String id,
      @NonNull Collection<MobileKeySecureElement> mobileKeySecureElements) {

    MobileKeySecureElement foundMobileKeySecureElement = null;

    // A linear scan that stops at the first match, so the earlier of two elements with the same id
    // wins; an empty collection gives null.
    for (MobileKeySecureElement mobileKeySecureElement : mobileKeySecureElements) {
      // Calling equals on the non-null id means an element whose unique id is null simply fails to
      // match.
      if (id.equals(mobileKeySecureElement.getUniqueId())) {
        foundMobileKeySecureElement = mobileKeySecureElement;
        L
            .d("getMobileKeyElementWithId(): Found matching mobile key element = %s.", mobileKeySecureElement);
        break;
      }
    }

    if (foundMobileKeySecureElement == null) {
      L.d("getMobileKeyElementWithId(): No matching mobile key element found for id = %d.", id);
    }

    return foundMobileKeySecureElement;
  }

  public static boolean hasReadPhoneStatePermission(@NonNull Context context) {
    return ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_STATE)
        == PackageManager.PERMISSION_GRANTED;
  }

  public static boolean hasSmartcardPermissions(@NonNull Context context) {
    // Either permission is enough, and the second check runs only when the first is denied.
    return ContextCompat.checkSelfPermission(context, SMARTCARD_PERMISSION_ANDROID)
        == PackageManager.PERMISSION_GRANTED || ContextCompat
        .checkSelfPermission(context, SMARTCARD_PERMISSION_OPEN_MOBILE_API)
        == PackageManager.PERMISSION_GRANTED;
  }
}
