/*
 * Defines two lite protocol buffer messages: NameAttribute holds an attribute-type enum number and
 * a float weight, and NameGroup holds a float score plus a repeated list of NameAttribute
 * messages. Each message keeps one shared default instance, frozen at class load, which backs new
 * builders and a lazily created parser. Parsing runs in the ordinal-dispatched method a. It reads
 * tags from a CodedInputStream until end of input and records each optional field it sees in
 * bitField0_. NameGroup hands its nested attributes to the parser of NameAttribute's default
 * instance. getSerializedSize and writeTo then emit only fields whose presence bits are set,
 * followed by any retained unknown fields.
 */
package com.google.android.m4b.maps.placenames;

import com.google.protobuf.ab;
import com.google.protobuf.Internal;
import com.google.protobuf.am;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;

import java.io.IOException;

public final class PlaceNameProtos {
  public static final class NameAttribute extends ab<NameAttribute, NameAttribute.NameAttributeBuilder> implements MessageLiteOrBuilder {
    /**
     * Wire numbers are not contiguous and do not follow declaration order: SNL_BASED_DEMOTIONS has
     * ordinal 34 but number 2, so the wire value must come from getNumber, not ordinal().
     */
    public enum NameAttributeType implements Internal.EnumLite {
      ANY(0),
      FLAG_BASED_DEMOTIONS(1),
      FLAG_IN_LOCAL_LANGUAGE(256),
      FLAG_PREFERRED(257),
      FLAG_OFFICIAL(258),
      FLAG_OBSCURE(259),
      FLAG_EXIT_NAME_NUMBER(260),
      FLAG_EXIT_NAME(261),
      FLAG_INTERCHANGE_NAME(262),
      FLAG_EXIT_NUMBER(263),
      FLAG_INTERCHANGE_NUMBER(264),
      FLAG_TRANSIT_HEADSIGN(265),
      FLAG_CONNECTS_DIRECTLY(266),
      FLAG_CONNECTS_INDIRECTLY(267),
      FLAG_INTERSECTION_NAME(268),
      FLAG_VANITY(269),
      FLAG_ROUTE_NUMBER(270),
      FLAG_COUNTRY_CODE_2(271),
      FLAG_ABBREVIATED(272),
      FLAG_DESIGNATED_MARKET_AREA_ID(273),
      FLAG_IATA_ID(274),
      FLAG_ICAO_ID(275),
      FLAG_ISO_3166_2(276),
      FLAG_COUNTRY_SPECIFIC_ID(277),
      FLAG_TIMEZONE_ID(278),
      FLAG_PHONE_NUMBER_PREFIX(279),
      FLAG_PHONE_NUMBER_AREA_CODE(280),
      FLAG_NOT_ON_SIGNS(281),
      FLAG_NOT_IN_LOCAL_LANGUAGE(282),
      FLAG_ROUNDABOUT_ROUTE(283),
      FLAG_NEVER_DISPLAY(284),
      FLAG_BICYCLE_ROUTE(285),
      FLAG_MACHINE_GENERATED(286),
      FLAG_SUSPICIOUS(287),
      SNL_BASED_DEMOTIONS(2),
      SNL_DECONSTRUCTIBLE(512),
      SNL_HIGHWAY_NUMBER(513),
      SNL_HIGHWAY_RULES(514),
      SNL_MAPSEARCH_SYNONYMS(515),
      SNL_PERSONAL_NAMES(516),
      SNL_FIRST_NAME_STRIPPED(8256),
      SNL_FIRST_NAME_ABBREVIATED(8257),
      SNL_POSTAL_CODES(517),
      SNL_POSTAL_CODE_SPLIT(8272),
      SNL_POSTAL_CODE_JOINED(8273),
      SNL_REMOVE_PERSONAL_TITLES(518),
      SNL_REMOVE_STOPWORDS(519),
      SNL_REMOVE_STREET_AFFIX(520),
      SNL_ROMAN_TO_ARABIC(521),
      SNL_INDONESIA_RT_RW_MODIFIER(522),
      SNL_REMOVE_VISIBLE_TYPES(523),
      SNL_REMOVE_BG_NEIGHBORHOOD(8368),
      SNL_USE_SHORT_TEXT(34);
      /**
       * Shared lookup object that resolves numbers by delegating back to forNumber; it is assigned
       * once in the static block below.
       */
      private static final Internal.EnumLiteMap<NameAttributeType> internalValueMap;
      private final int value;

      static {
        internalValueMap = new NameAttributeTypeMap();
      }

      NameAttributeType(int value) {
        this.value = value;
      }

      @Override
      public final int getNumber() {
        return value;
      }

