/*
 * Holds a protobuf-lite message that filters by transit vehicle. Its fields are an optional
 * VehicleType number, optional fixed-width priority and weight integers, two repeated TimeRange
 * lists and one repeated PlaceInfo list. writeTo and getSerializedSize emit every repeated
 * element, each scalar whose bit in bitField is set, and then the preserved unknown fields. The
 * dispatcher a, keyed by the ordinal of its method argument, handles the initialization check,
 * merging, parsing from a CodedInputStream, freezing, and the creation of instances, builders and
 * a lazily built parser. A frozen DEFAULT_INSTANCE seeds the builders and that parser.
 */
package com.google.android.m4b.maps.proto2;

import java.io.IOException;

public final class TransitVehicleProto {

  public static final class TransitVehicleFilter extends
      com.google.protobuf.ab<TransitVehicleFilter, TransitVehicleFilter.Builder>
      implements com.google.protobuf.MessageLiteOrBuilder {

    /**
     * Wire numbers form groups: each base value has derived values equal to the base shifted left
     * four bits plus 1 to 3. For example 17 gives 273, 274 and 275, and 2 gives 33, 34 and 35.
     * Because of the gaps, forNumber is needed for lookup.
     */
    public enum VehicleType implements com.google.protobuf.Internal.EnumLite {
      VEHICLE_TYPE_ANY(0),
      VEHICLE_TYPE_RAIL(1),
      VEHICLE_TYPE_METRO_RAIL(17),
      VEHICLE_TYPE_SUBWAY(17 << 4 | 1),
      VEHICLE_TYPE_TRAM(17 << 4 | 2),
      VEHICLE_TYPE_MONORAIL(17 << 4 | 3),
      VEHICLE_TYPE_HEAVY_RAIL(18),
      VEHICLE_TYPE_COMMUTER_TRAIN(18 << 4 | 1),
      VEHICLE_TYPE_HIGH_SPEED_TRAIN(18 << 4 | 2),
      VEHICLE_TYPE_LONG_DISTANCE_TRAIN(18 << 4 | 3),

      VEHICLE_TYPE_BUS(2),
      VEHICLE_TYPE_INTERCITY_BUS(2 << 4 | 1),
      VEHICLE_TYPE_TROLLEYBUS(2 << 4 | 2),
      VEHICLE_TYPE_SHARE_TAXI(2 << 4 | 3),

      VEHICLE_TYPE_FERRY(3),

      VEHICLE_TYPE_CABLE_CAR(4),
      VEHICLE_TYPE_GONDOLA_LIFT(4 << 4 | 1),
      VEHICLE_TYPE_FUNICULAR(4 << 4 | 2),

      VEHICLE_TYPE_SPECIAL(5),
      VEHICLE_TYPE_HORSE_CARRIAGE(5 << 4 | 1),

      VEHICLE_TYPE_AIRPLANE(6);

      /**
       * Exposes forNumber through the EnumLiteMap interface by way of VehicleTypeConverter.
       */
      private static final com.google.protobuf.Internal.EnumLiteMap<VehicleType> internalValueMap =
          new VehicleTypeConverter();

      private final int value;

      VehicleType(int value) {
        this.value = value;
      }

      @Override
      public final int getNumber() {
        return this.value;
      }

      /**
       * Any number not listed, such as 7 or 272 (17 << 4 with nothing added), yields null, and
       * parsing then keeps the value out of vehicleType.
       */
      public static VehicleType forNumber(int value) {
        switch (value) {
          case 0: return VEHICLE_TYPE_ANY;
          case 1: return VEHICLE_TYPE_RAIL;
          case 17: return VEHICLE_TYPE_METRO_RAIL;
          case (17 << 4 | 1): return VEHICLE_TYPE_SUBWAY;
          case (17 << 4 | 2): return VEHICLE_TYPE_TRAM;
          case (17 << 4 | 3): return VEHICLE_TYPE_MONORAIL;
          case 18: return VEHICLE_TYPE_HEAVY_RAIL;
          case (18 << 4 | 1): return VEHICLE_TYPE_COMMUTER_TRAIN;
          case (18 << 4 | 2): return VEHICLE_TYPE_HIGH_SPEED_TRAIN;
          case (18 << 4 | 3): return VEHICLE_TYPE_LONG_DISTANCE_TRAIN;
          case 2: return VEHICLE_TYPE_BUS;
          case (2 << 4 | 1): return VEHICLE_TYPE_INTERCITY_BUS;
          case (2 << 4 | 2): return VEHICLE_TYPE_TROLLEYBUS;
          case (2 << 4 | 3): return VEHICLE_TYPE_SHARE_TAXI;
          case 3: return VEHICLE_TYPE_FERRY;
          case 4: return VEHICLE_TYPE_CABLE_CAR;
          case (4 << 4 | 1): return VEHICLE_TYPE_GONDOLA_LIFT;
          case (4 << 4 | 2): return VEHICLE_TYPE_FUNICULAR;
          case 5: return VEHICLE_TYPE_SPECIAL;
          case (5 << 4 | 1): return VEHICLE_TYPE_HORSE_CARRIAGE;
          case 6: return VEHICLE_TYPE_AIRPLANE;
          default: return null;
        }
      }
    }

    /**
     * Presence bits are 0x1 for vehicleType, 0x2 for priority and 0x4 for weight; the three
     * repeated lists have no bit and are written whenever they are non-empty.
     */
    private int bitField;
    /**
     * Stored as the raw int wire number, not as a VehicleType; use VehicleType.forNumber to get
     * the constant.
     */
    private int vehicleType;
    private com.google.protobuf.am<TimeRangeProto.TimeRange> entries;
    private int priority;
    private int weight;
    private com.google.protobuf.am<PlaceInfoFile.PlaceInfo> extras;
    private com.google.protobuf.am<TimeRangeProto.TimeRange> exclusions;
    /**
     * Cache for the initialization check: -1 means not yet computed, 0 means known uninitialized,
     * 1 means known initialized.
     */
    private byte memoizedIsInitialized = -1;

    /**
     * No scalar gets a value here, so vehicleType, priority and weight all start at 0, and
     * bitField starts at 0 with every presence bit clear.
     */
    private TransitVehicleFilter() {
      entries = D();
      extras = D();
      exclusions = D();
    }

    @Override
    public final void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
      // Output follows field-number order: entries (1), vehicleType (3), priority (4), weight (5),
      // extras (6), exclusions (7), then the unknown fields.
      for (int i = 0; i < entries.size(); i++) {
        output.writeMessage(1, entries.get(i));
      }
      if ((bitField & 0x00000001) == 0x00000001) {
        output.writeInt32(3, vehicleType);
      }
      if ((bitField & 0x00000002) == 0x00000002) {
        // priority and weight use the fixed 32-bit form, always four bytes after the tag whatever
        // the value, so 1 and -1 both take 5 bytes including the one-byte tag 37.
        output.writeFixed32(4, priority);
      }
      if ((bitField & 0x00000004) == 0x00000004) {
        output.writeFixed32(5, weight);
      }
      for (int i = 0; i < extras.size(); i++) {
        output.writeMessage(6, extras.get(i));
      }
      for (int i = 0; i < exclusions.size(); i++) {
        output.writeMessage(7, exclusions.get(i));
      }
      unknownFields.writeTo(output);
    }

