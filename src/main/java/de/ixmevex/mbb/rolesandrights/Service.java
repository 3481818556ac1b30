/*
 * Models one service entry from a roles-and-rights response: its id, a ServiceStatus, two flags,
 * operations and parameters keyed by id, and a list of authentication scopes. There are two ways
 * in. The package-private JSON constructor reads the server form, where the lists are optional.
 * deserialize reads the form that serialize writes, which uses the SERIALIZED_* keys. Both pass
 * the scalar fields to the private constructor and then fill the final but mutable collections in
 * place. serialize and deserialize must stay in step key by key, while Operation, Parameter and
 * ServiceStatus parse their own parts.
 */
package de.ixmevex.mbb.rolesandrights;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONSerializable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static de.ixmevex.jsonutility.Encodable.BOOLEAN;
import static de.ixmevex.jsonutility.Encodable.JSON_ARRAY;
import static de.ixmevex.jsonutility.Encodable.JSON_OBJECT;
import static de.ixmevex.jsonutility.Encodable.JSON_SERIALIZABLE;
import static de.ixmevex.jsonutility.Encodable.STRING;

@SuppressWarnings("WeakerAccess")
public class Service implements JSONSerializable {

    /**
     * Keys for serialize and deserialize only; they differ from the server keys the JSON
     * constructor reads ("id" against "serviceId", "operations" against "operation"), so renaming
     * one breaks reading data that was stored earlier.
     */
    private static final String SERIALIZED_ID = "id";
    private static final String SERIALIZED_SERVICE_STATUS = "serviceStatus";
    private static final String SERIALIZED_LICENSE_REQUIRED = "licenseRequired";
    private static final String SERIALIZED_ROLES_AND_RIGHTS_REQUIRED = "rolesAndRightsRequired";
    private static final String SERIALIZED_OPERATIONS = "operations";
    private static final String SERIALIZED_PARAMETERS = "parameters";
    private static final String SERIALIZED_AUTHENTICATION_SCOPES = "authenticationScopes";
    private static final long serialVersionUID = 20773960751759619L;
    @NonNull
    private final String id;
    @NonNull
    private final ServiceStatus serviceStatus;
    private final boolean licenseRequired;
    private final boolean rolesAndRightsRequired;
    /**
     * Keyed by operation id, so when two entries share an id, the one read later replaces the
     * earlier one; HashMap gives no fixed iteration order.
     */
    @NonNull
    private final Map<String, Operation> operations = new HashMap<>();
    @NonNull
    private final Map<String, Parameter> parameters = new HashMap<>();
    /**
     * Keeps input order and duplicates, and equals compares it order-sensitively, unlike the two
     * maps.
     */
    @NonNull
    private final List<String> authenticationScopes = new ArrayList<>();

    /**
     * Sets only the scalar fields; the three collections start empty and are filled afterwards by
     * whichever path built the object.
     */
    private Service(@NonNull String id,
                    @NonNull ServiceStatus serviceStatus,
                    boolean licenseRequired,
                    boolean rolesAndRightsRequired) {
        this.id = id;
        this.serviceStatus = serviceStatus;
        this.licenseRequired = licenseRequired;
        this.rolesAndRightsRequired = rolesAndRightsRequired;
    }

    /**
     * Parses the server form: the id comes from "serviceId" and the status goes through
     * ServiceStatus's own JSON constructor, which lower-cases and defaults it.
     */
    Service(@NonNull JSONObject jsonObject) throws JSONException {
        this(JSON.decode(STRING, jsonObject, "serviceId"),
                new ServiceStatus(JSON.decode(JSON_OBJECT, jsonObject, "serviceStatus")),
                JSON.decode(BOOLEAN, jsonObject, "licenseRequired"),
                JSON.decode(BOOLEAN, jsonObject, "rolesAndRightsRequired"));

        // Lists are read with decodeOptional, so an absent key leaves the collection empty instead
        // of failing.
        final JSONArray operationArray = JSON.decodeOptional(JSON_ARRAY, jsonObject, "operation");
        if (operationArray != null) {
            for (int i = 0; i < operationArray.length(); i++) {
                final Operation operation = new Operation(operationArray.getJSONObject(i));
                operations.put(operation.getId(), operation);
            }
        }

        // Unlike operations, the parameter array is reached through two keys, "parameters" and
        // then "parameter".
        final JSONArray parametersArray
                = JSON.decodeOptional(JSON_ARRAY, jsonObject, "parameters", "parameter");
        if (parametersArray != null) {
            for (int i = 0; i < parametersArray.length(); i++) {
                final Parameter parameter = new Parameter(parametersArray.getJSONObject(i));
                parameters.put(parameter.getId(), parameter);
            }
        }

        final JSONArray authenticationScopesArray
                = JSON.decodeOptional(JSON_ARRAY, jsonObject, "authenticationScope");
        if (authenticationScopesArray != null) {
            for (int i = 0; i < authenticationScopesArray.length(); i++) {
                authenticationScopes.add(authenticationScopesArray.getString(i));
            }
        }
    }

