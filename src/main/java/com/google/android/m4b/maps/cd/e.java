/*
 * Holds a lite protocol buffer message with eighteen optional fields: twelve strings, three
 * booleans, two int32 values and one enum of type b. Each field has one presence bit in e_3. The
 * private setters and the stream parser set that bit, and writeTo and getSerializedSize emit only
 * fields whose bit is set. Outside code changes values only through the nested builder a or by
 * parsing, then reads them through the public presence tests and getters. The frozen static
 * instance x is the default that every builder starts from and that the parser is built on.
 */
package com.google.android.m4b.maps.cd;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.google.protobuf.MessageLiteOrBuilder;

import java.io.IOException;

public final class e extends GeneratedMessageLite<e, e.a> implements MessageLiteOrBuilder {
    /**
     * Parser created lazily by GET_PARSER; volatile so a thread that reads it without taking the
     * lock still sees a fully built parser.
     */
    private static volatile Parser<e> y;
    /**
     * Shared default instance with every field at its initial value and no presence bit set;
     * frozen in the static block, returned for GET_DEFAULT_INSTANCE and after parsing, and the
     * base of every builder.
     */
    private static final e x = new e();
    // Presence bits of the optional fields.
    private int e_3;
    /**
     * Presence bit for each value field: f_3=1, g_3=2, h=4, i=8, j=16, k=32, l=64, m=128, n=256,
     * o=512, p=1024, q=2048, r=4096, s=8192, t_3=16384, u=32768, v=65536, w=131072.
     */
    private boolean k;
    private boolean q;
    private int u;
    private int v;
    private boolean w;
    /**
     * String fields start empty rather than null, so a getter on an unset field returns a non-null
     * value.
     */
    private String f_3 = "";
    private String g_3 = "";
    private String h = "";
    private String i = "";
    private String j = "";
    private String l = "";
    private String m = "";
    private String n = "";
    /**
     * Holds the enum's wire number, not a b constant; the initial 1 is LOW's number, so an unset
     * field maps to LOW through b.a.
     */
    private int o = 1;
    private String p = "";
    private String r = "";
    private String s = "";
    private String t_3 = "";

    static {
        x.makeImmutable();
    }

    /**
     * Each setter first calls copyOnWrite so the message it changes is the builder's own copy
     * rather than x. It then forwards to the matching private setter on e and returns this for
     * chaining.
     */
    public static final class a extends GeneratedMessageLite.Builder<e, e.a> implements MessageLiteOrBuilder {
        /**
         * Starts from the default instance x; the first copyOnWrite replaces it with a mutable
         * copy.
         */
        private a() {
            super(e.x);
        }

        /**
         * Sets f_3 (bit 1, wire field 1); a null value throws NullPointerException from the
         * private setter after copyOnWrite has already run.
         */
        public final e.a a(String value) {
            copyOnWrite();
            instance.a(value);
            return this;
        }

        public final e.a b(String value) {
            copyOnWrite();
            instance.b(value);
            return this;
        }

        public final e.a c(String value) {
            copyOnWrite();
            instance.c(value);
            return this;
        }

        public final e.a d(String value) {
            copyOnWrite();
            instance.d(value);
            return this;
        }

        public final e.a e(String value) {
            copyOnWrite();
            instance.e(value);
            return this;
        }

        // Sets the flag to the given value.
        public final e.a a(boolean value) {
            copyOnWrite();
            instance.a(value);
            return this;
        }

        public final e.a f(String value) {
            copyOnWrite();
            instance.f(value);
            return this;
        }

        public final e.a g(String value) {
            copyOnWrite();
            instance.g(value);
            return this;
        }

        public final e.a h(String value) {
            copyOnWrite();
            instance.h(value);
            return this;
        }

        /**
         * Forwards the enum constant; only its number is kept, and a null argument throws
         * NullPointerException.
         */
        public final e.a a(e.b value) {
            copyOnWrite();
            instance.a(value);
            return this;
        }

        public final e.a i(String value) {
            copyOnWrite();
            instance.i(value);
            return this;
        }

        // Sets the flag to the given value.
        public final e.a b(boolean value) {
            copyOnWrite();
            instance.b(value);
            return this;
        }

        public final e.a j(String value) {
            copyOnWrite();
            instance.j(value);
            return this;
        }

        /**
         * Clears r: drops bit 4096 and restores x's value, so f() turns false and g() returns the
         * initial value again.
         */
        public final e.a a() {
            copyOnWrite();
            instance.l();
            return this;
        }

