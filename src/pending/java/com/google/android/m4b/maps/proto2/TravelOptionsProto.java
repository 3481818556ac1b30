/*
 * Defines a protocol-buffer lite message of travel settings: three RouteStep sub-messages, two
 * TimeRange sub-messages, an Envelope at field 500, a repeated NameEntry list, a repeated list of
 * raw TravelMode numbers, and several scalar and enum fields. The single dispatch method `a`
 * handles one task per ordinal of `g`: the initialization check, merging through a visitor,
 * parsing from a CodedInputStream, creating instances, builders and the shared parser, and
 * returning the default instance. Presence of each optional field is tracked in one int,
 * bitField0. Parsing, visitor merging, writeTo and getSerializedSize all read or set those bits,
 * so a value only counts as present once its bit is set. Serialization and size computation walk
 * the same fields in the same order and share one memoized size.
 */
package com.google.android.m4b.maps.proto2;

import com.google.protobuf.ab;
import com.google.protobuf.ab.f;
import com.google.protobuf.ab.g;
import com.google.protobuf.ab.h;
import com.google.protobuf.Internal;
import com.google.protobuf.aj;
import com.google.protobuf.am;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import java.io.IOException;

/**
 * Outer holder class; its only member is the TravelOptions message and its nested types.
 */
public final class TravelOptionsProto {

