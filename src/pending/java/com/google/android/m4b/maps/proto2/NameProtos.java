package com.google.android.m4b.maps.proto2;

import com.google.android.m4b.maps.copyright.Copyright;
import java.io.IOException;

public final class NameProtos {
  public static final class NameEntry
      extends com.google.protobuf.ab<NameEntry, NameEntry.Builder>
      implements com.google.protobuf.MessageLiteOrBuilder {
    /**
     * Created lazily by operation 7 under a lock on NameEntry.class, and volatile so the
     * double-checked test there is sound.
     */
    private static volatile com.google.protobuf.Parser<NameEntry> PARSER;
    private static final NameEntry DEFAULT_INSTANCE;
    /**
     * Presence bits: 1 text, 2 language, 4 alternateText, 8 phonetic, 16 extension, 32 annotation;
     * the order of the bits differs from the field numbers, so check the mask before adding a
     * field.
     */
    private int bitField;
    private String text = "";
    private String language = "";
    /**
     * Holds only flag numbers that forNumber recognises; the parser sends unrecognised numbers to
     * the unknown fields instead.
     */
    private com.google.protobuf.aj flags;
    /**
     * Maps stored flag numbers to NameFlag constants, with FLAG_ANY in place of unknown numbers.
     */
    private static final com.google.protobuf.Internal.ListAdapter.Converter<Integer, NameFlag> flagConverter =
        new NameFlagConverter();
    private String alternateText = "";
    private String phonetic = "";
    private Copyright annotation;
    private OuterMessage.Envelope extension;
    /**
     * Cache for the required-field check: -1 not yet computed, 1 initialized, 0 not initialized.
     */
    private byte memoizedIsInitialized = -1;

    private NameEntry() {
      // flags starts as the list from the inherited A(), while the string fields start empty and
      // both message fields start null.
      this.flags = A();
    }

    public static NameEntry getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    @Override
    public final void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
      // Fields go out in ascending field-number order, and each singular field is written only
      // when its presence bit is set, even if it holds a non-empty value.
      if ((this.bitField & 1) == 1) {
        output.writeString(1, this.text);
      }
      if ((this.bitField & 2) == 2) {
        output.writeString(2, this.language);
      }
      // flags has no presence bit, so an empty list writes nothing; each element is written as its
      // own field-3 varint with no packing.
      for (int i = 0; i < this.flags.size(); i++) {
        output.writeInt32(3, this.flags.b(i));
      }
      if ((this.bitField & 4) == 4) {
        output.writeString(5, this.alternateText);
      }
      if ((this.bitField & 8) == 8) {
        output.writeString(6, this.phonetic);
      }
      if ((this.bitField & 32) == 32) {
        output.writeMessage(15, this.annotation == null ? Copyright.getDefaultInstance()
            : this.annotation);
      }
      if ((this.bitField & 16) == 16) {
        output.writeMessage(500, this.extension == null ? OuterMessage.Envelope.getDefaultInstance()
            : this.extension);
      }
      // Unknown fields come last, including any flag numbers the parser could not map.
      unknownFields.writeTo(output);
    }

