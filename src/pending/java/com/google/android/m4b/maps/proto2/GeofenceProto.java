/*
 * Defines a message with an optional region message, a transition type stored as an int, and two
 * booleans, along with the code to size, write, parse, merge and check it. Every one of these
 * paths reads or sets bitField0, so a field counts as present only after its bit is set. Parsing
 * sets bits as tags arrive, and size and write then read those same bits. The first size result is
 * cached. One immutable default instance is built at class load and backs the builders and the
 * lazily created parser.
 */
package com.google.android.m4b.maps.proto2;

import com.google.android.m4b.maps.proto2.TimeRangeProto.TimeRange;
import java.io.IOException;

public final class GeofenceProto {

    /**
     * The private constructor is called only from inside this class: by case 4 of the dispatch
     * method and by the static initializer.
     */
    public static final class Geofence extends com.google.protobuf.ab<Geofence, Geofence.GeofenceBuilder> implements com.google.protobuf.MessageLiteOrBuilder {
        private Geofence() {
        }

        /**
         * Wire values 0 to 2; any other number has no constant and forNumber returns null.
         */
        public enum GeofenceTransitionType
                implements com.google.protobuf.Internal.EnumLite {
            /**
             * getNumber returns the constructor argument, so each constant round-trips through
             * forNumber; for example, EXIT_ONLY gives 2, and forNumber(2) gives EXIT_ONLY.
             */
            ENTER_AND_EXIT(0),
            ENTER_ONLY(1),
            EXIT_ONLY(2),
            ;
    
            @Override
            public final int getNumber() { return value; }
    
            /**
             * The parser calls this at tag 32 to decide whether a raw number is stored or kept as
             * unknown; GeofenceTransitionTypeMap also delegates here, so both lookups agree.
             */
            public static GeofenceTransitionType forNumber(int value) {
                switch (value) {
                    case 0: return ENTER_AND_EXIT;
                    case 1: return ENTER_ONLY;
                    case 2: return EXIT_ONLY;
                    default: return null;
                }
            }
    
            /**
             * Built from GeofenceTransitionTypeMap, which calls forNumber, so it accepts exactly
             * the numbers 0 to 2.
             */
            private static final com.google.protobuf.Internal.EnumLiteMap<GeofenceTransitionType> internalValueMap =
                new GeofenceTransitionTypeMap();
    
            private final int value;
    
            private GeofenceTransitionType(int value) {
                this.value = value;
            }
        }

        /**
         * Presence bits: 0x01 region, 0x02 transitionType, 0x04 inside, 0x08 enabled. Bit order
         * differs from field order: transitionType is field 4 but bit 0x02.
         */
        private int bitField0;
        /**
         * Null until a region is parsed or merged in; the write, size and check paths substitute
         * TimeRange's default instance for null.
         */
        private TimeRange region_;
        /**
         * Holds the raw enum number rather than the constant. Its default of 0 matches
         * ENTER_AND_EXIT, so only bit 0x02 tells an unset field from an explicit ENTER_AND_EXIT.
         */
        private int transitionType_;
        private boolean inside_;
        private boolean enabled_;
        /**
         * Tri-state initialization cache: -1 not yet computed, 0 known to fail, 1 known to pass.
         */
        private byte memoizedIsInitialized = -1;
        @Override
        public final void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException
                               {
            // Written by field number 1 to 4, not by bit order, so transitionType goes last.
            if (((bitField0 & 0x00000001) == 0x00000001)) {
                // A set bit with a null region still writes the default instance, which keeps this
                // call in step with the size computed below.
                output.writeMessage(1, region_ == null ? TimeRange.getDefaultInstance() : region_);
            }
            if (((bitField0 & 0x00000004) == 0x00000004)) {
                output.writeBool(2, inside_);
            }
            if (((bitField0 & 0x00000008) == 0x00000008)) {
                output.writeBool(3, enabled_);
            }
            if (((bitField0 & 0x00000002) == 0x00000002)) {
                output.writeInt32(4, transitionType_);
            }
            unknownFields.writeTo(output);
        }

