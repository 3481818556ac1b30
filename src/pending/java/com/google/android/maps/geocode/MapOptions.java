/*
 * Encodes and decodes, in protobuf wire format, an optional name string as field 1, a repeated
 * list of LocationHint messages as field 2 and an optional int as field 3, whose accepted values
 * ClientId.valueOf decides while parsing. writeTo and getSerializedSize walk the fields in the
 * same order with the same presence rules. The method a handles merging, parsing, creating
 * instances and builders, and parser lookup, chosen by the ordinal of an ab.g value. One immutable
 * DEFAULT_INSTANCE and a lazily built PARSER are shared by all callers.
 */
package com.google.android.maps.geocode;

import com.google.protobuf.ab;
import com.google.protobuf.am;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;

import java.io.IOException;

public final class MapOptions extends ab<MapOptions, MapOptions.MapOptionsBuilder> implements MessageLiteOrBuilder {
  private MapOptions() {
    this.name_ = "";
    this.items_ = D();
    this.locking_ = 0;
  }

  /**
   * Bit 0x1 marks name_ as set and bit 0x2 marks locking_; items_ has no bit and is written
   * whenever it holds entries.
   */
  private int bitField;
  private String name_;
  private am<LocationHint> items_;
  private int locking_;

  @Override
  public final void writeTo(CodedOutputStream output) throws IOException {
    if (((bitField & 0x00000001) == 0x00000001)) {
      output.writeString(1, name_);
    }
    // Fields go out in ascending number: the name, each item as a separate field 2 entry, then
    // field 3, then the unknown fields; getSerializedSize must add the same pieces.
    for (int i = 0; i < items_.size(); i++) {
      output.writeMessage(2, items_.get((int) i));
    }
    if (((bitField & 0x00000002) == 0x00000002)) {
      output.writeInt32(3, locking_);
    }
    unknownFields.writeTo(output);
  }

  @Override
  public final int getSerializedSize() {
    // memoizedSerializedSize caches the serialized size. -1 means it has not been computed yet, so the first call
    // fills it and later calls reuse it.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (((bitField & 0x00000001) == 0x00000001)) {
      size += CodedOutputStream.computeStringSize(1, name_);
    }
    for (int i = 0; i < items_.size(); i++) {
      size += CodedOutputStream.computeMessageSize(2, items_.get((int) i));
    }
    if (((bitField & 0x00000002) == 0x00000002)) {
      // computeEnumSize gives the same varint size as the writeInt32 call in writeTo, so the
      // stored size matches the bytes written.
      size += CodedOutputStream.computeEnumSize(3, locking_);
    }
    size += unknownFields.getSerializedSize();
    memoizedSerializedSize = size;
    return size;
  }

  public static MapOptions getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  // Generic message operations, selected by the ordinal of the requested operation.
  @SuppressWarnings({"unchecked", "fallthrough"})
  @Override
  protected final Object a(
      ab.g method, Object arg0, Object arg1) {
    switch (method.ordinal()) {
      case 0: {
        return DEFAULT_INSTANCE;
      }
      case 1: {
        ab.h visitor = (ab.h) arg0;
        MapOptions other = (MapOptions) arg1;
        // name_ and locking_ go through the presence-aware visitor call with both messages' bits,
        // while items_ is handed over as whole lists.
        name_ = visitor.a((bitField & 0x00000001) == 0x00000001, name_,
            (other.bitField & 0x00000001) == 0x00000001, other.name_);
        locking_ = visitor.a((bitField & 0x00000002) == 0x00000002, locking_,
            (other.bitField & 0x00000002) == 0x00000002, other.locking_);
        items_ = visitor.a(items_, other.items_);
        if (visitor == ab.f.a) {
          bitField |= other.bitField;
        }
        return this;
      }
      case 2: {
        CodedInputStream input = (CodedInputStream) arg0;
        ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
        boolean done = false;
        while (!done) {
          try {
            int tag = input.readTag();
            // Tags: 10 is field 1 length-delimited, 18 is field 2 length-delimited, 24 is field 3
            // varint, and 0 ends the input.
            switch (tag) {
              case 0:
                done = true;
                break;
              case 10: {
                // The string is read before bit 0x1 is set, so if readString throws, the name
                // stays marked unset.
                String s = input.readString();
                bitField |= 0x00000001;
                name_ = s;
                break;
              }
              case 18: {
                // The same growth step as in LayerList: if items_.a() is false, the list is
                // swapped for c(n) with n = 10 when empty, else twice the size, e.g. 10 gives 20.
                if (!items_.a()) {
                  am<LocationHint> list = items_;
                  int size = list.size();
                  items_ = list.c(size == 0 ? 10 : size * 2);
                }
                items_.add(input.readMessage(LocationHint.getDefaultInstance().getParserForType(), extensionRegistry));
                break;
              }
              case 24: {
                int rawValue = input.readEnum();
                // A value ClientId.valueOf rejects leaves bit 0x2 and locking_ unchanged, so the
                // raw number is written only among the unknown fields at the end, not as field 3
                // from locking_.
                if (ClientId.valueOf(rawValue) == null) {
                  // unknown enum value is kept as an unknown varint field
                  super.mergeVarintField(3, rawValue);
                } else {
                  bitField |= 0x00000002;
                  locking_ = rawValue;
                }
                break;
              }
              default:
                if (!parseUnknownField(tag, input)) {
                  done = true;
                }
                break;
            }
          } catch (InvalidProtocolBufferException e) {
            // As in LayerList, failures are rethrown as RuntimeException carrying this partly
            // parsed message.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
          }
        }
        // after parsing, falls through to return the default instance
      }
      case 6: {
        return DEFAULT_INSTANCE;
      }
      case 3: {
        // Like LayerList, and unlike Layer, this case calls b() on its list before returning null.
        items_.b();
        return null;
      }
      case 4: {
        return new MapOptions();
      }
      case 5: {
        return new MapOptionsBuilder();
      }
      case 7: {
        Parser<MapOptions> parser = PARSER;
        // Double-checked lazy creation under the MapOptions class lock; the volatile field lets
        // the unlocked read see a finished parser.
        if (parser == null) {
          synchronized (MapOptions.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<MapOptions>(DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      }
    }
    throw new UnsupportedOperationException();
  }

  private static final MapOptions DEFAULT_INSTANCE;
  static {
    // Built once at class load and made immutable; it serves cases 0 and 6, backs the parser and
    // seeds MapOptionsBuilder.
    DEFAULT_INSTANCE = new MapOptions();
    DEFAULT_INSTANCE.makeImmutable();
  }

  private static volatile Parser<MapOptions> PARSER;


  public static final class MapOptionsBuilder extends
      ab.a<
          MapOptions, MapOptionsBuilder> implements MessageLiteOrBuilder {
    /**
     * Builders come only from case 5 of a and start from DEFAULT_INSTANCE.
     */
    private MapOptionsBuilder() {
      super(DEFAULT_INSTANCE);
    }

  }
}
