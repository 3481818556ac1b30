/*
 * Implements a protobuf-lite message that holds an optional styler enum and an ordered list of
 * key/value string entries, plus builders for both message types. Each builder setter first calls
 * copyOnWrite and then hands off to the message's private setter, which checks for null and
 * records a presence bit. writeTo and getSerializedSize look only at fields whose presence bit is
 * set. Both then add the retained unknown fields, and the size is cached after the first
 * computation. dynamicMethod is the single entry point through which the protobuf runtime asks
 * each message to check initialization, merge, parse a stream, supply a parser or builder, or
 * freeze itself. The shared static DEFAULT_INSTANCE is frozen at class load and serves as the
 * starting point for builders and parsers.
 */
package com.google.android.m4b.maps.tiles;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal.EnumLite;
import com.google.protobuf.Internal.EnumLiteMap;
import com.google.protobuf.Internal.ProtobufList;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * Message with an optional styler enum in field 1 and repeated StyleEntry items in field 2.
 */
public final class StyleConfig extends GeneratedMessageLite<StyleConfig, StyleConfig.StyleConfigBuilder> implements MessageLiteOrBuilder {
    /**
     * Shared empty prototype, frozen by the static block below; newBuilder, getDefaultInstance and
     * the lazily built parser all start from it.
     */
    private static final StyleConfig DEFAULT_INSTANCE = new StyleConfig();
    /**
     * Volatile so that the double-checked locking in GET_PARSER publishes a fully constructed
     * parser to other threads.
     */
    private static volatile Parser<StyleConfig> PARSER;
    /**
     * Presence bits; only bit value 1 is used here, and it marks styler as explicitly set.
     */
    private int bitField0;
    /**
     * Begins as the shared empty list from emptyProtobufList, and is replaced by a mutable copy on
     * the first append.
     */
    private ProtobufList<StyleEntry> entries;
    /**
     * Tri-state cache for IS_INITIALIZED: -1 means not yet computed, 0 means not initialized, 1
     * means initialized.
     */
    private byte memoizedIsInitialized;
    /**
     * Holds a wire number rather than an enum constant, so a number accepted during parsing is
     * stored exactly as read.
     */
    private int styler;

    /**
     * Every setter calls copyOnWrite before touching this.instance, so a message that was already
     * returned from build is not changed by later builder calls.
     */
    public static final class StyleConfigBuilder extends GeneratedMessageLite.Builder<StyleConfig, StyleConfigBuilder> implements MessageLiteOrBuilder {
        /**
         * The byte argument is unused; dynamicMethod's NEW_BUILDER case calls this constructor
         * with 0.
         */
        StyleConfigBuilder(byte b) {
            this();
        }

        private StyleConfigBuilder() {
            super(StyleConfig.DEFAULT_INSTANCE);
        }

        /**
         * A null stylerType reaches the private setStyler after copyOnWrite, and setStyler throws
         * NullPointerException.
         */
        public final StyleConfigBuilder setStyler(StylerType stylerType) {
            copyOnWrite();
            ((StyleConfig) this.instance).setStyler(stylerType);
            return this;
        }

        /**
         * Appends without any duplicate check, so adding the same entry twice writes two field-2
         * records.
         */
        public final StyleConfigBuilder addEntry(StyleEntry styleEntry) {
            copyOnWrite();
            ((StyleConfig) this.instance).addEntry(styleEntry);
            return this;
        }
    }

    /**
     * Wire numbers are sparse and not in declaration order, so ordinal() must never be used for
     * them.
     */
    public enum StylerType implements EnumLite {
        STYLER_API(37),
        STYLER_CUSTOM_MAP_API(26),
        STYLER_LEGEND(68),
        STYLER_SATELLITE(4),
        STYLER_TERRAIN(5);

        private static final EnumLiteMap<StylerType> internalValueMap = new StylerTypeMap();
        private final int number;

        /**
         * Returns the wire number, not the position in the enum; for example, STYLER_LEGEND
         * returns 68 even though its ordinal is 2.
         */
        @Override
        public final int getNumber() {
            return this.number;
        }

