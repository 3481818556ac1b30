/*
 * Defines a lite protocol buffer message with two doubles, latitude_ and longitude_, and two
 * optional EntityItemProto.EntityItem corners, southwest_ and northeast_. Parsing in the
 * MERGE_FROM_STREAM case of dynamicMethod sets each field together with its presence bit. writeTo
 * and getSerializedSize emit only fields whose bits are set, followed by retained unknown fields.
 * Validation requires no field; it fails only when a present corner is itself incomplete. A frozen
 * DEFAULT_INSTANCE built in the static block seeds builders and the parser, and it is written in
 * place of a null corner.
 */
package com.google.android.m4b.maps.proto2;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite.MergeFromVisitor;
import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;
import com.google.protobuf.GeneratedMessageLite.Visitor;
import java.io.IOException;

public final class ViewportProto {
    public static final class Viewport extends com.google.protobuf.GeneratedMessageLite<Viewport, Viewport.Builder> implements com.google.protobuf.MessageLiteOrBuilder {
        /**
         * Shared frozen empty message. It is returned by GET_DEFAULT_INSTANCE and used as
         * IS_INITIALIZED's "true" result.
         */
        private static final Viewport DEFAULT_INSTANCE;
        /**
         * Built on first GET_PARSER call; volatile for the double-checked read.
         */
        private static volatile com.google.protobuf.Parser<Viewport> PARSER;
        /**
         * Presence bits: 1 is latitude_, 2 is longitude_, 4 is southwest_ and 8 is northeast_.
         * Here the bit order matches field order 1 to 4.
         */
        private int bitField;
        /**
         * A double field reads as 0.0 when unset. Only bit 1 tells an unset value from a real 0.0.
         */
        private double latitude_;
        private double longitude_;
        /**
         * Null until parsed or merged. Bit 8 marks presence.
         */
        private EntityItemProto.EntityItem northeast_;
        /**
         * Null until parsed or merged. Bit 4 marks presence.
         */
        private EntityItemProto.EntityItem southwest_;
        /**
         * -1 means not checked, 0 means known incomplete and 1 means known complete. It is set
         * only when IS_INITIALIZED is asked to cache.
         */
        private byte memoizedIsInitialized = -1;

        public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<Viewport, Builder> implements com.google.protobuf.MessageLiteOrBuilder {
            private Builder() {
                super(Viewport.DEFAULT_INSTANCE);
            }

            Builder(byte b) {
                this();
            }
        }

        private Viewport() {
        }

        /**
         * Writes fields 1 to 4 in order, then unknown fields. Each double costs one tag byte plus
         * eight value bytes.
         */
        @Override
        public final void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
            if ((this.bitField & 1) == 1) {
                output.writeDouble(1, this.latitude_);
            }
            if ((this.bitField & 2) == 2) {
                output.writeDouble(2, this.longitude_);
            }
            if ((this.bitField & 4) == 4) {
                // A null corner with its bit set is written as an empty EntityItem, so
                // writeMessage never receives null.
                output.writeMessage(3, this.southwest_ == null ? EntityItemProto.EntityItem.getDefaultInstance() : this.southwest_);
            }
            if ((this.bitField & 8) == 8) {
                output.writeMessage(4, this.northeast_ == null ? EntityItemProto.EntityItem.getDefaultInstance() : this.northeast_);
            }
            this.unknownFields.writeTo(output);
        }

        /**
         * Mirrors writeTo field by field. For example, with only latitude_ set the total is 9
         * bytes plus any unknown fields.
         */
        @Override
        public final int getSerializedSize() {
            // -1 means not computed yet. The stored value is reused afterwards.
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((this.bitField & 1) == 1) {
                size = 0 + com.google.protobuf.CodedOutputStream.computeDoubleSize(1, this.latitude_);
            }
            if ((this.bitField & 2) == 2) {
                size += com.google.protobuf.CodedOutputStream.computeDoubleSize(2, this.longitude_);
            }
            if ((this.bitField & 4) == 4) {
                size += com.google.protobuf.CodedOutputStream.computeMessageSize(3, this.southwest_ == null ? EntityItemProto.EntityItem.getDefaultInstance() : this.southwest_);
            }
            if ((this.bitField & 8) == 8) {
                size += com.google.protobuf.CodedOutputStream.computeMessageSize(4, this.northeast_ == null ? EntityItemProto.EntityItem.getDefaultInstance() : this.northeast_);
            }
            // Unknown fields count toward the size so that a round trip preserves them.
            size += this.unknownFields.getSerializedSize();
            this.memoizedSerializedSize = size;
            return size;
        }

