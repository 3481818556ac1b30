/*
 * Holds protocol buffer lite messages for map geometry: a point type is embedded in a feature and
 * in a typed geometry, and the typed geometry also carries an extent, an offset, a label and an
 * encoded polyline. Every message keeps presence bits in bitField0_. A setter or a read from the
 * wire turns a bit on, and writeTo, getSerializedSize and the required-field check test those bits
 * instead of the values, so an unset field is never emitted. Each message sends creation,
 * validation, merging, stream parsing and parser lookup through one method a, which switches on
 * the ordinal of its ab.g argument. A static default instance per type seeds newBuilder and each
 * Builder, backs null sub-message fields during writing and sizing, and is handed to the lazily
 * created parser. Builder setters call copyOnWrite and then forward the value to the private
 * setter of the message held in a_5.
 */
package com.google.android.m4b.maps.geometry;

import com.google.protobuf.ab;
import com.google.protobuf.Internal;
import com.google.protobuf.am;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * Protocol buffer messages describing map geometries.
 */
public final class GeometryProto {

  /**
   * A feature anchored at an origin point, with width, height and depth.
   */
  public  static final class Feature extends
      ab<
        Feature, Feature.Builder> implements
      MessageLiteOrBuilder {
    /**
     * Private, so code outside GeometryProto gets a Feature through newBuilder, getDefaultInstance
     * or the parser rather than by construction.
     */
    private Feature() {}
    /**
     * Presence bits: 0x1 origin, 0x2 width, 0x4 height, 0x8 depth. Writing, sizing, the
     * required-field check and the visit merge all read these bits, not the values, so a width set
     * to 0 still counts as present and is still written.
     */
    private int bitField0_;
    private Point2 origin_;
    /**
     * Throws NullPointerException before touching any state, so a rejected call leaves both
     * origin_ and bit 0x1 as they were.
     */
    private void setOrigin(Point2 value) {
      if (value == null) {
        throw new NullPointerException();
      }
      origin_ = value;
      bitField0_ |= 0x00000001;
    }
    private int width_;
    /**
     * Any int is accepted, including 0 and negatives; the 0x2 bit, not the value, records that a
     * width was given.
     */
    private void setWidth(int value) {
      bitField0_ |= 0x00000002;
      width_ = value;
    }
    private int height_;
    private void setHeight(int value) {
      bitField0_ |= 0x00000004;
      height_ = value;
    }
    private int depth_;
    /**
     * Depth is the one Feature field that the required-field check in a skips, so a Feature
     * without depth can still be initialized; its bit only decides whether field 4 is written.
     */
    private void setDepth(int value) {
      bitField0_ |= 0x00000008;
      depth_ = value;
    }
    // -1: not yet computed, 0: not initialized, 1: initialized
    private byte memoizedIsInitialized = -1;
    /**
     * Emits fields in ascending field-number order: origin as a length-delimited field 1, then
     * width, height and depth as varint fields 2 to 4, each only if its bit is set. Unknown fields
     * kept from parsing are written last, so bytes that were read but not understood survive a
     * round trip.
     */
    @Override
    public final void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
      if (((bitField0_ & 0x00000001) 
          == 0x00000001)) {
        output.writeMessage(1, origin_ == null ? Point2.getDefaultInstance() : origin_);
      }
      if (((bitField0_ & 0x00000002) 
          == 0x00000002)) {
        output.writeInt32(2, (this.width_));
      }
      if (((bitField0_ & 0x00000004) 
          == 0x00000004)) {
        output.writeInt32(3, (this.height_));
      }
      if (((bitField0_ & 0x00000008) 
          == 0x00000008)) {
        output.writeInt32(4, (this.depth_));
      }
      unknownFields.writeTo(output);
    }
    
    @Override
    public final int getSerializedSize() {
      // memoizedSerializedSize of -1 means not yet computed; any other value is returned at once,
      // and the total computed below is stored there on the way out.
      int size = this.memoizedSerializedSize;
      if (size != -1) return size;
    
      // The checks below mirror writeTo field for field, so the size matches the bytes writeTo
      // produces. Example: with only width 300 set, field 2 costs one tag byte (16) plus a
      // two-byte varint, 3 bytes in all.
      size = 0;
      if (((bitField0_ & 0x00000001) 
          == 0x00000001)) {
        // A message field costs its tag, a varint length prefix and the nested size. Example: an
        // origin with x=1 and y=2 is 4 bytes inside, so this adds 1 + 1 + 4 = 6.
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(1, origin_ == null ? Point2.getDefaultInstance() : origin_);
      }
      if (((bitField0_ & 0x00000002) 
          == 0x00000002)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(2, this.width_);
      }
      if (((bitField0_ & 0x00000004) 
          == 0x00000004)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(3, this.height_);
      }
      if (((bitField0_ & 0x00000008) 
          == 0x00000008)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(4, this.depth_);
      }
      size += unknownFields.getSerializedSize();
      this.memoizedSerializedSize = size;
      return size;
    }
    
