/*
 * Defines a protobuf-lite message, StopInfo, with its two enums and a builder. One dispatch
 * method, a(), serves the runtime. It checks required fields, visits another message field by
 * field, and parses a CodedInputStream into this instance. It also freezes the repeated lists and
 * hands out new instances, builders, the default instance and a lazily built parser. Parsing sets
 * presence bits in bitField0_, and writeTo and getSerializedSize test the same bits and lists, so
 * all three must agree on field numbers and bit values. The serialized size is cached on first
 * use, so the message should stop changing before it is measured.
 */
package com.google.android.m4b.maps.proto2;

import com.google.android.m4b.maps.batchupdate.AvailabilityProto;
import com.google.android.m4b.maps.batchupdate.IntMessages;
import java.io.IOException;

/**
 * Message type for a stop record; the nested StopInfo holds all fields, their wire tags and the
 * presence bits that decide what gets serialized.
 */
public final class StopProto {

    /**
     * Presence of each singular field is tracked in bitField0_: location 1, token 2, hash 4,
     * extraInfo 8, info 16, enabled 32, label 64, count 128, rank 256, sequence 512, metadata
     * 1024, accessibility 2048, visible 4096, active 8192. Repeated fields have no bit; an empty
     * list means absent.
     */
    public static final class StopInfo extends com.google.protobuf.ab<StopInfo, StopInfo.Builder> implements com.google.protobuf.MessageLiteOrBuilder {
        /**
         * Starts at 1 (ACCESSIBILITY_UNKNOWN), so reading an unset accessibility gives that value
         * rather than 0, which forNumber does not recognise.
         */
        private int accessibility_ = 1;
        /**
         * Bits are only ever added with |=, in the parser and in the merge; nothing here clears
         * one, so once a field is seen it stays present for writeTo and getSerializedSize.
         */
        private int bitField0_;
        /**
         * Field 9, read by tag 72 as int32; its value counts only while bit 128 is set, otherwise
         * it is neither written nor sized.
         */
        private int count_;
        /**
         * Field 20, tag 160; each read overwrites it, so the last occurrence in the input wins.
         */
        private boolean enabled_;
        /**
         * Field 13, tag 106; stays null until parsed, and every reader substitutes NameEntry's
         * default instance for null.
         */
        private NameProtos.NameEntry extraInfo_;
        /**
         * Field 4, tag 34; handled like extraInfo_ but tracked by bit 16.
         */
        private NameProtos.NameEntry info_;
        /**
         * Field 15, tag 120; tag 112 (field 14) belongs to sequence_, so bit values and field
         * numbers do not follow the same order.
         */
        private int rank_;
        /**
         * Field 21, tag 168, bit 4096.
         */
        private boolean visible_;
        /**
         * token_ and hash_ start as the shared empty byte string; only bits 2 and 4 say whether
         * they were actually set.
         */
        private com.google.protobuf.ByteString token_ = com.google.protobuf.ByteString.EMPTY;
        /**
         * Field 19, tag 154; unlike token_ (field 3), hash_ is not required by the initialization
         * check.
         */
        private com.google.protobuf.ByteString hash_ = com.google.protobuf.ByteString.EMPTY;
        /**
         * Field 8, tag 66; written with writeString only while bit 64 is set.
         */
        private String label_ = "";
        /**
         * Repeated fields start as the library's empty lists; the parser replaces them with a
         * growable copy before the first add.
         */
        private com.google.protobuf.aj serviceTypes_ = A();
        /**
         * Field 6, tag 50; each element must report initialized or the whole message fails the
         * check in case 0.
         */
        private com.google.protobuf.am<TransitPropertyProto.TransitPropertyFilter> subItems_ = D();
        /**
         * Field 10, tag 82; in case 0 each element is tested with y().
         */
        private com.google.protobuf.am<LinkProto.Link> links_ = D();
        /**
         * Field 12, accepted unpacked (tag 96) or packed (tag 98) and stored as plain ints with no
         * enum filtering.
         */
        private com.google.protobuf.aj codes_ = A();
        /**
         * Field 16, tag 130; in case 0 each element is tested with y(), like links_.
         */
        private com.google.protobuf.am<AvailabilityProto.Availability> tags_ = D();
        /**
         * Field 1, tag 10; one of the two required fields, and null until parsed.
         */
        private TimeSpan.TimeSpanData location_;
        /**
         * Field 18, tag 146, bit 1024; the initialization check does not look at it.
         */
        private IntMessages.IntTriple metadata_;
        /**
         * Field 22, tag 176, bit 8192.
         */
        private boolean active_;
        /**
         * Field 14, tag 112, bit 512.
         */
        private int sequence_;
        /**
         * Shared default instance; getDefaultInstance and the nested-message fallbacks return it,
         * so it must never be mutated after the static block freezes it.
         */
        private static final StopInfo defaultInstance = new StopInfo();
        private static final com.google.protobuf.Internal.ListAdapter.Converter<Integer, ServiceType> serviceTypeConverter = new BoxedServiceTypeConverter();
        private static volatile com.google.protobuf.Parser<StopInfo> parser;
        /**
         * -1 means not yet checked, 0 means a required part is missing, 1 means initialized; the
         * check in case 0 only caches when asked to.
         */
        private byte memoizedIsInitialized = -1;

