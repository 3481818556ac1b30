package com.google.android.m4b.maps.proto2;

import com.google.android.m4b.maps.copyright.Copyright;
import com.google.android.m4b.maps.proto2.AttributionProto.Attribution;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.Internal;
import java.io.IOException;

/**
 * Holds the three message classes as nested types and has no members of its own.
 */
public final class ItemSchema {
  /**
   * Message with name_ under field 1 and value_ under field 5, neither of them required.
   */
  public static final class Metadata
      extends GeneratedMessageLite<Metadata, Metadata.MetadataBuilder> implements MessageLiteOrBuilder {
    /**
     * Returns the single instance built in the static block at the end of the class, which the
     * builder constructor also starts from.
     */
    public static com.google.android.m4b.maps.proto2.ItemSchema.Metadata getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Builder seeded with DEFAULT_INSTANCE; the byte constructor is the one dynamicMethod calls at
     * ordinal 5.
     */
    public static final class MetadataBuilder extends
        GeneratedMessageLite.Builder<Metadata, MetadataBuilder> implements MessageLiteOrBuilder {
      private MetadataBuilder() {
        super(DEFAULT_INSTANCE);
      }

      MetadataBuilder(byte unused) {
        this();
      }
    }

    /**
     * Created lazily at ordinal 7; it is volatile so that the unlocked first read sees a fully
     * constructed parser.
     */
    private static volatile Parser<Metadata> PARSER;

    /**
     * Bit 0x1 marks name_ as set and bit 0x2 marks value_. These bits, not the string contents,
     * decide what is written, so a set empty string is still emitted.
     */
    private int bits;
    private String name_ = "";
    private String value_ = "";

    private Metadata() {}

    @Override
    public final void writeTo(CodedOutputStream output) {
      // Fields go out only when their bit is set; unknownFields kept from parsing are appended
      // last so that they survive a round trip.
      if (((bits & 0x1) == 0x1)) {
        output.writeString(1, name_);
      }
      if ((bits & 0x2) == 0x2) {
        output.writeString(5, value_);
      }
      unknownFields.writeTo(output);
    }

    @Override
    public final int getSerializedSize() {
      // A value of -1 means the size has not been computed yet; once summed, the total is stored
      // and returned on later calls without recounting. For example, a set name_ of "ab" adds one
      // tag byte, one length byte and two data bytes, 4 in all.
      int size = memoizedSerializedSize;
      if (size == -1) {
        size = 0;
        if (((bits & 0x1) == 0x1)) {
          size += CodedOutputStream.computeStringSize(1, name_);
        }
        if ((bits & 0x2) == 0x2) {
         size += CodedOutputStream.computeStringSize(5, value_);
        }
        size += unknownFields.getSerializedSize();
        memoizedSerializedSize = size;
      }
      return size;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      // The requested operation is selected by its ordinal.
      switch (method.ordinal()) {
        // Ordinal 0 returns the default instance with no checks, because no field is required
        // here, whereas Property2 and Definition return null when a needed bit is missing.
        case 0: {
          return DEFAULT_INSTANCE;
        }
        case 1: {
          // Ordinal 1: arg0 is the visitor and arg1 the other message, and each field is handed
          // over with both sides' presence flags.
          GeneratedMessageLite.Visitor visitor =
              (GeneratedMessageLite.Visitor) arg0;
          Metadata other = (Metadata) arg1;
          name_ = visitor.visitString(
              ((bits & 0x1) == 0x1), name_,
              ((other.bits & 0x1) == 0x1), other.name_);
          value_ = visitor.visitString(
              ((bits & 0x2) == 0x2), value_,
              ((other.bits & 0x2) == 0x2), other.value_);
          // Presence bits are ORed in only for the merge visitor; with any other visitor the bits
          // stay as they were.
          if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
            bits |= other.bits;
          }
          return this;
        }
        // Ordinal 2: arg0 is the input stream. A tag is the field number times eight plus the wire
        // type, so 10 is field 1 and 42 is field 5, both length-delimited.
        case 2: {
          CodedInputStream input = (CodedInputStream) arg0;
          try {
            boolean done = false;
            while (!done) {
              int tag = input.a();
              switch (tag) {
                // A zero tag ends the loop.
                case 0:
                  done = true;
                  break;
                case 10: {
                  String s = input.j();
                  // The bit is set together with the value so that a later writeTo emits the
                  // field.
                  bits |= 0x1;
                  name_ = s;
                  break;
                }
                case 42: {
                  String s = input.j();
                  bits |= 0x2;
                  value_ = s;
                  break;
                }
                default: {
                  // Other tags are kept among the unknown fields; only a false return from
                  // parseUnknownField stops the loop.
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
              }
            }
          } catch (InvalidProtocolBufferException e) {
            // Failures are rethrown unchecked, carrying this partly filled message. An IOException
            // is first turned into an InvalidProtocolBufferException with the same message text.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            throw new RuntimeException(
                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
          } finally {
          }
        }
        // Parsing falls through to return the default instance.
        case 6: {
          return DEFAULT_INSTANCE;
        }
        // Ordinal 3 returns null and does nothing else, since Metadata holds no lists.
        case 3: {
          return null;
        }
        // Ordinals 4 and 5 give a fresh empty message and a fresh builder; any ordinal not listed
        // reaches the UnsupportedOperationException below.
        case 4: {
          return new Metadata();
        }
        case 5: {
          return new MetadataBuilder((byte) 0);
        }
        case 7: {
          // The null check is repeated inside the lock so that two threads racing on the first
          // request do not each create a parser.
          if (PARSER == null) {    synchronized (Metadata.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    /**
     * Created once in the static initializer and shared by getDefaultInstance, the builder and the
     * parser.
     */
    private static final Metadata DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new Metadata();
      DEFAULT_INSTANCE.x();
    }
  }

  /**
   * Message with name_ as field 1, value_ as field 2 and kind_ as field 3. All three bits must be
   * set for the ordinal 0 check to return non-null.
   */
  public static final class Property2
      extends GeneratedMessageLite<Property2, Property2.PropertyBuilder> implements MessageLiteOrBuilder {
    public static Property2 getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static final class PropertyBuilder extends
        GeneratedMessageLite.Builder<Property2, PropertyBuilder> implements MessageLiteOrBuilder {
      private PropertyBuilder() {
        super(DEFAULT_INSTANCE);
      }

      PropertyBuilder(byte unused) {
        this();
      }
    }

    private static volatile Parser<Property2> PARSER;

    /**
     * Wire numbers run from 1 to 4. forNumber returns null for any other number, and the parser
     * uses that null to divert unrecognized kinds into unknown fields.
     */
    public enum PropertyKind implements Internal.EnumLite {
      ITEMCLASS(1),
      ATTRIBUTE(2),
      VALUESPACE(3),
      DATASTORE(4);

      @Override
      public final int getNumber() {
        return value;
      }

      public static PropertyKind forNumber(int value) {
        switch (value) {
          case 1: return ITEMCLASS;
          case 2: return ATTRIBUTE;
          case 3: return VALUESPACE;
          case 4: return DATASTORE;
          default: return null;
        }
      }

      private static final Internal.EnumLiteMap<
          PropertyKind> internalValueMap =
            new PropertyKindMap();

      private final int value;

      private PropertyKind(int value) {
        this.value = value;
      }
    }

    /**
     * Bit 0x1 is name_, 0x2 is value_ and 0x4 is kind_.
     */
    private int bits;
    private String name_ = "";
    private String value_ = "";
    /**
     * kind_ stores the enum's number rather than the constant. It starts at 1 (ITEMCLASS) without
     * bit 0x4, so an untouched message writes no kind field.
     */
    private int kind_ = PropertyKind.ITEMCLASS.getNumber();

    private Property2() {}

    @Override
    public final void writeTo(CodedOutputStream output) {
      // Same scheme as Metadata, except that value_ goes under field 2 here rather than 5.
      if (((bits & 0x1) == 0x1)) {
        output.writeString(1, name_);
      }
      if ((bits & 0x2) == 0x2) {
        output.writeString(2, value_);
      }
      if ((bits & 0x4) == 0x4) {
        output.b(3, kind_);
      }
      unknownFields.writeTo(output);
    }

    @Override
    public final int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size == -1) {
        size = 0;
        if (((bits & 0x1) == 0x1)) {
          size += CodedOutputStream.computeStringSize(1, name_);
        }
        if ((bits & 0x2) == 0x2) {
          size += CodedOutputStream.computeStringSize(2, value_);
        }
        if ((bits & 0x4) == 0x4) {
          // kind_ is sized under the same field number 3 that writeTo uses; the two methods must
          // stay in step or the reported size will not match the bytes written.
          size += CodedOutputStream.k(3, kind_);
        }
        size += unknownFields.getSerializedSize();
        memoizedSerializedSize = size;
      }
      return size;
    }

    /**
     * Holds -1 while the result is unknown, 1 after a pass and 0 after a failure; it is written
     * only when arg0 is true.
     */
    private byte memoizedIsInitialized = -1;
    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      // The requested operation is selected by its ordinal.
      switch (method.ordinal()) {
        // Ordinal 0: a cached 1 or 0 answers at once. Otherwise the three bits are tested in order
        // and the first missing one yields null. For example, bits 0x3 (kind never set) fail at
        // the third test and, when arg0 is true, store 0.
        case 0: {
          final byte isInitialized = memoizedIsInitialized;
          if (isInitialized == 1) return DEFAULT_INSTANCE;
          if (isInitialized == 0) return null;

          // arg0 must be a Boolean; a null would fail when it is unboxed.
          boolean shouldMemoize = ((Boolean) arg0).booleanValue();
          if (!((bits & 0x1) == 0x1)) {
            if (shouldMemoize) memoizedIsInitialized = 0;
            return null;
          }
          if (!((bits & 0x2) == 0x2)) {
            if (shouldMemoize) memoizedIsInitialized = 0;
            return null;
          }
          if (!((bits & 0x4) == 0x4)) {
            if (shouldMemoize) memoizedIsInitialized = 0;
            return null;
          }
          if (shouldMemoize) memoizedIsInitialized = 1;
          return DEFAULT_INSTANCE;
        }
        case 1: {
          GeneratedMessageLite.Visitor visitor =
              (GeneratedMessageLite.Visitor) arg0;
          Property2 other = (Property2) arg1;
          name_ = visitor.visitString(
              ((bits & 0x1) == 0x1), name_,
              ((other.bits & 0x1) == 0x1), other.name_);
          value_ = visitor.visitString(
              ((bits & 0x2) == 0x2), value_,
              ((other.bits & 0x2) == 0x2), other.value_);
          // kind_ is visited as a plain int, with both messages' 0x4 flags.
          kind_ = visitor.visitInt(
              ((bits & 0x4) == 0x4), kind_,
              ((other.bits & 0x4) == 0x4), other.kind_);
          if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
            bits |= other.bits;
          }
          return this;
        }
        // Tags 10 and 18 are fields 1 and 2, length-delimited; tag 24 is field 3 as a varint.
        case 2: {
          CodedInputStream input = (CodedInputStream) arg0;
          try {
            boolean done = false;
            while (!done) {
              int tag = input.a();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                case 10: {
                  String s = input.j();
                  bits |= 0x1;
                  name_ = s;
                  break;
                }
                case 18: {
                  String s = input.j();
                  bits |= 0x2;
                  value_ = s;
                  break;
                }
                case 24: {
                  // An unrecognized kind leaves kind_ and bit 0x4 untouched and is kept as unknown
                  // varint field 3. For example, a raw 7 makes forNumber return null, so it lands
                  // in unknown fields; writeTo re-emits it from there, while the ordinal 0 check
                  // still finds the kind missing.
                  int rawValue = input.n();
                  Internal.EnumLite valueField =
                      PropertyKind.forNumber(rawValue);
                  if (valueField == null) {
                    super.mergeVarintField(3, rawValue);
                  } else {
                    bits |= 0x4;
                    kind_ = rawValue;
                  }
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
          } catch (InvalidProtocolBufferException e) {
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            throw new RuntimeException(
                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
          } finally {
          }
        }
        // Parsing falls through to return the default instance.
        case 6: {
          return DEFAULT_INSTANCE;
        }
        // Ordinal 3 has nothing to act on, since Property2 holds no lists.
        case 3: {
          return null;
        }
        case 4: {
          return new Property2();
        }
        case 5: {
          return new PropertyBuilder((byte) 0);
        }
        case 7: {
          // The check is repeated under the lock so that only one parser is stored.
          if (PARSER == null) {    synchronized (Property2.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    /**
     * Built once at class initialization and returned by getDefaultInstance, the ordinal 6 request
     * and the end of parsing.
     */
    private static final Property2 DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new Property2();
      DEFAULT_INSTANCE.x();
    }
  }

  public static final class Definition
  extends GeneratedMessageLite<Definition, Definition.DefinitionBuilder> implements MessageLiteOrBuilder {
  public static Definition getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static final class DefinitionBuilder extends
      GeneratedMessageLite.Builder<Definition, DefinitionBuilder>
      implements MessageLiteOrBuilder {
    private DefinitionBuilder() {
      super(DEFAULT_INSTANCE);
    }

    DefinitionBuilder(byte unused) {
      this();
    }
  }

  private static volatile Parser<Definition> PARSER;

  /**
   * Numbers run from 0 to 10, and NONE at 0, although deprecated, is still accepted by the parser.
   */
  public enum ValueType implements Internal.EnumLite {
    @Deprecated
    NONE(0),
    STRING(1),
    INTEGER(2),
    DOUBLE(3),
    BOOLEAN(4),
    PROTO_VALUE(5),
    INT64(6),
    FLOAT(7),
    DISPLAY_ONLY(8),
    UINT32(9),
    ENUM_ID(10);

    @Override
    public final int getNumber() {
      return value;
    }

    /**
     * For example, forNumber(5) gives PROTO_VALUE, while 11 or -1 gives null.
     */
    public static ValueType forNumber(int value) {
      switch (value) {
        case 0: return NONE;
        case 1: return STRING;
        case 2: return INTEGER;
        case 3: return DOUBLE;
        case 4: return BOOLEAN;
        case 5: return PROTO_VALUE;
        case 6: return INT64;
        case 7: return FLOAT;
        case 8: return DISPLAY_ONLY;
        case 9: return UINT32;
        case 10: return ENUM_ID;
        default: return null;
      }
    }

    private static final Internal.EnumLiteMap<
        ValueType> internalValueMap =
          new ValueTypeMap();

    private final int value;

    private ValueType(int value) {
      this.value = value;
    }
  }

  /**
   * Bit order does not follow field numbers. 0x1 to 0x4 are fields 1 to 3, 0x8 is valueType_, 0x10
   * label_, 0x20 flags_, 0x40 timestamp_ (field 14), 0x80 count_ (field 18), 0x100 weight_ (field
   * 7), 0x200 ratio_ (field 15), 0x400 enabled_ (field 8), 0x800 description_ (field 19), 0x1000
   * range_, 0x2000 bounds_ and 0x4000 extension_.
   */
  private int bits;
  private Property2 itemClass_;
  private Property2 attribute_;
  private Property2 valueSpace_;
  /**
   * Holds a ValueType number; parsing stores only numbers that forNumber recognizes.
   */
  private int valueType_;
  private String label_ = "";
  private String description_ = "";
  private int flags_;
  private long timestamp_;
  private int count_;
  private double weight_;
  private float ratio_;
  private boolean enabled_;
  private Copyright range_;
  /**
   * Repeated fields 11 and 12 have no presence bit; writeTo emits one entry per element, so an
   * empty list writes nothing.
   */
  private com.google.protobuf.am<Metadata> items_ = D();
  private com.google.protobuf.am<Metadata> subItems_ = D();
  private Copyright bounds_;
  private Attribution extension_;

  private Definition() {}

  @Override
  public final void writeTo(CodedOutputStream output) {
    // Output follows field-number order, 1 to 19 and then 500, not bit order. A message field
    // whose bit is set but whose reference is null is written as that type's default instance.
    if (((bits & 0x1) == 0x1)) {
      output.writeMessage(1, itemClass_ == null ?
          Property2.getDefaultInstance() : itemClass_);
    }
    if ((bits & 0x2) == 0x2) {
      output.writeMessage(2, attribute_ == null ?
          Property2.getDefaultInstance() : attribute_);
    }
    if ((bits & 0x4) == 0x4) {
      output.writeMessage(3, valueSpace_ == null ?
          Property2.getDefaultInstance() : valueSpace_);
    }
    if ((bits & 0x8) == 0x8) {
      output.b(4, valueType_);
    }
    if ((bits & 0x10) == 0x10) {
      output.writeString(5, label_);
    }
    if ((bits & 0x20) == 0x20) {
      output.b(6, flags_);
    }
    if ((bits & 0x100) == 0x100) {
      output.writeDouble(7, weight_);
    }
    if ((bits & 0x400) == 0x400) {
      output.writeBool(8, enabled_);
    }
    if ((bits & 0x1000) == 0x1000) {
      output.writeMessage(9, range_ == null ?
          Copyright.getDefaultInstance() : range_);
    }
    // Every element gets its own field 11 entry, in list order.
    for (int i = 0; i < items_.size(); i++) {
      output.writeMessage(11, items_.get(i));
    }
    for (int i = 0; i < subItems_.size(); i++) {
      output.writeMessage(12, subItems_.get(i));
    }
    if ((bits & 0x2000) == 0x2000) {
      output.writeMessage(13, bounds_ == null ?
          Copyright.getDefaultInstance() : bounds_);
    }
    if ((bits & 0x40) == 0x40) {
      output.a(14, timestamp_);
    }
    if ((bits & 0x200) == 0x200) {
      output.writeFloat(15, ratio_);
    }
    if ((bits & 0x80) == 0x80) {
      output.e(18, count_);
    }
    if ((bits & 0x800) == 0x800) {
      output.writeString(19, description_);
    }
    // Field 500 takes a two-byte tag, since 500 times 8 plus 2 is 4002, the value the parser
    // matches below.
    if ((bits & 0x4000) == 0x4000) {
      output.writeMessage(500, extension_ == null ?
          Attribution.getDefaultInstance() : extension_);
    }
    unknownFields.writeTo(output);
  }

  @Override
  public final int getSerializedSize() {
    int size = memoizedSerializedSize;
    // Every addition mirrors a branch of writeTo with the same field number and presence test; a
    // field added to one method but not the other makes the stored size wrong.
    if (size == -1) {
      size = 0;
      if (((bits & 0x1) == 0x1)) {
        size += CodedOutputStream.computeMessageSize(1, itemClass_ == null ?
            Property2.getDefaultInstance() : itemClass_);
      }
      if ((bits & 0x2) == 0x2) {
        size += CodedOutputStream.computeMessageSize(2, attribute_ == null ?
            Property2.getDefaultInstance() : attribute_);
      }
      if ((bits & 0x4) == 0x4) {
        size += CodedOutputStream.computeMessageSize(3, valueSpace_ == null ?
            Property2.getDefaultInstance() : valueSpace_);
      }
      if ((bits & 0x8) == 0x8) {
        size += CodedOutputStream.k(4, valueType_);
      }
      if ((bits & 0x10) == 0x10) {
       size += CodedOutputStream.computeStringSize(5, label_);
      }
      if ((bits & 0x20) == 0x20) {
       size += CodedOutputStream.f(6, flags_);
      }
      if ((bits & 0x100) == 0x100) {
        size += CodedOutputStream.computeDoubleSize(7, weight_);
      }
      if ((bits & 0x400) == 0x400) {
        size += CodedOutputStream.computeBoolSize(8, enabled_);
      }
      if ((bits & 0x1000) == 0x1000) {
        size += CodedOutputStream.computeMessageSize(9, range_ == null ?
            Copyright.getDefaultInstance() : range_);
      }
      // Each element adds its own tag and length prefix, so three elements cost three tags.
      for (int i = 0; i < items_.size(); i++) {
        size += CodedOutputStream.computeMessageSize(11, items_.get(i));
      }
      for (int i = 0; i < subItems_.size(); i++) {
        size += CodedOutputStream.computeMessageSize(12, subItems_.get(i));
      }
      if ((bits & 0x2000) == 0x2000) {
        size += CodedOutputStream.computeMessageSize(13, bounds_ == null ?
            Copyright.getDefaultInstance() : bounds_);
      }
      if ((bits & 0x40) == 0x40) {
        size += CodedOutputStream.c(14, timestamp_);
      }
      if ((bits & 0x200) == 0x200) {
        size += CodedOutputStream.computeFloatSize(15, ratio_);
      }
      if ((bits & 0x80) == 0x80) {
       size += CodedOutputStream.i(18, count_);
      }
      if ((bits & 0x800) == 0x800) {
       size += CodedOutputStream.computeStringSize(19, description_);
      }
      if ((bits & 0x4000) == 0x4000) {
        size += CodedOutputStream.computeMessageSize(500, extension_ == null ?
            Attribution.getDefaultInstance() : extension_);
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
    }
    return size;
  }

  /**
   * Holds -1 while unknown, 1 after a pass and 0 after a failure; it is stored only when arg0 is
   * true.
   */
  private byte memoizedIsInitialized = -1;
  @Override
  protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    // The requested operation is selected by its ordinal.
    switch (method.ordinal()) {
      case 0: {
        final byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return DEFAULT_INSTANCE;
        if (isInitialized == 0) return null;

        boolean shouldMemoize = ((Boolean) arg0).booleanValue();
        if (!((bits & 0x8) == 0x8)) {
          if (shouldMemoize) memoizedIsInitialized = 0;
          return null;
        }
        if (((bits & 0x1) == 0x1) &&
            !(itemClass_ == null ?
                Property2.getDefaultInstance() : itemClass_).y()) {
          if (shouldMemoize) memoizedIsInitialized = 0;
          return null;
        }
        if (((bits & 0x2) == 0x2) &&
            !(attribute_ == null ?
                Property2.getDefaultInstance() : attribute_).y()) {
          if (shouldMemoize) memoizedIsInitialized = 0;
          return null;
        }
        if (((bits & 0x4) == 0x4) &&
            !(valueSpace_ == null ?
                Property2.getDefaultInstance() : valueSpace_).y()) {
          if (shouldMemoize) memoizedIsInitialized = 0;
          return null;
        }
        if (((bits & 0x1000) == 0x1000) &&
            !(range_ == null ?
                Copyright.getDefaultInstance() : range_).y()) {
          if (shouldMemoize) memoizedIsInitialized = 0;
          return null;
        }
        if (((bits & 0x2000) == 0x2000) &&
            !(bounds_ == null ?
                Copyright.getDefaultInstance() : bounds_).y()) {
          if (shouldMemoize) memoizedIsInitialized = 0;
          return null;
        }
        if (shouldMemoize) memoizedIsInitialized = 1;
        return DEFAULT_INSTANCE;
      }
      case 1: {
        GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
        Definition other = (Definition) arg1;
        // Message fields are passed without presence flags, so the visitor works only from the two
        // references.
        itemClass_ = visitor.visitMessage(itemClass_, other.itemClass_);
        attribute_ = visitor.visitMessage(attribute_, other.attribute_);
        valueSpace_ = visitor.visitMessage(
            valueSpace_, other.valueSpace_);
        valueType_ = visitor.visitInt(
            ((bits & 0x8) == 0x8), valueType_,
            ((other.bits & 0x8) == 0x8), other.valueType_);
        label_ = visitor.visitString(
            ((bits & 0x10) == 0x10), label_,
            ((other.bits & 0x10) == 0x10), other.label_);
        flags_ = visitor.visitInt(
            ((bits & 0x20) == 0x20), flags_,
            ((other.bits & 0x20) == 0x20), other.flags_);
        timestamp_ = visitor.visitLong(
            ((bits & 0x40) == 0x40), timestamp_,
            ((other.bits & 0x40) == 0x40), other.timestamp_);
        count_ = visitor.visitInt(
            ((bits & 0x80) == 0x80), count_,
            ((other.bits & 0x80) == 0x80), other.count_);
        weight_ = visitor.visitDouble(
            ((bits & 0x100) == 0x100), weight_,
            ((other.bits & 0x100) == 0x100), other.weight_);
        ratio_ = visitor.visitFloat(
            ((bits & 0x200) == 0x200), ratio_,
            ((other.bits & 0x200) == 0x200), other.ratio_);
        enabled_ = visitor.visitBoolean(
            ((bits & 0x400) == 0x400), enabled_,
            ((other.bits & 0x400) == 0x400), other.enabled_);
        description_ = visitor.visitString(
            ((bits & 0x800) == 0x800), description_,
            ((other.bits & 0x800) == 0x800), other.description_);
        range_ = visitor.visitMessage(
            range_, other.range_);
        // Both lists go to the visitor whole, with no presence flags.
        items_= visitor.visitList(items_, other.items_);
        subItems_ = visitor.visitList(subItems_, other.subItems_);
        bounds_ = visitor.visitMessage(
            bounds_, other.bounds_);
        extension_ = visitor.visitMessage(
            extension_, other.extension_);
        // Bits are combined only for the merge visitor, as in the other two types.
        if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
          bits |= other.bits;
        }
        return this;
      }
      // arg1 carries the extension registry, which is passed down to every nested message read
      // below.
      case 2: {
        CodedInputStream input = (CodedInputStream) arg0;
        ExtensionRegistryLite extensionRegistry =
            (ExtensionRegistryLite) arg1;
        try {
          boolean done = false;
          while (!done) {
            int tag = input.a();
            switch (tag) {
              case 0:
                done = true;
                break;
              // Tag 10 is field 1. If itemClass_ was already set, the old value is copied into a
              // builder, the newly read message is merged on top and the combined result is
              // stored, so a repeated occurrence merges rather than replaces. On a first
              // occurrence the read message is stored as it is.
              case 10: {
                Property2.PropertyBuilder subBuilder = null;
                if (((bits & 0x1) == 0x1)) {
                  subBuilder = (Property2.PropertyBuilder) itemClass_.dynamicMethod(
                      GeneratedMessageLite.MethodToInvoke.NEW_BUILDER, null, null);
                  subBuilder.mergeFrom(itemClass_);
                }
                itemClass_ = input.a(Property2.getDefaultInstance(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom(itemClass_);
                  itemClass_ = (Property2) subBuilder.e();
                }
                bits |= 0x1;
                break;
              }
              // Tag 18 is field 2, merged the same way as field 1.
              case 18: {
                Property2.PropertyBuilder subBuilder = null;
                if ((bits & 0x2) == 0x2) {
                  subBuilder = (Property2.PropertyBuilder) attribute_.dynamicMethod(
                      GeneratedMessageLite.MethodToInvoke.NEW_BUILDER, null, null);
                  subBuilder.mergeFrom(attribute_);
                }
                attribute_ = input.a(Property2.getDefaultInstance(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom(attribute_);
                  attribute_ = (Property2) subBuilder.e();
                }
                bits |= 0x2;
                break;
              }
              // Tag 26 is field 3, merged the same way as field 1.
              case 26: {
                Property2.PropertyBuilder subBuilder = null;
                if ((bits & 0x4) == 0x4) {
                  subBuilder = (Property2.PropertyBuilder) valueSpace_.dynamicMethod(
                      GeneratedMessageLite.MethodToInvoke.NEW_BUILDER, null, null);
                  subBuilder.mergeFrom(valueSpace_);
                }
                valueSpace_ = input.a(Property2.getDefaultInstance(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom(valueSpace_);
                  valueSpace_ = (Property2) subBuilder.e();
                }
                bits |= 0x4;
                break;
              }
              // Tag 32 is field 4 as a varint. A number outside 0 to 10 leaves valueType_ and bit
              // 0x8 unset and is kept as unknown field 4, so such a message fails the ordinal 0
              // check even though field 4 appeared; a raw 11 is one example.
              case 32: {
                int rawValue = input.n();
                Internal.EnumLite valueField =
                    ValueType.forNumber(rawValue);
                if (valueField == null) {
                  super.mergeVarintField(4, rawValue);
                } else {
                  bits |= 0x8;
                  valueType_ = rawValue;
                }
                break;
              }
              // Tag 42 is field 5, length-delimited.
              case 42: {
                String s = input.j();
                bits |= 0x10;
                label_ = s;
                break;
              }
              // Tag 48 is field 6 as a varint; here the bit is set before the value is read.
              case 48: {
                bits |= 0x20;
                flags_ = input.f();
                break;
              }
              // Tag 57 is field 7 with wire type 1, a fixed 64-bit value, matching the double
              // weight_.
              case 57: {
                bits |= 0x100;
                weight_ = input.b();
                break;
              }
              // Tag 64 is field 8 as a varint.
              case 64: {
                bits |= 0x400;
                enabled_ = input.i();
                break;
              }
              case 74: {
                Copyright.VertexBuilder subBuilder = null;
                if (((bits & 0x1000) == 0x1000)) {
                  subBuilder = (Copyright.VertexBuilder) range_.dynamicMethod(
                      GeneratedMessageLite.MethodToInvoke.NEW_BUILDER, null, null);
                  subBuilder.mergeFrom(range_);
                }
                range_ = input.a(Copyright.getDefaultInstance(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom(range_);
                  range_ = (Copyright) subBuilder.a();
                }
                bits |= 0x1000;
                break;
              }
              // Tag 90 is field 11, and each occurrence appends one Metadata. When items_ fails
              // its a() check, it is first replaced by c() called with 10 for an empty list or
              // twice the size otherwise, for example 8 for four elements.
              case 90: {
                if (!items_.a()) {
                  int size = items_.size();
                  items_ =
                      items_.c(size == 0 ? 10 : size * 2);
                }
                items_.add(
                    input.a(Metadata.getDefaultInstance(), extensionRegistry));
                break;
              }
              // Tag 98 is field 12, handled like field 11.
              case 98: {
                if (!subItems_.a()) {
                  int size = subItems_.size();
                  subItems_ =
                      subItems_.c(size == 0 ? 10 : size * 2);
                }
                subItems_.add(
                    input.a(Metadata.getDefaultInstance(), extensionRegistry));
                break;
              }
              // Tag 106 is field 13, merged like range_.
              case 106: {
                Copyright.VertexBuilder subBuilder = null;
                if ((bits & 0x2000) == 0x2000) {
                  subBuilder = (Copyright.VertexBuilder) bounds_.dynamicMethod(
                      GeneratedMessageLite.MethodToInvoke.NEW_BUILDER, null, null);
                  subBuilder.mergeFrom(bounds_);
                }
                bounds_ = input.a(Copyright.getDefaultInstance(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom(bounds_);
                  bounds_ = (Copyright) subBuilder.a();
                }
                bits |= 0x2000;
                break;
              }
              // Tag 112 is field 14 as a varint.
              case 112: {
                bits |= 0x40;
                timestamp_ = input.e();
                break;
              }
              // Tag 125 is field 15 with wire type 5, a fixed 32-bit value, matching the float
              // ratio_.
              case 125: {
                bits |= 0x200;
                ratio_ = input.c();
                break;
              }
              // Tag 149 is field 18 with wire type 5, so count_ arrives as a fixed 32-bit value
              // rather than a varint.
              case 149: {
                bits |= 0x80;
                count_ = input.h();
                break;
              }
              // Tag 154 is field 19, length-delimited.
              case 154: {
                String s = input.j();
                bits |= 0x800;
                description_ = s;
                break;
              }
              // Tag 4002 is field 500, merged as for field 1 through Attribution's builder.
              case 4002: {
                Attribution.AttributionBuilder subBuilder = null;
                if ((bits & 0x4000) == 0x4000) {
                  subBuilder = (Attribution.AttributionBuilder) extension_.dynamicMethod(
                      GeneratedMessageLite.MethodToInvoke.NEW_BUILDER, null, null);
                  subBuilder.mergeFrom(extension_);
                }
                extension_ = input.a(Attribution.getDefaultInstance(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom(extension_);
                  extension_ = (Attribution) subBuilder.e();
                }
                bits |= 0x4000;
                break;
              }
              default: {
                // Other tags are kept in unknown fields; only a false return ends parsing early.
                if (!parseUnknownField(tag, input)) {
                  done = true;
                }
                break;
              }
            }
          }
        } catch (InvalidProtocolBufferException e) {
          // Failures are rethrown unchecked with this partly filled message attached; an
          // IOException is first wrapped as an InvalidProtocolBufferException.
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (IOException e) {
          throw new RuntimeException(
              new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
        } finally {
        }
      }
      // Parsing falls through to return the default instance.
      case 6: {
        return DEFAULT_INSTANCE;
      }
      // Ordinal 3 calls b() on each of the two lists; scalar and message fields receive no call.
      case 3: {
        items_.b();
        subItems_.b();
        return null;
      }
      // Ordinals 4 and 5 return a fresh empty message and a fresh builder.
      case 4: {
        return new Definition();
      }
      case 5: {
        return new DefinitionBuilder((byte) 0);
      }
      case 7: {
        // The repeated check under the lock leaves a single stored parser.
        if (PARSER == null) {    synchronized (Definition.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
    }
    throw new UnsupportedOperationException();
  }

  /**
   * Created once at class initialization and shared by getDefaultInstance, the builder, the parser
   * and the end of parsing.
   */
  private static final Definition DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new Definition();
    DEFAULT_INSTANCE.x();
  }
  }
}
