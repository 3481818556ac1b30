/*
 * Defines protocol-buffer lite messages and hand-codes their wire format: Route2 with nested Span
 * and Label messages, and Directions, which holds repeated Route2 steps alongside three LayerStyle
 * lists. Each message routes parsing, merging, initialization checks and parser creation through
 * one dispatch method, a, switched on its ab.g argument. writeTo and getSerializedSize emit and
 * measure the same fields in the same ascending field-number order. A presence bitmask,
 * bitField0_, decides which optional values are written, merged and required. Spans are nested in
 * Route2 as group field 3, so their own fields 4, 5, 6 and 11 are read between the group's start
 * and end tags.
 */
package com.google.android.m4b.maps.route;

import com.google.protobuf.CodedOutputStream;

/**
 * Has no members of its own; it only scopes the nested message classes Route2 and Directions.
 */
public final class RouteProto {

  /**
   * Route2 requires start_ (field 1) and name_ (field 2). end_ and options_ are optional messages,
   * and spans_, labels_ and codes_ are repeated fields.
   */
  public static final class Route2 extends com.google.protobuf.ab<Route2, Route2.Builder> implements com.google.protobuf.MessageLiteOrBuilder {
    private static final Route2 DEFAULT_INSTANCE;
    private static volatile com.google.protobuf.Parser<Route2> PARSER;
    /**
     * Presence bits: 0x1 start_, 0x2 end_, 0x4 name_, 0x8 options_, 0x10 visible_, 0x20 scale_,
     * 0x40 hidden_. Repeated fields have no bit; their size alone decides what is written.
     */
    private int bitField0_;
    /**
     * May be null even when its bit is set. Every reader substitutes
     * LayerStyle.getDefaultInstance() for null rather than dereferencing it, except the merge
     * path, which calls start_.z() only after checking bit 0x1.
     */
    private com.google.android.m4b.maps.route.LayerStyle start_;
    private com.google.android.m4b.maps.route.LayerStyle end_;
    private java.lang.String name_;
    private com.google.protobuf.am<com.google.android.m4b.maps.route.RouteProto.Route2.Span> spans_;
    private com.google.protobuf.am<com.google.android.m4b.maps.route.RouteProto.Route2.Label> labels_;
    /**
     * Repeated int32 field 7. The parser accepts both one-value-per-tag and packed encodings, but
     * writeTo always emits one tag per value.
     */
    private com.google.protobuf.aj codes_;
    private com.google.android.m4b.maps.geocode.GeocodeProto.FeatureMatch options_;
    private boolean visible_;
    private float scale_;
    private boolean hidden_;
    /**
     * Three-state cache for the IS_INITIALIZED case: -1 not yet computed, 0 known incomplete, 1
     * known complete.
     */
    private byte memoizedIsInitialized;
    /**
     * Assigns every list field up front, because the serialization loops call size() on them with
     * no null check.
     */
    private Route2() {
      memoizedIsInitialized = -1;
      name_ = "";
      spans_ = D();
      labels_ = D();
      codes_ = A();
    }