    /**
     * Rebuilds a Service from serialize output; all three lists are read with JSON.decode here, so
     * this expects the keys serialize writes, not the server form.
     */
    @NonNull
    static Service deserialize(@NonNull JSONObject serialized) throws JSONException {
        final Service service = new Service(
                JSON.decode(STRING, serialized, SERIALIZED_ID),
                ServiceStatus.deserialize(JSON.decode(JSON_OBJECT, serialized, SERIALIZED_SERVICE_STATUS)),
                JSON.decode(BOOLEAN, serialized, SERIALIZED_LICENSE_REQUIRED),
                JSON.decode(BOOLEAN, serialized, SERIALIZED_ROLES_AND_RIGHTS_REQUIRED));

        final JSONArray operationArray = JSON.decode(JSON_ARRAY, serialized, SERIALIZED_OPERATIONS);
        for (int i = 0; i < operationArray.length(); i++) {
            final Operation operation = Operation.deserialize(operationArray.getJSONObject(i));
            // Filling the private map from this static method works because it lies inside the
            // class and the map is final but not unmodifiable.
            service.operations.put(operation.getId(), operation);
        }

        final JSONArray parameterArray = JSON.decode(JSON_ARRAY, serialized, SERIALIZED_PARAMETERS);
        for (int i = 0; i < parameterArray.length(); i++) {
            final Parameter parameter = Parameter.deserialize(parameterArray.getJSONObject(i));
            service.parameters.put(parameter.getId(), parameter);
        }

        final JSONArray authenticationScopesArray
                = JSON.decode(JSON_ARRAY, serialized, SERIALIZED_AUTHENTICATION_SCOPES);
        for (int i = 0; i < authenticationScopesArray.length(); i++) {
            service.authenticationScopes.add(authenticationScopesArray.getString(i));
        }

        return service;
    }

    @NonNull
    @Override
    public JSONObject serialize() {
        // The encode call without a target object creates the result object; each later call adds
        // its key to that same object.
        final JSONObject serialized = JSON.encode(STRING, id, SERIALIZED_ID);
        JSON.encode(JSON_SERIALIZABLE, serialized, serviceStatus, SERIALIZED_SERVICE_STATUS);
        JSON.encode(BOOLEAN, serialized, licenseRequired, SERIALIZED_LICENSE_REQUIRED);
        JSON.encode(BOOLEAN, serialized, rolesAndRightsRequired, SERIALIZED_ROLES_AND_RIGHTS_REQUIRED);
        // Operations and parameters are written in HashMap order, which may vary, but deserialize
        // keys them by id again, so the order has no effect.
        JSON.encodeCollection(JSON_SERIALIZABLE, serialized, operations.values(), SERIALIZED_OPERATIONS);
        JSON.encodeCollection(JSON_SERIALIZABLE, serialized, parameters.values(), SERIALIZED_PARAMETERS);
        JSON.encodeCollection(STRING, serialized, authenticationScopes, SERIALIZED_AUTHENTICATION_SCOPES);
        return serialized;
    }

    @NonNull
    public String getId() {
        return id;
    }

    /**
     * True only when the status string is exactly "enabled".
     */
    public boolean isEnabled() {
        return serviceStatus.isEnabled();
    }

    @NonNull
    public ServiceStatus getServiceStatus() {
        return serviceStatus;
    }

    public boolean isLicenseRequired() {
        return licenseRequired;
    }

    public boolean isRolesAndRightsRequired() {
        return rolesAndRightsRequired;
    }

    /**
     * Returns the map's live values view, so removing through it also removes from this service.
     */
    @NonNull
    public Collection<Operation> getOperations() {
        return operations.values();
    }

    /**
     * Returns null when no operation has that id.
     */
    @Nullable
    public Operation getOperation(@NonNull String operationId) {
        return operations.get(operationId);
    }

    @NonNull
    public Collection<Parameter> getParameters() {
        return parameters.values();
    }

    @Nullable
    public Parameter getParameter(@NonNull String pParameterId) {
        return parameters.get(pParameterId);
    }

    /**
     * Returns the internal list itself; changes by a caller alter this service's equals, hashCode
     * and serialize output.
     */
    @NonNull
    public List<String> getAuthenticationScopes() {
        return authenticationScopes;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        final Service service = (Service) o;
        // Compares every field, and the maps compare by content regardless of order.
        return licenseRequired == service.licenseRequired &&
                rolesAndRightsRequired == service.rolesAndRightsRequired &&
                id.equals(service.id) &&
                serviceStatus.equals(service.serviceStatus) &&
                operations.equals(service.operations) &&
                parameters.equals(service.parameters) &&
                authenticationScopes.equals(service.authenticationScopes);
    }

    @Override
    public int hashCode() {
        // Folds the same fields as equals with the factor 31, so equal services hash alike; each
        // true flag adds 1 at its step, e.g. result 5 becomes 5*31+1 = 156.
        int result = id.hashCode();
        result = 31 * result + serviceStatus.hashCode();
        result = 31 * result + (licenseRequired ? 1 : 0);
        result = 31 * result + (rolesAndRightsRequired ? 1 : 0);
        result = 31 * result + operations.hashCode();
        result = 31 * result + parameters.hashCode();
        result = 31 * result + authenticationScopes.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "Service{" +
                "id='" + id + '\'' +
                ", serviceStatus=" + serviceStatus +
                ", licenseRequired=" + licenseRequired +
                ", rolesAndRightsRequired=" + rolesAndRightsRequired +
                ", operations=" + operations +
                ", parameters=" + parameters +
                ", authenticationScopes=" + authenticationScopes +
                '}';
    }
}
