/*
 * Defines a protobuf-lite message with an optional enum at field number 1, whose known numbers are
 * 0, 1, 3 and 4, and an optional int32 at field number 3, with presence held as bits in e_3. The
 * builder sets either field on its own copy, and writeTo and getSerializedSize emit only the
 * fields whose bit is set. The dispatcher a(g, Object, Object) handles merging, parsing, new
 * instances, builders and a lazily built parser. Enum numbers it does not know, such as 2, survive
 * a parse as unknown fields.
 */
package com.google.android.m4b.maps.ce;

import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class e extends com.google.protobuf.ab<e, e.a> implements MessageLiteOrBuilder {
    private static final e h = new e();
    private static volatile Parser<e> i;
    /**
     * Presence bits: 1 for field 1 (f_3), 2 for field 3 (g_3).
     */
    private int e_3;
    private int g_3;
    /**
     * Holds the wire number of the enum rather than the constant, so it can be written as an int
     * directly.
     */
    private int f_3;

    public enum b implements Internal.EnumLite {
        TYPE_MAP(0),
        TYPE_SATELLITE_IMAGERY(1),
        TYPE_TERRAIN(3),
        TYPE_PLAIN_TERRAIN(4);

        private static final Internal.EnumLiteMap<e.b> e = new com.google.android.m4b.maps.ce.f();
        private final int f;

        @Override
        public final int getNumber() {
            return this.f;
        }

        /**
         * Number 2 falls to the default and yields null, as does any number outside 0, 1, 3 and 4.
         */
        public static e.b a(int number) {
            switch (number) {
                case 0:
                    return TYPE_MAP;
                case 1:
                    return TYPE_SATELLITE_IMAGERY;
                case 3:
                    return TYPE_TERRAIN;
                case 4:
                    return TYPE_PLAIN_TERRAIN;
                default:
                    return null;
            }
        }

        b(int value) {
            this.f = value;
        }
    }

    public static final class a extends com.google.protobuf.ab.a<e, e.a> implements MessageLiteOrBuilder {
        a(byte b) {
            this();
        }

        private a() {
            super(e.h);
        }

        /**
         * Both builder setters call copyOnWrite first so the change lands on the builder's own
         * copy, and both return the builder for chaining.
         */
        public final e.a a(e.b value) {
            copyOnWrite();
            ((e) this.a_5).a(value);
            return this;
        }

        public final e.a a(int value) {
            copyOnWrite();
            ((e) this.a_5).a(value);
            return this;
        }
    }

    private e() {
    }

    private final void a(e.b value) {
        // A null constant is refused before any state changes, so the presence bit is never set
        // without a value.
        if (value == null) {
            throw new NullPointerException();
        }
        this.e_3 |= 1;
        this.f_3 = value.getNumber();
    }

    private final void a(int value) {
        this.e_3 |= 2;
        this.g_3 = value;
    }

    @Override
    public final void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
        if ((this.e_3 & 1) == 1) {
            output.writeInt32(1, this.f_3);
        }
        if ((this.e_3 & 2) == 2) {
            output.writeInt32(3, this.g_3);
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
        if ((this.e_3 & 1) == 1) {
            size = com.google.protobuf.CodedOutputStream.computeEnumSize(1, this.f_3) + 0;
        } else {
            size = 0;
        }
        if ((this.e_3 & 2) == 2) {
            // Worked size: g_3 = 300 needs one tag byte plus a 2-byte varint, 3 bytes in all; a
            // negative int32 is sign-extended and takes a 10-byte varint.
            size += com.google.protobuf.CodedOutputStream.computeInt32Size(3, this.g_3);
        }
        size += unknownFields.getSerializedSize();
        this.memoizedSerializedSize = size;
        return size;
    }

    /**
     * Returns a fresh builder holding the default state, with no fields set.
     */
    public static e.a a() {
        com.google.protobuf.ab defaultInstance = h;
        com.google.protobuf.ab.a builder = (com.google.protobuf.ab.a) defaultInstance.a(com.google.protobuf.ab.g.NEW_BUILDER, null, null);
        builder.mergeFrom(defaultInstance);
        return (e.a) builder;
    }

    // Generated-message operations, selected by the ordinal of the operation enum.
    @Override
    protected final Object a(com.google.protobuf.ab.g method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return h;
            case 1: {
                com.google.protobuf.ab.h visitor = (com.google.protobuf.ab.h) arg0;
                e other = (e) arg1;
                // The visitor gets the presence and value on both sides and returns the value to
                // keep; presence bits are ORed in only for the ab.f.a visitor.
                this.f_3 = visitor.a((this.e_3 & 1) == 1, this.f_3, (other.e_3 & 1) == 1, other.f_3);
                this.g_3 = visitor.a((this.e_3 & 2) == 2, this.g_3, (other.e_3 & 2) == 2, other.g_3);
                if (visitor == com.google.protobuf.ab.f.a) {
                    this.e_3 |= other.e_3;
                }
                return this;
            }
            case 2: {
                com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 8) {
                            // Worked case: reading 2 here makes e.b.a return null, so 2 is stored
                            // as an unknown varint for field 1, and f_3 and bit 1 stay as they
                            // were.
                            int value = input.readEnum();
                            // values this enum does not know are kept as unknown fields
                            if (e.b.a(value) == null) {
                                super.mergeVarintField(1, value);
                            } else {
                                this.e_3 |= 1;
                                this.f_3 = value;
                            }
                        } else if (tag == 24) {
                            // Tag 24 is (3 << 3) | 0, which is field 3 as a varint.
                            this.e_3 |= 2;
                            this.g_3 = input.readInt32();
                        } else if (!parseUnknownField(tag, input)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException ex) {
                        // Parse errors carry this partly read message as the unfinished message,
                        // wrapped in an unchecked exception.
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
                return new e();
            case 5:
                return new e.a((byte) 0);
            case 7:
                // Double-checked locking on the volatile field i builds the parser once from the
                // default instance.
                if (i == null) {
                    synchronized (e.class) {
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

    public static e c() {
        return h;
    }

    static {
        // Freezes the shared default instance at class load.
        h.makeImmutable();
    }
}
