/*
 * Describes one device task read from a server JSON object: id, type and sequence step come from
 * deviceTask.taskInformation, along with an optional list of command strings. Responses to those
 * commands are attached later through setDeviceCommandResponses, the only mutable field.
 * toJsonBody then writes id, type, step and those responses back under taskInformation, without
 * the outer deviceTask wrapper that the constructor expects.
 */
package de.ixmevex.mbb.mobiledevicemanagment;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceTask implements Serializable {
    private static final long serialVersionUID = -2401901632482083463L;

    @NonNull
    private final String taskId;
    @NonNull
    private final String taskType;
    private final int sequenceStep;
    @Nullable
    private final List<String> deviceCommands;
    /**
     * Null until setDeviceCommandResponses is called; a null list makes toJsonBody omit
     * taskDataList.data entirely.
     */
    @Nullable
    private List<String> deviceCommandResponses;

    /**
     * Any JSONException from the three required fields aborts construction; the command list is
     * optional and stays null when absent.
     */
    DeviceTask(@NonNull JSONObject jsonObject) throws JSONException {
        taskId = JSON.decode(Encodable.STRING, jsonObject, "deviceTask", "taskInformation", "taskId");
        taskType = JSON.decode(Encodable.STRING, jsonObject, "deviceTask", "taskInformation", "taskType");
        sequenceStep = JSON.decode(Encodable.INTEGER, jsonObject, "deviceTask", "taskInformation", "sequenceStep");
        deviceCommands = JSON.decodeListOptional(Encodable.STRING, jsonObject, "deviceTask", "taskInformation", "taskDataList", "data");
    }

    @NonNull
    public String getTaskId() {
        return taskId;
    }

    @NonNull
    public String getTaskType() {
        return taskType;
    }

    public int getSequenceStep() {
        return sequenceStep;
    }

    @Nullable
    public List<String> getDeviceCommands() {
        return deviceCommands;
    }

    @Nullable
    List<String> getDeviceCommandResponses() {
        return deviceCommandResponses;
    }

    /**
     * This also changes equals and hashCode, so a task used as a hash key must not get responses
     * afterwards.
     */
    public void setDeviceCommandResponses(@Nullable List<String> deviceCommandResponses) {
        this.deviceCommandResponses = deviceCommandResponses;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DeviceTask that = (DeviceTask) o;

        if (sequenceStep != that.sequenceStep) return false;
        if (!taskId.equals(that.taskId)) return false;
        if (!taskType.equals(that.taskType)) return false;
        if (deviceCommands != null ? !deviceCommands.equals(that.deviceCommands) : that.deviceCommands != null)
            return false;
        return deviceCommandResponses != null ? deviceCommandResponses.equals(that.deviceCommandResponses) : that.deviceCommandResponses == null;
    }

    @Override
    public int hashCode() {
        // Folds the fields in the same order as equals, as 31*h + next, with null lists
        // contributing 0.
        int result = taskId.hashCode();
        result = 31 * result + taskType.hashCode();
        result = 31 * result + sequenceStep;
        result = 31 * result + (deviceCommands != null ? deviceCommands.hashCode() : 0);
        result = 31 * result + (deviceCommandResponses != null ? deviceCommandResponses.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "DeviceTask{" +
                "taskId='" + taskId + '\'' +
                ", taskType='" + taskType + '\'' +
                ", sequenceStep=" + sequenceStep +
                ", deviceCommands=" + deviceCommands +
                ", deviceCommandResponses=" + deviceCommandResponses +
                '}';
    }

    @NonNull
    JSONObject toJsonBody() {
        // The received commands are not written back; only deviceCommandResponses go into
        // taskDataList.data, and only when non-null.
        JSONObject result = JSON.encode(Encodable.STRING, taskId, "taskInformation", "taskId");
        JSON.encode(Encodable.STRING, result, taskType, "taskInformation", "taskType");
        JSON.encode(Encodable.INTEGER, result, sequenceStep, "taskInformation", "sequenceStep");
        JSON.encodeCollectionNonNull(Encodable.STRING, result, deviceCommandResponses, "taskInformation", "taskDataList", "data");
        return result;
    }
}
