/*
 * Defines ConflationOptions, a protocol buffer message with three string fields and an int field
 * holding a ConflationType number. Each field has one presence bit in bitField0. writeTo and
 * getSerializedSize read those bits to decide which fields reach the wire. Parsing, merging,
 * builder and instance creation, the initialization check and parser lookup all go through the
 * dispatch method a, which switches on the ordinal of its ab.g argument. A shared default instance
 * is built and passed to makeImmutable in a static block. It then backs every builder and the
 * lazily created parser.
 */
package com.google.android.m4b.maps.proto2;

import com.google.protobuf.ab;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import java.io.IOException;

public final class Conflation {

  public static final class ConflationOptions extends ab<ConflationOptions, ConflationOptions.ConflationOptionsBuilder> implements MessageLiteOrBuilder {
    /**
     * Built on first request in case 7 of a and reused afterwards; the field is volatile so that
     * the double-checked lock there publishes the finished parser to other threads.
     */
    private static volatile Parser<ConflationOptions> PARSER;
    private static final ConflationOptions DEFAULT_INSTANCE;
    /**
     * Presence bits are 1 for primaryValue_, 2 for secondaryValue_, 4 for tertiaryValue_ and 8 for
     * conflationType_. For example, 5 means primary and tertiary were set but secondary was not,
     * so writeTo emits fields 1 and 3 only and the initialization check in a fails.
     */
    private int bitField0;
    private String primaryValue_ = "";
    private String secondaryValue_ = "";
    private String tertiaryValue_ = "";
    /**
     * Holds the raw enum number rather than a ConflationType constant; parsing stores only numbers
     * that forNumber recognizes.
     */
    private int conflationType_;
    /**
     * Cached outcome of the initialization check: -1 not yet computed, 1 passed, 0 failed.
     */
    private byte memoizedIsInitialized = -1;

    public enum ConflationType implements Internal.EnumLite {
      CONFLATION_PICK_FIRST_VALUE(0),
      CONFLATION_UNION_CSV(1),
      CONFLATION_SUM(2);
      
      private static final Internal.EnumLiteMap<ConflationType> internalValueMap;
      private final int value;

      @Override
      public final int getNumber() {
        return this.value;
      }

      static {
        // The map only delegates to forNumber, so both lookups always agree.
        internalValueMap = new ConflationTypeMap();
      }

      /**
       * Any number outside 0 to 2, such as 3 or -1, yields null, which the parser treats as
       * unrecognized.
       */
      public static ConflationType forNumber(int id) {
        switch (id) {
          case 0:
            return CONFLATION_PICK_FIRST_VALUE;
          case 1:
            return CONFLATION_UNION_CSV;
          case 2:
            return CONFLATION_SUM;
          default:
            return null;
        }
      }

      private ConflationType(int value) {
        this.value = value;
      }
    }

    public static final class ConflationOptionsBuilder extends ab.a<ConflationOptions, ConflationOptions.ConflationOptionsBuilder> implements MessageLiteOrBuilder {
      /**
       * The byte argument is ignored; construction goes straight to the private constructor.
       */
      ConflationOptionsBuilder(byte b) {
        this();
      }

      private ConflationOptionsBuilder() {
        // Every builder passes the shared default instance to its superclass constructor.
        super(ConflationOptions.DEFAULT_INSTANCE);
      }
    }

    static {
      ConflationOptions defaultInstance = new ConflationOptions();
      DEFAULT_INSTANCE = defaultInstance;
      // makeImmutable runs before DEFAULT_INSTANCE is handed to any builder or parser, because the
      // static block completes first.
      defaultInstance.makeImmutable();
    }

    private ConflationOptions() {
    }

    @Override
    public final void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
      // Fields are written in field-number order and only when their presence bit is set, so an
      // explicitly set empty string is still written while an unset field is not.
      if ((this.bitField0 & 1) == 1) {
        output.writeString(1, this.primaryValue_);
      }
      if ((this.bitField0 & 2) == 2) {
        output.writeString(2, this.secondaryValue_);
      }
      if ((this.bitField0 & 4) == 4) {
        output.writeString(3, this.tertiaryValue_);
      }
      if ((this.bitField0 & 8) == 8) {
        output.writeInt32(4, this.conflationType_);
      }
      // Unknown fields collected during parsing are written after all known ones.
      this.unknownFields.writeTo(output);
    }

    @Override
    public final int getSerializedSize() {
      // The inherited cache holds -1 until the first call, after which the stored total is
      // returned directly.
      int size = this.memoizedSerializedSize;
      if (size != -1) {
        return size;
      }
      size = 0;
      if ((this.bitField0 & 1) == 1) {
        size = 0 + com.google.protobuf.CodedOutputStream.computeStringSize(1, this.primaryValue_);
      }
      if ((this.bitField0 & 2) == 2) {
        size += com.google.protobuf.CodedOutputStream.computeStringSize(2, this.secondaryValue_);
      }
      if ((this.bitField0 & 4) == 4) {
        size += com.google.protobuf.CodedOutputStream.computeStringSize(3, this.tertiaryValue_);
      }
      if ((this.bitField0 & 8) == 8) {
        // Field 4 is sized as a varint; for numbers 0 to 2 that is one tag byte plus one value
        // byte, 2 bytes in all.
        size += com.google.protobuf.CodedOutputStream.computeEnumSize(4, this.conflationType_);
      }
      size += this.unknownFields.getSerializedSize();
      this.memoizedSerializedSize = size;
      return size;
    }

