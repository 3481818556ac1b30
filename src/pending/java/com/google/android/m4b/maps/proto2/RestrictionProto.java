/*
 * Defines a lite protocol buffer message, Restriction, with the enums its integer fields are
 * checked against. The method a(...) dispatches on the ordinal of ab.g. It can check nested
 * messages, merge another instance through a visitor, parse a CodedInputStream into this instance,
 * freeze the repeated lists, or return a new instance, a builder, the default instance or a lazily
 * built parser. writeTo and getSerializedSize walk the same fields in field-number order, so the
 * cached size must match the bytes written. The presence bits in bitField0 are shared by parsing,
 * merging, checking, writing and sizing.
 */
package com.google.android.m4b.maps.proto2;

import com.google.android.m4b.maps.copyright.Copyright;
import com.google.protobuf.ab;
import com.google.protobuf.Internal;
import com.google.protobuf.aj;
import com.google.protobuf.am;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import java.io.IOException;

/**
 * Holder class; the only type shown inside it is the Restriction message with its enums and
 * builder.
 */
public final class RestrictionProto {

    /**
     * Message whose presence of scalar and single-message fields is tracked in bitField0: 1 scope,
     * 2 style, 4 condition, 8 geometry, 16 restrictionType, 32 exception, 64 location, 128 extra.
     * Repeated fields carry no bit.
     */
    public static final class Restriction extends com.google.protobuf.ab<Restriction, Restriction.Builder> implements com.google.protobuf.MessageLiteOrBuilder {
        /**
         * Volatile so that the double-checked creation in case 7 publishes a fully built parser to
         * other threads.
         */
        private static volatile Parser<Restriction> PARSER;
        /**
         * Turns a stored int into a TravelMode and returns TRAVEL_ANY when forNumber rejects the
         * number.
         */
        private static final Internal.ListAdapter.Converter<Integer, TravelMode> TRAVEL_MODES_CONVERTER = new TravelModeObjectConverter();
        /**
         * Shared instance built and frozen in the static block; parse, case 6 and every Builder
         * hand it out or start from it.
         */
        private static final Restriction DEFAULT_INSTANCE;
        private int bitField0;
        /**
         * Field 1, repeated; it has no presence bit, and case 3 freezes it.
         */
        private com.google.protobuf.am<TimeRangeProto.TimeRange> conditions;
        /**
         * Field 2, guarded by bit 1; parsing stores only numbers that RestrictionType.forNumber
         * accepts.
         */
        private int scope;
        /**
         * Field 3 as raw ints; parsing appends only numbers that TravelMode.forNumber accepts,
         * from both the packed and the unpacked form.
         */
        private com.google.protobuf.aj travelModes;
        /**
         * Field 4, guarded by bit 2; parsing keeps only 0 to 3.
         */
        private int style;
        /**
         * Field 6, guarded by bit 64.
         */
        private Copyright location;
        /**
         * Field 5, guarded by bit 8.
         */
        private Schedules.Schedule geometry;
        /**
         * Field 7, guarded by bit 4.
         */
        private TimeRangeProto.TimeRange condition;
        /**
         * Field 9, guarded by bit 32.
         */
        private TimeRangeProto.TimeRange exception;
        /**
         * Field 8, guarded by bit 16; parsing keeps only 0 or 1, the numbers Scope2 knows.
         */
        private int restrictionType;
        /**
         * Field 500, guarded by bit 128.
         */
        private OuterMessage.Envelope extra;
        /**
         * Result of the check in case 0: -1 not yet known, 0 failed, 1 passed.
         */
        private byte memoizedIsInitialized;

        /**
         * Fresh instance with empty lists and no presence bits set, so scope is reported as 17
         * until field 2 is read.
         */
        private Restriction() {
            // Starts as -1 so that the first check in case 0 runs in full.
            this.memoizedIsInitialized = (byte) -1;
            this.conditions = D();
            // Scope defaults to TRAVEL_MOTOR_VEHICLE's number even though field 2 is validated
            // against RestrictionType when parsed; both enums happen to use 17.
            this.scope = TravelMode.TRAVEL_MOTOR_VEHICLE.number;
            this.travelModes = A();
        }

