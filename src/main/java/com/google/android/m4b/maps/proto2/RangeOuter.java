/*
 * Defines the lite protobuf message IntPairMessage with two int32 fields, x at field 1 and y at
 * field 2, and counts it as initialized only when both presence bits are set. Besides writing,
 * sizing and parsing those fields, its operation switch caches the result of that check in
 * memoizedIsInitialized. The other cases follow the sibling messages: visitor-based combination,
 * new instances and builders, and a lazily built shared parser, with a frozen DEFAULT_INSTANCE
 * behind builders and the parser.
 */
package com.google.android.m4b.maps.proto2;

import com.google.protobuf.Parser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import java.io.IOException;

public final class RangeOuter {

  public static final class IntPairMessage extends com.google.protobuf.ab<IntPairMessage, IntPairMessage.Builder> implements com.google.protobuf.MessageLiteOrBuilder {

    private int bitField;
    private int x;
    private int y;
    /**
     * Three-state cache for the initialization check: -1 not yet known, 0 known to lack a field, 1
     * known complete.
     */
    private byte memoizedIsInitialized;

    private IntPairMessage() {
      // Starts unknown, so the first check in case 0 inspects the presence bits.
      this.memoizedIsInitialized = (byte) -1;
    }

    public static final class Builder extends com.google.protobuf.ab.a<IntPairMessage, Builder> implements com.google.protobuf.MessageLiteOrBuilder {

      private Builder() {
        super(RangeOuter.IntPairMessage.DEFAULT_INSTANCE);
      }

      Builder(byte b) {
        this();
      }
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
      if ((bitField & 1) == 1) {
        // A negative int32 is written as a 10-byte varint, so such a field costs 11 bytes with its
        // tag.
        output.writeInt32(1, x);
      }
      if ((bitField & 2) == 2) {
        output.writeInt32(2, y);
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
        // Example: x = 5 costs 2 bytes, a tag byte and one varint byte, while x = -1 costs 11.
        size = 0 + CodedOutputStream.computeInt32Size(1, x);
      }
      int size2 = size;
      if ((bitField & 2) == 2) {
        size2 += CodedOutputStream.computeInt32Size(2, y);
      }
      size = size2 + unknownFields.getSerializedSize();
      this.memoizedSerializedSize = size;
      return size;
    }

    // Dispatches on the ordinal of the requested operation.
    @Override
    protected final Object a(g method, Object arg1, Object arg2) {
      boolean otherHasY = true;
      switch (method.ordinal()) {
        case 0:
          // A DEFAULT_INSTANCE result means initialized and null means not; a cached 1 or 0
          // answers without checking the bits.
          byte isInitialized = this.memoizedIsInitialized;
          if (isInitialized == 1) {
            return DEFAULT_INSTANCE;
          }
          if (isInitialized == 0) {
            return null;
          }
          // arg1 must be a Boolean; the answer is cached only when it is true, so with false later
          // calls check again.
          boolean booleanValue = ((Boolean) arg1).booleanValue();
          // Example: bitField 1, only x set, passes this test but fails the y test and yields
          // null; bitField 3 passes both and yields DEFAULT_INSTANCE.
          int i = (bitField & 1) == 1 ? 1 : 0;
          if (i == 0) {
            if (booleanValue) {
              this.memoizedIsInitialized = (byte) 0;
            }
            return null;
          }
          i = (bitField & 2) == 2 ? 1 : 0;
          if (i == 0) {
            if (booleanValue) {
              this.memoizedIsInitialized = (byte) 0;
            }
            return null;
          }
          if (booleanValue) {
            this.memoizedIsInitialized = (byte) 1;
          }
          return DEFAULT_INSTANCE;
        case 1:
          h visitor = (h) arg1;
          IntPairMessage other = (IntPairMessage) arg2;
          // Both presence flags go to the visitor with the values, so it can tell a set zero from
          // an absent field.
          x = visitor.a((bitField & 1) == 1, x, (other.bitField & 1) == 1, other.x);
          boolean hasY = (bitField & 2) == 2;
          if ((other.bitField & 2) != 2) {
            otherHasY = false;
          }
          y = visitor.a(hasY, y, otherHasY, other.y);
          // Presence bits are ORed in only for the f.a visitor.
          if (visitor == f.a) {
            bitField |= other.bitField;
          }
          return this;
        case 2:
          CodedInputStream input = (CodedInputStream) arg1;
          boolean done = false;
          while (!done) {
            try {
              int tag = input.readTag();
              // Tag 8 is field 1 as a varint, 16 is field 2 as a varint, and 0 ends the loop;
              // parsing does not require both fields, which is left to the case 0 check.
              switch (tag) {
                case 0:
                  done = true;
                  break;
                case 8:
                  bitField |= 1;
                  x = input.readInt32();
                  continue;
                case 16:
                  bitField |= 2;
                  y = input.readInt32();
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
          return new IntPairMessage();
        case 5:
          return new Builder((byte) 0);
        case 6:
          return DEFAULT_INSTANCE;
        case 7:
          // Double-checked locking on the volatile PARSER, so only one parser is assigned.
          if (PARSER == null) {
            synchronized (IntPairMessage.class) {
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

    private static final IntPairMessage DEFAULT_INSTANCE;
    private static volatile Parser<IntPairMessage> PARSER;

    public static IntPairMessage getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    static {
      // Both bits are clear here, so the case 0 check reports this default instance as not
      // initialized.
      DEFAULT_INSTANCE = new IntPairMessage();
      DEFAULT_INSTANCE.makeImmutable();
    }
  }
}