        static {
            // Freezes the default instance's repeated fields (case 3) so the shared empty lists
            // cannot be modified through it.
            defaultInstance.makeImmutable();
        }

        /**
         * Wire values of field 17, numbered from 1; forNumber maps a number back to its constant.
         */
        public enum Accessibility implements com.google.protobuf.Internal.EnumLite {
            ACCESSIBILITY_UNKNOWN(1),
            ACCESSIBILITY_ACCESSIBLE(2),
            ACCESSIBILITY_INACCESSIBLE(3);
            
            private static final com.google.protobuf.Internal.EnumLiteMap<Accessibility> internalValueMap = new AccessibilityConverter();
            private final int value;

            /**
             * Returns the number given to the constructor, not ordinal(); for example
             * ACCESSIBILITY_ACCESSIBLE gives 2 while its ordinal is 1.
             */
            @Override // com.google.protobuf.Internal.EnumLite
            public final int getNumber() {
                return this.value;
            }

            /**
             * Returns null for any number outside 1..3; callers treat null as unknown and keep the
             * raw number in the unknown-field set.
             */
            public static Accessibility forNumber(int i) {
                switch (i) {
                    case 1:
                        return ACCESSIBILITY_UNKNOWN;
                    case 2:
                        return ACCESSIBILITY_ACCESSIBLE;
                    case 3:
                        return ACCESSIBILITY_INACCESSIBLE;
                    default:
                        return null;
                }
            }

            Accessibility(int i) {
                this.value = i;
            }
        }

        /**
         * Declaration order differs from number order, so ordinal() is not the wire value:
         * SERVICE_PLAYGROUND has ordinal 4 but number 2, and SERVICE_RESTAURANT has ordinal 1 but
         * number 17.
         */
        public enum ServiceType implements com.google.protobuf.Internal.EnumLite {
            SERVICE_FOOD(1),
            SERVICE_RESTAURANT(17),
            SERVICE_SNACK_BAR(18),
            SERVICE_SNACK_TROLLEY(19),
            SERVICE_PLAYGROUND(2),
            SERVICE_BUSINESS_COMPARTMENT(3),
            SERVICE_SLEEPER(5);
            
            private static final com.google.protobuf.Internal.EnumLiteMap<ServiceType> internalValueMap = new ServiceTypeConverter();
            private final int value;

            @Override // com.google.protobuf.Internal.EnumLite
            public final int getNumber() {
                return this.value;
            }

            /**
             * Numbers are not contiguous: 4 and 6..16 are not defined and return null, as does
             * anything above 19.
             */
            public static ServiceType forNumber(int i) {
                switch (i) {
                    case 1:
                        return SERVICE_FOOD;
                    case 2:
                        return SERVICE_PLAYGROUND;
                    case 3:
                        return SERVICE_BUSINESS_COMPARTMENT;
                    // 4 is listed only to fall into the null default.
                    case 4:
                    default:
                        return null;
                    case 5:
                        return SERVICE_SLEEPER;
                    case 17:
                        return SERVICE_RESTAURANT;
                    case 18:
                        return SERVICE_SNACK_BAR;
                    case 19:
                        return SERVICE_SNACK_TROLLEY;
                }
            }

            ServiceType(int i) {
                this.value = i;
            }
        }

        /**
         * Instances are created inside the class, by the static default instance and by case 4 of
         * a(); fields start at their declared initializers.
         */
        private StopInfo() {
        }

