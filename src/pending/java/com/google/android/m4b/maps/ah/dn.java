/*
 * Holds a protocol buffer message, the nested class a, with five optional singular fields tracked
 * by presence bits and four repeated fields. It encodes the message to the protobuf wire format
 * and decodes it back. writeTo and getSerializedSize walk the fields in the same ascending
 * field-number order, and the size is cached after it is first computed. The method a handles
 * initialization checks, merging, parsing, and builder and parser creation, chosen by the ordinal
 * of the requested operation. The nested enums b and c check enum numbers for fields 7 and 2, so
 * values they reject are kept as unknown fields instead of being stored.
 */
package com.google.android.m4b.maps.ah;

import java.io.IOException;

public final class dn {

    public static final class a extends com.google.protobuf.ab<dn.a, dn.a.Builder> implements com.google.protobuf.MessageLiteOrBuilder {
        /**
         * Shared empty instance: several branches of a return it as a non-null result marker, and
         * it seeds every Builder and the parser.
         */
        private static final dn.a DEFAULT_INSTANCE = new dn.a();
        // Maps raw values of field 7 to flags, falling back to the first flag.
        private static final com.google.protobuf.Internal.ListAdapter.Converter<Integer, dn.a.b> m = new do_();
        /**
         * Created lazily in case 7 of a; it is volatile so the double-checked locking there
         * publishes a fully built parser.
         */
        private static volatile com.google.protobuf.Parser<dn.a> PARSER;
        /**
         * Presence bits for the singular fields: 1 is field 1 (f_3), 2 is field 9 (g_3), 4 is
         * field 2 (h), 8 is field 5 (k) and 16 is field 500 (o). Repeated fields have no bit.
         */
        private int bitField0_;
        private com.google.android.m4b.maps.aq.a.a_2 g_3;
        private boolean k;
        /**
         * Repeated enum field 7, held as raw ints; parsing stores only numbers that b.a accepts.
         */
        private com.google.protobuf.aj l = A();
        private am.a o;
        /**
         * Repeated message field 3, written once per element.
         */
        private com.google.protobuf.am<be.a> i = D();
        /**
         * Repeated string field 4.
         */
        private com.google.protobuf.am<String> j = com.google.protobuf.ab.D();
        private com.google.android.m4b.maps.as.a.a_2 f_3;
        /**
         * -1 means not yet checked, 1 means initialized and 0 means not; case 0 of a sets it only
         * when asked to memoize.
         */
        private byte memoizedIsInitialized = -1;
        /**
         * Repeated message field 8.
         */
        private com.google.protobuf.am<bp.a> n = D();
        /**
         * Enum field 2 held as its raw number; parsing stores only values c.a accepts, 0 through
         * 5.
         */
        private int h;

        static {
            // Runs once when the class loads, before the default instance is handed to any Builder
            // or parser.
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * Builder started from the default instance; case 5 of a creates it through the
         * byte-tagged constructor.
         */
        public static final class Builder extends com.google.protobuf.ab.a<dn.a, Builder> implements com.google.protobuf.MessageLiteOrBuilder {
            /**
             * The byte argument is ignored; it only gives case 5 of a a way to reach the private
             * constructor.
             */
            Builder(byte b) {
                this();
            }

            private Builder() {
                super(dn.a.DEFAULT_INSTANCE);
            }
        }

        /**
         * Private, so instances come only from DEFAULT_INSTANCE and case 4 of a.
         */
        private a() {
        }

        @Override
        public final void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
            if ((this.bitField0_ & 1) == 1) {
                com.google.android.m4b.maps.as.a.a_2 message = this.f_3;
                // A set presence bit with a null field still writes the sub-message's default
                // instance, so the bit alone decides whether field 1 appears.
                if (message == null) {
                    message = com.google.android.m4b.maps.as.a.a_2.a();
                }
                output.writeMessage(1, message);
            }
            if ((this.bitField0_ & 4) == 4) {
                output.writeInt32(2, this.h);
            }
            // Repeated fields have no presence bit; an empty list writes nothing.
            for (int i = 0; i < this.i.size(); i++) {
                output.writeMessage(3, this.i.get(i));
            }
            for (int i2 = 0; i2 < this.j.size(); i2++) {
                output.writeString(4, this.j.get(i2));
            }
            if ((this.bitField0_ & 8) == 8) {
                output.writeBool(5, this.k);
            }
            for (int i3 = 0; i3 < this.l.size(); i3++) {
                output.writeInt32(7, this.l.b(i3));
            }
            for (int i4 = 0; i4 < this.n.size(); i4++) {
                output.writeMessage(8, this.n.get(i4));
            }
            if ((this.bitField0_ & 2) == 2) {
                com.google.android.m4b.maps.aq.a.a_2 message = this.g_3;
                if (message == null) {
                    message = com.google.android.m4b.maps.aq.a.a_2.a();
                }
                output.writeMessage(9, message);
            }
            if ((this.bitField0_ & 16) == 16) {
                am.a message = this.o;
                if (message == null) {
                    message = am.a.a();
                }
                output.writeMessage(500, message);
            }
            this.unknownFields.writeTo(output);
        }

