/*
 * Defines a protobuf-lite road segment message, a nested lane message and three enums, with the
 * wire-format writing, sizing and parsing written out field by field. RoadSegment keeps its scalar
 * fields with presence tracked in bitField0_, plus two repeated message lists of points and lanes.
 * The dispatch method a selects, by operation ordinal, among an initialization check, a
 * field-by-field merge, parsing from a CodedInputStream, a call on the repeated lists, creation of
 * a new message or builder, and lazy creation of the parser. Parsing sets presence bits as tags
 * arrive, and it sends enum numbers that forNumber does not list into the unknown-field set.
 * writeTo emits that set after the known fields.
 */
package com.google.android.m4b.maps.proto2;

import java.io.IOException;

/**
 * Holds no members of its own; it only scopes RoadSegment and the types nested in it.
 */
public final class RoadSegmentProto {

  public static final class RoadSegment extends
      com.google.protobuf.ab<RoadSegment, RoadSegment.RoadSegmentBuilder> implements
      com.google.protobuf.MessageLiteOrBuilder {
    /**
     * Shared instance, built and made immutable in the static block below. It is returned as the
     * non-null answer of the initialization check and after parsing, and it seeds the builder and
     * the parser.
     */
    private static final RoadSegment DEFAULT_INSTANCE;
    /**
     * Created on first request under a lock on RoadSegment.class. Being volatile, a thread that
     * reads it as non-null also sees a fully constructed parser.
     */
    private static volatile com.google.protobuf.Parser<RoadSegment> PARSER;
    /**
     * Presence bits: 1 numLanes_, 2 oneway_, 4 laneType_, 8 crossing_, 16 widthMeters_, 32
     * heightMeters_, 64 startHeight_, 128 endHeight_, 256 surface_. The two repeated lists have no
     * bit; they count as present when non-empty.
     */
    private int bitField0_;
    private float endHeight_;
    private int numLanes_;
    private boolean oneway_;
    private com.google.protobuf.am<Lane> lanes_ = D();
    /**
     * Starts at 0, which forNumber maps to SURFACE_UNKNOWN.
     */
    private int surface_;
    private float widthMeters_;
    /**
     * Starts at 1 rather than 0 because Crossing has no constant numbered 0; 1 is
     * CROSSING_ALLOWED.
     */
    private int crossing_ = 1;
    /**
     * Starts at 1 because LaneType numbers begin at 1 (TYPE_UNKNOWN) and none is 0.
     */
    private int laneType_ = 1;
    private com.google.protobuf.am<RestrictionProto.Restriction> points_ = D();
    private float heightMeters_;
    private float startHeight_;
    /**
     * -1 means not yet checked, 1 means initialized and 0 means not initialized. Only the check in
     * a writes it.
     */
    private byte memoizedIsInitialized = -1;

    static {
      // Made immutable here, before getDefaultInstance or the builder can hand it out.
      RoadSegment defaultInstance = new RoadSegment();
      DEFAULT_INSTANCE = defaultInstance;
      defaultInstance.makeImmutable();
    }

    private RoadSegment() {
    }

    /**
     * Only fields whose presence bit is set are written, in ascending field-number order. The
     * repeated points (7) and lanes (8) fall between field 6 and field 9, one message per element.
     * The local i is the index of the lanes loop.
     */
    @Override
    public final void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
      int i = 0;
      if ((this.bitField0_ & 1) == 1) {
        output.writeInt32(1, this.numLanes_);
      }
      if ((this.bitField0_ & 2) == 2) {
        output.writeBool(2, this.oneway_);
      }
      if ((this.bitField0_ & 4) == 4) {
        // Enum fields are written as their stored int. getSerializedSize sizes them with
        // computeEnumSize, which protobuf computes exactly as an int32, so the two stay
        // consistent.
        output.writeInt32(3, this.laneType_);
      }
      if ((this.bitField0_ & 8) == 8) {
        output.writeInt32(4, this.crossing_);
      }
      if ((this.bitField0_ & 16) == 16) {
        output.writeFloat(5, this.widthMeters_);
      }
      if ((this.bitField0_ & 32) == 32) {
        output.writeFloat(6, this.heightMeters_);
      }
      for (int i2 = 0; i2 < this.points_.size(); i2++) {
        output.writeMessage(7, this.points_.get(i2));
      }
      while (i < this.lanes_.size()) {
        output.writeMessage(8, this.lanes_.get(i));
        i++;
      }
      if ((this.bitField0_ & 64) == 64) {
        output.writeFloat(9, this.startHeight_);
      }
      if ((this.bitField0_ & 128) == 128) {
        output.writeFloat(10, this.endHeight_);
      }
      if ((this.bitField0_ & 256) == 256) {
        output.writeInt32(11, this.surface_);
      }
      // Unknown fields go last, including enum numbers that parsing could not map, so they survive
      // a parse and rewrite.
      this.unknownFields.writeTo(output);
    }

