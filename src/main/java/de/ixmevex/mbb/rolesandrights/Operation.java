/*
 * Describes one operation entry: its id, version, permission, required role and security level,
 * whether it needs a SPIN, and its parameters keyed by parameter id. Instances come from two JSON
 * shapes. The package-private constructor reads the backend shape, with an "extAuth" string and a
 * nested, optional parameter array. deserialize reads the flat shape that serialize writes, where
 * "requiresSPIN" and "parameters" must be present. equals and hashCode cover every field,
 * parameters included.
 */
package de.ixmevex.mbb.rolesandrights;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONSerializable;

import java.util.Collection;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Operation implements JSONSerializable {
	private static final long serialVersionUID = -1523935062650384553L;

	/**
	 * The id through security-level keys appear in both JSON shapes, while the requiresSPIN and
	 * parameters keys belong only to the serialized shape.
	 */
	private final static String SERIALIZED_ID = "id";
	private final static String SERIALIZED_VERSION = "version";
	private final static String SERIALIZED_PERMISSION = "permission";
	private final static String SERIALIZED_REQUIRED_USER_ROLE = "requiredUserRole";
	private final static String SERIALIZED_REQUIRED_SECURITY_LEVEL = "requiredSecurityLevel";
	private final static String SERIALIZED_REQUIRES_SPIN = "requiresSPIN";
	private final static String SERIALIZED_PARAMETERS = "parameters";

	@NonNull
	private final String id;

	@NonNull
	private final String version;

	@Permission
	@NonNull
	private final String permission;

	@UserRole
	@NonNull
	private final String requiredUserRole;

	@SecurityLevel
	@NonNull
	private final String requiredSecurityLevel;

	/**
	 * In the backend shape this is true only when "extAuth" equals "SPIN" ignoring case, so "spin"
	 * gives true and an absent value gives false.
	 */
	private final boolean requiresSPIN;

	/**
	 * Initialized at declaration so that it exists before either construction path fills it. A
	 * later parameter with a duplicate id replaces the earlier one.
	 */
	@NonNull
	private final HashMap<String, Parameter> parameters = new HashMap<>();

	/**
	 * Leaves parameters empty, so every caller must add the parameters afterwards.
	 */
	private Operation(@NonNull String id, @NonNull String version, @Permission @NonNull String permission,
	                  @UserRole @NonNull String requiredUserRole, @SecurityLevel @NonNull
			                  String requiredSecurityLevel,
	                  boolean requiresSPIN) {
		this.id = id;
		this.version = version;
		this.permission = permission;
		this.requiredUserRole = requiredUserRole;
		this.requiredSecurityLevel = requiredSecurityLevel;
		this.requiresSPIN = requiresSPIN;
	}

	Operation(@NonNull JSONObject json) throws JSONException {
		this(JSON.decode(Encodable.STRING, json, SERIALIZED_ID),
				JSON.decode(Encodable.STRING, json, SERIALIZED_VERSION),
				JSON.decode(Encodable.STRING, json, SERIALIZED_PERMISSION),
				JSON.decode(Encodable.STRING, json, SERIALIZED_REQUIRED_USER_ROLE),
				JSON.decode(Encodable.STRING, json, SERIALIZED_REQUIRED_SECURITY_LEVEL),
				"SPIN".equalsIgnoreCase(JSON.decodeOptional(Encodable.STRING, json, "extAuth")));

		// A missing array gives null and leaves the operation with no parameters rather than
		// failing.
		JSONArray parameterArray = JSON.decodeOptional(Encodable.JSON_ARRAY, json, "parameters", "parameter");

		if (parameterArray != null) {
			for (int i = 0; i < parameterArray.length(); i++) {
				Parameter parameter = new Parameter(parameterArray.getJSONObject(i));

				parameters.put(parameter.getId(), parameter);
			}
		}
	}

	/**
	 * Reverses serialize: the flag is read as a boolean, and each parameter goes through
	 * Parameter.deserialize instead of the backend constructor.
	 */
	@NonNull
	static Operation deserialize(@NonNull JSONObject json) throws JSONException {
		Operation operation = new Operation(JSON.decode(Encodable.STRING, json, SERIALIZED_ID),
				JSON.decode(Encodable.STRING, json, SERIALIZED_VERSION),
				JSON.decode(Encodable.STRING, json, SERIALIZED_PERMISSION),
				JSON.decode(Encodable.STRING, json, SERIALIZED_REQUIRED_USER_ROLE),
				JSON.decode(Encodable.STRING, json, SERIALIZED_REQUIRED_SECURITY_LEVEL),
				JSON.decode(Encodable.BOOLEAN, json, SERIALIZED_REQUIRES_SPIN));

		// Required here, so JSON without "parameters" is not accepted, unlike the backend shape.
		JSONArray parameterArray = JSON.decode(Encodable.JSON_ARRAY, json, SERIALIZED_PARAMETERS);

		for (int i = 0; i < parameterArray.length(); i++) {
			Parameter parameter = Parameter.deserialize(parameterArray.getJSONObject(i));

			operation.parameters.put(parameter.getId(), parameter);
		}

		return operation;
	}

	@NonNull
	public String getId() {
		return id;
	}

	@NonNull
	public String getVersion() {
		return version;
	}

	@Permission
	@NonNull
	public String getPermission() {
		return permission;
	}

	@UserRole
	@NonNull
	public String getRequiredUserRole() {
		return requiredUserRole;
	}

	@SecurityLevel
	@NonNull
	public String getRequiredSecurityLevel() {
		return requiredSecurityLevel;
	}

	public boolean requiresSPIN() {
		return requiresSPIN;
	}

	/**
	 * HashMap.values() is a view backed by the map, and its iteration order is not defined.
	 */
	@NonNull
	public Collection<Parameter> getParameters() {
		return parameters.values();
	}

	/**
	 * Returns null when no parameter has this id.
	 */
	@Nullable
	public Parameter getParameter(String id) {
		return parameters.get(id);
	}

	@Override
	@NonNull
	public JSONObject serialize() {
		// The object is created with the id, and each following call adds its key to this same
		// object.
		JSONObject json = JSON.encode(Encodable.STRING, id, SERIALIZED_ID);

		JSON.encode(Encodable.STRING, json, version, SERIALIZED_VERSION);
		JSON.encode(Encodable.STRING, json, permission, SERIALIZED_PERMISSION);
		JSON.encode(Encodable.BOOLEAN, json, requiresSPIN, SERIALIZED_REQUIRES_SPIN);
		JSON.encode(Encodable.STRING, json, requiredUserRole, SERIALIZED_REQUIRED_USER_ROLE);
		JSON.encode(Encodable.STRING, json, requiredSecurityLevel, SERIALIZED_REQUIRED_SECURITY_LEVEL);
		// Parameters are written as an array of their own serialized forms, which deserialize
		// reads back in.
		JSON.encodeCollection(Encodable.JSON_SERIALIZABLE, json, parameters.values(), SERIALIZED_PARAMETERS);

		return json;
	}

	@Override
	public boolean equals(@Nullable Object o) {
		if (this == o) return true;

		if (o == null || getClass() != o.getClass()) return false;

		Operation operation = (Operation) o;

		// HashMap equality ignores insertion order, so two operations whose parameters were added
		// in a different order still compare equal.
		return requiresSPIN == operation.requiresSPIN &&
				id.equals(operation.id) &&
				version.equals(operation.version) &&
				permission.equals(operation.permission) &&
				requiredUserRole.equals(operation.requiredUserRole) &&
				requiredSecurityLevel.equals(operation.requiredSecurityLevel) &&
				parameters.equals(operation.parameters);
	}

	@Override
	public int hashCode() {
		// Combines the same fields as equals with the usual factor 31, so equal operations get
		// equal hash codes.
		int result = id.hashCode();

		result = 31 * result + version.hashCode();
		result = 31 * result + permission.hashCode();
		result = 31 * result + requiredUserRole.hashCode();
		result = 31 * result + requiredSecurityLevel.hashCode();
		result = 31 * result + (requiresSPIN ? 1 : 0);
		result = 31 * result + parameters.hashCode();

		return result;
	}

	@Override
	public String toString() {
		return "Operation{" +
				"id='" + id + '\'' +
				", version='" + version + '\'' +
				", permission='" + permission + '\'' +
				", requiredUserRole='" + requiredUserRole + '\'' +
				", requiredSecurityLevel='" + requiredSecurityLevel + '\'' +
				", requiresSPIN=" + requiresSPIN +
				", parameters=" + parameters +
				'}';
	}
}
