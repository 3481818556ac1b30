/*
 * Holds a message with one unsigned 32-bit field and two nested messages, and records which ones
 * are set in the bit mask e. The builder a calls copyOnWrite and then one of the private setters,
 * each of which stores a value and sets its bit. writeTo and getSerializedSize emit only the
 * fields whose bit is set, and the size is cached in memoizedSerializedSize. The dispatch method
 * a(method, arg0, arg1) handles the initialization check, merging, parsing from a
 * CodedInputStream, and creating instances, builders and the shared parser. All of these work
 * around the frozen default instance j.
 */
package com.google.android.m4b.maps.ce;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * Message with int field 2 (f_3, bit 1), message field 1 (g_3, bit 2) and message field 3 (h, bit
 * 4); it is initialized only when every present submessage is initialized.
 */
public final class d extends com.google.protobuf.ab<d, d.a> implements MessageLiteOrBuilder {
    /**
     * Shared default instance, frozen by the static block at the end. The initialization check,
     * the parse branch and case 6 return it, and builders start from it.
     */
    private static final d j = new d();
    /**
     * Parser built lazily by case 7. The field is volatile so that the double-checked lock there
     * publishes a fully built parser to other threads.
     */
    private static volatile Parser<d> k;
    /**
     * Presence mask read by writeTo, getSerializedSize, the initialization check and the merge. A
     * zero mask with no unknown fields serializes to zero bytes.
     */
    private int e;
    // -1 not yet checked, 0 not initialized, 1 initialized
    private byte i = -1;
    private o h;
    private n g_3;
    private int f_3;

    public static final class a extends com.google.protobuf.ab.a<d, d.a> implements MessageLiteOrBuilder {
        /**
         * Package-visible constructor used by case 5. The byte argument only selects this overload
         * and is ignored.
         */
        a(byte b) {
            this();
        }

        private a() {
            super(d.j);
        }

        public final d.a a(int value) {
            // copyOnWrite runs before the change, so the value lands on the builder's own message
            // in a_5. The call then returns this so that calls can be chained.
            copyOnWrite();
            ((d) this.a_5).a(value);
            return this;
        }

        public final d.a a(n value) {
            copyOnWrite();
            ((d) this.a_5).a(value);
            return this;
        }

        public final d.a a(o value) {
            copyOnWrite();
            ((d) this.a_5).a(value);
            return this;
        }
    }

    private d() {
    }

    /**
     * Any int is accepted, including 0 and negatives, and setting the bit marks field 2 as present
     * even when the value equals the default.
     */
    private final void a(int value) {
        this.e |= 1;
        this.f_3 = value;
    }

    private final void a(n value) {
        // The setters reject null, so a set presence bit normally comes with a non-null value.
        if (value == null) {
            throw new NullPointerException();
        }
        // The value and its bit are written only after the null check, so a rejected null leaves
        // both the field and the mask unchanged.
        this.g_3 = value;
        this.e |= 2;
    }

    private final void a(o value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.h = value;
        this.e |= 4;
    }

