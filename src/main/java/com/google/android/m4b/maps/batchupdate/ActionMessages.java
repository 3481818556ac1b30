/*
 * Defines three nested protocol-buffer lite message classes. An ActionList holds repeated
 * ActionSpec entries, and each ActionSpec holds repeated action-type numbers, an optional
 * PlaceList, repeated TextRecord parameters and three optional strings. Each class sends its
 * generic operations through one method, a, which switches on the operation's ordinal to check
 * initialization, merge through a visitor, parse from a CodedInputStream, or hand out instances,
 * builders or a lazily built parser. getSerializedSize caches its total in memoizedSerializedSize,
 * and writeTo emits fields in ascending field-number order followed by unknown fields. A
 * per-message presenceBits mask records which singular fields were set; parsing, sizing and
 * writing all consult it.
 */
package com.google.android.m4b.maps.batchupdate;

import com.google.android.m4b.maps.proto2.PlaceListFile;
import com.google.protobuf.ab;
import com.google.protobuf.Internal;
import com.google.protobuf.aj;
import com.google.protobuf.am;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;

import java.io.IOException;

public final class ActionMessages {

    /**
     * Message with three optional string fields: label_ as field 1, value_ as field 2 and note_ as
     * field 3, each tracked by one bit of presenceBits.
     */
    public static final class TextRecord extends ab<TextRecord, TextRecord.TextRecordBuilder> implements MessageLiteOrBuilder {

        public static final class TextRecordBuilder extends ab.a<TextRecord, TextRecordBuilder> implements MessageLiteOrBuilder {
            private TextRecordBuilder() {
                super(DEFAULT_INSTANCE);
            }
        }

        private static final TextRecord DEFAULT_INSTANCE = new TextRecord();
        private static volatile Parser<TextRecord> PARSER;
        private String label_ = "";
        /**
         * Bit 1 marks label_, bit 2 value_ and bit 4 note_ as set; a field whose bit is clear is
         * neither counted nor written, even if its string is non-empty.
         */
        private int presenceBits;
        private String note_ = "";
        private String value_ = "";

        static {
            // Freezes the shared default instance, which cases 0 and 6 hand out, so callers cannot
            // change it.
            DEFAULT_INSTANCE.makeImmutable();
        }

        private TextRecord() {
        }

