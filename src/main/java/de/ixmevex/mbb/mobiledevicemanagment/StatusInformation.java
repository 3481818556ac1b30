/*
 * Holds the status of one secure element: its identity plus optional eligibility, cardlet
 * installation and cardlet personalization statuses. StatusInformationRequest builds instances
 * from a server reply. serialize() and deserialize() round-trip them as JSON, with the secure
 * element required and the three statuses optional. The element is fixed for the instance's
 * lifetime, while the three statuses can be replaced through package-private setters. Because
 * equals and hashCode include the statuses, they change after such a replacement, which matters if
 * the instance sits in a hashed collection.
 */
package de.ixmevex.mbb.mobiledevicemanagment;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONSerializable;
import de.ixmevex.logger.L;

import org.json.JSONException;
import org.json.JSONObject;

public class StatusInformation implements JSONSerializable {

	private static final long serialVersionUID = 1617912191407408882L;

	private static final String SERIALIZED_SECURE_ELEMENT = "secureElement";
	private static final String SERIALIZED_ELIGIBILITY_STATUS = "eligibilityStatus";
	private static final String SERIALIZED_CARDLET_INSTALLATION_STATUS = "cardletInstallationStatus";
	private static final String SERIALIZED_CARDLET_PERSONALIZATION_STATUS = "cardletPersonalizationStatus";

	/**
	 * The only required field. equals and hashCode both start from it.
	 */
	@NonNull
	private final SecureElement secureElement;
	@Nullable
	private EligibilityStatus eligibilityStatus;
	@Nullable
	private CardletInstallationStatus cardletInstallationStatus;
	@Nullable
	private CardletPersonalizationStatus cardletPersonalizationStatus;


	StatusInformation(@NonNull SecureElement secureElement, @Nullable EligibilityStatus eligibilityStatus, @Nullable CardletInstallationStatus cardletInstallationStatus, @Nullable CardletPersonalizationStatus cardletPersonalizationStatus) {
		this.secureElement = secureElement;
		this.eligibilityStatus = eligibilityStatus;
		this.cardletInstallationStatus = cardletInstallationStatus;
		this.cardletPersonalizationStatus = cardletPersonalizationStatus;
	}

	/**
	 * Returns null for null input and also for JSON that fails to decode. Only the second case
	 * logs a warning, so the caller cannot tell the two apart from the result.
	 */
	@Nullable
	static StatusInformation deserialize(@Nullable JSONObject serialized) {
		StatusInformation statusInformation = null;
		if (serialized != null) {
			try {
				// The secure element key is read with decode and must be present. The three status
				// keys are read with decodeOptional, so an absent key does not by itself abort
				// deserialization.
				statusInformation = new StatusInformation(
						SecureElement.deserialize(JSON.decode(Encodable.JSON_OBJECT, serialized, SERIALIZED_SECURE_ELEMENT)),
						EligibilityStatus.deserialize(JSON.decodeOptional(Encodable.JSON_OBJECT, serialized, SERIALIZED_ELIGIBILITY_STATUS)),
						CardletInstallationStatus.deserialize(JSON.decodeOptional(Encodable.JSON_OBJECT, serialized, SERIALIZED_CARDLET_INSTALLATION_STATUS)),
						CardletPersonalizationStatus.deserialize(JSON.decodeOptional(Encodable.JSON_OBJECT, serialized, SERIALIZED_CARDLET_PERSONALIZATION_STATUS)));
			} catch (JSONException e) {
				// The exception is logged and swallowed, and the method falls through to return
				// the null it started with.
				L.w(e, "deserialize(): Unable to deserialize status information from %s.", serialized);
			}
		}
		return statusInformation;
	}

	@NonNull
	@Override
	public JSONObject serialize() {
		// Mirrors deserialize. The element is always written, while the statuses go through
		// encodeNonNull, matching the optional reads on the way back in.
		JSONObject serialized = JSON.encode(Encodable.JSON_SERIALIZABLE, secureElement, SERIALIZED_SECURE_ELEMENT);
		JSON.encodeNonNull(Encodable.JSON_SERIALIZABLE, serialized, eligibilityStatus, SERIALIZED_ELIGIBILITY_STATUS);
		JSON.encodeNonNull(Encodable.JSON_SERIALIZABLE, serialized, cardletInstallationStatus, SERIALIZED_CARDLET_INSTALLATION_STATUS);
		JSON.encodeNonNull(Encodable.JSON_SERIALIZABLE, serialized, cardletPersonalizationStatus, SERIALIZED_CARDLET_PERSONALIZATION_STATUS);
		return serialized;
	}

	/**
	 * Delegates to the wrapped SecureElement. StatusInformationRequest uses the same id to build
	 * its URL path.
	 */
	@NonNull
	public String getSecureElementId() {
		return secureElement.getId();
	}

	@SecureElementType
	public String getSecureElementType() {
		return secureElement.getType();
	}

	@Nullable
	public EligibilityStatus getEligibilityStatus() {
		return eligibilityStatus;
	}

	/**
	 * Package-private, so only code in this package can update a status after construction.
	 * Passing null clears it.
	 */
	void setEligibilityStatus(@Nullable EligibilityStatus eligibilityStatus) {
		this.eligibilityStatus = eligibilityStatus;
	}

	@Nullable
	public CardletInstallationStatus getCardletInstallationStatus() {
		return cardletInstallationStatus;
	}

	void setCardletInstallationStatus(@Nullable CardletInstallationStatus cardletInstallationStatus) {
		this.cardletInstallationStatus = cardletInstallationStatus;
	}

	@Nullable
	public CardletPersonalizationStatus getCardletPersonalizationStatus() {
		return cardletPersonalizationStatus;
	}

	void setCardletPersonalizationStatus(@Nullable CardletPersonalizationStatus cardletPersonalizationStatus) {
		this.cardletPersonalizationStatus = cardletPersonalizationStatus;
	}

	@Override
	public boolean equals(@Nullable Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		StatusInformation that = (StatusInformation) o;

		if (!secureElement.equals(that.secureElement)) return false;
		// Null-aware comparison: two null statuses count as equal, while a null and a non-null
		// status do not.
		if (eligibilityStatus != null ? !eligibilityStatus.equals(that.eligibilityStatus) : that.eligibilityStatus != null)
			return false;
		if (cardletInstallationStatus != null ? !cardletInstallationStatus.equals(that.cardletInstallationStatus) : that.cardletInstallationStatus != null)
			return false;
		return cardletPersonalizationStatus != null ? cardletPersonalizationStatus.equals(that.cardletPersonalizationStatus) : that.cardletPersonalizationStatus == null;
	}

	@Override
	public int hashCode() {
		int result = secureElement.hashCode();
		// A null status contributes 0, which keeps the hash consistent with equals treating null
		// as equal to null.
		result = 31 * result + (eligibilityStatus != null ? eligibilityStatus.hashCode() : 0);
		result = 31 * result + (cardletInstallationStatus != null ? cardletInstallationStatus.hashCode() : 0);
		result = 31 * result + (cardletPersonalizationStatus != null ? cardletPersonalizationStatus.hashCode() : 0);
		return result;
	}

	@Override
	public String toString() {
		return "StatusInformation{" +
				"secureElement=" + secureElement +
				", eligibilityStatus=" + eligibilityStatus +
				", cardletInstallationStatus=" + cardletInstallationStatus +
				", cardletPersonalizationStatus=" + cardletPersonalizationStatus +
				'}';
	}
}
