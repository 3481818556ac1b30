/*
 * Defines StructureInfo, a protobuf-lite message holding two int32 fields, two floats, a repeated
 * TimeRange (field 6), a single TimeRange (field 7) and two Envelope messages (fields 500 and
 * 501), plus the StructureType enum that vets field 1. Whether each non-repeated field is present
 * is tracked by one bit in presentBits. Stream merging sets those bits, and writeTo,
 * getSerializedSize, the initialization check and the visit step read them. The dispatch method
 * a(g, Object, Object) selects its action by the ordinal of its first argument. When a sub-message
 * field appears more than once in the input, the later copy is merged into the earlier one instead
 * of replacing it.
 */
package com.google.android.m4b.maps.proto2;

import com.google.protobuf.ab;
import com.google.protobuf.Internal;
import com.google.protobuf.am;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import java.io.IOException;

public final class StructureProto {
    public static final class StructureInfo extends ab<StructureInfo, StructureInfo.StructureInfoBuilder> implements MessageLiteOrBuilder {
        /**
         * Shared default, returned by a() and by dispatch cases 0, 2 and 6, and the base of every
         * builder.
         */
        private static final StructureInfo               DEFAULT_INSTANCE = new StructureInfo();
        private static volatile Parser<StructureInfo>        PARSER;

        /**
         * -1 means not yet checked, 0 means failed and 1 means passed; only case 0 writes it, and
         * only when asked to memoize.
         */
        private byte                                     memoizedIsInitialized = -1;
        /**
         * Presence bits: 1 structureType, 2 level, 4 dome, 8 radius, 16 tower, 32 height, 64
         * unusedBuilder. The bit order does not follow field numbers, so check this mapping before
         * adding or moving a field.
         */
        private int                                      presentBits;
        /**
         * Holds only numbers that StructureType.forNumber accepts; other numbers never reach this
         * field during stream merging.
         */
        private int                                      structureType;
        private int                                      level;
        private float                                    radius;
        private float                                    height;
        private OuterMessage.Envelope                    dome;
        private OuterMessage.Envelope                    tower;
        /**
         * Repeated field 6. Parsing may swap it for features.c(n), so a reference held across a
         * merge can go stale.
         */
        private am<TimeRangeProto.TimeRange>             features = D();
        /**
         * Field 7, null until parsed or visited; each reader uses TimeRange.a() in its place while
         * it is null.
         */
        private TimeRangeProto.TimeRange                 unusedBuilder = null;

        private StructureInfo() {}

        public static StructureInfo a() { return DEFAULT_INSTANCE; }

        @Override
        public final void writeTo(CodedOutputStream output) throws IOException {
            // Fields are written in ascending field-number order: 1, 2, 3, 4, 6, 7, 500, 501.
            // Unknown fields follow the last of them.
            if ((presentBits & 1) == 1) {
                output.writeInt32(1, structureType);
            }
            if ((presentBits & 2) == 2) {
                output.writeInt32(2, level);
            }
            if ((presentBits & 8) == 8) {
                output.writeFloat(3, radius);
            }
            if ((presentBits & 32) == 32) {
                output.writeFloat(4, height);
            }
            for (int i = 0; i < features.size(); i++) {
                output.writeMessage(6, features.get(i));
            }
            if ((presentBits & 64) == 64) {
                // A set bit 64 with a null value still writes the default TimeRange, so presence
                // alone puts field 7 on the wire.
                output.writeMessage(7, unusedBuilder == null ? TimeRangeProto.TimeRange.a() : unusedBuilder);
            }
            if ((presentBits & 4) == 4) {
                output.writeMessage(500, dome == null ? OuterMessage.Envelope.a() : dome);
            }
            if ((presentBits & 16) == 16) {
                output.writeMessage(501, tower == null ? OuterMessage.Envelope.a() : tower);
            }
            unknownFields.writeTo(output);
        }

