/*
 * Extends a service book entry with the dealer, a mobility-guarantee flag, an optional note and
 * the list of performed tasks. As in the base class, the public constructor parses the remote JSON
 * shape and throws on any bad field, while serialize and deserialize use the storage shape. Both
 * paths handle the inherited fields first, through the base constructor or
 * ServiceBookEntry.deserialize. They then read or add the subclass fields in the same flat JSON
 * object.
 */
package de.ixmevex.audiconnector.myaudi;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.logger.L;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceDocument extends ServiceBookEntry {
    private static final long serialVersionUID = 6904611278541520142L;

    private static final String SERIALIZED_ADDITIONAL_NOTE = "additionalNote";
    private static final String SERIALIZED_DEALER = "dealer";
    private static final String SERIALIZED_MOBILITY_GUARANTEE = "mobilityGuarantee";
    private static final String SERIALIZED_TASK_LIST = "taskList";

    @NonNull
    private final AudiPartner dealer;
    @Nullable
    private final String additionalNote;
    private final boolean mobilityGuarantee;
    @NonNull
    private final List<ServiceTask> taskList;

    public ServiceDocument(@NonNull JSONObject jsonObject) throws JSONException {
        // Reads the base fields from the same object first; Java requires the super call here, so
        // a failure in any base field aborts before the subclass fields are touched.
        super(jsonObject);

        this.dealer = new AudiPartner(JSON.decode(Encodable.JSON_OBJECT, jsonObject, SERIALIZED_DEALER));
        this.mobilityGuarantee = JSON.decode(Encodable.BOOLEAN, jsonObject, SERIALIZED_MOBILITY_GUARANTEE);
        // The note may be absent, while the dealer and the mobility-guarantee flag are required
        // and throw when missing.
        this.additionalNote = JSON.decodeOptional(Encodable.STRING, jsonObject, SERIALIZED_ADDITIONAL_NOTE);

        // Parse tasksList[]
        JSONArray jsonArray = JSON.decode(Encodable.JSON_ARRAY, jsonObject, "tasksList");
        // The remote key is "tasksList", while the storage key is "taskList". Each element is
        // parsed by ServiceTask's remote-shape constructor, so one malformed task fails the whole
        // document.
        List<ServiceTask> taskList = new ArrayList<>(jsonArray.length());
        for (int i = 0; i < jsonArray.length(); i++) {
            taskList.add(new ServiceTask(jsonArray.getJSONObject(i)));
        }
        this.taskList = taskList;
    }

    /**
     * Copies the five base fields out of an already deserialized entry, because deserialize gets
     * them as a separate ServiceBookEntry object rather than through a super call.
     */
    private ServiceDocument(@NonNull ServiceBookEntry serviceBookEntry, @NonNull AudiPartner dealer, boolean mobilityGuarantee, @NonNull List<ServiceTask> taskList, @Nullable String additionalNote) {
        super(serviceBookEntry.getJobDescription(), serviceBookEntry.getJobNumber(), serviceBookEntry.getOdometer(), serviceBookEntry.getServiceDate(), serviceBookEntry.getServiceDocumentId());
        this.dealer = dealer;
        this.mobilityGuarantee = mobilityGuarantee;
        this.taskList = taskList;
        this.additionalNote = additionalNote;
    }

    @Nullable
    public static ServiceDocument deserialize(@NonNull JSONObject serialized) {
        ServiceDocument serviceDocument = null;

        // If the base fields fail, ServiceBookEntry.deserialize has already logged a warning, and
        // this returns null without reading the subclass fields.
        ServiceBookEntry serviceBookEntry = ServiceBookEntry.deserialize(serialized);
        if (serviceBookEntry != null) {
            String currentlyDecodedField = null;
            try {
                // List<ServiceTask>
                JSONArray serializedArray = JSON.decode(Encodable.JSON_ARRAY, serialized, currentlyDecodedField = SERIALIZED_TASK_LIST);
                List<ServiceTask> taskList = new ArrayList<>(serializedArray.length());
                for (int i = 0; i < serializedArray.length(); i++) {
                    // ServiceTask.deserialize throws instead of returning null, so one bad task
                    // jumps to the catch below and discards the whole document.
                    taskList.add(ServiceTask.deserialize(serializedArray.getJSONObject(i)));
                }

                // AudiPartner
                JSONObject serializedDealer = JSON.decode(Encodable.JSON_OBJECT, serialized, currentlyDecodedField = SERIALIZED_DEALER);
                AudiPartner dealer = AudiPartner.deserialize(serializedDealer);

                // boolean
                boolean mobilityGuarantee = JSON.decode(Encodable.BOOLEAN, serialized, currentlyDecodedField = SERIALIZED_MOBILITY_GUARANTEE);

                // @Nullable String
                String additionalNote = JSON.decodeOptional(Encodable.STRING, serialized, currentlyDecodedField = SERIALIZED_ADDITIONAL_NOTE);

                // Built only after every field decoded; any JSONException leaves serviceDocument
                // null.
                serviceDocument = new ServiceDocument(serviceBookEntry, dealer, mobilityGuarantee, taskList, additionalNote);
            } catch (JSONException e) {
                L.w(e, "deserialize(): Unable to deserialize service document from %s.", serialized);
            }
        }

        return serviceDocument;
    }

    @Override
    @NonNull
    public JSONObject serialize() {
        // Starts from the base object so both sets of keys end up in one flat JSON object,
        // matching how deserialize reads them from a single object.
        JSONObject serialized = super.serialize();
        JSON.encode(Encodable.JSON_SERIALIZABLE, serialized, dealer, SERIALIZED_DEALER);
        JSON.encode(Encodable.BOOLEAN, serialized, mobilityGuarantee, SERIALIZED_MOBILITY_GUARANTEE);
        JSON.encodeCollection(Encodable.JSON_SERIALIZABLE, serialized, taskList, SERIALIZED_TASK_LIST);
        // The note key is written only when a note exists, which is why deserialize reads it with
        // decodeOptional.
        JSON.encodeNonNull(Encodable.STRING, serialized, additionalNote, SERIALIZED_ADDITIONAL_NOTE);
        return serialized;
    }

    @NonNull
    public AudiPartner getDealer() {
        return dealer;
    }

    public boolean isMobilityGuarantee() {
        return mobilityGuarantee;
    }

    @NonNull
    public List<ServiceTask> getTaskList() {
        return taskList;
    }

    @Nullable
    public String getAdditionalNote() {
        return additionalNote;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // super.equals repeats the class check and compares the five base fields.
        if (!super.equals(o)) return false;

        ServiceDocument that = (ServiceDocument) o;

        if (mobilityGuarantee != that.mobilityGuarantee) return false;
        if (!dealer.equals(that.dealer)) return false;
        if (!taskList.equals(that.taskList)) return false;
        // Null-safe comparison: two null notes are equal, while a null note and a non-null note
        // are not.
        return !(additionalNote != null ? !additionalNote.equals(that.additionalNote) : that.additionalNote != null);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + dealer.hashCode();
        // The flag contributes 1 for true and 0 for false, and a null note contributes 0 below.
        result = 31 * result + (mobilityGuarantee ? 1 : 0);
        result = 31 * result + taskList.hashCode();
        result = 31 * result + (additionalNote != null ? additionalNote.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // The base fields are private to ServiceBookEntry, so they are read through the getters.
        return "ServiceDocument{" +
                "serviceDocumentId='" + getServiceDocumentId() + '\'' +
                ", jobDescription='" + getJobDescription() + '\'' +
                ", jobNumber='" + getJobNumber() + '\'' +
                ", odometer=" + getOdometer() +
                ", serviceDate=" + getServiceDate() +
                ", dealer=" + dealer +
                ", mobilityGuarantee=" + mobilityGuarantee +
                ", taskList=" + taskList +
                ", additionalNote='" + additionalNote + '\'' +
                '}';
    }
}
