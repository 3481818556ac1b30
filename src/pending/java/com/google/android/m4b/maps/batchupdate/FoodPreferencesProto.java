/*
 * Defines six protocol-buffer lite messages that nest into one another: TextEntry holds four
 * optional strings, FoodProfile adds a price, two integers and three repeated enum lists, Menu2
 * groups entries with food profiles, SearchRequest groups entries, result types and menus,
 * Suggestion combines entries with a place list, a schedule and search requests, and
 * SuggestionList collects place lists and suggestions. Each class pairs writeTo with
 * getSerializedSize, which must visit the same fields under the same presence bits, and sends
 * every other operation through one dispatch method a(...) keyed on an operation ordinal. Parsing
 * fills a fresh instance field by field and recurses into nested messages through their own lazily
 * built parsers, while ordinal 3 freezes the repeated lists. Each class keeps a shared immutable
 * default instance and one parser per class as static state.
 */
package com.google.android.m4b.maps.batchupdate;

import com.google.android.m4b.maps.proto2.PlaceListFile;
import com.google.android.m4b.maps.proto2.PriceProto;
import com.google.android.m4b.maps.proto2.Schedules;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * Serves only as a container for the message classes, which are all static nested types with no
 * members of the outer class involved.
 */
public final class FoodPreferencesProto {

  public static final class FoodProfile extends com.google.protobuf.ab<FoodProfile, FoodProfile.FoodProfileBuilder> implements MessageLiteOrBuilder {
    /**
     * Created on the first request for the parser in ordinal 7 of a(...) and then reused by every
     * parse of this type, including the nested parses that Menu2 starts for its profiles.
     */
    private static volatile Parser<FoodProfile> PARSER;
    private static final com.google.protobuf.Internal.ListAdapter.Converter<Integer, AllergenType> allergenConverter = new AllergenConverter();
    private static final com.google.protobuf.Internal.ListAdapter.Converter<Integer, AllergenType> excludedAllergenConverter = new AllergenConverterAlt();
    private static final com.google.protobuf.Internal.ListAdapter.Converter<Integer, DietType> dietConverter = new DietConverter();
    /**
     * The default instance is constructed here, before the static block below freezes it; Java
     * runs static initializers in textual order, so moving this declaration below that block would
     * make the block see null.
     */
    private static final FoodProfile DEFAULT_INSTANCE = new FoodProfile();
    /**
     * Presence flags for the three singular fields; the repeated lists need no bit because an
     * empty list simply writes nothing.
     */
    private int bitField0;
    /**
     * Whether this price is written depends only on bit 1 of bitField0, never on whether this
     * reference is null.
     */
    private PriceProto.Price constraints;
    /**
     * Read and written as a plain int32 under field 3; its value is emitted only while bit 2 is
     * set.
     */
    private int calorieLimit;
    /**
     * Holds a SpicinessLevel number; a value stored by parsing is always one that forNumber
     * recognizes, so 0 to 3.
     */
    private int spiciness;
    /**
     * Field 1 text entries, kept in wire order; each element is serialized as a nested TextEntry.
     */
    private com.google.protobuf.am<TextEntry> entries;
    /**
     * Field 5 allergen numbers stored as ints; parsing adds only numbers that
     * AllergenType.forNumber accepts.
     */
    private com.google.protobuf.aj allergens;
    /**
     * Field 6, filled the same way as allergens and checked against the same AllergenType numbers,
     * but with unknown values set aside as field 6.
     */
    private com.google.protobuf.aj excludedAllergens;
    /**
     * Field 7 diet numbers, limited during parsing to values DietType.forNumber accepts.
     */
    private com.google.protobuf.aj diets;