        @Override
        public final int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            // -1 marks the size as not yet computed; the first call caches the total in
            // memoizedSerializedSize.
            if (size != -1) {
                return size;
            }
            int size2 = 0;
            if ((this.bitField0_ & 1) == 1) {
                com.google.android.m4b.maps.as.a.a_2 message = this.f_3;
                if (message == null) {
                    message = com.google.android.m4b.maps.as.a.a_2.a();
                }
                size2 = 0 + com.google.protobuf.CodedOutputStream.computeMessageSize(1, message);
            }
            if ((this.bitField0_ & 4) == 4) {
                // computeEnumSize gives the same varint length that writeInt32 writes in writeTo,
                // so the two agree.
                size2 += com.google.protobuf.CodedOutputStream.computeEnumSize(2, this.h);
            }
            for (int i = 0; i < this.i.size(); i++) {
                size2 += com.google.protobuf.CodedOutputStream.computeMessageSize(3, this.i.get(i));
            }
            int dataSize = 0;
            for (int i2 = 0; i2 < this.j.size(); i2++) {
                dataSize += com.google.protobuf.CodedOutputStream.computeStringSizeNoTag(this.j.get(i2));
            }
            // Each field 4 tag (34) fits in one byte, hence one byte per element. For example,
            // strings "ab" and "c" give (1+2)+(1+1)=5 data bytes plus 2 tag bytes, 7 in all.
            int size3 = size2 + dataSize + (this.j.size() * 1);
            if ((this.bitField0_ & 8) == 8) {
                size3 += com.google.protobuf.CodedOutputStream.computeBoolSize(5, this.k);
            }
            int dataSize2 = 0;
            for (int i3 = 0; i3 < this.l.size(); i3++) {
                dataSize2 += com.google.protobuf.CodedOutputStream.computeEnumSizeNoTag(this.l.b(i3));
            }
            // Same rule for field 7: tag 56 is one byte and writeTo writes one tag per value, so
            // the values 1, 2, 1 cost 3 data bytes plus 3 tag bytes.
            int size4 = size3 + dataSize2 + (this.l.size() * 1);
            for (int i4 = 0; i4 < this.n.size(); i4++) {
                size4 += com.google.protobuf.CodedOutputStream.computeMessageSize(8, this.n.get(i4));
            }
            if ((this.bitField0_ & 2) == 2) {
                com.google.android.m4b.maps.aq.a.a_2 message = this.g_3;
                if (message == null) {
                    message = com.google.android.m4b.maps.aq.a.a_2.a();
                }
                size4 += com.google.protobuf.CodedOutputStream.computeMessageSize(9, message);
            }
            if ((this.bitField0_ & 16) == 16) {
                am.a message = this.o;
                if (message == null) {
                    message = am.a.a();
                }
                // Field 500 needs a two-byte tag (4002 is above 127); computeMessageSize counts it
                // along with the length prefix.
                size4 += com.google.protobuf.CodedOutputStream.computeMessageSize(500, message);
            }
            // Unknown fields are added last, matching the last write in writeTo.
            int total = size4 + this.unknownFields.getSerializedSize();
            this.memoizedSerializedSize = total;
            return total;
        }

