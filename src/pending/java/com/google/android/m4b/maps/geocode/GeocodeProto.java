/*
 * Encodes, decodes, merges and checks seven protocol-buffer lite messages: six small ones, plus
 * FeatureMatch, which holds the others as repeated or nested fields. Each class routes its generic
 * operations through one method, a, keyed by the ordinal of its first argument. Parsing reads tags
 * from a CodedInputStream and sets a field together with its bit in a presence mask. Merging hands
 * each field, with both messages' presence flags, to a visitor. writeTo and getSerializedSize test
 * the same bits, so only fields that were read or set are written, and the two must count the same
 * bytes. Each class keeps a static default instance, made immutable at class load; its Builder
 * starts from it and its lazily built parser is created from it.
 */
package com.google.android.m4b.maps.geocode;

import com.google.android.m4b.maps.copyright.Copyright;
import com.google.android.m4b.maps.extension.ExtensionProto.Extension;
import com.google.android.m4b.maps.placenames.PlaceNameProtos.NameGroup;
import com.google.android.m4b.maps.proto3.Messages.Record2;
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

/**
 * Holds no state of its own. It only groups the message classes, which refer to one another by
 * simple name; FeatureMatch, for example, parses DeprecatedPenalty, MatchPenalty, Viewport,
 * Location2, CandidateHint and RankingOptions elements with each class's own parser.
 */
public final class GeocodeProto {

