/*
 * Defines a protobuf-lite message with two 64-bit fields sent as fixed64: field number 1 in f_3
 * and field number 2 in g_3. Both must be set for the message to count as initialized. Presence
 * bits in e drive serialization, merging and that initialization check, whose answer can be cached
 * in h. The builder sets each field on its own copy, and the dispatcher a(g, Object, Object) also
 * parses input, makes new instances and builders, and lazily builds a shared parser.
 */
package com.google.android.m4b.maps.ce;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class a extends com.google.protobuf.ab<a, a.a_2> implements MessageLiteOrBuilder {
    /**
     * Shared default instance, used as the prototype for builders and the parser.
     */
    private static final a i = new a();
    private static volatile Parser<a> j;
    /**
     * Presence bits: 1 for field 1 (f_3), 2 for field 2 (g_3).
     */
    private int e;
    private long g_3;
    // -1 not yet checked, 0 not initialized, 1 initialized
    private byte h = -1;
    private long f_3;

    public static final class a_2 extends com.google.protobuf.ab.a<a, a_2> implements MessageLiteOrBuilder {
        a_2(byte b) {
            this();
        }

        private a_2() {
            super(a.i);
        }

        /**
         * a sets field 1 and b sets field 2, each after copyOnWrite so that only the builder's
         * copy changes.
         */
        public final a_2 a(long value) {
            copyOnWrite();
            ((a) this.a_5).a(value);
            return this;
        }

        public final a_2 b(long value) {
            copyOnWrite();
            ((a) this.a_5).b(value);
            return this;
        }
    }

    private a() {
    }

    private final void a(long value) {
        this.e |= 1;
        this.f_3 = value;
    }

    private final void b(long value) {
        this.e |= 2;
        this.g_3 = value;
    }

    @Override
    public final void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
        if ((this.e & 1) == 1) {
            output.writeFixed64(1, this.f_3);
        }
        if ((this.e & 2) == 2) {
            output.writeFixed64(2, this.g_3);
        }
        unknownFields.writeTo(output);
    }

    @Override
    public final int getSerializedSize() {
        // The size is memoized in memoizedSerializedSize, with -1 meaning not yet computed.
        int cached = this.memoizedSerializedSize;
        if (cached != -1) {
            return cached;
        }
        int size;
        if ((this.e & 1) == 1) {
            // Each fixed64 field costs a 1-byte tag plus 8 bytes whatever its value, so both
            // fields set make 18 bytes before unknown fields.
            size = com.google.protobuf.CodedOutputStream.computeFixed64Size(1, this.f_3) + 0;
        } else {
            size = 0;
        }
        if ((this.e & 2) == 2) {
            size += com.google.protobuf.CodedOutputStream.computeFixed64Size(2, this.g_3);
        }
        size += unknownFields.getSerializedSize();
        this.memoizedSerializedSize = size;
        return size;
    }

    /**
     * Returns a fresh builder holding the default state, with neither required field set.
     */
    public static a_2 a() {
        com.google.protobuf.ab defaultInstance = i;
        com.google.protobuf.ab.a builder = (com.google.protobuf.ab.a) defaultInstance.a(com.google.protobuf.ab.g.NEW_BUILDER, null, null);
        builder.mergeFrom(defaultInstance);
        return (a_2) builder;
    }

    // Generated-message operations, selected by the ordinal of the operation enum.
    @Override
    protected final Object a(com.google.protobuf.ab.g method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0: {
                // Case 0 answers the initialization check, returning the default instance for yes
                // and null for no; a cached answer in h is returned first.
                byte initialized = this.h;
                if (initialized == 1) {
                    return i;
                }
                if (initialized == 0) {
                    return null;
                }
                // arg0 says whether to cache the answer; for example, with only f_3 set, bit 2 is
                // missing, so null comes back and h becomes 0 when caching.
                boolean memoize = (Boolean) arg0;
                if ((this.e & 1) != 1) {
                    if (memoize) {
                        this.h = 0;
                    }
                    return null;
                }
                if ((this.e & 2) != 2) {
                    if (memoize) {
                        this.h = 0;
                    }
                    return null;
                }
                if (memoize) {
                    this.h = 1;
                }
                return i;
            }
            case 1: {
                com.google.protobuf.ab.h visitor = (com.google.protobuf.ab.h) arg0;
                a other = (a) arg1;
                // Merges other through the visitor, which receives each side's presence and value
                // and returns the value to keep; presence bits are ORed in only for the ab.f.a
                // visitor.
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
                        // Tag 9 is (1 << 3) | 1 and tag 17 is (2 << 3) | 1, fields 1 and 2 with
                        // the 64-bit wire type; a tag of 0 ends input, and other tags go to the
                        // unknown-field store.
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 9) {
                            this.e |= 1;
                            this.f_3 = input.readFixed64();
                        } else if (tag == 17) {
                            this.e |= 2;
                            this.g_3 = input.readFixed64();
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
                return i;
            }
            case 6:
                return i;
            case 3:
                return null;
            case 4:
                return new a();
            case 5:
                return new a_2((byte) 0);
            case 7:
                // Double-checked locking on the volatile field j builds the parser once.
                if (j == null) {
                    synchronized (a.class) {
                        if (j == null) {
                            j = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<>(i);
                        }
                    }
                }
                return j;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static a c() {
        return i;
    }

    static {
        i.x();
    }
}