    @Override
    protected final java.lang.Object a(com.google.protobuf.ab.g method, java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new Route2();
        }
        case IS_INITIALIZED: {
          // A cached answer short-circuits the whole check. A non-null result (DEFAULT_INSTANCE)
          // means initialized, and null means not.
          byte isInitialized = memoizedIsInitialized;
          if (isInitialized == 1) return DEFAULT_INSTANCE;
          if (isInitialized == 0) return null;

          // When arg0 is false the outcome is computed but not cached, so a later call repeats the
          // full check.
          boolean shouldMemoize = ((java.lang.Boolean) arg0).booleanValue();
          // Fails if start_ or name_ was never set, if start_ fails its y() check, or if end_ is
          // present and fails y(). An absent end_ is never checked. For example, bitField0_ = 0x5
          // passes the presence test, while 0x1 fails because name_ is missing.
          if (!((bitField0_ & 0x00000001) == 0x00000001)
              || !((bitField0_ & 0x00000004) == 0x00000004)
              || !(start_ == null ? com.google.android.m4b.maps.route.LayerStyle.getDefaultInstance() : start_).y()
              || ((bitField0_ & 0x00000002) == 0x00000002
                  && !(end_ == null ? com.google.android.m4b.maps.route.LayerStyle.getDefaultInstance() : end_).y())) {
            if (shouldMemoize) memoizedIsInitialized = 0;
            return null;
          }
          // Each nested Span and Label must pass its own check. Each of those requires its start_
          // and end_ bits, so one incomplete span makes the whole route incomplete.
          for (int i = 0; i < spans_.size(); i++) {
            if (!spans_.get(i).isInitialized()) {
              if (shouldMemoize) memoizedIsInitialized = 0;
              return null;
            }
          }
          for (int i = 0; i < labels_.size(); i++) {
            if (!labels_.get(i).isInitialized()) {
              if (shouldMemoize) memoizedIsInitialized = 0;
              return null;
            }
          }
          // options_ is checked only when bit 0x8 is set, just like end_ above.
          if ((bitField0_ & 0x00000008) == 0x00000008
              && !(options_ == null ? com.google.android.m4b.maps.geocode.GeocodeProto.FeatureMatch.getDefaultInstance() : options_).isInitialized()) {
            if (shouldMemoize) memoizedIsInitialized = 0;
            return null;
          }
          // Only reached after every check above has passed, so caching 1 here is never premature.
          if (shouldMemoize) memoizedIsInitialized = 1;
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // Calls b() on each list field. The scalar and message fields get no step here.
          spans_.b();
          labels_.b();
          codes_.b();
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          com.google.protobuf.ab.h visitor = (com.google.protobuf.ab.h) arg0;
          Route2 other = (Route2) arg1;
          // Message fields go to the visitor without presence flags, unlike the scalars below,
          // which pass both messages' bits.
          start_ = visitor.a(start_, other.start_);
          end_ = visitor.a(end_, other.end_);
          // The four-argument form gives the visitor each side's presence bit for name_ along with
          // its value, so it can choose between them.
          name_ = visitor.a(
              ((bitField0_ & 0x00000004) == 0x00000004),
              name_,
              ((other.bitField0_ & 0x00000004) == 0x00000004),
              other.name_);
          spans_ = visitor.a(spans_, other.spans_);
          labels_ = visitor.a(labels_, other.labels_);
          codes_ = visitor.a(codes_, other.codes_);
          options_ = visitor.a(options_, other.options_);
          visible_ = visitor.a(
              ((bitField0_ & 0x00000010) == 0x00000010),
              visible_,
              ((other.bitField0_ & 0x00000010) == 0x00000010),
              other.visible_);
          scale_ = visitor.a(
              ((bitField0_ & 0x00000020) == 0x00000020),
              scale_,
              ((other.bitField0_ & 0x00000020) == 0x00000020),
              other.scale_);
          hidden_ = visitor.a(
              ((bitField0_ & 0x00000040) == 0x00000040),
              hidden_,
              ((other.bitField0_ & 0x00000040) == 0x00000040),
              other.hidden_);
          // The other message's presence bits are ORed in only when the visitor is ab.f.a, e.g.
          // 0x5 | 0x12 = 0x17. With any other visitor, bitField0_ stays as it was.
          if (visitor == com.google.protobuf.ab.f.a) {
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry = (com.google.protobuf.ExtensionRegistryLite) arg1;
          try {
            boolean done = false;
            while (!done) {
              // Each tag is (field number << 3) | wire type. For example, 10 = field 1
              // length-delimited, 27 = field 3 start-group, and 85 = field 10 fixed32.
              int tag = input.readTag();
              switch (tag) {
                // Tag 0 marks end of input.
                case 0:
                  done = true;
                  break;
                // Field 1 (start_). A repeated occurrence does not simply replace the earlier
                // value, as the next steps show.
                case 10: {
                  com.google.android.m4b.maps.route.LayerStyle.LayerStyleBuilder subBuilder = null;
                  // The earlier start_ is captured in subBuilder before readMessage overwrites the
                  // field. The newly read message is then passed to subBuilder, and its e() result
                  // becomes start_.
                  if (((bitField0_ & 0x00000001) == 0x00000001)) {
                    subBuilder = start_.z();
                  }
                  start_ = input.readMessage(com.google.android.m4b.maps.route.LayerStyle.getDefaultInstance().getParserForType(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.a(start_);
                    start_ = subBuilder.e();
                  }
                  // The bit is set only after a successful read. A parse exception skips it, but
                  // start_ may already hold the new message.
                  bitField0_ |= 0x00000001;
                  break;
                }
                // Field 2, read as a string. Setting bit 0x4 is what satisfies the name_
                // requirement in IS_INITIALIZED.
                case 18: {
                  java.lang.String s = input.readString();

                  bitField0_ |= 0x00000004;
                  name_ = s;
                  break;
                }
                case 27: {
                  // grow into a mutable copy before adding
                  if (!spans_.a()) {
                    // The argument is 10 for an empty list, otherwise twice the current size: a
                    // list of 4 spans passes 8.
                    int size = spans_.size();
                    spans_ = spans_.c(size == 0 ? 10 : size * 2);
                  }
                  // readGroup consumes Span fields until the matching end-group tag for field 3,
                  // which is 28 (3 << 3 | 4).
                  spans_.add(input.readGroup(3, com.google.android.m4b.maps.route.RouteProto.Route2.Span.getDefaultInstance().getParserForType(), extensionRegistry));
                  break;
                }
                // Unpacked field 7: one varint value per tag. The list is grown with the same
                // 10-or-double rule as spans_.
                case 56: {
                  if (!codes_.a()) {
                    int size = codes_.size();
                    codes_ = codes_.a(size == 0 ? 10 : size * 2);
                  }
                  codes_.d(input.readInt32());
                  break;
                }
                // Packed field 7: a length prefix followed by back-to-back varints. A 3-byte
                // payload holding 1, 2 and 127 adds three entries.
                case 58: {
                  int length = input.readRawVarint32();
                  int limit = input.pushLimit(length);
                  // The list is grown only when the payload is non-empty, so a zero-length packed
                  // field leaves codes_ untouched.
                  if (!codes_.a() && input.getBytesUntilLimit() > 0) {
                    int size = codes_.size();
                    codes_ = codes_.a(size == 0 ? 10 : size * 2);
                  }
                  // Reads until the pushed limit is exhausted. A varint running past the limit
                  // makes the stream throw.
                  while (input.getBytesUntilLimit() > 0) {
                    codes_.d(input.readInt32());
                  }
                  // Restores the outer limit. Without it, the rest of the Route2 message would be
                  // cut off at the packed field's end.
                  input.popLimit(limit);
                  break;
                }
                // Field 8 (options_): when already present, the old value is merged with the new
                // one through toBuilder, mergeFrom and buildPartial instead of being replaced.
                case 66: {
                  com.google.android.m4b.maps.geocode.GeocodeProto.FeatureMatch.Builder subBuilder = null;
                  if (((bitField0_ & 0x00000008) == 0x00000008)) {
                    subBuilder = options_.toBuilder();
                  }
                  options_ = input.readMessage(com.google.android.m4b.maps.geocode.GeocodeProto.FeatureMatch.getDefaultInstance().getParserForType(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(options_);
                    options_ = subBuilder.buildPartial();
                  }
                  bitField0_ |= 0x00000008;
                  break;
                }
                // Field 9, a varint bool.
                case 72: {
                  bitField0_ |= 0x00000010;
                  visible_ = input.readBool();
                  break;
                }
                // Field 10, a fixed 4-byte float (wire type 5), not a varint.
                case 85: {
                  bitField0_ |= 0x00000020;
                  scale_ = input.readFloat();
                  break;
                }
                // Field 12, a varint bool. No field 11 exists at this level; 11 belongs to Span
                // inside the group.
                case 96: {
                  bitField0_ |= 0x00000040;
                  hidden_ = input.readBool();
                  break;
                }
                // Field 13 (end_), handled the same way as field 1. end_ is optional, so its
                // absence does not fail IS_INITIALIZED.
                case 106: {
                  com.google.android.m4b.maps.route.LayerStyle.LayerStyleBuilder subBuilder = null;
                  if (((bitField0_ & 0x00000002) == 0x00000002)) {
                    subBuilder = end_.z();
                  }
                  end_ = input.readMessage(com.google.android.m4b.maps.route.LayerStyle.getDefaultInstance().getParserForType(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.a(end_);
                    end_ = subBuilder.e();
                  }
                  bitField0_ |= 0x00000002;
                  break;
                }
                // Field 14, repeated Label messages. Unlike spans, they are length-delimited, not
                // groups.
                case 114: {
                  if (!labels_.a()) {
                    int size = labels_.size();
                    labels_ = labels_.c(size == 0 ? 10 : size * 2);
                  }
                  labels_.add(input.readMessage(com.google.android.m4b.maps.route.RouteProto.Route2.Label.getDefaultInstance().getParserForType(), extensionRegistry));
                  break;
                }
                // Unrecognized tags are kept by parseUnknownField and re-emitted by writeTo. A
                // false return stops the loop, as an end-group tag does.
                default: {
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // The exception carries this partially filled message via setUnfinishedMessage and is
            // wrapped in an unchecked RuntimeException.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (java.io.IOException e) {
            // A plain IOException is first converted into InvalidProtocolBufferException with the
            // same text, so callers see one wrapped type.
            throw new RuntimeException(
                new com.google.protobuf.InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
          } finally {
          }
        }
        //fall through
        case GET_DEFAULT_INSTANCE: {
          // Also reached after a successful MERGE_FROM_STREAM through the fall-through above.
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked locking: the volatile PARSER makes the one instance built under the
          // class lock visible to all threads.
          if (PARSER == null) {    synchronized (Route2.class) {
              if (PARSER == null) {
                PARSER = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      // Reached only for an ab.g value that has no case above.
      throw new UnsupportedOperationException();
    }
    @Override
    public final void writeTo(CodedOutputStream output) throws java.io.IOException {
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeMessage(1, start_ == null ? com.google.android.m4b.maps.route.LayerStyle.getDefaultInstance() : start_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeString(2, name_);
      }
      for (int i = 0; i < spans_.size(); i++) {
        output.writeGroup(3, spans_.get(i));
      }
      // Each code is written with its own field-7 tag, never packed, even if the input arrived
      // packed.
      for (int i = 0; i < codes_.size(); i++) {
        output.writeInt32(7, codes_.b(i));
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeMessage(8, options_ == null ? com.google.android.m4b.maps.geocode.GeocodeProto.FeatureMatch.getDefaultInstance() : options_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        output.writeBool(9, visible_);
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        output.writeFloat(10, scale_);
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        output.writeBool(12, hidden_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeMessage(13, end_ == null ? com.google.android.m4b.maps.route.LayerStyle.getDefaultInstance() : end_);
      }
      for (int i = 0; i < labels_.size(); i++) {
        output.writeMessage(14, labels_.get(i));
      }
      // Appended last, so unrecognized fields from parsing survive a round trip.
      unknownFields.writeTo(output);
    }

    @Override
    public final int getSerializedSize() {
      // -1 means not yet computed. Once stored, the value is returned on every later call without
      // recounting the fields.
      int size = this.memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream
          .computeMessageSize(1, start_ == null ? com.google.android.m4b.maps.route.LayerStyle.getDefaultInstance() : start_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += CodedOutputStream
          .computeStringSize(2, name_);
      }
      for (int i = 0; i < spans_.size(); i++) {
        size += CodedOutputStream
          .computeGroupSize(3, spans_.get(i));
      }
      {
        // Sums the varint byte size of each code. For codes 1, 2 and 300: 1 + 1 + 2 = 4 data
        // bytes, plus 3 tag bytes below, giving 7.
        int dataSize = 0;
        for (int i = 0; i < codes_.size(); i++) {
          dataSize += CodedOutputStream
            .computeEnumSizeNoTag(codes_.b(i));
        }
        size += dataSize;
        // one tag byte per packed-less element
        size += 1 * codes_.size();
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += CodedOutputStream
          .computeMessageSize(8, options_ == null ? com.google.android.m4b.maps.geocode.GeocodeProto.FeatureMatch.getDefaultInstance() : options_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        size += CodedOutputStream
          .computeBoolSize(9, visible_);
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        size += CodedOutputStream
          .computeFloatSize(10, scale_);
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        size += CodedOutputStream
          .computeBoolSize(12, hidden_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream
          .computeMessageSize(13, end_ == null ? com.google.android.m4b.maps.route.LayerStyle.getDefaultInstance() : end_);
      }
      for (int i = 0; i < labels_.size(); i++) {
        size += CodedOutputStream
          .computeMessageSize(14, labels_.get(i));
      }
      // Must mirror unknownFields.writeTo in writeTo, or the stored size would not match the bytes
      // written.
      size += unknownFields.getSerializedSize();
      this.memoizedSerializedSize = size;
      return size;
    }

    public static com.google.android.m4b.maps.route.RouteProto.Route2 getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Label requires start_ (field 1) and end_ (field 2); offset_ and visible_ are optional. All
     * four are varint-encoded.
     */
    public static final class Label extends com.google.protobuf.ab<Label, Label.Builder> implements com.google.protobuf.MessageLiteOrBuilder {
      private static final Label DEFAULT_INSTANCE;
      private static volatile com.google.protobuf.Parser<Label> PARSER;
      /**
       * Presence bits: 0x1 start_, 0x2 end_, 0x4 offset_, 0x8 visible_.
       */
      private int bitField0_;
      private int start_;
      private int end_;
      private int offset_;
      private boolean visible_;
      private byte memoizedIsInitialized;
      private Label() {
        memoizedIsInitialized = -1;
      }

      @Override
      protected final java.lang.Object a(com.google.protobuf.ab.g method, java.lang.Object arg0, java.lang.Object arg1) {
        switch (method) {
          case NEW_MUTABLE_INSTANCE: {
            return new Label();
          }
          case IS_INITIALIZED: {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return DEFAULT_INSTANCE;
            if (isInitialized == 0) return null;

            boolean shouldMemoize = ((java.lang.Boolean) arg0).booleanValue();
            // Only the two required bits are tested. A Label with bitField0_ = 0x3 passes, one
            // with 0x5 fails.
            if (!((bitField0_ & 0x00000001) == 0x00000001)
                || !((bitField0_ & 0x00000002) == 0x00000002)) {
              if (shouldMemoize) memoizedIsInitialized = 0;
              return null;
            }
            if (shouldMemoize) memoizedIsInitialized = 1;
            return DEFAULT_INSTANCE;
          }
          case MAKE_IMMUTABLE: {
            return null;
          }
          case NEW_BUILDER: {
            return new Builder();
          }
          case VISIT: {
            com.google.protobuf.ab.h visitor = (com.google.protobuf.ab.h) arg0;
            Label other = (Label) arg1;
            // Each scalar is offered to the visitor with both messages' presence bits; the ORing
            // of bits below uses the same ab.f.a rule as Route2.
            start_ = visitor.a(
                ((bitField0_ & 0x00000001) == 0x00000001),
                start_,
                ((other.bitField0_ & 0x00000001) == 0x00000001),
                other.start_);
            end_ = visitor.a(
                ((bitField0_ & 0x00000002) == 0x00000002),
                end_,
                ((other.bitField0_ & 0x00000002) == 0x00000002),
                other.end_);
            offset_ = visitor.a(
                ((bitField0_ & 0x00000004) == 0x00000004),
                offset_,
                ((other.bitField0_ & 0x00000004) == 0x00000004),
                other.offset_);
            visible_ = visitor.a(
                ((bitField0_ & 0x00000008) == 0x00000008),
                visible_,
                ((other.bitField0_ & 0x00000008) == 0x00000008),
                other.visible_);
            if (visitor == com.google.protobuf.ab.f.a) {
              bitField0_ |= other.bitField0_;
            }
            return this;
          }
          case MERGE_FROM_STREAM: {
            com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
            try {
              boolean done = false;
              while (!done) {
                int tag = input.readTag();
                switch (tag) {
                  case 0:
                    done = true;
                    break;
                  // Tags 8, 16, 24 and 32 are fields 1 to 4 with wire type 0 (varint).
                  case 8: {
                    bitField0_ |= 0x00000001;
                    start_ = input.readInt32();
                    break;
                  }
                  case 16: {
                    bitField0_ |= 0x00000002;
                    end_ = input.readInt32();
                    break;
                  }
                  case 24: {
                    bitField0_ |= 0x00000004;
                    offset_ = input.readInt32();
                    break;
                  }
                  case 32: {
                    bitField0_ |= 0x00000008;
                    visible_ = input.readBool();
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
                  new com.google.protobuf.InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
            } finally {
            }
          }
          //fall through
          case GET_DEFAULT_INSTANCE: {
            return DEFAULT_INSTANCE;
          }
          case GET_PARSER: {
            if (PARSER == null) {    synchronized (Label.class) {
                if (PARSER == null) {
                  PARSER = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                }
              }
            }
            return PARSER;
          }
        }
        throw new UnsupportedOperationException();
      }
      @Override
      public final void writeTo(CodedOutputStream output) throws java.io.IOException {
        // Writes only fields whose bit is set, in field-number order, followed by any unknown
        // fields.
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
          output.writeInt32(1, start_);
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
          output.writeInt32(2, end_);
        }
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
          output.writeInt32(3, offset_);
        }
        if (((bitField0_ & 0x00000008) == 0x00000008)) {
          output.writeBool(4, visible_);
        }
        unknownFields.writeTo(output);
      }

      @Override
      public final int getSerializedSize() {
        // Same -1 sentinel and caching as Route2.getSerializedSize.
        int size = this.memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
          size += CodedOutputStream
            .computeInt32Size(1, start_);
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
          size += CodedOutputStream
            .computeInt32Size(2, end_);
        }
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
          size += CodedOutputStream
            .computeInt32Size(3, offset_);
        }
        if (((bitField0_ & 0x00000008) == 0x00000008)) {
          size += CodedOutputStream
            .computeBoolSize(4, visible_);
        }
        size += unknownFields.getSerializedSize();
        this.memoizedSerializedSize = size;
        return size;
      }

      public static com.google.android.m4b.maps.route.RouteProto.Route2.Label getDefaultInstance() {
        return DEFAULT_INSTANCE;
      }

      public static final class Builder extends
          com.google.protobuf.ab.a<com.google.android.m4b.maps.route.RouteProto.Route2.Label, Builder> implements
          com.google.protobuf.MessageLiteOrBuilder {
        /**
         * Private, so only code inside RouteProto can construct it, as the NEW_BUILDER case does.
         */
        private Builder() {
          super(DEFAULT_INSTANCE);
        }
      }
      static {
        // Built once during class initialization and then made immutable, so getDefaultInstance
        // always returns the same object.
        DEFAULT_INSTANCE = new Label();
        DEFAULT_INSTANCE.makeImmutable();
      }

    }
    /**
     * Span is carried as group field 3 of Route2. Its own field numbers 4, 5, 6 and 11 avoid 3,
     * the group's number.
     */
    public static final class Span extends com.google.protobuf.ab<Span, Span.Builder> implements com.google.protobuf.MessageLiteOrBuilder {
      private static final Span DEFAULT_INSTANCE;
      private static volatile com.google.protobuf.Parser<Span> PARSER;
      private int bitField0_;
      private int start_;
      private int end_;
      private int length_;
      private boolean highlighted_;
      private byte memoizedIsInitialized;
      private Span() {
        memoizedIsInitialized = -1;
      }

      @Override
      protected final java.lang.Object a(com.google.protobuf.ab.g method, java.lang.Object arg0, java.lang.Object arg1) {
        switch (method) {
          case NEW_MUTABLE_INSTANCE: {
            return new Span();
          }
          case IS_INITIALIZED: {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return DEFAULT_INSTANCE;
            if (isInitialized == 0) return null;

            // As with Label, start_ and end_ are required and length_ and highlighted_ are
            // optional.
            boolean shouldMemoize = ((java.lang.Boolean) arg0).booleanValue();
            if (!((bitField0_ & 0x00000001) == 0x00000001)
                || !((bitField0_ & 0x00000002) == 0x00000002)) {
              if (shouldMemoize) memoizedIsInitialized = 0;
              return null;
            }
            if (shouldMemoize) memoizedIsInitialized = 1;
            return DEFAULT_INSTANCE;
          }
          case MAKE_IMMUTABLE: {
            return null;
          }
          case NEW_BUILDER: {
            return new Builder();
          }
          case VISIT: {
            com.google.protobuf.ab.h visitor = (com.google.protobuf.ab.h) arg0;
            Span other = (Span) arg1;
            // Visits the four scalars with both sides' presence bits; the OR of bits below follows
            // the Route2 rule.
            start_ = visitor.a(
                ((bitField0_ & 0x00000001) == 0x00000001),
                start_,
                ((other.bitField0_ & 0x00000001) == 0x00000001),
                other.start_);
            end_ = visitor.a(
                ((bitField0_ & 0x00000002) == 0x00000002),
                end_,
                ((other.bitField0_ & 0x00000002) == 0x00000002),
                other.end_);
            length_ = visitor.a(
                ((bitField0_ & 0x00000004) == 0x00000004),
                length_,
                ((other.bitField0_ & 0x00000004) == 0x00000004),
                other.length_);
            highlighted_ = visitor.a(
                ((bitField0_ & 0x00000008) == 0x00000008),
                highlighted_,
                ((other.bitField0_ & 0x00000008) == 0x00000008),
                other.highlighted_);
            if (visitor == com.google.protobuf.ab.f.a) {
              bitField0_ |= other.bitField0_;
            }
            return this;
          }
          case MERGE_FROM_STREAM: {
            com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
            try {
              boolean done = false;
              while (!done) {
                int tag = input.readTag();
                switch (tag) {
                  case 0:
                    done = true;
                    break;
                  // Tags 32, 40, 48 and 88 are fields 4, 5, 6 and 11 as varints.
                  case 32: {
                    bitField0_ |= 0x00000001;
                    start_ = input.readInt32();
                    break;
                  }
                  case 40: {
                    bitField0_ |= 0x00000002;
                    end_ = input.readInt32();
                    break;
                  }
                  case 48: {
                    bitField0_ |= 0x00000004;
                    length_ = input.readInt32();
                    break;
                  }
                  case 88: {
                    bitField0_ |= 0x00000008;
                    highlighted_ = input.readBool();
                    break;
                  }
                  // The group's end tag, 28, lands here. A false return from parseUnknownField
                  // ends the loop and returns control to Route2's readGroup.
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
                  new com.google.protobuf.InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
            } finally {
            }
          }
          //fall through
          case GET_DEFAULT_INSTANCE: {
            return DEFAULT_INSTANCE;
          }
          case GET_PARSER: {
            if (PARSER == null) {    synchronized (Span.class) {
                if (PARSER == null) {
                  PARSER = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                }
              }
            }
            return PARSER;
          }
        }
        throw new UnsupportedOperationException();
      }
      @Override
      public final void writeTo(CodedOutputStream output) throws java.io.IOException {
        // Written with the same field numbers the parser reads: 4, 5, 6 and 11.
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
          output.writeInt32(4, start_);
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
          output.writeInt32(5, end_);
        }
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
          output.writeInt32(6, length_);
        }
        if (((bitField0_ & 0x00000008) == 0x00000008)) {
          output.writeBool(11, highlighted_);
        }
        unknownFields.writeTo(output);
      }

      @Override
      public final int getSerializedSize() {
        // Route2 adds this value, plus two tag sizes for the group start and end, through
        // computeGroupSize.
        int size = this.memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
          size += CodedOutputStream
            .computeInt32Size(4, start_);
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
          size += CodedOutputStream
            .computeInt32Size(5, end_);
        }
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
          size += CodedOutputStream
            .computeInt32Size(6, length_);
        }
        if (((bitField0_ & 0x00000008) == 0x00000008)) {
          size += CodedOutputStream
            .computeBoolSize(11, highlighted_);
        }
        size += unknownFields.getSerializedSize();
        this.memoizedSerializedSize = size;
        return size;
      }

      public static com.google.android.m4b.maps.route.RouteProto.Route2.Span getDefaultInstance() {
        return DEFAULT_INSTANCE;
      }

      public static final class Builder extends
          com.google.protobuf.ab.a<com.google.android.m4b.maps.route.RouteProto.Route2.Span, Builder> implements
          com.google.protobuf.MessageLiteOrBuilder {
        private Builder() {
          super(DEFAULT_INSTANCE);
        }
      }
      static {
        // Created before any Span is parsed, since readGroup in Route2 takes its parser from
        // Span.getDefaultInstance().
        DEFAULT_INSTANCE = new Span();
        DEFAULT_INSTANCE.makeImmutable();
      }

    }
    public static final class Builder extends
        com.google.protobuf.ab.a<Route2, Builder> implements
        com.google.protobuf.MessageLiteOrBuilder {
      /**
       * Private like the nested builders, so only code within RouteProto can create it.
       */
      private Builder() {
        super(DEFAULT_INSTANCE);
      }
    }
    static {
      DEFAULT_INSTANCE = new Route2();
      DEFAULT_INSTANCE.makeImmutable();
    }

  }
  /**
   * Directions has no required fields of its own. It is complete when every element of starts_,
   * ends_, steps_ and waypoints_ passes its own check, so empty lists pass.
   */
  public static final class Directions extends com.google.protobuf.ab<Directions, Directions.Builder> implements com.google.protobuf.MessageLiteOrBuilder {
    private static final Directions DEFAULT_INSTANCE;
    private static volatile com.google.protobuf.Parser<Directions> PARSER;
    /**
     * Presence bits: 0x1 name_, 0x2 label_, 0x4 enabled_. The four lists have no bits.
     */
    private int bitField0_;
    private com.google.protobuf.am<com.google.android.m4b.maps.route.LayerStyle> starts_;
    private com.google.protobuf.am<com.google.android.m4b.maps.route.LayerStyle> ends_;
    /**
     * Repeated Route2 messages (field 4). Each one must itself have start_ and name_ for this
     * message to pass IS_INITIALIZED.
     */
    private com.google.protobuf.am<com.google.android.m4b.maps.route.RouteProto.Route2> steps_;
    private com.google.protobuf.am<com.google.android.m4b.maps.route.LayerStyle> waypoints_;
    private java.lang.String name_;
    private java.lang.String label_;
    private boolean enabled_;
    private byte memoizedIsInitialized;
    private Directions() {
      memoizedIsInitialized = -1;
      starts_ = D();
      ends_ = D();
      steps_ = D();
      waypoints_ = D();
      name_ = "";
      label_ = "";
    }

    @Override
    protected final java.lang.Object a(com.google.protobuf.ab.g method, java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new Directions();
        }
        case IS_INITIALIZED: {
          byte isInitialized = memoizedIsInitialized;
          if (isInitialized == 1) return DEFAULT_INSTANCE;
          if (isInitialized == 0) return null;

          boolean shouldMemoize = ((java.lang.Boolean) arg0).booleanValue();
          // LayerStyle elements are checked with y(), Route2 elements with isInitialized(). The
          // first failure returns null and may cache 0.
          for (int i = 0; i < starts_.size(); i++) {
            if (!starts_.get(i).y()) {
              if (shouldMemoize) memoizedIsInitialized = 0;
              return null;
            }
          }
          for (int i = 0; i < ends_.size(); i++) {
            if (!ends_.get(i).y()) {
              if (shouldMemoize) memoizedIsInitialized = 0;
              return null;
            }
          }
          for (int i = 0; i < steps_.size(); i++) {
            if (!steps_.get(i).isInitialized()) {
              if (shouldMemoize) memoizedIsInitialized = 0;
              return null;
            }
          }
          for (int i = 0; i < waypoints_.size(); i++) {
            if (!waypoints_.get(i).y()) {
              if (shouldMemoize) memoizedIsInitialized = 0;
              return null;
            }
          }
          if (shouldMemoize) memoizedIsInitialized = 1;
          return DEFAULT_INSTANCE;
        }
        // Calls b() on all four lists.
        case MAKE_IMMUTABLE: {
          starts_.b();
          ends_.b();
          steps_.b();
          waypoints_.b();
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          com.google.protobuf.ab.h visitor = (com.google.protobuf.ab.h) arg0;
          Directions other = (Directions) arg1;
          // The four lists are handed to the visitor as a whole, with no presence bits; only
          // name_, label_ and enabled_ carry them.
          starts_ = visitor.a(starts_, other.starts_);
          ends_ = visitor.a(ends_, other.ends_);
          steps_ = visitor.a(steps_, other.steps_);
          waypoints_ = visitor.a(waypoints_, other.waypoints_);
          name_ = visitor.a(
              ((bitField0_ & 0x00000001) == 0x00000001),
              name_,
              ((other.bitField0_ & 0x00000001) == 0x00000001),
              other.name_);
          label_ = visitor.a(
              ((bitField0_ & 0x00000002) == 0x00000002),
              label_,
              ((other.bitField0_ & 0x00000002) == 0x00000002),
              other.label_);
          enabled_ = visitor.a(
              ((bitField0_ & 0x00000004) == 0x00000004),
              enabled_,
              ((other.bitField0_ & 0x00000004) == 0x00000004),
              other.enabled_);
          if (visitor == com.google.protobuf.ab.f.a) {
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry = (com.google.protobuf.ExtensionRegistryLite) arg1;
          try {
            boolean done = false;
            while (!done) {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                // Tag 10 is field 1 (starts_). The order of fields on the wire, not the order of
                // the lists here, decides which case runs.
                case 10: {
                  // grow into a mutable copy before adding
                  if (!starts_.a()) {
                    int size = starts_.size();
                    starts_ = starts_.c(size == 0 ? 10 : size * 2);
                  }
                  starts_.add(input.readMessage(com.google.android.m4b.maps.route.LayerStyle.getDefaultInstance().getParserForType(), extensionRegistry));
                  break;
                }
                // Tag 18 is field 2, parsed into waypoints_ even though that list is declared
                // after ends_.
                case 18: {
                  if (!waypoints_.a()) {
                    int size = waypoints_.size();
                    waypoints_ = waypoints_.c(size == 0 ? 10 : size * 2);
                  }
                  waypoints_.add(input.readMessage(com.google.android.m4b.maps.route.LayerStyle.getDefaultInstance().getParserForType(), extensionRegistry));
                  break;
                }
                case 26: {
                  java.lang.String s = input.readString();

                  bitField0_ |= 0x00000001;
                  name_ = s;
                  break;
                }
                // Tag 34 is field 4: each occurrence adds one Route2, parsed with Route2's own
                // parser and so through its dispatch method.
                case 34: {
                  if (!steps_.a()) {
                    int size = steps_.size();
                    steps_ = steps_.c(size == 0 ? 10 : size * 2);
                  }
                  steps_.add(input.readMessage(com.google.android.m4b.maps.route.RouteProto.Route2.getDefaultInstance().getParserForType(), extensionRegistry));
                  break;
                }
                case 42: {
                  java.lang.String s = input.readString();

                  bitField0_ |= 0x00000002;
                  label_ = s;
                  break;
                }
                // Tag 48 is field 6, a varint bool.
                case 48: {
                  bitField0_ |= 0x00000004;
                  enabled_ = input.readBool();
                  break;
                }
                // Tag 58 is field 7 (ends_), the highest field number here, and is written last in
                // writeTo.
                case 58: {
                  if (!ends_.a()) {
                    int size = ends_.size();
                    ends_ = ends_.c(size == 0 ? 10 : size * 2);
                  }
                  ends_.add(input.readMessage(com.google.android.m4b.maps.route.LayerStyle.getDefaultInstance().getParserForType(), extensionRegistry));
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
                new com.google.protobuf.InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
          } finally {
          }
        }
        //fall through
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          if (PARSER == null) {    synchronized (Directions.class) {
              if (PARSER == null) {
                PARSER = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }
    @Override
    public final void writeTo(CodedOutputStream output) throws java.io.IOException {
      // Fields 1 to 7 are written in number order, which interleaves lists and scalars: starts_,
      // waypoints_, name_, steps_, label_, enabled_, ends_.
      for (int i = 0; i < starts_.size(); i++) {
        output.writeMessage(1, starts_.get(i));
      }
      for (int i = 0; i < waypoints_.size(); i++) {
        output.writeMessage(2, waypoints_.get(i));
      }
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeString(3, name_);
      }
      for (int i = 0; i < steps_.size(); i++) {
        output.writeMessage(4, steps_.get(i));
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeString(5, label_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeBool(6, enabled_);
      }
      // Unlike Route2, no list here has a packed form, so every element carries its own tag.
      for (int i = 0; i < ends_.size(); i++) {
        output.writeMessage(7, ends_.get(i));
      }
      unknownFields.writeTo(output);
    }

    @Override
    public final int getSerializedSize() {
      // Sums the same seven fields in the same order as writeTo; a field added to one method must
      // be added to the other.
      int size = this.memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      for (int i = 0; i < starts_.size(); i++) {
        size += CodedOutputStream
          .computeMessageSize(1, starts_.get(i));
      }
      for (int i = 0; i < waypoints_.size(); i++) {
        size += CodedOutputStream
          .computeMessageSize(2, waypoints_.get(i));
      }
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream
          .computeStringSize(3, name_);
      }
      for (int i = 0; i < steps_.size(); i++) {
        size += CodedOutputStream
          .computeMessageSize(4, steps_.get(i));
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream
          .computeStringSize(5, label_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += CodedOutputStream
          .computeBoolSize(6, enabled_);
      }
      for (int i = 0; i < ends_.size(); i++) {
        size += CodedOutputStream
          .computeMessageSize(7, ends_.get(i));
      }
      size += unknownFields.getSerializedSize();
      this.memoizedSerializedSize = size;
      return size;
    }

    public static com.google.android.m4b.maps.route.RouteProto.Directions getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static final class Builder extends
        com.google.protobuf.ab.a<com.google.android.m4b.maps.route.RouteProto.Directions, Builder> implements
        com.google.protobuf.MessageLiteOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }
    }
    static {
      // Built once when the class initializes; getDefaultInstance and the parser returned by
      // GET_PARSER both rely on it.
      DEFAULT_INSTANCE = new Directions();
      DEFAULT_INSTANCE.makeImmutable();
    }

  }
}
