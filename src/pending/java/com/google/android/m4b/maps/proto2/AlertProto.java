package com.google.android.m4b.maps.proto2;

import com.google.android.m4b.maps.copyright.Copyright;
import java.io.IOException;

public final class AlertProto {

    public static final class Alert extends com.google.protobuf.ab<Alert, Alert.AlertBuilder> implements com.google.protobuf.MessageLiteOrBuilder {
        private Alert() {}

        /**
         * Presence bits in field-number order: 0x01 version_, 0x02 count_, 0x04 enabled_, 0x08
         * repeating_, 0x10 delay_, 0x20 condition_. A field whose bit is clear is not written, not
         * sized and not checked, whatever value it holds.
         */
        private int bitField0;
        private int version_;
        private int count_;
        private boolean enabled_;
        private boolean repeating_;
        private int delay_;
        private Copyright condition_;
        /**
         * Cached initialization result: -1 means not yet known, 1 means initialized and 0 means
         * not initialized. It is set only in case 0 of a(...), and only when the caller asks for
         * memoizing.
         */
        private byte memoizedIsInitialized = -1;
        /**
         * Emits fields in ascending field-number order, and only those whose presence bit is set,
         * then writes the unknown fields kept from parsing. Each branch must match its branch in
         * getSerializedSize, or a length prefix computed from the size will disagree with the
         * bytes emitted.
         */
        @Override
        public final void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException
                               {
            if (((bitField0 & 0x00000001) == 0x00000001)) {
                output.writeInt32(1, version_);
            }
            if (((bitField0 & 0x00000002) == 0x00000002)) {
                output.writeInt32(2, count_);
            }
            if (((bitField0 & 0x00000004) == 0x00000004)) {
                output.writeBool(3, enabled_);
            }
            if (((bitField0 & 0x00000008) == 0x00000008)) {
                output.writeBool(4, repeating_);
            }
            if (((bitField0 & 0x00000010) == 0x00000010)) {
                output.writeInt32(5, delay_);
            }
            if (((bitField0 & 0x00000020) == 0x00000020)) {
                output.writeMessage(6, condition_ == null ? Copyright.getDefaultInstance() : condition_);
            }
            unknownFields.writeTo(output);
        }

        @Override
        public final int getSerializedSize() {
            // The serialized size is cached in memoizedSerializedSize; -1 means not yet computed. The cache is never
            // cleared here, so fields must not change after the first size query.
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }

            // Example: with only bits 0x01 and 0x02 set, version_ = 150 costs 3 bytes (one tag
            // byte plus a two-byte varint) and count_ = 1 costs 2 bytes, so size is 5 before
            // unknown fields. A negative int32 always takes ten varint bytes plus its tag.
            size = 0;
            if (((bitField0 & 0x00000001) == 0x00000001)) {
                size += com.google.protobuf.CodedOutputStream.computeInt32Size(1, version_);
            }
            if (((bitField0 & 0x00000002) == 0x00000002)) {
                size += com.google.protobuf.CodedOutputStream.computeInt32Size(2, count_);
            }
            if (((bitField0 & 0x00000004) == 0x00000004)) {
                size += com.google.protobuf.CodedOutputStream.computeBoolSize(3, enabled_);
            }
            if (((bitField0 & 0x00000008) == 0x00000008)) {
                size += com.google.protobuf.CodedOutputStream.computeBoolSize(4, repeating_);
            }
            if (((bitField0 & 0x00000010) == 0x00000010)) {
                size += com.google.protobuf.CodedOutputStream.computeInt32Size(5, delay_);
            }
            if (((bitField0 & 0x00000020) == 0x00000020)) {
                size += com.google.protobuf.CodedOutputStream.computeMessageSize(6, condition_ == null ? Copyright.getDefaultInstance() : condition_);
            }
            size += unknownFields.getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Passes DEFAULT_INSTANCE to its superclass. Case 5 of a(...) creates it through the
         * package-private constructor, whose byte parameter only sets it apart from the private
         * no-argument one.
         */
        public static final class AlertBuilder extends
                com.google.protobuf.ab.a<
                    Alert, AlertBuilder>
                implements
                com.google.protobuf.MessageLiteOrBuilder {
            private AlertBuilder() {
                super(DEFAULT_INSTANCE);
            }

            AlertBuilder(byte unused) {
                this();
            }
        }

