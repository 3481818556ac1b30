/*
 * Holds a lite protocol buffer message for a phone number with eight fields, two of which, country
 * code and national number, must be present for the message to count as initialized. Each field's
 * presence is one bit in bitField, and writeTo, getSerializedSize, the merge branch and the parse
 * branch all test or set those bits, so a field's bit must be the same in every place.
 * GeneratedMessageLite calls dynamicMethod with a MethodToInvoke, and its branches check
 * initialization, merge, parse, and hand out new instances, a builder, the shared default instance
 * and a lazily built parser. CountryCodeSource limits the country code source to four wire
 * numbers.
 */
package com.google.android.m4b.maps.phonenumber;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.Internal;

import java.io.IOException;

public final class PhoneNumberProto {
    public static final class PhoneNumber extends GeneratedMessageLite<PhoneNumber, PhoneNumber.Builder> implements MessageLiteOrBuilder {
        private static final PhoneNumber DEFAULT_INSTANCE = new PhoneNumber();
        private static volatile Parser<PhoneNumber> PARSER = null;
        /**
         * Presence bits: 1 countryCode, 2 nationalNumber, 4 extension, 8 italianLeadingZero, 16
         * numberOfLeadingZeros, 32 rawInput, 64 countryCodeSource, 128
         * preferredDomesticCarrierCode; the upper bits do not follow field-number order, since
         * field 8 owns bit 16.
         */
        private int bitField;
        private int countryCode;
        private int countryCodeSource;
        private String extension;
        private boolean italianLeadingZero;
        /**
         * Cached result of the initialization check: -1 not yet checked, 0 a required field was
         * missing, 1 both required fields were set.
         */
        private byte memoizedIsInitialized = -1;
        private long nationalNumber;
        private int numberOfLeadingZeros;
        private String preferredDomesticCarrierCode;
        private String rawInput;

        /**
         * Wire numbers are sparse (1, 5, 10, 20), so lookups go through forNumber rather than the
         * ordinal.
         */
        public enum CountryCodeSource implements Internal.EnumLite {
            FROM_NUMBER_WITH_PLUS_SIGN(1),
            FROM_NUMBER_WITH_IDD(5),
            FROM_NUMBER_WITHOUT_PLUS_SIGN(10),
            FROM_DEFAULT_COUNTRY(20);
            
            /**
             * Number-to-constant map that delegates to forNumber, so it returns null for the same
             * unlisted numbers.
             */
            private static final Internal.EnumLiteMap<CountryCodeSource> internalValueMap = new CountryCodeSourceVerifier();
            private final int value;

            @Override
            public final int getNumber() {
                return this.value;
            }

            /**
             * Returns null for any number outside the four listed, for example 0 or 2; the parser
             * uses that null to reject unknown values.
             */
            public static CountryCodeSource forNumber(int value) {
                switch (value) {
                    case 1:
                        return FROM_NUMBER_WITH_PLUS_SIGN;
                    case 5:
                        return FROM_NUMBER_WITH_IDD;
                    case 10:
                        return FROM_NUMBER_WITHOUT_PLUS_SIGN;
                    case 20:
                        return FROM_DEFAULT_COUNTRY;
                    default:
                        return null;
                }
            }

            private CountryCodeSource(int value) {
                this.value = value;
            }
        }

        /**
         * Builder whose state starts from the shared default instance; it declares no setters of
         * its own.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<PhoneNumber, Builder> implements MessageLiteOrBuilder {
            private Builder() {
                super(PhoneNumber.DEFAULT_INSTANCE);
            }
        }

        /**
         * These defaults hold even when a field's presence bit is clear: strings are empty rather
         * than null, numberOfLeadingZeros is 1 and countryCodeSource is 1, the
         * FROM_NUMBER_WITH_PLUS_SIGN number.
         */
        private PhoneNumber() {
            this.extension = "";
            this.numberOfLeadingZeros = 1;
            this.rawInput = "";
            this.countryCodeSource = 1;
            this.preferredDomesticCarrierCode = "";
        }

        static {
            DEFAULT_INSTANCE.x();
        }

