/*
 * Defines the lite protobuf message Envelope, whose single field is an optional ItemOuter.Item at
 * field number 15, with presence in bit 1 of bitField. writeTo and getSerializedSize emit the Item
 * only when that bit is set, substituting Item's default instance for a null value. Parsing reads
 * the Item with Item's parser and merges a repeated record into the one already held. Envelope
 * wraps Item, which in turn wraps Label, and each outer level writes, sizes and parses its nested
 * message through the inner type's default instance and parser.
 */
package com.google.android.m4b.maps.proto2;

import com.google.protobuf.ab;
import com.google.protobuf.Parser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import java.io.IOException;

public final class OuterMessage {

  public static final class Envelope extends com.google.protobuf.ab<Envelope, Envelope.Builder> implements com.google.protobuf.MessageLiteOrBuilder {

    private int bitField;
    /**
     * Writers treat null as Item's default instance, so a set bit never writes a null message.
     */
    private ItemOuter.Item subMessage;

    private Envelope() {
    }

    public static final class Builder extends com.google.protobuf.ab.a<Envelope, Builder> implements com.google.protobuf.MessageLiteOrBuilder {

      private Builder() {
        super(OuterMessage.Envelope.DEFAULT_INSTANCE);
      }

      Builder(byte b) {
        this();
      }
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
      if ((bitField & 1) == 1) {
        // Field 15 is the largest number that still fits a one-byte tag: 15*8+2 = 122.
        output.writeMessage(15, subMessage == null ? ItemOuter.Item.getDefaultInstance() : subMessage);
      }
      unknownFields.writeTo(output);
    }

    @Override
    public final int getSerializedSize() {
      int memoizedSerializedSize = this.memoizedSerializedSize;
      int size;
      if (memoizedSerializedSize != -1) {
        return memoizedSerializedSize;
      }
      size = 0;
      if ((bitField & 1) == 1) {
        // Example: an Item of 7 bytes adds 1 tag byte, 1 length byte and the 7, giving 9.
        size = 0 + CodedOutputStream.computeMessageSize(15, subMessage == null ? ItemOuter.Item.getDefaultInstance() : subMessage);
      }
      size += unknownFields.getSerializedSize();
      this.memoizedSerializedSize = size;
      return size;
    }

    // Dispatches on the ordinal of the requested operation.
    @Override
    protected final Object a(g method, Object arg1, Object arg2) {
      Envelope other;
      ItemOuter.Item.Builder subBuilder;
      ab previous;
      switch (method.ordinal()) {
        case 0:
          return DEFAULT_INSTANCE;
        case 1:
          h visitor = (h) arg1;
          other = (Envelope) arg2;
          // The visitor's a overload for messages decides how the two Items combine.
          subMessage = visitor.a(subMessage, other.subMessage);
          // Presence bits are ORed in only for the f.a visitor.
          if (visitor == f.a) {
            bitField |= other.bitField;
          }
          return this;
        case 2:
          CodedInputStream input = (CodedInputStream) arg1;
          ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg2;
          boolean done = false;
          while (!done) {
            try {
              int tag = input.readTag();
              // Tag 122 is field 15 length-delimited; 0 ends the loop and any other tag takes the
              // unknown-field path.
              switch (tag) {
                case 0:
                  done = true;
                  break;
                case 122:
                  subBuilder = null;
                  // When an Item is already held, it is copied into a builder so the newly read
                  // Item merges over it instead of replacing it.
                  if ((bitField & 1) == 1) {
                    previous = subMessage;
                    com.google.protobuf.ab.a builder = (com.google.protobuf.ab.a) previous.a(g.NEW_BUILDER, null, null);
                    builder.mergeFrom(previous);
                    subBuilder = (ItemOuter.Item.Builder) builder;
                  }
                  // The extension registry is passed down so nested parsing sees the same
                  // extensions.
                  subMessage = input.readMessage(ItemOuter.Item.getDefaultInstance().getParserForType(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(subMessage);
                    subMessage = (ItemOuter.Item) subBuilder.buildPartial();
                  }
                  bitField |= 1;
                  continue;
                default:
                  // A false result from parseUnknownField stops the loop.
                  if (parseUnknownField(tag, input)) {
                    continue;
                  } else {
                    done = true;
                    continue;
                  }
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
          return new Envelope();
        case 5:
          return new Builder((byte) 0);
        case 6:
          return DEFAULT_INSTANCE;
        case 7:
          // Double-checked locking on the volatile PARSER, so only one parser is assigned.
          if (PARSER == null) {
            synchronized (Envelope.class) {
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

    private static final Envelope DEFAULT_INSTANCE;
    private static volatile Parser<Envelope> PARSER;

    public static Envelope getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    static {
      // Built with bit 1 clear and frozen; builders and the parser start from it.
      DEFAULT_INSTANCE = new Envelope();
      DEFAULT_INSTANCE.makeImmutable();
    }
  }
}
