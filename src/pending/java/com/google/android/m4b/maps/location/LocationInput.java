/*
 * Holds a request record with three optional strings (fields 1, 2 and 4) and a single location
 * slot carrying either a ClientLocationProtos.ClientLocationInputs as field 3 or a LocationResult2
 * as field 5. The slot is one Object, locationValue, whose type is given by locationCase_ (3, 5,
 * or 0 for none), so each reader casts according to that number. The method a runs initialization
 * checks, merges, stream parsing and creation of instances, builders and a shared parser. writeTo
 * and getSerializedSize both walk the same presence bits and case number in field-number order, so
 * the computed size matches what is written.
 */
package com.google.android.m4b.maps.location;

import com.google.android.m4b.maps.geocode.ClientLocationProtos;
import com.google.android.maps.geocode.LocationResult2;
import com.google.protobuf.ab;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;

import java.io.IOException;

public final class LocationInput extends ab<LocationInput, LocationInput.Builder> implements MessageLiteOrBuilder {
    /**
     * Bit values 1, 2 and 4 mark sessionId_, requestId_ and label_ as set; the location slot has
     * no bit here because locationCase_ tracks it.
     */
    private int presenceBits;
    private String sessionId_ = "";
    private String requestId_ = "";
    private String label_ = "";
    /**
     * Holds the message for whichever case locationCase_ names; writeTo and getSerializedSize only
     * read it when that case is 3 or 5.
     */
    private Object locationValue;
    /**
     * 0 means no location; 3 and 5 are the field numbers of the two alternatives and match the
     * LocationCase values.
     */
    private int locationCase_ = 0;

    public enum LocationCase implements Internal.EnumLite {
        CLIENT_LOCATION_INPUTS(3),
        LOCATION_CONTEXT(5),
        LOCATION_NOT_SET(0);
        private final int value;
        private LocationCase(int value) {
            this.value = value;
        }
        @Override
        public final int getNumber() {
            return this.value;
        }
        /**
         * Only 0, 3 and 5 map to a constant; any other number gives null.
         */
        public static LocationCase forNumber(int value) {
            switch (value) {
                case 3: return CLIENT_LOCATION_INPUTS;
                case 5: return LOCATION_CONTEXT;
                case 0: return LOCATION_NOT_SET;
                default: return null;
            }
        }
    }