        /**
         * Dispatches on method.ordinal(), so the case numbers are tied to the declaration order of
         * ab.g's constants; reordering those constants would send calls to the wrong case.
         * Ordinals without a case reach the UnsupportedOperationException at the end.
         */
        @Override
        protected final Object a(
                com.google.protobuf.ab.g method,
                Object arg0, Object arg1) {
            switch (method.ordinal()) {
                case 0: { // initialization check, memoized on request
                    // A non-null return (DEFAULT_INSTANCE) means initialized and null means not
                    // initialized. A cached answer returns before arg0 is read; otherwise arg0
                    // must be a Boolean.
                    byte isInitialized = memoizedIsInitialized;
                    if (isInitialized == 1) return DEFAULT_INSTANCE;
                    if (isInitialized == 0) return null;

                    boolean shouldMemoize = ((Boolean) arg0).booleanValue();
                    // Fields 1 and 2 are required: a missing presence bit for either one fails the
                    // check. Fields 3 to 5 are never examined here.
                    if (!((bitField0 & 0x00000001) == 0x00000001)) {
                        if (shouldMemoize) {
                            memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                    if (!((bitField0 & 0x00000002) == 0x00000002)) {
                        if (shouldMemoize) {
                            memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                    // The embedded message is tested only when its bit is set, using its own y()
                    // result; an absent condition_ never fails the check.
                    if (((bitField0 & 0x00000020) == 0x00000020)) {
                        if (!(condition_ == null ? Copyright.getDefaultInstance() : condition_).y()) {
                            if (shouldMemoize) {
                                memoizedIsInitialized = 0;
                            }
                            return null;
                        }
                    }
                    if (shouldMemoize) {
                        memoizedIsInitialized = 1;
                    }
                    return DEFAULT_INSTANCE;
                }
                case 1: { // merge another message through a visitor
                    // arg0 is the visitor and arg1 the message merged from. Each scalar call gets
                    // both presence bits along with both values, and its result replaces this
                    // message's value.
                    com.google.protobuf.ab.h visitor = (com.google.protobuf.ab.h) arg0;
                    Alert other = (Alert) arg1;
                    version_ = visitor.a(
                        ((bitField0 & 0x00000001) == 0x00000001), version_,
                        ((other.bitField0 & 0x00000001) == 0x00000001), other.version_);
                    count_ = visitor.a(
                        ((bitField0 & 0x00000002) == 0x00000002), count_,
                        ((other.bitField0 & 0x00000002) == 0x00000002), other.count_);
                    enabled_ = visitor.a(
                        ((bitField0 & 0x00000004) == 0x00000004), enabled_,
                        ((other.bitField0 & 0x00000004) == 0x00000004), other.enabled_);
                    repeating_ = visitor.a(
                        ((bitField0 & 0x00000008) == 0x00000008), repeating_,
                        ((other.bitField0 & 0x00000008) == 0x00000008), other.repeating_);
                    delay_ = visitor.a(
                        ((bitField0 & 0x00000010) == 0x00000010), delay_,
                        ((other.bitField0 & 0x00000010) == 0x00000010), other.delay_);
                    condition_= visitor.a(condition_, other.condition_);
                     // Presence bits are OR-ed in only when the visitor is the ab.f.a instance;
                     // with any other visitor, bitField0 keeps only its own bits.
                     if (visitor == com.google.protobuf.ab.f.a) {
                        bitField0 |= other.bitField0;
                     }
                    return this;
                }
                case 2: { // parse from a stream; falls through to return the default instance
                    // Reads tag after tag until readTag returns 0 at end of input or
                    // parseUnknownField returns false. A tag is (field number << 3) | wire type,
                    // so 8, 16, 24, 32 and 40 are varint fields 1 to 5, and 50 is length-delimited
                    // field 6. Tags that are not recognized go to parseUnknownField, which keeps
                    // them for writeTo.
                    com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry = (com.google.protobuf.ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                default: {
                                    if (!parseUnknownField(tag, input)) {
                                        done = true;
                                    }
                                    break;
                                }
                                case 8: {
                                    // A repeated scalar tag overwrites the earlier value. The bit
                                    // is set before the read, so it stays set on the unfinished
                                    // message if the read throws.
                                    bitField0 |= 0x00000001;
                                    version_ = input.readInt32();
                                    break;
                                }
                                case 16: {
                                    bitField0 |= 0x00000002;
                                    count_ = input.readInt32();
                                    break;
                                }
                                case 24: {
                                    bitField0 |= 0x00000004;
                                    enabled_ = input.readBool();
                                    break;
                                }
                                case 32: {
                                    bitField0 |= 0x00000008;
                                    repeating_ = input.readBool();
                                    break;
                                }
                                case 40: {
                                    bitField0 |= 0x00000010;
                                    delay_ = input.readInt32();
                                    break;
                                }
                                case 50: {
                                    // When field 6 was already set, a builder is made from the
                                    // current condition_ and given both the earlier and the newly
                                    // read message, and its result becomes condition_. On the
                                    // first occurrence the parsed message is stored directly.
                                    Copyright.VertexBuilder subBuilder = null;
                                    if (((bitField0 & 0x00000020) == 0x00000020)) {
                                        subBuilder = (Copyright.VertexBuilder) condition_.a(g.NEW_BUILDER, null, null);
                                        subBuilder.a((com.google.protobuf.ab) condition_);
                                    }
                                    condition_ = (Copyright) input.readMessage(Copyright.getDefaultInstance().getParserForType(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.a((com.google.protobuf.ab) condition_);
                                        condition_ =  (Copyright) subBuilder.a();
                                    }
                                    bitField0 |= 0x00000020;
                                    break;
                                }
                            }
                        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                            // Parse failures leave as an unchecked RuntimeException wrapping an
                            // InvalidProtocolBufferException that carries this partly filled
                            // message. A plain IOException is converted to the same form below.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(
                                new com.google.protobuf.InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                }
                // Also the exit of case 2, after its loop ends: the parsed values stay on this
                // instance, not on the returned default.
                case 6: {
                    return DEFAULT_INSTANCE;
                }
                case 3: {
                    return null;
                }
                case 4: {
                    return new Alert();
                }
                case 5: {
                    return new AlertBuilder((byte) 0);
                }
                case 7: {
                    // Double-checked locking: because PARSER is volatile, threads can skip the
                    // lock once it is set. The recheck inside the lock keeps two racing threads
                    // from each creating a parser.
                    com.google.protobuf.Parser<Alert> parser = PARSER;
                    if (parser == null) {
                        synchronized (Alert.class) {
                            parser = PARSER;
                            if (parser == null) {
                                PARSER =
                                    parser =
                                        new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<
                                            Alert>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                   return parser;
                }
            }
            throw new UnsupportedOperationException();
        }


        /**
         * Created and made immutable in the static block below. The builder constructor and cases
         * 0, 6 and 7 all rely on it being set before they run.
         */
        private static final Alert DEFAULT_INSTANCE;
        private volatile static com.google.protobuf.Parser<Alert> PARSER;
        static {
            Alert defaultInstance = new Alert();
            DEFAULT_INSTANCE = defaultInstance;
            defaultInstance.makeImmutable();
        }
    
        public static Alert getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }
    }
}
