/*
 * Defines a protobuf-lite message that holds three optional long values as fields 1, 2 and 3. The
 * protobuf runtime drives all of its behaviour through dynamicMethod. Writing, size calculation,
 * merging and parsing all test or set the same three presence bits, so a value is serialized only
 * when its bit is set, even if the value is zero. A single frozen default instance seeds every
 * Builder and the lazily created parser.
 */
package com.google.android.m4b.maps.proto2;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import java.io.IOException;

public final class CounterProto {
    public static final class Counters extends GeneratedMessageLite<Counters, Counters.Builder> implements MessageLiteOrBuilder {
        /**
         * Built once and frozen by the static block. It is returned for GET_DEFAULT_INSTANCE, for
         * IS_INITIALIZED and after stream parsing, and it seeds every Builder and the parser.
         */
        private static final Counters DEFAULT_INSTANCE = new Counters();
        /**
         * Created lazily under a class lock in GET_PARSER; the field is volatile so the unlocked
         * null test sees a fully built parser.
         */
        private static volatile Parser<Counters> PARSER;
        /**
         * Presence bits: 1 for firstCount (field 1), 2 for secondCount (field 2) and 4 for
         * thirdCount (field 3). A zero value whose bit is set is still written.
         */
        private int bitField0;
        private long firstCount;
        private long secondCount;
        private long thirdCount;

        /**
         * Starts from DEFAULT_INSTANCE. The private constructor means builders come only from
         * NEW_BUILDER in dynamicMethod.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<Counters, Builder> implements MessageLiteOrBuilder {
            private Builder() {
                super(Counters.DEFAULT_INSTANCE);
            }
        }

        static {
            // Freezing here, after construction, keeps the instance shared by builders and the
            // parser from being changed.
            DEFAULT_INSTANCE.makeImmutable();
        }

        private Counters() {
        }

        /**
         * Fields go out in field-number order, each guarded by its presence bit, followed by
         * unknown fields kept from parsing. With no bits set, only the unknown fields are written.
         */
        @Override
        public final void writeTo(CodedOutputStream output) throws IOException {
            if ((this.bitField0 & 1) == 1) {
                output.a(1, this.firstCount);
            }
            if ((this.bitField0 & 2) == 2) {
                output.a(2, this.secondCount);
            }
            if ((this.bitField0 & 4) == 4) {
                output.a(3, this.thirdCount);
            }
            this.unknownFields.a(output);
        }

        @Override
        public final int getSerializedSize() {
            // -1 marks an uncomputed size. The first call stores the total so later calls skip the
            // field walk. For example, with only bit 1 set, the total is field 1's size plus the
            // unknown fields.
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((this.bitField0 & 1) == 1) {
                size = 0 + CodedOutputStream.c(1, this.firstCount);
            }
            if ((this.bitField0 & 2) == 2) {
                size += CodedOutputStream.c(2, this.secondCount);
            }
            if ((this.bitField0 & 4) == 4) {
                size += CodedOutputStream.c(3, this.thirdCount);
            }
            size += this.unknownFields.f();
            this.memoizedSerializedSize = size;
            return size;
        }

        /**
         * The protobuf-lite runtime routes creation, checking, merging and parsing through this
         * one method; arg0 and arg1 mean different things in each case.
         */
        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new Counters();
                // Returns non-null unconditionally, which the runtime reads as initialized, since
                // no field here is checked.
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT:
                    Visitor visitor = (Visitor) arg0;
                    Counters counters = (Counters) arg1;
                    // Each visitLong call gets both presence flags and both values, so the visitor
                    // decides which value survives.
                    this.firstCount = visitor.visitLong((this.bitField0 & 1) == 1, this.firstCount, (counters.bitField0 & 1) == 1, counters.firstCount);
                    this.secondCount = visitor.visitLong((this.bitField0 & 2) == 2, this.secondCount, (counters.bitField0 & 2) == 2, counters.secondCount);
                    this.thirdCount = visitor.visitLong((this.bitField0 & 4) == 4, this.thirdCount, (counters.bitField0 & 4) == 4, counters.thirdCount);
                    // Only a merge unions the presence bits; any other visitor leaves bitField0 as
                    // it was.
                    if (visitor == MergeFromVisitor.INSTANCE) {
                        this.bitField0 |= counters.bitField0;
                    }
                    return this;
                case MERGE_FROM_STREAM:
                    CodedInputStream input = (CodedInputStream) arg0;
                    boolean done = false;
                    while (!done) {
                        try {
                            // Each tag is the field number times 8 plus the wire type. So 8, 16
                            // and 24 are fields 1, 2 and 3 with varint type 0, and 0 means the
                            // input has ended.
                            int tag = input.a();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 8:
                                    this.bitField0 |= 1;
                                    this.firstCount = input.e();
                                    break;
                                case 16:
                                    this.bitField0 |= 2;
                                    this.secondCount = input.e();
                                    break;
                                case 24:
                                    this.bitField0 |= 4;
                                    this.thirdCount = input.e();
                                    break;
                                default:
                                    // Unrecognized tags are kept as unknown fields; a false
                                    // return, as for an end-group tag, stops the loop.
                                    if (parseUnknownField(tag, input)) {
                                        break;
                                    }
                                    done = true;
                                    break;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Both failure kinds leave with the partly filled message attached,
                            // wrapped in an unchecked exception because dynamicMethod declares
                            // none.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e2) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    // End of input: falls through and returns the default instance.
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (Counters.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        public static Counters getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }
    }
}
