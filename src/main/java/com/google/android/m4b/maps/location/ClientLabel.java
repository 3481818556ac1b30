/*
 * Holds one optional string, text_, and encodes it as field 1 in protocol-buffer wire format. The
 * method a chooses an operation by the ordinal of method: merging another instance, parsing from a
 * CodedInputStream, or making instances, builders and a lazily built parser. Bit 1 of presenceBits
 * marks text_ as set, and writeTo and getSerializedSize both skip the field when that bit is
 * clear.
 */
package com.google.android.m4b.maps.location;

import com.google.protobuf.ab;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

public final class ClientLabel extends ab<ClientLabel, ClientLabel.Builder> implements MessageLiteOrBuilder {
    /**
     * Bit value 1 is set by parsing field 1 or by a merge; an empty text_ with the bit set is
     * still written out.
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
                ClientLabel other = (ClientLabel) obj2;
                this.text_ = visitor.a((this.presenceBits & 1) == 1, this.text_, (other.presenceBits & 1) == 1, other.text_);
                // The presence bits of other are OR'd in only for this visitor, so a flag already
                // set is never cleared.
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
                            // Tag 10 is field 1 with wire type 2 (length-delimited): (1 << 3) | 2
                            // = 10. A repeated field 1 overwrites the earlier value, so the last
                            // one wins.
                            case 10:
                                String s = input.readString();
                                this.presenceBits |= 1;
                                this.text_ = s;
                                break;
                            default:
                                // parseUnknownField keeps unrecognised fields so writeTo emits
                                // them again; a false result ends the loop, as does tag 0 at end
                                // of input.
                                if (parseUnknownField(tag, input)) {
                                    break;
                                } else {
                                    done = true;
                                    break;
                                }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Parse errors leave as RuntimeException, carrying this partly filled
                        // instance as the unfinished message.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e2) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                    }
                }
                return defaultInstance;
            case 3: // make immutable
                return null;
            case 4: // new instance
                return new ClientLabel();
            case 5: // new builder
                return new Builder();
            case 6: // default instance
                return defaultInstance;
            case 7: // parser
                // Double-checked locking; the volatile field makes the parser built under the lock
                // visible to other threads.
                if (parser == null) {
                    synchronized (ClientLabel.class) {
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
        // -1 means not yet computed. Example: text_ "ab" with bit 1 set gives 1 tag byte + 1
        // length byte + 2 bytes = 4, plus the unknown-field bytes.
        if (size == -1) {
            size = ((this.presenceBits & 1) == 1 ? CodedOutputStream.computeStringSize(1, this.text_) : 0) + this.unknownFields.getSerializedSize();
            this.memoizedSerializedSize = size;
        }
        return size;
    }

    private ClientLabel() {
    }

    public static final class Builder extends ab.a<ClientLabel, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(ClientLabel.defaultInstance);
        }
    }

    /**
     * Declared before the static block, which runs in textual order and would otherwise find null
     * here.
     */
    private static final ClientLabel defaultInstance = new ClientLabel();

    private static volatile Parser<ClientLabel> parser;

    static {
        ClientLabel.defaultInstance.makeImmutable();
    }

    public static ClientLabel getDefaultInstance() {
        return defaultInstance;
    }
}
