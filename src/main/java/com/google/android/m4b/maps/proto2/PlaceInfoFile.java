/*
 * Holds one place record as a lite protocol buffer message and converts it to and from the wire
 * format. Its fields are a required label, an optional description, an integer priority at field 5
 * and a nested Envelope at field 500. A bit mask records which fields are set, and writeTo,
 * getSerializedSize, the initialization check, merging and parsing all read or update it, so a
 * field counts as present only once its bit is on. The dispatch method a answers each operation
 * named by its first argument, and the default instance built at class load seeds every builder
 * and the parser.
 */
package com.google.android.m4b.maps.proto2;

import com.google.protobuf.ab;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import java.io.IOException;

/**
 * Serves only as a container for the nested message class and has no members of its own.
 */
public final class PlaceInfoFile {

  public static final class PlaceInfo extends ab<PlaceInfo, PlaceInfo.PlaceInfoBuilder>
      implements MessageLiteOrBuilder {

    /**
     * <code>required string label = 1;</code>
     */
    private String label_;
    /**
     * <code>optional string description = 2;</code>
     */
    private String description_;
    /**
     * Field 5, a varint-encoded int.
     */
    private int priority_;
    /**
     * <code>optional .OuterMessage.Envelope detail = 500;</code>
     */
    private OuterMessage.Envelope detail_;

    /**
     * Presence mask: bit 1 is label, 2 is description, 4 is priority and 8 is detail. Parsing sets
     * bits, VISIT may OR in another message's bits, and every write and size path tests them.
     */
    private int presenceBits;
    /**
     * Cached result of the required-field check: -1 not yet computed, 0 failed, 1 passed. It is
     * written only when the caller asks for memoization.
     */
    private byte memoizedIsInitialized = -1;


    /**
     * Strings start empty rather than null while their presence bits stay clear, so a fresh
     * instance writes none of its fields.
     */
    private PlaceInfo() {
      label_ = "";
      description_ = "";
    }


    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
      // Fields go out in ascending field number (1, 2, 5, 500), followed by the unrecognized
      // fields kept during parsing, so data this class does not know is carried through.
      if ((presenceBits & 1)
          == 1) {
        output.writeString(1, label_);
      }
      if ((presenceBits & 2)
          == 2) {
        output.writeString(2, description_);
      }
      if ((presenceBits & 4)
          == 4) {
        output.writeInt32(5, priority_);
      }
      if ((presenceBits & 8)
          == 8) {
        // If bit 8 is set but detail_ is null, an empty Envelope is written, so field 500 still
        // appears on the wire.
        output.writeMessage(500, detail_ == null ? OuterMessage.Envelope.getDefaultInstance() : detail_);
      }
      unknownFields.writeTo(output);
    }

    @Override
    public final int getSerializedSize() {
      // memoizedSerializedSize caches the serialized size; -1 means not yet computed, so the sum below runs once per
      // instance.
      int size_ = memoizedSerializedSize;
      if (size_ != -1) {
        return size_;
      }
      // Each term must use the same bit test as writeTo, or the cached size would disagree with
      // the bytes written. Example: an empty detail with bit 8 set adds 3 bytes, two for tag 4002
      // as a varint and one for the zero length.
      size_ = 0;
      if ((presenceBits & 1) == 1) {
        size_ += CodedOutputStream.computeStringSize(1, label_);
      }
      if ((presenceBits & 2) == 2) {
        size_ += CodedOutputStream.computeStringSize(2, description_);
      }
      if ((presenceBits & 4) == 4) {
        size_ += CodedOutputStream.computeInt32Size(5, priority_);
      }
      if ((presenceBits & 8) == 8) {
        size_ += CodedOutputStream.computeMessageSize(500, detail_ == null ? OuterMessage.Envelope.getDefaultInstance() : detail_);
      }
      size_ += unknownFields.getSerializedSize();
      memoizedSerializedSize = size_;
      return size_;
    }

