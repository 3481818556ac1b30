/*
 * Holds a protobuf-lite message that filters by transit property. Its fields are an optional
 * PropertyType number, two repeated NameEntry lists, and optional sortOrder and version integers.
 * writeTo and getSerializedSize emit every element of both lists, each scalar whose presence bit
 * in bitField is set, and the unknown fields kept from parsing. The initialization check, merging,
 * parsing, freezing and the creation of instances, builders and the parser all go through the
 * single dispatcher a, chosen by the ordinal of its method argument. A frozen DEFAULT_INSTANCE
 * seeds new builders and the lazily built parser.
 */
package com.google.android.m4b.maps.proto2;

import java.io.IOException;

public final class TransitPropertyProto {

  public static final class TransitPropertyFilter extends
      com.google.protobuf.ab<TransitPropertyFilter, TransitPropertyFilter.Builder>
      implements com.google.protobuf.MessageLiteOrBuilder {

    /**
     * Wire numbers are not contiguous: the last two are 33 shifted left four bits plus 1 or 2,
     * that is 528 + 1 = 529 and 528 + 2 = 530, so a lookup must go through forNumber and not
     * through the ordinal.
     */
    public enum PropertyType implements com.google.protobuf.Internal.EnumLite {
      PROPERTY_ANY(0),
      PROPERTY_EXPRESS_CLASS(1),
      PROPERTY_JOURNEY_DETAILS(2),
      PROPERTY_DESTINATION(33),
      PROPERTY_DETAILED_DESTINATION(33 << 4 | 1),
      PROPERTY_DIRECTION_GROUP_AMENDMENT(33 << 4 | 2);

      /**
       * Exposes forNumber through the EnumLiteMap interface by way of PropertyTypeConverter.
       */
      private static final com.google.protobuf.Internal.EnumLiteMap<PropertyType> internalValueMap =
          new PropertyTypeConverter();

      private final int value;

      PropertyType(int value) {
        this.value = value;
      }

      @Override
      public final int getNumber() {
        return this.value;
      }

      /**
       * Returns null for any number not declared above, for example 3 or 528; the parser uses that
       * null to set the value aside instead of storing it in propertyType.
       */
      public static PropertyType forNumber(int value) {
        switch (value) {
          case 0:
            return PROPERTY_ANY;
          case 1:
            return PROPERTY_EXPRESS_CLASS;
          case 2:
            return PROPERTY_JOURNEY_DETAILS;
          case (33):
            return PROPERTY_DESTINATION;
          case (33 << 4 | 1):
            return PROPERTY_DETAILED_DESTINATION;
          case (33 << 4 | 2):
            return PROPERTY_DIRECTION_GROUP_AMENDMENT;
          default:
            return null;
        }
      }
    }

    /**
     * Presence bits are 0x1 for propertyType, 0x2 for sortOrder and 0x4 for version; the repeated
     * lists have no bit and are written whenever they are non-empty.
     */
    private int bitField;
    /**
     * Stored as the raw int wire number, not as a PropertyType; use PropertyType.forNumber to get
     * the constant.
     */
    private int propertyType;
    private com.google.protobuf.am<NameProtos.NameEntry> primaryItems;
    private com.google.protobuf.am<NameProtos.NameEntry> secondaryItems;
    private int sortOrder;
    private int version;
    /**
     * Cache for the initialization check: -1 means not yet computed, 0 means known uninitialized,
     * 1 means known initialized.
     */
    private byte memoizedIsInitialized = -1;

    /**
     * version starts at 1 with its presence bit clear, so writeTo and getSerializedSize leave
     * field 5 out until parsing or a merge sets bit 0x4.
     */
    private TransitPropertyFilter() {
      primaryItems = D();
      secondaryItems = D();
      version = 1;
    }

    @Override
    public final void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
      // Fields are written in ascending field-number order, 1 through 5, and the unknown fields
      // kept from parsing come last.
      if ((bitField & 0x00000001) == 0x00000001) {
        output.writeInt32(1, propertyType);
      }
      for (int i = 0; i < primaryItems.size(); i++) {
        output.writeMessage(2, primaryItems.get(i));
      }
      for (int i = 0; i < secondaryItems.size(); i++) {
        output.writeMessage(3, secondaryItems.get(i));
      }
      if ((bitField & 0x00000002) == 0x00000002) {
        output.writeInt32(4, sortOrder);
      }
      if ((bitField & 0x00000004) == 0x00000004) {
        output.writeInt32(5, version);
      }
      unknownFields.writeTo(output);
    }

