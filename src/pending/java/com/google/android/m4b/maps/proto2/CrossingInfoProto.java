/*
 * Defines a lite protocol buffer message with four fields: a crossing type enum, a repeated list
 * of RestrictionProto.Restriction entries in points_, and two floats, weight_ and length_. Parsing
 * goes through the MERGE_FROM_STREAM case of dynamicMethod, which fills the fields and sets
 * presence bits in bitField. writeTo and getSerializedSize then emit each scalar whose bit is set,
 * every list element, and any unknown fields kept from parsing. A single frozen DEFAULT_INSTANCE,
 * built in the static block, seeds builders and the parser. The nested enum maps wire numbers to
 * constants, and CrossingTypeConverter exposes that mapping to the protobuf runtime.
 */
package com.google.android.m4b.maps.proto2;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite.MergeFromVisitor;
import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;
import com.google.protobuf.GeneratedMessageLite.Visitor;
import java.io.IOException;

public final class CrossingInfoProto {
    public static final class CrossingData extends com.google.protobuf.GeneratedMessageLite<CrossingData, CrossingData.Builder> implements com.google.protobuf.MessageLiteOrBuilder {
        /**
         * Shared empty message. GET_DEFAULT_INSTANCE returns it, and IS_INITIALIZED returns it as
         * its non-null "true" result. It is frozen in the static block, so it is not meant to
         * change after class loading.
         */
        private static final CrossingData DEFAULT_INSTANCE;
        /**
         * Built lazily under a lock in the GET_PARSER case. It is volatile, so a thread that reads
         * it as non-null also sees the fully constructed parser.
         */
        private static volatile com.google.protobuf.Parser<CrossingData> PARSER;
        /**
         * Presence bits: 1 is crossingType_, 2 is weight_ and 4 is length_. points_ has no bit; an
         * empty list is the absent state.
         */
        private int bitField;
        /**
         * Holds the raw wire number rather than an enum constant. The stream parser only stores
         * numbers that forNumber accepts.
         */
        private int crossingType_;
        private float length_;
        /**
         * Cached validity: -1 means not yet checked, 0 means known incomplete and 1 means known
         * complete. IS_INITIALIZED writes it only when its Boolean argument is true.
         */
        private byte memoizedIsInitialized;
        /**
         * Starts as the shared immutable empty list. During parsing it is swapped for a growable
         * copy before the first add.
         */
        private com.google.protobuf.Internal.ProtobufList<RestrictionProto.Restriction> points_;
        private float weight_;

        public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<CrossingData, Builder> implements com.google.protobuf.MessageLiteOrBuilder {
            private Builder() {
                super(CrossingData.DEFAULT_INSTANCE);
            }

            Builder(byte b) {
                this();
            }
        }

        /**
         * Declaration order differs from number order, since UNCROSSABLE is 2 but listed last.
         * ordinal() therefore cannot replace getNumber().
         */
        public enum CrossingType implements com.google.protobuf.Internal.EnumLite {
            UNKNOWN(0),
            CROSSABLE(1),
            UNMARKED_CROSSING(17),
            MARKED_CROSSING(18),
            UNCROSSABLE(2);
            
            /**
             * Lookup object for the protobuf runtime. It delegates to forNumber through
             * CrossingTypeConverter.
             */
            private static final com.google.protobuf.Internal.EnumLiteMap<CrossingType> DEFAULT_INSTANCE = new CrossingTypeConverter();
            private final int value;

            @Override
            public final int getNumber() {
                return this.value;
            }

            /**
             * Maps a wire number to its constant. Any number other than 0, 1, 2, 17 or 18 yields
             * null, which the parser treats as an unrecognized value.
             */
            public static CrossingType forNumber(int value) {
                switch (value) {
                    case 0:
                        return UNKNOWN;
                    case 1:
                        return CROSSABLE;
                    case 2:
                        return UNCROSSABLE;
                    case 17:
                        return UNMARKED_CROSSING;
                    case 18:
                        return MARKED_CROSSING;
                    default:
                        return null;
                }
            }

            private CrossingType(int value) {
                this.value = value;
            }
        }

        private CrossingData() {
            this.memoizedIsInitialized = (byte) -1;
            // An unset crossingType_ reads as 1 (CROSSABLE), not 0 (UNKNOWN). Bit 1 stays clear,
            // so this default is never written out.
            this.crossingType_ = 1;
            this.points_ = emptyProtobufList();
        }

        /**
         * Writes fields in ascending field-number order: field 1, then each list element as field
         * 2, then fields 3 and 4, then retained unknown fields. The byte count must equal
         * getSerializedSize, which tests the same bits in the same way.
         */
        @Override
        public final void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
            if ((this.bitField & 1) == 1) {
                output.writeEnum(1, this.crossingType_);
            }
            for (int i = 0; i < this.points_.size(); i++) {
                output.writeMessage(2, this.points_.get(i));
            }
            if ((this.bitField & 2) == 2) {
                output.writeFloat(3, this.weight_);
            }
            if ((this.bitField & 4) == 4) {
                output.writeFloat(4, this.length_);
            }
            this.unknownFields.writeTo(output);
        }

        /**
         * Sums the encoded size of the same fields writeTo emits. For example, a set weight_ alone
         * adds one tag byte plus four float bytes, giving 5.
         */
        @Override
        public final int getSerializedSize() {
            // -1 means not computed yet. Once stored below, later calls return the cached total
            // without recounting.
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((this.bitField & 1) == 1) {
                size = 0 + com.google.protobuf.CodedOutputStream.computeEnumSize(1, this.crossingType_);
            }
            for (int i = 0; i < this.points_.size(); i++) {
                size += com.google.protobuf.CodedOutputStream.computeMessageSize(2, this.points_.get(i));
            }
            if ((this.bitField & 2) == 2) {
                size += com.google.protobuf.CodedOutputStream.computeFloatSize(3, this.weight_);
            }
            if ((this.bitField & 4) == 4) {
                size += com.google.protobuf.CodedOutputStream.computeFloatSize(4, this.length_);
            }
            // Unknown fields are counted so that a parsed message re-serializes to the same
            // length.
            size += this.unknownFields.getSerializedSize();
            this.memoizedSerializedSize = size;
            return size;
        }