        public static PhoneNumber getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public final void writeTo(CodedOutputStream output) {
            // Fields are written only when their presence bit is set, in field-number order, so
            // numberOfLeadingZeros (field 8, bit 16) comes last even though its bit is lower than
            // those of fields 5 to 7.
            if ((this.bitField & 1) == 1) {
                output.b(1, this.countryCode);
            }
            if ((this.bitField & 2) == 2) {
                output.a(2, this.nationalNumber);
            }
            if ((this.bitField & 4) == 4) {
                output.a(3, this.extension);
            }
            if ((this.bitField & 8) == 8) {
                output.a(4, this.italianLeadingZero);
            }
            if ((this.bitField & 32) == 32) {
                output.a(5, this.rawInput);
            }
            if ((this.bitField & 64) == 64) {
                output.b(6, this.countryCodeSource);
            }
            if ((this.bitField & 128) == 128) {
                output.a(7, this.preferredDomesticCarrierCode);
            }
            if ((this.bitField & 16) == 16) {
                output.b(8, this.numberOfLeadingZeros);
            }
            this.unknownFields.a(output);
        }

        @Override
        public final int getSerializedSize() {
            // memoizedSerializedSize is -1 until the first call computes the total; later calls
            // return the cached value without re-reading any field, so fields should not change
            // after the size has been taken.
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            // Each term is added only under the same presence bit that writeTo checks, so the
            // computed size matches what writeTo emits.
            if ((this.bitField & 1) == 1) {
                size = 0 + CodedOutputStream.f(1, this.countryCode);
            }
            if ((this.bitField & 2) == 2) {
                size += CodedOutputStream.d(2, this.nationalNumber);
            }
            if ((this.bitField & 4) == 4) {
                size += CodedOutputStream.b(3, this.extension);
            }
            if ((this.bitField & 8) == 8) {
                size += CodedOutputStream.b(4, this.italianLeadingZero);
            }
            if ((this.bitField & 32) == 32) {
                size += CodedOutputStream.b(5, this.rawInput);
            }
            if ((this.bitField & 64) == 64) {
                size += CodedOutputStream.k(6, this.countryCodeSource);
            }
            if ((this.bitField & 128) == 128) {
                size += CodedOutputStream.b(7, this.preferredDomesticCarrierCode);
            }
            if ((this.bitField & 16) == 16) {
                size += CodedOutputStream.f(8, this.numberOfLeadingZeros);
            }
            size += this.unknownFields.f();
            this.memoizedSerializedSize = size;
            return size;
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            // The branch is chosen by the MethodToInvoke ordinal, so the case numbers depend on
            // the order of that enum's constants.
            switch (method.ordinal()) {
                case 0: {
                    // Initialization check: fields 1 and 2 must be set
                    if (this.memoizedIsInitialized == 1) {
                        return DEFAULT_INSTANCE;
                    }
                    if (this.memoizedIsInitialized == 0) {
                        return null;
                    }
                    // arg0 says whether to cache the answer. For a message that has countryCode
                    // but not nationalNumber, the bit 1 test passes and the bit 2 test fails, so
                    // the result is null, with 0 cached only when arg0 is true; otherwise the flag
                    // stays -1 and the check runs again next time.
                    boolean shouldMemoize = ((Boolean) arg0).booleanValue();
                    if ((this.bitField & 1) != 1) {
                        if (shouldMemoize) {
                            this.memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                    if ((this.bitField & 2) != 2) {
                        if (shouldMemoize) {
                            this.memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                    if (shouldMemoize) {
                        this.memoizedIsInitialized = 1;
                    }
                    // A non-null return, here the default instance, signals that the message is
                    // initialized.
                    return DEFAULT_INSTANCE;
                }
                case 1: {
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    PhoneNumber other = (PhoneNumber) arg1;
                    // Each field is passed to the visitor together with both messages' presence
                    // flags and values, and the visitor's result replaces this message's field.
                    this.countryCode = visitor.a((this.bitField & 1) == 1, this.countryCode, (other.bitField & 1) == 1, other.countryCode);
                    this.nationalNumber = visitor.a((this.bitField & 2) == 2, this.nationalNumber, (other.bitField & 2) == 2, other.nationalNumber);
                    this.extension = visitor.a((this.bitField & 4) == 4, this.extension, (other.bitField & 4) == 4, other.extension);
                    this.italianLeadingZero = visitor.a((this.bitField & 8) == 8, this.italianLeadingZero, (other.bitField & 8) == 8, other.italianLeadingZero);
                    this.numberOfLeadingZeros = visitor.a((this.bitField & 16) == 16, this.numberOfLeadingZeros, (other.bitField & 16) == 16, other.numberOfLeadingZeros);
                    this.rawInput = visitor.a((this.bitField & 32) == 32, this.rawInput, (other.bitField & 32) == 32, other.rawInput);
                    this.countryCodeSource = visitor.a((this.bitField & 64) == 64, this.countryCodeSource, (other.bitField & 64) == 64, other.countryCodeSource);
                    this.preferredDomesticCarrierCode = visitor.a((this.bitField & 128) == 128, this.preferredDomesticCarrierCode, (other.bitField & 128) == 128, other.preferredDomesticCarrierCode);
                    // Presence bits are combined only for the merge visitor, so after a merge any
                    // field set in either message counts as set; other visitors leave bitField
                    // untouched.
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                        this.bitField |= other.bitField;
                    }
                    return this;
                }
                case 2: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    boolean done = false;
                    // Tags follow (field number << 3) | wire type, so 8 is field 1 as a varint, 26
                    // is field 3 length-delimited and 64 is field 8 as a varint; tag 0 marks the
                    // end of input.
                    while (!done) {
                        try {
                            int tag = input.a();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 8:
                                    this.bitField |= 1;
                                    this.countryCode = input.f();
                                    break;
                                case 16:
                                    this.bitField |= 2;
                                    this.nationalNumber = input.d();
                                    break;
                                case 26: {
                                    // For string fields the value is read before the bit is set,
                                    // so a read that throws leaves the presence bit clear.
                                    String extension = input.j();
                                    this.bitField |= 4;
                                    this.extension = extension;
                                    break;
                                }
                                case 32:
                                    this.bitField |= 8;
                                    this.italianLeadingZero = input.i();
                                    break;
                                case 42: {
                                    String rawInput = input.j();
                                    this.bitField |= 32;
                                    this.rawInput = rawInput;
                                    break;
                                }
                                case 48: {
                                    int value = input.n();
                                    // An unlisted number such as 7 leaves bit 64 clear and
                                    // countryCodeSource at its previous value.
                                    if (CountryCodeSource.forNumber(value) == null) {
                                        // Unknown enum value is kept as an unknown varint field
                                        super.a(6, value);
                                    } else {
                                        this.bitField |= 64;
                                        this.countryCodeSource = value;
                                    }
                                    break;
                                }
                                case 58: {
                                    String carrierCode = input.j();
                                    this.bitField |= 128;
                                    this.preferredDomesticCarrierCode = carrierCode;
                                    break;
                                }
                                case 64:
                                    this.bitField |= 16;
                                    this.numberOfLeadingZeros = input.f();
                                    break;
                                default:
                                    // Any other tag goes to a(tag, input), and a false result
                                    // stops the loop.
                                    if (!a(tag, input)) {
                                        done = true;
                                    }
                                    break;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Both kinds of failure surface as a RuntimeException wrapping an
                            // InvalidProtocolBufferException that carries this partly filled
                            // message.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    // Parsing fills this instance in place; the returned default instance carries
                    // no parsed data.
                    return DEFAULT_INSTANCE;
                }
                // The remaining branches: 3 yields null, 4 a fresh empty message, 5 a new builder,
                // and 6 the shared default instance.
                case 3:
                    return null;
                case 4:
                    return new PhoneNumber();
                case 5:
                    return new Builder();
                case 6:
                    return DEFAULT_INSTANCE;
                case 7:
                    // Double-checked locking on the class: PARSER is volatile, so a thread that
                    // sees it non-null also sees a fully built parser, and at most one parser is
                    // created.
                    if (PARSER == null) {
                        synchronized (PhoneNumber.class) {
                            if (PARSER == null) {
                                PARSER = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    // Any ordinal above 7 is unsupported.
                    throw new UnsupportedOperationException();
            }
        }
    }
}