    @Override
    public final int getSerializedSize() {
      int size;
      int size2;
      int size3 = 0;
      // memoizedSerializedSize caches the serialized size; -1 means not yet computed. The cache is never cleared
      // here, so it is only valid once the message stops changing.
      int i = this.memoizedSerializedSize;
      if (i == -1) {
        if ((this.bitField & 1) == 1) {
          size = com.google.protobuf.CodedOutputStream.computeStringSize(1, this.text) + 0;
        } else {
          size = 0;
        }
        if ((this.bitField & 2) == 2) {
          size += com.google.protobuf.CodedOutputStream.computeStringSize(2, this.language);
        }
        // Sums the varint sizes of the flag values; adding flags.size() then adds one tag byte per
        // element, because tag 24 fits in one byte, matching the unpacked form writeTo uses.
        for (int i2 = 0; i2 < this.flags.size(); i2++) {
          size3 += com.google.protobuf.CodedOutputStream.computeEnumSizeNoTag(this.flags.b(i2));
        }
        // Example: flags [1, 1297] cost 1 + 2 value bytes (1297 needs two varint bytes) plus 2 tag
        // bytes, giving 5.
        size2 = (size + size3) + (this.flags.size() * 1);
        if ((this.bitField & 4) == 4) {
          size2 += com.google.protobuf.CodedOutputStream.computeStringSize(5, this.alternateText);
        }
        if ((this.bitField & 8) == 8) {
          size2 += com.google.protobuf.CodedOutputStream.computeStringSize(6, this.phonetic);
        }
        if ((this.bitField & 32) == 32) {
          size2 += com.google.protobuf.CodedOutputStream.computeMessageSize(15, this.annotation == null
              ? Copyright.getDefaultInstance()
              : this.annotation);
        }
        if ((this.bitField & 16) == 16) {
          size2 += com.google.protobuf.CodedOutputStream.computeMessageSize(500, this.extension == null
              ? OuterMessage.Envelope.getDefaultInstance()
              : this.extension);
        }
        i = size2 + unknownFields.getSerializedSize();
        this.memoizedSerializedSize = i;
      }
      return i;
    }

