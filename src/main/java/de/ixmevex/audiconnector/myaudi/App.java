/*
 * Holds one app entry as three required strings and converts it between two JSON shapes. The
 * public constructor reads an incoming object keyed trackingId, name and googlePlayLink. serialize
 * and deserialize use a separate stored shape keyed id, name and storeLink. That stored shape
 * round-trips through serialize and then deserialize, but it cannot be passed to the public
 * constructor, whose keys differ. Equality and hashing cover all three fields.
 */
package de.ixmevex.audiconnector.myaudi;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONSerializable;
import de.ixmevex.logger.L;

import org.json.JSONException;
import org.json.JSONObject;

public class App implements JSONSerializable {

	private static final long serialVersionUID = 8513641102802972529L;

	/**
	 * Keys of the stored shape; they must stay in step between serialize and deserialize or stored
	 * apps stop loading.
	 */
	private static final String SERIALIZED_ID = "id";
	private static final String SERIALIZED_NAME = "name";
	private static final String SERIALIZED_STORE_LINK = "storeLink";

	@NonNull
	private final String id;
	@NonNull
	private final String name;
	@NonNull
	private final String storeLink;

	public App(@NonNull JSONObject jsonObject) throws JSONException {
		// The incoming key trackingId becomes id here, which is why the stored shape uses a
		// different key.
		id = JSON.decode(Encodable.STRING, jsonObject, "trackingId");
		name = JSON.decode(Encodable.STRING, jsonObject, "name");
		storeLink = JSON.decode(Encodable.STRING, jsonObject, "googlePlayLink");
	}

	private App(@NonNull String id, @NonNull String name, @NonNull String storeLink) {
		this.id = id;
		this.name = name;
		this.storeLink = storeLink;
	}

	// region JSONSerializing methods

	@Nullable
	public static App deserialize(@Nullable JSONObject serialized) {
		// Stays null when the input is null or when any field fails to decode; the failure is
		// logged as a warning rather than thrown.
		App app = null;

		if (serialized != null) {
			try {
				app = new App(
						JSON.decode(Encodable.STRING, serialized, SERIALIZED_ID),
						JSON.decode(Encodable.STRING, serialized, SERIALIZED_NAME),
						JSON.decode(Encodable.STRING, serialized, SERIALIZED_STORE_LINK)
				         );
			} catch (JSONException e) {
				L.w(e, "deserialize(): Unable to deserialize app from %s.", serialized);
			}
		}

		return app;
	}

	@Override
	@NonNull
	public JSONObject serialize() {
		JSONObject serialized = JSON.encode(Encodable.STRING, id, SERIALIZED_ID);
		JSON.encode(Encodable.STRING, serialized, name, SERIALIZED_NAME);
		JSON.encode(Encodable.STRING, serialized, storeLink, SERIALIZED_STORE_LINK);
		return serialized;
	}

	// endregion

	// region Getter

	@NonNull
	public String getId() {
		return id;
	}

	@NonNull
	public String getName() {
		return name;
	}

	@NonNull
	public String getStoreLink() {
		return storeLink;
	}

	// endregion

	// region Overriding methods

	@Override
	public boolean equals(@Nullable Object o) {
		boolean equal = false;

		if (this == o) {
			equal = true;
		} else if (o != null && getClass() == o.getClass()) {
			App app = (App) o;

			if (id.equals(app.id) && name.equals(app.name)) {
				equal = storeLink.equals(app.storeLink);
			}
		}

		return equal;
	}

	@Override
	public int hashCode() {
		// With id "a", name "b" and storeLink "c" this gives 97, then 31*97+98 = 3105, then
		// 31*3105+99 = 96354; int overflow simply wraps.
		int result = id.hashCode();
		result = 31 * result + name.hashCode();
		result = 31 * result + storeLink.hashCode();
		return result;
	}

	@Override
	public String toString() {
		return "App{" +
				"id='" + id + '\'' +
				", name='" + name + '\'' +
				", storeLink='" + storeLink + '\'' +
				'}';
	}

	// endregion

}
