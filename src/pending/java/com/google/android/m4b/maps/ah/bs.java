/*
 * Defines a lite protocol buffer message with ten optional scalars and one repeated bv.a message
 * list under field 13. Two of the scalars are enum numbers that are checked against the nested
 * enums c and b. writeTo and getSerializedSize test the same presence bits in e and visit the
 * fields in the same order, so the byte count they produce agrees. The dispatch method a(...)
 * covers instance creation, merging, stream parsing and parser creation. Parsing sets a field's
 * bit in e as it stores the value, and enum numbers it does not recognize are kept among the
 * unknown fields.
 */
package com.google.android.m4b.maps.ah;

import java.io.IOException;

public final class bs {

    public static final class a extends com.google.protobuf.ab<bs.a, bs.a.a_2> implements com.google.protobuf.MessageLiteOrBuilder {
        /**
         * Shared default instance, created in the static block. Cases 0 and 6 of a(...), the
         * static a() and the builder's constructor all use this same object.
         */
        private static final a q;
        /**
         * Parser created lazily in case 7. It is volatile so the double-checked locking there
         * hands a fully built parser to other threads.
         */
        private static volatile com.google.protobuf.Parser<a> r;
        /**
         * Presence bits: 1→g (field 16), 2→h (17), 4→i (8), 8→j (1), 16→k (7), 32→l (5), 64→m (9),
         * 128→n (10), 256→o (11), 512→p (12). The list f_3 has no bit; each of its entries is
         * written.
         */
        private int e;
        /**
         * The float fields j, l, k, m, n, o and p are fields 1, 5, 7, 9, 10, 11 and 12, and each
         * is read and written as a 4-byte value.
         */
        private float j;
        private float l;
        private float k;
        /**
         * Holds the number of a bs.a.c constant for field 8. The parser only stores numbers that
         * c.a(int) recognizes.
         */
        private int i;
        private float m;
        private float n;
        private float o;
        private float p;
        /**
         * Repeated field 13, with one bv.a message per entry.
         */
        private com.google.protobuf.am<bv.a> f_3;
        /**
         * Holds the number of a bs.a.b constant for field 16, screened the same way as i.
         */
        private int g;
        /**
         * Boolean field 17.
         */
        private boolean h;

        private a() {
            f_3 = D();
        }

        @Override
        public final void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
            // Fields go out in ascending field-number order (1, 5, 7, 8 … 17), which is why the
            // checks are not in bit order. A scalar is written only when its bit in e is set.
            if ((e & 8) == 8) {
                output.writeFloat(1, j);
            }
            if ((e & 32) == 32) {
                output.writeFloat(5, l);
            }
            if ((e & 16) == 16) {
                output.writeFloat(7, k);
            }
            if ((e & 4) == 4) {
                // The enum number is written as an int32 varint. getSerializedSize counts it with
                // computeEnumSize, which gives the same length for the same int.
                output.writeInt32(8, i);
            }
            if ((e & 64) == 64) {
                output.writeFloat(9, m);
            }
            if ((e & 128) == 128) {
                output.writeFloat(10, n);
            }
            if ((e & 256) == 256) {
                output.writeFloat(11, o);
            }
            if ((e & 512) == 512) {
                output.writeFloat(12, p);
            }
            // Each entry becomes its own field-13 message, so an empty list writes nothing.
            for (int index = 0; index < f_3.size(); index++) {
                output.writeMessage(13, f_3.get(index));
            }
            if ((e & 1) == 1) {
                output.writeInt32(16, g);
            }
            if ((e & 2) == 2) {
                output.writeBool(17, h);
            }
            // Unknown fields, including enum numbers the parser rejected, are appended after all
            // known fields.
            unknownFields.writeTo(output);
        }