    static {
      DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Private, so new messages come only from the default instance, ordinal 4 of a(...) or a
     * builder; all four repeated fields are assigned here so none starts out null.
     */
    private FoodProfile() {
      this.entries = D();
      this.allergens = A();
      this.excludedAllergens = A();
      this.diets = A();
    }

    /**
     * Every caller receives this one shared instance, which the static block has already made
     * immutable, so it must not be used as a target for parsing.
     */
    public static FoodProfile getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Writes fields in ascending field number and then the unknown fields. Repeated enums are
     * always written unpacked, one tag per value, even if they arrived packed: three diets become
     * three separate tag-56 varints.
     */
    @Override
    public final void writeTo(com.google.protobuf.CodedOutputStream codedOutput) throws IOException {
      // Each entry is written as tag 10 (field 1, length-delimited) followed by the nested
      // message's length and bytes.
      for (int i = 0; i < this.entries.size(); ++i) {
        codedOutput.writeMessage(1, this.entries.get(i));
      }
      // Bits of bitField0 record presence: 1 for constraints, 2 for calorieLimit, 4 for spiciness.
      // Serialization and size computation must test the same bits, or the size returned by b()
      // would not match the bytes written.
      if ((1 & this.bitField0) == 1) {
        // An unset price is written as the default instance; this happens only when bit 1 is set
        // but the reference is null, so a present field is always emitted.
        codedOutput.writeMessage(2, this.constraints == null ? PriceProto.Price.getDefaultInstance() : this.constraints);
      }
      // calorieLimit is written whenever bit 2 is set, so an explicit zero that was parsed still
      // appears in the output.
      if ((2 & this.bitField0) == 2) {
        codedOutput.writeInt32(3, this.calorieLimit);
      }
      if ((4 & this.bitField0) == 4) {
        codedOutput.writeInt32(4, this.spiciness);
      }
      // An int32 and an enum share the same varint encoding, so writing the numbers with
      // writeInt32 produces the same bytes an enum writer would.
      for (int i = 0; i < this.allergens.size(); ++i) {
        codedOutput.writeInt32(5, this.allergens.b(i));
      }
      for (int i = 0; i < this.excludedAllergens.size(); ++i) {
        codedOutput.writeInt32(6, this.excludedAllergens.b(i));
      }
      for (int i = 0; i < this.diets.size(); ++i) {
        codedOutput.writeInt32(7, this.diets.b(i));
      }
      // Unrecognized fields collected while parsing are written last, so round-tripping keeps
      // them.
      this.unknownFields.writeTo(codedOutput);
    }

    /**
     * Adds up, field by field, exactly what writeTo emits; the constraints, calorieLimit and
     * spiciness terms depend on the same bits that guard the writes.
     */
    @Override
    public final int getSerializedSize() {
      // The serialized size is cached in memoizedSerializedSize, where -1 means not yet computed. Once computed it is
      // returned without recounting, so the message must not change after its size has been asked
      // for.
      int size = this.memoizedSerializedSize;
      if (size != -1) {
        return size;
      }
      size = 0;
      for (int i = 0; i < this.entries.size(); ++i) {
        // computeMessageSize covers the tag, the length prefix and the nested TextEntry's own
        // size, which that entry computes and caches in turn.
        size += com.google.protobuf.CodedOutputStream.computeMessageSize(1, this.entries.get(i));
      }
      if ((1 & this.bitField0) == 1) {
        size += com.google.protobuf.CodedOutputStream.computeMessageSize(2, this.constraints == null ? PriceProto.Price.getDefaultInstance() : this.constraints);
      }
      if ((2 & this.bitField0) == 2) {
        size += com.google.protobuf.CodedOutputStream.computeInt32Size(3, this.calorieLimit);
      }
      if ((4 & this.bitField0) == 4) {
        size += com.google.protobuf.CodedOutputStream.computeEnumSize(4, this.spiciness);
      }
      // dataSize gathers only the varint bytes of one repeated list; the tag bytes are added per
      // element once the loop is done.
      int dataSize = 0;
      for (int i = 0; i < this.allergens.size(); ++i) {
        dataSize += com.google.protobuf.CodedOutputStream.computeEnumSizeNoTag(this.allergens.b(i));
      }
      // Each packed-free repeated enum entry costs its varint plus one tag byte, since field
      // numbers up to 15 with any wire type fit in a single tag byte; for example three allergens
      // with values under 128 add 3 + 3 = 6 bytes.
      size += dataSize + this.allergens.size() * 1;
      // Reset before each list so one list's bytes are not counted twice; excludedAllergens uses
      // tag 48 and diets tag 56, both single bytes.
      dataSize = 0;
      for (int i = 0; i < this.excludedAllergens.size(); ++i) {
        dataSize += com.google.protobuf.CodedOutputStream.computeEnumSizeNoTag(this.excludedAllergens.b(i));
      }
      size += dataSize + this.excludedAllergens.size() * 1;
      dataSize = 0;
      for (int i = 0; i < this.diets.size(); ++i) {
        dataSize += com.google.protobuf.CodedOutputStream.computeEnumSizeNoTag(this.diets.b(i));
      }
      size += dataSize + this.diets.size() * 1;
      // Unknown fields, including enum numbers set aside during parsing, are counted last to match
      // their place at the end of writeTo.
      size += this.unknownFields.getSerializedSize();
      // Storing the total here is what lets the next call return early from the cache check.
      this.memoizedSerializedSize = size;
      return size;
    }

    // Dispatches on the ordinal of the requested message operation.
    @Override
    protected final Object a(com.google.protobuf.ab.g method, Object arg0, Object arg1) {
      // Ordinal 0 answers the initialization check, 1 merges through a visitor, 2 parses, 3
      // freezes, 4 makes an empty instance, 5 makes a builder, 6 returns the default instance and
      // 7 returns the parser; any other ordinal throws.
      switch (method.ordinal()) {
        case 0:
          // FoodProfile has no field that can fail the initialization check, so ordinal 0 always
          // returns a non-null value.
          return DEFAULT_INSTANCE;
        case 1: {
          // arg0 is the visitor and arg1 the other message; each field pairs this message's value
          // with the other's and keeps whatever the visitor returns.
          com.google.protobuf.ab.h visitor = (com.google.protobuf.ab.h) arg0;
          FoodProfile foodProfile = (FoodProfile) arg1;
          this.entries = visitor.a(this.entries, foodProfile.entries);
          this.constraints = visitor.a(this.constraints, foodProfile.constraints);
          // Scalar fields pass both presence flags to the visitor so it can tell an explicitly set
          // zero from an unset field; calorieLimit uses bit 2 and spiciness uses bit 4.
          this.calorieLimit = visitor.a((2 & this.bitField0) == 2, this.calorieLimit,
              (2 & foodProfile.bitField0) == 2, foodProfile.calorieLimit);
          this.spiciness = visitor.a((4 & this.bitField0) == 4, this.spiciness,
              (4 & foodProfile.bitField0) == 4, foodProfile.spiciness);
          this.allergens = visitor.a(this.allergens, foodProfile.allergens);
          this.excludedAllergens = visitor.a(this.excludedAllergens, foodProfile.excludedAllergens);
          this.diets = visitor.a(this.diets, foodProfile.diets);
          // Presence bits are combined only for the merging visitor; any other visitor leaves this
          // message's bits unchanged.
          if (visitor == com.google.protobuf.ab.f.a) {
            this.bitField0 |= foodProfile.bitField0;
          }
          // Returns this, so the merged result is this message itself and not a copy.
          return this;
        }
        case 2: {
          com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry = (com.google.protobuf.ExtensionRegistryLite) arg1;
          // done becomes true on end of input, signalled by tag 0, or on an end-group tag as
          // reported by parseUnknownField.
          boolean done = false;
          while (!done) {
            try {
              // A tag packs the field number and wire type as number * 8 + type, so 10 is field 1
              // with type 2 (length-delimited) and 24 is field 3 with type 0 (varint).
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                case 10: {
                  // A repeated list that is not modifiable, such as the shared empty list set in
                  // the constructor, is replaced by a copy with room for 10 entries, or twice its
                  // current size, before anything is added; for example a full list of 10 becomes
                  // capacity 20.
                  if (!this.entries.a()) {
                    com.google.protobuf.am<TextEntry> am = this.entries;
                    int size = am.size();
                    this.entries = am.c(size == 0 ? 10 : size * 2);
                  }
                  this.entries.add(input.readMessage(TextEntry.getDefaultInstance().getParserForType(), extensionRegistry));
                  break;
                }
                // Tag 18 is field 2, the price, sent length-delimited (2 * 8 + 2).
                case 18: {
                  // Merge into the existing value when the field is already set.
                  PriceProto.Price.PriceBuilder priceBuilder;
                  // The current price is loaded into a new builder before reading, because the
                  // read below overwrites this.constraints and the old value would otherwise be
                  // gone before it could be combined.
                  if ((1 & this.bitField0) == 1) {
                    com.google.protobuf.ab current = this.constraints;
                    com.google.protobuf.ab.a builder = (com.google.protobuf.ab.a) current.a(com.google.protobuf.ab.g.NEW_BUILDER,
                        null, null);
                    builder.mergeFrom(current);
                    priceBuilder = (PriceProto.Price.PriceBuilder) builder;
                  } else {
                    priceBuilder = null;
                  }
                  // When the price field is already set, the newly read value is merged on top of
                  // the old one rather than replacing it, matching how a repeated occurrence of a
                  // singular message field is combined; the merged result is built only after the
                  // new value has been parsed.
                  this.constraints = input.readMessage(PriceProto.Price.getDefaultInstance().getParserForType(), extensionRegistry);
                  if (priceBuilder != null) {
                    priceBuilder.mergeFrom(this.constraints);
                    this.constraints = (PriceProto.Price) priceBuilder.buildPartial();
                  }
                  // The presence bit is set after the value is stored, so a failure while reading
                  // leaves the bit as it was.
                  this.bitField0 |= 1;
                  break;
                }
                // Tag 24 is field 3 as a varint. Here the bit is set before readInt32 runs, so if
                // the read throws, bit 2 ends up set while calorieLimit keeps its earlier value.
                case 24:
                  this.bitField0 |= 2;
                  this.calorieLimit = input.readInt32();
                  break;
                // Tag 32 is field 4 as a varint; readEnum returns the raw number, so a value such
                // as 7 reaches the check below instead of failing the parse.
                case 32: {
                  int value = input.readEnum();
                  // A spiciness number outside 0..3 is not stored in the field and does not set
                  // bit 4; it is handed to the superclass as field 4 so the raw value is kept
                  // alongside other unrecognized data instead of being lost.
                  if (SpicinessLevel.forNumber(value) == null) {
                    super.mergeVarintField(4, value);
                    break;
                  }
                  // Only a recognized level reaches here, so the bit and the value are set
                  // together; for example a wire value of 2 stores the number of SPICINESS_MEDIUM.
                  this.bitField0 |= 4;
                  this.spiciness = value;
                  break;
                }
                // Tag 40 is field 5 as a single unpacked varint; the list is made writable first
                // even when the value turns out to be unknown and is set aside.
                case 40: {
                  if (!this.allergens.a()) {
                    com.google.protobuf.aj aj = this.allergens;
                    int size = aj.size();
                    this.allergens = aj.a(size == 0 ? 10 : size * 2);
                  }
                  int value = input.readEnum();
                  if (AllergenType.forNumber(value) == null) {
                    super.mergeVarintField(5, value);
                    break;
                  }
                  // Both the unpacked form (tag 40) and the packed form (tag 42) append to the
                  // same list, so a message mixing both encodings yields one combined list.
                  this.allergens.d(value);
                  break;
                }
                case 42: {
                  if (!this.allergens.a()) {
                    com.google.protobuf.aj aj = this.allergens;
                    int size = aj.size();
                    this.allergens = aj.a(size == 0 ? 10 : size * 2);
                  }
                  // Tag 42 is field 5 sent packed: a length prefix followed by bare varints. The
                  // limit is narrowed to that length so the loop stops at the end of the packed
                  // run, and the old limit must be restored afterwards or later fields would be
                  // read against the wrong bound.
                  int oldLimit = input.pushLimit(input.readRawVarint32());
                  // Example: a packed run of length 3 holding 1, 9 and 3 adds 1 and 3 to allergens
                  // and sends 9 to unknown field 5; the loop stops once all 3 bytes are consumed.
                  while (input.getBytesUntilLimit() > 0) {
                    int value = input.readEnum();
                    // Unknown allergen numbers inside a packed run are set aside one at a time as
                    // field 5, so the recognized values before and after them still land in the
                    // list in their original order.
                    if (AllergenType.forNumber(value) == null) {
                      super.mergeVarintField(5, value);
                      continue;
                    }
                    this.allergens.d(value);
                  }
                  input.popLimit(oldLimit);
                  break;
                }
                // Tag 48 is field 6 unpacked; it checks against AllergenType like field 5 but sets
                // unknown numbers aside under field 6.
                case 48: {
                  if (!this.excludedAllergens.a()) {
                    com.google.protobuf.aj aj = this.excludedAllergens;
                    int size = aj.size();
                    this.excludedAllergens = aj.a(size == 0 ? 10 : size * 2);
                  }
                  int value = input.readEnum();
                  if (AllergenType.forNumber(value) == null) {
                    super.mergeVarintField(6, value);
                    break;
                  }
                  this.excludedAllergens.d(value);
                  break;
                }
                // Tag 50 is field 6 packed (6 * 8 + 2); the pushed limit is popped before the
                // break so the outer loop resumes at the next tag with the enclosing bound.
                case 50: {
                  if (!this.excludedAllergens.a()) {
                    com.google.protobuf.aj aj = this.excludedAllergens;
                    int size = aj.size();
                    this.excludedAllergens = aj.a(size == 0 ? 10 : size * 2);
                  }
                  int oldLimit = input.pushLimit(input.readRawVarint32());
                  while (input.getBytesUntilLimit() > 0) {
                    int value = input.readEnum();
                    if (AllergenType.forNumber(value) == null) {
                      super.mergeVarintField(6, value);
                      continue;
                    }
                    this.excludedAllergens.d(value);
                  }
                  input.popLimit(oldLimit);
                  break;
                }
                // Tag 56 is field 7 unpacked; DietType accepts 0 to 4, so a value of 5 is kept
                // only as unknown field 7.
                case 56: {
                  if (!this.diets.a()) {
                    com.google.protobuf.aj aj = this.diets;
                    int size = aj.size();
                    this.diets = aj.a(size == 0 ? 10 : size * 2);
                  }
                  int value = input.readEnum();
                  if (DietType.forNumber(value) == null) {
                    super.mergeVarintField(7, value);
                    break;
                  }
                  this.diets.d(value);
                  break;
                }
                // Tag 58 is field 7 packed; recognized diets are appended in their order within
                // the run, after any already in the list.
                case 58: {
                  if (!this.diets.a()) {
                    com.google.protobuf.aj aj = this.diets;
                    int size = aj.size();
                    this.diets = aj.a(size == 0 ? 10 : size * 2);
                  }
                  int oldLimit = input.pushLimit(input.readRawVarint32());
                  while (input.getBytesUntilLimit() > 0) {
                    int value = input.readEnum();
                    if (DietType.forNumber(value) == null) {
                      super.mergeVarintField(7, value);
                      continue;
                    }
                    this.diets.d(value);
                  }
                  input.popLimit(oldLimit);
                  break;
                }
                default:
                  // An unknown tag is skipped or stored by the superclass; a false return means an
                  // end-group tag was read, which also ends this message.
                  if (!this.parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
              }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
              // Parse failures are rethrown unchecked with this partly filled message attached, so
              // the caller can see what was read before the error.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException iOException) {
              // Plain I/O errors are first wrapped in the protobuf parse exception so that both
              // failure kinds reach the caller in the same form.
              throw new RuntimeException(new com.google.protobuf.InvalidProtocolBufferException(iOException.getMessage()).setUnfinishedMessage(this));
            }
          }
        }
        // fall through
        case 6:
          // A parse leaves the loop and falls into this case, so it returns the default instance
          // rather than this; the parsed values live in this message itself.
          return DEFAULT_INSTANCE;
        case 3:
          // Freezing the repeated lists makes them unmodifiable, so the parse path above will copy
          // a list before adding to it again.
          this.entries.b();
          this.allergens.b();
          this.excludedAllergens.b();
          this.diets.b();
          return null;
        // A new empty FoodProfile with its lists set by the constructor and no presence bits.
        case 4:
          return new FoodProfile();
        // The byte argument only selects the constructor that this class can reach; its value is
        // ignored.
        case 5:
          return new FoodProfileBuilder((byte) 0);
        case 7:
          // The parser is created lazily with double-checked locking; PARSER is volatile so a
          // thread that skips the lock still sees a fully built parser.
          if (PARSER == null) {
            synchronized (FoodProfile.class) {
              if (PARSER == null) {
                PARSER = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        // Ordinals outside 0 to 7 are not supported and throw.
        default:
          throw new UnsupportedOperationException();
      }
    }

    /**
     * Passes the shared default instance to its superclass and declares no setters of its own.
     */
    public static final class FoodProfileBuilder extends com.google.protobuf.ab.a<FoodProfile, FoodProfile.FoodProfileBuilder> implements MessageLiteOrBuilder {
      private FoodProfileBuilder() {
        super(FoodProfile.DEFAULT_INSTANCE);
      }
      /* synthetic */ FoodProfileBuilder(byte b) {
        this();
      }
    }

    /**
     * Wire values 0 through 7; any other number is unknown and is set aside during parsing rather
     * than mapped.
     */
    public enum AllergenType implements com.google.protobuf.Internal.EnumLite {
      /**
       * forNumber must be kept in step with these constants: a constant added here without a
       * matching case there would still be set aside as unknown when parsed.
       */
      ALLERGEN_DAIRY(0),
      ALLERGEN_EGG(1),
      ALLERGEN_FISH(2),
      ALLERGEN_PEANUT(3),
      ALLERGEN_SHELLFISH(4),
      ALLERGEN_SOY(5),
      ALLERGEN_TREE_NUT(6),
      ALLERGEN_WHEAT(7);

      private static final com.google.protobuf.Internal.EnumLiteMap<AllergenType> internalValueMap = new AllergenVerifier();
      /**
       * The wire number, returned by getNumber and matched by the cases in forNumber.
       */
      private final int value;

      @Override
      public final int getNumber() {
        return this.value;
      }

      /**
       * Returns null for numbers without a constant; the parsers rely on this null to divert
       * unknown values.
       */
      public static AllergenType forNumber(int value) {
        switch (value) {
          case 0:
            return ALLERGEN_DAIRY;
          case 1:
            return ALLERGEN_EGG;
          case 2:
            return ALLERGEN_FISH;
          case 3:
            return ALLERGEN_PEANUT;
          case 4:
            return ALLERGEN_SHELLFISH;
          case 5:
            return ALLERGEN_SOY;
          case 6:
            return ALLERGEN_TREE_NUT;
          case 7:
            return ALLERGEN_WHEAT;
          default:
            return null;
        }
      }

      private AllergenType(int value) {
        this.value = value;
      }
    }

    /**
     * Wire values 0 through 4; numbers outside that range are set aside as unknown field 7 during
     * parsing.
     */
    public enum DietType implements com.google.protobuf.Internal.EnumLite {
      DIET_HALAL(0),
      DIET_KOSHER(1),
      DIET_ORGANIC(2),
      DIET_VEGAN(3),
      DIET_VEGETARIAN(4);

      private static final com.google.protobuf.Internal.EnumLiteMap<DietType> internalValueMap = new DietVerifier();
      private final int value;

      @Override
      public final int getNumber() {
        return this.value;
      }

      /**
       * Returns null for any number other than 0 to 4, for example 5 or -1, which the parser
       * treats as unknown.
       */
      public static DietType forNumber(int value) {
        switch (value) {
          case 0:
            return DIET_HALAL;
          case 1:
            return DIET_KOSHER;
          case 2:
            return DIET_ORGANIC;
          case 3:
            return DIET_VEGAN;
          case 4:
            return DIET_VEGETARIAN;
          default:
            return null;
        }
      }

      private DietType(int value) {
        this.value = value;
      }
    }

    /**
     * forNumber returns null outside 0..3, which is how the parser recognizes an unknown spiciness
     * value.
     */
    public enum SpicinessLevel implements com.google.protobuf.Internal.EnumLite {
      /**
       * These are the only values spiciness takes from parsing; SPICINESS_NONE is 0, which is also
       * the int field's initial value.
       */
      SPICINESS_NONE(0),
      SPICINESS_MILD(1),
      SPICINESS_MEDIUM(2),
      SPICINESS_HOT(3);

      private static final com.google.protobuf.Internal.EnumLiteMap<SpicinessLevel> internalValueMap = new FeatureVerifier();
      private final int value;

      @Override
      public final int getNumber() {
        return this.value;
      }

      public static SpicinessLevel forNumber(int value) {
        switch (value) {
          case 0:
            return SPICINESS_NONE;
          case 1:
            return SPICINESS_MILD;
          case 2:
            return SPICINESS_MEDIUM;
          case 3:
            return SPICINESS_HOT;
          default:
            return null;
        }
      }

      private SpicinessLevel(int value) {
        this.value = value;
      }
    }
  }

  /**
   * Holds repeated text entries as field 1 and repeated food profiles as field 2. It has no
   * singular fields, so no presence bits are kept and merging only combines the two lists.
   */
  public static final class Menu2 extends com.google.protobuf.ab<Menu2, Menu2.MenuBuilder2> implements MessageLiteOrBuilder {
    /**
     * Built once under the class lock and reused for every Menu2 parse, including the ones
     * SearchRequest starts for its menus.
     */
    private static volatile Parser<Menu2> PARSER;
    private static final Menu2 DEFAULT_INSTANCE = new Menu2();
    /**
     * Field 1 text entries, in wire order.
     */
    private com.google.protobuf.am<TextEntry> entries;
    /**
     * Field 2 FoodProfile messages; each is parsed by FoodProfile's own parser, so its presence
     * bits and enum checks apply inside each element.
     */
    private com.google.protobuf.am<FoodProfile> profiles;

    static {
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static final class MenuBuilder2 extends com.google.protobuf.ab.a<Menu2, Menu2.MenuBuilder2> implements MessageLiteOrBuilder {
      private MenuBuilder2() {
        super(Menu2.DEFAULT_INSTANCE);
      }
      /* synthetic */ MenuBuilder2(byte b) {
        this();
      }
    }

    private Menu2() {
      // Both lists are set here, so writeTo and getSerializedSize can iterate them without null
      // checks.
      this.entries = D();
      this.profiles = D();
    }

    public static Menu2 getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    @Override
    public final void writeTo(com.google.protobuf.CodedOutputStream codedOutput) throws IOException {
      // All entries are written before all profiles, so entries and profiles interleaved on input
      // come back grouped by field after a round trip.
      for (int i = 0; i < this.entries.size(); ++i) {
        codedOutput.writeMessage(1, this.entries.get(i));
      }
      for (int i = 0; i < this.profiles.size(); ++i) {
        codedOutput.writeMessage(2, this.profiles.get(i));
      }
      this.unknownFields.writeTo(codedOutput);
    }

    @Override
    public final int getSerializedSize() {
      // Same caching as in FoodProfile: -1 means the size has not been computed yet.
      int size = this.memoizedSerializedSize;
      if (size != -1) {
        return size;
      }
      size = 0;
      for (int i = 0; i < this.entries.size(); ++i) {
        // computeMessageSize asks each nested message for its own size, which that message caches,
        // so repeated calls do not recount the whole tree.
        size += com.google.protobuf.CodedOutputStream.computeMessageSize(1, this.entries.get(i));
      }
      for (int i = 0; i < this.profiles.size(); ++i) {
        size += com.google.protobuf.CodedOutputStream.computeMessageSize(2, this.profiles.get(i));
      }
      size += this.unknownFields.getSerializedSize();
      this.memoizedSerializedSize = size;
      return size;
    }

    // Dispatches on the ordinal of the requested message operation.
    @Override
    protected final Object a(com.google.protobuf.ab.g method, Object arg0, Object arg1) {
      // Same ordinal numbering as FoodProfile; ordinal 0 always returns the default instance
      // because Menu2 has no field that can fail the check.
      switch (method.ordinal()) {
        case 0:
          return DEFAULT_INSTANCE;
        case 1: {
          com.google.protobuf.ab.h visitor = (com.google.protobuf.ab.h) arg0;
          Menu2 menu2 = (Menu2) arg1;
          // With only repeated fields there are no presence bits to combine, so merging is just
          // the two visitor calls.
          this.entries = visitor.a(this.entries, menu2.entries);
          this.profiles = visitor.a(this.profiles, menu2.profiles);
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
                // Tag 10 is field 1; each occurrence appends one parsed TextEntry.
                case 10: {
                  if (!this.entries.a()) {
                    com.google.protobuf.am<TextEntry> am = this.entries;
                    int size = am.size();
                    this.entries = am.c(size == 0 ? 10 : size * 2);
                  }
                  this.entries.add(input.readMessage(TextEntry.getDefaultInstance().getParserForType(), extensionRegistry));
                  break;
                }
                // Tag 18 is field 2; a nested FoodProfile is read with the same extension
                // registry, so its own nested fields are parsed with it too.
                case 18: {
                  if (!this.profiles.a()) {
                    com.google.protobuf.am<FoodProfile> am = this.profiles;
                    int size = am.size();
                    this.profiles = am.c(size == 0 ? 10 : size * 2);
                  }
                  this.profiles.add(input.readMessage(FoodProfile.getDefaultInstance().getParserForType(), extensionRegistry));
                  break;
                }
                // Any other tag, including field numbers above 2, goes to the unknown-field
                // handling.
                default:
                  if (!this.parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
              }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException iOException) {
              throw new RuntimeException(new com.google.protobuf.InvalidProtocolBufferException(iOException.getMessage()).setUnfinishedMessage(this));
            }
          }
        }
        // fall through
        case 6:
          // Parsing falls through to here as in FoodProfile and returns the default instance.
          return DEFAULT_INSTANCE;
        case 3:
          // Only the two lists are frozen, since Menu2 has no other fields.
          this.entries.b();
          this.profiles.b();
          return null;
        case 4:
          return new Menu2();
        case 5:
          return new MenuBuilder2((byte) 0);
        case 7:
          // Double-checked locking on the class object; PARSER is volatile, so once set the
          // unlocked first read is enough.
          if (PARSER == null) {
            synchronized (Menu2.class) {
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
  }

  /**
   * Result types are a repeated enum accepted in both the unpacked form (tag 16) and the packed
   * form (tag 18), with numbers other than 0 and 1 kept as unknown field 2.
   */
  public static final class SearchRequest extends com.google.protobuf.ab<SearchRequest, SearchRequest.SearchRequestBuilder> implements MessageLiteOrBuilder {
    /**
     * Created lazily in ordinal 7 and shared by every SearchRequest parse, including those
     * Suggestion starts for its requests.
     */
    private static volatile Parser<SearchRequest> PARSER;
    private static final com.google.protobuf.Internal.ListAdapter.Converter<Integer, ResultType> resultTypeConverter = new TypeConverter2();
    private static final SearchRequest DEFAULT_INSTANCE = new SearchRequest();
    private com.google.protobuf.am<TextEntry> entries;
    /**
     * Field 2 result-type numbers; parsing stores only 0 or 1.
     */
    private com.google.protobuf.aj resultTypes;
    /**
     * Field 3 Menu2 messages, each parsed recursively through Menu2's parser.
     */
    private com.google.protobuf.am<Menu2> menus;

    static {
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static final class SearchRequestBuilder extends com.google.protobuf.ab.a<SearchRequest, SearchRequest.SearchRequestBuilder> implements MessageLiteOrBuilder {
      private SearchRequestBuilder() {
        super(SearchRequest.DEFAULT_INSTANCE);
      }
      /* synthetic */ SearchRequestBuilder(byte b) {
        this();
      }
    }

    /**
     * Wire values 0 and 1 only; the parser sets any other number aside as unknown field 2.
     */
    public enum ResultType implements com.google.protobuf.Internal.EnumLite {
      TYPE_ANY(0),
      TYPE_FOOD(1);

      private static final com.google.protobuf.Internal.EnumLiteMap<ResultType> internalValueMap = new TypeVerifier();
      private final int value;

      @Override
      public final int getNumber() {
        return this.value;
      }

      /**
       * Returns null for every number but 0 and 1.
       */
      public static ResultType forNumber(int value) {
        switch (value) {
          case 0:
            return TYPE_ANY;
          case 1:
            return TYPE_FOOD;
          default:
            return null;
        }
      }

      private ResultType(int value) {
        this.value = value;
      }
    }

    private SearchRequest() {
      // All three lists are assigned here so they start non-null for the write and size loops.
      this.entries = D();
      this.resultTypes = A();
      this.menus = D();
    }

    public static SearchRequest getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    @Override
    public final void writeTo(com.google.protobuf.CodedOutputStream codedOutput) throws IOException {
      // Fields go out in the order 1, 2, 3 regardless of how they were interleaved on input.
      for (int i = 0; i < this.entries.size(); ++i) {
        codedOutput.writeMessage(1, this.entries.get(i));
      }
      // Result types are always written unpacked under tag 16, one tag per value, even when they
      // were read from the packed tag 18.
      for (int i = 0; i < this.resultTypes.size(); ++i) {
        codedOutput.writeInt32(2, this.resultTypes.b(i));
      }
      for (int i = 0; i < this.menus.size(); ++i) {
        codedOutput.writeMessage(3, this.menus.get(i));
      }
      this.unknownFields.writeTo(codedOutput);
    }

    @Override
    public final int getSerializedSize() {
      int size = this.memoizedSerializedSize;
      if (size != -1) {
        return size;
      }
      size = 0;
      for (int i = 0; i < this.entries.size(); ++i) {
        size += com.google.protobuf.CodedOutputStream.computeMessageSize(1, this.entries.get(i));
      }
      // dataSize counts only the varints; for example result types 0 and 1 give 1 + 1 bytes of
      // data.
      int dataSize = 0;
      for (int i = 0; i < this.resultTypes.size(); ++i) {
        dataSize += com.google.protobuf.CodedOutputStream.computeEnumSizeNoTag(this.resultTypes.b(i));
      }
      // One tag byte per element is enough because tag 16 fits in a single byte, so two result
      // types cost 2 + 2 = 4 bytes in all.
      size += dataSize + this.resultTypes.size() * 1;
      for (int i = 0; i < this.menus.size(); ++i) {
        size += com.google.protobuf.CodedOutputStream.computeMessageSize(3, this.menus.get(i));
      }
      size += this.unknownFields.getSerializedSize();
      this.memoizedSerializedSize = size;
      return size;
    }

    // Dispatches on the ordinal of the requested message operation.
    @Override
    protected final Object a(com.google.protobuf.ab.g method, Object arg0, Object arg1) {
      switch (method.ordinal()) {
        case 0:
          return DEFAULT_INSTANCE;
        case 1: {
          com.google.protobuf.ab.h visitor = (com.google.protobuf.ab.h) arg0;
          SearchRequest searchRequest = (SearchRequest) arg1;
          // Three list fields and no singular ones, so there is no bitField0 to combine.
          this.entries = visitor.a(this.entries, searchRequest.entries);
          this.resultTypes = visitor.a(this.resultTypes, searchRequest.resultTypes);
          this.menus = visitor.a(this.menus, searchRequest.menus);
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
                // Tag 10 is field 1, one TextEntry appended per occurrence.
                case 10: {
                  if (!this.entries.a()) {
                    com.google.protobuf.am<TextEntry> am = this.entries;
                    int size = am.size();
                    this.entries = am.c(size == 0 ? 10 : size * 2);
                  }
                  this.entries.add(input.readMessage(TextEntry.getDefaultInstance().getParserForType(), extensionRegistry));
                  break;
                }
                // Tag 16 is field 2 unpacked; the number is checked against ResultType, and a
                // value such as 2 goes to unknown field 2 instead of the list.
                case 16: {
                  if (!this.resultTypes.a()) {
                    com.google.protobuf.aj aj = this.resultTypes;
                    int size = aj.size();
                    this.resultTypes = aj.a(size == 0 ? 10 : size * 2);
                  }
                  int value = input.readEnum();
                  if (ResultType.forNumber(value) == null) {
                    super.mergeVarintField(2, value);
                    break;
                  }
                  this.resultTypes.d(value);
                  break;
                }
                // Tag 18 is field 2 packed (2 * 8 + 2), so the same field can arrive in either
                // encoding and both feed resultTypes.
                case 18: {
                  if (!this.resultTypes.a()) {
                    com.google.protobuf.aj aj = this.resultTypes;
                    int size = aj.size();
                    this.resultTypes = aj.a(size == 0 ? 10 : size * 2);
                  }
                  // The packed result-type run is read under a narrowed limit that is restored
                  // afterwards, just as for the allergen lists.
                  int oldLimit = input.pushLimit(input.readRawVarint32());
                  while (input.getBytesUntilLimit() > 0) {
                    int value = input.readEnum();
                    if (ResultType.forNumber(value) == null) {
                      super.mergeVarintField(2, value);
                      continue;
                    }
                    this.resultTypes.d(value);
                  }
                  input.popLimit(oldLimit);
                  break;
                }
                // Tag 26 is field 3, one nested Menu2 per occurrence, which in turn parses its
                // FoodProfiles.
                case 26: {
                  if (!this.menus.a()) {
                    com.google.protobuf.am<Menu2> am = this.menus;
                    int size = am.size();
                    this.menus = am.c(size == 0 ? 10 : size * 2);
                  }
                  this.menus.add(input.readMessage(Menu2.getDefaultInstance().getParserForType(), extensionRegistry));
                  break;
                }
                default:
                  if (!this.parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
              }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException iOException) {
              throw new RuntimeException(new com.google.protobuf.InvalidProtocolBufferException(iOException.getMessage()).setUnfinishedMessage(this));
            }
          }
        }
        // fall through
        case 6:
          // Parsing falls through here and returns the default instance, as in the classes above.
          return DEFAULT_INSTANCE;
        case 3:
          // Freezes all three lists; the nested Menu2 and TextEntry messages are not touched here.
          this.entries.b();
          this.resultTypes.b();
          this.menus.b();
          return null;
        case 4:
          return new SearchRequest();
        case 5:
          return new SearchRequestBuilder((byte) 0);
        case 7:
          // The same double-checked, volatile-backed lazy creation as in the other messages.
          if (PARSER == null) {
            synchronized (SearchRequest.class) {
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
  }

  /**
   * Four optional strings with presence bits 1, 2, 4 and 8. An unset field reads as the empty
   * string, but only a set bit causes it to be written.
   */
  public static final class TextEntry extends com.google.protobuf.ab<TextEntry, TextEntry.TextEntryBuilder> implements MessageLiteOrBuilder {
    /**
     * Created once on demand and used for every TextEntry nested in the other messages.
     */
    private static volatile Parser<TextEntry> PARSER;
    private static final TextEntry DEFAULT_INSTANCE = new TextEntry();
    /**
     * Bit 1 is name, 2 category, 4 notes and 8 sourceUrl; a field is written exactly when its bit
     * is set.
     */
    private int bitField0;
    private String name = "";
    private String category = "";
    private String notes = "";
    private String sourceUrl = "";

    static {
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static final class TextEntryBuilder extends com.google.protobuf.ab.a<TextEntry, TextEntry.TextEntryBuilder> implements MessageLiteOrBuilder {
      private TextEntryBuilder() {
        super(TextEntry.DEFAULT_INSTANCE);
      }
      /* synthetic */ TextEntryBuilder(byte b) {
        this();
      }
    }

    /**
     * No lists to set up: the four strings get their values at their declarations.
     */
    private TextEntry() {
    }

    /**
     * The shared immutable instance, whose bitField0 is 0 since nothing sets it.
     */
    public static TextEntry getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    @Override
    public final void writeTo(com.google.protobuf.CodedOutputStream codedOutput) throws IOException {
      // A set bit writes the string whatever its content, so presence survives a round trip; field
      // numbers 1 to 4 give tags 10, 18, 26 and 34.
      if ((1 & this.bitField0) == 1) {
        codedOutput.writeString(1, this.name);
      }
      if ((2 & this.bitField0) == 2) {
        codedOutput.writeString(2, this.category);
      }
      if ((4 & this.bitField0) == 4) {
        codedOutput.writeString(3, this.notes);
      }
      if ((8 & this.bitField0) == 8) {
        codedOutput.writeString(4, this.sourceUrl);
      }
      this.unknownFields.writeTo(codedOutput);
    }

    @Override
    public final int getSerializedSize() {
      // -1 means the size has not been computed; any other value is returned as it stands.
      int i = this.memoizedSerializedSize;
      if (i != -1) {
        return i;
      }
      // Only strings whose presence bit is set contribute to the size, which keeps the total
      // consistent with what a(...) writes.
      i = (1 & this.bitField0) == 1 ? com.google.protobuf.CodedOutputStream.computeStringSize(1, this.name) : 0;
      if ((2 & this.bitField0) == 2) {
        i += com.google.protobuf.CodedOutputStream.computeStringSize(2, this.category);
      }
      if ((4 & this.bitField0) == 4) {
        i += com.google.protobuf.CodedOutputStream.computeStringSize(3, this.notes);
      }
      if ((8 & this.bitField0) == 8) {
        i += com.google.protobuf.CodedOutputStream.computeStringSize(4, this.sourceUrl);
      }
      // Unknown fields kept from parsing add to the total after the four strings.
      i = i + this.unknownFields.getSerializedSize();
      this.memoizedSerializedSize = i;
      return i;
    }

    // Dispatches on the ordinal of the requested message operation.
    @Override
    protected final Object a(com.google.protobuf.ab.g method, Object arg0, Object arg1) {
      // Same ordinal layout as the other messages; ordinal 0 always returns the default instance
      // because nothing here can fail the check.
      switch (method.ordinal()) {
        case 0:
          return DEFAULT_INSTANCE;
        case 1: {
          com.google.protobuf.ab.h visitor = (com.google.protobuf.ab.h) arg0;
          TextEntry textEntry = (TextEntry) arg1;
          // Each string passes both presence flags so the visitor can tell a set string from an
          // absent one even when the values look alike.
          this.name = visitor.a((1 & this.bitField0) == 1, this.name, (1 & textEntry.bitField0) == 1, textEntry.name);
          this.category = visitor.a((2 & this.bitField0) == 2, this.category, (2 & textEntry.bitField0) == 2, textEntry.category);
          this.notes = visitor.a((4 & this.bitField0) == 4, this.notes, (4 & textEntry.bitField0) == 4, textEntry.notes);
          this.sourceUrl = visitor.a((8 & this.bitField0) == 8, this.sourceUrl, (8 & textEntry.bitField0) == 8, textEntry.sourceUrl);
          // As in FoodProfile, bits are combined only for the merging visitor; for example bits 1
          // and 4 merged with a message holding bit 2 give 7.
          if (visitor == com.google.protobuf.ab.f.a) {
            this.bitField0 |= textEntry.bitField0;
          }
          return this;
        }
        case 2: {
          // Only the input stream is taken from the arguments, since strings hold no nested
          // messages to parse.
          com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
          boolean done = false;
          while (!done) {
            try {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                case 10: {
                  // The string is read completely before the presence bit is set, so a failed read
                  // leaves both the bit and the field unchanged.
                  String string2 = input.readString();
                  this.bitField0 |= 1;
                  this.name = string2;
                  break;
                }
                // Tag 18 is field 2, category; as in the name case, the bit follows the completed
                // read.
                case 18: {
                  String string2 = input.readString();
                  this.bitField0 |= 2;
                  this.category = string2;
                  break;
                }
                case 26: {
                  String string2 = input.readString();
                  this.bitField0 |= 4;
                  this.notes = string2;
                  break;
                }
                // Tag 34 is field 4; a repeated occurrence of any string field overwrites the
                // earlier value.
                case 34: {
                  String string2 = input.readString();
                  this.bitField0 |= 8;
                  this.sourceUrl = string2;
                  break;
                }
                default:
                  if (!this.parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
              }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException iOException) {
              throw new RuntimeException(new com.google.protobuf.InvalidProtocolBufferException(iOException.getMessage()).setUnfinishedMessage(this));
            }
          }
        }
        // fall through
        case 6:
          return DEFAULT_INSTANCE;
        // With no repeated fields there is nothing to freeze.
        case 3:
          return null;
        case 4:
          return new TextEntry();
        case 5:
          return new TextEntryBuilder((byte) 0);
        case 7:
          // Lazily created under the class lock like the other parsers.
          if (PARSER == null) {
            synchronized (TextEntry.class) {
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
  }

  /**
   * Bit 1 marks the profile as present and bit 2 the details. Only the profile takes part in the
   * initialization check.
   */
  public static final class Suggestion extends com.google.protobuf.ab<Suggestion, Suggestion.SuggestionBuilder> implements MessageLiteOrBuilder {
    /**
     * Built once on demand and reused by SuggestionList when it parses its suggestions.
     */
    private static volatile Parser<Suggestion> PARSER;
    private static final Suggestion DEFAULT_INSTANCE = new Suggestion();
    /**
     * Bit 1 for profile (field 2) and bit 2 for details (field 3).
     */
    private int bitField0;
    /**
     * Field 2 place list; the only field the initialization check inspects.
     */
    private PlaceListFile.PlaceList profile;
    /**
     * Field 3 schedule; written whenever bit 2 is set, with the default schedule in place of null.
     */
    private Schedules.Schedule details;
    /**
     * -1 means unchecked, 0 known not initialized, 1 known initialized.
     */
    private byte memoizedIsInitialized;
    /**
     * Field 1 text entries.
     */
    private com.google.protobuf.am<TextEntry> preferences;
    /**
     * Field 4 search requests, each parsed recursively, which reaches Menu2 and FoodProfile in
     * turn.
     */
    private com.google.protobuf.am<SearchRequest> requests;

    static {
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static final class SuggestionBuilder extends com.google.protobuf.ab.a<Suggestion, Suggestion.SuggestionBuilder> implements MessageLiteOrBuilder {
      private SuggestionBuilder() {
        super(Suggestion.DEFAULT_INSTANCE);
      }
      /* synthetic */ SuggestionBuilder(byte b) {
        this();
      }
    }

    private Suggestion() {
      // Starts unchecked so the first initialization query computes the answer.
      this.memoizedIsInitialized = -1;
      this.preferences = D();
      this.requests = D();
    }

    public static Suggestion getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    @Override
    public final void writeTo(com.google.protobuf.CodedOutputStream codedOutput) throws IOException {
      // Fields are written in order 1 to 4, preferences, profile, details and requests, then the
      // unknown fields.
      for (int i = 0; i < this.preferences.size(); ++i) {
        codedOutput.writeMessage(1, this.preferences.get(i));
      }
      if ((1 & this.bitField0) == 1) {
        // A set bit with a null profile writes the default place list, matching the size computed
        // in getSerializedSize.
        codedOutput.writeMessage(2, this.profile == null ? PlaceListFile.PlaceList.getDefaultInstance() : this.profile);
      }
      if ((2 & this.bitField0) == 2) {
        codedOutput.writeMessage(3, this.details == null ? Schedules.Schedule.getDefaultInstance() : this.details);
      }
      for (int i = 0; i < this.requests.size(); ++i) {
        codedOutput.writeMessage(4, this.requests.get(i));
      }
      this.unknownFields.writeTo(codedOutput);
    }

    @Override
    public final int getSerializedSize() {
      int size = this.memoizedSerializedSize;
      if (size != -1) {
        return size;
      }
      size = 0;
      for (int i = 0; i < this.preferences.size(); ++i) {
        size += com.google.protobuf.CodedOutputStream.computeMessageSize(1, this.preferences.get(i));
      }
      if ((1 & this.bitField0) == 1) {
        size += com.google.protobuf.CodedOutputStream.computeMessageSize(2, this.profile == null ? PlaceListFile.PlaceList.getDefaultInstance() : this.profile);
      }
      if ((2 & this.bitField0) == 2) {
        size += com.google.protobuf.CodedOutputStream.computeMessageSize(3, this.details == null ? Schedules.Schedule.getDefaultInstance() : this.details);
      }
      for (int i = 0; i < this.requests.size(); ++i) {
        size += com.google.protobuf.CodedOutputStream.computeMessageSize(4, this.requests.get(i));
      }
      size += this.unknownFields.getSerializedSize();
      this.memoizedSerializedSize = size;
      return size;
    }

    // Dispatches on the ordinal of the requested message operation.
    @Override
    protected final Object a(com.google.protobuf.ab.g method, Object arg0, Object arg1) {
      switch (method.ordinal()) {
        case 0: {
          // memoizedIsInitialized caches the initialization check: 1 means initialized, 0 means
          // not, and -1 means not yet checked. A non-null return signals that the message is
          // initialized, and null signals that it is not.
          byte by = this.memoizedIsInitialized;
          if (by == 1) {
            return DEFAULT_INSTANCE;
          }
          if (by == 0) {
            return null;
          }
          // arg0 carries the memoize flag as a Boolean; a null here would throw on unboxing.
          boolean shouldMemoize = (Boolean) arg0;
          // The check fails only when a present profile reports itself as not initialized; an
          // absent profile never fails it.
          if ((1 & this.bitField0) == 1
              && !(this.profile == null ? PlaceListFile.PlaceList.getDefaultInstance() : this.profile).isInitialized()) {
            // The outcome is stored only when the caller asks for it, so a check made without
            // memoizing will run again next time.
            if (shouldMemoize) {
              this.memoizedIsInitialized = 0;
            }
            return null;
          }
          if (shouldMemoize) {
            this.memoizedIsInitialized = 1;
          }
          return DEFAULT_INSTANCE;
        }
        case 1: {
          com.google.protobuf.ab.h visitor = (com.google.protobuf.ab.h) arg0;
          Suggestion suggestion = (Suggestion) arg1;
          this.preferences = visitor.a(this.preferences, suggestion.preferences);
          // profile and details are merged through the visitor, whose result replaces the current
          // reference.
          this.profile = visitor.a(this.profile, suggestion.profile);
          this.details = visitor.a(this.details, suggestion.details);
          this.requests = visitor.a(this.requests, suggestion.requests);
          // Only the merging visitor adds the other message's presence bits, so a profile set on
          // either side stays marked as present.
          if (visitor == com.google.protobuf.ab.f.a) {
            this.bitField0 |= suggestion.bitField0;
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
                // Tag 10 is field 1, one TextEntry per occurrence.
                case 10: {
                  if (!this.preferences.a()) {
                    com.google.protobuf.am<TextEntry> am = this.preferences;
                    int size = am.size();
                    this.preferences = am.c(size == 0 ? 10 : size * 2);
                  }
                  this.preferences.add(input.readMessage(TextEntry.getDefaultInstance().getParserForType(), extensionRegistry));
                  break;
                }
                // Tag 18 is field 2, the place list.
                case 18: {
                  // Merge into the existing value when the field is already set.
                  PlaceListFile.PlaceList.PlaceListBuilder placeListBuilder;
                  if ((1 & this.bitField0) == 1) {
                    com.google.protobuf.ab current = this.profile;
                    com.google.protobuf.ab.a builder = (com.google.protobuf.ab.a) current.a(com.google.protobuf.ab.g.NEW_BUILDER,
                        null, null);
                    builder.mergeFrom(current);
                    placeListBuilder = (PlaceListFile.PlaceList.PlaceListBuilder) builder;
                  } else {
                    placeListBuilder = null;
                  }
                  // A repeated profile field is merged into the existing value, the same way as
                  // the price field in FoodProfile.
                  this.profile = input.readMessage(PlaceListFile.PlaceList.getDefaultInstance().getParserForType(), extensionRegistry);
                  if (placeListBuilder != null) {
                    placeListBuilder.mergeFrom(this.profile);
                    this.profile = (PlaceListFile.PlaceList) placeListBuilder.buildPartial();
                  }
                  this.bitField0 |= 1;
                  break;
                }
                // Tag 26 is field 3, the schedule, handled in the same order as the profile above:
                // keep the old value, read the new one, then combine.
                case 26: {
                  // Merge into the existing value when the field is already set.
                  Schedules.Schedule.ScheduleBuilder scheduleBuilder;
                  if ((2 & this.bitField0) == 2) {
                    com.google.protobuf.ab current = this.details;
                    com.google.protobuf.ab.a builder = (com.google.protobuf.ab.a) current.a(com.google.protobuf.ab.g.NEW_BUILDER,
                        null, null);
                    builder.mergeFrom(current);
                    scheduleBuilder = (Schedules.Schedule.ScheduleBuilder) builder;
                  } else {
                    scheduleBuilder = null;
                  }
                  this.details = input.readMessage(Schedules.Schedule.getDefaultInstance().getParserForType(), extensionRegistry);
                  if (scheduleBuilder != null) {
                    scheduleBuilder.a(this.details);
                    this.details = (Schedules.Schedule) scheduleBuilder.e();
                  }
                  // The bit is set only after the read and any combining have succeeded, so a
                  // failed read leaves bit 2 as it was.
                  this.bitField0 |= 2;
                  break;
                }
                // Tag 34 is field 4; each SearchRequest is appended in wire order.
                case 34: {
                  if (!this.requests.a()) {
                    com.google.protobuf.am<SearchRequest> am = this.requests;
                    int size = am.size();
                    this.requests = am.c(size == 0 ? 10 : size * 2);
                  }
                  this.requests.add(input.readMessage(SearchRequest.getDefaultInstance().getParserForType(), extensionRegistry));
                  break;
                }
                default:
                  if (!this.parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
              }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException iOException) {
              throw new RuntimeException(new com.google.protobuf.InvalidProtocolBufferException(iOException.getMessage()).setUnfinishedMessage(this));
            }
          }
        }
        // fall through
        case 6:
          // Parsing falls through here and returns the default instance.
          return DEFAULT_INSTANCE;
        // Only the repeated lists are frozen here; the profile and details messages are left as
        // they are.
        case 3:
          this.preferences.b();
          this.requests.b();
          return null;
        case 4:
          return new Suggestion();
        case 5:
          return new SuggestionBuilder((byte) 0);
        case 7:
          // Same lazy, double-checked creation as the other parsers.
          if (PARSER == null) {
            synchronized (Suggestion.class) {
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
  }

  /**
   * Counts as initialized only when every item and every suggestion is initialized; with both
   * lists empty the check passes.
   */
  public static final class SuggestionList extends com.google.protobuf.ab<SuggestionList, SuggestionList.SuggestionListBuilder> implements MessageLiteOrBuilder {
    /**
     * Created once on demand and shared by all SuggestionList parses.
     */
    private static volatile Parser<SuggestionList> PARSER;
    private static final SuggestionList DEFAULT_INSTANCE = new SuggestionList();
    /**
     * -1 unchecked, 0 known not initialized, 1 known initialized; set only when the caller asks to
     * memoize.
     */
    private byte memoizedIsInitialized;
    /**
     * Field 1 place lists, each checked for initialization.
     */
    private com.google.protobuf.am<PlaceListFile.PlaceList> items;
    /**
     * Field 2 suggestions; each one's check looks at its own profile.
     */
    private com.google.protobuf.am<Suggestion> suggestions;

    static {
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static final class SuggestionListBuilder extends com.google.protobuf.ab.a<SuggestionList, SuggestionList.SuggestionListBuilder> implements MessageLiteOrBuilder {
      private SuggestionListBuilder() {
        super(SuggestionList.DEFAULT_INSTANCE);
      }
      /* synthetic */ SuggestionListBuilder(byte b) {
        this();
      }
    }

    private SuggestionList() {
      // -1 so the first query runs the element checks.
      this.memoizedIsInitialized = -1;
      this.items = D();
      this.suggestions = D();
    }

    public static SuggestionList getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    @Override
    public final void writeTo(com.google.protobuf.CodedOutputStream codedOutput) throws IOException {
      // Items (field 1) are written before suggestions (field 2), whatever their order on input.
      for (int i = 0; i < this.items.size(); ++i) {
        codedOutput.writeMessage(1, this.items.get(i));
      }
      for (int i = 0; i < this.suggestions.size(); ++i) {
        codedOutput.writeMessage(2, this.suggestions.get(i));
      }
      this.unknownFields.writeTo(codedOutput);
    }

    @Override
    public final int getSerializedSize() {
      int size = this.memoizedSerializedSize;
      if (size != -1) {
        return size;
      }
      size = 0;
      for (int i = 0; i < this.items.size(); ++i) {
        size += com.google.protobuf.CodedOutputStream.computeMessageSize(1, this.items.get(i));
      }
      for (int i = 0; i < this.suggestions.size(); ++i) {
        size += com.google.protobuf.CodedOutputStream.computeMessageSize(2, this.suggestions.get(i));
      }
      size += this.unknownFields.getSerializedSize();
      this.memoizedSerializedSize = size;
      return size;
    }

    // Dispatches on the ordinal of the requested message operation.
    @Override
    protected final Object a(com.google.protobuf.ab.g method, Object arg0, Object arg1) {
      switch (method.ordinal()) {
        case 0: {
          // A memoized 1 or 0 answers at once without visiting any element.
          byte by = this.memoizedIsInitialized;
          if (by == 1) {
            return DEFAULT_INSTANCE;
          }
          if (by == 0) {
            return null;
          }
          // The flag arrives as a Boolean in arg0; unboxing a null would throw.
          boolean shouldMemoize = (Boolean) arg0;
          // The first element that is not initialized ends the check, and the negative result is
          // memoized if the caller asked for it.
          for (int i = 0; i < this.items.size(); ++i) {
            if (!this.items.get(i).isInitialized()) {
              if (shouldMemoize) {
                this.memoizedIsInitialized = 0;
              }
              return null;
            }
          }
          // Suggestions are checked only after every item has passed; for example with 2 items and
          // 3 suggestions where item 2 fails, no suggestion is examined.
          for (int i = 0; i < this.suggestions.size(); ++i) {
            if (!this.suggestions.get(i).isInitialized()) {
              if (shouldMemoize) {
                this.memoizedIsInitialized = 0;
              }
              return null;
            }
          }
          if (shouldMemoize) {
            this.memoizedIsInitialized = 1;
          }
          return DEFAULT_INSTANCE;
        }
        case 1: {
          com.google.protobuf.ab.h visitor = (com.google.protobuf.ab.h) arg0;
          SuggestionList suggestionList = (SuggestionList) arg1;
          // Two lists and no singular fields, so merging is just the visitor applied to each list.
          this.items = visitor.a(this.items, suggestionList.items);
          this.suggestions = visitor.a(this.suggestions, suggestionList.suggestions);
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
                // Tag 10 is field 1, one place list parsed per occurrence with the shared
                // registry.
                case 10: {
                  if (!this.items.a()) {
                    com.google.protobuf.am<PlaceListFile.PlaceList> am = this.items;
                    int size = am.size();
                    this.items = am.c(size == 0 ? 10 : size * 2);
                  }
                  this.items.add(input.readMessage(PlaceListFile.PlaceList.getDefaultInstance().getParserForType(), extensionRegistry));
                  break;
                }
                // Tag 18 is field 2, a Suggestion parsed recursively down to its search requests.
                case 18: {
                  if (!this.suggestions.a()) {
                    com.google.protobuf.am<Suggestion> am = this.suggestions;
                    int size = am.size();
                    this.suggestions = am.c(size == 0 ? 10 : size * 2);
                  }
                  this.suggestions.add(input.readMessage(Suggestion.getDefaultInstance().getParserForType(), extensionRegistry));
                  break;
                }
                default:
                  if (!this.parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
              }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException iOException) {
              throw new RuntimeException(new com.google.protobuf.InvalidProtocolBufferException(iOException.getMessage()).setUnfinishedMessage(this));
            }
          }
        }
        // fall through
        case 6:
          // Parsing falls through here and returns the default instance.
          return DEFAULT_INSTANCE;
        // Freezes both lists; the messages inside them are left as they are here.
        case 3:
          this.items.b();
          this.suggestions.b();
          return null;
        case 4:
          return new SuggestionList();
        case 5:
          return new SuggestionListBuilder((byte) 0);
        case 7:
          // Lazily created under the class lock, with the volatile field making the unlocked read
          // sufficient once set.
          if (PARSER == null) {
            synchronized (SuggestionList.class) {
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
  }
}
