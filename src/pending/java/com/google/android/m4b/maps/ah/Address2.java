/*
 * Defines four nested protocol buffer lite messages that form a tree: a ComponentSet holds
 * repeated Component messages and an optional Metadata, each Component holds repeated Occasion
 * messages and a type number, and each Occasion holds two enum numbers, a flag and optional start
 * and end TimeSpec messages of nine int fields. Every message records field presence in
 * bitField0_, writes its fields in field-number order, and caches its encoded size in
 * memoizedSerializedSize. Merging, parsing, instance and builder creation and parser lookup all
 * pass through one overridden method a, which switches on the ordinal of its operation constant.
 * Parsing reads tags until tag 0 or until parseUnknownField returns false, checks enum fields with
 * the nested enums' forNumber, and hands rejected numbers to mergeVarintField. Each class keeps
 * one default instance, prepared in its static block, and one lazily created parser built around
 * it.
 */
package com.google.android.m4b.maps.ah;

import java.io.IOException;

/**
 * Protocol buffer messages describing components made of occasions and time specifications.
 */
public final class Address2 {

    /**
     * Holds a list of components (field 1) and an optional metadata message (field 500).
     */
    public static final class ComponentSet extends
            com.google.protobuf.ab<ComponentSet, ComponentSet.ComponentSetBuilder> implements
            com.google.protobuf.MessageLiteOrBuilder {
        /**
         * Null until ordinal 7 of a first runs. From then on, every request for the parser returns
         * this same object.
         */
        private static volatile com.google.protobuf.Parser<ComponentSet> PARSER;
        /**
         * Shared empty message. getDefaultInstance and ordinals 0 and 6 of a return it, and it
         * seeds the parser and every ComponentSetBuilder.
         */
        private static final ComponentSet DEFAULT_INSTANCE = new ComponentSet();
        /**
         * Only bit 1 is used, and it marks metadata_ as present. Parsing field 500 sets it, and a
         * merge with the ab.f.a visitor ORs in the other message's bit.
         */
        private int bitField0_;
        /**
         * Stays null until the first field 500 is read. Later occurrences of field 500 are merged
         * into it rather than replacing it.
         */
        private MetadataProtos.Metadata metadata_;
        /**
         * This starts as the shared empty list. The parse loop replaces it with a larger copy
         * before the first add, so the starting instance is never written to.
         */
        private com.google.protobuf.am<Component> components_ = D();

        static {
            // Runs once when the class loads, so the default instance is prepared before
            // getDefaultInstance or the parser can hand it out.
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * Private. Within this class, new instances are made only for DEFAULT_INSTANCE and in
         * ordinal 4 of a.
         */
        private ComponentSet() {
        }

        /**
         * Emits each component as field 1 in list order, then metadata as field 500 when bit 1 is
         * set, then unknown fields. A set with two components and no metadata writes two field-1
         * records and nothing for field 500.
         */
        @Override
        public final void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
            for (int i = 0; i < components_.size(); i++) {
                output.writeMessage(1, components_.get(i));
            }
            // Presence is decided by the bit, not by metadata_ being non-null. A null metadata_
            // with the bit set still produces a field-500 record holding an empty Metadata.
            if ((bitField0_ & 1) == 1) {
                output.writeMessage(500, metadata_ == null ? MetadataProtos.Metadata.getDefaultInstance() : metadata_);
            }
            // Unknown fields come after every known field, so bytes kept from earlier parsing are
            // written back at the end of the message.
            unknownFields.writeTo(output);
        }

        /**
         * Computes the encoded size once and caches it in memoizedSerializedSize, where -1 means
         * not yet computed. The sum follows writeTo field for field, so a change to one of the two
         * methods must be made to the other as well.
         */
        @Override
        public final int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            // A cached value is returned unchanged. If fields change after the first call, the
            // stored size no longer reflects them unless the cache is back at -1.
            if (size == -1) {
                int dataSize = 0;
                for (int i = 0; i < components_.size(); i++) {
                    // Each element contributes its field-1 tag, its length prefix and its own
                    // serialized size, as computed by computeMessageSize.
                    dataSize += com.google.protobuf.CodedOutputStream.computeMessageSize(1, components_.get(i));
                }
                int total = (bitField0_ & 1) == 1
                        ? dataSize + com.google.protobuf.CodedOutputStream.computeMessageSize(500,
                                metadata_ == null ? MetadataProtos.Metadata.getDefaultInstance() : metadata_)
                        : dataSize;
                // Unknown fields are added last. The total is stored before it is returned, so
                // later calls skip the loop entirely.
                size = unknownFields.getSerializedSize() + total;
                this.memoizedSerializedSize = size;
            }
            return size;
        }

