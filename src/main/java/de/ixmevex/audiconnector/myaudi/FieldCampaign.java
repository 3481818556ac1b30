/*
 * Describes a field campaign as a type code, a description and an id, all required strings. The
 * public constructor reads the same keys that serialize writes, so incoming JSON and the stored
 * shape match. deserialize does the same decoding but returns null and logs on failure instead of
 * throwing. Equality and hashing cover all three fields.
 */
package de.ixmevex.audiconnector.myaudi;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONSerializable;
import de.ixmevex.logger.L;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONException;
import org.json.JSONObject;

public class FieldCampaign implements JSONSerializable {

	private static final long serialVersionUID = -7879195918381717364L;

	private static final String SERIALIZED_CAMPAIGN_TYPE = "campaignType";
	private static final String SERIALIZED_DESCRIPTION = "description";
	private static final String SERIALIZED_ID = "id";

	/**
	 * Expected to hold one of the Type constants, but the value is copied from JSON unchecked, so
	 * unknown codes are kept as is.
	 */
	@Type
	@NonNull
	private final String campaignType;
	@NonNull
	private final String description;
	@NonNull
	private final String id;

	/**
	 * Throws JSONException on any bad field, whereas deserialize catches it; use this constructor
	 * when the caller must handle the failure.
	 */
	public FieldCampaign(@NonNull JSONObject jsonObject) throws JSONException {
		this(
				JSON.decode(Encodable.STRING, jsonObject, "campaignType"),
				JSON.decode(Encodable.STRING, jsonObject, "description"),
				JSON.decode(Encodable.STRING, jsonObject, "id")
		    );
	}

	/**
	 * Package-private, so only code in this package builds instances from plain strings.
	 */
	FieldCampaign(@Type @NonNull String campaignType, @NonNull String description, @NonNull String id) {
		this.campaignType = campaignType;
		this.description = description;
		this.id = id;
	}

	// region JSONSerializing methods

	@Override
	@NonNull
	public JSONObject serialize() {
		JSONObject serialized = JSON.encode(Encodable.STRING, campaignType, SERIALIZED_CAMPAIGN_TYPE);
		JSON.encode(Encodable.STRING, serialized, description, SERIALIZED_DESCRIPTION);
		JSON.encode(Encodable.STRING, serialized, id, SERIALIZED_ID);
		return serialized;
	}

	@Nullable
	static FieldCampaign deserialize(@NonNull JSONObject serialized) {
		// Left null when decoding fails; callers must check for null before use.
		FieldCampaign fieldCampaign = null;

		try {
			fieldCampaign = new FieldCampaign(
					JSON.decode(Encodable.STRING, serialized, SERIALIZED_CAMPAIGN_TYPE),
					JSON.decode(Encodable.STRING, serialized, SERIALIZED_DESCRIPTION),
					JSON.decode(Encodable.STRING, serialized, SERIALIZED_ID)
			);
		} catch (JSONException e) {
			L.w(e, "deserialize(): Unable to deserialize field campaign from %s.", serialized);
		}

		return fieldCampaign;
	}

	// endregion

	// region Getter

	@Type
	@NonNull
	public String getCampaignType() {
		return campaignType;
	}

	@NonNull
	public String getDescription() {
		return description;
	}

	@NonNull
	public String getId() {
		return id;
	}

	// endregion

	// region Overriding methods

	@Override
	public boolean equals(@Nullable Object o) {
		boolean equal = false;

		if (this == o) {
			equal = true;
		} else if (o != null && getClass() == o.getClass()) {
			FieldCampaign that = (FieldCampaign) o;

			// The id is compared last, and only when the type and the description already match.
			if (campaignType.equals(that.campaignType) && description.equals(that.description)) {
				equal = id.equals(that.id);
			}
		}

		return equal;
	}

	@Override
	public int hashCode() {
		// For type "a", description "b" and id "c" this gives 97, then 3105, then 96354.
		int result = campaignType.hashCode();
		result = 31 * result + description.hashCode();
		result = 31 * result + id.hashCode();
		return result;
	}

	@Override
	public String toString() {
		return "FieldCampaign{" +
				"campaignType='" + campaignType + '\'' +
				", description='" + description + '\'' +
				", id='" + id + '\'' +
				'}';
	}

	// endregion

	@Retention(RetentionPolicy.RUNTIME)
	public @interface Type {
		/**
		 * Known type codes. They are plain strings, so comparing getCampaignType() with one of
		 * them needs equals, not ==.
		 */
		String FIELD_CAMPAIGN = "FIELD_CAMPAIGN";
		String FIELD_CAMPAIGN_WITH_ACTIVE_CUSTOMERS = "FIELD_CAMPAIGN_WITH_ACTIVE_CUSTOMERS";
		String PRE_DELIVERY_FIELD_CAMPAIGN = "PRE_DELIVERY_FIELD_CAMPAIGN";
		String RECALL = "RECALL";
		String UNDEFINED = "UNDEFINED";
	}

}
