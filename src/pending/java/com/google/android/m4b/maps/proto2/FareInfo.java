/*
 * Defines a protobuf-lite message with two optional fields: a nested Attribute2 under field number
 * 1 and an int under field number 2 whose value must be known to PropertyValueStatus. Presence of
 * each field is tracked in bits of bitField0, and writeTo and getSerializedSize both test those
 * same bits so the computed size matches the bytes written. The dispatch method a creates
 * instances and builders, merges another message into this one, parses from a CodedInputStream,
 * and lazily builds one shared parser. The builder starts from the immutable default instance.
 */
package com.google.android.m4b.maps.proto2;

import com.google.android.m4b.maps.attribute.AttributeProtos;
import com.google.android.m4b.maps.batchupdate.PropertyValueStatus;
import java.io.IOException;

public final class FareInfo {
  /**
   * A message holding an optional Attribute2 and a category number checked against
   * PropertyValueStatus.
   */
  public static final class FareDetail extends com.google.protobuf.ab<FareDetail, FareDetail.FareDetailBuilder>
      implements com.google.protobuf.MessageLiteOrBuilder {
    /**
     * Built lazily in case 7 with double-checked locking on the class; volatile lets a thread that
     * skips the lock still see a fully built parser.
     */
    private static volatile com.google.protobuf.Parser<FareDetail> PARSER = null;
    private static final FareDetail DEFAULT_INSTANCE = new FareDetail();
    /**
     * Bit 0x1 marks info as present and bit 0x2 marks category; a field whose bit is clear is
     * neither written nor sized.
     */
    private int bitField0;
    private AttributeProtos.Attribute2 info;
    /**
     * Holds the raw enum number; the parser stores only values that PropertyValueStatus.valueOf
     * accepts.
     */
    private int category;

    static {
      // Freezing the shared default lets it be handed out by cases 0 and 6 without copying.
      DEFAULT_INSTANCE.makeImmutable();
    }

    private FareDetail() {
    }

    @Override
    public final void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
      if ((bitField0 & 0x00000001) == 0x00000001) {
        // A set bit with a null info writes the default Attribute2 instead of failing.
        output.writeMessage(1,                 info == null ? AttributeProtos.Attribute2.getDefaultInstance() : info);
      }
      if ((bitField0 & 0x00000002) == 0x00000002) {
        output.writeInt32(2,                 category);
      }
      // Unknown fields, including rejected category values, are written after the known fields so
      // they survive a parse and re-serialize.
      unknownFields.writeTo(output);
    }

    @Override
    public final int getSerializedSize() {
      // A value of -1 means no size is cached yet; a cached size is returned without recomputing,
      // so it holds only while the fields stay unchanged.
      int size = memoizedSerializedSize;
      if (size != -1) {return size;}

      size = 0;
      if ((bitField0 & 0x00000001) == 0x00000001) {
        size += com.google.protobuf.CodedOutputStream
            .computeMessageSize(1,                 info == null ? AttributeProtos.Attribute2.getDefaultInstance() : info);
      }
      if ((bitField0 & 0x00000002) == 0x00000002) {
        // computeEnumSize sizes the value as writeInt32 encodes it, so size and output agree.
        size += com.google.protobuf.CodedOutputStream
            .computeEnumSize(2,                 category);
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    @Override
    protected final Object a(
        com.google.protobuf.ab.g method,
        Object arg0, Object arg1) {
      // Each ordinal selects one operation; any ordinal not listed reaches the exception at the
      // end.
      switch (method.ordinal()) {
        case 4: {
          return new FareDetail();
        }
        case 0: {
          return DEFAULT_INSTANCE;
        }
        case 3: {
          return null;
        }
        case 5: {
          return new FareDetail.FareDetailBuilder();
        }
        case 1: {
          com.google.protobuf.ab.h visitor = (com.google.protobuf.ab.h) arg0;
          FareDetail other = (FareDetail) arg1;
          // The message field merges by value, so no presence check is made here, unlike category.
          info = visitor
              .a(info, other.info);
          category = visitor
              .a((bitField0 & 0x00000002) == 0x00000002, category,
              (other.bitField0 & 0x00000002) == 0x00000002, other.category);
          // Presence bits are ORed only for the visitor that equals ab.f.a; with other visitors
          // bitField0 is left as it was.
          if (visitor == com.google.protobuf.ab.f.a) {
            bitField0 |= other.bitField0;
          }
          return this;
        }
        case 2: {
          // After the stream is consumed this falls through and returns the default instance.
          com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry = (com.google.protobuf.ExtensionRegistryLite) arg1;
          try {
            boolean done = false;
            while (!done) {
              // readTag returns 0 at the end of input, which case 0 turns into loop exit.
              int tag = input.readTag();
              switch (tag) {
                case 0: {
                  done = true;
                  break;
                }
                // Tag 10 is (1 << 3) | 2, field 1 with length-delimited wire type.
                case 10: {
                  AttributeProtos.Attribute2.AttributeBuilder subBuilder = null;
                  // When info was already read, the new occurrence is merged into the old one
                  // instead of replacing it, so repeated copies of field 1 combine.
                  if (((bitField0 & 0x00000001) == 0x00000001)) {
                    com.google.protobuf.ab current = info;
                    com.google.protobuf.ab.a builder = (com.google.protobuf.ab.a) current.a(
                        com.google.protobuf.ab.g.NEW_BUILDER, null, null);
                    builder.mergeFrom(current);
                    subBuilder = (AttributeProtos.Attribute2.AttributeBuilder) builder;
                  }
                  info = (AttributeProtos.Attribute2) input.readMessage(
                      AttributeProtos.Attribute2.getDefaultInstance().getParserForType(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.a(info);
                    info = (AttributeProtos.Attribute2) subBuilder.e();
                  }
                  bitField0 |= 0x00000001;
                  break;
                }
                // Tag 16 is (2 << 3) | 0, field 2 with varint wire type.
                case 16: {
                  int rawValue = input.readEnum();
                  // A category unknown to PropertyValueStatus goes to the unknown fields under
                  // number 2 and the presence bit stays clear.
                  if (PropertyValueStatus.valueOf(rawValue) == null) {
                    super.mergeVarintField(2, rawValue);
                  } else {
                    bitField0 |= 0x00000002;
                    category = rawValue;
                  }
                  break;
                }
                default: {
                  // A false return ends the loop; otherwise the unrecognized field is kept among
                  // unknown fields.
                  if (!parseUnknownField(tag, input)) {
                    done = true; 
                  }
                  break;
                }
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // Parse errors are rethrown unchecked with this partly filled message attached, so
            // fields read before the error stay reachable.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            throw new RuntimeException(new com.google.protobuf.InvalidProtocolBufferException(
                e.getMessage()).setUnfinishedMessage(this));
          } finally {
          }
        }
        case 6: {
          return DEFAULT_INSTANCE;
        }
        case 7: {
          if (PARSER == null) {
            synchronized (FareDetail.class) {
              if (PARSER == null) {
                PARSER = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser(
                    DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    public static FareDetail getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Starts from DEFAULT_INSTANCE and declares no setters of its own.
     */
    public static final class FareDetailBuilder extends
        com.google.protobuf.ab.a<FareDetail, FareDetail.FareDetailBuilder> implements com.google.protobuf.MessageLiteOrBuilder {
      private FareDetailBuilder() {
        super(DEFAULT_INSTANCE);
      }
    }

  }

}