    @Override
    public final int getSerializedSize() {
      // Serialized size is computed once and cached in memoizedSerializedSize; -1 means not yet computed, so any
      // change after this call would leave the cached size stale.
      int size = this.memoizedSerializedSize;
      if (size == -1) {
        int i2 = 0;
        if ((this.bitField0_ & 1) == 1) {
          // Plain assignment rather than += because i2 is still 0 here.
          i2 = com.google.protobuf.CodedOutputStream.computeInt32Size(1, this.numLanes_);
        }
        if ((this.bitField0_ & 2) == 2) {
          i2 += com.google.protobuf.CodedOutputStream.computeBoolSize(2, this.oneway_);
        }
        if ((this.bitField0_ & 4) == 4) {
          i2 += com.google.protobuf.CodedOutputStream.computeEnumSize(3, this.laneType_);
        }
        if ((this.bitField0_ & 8) == 8) {
          i2 += com.google.protobuf.CodedOutputStream.computeEnumSize(4, this.crossing_);
        }
        if ((this.bitField0_ & 16) == 16) {
          // Each float costs one tag byte plus four fixed bytes, e.g. widthMeters_ adds 5 bytes.
          i2 += com.google.protobuf.CodedOutputStream.computeFloatSize(5, this.widthMeters_);
        }
        if ((this.bitField0_ & 32) == 32) {
          i2 += com.google.protobuf.CodedOutputStream.computeFloatSize(6, this.heightMeters_);
        }
        // Each element costs its tag, a length prefix and its own size. For example, a 5-byte
        // point gives 1 + 1 + 5 = 7 bytes, and an empty points_ list adds nothing.
        for (int i = 0; i < this.points_.size(); i++) {
          i2 += com.google.protobuf.CodedOutputStream.computeMessageSize(7, this.points_.get(i));
        }
        for (int i = 0; i < this.lanes_.size(); i++) {
          i2 += com.google.protobuf.CodedOutputStream.computeMessageSize(8, this.lanes_.get(i));
        }
        if ((this.bitField0_ & 64) == 64) {
          i2 += com.google.protobuf.CodedOutputStream.computeFloatSize(9, this.startHeight_);
        }
        if ((this.bitField0_ & 128) == 128) {
          i2 += com.google.protobuf.CodedOutputStream.computeFloatSize(10, this.endHeight_);
        }
        if ((this.bitField0_ & 256) == 256) {
          i2 += com.google.protobuf.CodedOutputStream.computeEnumSize(11, this.surface_);
        }
        // The total includes the unknown-field set, which writeTo emits last.
        size = this.unknownFields.getSerializedSize() + i2;
        this.memoizedSerializedSize = size;
      }
      return size;
    }