        /**
         * Single entry point that the GeneratedMessageLite runtime calls for validation, freezing,
         * construction, merging and parsing. arg0 and arg1 carry a different meaning in each case.
         */
        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            int i;
            switch (method) {
                case IS_INITIALIZED:
                    byte isInitialized = this.memoizedIsInitialized;
                    // Uses the cached answer when there is one: the default instance stands for
                    // true and null for false.
                    if (isInitialized == (byte) 1) {
                        return DEFAULT_INSTANCE;
                    }
                    if (isInitialized == (byte) 0) {
                        return null;
                    }
                    // The result is remembered only when arg0 is true; a false argument checks
                    // without caching.
                    boolean booleanValue = ((Boolean) arg0).booleanValue();
                    // The message is complete only if every Restriction in points_ is complete. An
                    // empty list passes.
                    for (i = 0; i < this.points_.size(); i++) {
                        if (!((RestrictionProto.Restriction) this.points_.get(i)).isInitialized()) {
                            if (booleanValue) {
                                this.memoizedIsInitialized = (byte) 0;
                            }
                            return null;
                        }
                    }
                    if (booleanValue) {
                        this.memoizedIsInitialized = (byte) 1;
                    }
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    // Freezes the list so it can no longer be modified in place. The growth step
                    // in MERGE_FROM_STREAM copies it before adding.
                    this.points_.makeImmutable();
                    return null;
                case NEW_MUTABLE_INSTANCE:
                    return new CrossingData();
                case NEW_BUILDER:
                    return new Builder();
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case VISIT:
                    Visitor visitor = (Visitor) arg0;
                    CrossingData crossingData = (CrossingData) arg1;
                    // Each scalar merge passes both presence flags, so the visitor can decide
                    // which side's value wins.
                    this.crossingType_ = visitor.visitInt((this.bitField & 1) == 1, this.crossingType_, (crossingData.bitField & 1) == 1, crossingData.crossingType_);
                    this.points_ = visitor.visitList(this.points_, crossingData.points_);
                    this.weight_ = visitor.visitFloat((this.bitField & 2) == 2, this.weight_, (crossingData.bitField & 2) == 2, crossingData.weight_);
                    this.length_ = visitor.visitFloat((this.bitField & 4) == 4, this.length_, (crossingData.bitField & 4) == 4, crossingData.length_);
                    // Only a merge copies over the other message's presence bits; other visitors
                    // leave bitField as it is.
                    if (visitor == MergeFromVisitor.INSTANCE) {
                        this.bitField |= crossingData.bitField;
                    }
                    return this;
                case MERGE_FROM_STREAM:
                    CodedInputStream input = (CodedInputStream) arg0;
                    boolean done = false;
                    while (!done) {
                        try {
                            // A tag is the field number times 8 plus the wire type. 8 is field 1
                            // as a varint, 18 is field 2 length-delimited, and 29 and 37 are
                            // fields 3 and 4 as 32-bit values. 0 marks the end of input.
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 8:
                                    i = input.readEnum();
                                    if (CrossingType.forNumber(i) != null) {
                                        this.bitField |= 1;
                                        this.crossingType_ = i;
                                        break;
                                    }
                                    // Unrecognized enum values are kept as unknown fields.
                                    super.mergeVarintField(1, i);
                                    break;
                                case 18:
                                    // A frozen list is copied before the add. For example, 3
                                    // entries are copied with capacity 6, and an empty list gets
                                    // capacity 10, so each add does not reallocate.
                                    if (!this.points_.isModifiable()) {
                                        com.google.protobuf.Internal.ProtobufList<RestrictionProto.Restriction> list = this.points_;
                                        i = list.size();
                                        this.points_ = list.mutableCopyWithCapacity(i == 0 ? 10 : i * 2);
                                    }
                                    // Each occurrence of field 2 appends one element, which keeps
                                    // the list in wire order.
                                    this.points_.add(input.readMessage(RestrictionProto.Restriction.getDefaultInstance(), (ExtensionRegistryLite) arg1));
                                    break;
                                case 29:
                                    this.bitField |= 2;
                                    this.weight_ = input.readFloat();
                                    break;
                                case 37:
                                    this.bitField |= 4;
                                    this.length_ = input.readFloat();
                                    break;
                                default:
                                    // Unrecognized tags are stored for re-serialization. A false
                                    // result, such as for an end-group tag, stops the loop.
                                    if (!parseUnknownField(tag, input)) {
                                        done = true;
                                        break;
                                    }
                                    break;
                            }
                        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                            // Errors are rethrown unchecked with this partly filled message
                            // attached. Plain I/O errors are first wrapped as
                            // InvalidProtocolBufferException.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(new com.google.protobuf.InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    // Double-checked creation: the unlocked read avoids locking once the parser
                    // exists, and the second check inside the lock stops two threads from each
                    // creating one.
                    if (PARSER == null) {
                        synchronized (CrossingData.class) {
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

        public static CrossingData getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        static {
            // Assigned before makeImmutable, so the MAKE_IMMUTABLE case freezes the empty points_
            // list of the shared instance.
            CrossingData crossingData = new CrossingData();
            DEFAULT_INSTANCE = crossingData;
            crossingData.makeImmutable();
        }
    }

}
