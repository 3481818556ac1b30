/*
 * Defines a protobuf lite message, class a, that carries one optional enum field numbered 1, with
 * enum b listing its legal numbers and df wrapping b's lookup as an EnumLiteMap. The dispatcher
 * a(method, arg0, arg1) picks an operation by the ordinal of method: parsing reads tags from a
 * CodedInputStream into f_3 and bit 1 of e, merging combines another message's field, and the
 * other cases hand out the shared default instance, new instances, builders or the parser. writeTo
 * and getSerializedSize both test bit 1 of e, so a field that was never set is neither written nor
 * counted.
 */
package com.google.android.m4b.maps.ah;

import java.io.IOException;

public final class de_2 {
    public static final class a extends com.google.protobuf.ab<de_2.a, de_2.a.a_2> implements com.google.protobuf.MessageLiteOrBuilder {
        /**
         * Parser created lazily by case 7 of the dispatcher; it is volatile so that a thread
         * seeing it non-null also sees it fully built, which the double-checked locking there
         * depends on.
         */
        private static volatile com.google.protobuf.Parser<de_2.a> h;
        /**
         * Shared default instance, returned by a(), by the initialization check, by case 6 and at
         * the end of parsing, and used to seed builders and the parser; the static block below can
         * freeze it only because static initializers run in textual order and this field is set
         * first.
         */
        private static final de_2.a g = new de_2.a();
        /**
         * Presence bits: bit 1 is set only when field 1 is parsed with a number b knows, or merged
         * in under the ab.f.a visitor.
         */
        private int e;
        /**
         * Raw wire number of field 1, starting at 2, which b maps to TYPE_SKI_AREA; parsing stores
         * only numbers that b.a accepts.
         */
        private int f_3 = 2;

        static {
            g.makeImmutable();
        }

        private a() {}

        @Override
        public final void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
            // Field 1 goes out as tag 8 (field number 1 shifted left three bits, wire type 0 for
            // varint) followed by the value, and anything kept in unknownFields follows it.
            if ((e & 1) == 1) {
                output.writeInt32(1, f_3);
            }
            unknownFields.writeTo(output);
        }

        @Override
        public final int getSerializedSize() {
            // A stored value of -1 means the size has not yet been counted; after the first call
            // the cached total is returned, so it reflects the fields as they were at that moment.
            int size = this.memoizedSerializedSize;
            if (size == -1) {
                // With bit 1 set, f_3 = 2 and no unknown fields, the total is 2: one byte for tag
                // 8 and one for the value.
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
            // The cases are listed out of numeric order so that case 2 runs straight into case 6
            // once parsing ends; putting another case between them would change what parsing
            // returns.
            switch (method.ordinal()) {
                // No field here is required, so this case unconditionally reports success by
                // returning the default instance and never null.
                case 0:
                    // initialization check
                    result = g;
                    break;
                case 1:
                    // merge from another message
                    {
                        com.google.protobuf.ab.h visitor = (com.google.protobuf.ab.h) arg0;
                        de_2.a other = (de_2.a) arg1;
                        // visitor.a gets each side's presence, read from bit 1 of its e, along
                        // with both values, and its result replaces f_3.
                        f_3 = visitor.a((this.e & 1) == 1, f_3, (other.e & 1) != 1 ? false : trueValue, other.f_3);
                        // Presence bits are ORed in only for the ab.f.a visitor; with any other
                        // visitor, e keeps its old bits.
                        if (visitor == com.google.protobuf.ab.f.a) {
                            this.e |= other.e;
                        }
                        break;
                    }
                case 2:
                    // parse from the input stream, then fall through to return the default instance
                    {
                        com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                        // One tag is read per pass; the loop stops when done becomes 1, either on
                        // tag 0 at end of input or when parseUnknownField returns false, and
                        // otherwise only when an exception is thrown.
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
                                                // A number b does not know, say 7, never reaches
                                                // f_3: it is kept as an unknown varint for field 1,
                                                // e is left as it was, and writeTo later emits it
                                                // again through unknownFields, so the value survives
                                                // a round trip.
                                                if (de_2.a.b.a(value) == null) {
                                                    super.mergeVarintField(1, value);
                                                    continue;
                                                }
                                                // A known number sets the presence bit and replaces
                                                // f_3, so if tag 8 appears twice the later value
                                                // wins.
                                                this.e |= 1;
                                                f_3 = value;
                                                continue;
                                            }
                                        default:
                                            // Any other tag, including field 1 sent with a
                                            // different wire type, goes to parseUnknownField.
                                            if (!parseUnknownField(tag, input)) {
                                                done = 1;
                                            }
                                            continue;
                                    }
                                } catch (com.google.protobuf.InvalidProtocolBufferException ex) {
                                    // The partly filled message is attached before wrapping, so
                                    // whoever catches the RuntimeException can see what was read
                                    // before the failure.
                                    throw new RuntimeException(ex.setUnfinishedMessage(this));
                                } catch (IOException ex) {
                                    // Plain I/O errors are first turned into an
                                    // InvalidProtocolBufferException with the same text, so both
                                    // kinds of failure reach the caller in one shape.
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
                // There are no list fields here, so this case does nothing but return null.
                case 3:
                    // make immutable
                    result = null;
                    break;
                case 4:
                    // new instance
                    result = new de_2.a();
                    break;
                case 5:
                    // new builder
                    result = new a_2((byte) 0);
                    break;
                case 7:
                    // parser
                    if (h == null) {
                        // The outer null test skips the lock once the parser exists; the inner
                        // test stops two threads that both saw null from each building one.
                        synchronized (de_2.a.class) {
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
         * Returns the shared frozen default instance, the same object on every call.
         */
        public static de_2.a a() {
            return g;
        }

        /**
         * Builder for a, started from the default instance g; it declares no setters of its own.
         */
        public static final class a_2 extends com.google.protobuf.ab.a<de_2.a, a_2> implements com.google.protobuf.MessageLiteOrBuilder {
            private a_2() {
                super(de_2.a.g);
            }

            /**
             * Case 5 of the dispatcher creates builders through this constructor; the byte
             * argument is ignored and only selects this overload.
             */
            a_2(byte b) {
                this();
            }
        }

        /**
         * Legal numbers for field 1; here each number happens to equal the constant's ordinal, but
         * f_3 holds the number, so getNumber is the value to compare.
         */
        public enum b implements com.google.protobuf.Internal.EnumLite {
            TYPE_ANY(0),
            TYPE_DANGER(1),
            TYPE_SKI_AREA(2),
            TYPE_SLOW_ZONE(3);

            /**
             * Number-to-constant map backed by df, which calls a(int) below.
             */
            private static final com.google.protobuf.Internal.EnumLiteMap<de_2.a.b> e = new df();
            private final int f;

            @Override
            public final int getNumber() {
                return f;
            }

            /**
             * Maps a wire number to its constant and returns null for anything outside 0 to 3, a
             * null that parsing uses to send the number to the unknown fields.
             */
            public static de_2.a.b a(int number) {
                de_2.a.b value;
                switch (number) {
                    case 0:
                        value = TYPE_ANY;
                        break;
                    case 1:
                        value = TYPE_DANGER;
                        break;
                    case 2:
                        value = TYPE_SKI_AREA;
                        break;
                    case 3:
                        value = TYPE_SLOW_ZONE;
                        break;
                    default:
                        value = null;
                        break;
                }
                return value;
            }

            b(int number) {
                f = number;
            }
        }
    }
}