        @Override
        public final int getSerializedSize() {
            // memoizedSerializedSize holds -1 until the first call; after that the cached total is returned without
            // rechecking fields, so the size must not be relied on if fields change after it is
            // computed.
            int size = memoizedSerializedSize;
            // The serialized size is computed once and cached
            if (size == -1) {
                size = 0;
                if ((e & 8) == 8) {
                    // A float costs its tag plus 4 bytes; for example, field 1 takes 1 tag byte +
                    // 4 = 5 bytes.
                    size += com.google.protobuf.CodedOutputStream.computeFloatSize(1, j);
                }
                if ((e & 32) == 32) {
                    size += com.google.protobuf.CodedOutputStream.computeFloatSize(5, l);
                }
                if ((e & 16) == 16) {
                    size += com.google.protobuf.CodedOutputStream.computeFloatSize(7, k);
                }
                if ((e & 4) == 4) {
                    size += com.google.protobuf.CodedOutputStream.computeEnumSize(8, i);
                }
                if ((e & 64) == 64) {
                    size += com.google.protobuf.CodedOutputStream.computeFloatSize(9, m);
                }
                if ((e & 128) == 128) {
                    size += com.google.protobuf.CodedOutputStream.computeFloatSize(10, n);
                }
                if ((e & 256) == 256) {
                    size += com.google.protobuf.CodedOutputStream.computeFloatSize(11, o);
                }
                if ((e & 512) == 512) {
                    size += com.google.protobuf.CodedOutputStream.computeFloatSize(12, p);
                }
                for (int index = 0; index < f_3.size(); index++) {
                    // Each entry adds its tag, a length prefix and the entry's own size, matching
                    // one writeMessage call per entry in writeTo.
                    size += com.google.protobuf.CodedOutputStream.computeMessageSize(13, f_3.get(index));
                }
                if ((e & 1) == 1) {
                    // Field numbers 16 and up need a 2-byte tag (16 << 3 = 128 no longer fits in
                    // one varint byte). Field 17 as a bool therefore totals 3 bytes.
                    size += com.google.protobuf.CodedOutputStream.computeEnumSize(16, g);
                }
                if ((e & 2) == 2) {
                    size += com.google.protobuf.CodedOutputStream.computeBoolSize(17, h);
                }
                size += unknownFields.getSerializedSize();
                memoizedSerializedSize = size;
            }
            return size;
        }

        /**
         * Dispatch is keyed on method.ordinal(), so each case number depends on where its constant
         * is declared in ab.g. arg0 and arg1 mean different things in each case.
         */
        @Override
		protected final Object a(com.google.protobuf.ab.g method, Object arg0, Object arg1) {
            com.google.protobuf.ab.h visitor;
            com.google.protobuf.CodedInputStream input;
            com.google.protobuf.ExtensionRegistryLite extensionRegistry;
            boolean done;
            switch (method.ordinal()) {
                // new mutable instance
                case 4:
                    return new a();
                case 0:
                    return q;
                // make immutable
                case 3:
                    // Only the repeated list is acted on here; the scalars and e are left as they
                    // are.
                    f_3.b();
                    return null;
                // new builder
                case 5:
                    return new a_2((byte) 0);
                // visit (merge another message into this one)
                case 1:
                    visitor = (com.google.protobuf.ab.h) arg0;
                    a other = (a) arg1;
                    // For each field, the visitor receives both presence flags and both values,
                    // and its return value replaces the field. The list is merged before the
                    // scalars.
                    f_3 = visitor.a(f_3, other.f_3);
                    g = visitor.a((e & 1) == 1, g, (other.e & 1) == 1, other.g);
                    h = visitor.a((e & 2) == 2, h, (other.e & 2) == 2, other.h);
                    i = visitor.a((e & 4) == 4, i, (other.e & 4) == 4, other.i);
                    j = visitor.a((e & 8) == 8, j, (other.e & 8) == 8, other.j);
                    k = visitor.a((e & 16) == 16, k, (other.e & 16) == 16, other.k);
                    l = visitor.a((e & 32) == 32, l, (other.e & 32) == 32, other.l);
                    m = visitor.a((e & 64) == 64, m, (other.e & 64) == 64, other.m);
                    n = visitor.a((e & 128) == 128, n, (other.e & 128) == 128, other.n);
                    o = visitor.a((e & 256) == 256, o, (other.e & 256) == 256, other.o);
                    p = visitor.a((e & 512) == 512, p, (other.e & 512) == 512, other.p);
                    // Other's presence bits are OR'd into e only for the visitor held in ab.f.a.
                    // Any other visitor returns here with e unchanged.
                    if (visitor != com.google.protobuf.ab.f.a) {
                        return this;
                    }
                    e |= other.e;
                    return this;
                // merge from stream
                case 2:
                    input = (com.google.protobuf.CodedInputStream) arg0;
                    extensionRegistry = (com.google.protobuf.ExtensionRegistryLite) arg1;
                    done = false;
                    // Reads tags until tag 0 (end of input) or until parseUnknownField returns
                    // false. A tag is field number << 3 | wire type, so 13 is field 1 as a 32-bit
                    // value (1*8+5), 64 is field 8 as a varint (8*8+0) and 106 is field 13
                    // length-delimited (13*8+2).
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 13:
                                    e |= 8;
                                    j = input.readFloat();
                                    break;
                                case 45:
                                    e |= 32;
                                    l = input.readFloat();
                                    break;
                                case 61:
                                    e |= 16;
                                    k = input.readFloat();
                                    break;
                                case 64:
                                    int rawValue = input.readEnum();
                                    // c.a returns null for numbers with no constant, such as 2.
                                    // Such a value leaves i and bit 4 untouched and is kept among
                                    // the unknown fields under field 8, so writeTo still emits it.
                                    if (bs.a.c.a(rawValue) != null) {
                                        e |= 4;
                                        i = rawValue;
                                        break;
                                    } else {
                                        super.mergeVarintField(8, rawValue);
                                        break;
                                    }
                                case 77:
                                    e |= 64;
                                    m = input.readFloat();
                                    break;
                                case 85:
                                    e |= 128;
                                    n = input.readFloat();
                                    break;
                                case 93:
                                    e |= 256;
                                    o = input.readFloat();
                                    break;
                                case 101:
                                    e |= 512;
                                    p = input.readFloat();
                                    break;
                                case 106:
                                    // The local i declared below is the list size and hides the
                                    // field i, which this case never changes. When the a() check
                                    // fails, the list is replaced by the result of c(...), given
                                    // 10 for an empty list or twice the size otherwise (3 entries
                                    // give 6).
                                    if (!f_3.a()) {
                                        com.google.protobuf.am<bv.a> newList = f_3;
                                        int i = newList.size();
                                        f_3 = newList.c(i == 0 ? 10 : i * 2);
                                    }
                                    // Each occurrence of tag 106 appends one entry, parsed with
                                    // bv.a's parser and the same extension registry.
                                    f_3.add(input.readMessage(bv.a.a().getParserForType(), extensionRegistry));
                                    break;
                                // Tag 128 is field 16 as a varint (16*8+0). Numbers that b.a
                                // rejects go to the unknown fields, as in case 64.
                                case 128:
                                    rawValue = input.readEnum();
                                    if (bs.a.b.a(rawValue) != null) {
                                        e |= 1;
                                        g = rawValue;
                                        break;
                                    } else {
                                        super.mergeVarintField(16, rawValue);
                                        break;
                                    }
                                // Tag 136 is field 17 as a varint (17*8+0).
                                case 136:
                                    e |= 2;
                                    h = input.readBool();
                                    break;
                                default:
                                    // Any other tag goes to parseUnknownField, and a false return
                                    // ends the loop.
                                    if (!parseUnknownField(tag, input)) {
                                        done = true;
                                        break;
                                    }
                                    break;
                            }
                        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                            // Inside these catch clauses, e names the exception and hides the
                            // presence-bit field. The partly filled message is attached before the
                            // exception is wrapped in a RuntimeException.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e2) {
                            // A plain I/O failure is first turned into an
                            // InvalidProtocolBufferException, so the wrapper always holds that one
                            // type.
                            throw new RuntimeException(new com.google.protobuf.InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    // falls through: parsing returns the default instance
                case 6:
                    return q;
                // parser
                case 7:
                    // The unsynchronized read skips the lock once r is set. The second check
                    // inside the lock keeps two threads from each building a parser.
                    if (r == null) {
                        synchronized (bs.a.class) {
                            if (r == null) {
                                // The parser is built from the default instance q.
                                r = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<>(q);
                            }
                        }
                    }
                    return r;
                default:
                    // Ordinals with no case here are rejected.
                    throw new UnsupportedOperationException();
            }
        }

