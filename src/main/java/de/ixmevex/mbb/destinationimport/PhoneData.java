/*
 * Holds one phone number and the set of type flags that describe it. The server form carries the
 * types as a single integer bitmask under "phoneType", which the JSON constructor splits into a
 * set of PhoneType constants. The local form, written by serialize and read by deserializeThrows,
 * keeps them as an integer list under "phoneTypes". When its key is absent, a field stays null in
 * either form.
 */
package de.ixmevex.mbb.destinationimport;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONSerializable;
import de.ixmevex.logger.L;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneData implements JSONSerializable {
    private static final long serialVersionUID = 3606946828603214016L;

    /**
     * Local-form keys; the server form uses "phoneType" for a bitmask, so JSON written by
     * serialize must not be passed to the JSON constructor.
     */
    private static final String SERIALIZED_PHONE_NUMBER = "phoneNumber";
    private static final String SERIALIZED_PHONE_TYPES = "phoneTypes";

    /**
     * Flag values of the server bitmask. Apart from UNKNOWN, each is a distinct power of two, so
     * several can be combined in one integer. UNKNOWN is zero, so it is not a bit and is matched
     * only by an exact comparison.
     */
    @Retention(RetentionPolicy.RUNTIME)
    public @interface PhoneType {
        int UNKNOWN = 0;
        int BUSINESS = 2;
        int PRIVATE = 4;
        int VOICE = 8;
        int FAX = 16;
        int MESSAGING = 32;
        int MOBILE = 64;
        int PAGER = 128;
        int BULLETIN = 256;
        int MODEM = 512;
        int CAR_PHONE = 1024;
        int ISDN_PHONE = 2048;
        int VIDEO_PHONE = 4096;
    }

    @Nullable
    private final String phoneNumber;
    /**
     * Set of PhoneType values; null when no type information was present, which callers must tell
     * apart from an empty set.
     */
    @Nullable
    private final Set<Integer> phoneTypes;

    private PhoneData(@Nullable String phoneNumber, @Nullable Set<Integer> phoneTypes) {
        this.phoneNumber = phoneNumber;
        this.phoneTypes = phoneTypes;
    }

    PhoneData(@NonNull JSONObject jsonObject) throws JSONException {
        phoneNumber = JSON.decodeOptional(Encodable.STRING, jsonObject, "phoneNumber");
        // the phone types arrive as a single bitmask and are split into a set
        Integer phoneTypeBitmask = JSON.decodeOptional(Encodable.INTEGER, jsonObject, "phoneType");
        // A missing bitmask leaves phoneTypes null rather than an empty set.
        if (phoneTypeBitmask != null) {
            phoneTypes = new HashSet<>();
            // An AND test against zero would never match, so UNKNOWN is added only when no bit is
            // set at all. For example, 0 yields {UNKNOWN} and 66 (64 + 2) yields {BUSINESS,
            // MOBILE}. Bits with no constant are dropped, so 1 yields an empty set.
            if (phoneTypeBitmask == PhoneType.UNKNOWN) {
                phoneTypes.add(PhoneType.UNKNOWN);
            }
            // Each test keeps a flag when all of its bits are present in the mask; since every
            // constant below has a single bit, this is a single-bit check.
            if ((phoneTypeBitmask & PhoneType.BUSINESS) == PhoneType.BUSINESS) {
                phoneTypes.add(PhoneType.BUSINESS);
            }
            if ((phoneTypeBitmask & PhoneType.PRIVATE) == PhoneType.PRIVATE) {
                phoneTypes.add(PhoneType.PRIVATE);
            }
            if ((phoneTypeBitmask & PhoneType.VOICE) == PhoneType.VOICE) {
                phoneTypes.add(PhoneType.VOICE);
            }
            if ((phoneTypeBitmask & PhoneType.FAX) == PhoneType.FAX) {
                phoneTypes.add(PhoneType.FAX);
            }
            if ((phoneTypeBitmask & PhoneType.MESSAGING) == PhoneType.MESSAGING) {
                phoneTypes.add(PhoneType.MESSAGING);
            }
            if ((phoneTypeBitmask & PhoneType.MOBILE) == PhoneType.MOBILE) {
                phoneTypes.add(PhoneType.MOBILE);
            }
            if ((phoneTypeBitmask & PhoneType.PAGER) == PhoneType.PAGER) {
                phoneTypes.add(PhoneType.PAGER);
            }
            if ((phoneTypeBitmask & PhoneType.BULLETIN) == PhoneType.BULLETIN) {
                phoneTypes.add(PhoneType.BULLETIN);
            }
            if ((phoneTypeBitmask & PhoneType.MODEM) == PhoneType.MODEM) {
                phoneTypes.add(PhoneType.MODEM);
            }
            if ((phoneTypeBitmask & PhoneType.CAR_PHONE) == PhoneType.CAR_PHONE) {
                phoneTypes.add(PhoneType.CAR_PHONE);
            }
            if ((phoneTypeBitmask & PhoneType.ISDN_PHONE) == PhoneType.ISDN_PHONE) {
                phoneTypes.add(PhoneType.ISDN_PHONE);
            }
            if ((phoneTypeBitmask & PhoneType.VIDEO_PHONE) == PhoneType.VIDEO_PHONE) {
                phoneTypes.add(PhoneType.VIDEO_PHONE);
            }
        } else {
            phoneTypes = null;
        }
    }

    /**
     * Logging wrapper around deserializeThrows for callers that want null instead of an exception;
     * POIContact calls deserializeThrows directly so one bad phone entry fails the whole contact.
     */
    public static @Nullable PhoneData deserialize(@NonNull JSONObject serialized) {
        try {
            return deserializeThrows(serialized);
        } catch (JSONException e) {
            L.e(e, "failed to deserialize PhoneData from %s.", serialized);
            return null;
        }
    }

    /**
     * Reads the local form and copies the list into a HashSet, so duplicate values collapse and
     * order is lost; for example, [2, 64, 2] becomes {2, 64}.
     */
    static @NonNull PhoneData deserializeThrows(@NonNull JSONObject serialized) throws JSONException {
        List<Integer> phoneTypes = JSON.decodeListOptional(Encodable.INTEGER, serialized, SERIALIZED_PHONE_TYPES);

        return new PhoneData(
                JSON.decodeOptional(Encodable.STRING, serialized, SERIALIZED_PHONE_NUMBER),
                phoneTypes == null ? null : new HashSet<>(phoneTypes));
    }

    /**
     * Writes the set back as an integer list in HashSet iteration order. That order is not fixed,
     * but equality is unaffected because deserializeThrows rebuilds a set.
     */
    @Override
    public @NonNull JSONObject serialize() {
        JSONObject serialized = new JSONObject();

        JSON.encodeNonNull(Encodable.STRING, serialized, phoneNumber, SERIALIZED_PHONE_NUMBER);
        JSON.encodeCollectionNonNull(Encodable.INTEGER, serialized, phoneTypes, SERIALIZED_PHONE_TYPES);

        return serialized;
    }

    public @Nullable String getPhoneNumber() {
        return phoneNumber;
    }

    public @Nullable Set<Integer> getPhoneTypes() {
        return phoneTypes;
    }

    /**
     * Compares the type sets with Set.equals, so their order never matters; hashCode folds the
     * same two fields.
     */
    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PhoneData phoneData = (PhoneData) o;

        return (phoneNumber != null ? phoneNumber.equals(phoneData.phoneNumber) : phoneData.phoneNumber == null) && (phoneTypes != null ? phoneTypes.equals(phoneData.phoneTypes) : phoneData.phoneTypes == null);
    }

    @Override
    public int hashCode() {
        int result = phoneNumber != null ? phoneNumber.hashCode() : 0;
        result = 31 * result + (phoneTypes != null ? phoneTypes.hashCode() : 0);
        return result;
    }
}