        /**
         * A single entry point for the generic operations; case 2 changes this instance in place
         * and then falls through to return DEFAULT_INSTANCE, like case 6, and ordinals above 7
         * throw.
         */
        @Override
        protected final Object a(ab.g method, Object arg, Object otherArg) {
            // Each builder holds the earlier value of a singular message field while a repeated
            // occurrence is read, and stays null when the field was not yet present.
            Schedules.Schedule.ScheduleBuilder scheduleBuilder2;
            Copyright.VertexBuilder vertexBuilder4;
            TimeRangeProto.TimeRange.Builder conditionBuilder;
            TimeRangeProto.TimeRange.Builder exceptionBuilder;
            OuterMessage.Envelope.Builder builder;
            // the cases follow the ordinal order of ab.g
            switch (method.ordinal()) {
                // Checks each conditions entry first, then condition, exception and location when
                // their bits are set; geometry and extra are not examined. A stored 1 or 0 skips
                // the scan.
                case 0:
                    // initialization check, memoized when asked to
                    byte isInitialized = this.memoizedIsInitialized;
                    if (isInitialized == 1) {
                        // A non-null return signals "initialized"; null signals a failed check.
                        return DEFAULT_INSTANCE;
                    }
                    if (isInitialized == 0) {
                        return null;
                    }
                    // The caller decides whether the result may be cached; without memoizing, the
                    // same checks run again on the next call.
                    boolean shouldMemoize = ((Boolean) arg).booleanValue();
                    // The first incomplete entry ends the scan, so later entries are not visited.
                    for (int i = 0; i < this.conditions.size(); i++) {
                        if (!this.conditions.get(i).isInitialized()) {
                            if (shouldMemoize) {
                                this.memoizedIsInitialized = (byte) 0;
                            }
                            return null;
                        }
                    }
                    // Sub-messages are checked only when their presence bit is set; an absent one
                    // never makes this message incomplete.
                    if ((this.bitField0 & 4) == 4 && !(this.condition == null ? TimeRangeProto.TimeRange.getDefaultInstance() : this.condition).isInitialized()) {
                        if (shouldMemoize) {
                            this.memoizedIsInitialized = (byte) 0;
                        }
                        return null;
                    }
                    if ((this.bitField0 & 32) == 32 && !(this.exception == null ? TimeRangeProto.TimeRange.getDefaultInstance() : this.exception).isInitialized()) {
                        if (shouldMemoize) {
                            this.memoizedIsInitialized = (byte) 0;
                        }
                        return null;
                    }
                    if ((this.bitField0 & 64) == 64 && !(this.location == null ? Copyright.getDefaultInstance() : this.location).y()) {
                        if (shouldMemoize) {
                            this.memoizedIsInitialized = (byte) 0;
                        }
                        return null;
                    }
                    // A failed check caches 0 only under the same flag, so with the flag false
                    // nothing is stored either way.
                    if (shouldMemoize) {
                        this.memoizedIsInitialized = (byte) 1;
                    }
                    return DEFAULT_INSTANCE;
                case 1:
                    // visit: merges the fields of another message
                    ab.h visitor = (ab.h) arg;
                    // Each field is merged through the visitor; scalars pass both presence flags
                    // so it can decide which value wins.
                    Restriction restriction = (Restriction) otherArg;
                    this.conditions = visitor.a(this.conditions, restriction.conditions);
                    this.scope = visitor.a((this.bitField0 & 1) == 1, this.scope, (restriction.bitField0 & 1) == 1, restriction.scope);
                    this.travelModes = visitor.a(this.travelModes, restriction.travelModes);
                    this.style = visitor.a((this.bitField0 & 2) == 2, this.style, (restriction.bitField0 & 2) == 2, restriction.style);
                    this.condition = visitor.a(this.condition, restriction.condition);
                    this.geometry = visitor.a(this.geometry, restriction.geometry);
                    this.restrictionType = visitor.a((this.bitField0 & 16) == 16, this.restrictionType, (restriction.bitField0 & 16) == 16, restriction.restrictionType);
                    this.exception = visitor.a(this.exception, restriction.exception);
                    this.location = visitor.a(this.location, restriction.location);
                    this.extra = visitor.a(this.extra, restriction.extra);
                    // Presence bits are OR-combined only for this visitor; for others the bits
                    // stay as they were.
                    if (visitor == ab.f.a) {
                        // Only with this visitor does a field present in either message end up
                        // marked present, for example bits 0b00101 | 0b10010 give 0b10111.
                        this.bitField0 |= restriction.bitField0;
                    }
                    // Returns the receiver, so the merge changes this instance rather than
                    // building a new one.
                    return this;
                case 2:
                    // parse from a stream
                    CodedInputStream input = (CodedInputStream) arg;
                    ExtensionRegistryLite registry = (ExtensionRegistryLite) otherArg;
                    // Each recognised tag writes straight into this instance, so an exception
                    // leaves the fields read so far in place.
                    try {
                        boolean done = false;
                        while (!done) {
                            // Tag is field number times 8 plus wire type, for example 16 is field
                            // 2 as a varint and 4002 is field 500 length-delimited; 0 marks end of
                            // input.
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // Tag 10 is field 1, length-delimited; each occurrence appends one
                                // TimeRange read with the given registry.
                                case 10:
                                    // The list is copied into a larger one when it cannot be
                                    // changed, growing to 10 when empty or else doubling, for
                                    // example 10 to 20.
                                    if (!this.conditions.a()) {
                                        am<TimeRangeProto.TimeRange> list = this.conditions;
                                        int size = list.size();
                                        this.conditions = list.c(size == 0 ? 10 : size * 2);
                                    }
                                    this.conditions.add(input.readMessage(TimeRangeProto.TimeRange.getDefaultInstance().getParserForType(), registry));
                                    break;
                                case 16:
                                    int scopeValue = input.readEnum();
                                    // Field 2 is checked against RestrictionType, not TravelMode;
                                    // a number outside that set is kept as an unknown varint under
                                    // field 2 and the presence bit stays clear.
                                    if (RestrictionType.forNumber(scopeValue) == null) {
                                        mergeVarintField(2, scopeValue);
                                    } else {
                                        this.bitField0 |= 1;
                                        this.scope = scopeValue;
                                    }
                                    break;
                                // Tag 24 is field 3 as a single varint.
                                case 24:
                                    if (!this.travelModes.a()) {
                                        com.google.protobuf.aj intList = this.travelModes;
                                        int size2 = intList.size();
                                        this.travelModes = intList.a(size2 == 0 ? 10 : size2 * 2);
                                    }
                                    // Unpacked form: one varint per tag. Numbers outside
                                    // TravelMode go to unknown fields under 3 rather than into the
                                    // list.
                                    int travelMode = input.readEnum();
                                    if (TravelMode.forNumber(travelMode) == null) {
                                        mergeVarintField(3, travelMode);
                                    } else {
                                        this.travelModes.d(travelMode);
                                    }
                                    break;
                                // Tag 26 is field 3 with a length prefix, holding many varints in
                                // one run.
                                case 26:
                                    // packed travel modes
                                    if (!this.travelModes.a()) {
                                        com.google.protobuf.aj intList2 = this.travelModes;
                                        int size3 = intList2.size();
                                        this.travelModes = intList2.a(size3 == 0 ? 10 : size3 * 2);
                                    }
                                    // Packed form: the length prefix becomes a temporary limit so
                                    // the loop reads only this field's bytes; the old limit must
                                    // be restored afterwards or later fields would be cut off.
                                    int oldLimit = input.pushLimit(input.readRawVarint32());
                                    // For example a prefix of 3 covering the bytes for 17 (one
                                    // byte) and 273 (two bytes) adds two entries and leaves 0
                                    // bytes until the limit.
                                    while (input.getBytesUntilLimit() > 0) {
                                        int packedTravelMode = input.readEnum();
                                        if (TravelMode.forNumber(packedTravelMode) == null) {
                                            mergeVarintField(3, packedTravelMode);
                                        } else {
                                            this.travelModes.d(packedTravelMode);
                                        }
                                    }
                                    input.popLimit(oldLimit);
                                    break;
                                // Tag 32 is field 4; a number such as 5 is outside Style, so it is
                                // kept under unknown field 4 and bit 2 stays clear.
                                case 32:
                                    int styleValue = input.readEnum();
                                    if (Style.forNumber(styleValue) == null) {
                                        mergeVarintField(4, styleValue);
                                    } else {
                                        this.bitField0 |= 2;
                                        this.style = styleValue;
                                    }
                                    break;
                                case 42:
                                    // When field 5 appears again, the new value is merged into the
                                    // earlier one instead of replacing it; the same pattern
                                    // applies to fields 6, 7, 9 and 500.
                                    if ((this.bitField0 & 8) == 8) {
                                        Schedules.Schedule schedule = this.geometry;
                                        // The earlier value is copied into a fresh builder before
                                        // the field is overwritten by the new read.
                                        ab.a mergeBuilder = (ab.a) schedule.a(ab.g.NEW_BUILDER, null, null);
                                        mergeBuilder.a(schedule);
                                        scheduleBuilder2 = (Schedules.Schedule.ScheduleBuilder) mergeBuilder;
                                    } else {
                                        scheduleBuilder2 = null;
                                    }
                                    // The new occurrence is parsed on its own and then merged on
                                    // top of the copy: values set in the later occurrence replace
                                    // earlier ones, and values it leaves unset keep the earlier
                                    // values.
                                    this.geometry = input.readMessage(Schedules.Schedule.getDefaultInstance().getParserForType(), registry);
                                    if (scheduleBuilder2 != null) {
                                        scheduleBuilder2.a(this.geometry);
                                        this.geometry = (Schedules.Schedule) scheduleBuilder2.e();
                                    }
                                    // The bit is set whether or not this was the first occurrence,
                                    // so a repeated field 5 stays marked present.
                                    this.bitField0 |= 8;
                                    break;
                                // Tag 50 is field 6, the location, under bit 64.
                                case 50:
                                    if ((this.bitField0 & 64) == 64) {
                                        Copyright copyright = this.location;
                                        ab.a mergeBuilder = (ab.a) copyright.a(ab.g.NEW_BUILDER, null, null);
                                        mergeBuilder.a(copyright);
                                        vertexBuilder4 = (Copyright.VertexBuilder) mergeBuilder;
                                    } else {
                                        vertexBuilder4 = null;
                                    }
                                    this.location = input.readMessage(Copyright.getDefaultInstance().getParserForType(), registry);
                                    if (vertexBuilder4 != null) {
                                        vertexBuilder4.a(this.location);
                                        this.location = (Copyright) vertexBuilder4.a();
                                    }
                                    this.bitField0 |= 64;
                                    break;
                                // Tag 58 is field 7, the condition, under bit 4.
                                case 58:
                                    if ((this.bitField0 & 4) == 4) {
                                        TimeRangeProto.TimeRange timeRange = this.condition;
                                        ab.a mergeBuilder = (ab.a) timeRange.a(ab.g.NEW_BUILDER, null, null);
                                        mergeBuilder.mergeFrom(timeRange);
                                        conditionBuilder = (TimeRangeProto.TimeRange.Builder) mergeBuilder;
                                    } else {
                                        conditionBuilder = null;
                                    }
                                    this.condition = input.readMessage(TimeRangeProto.TimeRange.getDefaultInstance().getParserForType(), registry);
                                    if (conditionBuilder != null) {
                                        conditionBuilder.mergeFrom(this.condition);
                                        this.condition = (TimeRangeProto.TimeRange) conditionBuilder.buildPartial();
                                    }
                                    this.bitField0 |= 4;
                                    break;
                                // Tag 64 is field 8 as a varint.
                                case 64:
                                    int restrictionTypeValue = input.readEnum();
                                    // Field 8 is checked against Scope2, so only 0 and 1 set the
                                    // presence bit.
                                    if (Scope2.forNumber(restrictionTypeValue) == null) {
                                        mergeVarintField(8, restrictionTypeValue);
                                    } else {
                                        this.bitField0 |= 16;
                                        this.restrictionType = restrictionTypeValue;
                                    }
                                    break;
                                // Tag 74 is field 9, the exception, under bit 32.
                                case 74:
                                    if ((this.bitField0 & 32) == 32) {
                                        TimeRangeProto.TimeRange timeRange2 = this.exception;
                                        ab.a mergeBuilder = (ab.a) timeRange2.a(ab.g.NEW_BUILDER, null, null);
                                        mergeBuilder.mergeFrom(timeRange2);
                                        exceptionBuilder = (TimeRangeProto.TimeRange.Builder) mergeBuilder;
                                    } else {
                                        exceptionBuilder = null;
                                    }
                                    this.exception = input.readMessage(TimeRangeProto.TimeRange.getDefaultInstance().getParserForType(), registry);
                                    if (exceptionBuilder != null) {
                                        exceptionBuilder.mergeFrom(this.exception);
                                        this.exception = (TimeRangeProto.TimeRange) exceptionBuilder.buildPartial();
                                    }
                                    this.bitField0 |= 32;
                                    break;
                                // Tag 4002 is 500 * 8 + 2, field 500 length-delimited, under bit
                                // 128.
                                case 4002:
                                    if ((this.bitField0 & 128) == 128) {
                                        OuterMessage.Envelope envelope = this.extra;
                                        ab.a mergeBuilder = (ab.a) envelope.a(ab.g.NEW_BUILDER, null, null);
                                        mergeBuilder.mergeFrom(envelope);
                                        builder = (OuterMessage.Envelope.Builder) mergeBuilder;
                                    } else {
                                        builder = null;
                                    }
                                    this.extra = input.readMessage(OuterMessage.Envelope.getDefaultInstance().getParserForType(), registry);
                                    if (builder != null) {
                                        builder.mergeFrom(this.extra);
                                        this.extra = (OuterMessage.Envelope) builder.buildPartial();
                                    }
                                    this.bitField0 |= 128;
                                    break;
                                default:
                                    // Fields this class does not know are handed on; a false
                                    // result, such as an end-group tag, stops parsing.
                                    if (!parseUnknownField(tag, input)) {
                                        done = true;
                                    }
                                    break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Parse errors are wrapped as unchecked exceptions carrying this partially
                        // read message.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e2) {
                        // Other I/O failures are first turned into an
                        // InvalidProtocolBufferException with the same message, so callers see a
                        // single exception type.
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                    }
                    // fall through
                case 6:
                    // default instance
                    return DEFAULT_INSTANCE;
                // Freezes both repeated lists so later adds are rejected.
                case 3:
                    // make immutable
                    this.conditions.b();
                    this.travelModes.b();
                    return null;
                case 4:
                    // new mutable instance
                    return new Restriction();
                case 5:
                    // new builder
                    return new Builder((byte) 0);
                // Double-checked locking: the lock is taken only while PARSER is still null, and
                // the second check stops two threads from each creating one.
                case 7:
                    // parser
                    if (PARSER == null) {
                        synchronized (Restriction.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                // Any ordinal not handled above is rejected.
                default:
                    throw new UnsupportedOperationException();
            }
        }

        /**
         * Writes fields in field-number order from 1 to 500, then the unknown fields kept during
         * parsing; empty lists write nothing, and a set bit with a null message writes that type's
         * default instance.
         */
        @Override
        public final void writeTo(CodedOutputStream output) throws IOException {
            for (int i = 0; i < this.conditions.size(); i++) {
                output.writeMessage(1, this.conditions.get(i));
            }
            // writeInt32 gives the same varint bytes as an enum write, so the computeEnumSize used
            // when sizing counts the same length.
            if ((this.bitField0 & 1) == 1) {
                output.writeInt32(2, this.scope);
            }
            for (int i = 0; i < this.travelModes.size(); i++) {
                // Travel modes are written unpacked, one tag per entry, matching the size computed
                // in b().
                output.writeInt32(3, this.travelModes.b(i));
            }
            if ((this.bitField0 & 2) == 2) {
                output.writeInt32(4, this.style);
            }
            if ((this.bitField0 & 8) == 8) {
                output.writeMessage(5, this.geometry == null ? Schedules.Schedule.getDefaultInstance() : this.geometry);
            }
            if ((this.bitField0 & 64) == 64) {
                output.writeMessage(6, this.location == null ? Copyright.getDefaultInstance() : this.location);
            }
            if ((this.bitField0 & 4) == 4) {
                output.writeMessage(7, this.condition == null ? TimeRangeProto.TimeRange.getDefaultInstance() : this.condition);
            }
            if ((this.bitField0 & 16) == 16) {
                output.writeInt32(8, this.restrictionType);
            }
            if ((this.bitField0 & 32) == 32) {
                output.writeMessage(9, this.exception == null ? TimeRangeProto.TimeRange.getDefaultInstance() : this.exception);
            }
            if ((this.bitField0 & 128) == 128) {
                output.writeMessage(500, this.extra == null ? OuterMessage.Envelope.getDefaultInstance() : this.extra);
            }
            this.unknownFields.writeTo(output);
        }

        @Override
        public final int getSerializedSize() {
            // The size is cached in memoizedSerializedSize; -1 means not yet computed. Must agree with what a(t)
            // writes.
            int memoizedSize = this.memoizedSerializedSize;
            if (memoizedSize != -1) {
                return memoizedSize;
            }
            // For example a field 1 entry whose body is 2 bytes adds 1 tag byte, 1 length byte and
            // 2 body bytes, 4 in all.
            int fieldsSize = 0;
            for (int i = 0; i < this.conditions.size(); i++) {
                fieldsSize += CodedOutputStream.computeMessageSize(1, this.conditions.get(i));
            }
            if ((this.bitField0 & 1) == 1) {
                // For example scope 17 costs 2 bytes (tag 16 plus one varint byte), while 273
                // costs 3.
                fieldsSize += CodedOutputStream.computeEnumSize(2, this.scope);
            }
            // Tags are left out here because tag 24 always takes exactly one byte and is added
            // once per entry below.
            int travelModesSize = 0;
            for (int i = 0; i < this.travelModes.size(); i++) {
                travelModesSize += CodedOutputStream.computeEnumSizeNoTag(this.travelModes.b(i));
            }
            // Each unpacked travel mode costs its varint length plus one tag byte, for example
            // three entries of 273 cost 3*2 + 3 = 9 bytes.
            int size = fieldsSize + travelModesSize + (this.travelModes.size() * 1);
            if ((this.bitField0 & 2) == 2) {
                size += CodedOutputStream.computeEnumSize(4, this.style);
            }
            if ((this.bitField0 & 8) == 8) {
                size += CodedOutputStream.computeMessageSize(5, this.geometry == null ? Schedules.Schedule.getDefaultInstance() : this.geometry);
            }
            if ((this.bitField0 & 64) == 64) {
                size += CodedOutputStream.computeMessageSize(6, this.location == null ? Copyright.getDefaultInstance() : this.location);
            }
            if ((this.bitField0 & 4) == 4) {
                size += CodedOutputStream.computeMessageSize(7, this.condition == null ? TimeRangeProto.TimeRange.getDefaultInstance() : this.condition);
            }
            if ((this.bitField0 & 16) == 16) {
                size += CodedOutputStream.computeEnumSize(8, this.restrictionType);
            }
            if ((this.bitField0 & 32) == 32) {
                size += CodedOutputStream.computeMessageSize(9, this.exception == null ? TimeRangeProto.TimeRange.getDefaultInstance() : this.exception);
            }
            // Tag 4002 needs two varint bytes, and computeMessageSize counts them along with the
            // length prefix and the body.
            int totalSize = size + ((this.bitField0 & 128) == 128 ? CodedOutputStream.computeMessageSize(500, this.extra == null ? OuterMessage.Envelope.getDefaultInstance() : this.extra) : 0) + this.unknownFields.getSerializedSize();
            this.memoizedSerializedSize = totalSize;
            return totalSize;
        }

        static {
            // The default instance is built once at class load; x() is invoked on it before it is
            // handed out.
            Restriction restriction = new Restriction();
            // The field is assigned before freezing, so DEFAULT_INSTANCE is never null once the
            // class has loaded.
            DEFAULT_INSTANCE = restriction;
            // Freezes the shared instance before any caller can reach it, since every Builder
            // starts from it.
            restriction.makeImmutable();
        }

        /**
         * Builder that starts from the shared default instance.
         */
        public static final class Builder extends ab.a<Restriction, Builder> implements com.google.protobuf.MessageLiteOrBuilder {
            /**
             * Every builder starts from the shared default instance rather than from a blank
             * message.
             */
            private Builder() {
                super(Restriction.DEFAULT_INSTANCE);
            }

            /**
             * Package-visible constructor used by case 5; the byte argument is ignored.
             */
            Builder(byte b) {
                this();
            }
        }

        /**
         * Numbers come in separate runs, 17 to 19, 273 to 280, 289 to 291 and 305 to 308, and are
         * checked against field 2 during parsing.
         */
        public enum RestrictionType implements Internal.EnumLite {
            RESTRICTION_TRAVEL_RESTRICTED(17),
            RESTRICTION_ILLEGAL(273),
            RESTRICTION_PHYSICAL(274),
            RESTRICTION_LOGICAL(275),
            RESTRICTION_GATE(276),
            RESTRICTION_CONSTRUCTION(277),
            RESTRICTION_SEASONAL_CLOSURE(278),
            RESTRICTION_PRIVATE(279),
            RESTRICTION_WRONG_WAY(280),
            RESTRICTION_PAYMENT_REQUIRED(18),
            RESTRICTION_TOLL_BOOTH(289),
            RESTRICTION_USAGE_FEE_REQUIRED(290),
            RESTRICTION_ENTRANCE_FEE_REQUIRED(291),
            RESTRICTION_ADVISORY(19),
            RESTRICTION_HIGH_CRIME(305),
            RESTRICTION_POLITICALLY_SENSITIVE(306),
            RESTRICTION_DISTURBED_BY_MAINTENANCE(307),
            RESTRICTION_CHECKPOINT(308);
            
            private final int number;
            /**
             * Lookup table that delegates to forNumber, so it returns the same constants and the
             * same nulls.
             */
            private static final Internal.EnumLiteMap<RestrictionType> CONVERTER = new RestrictionTypeConverter();

            /**
             * Maps a wire number to a constant, returning null for unknown numbers so callers can
             * keep them as unknown fields.
             */
            public static RestrictionType forNumber(int i) {
                // Ordered by number rather than by declaration; for example 288 and 304 fall in
                // the gaps between runs and return null.
                switch (i) {
                    case 17:
                        return RESTRICTION_TRAVEL_RESTRICTED;
                    case 18:
                        return RESTRICTION_PAYMENT_REQUIRED;
                    case 19:
                        return RESTRICTION_ADVISORY;
                    case 273:
                        return RESTRICTION_ILLEGAL;
                    case 274:
                        return RESTRICTION_PHYSICAL;
                    case 275:
                        return RESTRICTION_LOGICAL;
                    case 276:
                        return RESTRICTION_GATE;
                    case 277:
                        return RESTRICTION_CONSTRUCTION;
                    case 278:
                        return RESTRICTION_SEASONAL_CLOSURE;
                    case 279:
                        return RESTRICTION_PRIVATE;
                    case 280:
                        return RESTRICTION_WRONG_WAY;
                    case 289:
                        return RESTRICTION_TOLL_BOOTH;
                    case 290:
                        return RESTRICTION_USAGE_FEE_REQUIRED;
                    case 291:
                        return RESTRICTION_ENTRANCE_FEE_REQUIRED;
                    case 305:
                        return RESTRICTION_HIGH_CRIME;
                    case 306:
                        return RESTRICTION_POLITICALLY_SENSITIVE;
                    case 307:
                        return RESTRICTION_DISTURBED_BY_MAINTENANCE;
                    case 308:
                        return RESTRICTION_CHECKPOINT;
                    default:
                        return null;
                }
            }

            @Override
            public final int getNumber() {
                return this.number;
            }

            RestrictionType(int i) {
                this.number = i;
            }
        }

        /**
         * Shares 17 to 19 and 273 to 280 with RestrictionType, but also has 0 and 281 and lacks
         * 289 and above.
         */
        public enum TravelMode implements Internal.EnumLite {
            /**
             * Number 0 is also what TravelModeObjectConverter falls back to for numbers forNumber
             * rejects.
             */
            TRAVEL_ANY(0),
            TRAVEL_MOTOR_VEHICLE(17),
            TRAVEL_AUTO(273),
            TRAVEL_CARPOOL(274),
            TRAVEL_MOTORCYCLE(275),
            TRAVEL_BUS(276),
            TRAVEL_TRUCK(277),
            TRAVEL_DELIVERY(278),
            TRAVEL_TAXI(279),
            TRAVEL_EMERGENCY(280),
            TRAVEL_THROUGH_TRAFFIC(281),
            TRAVEL_PEDESTRIAN(18),
            TRAVEL_BICYCLE(19);
            
            private final int number;
            /**
             * Lookup table that delegates to forNumber.
             */
            private static final Internal.EnumLiteMap<TravelMode> CONVERTER = new TravelModeIntConverter();

            /**
             * Returns null outside the listed numbers; 0 maps to TRAVEL_ANY.
             */
            public static TravelMode forNumber(int i) {
                switch (i) {
                    case 0:
                        return TRAVEL_ANY;
                    case 17:
                        return TRAVEL_MOTOR_VEHICLE;
                    case 18:
                        return TRAVEL_PEDESTRIAN;
                    case 19:
                        return TRAVEL_BICYCLE;
                    case 273:
                        return TRAVEL_AUTO;
                    case 274:
                        return TRAVEL_CARPOOL;
                    case 275:
                        return TRAVEL_MOTORCYCLE;
                    case 276:
                        return TRAVEL_BUS;
                    case 277:
                        return TRAVEL_TRUCK;
                    case 278:
                        return TRAVEL_DELIVERY;
                    case 279:
                        return TRAVEL_TAXI;
                    case 280:
                        return TRAVEL_EMERGENCY;
                    case 281:
                        return TRAVEL_THROUGH_TRAFFIC;
                    default:
                        return null;
                }
            }

            @Override
            public final int getNumber() {
                return this.number;
            }

            TravelMode(int i) {
                this.number = i;
            }
        }

        /**
         * Checked against field 4 during parsing; numbers 0 to 3 are contiguous.
         */
        public enum Style implements Internal.EnumLite {
            STYLE_CONTIGUOUS(0),
            STYLE_SINGLE(1),
            STYLE_TURN(2),
            STYLE_IN_OUT(3);
            
            private final int number;
            private static final Internal.EnumLiteMap<Style> CONVERTER = new StyleConverter();

            /**
             * Only 0 to 3 are valid; any other number returns null.
             */
            public static Style forNumber(int i) {
                switch (i) {
                    case 0:
                        return STYLE_CONTIGUOUS;
                    case 1:
                        return STYLE_SINGLE;
                    case 2:
                        return STYLE_TURN;
                    case 3:
                        return STYLE_IN_OUT;
                    default:
                        return null;
                }
            }

            @Override
            public final int getNumber() {
                return this.number;
            }

            Style(int i) {
                this.number = i;
            }
        }

        /**
         * Checked against field 8 during parsing, so restrictionType ends up as 0 or 1 when set
         * from the wire.
         */
        public enum Scope2 implements Internal.EnumLite {
            SCOPE_DIRECTION(0),
            SCOPE_SIDE(1);
            
            private final int number;
            private static final Internal.EnumLiteMap<Scope2> CONVERTER = new ScopeConverter();

            /**
             * Only 0 and 1 are valid; any other number returns null.
             */
            public static Scope2 forNumber(int i) {
                switch (i) {
                    case 0:
                        return SCOPE_DIRECTION;
                    case 1:
                        return SCOPE_SIDE;
                    default:
                        return null;
                }
            }

            @Override
            public final int getNumber() {
                return this.number;
            }

            Scope2(int i) {
                this.number = i;
            }
        }

        /**
         * Returns the frozen instance built in the static block.
         */
        public static Restriction getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }
    }
}
