/*
 * Defines a protobuf lite message with a repeated int field 1, a repeated float field 2, an
 * optional bool that defaults to true, two optional strings and an optional nested annotation, and
 * converts it to and from the wire format. The parser accepts both the one-value-per-tag form and
 * the packed form of each repeated field, appending to growable primitive lists, while writeTo
 * always emits the one-value-per-tag form. Scalar presence is tracked in bits, and only the nested
 * annotation takes part in the initialization check. A frozen DEFAULT_INSTANCE backs builders and
 * the lazily made parser.
 */
package com.google.android.m4b.maps.proto2;

import com.google.android.m4b.maps.copyright.Copyright;
import java.io.IOException;

public final class AddressLocationProto {
  public static final class AddressLocation extends
      com.google.protobuf.GeneratedMessageLite<AddressLocation, AddressLocation.Builder>
      implements com.google.protobuf.MessageLiteOrBuilder {

    /**
     * Presence flags: 0x1 enabled, 0x2 label, 0x4 description, 0x8 annotation.
     */
    private int bits;
    private com.google.protobuf.Internal.IntList ints = emptyIntList();
    private com.google.protobuf.Internal.FloatList values = emptyFloatList();
    /**
     * Defaults to true and is written only when bit 0x1 is set, so an explicit false from the wire
     * survives a round trip.
     */
    private boolean enabled = true;
    private String label = "";
    private String description = "";
    private Copyright annotation;

    private AddressLocation() {}

    @Override
    public final void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
      // One tagged entry per element, never the packed form, though the parser reads both.
      for (int i = 0; i < ints.size(); i++) {
        output.writeInt32(1, ints.getInt(i));
      }
      for (int i = 0; i < values.size(); i++) {
        output.writeFloat(2, values.getFloat(i));
      }
      if (((bits & 0x00000001) == 0x00000001)) output.writeBool(3, enabled);
      if (((bits & 0x00000002) == 0x00000002)) output.writeString(4, label);
      if (((bits & 0x00000004) == 0x00000004)) output.writeString(5, description);
      if (((bits & 0x00000008) == 0x00000008)) {
        output.writeMessage(15, annotation == null ? Copyright.getDefaultInstance() : annotation);
      }
      unknownFields.writeTo(output);
    }

