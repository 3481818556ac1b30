/*
 * Holds IntTriple, a message of three optional int32 values stored as fields 1, 2 and 3 of the
 * protocol buffers wire format. Parsing, merging and instance creation all go through the dispatch
 * method a(), which switches on the ordinal of its method argument and also hands out builders,
 * the shared immutable default instance and a lazily created parser. Bits 1, 2 and 4 of
 * presenceBits record which values were set. writeTo and getSerializedSize emit only those values,
 * followed by any unknown fields kept from parsing.
 */
package com.google.android.m4b.maps.batchupdate;

import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class IntMessages {
  /**
   * A message with three optional int fields.
   */
  public static final class IntTriple extends com.google.protobuf.ab<IntTriple,
      IntTriple.Builder> implements MessageLiteOrBuilder {
    /**
     * Bit 0x1 marks valueA, 0x2 marks valueB and 0x4 marks valueC; a value whose bit is clear is
     * not written, even if it is nonzero.
     */
    private int presenceBits;
    private int valueA;
    private int valueB;
    private int valueC;

    private IntTriple() {}

    public static IntTriple getDefaultInstance() {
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
          return new IntTriple();
        }
        case 5: {
          return new Builder();
        }
        case 1: { // merge fields from another message
          com.google.protobuf.ab.h visitor = (com.google.protobuf.ab.h) arg0;
          IntTriple other = (IntTriple) arg1;
          // Each value is replaced by what visitor.a returns from both presence flags and both
          // values; the flags are read before presenceBits is updated below.
          valueA = visitor.a(
              ((presenceBits & 0x00000001) == 0x00000001), valueA,
              ((other.presenceBits & 0x00000001) == 0x00000001), other.valueA);
          valueB = visitor.a(
              ((presenceBits & 0x00000002) == 0x00000002), valueB,
              ((other.presenceBits & 0x00000002) == 0x00000002), other.valueB);
          valueC = visitor.a(
              ((presenceBits & 0x00000004) == 0x00000004), valueC,
              ((other.presenceBits & 0x00000004) == 0x00000004), other.valueC);
          // Presence bits are combined only for the visitor identical to ab.f.a: for example, own
          // bits 0x1 and other bits 0x4 give 0x5.
          if (visitor == com.google.protobuf.ab.f.a) {
            this.presenceBits |= other.presenceBits;
          }

          return this;
        }
        case 2: { // parse from input, then fall through to return the default instance
          com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
          try {
            boolean done = false;
            while (!done) {
              // A tag is the field number shifted left three bits plus the wire type, and type 0
              // is varint, so 8, 16 and 24 are fields 1, 2 and 3; readTag returns 0 once the input
              // is exhausted.
              int tag = input.readTag();
              switch (tag) {
                case 0: {
                  done = true;
                  break;
                }
                case 8: {
                  // The bit is set before readInt32, so if that read throws, the unfinished
                  // message attached to the exception already reports the field as set, with its
                  // old value.
                  presenceBits |= 0x00000001;
                  valueA = input.readInt32();
                  break;
                }
                case 16: {
                  presenceBits |= 0x00000002;
                  valueB = input.readInt32();
                  break;
                }
                case 24: {
                  presenceBits |= 0x00000004;
                  valueC = input.readInt32();
                  break;
                }
                default: {
                  // Any other tag goes to parseUnknownField, and a false return ends the loop.
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // Both handlers attach this partly filled message and rethrow unchecked, because a()
            // declares no checked exceptions; a plain IOException is first wrapped in an
            // InvalidProtocolBufferException with the same message.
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
          // PARSER is volatile, and the second null check under the class lock keeps two racing
          // threads from each storing a new parser.
          if (PARSER == null) {
            synchronized (IntTriple.class) {
              if (PARSER == null) {
                PARSER = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<IntTriple>(DEFAULT_INSTANCE);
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
        output.writeInt32(1, valueA);
      }
      if ((presenceBits & 0x00000002) == 0x00000002) {
        output.writeInt32(2, valueB);
      }
      if ((presenceBits & 0x00000004) == 0x00000004) {
        output.writeInt32(3, valueC);
      }
      unknownFields.writeTo(output);
    }

    @Override
    public final int getSerializedSize() {
      // The size is cached in memoizedSerializedSize, where -1 means not yet computed. The values must not change
      // after sizing.
      int size = this.memoizedSerializedSize;
      if (size != -1) {
        return size;
      }

      size = 0;
      if ((presenceBits & 0x00000001) == 0x00000001) {
        // Example: valueA = 5 costs one tag byte plus one varint byte, 2 in all; a negative int32
        // is sign-extended to a 10-byte varint, giving 11.
        size += com.google.protobuf.CodedOutputStream.computeInt32Size(1, valueA);
      }
      if ((presenceBits & 0x00000002) == 0x00000002) {
        size += com.google.protobuf.CodedOutputStream.computeInt32Size(2, valueB);
      }
      if ((presenceBits & 0x00000004) == 0x00000004) {
        size += com.google.protobuf.CodedOutputStream.computeInt32Size(3, valueC);
      }
      size += unknownFields.getSerializedSize();
      this.memoizedSerializedSize = size;
      return size;
    }

    /**
     * Builder for {@link IntTriple}
     */
    public static final class Builder extends com.google.protobuf.ab.a<IntTriple, Builder>
        implements MessageLiteOrBuilder {
      private Builder() {
        // Each builder starts from the shared default instance.
        super(DEFAULT_INSTANCE);
      }
    }

    private static final IntTriple DEFAULT_INSTANCE;
    private static volatile Parser<IntTriple> PARSER;

    static {
      IntTriple defaultInstance = new IntTriple();
      DEFAULT_INSTANCE = defaultInstance;
      // makeImmutable runs once, after the default is assigned, so every getDefaultInstance caller
      // gets the same frozen object.
      defaultInstance.makeImmutable();
    }
  }
}
