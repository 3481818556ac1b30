/*
 * Holds task data for a secure element as Base64 text, together with an optional secure element
 * id, and writes both into a JSON request body. The public constructor encodes raw bytes, and
 * getDecodedTaskData decodes them again on demand. The package constructor takes text that is
 * already encoded and leaves the id null. Equality and hashing use both fields, and a null id
 * counts as a value of its own.
 */
package de.ixmevex.mbb.mobilekey;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Base64;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.utility.constants.Charsets;

import java.io.Serializable;

import org.json.JSONObject;

public class TaskData implements Serializable {
    private static final long serialVersionUID = 5330303702339661468L;
    @Nullable
    private final String secureElementId;
    @NonNull
    private final String encodedTaskData;

    TaskData(@NonNull String encodedTaskData) {
        this(null, encodedTaskData);
    }

    public TaskData(@NonNull String secureElementId, @NonNull byte[] rawTaskDataBytes) {
        // NO_WRAP keeps the Base64 text on one line with no line breaks; for example, the bytes
        // 0x01 0x02 0x03 become AQID.
        this(secureElementId, new String(Base64.encode(rawTaskDataBytes, Base64.NO_WRAP), Charsets.UTF_8));
    }

    private TaskData(@Nullable String secureElementId, @NonNull String encodedTaskData) {
        this.secureElementId = secureElementId;
        this.encodedTaskData = encodedTaskData;
    }

    @Nullable
    public String getSecureElementId() {
        return secureElementId;
    }

    @NonNull
    public String getTaskData() {
        return encodedTaskData;
    }

    @NonNull
    public byte[] getDecodedTaskData() {
        // DEFAULT decoding also reads text written with NO_WRAP, so bytes given to the public
        // constructor come back unchanged.
        return Base64.decode(this.encodedTaskData.getBytes(Charsets.UTF_8), Base64.DEFAULT);
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TaskData taskData = (TaskData) o;

        return (this.secureElementId != null ? this.secureElementId.equals(taskData.secureElementId) : taskData.secureElementId == null) && this.encodedTaskData.equals(taskData.encodedTaskData);
    }

    @Override
    public int hashCode() {
        int result = this.secureElementId != null ? this.secureElementId.hashCode() : 0;
        result = 31 * result + this.encodedTaskData.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "TaskData{" +
                "secureElementId='" + this.secureElementId + '\'' +
                ", encodedTaskData='" + this.encodedTaskData + '\'' +
                '}';
    }

    @NonNull
    JSONObject getJsonBody() {
        // The id is written under the key path secureElement, id, and the encoded text under
        // taskData, both in the same body object.
        JSONObject body = JSON.encode(Encodable.STRING, this.secureElementId,"secureElement","id");
        JSON.encode(Encodable.STRING, body, this.encodedTaskData, "taskData");
        return body;
    }

}
