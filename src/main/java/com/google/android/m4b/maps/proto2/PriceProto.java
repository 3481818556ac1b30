/*
 * Defines Price, a protobuf-lite message with two doubles (amount, rate), a currency string and a
 * PriceUnit number, each tracked by a presence bit in bitField0. The single dispatch method a
 * switches on the ordinal of its first argument to create instances, merge, parse from a stream or
 * hand out the parser. Parsing reads tags into fields and sets their bits. writeTo and
 * getSerializedSize then emit or size only the fields whose bit is set, plus retained unknown
 * fields. A shared immutable DEFAULT_INSTANCE seeds builders and the lazily created parser.
 */
package com.google.android.m4b.maps.proto2;

import java.io.IOException;

public final class PriceProto {

  public static final class Price extends com.google.protobuf.ab<Price, Price.PriceBuilder> implements com.google.protobuf.MessageLiteOrBuilder {
    private static volatile com.google.protobuf.Parser<Price> PARSER = null;
    /**
     * Returned for ordinals 0 and 6 of a, and used as the prototype for PriceBuilder and PARSER.
     */
    private static final Price DEFAULT_INSTANCE = new Price();
    /**
     * Presence bits are 0x1 amount, 0x2 rate, 0x4 currency and 0x8 unit. A field with its bit set
     * is written even when its value is zero or an empty string.
     */
    private int bitField0;
    private double amount;
    private double rate;
    private String currency = "";
    /**
     * Holds the raw PriceUnit number rather than the enum; parsing only stores numbers that
     * forNumber recognizes.
     */
    private int unit;

    static {
      // Freezes the shared default in static initialization, before any builder or parser can be
      // built from it.
      DEFAULT_INSTANCE.makeImmutable();
    }

    private Price() {
    }

    /**
     * Broad categories use small numbers (1, 2, 4, 5, 6). Each specific unit's number shifted
     * right by four equals its category's number, e.g. PER_LITER 65 >> 4 = 4 = PER_VOLUME_UNIT and
     * PER_HOUR 35 >> 4 = 2 = PER_TIME_UNIT.
     */
    public enum PriceUnit implements com.google.protobuf.Internal.EnumLite {
      ANY_UNITS(0),
      PER_USE(1),
      PER_PHONE_CALL(17),
      PER_RIDE(18),
      PER_TIME_UNIT(2),
      PER_SECOND(33),
      PER_MINUTE(34),
      PER_HOUR(35),
      PER_DAY(36),
      PER_NIGHT(37),
      PER_WEEK(38),
      PER_MONTH(39),
      PER_YEAR(40),
      PER_VOLUME_UNIT(4),
      PER_LITER(65),
      PER_GLASS(66),
      PER_BOTTLE(67),
      PER_POT(68),
      PER_LENGTH_UNIT(5),
      PER_CENTIMETER(81),
      PER_METER(82),
      PER_KILOMETER(83),
      PER_MASS_UNIT(6),
      PER_GRAM(97),
      PER_KILOGRAM(98),
      PER_OUNCE(99),
      PER_POUND(100);

      private final int number;
      PriceUnit(int number) {
        this.number = number;
      }

      @Override
      public final int getNumber() {
        return this.number;
      }

      /**
       * Returns null for any number not listed, such as 3, 7 or 16; the parser relies on that null
       * to divert the value to unknown fields.
       */
      public static PriceUnit forNumber(int value) {
        switch (value) {
          case 0: return ANY_UNITS;
          case 1: return PER_USE;
          case 17: return PER_PHONE_CALL;
          case 18: return PER_RIDE;
          case 2: return PER_TIME_UNIT;
          case 33: return PER_SECOND;
          case 34: return PER_MINUTE;
          case 35: return PER_HOUR;
          case 36: return PER_DAY;
          case 37: return PER_NIGHT;
          case 38: return PER_WEEK;
          case 39: return PER_MONTH;
          case 40: return PER_YEAR;
          case 4: return PER_VOLUME_UNIT;
          case 65: return PER_LITER;
          case 66: return PER_GLASS;
          case 67: return PER_BOTTLE;
          case 68: return PER_POT;
          case 5: return PER_LENGTH_UNIT;
          case 81: return PER_CENTIMETER;
          case 82: return PER_METER;
          case 83: return PER_KILOMETER;
          case 6: return PER_MASS_UNIT;
          case 97: return PER_GRAM;
          case 98: return PER_KILOGRAM;
          case 99: return PER_OUNCE;
          case 100: return PER_POUND;
          default: return null;
        }
      }

      /**
       * Lookup table backed by PriceUnitConverter, which delegates to forNumber.
       */
      private static final com.google.protobuf.Internal.EnumLiteMap<PriceUnit> internalValueMap = new PriceUnitConverter();
    }

    @Override
    public final void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
      // Fields go out in field-number order, each only if its presence bit is set. Unknown fields,
      // including unit numbers that parsing could not recognize, are appended last.
      if ((bitField0 & 0x00000001) == 0x00000001) {
        output.writeDouble(1,                 amount);
      }
      if ((bitField0 & 0x00000002) == 0x00000002) {
        output.writeDouble(2,                 rate);
      }
      if ((bitField0 & 0x00000004) == 0x00000004) {
        output.writeString(3,                 currency);
      }
      if ((bitField0 & 0x00000008) == 0x00000008) {
        output.writeInt32(4,                 unit);
      }
      unknownFields.writeTo(output);
    }

