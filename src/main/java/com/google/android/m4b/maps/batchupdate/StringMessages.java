/*
 * Holds NamedMessage, which pairs an optional string name (field 1) with an optional nested
 * Envelope stored under field number 500, in the protocol buffers wire format. The dispatch method
 * a() parses input into these fields, merges another instance, and creates instances, builders,
 * the shared immutable default and a lazily built parser. Bit 0x1 of presenceBits marks name and
 * bit 0x2 marks details. writeTo and getSerializedSize emit only marked fields, then unknown
 * fields. A repeated field 500 in the input is merged into the Envelope already read rather than
 * replacing it.
 */
package com.google.android.m4b.maps.batchupdate;

import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class StringMessages {
  /**
   * A message with a string field and a message field.
   */
  public static final class NamedMessage extends
      com.google.protobuf.ab<NamedMessage, NamedMessage.Builder> implements MessageLiteOrBuilder {
    /**
     * Bit 0x1 tracks name and 0x2 tracks details; when bit 0x2 is set but details is null, the
     * output code writes the Envelope default in its place.
     */
    private int presenceBits;
    private String name;
    private com.google.android.m4b.maps.proto2.OuterMessage.Envelope details;

    private NamedMessage() {
      // The empty string gives the default instance, which is built through this constructor, a
      // non-null name.
      name = "";
    }

    public static NamedMessage getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    @Override
    protected final Object a(com.google.protobuf.ab.g method, Object arg0, Object arg1) {
      switch (method.ordinal()) {
        case 0: { // initialization check
          return DEFAULT_INSTANCE;
        }
        case 3: {
          return null;
        }
        case 4: {
          return new NamedMessage();
        }
        case 5: {
          return new Builder();
        }
        case 1: { // merge fields from another message
          com.google.protobuf.ab.h visitor = (com.google.protobuf.ab.h) arg0;
          NamedMessage other = (NamedMessage) arg1;
          // name takes what visitor.a returns from both presence flags and values, whereas details
          // goes through a two-argument visitor.a that is given no presence flags.
          name = visitor.a(
              ((presenceBits & 0x00000001) == 0x00000001), name,
              ((other.presenceBits & 0x00000001) == 0x00000001), other.name);
          details = visitor.a(details, other.details);
          // Bits are OR-ed only for the ab.f.a visitor, e.g. 0x1 with 0x2 gives 0x3.
          if (visitor == com.google.protobuf.ab.f.a) {
            this.presenceBits |= other.presenceBits;
          }

          return this;
        }
        case 2: { // parse from input, then fall through to return the default instance
          com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry = (com.google.protobuf.ExtensionRegistryLite) arg1;
          try {
            boolean done = false;
            while (!done) {
              int tag = input.readTag();
              switch (tag) {
                case 0: {
                  done = true;
                  break;
                }
                // Tag 10 is field 1 with wire type 2 (length-delimited); the string is read into s
                // before the bit is set, so a failed read leaves both name and its bit unchanged.
                case 10: {
                  String s = input.readString();
                  presenceBits |= 0x00000001;
                  name = s;
                  break;
                }
                // Tag 4002 is field 500 with wire type 2: 500 × 8 + 2 = 4002.
                case 4002: {
                  com.google.android.m4b.maps.proto2.OuterMessage.Envelope.Builder subBuilder = null;
                  // If details was already set, a builder is made from it through a(NEW_BUILDER,
                  // null, null) and loaded with mergeFrom, so the newly read Envelope is merged
                  // onto the earlier one and buildPartial yields the combination; otherwise the
                  // read value is stored as it is.
                  if ((presenceBits & 0x00000002) == 0x00000002) {
                    com.google.protobuf.ab current = details;
                    com.google.protobuf.ab.a builder = (com.google.protobuf.ab.a) current.a(
                        com.google.protobuf.ab.g.NEW_BUILDER, null, null);
                    builder.mergeFrom(current);
                    subBuilder = (com.google.android.m4b.maps.proto2.OuterMessage.Envelope.Builder) builder;
                  }
                  details =
                      input.readMessage(com.google.android.m4b.maps.proto2.OuterMessage.Envelope
                          .getDefaultInstance().getParserForType(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(details);
                    details = subBuilder.buildPartial();
                  }
                  // The bit is set only after the nested read and any merge finish, so a failed
                  // read leaves it as it was.
                  presenceBits |= 0x00000002;
                  break;
                }
                default: {
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // Exceptions are rethrown unchecked with this partial message attached; a bare
            // IOException is first turned into an InvalidProtocolBufferException.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            throw new RuntimeException(
                new com.google.protobuf.InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
          }
        }
        case 6: {
          return DEFAULT_INSTANCE;
        }
        case 7: {
          // PARSER is volatile, and the recheck under the class lock means only the first thread
          // to get there stores a parser.
          if (PARSER == null) {
            synchronized (NamedMessage.class) {
              if (PARSER == null) {
                PARSER = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<NamedMessage>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    @Override
    public final void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
      if ((presenceBits & 0x00000001) == 0x00000001) {
        output.writeString(1, name);
      }
      if ((presenceBits & 0x00000002) == 0x00000002) {
        // A null details with bit 0x2 set is written as the Envelope default instance, so
        // writeMessage is not handed null.
        output.writeMessage(500, details == null ? com.google.android.m4b.maps.proto2.OuterMessage.Envelope
            .getDefaultInstance() : details);
      }
      unknownFields.writeTo(output);
    }

    @Override
    public final int getSerializedSize() {
      // The size is cached in memoizedSerializedSize, where -1 means not yet computed. Fields must not change after
      // sizing.
      int size = this.memoizedSerializedSize;
      if (size != -1) {
        return size;
      }

      size = 0;
      if ((presenceBits & 0x00000001) == 0x00000001) {
        // Example: name "abc" costs one tag byte, one length byte and three UTF-8 bytes, 5 in all.
        size += com.google.protobuf.CodedOutputStream.computeStringSize(1, name);
      }
      if ((presenceBits & 0x00000002) == 0x00000002) {
        // The tag 4002 needs a two-byte varint, so an Envelope of 10 bytes adds 2 + 1 + 10 = 13.
        size += com.google.protobuf.CodedOutputStream
            .computeMessageSize(500, details == null ? com.google.android.m4b.maps.proto2.OuterMessage.Envelope
                .getDefaultInstance() : details);
      }
      size += unknownFields.getSerializedSize();
      this.memoizedSerializedSize = size;
      return size;
    }

    /**
     * Builder for {@link NamedMessage}
     */
    public static final class Builder extends com.google.protobuf.ab.a<NamedMessage, Builder>
        implements MessageLiteOrBuilder {
      private Builder() {
        // Builders start from the shared default instance.
        super(DEFAULT_INSTANCE);
      }
    }

    private static final NamedMessage DEFAULT_INSTANCE;
    private static volatile Parser<NamedMessage> PARSER;

    static {
      NamedMessage defaultInstance = new NamedMessage();
      DEFAULT_INSTANCE = defaultInstance;
      // The default is assigned and then made immutable once, so getDefaultInstance returns that
      // one frozen object.
      defaultInstance.makeImmutable();
    }
  }
}
