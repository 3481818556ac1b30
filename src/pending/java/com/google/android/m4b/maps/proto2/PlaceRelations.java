/*
 * Holds a protocol buffer lite message that describes a relation between places, with its parsing,
 * merging, validation and serialization written out in dynamicMethod, writeTo and
 * getSerializedSize. Parsing stores each field and sets a presence bit in bitField0. Writing and
 * sizing then emit only the fields whose bit is set, in ascending field-number order, and append
 * the unknown fields last. The initialization check reads the same bits, walks the nested messages
 * and can cache its verdict. The nested RelationType enum maps wire numbers to constants, and the
 * parser keeps any number it does not recognise as an unknown field instead of storing it.
 */
package com.google.android.m4b.maps.proto2;

import com.google.android.m4b.maps.LocationProto.Copyright;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import java.io.IOException;

/**
 * Outer holder class with no state of its own; it only nests the PlaceRelation message.
 */
public final class PlaceRelations {

    /**
     * Message with nine singular fields, each tracked by a presence bit, plus one repeated list of
     * name entries that has no bit.
     */
    public static final class PlaceRelation extends GeneratedMessageLite<PlaceRelation, PlaceRelation.Builder> implements MessageLiteOrBuilder {
        /**
         * Shared empty instance used as the template for builders and parsers; it is frozen in the
         * static block, and several dynamicMethod cases return it only as a non-null "success"
         * marker.
         */
        private static final PlaceRelation DEFAULT_INSTANCE = new PlaceRelation();
        /**
         * Created lazily by dynamicMethod; volatile so the double-checked locking there publishes
         * a fully built parser.
         */
        private static volatile Parser<PlaceRelation> PARSER;
        /**
         * Presence bits: 1 relationType_, 2 source_, 4 score_, 8 label_, 16 distance_, 32 exact_,
         * 64 description_, 128 location_, 256 details_; writeTo, getSerializedSize, merge and the
         * initialization check all read this mask.
         */
        private int bitField0;
        private float distance_;
        private OuterMessage.Envelope details_;
        /**
         * Starts as the shared immutable empty list, and an empty list counts as absent; the
         * parser swaps in a mutable copy before its first add.
         */
        private Internal.ProtobufList<NameProtos.NameEntry> entries_;
        private boolean exact_;
        private String label_;
        private TimeRangeProto.TimeRange source_;
        private int score_;
        private String description_;
        private Copyright location_;
        /**
         * Cached initialization verdict: -1 not yet computed, 0 known incomplete, 1 known
         * complete.
         */
        private byte memoizedIsInitialized;
        /**
         * Holds the raw wire number, not the enum constant; the parser stores only numbers that
         * forNumber accepts.
         */
        private int relationType_;