    /**
     * Message with two required fields, type (field 1) and weight (field 2, a 64-bit double). The
     * bits of presenceMask record which of them were read or set: 1 for type, 2 for weight.
     */
    public static final class DeprecatedPenalty extends ab<DeprecatedPenalty, DeprecatedPenalty.Builder>
            implements MessageLiteOrBuilder {
        /**
         * The single shared prototype of this type. The Builder hands it to its superclass,
         * ordinals 0 and 6 of a return it, and the parser built in ordinal 7 is created from it.
         * The static block at the end of the class makes it immutable, so it never carries data of
         * its own.
         */
        private static final DeprecatedPenalty DEFAULT_INSTANCE =
                new DeprecatedPenalty();
        /**
         * Stays null until a is called with ordinal 7. From then on that call returns the same
         * object every time, for every thread.
         */
        private static volatile Parser<DeprecatedPenalty> PARSER;

        /**
         * Starts at -1 on every new instance, parsed ones included. The first memoizing call of
         * ordinal 0 therefore always tests the presence bits afresh, whatever an earlier instance
         * reported.
         */
        private byte memoizedIsInitialized = -1;
        /**
         * Bit 1 marks type and bit 2 marks weight. Parsing and the ab.f.a merge only ever turn
         * bits on; no code in this class clears them, so a field once present stays present for
         * the life of the instance.
         */
        private int presenceMask;
        /**
         * An unset type reads as 1, the first listed constant, rather than 0, which forNumber
         * rejects. While bit 1 is clear this default is not written, and ordinal 0 reports the
         * message invalid however type reads.
         */
        private int type = 1;
        /**
         * Defaults to 0.0. Any double read from the wire is stored as is, including NaN or a
         * negative number; nothing here checks its range.
         */
        private double weight;

        /**
         * Numbers 1 to 13 are fixed by the wire format. Renumbering a constant changes how stored
         * data is read back.
         */
        public enum DeprecatedPenaltyType implements Internal.EnumLite {
            DEPRECATED_PENALTY_NON_PRECISE_MATCH(1),
            DEPRECATED_PENALTY_FEATURE_IS_IN_DIFFERENT_COUNTRY(2),
            DEPRECATED_PENALTY_COUNTY_OR_PROVINCE_MATCHES_BUT_CITY_DOES_NOT(3),
            DEPRECATED_PENALTY_INTERPOLATED_SEGMENTS_DEMOTED(4),
            DEPRECATED_PENALTY_INTERPOLATED_SEGMENTS_DEMOTED_IN_NZ_DEPRECATED(5),
            DEPRECATED_PENALTY_GEOCODED_ADDRESS_DEMOTED(6),
            DEPRECATED_PENALTY_TYPE_NEAR_MATCH(7),
            DEPRECATED_PENALTY_UNLIKELY_LOCATION_NAME_MATCH(8),
            DEPRECATED_PENALTY_HAS_MISMATCHED_STREET_AFFIX(9),
            DEPRECATED_PENALTY_HAS_MISMATCHED_DIRECTIONAL_HIT(10),
            DEPRECATED_PENALTY_LANGUAGE_MISMATCH(11),
            DEPRECATED_PENALTY_HAS_LANDMARKS_WITHOUT_SUPPORTING_TERMS(12),
            DEPRECATED_PENALTY_HAS_NEAR_ROUTES_MATCH(13);

            private final int value;
            private static final Internal.EnumLiteMap<DeprecatedPenaltyType> internalValueMap = new DeprecatedPenaltyTypeMap();

            /**
             * Returns null for any number outside 1 to 13. The parser relies on that null to keep
             * unrecognised values out of the type field.
             */
            public static DeprecatedPenaltyType forNumber(int value) {
                switch (value) {
                    case 1:
                        return DEPRECATED_PENALTY_NON_PRECISE_MATCH;
                    case 2:
                        return DEPRECATED_PENALTY_FEATURE_IS_IN_DIFFERENT_COUNTRY;
                    case 3:
                        return DEPRECATED_PENALTY_COUNTY_OR_PROVINCE_MATCHES_BUT_CITY_DOES_NOT;
                    case 4:
                        return DEPRECATED_PENALTY_INTERPOLATED_SEGMENTS_DEMOTED;
                    case 5:
                        return DEPRECATED_PENALTY_INTERPOLATED_SEGMENTS_DEMOTED_IN_NZ_DEPRECATED;
                    case 6:
                        return DEPRECATED_PENALTY_GEOCODED_ADDRESS_DEMOTED;
                    case 7:
                        return DEPRECATED_PENALTY_TYPE_NEAR_MATCH;
                    case 8:
                        return DEPRECATED_PENALTY_UNLIKELY_LOCATION_NAME_MATCH;
                    case 9:
                        return DEPRECATED_PENALTY_HAS_MISMATCHED_STREET_AFFIX;
                    case 10:
                        return DEPRECATED_PENALTY_HAS_MISMATCHED_DIRECTIONAL_HIT;
                    case 11:
                        return DEPRECATED_PENALTY_LANGUAGE_MISMATCH;
                    case 12:
                        return DEPRECATED_PENALTY_HAS_LANDMARKS_WITHOUT_SUPPORTING_TERMS;
                    case 13:
                        return DEPRECATED_PENALTY_HAS_NEAR_ROUTES_MATCH;
                    default:
                        return null;
                }
            }

            /**
             * Returns the wire number given to the constructor, not ordinal(). The first constant
             * has ordinal 0 but number 1, so writing ordinal() would shift every value down by one
             * and turn number 1 into the rejected 0.
             */
            @Override
            public final int getNumber() {
                return this.value;
            }

            /**
             * Stores the number written in each constant's declaration; the enum keeps no other
             * state.
             */
            DeprecatedPenaltyType(int value) {
                this.value = value;
            }
        }

        /**
         * Declares only constructors and hands DEFAULT_INSTANCE to its superclass; every other
         * builder operation is inherited.
         */
        public static final class Builder extends ab.a<DeprecatedPenalty, Builder> implements MessageLiteOrBuilder {
            private Builder() {
                super(DeprecatedPenalty.DEFAULT_INSTANCE);
            }

            /**
             * The byte argument is ignored. This constructor is package-visible while the
             * no-argument one is private, and the unused parameter only gives it a distinct
             * signature.
             */
            Builder(byte b) {
                this();
            }
        }

        /**
         * Private, so code outside GeocodeProto can obtain a new instance only through ordinal 4
         * of a, which calls this.
         */
        private DeprecatedPenalty() {
        }

        /**
         * Dispatches on method.ordinal(): 0 checks the two required fields, 1 passes each field to
         * the visitor in arg0 along with arg1's value, 2 reads from the CodedInputStream in arg0,
         * 3 returns null, 4 and 5 create an empty message and a builder, 6 returns the default, 7
         * returns the parser, and any other ordinal throws. The case numbers follow the order of
         * ab.g's constants, so reordering either side would send every call to the wrong
         * operation.
         */
        @Override
        protected final Object a(ab.g method, Object arg0, Object arg1) {
            DeprecatedPenalty other;
            // In this method equals is only the stop flag of the parse loop; it compares nothing.
            boolean equals;
            switch (method.ordinal()) {
                case 0: {
                    // Memo byte: -1 not yet checked, 0 invalid, 1 valid. It is written only when
                    // arg0 is true, so a check made without memoizing is repeated next time.
                    byte isInitialized = this.memoizedIsInitialized;
                    if (isInitialized == 1) {
                        return DEFAULT_INSTANCE;
                    }
                    if (isInitialized == 0) {
                        return null;
                    }
                    // Both the type and the weight fields are required: a message missing either
                    // one reports invalid.
                    boolean shouldMemoize = (Boolean) arg0;
                    // both the type and the weight are required
                    if ((this.presenceMask & 1) != 1) {
                        if (shouldMemoize) {
                            this.memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                    // Example: a message that read only tag 8 has presenceMask 1, passes the type
                    // test above, fails here and, when memoizing, stores 0; every later call then
                    // returns null at once without testing the bits again.
                    if ((this.presenceMask & 2) != 2) {
                        if (shouldMemoize) {
                            this.memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                    // Reached only when presenceMask has both bits, that is when presenceMask & 3
                    // equals 3.
                    if (shouldMemoize) {
                        this.memoizedIsInitialized = 1;
                    }
                    return DEFAULT_INSTANCE;
                }
                case 1:
                    // arg0 is the visitor and arg1 the message whose fields are offered; the
                    // result of each visitor.a call replaces this message's field.
                    ab.h visitor = (ab.h) arg0;
                    other = (DeprecatedPenalty) arg1;
                    // For each field, the visitor gets both presence flags along with both values,
                    // so it can tell an unset field from one set to its default.
                    int i = (this.presenceMask & 1) == 1 ? 1 : 0;
                    int i2 = this.type;
                    int i3 = (other.presenceMask & 1) == 1 ? 1 : 0;
                    // Example: this has only weight set (mask 2) and other has only type 4 (mask
                    // 1); the call passes false, 1, true and 4 for type, and with ab.f.a the mask
                    // afterwards becomes 3.
                    this.type = visitor.a(i == 1, i2, i3 == 1, other.type);
                    i = (this.presenceMask & 2) == 2 ? 1 : 0;
                    double d = this.weight;
                    i3 = (other.presenceMask & 2) == 2 ? 1 : 0;
                    this.weight = visitor.a(i == 1, d, i3 == 1, other.weight);
                    // Presence bits are combined only for this one visitor. With any other visitor
                    // the field values are still passed through visitor.a, but presenceMask is
                    // left as it was.
                    if (visitor == ab.f.a) {
                        this.presenceMask |= other.presenceMask;
                    }
                    // Returns this message itself, now holding the visitor's results, not a copy
                    // of it.
                    return this;
                case 2:
                    // Fields are read into this instance directly. A scalar that appears twice
                    // keeps the later value; two tag-17 entries, for example, leave the second
                    // double in weight, with bit 2 set only once.
                    CodedInputStream input = (CodedInputStream) arg0;
                    equals = false;
                    while (!equals) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                // A tag of 0 marks the end of input and stops the loop.
                                case 0:
                                    equals = true;
                                    break;
                                // Tag 8 is field 1 with wire type 0 (varint). An unknown enum
                                // number goes to super.a with field number 1 and leaves type and
                                // its presence bit unchanged, so type keeps its default of 1.
                                case 8:
                                    // tag now holds the enum number rather than the key; the key
                                    // is no longer needed in this branch.
                                    tag = input.readEnum();
                                    if (DeprecatedPenaltyType.forNumber(tag) == null) {
                                        super.mergeVarintField(1, tag);
                                        break;
                                    }
                                    // Only numbers 1 to 13 reach this line, so a type stored by
                                    // parsing is always one forNumber accepts.
                                    this.presenceMask |= 1;
                                    this.type = tag;
                                    break;
                                // Tag 17 is field 2 with wire type 1 (fixed 64 bits), that is (2
                                // << 3) | 1.
                                case 17:
                                    this.presenceMask |= 2;
                                    // readDouble takes the next eight bytes as a little-endian
                                    // IEEE 754 double, the fixed-64 form that wire type 1 in tag
                                    // 17 announces.
                                    this.weight = input.readDouble();
                                    break;
                                // Any other tag goes to a(tag, input). A false result also stops
                                // the loop, so reading ends there rather than failing.
                                default:
                                    if (!parseUnknownField(tag, input)) {
                                        equals = true;
                                    }
                                    break;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // setUnfinishedMessage attaches this half-filled instance to the
                            // exception, so a caller can still see fields read before the failure.
                            // Input that ends in the middle of weight, for example, leaves type
                            // and bit 1 in the attached message.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e2) {
                            // Any other I/O failure is turned into an
                            // InvalidProtocolBufferException carrying the same message text, then
                            // wrapped like the case above, so parse failures of both kinds leave
                            // as RuntimeException.
                            throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    // falls through
                case 6:
                    // Parsing returns DEFAULT_INSTANCE, not this; the data read lives in this
                    // instance, which the caller already holds.
                    return DEFAULT_INSTANCE;
                case 3:
                    // This type has no repeated fields, so ordinal 3 has nothing to act on and
                    // only returns null.
                    return null;
                case 4:
                    // A fresh instance with no presence bits and its memo byte at -1, separate
                    // from the immutable DEFAULT_INSTANCE.
                    return new DeprecatedPenalty();
                case 5:
                    // The new builder is seeded with DEFAULT_INSTANCE, not with this message, so
                    // no current field values are passed to it here.
                    return new Builder();
                // The parser is created lazily with double-checked locking. PARSER is volatile so
                // that a thread seeing it non-null also sees it fully built.
                case 7:
                    if (PARSER == null) {
                        synchronized (DeprecatedPenalty.class) {
                            if (PARSER == null) {
                                PARSER = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    // Ordinals past 7 are not handled by this message and throw at once.
                    throw new UnsupportedOperationException();
            }
        }

        /**
         * Writes only the fields whose presence bit is set, in field-number order, then the
         * retained unknown-field data in unknownFields.
         */
        @Override
        public final void writeTo(CodedOutputStream output) throws IOException {
            if ((this.presenceMask & 1) == 1) {
                // Field 1 is written as an int32 varint. For numbers 1 to 13 that is one key byte
                // and one value byte; type 5, for example, becomes 08 05.
                output.writeInt32(1, this.type);
            }
            if ((this.presenceMask & 2) == 2) {
                // Written with key 17 and then eight value bytes, nine bytes in all.
                output.writeDouble(2, this.weight);
            }
            // Unknown fields come last. An enum number the parser did not recognise, kept there
            // through mergeVarintField, is therefore written after weight rather than in the
            // field-1 position.
            this.unknownFields.writeTo(output);
        }

        /**
         * The size is cached in memoizedSerializedSize, where -1 means not yet computed. Once computed it is reused,
         * so it assumes the message is no longer changed afterwards.
         */
        @Override
        public final int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size == -1) {
                size = 0;
                if ((this.presenceMask & 1) == 1) {
                    // The size is counted only for fields that a(t) actually writes, using the
                    // same presence test, so both methods must change together.
                    size = 0 + CodedOutputStream.computeEnumSize(1, this.type);
                }
                if ((this.presenceMask & 2) == 2) {
                    // Example: with both bits set and type 5 the size is 2 for type plus 9 for
                    // weight, 11 bytes before unknown fields; with neither bit set it is just the
                    // unknown-field size, which can be 0.
                    size += CodedOutputStream.computeDoubleSize(2, this.weight);
                }
                size += this.unknownFields.getSerializedSize();
                // Stored even when the result is 0; a later call returns it without reading
                // presenceMask again.
                this.memoizedSerializedSize = size;
            }
            return size;
        }

        /**
         * Returns the same immutable instance on every call. It has no presence bits, so ordinal 0
         * reports it invalid.
         */
        public static DeprecatedPenalty getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        static {
            // Runs once when the class loads, on the shared default instance every Builder starts
            // from.
            DEFAULT_INSTANCE.makeImmutable();
        }
    }

    /**
     * Same layout as DeprecatedPenalty but with no required fields: validity is always reported
     * true. type is field 1 (bit 1) and weight is field 2 (bit 2).
     */
    public static final class MatchPenalty extends ab<MatchPenalty, MatchPenalty.Builder> implements MessageLiteOrBuilder {
        /**
         * Shared prototype, made immutable in the static block; the Builder, ordinal 6 and the
         * parser all start from it. Because ordinal 0 always reports valid, even this empty
         * instance counts as valid, unlike DeprecatedPenalty's.
         */
        private static final MatchPenalty DEFAULT_INSTANCE = new MatchPenalty();
        /**
         * Null until a runs with ordinal 7; after that the same parser is returned on every call.
         */
        private static volatile Parser<MatchPenalty> PARSER;
        /**
         * Bit 1 marks type and bit 2 weight. With no required fields, the bits only decide what
         * writeTo and getSerializedSize emit and which flags the visitor receives.
         */
        private int presenceMask;
        /**
         * An unset type reads as 1; it is not written while bit 1 is clear.
         */
        private int type = 1;
        /**
         * 0.0 until read; no range is enforced on what is read.
         */
        private double weight;

        /**
         * Numbers 1 to 13 line up with DeprecatedPenaltyType, each naming the constant with the
         * same suffix in both enums; only 14 is extra here.
         */
        public enum PenaltyType implements Internal.EnumLite {
            PENALTY_NON_PRECISE_MATCH(1),
            PENALTY_FEATURE_IS_IN_DIFFERENT_COUNTRY(2),
            PENALTY_COUNTY_OR_PROVINCE_MATCHES_BUT_CITY_DOES_NOT(3),
            PENALTY_INTERPOLATED_SEGMENTS_DEMOTED(4),
            PENALTY_INTERPOLATED_SEGMENTS_DEMOTED_IN_NZ_DEPRECATED(5),
            PENALTY_GEOCODED_ADDRESS_DEMOTED(6),
            PENALTY_TYPE_NEAR_MATCH(7),
            PENALTY_UNLIKELY_LOCATION_NAME_MATCH(8),
            PENALTY_HAS_MISMATCHED_STREET_AFFIX(9),
            PENALTY_HAS_MISMATCHED_DIRECTIONAL_HIT(10),
            PENALTY_LANGUAGE_MISMATCH(11),
            PENALTY_HAS_LANDMARKS_WITHOUT_SUPPORTING_TERMS(12),
            PENALTY_HAS_NEAR_ROUTES_MATCH(13),
            PENALTY_PHANTOM_PREMISE_FOR_COARSE_FEATURE_MATCH(14);

            private final int value;
            private static final Internal.EnumLiteMap<PenaltyType> internalValueMap = new PenaltyTypeMap();

            /**
             * Accepts 1 to 14. Number 14 exists only here, not in DeprecatedPenaltyType, so a 14
             * read into a DeprecatedPenalty is treated as unknown.
             */
            public static PenaltyType forNumber(int value) {
                // Example: forNumber(14) returns PENALTY_PHANTOM_PREMISE_FOR_COARSE_FEATURE_MATCH,
                // while forNumber(0) and forNumber(15) return null.
                switch (value) {
                    case 1:
                        return PENALTY_NON_PRECISE_MATCH;
                    case 2:
                        return PENALTY_FEATURE_IS_IN_DIFFERENT_COUNTRY;
                    case 3:
                        return PENALTY_COUNTY_OR_PROVINCE_MATCHES_BUT_CITY_DOES_NOT;
                    case 4:
                        return PENALTY_INTERPOLATED_SEGMENTS_DEMOTED;
                    case 5:
                        return PENALTY_INTERPOLATED_SEGMENTS_DEMOTED_IN_NZ_DEPRECATED;
                    case 6:
                        return PENALTY_GEOCODED_ADDRESS_DEMOTED;
                    case 7:
                        return PENALTY_TYPE_NEAR_MATCH;
                    case 8:
                        return PENALTY_UNLIKELY_LOCATION_NAME_MATCH;
                    case 9:
                        return PENALTY_HAS_MISMATCHED_STREET_AFFIX;
                    case 10:
                        return PENALTY_HAS_MISMATCHED_DIRECTIONAL_HIT;
                    case 11:
                        return PENALTY_LANGUAGE_MISMATCH;
                    case 12:
                        return PENALTY_HAS_LANDMARKS_WITHOUT_SUPPORTING_TERMS;
                    case 13:
                        return PENALTY_HAS_NEAR_ROUTES_MATCH;
                    case 14:
                        return PENALTY_PHANTOM_PREMISE_FOR_COARSE_FEATURE_MATCH;
                    default:
                        return null;
                }
            }

            /**
             * Returns the declared number; PENALTY_NON_PRECISE_MATCH has ordinal 0 but number 1.
             */
            @Override
            public final int getNumber() {
                return this.value;
            }

            /**
             * Keeps the declared wire number for getNumber.
             */
            PenaltyType(int value) {
                this.value = value;
            }
        }

        /**
         * Only constructors are declared; builder behaviour is inherited, starting from
         * DEFAULT_INSTANCE.
         */
        public static final class Builder extends ab.a<MatchPenalty, Builder> implements MessageLiteOrBuilder {
            private Builder() {
                super(MatchPenalty.DEFAULT_INSTANCE);
            }

            /**
             * Ignores its argument; it only gives a non-private constructor a signature distinct
             * from the private one.
             */
            Builder(byte b) {
                this();
            }
        }

        /**
         * Private; ordinal 4 of a is the path by which outside code gets new instances.
         */
        private MatchPenalty() {
        }

        /**
         * Same dispatch as DeprecatedPenalty.a, except that ordinal 0 returns at once and the enum
         * check in parsing uses PenaltyType, which also accepts 14.
         */
        @Override
        protected final Object a(ab.g method, Object arg0, Object arg1) {
            MatchPenalty other;
            boolean equals;
            switch (method.ordinal()) {
                // No required fields, so every instance is valid.
                case 0:
                    return DEFAULT_INSTANCE;
                case 1:
                    // Visitor in arg0, other message in arg1; each field's visitor result replaces
                    // this message's value.
                    ab.h visitor = (ab.h) arg0;
                    other = (MatchPenalty) arg1;
                    int i = (this.presenceMask & 1) == 1 ? 1 : 0;
                    int i2 = this.type;
                    int i3 = (other.presenceMask & 1) == 1 ? 1 : 0;
                    this.type = visitor.a(i == 1, i2, i3 == 1, other.type);
                    i = (this.presenceMask & 2) == 2 ? 1 : 0;
                    double d = this.weight;
                    i3 = (other.presenceMask & 2) == 2 ? 1 : 0;
                    this.weight = visitor.a(i == 1, d, i3 == 1, other.weight);
                    // Only with ab.f.a are the other message's bits added; masks 1 and 2, for
                    // example, combine to 3.
                    if (visitor == ab.f.a) {
                        this.presenceMask |= other.presenceMask;
                    }
                    return this;
                case 2:
                    // Reads into this instance; a repeated key overwrites, so the last value for
                    // each field wins.
                    CodedInputStream input = (CodedInputStream) arg0;
                    equals = false;
                    while (!equals) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    equals = true;
                                    break;
                                // Tag 8 is field 1 as a varint. A number that forNumber rejects
                                // goes to super.a and does not touch type.
                                case 8:
                                    // tag is reused to hold the enum number just read.
                                    tag = input.readEnum();
                                    if (PenaltyType.forNumber(tag) == null) {
                                        super.mergeVarintField(1, tag);
                                        break;
                                    }
                                    // Bit 1 is set only for numbers 1 to 14, so after a read the
                                    // field never holds a number PenaltyType lacks.
                                    this.presenceMask |= 1;
                                    this.type = tag;
                                    break;
                                // Tag 17 is field 2 with wire type 1: eight bytes read as a
                                // double.
                                case 17:
                                    this.presenceMask |= 2;
                                    this.weight = input.readDouble();
                                    break;
                                // Any other key, including field 1 sent with a wrong wire type
                                // such as tag 9, goes to parseUnknownField; a false result ends
                                // the loop.
                                default:
                                    if (!parseUnknownField(tag, input)) {
                                        equals = true;
                                    }
                                    break;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Attaches this partly read message to the exception before wrapping
                            // it in a RuntimeException.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e2) {
                            // I/O failures other than InvalidProtocolBufferException become one,
                            // keeping only the message text.
                            throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    // falls through
                case 6:
                    // Parsing hands back DEFAULT_INSTANCE; the parsed values are in this.
                    return DEFAULT_INSTANCE;
                case 3:
                    // No repeated fields, so ordinal 3 has nothing to act on.
                    return null;
                case 4:
                    return new MatchPenalty();
                case 5:
                    // A builder seeded with DEFAULT_INSTANCE, not with this message.
                    return new Builder();
                case 7:
                    // Checked once without the lock and once inside it, so two threads racing on
                    // the first call still store only one parser.
                    if (PARSER == null) {
                        synchronized (MatchPenalty.class) {
                            if (PARSER == null) {
                                PARSER = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    // Ordinals past 7 are refused.
                    throw new UnsupportedOperationException();
            }
        }

        /**
         * Same order and rule as DeprecatedPenalty.writeTo: type, then weight, each only when its
         * bit is set, then unknown fields. Example: type 14 with weight set writes 08 0E, then key
         * byte 17 and eight value bytes.
         */
        @Override
        public final void writeTo(CodedOutputStream output) throws IOException {
            if ((this.presenceMask & 1) == 1) {
                output.writeInt32(1, this.type);
            }
            if ((this.presenceMask & 2) == 2) {
                output.writeDouble(2, this.weight);
            }
            // Includes any enum number that parsing kept through mergeVarintField, so an
            // out-of-range type survives a read and a write, placed after the known fields.
            this.unknownFields.writeTo(output);
        }

        /**
         * Cached in memoizedSerializedSize, where -1 means not yet computed. A message with only
         * type 14 set counts 2 bytes: one key byte and one value byte.
         */
        @Override
        public final int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size == -1) {
                size = 0;
                if ((this.presenceMask & 1) == 1) {
                    size = 0 + CodedOutputStream.computeEnumSize(1, this.type);
                }
                if ((this.presenceMask & 2) == 2) {
                    // Adds nine bytes: one key byte for field 2 and eight value bytes.
                    size += CodedOutputStream.computeDoubleSize(2, this.weight);
                }
                size += this.unknownFields.getSerializedSize();
                // Kept for every later call, so the fields must not change once the size has been
                // asked for.
                this.memoizedSerializedSize = size;
            }
            return size;
        }

        /**
         * Returns the same immutable instance on each call.
         */
        public static MatchPenalty getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        static {
            // Runs once at class load, after DEFAULT_INSTANCE is created, so the shared prototype
            // is immutable before any builder or parser can use it.
            DEFAULT_INSTANCE.makeImmutable();
        }
    }

    /**
     * Bounding box with type and clip flag. Field numbers: 1 southWestLat, 2 type, 3 northEastLat,
     * 4 northEastLng, 5 southWestLng, 6 isClipped. The presence bits follow field order (1, 2, 4,
     * ... 32), not the order the fields are declared in.
     */
    public static final class Viewport extends ab<Viewport, com.google.android.m4b.maps.geocode.GeocodeProto.Viewport.Builder> implements MessageLiteOrBuilder {
        /**
         * Immutable shared prototype used by the Builder, by ordinal 6 and by the parser.
         */
        private static final Viewport DEFAULT_INSTANCE = new Viewport();
        /**
         * Built lazily by ordinal 7 and kept for every later call.
         */
        private static volatile Parser<Viewport> PARSER;
        /**
         * Bits by field: 1 southWestLat, 2 type, 4 northEastLat, 8 northEastLng, 16 southWestLng,
         * 32 isClipped. Merging, parsing, writing and sizing each test these same six bits.
         */
        private int presenceMask;
        /**
         * The four corner values are plain doubles. Nothing compares them, so a box whose
         * south-west latitude exceeds its north-east latitude is read and written unchanged.
         */
        private double northEastLat;
        private double northEastLng;
        private double southWestLat;
        private double southWestLng;
        /**
         * Defaults to 1, the first ViewportType, so an unset type still maps to a listed constant.
         */
        private int type = 1;
        /**
         * Field 6, a varint on the wire; false until read.
         */
        private boolean isClipped;

        /**
         * Three values numbered 1 to 3 in declaration order, so here ordinal plus one happens to
         * equal the number; getNumber is still the value that goes on the wire.
         */
        public enum ViewportType implements Internal.EnumLite {
            VIEWPORT(1),
            VIEWPORT_SKIRT(2),
            OTHER(3);

            private final int value;
            private static final Internal.EnumLiteMap<ViewportType> internalValueMap = new ViewportTypeMap();

            /**
             * Example: forNumber(2) gives VIEWPORT_SKIRT, while forNumber(0) or forNumber(4) gives
             * null, and parsing then keeps that number among the unknown fields.
             */
            public static ViewportType forNumber(int value) {
                switch (value) {
                    case 1:
                        return VIEWPORT;
                    case 2:
                        return VIEWPORT_SKIRT;
                    case 3:
                        return OTHER;
                    default:
                        return null;
                }
            }

            /**
             * Returns the declared number, 1 to 3.
             */
            @Override
            public final int getNumber() {
                return this.value;
            }

            ViewportType(int value) {
                this.value = value;
            }
        }

        /**
         * Constructors only; the builder starts from DEFAULT_INSTANCE.
         */
        public static final class Builder extends ab.a<Viewport, Builder> implements MessageLiteOrBuilder {
            private Builder() {
                super(Viewport.DEFAULT_INSTANCE);
            }

            /**
             * The byte is unused; it only separates this constructor's signature from the private
             * one.
             */
            Builder(byte b) {
                this();
            }
        }

        /**
         * Private; new instances come through ordinal 4.
         */
        private Viewport() {
        }

        /**
         * Same dispatch as the penalty types, with six fields and none of them required.
         */
        @Override
        protected final Object a(ab.g method, Object arg0, Object arg1) {
            Viewport other;
            boolean equals;
            switch (method.ordinal()) {
                // No required fields, so no memo byte is needed and validity is reported at once.
                case 0:
                    return DEFAULT_INSTANCE;
                case 1:
                    // Fields are visited in field-number order, each with its presence flags from
                    // both messages.
                    ab.h visitor = (ab.h) arg0;
                    other = (Viewport) arg1;
                    int i = (this.presenceMask & 1) == 1 ? 1 : 0;
                    double d = this.southWestLat;
                    int i2 = (other.presenceMask & 1) == 1 ? 1 : 0;
                    this.southWestLat = visitor.a(i == 1, d, i2 == 1, other.southWestLat);
                    i = (this.presenceMask & 2) == 2 ? 1 : 0;
                    int i3 = this.type;
                    i2 = (other.presenceMask & 2) == 2 ? 1 : 0;
                    this.type = visitor.a(i == 1, i3, i2 == 1, other.type);
                    i = (this.presenceMask & 4) == 4 ? 1 : 0;
                    d = this.northEastLat;
                    i2 = (other.presenceMask & 4) == 4 ? 1 : 0;
                    this.northEastLat = visitor.a(i == 1, d, i2 == 1, other.northEastLat);
                    i = (this.presenceMask & 8) == 8 ? 1 : 0;
                    d = this.northEastLng;
                    i2 = (other.presenceMask & 8) == 8 ? 1 : 0;
                    this.northEastLng = visitor.a(i == 1, d, i2 == 1, other.northEastLng);
                    i = (this.presenceMask & 16) == 16 ? 1 : 0;
                    d = this.southWestLng;
                    i2 = (other.presenceMask & 16) == 16 ? 1 : 0;
                    this.southWestLng = visitor.a(i == 1, d, i2 == 1, other.southWestLng);
                    i = (this.presenceMask & 32) == 32 ? 1 : 0;
                    // equals temporarily holds this message's isClipped value; it is not a
                    // comparison result.
                    equals = this.isClipped;
                    i2 = (other.presenceMask & 32) == 32 ? 1 : 0;
                    this.isClipped = visitor.a(i == 1, equals, i2 == 1, other.isClipped);
                    // Bits are combined only for ab.f.a; a mask of 1 here and 34 in other, for
                    // example, gives 35.
                    if (visitor == ab.f.a) {
                        this.presenceMask |= other.presenceMask;
                    }
                    return this;
                case 2:
                    // Each known key sets its field and bit; a repeated key overwrites, so the
                    // last value wins.
                    CodedInputStream input = (CodedInputStream) arg0;
                    equals = false;
                    while (!equals) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    equals = true;
                                    break;
                                // Tag 9 is field 1 with wire type 1 (fixed 64 bits): (1 << 3) | 1.
                                case 9:
                                    // southWestLat is field 1 though declared after the north-east
                                    // fields; only the tag decides which field is filled.
                                    this.presenceMask |= 1;
                                    this.southWestLat = input.readDouble();
                                    break;
                                // Tag 16 is field 2 as a varint. An unknown number goes to super.a
                                // with field number 2 and type keeps its default.
                                case 16:
                                    tag = input.readEnum();
                                    if (ViewportType.forNumber(tag) == null) {
                                        super.mergeVarintField(2, tag);
                                        break;
                                    }
                                    this.presenceMask |= 2;
                                    this.type = tag;
                                    break;
                                // Tag 25 is (3 << 3) | 1, northEastLat as eight bytes.
                                case 25:
                                    this.presenceMask |= 4;
                                    this.northEastLat = input.readDouble();
                                    break;
                                // Tag 33 is (4 << 3) | 1, northEastLng.
                                case 33:
                                    this.presenceMask |= 8;
                                    this.northEastLng = input.readDouble();
                                    break;
                                // Tag 41 is (5 << 3) | 1, southWestLng, stored under bit 16.
                                case 41:
                                    this.presenceMask |= 16;
                                    this.southWestLng = input.readDouble();
                                    break;
                                // Tag 48 is field 6 as a varint holding the boolean.
                                case 48:
                                    this.presenceMask |= 32;
                                    // readBool treats any nonzero varint as true, so a 2 on the
                                    // wire reads as true and is written back as 1.
                                    this.isClipped = input.readBool();
                                    break;
                                // Any other key, including a known field number with an unexpected
                                // wire type such as tag 10, goes to parseUnknownField.
                                default:
                                    if (!parseUnknownField(tag, input)) {
                                        equals = true;
                                    }
                                    break;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Attaches the partly filled viewport to the exception.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e2) {
                            // Converts other I/O failures into the same exception type before
                            // wrapping.
                            throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    // falls through
                case 6:
                    // Parsed data stays in this; the return value is the default instance.
                    return DEFAULT_INSTANCE;
                case 3:
                    // No repeated fields, so ordinal 3 has nothing to act on.
                    return null;
                case 4:
                    return new Viewport();
                case 5:
                    return new Builder();
                case 7:
                    // Double-checked so that concurrent first calls store only one parser.
                    if (PARSER == null) {
                        synchronized (Viewport.class) {
                            if (PARSER == null) {
                                PARSER = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    // Ordinals beyond 7 throw.
                    throw new UnsupportedOperationException();
            }
        }

        /**
         * Writes in field-number order, which here differs from declaration order: southWestLat
         * goes first and northEastLat third.
         */
        @Override
        public final void writeTo(CodedOutputStream output) throws IOException {
            if ((this.presenceMask & 1) == 1) {
                output.writeDouble(1, this.southWestLat);
            }
            if ((this.presenceMask & 2) == 2) {
                output.writeInt32(2, this.type);
            }
            if ((this.presenceMask & 4) == 4) {
                output.writeDouble(3, this.northEastLat);
            }
            if ((this.presenceMask & 8) == 8) {
                output.writeDouble(4, this.northEastLng);
            }
            if ((this.presenceMask & 16) == 16) {
                output.writeDouble(5, this.southWestLng);
            }
            if ((this.presenceMask & 32) == 32) {
                // Field 6 as a one-byte varint after a one-byte key.
                output.writeBool(6, this.isClipped);
            }
            this.unknownFields.writeTo(output);
        }

        /**
         * Example: with all six bits set the size is four doubles at 9 bytes, type at 2 and
         * isClipped at 2, 40 bytes in all, plus unknown fields. The result is cached in
         * memoizedSerializedSize.
         */
        @Override
        public final int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size == -1) {
                size = 0;
                if ((this.presenceMask & 1) == 1) {
                    size = 0 + CodedOutputStream.computeDoubleSize(1, this.southWestLat);
                }
                if ((this.presenceMask & 2) == 2) {
                    size += CodedOutputStream.computeEnumSize(2, this.type);
                }
                if ((this.presenceMask & 4) == 4) {
                    size += CodedOutputStream.computeDoubleSize(3, this.northEastLat);
                }
                if ((this.presenceMask & 8) == 8) {
                    size += CodedOutputStream.computeDoubleSize(4, this.northEastLng);
                }
                if ((this.presenceMask & 16) == 16) {
                    size += CodedOutputStream.computeDoubleSize(5, this.southWestLng);
                }
                if ((this.presenceMask & 32) == 32) {
                    size += CodedOutputStream.computeBoolSize(6, this.isClipped);
                }
                size += this.unknownFields.getSerializedSize();
                // Kept for later calls, so no field may change after this.
                this.memoizedSerializedSize = size;
            }
            return size;
        }

        /**
         * Returns the immutable prototype, which has no bits set.
         */
        public static Viewport getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        static {
            // Makes the prototype immutable once, when the class loads.
            DEFAULT_INSTANCE.makeImmutable();
        }
    }

    /**
     * Point with optional altitude, text, accuracy and source. Field numbers 1 to 7 match presence
     * bits 1 to 64 in the same order.
     */
    public static final class Location2 extends ab<Location2, Location2.Builder> implements MessageLiteOrBuilder {
        /**
         * Immutable shared prototype for the Builder, ordinal 6 and the parser.
         */
        private static final Location2 DEFAULT_INSTANCE = new Location2();
        /**
         * Built on the first ordinal-7 call and reused after.
         */
        private static volatile Parser<Location2> PARSER;
        /**
         * Bits 1, 2, 4, 8, 16, 32 and 64 mark latitude, longitude, altitude, text, accuracy,
         * isApproximate and source, matching fields 1 to 7.
         */
        private int presenceMask;
        /**
         * Coordinates are plain doubles with no range check; a latitude of 200.0, for example, is
         * read and written as is.
         */
        private double latitude;
        private double longitude;
        private double altitude;
        /**
         * Starts as the empty string. While bit 8 is clear it is not written, so an unset text and
         * one read as empty differ only in that bit.
         */
        private String text = "";
        private double accuracy;
        private boolean isApproximate;
        /**
         * Field 7 kept as a plain int; no enum constrains it, so any 32-bit value read is stored.
         */
        private int source;

        public static final class Builder extends ab.a<Location2, Builder> implements MessageLiteOrBuilder {
            private Builder() {
                super(Location2.DEFAULT_INSTANCE);
            }

            Builder(byte b) {
                this();
            }
        }

        /**
         * Private; new instances come through ordinal 4.
         */
        private Location2() {
        }

        /**
         * Same dispatch pattern as the other small messages; ordinal 0 always reports valid.
         */
        @Override
        protected final Object a(ab.g method, Object arg0, Object arg1) {
            Location2 other;
            boolean equals;
            switch (method.ordinal()) {
                case 0:
                    return DEFAULT_INSTANCE;
                case 1:
                    // Visits the seven fields in field-number order, giving the visitor both
                    // presence flags and both values.
                    ab.h visitor = (ab.h) arg0;
                    other = (Location2) arg1;
                    int i = (this.presenceMask & 1) == 1 ? 1 : 0;
                    double d = this.latitude;
                    int i2 = (other.presenceMask & 1) == 1 ? 1 : 0;
                    this.latitude = visitor.a(i == 1, d, i2 == 1, other.latitude);
                    i = (this.presenceMask & 2) == 2 ? 1 : 0;
                    d = this.longitude;
                    i2 = (other.presenceMask & 2) == 2 ? 1 : 0;
                    this.longitude = visitor.a(i == 1, d, i2 == 1, other.longitude);
                    i = (this.presenceMask & 4) == 4 ? 1 : 0;
                    d = this.altitude;
                    i2 = (other.presenceMask & 4) == 4 ? 1 : 0;
                    this.altitude = visitor.a(i == 1, d, i2 == 1, other.altitude);
                    i = (this.presenceMask & 8) == 8 ? 1 : 0;
                    String str = this.text;
                    // Here equals holds other's text flag directly, where the other fields use the
                    // int i2; the visitor receives the same boolean either way.
                    equals = (other.presenceMask & 8) == 8;
                    this.text = visitor.a(i == 1, str, equals, other.text);
                    i = (this.presenceMask & 16) == 16 ? 1 : 0;
                    d = this.accuracy;
                    i2 = (other.presenceMask & 16) == 16 ? 1 : 0;
                    this.accuracy = visitor.a(i == 1, d, i2 == 1, other.accuracy);
                    i = (this.presenceMask & 32) == 32 ? 1 : 0;
                    equals = this.isApproximate;
                    i2 = (other.presenceMask & 32) == 32 ? 1 : 0;
                    this.isApproximate = visitor.a(i == 1, equals, i2 == 1, other.isApproximate);
                    i = (this.presenceMask & 64) == 64 ? 1 : 0;
                    int i3 = this.source;
                    i2 = (other.presenceMask & 64) == 64 ? 1 : 0;
                    this.source = visitor.a(i == 1, i3, i2 == 1, other.source);
                    // Only for ab.f.a are other's seven bits added to this mask.
                    if (visitor == ab.f.a) {
                        this.presenceMask |= other.presenceMask;
                    }
                    return this;
                case 2:
                    // Reads into this instance; the last value for a repeated key wins.
                    CodedInputStream input = (CodedInputStream) arg0;
                    equals = false;
                    while (!equals) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    equals = true;
                                    break;
                                // Tags 9, 17 and 25 are fields 1 to 3 with wire type 1, each an
                                // eight-byte double.
                                case 9:
                                    this.presenceMask |= 1;
                                    this.latitude = input.readDouble();
                                    break;
                                case 17:
                                    this.presenceMask |= 2;
                                    this.longitude = input.readDouble();
                                    break;
                                case 25:
                                    this.presenceMask |= 4;
                                    this.altitude = input.readDouble();
                                    break;
                                // Tag 34 is field 4 with wire type 2 (length-delimited), which
                                // carries the text string.
                                case 34:
                                    // readString decodes the length-prefixed bytes as UTF-8. The
                                    // string is read before the bit is set, so a failed read
                                    // leaves bit 8 clear.
                                    String bs = input.readString();
                                    this.presenceMask |= 8;
                                    this.text = bs;
                                    break;
                                // Tag 41 is field 5, accuracy, eight bytes.
                                case 41:
                                    this.presenceMask |= 16;
                                    this.accuracy = input.readDouble();
                                    break;
                                // Tag 48 is field 6; any nonzero varint reads as true.
                                case 48:
                                    this.presenceMask |= 32;
                                    this.isApproximate = input.readBool();
                                    break;
                                // Tag 56 is field 7 as a varint. source is kept as a plain int,
                                // with no enum check.
                                case 56:
                                    this.presenceMask |= 64;
                                    // readInt32 keeps the low 32 bits of the varint, so a value
                                    // written as a ten-byte negative number comes back as the same
                                    // int.
                                    this.source = input.readInt32();
                                    break;
                                default:
                                    // Unmatched keys go to parseUnknownField; a false result ends
                                    // the loop without an error.
                                    if (!parseUnknownField(tag, input)) {
                                        equals = true;
                                        break;
                                    }
                                    break;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Attaches the partly read location to the exception.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e2) {
                            // Turns other I/O failures into the same exception type, then wraps
                            // it.
                            throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    // falls through
                case 6:
                    // Returns the default instance; the data read is in this.
                    return DEFAULT_INSTANCE;
                case 3:
                    // No repeated fields, so nothing to act on.
                    return null;
                case 4:
                    return new Location2();
                case 5:
                    // Builder seeded with DEFAULT_INSTANCE rather than this message.
                    return new Builder();
                case 7:
                    // Checked twice so that only one parser is ever stored.
                    if (PARSER == null) {
                        synchronized (Location2.class) {
                            if (PARSER == null) {
                                PARSER = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    // Ordinals beyond 7 throw.
                    throw new UnsupportedOperationException();
            }
        }

        /**
         * Writes only fields whose bit is set, in field order 1 to 7, then unknown fields.
         */
        @Override
        public final void writeTo(CodedOutputStream output) throws IOException {
            if ((this.presenceMask & 1) == 1) {
                output.writeDouble(1, this.latitude);
            }
            if ((this.presenceMask & 2) == 2) {
                output.writeDouble(2, this.longitude);
            }
            if ((this.presenceMask & 4) == 4) {
                output.writeDouble(3, this.altitude);
            }
            if ((this.presenceMask & 8) == 8) {
                // Key 34, a length varint and the UTF-8 bytes of text.
                output.writeString(4, this.text);
            }
            if ((this.presenceMask & 16) == 16) {
                output.writeDouble(5, this.accuracy);
            }
            if ((this.presenceMask & 32) == 32) {
                output.writeBool(6, this.isApproximate);
            }
            if ((this.presenceMask & 64) == 64) {
                // writeInt32 writes a negative source sign-extended, as ten value bytes; a
                // nonnegative one takes one to five.
                output.writeInt32(7, this.source);
            }
            this.unknownFields.writeTo(output);
        }

        /**
         * Example: latitude, longitude and text "abc" set give 9 + 9 + 5 = 23 bytes, the 5 being
         * one key byte, one length byte and three text bytes. The result is cached.
         */
        @Override
        public final int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size == -1) {
                size = 0;
                if ((this.presenceMask & 1) == 1) {
                    size = 0 + CodedOutputStream.computeDoubleSize(1, this.latitude);
                }
                if ((this.presenceMask & 2) == 2) {
                    size += CodedOutputStream.computeDoubleSize(2, this.longitude);
                }
                if ((this.presenceMask & 4) == 4) {
                    size += CodedOutputStream.computeDoubleSize(3, this.altitude);
                }
                if ((this.presenceMask & 8) == 8) {
                    size += CodedOutputStream.computeStringSize(4, this.text);
                }
                if ((this.presenceMask & 16) == 16) {
                    size += CodedOutputStream.computeDoubleSize(5, this.accuracy);
                }
                if ((this.presenceMask & 32) == 32) {
                    size += CodedOutputStream.computeBoolSize(6, this.isApproximate);
                }
                if ((this.presenceMask & 64) == 64) {
                    // A source of -1 counts 1 key byte plus 10 value bytes, 11 in all, matching
                    // what writeTo emits.
                    size += CodedOutputStream.computeInt32Size(7, this.source);
                }
                size += this.unknownFields.getSerializedSize();
                // Cached, so the message must not change after this.
                this.memoizedSerializedSize = size;
            }
            return size;
        }

        /**
         * Returns the immutable prototype, which has no bits set.
         */
        public static Location2 getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        static {
            // Makes the prototype immutable at class load.
            DEFAULT_INSTANCE.makeImmutable();
        }
    }

    /**
     * All fields are optional. Field numbers 1 to 6 match presence bits 1 to 32 in the same order.
     */
    public static final class CandidateHint extends ab<CandidateHint, CandidateHint.Builder> implements MessageLiteOrBuilder {
        /**
         * Immutable shared prototype for the Builder, ordinal 6 and the parser.
         */
        private static final CandidateHint DEFAULT_INSTANCE = new CandidateHint();
        /**
         * Built lazily on the first ordinal-7 call.
         */
        private static volatile Parser<CandidateHint> PARSER;
        /**
         * Bits 1 to 32 mark enabled, active, ratio, rank, scoreA and scoreB, in field order 1 to
         * 6.
         */
        private int presenceMask;
        /**
         * Two booleans for fields 1 and 2; both read false until set.
         */
        private boolean enabled;
        private boolean active;
        /**
         * ratio, scoreA and scoreB are fixed-64 doubles with no range checks; rank, between them,
         * is a varint int32.
         */
        private double ratio;
        private int rank;
        private double scoreA;
        private double scoreB;

        public static final class Builder extends ab.a<CandidateHint, Builder> implements MessageLiteOrBuilder {
            private Builder() {
                super(CandidateHint.DEFAULT_INSTANCE);
            }

            Builder(byte b) {
                this();
            }
        }

        /**
         * Private; ordinal 4 makes new instances.
         */
        private CandidateHint() {
        }

        /**
         * Same dispatch pattern as the other messages with only optional fields.
         */
        @Override
        protected final Object a(ab.g method, Object arg0, Object arg1) {
            CandidateHint other;
            boolean equals;
            switch (method.ordinal()) {
                // No required fields, so every instance, the empty default included, reports
                // valid.
                case 0:
                    return DEFAULT_INSTANCE;
                case 1:
                    // Each of the six fields goes through visitor.a with both presence flags, in
                    // field order.
                    ab.h visitor = (ab.h) arg0;
                    other = (CandidateHint) arg1;
                    int i = (this.presenceMask & 1) == 1 ? 1 : 0;
                    // equals holds a field value here, first enabled and then active, not a
                    // comparison result.
                    equals = this.enabled;
                    int i2 = (other.presenceMask & 1) == 1 ? 1 : 0;
                    this.enabled = visitor.a(i == 1, equals, i2 == 1, other.enabled);
                    i = (this.presenceMask & 2) == 2 ? 1 : 0;
                    equals = this.active;
                    i2 = (other.presenceMask & 2) == 2 ? 1 : 0;
                    this.active = visitor.a(i == 1, equals, i2 == 1, other.active);
                    i = (this.presenceMask & 4) == 4 ? 1 : 0;
                    double d = this.ratio;
                    i2 = (other.presenceMask & 4) == 4 ? 1 : 0;
                    this.ratio = visitor.a(i == 1, d, i2 == 1, other.ratio);
                    i = (this.presenceMask & 8) == 8 ? 1 : 0;
                    int i3 = this.rank;
                    i2 = (other.presenceMask & 8) == 8 ? 1 : 0;
                    this.rank = visitor.a(i == 1, i3, i2 == 1, other.rank);
                    i = (this.presenceMask & 16) == 16 ? 1 : 0;
                    d = this.scoreA;
                    i2 = (other.presenceMask & 16) == 16 ? 1 : 0;
                    this.scoreA = visitor.a(i == 1, d, i2 == 1, other.scoreA);
                    i = (this.presenceMask & 32) == 32 ? 1 : 0;
                    d = this.scoreB;
                    i2 = (other.presenceMask & 32) == 32 ? 1 : 0;
                    this.scoreB = visitor.a(i == 1, d, i2 == 1, other.scoreB);
                    // Other's six bits are added only for ab.f.a.
                    if (visitor == ab.f.a) {
                        this.presenceMask |= other.presenceMask;
                    }
                    return this;
                case 2:
                    // Known keys set a field and its bit; the last value for a repeated key wins.
                    CodedInputStream input = (CodedInputStream) arg0;
                    equals = false;
                    while (!equals) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    equals = true;
                                    break;
                                // Tag 8 is field 1 as a varint; readBool maps any nonzero value to
                                // true.
                                case 8:
                                    this.presenceMask |= 1;
                                    this.enabled = input.readBool();
                                    break;
                                // Tag 16 is (2 << 3) | 0, the active flag.
                                case 16:
                                    this.presenceMask |= 2;
                                    this.active = input.readBool();
                                    break;
                                // Tag 25 is field 3 with wire type 1, the 64-bit ratio.
                                case 25:
                                    this.presenceMask |= 4;
                                    this.ratio = input.readDouble();
                                    break;
                                // Tag 32 is (4 << 3) | 0, rank, read as a signed 32-bit value.
                                case 32:
                                    this.presenceMask |= 8;
                                    this.rank = input.readInt32();
                                    break;
                                // Tag 41 is field 5, scoreA, eight bytes.
                                case 41:
                                    this.presenceMask |= 16;
                                    this.scoreA = input.readDouble();
                                    break;
                                // Tag 49 is (6 << 3) | 1, scoreB.
                                case 49:
                                    this.presenceMask |= 32;
                                    this.scoreB = input.readDouble();
                                    break;
                                default:
                                    // Unmatched keys go to parseUnknownField; a false return stops
                                    // reading.
                                    if (!parseUnknownField(tag, input)) {
                                        equals = true;
                                        break;
                                    }
                                    break;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Attaches the partial message before wrapping.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e2) {
                            // Other I/O failures become InvalidProtocolBufferException first.
                            throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    // falls through
                case 6:
                    // Returns the default; parsed data is in this.
                    return DEFAULT_INSTANCE;
                case 3:
                    // No repeated fields to act on.
                    return null;
                case 4:
                    return new CandidateHint();
                case 5:
                    return new Builder();
                case 7:
                    // Double-checked lazy creation of the single parser.
                    if (PARSER == null) {
                        synchronized (CandidateHint.class) {
                            if (PARSER == null) {
                                PARSER = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    // Ordinals beyond 7 throw.
                    throw new UnsupportedOperationException();
            }
        }

        /**
         * Writes the set fields in order 1 to 6, then unknown fields.
         */
        @Override
        public final void writeTo(CodedOutputStream output) throws IOException {
            if ((this.presenceMask & 1) == 1) {
                output.writeBool(1, this.enabled);
            }
            if ((this.presenceMask & 2) == 2) {
                output.writeBool(2, this.active);
            }
            if ((this.presenceMask & 4) == 4) {
                output.writeDouble(3, this.ratio);
            }
            if ((this.presenceMask & 8) == 8) {
                // rank is written as int32, so a negative rank takes ten value bytes.
                output.writeInt32(4, this.rank);
            }
            if ((this.presenceMask & 16) == 16) {
                output.writeDouble(5, this.scoreA);
            }
            if ((this.presenceMask & 32) == 32) {
                output.writeDouble(6, this.scoreB);
            }
            this.unknownFields.writeTo(output);
        }

        /**
         * Example: all six bits set with rank 5 gives 2 + 2 + 9 + 2 + 9 + 9 = 33 bytes before
         * unknown fields. The total is cached once computed.
         */
        @Override
        public final int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size == -1) {
                size = 0;
                if ((this.presenceMask & 1) == 1) {
                    size = 0 + CodedOutputStream.computeBoolSize(1, this.enabled);
                }
                if ((this.presenceMask & 2) == 2) {
                    size += CodedOutputStream.computeBoolSize(2, this.active);
                }
                if ((this.presenceMask & 4) == 4) {
                    size += CodedOutputStream.computeDoubleSize(3, this.ratio);
                }
                if ((this.presenceMask & 8) == 8) {
                    size += CodedOutputStream.computeInt32Size(4, this.rank);
                }
                if ((this.presenceMask & 16) == 16) {
                    size += CodedOutputStream.computeDoubleSize(5, this.scoreA);
                }
                if ((this.presenceMask & 32) == 32) {
                    size += CodedOutputStream.computeDoubleSize(6, this.scoreB);
                }
                size += this.unknownFields.getSerializedSize();
                // Cached for later calls, so the fields must stay unchanged.
                this.memoizedSerializedSize = size;
            }
            return size;
        }

        /**
         * Returns the immutable prototype.
         */
        public static CandidateHint getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        static {
            // Makes the prototype immutable at class load.
            DEFAULT_INSTANCE.makeImmutable();
        }
    }

    /**
     * Twelve optional fields. Field numbers 1 to 12 match presence bits 1 to 2048 in the same
     * order; doubles use wire type 1 (tags 81 and 89), everything else a varint.
     */
    public static final class RankingOptions extends ab<RankingOptions, RankingOptions.Builder> implements MessageLiteOrBuilder {
        /**
         * Immutable shared prototype; FeatureMatch calls getParserForType on it to read field 31.
         */
        private static final RankingOptions DEFAULT_INSTANCE = new RankingOptions();
        /**
         * Built lazily by ordinal 7.
         */
        private static volatile Parser<RankingOptions> PARSER;
        /**
         * Twelve bits, 1 through 2048, one per field in field order; no bit from 4096 upward is
         * used.
         */
        private int presenceMask;
        private boolean isPrimary;
        private boolean isVisible;
        private boolean isBold;
        private boolean isItalic;
        private boolean isUnderlined;
        /**
         * level, colorIndex and styleIndex are int32 varints; a negative value costs ten bytes on
         * the wire.
         */
        private int level;
        private boolean isFlipped;
        private int colorIndex;
        private int styleIndex;
        /**
         * lowerBound and upperBound are read independently. Nothing here compares them, so any
         * pair is kept, lowerBound above upperBound included.
         */
        private double lowerBound;
        private double upperBound;
        private boolean isExtended;

        public static final class Builder extends ab.a<RankingOptions, Builder> implements MessageLiteOrBuilder {
            private Builder() {
                super(RankingOptions.DEFAULT_INSTANCE);
            }

            Builder(byte b) {
                this();
            }
        }

        /**
         * Private; ordinal 4 creates new instances.
         */
        private RankingOptions() {
        }

        /**
         * Same dispatch pattern as the other optional-only messages, across twelve fields.
         */
        @Override
        protected final Object a(ab.g method, Object arg0, Object arg1) {
            RankingOptions other;
            boolean equals;
            switch (method.ordinal()) {
                // No required fields, so ordinal 0 always reports valid.
                case 0:
                    return DEFAULT_INSTANCE;
                case 1:
                    // Each of the twelve fields goes through visitor.a with both presence flags,
                    // in field order.
                    ab.h visitor = (ab.h) arg0;
                    other = (RankingOptions) arg1;
                    int i = (this.presenceMask & 1) == 1 ? 1 : 0;
                    // equals carries the current boolean field's value at each step, not a
                    // comparison.
                    equals = this.isPrimary;
                    int i2 = (other.presenceMask & 1) == 1 ? 1 : 0;
                    this.isPrimary = visitor.a(i == 1, equals, i2 == 1, other.isPrimary);
                    i = (this.presenceMask & 2) == 2 ? 1 : 0;
                    equals = this.isVisible;
                    i2 = (other.presenceMask & 2) == 2 ? 1 : 0;
                    this.isVisible = visitor.a(i == 1, equals, i2 == 1, other.isVisible);
                    i = (this.presenceMask & 4) == 4 ? 1 : 0;
                    equals = this.isBold;
                    i2 = (other.presenceMask & 4) == 4 ? 1 : 0;
                    this.isBold = visitor.a(i == 1, equals, i2 == 1, other.isBold);
                    i = (this.presenceMask & 8) == 8 ? 1 : 0;
                    equals = this.isItalic;
                    i2 = (other.presenceMask & 8) == 8 ? 1 : 0;
                    this.isItalic = visitor.a(i == 1, equals, i2 == 1, other.isItalic);
                    i = (this.presenceMask & 16) == 16 ? 1 : 0;
                    equals = this.isUnderlined;
                    i2 = (other.presenceMask & 16) == 16 ? 1 : 0;
                    this.isUnderlined = visitor.a(i == 1, equals, i2 == 1, other.isUnderlined);
                    i = (this.presenceMask & 32) == 32 ? 1 : 0;
                    int i3 = this.level;
                    i2 = (other.presenceMask & 32) == 32 ? 1 : 0;
                    this.level = visitor.a(i == 1, i3, i2 == 1, other.level);
                    i = (this.presenceMask & 64) == 64 ? 1 : 0;
                    equals = this.isFlipped;
                    i2 = (other.presenceMask & 64) == 64 ? 1 : 0;
                    this.isFlipped = visitor.a(i == 1, equals, i2 == 1, other.isFlipped);
                    i = (this.presenceMask & 128) == 128 ? 1 : 0;
                    i3 = this.colorIndex;
                    i2 = (other.presenceMask & 128) == 128 ? 1 : 0;
                    this.colorIndex = visitor.a(i == 1, i3, i2 == 1, other.colorIndex);
                    i = (this.presenceMask & 256) == 256 ? 1 : 0;
                    i3 = this.styleIndex;
                    i2 = (other.presenceMask & 256) == 256 ? 1 : 0;
                    this.styleIndex = visitor.a(i == 1, i3, i2 == 1, other.styleIndex);
                    i = (this.presenceMask & 512) == 512 ? 1 : 0;
                    double d = this.lowerBound;
                    i2 = (other.presenceMask & 512) == 512 ? 1 : 0;
                    this.lowerBound = visitor.a(i == 1, d, i2 == 1, other.lowerBound);
                    i = (this.presenceMask & 1024) == 1024 ? 1 : 0;
                    d = this.upperBound;
                    i2 = (other.presenceMask & 1024) == 1024 ? 1 : 0;
                    this.upperBound = visitor.a(i == 1, d, i2 == 1, other.upperBound);
                    i = (this.presenceMask & 2048) == 2048 ? 1 : 0;
                    equals = this.isExtended;
                    i2 = (other.presenceMask & 2048) == 2048 ? 1 : 0;
                    this.isExtended = visitor.a(i == 1, equals, i2 == 1, other.isExtended);
                    // Other's bits are added only for ab.f.a; masks 3 and 2048, for example, give
                    // 2051.
                    if (visitor == ab.f.a) {
                        this.presenceMask |= other.presenceMask;
                    }
                    return this;
                case 2:
                    // Every key from 8 to 96 here is (field << 3) | wire type: varint fields end
                    // in 0 and the two doubles in 1.
                    CodedInputStream input = (CodedInputStream) arg0;
                    equals = false;
                    while (!equals) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    equals = true;
                                    break;
                                case 8:
                                    this.presenceMask |= 1;
                                    this.isPrimary = input.readBool();
                                    break;
                                case 16:
                                    this.presenceMask |= 2;
                                    this.isVisible = input.readBool();
                                    break;
                                case 24:
                                    this.presenceMask |= 4;
                                    this.isBold = input.readBool();
                                    break;
                                case 32:
                                    this.presenceMask |= 8;
                                    this.isItalic = input.readBool();
                                    break;
                                case 40:
                                    this.presenceMask |= 16;
                                    this.isUnderlined = input.readBool();
                                    break;
                                // Tag 48 is field 6, level, as a signed 32-bit varint.
                                case 48:
                                    this.presenceMask |= 32;
                                    this.level = input.readInt32();
                                    break;
                                case 56:
                                    this.presenceMask |= 64;
                                    this.isFlipped = input.readBool();
                                    break;
                                // Tag 64 is field 8, colorIndex; tag 72 below is field 9,
                                // styleIndex.
                                case 64:
                                    this.presenceMask |= 128;
                                    this.colorIndex = input.readInt32();
                                    break;
                                case 72:
                                    this.presenceMask |= 256;
                                    this.styleIndex = input.readInt32();
                                    break;
                                // Tag 81 is field 10 with wire type 1: (10 << 3) | 1.
                                case 81:
                                    this.presenceMask |= 512;
                                    this.lowerBound = input.readDouble();
                                    break;
                                // Tag 89 is (11 << 3) | 1, upperBound.
                                case 89:
                                    this.presenceMask |= 1024;
                                    this.upperBound = input.readDouble();
                                    break;
                                // Tag 96 is (12 << 3) | 0, isExtended, the last known field.
                                case 96:
                                    this.presenceMask |= 2048;
                                    this.isExtended = input.readBool();
                                    break;
                                default:
                                    // Other keys go to parseUnknownField; false ends the loop.
                                    if (!parseUnknownField(tag, input)) {
                                        equals = true;
                                        break;
                                    }
                                    break;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Attaches the partial message to the exception.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e2) {
                            // Converts other I/O failures to the same exception type.
                            throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    // falls through
                case 6:
                    // Returns the default; the data is in this.
                    return DEFAULT_INSTANCE;
                case 3:
                    // No repeated fields to act on.
                    return null;
                case 4:
                    return new RankingOptions();
                case 5:
                    return new Builder();
                case 7:
                    // Double-checked so only one parser is stored.
                    if (PARSER == null) {
                        synchronized (RankingOptions.class) {
                            if (PARSER == null) {
                                PARSER = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    // Ordinals beyond 7 throw.
                    throw new UnsupportedOperationException();
            }
        }

        /**
         * Writes each set field in order 1 to 12, then unknown fields. Every key fits in one byte
         * because no field number exceeds 15.
         */
        @Override
        public final void writeTo(CodedOutputStream output) throws IOException {
            if ((this.presenceMask & 1) == 1) {
                output.writeBool(1, this.isPrimary);
            }
            if ((this.presenceMask & 2) == 2) {
                output.writeBool(2, this.isVisible);
            }
            if ((this.presenceMask & 4) == 4) {
                output.writeBool(3, this.isBold);
            }
            if ((this.presenceMask & 8) == 8) {
                output.writeBool(4, this.isItalic);
            }
            if ((this.presenceMask & 16) == 16) {
                output.writeBool(5, this.isUnderlined);
            }
            if ((this.presenceMask & 32) == 32) {
                output.writeInt32(6, this.level);
            }
            if ((this.presenceMask & 64) == 64) {
                output.writeBool(7, this.isFlipped);
            }
            if ((this.presenceMask & 128) == 128) {
                output.writeInt32(8, this.colorIndex);
            }
            if ((this.presenceMask & 256) == 256) {
                output.writeInt32(9, this.styleIndex);
            }
            if ((this.presenceMask & 512) == 512) {
                output.writeDouble(10, this.lowerBound);
            }
            if ((this.presenceMask & 1024) == 1024) {
                output.writeDouble(11, this.upperBound);
            }
            if ((this.presenceMask & 2048) == 2048) {
                output.writeBool(12, this.isExtended);
            }
            this.unknownFields.writeTo(output);
        }

        /**
         * Example: all seven booleans set, level 1, colorIndex 2, styleIndex 3 and both bounds
         * give 7 × 2 + 3 × 2 + 2 × 9 = 38 bytes. The total is cached once computed.
         */
        @Override
        public final int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size == -1) {
                size = 0;
                if ((this.presenceMask & 1) == 1) {
                    size = 0 + CodedOutputStream.computeBoolSize(1, this.isPrimary);
                }
                if ((this.presenceMask & 2) == 2) {
                    size += CodedOutputStream.computeBoolSize(2, this.isVisible);
                }
                if ((this.presenceMask & 4) == 4) {
                    size += CodedOutputStream.computeBoolSize(3, this.isBold);
                }
                if ((this.presenceMask & 8) == 8) {
                    size += CodedOutputStream.computeBoolSize(4, this.isItalic);
                }
                if ((this.presenceMask & 16) == 16) {
                    size += CodedOutputStream.computeBoolSize(5, this.isUnderlined);
                }
                if ((this.presenceMask & 32) == 32) {
                    size += CodedOutputStream.computeInt32Size(6, this.level);
                }
                if ((this.presenceMask & 64) == 64) {
                    size += CodedOutputStream.computeBoolSize(7, this.isFlipped);
                }
                if ((this.presenceMask & 128) == 128) {
                    size += CodedOutputStream.computeInt32Size(8, this.colorIndex);
                }
                if ((this.presenceMask & 256) == 256) {
                    size += CodedOutputStream.computeInt32Size(9, this.styleIndex);
                }
                if ((this.presenceMask & 512) == 512) {
                    size += CodedOutputStream.computeDoubleSize(10, this.lowerBound);
                }
                if ((this.presenceMask & 1024) == 1024) {
                    size += CodedOutputStream.computeDoubleSize(11, this.upperBound);
                }
                if ((this.presenceMask & 2048) == 2048) {
                    size += CodedOutputStream.computeBoolSize(12, this.isExtended);
                }
                size += this.unknownFields.getSerializedSize();
                // Cached, so the message must not change afterwards.
                this.memoizedSerializedSize = size;
            }
            return size;
        }

        /**
         * Returns the immutable prototype.
         */
        public static RankingOptions getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        static {
            // Makes the prototype immutable at class load.
            DEFAULT_INSTANCE.makeImmutable();
        }
    }

    /**
     * Large optional message. Presence of scalar and nested fields is spread over two masks,
     * presenceMask and presenceMaskExtra, and the bit numbers do not follow field numbers.
     * Repeated fields have no presence bit; an empty list means absent. Any change must keep the
     * bit used in parsing, merging, a(t) and b() the same.
     */
    public static final class FeatureMatch extends ab<FeatureMatch, FeatureMatch.Builder> implements MessageLiteOrBuilder {
        /**
         * Immutable shared prototype. Ordinal 0 returns it to mean valid, ordinal 6 returns it,
         * and the Builder and parser start from it.
         */
        private static final FeatureMatch DEFAULT_INSTANCE = new FeatureMatch();
        /**
         * Built lazily by ordinal 7.
         */
        private static volatile Parser<FeatureMatch> PARSER;
        /**
         * Starts at -1 on every new instance, parsed ones included, so the alternates loop and the
         * routeInfo test run again the first time validity is asked for.
         */
        private byte memoizedIsInitialized = -1;
        /**
         * Bits from lowest: confidence, precision, recall, overlapRatio, coverage, density,
         * spread, offset, margin, bias, weight, scale, decay, threshold, gamma, bounds (32768),
         * tolerance, minArea, maxArea, limit, rankBias, isExact, isPartial, isCached, sourceRank,
         * provenance, sequence, rawScore, fuzziness, revision, version, and flags in bit 31. All
         * 32 bits are in use.
         */
        private int presenceMask;
        /**
         * minArea, maxArea, limit and rankBias are doubles sent with wire type 1, eight value
         * bytes each.
         */
        private double minArea;
        private double maxArea;
        private double limit;
        private double rankBias;
        private boolean isExact;
        private boolean isPartial;
        private boolean isCached;
        private boolean sourceRank;
        private boolean provenance;
        private boolean sequence;
        /**
         * rawScore and fuzziness are 32-bit floats, read and written with wire type 5, four value
         * bytes each.
         */
        private float rawScore;
        private float fuzziness;
        private boolean revision;
        private boolean version;
        private boolean flags;
        private boolean isLinked;
        private boolean isNormalized;
        private int maxDepth;
        private double priority;
        private double ratio;
        private boolean hint;
        private int relationType;
        private float confidenceFloor;
        private int rankOffset;
        private int rankLevel;
        /**
         * timestamp, startTime, endTime and quota are 64-bit values read with readInt64; their
         * size is counted with computeUInt64Size, which gives the same byte count for the same
         * bits.
         */
        private long timestamp;
        private float floatBias;
        private long startTime;
        private long endTime;
        /**
         * category and sizeRank are read and written as unsigned 32-bit values, so a negative int
         * here costs five value bytes, not ten.
         */
        private int category;
        private boolean isValid;
        private long quota;
        private int sizeRank;
        private float aspect;
        private float padding;
        /**
         * Null until field 61 is read. writeTo and getSerializedSize substitute Record2's default
         * instance when its bit is set and the reference is null.
         */
        private Record2 addressDetails;
        /**
         * Null until field 63 is read. When bit 4194304 of presenceMaskExtra is set, ordinal 0
         * tests it, and a failing result makes the whole FeatureMatch invalid.
         */
        private Copyright routeInfo;
        private boolean isSeen;
        private float angle;
        private float heading;
        private boolean isTrusted;
        private boolean isSponsored;
        private float ranking;
        /**
         * Null until field 73 is read; a second occurrence is combined with the first through
         * toBuilder and mergeFrom.
         */
        private NameGroup localeInfo;
        /**
         * Bits 1 to 512 mark isLinked, isNormalized, maxDepth, priority, ratio, hint,
         * relationType, confidenceFloor, rankOffset and rankLevel. From 1024 up they mark the
         * fields that have has* helpers, while 2097152, 4194304 and 536870912 mark addressDetails,
         * routeInfo and localeInfo, which have none.
         */
        private int presenceMaskExtra;
        private double confidence;
        private double precision;
        private double recall;
        private double overlapRatio;
        private double coverage;
        private double density;
        private double spread;
        private double offset;
        private double margin;
        private double bias;
        private double weight;
        private double scale;
        private double decay;
        private double threshold;
        private double gamma;
        /**
         * Nested field 31; its bit, 32768, sits in presenceMask, the only nested message tracked
         * in the first mask.
         */
        private RankingOptions bounds;
        /**
         * Field 34, presence bit 65536.
         */
        private double tolerance;
        /**
         * Repeated fields start as the shared empty lists from D() and A(), and are replaced by a
         * mutable copy before the first append.
         */
        private am<Viewport> viewports = D();
        /**
         * Each list only grows during parsing, one element per occurrence of its key, and an empty
         * list writes nothing.
         */
        private am<Location2> locations = D();
        private am<CandidateHint> hints = D();
        private am<DeprecatedPenalty> alternates = D();
        private am<MatchPenalty> matchPenalties = D();
        /**
         * ids, codes and tags are int lists filled from fields 67, 45 and 30; each accepts both
         * one value per key and packed runs.
         */
        private aj ids = A();
        private aj codes = A();
        private am<Extension> extras = D();
        /**
         * Field 38, empty until read; bit 1024 of presenceMaskExtra tells an empty read value from
         * an unset one.
         */
        private String label = "";
        private aj tags = A();

        /**
         * Numbers are 0, 1, 2, 3 and 17; declaration order differs from numeric order, so
         * ordinal() must not be used as the wire value.
         */
        public enum SpatialRelation implements Internal.EnumLite {
            UNKNOWN(0),
            OVERLAPS(1),
            CONTAINS(17),
            NEAR(2),
            NEAR_POLYGON(3);

            private final int value;
            private static final Internal.EnumLiteMap<SpatialRelation> internalValueMap = new SpatialRelationMap();

            /**
             * Example: forNumber(17) gives CONTAINS and forNumber(4) gives null; a gap value such
             * as 4 is then kept among the unknown fields during parsing.
             */
            public static SpatialRelation forNumber(int value) {
                switch (value) {
                    case 0:
                        return UNKNOWN;
                    case 1:
                        return OVERLAPS;
                    case 2:
                        return NEAR;
                    case 3:
                        return NEAR_POLYGON;
                    case 17:
                        return CONTAINS;
                    default:
                        return null;
                }
            }

            /**
             * CONTAINS has ordinal 2 but number 17, so writing ordinal() instead of this would
             * change its wire value.
             */
            @Override
            public final int getNumber() {
                return this.value;
            }

            /**
             * Stores the declared number.
             */
            SpatialRelation(int value) {
                this.value = value;
            }
        }

        /**
         * Constructors only; builder behaviour is inherited, starting from DEFAULT_INSTANCE.
         */
        public static final class Builder extends com.google.protobuf.ab.a<FeatureMatch, Builder> implements MessageLiteOrBuilder {
            private Builder() {
                super(FeatureMatch.DEFAULT_INSTANCE);
            }

            /**
             * Ignores its byte, which only separates this signature from the private
             * constructor's.
             */
            Builder(byte b) {
                this();
            }
        }

        /**
         * Private; ordinal 4 creates new instances.
         */
        private FeatureMatch() {
        }

        /**
         * Dispatch as in the smaller messages, with two extra duties: ordinal 0 also checks nested
         * parts, and ordinal 3 acts on all nine repeated lists.
         */
        @Override
        protected final Object a(ab.g method, Object arg0, Object arg1) {
            // equals serves in turn as a held field value while merging and as the stop flag of
            // the parse loop.
            boolean equals;
            switch (method.ordinal()) {
                // Validity result: DEFAULT_INSTANCE stands for valid and null for invalid. Callers
                // test for non-null, not for a Boolean.
                case 0: {
                    byte isInitialized = this.memoizedIsInitialized;
                    if (isInitialized == 1) {
                        return DEFAULT_INSTANCE;
                    }
                    if (isInitialized == 0) {
                        return null;
                    }
                    // Validity is memoized only when the caller passes true. The byte holds -1 for
                    // not yet known, 0 for invalid and 1 for valid, so later calls return at once.
                    boolean shouldMemoize = (Boolean) arg0;
                    // Every DeprecatedPenalty in alternates must itself be valid, because that
                    // type requires both of its fields. One invalid element makes the whole
                    // message invalid, while an empty list passes.
                    for (int i4 = 0; i4 < this.alternates.size(); i4++) {
                        if (!this.alternates.get(i4).isInitialized()) {
                            if (shouldMemoize) {
                                this.memoizedIsInitialized = 0;
                            }
                            return null;
                        }
                    }
                    if ((this.presenceMaskExtra & 4194304) == 4194304
                            && !(this.routeInfo == null ? Copyright.getDefaultInstance() : this.routeInfo).y()) {
                        if (shouldMemoize) {
                            this.memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                    // Reached only when every alternates element passed and routeInfo, if present,
                    // passed; an empty message with no bits set is valid.
                    if (shouldMemoize) {
                        this.memoizedIsInitialized = 1;
                    }
                    return DEFAULT_INSTANCE;
                }
                case 1:
                    // Visits fields in an order that is neither field order nor bit order:
                    // first-mask doubles, with lists and bounds mixed in, then the rest of the
                    // first mask, then the second. Every value still ends up in its own field.
                    ab.h visitor = (ab.h) arg0;
                    FeatureMatch other = (FeatureMatch) arg1;
                    // Example: this and other both have confidence (bit 1); visitor.a receives
                    // true, this value, true and other's value, and its result replaces
                    // confidence.
                    int i = (this.presenceMask & 1) == 1 ? 1 : 0;
                    double d = this.confidence;
                    int i2 = (other.presenceMask & 1) == 1 ? 1 : 0;
                    this.confidence = visitor.a(i == 1, d, i2 == 1, other.confidence);
                    i = (this.presenceMask & 2) == 2 ? 1 : 0;
                    d = this.precision;
                    i2 = (other.presenceMask & 2) == 2 ? 1 : 0;
                    this.precision = visitor.a(i == 1, d, i2 == 1, other.precision);
                    i = (this.presenceMask & 4) == 4 ? 1 : 0;
                    d = this.recall;
                    i2 = (other.presenceMask & 4) == 4 ? 1 : 0;
                    this.recall = visitor.a(i == 1, d, i2 == 1, other.recall);
                    i = (this.presenceMask & 8) == 8 ? 1 : 0;
                    d = this.overlapRatio;
                    i2 = (other.presenceMask & 8) == 8 ? 1 : 0;
                    this.overlapRatio = visitor.a(i == 1, d, i2 == 1, other.overlapRatio);
                    i = (this.presenceMask & 16) == 16 ? 1 : 0;
                    d = this.coverage;
                    i2 = (other.presenceMask & 16) == 16 ? 1 : 0;
                    this.coverage = visitor.a(i == 1, d, i2 == 1, other.coverage);
                    i = (this.presenceMask & 32) == 32 ? 1 : 0;
                    d = this.density;
                    i2 = (other.presenceMask & 32) == 32 ? 1 : 0;
                    this.density = visitor.a(i == 1, d, i2 == 1, other.density);
                    i = (this.presenceMask & 64) == 64 ? 1 : 0;
                    d = this.spread;
                    i2 = (other.presenceMask & 64) == 64 ? 1 : 0;
                    this.spread = visitor.a(i == 1, d, i2 == 1, other.spread);
                    i = (this.presenceMask & 128) == 128 ? 1 : 0;
                    d = this.offset;
                    i2 = (other.presenceMask & 128) == 128 ? 1 : 0;
                    this.offset = visitor.a(i == 1, d, i2 == 1, other.offset);
                    i = (this.presenceMask & 256) == 256 ? 1 : 0;
                    d = this.margin;
                    i2 = (other.presenceMask & 256) == 256 ? 1 : 0;
                    this.margin = visitor.a(i == 1, d, i2 == 1, other.margin);
                    i = (this.presenceMask & 512) == 512 ? 1 : 0;
                    d = this.bias;
                    i2 = (other.presenceMask & 512) == 512 ? 1 : 0;
                    this.bias = visitor.a(i == 1, d, i2 == 1, other.bias);
                    i = (this.presenceMask & 1024) == 1024 ? 1 : 0;
                    d = this.weight;
                    i2 = (other.presenceMask & 1024) == 1024 ? 1 : 0;
                    this.weight = visitor.a(i == 1, d, i2 == 1, other.weight);
                    i = (this.presenceMask & 2048) == 2048 ? 1 : 0;
                    d = this.scale;
                    i2 = (other.presenceMask & 2048) == 2048 ? 1 : 0;
                    this.scale = visitor.a(i == 1, d, i2 == 1, other.scale);
                    i = (this.presenceMask & 4096) == 4096 ? 1 : 0;
                    d = this.decay;
                    i2 = (other.presenceMask & 4096) == 4096 ? 1 : 0;
                    this.decay = visitor.a(i == 1, d, i2 == 1, other.decay);
                    i = (this.presenceMask & 8192) == 8192 ? 1 : 0;
                    d = this.threshold;
                    i2 = (other.presenceMask & 8192) == 8192 ? 1 : 0;
                    this.threshold = visitor.a(i == 1, d, i2 == 1, other.threshold);
                    i = (this.presenceMask & 16384) == 16384 ? 1 : 0;
                    d = this.gamma;
                    i2 = (other.presenceMask & 16384) == 16384 ? 1 : 0;
                    this.gamma = visitor.a(i == 1, d, i2 == 1, other.gamma);
                    // Repeated and nested fields are merged by the visitor without presence flags;
                    // their state is the list contents or the reference itself.
                    this.viewports = visitor.a(this.viewports, other.viewports);
                    this.locations = visitor.a(this.locations, other.locations);
                    // bounds is handed over as a reference; its bit 32768 reaches this mask only
                    // in the ab.f.a branch below.
                    this.bounds = visitor.a(this.bounds, other.bounds);
                    i = (this.presenceMask & 65536) == 65536 ? 1 : 0;
                    d = this.tolerance;
                    i2 = (other.presenceMask & 65536) == 65536 ? 1 : 0;
                    this.tolerance = visitor.a(i == 1, d, i2 == 1, other.tolerance);
                    this.hints = visitor.a(this.hints, other.hints);
                    i = (this.presenceMask & 131072) == 131072 ? 1 : 0;
                    d = this.minArea;
                    i2 = (other.presenceMask & 131072) == 131072 ? 1 : 0;
                    this.minArea = visitor.a(i == 1, d, i2 == 1, other.minArea);
                    i = (this.presenceMask & 262144) == 262144 ? 1 : 0;
                    d = this.maxArea;
                    i2 = (other.presenceMask & 262144) == 262144 ? 1 : 0;
                    this.maxArea = visitor.a(i == 1, d, i2 == 1, other.maxArea);
                    i = (this.presenceMask & 524288) == 524288 ? 1 : 0;
                    d = this.limit;
                    i2 = (other.presenceMask & 524288) == 524288 ? 1 : 0;
                    this.limit = visitor.a(i == 1, d, i2 == 1, other.limit);
                    // alternates and matchPenalties go to visitor.a as whole lists; how elements
                    // combine is decided by the visitor.
                    this.alternates = visitor.a(this.alternates, other.alternates);
                    this.matchPenalties = visitor.a(this.matchPenalties, other.matchPenalties);
                    i = (this.presenceMask & 1048576) == 1048576 ? 1 : 0;
                    d = this.rankBias;
                    i2 = (other.presenceMask & 1048576) == 1048576 ? 1 : 0;
                    this.rankBias = visitor.a(i == 1, d, i2 == 1, other.rankBias);
                    i = (this.presenceMask & 2097152) == 2097152 ? 1 : 0;
                    equals = this.isExact;
                    i2 = (other.presenceMask & 2097152) == 2097152 ? 1 : 0;
                    this.isExact = visitor.a(i == 1, equals, i2 == 1, other.isExact);
                    i = (this.presenceMask & 4194304) == 4194304 ? 1 : 0;
                    equals = this.isPartial;
                    i2 = (other.presenceMask & 4194304) == 4194304 ? 1 : 0;
                    this.isPartial = visitor.a(i == 1, equals, i2 == 1, other.isPartial);
                    i = (this.presenceMask & 8388608) == 8388608 ? 1 : 0;
                    equals = this.isCached;
                    i2 = (other.presenceMask & 8388608) == 8388608 ? 1 : 0;
                    this.isCached = visitor.a(i == 1, equals, i2 == 1, other.isCached);
                    i = (this.presenceMask & 16777216) == 16777216 ? 1 : 0;
                    equals = this.sourceRank;
                    i2 = (other.presenceMask & 16777216) == 16777216 ? 1 : 0;
                    this.sourceRank = visitor.a(i == 1, equals, i2 == 1, other.sourceRank);
                    i = (this.presenceMask & 33554432) == 33554432 ? 1 : 0;
                    equals = this.provenance;
                    i2 = (other.presenceMask & 33554432) == 33554432 ? 1 : 0;
                    this.provenance = visitor.a(i == 1, equals, i2 == 1, other.provenance);
                    i = (this.presenceMask & 67108864) == 67108864 ? 1 : 0;
                    equals = this.sequence;
                    i2 = (other.presenceMask & 67108864) == 67108864 ? 1 : 0;
                    this.sequence = visitor.a(i == 1, equals, i2 == 1, other.sequence);
                    i = (this.presenceMask & 134217728) == 134217728 ? 1 : 0;
                    float f = this.rawScore;
                    i2 = (other.presenceMask & 134217728) == 134217728 ? 1 : 0;
                    this.rawScore = visitor.a(i == 1, f, i2 == 1, other.rawScore);
                    i = (this.presenceMask & 268435456) == 268435456 ? 1 : 0;
                    f = this.fuzziness;
                    i2 = (other.presenceMask & 268435456) == 268435456 ? 1 : 0;
                    this.fuzziness = visitor.a(i == 1, f, i2 == 1, other.fuzziness);
                    i = (this.presenceMask & 536870912) == 536870912 ? 1 : 0;
                    equals = this.revision;
                    i2 = (other.presenceMask & 536870912) == 536870912 ? 1 : 0;
                    this.revision = visitor.a(i == 1, equals, i2 == 1, other.revision);
                    i = (this.presenceMask & 1073741824) == 1073741824 ? 1 : 0;
                    equals = this.version;
                    i2 = (other.presenceMask & 1073741824) == 1073741824 ? 1 : 0;
                    this.version = visitor.a(i == 1, equals, i2 == 1, other.version);
                    // Integer.MIN_VALUE is bit 31, the highest bit of presenceMask. It holds flags
                    // (field 22). Further presence bits must go into presenceMaskExtra.
                    i = (this.presenceMask & Integer.MIN_VALUE) == Integer.MIN_VALUE ? 1 : 0;
                    equals = this.flags;
                    i2 = (other.presenceMask & Integer.MIN_VALUE) == Integer.MIN_VALUE ? 1 : 0;
                    this.flags = visitor.a(i == 1, equals, i2 == 1, other.flags);
                    // From here the flags come from presenceMaskExtra, starting with bit 1 for
                    // isLinked.
                    i = (this.presenceMaskExtra & 1) == 1 ? 1 : 0;
                    equals = this.isLinked;
                    i2 = (other.presenceMaskExtra & 1) == 1 ? 1 : 0;
                    this.isLinked = visitor.a(i == 1, equals, i2 == 1, other.isLinked);
                    i = (this.presenceMaskExtra & 2) == 2 ? 1 : 0;
                    equals = this.isNormalized;
                    i2 = (other.presenceMaskExtra & 2) == 2 ? 1 : 0;
                    this.isNormalized = visitor.a(i == 1, equals, i2 == 1, other.isNormalized);
                    i = (this.presenceMaskExtra & 4) == 4 ? 1 : 0;
                    int i3 = this.maxDepth;
                    i2 = (other.presenceMaskExtra & 4) == 4 ? 1 : 0;
                    this.maxDepth = visitor.a(i == 1, i3, i2 == 1, other.maxDepth);
                    i = (this.presenceMaskExtra & 8) == 8 ? 1 : 0;
                    d = this.priority;
                    i2 = (other.presenceMaskExtra & 8) == 8 ? 1 : 0;
                    this.priority = visitor.a(i == 1, d, i2 == 1, other.priority);
                    i = (this.presenceMaskExtra & 16) == 16 ? 1 : 0;
                    d = this.ratio;
                    i2 = (other.presenceMaskExtra & 16) == 16 ? 1 : 0;
                    this.ratio = visitor.a(i == 1, d, i2 == 1, other.ratio);
                    i = (this.presenceMaskExtra & 32) == 32 ? 1 : 0;
                    equals = this.hint;
                    i2 = (other.presenceMaskExtra & 32) == 32 ? 1 : 0;
                    this.hint = visitor.a(i == 1, equals, i2 == 1, other.hint);
                    i = (this.presenceMaskExtra & 64) == 64 ? 1 : 0;
                    i3 = this.relationType;
                    i2 = (other.presenceMaskExtra & 64) == 64 ? 1 : 0;
                    this.relationType = visitor.a(i == 1, i3, i2 == 1, other.relationType);
                    i = (this.presenceMaskExtra & 128) == 128 ? 1 : 0;
                    float f2 = this.confidenceFloor;
                    i2 = (other.presenceMaskExtra & 128) == 128 ? 1 : 0;
                    this.confidenceFloor = visitor.a(i == 1, f2, i2 == 1, other.confidenceFloor);
                    i = (this.presenceMaskExtra & 256) == 256 ? 1 : 0;
                    i3 = this.rankOffset;
                    i2 = (other.presenceMaskExtra & 256) == 256 ? 1 : 0;
                    this.rankOffset = visitor.a(i == 1, i3, i2 == 1, other.rankOffset);
                    // ids and codes are int lists handed to visitor.a whole, with no presence
                    // flags.
                    this.ids = visitor.a(this.ids, other.ids);
                    this.codes = visitor.a(this.codes, other.codes);
                    i = (this.presenceMaskExtra & 512) == 512 ? 1 : 0;
                    i3 = this.rankLevel;
                    i2 = (other.presenceMaskExtra & 512) == 512 ? 1 : 0;
                    this.rankLevel = visitor.a(i == 1, i3, i2 == 1, other.rankLevel);
                    this.extras = visitor.a(this.extras, other.extras);
                    i = (this.presenceMaskExtra & 1024) == 1024 ? 1 : 0;
                    String str = this.label;
                    // From label onward, presence is read through the has* helpers, which test
                    // presenceMaskExtra bits just as the inline tests above do.
                    equals = other.hasLabel();
                    this.label = visitor.a(i == 1, str, equals, other.label);
                    this.tags = visitor.a(this.tags, other.tags);
                    // Each has* helper is called once for this and once for other, so both sides
                    // are judged by presenceMaskExtra.
                    i = hasTimestamp() ? 1 : 0;
                    long j = this.timestamp;
                    i2 = other.hasTimestamp() ? 1 : 0;
                    this.timestamp = visitor.a(i == 1, j, i2 == 1, other.timestamp);
                    i = hasFloatBias() ? 1 : 0;
                    float f3 = this.floatBias;
                    i2 = other.hasFloatBias() ? 1 : 0;
                    this.floatBias = visitor.a(i == 1, f3, i2 == 1, other.floatBias);
                    i = hasStartTime() ? 1 : 0;
                    j = this.startTime;
                    i2 = other.hasStartTime() ? 1 : 0;
                    this.startTime = visitor.a(i == 1, j, i2 == 1, other.startTime);
                    i = hasEndTime() ? 1 : 0;
                    j = this.endTime;
                    i2 = other.hasEndTime() ? 1 : 0;
                    this.endTime = visitor.a(i == 1, j, i2 == 1, other.endTime);
                    i = hasCategory() ? 1 : 0;
                    i3 = this.category;
                    i2 = other.hasCategory() ? 1 : 0;
                    this.category = visitor.a(i == 1, i3, i2 == 1, other.category);
                    i = hasValid() ? 1 : 0;
                    equals = this.isValid;
                    i2 = other.hasValid() ? 1 : 0;
                    this.isValid = visitor.a(i == 1, equals, i2 == 1, other.isValid);
                    i = hasQuota() ? 1 : 0;
                    j = this.quota;
                    i2 = other.hasQuota() ? 1 : 0;
                    this.quota = visitor.a(i == 1, j, i2 == 1, other.quota);
                    i = hasSizeRank() ? 1 : 0;
                    i3 = this.sizeRank;
                    i2 = other.hasSizeRank() ? 1 : 0;
                    this.sizeRank = visitor.a(i == 1, i3, i2 == 1, other.sizeRank);
                    i = hasAspect() ? 1 : 0;
                    f = this.aspect;
                    i2 = other.hasAspect() ? 1 : 0;
                    this.aspect = visitor.a(i == 1, f, i2 == 1, other.aspect);
                    i = hasPadding() ? 1 : 0;
                    f = this.padding;
                    i2 = other.hasPadding() ? 1 : 0;
                    this.padding = visitor.a(i == 1, f, i2 == 1, other.padding);
                    // The three nested message fields are passed as references with no flags;
                    // their bits 2097152, 4194304 and 536870912 are merged only by the ab.f.a
                    // branch.
                    this.addressDetails = visitor.a(this.addressDetails, other.addressDetails);
                    this.routeInfo = visitor.a(this.routeInfo, other.routeInfo);
                    i = hasSeen() ? 1 : 0;
                    equals = this.isSeen;
                    i2 = other.hasSeen() ? 1 : 0;
                    this.isSeen = visitor.a(i == 1, equals, i2 == 1, other.isSeen);
                    i = hasAngle() ? 1 : 0;
                    f = this.angle;
                    i2 = other.hasAngle() ? 1 : 0;
                    this.angle = visitor.a(i == 1, f, i2 == 1, other.angle);
                    i = hasHeading() ? 1 : 0;
                    f = this.heading;
                    i2 = other.hasHeading() ? 1 : 0;
                    this.heading = visitor.a(i == 1, f, i2 == 1, other.heading);
                    i = hasTrusted() ? 1 : 0;
                    equals = this.isTrusted;
                    i2 = other.hasTrusted() ? 1 : 0;
                    this.isTrusted = visitor.a(i == 1, equals, i2 == 1, other.isTrusted);
                    i = hasSponsored() ? 1 : 0;
                    equals = this.isSponsored;
                    i2 = other.hasSponsored() ? 1 : 0;
                    this.isSponsored = visitor.a(i == 1, equals, i2 == 1, other.isSponsored);
                    i = hasRanking() ? 1 : 0;
                    f = this.ranking;
                    i2 = other.hasRanking() ? 1 : 0;
                    this.ranking = visitor.a(i == 1, f, i2 == 1, other.ranking);
                    this.localeInfo = visitor.a(this.localeInfo, other.localeInfo);
                    // Both masks are combined for this visitor only. Leaving out either one would
                    // lose the presence of fields merged in from other.
                    if (visitor == ab.f.a) {
                        this.presenceMask |= other.presenceMask;
                        this.presenceMaskExtra |= other.presenceMaskExtra;
                    }
                    return this;
                case 2:
                    // Parsing fills this instance in place; keys may arrive in any order, and each
                    // maps to its field through the switch.
                    CodedInputStream input = (CodedInputStream) arg0;
                    // The extension registry is passed down whenever a nested message is read.
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    equals = false;
                    while (!equals) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    equals = true;
                                    break;
                                // Tag 9 is field 1, weight, but its presence bit is 1024.
                                // Throughout this switch the bit is looked up per field, never
                                // worked out from the field number.
                                case 9:
                                    this.presenceMask |= 1024;
                                    this.weight = input.readDouble();
                                    break;
                                // Tag 17 is field 2, decay, stored under bit 4096.
                                case 17:
                                    this.presenceMask |= 4096;
                                    this.decay = input.readDouble();
                                    break;
                                // Tag 25 is field 3, gamma, bit 16384.
                                case 25:
                                    this.presenceMask |= 16384;
                                    this.gamma = input.readDouble();
                                    break;
                                // Tag 33 is field 4, maxArea, bit 262144; tag 41 below is field 5,
                                // limit, bit 524288.
                                case 33:
                                    this.presenceMask |= 262144;
                                    this.maxArea = input.readDouble();
                                    break;
                                case 41:
                                    this.presenceMask |= 524288;
                                    this.limit = input.readDouble();
                                    break;
                                // Tag 50 is field 6 with wire type 2. Each occurrence appends one
                                // DeprecatedPenalty, so duplicates are kept in order, never
                                // merged.
                                case 50:
                                    // The list is copied into a mutable one only when it is not
                                    // already mutable. The default from D() is shared between
                                    // instances and must not be appended to in place.
                                    if (!this.alternates.a()) {
                                        this.alternates = ab.a(this.alternates);
                                    }
                                    // Each element is read with DeprecatedPenalty's own parser.
                                    // Nothing in this branch checks the element's required fields;
                                    // ordinal 0's alternates loop does that later.
                                    this.alternates.add(input.readMessage(DeprecatedPenalty.getDefaultInstance().getParserForType(), extensionRegistry));
                                    break;
                                // Tag 57 is (7 << 3) | 1, rankBias.
                                case 57:
                                    this.presenceMask |= 1048576;
                                    this.rankBias = input.readDouble();
                                    break;
                                // Tags 64 and 72 are fields 8 and 9, isExact and isPartial, as
                                // varints.
                                case 64:
                                    this.presenceMask |= 2097152;
                                    this.isExact = input.readBool();
                                    break;
                                case 72:
                                    this.presenceMask |= 4194304;
                                    this.isPartial = input.readBool();
                                    break;
                                // Tag 80 is field 10, sequence, whose bit is 67108864 rather than
                                // a low bit.
                                case 80:
                                    this.presenceMask |= 67108864;
                                    this.sequence = input.readBool();
                                    break;
                                // Tag 93 is field 11 with wire type 5 (fixed 32 bits) for the
                                // float rawScore: (11 << 3) | 5.
                                case 93:
                                    this.presenceMask |= 134217728;
                                    this.rawScore = input.readFloat();
                                    break;
                                // Tags 97, 105, 113 and 121 are fields 12 to 15, doubles stored
                                // under bits 1, 2, 4 and 16.
                                case 97:
                                    this.presenceMask |= 1;
                                    this.confidence = input.readDouble();
                                    break;
                                case 105:
                                    this.presenceMask |= 2;
                                    this.precision = input.readDouble();
                                    break;
                                case 113:
                                    this.presenceMask |= 4;
                                    this.recall = input.readDouble();
                                    break;
                                case 121:
                                    this.presenceMask |= 16;
                                    this.coverage = input.readDouble();
                                    break;
                                // Tag 129 is field 16 with wire type 1. Keys from field 16 upward
                                // need two-byte varints.
                                case 129:
                                    this.presenceMask |= 512;
                                    this.bias = input.readDouble();
                                    break;
                                // Tag 136 is (17 << 3) | 0, hint; its bit lives in
                                // presenceMaskExtra, not presenceMask.
                                case 136:
                                    this.presenceMaskExtra |= 32;
                                    this.hint = input.readBool();
                                    break;
                                // Tags 145 and 153 are fields 18 and 19, offset and margin, bits
                                // 128 and 256.
                                case 145:
                                    this.presenceMask |= 128;
                                    this.offset = input.readDouble();
                                    break;
                                case 153:
                                    this.presenceMask |= 256;
                                    this.margin = input.readDouble();
                                    break;
                                // Tag 160 is field 20, provenance.
                                case 160:
                                    this.presenceMask |= 33554432;
                                    this.provenance = input.readBool();
                                    break;
                                // Tag 170 is (21 << 3) | 2; each occurrence adds one Viewport read
                                // with that type's parser.
                                case 170:
                                    if (!this.viewports.a()) {
                                        this.viewports = ab.a(this.viewports);
                                    }
                                    this.viewports.add(input.readMessage(Viewport.getDefaultInstance().getParserForType(), extensionRegistry));
                                    break;
                                // Tag 176 is field 22, flags, which takes the top bit,
                                // Integer.MIN_VALUE.
                                case 176:
                                    this.presenceMask |= Integer.MIN_VALUE;
                                    this.flags = input.readBool();
                                    break;
                                // Tag 184 is field 23, isLinked, bit 1 of presenceMaskExtra.
                                case 184:
                                    this.presenceMaskExtra |= 1;
                                    this.isLinked = input.readBool();
                                    break;
                                // Tag 192 is field 24, relationType. A number that SpatialRelation
                                // does not list is passed to super.a with field number 24 and is
                                // not stored in relationType. Its presence bit stays clear, so it
                                // is not written back under field 24 by a(t).
                                case 192:
                                    tag = input.readEnum();
                                    // SpatialRelation numbers are not contiguous: 0 to 3 plus 17.
                                    // A value such as 4 is therefore treated as unknown here.
                                    if (SpatialRelation.forNumber(tag) == null) {
                                        super.mergeVarintField(24, tag);
                                        break;
                                    }
                                    this.presenceMaskExtra |= 64;
                                    this.relationType = tag;
                                    break;
                                // Tag 205 is (25 << 3) | 5, confidenceFloor: four bytes read as a
                                // float.
                                case 205:
                                    this.presenceMaskExtra |= 128;
                                    this.confidenceFloor = input.readFloat();
                                    break;
                                // Tag 208 is field 26, rankOffset, a signed 32-bit varint.
                                case 208:
                                    this.presenceMaskExtra |= 256;
                                    this.rankOffset = input.readInt32();
                                    break;
                                // Tag 218 is (27 << 3) | 2; each occurrence adds one Location2.
                                case 218:
                                    if (!this.locations.a()) {
                                        this.locations = ab.a(this.locations);
                                    }
                                    this.locations.add(input.readMessage(Location2.getDefaultInstance().getParserForType(), extensionRegistry));
                                    break;
                                // Tags 225 and 233 are fields 28 and 29, overlapRatio and spread.
                                case 225:
                                    this.presenceMask |= 8;
                                    this.overlapRatio = input.readDouble();
                                    break;
                                case 233:
                                    this.presenceMask |= 64;
                                    this.spread = input.readDouble();
                                    break;
                                // Tag 240 is field 30 with wire type 0, one int per key. When the
                                // list's a() check is false, the list is first replaced by ab.a's
                                // result.
                                case 240:
                                    if (!this.tags.a()) {
                                        this.tags = ab.a(this.tags);
                                    }
                                    this.tags.d(input.readInt32());
                                    break;
                                // Tag 242 is field 30 with wire type 2 (length-delimited). Here
                                // several values arrive packed in one length-prefixed run, while
                                // tag 240 carries one value at a time. Both forms must be accepted
                                // and appended to the same tags list.
                                case 242:
                                    // The value of tag is reused here to hold what must be handed
                                    // back to input.d once the packed run is read. Its meaning as
                                    // a field key is no longer needed.
                                    tag = input.pushLimit(input.readRawVarint32());
                                    // The list is replaced only when it is not already mutable and
                                    // the packed run is not empty, so an empty run leaves the list
                                    // untouched.
                                    if (!(this.tags.a() || input.getBytesUntilLimit() <= 0)) {
                                        this.tags = ab.a(this.tags);
                                    }
                                    // Example: a packed run of length 3 holding bytes 01 AC 02
                                    // yields the values 1 and 300, each passed to tags.d; the loop
                                    // stops when the limit set above is reached.
                                    while (input.getBytesUntilLimit() > 0) {
                                        this.tags.d(input.readInt32());
                                    }
                                    // popLimit restores the limit saved in tag, so fields after
                                    // the packed run are read against the outer limit again.
                                    input.popLimit(tag);
                                    break;
                                // Tag 250 is field 31, the nested RankingOptions. When the field
                                // is already present, the earlier value's builder takes the new
                                // one and the result is rebuilt. A second occurrence is therefore
                                // combined with the first rather than replacing it.
                                case 250:
                                    // Holds a builder of the earlier bounds only when bit 32768
                                    // shows that one was read.
                                    com.google.android.m4b.maps.geocode.GeocodeProto.RankingOptions.Builder builder;
                                    if ((this.presenceMask & 32768) == 32768) {
                                        builder = this.bounds.toBuilder();
                                    } else {
                                        builder = null;
                                    }
                                    // The new occurrence is read into a fresh message first; any
                                    // combining happens afterwards on the builder.
                                    this.bounds = input.readMessage(RankingOptions.getDefaultInstance().getParserForType(), extensionRegistry);
                                    if (builder != null) {
                                        builder.mergeFrom(this.bounds);
                                        this.bounds = (RankingOptions) builder.buildPartial();
                                    }
                                    // The presence bit is set only after the value is stored, so
                                    // the check above sees whether an earlier occurrence existed.
                                    this.presenceMask |= 32768;
                                    break;
                                // Tag 256 is field 32, isCached, bit 8388608.
                                case 256:
                                    this.presenceMask |= 8388608;
                                    this.isCached = input.readBool();
                                    break;
                                // Tag 264 is field 33, isNormalized.
                                case 264:
                                    this.presenceMaskExtra |= 2;
                                    this.isNormalized = input.readBool();
                                    break;
                                // Tag 273 is (34 << 3) | 1, tolerance, bit 65536.
                                case 273:
                                    this.presenceMask |= 65536;
                                    this.tolerance = input.readDouble();
                                    break;
                                // Tag 282 is (35 << 3) | 2; each occurrence adds one
                                // CandidateHint.
                                case 282:
                                    if (!this.hints.a()) {
                                        this.hints = ab.a(this.hints);
                                    }
                                    this.hints.add(input.readMessage(CandidateHint.getDefaultInstance().getParserForType(), extensionRegistry));
                                    break;
                                // Tag 288 is field 36, sourceRank, read as a boolean.
                                case 288:
                                    this.presenceMask |= 16777216;
                                    this.sourceRank = input.readBool();
                                    break;
                                // Tag 297 is field 37, minArea.
                                case 297:
                                    this.presenceMask |= 131072;
                                    this.minArea = input.readDouble();
                                    break;
                                // Tag 306 is (38 << 3) | 2, label. It is decoded before its bit is
                                // set, so a failed read leaves bit 1024 clear.
                                case 306:
                                    String bs = input.readString();
                                    this.presenceMaskExtra |= 1024;
                                    this.label = bs;
                                    break;
                                // Tag 317 is (39 << 3) | 5, fuzziness, a four-byte float.
                                case 317:
                                    this.presenceMask |= 268435456;
                                    this.fuzziness = input.readFloat();
                                    break;
                                // Tags 320 and 328 are fields 40 and 41, rankLevel and maxDepth,
                                // both tracked in presenceMaskExtra.
                                case 320:
                                    this.presenceMaskExtra |= 512;
                                    this.rankLevel = input.readInt32();
                                    break;
                                case 328:
                                    this.presenceMaskExtra |= 4;
                                    this.maxDepth = input.readInt32();
                                    break;
                                // Tag 336 is field 42, revision. Fields 43 and 44 have no case, so
                                // keys for them go to parseUnknownField.
                                case 336:
                                    this.presenceMask |= 536870912;
                                    this.revision = input.readBool();
                                    break;
                                // Tag 360 is field 45 with wire type 0, one code per key.
                                case 360:
                                    if (!this.codes.a()) {
                                        this.codes = ab.a(this.codes);
                                    }
                                    this.codes.d(input.readInt32());
                                    break;
                                // Tag 362 is the packed (wire type 2) form of field 45, the same
                                // as 360. Values from either form go into codes in arrival order.
                                case 362:
                                    tag = input.pushLimit(input.readRawVarint32());
                                    if (!(this.codes.a() || input.getBytesUntilLimit() <= 0)) {
                                        this.codes = ab.a(this.codes);
                                    }
                                    while (input.getBytesUntilLimit() > 0) {
                                        this.codes.d(input.readInt32());
                                    }
                                    input.popLimit(tag);
                                    break;
                                // Tag 368 is field 46, timestamp, read as a signed 64-bit varint.
                                case 368:
                                    this.presenceMaskExtra |= 2048;
                                    this.timestamp = input.readInt64();
                                    break;
                                // Tag 376 is field 47, version, bit 1073741824.
                                case 376:
                                    this.presenceMask |= 1073741824;
                                    this.version = input.readBool();
                                    break;
                                // Tags 385, 393 and 401 are fields 48 to 50, the doubles priority,
                                // density and ratio; density's bit is in presenceMask, the other
                                // two in presenceMaskExtra.
                                case 385:
                                    this.presenceMaskExtra |= 8;
                                    this.priority = input.readDouble();
                                    break;
                                case 393:
                                    this.presenceMask |= 32;
                                    this.density = input.readDouble();
                                    break;
                                case 401:
                                    this.presenceMaskExtra |= 16;
                                    this.ratio = input.readDouble();
                                    break;
                                // Tag 410 is (51 << 3) | 2; each occurrence adds one MatchPenalty,
                                // whose enum check accepts number 14.
                                case 410:
                                    if (!this.matchPenalties.a()) {
                                        this.matchPenalties = ab.a(this.matchPenalties);
                                    }
                                    this.matchPenalties.add(input.readMessage(MatchPenalty.getDefaultInstance().getParserForType(), extensionRegistry));
                                    break;
                                // Tag 418 is field 52; each occurrence adds one Extension, read
                                // with that type's parser and the same registry.
                                case 418:
                                    if (!this.extras.a()) {
                                        this.extras = ab.a(this.extras);
                                    }
                                    this.extras.add(input.readMessage(Extension.getDefaultInstance().getParserForType(), extensionRegistry));
                                    break;
                                // Tag 429 is (53 << 3) | 5, floatBias.
                                case 429:
                                    this.presenceMaskExtra |= 4096;
                                    this.floatBias = input.readFloat();
                                    break;
                                // Tags 432 and 440 are fields 54 and 55, startTime and endTime,
                                // signed 64-bit varints.
                                case 432:
                                    this.presenceMaskExtra |= 8192;
                                    this.startTime = input.readInt64();
                                    break;
                                case 440:
                                    this.presenceMaskExtra |= 16384;
                                    this.endTime = input.readInt64();
                                    break;
                                // Tag 448 is field 56 as a varint, read with input.m rather than
                                // input.f as the other int fields are. a(t) and b() likewise use c
                                // and g for fields 56 and 59.
                                case 448:
                                    this.presenceMaskExtra |= 32768;
                                    this.category = input.readUInt32();
                                    break;
                                // Tag 456 is field 57, isValid.
                                case 456:
                                    this.presenceMaskExtra |= 65536;
                                    this.isValid = input.readBool();
                                    break;
                                // Tag 464 is field 58, quota, a signed 64-bit varint.
                                case 464:
                                    this.presenceMaskExtra |= 131072;
                                    this.quota = input.readInt64();
                                    break;
                                // Tag 472 is field 59, sizeRank, read as unsigned 32-bit like
                                // category.
                                case 472:
                                    this.presenceMaskExtra |= 262144;
                                    this.sizeRank = input.readUInt32();
                                    break;
                                // Tag 485 is (60 << 3) | 5, aspect.
                                case 485:
                                    this.presenceMaskExtra |= 524288;
                                    this.aspect = input.readFloat();
                                    break;
                                // Tag 490 is field 61, addressDetails. It uses the same
                                // combine-with-earlier-value rule as bounds, with presence kept in
                                // bit 2097152 of presenceMaskExtra.
                                case 490:
                                    // Non-null only when an earlier addressDetails was read, as
                                    // bit 2097152 shows.
                                    Record2.Builder builder2;
                                    if ((this.presenceMaskExtra & 2097152) == 2097152) {
                                        builder2 = this.addressDetails.z();
                                    } else {
                                        builder2 = null;
                                    }
                                    // Read fresh first; when builder2 exists, the new value is
                                    // passed to its a method and the result of e is what gets
                                    // stored.
                                    this.addressDetails = input.readMessage(Record2.getDefaultInstance().getParserForType(), extensionRegistry);
                                    if (builder2 != null) {
                                        builder2.a(this.addressDetails);
                                        this.addressDetails = (Record2) builder2.e();
                                    }
                                    this.presenceMaskExtra |= 2097152;
                                    break;
                                // Tag 501 is (62 << 3) | 5, padding, bit 1048576.
                                case 501:
                                    this.presenceMaskExtra |= 1048576;
                                    this.padding = input.readFloat();
                                    break;
                                // Tag 506 is field 63, routeInfo. A repeat is combined through the
                                // builder returned by z, then rebuilt with a() rather than e() as
                                // the other nested fields are.
                                case 506:
                                    Copyright.VertexBuilder vertexBuilder;
                                    if ((this.presenceMaskExtra & 4194304) == 4194304) {
                                        vertexBuilder = (Copyright.VertexBuilder) this.routeInfo.z();
                                    } else {
                                        vertexBuilder = null;
                                    }
                                    this.routeInfo = input.readMessage(Copyright.getDefaultInstance().getParserForType(), extensionRegistry);
                                    if (vertexBuilder != null) {
                                        vertexBuilder.a(this.routeInfo);
                                        this.routeInfo = (Copyright) vertexBuilder.a();
                                    }
                                    // The bit is set after storing, so the next occurrence of tag
                                    // 506 finds it and combines with this value.
                                    this.presenceMaskExtra |= 4194304;
                                    break;
                                // Tag 512 is field 64, isSeen.
                                case 512:
                                    this.presenceMaskExtra |= 8388608;
                                    this.isSeen = input.readBool();
                                    break;
                                // Tags 525 and 533 are fields 65 and 66, angle and heading,
                                // four-byte floats.
                                case 525:
                                    this.presenceMaskExtra |= 16777216;
                                    this.angle = input.readFloat();
                                    break;
                                case 533:
                                    this.presenceMaskExtra |= 33554432;
                                    this.heading = input.readFloat();
                                    break;
                                // Tag 536 is field 67 with wire type 0, one id per key.
                                case 536:
                                    if (!this.ids.a()) {
                                        this.ids = ab.a(this.ids);
                                    }
                                    this.ids.d(input.readInt32());
                                    break;
                                // Tag 538 is the packed (wire type 2) form of field 67, the same
                                // as 536. Values from either form go into ids in arrival order.
                                case 538:
                                    tag = input.pushLimit(input.readRawVarint32());
                                    if (!(this.ids.a() || input.getBytesUntilLimit() <= 0)) {
                                        this.ids = ab.a(this.ids);
                                    }
                                    while (input.getBytesUntilLimit() > 0) {
                                        this.ids.d(input.readInt32());
                                    }
                                    input.popLimit(tag);
                                    break;
                                // Tag 545 is (68 << 3) | 1, threshold, bit 8192 of presenceMask.
                                case 545:
                                    this.presenceMask |= 8192;
                                    this.threshold = input.readDouble();
                                    break;
                                // Tag 552 is field 69, isTrusted.
                                case 552:
                                    this.presenceMaskExtra |= 67108864;
                                    this.isTrusted = input.readBool();
                                    break;
                                // Tag 561 is (70 << 3) | 1, scale, bit 2048.
                                case 561:
                                    this.presenceMask |= 2048;
                                    this.scale = input.readDouble();
                                    break;
                                // Tag 568 is field 71, isSponsored.
                                case 568:
                                    this.presenceMaskExtra |= 134217728;
                                    this.isSponsored = input.readBool();
                                    break;
                                // Tag 581 is (72 << 3) | 5, ranking.
                                case 581:
                                    this.presenceMaskExtra |= 268435456;
                                    this.ranking = input.readFloat();
                                    break;
                                // Tag 586 is field 73, localeInfo. It is combined with any earlier
                                // value the same way, with presence in bit 536870912 of
                                // presenceMaskExtra.
                                case 586:
                                    NameGroup.NameGroupBuilder nameGroupBuilder;
                                    if ((this.presenceMaskExtra & 536870912) == 536870912) {
                                        // Only when bit 536870912 shows an earlier localeInfo is
                                        // its builder taken.
                                        nameGroupBuilder = this.localeInfo.toBuilder();
                                    } else {
                                        nameGroupBuilder = null;
                                    }
                                    this.localeInfo = input.readMessage(NameGroup.getDefaultInstance().getParserForType(), extensionRegistry);
                                    if (nameGroupBuilder != null) {
                                        nameGroupBuilder.mergeFrom(this.localeInfo);
                                        this.localeInfo = (NameGroup) nameGroupBuilder.buildPartial();
                                    }
                                    // Set last, so the next tag 586 sees the earlier value and
                                    // combines with it.
                                    this.presenceMaskExtra |= 536870912;
                                    break;
                                default:
                                    // Unlisted keys, including fields 43 and 44 and any known
                                    // field sent with an unexpected wire type, go to
                                    // parseUnknownField.
                                    if (!parseUnknownField(tag, input)) {
                                        equals = true;
                                        break;
                                    }
                                    break;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Attaches the partly filled FeatureMatch, including list elements
                            // read so far, to the exception.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e2) {
                            // Other I/O failures become InvalidProtocolBufferException with the
                            // same text.
                            throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    // falls through
                case 6:
                    // Parsing returns the default instance; the data is in this.
                    return DEFAULT_INSTANCE;
                // Called on every repeated list. A new repeated field has to be added here as well
                // as in parsing, merging and writing.
                case 3:
                    this.viewports.b();
                    this.locations.b();
                    this.hints.b();
                    this.alternates.b();
                    this.matchPenalties.b();
                    this.ids.b();
                    this.codes.b();
                    this.extras.b();
                    this.tags.b();
                    return null;
                case 4:
                    // A new empty instance: both masks zero and every list at its initial value.
                    return new FeatureMatch();
                case 5:
                    return new Builder();
                case 7:
                    // Double-checked so only one parser is ever stored.
                    if (PARSER == null) {
                        synchronized (FeatureMatch.class) {
                            if (PARSER == null) {
                                PARSER = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    // Ordinals past 7 throw.
                    throw new UnsupportedOperationException();
            }
        }

        /**
         * The seventeen has* helpers each test one presenceMaskExtra bit, from 1024 to 268435456,
         * skipping 2097152 and 4194304. Only ordinal 1 of a calls them; writeTo and
         * getSerializedSize test the same bits inline, so a bit change has to be made in every
         * place.
         */
        private boolean hasLabel() {
            return (this.presenceMaskExtra & 1024) == 1024;
        }

        private boolean hasTimestamp() {
            return (this.presenceMaskExtra & 2048) == 2048;
        }

        private boolean hasFloatBias() {
            return (this.presenceMaskExtra & 4096) == 4096;
        }

        private boolean hasStartTime() {
            return (this.presenceMaskExtra & 8192) == 8192;
        }

        private boolean hasEndTime() {
            return (this.presenceMaskExtra & 16384) == 16384;
        }

        private boolean hasCategory() {
            return (this.presenceMaskExtra & 32768) == 32768;
        }

        private boolean hasValid() {
            return (this.presenceMaskExtra & 65536) == 65536;
        }

        private boolean hasQuota() {
            return (this.presenceMaskExtra & 131072) == 131072;
        }

        private boolean hasSizeRank() {
            return (this.presenceMaskExtra & 262144) == 262144;
        }

        private boolean hasAspect() {
            return (this.presenceMaskExtra & 524288) == 524288;
        }

        /**
         * Tests bit 1048576, just below addressDetails' 2097152, although padding's field 62 comes
         * after field 61 on the wire.
         */
        private boolean hasPadding() {
            return (this.presenceMaskExtra & 1048576) == 1048576;
        }

        private boolean hasSeen() {
            return (this.presenceMaskExtra & 8388608) == 8388608;
        }

        private boolean hasAngle() {
            return (this.presenceMaskExtra & 16777216) == 16777216;
        }

        private boolean hasHeading() {
            return (this.presenceMaskExtra & 33554432) == 33554432;
        }

        private boolean hasTrusted() {
            return (this.presenceMaskExtra & 67108864) == 67108864;
        }

        private boolean hasSponsored() {
            return (this.presenceMaskExtra & 134217728) == 134217728;
        }

        /**
         * Bit 268435456 is the highest bit with a helper; localeInfo's bit 536870912 is tested
         * inline.
         */
        private boolean hasRanking() {
            return (this.presenceMaskExtra & 268435456) == 268435456;
        }

        /**
         * Writes in field-number order, 1 to 73. Fields 43 and 44 do not occur, and codes comes
         * next with field 45.
         */
        @Override
        public final void writeTo(CodedOutputStream output) throws IOException {
            // i is shared by the codes, matchPenalties, extras and ids loops, and reset before
            // each one.
            int i = 0;
            // Field 1 is weight, whose bit is 1024; each test in this method pairs a field number
            // with the bit the parse switch sets for it.
            if ((this.presenceMask & 1024) == 1024) {
                output.writeDouble(1, this.weight);
            }
            if ((this.presenceMask & 4096) == 4096) {
                output.writeDouble(2, this.decay);
            }
            if ((this.presenceMask & 16384) == 16384) {
                output.writeDouble(3, this.gamma);
            }
            if ((this.presenceMask & 262144) == 262144) {
                output.writeDouble(4, this.maxArea);
            }
            if ((this.presenceMask & 524288) == 524288) {
                output.writeDouble(5, this.limit);
            }
            // Each alternates element becomes its own field-6 entry, written whether or not it
            // passed ordinal 0; an empty list writes nothing.
            for (int i2 = 0; i2 < this.alternates.size(); i2++) {
                output.writeMessage(6, this.alternates.get(i2));
            }
            if ((this.presenceMask & 1048576) == 1048576) {
                output.writeDouble(7, this.rankBias);
            }
            if ((this.presenceMask & 2097152) == 2097152) {
                output.writeBool(8, this.isExact);
            }
            if ((this.presenceMask & 4194304) == 4194304) {
                output.writeBool(9, this.isPartial);
            }
            if ((this.presenceMask & 67108864) == 67108864) {
                output.writeBool(10, this.sequence);
            }
            if ((this.presenceMask & 134217728) == 134217728) {
                output.writeFloat(11, this.rawScore);
            }
            // Fields 12 to 15 use bits 1, 2, 4 and 16 of presenceMask.
            if ((this.presenceMask & 1) == 1) {
                output.writeDouble(12, this.confidence);
            }
            if ((this.presenceMask & 2) == 2) {
                output.writeDouble(13, this.precision);
            }
            if ((this.presenceMask & 4) == 4) {
                output.writeDouble(14, this.recall);
            }
            if ((this.presenceMask & 16) == 16) {
                output.writeDouble(15, this.coverage);
            }
            if ((this.presenceMask & 512) == 512) {
                output.writeDouble(16, this.bias);
            }
            // Field 17 takes its bit from presenceMaskExtra; from here on every key takes two
            // bytes.
            if ((this.presenceMaskExtra & 32) == 32) {
                output.writeBool(17, this.hint);
            }
            if ((this.presenceMask & 128) == 128) {
                output.writeDouble(18, this.offset);
            }
            if ((this.presenceMask & 256) == 256) {
                output.writeDouble(19, this.margin);
            }
            if ((this.presenceMask & 33554432) == 33554432) {
                output.writeBool(20, this.provenance);
            }
            // One field-21 entry per Viewport, in list order.
            for (int i3 = 0; i3 < this.viewports.size(); i3++) {
                output.writeMessage(21, this.viewports.get(i3));
            }
            if ((this.presenceMask & Integer.MIN_VALUE) == Integer.MIN_VALUE) {
                output.writeBool(22, this.flags);
            }
            if ((this.presenceMaskExtra & 1) == 1) {
                output.writeBool(23, this.isLinked);
            }
            // relationType is written as int32 while its size is counted with computeEnumSize;
            // both produce the same varint, so the two agree.
            if ((this.presenceMaskExtra & 64) == 64) {
                output.writeInt32(24, this.relationType);
            }
            if ((this.presenceMaskExtra & 128) == 128) {
                output.writeFloat(25, this.confidenceFloor);
            }
            if ((this.presenceMaskExtra & 256) == 256) {
                output.writeInt32(26, this.rankOffset);
            }
            // One field-27 entry per Location2, in list order.
            for (int i4 = 0; i4 < this.locations.size(); i4++) {
                output.writeMessage(27, this.locations.get(i4));
            }
            if ((this.presenceMask & 8) == 8) {
                output.writeDouble(28, this.overlapRatio);
            }
            if ((this.presenceMask & 64) == 64) {
                output.writeDouble(29, this.spread);
            }
            // Elements of tags are written one key per value, not packed, even though parsing
            // accepts both forms.
            for (int i5 = 0; i5 < this.tags.size(); i5++) {
                output.writeInt32(30, this.tags.b(i5));
            }
            if ((this.presenceMask & 32768) == 32768) {
                // A nested field whose bit is set but whose reference is null is written as that
                // type's default instance, so writing never passes null.
                output.writeMessage(31, this.bounds == null ? RankingOptions.getDefaultInstance() : this.bounds);
            }
            if ((this.presenceMask & 8388608) == 8388608) {
                output.writeBool(32, this.isCached);
            }
            if ((this.presenceMaskExtra & 2) == 2) {
                output.writeBool(33, this.isNormalized);
            }
            if ((this.presenceMask & 65536) == 65536) {
                output.writeDouble(34, this.tolerance);
            }
            // One field-35 entry per CandidateHint.
            for (int i6 = 0; i6 < this.hints.size(); i6++) {
                output.writeMessage(35, this.hints.get(i6));
            }
            if ((this.presenceMask & 16777216) == 16777216) {
                output.writeBool(36, this.sourceRank);
            }
            if ((this.presenceMask & 131072) == 131072) {
                output.writeDouble(37, this.minArea);
            }
            // label is written whenever bit 1024 is set, even when it is the empty string.
            if ((this.presenceMaskExtra & 1024) == 1024) {
                output.writeString(38, this.label);
            }
            if ((this.presenceMask & 268435456) == 268435456) {
                output.writeFloat(39, this.fuzziness);
            }
            if ((this.presenceMaskExtra & 512) == 512) {
                output.writeInt32(40, this.rankLevel);
            }
            if ((this.presenceMaskExtra & 4) == 4) {
                output.writeInt32(41, this.maxDepth);
            }
            if ((this.presenceMask & 536870912) == 536870912) {
                output.writeBool(42, this.revision);
            }
            // i is still 0 here; each codes value gets its own field-45 key.
            while (i < this.codes.size()) {
                output.writeInt32(45, this.codes.b(i));
                i++;
            }
            if ((this.presenceMaskExtra & 2048) == 2048) {
                // timestamp is written as int64, so a negative value takes ten value bytes.
                output.writeInt64(46, this.timestamp);
            }
            if ((this.presenceMask & 1073741824) == 1073741824) {
                output.writeBool(47, this.version);
            }
            if ((this.presenceMaskExtra & 8) == 8) {
                output.writeDouble(48, this.priority);
            }
            if ((this.presenceMask & 32) == 32) {
                output.writeDouble(49, this.density);
            }
            if ((this.presenceMaskExtra & 16) == 16) {
                output.writeDouble(50, this.ratio);
            }
            // Reuses i; each MatchPenalty becomes one field-51 entry, then each Extension one
            // field-52 entry.
            for (i = 0; i < this.matchPenalties.size(); i++) {
                output.writeMessage(51, this.matchPenalties.get(i));
            }
            for (i = 0; i < this.extras.size(); i++) {
                output.writeMessage(52, this.extras.get(i));
            }
            if ((this.presenceMaskExtra & 4096) == 4096) {
                output.writeFloat(53, this.floatBias);
            }
            if ((this.presenceMaskExtra & 8192) == 8192) {
                output.writeInt64(54, this.startTime);
            }
            if ((this.presenceMaskExtra & 16384) == 16384) {
                output.writeInt64(55, this.endTime);
            }
            if ((this.presenceMaskExtra & 32768) == 32768) {
                // category, and sizeRank below, are written as unsigned 32-bit varints, matching
                // the unsigned reads.
                output.writeUInt32(56, this.category);
            }
            if ((this.presenceMaskExtra & 65536) == 65536) {
                output.writeBool(57, this.isValid);
            }
            if ((this.presenceMaskExtra & 131072) == 131072) {
                output.writeInt64(58, this.quota);
            }
            if ((this.presenceMaskExtra & 262144) == 262144) {
                output.writeUInt32(59, this.sizeRank);
            }
            if ((this.presenceMaskExtra & 524288) == 524288) {
                output.writeFloat(60, this.aspect);
            }
            // addressDetails (field 61) is written before padding (62), although padding's bit is
            // the lower one.
            if ((this.presenceMaskExtra & 2097152) == 2097152) {
                output.writeMessage(61, this.addressDetails == null ? Record2.getDefaultInstance() : this.addressDetails);
            }
            if ((this.presenceMaskExtra & 1048576) == 1048576) {
                output.writeFloat(62, this.padding);
            }
            if ((this.presenceMaskExtra & 4194304) == 4194304) {
                // routeInfo is written when its bit is set, even if ordinal 0 would report it
                // invalid; writing does no validity check.
                output.writeMessage(63, this.routeInfo == null ? Copyright.getDefaultInstance() : this.routeInfo);
            }
            if ((this.presenceMaskExtra & 8388608) == 8388608) {
                output.writeBool(64, this.isSeen);
            }
            if ((this.presenceMaskExtra & 16777216) == 16777216) {
                output.writeFloat(65, this.angle);
            }
            if ((this.presenceMaskExtra & 33554432) == 33554432) {
                output.writeFloat(66, this.heading);
            }
            // i has to be reset here because the extras loop left it at extras.size().
            i = 0;
            while (i < this.ids.size()) {
                output.writeInt32(67, this.ids.b(i));
                i++;
            }
            // threshold (68) and scale (70) take their bits from presenceMask even though their
            // field numbers are among the highest.
            if ((this.presenceMask & 8192) == 8192) {
                output.writeDouble(68, this.threshold);
            }
            if ((this.presenceMaskExtra & 67108864) == 67108864) {
                output.writeBool(69, this.isTrusted);
            }
            if ((this.presenceMask & 2048) == 2048) {
                output.writeDouble(70, this.scale);
            }
            if ((this.presenceMaskExtra & 134217728) == 134217728) {
                output.writeBool(71, this.isSponsored);
            }
            if ((this.presenceMaskExtra & 268435456) == 268435456) {
                output.writeFloat(72, this.ranking);
            }
            // localeInfo (73) is the last known field; unknown fields follow.
            if ((this.presenceMaskExtra & 536870912) == 536870912) {
                output.writeMessage(73, this.localeInfo == null ? NameGroup.getDefaultInstance() : this.localeInfo);
            }
            // Unknown fields, including unrecognised relationType numbers, are written after field
            // 73.
            this.unknownFields.writeTo(output);
        }

        /**
         * The size must count the same fields, in the same forms, as a(t) writes. The cached memoizedSerializedSize
         * of -1 means not yet computed.
         */
        @Override
        public final int getSerializedSize() {
            // Computed once and cached; the checks below mirror writeTo field by field, in the
            // same order.
            int size = this.memoizedSerializedSize;
            if (size == -1) {
                size = 0;
                // Example: weight set gives 9 bytes, one key byte for field 1 plus eight value
                // bytes.
                if ((this.presenceMask & 1024) == 1024) {
                    size = 0 + CodedOutputStream.computeDoubleSize(1, this.weight);
                }
                if ((this.presenceMask & 4096) == 4096) {
                    size += CodedOutputStream.computeDoubleSize(2, this.decay);
                }
                if ((this.presenceMask & 16384) == 16384) {
                    size += CodedOutputStream.computeDoubleSize(3, this.gamma);
                }
                if ((this.presenceMask & 262144) == 262144) {
                    size += CodedOutputStream.computeDoubleSize(4, this.maxArea);
                }
                if ((this.presenceMask & 524288) == 524288) {
                    size += CodedOutputStream.computeDoubleSize(5, this.limit);
                }
                for (int i = 0; i < this.alternates.size(); i++) {
                    // Each element adds its key, its length varint and its own size, which comes
                    // from that element's getSerializedSize.
                    size += CodedOutputStream.computeMessageSize(6, this.alternates.get(i));
                }
                if ((this.presenceMask & 1048576) == 1048576) {
                    size += CodedOutputStream.computeDoubleSize(7, this.rankBias);
                }
                if ((this.presenceMask & 2097152) == 2097152) {
                    size += CodedOutputStream.computeBoolSize(8, this.isExact);
                }
                if ((this.presenceMask & 4194304) == 4194304) {
                    size += CodedOutputStream.computeBoolSize(9, this.isPartial);
                }
                if ((this.presenceMask & 67108864) == 67108864) {
                    size += CodedOutputStream.computeBoolSize(10, this.sequence);
                }
                if ((this.presenceMask & 134217728) == 134217728) {
                    size += CodedOutputStream.computeFloatSize(11, this.rawScore);
                }
                if ((this.presenceMask & 1) == 1) {
                    size += CodedOutputStream.computeDoubleSize(12, this.confidence);
                }
                if ((this.presenceMask & 2) == 2) {
                    size += CodedOutputStream.computeDoubleSize(13, this.precision);
                }
                if ((this.presenceMask & 4) == 4) {
                    size += CodedOutputStream.computeDoubleSize(14, this.recall);
                }
                if ((this.presenceMask & 16) == 16) {
                    size += CodedOutputStream.computeDoubleSize(15, this.coverage);
                }
                if ((this.presenceMask & 512) == 512) {
                    // Field 16 has a two-byte key, so this double counts 10 bytes, not 9.
                    size += CodedOutputStream.computeDoubleSize(16, this.bias);
                }
                if ((this.presenceMaskExtra & 32) == 32) {
                    size += CodedOutputStream.computeBoolSize(17, this.hint);
                }
                if ((this.presenceMask & 128) == 128) {
                    size += CodedOutputStream.computeDoubleSize(18, this.offset);
                }
                if ((this.presenceMask & 256) == 256) {
                    size += CodedOutputStream.computeDoubleSize(19, this.margin);
                }
                if ((this.presenceMask & 33554432) == 33554432) {
                    size += CodedOutputStream.computeBoolSize(20, this.provenance);
                }
                for (int i2 = 0; i2 < this.viewports.size(); i2++) {
                    size += CodedOutputStream.computeMessageSize(21, this.viewports.get(i2));
                }
                if ((this.presenceMask & Integer.MIN_VALUE) == Integer.MIN_VALUE) {
                    size += CodedOutputStream.computeBoolSize(22, this.flags);
                }
                if ((this.presenceMaskExtra & 1) == 1) {
                    size += CodedOutputStream.computeBoolSize(23, this.isLinked);
                }
                if ((this.presenceMaskExtra & 64) == 64) {
                    // computeEnumSize counts the same bytes writeInt32 emits; a negative value
                    // would count ten.
                    size += CodedOutputStream.computeEnumSize(24, this.relationType);
                }
                if ((this.presenceMaskExtra & 128) == 128) {
                    size += CodedOutputStream.computeFloatSize(25, this.confidenceFloor);
                }
                if ((this.presenceMaskExtra & 256) == 256) {
                    size += CodedOutputStream.computeInt32Size(26, this.rankOffset);
                }
                for (int i3 = 0; i3 < this.locations.size(); i3++) {
                    size += CodedOutputStream.computeMessageSize(27, this.locations.get(i3));
                }
                if ((this.presenceMask & 8) == 8) {
                    size += CodedOutputStream.computeDoubleSize(28, this.overlapRatio);
                }
                if ((this.presenceMask & 64) == 64) {
                    size += CodedOutputStream.computeDoubleSize(29, this.spread);
                }
                // i4 first adds up the value bytes of tags; the two-byte keys are added separately
                // below.
                int i4 = 0;
                for (int i5 = 0; i5 < this.tags.size(); i5++) {
                    i4 += CodedOutputStream.computeEnumSizeNoTag(this.tags.b(i5));
                }
                // Each element of tags is written with its own field-30 key, and that key takes
                // two bytes: 30 << 3 = 240, which is at least 128, so its varint needs a second
                // byte. For example, three small tags cost 3 * 2 bytes of keys plus their value
                // bytes.
                size = (size + i4) + (this.tags.size() * 2);
                if ((this.presenceMask & 32768) == 32768) {
                    // A null bounds with its bit set is counted as RankingOptions' default,
                    // matching what writeTo writes.
                    size += CodedOutputStream.computeMessageSize(31, this.bounds == null ? RankingOptions.getDefaultInstance() : this.bounds);
                }
                if ((this.presenceMask & 8388608) == 8388608) {
                    size += CodedOutputStream.computeBoolSize(32, this.isCached);
                }
                if ((this.presenceMaskExtra & 2) == 2) {
                    size += CodedOutputStream.computeBoolSize(33, this.isNormalized);
                }
                if ((this.presenceMask & 65536) == 65536) {
                    size += CodedOutputStream.computeDoubleSize(34, this.tolerance);
                }
                for (int i6 = 0; i6 < this.hints.size(); i6++) {
                    size += CodedOutputStream.computeMessageSize(35, this.hints.get(i6));
                }
                if ((this.presenceMask & 16777216) == 16777216) {
                    size += CodedOutputStream.computeBoolSize(36, this.sourceRank);
                }
                if ((this.presenceMask & 131072) == 131072) {
                    size += CodedOutputStream.computeDoubleSize(37, this.minArea);
                }
                if ((this.presenceMaskExtra & 1024) == 1024) {
                    size += CodedOutputStream.computeStringSize(38, this.label);
                }
                if ((this.presenceMask & 268435456) == 268435456) {
                    size += CodedOutputStream.computeFloatSize(39, this.fuzziness);
                }
                if ((this.presenceMaskExtra & 512) == 512) {
                    size += CodedOutputStream.computeInt32Size(40, this.rankLevel);
                }
                if ((this.presenceMaskExtra & 4) == 4) {
                    size += CodedOutputStream.computeInt32Size(41, this.maxDepth);
                }
                if ((this.presenceMask & 536870912) == 536870912) {
                    size += CodedOutputStream.computeBoolSize(42, this.revision);
                }
                // i4 is reset so that codes' value bytes are summed apart from tags'.
                i4 = 0;
                for (int i7 = 0; i7 < this.codes.size(); i7++) {
                    i4 += CodedOutputStream.computeEnumSizeNoTag(this.codes.b(i7));
                }
                // Same rule for codes: the field-45 key is 45 << 3 = 360, a two-byte varint, so
                // two bytes are added per element on top of the value bytes.
                size = (i4 + size) + (this.codes.size() * 2);
                if ((this.presenceMaskExtra & 2048) == 2048) {
                    // computeUInt64Size counts the varint of the same 64 bits writeInt64 writes; a
                    // timestamp of -1, for example, counts 2 key bytes plus 10 value bytes.
                    size += CodedOutputStream.computeUInt64Size(46, this.timestamp);
                }
                if ((this.presenceMask & 1073741824) == 1073741824) {
                    size += CodedOutputStream.computeBoolSize(47, this.version);
                }
                if ((this.presenceMaskExtra & 8) == 8) {
                    size += CodedOutputStream.computeDoubleSize(48, this.priority);
                }
                if ((this.presenceMask & 32) == 32) {
                    size += CodedOutputStream.computeDoubleSize(49, this.density);
                }
                if ((this.presenceMaskExtra & 16) == 16) {
                    size += CodedOutputStream.computeDoubleSize(50, this.ratio);
                }
                // i4 now serves as the loop index; its earlier sum is already in size.
                for (i4 = 0; i4 < this.matchPenalties.size(); i4++) {
                    size += CodedOutputStream.computeMessageSize(51, this.matchPenalties.get(i4));
                }
                for (i4 = 0; i4 < this.extras.size(); i4++) {
                    size += CodedOutputStream.computeMessageSize(52, this.extras.get(i4));
                }
                if ((this.presenceMaskExtra & 4096) == 4096) {
                    size += CodedOutputStream.computeFloatSize(53, this.floatBias);
                }
                if ((this.presenceMaskExtra & 8192) == 8192) {
                    size += CodedOutputStream.computeUInt64Size(54, this.startTime);
                }
                if ((this.presenceMaskExtra & 16384) == 16384) {
                    size += CodedOutputStream.computeUInt64Size(55, this.endTime);
                }
                if ((this.presenceMaskExtra & 32768) == 32768) {
                    // Unsigned sizing matches writeUInt32: -1 counts five value bytes here, plus
                    // two key bytes.
                    size += CodedOutputStream.computeUInt32Size(56, this.category);
                }
                if ((this.presenceMaskExtra & 65536) == 65536) {
                    size += CodedOutputStream.computeBoolSize(57, this.isValid);
                }
                if ((this.presenceMaskExtra & 131072) == 131072) {
                    size += CodedOutputStream.computeUInt64Size(58, this.quota);
                }
                if ((this.presenceMaskExtra & 262144) == 262144) {
                    size += CodedOutputStream.computeUInt32Size(59, this.sizeRank);
                }
                if ((this.presenceMaskExtra & 524288) == 524288) {
                    size += CodedOutputStream.computeFloatSize(60, this.aspect);
                }
                if ((this.presenceMaskExtra & 2097152) == 2097152) {
                    // Counted with Record2's default when the bit is set but the reference is
                    // null, as writeTo does.
                    size += CodedOutputStream.computeMessageSize(61, this.addressDetails == null ? Record2.getDefaultInstance() : this.addressDetails);
                }
                if ((this.presenceMaskExtra & 1048576) == 1048576) {
                    size += CodedOutputStream.computeFloatSize(62, this.padding);
                }
                if ((this.presenceMaskExtra & 4194304) == 4194304) {
                    size += CodedOutputStream.computeMessageSize(63, this.routeInfo == null ? Copyright.getDefaultInstance() : this.routeInfo);
                }
                if ((this.presenceMaskExtra & 8388608) == 8388608) {
                    size += CodedOutputStream.computeBoolSize(64, this.isSeen);
                }
                if ((this.presenceMaskExtra & 16777216) == 16777216) {
                    size += CodedOutputStream.computeFloatSize(65, this.angle);
                }
                if ((this.presenceMaskExtra & 33554432) == 33554432) {
                    size += CodedOutputStream.computeFloatSize(66, this.heading);
                }
                // Reset again before summing the ids values.
                i4 = 0;
                for (int i8 = 0; i8 < this.ids.size(); i8++) {
                    i4 += CodedOutputStream.computeEnumSizeNoTag(this.ids.b(i8));
                }
                // Same rule for ids: the field-67 key is 67 << 3 = 536, again two bytes per
                // element. If a field with a number of 2048 or more were written this way, its key
                // would need three bytes and this factor would change.
                size = (i4 + size) + (this.ids.size() * 2);
                if ((this.presenceMask & 8192) == 8192) {
                    size += CodedOutputStream.computeDoubleSize(68, this.threshold);
                }
                if ((this.presenceMaskExtra & 67108864) == 67108864) {
                    size += CodedOutputStream.computeBoolSize(69, this.isTrusted);
                }
                if ((this.presenceMask & 2048) == 2048) {
                    size += CodedOutputStream.computeDoubleSize(70, this.scale);
                }
                if ((this.presenceMaskExtra & 134217728) == 134217728) {
                    size += CodedOutputStream.computeBoolSize(71, this.isSponsored);
                }
                if ((this.presenceMaskExtra & 268435456) == 268435456) {
                    size += CodedOutputStream.computeFloatSize(72, this.ranking);
                }
                if ((this.presenceMaskExtra & 536870912) == 536870912) {
                    size += CodedOutputStream.computeMessageSize(73, this.localeInfo == null ? NameGroup.getDefaultInstance() : this.localeInfo);
                }
                // Unknown fields, including kept enum numbers, are counted last, as writeTo writes
                // them last.
                size += this.unknownFields.getSerializedSize();
                // Cached, so the message must not change after this.
                this.memoizedSerializedSize = size;
            }
            return size;
        }

        /**
         * Returns the immutable prototype: both masks are zero and every list is empty, so ordinal
         * 0 reports it valid.
         */
        public static FeatureMatch getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        static {
            // Makes the prototype immutable once at class load, after the static fields above are
            // set.
            DEFAULT_INSTANCE.makeImmutable();
        }
    }
}