      /**
       * Resolves a wire number through an explicit switch. Any number without a constant, such as
       * 3 or 288, yields null, and NameAttribute's parser relies on that null to spot unrecognized
       * values.
       */
      public static NameAttributeType forNumber(int value) {
        switch (value) {
          case 0:
            return ANY;
          case 1:
            return FLAG_BASED_DEMOTIONS;
          case 2:
            return SNL_BASED_DEMOTIONS;
          case 34:
            return SNL_USE_SHORT_TEXT;
          case 256:
            return FLAG_IN_LOCAL_LANGUAGE;
          case 257:
            return FLAG_PREFERRED;
          case 258:
            return FLAG_OFFICIAL;
          case 259:
            return FLAG_OBSCURE;
          case 260:
            return FLAG_EXIT_NAME_NUMBER;
          case 261:
            return FLAG_EXIT_NAME;
          case 262:
            return FLAG_INTERCHANGE_NAME;
          case 263:
            return FLAG_EXIT_NUMBER;
          case 264:
            return FLAG_INTERCHANGE_NUMBER;
          case 265:
            return FLAG_TRANSIT_HEADSIGN;
          case 266:
            return FLAG_CONNECTS_DIRECTLY;
          case 267:
            return FLAG_CONNECTS_INDIRECTLY;
          case 268:
            return FLAG_INTERSECTION_NAME;
          case 269:
            return FLAG_VANITY;
          case 270:
            return FLAG_ROUTE_NUMBER;
          case 271:
            return FLAG_COUNTRY_CODE_2;
          case 272:
            return FLAG_ABBREVIATED;
          case 273:
            return FLAG_DESIGNATED_MARKET_AREA_ID;
          case 274:
            return FLAG_IATA_ID;
          case 275:
            return FLAG_ICAO_ID;
          case 276:
            return FLAG_ISO_3166_2;
          case 277:
            return FLAG_COUNTRY_SPECIFIC_ID;
          case 278:
            return FLAG_TIMEZONE_ID;
          case 279:
            return FLAG_PHONE_NUMBER_PREFIX;
          case 280:
            return FLAG_PHONE_NUMBER_AREA_CODE;
          case 281:
            return FLAG_NOT_ON_SIGNS;
          case 282:
            return FLAG_NOT_IN_LOCAL_LANGUAGE;
          case 283:
            return FLAG_ROUNDABOUT_ROUTE;
          case 284:
            return FLAG_NEVER_DISPLAY;
          case 285:
            return FLAG_BICYCLE_ROUTE;
          case 286:
            return FLAG_MACHINE_GENERATED;
          case 287:
            return FLAG_SUSPICIOUS;
          case 512:
            return SNL_DECONSTRUCTIBLE;
          case 513:
            return SNL_HIGHWAY_NUMBER;
          case 514:
            return SNL_HIGHWAY_RULES;
          case 515:
            return SNL_MAPSEARCH_SYNONYMS;
          case 516:
            return SNL_PERSONAL_NAMES;
          case 517:
            return SNL_POSTAL_CODES;
          case 518:
            return SNL_REMOVE_PERSONAL_TITLES;
          case 519:
            return SNL_REMOVE_STOPWORDS;
          case 520:
            return SNL_REMOVE_STREET_AFFIX;
          case 521:
            return SNL_ROMAN_TO_ARABIC;
          case 522:
            return SNL_INDONESIA_RT_RW_MODIFIER;
          case 523:
            return SNL_REMOVE_VISIBLE_TYPES;
          case 8256:
            return SNL_FIRST_NAME_STRIPPED;
          case 8257:
            return SNL_FIRST_NAME_ABBREVIATED;
          case 8272:
            return SNL_POSTAL_CODE_SPLIT;
          case 8273:
            return SNL_POSTAL_CODE_JOINED;
          case 8368:
            return SNL_REMOVE_BG_NEIGHBORHOOD;
          default:
            return null;
        }
      }
    }

    public static final class NameAttributeBuilder extends ab.a<NameAttribute, NameAttributeBuilder> implements MessageLiteOrBuilder {
      private NameAttributeBuilder() {
        super(DEFAULT_INSTANCE);
      }

      NameAttributeBuilder(byte b) {
        this();
      }
    }

    /**
     * Shared default with every field absent. The static block below freezes it after
     * construction; several ordinal cases return it and both builders start from it.
     */
    private static final NameAttribute DEFAULT_INSTANCE = new NameAttribute();
    /**
     * Raw enum number, kept as an int so a number read from the wire is stored without being
     * resolved; it counts only while bit 1 of bitField0_ is set.
     */
    private int attributeType_;
    /**
     * Presence bits: 1 means attributeType_ was set and 2 means weight_ was set. Size and write
     * code test these bits rather than comparing fields with defaults.
     */
    private int bitField0_;
    private float weight_;