    /**
     * Starts from DEFAULT_INSTANCE, whose presence bits are all clear, so a new builder carries no
     * origin, width, height or depth.
     */
    public static Feature.Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Exposes the four setters and nothing else. Each returns this for chaining, and a null origin
     * still ends in the NullPointerException thrown by Feature.setOrigin.
     */
    public static final class Builder extends
        ab.a<
          Feature, Builder> implements
        MessageLiteOrBuilder {
      /**
       * Private; reached through newBuilder and through the new-builder case of a, both of which
       * tie it to DEFAULT_INSTANCE.
       */
      private Builder() {
        super(DEFAULT_INSTANCE);
      }
      public Builder setOrigin(Point2 value) {
        copyOnWrite();
        ((Feature) a_5).setOrigin(value);
        return this;
      }
      public Builder setWidth(int value) {
        copyOnWrite();
        ((Feature) a_5).setWidth(value);
        return this;
      }
      public Builder setHeight(int value) {
        copyOnWrite();
        ((Feature) a_5).setHeight(value);
        return this;
      }
      public Builder setDepth(int value) {
        copyOnWrite();
        ((Feature) a_5).setDepth(value);
        return this;
      }
    }
    /**
     * One entry point chosen by method.ordinal(): ordinals 0 to 7 map to the labelled cases and
     * any other ordinal ends in UnsupportedOperationException. Results are loosely typed. The
     * is-initialized case signals true with DEFAULT_INSTANCE and false with null, and the parse
     * case returns DEFAULT_INSTANCE after falling through.
     */
    @Override
    protected final Object a(
        ab.g method,
        Object arg0, Object arg1) {
      switch (method.ordinal()) {
        case 4: { // new mutable instance
          return new Feature();
        }
        case 0: { // is initialized
          // A memo of 1 or 0 answers at once; only -1 runs the checks below.
          byte isInitialized = memoizedIsInitialized;
          if (isInitialized == 1) return DEFAULT_INSTANCE;
          if (isInitialized == 0) return null;
    
          // arg0 is a Boolean that says whether to record the outcome. When it is false, the
          // answer is still returned but memoizedIsInitialized stays -1, so the checks run again
          // on the next call.
          boolean shouldMemoize = ((Boolean) arg0).booleanValue();
          // Origin, width and height are required and are tested in that order, and the first
          // missing one decides the result. Example: bitField0_ of 0x3 (origin and width only)
          // passes the first two tests and fails at height.
          if (!((bitField0_ & 0x00000001) 
              == 0x00000001)) {
            if (shouldMemoize) {
              memoizedIsInitialized = 0;
            }
            return null;
          }
          if (!((bitField0_ & 0x00000002) 
              == 0x00000002)) {
            if (shouldMemoize) {
              memoizedIsInitialized = 0;
            }
            return null;
          }
          if (!((bitField0_ & 0x00000004) 
              == 0x00000004)) {
            if (shouldMemoize) {
              memoizedIsInitialized = 0;
            }
            return null;
          }
          // Origin must also pass its own check, which for Point2 means both x and y are present.
          // The null fallback keeps this call from throwing even if origin_ were null.
          if (!(origin_ == null ? Point2.getDefaultInstance() : origin_).isInitialized()) {
            if (shouldMemoize) {
              memoizedIsInitialized = 0;
            }
            return null;
          }
          if (shouldMemoize) {
            memoizedIsInitialized = 1;
          }
          return DEFAULT_INSTANCE;
        }
        // Feature holds no list, so this case has nothing to act on and returns null;
        // EncodedPolyline is the one message in this class that does work here.
        case 3: { // make immutable
          return null;
        }
        case 5: { // new builder
          return new Builder();
        }
        case 1: { // visit
          // Merges other into this object one field at a time through visitor. Each scalar call
          // passes both presence flags and both values, so the visitor can decide per field which
          // value wins.
          ab.h visitor = (ab.h) arg0;
          Feature other = (Feature) arg1;
          origin_ = visitor.a(origin_, other.origin_);
          width_ = visitor.a((bitField0_ & 0x00000002) == 0x00000002,
              width_, (other.bitField0_ & 0x00000002) == 0x00000002, other.width_);
          height_ = visitor.a((bitField0_ & 0x00000004) == 0x00000004,
              height_, (other.bitField0_ & 0x00000004) == 0x00000004, other.height_);
          depth_ = visitor.a((bitField0_ & 0x00000008) == 0x00000008,
              depth_, (other.bitField0_ & 0x00000008) == 0x00000008, other.depth_);
          // Presence bits are OR-ed in only for the visitor ab.f.a; with any other visitor,
          // bitField0_ keeps its own bits whatever values were chosen.
          if (visitor == ab.f.a) {
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        case 2: { // merge from stream
          // Reads tags until end of input (tag 0) or until parseUnknownField returns false. Each
          // tag is (field number << 3) | wire type, so 10 is field 1 length-delimited, and 16, 24
          // and 32 are fields 2, 3 and 4 as varints.
          com.google.protobuf.CodedInputStream input = 
              (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
          boolean done = false;
          while (!done) {
            try {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                default: {
                  // Tags with no matching case go to parseUnknownField, which is how writeTo can
                  // reproduce them later through unknownFields.
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
                case 10: {
                  Point2.Builder subBuilder = null;
                  // If an origin is already present, the newly read one is merged onto a builder
                  // of the old one, so repeated field-1 records combine instead of the last
                  // replacing the rest. Example: a first origin with x=1 followed by one with only
                  // y=2 leaves x=1 and y=2.
                  if (((bitField0_ & 0x00000001) 
                      == 0x00000001)) {
                    subBuilder = origin_.toBuilder();
                  }
                  origin_ = input.readMessage(Point2.getDefaultInstance().getParserForType(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(origin_);
                    origin_ = (Point2) subBuilder.buildPartial();
                  }
                  bitField0_ |= 0x00000001;
                  break;
                }
                case 16: {
                  // Scalars simply overwrite, so when width appears twice on the wire the later
                  // value wins.
                  bitField0_ |= 0x00000002;
                  width_ = input.readInt32();
                  break;
                }
                case 24: {
                  bitField0_ |= 0x00000004;
                  height_ = input.readInt32();
                  break;
                }
                case 32: {
                  bitField0_ |= 0x00000008;
                  depth_ = input.readInt32();
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              // a declares no checked exceptions, so a parse failure is wrapped in
              // RuntimeException, and setUnfinishedMessage(this) attaches the partly filled
              // message to the cause.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              // Plain I/O errors are first turned into an InvalidProtocolBufferException that
              // carries the same message, so callers unwrap one exception type whichever way
              // reading failed.
              throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
            }
          }
        }
        // fall through
        case 6: { // get default instance
          return DEFAULT_INSTANCE;
        }
        case 7: { // get parser
          // Double-checked locking: PARSER is volatile, so a thread that sees it non-null also
          // sees a fully built parser, and the class lock lets only one thread create it under a
          // race.
          if (PARSER == null) {
            synchronized (Feature.class) {
              if (PARSER == null) {
                PARSER = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<Feature>(
                        DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }
    
    
    public static Feature getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }
    
    private static volatile Parser<Feature> PARSER;
    
    /**
     * Set once in the static block below, when the class is initialized, so it exists before
     * newBuilder, Builder or the parser case can refer to it.
     */
    private static final Feature DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new Feature();
      DEFAULT_INSTANCE.makeImmutable();
    }
  }
  
  /**
   * A typed geometry: a point, a label, an encoded polyline, an extent and an offset.
   */
  public  static final class Geometry2 extends
      ab<
        Geometry2, Geometry2.Builder> implements
      MessageLiteOrBuilder {
    private Geometry2() {}
    /**
     * Maps wire numbers 1 to 5 to geometry kinds. forNumber returns null for any other number, and
     * the parse case of the enclosing message depends on that null to divert unrecognized values.
     */
    public enum Type2
        implements Internal.EnumLite {
      MAP_POINT(1),
      POLYLINE(2),
      POLYGON(3),
      PIXEL_POINT(4),
      EFFICIENT_MAP_POINT(5),
      ;
    
      @Override
      public final int getNumber() {
        return value;
      }
    
      /**
       * Example: 3 gives POLYGON, 5 gives EFFICIENT_MAP_POINT, and 0 or 6 give null.
       */
      public static Type2 forNumber(int value) {
        switch (value) {
          case 1: return MAP_POINT;
          case 2: return POLYLINE;
          case 3: return POLYGON;
          case 4: return PIXEL_POINT;
          case 5: return EFFICIENT_MAP_POINT;
          default: return null;
        }
      }
    
      private static final Internal.EnumLiteMap<Type2>
          internalValueMap =
            new Type2ValueMap();
    
      private final int value;
    
      /**
       * Each constant stores its wire number, which getNumber returns and which the message stores
       * in type_.
       */
      private Type2(int value) {
        this.value = value;
      }
    }
    
    /**
     * Presence bits: 0x1 type, 0x2 point, 0x4 label, 0x8 encodedPolyline, 0x10 extent, 0x20
     * offset.
     */
    private int bitField0_;
    /**
     * Kept as the wire number, not as a Type2, and starts at 1 (MAP_POINT), so an unset type still
     * holds that number; only bit 0x1 tells set from unset.
     */
    private int type_ = 1;
    /**
     * Refuses null, then stores value.getNumber(), so type_ set through here is always one of 1 to
     * 5.
     */
    private void setType(Type2 value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000001;
      type_ = value.getNumber();
    }
    
    private Point2 point_;
    /**
     * Same null rule as the other message setters: the call throws before point_ or bit 0x2
     * changes.
     */
    private void setPoint(Point2 value) {
      if (value == null) {
        throw new NullPointerException();
      }
      point_ = value;
      bitField0_ |= 0x00000002;
    }
    
    /**
     * label_, encodedPolyline_, extent_ and offset_ have no setters here; in this class they are
     * filled only by the parse and visit cases of a.
     */
    private Label label_;
    private EncodedPolyline encodedPolyline_;
    private Extent extent_;
    private Offset offset_;
    
    // -1: not yet computed, 0: not initialized, 1: initialized
    private byte memoizedIsInitialized = -1;
    /**
     * Writes fields in order 1, 2, 3, 7, 13, 14. Label and encodedPolyline go out as groups (start
     * tag, body, end tag, no length), while point, extent and offset are length-prefixed messages.
     */
    @Override
    public final void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
      if (((bitField0_ & 0x00000001) 
          == 0x00000001)) {
        // type_ holds 1 to 5 when set, so writeInt32 here and computeEnumSize in getSerializedSize
        // both give a one-byte varint and the two agree.
        output.writeInt32(1, this.type_);
      }
      if (((bitField0_ & 0x00000002) 
          == 0x00000002)) {
        output.writeMessage(2, point_ == null ? Point2.getDefaultInstance() : point_);
      }
      if (((bitField0_ & 0x00000004) 
          == 0x00000004)) {
        // Group 3 brackets the label between start tag 27 ((3 << 3) | 3) and end tag 28.
        output.writeGroup(3, label_ == null ? Label.getDefaultInstance() : label_);
      }
      if (((bitField0_ & 0x00000008) 
          == 0x00000008)) {
        output.writeGroup(7, encodedPolyline_ == null ? EncodedPolyline.getDefaultInstance() : encodedPolyline_);
      }
      if (((bitField0_ & 0x00000010) 
          == 0x00000010)) {
        output.writeMessage(13, extent_ == null ? Extent.getDefaultInstance() : extent_);
      }
      if (((bitField0_ & 0x00000020) 
          == 0x00000020)) {
        output.writeMessage(14, offset_ == null ? Offset.getDefaultInstance() : offset_);
      }
      unknownFields.writeTo(output);
    }
    
    @Override
    public final int getSerializedSize() {
      int size = this.memoizedSerializedSize;
      if (size != -1) return size;
    
      size = 0;
      if (((bitField0_ & 0x00000001) 
          == 0x00000001)) {
        size += com.google.protobuf.CodedOutputStream
          .computeEnumSize(1, this.type_);
      }
      if (((bitField0_ & 0x00000002) 
          == 0x00000002)) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(2, point_ == null ? Point2.getDefaultInstance() : point_);
      }
      // Group sizes count both the start and the end tag. Example: a Label with only minZoom 5 has
      // a 2-byte body, so field 3 adds 1 + 2 + 1 = 4 bytes.
      if (((bitField0_ & 0x00000004) 
          == 0x00000004)) {
        size += com.google.protobuf.CodedOutputStream
          .computeGroupSize(3, label_ == null ? Label.getDefaultInstance() : label_);
      }
      if (((bitField0_ & 0x00000008) 
          == 0x00000008)) {
        size += com.google.protobuf.CodedOutputStream
          .computeGroupSize(7, encodedPolyline_ == null ? EncodedPolyline.getDefaultInstance() : encodedPolyline_);
      }
      if (((bitField0_ & 0x00000010) 
          == 0x00000010)) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(13, extent_ == null ? Extent.getDefaultInstance() : extent_);
      }
      if (((bitField0_ & 0x00000020) 
          == 0x00000020)) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(14, offset_ == null ? Offset.getDefaultInstance() : offset_);
      }
      size += unknownFields.getSerializedSize();
      this.memoizedSerializedSize = size;
      return size;
    }
    
    /**
     * Polyline given by x/y offsets, encoded x bytes, a precision and encoded y chunks.
     */
    public  static final class EncodedPolyline extends
        ab<
          EncodedPolyline, EncodedPolyline.Builder> implements
        MessageLiteOrBuilder {
      /**
       * encodedX_ starts as ByteString.EMPTY rather than null, and encodedY_ starts from D();
       * neither depends on parsing to be assigned.
       */
      private EncodedPolyline() {
        encodedX_ = com.google.protobuf.ByteString.EMPTY;
        encodedY_ = D();
      }
      /**
       * Presence bits: 0x1 xOffset, 0x2 yOffset, 0x4 encodedX, 0x8 precision. encodedY_ is
       * repeated and has no bit; the list size tells how many entries exist.
       */
      private int bitField0_;
      private int xOffset_;
      private int yOffset_;
      private com.google.protobuf.ByteString encodedX_;
      private int precision_;
      private am<com.google.protobuf.ByteString> encodedY_;
      /**
       * Writes fields 8 to 11 when present, then each encodedY_ entry as its own field-12 bytes
       * record in list order, so an empty list writes nothing for field 12.
       */
      @Override
      public final void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
        if (((bitField0_ & 0x00000001) 
            == 0x00000001)) {
          output.writeInt32(8, (this.xOffset_));
        }
        if (((bitField0_ & 0x00000002) 
            == 0x00000002)) {
          output.writeInt32(9, (this.yOffset_));
        }
        if (((bitField0_ & 0x00000004) 
            == 0x00000004)) {
          output.writeBytes(10, this.encodedX_);
        }
        if (((bitField0_ & 0x00000008) 
            == 0x00000008)) {
          output.writeInt32(11, (this.precision_));
        }
        for (int i = 0; i < encodedY_.size(); i++) {
          output.writeBytes(12, encodedY_.get(i));
        }
        unknownFields.writeTo(output);
      }
      
      @Override
      public final int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) return size;
      
        size = 0;
        if (((bitField0_ & 0x00000001) 
            == 0x00000001)) {
          size += com.google.protobuf.CodedOutputStream
            .computeInt32Size(8, this.xOffset_);
        }
        if (((bitField0_ & 0x00000002) 
            == 0x00000002)) {
          size += com.google.protobuf.CodedOutputStream
            .computeInt32Size(9, this.yOffset_);
        }
        if (((bitField0_ & 0x00000004) 
            == 0x00000004)) {
          size += com.google.protobuf.CodedOutputStream
            .computeBytesSize(10, this.encodedX_);
        }
        if (((bitField0_ & 0x00000008) 
            == 0x00000008)) {
          size += com.google.protobuf.CodedOutputStream
            .computeInt32Size(11, this.precision_);
        }
        {
          // Each encodedY_ entry costs its varint length prefix plus its bytes.
          int dataSize = 0;
          for (int i = 0; i <  encodedY_.size(); i++) {
            dataSize += com.google.protobuf.CodedOutputStream
              .computeBytesSizeNoTag(encodedY_.get(i));
          }
          size += dataSize;
          // Tag 98 fits in one byte, hence one byte per entry. Example: chunks of 3 and 200 bytes
          // give 4 + 202 = 206 data bytes plus 2 tag bytes, 208 in all.
          size += 1 * encodedY_.size();
        }
        size += unknownFields.getSerializedSize();
        this.memoizedSerializedSize = size;
        return size;
      }
      
      /**
       * Declares no setters, so in this class fields of this message are filled only by the parse
       * and visit cases of a.
       */
      public static final class Builder extends
          ab.a<
            EncodedPolyline, Builder> implements
          MessageLiteOrBuilder {
        private Builder() {
          super(DEFAULT_INSTANCE);
        }
      }
      @Override
      protected final Object a(
          ab.g method,
          Object arg0, Object arg1) {
        switch (method.ordinal()) {
          case 4: { // new mutable instance
            return new EncodedPolyline();
          }
          case 0: { // is initialized
            // Every field is optional or repeated, so this message always reports itself
            // initialized and keeps no memo.
            return DEFAULT_INSTANCE;
          }
          case 3: { // make immutable
            // The one case among these messages that acts in make-immutable: it calls b() on
            // encodedY_, the only list field.
            encodedY_.b();
            return null;
          }
          case 5: { // new builder
            return new Builder();
          }
          case 1: { // visit
            // The four scalars go through the presence-aware overload of the visitor; encodedY_
            // goes through the overload that takes two lists.
            ab.h visitor = (ab.h) arg0;
            EncodedPolyline other = (EncodedPolyline) arg1;
            xOffset_ = visitor.a((bitField0_ & 0x00000001) == 0x00000001,
                xOffset_, (other.bitField0_ & 0x00000001) == 0x00000001, other.xOffset_);
            yOffset_ = visitor.a((bitField0_ & 0x00000002) == 0x00000002,
                yOffset_, (other.bitField0_ & 0x00000002) == 0x00000002, other.yOffset_);
            encodedX_ = visitor.a((bitField0_ & 0x00000004) == 0x00000004,
                encodedX_, (other.bitField0_ & 0x00000004) == 0x00000004, other.encodedX_);
            precision_ = visitor.a((bitField0_ & 0x00000008) == 0x00000008,
                precision_, (other.bitField0_ & 0x00000008) == 0x00000008, other.precision_);
            encodedY_= visitor.a(encodedY_, other.encodedY_);
            if (visitor == ab.f.a) {
              bitField0_ |= other.bitField0_;
            }
            return this;
          }
          case 2: { // merge from stream
            // Tags 64, 72 and 88 are fields 8, 9 and 11 as varints ((n << 3) | 0), while 82 and 98
            // are fields 10 and 12, length-delimited ((n << 3) | 2).
            com.google.protobuf.CodedInputStream input = 
                (com.google.protobuf.CodedInputStream) arg0;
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
                  case 64: {
                    bitField0_ |= 0x00000001;
                    xOffset_ = input.readInt32();
                    break;
                  }
                  case 72: {
                    bitField0_ |= 0x00000002;
                    yOffset_ = input.readInt32();
                    break;
                  }
                  case 82: {
                    bitField0_ |= 0x00000004;
                    // A second field-10 record replaces the first instead of being appended.
                    encodedX_ = input.readBytes();
                    break;
                  }
                  case 88: {
                    bitField0_ |= 0x00000008;
                    precision_ = input.readInt32();
                    break;
                  }
                  case 98: {
                    // Replace an immutable list with a mutable copy of larger capacity.
                    if (!encodedY_.a()) {
                      int listSize = encodedY_.size();
                      // The argument is 10 for an empty list and twice the size otherwise.
                      // Example: with 4 entries it is 8.
                      encodedY_ = encodedY_.c(listSize == 0 ? 10 : listSize * 2);
                    }
                    // Each field-12 record appends one entry, so n records on the wire yield n
                    // entries in the order they arrived.
                    encodedY_.add(input.readBytes());
                    break;
                  }
                }
              } catch (InvalidProtocolBufferException e) {
                throw new RuntimeException(e.setUnfinishedMessage(this));
              } catch (IOException e) {
                throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
              }
            }
          }
          // fall through
          case 6: { // get default instance
            return DEFAULT_INSTANCE;
          }
          case 7: { // get parser
            if (PARSER == null) {
              synchronized (EncodedPolyline.class) {
                if (PARSER == null) {
                  PARSER = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<EncodedPolyline>(
                          DEFAULT_INSTANCE);
                }
              }
            }
            return PARSER;
          }
        }
        throw new UnsupportedOperationException();
      }
      
      
      public static EncodedPolyline getDefaultInstance() {
        return DEFAULT_INSTANCE;
      }
      
      private static volatile Parser<EncodedPolyline> PARSER;
      
      private static final EncodedPolyline DEFAULT_INSTANCE;
      static {
        DEFAULT_INSTANCE = new EncodedPolyline();
        DEFAULT_INSTANCE.makeImmutable();
      }
    }
    /**
     * Label with a zoom range and text bytes.
     */
    public  static final class Label extends
        ab<
          Label, Label.Builder> implements
        MessageLiteOrBuilder {
      /**
       * text_ starts as ByteString.EMPTY, so it is never null even when field 6 is absent.
       */
      private Label() {
        text_ = com.google.protobuf.ByteString.EMPTY;
      }
      /**
       * Presence bits: 0x1 minZoom, 0x2 maxZoom, 0x4 text.
       */
      private int bitField0_;
      private int minZoom_;
      private int maxZoom_;
      private com.google.protobuf.ByteString text_;
      /**
       * Uses field numbers 4 to 6. Inside Geometry2 a Label is written as group 3, so these fields
       * are framed by group tags written there rather than by a length.
       */
      @Override
      public final void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
        if (((bitField0_ & 0x00000001) 
            == 0x00000001)) {
          output.writeInt32(4, (this.minZoom_));
        }
        if (((bitField0_ & 0x00000002) 
            == 0x00000002)) {
          output.writeInt32(5, (this.maxZoom_));
        }
        if (((bitField0_ & 0x00000004) 
            == 0x00000004)) {
          output.writeBytes(6, this.text_);
        }
        unknownFields.writeTo(output);
      }
      
