/*
 * Holds one task line of a service document: a description, an integer quantity and its unit. The
 * package-private constructor parses the remote shape, where the description is keyed
 * "description". deserialize reads the storage shape written by serialize, where it is keyed
 * "taskDescription". The quantity and unit keys are the same in both, and ServiceDocument calls
 * these two entry points from its matching parsing paths.
 */
package de.ixmevex.audiconnector.myaudi;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONSerializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceTask implements JSONSerializable {
    private static final long serialVersionUID = 2783004562141367623L;

    private static final String SERIALIZED_TASK_DESCRIPTION = "taskDescription";
    private static final String SERIALIZED_QUANTITY = "quantity";
    private static final String SERIALIZED_QUANTITY_UNIT = "quantityUnit";

    @NonNull
    private final String taskDescription;
    private final int quantity;
    @NonNull
    private final String quantityUnit;

    /**
     * Private, so a task can be built only through the two JSON paths below.
     */
    private ServiceTask(@NonNull String taskDescription, int quantity, @NonNull String quantityUnit) {
        this.taskDescription = taskDescription;
        this.quantity = quantity;
        this.quantityUnit = quantityUnit;
    }

    ServiceTask(@NonNull JSONObject jsonObject) throws JSONException {
        // Any missing or mistyped field throws JSONException to the caller; ServiceDocument's
        // constructor lets it propagate, which fails the whole document.
        this(
                JSON.decode(Encodable.STRING, jsonObject, "description"),
                JSON.decode(Encodable.INTEGER, jsonObject, "quantity"),
                JSON.decode(Encodable.STRING, jsonObject, "quantityUnit")
        );
    }

    /*
     * Called from ServiceDocument.deserialize(); exceptions are handled there.
     */
    @NonNull
    static ServiceTask deserialize(@NonNull JSONObject serialized) throws JSONException {
        // Unlike the other deserialize methods in this package, this one never returns null; a
        // failing field throws straight to the caller.
        String taskDescription = JSON.decode(Encodable.STRING, serialized, SERIALIZED_TASK_DESCRIPTION);
        int quantity = JSON.decode(Encodable.INTEGER, serialized, SERIALIZED_QUANTITY);
        String quantityUnit = JSON.decode(Encodable.STRING, serialized, SERIALIZED_QUANTITY_UNIT);
        return new ServiceTask(taskDescription, quantity, quantityUnit);
    }

    @Override
    @NonNull
    public JSONObject serialize() {
        // Builds a fresh object with the three storage keys, the same keys deserialize reads back.
        JSONObject serialized = JSON.encode(Encodable.STRING, taskDescription, SERIALIZED_TASK_DESCRIPTION);
        JSON.encode(Encodable.INTEGER, serialized, quantity, SERIALIZED_QUANTITY);
        JSON.encode(Encodable.STRING, serialized, quantityUnit, SERIALIZED_QUANTITY_UNIT);
        return serialized;
    }

    @NonNull
    public String getTaskDescription() {
        return taskDescription;
    }

    public int getQuantity() {
        return quantity;
    }

    @NonNull
    public String getQuantityUnit() {
        return quantityUnit;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ServiceTask that = (ServiceTask) o;

        // The primitive quantity is compared first as the cheapest check; both strings are
        // non-null by contract, so equals is called on them directly.
        if (quantity != that.quantity) return false;
        if (!taskDescription.equals(that.taskDescription)) return false;
        return quantityUnit.equals(that.quantityUnit);
    }

    @Override
    public int hashCode() {
        int result = taskDescription.hashCode();
        // The quantity is added directly as an int; for example, with both string hashes 0 and
        // quantity 2, the result is 31 * (31 * 0 + 2) + 0 = 62.
        result = 31 * result + quantity;
        result = 31 * result + quantityUnit.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "ServiceTask{" +
                "taskDescription='" + taskDescription + '\'' +
                ", quantity=" + quantity +
                ", quantityUnit='" + quantityUnit + '\'' +
                '}';
    }
}
