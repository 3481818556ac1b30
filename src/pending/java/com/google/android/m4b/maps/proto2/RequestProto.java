/*
 * Defines the protobuf-lite message Request2. It holds a required sub-message (field 1), two
 * repeated message lists (fields 2 and 12), four strings, an int, two longs and four optional
 * sub-messages. Each singular field has a presence bit in bitField0. writeTo, getSerializedSize,
 * VISIT and MERGE_FROM_STREAM test or set these bits consistently, while the repeated lists carry
 * no bit and are handled element by element. The runtime calls dynamicMethod for every generic
 * operation, and the frozen default instance seeds builders and the parser. IS_INITIALIZED can
 * store its verdict so repeated checks skip the nested walk.
 */
package com.google.android.m4b.maps.proto2;

import com.google.android.m4b.maps.copyright.Copyright;
import com.google.android.m4b.maps.copyright.Copyright.VertexBuilder;
import com.google.android.m4b.maps.proto2.OptionsProto.Options;
import com.google.android.m4b.maps.proto2.OptionsProto.Options.TimeSpanBuilder;
import com.google.android.m4b.maps.proto2.PlaceInfoProto.PlaceInfo;
import com.google.android.m4b.maps.proto2.TextLabelProto.TextLabel;
import com.google.android.m4b.maps.proto2.TextLabelProto.TextLabel.TextLabelBuilder;
import com.google.android.m4b.maps.proto2.TimeRangeProto.TimeRange;
import com.google.android.m4b.maps.proto2.TimeRangeProto.TimeRange.TimeRangeBuilder;
import com.google.android.m4b.maps.protos.BodyProto.Body;
import com.google.android.m4b.maps.protos.BodyProto.Body.BodyBuilder;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import java.io.IOException;

public final class RequestProto {
    /**
     * Instances come only from the private constructor, through NEW_MUTABLE_INSTANCE or the static
     * default; outside code reaches them via Builder, the parser or getDefaultInstance.
     */
    public static final class Request2 extends GeneratedMessageLite<Request2, Request2.Builder> implements MessageLiteOrBuilder {
        /**
         * Frozen by the static block. It is returned by a passing IS_INITIALIZED check and after
         * stream parsing, and it seeds Builder and the parser.
         */
        private static final Request2 DEFAULT_INSTANCE = new Request2();
        /**
         * Created lazily under a class lock in GET_PARSER; volatile so the unlocked null test sees
         * a finished parser.
         */
        private static volatile Parser<Request2> PARSER;
        private Body attribution_;
        /**
         * Presence bits: 1 header (field 1), 2 name (3), 4 mapFormats (4), 8 tag (5), 16 category
         * (6), 32 description (7), 64 createdMsec (8), 128 updatedMsec (9), 256 stats (14), 512
         * options (10), 1024 geometry (11), 2048 attribution (13).
         */
        private int bitField0;
        private String category_;
        private long createdMsec_;
        private String description_;
        /**
         * Repeated field 12. It starts as the shared empty list and is copied into a modifiable
         * list before the first add during parsing.
         */
        private Internal.ProtobufList<PlaceInfo> entries_;
        private Copyright geometry_;
        private TimeRange header_;
        /**
         * Repeated field 2, with the same copy-before-add handling as entries_.
         */
        private Internal.ProtobufList<ItemProto.Item> item_;
        private int mapFormats_;
        /**
         * -1 means not yet checked, 1 initialized and 0 not initialized; it is written only when
         * IS_INITIALIZED is asked to store its result.
         */
        private byte memoizedIsInitialized;
        private String name_;
        private Options options_;
        private TextLabel stats_;
        private String tag_;
        private long updatedMsec_;

        /**
         * Starts from DEFAULT_INSTANCE, so a fresh builder begins with every bit clear and both
         * lists empty.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<Request2, Builder> implements MessageLiteOrBuilder {
            private Builder() {
                super(Request2.DEFAULT_INSTANCE);
            }
        }

        static {
            // Freezing after construction keeps the instance shared by builders and the parser
            // unchanged.
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * Strings start empty and lists start as the shared empty list. Only the sub-message
         * fields start null, which is why each use of them substitutes the type's default
         * instance. mapFormats_ starts at 4369 but is written only once bit 4 is set.
         */
        private Request2() {
            this.memoizedIsInitialized = (byte) -1;
            this.item_ = emptyProtobufList();
            this.name_ = "";
            this.mapFormats_ = 4369;
            this.tag_ = "";
            this.category_ = "";
            this.description_ = "";
            this.entries_ = emptyProtobufList();
        }