        /**
         * One entry point for the per-message operations, chosen by the ordinal of method.
         * Ordinals 0 and 6 return the default, 1 merges through a visitor, and 2 parses from a
         * CodedInputStream. Ordinal 3 acts on the list, 4 makes an empty instance, 5 makes a
         * builder and 7 returns the shared parser. Any other ordinal throws
         * UnsupportedOperationException.
         */
        @Override
        protected final Object a(com.google.protobuf.ab.g method, Object arg0, Object arg1) {
            // result starts as this, and ordinal 1 never assigns it, so a merge returns this
            // message itself.
            Object result = this;
            switch (method.ordinal()) {
                case 0:
                    result = DEFAULT_INSTANCE;
                    break;
                case 1:
                    {
                        // For ordinal 1, arg0 must be the visitor and arg1 another ComponentSet.
                        // Any other types fail at these casts with ClassCastException.
                        com.google.protobuf.ab.h visitor = (com.google.protobuf.ab.h) arg0;
                        ComponentSet other = (ComponentSet) arg1;
                        // Lists and message fields are combined by the visitor itself. Presence
                        // bits are ORed in only for the one visitor constant tested below; any
                        // other visitor leaves this message's bits unchanged.
                        this.components_ = visitor.a(this.components_, other.components_);
                        // metadata_ goes to the visitor as a whole message, without presence
                        // flags. The scalar fields in the other classes are passed together with
                        // their flags.
                        this.metadata_ = visitor.a(this.metadata_, other.metadata_);
                        if (visitor == com.google.protobuf.ab.f.a) {
                            this.bitField0_ |= other.bitField0_;
                        }
                        break;
                    }
                case 2:
                    {
                        // For ordinal 2, arg0 is the input stream and arg1 the extension registry.
                        // The registry is forwarded to each nested readMessage call.
                        com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                        com.google.protobuf.ExtensionRegistryLite extensionRegistry = (com.google.protobuf.ExtensionRegistryLite) arg1;
                        // Set to 1 on tag 0 or when parseUnknownField returns false. Each handled
                        // tag continues the loop and reads the next tag.
                        int done = 0;
                        while (done == 0) {
                            try {
                                try {
                                    if (false) {
                                        throw (com.google.protobuf.InvalidProtocolBufferException) null;
                                    }
                                    // Tag 0 ends the stream. Tags with no case of their own go to
                                    // a(tag, input), and a false result from it also ends the
                                    // loop.
                                    int tag = input.readTag();
                                    switch (tag) {
                                        case 0:
                                            done = 1;
                                            continue;
                                        // Tag 10 is field 1 with wire type 2 (1 << 3 | 2), a
                                        // length-delimited Component.
                                        case 10:
                                            {
                                                // When the list refuses additions, it is replaced by
                                                // a copy with room to grow. The new capacity is 10
                                                // for an empty list and double otherwise, so a
                                                // 10-element list becomes 20.
                                                if (!this.components_.a()) {
                                                    com.google.protobuf.am<Component> list = this.components_;
                                                    int size = list.size();
                                                    this.components_ = list.c(size == 0 ? 10 : size * 2);
                                                }
                                                // readMessage parses one length-delimited Component
                                                // using this call's registry. The result is
                                                // appended, so repeated field-1 entries keep their
                                                // wire order.
                                                this.components_.add(input.readMessage(Component.getDefaultInstance().getParserForType(), extensionRegistry));
                                                continue;
                                            }
                                        // Tag 4002 is field 500 with wire type 2 (500 << 3 | 2 =
                                        // 4002).
                                        case 4002:
                                            {
                                                // An already present metadata message is merged with the newly read one.
                                                MetadataProtos.Metadata.MetadataBuilder builder;
                                                // The builder has to capture the previous value
                                                // before metadata_ is overwritten on the next step.
                                                // Otherwise a second occurrence of field 500 would
                                                // replace the first instead of merging into it.
                                                if ((this.bitField0_ & 1) == 1) {
                                                    MetadataProtos.Metadata current = this.metadata_;
                                                    com.google.protobuf.ab.a newBuilder = (com.google.protobuf.ab.a) current.a(com.google.protobuf.ab.g.NEW_BUILDER,
                                                            null, null);
                                                    newBuilder.a(current);
                                                    builder = (MetadataProtos.Metadata.MetadataBuilder) newBuilder;
                                                } else {
                                                    builder = null;
                                                }
                                                // The new occurrence is parsed in full first and
                                                // temporarily replaces metadata_. The copy held in
                                                // builder still keeps the earlier value for the
                                                // merge below.
                                                this.metadata_ = input.readMessage(MetadataProtos.Metadata.getDefaultInstance().getParserForType(), extensionRegistry);
                                                if (builder != null) {
                                                    // The newly read message is merged on top of the
                                                    // earlier one, so fields set in the later occurrence
                                                    // take precedence.
                                                    builder.a(this.metadata_);
                                                    this.metadata_ = (MetadataProtos.Metadata) builder.e();
                                                }
                                                // Bit 1 is set even when the message read is empty,
                                                // so writeTo will emit field 500 again.
                                                this.bitField0_ |= 1;
                                                continue;
                                            }
                                        default:
                                            // Any other tag, such as 16 for field 2, goes to
                                            // parseUnknownField. When that call returns false, the
                                            // loop ends and the fields read so far stay in this
                                            // message.
                                            if (!parseUnknownField(tag, input)) {
                                                done = 1;
                                            }
                                            continue;
                                    }
                                } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                                    // The library's parse exception and plain IOException both
                                    // leave this method as RuntimeException. An IOException is
                                    // first wrapped in the parse exception, carrying its message.
                                    throw new RuntimeException(e.setUnfinishedMessage(this));
                                } catch (IOException e) {
                                    throw new RuntimeException(new com.google.protobuf.InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                                }
                            } catch (Throwable e) {
                                // Every Throwable is rethrown unchanged, so the RuntimeExceptions
                                // built just above reach the caller as they are.
                                throw e;
                            }
                        }
                    }
                    // After parsing, execution falls through and returns the default instance.
                case 6:
                    // The parsed data lives in this object. The parse case reaches this line too,
                    // so its return value is DEFAULT_INSTANCE rather than the parsed message.
                    result = DEFAULT_INSTANCE;
                    break;
                case 3:
                    // Ordinal 3 calls b() on the components list only and returns null. metadata_
                    // is not touched here.
                    this.components_.b();
                    result = null;
                    break;
                case 4:
                    // A fresh empty set, separate from DEFAULT_INSTANCE, whose components_ starts
                    // from D() through the field initializer.
                    result = new ComponentSet();
                    break;
                case 5:
                    // The byte argument only selects the package-visible constructor, and its
                    // value is ignored.
                    result = new ComponentSetBuilder((byte) 0);
                    break;
                case 7:
                    // Double-checked creation of the shared parser. PARSER is volatile so that a
                    // thread reading it outside the lock sees a fully built instance. At most one
                    // parser is kept per class.
                    if (PARSER == null) {
                        synchronized (ComponentSet.class) {
                            if (PARSER == null) {
                                // The parser wraps DEFAULT_INSTANCE, the same instance that
                                // getDefaultInstance hands out.
                                PARSER = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    result = PARSER;
                    break;
                default:
                    // Ordinals outside 0 to 7 reach this line, so any new operation needs its own
                    // case above.
                    throw new UnsupportedOperationException();
            }
            return result;
        }

        /**
         * Returns the same shared instance on every call. It is also the object passed to the
         * parser and builder constructors.
         */
        public static ComponentSet getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Builder bound to ComponentSet.DEFAULT_INSTANCE. The package-visible constructor with an
         * ignored byte lets the dispatch method create builders while the no-argument constructor
         * stays private.
         */
        public static final class ComponentSetBuilder extends
                com.google.protobuf.ab.a<ComponentSet, ComponentSetBuilder> implements
                com.google.protobuf.MessageLiteOrBuilder {
            /**
             * Every builder of this class starts from ComponentSet.DEFAULT_INSTANCE.
             */
            private ComponentSetBuilder() {
                super(ComponentSet.DEFAULT_INSTANCE);
            }

            ComponentSetBuilder(byte unused) {
                this();
            }
        }
    }

    /**
     * A message holding a repeated Occasion list on field 1 and an optional ComponentType enum on
     * field 2.
     */
    public static final class Component extends
            com.google.protobuf.ab<Component, Component.ComponentBuilder> implements
            com.google.protobuf.MessageLiteOrBuilder {
        /**
         * Null until ordinal 7 creates it. Creation uses the same double-checked scheme as
         * ComponentSet, but locks Component.class.
         */
        private static volatile com.google.protobuf.Parser<Component> PARSER;
        /**
         * Shared empty Component, returned by ordinals 0 and 6 and used to seed the parser and
         * builders.
         */
        private static final Component DEFAULT_INSTANCE = new Component();
        /**
         * Only bit 1 is used, and it marks type_ as present. Parsing a valid field 2 sets it, and
         * an ab.f.a merge ORs it in.
         */
        private int bitField0_;
        /**
         * Holds the raw enum number. It is assigned only values that ComponentType.forNumber
         * accepts, 0 or 1, and stays 0 while bit 1 is unset.
         */
        private int type_;
        /**
         * Starts from D() and, while parsing, is replaced by a copy with 10 slots and then twice
         * the size whenever it refuses additions.
         */
        private com.google.protobuf.am<Occasion> occasions_ = D();

        static {
            // Runs once at class load, before the default instance can be returned by
            // getDefaultInstance or the parser.
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * Private. Within this class, instances come only from DEFAULT_INSTANCE and ordinal 4 of
         * a.
         */
        private Component() {
        }

        /**
         * Writes occasions first, then field 2 as an enum varint when its bit is set, then unknown
         * fields.
         */
        @Override
        public final void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
            for (int i = 0; i < occasions_.size(); i++) {
                output.writeMessage(1, occasions_.get(i));
            }
            if ((bitField0_ & 1) == 1) {
                // type_ goes out as an int32 varint under tag 16. For the accepted values 0 and 1
                // this is one byte, the same as computeEnumSize gives in getSerializedSize.
                output.writeInt32(2, type_);
            }
            unknownFields.writeTo(output);
        }

        /**
         * Cached in memoizedSerializedSize like ComponentSet. Occasions are counted first, then
         * field 2, then unknown fields.
         */
        @Override
        public final int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size == -1) {
                int dataSize = 0;
                for (int i = 0; i < occasions_.size(); i++) {
                    // Each Occasion adds its tag, its length prefix and its own encoded size.
                    dataSize += com.google.protobuf.CodedOutputStream.computeMessageSize(1, occasions_.get(i));
                }
                // Field 2 is counted only when bit 1 is set, the same condition the write method
                // uses, so the stored size matches the bytes written.
                int total = (bitField0_ & 1) == 1 ? dataSize + com.google.protobuf.CodedOutputStream.computeEnumSize(2, type_) : dataSize;
                size = unknownFields.getSerializedSize() + total;
                this.memoizedSerializedSize = size;
            }
            return size;
        }

        /**
         * The same ordinal dispatch as ComponentSet.a, applied to Component with an Occasion list.
         * The enum field is merged with presence flags for both sides.
         */
        @Override
        protected final Object a(com.google.protobuf.ab.g method, Object arg0, Object arg1) {
            Object result = this;
            // done drives only the parse loop. isSet stays true and serves only as the other
            // side's flag in the merge.
            int done = 0;
            boolean isSet = true;
            switch (method.ordinal()) {
                case 0:
                    result = DEFAULT_INSTANCE;
                    break;
                case 1:
                    {
                        com.google.protobuf.ab.h visitor = (com.google.protobuf.ab.h) arg0;
                        Component other = (Component) arg1;
                        // The whole occasions_ list is combined by the visitor in one call,
                        // whatever its length.
                        this.occasions_ = visitor.a(this.occasions_, other.occasions_);
                        // The visitor receives presence flags for both sides. isSet is always true
                        // here, so the other side's flag is just its bit 1.
                        type_ = visitor.a((this.bitField0_ & 1) == 1, type_, (other.bitField0_ & 1) != 1 ? false : isSet, other.type_);
                        if (visitor == com.google.protobuf.ab.f.a) {
                            this.bitField0_ |= other.bitField0_;
                        }
                        break;
                    }
                case 2:
                    {
                        // For ordinal 2, arg0 is the input stream and arg1 the registry passed on
                        // to each nested Occasion read.
                        com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                        com.google.protobuf.ExtensionRegistryLite extensionRegistry = (com.google.protobuf.ExtensionRegistryLite) arg1;
                        // Repeats until tag 0, or until parseUnknownField returns false.
                        while (done == 0) {
                            try {
                                try {
                                    if (false) {
                                        throw (com.google.protobuf.InvalidProtocolBufferException) null;
                                    }
                                    int tag = input.readTag();
                                    switch (tag) {
                                        case 0:
                                            done = 1;
                                            continue;
                                        case 10:
                                            {
                                                // Same growth rule as ComponentSet: a list that
                                                // refuses additions is copied to 10 slots when
                                                // empty, or to twice its size, so 3 elements become
                                                // 6.
                                                if (!this.occasions_.a()) {
                                                    com.google.protobuf.am<Occasion> list = this.occasions_;
                                                    int size = list.size();
                                                    this.occasions_ = list.c(size == 0 ? 10 : size * 2);
                                                }
                                                // Each tag-10 record is parsed as one Occasion with
                                                // this call's registry and appended in wire order.
                                                this.occasions_.add(input.readMessage(Occasion.getDefaultInstance().getParserForType(), extensionRegistry));
                                                continue;
                                            }
                                        // Tag 16 is field 2 as a varint (2 << 3 | 0).
                                        case 16:
                                            {
                                                // readEnum returns the raw number, which is checked
                                                // before anything is stored.
                                                int value = input.readEnum();
                                                // A number outside ComponentType, for example 7, is
                                                // handed to super.a(2, value) and the presence bit
                                                // stays clear. So type_ keeps its previous value.
                                                if (ComponentType.forNumber(value) == null) {
                                                    super.mergeVarintField(2, value);
                                                    continue;
                                                }
                                                // Bit and value change together, and only for 0 or
                                                // 1. A later accepted value, say 1 after 0,
                                                // overwrites the earlier one.
                                                this.bitField0_ |= 1;
                                                type_ = value;
                                                continue;
                                            }
                                        default:
                                            // Unhandled tags go to parseUnknownField. A false
                                            // result stops the loop and keeps what was parsed so
                                            // far.
                                            if (!parseUnknownField(tag, input)) {
                                                done = 1;
                                            }
                                            continue;
                                    }
                                } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                                    // Parse failures leave this method as RuntimeException, with
                                    // this partly filled message attached as the unfinished
                                    // message.
                                    throw new RuntimeException(e.setUnfinishedMessage(this));
                                } catch (IOException e) {
                                    throw new RuntimeException(new com.google.protobuf.InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                                }
                            } catch (Throwable e) {
                                // Rethrows unchanged, so the wrapped exceptions above reach the
                                // caller as they are.
                                throw e;
                            }
                        }
                    }
                    // After parsing, execution falls through and returns the default instance.
                case 6:
                    // Ordinal 6 returns the shared default, and the parse case ends here too.
                    result = DEFAULT_INSTANCE;
                    break;
                case 3:
                    // Only the occasions list receives the b() call here. Component has no other
                    // list fields.
                    this.occasions_.b();
                    result = null;
                    break;
                case 4:
                    // A fresh empty Component, distinct from DEFAULT_INSTANCE.
                    result = new Component();
                    break;
                case 5:
                    // The byte argument only selects the package-visible constructor.
                    result = new ComponentBuilder((byte) 0);
                    break;
                case 7:
                    // Double-checked creation, as in ComponentSet, so at most one parser is stored
                    // for Component.
                    if (Component.PARSER == null) {
                        synchronized (Component.class) {
                            if (Component.PARSER == null) {
                                Component.PARSER = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    result = Component.PARSER;
                    break;
                default:
                    // Any ordinal above 7 is rejected.
                    throw new UnsupportedOperationException();
            }
            return result;
        }

        /**
         * Returns the single shared default Component.
         */
        public static Component getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static final class ComponentBuilder extends
                com.google.protobuf.ab.a<Component, ComponentBuilder> implements
                com.google.protobuf.MessageLiteOrBuilder {
            /**
             * Every builder starts from Component.DEFAULT_INSTANCE.
             */
            private ComponentBuilder() {
                super(Component.DEFAULT_INSTANCE);
            }

            ComponentBuilder(byte unused) {
                this();
            }
        }

        /**
         * Values for Component field 2. forNumber returns null for anything but 0 and 1, and the
         * parser relies on that null to divert unknown numbers.
         */
        public enum ComponentType implements com.google.protobuf.Internal.EnumLite {
            /**
             * type_ stores these numbers, 0 and 1, not the constants themselves.
             */
            COMPONENT_TYPE_POSITIVE(0),
            COMPONENT_TYPE_MISSING_DATA(1);

            private static final com.google.protobuf.Internal.EnumLiteMap<ComponentType> internalValueMap =
                new ValueMapAB();

            /**
             * The wire number that getNumber returns.
             */
            private final int value;

            @Override
            public final int getNumber() {
                return value;
            }

            public static ComponentType forNumber(int value) {
                switch (value) {
                    case 0:
                        return COMPONENT_TYPE_POSITIVE;
                    case 1:
                        return COMPONENT_TYPE_MISSING_DATA;
                    default:
                        return null;
                }
            }

            /**
             * Each constant receives its wire number once and keeps it.
             */
            ComponentType(int value) {
                this.value = value;
            }
        }
    }

    /**
     * A message with a PeriodType on field 1, a flag on field 2, an OccasionKind on field 3, and
     * start and end TimeSpec messages on fields 6 and 7. Fields 4 and 5 are not handled here and
     * end up on the default path.
     */
    public static final class Occasion extends
            com.google.protobuf.ab<Occasion, Occasion.OccasionBuilder> implements
            com.google.protobuf.MessageLiteOrBuilder {
        /**
         * Null until ordinal 7 creates it under the Occasion.class lock.
         */
        private static volatile com.google.protobuf.Parser<Occasion> PARSER;
        /**
         * Shared empty Occasion, with type_ and occasion_ at 1 and no bits set.
         */
        private static final Occasion DEFAULT_INSTANCE = new Occasion();
        /**
         * Five bits, one per field. A bit is set when its field is parsed, or ORed in by an ab.f.a
         * merge, and writeTo and getSerializedSize test the same bits.
         */
        private int bitField0_;
        /**
         * Presence bits: 1 for type_, 2 for inclusive_, 4 for occasion_, 8 for start_, 0x10 for
         * end_.
         */
        private boolean inclusive_;
        /**
         * Null until field 6 is first read. Later occurrences of field 6 are merged into it.
         */
        private TimeSpec start_;
        /**
         * Null until field 7 is first read. Later occurrences of field 7 are merged into it the
         * same way.
         */
        private TimeSpec end_;
        /**
         * Both enum fields default to 1, TYPE_OCCASION and OCCASION_SEASON, because neither enum
         * defines 0. A getter on an unset field therefore sees a valid constant.
         */
        private int type_ = 1;
        /**
         * Holds the raw OccasionKind number, for example 257 for OCCASION_SEASON_WINTER.
         */
        private int occasion_ = 1;

        static {
            // Runs once at class load, so the default is ready before any caller can reach it.
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * Private. Within this class, instances come only from DEFAULT_INSTANCE and ordinal 4 of
         * a.
         */
        private Occasion() {
        }

        /**
         * Fields are written in ascending field-number order (1, 2, 3, 6, 7), each only when its
         * bit is set. A null start_ or end_ with its bit set is written as the TimeSpec default
         * instance.
         */
        @Override
        public final void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
            if ((bitField0_ & 1) == 1) {
                // type_ is written as int32. PeriodType values 1 and 2 take one byte each,
                // matching computeEnumSize in getSerializedSize.
                output.writeInt32(1, type_);
            }
            if ((bitField0_ & 2) == 2) {
                // Field 2 is written whenever bit 2 is set, even if inclusive_ is false.
                output.writeBool(2, inclusive_);
            }
            if ((bitField0_ & 4) == 4) {
                // occasion_ is written as int32. A two-byte value such as 257 takes the same
                // varint length that computeEnumSize reports.
                output.writeInt32(3, occasion_);
            }
            if ((bitField0_ & 8) == 8) {
                output.writeMessage(6, start_ == null ? TimeSpec.getDefaultInstance() : start_);
            }
            if ((bitField0_ & 0x10) == 16) {
                output.writeMessage(7, end_ == null ? TimeSpec.getDefaultInstance() : end_);
            }
            unknownFields.writeTo(output);
        }

        /**
         * Adds the five fields in writeTo's order, each under the same bit test, then unknown
         * fields. The sum is cached in memoizedSerializedSize, where -1 means not yet computed.
         */
        @Override
        public final int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size == -1) {
                int dataSize = 0;
                if ((bitField0_ & 1) == 1) {
                    // The first term is assigned rather than added, because nothing has been
                    // counted yet.
                    dataSize = com.google.protobuf.CodedOutputStream.computeEnumSize(1, type_) + 0;
                }
                if ((bitField0_ & 2) == 2) {
                    dataSize += com.google.protobuf.CodedOutputStream.computeBoolSize(2, inclusive_);
                }
                if ((bitField0_ & 4) == 4) {
                    dataSize += com.google.protobuf.CodedOutputStream.computeEnumSize(3, occasion_);
                }
                if ((bitField0_ & 8) == 8) {
                    dataSize += com.google.protobuf.CodedOutputStream.computeMessageSize(6, this.start_ == null ? TimeSpec.getDefaultInstance() : this.start_);
                }
                // The end_ term and the unknown fields are folded into one expression. A message
                // with only type_ = 1 set sizes as one tag byte plus one value byte, 2 in all,
                // plus unknown fields.
                size = ((bitField0_ & 0x10) == 16
                        ? dataSize + com.google.protobuf.CodedOutputStream.computeMessageSize(7, end_ == null ? TimeSpec.getDefaultInstance() : end_)
                        : dataSize) + unknownFields.getSerializedSize();
                this.memoizedSerializedSize = size;
            }
            return size;
        }

        /**
         * Same ordinal dispatch as the other classes. The merge passes each scalar with both
         * presence flags, and each TimeSpec as a whole message.
         */
        @Override
        protected final Object a(com.google.protobuf.ab.g method, Object arg0, Object arg1) {
            Object result = this;
            // isSet stays true and only feeds the other side's flag for occasion_ in the merge.
            boolean isSet = true;
            switch (method.ordinal()) {
                case 0:
                    result = DEFAULT_INSTANCE;
                    break;
                case 1:
                    {
                        com.google.protobuf.ab.h visitor = (com.google.protobuf.ab.h) arg0;
                        Occasion other = (Occasion) arg1;
                        // For the three scalar fields, the visitor gets both presence flags and
                        // both values.
                        type_ = visitor.a((this.bitField0_ & 1) == 1, type_, (other.bitField0_ & 1) == 1, other.type_);
                        // inclusive_ is merged using bit 2 of both sides.
                        inclusive_ = visitor.a((this.bitField0_ & 2) == 2, inclusive_, (other.bitField0_ & 2) == 2, other.inclusive_);
                        // The other side's flag goes through isSet, which is always true, so it
                        // equals bit 4 of other.
                        occasion_ = visitor.a((this.bitField0_ & 4) == 4, occasion_, (other.bitField0_ & 4) != 4 ? false : isSet, other.occasion_);
                        // start_ and end_ are handed to the visitor as whole messages. Their bits
                        // 8 and 0x10 follow the OR below, like the scalar bits.
                        this.start_ = visitor.a(this.start_, other.start_);
                        this.end_ = visitor.a(this.end_, other.end_);
                        if (visitor == com.google.protobuf.ab.f.a) {
                            this.bitField0_ |= other.bitField0_;
                        }
                        break;
                    }
                case 2:
                    {
                        com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                        com.google.protobuf.ExtensionRegistryLite extensionRegistry = (com.google.protobuf.ExtensionRegistryLite) arg1;
                        // Set to 1 on tag 0, or when parseUnknownField returns false.
                        int done = 0;
                        while (done == 0) {
                            try {
                                try {
                                    if (false) {
                                        throw (com.google.protobuf.InvalidProtocolBufferException) null;
                                    }
                                    int tag = input.readTag();
                                    switch (tag) {
                                        case 0:
                                            done = 1;
                                            continue;
                                        // Tag 8 is field 1 as a varint. Numbers other than 1 or 2
                                        // go to super.a(1, value), and type_ keeps its default of
                                        // 1.
                                        case 8:
                                            {
                                                int value = input.readEnum();
                                                if (PeriodType.forNumber(value) == null) {
                                                    super.mergeVarintField(1, value);
                                                    continue;
                                                }
                                                // type_ and bit 1 change together, and only for
                                                // numbers PeriodType accepts.
                                                this.bitField0_ |= 1;
                                                type_ = value;
                                                continue;
                                            }
                                        // Tag 16 is field 2 as a varint, read as a boolean.
                                        case 16:
                                            // No range check applies here. readBool maps any
                                            // nonzero varint to true, so a wire value of 5 is
                                            // stored as true.
                                            this.bitField0_ |= 2;
                                            inclusive_ = input.readBool();
                                            continue;
                                        // Tag 24 is field 3 as a varint. A number missing from
                                        // OccasionKind, such as 6, leaves bit 4 clear and
                                        // occasion_ unchanged.
                                        case 24:
                                            {
                                                int value = input.readEnum();
                                                if (OccasionKind.forNumber(value) == null) {
                                                    super.mergeVarintField(3, value);
                                                    continue;
                                                }
                                                // occasion_ and bit 4 change together, and only for
                                                // listed OccasionKind numbers such as 1 or 773.
                                                this.bitField0_ |= 4;
                                                occasion_ = value;
                                                continue;
                                            }
                                        // Tag 50 is field 6 with wire type 2 (6 << 3 | 2).
                                        case 50:
                                            {
                                                // An already present start spec is merged with the newly read one.
                                                TimeSpec.TimeSpecBuilder builder;
                                                // The existing start_ is copied into a builder
                                                // before being overwritten. That way a repeated
                                                // field 6 merges into the earlier value rather than
                                                // replacing it.
                                                if ((this.bitField0_ & 8) == 8) {
                                                    TimeSpec current = this.start_;
                                                    com.google.protobuf.ab.a newBuilder = (com.google.protobuf.ab.a) current.a(com.google.protobuf.ab.g.NEW_BUILDER,
                                                            null, null);
                                                    // mergeFrom copies every field already set in the
                                                    // earlier start_ into the new builder.
                                                    newBuilder.mergeFrom(current);
                                                    builder = (TimeSpec.TimeSpecBuilder) newBuilder;
                                                } else {
                                                    builder = null;
                                                }
                                                // start_ is replaced by the newly read TimeSpec
                                                // alone. The merge below restores earlier fields
                                                // that the new one does not set. If the first field
                                                // 6 sets startHour_ 8 and the second sets only
                                                // startMinute_ 30, the result carries both.
                                                this.start_ = input.readMessage(TimeSpec.getDefaultInstance().getParserForType(), extensionRegistry);
                                                if (builder != null) {
                                                    builder.mergeFrom(this.start_);
                                                    // buildPartial turns the merged builder into the
                                                    // TimeSpec that now becomes start_.
                                                    this.start_ = (TimeSpec) builder.buildPartial();
                                                }
                                                // Bit 8 is set after the read succeeds, whether or
                                                // not a merge took place.
                                                this.bitField0_ |= 8;
                                                continue;
                                            }
                                        // Tag 58 is field 7 with wire type 2 (7 << 3 | 2). It is
                                        // handled the same way as start_, using bit 0x10.
                                        case 58:
                                            {
                                                // An already present end spec is merged with the newly read one.
                                                TimeSpec.TimeSpecBuilder builder;
                                                if ((this.bitField0_ & 0x10) == 16) {
                                                    TimeSpec current = this.end_;
                                                    com.google.protobuf.ab.a newBuilder = (com.google.protobuf.ab.a) current.a(com.google.protobuf.ab.g.NEW_BUILDER,
                                                            null, null);
                                                    newBuilder.mergeFrom(current);
                                                    builder = (TimeSpec.TimeSpecBuilder) newBuilder;
                                                } else {
                                                    builder = null;
                                                }
                                                // Same order as for start_: the new end_ is read
                                                // first, then merged over the copy taken above.
                                                this.end_ = input.readMessage(TimeSpec.getDefaultInstance().getParserForType(), extensionRegistry);
                                                if (builder != null) {
                                                    builder.mergeFrom(this.end_);
                                                    this.end_ = (TimeSpec) builder.buildPartial();
                                                }
                                                // Bit 0x10 marks end_ as present for writeTo and
                                                // getSerializedSize.
                                                this.bitField0_ |= 0x10;
                                                continue;
                                            }
                                        default:
                                            // Tags for fields 4 and 5, such as 32 or 40, fall here
                                            // along with any other unhandled tag.
                                            if (!parseUnknownField(tag, input)) {
                                                done = 1;
                                            }
                                            continue;
                                    }
                                } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                                    // Parse failures become RuntimeException, with this partly
                                    // filled Occasion attached.
                                    throw new RuntimeException(e.setUnfinishedMessage(this));
                                } catch (IOException e) {
                                    throw new RuntimeException(new com.google.protobuf.InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                                }
                            } catch (Throwable e) {
                                // Rethrows unchanged, so the wrapped exceptions above pass
                                // straight through.
                                throw e;
                            }
                        }
                    }
                    // After parsing, execution falls through and returns the default instance.
                case 6:
                    // Ordinal 6 and the end of a parse both return the shared default.
                    result = DEFAULT_INSTANCE;
                    break;
                // Occasion holds no list fields, so this case only returns null.
                case 3:
                    result = null;
                    break;
                case 4:
                    // A fresh empty Occasion, with type_ and occasion_ again starting at 1.
                    result = new Occasion();
                    break;
                case 5:
                    // The byte argument only selects the package-visible constructor.
                    result = new OccasionBuilder((byte) 0);
                    break;
                case 7:
                    // Double-checked creation, so at most one parser is stored for Occasion.
                    if (PARSER == null) {
                        synchronized (Occasion.class) {
                            if (PARSER == null) {
                                PARSER = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    result = PARSER;
                    break;
                default:
                    // Any ordinal above 7 is rejected.
                    throw new UnsupportedOperationException();
            }
            return result;
        }

        /**
         * Returns the single shared default Occasion.
         */
        public static Occasion getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static final class OccasionBuilder extends
                com.google.protobuf.ab.a<Occasion, OccasionBuilder>
                implements
                com.google.protobuf.MessageLiteOrBuilder {
            /**
             * Every builder starts from Occasion.DEFAULT_INSTANCE.
             */
            private OccasionBuilder() {
                super(Occasion.DEFAULT_INSTANCE);
            }

            OccasionBuilder(byte unused) {
                this();
            }
        }

        /**
         * Sub-kinds are numbered as parent times 256 plus an index. For example, 257 = 1 * 256 + 1
         * sits under OCCASION_SEASON (1), and 1025 = 4 * 256 + 1 sits under OCCASION_CONDITIONS
         * (4). The value 262913 nests one level deeper: 1027 * 256 + 1, under
         * OCCASION_CONDITIONS_WINTERY (1027).
         */
        public enum OccasionKind implements com.google.protobuf.Internal.EnumLite {
            /**
             * Top-level kinds are 1 to 5, and each one is followed by its sub-kinds.
             */
            OCCASION_SEASON(1),
            OCCASION_SEASON_WINTER(257),
            OCCASION_SEASON_SUMMER(258),
            OCCASION_DAYS(2),
            OCCASION_DAYS_SCHOOL(513),
            OCCASION_DAYS_HOLIDAY(514),
            OCCASION_DAYS_PRE_HOLIDAY(515),
            OCCASION_HOURS(3),
            OCCASION_HOURS_PEAK(769),
            OCCASION_HOURS_SCHOOL(770),
            OCCASION_HOURS_MARKET(771),
            OCCASION_HOURS_BUSINESS(772),
            OCCASION_HOURS_DUSK_TO_DAWN(773),
            OCCASION_HOURS_HIGH_TIDE(774),
            OCCASION_CONDITIONS(4),
            OCCASION_CONDITIONS_HIGH_WATER(1025),
            OCCASION_CONDITIONS_ADVERSE(1026),
            OCCASION_CONDITIONS_WINTERY(1027),
            OCCASION_CONDITIONS_WINTERY_AVALANCHE(262913),
            OCCASION_CONDITIONS_EVENT(1028),
            OCCASION_CONDITIONS_POLLUTION(1029),
            OCCASION_CONDITIONS_LOW_WATER(1030),
            OCCASION_UNDEFINED(5),
            OCCASION_UNDEFINED_REGULAR(1281),
            OCCASION_UNDEFINED_SELDOM(1282);

            private static final com.google.protobuf.Internal.EnumLiteMap<OccasionKind> internalValueMap =
                    new ValueMapCC();

            /**
             * The wire number that getNumber returns and occasion_ stores.
             */
            private final int value;

            @Override
            public final int getNumber() {
                return value;
            }

            /**
             * Returns null for any number not listed, including 0 and gaps such as 6 or 259. The
             * parser treats null as an unknown value.
             */
            public static OccasionKind forNumber(int value) {
                // Each listed number has exactly one case. A new constant needs both an entry
                // above and a case here, otherwise the parser sends its number to
                // mergeVarintField.
                switch (value) {
                    case 1:
                        return OCCASION_SEASON;
                    case 257:
                        return OCCASION_SEASON_WINTER;
                    case 258:
                        return OCCASION_SEASON_SUMMER;
                    case 2:
                        return OCCASION_DAYS;
                    case 513:
                        return OCCASION_DAYS_SCHOOL;
                    case 514:
                        return OCCASION_DAYS_HOLIDAY;
                    case 515:
                        return OCCASION_DAYS_PRE_HOLIDAY;
                    case 3:
                        return OCCASION_HOURS;
                    case 769:
                        return OCCASION_HOURS_PEAK;
                    case 770:
                        return OCCASION_HOURS_SCHOOL;
                    case 771:
                        return OCCASION_HOURS_MARKET;
                    case 772:
                        return OCCASION_HOURS_BUSINESS;
                    case 773:
                        return OCCASION_HOURS_DUSK_TO_DAWN;
                    case 774:
                        return OCCASION_HOURS_HIGH_TIDE;
                    case 4:
                        return OCCASION_CONDITIONS;
                    case 1025:
                        return OCCASION_CONDITIONS_HIGH_WATER;
                    case 1026:
                        return OCCASION_CONDITIONS_ADVERSE;
                    case 1027:
                        return OCCASION_CONDITIONS_WINTERY;
                    case 262913:
                        return OCCASION_CONDITIONS_WINTERY_AVALANCHE;
                    case 1028:
                        return OCCASION_CONDITIONS_EVENT;
                    case 1029:
                        return OCCASION_CONDITIONS_POLLUTION;
                    case 1030:
                        return OCCASION_CONDITIONS_LOW_WATER;
                    case 5:
                        return OCCASION_UNDEFINED;
                    case 1281:
                        return OCCASION_UNDEFINED_REGULAR;
                    case 1282:
                        return OCCASION_UNDEFINED_SELDOM;
                    default:
                        return null;
                }
            }

            /**
             * Each constant receives its wire number once and keeps it.
             */
            OccasionKind(int value) {
                this.value = value;
            }
        }

        /**
         * Values for Occasion field 1. Any number except 1 and 2 maps to null.
         */
        public enum PeriodType implements com.google.protobuf.Internal.EnumLite {
            TYPE_OCCASION(1),
            TYPE_RANGE(2);

            private static final com.google.protobuf.Internal.EnumLiteMap<PeriodType> internalValueMap =
                    new ValueMapCB();

            private final int value;

            @Override
            public final int getNumber() {
                return value;
            }

            /**
             * Used by the tag-8 parse case. A null result sends the number to mergeVarintField.
             */
            public static PeriodType forNumber(int value) {
                switch (value) {
                    case 1:
                        return TYPE_OCCASION;
                    case 2:
                        return TYPE_RANGE;
                    default:
                        return null;
                }
            }

            /**
             * Each constant receives its wire number once and keeps it.
             */
            PeriodType(int value) {
                this.value = value;
            }
        }
    }

    /**
     * A message of nine optional fields numbered 1 to 9. Weekday, week of period and month are
     * enum-checked; the other six are plain ints read without any range check.
     */
    public static final class TimeSpec extends
            com.google.protobuf.ab<TimeSpec, TimeSpec.TimeSpecBuilder> implements
            com.google.protobuf.MessageLiteOrBuilder {
        /**
         * Null until ordinal 7 creates it under the TimeSpec.class lock.
         */
        private static volatile com.google.protobuf.Parser<TimeSpec> PARSER;
        /**
         * Shared empty TimeSpec, with month_ at 1, every other field 0 and no bits set.
         */
        private static final TimeSpec DEFAULT_INSTANCE = new TimeSpec();
        /**
         * Bits run from 1 for startHour_ up to 0x100 for offset_, following field numbers 1
         * through 9 in order. Each bit is 1 << (field - 1), so field 9 maps to 256.
         */
        private int bitField0_;
        /**
         * This field and the others below keep 0 while their bits are clear. month_ is the
         * exception and starts at 1.
         */
        private int startHour_;
        private int startMinute_;
        private int endHour_;
        private int endMinute_;
        /**
         * Stores a DayOfWeek2 number from 0 to 2 once bit 0x10 is set.
         */
        private int weekday_;
        private int dayOfMonth_;
        /**
         * Stores a WeekOfPeriod number, 0 or 1, once bit 0x40 is set.
         */
        private int weekOfPeriod_;
        /**
         * Field 9 may be negative. writeInt32 then spends ten bytes on it.
         */
        private int offset_;
        /**
         * Defaults to 1, JANUARY, because Month has no 0 value.
         */
        private int month_ = 1;

        static {
            // Runs once at class load, so the default is ready before getDefaultInstance or the
            // parser returns it.
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * Private. Within this class, instances come only from DEFAULT_INSTANCE and ordinal 4 of
         * a.
         */
        private TimeSpec() {
        }

        /**
         * Writes fields 1 to 9 in order, each only when its bit is set, then unknown fields.
         */
        @Override
        public final void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
            if ((bitField0_ & 1) == 1) {
                output.writeInt32(1, startHour_);
            }
            if ((bitField0_ & 2) == 2) {
                output.writeInt32(2, startMinute_);
            }
            if ((bitField0_ & 4) == 4) {
                output.writeInt32(3, endHour_);
            }
            if ((bitField0_ & 8) == 8) {
                output.writeInt32(4, endMinute_);
            }
            if ((bitField0_ & 0x10) == 16) {
                // weekday_ is written as int32 and sized with computeEnumSize. For the accepted
                // values 0 to 2, both give one byte.
                output.writeInt32(5, weekday_);
            }
            if ((bitField0_ & 0x20) == 32) {
                output.writeInt32(6, dayOfMonth_);
            }
            if ((bitField0_ & 0x40) == 64) {
                output.writeInt32(7, weekOfPeriod_);
            }
            if ((bitField0_ & 0x80) == 128) {
                // Written only when bit 0x80 is set, so an unset month is absent on the wire even
                // though month_ holds 1.
                output.writeInt32(8, month_);
            }
            if ((bitField0_ & 0x100) == 256) {
                output.writeInt32(9, offset_);
            }
            unknownFields.writeTo(output);
        }

        /**
         * Sizes fields 1 to 9 in writeTo's order and caches the sum. A TimeSpec with only
         * startHour_ 8 and startMinute_ 30 set gives 2 + 2 = 4 bytes, plus unknown fields.
         */
        @Override
        public final int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size == -1) {
                int dataSize = 0;
                if ((bitField0_ & 1) == 1) {
                    // Assigned rather than added, because nothing has been counted yet.
                    dataSize = com.google.protobuf.CodedOutputStream.computeInt32Size(1, startHour_) + 0;
                }
                if ((bitField0_ & 2) == 2) {
                    dataSize += com.google.protobuf.CodedOutputStream.computeInt32Size(2, startMinute_);
                }
                if ((bitField0_ & 4) == 4) {
                    dataSize += com.google.protobuf.CodedOutputStream.computeInt32Size(3, endHour_);
                }
                if ((bitField0_ & 8) == 8) {
                    dataSize += com.google.protobuf.CodedOutputStream.computeInt32Size(4, endMinute_);
                }
                if ((bitField0_ & 0x10) == 16) {
                    // Fields 5, 7 and 8 are sized with computeEnumSize, the others with
                    // computeInt32Size.
                    dataSize += com.google.protobuf.CodedOutputStream.computeEnumSize(5, weekday_);
                }
                if ((bitField0_ & 0x20) == 32) {
                    dataSize += com.google.protobuf.CodedOutputStream.computeInt32Size(6, dayOfMonth_);
                }
                if ((bitField0_ & 0x40) == 64) {
                    dataSize += com.google.protobuf.CodedOutputStream.computeEnumSize(7, weekOfPeriod_);
                }
                if ((bitField0_ & 0x80) == 128) {
                    dataSize += com.google.protobuf.CodedOutputStream.computeEnumSize(8, month_);
                }
                // The offset_ term and the unknown fields are added in one expression before
                // caching.
                size = ((bitField0_ & 0x100) == 256 ? dataSize + com.google.protobuf.CodedOutputStream.computeInt32Size(9, offset_) : dataSize) + unknownFields.getSerializedSize();
                this.memoizedSerializedSize = size;
            }
            return size;
        }

        /**
         * Same ordinal dispatch as the other classes. Here all nine fields are scalars merged with
         * presence flags, and parsing reads no registry.
         */
        @Override
        protected final Object a(com.google.protobuf.ab.g method, Object arg0, Object arg1) {
            Object result = this;
            int done = 0;
            // isSet stays true and only feeds the other side's flag for offset_ in the merge.
            boolean isSet = true;
            switch (method.ordinal()) {
                case 0:
                    result = TimeSpec.DEFAULT_INSTANCE;
                    break;
                case 1:
                    {
                        com.google.protobuf.ab.h visitor = (com.google.protobuf.ab.h) arg0;
                        TimeSpec other = (TimeSpec) arg1;
                        // Each field is merged with the matching bits of both sides, from bit 1
                        // for field 1 up to bit 0x80 for field 8.
                        startHour_ = visitor.a((this.bitField0_ & 1) == 1, startHour_, (other.bitField0_ & 1) == 1, other.startHour_);
                        startMinute_ = visitor.a((this.bitField0_ & 2) == 2, startMinute_, (other.bitField0_ & 2) == 2, other.startMinute_);
                        endHour_ = visitor.a((this.bitField0_ & 4) == 4, endHour_, (other.bitField0_ & 4) == 4, other.endHour_);
                        endMinute_ = visitor.a((this.bitField0_ & 8) == 8, endMinute_, (other.bitField0_ & 8) == 8, other.endMinute_);
                        weekday_ = visitor.a((this.bitField0_ & 0x10) == 16, weekday_, (other.bitField0_ & 0x10) == 16, other.weekday_);
                        dayOfMonth_ = visitor.a((this.bitField0_ & 0x20) == 32, dayOfMonth_, (other.bitField0_ & 0x20) == 32, other.dayOfMonth_);
                        weekOfPeriod_ = visitor.a((this.bitField0_ & 0x40) == 64, weekOfPeriod_, (other.bitField0_ & 0x40) == 64, other.weekOfPeriod_);
                        month_ = visitor.a((this.bitField0_ & 0x80) == 128, month_, (other.bitField0_ & 0x80) == 128, other.month_);
                        // isSet is always true, so the other side's presence flag for offset_ is
                        // simply its bit 0x100.
                        this.offset_ = visitor.a((this.bitField0_ & 0x100) == 256, this.offset_, (other.bitField0_ & 0x100) != 256 ? false : isSet, other.offset_);
                        // Only the ab.f.a visitor ORs in the other side's presence bits.
                        if (visitor == com.google.protobuf.ab.f.a) {
                            this.bitField0_ |= other.bitField0_;
                        }
                        break;
                    }
                case 2:
                    {
                        // For ordinal 2, arg0 is the input stream, and arg1 is not read.
                        com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                        // Unlike the other three parsers, this loop never reads an extension
                        // registry. TimeSpec has no message-typed fields to pass one to.
                        while (done == 0) {
                            try {
                                try {
                                    if (false) {
                                        throw (com.google.protobuf.InvalidProtocolBufferException) null;
                                    }
                                    int tag = input.readTag();
                                    switch (tag) {
                                        case 0:
                                            done = 1;
                                            continue;
                                        // Tags 8, 16, 24, 32, 48 and 72 are fields 1, 2, 3, 4, 6
                                        // and 9 as varints (field << 3). They are stored
                                        // unchecked, so a value such as 99 for startHour_ is kept
                                        // as read.
                                        case 8:
                                            // Bit and value are set together, so a field read
                                            // twice keeps the last value. startHour_ read as 7 and
                                            // then 9 ends as 9.
                                            this.bitField0_ |= 1;
                                            startHour_ = input.readInt32();
                                            continue;
                                        case 16:
                                            this.bitField0_ |= 2;
                                            startMinute_ = input.readInt32();
                                            continue;
                                        case 24:
                                            this.bitField0_ |= 4;
                                            endHour_ = input.readInt32();
                                            continue;
                                        case 32:
                                            this.bitField0_ |= 8;
                                            this.endMinute_ = input.readInt32();
                                            continue;
                                        // Tag 40 is field 5. Numbers other than 0, 1 or 2 are
                                        // passed to super.a(5, value) and bit 0x10 stays clear.
                                        case 40:
                                            {
                                                int value = input.readEnum();
                                                if (DayOfWeek2.forNumber(value) == null) {
                                                    super.mergeVarintField(5, value);
                                                    continue;
                                                }
                                                // Bit 0x10 and weekday_ change only for numbers
                                                // DayOfWeek2 accepts.
                                                this.bitField0_ |= 0x10;
                                                weekday_ = value;
                                                continue;
                                            }
                                        case 48:
                                            this.bitField0_ |= 0x20;
                                            dayOfMonth_ = input.readInt32();
                                            continue;
                                        // Tag 56 is field 7. Only 0 and 1 are accepted.
                                        case 56:
                                            {
                                                int value = input.readEnum();
                                                if (WeekOfPeriod.forNumber(value) == null) {
                                                    super.mergeVarintField(7, value);
                                                    continue;
                                                }
                                                // Accepted values set bit 0x40 and overwrite
                                                // weekOfPeriod_.
                                                this.bitField0_ |= 0x40;
                                                weekOfPeriod_ = value;
                                                continue;
                                            }
                                        // Tag 64 is field 8. Only 1 to 13 are accepted; 0 or 14
                                        // leaves month_ at its prior value.
                                        case 64:
                                            {
                                                int value = input.readEnum();
                                                if (Month.forNumber(value) == null) {
                                                    super.mergeVarintField(8, value);
                                                    continue;
                                                }
                                                // Bit 0x80 and month_ change only for numbers 1 to
                                                // 13.
                                                this.bitField0_ |= 0x80;
                                                month_ = value;
                                                continue;
                                            }
                                        case 72:
                                            this.bitField0_ |= 0x100;
                                            // Read with readInt32, so a negative offset arrives as
                                            // a ten-byte varint and is stored as the negative int.
                                            this.offset_ = input.readInt32();
                                            continue;
                                        default:
                                            // Any other tag goes to parseUnknownField. A false
                                            // result stops the loop and keeps what was parsed so
                                            // far.
                                            if (!parseUnknownField(tag, input)) {
                                                done = 1;
                                            }
                                            continue;
                                    }
                                } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                                    // Parse failures become RuntimeException, with this partly
                                    // filled TimeSpec attached.
                                    throw new RuntimeException(e.setUnfinishedMessage(this));
                                } catch (IOException e) {
                                    throw new RuntimeException(new com.google.protobuf.InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                                }
                            } catch (Throwable e) {
                                // Rethrows unchanged, so the wrapped exceptions above pass
                                // straight through.
                                throw e;
                            }
                        }
                    }
                    // After parsing, execution falls through and returns the default instance.
                case 6:
                    // Ordinal 6 and the end of a parse both return the shared default.
                    result = TimeSpec.DEFAULT_INSTANCE;
                    break;
                case 3:
                    // TimeSpec has no list field, so ordinal 3 has nothing to act on and returns
                    // null.
                    result = null;
                    break;
                case 4:
                    // A fresh empty TimeSpec, with month_ again starting at 1.
                    result = new TimeSpec();
                    break;
                case 5:
                    // The byte argument only selects the package-visible constructor.
                    result = new TimeSpecBuilder((byte) 0);
                    break;
                case 7:
                    // Double-checked creation, so at most one parser is stored for TimeSpec.
                    if (PARSER == null) {
                        synchronized (TimeSpec.class) {
                            if (PARSER == null) {
                                PARSER = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<>(TimeSpec.DEFAULT_INSTANCE);
                            }
                        }
                    }
                    result = PARSER;
                    break;
                default:
                    // Any ordinal above 7 is rejected.
                    throw new UnsupportedOperationException();
            }
            return result;
        }

        /**
         * Returns the single shared default TimeSpec.
         */
        public static TimeSpec getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static final class TimeSpecBuilder extends
                com.google.protobuf.ab.a<TimeSpec, TimeSpecBuilder>
                implements
                com.google.protobuf.MessageLiteOrBuilder {
            /**
             * Every builder starts from TimeSpec.DEFAULT_INSTANCE.
             */
            private TimeSpecBuilder() {
                super(TimeSpec.DEFAULT_INSTANCE);
            }

            TimeSpecBuilder(byte unused) {
                this();
            }
        }

        /**
         * Values for field 5. forNumber returns null for anything outside 0 to 2.
         */
        public enum DayOfWeek2 implements com.google.protobuf.Internal.EnumLite {
            /**
             * weekday_ holds these numbers, starting from 0.
             */
            DAY_OF_WEEK(0),
            DAY_OF_MONTH(1),
            DAY_OF_YEAR(2);

            private static final com.google.protobuf.Internal.EnumLiteMap<DayOfWeek2> internalValueMap =
                    new ValueMapBB();

            private final int value;

            @Override
            public final int getNumber() {
                return value;
            }

            /**
             * Consulted by the tag-40 parse case. A null result keeps weekday_ and bit 0x10
             * unchanged.
             */
            public static DayOfWeek2 forNumber(int value) {
                switch (value) {
                    case 0:
                        return DAY_OF_WEEK;
                    case 1:
                        return DAY_OF_MONTH;
                    case 2:
                        return DAY_OF_YEAR;
                    default:
                        return null;
                }
            }

            /**
             * Each constant receives its wire number once and keeps it.
             */
            DayOfWeek2(int value) {
                this.value = value;
            }
        }

        /**
         * Months are numbered from 1. NEXT_JANUARY is 13, so a range can name the January after
         * DECEMBER (12) with a higher number.
         */
        public enum Month implements com.google.protobuf.Internal.EnumLite {
            JANUARY(1),
            FEBRUARY(2),
            MARCH(3),
            APRIL(4),
            MAY(5),
            JUNE(6),
            JULY(7),
            AUGUST(8),
            SEPTEMBER(9),
            OCTOBER(10),
            NOVEMBER(11),
            DECEMBER(12),
            NEXT_JANUARY(13);

            private static final com.google.protobuf.Internal.EnumLiteMap<Month> internalValueMap =
                    new ValueMapBC();

            private final int value;

            @Override
            public final int getNumber() {
                return value;
            }

            /**
             * Numbers 1 to 13 return their constants in order. The tag-64 parse case relies on the
             * null default to reject anything else.
             */
            public static Month forNumber(int value) {
                switch (value) {
                    case 1:
                        return JANUARY;
                    case 2:
                        return FEBRUARY;
                    case 3:
                        return MARCH;
                    case 4:
                        return APRIL;
                    case 5:
                        return MAY;
                    case 6:
                        return JUNE;
                    case 7:
                        return JULY;
                    case 8:
                        return AUGUST;
                    case 9:
                        return SEPTEMBER;
                    case 10:
                        return OCTOBER;
                    case 11:
                        return NOVEMBER;
                    case 12:
                        return DECEMBER;
                    case 13:
                        return NEXT_JANUARY;
                    default:
                        return null;
                }
            }

            /**
             * Each constant receives its wire number once and keeps it.
             */
            Month(int value) {
                this.value = value;
            }
        }

        /**
         * Values for field 7. Only 0 and 1 are defined.
         */
        public enum WeekOfPeriod implements com.google.protobuf.Internal.EnumLite {
            WEEK_OF_MONTH(0),
            WEEK_OF_YEAR(1);

            private static final com.google.protobuf.Internal.EnumLiteMap<WeekOfPeriod> internalValueMap =
                    new ValueMapBD();

            private final int value;

            @Override
            public final int getNumber() {
                return value;
            }

            /**
             * Consulted by the tag-56 parse case. Only 0 and 1 return a constant.
             */
            public static WeekOfPeriod forNumber(int value) {
                switch (value) {
                    case 0:
                        return WEEK_OF_MONTH;
                    case 1:
                        return WEEK_OF_YEAR;
                    default:
                        return null;
                }
            }

            /**
             * Each constant receives its wire number once and keeps it.
             */
            WeekOfPeriod(int value) {
                this.value = value;
            }
        }
    }
}
