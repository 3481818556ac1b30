/*
 * Defines the lite protobuf message Item, which holds an optional nested LabelOuter.Label at field
 * 1 and an optional bool at field 2, with presence kept in two bits of bitField. writeTo and
 * getSerializedSize cover only fields whose bit is set, plus any unknown fields kept from parsing.
 * The operation switch in a parses from a CodedInputStream, combines fields with another Item
 * through a visitor, and creates instances, builders and the shared parser. A static
 * DEFAULT_INSTANCE, built and frozen at class load, backs every Builder and the parser.
 */
package com.google.android.m4b.maps.proto2;

import com.google.protobuf.ab;
import com.google.protobuf.Parser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import java.io.IOException;

public final class ItemOuter {

  public static final class Item extends ab<Item, Item.Builder> implements com.google.protobuf.MessageLiteOrBuilder {

    /**
     * Bit 1 marks label as set and bit 2 marks enabled as set; a field whose bit is clear is not
     * written out, whatever its value.
     */
    private int bitField;
    /**
     * Writers substitute Label's default instance when this is null, so a set bit with a null
     * label still serializes an empty nested message.
     */
    private LabelOuter.Label label;
    private boolean enabled;

    private Item() {
    }

    public static final class Builder extends com.google.protobuf.ab.a<Item, Builder> implements com.google.protobuf.MessageLiteOrBuilder {

      private Builder() {
        // Builders start from DEFAULT_INSTANCE; touching it triggers Item's class initialization,
        // so the static block has run before any Builder exists.
        super(DEFAULT_INSTANCE);
      }

      /**
       * The byte argument is unused; this constructor only delegates to the no-arg one so case 5
       * of a can create builders.
       */
      Builder(byte b) {
        this();
      }
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
      // Fields go out in number order, label then enabled, followed by retained unknown fields.
      if ((bitField & 1) == 1) {
        output.writeMessage(1, label == null ? LabelOuter.Label.getDefaultInstance() : label);
      }
      if ((bitField & 2) == 2) {
        output.writeBool(2, enabled);
      }
      unknownFields.writeTo(output);
    }

    @Override
    public final int getSerializedSize() {
      // -1 means not yet computed; once a size is stored, this method returns it without reading
      // the fields again.
      int memoizedSerializedSize = this.memoizedSerializedSize;
      if (memoizedSerializedSize != -1) {
        return memoizedSerializedSize;
      }
      int size = 0;
      if ((bitField & 1) == 1) {
        // Example: a label whose own size is 3 bytes adds 1 tag byte, 1 length byte and the 3,
        // giving 5.
        size = 0 + CodedOutputStream.computeMessageSize(1, label == null ? LabelOuter.Label.getDefaultInstance() : label);
      }
      int size2 = size;
      if ((bitField & 2) == 2) {
        // A set bool always costs 2 bytes here: one tag byte for field 2 and one value byte.
        size2 += CodedOutputStream.computeBoolSize(2, enabled);
      }
      size = size2 + unknownFields.getSerializedSize();
      this.memoizedSerializedSize = size;
      return size;
    }

    // Dispatches on the ordinal of the requested operation.
    @Override
    protected final Object a(g method, Object arg1, Object arg2) {
      LabelOuter.Label.Builder builder;
      // Starts true and is cleared when the other Item lacks enabled; it becomes the other side's
      // presence flag for the visitor.
      boolean otherHasEnabled = true;
      boolean done = false;
      switch (method.ordinal()) {
        case 0:
          return DEFAULT_INSTANCE;
        case 1:
          h visitor = (h) arg1;
          Item other = (Item) arg2;
          // Each field goes through one of the visitor's a overloads, which receives both values
          // and, for enabled, both presence flags; the visitor decides the result.
          label = visitor.a(label, other.label);
          boolean hasEnabled = (bitField & 2) == 2;
          boolean currentEnabled = enabled;
          if ((other.bitField & 2) != 2) {
            otherHasEnabled = false;
          }
          enabled = visitor.a(hasEnabled, currentEnabled, otherHasEnabled, other.enabled);
          // Presence bits from other are ORed in only for the f.a visitor; any other visitor
          // leaves bitField as it was.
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
              // A tag packs field number and wire type as number*8+type: 10 is field 1
              // length-delimited, 16 is field 2 varint, and 0 ends the loop.
              switch (tag) {
                case 0:
                  done = true;
                  break;
                case 10:
                  builder = null;
                  // A repeated label record merges into the label already read instead of
                  // replacing it: the current label is copied into a builder, the new one merged
                  // over it, and the partial build stored.
                  if ((bitField & 1) == 1) {
                    LabelOuter.Label label = this.label;
                    com.google.protobuf.ab.a builder2 = (com.google.protobuf.ab.a) label.a(g.NEW_BUILDER, null, null);
                    builder2.mergeFrom(label);
                    builder = (LabelOuter.Label.Builder) builder2;
                  }
                  this.label = input.readMessage(LabelOuter.Label.getDefaultInstance().getParserForType(), extensionRegistry);
                  if (builder != null) {
                    builder.mergeFrom(this.label);
                    this.label = (LabelOuter.Label) builder.buildPartial();
                  }
                  bitField |= 1;
                  continue;
                case 16:
                  bitField |= 2;
                  enabled = input.readBool();
                  continue;
                default:
                  // Unrecognised tags go to parseUnknownField; when it returns false the loop
                  // stops.
                  if (parseUnknownField(tag, input)) {
                    break;
                  }
                  done = true;
                  continue;
              }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
              // Both failure kinds are rethrown unchecked, with this partly filled message
              // attached to the protobuf exception.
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
          return new Item();
        case 5:
          return new Builder((byte) 0);
        case 6:
          return DEFAULT_INSTANCE;
        case 7:
          // Double-checked locking: PARSER is volatile, so the unsynchronized read sees a fully
          // built parser and only one is assigned.
          if (PARSER == null) {
            synchronized (Item.class) {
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

    private static final Item DEFAULT_INSTANCE;
    private static volatile Parser<Item> PARSER;

    public static Item getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    static {
      // Created with all bits clear and frozen; getDefaultInstance, builders and the parser share
      // this one object.
      DEFAULT_INSTANCE = new Item();
      DEFAULT_INSTANCE.makeImmutable();
    }
  }
}