        /**
         * Runtime dispatch for validation, freezing, construction, merging and parsing. The
         * arguments are interpreted per case.
         */
        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case IS_INITIALIZED:
                    byte isInitialized = this.memoizedIsInitialized;
                    if (isInitialized == (byte) 1) {
                        return DEFAULT_INSTANCE;
                    }
                    if (isInitialized == (byte) 0) {
                        return null;
                    }
                    // When arg0 is false the result is not cached.
                    boolean booleanValue = ((Boolean) arg0).booleanValue();
                    // Each corner is checked only if its bit is set. The first incomplete corner
                    // decides the result, and a message with no corners is complete.
                    if ((this.bitField & 4) == 4 && !(this.southwest_ == null ? EntityItemProto.EntityItem.getDefaultInstance() : this.southwest_).isInitialized()) {
                        if (booleanValue) {
                            this.memoizedIsInitialized = (byte) 0;
                        }
                        return null;
                    } else if ((this.bitField & 8) == 8 && !(this.northeast_ == null ? EntityItemProto.EntityItem.getDefaultInstance() : this.northeast_).isInitialized()) {
                        if (booleanValue) {
                            this.memoizedIsInitialized = (byte) 0;
                        }
                        return null;
                    } else {
                        if (booleanValue) {
                            this.memoizedIsInitialized = (byte) 1;
                        }
                        return DEFAULT_INSTANCE;
                    }
                case MAKE_IMMUTABLE:
                    // Both nested fields are single messages with no lists, so there is nothing to
                    // freeze.
                    return null;
                case NEW_MUTABLE_INSTANCE:
                    return new Viewport();
                case NEW_BUILDER:
                    return new Builder();
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case VISIT:
                    Visitor visitor = (Visitor) arg0;
                    Viewport viewport = (Viewport) arg1;
                    // The presence flags of both sides are passed, so the visitor can pick which
                    // double wins.
                    this.latitude_ = visitor.visitDouble((this.bitField & 1) == 1, this.latitude_, (viewport.bitField & 1) == 1, viewport.latitude_);
                    this.longitude_ = visitor.visitDouble((this.bitField & 2) == 2, this.longitude_, (viewport.bitField & 2) == 2, viewport.longitude_);
                    // Nested corners are merged by visitMessage, which treats null as absent.
                    this.southwest_ = visitor.visitMessage(this.southwest_, viewport.southwest_);
                    this.northeast_ = visitor.visitMessage(this.northeast_, viewport.northeast_);
                    // Only a merge ORs in the other message's presence bits.
                    if (visitor == MergeFromVisitor.INSTANCE) {
                        this.bitField |= viewport.bitField;
                    }
                    return this;
                case MERGE_FROM_STREAM:
                    CodedInputStream input = (CodedInputStream) arg0;
                    boolean done = false;
                    while (!done) {
                        try {
                            // A tag is the field number times 8 plus the wire type. 9 and 17 are
                            // fields 1 and 2 with wire type 1 (64-bit), and 26 and 34 are fields 3
                            // and 4, length-delimited. 0 ends the input.
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 9:
                                    this.bitField |= 1;
                                    this.latitude_ = input.readDouble();
                                    break;
                                case 17:
                                    this.bitField |= 2;
                                    this.longitude_ = input.readDouble();
                                    break;
                                case 26:
                                    // A repeated occurrence is merged into the value read before.
                                    EntityItemProto.EntityItem.Builder builder = null;
                                    // The copy must be taken before readMessage overwrites
                                    // southwest_; without it the earlier value would be lost.
                                    if ((this.bitField & 4) == 4) {
                                        builder = this.southwest_.newBuilderForType();
                                        builder.mergeFrom(this.southwest_);
                                    }
                                    this.southwest_ = (EntityItemProto.EntityItem) input.readMessage(EntityItemProto.EntityItem.getDefaultInstance(), (ExtensionRegistryLite) arg1);
                                    if (builder != null) {
                                        builder.mergeFrom(this.southwest_);
                                        this.southwest_ = (EntityItemProto.EntityItem) builder.e();
                                    }
                                    // The bit is set only after a successful read, so an exception
                                    // leaves presence unchanged.
                                    this.bitField |= 4;
                                    break;
                                case 34:
                                    // Same merge-on-repeat handling as southwest_, applied to
                                    // northeast_.
                                    EntityItemProto.EntityItem.Builder builder2 = null;
                                    if ((this.bitField & 8) == 8) {
                                        builder2 = this.northeast_.newBuilderForType();
                                        builder2.mergeFrom(this.northeast_);
                                    }
                                    this.northeast_ = (EntityItemProto.EntityItem) input.readMessage(EntityItemProto.EntityItem.getDefaultInstance(), (ExtensionRegistryLite) arg1);
                                    if (builder2 != null) {
                                        builder2.mergeFrom(this.northeast_);
                                        this.northeast_ = (EntityItemProto.EntityItem) builder2.e();
                                    }
                                    this.bitField |= 8;
                                    break;
                                default:
                                    // Unrecognized tags are retained. A false result, as for an
                                    // end-group tag, ends the loop.
                                    if (!parseUnknownField(tag, input)) {
                                        done = true;
                                        break;
                                    }
                                    break;
                            }
                        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                            // The error is rethrown unchecked with this partly parsed message
                            // attached. Plain I/O errors are first converted to
                            // InvalidProtocolBufferException.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(new com.google.protobuf.InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    // The unlocked check skips locking once the parser exists. The inner check
                    // prevents a second parser from being created.
                    if (PARSER == null) {
                        synchronized (Viewport.class) {
                            if (PARSER == null) {
                                PARSER = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        public static Viewport getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        static {
            // Assigned first, then frozen, so DEFAULT_INSTANCE is immutable before any caller
            // reads it.
            Viewport viewport = new Viewport();
            DEFAULT_INSTANCE = viewport;
            viewport.makeImmutable();
        }
    }

}