        public final e.a k(String value) {
            copyOnWrite();
            instance.k(value);
            return this;
        }

        public final e.a l(String value) {
            copyOnWrite();
            instance.l(value);
            return this;
        }

        /**
         * Sets int u (bit 32768, wire field 47); b(int) below sets v (bit 65536, wire field 48).
         */
        public final e.a a(int value) {
            copyOnWrite();
            instance.a(value);
            return this;
        }

        public final e.a b(int value) {
            copyOnWrite();
            instance.b(value);
            return this;
        }

        /**
         * Sets boolean w (bit 131072, wire field 45).
         */
        public final e.a c(boolean value) {
            copyOnWrite();
            instance.c(value);
            return this;
        }
    }

    /**
     * Enum carried in wire field 22; each constant keeps its wire number in f.
     */
    public enum b implements Internal.EnumLite {
        LOW(1),
        MEDIUM(2),
        HIGH(3),
        VERY_HIGH(4);

        /**
         * Lookup map for protobuf code; class f delegates to a(int), so it returns null for
         * exactly the numbers a(int) rejects.
         */
        private static final Internal.EnumLiteMap<e.b> e = new com.google.android.m4b.maps.cd.f();
        private final int f;

        @Override
        public final int getNumber() {
            return this.f;
        }

        /**
         * Maps a wire number to its constant; any number outside 1 to 4, such as 0 or 5, gives
         * null, which the parser uses to route the value into unknown fields.
         */
        public static e.b a(int number) {
            switch (number) {
                case 1:
                    return LOW;
                case 2:
                    return MEDIUM;
                case 3:
                    return HIGH;
                case 4:
                    return VERY_HIGH;
                default:
                    return null;
            }
        }

        b(int number) {
            this.f = number;
        }
    }

    /**
     * Private, so new instances come only from x and from NEW_MUTABLE_INSTANCE.
     */
    private e() {
    }

    /**
     * True once f_3 has been set by a setter or by parsing tag 10; tests bit 1 of e_3.
     */
    public final boolean a() {
        return (this.e_3 & 1) == 1;
    }

    /**
     * Rejects null before touching any state, so a failed call leaves both the bit and the value
     * unchanged.
     */
    private final void a(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.e_3 |= 1;
        this.f_3 = value;
    }

    /**
     * Presence test for g_3, bit 2.
     */
    public final boolean c() {
        return (this.e_3 & 2) == 2;
    }

    private final void b(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.e_3 |= 2;
        this.g_3 = value;
    }

    private final void c(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.e_3 |= 4;
        this.h = value;
    }

    private final void d(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.e_3 |= 8;
        this.i = value;
    }

    private final void e(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.e_3 |= 16;
        this.j = value;
    }

    /**
     * Booleans and ints need no null check; setting false or 0 still marks the field present, so
     * it is written out.
     */
    private final void a(boolean value) {
        this.e_3 |= 32;
        this.k = value;
    }

    /**
     * Presence test for l, bit 64.
     */
    public final boolean d() {
        return (this.e_3 & 64) == 64;
    }

    /**
     * Returns l whether or not d() is true; when it is false this is the initial empty value.
     */
    public final String e() {
        return this.l;
    }

    private final void f(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.e_3 |= 64;
        this.l = value;
    }

    private final void g(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.e_3 |= 128;
        this.m = value;
    }

    private final void h(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.e_3 |= 256;
        this.n = value;
    }

    /**
     * Keeps only getNumber(); for example HIGH stores 3, and that number is what gets serialized.
     */
    private final void a(e.b value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.e_3 |= 512;
        this.o = value.getNumber();
    }

    private final void i(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.e_3 |= 1024;
        this.p = value;
    }

    private final void b(boolean value) {
        this.e_3 |= 2048;
        this.q = value;
    }

    /**
     * Presence test for r, bit 4096.
     */
    public final boolean f() {
        return (this.e_3 & 4096) == 4096;
    }

    public final String g() {
        return this.r;
    }

    private final void j(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.e_3 |= 4096;
        this.r = value;
    }

    /**
     * -4097 is ~4096 in two's complement, so only the 4096 bit is cleared and every other presence
     * bit survives; r takes x's value so later reads match an unset field.
     */
    private final void l() {
        this.e_3 &= -4097;
        this.r = x.r;
    }

    /**
     * Presence test for s, bit 8192; i() returns s whether or not it is set.
     */
    public final boolean h() {
        return (this.e_3 & 8192) == 8192;
    }

    public final String i() {
        return this.s;
    }

    private final void k(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.e_3 |= 8192;
        this.s = value;
    }

