/*
 * Defines a lite protobuf message for one route segment: two required time-range submessages as
 * fields 1 and 2, a repeated list of time-range waypoints as field 3, an enum mode as field 4 and
 * a boolean flag as field 5. MERGE_FROM_STREAM sets presence bits in bitField0_ as fields arrive.
 * writeTo and getSerializedSize read those same bits and test the same fields under the same
 * conditions, so the computed length stays in step with the bytes written. A frozen default
 * instance, built in a static block, is the prototype for the parser and builder and the non-null
 * result of a passing IS_INITIALIZED check.
 */
package com.google.android.m4b.maps.proto2;

import java.io.IOException;

/**
 * Holder class for the RouteSegment2 message.
 */
public final class RouteRequest {
  /**
   * Route segment message: start and end are required time ranges, plus repeated waypoints, a mode
   * and an enabled flag.
   */
  public static final class RouteSegment2 extends com.google.protobuf.GeneratedMessageLite<
      RouteSegment2, RouteSegment2.Builder> implements com.google.protobuf.MessageLiteOrBuilder {
    /**
     * No presence bit is set here, so a new instance writes none of its own fields; the mode value
     * 1 is held but not written until bit 0x4 is set.
     */
    private RouteSegment2() {
      waypoints_ = emptyProtobufList();
      // The mode defaults to 1 (NORMAL), the first enum value, rather than 0, which SegmentMode
      // does not define.
      mode_ = 1;
    }
    /**
     * Presence bits: 0x1 start, 0x2 end, 0x4 mode, 0x8 enabled.
     */
    private int bitField0_;
    /**
     * Null until parsed or merged; readers substitute the default TimeRange when the presence bit
     * is set but the field is still null.
     */
    private TimeRangeProto.TimeRange start_;
    private TimeRangeProto.TimeRange end_;
    /**
     * Starts as the shared empty list, which is not modifiable; parsing copies it before the first
     * add, and MAKE_IMMUTABLE freezes it again.
     */
    private com.google.protobuf.Internal.ProtobufList<
        TimeRangeProto.TimeRange> waypoints_;
    /**
     * Stream reads store only numbers that SegmentMode.forNumber accepts; any other number leaves
     * mode_ at its previous value.
     */
    private int mode_;
    private boolean enabled_;

    @Override
    public final void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
      // Bit 0x1 alone decides whether field 1 is written; a null start_ with the bit set still
      // writes an empty TimeRange.
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeMessage(1, start_ == null ?
            TimeRangeProto.TimeRange.getDefaultInstance() : start_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeMessage(2, end_ == null ?
            TimeRangeProto.TimeRange.getDefaultInstance() : end_);
      }
      // Waypoints have no presence bit: an empty list writes nothing, and each element becomes its
      // own field 3 entry in list order.
      for (int i = 0; i < waypoints_.size(); i++) {
        output.writeMessage(3, waypoints_.get(i));
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        // The mode is written as an enum varint under field 4, and only when it is present.
        output.b(4, mode_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeBool(5, enabled_);
      }
      unknownFields.a(output);
    }

    @Override
    public final int getSerializedSize() {
      // Once computed, later calls return the cached value without looking at the fields again.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      // Each term mirrors the matching write in writeTo, with the same presence test and the same
      // null substitution.
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(1, start_ == null ?
              TimeRangeProto.TimeRange.getDefaultInstance() : start_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(2, end_ == null ?
              TimeRangeProto.TimeRange.getDefaultInstance() : end_);
      }
      for (int i = 0; i < waypoints_.size(); i++) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(3, waypoints_.get(i));
      }
      // Mode adds to the size only when bit 0x4 is set, so the constructor's default of 1 adds
      // nothing.
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += com.google.protobuf.CodedOutputStream
          .k(4, mode_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBoolSize(5, enabled_);
      }
      size += unknownFields.f();
      memoizedSerializedSize = size;
      return size;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case IS_INITIALIZED: {
          // A cached 1 returns defaultInstance as a non-null yes, a cached 0 returns null as a no,
          // and the initial -1 falls through to the full check.
          byte isInitialized = memoizedIsInitialized;
          if (isInitialized == 1) return defaultInstance;
          if (isInitialized == 0) return null;

          // When arg0 is false, the result of this check is not stored, so memoizedIsInitialized
          // keeps its current value.
          boolean shouldMemoize = ((Boolean) arg0).booleanValue();
          // start and end are required: if either is missing, the message is uninitialized even if
          // every other field is valid.
          if (!((bitField0_ & 0x00000001) == 0x00000001)) {
            if (shouldMemoize) {
              memoizedIsInitialized = 0;
            }
            return null;
          }
          if (!((bitField0_ & 0x00000002) == 0x00000002)) {
            if (shouldMemoize) {
              memoizedIsInitialized = 0;
            }
            return null;
          }
          // A missing submessage is checked as the default instance, so only set submessages can
          // fail this.
          if (!(start_ == null ? TimeRangeProto.TimeRange.getDefaultInstance()
              : start_).isInitialized()) {
            if (shouldMemoize) {
              memoizedIsInitialized = 0;
            }
            return null;
          }
          if (!(end_ == null ? TimeRangeProto.TimeRange.getDefaultInstance()
              : end_).isInitialized()) {
            if (shouldMemoize) {
              memoizedIsInitialized = 0;
            }
            return null;
          }
          // Waypoints are checked in order and the first uninitialized one ends the check; an
          // empty list passes.
          for (int i = 0; i < waypoints_.size(); i++) {
            if (!waypoints_.get(i).isInitialized()) {
              if (shouldMemoize) {
                memoizedIsInitialized = 0;
              }
              return null;
            }
          }
          // Reaching here means both required bits are set and every submessage passed; mode and
          // enabled play no part in the check.
          if (shouldMemoize) {
            memoizedIsInitialized = 1;
          }
          return defaultInstance;
        }
        case VISIT: {
          com.google.protobuf.GeneratedMessageLite.Visitor visitor =
              (com.google.protobuf.GeneratedMessageLite.Visitor) arg0;
          // arg1 must be another RouteSegment2, or the cast throws ClassCastException.
          RouteSegment2 other = (RouteSegment2) arg1;
          // start and end have no presence bits passed to the visitor; null stands for absent.
          start_ = visitor.visitMessage(start_, other.start_);
          end_ = visitor.visitMessage(end_, other.end_);
          waypoints_ = visitor.visitList(waypoints_, other.waypoints_);
          // Scalars pass both sides' presence bits, so the visitor can tell an unset mode from one
          // explicitly set to the same value.
          mode_ = visitor.visitInt(
              (bitField0_ & 0x00000004) == 0x00000004, mode_,
              (other.bitField0_ & 0x00000004) == 0x00000004, other.mode_);
          enabled_ = visitor.visitBoolean(
              (bitField0_ & 0x00000008) == 0x00000008, enabled_,
              (other.bitField0_ & 0x00000008) == 0x00000008, other.enabled_);
          // Presence bits are unioned only when merging; with any other visitor, bitField0_ keeps
          // its own bits.
          if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input =
              (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
          try {
            boolean done = false;
            while (!done) {
              // A tag is (field << 3) | wire type: 10, 18 and 26 are fields 1, 2 and 3 as
              // length-delimited, while 32 and 40 are fields 4 and 5 as varints.
              int tag = input.readTag();
              switch (tag) {
                // A zero tag ends the loop normally, with no error.
                case 0:
                  done = true;
                  break;
                case 10: {
                  TimeRangeProto.TimeRange.Builder subBuilder = null;
                  if (((bitField0_ & 0x00000001) == 0x00000001)) {
                    // A second occurrence of start is merged into the first rather than replacing
                    // it. The same applies to end below.
                    subBuilder = start_.toBuilder();
                  }
                  // The newly read value replaces start_ first; when a builder was taken above,
                  // the new value is merged over the old one and rebuilt with buildPartial, which
                  // skips the required-field check.
                  start_ = input.a(TimeRangeProto.TimeRange.getDefaultInstance(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(start_);
                    start_ = (TimeRangeProto.TimeRange) subBuilder.buildPartial();
                  }
                  // The bit is set only after the read, so a read that throws leaves start marked
                  // as it was before.
                  bitField0_ |= 0x00000001;
                  break;
                }
                case 18: {
                  TimeRangeProto.TimeRange.Builder subBuilder = null;
                  if (((bitField0_ & 0x00000002) == 0x00000002)) {
                    subBuilder = end_.toBuilder();
                  }
                  end_ = input.a(TimeRangeProto.TimeRange.getDefaultInstance(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(end_);
                    end_ = (TimeRangeProto.TimeRange) subBuilder.buildPartial();
                  }
                  bitField0_ |= 0x00000002;
                  break;
                }
                case 26: {
                  // The constructor's list and a frozen list are not modifiable. The first
                  // waypoint copies an empty list with capacity 10, and a frozen list of 4 is
                  // copied with capacity 8.
                  if (!waypoints_.isModifiable()) {
                    int size = waypoints_.size();
                    waypoints_ = waypoints_.mutableCopyWithCapacity(size == 0 ? 10 : size * 2);
                  }
                  waypoints_.add(input.a(
                      TimeRangeProto.TimeRange.getDefaultInstance(), extensionRegistry));
                  break;
                }
                case 32: {
                  // For example, a value of 3 is not a SegmentMode, so mode stays unset and 3 is
                  // kept as unknown field 4 for reserialization.
                  int rawValue = input.n();
                  if (SegmentMode.forNumber(rawValue) == null) {
                    // Unknown enum values are kept as unknown fields.
                    super.mergeVarintField(4, rawValue);
                  } else {
                    // Only the numbers 1 and 2 get here; a later valid occurrence of field 4
                    // overwrites an earlier one.
                    bitField0_ |= 0x00000004;
                    mode_ = rawValue;
                  }
                  break;
                }
                case 40: {
                  // With field 5 repeated, each occurrence overwrites enabled_, so the last value
                  // wins.
                  bitField0_ |= 0x00000008;
                  enabled_ = input.readBool();
                  break;
                }
                default: {
                  // parseUnknownField handles every other tag; a false return stops the loop at
                  // that tag.
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // Parse failures leave as a RuntimeException wrapping an
            // InvalidProtocolBufferException that carries this partly filled message; a plain
            // IOException is first turned into one with the same text.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            throw new RuntimeException(
                new com.google.protobuf.InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
        }
        // After parsing, falls through and returns the default instance.
        case GET_DEFAULT_INSTANCE: {
            return defaultInstance;
          }
        case MAKE_IMMUTABLE: {
          // waypoints is the only mutable container; the other fields are frozen by not being
          // changed.
          waypoints_.makeImmutable();
          return null;
        }
        case NEW_MUTABLE_INSTANCE: {
            // Gives a fresh, unfrozen message with an empty waypoint list, ready for parsing to
            // fill.
            return new RouteSegment2();
          }
        case NEW_BUILDER: {
            return new Builder((byte) 0);
          }

        case GET_PARSER: {
            // PARSER is read once into a local, then checked again under the class lock, so at
            // most one parser is ever stored; volatile makes it visible to other threads.
            com.google.protobuf.Parser<RouteSegment2> parser = PARSER;
            if (parser == null) {
              synchronized (RouteSegment2.class) {
                parser = PARSER;
                if (parser == null) {
                  PARSER = parser =
                      new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<RouteSegment2>(defaultInstance);
                }
              }
            }
            return parser;
        }
      }
      // Any MethodToInvoke value without a case above ends here.
      throw new UnsupportedOperationException();
    }

    private static volatile com.google.protobuf.Parser<RouteSegment2> PARSER;

    /**
     * -1 means unknown; IS_INITIALIZED sets it to 0 or 1 only when its caller asks for
     * memoization.
     */
    private byte memoizedIsInitialized = -1;
    
    public static RouteSegment2 getDefaultInstance() {
      return defaultInstance;
    }

    private static final RouteSegment2 defaultInstance;
    static {
      // Built and frozen once at class load; getDefaultInstance, the builder and the parser all
      // share this one instance.
      defaultInstance = new RouteSegment2();
      defaultInstance.makeImmutable();
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<RouteSegment2, Builder> implements
        
        com.google.protobuf.MessageLiteOrBuilder {
      private Builder() {
        // Builders start from the frozen default instance, which is handed to the library builder.
        super(defaultInstance);
      }

      /**
       * The byte argument is ignored; this package-visible constructor only delegates to the
       * private one.
       */
      Builder(byte b) {
        this();
      }

    }

    /**
     * Wire values for mode. 0 is not defined, and forNumber returns null for anything other than 1
     * or 2.
     */
    public enum SegmentMode
        implements com.google.protobuf.Internal.EnumLite {
      NORMAL(1),
      SPECIAL(2),
      ;

      private final int value;

      
      @Override
      public final int getNumber() { return value; }

      /**
       * Returns null for any unlisted number, for example 0, 3 or -1, and MERGE_FROM_STREAM uses
       * that null to send the number to unknown field 4.
       */
      public static SegmentMode forNumber(int value) {
        switch (value) {
          case 1: return NORMAL;
          case 2: return SPECIAL;
          default: return null;
        }
      }

      /**
       * Lookup map given to the protobuf runtime; it calls forNumber.
       */
      private static final com.google.protobuf.Internal.EnumLiteMap<SegmentMode> internalValueMap =
          new SegmentModeConverter();

      /**
       * getNumber returns this number, and forNumber maps it back to this constant.
       */
      private SegmentMode(int value) {
        this.value = value;
      }
    }

  }
}
