/*
 * A protocol-buffer lite message with nine fields: four single sub-messages (fields 1, 5, 6, 9),
 * two booleans (3, 4), one enum (7) and two repeated message lists (2, 8). The int e_3 holds one
 * presence bit per singular field. writeTo and getSerializedSize both walk the fields in
 * field-number order, and each skips any singular field whose bit is clear. dynamicMethod carries
 * the runtime's generic work: the initialization check, merging, stream parsing, freezing,
 * creating instances and builders, and handing out the parser. The shared default instance p is
 * built and frozen when the class loads.
 */
package com.google.android.m4b.maps.cn;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class y extends GeneratedMessageLite<y, y.a> implements MessageLiteOrBuilder {

    /**
     * Shared default instance. It is returned for GET_DEFAULT_INSTANCE and as the non-null
     * "initialized" answer, and it is the starting point of every builder.
     */
    private static final y p;
    /**
     * Created lazily at GET_PARSER. It is volatile so the double-checked locking there publishes a
     * fully built parser.
     */
    private static volatile Parser<y> q;
    private com.google.android.m4b.maps.cq.a m;
    private com.google.android.m4b.maps.at.e.b l;
    /**
     * Presence bits, which do not follow field order: 0x1 field 1 (f_3), 0x2 field 9 (h), 0x4
     * field 3 (i_3), 0x8 field 7 (j), 0x10 field 4 (k), 0x20 field 5 (l), 0x40 field 6 (m).
     */
    private int e_3;
    /**
     * Memoized initialization result: -1 not yet computed, 0 not initialized, 1 initialized.
     */
    private byte o;
    private i.g f_3;
    private boolean i_3;
    private boolean k;
    /**
     * Raw enum number for field 7. Parsing stores it only when e.a recognizes the value.
     */
    private int j;
    private ad h;
    /**
     * Begins as the shared immutable empty list. Parsing replaces it with a mutable copy before
     * the first add.
     */
    private Internal.ProtobufList<com.google.android.m4b.maps.cn.g> g_3;
    private Internal.ProtobufList<com.google.android.m4b.maps.cn.a> n;

    static {
        p = new y();
        // Freezing the repeated lists lets this one instance be shared by every caller.
        p.makeImmutable();
    }

    private y() {
        // Starts as "unknown", so the first isInitialized check computes the answer.
        o = -1;
        g_3 = emptyProtobufList();
        n = emptyProtobufList();
    }

    public static y a() {
        return p;
    }

    /**
     * Writes this message to the given coded output stream. The ordering
     * of fields within the stream is implementation-defined, but
     * by default it is written in ascending field-number ordering
     * followed by unknown fields.
     */
    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {

        // A field whose bit is set but whose reference is null is written as that type's default
        // instance, so a set field always produces bytes.
        if ((e_3 & 0x00000001) == 0x00000001) {
            output.writeMessage(1, (f_3 == null) ? i.g.a() : f_3);
        }
        // Repeated fields have no presence bit. Each element is written under tag 2, and an empty
        // list writes nothing.
        for (int i = 0; i < g_3.size(); ++i) {
            output.writeMessage(2, g_3.get(i));
        }
        if ((e_3 & 0x00000004) == 0x00000004) {
            output.writeBool(3, i_3);
        }
        if ((e_3 & 0x00000010) == 0x00000010) {
            output.writeBool(4, k);
        }
        if ((e_3 & 0x00000020) == 0x00000020) {
            output.writeMessage(5, (l == null)
                    ? com.google.android.m4b.maps.at.e.b.a()
                    : l);
        }
        if ((e_3 & 0x00000040) == 0x00000040) {
            output.writeMessage(6, (m == null)
                    ? com.google.android.m4b.maps.cq.a.a()
                    : m);
        }
        // The enum is written after fields 5 and 6 because its field number is 7, even though its
        // presence bit is 0x8.
        if ((e_3 & 0x00000008) == 0x00000008) {
            output.writeEnum(7, j);
        }
        for (int i = 0; i < n.size(); ++i) {
            output.writeMessage(8, n.get(i));
        }
        if ((e_3 & 0x00000002) == 0x00000002) {
            output.writeMessage(9, (h == null) ? ad.a() : h);
        }
        // Unknown fields kept from parsing, including unrecognized enum values, are appended after
        // all known fields.
        unknownFields.writeTo(output);
    }

    /**
     * Returns the size of the serialized message, in bytes.
     */
    @Override
    public final int getSerializedSize() {

        // The size is cached in memoizedSerializedSize after the first call, and later calls
        // return that cached value.
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        if ((e_3 & 0x00000001) == 0x00000001) {
            size += CodedOutputStream.computeMessageSize(1, (f_3 == null) ? i.g.a() : f_3);
        }
        for (int i = 0; i < g_3.size(); ++i) {
            size += CodedOutputStream.computeMessageSize(2, g_3.get(i));
        }
        if ((e_3 & 0x00000004) == 0x00000004) {
            // A set boolean costs 2 bytes: a 1-byte tag (3 << 3 | 0 = 24) and a 1-byte value.
            size += CodedOutputStream.computeBoolSize(3, i_3);
        }
        if ((e_3 & 0x00000010) == 0x00000010) {
            size += CodedOutputStream.computeBoolSize(4, k);
        }
        if ((e_3 & 0x00000020) == 0x00000020) {
            size += CodedOutputStream.computeMessageSize(5, (l == null)
                    ? com.google.android.m4b.maps.at.e.b.a()
                    : l);
        }
        if ((e_3 & 0x00000040) == 0x00000040) {
            size += CodedOutputStream.computeMessageSize(6, (m == null)
                    ? com.google.android.m4b.maps.cq.a.a()
                    : m);
        }
        if ((e_3 & 0x00000008) == 0x00000008) {
            size += CodedOutputStream.computeEnumSize(7, j);
        }
        for (int i = 0; i < n.size(); ++i) {
            size += CodedOutputStream.computeMessageSize(8, n.get(i));
        }
        if ((e_3 & 0x00000002) == 0x00000002) {
            size += CodedOutputStream.computeMessageSize(9, (h == null) ? ad.a() : h);
        }
        size += unknownFields.getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {

        switch (method.ordinal()) {
            // IS_INITIALIZED
            case 0: {
                // Returns p for "initialized" and null for "not initialized". Only the
                // sub-messages l and m are checked, so no other field changes the result.
                byte memoized = o;
                if (memoized == 1) {
                    return p;
                }
                if (memoized == 0) {
                    return null;
                }
                // arg0 says whether the computed answer may be cached in o. Without caching, later
                // calls recompute it.
                boolean shouldMemoize = (Boolean) arg0;
                if ((e_3 & 0x00000020) == 0x00000020
                        && !((l == null) ? com.google.android.m4b.maps.at.e.b.a() : l).isInitialized()) {
                    if (shouldMemoize) {
                        o = 0;
                    }
                    return null;
                }
                if ((e_3 & 0x00000040) == 0x00000040
                        && !((m == null) ? com.google.android.m4b.maps.cq.a.a() : m).isInitialized()) {
                    if (shouldMemoize) {
                        o = 0;
                    }
                    return null;
                }
                if (shouldMemoize) {
                    o = 1;
                }
                return p;
            }
            // VISIT
            case 1: {
                // Each singular message, list and scalar is combined by the visitor. For scalars,
                // the presence flags of both sides tell the visitor whether each value is set.
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                y other = (y) arg1;
                f_3 = visitor.visitMessage(f_3, other.f_3);
                g_3 = visitor.visitList(g_3, other.g_3);
                h = visitor.visitMessage(h, other.h);
                i_3 = visitor.visitBoolean(((e_3 & 0x00000004) == 0x00000004), i_3,
                        ((other.e_3 & 0x00000004) == 0x00000004), other.i_3);
                j = visitor.visitInt(((e_3 & 0x00000008) == 0x00000008), j,
                        ((other.e_3 & 0x00000008) == 0x00000008), other.j);
                k = visitor.visitBoolean(((e_3 & 0x00000010) == 0x00000010), k,
                        ((other.e_3 & 0x00000010) == 0x00000010), other.k);
                l = visitor.visitMessage(l, other.l);
                m = visitor.visitMessage(m, other.m);
                n = visitor.visitList(n, other.n);
                // Presence bits are ORed in only for a merge. Other visitors leave this message's
                // bits as they were.
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    e_3 |= other.e_3;
                }
                return this;
            }
            // MERGE_FROM_STREAM
            case 2: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // The tag is (field number << 3) | wire type. For example, 10 = 1 << 3 | 2
                        // (length-delimited field 1), 24 = 3 << 3 | 0 (varint field 3) and 56 = 7
                        // << 3 | 0 (varint field 7). Tag 0 marks the end of input.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0: {
                                done = true;
                                break;
                            }
                            case 10: {
                                i.g.a subBuilder = null;
                                // If field 1 was already present, the newly read message is merged
                                // into the earlier one rather than replacing it. The same pattern
                                // applies to fields 5, 6 and 9.
                                if ((e_3 & 0x00000001) == 0x00000001) {
                                    subBuilder = f_3.toBuilder();
                                }
                                f_3 = input.a(i.g.a(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(f_3);
                                    f_3 = (i.g) subBuilder.buildPartial();
                                }
                                e_3 |= 0x00000001;
                                break;
                            }
                            case 18: {
                                // Copy-on-write growth: an empty list gets capacity 10 and
                                // otherwise the capacity doubles, so a 5-element list is copied
                                // into room for 10.
                                if (!g_3.isModifiable()) {
                                    int size = g_3.size();
                                    g_3 = g_3.mutableCopyWithCapacity(size == 0 ? 10 : size * 2);
                                }
                                g_3.add(input.a(com.google.android.m4b.maps.cn.g.a(), extensionRegistry));
                                break;
                            }
                            case 24: {
                                e_3 |= 0x00000004;
                                i_3 = input.readBool();
                                break;
                            }
                            case 32: {
                                e_3 |= 0x00000010;
                                k = input.readBool();
                                break;
                            }
                            case 42: {
                                com.google.android.m4b.maps.at.e.b.a subBuilder = null;
                                if ((e_3 & 0x00000020) == 0x00000020) {
                                    subBuilder = l.toBuilder();
                                }
                                l = input.a(com.google.android.m4b.maps.at.e.b.a(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(l);
                                    l = (com.google.android.m4b.maps.at.e.b) subBuilder.buildPartial();
                                }
                                e_3 |= 0x00000020;
                                break;
                            }
                            case 50: {
                                // Same merge-on-repeat handling as field 1, but done through this
                                // builder's own a(...) and a() methods.
                                com.google.android.m4b.maps.cq.a.a_2 subBuilder = null;
                                if ((e_3 & 0x00000040) == 0x00000040) {
                                    subBuilder = (com.google.android.m4b.maps.cq.a.a_2) m.toBuilder();
                                }
                                m = input.a(
                                        com.google.android.m4b.maps.cq.a.a(),
                                        extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.a(m);
                                    m = (com.google.android.m4b.maps.cq.a) subBuilder.a();
                                }
                                e_3 |= 0x00000040;
                                break;
                            }
                            case 56: {
                                int rawValue = input.readEnum();
                                // An unrecognized enum number is kept as varint field 7 in the
                                // unknown fields. In that case j and bit 0x8 stay unchanged.
                                if (com.google.android.m4b.maps.cn.e.a(rawValue) == null) {
                                    super.mergeVarintField(7, rawValue);
                                } else {
                                    e_3 |= 0x00000008;
                                    j = rawValue;
                                }
                                break;
                            }
                            case 66: {
                                if (!n.isModifiable()) {
                                    int size = n.size();
                                    n = n.mutableCopyWithCapacity(size == 0 ? 10 : size * 2);
                                }
                                // Every occurrence of tag 66 appends one more element; repeated
                                // entries are never merged.
                                n.add(input.a(com.google.android.m4b.maps.cn.a.a(), extensionRegistry));
                                break;
                            }
                            case 74: {
                                ad.a subBuilder = null;
                                if ((e_3 & 0x00000002) == 0x00000002) {
                                    subBuilder = h.toBuilder();
                                }
                                h = input.a(ad.a(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(h);
                                    h = (ad) subBuilder.buildPartial();
                                }
                                e_3 |= 0x00000002;
                                break;
                            }
                            default: {
                                // parseUnknownField stores unrecognized tags in unknownFields. It
                                // returns false on an end-group tag, which stops the loop.
                                if (!parseUnknownField(tag, input)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Parse errors leave through RuntimeException, with this partly filled
                        // message attached as the unfinished message. Plain IOExceptions are first
                        // wrapped in InvalidProtocolBufferException.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            }
            // Once the stream is consumed, parsing falls through to return the default instance.
            // GET_DEFAULT_INSTANCE
            case 6:
                return p;
            // MAKE_IMMUTABLE
            case 3:
                // Only the two lists are frozen here. The singular sub-message references are not
                // touched by this case.
                g_3.makeImmutable();
                n.makeImmutable();
                return null;
            // NEW_MUTABLE_INSTANCE
            case 4:
                // A fresh instance with all presence bits clear and empty lists.
                return new y();
            // NEW_BUILDER
            case 5:
                // The byte argument only selects the package-visible constructor of the builder.
                return new y.a((byte) 0);
            // GET_PARSER
            case 7: {
                // Double-checked locking makes sure one parser is created even if several threads
                // race here.
                if (q == null) {
                    synchronized (y.class) {
                        if (q == null) {
                            q = new GeneratedMessageLite.DefaultInstanceBasedParser<>(p);
                        }
                    }
                }
                return q;
            }
        }
        // Reached for any ordinal not handled above.
        throw new UnsupportedOperationException();
    }

    /**
     * Builder for y that starts from the frozen default instance p. It declares no setters of its
     * own, so only the operations inherited from GeneratedMessageLite.Builder are available.
     */
    public static final class a extends GeneratedMessageLite.Builder<y, y.a>
            implements MessageLiteOrBuilder {

        private a() {
            super(y.p);
        }

        a(byte unused) {
            this();
        }
    }
}
