/*
 * Defines i.a, a protobuf lite message with an optional nested message in field 1 and a repeated
 * nested message in field 2. writeTo and getSerializedSize walk the fields in the same order:
 * field 1 when bit 1 of e is set, then each element of g_3 in list order, then the unknown fields.
 * The method a(method, arg0, arg1) dispatches on the ordinal to the initialization check, merge,
 * in-place parse, freeze, instance, builder and parser cases. State shared across calls is the
 * frozen default instance i_3, the memoized size and the memo byte h.
 */
package com.google.android.m4b.maps.af;

import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * Holds only the nested message type a and declares no members of its own.
 */
public final class i {
    /**
     * Message with an optional message field 1 (presence bit 1) and a repeated message field 2.
     */
    public static final class a extends com.google.protobuf.ab<i.a, i.a.a_2> implements MessageLiteOrBuilder {
        /**
         * Created on first request in case 7 under a lock on i.a.class, then shared by all
         * threads.
         */
        private static volatile Parser<i.a> j;
        /**
         * Returned by a(), by cases 0 and 6, and used as the starting point of every builder; the
         * static block freezes it once.
         */
        private static final i.a i_3 = new i.a();
        /**
         * Only bit 1 is used, for field 1; field 2 has no presence bit, and its presence is simply
         * a non-empty g_3.
         */
        private int e;
        private com.google.android.m4b.maps.af.a.a_2 f_3;
        /**
         * Written only in case 0 and only when the caller asks for memoization; -1 means the check
         * has not run yet.
         */
        private byte h = -1;
        /**
         * Shared empty immutable list. It is replaced by a growable copy on the first parsed
         * element.
         */
        private com.google.protobuf.am<com.google.android.m4b.maps.af.d.a> g_3 = D();

        static {
            // Runs once at class load, before a() or the parser can hand out the shared default
            // instance.
            i_3.makeImmutable();
        }

        /**
         * New instances come only from case 4 and from the default instance.
         */
        private a() {}

        @Override
        public final void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
            if ((e & 1) == 1) {
                // An absent field 1 is never written. A present but null field 1 is written as the
                // default instance.
                output.writeMessage(1, f_3 == null ? com.google.android.m4b.maps.af.a.a_2.a() : f_3);
            }
            // Field 2 elements are written after field 1, one record each.
            for (int index = 0; index < g_3.size(); index++) {
                output.writeMessage(2, g_3.get(index));
            }
            unknownFields.writeTo(output);
        }

        @Override
        public final int getSerializedSize() {
            // Declared before the cache check so the loop below can start from it.
            int index = 0;
            int size = this.memoizedSerializedSize;
            if (size == -1) {
                // Example: with field 1 absent and two field 2 elements whose bodies are 3 bytes
                // each, computeMessageSize gives 1 tag byte plus 1 length byte plus 3 for each, so
                // total becomes 10.
                int total = (e & 1) == 1
                        ? com.google.protobuf.CodedOutputStream.computeMessageSize(1, f_3 == null ? com.google.android.m4b.maps.af.a.a_2.a() : f_3) + 0
                        : 0;
                for (; index < g_3.size(); index++) {
                    // Every element of field 2 adds its own tagged, length-prefixed size.
                    total = com.google.protobuf.CodedOutputStream.computeMessageSize(2, g_3.get(index)) + total;
                }
                // Unknown fields go last to match writeTo; the -1 sentinel means a later change to
                // e, f_3 or g_3 would not update the cached size.
                size = unknownFields.getSerializedSize() + total;
                this.memoizedSerializedSize = size;
            }
            return size;
        }

