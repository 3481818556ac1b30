/*
 * Holds a protobuf lite message with a repeated string field 1 and an optional string field 2, and
 * converts it to and from the wire format. Parsing in dynamicMethod fills lines and text tag by
 * tag and sets bit 0x1 of bits when field 2 arrives. writeTo and getSerializedSize then emit every
 * list element but the string only when its bit is set. A single frozen DEFAULT_INSTANCE seeds
 * every Builder and the lazily created parser.
 */
package com.google.android.m4b.maps.proto2;

import java.io.IOException;

public final class AddressLinesProto {
  public static final class AddressLines extends
      com.google.protobuf.GeneratedMessageLite<AddressLines, AddressLines.Builder>
      implements com.google.protobuf.MessageLiteOrBuilder {
    /**
     * Presence flags, where bit 0x1 records that text was set, so an empty string read from the
     * wire is still written back out.
     */
    private int bits;
    /**
     * Starts as the shared empty list, which cannot be modified; parsing swaps in a mutable copy
     * before the first add.
     */
    private com.google.protobuf.Internal.ProtobufList<String> lines = com.google.protobuf.GeneratedMessageLite.emptyProtobufList();
    private String text = "";

    private AddressLines() {}

    @Override
    public final void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
      // Each element becomes its own field-1 entry in list order, so duplicates and empty strings
      // are kept.
      for (int i = 0; i < lines.size(); i++) {
        output.writeString(1, lines.get(i));
      }
      if (((bits & 0x00000001) == 0x00000001)) output.writeString(2, text);
      unknownFields.writeTo(output);
    }

    @Override
    public final int getSerializedSize() {
      // -1 means not yet computed; once computed, the size is stored and returned on later calls.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      {
        int dataSize = 0;
        for (int i = 0; i < lines.size(); i++) {
          dataSize += com.google.protobuf.CodedOutputStream
              .computeStringSizeNoTag(lines.get(i));
        }
        size += dataSize;
        // Field 1 with wire type 2 has the one-byte tag 10 per element; e.g. lines "ab" and "c"
        // give data (1+2)+(1+1) = 5 plus 2 tag bytes = 7.
        size += 1 * lines.size();
      }
      if (((bits & 0x00000001) == 0x00000001)) size += com.google.protobuf.CodedOutputStream.computeStringSize(2, text);
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    public static AddressLines getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    @Override
    protected final Object dynamicMethod(com.google.protobuf.GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new AddressLines();
        }
        case IS_INITIALIZED:
          // The message has no required fields, so a non-null return always reports it as
          // initialized.
          return DEFAULT_INSTANCE;
        case MAKE_IMMUTABLE: {
          // Freezes the list, so the shared default and finished messages reject later adds.
          lines.makeImmutable();
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          com.google.protobuf.GeneratedMessageLite.Visitor visitor = (com.google.protobuf.GeneratedMessageLite.Visitor) arg0;
          AddressLines other = (AddressLines) arg1;
          lines = visitor.visitList(lines, other.lines);
          text = visitor.visitString(((bits & 0x00000001) == 0x00000001), text,
              ((other.bits & 0x00000001) == 0x00000001), other.text);
          if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
            // Only a merge ORs in the other message's flags, so a field set on either side stays
            // set; other visitors leave bits as they are.
            bits |= other.bits;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
          boolean done = false;
          while (!done) {
            try {
              int tag = input.readTag();
              switch (tag) {
                // Tag 0 marks the end of input.
                case 0:
                  done = true;
                  break;
                default: {
                  // Unrecognized tags are kept as unknown fields; a false return, as for an
                  // end-group tag, stops the loop.
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
                // Tag 10 is field 1 with length-delimited encoding; each occurrence appends one
                // string.
                case 10: {
                  String s = input.readString();
                  if (!lines.isModifiable()) {
                    int size = lines.size();
                    // Capacity 10 when empty, otherwise double, so a frozen list of 3 becomes a
                    // mutable copy with room for 6.
                    lines = lines.mutableCopyWithCapacity(size == 0 ? 10 : size * 2);
                  }
                  lines.add(s);
                  break;
                }
                // Tag 18 is field 2; a repeated occurrence replaces the earlier value.
                case 18: {
                  String s = input.readString();
                  bits |= 0x00000001;
                  text = s;
                  break;
                }
              }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
              // The partly parsed message is attached to the exception so callers can see what was
              // read before the failure.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (java.io.IOException e) {
              throw new RuntimeException((new com.google.protobuf.InvalidProtocolBufferException(
                  e.getMessage())).setUnfinishedMessage(this));
            }
          }
        }
        // Reached directly and also by fall-through once the parse loop ends, so a finished parse
        // returns the default instance.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked locking on the volatile PARSER makes one parser lazily, even under
          // concurrent first calls.
          if (PARSER == null) {
            synchronized (AddressLines.class) {
              if (PARSER == null) {
                PARSER = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<AddressLines>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    private static final AddressLines DEFAULT_INSTANCE;

    static {
      // Built at class load and frozen, so every Builder starts from the same immutable default.
      DEFAULT_INSTANCE = new AddressLines();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<AddressLines, Builder>
        implements com.google.protobuf.MessageLiteOrBuilder {
      private Builder() {
        super(AddressLines.DEFAULT_INSTANCE);
      }

    }

    private static volatile com.google.protobuf.Parser<AddressLines> PARSER;
  }
}