        /**
         * Dispatches on the ordinal of method: 0 is the initialization check, 1 visits another
         * message, 2 parses, 3 freezes lists, 4 makes a new instance, 5 a new builder, 6 returns
         * the default instance and 7 the parser. Any other ordinal throws. Because cases are keyed
         * by ordinal, reordering that enum's constants would remap every branch.
         */
        @Override // com.google.protobuf.ab
        protected final Object a(com.google.protobuf.ab.g method, Object firstArg, Object secondArg) {
            switch (method.ordinal()) {
                case 0: {
                    // initialization check; firstArg tells whether the result is memoized
                    byte memoized = this.memoizedIsInitialized;
                    // A non-null return signals initialized, a null return signals missing
                    // required data.
                    if (memoized == 1) {
                        return defaultInstance;
                    }
                    // A cached 0 returns null without rechecking; nothing here resets the cache,
                    // so later field changes do not alter a cached answer.
                    if (memoized == 0) {
                        return null;
                    }
                    // firstArg must be a Boolean; a null would throw NullPointerException on
                    // unboxing. It is read only when nothing is cached yet.
                    boolean memoize = (Boolean) firstArg;
                    // Bits 1 and 2 are required: both location and token must be present,
                    // otherwise the message is not initialized.
                    if (((this.bitField0_ & 1) == 1) && ((this.bitField0_ & 2) == 2)) {
                        // Present nested messages must themselves be initialized; location is
                        // checked unconditionally once its bit is set.
                        if ((this.location_ == null ? TimeSpan.TimeSpanData.getDefaultInstance() : this.location_).y()) {
                            // extraInfo is optional, but if present it must be initialized.
                            if (((this.bitField0_ & 8) == 8) && !(this.extraInfo_ == null ? NameProtos.NameEntry.getDefaultInstance() : this.extraInfo_).isInitialized()) {
                                // Fails as soon as extraInfo is present but not initialized; info
                                // and the lists are then not examined.
                                if (memoize) {
                                    this.memoizedIsInitialized = (byte) 0;
                                }
                                return null;
                            }
                            // Same rule for info: absent is fine, present must be initialized.
                            if (((this.bitField0_ & 16) != 16 || (this.info_ == null ? NameProtos.NameEntry.getDefaultInstance() : this.info_).isInitialized()) ? true : Boolean.FALSE.booleanValue()) {
                                // Every element of each repeated message list must be initialized;
                                // one bad element fails the whole message.
                                for (int i = 0; i < this.subItems_.size(); i++) {
                                    if (!this.subItems_.get(i).isInitialized()) {
                                        if (memoize) {
                                            this.memoizedIsInitialized = (byte) 0;
                                        }
                                        return null;
                                    }
                                }
                                for (int i2 = 0; i2 < this.links_.size(); i2++) {
                                    if (!this.links_.get(i2).y()) {
                                        if (memoize) {
                                            this.memoizedIsInitialized = (byte) 0;
                                        }
                                        return null;
                                    }
                                }
                                for (int i3 = 0; i3 < this.tags_.size(); i3++) {
                                    if (!this.tags_.get(i3).y()) {
                                        if (memoize) {
                                            this.memoizedIsInitialized = (byte) 0;
                                        }
                                        return null;
                                    }
                                }
                                // All checks passed; caching 1 lets later calls return at once
                                // without walking the lists again.
                                if (memoize) {
                                    this.memoizedIsInitialized = (byte) 1;
                                }
                                return defaultInstance;
                            }
                            // Reached only when info is present but not initialized.
                            if (memoize) {
                                this.memoizedIsInitialized = (byte) 0;
                            }
                            return null;
                        }
                    }
                    // Reached when bit 1 or bit 2 is unset, or when location is present but not
                    // initialized.
                    if (memoize) {
                        this.memoizedIsInitialized = (byte) 0;
                    }
                    return null;
                }
                // Run on the default instance by the static block. The parse branches still test
                // a() on each list before adding, and swap in a copy when it returns false.
                case 3:
                    // freeze the repeated fields
                    this.serviceTypes_.b();
                    this.subItems_.b();
                    this.links_.b();
                    this.codes_.b();
                    this.tags_.b();
                    return null;
                // A fresh empty message: no presence bits, the initial shared lists, and
                // accessibility_ at 1.
                case 4:
                    return new StopInfo();
                // The byte argument only selects the package-private Builder constructor; its
                // value is ignored.
                case 5:
                    return new Builder((byte) 0);
                case 1: {
                    // field-by-field visit against another message
                    com.google.protobuf.ab.h visitor = (com.google.protobuf.ab.h) firstArg;
                    // secondArg must be a StopInfo, otherwise the cast throws ClassCastException.
                    StopInfo stopInfo = (StopInfo) secondArg;
                    // Nested messages are merged by the visitor without a presence flag; scalars
                    // pass both presence flags so the visitor can decide which side wins.
                    this.location_ = visitor.a(this.location_, stopInfo.location_);
                    this.token_ = visitor.a((this.bitField0_ & 2) == 2, this.token_, (stopInfo.bitField0_ & 2) == 2, stopInfo.token_);
                    this.hash_ = visitor.a((this.bitField0_ & 4) == 4, this.hash_, (stopInfo.bitField0_ & 4) == 4, stopInfo.hash_);
                    // extraInfo and info are handed over as references; how the two sides combine
                    // is left to the visitor.
                    this.extraInfo_ = visitor.a(this.extraInfo_, stopInfo.extraInfo_);
                    this.info_ = visitor.a(this.info_, stopInfo.info_);
                    this.enabled_ = visitor.a((this.bitField0_ & 32) == 32, this.enabled_, (stopInfo.bitField0_ & 32) == 32, stopInfo.enabled_);
                    this.label_ = visitor.a((this.bitField0_ & 64) == 64, this.label_, (stopInfo.bitField0_ & 64) == 64, stopInfo.label_);
                    this.count_ = visitor.a((this.bitField0_ & 128) == 128, this.count_, (stopInfo.bitField0_ & 128) == 128, stopInfo.count_);
                    // Repeated lists carry no presence flag either; emptiness stands for absence,
                    // so only the two lists are passed.
                    this.serviceTypes_ = visitor.a(this.serviceTypes_, stopInfo.serviceTypes_);
                    this.subItems_ = visitor.a(this.subItems_, stopInfo.subItems_);
                    this.links_ = visitor.a(this.links_, stopInfo.links_);
                    this.rank_ = visitor.a((this.bitField0_ & 256) == 256, this.rank_, (stopInfo.bitField0_ & 256) == 256, stopInfo.rank_);
                    this.codes_ = visitor.a(this.codes_, stopInfo.codes_);
                    this.sequence_ = visitor.a((this.bitField0_ & 512) == 512, this.sequence_, (stopInfo.bitField0_ & 512) == 512, stopInfo.sequence_);
                    this.tags_ = visitor.a(this.tags_, stopInfo.tags_);
                    this.metadata_ = visitor.a(this.metadata_, stopInfo.metadata_);
                    // accessibility_ is merged as a raw int; forNumber is not consulted here.
                    this.accessibility_ = visitor.a((this.bitField0_ & 2048) == 2048, this.accessibility_, (stopInfo.bitField0_ & 2048) == 2048, stopInfo.accessibility_);
                    this.visible_ = visitor.a((this.bitField0_ & 4096) == 4096, this.visible_, (stopInfo.bitField0_ & 4096) == 4096, stopInfo.visible_);
                    this.active_ = visitor.a((this.bitField0_ & 8192) == 8192, this.active_, (stopInfo.bitField0_ & 8192) == 8192, stopInfo.active_);
                    // Presence bits are only combined for the merging visitor; other visitors
                    // leave bitField0_ as it was.
                    if (visitor == com.google.protobuf.ab.f.a) {
                        // For example, if this has bits 1|2 = 3 (location, token) and the other
                        // has 32 (enabled), the result is 35, so a field present on either side
                        // stays present.
                        this.bitField0_ |= stopInfo.bitField0_;
                    }
                    // Returns this, changed in place.
                    return this;
                }
                case 2: {
                    // parse fields from the input stream
                    com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) firstArg;
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry = (com.google.protobuf.ExtensionRegistryLite) secondArg;
                    // The loop ends on tag 0 or when parseUnknownField returns false; exceptions
                    // leave it through the catch blocks.
                    boolean done = false;
                    while (!done) {
                        try {
                            // Tag is field number times 8 plus wire type, e.g. 10 = field 1
                            // length-delimited, 40 = field 5 varint, 42 = field 5 packed.
                            int tag = input.readTag();
                            // Fields 2, 7 and 11 have no case here, so their tags reach the
                            // default branch and are kept as unknown fields.
                            switch (tag) {
                                // Tag 0 marks end of input.
                                case 0:
                                    done = true;
                                    break;
                                case 10: {
                                    // builder stays null on the first occurrence, so the value
                                    // read is stored directly.
                                    TimeSpan.TimeSpanData.Builder builder = null;
                                    // A repeated occurrence of an already-set nested message is
                                    // merged into the existing value instead of replacing it,
                                    // matching protobuf merge semantics.
                                    if ((this.bitField0_ & 1) == 1) {
                                        TimeSpan.TimeSpanData timeSpanData = this.location_;
                                        com.google.protobuf.ab.a partial = (com.google.protobuf.ab.a) timeSpanData.a(com.google.protobuf.ab.g.NEW_BUILDER, null, null);
                                        partial.a(timeSpanData);
                                        builder = (TimeSpan.TimeSpanData.Builder) partial;
                                    }
                                    // Reads with the nested type's own parser and passes
                                    // extensionRegistry down; the value read replaces location_
                                    // before any merge.
                                    this.location_ = input.readMessage(TimeSpan.TimeSpanData.getDefaultInstance().getParserForType(), extensionRegistry);
                                    if (builder != null) {
                                        builder.a(this.location_);
                                        this.location_ = (TimeSpan.TimeSpanData) builder.e();
                                    }
                                    // The presence bit is set after the value so the earlier check
                                    // still sees the previous state.
                                    this.bitField0_ |= 1;
                                    break;
                                }
                                case 26:
                                    // Bit 2 is set before the read; a repeated tag 26 overwrites
                                    // token_, so the last occurrence wins.
                                    this.bitField0_ |= 2;
                                    this.token_ = input.readBytes();
                                    break;
                                case 34: {
                                    NameProtos.NameEntry.Builder builder = null;
                                    if ((this.bitField0_ & 16) == 16) {
                                        NameProtos.NameEntry nameEntry = this.info_;
                                        // Makes a builder from the existing info_ and merges it
                                        // in; the freshly read value is merged after it, and
                                        // buildPartial yields the result without an initialization
                                        // check.
                                        com.google.protobuf.ab.a partial = (com.google.protobuf.ab.a) nameEntry.a(com.google.protobuf.ab.g.NEW_BUILDER, null, null);
                                        partial.mergeFrom(nameEntry);
                                        builder = (NameProtos.NameEntry.Builder) partial;
                                    }
                                    this.info_ = input.readMessage(NameProtos.NameEntry.getDefaultInstance().getParserForType(), extensionRegistry);
                                    if (builder != null) {
                                        builder.mergeFrom(this.info_);
                                        this.info_ = (NameProtos.NameEntry) builder.buildPartial();
                                    }
                                    this.bitField0_ |= 16;
                                    break;
                                }
                                case 40: {
                                    // Grows a frozen or shared list into a mutable copy: 10 slots
                                    // when empty, otherwise double the current size.
                                    if (!this.serviceTypes_.a()) {
                                        com.google.protobuf.aj list = this.serviceTypes_;
                                        int size = list.size();
                                        this.serviceTypes_ = list.a(size == 0 ? 10 : size * 2);
                                    }
                                    // readEnum returns the raw number; filtering against
                                    // ServiceType happens next, not in the stream.
                                    int number = input.readEnum();
                                    // Unrecognised enum numbers are not dropped; they are kept as
                                    // unknown varints under field 5 so they survive
                                    // re-serialization.
                                    if (ServiceType.forNumber(number) == null) {
                                        super.mergeVarintField(5, number);
                                    } else {
                                        // Only numbers with a ServiceType constant are added to
                                        // the list here; for example, 17 is stored while 4 goes to
                                        // the unknown fields.
                                        this.serviceTypes_.d(number);
                                    }
                                    break;
                                }
                                case 42: {
                                    // packed service types
                                    if (!this.serviceTypes_.a()) {
                                        com.google.protobuf.aj list = this.serviceTypes_;
                                        int size = list.size();
                                        this.serviceTypes_ = list.a(size == 0 ? 10 : size * 2);
                                    }
                                    // Packed form: limits the stream to the declared length, reads
                                    // values until that limit is used up, then restores the outer
                                    // limit.
                                    int oldLimit = input.pushLimit(input.readRawVarint32());
                                    while (input.getBytesUntilLimit() > 0) {
                                        int number = input.readEnum();
                                        if (ServiceType.forNumber(number) == null) {
                                            super.mergeVarintField(5, number);
                                        } else {
                                            this.serviceTypes_.d(number);
                                        }
                                    }
                                    // Restores the outer limit; without this the rest of the
                                    // message would be cut off at the end of the packed block.
                                    input.popLimit(oldLimit);
                                    break;
                                }
                                case 50: {
                                    if (!this.subItems_.a()) {
                                        com.google.protobuf.am<TransitPropertyProto.TransitPropertyFilter> list = this.subItems_;
                                        int size = list.size();
                                        // Message lists are grown through c() with the same sizing
                                        // argument as the int lists: 10 when empty, else twice the
                                        // size.
                                        this.subItems_ = list.c(size == 0 ? 10 : size * 2);
                                    }
                                    // Each tag 50 appends one parsed TransitPropertyFilter;
                                    // repeated messages are appended, never merged like the
                                    // singular ones.
                                    this.subItems_.add(input.readMessage(TransitPropertyProto.TransitPropertyFilter.getDefaultInstance().getParserForType(), extensionRegistry));
                                    break;
                                }
                                case 66: {
                                    // label is read fully before its bit is set so a failed read
                                    // leaves presence unchanged.
                                    String label = input.readString();
                                    this.bitField0_ |= 64;
                                    this.label_ = label;
                                    break;
                                }
                                case 72:
                                    this.bitField0_ |= 128;
                                    // count_ is read as int32; a later tag 72 replaces the earlier
                                    // value.
                                    this.count_ = input.readInt32();
                                    break;
                                case 82: {
                                    if (!this.links_.a()) {
                                        com.google.protobuf.am<LinkProto.Link> list = this.links_;
                                        int size = list.size();
                                        this.links_ = list.c(size == 0 ? 10 : size * 2);
                                    }
                                    this.links_.add(input.readMessage(LinkProto.Link.getDefaultInstance().getParserForType(), extensionRegistry));
                                    break;
                                }
                                case 96: {
                                    if (!this.codes_.a()) {
                                        com.google.protobuf.aj list = this.codes_;
                                        int size = list.size();
                                        this.codes_ = list.a(size == 0 ? 10 : size * 2);
                                    }
                                    // Unpacked code values are appended as read; any int32,
                                    // including a negative one, is accepted.
                                    this.codes_.d(input.readInt32());
                                    break;
                                }
                                case 98: {
                                    // packed codes
                                    int oldLimit = input.pushLimit(input.readRawVarint32());
                                    // Only copies the list when the packed block is non-empty, so
                                    // a zero-length packed field does not allocate.
                                    if (!this.codes_.a() && input.getBytesUntilLimit() > 0) {
                                        com.google.protobuf.aj list = this.codes_;
                                        int size = list.size();
                                        this.codes_ = list.a(size == 0 ? 10 : size * 2);
                                    }
                                    while (input.getBytesUntilLimit() > 0) {
                                        // Reads until the declared length is used up; an empty
                                        // packed block adds nothing and allocates nothing.
                                        this.codes_.d(input.readInt32());
                                    }
                                    input.popLimit(oldLimit);
                                    break;
                                }
                                case 106: {
                                    NameProtos.NameEntry.Builder builder = null;
                                    // Same merge-on-repeat pattern as info_, for field 13 and bit
                                    // 8.
                                    if ((this.bitField0_ & 8) == 8) {
                                        NameProtos.NameEntry nameEntry = this.extraInfo_;
                                        com.google.protobuf.ab.a partial = (com.google.protobuf.ab.a) nameEntry.a(com.google.protobuf.ab.g.NEW_BUILDER, null, null);
                                        partial.mergeFrom(nameEntry);
                                        builder = (NameProtos.NameEntry.Builder) partial;
                                    }
                                    this.extraInfo_ = input.readMessage(NameProtos.NameEntry.getDefaultInstance().getParserForType(), extensionRegistry);
                                    if (builder != null) {
                                        builder.mergeFrom(this.extraInfo_);
                                        this.extraInfo_ = (NameProtos.NameEntry) builder.buildPartial();
                                    }
                                    this.bitField0_ |= 8;
                                    break;
                                }
                                case 112:
                                    // Tag 112 is field 14 and sets bit 512 for sequence_; tag 120
                                    // below is field 15 with bit 256.
                                    this.bitField0_ |= 512;
                                    this.sequence_ = input.readInt32();
                                    break;
                                case 120:
                                    this.bitField0_ |= 256;
                                    this.rank_ = input.readInt32();
                                    break;
                                case 130: {
                                    if (!this.tags_.a()) {
                                        com.google.protobuf.am<AvailabilityProto.Availability> list = this.tags_;
                                        int size = list.size();
                                        this.tags_ = list.c(size == 0 ? 10 : size * 2);
                                    }
                                    // Appends one Availability per occurrence; tag 130 takes two
                                    // bytes on the wire because field 16 is above 15.
                                    this.tags_.add(input.readMessage(AvailabilityProto.Availability.getDefaultInstance().getParserForType(), extensionRegistry));
                                    break;
                                }
                                case 136: {
                                    int number = input.readEnum();
                                    // Unknown accessibility numbers go to the unknown-field set
                                    // under field 17 and leave both the field and bit 2048
                                    // untouched.
                                    if (Accessibility.forNumber(number) == null) {
                                        super.mergeVarintField(17, number);
                                    } else {
                                        this.bitField0_ |= 2048;
                                        // Only a recognised number sets bit 2048. For example,
                                        // reading 2 stores 2, while reading 9 leaves
                                        // accessibility_ at its previous value.
                                        this.accessibility_ = number;
                                    }
                                    break;
                                }
                                case 146: {
                                    IntMessages.IntTriple.Builder builder = null;
                                    // Same merge-on-repeat pattern as info_, for metadata_ and bit
                                    // 1024.
                                    if ((this.bitField0_ & 1024) == 1024) {
                                        IntMessages.IntTriple intTriple = this.metadata_;
                                        com.google.protobuf.ab.a partial = (com.google.protobuf.ab.a) intTriple.a(com.google.protobuf.ab.g.NEW_BUILDER, null, null);
                                        partial.mergeFrom(intTriple);
                                        builder = (IntMessages.IntTriple.Builder) partial;
                                    }
                                    this.metadata_ = input.readMessage(IntMessages.IntTriple.getDefaultInstance().getParserForType(), extensionRegistry);
                                    if (builder != null) {
                                        builder.mergeFrom(this.metadata_);
                                        this.metadata_ = (IntMessages.IntTriple) builder.buildPartial();
                                    }
                                    this.bitField0_ |= 1024;
                                    break;
                                }
                                case 154:
                                    // Same last-wins rule as token_, but hash_ is not required.
                                    this.bitField0_ |= 4;
                                    this.hash_ = input.readBytes();
                                    break;
                                case 160:
                                    this.bitField0_ |= 32;
                                    this.enabled_ = input.readBool();
                                    break;
                                case 168:
                                    this.bitField0_ |= 4096;
                                    this.visible_ = input.readBool();
                                    break;
                                case 176:
                                    this.bitField0_ |= 8192;
                                    this.active_ = input.readBool();
                                    break;
                                default:
                                    // Unknown tags are kept by the base class; a false return
                                    // means an end-group tag, which stops parsing.
                                    if (!parseUnknownField(tag, input)) {
                                        done = true;
                                    }
                                    break;
                            }
                        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                            // Parse errors leave a() as a RuntimeException wrapping the protocol
                            // exception, with this partially filled message attached through
                            // setUnfinishedMessage.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException ioException) {
                            // Other I/O failures become an InvalidProtocolBufferException with the
                            // same message text, wrapped the same way.
                            throw new RuntimeException(new com.google.protobuf.InvalidProtocolBufferException(ioException.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    // falls through
                }
                // After parsing, case 2 falls through here and returns the default instance.
                case 6:
                    // The return value is not the parsed message; for case 2 the parsed fields
                    // stay in this instance.
                    return defaultInstance;
                case 7:
                    // Lazily created with double-checked locking; parser is volatile so the second
                    // check sees a fully built instance.
                    if (parser == null) {
                        synchronized (StopInfo.class) {
                            if (parser == null) {
                                // Builds the parser from defaultInstance; the lock and the second
                                // null check make sure it is created at most once.
                                parser = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<>(defaultInstance);
                            }
                        }
                    }
                    return parser;
                default:
                    // Ordinals outside 0..7 end here.
                    throw new UnsupportedOperationException();
            }
        }

        /**
         * No setters are declared here; the builder's behaviour comes from its base class, which
         * is seeded with defaultInstance.
         */
        public static final class Builder extends com.google.protobuf.ab.a<StopInfo, StopInfo.Builder> implements com.google.protobuf.MessageLiteOrBuilder {
            Builder(byte marker) {
                // Delegates to the private constructor; the marker byte is unused.
                this();
            }

            private Builder() {
                // Hands the shared default instance to the base class as the starting message.
                super(StopInfo.defaultInstance);
            }
        }

        /**
         * Emits fields in ascending field-number order (1, 3, 4, 5, 6, 8, 9, 10, then 12 through
         * 22) and the unknown fields last. Unknown service-type and accessibility numbers kept
         * under 5 and 17 therefore come after all known fields.
         */
        @Override // com.google.protobuf.ab
        public final void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
            if ((this.bitField0_ & 1) == 1) {
                // A set bit with a null location_ still writes the default instance rather than
                // skipping the field.
                output.writeMessage(1, this.location_ == null ? TimeSpan.TimeSpanData.getDefaultInstance() : this.location_);
            }
            if ((this.bitField0_ & 2) == 2) {
                output.writeBytes(3, this.token_);
            }
            if ((this.bitField0_ & 16) == 16) {
                output.writeMessage(4, this.info_ == null ? NameProtos.NameEntry.getDefaultInstance() : this.info_);
            }
            for (int i = 0; i < this.serviceTypes_.size(); i++) {
                // Service types are written unpacked, one tag per element, even if they were read
                // in packed form.
                output.writeInt32(5, this.serviceTypes_.b(i));
            }
            for (int i2 = 0; i2 < this.subItems_.size(); i2++) {
                output.writeMessage(6, this.subItems_.get(i2));
            }
            if ((this.bitField0_ & 64) == 64) {
                output.writeString(8, this.label_);
            }
            if ((this.bitField0_ & 128) == 128) {
                output.writeInt32(9, this.count_);
            }
            for (int i3 = 0; i3 < this.links_.size(); i3++) {
                output.writeMessage(10, this.links_.get(i3));
            }
            for (int i4 = 0; i4 < this.codes_.size(); i4++) {
                // Codes are also written unpacked, one field-12 tag per value, even when they were
                // read packed.
                output.writeInt32(12, this.codes_.b(i4));
            }
            if ((this.bitField0_ & 8) == 8) {
                output.writeMessage(13, this.extraInfo_ == null ? NameProtos.NameEntry.getDefaultInstance() : this.extraInfo_);
            }
            if ((this.bitField0_ & 512) == 512) {
                output.writeInt32(14, this.sequence_);
            }
            if ((this.bitField0_ & 256) == 256) {
                output.writeInt32(15, this.rank_);
            }
            for (int i5 = 0; i5 < this.tags_.size(); i5++) {
                output.writeMessage(16, this.tags_.get(i5));
            }
            if ((this.bitField0_ & 2048) == 2048) {
                // Written only while bit 2048 is set, so the initial 1 is not emitted for a
                // message that never read a valid field 17.
                output.writeInt32(17, this.accessibility_);
            }
            if ((this.bitField0_ & 1024) == 1024) {
                output.writeMessage(18, this.metadata_ == null ? IntMessages.IntTriple.getDefaultInstance() : this.metadata_);
            }
            if ((this.bitField0_ & 4) == 4) {
                output.writeBytes(19, this.hash_);
            }
            if ((this.bitField0_ & 32) == 32) {
                output.writeBool(20, this.enabled_);
            }
            if ((this.bitField0_ & 4096) == 4096) {
                output.writeBool(21, this.visible_);
            }
            if ((this.bitField0_ & 8192) == 8192) {
                output.writeBool(22, this.active_);
            }
            // Unknown fields kept by parseUnknownField and mergeVarintField are appended after
            // every known field.
            this.unknownFields.writeTo(output);
        }

        /**
         * Adds up the same fields, under the same presence tests, that writeTo emits, so the two
         * methods must change together.
         */
        @Override // com.google.protobuf.ab
        public final int getSerializedSize() {
            // Cached serialized size; -1 means not yet computed. The cache is never invalidated
            // here, so it assumes the message no longer changes.
            int i = this.memoizedSerializedSize;
            if (i == -1) {
                // Starts the sum with field 1; the running total then moves from c to size to
                // size2.
                int c = (this.bitField0_ & 1) == 1 ? com.google.protobuf.CodedOutputStream.computeMessageSize(1, this.location_ == null ? TimeSpan.TimeSpanData.getDefaultInstance() : this.location_) + 0 : 0;
                if ((this.bitField0_ & 2) == 2) {
                    c += com.google.protobuf.CodedOutputStream.computeBytesSize(3, this.token_);
                }
                if ((this.bitField0_ & 16) == 16) {
                    c += com.google.protobuf.CodedOutputStream.computeMessageSize(4, this.info_ == null ? NameProtos.NameEntry.getDefaultInstance() : this.info_);
                }
                int i2 = 0;
                for (int i3 = 0; i3 < this.serviceTypes_.size(); i3++) {
                    // computeEnumSizeNoTag gives only each value's varint length; the tag bytes
                    // are added in one step after the loop.
                    i2 += com.google.protobuf.CodedOutputStream.computeEnumSizeNoTag(this.serviceTypes_.b(i3));
                }
                // Each unpacked service type costs its varint size plus one tag byte; field 5 tag
                // fits in one byte. E.g. three values 1, 2, 17 cost 3 + 3 = 6 bytes.
                int size = c + i2 + (this.serviceTypes_.size() * 1);
                for (int i4 = 0; i4 < this.subItems_.size(); i4++) {
                    size += com.google.protobuf.CodedOutputStream.computeMessageSize(6, this.subItems_.get(i4));
                }
                if ((this.bitField0_ & 64) == 64) {
                    size += com.google.protobuf.CodedOutputStream.computeStringSize(8, this.label_);
                }
                if ((this.bitField0_ & 128) == 128) {
                    size += com.google.protobuf.CodedOutputStream.computeInt32Size(9, this.count_);
                }
                for (int i5 = 0; i5 < this.links_.size(); i5++) {
                    size += com.google.protobuf.CodedOutputStream.computeMessageSize(10, this.links_.get(i5));
                }
                int i6 = 0;
                for (int i7 = 0; i7 < this.codes_.size(); i7++) {
                    // Varint length of each code; a negative int32 takes 10 bytes.
                    i6 += com.google.protobuf.CodedOutputStream.computeEnumSizeNoTag(this.codes_.b(i7));
                }
                // Same for codes: one tag byte per element (field 12) plus the varint of each
                // value.
                int size2 = size + i6 + (this.codes_.size() * 1);
                if ((this.bitField0_ & 8) == 8) {
                    size2 += com.google.protobuf.CodedOutputStream.computeMessageSize(13, this.extraInfo_ == null ? NameProtos.NameEntry.getDefaultInstance() : this.extraInfo_);
                }
                if ((this.bitField0_ & 512) == 512) {
                    size2 += com.google.protobuf.CodedOutputStream.computeInt32Size(14, this.sequence_);
                }
                if ((this.bitField0_ & 256) == 256) {
                    size2 += com.google.protobuf.CodedOutputStream.computeInt32Size(15, this.rank_);
                }
                for (int i8 = 0; i8 < this.tags_.size(); i8++) {
                    size2 += com.google.protobuf.CodedOutputStream.computeMessageSize(16, this.tags_.get(i8));
                }
                if ((this.bitField0_ & 2048) == 2048) {
                    // Field 17's tag needs two bytes, so for example accessibility 2 costs 3
                    // bytes.
                    size2 += com.google.protobuf.CodedOutputStream.computeEnumSize(17, this.accessibility_);
                }
                if ((this.bitField0_ & 1024) == 1024) {
                    size2 += com.google.protobuf.CodedOutputStream.computeMessageSize(18, this.metadata_ == null ? IntMessages.IntTriple.getDefaultInstance() : this.metadata_);
                }
                if ((this.bitField0_ & 4) == 4) {
                    // hash_ costs a two-byte tag, a length varint and the bytes themselves.
                    size2 += com.google.protobuf.CodedOutputStream.computeBytesSize(19, this.hash_);
                }
                if ((this.bitField0_ & 32) == 32) {
                    size2 += com.google.protobuf.CodedOutputStream.computeBoolSize(20, this.enabled_);
                }
                if ((this.bitField0_ & 4096) == 4096) {
                    size2 += com.google.protobuf.CodedOutputStream.computeBoolSize(21, this.visible_);
                }
                if ((this.bitField0_ & 8192) == 8192) {
                    size2 += com.google.protobuf.CodedOutputStream.computeBoolSize(22, this.active_);
                }
                // Adds the size of retained unknown fields so the total matches what the write
                // method emits.
                i = size2 + this.unknownFields.getSerializedSize();
                this.memoizedSerializedSize = i;
            }
            return i;
        }

        /**
         * Returns the shared frozen instance with no bits set; its initialization check fails
         * because location and token are required.
         */
        public static StopInfo getDefaultInstance() {
            return defaultInstance;
        }
    }
}