        // Ordinals: 0 memoized init check, 1 visit/merge, 2 parse from stream, 3 make immutable,
        // 4 new instance, 5 new builder, 6 default instance, 7 parser.
        @Override
        protected final Object a(com.google.protobuf.ab.g method, Object arg0, Object arg1) {
            // Case 1 keeps this as its result, while case 2 falls through to case 6 and returns
            // i_3 instead.
            Object result = this;
            // Loop flag used only by case 2; set to 1 on tag 0 or when parseUnknownField returns
            // false.
            int done = 0;
            switch (method.ordinal()) {
                case 0:
                    {
                        byte isInitialized = h;
                        if (isInitialized == 1) {
                            result = i_3;
                            break;
                        }
                        if (isInitialized == 0) {
                            result = null;
                            break;
                        }
                        // arg0 must be a Boolean here, since unboxing null would throw.
                        boolean shouldMemoize = (Boolean) arg0;
                        // Both parts must pass: field 1 when present, then every element of field
                        // 2.
                        if ((this.e & 1) == 1
                                && !(this.f_3 == null ? com.google.android.m4b.maps.af.a.a_2.a() : this.f_3).y()) {
                            if (shouldMemoize) {
                                h = 0;
                            }
                            result = null;
                            break;
                        }
                        // An empty list passes this loop at once, so a message with no field 1 and
                        // no elements is reported as initialized.
                        for (int index = 0; index < this.g_3.size(); index++) {
                            if (!this.g_3.get(index).y()) {
                                if (shouldMemoize) {
                                    h = 0;
                                }
                                result = null;
                                // Early return on the first element that is not initialized. With
                                // shouldMemoize set, the result has already been stored in h.
                                return result;
                            }
                        }
                        if (shouldMemoize) {
                            h = 1;
                        }
                        result = i_3;
                        break;
                    }
                case 1:
                    {
                        com.google.protobuf.ab.h visitor = (com.google.protobuf.ab.h) arg0;
                        i.a other = (i.a) arg1;
                        // Field 1 is merged by the visitor. Its presence bit is ORed below only
                        // for this one visitor instance.
                        this.f_3 = visitor.a(this.f_3, other.f_3);
                        // Each list is handed to the visitor whole; no presence test applies to
                        // the repeated field.
                        this.g_3 = visitor.a(this.g_3, other.g_3);
                        // Compares by identity, so only that exact visitor instance changes e.
                        if (visitor == com.google.protobuf.ab.f.a) {
                            this.e |= other.e;
                        }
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
                                    int tag = input.readTag();
                                    switch (tag) {
                                        case 0:
                                            done = 1;
                                            continue;
                                        // Tag 10 is field 1. A repeated occurrence is merged into
                                        // the existing value through a builder, not substituted.
                                        case 10:
                                            {
                                                com.google.android.m4b.maps.af.a.a_2.a_3 builder;
                                                // When field 1 was seen before, its value seeds a
                                                // builder; the new value is read, merged into that
                                                // builder with a(...), and the merged result from
                                                // e() replaces f_3.
                                                if ((this.e & 1) == 1) {
                                                    com.google.android.m4b.maps.af.a.a_2 previous = this.f_3;
                                                    com.google.protobuf.ab.a rawBuilder = (com.google.protobuf.ab.a) previous.a(com.google.protobuf.ab.g.NEW_BUILDER,
                                                            null, null);
                                                    rawBuilder.a(previous);
                                                    builder = (com.google.android.m4b.maps.af.a.a_2.a_3) rawBuilder;
                                                } else {
                                                    builder = null;
                                                }
                                                this.f_3 = input.readMessage(com.google.android.m4b.maps.af.a.a_2.a().getParserForType(), extensionRegistry);
                                                if (builder != null) {
                                                    builder.a(this.f_3);
                                                    this.f_3 = (com.google.android.m4b.maps.af.a.a_2) builder.e();
                                                }
                                                // Set only after the read succeeds, so a failed
                                                // first occurrence leaves field 1 marked absent.
                                                this.e |= 1;
                                                continue;
                                            }
                                        // Tag 18 is field 2. Each occurrence appends one element.
                                        case 18:
                                            {
                                                // Replace an immutable list with a growable copy before adding.
                                                if (!this.g_3.a()) {
                                                    // Example: a frozen list already holding 10 elements
                                                    // is replaced by the result of c(20) before the add.
                                                    com.google.protobuf.am<com.google.android.m4b.maps.af.d.a> items = this.g_3;
                                                    int size = items.size();
                                                    // The list grows the same way as in h.a: capacity 10
                                                    // when empty, otherwise double the current size.
                                                    this.g_3 = items.c(size == 0 ? 10 : size * 2);
                                                }
                                                // Elements are appended in the order they arrive on
                                                // the wire, and writeTo later emits them in that
                                                // same order.
                                                this.g_3.add(input.readMessage(com.google.android.m4b.maps.af.d.a.a().getParserForType(), extensionRegistry));
                                                continue;
                                            }
                                        default:
                                            // A false return also ends parsing at this point,
                                            // leaving any remaining input unread.
                                            if (!parseUnknownField(tag, input)) {
                                                done = 1;
                                            }
                                            continue;
                                    }
                                } catch (com.google.protobuf.InvalidProtocolBufferException ex) {
                                    // The partly filled instance travels inside the wrapped
                                    // exception, so callers must unwrap the RuntimeException to
                                    // reach it.
                                    throw new RuntimeException(ex.setUnfinishedMessage(this));
                                } catch (IOException ex) {
                                    throw new RuntimeException(new com.google.protobuf.InvalidProtocolBufferException(ex.getMessage()).setUnfinishedMessage(this));
                                }
                            } catch (Throwable ex) {
                                // Rethrows unchanged; the outer catch adds no handling.
                                throw ex;
                            }
                        }
                    }
                    // falls through: parsing returns the default instance
                case 6:
                    result = i_3;
                    break;
                case 3:
                    // Only the repeated list needs freezing. Field 1 is a message reference.
                    this.g_3.b();
                    result = null;
                    break;
                case 4:
                    // The fresh instance has e at 0, h at -1 and the shared empty list in g_3.
                    result = new i.a();
                    break;
                case 5:
                    // The byte argument only selects the package-private constructor.
                    result = new a_2((byte) 0);
                    break;
                case 7:
                    if (j == null) {
                        synchronized (i.a.class) {
                            if (j == null) {
                                // All parses start from the frozen default instance i_3.
                                j = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<>(i_3);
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

        /**
         * Always returns the same frozen instance and never null.
         */
        public static i.a a() {
            return i_3;
        }

        public static final class a_2 extends com.google.protobuf.ab.a<i.a, a_2> implements MessageLiteOrBuilder {
            private a_2() {
                // Every builder begins from the default instance, with no fields set.
                super(i.a.i_3);
            }

            a_2(byte b) {
                this();
            }
        }
    }
}
