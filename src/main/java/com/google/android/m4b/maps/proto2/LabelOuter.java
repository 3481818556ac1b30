/*
 * Defines the lite protobuf message Label with an int type at field 1 and a string text at field
 * 2, each with a presence bit in bitField. Serialization writes only present fields plus retained
 * unknown fields. Parsing in case 2 of a accepts a type number only when
 * Providers.ProviderSet.ProviderId.forNumber returns non-null, and otherwise keeps it as an
 * unknown varint. ItemOuter.Item embeds this message and merges repeated occurrences of it through
 * a builder.
 */
package com.google.android.m4b.maps.proto2;

import com.google.protobuf.ab;
import com.google.protobuf.Parser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import java.io.IOException;

public final class LabelOuter {

  public static final class Label extends ab<Label, Label.Builder> implements com.google.protobuf.MessageLiteOrBuilder {

    /**
     * Bit 1 marks type as set and bit 2 marks text as set.
     */
    private int bitField;
    private int type;
    private String text;

    private Label() {
      // Constructor values apply only while the matching bit is clear, and writeTo does not emit
      // them then.
      this.type = 4369;
      this.text = "";
    }

    public static final class Builder extends com.google.protobuf.ab.a<Label, Builder> implements com.google.protobuf.MessageLiteOrBuilder {

      private Builder() {
        super(LabelOuter.Label.DEFAULT_INSTANCE);
      }

      Builder(byte b) {
        this();
      }
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
      if ((bitField & 1) == 1) {
        // Fields go out in number order, type then text, followed by retained unknown fields.
        output.writeInt32(1, type);
      }
      if ((bitField & 2) == 2) {
        output.writeString(2, text);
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
        // Example: type 300 needs a two-byte varint, so field 1 costs 3 bytes with its one-byte
        // tag.
        size = 0 + CodedOutputStream.computeEnumSize(1, type);
      }
      int size2 = size;
      if ((bitField & 2) == 2) {
        // Counts the UTF-8 byte length: text "ab" costs 1 tag byte, 1 length byte and 2 bytes, so
        // 4.
        size2 += CodedOutputStream.computeStringSize(2, text);
      }
      size = size2 + unknownFields.getSerializedSize();
      this.memoizedSerializedSize = size;
      return size;
    }

    // Dispatches on the ordinal of the requested operation.
    @Override
    protected final Object a(g method, Object arg1, Object arg2) {
      boolean done = false;
      boolean otherHasText = true;
      switch (method.ordinal()) {
        case 0:
          return DEFAULT_INSTANCE;
        case 1:
          h visitor = (h) arg1;
          Label other = (Label) arg2;
          // Both presence flags reach the visitor with the values, so it can tell a set zero or
          // empty value from an absent one.
          type = visitor.a((bitField & 1) == 1, type, (other.bitField & 1) == 1, other.type);
          boolean hasText = (bitField & 2) == 2;
          if ((other.bitField & 2) != 2) {
            otherHasText = false;
          }
          text = visitor.a(hasText, text, otherHasText, other.text);
          // Presence bits are ORed in only for the f.a visitor.
          if (visitor == f.a) {
            bitField |= other.bitField;
          }
          return this;
        case 2:
          CodedInputStream input = (CodedInputStream) arg1;
          while (!done) {
            try {
              int n;
              int tag = input.readTag();
              // Tag 8 is field 1 as a varint, 18 is field 2 length-delimited, and 0 ends the loop.
              switch (tag) {
                case 0:
                  done = true;
                  break;
                case 8:
                  n = input.readEnum();
                  // Unknown enum values are kept as unknown varint fields.
                  if (Providers.ProviderSet.ProviderId.forNumber(n) == null) {
                    mergeVarintField(1, n);
                    break;
                  }
                  // Only numbers that forNumber recognises set bit 1 and replace type; any other
                  // number leaves type and bit 1 as they were.
                  bitField |= 1;
                  type = n;
                  continue;
                case 18:
                  // The string is read before bitField changes, so a failed read leaves bit 2 and
                  // text untouched.
                  String value = input.readString();
                  bitField |= 2;
                  text = value;
                  continue;
                default:
                  // Unrecognised tags go to parseUnknownField; a false result stops the loop.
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
          return null;
        case 4:
          return new Label();
        case 5:
          return new Builder((byte) 0);
        case 6:
          return DEFAULT_INSTANCE;
        case 7:
          // Double-checked locking on the volatile PARSER, so only one parser is assigned.
          if (PARSER == null) {
            synchronized (Label.class) {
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

    private static final Label DEFAULT_INSTANCE;
    private static volatile Parser<Label> PARSER;

    public static Label getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    static {
      // Built with both bits clear and frozen; builders and the parser start from it.
      DEFAULT_INSTANCE = new Label();
      DEFAULT_INSTANCE.makeImmutable();
    }
  }
}
