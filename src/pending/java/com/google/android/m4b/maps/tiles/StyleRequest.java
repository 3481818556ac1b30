/*
 * A protobuf-lite message with one optional MapTile field, config, stored as field number 4.
 * Callers fill it through StyleRequestBuilder, which starts from the shared immutable default
 * instance. The protobuf runtime then calls dynamicMethod for validation, merging, stream parsing,
 * parser creation and new instances. A presence bit in bitField0 decides whether config is
 * checked, written and counted. writeTo and getSerializedSize follow the same rule, so they always
 * agree.
 */
package com.google.android.m4b.maps.tiles;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class StyleRequest extends GeneratedMessageLite<StyleRequest, StyleRequest.StyleRequestBuilder> implements MessageLiteOrBuilder {
    /**
     * This is the shared empty message. The static block makes it immutable, and it serves as the
     * builder's starting instance and as the non-null "initialized" answer.
     */
    private static final StyleRequest DEFAULT_INSTANCE = new StyleRequest();
    /**
     * It is volatile because GET_PARSER creates it lazily with double-checked locking.
     */
    private static volatile Parser<StyleRequest> PARSER;
    /**
     * Bit 0 records that config was set, so presence is tracked apart from whether config is null.
     */
    private int bitField0;
    private MapTile config;
    /**
     * A value of -1 means not yet computed, 1 means initialized and 0 means not initialized.
     */
    private byte memoizedIsInitialized;

    public static final class StyleRequestBuilder extends GeneratedMessageLite.Builder<StyleRequest, StyleRequestBuilder> implements MessageLiteOrBuilder {
        StyleRequestBuilder(byte b) {
            this();
        }

        private StyleRequestBuilder() {
            super(StyleRequest.DEFAULT_INSTANCE);
        }

        public final StyleRequestBuilder setConfig(MapTile mapTile) {
            // copyOnWrite runs before the write to prepare the builder's instance for changes.
            copyOnWrite();
            ((StyleRequest) this.instance).setConfig(mapTile);
            return this;
        }
    }

    static {
        DEFAULT_INSTANCE.makeImmutable();
    }

    private StyleRequest() {
        this.memoizedIsInitialized = (byte) -1;
    }

    private final void setConfig(MapTile mapTile) {
        // A null value is rejected before anything is changed, so both the field and its presence
        // bit stay as they were.
        if (mapTile == null) {
            throw new NullPointerException();
        }
        this.config = mapTile;
        // The bit is set even when the given tile equals the default, so the field is still
        // written out.
        this.bitField0 |= 1;
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // Field 4 is written only when its presence bit is set. A null config falls back to the
        // MapTile default.
        if ((this.bitField0 & 1) == 1) {
            output.writeMessage(4, this.config == null ? MapTile.getDefaultInstance() : this.config);
        }
        // Unknown fields kept from parsing are written after the known field.
        this.unknownFields.writeTo(output);
    }

    @Override
    public final int getSerializedSize() {
        // The value -1 means not yet computed. For example, with config unset and no unknown
        // fields, the result is 0, and it is cached for later calls.
        int i = this.memoizedSerializedSize;
        if (i == -1) {
            i = 0;
            if ((this.bitField0 & 1) == 1) {
                i = 0 + CodedOutputStream.computeMessageSize(4, this.config == null ? MapTile.getDefaultInstance() : this.config);
            }
            i += this.unknownFields.getSerializedSize();
            this.memoizedSerializedSize = i;
        }
        return i;
    }

    public static StyleRequestBuilder newBuilder() {
        StyleRequestBuilder styleRequestBuilder = (StyleRequestBuilder) DEFAULT_INSTANCE.dynamicMethod(MethodToInvoke.NEW_BUILDER, null, null);
        styleRequestBuilder.mergeFrom(DEFAULT_INSTANCE);
        return styleRequestBuilder;
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case IS_INITIALIZED:
                // A non-null result (DEFAULT_INSTANCE) means initialized and null means not, and a
                // cached answer returns at once.
                byte memoized = this.memoizedIsInitialized;
                if (memoized == (byte) 1) {
                    return DEFAULT_INSTANCE;
                }
                if (memoized == (byte) 0) {
                    return null;
                }
                // arg0 says whether the computed answer should be stored in memoizedIsInitialized.
                boolean shouldMemoize = ((Boolean) arg0).booleanValue();
                if ((this.bitField0 & 1) == 1) {
                    if (!(this.config == null ? MapTile.getDefaultInstance() : this.config).isInitialized()) {
                        if (shouldMemoize) {
                            this.memoizedIsInitialized = (byte) 0;
                        }
                        return null;
                    }
                }
                if (shouldMemoize) {
                    this.memoizedIsInitialized = (byte) 1;
                }
                return DEFAULT_INSTANCE;
            case VISIT:
                Visitor visitor = (Visitor) arg0;
                StyleRequest styleRequest = (StyleRequest) arg1;
                // Merge semantics come from the visitor passed in as arg0.
                this.config = visitor.visitMessage(this.config, styleRequest.config);
                // Only a merge ORs the presence bits. For example, 0 here and 1 in the other
                // message gives 1.
                if (visitor == MergeFromVisitor.INSTANCE) {
                    this.bitField0 |= styleRequest.bitField0;
                }
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // readTag returns 0 at the end of input, which ends the loop.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // The tag 34 is field 4 with wire type 2, because 4 << 3 | 2 = 34.
                            case 34:
                                MapTile.Builder subBuilder = null;
                                // When config is already present, it is kept so that repeated
                                // occurrences merge into it instead of replacing it.
                                if ((this.bitField0 & 1) == 1) {
                                    subBuilder = this.config.toBuilder();
                                }
                                this.config = input.a(MapTile.getDefaultInstance(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(this.config);
                                    this.config = subBuilder.buildPartial();
                                }
                                this.bitField0 |= 1;
                                break;
                            default:
                                // A false result from parseUnknownField stops parsing.
                                if (parseUnknownField(tag, input)) {
                                    break;
                                }
                                done = true;
                                break;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Errors are rethrown as RuntimeException, carrying this partly parsed
                        // message.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException ioException) {
                        throw new RuntimeException(new InvalidProtocolBufferException(ioException.getMessage()).setUnfinishedMessage(this));
                    }
                }
                // Falls through: a finished merge yields the default instance.
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // The second null check inside the lock stops two threads from each creating a
                // parser.
                if (PARSER == null) {
                    synchronized (StyleRequest.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            case NEW_MUTABLE_INSTANCE:
                return new StyleRequest();
            case NEW_BUILDER:
                return new StyleRequestBuilder((byte) 0);
            case MAKE_IMMUTABLE:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static StyleRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
