/*
 * Holds ValueList, a protobuf-lite message whose only content is a repeated int64 under field 1,
 * together with its builder. writeTo emits one tagged varint per element, and getSerializedSize
 * computes the same byte count and caches it in memoizedSerializedSize. The dispatch method a(g,
 * Object, Object) chooses its action by the ordinal of its first argument: default-instance
 * lookup, the visit step, stream merging, instance and builder creation, and parser creation.
 * Stream merging accepts field 1 both as single values and as packed runs. DEFAULT_INSTANCE is
 * built and frozen during class initialization and serves as the starting point for builders and
 * the lazily created parser.
 */
package com.google.android.m4b.maps.proto2;

import com.google.protobuf.ab;
import com.google.protobuf.al;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import java.io.IOException;

public final class ValuesProto {
    public static final class ValueList extends ab<ValueList, ValueList.ValueListBuilder> implements MessageLiteOrBuilder {
        /**
         * Shared empty instance, returned by a() and by dispatch cases 0, 2 and 6, and used as the
         * base of every builder.
         */
        private static final ValueList DEFAULT_INSTANCE = new ValueList();
        /**
         * Volatile so that the double-checked creation in case 7 publishes a fully built parser to
         * other threads.
         */
        private static volatile Parser<ValueList> PARSER;
        /**
         * Read through a(i) and size(). During parsing this reference may be swapped for the
         * result of values.b(n), so a reference taken before a merge can stop being the live list.
         */
        private al values;

        private ValueList() {
            values = B();
        }

        public static ValueList a() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public final void writeTo(CodedOutputStream output) throws IOException {
            int i = 0;
            // Each element is written as its own field-1 int64 in list order, never packed, and
            // unknown fields follow the last element.
            while (i < values.size()) {
                output.writeInt64(1, values.a(i));
                i++;
            }
            unknownFields.writeTo(output);
            return;
        }

        @Override
        public final int getSerializedSize() {
            // -1 means not yet computed; any other cached value is returned unchanged, so the
            // result goes stale if the message changes after the first call.
            int serializedSize = memoizedSerializedSize;
            if (serializedSize != -1) {
                return serializedSize;
            }
            serializedSize = 0;
            int dataSize = 0;
            int i = 0;
            while (i < values.size()) {
                dataSize += CodedOutputStream.computeInt64SizeNoTag(values.a(i));
                i++;
            }
            serializedSize += dataSize;
            // Each unpacked element carries a one-byte tag (field 1 with varint wire type gives
            // tag 8), so one byte is added per element; e.g. values 1 and 300 need 1 + 2 data
            // bytes plus 2 tag bytes, 5 in all before unknown fields.
            serializedSize = (serializedSize + 0) + (values.size() * 1);
            serializedSize += unknownFields.getSerializedSize();
            memoizedSerializedSize = serializedSize;
            return serializedSize;
        }

        @Override
        protected final Object a(g method, Object arg0, Object arg1) {
            Object obj;
            switch (method.ordinal()) {
                case 0:                                     // is initialized
                    // Returns the non-null default whatever the arguments are, because ValueList
                    // has no member whose initialization needs checking.
                    obj = DEFAULT_INSTANCE;
                    break;
                case 3:                                     // make immutable
                    values.b();
                    obj = null;
                    break;
                case 4:                                     // new mutable instance
                    obj = new ValueList();
                    break;
                case 5:                                     // new builder
                    obj = new ValueListBuilder();
                    break;
                case 1:                                     // visit
                    // values is replaced by what arg0's a(...) returns when given this list and
                    // arg1's list.
                    this.values = ((h) arg0).a(this.values, ((ValueList) arg1).values);
                    obj = this;
                    break;
                case 2:                                     // merge from stream
                    CodedInputStream input = (CodedInputStream) arg0;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 8: {
                                    // Tag 8 is field 1 as one varint. When values.a() is false the
                                    // list is replaced before the add, passing 10 for an empty
                                    // list and otherwise twice the size, e.g. 6 becomes 12.
                                    if (!this.values.a()) {
                                        al values = this.values;
                                        int size = values.size();
                                        this.values = values.b(size == 0 ? 10 : size * 2);
                                    }
                                    this.values.a(input.readInt64());
                                    break;
                                }
                                case 10: {
                                    // Tag 10 is field 1 packed: a varint byte count followed by
                                    // consecutive int64 varints. pushLimit confines reads to that
                                    // run, and popLimit afterwards restores the enclosing limit.
                                    int limit = input.pushLimit(input.readRawVarint32());
                                    // The list is replaced only for a non-empty run, so a
                                    // zero-length run leaves it untouched.
                                    if (!(this.values.a() || input.getBytesUntilLimit() <= 0)) {
                                        al values = this.values;
                                        int size = values.size();
                                        this.values = values.b(size == 0 ? 10 : size * 2);
                                    }
                                    while (input.getBytesUntilLimit() > 0) {
                                        this.values.a(input.readInt64());
                                    }
                                    input.popLimit(limit);
                                    break;
                                }
                                default:
                                    // Tags not handled above go to parseUnknownField; a false
                                    // result ends the loop.
                                    if (!parseUnknownField(tag, input)) {
                                        done = true;
                                    }
                                    break;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Parse failures become unchecked exceptions carrying this partly
                            // merged message.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e2) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    // falls through
                case 6:                                     // default instance
                    // Stream merging falls through to here, so a merge returns DEFAULT_INSTANCE
                    // rather than this.
                    obj = DEFAULT_INSTANCE;
                    break;
                case 7:                                     // parser
                    // Created only on first request; the second check under the class lock stops
                    // two racing threads from each installing a parser.
                    if (PARSER == null) {
                        synchronized (ValueList.class) {
                            if (PARSER == null) {
                                PARSER = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    obj = PARSER;
                    break;
                default:
                    throw new UnsupportedOperationException();
            }
            return obj;
        }

        static {
            // Runs once at class initialization, after DEFAULT_INSTANCE is assigned above.
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static final class ValueListBuilder extends com.google.protobuf.ab.a<ValueList, ValueList.ValueListBuilder> implements MessageLiteOrBuilder {
            private ValueListBuilder() {
                super(ValueList.DEFAULT_INSTANCE);
            }
        }
    }
}
