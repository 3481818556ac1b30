/*
 * Three protocol buffer lite message types carry road-segment data. SegmentAttributes is the outer
 * record: besides its own scalar, enum and submessage fields, it holds lists of DisplayHint and
 * Segment messages. Each message follows one path. The MERGE_FROM_STREAM branch of its dispatch
 * method a reads tags, stores values and sets presence bits in bitField0 (and in bitField1 for
 * SegmentAttributes). writeTo, getSerializedSize and IS_INITIALIZED then read the same bits to
 * decide which fields exist. Enum fields are kept as raw ints and accepted during parsing only
 * when the matching enum's forNumber knows the number. Each class builds one shared default
 * instance in its static initializer, and its parser is created from that instance.
 */
package com.google.android.m4b.maps.proto2;

/**
 * Holder for the generated message classes DisplayHint, Segment and SegmentAttributes. It is never
 * instantiated.
 */
public final class RoadSegmentProto2 {

  /**
   * Message with one required field (origin, field 1) and three optional fields: display (2),
   * presentation (3) and an envelope at field 500. Presence is tracked in bitField0: 0x1 origin,
   * 0x2 display, 0x4 presentation, 0x8 extension.
   */
  public static final class DisplayHint extends com.google.protobuf.ab<DisplayHint, Builder>
      implements com.google.protobuf.MessageLiteOrBuilder {
    /**
     * Instances come from NEW_MUTABLE_INSTANCE and from the static initializer in this class. The
     * field initializers still run, so every new instance starts with display at 2, bitField0 at 0
     * and memoizedIsInitialized at -1.
     */
    private DisplayHint() {}

    /**
     * The wire numbers are not contiguous (1, 17, 2, 3), so values must be mapped through
     * forNumber and never through ordinal().
     */
    public enum DisplayMode implements com.google.protobuf.Internal.EnumLite {
      /**
       * The constants are declared out of numeric order. DISPLAY_PREFERRED has ordinal 0 but
       * number 1, and DISPLAY_BEST has ordinal 1 but number 17, so code that stored ordinals would
       * write the wrong values to the wire.
       */
      DISPLAY_PREFERRED(1), DISPLAY_BEST(17), DISPLAY_OK(2), DISPLAY_HIDE(3);

      @Override
      public final int getNumber() {
        // Returns the wire number fixed by the constructor, for example 17 for DISPLAY_BEST. This
        // is the value stored in display and written as field 2.
        return number;
      }

      /**
       * Returns null for any number not listed. The parser uses that null to treat a value as
       * unrecognised.
       */
      public static DisplayMode forNumber(int value) {
        // Each case pairs with one constant above. A constant added without a matching case would
        // make that number come back null, so the parser would refuse it and leave display
        // unchanged.
        switch (value) {
          case 1:
            return DISPLAY_PREFERRED;
          case 17:
            return DISPLAY_BEST;
          case 2:
            return DISPLAY_OK;
          case 3:
            return DISPLAY_HIDE;
          default:
            return null;
        }
      }

      /**
       * The map object is bound here, but the lookups in this file go through forNumber.
       */
      private static final com.google.protobuf.Internal.EnumLiteMap<DisplayMode> VALUE_MAP = new ElementStateMap();

      /**
       * Set once per constant by the private constructor below and never changed afterwards, so
       * getNumber and forNumber stay in step for the life of the program.
       */
      private final int number;

      private DisplayMode(int value) {
        number = value;
      }
    }

    /**
     * Field 1, required by IS_INITIALIZED. writeTo, getSerializedSize and IS_INITIALIZED each
     * substitute TimeRange's default instance when it is null. Only the parse branch calls a
     * method on it directly, and only once bit 0x1 is set.
     */
    private TimeRangeProto.TimeRange origin;

    // Defaults to DISPLAY_OK.
    private int display = 2;

    /**
     * Holds a number accepted by FeatureType.forNumber once parsing has set bit 0x4. While the bit
     * is clear it stays at 0 and is neither written nor sized.
     */
    private int presentation;

    /**
     * Field 500, presence bit 0x8. IS_INITIALIZED never looks at it, so its contents have no
     * effect on whether DisplayHint counts as complete.
     */
    private OuterMessage.Envelope extension;

    /**
     * Only the low four bits are used. Parsing sets them, VISIT may OR in another message's bits,
     * and nothing in this class ever clears one.
     */
    private int bitField0;

    /**
     * Writes only fields whose presence bit is set, in ascending field number. A set bit with a
     * null message writes the default instance, so an empty submessage still appears on the wire.
     */
    @Override
    public final void writeTo(com.google.protobuf.CodedOutputStream output) throws java.io.IOException {
      if ((bitField0 & 0x00000001) == 0x00000001) {
        output.writeMessage(1, origin == null ? TimeRangeProto.TimeRange.getDefaultInstance() : origin);
      }
      if ((bitField0 & 0x00000002) == 0x00000002) {
        // display goes out as a plain int32 varint. For any of the recognised values 1, 2, 3 or 17
        // that is one value byte after the one-byte tag 16, so the whole field costs 2 bytes.
        output.writeInt32(2, display);
      }
      if ((bitField0 & 0x00000004) == 0x00000004) {
        output.writeInt32(3, presentation);
      }
      if ((bitField0 & 0x00000008) == 0x00000008) {
        // The tag for field 500 is 4002, which needs two varint bytes. The entry therefore costs
        // two tag bytes, the length varint and the envelope's own bytes.
        output.writeMessage(500, extension == null ? OuterMessage.Envelope.getDefaultInstance() : extension);
      }
      // Runs after every known field, so its output always comes last.
      c.a(output);
    }

    /**
     * The size is cached in d, and -1 means not yet computed. The cache is never cleared here, so
     * it is only valid once the message stops changing.
     */
    @Override
    public final int getSerializedSize() {
      int size = d;
      if (size != -1) {
        return size;
      }
      // Each branch must mirror the matching write in a(output). A field added to one but not the
      // other makes the cached size disagree with the bytes written.
      size = 0;
      if ((bitField0 & 0x00000001) == 0x00000001) {
        size += com.google.protobuf.CodedOutputStream.computeMessageSize(1,
            origin == null ? TimeRangeProto.TimeRange.getDefaultInstance() : origin);
      }
      if ((bitField0 & 0x00000002) == 0x00000002) {
        // computeEnumSize is paired with writeInt32 in writeTo. Both encode the int as a varint,
        // so they agree on the byte count: display 17 sizes to 2 bytes (tag 16 plus value 17).
        size += com.google.protobuf.CodedOutputStream.computeEnumSize(2, display);
      }
      if ((bitField0 & 0x00000004) == 0x00000004) {
        // presentation uses the same pairing. The field 3 varint tag is 24, one byte, so any value
        // up to 127 costs 2 bytes in total.
        size += com.google.protobuf.CodedOutputStream.computeEnumSize(3, presentation);
      }
      if ((bitField0 & 0x00000008) == 0x00000008) {
        size += com.google.protobuf.CodedOutputStream.computeMessageSize(500,
            extension == null ? OuterMessage.Envelope.getDefaultInstance() : extension);
      }
      size += c.f();
      d = size;
      return size;
    }

    /**
     * Adds nothing beyond passing DEFAULT_INSTANCE to its superclass constructor. Its constructor
     * is private, and NEW_BUILDER in this class is the only place that creates one.
     */
    public static final class Builder
        extends com.google.protobuf.ab.a<DisplayHint, Builder> implements com.google.protobuf.MessageLiteOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }
    }

    /**
     * Single dispatch point for the runtime's per-message operations. Any operation not handled
     * reaches the UnsupportedOperationException at the end.
     */
    @Override
    protected final Object a(com.google.protobuf.ab.g method, Object arg0,
        Object arg1) {
      switch (method) {
        // Returns a fresh instance with field defaults and no presence bits. It is a separate
        // object from DEFAULT_INSTANCE, so changing it never touches the shared default.
        case NEW_MUTABLE_INSTANCE:
          return new DisplayHint();
        // Returns DEFAULT_INSTANCE for "initialized" and null for "not initialized".
        // memoizedIsInitialized holds -1 (unknown), 1 (yes) or 0 (no).
        case IS_INITIALIZED: {
          byte isInitialized = memoizedIsInitialized;
          if (isInitialized == 1) {
            return DEFAULT_INSTANCE;
          }
          if (isInitialized == 0) {
            return null;
          }
          // The result is cached only when the caller asks for it, so a check made while the
          // message is still changing does not fix the answer.
          boolean shouldMemoize = (Boolean) arg0;

          // origin is required. Without bit 0x1 the message is incomplete even if the other fields
          // are set.
          if ((bitField0 & 0x00000001) != 0x00000001) {
            if (shouldMemoize) {
              memoizedIsInitialized = 0;
            }
            return null;
          }
          // The required submessage must itself be complete.
          if (!(origin == null ? TimeRangeProto.TimeRange.getDefaultInstance() : origin).isInitialized()) {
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
        // DisplayHint has no repeated fields, so there is no list to freeze and this branch only
        // returns.
        case MAKE_IMMUTABLE:
          return null;
        case NEW_BUILDER:
          return new Builder();
        // Scalar fields pass both presence flags so the visitor can tell "unset" apart from "set
        // to the default value".
        case VISIT: {
          com.google.protobuf.ab.h visitor = (com.google.protobuf.ab.h) arg0;
          DisplayHint other = (DisplayHint) arg1;
          // The message fields origin and extension go to the visitor as plain references, with no
          // presence flags, so a null on either side reaches it unchanged.
          origin = visitor.a(origin, other.origin);
          display = visitor.a(((bitField0 & 0x00000002) == 0x00000002), display,
              ((other.bitField0 & 0x00000002) == 0x00000002), other.display);
          presentation = visitor.a(((bitField0 & 0x00000004) == 0x00000004), presentation,
              ((other.bitField0 & 0x00000004) == 0x00000004), other.presentation);
          extension = visitor.a(extension, other.extension);
          // Presence bits are OR-ed in only for this one visitor. Other visitors leave this
          // message's bits as they were.
          if (visitor == com.google.protobuf.ab.f.a) {
            bitField0 |= other.bitField0;
          }
          // Returns this, so the visit updates the receiver in place rather than producing a new
          // message.
          return this;
        }
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry = (com.google.protobuf.ExtensionRegistryLite) arg1;
          // The loop exits in one of three ways: tag 0, parseUnknownField returning false, or an
          // exception leaving the method through the catch blocks below.
          boolean done = false;
          while (!done) {
            try {
              // A tag is (field number << 3) | wire type. For example, 10 = 1<<3|2
              // (length-delimited), 16 = 2<<3|0 (varint) and 4002 = 500<<3|2.
              int tag = input.readTag();
              switch (tag) {
                // Tag 0 marks end of input.
                case 0:
                  done = true;
                  break;
                // An unhandled tag is passed on. Parsing stops when that call returns false.
                default: {
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
                // If origin was already present, the old and new values are merged rather than
                // replaced. A repeated occurrence of a message field therefore combines its
                // fields.
                case 10: {
                  TimeRangeProto.TimeRange.Builder subBuilder =
                      (bitField0 & 0x00000001) == 0x00000001
                          ? (TimeRangeProto.TimeRange.Builder) origin.a(
                              com.google.protobuf.ab.g.NEW_BUILDER, null, null)
                          : null;
                  // Once the bit is set, the new builder is seeded with the old origin, the fresh
                  // occurrence is read, and then it is merged on top. With occurrences A then B on
                  // the wire, origin ends as A merged with B. With only A, origin is A itself.
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(origin);
                  }
                  // readMessage reads a length prefix and parses exactly that many bytes with
                  // TimeRange's parser, passing the extension registry on to it.
                  origin = (TimeRangeProto.TimeRange) input.readMessage(
                      TimeRangeProto.TimeRange.getDefaultInstance().getParserForType(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(origin);
                    // buildPartial keeps a merged origin even if it still lacks required fields.
                    // Completeness is judged later by IS_INITIALIZED, not here.
                    origin = subBuilder.buildPartial();
                  }
                  // The bit is set only after the read succeeds. If readMessage throws on a first
                  // occurrence, origin stays null and bit 0x1 stays clear.
                  bitField0 |= 0x00000001;
                  break;
                }
                case 16: {
                  // readEnum returns the raw varint as an int, so an out-of-range number such as 5
                  // arrives here intact. Only the forNumber check below rejects it.
                  int temp = input.readEnum();
                  // An enum number this build does not know goes to super.a(2, temp). The presence
                  // bit stays clear and display keeps its previous value.
                  if (DisplayMode.forNumber(temp) == null) {
                    super.mergeVarintField(2, temp);
                  } else {
                    // Example: a wire value of 17 sets bit 0x2 and stores 17. A wire value of 4
                    // leaves both the bit and display as they were, 2 by default.
                    bitField0 |= 0x00000002;
                    display = temp;
                  }
                  break;
                }
                case 24: {
                  // Tag 24 = 3<<3|0, the varint for field 3. As with display, an earlier accepted
                  // value is overwritten by a later accepted one, so the last recognised
                  // occurrence wins.
                  int temp = input.readEnum();
                  // presentation is validated against FeatureType's numbers, not against a nested
                  // enum.
                  if (com.google.android.m4b.maps.batchupdate.FeatureType
                      .forNumber(temp) == null) {
                    // The unrecognised number goes to mergeVarintField with field number 3.
                    // Neither presentation nor bit 0x4 changes.
                    super.mergeVarintField(3, temp);
                  } else {
                    bitField0 |= 0x00000004;
                    presentation = temp;
                  }
                  break;
                }
                // Field 500 uses the same merge-if-present logic as origin, tracked by bit 0x8.
                case 4002: {
                  OuterMessage.Envelope.Builder subBuilder =
                      (bitField0 & 0x00000008) == 0x00000008
                          ? (OuterMessage.Envelope.Builder) extension.a(
                              com.google.protobuf.ab.g.NEW_BUILDER, null, null)
                          : null;
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(extension);
                  }
                  extension = (OuterMessage.Envelope) input
                      .readMessage(OuterMessage.Envelope.getDefaultInstance().getParserForType(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(extension);
                    extension = subBuilder.buildPartial();
                  }
                  bitField0 |= 0x00000008;
                  break;
                }
              }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
              // A protocol error leaves as an unchecked RuntimeException wrapping the protocol
              // exception. setUnfinishedMessage attaches this partly filled message to it.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (java.io.IOException e) {
              // Any other IOException is first turned into an InvalidProtocolBufferException with
              // the same message text, so the RuntimeException always wraps that one exception
              // type.
              throw new RuntimeException(new com.google.protobuf.InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
            }
          }
        }
        // Parsing falls through and returns the default instance.
        case GET_DEFAULT_INSTANCE:
          return DEFAULT_INSTANCE;
        case GET_PARSER: {
          // Double-checked lazy creation. PARSER is volatile, so the unsynchronized first read
          // sees a fully built parser.
          if (PARSER == null) {
            synchronized (DisplayHint.class) {
              if (PARSER == null) {
                // This runs only on an instance that already exists, and the static initializer
                // has set DEFAULT_INSTANCE before any instance is used, so the parser is never
                // built around a null prototype.
                PARSER = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<DisplayHint>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      // Reached only for method values the switch does not list. Every listed case returns, and
      // MERGE_FROM_STREAM can only leave by falling into GET_DEFAULT_INSTANCE or by throwing.
      throw new UnsupportedOperationException();
    }

    /**
     * Shared immutable instance. It is used as the default for unset message fields and as the
     * non-null "true" marker.
     */
    private static final DisplayHint DEFAULT_INSTANCE;

    static {
      DEFAULT_INSTANCE = new DisplayHint();
      // makeImmutable runs inside the static initializer, before getDefaultInstance can hand the
      // object to any caller.
      DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Every call returns the same object. Its bitField0 is 0, so it fails IS_INITIALIZED: origin
     * is required and not present.
     */
    public static DisplayHint getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<DisplayHint> PARSER;

    /**
     * Starts at -1 on every new instance, DEFAULT_INSTANCE included, so the first IS_INITIALIZED
     * call on any instance runs the full check.
     */
    private byte memoizedIsInitialized = -1;
  }

  /**
   * Message with an optional location (field 1, bit 0x1) and an optional index (field 2, bit 0x2).
   * Neither field is required.
   */
  public static final class Segment extends com.google.protobuf.ab<Segment, Builder>
      implements com.google.protobuf.MessageLiteOrBuilder {
    /**
     * A new Segment has location null, index 0 and bitField0 0. It passes IS_INITIALIZED, because
     * no field is required.
     */
    private Segment() {}

    /**
     * Optional field 1. Wherever it is written, sized or checked, a null is replaced by
     * TimeRange's default instance. Only the parse branch calls a method on it directly, and only
     * after bit 0x1 is set.
     */
    private TimeRangeProto.TimeRange location;

    /**
     * Plain int32 field 2. Unlike the enum fields in this file, parsing stores any value, negative
     * ones included. A negative index takes ten value bytes on the wire, because int32 varints
     * sign-extend to 64 bits.
     */
    private int index;

    /**
     * Only bits 0x1 (location) and 0x2 (index) are used.
     */
    private int bitField0;

    @Override
    public final void writeTo(com.google.protobuf.CodedOutputStream output) throws java.io.IOException {
      if ((bitField0 & 0x00000001) == 0x00000001) {
        output.writeMessage(1, location == null ? TimeRangeProto.TimeRange.getDefaultInstance() : location);
      }
      if ((bitField0 & 0x00000002) == 0x00000002) {
        // Tag 16 plus the varint. For example, index 300 costs 1 tag byte plus 2 value bytes, 3
        // bytes in all, the same amount getSerializedSize adds.
        output.writeInt32(2, index);
      }
      c.a(output);
    }

    @Override
    public final int getSerializedSize() {
      int size = d;
      if (size != -1) {
        return size;
      }
      size = 0;
      if ((bitField0 & 0x00000001) == 0x00000001) {
        size += com.google.protobuf.CodedOutputStream.computeMessageSize(1,
            location == null ? TimeRangeProto.TimeRange.getDefaultInstance() : location);
      }
      if ((bitField0 & 0x00000002) == 0x00000002) {
        // index is sized and read with methods other than those used for enum fields. Every value
        // read is accepted, with no range check.
        size += com.google.protobuf.CodedOutputStream.computeInt32Size(2, index);
      }
      size += c.f();
      d = size;
      return size;
    }

    public static final class Builder
        extends com.google.protobuf.ab.a<Segment, Builder> implements com.google.protobuf.MessageLiteOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }
    }

    @Override
    protected final Object a(com.google.protobuf.ab.g method, Object arg0,
        Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          // Like DisplayHint, returns a fresh object with defaults and no bits, separate from
          // DEFAULT_INSTANCE.
          return new Segment();
        }
        case IS_INITIALIZED: {
          byte isInitialized = memoizedIsInitialized;
          if (isInitialized == 1) {
            return DEFAULT_INSTANCE;
          }
          if (isInitialized == 0) {
            return null;
          }
          boolean shouldMemoize = (Boolean) arg0;

          // Unlike DisplayHint, a missing location is allowed. Only a present location must be
          // complete.
          if ((bitField0 & 0x00000001) == 0x00000001) {
            if (!(location == null ? TimeRangeProto.TimeRange.getDefaultInstance() : location)
                .isInitialized()) {
              if (shouldMemoize) {
                memoizedIsInitialized = 0;
              }
              return null;
            }
          }
          // Reached when location is absent, or present and complete. This is why Segment's
          // default instance counts as initialized while DisplayHint's does not.
          if (shouldMemoize) {
            memoizedIsInitialized = 1;
          }
          return DEFAULT_INSTANCE;
        }
        // Segment has no repeated fields, so nothing needs freezing.
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          com.google.protobuf.ab.h visitor = (com.google.protobuf.ab.h) arg0;
          Segment other = (Segment) arg1;
          location = visitor.a(location, other.location);
          index = visitor.a(((bitField0 & 0x00000002) == 0x00000002), index,
              ((other.bitField0 & 0x00000002) == 0x00000002), other.index);
          if (visitor == com.google.protobuf.ab.f.a) {
            // Only bits 0x1 and 0x2 can arrive from other, since those are the only bits the parse
            // branch ever sets.
            bitField0 |= other.bitField0;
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
                // Field 1, location. It gets the same merge-if-present handling as DisplayHint's
                // origin: if bit 0x1 is already set, the old and new values are combined through a
                // builder and buildPartial.
                case 10: {
                  TimeRangeProto.TimeRange.Builder subBuilder =
                      (bitField0 & 0x00000001) == 0x00000001
                          ? (TimeRangeProto.TimeRange.Builder) location.a(
                              com.google.protobuf.ab.g.NEW_BUILDER, null, null)
                          : null;
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(location);
                  }
                  location = (TimeRangeProto.TimeRange) input
                      .readMessage(TimeRangeProto.TimeRange.getDefaultInstance().getParserForType(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(location);
                    location = subBuilder.buildPartial();
                  }
                  bitField0 |= 0x00000001;
                  break;
                }
                // Tag 16 = 2<<3|0. The bit is set before the read, so it stays set even if the
                // read throws.
                case 16: {
                  bitField0 |= 0x00000002;
                  // readInt32 keeps the low 32 bits of the varint, so a sign-extended negative
                  // index written by writeTo reads back as the original negative int. A later tag
                  // 16 overwrites an earlier one.
                  index = input.readInt32();
                  break;
                }
              }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
              // Same wrapping as in DisplayHint: the unchecked exception carries this partly
              // parsed Segment as the unfinished message.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (java.io.IOException e) {
              throw new RuntimeException(new com.google.protobuf.InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
            }
          }
        }
        // Parsing falls through and returns the default instance.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          if (PARSER == null) {
            synchronized (Segment.class) {
              if (PARSER == null) {
                PARSER = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<Segment>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    private static final Segment DEFAULT_INSTANCE;

    static {
      DEFAULT_INSTANCE = new Segment();
      DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Its bitField0 is 0, so writeTo adds no fields of its own for it, and it passes
     * IS_INITIALIZED.
     */
    public static Segment getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<Segment> PARSER;

    private byte memoizedIsInitialized = -1;
  }

  /**
   * Largest message in this file. Its presence bits do not follow field order: bitField0 0x4 is
   * extension500, 0x10 is extension506, 0x100 is isVisible and 0x80000000 is restriction (field
   * 37). bitField1 holds isPedestrianOnly 0x1, pedestrianGrade 0x2, weight 0x4, extension510 0x8
   * and extensionFeature 0x10. Check both the write code and the parse code before reusing a bit.
   */
  public static final class SegmentAttributes extends
      com.google.protobuf.ab<SegmentAttributes, SegmentAttributes.Builder>
      implements com.google.protobuf.MessageLiteOrBuilder {
    /**
     * Every repeated field starts from a fresh list object, so no field is ever null. speeds uses
     * a float list; the others use message lists.
     */
    private SegmentAttributes() {
      points = D();
      displayHints = D();
      signs = D();
      notes = D();
      restrictions = D();
      turnRestrictions = D();
      speeds = C();
      sections = D();
    }

    /**
     * Numbers 33 and 34 sit apart from 1 and 2. forNumber is the only valid lookup.
     */
    public enum BarrierType implements com.google.protobuf.Internal.EnumLite {
      /**
       * Ordinal and number diverge from the third constant on: BARRIER_LEGAL has ordinal 2 but
       * number 33. The field default of 1 is BARRIER_NONE.
       */
      BARRIER_NONE(1), BARRIER_PRESENT(2), BARRIER_LEGAL(33), BARRIER_PHYSICAL(34);

      @Override
      public final int getNumber() {
        return number;
      }

      public static BarrierType forNumber(int value) {
        switch (value) {
          case 1:
            return BARRIER_NONE;
          case 2:
            return BARRIER_PRESENT;
          case 33:
            return BARRIER_LEGAL;
          case 34:
            return BARRIER_PHYSICAL;
          default:
            return null;
        }
      }

      private static final com.google.protobuf.Internal.EnumLiteMap<BarrierType> VALUE_MAP = new AlignmentMap();

      private final int number;

      private BarrierType(int value) {
        number = value;
      }
    }

    public enum BicycleFacility implements com.google.protobuf.Internal.EnumLite {
      BICYCLE_FACILITY_SEPARATE_TRAIL(1),
      BICYCLE_FACILITY_PEDESTRIAN_PATH(2),
      BICYCLE_FACILITY_SHARED_ROAD(3),
      /**
       * Numbers jump from 3 to 49, so wire values 4 to 48 come back null from forNumber and are
       * passed to mergeVarintField by the parser.
       */
      BICYCLE_FACILITY_BIKE_LANE(49),
      BICYCLE_FACILITY_WIDE_SHOULDER(50),
      BICYCLE_FACILITY_SHARROW(51);

      @Override
      public final int getNumber() {
        return number;
      }

      public static BicycleFacility forNumber(int value) {
        switch (value) {
          case 1:
            return BICYCLE_FACILITY_SEPARATE_TRAIL;
          case 2:
            return BICYCLE_FACILITY_PEDESTRIAN_PATH;
          case 3:
            return BICYCLE_FACILITY_SHARED_ROAD;
          case 49:
            return BICYCLE_FACILITY_BIKE_LANE;
          case 50:
            return BICYCLE_FACILITY_WIDE_SHOULDER;
          case 51:
            return BICYCLE_FACILITY_SHARROW;
          default:
            return null;
        }
      }

      private static final com.google.protobuf.Internal.EnumLiteMap<BicycleFacility> VALUE_MAP =
          new DirectionMap();

      private final int number;

      private BicycleFacility(int value) {
        number = value;
      }
    }

    public enum BicycleSafety implements com.google.protobuf.Internal.EnumLite {
      /**
       * The numbers run 1 to 3 with no gaps. Both 0 and 4 come back null, so a zero on the wire
       * does not set bicycleSafety.
       */
      BICYCLE_SAFETY_RECOMMENDED(1), BICYCLE_SAFETY_NEUTRAL(2), BICYCLE_SAFETY_CAUTION(3);

      @Override
      public final int getNumber() {
        return number;
      }

      public static BicycleSafety forNumber(int value) {
        switch (value) {
          case 1:
            return BICYCLE_SAFETY_RECOMMENDED;
          case 2:
            return BICYCLE_SAFETY_NEUTRAL;
          case 3:
            return BICYCLE_SAFETY_CAUTION;
          default:
            return null;
        }
      }

      private static final com.google.protobuf.Internal.EnumLiteMap<BicycleSafety> VALUE_MAP =
          new DecorationMap();

      private final int number;

      private BicycleSafety(int value) {
        number = value;
      }
    }

    public enum Condition implements com.google.protobuf.Internal.EnumLite {
      /**
       * Only 1 and 2 are recognised. The condition field defaults to 1, so an unset field and a
       * parsed 1 differ only in bit 0x04000000.
       */
      CONDITION_GOOD(1), CONDITION_POOR(2);

      @Override
      public final int getNumber() {
        return number;
      }

      public static Condition forNumber(int value) {
        switch (value) {
          case 1:
            return CONDITION_GOOD;
          case 2:
            return CONDITION_POOR;
          default:
            return null;
        }
      }

      private static final com.google.protobuf.Internal.EnumLiteMap<Condition> VALUE_MAP = new WeightMap();

      private final int number;

      private Condition(int value) {
        number = value;
      }
    }

    public enum ConstructionStatus implements com.google.protobuf.Internal.EnumLite {
      /**
       * Numbers 1 to 5 with no gaps. The construction field defaults to 3, the middle value, not
       * the first constant.
       */
      CONSTRUCTION_PLANNED(1),
      CONSTRUCTION_STARTED(2),
      CONSTRUCTION_COMPLETE(3),
      CONSTRUCTION_CLOSED_FOR_MAINTENANCE(4),
      CONSTRUCTION_DISTURBED_BY_MAINTENANCE(5);

      @Override
      public final int getNumber() {
        return number;
      }

      public static ConstructionStatus forNumber(int value) {
        switch (value) {
          case 1:
            return CONSTRUCTION_PLANNED;
          case 2:
            return CONSTRUCTION_STARTED;
          case 3:
            return CONSTRUCTION_COMPLETE;
          case 4:
            return CONSTRUCTION_CLOSED_FOR_MAINTENANCE;
          case 5:
            return CONSTRUCTION_DISTURBED_BY_MAINTENANCE;
          default:
            return null;
        }
      }

      private static final com.google.protobuf.Internal.EnumLiteMap<ConstructionStatus> VALUE_MAP =
          new EmphasisMap();

      private final int number;

      private ConstructionStatus(int value) {
        number = value;
      }
    }

    public enum Elevation implements com.google.protobuf.Internal.EnumLite {
      /**
       * Numbers 1 to 9 follow declaration order, so here each number is the ordinal plus one. The
       * other enums in this file do not share that pattern, so forNumber stays the only lookup
       * used.
       */
      ELEVATION_NORMAL(1),
      ELEVATION_BRIDGE(2),
      ELEVATION_TUNNEL(3),
      ELEVATION_SKYWAY(4),
      ELEVATION_STAIRWAY(5),
      ELEVATION_ESCALATOR(6),
      ELEVATION_ELEVATOR(7),
      ELEVATION_SLOPEWAY(8),
      ELEVATION_MOVING_WALKWAY(9);

      @Override
      public final int getNumber() {
        return number;
      }

      public static Elevation forNumber(int value) {
        switch (value) {
          case 1:
            return ELEVATION_NORMAL;
          case 2:
            return ELEVATION_BRIDGE;
          case 3:
            return ELEVATION_TUNNEL;
          case 4:
            return ELEVATION_SKYWAY;
          case 5:
            return ELEVATION_STAIRWAY;
          case 6:
            return ELEVATION_ESCALATOR;
          case 7:
            return ELEVATION_ELEVATOR;
          case 8:
            return ELEVATION_SLOPEWAY;
          case 9:
            return ELEVATION_MOVING_WALKWAY;
          default:
            return null;
        }
      }

      private static final com.google.protobuf.Internal.EnumLiteMap<Elevation> VALUE_MAP =
          new TransformMap();

      private final int number;

      private Elevation(int value) {
        number = value;
      }
    }

    /**
     * The numbers range from 17 to 339 out of declaration order. Adding a value needs both a
     * constant and a case in forNumber.
     */
    public enum EndpointType implements com.google.protobuf.Internal.EnumLite {
      ENDPOINT_UNKNOWN(17),
      ENDPOINT_UNRESTRICTED(18),
      ENDPOINT_UNCONTROLLED(19),
      ENDPOINT_STOP_SIGN(20),
      /**
       * ENDPOINT_ALL_WAY_STOP is declared fifth but numbered 321. Values above 127, such as 321 or
       * 339, take two varint bytes on the wire, while 17 to 27 take one.
       */
      ENDPOINT_ALL_WAY_STOP(321),
      ENDPOINT_TRAFFIC_LIGHT(21),
      ENDPOINT_THREE_WAY(337),
      ENDPOINT_FLASHING_RED(338),
      ENDPOINT_FLASHING_YELLOW(339),
      ENDPOINT_YIELD(22),
      ENDPOINT_MERGE(23),
      ENDPOINT_ROUNDABOUT(24),
      ENDPOINT_RAILROAD_CROSSING(25),
      ENDPOINT_NO_EXIT(26),
      ENDPOINT_WRONG_WAY(27);

      @Override
      public final int getNumber() {
        return number;
      }

      public static EndpointType forNumber(int value) {
        switch (value) {
          case 17:
            return ENDPOINT_UNKNOWN;
          case 18:
            return ENDPOINT_UNRESTRICTED;
          case 19:
            return ENDPOINT_UNCONTROLLED;
          case 20:
            return ENDPOINT_STOP_SIGN;
          case 321:
            return ENDPOINT_ALL_WAY_STOP;
          case 21:
            return ENDPOINT_TRAFFIC_LIGHT;
          case 337:
            return ENDPOINT_THREE_WAY;
          case 338:
            return ENDPOINT_FLASHING_RED;
          case 339:
            return ENDPOINT_FLASHING_YELLOW;
          case 22:
            return ENDPOINT_YIELD;
          case 23:
            return ENDPOINT_MERGE;
          case 24:
            return ENDPOINT_ROUNDABOUT;
          case 25:
            return ENDPOINT_RAILROAD_CROSSING;
          case 26:
            return ENDPOINT_NO_EXIT;
          case 27:
            return ENDPOINT_WRONG_WAY;
          default:
            return null;
        }
      }

      private static final com.google.protobuf.Internal.EnumLiteMap<EndpointType> VALUE_MAP =
          new VisibilityMap();

      private final int number;

      private EndpointType(int value) {
        number = value;
      }
    }

    public enum PedestrianFacility implements com.google.protobuf.Internal.EnumLite {
      PEDESTRIAN_FACILITY_UNKNOWN(1),
      PEDESTRIAN_FACILITY_NONE(2),
      PEDESTRIAN_FACILITY_PRESENT(3),
      /**
       * Deprecated values are still parsed and returned, so old data keeps being recognised.
       */
      @Deprecated
      PEDESTRIAN_FACILITY_SIDEWALK(49),
      @Deprecated
      PEDESTRIAN_FACILITY_WIDE_SHOULDER(50);

      @Override
      public final int getNumber() {
        return number;
      }

      /**
       * 49 and 50 still map to their deprecated constants. A parsed 49 therefore sets bit
       * 0x40000000 and is written back out like any current value.
       */
      public static PedestrianFacility forNumber(int value) {
        switch (value) {
          case 1:
            return PEDESTRIAN_FACILITY_UNKNOWN;
          case 2:
            return PEDESTRIAN_FACILITY_NONE;
          case 3:
            return PEDESTRIAN_FACILITY_PRESENT;
          case 49:
            return PEDESTRIAN_FACILITY_SIDEWALK;
          case 50:
            return PEDESTRIAN_FACILITY_WIDE_SHOULDER;
          default:
            return null;
        }
      }

      private static final com.google.protobuf.Internal.EnumLiteMap<PedestrianFacility> VALUE_MAP =
          new SpacingMap();

      private final int number;

      private PedestrianFacility(int value) {
        number = value;
      }
    }

    public enum PedestrianGrade implements com.google.protobuf.Internal.EnumLite {
      /**
       * Numbers 1 to 3 with no gaps. The field is parsed from tag 248 and its presence bit is 0x2
       * in bitField1, not in bitField0.
       */
      PEDESTRIAN_GRADE_FLAT(1), PEDESTRIAN_GRADE_UP(2), PEDESTRIAN_GRADE_DOWN(3);

      @Override
      public final int getNumber() {
        return number;
      }

      public static PedestrianGrade forNumber(int value) {
        switch (value) {
          case 1:
            return PEDESTRIAN_GRADE_FLAT;
          case 2:
            return PEDESTRIAN_GRADE_UP;
          case 3:
            return PEDESTRIAN_GRADE_DOWN;
          default:
            return null;
        }
      }

      private static final com.google.protobuf.Internal.EnumLiteMap<PedestrianGrade> VALUE_MAP =
          new OverflowMap();

      private final int number;

      private PedestrianGrade(int value) {
        number = value;
      }
    }

    /**
     * The values are multiples of 16. Any number in between is unrecognised and is not stored.
     */
    public enum Priority2 implements com.google.protobuf.Internal.EnumLite {
      PRIORITY_NON_TRAFFIC(16),
      PRIORITY_TERMINAL(32),
      PRIORITY_LOCAL(48),
      PRIORITY_MINOR_ARTERIAL(64),
      PRIORITY_MAJOR_ARTERIAL(80),
      PRIORITY_SECONDARY_ROAD(96),
      PRIORITY_PRIMARY_HIGHWAY(112),
      /**
       * PRIORITY_LIMITED_ACCESS at 128 and PRIORITY_CONTROLLED_ACCESS at 144 need two varint
       * bytes, while 16 to 112 fit in one.
       */
      PRIORITY_LIMITED_ACCESS(128),
      PRIORITY_CONTROLLED_ACCESS(144);

      @Override
      public final int getNumber() {
        return number;
      }

      public static Priority2 forNumber(int value) {
        // Example: a wire value of 20 falls between 16 and 32, comes back null, and leaves
        // priority at its previous value.
        switch (value) {
          case 16:
            return PRIORITY_NON_TRAFFIC;
          case 32:
            return PRIORITY_TERMINAL;
          case 48:
            return PRIORITY_LOCAL;
          case 64:
            return PRIORITY_MINOR_ARTERIAL;
          case 80:
            return PRIORITY_MAJOR_ARTERIAL;
          case 96:
            return PRIORITY_SECONDARY_ROAD;
          case 112:
            return PRIORITY_PRIMARY_HIGHWAY;
          case 128:
            return PRIORITY_LIMITED_ACCESS;
          case 144:
            return PRIORITY_CONTROLLED_ACCESS;
          default:
            return null;
        }
      }

      private static final com.google.protobuf.Internal.EnumLiteMap<Priority2> VALUE_MAP =
          new WrappingMap();

      private final int number;

      private Priority2(int value) {
        number = value;
      }
    }

    public enum Surface2 implements com.google.protobuf.Internal.EnumLite {
      /**
       * This is the only enum here that includes 0. A zero on the wire is recognised and sets the
       * field.
       */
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

      @Override
      public final int getNumber() {
        return number;
      }

      /**
       * Accepted numbers are 0 to 2, 17 to 22 and 33 to 35. A value such as 3 or 23 comes back
       * null and does not change surface.
       */
      public static Surface2 forNumber(int value) {
        switch (value) {
          case 0:
            return SURFACE_UNKNOWN;
          case 1:
            return SURFACE_PAVED;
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
          case 2:
            return SURFACE_UNPAVED;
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

      private static final com.google.protobuf.Internal.EnumLiteMap<Surface2> VALUE_MAP =
          new AreaTypeConverter();

      private final int number;

      private Surface2(int value) {
        number = value;
      }
    }

    /**
     * The largest numbers (4641, 4642) still fit a varint of two bytes.
     */
    public enum Usage implements com.google.protobuf.Internal.EnumLite {
      USAGE_RAMP(17),
      USAGE_ON_RAMP(273),
      USAGE_OFF_RAMP(274),
      USAGE_ON_OFF_RAMP(275),
      USAGE_INTERCHANGE(276),
      USAGE_TURN_SEGMENT(29),
      USAGE_SPECIAL_TRAFFIC_FIGURE(18),
      USAGE_ROUNDABOUT(289),
      USAGE_ROUNDABOUT_BYPASS(290),
      USAGE_ROUNDABOUT_INTERNAL_BYPASS(4641),
      USAGE_ROUNDABOUT_EXTERNAL_BYPASS(4642),
      USAGE_ENCLOSED_TRAFFIC_AREA(19),
      USAGE_PEDESTRIAN_MALL(20),
      USAGE_MAJOR_PEDESTRIAN_MALL(321),
      USAGE_MINOR_PEDESTRIAN_MALL(322),
      USAGE_WALKWAY(21),
      USAGE_TRAIL(22),
      USAGE_STATION_PATH(23),
      USAGE_ACCESS_PATH(24),
      USAGE_CROSSING(25),
      USAGE_MARKED_CROSSING(401),
      USAGE_UNMARKED_CROSSING(402),
      USAGE_OVERPASS(26),
      USAGE_UNDERPASS(27),
      USAGE_HALLWAY(28);

      @Override
      public final int getNumber() {
        return number;
      }

      /**
       * Twenty-five constants, each with exactly one case below. Three-digit and four-digit
       * numbers such as 273 or 4641 need two varint bytes.
       */
      public static Usage forNumber(int value) {
        switch (value) {
          case 17:
            return USAGE_RAMP;
          case 273:
            return USAGE_ON_RAMP;
          case 274:
            return USAGE_OFF_RAMP;
          case 275:
            return USAGE_ON_OFF_RAMP;
          case 276:
            return USAGE_INTERCHANGE;
          case 29:
            return USAGE_TURN_SEGMENT;
          case 18:
            return USAGE_SPECIAL_TRAFFIC_FIGURE;
          case 289:
            return USAGE_ROUNDABOUT;
          case 290:
            return USAGE_ROUNDABOUT_BYPASS;
          case 4641:
            return USAGE_ROUNDABOUT_INTERNAL_BYPASS;
          case 4642:
            return USAGE_ROUNDABOUT_EXTERNAL_BYPASS;
          case 19:
            return USAGE_ENCLOSED_TRAFFIC_AREA;
          case 20:
            return USAGE_PEDESTRIAN_MALL;
          case 321:
            return USAGE_MAJOR_PEDESTRIAN_MALL;
          case 322:
            return USAGE_MINOR_PEDESTRIAN_MALL;
          case 21:
            return USAGE_WALKWAY;
          case 22:
            return USAGE_TRAIL;
          case 23:
            return USAGE_STATION_PATH;
          case 24:
            return USAGE_ACCESS_PATH;
          case 25:
            return USAGE_CROSSING;
          case 401:
            return USAGE_MARKED_CROSSING;
          case 402:
            return USAGE_UNMARKED_CROSSING;
          case 26:
            return USAGE_OVERPASS;
          case 27:
            return USAGE_UNDERPASS;
          case 28:
            return USAGE_HALLWAY;
          default:
            return null;
        }
      }

      private static final com.google.protobuf.Internal.EnumLiteMap<Usage> VALUE_MAP =
          new AreaStatusConverter();

      private final int number;

      private Usage(int value) {
        number = value;
      }
    }

    /**
     * from (field 1) and to (field 4) are required. IS_INITIALIZED fails unless both are present
     * and complete.
     */
    private TimeRangeProto.TimeRange from;

    /**
     * Repeated field 2 of TimeRange messages. Every element is written with its own tag 18, and
     * IS_INITIALIZED checks each one.
     */
    private com.google.protobuf.am<TimeRangeProto.TimeRange> points;

    /**
     * Repeated field 32. Each element is a full DisplayHint, so each one needs its own origin for
     * this message to pass IS_INITIALIZED.
     */
    private com.google.protobuf.am<DisplayHint> displayHints;

    // Defaults to ENDPOINT_UNKNOWN.
    private int endpointType = 17;

    /**
     * Field 500, tracked by bit 0x4 of bitField0. The bit sits next to those of from and
     * endpointType, not next to the other envelopes' bits.
     */
    private OuterMessage.Envelope extension500;

    /**
     * Required field 4, bit 0x8. Like from, a null value is replaced by TimeRange's default
     * instance when it is written, sized or checked.
     */
    private TimeRangeProto.TimeRange to;

    /**
     * Repeated field 5 of Restriction messages, parsed from tag 42. Its element type is unrelated
     * to the restrictions list of field 17.
     */
    private com.google.protobuf.am<RestrictionProto.Restriction> signs;

    /**
     * Repeated field 6 of RoadSegment messages. Each element must pass its own isInitialized
     * check.
     */
    private com.google.protobuf.am<RoadSegmentProto.RoadSegment> notes;

    /**
     * Field 506, bit 0x10. Its bit is lower than that of field 501 (0x80), so bit order does not
     * follow field order.
     */
    private OuterMessage.Envelope extension506;

    /**
     * Defaults to true. Reading it while bit 0x20 is clear gives true, not false.
     */
    private boolean isOneWay = true;

    /**
     * Float field 9, bit 0x40. When present it always costs 5 bytes: the one-byte tag 77 and four
     * value bytes.
     */
    private float speedLimit;

    /**
     * Field 501, bit 0x80.
     */
    private OuterMessage.Envelope extension501;

    /**
     * Defaults to true until field 36 is seen (bit 0x100).
     */
    private boolean isVisible = true;

    /**
     * Float field 10, bit 0x200, parsed from tag 85. Like speedLimit it is sized at exactly 5
     * bytes.
     */
    private float length;

    /**
     * Field 502, bit 0x400.
     */
    private OuterMessage.Envelope extension502;

    // Defaults to ELEVATION_NORMAL.
    private int elevation = 1;

    /**
     * Field 503, bit 0x1000.
     */
    private OuterMessage.Envelope extension503;

    // Defaults to SURFACE_PAVED.
    private int surface = 1;

    /**
     * Field 504, bit 0x4000.
     */
    private OuterMessage.Envelope extension504;

    // Defaults to PRIORITY_NON_TRAFFIC.
    private int priority = 16;

    /**
     * Field 505, bit 0x10000.
     */
    private OuterMessage.Envelope extension505;

    // Defaults to USAGE_RAMP.
    private int usage = 17;

    /**
     * Bool field 16, bit 0x40000. Its tag 128 needs two varint bytes, so when present it costs 3
     * bytes.
     */
    private boolean isRestricted;

    /**
     * Repeated field 17 of TimeRange messages, one element per tag 138. Its type matches points,
     * not signs.
     */
    private com.google.protobuf.am<TimeRangeProto.TimeRange> restrictions;

    /**
     * Repeated field 18 of IntPairMessage elements, parsed from tag 146.
     */
    private com.google.protobuf.am<RangeOuter.IntPairMessage> turnRestrictions;

    /**
     * Field 507, bit 0x200000.
     */
    private OuterMessage.Envelope extension507;

    /**
     * Bool field 19, bit 0x80000, defaulting to false.
     */
    private boolean isTunnel;

    // Defaults to BARRIER_NONE.
    private int barrier = 1;

    /**
     * Field 508, bit 0x800000.
     */
    private OuterMessage.Envelope extension508;

    /**
     * Float values for field 22. They are written one per element, but on read they are accepted
     * either packed or one at a time.
     */
    private com.google.protobuf.ai speeds;

    // Defaults to CONSTRUCTION_COMPLETE.
    private int construction = 3;

    /**
     * Field 509, bit 0x08000000.
     */
    private OuterMessage.Envelope extension509;

    /**
     * Field 24, bit 0x01000000. IS_INITIALIZED checks it only while that bit is set, so an absent
     * range never blocks completeness.
     */
    private TimeSpan.TimeSpanData range;

    /**
     * Field 25, bit 0x02000000, with the same conditional completeness check as range.
     */
    private TimeSpan.TimeSpanData rangeExtra;

    // Defaults to CONDITION_GOOD.
    private int condition = 1;

    /**
     * Field 510. Its presence is bit 0x8 of bitField1, unlike fields 500 to 509.
     */
    private OuterMessage.Envelope extension510;

    // Defaults to BICYCLE_FACILITY_SEPARATE_TRAIL.
    private int bicycleFacility = 1;

    // Defaults to BICYCLE_SAFETY_RECOMMENDED.
    private int bicycleSafety = 1;

    // Defaults to PEDESTRIAN_FACILITY_UNKNOWN.
    private int pedestrianFacility = 1;

    /**
     * Field 100, bit 0x10 of bitField1. It is checked by IS_INITIALIZED only when present.
     */
    private com.google.android.m4b.maps.batchupdate.ItemListProto.ItemList extensionFeature;

    /**
     * Field 37 of type CrossingData. Its presence bit is 0x80000000, the sign bit of bitField0, so
     * the field being present makes bitField0 negative.
     */
    private CrossingInfoProto.CrossingData restriction;

    /**
     * Bool field 30, bit 0x1 of bitField1. It is the first field parsed into the second presence
     * word.
     */
    private boolean isPedestrianOnly;

    // Defaults to PEDESTRIAN_GRADE_FLAT.
    private int pedestrianGrade = 1;

    /**
     * Repeated field 34 of Segment messages, parsed from tag 274. Field 33 is not used by this
     * class.
     */
    private com.google.protobuf.am<Segment> sections;

    /**
     * Float field 35, bit 0x4 of bitField1. Tag 285 takes two bytes, so the field costs 6 bytes.
     */
    private float weight;

    /**
     * All 32 bits are in use. Every presence test masks and compares with ==, which also works for
     * 0x80000000 even though that mask is a negative int.
     */
    private int bitField0;
    /**
     * Only bits 0x1 to 0x10 are used. Every bit of bitField0 is taken, so fields 30, 31, 35, 100
     * and 510 track their presence here.
     */
    private int bitField1;

    /**
     * Writes fields in field-number order, not bit order. Repeated fields write each element with
     * its own tag, and an empty list writes nothing.
     */
    @Override
    public final void writeTo(com.google.protobuf.CodedOutputStream output) throws java.io.IOException {
      if ((bitField0 & 0x00000001) == 0x00000001) {
        output.writeMessage(1, from == null ? TimeRangeProto.TimeRange.getDefaultInstance() : from);
      }
      // Each element gets its own tag 18 and length prefix. Three points produce three separate
      // records, not one combined block.
      for (int i = 0; i < points.size(); i++) {
        output.writeMessage(2, points.get(i));
      }
      if ((bitField0 & 0x00000002) == 0x00000002) {
        // endpointType may be as large as 339, which writes as two value bytes after the one-byte
        // tag 24.
        output.writeInt32(3, endpointType);
      }
      if ((bitField0 & 0x00000008) == 0x00000008) {
        output.writeMessage(4, to == null ? TimeRangeProto.TimeRange.getDefaultInstance() : to);
      }
      for (int i = 0; i < signs.size(); i++) {
        output.writeMessage(5, signs.get(i));
      }
      for (int i = 0; i < notes.size(); i++) {
        output.writeMessage(6, notes.get(i));
      }
      if ((bitField0 & 0x00000020) == 0x00000020) {
        // A value parsed as false keeps bit 0x20 set and is written as false. An unset field is
        // not written at all and still reads as true in memory.
        output.writeBool(8, isOneWay);
      }
      if ((bitField0 & 0x00000040) == 0x00000040) {
        // writeFloat puts four little-endian bytes after tag 77, whatever the float value,
        // including zero and NaN.
        output.writeFloat(9, speedLimit);
      }
      if ((bitField0 & 0x00000200) == 0x00000200) {
        output.writeFloat(10, length);
      }
      if ((bitField0 & 0x00002000) == 0x00002000) {
        // Field 12 (surface, bit 0x2000) is written before field 13 (elevation, bit 0x800). Output
        // follows field numbers even where the bit values run the other way.
        output.writeInt32(12, surface);
      }
      if ((bitField0 & 0x00000800) == 0x00000800) {
        output.writeInt32(13, elevation);
      }
      if ((bitField0 & 0x00008000) == 0x00008000) {
        output.writeInt32(14, priority);
      }
      if ((bitField0 & 0x00020000) == 0x00020000) {
        output.writeInt32(15, usage);
      }
      if ((bitField0 & 0x00040000) == 0x00040000) {
        // Field 16 uses the two-byte tag 128, the first field in this list whose tag needs a
        // second varint byte.
        output.writeBool(16, isRestricted);
      }
      // Elements are written in list order, which is the order they arrived in during parsing,
      // since each tag 138 appends.
      for (int i = 0; i < restrictions.size(); i++) {
        output.writeMessage(17, restrictions.get(i));
      }
      for (int i = 0; i < turnRestrictions.size(); i++) {
        output.writeMessage(18, turnRestrictions.get(i));
      }
      if ((bitField0 & 0x00080000) == 0x00080000) {
        output.writeBool(19, isTunnel);
      }
      if ((bitField0 & 0x00100000) == 0x00100000) {
        // barrier writes its raw int. Values reach it only through accepted parses or the visitor,
        // so after parsing it is 1, 2, 33 or 34.
        output.writeInt32(21, barrier);
      }
      // Each speed is written with its own tag 22, never packed. The size code below counts
      // exactly that.
      for (int i = 0; i < speeds.size(); i++) {
        output.writeFloat(22, speeds.b(i));
      }
      if ((bitField0 & 0x00400000) == 0x00400000) {
        output.writeInt32(23, construction);
      }
      if ((bitField0 & 0x01000000) == 0x01000000) {
        // When bit 0x01000000 is set but range is null, TimeSpanData's default instance is written
        // in its place, so the field still appears on the wire.
        output.writeMessage(24, range == null ? TimeSpan.TimeSpanData.getDefaultInstance() : range);
      }
      if ((bitField0 & 0x02000000) == 0x02000000) {
        output.writeMessage(25,
            rangeExtra == null ? TimeSpan.TimeSpanData.getDefaultInstance() : rangeExtra);
      }
      if ((bitField0 & 0x04000000) == 0x04000000) {
        output.writeInt32(26, condition);
      }
      if ((bitField0 & 0x10000000) == 0x10000000) {
        // Bits 0x10000000, 0x20000000 and 0x40000000 sit next to each other, matching fields 27,
        // 28 and 29.
        output.writeInt32(27, bicycleFacility);
      }
      if ((bitField0 & 0x20000000) == 0x20000000) {
        output.writeInt32(28, bicycleSafety);
      }
      if ((bitField0 & 0x40000000) == 0x40000000) {
        output.writeInt32(29, pedestrianFacility);
      }
      if ((bitField1 & 0x00000001) == 0x00000001) {
        // The fields from 30 on read their presence from bitField1, except isVisible (36) and
        // restriction (37), which stay in bitField0.
        output.writeBool(30, isPedestrianOnly);
      }
      if ((bitField1 & 0x00000002) == 0x00000002) {
        output.writeInt32(31, pedestrianGrade);
      }
      // displayHints is field 32 and is written after field 31, despite its early declaration.
      for (int i = 0; i < displayHints.size(); i++) {
        output.writeMessage(32, displayHints.get(i));
      }
      for (int i = 0; i < sections.size(); i++) {
        // sections (34) comes right after displayHints (32), because no field 33 is written.
        output.writeMessage(34, sections.get(i));
      }
      if ((bitField1 & 0x00000004) == 0x00000004) {
        output.writeFloat(35, weight);
      }
      if ((bitField0 & 0x00000100) == 0x00000100) {
        // isVisible is field 36 but its bit is 0x100. Writing it here keeps number order between
        // weight (35) and restriction (37).
        output.writeBool(36, isVisible);
      }
      if ((bitField0 & 0x80000000) == 0x80000000) {
        output.writeMessage(37, restriction == null ? CrossingInfoProto.CrossingData.getDefaultInstance()
            : restriction);
      }
      // Field 100 is written before the 500-range envelopes, keeping ascending order.
      if ((bitField1 & 0x00000010) == 0x00000010) {
        output.writeMessage(100, extensionFeature == null
            ? com.google.android.m4b.maps.batchupdate.ItemListProto.ItemList.getDefaultInstance()
            : extensionFeature);
      }
      // Fields 500 to 510 go out in number order, which jumps around the bits: 0x4, 0x80, 0x400,
      // 0x1000, 0x4000, 0x10000, 0x10, 0x200000, 0x800000, 0x08000000, then bitField1's 0x8.
      if ((bitField0 & 0x00000004) == 0x00000004) {
        output.writeMessage(500,
            extension500 == null ? OuterMessage.Envelope.getDefaultInstance() : extension500);
      }
      if ((bitField0 & 0x00000080) == 0x00000080) {
        output.writeMessage(501,
            extension501 == null ? OuterMessage.Envelope.getDefaultInstance() : extension501);
      }
      if ((bitField0 & 0x00000400) == 0x00000400) {
        output.writeMessage(502,
            extension502 == null ? OuterMessage.Envelope.getDefaultInstance() : extension502);
      }
      if ((bitField0 & 0x00001000) == 0x00001000) {
        output.writeMessage(503,
            extension503 == null ? OuterMessage.Envelope.getDefaultInstance() : extension503);
      }
      if ((bitField0 & 0x00004000) == 0x00004000) {
        output.writeMessage(504,
            extension504 == null ? OuterMessage.Envelope.getDefaultInstance() : extension504);
      }
      if ((bitField0 & 0x00010000) == 0x00010000) {
        output.writeMessage(505,
            extension505 == null ? OuterMessage.Envelope.getDefaultInstance() : extension505);
      }
      if ((bitField0 & 0x00000010) == 0x00000010) {
        output.writeMessage(506,
            extension506 == null ? OuterMessage.Envelope.getDefaultInstance() : extension506);
      }
      if ((bitField0 & 0x00200000) == 0x00200000) {
        output.writeMessage(507,
            extension507 == null ? OuterMessage.Envelope.getDefaultInstance() : extension507);
      }
      if ((bitField0 & 0x00800000) == 0x00800000) {
        output.writeMessage(508,
            extension508 == null ? OuterMessage.Envelope.getDefaultInstance() : extension508);
      }
      if ((bitField0 & 0x08000000) == 0x08000000) {
        output.writeMessage(509,
            extension509 == null ? OuterMessage.Envelope.getDefaultInstance() : extension509);
      }
      if ((bitField1 & 0x00000008) == 0x00000008) {
        output.writeMessage(510,
            extension510 == null ? OuterMessage.Envelope.getDefaultInstance() : extension510);
      }
      c.a(output);
    }

    /**
     * Same caching rule as DisplayHint: d holds the size, and -1 means not yet computed.
     */
    @Override
    public final int getSerializedSize() {
      int size = d;
      if (size != -1) {
        return size;
      }
      size = 0;
      // This follows writeTo branch for branch and in the same order. Each message entry is its
      // tag bytes plus a length varint plus the submessage's own size.
      if ((bitField0 & 0x00000001) == 0x00000001) {
        size += com.google.protobuf.CodedOutputStream.computeMessageSize(1,
            from == null ? TimeRangeProto.TimeRange.getDefaultInstance() : from);
      }
      for (int i = 0; i < points.size(); i++) {
        size += com.google.protobuf.CodedOutputStream.computeMessageSize(2, points.get(i));
      }
      if ((bitField0 & 0x00000002) == 0x00000002) {
        // computeEnumSize treats the raw int as a varint, matching writeInt32 in writeTo.
        // ENDPOINT_UNKNOWN (17) costs 2 bytes and ENDPOINT_ALL_WAY_STOP (321) costs 3.
        size += com.google.protobuf.CodedOutputStream.computeEnumSize(3, endpointType);
      }
      if ((bitField0 & 0x00000008) == 0x00000008) {
        size += com.google.protobuf.CodedOutputStream.computeMessageSize(4,
            to == null ? TimeRangeProto.TimeRange.getDefaultInstance() : to);
      }
      for (int i = 0; i < signs.size(); i++) {
        size += com.google.protobuf.CodedOutputStream.computeMessageSize(5, signs.get(i));
      }
      for (int i = 0; i < notes.size(); i++) {
        size += com.google.protobuf.CodedOutputStream.computeMessageSize(6, notes.get(i));
      }
      if ((bitField0 & 0x00000020) == 0x00000020) {
        // A bool field 8 always costs 2 bytes: tag 64 and one value byte.
        size += com.google.protobuf.CodedOutputStream.computeBoolSize(8, isOneWay);
      }
      if ((bitField0 & 0x00000040) == 0x00000040) {
        size += com.google.protobuf.CodedOutputStream.computeFloatSize(9, speedLimit);
      }
      if ((bitField0 & 0x00000200) == 0x00000200) {
        size += com.google.protobuf.CodedOutputStream.computeFloatSize(10, length);
      }
      if ((bitField0 & 0x00002000) == 0x00002000) {
        size += com.google.protobuf.CodedOutputStream.computeEnumSize(12, surface);
      }
      if ((bitField0 & 0x00000800) == 0x00000800) {
        size += com.google.protobuf.CodedOutputStream.computeEnumSize(13, elevation);
      }
      if ((bitField0 & 0x00008000) == 0x00008000) {
        size += com.google.protobuf.CodedOutputStream.computeEnumSize(14, priority);
      }
      if ((bitField0 & 0x00020000) == 0x00020000) {
        size += com.google.protobuf.CodedOutputStream.computeEnumSize(15, usage);
      }
      if ((bitField0 & 0x00040000) == 0x00040000) {
        // Field 16's tag 128 needs two bytes, so this adds 3, not 2.
        size += com.google.protobuf.CodedOutputStream.computeBoolSize(16, isRestricted);
      }
      for (int i = 0; i < restrictions.size(); i++) {
        size += com.google.protobuf.CodedOutputStream.computeMessageSize(17, restrictions.get(i));
      }
      for (int i = 0; i < turnRestrictions.size(); i++) {
        size += com.google.protobuf.CodedOutputStream.computeMessageSize(18, turnRestrictions.get(i));
      }
      if ((bitField0 & 0x00080000) == 0x00080000) {
        size += com.google.protobuf.CodedOutputStream.computeBoolSize(19, isTunnel);
      }
      if ((bitField0 & 0x00100000) == 0x00100000) {
        size += com.google.protobuf.CodedOutputStream.computeEnumSize(21, barrier);
      }
      {
        // Each float takes four bytes plus a two-byte tag.
        int dataSize = 4 * (speeds.size());
        int tagsSize = 2 * (speeds.size());
        // The tag for field 22 with wire type 5 is 181, above 127, hence the two bytes per tag.
        // Five speeds add 5*4 + 5*2 = 30, and an empty list adds 0.
        size += dataSize + tagsSize;
      }
      if ((bitField0 & 0x00400000) == 0x00400000) {
        size += com.google.protobuf.CodedOutputStream.computeEnumSize(23, construction);
      }
      if ((bitField0 & 0x01000000) == 0x01000000) {
        size += com.google.protobuf.CodedOutputStream.computeMessageSize(24,
            range == null ? TimeSpan.TimeSpanData.getDefaultInstance() : range);
      }
      if ((bitField0 & 0x02000000) == 0x02000000) {
        size += com.google.protobuf.CodedOutputStream.computeMessageSize(25,
            rangeExtra == null ? TimeSpan.TimeSpanData.getDefaultInstance() : rangeExtra);
      }
      if ((bitField0 & 0x04000000) == 0x04000000) {
        size += com.google.protobuf.CodedOutputStream.computeEnumSize(26, condition);
      }
      if ((bitField0 & 0x10000000) == 0x10000000) {
        size += com.google.protobuf.CodedOutputStream.computeEnumSize(27, bicycleFacility);
      }
      if ((bitField0 & 0x20000000) == 0x20000000) {
        size += com.google.protobuf.CodedOutputStream.computeEnumSize(28, bicycleSafety);
      }
      if ((bitField0 & 0x40000000) == 0x40000000) {
        size += com.google.protobuf.CodedOutputStream.computeEnumSize(29, pedestrianFacility);
      }
      if ((bitField1 & 0x00000001) == 0x00000001) {
        size += com.google.protobuf.CodedOutputStream.computeBoolSize(30, isPedestrianOnly);
      }
      if ((bitField1 & 0x00000002) == 0x00000002) {
        // Field 31 uses tag 248, which is two bytes, so pedestrianGrade 1 costs 3 bytes.
        size += com.google.protobuf.CodedOutputStream.computeEnumSize(31, pedestrianGrade);
      }
      for (int i = 0; i < displayHints.size(); i++) {
        size += com.google.protobuf.CodedOutputStream.computeMessageSize(32, displayHints.get(i));
      }
      for (int i = 0; i < sections.size(); i++) {
        size += com.google.protobuf.CodedOutputStream.computeMessageSize(34, sections.get(i));
      }
      if ((bitField1 & 0x00000004) == 0x00000004) {
        // Field 35's tag 285 needs two bytes, plus four for the float, so weight adds 6.
        size += com.google.protobuf.CodedOutputStream.computeFloatSize(35, weight);
      }
      if ((bitField0 & 0x00000100) == 0x00000100) {
        size += com.google.protobuf.CodedOutputStream.computeBoolSize(36, isVisible);
      }
      if ((bitField0 & 0x80000000) == 0x80000000) {
        size += com.google.protobuf.CodedOutputStream.computeMessageSize(37, restriction == null
            ? CrossingInfoProto.CrossingData.getDefaultInstance() : restriction);
      }
      if ((bitField1 & 0x00000010) == 0x00000010) {
        // Field 100's tag 802 needs two bytes, then the length varint and the item list's own
        // size.
        size += com.google.protobuf.CodedOutputStream.computeMessageSize(100, extensionFeature == null
            ? com.google.android.m4b.maps.batchupdate.ItemListProto.ItemList.getDefaultInstance()
            : extensionFeature);
      }
      if ((bitField0 & 0x00000004) == 0x00000004) {
        // Each envelope tag from 4002 to 4082 needs two bytes, matching the two-byte tags written
        // for fields 500 to 510.
        size += com.google.protobuf.CodedOutputStream.computeMessageSize(500,
            extension500 == null ? OuterMessage.Envelope.getDefaultInstance() : extension500);
      }
      if ((bitField0 & 0x00000080) == 0x00000080) {
        size += com.google.protobuf.CodedOutputStream.computeMessageSize(501,
            extension501 == null ? OuterMessage.Envelope.getDefaultInstance() : extension501);
      }
      if ((bitField0 & 0x00000400) == 0x00000400) {
        size += com.google.protobuf.CodedOutputStream.computeMessageSize(502,
            extension502 == null ? OuterMessage.Envelope.getDefaultInstance() : extension502);
      }
      if ((bitField0 & 0x00001000) == 0x00001000) {
        size += com.google.protobuf.CodedOutputStream.computeMessageSize(503,
            extension503 == null ? OuterMessage.Envelope.getDefaultInstance() : extension503);
      }
      if ((bitField0 & 0x00004000) == 0x00004000) {
        size += com.google.protobuf.CodedOutputStream.computeMessageSize(504,
            extension504 == null ? OuterMessage.Envelope.getDefaultInstance() : extension504);
      }
      if ((bitField0 & 0x00010000) == 0x00010000) {
        size += com.google.protobuf.CodedOutputStream.computeMessageSize(505,
            extension505 == null ? OuterMessage.Envelope.getDefaultInstance() : extension505);
      }
      if ((bitField0 & 0x00000010) == 0x00000010) {
        size += com.google.protobuf.CodedOutputStream.computeMessageSize(506,
            extension506 == null ? OuterMessage.Envelope.getDefaultInstance() : extension506);
      }
      if ((bitField0 & 0x00200000) == 0x00200000) {
        size += com.google.protobuf.CodedOutputStream.computeMessageSize(507,
            extension507 == null ? OuterMessage.Envelope.getDefaultInstance() : extension507);
      }
      if ((bitField0 & 0x00800000) == 0x00800000) {
        size += com.google.protobuf.CodedOutputStream.computeMessageSize(508,
            extension508 == null ? OuterMessage.Envelope.getDefaultInstance() : extension508);
      }
      if ((bitField0 & 0x08000000) == 0x08000000) {
        size += com.google.protobuf.CodedOutputStream.computeMessageSize(509,
            extension509 == null ? OuterMessage.Envelope.getDefaultInstance() : extension509);
      }
      if ((bitField1 & 0x00000008) == 0x00000008) {
        size += com.google.protobuf.CodedOutputStream.computeMessageSize(510,
            extension510 == null ? OuterMessage.Envelope.getDefaultInstance() : extension510);
      }
      size += c.f();
      d = size;
      return size;
    }

    public static final class Builder
        extends com.google.protobuf.ab.a<SegmentAttributes, Builder> implements
          com.google.protobuf.MessageLiteOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }
    }

    @Override
    protected final Object a(com.google.protobuf.ab.g method, Object arg0,
        Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          // A fresh instance gets new lists from its own constructor, so it shares no list with
          // DEFAULT_INSTANCE.
          return new SegmentAttributes();
        }
        // Required checks run first, then every present or repeated submessage. The first failure
        // returns null and may cache 0.
        case IS_INITIALIZED: {
          byte isInitialized = memoizedIsInitialized;
          if (isInitialized == 1) {
            return DEFAULT_INSTANCE;
          }
          if (isInitialized == 0) {
            return null;
          }
          boolean shouldMemoize = (Boolean) arg0;

          // from (bit 0x1) is tested first, then to (bit 0x8). A message missing either one fails
          // before any submessage is examined.
          if ((bitField0 & 0x00000001) != 0x00000001) {
            if (shouldMemoize) {
              memoizedIsInitialized = 0;
            }
            return null;
          }
          if ((bitField0 & 0x00000008) != 0x00000008) {
            if (shouldMemoize) {
              memoizedIsInitialized = 0;
            }
            return null;
          }
          // Presence alone is not enough: the from that is present must itself report
          // isInitialized.
          if (!(from == null ? TimeRangeProto.TimeRange.getDefaultInstance() : from).isInitialized()) {
            if (shouldMemoize) {
              memoizedIsInitialized = 0;
            }
            return null;
          }
          // Every element must be complete. An empty list passes.
          for (int i = 0; i < points.size(); i++) {
            if (!points.get(i).isInitialized()) {
              if (shouldMemoize) {
                memoizedIsInitialized = 0;
              }
              return null;
            }
          }
          // Each DisplayHint requires its own origin, so a single hint without origin makes the
          // whole SegmentAttributes incomplete.
          for (int i = 0; i < displayHints.size(); i++) {
            if (!displayHints.get(i).isInitialized()) {
              if (shouldMemoize) {
                memoizedIsInitialized = 0;
              }
              return null;
            }
          }
          // The required to is checked here, after points and displayHints, so a bad point is
          // reported before a bad to. Both cases return null.
          if (!(to == null ? TimeRangeProto.TimeRange.getDefaultInstance() : to).isInitialized()) {
            if (shouldMemoize) {
              memoizedIsInitialized = 0;
            }
            return null;
          }
          // signs, notes, restrictions and turnRestrictions follow the same per-element rule. The
          // first incomplete element stops the check.
          for (int i = 0; i < signs.size(); i++) {
            if (!signs.get(i).isInitialized()) {
              if (shouldMemoize) {
                memoizedIsInitialized = 0;
              }
              return null;
            }
          }
          for (int i = 0; i < notes.size(); i++) {
            if (!notes.get(i).isInitialized()) {
              if (shouldMemoize) {
                memoizedIsInitialized = 0;
              }
              return null;
            }
          }
          for (int i = 0; i < restrictions.size(); i++) {
            if (!restrictions.get(i).isInitialized()) {
              if (shouldMemoize) {
                memoizedIsInitialized = 0;
              }
              return null;
            }
          }
          for (int i = 0; i < turnRestrictions.size(); i++) {
            if (!turnRestrictions.get(i).isInitialized()) {
              if (shouldMemoize) {
                memoizedIsInitialized = 0;
              }
              return null;
            }
          }
          // range, rangeExtra, restriction and extensionFeature are checked only when present. A
          // missing one is allowed.
          if ((bitField0 & 0x01000000) == 0x01000000) {
            if (!(range == null ? TimeSpan.TimeSpanData.getDefaultInstance() : range).y()) {
              if (shouldMemoize) {
                memoizedIsInitialized = 0;
              }
              return null;
            }
          }
          if ((bitField0 & 0x02000000) == 0x02000000) {
            if (!(rangeExtra == null ? TimeSpan.TimeSpanData.getDefaultInstance() : rangeExtra)
                .y()) {
              if (shouldMemoize) {
                memoizedIsInitialized = 0;
              }
              return null;
            }
          }
          if ((bitField0 & 0x80000000) == 0x80000000) {
            if (!(restriction == null ? CrossingInfoProto.CrossingData.getDefaultInstance()
                : restriction).y()) {
              if (shouldMemoize) {
                memoizedIsInitialized = 0;
              }
              return null;
            }
          }
          // A Segment fails only when it has a location that is itself incomplete, so sections
          // holding bare Segments always pass.
          for (int i = 0; i < sections.size(); i++) {
            if (!sections.get(i).isInitialized()) {
              if (shouldMemoize) {
                memoizedIsInitialized = 0;
              }
              return null;
            }
          }
          if ((bitField1 & 0x00000010) == 0x00000010) {
            if (!(extensionFeature == null
                ? com.google.android.m4b.maps.batchupdate.ItemListProto.ItemList
                    .getDefaultInstance()
                : extensionFeature).y()) {
              if (shouldMemoize) {
                memoizedIsInitialized = 0;
              }
              return null;
            }
          }
          // Reached only after every check above. The envelope fields 500 to 510 are not examined
          // at any step.
          if (shouldMemoize) {
            memoizedIsInitialized = 1;
          }
          return DEFAULT_INSTANCE;
        }
        // Freezes each repeated list so that later adds fail instead of changing a shared message.
        case MAKE_IMMUTABLE: {
          points.b();
          displayHints.b();
          signs.b();
          notes.b();
          restrictions.b();
          turnRestrictions.b();
          speeds.b();
          sections.b();
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          com.google.protobuf.ab.h visitor = (com.google.protobuf.ab.h) arg0;
          SegmentAttributes other = (SegmentAttributes) arg1;
          from = visitor.a(from, other.from);
          points = visitor.a(points, other.points);
          displayHints = visitor.a(displayHints, other.displayHints);
          // endpointType defaults to 17, the same number as ENDPOINT_UNKNOWN. Only the two
          // presence flags show whether a 17 came from the wire.
          endpointType = visitor.a(((bitField0 & 0x00000002) == 0x00000002), endpointType,
              ((other.bitField0 & 0x00000002) == 0x00000002), other.endpointType);
          extension500 = visitor.a(extension500, other.extension500);
          to = visitor.a(to, other.to);
          signs = visitor.a(signs, other.signs);
          notes = visitor.a(notes, other.notes);
          extension506 = visitor.a(extension506, other.extension506);
          // Because isOneWay defaults to true, the flags are all that separates an unset value
          // from one parsed as true.
          isOneWay = visitor.a(((bitField0 & 0x00000020) == 0x00000020), isOneWay,
              ((other.bitField0 & 0x00000020) == 0x00000020), other.isOneWay);
          speedLimit = visitor.a(((bitField0 & 0x00000040) == 0x00000040), speedLimit,
              ((other.bitField0 & 0x00000040) == 0x00000040), other.speedLimit);
          extension501 = visitor.a(extension501, other.extension501);
          isVisible = visitor.a(((bitField0 & 0x00000100) == 0x00000100), isVisible,
              ((other.bitField0 & 0x00000100) == 0x00000100), other.isVisible);
          length = visitor.a(((bitField0 & 0x00000200) == 0x00000200), length,
              ((other.bitField0 & 0x00000200) == 0x00000200), other.length);
          extension502 = visitor.a(extension502, other.extension502);
          elevation = visitor.a(((bitField0 & 0x00000800) == 0x00000800), elevation,
              ((other.bitField0 & 0x00000800) == 0x00000800), other.elevation);
          extension503 = visitor.a(extension503, other.extension503);
          surface = visitor.a(((bitField0 & 0x00002000) == 0x00002000), surface,
              ((other.bitField0 & 0x00002000) == 0x00002000), other.surface);
          extension504 = visitor.a(extension504, other.extension504);
          priority = visitor.a(((bitField0 & 0x00008000) == 0x00008000), priority,
              ((other.bitField0 & 0x00008000) == 0x00008000), other.priority);
          extension505 = visitor.a(extension505, other.extension505);
          usage = visitor.a(((bitField0 & 0x00020000) == 0x00020000), usage,
              ((other.bitField0 & 0x00020000) == 0x00020000), other.usage);
          isRestricted = visitor.a(((bitField0 & 0x00040000) == 0x00040000), isRestricted,
              ((other.bitField0 & 0x00040000) == 0x00040000), other.isRestricted);
          restrictions = visitor.a(restrictions, other.restrictions);
          turnRestrictions = visitor.a(turnRestrictions, other.turnRestrictions);
          isTunnel = visitor.a(((bitField0 & 0x00080000) == 0x00080000), isTunnel,
              ((other.bitField0 & 0x00080000) == 0x00080000), other.isTunnel);
          barrier = visitor.a(((bitField0 & 0x00100000) == 0x00100000), barrier,
              ((other.bitField0 & 0x00100000) == 0x00100000), other.barrier);
          extension507 = visitor.a(extension507, other.extension507);
          // Repeated fields are handed to the visitor whole and have no presence bits.
          speeds = visitor.a(speeds, other.speeds);
          construction = visitor.a(((bitField0 & 0x00400000) == 0x00400000), construction,
              ((other.bitField0 & 0x00400000) == 0x00400000), other.construction);
          extension508 = visitor.a(extension508, other.extension508);
          range = visitor.a(range, other.range);
          rangeExtra = visitor.a(rangeExtra, other.rangeExtra);
          condition = visitor.a(((bitField0 & 0x04000000) == 0x04000000), condition,
              ((other.bitField0 & 0x04000000) == 0x04000000), other.condition);
          extension509 = visitor.a(extension509, other.extension509);
          bicycleFacility = visitor.a(((bitField0 & 0x10000000) == 0x10000000), bicycleFacility,
              ((other.bitField0 & 0x10000000) == 0x10000000), other.bicycleFacility);
          bicycleSafety = visitor.a(((bitField0 & 0x20000000) == 0x20000000), bicycleSafety,
              ((other.bitField0 & 0x20000000) == 0x20000000), other.bicycleSafety);
          pedestrianFacility = visitor.a(((bitField0 & 0x40000000) == 0x40000000),
              pedestrianFacility, ((other.bitField0 & 0x40000000) == 0x40000000),
              other.pedestrianFacility);
          // restriction is passed without flags, like the other message fields. Its presence is
          // carried only through the bit merge at the end.
          restriction = visitor.a(restriction, other.restriction);
          isPedestrianOnly = visitor.a(((bitField1 & 0x00000001) == 0x00000001), isPedestrianOnly,
              ((other.bitField1 & 0x00000001) == 0x00000001), other.isPedestrianOnly);
          pedestrianGrade = visitor.a(((bitField1 & 0x00000002) == 0x00000002), pedestrianGrade,
              ((other.bitField1 & 0x00000002) == 0x00000002), other.pedestrianGrade);
          sections = visitor.a(sections, other.sections);
          weight = visitor.a(((bitField1 & 0x00000004) == 0x00000004), weight,
              ((other.bitField1 & 0x00000004) == 0x00000004), other.weight);
          extension510 = visitor.a(extension510, other.extension510);
          extensionFeature = visitor.a(extensionFeature, other.extensionFeature);
          // Both presence words must be merged together. Missing bitField1 would drop fields 30,
          // 31, 35, 100 and 510.
          if (visitor == com.google.protobuf.ab.f.a) {
            bitField0 |= other.bitField0;
            bitField1 |= other.bitField1;
          }
          // Returns this, so both presence words and all fields are updated on the receiver
          // itself.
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
                // Field 1, from. It uses the same merge-if-present path as DisplayHint's origin,
                // keyed to bit 0x1.
                case 10: {
                  TimeRangeProto.TimeRange.Builder subBuilder =
                      (bitField0 & 0x00000001) == 0x00000001
                          ? (TimeRangeProto.TimeRange.Builder) from.a(
                              com.google.protobuf.ab.g.NEW_BUILDER, null, null)
                          : null;
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(from);
                  }
                  from = (TimeRangeProto.TimeRange) input
                      .readMessage(TimeRangeProto.TimeRange.getDefaultInstance().getParserForType(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(from);
                    from = subBuilder.buildPartial();
                  }
                  bitField0 |= 0x00000001;
                  break;
                }
                // Tag 18 = 2<<3|2.
                case 18: {
                  // A frozen list is replaced by a larger copy before adding. Capacity becomes 10
                  // when empty, otherwise double: 10, 20, 40 and so on.
                  if (!points.a()) {
                    int size = points.size();
                    points = points.c(size == 0 ? 10 : size * 2);
                  }
                  // Each tag-18 record becomes one element, and list order follows wire order. No
                  // presence bit is set for repeated fields.
                  points.add(input
                      .readMessage(TimeRangeProto.TimeRange.getDefaultInstance().getParserForType(), extensionRegistry));
                  break;
                }
                // Tag 24 = 3<<3|0, endpointType as a varint.
                case 24: {
                  int temp = input.readEnum();
                  // An unknown endpoint number is passed to super.a(3, temp), and endpointType
                  // keeps its previous value.
                  if (EndpointType.forNumber(temp) == null) {
                    super.mergeVarintField(3, temp);
                  } else {
                    bitField0 |= 0x00000002;
                    endpointType = temp;
                  }
                  break;
                }
                // Tag 34 = 4<<3|2 for the required field to. It merges with any earlier to.
                case 34: {
                  TimeRangeProto.TimeRange.Builder subBuilder =
                      (bitField0 & 0x00000008) == 0x00000008
                          ? (TimeRangeProto.TimeRange.Builder) to.a(
                              com.google.protobuf.ab.g.NEW_BUILDER, null, null)
                          : null;
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(to);
                  }
                  to = (TimeRangeProto.TimeRange) input
                      .readMessage(TimeRangeProto.TimeRange.getDefaultInstance().getParserForType(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(to);
                    to = subBuilder.buildPartial();
                  }
                  bitField0 |= 0x00000008;
                  break;
                }
                // Tag 42 = 5<<3|2, one Restriction appended to signs.
                case 42: {
                  if (!signs.a()) {
                    int size = signs.size();
                    signs = signs.c(size == 0 ? 10 : size * 2);
                  }
                  signs.add(input
                      .readMessage(RestrictionProto.Restriction.getDefaultInstance().getParserForType(), extensionRegistry));
                  break;
                }
                // Tag 50 = 6<<3|2, one RoadSegment appended to notes.
                case 50: {
                  if (!notes.a()) {
                    int size = notes.size();
                    notes = notes.c(size == 0 ? 10 : size * 2);
                  }
                  notes.add(input
                      .readMessage(RoadSegmentProto.RoadSegment.getDefaultInstance().getParserForType(), extensionRegistry));
                  break;
                }
                // Tag 64 = 8<<3|0. A later occurrence overwrites an earlier one, so the last value
                // wins. The bit is set before the read.
                case 64: {
                  bitField0 |= 0x00000020;
                  isOneWay = input.readBool();
                  break;
                }
                // Tag 77 = 9<<3|5, a four-byte float.
                case 77: {
                  bitField0 |= 0x00000040;
                  speedLimit = input.readFloat();
                  break;
                }
                // Tag 85 = 10<<3|5.
                case 85: {
                  bitField0 |= 0x00000200;
                  length = input.readFloat();
                  break;
                }
                // Tags 96 to 120 are fields 12 to 15, all varints. Surface is field 12 even though
                // elevation is declared first.
                case 96: {
                  int temp = input.readEnum();
                  // Example: 17 stores SURFACE_ASPHALT's number and sets bit 0x2000, while 23
                  // leaves surface as it was. A zero is accepted, because SURFACE_UNKNOWN is 0.
                  if (Surface2.forNumber(temp) == null) {
                    super.mergeVarintField(12, temp);
                  } else {
                    bitField0 |= 0x00002000;
                    surface = temp;
                  }
                  break;
                }
                // Tag 104 = 13<<3|0, elevation.
                case 104: {
                  int temp = input.readEnum();
                  if (Elevation.forNumber(temp) == null) {
                    super.mergeVarintField(13, temp);
                  } else {
                    bitField0 |= 0x00000800;
                    elevation = temp;
                  }
                  break;
                }
                // Tag 112 = 14<<3|0, priority. A wire value of 64 is accepted and 65 is handed to
                // mergeVarintField.
                case 112: {
                  int temp = input.readEnum();
                  if (Priority2.forNumber(temp) == null) {
                    super.mergeVarintField(14, temp);
                  } else {
                    bitField0 |= 0x00008000;
                    priority = temp;
                  }
                  break;
                }
                // Tag 120 = 15<<3|0, usage.
                case 120: {
                  int temp = input.readEnum();
                  if (Usage.forNumber(temp) == null) {
                    super.mergeVarintField(15, temp);
                  } else {
                    bitField0 |= 0x00020000;
                    usage = temp;
                  }
                  break;
                }
                // Tag 128 = 16<<3|0, isRestricted.
                case 128: {
                  bitField0 |= 0x00040000;
                  isRestricted = input.readBool();
                  break;
                }
                // Tag 138 = 17<<3|2. Each occurrence adds one element.
                case 138: {
                  if (!restrictions.a()) {
                    int size = restrictions.size();
                    restrictions = restrictions.c(size == 0 ? 10 : size * 2);
                  }
                  restrictions.add(input.readMessage(TimeRangeProto.TimeRange
                      .getDefaultInstance().getParserForType(), extensionRegistry));
                  break;
                }
                // Tag 146 = 18<<3|2, one IntPairMessage appended to turnRestrictions.
                case 146: {
                  if (!turnRestrictions.a()) {
                    int size = turnRestrictions.size();
                    turnRestrictions = turnRestrictions.c(size == 0 ? 10 : size * 2);
                  }
                  turnRestrictions.add(
                      input.readMessage(RangeOuter.IntPairMessage.getDefaultInstance().getParserForType(), extensionRegistry));
                  break;
                }
                // Tag 152 = 19<<3|0, isTunnel.
                case 152: {
                  bitField0 |= 0x00080000;
                  isTunnel = input.readBool();
                  break;
                }
                // Tag 168 = 21<<3|0, barrier.
                case 168: {
                  int temp = input.readEnum();
                  if (BarrierType.forNumber(temp) == null) {
                    super.mergeVarintField(21, temp);
                  } else {
                    bitField0 |= 0x00100000;
                    barrier = temp;
                  }
                  break;
                }
                // Tag 178 = 22<<3|2 is the packed form. The read limit is narrowed to the packed
                // length and restored afterwards, so reading stops exactly at the end of the
                // block.
                case 178: {
                  // Packed encoding of the floats.
                  int length = input.readRawVarint32();
                  // pushLimit returns the previous limit, which popLimit needs in order to restore
                  // it once the block is read.
                  final int oldLimit = input.pushLimit(length);
                  // Grows once for the whole block. For example, a length of 20 adds room for 5
                  // floats. The growth is skipped when the block is empty.
                  if (!speeds.a() && input.getBytesUntilLimit() > 0) {
                    final int originalSize = speeds.size();
                    speeds = speeds.a(originalSize + length / 4);
                  }
                  // Reads four bytes per float until the limit is reached. A length of 12 appends
                  // three floats after any already in speeds.
                  while (input.getBytesUntilLimit() > 0) {
                    speeds.a(input.readFloat());
                  }
                  // Must run even for an empty block, or the outer limit stays narrowed and later
                  // fields are lost.
                  input.popLimit(oldLimit);
                  break;
                }
                // Tag 181 = 22<<3|5 is a single unpacked float. It grows the same way as the other
                // lists.
                case 181: {
                  if (!speeds.a()) {
                    int size = speeds.size();
                    speeds = speeds.a(size == 0 ? 10 : size * 2);
                  }
                  // Packed and unpacked records may be mixed on the wire. Both append to the same
                  // list in arrival order.
                  speeds.a(input.readFloat());
                  break;
                }
                // Tag 184 = 23<<3|0, construction.
                case 184: {
                  int temp = input.readEnum();
                  if (ConstructionStatus.forNumber(temp) == null) {
                    super.mergeVarintField(23, temp);
                  } else {
                    bitField0 |= 0x00400000;
                    construction = temp;
                  }
                  break;
                }
                // Tag 194 = 24<<3|2, range. As with from, a builder is made only when bit
                // 0x01000000 is already set.
                case 194: {
                  TimeSpan.TimeSpanData.Builder subBuilder =
                      (bitField0 & 0x01000000) == 0x01000000
                          ? (TimeSpan.TimeSpanData.Builder) range.a(
                              com.google.protobuf.ab.g.NEW_BUILDER, null, null)
                          : null;
                  if (subBuilder != null) {
                    subBuilder.a(range);
                  }
                  range = (TimeSpan.TimeSpanData) input
                      .readMessage(TimeSpan.TimeSpanData.getDefaultInstance().getParserForType(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.a(range);
                    range = subBuilder.e();
                  }
                  bitField0 |= 0x01000000;
                  break;
                }
                // Tag 202 = 25<<3|2, rangeExtra, following the same pattern as range with bit
                // 0x02000000.
                case 202: {
                  TimeSpan.TimeSpanData.Builder subBuilder =
                      (bitField0 & 0x02000000) == 0x02000000
                          ? (TimeSpan.TimeSpanData.Builder) rangeExtra.a(
                              com.google.protobuf.ab.g.NEW_BUILDER, null, null)
                          : null;
                  if (subBuilder != null) {
                    subBuilder.a(rangeExtra);
                  }
                  rangeExtra = (TimeSpan.TimeSpanData) input
                      .readMessage(TimeSpan.TimeSpanData.getDefaultInstance().getParserForType(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.a(rangeExtra);
                    rangeExtra = subBuilder.e();
                  }
                  bitField0 |= 0x02000000;
                  break;
                }
                // Tag 208 = 26<<3|0, condition.
                case 208: {
                  int temp = input.readEnum();
                  if (Condition.forNumber(temp) == null) {
                    super.mergeVarintField(26, temp);
                  } else {
                    bitField0 |= 0x04000000;
                    condition = temp;
                  }
                  break;
                }
                // Tag 216 = 27<<3|0, bicycleFacility. A wire value of 49 is accepted and 4 is not.
                case 216: {
                  int temp = input.readEnum();
                  if (BicycleFacility.forNumber(temp) == null) {
                    super.mergeVarintField(27, temp);
                  } else {
                    bitField0 |= 0x10000000;
                    bicycleFacility = temp;
                  }
                  break;
                }
                // Tag 224 = 28<<3|0, bicycleSafety.
                case 224: {
                  int temp = input.readEnum();
                  if (BicycleSafety.forNumber(temp) == null) {
                    super.mergeVarintField(28, temp);
                  } else {
                    bitField0 |= 0x20000000;
                    bicycleSafety = temp;
                  }
                  break;
                }
                // Tag 232 = 29<<3|0, pedestrianFacility.
                case 232: {
                  int temp = input.readEnum();
                  if (PedestrianFacility.forNumber(temp) == null) {
                    super.mergeVarintField(29, temp);
                  } else {
                    bitField0 |= 0x40000000;
                    pedestrianFacility = temp;
                  }
                  break;
                }
                // Tag 240 = 30<<3|0. This is the first case that sets a bit in bitField1 rather
                // than bitField0.
                case 240: {
                  bitField1 |= 0x00000001;
                  isPedestrianOnly = input.readBool();
                  break;
                }
                // Tag 248 = 31<<3|0, pedestrianGrade. Its presence goes to bit 0x2 of bitField1.
                case 248: {
                  int temp = input.readEnum();
                  if (PedestrianGrade.forNumber(temp) == null) {
                    super.mergeVarintField(31, temp);
                  } else {
                    bitField1 |= 0x00000002;
                    pedestrianGrade = temp;
                  }
                  break;
                }
                // Tag 258 = 32<<3|2.
                case 258: {
                  if (!displayHints.a()) {
                    int size = displayHints.size();
                    displayHints = displayHints.c(size == 0 ? 10 : size * 2);
                  }
                  // Each occurrence appends one DisplayHint read with DisplayHint's own parser.
                  displayHints.add(
                      input.readMessage(DisplayHint.getDefaultInstance().getParserForType(), extensionRegistry));
                  break;
                }
                // Tag 274 = 34<<3|2.
                case 274: {
                  if (!sections.a()) {
                    int size = sections.size();
                    sections = sections.c(size == 0 ? 10 : size * 2);
                  }
                  // Each occurrence appends one Segment read with Segment's own parser.
                  sections
                      .add(input.readMessage(Segment.getDefaultInstance().getParserForType(), extensionRegistry));
                  break;
                }
                // Tag 285 = 35<<3|5, a float.
                case 285: {
                  bitField1 |= 0x00000004;
                  weight = input.readFloat();
                  break;
                }
                // Tag 288 = 36<<3|0.
                case 288: {
                  bitField0 |= 0x00000100;
                  isVisible = input.readBool();
                  break;
                }
                // Tag 298 = 37<<3|2, tracked by the top bit 0x80000000 of bitField0.
                case 298: {
                  CrossingInfoProto.CrossingData.Builder subBuilder =
                      (bitField0 & 0x80000000) == 0x80000000
                          ? (CrossingInfoProto.CrossingData.Builder) restriction.a(
                              com.google.protobuf.ab.g.NEW_BUILDER, null, null)
                          : null;
                  if (subBuilder != null) {
                    subBuilder.a(restriction);
                  }
                  restriction = (CrossingInfoProto.CrossingData) input
                      .readMessage(CrossingInfoProto.CrossingData.getDefaultInstance().getParserForType(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.a(restriction);
                    restriction = subBuilder.e();
                  }
                  bitField0 |= 0x80000000;
                  break;
                }
                // Tag 802 = 100<<3|2, tracked in bitField1 (0x10).
                case 802: {
                  com.google.android.m4b.maps.batchupdate.ItemListProto.ItemList.Builder subBuilder =
                      (bitField1 & 0x00000010) == 0x00000010
                          ? (com.google.android.m4b.maps.batchupdate.ItemListProto.ItemList.Builder) extensionFeature
                              .a(com.google.protobuf.ab.g.NEW_BUILDER, null, null)
                          : null;
                  if (subBuilder != null) {
                    subBuilder.a(extensionFeature);
                  }
                  extensionFeature =
                      (com.google.android.m4b.maps.batchupdate.ItemListProto.ItemList) input
                          .readMessage(com.google.android.m4b.maps.batchupdate.ItemListProto.ItemList
                              .getDefaultInstance().getParserForType(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.a(extensionFeature);
                    extensionFeature = subBuilder.e();
                  }
                  bitField1 |= 0x00000010;
                  break;
                }
                // Tags 4002 to 4082 step by 8 and are fields 500 to 510. Each has its own presence
                // bit, listed in the class comment.
                case 4002: {
                  // Field 500 merges with an earlier occurrence just as from does, through
                  // Envelope's builder and buildPartial.
                  OuterMessage.Envelope.Builder subBuilder =
                      (bitField0 & 0x00000004) == 0x00000004
                          ? (OuterMessage.Envelope.Builder) extension500.a(
                              com.google.protobuf.ab.g.NEW_BUILDER, null, null)
                          : null;
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(extension500);
                  }
                  extension500 =
                      (OuterMessage.Envelope) input.readMessage(OuterMessage.Envelope
                              .getDefaultInstance().getParserForType(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(extension500);
                    extension500 = subBuilder.buildPartial();
                  }
                  bitField0 |= 0x00000004;
                  break;
                }
                case 4010: {
                  OuterMessage.Envelope.Builder subBuilder =
                      (bitField0 & 0x00000080) == 0x00000080
                          ? (OuterMessage.Envelope.Builder) extension501.a(
                              com.google.protobuf.ab.g.NEW_BUILDER, null, null)
                          : null;
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(extension501);
                  }
                  extension501 =
                      (OuterMessage.Envelope) input.readMessage(OuterMessage.Envelope
                              .getDefaultInstance().getParserForType(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(extension501);
                    extension501 = subBuilder.buildPartial();
                  }
                  bitField0 |= 0x00000080;
                  break;
                }
                case 4018: {
                  OuterMessage.Envelope.Builder subBuilder =
                      (bitField0 & 0x00000400) == 0x00000400
                          ? (OuterMessage.Envelope.Builder) extension502.a(
                              com.google.protobuf.ab.g.NEW_BUILDER, null, null)
                          : null;
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(extension502);
                  }
                  extension502 =
                      (OuterMessage.Envelope) input.readMessage(OuterMessage.Envelope
                              .getDefaultInstance().getParserForType(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(extension502);
                    extension502 = subBuilder.buildPartial();
                  }
                  bitField0 |= 0x00000400;
                  break;
                }
                case 4026: {
                  OuterMessage.Envelope.Builder subBuilder =
                      (bitField0 & 0x00001000) == 0x00001000
                          ? (OuterMessage.Envelope.Builder) extension503.a(
                              com.google.protobuf.ab.g.NEW_BUILDER, null, null)
                          : null;
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(extension503);
                  }
                  extension503 =
                      (OuterMessage.Envelope) input.readMessage(OuterMessage.Envelope
                              .getDefaultInstance().getParserForType(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(extension503);
                    extension503 = subBuilder.buildPartial();
                  }
                  bitField0 |= 0x00001000;
                  break;
                }
                case 4034: {
                  OuterMessage.Envelope.Builder subBuilder =
                      (bitField0 & 0x00004000) == 0x00004000
                          ? (OuterMessage.Envelope.Builder) extension504.a(
                              com.google.protobuf.ab.g.NEW_BUILDER, null, null)
                          : null;
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(extension504);
                  }
                  extension504 =
                      (OuterMessage.Envelope) input.readMessage(OuterMessage.Envelope
                              .getDefaultInstance().getParserForType(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(extension504);
                    extension504 = subBuilder.buildPartial();
                  }
                  bitField0 |= 0x00004000;
                  break;
                }
                case 4042: {
                  OuterMessage.Envelope.Builder subBuilder =
                      (bitField0 & 0x00010000) == 0x00010000
                          ? (OuterMessage.Envelope.Builder) extension505.a(
                              com.google.protobuf.ab.g.NEW_BUILDER, null, null)
                          : null;
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(extension505);
                  }
                  extension505 =
                      (OuterMessage.Envelope) input.readMessage(OuterMessage.Envelope
                              .getDefaultInstance().getParserForType(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(extension505);
                    extension505 = subBuilder.buildPartial();
                  }
                  bitField0 |= 0x00010000;
                  break;
                }
                case 4050: {
                  OuterMessage.Envelope.Builder subBuilder =
                      (bitField0 & 0x00000010) == 0x00000010
                          ? (OuterMessage.Envelope.Builder) extension506.a(
                              com.google.protobuf.ab.g.NEW_BUILDER, null, null)
                          : null;
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(extension506);
                  }
                  extension506 =
                      (OuterMessage.Envelope) input.readMessage(OuterMessage.Envelope
                              .getDefaultInstance().getParserForType(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(extension506);
                    extension506 = subBuilder.buildPartial();
                  }
                  bitField0 |= 0x00000010;
                  break;
                }
                case 4058: {
                  OuterMessage.Envelope.Builder subBuilder =
                      (bitField0 & 0x00200000) == 0x00200000
                          ? (OuterMessage.Envelope.Builder) extension507.a(
                              com.google.protobuf.ab.g.NEW_BUILDER, null, null)
                          : null;
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(extension507);
                  }
                  extension507 =
                      (OuterMessage.Envelope) input.readMessage(OuterMessage.Envelope
                              .getDefaultInstance().getParserForType(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(extension507);
                    extension507 = subBuilder.buildPartial();
                  }
                  bitField0 |= 0x00200000;
                  break;
                }
                case 4066: {
                  OuterMessage.Envelope.Builder subBuilder =
                      (bitField0 & 0x00800000) == 0x00800000
                          ? (OuterMessage.Envelope.Builder) extension508.a(
                              com.google.protobuf.ab.g.NEW_BUILDER, null, null)
                          : null;
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(extension508);
                  }
                  extension508 =
                      (OuterMessage.Envelope) input.readMessage(OuterMessage.Envelope
                              .getDefaultInstance().getParserForType(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(extension508);
                    extension508 = subBuilder.buildPartial();
                  }
                  bitField0 |= 0x00800000;
                  break;
                }
                case 4074: {
                  OuterMessage.Envelope.Builder subBuilder =
                      (bitField0 & 0x08000000) == 0x08000000
                          ? (OuterMessage.Envelope.Builder) extension509.a(
                              com.google.protobuf.ab.g.NEW_BUILDER, null, null)
                          : null;
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(extension509);
                  }
                  extension509 =
                      (OuterMessage.Envelope) input.readMessage(OuterMessage.Envelope
                              .getDefaultInstance().getParserForType(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(extension509);
                    extension509 = subBuilder.buildPartial();
                  }
                  bitField0 |= 0x08000000;
                  break;
                }
                // Field 510 alone uses bitField1.
                case 4082: {
                  OuterMessage.Envelope.Builder subBuilder =
                      (bitField1 & 0x00000008) == 0x00000008
                          ? (OuterMessage.Envelope.Builder) extension510.a(
                              com.google.protobuf.ab.g.NEW_BUILDER, null, null)
                          : null;
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(extension510);
                  }
                  extension510 =
                      (OuterMessage.Envelope) input.readMessage(OuterMessage.Envelope
                              .getDefaultInstance().getParserForType(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(extension510);
                    extension510 = subBuilder.buildPartial();
                  }
                  bitField1 |= 0x00000008;
                  break;
                }
              }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
              // As in the smaller messages, the RuntimeException carries the partly parsed
              // SegmentAttributes as the unfinished message.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (java.io.IOException e) {
              throw new RuntimeException(new com.google.protobuf.InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
            }
          }
        }
        // Parsing falls through and returns the default instance.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          if (PARSER == null) {
            synchronized (SegmentAttributes.class) {
              if (PARSER == null) {
                PARSER = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<SegmentAttributes>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    /**
     * Built once in the static initializer. It is the default returned for unset fields and the
     * non-null "true" marker.
     */
    private static final SegmentAttributes DEFAULT_INSTANCE;

    static {
      DEFAULT_INSTANCE = new SegmentAttributes();
      // The constructor has already filled every list field, so makeImmutable runs on a fully
      // built object before getDefaultInstance can return it.
      DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Its from and to bits are clear, so unlike Segment's default instance it fails
     * IS_INITIALIZED.
     */
    public static SegmentAttributes getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<SegmentAttributes> PARSER;

    /**
     * Like the other two messages, this starts at -1 per instance. DEFAULT_INSTANCE and each
     * parsed message keep their own cached answer.
     */
    private byte memoizedIsInitialized = -1;
  }

  private RoadSegmentProto2() {}
}
