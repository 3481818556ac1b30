/*
 * Holds a user's id, role, security level, entity tag and the services open to them, built either
 * from a server response or from its own stored JSON. The public constructor reads the server
 * shape, where fields sit under an operationList object and services come from serviceInfo.
 * deserialize reads the flat shape that serialize writes, with keys userId, userRole,
 * securityLevel, eTag and services. Services are kept in a map keyed by service id, which
 * getService reads and getServices exposes. Equality and hashing cover every field, services
 * included.
 */
package de.ixmevex.mbb.rolesandrights;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONSerializable;
import de.ixmevex.logger.L;
import de.ixmevex.utility.util.StringUtil;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OperationList implements JSONSerializable {
    private static final long serialVersionUID = 8701728796989363496L;
    private static final String SERIALIZED_USER_ID = "userId";
    private static final String SERIALIZED_USER_ROLE = "userRole";
    private static final String SERIALIZED_E_TAG = "eTag";
    private static final String SERIALIZED_SECURITY_LEVEL = "securityLevel";
    private static final String SERIALIZED_SERVICES = "services";

    @NonNull
    private final String userId;
    @UserRole
    @NonNull
    private final String userRole;
    @SecurityLevel
    @NonNull
    private final String securityLevel;
    @NonNull
    private final String eTag;
    /**
     * Keyed by Service.getId(), so the map holds at most one service per id; when two entries
     * share an id, the later one replaces the earlier.
     */
    @NonNull
    private final Map<String, Service> services = new HashMap<>();

    /**
     * Shared by both creation paths; it leaves services empty, so each caller fills the map after
     * construction.
     */
    private OperationList(@NonNull final String userId,
                          @UserRole @NonNull final String userRole,
                          @SecurityLevel @NonNull final String securityLevel,
                          @NonNull final String eTag) {
        this.userId = userId;
        this.userRole = userRole;
        this.securityLevel = securityLevel;
        this.eTag = eTag;
    }

    /**
     * Server form: role is stored as userRole, and eTag comes from the caller rather than from the
     * JSON body.
     */
    public OperationList(@NonNull JSONObject jsonObject, @NonNull String eTag) throws JSONException {
        this(JSON.decode(Encodable.STRING, jsonObject, "operationList", "userId"),
             JSON.decode(Encodable.STRING, jsonObject, "operationList", "role"),
             JSON.decode(Encodable.STRING, jsonObject, "operationList", "securityLevel"), eTag);

        JSONArray serviceInfo = JSON.decodeOptional(Encodable.JSON_ARRAY, jsonObject, "operationList", "serviceInfo");

        // When decodeOptional yields null, the list simply has no services instead of failing.
        if (serviceInfo != null) {
            for (int index = 0; index < serviceInfo.length(); ++index) {
                Service service = new Service(serviceInfo.getJSONObject(index));

                services.put(service.getId(), service);
            }
        }
    }

    /**
     * Returns null for null input and when any field or service throws JSONException, logging a
     * warning in the second case; a partly built list is discarded, never returned.
     */
    @Nullable
    public static OperationList deserialize(@Nullable JSONObject serialized) {
        OperationList operationList = null;

        if (serialized != null) {
            try {
                operationList = new OperationList(JSON.decode(Encodable.STRING, serialized, SERIALIZED_USER_ID),
                                                  JSON.decode(Encodable.STRING, serialized, SERIALIZED_USER_ROLE),
                                                  JSON.decode(Encodable.STRING, serialized, SERIALIZED_SECURITY_LEVEL),
                                                  JSON.decode(Encodable.STRING, serialized, SERIALIZED_E_TAG));

                // Unlike the server form, the services array here is read with decode, not
                // decodeOptional.
                JSONArray services = JSON.decode(Encodable.JSON_ARRAY, serialized, SERIALIZED_SERVICES);

                for (int i = 0; i < services.length(); ++i) {
                    Service service = Service.deserialize(services.getJSONObject(i));

                    operationList.services.put(service.getId(), service);
                }
            } catch (JSONException exception) {
                L.w("deserialize(): Unable to deserialize operation list from %s.", serialized);
                operationList = null;
            }
        }

        return operationList;
    }

    @NonNull
    public String getUserId() {
        return this.userId;
    }

    @UserRole
    @NonNull
    public String getUserRole() {
        return this.userRole;
    }

    @SecurityLevel
    @NonNull
    public String getSecurityLevel() {
        return this.securityLevel;
    }

    /**
     * Returns the HashMap's values view, so the order follows the map and not the order of the
     * input array.
     */
    @NonNull
    public Collection<Service> getServices() {
        return this.services.values();
    }

    @Nullable
    public Service getService(@NonNull String serviceId) {
        return this.services.get(serviceId);
    }

    @NonNull
    public String getETag() {
        return this.eTag;
    }

    @Override
    @NonNull
    public JSONObject serialize() {
        // The first encode call creates the object, and the calls after it add keys to that same
        // object.
        JSONObject serialized = JSON.encode(Encodable.STRING, this.userId, SERIALIZED_USER_ID);

        JSON.encode(Encodable.STRING, serialized, this.userRole, SERIALIZED_USER_ROLE);
        JSON.encode(Encodable.STRING, serialized, this.securityLevel, SERIALIZED_SECURITY_LEVEL);

        JSON.encodeCollection(Encodable.JSON_SERIALIZABLE, serialized, this.services.values(), SERIALIZED_SERVICES);

        // The eTag key is written only when the tag is not blank.
        if (!StringUtil.isBlank(this.eTag)) {
            JSON.encode(Encodable.STRING, serialized, this.eTag, SERIALIZED_E_TAG);
        }

        return serialized;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (object == null || getClass() != object.getClass()) return false;

        OperationList that = (OperationList) object;

        return this.userId.equals(that.userId)
                && this.userRole.equals(that.userRole)
                && this.securityLevel.equals(that.securityLevel)
                && this.eTag.equals(that.eTag)
                && this.services.equals(that.services);
    }

    @Override
    public int hashCode() {
        // Combines the same five fields as equals with the usual multiply-by-31 scheme, so equal
        // lists hash alike.
        int result = this.userId.hashCode();

        result = 31 * result + this.userRole.hashCode();
        result = 31 * result + this.securityLevel.hashCode();
        result = 31 * result + this.eTag.hashCode();
        result = 31 * result + this.services.hashCode();

        return result;
    }

    @Override
    public String toString() {
        return "OperationList{"
                + "userId='" + this.userId + '\''
                + ", userRole='" + this.userRole + '\''
                + ", securityLevel='" + this.securityLevel + '\''
                + ", eTag='" + this.eTag + '\''
                + ", services=" + this.services
                + '}';
    }
}
