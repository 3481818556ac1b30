/*
 * Holds the Layer message: a repeated list of TileSet.Tile entries, a byte payload, two float zoom
 * bounds, a long timestamp, a visibility flag and two nested messages. Reads and writes use the
 * protobuf wire format. dynamicMethod parses a CodedInputStream into a Layer, and writeTo and
 * getSerializedSize turn it back into bytes; both walk the same fields under the same conditions.
 * The int presenceBits records which optional fields have been set. Parsing, merging, encoding and
 * the initialization check all read or update it, so a bit and its field must always change
 * together.
 */
package com.google.android.m4b.maps.proto2;

import com.google.android.m4b.maps.LocationProto;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import java.io.IOException;

public final class LayerSet {
  /**
   * Each optional field has one bit in presenceBits, and the bit order differs from the
   * field-number order: payload 0x01, minZoom 0x02, maxZoom 0x04, updatedAt 0x08, visible 0x10,
   * style 0x20, bounds 0x40.
   */
  public static final class Layer extends GeneratedMessageLite<Layer, Layer.Builder> implements
      MessageLiteOrBuilder {
    private int presenceBits;

    /**
     * The repeated field 1 has no presence bit; an empty list means it is absent, and a non-empty
     * list is written once per element.
     */
    private Internal.ProtobufList<TileSet.Tile> entries_;

    private ByteString payload_;

    private float minZoom_;

    private float maxZoom_;

    private long updatedAt_;

    private boolean visible_;

    private LocationProto.Copyright bounds_;

    private EnvelopeProto.Envelope style_;

    /**
     * Field defaults give unset getters a defined value; the entries list starts as the shared
     * empty list, which parsing replaces with a mutable copy before adding to it.
     */
    private Layer() {
      entries_ = emptyProtobufList();
      payload_ = ByteString.EMPTY;
      updatedAt_ = 0L;
      visible_ = false;
    }
    /**
     * Three states: -1 not yet checked, 0 known uninitialized, 1 known initialized; the
     * initialization branch of dynamicMethod reads and sets it.
     */
    private byte memoizedIsInitialized = -1;
    private static final Layer DEFAULT_INSTANCE;
    static {
      // The shared default instance is frozen once at class load, so it can serve as the parser
      // prototype and as the value returned for unset nested messages.
      DEFAULT_INSTANCE = new Layer();
      DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Fields go out in ascending field number (1, 2, 3, 4, 5, 6, 15, 500), not in presence-bit
     * order, and each optional field only when its bit is set.
     */
    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
      for (int i = 0; i < entries_.size(); i++) {
        output.writeMessage(1, entries_.get(i));
      }
      if ((presenceBits & 0x00000002) == 0x00000002) {
        output.writeFloat(2, minZoom_);
      }
      if ((presenceBits & 0x00000004) == 0x00000004) {
        output.writeFloat(3, maxZoom_);
      }
      if ((presenceBits & 0x00000008) == 0x00000008) {
        output.a(4, updatedAt_);
      }
      if ((presenceBits & 0x00000001) == 0x00000001) {
        output.writeBytes(5, payload_);
      }
      if ((presenceBits & 0x00000010) == 0x00000010) {
        output.writeBool(6, visible_);
      }
      if ((presenceBits & 0x00000040) == 0x00000040) {
        output.writeMessage(15, bounds_ == null ? LocationProto.Copyright.getDefaultInstance() : bounds_);
      }
      if ((presenceBits & 0x00000020) == 0x00000020) {
        output.writeMessage(500, style_ == null ? EnvelopeProto.Envelope.getDefaultInstance() : style_);
      }
      // Unrecognised fields kept during parsing are written after the known ones, so they are
      // carried through a read and write unchanged.
      unknownFields.writeTo(output);
    }

    @Override
    public final int getSerializedSize() {
      // -1 marks a size not yet computed; after the first call the cached total is returned, which
      // holds only while the message is no longer changed.
      int size = memoizedSerializedSize;
      if (size != -1) {
        return size;
      }

      // Each term must match a write in writeTo under the same condition, or the computed size
      // would disagree with the bytes actually written.
      size = 0;
      for (int i = 0; i < entries_.size(); i++) {
        size += CodedOutputStream.computeMessageSize(1, entries_.get(i));
      }
      if ((presenceBits & 0x00000002) == 0x00000002) {
        size += CodedOutputStream.computeFloatSize(2, minZoom_);
      }
      if ((presenceBits & 0x00000004) == 0x00000004) {
        size += CodedOutputStream.computeFloatSize(3, maxZoom_);
      }
      if ((presenceBits & 0x00000008) == 0x00000008) {
        size += CodedOutputStream.d(4, updatedAt_);
      }
      if ((presenceBits & 0x00000001) == 0x00000001) {
        size += CodedOutputStream.computeBytesSize(5, payload_);
      }
      if ((presenceBits & 0x00000010) == 0x00000010) {
        size += CodedOutputStream.computeBoolSize(6, visible_);
      }
      if ((presenceBits & 0x00000040) == 0x00000040) {
        size += CodedOutputStream.computeMessageSize(15, bounds_ == null ? LocationProto.Copyright.getDefaultInstance() : bounds_);
      }
      if ((presenceBits & 0x00000020) == 0x00000020) {
        size += CodedOutputStream.computeMessageSize(500, style_ == null ? EnvelopeProto.Envelope.getDefaultInstance() : style_);
      }
      size += unknownFields.f();
      memoizedSerializedSize = size;
      return size;
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg1,
        Object arg2) {
      // Operations are selected by their position in MethodToInvoke.
      switch (method.ordinal()) {
        // Initialization check: returns DEFAULT_INSTANCE when initialized and null when not, using
        // the memoized answer if one exists.
        case 0: {
          byte isInitialized = memoizedIsInitialized;
          if (isInitialized == 1) {
            return DEFAULT_INSTANCE;
          } else if (isInitialized == 0) {
            return null;
          }
          // arg1 decides whether the outcome is cached; only the entries list and bounds are
          // checked, and bounds only when its bit is set.
          boolean shouldMemoize = ((Boolean) arg1).booleanValue();
          for (int i = 0; i < entries_.size(); i++) {
            if (!entries_.get(i).isInitialized()) {
              if (shouldMemoize) {
                memoizedIsInitialized = 0;
              }
              return null;
            }
          }
          if ((presenceBits & 0x00000040) == 0x00000040) {
            if (!(bounds_ == null ? LocationProto.Copyright.getDefaultInstance() : bounds_).isInitialized()) {
              if (shouldMemoize) {
                memoizedIsInitialized = 0;
              }
              return null;
            }
          }
          if (shouldMemoize) {
            memoizedIsInitialized = 1;
          }
          return DEFAULT_INSTANCE;
        }
        // Visits each field against the other Layer; scalar fields pass both presence flags so the
        // visitor can choose which value wins.
        case 1: {
          Visitor visitor = (Visitor) arg1;
          Layer other = (Layer) arg2;
          entries_ = visitor.visitList(entries_, other.entries_);
          payload_ = visitor.visitByteString(
              ((presenceBits & 0x00000001) == 0x00000001), payload_,
              ((other.presenceBits & 0x00000001) == 0x00000001), other.payload_);
          minZoom_ = visitor.visitFloat(
              ((presenceBits & 0x00000002) == 0x00000002), minZoom_,
              ((other.presenceBits & 0x00000002) == 0x00000002), other.minZoom_);
          maxZoom_ = visitor.visitFloat(
              ((presenceBits & 0x00000004) == 0x00000004), maxZoom_,
              ((other.presenceBits & 0x00000004) == 0x00000004), other.maxZoom_);
          updatedAt_ = visitor.visitLong(
              ((presenceBits & 0x00000008) == 0x00000008), updatedAt_,
              ((other.presenceBits & 0x00000008) == 0x00000008), other.updatedAt_);
          visible_ = visitor.visitBoolean(
              ((presenceBits & 0x00000010) == 0x00000010), visible_,
              ((other.presenceBits & 0x00000010) == 0x00000010), other.visible_);
          style_ = visitor.visitMessage(style_, other.style_);
          bounds_ = visitor.visitMessage(bounds_, other.bounds_);
          // Presence bits are only combined during a merge; for example this 0x02 and other 0x08
          // become 0x0A, so both zoom and timestamp count as set.
          if (visitor == MergeFromVisitor.INSTANCE) {
              presenceBits |= other.presenceBits;
          }
          return this;
        }
        // Parse loop: reads tags until tag 0 (end of input) or until parseUnknownField returns
        // false, and stores unknown tags instead of failing.
        case 2: {
          CodedInputStream input = (CodedInputStream) arg1;
          ExtensionRegistryLite extensionRegistry =
              (ExtensionRegistryLite) arg2;
          boolean done = false;
          while (!done) {
            try {
              int tag = input.a();
              switch (tag) {
                case 0: {
                  done = true;
                  break;
                }
                default: {
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
                // Each tag is the field number shifted left by three, OR'd with the wire type; 10
                // is field 1, length-delimited.
                case 10: {
                  if (!entries_.isModifiable()) {
                    int size = entries_.size();
                    // A shared or frozen list is copied before the add; an empty list gets
                    // capacity 10, and a list holding 3 entries gets a copy of capacity 6.
                    entries_ = entries_.mutableCopyWithCapacity(size == 0 ? 10 : size * 2);
                  }
                  entries_.add(input.a(TileSet.Tile.getDefaultInstance(), extensionRegistry));
                  break;
                }
                // 21 and 29 are fields 2 and 3 with the 32-bit wire type (float), 32 and 48 are
                // fields 4 and 6 as varints, and 42 is field 5, length-delimited.
                case 21: {
                  presenceBits |= 0x00000002;
                  minZoom_ = input.readFloat();
                  break;
                }
                case 29: {
                  presenceBits |= 0x00000004;
                  maxZoom_ = input.readFloat();
                  break;
                }
                case 32: {
                  presenceBits |= 0x00000008;
                  updatedAt_ = input.d();
                  break;
                }
                case 42: {
                  presenceBits |= 0x00000001;
                  payload_ = input.readBytes();
                  break;
                }
                case 48: {
                  presenceBits |= 0x00000010;
                  visible_ = input.i();
                  break;
                }
                // Tag 122 is field 15, length-delimited. If bit 0x40 is already set, the field
                // appeared earlier, so the old value is captured in a builder before bounds_ is
                // overwritten and the builder's result replaces it.
                case 122: {
                  LocationProto.Copyright.VertexBuilder subBuilder = null;
                  if ((presenceBits & 0x00000040) == 0x00000040) {
                    subBuilder = bounds_.toBuilder();
                  }
                  bounds_ = input.a(LocationProto.Copyright.getDefaultInstance(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.a(bounds_);
                    bounds_ = (LocationProto.Copyright) subBuilder.a();
                  }
                  presenceBits |= 0x00000040;
                  break;
                }
                // Tag 4002 is field 500, length-delimited (500 × 8 + 2); it is handled the same
                // way as field 15 but uses bit 0x20.
                case 4002: {
                  EnvelopeProto.Envelope.Builder subBuilder = null;
                  if ((presenceBits & 0x00000020) == 0x00000020) {
                    subBuilder = style_.toBuilder();
                  }
                  style_ = input.a(EnvelopeProto.Envelope.getDefaultInstance(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.a(style_);
                    style_ = subBuilder.e();
                  }
                  presenceBits |= 0x00000020;
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              // Parse errors escape as RuntimeException, with the partly filled message attached
              // through setUnfinishedMessage.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              throw new RuntimeException(new InvalidProtocolBufferException(
                  e.getMessage()).setUnfinishedMessage(this));
            }
          }
          return DEFAULT_INSTANCE;
        }
        // Freezes the repeated list; the other fields are immutable values or messages.
        case 3: {
          entries_.makeImmutable();
          return null;
        }
        case 4: {
          return new Layer();
        }
        case 5: {
          return new Builder();
        }
        case 6: {
          return DEFAULT_INSTANCE;
        }
        // Double-checked locking on the volatile PARSER field means at most one parser is created,
        // even when several threads ask at once.
        case 7: {
          if (PARSER == null) {
            synchronized (Layer.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<>(
                    DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
        default:
          throw new UnsupportedOperationException();
      }
    }

    public static Layer getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<Layer> PARSER;

    /**
     * The builder starts from the frozen default instance.
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<Layer, Builder> implements
        MessageLiteOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

    }
  }
}