    @Override
    public final int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      {
        int dataSize = 0;
        for (int i = 0; i < ints.size(); i++) {
          dataSize += com.google.protobuf.CodedOutputStream
              .computeInt32SizeNoTag(ints.getInt(i));
        }
        size += dataSize;
        // Tag 8 adds one byte per element; a negative int32 takes ten data bytes, so values 1 and
        // -1 give 1+10 data plus 2 tag bytes = 13.
        size += 1 * ints.size();
      }
      {
        int dataSize = 0;
        // Each float is four fixed bytes plus the one-byte tag 21, so three floats cost 12 + 3 =
        // 15 bytes.
        dataSize = 4 * values.size();
        size += dataSize;
        size += 1 * values.size();
      }
      if (((bits & 0x00000001) == 0x00000001)) size += com.google.protobuf.CodedOutputStream.computeBoolSize(3, enabled);
      if (((bits & 0x00000002) == 0x00000002)) size += com.google.protobuf.CodedOutputStream.computeStringSize(4, label);
      if (((bits & 0x00000004) == 0x00000004)) size += com.google.protobuf.CodedOutputStream.computeStringSize(5, description);
      if (((bits & 0x00000008) == 0x00000008)) {
        size += com.google.protobuf.CodedOutputStream.computeMessageSize(15, annotation == null ? Copyright.getDefaultInstance() : annotation);
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    public static AddressLocation getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    @Override
    protected final Object dynamicMethod(com.google.protobuf.GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new AddressLocation();
        }
        case IS_INITIALIZED: {
          byte isInitialized = memoizedIsInitialized;
          // 1 means known initialized and 0 known not; -1 runs the check below.
          if (isInitialized == 1) return DEFAULT_INSTANCE;
          if (isInitialized == 0) return null;

          // The argument says whether the result may be remembered.
          boolean shouldMemoize = (Boolean) arg0;
          // Only the annotation can fail here, and only when its presence bit is set.
          if ((bits & 0x00000008) == 0x00000008) {
            if (!(annotation == null ? Copyright.getDefaultInstance() : annotation).isInitialized()) {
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
        case MAKE_IMMUTABLE: {
          // Freezes both primitive lists; later adds need a mutable copy.
          ints.makeImmutable();
          values.makeImmutable();
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          com.google.protobuf.GeneratedMessageLite.Visitor visitor = (com.google.protobuf.GeneratedMessageLite.Visitor) arg0;
          AddressLocation other = (AddressLocation) arg1;
          ints = visitor.visitIntList(ints, other.ints);
          values = visitor.visitFloatList(values, other.values);
          enabled = visitor.visitBoolean(((bits & 0x00000001) == 0x00000001), enabled,
              ((other.bits & 0x00000001) == 0x00000001), other.enabled);
          label = visitor.visitString(((bits & 0x00000002) == 0x00000002), label,
              ((other.bits & 0x00000002) == 0x00000002), other.label);
          description = visitor.visitString(((bits & 0x00000004) == 0x00000004), description,
              ((other.bits & 0x00000004) == 0x00000004), other.description);
          annotation = visitor.visitMessage(annotation, other.annotation);
          // Only a merge ORs in the other message's flags, so a field present on either side stays
          // present.
          if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
            bits |= other.bits;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry = (com.google.protobuf.ExtensionRegistryLite) arg1;
          boolean done = false;
          while (!done) {
            try {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                default: {
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
                // Tag 8: one int32 per tag, appended in order.
                case 8: {
                  if (!ints.isModifiable()) {
                    int size = ints.size();
                    // Empty gives capacity 10, otherwise the size doubles, e.g. 5 becomes 10.
                    ints = ints.mutableCopyWithCapacity(size == 0 ? 10 : size * 2);
                  }
                  ints.addInt(input.readInt32());
                  break;
                }
                // Tag 10: a length prefix, then varints read until the pushed limit is reached.
                case 10: {
                  // Packed encoding of field 1.
                  int length = input.readRawVarint32();
                  int limit = input.pushLimit(length);
                  // A copy is made only if the packed run is non-empty, so a zero-length run
                  // leaves a frozen list in place.
                  if (!ints.isModifiable() && input.getBytesUntilLimit() > 0) {
                    int size = ints.size();
                    ints = ints.mutableCopyWithCapacity(size == 0 ? 10 : size * 2);
                  }
                  while (input.getBytesUntilLimit() > 0) {
                    ints.addInt(input.readInt32());
                  }
                  // Restores the outer limit so parsing resumes after the packed run.
                  input.popLimit(limit);
                  break;
                }
                // Tag 21: field 2 as one fixed 32-bit float.
                case 21: {
                  if (!values.isModifiable()) {
                    int size = values.size();
                    values = values.mutableCopyWithCapacity(size == 0 ? 10 : size * 2);
                  }
                  values.addFloat(input.readFloat());
                  break;
                }
                case 18: {
                  // Packed encoding of field 2; each float takes four bytes.
                  int length = input.readRawVarint32();
                  int limit = input.pushLimit(length);
                  if (!values.isModifiable() && input.getBytesUntilLimit() > 0) {
                    int size = values.size();
                    // Capacity fits the packed run exactly: a 12-byte run onto 2 existing values
                    // gives room for 3 + 2 = 5.
                    values = values.mutableCopyWithCapacity(length / 4 + size);
                  }
                  while (input.getBytesUntilLimit() > 0) {
                    values.addFloat(input.readFloat());
                  }
                  input.popLimit(limit);
                  break;
                }
                // Tag 24: field 3 as a bool; a repeat replaces the earlier value.
                case 24: {
                  bits |= 0x00000001;
                  enabled = input.readBool();
                  break;
                }
                // Tags 34 and 42 carry label and description; a repeat replaces the earlier
                // string.
                case 34: {
                  String s = input.readString();
                  bits |= 0x00000002;
                  label = s;
                  break;
                }
                case 42: {
                  String s = input.readString();
                  bits |= 0x00000004;
                  description = s;
                  break;
                }
                // Tag 122: field 15, merged into any earlier annotation through a builder whose
                // a() yields the combined result.
                case 122: {
                  Copyright.VertexBuilder subBuilder = null;
                  if (((bits & 0x00000008) == 0x00000008)) {
                    subBuilder = annotation.toBuilder();
                  }
                  annotation = input.a(Copyright.getDefaultInstance(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(annotation);
                    annotation = subBuilder.a();
                  }
                  bits |= 0x00000008;
                  break;
                }
              }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
              // The partly parsed message travels with the exception so callers can see what was
              // read.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (java.io.IOException e) {
              throw new RuntimeException((new com.google.protobuf.InvalidProtocolBufferException(
                  e.getMessage())).setUnfinishedMessage(this));
            }
          }
        }
        // Reached directly and by fall-through once the parse loop ends, returning the default
        // instance.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked locking on the volatile PARSER makes one parser lazily.
          if (PARSER == null) {
            synchronized (AddressLocation.class) {
              if (PARSER == null) {
                PARSER = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<AddressLocation>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    private static final AddressLocation DEFAULT_INSTANCE;
    /**
     * Per-instance cache for the initialization check: -1 unknown, 0 false, 1 true.
     */
    private byte memoizedIsInitialized = -1;

    static {
      // Built at class load and frozen, so every Builder starts from the same immutable default.
      DEFAULT_INSTANCE = new AddressLocation();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<AddressLocation, Builder>
        implements com.google.protobuf.MessageLiteOrBuilder {
      private Builder() {
        super(AddressLocation.DEFAULT_INSTANCE);
      }

    }

    private static volatile com.google.protobuf.Parser<AddressLocation> PARSER;
  }
}
