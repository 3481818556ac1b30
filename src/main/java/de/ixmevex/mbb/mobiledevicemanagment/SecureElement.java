/*
 * Immutable pair of an id and a type string identifying a secure element. It round-trips as JSON
 * through serialize() and deserialize() under the keys "id" and "type". toJsonBody() writes the
 * same two keys for request bodies. Equality and hash use both fields, so two instances with the
 * same id but different types are not equal.
 */
package de.ixmevex.mbb.mobiledevicemanagment;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONSerializable;

import org.json.JSONException;
import org.json.JSONObject;

class SecureElement implements JSONSerializable {

	private static final long serialVersionUID = -8022590766115517497L;

	private static final String SERIALIZED_ID = "id";
	private static final String SERIALIZED_TYPE = "type";

	@NonNull
	private final String id;

	/**
	 * Meant to hold one of the SecureElementType constants, but neither the constructor nor
	 * deserialize() checks the value.
	 */
	@SecureElementType
	@NonNull
	private final String type;


	SecureElement(@NonNull String id, @SecureElementType @NonNull String type) {
		this.id = id;
		this.type = type;
	}

	@NonNull
	static SecureElement deserialize(@NonNull JSONObject serialized) throws JSONException {
		// Both keys are read with JSON.decode, not decodeOptional. Any decoding problem leaves as
		// the declared JSONException, which StatusInformation.deserialize catches.
		return new SecureElement(JSON.decode(Encodable.STRING, serialized, SERIALIZED_ID), JSON.decode(Encodable.STRING, serialized, SERIALIZED_TYPE));
	}

	@NonNull
	@Override
	public JSONObject serialize() {
		JSONObject serialized = JSON.encode(Encodable.STRING, id, SERIALIZED_ID);
		JSON.encode(Encodable.STRING, serialized, type, SERIALIZED_TYPE);
		return serialized;
	}

	@NonNull
	String getId() {
		return id;
	}

	@SecureElementType
	@NonNull
	String getType() {
		return type;
	}

	@NonNull
	JSONObject toJsonBody() {
		// Produces the same JSON as serialize(), but with literal keys. Changing SERIALIZED_ID or
		// SERIALIZED_TYPE alone would make the two outputs differ.
		JSONObject body = JSON.encode(Encodable.STRING, id, "id");
		JSON.encode(Encodable.STRING, body, type, "type");
		return body;
	}

	@Override
	public boolean equals(@Nullable Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		SecureElement that = (SecureElement) o;

		if (!id.equals(that.id)) return false;
		return type.equals(that.type);
	}

	@Override
	public int hashCode() {
		int result = id.hashCode();
		result = 31 * result + type.hashCode();
		return result;
	}

	@Override
	public String toString() {
		return "SecureElement{" +
				"id='" + id + '\'' +
				", type='" + type + '\'' +
				'}';
	}
}
