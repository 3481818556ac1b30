/*
 * Holds one protocol-buffer message type with ten fields: six TimeRange sub-messages (start, end,
 * padding, bounds, margin, inset), a float zoom, two booleans and an int priority. Each field's
 * presence is one bit in bitField0, and writeTo and getSerializedSize test the same bits in
 * field-number order, so the byte count always matches what is written. The a(...) method picks a
 * case by enum ordinal: the presence check, combining fields with another message through a
 * visitor, parsing from a stream, and factory lookups. One immutable DEFAULT_INSTANCE serves as
 * the prototype for builders and the parser, and stands in for any unset sub-message.
 */
package com.google.android.m4b.maps.ah;

import com.google.protobuf.ab;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class MapsProto {
    /**
     * Presence bits in bitField0 do not follow field numbers: 1 start (field 1), 2 end (2), 4 zoom
     * (3), 8 enabled (4), 16 padding (5), 32 bounds (8), 64 margin (9), 128 inset (10), 256
     * priority (6), 512 visible (7). A new field needs its own unused bit, and that bit must be
     * used in writeTo, getSerializedSize and every case of a(...).
     */
    public static final class Message2 extends ab<Message2, Builder> implements MessageLiteOrBuilder {
        /**
         * Built once when the class loads and made immutable in the static block below, so it can
         * be shared as the value returned for an unset sub-message and as the prototype passed to
         * Builder and the parser.
         */
        private static final Message2 DEFAULT_INSTANCE = new Message2();
        /**
         * Volatile so that a parser published by the double-checked lock in case 7 of a(...) is
         * seen fully built by other threads that skip the lock.
         */
        private static volatile Parser<Message2> PARSER;
        /**
         * A field's value counts only while its bit is set here. A sub-message reference may be
         * null even with its bit set, and readers then use the TimeRange default instance.
         */
        private int bitField0;
        private TimeRangeProto.TimeRange start;
        private TimeRangeProto.TimeRange end;
        private float zoom;
        private boolean enabled;
        private TimeRangeProto.TimeRange padding;
        private TimeRangeProto.TimeRange bounds;
        private TimeRangeProto.TimeRange margin;
        private TimeRangeProto.TimeRange inset;
        private int priority;
        private boolean visible;
        /**
         * Cached result of the presence check in case 0 of a(...): -1 means not yet computed, 1
         * means it passed and 0 means it failed.
         */
        private byte memoizedIsInitialized = (byte) -1;

        /**
         * Private so that new instances come only from DEFAULT_INSTANCE, from case 4 of a(...) or
         * through Builder.
         */
        private Message2() {
        }

        static {
            // Runs after DEFAULT_INSTANCE is assigned, because static initializers run in source
            // order.
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * Writes only fields whose presence bit is set, in field-number order 1 to 10, followed by
         * any unknown fields kept from parsing. A set sub-message that is still null is written as
         * the TimeRange default instance.
         */
        @Override
        public final void writeTo(com.google.protobuf.CodedOutputStream codedOutput) throws IOException {
            if ((bitField0 & 1) == 1) {
                codedOutput.writeMessage(1, start == null ? TimeRangeProto.TimeRange.getDefaultInstance() : start);
            }
            if ((bitField0 & 2) == 2) {
                codedOutput.writeMessage(2, end == null ? TimeRangeProto.TimeRange.getDefaultInstance() : end);
            }
            if ((bitField0 & 4) == 4) {
                codedOutput.writeFloat(3, zoom);
            }
            if ((bitField0 & 8) == 8) {
                codedOutput.writeBool(4, enabled);
            }
            if ((bitField0 & 16) == 16) {
                codedOutput.writeMessage(5, padding == null ? TimeRangeProto.TimeRange.getDefaultInstance() : padding);
            }
            // Fields 6 and 7 use the high bits 256 and 512 but are written here, before field 8,
            // to keep field-number order.
            if ((bitField0 & 256) == 256) {
                codedOutput.writeInt32(6, priority);
            }
            if ((bitField0 & 512) == 512) {
                codedOutput.writeBool(7, visible);
            }
            if ((bitField0 & 32) == 32) {
                codedOutput.writeMessage(8, bounds == null ? TimeRangeProto.TimeRange.getDefaultInstance() : bounds);
            }
            if ((bitField0 & 64) == 64) {
                codedOutput.writeMessage(9, margin == null ? TimeRangeProto.TimeRange.getDefaultInstance() : margin);
            }
            if ((bitField0 & 128) == 128) {
                codedOutput.writeMessage(10, inset == null ? TimeRangeProto.TimeRange.getDefaultInstance() : inset);
            }
            unknownFields.writeTo(codedOutput);
        }

        /**
         * Adds up the same fields, in the same order, that writeTo writes. Example: with only zoom
         * and enabled set and no unknown fields, the float costs 1 tag byte plus 4 data bytes and
         * the bool costs 1 tag byte plus 1, giving 7.
         */
        @Override
        public final int getSerializedSize() {
            int size;
            int i = 0;
            // memoizedSerializedSize holds the cached byte size, and -1 means it has not been computed. Once stored,
            // the size is never recomputed, so fields must not change after b() has run.
            int memoizedSize = memoizedSerializedSize;
            if (memoizedSize != -1) {
                return memoizedSize;
            }
            // This is the first term, so it assigns rather than adds. It could equally be written
            // as i += with i starting at 0.
            if ((bitField0 & 1) == 1) {
                i = 0 + com.google.protobuf.CodedOutputStream.computeMessageSize(1, start == null ? TimeRangeProto.TimeRange.getDefaultInstance() : start);
            }
            if ((bitField0 & 2) == 2) {
                i += com.google.protobuf.CodedOutputStream.computeMessageSize(2, end == null ? TimeRangeProto.TimeRange.getDefaultInstance() : end);
            }
            if ((bitField0 & 4) == 4) {
                i += com.google.protobuf.CodedOutputStream.computeFloatSize(3, zoom);
            }
            if ((bitField0 & 8) == 8) {
                i += com.google.protobuf.CodedOutputStream.computeBoolSize(4, enabled);
            }
            if ((bitField0 & 16) == 16) {
                i += com.google.protobuf.CodedOutputStream.computeMessageSize(5, padding == null ? TimeRangeProto.TimeRange.getDefaultInstance() : padding);
            }
            // An int32 is encoded as a varint, so a negative priority costs 10 data bytes while 0
            // to 127 costs 1.
            if ((bitField0 & 256) == 256) {
                i += com.google.protobuf.CodedOutputStream.computeInt32Size(6, priority);
            }
            if ((bitField0 & 512) == 512) {
                i += com.google.protobuf.CodedOutputStream.computeBoolSize(7, visible);
            }
            if ((bitField0 & 32) == 32) {
                i += com.google.protobuf.CodedOutputStream.computeMessageSize(8, bounds == null ? TimeRangeProto.TimeRange.getDefaultInstance() : bounds);
            }
            if ((bitField0 & 64) == 64) {
                i += com.google.protobuf.CodedOutputStream.computeMessageSize(9, margin == null ? TimeRangeProto.TimeRange.getDefaultInstance() : margin);
            }
            // The last term goes into size directly, saving a final add into i.
            if ((bitField0 & 128) == 128) {
                size = com.google.protobuf.CodedOutputStream.computeMessageSize(10, inset == null ? TimeRangeProto.TimeRange.getDefaultInstance() : inset) + i;
            } else {
                size = i;
            }
            // Unknown fields kept in unknownFields from parsing are counted too, matching unknownFields.writeTo(codedOutput)
            // at the end of serialization.
            size += unknownFields.getSerializedSize();
            // Stored only after the whole sum is done, so a concurrent reader sees either -1 or
            // the finished size.
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Dispatches on the ordinal of methodToInvoke, so the case numbers depend on the order of
         * the ab.g constants and must change if that order changes. Any ordinal above 7 throws
         * UnsupportedOperationException.
         */
        @Override
        protected final Object a(ab.g methodToInvoke, Object arg0, Object arg1) {
            // Used only in case 1, where it becomes false when the other message lacks visible.
            boolean otherHasVisible = true;
            switch (methodToInvoke.ordinal()) {
                case 0:
                    // Initialization check, memoized when requested.
                    byte memoized = memoizedIsInitialized;
                    // A passing check returns DEFAULT_INSTANCE as a non-null marker, and a failing
                    // check returns null. arg0 is read only when nothing is cached yet.
                    if (memoized == 1) {
                        return DEFAULT_INSTANCE;
                    } else if (memoized == 0) {
                        return null;
                    } else {
                        // The result is cached only when arg0 is true. Otherwise the same checks
                        // run again on each call.
                        boolean shouldMemoize = ((Boolean) arg0).booleanValue();
                        // Start and end must both be present. Example: bitField0 equal to 1 (only
                        // start set) fails at the next check, because bit 2 is clear, and returns
                        // null.
                        if ((bitField0 & 1) != 1) {
                            if (shouldMemoize) {
                                memoizedIsInitialized = (byte) 0;
                            }
                            return null;
                        } else if ((bitField0 & 2) != 2) {
                            if (shouldMemoize) {
                                memoizedIsInitialized = (byte) 0;
                            }
                            return null;
                        } else if (!(start == null ? TimeRangeProto.TimeRange.getDefaultInstance() : start).y()) {
                            if (shouldMemoize) {
                                memoizedIsInitialized = (byte) 0;
                            }
                            return null;
                        } else if (!(end == null ? TimeRangeProto.TimeRange.getDefaultInstance() : end).y()) {
                            if (shouldMemoize) {
                                memoizedIsInitialized = (byte) 0;
                            }
                            return null;
                        } else if ((bitField0 & 16) == 16 && !(padding == null ? TimeRangeProto.TimeRange.getDefaultInstance() : padding).y()) {
                            if (shouldMemoize) {
                                memoizedIsInitialized = (byte) 0;
                            }
                            return null;
                        } else if ((bitField0 & 32) == 32 && !(bounds == null ? TimeRangeProto.TimeRange.getDefaultInstance() : bounds).y()) {
                            if (shouldMemoize) {
                                memoizedIsInitialized = (byte) 0;
                            }
                            return null;
                        } else if ((bitField0 & 64) == 64 && !(margin == null ? TimeRangeProto.TimeRange.getDefaultInstance() : margin).y()) {
                            if (shouldMemoize) {
                                memoizedIsInitialized = (byte) 0;
                            }
                            return null;
                        } else if ((bitField0 & 128) != 128 || (inset == null ? TimeRangeProto.TimeRange.getDefaultInstance() : inset).y()) {
                            if (shouldMemoize) {
                                memoizedIsInitialized = (byte) 1;
                            }
                            return DEFAULT_INSTANCE;
                        } else {
                            if (shouldMemoize) {
                                memoizedIsInitialized = (byte) 0;
                            }
                            return null;
                        }
                    }
                case 1:
                    // Visits the fields of this message and another one.
                    ab.h visitor = (ab.h) arg0;
                    Message2 other = (Message2) arg1;
                    // Each pair of fields goes through the visitor, which returns the value to
                    // keep for this message. Sub-messages pass only the two references, while
                    // scalars also pass both presence flags.
                    start = visitor.a(start, other.start);
                    end = visitor.a(end, other.end);
                    zoom = visitor.a((bitField0 & 4) == 4, zoom, (other.bitField0 & 4) == 4, other.zoom);
                    enabled = visitor.a((bitField0 & 8) == 8, enabled, (other.bitField0 & 8) == 8, other.enabled);
                    padding = visitor.a(padding, other.padding);
                    bounds = visitor.a(bounds, other.bounds);
                    margin = visitor.a(margin, other.margin);
                    inset = visitor.a(inset, other.inset);
                    priority = visitor.a((bitField0 & 256) == 256, priority, (other.bitField0 & 256) == 256, other.priority);
                    // The presence flags for visible are taken into locals first, the same as the
                    // flags passed inline for zoom, enabled and priority.
                    boolean hasVisible = (bitField0 & 512) == 512;
                    boolean currentVisible = visible;
                    if ((other.bitField0 & 512) != 512) {
                        otherHasVisible = false;
                    }
                    visible = visitor.a(hasVisible, currentVisible, otherHasVisible, other.visible);
                    // Presence bits are combined only for the shared ab.f.a visitor. Other
                    // visitors leave bitField0 as it was.
                    if (visitor == ab.f.a) {
                        bitField0 |= other.bitField0;
                    }
                    return this;
                case 2:
                    // Merges the fields read from a stream.
                    com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry = (com.google.protobuf.ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            // A tag packs field number and wire type as (field << 3) | type. For
                            // example, 10 is field 1 with length-delimited type 2, and 29 is field
                            // 3 with 32-bit type 5.
                            int tag = input.readTag();
                            switch (tag) {
                                // A tag of 0 means the input has no more bytes, which ends the
                                // loop.
                                case 0:
                                    done = true;
                                    break;
                                case 10:
                                    TimeRangeProto.TimeRange.Builder startBuilder = null;
                                    // When start was already set, a builder is made from the
                                    // current start via NEW_BUILDER and given that start. After
                                    // the read it is given the new value too, and its e() result
                                    // replaces start, so the earlier value is not simply dropped.
                                    if ((bitField0 & 1) == 1) {
                                        startBuilder = (TimeRangeProto.TimeRange.Builder) start.a(ab.g.NEW_BUILDER, null, null);
                                        startBuilder.a(start);
                                    }
                                    start = input.readMessage(TimeRangeProto.TimeRange.getDefaultInstance().getParserForType(), extensionRegistry);
                                    if (startBuilder != null) {
                                        startBuilder.a(start);
                                        start = (TimeRangeProto.TimeRange) startBuilder.e();
                                    }
                                    // The bit is set after the read succeeds, so a failing read
                                    // leaves start's presence as it was.
                                    bitField0 |= 1;
                                    break;
                                case 18:
                                    TimeRangeProto.TimeRange.Builder endBuilder = null;
                                    if ((bitField0 & 2) == 2) {
                                        endBuilder = (TimeRangeProto.TimeRange.Builder) end.a(ab.g.NEW_BUILDER, null, null);
                                        endBuilder.a(end);
                                    }
                                    end = input.readMessage(TimeRangeProto.TimeRange.getDefaultInstance().getParserForType(), extensionRegistry);
                                    if (endBuilder != null) {
                                        endBuilder.a(end);
                                        end = (TimeRangeProto.TimeRange) endBuilder.e();
                                    }
                                    bitField0 |= 2;
                                    break;
                                // Wire type 5 is the fixed 4-byte encoding used for floats. The
                                // bit is set before the read, unlike the sub-message cases.
                                case 29:
                                    bitField0 |= 4;
                                    zoom = input.readFloat();
                                    break;
                                // Tag 32 is field 4 as a varint (type 0), the encoding used for
                                // bools. Tags 48 and 56 below encode fields 6 and 7 the same way.
                                case 32:
                                    bitField0 |= 8;
                                    enabled = input.readBool();
                                    break;
                                case 42:
                                    TimeRangeProto.TimeRange.Builder paddingBuilder = null;
                                    if ((bitField0 & 16) == 16) {
                                        paddingBuilder = (TimeRangeProto.TimeRange.Builder) padding.a(ab.g.NEW_BUILDER, null, null);
                                        paddingBuilder.a(padding);
                                    }
                                    padding = input.readMessage(TimeRangeProto.TimeRange.getDefaultInstance().getParserForType(), extensionRegistry);
                                    if (paddingBuilder != null) {
                                        paddingBuilder.a(padding);
                                        padding = (TimeRangeProto.TimeRange) paddingBuilder.e();
                                    }
                                    bitField0 |= 16;
                                    break;
                                case 48:
                                    bitField0 |= 256;
                                    priority = input.readInt32();
                                    break;
                                case 56:
                                    bitField0 |= 512;
                                    visible = input.readBool();
                                    break;
                                // Field 8 is listed after fields 6 and 7 because the cases follow
                                // tag value. It maps to bit 32, not to a bit matching its
                                // position.
                                case 66:
                                    TimeRangeProto.TimeRange.Builder boundsBuilder = null;
                                    if ((bitField0 & 32) == 32) {
                                        boundsBuilder = (TimeRangeProto.TimeRange.Builder) bounds.a(ab.g.NEW_BUILDER, null, null);
                                        boundsBuilder.a(bounds);
                                    }
                                    bounds = input.readMessage(TimeRangeProto.TimeRange.getDefaultInstance().getParserForType(), extensionRegistry);
                                    if (boundsBuilder != null) {
                                        boundsBuilder.a(bounds);
                                        bounds = (TimeRangeProto.TimeRange) boundsBuilder.e();
                                    }
                                    bitField0 |= 32;
                                    break;
                                case 74:
                                    TimeRangeProto.TimeRange.Builder marginBuilder = null;
                                    if ((bitField0 & 64) == 64) {
                                        marginBuilder = (TimeRangeProto.TimeRange.Builder) margin.a(ab.g.NEW_BUILDER, null, null);
                                        marginBuilder.a(margin);
                                    }
                                    margin = input.readMessage(TimeRangeProto.TimeRange.getDefaultInstance().getParserForType(), extensionRegistry);
                                    if (marginBuilder != null) {
                                        marginBuilder.a(margin);
                                        margin = (TimeRangeProto.TimeRange) marginBuilder.e();
                                    }
                                    bitField0 |= 64;
                                    break;
                                case 82:
                                    TimeRangeProto.TimeRange.Builder insetBuilder = null;
                                    if ((bitField0 & 128) == 128) {
                                        insetBuilder = (TimeRangeProto.TimeRange.Builder) inset.a(ab.g.NEW_BUILDER, null, null);
                                        insetBuilder.a(inset);
                                    }
                                    inset = input.readMessage(TimeRangeProto.TimeRange.getDefaultInstance().getParserForType(), extensionRegistry);
                                    if (insetBuilder != null) {
                                        insetBuilder.a(inset);
                                        inset = (TimeRangeProto.TimeRange) insetBuilder.e();
                                    }
                                    bitField0 |= 128;
                                    break;
                                // Any other tag is handed to parseUnknownField, and the loop ends
                                // when that call returns false. Fields it keeps end up in
                                // unknownFields and are written back out by writeTo.
                                default:
                                    done = !parseUnknownField(tag, input) ? true : done;
                                    break;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Parse errors are wrapped unchecked because this method cannot throw
                            // checked exceptions. e.setUnfinishedMessage(this) attaches the partly parsed message.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e2) {
                            // Other I/O errors are first turned into
                            // InvalidProtocolBufferException with the same message, so callers get
                            // the same wrapped type and the partly parsed message either way.
                            throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    // Parsed values are stored in this instance. The shared default is returned
                    // only as a non-null result.
                    return DEFAULT_INSTANCE;
                // Case 3 has no work for this message and returns null.
                case 3:
                    return null;
                // Case 4 creates a fresh, empty, mutable message with all presence bits clear.
                case 4:
                    return new Message2();
                // Case 5 creates a new Builder, which starts from DEFAULT_INSTANCE.
                case 5:
                    return new Builder();
                // Case 6 returns the shared default instance.
                case 6:
                    return DEFAULT_INSTANCE;
                // Case 7 creates the parser lazily, at most once: it checks outside the lock and
                // again inside it, so threads that race see one instance. The parser builds new
                // messages from DEFAULT_INSTANCE.
                case 7:
                    if (PARSER == null) {
                        synchronized (Message2.class) {
                            if (PARSER == null) {
                                PARSER = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        /**
         * Builds Message2 values starting from DEFAULT_INSTANCE, with all behaviour inherited from
         * ab.a.
         */
        public static final class Builder extends ab.a<Message2, Builder> implements MessageLiteOrBuilder {
            private Builder() {
                super(Message2.DEFAULT_INSTANCE);
            }

            /**
             * The byte argument is ignored, and the call delegates to the private constructor.
             */
            Builder(byte b) {
                this();
            }
        }

        /**
         * Returns the shared immutable instance with no presence bits set. Since it was made
         * immutable in the static block, its fields are never assigned afterwards.
         */
        public static Message2 getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }
    }
}