        static {
            // Built once when the class initializes, so a() never returns null.
            q = new a();
            q.x();
        }

        public static a a() {
            return q;
        }

        /**
         * Builder type returned by case 5, constructed from the shared default instance q.
         */
        public static final class a_2 extends com.google.protobuf.ab.a<bs.a, a_2> implements com.google.protobuf.MessageLiteOrBuilder {
            private a_2() {
                super(bs.a.q);
            }

            /**
             * Used by case 5. The byte argument is ignored and only the private constructor's work
             * runs.
             */
            a_2(byte b) {
                this();
            }
        }

        /**
         * Allowed values for field 8. The numbers are not contiguous (2, 4 and 5 are absent), so
         * lookups go through a(int) rather than ordinal().
         */
        public enum c implements com.google.protobuf.Internal.EnumLite {
            UNKNOWN(0),
            RMF(1),
            EUROPA(3),
            MULTINET(6);
            
            private final int f;
            /**
             * Lookup map for this enum: a bu instance that forwards to a(int).
             */
            private static final com.google.protobuf.Internal.EnumLiteMap<bs.a.c> e;

            @Override
            public final int getNumber() {
                return this.f;
            }

            /**
             * Returns null for any number without a constant. The parser relies on that null to
             * send the value to the unknown fields.
             */
            public static c a(int value) {
                switch (value) {
                    case 0:
                        return UNKNOWN;
                    case 1:
                        return RMF;
                    case 3:
                        return EUROPA;
                    case 6:
                        return MULTINET;
                    default:
                        return null;
                }
            }

            static {
                e = new bu();
            }

            private c(int value) {
                this.f = value;
            }
        }

