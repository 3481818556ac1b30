/*
 * Defines a protobuf lite message, class a, with one optional enum field numbered 1 whose legal
 * numbers come from enum b, a sparse set reaching 65; dh wraps b's lookup as an EnumLiteMap. The
 * dispatcher a(method, arg0, arg1) chooses an operation by the ordinal of method: parsing reads
 * tags into f_3 and bit 1 of e, merging combines another message's field, and the other cases
 * return the shared default instance, new instances, builders or the parser. Serialization and
 * size counting both skip field 1 while bit 1 of e is clear.
 */
package com.google.android.m4b.maps.ah;

import java.io.IOException;

public final class dg {
    public static final class a extends com.google.protobuf.ab<dg.a, dg.a.a_2> implements com.google.protobuf.MessageLiteOrBuilder {
        /**
         * Lazily built parser shared by every caller; volatile makes the double-checked locking in
         * case 7 see a fully constructed object.
         */
        private static volatile com.google.protobuf.Parser<dg.a> h;
        /**
         * Frozen default instance returned by a(), by case 0, by case 6 and at the end of parsing;
         * it must be set before the static block below runs, which textual order guarantees.
         */
        private static final dg.a g = new dg.a();
        /**
         * Presence bits; only bit 1 is used, and it marks f_3 as set.
         */
        private int e;
        /**
         * Wire number of field 1, starting at 3, which b maps to TYPE_CHAIR rather than to
         * TYPE_ANY.
         */
        private int f_3 = 3;

        static {
            g.makeImmutable();
        }

        private a() {}

        @Override
        public final void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
            // Tag 8 (field 1, varint) and the value are written only when bit 1 is set; unknown
            // fields follow either way.
            if ((e & 1) == 1) {
                output.writeInt32(1, f_3);
            }
            unknownFields.writeTo(output);
        }

        @Override
        public final int getSerializedSize() {
            // The size is counted once and cached in memoizedSerializedSize, -1 meaning not yet
            // counted; for TYPE_TRAM (65) the field costs 2 bytes, tag plus a one-byte varint, and
            // an unset field costs 0.
            int size = this.memoizedSerializedSize;
            if (size == -1) {
                size = ((e & 1) == 1 ? com.google.protobuf.CodedOutputStream.computeEnumSize(1, f_3) + 0 : 0) + unknownFields.getSerializedSize();
                this.memoizedSerializedSize = size;
            }
            return size;
        }