    @Override
    public final int getSerializedSize() {
      // memoizedSerializedSize caches the size, with -1 meaning not yet computed. The cache is never cleared here, so
      // a message must not change after b() has run.
      int size = memoizedSerializedSize;
      if (size != -1) {
        return size;
      }

      size = 0;
      // Each TimeRange adds its tag, its length prefix and its own serialized size; the same holds
      // for extras and exclusions below.
      for (int i = 0; i < entries.size(); i++) {
        size += com.google.protobuf.CodedOutputStream.computeMessageSize(1, entries.get(i));
      }
      if ((bitField & 0x00000001) == 0x00000001) {
        // vehicleType adds a tag plus a varint; for example 273 takes 1 + 2 = 3 bytes.
        size += com.google.protobuf.CodedOutputStream.computeEnumSize(3, vehicleType);
      }
      if ((bitField & 0x00000002) == 0x00000002) {
        size += com.google.protobuf.CodedOutputStream.i(4, priority);
      }
      if ((bitField & 0x00000004) == 0x00000004) {
        size += com.google.protobuf.CodedOutputStream.i(5, weight);
      }
      for (int i = 0; i < extras.size(); i++) {
        size += com.google.protobuf.CodedOutputStream.computeMessageSize(6, extras.get(i));
      }
      for (int i = 0; i < exclusions.size(); i++) {
        size += com.google.protobuf.CodedOutputStream.computeMessageSize(7, exclusions.get(i));
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    @Override
    protected final Object a(com.google.protobuf.ab.g method, Object arg0, Object arg1) {
      // Ordinals 0 to 7 each select one operation; any other ordinal falls out of the switch to
      // the UnsupportedOperationException.
      switch (method.ordinal()) {
        case 0: {  // initialization check
          byte isInitialized = memoizedIsInitialized;
          // The result is DEFAULT_INSTANCE for true and null for false, taken from the cache when
          // it holds 1 or 0.
          if (isInitialized == 1) {
            return DEFAULT_INSTANCE;
          }
          if (isInitialized == 0) {
            return null;
          }

          // This local boolean shadows the field, which is why the writes below use this.; when
          // arg0 is false the answer is computed but not cached.
          boolean memoizedIsInitialized = (Boolean) arg0;
          // Every element of the three repeated lists must report initialized. The scan stops at
          // the first element that does not, and the scalars are not checked.
          for (int i = 0; i < entries.size(); i++) {
            if (!entries.get(i).isInitialized()) {
              if (memoizedIsInitialized) {
                this.memoizedIsInitialized = 0;
              }
              return null;
            }
          }
          for (int i = 0; i < extras.size(); i++) {
            if (!extras.get(i).isInitialized()) {
              if (memoizedIsInitialized) {
                this.memoizedIsInitialized = 0;
              }
              return null;
            }
          }
          for (int i = 0; i < exclusions.size(); i++) {
            if (!exclusions.get(i).isInitialized()) {
              if (memoizedIsInitialized) {
                this.memoizedIsInitialized = 0;
              }
              return null;
            }
          }
          if (memoizedIsInitialized) {
            this.memoizedIsInitialized = 1;
          }
          return DEFAULT_INSTANCE;
        }
        case 1: {  // merge another message through the visitor
          com.google.protobuf.ab.h visitor = (com.google.protobuf.ab.h) arg0;
          TransitVehicleFilter other = (TransitVehicleFilter) arg1;
          // Lists are passed to the visitor whole. Each scalar call also passes both presence
          // flags along with both values, and the result replaces this message's value.
          entries = visitor.a(entries, other.entries);
          vehicleType = visitor.a((bitField & 0x00000001) == 0x00000001, vehicleType,
              (other.bitField & 0x00000001) == 0x00000001, other.vehicleType);
          priority = visitor.a((bitField & 0x00000002) == 0x00000002, priority,
              (other.bitField & 0x00000002) == 0x00000002, other.priority);
          weight = visitor.a((bitField & 0x00000004) == 0x00000004, weight,
              (other.bitField & 0x00000004) == 0x00000004, other.weight);
          extras = visitor.a(extras, other.extras);
          exclusions = visitor.a(exclusions, other.exclusions);
          // Presence bits are combined only when the visitor is that one instance; any other
          // visitor leaves bitField as it was.
          if (visitor == com.google.protobuf.ab.f.a) {
            bitField |= other.bitField;
          }
          return this;
        }
        case 2: {  // parse from stream, then fall through to return the default instance
          com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry = (com.google.protobuf.ExtensionRegistryLite) arg1;
          boolean done = false;
          // Loops until readTag returns 0 at the end of input or parseUnknownField returns false.
          // The low three bits of a tag give the wire type: 0 for varint, 2 for length-delimited,
          // 5 for fixed 32-bit.
          while (!done) {
            try {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                case 10: {  // 1 << 3 | 2
                  // Before each add, a list for which a() returns false is replaced by the result
                  // of c(), called with 10 when the list is empty or with twice its size
                  // otherwise; for example 3 elements give 6.
                  if (!entries.a()) {
                    int size = entries.size();
                    entries = entries.c(size == 0 ? 10 : size * 2);
                  }
                  entries.add(input.readMessage(TimeRangeProto.TimeRange.getDefaultInstance().getParserForType(), extensionRegistry));
                  break;
                }
                case 24: {  // 3 << 3 | 0
                  int rawValue = input.readEnum();
                  // An undefined number such as 7 goes to mergeVarintField under field 3 instead,
                  // leaving vehicleType and bit 0x1 as they were.
                  if (VehicleType.forNumber(rawValue) == null) {
                    super.mergeVarintField(3, rawValue);
                    break;
                  }
                  bitField |= 0x00000001;
                  vehicleType = rawValue;
                  break;
                }
                case 37: {  // 4 << 3 | 5
                  // Tags 37 and 45 carry four little-endian bytes read as a signed int, the same
                  // bytes writeFixed32 produces, so values survive a write and read unchanged.
                  bitField |= 0x00000002;
                  priority = input.readSFixed32();
                  break;
                }
                case 45: { // 5 << 3 | 5
                  bitField |= 0x00000004;
                  weight = input.readSFixed32();
                  break;
                }
                case 50: { // 6 << 3 | 2
                  if (!extras.a()) {
                    int size = extras.size();
                    extras = extras.c(size == 0 ? 10 : size * 2);
                  }
                  // Each length-delimited record under field 6 is parsed as one PlaceInfo and
                  // appended, so repeated tags accumulate.
                  extras.add(input.readMessage(PlaceInfoFile.PlaceInfo.getDefaultInstance().getParserForType(), extensionRegistry));
                  break;
                }
                case 58: { // 7 << 3 | 2
                  if (!exclusions.a()) {
                    int size = exclusions.size();
                    exclusions = exclusions.c(size == 0 ? 10 : size * 2);
                  }
                  // Parsed with the same TimeRange parser as entries, but kept in a separate list
                  // under field 7.
                  exclusions.add(input.readMessage(TimeRangeProto.TimeRange.getDefaultInstance().getParserForType(), extensionRegistry));
                  break;
                }
                default: {
                  // Tags not listed above go to parseUnknownField; a false return ends the loop,
                  // the same as tag 0.
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                    break;
                  }
                  break;
                }
              }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
              // a declares no checked exceptions, so a parse failure leaves as a RuntimeException
              // wrapping the protobuf exception, with this partly filled message attached.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              // A plain I/O error is first turned into an InvalidProtocolBufferException with the
              // same message, so callers see one cause type either way.
              throw new RuntimeException(
                  new com.google.protobuf.InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
            }
          }
        }
        // Reached for ordinal 6 and at the end of a parse; the parsed values stay in this message
        // and not in the returned object.
        case 6:  // default instance
          return DEFAULT_INSTANCE;
        case 3: {  // make immutable
          // Only the three repeated lists are acted on; the scalar fields are plain ints.
          entries.b();
          extras.b();
          exclusions.b();
          return null;
        }
        case 4:  // new mutable instance
          return new TransitVehicleFilter();
        case 5:  // new builder
          return new Builder();
        case 7: {  // parser
          // Double-checked lazy creation: the volatile PARSER is read outside the lock and again
          // inside it, so concurrent first calls build at most one parser.
          com.google.protobuf.Parser<TransitVehicleFilter> parser = PARSER;
          if (parser == null) {
            synchronized (TransitVehicleFilter.class) {
              parser = PARSER;
              if (parser == null) {
                parser = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<TransitVehicleFilter>(
                    DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
      }
      throw new UnsupportedOperationException();
    }

    private static final TransitVehicleFilter DEFAULT_INSTANCE;
    static {
      // DEFAULT_INSTANCE is assigned before makeImmutable runs on it, and the parser and every
      // builder depend on it.
      TransitVehicleFilter defaultInstance = new TransitVehicleFilter();
      DEFAULT_INSTANCE = defaultInstance;
      defaultInstance.makeImmutable();
    }

    /**
     * Returns the single instance built in the static block; every call returns the same object.
     */
    public static TransitVehicleFilter getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Stays null until the first ordinal-7 call; it is volatile so other threads see the parser
     * fully built once it is published inside the lock.
     */
    private static volatile com.google.protobuf.Parser<TransitVehicleFilter> PARSER;

    public static final class Builder extends
        com.google.protobuf.ab.a<TransitVehicleFilter, Builder>
        implements com.google.protobuf.MessageLiteOrBuilder {
      /**
       * The constructor is private, so within this class a builder is created only by ordinal 5 of
       * a, starting from DEFAULT_INSTANCE.
       */
      private Builder() {
        super(DEFAULT_INSTANCE);
      }
    }
  }
}