        /**
         * Allowed values for field 16. Numbers 25, 26 and 31 to 9999 have no constant, and 10000
         * to 10005 form a separate block.
         */
        public enum b implements com.google.protobuf.Internal.EnumLite {
            MIXER_INVALID(0),
            MIXER_MISSING(1),
            MIXER_ADDRESS_AREA(2),
            MIXER_ROUTE_SEGMENT_INTERSECTION(3),
            MIXER_POLITICAL_EUROPA(4),
            MIXER_POLITICAL_AREA(5),
            MIXER_POLITICAL(6),
            MIXER_COUNTRY_EUROPA(7),
            MIXER_COUNTRY_AREA(8),
            MIXER_COUNTRY(9),
            MIXER_LOCALITY(10),
            MIXER_LOCALITY_GEOWIKI(11),
            MIXER_LOCALITY_EUROPA(12),
            MIXER_LOCALITY_AREA(13),
            MIXER_RIVER(14),
            MIXER_LENGTH_WEBSCORE(15),
            MIXER_SKENERGY(16),
            MIXER_GEOCENTRE_GEOCODED_ADDRESS(17),
            MIXER_PLACERANK(18),
            MIXER_TRANSIT(19),
            MIXER_LOCALITY_EUROPA_AREA(20),
            MIXER_WEBSCORE(21),
            MIXER_LOCALITY_MAPDATA_SCIENCES(22),
            MIXER_SUBLOCALITY_MAPDATA_SCIENCES(23),
            MIXER_PEAK(24),
            MIXER_BUILDING(27),
            MIXER_RESERVATION(28),
            MIXER_AIRPORT(29),
            MIXER_AREA(30),
            MIXER_MANAGER(10000),
            MIXER_TEST_1(10001),
            MIXER_TEST_2(10002),
            MIXER_TEST_3(10003),
            MIXER_TEST_4(10004),
            MIXER_TEST_5(10005);
            
            private final int K;
            /**
             * Lookup map for this enum: a bt instance forwarding to a(int). Enum c uses bu and
             * enum b uses bt.
             */
            private static final com.google.protobuf.Internal.EnumLiteMap<bs.a.b> J;

            @Override
            public final int getNumber() {
                return this.K;
            }

            /**
             * Lists every declared number; any other value, including a negative one, yields null.
             */
            public static b a(int value) {
                switch (value) {
                    case 0:
                        return MIXER_INVALID;
                    case 1:
                        return MIXER_MISSING;
                    case 2:
                        return MIXER_ADDRESS_AREA;
                    case 3:
                        return MIXER_ROUTE_SEGMENT_INTERSECTION;
                    case 4:
                        return MIXER_POLITICAL_EUROPA;
                    case 5:
                        return MIXER_POLITICAL_AREA;
                    case 6:
                        return MIXER_POLITICAL;
                    case 7:
                        return MIXER_COUNTRY_EUROPA;
                    case 8:
                        return MIXER_COUNTRY_AREA;
                    case 9:
                        return MIXER_COUNTRY;
                    case 10:
                        return MIXER_LOCALITY;
                    case 11:
                        return MIXER_LOCALITY_GEOWIKI;
                    case 12:
                        return MIXER_LOCALITY_EUROPA;
                    case 13:
                        return MIXER_LOCALITY_AREA;
                    case 14:
                        return MIXER_RIVER;
                    case 15:
                        return MIXER_LENGTH_WEBSCORE;
                    case 16:
                        return MIXER_SKENERGY;
                    case 17:
                        return MIXER_GEOCENTRE_GEOCODED_ADDRESS;
                    case 18:
                        return MIXER_PLACERANK;
                    case 19:
                        return MIXER_TRANSIT;
                    case 20:
                        return MIXER_LOCALITY_EUROPA_AREA;
                    case 21:
                        return MIXER_WEBSCORE;
                    case 22:
                        return MIXER_LOCALITY_MAPDATA_SCIENCES;
                    case 23:
                        return MIXER_SUBLOCALITY_MAPDATA_SCIENCES;
                    case 24:
                        return MIXER_PEAK;
                    case 27:
                        return MIXER_BUILDING;
                    case 28:
                        return MIXER_RESERVATION;
                    case 29:
                        return MIXER_AIRPORT;
                    case 30:
                        return MIXER_AREA;
                    case 10000:
                        return MIXER_MANAGER;
                    case 10001:
                        return MIXER_TEST_1;
                    case 10002:
                        return MIXER_TEST_2;
                    case 10003:
                        return MIXER_TEST_3;
                    case 10004:
                        return MIXER_TEST_4;
                    case 10005:
                        return MIXER_TEST_5;
                    default:
                        return null;
                }
            }

            static {
                J = new bt();
            }

            private b(int value) {
                this.K = value;
            }
        }
    }
}