    @Override
    protected final Object a(com.google.protobuf.ab.g method, Object arg0, Object arg1) {
      boolean z = false;
      boolean z2;
      // Dispatch on the ordinal of the requested operation.
      switch (method.ordinal()) {
        case 1:
          com.google.protobuf.ab.h visitor = (com.google.protobuf.ab.h) arg0;
          NameEntry other = (NameEntry) arg1;
          // Each singular field is passed to the visitor along with its presence in this and in
          // other, so the visitor can decide which value to keep; flags and the two message fields
          // are passed without presence.
          this.text = visitor.a((this.bitField & 1) == 1, this.text, (other.bitField & 1) == 1,
              other.text);
          this.language = visitor.a((this.bitField & 2) == 2, this.language,
              (other.bitField & 2) == 2, other.language);
          this.flags = visitor.a(this.flags, other.flags);
          this.alternateText = visitor.a((this.bitField & 4) == 4, this.alternateText,
              (other.bitField & 4) == 4, other.alternateText);
          if ((this.bitField & 8) == 8) {
            z2 = true;
          } else {
            z2 = false;
          }
          if ((other.bitField & 8) == 8) {
            z = true;
          }
          this.phonetic = visitor.a(z2, this.phonetic, z, other.phonetic);
          this.extension = visitor.a(this.extension, other.extension);
          this.annotation = visitor.a(this.annotation, other.annotation);
          // Presence bits are combined only when the visitor is ab.f.a; for any other visitor
          // bitField stays as it was.
          if (visitor == com.google.protobuf.ab.f.a) {
            this.bitField = other.bitField | this.bitField;
          }
          return this;
        case 2:
          int tag;
          com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry = (com.google.protobuf.ExtensionRegistryLite) arg1;
          boolean done = false;
          while (!done) {
            try {
              tag = input.readTag();
              // A tag is the field number times 8 plus the wire type, so 10 is field 1
              // length-delimited, 24 is field 3 varint, 26 is field 3 packed, 122 is field 15 and
              // 4002 is field 500.
              switch (tag) {
                case 0:
                  done = true;
                  break;
                case 10:
                  String s = input.readString();
                  this.bitField |= 1;
                  this.text = s;
                  break;
                case 18:
                  String s2 = input.readString();
                  this.bitField |= 2;
                  this.language = s2;
                  break;
                case 24:
                  // Before adding to flags, if flags.a() is false the list is swapped for
                  // flags.a(capacity): 10 when empty, otherwise double its size, e.g. 3 becomes 6.
                  if (!this.flags.a()) {
                    this.flags = this.flags.a(this.flags.size() == 0 ? 10 : this.flags.size() * 2);
                  }
                  int rawValue = input.readEnum();
                  // A flag number with no constant, such as 8, is kept as an unknown varint under
                  // field 3 rather than dropped.
                  if (NameFlag.forNumber(rawValue) == null) {
                    super.mergeVarintField(3, rawValue);
                    break;
                  } else {
                    this.flags.d(rawValue);
                    break;
                  }
                case 26:
                  // Packed encoding of the flag list.
                  if (!this.flags.a()) {
                    this.flags = this.flags.a(this.flags.size() == 0 ? 10 : this.flags.size() * 2);
                  }
                  // The varint length prefix bounds the packed run, and popLimit restores the
                  // outer limit so the fields that follow can still be read.
                  int oldLimit = input.pushLimit(input.readRawVarint32());
                  while (input.getBytesUntilLimit() > 0) {
                    int rawValue2 = input.readEnum();
                    if (NameFlag.forNumber(rawValue2) == null) {
                      super.mergeVarintField(3, rawValue2);
                    } else {
                      this.flags.d(rawValue2);
                    }
                  }
                  input.popLimit(oldLimit);
                  break;
                case 42:
                  String s3 = input.readString();
                  this.bitField |= 4;
                  this.alternateText = s3;
                  break;
                case 50:
                  String s4 = input.readString();
                  this.bitField |= 8;
                  this.phonetic = s4;
                  break;
                case 122:
                  Copyright.Builder subBuilder;
                  // When an annotation is already present, its contents are first copied into a
                  // builder so the newly read message is merged into it rather than replacing it.
                  if ((this.bitField & 32) == 32) {
                    com.google.protobuf.ab annotationMessage = this.annotation;
                    com.google.protobuf.ab.a subBuilder2 = (com.google.protobuf.ab.a)
                        annotationMessage.a(com.google.protobuf.ab.g.NEW_BUILDER, null, null);
                    subBuilder2.mergeFrom(annotationMessage);
                    subBuilder = (Copyright.Builder) subBuilder2;
                  } else {
                    subBuilder = null;
                  }
                  // The new message is read on its own first, then merged into the copied builder
                  // when one exists.
                  this.annotation = input.readMessage(Copyright.getDefaultInstance().getParserForType(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.a(this.annotation);
                    this.annotation = (Copyright) subBuilder.a();
                  }
                  this.bitField |= 32;
                  break;
                case 4002:
                  OuterMessage.Envelope.Builder subBuilder3;
                  // Repeated occurrences of field 500 merge the same way as the annotation,
                  // through mergeFrom and buildPartial.
                  if ((this.bitField & 16) == 16) {
                    com.google.protobuf.ab extensionMessage = this.extension;
                    com.google.protobuf.ab.a subBuilder32 = (com.google.protobuf.ab.a)
                        extensionMessage.a(com.google.protobuf.ab.g.NEW_BUILDER, null, null);
                    subBuilder32.mergeFrom(extensionMessage);
                    subBuilder3 = (OuterMessage.Envelope.Builder) subBuilder32;
                  } else {
                    subBuilder3 = null;
                  }
                  this.extension = input.readMessage(
                      OuterMessage.Envelope.getDefaultInstance().getParserForType(), extensionRegistry);
                  if (subBuilder3 != null) {
                    subBuilder3.mergeFrom(this.extension);
                    this.extension = (OuterMessage.Envelope) subBuilder3.buildPartial();
                  }
                  this.bitField |= 16;
                  break;
                default:
                  // Unrecognised tags are kept as unknown fields; parsing stops when
                  // parseUnknownField returns false, just as it does at tag 0.
                  if (parseUnknownField(tag, input)) {
                    break;
                  }
                  done = true;
                  break;
              }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
              // Read errors are wrapped in RuntimeException, and this partly filled message is
              // attached as the unfinished message.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e2) {
              throw new RuntimeException(
                  new com.google.protobuf.InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
            }
          }
          // The parsed data lives in this instance; the returned object is always
          // DEFAULT_INSTANCE.
          return DEFAULT_INSTANCE;
        case 3:
          // Freezes the flag list through flags.b(); nothing else is changed here.
          this.flags.b();
          return null;
        case 4:
          return new NameEntry();
        case 5:
          return new Builder();
        case 6:
          return DEFAULT_INSTANCE;
        case 7:
          // Double-checked locking: the second null test inside the lock stops two threads from
          // each building a parser.
          if (PARSER == null) {
            synchronized (NameEntry.class) {
              if (PARSER == null) {
                PARSER = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        case 0:
          byte isInitialized = this.memoizedIsInitialized;
          // A cached result is returned at once, whatever arg0 holds.
          if (isInitialized == (byte) 1) {
            return DEFAULT_INSTANCE;
          }
          if (isInitialized == (byte) 0) {
            return null;
          }
          // arg0 says whether to cache the outcome; only then is memoizedIsInitialized updated.
          boolean equals = ((Boolean) arg0).booleanValue();
          if ((this.bitField & 1) == 1) {
            z = true;
          }
          // text (bit 1) is required; a present annotation must also pass its own y() check, while
          // an absent annotation is not checked.
          if (z) {
            if ((this.bitField & 32) == 32
                && !(this.annotation == null
                    ? Copyright.getDefaultInstance()
                    : this.annotation).y()) {
              if (equals) {
                this.memoizedIsInitialized = (byte) 0;
              }
              return null;
            }
            if (equals) {
              this.memoizedIsInitialized = (byte) 1;
            }
            return DEFAULT_INSTANCE;
          }
          // With no text, the result is null whether or not it is cached.
          if (equals) {
            this.memoizedIsInitialized = (byte) 0;
            return null;
          }
          return null;
        default:
          throw new UnsupportedOperationException();
      }
    }

    static {
      // The default instance is frozen at class load and is shared by getDefaultInstance, the
      // parser and every builder.
      NameEntry defaultInstance = new NameEntry();
      DEFAULT_INSTANCE = defaultInstance;
      defaultInstance.makeImmutable();
    }

    /**
     * Each constant carries its wire number; the numbers are not contiguous, so ordinal() and
     * getNumber() differ for most constants.
     */
    public enum NameFlag implements com.google.protobuf.Internal.EnumLite {
      FLAG_ANY(0),
      FLAG_IN_LOCAL_LANGUAGE(1),
      FLAG_PREFERRED(2),
      @java.lang.Deprecated
      FLAG_OFFICIAL(3),
      FLAG_OBSCURE(4),
      FLAG_ON_SIGNS(5),
      FLAG_EXIT_NAME_NUMBER(81),
      FLAG_EXIT_NAME(1297),
      FLAG_INTERCHANGE_NAME(20753),
      FLAG_EXIT_NUMBER(1298),
      FLAG_INTERCHANGE_NUMBER(20769),
      FLAG_TRANSIT_HEADSIGN(82),
      FLAG_CONNECTS_DIRECTLY(83),
      FLAG_CONNECTS_INDIRECTLY(84),
      FLAG_INTERSECTION_NAME(85),
      FLAG_VANITY(6),
      FLAG_ROUTE_NUMBER(7),
      FLAG_COUNTRY_CODE_2(129),
      FLAG_ABBREVIATED(9),
      FLAG_ID(10),
      FLAG_DESIGNATED_MARKET_AREA_ID(161),
      FLAG_IATA_ID(163),
      FLAG_ICAO_ID(164),
      FLAG_ISO_3166_2(165),
      FLAG_COUNTRY_SPECIFIC_ID(166),
      @java.lang.Deprecated
      FLAG_LANGUAGE_CODE(167),
      FLAG_TIMEZONE_ID(168),
      FLAG_PHONE_NUMBER_PREFIX(169),
      FLAG_PHONE_NUMBER_AREA_CODE(2705),
      @java.lang.Deprecated
      FLAG_TRANSLITERATED(11),
      FLAG_NOT_ON_SIGNS(12),
      FLAG_NOT_IN_LOCAL_LANGUAGE(209),
      FLAG_ROUNDABOUT_ROUTE(211),
      FLAG_NEVER_DISPLAY(212),
      FLAG_BICYCLE_ROUTE(213),
      FLAG_MACHINE_GENERATED(215),
      FLAG_SUSPICIOUS(216);
      
      /**
       * Lookup table for the protobuf runtime, backed by forNumber through NameFlagMapper.
       */
      private static final com.google.protobuf.Internal.EnumLiteMap<NameFlag> VALUE_MAP = new NameFlagMapper();
      private final int value;

      /**
       * Returns null for any number that is not listed, e.g. 8 or 210; callers must handle null,
       * as the parser and NameFlagConverter do.
       */
      public static NameFlag forNumber(int value) {
        switch (value) {
          case 0:
            return FLAG_ANY;
          case 1:
            return FLAG_IN_LOCAL_LANGUAGE;
          case 2:
            return FLAG_PREFERRED;
          case 3:
            return FLAG_OFFICIAL;
          case 4:
            return FLAG_OBSCURE;
          case 5:
            return FLAG_ON_SIGNS;
          case 6:
            return FLAG_VANITY;
          case 7:
            return FLAG_ROUTE_NUMBER;
          case 9:
            return FLAG_ABBREVIATED;
          case 10:
            return FLAG_ID;
          case 11:
            return FLAG_TRANSLITERATED;
          case 12:
            return FLAG_NOT_ON_SIGNS;
          case 81:
            return FLAG_EXIT_NAME_NUMBER;
          case 82:
            return FLAG_TRANSIT_HEADSIGN;
          case 83:
            return FLAG_CONNECTS_DIRECTLY;
          case 84:
            return FLAG_CONNECTS_INDIRECTLY;
          case 85:
            return FLAG_INTERSECTION_NAME;
          case 129:
            return FLAG_COUNTRY_CODE_2;
          case 161:
            return FLAG_DESIGNATED_MARKET_AREA_ID;
          case 163:
            return FLAG_IATA_ID;
          case 164:
            return FLAG_ICAO_ID;
          case 165:
            return FLAG_ISO_3166_2;
          case 166:
            return FLAG_COUNTRY_SPECIFIC_ID;
          case 167:
            return FLAG_LANGUAGE_CODE;
          case 168:
            return FLAG_TIMEZONE_ID;
          case 169:
            return FLAG_PHONE_NUMBER_PREFIX;
          case 209:
            return FLAG_NOT_IN_LOCAL_LANGUAGE;
          case 211:
            return FLAG_ROUNDABOUT_ROUTE;
          case 212:
            return FLAG_NEVER_DISPLAY;
          case 213:
            return FLAG_BICYCLE_ROUTE;
          case 215:
            return FLAG_MACHINE_GENERATED;
          case 216:
            return FLAG_SUSPICIOUS;
          case 1297:
            return FLAG_EXIT_NAME;
          case 1298:
            return FLAG_EXIT_NUMBER;
          case 2705:
            return FLAG_PHONE_NUMBER_AREA_CODE;
          case 20753:
            return FLAG_INTERCHANGE_NAME;
          case 20769:
            return FLAG_INTERCHANGE_NUMBER;
          default:
            return null;
        }
      }

      @Override
      public final int getNumber() {
        return this.value;
      }

      private NameFlag(int value) {
        this.value = value;
      }
    }

    /**
     * Starts from the shared default instance; the private constructor leaves operation 5 of
     * a(...) as the way to create one.
     */
    public static final class Builder extends com.google.protobuf.ab.a<NameEntry, Builder> implements
        com.google.protobuf.MessageLiteOrBuilder {
      private Builder() {
        super(NameEntry.DEFAULT_INSTANCE);
      }
    }
  }
}
