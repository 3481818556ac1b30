/*
 * Defines a protobuf lite message, class a, whose only field, numbered 1, is a list e of ak.a
 * messages. The dispatcher a(method, arg0, arg1) picks an operation by the ordinal of method:
 * parsing appends one element for each tag 10, merging replaces e with what the visitor builds
 * from both lists, and the initialization check asks every element through y() and can store its
 * answer in f. writeTo and getSerializedSize walk the list in order, so elements are written and
 * counted in the order they were parsed or added.
 */
package com.google.android.m4b.maps.ah;

import java.io.IOException;

public final class dd {
    public static final class a extends com.google.protobuf.ab<dd.a, dd.a.a_2> implements com.google.protobuf.MessageLiteOrBuilder {
        /**
         * Lazily created parser; volatile so the double-checked locking in case 7 sees it fully
         * built.
         */
        private static volatile com.google.protobuf.Parser<dd.a> h;
        /**
         * Frozen default instance returned by a(), by case 6 and at the end of parsing; it is set
         * before the static block below runs.
         */
        private static final dd.a g = new dd.a();
        // Memoized initialization state: -1 unknown, 0 not initialized, 1 initialized
        private byte f = -1;
        /**
         * Repeated field 1; parsing may replace this list object, so code must not keep a
         * reference to an earlier one.
         */
        private com.google.protobuf.am<ak.a> e = D();

        static {
            g.makeImmutable();
        }

        private a() {}

        @Override
        public final void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
            // Each element is written as its own field-1 entry in list order; an empty list writes
            // only the unknown fields.
            for (int i = 0; i < e.size(); i++) {
                output.writeMessage(1, e.get(i));
            }
            unknownFields.writeTo(output);
        }

        @Override
        public final int getSerializedSize() {
            // The size is cached in memoizedSerializedSize, -1 meaning not yet counted; it sums
            // computeMessageSize for each element, which covers its tag, length prefix and body,
            // plus the unknown fields.
            int size = this.memoizedSerializedSize;
            if (size == -1) {
                int fieldsSize = 0;
                for (int index = 0; index < e.size(); index++) {
                    fieldsSize += com.google.protobuf.CodedOutputStream.computeMessageSize(1, e.get(index));
                }
                size = unknownFields.getSerializedSize() + fieldsSize;
                this.memoizedSerializedSize = size;
            }
            return size;
        }

        @Override
        protected final Object a(com.google.protobuf.ab.g method, Object arg0, Object arg1) {
            Object result = this;
            int done = 0;
            // Case 6 follows case 2 so that parsing can fall into it; nothing may be placed
            // between them.
            switch (method.ordinal()) {
                case 0:
                    // initialization check
                    {
                        byte initialized = this.f;
                        // A stored answer short-cuts the check: 1 returns the default instance and
                        // 0 returns null without asking the elements again.
                        if (initialized == 1) {
                            result = g;
                            break;
                        }
                        if (initialized == 0) {
                            result = null;
                            break;
                        }
                        // arg0 decides whether the answer is stored in f; when false, the elements
                        // are asked again on every later call.
                        boolean booleanValue = (Boolean) arg0;
                        // The first element whose y() is false makes the result null; an empty
                        // list passes, so a message with no elements counts as initialized.
                        for (int index = 0; index < this.e.size(); index++) {
                            if (!this.e.get(index).y()) {
                                if (booleanValue) {
                                    this.f = 0;
                                }
                                result = null;
                                return result;
                            }
                        }
                        if (booleanValue) {
                            this.f = 1;
                        }
                        result = g;
                        break;
                    }
                case 1:
                    // merge from another message
                    {
                        com.google.protobuf.ab.h visitor = (com.google.protobuf.ab.h) arg0;
                        dd.a other = (dd.a) arg1;
                        // There are no presence bits, so merging only replaces e with the list
                        // visitor.a returns for this and the other message's lists.
                        this.e = visitor.a(this.e, other.e);
                        break;
                    }
                case 2:
                    // parse from the input stream, then fall through to return the default instance
                    {
                        com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                        // The registry is passed on so every nested element is read with it.
                        com.google.protobuf.ExtensionRegistryLite registry = (com.google.protobuf.ExtensionRegistryLite) arg1;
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
                                        // Tag 10 is field 1 with wire type 2 (length-delimited);
                                        // each occurrence adds one element, so entries accumulate
                                        // in arrival order.
                                        case 10:
                                            {
                                                // When e.a() is false, e is replaced by list.c(n)
                                                // before adding, where n is 10 for an empty list and
                                                // twice the size otherwise, so 0 gives 10 and 6
                                                // gives 12.
                                                if (!this.e.a()) {
                                                    com.google.protobuf.am<ak.a> list = this.e;
                                                    int size = list.size();
                                                    this.e = list.c(size == 0 ? 10 : size * 2);
                                                }
                                                // Elements are parsed with the parser of ak.a's
                                                // default instance.
                                                this.e.add(input.readMessage(ak.a.a().getParserForType(), registry));
                                                continue;
                                            }
                                        default:
                                            // Any other tag, including field 1 sent with another
                                            // wire type, goes to parseUnknownField, and a false
                                            // return ends the loop.
                                            if (!parseUnknownField(tag, input)) {
                                                done = 1;
                                            }
                                            continue;
                                    }
                                } catch (com.google.protobuf.InvalidProtocolBufferException ex) {
                                    // The partly parsed message, including elements added so far,
                                    // is attached before wrapping in a RuntimeException.
                                    throw new RuntimeException(ex.setUnfinishedMessage(this));
                                } catch (IOException ex) {
                                    // I/O failures become an InvalidProtocolBufferException with
                                    // the same message, so callers see one failure form.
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
                // Unlike the scalar-only messages, this case calls b() on the list field before
                // returning null.
                case 3:
                    // make immutable
                    this.e.b();
                    result = null;
                    break;
                case 4:
                    // new instance
                    result = new dd.a();
                    break;
                case 5:
                    // new builder
                    result = new a_2((byte) 0);
                    break;
                // The first null test skips the lock once the parser exists; the second, under the
                // lock, stops racing threads from each building one.
                case 7:
                    // parser
                    if (h == null) {
                        synchronized (dd.a.class) {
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
         * Returns the single frozen default instance.
         */
        public static dd.a a() {
            return g;
        }

        /**
         * Builder started from the default instance g; it declares no methods of its own here.
         */
        public static final class a_2 extends com.google.protobuf.ab.a<dd.a, a_2> implements com.google.protobuf.MessageLiteOrBuilder {
            private a_2() {
                super(dd.a.g);
            }

            /**
             * Case 5 of the dispatcher builds through this constructor; the byte argument is
             * ignored and only selects this overload.
             */
            a_2(byte b) {
                this();
            }
        }
    }
}