        static {
            // Freezes the shared default so no caller can change the template that every new
            // builder and parser starts from.
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<PlaceRelation, Builder> implements MessageLiteOrBuilder {
            /**
             * Every builder starts from the shared default instance.
             */
            private Builder() {
                super(PlaceRelation.DEFAULT_INSTANCE);
            }

            /**
             * Package-level entry used by dynamicMethod; the byte argument only selects this
             * overload and is ignored.
             */
            Builder(byte b) {
                this();
            }
        }

        /**
         * Relation kinds keyed by their wire number; declaration order does not follow the
         * numbers, so lookups go through forNumber rather than ordinal().
         */
        public enum RelationType implements Internal.EnumLite {
            RELATION_OVERLAPS(1),
            RELATION_CONTAINED_BY(17),
            RELATION_EQUAL_TO(273),
            RELATION_POLITICAL(2),
            RELATION_CAPITAL_OF(3),
            RELATION_DISAMBIGUATED_BY(4),
            RELATION_NEIGHBOR_OF(65),
            RELATION_OPPOSITE_TO(1041),
            RELATION_NEXT_TO(1042),
            RELATION_RIGHT_OF(16673),
            RELATION_LEFT_OF(16674),
            RELATION_BEHIND(1043),
            RELATION_IN_FRONT_OF(1044),
            RELATION_SAME_BUILDING(66),
            RELATION_ABOVE(1057),
            RELATION_BELOW(1058),
            RELATION_NEAR(67),
            RELATION_ORGANIZATIONALLY_PART_OF(6),
            RELATION_DEPARTMENT_OF(97),
            RELATION_WORKS_AT(99),
            RELATION_INDEPENDENT_ESTABLISHMENT_IN(100),
            RELATION_ON_LEVEL(7),
            RELATION_OCCUPIES(8),
            RELATION_BUSINESS_LIFE_CYCLE(9),
            RELATION_BUSINESS_MOVED(145),
            RELATION_BUSINESS_REBRANDED(146),
            RELATION_MEMBER_OF_CHAIN(10),
            RELATION_SUBSIDIARY_OF(11),
            RELATION_PRIMARILY_OCCUPIED_BY(12),
            RELATION_VARIATION(13),
            RELATION_HAS_VARIANT(209),
            RELATION_VARIANT_OF(210),
            RELATION_VARIANT_SIBLING(211),
            RELATION_CLIENT_DEFINED(15);
            
            /**
             * Lookup table handed to the protobuf runtime; it delegates to forNumber.
             */
            private static final Internal.EnumLiteMap<RelationType> internalValueMap = new RelationTypeMap();
            private final int number;

            @Override
            public final int getNumber() {
                return this.number;
            }

            /**
             * Maps a wire number to its constant by explicit cases, so forNumber(16673) returns
             * RELATION_LEFT_OF's neighbour RELATION_RIGHT_OF and forNumber(16674) returns
             * RELATION_LEFT_OF.
             */
            public static RelationType forNumber(int value) {
                switch (value) {
                    case 1:
                        return RELATION_OVERLAPS;
                    case 2:
                        return RELATION_POLITICAL;
                    case 3:
                        return RELATION_CAPITAL_OF;
                    case 4:
                        return RELATION_DISAMBIGUATED_BY;
                    case 6:
                        return RELATION_ORGANIZATIONALLY_PART_OF;
                    case 7:
                        return RELATION_ON_LEVEL;
                    case 8:
                        return RELATION_OCCUPIES;
                    case 9:
                        return RELATION_BUSINESS_LIFE_CYCLE;
                    case 10:
                        return RELATION_MEMBER_OF_CHAIN;
                    case 11:
                        return RELATION_SUBSIDIARY_OF;
                    case 12:
                        return RELATION_PRIMARILY_OCCUPIED_BY;
                    case 13:
                        return RELATION_VARIATION;
                    case 15:
                        return RELATION_CLIENT_DEFINED;
                    case 17:
                        return RELATION_CONTAINED_BY;
                    case 65:
                        return RELATION_NEIGHBOR_OF;
                    case 66:
                        return RELATION_SAME_BUILDING;
                    case 67:
                        return RELATION_NEAR;
                    case 97:
                        return RELATION_DEPARTMENT_OF;
                    case 99:
                        return RELATION_WORKS_AT;
                    case 100:
                        return RELATION_INDEPENDENT_ESTABLISHMENT_IN;
                    case 145:
                        return RELATION_BUSINESS_MOVED;
                    case 146:
                        return RELATION_BUSINESS_REBRANDED;
                    case 209:
                        return RELATION_HAS_VARIANT;
                    case 210:
                        return RELATION_VARIANT_OF;
                    case 211:
                        return RELATION_VARIANT_SIBLING;
                    case 273:
                        return RELATION_EQUAL_TO;
                    case 1041:
                        return RELATION_OPPOSITE_TO;
                    case 1042:
                        return RELATION_NEXT_TO;
                    case 1043:
                        return RELATION_BEHIND;
                    case 1044:
                        return RELATION_IN_FRONT_OF;
                    case 1057:
                        return RELATION_ABOVE;
                    case 1058:
                        return RELATION_BELOW;
                    case 16673:
                        return RELATION_RIGHT_OF;
                    case 16674:
                        return RELATION_LEFT_OF;
                    // Any number without a case, such as 0, 5 or 14, yields null, which the parser
                    // treats as an unknown value.
                    default:
                        return null;
                }
            }

            private RelationType(int value) {
                this.number = value;
            }
        }

        /**
         * Sets the wire-level defaults: relation number 1 (RELATION_OVERLAPS), empty strings, the
         * shared empty list, and no cached initialization verdict.
         */
        private PlaceRelation() {
            this.memoizedIsInitialized = (byte) -1;
            this.relationType_ = 1;
            this.label_ = "";
            this.entries_ = emptyProtobufList();
            this.description_ = "";
        }

        public static PlaceRelation getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            GeneratedMessageLite.Visitor visitor;
            PlaceRelation other;
            // Dispatch depends on the ordinal order of MethodToInvoke, so each case number must
            // line up with that enum's declaration order.
            switch (method.ordinal()) {
                case 0: {
                    // Initialization check; the result is memoized when arg0 is true
                    byte isInitialized = this.memoizedIsInitialized;
                    // A cached verdict short-circuits the field walk; non-null means initialized
                    // and null means not.
                    if (isInitialized == (byte) 1) {
                        return DEFAULT_INSTANCE;
                    }
                    if (isInitialized == (byte) 0) {
                        return null;
                    }
                    // arg0 must be a Boolean; when it is false the verdict is computed but not
                    // cached.
                    boolean shouldMemoize = ((Boolean) arg0).booleanValue();
                    // Bit 4 (score_) is the one field that must be present; without it the message
                    // is incomplete whatever else it holds.
                    if ((this.bitField0 & 4) != 4) {
                        if (shouldMemoize) {
                            this.memoizedIsInitialized = (byte) 0;
                        }
                        return null;
                    } else if ((this.bitField0 & 2) != 2 || (this.source_ == null ? TimeRangeProto.TimeRange.getDefaultInstance() : this.source_).isInitialized()) {
                        // Every repeated entry must be initialized; the first failing one ends the
                        // check.
                        for (int i = 0; i < this.entries_.size(); i++) {
                            if (!((NameProtos.NameEntry) this.entries_.get(i)).isInitialized()) {
                                if (shouldMemoize) {
                                    this.memoizedIsInitialized = (byte) 0;
                                }
                                return null;
                            }
                        }
                        // Same rule as source_: location_ is checked only when bit 128 is set.
                        if ((this.bitField0 & 128) == 128 && !(this.location_ == null ? Copyright.getDefaultInstance() : this.location_).isInitialized()) {
                            if (shouldMemoize) {
                                this.memoizedIsInitialized = (byte) 0;
                            }
                            return null;
                        } else if (shouldMemoize) {
                            this.memoizedIsInitialized = (byte) 1;
                        }
                        // Reached only after all checks pass; the default instance is returned as
                        // a non-null marker of success.
                        return DEFAULT_INSTANCE;
                    } else {
                        if (shouldMemoize) {
                            this.memoizedIsInitialized = (byte) 0;
                        }
                        return null;
                    }
                }
                case 1:
                    // Field-by-field visit of another instance
                    visitor = (GeneratedMessageLite.Visitor) arg0;
                    other = (PlaceRelation) arg1;
                    // For scalar fields the visitor receives both presence flags, so it can decide
                    // per field whether the other message's value wins.
                    this.relationType_ = visitor.visitInt((this.bitField0 & 1) == 1, this.relationType_, (other.bitField0 & 1) == 1, other.relationType_);
                    // Nested messages and the list are passed without presence flags; the visitor
                    // decides from the values alone.
                    this.source_ = (TimeRangeProto.TimeRange) visitor.visitMessage(this.source_, other.source_);
                    this.score_ = visitor.visitInt((this.bitField0 & 4) == 4, this.score_, (other.bitField0 & 4) == 4, other.score_);
                    this.label_ = visitor.visitString((this.bitField0 & 8) == 8, this.label_, (other.bitField0 & 8) == 8, other.label_);
                    this.distance_ = visitor.visitFloat((this.bitField0 & 16) == 16, this.distance_, (other.bitField0 & 16) == 16, other.distance_);
                    this.entries_ = visitor.visitList(this.entries_, other.entries_);
                    this.exact_ = visitor.visitBoolean((this.bitField0 & 32) == 32, this.exact_, (other.bitField0 & 32) == 32, other.exact_);
                    this.description_ = visitor.visitString((this.bitField0 & 64) == 64, this.description_, (other.bitField0 & 64) == 64, other.description_);
                    this.location_ = (Copyright) visitor.visitMessage(this.location_, other.location_);
                    this.details_ = (OuterMessage.Envelope) visitor.visitMessage(this.details_, other.details_);
                    // Only a merge unions the presence bits; other visitors leave bitField0 as it
                    // was.
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                        this.bitField0 |= other.bitField0;
                    }
                    return this;
                case 2: {
                    // Parse fields from a stream until the end tag
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            // The value read here is a protobuf tag, computed as field number
                            // times 8 plus wire type, and every case below matches one such tag.
                            int tag = input.a();
                            switch (tag) {
                                // Tag 0 marks the end of the input and ends the loop.
                                case 0:
                                    done = true;
                                    break;
                                // Tag 8 is field 1 with wire type 0 (varint).
                                case 8: {
                                    int rawValue = input.n();
                                    // An unrecognised number, for example 5, is kept as an unknown
                                    // field 1 so it survives re-serialization; the presence bit
                                    // stays clear and relationType_ keeps its old value.
                                    if (RelationType.forNumber(rawValue) == null) {
                                        super.mergeVarintField(1, rawValue);
                                        break;
                                    }
                                    this.bitField0 |= 1;
                                    this.relationType_ = rawValue;
                                    break;
                                }
                                // Tag 18 is field 2, length-delimited. If source_ was already
                                // present, the new copy is merged into the old one rather than
                                // replacing it, following the protobuf rule for repeated
                                // occurrences of a singular message field.
                                case 18: {
                                    TimeRangeProto.TimeRange.Builder sourceBuilder = null;
                                    if ((this.bitField0 & 2) == 2) {
                                        sourceBuilder = (TimeRangeProto.TimeRange.Builder) ((GeneratedMessageLite.Builder) this.source_.dynamicMethod(GeneratedMessageLite.MethodToInvoke.NEW_BUILDER, null, null)).mergeFrom(this.source_);
                                    }
                                    this.source_ = (TimeRangeProto.TimeRange) input.readMessage(TimeRangeProto.TimeRange.getDefaultInstance(), extensionRegistry);
                                    if (sourceBuilder != null) {
                                        sourceBuilder.mergeFrom(this.source_);
                                        this.source_ = (TimeRangeProto.TimeRange) sourceBuilder.buildPartial();
                                    }
                                    this.bitField0 |= 2;
                                    break;
                                }
                                // Tag 24 is field 3 with wire type 0.
                                case 24:
                                    this.bitField0 |= 4;
                                    this.score_ = input.f();
                                    break;
                                // Tag 34 is field 4, length-delimited.
                                case 34: {
                                    String s = input.j();
                                    this.bitField0 |= 8;
                                    this.label_ = s;
                                    break;
                                }
                                // Tag 45 is field 5 with wire type 5 (fixed 32-bit), matching the
                                // float value.
                                case 45:
                                    this.bitField0 |= 16;
                                    this.distance_ = input.c();
                                    break;
                                // Tag 50 is field 6, length-delimited; each occurrence appends one
                                // entry.
                                case 50:
                                    if (!this.entries_.isModifiable()) {
                                        Internal.ProtobufList<NameProtos.NameEntry> entries = this.entries_;
                                        int size = entries.size();
                                        // Growth rule: an empty frozen list becomes a mutable list
                                        // with capacity 10, and a frozen list of 4 becomes one
                                        // with capacity 8.
                                        this.entries_ = entries.mutableCopyWithCapacity(size == 0 ? 10 : size * 2);
                                    }
                                    this.entries_.add((NameProtos.NameEntry) input.readMessage(NameProtos.NameEntry.getDefaultInstance(), extensionRegistry));
                                    break;
                                // Tag 56 is field 7 with wire type 0.
                                case 56:
                                    this.bitField0 |= 32;
                                    this.exact_ = input.i();
                                    break;
                                // Tag 122 is field 15, length-delimited (15 × 8 + 2).
                                case 122: {
                                    String s2 = input.j();
                                    this.bitField0 |= 64;
                                    this.description_ = s2;
                                    break;
                                }
                                // Tag 130 is field 16, length-delimited (16 × 8 + 2); it follows
                                // the same merge-into-existing rule as source_.
                                case 130: {
                                    Copyright.VertexBuilder locationBuilder = null;
                                    if ((this.bitField0 & 128) == 128) {
                                        locationBuilder = (Copyright.VertexBuilder) ((GeneratedMessageLite.Builder) this.location_.dynamicMethod(GeneratedMessageLite.MethodToInvoke.NEW_BUILDER, null, null)).mergeFrom(this.location_);
                                    }
                                    this.location_ = (Copyright) input.readMessage(Copyright.getDefaultInstance(), extensionRegistry);
                                    if (locationBuilder != null) {
                                        locationBuilder.mergeFrom(this.location_);
                                        this.location_ = (Copyright) locationBuilder.a();
                                    }
                                    this.bitField0 |= 128;
                                    break;
                                }
                                // Tag 4002 is field 500, length-delimited (500 × 8 + 2); it also
                                // merges into an existing value.
                                case 4002: {
                                    OuterMessage.Envelope.Builder detailsBuilder = null;
                                    if ((this.bitField0 & 256) == 256) {
                                        detailsBuilder = (OuterMessage.Envelope.Builder) ((GeneratedMessageLite.Builder) this.details_.dynamicMethod(GeneratedMessageLite.MethodToInvoke.NEW_BUILDER, null, null)).mergeFrom(this.details_);
                                    }
                                    this.details_ = (OuterMessage.Envelope) input.readMessage(OuterMessage.Envelope.getDefaultInstance(), extensionRegistry);
                                    if (detailsBuilder != null) {
                                        detailsBuilder.mergeFrom(this.details_);
                                        this.details_ = (OuterMessage.Envelope) detailsBuilder.buildPartial();
                                    }
                                    this.bitField0 |= 256;
                                    break;
                                }
                                // Any other tag is kept as an unknown field; parsing stops when
                                // parseUnknownField returns false.
                                default:
                                    done = !parseUnknownField(tag, input);
                                    break;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Parse failures become unchecked exceptions that still carry this
                            // partly filled message as the unfinished message.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e2) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    // The parsed data lives in this instance; the return value is only a non-null
                    // marker.
                    return DEFAULT_INSTANCE;
                }
                // Freezes the repeated list so that later adds fail; scalar fields need no step
                // here.
                case 3:
                    this.entries_.makeImmutable();
                    return null;
                case 4:
                    return new PlaceRelation();
                case 5:
                    return new Builder((byte) 0);
                case 6:
                    return DEFAULT_INSTANCE;
                // Double-checked locking: the lock is taken only while PARSER is still null, and
                // the second check stops two threads from each creating one.
                case 7:
                    if (PARSER == null) {
                        synchronized (PlaceRelation.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                // Any ordinal without a case is rejected.
                default:
                    throw new UnsupportedOperationException();
            }
        }

        /**
         * Writes present fields in ascending field-number order, matching getSerializedSize, and
         * then the retained unknown fields.
         */
        @Override
        public final void writeTo(CodedOutputStream codedOutput) throws IOException {
            if ((this.bitField0 & 1) == 1) {
                codedOutput.b(1, this.relationType_);
            }
            if ((this.bitField0 & 2) == 2) {
                // A present but null nested message is written as the default instance rather than
                // failing.
                codedOutput.writeMessage(2, this.source_ == null ? TimeRangeProto.TimeRange.getDefaultInstance() : this.source_);
            }
            if ((this.bitField0 & 4) == 4) {
                codedOutput.b(3, this.score_);
            }
            if ((this.bitField0 & 8) == 8) {
                codedOutput.writeString(4, this.label_);
            }
            if ((this.bitField0 & 16) == 16) {
                codedOutput.writeFloat(5, this.distance_);
            }
            // Entries have no presence bit: an empty list writes nothing, and each element is
            // written as its own field 6 record.
            for (int i = 0; i < this.entries_.size(); i++) {
                codedOutput.writeMessage(6, this.entries_.get(i));
            }
            if ((this.bitField0 & 32) == 32) {
                codedOutput.writeBool(7, this.exact_);
            }
            if ((this.bitField0 & 64) == 64) {
                codedOutput.writeString(15, this.description_);
            }
            if ((this.bitField0 & 128) == 128) {
                codedOutput.writeMessage(16, this.location_ == null ? Copyright.getDefaultInstance() : this.location_);
            }
            if ((this.bitField0 & 256) == 256) {
                // Field 500 is written last among the known fields, after field 16.
                codedOutput.writeMessage(500, this.details_ == null ? OuterMessage.Envelope.getDefaultInstance() : this.details_);
            }
            // Unknown fields kept during parsing, including unrecognised relation numbers, are
            // written back after the known fields.
            this.unknownFields.writeTo(codedOutput);
        }

        /**
         * Must add up exactly the same fields as writeTo; any field added to one and not the other
         * gives a wrong length prefix.
         */
        @Override
        public final int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            // -1 means not yet computed; otherwise the cached size is returned without walking the
            // fields again.
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((this.bitField0 & 1) == 1) {
                size = 0 + CodedOutputStream.k(1, this.relationType_);
            }
            if ((this.bitField0 & 2) == 2) {
                size += CodedOutputStream.computeMessageSize(2, this.source_ == null ? TimeRangeProto.TimeRange.getDefaultInstance() : this.source_);
            }
            if ((this.bitField0 & 4) == 4) {
                size += CodedOutputStream.f(3, this.score_);
            }
            if ((this.bitField0 & 8) == 8) {
                size += CodedOutputStream.computeStringSize(4, this.label_);
            }
            if ((this.bitField0 & 16) == 16) {
                size += CodedOutputStream.computeFloatSize(5, this.distance_);
            }
            for (int i = 0; i < this.entries_.size(); i++) {
                size += CodedOutputStream.computeMessageSize(6, this.entries_.get(i));
            }
            if ((this.bitField0 & 32) == 32) {
                size += CodedOutputStream.computeBoolSize(7, this.exact_);
            }
            if ((this.bitField0 & 64) == 64) {
                size += CodedOutputStream.computeStringSize(15, this.description_);
            }
            if ((this.bitField0 & 128) == 128) {
                size += CodedOutputStream.computeMessageSize(16, this.location_ == null ? Copyright.getDefaultInstance() : this.location_);
            }
            if ((this.bitField0 & 256) == 256) {
                size += CodedOutputStream.computeMessageSize(500, this.details_ == null ? OuterMessage.Envelope.getDefaultInstance() : this.details_);
            }
            size += this.unknownFields.f();
            // The size is cached on the message, so later changes to its fields do not update it.
            this.memoizedSerializedSize = size;
            return size;
        }
    }
}