    @Override
    protected final Object a(ab.g method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0: // initialization check, memoized on request
                // Cached outcome: 1 passed, 0 failed, -1 not yet stored; a cached 1 or 0 returns
                // at once without rechecking.
                byte isInitialized = this.memoizedIsInitialized;
                if (isInitialized == 1) {
                    return defaultInstance;
                }
                if (isInitialized == 0) {
                    return null;
                }
                // arg0 is a Boolean deciding whether the outcome is stored in
                // memoizedIsInitialized.
                boolean shouldMemoize = ((Boolean) arg0).booleanValue();
                boolean hasLocationDetails = true;
                // Only the LocationResult2 alternative can fail the check; strings and
                // ClientLocationInputs never do. Example: case 5 with y() false returns null and,
                // with shouldMemoize true, stores 0.
                if (this.locationCase_ == 5) {
                    boolean contextInitialized;
                    if (this.locationCase_ == 5) {
                        contextInitialized = ((LocationResult2) this.locationValue).y();
                    } else {
                        contextInitialized = LocationResult2.getDefaultInstance().y();
                    }
                    if (!contextInitialized) {
                        hasLocationDetails = false;
                    }
                }
                // The result is defaultInstance when the check passes and null when it fails.
                if (hasLocationDetails) {
                    if (shouldMemoize) {
                        this.memoizedIsInitialized = 1;
                    }
                    return defaultInstance;
                }
                if (shouldMemoize) {
                    this.memoizedIsInitialized = 0;
                }
                return null;
            case 1: // merge the values of another message
                ab.h visitor = (ab.h) arg0;
                LocationInput other = (LocationInput) arg1;
                // Each string goes through visitor.a with the presence flags of both sides, using
                // bits 1, 2 and 4 respectively.
                this.sessionId_ = visitor.a((this.presenceBits & 1) == 1, this.sessionId_, (other.presenceBits & 1) == 1, other.sessionId_);
                this.requestId_ = visitor.a((this.presenceBits & 2) == 2, this.requestId_, (other.presenceBits & 2) == 2, other.requestId_);
                this.label_ = visitor.a((this.presenceBits & 4) == 4, this.label_, (other.presenceBits & 4) == 4, other.label_);
                // The switch follows other's case, not this one's; visitor.e also learns whether
                // this already holds the same alternative.
                switch (LocationCase.forNumber(other.locationCase_)) {
                    case LOCATION_CONTEXT:
                        this.locationValue = visitor.e(this.locationCase_ == 5, this.locationValue, other.locationValue);
                        break;
                    case CLIENT_LOCATION_INPUTS:
                        this.locationValue = visitor.e(this.locationCase_ == 3, this.locationValue, other.locationValue);
                        break;
                    // With no location in other, visitor.a only gets whether this holds one, and
                    // locationValue is left untouched.
                    case LOCATION_NOT_SET:
                        visitor.a(this.locationCase_ != 0);
                        break;
                }
                // For this visitor only, case and bits are copied: a 0 case in other keeps the
                // current case, and bits are OR'd so none are cleared.
                if (visitor == ab.f.a) {
                    if (other.locationCase_ != 0) {
                        this.locationCase_ = other.locationCase_;
                    }
                    this.presenceBits |= other.presenceBits;
                }
                return this;
            case 2: // parse from a stream
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                // Each tag is the field number shifted left by 3, OR'd with wire type 2: 10, 18,
                // 26, 34 and 42 for fields 1 to 5. readTag returns 0 at end of input.
                while (!done) {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 10:
                                String s = input.readString();
                                this.presenceBits |= 1;
                                this.sessionId_ = s;
                                break;
                            case 18:
                                String s2 = input.readString();
                                this.presenceBits |= 2;
                                this.requestId_ = s2;
                                break;
                            case 26:
                                // an already present value gets the parsed one merged into it
                                ClientLocationProtos.ClientLocationInputs.Builder builder;
                                // If the slot held nothing or a LocationResult2, builder stays
                                // null and the parsed message replaces the slot outright, dropping
                                // the other alternative.
                                if (this.locationCase_ == 3) {
                                    ClientLocationProtos.ClientLocationInputs existing = (ClientLocationProtos.ClientLocationInputs) this.locationValue;
                                    builder = (ClientLocationProtos.ClientLocationInputs.Builder) existing.a(ab.g.NEW_BUILDER, null, null);
                                    builder.a(existing);
                                } else {
                                    builder = null;
                                }
                                // The parser comes from the ClientLocationInputs default instance,
                                // and extensionRegistry is handed on to the nested read.
                                this.locationValue = input.readMessage(ClientLocationProtos.ClientLocationInputs.getDefaultInstance().getParserForType(), extensionRegistry);
                                if (builder != null) {
                                    builder.a((ClientLocationProtos.ClientLocationInputs) this.locationValue);
                                    this.locationValue = builder.e();
                                }
                                // Set after the read so the case matches the type now in
                                // locationValue; a later field 5 switches it again, so the last
                                // alternative read wins.
                                this.locationCase_ = 3;
                                break;
                            case 34:
                                String s3 = input.readString();
                                this.presenceBits |= 4;
                                this.label_ = s3;
                                break;
                            case 42:
                                // an already present value gets the parsed one merged into it
                                LocationResult2.Builder builder2;
                                // Only an existing LocationResult2 is merged into; a
                                // ClientLocationInputs in the slot is replaced.
                                if (this.locationCase_ == 5) {
                                    LocationResult2 existing2 = (LocationResult2) this.locationValue;
                                    builder2 = (LocationResult2.Builder) existing2.a(ab.g.NEW_BUILDER, null, null);
                                    builder2.a(existing2);
                                } else {
                                    builder2 = null;
                                }
                                this.locationValue = input.readMessage(LocationResult2.getDefaultInstance().getParserForType(), extensionRegistry);
                                if (builder2 != null) {
                                    builder2.a((LocationResult2) this.locationValue);
                                    this.locationValue = builder2.e();
                                }
                                this.locationCase_ = 5;
                                break;
                            default:
                                // parseUnknownField keeps unrecognised fields for writeTo; a false
                                // return ends the loop.
                                if (!parseUnknownField(tag, input)) {
                                    done = true;
                                }
                                break;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Errors leave as RuntimeException carrying this partly parsed instance as
                        // the unfinished message.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e2) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                    }
                }
                return defaultInstance;
            case 3: // make immutable
                return null;
            case 4: // new instance
                return new LocationInput();
            case 5: // new builder
                return new Builder();
            case 6: // default instance
                return defaultInstance;
            case 7: // parser
                // Built at most once under the class lock; the volatile field publishes it to
                // other threads.
                if (parser == null) {
                    synchronized (LocationInput.class) {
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
        // Fields go out in number order 1 to 5, so label_ (field 4) sits between the two location
        // alternatives; only one of 3 and 5 is written, since locationCase_ holds a single value.
        if ((this.presenceBits & 1) == 1) {
            output.writeString(1, this.sessionId_);
        }
        if ((this.presenceBits & 2) == 2) {
            output.writeString(2, this.requestId_);
        }
        if (this.locationCase_ == 3) {
            output.writeMessage(3, (ClientLocationProtos.ClientLocationInputs) this.locationValue);
        }
        if ((this.presenceBits & 4) == 4) {
            output.writeString(4, this.label_);
        }
        if (this.locationCase_ == 5) {
            output.writeMessage(5, (LocationResult2) this.locationValue);
        }
        this.unknownFields.writeTo(output);
    }

    @Override
    public final int getSerializedSize() {
        // memoizedSerializedSize caches the encoded size, with -1 meaning not yet computed. The cache is never
        // cleared here, so the fields must not change once it is set.
        int size = this.memoizedSerializedSize;
        if (size == -1) {
            // Example: only sessionId_ "abc" set gives 1 tag byte + 1 length byte + 3 bytes = 5,
            // plus unknown-field bytes.
            int fieldsSize = 0;
            if ((this.presenceBits & 1) == 1) {
                fieldsSize = CodedOutputStream.computeStringSize(1, this.sessionId_);
            }
            if ((this.presenceBits & 2) == 2) {
                fieldsSize += CodedOutputStream.computeStringSize(2, this.requestId_);
            }
            // Location bytes are counted by case number exactly as writeTo chooses them, so the
            // size matches the output.
            if (this.locationCase_ == 3) {
                fieldsSize += CodedOutputStream.computeMessageSize(3, (ClientLocationProtos.ClientLocationInputs) this.locationValue);
            }
            if ((this.presenceBits & 4) == 4) {
                fieldsSize += CodedOutputStream.computeStringSize(4, this.label_);
            }
            if (this.locationCase_ == 5) {
                fieldsSize += CodedOutputStream.computeMessageSize(5, (LocationResult2) this.locationValue);
            }
            size = this.unknownFields.getSerializedSize() + fieldsSize;
            this.memoizedSerializedSize = size;
        }
        return size;
    }

    /**
     * Private, so instances come from case 4 of a, the parser or getDefaultInstance.
     */
    private LocationInput() {
    }

    public static final class Builder extends ab.a<LocationInput, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(LocationInput.defaultInstance);
        }
    }

    /**
     * Declared before the static block, which runs in textual order and would otherwise find null.
     */
    private static final LocationInput defaultInstance = new LocationInput();

    private static volatile Parser<LocationInput> parser;

    static {
        LocationInput.defaultInstance.makeImmutable();
    }

    /**
     * Starts at -1, meaning the check in a has not yet stored a result.
     */
    private byte memoizedIsInitialized = -1;

    public static LocationInput getDefaultInstance() {
        return defaultInstance;
    }
}
