/*
 * Defines two message classes that write themselves to, and read themselves from, the protocol
 * buffer wire format. f.b holds two byte strings, a nested f.a, a b_2 enum number and a nested
 * e.a, and f.a holds three 64-bit numbers. Each class records which fields are present in an int
 * bit mask, and writeTo, getSerializedSize and the parse branch of a(...) all consult or set that
 * mask, so absent fields are neither written nor counted. The dispatch method a(...) answers every
 * lifecycle request by ordinal. When f.b reads field 2 or field 4 it hands the bytes to f.a's
 * parser or e.a's parser.
 */
package com.google.android.m4b.maps.af;

import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class f {
    /**
     * Message with five optional fields whose presence bits in e_3 are not in field order: bit 1
     * is field 1, bit 2 is field 5, bit 4 is field 2, bit 8 is field 3 and bit 16 is field 4;
     * every method must use this same mapping.
     */
    public static final class b extends com.google.protobuf.ab<f.b, f.b.a> implements MessageLiteOrBuilder {
        /**
         * Parser built lazily by ordinal 7; it is volatile so that the double-checked lock there
         * hands other threads a fully constructed parser.
         */
        private static volatile Parser<f.b> m;
        /**
         * Shared default instance with no presence bits set, returned by a(), by ordinals 0, 2 and
         * 6, and used to seed each builder.
         */
        private static final f.b l = new f.b();
        /**
         * Presence mask; a field whose bit is clear is skipped by writeTo and getSerializedSize
         * even if its variable holds a value.
         */
        private int e_3;
        private f.a h;
        private int i;
        private com.google.android.m4b.maps.af.e.a j;
        /**
         * Memoized answer of the ordinal 0 check: -1 not yet known, 0 failed, 1 passed.
         */
        private byte k = -1;
        /**
         * Both byte fields start as the empty ByteString, so an unset field never reads as null.
         */
        private com.google.protobuf.ByteString f_3 = com.google.protobuf.ByteString.EMPTY;
        private com.google.protobuf.ByteString g_3 = com.google.protobuf.ByteString.EMPTY;

        static {
            // Calls x() on the default instance once during class initialisation, before a() can
            // hand it to any caller.
            l.x();
        }

        private b() {}

        @Override
        public final void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
            // Fields are emitted in field-number order 1 to 5, although their presence bits follow
            // a different order; unset fields emit nothing.
            if ((e_3 & 1) == 1) {
                output.writeBytes(1, f_3);
            }
            if ((e_3 & 4) == 4) {
                // A field marked present whose reference is still null is written as f.a's default
                // instance instead of causing a null dereference.
                output.writeMessage(2, h == null ? f.a.a() : h);
            }
            if ((e_3 & 8) == 8) {
                // writeInt32 produces the same varint bytes that computeEnumSize counts for field
                // 3, so writeTo and getSerializedSize stay in agreement.
                output.writeInt32(3, i);
            }
            if ((e_3 & 0x10) == 16) {
                output.writeMessage(4, j == null ? com.google.android.m4b.maps.af.e.a.a() : j);
            }
            if ((e_3 & 2) == 2) {
                output.writeBytes(5, g_3);
            }
            // Unrecognized fields kept from parsing, including unknown enum numbers for field 3,
            // are appended after the known fields.
            unknownFields.writeTo(output);
        }

        @Override
        public final int getSerializedSize() {
            // -1 means not yet computed; the first call stores the total in
            // memoizedSerializedSize, and later calls return that stored value without recounting.
            int size = this.memoizedSerializedSize;
            if (size == -1) {
                int total = 0;
                if ((e_3 & 1) == 1) {
                    // Worked example: a 3-byte f_3 costs 1 tag byte + 1 length byte + 3 data bytes
                    // = 5.
                    total = com.google.protobuf.CodedOutputStream.computeBytesSize(1, f_3) + 0;
                }
                if ((e_3 & 4) == 4) {
                    total += com.google.protobuf.CodedOutputStream.computeMessageSize(2, h == null ? f.a.a() : h);
                }
                if ((e_3 & 8) == 8) {
                    // For example, i = 1 costs 2 bytes: one tag byte for field 3 and one varint
                    // byte for the value.
                    total += com.google.protobuf.CodedOutputStream.computeEnumSize(3, this.i);
                }
                if ((e_3 & 0x10) == 16) {
                    total += com.google.protobuf.CodedOutputStream.computeMessageSize(4, j == null ? com.google.android.m4b.maps.af.e.a.a() : j);
                }
                // Field 5 is counted last and the unknown fields are added on top, giving exactly
                // the number of bytes writeTo emits.
                size = ((e_3 & 2) == 2 ? total + com.google.protobuf.CodedOutputStream.computeBytesSize(5, g_3) : total) + unknownFields.getSerializedSize();
                this.memoizedSerializedSize = size;
            }
            return size;
        }

        // Ordinals: 0 memoized init check, 1 visit/merge, 2 parse from stream, 3 make immutable,
        // 4 new instance, 5 new builder, 6 default instance, 7 parser.
        @Override
        protected final Object a(com.google.protobuf.ab.g method, Object arg0, Object arg1) {
            Object result = this;
            switch (method.ordinal()) {
                case 0:
                    {
                        // A stored answer short-circuits the check: 1 returns the non-null default
                        // instance as the pass signal, and 0 returns null as the fail signal.
                        byte isInitialized = this.k;
                        if (isInitialized == 1) {
                            result = l;
                            break;
                        }
                        if (isInitialized == 0) {
                            result = null;
                            break;
                        }
                        // arg0 decides whether this run may record its answer in k; when it is
                        // false the check is recomputed on every call.
                        boolean shouldMemoize = (Boolean) arg0;
                        // Only field 4 can fail the check, and only when it is present and its
                        // message (or e.a's default when the reference is null) returns false from
                        // y(); the other fields always pass.
                        if ((e_3 & 0x10) == 16
                                && !(this.j == null ? com.google.android.m4b.maps.af.e.a.a() : this.j).y()) {
                            if (shouldMemoize) {
                                this.k = 0;
                            }
                            result = null;
                            break;
                        }
                        if (shouldMemoize) {
                            this.k = 1;
                        }
                        result = l;
                        break;
                    }
                case 1:
                    {
                        // Merge step: each byte or scalar field takes whatever visitor.a returns
                        // given both values and both presence flags, while the two nested messages
                        // are passed without flags.
                        com.google.protobuf.ab.h visitor = (com.google.protobuf.ab.h) arg0;
                        f.b other = (f.b) arg1;
                        f_3 = visitor.a((e_3 & 1) == 1, f_3, (other.e_3 & 1) == 1, other.f_3);
                        g_3 = visitor.a((e_3 & 2) == 2, g_3, (other.e_3 & 2) == 2, other.g_3);
                        h = visitor.a(h, other.h);
                        this.i = visitor.a((e_3 & 8) == 8, this.i, (other.e_3 & 8) == 8, other.i);
                        this.j = visitor.a(this.j, other.j);
                        // Presence bits are OR-ed together only when the visitor is ab.f.a; any
                        // other visitor leaves e_3 unchanged.
                        if (visitor == com.google.protobuf.ab.f.a) {
                            e_3 |= other.e_3;
                        }
                        break;
                    }
                case 2:
                    {
                        com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                        com.google.protobuf.ExtensionRegistryLite extensionRegistry = (com.google.protobuf.ExtensionRegistryLite) arg1;
                        // The loop ends on tag 0, which marks end of input, or when
                        // parseUnknownField returns false.
                        int done = 0;
                        while (done == 0) {
                            try {
                                try {
                                    if (false) {
                                        throw (com.google.protobuf.InvalidProtocolBufferException) null;
                                    }
                                    // Each tag is the field number times 8 plus the wire type: 10,
                                    // 18, 34 and 42 are length-delimited fields 1, 2, 4 and 5, and
                                    // 24 is varint field 3.
                                    int tag = input.readTag();
                                    switch (tag) {
                                        case 0:
                                            done = 1;
                                            continue;
                                        case 10:
                                            // A second occurrence of field 1 replaces the earlier
                                            // bytes, so the last value read wins.
                                            e_3 |= 1;
                                            f_3 = input.readBytes();
                                            continue;
                                        case 18:
                                            {
                                                f.a.a_2 builder;
                                                // If field 2 was already read, a builder seeded with
                                                // the earlier h through a(previous) receives the
                                                // newly read message, and its e() result becomes h,
                                                // so the earlier value feeds into the new one
                                                // instead of being dropped.
                                                if ((e_3 & 4) == 4) {
                                                    f.a previous = h;
                                                    com.google.protobuf.ab.a rawBuilder = (com.google.protobuf.ab.a) previous.a(com.google.protobuf.ab.g.NEW_BUILDER,
                                                            null, null);
                                                    rawBuilder.a(previous);
                                                    builder = (f.a.a_2) rawBuilder;
                                                } else {
                                                    builder = null;
                                                }
                                                h = input.readMessage(f.a.a().getParserForType(), extensionRegistry);
                                                if (builder != null) {
                                                    builder.a(h);
                                                    h = (f.a) builder.e();
                                                }
                                                // The bit is set only after reading, so the first
                                                // occurrence of field 2 takes the path without a
                                                // builder.
                                                e_3 |= 4;
                                                continue;
                                            }
                                        case 24:
                                            {
                                                int value = input.readEnum();
                                                // Unknown enum numbers are kept as unknown fields.
                                                if (b_2.a(value) == null) {
                                                    super.mergeVarintField(3, value);
                                                    continue;
                                                }
                                                // For example, value 1 maps to BULK_UPDATABLE, so
                                                // bit 8 is set and i becomes 1, while value 7 has no
                                                // constant and leaves both bit 8 and i untouched.
                                                e_3 |= 8;
                                                this.i = value;
                                                continue;
                                            }
                                        case 34:
                                            {
                                                com.google.android.m4b.maps.af.e.a.a_2 builder;
                                                // Field 4 is handled the same way as field 2, using
                                                // e.a's builder and presence bit 16.
                                                if ((e_3 & 0x10) == 16) {
                                                    com.google.android.m4b.maps.af.e.a previous = this.j;
                                                    com.google.protobuf.ab.a rawBuilder = (com.google.protobuf.ab.a) previous.a(com.google.protobuf.ab.g.NEW_BUILDER,
                                                            null, null);
                                                    rawBuilder.a(previous);
                                                    builder = (com.google.android.m4b.maps.af.e.a.a_2) rawBuilder;
                                                } else {
                                                    builder = null;
                                                }
                                                this.j = input.readMessage(com.google.android.m4b.maps.af.e.a.a().getParserForType(), extensionRegistry);
                                                if (builder != null) {
                                                    builder.a(this.j);
                                                    this.j = (com.google.android.m4b.maps.af.e.a) builder.e();
                                                }
                                                e_3 |= 0x10;
                                                continue;
                                            }
                                        case 42:
                                            // Field 5 sets bit 2, the same bit that writeTo and
                                            // getSerializedSize test for it.
                                            e_3 |= 2;
                                            g_3 = input.readBytes();
                                            continue;
                                        default:
                                            // Any other tag is stored among the unknown fields; a
                                            // false return stops the loop.
                                            if (!parseUnknownField(tag, input)) {
                                                done = 1;
                                            }
                                            continue;
                                    }
                                } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                                    // Parse errors escape as an unchecked RuntimeException that
                                    // carries the partly filled message through
                                    // setUnfinishedMessage; a plain IOException is first wrapped
                                    // in an InvalidProtocolBufferException.
                                    throw new RuntimeException(e.setUnfinishedMessage(this));
                                } catch (IOException e) {
                                    throw new RuntimeException(new com.google.protobuf.InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                                }
                            } catch (Throwable e) {
                                throw e;
                            }
                        }
                    }
                    // falls through: parsing returns the default instance
                case 6:
                    // Parsing fills this instance in place, so the default instance returned here
                    // is only a completion signal and does not hold the parsed data.
                    result = l;
                    break;
                case 3:
                    // f.b has no list fields, so this ordinal has nothing to change and returns
                    // null.
                    result = null;
                    break;
                case 4:
                    // A new instance starts with every presence bit clear and k at -1.
                    result = new f.b();
                    break;
                case 5:
                    // The byte argument only selects the package-visible constructor; the builder
                    // starts from the default instance l.
                    result = new f.b.a((byte) 0);
                    break;
                case 7:
                    // Double-checked locking: the unsynchronized test avoids taking the lock once
                    // the parser exists, and the inner test stops two threads from both creating
                    // one.
                    if (m == null) {
                        synchronized (f.b.class) {
                            if (m == null) {
                                m = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<>(l);
                            }
                        }
                    }
                    result = m;
                    break;
                default:
                    // Ordinals outside 0 to 7 are rejected.
                    throw new UnsupportedOperationException();
            }
            return result;
        }

        /**
         * Returns the shared default instance, the same object on every call.
         */
        public static f.b a() {
            return l;
        }

        /**
         * Builder for f.b; both constructors start from the default instance l.
         */
        public static final class a extends com.google.protobuf.ab.a<f.b, f.b.a> implements MessageLiteOrBuilder {
            private a() {
                super(f.b.l);
            }

            a(byte b) {
                this();
            }
        }

        /**
         * The numbers accepted for field 3; parsing keeps a value in i only when a(int) maps it to
         * one of these constants.
         */
        public enum b_2 implements com.google.protobuf.Internal.EnumLite {
            NOT_BULK_UPDATABLE(0),
            BULK_UPDATABLE(1);

            /**
             * Lookup object whose findValueByNumber delegates to a(int).
             */
            private static final com.google.protobuf.Internal.EnumLiteMap<b_2> c = new com.google.android.m4b.maps.af.g();
            private final int d;

            @Override
            public final int getNumber() {
                return d;
            }

            /**
             * Maps a wire number to its constant: 0 and 1 match, and any other number, negatives
             * included, yields null.
             */
            public static b_2 a(int number) {
                b_2 state;
                switch (number) {
                    case 0:
                        state = NOT_BULK_UPDATABLE;
                        break;
                    case 1:
                        state = BULK_UPDATABLE;
                        break;
                    default:
                        state = null;
                        break;
                }
                return state;
            }

            b_2(int number) {
                d = number;
            }
        }
    }

    /**
     * Message with three optional 64-bit fields numbered 1 to 3; unlike f.b, its presence bits 1,
     * 2 and 4 follow field order.
     */
    public static final class a extends com.google.protobuf.ab<f.a, f.a.a_2> implements MessageLiteOrBuilder {
        /**
         * Lazily built parser, published through this volatile field by the double-checked lock in
         * ordinal 7.
         */
        private static volatile Parser<f.a> j;
        private static final f.a i = new f.a();
        /**
         * Presence mask for f_3 (bit 1), g (bit 2) and h (bit 4).
         */
        private int e;
        private long f_3;
        private long g;
        private long h;

        static {
            i.x();
        }

        private a() {}

        @Override
        public final void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
            if ((e & 1) == 1) {
                // Values are written as signed int64 varints, so a negative value takes 10 bytes.
                output.writeInt64(1, f_3);
            }
            if ((e & 2) == 2) {
                output.writeInt64(2, g);
            }
            if ((e & 4) == 4) {
                output.writeInt64(3, h);
            }
            unknownFields.writeTo(output);
        }

        @Override
        public final int getSerializedSize() {
            // Cached in memoizedSerializedSize with -1 as the unset value, so the message must not change once the
            // size has been computed.
            int size = this.memoizedSerializedSize;
            if (size == -1) {
                int total = 0;
                if ((e & 1) == 1) {
                    // For example, f_3 = 300 costs 1 tag byte + 2 varint bytes = 3, and f_3 = -1
                    // costs 1 + 10 = 11.
                    total = com.google.protobuf.CodedOutputStream.computeInt64Size(1, f_3) + 0;
                }
                if ((e & 2) == 2) {
                    total += com.google.protobuf.CodedOutputStream.computeInt64Size(2, g);
                }
                size = ((e & 4) == 4 ? total + com.google.protobuf.CodedOutputStream.computeInt64Size(3, h) : total) + unknownFields.getSerializedSize();
                this.memoizedSerializedSize = size;
            }
            return size;
        }

        // Ordinals: 0 memoized init check, 1 visit/merge, 2 parse from stream, 3 make immutable,
        // 4 new instance, 5 new builder, 6 default instance, 7 parser.
        @Override
        protected final Object a(com.google.protobuf.ab.g method, Object arg0, Object arg1) {
            Object result = this;
            int done = 0;
            switch (method.ordinal()) {
                case 0:
                    // f.a has no fields to check, so the check always passes and nothing is
                    // memoized.
                    result = f.a.i;
                    break;
                case 1:
                    {
                        com.google.protobuf.ab.h visitor = (com.google.protobuf.ab.h) arg0;
                        f.a other = (f.a) arg1;
                        // Merge works field by field using both presence flags; the bits are
                        // combined only when the visitor is ab.f.a.
                        f_3 = visitor.a((e & 1) == 1, f_3, (other.e & 1) == 1, other.f_3);
                        g = visitor.a((e & 2) == 2, g, (other.e & 2) == 2, other.g);
                        h = visitor.a((e & 4) == 4, h, (other.e & 4) == 4, other.h);
                        if (visitor == com.google.protobuf.ab.f.a) {
                            e |= other.e;
                        }
                        break;
                    }
                case 2:
                    {
                        com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                        while (done == 0) {
                            try {
                                try {
                                    if (false) {
                                        throw (com.google.protobuf.InvalidProtocolBufferException) null;
                                    }
                                    // Tags 8, 16 and 24 are fields 1, 2 and 3 with the varint wire
                                    // type.
                                    int tag = input.readTag();
                                    switch (tag) {
                                        case 0:
                                            done = 1;
                                            continue;
                                        case 8:
                                            e |= 1;
                                            // readUInt64 and writeInt64 use the same 64-bit varint
                                            // encoding, so any long value survives a write
                                            // followed by a read unchanged.
                                            f_3 = input.readUInt64();
                                            continue;
                                        case 16:
                                            e |= 2;
                                            g = input.readUInt64();
                                            continue;
                                        case 24:
                                            e |= 4;
                                            h = input.readUInt64();
                                            continue;
                                        default:
                                            if (!parseUnknownField(tag, input)) {
                                                done = 1;
                                            }
                                            continue;
                                    }
                                } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                                    throw new RuntimeException(e.setUnfinishedMessage(this));
                                } catch (IOException e) {
                                    throw new RuntimeException(new com.google.protobuf.InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                                }
                            } catch (Throwable e) {
                                throw e;
                            }
                        }
                    }
                    // falls through: parsing returns the default instance
                case 6:
                    // The parsed values live in this object; the returned default instance only
                    // marks the end of parsing.
                    result = f.a.i;
                    break;
                case 3:
                    // f.a holds only primitive fields, so this ordinal has nothing to change.
                    result = null;
                    break;
                case 4:
                    result = new f.a();
                    break;
                case 5:
                    result = new a_2((byte) 0);
                    break;
                case 7:
                    if (j == null) {
                        synchronized (f.a.class) {
                            if (j == null) {
                                j = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<>(f.a.i);
                            }
                        }
                    }
                    result = j;
                    break;
                default:
                    throw new UnsupportedOperationException();
            }
            return result;
        }

        public static f.a a() {
            return i;
        }

        /**
         * Builder for f.a, seeded with the default instance i.
         */
        public static final class a_2 extends com.google.protobuf.ab.a<f.a, a_2> implements MessageLiteOrBuilder {
            private a_2() {
                super(f.a.i);
            }

            a_2(byte b) {
                this();
            }
        }
    }
}
