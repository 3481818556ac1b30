/*
 * Defines a protobuf lite message pairing a component type with repeated name entries, a rank, an
 * index and three optional nested messages, plus the enum of allowed type numbers. Parsing in
 * dynamicMethod reads tags, records each present scalar or nested field in bits, and merges a
 * nested message into any earlier one of the same field. writeTo and getSerializedSize emit only
 * flagged fields plus every name entry. The initialization check walks name entries and present
 * nested messages and can cache its answer in memoizedIsInitialized. A frozen DEFAULT_INSTANCE
 * backs builders, and ComponentTypeConverter reaches forNumber for the enum.
 */
package com.google.android.m4b.maps.proto2;

import com.google.android.m4b.maps.proto2.AddressLocationProto.AddressLocation;
import com.google.android.m4b.maps.proto2.NameEntryProto.NameEntry;
import com.google.android.m4b.maps.proto2.TimeRangeProto.TimeRange;
import com.google.android.m4b.maps.copyright.Copyright;
import java.io.IOException;

public final class AddressComponentProto {
  public static final class AddressComponent extends
      com.google.protobuf.GeneratedMessageLite<AddressComponent, AddressComponent.Builder>
      implements com.google.protobuf.MessageLiteOrBuilder {
    /**
     * Wire numbers are sparse: 19, 20 and anything below 17 or above 26 have no constant.
     */
    public enum ComponentType implements com.google.protobuf.Internal.EnumLite {
      TYPE_FEATURE(17),
      TYPE_POSTAL_CODE_SUFFIX(18),
      TYPE_POST_BOX(21),
      TYPE_STREET_NUMBER(22),
      TYPE_FLOOR(23),
      TYPE_ROOM(24),
      TYPE_HOUSE_ID(25),
      TYPE_DISTANCE_MARKER(26);

      @Override
      public final int getNumber() {
        return value;
      }
      /**
       * Returns null for numbers with no constant, which the parser uses to route such values to
       * unknown fields.
       */
      public static ComponentType forNumber(int value) {
        switch (value) {
          case 17: return TYPE_FEATURE;
          case 18: return TYPE_POSTAL_CODE_SUFFIX;
          case 21: return TYPE_POST_BOX;
          case 22: return TYPE_STREET_NUMBER;
          case 23: return TYPE_FLOOR;
          case 24: return TYPE_ROOM;
          case 25: return TYPE_HOUSE_ID;
          case 26: return TYPE_DISTANCE_MARKER;
          default: return null;
        }
      }

      /**
       * Lookup object for places that need an EnumLiteMap for this type; it delegates to
       * forNumber.
       */
      private static final com.google.protobuf.Internal.EnumLiteMap<ComponentType> CONVERTER = new ComponentTypeConverter();
      private final int value;
      private ComponentType(int value) { this.value = value; }
    }

    /**
     * Presence flags: 0x1 type, 0x2 rank, 0x4 extent, 0x8 location, 0x10 annotation, 0x20 index.
     */
    private int bits;
    /**
     * Holds the raw wire number rather than the enum constant; parsing stores only numbers that
     * forNumber accepts.
     */
    private int type;
    private com.google.protobuf.Internal.ProtobufList<NameEntry> items = emptyProtobufList();
    private int rank;
    /**
     * The three nested fields stay null until set; writing, sizing and the initialization check
     * use the type's default instance in place of null.
     */
    private TimeRange extent;
    private AddressLocation location;
    private Copyright annotation;
    private int index;

    private AddressComponent() {
      // Type number 17, which forNumber maps to TYPE_FEATURE, is the value seen when field 1 is
      // absent.
      this.type = 17;
    }

    @Override
    public final void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
      if (((bits & 0x00000001) == 0x00000001)) {
        output.writeInt32(1, type);
      }
      // One field-3 entry per name entry, in list order.
      for (int i = 0; i < items.size(); i++) {
        output.writeMessage(3, items.get(i));
      }
      if (((bits & 0x00000002) == 0x00000002)) {
        output.writeInt32(4, rank);
      }
      if (((bits & 0x00000004) == 0x00000004)) {
        output.writeMessage(5, extent == null ? TimeRange.getDefaultInstance() : extent);
      }
      if (((bits & 0x00000008) == 0x00000008)) {
        output.writeMessage(6, location == null ? AddressLocation.getDefaultInstance() : location);
      }
      // Fields go out in ascending field number, so index (field 7) is written before annotation
      // (field 15) even though its flag bit is higher.
      if (((bits & 0x00000020) == 0x00000020)) {
        output.writeInt32(7, index);
      }
      if (((bits & 0x00000010) == 0x00000010)) {
        output.writeMessage(15, annotation == null ? Copyright.getDefaultInstance() : annotation);
      }
      unknownFields.writeTo(output);
    }

