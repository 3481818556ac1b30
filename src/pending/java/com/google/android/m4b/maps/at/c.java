/*
 * Defines a lite protobuf message type c and its nested types: a repeated element type c.d, three
 * group types (c.c_2 for field 2, c.a for field 5, c.d.a for field 25) and a second, separate
 * c.d.c_2 group for field 31. Each type follows the same pattern. writeTo emits the fields whose
 * bit is set in an int named e, in ascending field number, and getSerializedSize sums the same
 * fields once and caches the total. The a(...) method dispatches on an operation ordinal to check
 * required fields, merge through a visitor, parse tags from a CodedInputStream, freeze repeated
 * lists, or return a new instance, a builder, the shared default instance or a lazily created
 * parser. When a group or message field arrives again while already present, parsing combines the
 * old and new values through a builder. Nothing in these classes resets the cached size or the
 * initialization memo, so fields changed after sizing or checking leave both stale.
 */
package com.google.android.m4b.maps.at;

import com.google.android.m4b.maps.proto2.ad;
import com.google.android.m4b.maps.proto2.ai;
import com.google.android.m4b.maps.proto2.av;
import com.google.android.m4b.maps.proto2.be;
import com.google.protobuf.ab;
import com.google.protobuf.aj;
import com.google.protobuf.Internal;
import com.google.protobuf.am;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;

import java.io.IOException;

/**
 * A lite protobuf message holding nested groups, a repeated group of c.d and several optional
 * scalars. Field presence is tracked in the bit set e.
 */
public final class c extends ab<c, c.b> implements MessageLiteOrBuilder {
    /**
     * Created on first request for the parser. Reads of it are guarded by double-checked locking.
     */
    private static volatile Parser<c> t_3;
    /**
     * The shared default instance. Every builder of this type starts from it, and it is returned
     * as the initialized marker.
     */
    private static final c s = new c();
    /**
     * Presence bits for every singular field of c. The parse path ORs a bit in once the field has
     * been read. The merge case ORs in the other message's bits for one visitor. Write, size and
     * check all test these bits, not the field values.
     */
    private int e;
    /**
     * Group field 2 under bit 2. Inside c the name c_2 resolves to c.c_2, whose fields 3 and 4 are
     * required, not to c.d.c_2. It stays null until parsed or merged, and readers substitute
     * c_2.a() for null.
     */
    private c_2 g_3;
    /**
     * Group field 5 under bit 4. Its type requires all four of its fields, so a present but
     * partial h makes the check in case 0 fail.
     */
    private c.a h;
    /**
     * Boolean field 23 under bit 0x10. It is written only when that bit is set, so false with the
     * bit set still produces bytes.
     */
    private boolean k;
    /**
     * Field 21 under bit 0x40. Unlike fields 2 and 5 it is a length-delimited embedded message,
     * not a group, so it is written with writeMessage and read with readMessage.
     */
    private com.google.android.m4b.maps.cq.a m;
    /**
     * Floats for fields 17, 18 and 19, held in n, o and p under bits 0x80, 0x100 and 0x200. Each
     * starts at 0 and is omitted from output while its bit is clear.
     */
    private float n;
    private float o;
    private float p;
    /**
     * Field 30 under bit 0x400, the highest bit used by c. It is written last among the known
     * fields.
     */
    private com.google.android.m4b.maps.cm.a.b q;
    /**
     * Memo of the required-field check: -1 unknown, 0 fails, 1 passes.
     */
    private byte r = -1;
    /**
     * This default applies only while bit 1 is clear. Presence, not the value, decides whether the
     * field is written.
     */
    private float f_3 = 1.0F;
    /**
     * Repeated group field 10. It has no presence bit: the list size alone decides how many groups
     * are written, and an empty list writes nothing.
     */
    private am<c.d> i = D();
    /**
     * Bytes of field 15 under bit 8. Starting from the empty ByteString means the write and size
     * paths see a non-null value even before parsing.
     */
    private com.google.protobuf.ByteString j = com.google.protobuf.ByteString.EMPTY;
    /**
     * Bytes of field 16 under bit 0x20, with the same empty starting value as j.
     */
    private com.google.protobuf.ByteString l = com.google.protobuf.ByteString.EMPTY;

    static {
        // Makes the default instance immutable before anyone can share it.
        s.makeImmutable();
    }

    /**
     * Private, so code outside c obtains instances through case 4 of a(...) or the shared default
     * instance.
     */
    private c() {}