        @Override
        public final int getSerializedSize() {
            // -1 means not yet computed; a cached value is returned unchanged even if fields
            // changed later.
            int i = memoizedSerializedSize;
            if (i != -1) {
                return i;
            }

            i = 0;
            if ((presentBits & 1) == 1) {
                // computeEnumSize counts the same varint bytes as the writeInt32 call in writeTo,
                // because both encode the int as a varint.
                i += CodedOutputStream.computeEnumSize(1, structureType);
            }
            if ((presentBits & 2) == 2) {
                i += CodedOutputStream.computeInt32Size(2, level);
            }
            if ((presentBits & 8) == 8) {
                // A float costs a one-byte tag plus four fixed bytes, so 5 bytes each for radius
                // and height.
                i += CodedOutputStream.computeFloatSize(3, radius);
            }
            if ((presentBits & 32) == 32) {
                i += CodedOutputStream.computeFloatSize(4, height);
            }
            for (int j = 0; j < features.size(); j++) {
                i += CodedOutputStream.computeMessageSize(6, features.get(j));
            }
            if ((presentBits & 64) == 64) {
                i += CodedOutputStream.computeMessageSize(7, unusedBuilder == null ? TimeRangeProto.TimeRange.a() : unusedBuilder);
            }
            if ((presentBits & 4) == 4) {
                // Fields 500 and 501 need two-byte tags, because their tags (4002 and 4010) exceed
                // 127.
                i += CodedOutputStream.computeMessageSize(500, dome == null ? OuterMessage.Envelope.a() : dome);
            }
            if ((presentBits & 16) == 16) {
                i += CodedOutputStream.computeMessageSize(501, tower == null ? OuterMessage.Envelope.a() : tower);
            }
            i += unknownFields.getSerializedSize();
            memoizedSerializedSize = i;
            return i;
        }