    @Override
    public final int getSerializedSize() {
      // -1 means the size is not yet computed. Nothing in this class resets the cache, so the
      // message must not change once its size has been taken.
      int size = memoizedSerializedSize;
      if (size != -1) {
        return size;
      }

      size = 0;
      if ((bitField & 0x00000001) == 0x00000001) {
        // Each scalar adds its tag plus a varint payload; for example propertyType 529 needs one
        // tag byte and two value bytes, 3 in all.
        size += com.google.protobuf.CodedOutputStream.computeEnumSize(1, propertyType);
      }
      for (int i = 0; i < primaryItems.size(); i++) {
        // Each NameEntry adds its tag, its length prefix and its own serialized size.
        size += com.google.protobuf.CodedOutputStream.computeMessageSize(2, primaryItems.get(i));
      }
      for (int i = 0; i < secondaryItems.size(); i++) {
        size += com.google.protobuf.CodedOutputStream.computeMessageSize(3, secondaryItems.get(i));
      }
      if ((bitField & 0x00000002) == 0x00000002) {
        size += com.google.protobuf.CodedOutputStream.computeInt32Size(4, sortOrder);
      }
      if ((bitField & 0x00000004) == 0x00000004) {
        size += com.google.protobuf.CodedOutputStream.computeInt32Size(5, version);
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    public static TransitPropertyFilter getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    @Override
    protected final Object a(com.google.protobuf.ab.g method, Object arg0, Object arg1) {
      // Ordinals 0 to 7 each select one operation; any other ordinal falls out of the switch to
      // the UnsupportedOperationException.
      switch (method.ordinal()) {
        case 0: {  // initialization check
          // The result is DEFAULT_INSTANCE for true and null for false, taken straight from the
          // cache when it holds 1 or 0.
          byte isInitialized = memoizedIsInitialized;
          if (isInitialized == 1) {
            return DEFAULT_INSTANCE;
          }
          if (isInitialized == 0) {
            return null;
          }

          // This local boolean shadows the field, which is why the writes below use this.; when
          // arg0 is false the answer is computed but not cached.
          boolean memoizedIsInitialized = (Boolean) arg0;
          // Only the nested NameEntry elements are checked, and this message's own scalars take no
          // part; the first uninitialized element decides the answer.
          for (int i = 0; i < primaryItems.size(); i++) {
            if (!primaryItems.get(i).isInitialized()) {
              if (memoizedIsInitialized) {
                this.memoizedIsInitialized = 0;
              }
              return null;
            }
          }
          for (int i = 0; i < secondaryItems.size(); i++) {
            if (!secondaryItems.get(i).isInitialized()) {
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
          TransitPropertyFilter other = (TransitPropertyFilter) arg1;
          // For each scalar the visitor receives both presence flags and both values, and its
          // result replaces this message's value.
          propertyType = visitor.a((bitField & 0x00000001) == 0x00000001, propertyType,
              (other.bitField & 0x00000001) == 0x00000001, other.propertyType);
          primaryItems = visitor.a(primaryItems, other.primaryItems);
          secondaryItems = visitor.a(secondaryItems, other.secondaryItems);
          sortOrder = visitor.a((bitField & 0x00000002) == 0x00000002, sortOrder,
              (other.bitField & 0x00000002) == 0x00000002, other.sortOrder);
          version = visitor.a((bitField & 0x00000004) == 0x00000004, version,
              (other.bitField & 0x00000004) == 0x00000004, other.version);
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
          // Reads tag after tag until readTag returns 0 at the end of input or an unknown field
          // ends the loop. A tag is the field number shifted left 3, with the wire type in the low
          // bits: 0 for varint, 2 for length-delimited.
          while (!done) {
            try {
              int tag = input.readTag();
              switch (tag) {
                case 0: {
                  done = true;
                  break;
                }
                case 8: { // 1 << 3 | 0
                  int rawValue = input.readEnum();
                  // A number PropertyType does not define, such as 3, goes to mergeVarintField
                  // under field 1, and propertyType and bit 0x1 keep their earlier state.
                  if (PropertyType.forNumber(rawValue) == null) {
                    super.mergeVarintField(1, rawValue);
                  } else {
                    bitField |= 0x00000001;
                    propertyType = rawValue;
                  }
                  break;
                }
                case 18: { // 2 << 3 | 2
                  // Before each add, a list for which a() returns false is replaced by the result
                  // of c(), called with 10 when the list is empty or with twice its size
                  // otherwise; for example 4 elements give 8.
                  if (!primaryItems.a()) {
                    int size = primaryItems.size();
                    primaryItems = primaryItems.c(size == 0 ? 10 : size * 2);
                  }
                  // Each length-delimited record is parsed as one NameEntry with the same
                  // extension registry and appended, so repeated tags add elements rather than
                  // replace them.
                  primaryItems.add(input.readMessage(NameProtos.NameEntry.getDefaultInstance().getParserForType(), extensionRegistry));
                  break;
                }
                case 26: { // 3 << 3 | 2
                  if (!secondaryItems.a()) {
                    int size = secondaryItems.size();
                    secondaryItems = secondaryItems.c(size == 0 ? 10 : size * 2);
                  }
                  secondaryItems.add(input.readMessage(NameProtos.NameEntry.getDefaultInstance().getParserForType(), extensionRegistry));
                  break;
                }
                case 32: { // 4 << 3 | 0
                  // For scalars the last occurrence wins: a second tag 32 overwrites sortOrder,
                  // and bit 0x2 stays set.
                  bitField |= 0x00000002;
                  sortOrder = input.readInt32();
                  break;
                }
                case 40: { // 5 << 3 | 0
                  bitField |= 0x00000004;
                  version = input.readInt32();
                  break;
                }
                default: {
                  // Tags not listed above go to parseUnknownField; a false return ends the loop,
                  // the same as tag 0.
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
              }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
              // a declares no checked exceptions, so a parse failure leaves wrapped in
              // RuntimeException, with this partly filled message attached as the unfinished
              // message.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              // A plain I/O error is first turned into an InvalidProtocolBufferException carrying
              // the same message, so callers see one cause type either way.
              throw new RuntimeException(
                  new com.google.protobuf.InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
            }
          }
        }
        // Reached for ordinal 6 and at the end of a parse; the parsed values stay in this message
        // and not in the returned object.
        case 6: {  // default instance
          return DEFAULT_INSTANCE;
        }
        case 3: {  // make immutable
          // Only the two repeated lists are acted on here; the scalar fields are plain ints.
          primaryItems.b();
          secondaryItems.b();
          return null;
        }
        case 4: {  // new mutable instance
          return new TransitPropertyFilter();
        }
        case 5: {  // new builder
          return new Builder();
        }
        case 7: {  // parser
          // Double-checked lazy creation: the volatile PARSER is read outside the lock and again
          // inside it, so concurrent first calls build at most one parser.
          com.google.protobuf.Parser<TransitPropertyFilter> parser = PARSER;
          if (parser == null) {
            synchronized (TransitPropertyFilter.class) {
              parser = PARSER;
              if (parser == null) {
                // DEFAULT_INSTANCE is set during class initialization, before this lazy path can
                // run.
                parser = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<TransitPropertyFilter>(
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

    private static final TransitPropertyFilter DEFAULT_INSTANCE;

    static {
      // DEFAULT_INSTANCE is assigned before makeImmutable runs on it, so the field already holds
      // it during that call.
      TransitPropertyFilter defaultInstance = new TransitPropertyFilter();
      DEFAULT_INSTANCE = defaultInstance;
      defaultInstance.makeImmutable();
    }

    /**
     * Builder for TransitPropertyFilter
     */
    public static final class Builder extends
        com.google.protobuf.ab.a<TransitPropertyFilter, Builder>
        implements com.google.protobuf.MessageLiteOrBuilder {
      /**
       * The constructor is private, so within this class a builder is created only by ordinal 5 of
       * a, starting from DEFAULT_INSTANCE.
       */
      private Builder() {
        super(DEFAULT_INSTANCE);
      }
    }

    /**
     * Stays null until the first ordinal-7 call; it is volatile so other threads see the parser
     * fully built once it is published inside the lock.
     */
    private static volatile com.google.protobuf.Parser<TransitPropertyFilter> PARSER;
  }
}