    @Override
    public final void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
        // The fields are written in field-number order (1, 2, 3), not in bit order.
        if ((this.e & 2) == 2) {
            n message = this.g_3;
            if (message == null) {
                // A present but null submessage is written as that type's default instance.
                message = n.c();
            }
            output.writeMessage(1, message);
        }
        if ((this.e & 1) == 1) {
            output.writeUInt32(2, this.f_3);
        }
        if ((this.e & 4) == 4) {
            o message = this.h;
            if (message == null) {
                message = o.e();
            }
            output.writeMessage(3, message);
        }
        unknownFields.writeTo(output);
    }

    @Override
    public final int getSerializedSize() {
        // -1 means not yet computed. Once stored, the size is not reset by the setters, so the
        // message must not change after its size has been taken.
        int cached = this.memoizedSerializedSize;
        if (cached != -1) {
            return cached;
        }
        int size;
        if ((this.e & 2) == 2) {
            n message = this.g_3;
            if (message == null) {
                message = n.c();
            }
            // Field 1 starts the sum because it comes first in field order. A submessage counts
            // its tag, a length prefix and its own serialized size.
            size = com.google.protobuf.CodedOutputStream.computeMessageSize(1, message) + 0;
        } else {
            size = 0;
        }
        if ((this.e & 1) == 1) {
            // The int field is sized as a signed varint, so a negative value takes 10 bytes.
            size += com.google.protobuf.CodedOutputStream.computeUInt32Size(2, this.f_3);
        }
        if ((this.e & 4) == 4) {
            o message = this.h;
            if (message == null) {
                message = o.e();
            }
            size += com.google.protobuf.CodedOutputStream.computeMessageSize(3, message);
        }
        // Unknown fields kept during parsing are added last, matching the order in which writeTo
        // emits them.
        size += unknownFields.getSerializedSize();
        this.memoizedSerializedSize = size;
        return size;
    }

    /**
     * Gets a builder through NEW_BUILDER on the dispatch method and then merges j into it, so the
     * builder starts with the default contents.
     */
    public static d.a a() {
        com.google.protobuf.ab defaultInstance = j;
        com.google.protobuf.ab.a builder = (com.google.protobuf.ab.a) defaultInstance.a(com.google.protobuf.ab.g.NEW_BUILDER, null, null);
        builder.mergeFrom(defaultInstance);
        return (d.a) builder;
    }

    // Generated-message operations, selected by the ordinal of the operation enum.
    @Override
    protected final Object a(com.google.protobuf.ab.g method, Object arg0, Object arg1) {
        // The case is chosen by method.ordinal(), so each case number depends on the declaration
        // order of ab.g.
        switch (method.ordinal()) {
            case 0: {
                byte initialized = this.i;
                if (initialized == 1) {
                    return j;
                }
                if (initialized == 0) {
                    return null;
                }
                // arg0 is unboxed as a Boolean and must not be null. When it is false, neither
                // outcome is stored, and the check runs again on the next call.
                boolean memoize = (Boolean) arg0;
                // A submessage is checked only when present; an absent one never makes this
                // message uninitialized.
                if ((this.e & 2) == 2 && !(this.g_3 == null ? n.c() : this.g_3).y()) {
                    if (memoize) {
                        this.i = 0;
                    }
                    return null;
                }
                if ((this.e & 4) == 4 && !(this.h == null ? o.e() : this.h).y()) {
                    if (memoize) {
                        this.i = 0;
                    }
                    return null;
                }
                if (memoize) {
                    this.i = 1;
                }
                return j;
            }
            case 1: {
                com.google.protobuf.ab.h visitor = (com.google.protobuf.ab.h) arg0;
                d other = (d) arg1;
                // The int field passes both presence bits, so the visitor can tell which side is
                // set before choosing a value.
                this.f_3 = visitor.a((this.e & 1) == 1, this.f_3, (other.e & 1) == 1, other.f_3);
                // Submessages are merged by the visitor without reading presence bits; null counts
                // as absent.
                this.g_3 = visitor.a(this.g_3, other.g_3);
                this.h = visitor.a(this.h, other.h);
                // Only the visitor ab.f.a ORs the other message's bits into e. With any other
                // visitor the mask stays as it was.
                if (visitor == com.google.protobuf.ab.f.a) {
                    this.e |= other.e;
                }
                return this;
            }
            case 2: {
                com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                // The extension registry is passed on to nested message parsing.
                com.google.protobuf.ExtensionRegistryLite registry = (com.google.protobuf.ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // readTag returns 0 at the end of input, which ends the loop. Tags 10, 16
                        // and 26 are fields 1, 2 and 3 with their wire types.
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 10) {
                            // an already present message is merged with the parsed one
                            n.a existing = null;
                            // When field 1 is already present, a builder is taken from the current
                            // value so the repeated occurrence is merged into it rather than
                            // replacing it.
                            if ((this.e & 2) == 2) {
                                com.google.protobuf.ab current = this.g_3;
                                com.google.protobuf.ab.a builder = (com.google.protobuf.ab.a) current.a(com.google.protobuf.ab.g.NEW_BUILDER,
                                        null, null);
                                builder.mergeFrom(current);
                                existing = (n.a) builder;
                            }
                            this.g_3 = input.readMessage(n.c().getParserForType(), registry);
                            if (existing != null) {
                                existing.a(this.g_3);
                                this.g_3 = (n) existing.e();
                            }
                            this.e |= 2;
                        } else if (tag == 16) {
                            this.e |= 1;
                            // A repeated tag 16 overwrites the earlier value. For example, reading
                            // 5 and then 9 leaves f_3 at 9 with bit 1 set.
                            this.f_3 = input.readUInt32();
                        } else if (tag == 26) {
                            o.a existing = null;
                            if ((this.e & 4) == 4) {
                                com.google.protobuf.ab current = this.h;
                                com.google.protobuf.ab.a builder = (com.google.protobuf.ab.a) current.a(com.google.protobuf.ab.g.NEW_BUILDER,
                                        null, null);
                                builder.mergeFrom(current);
                                existing = (o.a) builder;
                            }
                            this.h = input.readMessage(o.e().getParserForType(), registry);
                            if (existing != null) {
                                existing.a(this.h);
                                this.h = (o) existing.e();
                            }
                            this.e |= 4;
                        } else if (!parseUnknownField(tag, input)) {
                            // parseUnknownField keeps any tag not listed above among the unknown
                            // fields. A false return stops the loop without raising an error.
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException ex) {
                        // Parse failures leave as a RuntimeException wrapping
                        // InvalidProtocolBufferException, with this partly parsed message
                        // attached. A plain IOException is first converted, keeping its message.
                        throw new RuntimeException(ex.setUnfinishedMessage(this));
                    } catch (IOException ex) {
                        throw new RuntimeException(new InvalidProtocolBufferException(ex.getMessage()).setUnfinishedMessage(this));
                    }
                }
                // Parsing fills this instance in place, so the value returned here is the default
                // instance rather than the parsed message.
                return j;
            }
            case 6:
                return j;
            // Nothing is frozen here because the message has no list fields.
            case 3:
                return null;
            case 4:
                // A fresh instance with every bit clear and every field at its default.
                return new d();
            case 5:
                return new d.a((byte) 0);
            case 7:
                // Double-checked locking on a volatile field, so only one parser is ever stored
                // for this type.
                if (k == null) {
                    synchronized (d.class) {
                        if (k == null) {
                            k = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<>(j);
                        }
                    }
                }
                return k;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static d c() {
        return j;
    }

    static {
        // Freezes the default instance once when the class loads, before j can be handed out by
        // c() or used by any builder or parser.
        j.makeImmutable();
    }
}