    // Dispatches on the ordinal of the requested protobuf operation.
    @Override
    protected final Object a(com.google.protobuf.ab.g method, Object arg0, Object arg1) {
      switch (method.ordinal()) {
        // Initialization check: returns DEFAULT_INSTANCE for yes and null for no, and answers at
        // once from a memoized result.
        case 0: {
          byte isInitialized = this.memoizedIsInitialized;
          if (isInitialized == (byte) 1) {
            return DEFAULT_INSTANCE;
          }
          if (isInitialized == (byte) 0) {
            return null;
          }
          // arg0 must be a Boolean. The answer is stored only when it is true, so a false flag
          // leaves the state at -1 and the next call checks again.
          boolean shouldMemoize = ((Boolean) arg0).booleanValue();
          // Bit 1 (numLanes_) is the only presence bit required. Without it the message is
          // uninitialized, whatever the lists hold.
          boolean hasNumLanes = (this.bitField0_ & 1) == 1;
          if (hasNumLanes) {
            // Every point and every lane must also report initialized; the first failure returns
            // null. Empty lists pass this step.
            for (int i = 0; i < this.points_.size(); i++) {
              if (!this.points_.get(i).isInitialized()) {
                if (shouldMemoize) {
                  this.memoizedIsInitialized = (byte) 0;
                }
                return null;
              }
            }
            for (int i2 = 0; i2 < this.lanes_.size(); i2++) {
              if (!this.lanes_.get(i2).isInitialized()) {
                if (shouldMemoize) {
                  this.memoizedIsInitialized = (byte) 0;
                }
                return null;
              }
            }
            if (shouldMemoize) {
              this.memoizedIsInitialized = (byte) 1;
            }
            return DEFAULT_INSTANCE;
          }
          if (shouldMemoize) {
            this.memoizedIsInitialized = (byte) 0;
          }
          return null;
        }
        // Merge: arg1 must be a RoadSegment. Each scalar goes through the visitor together with
        // its presence bit on both sides, and each repeated list goes through without bits.
        case 1: {
          com.google.protobuf.ab.h visitor = (com.google.protobuf.ab.h) arg0;
          RoadSegment roadSegment = (RoadSegment) arg1;
          this.numLanes_ = visitor.a((this.bitField0_ & 1) == 1, this.numLanes_, (roadSegment.bitField0_ & 1) == 1, roadSegment.numLanes_);
          this.oneway_ = visitor.a((this.bitField0_ & 2) == 2, this.oneway_, (roadSegment.bitField0_ & 2) == 2, roadSegment.oneway_);
          this.laneType_ = visitor.a((this.bitField0_ & 4) == 4, this.laneType_, (roadSegment.bitField0_ & 4) == 4, roadSegment.laneType_);
          this.crossing_ = visitor.a((this.bitField0_ & 8) == 8, this.crossing_, (roadSegment.bitField0_ & 8) == 8, roadSegment.crossing_);
          this.widthMeters_ = visitor.a((this.bitField0_ & 16) == 16, this.widthMeters_, (roadSegment.bitField0_ & 16) == 16, roadSegment.widthMeters_);
          this.heightMeters_ = visitor.a((this.bitField0_ & 32) == 32, this.heightMeters_, (roadSegment.bitField0_ & 32) == 32, roadSegment.heightMeters_);
          this.points_ = visitor.a(this.points_, roadSegment.points_);
          this.lanes_ = visitor.a(this.lanes_, roadSegment.lanes_);
          this.startHeight_ = visitor.a((this.bitField0_ & 64) == 64, this.startHeight_, (roadSegment.bitField0_ & 64) == 64, roadSegment.startHeight_);
          this.endHeight_ = visitor.a((this.bitField0_ & 128) == 128, this.endHeight_, (roadSegment.bitField0_ & 128) == 128, roadSegment.endHeight_);
          this.surface_ = visitor.a((this.bitField0_ & 256) == 256, this.surface_, (roadSegment.bitField0_ & 256) == 256, roadSegment.surface_);
          // The presence bits of the other message are ORed in only when the visitor is this one
          // particular instance. For any other visitor, bitField0_ keeps its old bits.
          if (visitor == com.google.protobuf.ab.f.a) {
            this.bitField0_ |= roadSegment.bitField0_;
          }
          return this;
        }
        case 2: {
          // Parse: arg0 must be a CodedInputStream and arg1 an ExtensionRegistryLite. The loop
          // reads tags until the end of the input or an end-group tag.
          com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry = (com.google.protobuf.ExtensionRegistryLite) arg1;
          boolean done = false;
          while (!done) {
            try {
              // A tag is the field number shifted left by 3, ORed with the wire type. For example,
              // 24 = 3 << 3 | 0 is field 3 as a varint, 45 = 5 << 3 | 5 is field 5 as a 32-bit
              // float, and 58 = 7 << 3 | 2 is field 7 as length-delimited.
              int tag = input.readTag();
              switch (tag) {
                // Tag 0 means the input is exhausted.
                case 0:
                  done = true;
                  break;
                case 8:
                  // If a scalar field appears more than once, the last value read wins.
                  this.bitField0_ |= 1;
                  this.numLanes_ = input.readInt32();
                  break;
                case 16:
                  this.bitField0_ |= 2;
                  this.oneway_ = input.readBool();
                  break;
                case 24: {
                  // A number that LaneType.forNumber does not list, e.g. 10, is kept as an unknown
                  // varint for field 3 so that writeTo re-emits it. laneType_ and bit 4 then stay
                  // as they were.
                  int value = input.readEnum();
                  if (LaneType.forNumber(value) == null) {
                    super.mergeVarintField(3, value);
                  } else {
                    this.bitField0_ |= 4;
                    this.laneType_ = value;
                  }
                  break;
                }
                case 32: {
                  int value = input.readEnum();
                  // Same handling as field 3: an unlisted number, e.g. 0, becomes an unknown
                  // varint for field 4 and leaves crossing_ untouched.
                  if (Crossing.forNumber(value) == null) {
                    super.mergeVarintField(4, value);
                  } else {
                    this.bitField0_ |= 8;
                    this.crossing_ = value;
                  }
                  break;
                }
                case 45:
                  this.bitField0_ |= 16;
                  this.widthMeters_ = input.readFloat();
                  break;
                case 53:
                  this.bitField0_ |= 32;
                  this.heightMeters_ = input.readFloat();
                  break;
                case 58: {
                  // When a() on the list returns false, the list is replaced by the result of c,
                  // called with 10 for an empty list and with twice the size otherwise (e.g. 4
                  // elements gives 8). This happens before the element is added.
                  if (!this.points_.a()) {
                    com.google.protobuf.am<RestrictionProto.Restriction> points = this.points_;
                    int size = points.size();
                    this.points_ = points.c(size == 0 ? 10 : size * 2);
                  }
                  // Each occurrence of tag 58 appends one Restriction, read with that type's own
                  // parser and the same extension registry, so list order follows input order.
                  this.points_.add(input.readMessage(RestrictionProto.Restriction.getDefaultInstance().getParserForType(), extensionRegistry));
                  break;
                }
                case 66: {
                  if (!this.lanes_.a()) {
                    com.google.protobuf.am<Lane> lanes = this.lanes_;
                    int size = lanes.size();
                    this.lanes_ = lanes.c(size == 0 ? 10 : size * 2);
                  }
                  this.lanes_.add(input.readMessage(Lane.getDefaultInstance().getParserForType(), extensionRegistry));
                  break;
                }
                case 77:
                  this.bitField0_ |= 64;
                  this.startHeight_ = input.readFloat();
                  break;
                case 85:
                  this.bitField0_ |= 128;
                  this.endHeight_ = input.readFloat();
                  break;
                case 88: {
                  int value = input.readEnum();
                  // An unlisted surface number, e.g. 3, is kept as an unknown varint for field 11
                  // rather than stored in surface_.
                  if (Surface2.forNumber(value) == null) {
                    super.mergeVarintField(11, value);
                  } else {
                    this.bitField0_ |= 256;
                    this.surface_ = value;
                  }
                  break;
                }
                default:
                  // parseUnknownField keeps any other tag in the unknown-field set. A false return
                  // ends the loop.
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
              }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
              // Both failure kinds are rethrown unchecked, carrying this partly filled message as
              // the unfinished message. An IOException is first wrapped in an
              // InvalidProtocolBufferException that carries its message text.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e2) {
              throw new RuntimeException(new com.google.protobuf.InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
            }
          }
        }
        // falls through
        case 6:
          return DEFAULT_INSTANCE;
        // Calls b on both repeated lists and returns null.
        case 3:
          this.points_.b();
          this.lanes_.b();
          return null;
        case 4:
          // A fresh message with every field at its initializer and no presence bits.
          return new RoadSegment();
        case 5:
          return new RoadSegmentBuilder();
        // Checks PARSER twice, once before the lock and once inside it, so that concurrent first
        // calls create only one parser.
        case 7:
          if (PARSER == null) {
            synchronized (RoadSegment.class) {
              if (PARSER == null) {
                PARSER = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        default:
          throw new UnsupportedOperationException();
      }
    }

    /**
     * Returns the same immutable shared instance on every call.
     */
    public static RoadSegment getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Builder type for RoadSegment, seeded with DEFAULT_INSTANCE. It declares no methods of its
     * own.
     */
    public static final class RoadSegmentBuilder extends com.google.protobuf.ab.a<RoadSegment, RoadSegmentBuilder>
        implements com.google.protobuf.MessageLiteOrBuilder {
      private RoadSegmentBuilder() {
        super(RoadSegment.DEFAULT_INSTANCE);
      }
    }

    /**
     * Nested lane message with two optional fields: a TimeRange under field 1 and an int32 count
     * under field 2. It follows the same dispatch pattern as RoadSegment.
     */
    public static final class Lane extends
        com.google.protobuf.ab<Lane, Lane.LaneBuilder> implements com.google.protobuf.MessageLiteOrBuilder {
      private static final Lane DEFAULT_INSTANCE;
      private static volatile com.google.protobuf.Parser<Lane> PARSER;
      /**
       * May be null. Every read below substitutes TimeRange's default instance in that case.
       */
      private TimeRangeProto.TimeRange attributes_;
      /**
       * Presence bits: 1 for attributes_, 2 for count_.
       */
      private int bitField0_;
      private int count_;
      private byte memoizedIsInitialized = -1;

      static {
        Lane defaultInstance = new Lane();
        DEFAULT_INSTANCE = defaultInstance;
        defaultInstance.makeImmutable();
      }

      private Lane() {
      }

      @Override
      public final void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
        // Field 1 is written whenever bit 1 is set. If attributes_ is null, the TimeRange default
        // instance is written instead, which is still an empty nested message.
        if ((this.bitField0_ & 1) == 1) {
          output.writeMessage(1, this.attributes_ == null ? TimeRangeProto.TimeRange.getDefaultInstance() : this.attributes_);
        }
        if ((this.bitField0_ & 2) == 2) {
          output.writeInt32(2, this.count_);
        }
        this.unknownFields.writeTo(output);
      }

      @Override
      public final int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size == -1) {
          // For example, count_ = 3 adds 1 tag byte and 1 value byte. A negative count_ is
          // sign-extended to a 10-byte varint, so it adds 11 bytes.
          size = (this.bitField0_ & 1) == 1
              ? com.google.protobuf.CodedOutputStream.computeMessageSize(1, this.attributes_ == null ? TimeRangeProto.TimeRange.getDefaultInstance() : this.attributes_)
              : 0;
          if ((this.bitField0_ & 2) == 2) {
            size += com.google.protobuf.CodedOutputStream.computeInt32Size(2, this.count_);
          }
          size += this.unknownFields.getSerializedSize();
          this.memoizedSerializedSize = size;
        }
        return size;
      }

      // Dispatches on the ordinal of the requested protobuf operation.
      @Override
      protected final Object a(com.google.protobuf.ab.g method, Object arg0, Object arg1) {
        TimeRangeProto.TimeRange.Builder builder;
        switch (method.ordinal()) {
          case 0: {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == (byte) 1) {
              return DEFAULT_INSTANCE;
            }
            if (isInitialized == (byte) 0) {
              return null;
            }
            boolean shouldMemoize = ((Boolean) arg0).booleanValue();
            // Lane has no required field of its own. It counts as initialized unless attributes_
            // is present and reports uninitialized.
            boolean hasAttributes = (this.bitField0_ & 1) == 1;
            if (!hasAttributes
                || (this.attributes_ == null ? TimeRangeProto.TimeRange.getDefaultInstance() : this.attributes_).isInitialized()) {
              if (shouldMemoize) {
                this.memoizedIsInitialized = (byte) 1;
              }
              return DEFAULT_INSTANCE;
            }
            if (shouldMemoize) {
              this.memoizedIsInitialized = (byte) 0;
            }
            return null;
          }
          case 1: {
            com.google.protobuf.ab.h visitor = (com.google.protobuf.ab.h) arg0;
            Lane lane = (Lane) arg1;
            // attributes_ goes through the visitor without presence bits, unlike count_.
            this.attributes_ = visitor.a(this.attributes_, lane.attributes_);
            this.count_ = visitor.a((this.bitField0_ & 2) == 2, this.count_, (lane.bitField0_ & 2) == 2, lane.count_);
            if (visitor == com.google.protobuf.ab.f.a) {
              this.bitField0_ |= lane.bitField0_;
            }
            return this;
          }
          case 2: {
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
                  case 10:
                    // If field 1 was already read, a builder is seeded with the earlier value and
                    // the new message is merged into it. A repeated occurrence therefore combines
                    // with the earlier one instead of replacing it.
                    if ((this.bitField0_ & 1) == 1) {
                      builder = (TimeRangeProto.TimeRange.Builder) this.attributes_.a(com.google.protobuf.ab.g.NEW_BUILDER, null, null);
                      builder.mergeFrom(this.attributes_);
                    } else {
                      builder = null;
                    }
                    this.attributes_ = input.readMessage(TimeRangeProto.TimeRange.getDefaultInstance().getParserForType(), extensionRegistry);
                    if (builder != null) {
                      builder.mergeFrom(this.attributes_);
                      this.attributes_ = (TimeRangeProto.TimeRange) builder.buildPartial();
                    }
                    // Bit 1 is set after each read, whether or not a merge happened.
                    this.bitField0_ |= 1;
                    break;
                  case 16:
                    this.bitField0_ |= 2;
                    this.count_ = input.readInt32();
                    break;
                  default:
                    if (!parseUnknownField(tag, input)) {
                      done = true;
                    }
                    break;
                }
              } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                throw new RuntimeException(e.setUnfinishedMessage(this));
              } catch (IOException e2) {
                throw new RuntimeException(new com.google.protobuf.InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
              }
            }
          }
          // falls through
          case 6:
            return DEFAULT_INSTANCE;
          // Returns null, since Lane has no repeated lists.
          case 3:
            return null;
          case 4:
            return new Lane();
          case 5:
            return new LaneBuilder();
          case 7:
            if (PARSER == null) {
              synchronized (Lane.class) {
                if (PARSER == null) {
                  PARSER = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                }
              }
            }
            return PARSER;
          default:
            throw new UnsupportedOperationException();
        }
      }

      public static Lane getDefaultInstance() {
        return DEFAULT_INSTANCE;
      }

      public static final class LaneBuilder extends com.google.protobuf.ab.a<Lane, LaneBuilder>
          implements com.google.protobuf.MessageLiteOrBuilder {
        private LaneBuilder() {
          super(Lane.DEFAULT_INSTANCE);
        }
      }
    }

    /**
     * Declaration order differs from number order, so ordinal() and getNumber() disagree. For
     * example, SURFACE_UNPAVED has ordinal 8 but number 2. Only getNumber() matches what forNumber
     * and the wire use.
     */
    public enum Surface2 implements com.google.protobuf.Internal.EnumLite {
      SURFACE_UNKNOWN(0),
      SURFACE_PAVED(1),
      SURFACE_ASPHALT(17),
      SURFACE_CONCRETE(18),
      SURFACE_CHIPSEAL(19),
      SURFACE_BRICK(20),
      SURFACE_SETT(21),
      SURFACE_COBBLESTONE(22),
      SURFACE_UNPAVED(2),
      SURFACE_GRAVEL(33),
      SURFACE_DIRT(34),
      SURFACE_SAND(35);

      private static final com.google.protobuf.Internal.EnumLiteMap<Surface2> internalValueMap;
      private final int value;

      static {
        // Set to a SurfaceConverter, whose lookup delegates back to forNumber.
        internalValueMap = new SurfaceConverter();
      }

      @Override
      public final int getNumber() {
        return this.value;
      }

      /**
       * Returns null for any number not listed, e.g. 3 or 16. Parsing relies on that null to
       * divert the value into the unknown-field set.
       */
      public static Surface2 forNumber(int value) {
        switch (value) {
          case 0:
            return SURFACE_UNKNOWN;
          case 1:
            return SURFACE_PAVED;
          case 2:
            return SURFACE_UNPAVED;
          case 17:
            return SURFACE_ASPHALT;
          case 18:
            return SURFACE_CONCRETE;
          case 19:
            return SURFACE_CHIPSEAL;
          case 20:
            return SURFACE_BRICK;
          case 21:
            return SURFACE_SETT;
          case 22:
            return SURFACE_COBBLESTONE;
          case 33:
            return SURFACE_GRAVEL;
          case 34:
            return SURFACE_DIRT;
          case 35:
            return SURFACE_SAND;
          default:
            return null;
        }
      }

      Surface2(int value) {
        this.value = value;
      }
    }

    /**
     * Has no constant numbered 0. For example, CROSSING_LEGALLY_DISALLOWED has ordinal 2 but
     * number 33.
     */
    public enum Crossing implements com.google.protobuf.Internal.EnumLite {
      CROSSING_ALLOWED(1),
      CROSSING_DISALLOWED(2),
      CROSSING_LEGALLY_DISALLOWED(33),
      CROSSING_PHYSICALLY_IMPOSSIBLE(34);

      private static final com.google.protobuf.Internal.EnumLiteMap<Crossing> internalValueMap;
      private final int value;

      static {
        internalValueMap = new CrossingConverter();
      }

      @Override
      public final int getNumber() {
        return this.value;
      }

      /**
       * Returns null for unlisted numbers such as 0 or 3.
       */
      public static Crossing forNumber(int value) {
        switch (value) {
          case 1:
            return CROSSING_ALLOWED;
          case 2:
            return CROSSING_DISALLOWED;
          case 33:
            return CROSSING_LEGALLY_DISALLOWED;
          case 34:
            return CROSSING_PHYSICALLY_IMPOSSIBLE;
          default:
            return null;
        }
      }

      Crossing(int value) {
        this.value = value;
      }
    }

    /**
     * Declaration order differs from number order. For example, TYPE_RIGHT_TURN has ordinal 6 but
     * number 5, so only getNumber() is the wire value.
     */
    public enum LaneType implements com.google.protobuf.Internal.EnumLite {
      TYPE_UNKNOWN(1),
      TYPE_NORMAL(2),
      TYPE_PASSING(3),
      TYPE_LEFT_TURN(4),
      TYPE_LEFT_TURN_OFF(65),
      TYPE_LEFT_TURN_ON_OFF(66),
      TYPE_RIGHT_TURN(5),
      TYPE_RIGHT_TURN_OFF(81),
      TYPE_RIGHT_TURN_ON_OFF(82),
      TYPE_BICYCLE(6),
      TYPE_PARKING(7),
      TYPE_PARKING_IMPLIED(113),
      TYPE_PARKING_MARKED(114),
      TYPE_EXIT_ENTRANCE(8),
      TYPE_EXIT_LANE(129),
      TYPE_ENTRANCE_LANE(130),
      TYPE_PEDESTRIAN(9);

      private static final com.google.protobuf.Internal.EnumLiteMap<LaneType> internalValueMap;
      private final int value;

      static {
        internalValueMap = new LaneTypeConverter();
      }

      @Override
      public final int getNumber() {
        return this.value;
      }

      /**
       * Cases are listed in ascending number order. Gaps, such as 10 through 64, return null.
       */
      public static LaneType forNumber(int value) {
        switch (value) {
          case 1:
            return TYPE_UNKNOWN;
          case 2:
            return TYPE_NORMAL;
          case 3:
            return TYPE_PASSING;
          case 4:
            return TYPE_LEFT_TURN;
          case 5:
            return TYPE_RIGHT_TURN;
          case 6:
            return TYPE_BICYCLE;
          case 7:
            return TYPE_PARKING;
          case 8:
            return TYPE_EXIT_ENTRANCE;
          case 9:
            return TYPE_PEDESTRIAN;
          case 65:
            return TYPE_LEFT_TURN_OFF;
          case 66:
            return TYPE_LEFT_TURN_ON_OFF;
          case 81:
            return TYPE_RIGHT_TURN_OFF;
          case 82:
            return TYPE_RIGHT_TURN_ON_OFF;
          case 113:
            return TYPE_PARKING_IMPLIED;
          case 114:
            return TYPE_PARKING_MARKED;
          case 129:
            return TYPE_EXIT_LANE;
          case 130:
            return TYPE_ENTRANCE_LANE;
          default:
            return null;
        }
      }

      LaneType(int value) {
        this.value = value;
      }
    }
  }
}
