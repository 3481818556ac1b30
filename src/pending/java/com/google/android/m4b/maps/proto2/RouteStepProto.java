package com.google.android.m4b.maps.proto2;

import com.google.android.m4b.maps.copyright.Copyright;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite.MergeFromVisitor;
import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;
import com.google.protobuf.GeneratedMessageLite.Visitor;
import java.io.IOException;

public final class RouteStepProto {
    public static final class RouteStep extends com.google.protobuf.GeneratedMessageLite<RouteStep, RouteStep.Builder> implements com.google.protobuf.MessageLiteOrBuilder {
        /**
         * Shared frozen empty message. It is returned by GET_DEFAULT_INSTANCE, and IS_INITIALIZED
         * returns it as its "true" result.
         */
        private static final RouteStep DEFAULT_INSTANCE;
        /**
         * Created lazily in GET_PARSER; volatile so the double-checked read sees a fully built
         * parser.
         */
        private static volatile com.google.protobuf.Parser<RouteStep> PARSER;
        /**
         * Presence bits: 1 is count_, 2 is index_, 4 is routeHints_ (field 500) and 8 is
         * restriction_ (field 15). The bit values do not follow field-number order.
         */
        private int bitField;
        private int count_;
        private int index_;
        private Copyright restriction_;
        /**
         * Null until set. Readers substitute the Envelope default instance for null.
         */
        private EnvelopeProto.Envelope routeHints_;
        /**
         * -1 means not checked, 0 means known incomplete and 1 means known complete.
         */
        private byte memoizedIsInitialized = -1;

        public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<RouteStep, Builder> implements com.google.protobuf.MessageLiteOrBuilder {
            private Builder() {
                super(RouteStep.DEFAULT_INSTANCE);
            }

            Builder(byte b) {
                this();
            }
        }

        private RouteStep() {
        }

        /**
         * Fields are written in field-number order. Field 15 (bit 8) therefore comes before field
         * 500 (bit 4), even though its bit is higher. Unknown fields follow last.
         */
        @Override
        public final void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
            if ((this.bitField & 1) == 1) {
                output.e(1, this.count_);
            }
            if ((this.bitField & 2) == 2) {
                output.e(2, this.index_);
            }
            if ((this.bitField & 8) == 8) {
                // A null value falls back to the default instance, so a set bit never passes null
                // to writeMessage.
                output.writeMessage(15, this.restriction_ == null ? Copyright.getDefaultInstance() : this.restriction_);
            }
            if ((this.bitField & 4) == 4) {
                output.writeMessage(500, this.routeHints_ == null ? EnvelopeProto.Envelope.getDefaultInstance() : this.routeHints_);
            }
            this.unknownFields.writeTo(output);
        }

        /**
         * Must count exactly the fields writeTo emits, tested in the same order with the same null
         * fallbacks.
         */
        @Override
        public final int getSerializedSize() {
            // -1 means not computed. After the first call the stored total is reused.
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((this.bitField & 1) == 1) {
                size = 0 + com.google.protobuf.CodedOutputStream.i(1, this.count_);
            }
            if ((this.bitField & 2) == 2) {
                size += com.google.protobuf.CodedOutputStream.i(2, this.index_);
            }
            if ((this.bitField & 8) == 8) {
                size += com.google.protobuf.CodedOutputStream.computeMessageSize(15, this.restriction_ == null ? Copyright.getDefaultInstance() : this.restriction_);
            }
            if ((this.bitField & 4) == 4) {
                size += com.google.protobuf.CodedOutputStream.computeMessageSize(500, this.routeHints_ == null ? EnvelopeProto.Envelope.getDefaultInstance() : this.routeHints_);
            }
            // Unknown fields kept from parsing are included so that the re-serialized length
            // matches.
            size += this.unknownFields.getSerializedSize();
            this.memoizedSerializedSize = size;
            return size;
        }