    @Override
    protected final Object a(g method, Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new PlaceInfo();
        }
        case IS_INITIALIZED: {
          // A non-null return means the message is initialized, and a cached 0 or 1 skips the
          // check entirely.
          byte isInitialized = memoizedIsInitialized;
          if (isInitialized == 1) {
            return DEFAULT_INSTANCE;
          }
          if (isInitialized == 0) {
            return null;
          }

          boolean shouldMemoize = ((Boolean) arg0);
          // The only test is whether the required label has been set; a clear bit 1 fails the
          // message.
          if (!((presenceBits & 1)
              == 1)) {
            if (shouldMemoize) {
              memoizedIsInitialized = 0;
            }
            return null;
          }



          if (shouldMemoize) {
            memoizedIsInitialized = 1;
          }
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new PlaceInfoBuilder();
        }
        case VISIT: {
          h visitor = (h) arg0;
          PlaceInfo other = (PlaceInfo) arg1;
          // Each scalar is passed to the visitor with presence flags from both this message and
          // other, and the returned value replaces this message's field.
          label_ = visitor.a(
              ((presenceBits & 1)
                  == 1), label_,
              ((other.presenceBits & 1)
                  == 1), other.label_);
          description_ = visitor.a(
              ((presenceBits & 2)
                  == 2), description_,
              ((other.presenceBits & 2)
                  == 2), other.description_);
          priority_ = visitor.a(
              ((presenceBits & 4)
                  == 4), priority_,
              ((other.presenceBits & 4)
                  == 4), other.priority_);
          detail_ = visitor.a(detail_, other.detail_);
          // Presence bits are OR-ed in only for this one visitor instance; with any other visitor
          // the mask is left as it was.
          if (visitor == f.a) {
            presenceBits |= other.presenceBits;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
          boolean done = false;
          // The loop ends on tag 0, which marks end of input, or when parseUnknownField returns
          // false.
          while (!done) {
            try {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                // A tag is the field number shifted left three bits OR the wire type: 10 is field
                // 1 length-delimited, 18 is field 2, 40 is field 5 as a varint, and 4002 is field
                // 500 length-delimited.
                case 10: {
                  // Reading into a local first means a failed read changes neither label_ nor its
                  // bit.
                  String s = input.readString();
                  presenceBits |= 1;
                  label_ = s;
                  break;
                }
                case 18: {
                  String s = input.readString();
                  presenceBits |= 2;
                  description_ = s;
                  break;
                }
                case 40: {
                  presenceBits |= 4;
                  priority_ = input.readInt32();
                  break;
                }
                case 4002: {
                  OuterMessage.Envelope.Builder subBuilder = null;
                  if (((presenceBits & 8)
                          == 8)) {
                    // Keep the current value so the parsed one is merged into it.
                    subBuilder = (OuterMessage.Envelope.Builder) detail_.a(g.NEW_BUILDER, null, null);
                    subBuilder.mergeFrom(detail_);
                  }
                  // The newly parsed Envelope replaces detail_ first. When an older value existed,
                  // that new value is merged on top of it and rebuilt with buildPartial, which
                  // does not enforce required fields.
                  detail_ = input.readMessage(OuterMessage.Envelope.getDefaultInstance().getParserForType(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(detail_);
                    detail_ = (OuterMessage.Envelope) subBuilder.buildPartial();
                  }
                  presenceBits |= 8;
                  break;
                }
                default: {
                  // Unrecognized tags are kept so that writeTo can emit them again.
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              // Both kinds of failure leave as an unchecked exception that carries this partly
              // filled message, so the caller can see what was parsed before the error.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
            } finally {
            }
          }
          //$FALL-THROUGH$
        }
        // Parsing falls through to this case, so MERGE_FROM_STREAM also returns the default
        // instance.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked locking on the volatile field builds the parser at most once, even when
          // threads race.
          if (PARSER == null) {
            synchronized (PlaceInfo.class) {
              if (PARSER == null) {
                PARSER = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<PlaceInfo>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      // Any operation that no case above handles is rejected here.
      throw new UnsupportedOperationException();
    }

    private static final PlaceInfo DEFAULT_INSTANCE;
    static {
      // Created once when the class loads and marked immutable. getDefaultInstance returns it,
      // every builder and the parser start from it, and a passing initialization check returns it.
      DEFAULT_INSTANCE = new PlaceInfo();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static PlaceInfo getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<PlaceInfo> PARSER;


    /**
     * Builder for {@link PlaceInfo}.
     */
    public static final class PlaceInfoBuilder
        extends
        ab.a<PlaceInfo, PlaceInfoBuilder>
        implements
        MessageLiteOrBuilder {

      /**
       * The constructor is private, so builders come only from the NEW_BUILDER case, and each one
       * starts from the default instance.
       */
      private PlaceInfoBuilder() {
        super(DEFAULT_INSTANCE);
      }

    }
  }

}