    private final void l(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.e_3 |= 16384;
        this.t_3 = value;
    }

    /**
     * No null check is needed for an int; any value, including 0 or a negative one, marks u
     * present.
     */
    private final void a(int value) {
        this.e_3 |= 32768;
        this.u = value;
    }

    private final void b(int value) {
        this.e_3 |= 65536;
        this.v = value;
    }

    private final void c(boolean value) {
        this.e_3 |= 131072;
        this.w = value;
    }

    /**
     * Emits set fields in ascending wire-field number rather than bit order: field 1 (bit 1), then
     * 4 (bit 32), 5 (bit 64), 6 (bit 2), and so on up to 49 (bit 4). Unset fields write nothing,
     * so a message with no bits set writes only its unknown fields.
     */
    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        if ((this.e_3 & 1) == 1) {
            output.writeString(1, this.f_3);
        }
        if ((this.e_3 & 32) == 32) {
            output.writeBool(4, this.k);
        }
        if ((this.e_3 & 64) == 64) {
            output.writeString(5, this.l);
        }
        if ((this.e_3 & 2) == 2) {
            output.writeString(6, this.g_3);
        }
        if ((this.e_3 & 8) == 8) {
            output.writeString(9, this.i);
        }
        if ((this.e_3 & 128) == 128) {
            output.writeString(18, this.m);
        }
        if ((this.e_3 & 256) == 256) {
            output.writeString(19, this.n);
        }
        if ((this.e_3 & 512) == 512) {
            // The enum travels as its stored number, which is 1 to 4 when set through a(b) or
            // through parsing.
            output.writeInt32(22, this.o);
        }
        if ((this.e_3 & 1024) == 1024) {
            output.writeString(27, this.p);
        }
        if ((this.e_3 & 2048) == 2048) {
            output.writeBool(29, this.q);
        }
        if ((this.e_3 & 4096) == 4096) {
            output.writeString(38, this.r);
        }
        if ((this.e_3 & 8192) == 8192) {
            output.writeString(39, this.s);
        }
        if ((this.e_3 & 16384) == 16384) {
            output.writeString(40, this.t_3);
        }
        if ((this.e_3 & 16) == 16) {
            output.writeString(44, this.j);
        }
        if ((this.e_3 & 131072) == 131072) {
            output.writeBool(45, this.w);
        }
        if ((this.e_3 & 32768) == 32768) {
            output.writeInt32(47, this.u);
        }
        if ((this.e_3 & 65536) == 65536) {
            output.writeInt32(48, this.v);
        }
        if ((this.e_3 & 4) == 4) {
            output.writeString(49, this.h);
        }
        // Unknown fields kept by the parser, such as unrecognised numbers for field 22, are
        // written after the known fields.
        this.unknownFields.writeTo(output);
    }

    /**
     * Caches the total in memoizedSerializedSize, where -1 means not yet computed. The same
     * presence tests as writeTo keep the count in step with the bytes written.
     */
    @Override
    public final int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if ((this.e_3 & 1) == 1) {
            // Plain assignment because this is the first check; every later check adds to size.
            size = 0 + CodedOutputStream.computeStringSize(1, this.f_3);
        }
        if ((this.e_3 & 32) == 32) {
            size += CodedOutputStream.computeBoolSize(4, this.k);
        }
        if ((this.e_3 & 64) == 64) {
            size += CodedOutputStream.computeStringSize(5, this.l);
        }
        if ((this.e_3 & 2) == 2) {
            size += CodedOutputStream.computeStringSize(6, this.g_3);
        }
        if ((this.e_3 & 8) == 8) {
            size += CodedOutputStream.computeStringSize(9, this.i);
        }
        if ((this.e_3 & 128) == 128) {
            size += CodedOutputStream.computeStringSize(18, this.m);
        }
        if ((this.e_3 & 256) == 256) {
            size += CodedOutputStream.computeStringSize(19, this.n);
        }
        if ((this.e_3 & 512) == 512) {
            size += CodedOutputStream.computeEnumSize(22, this.o);
        }
        if ((this.e_3 & 1024) == 1024) {
            size += CodedOutputStream.computeStringSize(27, this.p);
        }
        if ((this.e_3 & 2048) == 2048) {
            size += CodedOutputStream.computeBoolSize(29, this.q);
        }
        if ((this.e_3 & 4096) == 4096) {
            size += CodedOutputStream.computeStringSize(38, this.r);
        }
        if ((this.e_3 & 8192) == 8192) {
            size += CodedOutputStream.computeStringSize(39, this.s);
        }
        if ((this.e_3 & 16384) == 16384) {
            size += CodedOutputStream.computeStringSize(40, this.t_3);
        }
        if ((this.e_3 & 16) == 16) {
            size += CodedOutputStream.computeStringSize(44, this.j);
        }
        if ((this.e_3 & 131072) == 131072) {
            size += CodedOutputStream.computeBoolSize(45, this.w);
        }
        if ((this.e_3 & 32768) == 32768) {
            size += CodedOutputStream.computeInt32Size(47, this.u);
        }
        if ((this.e_3 & 65536) == 65536) {
            size += CodedOutputStream.computeInt32Size(48, this.v);
        }
        if ((this.e_3 & 4) == 4) {
            size += CodedOutputStream.computeStringSize(49, this.h);
        }
        // Unknown fields count toward the total just as writeTo emits them.
        size += this.unknownFields.getSerializedSize();
        this.memoizedSerializedSize = size;
        return size;
    }

    /**
     * Returns a new builder whose message starts as the default instance; mergeFrom(x) adds no
     * present fields because x has no presence bits set.
     */
    public static e.a j() {
        e.a builder = (e.a) x.dynamicMethod(GeneratedMessageLite.MethodToInvoke.NEW_BUILDER, null, null);
        builder.mergeFrom(x);
        return builder;
    }

    /**
     * Single dispatch point the protobuf lite runtime calls for checking, merging, parsing,
     * freezing and building; arg0 and arg1 mean different things in each case.
     */
    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            // No field is checked, so every instance reports itself initialized by returning the
            // non-null x.
            case IS_INITIALIZED:
                return x;
            // Each visit call takes presence and value from both sides and returns the value to
            // keep; with the merge visitor, a field present in other replaces this one's value.
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                e other = (e) arg1;
                this.f_3 = visitor.visitString((this.e_3 & 1) == 1, this.f_3, (other.e_3 & 1) == 1, other.f_3);
                this.g_3 = visitor.visitString((this.e_3 & 2) == 2, this.g_3, (other.e_3 & 2) == 2, other.g_3);
                this.h = visitor.visitString((this.e_3 & 4) == 4, this.h, (other.e_3 & 4) == 4, other.h);
                this.i = visitor.visitString((this.e_3 & 8) == 8, this.i, (other.e_3 & 8) == 8, other.i);
                this.j = visitor.visitString((this.e_3 & 16) == 16, this.j, (other.e_3 & 16) == 16, other.j);
                this.k = visitor.visitBoolean((this.e_3 & 32) == 32, this.k, (other.e_3 & 32) == 32, other.k);
                this.l = visitor.visitString((this.e_3 & 64) == 64, this.l, (other.e_3 & 64) == 64, other.l);
                this.m = visitor.visitString((this.e_3 & 128) == 128, this.m, (other.e_3 & 128) == 128, other.m);
                this.n = visitor.visitString((this.e_3 & 256) == 256, this.n, (other.e_3 & 256) == 256, other.n);
                // o is visited as a plain int, so the stored number, not a b constant, is what
                // gets merged.
                this.o = visitor.visitInt((this.e_3 & 512) == 512, this.o, (other.e_3 & 512) == 512, other.o);
                this.p = visitor.visitString((this.e_3 & 1024) == 1024, this.p, (other.e_3 & 1024) == 1024, other.p);
                this.q = visitor.visitBoolean((this.e_3 & 2048) == 2048, this.q, (other.e_3 & 2048) == 2048, other.q);
                this.r = visitor.visitString((this.e_3 & 4096) == 4096, this.r, (other.e_3 & 4096) == 4096, other.r);
                this.s = visitor.visitString((this.e_3 & 8192) == 8192, this.s, (other.e_3 & 8192) == 8192, other.s);
                this.t_3 = visitor.visitString((this.e_3 & 16384) == 16384, this.t_3, (other.e_3 & 16384) == 16384, other.t_3);
                this.u = visitor.visitInt((this.e_3 & 32768) == 32768, this.u, (other.e_3 & 32768) == 32768, other.u);
                this.v = visitor.visitInt((this.e_3 & 65536) == 65536, this.v, (other.e_3 & 65536) == 65536, other.v);
                this.w = visitor.visitBoolean((this.e_3 & 131072) == 131072, this.w, (other.e_3 & 131072) == 131072, other.w);
                // Only a merge adds presence bits: if this has bits 1 and 2 and other has 64, e_3
                // becomes 67 afterwards. Other visitors leave e_3 unchanged.
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    this.e_3 |= other.e_3;
                }
                return this;
            }
            // Reads tags until input ends or parseUnknownField refuses one. Each tag is the field
            // number shifted left three bits plus the wire type: 10 = 1<<3|2 for string field 1,
            // 32 = 4<<3|0 for bool field 4, 394 = 49<<3|2 for string field 49.
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            // Tag 0 means the end of input.
                            case 0:
                                done = true;
                                break;
                            case 10: {
                                String value = input.readString();
                                this.e_3 |= 1;
                                this.f_3 = value;
                                break;
                            }
                            case 32:
                                this.e_3 |= 32;
                                this.k = input.readBool();
                                break;
                            case 42: {
                                String value = input.readString();
                                this.e_3 |= 64;
                                this.l = value;
                                break;
                            }
                            case 50: {
                                String value = input.readString();
                                this.e_3 |= 2;
                                this.g_3 = value;
                                break;
                            }
                            case 74: {
                                String value = input.readString();
                                this.e_3 |= 8;
                                this.i = value;
                                break;
                            }
                            case 146: {
                                String value = input.readString();
                                this.e_3 |= 128;
                                this.m = value;
                                break;
                            }
                            case 154: {
                                String value = input.readString();
                                this.e_3 |= 256;
                                this.n = value;
                                break;
                            }
                            // 176 = 22<<3|0, a varint; only numbers that b.a accepts (1 to 4)
                            // become field o and set bit 512.
                            case 176: {
                                int value = input.readEnum();
                                if (e.b.a(value) != null) {
                                    this.e_3 |= 512;
                                    this.o = value;
                                } else {
                                    // Unknown enum values are kept as unknown fields.
                                    super.mergeVarintField(22, value);
                                }
                                break;
                            }
                            case 218: {
                                String value = input.readString();
                                this.e_3 |= 1024;
                                this.p = value;
                                break;
                            }
                            case 232:
                                this.e_3 |= 2048;
                                this.q = input.readBool();
                                break;
                            case 306: {
                                String value = input.readString();
                                this.e_3 |= 4096;
                                this.r = value;
                                break;
                            }
                            case 314: {
                                String value = input.readString();
                                this.e_3 |= 8192;
                                this.s = value;
                                break;
                            }
                            case 322: {
                                String value = input.readString();
                                this.e_3 |= 16384;
                                this.t_3 = value;
                                break;
                            }
                            case 354: {
                                String value = input.readString();
                                this.e_3 |= 16;
                                this.j = value;
                                break;
                            }
                            case 360:
                                this.e_3 |= 131072;
                                this.w = input.readBool();
                                break;
                            case 376:
                                this.e_3 |= 32768;
                                this.u = input.readInt32();
                                break;
                            case 384:
                                this.e_3 |= 65536;
                                this.v = input.readInt32();
                                break;
                            case 394: {
                                String value = input.readString();
                                this.e_3 |= 4;
                                this.h = value;
                                break;
                            }
                            // Any other tag is kept in unknownFields; a false return, as for an
                            // end-group tag, stops the loop.
                            default:
                                if (!parseUnknownField(tag, input)) {
                                    done = true;
                                }
                                break;
                        }
                    } catch (InvalidProtocolBufferException ex) {
                        // Wraps the error in a RuntimeException with the partly filled message
                        // attached; a plain IOException is first turned into
                        // InvalidProtocolBufferException so callers see one exception type.
                        throw new RuntimeException(ex.setUnfinishedMessage(this));
                    } catch (IOException ex) {
                        throw new RuntimeException(new InvalidProtocolBufferException(ex.getMessage()).setUnfinishedMessage(this));
                    }
                }
            }
            // After parsing, falls through and returns the default instance.
            case GET_DEFAULT_INSTANCE:
                return x;
            // Nothing needs freezing here because every field is a scalar or a string, with no
            // list or nested message.
            case MAKE_IMMUTABLE:
                return null;
            // Fresh mutable instance with every field at its initial value.
            case NEW_MUTABLE_INSTANCE:
                return new e();
            case NEW_BUILDER:
                return new a();
            // Builds the parser lazily; the second null check inside the lock stops two racing
            // threads from each creating one.
            case GET_PARSER:
                if (y == null) {
                    synchronized (e.class) {
                        if (y == null) {
                            y = new DefaultInstanceBasedParser<>(x);
                        }
                    }
                }
                return y;
            // Any other method value throws UnsupportedOperationException.
            default:
                throw new UnsupportedOperationException();
        }
    }
}