        @Override
        protected final Object a(g method, Object arg0, Object arg1) {
            switch (method.ordinal()) {
                case 0: {                                   // is initialized
                    byte isInitialized = memoizedIsInitialized;
                    if (isInitialized == 1) return DEFAULT_INSTANCE;
                    if (isInitialized == 0) return null;

                    // arg0 is a Boolean that decides whether the outcome is cached in
                    // memoizedIsInitialized.
                    boolean shouldMemoize = ((Boolean) arg0).booleanValue();
                    // Fails on the first list element whose isInitialized() is false.
                    for (int i = 0; i < features.size(); i++) {
                        if (!features.get(i).isInitialized()) {
                            if (shouldMemoize) memoizedIsInitialized = 0;
                            return null;
                        }
                    }
                    // Field 7 is checked only when bit 64 is set, using y() on the stored value,
                    // or on the default when the value is null.
                    if ((presentBits & 64) == 64 &&
                            !(unusedBuilder == null ? TimeRangeProto.TimeRange.a() : unusedBuilder).y()) {
                        if (shouldMemoize) memoizedIsInitialized = 0;
                        return null;
                    }
                    if (shouldMemoize) memoizedIsInitialized = 1;
                    // A non-null return signals success and null signals failure.
                    return DEFAULT_INSTANCE;
                }

                case 3:                                     // make immutable
                    // Only features is frozen here; the other members are not lists and are left
                    // alone.
                    features.b();
                    return null;

                case 4:                                     // new mutable instance
                    return new StructureInfo();

                case 5:                                     // new builder
                    return new StructureInfoBuilder();

                case 1: {                                   // visit
                    h visitor = (h) arg0;
                    StructureInfo other = (StructureInfo) arg1;
                    // Each scalar passes the presence flags of both messages to the visitor, so
                    // the visitor can tell an unset value from a zero.
                    structureType = visitor.a((presentBits & 1) == 1, structureType,
                            (other.presentBits & 1) == 1, other.structureType);
                    level = visitor.a((presentBits & 2) == 2, level,
                            (other.presentBits & 2) == 2, other.level);
                    dome = visitor.a(dome, other.dome);
                    radius = visitor.a((presentBits & 8) == 8, radius,
                            (other.presentBits & 8) == 8, other.radius);
                    tower = visitor.a(tower, other.tower);
                    height = visitor.a((presentBits & 32) == 32, height,
                            (other.presentBits & 32) == 32, other.height);
                    features = visitor.a(features, other.features);
                    unusedBuilder = visitor.a(unusedBuilder, other.unusedBuilder);
                    // Presence bits are ORed in only when the visitor is f.a; with any other
                    // visitor presentBits keeps its own value.
                    if (visitor == f.a) {
                        presentBits |= other.presentBits;
                    }
                    return this;
                }

                case 2: {                                   // merge from stream
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensions = (ExtensionRegistryLite) arg1;
                    boolean mergingDone = false;
                    while (!mergingDone) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    mergingDone = true;
                                    break;
                                // Tag 8 is field 1 (1 << 3 | 0, varint).
                                case 8: {               // STRUCTURE_TYPE = 1
                                    int val = input.readEnum();
                                    // Numbers with no StructureType constant, e.g. 7, go to
                                    // mergeVarintField under field 1 and leave structureType and
                                    // bit 1 unchanged.
                                    if (StructureType.forNumber(val) == null) {
                                        super.mergeVarintField(1, val);
                                    } else {
                                        presentBits |= 1;
                                        structureType = val;
                                    }
                                    break;
                                }
                                case 16: {              // LEVEL = 2
                                    presentBits |= 2;
                                    level = input.readInt32();
                                    break;
                                }
                                // Tag 29 is field 3 (3 << 3 | 5, fixed 32-bit).
                                case 29: {              // RADIUS = 3
                                    presentBits |= 8;
                                    radius = input.readFloat();
                                    break;
                                }
                                // Tag 37 is field 4 (4 << 3 | 5, fixed 32-bit).
                                case 37: {              // HEIGHT = 4
                                    presentBits |= 32;
                                    height = input.readFloat();
                                    break;
                                }
                                // Tag 50 is field 6 (6 << 3 | 2, length-delimited), and each
                                // occurrence appends one TimeRange. When features.a() is false the
                                // list is first replaced via c(n), with n being 10 for an empty
                                // list and otherwise twice the size.
                                case 50: {              // FEATURES = 6
                                    if (!features.a()) {
                                        am<TimeRangeProto.TimeRange> list = features;
                                        int size = list.size();
                                        features = list.c(size == 0 ? 10 : size * 2);
                                    }
                                    features.add(input.readMessage(TimeRangeProto.TimeRange.a().getParserForType(), extensions));
                                    break;
                                }
                                // Tag 58 is field 7 (7 << 3 | 2). If the field is already set, the
                                // old value is copied into a builder so that the newly read
                                // message can be merged over it.
                                case 58: {              // field 7
                                    TimeRangeProto.TimeRange.Builder subBuilder = null;
                                    if ((presentBits & 64) == 64) {
                                        TimeRangeProto.TimeRange val = unusedBuilder;
                                        subBuilder = (TimeRangeProto.TimeRange.Builder) val.a(
                                                ab.g.NEW_BUILDER, null, null);
                                        subBuilder.mergeFrom(val);
                                    }
                                    unusedBuilder = input.readMessage(TimeRangeProto.TimeRange.a().getParserForType(), extensions);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(unusedBuilder);
                                        // buildPartial is used so that the merged result is kept
                                        // even if it would fail the initialization check.
                                        unusedBuilder = (TimeRangeProto.TimeRange) subBuilder.buildPartial();
                                    }
                                    // The bit is set only after the read, so the branch above sees
                                    // only earlier occurrences and the first occurrence is stored
                                    // directly.
                                    presentBits |= 64;
                                    break;
                                }
                                // Tag 4002 is field 500 (500 << 3 | 2); it uses the same
                                // merge-over-existing steps as field 7.
                                case 4002: {            // DOME = 500
                                    OuterMessage.Envelope.Builder subBuilder = null;
                                    if ((presentBits & 4) == 4) {
                                        OuterMessage.Envelope val = dome;
                                        subBuilder = (OuterMessage.Envelope.Builder) val.a(
                                                ab.g.NEW_BUILDER, null, null);
                                        subBuilder.mergeFrom(val);
                                    }
                                    dome = input.readMessage(OuterMessage.Envelope.a().getParserForType(), extensions);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(dome);
                                        dome = (OuterMessage.Envelope) subBuilder.buildPartial();
                                    }
                                    presentBits |= 4;
                                    break;
                                }
                                // Tag 4010 is field 501 (501 << 3 | 2); it uses the same
                                // merge-over-existing steps.
                                case 4010: {            // TOWER = 501
                                    OuterMessage.Envelope.Builder subBuilder = null;
                                    if ((presentBits & 16) == 16) {
                                        OuterMessage.Envelope val = tower;
                                        subBuilder = (OuterMessage.Envelope.Builder) val.a(
                                                ab.g.NEW_BUILDER, null, null);
                                        subBuilder.mergeFrom(val);
                                    }
                                    tower = input.readMessage(OuterMessage.Envelope.a().getParserForType(), extensions);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(tower);
                                        tower = (OuterMessage.Envelope) subBuilder.buildPartial();
                                    }
                                    presentBits |= 16;
                                    break;
                                }
                                default: {
                                    // Other tags are handed to parseUnknownField; a false result
                                    // stops merging.
                                    if (!parseUnknownField(tag, input)) {
                                        mergingDone = true;
                                    }
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Parse failures become unchecked exceptions carrying this partly
                            // merged message.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException((new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this));
                        }
                    }
                }
                // $FALL-THROUGH
                case 6:                                     // default instance
                    // Stream merging falls through to here, so a merge returns DEFAULT_INSTANCE
                    // rather than this.
                    return DEFAULT_INSTANCE;

                case 7:                                     // parser
                    // Created only on first request; the second check under the class lock keeps
                    // racing threads from each installing a parser.
                    if (PARSER == null) {
                        synchronized(StructureInfo.class) {
                            if (PARSER == null) {
                                PARSER = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<StructureInfo>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
            }
            // Any ordinal not handled above, that is outside 0 to 7, ends here.
            throw new UnsupportedOperationException();
        }

        static {
            // Runs once at class initialization, after the default instance is created.
            DEFAULT_INSTANCE.makeImmutable();
        }

        public enum StructureType implements Internal.EnumLite {
            STRUCTURE_ANY(0),
            STRUCTURE_TOWER(1),
            STRUCTURE_DOME(2),
            STRUCTURE_CASTLE(3),
            STRUCTURE_SHRINE(4),
            STRUCTURE_TEMPLE(5),
            STRUCTURE_TANK(6);
            /**
             * Lets callers look up constants by number through StructureTypeConverter, which
             * delegates to forNumber.
             */
            private static final Internal.EnumLiteMap<StructureType> internalValueMap = new StructureTypeConverter();
            private final int value;

            @Override
            public final int getNumber() {
                return value;
            }

            /**
             * Returns null for any number outside 0 to 6, e.g. -1 or 7. Stream merging relies on
             * that null to divert unknown values.
             */
            public static StructureType forNumber(int value) {
                switch (value) {
                    case 0:
                        return STRUCTURE_ANY;
                    case 1:
                        return STRUCTURE_TOWER;
                    case 2:
                        return STRUCTURE_DOME;
                    case 3:
                        return STRUCTURE_CASTLE;
                    case 4:
                        return STRUCTURE_SHRINE;
                    case 5:
                        return STRUCTURE_TEMPLE;
                    case 6:
                        return STRUCTURE_TANK;
                }
                return null;
            }

            StructureType(int value) {
                this.value = value;
            }
        }

        public static final class StructureInfoBuilder extends ab.a<StructureInfo, StructureInfoBuilder> implements MessageLiteOrBuilder {
            private StructureInfoBuilder() {
                // The builder starts from the shared default instance.
                super(StructureInfo.DEFAULT_INSTANCE);
            }
        }
    }
}