        /**
         * Writes in ascending field number, so write order differs from bit order: stats (bit 256,
         * field 14) goes last, after attribution (field 13). A null sub-message whose bit is set
         * is written as its type's default instance.
         */
        @Override
        public final void writeTo(CodedOutputStream output) throws IOException {
            if ((this.bitField0 & 1) == 1) {
                output.a(1, this.header_ == null ? TimeRange.getDefaultInstance() : this.header_);
            }
            // Each item_ element becomes its own field-2 record; an empty list writes nothing.
            for (int i = 0; i < this.item_.size(); i++) {
                output.a(2, this.item_.get(i));
            }
            if ((this.bitField0 & 2) == 2) {
                output.writeString(3, this.name_);
            }
            if ((this.bitField0 & 4) == 4) {
                output.b(4, this.mapFormats_);
            }
            if ((this.bitField0 & 8) == 8) {
                output.writeString(5, this.tag_);
            }
            if ((this.bitField0 & 16) == 16) {
                output.writeString(6, this.category_);
            }
            if ((this.bitField0 & 32) == 32) {
                output.writeString(7, this.description_);
            }
            if ((this.bitField0 & 64) == 64) {
                output.a(8, this.createdMsec_);
            }
            if ((this.bitField0 & 128) == 128) {
                output.a(9, this.updatedMsec_);
            }
            if ((this.bitField0 & 512) == 512) {
                output.a(10, this.options_ == null ? Options.getDefaultInstance() : this.options_);
            }
            if ((this.bitField0 & 1024) == 1024) {
                output.a(11, this.geometry_ == null ? Copyright.getDefaultInstance() : this.geometry_);
            }
            for (int i = 0; i < this.entries_.size(); i++) {
                output.a(12, this.entries_.get(i));
            }
            if ((this.bitField0 & 2048) == 2048) {
                output.a(13, this.attribution_ == null ? Body.getDefaultInstance() : this.attribution_);
            }
            if ((this.bitField0 & 256) == 256) {
                output.a(14, this.stats_ == null ? TextLabel.getDefaultInstance() : this.stats_);
            }
            // Unknown fields kept from parsing follow every known field.
            this.unknownFields.a(output);
        }

        /**
         * Must add exactly the terms writeTo writes, guarded by the same bits. A field added to
         * only one of the two makes the cached size disagree with the bytes written.
         */
        @Override
        public final int getSerializedSize() {
            // -1 marks an uncomputed size; after the first call the total is cached in
            // memoizedSerializedSize.
            int i = this.memoizedSerializedSize;
            if (i != -1) {
                return i;
            }
            int size;
            // The header term starts the sum; with bit 1 clear the sum starts at zero.
            if ((this.bitField0 & 1) == 1) {
                size = CodedOutputStream.c(1, this.header_ == null ? TimeRange.getDefaultInstance() : this.header_) + 0;
            } else {
                size = 0;
            }
            for (int i2 = 0; i2 < this.item_.size(); i2++) {
                size += CodedOutputStream.c(2, this.item_.get(i2));
            }
            if ((this.bitField0 & 2) == 2) {
                size += CodedOutputStream.computeStringSize(3, this.name_);
            }
            if ((this.bitField0 & 4) == 4) {
                size += CodedOutputStream.f(4, this.mapFormats_);
            }
            if ((this.bitField0 & 8) == 8) {
                size += CodedOutputStream.computeStringSize(5, this.tag_);
            }
            if ((this.bitField0 & 16) == 16) {
                size += CodedOutputStream.computeStringSize(6, this.category_);
            }
            if ((this.bitField0 & 32) == 32) {
                size += CodedOutputStream.computeStringSize(7, this.description_);
            }
            if ((this.bitField0 & 64) == 64) {
                size += CodedOutputStream.c(8, this.createdMsec_);
            }
            if ((this.bitField0 & 128) == 128) {
                size += CodedOutputStream.c(9, this.updatedMsec_);
            }
            if ((this.bitField0 & 512) == 512) {
                size += CodedOutputStream.c(10, this.options_ == null ? Options.getDefaultInstance() : this.options_);
            }
            if ((this.bitField0 & 1024) == 1024) {
                size += CodedOutputStream.c(11, this.geometry_ == null ? Copyright.getDefaultInstance() : this.geometry_);
            }
            for (int i2 = 0; i2 < this.entries_.size(); i2++) {
                size += CodedOutputStream.c(12, this.entries_.get(i2));
            }
            if ((this.bitField0 & 2048) == 2048) {
                size += CodedOutputStream.c(13, this.attribution_ == null ? Body.getDefaultInstance() : this.attribution_);
            }
            if ((this.bitField0 & 256) == 256) {
                size += CodedOutputStream.c(14, this.stats_ == null ? TextLabel.getDefaultInstance() : this.stats_);
            }
            i = size + this.unknownFields.f();
            this.memoizedSerializedSize = i;
            return i;
        }