    @Override
    protected final Object a(ab.g method, Object arg0, Object arg1) {
      boolean hasField = true;
      // cases are the ordinals of ab.g
      switch (method.ordinal()) {
        case 4:
          return new ConflationOptions();
        case 5:
          return new ConflationOptionsBuilder();
        case 0:
          // DEFAULT_INSTANCE serves as the non-null answer for initialized and null for not
          // initialized, and a memoized answer is reused.
          byte isInitialized = this.memoizedIsInitialized;
          if (isInitialized == 1) {
            return DEFAULT_INSTANCE;
          }
          if (isInitialized == 0) {
            return null;
          }
          // arg0 carries a Boolean that says whether to cache the outcome. The nested tests
          // require bits 1, 2 and 4 in turn, and bit 8 is never checked, so the type field is
          // optional.
          boolean shouldMemoize = ((Boolean) arg0).booleanValue();
          if ((this.bitField0 & 1) == 1) {
            hasField = true;
          } else {
            hasField = false;
          }
          if (hasField) {
            if ((this.bitField0 & 2) == 2) {
              hasField = true;
            } else {
              hasField = false;
            }
            if (hasField) {
              if ((this.bitField0 & 4) == 4) {
                hasField = true;
              } else {
                hasField = false;
              }
              if (hasField) {
                if (shouldMemoize) {
                  this.memoizedIsInitialized = (byte) 1;
                }
                return DEFAULT_INSTANCE;
              }
              if (shouldMemoize) {
                this.memoizedIsInitialized = (byte) 0;
              }
              return null;
            }
            if (shouldMemoize) {
              this.memoizedIsInitialized = (byte) 0;
            }
            return null;
          }
          if (shouldMemoize) {
            this.memoizedIsInitialized = (byte) 0;
          }
          return null;
        case 3:
          return null;
        case 1:
          // Each string goes to visitor.a with both presence flags and both values, and the result
          // replaces this message's field.
          ab.h visitor = (ab.h) arg0;
          ConflationOptions other = (ConflationOptions) arg1;
          this.primaryValue_ = visitor.a((this.bitField0 & 1) == 1, this.primaryValue_, (other.bitField0 & 1) == 1, other.primaryValue_);
          this.secondaryValue_ = visitor.a((this.bitField0 & 2) == 2, this.secondaryValue_, (other.bitField0 & 2) == 2, other.secondaryValue_);
          this.tertiaryValue_ = visitor.a((this.bitField0 & 4) == 4, this.tertiaryValue_, (other.bitField0 & 4) == 4, other.tertiaryValue_);
          // hasField is still true from its initializer here, so after the test below it equals
          // whether other has bit 8.
          int thisType = this.conflationType_;
          boolean thisHasType = (this.bitField0 & 8) == 8;
          int otherType = other.conflationType_;
          if ((other.bitField0 & 8) != 8) {
            hasField = false;
          }
          this.conflationType_ = visitor.a(thisHasType, thisType, hasField, otherType);
          // Only for the visitor ab.f.a are the other message's presence bits added; other
          // visitors leave bitField0 unchanged.
          if (visitor == ab.f.a) {
            this.bitField0 |= other.bitField0;
          }
          return this;
        case 2:
          com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
          boolean done = false;
          while (!done) {
            try {
              ConflationType rawValue;
              // A tag is field number times 8 plus wire type: 10, 18 and 26 are fields 1 to 3 as
              // length-delimited strings, 32 is field 4 as a varint, and 0 marks the end of input.
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                case 10:
                  String s = input.readString();
                  this.bitField0 |= 1;
                  this.primaryValue_ = s;
                  break;
                case 18:
                  s = input.readString();
                  this.bitField0 |= 2;
                  this.secondaryValue_ = s;
                  break;
                case 26:
                  s = input.readString();
                  this.bitField0 |= 4;
                  this.tertiaryValue_ = s;
                  break;
                case 32:
                  int number = input.readEnum();
                  rawValue = ConflationType.forNumber(number);
                  if (rawValue != null) {
                    this.bitField0 |= 8;
                    this.conflationType_ = number;
                    break;
                  } else {
                    // An unrecognized enum number is kept as an unknown field 4 and leaves the
                    // presence bit clear. It is still written back out through unknownFields.
                    super.mergeVarintField(4, number);
                    break;
                  }
                default:
                  // A false result from parseUnknownField ends the loop the same way tag 0 does.
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                    break;
                  }
                  break;
              }
            } catch (InvalidProtocolBufferException e) {
              // Both failure kinds are rethrown unchecked, with this partly filled message
              // attached through setUnfinishedMessage.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e2) {
              throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
            } finally {
            }
          }
          // a finished merge falls through to return the default instance
        case 6:
          return DEFAULT_INSTANCE;
        case 7:
          // Double-checked locking on the class means the parser is built from DEFAULT_INSTANCE at
          // most once.
          if (PARSER == null) {
            synchronized (ConflationOptions.class) {
              if (PARSER == null) {
                PARSER = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
      }
      throw new UnsupportedOperationException();
    }

    public static ConflationOptions getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }
  }
}
