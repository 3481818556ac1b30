package com.google.android.m4b.maps.proto2;

import com.google.android.m4b.maps.LocationProto;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import java.io.IOException;

public final class TileSet {
  public static final class Tile extends GeneratedMessageLite<Tile, Tile.Builder> implements
      MessageLiteOrBuilder {
    /**
     * Bit 0x01 marks style (field 500) and 0x02 marks bounds (field 15); the repeated entries have
     * no bit.
     */
    private int presenceBits;

    private Internal.ProtobufList<RouteStepProto.RouteStep> entries_;

    private LocationProto.Copyright bounds_;

    private EnvelopeProto.Envelope style_;

    /**
     * Only the list needs a starting value; the nested messages stay null until set, and the
     * encoders fall back to default instances for them.
     */
    private Tile() {
      entries_ = emptyProtobufList();
    }
    /**
     * Tri-state cache: -1 unchecked, 0 uninitialized, 1 initialized.
     */
    private byte memoizedIsInitialized = -1;
    private static final Tile DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new Tile();
      DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Writes every entry as field 1, then bounds and style when their bits are set; a null value
     * under a set bit is written as the default instance.
     */
    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
      for (int i = 0; i < entries_.size(); i++) {
        output.writeMessage(1, entries_.get(i));
      }
      if ((presenceBits & 0x00000002) == 0x00000002) {
        output.writeMessage(15, bounds_ == null ? LocationProto.Copyright.getDefaultInstance() : bounds_);
      }
      if ((presenceBits & 0x00000001) == 0x00000001) {
        output.writeMessage(500, style_ == null ? EnvelopeProto.Envelope.getDefaultInstance() : style_);
      }
      unknownFields.writeTo(output);
    }

    @Override
    public final int getSerializedSize() {
      // A cached size other than -1 is returned as is; the sum below must stay in step with
      // writeTo.
      int size = memoizedSerializedSize;
      if (size != -1) {
        return size;
      }

      size = 0;
      for (int i = 0; i < entries_.size(); i++) {
        size += CodedOutputStream.computeMessageSize(1, entries_.get(i));
      }
      if ((presenceBits & 0x00000002) == 0x00000002) {
        size += CodedOutputStream.computeMessageSize(15, bounds_ == null ? LocationProto.Copyright.getDefaultInstance() : bounds_);
      }
      if ((presenceBits & 0x00000001) == 0x00000001) {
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
        // A Tile is uninitialized if any entry is, or if bounds is set and uninitialized; style is
        // not checked here. The result is DEFAULT_INSTANCE or null.
        case 0: {
          byte isInitialized = memoizedIsInitialized;
          if (isInitialized == 1) {
            return DEFAULT_INSTANCE;
          } else if (isInitialized == 0) {
            return null;
          }
          boolean shouldMemoize = ((Boolean) arg1).booleanValue();
          for (int i = 0; i < entries_.size(); i++) {
            if (!entries_.get(i).isInitialized()) {
              if (shouldMemoize) {
                memoizedIsInitialized = 0;
              }
              return null;
            }
          }
          if ((presenceBits & 0x00000002) == 0x00000002) {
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
        // Lists go through visitList and messages through visitMessage; presence bits are OR'd
        // only for MergeFromVisitor, so merging bits 0x01 and 0x02 gives 0x03.
        case 1: {
          Visitor visitor = (Visitor) arg1;
          Tile other = (Tile) arg2;
          entries_ = visitor.visitList(entries_, other.entries_);
          style_ = visitor.visitMessage(style_, other.style_);
          bounds_ = visitor.visitMessage(bounds_, other.bounds_);
          if (visitor == MergeFromVisitor.INSTANCE) {
              presenceBits |= other.presenceBits;
          }
          return this;
        }
        // Reads tags until tag 0, or until parseUnknownField returns false, keeping unknown
        // fields.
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
                // Tag 10 is field 1, length-delimited. Each occurrence appends one RouteStep. A
                // frozen or shared list is first copied, with capacity 10 when empty and otherwise
                // twice its size, for example 4 becomes 8.
                case 10: {
                  if (!entries_.isModifiable()) {
                    int size = entries_.size();
                    entries_ = entries_.mutableCopyWithCapacity(size == 0 ? 10 : size * 2);
                  }
                  entries_.add(input.a(RouteStepProto.RouteStep.getDefaultInstance(), extensionRegistry));
                  break;
                }
                // Tag 122 is field 15. When bit 0x02 is already set, the earlier bounds value is
                // captured in a builder before bounds_ is overwritten, and the builder's result
                // then replaces it.
                case 122: {
                  LocationProto.Copyright.VertexBuilder subBuilder = null;
                  if ((presenceBits & 0x00000002) == 0x00000002) {
                    subBuilder = bounds_.toBuilder();
                  }
                  bounds_ = input.a(LocationProto.Copyright.getDefaultInstance(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.a(bounds_);
                    bounds_ = (LocationProto.Copyright) subBuilder.a();
                  }
                  presenceBits |= 0x00000002;
                  break;
                }
                // Tag 4002 is field 500 (500 × 8 + 2), handled in the same way under bit 0x01.
                case 4002: {
                  EnvelopeProto.Envelope.Builder subBuilder = null;
                  if ((presenceBits & 0x00000001) == 0x00000001) {
                    subBuilder = style_.toBuilder();
                  }
                  style_ = input.a(EnvelopeProto.Envelope.getDefaultInstance(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.a(style_);
                    style_ = subBuilder.e();
                  }
                  presenceBits |= 0x00000001;
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              // Errors are rethrown as RuntimeException with the unfinished Tile attached.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              throw new RuntimeException(new InvalidProtocolBufferException(
                  e.getMessage()).setUnfinishedMessage(this));
            }
          }
          return DEFAULT_INSTANCE;
        }
        // Freezes the entries list so that a built or default Tile cannot have its list changed.
        case 3: {
          entries_.makeImmutable();
          return null;
        }
        case 4: {
          return new Tile();
        }
        case 5: {
          return new Builder();
        }
        case 6: {
          return DEFAULT_INSTANCE;
        }
        // Creates the shared parser lazily; the double check on the volatile PARSER field avoids
        // locking after the first call.
        case 7: {
          if (PARSER == null) {
            synchronized (Tile.class) {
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

    public static Tile getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<Tile> PARSER;

    /**
     * Builds from the frozen default instance.
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<Tile, Builder> implements
        MessageLiteOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

    }
  }
}
