/*
 * Defines one message, h.a, whose only content is a repeated field 1 kept as the list e of cd.a
 * elements. writeTo and getSerializedSize walk the list in order. The ordinal 0 check passes only
 * when every element returns true from y(). Parsing appends each field 1 occurrence to the list,
 * first replacing the list with a larger one when required.
 */
package com.google.android.m4b.maps.af;

import com.google.android.m4b.maps.proto2.cd;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class h {
    /**
     * No presence bit is kept: an empty list means field 1 is absent, and nothing is written for
     * it.
     */
    public static final class a extends com.google.protobuf.ab<h.a, h.a.a_2> implements MessageLiteOrBuilder {
        private static volatile Parser<h.a> h_3;
        private static final h.a g = new h.a();
        /**
         * Memoized ordinal 0 answer: -1 unknown, 0 failed, 1 passed.
         */
        private byte f = -1;
        private com.google.protobuf.am<cd.a> e = D();

        static {
            g.x();
        }

        private a() {}

        @Override
        public final void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
            // Each element is written as its own field 1 entry in list order, so element order
            // survives a round trip.
            for (int i = 0; i < e.size(); i++) {
                output.writeMessage(1, e.get(i));
            }
            unknownFields.writeTo(output);
        }

        @Override
        public final int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size == -1) {
                int total = 0;
                for (int index = 0; index < e.size(); index++) {
                    // Each element adds its tag byte, length varint and body; for example, two
                    // elements of 3 and 5 bytes add (1+1+3) + (1+1+5) = 12.
                    total += com.google.protobuf.CodedOutputStream.computeMessageSize(1, e.get(index));
                }
                size = unknownFields.getSerializedSize() + total;
                this.memoizedSerializedSize = size;
            }
            return size;
        }

        // Ordinals: 0 memoized init check, 1 visit/merge, 2 parse from stream, 3 make immutable,
        // 4 new instance, 5 new builder, 6 default instance, 7 parser.
        @Override
        protected final Object a(com.google.protobuf.ab.g method, Object arg0, Object arg1) {
            Object result = this;
            int done = 0;
            switch (method.ordinal()) {
                case 0:
                    {
                        byte isInitialized = this.f;
                        if (isInitialized == 1) {
                            result = g;
                            break;
                        }
                        if (isInitialized == 0) {
                            result = null;
                            break;
                        }
                        // When arg0 is false the answer is not stored, so the check runs again on
                        // later calls.
                        boolean shouldMemoize = (Boolean) arg0;
                        // The first element whose y() returns false ends the check with null; an
                        // empty list passes.
                        for (int index = 0; index < this.e.size(); index++) {
                            if (!this.e.get(index).y()) {
                                if (shouldMemoize) {
                                    this.f = 0;
                                }
                                result = null;
                                return result;
                            }
                        }
                        if (shouldMemoize) {
                            this.f = 1;
                        }
                        result = g;
                        break;
                    }
                case 1:
                    {
                        com.google.protobuf.ab.h visitor = (com.google.protobuf.ab.h) arg0;
                        h.a other = (h.a) arg1;
                        // visitor.a combines the two lists; there is no presence bit to update.
                        this.e = visitor.a(this.e, other.e);
                        break;
                    }
                case 2:
                    {
                        com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                        com.google.protobuf.ExtensionRegistryLite extensionRegistry = (com.google.protobuf.ExtensionRegistryLite) arg1;
                        while (done == 0) {
                            try {
                                try {
                                    if (false) {
                                        throw (com.google.protobuf.InvalidProtocolBufferException) null;
                                    }
                                    // Tag 10 is field 1 with the length-delimited wire type, and
                                    // each occurrence adds one element.
                                    int tag = input.readTag();
                                    switch (tag) {
                                        case 0:
                                            done = 1;
                                            continue;
                                        case 10:
                                            {
                                                // Replace an immutable list with a growable copy before adding.
                                                if (!this.e.a()) {
                                                    com.google.protobuf.am<cd.a> items = this.e;
                                                    int size = items.size();
                                                    // For example, 6 elements lead to c(12) and an empty
                                                    // list leads to c(10); the returned list replaces e
                                                    // before the add.
                                                    this.e = items.c(size == 0 ? 10 : size * 2);
                                                }
                                                this.e.add(input.readMessage(cd.a.a().getParserForType(), extensionRegistry));
                                                continue;
                                            }
                                        default:
                                            // Unrecognized tags go to the unknown fields; a false
                                            // return ends the loop.
                                            if (!parseUnknownField(tag, input)) {
                                                done = 1;
                                            }
                                            continue;
                                    }
                                } catch (com.google.protobuf.InvalidProtocolBufferException ex) {
                                    // The error carries the partly parsed message, whose list may
                                    // already hold the elements read before the failure.
                                    throw new RuntimeException(ex.setUnfinishedMessage(this));
                                } catch (IOException ex) {
                                    throw new RuntimeException(new com.google.protobuf.InvalidProtocolBufferException(ex.getMessage()).setUnfinishedMessage(this));
                                }
                            } catch (Throwable ex) {
                                throw ex;
                            }
                        }
                    }
                    // falls through: parsing returns the default instance
                case 6:
                    // The parsed elements are in this object; the returned default instance only
                    // marks completion.
                    result = g;
                    break;
                case 3:
                    // The list is this message's only mutable state, so this ordinal calls b() on
                    // it and then returns null.
                    this.e.b();
                    result = null;
                    break;
                case 4:
                    result = new h.a();
                    break;
                case 5:
                    result = new a_2((byte) 0);
                    break;
                case 7:
                    // Double-checked locking on h.a.class creates the parser at most once.
                    if (h_3 == null) {
                        synchronized (h.a.class) {
                            if (h_3 == null) {
                                h_3 = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<>(g);
                            }
                        }
                    }
                    result = h_3;
                    break;
                default:
                    throw new UnsupportedOperationException();
            }
            return result;
        }

        /**
         * Returns the shared default instance, the same object on every call.
         */
        public static h.a a() {
            return g;
        }

        /**
         * Builder for h.a, seeded with the default instance g.
         */
        public static final class a_2 extends com.google.protobuf.ab.a<h.a, a_2> implements MessageLiteOrBuilder {
            private a_2() {
                super(h.a.g);
            }

            a_2(byte b) {
                this();
            }
        }
    }
}
