/*
 * Defines a protobuf-lite message with two optional fields: an enum at field number 1, where only
 * TYPE_PNG (0) is known, and a float at field number 5 that reads as 1.0 until set. Presence is
 * tracked as bits in e, and writeTo and getSerializedSize emit only the fields whose bit is set.
 * The builder changes its own copy, and the dispatcher a(g, Object, Object) supplies the default
 * instance, merging, parsing, new instances, builders and a lazily built parser.
 */
package com.google.android.m4b.maps.ce;

import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class b extends com.google.protobuf.ab<b, b.a> implements MessageLiteOrBuilder {
    /**
     * Shared default instance; it is frozen in the static block and serves as the prototype for
     * builders and the parser.
     */
    private static final b h = new b();
    private static volatile Parser<b> i;
    private float g_3 = 1.0F;
    /**
     * Presence bits: 1 means field 1 (f_3) was set, and 2 means field 5 (g_3) was set.
     */
    private int e;
    private int f_3;

    public enum b_2 implements Internal.EnumLite {
        TYPE_PNG(0);

        private static final Internal.EnumLiteMap<b_2> b = new com.google.android.m4b.maps.ce.c();
        private final int c;

        @Override
        public final int getNumber() {
            return this.c;
        }

        /**
         * Returns null for any number other than 0, which the parser uses to tell known values
         * from unknown ones.
         */
        public static b_2 a(int number) {
            switch (number) {
                case 0:
                    return TYPE_PNG;
                default:
                    return null;
            }
        }

        b_2(int value) {
            this.c = value;
        }
    }

    public static final class a extends com.google.protobuf.ab.a<b, b.a> implements MessageLiteOrBuilder {
        a(byte b) {
            this();
        }

        private a() {
            super(b.h);
        }

        /**
         * Calls copyOnWrite first so the change lands on the builder's own copy, then sets field 5
         * and its presence bit there.
         */
        public final b.a a(float value) {
            copyOnWrite();
            ((b) this.a_5).a(value);
            return this;
        }
    }

    private b() {
    }

    public final float a() {
        return this.g_3;
    }

    private final void a(float value) {
        this.e |= 2;
        this.g_3 = value;
    }

    @Override
    public final void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
        // Fields are written in field-number order, and only when their presence bit is set, so a
        // field never set is omitted even if it holds its default.
        if ((this.e & 1) == 1) {
            output.writeInt32(1, this.f_3);
        }
        if ((this.e & 2) == 2) {
            output.writeFloat(5, this.g_3);
        }
        unknownFields.writeTo(output);
    }

    @Override
    public final int getSerializedSize() {
        int cached = this.memoizedSerializedSize;
        if (cached != -1) {
            return cached;
        }
        int size;
        if ((this.e & 1) == 1) {
            // Worked size: TYPE_PNG (0) costs one tag byte plus one varint byte, 2 bytes, and the
            // float costs one tag byte plus 4, so both set give 7 bytes before unknown fields.
            size = com.google.protobuf.CodedOutputStream.computeEnumSize(1, this.f_3) + 0;
        } else {
            size = 0;
        }
        if ((this.e & 2) == 2) {
            size += com.google.protobuf.CodedOutputStream.computeFloatSize(5, this.g_3);
        }
        size += unknownFields.getSerializedSize();
        this.memoizedSerializedSize = size;
        return size;
    }

    /**
     * Starts a builder from the default instance and merges prototype into it, so the builder
     * begins as a copy of prototype's set fields.
     */
    public static b.a a(b prototype) {
        com.google.protobuf.ab defaultInstance = h;
        com.google.protobuf.ab.a builder = (com.google.protobuf.ab.a) defaultInstance.a(com.google.protobuf.ab.g.NEW_BUILDER, null, null);
        builder.mergeFrom(defaultInstance);
        return (b.a) ((b.a) builder).mergeFrom(prototype);
    }

    // Generated-message operations, selected by the ordinal of the operation enum.
    @Override
    protected final Object a(com.google.protobuf.ab.g method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return h;
            case 1: {
                com.google.protobuf.ab.h visitor = (com.google.protobuf.ab.h) arg0;
                b other = (b) arg1;
                // Case 1 merges other into this through the visitor, which receives each field's
                // presence and value on both sides and returns the value to keep; presence bits
                // are ORed in only for the ab.f.a visitor.
                this.f_3 = visitor.a((this.e & 1) == 1, this.f_3, (other.e & 1) == 1, other.f_3);
                this.g_3 = visitor.a((this.e & 2) == 2, this.g_3, (other.e & 2) == 2, other.g_3);
                if (visitor == com.google.protobuf.ab.f.a) {
                    this.e |= other.e;
                }
                return this;
            }
            case 2: {
                com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                boolean done = false;
                while (!done) {
                    try {
                        // Case 2 parses: a tag of 0 ends input, tag 8 is field 1 as a varint ((1
                        // << 3) | 0), tag 45 is field 5 as a 32-bit value ((5 << 3) | 5), and
                        // other tags go to the unknown-field store.
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 8) {
                            int value = input.readEnum();
                            // values this enum does not know are kept as unknown fields
                            if (b_2.a(value) == null) {
                                super.mergeVarintField(1, value);
                            } else {
                                this.e |= 1;
                                this.f_3 = value;
                            }
                        } else if (tag == 45) {
                            this.e |= 2;
                            this.g_3 = input.readFloat();
                        } else if (!parseUnknownField(tag, input)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException ex) {
                        // Errors are rethrown unchecked, with this partly read message attached as
                        // the unfinished message.
                        throw new RuntimeException(ex.setUnfinishedMessage(this));
                    } catch (IOException ex) {
                        throw new RuntimeException(new InvalidProtocolBufferException(ex.getMessage()).setUnfinishedMessage(this));
                    }
                }
                return h;
            }
            case 6:
                return h;
            case 3:
                return null;
            case 4:
                return new b();
            case 5:
                return new b.a((byte) 0);
            case 7:
                if (i == null) {
                    synchronized (b.class) {
                        if (i == null) {
                            i = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<>(h);
                        }
                    }
                }
                return i;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static b c() {
        return h;
    }

    static {
        // Freezes the shared default instance once, at class load.
        h.makeImmutable();
    }
}