        /**
         * The protobuf-lite runtime selects a case with method. arg0 and arg1 carry the memoize
         * flag, the visitor and other message, or the stream and extension registry, depending on
         * the case. hasHeader and i are scratch values used only by IS_INITIALIZED.
         */
        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            boolean hasHeader = true;
            int i = 0;
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new Request2();
                case IS_INITIALIZED:
                    // A stored verdict answers at once. 1 returns the non-null default instance,
                    // which means initialized; 0 returns null, which means not initialized.
                    byte memoized = this.memoizedIsInitialized;
                    if (memoized == (byte) 1) {
                        return DEFAULT_INSTANCE;
                    }
                    if (memoized == (byte) 0) {
                        return null;
                    }
                    // arg0 says whether to store the verdict. When it is false, every branch below
                    // still computes the answer but leaves memoizedIsInitialized at -1.
                    boolean booleanValue = (Boolean) arg0;
                    // Field 1 is required: with bit 1 clear, the message is uninitialized whatever
                    // else it holds.
                    if ((this.bitField0 & 1) != 1) {
                        hasHeader = false;
                    }
                    if (!hasHeader) {
                        if (booleanValue) {
                            this.memoizedIsInitialized = (byte) 0;
                        }
                        return null;
                    } else if ((this.header_ == null ? TimeRange.getDefaultInstance() : this.header_).isInitialized()) {
                        // Checks run in a fixed order: header, each item, options if set, each
                        // entry, geometry if set, then attribution if set. The first failure
                        // returns null.
                        while (i < this.item_.size()) {
                            if (!this.item_.get(i).isInitialized()) {
                                if (booleanValue) {
                                    this.memoizedIsInitialized = (byte) 0;
                                }
                                return null;
                            }
                            i++;
                        }
                        // Optional sub-messages are checked only when their bit is set, so an
                        // absent one never fails the check.
                        if ((this.bitField0 & 512) == 512 && !(this.options_ == null ? Options.getDefaultInstance() : this.options_).isInitialized()) {
                            if (booleanValue) {
                                this.memoizedIsInitialized = (byte) 0;
                            }
                            return null;
                        }
                        i = 0;
                        while (i < this.entries_.size()) {
                            if (!this.entries_.get(i).isInitialized()) {
                                if (booleanValue) {
                                    this.memoizedIsInitialized = (byte) 0;
                                }
                                return null;
                            }
                            i++;
                        }
                        if ((this.bitField0 & 1024) == 1024 && !(this.geometry_ == null ? Copyright.getDefaultInstance() : this.geometry_).isInitialized()) {
                            if (booleanValue) {
                                this.memoizedIsInitialized = (byte) 0;
                            }
                            return null;
                        } else if ((this.bitField0 & 2048) != 2048 || (this.attribution_ == null ? Body.getDefaultInstance() : this.attribution_).isInitialized()) {
                            if (booleanValue) {
                                this.memoizedIsInitialized = (byte) 1;
                            }
                            return DEFAULT_INSTANCE;
                        } else {
                            if (booleanValue) {
                                this.memoizedIsInitialized = (byte) 0;
                            }
                            return null;
                        }
                    } else {
                        if (booleanValue) {
                            this.memoizedIsInitialized = (byte) 0;
                        }
                        return null;
                    }
                // Freezes both repeated lists. A later parse into this instance then sees
                // isModifiable() as false and copies the list before adding.
                case MAKE_IMMUTABLE:
                    this.item_.makeImmutable();
                    this.entries_.makeImmutable();
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                // Message and list fields pass no presence flags, so the visitor decides from the
                // values alone. Scalar and string fields pass both flags and both values.
                case VISIT:
                    Visitor visitor = (Visitor) arg0;
                    Request2 request2 = (Request2) arg1;
                    this.header_ = visitor.visitMessage(this.header_, request2.header_);
                    this.item_ = visitor.visitList(this.item_, request2.item_);
                    this.name_ = visitor.visitString((this.bitField0 & 2) == 2, this.name_, (request2.bitField0 & 2) == 2, request2.name_);
                    this.mapFormats_ = visitor.visitInt((this.bitField0 & 4) == 4, this.mapFormats_, (request2.bitField0 & 4) == 4, request2.mapFormats_);
                    this.tag_ = visitor.visitString((this.bitField0 & 8) == 8, this.tag_, (request2.bitField0 & 8) == 8, request2.tag_);
                    this.category_ = visitor.visitString((this.bitField0 & 16) == 16, this.category_, (request2.bitField0 & 16) == 16, request2.category_);
                    this.description_ = visitor.visitString((this.bitField0 & 32) == 32, this.description_, (request2.bitField0 & 32) == 32, request2.description_);
                    this.createdMsec_ = visitor.visitLong((this.bitField0 & 64) == 64, this.createdMsec_, (request2.bitField0 & 64) == 64, request2.createdMsec_);
                    this.updatedMsec_ = visitor.visitLong((this.bitField0 & 128) == 128, this.updatedMsec_, (request2.bitField0 & 128) == 128, request2.updatedMsec_);
                    this.stats_ = visitor.visitMessage(this.stats_, request2.stats_);
                    this.options_ = visitor.visitMessage(this.options_, request2.options_);
                    this.entries_ = visitor.visitList(this.entries_, request2.entries_);
                    this.geometry_ = visitor.visitMessage(this.geometry_, request2.geometry_);
                    this.attribution_ = visitor.visitMessage(this.attribution_, request2.attribution_);
                    // Only a merge unions the presence bits; any other visitor leaves bitField0
                    // unchanged.
                    if (visitor == MergeFromVisitor.INSTANCE) {
                        this.bitField0 |= request2.bitField0;
                    }
                    return this;
                // Reads tag by tag until tag 0 or an unknown-field stop. Each tag is the field
                // number times 8 plus the wire type. For example, 10 is field 1 with
                // length-delimited type 2, 32 is field 4 with varint type 0, and 114 is field 14
                // with type 2.
                case MERGE_FROM_STREAM:
                    boolean done = false;
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    while (!done) {
                        try {
                            int tag = input.a();
                            TimeRangeBuilder timeRangeBuilder;
                            VertexBuilder vertexBuilder;
                            TextLabelBuilder textLabelBuilder;
                            BodyBuilder bodyBuilder;
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 10:
                                    // A repeated occurrence of field 1 does not just replace the
                                    // first. When bit 1 is already set, a builder from NEW_BUILDER
                                    // is given the existing header and then the newly parsed one,
                                    // and its result becomes header_. On a first occurrence the
                                    // parsed value is stored directly.
                                    if ((this.bitField0 & 1) == 1) {
                                        timeRangeBuilder = (TimeRangeBuilder) this.header_.dynamicMethod(MethodToInvoke.NEW_BUILDER, null, null);
                                        timeRangeBuilder.a(this.header_);
                                    } else {
                                        timeRangeBuilder = null;
                                    }
                                    this.header_ = input.a(TimeRange.getDefaultInstance(), extensionRegistry);
                                    if (timeRangeBuilder != null) {
                                        timeRangeBuilder.a(this.header_);
                                        this.header_ = (TimeRange) timeRangeBuilder.e();
                                    }
                                    // The bit is set only after a successful read, so a parse
                                    // error here leaves bit 1 as it was.
                                    this.bitField0 |= 1;
                                    break;
                                case 18:
                                    // The list may be the shared empty list or frozen by
                                    // MAKE_IMMUTABLE, so it is copied first. An empty list gets
                                    // capacity 10, otherwise twice its size; for example, 3
                                    // elements copy into capacity 6. Later adds reuse the
                                    // modifiable copy.
                                    if (!this.item_.isModifiable()) {
                                        Internal.ProtobufList<ItemProto.Item> items = this.item_;
                                        int size = items.size();
                                        this.item_ = items.mutableCopyWithCapacity(size == 0 ? 10 : size * 2);
                                    }
                                    this.item_.add(input.a(ItemProto.Item.getDefaultInstance(), extensionRegistry));
                                    break;
                                case 26:
                                    // Repeated string tags overwrite each other, so the last value
                                    // read wins; the same holds for the int and long fields below.
                                    String value = input.j();
                                    this.bitField0 |= 2;
                                    this.name_ = value;
                                    break;
                                case 32:
                                    this.bitField0 |= 4;
                                    this.mapFormats_ = input.f();
                                    break;
                                case 42:
                                    value = input.j();
                                    this.bitField0 |= 8;
                                    this.tag_ = value;
                                    break;
                                case 50:
                                    value = input.j();
                                    this.bitField0 |= 16;
                                    this.category_ = value;
                                    break;
                                case 58:
                                    value = input.j();
                                    this.bitField0 |= 32;
                                    this.description_ = value;
                                    break;
                                case 64:
                                    this.bitField0 |= 64;
                                    this.createdMsec_ = input.e();
                                    break;
                                case 72:
                                    this.bitField0 |= 128;
                                    this.updatedMsec_ = input.e();
                                    break;
                                case 82:
                                    // Fields 10, 11, 13 and 14 follow the same
                                    // combine-with-existing pattern as field 1, each keyed on its
                                    // own presence bit.
                                    TimeSpanBuilder timeSpanBuilder = null;
                                    if ((this.bitField0 & 512) == 512) {
                                        timeSpanBuilder = (TimeSpanBuilder) this.options_.dynamicMethod(MethodToInvoke.NEW_BUILDER, null, null);
                                        timeSpanBuilder.a(this.options_);
                                    }
                                    this.options_ = input.a(Options.getDefaultInstance(), extensionRegistry);
                                    if (timeSpanBuilder != null) {
                                        timeSpanBuilder.a(this.options_);
                                        this.options_ = (Options) timeSpanBuilder.e();
                                    }
                                    this.bitField0 |= 512;
                                    break;
                                case 90:
                                    vertexBuilder = null;
                                    if ((this.bitField0 & 1024) == 1024) {
                                        vertexBuilder = (VertexBuilder) this.geometry_.dynamicMethod(MethodToInvoke.NEW_BUILDER, null, null);
                                        vertexBuilder.a(this.geometry_);
                                    }
                                    this.geometry_ = input.a(Copyright.getDefaultInstance(), extensionRegistry);
                                    if (vertexBuilder != null) {
                                        vertexBuilder.a(this.geometry_);
                                        this.geometry_ = (Copyright) vertexBuilder.a();
                                    }
                                    this.bitField0 |= 1024;
                                    break;
                                case 98:
                                    // Same copy-before-add rule as item_, with the same capacity
                                    // choice.
                                    if (!this.entries_.isModifiable()) {
                                        Internal.ProtobufList<PlaceInfo> entries = this.entries_;
                                        int size = entries.size();
                                        this.entries_ = entries.mutableCopyWithCapacity(size == 0 ? 10 : size * 2);
                                    }
                                    this.entries_.add(input.a(PlaceInfo.getDefaultInstance(), extensionRegistry));
                                    break;
                                case 106:
                                    bodyBuilder = null;
                                    if ((this.bitField0 & 2048) == 2048) {
                                        bodyBuilder = (BodyBuilder) this.attribution_.dynamicMethod(MethodToInvoke.NEW_BUILDER, null, null);
                                        bodyBuilder.a(this.attribution_);
                                    }
                                    this.attribution_ = input.a(Body.getDefaultInstance(), extensionRegistry);
                                    if (bodyBuilder != null) {
                                        bodyBuilder.a(this.attribution_);
                                        this.attribution_ = (Body) bodyBuilder.e();
                                    }
                                    this.bitField0 |= 2048;
                                    break;
                                case 114:
                                    textLabelBuilder = null;
                                    if ((this.bitField0 & 256) == 256) {
                                        textLabelBuilder = (TextLabelBuilder) this.stats_.dynamicMethod(MethodToInvoke.NEW_BUILDER, null, null);
                                        textLabelBuilder.a(this.stats_);
                                    }
                                    this.stats_ = input.a(TextLabel.getDefaultInstance(), extensionRegistry);
                                    if (textLabelBuilder != null) {
                                        textLabelBuilder.a(this.stats_);
                                        this.stats_ = (TextLabel) textLabelBuilder.e();
                                    }
                                    this.bitField0 |= 256;
                                    break;
                                default:
                                    // Unrecognized tags are kept as unknown fields and later
                                    // re-emitted by writeTo. A false return, as for an end-group
                                    // tag, stops the loop.
                                    if (parseUnknownField(tag, input)) {
                                        break;
                                    }
                                    done = true;
                                    break;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e2) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    // End of input: falls through and returns the default instance.
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    // Double-checked creation: the volatile read skips the lock once the parser
                    // exists.
                    if (PARSER == null) {
                        synchronized (Request2.class) {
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

        /**
         * Returns the shared frozen instance, which has every bit clear, both lists empty and
         * mapFormats_ at its starting value.
         */
        public static Request2 getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }
    }
}