    @Override
    public final int getSerializedSize() {
      // memoizedSerializedSize caches the serialized size; -1 means not yet computed.
      int size = memoizedSerializedSize;
      if (size != -1) {return size;}

      // Counts the same fields under the same bit tests as writeTo, so the two must stay in step;
      // the stored total is returned directly by later calls.
      size = 0;
      if ((bitField0 & 0x00000001) == 0x00000001) {
        size += com.google.protobuf.CodedOutputStream
            .computeDoubleSize(1,                 amount);
      }
      if ((bitField0 & 0x00000002) == 0x00000002) {
        size += com.google.protobuf.CodedOutputStream
            .computeDoubleSize(2,                 rate);
      }
      if ((bitField0 & 0x00000004) == 0x00000004) {
        size += com.google.protobuf.CodedOutputStream
            .computeStringSize(3,                 currency);
      }
      if ((bitField0 & 0x00000008) == 0x00000008) {
        size += com.google.protobuf.CodedOutputStream
            .computeEnumSize(4,                 unit);
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    @Override
    protected final Object a(
        com.google.protobuf.ab.g method,
        Object arg0, Object arg1) {
      // Ordinal 4 creates an empty message, 0 and 6 return the default instance, 3 returns null, 5
      // a builder, 1 merges another message into this one, 2 parses from a stream, 7 returns the
      // parser; any other ordinal throws.
      switch (method.ordinal()) {
        case 4: {
          return new Price();
        }
        case 0: {
          return DEFAULT_INSTANCE;
        }
        case 3: {
          return null;
        }
        case 5: {
          return new Price.PriceBuilder();
        }
        case 1: {
          com.google.protobuf.ab.h visitor = (com.google.protobuf.ab.h) arg0;
          Price other = (Price) arg1;
          // Each field's new value comes from the visitor, given both messages' presence flags and
          // values.
          amount = visitor
              .a((bitField0 & 0x00000001) == 0x00000001, amount,
              (other.bitField0 & 0x00000001) == 0x00000001, other.amount);
          rate = visitor
              .a((bitField0 & 0x00000002) == 0x00000002, rate,
              (other.bitField0 & 0x00000002) == 0x00000002, other.rate);
          currency = visitor
              .a((bitField0 & 0x00000004) == 0x00000004, currency,
              (other.bitField0 & 0x00000004) == 0x00000004, other.currency);
          unit = visitor
              .a((bitField0 & 0x00000008) == 0x00000008, unit,
              (other.bitField0 & 0x00000008) == 0x00000008, other.unit);
          // Only for this particular visitor are the other message's presence bits OR-ed in, so
          // fields set there count as set here too.
          if (visitor == com.google.protobuf.ab.f.a) {
            bitField0 |= other.bitField0;
          }
          return this;
        }
        case 2: {
          // After the stream is consumed this falls through and returns the default instance.
          com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
          try {
            boolean done = false;
            while (!done) {
              // A tag is (field << 3) | wire type: 9 is field 1 as 64-bit, 17 field 2 as 64-bit,
              // 26 field 3 length-delimited, 32 field 4 as varint, and 0 ends the input.
              int tag = input.readTag();
              switch (tag) {
                case 0: {
                  done = true;
                  break;
                }
                case 9: {
                  bitField0 |= 0x00000001;
                  amount = input.readDouble();
                  break;
                }
                case 17: {
                  bitField0 |= 0x00000002;
                  rate = input.readDouble();
                  break;
                }
                case 26: {
                  // The string is read before the bit is set, so a failed read leaves the currency
                  // bit clear.
                  String s = input.readString();
                  bitField0 |= 0x00000004;
                  currency = s;
                  break;
                }
                case 32: {
                  int rawValue = input.readEnum();
                  PriceUnit value = PriceUnit.forNumber(rawValue);
                  // An unrecognized number, e.g. 3, is kept as an unknown varint field 4 with the
                  // unit bit left clear, so writeTo still re-emits it through unknownFields.
                  if (value == null) {
                    super.mergeVarintField(4, rawValue);
                  } else {
                    bitField0 |= 0x00000008;
                    unit = rawValue;
                  }
                  break;
                }
                default: {
                  // A false result from parseUnknownField stops the loop; otherwise the
                  // unrecognized field is retained.
                  if (!parseUnknownField(tag, input)) {
                    done = true; 
                  }
                  break;
                }
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // Failures surface as RuntimeException carrying this partly filled message; a plain
            // IOException is first wrapped in InvalidProtocolBufferException.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            throw new RuntimeException(new com.google.protobuf.InvalidProtocolBufferException(
                e.getMessage()).setUnfinishedMessage(this));
          } finally {
          }
        }
        case 6: {
          return DEFAULT_INSTANCE;
        }
        case 7: {
          // Double-checked locking on the volatile PARSER: the lock is taken only until the first
          // parser is published, after which every caller shares it.
          if (PARSER == null) {
            synchronized (Price.class) {
              if (PARSER == null) {
                PARSER = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser(
                    DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    public static Price getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static final class PriceBuilder extends
        com.google.protobuf.ab.a<Price, Price.PriceBuilder> implements com.google.protobuf.MessageLiteOrBuilder {
      /**
       * Private, so builders come only from ordinal 5 of a; each starts from DEFAULT_INSTANCE.
       */
      private PriceBuilder() {
        super(DEFAULT_INSTANCE);
      }
    }

  }

}