  /**
   * Message type with a private constructor; new instances come from the dispatch case that
   * creates a mutable instance, and the shared empty instance is DEFAULT_INSTANCE.
   */
  public static final class TravelOptions
    extends com.google.protobuf.ab<TravelOptions, TravelOptions.Builder> implements MessageLiteOrBuilder {

    /**
     * Converter from stored integers to TravelMode, which falls back to a fixed constant for
     * unknown numbers.
     */
    private static final com.google.protobuf.Internal.ListAdapter.Converter<Integer, TravelMode> TRAVEL_MODE_CONVERTER = new TravelModeConverter();

    private static final TravelOptions DEFAULT_INSTANCE;
    /**
     * Lazily created in the parser case; volatile so the double-checked locking there publishes a
     * fully built parser to other threads.
     */
    private static volatile Parser<TravelOptions> PARSER;

    /**
     * Presence bits: 0x1 sourceLocation, 0x2 primaryRoad, 0x4 priority, 0x8 speed, 0x10
     * startPoint, 0x20 endPoint, 0x40 avoidTolls, 0x80 avoidFerries, 0x100 roadType, 0x200
     * secondaryRoad, 0x400 extension.
     */
    private int bitField0;
    private RouteStepProto.RouteStep sourceLocation;
    private TimeRangeProto.TimeRange primaryRoad;
    private int priority;
    /**
     * Holds raw enum numbers for field 12; parsing appends only numbers that TravelMode.forNumber
     * recognizes.
     */
    private aj travelModes = A();
    private float speed;
    private RouteStepProto.RouteStep startPoint;
    private RouteStepProto.RouteStep endPoint;
    private boolean avoidTolls;
    private boolean avoidFerries;
    private am<NameProtos.NameEntry> stops = D();
    /**
     * Defaults to 1 (TYPE_PRIMARY), but bit 0x100 stays clear, so writeTo omits the field until
     * parsing sets it.
     */
    private int roadType = 1;
    private TimeRangeProto.TimeRange secondaryRoad;
    private OuterMessage.Envelope extension;
    /**
     * Tri-state cache for the initialization check: -1 means not yet computed, 0 means false and 1
     * means true; it is written only when the caller asks for memoization.
     */
    private byte memoizedIsInitialized = -1;

    private TravelOptions() {
    }

    public static enum RoadType implements Internal.EnumLite {
      TYPE_PRIMARY(1),
      TYPE_SECONDARY(2);

      private final int value;

      private RoadType(int value) {
        this.value = value;
      }

      @Override
      public final int getNumber() {
        return this.value;
      }

      /**
       * Returns null for any number other than 1 or 2, such as 0 or 3; the parser uses that null
       * to send the value to the unknown fields.
       */
      public static RoadType forNumber(int value) {
        switch (value) {
          case 1:
            return TYPE_PRIMARY;
          case 2:
            return TYPE_SECONDARY;
          default:
            return null;
        }
      }

      private static final Internal.EnumLiteMap<RoadType> internalValueMap =
          new Internal.EnumLiteMap<RoadType>() {
            @Override
            public RoadType findValueByNumber(int number) {
              return RoadType.forNumber(number);
            }
          };


    }

    public static enum TravelMode implements Internal.EnumLite {
      TRAVEL_MODE_MOTOR_VEHICLE(1),
      TRAVEL_MODE_BICYCLE(2),
      TRAVEL_MODE_PEDESTRIAN(3),
      @Deprecated TRAVEL_MODE_PUBLIC_TRANSIT(4);

      private final int value;

      private TravelMode(int value) {
        this.value = value;
      }

      @Override
      public final int getNumber() {
        return this.value;
      }

      /**
       * Accepts 1 through 4, including the deprecated value 4; any other number yields null, which
       * the parser treats as unknown.
       */
      public static TravelMode forNumber(int value) {
        switch (value) {
          case 1:
            return TRAVEL_MODE_MOTOR_VEHICLE;
          case 2:
            return TRAVEL_MODE_BICYCLE;
          case 3:
            return TRAVEL_MODE_PEDESTRIAN;
          case 4:
            return TRAVEL_MODE_PUBLIC_TRANSIT;
          default:
            return null;
        }
      }

      private static final Internal.EnumLiteMap<TravelMode> internalValueMap =
          new Internal.EnumLiteMap<TravelMode>() {
            @Override
            public TravelMode findValueByNumber(int number) {
              return TravelMode.forNumber(number);
            }
          };


    }

    /**
     * Builder bound to the default instance; its constructor is private, so instances come only
     * from the new-builder dispatch case.
     */
    public static final class Builder extends
        ab.a<TravelOptions, Builder> implements
        MessageLiteOrBuilder {
      private Builder() {
        super(TravelOptions.DEFAULT_INSTANCE);
      }

    }

    @Override
    protected final Object a(g method, Object arg0, Object arg1) {
      switch (method.ordinal()) {
        case 0: { // checks that all set sub-messages are initialized
          byte isInitialized = memoizedIsInitialized;
          // A cached answer short-circuits the walk; DEFAULT_INSTANCE serves as the non-null
          // "initialized" result and null as the "not initialized" result.
          if (isInitialized == 1) return DEFAULT_INSTANCE;
          if (isInitialized == 0) return null;

          // arg0 must be a Boolean; when it is false, the outcome is computed but not stored in
          // memoizedIsInitialized.
          boolean shouldMemoize = ((Boolean) arg0).booleanValue();
          // Only sub-messages whose presence bit is set are checked, and a null reference is
          // replaced by the type's default instance before its check is called.
          if ((bitField0 & 0x00000001) == 0x00000001) {
            if (!(sourceLocation == null ? RouteStepProto.RouteStep.getDefaultInstance() : sourceLocation).y()) {
              if (shouldMemoize) {
                memoizedIsInitialized = 0;
              }
              return null;
            }
          }
          if ((bitField0 & 0x00000002) == 0x00000002) {
            if (!(primaryRoad == null ? TimeRangeProto.TimeRange.getDefaultInstance() : primaryRoad).isInitialized()) {
              if (shouldMemoize) {
                memoizedIsInitialized = 0;
              }
              return null;
            }
          }
          if ((bitField0 & 0x00000010) == 0x00000010) {
            if (!(startPoint == null ? RouteStepProto.RouteStep.getDefaultInstance() : startPoint).y()) {
              if (shouldMemoize) {
                memoizedIsInitialized = 0;
              }
              return null;
            }
          }
          if ((bitField0 & 0x00000020) == 0x00000020) {
            if (!(endPoint == null ? RouteStepProto.RouteStep.getDefaultInstance() : endPoint).y()) {
              if (shouldMemoize) {
                memoizedIsInitialized = 0;
              }
              return null;
            }
          }
          // Every stops element is checked whatever the presence bits say, and the first failing
          // element ends the check.
          for (int i = 0; i < stops.size(); i++) {
            if (!stops.get(i).isInitialized()) {
              if (shouldMemoize) {
                memoizedIsInitialized = 0;
              }
              return null;
            }
          }
          if ((bitField0 & 0x00000200) == 0x00000200) {
            if (!(secondaryRoad == null ? TimeRangeProto.TimeRange.getDefaultInstance() : secondaryRoad).isInitialized()) {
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
        case 3: { // make immutable
          stops.b();
          travelModes.b();
          return null;
        }
        case 4: { // new mutable instance
          return new TravelOptions();
        }
        case 5: { // new builder
          return new Builder();
        }
        case 1: { // visit and merge another message
          // arg0 is the visitor and arg1 the message merged into this one; every field is passed
          // through the visitor together with the other message's value.
          h visitor = (h) arg0;
          TravelOptions other = (TravelOptions) arg1;
          sourceLocation = visitor.a(sourceLocation, other.sourceLocation);
          primaryRoad = visitor.a(primaryRoad, other.primaryRoad);
          // Scalar fields also hand the visitor the presence flag of each side, so it can tell a
          // default value from a set one.
          priority = visitor.a(
              ((bitField0 & 0x00000004) == 0x00000004), priority,
              ((other.bitField0 & 0x00000004) == 0x00000004), other.priority);
          speed = visitor.a(
              ((bitField0 & 0x00000008) == 0x00000008), speed,
              ((other.bitField0 & 0x00000008) == 0x00000008), other.speed);
          startPoint = visitor.a(startPoint, other.startPoint);
          endPoint = visitor.a(endPoint, other.endPoint);
          avoidTolls = visitor.a(
              ((bitField0 & 0x00000040) == 0x00000040), avoidTolls,
              ((other.bitField0 & 0x00000040) == 0x00000040), other.avoidTolls);
          avoidFerries = visitor.a(
              ((bitField0 & 0x00000080) == 0x00000080), avoidFerries,
              ((other.bitField0 & 0x00000080) == 0x00000080), other.avoidFerries);
          stops = visitor.a(stops, other.stops);
          roadType = visitor.a(
              ((bitField0 & 0x00000100) == 0x00000100), roadType,
              ((other.bitField0 & 0x00000100) == 0x00000100), other.roadType);
          travelModes = visitor.a(travelModes, other.travelModes);
          secondaryRoad = visitor.a(secondaryRoad, other.secondaryRoad);
          extension = visitor.a(extension, other.extension);
          // Presence bits are OR-ed in only for the visitor instance f.a; for example, this 0x1
          // with other 0x4 gives 0x5.
          if (visitor == f.a) {
            bitField0 |= other.bitField0;
          }
          return this;
        }
        case 2: { // merge from stream
          CodedInputStream input = (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
          try {
            boolean done = false;
            while (!done) {
              // readTag returns 0 at end of input; otherwise the tag is the field number times 8
              // plus the wire type, so 74 is field 9 with wire type 2.
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                default: {
                  // Unrecognized tags are stored as unknown fields; a false return ends the loop,
                  // as does tag 0.
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
                case 74: {
                  com.google.protobuf.ab.a subBuilder = null;
                  // If the field is already set, its current value seeds a builder and the newly
                  // read message is passed to that builder, so a repeated occurrence is combined
                  // with the earlier value instead of simply replacing it.
                  if (((bitField0 & 0x00000001) == 0x00000001)) {
                    subBuilder = (RouteStepProto.RouteStep.Builder) sourceLocation.a(g.NEW_BUILDER, null, null);
                    subBuilder.a((RouteStepProto.RouteStep) sourceLocation);
                  }
                  sourceLocation = input.readMessage(RouteStepProto.RouteStep.getDefaultInstance().getParserForType(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.a((RouteStepProto.RouteStep) sourceLocation);
                    sourceLocation = ((RouteStepProto.RouteStep) subBuilder.buildPartial());
                  }
                  // Bit 0x1 is set only after the read succeeds, so a failed read leaves the
                  // presence state unchanged.
                  bitField0 |= 0x00000001;
                  break;
                }
                case 82: {
                  com.google.protobuf.ab.a subBuilder = null;
                  if (((bitField0 & 0x00000002) == 0x00000002)) {
                    subBuilder = (TimeRangeProto.TimeRange.Builder) primaryRoad.a(g.NEW_BUILDER, null, null);
                    subBuilder.mergeFrom((TimeRangeProto.TimeRange) primaryRoad);
                  }
                  // Tag 82 is field 10 with wire type 2; a second occurrence is merged into the
                  // existing TimeRange through mergeFrom and buildPartial.
                  primaryRoad = input.readMessage(TimeRangeProto.TimeRange.getDefaultInstance().getParserForType(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom((TimeRangeProto.TimeRange) primaryRoad);
                    primaryRoad = ((TimeRangeProto.TimeRange) subBuilder.buildPartial());
                  }
                  bitField0 |= 0x00000002;
                  break;
                }
                case 88: {
                  bitField0 |= 0x00000004;
                  // Tag 88 is field 11 with varint wire type 0.
                  priority = input.readInt32();
                  break;
                }
                case 96: {
                  // If the list's own test fails, it is replaced by the result of a(n), where n is
                  // 10 for an empty list and twice the size otherwise; for example, 7 entries give
                  // 14.
                  if (!travelModes.a()) {
                    int size = travelModes.size();
                    travelModes = travelModes.a(size == 0 ? 10 : size * 2);
                  }
                  int rawValue = input.readEnum();
                  // An unrecognized mode number is kept as varint field 12 among the unknown
                  // fields rather than dropped, so writing the message again still emits it.
                  if (TravelOptions.TravelMode.forNumber(rawValue) == null) {
                    super.mergeVarintField(12, rawValue);
                  } else {
                    travelModes.d(rawValue);
                  }
                  break;
                }
                case 98: {
                  if (!travelModes.a()) {
                    int size = travelModes.size();
                    travelModes = travelModes.a(size == 0 ? 10 : size * 2);
                  }
                  // Tag 98 is the packed form of field 12: a length-prefixed run of varints, read
                  // until the pushed limit is used up; popLimit then restores the outer limit.
                  int limit = input.pushLimit(input.readRawVarint32());
                  while (input.getBytesUntilLimit() > 0) {
                    int rawValue = input.readEnum();
                    if (TravelOptions.TravelMode.forNumber(rawValue) == null) {
                      super.mergeVarintField(12, rawValue);
                    } else {
                      travelModes.d(rawValue);
                    }
                  }
                  input.popLimit(limit);
                  break;
                }
                case 106: {
                  com.google.protobuf.ab.a subBuilder = null;
                  if (((bitField0 & 0x00000200) == 0x00000200)) {
                    subBuilder = (TimeRangeProto.TimeRange.Builder) secondaryRoad.a(g.NEW_BUILDER, null, null);
                    subBuilder.mergeFrom((TimeRangeProto.TimeRange) secondaryRoad);
                  }
                  // Tag 106 is field 13; it follows the same read-and-merge pattern as
                  // primaryRoad, using bit 0x200.
                  secondaryRoad = input.readMessage(TimeRangeProto.TimeRange.getDefaultInstance().getParserForType(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom((TimeRangeProto.TimeRange) secondaryRoad);
                    secondaryRoad = ((TimeRangeProto.TimeRange) subBuilder.buildPartial());
                  }
                  bitField0 |= 0x00000200;
                  break;
                }
                // Tag 21 is field 2 with wire type 5, a fixed 32-bit float.
                case 21: {
                  bitField0 |= 0x00000008;
                  speed = input.readFloat();
                  break;
                }
                case 26: {
                  com.google.protobuf.ab.a subBuilder = null;
                  if (((bitField0 & 0x00000010) == 0x00000010)) {
                    subBuilder = (RouteStepProto.RouteStep.Builder) startPoint.a(g.NEW_BUILDER, null, null);
                    subBuilder.a((RouteStepProto.RouteStep) startPoint);
                  }
                  // Tag 26 is field 3 and tag 34 below is field 4; both follow the same seeding
                  // pattern as sourceLocation.
                  startPoint = input.readMessage(RouteStepProto.RouteStep.getDefaultInstance().getParserForType(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.a((RouteStepProto.RouteStep) startPoint);
                    startPoint = ((RouteStepProto.RouteStep) subBuilder.buildPartial());
                  }
                  bitField0 |= 0x00000010;
                  break;
                }
                case 34: {
                  com.google.protobuf.ab.a subBuilder = null;
                  if (((bitField0 & 0x00000020) == 0x00000020)) {
                    subBuilder = (RouteStepProto.RouteStep.Builder) endPoint.a(g.NEW_BUILDER, null, null);
                    subBuilder.a((RouteStepProto.RouteStep) endPoint);
                  }
                  endPoint = input.readMessage(RouteStepProto.RouteStep.getDefaultInstance().getParserForType(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.a((RouteStepProto.RouteStep) endPoint);
                    endPoint = ((RouteStepProto.RouteStep) subBuilder.buildPartial());
                  }
                  bitField0 |= 0x00000020;
                  break;
                }
                case 40: {
                  bitField0 |= 0x00000040;
                  // Tag 40 is field 5 and tag 48 is field 6, both read as varint booleans.
                  avoidTolls = input.readBool();
                  break;
                }
                case 48: {
                  bitField0 |= 0x00000080;
                  avoidFerries = input.readBool();
                  break;
                }
                case 58: {
                  // Applies the same replacement rule as travelModes: n is 10 when empty and twice
                  // the size otherwise.
                  if (!stops.a()) {
                    int size = stops.size();
                    stops = stops.c(size == 0 ? 10 : size * 2);
                  }
                  stops.add(
                      input.readMessage(NameProtos.NameEntry.getDefaultInstance().getParserForType(), extensionRegistry));
                  break;
                }
                // Tag 4002 is field 500 times 8 plus wire type 2, a length-delimited message.
                case 4002: {
                  com.google.protobuf.ab.a subBuilder = null;
                  if (((bitField0 & 0x00000400) == 0x00000400)) {
                    subBuilder = (OuterMessage.Envelope.Builder) extension.a(g.NEW_BUILDER, null, null);
                    subBuilder.mergeFrom((OuterMessage.Envelope) extension);
                  }
                  extension = input.readMessage(OuterMessage.Envelope.getDefaultInstance().getParserForType(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom((OuterMessage.Envelope) extension);
                    extension = ((OuterMessage.Envelope) subBuilder.buildPartial());
                  }
                  bitField0 |= 0x00000400;
                  break;
                }
                case 64: {
                  int rawValue = input.readEnum();
                  // Tag 64 is field 8; an unrecognized value goes to the unknown fields and leaves
                  // bit 0x100 and the previous roadType unchanged.
                  if (TravelOptions.RoadType.forNumber(rawValue) == null) {
                    super.mergeVarintField(8, rawValue);
                  } else {
                    bitField0 |= 0x00000100;
                    roadType = rawValue;
                  }
                  break;
                }
              }
            }
          } catch (InvalidProtocolBufferException e) {
            // Parse errors are wrapped unchecked, with this partially filled message attached as
            // the unfinished message.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            // Other I/O failures are first turned into an InvalidProtocolBufferException carrying
            // the same message text.
            throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
          }
          // Any non-null return signals that parsing finished.
          return DEFAULT_INSTANCE;
        }
        case 7: { // parser
         // Double-checked locking: only the first caller builds the parser, and later callers skip
         // the lock.
         if (PARSER == null) {
           synchronized (TravelOptions.class) {
             if (PARSER == null) {
               PARSER = new DefaultInstanceBasedParser<TravelOptions>(DEFAULT_INSTANCE);
             }
           }
         }
         return PARSER;
        }
        case 6: { // default instance
          return DEFAULT_INSTANCE;
        }
      }
      throw new UnsupportedOperationException();
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
      // Fields are written in ascending field-number order (2 through 13, then 500), not in
      // declaration order, and each one only when its presence bit is set.
      if (((bitField0 & 0x00000008) == 0x00000008)) {
        output.writeFloat(2, speed);
      }
      if (((bitField0 & 0x00000010) == 0x00000010)) {
        // A set but null sub-message is written as the default instance of its type.
        output.writeMessage(3, startPoint == null ? RouteStepProto.RouteStep.getDefaultInstance() : startPoint);
      }
      if (((bitField0 & 0x00000020) == 0x00000020)) {
        output.writeMessage(4, endPoint == null ? RouteStepProto.RouteStep.getDefaultInstance() : endPoint);
      }
      if (((bitField0 & 0x00000040) == 0x00000040)) {
        output.writeBool(5, avoidTolls);
      }
      if (((bitField0 & 0x00000080) == 0x00000080)) {
        output.writeBool(6, avoidFerries);
      }
      for (int i = 0; i < stops.size(); i++) {
        output.writeMessage(7, stops.get(i));
      }
      if (((bitField0 & 0x00000100) == 0x00000100)) {
        output.writeInt32(8, roadType);
      }
      if (((bitField0 & 0x00000001) == 0x00000001)) {
        output.writeMessage(9, sourceLocation == null ? RouteStepProto.RouteStep.getDefaultInstance() : sourceLocation);
      }
      if (((bitField0 & 0x00000002) == 0x00000002)) {
        output.writeMessage(10, primaryRoad == null ? TimeRangeProto.TimeRange.getDefaultInstance() : primaryRoad);
      }
      if (((bitField0 & 0x00000004) == 0x00000004)) {
        output.writeInt32(11, priority);
      }
      // Each travel mode is written unpacked as its own tag-12 varint, which matches the one tag
      // byte per element counted in getSerializedSize.
      for (int i = 0; i < travelModes.size(); i++) {
        output.writeInt32(12, travelModes.b(i));
      }
      if (((bitField0 & 0x00000200) == 0x00000200)) {
        output.writeMessage(13, secondaryRoad == null ? TimeRangeProto.TimeRange.getDefaultInstance() : secondaryRoad);
      }
      if (((bitField0 & 0x00000400) == 0x00000400)) {
        output.writeMessage(500, extension == null ? OuterMessage.Envelope.getDefaultInstance() : extension);
      }
      // Unknown fields go last, including enum numbers the parser did not recognize.
      unknownFields.writeTo(output);
    }

    @Override
    public final int getSerializedSize() {
      // -1 marks an uncomputed size; once a size is stored, later calls return it without
      // recomputing, since this method never resets the cache.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0 & 0x00000008) == 0x00000008)) {
        size += CodedOutputStream.computeFloatSize(2, speed);
      }
      if (((bitField0 & 0x00000010) == 0x00000010)) {
        size += CodedOutputStream.computeMessageSize(3, startPoint == null ? RouteStepProto.RouteStep.getDefaultInstance() : startPoint);
      }
      if (((bitField0 & 0x00000020) == 0x00000020)) {
        size += CodedOutputStream.computeMessageSize(4, endPoint == null ? RouteStepProto.RouteStep.getDefaultInstance() : endPoint);
      }
      if (((bitField0 & 0x00000040) == 0x00000040)) {
        size += CodedOutputStream.computeBoolSize(5, avoidTolls);
      }
      if (((bitField0 & 0x00000080) == 0x00000080)) {
        size += CodedOutputStream.computeBoolSize(6, avoidFerries);
      }
      for (int i = 0; i < stops.size(); i++) {
        size += CodedOutputStream.computeMessageSize(7, stops.get(i));
      }
      if (((bitField0 & 0x00000100) == 0x00000100)) {
        // roadType is sized with computeEnumSize, while writeTo emits it with writeInt32.
        size += CodedOutputStream.computeEnumSize(8, roadType);
      }
      if (((bitField0 & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream.computeMessageSize(9, sourceLocation == null ? RouteStepProto.RouteStep.getDefaultInstance() : sourceLocation);
      }
      if (((bitField0 & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream.computeMessageSize(10, primaryRoad == null ? TimeRangeProto.TimeRange.getDefaultInstance() : primaryRoad);
      }
      if (((bitField0 & 0x00000004) == 0x00000004)) {
        size += CodedOutputStream.computeInt32Size(11, priority);
      }
      {
        // Counts the varint bytes of each mode plus one tag byte per element, because tag 96 fits
        // in one byte; for example, modes [1, 3] give 2 data bytes plus 2 tag bytes, 4 in total.
        int dataSize = 0;
        for (int i = 0; i < travelModes.size(); i++) {
          dataSize += CodedOutputStream.computeEnumSizeNoTag(travelModes.b(i));
        }
        size += dataSize;
        size += 1 * travelModes.size();
      }
      if (((bitField0 & 0x00000200) == 0x00000200)) {
        size += CodedOutputStream.computeMessageSize(13, secondaryRoad == null ? TimeRangeProto.TimeRange.getDefaultInstance() : secondaryRoad);
      }
      if (((bitField0 & 0x00000400) == 0x00000400)) {
        size += CodedOutputStream.computeMessageSize(500, extension == null ? OuterMessage.Envelope.getDefaultInstance() : extension);
      }
      // The size of the unknown fields is included so the total matches what writeTo emits.
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    public static TravelOptions getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    static {
      // The shared default instance is built once at class load and made immutable before any
      // caller can reach it.
      DEFAULT_INSTANCE = new TravelOptions();
      DEFAULT_INSTANCE.makeImmutable();
    }

    private static final class TravelModeConverter implements com.google.protobuf.Internal.ListAdapter.Converter<Integer, TravelMode> {
      @Override
      public final TravelMode convert(Integer input) {
        TravelMode result = TravelMode.forNumber(input);
        return result == null ? TravelMode.TRAVEL_MODE_MOTOR_VEHICLE : result;
      }
    }

  }

}
