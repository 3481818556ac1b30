/*
 * Defines the lite protobuf message Description: an optional format number at field 1, checked
 * against the nested DescriptionFormat enum, and a repeated list of StringPairProto.StringPair
 * messages at field 2. Only format has a presence bit, while blocks is written entry by entry in
 * list order. Parsing appends each field 2 record to blocks, replacing the list through c when a()
 * is false, and case 3 calls b() on it. DescriptionFormat maps its single constant to the number
 * 17, and DescriptionFormatMap wraps forNumber as an EnumLiteMap.
 */
package com.google.android.m4b.maps.proto2;

import com.google.protobuf.Internal;
import com.google.protobuf.am;
import com.google.protobuf.Parser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import java.io.IOException;

public final class DescriptionOuter {

  public static final class Description extends com.google.protobuf.ab<Description, Description.Builder> implements com.google.protobuf.MessageLiteOrBuilder {

    /**
     * Only bit 1 is used, for format; blocks has no presence bit, and an empty list writes
     * nothing.
     */
    private int bitField;
    private int format;
    private am<StringPairProto.StringPair> blocks;

    private Description() {
      // Equals HTML_DESCRIPTION's number, but is written only once bit 1 is set.
      this.format = 17;
      this.blocks = D();
    }

    public static final class Builder extends com.google.protobuf.ab.a<Description, Builder> implements com.google.protobuf.MessageLiteOrBuilder {

      private Builder() {
        super(DescriptionOuter.Description.DEFAULT_INSTANCE);
      }

      Builder(byte b) {
        this();
      }
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
      if ((bitField & 1) == 1) {
        output.writeInt32(1, format);
      }
      // Each entry becomes its own field 2 record, in list order.
      for (int i = 0; i < blocks.size(); i++) {
        output.writeMessage(2, blocks.get(i));
      }
      unknownFields.writeTo(output);
    }

    @Override
    public final int getSerializedSize() {
      int memoizedSerializedSize = this.memoizedSerializedSize;
      if (memoizedSerializedSize != -1) {
        return memoizedSerializedSize;
      }
      int size = 0;
      if ((bitField & 1) == 1) {
        size = 0 + CodedOutputStream.computeEnumSize(1, format);
      }
      int i = 0;
      while (i < blocks.size()) {
        // Example: two blocks of 4 and 6 bytes add (1+1+4) + (1+1+6) = 14 bytes.
        int size2 = size + CodedOutputStream.computeMessageSize(2, blocks.get(i));
        i++;
        size = size2;
      }
      size += unknownFields.getSerializedSize();
      this.memoizedSerializedSize = size;
      return size;
    }

    // Dispatches on the ordinal of the requested operation.
    @Override
    protected final Object a(g method, Object arg1, Object arg2) {
      boolean done = false;
      boolean otherHasFormat = true;
      switch (method.ordinal()) {
        case 0:
          return DEFAULT_INSTANCE;
        case 1:
          h visitor = (h) arg1;
          Description other = (Description) arg2;
          boolean hasFormat = (bitField & 1) == 1;
          if ((other.bitField & 1) != 1) {
            otherHasFormat = false;
          }
          // Presence flags for both sides go to the visitor with the format values.
          format = visitor.a(hasFormat, format, otherHasFormat, other.format);
          // The list overload gets no presence flags; the visitor decides how the two lists
          // combine.
          blocks = visitor.a(blocks, other.blocks);
          // Presence bits are ORed in only for the f.a visitor.
          if (visitor == f.a) {
            bitField |= other.bitField;
          }
          return this;
        case 2:
          CodedInputStream input = (CodedInputStream) arg1;
          ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg2;
          while (!done) {
            try {
              int tag = input.readTag();
              // Tag 8 is field 1 as a varint, 18 is field 2 length-delimited, and 0 ends the loop.
              switch (tag) {
                case 0:
                  done = true;
                  break;
                case 8:
                  int n = input.readEnum();
                  // Unknown enum values are kept as unknown varint fields.
                  if (DescriptionFormat.forNumber(n) == null) {
                    mergeVarintField(1, n);
                    break;
                  }
                  // Only 17 passes forNumber, so any other number leaves format and bit 1 as they
                  // were.
                  bitField |= 1;
                  format = n;
                  continue;
                case 18:
                  // When blocks.a() is false the list is replaced by blocks.c(n), with n = 10 for
                  // an empty list and twice the current size otherwise; e.g. 3 entries give n = 6,
                  // and the new record is appended to the resulting list.
                  if (!blocks.a()) {
                    am<StringPairProto.StringPair> list = blocks;
                    int size = list.size();
                    if (size == 0) {
                      size = 10;
                    } else {
                      size *= 2;
                    }
                    blocks = list.c(size);
                  }
                  // Each record is parsed on its own with the extension registry and appended, so
                  // repeated equal records stay separate entries.
                  blocks.add(input.readMessage(StringPairProto.StringPair.getDefaultInstance().getParserForType(), extensionRegistry));
                  continue;
                default:
                  // A false result from parseUnknownField stops the loop.
                  if (parseUnknownField(tag, input)) {
                    break;
                  }
                  done = true;
                  continue;
              }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
              // Failures are rethrown unchecked with this partly filled message attached.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e2) {
              com.google.protobuf.InvalidProtocolBufferException wrapped = new com.google.protobuf.InvalidProtocolBufferException(e2.getMessage());
              throw new RuntimeException(wrapped.setUnfinishedMessage(this));
            }
          }
          // Parsing falls through to the default instance result.
          return DEFAULT_INSTANCE;
        case 3:
          // Unlike Item, Label, Envelope and IntPairMessage, which only return null here, this
          // case also calls b() on blocks.
          blocks.b();
          return null;
        case 4:
          return new Description();
        case 5:
          return new Builder((byte) 0);
        case 6:
          return DEFAULT_INSTANCE;
        case 7:
          // Double-checked locking on the volatile PARSER, so only one parser is assigned.
          if (PARSER == null) {
            synchronized (Description.class) {
              if (PARSER == null) {
                PARSER = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        default:
          throw new UnsupportedOperationException();
      }
    }

    private static final Description DEFAULT_INSTANCE;
    private static volatile Parser<Description> PARSER;

    public static Description getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    static {
      // Built with bit 1 clear and frozen; builders and the parser start from it.
      DEFAULT_INSTANCE = new Description();
      DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Holds one constant, whose wire number 17 is kept while its first constructor argument is
     * dropped.
     */
    public enum DescriptionFormat implements Internal.EnumLite {
      HTML_DESCRIPTION(0, 17);
      private static final Internal.EnumLiteMap<DescriptionFormat> internalValueMap = new DescriptionFormatMap();
      private final int value;

      @Override
      public final int getNumber() {
        return this.value;
      }

      /**
       * Returns null for any number but 17, which is how the parse step spots an unrecognised
       * format.
       */
      public static DescriptionFormat forNumber(int value) {
        switch (value) {
          case 17:
            return HTML_DESCRIPTION;
          default:
            return null;
        }
      }

      /**
       * index is accepted but not stored; only value feeds getNumber.
       */
      private DescriptionFormat(int index, int value) {
        this.value = value;
      }
    }
  }
}