    static {
      DEFAULT_INSTANCE.makeImmutable();
    }

    private NameAttribute() {
      attributeType_ = 0;
    }

    @Override
    protected final Object a(ab.g method, Object arg1, Object arg2) {
      switch (method.ordinal()) {
        case 0:
          return DEFAULT_INSTANCE;
        case 1: {
          ab.h visitor = (ab.h) arg1;
          NameAttribute other = (NameAttribute) arg2;
          // Each field is combined from this and other together with each side's presence bit.
          // bitField0_ is OR-ed only for the ab.f.a visitor, so after that merge a field counts as
          // present if either side had it.
          this.attributeType_ = visitor.a((bitField0_ & 1) == 1, attributeType_, (other.bitField0_ & 1) == 1, other.attributeType_);
          this.weight_ = visitor.a((bitField0_ & 2) == 2, weight_, (other.bitField0_ & 2) == 2, other.weight_);
          if (visitor == ab.f.a) {
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        case 2: {
          boolean done = false;
          // Reads one tag per iteration until readTag returns 0 at end of input or an unknown
          // field cannot be consumed. Each tag is the field number shifted left by three, OR-ed
          // with the wire type.
          while (!done) {
            try {
              int tag = ((CodedInputStream) arg1).readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                // Tag 8 is field 1 with wire type 0 (varint): (1 << 3) | 0.
                case 8:
                  tag = ((CodedInputStream) arg1).readEnum();
                  // unknown enum values are kept as unknown varint fields
                  if (NameAttributeType.forNumber(tag) == null) {
                    super.mergeVarintField(1, tag);
                    break;
                  }
                  // Only recognized numbers set presence bit 1, so writeTo never emits an
                  // unrecognized value as field 1 itself; such a value survives only through
                  // unknownFields.
                  this.bitField0_ |= 1;
                  this.attributeType_ = tag;
                  break;
                // Tag 21 is field 2 with wire type 5, a fixed 32-bit value: (2 << 3) | 5.
                case 21:
                  this.bitField0_ |= 2;
                  this.weight_ = ((CodedInputStream) arg1).readFloat();
                  break;
                default:
                  // Other tags are stored in unknownFields; a false return from parseUnknownField
                  // stops the loop.
                  if (parseUnknownField(tag, (CodedInputStream) arg1)) {
                    break;
                  }
                  done = true;
                  break;
              }
            } catch (InvalidProtocolBufferException e) {
              // Parse failures escape as a RuntimeException wrapping an
              // InvalidProtocolBufferException that carries this partly filled message; plain I/O
              // errors are first converted to that type in the next handler.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e2) {
              throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
            }
          }
        }
        // fall through
        case 6:
          // After a completed parse, the fall-through returns the default instance rather than
          // this; the parsed values live in the message that ran the parse.
          return DEFAULT_INSTANCE;
        case 3:
          return null;
        case 4:
          return new NameAttribute();
        case 5:
          return new NameAttributeBuilder((byte) 0);
        case 7:
          // Double-checked locking: because PARSER is volatile, the parser is built at most once
          // under the class lock, and later calls return it without locking.
          if (PARSER == null) {
            synchronized (NameAttribute.class) {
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

    public static NameAttribute getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<NameAttribute> PARSER;

    @Override
    public final int getSerializedSize() {
      // memoizedSerializedSize caches the serialized size, and -1 means it has not been computed yet. The cached
      // value is reused after that, so it must be computed only once fields stop changing.
      int size = memoizedSerializedSize;
      if (size == -1) {
        int i = 0;
        if ((bitField0_ & 1) == 1) {
          // Field 1 is sized as an enum, which protobuf encodes as an int32 varint, matching the
          // writeInt32 call in writeTo. For example, FLAG_PREFERRED (257) takes 1 tag byte plus 2
          // varint bytes.
          i = CodedOutputStream.computeEnumSize(1, attributeType_) + 0;
        }
        if ((bitField0_ & 2) == 2) {
          // A float always costs 1 tag byte plus 4 data bytes here, so a present weight_ adds 5.
          i += CodedOutputStream.computeFloatSize(2, weight_);
        }
        // Unknown fields, including unrecognized enum numbers kept during parsing, are added so
        // the size matches exactly what writeTo emits.
        size = i + unknownFields.getSerializedSize();
        memoizedSerializedSize = size;
      }
      return size;
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
      // Fields are written in field-number order and only when their presence bit is set; an unset
      // field emits nothing, whatever its stored value.
      if ((bitField0_ & 1) == 1) {
        output.writeInt32(1, attributeType_);
      }
      if ((bitField0_ & 2) == 2) {
        output.writeFloat(2, weight_);
      }
      // Unknown fields go last, so re-serializing a parsed message keeps values this code did not
      // recognize.
      unknownFields.writeTo(output);
    }
  }

  /**
   * Message with an optional float score as field 1 and repeated NameAttribute entries as field 2.
   */
  public static final class NameGroup extends ab<NameGroup, NameGroup.NameGroupBuilder> implements MessageLiteOrBuilder {
    public static final class NameGroupBuilder extends ab.a<NameGroup, NameGroupBuilder> implements MessageLiteOrBuilder {
      private NameGroupBuilder() {
        super(DEFAULT_INSTANCE);
      }

      NameGroupBuilder(byte b) {
        this();
      }
    }

    private static final NameGroup DEFAULT_INSTANCE = new NameGroup();
    /**
     * Repeated attributes, kept in the order their records were read.
     */
    private am<NameAttribute> attributes_ = D();
    /**
     * Bit 1 marks score_ as present; the attribute list has no bit because an empty list simply
     * writes no records.
     */
    private int bitField0_;
    private float score_;

    static {
      DEFAULT_INSTANCE.makeImmutable();
    }

    private NameGroup() {
    }

    @Override
    protected final Object a(ab.g method, Object arg1, Object arg2) {
      switch (method.ordinal()) {
        case 0:
          return DEFAULT_INSTANCE;
        case 1: {
          ab.h visitor = (ab.h) arg1;
          NameGroup other = (NameGroup) arg2;
          this.score_ = visitor.a((this.bitField0_ & 1) == 1, this.score_, (other.bitField0_ & 1) == 1, other.score_);
          // The attribute lists are combined by the visitor without any presence bit, while score_
          // follows the same presence rule as the fields of NameAttribute.
          this.attributes_ = visitor.a(this.attributes_, other.attributes_);
          if (visitor == ab.f.a) {
            this.bitField0_ |= other.bitField0_;
          }
          return this;
        }
        case 2: {
          CodedInputStream input = (CodedInputStream) arg1;
          ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg2;
          boolean done = false;
          while (!done) {
            try {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                // Tag 13 is field 1 as a fixed 32-bit value: (1 << 3) | 5.
                case 13:
                  this.bitField0_ |= 1;
                  this.score_ = input.readFloat();
                  break;
                // Tag 18 is field 2 as a length-delimited nested message: (2 << 3) | 2. Each
                // occurrence appends exactly one attribute.
                case 18:
                  if (!this.attributes_.a()) {
                    int size = this.attributes_.size();
                    am<NameAttribute> list = this.attributes_;
                    int capacity;
                    // New capacity is 10 for an empty list and otherwise double the current size;
                    // for example, a list of 10 entries is replaced with room for 20.
                    if (size == 0) {
                      capacity = 10;
                    } else {
                      capacity = size * 2;
                    }
                    this.attributes_ = list.c(capacity);
                  }
                  // The nested bytes are parsed by the parser of NameAttribute's default instance,
                  // with the same extension registry, and the result is appended.
                  this.attributes_.add(input.readMessage(NameAttribute.getDefaultInstance().getParserForType(), extensionRegistry));
                  break;
                default:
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
        }
        // fall through
        case 6:
          return DEFAULT_INSTANCE;
        case 3:
          this.attributes_.b();
          return null;
        case 4:
          return new NameGroup();
        case 5:
          return new NameGroupBuilder((byte) 0);
        case 7:
          if (PARSER == null) {
            synchronized (NameGroup.class) {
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

    public static NameGroup getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<NameGroup> PARSER;

    @Override
    public final int getSerializedSize() {
      // Memoized like NameAttribute's size. Computing this total also asks each nested attribute
      // for its size, which memoizes theirs as well.
      int size = memoizedSerializedSize;
      if (size == -1) {
        int total;
        if ((this.bitField0_ & 1) == 1) {
          total = CodedOutputStream.computeFloatSize(1, this.score_) + 0;
        } else {
          total = 0;
        }
        for (int i = 0; i < this.attributes_.size(); i++) {
          // Each attribute adds its tag, its length prefix and its own serialized size. For
          // example, an attribute of 3 bytes costs 1 + 1 + 3 = 5.
          total = CodedOutputStream.computeMessageSize(2, this.attributes_.get(i)) + total;
        }
        size = unknownFields.getSerializedSize() + total;
        memoizedSerializedSize = size;
      }
      return size;
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
      if ((this.bitField0_ & 1) == 1) {
        output.writeFloat(1, this.score_);
      }
      // Attributes are written in list order, each as a separate length-delimited field 2 record,
      // after score_ and before unknown fields, matching the sum in getSerializedSize.
      for (int i = 0; i < this.attributes_.size(); i++) {
        output.writeMessage(2, this.attributes_.get(i));
      }
      unknownFields.writeTo(output);
    }
  }

}