    /**
     * A field holding its default value is skipped if its bit is clear, and written if its bit is
     * set. Sizes computed by getSerializedSize must follow these exact tests.
     */
    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // Presence bits map to fields: 1 to field 1, 2 to 2, 4 to 5, 8 to 15, 0x10 to 23, 0x20 to
        // 16, 0x40 to 21, 0x80 to 17, 0x100 to 18, 0x200 to 19 and 0x400 to 30. Output goes in
        // ascending field number, not in bit order.
        if ((e & 1) == 1) {
            // Field 1 is a fixed32-encoded float: the one-byte tag 13 followed by four data bytes.
            output.writeFloat(1, f_3);
        }
        if ((e & 2) == 2) {
            // A null nested message is written as that type's default instance, so a set bit
            // always produces bytes.
            output.writeGroup(2, g_3 == null ? c_2.a() : g_3);
        }
        // Group 5 is written as a start tag, the body and an end tag. A null h is replaced by
        // c.a.a().
        if ((e & 4) == 4) {
            output.writeGroup(5, h == null ? c.a.a() : h);
        }
        // Each list element becomes its own field 10 group, in list order. The loop variable i
        // shadows the field, which is why the list is reached through this.i.
        for (int i = 0; i < this.i.size(); i++) {
            output.writeGroup(10, this.i.get(i));
        }
        // Written whenever bit 8 is set, even if j is empty; an empty value still produces a tag
        // and a zero length.
        if ((e & 8) == 8) {
            output.writeBytes(15, j);
        }
        if ((e & 0x20) == 32) {
            output.writeBytes(16, l);
        }
        // Fields 17 to 19 use bits 0x80, 0x100 and 0x200. Bit 0x40 belongs to field 21, which is
        // written after them because output follows field numbers.
        if ((e & 0x80) == 128) {
            output.writeFloat(17, n);
        }
        if ((e & 0x100) == 256) {
            output.writeFloat(18, o);
        }
        if ((e & 0x200) == 512) {
            output.writeFloat(19, p);
        }
        // Field 21 is a length-delimited message with a null fallback to
        // com.google.android.m4b.maps.cq.a.a(), like the groups above.
        if ((e & 0x40) == 64) {
            output.writeMessage(21, m == null ? com.google.android.m4b.maps.cq.a.a() : m);
        }
        // Field 23 uses bit 0x10, which is lower than the bits of fields 16 to 21 even though it
        // is written after them.
        if ((e & 0x10) == 16) {
            output.writeBool(23, k);
        }
        // Field 30 is an embedded message; a null q is written as
        // com.google.android.m4b.maps.cm.a.b.a().
        if ((e & 0x400) == 1024) {
            output.writeMessage(30, q == null ? com.google.android.m4b.maps.cm.a.b.a() : q);
        }
        // Unknown fields kept from parsing are written last, so they survive a round trip.
        unknownFields.writeTo(output);
    }

    @Override
    public final int getSerializedSize() {
        int index = 0;
        // The cached size is -1 until first computed. It must match what the write method emits
        // field for field, or length prefixes will be wrong.
        int size = this.memoizedSerializedSize;
        if (size == -1) {
            int headSize;
            if ((e & 1) == 1) {
                // computeFloatSize for field 1 is one tag byte plus four data bytes, so a message
                // with only bit 1 set and no unknown fields has size 5.
                headSize = CodedOutputStream.computeFloatSize(1, f_3) + 0;
            } else {
                headSize = 0;
            }
            if ((e & 2) == 2) {
                headSize += CodedOutputStream.computeGroupSize(2, g_3 == null ? c_2.a() : g_3);
            }
            // A group is sized with its start and end tags, matching the group write above.
            int bodySize = (e & 4) == 4 ? headSize + CodedOutputStream.computeGroupSize(5, h == null ? c.a.a() : h) : headSize;
            // Each element adds its group size, start and end tags included. For example, two
            // elements with empty bodies add 2 + 2 bytes, because both tags of field 10 fit in one
            // byte.
            for (; index < this.i.size(); index++) {
                bodySize = CodedOutputStream.computeGroupSize(10, this.i.get(index)) + bodySize;
            }
            // Bytes size is the tag, a length varint and the data. An empty j under bit 8 still
            // adds 2: tag 122 and a zero length.
            if ((e & 8) == 8) {
                bodySize += CodedOutputStream.computeBytesSize(15, j);
            }
            // Tag 130 for field 16 needs two varint bytes, so an empty l under bit 0x20 adds 3
            // bytes.
            if ((e & 0x20) == 32) {
                bodySize += CodedOutputStream.computeBytesSize(16, l);
            }
            // Field 17's tag 141 takes two bytes, so each of fields 17 to 19 adds 6 bytes when its
            // bit is set.
            if ((e & 0x80) == 128) {
                bodySize += CodedOutputStream.computeFloatSize(17, n);
            }
            if ((e & 0x100) == 256) {
                bodySize += CodedOutputStream.computeFloatSize(18, o);
            }
            if ((e & 0x200) == 512) {
                bodySize += CodedOutputStream.computeFloatSize(19, p);
            }
            // The message size includes its length prefix, so a nested message of 10 bytes adds 1
            // tag byte, 1 length byte and 10 more.
            if ((e & 0x40) == 64) {
                bodySize += CodedOutputStream.computeMessageSize(21, m == null ? com.google.android.m4b.maps.cq.a.a() : m);
            }
            // Tag 184 for field 23 needs two bytes, so the boolean adds 3 in total.
            if ((e & 0x10) == 16) {
                bodySize += CodedOutputStream.computeBoolSize(23, k);
            }
            // Field 30 is added last, so totalSize covers every known field before unknown fields
            // are counted.
            int totalSize = (e & 0x400) == 1024 ? bodySize + CodedOutputStream.computeMessageSize(30, q == null ? com.google.android.m4b.maps.cm.a.b.a() : q) : bodySize;
            // Unknown fields count toward the size as well, since they are written too.
            size = unknownFields.getSerializedSize() + totalSize;
            // Once stored, later calls return this value without recounting. Nothing in this class
            // resets it.
            this.memoizedSerializedSize = size;
        }
        return size;
    }

    // Dispatches on the operation ordinal: 0 checks initialization, 1 merges through a visitor,
    // 2 parses from a stream, 3 makes the lists immutable, 4 to 7 return a new instance,
    // a new builder, the default instance and the parser.
    @Override
    protected final Object a(ab.g method, Object arg0, Object arg1) {
        // Starts as this. Case 1 leaves it unchanged, so a merge returns the same object it
        // modified.
        Object result = this;
        // Used only as the true branch of the presence test for p in the merge case.
        boolean alwaysTrue = true;
        // Loop flag for the parse case. It becomes 1 at end of input or when parseUnknownField
        // returns false.
        int done = 0;
        // Each operation ordinal selects one step of the message lifecycle. The parse case has no
        // break: once its loop ends it falls into case 6 and returns the default instance.
        switch (method.ordinal()) {
            case 0:
                {
                    // The memo byte is -1 while unknown, 0 once the message was found
                    // uninitialized, and 1 once it was found initialized. A non-null result means
                    // initialized and null means not.
                    byte memoized = this.r;
                    // 1 means an earlier check passed and was cached. The default instance is
                    // returned as a non-null pass marker, never as data.
                    if (memoized == 1) {
                        result = s;
                        break;
                    }
                    // 0 means an earlier cached check failed, so null is returned without testing
                    // again.
                    if (memoized == 0) {
                        result = null;
                        break;
                    }
                    // The argument says whether the verdict may be cached. Without it the check is
                    // repeated on every call.
                    boolean memoize = (Boolean) arg0;
                    // Only nested messages that are present, plus every list element, need their
                    // own required fields set. An absent optional nested message never fails the
                    // check.
                    if ((this.e & 2) == 2 && !(this.g_3 == null ? c_2.a() : this.g_3).isInitialized()) {
                        if (memoize) {
                            this.r = 0;
                        }
                        result = null;
                        break;
                    }
                    // A present h must have all four of its required fields, so a group 5 missing
                    // any of them fails the whole message.
                    if ((this.e & 4) == 4 && !(h == null ? c.a.a() : h).isInitialized()) {
                        if (memoize) {
                            this.r = 0;
                        }
                        result = null;
                        break;
                    }
                    // This path leaves through return rather than break. The null result is the
                    // same as on the other failure paths.
                    for (int index = 0; index < this.i.size(); index++) {
                        // Every element is tested; an empty list passes this step. The first
                        // failing element ends the check at once.
                        if (!this.i.get(index).isInitialized()) {
                            if (memoize) {
                                this.r = 0;
                            }
                            result = null;
                            return result;
                        }
                    }
                    // Field 21 is consulted only when bit 0x40 is set. An absent m does not affect
                    // the verdict.
                    if ((this.e & 0x40) == 64 && !(this.m == null ? com.google.android.m4b.maps.cq.a.a() : this.m).y()) {
                        if (memoize) {
                            this.r = 0;
                        }
                        result = null;
                        break;
                    }
                    // All steps passed. Caching 1 makes later calls return before any of the steps
                    // run again.
                    if (memoize) {
                        this.r = 1;
                    }
                    result = s;
                    break;
                }
            case 1:
                {
                    // The visitor receives this and other field by field, and each result replaces
                    // this message's field in place.
                    ab.h visitor = (ab.h) arg0;
                    c other = (c) arg1;
                    // Every scalar merge passes both presence bits, so the visitor can tell an
                    // unset field from one holding its default. For example, f_3 defaults to 1.0
                    // but counts only when bit 1 is set.
                    f_3 = visitor.a((this.e & 1) == 1, f_3, (other.e & 1) == 1, other.f_3);
                    // Group, message and list fields pass only the two references, without
                    // presence bits, unlike the scalar and bytes fields.
                    this.g_3 = visitor.a(this.g_3, other.g_3);
                    h = visitor.a(h, other.h);
                    // The whole repeated list is passed at once, and the returned list replaces
                    // this.i.
                    this.i = visitor.a(this.i, other.i);
                    // Bytes fields pass presence bits like the numeric scalars, so an empty value
                    // under a set bit can be told from an unset field.
                    j = visitor.a((this.e & 8) == 8, j, (other.e & 8) == 8, other.j);
                    k = visitor.a((this.e & 0x10) == 16, k, (other.e & 0x10) == 16, other.k);
                    l = visitor.a((this.e & 0x20) == 32, l, (other.e & 0x20) == 32, other.l);
                    this.m = visitor.a(this.m, other.m);
                    n = visitor.a((this.e & 0x80) == 128, n, (other.e & 0x80) == 128, other.n);
                    this.o = visitor.a((this.e & 0x100) == 256, this.o, (other.e & 0x100) == 256, other.o);
                    // This is the same presence test as the other scalars, written as a
                    // conditional with the constant true.
                    p = visitor.a((this.e & 0x200) == 512, p, (other.e & 0x200) != 512 ? false : alwaysTrue, other.p);
                    // Field 30 is the last field handed to the visitor before the presence bits
                    // are handled.
                    this.q = visitor.a(this.q, other.q);
                    // Presence bits are combined only for this particular visitor; any other
                    // visitor leaves e unchanged.
                    if (visitor == ab.f.a) {
                        // After this OR, a bit set in either message stays set. For example, e =
                        // 0x1 and other.e = 0x404 give 0x405.
                        this.e |= other.e;
                    }
                    break;
                }
            case 2:
                {
                    // The stream supplies tags and values; the registry is passed on to each
                    // nested group and message parser.
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    // Tags are protobuf wire tags, (field number << 3) | wire type. For example,
                    // 13 = 1 << 3 | 5 is field 1 as a fixed32 float, and 19 = 2 << 3 | 3 starts
                    // group field 2.
                    while (done == 0) {
                        try {
                            try {
                                if (false) {
                                    throw (InvalidProtocolBufferException) null;
                                }
                                int tag = input.readTag();
                                switch (tag) {
                                    // Tag 0 marks the end of the input, so parsing stops.
                                    case 0:
                                        done = 1;
                                        continue;
                                    // Reading field 1 again overwrites f_3, so for a repeated
                                    // scalar on the wire the last value read wins.
                                    case 13:
                                        // The bit is set before the read, so if readFloat throws,
                                        // the unfinished message attached to the exception already
                                        // has bit 1 set.
                                        this.e |= 1;
                                        f_3 = input.readFloat();
                                        continue;
                                    // Field 2 is a group, written and sized with the group
                                    // variants. If it was already present, the newly read value is
                                    // merged into the existing one rather than replacing it.
                                    case 19:
                                        {
                                            // Stays null when field 2 was absent, in which case
                                            // the parsed group is stored as it is.
                                            c_2.a builder;
                                            if ((this.e & 2) == 2) {
                                                ab current = this.g_3;
                                                // The existing value is copied into a fresh builder
                                                // first, so merging never mutates the instance
                                                // already stored.
                                                ab.a newBuilder = (ab.a) current.a(ab.g.NEW_BUILDER, null, null);
                                                newBuilder.mergeFrom(current);
                                                builder = (c_2.a) newBuilder;
                                            } else {
                                                builder = null;
                                            }
                                            // The field number passed here is the group's own, so
                                            // the reader can match the closing end-group tag.
                                            this.g_3 = input.readGroup(2, c_2.a().getParserForType(), extensionRegistry);
                                            // Merging the new group over a copy of the old keeps
                                            // fields set only in the old one. Fields present in
                                            // the new group take the new values.
                                            if (builder != null) {
                                                builder.mergeFrom(this.g_3);
                                                // buildPartial skips the required-field check, so a
                                                // combined group still missing field 3 or 4 is
                                                // stored and only fails later in case 0.
                                                this.g_3 = (c_2) builder.buildPartial();
                                            }
                                            // The bit is set after the read, so an exception
                                            // inside readGroup leaves bit 2 as it was.
                                            this.e |= 2;
                                            continue;
                                        }
                                    // 43 = 5 << 3 | 3, the start of group field 5. A repeated
                                    // occurrence merges the same way as field 2.
                                    case 43:
                                        {
                                            // Same combining pattern as field 2, with group 5's
                                            // builder type.
                                            c.a.a_2 builder;
                                            if ((this.e & 4) == 4) {
                                                ab current = h;
                                                ab.a newBuilder = (ab.a) current.a(ab.g.NEW_BUILDER, null, null);
                                                newBuilder.mergeFrom(current);
                                                builder = (c.a.a_2) newBuilder;
                                            } else {
                                                builder = null;
                                            }
                                            // Passing 5 makes the nested parse stop at the
                                            // end-group tag of field 5. A mismatched end tag makes
                                            // the read fail.
                                            h = input.readGroup(5, c.a.a().getParserForType(), extensionRegistry);
                                            if (builder != null) {
                                                builder.mergeFrom(h);
                                                // As with field 2, buildPartial keeps a combined
                                                // group even if a required field is still missing.
                                                h = (c.a) builder.buildPartial();
                                            }
                                            this.e |= 4;
                                            continue;
                                        }
                                    // 83 = 10 << 3 | 3, so each element of the repeated field 10
                                    // arrives as its own group.
                                    case 83:
                                        {
                                            // A list frozen by the make-immutable step is swapped
                                            // for a mutable copy before adding. Capacity starts at
                                            // 10 and then doubles, so 10 elements grow it to 20.
                                            if (!this.i.a()) {
                                                am<c.d> list = this.i;
                                                int size = list.size();
                                                this.i = list.c(size == 0 ? 10 : size * 2);
                                            }
                                            // Each element is read as a separate group and
                                            // appended. Unlike fields 2 and 5, repeated elements
                                            // are never combined with one another.
                                            this.i.add(input.readGroup(10, c.d.a().getParserForType(), extensionRegistry));
                                            continue;
                                        }
                                    // 122 = 15 << 3 | 2, a length-delimited bytes field. Fields 16
                                    // (tag 130) and 21 and 30 are length-delimited too.
                                    case 122:
                                        // Reading field 15 again replaces the earlier bytes
                                        // entirely.
                                        this.e |= 8;
                                        j = input.readBytes();
                                        continue;
                                    // 130 = 16 << 3 | 2, a tag that takes two varint bytes on the
                                    // wire.
                                    case 130:
                                        this.e |= 0x20;
                                        l = input.readBytes();
                                        continue;
                                    // 141, 149 and 157 are fields 17, 18 and 19 with wire type 5,
                                    // each a four-byte float.
                                    case 141:
                                        // Each float bit is set before its read, as with field 1.
                                        this.e |= 0x80;
                                        n = input.readFloat();
                                        continue;
                                    case 149:
                                        this.e |= 0x100;
                                        this.o = input.readFloat();
                                        continue;
                                    case 157:
                                        this.e |= 0x200;
                                        p = input.readFloat();
                                        continue;
                                    // 170 = 21 << 3 | 2 is an embedded message, not a group, so no
                                    // field number is passed. It merges with an existing value
                                    // like the groups do.
                                    case 170:
                                        {
                                            // Stays null when field 21 was absent, so the parsed
                                            // message is then stored as it is.
                                            com.google.android.m4b.maps.cq.a.a_2 builder;
                                            if ((this.e & 0x40) == 64) {
                                                ab current = this.m;
                                                ab.a newBuilder = (ab.a) current.a(ab.g.NEW_BUILDER, null, null);
                                                newBuilder.mergeFrom(current);
                                                builder = (com.google.android.m4b.maps.cq.a.a_2) newBuilder;
                                            } else {
                                                builder = null;
                                            }
                                            // No field number is passed, because the length
                                            // prefix, not an end tag, bounds an embedded message.
                                            this.m = input.readMessage(com.google.android.m4b.maps.cq.a.a().getParserForType(), extensionRegistry);
                                            if (builder != null) {
                                                builder.a(this.m);
                                                this.m = (com.google.android.m4b.maps.cq.a) builder.a();
                                            }
                                            // Set after the message is in place, so bit 0x40 and m
                                            // change together on success.
                                            this.e |= 0x40;
                                            continue;
                                        }
                                    // 184 = 23 << 3 | 0, a varint boolean.
                                    case 184:
                                        // Reading field 23 again overwrites k, so the last value
                                        // read wins.
                                        this.e |= 0x10;
                                        k = input.readBool();
                                        continue;
                                    // 242 = 30 << 3 | 2, an embedded message merged into any
                                    // existing value.
                                    case 242:
                                        {
                                            // Stays null when field 30 was absent.
                                            com.google.android.m4b.maps.cm.a.b.a_2 builder;
                                            if ((this.e & 0x400) == 1024) {
                                                ab current = this.q;
                                                ab.a newBuilder = (ab.a) current.a(ab.g.NEW_BUILDER, null, null);
                                                newBuilder.mergeFrom(current);
                                                builder = (com.google.android.m4b.maps.cm.a.b.a_2) newBuilder;
                                            } else {
                                                builder = null;
                                            }
                                            // Read like field 21, bounded by its length prefix.
                                            this.q = input.readMessage(com.google.android.m4b.maps.cm.a.b.a().getParserForType(), extensionRegistry);
                                            if (builder != null) {
                                                builder.a(this.q);
                                                this.q = (com.google.android.m4b.maps.cm.a.b) builder.e();
                                            }
                                            // Bit 0x400 marks field 30 as present for the write,
                                            // size and merge paths.
                                            this.e |= 0x400;
                                            continue;
                                        }
                                    // Unrecognized tags are kept as unknown fields. A false
                                    // return, as on an end-group tag, ends the loop, which is what
                                    // stops a nested group parse at its close.
                                    default:
                                        // parseUnknownField keeps the field in the unknown set,
                                        // and its bytes are written again at the end of writeTo.
                                        if (!parseUnknownField(tag, input)) {
                                            done = 1;
                                        }
                                        continue;
                                }
                            } catch (InvalidProtocolBufferException ex) {
                                // The partly parsed message travels with the exception, and the
                                // RuntimeException wrapper lets it leave a method that declares no
                                // checked exceptions.
                                throw new RuntimeException(ex.setUnfinishedMessage(this));
                            } catch (IOException e) {
                                // An I/O failure is first turned into an
                                // InvalidProtocolBufferException with the same message, so both
                                // failure kinds reach callers in one wrapped form.
                                throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                            }
                        } catch (Throwable e) {
                            throw e;
                        }
                    }
                }
            case 6:
                result = s;
                break;
            // This makes the repeated field unmodifiable. Later parses must therefore copy it
            // before adding.
            case 3:
                this.i.b();
                result = null;
                break;
            case 4:
                // A fresh empty instance with every presence bit clear and f_3 at 1.0.
                result = new c();
                break;
            case 5:
                // The byte argument only selects the builder's package-private constructor.
                result = new c.b((byte) 0);
                break;
            case 7:
                // The parser is created lazily with double-checked locking on the class. The field
                // is volatile so other threads see a fully built parser.
                if (t_3 == null) {
                    synchronized (c.class) {
                        if (t_3 == null) {
                            // The parser is built around the default instance, which gives it the
                            // type to create for each parse.
                            t_3 = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<>(s);
                        }
                    }
                }
                result = t_3;
                break;
            default:
                // Ordinals outside 0 to 7 have no handler in this message.
                throw new UnsupportedOperationException();
        }
        return result;
    }

    /**
     * Returns the shared immutable default instance, never null.
     */
    public static c a() {
        return s;
    }

    /**
     * Builder for c. Its private constructor starts from the default instance.
     */
    public static final class b extends ab.a<c, c.b> implements MessageLiteOrBuilder {
        private b() {
            // Each builder starts from the shared default instance s.
            super(c.s);
        }

        /**
         * The byte argument is not used; it gives this constructor a signature apart from the
         * private one.
         */
        b(byte ignored) {
            this();
        }
    }

    /**
     * A repeated element of c. It holds enum fields checked against their enum maps, a repeated
     * enum field 39 and nested groups 25 and 31.
     */
    public static final class d extends ab<c.d, c.d.b> implements MessageLiteOrBuilder {
        /**
         * Parser for c.d, created on first request in case 7.
         */
        private static volatile Parser<c.d> w;
        /**
         * Converts stored enum numbers of field 39 to enum values.
         */
        private static final Internal.ListAdapter.Converter<Integer, com.google.android.m4b.maps.at.a> t_3 = new com.google.android.m4b.maps.at.d();
        /**
         * Shared default instance of c.d. Case 0 returns it as the pass marker and case 6 returns
         * it as the default.
         */
        private static final c.d v = new c.d();
        /**
         * Presence bits of c.d. For the enum fields 12 and 20, a set bit also means the parser
         * accepted the stored number.
         */
        private int e;
        /**
         * Field 11 under bit 1, an embedded message with a null fallback to its type's default
         * instance.
         */
        private com.google.android.m4b.maps.ah.ak.a f_3;
        /**
         * Field 12 under bit 2, the required enum field. Its number is stored as a plain int.
         */
        private int g_3;
        /**
         * Field 14 under bit 4.
         */
        private com.google.android.m4b.maps.cq.a i;
        /**
         * Enum field 20 under bit 8. An unrecognized number leaves it unset and goes to the
         * unknown fields.
         */
        private int j;
        /**
         * Group field 25 under bit 0x20, whose type requires all four of its fields.
         */
        private c.d.a l;
        /**
         * Group field 31 under bit 0x40. Inside c.d the name c_2 resolves to c.d.c_2, with
         * optional fields 32 and 33, not to the c.c_2 used by field 2 of c.
         */
        private c_2 m;
        /**
         * Float field 34 under bit 0x80.
         */
        private float n;
        /**
         * Float field 38 under bit 0x100. Its bit is lower than those of fields 35 to 37.
         */
        private float o;
        /**
         * Field 35 under bit 0x200.
         */
        private av.a p;
        /**
         * Boolean field 37 under bit 0x800.
         */
        private boolean r;
        /**
         * Memo of the required-field check: -1 unknown, 0 fails, 1 passes.
         */
        private byte u = -1;
        /**
         * Repeated message field 13. Like field 10 of c, it has no presence bit.
         */
        private am<be.a> h = D();
        /**
         * Field 24 defaults to 1.0, but it is written only when bit 0x10 is set.
         */
        private float k = 1.0F;
        /**
         * Bytes field 36 under bit 0x400, starting as the empty ByteString.
         */
        private com.google.protobuf.ByteString q = com.google.protobuf.ByteString.EMPTY;
        /**
         * Field 39 holds only enum numbers that com.google.android.m4b.maps.at.a recognized when
         * parsed. Unrecognized numbers go to unknown fields.
         */
        private aj s = A();

        static {
            v.makeImmutable();
        }

        /**
         * Private, so code outside c.d obtains instances through case 4 of a(...) or the default
         * instance.
         */
        private d() {}

        @Override
        public final void writeTo(CodedOutputStream output) throws IOException {
            // Index into s for the field 39 loop at the end; declared up front and counted from 0.
            int kindIndex = 0;
            // Bits map to fields: 1 to 11, 2 to 12, 4 to 14, 8 to 20, 0x10 to 24, 0x20 to 25, 0x40
            // to 31, 0x80 to 34, 0x100 to 38, 0x200 to 35, 0x400 to 36 and 0x800 to 37. Output is
            // still in ascending field number.
            if ((e & 1) == 1) {
                output.writeMessage(11, f_3 == null ? com.google.android.m4b.maps.ah.ak.a.a() : f_3);
            }
            if ((e & 2) == 2) {
                // The stored enum number is written with the int32 encoding, which matches the
                // enum sizing used for it below.
                output.writeInt32(12, g_3);
            }
            // Each element of the field 13 list is written as its own length-delimited message, in
            // list order.
            for (int index = 0; index < h.size(); index++) {
                output.writeMessage(13, h.get(index));
            }
            if ((e & 4) == 4) {
                output.writeMessage(14, this.i == null ? com.google.android.m4b.maps.cq.a.a() : this.i);
            }
            if ((e & 8) == 8) {
                output.writeInt32(20, j);
            }
            if ((e & 0x10) == 16) {
                output.writeFloat(24, k);
            }
            if ((e & 0x20) == 32) {
                // Group 25 falls back to c.d.a.a() when l is null.
                output.writeGroup(25, l == null ? c.d.a.a() : l);
            }
            if ((e & 0x40) == 64) {
                // Group 31 falls back to c_2.a(), which here is c.d.c_2's default instance.
                output.writeGroup(31, m == null ? c_2.a() : m);
            }
            if ((e & 0x80) == 128) {
                output.writeFloat(34, n);
            }
            // Field 35 under bit 0x200 is written before field 38 under bit 0x100, because output
            // follows field numbers.
            if ((e & 0x200) == 512) {
                output.writeMessage(35, p == null ? av.a.a() : p);
            }
            if ((e & 0x400) == 1024) {
                output.writeBytes(36, q);
            }
            if ((e & 0x800) == 2048) {
                output.writeBool(37, r);
            }
            // Field 38 is the last singular field written, just before the repeated field 39.
            if ((e & 0x100) == 256) {
                output.writeFloat(38, o);
            }
            // Field 39 is written unpacked, one tag per element, even when it was read in packed
            // form.
            for (; kindIndex < s.size(); kindIndex++) {
                output.writeInt32(39, s.b(kindIndex));
            }
            // Unknown fields, including rejected enum numbers of fields 12, 20 and 39, are written
            // after every known field.
            unknownFields.writeTo(output);
        }

        @Override
        public final int getSerializedSize() {
            int kindIndex = 0;
            // -1 until the first call; afterwards the cached value is returned unchanged.
            int size = this.memoizedSerializedSize;
            if (size == -1) {
                int headSize;
                if ((e & 1) == 1) {
                    headSize = CodedOutputStream.computeMessageSize(11, f_3 == null ? com.google.android.m4b.maps.ah.ak.a.a() : f_3) + 0;
                } else {
                    headSize = 0;
                }
                // computeEnumSize gives the same count as the int32 write, so a stored 5 adds one
                // tag byte and one value byte.
                int bodySize = (e & 2) == 2 ? headSize + CodedOutputStream.computeEnumSize(12, g_3) : headSize;
                // Each field 13 element adds its message size with tag and length prefix.
                for (int index = 0; index < h.size(); index++) {
                    bodySize += CodedOutputStream.computeMessageSize(13, h.get(index));
                }
                if ((e & 4) == 4) {
                    bodySize += CodedOutputStream.computeMessageSize(14, this.i == null ? com.google.android.m4b.maps.cq.a.a() : this.i);
                }
                if ((e & 8) == 8) {
                    bodySize += CodedOutputStream.computeEnumSize(20, j);
                }
                if ((e & 0x10) == 16) {
                    bodySize += CodedOutputStream.computeFloatSize(24, k);
                }
                if ((e & 0x20) == 32) {
                    // Group 25 has two-byte start and end tags, since 25 << 3 | 3 = 203 is above
                    // 127.
                    bodySize += CodedOutputStream.computeGroupSize(25, l == null ? c.d.a.a() : l);
                }
                if ((e & 0x40) == 64) {
                    // Group 31's start tag 251 also needs two bytes, and so does its end tag.
                    bodySize += CodedOutputStream.computeGroupSize(31, m == null ? c_2.a() : m);
                }
                if ((e & 0x80) == 128) {
                    bodySize += CodedOutputStream.computeFloatSize(34, n);
                }
                if ((e & 0x200) == 512) {
                    bodySize += CodedOutputStream.computeMessageSize(35, p == null ? av.a.a() : p);
                }
                if ((e & 0x400) == 1024) {
                    bodySize += CodedOutputStream.computeBytesSize(36, q);
                }
                if ((e & 0x800) == 2048) {
                    bodySize += CodedOutputStream.computeBoolSize(37, r);
                }
                if ((e & 0x100) == 256) {
                    bodySize += CodedOutputStream.computeFloatSize(38, o);
                }
                // Sum of the varint bodies of field 39. For example, three entries each below 128
                // give kindsSize 3, and with two tag bytes each the field adds 9.
                int kindsSize = 0;
                for (; kindIndex < s.size(); kindIndex++) {
                    // Only the varint body of each enum is summed here; the tags are added below.
                    kindsSize += CodedOutputStream.computeEnumSizeNoTag(s.b(kindIndex));
                }
                // Each repeated enum entry of field 39 carries a two-byte tag.
                size = kindsSize + bodySize + s.size() * 2 + unknownFields.getSerializedSize();
                // Cached for later calls; nothing in c.d resets it.
                this.memoizedSerializedSize = size;
            }
            return size;
        }

        // Dispatches on the operation ordinal, as in the enclosing message.
        @Override
        protected final Object a(ab.g method, Object arg0, Object arg1) {
            // Starts as this, which the merge case returns after updating fields in place.
            Object result = this;
            // Used only as the true branch of the presence test for r in the merge case.
            boolean alwaysTrue = true;
            switch (method.ordinal()) {
                case 0:
                    {
                        // Same memo scheme as in c: 1 pass, 0 fail, -1 not yet known.
                        byte memoized = this.u;
                        if (memoized == 1) {
                            result = v;
                            break;
                        }
                        if (memoized == 0) {
                            result = null;
                            break;
                        }
                        // Whether the verdict may be cached. If false, the steps below run again
                        // on every call.
                        boolean memoize = (Boolean) arg0;
                        // Field 12 is required, so an unset or unrecognized enum fails the check
                        // at once.
                        if (((this.e & 2) == 2 ? 1 : 0) == 0) {
                            if (memoize) {
                                this.u = 0;
                            }
                            result = null;
                            break;
                        }
                        // Nested messages are checked only when present, and list elements always.
                        if ((this.e & 1) == 1
                                && !(this.f_3 == null ? com.google.android.m4b.maps.ah.ak.a.a() : this.f_3).y()) {
                            if (memoize) {
                                this.u = 0;
                            }
                            result = null;
                            break;
                        }
                        // Each field 13 element is tested in turn. The first failure leaves
                        // through return with the same null result as a break.
                        for (int i = 0; i < h.size(); i++) {
                            if (!h.get(i).y()) {
                                if (memoize) {
                                    this.u = 0;
                                }
                                result = null;
                                return result;
                            }
                        }
                        // Field 14 is tested only when bit 4 is set.
                        if ((this.e & 4) == 4 && !(this.i == null ? com.google.android.m4b.maps.cq.a.a() : this.i).y()) {
                            if (memoize) {
                                this.u = 0;
                            }
                            result = null;
                            break;
                        }
                        // The nested group 25 has all four of its fields required, so a partial
                        // group fails here.
                        if ((this.e & 0x20) == 32 && !(this.l == null ? c.d.a.a() : this.l).isInitialized()) {
                            if (memoize) {
                                this.u = 0;
                            }
                            result = null;
                            break;
                        }
                        // Group 31 is not tested; its type has no required fields and its own
                        // check returns a pass every time.
                        if (memoize) {
                            this.u = 1;
                        }
                        result = v;
                        break;
                    }
                case 1:
                    {
                        ab.h visitor = (ab.h) arg0;
                        c.d other = (c.d) arg1;
                        // Message and group fields pass only references; scalar and bytes fields
                        // pass both presence bits as well.
                        this.f_3 = visitor.a(this.f_3, other.f_3);
                        g_3 = visitor.a((this.e & 2) == 2, g_3, (other.e & 2) == 2, other.g_3);
                        // Both repeated fields, 13 here and 39 below, are passed as whole lists
                        // and replaced by the result.
                        h = visitor.a(h, other.h);
                        this.i = visitor.a(this.i, other.i);
                        j = visitor.a((this.e & 8) == 8, j, (other.e & 8) == 8, other.j);
                        k = visitor.a((this.e & 0x10) == 16, k, (other.e & 0x10) == 16, other.k);
                        this.l = visitor.a(this.l, other.l);
                        this.m = visitor.a(this.m, other.m);
                        this.n = visitor.a((this.e & 0x80) == 128, this.n, (other.e & 0x80) == 128, other.n);
                        this.o = visitor.a((this.e & 0x100) == 256, this.o, (other.e & 0x100) == 256, other.o);
                        p = visitor.a(p, other.p);
                        q = visitor.a((this.e & 0x400) == 1024, q, (other.e & 0x400) == 1024, other.q);
                        // Same presence test as the lines above, written with the constant
                        // alwaysTrue as the true branch.
                        r = visitor.a((this.e & 0x800) == 2048, r, (other.e & 0x800) != 2048 ? false : alwaysTrue, other.r);
                        this.s = visitor.a(this.s, other.s);
                        // Presence bits are combined only for this particular visitor.
                        if (visitor == ab.f.a) {
                            // After this OR, any field present in either message keeps its bit.
                            this.e |= other.e;
                        }
                        break;
                    }
                case 2:
                    {
                        CodedInputStream input = (CodedInputStream) arg0;
                        ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                        // Loop flag, set to 1 at end of input or when parseUnknownField returns
                        // false.
                        int done = 0;
                        while (done == 0) {
                            try {
                                try {
                                    if (false) {
                                        throw (InvalidProtocolBufferException) null;
                                    }
                                    int tag = input.readTag();
                                    switch (tag) {
                                        case 0:
                                            done = 1;
                                            continue;
                                        // 90 = 11 << 3 | 2 is an embedded message. If one is
                                        // already present, the new value is merged into it.
                                        case 90:
                                            {
                                                // Stays null when field 11 was absent, so the read
                                                // value is then stored directly.
                                                com.google.android.m4b.maps.ah.ak.a.a_2 builder;
                                                if ((this.e & 1) == 1) {
                                                    ab current = this.f_3;
                                                    ab.a newBuilder = (ab.a) current.a(ab.g.NEW_BUILDER, null, null);
                                                    newBuilder.mergeFrom(current);
                                                    builder = (com.google.android.m4b.maps.ah.ak.a.a_2) newBuilder;
                                                } else {
                                                    builder = null;
                                                }
                                                // Length-delimited, so no field number is passed to
                                                // the reader.
                                                this.f_3 = input.readMessage(com.google.android.m4b.maps.ah.ak.a.a().getParserForType(), extensionRegistry);
                                                if (builder != null) {
                                                    builder.a(this.f_3);
                                                    this.f_3 = (com.google.android.m4b.maps.ah.ak.a) builder.e();
                                                }
                                                // Set only after a successful read and any
                                                // combining.
                                                this.e |= 1;
                                                continue;
                                            }
                                        // 96 = 12 << 3 | 0. An enum number unknown to the map is
                                        // kept as an unknown varint of field 12 and the field
                                        // stays unset, which then fails the required check.
                                        case 96:
                                            {
                                                // The number is checked before any state changes, so
                                                // a rejected value leaves g_3 and bit 2 untouched.
                                                int value = input.readEnum();
                                                if (ai.a.b.a(value) == null) {
                                                    super.mergeVarintField(12, value);
                                                    continue;
                                                }
                                                // An accepted number replaces any earlier value of
                                                // field 12; the last accepted one wins.
                                                this.e |= 2;
                                                g_3 = value;
                                                continue;
                                            }
                                        // 106 = 13 << 3 | 2; each occurrence adds one message to
                                        // the list.
                                        case 106:
                                            {
                                                // A frozen list is copied before the add. Capacity
                                                // starts at 10 and then doubles.
                                                if (!h.a()) {
                                                    am<be.a> list = h;
                                                    int size = list.size();
                                                    h = list.c(size == 0 ? 10 : size * 2);
                                                }
                                                // Elements are appended in wire order and never
                                                // combined with one another.
                                                h.add(input.readMessage(be.a.a().getParserForType(), extensionRegistry));
                                                continue;
                                            }
                                        // 114 = 14 << 3 | 2, merged into any existing value.
                                        case 114:
                                            {
                                                com.google.android.m4b.maps.cq.a.a_2 builder;
                                                if ((this.e & 4) == 4) {
                                                    ab current = this.i;
                                                    ab.a newBuilder = (ab.a) current.a(ab.g.NEW_BUILDER, null, null);
                                                    newBuilder.mergeFrom(current);
                                                    builder = (com.google.android.m4b.maps.cq.a.a_2) newBuilder;
                                                } else {
                                                    builder = null;
                                                }
                                                // Field 14 uses the same message type as field 21 of
                                                // c.
                                                this.i = input.readMessage(com.google.android.m4b.maps.cq.a.a().getParserForType(), extensionRegistry);
                                                if (builder != null) {
                                                    builder.a(this.i);
                                                    this.i = (com.google.android.m4b.maps.cq.a) builder.a();
                                                }
                                                // Bit 4 marks field 14 as present for the write,
                                                // size, check and merge paths.
                                                this.e |= 4;
                                                continue;
                                            }
                                        // 160 = 20 << 3 | 0. Unrecognized enum numbers are kept as
                                        // unknown data and bit 8 stays clear.
                                        case 160:
                                            {
                                                int value = input.readEnum();
                                                if (ad.b.b_2.a(value) == null) {
                                                    super.mergeVarintField(20, value);
                                                    continue;
                                                }
                                                // Only accepted numbers set bit 8, so a message
                                                // whose field 20 values were all rejected has no
                                                // field 20 of its own on output.
                                                this.e |= 8;
                                                j = value;
                                                continue;
                                            }
                                        // 197 = 24 << 3 | 5, a four-byte float.
                                        case 197:
                                            // The bit is set before the read, so a failed
                                            // readFloat leaves bit 0x10 set.
                                            this.e |= 0x10;
                                            k = input.readFloat();
                                            continue;
                                        // 203 = 25 << 3 | 3, a group closed by its own end tag for
                                        // field 25.
                                        case 203:
                                            {
                                                c.d.a.a_2 builder;
                                                if ((this.e & 0x20) == 32) {
                                                    ab current = this.l;
                                                    ab.a newBuilder = (ab.a) current.a(ab.g.NEW_BUILDER, null, null);
                                                    newBuilder.mergeFrom(current);
                                                    builder = (c.d.a.a_2) newBuilder;
                                                } else {
                                                    builder = null;
                                                }
                                                // Passing 25 makes the nested parse stop at the
                                                // end-group tag of field 25.
                                                this.l = input.readGroup(25, c.d.a.a().getParserForType(), extensionRegistry);
                                                if (builder != null) {
                                                    builder.mergeFrom(this.l);
                                                    // buildPartial skips the required-field check, so a
                                                    // combined group missing any of fields 26 to 29 is
                                                    // stored and fails later in case 0.
                                                    this.l = (c.d.a) builder.buildPartial();
                                                }
                                                // Set after the group is in place.
                                                this.e |= 0x20;
                                                continue;
                                            }
                                        // 251 = 31 << 3 | 3, a group closed by its own end tag for
                                        // field 31.
                                        case 251:
                                            {
                                                c_2.a builder;
                                                if ((this.e & 0x40) == 64) {
                                                    ab current = this.m;
                                                    ab.a newBuilder = (ab.a) current.a(ab.g.NEW_BUILDER, null, null);
                                                    newBuilder.mergeFrom(current);
                                                    builder = (c_2.a) newBuilder;
                                                } else {
                                                    builder = null;
                                                }
                                                // Reads a c.d.c_2 group; passing 31 lets the nested
                                                // parse stop at its own end tag.
                                                this.m = input.readGroup(31, c_2.a().getParserForType(), extensionRegistry);
                                                if (builder != null) {
                                                    builder.mergeFrom(this.m);
                                                    this.m = (c_2) builder.buildPartial();
                                                }
                                                // Bit 0x40 marks group 31 as present.
                                                this.e |= 0x40;
                                                continue;
                                            }
                                        // 277 and 309 are fields 34 and 38 with wire type 5, as
                                        // floats.
                                        case 277:
                                            // 277 = 34 << 3 | 5, a four-byte float for field 34.
                                            this.e |= 0x80;
                                            this.n = input.readFloat();
                                            continue;
                                        // 282 = 35 << 3 | 2, an embedded message merged into any
                                        // existing value.
                                        case 282:
                                            {
                                                av.a.a_2 builder;
                                                if ((this.e & 0x200) == 512) {
                                                    ab current = p;
                                                    ab.a newBuilder = (ab.a) current.a(ab.g.NEW_BUILDER, null, null);
                                                    newBuilder.mergeFrom(current);
                                                    builder = (av.a.a_2) newBuilder;
                                                } else {
                                                    builder = null;
                                                }
                                                // Length-delimited, so only the parser and the
                                                // registry are passed.
                                                p = input.readMessage(av.a.a().getParserForType(), extensionRegistry);
                                                if (builder != null) {
                                                    builder.a(p);
                                                    p = (av.a) builder.e();
                                                }
                                                // Bit 0x200 marks field 35 as present.
                                                this.e |= 0x200;
                                                continue;
                                            }
                                        // 290 = 36 << 3 | 2 is bytes; 296 = 37 << 3 | 0 is a
                                        // boolean.
                                        case 290:
                                            // Reading field 36 again replaces the earlier bytes
                                            // entirely.
                                            this.e |= 0x400;
                                            q = input.readBytes();
                                            continue;
                                        case 296:
                                            // Reading field 37 again overwrites r, so the last
                                            // value read wins.
                                            this.e |= 0x800;
                                            r = input.readBool();
                                            continue;
                                        // 309 = 38 << 3 | 5. Field 38 is stored under bit 0x100,
                                        // below the bit of field 35.
                                        case 309:
                                            this.e |= 0x100;
                                            this.o = input.readFloat();
                                            continue;
                                        // 312 = 39 << 3 | 0 is one unpacked enum element. Elements
                                        // the map does not recognize go to unknown fields instead
                                        // of the list.
                                        case 312:
                                            {
                                                // The frozen list is copied before the value is
                                                // read, so the copy happens even if the number is
                                                // then rejected.
                                                if (!this.s.a()) {
                                                    aj list = this.s;
                                                    int size = list.size();
                                                    this.s = list.a(size == 0 ? 10 : size * 2);
                                                }
                                                // Accepted numbers are appended in wire order;
                                                // duplicates are kept as separate entries.
                                                int value = input.readEnum();
                                                if (com.google.android.m4b.maps.at.a.a(value) == null) {
                                                    super.mergeVarintField(39, value);
                                                    continue;
                                                }
                                                this.s.d(value);
                                                continue;
                                            }
                                        // 314 = 39 << 3 | 2, the packed form, so one
                                        // length-prefixed run can carry many entries.
                                        case 314:
                                            {
                                                // Packed form of field 39.
                                                if (!this.s.a()) {
                                                    aj list = this.s;
                                                    int size = list.size();
                                                    this.s = list.a(size == 0 ? 10 : size * 2);
                                                }
                                                // The length prefix becomes a temporary read limit,
                                                // so the loop stops at the end of the packed run.
                                                // For example, a run of 3 bytes holding three
                                                // one-byte enums adds up to three elements.
                                                int previousLimit = input.pushLimit(input.readRawVarint32());
                                                // Reads enum varints until the pushed limit is used
                                                // up. Each value is checked on its own.
                                                while (input.getBytesUntilLimit() > 0) {
                                                    int value = input.readEnum();
                                                    if (com.google.android.m4b.maps.at.a.a(value) == null) {
                                                        super.mergeVarintField(39, value);
                                                        // A rejected value is saved as unknown data and the
                                                        // loop still consumes the rest of the run.
                                                        continue;
                                                    }
                                                    // Accepted values are appended in the order they
                                                    // appear in the run.
                                                    this.s.d(value);
                                                }
                                                // Restores the outer limit. Skipping this would cut
                                                // the rest of the message short.
                                                input.popLimit(previousLimit);
                                                continue;
                                            }
                                        default:
                                            // Unrecognized tags are kept as unknown fields. A
                                            // false return ends the loop.
                                            if (!parseUnknownField(tag, input)) {
                                                done = 1;
                                            }
                                            continue;
                                    }
                                } catch (InvalidProtocolBufferException ex) {
                                    // The partly parsed element travels with the wrapped
                                    // exception.
                                    throw new RuntimeException(ex.setUnfinishedMessage(this));
                                } catch (IOException e) {
                                    // An I/O failure becomes an InvalidProtocolBufferException
                                    // with the same message before wrapping.
                                    throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                                }
                            } catch (Throwable e) {
                                throw e;
                            }
                        }
                    }
                // Reached directly and by fall-through from the parse case once its loop ends, so
                // a finished parse returns the default instance.
                case 6:
                    result = v;
                    break;
                // Both repeated fields are frozen here, so parsing must copy before adding.
                case 3:
                    h.b();
                    this.s.b();
                    result = null;
                    break;
                case 4:
                    // A fresh empty element with every presence bit clear and field 24 at 1.0.
                    result = new c.d();
                    break;
                case 5:
                    // The byte argument only selects the builder's package-private constructor.
                    result = new c.d.b((byte) 0);
                    break;
                case 7:
                    // Created once, with double-checked locking on the volatile field.
                    if (w == null) {
                        synchronized (c.d.class) {
                            if (w == null) {
                                // Built around the default instance v, which gives the parser the
                                // type to create.
                                w = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<>(v);
                            }
                        }
                    }
                    result = w;
                    break;
                default:
                    throw new UnsupportedOperationException();
            }
            return result;
        }

        /**
         * Returns the shared immutable default instance, never null.
         */
        public static c.d a() {
            return v;
        }

        /**
         * Builder for c.d, starting from its default instance.
         */
        public static final class b extends ab.a<c.d, c.d.b> implements MessageLiteOrBuilder {
            private b() {
                // Each builder starts from the shared default instance v.
                super(c.d.v);
            }

            /**
             * The byte argument is unused and only keeps this constructor apart from the private
             * one.
             */
            b(byte ignored) {
                this();
            }
        }

        /**
         * Group 31 inside c.d, with two optional fixed32 fields 32 and 33. It has no required
         * fields, so it always passes the initialization check.
         */
        public static final class c_2 extends ab<c_2, c_2.a> implements MessageLiteOrBuilder {
            /**
             * Parser for c.d.c_2, created on first request in case 7.
             */
            private static volatile Parser<c_2> i;
            /**
             * Shared default instance of c.d.c_2, also returned as the pass marker in case 0.
             */
            private static final c_2 h = new c_2();
            /**
             * Presence bits: 1 for field 32 and 2 for field 33.
             */
            private int e;
            /**
             * Field 32, stored as the raw int read with readFixed32.
             */
            private int f_3;
            /**
             * Field 33, stored the same way.
             */
            private int g;

            static {
                h.makeImmutable();
            }

            private c_2() {}

            @Override
            public final void writeTo(CodedOutputStream output) throws IOException {
                // Field numbers 32 and above need a two-byte tag, and t.j in b() covers that.
                if ((e & 1) == 1) {
                    // writeFixed32 emits four little-endian data bytes after the tag, whatever the
                    // value.
                    output.writeFixed32(32, f_3);
                }
                if ((e & 2) == 2) {
                    output.writeFixed32(33, g);
                }
                // Unknown fields kept from parsing follow the two known ones.
                unknownFields.writeTo(output);
            }

            @Override
            public final int getSerializedSize() {
                int size = this.memoizedSerializedSize;
                if (size == -1) {
                    int fieldsSize = 0;
                    if ((e & 1) == 1) {
                        // Each set field adds 6 bytes, two for the tag and four of data, so with
                        // both set the known fields take 12 bytes.
                        fieldsSize = CodedOutputStream.computeFixed32Size(32, f_3) + 0;
                    }
                    // The size covers the fields with set bits plus the unknown fields.
                    size = ((e & 2) == 2 ? fieldsSize + CodedOutputStream.computeFixed32Size(33, g) : fieldsSize) + unknownFields.getSerializedSize();
                    // Cached for later calls; nothing in this type resets it.
                    this.memoizedSerializedSize = size;
                }
                return size;
            }

            // Dispatches on the operation ordinal, as in the enclosing message.
            @Override
            protected final Object a(ab.g method, Object arg0, Object arg1) {
                // Starts as this, which the merge case returns.
                Object result = this;
                int done = 0;
                boolean alwaysTrue = true;
                switch (method.ordinal()) {
                    // No field here is required, so the check always returns the default instance
                    // as a pass.
                    case 0:
                        result = h;
                        break;
                    case 1:
                        {
                            ab.h visitor = (ab.h) arg0;
                            c_2 other = (c_2) arg1;
                            // Both fields pass their presence bits, so the visitor can tell an
                            // unset field from one holding 0.
                            f_3 = visitor.a((this.e & 1) == 1, f_3, (other.e & 1) == 1, other.f_3);
                            g = visitor.a((this.e & 2) == 2, g, (other.e & 2) != 2 ? false : alwaysTrue, other.g);
                            if (visitor == ab.f.a) {
                                // Bits set in either group stay set after this OR.
                                this.e |= other.e;
                            }
                            break;
                        }
                    case 2:
                        {
                            // The registry argument is not read; this type has no message or group
                            // fields to pass it to.
                            CodedInputStream input = (CodedInputStream) arg0;
                            while (done == 0) {
                                try {
                                    try {
                                        if (false) {
                                            throw (InvalidProtocolBufferException) null;
                                        }
                                        int tag = input.readTag();
                                        switch (tag) {
                                            case 0:
                                                done = 1;
                                                continue;
                                            // 261 = 32 << 3 | 5 and 269 = 33 << 3 | 5, both
                                            // four-byte fixed values.
                                            case 261:
                                                // Reading field 32 again overwrites f_3, so the last
                                                // value read wins.
                                                this.e |= 1;
                                                f_3 = input.readFixed32();
                                                continue;
                                            case 269:
                                                // Reading field 33 again overwrites g in the same
                                                // way.
                                                this.e |= 2;
                                                g = input.readFixed32();
                                                continue;
                                            // A false return, as on this group's end tag, stops
                                            // the loop.
                                            default:
                                                if (!parseUnknownField(tag, input)) {
                                                    done = 1;
                                                }
                                                continue;
                                        }
                                    } catch (InvalidProtocolBufferException ex) {
                                        // The partly parsed group travels with the wrapped
                                        // exception.
                                        throw new RuntimeException(ex.setUnfinishedMessage(this));
                                    } catch (IOException e) {
                                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                                    }
                                } catch (Throwable e) {
                                    throw e;
                                }
                            }
                        }
                    // Reached by fall-through once the parse loop ends, so parsing returns the
                    // default instance.
                    case 6:
                        result = h;
                        break;
                    case 3:
                        // Nothing to freeze: this type has no repeated fields.
                        result = null;
                        break;
                    case 4:
                        // A fresh group with both presence bits clear.
                        result = new c_2();
                        break;
                    case 5:
                        result = new c_2.a((byte) 0);
                        break;
                    case 7:
                        if (c_2.i == null) {
                            synchronized (c_2.class) {
                                if (c_2.i == null) {
                                    // Built around the default instance h.
                                    c_2.i = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<>(h);
                                }
                            }
                        }
                        result = c_2.i;
                        break;
                    default:
                        throw new UnsupportedOperationException();
                }
                return result;
            }

            public static c_2 a() {
                return h;
            }

            public static final class a extends ab.a<c_2, c_2.a> implements MessageLiteOrBuilder {
                private a() {
                    // Each builder starts from the default instance h.
                    super(c_2.h);
                }

                a(byte ignored) {
                    this();
                }
            }
        }

        /**
         * Group 25 inside c.d, with four fixed32 fields 26 to 29, all of which are required.
         */
        public static final class a extends ab<c.d.a, c.d.a.a_2> implements MessageLiteOrBuilder {
            /**
             * Parser for c.d.a, created on first request in case 7.
             */
            private static volatile Parser<c.d.a> l;
            /**
             * Shared default instance of c.d.a, returned as the pass marker in case 0.
             */
            private static final c.d.a k = new c.d.a();
            /**
             * Presence bits 1, 2, 4 and 8 for fields 26, 27, 28 and 29. All four must be set for
             * the check to pass.
             */
            private int e;
            /**
             * Fields 26 to 29 are held in f_3, g, h and i, each stored as the raw int from
             * readFixed32.
             */
            private int f_3;
            private int g;
            private int h;
            private int i;
            /**
             * Memo of the required-field check: -1 unknown, 0 fails, 1 passes.
             */
            private byte j = -1;

            static {
                k.makeImmutable();
            }

            /**
             * Private, so instances come from case 4 of a(...) or the default instance.
             */
            private a() {}

            @Override
            public final void writeTo(CodedOutputStream output) throws IOException {
                if ((e & 1) == 1) {
                    // Fields are written in the order 26 to 29, matching the order of their bits.
                    output.writeFixed32(26, f_3);
                }
                if ((e & 2) == 2) {
                    output.writeFixed32(27, g);
                }
                if ((e & 4) == 4) {
                    output.writeFixed32(28, h);
                }
                if ((e & 8) == 8) {
                    output.writeFixed32(29, i);
                }
                unknownFields.writeTo(output);
            }

            @Override
            public final int getSerializedSize() {
                int size = this.memoizedSerializedSize;
                if (size == -1) {
                    int fieldsSize = 0;
                    if ((e & 1) == 1) {
                        // Tags 213 to 237 are above 127, so each set field takes 2 tag bytes plus
                        // 4 data bytes, and all four set give 24.
                        fieldsSize = CodedOutputStream.computeFixed32Size(26, f_3) + 0;
                    }
                    if ((e & 2) == 2) {
                        fieldsSize += CodedOutputStream.computeFixed32Size(27, g);
                    }
                    if ((e & 4) == 4) {
                        fieldsSize += CodedOutputStream.computeFixed32Size(28, h);
                    }
                    size = ((e & 8) == 8 ? fieldsSize + CodedOutputStream.computeFixed32Size(29, this.i) : fieldsSize) + unknownFields.getSerializedSize();
                    // Cached for later calls; nothing in this type resets it.
                    this.memoizedSerializedSize = size;
                }
                return size;
            }

            // Dispatches on the operation ordinal, as in the enclosing message.
            @Override
            protected final Object a(ab.g method, Object arg0, Object arg1) {
                Object result = this;
                int done = 0;
                boolean alwaysTrue = true;
                switch (method.ordinal()) {
                    case 0:
                        {
                            // Same memo scheme: 1 pass, 0 fail, -1 not yet known.
                            byte memoized = this.j;
                            if (memoized == 1) {
                                result = k;
                                break;
                            }
                            if (memoized == 0) {
                                result = null;
                                break;
                            }
                            // Whether a verdict may be cached; false makes every call run the four
                            // tests.
                            boolean memoize = (Boolean) arg0;
                            // Each of the four bits must be set. The first missing one fails the
                            // check, and the verdict is cached if allowed.
                            if (((this.e & 1) == 1 ? 1 : 0) == 0) {
                                if (memoize) {
                                    this.j = 0;
                                }
                                result = null;
                                break;
                            }
                            if (((this.e & 2) == 2 ? 1 : 0) == 0) {
                                if (memoize) {
                                    this.j = 0;
                                }
                                result = null;
                                break;
                            }
                            if (((this.e & 4) == 4 ? 1 : 0) == 0) {
                                if (memoize) {
                                    this.j = 0;
                                }
                                result = null;
                                break;
                            }
                            if (((this.e & 8) == 8 ? 1 : 0) == 0) {
                                if (memoize) {
                                    this.j = 0;
                                }
                                result = null;
                                break;
                            }
                            // All four bits are set, so the group passes; the values themselves
                            // are not tested.
                            if (memoize) {
                                this.j = 1;
                            }
                            result = k;
                            break;
                        }
                    case 1:
                        {
                            ab.h visitor = (ab.h) arg0;
                            c.d.a other = (c.d.a) arg1;
                            // Each of the four fields passes both presence bits to the visitor.
                            f_3 = visitor.a((this.e & 1) == 1, f_3, (other.e & 1) == 1, other.f_3);
                            g = visitor.a((this.e & 2) == 2, g, (other.e & 2) == 2, other.g);
                            h = visitor.a((this.e & 4) == 4, h, (other.e & 4) == 4, other.h);
                            // The last field uses the constant alwaysTrue as the true branch of
                            // the same presence test.
                            this.i = visitor.a((this.e & 8) == 8, this.i, (other.e & 8) != 8 ? false : alwaysTrue, other.i);
                            if (visitor == ab.f.a) {
                                // Bits set in either group stay set after this OR.
                                this.e |= other.e;
                            }
                            break;
                        }
                    case 2:
                        {
                            // Only the stream is used; the registry argument is not read in this
                            // type.
                            CodedInputStream input = (CodedInputStream) arg0;
                            while (done == 0) {
                                try {
                                    try {
                                        if (false) {
                                            throw (InvalidProtocolBufferException) null;
                                        }
                                        int tag = input.readTag();
                                        switch (tag) {
                                            case 0:
                                                done = 1;
                                                continue;
                                            // 213, 221, 229 and 237 are fields 26 to 29 with wire
                                            // type 5.
                                            case 213:
                                                // Each case sets its bit before reading, and a
                                                // repeated field keeps the last value read.
                                                this.e |= 1;
                                                f_3 = input.readFixed32();
                                                continue;
                                            case 221:
                                                this.e |= 2;
                                                g = input.readFixed32();
                                                continue;
                                            case 229:
                                                this.e |= 4;
                                                h = input.readFixed32();
                                                continue;
                                            case 237:
                                                this.e |= 8;
                                                this.i = input.readFixed32();
                                                continue;
                                            // Unknown tags are kept. The end-group tag of field 25
                                            // returns false and ends this parse.
                                            default:
                                                if (!parseUnknownField(tag, input)) {
                                                    done = 1;
                                                }
                                                continue;
                                        }
                                    } catch (InvalidProtocolBufferException ex) {
                                        // The partly parsed group travels with the wrapped
                                        // exception.
                                        throw new RuntimeException(ex.setUnfinishedMessage(this));
                                    } catch (IOException e) {
                                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                                    }
                                } catch (Throwable e) {
                                    throw e;
                                }
                            }
                        }
                    // Reached by fall-through once the parse loop ends.
                    case 6:
                        result = k;
                        break;
                    case 3:
                        // Nothing to freeze: this type has no repeated fields.
                        result = null;
                        break;
                    case 4:
                        // A fresh group with no bits set, which fails the check until all four
                        // fields are present.
                        result = new c.d.a();
                        break;
                    case 5:
                        result = new a_2((byte) 0);
                        break;
                    case 7:
                        if (l == null) {
                            synchronized (c.d.a.class) {
                                if (l == null) {
                                    // Built around the default instance k.
                                    l = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<>(k);
                                }
                            }
                        }
                        result = l;
                        break;
                    default:
                        throw new UnsupportedOperationException();
                }
                return result;
            }

            public static c.d.a a() {
                return k;
            }

            public static final class a_2 extends ab.a<c.d.a, a_2> implements MessageLiteOrBuilder {
                private a_2() {
                    // Each builder starts from the default instance k.
                    super(c.d.a.k);
                }

                a_2(byte ignored) {
                    this();
                }
            }
        }
    }

    /**
     * Group 5 of c, with four fixed32 fields 6 to 9, all of which are required.
     */
    public static final class a extends ab<c.a, c.a.a_2> implements MessageLiteOrBuilder {
        /**
         * Parser for c.a, created on first request in case 7.
         */
        private static volatile Parser<c.a> l;
        /**
         * Shared default instance of c.a, returned as the pass marker in case 0.
         */
        private static final c.a k = new c.a();
        /**
         * Presence bits 1, 2, 4 and 8 for fields 6, 7, 8 and 9. All four are required.
         */
        private int e;
        /**
         * Fields 6 to 9 are held in f_3, g, h and i as raw ints from readFixed32.
         */
        private int f_3;
        private int g;
        private int h;
        private int i;
        /**
         * Memo of the required-field check: -1 unknown, 0 fails, 1 passes.
         */
        private byte j = -1;

        static {
            k.makeImmutable();
        }

        /**
         * Private, so instances come from case 4 of a(...) or the default instance.
         */
        private a() {}

        @Override
        public final void writeTo(CodedOutputStream output) throws IOException {
            if ((e & 1) == 1) {
                // The tags for fields 6 to 9 fit in one byte, so each set field takes five bytes.
                output.writeFixed32(6, f_3);
            }
            if ((e & 2) == 2) {
                output.writeFixed32(7, g);
            }
            if ((e & 4) == 4) {
                output.writeFixed32(8, h);
            }
            if ((e & 8) == 8) {
                output.writeFixed32(9, i);
            }
            unknownFields.writeTo(output);
        }

        @Override
        public final int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size == -1) {
                int fieldsSize = 0;
                if ((e & 1) == 1) {
                    // With all four fields set the known fields take 20 bytes, before unknown
                    // fields are added.
                    fieldsSize = CodedOutputStream.computeFixed32Size(6, f_3) + 0;
                }
                if ((e & 2) == 2) {
                    fieldsSize += CodedOutputStream.computeFixed32Size(7, g);
                }
                if ((e & 4) == 4) {
                    fieldsSize += CodedOutputStream.computeFixed32Size(8, h);
                }
                size = ((e & 8) == 8 ? fieldsSize + CodedOutputStream.computeFixed32Size(9, this.i) : fieldsSize) + unknownFields.getSerializedSize();
                // Cached for later calls; nothing in this type resets it.
                this.memoizedSerializedSize = size;
            }
            return size;
        }

        // Dispatches on the operation ordinal, as in the enclosing message.
        @Override
        protected final Object a(ab.g method, Object arg0, Object arg1) {
            Object result = this;
            int done = 0;
            boolean alwaysTrue = true;
            switch (method.ordinal()) {
                case 0:
                    {
                        // Same memo scheme: 1 pass, 0 fail, -1 not yet known.
                        byte memoized = this.j;
                        if (memoized == 1) {
                            result = k;
                            break;
                        }
                        if (memoized == 0) {
                            result = null;
                            break;
                        }
                        boolean memoize = (Boolean) arg0;
                        // Each of the four bits must be set. Any missing one makes the check
                        // return null.
                        if (((this.e & 1) == 1 ? 1 : 0) == 0) {
                            if (memoize) {
                                this.j = 0;
                            }
                            result = null;
                            break;
                        }
                        if (((this.e & 2) == 2 ? 1 : 0) == 0) {
                            if (memoize) {
                                this.j = 0;
                            }
                            result = null;
                            break;
                        }
                        if (((this.e & 4) == 4 ? 1 : 0) == 0) {
                            if (memoize) {
                                this.j = 0;
                            }
                            result = null;
                            break;
                        }
                        if (((this.e & 8) == 8 ? 1 : 0) == 0) {
                            if (memoize) {
                                this.j = 0;
                            }
                            result = null;
                            break;
                        }
                        // All four bits are set, so the group passes; the values are not tested.
                        if (memoize) {
                            this.j = 1;
                        }
                        result = k;
                        break;
                    }
                case 1:
                    {
                        ab.h visitor = (ab.h) arg0;
                        c.a other = (c.a) arg1;
                        // Each field passes both presence bits, so a zero value under a set bit
                        // counts as present.
                        f_3 = visitor.a((this.e & 1) == 1, f_3, (other.e & 1) == 1, other.f_3);
                        g = visitor.a((this.e & 2) == 2, g, (other.e & 2) == 2, other.g);
                        h = visitor.a((this.e & 4) == 4, h, (other.e & 4) == 4, other.h);
                        this.i = visitor.a((this.e & 8) == 8, this.i, (other.e & 8) != 8 ? false : alwaysTrue, other.i);
                        if (visitor == ab.f.a) {
                            // Bits set in either group stay set after this OR.
                            this.e |= other.e;
                        }
                        break;
                    }
                case 2:
                    {
                        // Only the stream is used; the registry argument is not read in this type.
                        CodedInputStream input = (CodedInputStream) arg0;
                        while (done == 0) {
                            try {
                                try {
                                    if (false) {
                                        throw (InvalidProtocolBufferException) null;
                                    }
                                    int tag = input.readTag();
                                    switch (tag) {
                                        case 0:
                                            done = 1;
                                            continue;
                                        // 53, 61, 69 and 77 are fields 6 to 9 with wire type 5.
                                        case 53:
                                            // Each case sets its bit before reading, and a
                                            // repeated field keeps the last value read.
                                            this.e |= 1;
                                            f_3 = input.readFixed32();
                                            continue;
                                        case 61:
                                            this.e |= 2;
                                            g = input.readFixed32();
                                            continue;
                                        case 69:
                                            this.e |= 4;
                                            h = input.readFixed32();
                                            continue;
                                        case 77:
                                            this.e |= 8;
                                            this.i = input.readFixed32();
                                            continue;
                                        // The end-group tag of field 5 returns false here, which
                                        // ends the group.
                                        default:
                                            if (!parseUnknownField(tag, input)) {
                                                done = 1;
                                            }
                                            continue;
                                    }
                                } catch (InvalidProtocolBufferException ex) {
                                    // The partly parsed group travels with the wrapped exception.
                                    throw new RuntimeException(ex.setUnfinishedMessage(this));
                                } catch (IOException e) {
                                    throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                                }
                            } catch (Throwable e) {
                                throw e;
                            }
                        }
                    }
                // Reached by fall-through once the parse loop ends.
                case 6:
                    result = k;
                    break;
                case 3:
                    // Nothing to freeze: this type has no repeated fields.
                    result = null;
                    break;
                case 4:
                    // A fresh group with no bits set, which fails the check until fields 6 to 9
                    // are all present.
                    result = new c.a();
                    break;
                case 5:
                    result = new a_2((byte) 0);
                    break;
                case 7:
                    if (l == null) {
                        synchronized (c.a.class) {
                            if (l == null) {
                                // Built around the default instance k.
                                l = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<>(k);
                            }
                        }
                    }
                    result = l;
                    break;
                default:
                    throw new UnsupportedOperationException();
            }
            return result;
        }

        public static c.a a() {
            return k;
        }

        public static final class a_2 extends ab.a<c.a, a_2> implements MessageLiteOrBuilder {
            private a_2() {
                // Each builder starts from the default instance k.
                super(c.a.k);
            }

            a_2(byte ignored) {
                this();
            }
        }
    }

    /**
     * Group 2 of c, with two required fixed32 fields 3 and 4. Note that c.d.c_2 is a separate type
     * with optional fields 32 and 33.
     */
    public static final class c_2 extends ab<c_2, c_2.a> implements MessageLiteOrBuilder {
        /**
         * Parser for c.c_2, created on first request in case 7.
         */
        private static volatile Parser<c_2> j;
        /**
         * Shared default instance of c.c_2, returned as the pass marker in case 0.
         */
        private static final c_2 i = new c_2();
        /**
         * Presence bits 1 and 2 for fields 3 and 4. Both are required.
         */
        private int e;
        /**
         * Field 3, stored as the raw int from readFixed32.
         */
        private int f_3;
        /**
         * Field 4, stored the same way.
         */
        private int g;
        /**
         * Memo of the required-field check: -1 unknown, 0 fails, 1 passes.
         */
        private byte h = -1;

        static {
            i.makeImmutable();
        }

        /**
         * Private, so instances come from case 4 of a(...) or the default instance.
         */
        private c_2() {}

        @Override
        public final void writeTo(CodedOutputStream output) throws IOException {
            if ((e & 1) == 1) {
                // Field 3 is written before field 4, matching their bit order.
                output.writeFixed32(3, f_3);
            }
            if ((e & 2) == 2) {
                output.writeFixed32(4, g);
            }
            unknownFields.writeTo(output);
        }

        @Override
        public final int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size == -1) {
                int fieldsSize = 0;
                if ((e & 1) == 1) {
                    // Fields 3 and 4 each take one tag byte plus four data bytes, so both set give
                    // 10 bytes before unknown fields.
                    fieldsSize = CodedOutputStream.computeFixed32Size(3, f_3) + 0;
                }
                size = ((e & 2) == 2 ? fieldsSize + CodedOutputStream.computeFixed32Size(4, g) : fieldsSize) + unknownFields.getSerializedSize();
                // Cached for later calls; nothing in this type resets it.
                this.memoizedSerializedSize = size;
            }
            return size;
        }

        // Dispatches on the operation ordinal, as in the enclosing message.
        @Override
        protected final Object a(ab.g method, Object arg0, Object arg1) {
            Object result = this;
            int done = 0;
            boolean alwaysTrue = true;
            switch (method.ordinal()) {
                case 0:
                    {
                        // Same memo scheme: 1 pass, 0 fail, -1 not yet known.
                        byte memoized = h;
                        if (memoized == 1) {
                            result = c_2.i;
                            break;
                        }
                        if (memoized == 0) {
                            result = null;
                            break;
                        }
                        boolean memoize = (Boolean) arg0;
                        // Both fields are required. If either bit is clear the check fails.
                        if (((this.e & 1) == 1 ? 1 : 0) == 0) {
                            if (memoize) {
                                h = 0;
                            }
                            result = null;
                            break;
                        }
                        if (((this.e & 2) == 2 ? 1 : 0) == 0) {
                            if (memoize) {
                                h = 0;
                            }
                            result = null;
                            break;
                        }
                        // Both bits are set, so the group passes; the values themselves are not
                        // tested.
                        if (memoize) {
                            h = 1;
                        }
                        result = c_2.i;
                        break;
                    }
                case 1:
                    {
                        ab.h visitor = (ab.h) arg0;
                        c_2 other = (c_2) arg1;
                        // Both fields pass their presence bits, so the visitor can tell an unset
                        // field from one holding 0.
                        f_3 = visitor.a((this.e & 1) == 1, f_3, (other.e & 1) == 1, other.f_3);
                        g = visitor.a((this.e & 2) == 2, g, (other.e & 2) != 2 ? false : alwaysTrue, other.g);
                        if (visitor == ab.f.a) {
                            // Bits set in either group stay set after this OR.
                            this.e |= other.e;
                        }
                        break;
                    }
                case 2:
                    {
                        // Only the stream is used; the registry argument is not read in this type.
                        CodedInputStream input = (CodedInputStream) arg0;
                        while (done == 0) {
                            try {
                                try {
                                    if (false) {
                                        throw (InvalidProtocolBufferException) null;
                                    }
                                    int tag = input.readTag();
                                    switch (tag) {
                                        case 0:
                                            done = 1;
                                            continue;
                                        // 29 = 3 << 3 | 5 and 37 = 4 << 3 | 5.
                                        case 29:
                                            // Each case sets its bit before reading, and a
                                            // repeated field keeps the last value read.
                                            this.e |= 1;
                                            f_3 = input.readFixed32();
                                            continue;
                                        case 37:
                                            this.e |= 2;
                                            g = input.readFixed32();
                                            continue;
                                        // The end-group tag of field 2 returns false and stops
                                        // this parse.
                                        default:
                                            if (!parseUnknownField(tag, input)) {
                                                done = 1;
                                            }
                                            continue;
                                    }
                                } catch (InvalidProtocolBufferException ex) {
                                    // The partly parsed group travels with the wrapped exception.
                                    throw new RuntimeException(ex.setUnfinishedMessage(this));
                                } catch (IOException e) {
                                    throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                                }
                            } catch (Throwable e) {
                                throw e;
                            }
                        }
                    }
                // Reached by fall-through once the parse loop ends.
                case 6:
                    result = c_2.i;
                    break;
                case 3:
                    // Nothing to freeze: this type has no repeated fields.
                    result = null;
                    break;
                case 4:
                    // A fresh group with both bits clear, which fails the check until fields 3 and
                    // 4 are present.
                    result = new c_2();
                    break;
                case 5:
                    result = new c_2.a((byte) 0);
                    break;
                case 7:
                    // Created once, with double-checked locking on the volatile field.
                    if (j == null) {
                        synchronized (c_2.class) {
                            if (j == null) {
                                j = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<>(c_2.i);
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

        public static c_2 a() {
            return i;
        }

        public static final class a extends ab.a<c_2, c_2.a> implements MessageLiteOrBuilder {
            private a() {
                // Each builder starts from the default instance i.
                super(c_2.i);
            }

            a(byte ignored) {
                this();
            }
        }
    }
}
