/*
 * Holds an HTTP-style response: a status code plus either a ready byte body with its content type,
 * or a node tree rendered on demand, with an optional mutable ETag. getRenderedContent chooses
 * between the two and prefers the node tree. Instances can be passed through a Parcel, but only
 * the status, content type, ETag and byte body travel.
 */
package de.ixmevex.rhmi.client.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.logger.L;
import de.ixmevex.rhmi.client.response.node.ContainerNode;
import de.ixmevex.rhmi.client.response.node.ResponseRenderer;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.json.JSONException;

public class RHMIResponse implements Parcelable {
    public final static String MIME_TYPE_TEXT_XML = "text/xml";
    public final static String MIME_TYPE_TEXT_JSON = "text/json";
    public final static String MIME_TYPE_TEXT_PLAIN = "text/plain";
    public final static String MIME_TYPE_IMAGE = "image/png";
    public final static String MIME_TYPE_APPLICATION_ZIP = "application/zip";

    private final int statusCode;
    @Nullable
    private final String contentType;
    @Nullable
    private final byte[] content;
    /**
     * When set, getRenderedContent renders this instead of returning content. The constructor that
     * takes it leaves contentType and content null.
     */
    @Nullable
    private final ContainerNode contentNode;
    @Nullable
    private String eTag;

    private RHMIResponse(int statusCode, @Nullable String contentType, @Nullable byte[] content, @Nullable ContainerNode contentNode) {
        this.statusCode = statusCode;
        this.contentType = contentType;
        this.content = content;
        this.contentNode = contentNode;
    }

    public RHMIResponse(int statusCode, @Nullable String contentType, @Nullable byte[] content) {
        this(statusCode, contentType, content, null);
    }

    public RHMIResponse(int statusCode, @Nullable ContainerNode contentNode) {
        this(statusCode, null, null, contentNode);
    }

    /**
     * Fields are read in the same order writeToParcel writes them. A negative length after eTag
     * marks null content. contentNode is not parcelled, so a node-based response arrives with
     * null content.
     */
    private RHMIResponse(@NonNull Parcel in) {
        statusCode = in.readInt();
        contentType = in.readString();
        eTag = in.readString();
        // A parcel with no bytes left after eTag is read as null content rather than failing.
        int length = in.dataAvail() > 0 ? in.readInt() : -1;
        if (length >= 0) {
            content = new byte[length];
            // writeByteArray records its own length as well, so readByteArray fills the array
            // sized from the preceding int and expects the two lengths to agree.
            in.readByteArray(content);
        } else {
            content = null;
        }
        contentNode = null;
    }

    public static RHMIResponse createEmptyRHMIResponse(int statusCode) {
        // Produces the given status with a zero-length plain-text body, so getContent returns an
        // empty array rather than null.
        return new RHMIResponse(statusCode, RHMIResponse.MIME_TYPE_TEXT_PLAIN, new byte[]{});
    }

    public int getStatusCode() {
        return statusCode;
    }

    @Nullable
    public String getContentType() {
        return contentType;
    }

    @Nullable
    public byte[] getContent() {
        return content;
    }

    @Nullable
    public byte[] getRenderedContent(boolean plain) {
        byte[] data;
        if (contentNode != null) {
            String renderedContent = "";
            try {
                renderedContent = ResponseRenderer.render(contentNode, plain);
            } catch (IOException | JSONException e) {
                L.e(e, "getRenderedContent(): failed to render content");
            }
            try {
                data = renderedContent.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                L.e(e, "getRenderedContent(): Unsupported encoding");
                data = new byte[]{};
            }
        } else {
            data = content;
        }
        return data;
    }

    @Nullable
    public String getETag() {
        return eTag;
    }

    /**
     * The ETag is the only mutable field, and it is carried across parcelling.
     */
    public void setETag(@Nullable String eTag) {
        this.eTag = eTag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // Parcelable

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeInt(statusCode);
        dest.writeString(contentType);
        dest.writeString(eTag);
        // Null content writes a negative length, which the reader maps back to null.
        if (content != null) {
            dest.writeInt(content.length);
            dest.writeByteArray(content);
        } else {
            dest.writeInt(-1);
        }
    }

    /**
     * Required by Parcelable; createFromParcel delegates to the private Parcel constructor.
     */
    public static final Creator<RHMIResponse> CREATOR = new Creator<RHMIResponse>() {
        public RHMIResponse createFromParcel(@NonNull Parcel in) {
            return new RHMIResponse(in);
        }

        public RHMIResponse[] newArray(int size) {
            return new RHMIResponse[size];
        }
    };
}