      @Override
      public final int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) return size;
      
        size = 0;
        if (((bitField0_ & 0x00000001) 
            == 0x00000001)) {
          size += com.google.protobuf.CodedOutputStream
            .computeInt32Size(4, this.minZoom_);
        }
        if (((bitField0_ & 0x00000002) 
            == 0x00000002)) {
          size += com.google.protobuf.CodedOutputStream
            .computeInt32Size(5, this.maxZoom_);
        }
        if (((bitField0_ & 0x00000004) 
            == 0x00000004)) {
          size += com.google.protobuf.CodedOutputStream
            .computeBytesSize(6, this.text_);
        }
        size += unknownFields.getSerializedSize();
        this.memoizedSerializedSize = size;
        return size;
      }
      
      public static final class Builder extends
          ab.a<
            Label, Builder> implements
          MessageLiteOrBuilder {
        private Builder() {
          super(DEFAULT_INSTANCE);
        }
      }
      @Override
      protected final Object a(
          ab.g method,
          Object arg0, Object arg1) {
        switch (method.ordinal()) {
          case 4: { // new mutable instance
            return new Label();
          }
          case 0: { // is initialized
            // All three fields are optional, so a Label always reports itself initialized and
            // needs no memo.
            return DEFAULT_INSTANCE;
          }
          case 3: { // make immutable
            return null;
          }
          case 5: { // new builder
            return new Builder();
          }
          case 1: { // visit
            // Same per-field merge as the other messages, with presence bits OR-ed in only for
            // ab.f.a.
            ab.h visitor = (ab.h) arg0;
            Label other = (Label) arg1;
            minZoom_ = visitor.a((bitField0_ & 0x00000001) == 0x00000001,
                minZoom_, (other.bitField0_ & 0x00000001) == 0x00000001, other.minZoom_);
            maxZoom_ = visitor.a((bitField0_ & 0x00000002) == 0x00000002,
                maxZoom_, (other.bitField0_ & 0x00000002) == 0x00000002, other.maxZoom_);
            text_ = visitor.a((bitField0_ & 0x00000004) == 0x00000004,
                text_, (other.bitField0_ & 0x00000004) == 0x00000004, other.text_);
            if (visitor == ab.f.a) {
              bitField0_ |= other.bitField0_;
            }
            return this;
          }
          case 2: { // merge from stream
            // Tags 32 and 40 are fields 4 and 5 as varints; 50 is field 6, length-delimited ((6 <<
            // 3) | 2).
            com.google.protobuf.CodedInputStream input = 
                (com.google.protobuf.CodedInputStream) arg0;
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
                  case 32: {
                    bitField0_ |= 0x00000001;
                    minZoom_ = input.readInt32();
                    break;
                  }
                  case 40: {
                    bitField0_ |= 0x00000002;
                    maxZoom_ = input.readInt32();
                    break;
                  }
                  case 50: {
                    bitField0_ |= 0x00000004;
                    // A repeated field 6 keeps only the last text read.
                    text_ = input.readBytes();
                    break;
                  }
                }
              } catch (InvalidProtocolBufferException e) {
                throw new RuntimeException(e.setUnfinishedMessage(this));
              } catch (IOException e) {
                throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
              }
            }
          }
          // fall through
          case 6: { // get default instance
            return DEFAULT_INSTANCE;
          }
          case 7: { // get parser
            if (PARSER == null) {
              synchronized (Label.class) {
                if (PARSER == null) {
                  PARSER = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<Label>(
                          DEFAULT_INSTANCE);
                }
              }
            }
            return PARSER;
          }
        }
        throw new UnsupportedOperationException();
      }
      
      
      public static Label getDefaultInstance() {
        return DEFAULT_INSTANCE;
      }
      
      private static volatile Parser<Label> PARSER;
      
      private static final Label DEFAULT_INSTANCE;
      static {
        DEFAULT_INSTANCE = new Label();
        DEFAULT_INSTANCE.makeImmutable();
      }
    }
    private static final Geometry2 DEFAULT_INSTANCE;
    static {
      // Initialized after the nested types' own static blocks can run, and used by newBuilder,
      // Builder and the parser case.
      DEFAULT_INSTANCE = new Geometry2();
      DEFAULT_INSTANCE.makeImmutable();
    }
    /**
     * Starts from DEFAULT_INSTANCE, whose bits are all clear and whose type_ holds 1.
     */
    public static Geometry2.Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    @Override
    protected final Object a(
        ab.g method,
        Object arg0, Object arg1) {
      switch (method.ordinal()) {
        case 4: { // new mutable instance
          return new Geometry2();
        }
        case 0: { // is initialized
          // Only type is required. Point, extent and offset are checked only when their bits are
          // set, and label and encodedPolyline are not checked because their own checks always
          // pass.
          byte isInitialized = memoizedIsInitialized;
          if (isInitialized == 1) return DEFAULT_INSTANCE;
          if (isInitialized == 0) return null;
    
          boolean shouldMemoize = ((Boolean) arg0).booleanValue();
          // Example: a Geometry2 parsed with type number 9 has bit 0x1 clear, so it fails here
          // even though the 9 is kept in unknown fields.
          if (!((bitField0_ & 0x00000001) 
              == 0x00000001)) {
            if (shouldMemoize) {
              memoizedIsInitialized = 0;
            }
            return null;
          }
          if (((bitField0_ & 0x00000002) 
              == 0x00000002)) {
            // A present point with only x set fails here, because Point2 needs both x and y.
            if (!(point_ == null ? Point2.getDefaultInstance() : point_).isInitialized()) {
              if (shouldMemoize) {
                memoizedIsInitialized = 0;
              }
              return null;
            }
          }
          if (((bitField0_ & 0x00000010) 
              == 0x00000010)) {
            // A present extent must carry width, height and depth; bitField0_ of 0x3 in the extent
            // fails.
            if (!(extent_ == null ? Extent.getDefaultInstance() : extent_).isInitialized()) {
              if (shouldMemoize) {
                memoizedIsInitialized = 0;
              }
              return null;
            }
          }
          if (((bitField0_ & 0x00000020) 
              == 0x00000020)) {
            // A present offset must carry both dx and dy.
            if (!(offset_ == null ? Offset.getDefaultInstance() : offset_).isInitialized()) {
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
          return null;
        }
        case 5: { // new builder
          return new Builder();
        }
        case 1: { // visit
          ab.h visitor = (ab.h) arg0;
          Geometry2 other = (Geometry2) arg1;
          // type_ is merged as a scalar with presence flags; the five message fields are passed as
          // objects, so the visitor decides how sub-messages combine.
          type_ = visitor.a((bitField0_ & 0x00000001) == 0x00000001,
              type_, (other.bitField0_ & 0x00000001) == 0x00000001, other.type_);
          point_ = visitor.a(point_, other.point_);
          label_ = visitor.a(label_, other.label_);
          encodedPolyline_ = visitor.a(encodedPolyline_, other.encodedPolyline_);
          extent_ = visitor.a(extent_, other.extent_);
          offset_ = visitor.a(offset_, other.offset_);
          if (visitor == ab.f.a) {
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        case 2: { // merge from stream
          // Tags: 8 is type, 18 is point, 27 starts label group 3, 59 starts polyline group 7 ((7
          // << 3) | 3), 106 is extent ((13 << 3) | 2) and 114 is offset ((14 << 3) | 2).
          com.google.protobuf.CodedInputStream input = 
              (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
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
                case 8: {
                  int rawValue = input.readEnum();
                  Type2 value = Type2.forNumber(rawValue);
                  // When forNumber gives null, bit 0x1 and type_ are left untouched, so an earlier
                  // valid type on the wire survives a later unrecognized one.
                  if (value == null) {
                    // Unrecognized type values are kept as an unknown varint field.
                    super.mergeVarintField(1, rawValue);
                  } else {
                    bitField0_ |= 0x00000001;
                    // rawValue has already been confirmed to name a Type2 constant here.
                    type_ = rawValue;
                  }
                  break;
                }
                case 18: {
                  // Like every message field here, an already present point has the new one merged
                  // onto it rather than being replaced.
                  Point2.Builder subBuilder = null;
                  if (((bitField0_ & 0x00000002) 
                      == 0x00000002)) {
                    subBuilder = point_.toBuilder();
                  }
                  point_ = input.readMessage(Point2.getDefaultInstance().getParserForType(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(point_);
                    point_ = (Point2) subBuilder.buildPartial();
                  }
                  bitField0_ |= 0x00000002;
                  break;
                }
                case 27: {
                  Label.Builder subBuilder = null;
                  if (((bitField0_ & 0x00000004) 
                      == 0x00000004)) {
                    subBuilder = label_.toBuilder();
                  }
                  // readGroup gets field number 3 so the reader can confirm that end tag 28 closes
                  // the group.
                  label_ = input.readGroup(3, Label.getDefaultInstance().getParserForType(),
                      extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(label_);
                    label_ = (Label) subBuilder.buildPartial();
                  }
                  bitField0_ |= 0x00000004;
                  break;
                }
                case 59: {
                  EncodedPolyline.Builder subBuilder = null;
                  if (((bitField0_ & 0x00000008) 
                      == 0x00000008)) {
                    subBuilder = encodedPolyline_.toBuilder();
                  }
                  // Field number 7 pairs with end tag 60 ((7 << 3) | 4) to close the polyline
                  // group.
                  encodedPolyline_ = input.readGroup(7, EncodedPolyline.getDefaultInstance().getParserForType(),
                      extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(encodedPolyline_);
                    encodedPolyline_ = (EncodedPolyline) subBuilder.buildPartial();
                  }
                  bitField0_ |= 0x00000008;
                  break;
                }
                case 106: {
                  Extent.Builder subBuilder = null;
                  if (((bitField0_ & 0x00000010) 
                      == 0x00000010)) {
                    subBuilder = extent_.toBuilder();
                  }
                  // A second field-13 record merges into the extent already read, so its three
                  // numbers can arrive across separate records.
                  extent_ = input.readMessage(Extent.getDefaultInstance().getParserForType(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(extent_);
                    extent_ = (Extent) subBuilder.buildPartial();
                  }
                  bitField0_ |= 0x00000010;
                  break;
                }
                case 114: {
                  Offset.Builder subBuilder = null;
                  if (((bitField0_ & 0x00000020) 
                      == 0x00000020)) {
                    subBuilder = offset_.toBuilder();
                  }
                  // Offsets also merge: dx from one field-14 record and dy from another end up
                  // together.
                  offset_ = input.readMessage(Offset.getDefaultInstance().getParserForType(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(offset_);
                    offset_ = (Offset) subBuilder.buildPartial();
                  }
                  bitField0_ |= 0x00000020;
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
            }
          }
        }
        // fall through
        case 6: { // get default instance
          return DEFAULT_INSTANCE;
        }
        case 7: { // get parser
          // Same lazy, double-checked creation as the other parsers, locked on Geometry2.class.
          if (PARSER == null) {
            synchronized (Geometry2.class) {
              if (PARSER == null) {
                PARSER = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<Geometry2>(
                        DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }
    
    
    public static Geometry2 getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }
    
    private static volatile Parser<Geometry2> PARSER;
    
    /**
     * Offers setters for type and point only; label, polyline, extent and offset cannot be set
     * through it.
     */
    public static final class Builder extends
        ab.a<
          Geometry2, Builder> implements
        MessageLiteOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }
      /**
       * A null type ends in the NullPointerException thrown by Geometry2.setType.
       */
      public Builder setType(Type2 value) {
        copyOnWrite();
        ((Geometry2) a_5).setType(value);
        return this;
      }
      public Builder setPoint(Point2 value) {
        copyOnWrite();
        ((Geometry2) a_5).setPoint(value);
        return this;
      }
    }
  }

  /**
   * Width, height and depth, all required.
   */
  public  static final class Extent extends
      ab<
        Extent, Extent.Builder> implements
      MessageLiteOrBuilder {
    private Extent() {}
    /**
     * Presence bits: 0x1 width, 0x2 height, 0x4 depth.
     */
    private int bitField0_;
    private int width_;
    private int height_;
    private int depth_;
    // -1: not yet computed, 0: not initialized, 1: initialized
    private byte memoizedIsInitialized = -1;
    /**
     * Writes fields 1 to 3 as int32 varints. A negative value takes ten varint bytes, so width -1
     * costs 11 bytes with its tag.
     */
    @Override
    public final void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
      if (((bitField0_ & 0x00000001) 
          == 0x00000001)) {
        output.writeInt32(1, (this.width_));
      }
      if (((bitField0_ & 0x00000002) 
          == 0x00000002)) {
        output.writeInt32(2, (this.height_));
      }
      if (((bitField0_ & 0x00000004) 
          == 0x00000004)) {
        output.writeInt32(3, (this.depth_));
      }
      unknownFields.writeTo(output);
    }
    
    @Override
    public final int getSerializedSize() {
      // Uses the same -1 cache convention as the other messages. Example: width 1, height 2 and
      // depth 3 cost 2 bytes each, 6 in all.
      int size = this.memoizedSerializedSize;
      if (size != -1) return size;
    
      size = 0;
      if (((bitField0_ & 0x00000001) 
          == 0x00000001)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(1, this.width_);
      }
      if (((bitField0_ & 0x00000002) 
          == 0x00000002)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(2, this.height_);
      }
      if (((bitField0_ & 0x00000004) 
          == 0x00000004)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(3, this.depth_);
      }
      size += unknownFields.getSerializedSize();
      this.memoizedSerializedSize = size;
      return size;
    }
    
    /**
     * Has no setters, so in this class Extent values come only from parsing or from the visit
     * merge.
     */
    public static final class Builder extends
        ab.a<
          Extent, Builder> implements
        MessageLiteOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }
    }
    @Override
    protected final Object a(
        ab.g method,
        Object arg0, Object arg1) {
      switch (method.ordinal()) {
        case 4: { // new mutable instance
          return new Extent();
        }
        case 0: { // is initialized
          byte isInitialized = memoizedIsInitialized;
          if (isInitialized == 1) return DEFAULT_INSTANCE;
          if (isInitialized == 0) return null;
    
          boolean shouldMemoize = ((Boolean) arg0).booleanValue();
          // The check passes only when bitField0_ holds all of 0x7. Example: 0x3 passes width and
          // height and fails at depth.
          if (!((bitField0_ & 0x00000001) 
              == 0x00000001)) {
            if (shouldMemoize) {
              memoizedIsInitialized = 0;
            }
            return null;
          }
          if (!((bitField0_ & 0x00000002) 
              == 0x00000002)) {
            if (shouldMemoize) {
              memoizedIsInitialized = 0;
            }
            return null;
          }
          if (!((bitField0_ & 0x00000004) 
              == 0x00000004)) {
            if (shouldMemoize) {
              memoizedIsInitialized = 0;
            }
            return null;
          }
          if (shouldMemoize) {
            memoizedIsInitialized = 1;
          }
          return DEFAULT_INSTANCE;
        }
        case 3: { // make immutable
          return null;
        }
        case 5: { // new builder
          return new Builder();
        }
        case 1: { // visit
          ab.h visitor = (ab.h) arg0;
          Extent other = (Extent) arg1;
          // Each of the three numbers is merged on its own, so a side that lacks depth can still
          // contribute width and height.
          width_ = visitor.a((bitField0_ & 0x00000001) == 0x00000001,
              width_, (other.bitField0_ & 0x00000001) == 0x00000001, other.width_);
          height_ = visitor.a((bitField0_ & 0x00000002) == 0x00000002,
              height_, (other.bitField0_ & 0x00000002) == 0x00000002, other.height_);
          depth_ = visitor.a((bitField0_ & 0x00000004) == 0x00000004,
              depth_, (other.bitField0_ & 0x00000004) == 0x00000004, other.depth_);
          if (visitor == ab.f.a) {
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        case 2: { // merge from stream
          // Tags 8, 16 and 24 are fields 1, 2 and 3 as varints.
          com.google.protobuf.CodedInputStream input = 
              (com.google.protobuf.CodedInputStream) arg0;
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
                case 8: {
                  bitField0_ |= 0x00000001;
                  width_ = input.readInt32();
                  break;
                }
                case 16: {
                  bitField0_ |= 0x00000002;
                  height_ = input.readInt32();
                  break;
                }
                case 24: {
                  bitField0_ |= 0x00000004;
                  depth_ = input.readInt32();
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
            }
          }
        }
        // fall through
        case 6: { // get default instance
          return DEFAULT_INSTANCE;
        }
        case 7: { // get parser
          if (PARSER == null) {
            synchronized (Extent.class) {
              if (PARSER == null) {
                PARSER = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<Extent>(
                        DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }
    
    
    public static Extent getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }
    
    private static volatile Parser<Extent> PARSER;
    
    private static final Extent DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new Extent();
      DEFAULT_INSTANCE.makeImmutable();
    }
  }
  
  /**
   * Horizontal and vertical offset, both required.
   */
  public  static final class Offset extends
      ab<
        Offset, Offset.Builder> implements
      MessageLiteOrBuilder {
    private Offset() {}
    /**
     * Presence bits: 0x1 dx, 0x2 dy.
     */
    private int bitField0_;
    private int dx_;
    private int dy_;
    // -1: not yet computed, 0: not initialized, 1: initialized
    private byte memoizedIsInitialized = -1;
    /**
     * writeSInt32 zigzag-maps each value so small magnitudes of either sign stay short: -1 becomes
     * 1 and 1 becomes 2, one byte each, where writeInt32(-1) would take ten.
     */
    @Override
    public final void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
      if (((bitField0_ & 0x00000001) 
          == 0x00000001)) {
        output.writeSInt32(1, (this.dx_));
      }
      if (((bitField0_ & 0x00000002) 
          == 0x00000002)) {
        output.writeSInt32(2, (this.dy_));
      }
      unknownFields.writeTo(output);
    }
    
    @Override
    public final int getSerializedSize() {
      int size = this.memoizedSerializedSize;
      if (size != -1) return size;
    
      size = 0;
      if (((bitField0_ & 0x00000001) 
          == 0x00000001)) {
        // computeSInt32Size must match writeSInt32 in writeTo. Example: dx = -64 zigzags to 127
        // and fits one byte, while dx = 64 zigzags to 128 and needs two.
        size += com.google.protobuf.CodedOutputStream
          .computeSInt32Size(1, this.dx_);
      }
      if (((bitField0_ & 0x00000002) 
          == 0x00000002)) {
        size += com.google.protobuf.CodedOutputStream
          .computeSInt32Size(2, this.dy_);
      }
      size += unknownFields.getSerializedSize();
      this.memoizedSerializedSize = size;
      return size;
    }
    
    public static final class Builder extends
        ab.a<
          Offset, Builder> implements
        MessageLiteOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }
    }
    @Override
    protected final Object a(
        ab.g method,
        Object arg0, Object arg1) {
      switch (method.ordinal()) {
        case 4: { // new mutable instance
          return new Offset();
        }
        case 0: { // is initialized
          // Both dx and dy are required; bitField0_ must hold 0x3.
          byte isInitialized = memoizedIsInitialized;
          if (isInitialized == 1) return DEFAULT_INSTANCE;
          if (isInitialized == 0) return null;
    
          boolean shouldMemoize = ((Boolean) arg0).booleanValue();
          if (!((bitField0_ & 0x00000001) 
              == 0x00000001)) {
            if (shouldMemoize) {
              memoizedIsInitialized = 0;
            }
            return null;
          }
          if (!((bitField0_ & 0x00000002) 
              == 0x00000002)) {
            if (shouldMemoize) {
              memoizedIsInitialized = 0;
            }
            return null;
          }
          if (shouldMemoize) {
            memoizedIsInitialized = 1;
          }
          return DEFAULT_INSTANCE;
        }
        case 3: { // make immutable
          return null;
        }
        case 5: { // new builder
          return new Builder();
        }
        case 1: { // visit
          ab.h visitor = (ab.h) arg0;
          Offset other = (Offset) arg1;
          // dx and dy merge independently through the presence-aware visitor call.
          dx_ = visitor.a((bitField0_ & 0x00000001) == 0x00000001,
              dx_, (other.bitField0_ & 0x00000001) == 0x00000001, other.dx_);
          dy_ = visitor.a((bitField0_ & 0x00000002) == 0x00000002,
              dy_, (other.bitField0_ & 0x00000002) == 0x00000002, other.dy_);
          if (visitor == ab.f.a) {
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        case 2: { // merge from stream
          // Tags 8 and 16 are fields 1 and 2 as varints, read with zigzag decoding to pair with
          // writeSInt32.
          com.google.protobuf.CodedInputStream input = 
              (com.google.protobuf.CodedInputStream) arg0;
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
                case 8: {
                  bitField0_ |= 0x00000001;
                  // readSInt32 undoes the zigzag mapping; the raw varint 1 comes back as -1.
                  dx_ = input.readSInt32();
                  break;
                }
                case 16: {
                  bitField0_ |= 0x00000002;
                  dy_ = input.readSInt32();
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
            }
          }
        }
        // fall through
        case 6: { // get default instance
          return DEFAULT_INSTANCE;
        }
        case 7: { // get parser
          if (PARSER == null) {
            synchronized (Offset.class) {
              if (PARSER == null) {
                PARSER = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<Offset>(
                        DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }
    
    
    public static Offset getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }
    
    private static volatile Parser<Offset> PARSER;
    
    private static final Offset DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new Offset();
      DEFAULT_INSTANCE.makeImmutable();
    }
  }

  /**
   * A point given by required x and y coordinates.
   */
  public  static final class Point2 extends
      ab<
        Point2, Point2.Builder> implements
      MessageLiteOrBuilder {
    /**
     * Private like the other message constructors; instances come from newBuilder, the parser or
     * the new-instance case of a.
     */
    private Point2() {}
    /**
     * Presence bits: 0x1 x, 0x2 y.
     */
    private int bitField0_;
    private int x_;
    /**
     * Returns 0 when x was never set; only bit 0x1 tells an explicit 0 from an absent x.
     */
    public int getX() {
      return x_;
    }
    private void setX(int value) {
      bitField0_ |= 0x00000001;
      x_ = value;
    }
    private int y_;
    /**
     * Same rule as getX: 0 when unset, and bit 0x2 records presence.
     */
    public int getY() {
      return y_;
    }
    private void setY(int value) {
      bitField0_ |= 0x00000002;
      y_ = value;
    }
    // -1: not yet computed, 0: not initialized, 1: initialized
    private byte memoizedIsInitialized = -1;
    /**
     * Writes x and y as int32 varints, fields 1 and 2, each only if its bit is set.
     */
    @Override
    public final void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
      if (((bitField0_ & 0x00000001) 
          == 0x00000001)) {
        output.writeInt32(1, (this.x_));
      }
      if (((bitField0_ & 0x00000002) 
          == 0x00000002)) {
        output.writeInt32(2, (this.y_));
      }
      unknownFields.writeTo(output);
    }
    
    @Override
    public final int getSerializedSize() {
      int size = this.memoizedSerializedSize;
      if (size != -1) return size;
    
      // Example: x = 150 costs 1 tag byte plus a 2-byte varint, and y = -3 costs 1 plus 10, so the
      // total is 14 bytes.
      size = 0;
      if (((bitField0_ & 0x00000001) 
          == 0x00000001)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(1, this.x_);
      }
      if (((bitField0_ & 0x00000002) 
          == 0x00000002)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(2, this.y_);
      }
      size += unknownFields.getSerializedSize();
      this.memoizedSerializedSize = size;
      return size;
    }
    
    /**
     * Starts from DEFAULT_INSTANCE with both bits clear, so the result is uninitialized until both
     * setX and setY are called.
     */
    public static Point2.Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Setters return this, so Point2.newBuilder().setX(1).setY(2) chains. A point built with only
     * one of them fails the required check in a.
     */
    public static final class Builder extends
        ab.a<
          Point2, Builder> implements
        MessageLiteOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }
      public Builder setX(int value) {
        copyOnWrite();
        ((Point2) a_5).setX(value);
        return this;
      }
      public Builder setY(int value) {
        copyOnWrite();
        ((Point2) a_5).setY(value);
        return this;
      }
    }
    @Override
    protected final Object a(
        ab.g method,
        Object arg0, Object arg1) {
      switch (method.ordinal()) {
        case 4: { // new mutable instance
          return new Point2();
        }
        case 0: { // is initialized
          // A memo of 1 or 0 answers at once; otherwise x and then y are tested, and the first
          // missing one returns null.
          byte isInitialized = memoizedIsInitialized;
          if (isInitialized == 1) return DEFAULT_INSTANCE;
          if (isInitialized == 0) return null;
    
          boolean shouldMemoize = ((Boolean) arg0).booleanValue();
          if (!((bitField0_ & 0x00000001) 
              == 0x00000001)) {
            if (shouldMemoize) {
              memoizedIsInitialized = 0;
            }
            return null;
          }
          if (!((bitField0_ & 0x00000002) 
              == 0x00000002)) {
            if (shouldMemoize) {
              memoizedIsInitialized = 0;
            }
            return null;
          }
          if (shouldMemoize) {
            memoizedIsInitialized = 1;
          }
          return DEFAULT_INSTANCE;
        }
        case 3: { // make immutable
          return null;
        }
        case 5: { // new builder
          return new Builder();
        }
        case 1: { // visit
          ab.h visitor = (ab.h) arg0;
          Point2 other = (Point2) arg1;
          // x and y merge independently, so one side's x can join the other side's y.
          x_ = visitor.a((bitField0_ & 0x00000001) == 0x00000001,
              x_, (other.bitField0_ & 0x00000001) == 0x00000001, other.x_);
          y_ = visitor.a((bitField0_ & 0x00000002) == 0x00000002,
              y_, (other.bitField0_ & 0x00000002) == 0x00000002, other.y_);
          if (visitor == ab.f.a) {
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        case 2: { // merge from stream
          // Tags 8 and 16 are fields 1 and 2 as varints; anything else goes to parseUnknownField.
          com.google.protobuf.CodedInputStream input = 
              (com.google.protobuf.CodedInputStream) arg0;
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
                case 8: {
                  bitField0_ |= 0x00000001;
                  x_ = input.readInt32();
                  break;
                }
                case 16: {
                  bitField0_ |= 0x00000002;
                  y_ = input.readInt32();
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
            }
          }
        }
        // fall through
        case 6: { // get default instance
          return DEFAULT_INSTANCE;
        }
        case 7: { // get parser
          // Lazy, double-checked creation locked on Point2.class, so every caller shares one
          // parser.
          if (PARSER == null) {
            synchronized (Point2.class) {
              if (PARSER == null) {
                PARSER = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<Point2>(
                        DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }
    
    
    public static Point2 getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }
    
    private static volatile Parser<Point2> PARSER;
    
    /**
     * Set in the static block below at class initialization. Feature and Geometry2 also use it as
     * the fallback when their point field is null.
     */
    private static final Point2 DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new Point2();
      DEFAULT_INSTANCE.makeImmutable();
    }
  }
}