        @Override
        protected final Object a(ab.g method,
                Object arg0,
                Object arg1) {
            // Dispatches on the ordinal of the requested operation.
            switch (method.ordinal()) {
                // TextRecord has no nested messages or checked fields, so the initialization query
                // always answers with the non-null default instance, meaning initialized.
                case 0:
                    return DEFAULT_INSTANCE;
                case 1:
                    ab.h visitor = (ab.h) arg0;
                    TextRecord other = (TextRecord) arg1;
                    // Each string is merged by passing the visitor both messages' presence flags
                    // and values, so the visitor can tell a set empty string from an unset one.
                    this.label_ = visitor.a(
                            (this.presenceBits & 1) == 1,
                            this.label_,
                            (other.presenceBits & 1) == 1,
                            other.label_);
                    this.value_ = visitor.a(
                            (this.presenceBits & 2) == 2,
                            this.value_,
                            (other.presenceBits & 2) == 2,
                            other.value_);
                    this.note_ = visitor.a(
                            (this.presenceBits & 4) == 4,
                            this.note_,
                            (other.presenceBits & 4) == 4,
                            other.note_);
                    // Presence bits from the other message are ORed in only when the visitor is
                    // ab.f.a; with any other visitor this message keeps its own bits.
                    if (visitor == ab.f.a) {
                        this.presenceBits |= other.presenceBits;
                    }
                    return this;
                case 2:
                    CodedInputStream input = (CodedInputStream) arg0;
                    boolean done = false;
                    while (!done) {
                        try {
                            // A tag is the field number shifted left three bits, ORed with the
                            // wire type, so 10, 18 and 26 are fields 1, 2 and 3 with
                            // length-delimited type 2; tag 0 means the input has ended.
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 10:
                                    String s = input.readString();
                                    this.presenceBits |= 1;
                                    this.label_ = s;
                                    break;
                                case 18:
                                    String s2 = input.readString();
                                    this.presenceBits |= 2;
                                    this.value_ = s2;
                                    break;
                                case 26:
                                    String s3 = input.readString();
                                    this.presenceBits |= 4;
                                    this.note_ = s3;
                                    break;
                                default:
                                    // Tags not listed go to parseUnknownField; a false result ends
                                    // the loop just as tag 0 does.
                                    if (!parseUnknownField(tag, input)) {
                                        done = true;
                                    }
                                    break;
                            }
                        }
                        catch (InvalidProtocolBufferException e) {
                            // A parse failure is rethrown unchecked but keeps the partly filled
                            // message attached through setUnfinishedMessage; a plain IOException
                            // is first turned into an InvalidProtocolBufferException carrying the
                            // same message.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        }
                        catch (IOException e) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                // Parsing has no return of its own, so once the loop ends, execution continues
                // into this case and returns the default instance.
                case 6:
                    return DEFAULT_INSTANCE;
                // TextRecord holds no lists, so this case has nothing to freeze and returns null.
                case 3:
                    return null;
                case 4:
                    return new TextRecord();
                case 5:
                    return new TextRecordBuilder();
                case 7:
                    // Double-checked locking on the volatile field builds the parser at most once
                    // per class, even when several threads ask at the same time.
                    if (PARSER == null) {
                        synchronized (TextRecord.class) {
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

        public static TextRecord getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public final int getSerializedSize() {
            // memoizedSerializedSize caches the serialized size, with -1 meaning it has not been computed yet; it
            // must match what a(t) writes.
            int size = this.memoizedSerializedSize;
            if (size == -1) {
                size = 0;
                // Each set string costs one tag byte, its length varint and its bytes; for example
                // label_ "ab" adds 1 + 1 + 2 = 4.
                if ((this.presenceBits & 1) == 1) {
                    size = 0
                            + CodedOutputStream.computeStringSize(1, this.label_);
                }
                if ((this.presenceBits & 2) == 2) {
                    size += CodedOutputStream.computeStringSize(2, this.value_);
                }
                if ((this.presenceBits & 4) == 4) {
                    size += CodedOutputStream.computeStringSize(3, this.note_);
                }
                // Unknown fields kept from parsing are counted too, matching writeTo, which emits
                // them last.
                size += this.unknownFields.getSerializedSize();
                this.memoizedSerializedSize = size;
            }
            return size;
        }

        @Override
        public final void writeTo(CodedOutputStream output) throws IOException {
            // Fields go out in order 1, 2, 3 under their presence bits, so a label_ explicitly set
            // to the empty string is still written as two bytes: tag and zero length.
            if ((this.presenceBits & 1) == 1) {
                output.writeString(1, this.label_);
            }
            if ((this.presenceBits & 2) == 2) {
                output.writeString(2, this.value_);
            }
            if ((this.presenceBits & 4) == 4) {
                output.writeString(3, this.note_);
            }
            this.unknownFields.writeTo(output);
        }
    }

    /**
     * Message describing one action: field 1 repeated action-type numbers, field 2 an optional
     * PlaceList in details_, field 3 repeated TextRecord params_, and fields 4 to 6 the optional
     * strings name_, category_ and description_.
     */
    public static final class ActionSpec extends ab<ActionSpec, ActionSpec.ActionSpecBuilder> implements MessageLiteOrBuilder {

        /**
         * Each constant carries its wire number, and the numbers are not consecutive: 0, 1, 2, 17
         * to 19, 33, 34, 529 and 530.
         */
        public enum ActionType
                implements Internal.EnumLite {
            ACTION_TYPE_ANY(0),
            ACTION_TYPE_RESERVATION(1),
            ACTION_TYPE_APPOINTMENT(17),
            ACTION_TYPE_RESTAURANT_RESERVATION(18),
            ACTION_TYPE_HOTEL_RESERVATION(19),
            ACTION_TYPE_PURCHASE(2),
            ACTION_TYPE_ORDER_FOOD(33),
            ACTION_TYPE_ORDER_FOOD_PICKUP(529),
            ACTION_TYPE_ORDER_FOOD_DELIVERY(530),
            ACTION_TYPE_SEARCH_INVENTORY(34);

            private static final Internal.EnumLiteMap<ActionType> internalValueMap = new ActionTypeVerifier();
            private final int value;

            @Override
            public final int getNumber() {
                return this.value;
            }

            /**
             * Maps a wire number back to its constant; any number without a constant, such as 3 or
             * 20, yields null, which callers use to detect unrecognized values.
             */
            public static ActionType forNumber(int value) {
                switch (value) {
                   case 0:
                       return ACTION_TYPE_ANY;
                   case 2:
                       return ACTION_TYPE_PURCHASE;
                   case 1:
                       return ACTION_TYPE_RESERVATION;
                   case 17:
                       return ACTION_TYPE_APPOINTMENT;
                   case 18:
                       return ACTION_TYPE_RESTAURANT_RESERVATION;
                   case 19:
                       return ACTION_TYPE_HOTEL_RESERVATION;
                   case 529:
                       return ACTION_TYPE_ORDER_FOOD_PICKUP;
                   case 530:
                       return ACTION_TYPE_ORDER_FOOD_DELIVERY;
                   case 33:
                       return ACTION_TYPE_ORDER_FOOD;
                   case 34:
                       return ACTION_TYPE_SEARCH_INVENTORY;
               }
               return null;
            }

            private ActionType(int value) {
                this.value = value;
            }
        }

        public static final class ActionSpecBuilder extends ab.a<ActionSpec, ActionSpecBuilder> implements MessageLiteOrBuilder {
            private ActionSpecBuilder() {
                super(ActionSpec.DEFAULT_INSTANCE);
            }
        }

        /**
         * Converts a stored Integer to an ActionType, turning numbers that forNumber does not
         * recognize into ACTION_TYPE_ANY.
         */
        private static final Internal.ListAdapter.Converter<Integer, ActionType> actionTypeConverter = new ActionTypeConverter();
        private static final ActionSpec DEFAULT_INSTANCE = new ActionSpec();
        private static volatile Parser<ActionSpec> PARSER;
        private aj actionTypes_ = A();
        private String category_ = "";
        private PlaceListFile.PlaceList details_;
        private String description_ = "";
        /**
         * Cached result of the initialization check: -1 not yet computed, 1 initialized, 0 not
         * initialized.
         */
        private byte memoizedIsInitialized = -1;
        private String name_ = "";
        /**
         * Bit 1 marks details_, bit 2 name_, bit 4 category_ and bit 8 description_ as set; the
         * repeated fields have no bit.
         */
        private int presenceBits;
        private am<TextRecord> params_ = D();

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }

        private ActionSpec() {
        }

        @Override
        protected final Object a(ab.g method,
                Object arg0,
                Object arg1) {
            // Dispatches on the ordinal of the requested operation.
            switch (method.ordinal()) {
                // Returns the default instance for initialized and null for not initialized,
                // answering straight from the cache when an earlier call stored a result.
                case 0:
                    byte isInitialized = this.memoizedIsInitialized;
                    if (isInitialized == 1) {
                        return DEFAULT_INSTANCE;
                    }
                    if (isInitialized == 0) {
                        return null;
                    }
                    // The caller's Boolean decides whether this answer is stored in
                    // memoizedIsInitialized for later calls.
                    boolean shouldMemoize = ((Boolean) arg0).booleanValue();
                    // Only details_ is checked: the spec passes when details_ is unset, or when
                    // details_ (or the PlaceList default if it is null) reports itself
                    // initialized; params_ entries are not checked here.
                    if ((this.presenceBits & 1) != 1 || (this.details_ == null ? PlaceListFile.PlaceList.getDefaultInstance() : this.details_).isInitialized()) {
                        if (shouldMemoize) {
                            this.memoizedIsInitialized = 1;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    if (shouldMemoize) {
                        this.memoizedIsInitialized = 0;
                    }
                    return null;
                case 1:
                    ab.h visitor = (ab.h) arg0;
                    ActionSpec other = (ActionSpec) arg1;
                    // Lists and the message field are merged without presence flags; only the
                    // three strings carry their presence bits to the visitor.
                    this.actionTypes_ = visitor.a(this.actionTypes_, other.actionTypes_);
                    this.details_ = visitor.a(this.details_, other.details_);
                    this.params_ = visitor.a(this.params_, other.params_);
                    this.name_ = visitor.a(
                            (this.presenceBits & 2) == 2,
                            this.name_,
                            (other.presenceBits & 2) == 2,
                            other.name_);
                    this.category_ = visitor.a(
                            (this.presenceBits & 4) == 4,
                            this.category_,
                            (other.presenceBits & 4) == 4,
                            other.category_);
                    this.description_ = visitor.a(
                            (this.presenceBits & 8) == 8,
                            this.description_,
                            (other.presenceBits & 8) == 8,
                            other.description_);
                    // As in TextRecord, presence bits are combined only for the ab.f.a visitor.
                    if (visitor == ab.f.a) {
                        this.presenceBits |= other.presenceBits;
                    }
                    return this;
                case 2:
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
                                // Tag 8 is field 1 as a single varint, so one action-type number
                                // arrives per tag.
                                case 8:
                                    // When actionTypes_.a() is false, the list is replaced by the
                                    // result of a() given double its current size, or 10 when
                                    // empty; for example 4 entries give a capacity argument of 8.
                                    if (!this.actionTypes_.a()) {
                                        aj list = this.actionTypes_;
                                        int size = list.size();
                                        this.actionTypes_ = list.a(size != 0 ? size * 2 : 10);
                                    }
                                    int rawValue = input.readEnum();
                                    // A number that forNumber does not recognize is passed to
                                    // mergeVarintField under field 1 instead of being appended to
                                    // actionTypes_.
                                    if (ActionType.forNumber(rawValue) == null) {
                                        super.mergeVarintField(1, rawValue);
                                        break;
                                    }
                                    this.actionTypes_.d(rawValue);
                                    break;
                                // Tag 10 is field 1 in packed form: one length prefix followed by
                                // several varints.
                                case 10:
                                    if (!this.actionTypes_.a()) {
                                        aj list2 = this.actionTypes_;
                                        int size2 = list2.size();
                                        this.actionTypes_ = list2.a(size2 != 0 ? size2 * 2 : 10);
                                    }
                                    // The limit confines reading to the packed bytes, so the loop
                                    // stops after exactly the declared length; each value is
                                    // checked against ActionType on its own.
                                    int limit = input.pushLimit(input.readRawVarint32());
                                    while (input.getBytesUntilLimit() > 0) {
                                        int rawValue2 = input.readEnum();
                                        if (ActionType.forNumber(rawValue2) == null) {
                                            super.mergeVarintField(1, rawValue2);
                                        } else {
                                            this.actionTypes_.d(rawValue2);
                                        }
                                    }
                                    // Restores the outer limit so the rest of the message can be
                                    // read again.
                                    input.popLimit(limit);
                                    break;
                                case 18:
                                    PlaceListFile.PlaceList.PlaceListBuilder subBuilder = null;
                                    // If details_ was already set, a builder is seeded with the
                                    // earlier value so that a repeated field 2 merges into it
                                    // instead of replacing it.
                                    if ((this.presenceBits & 1) == 1) {
                                        subBuilder = (PlaceListFile.PlaceList.PlaceListBuilder) this.details_.a(ab.g.NEW_BUILDER, null, null);
                                        subBuilder.mergeFrom(this.details_);
                                    }
                                    this.details_ = input.readMessage(PlaceListFile.PlaceList.getDefaultInstance().getParserForType(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(this.details_);
                                        // buildPartial combines the earlier and the newly read
                                        // PlaceList without an initialization check; that check is
                                        // left to case 0.
                                        this.details_ = (PlaceListFile.PlaceList) subBuilder.buildPartial();
                                    }
                                    this.presenceBits |= 1;
                                    break;
                                // Tag 26 is field 3; each occurrence appends one TextRecord,
                                // growing params_ by the same doubling rule as actionTypes_.
                                case 26:
                                    if (!this.params_.a()) {
                                        am<TextRecord> list3 = this.params_;
                                        int size3 = list3.size();
                                        this.params_ = list3.c(size3 != 0 ? size3 * 2 : 10);
                                    }
                                    this.params_.add(input.readMessage(TextRecord.getDefaultInstance().getParserForType(), extensionRegistry));
                                    break;
                                // Tags 34, 42 and 50 are fields 4, 5 and 6; for example 50 = 6 × 8
                                // + 2.
                                case 34:
                                    String s = input.readString();
                                    this.presenceBits |= 2;
                                    this.name_ = s;
                                    break;
                                case 42:
                                    String s2 = input.readString();
                                    this.presenceBits |= 4;
                                    this.category_ = s2;
                                    break;
                                case 50:
                                    String s3 = input.readString();
                                    this.presenceBits |= 8;
                                    this.description_ = s3;
                                    break;
                                default:
                                    if (!parseUnknownField(tag, input)) {
                                        done = true;
                                        break;
                                    } else {
                                        break;
                                    }
                            }
                        }
                        catch (InvalidProtocolBufferException e) {
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        }
                        catch (IOException e) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                // Parsing falls through to this case once the loop ends and returns the default
                // instance.
                case 6:
                    return DEFAULT_INSTANCE;
                // Both repeated lists receive b() here, when the message is frozen.
                case 3:
                    this.actionTypes_.b();
                    this.params_.b();
                    return null;
                case 4:
                    return new ActionSpec();
                case 5:
                    return new ActionSpecBuilder();
                case 7:
                    if (PARSER == null) {
                        synchronized (ActionSpec.class) {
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

        public static ActionSpec getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public final int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            int size2 = 0;
            // Action types are sized without packing: each value's varint plus one tag byte, since
            // field 1's tag 8 fits in one byte; for example values 2 and 529 take 1 and 2 bytes,
            // giving 3 + 2 = 5.
            for (int i = 0; i < this.actionTypes_.size(); i++) {
                size2 += CodedOutputStream.computeEnumSizeNoTag(this.actionTypes_.b(i));
            }
            size = ((0 + size2) + (this.actionTypes_.size() * 1));
            if ((this.presenceBits & 1) == 1) {
                // A set but null details_ is sized as the PlaceList default instance, the same
                // substitution writeTo makes.
                size += CodedOutputStream.computeMessageSize(2, this.details_ == null ? PlaceListFile.PlaceList.getDefaultInstance() : this.details_);
            }
            for (size2 = 0; size2 < this.params_.size(); size2++) {
                size += CodedOutputStream.computeMessageSize(3, this.params_.get(size2));
            }
            if ((this.presenceBits & 2) == 2) {
                size += CodedOutputStream.computeStringSize(4, this.name_);
            }
            if ((this.presenceBits & 4) == 4) {
                size += CodedOutputStream.computeStringSize(5, this.category_);
            }
            if ((this.presenceBits & 8) == 8) {
                size += CodedOutputStream.computeStringSize(6, this.description_);
            }
            // The total, unknown fields included, is cached so later calls and nested size
            // computations skip the recount.
            size += this.unknownFields.getSerializedSize();
            this.memoizedSerializedSize = size;
            return size;
        }

        @Override
        public final void writeTo(CodedOutputStream output) throws IOException {
            // Action types are always written one tag per value, never packed, which is why the
            // size counts one tag byte per entry; the parser accepts both forms.
            for (int i = 0; i < this.actionTypes_.size(); i++) {
                output.writeInt32(1, this.actionTypes_.b(i));
            }
            if ((this.presenceBits & 1) == 1) {
                // The null-to-default substitution matches getSerializedSize, so the declared
                // length of field 2 equals the bytes written.
                output.writeMessage(2, this.details_ == null ? PlaceListFile.PlaceList.getDefaultInstance() : this.details_);
            }
            for (int i2 = 0; i2 < this.params_.size(); i2++) {
                output.writeMessage(3, this.params_.get(i2));
            }
            if ((this.presenceBits & 2) == 2) {
                output.writeString(4, this.name_);
            }
            if ((this.presenceBits & 4) == 4) {
                output.writeString(5, this.category_);
            }
            if ((this.presenceBits & 8) == 8) {
                output.writeString(6, this.description_);
            }
            this.unknownFields.writeTo(output);
        }
    }

    /**
     * Message holding only a repeated list of ActionSpec entries as field 1.
     */
    public static final class ActionList extends ab<ActionList, ActionList.ActionListBuilder> implements MessageLiteOrBuilder {

        public static final class ActionListBuilder extends ab.a<ActionList, ActionListBuilder> implements MessageLiteOrBuilder {
            private ActionListBuilder() {
                super(ActionList.DEFAULT_INSTANCE);
            }
        }

        private static final ActionList DEFAULT_INSTANCE = new ActionList();
        private static volatile Parser<ActionList> PARSER;
        private byte memoizedIsInitialized = -1;
        private am<ActionSpec> params_ = D();

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }

        private ActionList() {
        }

        @Override
        protected final Object a(ab.g method,
                Object arg0,
                Object arg1) {
            // Dispatches on the ordinal of the requested operation.
            switch (method.ordinal()) {
                // Returns the default instance for initialized and null otherwise, using the
                // cached answer when present.
                case 0:
                    byte isInitialized = this.memoizedIsInitialized;
                    if (isInitialized == 1) {
                        return DEFAULT_INSTANCE;
                    }
                    if (isInitialized == 0) {
                        return null;
                    }
                    boolean shouldMemoize = ((Boolean) arg0).booleanValue();
                    // Each ActionSpec is checked in order and the first one that fails ends the
                    // check with null; an empty list counts as initialized.
                    int i = 0;
                    while (i < this.params_.size()) {
                        if (this.params_.get(i).isInitialized()) {
                            i++;
                        } else {
                            if (shouldMemoize) {
                                this.memoizedIsInitialized = 0;
                            }
                            return null;
                        }
                    }
                    if (shouldMemoize) {
                        this.memoizedIsInitialized = 1;
                    }
                    return DEFAULT_INSTANCE;
                case 1:
                    // ActionList has no singular fields, so merging is just the visitor combining
                    // the two lists.
                    this.params_ = ((ab.h) arg0).a(this.params_, ((ActionList) arg1).params_);
                    return this;
                case 2:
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
                                // Tag 10 is field 1; each occurrence is read as one
                                // length-delimited ActionSpec and appended, the list growing to
                                // double its size or 10 when empty.
                                case 10:
                                    if (!this.params_.a()) {
                                        am<ActionSpec> list = this.params_;
                                        int size = list.size();
                                        this.params_ = list.c(size != 0 ? size * 2 : 10);
                                    }
                                    this.params_.add(input.readMessage(ActionSpec.getDefaultInstance().getParserForType(), extensionRegistry));
                                    break;
                                default:
                                    if (!parseUnknownField(tag, input)) {
                                        done = true;
                                        break;
                                    } else {
                                        break;
                                    }
                            }
                        }
                        catch (InvalidProtocolBufferException e) {
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        }
                        catch (IOException e) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                case 6:
                    return DEFAULT_INSTANCE;
                // Only params_ needs b() when the message is frozen.
                case 3:
                    this.params_.b();
                    return null;
                case 4:
                    return new ActionList();
                case 5:
                    return new ActionListBuilder();
                case 7:
                    if (PARSER == null) {
                        synchronized (ActionList.class) {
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

        public static ActionList getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public final int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size == -1) {
                size = 0;
                // Each entry adds its tag, length prefix and encoded size, matching the field-1
                // writes in writeTo.
                for (int i = 0; i < this.params_.size(); i++) {
                    size += CodedOutputStream.computeMessageSize(1, this.params_.get(i));
                }
                size += this.unknownFields.getSerializedSize();
                this.memoizedSerializedSize = size;
            }
            return size;
        }

        @Override
        public final void writeTo(CodedOutputStream output) throws IOException {
            // Entries are written in list order, followed by any unknown fields kept from parsing.
            int i = 0;
            while (i < this.params_.size()) {
                output.writeMessage(1, this.params_.get(i));
                i++;
            }
            this.unknownFields.writeTo(output);
        }
    }

}
