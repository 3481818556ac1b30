/*
 * Holds the Sample message: a long timestamp, a nested TimeRange, a double scale and a float
 * ratio, each optional and tracked by a bit in presenceBits. dynamicMethod parses from a
 * CodedInputStream, visits fields for merging, checks initialization and supplies the default
 * instance, a new builder and a shared parser. writeTo and getSerializedSize emit and count the
 * same set fields in field-number order.
 */
package com.google.android.m4b.maps.proto2;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import java.io.IOException;

public final class MapTileSample {
  public static final class Sample extends
      GeneratedMessageLite<Sample, Sample.Builder> implements
      MessageLiteOrBuilder {
    /**
     * Bit 0x01 timestamp (field 1), 0x02 origin (field 2), 0x04 scale (field 3), 0x08 ratio (field
     * 4).
     */
    private int presenceBits;
    private long timestampMillis_;
    private TimeRangeProto.TimeRange origin_;
    private double scale_;
    private float ratio_;

    /**
     * Scalar defaults are zero; origin_ stays null until set, and the encoders and the
     * initialization check fall back to the TimeRange default instance in that case.
     */
    private Sample() {
      timestampMillis_ = 0L;
      scale_ = 0D;
      ratio_ = 0F;
    }
    /**
     * -1 unchecked, 0 known uninitialized, 1 known initialized.
     */
    private byte memoizedIsInitialized = -1;
    private static final Sample DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new Sample();
      DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Each field is written only when its bit is set, so a field that was explicitly set to 0 is
     * still written, while an unset one is left out.
     */
    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
      if ((presenceBits & 0x00000001) == 0x00000001) {
        output.a(1, timestampMillis_);
      }
      if ((presenceBits & 0x00000002) == 0x00000002) {
        output.writeMessage(2,
            origin_ == null ? TimeRangeProto.TimeRange.getDefaultInstance() : origin_);
      }
      if ((presenceBits & 0x00000004) == 0x00000004) {
        output.writeDouble(3, scale_);
      }
      if ((presenceBits & 0x00000008) == 0x00000008) {
        output.writeFloat(4, ratio_);
      }
      unknownFields.writeTo(output);
    }

    @Override
    public final int getSerializedSize() {
      // Returns the cached size when it is not -1; otherwise it sums the same conditional terms
      // that writeTo emits and caches the total.
      int size = memoizedSerializedSize;
      if (size != -1) {
        return size;
      }

      size = 0;
      if ((presenceBits & 0x00000001) == 0x00000001) {
        size += CodedOutputStream.c(1, timestampMillis_);
      }
      if ((presenceBits & 0x00000002) == 0x00000002) {
        size += CodedOutputStream.computeMessageSize(2,
            origin_ == null ? TimeRangeProto.TimeRange.getDefaultInstance() : origin_);
      }
      if ((presenceBits & 0x00000004) == 0x00000004) {
        size += CodedOutputStream.computeDoubleSize(3, scale_);
      }
      if ((presenceBits & 0x00000008) == 0x00000008) {
        size += CodedOutputStream.computeFloatSize(4, ratio_);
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
        // Only origin can make a Sample uninitialized, and only when its bit is set; the result is
        // DEFAULT_INSTANCE for yes and null for no.
        case 0: {
          byte isInitialized = memoizedIsInitialized;
          if (isInitialized == 1) {
            return DEFAULT_INSTANCE;
          } else if (isInitialized == 0) {
            return null;
          }
          boolean shouldMemoize = ((Boolean) arg1).booleanValue();
          if ((presenceBits & 0x00000002) == 0x00000002) {
            if (!(origin_ == null ? TimeRangeProto.TimeRange.getDefaultInstance() : origin_).isInitialized()) {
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
        // Scalar visits receive both presence flags; origin is visited as a message without flags.
        case 1: {
          Visitor visitor = (Visitor) arg1;
          Sample other = (Sample) arg2;
          timestampMillis_ = visitor.visitLong(
              ((presenceBits & 0x00000001) == 0x00000001), timestampMillis_,
              ((other.presenceBits & 0x00000001) == 0x00000001), other.timestampMillis_);
          origin_ = visitor.visitMessage(origin_, other.origin_);
          scale_ = visitor.visitDouble(
              ((presenceBits & 0x00000004) == 0x00000004), scale_,
              ((other.presenceBits & 0x00000004) == 0x00000004), other.scale_);
          ratio_ = visitor.visitFloat(
              ((presenceBits & 0x00000008) == 0x00000008), ratio_,
              ((other.presenceBits & 0x00000008) == 0x00000008), other.ratio_);
          // Bits are OR'd only for a merge, so a merged Sample reports every field that either
          // side had set.
          if (visitor == MergeFromVisitor.INSTANCE) {
              presenceBits |= other.presenceBits;
          }
          return this;
        }
        // Loops until tag 0 or until parseUnknownField returns false; unknown tags are kept so
        // that they are written out again.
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
                // 8 is field 1 as a varint; 25 is field 3 with the 64-bit wire type (double), and
                // 37 is field 4 with the 32-bit wire type (float).
                case 8: {
                  presenceBits |= 0x00000001;
                  timestampMillis_ = input.e();
                  break;
                }
                case 18: {
                  // Tag 18 is field 2, length-delimited. A repeated occurrence is merged into the
                  // earlier value through mergeFrom, and buildPartial builds the result without
                  // requiring it to be initialized.
                  TimeRangeProto.TimeRange.Builder subBuilder = null;
                  if ((presenceBits & 0x00000002) == 0x00000002) {
                    subBuilder = origin_.toBuilder();
                  }
                  origin_ = input.a(TimeRangeProto.TimeRange.getDefaultInstance(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(origin_);
                    origin_ = subBuilder.buildPartial();
                  }
                  presenceBits |= 0x00000002;
                  break;
                }
                case 25: {
                  presenceBits |= 0x00000004;
                  scale_ = input.readDouble();
                  break;
                }
                case 37: {
                  presenceBits |= 0x00000008;
                  ratio_ = input.readFloat();
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              // Wraps parse failures in RuntimeException, with the partial message attached.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              throw new RuntimeException(new InvalidProtocolBufferException(
                  e.getMessage()).setUnfinishedMessage(this));
            }
          }
          return DEFAULT_INSTANCE;
        }
        // Nothing to freeze: the message has no repeated fields.
        case 3: {
          return null;
        }
        case 4: {
          return new Sample();
        }
        case 5: {
          return new Builder();
        }
        case 6: {
          return DEFAULT_INSTANCE;
        }
        // The volatile field combined with the synchronized block creates the parser once and then
        // shares it.
        case 7: {
          if (PARSER == null) {
            synchronized (Sample.class) {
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

    public static Sample getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<Sample> PARSER;

    /**
     * Starts from the frozen default instance.
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<Sample, Builder> implements
        MessageLiteOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

    }
  }
}
