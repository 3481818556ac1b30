/*
 * Holds three protobuf-lite message classes, ParkingArea, ParkingConfig and ParkingRule;
 * ParkingConfig nests lists of the other two, and ParkingRule carries two enums. Each class routes
 * serialization, parsing, merging, initialization checks and builder creation through one
 * dynamicMethod switch, which the GeneratedMessageLite runtime calls with a MethodToInvoke value.
 * Optional singular fields record their presence in bitField0_, and both writeTo and
 * getSerializedSize test those bits. Repeated fields start as the shared immutable empty list and
 * are copied into a growable list before a parsed element is added. Each class keeps one frozen
 * default instance and a lazily created parser.
 */
package com.google.android.m4b.maps.batchupdate;

import com.google.android.m4b.maps.batchupdate.RepeatedMessageProto.RepeatedMessage;
import com.google.android.m4b.maps.batchupdate.Search.BatchUpdateRequest;
import com.google.android.m4b.maps.proto.MapsProto.TimeWindow;
import com.google.android.m4b.maps.proto2.Schedules.Schedule;
import com.google.android.m4b.maps.proto2.StringPairProto.StringPair;
import com.google.android.m4b.maps.proto2.TimeRangeProto.TimeRange;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class ParkingProtos {

    /**
     * Message with a single optional Schedule as field 1, held in location; bit 1 of bitField0_
     * records whether it is present.
     */
    public static final class ParkingArea extends GeneratedMessageLite<ParkingArea, ParkingArea.Builder> implements MessageLiteOrBuilder {
        /**
         * Created at most once, on the first GET_PARSER request and under the class lock; volatile
         * so other threads see the fully built parser.
         */
        private static volatile Parser<ParkingArea> PARSER;
        /**
         * Shared empty message, frozen by the static block below; every builder starts from it,
         * and IS_INITIALIZED returns it to signal success.
         */
        private static final ParkingArea defaultInstance = new ParkingArea();
        /**
         * Bit 1 (value 1) is set when location was parsed or merged in; writeTo and
         * getSerializedSize skip field 1 while it is clear.
         */
        private int bitField0_;
        private Schedule location;

        /**
         * Builder seeded from the frozen default instance; the byte-taking constructor is the
         * package-visible entry that NEW_BUILDER uses.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<ParkingArea, Builder> implements MessageLiteOrBuilder {
            private Builder() {
                super(ParkingArea.defaultInstance);
            }

            Builder(byte unused) {
                this();
            }
        }

        private ParkingArea() {
        }

        static {
            // Marks the shared default immutable before any builder or parser uses it, since all
            // of them start from this one instance.
            defaultInstance.makeImmutable();
        }

        @Override
        public final void writeTo(CodedOutputStream output) throws IOException {
            // Field 1 is emitted only when its presence bit is set; a null location with the bit
            // set is written as an empty Schedule instead of failing.
            if ((this.bitField0_ & 1) == 1) {
                output.writeMessage(1, this.location == null ? Schedule.getDefaultInstance() : this.location);
            }
            // Fields that this class does not recognize were kept in unknownFields during parsing
            // and are written after the known ones, so a round trip keeps them.
            this.unknownFields.writeTo(output);
        }

        @Override
        public final int getSerializedSize() {
            // -1 means the size has not been computed yet; once cached, the value is returned
            // unchanged, so fields must not change after the first call or any length prefix built
            // from it goes stale.
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((this.bitField0_ & 1) == 1) {
                Schedule value = this.location == null ? Schedule.getDefaultInstance() : this.location;
                // computeMessageSize adds the tag and length prefix to the nested size; for field
                // 1 the tag takes one byte, so a 5-byte Schedule counts as 1 + 1 + 5 = 7.
                size = 0 + CodedOutputStream.computeMessageSize(1, value);
            }
            size = size + this.unknownFields.getSerializedSize();
            this.memoizedSerializedSize = size;
            return size;
        }

        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            // Single hook through which the lite runtime asks for new instances, initialization
            // checks, freezing, builders, merging, parsing, the default instance and the parser.
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new ParkingArea();
                case IS_INITIALIZED:
                    // No field of this message is checked, so it reports itself initialized on
                    // every call; a non-null return means initialized.
                    return defaultInstance;
                case MAKE_IMMUTABLE:
                    // There is no list to freeze, so making this message immutable needs no work
                    // here.
                    return null;
                case NEW_BUILDER:
                    return new Builder((byte) 0);
                case VISIT:
                    Visitor visitor = (Visitor) arg0;
                    ParkingArea other = (ParkingArea) arg1;
                    this.location = visitor.visitMessage(this.location, other.location);
                    // Only the merge visitor ORs in the other message's presence bits, so after a
                    // merge a location present in either message counts as present here.
                    if (visitor == MergeFromVisitor.INSTANCE) {
                        this.bitField0_ |= other.bitField0_;
                    }
                    return this;
                case MERGE_FROM_STREAM:
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            // A tag packs the field number and wire type as number << 3 | type, so
                            // 10 is field 1 with length-delimited type 2, and 0 marks the end of
                            // input.
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 10:
                                    // An already present location is merged with the one read from the stream.
                                    com.google.android.m4b.maps.proto2.Schedules.Schedule.Builder subBuilder = null;
                                    if ((this.bitField0_ & 1) == 1) {
                                        subBuilder = (Schedule.Builder) this.location.dynamicMethod(MethodToInvoke.NEW_BUILDER, null, null);
                                        subBuilder.mergeFrom(this.location);
                                    }
                                    this.location = input.a(Schedule.getDefaultInstance(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(this.location);
                                        this.location = (Schedule) subBuilder.buildPartial();
                                    }
                                    // The bit is set only after the nested read and merge succeed,
                                    // so an exception in them leaves both location and the bit as
                                    // they were.
                                    this.bitField0_ |= 1;
                                    break;
                                default:
                                    // parseUnknownField stores an unrecognized field in
                                    // unknownFields and returns true; a false result, as for an
                                    // end-group tag, stops the loop.
                                    if (parseUnknownField(tag, input)) {
                                        break;
                                    }
                                    done = true;
                                    break;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Parse failures leave the loop as unchecked exceptions that carry the
                            // partly filled message, so the fields read before the error stay
                            // reachable.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e2) {
                            // Other I/O errors are first turned into
                            // InvalidProtocolBufferException, so both failure paths raise the same
                            // wrapped type.
                            throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    return defaultInstance;
                case GET_DEFAULT_INSTANCE:
                    return defaultInstance;
                case GET_PARSER:
                    // Double-checked locking: the unlocked test avoids synchronizing once the
                    // parser exists, and the second test under the lock keeps two threads from
                    // each creating one.
                    if (PARSER == null) {
                        synchronized (ParkingArea.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(defaultInstance);
                            }
                        }
                    }
                    return PARSER;
                default:
                    // Any MethodToInvoke not handled above is rejected.
                    throw new UnsupportedOperationException();
            }
        }

        public static ParkingArea getDefaultInstance() {
            return defaultInstance;
        }
    }

    /**
     * Message with repeated TimeRange field 1 (rules), optional BatchUpdateRequest field 2
     * (config), repeated ParkingArea field 3 (areas), optional bool field 4 (enabled) and repeated
     * ParkingRule field 5 (ruleSets).
     */
    public static final class ParkingConfig extends GeneratedMessageLite<ParkingConfig, ParkingConfig.Builder> implements MessageLiteOrBuilder {
        private static volatile Parser<ParkingConfig> PARSER;
        private static final ParkingConfig defaultInstance = new ParkingConfig();
        private BatchUpdateRequest config;
        /**
         * Bit 1 marks enabled (field 4) as present and bit 2 marks config (field 2); the repeated
         * fields need no bits, since an empty list means absent.
         */
        private int bitField0_;
        /**
         * Cached result of the IS_INITIALIZED check: -1 not yet known, 0 not initialized, 1
         * initialized.
         */
        private byte memoizedIsInitialized = (byte) -1;
        /**
         * All three lists start as the shared immutable empty list; parsing replaces a list with a
         * mutable copy before adding to it.
         */
        private Internal.ProtobufList<ParkingRule> ruleSets = GeneratedMessageLite.emptyProtobufList();
        private Internal.ProtobufList<TimeRange> rules = GeneratedMessageLite.emptyProtobufList();
        private Internal.ProtobufList<ParkingArea> areas = GeneratedMessageLite.emptyProtobufList();
        private boolean enabled;

        /**
         * Builder seeded from the frozen default instance; NEW_BUILDER reaches it through the
         * byte-taking constructor.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<ParkingConfig, Builder> implements MessageLiteOrBuilder {
            private Builder() {
                super(ParkingConfig.defaultInstance);
            }

            Builder(byte unused) {
                this();
            }
        }

        private ParkingConfig() {
        }

        static {
            defaultInstance.makeImmutable();
        }

        @Override
        public final void writeTo(CodedOutputStream output) throws IOException {
            // Fields are written in ascending number, 1 through 5, and each presence test here
            // mirrors one in getSerializedSize; a mismatch would make the length prefix that a
            // parent writes wrong. i is kept for the field 5 loop at the end.
            int i = 0;
            for (int i2 = 0; i2 < this.rules.size(); i2++) {
                output.writeMessage(1, this.rules.get(i2));
            }
            // config is written only when bit 2 is set; a null config with the bit set is written
            // as the empty default.
            if ((this.bitField0_ & 2) == 2) {
                BatchUpdateRequest value = this.config == null ? BatchUpdateRequest.getDefaultInstance() : this.config;
                output.writeMessage(2, value);
            }
            for (int i3 = 0; i3 < this.areas.size(); i3++) {
                output.writeMessage(3, this.areas.get(i3));
            }
            // enabled is written only when bit 1 is set, so a parsed false is written back while
            // an unset false is omitted.
            if ((this.bitField0_ & 1) == 1) {
                output.writeBool(4, this.enabled);
            }
            while (i < this.ruleSets.size()) {
                output.writeMessage(5, this.ruleSets.get(i));
                i++;
            }
            this.unknownFields.writeTo(output);
        }

        @Override
        public final int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            // Each repeated element is counted with its own tag and length prefix, so three 4-byte
            // rules add 3 × (1 + 1 + 4) = 18 bytes.
            for (int i = 0; i < this.rules.size(); i++) {
                size += CodedOutputStream.computeMessageSize(1, this.rules.get(i));
            }
            if ((this.bitField0_ & 2) == 2) {
                BatchUpdateRequest value = this.config == null ? BatchUpdateRequest.getDefaultInstance() : this.config;
                size += CodedOutputStream.computeMessageSize(2, value);
            }
            for (int i = 0; i < this.areas.size(); i++) {
                size += CodedOutputStream.computeMessageSize(3, this.areas.get(i));
            }
            if ((this.bitField0_ & 1) == 1) {
                // A bool field costs one tag byte plus one value byte, so field 4 adds 2 when
                // present.
                size += CodedOutputStream.computeBoolSize(4, this.enabled);
            }
            int i2 = 0;
            while (i2 < this.ruleSets.size()) {
                size += CodedOutputStream.computeMessageSize(5, this.ruleSets.get(i2));
                i2++;
            }
            size = size + this.unknownFields.getSerializedSize();
            this.memoizedSerializedSize = size;
            return size;
        }

        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new ParkingConfig();
                case IS_INITIALIZED:
                    // The memo cuts repeated checks short: 1 returns success, 0 returns failure,
                    // and only -1 walks the nested messages.
                    byte isInitialized = this.memoizedIsInitialized;
                    if (isInitialized == (byte) 1) {
                        return defaultInstance;
                    }
                    if (isInitialized == (byte) 0) {
                        return null;
                    }
                    // arg0 says whether the outcome may be cached; without caching, the walk runs
                    // again on the next check.
                    boolean shouldMemoize = ((Boolean) arg0).booleanValue();
                    // rules, config and ruleSets are checked in that order, and the first
                    // uninitialized one ends the check with null; areas are not walked here, and
                    // ParkingArea's own check succeeds unconditionally.
                    for (int i = 0; i < this.rules.size(); i++) {
                        if (!this.rules.get(i).isInitialized()) {
                            if (shouldMemoize) {
                                this.memoizedIsInitialized = (byte) 0;
                            }
                            return null;
                        }
                    }
                    // config is checked only when bit 2 is set; an absent config counts as
                    // initialized.
                    if ((this.bitField0_ & 2) == 2
                            && !(this.config == null ? BatchUpdateRequest.getDefaultInstance() : this.config).isInitialized()) {
                        if (shouldMemoize) {
                            this.memoizedIsInitialized = (byte) 0;
                        }
                        return null;
                    }
                    for (int i = 0; i < this.ruleSets.size(); i++) {
                        if (!this.ruleSets.get(i).isInitialized()) {
                            if (shouldMemoize) {
                                this.memoizedIsInitialized = (byte) 0;
                            }
                            return null;
                        }
                    }
                    if (shouldMemoize) {
                        this.memoizedIsInitialized = (byte) 1;
                    }
                    return defaultInstance;
                case MAKE_IMMUTABLE:
                    // Freezes the lists so the finished message cannot gain elements; a later
                    // parse into this instance copies a list again before adding.
                    this.rules.makeImmutable();
                    this.ruleSets.makeImmutable();
                    this.areas.makeImmutable();
                    return null;
                case NEW_BUILDER:
                    return new Builder((byte) 0);
                case VISIT:
                    Visitor visitor = (Visitor) arg0;
                    ParkingConfig other = (ParkingConfig) arg1;
                    // visitBoolean gets each side's presence flag along with its value, so the
                    // visitor can tell an explicit false in other from an unset one.
                    this.enabled = visitor.visitBoolean((this.bitField0_ & 1) == 1, this.enabled, (other.bitField0_ & 1) != 1 ? false : true, other.enabled);
                    this.rules = visitor.visitList(this.rules, other.rules);
                    this.config = visitor.visitMessage(this.config, other.config);
                    this.ruleSets = visitor.visitList(this.ruleSets, other.ruleSets);
                    this.areas = visitor.visitList(this.areas, other.areas);
                    if (visitor == MergeFromVisitor.INSTANCE) {
                        this.bitField0_ |= other.bitField0_;
                    }
                    return this;
                case MERGE_FROM_STREAM:
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 10:
                                    // Lists frozen by makeImmutable, including the shared empty
                                    // list, are copied before adding; an empty list is copied with
                                    // capacity 10, and a frozen list of 4 with room for 8.
                                    if (!this.rules.isModifiable()) {
                                        int size = this.rules.size();
                                        this.rules = this.rules.mutableCopyWithCapacity(size == 0 ? 10 : size * 2);
                                    }
                                    this.rules.add(input.a(TimeRange.getDefaultInstance(), extensionRegistry));
                                    break;
                                case 18:
                                    // As with field 1 of ParkingArea, a second config in the
                                    // stream is merged into the first through a builder;
                                    // buildPartial skips the initialization check, so missing
                                    // required nested fields do not fail the parse.
                                    BatchUpdateRequest.Builder subBuilder = null;
                                    if ((this.bitField0_ & 2) == 2) {
                                        subBuilder = (BatchUpdateRequest.Builder) this.config.dynamicMethod(MethodToInvoke.NEW_BUILDER, null, null);
                                        subBuilder.mergeFrom(this.config);
                                    }
                                    this.config = input.a(BatchUpdateRequest.getDefaultInstance(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(this.config);
                                        this.config = (BatchUpdateRequest) subBuilder.buildPartial();
                                    }
                                    this.bitField0_ |= 2;
                                    break;
                                case 26:
                                    if (!this.areas.isModifiable()) {
                                        int size = this.areas.size();
                                        this.areas = this.areas.mutableCopyWithCapacity(size == 0 ? 10 : size * 2);
                                    }
                                    this.areas.add(input.a(ParkingArea.getDefaultInstance(), extensionRegistry));
                                    break;
                                // Tag 32 is field 4 with varint type 0; the presence bit is set
                                // before the read, so it stays set even if readBool throws.
                                case 32:
                                    this.bitField0_ |= 1;
                                    this.enabled = input.readBool();
                                    break;
                                // Tag 42 is field 5, length-delimited; each occurrence appends one
                                // ParkingRule.
                                case 42:
                                    if (!this.ruleSets.isModifiable()) {
                                        int size = this.ruleSets.size();
                                        this.ruleSets = this.ruleSets.mutableCopyWithCapacity(size == 0 ? 10 : size * 2);
                                    }
                                    this.ruleSets.add(input.a(ParkingRule.getDefaultInstance(), extensionRegistry));
                                    break;
                                default:
                                    if (parseUnknownField(tag, input)) {
                                        break;
                                    }
                                    done = true;
                                    break;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e2) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    return defaultInstance;
                case GET_DEFAULT_INSTANCE:
                    return defaultInstance;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (ParkingConfig.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(defaultInstance);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        /**
         * Returns the frozen shared default instance, which is created when the class loads.
         */
        public static ParkingConfig getDefaultInstance() {
            return defaultInstance;
        }
    }

    /**
     * Message with enum fields 1 (vehicleType_) and 2 (accessType_) held as ints, repeated
     * StringPair field 3, repeated TimeWindow field 4, optional bool field 5 (enabled_) and
     * repeated RepeatedMessage field 6.
     */
    public static final class ParkingRule extends GeneratedMessageLite<ParkingRule, ParkingRule.Builder> implements MessageLiteOrBuilder {
        private static volatile Parser<ParkingRule> PARSER;
        private static final ParkingRule defaultInstance = new ParkingRule();
        /**
         * Holds the wire number, not the enum constant; writeTo and getSerializedSize use the
         * number directly.
         */
        private int accessType_;
        /**
         * Bit 1 marks vehicleType_ present, bit 2 marks accessType_ and bit 4 marks enabled_.
         */
        private int bitField0_;
        private boolean enabled_;
        private int vehicleType_;
        private byte memoizedIsInitialized = (byte) -1;
        private Internal.ProtobufList<StringPair> options_ = GeneratedMessageLite.emptyProtobufList();
        private Internal.ProtobufList<TimeWindow> windows_ = GeneratedMessageLite.emptyProtobufList();
        private Internal.ProtobufList<RepeatedMessage> restrictions_ = GeneratedMessageLite.emptyProtobufList();

        /**
         * Builder seeded from the frozen default instance; NEW_BUILDER reaches it through the
         * byte-taking constructor.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<ParkingRule, Builder> implements MessageLiteOrBuilder {
            private Builder() {
                super(ParkingRule.defaultInstance);
            }

            Builder(byte unused) {
                this();
            }
        }

        /**
         * Wire numbers 0 to 2; forNumber returns null for any other number, which callers treat as
         * an unknown value.
         */
        public enum AccessType implements Internal.EnumLite {
            STANDARD(0),
            VALET(1),
            PERMIT(2);

            /**
             * Shared lookup object that hands wire numbers to forNumber; it is set once, in the
             * static block.
             */
            private static final Internal.EnumLiteMap<AccessType> internalValueMap;
            private final int value;

            @Override
            public final int getNumber() {
                return this.value;
            }

            /**
             * 0 gives STANDARD, 1 VALET and 2 PERMIT; any other number, such as 3 or -1, gives
             * null.
             */
            public static AccessType forNumber(int value) {
                switch (value) {
                    case 0:
                        return STANDARD;
                    case 1:
                        return VALET;
                    case 2:
                        return PERMIT;
                    default:
                        return null;
                }
            }

            static {
                internalValueMap = new AccessTypeMap();
            }

            private AccessType(int value) {
                this.value = value;
            }
        }

        /**
         * Wire numbers 0 to 3, with the same null-for-unknown rule in forNumber.
         */
        public enum VehicleType implements Internal.EnumLite {
            ANY(0),
            CAR(1),
            MOTORCYCLE(2),
            TRUCK(3);

            private static final Internal.EnumLiteMap<VehicleType> internalValueMap;
            private final int value;

            @Override
            public final int getNumber() {
                return this.value;
            }

            /**
             * 0 gives ANY, 1 CAR, 2 MOTORCYCLE and 3 TRUCK; any other number gives null.
             */
            public static VehicleType forNumber(int value) {
                switch (value) {
                    case 0:
                        return ANY;
                    case 1:
                        return CAR;
                    case 2:
                        return MOTORCYCLE;
                    case 3:
                        return TRUCK;
                    default:
                        return null;
                }
            }

            static {
                internalValueMap = new VehicleTypeMap();
            }

            private VehicleType(int value) {
                this.value = value;
            }
        }

        private ParkingRule() {
        }

        static {
            defaultInstance.makeImmutable();
        }

        @Override
        public final void writeTo(CodedOutputStream output) throws IOException {
            // Output follows field numbers 1 through 6; i serves the field 4 loop and is then
            // reset for field 6.
            int i = 0;
            // Each enum field is written from its stored number only while its presence bit, 1 or
            // 2, is set.
            if ((this.bitField0_ & 1) == 1) {
                output.b(1, this.vehicleType_);
            }
            if ((this.bitField0_ & 2) == 2) {
                output.b(2, this.accessType_);
            }
            for (int i2 = 0; i2 < this.options_.size(); i2++) {
                output.writeMessage(3, this.options_.get(i2));
            }
            while (i < this.windows_.size()) {
                output.writeMessage(4, this.windows_.get(i));
                i++;
            }
            // enabled_ is written only with bit 4 set, so an unset false is omitted while a parsed
            // false is kept.
            if ((this.bitField0_ & 4) == 4) {
                output.writeBool(5, this.enabled_);
            }
            for (i = 0; i < this.restrictions_.size(); i++) {
                output.writeMessage(6, this.restrictions_.get(i));
            }
            this.unknownFields.writeTo(output);
        }

        @Override
        public final int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((this.bitField0_ & 1) == 1) {
                size = 0 + CodedOutputStream.k(1, this.vehicleType_);
            }
            if ((this.bitField0_ & 2) == 2) {
                size += CodedOutputStream.k(2, this.accessType_);
            }
            // size is copied into size2 before it is reused as a loop counter, so the running
            // total moves from size to size2 to i across the loops; a change to either loop must
            // keep that hand-off or the enum bytes are dropped.
            int size2 = size;
            for (size = 0; size < this.options_.size(); size++) {
                size2 += CodedOutputStream.computeMessageSize(3, this.options_.get(size));
            }
            int i = size2;
            for (size = 0; size < this.windows_.size(); size++) {
                i += CodedOutputStream.computeMessageSize(4, this.windows_.get(size));
            }
            if ((this.bitField0_ & 4) == 4) {
                i += CodedOutputStream.computeBoolSize(5, this.enabled_);
            }
            for (int i2 = 0; i2 < this.restrictions_.size(); i2++) {
                i += CodedOutputStream.computeMessageSize(6, this.restrictions_.get(i2));
            }
            i += this.unknownFields.getSerializedSize();
            this.memoizedSerializedSize = i;
            return i;
        }

        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new ParkingRule();
                case IS_INITIALIZED:
                    // Same memo scheme as ParkingConfig; windows_ and then restrictions_ are
                    // walked, while options_ is not.
                    byte isInitialized = this.memoizedIsInitialized;
                    if (isInitialized == (byte) 1) {
                        return defaultInstance;
                    }
                    if (isInitialized == (byte) 0) {
                        return null;
                    }
                    boolean shouldMemoize = ((Boolean) arg0).booleanValue();
                    for (int i = 0; i < this.windows_.size(); i++) {
                        if (!this.windows_.get(i).isInitialized()) {
                            if (shouldMemoize) {
                                this.memoizedIsInitialized = (byte) 0;
                            }
                            return null;
                        }
                    }
                    for (int i = 0; i < this.restrictions_.size(); i++) {
                        if (!this.restrictions_.get(i).isInitialized()) {
                            if (shouldMemoize) {
                                this.memoizedIsInitialized = (byte) 0;
                            }
                            return null;
                        }
                    }
                    if (shouldMemoize) {
                        this.memoizedIsInitialized = (byte) 1;
                    }
                    return defaultInstance;
                case MAKE_IMMUTABLE:
                    // Freezes all three lists so the finished message cannot gain elements.
                    this.options_.makeImmutable();
                    this.windows_.makeImmutable();
                    this.restrictions_.makeImmutable();
                    return null;
                case NEW_BUILDER:
                    return new Builder((byte) 0);
                case VISIT:
                    Visitor visitor = (Visitor) arg0;
                    ParkingRule other = (ParkingRule) arg1;
                    // visitInt gets each side's presence flag with its value, so an unset 0 in
                    // other can be told apart from an explicit 0.
                    this.vehicleType_ = visitor.visitInt((this.bitField0_ & 1) == 1, this.vehicleType_, (other.bitField0_ & 1) == 1, other.vehicleType_);
                    this.accessType_ = visitor.visitInt((this.bitField0_ & 2) == 2, this.accessType_, (other.bitField0_ & 2) == 2, other.accessType_);
                    this.options_ = visitor.visitList(this.options_, other.options_);
                    this.windows_ = visitor.visitList(this.windows_, other.windows_);
                    this.enabled_ = visitor.visitBoolean((this.bitField0_ & 4) == 4, this.enabled_, (other.bitField0_ & 4) != 4 ? false : true, other.enabled_);
                    this.restrictions_ = visitor.visitList(this.restrictions_, other.restrictions_);
                    if (visitor == MergeFromVisitor.INSTANCE) {
                        this.bitField0_ |= other.bitField0_;
                    }
                    return this;
                case MERGE_FROM_STREAM:
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // Tag 8 is field 1 as a varint; likewise 16 is field 2 and 40 is
                                // field 5.
                                case 8:
                                    // Unrecognized enum numbers are kept as unknown varint fields.
                                    int rawValue = input.n();
                                    if (VehicleType.forNumber(rawValue) != null) {
                                        this.bitField0_ |= 1;
                                        this.vehicleType_ = rawValue;
                                        break;
                                    }
                                    // mergeVarintField files the rejected number under field 1 in
                                    // unknownFields, so writeTo still emits it while bit 1 stays
                                    // clear and vehicleType_ keeps its earlier value.
                                    super.mergeVarintField(1, rawValue);
                                    break;
                                case 16:
                                    rawValue = input.n();
                                    if (VehicleType.forNumber(rawValue) != null) {
                                        this.bitField0_ |= 2;
                                        this.accessType_ = rawValue;
                                        break;
                                    }
                                    // A rejected number is filed under field 2 in unknownFields,
                                    // leaving bit 2 and accessType_ unchanged.
                                    super.mergeVarintField(2, rawValue);
                                    break;
                                case 26:
                                    if (!this.options_.isModifiable()) {
                                        int size = this.options_.size();
                                        this.options_ = this.options_.mutableCopyWithCapacity(size == 0 ? 10 : size * 2);
                                    }
                                    this.options_.add(input.a(StringPair.getDefaultInstance(), extensionRegistry));
                                    break;
                                case 34:
                                    if (!this.windows_.isModifiable()) {
                                        int size = this.windows_.size();
                                        this.windows_ = this.windows_.mutableCopyWithCapacity(size == 0 ? 10 : size * 2);
                                    }
                                    this.windows_.add(input.a(TimeWindow.getDefaultInstance(), extensionRegistry));
                                    break;
                                // Bit 4 is set before the read, as for field 4 in ParkingConfig.
                                case 40:
                                    this.bitField0_ |= 4;
                                    this.enabled_ = input.readBool();
                                    break;
                                case 50:
                                    if (!this.restrictions_.isModifiable()) {
                                        int size = this.restrictions_.size();
                                        this.restrictions_ = this.restrictions_.mutableCopyWithCapacity(size == 0 ? 10 : size * 2);
                                    }
                                    // Each tag 50 appends one RepeatedMessage, after the same
                                    // copy-on-first-add step as the other repeated fields.
                                    this.restrictions_.add(input.a(RepeatedMessage.getDefaultInstance(), extensionRegistry));
                                    break;
                                default:
                                    if (parseUnknownField(tag, input)) {
                                        break;
                                    }
                                    done = true;
                                    break;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e2) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    return defaultInstance;
                case GET_DEFAULT_INSTANCE:
                    return defaultInstance;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (ParkingRule.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(defaultInstance);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        public static ParkingRule getDefaultInstance() {
            return defaultInstance;
        }
    }
}
