/*
 * Two protobuf-lite message types that write, size, validate and parse themselves by field number.
 * TileSpec carries a TimeRange, two int32 values and a repeated NameEntry list. TileResponse
 * carries two TimeRanges, five scalars, a repeated NameEntry list and two nested TileSpecs. Each
 * class keeps one bit mask of present optional fields, and writeTo, getSerializedSize, the
 * initialization check, the visit merge and the stream parser all read or set it. Parsing runs in
 * the MERGE_FROM_STREAM case of each class's a method, reached through a parser created lazily in
 * GET_PARSER from the frozen default instance built in the static block.
 */
package com.google.android.m4b.maps.proto2;

/**
 * Declares no members of its own; it only groups the two message classes, and TileResponse refers
 * to TileSpec for fields 9 and 10.
 */
public final class TileProtos {

  /**
   * Message with field 1 (TimeRange), fields 2 and 3 (int32) and repeated field 4 (NameEntry).
   */
  public static final class TileSpec
      extends com.google.protobuf.ab<TileSpec, TileSpec.Builder>
      implements com.google.protobuf.MessageLiteOrBuilder {

    /**
     * Presence bits: 0x1 header, 0x2 count, 0x4 flags. The items list has no bit and is written
     * whenever it holds entries.
     */
    private int bitField0;
    /**
     * Field 1. If its bit is set while it is null, writeTo, getSerializedSize and the
     * initialization check use TimeRange's default instance in its place.
     */
    private TimeRangeProto.TimeRange header;
    private int count;
    private int flags;
    private com.google.protobuf.am<NameProtos.NameEntry> items;
    /**
     * Shared empty message that is frozen in the static block, returned as the non-null
     * "initialized" answer of IS_INITIALIZED, and passed to every Builder and to the parser.
     */
    private static final TileSpec DEFAULT_INSTANCE;
    /**
     * Volatile so that the double-checked creation in GET_PARSER publishes a fully built parser to
     * other threads.
     */
    private static volatile com.google.protobuf.Parser<TileSpec> PARSER;
    /**
     * Cached answer of IS_INITIALIZED: -1 means not yet checked, 0 means failed, 1 means passed.
     */
    private byte memoizedIsInitialized = -1;

    /**
     * Private, so instances come from the static block and from the NEW_MUTABLE_INSTANCE case;
     * items is assigned before any case reads it.
     */
    private TileSpec() {
      items = D();
    }

    @Override
    public final void writeTo(com.google.protobuf.CodedOutputStream output) throws java.io.IOException {
      if ((bitField0 & 0x00000001) == 0x00000001) {
        output.writeMessage(1, this.header == null ? TimeRangeProto.TimeRange.getDefaultInstance() : this.header);
      }
      if ((bitField0 & 0x00000002) == 0x00000002) {
        output.writeInt32(2, count);
      }
      if ((bitField0 & 0x00000004) == 0x00000004) {
        output.writeInt32(3, flags);
      }
      // Every entry becomes its own field-4 record, so an empty list writes nothing at all.
      for (int i = 0; i < items.size(); i++) {
        output.writeMessage(4, items.get(i));
      }
      unknownFields.writeTo(output);
    }

    @Override
    public final int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if ((bitField0 & 0x00000001) == 0x00000001) {
        size += com.google.protobuf.CodedOutputStream.computeMessageSize(1, this.header == null ? TimeRangeProto.TimeRange.getDefaultInstance() : this.header);
      }
      if ((bitField0 & 0x00000002) == 0x00000002) {
        // For count = 300 this adds 3 bytes: 1 for tag 16 and 2 for the varint 300. A negative
        // int32 is sign-extended and takes 10 varint bytes.
        size += com.google.protobuf.CodedOutputStream.computeInt32Size(2, count);
      }
      if ((bitField0 & 0x00000004) == 0x00000004) {
        size += com.google.protobuf.CodedOutputStream.computeInt32Size(3, flags);
      }
      for (int i = 0; i < items.size(); i++) {
        size += com.google.protobuf.CodedOutputStream.computeMessageSize(4, items.get(i));
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Performs the operation named by method, reading arg0 and arg1 as each case requires. Any
     * operation without a case ends in UnsupportedOperationException.
     */
    @Override
    protected final Object a(
        g method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new TileSpec();
        }
        case IS_INITIALIZED: {
          // A true result is reported as DEFAULT_INSTANCE and a false one as null; a cached 1 or 0
          // answers immediately.
          byte isInitialized = memoizedIsInitialized;
          if (isInitialized == 1) return DEFAULT_INSTANCE;
          if (isInitialized == 0) return null;

          // arg0 must be a Boolean. When it is false, the result is computed but not cached. Only
          // the header (when its bit is set) and each items entry are checked; the int32 fields
          // cannot fail.
          boolean shouldMemoize = ((Boolean) arg0).booleanValue();
          if ((bitField0 & 0x00000001) == 0x00000001) {
            if (!(this.header == null ? TimeRangeProto.TimeRange.getDefaultInstance() : this.header).isInitialized()) {
              if (shouldMemoize) {
                memoizedIsInitialized = 0;
              }
              return null;
            }
          }
          for (int i = 0; i < items.size(); i++) {
            if (!items.get(i).isInitialized()) {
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
          // Only the list needs this step, because the other fields are scalars or a message
          // reference.
          items.b();
          return null;
        }
        case NEW_BUILDER: {
          // The byte argument only selects the package-level constructor, and its value is
          // ignored.
          return new Builder((byte) 0);
        }
        case VISIT: {
          // Scalars pass both presence flags so the visitor can pick between this value and
          // other's value; message and list fields pass just the two references.
          h visitor = (h) arg0;
          TileSpec other = (TileSpec) arg1;
          header = visitor.a(header, other.header);
          count = visitor.a(
              (bitField0 & 0x00000002) == 0x00000002, count,
              (other.bitField0 & 0x00000002) == 0x00000002, other.count);
          flags = visitor.a(
              (bitField0 & 0x00000004) == 0x00000004, flags,
              (other.bitField0 & 0x00000004) == 0x00000004, other.flags);
          items = visitor.a(items, other.items);
          // Other's presence bits are ORed in only when the visitor is f.a; for any other visitor,
          // bitField0 keeps its own bits.
          if (visitor == f.a) {
              this.bitField0 |= other.bitField0;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input =
              (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
          // Loops until readTag returns 0 at end of input or parseUnknownField returns false. Each
          // tag is the field number shifted left 3 bits, ORed with the wire type.
          boolean done = false;
          while (!done) {
            try {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                // Tag 10 = 1<<3 | 2, which is field 1, length-delimited. If a header is already
                // present, a builder is seeded with it and the newly read message is merged over
                // it, so repeated occurrences combine instead of the last one replacing the first.
                case 10: {
                  TimeRangeProto.TimeRange.Builder subBuilder = null;
                  if ((bitField0 & 0x00000001) == 0x00000001) {
                    subBuilder = (TimeRangeProto.TimeRange.Builder) this.header.a(g.NEW_BUILDER, null, null);
                    subBuilder.mergeFrom(this.header);
                  }
                  this.header = input.readMessage(TimeRangeProto.TimeRange.getDefaultInstance().getParserForType(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(this.header);
                    this.header = subBuilder.buildPartial();
                  }
                  bitField0 |= 0x00000001;
                  break;
                }
                // Tag 16 = 2<<3 | 0, which is field 2 as a varint. The bit is set before the read,
                // and a later occurrence simply overwrites count.
                case 16: {
                  bitField0 |= 0x00000002;
                  count = input.readInt32();
                  break;
                }
                // Tag 24 = 3<<3 | 0, which is field 3 as a varint, with the same last-one-wins
                // rule as count.
                case 24: {
                  bitField0 |= 0x00000004;
                  flags = input.readInt32();
                  break;
                }
                // Tag 34 = 4<<3 | 2. Each occurrence appends one parsed entry, so the list keeps
                // wire order.
                case 34: {
                  if (!items.a()) {
                    // replace the immutable list with a larger mutable copy
                    int size = items.size();
                    // The capacity is 10 when the list is empty; from 6 entries it becomes 12.
                    items = items.c(size == 0 ? 10 : size * 2);
                  }
                  items.add(
                      input.readMessage(NameProtos.NameEntry.getDefaultInstance().getParserForType(), extensionRegistry));
                  break;
                }
                default: {
                  // Any other tag goes to parseUnknownField, and a false return stops the loop.
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
              }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
              // Both error paths attach this partly filled message and rethrow unchecked, because
              // a declares no checked exceptions.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (java.io.IOException e) {
              throw new RuntimeException(
                  new com.google.protobuf.InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
            }
          }
        }
        // MERGE_FROM_STREAM has no return of its own. When its loop ends, control falls into this
        // case, so parsing also returns DEFAULT_INSTANCE.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // The outer check skips locking once PARSER is set. The inner check, made under the
          // class lock, stops two threads from each creating a parser.
          if (PARSER == null) {
            synchronized (TileSpec.class) {
              if (PARSER == null) {
                PARSER = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<TileSpec>(
                    DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    public static TileSpec getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Builder that starts from DEFAULT_INSTANCE. It declares no setters; the parsers use its
     * inherited mergeFrom and buildPartial.
     */
    public static final class Builder
        extends com.google.protobuf.ab.a<
          TileSpec, Builder>
        implements com.google.protobuf.MessageLiteOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      /**
       * Gives the NEW_BUILDER case a non-private route to the private constructor; the byte is
       * never read.
       */
      Builder(byte marker) {
        this();
      }
    }

    static {
      // Created and frozen here, before any Builder or parser can receive it.
      DEFAULT_INSTANCE = new TileSpec();
      DEFAULT_INSTANCE.makeImmutable();
    }
  }

  /**
   * Message with fields 1 and 2 (TimeRange), fields 3 to 7 (four int32 and one bool), repeated
   * field 8 (NameEntry), and fields 9 and 10 (TileSpec).
   */
  public static final class TileResponse
      extends com.google.protobuf.ab<TileResponse, TileResponse.Builder>
      implements com.google.protobuf.MessageLiteOrBuilder {

    /**
     * Presence bits: 0x1 header, 0x2 detail, 0x4 layerId, 0x8 minZoom, 0x10 maxZoom, 0x20 visible,
     * 0x40 priority, 0x80 first, 0x100 second.
     */
    private int bitField0;
    private TimeRangeProto.TimeRange header;
    private TimeRangeProto.TimeRange detail;
    private int layerId;
    private int minZoom;
    private int maxZoom;
    private boolean visible;
    private int priority;
    /**
     * Field 8. It has no presence bit and is written whenever it holds entries.
     */
    private com.google.protobuf.am<NameProtos.NameEntry> markers;
    /**
     * Fields 9 and 10. When a bit is set and the reference is null, TileSpec's default instance
     * takes its place.
     */
    private TileSpec first;
    private TileSpec second;
    private static final TileResponse DEFAULT_INSTANCE;
    private static volatile com.google.protobuf.Parser<TileResponse> PARSER;
    private byte memoizedIsInitialized = -1;

    /**
     * markers is assigned here, before any case reads it or appends to it.
     */
    private TileResponse() {
      markers = D();
    }

    /**
     * Writes fields in ascending number, so the unconditional markers loop (8) sits between
     * priority (7) and first (9). Unknown fields come last, and getSerializedSize must follow the
     * same order and conditions.
     */
    @Override
    public final void writeTo(com.google.protobuf.CodedOutputStream output) throws java.io.IOException {
      if ((bitField0 & 0x00000001) == 0x00000001) {
        output.writeMessage(1, this.header == null ? TimeRangeProto.TimeRange.getDefaultInstance() : this.header);
      }
      if ((bitField0 & 0x00000002) == 0x00000002) {
        output.writeMessage(2, this.detail == null ? TimeRangeProto.TimeRange.getDefaultInstance() : this.detail);
      }
      if ((bitField0 & 0x00000004) == 0x00000004) {
        output.writeInt32(3, layerId);
      }
      if ((bitField0 & 0x00000008) == 0x00000008) {
        output.writeInt32(4, minZoom);
      }
      if ((bitField0 & 0x00000010) == 0x00000010) {
        output.writeInt32(5, maxZoom);
      }
      if ((bitField0 & 0x00000020) == 0x00000020) {
        // A bool record always takes 2 bytes: tag 48 plus one value byte.
        output.writeBool(6, visible);
      }
      if ((bitField0 & 0x00000040) == 0x00000040) {
        output.writeInt32(7, priority);
      }
      for (int i = 0; i < markers.size(); i++) {
        output.writeMessage(8, markers.get(i));
      }
      if ((bitField0 & 0x00000080) == 0x00000080) {
        // If first is null but its bit is set, the empty default is written as a 2-byte record:
        // tag 74 and length 0.
        output.writeMessage(9, this.first == null ? TileSpec.getDefaultInstance() : this.first);
      }
      if ((bitField0 & 0x00000100) == 0x00000100) {
        output.writeMessage(10, this.second == null ? TileSpec.getDefaultInstance() : this.second);
      }
      unknownFields.writeTo(output);
    }

    /**
     * Caches the total in memoizedSerializedSize on the first call and returns it while it is not
     * -1.
     */
    @Override
    public final int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if ((bitField0 & 0x00000001) == 0x00000001) {
        size += com.google.protobuf.CodedOutputStream.computeMessageSize(1, this.header == null ? TimeRangeProto.TimeRange.getDefaultInstance() : this.header);
      }
      if ((bitField0 & 0x00000002) == 0x00000002) {
        size += com.google.protobuf.CodedOutputStream.computeMessageSize(2, this.detail == null ? TimeRangeProto.TimeRange.getDefaultInstance() : this.detail);
      }
      if ((bitField0 & 0x00000004) == 0x00000004) {
        size += com.google.protobuf.CodedOutputStream.computeInt32Size(3, layerId);
      }
      if ((bitField0 & 0x00000008) == 0x00000008) {
        // For minZoom = 15 this adds 2 bytes: tag 32 and a one-byte varint.
        size += com.google.protobuf.CodedOutputStream.computeInt32Size(4, minZoom);
      }
      if ((bitField0 & 0x00000010) == 0x00000010) {
        size += com.google.protobuf.CodedOutputStream.computeInt32Size(5, maxZoom);
      }
      if ((bitField0 & 0x00000020) == 0x00000020) {
        size += com.google.protobuf.CodedOutputStream.computeBoolSize(6, visible);
      }
      if ((bitField0 & 0x00000040) == 0x00000040) {
        size += com.google.protobuf.CodedOutputStream.computeInt32Size(7, priority);
      }
      for (int i = 0; i < markers.size(); i++) {
        size += com.google.protobuf.CodedOutputStream.computeMessageSize(8, markers.get(i));
      }
      if ((bitField0 & 0x00000080) == 0x00000080) {
        size += com.google.protobuf.CodedOutputStream.computeMessageSize(9, this.first == null ? TileSpec.getDefaultInstance() : this.first);
      }
      if ((bitField0 & 0x00000100) == 0x00000100) {
        size += com.google.protobuf.CodedOutputStream.computeMessageSize(10, this.second == null ? TileSpec.getDefaultInstance() : this.second);
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Performs the operation named by method, reading arg0 and arg1 as each case requires. Any
     * operation without a case ends in UnsupportedOperationException.
     */
    @Override
    protected final Object a(
        g method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new TileResponse();
        }
        case IS_INITIALIZED: {
          byte isInitialized = memoizedIsInitialized;
          if (isInitialized == 1) return DEFAULT_INSTANCE;
          if (isInitialized == 0) return null;

          // Checks run in order: header, detail, each marker, first, second. The first failure
          // caches 0 (when arg0 is true) and returns null; scalars are never checked.
          boolean shouldMemoize = ((Boolean) arg0).booleanValue();
          if ((bitField0 & 0x00000001) == 0x00000001) {
            if (!(this.header == null ? TimeRangeProto.TimeRange.getDefaultInstance() : this.header).isInitialized()) {
              if (shouldMemoize) {
                memoizedIsInitialized = 0;
              }
              return null;
            }
          }
          if ((bitField0 & 0x00000002) == 0x00000002) {
            if (!(this.detail == null ? TimeRangeProto.TimeRange.getDefaultInstance() : this.detail).isInitialized()) {
              if (shouldMemoize) {
                memoizedIsInitialized = 0;
              }
              return null;
            }
          }
          for (int i = 0; i < markers.size(); i++) {
            if (!markers.get(i).isInitialized()) {
              if (shouldMemoize) {
                memoizedIsInitialized = 0;
              }
              return null;
            }
          }
          // The nested TileSpecs are validated only when their presence bits are set.
          if ((bitField0 & 0x00000080) == 0x00000080) {
            if (!(this.first == null ? TileSpec.getDefaultInstance() : this.first).isInitialized()) {
              if (shouldMemoize) {
                memoizedIsInitialized = 0;
              }
              return null;
            }
          }
          if ((bitField0 & 0x00000100) == 0x00000100) {
            if (!(this.second == null ? TileSpec.getDefaultInstance() : this.second).isInitialized()) {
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
          // Only the list needs this step; every other field is a scalar or a message reference.
          markers.b();
          return null;
        }
        case NEW_BUILDER: {
          return new Builder((byte) 0);
        }
        case VISIT: {
          // The visitor picks each merged value; scalars pass both presence flags, while messages
          // and the list pass only references.
          h visitor = (h) arg0;
          TileResponse other = (TileResponse) arg1;
          header = visitor.a(header, other.header);
          detail = visitor.a(detail, other.detail);
          layerId = visitor.a(
              (bitField0 & 0x00000004) == 0x00000004, layerId,
              (other.bitField0 & 0x00000004) == 0x00000004, other.layerId);
          minZoom = visitor.a(
              (bitField0 & 0x00000008) == 0x00000008, minZoom,
              (other.bitField0 & 0x00000008) == 0x00000008, other.minZoom);
          maxZoom = visitor.a(
              (bitField0 & 0x00000010) == 0x00000010, maxZoom,
              (other.bitField0 & 0x00000010) == 0x00000010, other.maxZoom);
          visible = visitor.a(
              (bitField0 & 0x00000020) == 0x00000020, visible,
              (other.bitField0 & 0x00000020) == 0x00000020, other.visible);
          priority = visitor.a(
              (bitField0 & 0x00000040) == 0x00000040, priority,
              (other.bitField0 & 0x00000040) == 0x00000040, other.priority);
          markers = visitor.a(markers, other.markers);
          first = visitor.a(first, other.first);
          second = visitor.a(second, other.second);
          // Other's presence bits are ORed in only for the f.a visitor.
          if (visitor == f.a) {
              this.bitField0 |= other.bitField0;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input =
              (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
          boolean done = false;
          while (!done) {
            try {
              int tag = input.readTag();
              // Each tag is the field number shifted left 3 bits, ORed with the wire type. Reading
              // stops at tag 0 or when parseUnknownField returns false.
              switch (tag) {
                case 0:
                  done = true;
                  break;
                // Tag 10 = 1<<3 | 2. An already present header seeds a builder, and the new
                // message is merged over it.
                case 10: {
                  TimeRangeProto.TimeRange.Builder subBuilder = null;
                  if ((bitField0 & 0x00000001) == 0x00000001) {
                    subBuilder = (TimeRangeProto.TimeRange.Builder) this.header.a(g.NEW_BUILDER, null, null);
                    subBuilder.mergeFrom(this.header);
                  }
                  this.header = input.readMessage(TimeRangeProto.TimeRange.getDefaultInstance().getParserForType(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(this.header);
                    this.header = subBuilder.buildPartial();
                  }
                  bitField0 |= 0x00000001;
                  break;
                }
                // Tag 18 = 2<<3 | 2, field 2, using the same merge-over-existing rule as header.
                case 18: {
                  TimeRangeProto.TimeRange.Builder subBuilder = null;
                  if ((bitField0 & 0x00000002) == 0x00000002) {
                    subBuilder = (TimeRangeProto.TimeRange.Builder) this.detail.a(g.NEW_BUILDER, null, null);
                    subBuilder.mergeFrom(this.detail);
                  }
                  this.detail = input.readMessage(TimeRangeProto.TimeRange.getDefaultInstance().getParserForType(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(this.detail);
                    this.detail = subBuilder.buildPartial();
                  }
                  bitField0 |= 0x00000002;
                  break;
                }
                // Tags 24, 32, 40 and 56 are fields 3, 4, 5 and 7 as varints. For each, the bit is
                // set first and a later occurrence overwrites the value.
                case 24: {
                  bitField0 |= 0x00000004;
                  layerId = input.readInt32();
                  break;
                }
                case 32: {
                  bitField0 |= 0x00000008;
                  minZoom = input.readInt32();
                  break;
                }
                case 40: {
                  bitField0 |= 0x00000010;
                  maxZoom = input.readInt32();
                  break;
                }
                // Tag 48 = 6<<3 | 0. The bool is read as a varint.
                case 48: {
                  bitField0 |= 0x00000020;
                  visible = input.readBool();
                  break;
                }
                case 56: {
                  bitField0 |= 0x00000040;
                  priority = input.readInt32();
                  break;
                }
                // Tag 66 = 8<<3 | 2. Each occurrence appends one NameEntry in wire order.
                case 66: {
                  if (!markers.a()) {
                    // replace the immutable list with a larger mutable copy
                    int size = markers.size();
                    // The capacity goes 0 to 10; from 7 entries it becomes 14.
                    markers = markers.c(size == 0 ? 10 : size * 2);
                  }
                  markers.add(
                      input.readMessage(NameProtos.NameEntry.getDefaultInstance().getParserForType(), extensionRegistry));
                  break;
                }
                // Tag 74 = 9<<3 | 2. A present first is copied into a TileSpec builder and the new
                // TileSpec is merged over it, so its fields combine by TileSpec's own rules.
                case 74: {
                  TileSpec.Builder subBuilder = null;
                  if ((bitField0 & 0x00000080) == 0x00000080) {
                    subBuilder = (TileSpec.Builder) this.first.a(g.NEW_BUILDER, null, null);
                    subBuilder.mergeFrom(this.first);
                  }
                  this.first = input.readMessage(TileSpec.getDefaultInstance().getParserForType(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(this.first);
                    this.first = subBuilder.buildPartial();
                  }
                  bitField0 |= 0x00000080;
                  break;
                }
                // Tag 82 = 10<<3 | 2, with the same merge as first; it still fits in one tag byte
                // because 82 < 128.
                case 82: {
                  TileSpec.Builder subBuilder = null;
                  if ((bitField0 & 0x00000100) == 0x00000100) {
                    subBuilder = (TileSpec.Builder) this.second.a(g.NEW_BUILDER, null, null);
                    subBuilder.mergeFrom(this.second);
                  }
                  this.second = input.readMessage(TileSpec.getDefaultInstance().getParserForType(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(this.second);
                    this.second = subBuilder.buildPartial();
                  }
                  bitField0 |= 0x00000100;
                  break;
                }
                default: {
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
              }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
              // The partly parsed message travels with the exception, which is rethrown unchecked
              // because a declares none.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (java.io.IOException e) {
              throw new RuntimeException(
                  new com.google.protobuf.InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
            }
          }
        }
        // The parsing case falls through to here when its loop ends, so it also returns
        // DEFAULT_INSTANCE.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked creation under the class lock, with the volatile field publishing the
          // finished parser.
          if (PARSER == null) {
            synchronized (TileResponse.class) {
              if (PARSER == null) {
                PARSER = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<TileResponse>(
                    DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    public static TileResponse getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Builder that starts from DEFAULT_INSTANCE and has no setters of its own; the field 9 and 10
     * parsing uses TileSpec.Builder, not this class.
     */
    public static final class Builder
        extends com.google.protobuf.ab.a<
          TileResponse, Builder>
        implements com.google.protobuf.MessageLiteOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      /**
       * Lets NEW_BUILDER reach the private constructor; the byte value is not used.
       */
      Builder(byte marker) {
        this();
      }
    }

    static {
      // The default instance must exist and be frozen before any Builder, parser or IS_INITIALIZED
      // result refers to it.
      DEFAULT_INSTANCE = new TileResponse();
      DEFAULT_INSTANCE.makeImmutable();
    }
  }

}