        @Override
        protected final Object a(com.google.protobuf.ab.g method, Object arg0, Object arg1) {
            Object result = this;
            int done = 0;
            boolean trueValue = true;
            // Case 6 must stay right after case 2, because parsing relies on running into it when
            // the loop ends.
            switch (method.ordinal()) {
                // Nothing here is required, so this check succeeds every time by returning the
                // default instance.
                case 0:
                    // initialization check
                    result = g;
                    break;
                case 1:
                    // merge from another message
                    {
                        com.google.protobuf.ab.h visitor = (com.google.protobuf.ab.h) arg0;
                        dg.a other = (dg.a) arg1;
                        // Each side's presence comes from bit 1 of its own e; visitor.a takes
                        // those flags and both values, and its result becomes f_3.
                        f_3 = visitor.a((this.e & 1) == 1, f_3, (other.e & 1) != 1 ? false : trueValue, other.f_3);
                        // Only the ab.f.a visitor copies the other message's presence bits into e.
                        if (visitor == com.google.protobuf.ab.f.a) {
                            this.e |= other.e;
                        }
                        break;
                    }
                case 2:
                    // parse from the input stream, then fall through to return the default instance
                    {
                        com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                        // Loops one tag at a time until tag 0 marks end of input or
                        // parseUnknownField returns false.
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
                                        case 8:
                                            {
                                                int value = input.readEnum();
                                                // A number b rejects, for instance 30 from the gap
                                                // between 22 and 65, is saved as an unknown varint
                                                // for field 1 instead of in f_3, leaving e
                                                // unchanged; writeTo still emits it through
                                                // unknownFields.
                                                if (dg.a.b.a(value) == null) {
                                                    super.mergeVarintField(1, value);
                                                    continue;
                                                }
                                                // Accepted numbers set bit 1 and overwrite f_3, so a
                                                // repeated tag 8 keeps the last value.
                                                this.e |= 1;
                                                f_3 = value;
                                                continue;
                                            }
                                        default:
                                            // Tags for other fields, or field 1 with another wire
                                            // type, are kept by parseUnknownField.
                                            if (!parseUnknownField(tag, input)) {
                                                done = 1;
                                            }
                                            continue;
                                    }
                                } catch (com.google.protobuf.InvalidProtocolBufferException ex) {
                                    // The message parsed so far travels with the exception so the
                                    // caller can inspect it.
                                    throw new RuntimeException(ex.setUnfinishedMessage(this));
                                } catch (IOException ex) {
                                    // I/O failures are converted into an
                                    // InvalidProtocolBufferException with the same message first,
                                    // giving callers one failure form.
                                    throw new RuntimeException(new com.google.protobuf.InvalidProtocolBufferException(ex.getMessage()).setUnfinishedMessage(this));
                                }
                            } catch (Throwable ex) {
                                throw ex;
                            }
                        }
                    }
                case 6:
                    // default instance
                    result = g;
                    break;
                // Without list fields there is nothing to freeze here, so the case only returns
                // null.
                case 3:
                    // make immutable
                    result = null;
                    break;
                case 4:
                    // new instance
                    result = new dg.a();
                    break;
                case 5:
                    // new builder
                    result = new a_2((byte) 0);
                    break;
                case 7:
                    // parser
                    if (h == null) {
                        // Locked only while the parser is still null; the repeat test inside stops
                        // two racing threads from each creating a parser.
                        synchronized (dg.a.class) {
                            if (h == null) {
                                h = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<>(g);
                            }
                        }
                    }
                    result = h;
                    break;
                default:
                    throw new UnsupportedOperationException();
            }
            return result;
        }

        /**
         * Hands out the single frozen default instance.
         */
        public static dg.a a() {
            return g;
        }

        /**
         * Builder started from the default instance g; any setters come from its superclass, none
         * are declared here.
         */
        public static final class a_2 extends com.google.protobuf.ab.a<dg.a, a_2> implements com.google.protobuf.MessageLiteOrBuilder {
            private a_2() {
                super(dg.a.g);
            }

            /**
             * Used by case 5 of the dispatcher; the byte argument is ignored and only selects this
             * overload.
             */
            a_2(byte b) {
                this();
            }
        }

        /**
         * Wire numbers for field 1; declaration order does not follow number order, so a
         * constant's ordinal and its number differ for most entries.
         */
        public enum b implements com.google.protobuf.Internal.EnumLite {
            TYPE_ANY(0),
            TYPE_SURFACE(1),
            /**
             * Number 17 although this is the third constant, so ordinal() can never stand in for
             * getNumber().
             */
            TYPE_T_BAR(17),
            TYPE_J_BAR(18),
            TYPE_ROPE_TOW(19),
            TYPE_POMA(20),
            TYPE_CARPET(21),
            TYPE_FUNICULAR(22),
            TYPE_AERIAL(4),
            TYPE_TRAM(65),
            TYPE_GONDOLA(2),
            TYPE_CHAIR(3);

            /**
             * Number-to-constant map backed by dh, which calls a(int) below.
             */
            private static final com.google.protobuf.Internal.EnumLiteMap<dg.a.b> m = new dh();
            private final int n;

            @Override
            public final int getNumber() {
                return n;
            }

            /**
             * The switch goes by number, not declaration order, and returns null for every gap: 5
             * to 16, 23 to 64, below 0 and above 65, so a(30) is null while a(65) is TYPE_TRAM.
             */
            public static dg.a.b a(int number) {
                dg.a.b value;
                switch (number) {
                    case 0:
                        value = TYPE_ANY;
                        break;
                    case 1:
                        value = TYPE_SURFACE;
                        break;
                    case 2:
                        value = TYPE_GONDOLA;
                        break;
                    case 3:
                        value = TYPE_CHAIR;
                        break;
                    case 4:
                        value = TYPE_AERIAL;
                        break;
                    case 17:
                        value = TYPE_T_BAR;
                        break;
                    case 18:
                        value = TYPE_J_BAR;
                        break;
                    case 19:
                        value = TYPE_ROPE_TOW;
                        break;
                    case 20:
                        value = TYPE_POMA;
                        break;
                    case 21:
                        value = TYPE_CARPET;
                        break;
                    case 22:
                        value = TYPE_FUNICULAR;
                        break;
                    case 65:
                        value = TYPE_TRAM;
                        break;
                    default:
                        value = null;
                        break;
                }
                return value;
            }

            b(int number) {
                this.n = number;
            }
        }
    }
}