        /**
         * Returns null for unrecognised numbers so callers can keep the raw value instead of
         * losing it.
         */
        public static StylerType forNumber(int i) {
            // Reverses getNumber: forNumber(26) gives STYLER_CUSTOM_MAP_API, and an unlisted
            // number such as 6 falls to default.
            switch (i) {
                case 4:
                    return STYLER_SATELLITE;
                case 5:
                    return STYLER_TERRAIN;
                case 26:
                    return STYLER_CUSTOM_MAP_API;
                case 37:
                    return STYLER_API;
                case 68:
                    return STYLER_LEGEND;
                default:
                    return null;
            }
        }

        private StylerType(int i) {
            this.number = i;
        }
    }

    /**
     * Key/value pair; field 1 (key) is required, field 2 (value) optional.
     */
    public static final class StyleEntry extends GeneratedMessageLite<StyleEntry, StyleEntry.StyleEntryBuilder> implements MessageLiteOrBuilder {
        /**
         * Frozen by this class's static block and returned from GET_DEFAULT_INSTANCE, including
         * when a stream merge completes.
         */
        private static final StyleEntry DEFAULT_INSTANCE = new StyleEntry();
        private static volatile Parser<StyleEntry> PARSER = null;
        /**
         * Bit value 1 marks key as set, and bit value 2 marks value as set; the two are checked
         * independently.
         */
        private int bitField0;
        /**
         * Same -1/0/1 cache scheme as the enclosing message, filled in by IS_INITIALIZED when it
         * is asked to memoize.
         */
        private byte memoizedIsInitialized;
        private String key;
        private String value;

        public static final class StyleEntryBuilder extends GeneratedMessageLite.Builder<StyleEntry, StyleEntryBuilder> implements MessageLiteOrBuilder {
            StyleEntryBuilder(byte b) {
                this();
            }

            private StyleEntryBuilder() {
                super(StyleEntry.DEFAULT_INSTANCE);
            }

            /**
             * A null key is passed to the private setter, which throws NullPointerException after
             * copyOnWrite has already run.
             */
            public final StyleEntryBuilder setKey(String key) {
                copyOnWrite();
                ((StyleEntry) this.instance).setKey(key);
                return this;
            }

            public final StyleEntryBuilder setValue(String value) {
                copyOnWrite();
                ((StyleEntry) this.instance).setValue(value);
                return this;
            }
        }

