/*
 * Defines two protobuf-lite messages: EntityList carries repeated EntityItem messages under field
 * 7 and repeated int32 values under field 8, and EntityItem carries a RouteStep under field 1 and
 * a float under field 2. Each type writes itself through writeTo, and getSerializedSize caches its
 * result in memoizedSerializedSize. Every other operation goes through the method a, which
 * switches on the ordinal of the requested operation: creating instances and builders, the
 * initialization check, merging and parsing from a stream. Each class keeps one immutable
 * DEFAULT_INSTANCE built in a static block, plus a shared PARSER that is created lazily.
 */
package com.google.android.m4b.maps.proto2;

public final class MapEntityProtos {

  public static final class EntityList extends
      com.google.protobuf.ab<
          EntityList, EntityList.Builder> implements
      com.google.protobuf.MessageLiteOrBuilder {
    /**
     * Both repeated fields start from the lists returned by D() and A(); parsing swaps them for
     * larger lists when a() reports false.
     */
    private EntityList() {
      entries_ = D();
      values_ = A();
    }
    /**
     * Caches the initialization check: -1 means not yet computed, 1 means it passed and 0 means it
     * failed.
     */
    private byte memoizedIsInitialized = -1;
    private com.google.protobuf.am<EntityItem> entries_;
    private com.google.protobuf.aj values_;

    @Override
    public final void writeTo(com.google.protobuf.CodedOutputStream output) throws java.io.IOException {
      // Each entry is written as its own length-delimited field 7 record, in list order.
      for (int i = 0; i < entries_.size(); i++) {
        output.writeMessage(7, entries_.get(i));
      }
      // Values go out unpacked, as one field 8 varint record per element, so each one carries its
      // own tag 64.
      for (int i = 0; i < values_.size(); i++) {
        output.writeInt32(8, values_.b(i));
      }
      // Unknown fields kept from parsing are written last, so they survive a parse and
      // re-serialize round trip.
      unknownFields.writeTo(output);
    }

    @Override
    public final int getSerializedSize() {
      // -1 marks the size as not yet computed; once it is stored, later calls return the cached
      // value without recounting.
      int size = this.memoizedSerializedSize;
      if (size == -1) {
        int entriesSize = 0;
        for (int i = 0; i < entries_.size(); i++) {
          entriesSize += com.google.protobuf.CodedOutputStream.computeMessageSize(7, entries_.get(i));
        }
        // For values [3, 300] the varint bodies take 1 and 2 bytes, so valuesSize is 3, and the
        // single tag byte per value adds 2 more.
        int valuesSize = 0;
        for (int i = 0; i < values_.size(); i++) {
          valuesSize += com.google.protobuf.CodedOutputStream.computeEnumSizeNoTag(values_.b(i));
        }
        // one tag byte per unpacked value of field 8
        size = valuesSize + entriesSize + values_.size() * 1 + unknownFields.getSerializedSize();
        this.memoizedSerializedSize = size;
      }
      return size;
    }

    public static final class Builder extends
        com.google.protobuf.ab.a<
            EntityList, Builder> implements
        com.google.protobuf.MessageLiteOrBuilder {
      /**
       * Builders start from DEFAULT_INSTANCE; case 5 of a creates them through the byte-taking
       * constructor, which ignores its argument and delegates here.
       */
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      Builder(byte unused) {
        this();
      }
    }

    @Override
    protected final Object a(
        com.google.protobuf.ab.g method,
        Object arg0, Object arg1) {
      // Dispatches on the ordinal of the requested operation; an ordinal with no case ends in
      // UnsupportedOperationException.
      switch (method.ordinal()) {
        // Returns a fresh, empty instance.
        case 4: {
          return new EntityList();
        }
        case 0: {
          // A non-null DEFAULT_INSTANCE signals that the check passed and null that it failed; a
          // cached result of 1 or 0 is returned at once.
          byte isInitialized = memoizedIsInitialized;
          if (isInitialized == 1) return DEFAULT_INSTANCE;
          if (isInitialized == 0) return null;

          // arg0 says whether to store the outcome; the list passes only if every entry passes, so
          // an empty list passes.
          boolean shouldMemoize = ((Boolean) arg0).booleanValue();
          for (int i = 0; i < entries_.size(); i++) {
            if (!entries_.get(i).isInitialized()) {
               if (shouldMemoize) memoizedIsInitialized = 0;
               return null;
            }
          }
          if (shouldMemoize) memoizedIsInitialized = 1;
          return DEFAULT_INSTANCE;
        }
        case 3: {
          entries_.b();
          values_.b();
          return null;
        }
        case 5: {
          return new Builder((byte) 0);
        }
        case 1: {
          // The visitor combines each list of this message with the matching list of other, and
          // the results replace this message's lists.
          com.google.protobuf.ab.h visitor =
              (com.google.protobuf.ab.h) arg0;
          EntityList other = (EntityList) arg1;
          entries_ = visitor.a(entries_, other.entries_);
          values_= visitor.a(values_, other.values_);

          return this;
        }
        case 2: {
          com.google.protobuf.CodedInputStream input =
              (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
          try {
            boolean done = false;
            while (!done) {
              // Tags are the field number times 8 plus the wire type: 58 is field 7
              // length-delimited, 64 is field 8 varint and 66 is field 8 packed, while tag 0 ends
              // the input.
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                case 58: {
                  // If a() reports false, the list is replaced by the one returned from c() with
                  // room for 10 elements when empty, or twice the size otherwise (10 grows to 20),
                  // before the add.
                  if (!entries_.a()) {
                    int size = entries_.size();
                    entries_ = entries_.c(size == 0 ? 10 : size * 2);
                  }
                  entries_.add(
                      input.readMessage(EntityItem.getDefaultInstance().getParserForType(), extensionRegistry));
                  break;
                }
                case 64: {
                  if (!values_.a()) {
                    int size = values_.size();
                    values_= values_.a(size == 0 ? 10 : size * 2);
                  }
                  values_.d(input.readInt32());
                  break;
                }
                // packed encoding of field 8
                case 66: {
                  // pushLimit confines reads to the packed block's byte length and returns the
                  // previous limit, which popLimit restores afterwards so later fields read
                  // normally.
                  int length = input.pushLimit(input.readRawVarint32());
                  // The list is replaced only when the packed block holds at least one byte, so an
                  // empty block leaves it untouched.
                  if (!values_.a() && input.getBytesUntilLimit() > 0) {
                    int size = values_.size();
                    values_= values_.a(size == 0 ? 10 : size * 2);
                  }
                  while (input.getBytesUntilLimit() > 0) {
                    values_.d(input.readInt32());
                  }
                  input.popLimit(length);
                  break;
                }
                default: {
                  // Unrecognized tags are kept as unknown fields; a false result from
                  // parseUnknownField ends the loop.
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // Parse failures escape as a RuntimeException wrapping the protocol exception, with
            // this partly filled message attached through setUnfinishedMessage.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (java.io.IOException e) {
            // Other I/O errors become an InvalidProtocolBufferException carrying the same message
            // text and are then wrapped the same way.
            throw new RuntimeException(
                new com.google.protobuf.InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
        }
        // Reached directly, or by falling through from case 2 once its parse loop finishes, since
        // that case has no return of its own.
        case 6: {
          return DEFAULT_INSTANCE;
        }
        case 7: {
          // Double-checked locking: PARSER is volatile and is read again inside the lock, so
          // threads that race here still end up sharing one parser.
          com.google.protobuf.Parser<EntityList> parser = PARSER;
          if (parser == null) {
            synchronized (EntityList.class) {
              parser = PARSER;
              if (parser == null) {
                parser = 
                    new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<
                        EntityList>(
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

    public static EntityList getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static final EntityList DEFAULT_INSTANCE;
    static {
      // The shared default is built once when the class loads and is made immutable before
      // anything can reach it.
      DEFAULT_INSTANCE = new EntityList();
      DEFAULT_INSTANCE.makeImmutable();
    }
    private static volatile com.google.protobuf.Parser<EntityList> PARSER;
  }

  public static final class EntityItem extends
      com.google.protobuf.ab<
          EntityItem, EntityItem.Builder> implements
      com.google.protobuf.MessageLiteOrBuilder {
    /**
     * location_ starts null; every reader substitutes the RouteStep default instance when it is
     * null.
     */
    private EntityItem() {
      location_ = null;
    }
    /**
     * Presence bits: 0x1 marks location_ as set and 0x2 marks accuracy_ as set; writing, sizing,
     * merging and the initialization check all consult them.
     */
    private int bitField0_;
    private RouteStepProto.RouteStep location_;
    private float accuracy_;
    private byte memoizedIsInitialized = -1;

    @Override
    public final void writeTo(com.google.protobuf.CodedOutputStream output) throws java.io.IOException {
      // Only fields whose presence bit is set are written; a location that is flagged but null is
      // written as the RouteStep default instance.
      if ((bitField0_ & 0x00000001) == 0x00000001) {
        output.writeMessage(1, location_ == null ? RouteStepProto.RouteStep.getDefaultInstance() : location_);
      }
      if ((bitField0_ & 0x00000002) == 0x00000002) {
        output.writeFloat(2, accuracy_);
      }
      unknownFields.writeTo(output);
    }

    @Override
    public final int getSerializedSize() {
      int size = this.memoizedSerializedSize;
      if (size == -1) {
        size = 0;
        // Field 1 is assigned rather than added because size was just reset to 0; a float field
        // then adds its 1-byte tag plus a fixed 4 bytes.
        if ((bitField0_ & 0x00000001) == 0x00000001) {
          size = com.google.protobuf.CodedOutputStream.computeMessageSize(1, location_ == null ? RouteStepProto.RouteStep.getDefaultInstance() : location_);
        }
        if ((bitField0_ & 0x00000002) == 0x00000002) {
          size += com.google.protobuf.CodedOutputStream.computeFloatSize(2, accuracy_);
        }
        size += unknownFields.getSerializedSize();
        this.memoizedSerializedSize = size;
      }
      return size;
    }

    public static final class Builder extends
        com.google.protobuf.ab.a<
            EntityItem, Builder> implements
        com.google.protobuf.MessageLiteOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      Builder(byte unused) {
        this();
      }
    }
    @Override
    protected final Object a(
        com.google.protobuf.ab.g method,
        Object arg0, Object arg1) {
      switch (method.ordinal()) {
        case 4: {
          return new EntityItem();
        }
        case 0: {
          byte isInitialized = memoizedIsInitialized;
          if (isInitialized == 1) return DEFAULT_INSTANCE;
          if (isInitialized == 0) return null;

          boolean shouldMemoize = ((Boolean) arg0).booleanValue();
          // Both presence bits must be set, and the location (or the RouteStep default when it is
          // null) must return true from y(); the first failure returns null.
          if (!((bitField0_ & 0x00000001) == 0x00000001)) {
            if (shouldMemoize) memoizedIsInitialized = 0;
            return null;
          }
          if (!((bitField0_ & 0x00000002) == 0x00000002)) {
            if (shouldMemoize) memoizedIsInitialized = 0;
            return null;
          }
          if (!(location_ == null ? RouteStepProto.RouteStep.getDefaultInstance() : location_).y()) {
            if (shouldMemoize) memoizedIsInitialized = 0;
            return null;
          }
          if (shouldMemoize) memoizedIsInitialized = 1;
          return DEFAULT_INSTANCE;
        }
        case 3: {
          return null;
        }
        case 5: {
          return new Builder((byte) 0);
        }
        case 1: {
          com.google.protobuf.ab.h visitor =
              (com.google.protobuf.ab.h) arg0;
          EntityItem other = (EntityItem) arg1;
          // location_ goes to the visitor by itself, while accuracy_ is passed along with the
          // presence bits of both messages.
          location_ = visitor.a(location_, other.location_);
          accuracy_= visitor.a(
              ((bitField0_ & 0x00000002) == 0x00000002), accuracy_,
              ((other.bitField0_ & 0x00000002) == 0x00000002), other.accuracy_);
          // Presence bits of other are ORed in only when the visitor is ab.f.a.
          if (visitor == com.google.protobuf.ab.f.a) {
            bitField0_ |= other.bitField0_;
          }

          return this;
        }
        case 2: {
          com.google.protobuf.CodedInputStream input =
              (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
          try {
            boolean done = false;
            while (!done) {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                // Tag 10 is field 1 with the length-delimited wire type.
                case 10: {
                  RouteStepProto.RouteStep.Builder subBuilder = null;
                  // With no earlier location, subBuilder stays null and the newly read message is
                  // stored as it is.
                  if (((bitField0_ & 0x00000001) == 0x00000001)) {
                    // merge the new value into the already present one
                    RouteStepProto.RouteStep current = location_;
                    // Copies the current location into a fresh builder obtained through
                    // NEW_BUILDER, so the incoming message can be applied on top of it.
                    com.google.protobuf.ab.a builder = (com.google.protobuf.ab.a) current.a(
                        com.google.protobuf.ab.g.NEW_BUILDER, null, null);
                    builder.a(current);
                    subBuilder = (RouteStepProto.RouteStep.Builder) builder;
                  }
                  location_ = input.readMessage(RouteStepProto.RouteStep.getDefaultInstance().getParserForType(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.a(location_);
                    location_ = subBuilder.e();
                  }
                  // The bit is set only after the read succeeds, so a read that throws leaves the
                  // location unflagged.
                  bitField0_ |= 0x00000001;
                  break;
                }
                case 21: {
                  // Tag 21 is field 2 with wire type 5, a fixed 4-byte float; its presence bit is
                  // set before the value is read.
                  bitField0_ |= 0x00000002;
                  accuracy_ = input.readFloat();
                  break;
                }
                default: {
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (java.io.IOException e) {
            throw new RuntimeException(
                new com.google.protobuf.InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
        }
        case 6: {
          return DEFAULT_INSTANCE;
        }
        case 7: {
          // Same lazy, double-checked creation of a shared parser as in EntityList.
          com.google.protobuf.Parser<EntityItem> parser = PARSER;
          if (parser == null) {
            synchronized (EntityItem.class) {
              parser = PARSER;
              if (parser == null) {
                parser = 
                    new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<
                        EntityItem>(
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

    public static EntityItem getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static final EntityItem DEFAULT_INSTANCE;
    static {
      // The default item has no presence bits set and is made immutable before it is published.
      DEFAULT_INSTANCE = new EntityItem();
      DEFAULT_INSTANCE.makeImmutable();
    }
    private static volatile com.google.protobuf.Parser<EntityItem> PARSER;
  }


}