        @Override
        public final int getSerializedSize() {
            // memoizedSerializedSize is -1 until first computed and is never reset here, so fields
            // must not change after the first size query.
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            if (((bitField0 & 0x00000001) == 0x00000001)) {
                // Uses the same null substitution as writeTo; otherwise the cached size and the
                // written bytes could disagree.
                size += com.google.protobuf.CodedOutputStream.computeMessageSize(1, region_ == null ? TimeRange.getDefaultInstance() : region_);
            }
            if (((bitField0 & 0x00000004) == 0x00000004)) {
                size += com.google.protobuf.CodedOutputStream.computeBoolSize(2, inside_);
            }
            if (((bitField0 & 0x00000008) == 0x00000008)) {
                size += com.google.protobuf.CodedOutputStream.computeBoolSize(3, enabled_);
            }
            if (((bitField0 & 0x00000002) == 0x00000002)) {
                // The enum goes through t.k as field 4, while write uses output.b; both take the
                // stored int number.
                size += com.google.protobuf.CodedOutputStream.computeEnumSize(4, transitionType_);
            }
            // Example: with inside and enabled set and transitionType 1, each bool costs a
            // one-byte tag plus one byte and the enum two bytes, giving 2 + 2 + 2 = 6 before
            // unknown fields.
            size += unknownFields.getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Both constructors start from DEFAULT_INSTANCE; the byte-argument one is what case 5 of
         * the dispatch method returns.
         */
        public static final class GeofenceBuilder extends
                com.google.protobuf.ab.a<
                    Geofence, GeofenceBuilder>
                implements
                com.google.protobuf.MessageLiteOrBuilder {
            private GeofenceBuilder() {
                super(DEFAULT_INSTANCE);
            }

            GeofenceBuilder(byte unused) {
                this();
            }
        }

        @Override
        protected final Object a(
                com.google.protobuf.ab.g method,
                Object arg0, Object arg1) {
            // Dispatches on the operation's ordinal; ordinals with no case below fall to the throw
            // at the end.
            switch (method.ordinal()) {
                // No field is required; only a present region must itself be initialized.
                case 0: { // initialization check, memoized on request
                    byte isInitialized = memoizedIsInitialized;
                    if (isInitialized == 1) return DEFAULT_INSTANCE;
                    if (isInitialized == 0) return null;

                    // arg0 must be a Boolean for this case; a false value runs the check without
                    // storing its result.
                    boolean shouldMemoize = ((Boolean) arg0).booleanValue();
                    if (((bitField0 & 0x00000001) == 0x00000001)) {
                        // A present but null region is checked as TimeRange's default instance.
                        if (!(region_ == null ? TimeRange.getDefaultInstance() : region_).isInitialized()) {
                            if (shouldMemoize) {
                                memoizedIsInitialized = 0;
                            }
                            return null;
                        }
                    }
                    if (shouldMemoize) {
                        memoizedIsInitialized = 1;
                    }
                    return DEFAULT_INSTANCE;
                }
                case 1: { // merge another message through a visitor
                    com.google.protobuf.ab.h visitor = (com.google.protobuf.ab.h) arg0;
                    Geofence other = (Geofence) arg1;
                    // Region merges through the visitor without a presence test, unlike the scalar
                    // fields.
                    region_= visitor.a(region_, other.region_);
                    // Each scalar passes both presence flags and both values to the visitor, which
                    // picks the merged value.
                    transitionType_ = visitor.a(
                        ((bitField0 & 0x00000002) == 0x00000002), transitionType_,
                        ((other.bitField0 & 0x00000002) == 0x00000002), other.transitionType_);
                    inside_ = visitor.a(
                        ((bitField0 & 0x00000004) == 0x00000004), inside_,
                        ((other.bitField0 & 0x00000004) == 0x00000004), other.inside_);
                    enabled_ = visitor.a(
                        ((bitField0 & 0x00000008) == 0x00000008), enabled_,
                        ((other.bitField0 & 0x00000008) == 0x00000008), other.enabled_);
                     // Presence bits are combined only for the visitor f.a.
                     if (visitor == com.google.protobuf.ab.f.a) {
                        bitField0 |= other.bitField0;
                     }
                    return this;
                }
                // Tags: 10 is field 1 length-delimited, 16, 24 and 32 are varint fields 2, 3 and
                // 4.
                case 2: { // parse from a stream; falls through to return the default instance
                    com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry = (com.google.protobuf.ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            // readTag gives 0 at end of input, which ends the loop through case 0.
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                default: {
                                    // parseUnknownField keeps unrecognised tags; a false return
                                    // stops parsing.
                                    if (!parseUnknownField(tag, input)) {
                                        done = true;
                                    }
                                    break;
                                }
                                case 10: {
                                    TimeRange.Builder subBuilder = null;
                                    // A second region on the wire is merged into the first instead
                                    // of replacing it.
                                    if (((bitField0 & 0x00000001) == 0x00000001)) {
                                        subBuilder = (TimeRange.Builder) region_.a(g.NEW_BUILDER, null, null);
                                        subBuilder.a((com.google.protobuf.ab) region_);
                                    }
                                    // The new region is parsed with the caller's extension
                                    // registry; when an earlier region existed, the builder takes
                                    // the old value first and the new one second, so their order
                                    // decides the merge.
                                    region_ = (TimeRange) input.readMessage(TimeRange.getDefaultInstance().getParserForType(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.a((com.google.protobuf.ab) region_);
                                        region_ =  (TimeRange) subBuilder.buildPartial();
                                    }
                                    bitField0 |= 0x00000001;
                                    break;
                                }
                                case 16: {
                                    bitField0 |= 0x00000004;
                                    inside_ = input.readBool();
                                    break;
                                }
                                case 24: {
                                    bitField0 |= 0x00000008;
                                    enabled_ = input.readBool();
                                    break;
                                }
                                case 32: {
                                    // The number is read before its validity is checked, so an
                                    // out-of-range value consumes its bytes either way.
                                    int rawValue = input.readEnum();
                                    // An unknown enum number is kept as an unknown varint field 4,
                                    // leaving the transitionType bit clear so it still reads as
                                    // unset and is written back unchanged.
                                    if (GeofenceTransitionType.forNumber(rawValue) == null) {
                                        super.mergeVarintField(4, (int) rawValue);
                                    } else {
                                        bitField0 |= 0x00000002;
                                        transitionType_ = rawValue;
                                    }
                                    break;
                                }
                            }
                        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                            // Parse errors leave as unchecked exceptions carrying this partly
                            // filled message, because the dispatch method declares no checked
                            // exceptions.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(
                                new com.google.protobuf.InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                }
                // Also reached when parsing finishes, since case 2 has no return of its own.
                case 6: {
                    return DEFAULT_INSTANCE;
                }
                // This operation returns null for this message.
                case 3: {
                    return null;
                }
                // Returns a fresh, unshared instance with no bits set.
                case 4: {
                    return new Geofence();
                }
                // The byte argument only selects the package-visible constructor.
                case 5: {
                    return new GeofenceBuilder((byte) 0);
                }
                case 7: {
                    // Double-checked lazy parser creation guarded by the class lock.
                    com.google.protobuf.Parser<Geofence> parser = PARSER;
                    // The first read avoids locking once PARSER exists; the second read inside the
                    // lock stops two threads from each building a parser.
                    if (parser == null) {
                        synchronized (Geofence.class) {
                            parser = PARSER;
                            if (parser == null) {
                                PARSER =
                                    parser =
                                        new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<
                                            Geofence>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                   return parser;
                }
            }
            // Thrown for any ordinal that has no case above.
            throw new UnsupportedOperationException();
        }


        /**
         * Shared by the builders, case 6 and the parser; it must stay immutable because every
         * caller sees the same object.
         */
        private static final Geofence DEFAULT_INSTANCE;
        /**
         * volatile so that a thread reading a non-null PARSER sees a fully built parser.
         */
        private volatile static com.google.protobuf.Parser<Geofence> PARSER;
        static {
            // Assigned before makeImmutable runs, so DEFAULT_INSTANCE is already set while the
            // static initializer finishes.
            Geofence defaultInstance = new Geofence();
            DEFAULT_INSTANCE = defaultInstance;
            // Made immutable before being shared.
            defaultInstance.makeImmutable();
        }

        /**
         * Returns the same immutable instance on every call; callers must build a new message
         * rather than change it.
         */
        public static Geofence getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }
    }
}