    @Override
    public final int getSerializedSize() {
      int size = memoizedSerializedSize;
      // -1 means not yet computed; after the first call the stored size is returned.
      if (size != -1) return size;

      size = 0;
      if (((bits & 0x00000001) == 0x00000001)) {
        size += com.google.protobuf.CodedOutputStream.computeEnumSize(1, type);
      }
      for (int i = 0; i < items.size(); i++) {
        size += com.google.protobuf.CodedOutputStream.computeMessageSize(3, items.get(i));
      }
      if (((bits & 0x00000002) == 0x00000002)) {
        size += com.google.protobuf.CodedOutputStream.computeInt32Size(4, rank);
      }
      if (((bits & 0x00000004) == 0x00000004)) {
        size += com.google.protobuf.CodedOutputStream.computeMessageSize(5, extent == null ? TimeRange.getDefaultInstance() : extent);
      }
      if (((bits & 0x00000008) == 0x00000008)) {
        size += com.google.protobuf.CodedOutputStream.computeMessageSize(6, location == null ? AddressLocation.getDefaultInstance() : location);
      }
      if (((bits & 0x00000020) == 0x00000020)) {
        size += com.google.protobuf.CodedOutputStream.computeInt32Size(7, index);
      }
      if (((bits & 0x00000010) == 0x00000010)) {
        size += com.google.protobuf.CodedOutputStream.computeMessageSize(15, annotation == null ? Copyright.getDefaultInstance() : annotation);
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    public static AddressComponent getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    @Override
    protected final Object dynamicMethod(com.google.protobuf.GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new AddressComponent();
        }
        case IS_INITIALIZED: {
          // 1 means known initialized and 0 known not; -1 runs the checks below, and a non-null
          // return signals initialized.
          byte isInitialized = memoizedIsInitialized;
          if (isInitialized == 1) return DEFAULT_INSTANCE;
          if (isInitialized == 0) return null;

          // The argument says whether the result may be remembered.
          boolean shouldMemoize = (Boolean) arg0;
          // Every name entry must itself be initialized; the first failure ends the check.
          for (int i = 0; i < items.size(); i++) {
            if (!items.get(i).isInitialized()) {
              if (shouldMemoize) {
                memoizedIsInitialized = 0;
              }
              return null;
            }
          }
          // Nested messages are checked only when their presence bit is set.
          if ((bits & 0x00000004) == 0x00000004) {
            if (!(extent == null ? TimeRange.getDefaultInstance() : extent).isInitialized()) {
              if (shouldMemoize) {
                memoizedIsInitialized = 0;
              }
              return null;
            }
          }
          if ((bits & 0x00000008) == 0x00000008) {
            if (!(location == null ? AddressLocation.getDefaultInstance() : location).isInitialized()) {
              if (shouldMemoize) {
                memoizedIsInitialized = 0;
              }
              return null;
            }
          }
          if ((bits & 0x00000010) == 0x00000010) {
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
          // Freezes the repeated field so later adds need a mutable copy.
          items.makeImmutable();
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          com.google.protobuf.GeneratedMessageLite.Visitor visitor = (com.google.protobuf.GeneratedMessageLite.Visitor) arg0;
          AddressComponent other = (AddressComponent) arg1;
          type = visitor.visitInt(((bits & 0x00000001) == 0x00000001), type,
              ((other.bits & 0x00000001) == 0x00000001), other.type);
          items = visitor.visitList(items, other.items);
          rank = visitor.visitInt(((bits & 0x00000002) == 0x00000002), rank,
              ((other.bits & 0x00000002) == 0x00000002), other.rank);
          // Nested fields are passed without presence flags; null stands for unset.
          extent = visitor.visitMessage(extent, other.extent);
          location = visitor.visitMessage(location, other.location);
          annotation = visitor.visitMessage(annotation, other.annotation);
          index = visitor.visitInt(((bits & 0x00000020) == 0x00000020), index,
              ((other.bits & 0x00000020) == 0x00000020), other.index);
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
                // Tag 8 is field 1 as a varint.
                case 8: {
                  int rawValue = input.readEnum();
                  // Unknown enum numbers are kept as unknown fields.
                  if (ComponentType.forNumber(rawValue) == null) {
                    // The value goes under field 1 among unknown fields and type keeps its value
                    // and flag; e.g. 19 is stored there, while 22 sets type and bit 0x1.
                    super.mergeVarintField(1, rawValue);
                  } else {
                  bits |= 0x00000001;
                  type = rawValue;
                  }
                  break;
                }
                // Tag 26 is field 3; each occurrence appends one name entry.
                case 26: {
                  if (!items.isModifiable()) {
                    int size = items.size();
                    // A frozen list is copied first: empty gives capacity 10, size 4 gives 8.
                    items = items.mutableCopyWithCapacity(size == 0 ? 10 : size * 2);
                  }
                  items.add(
                      input.a(NameEntry.getDefaultInstance(), extensionRegistry));
                  break;
                }
                case 32: {
                  bits |= 0x00000002;
                  rank = input.readInt32();
                  break;
                }
                // Tag 42 is field 5; if extent was already present, the new value is merged into a
                // builder of the old one, so set fields override and repeated fields append.
                case 42: {
                  TimeRange.Builder subBuilder = null;
                  if (((bits & 0x00000004) == 0x00000004)) {
                    subBuilder = extent.toBuilder();
                  }
                  extent = input.a(TimeRange.getDefaultInstance(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(extent);
                    extent = subBuilder.buildPartial();
                  }
                  // The flag is set after any merge, so a first occurrence stores the read value
                  // directly.
                  bits |= 0x00000004;
                  break;
                }
                case 50: {
                  AddressLocation.Builder subBuilder = null;
                  if (((bits & 0x00000008) == 0x00000008)) {
                    subBuilder = location.toBuilder();
                  }
                  location = input.a(AddressLocation.getDefaultInstance(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(location);
                    location = subBuilder.buildPartial();
                  }
                  bits |= 0x00000008;
                  break;
                }
                // Tags 32 and 56 carry rank and index as plain int32 values; a repeat replaces the
                // earlier one.
                case 56: {
                  bits |= 0x00000020;
                  index = input.readInt32();
                  break;
                }
                // Tag 122 is field 15, merged into any earlier annotation the same way as extent,
                // with the merged result taken from the builder's a().
                case 122: {
                  Copyright.VertexBuilder subBuilder = null;
                  if (((bits & 0x00000010) == 0x00000010)) {
                    subBuilder = annotation.toBuilder();
                  }
                  annotation = input.a(Copyright.getDefaultInstance(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(annotation);
                    annotation = subBuilder.a();
                  }
                  bits |= 0x00000010;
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
            synchronized (AddressComponent.class) {
              if (PARSER == null) {
                PARSER = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<AddressComponent>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    private static final AddressComponent DEFAULT_INSTANCE;
    /**
     * Per-instance cache for the initialization check: -1 unknown, 0 false, 1 true.
     */
    private byte memoizedIsInitialized = -1;

    static {
      // Built at class load and frozen, so every Builder starts from the same immutable default.
      DEFAULT_INSTANCE = new AddressComponent();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<AddressComponent, Builder>
        implements com.google.protobuf.MessageLiteOrBuilder {
      private Builder() {
        super(AddressComponent.DEFAULT_INSTANCE);
      }

    }

    private static volatile com.google.protobuf.Parser<AddressComponent> PARSER;
  }
}