        static {
            // Freezing the prototype at class load makes it usable as a shared default before any
            // builder or parser touches it.
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * Strings start empty rather than null, so getters and writers never see null even when
         * unset.
         */
        private StyleEntry() {
            this.memoizedIsInitialized = (byte) -1;
            this.key = "";
            this.value = "";
        }

        /**
         * Presence is tracked separately from content, so an explicitly set empty string is still
         * written.
         */
        private final void setKey(String key) {
            if (key == null) {
                throw new NullPointerException();
            }
            this.bitField0 |= 1;
            this.key = key;
        }

        /**
         * Works like setKey but sets bit value 2, so key presence and value presence never affect
         * each other.
         */
        private final void setValue(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.bitField0 |= 2;
            this.value = value;
        }

        @Override
        public final void writeTo(CodedOutputStream output) throws IOException {
            // Fields are written in field-number order, key before value, and only when their bit
            // is set; unknown fields captured while parsing come last.
            if ((this.bitField0 & 1) == 1) {
                output.writeString(1, this.key);
            }
            if ((this.bitField0 & 2) == 2) {
                output.writeString(2, this.value);
            }
            this.unknownFields.writeTo(output);
        }

        @Override
        public final int getSerializedSize() {
            // -1 means the size has not been computed; the first call computes it and stores it in
            // memoizedSerializedSize. For example, with only key "ab" set, computeStringSize(1,
            // "ab") is 1 tag byte + 1 length byte + 2 data bytes = 4.
            int i = this.memoizedSerializedSize;
            if (i == -1) {
                i = 0;
                if ((this.bitField0 & 1) == 1) {
                    i = 0 + CodedOutputStream.computeStringSize(1, this.key);
                }
                if ((this.bitField0 & 2) == 2) {
                    i += CodedOutputStream.computeStringSize(2, this.value);
                }
                i += this.unknownFields.getSerializedSize();
                this.memoizedSerializedSize = i;
            }
            return i;
        }

        /**
         * Obtains a builder through dynamicMethod's NEW_BUILDER case, then merges the default
         * instance, which has no presence bits set, so the builder starts empty.
         */
        public static StyleEntryBuilder newBuilder() {
            StyleEntryBuilder styleEntryBuilder = (StyleEntryBuilder) DEFAULT_INSTANCE.dynamicMethod(MethodToInvoke.NEW_BUILDER, null, null);
            styleEntryBuilder.mergeFrom(DEFAULT_INSTANCE);
            return styleEntryBuilder;
        }

        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case IS_INITIALIZED:
                    // The result is DEFAULT_INSTANCE as a non-null marker for initialized and null
                    // for not initialized; arg0 carries a Boolean saying whether to cache the
                    // answer.
                    byte memoized = this.memoizedIsInitialized;
                    if (memoized == (byte) 1) {
                        return DEFAULT_INSTANCE;
                    }
                    if (memoized == (byte) 0) {
                        return null;
                    }
                    boolean shouldMemoize = ((Boolean) arg0).booleanValue();
                    // Only the key bit decides initialization; an entry without a key fails even
                    // if value is set.
                    if ((this.bitField0 & 1) == 1) {
                        if (shouldMemoize) {
                            this.memoizedIsInitialized = (byte) 1;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    if (shouldMemoize) {
                        this.memoizedIsInitialized = (byte) 0;
                    }
                    return null;
                case VISIT:
                    Visitor visitor = (Visitor) arg0;
                    StyleEntry styleEntry = (StyleEntry) arg1;
                    // visitString gets both presence flags so a merge overwrites only with fields
                    // the other side actually set.
                    this.key = visitor.visitString((this.bitField0 & 1) == 1, this.key, (styleEntry.bitField0 & 1) == 1, styleEntry.key);
                    this.value = visitor.visitString((this.bitField0 & 2) == 2, this.value, (styleEntry.bitField0 & 2) == 2, styleEntry.value);
                    // Presence bits are OR-ed in only for MergeFromVisitor, so fields set on
                    // either side stay set; other visitors leave this message's bits untouched.
                    if (visitor == MergeFromVisitor.INSTANCE) {
                        this.bitField0 |= styleEntry.bitField0;
                    }
                    return this;
                case MERGE_FROM_STREAM:
                    CodedInputStream input = (CodedInputStream) arg0;
                    boolean done = false;
                    while (!done) {
                        try {
                            // readTag returns 0 at end of input, which ends the loop through case
                            // 0.
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // Tag 10 is field 1 and tag 18 is field 2, both length-delimited
                                // strings.
                                case 10:
                                    String key = input.readString();
                                    this.bitField0 |= 1;
                                    this.key = key;
                                    break;
                                case 18:
                                    String value = input.readString();
                                    this.bitField0 |= 2;
                                    this.value = value;
                                    break;
                                default:
                                    // A true return means the field was consumed and kept among
                                    // the unknown fields, so writeTo emits it again; a false
                                    // return stops parsing as if the input had ended.
                                    if (parseUnknownField(tag, input)) {
                                        break;
                                    }
                                    done = true;
                                    break;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Parse failures are rethrown unchecked, wrapping an
                            // InvalidProtocolBufferException that carries this partially filled
                            // message.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException ioException) {
                            throw new RuntimeException(new InvalidProtocolBufferException(ioException.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    // Falls through: a finished merge yields the default instance.
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    // Double-checked locking: the unsynchronized first check skips the lock once
                    // PARSER exists, and the second check stops two threads from each creating
                    // one.
                    if (PARSER == null) {
                        synchronized (StyleEntry.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                case NEW_MUTABLE_INSTANCE:
                    // Gives the runtime a fresh, unfrozen instance with empty strings, which it
                    // can fill by merging.
                    return new StyleEntry();
                case NEW_BUILDER:
                    return new StyleEntryBuilder((byte) 0);
                case MAKE_IMMUTABLE:
                    // Nothing to freeze, because this message holds only strings and no lists.
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        public static StyleEntry getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }
    }

    static {
        // Runs when the class loads, so DEFAULT_INSTANCE's entries list is frozen before any
        // builder copies from it.
        DEFAULT_INSTANCE.makeImmutable();
    }

    private StyleConfig() {
        this.memoizedIsInitialized = (byte) -1;
        // 37 is STYLER_API's number, the value reported while the styler is unset.
        this.styler = 37;
        // Every default or freshly created config shares this read-only empty list until something
        // is appended.
        this.entries = emptyProtobufList();
    }

    /**
     * A null stylerType throws before the presence bit is set, so a failed call leaves the message
     * unchanged.
     */
    private final void setStyler(StylerType stylerType) {
        if (stylerType == null) {
            throw new NullPointerException();
        }
        this.bitField0 |= 1;
        // The enum's wire number is stored rather than the constant, so the raw int serializes
        // directly.
        this.styler = stylerType.getNumber();
    }

    /**
     * Null entries are rejected because writeTo would otherwise fail at serialization time.
     */
    private final void addEntry(StyleEntry styleEntry) {
        if (styleEntry == null) {
            throw new NullPointerException();
        }
        // The initial empty list and any list frozen by MAKE_IMMUTABLE are read-only, so the first
        // append after either one swaps in a mutable copy.
        if (!this.entries.isModifiable()) {
            ProtobufList<StyleEntry> current = this.entries;
            int size = current.size();
            // Growth doubles capacity, starting at 10 when empty: a 10-element immutable list is
            // copied into room for 20.
            this.entries = current.mutableCopyWithCapacity(size == 0 ? 10 : size * 2);
        }
        this.entries.add(styleEntry);
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // The styler is written only when its bit is set, so an unset config emits no field 1 even
        // though styler holds 37.
        if ((this.bitField0 & 1) == 1) {
            output.writeEnum(1, this.styler);
        }
        // Each entry is written as its own field-2 record, preserving insertion order; an empty
        // list writes nothing.
        for (int i = 0; i < this.entries.size(); i++) {
            output.writeMessage(2, this.entries.get(i));
        }
        this.unknownFields.writeTo(output);
    }

    @Override
    public final int getSerializedSize() {
        // Cached the same way as StyleEntry's size. For example, with STYLER_LEGEND set and one
        // entry whose only field is key "ab": computeEnumSize(1, 68) = 2, computeMessageSize(2,
        // entry) = 1 tag + 1 length + 4 = 6, so the total is 8 plus any unknown fields.
        int i = this.memoizedSerializedSize;
        if (i == -1) {
            i = 0;
            if ((this.bitField0 & 1) == 1) {
                i = 0 + CodedOutputStream.computeEnumSize(1, this.styler);
            }
            for (int index = 0; index < this.entries.size(); index++) {
                i += CodedOutputStream.computeMessageSize(2, this.entries.get(index));
            }
            i += this.unknownFields.getSerializedSize();
            this.memoizedSerializedSize = i;
        }
        return i;
    }

    /**
     * The builder starts from the default instance, so no styler bit is set and the entries list
     * is empty.
     */
    public static StyleConfigBuilder newBuilder() {
        StyleConfigBuilder styleConfigBuilder = (StyleConfigBuilder) DEFAULT_INSTANCE.dynamicMethod(MethodToInvoke.NEW_BUILDER, null, null);
        styleConfigBuilder.mergeFrom(DEFAULT_INSTANCE);
        return styleConfigBuilder;
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            // Uses the same return convention as StyleEntry: DEFAULT_INSTANCE means initialized
            // and null means not initialized.
            case IS_INITIALIZED:
                byte memoized = this.memoizedIsInitialized;
                if (memoized == (byte) 1) {
                    return DEFAULT_INSTANCE;
                }
                if (memoized == (byte) 0) {
                    return null;
                }
                boolean shouldMemoize = ((Boolean) arg0).booleanValue();
                // The styler is optional; every entry must be initialized, so one keyless entry
                // makes the whole config fail.
                for (int i = 0; i < this.entries.size(); i++) {
                    if (!this.entries.get(i).isInitialized()) {
                        if (shouldMemoize) {
                            this.memoizedIsInitialized = (byte) 0;
                        }
                        return null;
                    }
                }
                if (shouldMemoize) {
                    this.memoizedIsInitialized = (byte) 1;
                }
                return DEFAULT_INSTANCE;
            case VISIT:
                Visitor visitor = (Visitor) arg0;
                StyleConfig styleConfig = (StyleConfig) arg1;
                // visitInt receives both presence flags, so a merge takes the incoming styler only
                // when the incoming message has its bit set.
                this.styler = visitor.visitInt((this.bitField0 & 1) == 1, this.styler, (styleConfig.bitField0 & 1) == 1, styleConfig.styler);
                // When merging, incoming entries are appended rather than replacing the list.
                this.entries = visitor.visitList(this.entries, styleConfig.entries);
                if (visitor == MergeFromVisitor.INSTANCE) {
                    this.bitField0 |= styleConfig.bitField0;
                }
                return this;
            // arg1 is the extension registry, and it is passed down when each nested StyleEntry is
            // parsed.
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // Tag 8 is field 1 with varint wire type (1 << 3 | 0).
                            case 8:
                                int rawValue = input.readEnum();
                                // Unknown enum numbers leave the field unset and are kept as an
                                // unknown varint, so they survive re-serialization.
                                if (StylerType.forNumber(rawValue) != null) {
                                    this.bitField0 |= 1;
                                    this.styler = rawValue;
                                    break;
                                } else {
                                    super.mergeVarintField(1, rawValue);
                                    break;
                                }
                            // Tag 18 is field 2 with length-delimited wire type (2 << 3 | 2); each
                            // occurrence holds one embedded StyleEntry.
                            case 18:
                                // Uses the same copy-before-append rule as addEntry, because the
                                // list may still be the shared empty list or a frozen one.
                                if (!this.entries.isModifiable()) {
                                    ProtobufList<StyleEntry> current = this.entries;
                                    int size = current.size();
                                    this.entries = current.mutableCopyWithCapacity(size == 0 ? 10 : size * 2);
                                }
                                // Each tag-18 occurrence appends one parsed entry; repeated
                                // entries accumulate in stream order.
                                this.entries.add(input.a(StyleEntry.getDefaultInstance(), extensionRegistry));
                                break;
                            default:
                                // Unknown tags are kept so that re-serializing the message writes
                                // them back; a false return ends the parse.
                                if (parseUnknownField(tag, input)) {
                                    break;
                                }
                                done = true;
                                break;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The RuntimeException wraps an InvalidProtocolBufferException that
                        // carries this partially parsed config.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException ioException) {
                        throw new RuntimeException(new InvalidProtocolBufferException(ioException.getMessage()).setUnfinishedMessage(this));
                    }
                }
                // Falls through: a finished merge yields the default instance.
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Same double-checked creation as StyleEntry's parser, but it locks on
                // StyleConfig.class, so the two parsers never share a lock.
                if (PARSER == null) {
                    synchronized (StyleConfig.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            case NEW_MUTABLE_INSTANCE:
                // A fresh instance starts with styler 37, no presence bit set, and the shared
                // empty list.
                return new StyleConfig();
            case NEW_BUILDER:
                return new StyleConfigBuilder((byte) 0);
            case MAKE_IMMUTABLE:
                // Freezes the list so the built message cannot be changed by adding to a leaked
                // reference.
                this.entries.makeImmutable();
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    /**
     * Returns the frozen shared prototype: it has no styler bit set and no entries.
     */
    public static StyleConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
