/*
 * Defines a protobuf lite message, class a, with two optional enum fields: field 1 in f_3, whose
 * numbers come from enum c, and field 2 in g, whose numbers come from enum b; dk and dj wrap those
 * lookups as EnumLiteMaps. Bits 1 and 2 of e record which fields are set, and writeTo,
 * getSerializedSize, merging and parsing each handle the two fields independently through their
 * own bit. The dispatcher a(method, arg0, arg1) picks an operation by the ordinal of method, and
 * parsing ends by running into the case that returns the default instance h.
 */
package com.google.android.m4b.maps.ah;

import java.io.IOException;

public final class di {
    public static final class a extends com.google.protobuf.ab<di.a, di.a.a_2> implements com.google.protobuf.MessageLiteOrBuilder {
        /**
         * Lazily created parser; volatile so the double-checked locking in case 7 publishes it
         * fully built.
         */
        private static volatile com.google.protobuf.Parser<di.a> i;
        /**
         * Frozen default instance; unlike the neighbouring messages the default is in h and the
         * parser in i, while g holds field 2.
         */
        private static final di.a h = new di.a();
        /**
         * Presence bits: bit 1 for field 1 (f_3) and bit 2 for field 2 (g); a field whose bit is
         * clear is neither written nor counted.
         */
        private int e;
        /**
         * Wire number of field 2, checked against enum b and starting at 0, which b maps to
         * DIFFICULTY_EASIEST.
         */
        private int g;
        /**
         * Wire number of field 1, checked against enum c and starting at 3, which c maps to
         * TYPE_TRAIL.
         */
        private int f_3 = 3;

        static {
            h.makeImmutable();
        }

        private a() {}

        @Override
        public final void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
            // Fields are written in ascending field order, 1 then 2, each only when its bit is
            // set, with unknown fields last.
            if ((e & 1) == 1) {
                output.writeInt32(1, f_3);
            }
            if ((e & 2) == 2) {
                output.writeInt32(2, g);
            }
            unknownFields.writeTo(output);
        }

        @Override
        public final int getSerializedSize() {
            // The count is cached in memoizedSerializedSize, -1 meaning not yet counted; with both
            // bits set, f_3 = 3 and g = 4 and no unknown fields, each field costs a tag byte and a
            // value byte, so the total is 4.
            int size = this.memoizedSerializedSize;
            if (size == -1) {
                int fieldsSize = 0;
                if ((e & 1) == 1) {
                    fieldsSize = com.google.protobuf.CodedOutputStream.computeEnumSize(1, f_3) + 0;
                }
                // The field 2 size is added to whatever field 1 contributed, which is 0 when bit 1
                // is clear; so with only field 2 set to 5 the total is 2.
                size = ((e & 2) == 2 ? fieldsSize + com.google.protobuf.CodedOutputStream.computeEnumSize(2, g) : fieldsSize) + unknownFields.getSerializedSize();
                this.memoizedSerializedSize = size;
            }
            return size;
        }