        /**
         * Runtime dispatch for validation, freezing, construction, merging and parsing. arg0 and
         * arg1 mean different things in each case.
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
                    // When arg0 is false the check runs without caching its outcome.
                    boolean booleanValue = ((Boolean) arg0).booleanValue();
                    // count and index are required
                    if ((this.bitField & 1) != 1) {
                        if (booleanValue) {
                            this.memoizedIsInitialized = (byte) 0;
                        }
                        return null;
                    }
                    if ((this.bitField & 2) != 2) {
                        if (booleanValue) {
                            this.memoizedIsInitialized = (byte) 0;
                        }
                        return null;
                    }
                    // The nested restriction is validated only when its bit is set. routeHints_ is
                    // not examined in this check.
                    if ((this.bitField & 8) == 8 && !(this.restriction_ == null ? Copyright.getDefaultInstance() : this.restriction_).isInitialized()) {
                        if (booleanValue) {
                            this.memoizedIsInitialized = (byte) 0;
                        }
                        return null;
                    }
                    if (booleanValue) {
                        this.memoizedIsInitialized = (byte) 1;
                    }
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    // There are no list fields, so there is nothing to freeze.
                    return null;
                case NEW_MUTABLE_INSTANCE:
                    return new RouteStep();
                case NEW_BUILDER:
                    return new Builder();
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case VISIT:
                    Visitor visitor = (Visitor) arg0;
                    RouteStep routeStep = (RouteStep) arg1;
                    // Scalars are merged with the presence flags of both sides. Nested messages
                    // are passed to visitMessage, which sees an unset field as null.
                    this.count_ = visitor.visitInt((this.bitField & 1) == 1, this.count_, (routeStep.bitField & 1) == 1, routeStep.count_);
                    this.index_ = visitor.visitInt((this.bitField & 2) == 2, this.index_, (routeStep.bitField & 2) == 2, routeStep.index_);
                    this.routeHints_ = (EnvelopeProto.Envelope) visitor.visitMessage(this.routeHints_, routeStep.routeHints_);
                    this.restriction_ = (Copyright) visitor.visitMessage(this.restriction_, routeStep.restriction_);
                    // Only a merge takes on the other message's presence bits.
                    if (visitor == MergeFromVisitor.INSTANCE) {
                        this.bitField |= routeStep.bitField;
                    }
                    return this;
                case MERGE_FROM_STREAM:
                    CodedInputStream input = (CodedInputStream) arg0;
                    boolean done = false;
                    while (!done) {
                        try {
                            // A tag is the field number times 8 plus the wire type. 13 and 21 are
                            // fields 1 and 2 with wire type 5. 122 is field 15 (15 × 8 + 2) and
                            // 4002 is field 500 (500 × 8 + 2), both length-delimited.
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 13:
                                    this.bitField |= 1;
                                    this.count_ = input.h();
                                    break;
                                case 21:
                                    this.bitField |= 2;
                                    this.index_ = input.h();
                                    break;
                                case 122:
                                    Copyright.Builder builder = null;
                                    // If restriction_ was already read, the old value is copied
                                    // into a builder and the newly read one is merged into it. The
                                    // field is not simply overwritten, which follows protobuf's
                                    // rule for repeated singular message fields.
                                    if ((this.bitField & 8) == 8) {
                                        builder = this.restriction_.newBuilderForType();
                                        builder.mergeFrom(this.restriction_);
                                    }
                                    this.restriction_ = (Copyright) input.readMessage(Copyright.getDefaultInstance(), (ExtensionRegistryLite) arg1);
                                    if (builder != null) {
                                        builder.mergeFrom(this.restriction_);
                                        this.restriction_ = (Copyright) builder.a();
                                    }
                                    // The bit is set only after readMessage returns. A failure
                                    // partway through leaves the earlier presence state unchanged.
                                    this.bitField |= 8;
                                    break;
                                case 4002:
                                    EnvelopeProto.Envelope.Builder builder2 = null;
                                    // Same merge-on-repeat handling as field 15, here for the
                                    // field 500 envelope.
                                    if ((this.bitField & 4) == 4) {
                                        builder2 = this.routeHints_.newBuilderForType();
                                        builder2.mergeFrom(this.routeHints_);
                                    }
                                    this.routeHints_ = (EnvelopeProto.Envelope) input.readMessage(EnvelopeProto.Envelope.getDefaultInstance(), (ExtensionRegistryLite) arg1);
                                    if (builder2 != null) {
                                        builder2.mergeFrom(this.routeHints_);
                                        this.routeHints_ = (EnvelopeProto.Envelope) builder2.e();
                                    }
                                    this.bitField |= 4;
                                    break;
                                default:
                                    // Unknown tags are kept for re-serialization. A false result
                                    // ends the loop.
                                    if (!parseUnknownField(tag, input)) {
                                        done = true;
                                        break;
                                    }
                                    break;
                            }
                        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                            // The parse error is rethrown unchecked with this partial message
                            // attached. Other I/O errors are first wrapped as
                            // InvalidProtocolBufferException.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(new com.google.protobuf.InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    // Double-checked lazy creation: the lock is taken only while PARSER is still
                    // null.
                    if (PARSER == null) {
                        synchronized (RouteStep.class) {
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

        public static RouteStep getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        static {
            // The instance is assigned before it is frozen, so every reader of DEFAULT_INSTANCE
            // gets the immutable empty message.
            RouteStep routeStep = new RouteStep();
            DEFAULT_INSTANCE = routeStep;
            routeStep.makeImmutable();
        }
    }

}