        // Dispatches the generated-message operations by the ordinal of the requested method.
        @Override
        protected final Object a(com.google.protobuf.ab.g method, Object arg0, Object arg1) {
            switch (method.ordinal()) {
                case 0:
                    // memoizedIsInitialized answers repeat checks: 1 returns DEFAULT_INSTANCE as
                    // the non-null true result, 0 returns null as false, and -1 falls through to a
                    // full check.
                    byte isInitialized = this.memoizedIsInitialized;
                    if (isInitialized == 1) {
                        return DEFAULT_INSTANCE;
                    }
                    if (isInitialized == 0) {
                        return null;
                    }
                    // arg0 says whether to cache this check's outcome; without caching the same
                    // walk repeats on every call.
                    boolean shouldMemoize = ((Boolean) arg0).booleanValue();
                    // Only g_3, when present, and each element of i are checked through y(); no
                    // other field can make this check fail.
                    if ((this.bitField0_ & 2) == 2) {
                        com.google.android.m4b.maps.aq.a.a_2 message = this.g_3;
                        if (message == null) {
                            message = com.google.android.m4b.maps.aq.a.a_2.a();
                        }
                        if (!message.y()) {
                            if (shouldMemoize) {
                                this.memoizedIsInitialized = 0;
                            }
                            return null;
                        }
                    }
                    for (int i = 0; i < this.i.size(); i++) {
                        if (!this.i.get(i).y()) {
                            if (shouldMemoize) {
                                this.memoizedIsInitialized = 0;
                            }
                            return null;
                        }
                    }
                    if (shouldMemoize) {
                        this.memoizedIsInitialized = 1;
                    }
                    return DEFAULT_INSTANCE;
                // Merges other into this field by field through the visitor; the singular scalars
                // h and k pass both presence flags along with both values.
                case 1:
                    com.google.protobuf.ab.h visitor = (com.google.protobuf.ab.h) arg0;
                    dn.a other = (dn.a) arg1;
                    this.f_3 = visitor.a(this.f_3, other.f_3);
                    this.g_3 = visitor.a(this.g_3, other.g_3);
                    this.h = visitor.a((this.bitField0_ & 4) == 4, this.h, (other.bitField0_ & 4) == 4, other.h);
                    this.i = visitor.a(this.i, other.i);
                    this.j = visitor.a(this.j, other.j);
                    this.k = visitor.a((this.bitField0_ & 8) == 8, this.k, (other.bitField0_ & 8) == 8, other.k);
                    this.l = visitor.a(this.l, other.l);
                    this.n = visitor.a(this.n, other.n);
                    this.o = visitor.a(this.o, other.o);
                    // The presence bits of other are OR'd in only for the visitor ab.f.a; with any
                    // other visitor bitField0_ stays as it was.
                    if (visitor == com.google.protobuf.ab.f.a) {
                        this.bitField0_ |= other.bitField0_;
                    }
                    return this;
                // Parses fields from arg0 into this instance until tag 0 or an unknown tag that
                // parseUnknownField declines, then returns DEFAULT_INSTANCE as the result marker.
                case 2:
                    com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry = (com.google.protobuf.ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            // Each tag is the field number shifted left by three plus the wire
                            // type, for example 26 = 3<<3|2 for field 3 and 4002 = 500<<3|2 for
                            // field 500.
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                default:
                                    // A false return from parseUnknownField ends the loop just as
                                    // tag 0 does.
                                    if (parseUnknownField(tag, input)) {
                                        break;
                                    } else {
                                        done = true;
                                        break;
                                    }
                                case 10: {
                                    com.google.android.m4b.maps.as.a.a_2.a_3 subBuilder;
                                    // When field 1 is already present, the new occurrence is
                                    // merged onto a builder copy of the old value instead of
                                    // replacing it, so repeated occurrences combine.
                                    if ((this.bitField0_ & 1) == 1) {
                                        com.google.protobuf.ab current = this.f_3;
                                        com.google.protobuf.ab.a newBuilder = (com.google.protobuf.ab.a) current.a(com.google.protobuf.ab.g.NEW_BUILDER,
                                                null, null);
                                        newBuilder.mergeFrom(current);
                                        subBuilder = (com.google.android.m4b.maps.as.a.a_2.a_3) newBuilder;
                                    } else {
                                        subBuilder = null;
                                    }
                                    this.f_3 = input.readMessage(com.google.android.m4b.maps.as.a.a_2.a().getParserForType(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.a(this.f_3);
                                        this.f_3 = (com.google.android.m4b.maps.as.a.a_2) subBuilder.e();
                                    }
                                    // The bit is set after the value is stored, whether or not a
                                    // merge took place.
                                    this.bitField0_ |= 1;
                                    break;
                                }
                                case 16:
                                    int rawValue = input.readEnum();
                                    // Numbers c.a rejects go to the unknown fields under field 2
                                    // and leave h and bit 4 untouched; a raw value of 9, for
                                    // example, keeps h as it was.
                                    if (dn.a.c.a(rawValue) == null) {
                                        super.mergeVarintField(2, rawValue);
                                        break;
                                    } else {
                                        this.bitField0_ |= 4;
                                        this.h = rawValue;
                                        break;
                                    }
                                case 26:
                                    // When i.a() is false, i is first replaced by i.c(n) before
                                    // the add, where n is 10 for an empty list or twice the size,
                                    // so 4 elements give 8.
                                    if (!this.i.a()) {
                                        com.google.protobuf.am<be.a> list = this.i;
                                        int size = list.size();
                                        this.i = list.c(size == 0 ? 10 : size * 2);
                                    }
                                    this.i.add(input.readMessage(be.a.a().getParserForType(), extensionRegistry));
                                    break;
                                case 34:
                                    String s = input.readString();
                                    if (!this.j.a()) {
                                        com.google.protobuf.am<String> list2 = this.j;
                                        int size2 = list2.size();
                                        this.j = list2.c(size2 == 0 ? 10 : size2 * 2);
                                    }
                                    this.j.add(s);
                                    break;
                                case 40:
                                    this.bitField0_ |= 8;
                                    this.k = input.readBool();
                                    break;
                                case 56:
                                    // Unpacked field 7 carries one value per tag; rejected numbers
                                    // go to the unknown fields under field 7, the same way as
                                    // field 2.
                                    if (!this.l.a()) {
                                        com.google.protobuf.aj intList = this.l;
                                        int size3 = intList.size();
                                        this.l = intList.a(size3 == 0 ? 10 : size3 * 2);
                                    }
                                    int rawValue2 = input.readEnum();
                                    if (dn.a.b.a(rawValue2) == null) {
                                        super.mergeVarintField(7, rawValue2);
                                        break;
                                    } else {
                                        this.l.d(rawValue2);
                                        break;
                                    }
                                case 58:
                                    // Packed encoding of field 7.
                                    if (!this.l.a()) {
                                        com.google.protobuf.aj intList2 = this.l;
                                        int size4 = intList2.size();
                                        this.l = intList2.a(size4 == 0 ? 10 : size4 * 2);
                                    }
                                    // The length prefix bounds the packed run, and the loop reads
                                    // values until those bytes are used up. A prefix of 2 with
                                    // bytes 01 02 adds both flags; popLimit then restores the
                                    // outer limit.
                                    int limit = input.pushLimit(input.readRawVarint32());
                                    while (input.getBytesUntilLimit() > 0) {
                                        int rawValue3 = input.readEnum();
                                        if (dn.a.b.a(rawValue3) == null) {
                                            super.mergeVarintField(7, rawValue3);
                                        } else {
                                            this.l.d(rawValue3);
                                        }
                                    }
                                    input.popLimit(limit);
                                    break;
                                case 66:
                                    // Same growth rule as field 3: n is 10 for an empty list,
                                    // otherwise twice the size.
                                    if (!this.n.a()) {
                                        com.google.protobuf.am<bp.a> list3 = this.n;
                                        int size5 = list3.size();
                                        this.n = list3.c(size5 == 0 ? 10 : size5 * 2);
                                    }
                                    this.n.add(input.readMessage(bp.a.a().getParserForType(), extensionRegistry));
                                    break;
                                case 74: {
                                    com.google.android.m4b.maps.aq.a.a_2.a_3 subBuilder;
                                    // Same merge-on-repeat handling as field 1, here for field 9
                                    // and presence bit 2.
                                    if ((this.bitField0_ & 2) == 2) {
                                        com.google.protobuf.ab current = this.g_3;
                                        com.google.protobuf.ab.a newBuilder = (com.google.protobuf.ab.a) current.a(com.google.protobuf.ab.g.NEW_BUILDER,
                                                null, null);
                                        newBuilder.mergeFrom(current);
                                        subBuilder = (com.google.android.m4b.maps.aq.a.a_2.a_3) newBuilder;
                                    } else {
                                        subBuilder = null;
                                    }
                                    this.g_3 = input.readMessage(com.google.android.m4b.maps.aq.a.a_2.a().getParserForType(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.a(this.g_3);
                                        this.g_3 = (com.google.android.m4b.maps.aq.a.a_2) subBuilder.e();
                                    }
                                    this.bitField0_ |= 2;
                                    break;
                                }
                                case 4002: {
                                    am.a.a_2 subBuilder;
                                    // Field 500 is merged the same way as fields 1 and 9 when it
                                    // occurs more than once, using presence bit 16.
                                    if ((this.bitField0_ & 16) == 16) {
                                        com.google.protobuf.ab current = this.o;
                                        com.google.protobuf.ab.a newBuilder = (com.google.protobuf.ab.a) current.a(com.google.protobuf.ab.g.NEW_BUILDER,
                                                null, null);
                                        newBuilder.mergeFrom(current);
                                        subBuilder = (am.a.a_2) newBuilder;
                                    } else {
                                        subBuilder = null;
                                    }
                                    this.o = input.readMessage(am.a.a().getParserForType(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.a(this.o);
                                        this.o = (am.a) subBuilder.e();
                                    }
                                    this.bitField0_ |= 16;
                                    break;
                                }
                            }
                        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                            // Parse errors escape as a RuntimeException wrapping an
                            // InvalidProtocolBufferException that carries this partly filled
                            // message; plain IOExceptions are converted to that type first.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e2) {
                            throw new RuntimeException(new com.google.protobuf.InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    return DEFAULT_INSTANCE;
                case 3:
                    // Calls b() on each of the four repeated-field lists and then returns null
                    // through the break.
                    this.i.b();
                    this.j.b();
                    this.l.b();
                    this.n.b();
                    break;
                case 4:
                    return new dn.a();
                case 5:
                    return new Builder((byte) 0);
                case 6:
                    return DEFAULT_INSTANCE;
                case 7:
                    // Double-checked locking: the unsynchronized read skips the lock once PARSER
                    // is set, and the second check inside stops two threads from each creating
                    // one.
                    if (PARSER == null) {
                        synchronized (dn.a.class) {
                            if (PARSER == null) {
                                PARSER = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    // Any ordinal above 7 is rejected.
                    throw new UnsupportedOperationException();
            }
            return null;
        }

        public static dn.a getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Flag values for repeated field 7; the numbers start at 1, so 0 is not a valid flag.
         */
        public enum b implements com.google.protobuf.Internal.EnumLite {
            FLAG_NO_COLD_CALLS(1),
            FLAG_PREFERRED(2);

            /**
             * Backed by dp, which forwards lookups to a.
             */
            private static final com.google.protobuf.Internal.EnumLiteMap<dn.a.b> internalValueMap = new dp();
            private final int d;

            @Override
            public final int getNumber() {
                return this.d;
            }

            /**
             * Returns null for any number other than 1 or 2; the parser relies on that null to
             * send the value to the unknown fields.
             */
            public static dn.a.b a(int value) {
                switch (value) {
                    case 1:
                        return FLAG_NO_COLD_CALLS;
                    case 2:
                        return FLAG_PREFERRED;
                    default:
                        return null;
                }
            }

            private b(int number) {
                this.d = number;
            }
        }

        /**
         * Values for field 2, numbered 0 through 5 with no gaps.
         */
        public enum c implements com.google.protobuf.Internal.EnumLite {
            VOICE(0),
            FAX(1),
            TDD(2),
            DATA(3),
            MOBILE(4),
            MESSAGING(5);

            /**
             * Backed by dq, which forwards lookups to a.
             */
            private static final com.google.protobuf.Internal.EnumLiteMap<dn.a.c> internalValueMap = new dq();
            private final int h;

            @Override
            public final int getNumber() {
                return this.h;
            }

            /**
             * Returns null outside 0 to 5; parsing then keeps the raw number as an unknown field
             * instead of setting h.
             */
            public static dn.a.c a(int value) {
                switch (value) {
                    case 0:
                        return VOICE;
                    case 1:
                        return FAX;
                    case 2:
                        return TDD;
                    case 3:
                        return DATA;
                    case 4:
                        return MOBILE;
                    case 5:
                        return MESSAGING;
                    default:
                        return null;
                }
            }

            private c(int number) {
                this.h = number;
            }
        }
    }
}
