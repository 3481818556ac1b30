/*
 * Defines a protobuf-lite message with a required double in field 1 and an optional Precision enum
 * in field 2 whose default is 800 (PRECISION_SECOND). Each field's presence lives in one bit of
 * presenceBits. writeTo, getSerializedSize, the merge visitor and the stream parser all read or
 * set those same bits, so a field whose bit is clear is never written. dynamicMethod is the single
 * entry point the protobuf runtime calls to create instances, builders and the parser, to check
 * the required field, and to merge and parse. A static block builds the immutable DEFAULT_INSTANCE
 * that builders and the parser start from.
 */
package com.google.android.m4b.maps.proto2;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import java.io.IOException;

public final class TimeSpan {
  public static final class TimeSpanData extends GeneratedMessageLite<TimeSpanData, TimeSpanData.Builder> implements MessageLiteOrBuilder {
    private static final TimeSpanData DEFAULT_INSTANCE;
    private static volatile Parser<TimeSpanData> PARSER;
    private double value_;
    private int precision_;
    /**
     * Bit 0x01 marks value_ (field 1) as set and bit 0x02 marks precision_ (field 2); a clear bit
     * means the field is left out on write even though the Java field still holds a value.
     */
    private int presenceBits;
    /**
     * Cached result of the required-field check: -1 means not yet computed, 0 means field 1 is
     * absent, 1 means complete.
     */
    private byte memoizedIsInitialized = -1;

    private TimeSpanData() {
      // Field 2's default is PRECISION_SECOND; bit 0x02 stays clear here, so this default is never
      // serialized.
      precision_ = 800;
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
      if ((presenceBits & 0x01) == 0x01) {
        output.writeDouble(1, value_);
      }
      if ((presenceBits & 0x02) == 0x02) {
        output.writeInt32(2, precision_);
      }
      unknownFields.writeTo(output);
    }

    @Override
    public final int getSerializedSize() {
      // memoizedSerializedSize is -1 until the first call, and after that the cached sum is
      // returned. Example: with value_ set and precision_ 800 set, field 1 costs 9 bytes (one tag
      // byte plus eight) and field 2 costs 3 (one tag byte plus a two-byte varint, since 800
      // exceeds 127), 12 in total before unknown fields.
      int size = memoizedSerializedSize;
      if (size != -1) {
        return size;
      }

      size = 0;
      if ((presenceBits & 0x01) == 0x01) {
        size += CodedOutputStream.computeDoubleSize(1, value_);
      }
      if ((presenceBits & 0x02) == 0x02) {
        size += CodedOutputStream.computeEnumSize(2, precision_);
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new TimeSpanData();
        }
        case IS_INITIALIZED: {
          // A non-null DEFAULT_INSTANCE signals true to the runtime and null signals false; the
          // memo lets a repeated check skip the work.
          byte isInitialized = memoizedIsInitialized;
          if (isInitialized == 1) {
            return DEFAULT_INSTANCE;
          }
          if (isInitialized == 0) {
            return null;
          }

          // arg0 says whether the answer may be cached.
          boolean shouldMemoize = ((Boolean) arg0).booleanValue();
          // Field 1 is required.
          if (!((presenceBits & 0x01) == 0x01)) {
            if (shouldMemoize) {
              memoizedIsInitialized = 0;
            }
            return null;
          }
          if (shouldMemoize) {
            memoizedIsInitialized = 1;
          }
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          TimeSpanData other = (TimeSpanData) arg1;
          // Each visit call receives both presence flags; with the merge visitor, other's value
          // replaces this one only when other has it set.
          value_ = visitor.visitDouble(((presenceBits & 0x01) == 0x01), value_,
              ((other.presenceBits & 0x01) == 0x01), other.value_);
          precision_ = visitor.visitInt(((presenceBits & 0x02) == 0x02), precision_,
              ((other.presenceBits & 0x02) == 0x02), other.precision_);
          // Presence bits are combined only when merging, so any other visitor leaves this
          // message's bits unchanged.
          if (visitor == MergeFromVisitor.INSTANCE) {
            presenceBits |= other.presenceBits;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg0;
          boolean done = false;
          while (!done) {
            try {
              // readTag returns 0 at end of input, which ends the loop; parseUnknownField returns
              // false on an end-group tag, which also stops it.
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
                // Tag 9 is field 1 with the 64-bit wire type: (1 << 3) | 1.
                case 9: {
                  presenceBits |= 0x01;
                  value_ = input.readDouble();
                  break;
                }
                // Tag 16 is field 2 as a varint: (2 << 3) | 0. Example: a raw 250 has no Precision
                // constant, so bit 0x02 stays clear, precision_ stays 800, and
                // unknownFields.writeTo still re-emits the 250.
                case 16: {
                  int rawValue = input.readEnum();
                  Precision value = Precision.forNumber(rawValue);
                  if (value == null) {
                    // Unrecognized enum values are kept as unknown varint fields.
                    super.mergeVarintField(2, rawValue);
                  } else {
                    presenceBits |= 0x02;
                    precision_ = rawValue;
                  }
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              // Parse errors leave as unchecked exceptions that carry this partly filled message
              // through setUnfinishedMessage.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              // Plain I/O failures are first wrapped as InvalidProtocolBufferException, so both
              // paths carry the same exception type.
              throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
            }
          }
          // After parsing, falls through to return the default instance.
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked locking: PARSER is volatile, so a thread that sees it non-null also
          // sees a fully built parser, and the lock lets only one parser be created.
          if (PARSER == null) {
            synchronized (TimeSpanData.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<TimeSpanData>(
                    DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    /**
     * Wire numbers run from 100 to 800 in steps of 100.
     */
    public enum Precision implements Internal.EnumLite {
      PRECISION_CENTURY(100),
      PRECISION_DECADE(200),
      PRECISION_YEAR(300),
      PRECISION_MONTH(400),
      PRECISION_DAY(500),
      PRECISION_HOUR(600),
      PRECISION_MINUTE(700),
      PRECISION_SECOND(800),
      ;

      private final int value;

      private Precision(int value) {
        this.value = value;
      }

      /**
       * Returns null for every other number, including 0; the stream parser relies on that null to
       * send unrecognized values to the unknown fields.
       */
      public static Precision forNumber(int value) {
        switch (value) {
          case 100: return PRECISION_CENTURY;
          case 200: return PRECISION_DECADE;
          case 300: return PRECISION_YEAR;
          case 400: return PRECISION_MONTH;
          case 500: return PRECISION_DAY;
          case 600: return PRECISION_HOUR;
          case 700: return PRECISION_MINUTE;
          case 800: return PRECISION_SECOND;
          default: return null;
        }
      }

      @Override
      public final int getNumber() { return value; }

      private static final Internal.EnumLiteMap<Precision> internalValueMap =
          new PrecisionMap();
    }

    public static final class Builder extends
        GeneratedMessageLite.Builder<
          TimeSpanData, Builder> implements MessageLiteOrBuilder {
      /**
       * The constructor is private, so builders come only from the NEW_BUILDER case, and each
       * starts from DEFAULT_INSTANCE.
       */
      private Builder() {
        super(DEFAULT_INSTANCE);
      }
    }

    public static TimeSpanData getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    static {
      // Runs once when the class initializes. The instance gets value_ 0.0, precision_ 800 and no
      // presence bits, so it fails the required-field check.
      DEFAULT_INSTANCE = new TimeSpanData();
      DEFAULT_INSTANCE.makeImmutable();
    }
  }
}