        @Override
        protected final Object a(com.google.protobuf.ab.g method, Object arg0, Object arg1) {
            Object result = this;
            int done = 0;
            boolean trueValue = true;
            // Case 6 follows case 2 so that parsing can fall into it; nothing may be placed
            // between them.
            switch (method.ordinal()) {
                // Neither field is required, so the check succeeds every time by returning the
                // default instance.
                case 0:
                    // initialization check
                    result = h;
                    break;
                case 1:
                    // merge from another message
                    {
                        com.google.protobuf.ab.h visitor = (com.google.protobuf.ab.h) arg0;
                        di.a other = (di.a) arg1;
                        // Fields merge separately: each call to visitor.a receives this side's and
                        // the other side's presence, taken from the matching bit of e, along with
                        // both values.
                        f_3 = visitor.a((this.e & 1) == 1, f_3, (other.e & 1) == 1, other.f_3);
                        g = visitor.a((this.e & 2) == 2, g, (other.e & 2) != 2 ? false : trueValue, other.g);
                        // Presence bits from the other message are ORed in only for the ab.f.a
                        // visitor.
                        if (visitor == com.google.protobuf.ab.f.a) {
                            this.e |= other.e;
                        }
                        break;
                    }
                case 2:
                    // parse from the input stream, then fall through to return the default instance
                    {
                        com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                        // One tag per pass; the loop ends on tag 0 (end of input) or when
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
                                                // Tag 8 is field 1 as a varint, and its number is
                                                // checked against enum c, not b.
                                                int value = input.readEnum();
                                                // A number c rejects, such as 9, is kept as an
                                                // unknown varint for field 1, and f_3 and bit 1 stay
                                                // as they were.
                                                if (di.a.c.a(value) == null) {
                                                    super.mergeVarintField(1, value);
                                                    continue;
                                                }
                                                this.e |= 1;
                                                f_3 = value;
                                                continue;
                                            }
                                        // Tag 16 is field 2 as a varint (2 shifted left three
                                        // bits, wire type 0), and its number is checked against
                                        // enum b.
                                        case 16:
                                            {
                                                int value = input.readEnum();
                                                // A number outside b's 0 to 5, such as 6, is kept as
                                                // an unknown varint for field 2, so g and bit 2 stay
                                                // unchanged while writeTo still emits it through
                                                // unknownFields.
                                                if (di.a.b.a(value) == null) {
                                                    super.mergeVarintField(2, value);
                                                    continue;
                                                }
                                                // An accepted number sets bit 2 and overwrites g, so
                                                // a repeated tag 16 keeps the last value.
                                                this.e |= 2;
                                                g = value;
                                                continue;
                                            }
                                        default:
                                            // Any other tag, including either field sent with a
                                            // different wire type, goes to parseUnknownField.
                                            if (!parseUnknownField(tag, input)) {
                                                done = 1;
                                            }
                                            continue;
                                    }
                                } catch (com.google.protobuf.InvalidProtocolBufferException ex) {
                                    // The partly parsed message is attached before wrapping so it
                                    // reaches whoever catches the RuntimeException.
                                    throw new RuntimeException(ex.setUnfinishedMessage(this));
                                } catch (IOException ex) {
                                    // I/O failures become an InvalidProtocolBufferException with
                                    // the same message, so both kinds of failure arrive in one
                                    // form.
                                    throw new RuntimeException(new com.google.protobuf.InvalidProtocolBufferException(ex.getMessage()).setUnfinishedMessage(this));
                                }
                            } catch (Throwable ex) {
                                throw ex;
                            }
                        }
                    }
                case 6:
                    // default instance
                    result = h;
                    break;
                // Both fields are scalars, so nothing needs freezing and the case only returns
                // null.
                case 3:
                    // make immutable
                    result = null;
                    break;
                case 4:
                    // new instance
                    result = new di.a();
                    break;
                case 5:
                    // new builder
                    result = new a_2((byte) 0);
                    break;
                case 7:
                    // parser
                    if (di.a.i == null) {
                        // The first null test avoids locking once the parser exists; the second,
                        // under the lock, keeps racing threads from each creating one.
                        synchronized (di.a.class) {
                            if (di.a.i == null) {
                                di.a.i = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<>(h);
                            }
                        }
                    }
                    result = di.a.i;
                    break;
                default:
                    throw new UnsupportedOperationException();
            }
            return result;
        }

        /**
         * Returns the single frozen default instance h.
         */
        public static di.a a() {
            return h;
        }

        /**
         * Builder started from the default instance h; it declares no setters here.
         */
        public static final class a_2 extends com.google.protobuf.ab.a<di.a, a_2> implements com.google.protobuf.MessageLiteOrBuilder {
            private a_2() {
                super(di.a.h);
            }

            /**
             * Case 5 of the dispatcher builds through this constructor; the byte argument is
             * ignored and only picks this overload.
             */
            a_2(byte b) {
                this();
            }
        }

        /**
         * Legal numbers for field 2 (g), 0 through 5, in the same order as the constants.
         */
        public enum b implements com.google.protobuf.Internal.EnumLite {
            DIFFICULTY_EASIEST(0),
            DIFFICULTY_EASY(1),
            DIFFICULTY_INTERMEDIATE(2),
            DIFFICULTY_ADVANCED_INTERMEDIATE(3),
            DIFFICULTY_DIFFICULT(4),
            DIFFICULTY_ADVANCED_DIFFICULT(5);

            /**
             * Number-to-constant map backed by dj; this g and the h below belong to the enum and
             * are unrelated to the message fields of the same names.
             */
            private static final com.google.protobuf.Internal.EnumLiteMap<di.a.b> g = new dj();
            private final int h;

            @Override
            public final int getNumber() {
                return h;
            }

            /**
             * Maps a number to its constant and returns null outside 0 to 5; parsing treats that
             * null as an unknown value for field 2.
             */
            public static di.a.b a(int number) {
                di.a.b value;
                switch (number) {
                    case 0:
                        value = DIFFICULTY_EASIEST;
                        break;
                    case 1:
                        value = DIFFICULTY_EASY;
                        break;
                    case 2:
                        value = DIFFICULTY_INTERMEDIATE;
                        break;
                    case 3:
                        value = DIFFICULTY_ADVANCED_INTERMEDIATE;
                        break;
                    case 4:
                        value = DIFFICULTY_DIFFICULT;
                        break;
                    case 5:
                        value = DIFFICULTY_ADVANCED_DIFFICULT;
                        break;
                    default:
                        value = null;
                        break;
                }
                return value;
            }

            b(int number) {
                h = number;
            }
        }

        /**
         * Legal numbers for field 1 (f_3), 0 through 5.
         */
        public enum c implements com.google.protobuf.Internal.EnumLite {
            TYPE_ANY(0),
            TYPE_GLADE(1),
            TYPE_TRAIL_TERRAIN(2),
            TYPE_TRAIL(3),
            TYPE_RACE_COURSE(4),
            TYPE_BOWL(5);

            /**
             * Number-to-constant map backed by dk, which calls a(int) below.
             */
            private static final com.google.protobuf.Internal.EnumLiteMap<di.a.c> g = new dk();
            private final int h;

            @Override
            public final int getNumber() {
                return h;
            }

            /**
             * Returns null for any number outside 0 to 5; parsing relies on that null to send the
             * value of field 1 to the unknown fields.
             */
            public static di.a.c a(int number) {
                di.a.c value;
                switch (number) {
                    case 0:
                        value = TYPE_ANY;
                        break;
                    case 1:
                        value = TYPE_GLADE;
                        break;
                    case 2:
                        value = TYPE_TRAIL_TERRAIN;
                        break;
                    case 3:
                        value = TYPE_TRAIL;
                        break;
                    case 4:
                        value = TYPE_RACE_COURSE;
                        break;
                    case 5:
                        value = TYPE_BOWL;
                        break;
                    default:
                        value = null;
                        break;
                }
                return value;
            }

            c(int number) {
                h = number;
            }
        }
    }
}
