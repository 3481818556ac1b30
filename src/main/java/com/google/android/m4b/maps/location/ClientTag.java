/*
 * Wraps a single optional string, text_, written as field 1 in protocol-buffer wire format. Calls
 * to a are routed by the ordinal of method to merging, stream parsing, creating instances and
 * builders, or returning a parser made once and shared. Bit 1 of presenceBits records whether
 * text_ was set; writeTo and getSerializedSize both rely on it, so an unset field costs zero
 * bytes.
 */
package com.google.android.m4b.maps.location;

import com.google.protobuf.ab;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

public final class ClientTag extends ab<ClientTag, ClientTag.Builder> implements MessageLiteOrBuilder {
    /**
     * Only bit value 1 is used; it is set when field 1 is parsed or merged in, and stays set even
     * if text_ is empty.
     */
    private int presenceBits;
    private String text_ = "";

    @Override
    protected final Object a(ab.g method, Object obj, Object obj2) {
        switch (method.ordinal()) {
            case 0: // initialization check
                return defaultInstance;
            case 1: // merge the values of another message
                ab.h visitor = (ab.h) obj;
                ClientTag other = (ClientTag) obj2;
                this.text_ = visitor.a((this.presenceBits & 1) == 1, this.text_, (other.presenceBits & 1) == 1, other.text_);
                // Only for this visitor are the bits of other added by OR; other visitors leave
                // this instance's flags as they were.
                if (visitor == ab.f.a) {
                    this.presenceBits |= other.presenceBits;
                }
                return this;
            case 2: // parse from a stream
                CodedInputStream input = (CodedInputStream) obj;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // 10 = (1 << 3) | 2, field 1 with length-delimited wire type; a later
                            // field 1 in the same input replaces the earlier text.
                            case 10:
                                String s = input.readString();
                                this.presenceBits |= 1;
                                this.text_ = s;
                                break;
                            default:
                                // Unknown tags are stored by parseUnknownField and written back by
                                // writeTo; when it returns false the loop stops, as it does on tag
                                // 0.
                                if (parseUnknownField(tag, input)) {
                                    break;
                                } else {
                                    done = true;
                                    break;
                                }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Checked errors are rethrown unchecked, with this half-read instance
                        // attached as the unfinished message.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e2) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                    }
                }
                return defaultInstance;
            case 3: // make immutable
                return null;
            case 4: // new instance
                return new ClientTag();
            case 5: // new builder
                return new Builder();
            case 6: // default instance
                return defaultInstance;
            case 7: // parser
                // The parser is created at most once under the class lock; volatile publishes it
                // to other threads.
                if (parser == null) {
                    synchronized (ClientTag.class) {
                        if (parser == null) {
                            parser = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<>(defaultInstance);
                        }
                    }
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        if ((this.presenceBits & 1) == 1) {
            output.writeString(1, this.text_);
        }
        this.unknownFields.writeTo(output);
    }

    @Override
    public final int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        // Computed once and stored, -1 meaning not yet done. Example: text_ "xyz" set gives 1 + 1
        // + 3 = 5 bytes, plus unknown fields.
        if (size == -1) {
            size = ((this.presenceBits & 1) == 1 ? CodedOutputStream.computeStringSize(1, this.text_) : 0) + this.unknownFields.getSerializedSize();
            this.memoizedSerializedSize = size;
        }
        return size;
    }

    private ClientTag() {
    }

    public static final class Builder extends ab.a<ClientTag, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(ClientTag.defaultInstance);
        }
    }

    /**
     * Must precede the static block, since static initialisers run in order and the block would
     * otherwise see null.
     */
    private static final ClientTag defaultInstance = new ClientTag();

    private static volatile Parser<ClientTag> parser;

    static {
        ClientTag.defaultInstance.makeImmutable();
    }

    public static ClientTag getDefaultInstance() {
        return defaultInstance;
    }
}
