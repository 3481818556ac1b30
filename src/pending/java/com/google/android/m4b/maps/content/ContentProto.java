package com.google.android.m4b.maps.content;

import com.google.android.m4b.maps.copyright.Copyright;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.google.protobuf.MessageLiteOrBuilder;

import java.io.IOException;

/**
 * Outer holder class; it has no state of its own and only nests the message and enum types.
 */
public final class ContentProto {
  /**
   * Top-level extendable message with eleven presence-tracked singular fields, two repeated Rights
   * lists and one repeated long list; all generic behaviour is dispatched through dynamicMethod.
   */
  public static final class ContentInfo
      extends GeneratedMessageLite.ExtendableMessage<ContentInfo, ContentInfo.ContentInfoBuilder>
      implements MessageLiteOrBuilder {
    /**
     * Values for ContentInfo's valueType, which stores the raw int number rather than the
     * constant.
     */
    public enum ValueType implements Internal.EnumLite {
      ID(0),
      TEXT(1),
      DATETIME(2),
      BOOLEAN(3),
      INT(4),
      RAWSTRING(5),
      URL(6),
      KEY(7),
      FLOAT(8),
      PROTO(9),
      NESTED_STRUCT(10);

      /**
       * A single lookup object for this enum, built when the enum class loads.
       */
      private static final Internal.EnumLiteMap<ValueType> CONVERTER = new SpanKindMap();
      private final int value;

      @Override
      public final int getNumber() {
        return this.value;
      }

      /**
       * Maps a wire number back to its constant. Any number outside 0 to 10 yields null, which the
       * parser uses to send that value to the unknown-field set instead of storing it in field 5.
       */
      public static ValueType forNumber(int value) {
        switch (value) {
          case 0: return ID;
          case 1: return TEXT;
          case 2: return DATETIME;
          case 3: return BOOLEAN;
          case 4: return INT;
          case 5: return RAWSTRING;
          case 6: return URL;
          case 7: return KEY;
          case 8: return FLOAT;
          case 9: return PROTO;
          case 10: return NESTED_STRUCT;
          default: return null;
        }
      }

      ValueType(int value) {
        this.value = value;
      }
    }

    /**
     * Builder whose starting message is the frozen ContentInfo default instance; its mutation
     * methods come from the ExtendableBuilder base.
     */
    public static final class ContentInfoBuilder
        extends GeneratedMessageLite.ExtendableBuilder<ContentInfo, ContentInfoBuilder> implements MessageLiteOrBuilder {
      /**
       * Package-private entry used by NEW_BUILDER with a dummy byte; it only forwards to the
       * private constructor.
       */
      ContentInfoBuilder(byte b) {
        this();
      }

      private ContentInfoBuilder() {
        super(ContentInfo.DEFAULT_INSTANCE);
      }
    }

    public static final class Rights
        extends GeneratedMessageLite.ExtendableMessage<Rights, Rights.RightsBuilder>
        implements MessageLiteOrBuilder {
      /**
       * Numbering starts at 1, so a parsed 0 is not a known Requirement and ends up in the unknown
       * fields.
       */
      public enum Requirement implements Internal.EnumLite {
        REQUIRES_CITATION(1),
        REQUIRES_PCOUNSEL_REVIEW(2),
        REQUIRES_ACCESS_CONTROL(3),
        UNRESTRICTED(4);

        private static final Internal.EnumLiteMap<Requirement> CONVERTER = new CitationReasonMap();
        private final int value;

        @Override
        public final int getNumber() {
          return this.value;
        }

        /**
         * Returns null for anything outside 1 to 4, e.g. 0 or 5, which tells the parser to keep
         * the value as an unknown varint on field 6.
         */
        public static Requirement forNumber(int value) {
          switch (value) {
            case 1: return REQUIRES_CITATION;
            case 2: return REQUIRES_PCOUNSEL_REVIEW;
            case 3: return REQUIRES_ACCESS_CONTROL;
            case 4: return UNRESTRICTED;
            default: return null;
          }
        }

        Requirement(int value) {
          this.value = value;
        }
      }

      /**
       * Values stored in the sources list as raw numbers 1 to 4.
       */
      public enum Source2 implements Internal.EnumLite {
        THIRD_PARTY(1),
        CURATION(2),
        PARTNER_FEED(3),
        EXTRACTION(4);

        private static final Internal.EnumLiteMap<Source2> CONVERTER = new LicenseTypeMap();
        private final int value;

        @Override
        public final int getNumber() {
          return this.value;
        }

        /**
         * Null for numbers outside 1 to 4; the parser then stores that value as unknown field 10
         * instead of adding it to sources.
         */
        public static Source2 forNumber(int value) {
          switch (value) {
            case 1: return THIRD_PARTY;
            case 2: return CURATION;
            case 3: return PARTNER_FEED;
            case 4: return EXTRACTION;
            default: return null;
          }
        }

        Source2(int value) {
          this.value = value;
        }
      }

      /**
       * The numbers are not contiguous: 0 to 4, then 999, then 1000 to 1002.
       */
      public enum AccessRequirement implements Internal.EnumLite {
        ACCESS_REQUIREMENT_UNSPECIFIED(0),
        LEGACY_RESTRICTION(1),
        CONTRACTUAL_PRERELEASE_MUSIC_DATA(2),
        CONTRACTUAL_STATS_LLC_DATA(3),
        LEGAL_PUBLIC_DOMAIN_US(4),
        ACCESS_REQUIREMENT_OUT_OF_RANGE(999),
        CONTRACTUAL_OPTA_DATA_MIGRATION(1000),
        CONTRACTUAL_STATS_DATA_MIGRATION(1001),
        TECHNICAL_DEBT_SIRIUS_MIGRATION(1002);

        private static final Internal.EnumLiteMap<AccessRequirement> CONVERTER = new SourceKindMap();
        private final int value;

        @Override
        public final int getNumber() {
          return this.value;
        }

        /**
         * Numbers 5 to 998, negatives and anything above 1002 give null. For example, a parsed 500
         * is kept as an unknown varint on field 14, and both accessRequirement and bit 1024 stay
         * as they were.
         */
        public static AccessRequirement forNumber(int value) {
          switch (value) {
            case 0: return ACCESS_REQUIREMENT_UNSPECIFIED;
            case 1: return LEGACY_RESTRICTION;
            case 2: return CONTRACTUAL_PRERELEASE_MUSIC_DATA;
            case 3: return CONTRACTUAL_STATS_LLC_DATA;
            case 4: return LEGAL_PUBLIC_DOMAIN_US;
            case 999: return ACCESS_REQUIREMENT_OUT_OF_RANGE;
            case 1000: return CONTRACTUAL_OPTA_DATA_MIGRATION;
            case 1001: return CONTRACTUAL_STATS_DATA_MIGRATION;
            case 1002: return TECHNICAL_DEBT_SIRIUS_MIGRATION;
            default: return null;
          }
        }

        AccessRequirement(int value) {
          this.value = value;
        }
      }

      /**
       * Builder for Rights, seeded from Rights' frozen default instance.
       */
      public static final class RightsBuilder
          extends GeneratedMessageLite.ExtendableBuilder<Rights, RightsBuilder> implements MessageLiteOrBuilder {
        RightsBuilder(byte b) {
          this();
        }

        private RightsBuilder() {
          super(Rights.DEFAULT_INSTANCE);
        }
      }

      private static final Rights DEFAULT_INSTANCE;
      private static final Internal.ListAdapter.Converter<Integer, Requirement> requirementMap;
      private static final Internal.ListAdapter.Converter<Integer, Source2> sourceMap;
      /**
       * Created lazily in GET_PARSER; it is volatile so the double-checked lock there publishes it
       * safely.
       */
      private static volatile Parser<Rights> PARSER;
      /**
       * Bits 1, 2, 4, 8 and 16 mark name, code, label, owner and region; 32 marks citation, 64
       * startTime, 128 endTime, 256 license, 512 restricted and 1024 accessRequirement. The three
       * repeated lists have no bit.
       */
      private int presence;
      private String name = "";
      private String code = "";
      private String label = "";
      private String owner = "";
      private String region = "";
      private Internal.IntList requirements = emptyIntList();
      private ByteString citation = ByteString.EMPTY;
      /**
       * startTime and endTime default to -1, and that value is never written unless bits 64 and
       * 128 are set.
       */
      private long startTime = -1;
      private long endTime = -1;
      private Internal.IntList sources = emptyIntList();
      private Internal.LongList ids = emptyLongList();
      private Copyright license;
      private boolean restricted;
      private int accessRequirement;
      /**
       * -1 means not yet computed, 1 means initialized and 0 means not initialized; IS_INITIALIZED
       * fills it in only when asked to memoize.
       */
      private byte memoizedIsInitialized = -1;

      static {
        // The default instance is created first and frozen last, after the converters are
        // assigned, so it is immutable once class initialization finishes.
        DEFAULT_INSTANCE = new Rights();
        requirementMap = new CitationReasonConverter();
        sourceMap = new LicenseTypeConverter();
        DEFAULT_INSTANCE.makeImmutable();
      }

      /**
       * Private, so instances are made inside this class: the static default and
       * NEW_MUTABLE_INSTANCE.
       */
      private Rights() {}

      public static Rights getDefaultInstance() {
        return DEFAULT_INSTANCE;
      }

      @Override
      public final void writeTo(CodedOutputStream output) throws IOException {
        GeneratedMessageLite.ExtendableMessage<Rights, RightsBuilder>.ExtensionWriter extensionWriter =
            newExtensionWriter();
        // Presence bits, not values, decide what is written. A field explicitly set to its default
        // still goes on the wire, and an unset field never does.
        if ((this.presence & 1) == 1) {
          output.writeString(1, this.name);
        }
        if ((this.presence & 2) == 2) {
          output.writeString(2, this.code);
        }
        if ((this.presence & 4) == 4) {
          output.writeString(3, this.label);
        }
        if ((this.presence & 8) == 8) {
          output.writeString(4, this.owner);
        }
        if ((this.presence & 16) == 16) {
          output.writeString(5, this.region);
        }
        // Requirements are written unpacked, one tag-6 entry per element, with no presence bit; an
        // empty list writes nothing.
        for (int i = 0; i < this.requirements.size(); i++) {
          output.writeEnum(6, this.requirements.getInt(i));
        }
        if ((this.presence & 32) == 32) {
          output.writeBytes(7, this.citation);
        }
        if ((this.presence & 64) == 64) {
          output.a(8, this.startTime);
        }
        if ((this.presence & 128) == 128) {
          output.a(9, this.endTime);
        }
        for (int i = 0; i < this.sources.size(); i++) {
          output.writeEnum(10, this.sources.getInt(i));
        }
        for (int i = 0; i < this.ids.size(); i++) {
          output.a(11, this.ids.getLong(i));
        }
        if ((this.presence & 256) == 256) {
          output.a(12, this.license == null ? Copyright.getDefaultInstance() : this.license);
        }
        if ((this.presence & 512) == 512) {
          output.writeBool(13, this.restricted);
        }
        if ((this.presence & 1024) == 1024) {
          output.writeEnum(14, this.accessRequirement);
        }
        // Writes every extension (all field numbers lie below 536870912).
        extensionWriter.writeUntil(536870912, output);
        // Unknown fields come last, after extensions, so enum numbers the parser could not map are
        // written back out.
        this.unknownFields.writeTo(output);
      }

      @Override
      public final int getSerializedSize() {
        // After the first call the cached total is returned without recounting; nothing here
        // resets the cache.
        int memoized = this.memoizedSerializedSize;
        if (memoized != -1) {
          return memoized;
        }
        int fieldsSize = 0;
        if ((this.presence & 1) == 1) {
          // If name is absent, fieldsSize stays 0 and the later present fields add onto that.
          fieldsSize = CodedOutputStream.computeStringSize(1, this.name) + 0;
        }
        if ((this.presence & 2) == 2) {
          fieldsSize += CodedOutputStream.computeStringSize(2, this.code);
        }
        if ((this.presence & 4) == 4) {
          fieldsSize += CodedOutputStream.computeStringSize(3, this.label);
        }
        if ((this.presence & 8) == 8) {
          fieldsSize += CodedOutputStream.computeStringSize(4, this.owner);
        }
        if ((this.presence & 16) == 16) {
          fieldsSize += CodedOutputStream.computeStringSize(5, this.region);
        }
        int requirementsSize = 0;
        for (int i = 0; i < this.requirements.size(); i++) {
          requirementsSize += CodedOutputStream.computeEnumSizeNoTag(this.requirements.getInt(i));
        }
        // Each requirement costs its varint plus one tag byte, because tag 48 = (6 << 3) | 0 is
        // below 128. For example, two elements of value 1 and 3 add 1 + 1 + 2 = 4 bytes.
        int size = requirementsSize + fieldsSize + (this.requirements.size() * 1);
        if ((this.presence & 32) == 32) {
          size += CodedOutputStream.computeBytesSize(7, this.citation);
        }
        if ((this.presence & 64) == 64) {
          size += CodedOutputStream.c(8, this.startTime);
        }
        if ((this.presence & 128) == 128) {
          size += CodedOutputStream.c(9, this.endTime);
        }
        int sourcesSize = 0;
        for (int i = 0; i < this.sources.size(); i++) {
          sourcesSize += CodedOutputStream.computeEnumSizeNoTag(this.sources.getInt(i));
        }
        // The same one-tag-byte rule holds for field 10, whose tag 80 also fits in one byte.
        size = sourcesSize + size + (this.sources.size() * 1);
        int idsSize = 0;
        for (int i = 0; i < this.ids.size(); i++) {
          idsSize += CodedOutputStream.d(this.ids.getLong(i));
        }
        // Field 11's tag is 88 or 90, both under 128, so each id adds one tag byte on top of its
        // per-element size.
        size = idsSize + size + (this.ids.size() * 1);
        if ((this.presence & 256) == 256) {
          size += CodedOutputStream.c(12,
              this.license == null ? Copyright.getDefaultInstance() : this.license);
        }
        if ((this.presence & 512) == 512) {
          size += CodedOutputStream.computeBoolSize(13, this.restricted);
        }
        if ((this.presence & 1024) == 1024) {
          size += CodedOutputStream.computeEnumSize(14, this.accessRequirement);
        }
        // Extensions and unknown fields are added last, matching the order writeTo emits them, and
        // the sum is cached before returning.
        int total = size + extensionsSerializedSize() + this.unknownFields.getSerializedSize();
        this.memoizedSerializedSize = total;
        return total;
      }

      @Override
      protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0,
          Object arg1) {
        switch (method) {
          case IS_INITIALIZED:
            // A non-null DEFAULT_INSTANCE stands for true and null for false. A cached 1 or 0
            // answers at once without rechecking the license or extensions.
            byte memoizedIsInitialized = this.memoizedIsInitialized;
            if (memoizedIsInitialized == 1) {
              return DEFAULT_INSTANCE;
            }
            if (memoizedIsInitialized == 0) {
              return null;
            }
            boolean shouldMemoize = ((Boolean) arg0).booleanValue();
            // The license is only checked when bit 256 is set, so an absent license never makes
            // Rights uninitialized; a present license must report initialized before the
            // extensions are checked.
            if ((this.presence & 256) != 256
                || (this.license == null
                    ? Copyright.getDefaultInstance()
                    : this.license).isInitialized()) {
              if (extensionsAreInitialized()) {
                if (shouldMemoize) {
                  this.memoizedIsInitialized = (byte) 1;
                }
                return DEFAULT_INSTANCE;
              }
              if (shouldMemoize) {
                this.memoizedIsInitialized = (byte) 0;
              }
              return null;
            }
            if (shouldMemoize) {
              this.memoizedIsInitialized = (byte) 0;
            }
            return null;
          case GET_DEFAULT_INSTANCE:
            return DEFAULT_INSTANCE;
          // Strings and ByteString are immutable, so only the three list fields need freezing
          // here.
          case MAKE_IMMUTABLE:
            this.requirements.makeImmutable();
            this.sources.makeImmutable();
            this.ids.makeImmutable();
            return null;
          case NEW_BUILDER:
            return new RightsBuilder((byte) 0);
          // Walks every field pairwise with the visitor; for singular fields, the presence flags
          // of both messages let the visitor decide which value to keep.
          case VISIT:
            GeneratedMessageLite.Visitor reader = (GeneratedMessageLite.Visitor) arg0;
            Rights rights = (Rights) arg1;
            this.name = reader.visitString((this.presence & 1) == 1, this.name,
                (rights.presence & 1) == 1, rights.name);
            this.code = reader.visitString((this.presence & 2) == 2, this.code,
                (rights.presence & 2) == 2, rights.code);
            this.label = reader.visitString((this.presence & 4) == 4, this.label,
                (rights.presence & 4) == 4, rights.label);
            this.owner = reader.visitString((this.presence & 8) == 8, this.owner,
                (rights.presence & 8) == 8, rights.owner);
            this.region = reader.visitString((this.presence & 16) == 16, this.region,
                (rights.presence & 16) == 16, rights.region);
            // Lists and the license pass no presence flags; the visitor works on their contents
            // directly.
            this.requirements = reader.visitIntList(this.requirements, rights.requirements);
            this.citation = reader.visitByteString((this.presence & 32) == 32, this.citation,
                (rights.presence & 32) == 32, rights.citation);
            this.startTime = reader.visitLong((this.presence & 64) == 64, this.startTime,
                (rights.presence & 64) == 64, rights.startTime);
            this.endTime = reader.visitLong((this.presence & 128) == 128, this.endTime,
                (rights.presence & 128) == 128, rights.endTime);
            this.sources = reader.visitIntList(this.sources, rights.sources);
            this.ids = reader.visitLongList(this.ids, rights.ids);
            this.license = reader.visitMessage(this.license, rights.license);
            this.restricted = reader.visitBoolean((this.presence & 512) == 512, this.restricted,
                (rights.presence & 512) == 512, rights.restricted);
            this.accessRequirement = reader.visitInt((this.presence & 1024) == 1024,
                this.accessRequirement, (rights.presence & 1024) == 1024, rights.accessRequirement);
            // Only a real merge folds the other message's presence bits into this one; any other
            // visitor returns without touching presence.
            if (reader != GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
              return this;
            }
            this.presence |= rights.presence;
            return this;
          case MERGE_FROM_STREAM:
            // Loops over tags from arg0 until a zero tag or an unhandled tag sets done. Each known
            // tag stores its field and presence bit, so a later occurrence of a singular field
            // overwrites an earlier one.
            boolean done = false;
            while (true) {
              if (done) {
                // Merging ends by handing back the default instance.
                return DEFAULT_INSTANCE;
              }
              try {
                Copyright.VertexBuilder licenseBuilder;
                // A tag packs the field number and wire type as (number << 3) | type, so each case
                // label below names one field in one encoding.
                int tag = ((CodedInputStream) arg0).readTag();
                switch (tag) {
                  // Tag 0 means the input is exhausted.
                  case 0:
                    done = true;
                    continue;
                  // 10 = (1 << 3) | 2: field 1, a length-delimited string; tags 18 to 42 follow
                  // the same pattern for fields 2 to 5.
                  case 10:
                    String name = ((CodedInputStream) arg0).readString();
                    this.presence |= 1;
                    this.name = name;
                    continue;
                  case 18:
                    String code = ((CodedInputStream) arg0).readString();
                    this.presence |= 2;
                    this.code = code;
                    continue;
                  case 26:
                    String label = ((CodedInputStream) arg0).readString();
                    this.presence |= 4;
                    this.label = label;
                    continue;
                  case 34:
                    String owner = ((CodedInputStream) arg0).readString();
                    this.presence |= 8;
                    this.owner = owner;
                    continue;
                  case 42:
                    String region = ((CodedInputStream) arg0).readString();
                    this.presence |= 16;
                    this.region = region;
                    continue;
                  // 48 = (6 << 3) | 0: a single unpacked requirement varint.
                  case 48:
                    // Lists start as shared immutable empties, so they are copied into a
                    // modifiable list first. An empty list gets capacity 10; otherwise capacity
                    // doubles, e.g. 4 elements grow to room for 8.
                    if (!this.requirements.isModifiable()) {
                      this.requirements = this.requirements.mutableCopyWithCapacity(
                          this.requirements.size() == 0 ? 10 : this.requirements.size() * 2);
                    }
                    int rawRequirement = ((CodedInputStream) arg0).readEnum();
                    // Numbers unknown to Requirement are not added to the list but saved as
                    // unknown varints on field 6.
                    if (Requirement.forNumber(rawRequirement) == null) {
                      super.mergeVarintField(6, rawRequirement);
                      // break leaves the switch, not the while loop, so reading carries on with
                      // the next tag.
                      break;
                    } else {
                      this.requirements.addInt(rawRequirement);
                      continue;
                    }
                  // 50 = (6 << 3) | 2: a packed run of requirement varints, preceded by its byte
                  // length.
                  case 50:
                    if (!this.requirements.isModifiable()) {
                      this.requirements = this.requirements.mutableCopyWithCapacity(
                          this.requirements.size() == 0 ? 10 : this.requirements.size() * 2);
                    }
                    // The length prefix becomes a temporary read limit. The loop drains exactly
                    // that many bytes, sorting each value into the list or the unknown fields, and
                    // popLimit then restores the outer limit.
                    int requirementsLimit = ((CodedInputStream) arg0).pushLimit(
                        ((CodedInputStream) arg0).readRawVarint32());
                    while (((CodedInputStream) arg0).getBytesUntilLimit() > 0) {
                      int packedRequirement = ((CodedInputStream) arg0).readEnum();
                      if (Requirement.forNumber(packedRequirement) == null) {
                        super.mergeVarintField(6, packedRequirement);
                      } else {
                        this.requirements.addInt(packedRequirement);
                      }
                    }
                    ((CodedInputStream) arg0).popLimit(requirementsLimit);
                    continue;
                  // 58 = (7 << 3) | 2: the citation bytes.
                  case 58:
                    this.presence |= 32;
                    this.citation = ((CodedInputStream) arg0).readBytes();
                    continue;
                  // 64 = (8 << 3) | 0 is startTime, and 72 below is field 9, endTime; each sets
                  // its bit before reading.
                  case 64:
                    this.presence |= 64;
                    this.startTime = ((CodedInputStream) arg0).e();
                    continue;
                  case 72:
                    this.presence |= 128;
                    this.endTime = ((CodedInputStream) arg0).e();
                    continue;
                  // 80 = (10 << 3) | 0: one unpacked source value, handled like a requirement but
                  // checked against Source2 and kept as unknown field 10.
                  case 80:
                    if (!this.sources.isModifiable()) {
                      this.sources = this.sources.mutableCopyWithCapacity(
                          this.sources.size() == 0 ? 10 : this.sources.size() * 2);
                    }
                    int rawSource = ((CodedInputStream) arg0).readEnum();
                    if (Source2.forNumber(rawSource) == null) {
                      super.mergeVarintField(10, rawSource);
                      break;
                    } else {
                      this.sources.addInt(rawSource);
                      continue;
                    }
                  // 82 = (10 << 3) | 2: packed sources, with the same limit handling as tag 50.
                  case 82:
                    if (!this.sources.isModifiable()) {
                      this.sources = this.sources.mutableCopyWithCapacity(
                          this.sources.size() == 0 ? 10 : this.sources.size() * 2);
                    }
                    int sourcesLimit = ((CodedInputStream) arg0).pushLimit(
                        ((CodedInputStream) arg0).readRawVarint32());
                    while (((CodedInputStream) arg0).getBytesUntilLimit() > 0) {
                      int packedSource = ((CodedInputStream) arg0).readEnum();
                      if (Source2.forNumber(packedSource) == null) {
                        super.mergeVarintField(10, packedSource);
                      } else {
                        this.sources.addInt(packedSource);
                      }
                    }
                    ((CodedInputStream) arg0).popLimit(sourcesLimit);
                    continue;
                  // 88 = (11 << 3) | 0: one unpacked id appended to ids.
                  case 88:
                    if (!this.ids.isModifiable()) {
                      this.ids = this.ids.mutableCopyWithCapacity(
                          this.ids.size() == 0 ? 10 : this.ids.size() * 2);
                    }
                    this.ids.addLong(((CodedInputStream) arg0).e());
                    continue;
                  // 90 = (11 << 3) | 2: packed ids. The list is copied only when the run is
                  // non-empty, so a zero-length run leaves a shared empty list untouched.
                  case 90:
                    int idsLimit = ((CodedInputStream) arg0).pushLimit(
                        ((CodedInputStream) arg0).readRawVarint32());
                    if (!this.ids.isModifiable() && ((CodedInputStream) arg0).getBytesUntilLimit() > 0) {
                      this.ids = this.ids.mutableCopyWithCapacity(
                          this.ids.size() == 0 ? 10 : this.ids.size() * 2);
                    }
                    while (((CodedInputStream) arg0).getBytesUntilLimit() > 0) {
                      this.ids.addLong(((CodedInputStream) arg0).e());
                    }
                    ((CodedInputStream) arg0).popLimit(idsLimit);
                    continue;
                  // 98 = (12 << 3) | 2: license. If one is already present, the new one is merged
                  // into a builder of the old one, so repeated occurrences combine field by field
                  // instead of replacing each other; buildPartial skips the initialization check.
                  case 98:
                    if ((this.presence & 256) == 256) {
                      licenseBuilder = (Copyright.VertexBuilder) this.license.toBuilder();
                    } else {
                      licenseBuilder = null;
                    }
                    this.license = ((CodedInputStream) arg0).readMessage(Copyright.getDefaultInstance(),
                        (ExtensionRegistryLite) arg1);
                    if (licenseBuilder != null) {
                      licenseBuilder.mergeFrom(this.license);
                      this.license = (Copyright) licenseBuilder.buildPartial();
                    }
                    this.presence |= 256;
                    continue;
                  // 104 = (13 << 3) | 0: the restricted flag.
                  case 104:
                    this.presence |= 512;
                    this.restricted = ((CodedInputStream) arg0).readBool();
                    continue;
                  // 112 = (14 << 3) | 0: accessRequirement. Bit 1024 and the field change only for
                  // numbers AccessRequirement knows; other numbers go to unknown field 14.
                  case 112:
                    int rawAccessRequirement = ((CodedInputStream) arg0).readEnum();
                    if (AccessRequirement.forNumber(rawAccessRequirement) == null) {
                      super.mergeVarintField(14, rawAccessRequirement);
                      break;
                    } else {
                      this.presence |= 1024;
                      this.accessRequirement = rawAccessRequirement;
                      continue;
                    }
                  // Any other tag goes to parseUnknownField with the default instance, which
                  // handles extensions and unknown fields. A true result keeps reading, and false
                  // ends the loop.
                  default:
                    if (parseUnknownField(
                        (Rights) dynamicMethod(GeneratedMessageLite.MethodToInvoke.GET_DEFAULT_INSTANCE,
                            null, null),
                        (CodedInputStream) arg0, (ExtensionRegistryLite) arg1, tag)) {
                      break;
                    }
                    done = true;
                    continue;
                }
              } catch (InvalidProtocolBufferException e) {
                // Parse errors are rethrown unchecked with this partly filled message attached, so
                // callers can recover it from the wrapped exception.
                throw new RuntimeException(e.setUnfinishedMessage(this));
              } catch (IOException e2) {
                // Other I/O failures are first turned into an InvalidProtocolBufferException
                // carrying the same message, then wrapped the same way.
                throw new RuntimeException(
                    new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
              }
            }
          // A fresh mutable instance with every field at its declared default; the library fills
          // it by merging.
          case NEW_MUTABLE_INSTANCE:
            return new Rights();
          // Double-checked lazy creation. The lock makes sure only one parser is built, and the
          // volatile field makes it fully visible to every thread that reads it.
          case GET_PARSER:
            if (PARSER == null) {
              synchronized (Rights.class) {
                if (PARSER == null) {
                  PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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
     * The shared frozen default; builders and parsers start from it, and IS_INITIALIZED returns it
     * as its true value.
     */
    private static final ContentInfo DEFAULT_INSTANCE;
    private static volatile Parser<ContentInfo> PARSER;
    /**
     * Bits 1 to 1024 mark title, subtitle, artist, album, valueType, language, expireTime,
     * createdTime, modifiedTime, durationMs and note, in that order; repeated fields have no bit.
     */
    private int presence;
    private String title = "";
    private String subtitle = "";
    private String artist = "";
    private String album = "";
    private int valueType;
    /**
     * Defaults to "en", but that default is not serialized; only a parsed or merged value with bit
     * 32 set is written.
     */
    private String language = "en";
    /**
     * -1 is the default, and writeTo skips it unless bit 64 is set.
     */
    private long expireTime = -1;
    /**
     * Field 11, one Rights per wire occurrence; restrictions below holds the same type under field
     * 13.
     */
    private Internal.ProtobufList<Rights> rights = emptyProtobufList();
    private String note = "";
    private long createdTime;
    private long modifiedTime;
    private long durationMs;
    private Internal.ProtobufList<Rights> restrictions = emptyProtobufList();
    /**
     * Field 15 values, accepted both unpacked (tag 120) and packed (tag 122); writeTo emits them
     * unpacked.
     */
    private Internal.LongList flags = emptyLongList();
    private byte memoizedIsInitialized = -1;

    static {
      // The default is frozen at class load, before any builder or parser can use it.
      DEFAULT_INSTANCE = new ContentInfo();
      DEFAULT_INSTANCE.makeImmutable();
    }

    private ContentInfo() {}

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
      GeneratedMessageLite.ExtendableMessage<ContentInfo, ContentInfoBuilder>.ExtensionWriter extensionWriter =
          newExtensionWriter();
      if ((this.presence & 1) == 1) {
        output.writeString(1, this.title);
      }
      if ((this.presence & 2) == 2) {
        output.writeString(2, this.subtitle);
      }
      if ((this.presence & 4) == 4) {
        output.writeString(3, this.artist);
      }
      if ((this.presence & 8) == 8) {
        output.writeString(4, this.album);
      }
      if ((this.presence & 16) == 16) {
        output.writeEnum(5, this.valueType);
      }
      if ((this.presence & 32) == 32) {
        output.writeString(6, this.language);
      }
      if ((this.presence & 64) == 64) {
        output.a(7, this.expireTime);
      }
      if ((this.presence & 128) == 128) {
        output.a(8, this.createdTime);
      }
      if ((this.presence & 256) == 256) {
        output.a(9, this.modifiedTime);
      }
      if ((this.presence & 512) == 512) {
        output.a(10, this.durationMs);
      }
      // Each Rights element becomes its own field-11 entry; an empty list writes nothing.
      for (int i = 0; i < this.rights.size(); i++) {
        output.a(11, this.rights.get(i));
      }
      if ((this.presence & 1024) == 1024) {
        output.writeString(12, this.note);
      }
      for (int i = 0; i < this.restrictions.size(); i++) {
        output.a(13, this.restrictions.get(i));
      }
      for (int i = 0; i < this.flags.size(); i++) {
        output.a(15, this.flags.getLong(i));
      }
      // Writes every extension (all field numbers lie below 536870912).
      extensionWriter.writeUntil(536870912, output);
      this.unknownFields.writeTo(output);
    }

    @Override
    public final int getSerializedSize() {
      int memoized = this.memoizedSerializedSize;
      if (memoized != -1) {
        return memoized;
      }
      int size = 0;
      if ((this.presence & 1) == 1) {
        size = CodedOutputStream.computeStringSize(1, this.title) + 0;
      }
      if ((this.presence & 2) == 2) {
        size += CodedOutputStream.computeStringSize(2, this.subtitle);
      }
      if ((this.presence & 4) == 4) {
        size += CodedOutputStream.computeStringSize(3, this.artist);
      }
      if ((this.presence & 8) == 8) {
        size += CodedOutputStream.computeStringSize(4, this.album);
      }
      if ((this.presence & 16) == 16) {
        size += CodedOutputStream.computeEnumSize(5, this.valueType);
      }
      if ((this.presence & 32) == 32) {
        size += CodedOutputStream.computeStringSize(6, this.language);
      }
      if ((this.presence & 64) == 64) {
        size += CodedOutputStream.c(7, this.expireTime);
      }
      if ((this.presence & 128) == 128) {
        size += CodedOutputStream.c(8, this.createdTime);
      }
      if ((this.presence & 256) == 256) {
        size += CodedOutputStream.c(9, this.modifiedTime);
      }
      if ((this.presence & 512) == 512) {
        size += CodedOutputStream.c(10, this.durationMs);
      }
      // Each Rights element is sized as a separate field-11 entry, as is each restriction under
      // field 13.
      for (int i = 0; i < this.rights.size(); i++) {
        size += CodedOutputStream.c(11, this.rights.get(i));
      }
      if ((this.presence & 1024) == 1024) {
        size += CodedOutputStream.computeStringSize(12, this.note);
      }
      for (int i = 0; i < this.restrictions.size(); i++) {
        size += CodedOutputStream.c(13, this.restrictions.get(i));
      }
      int flagsSize = 0;
      for (int i = 0; i < this.flags.size(); i++) {
        flagsSize += CodedOutputStream.e(this.flags.getLong(i));
      }
      // Flags are unpacked, so each costs one tag byte because tag 120 is below 128. For example,
      // three flags add 3 bytes of tags on top of their values.
      int withFlags = flagsSize + size + (this.flags.size() * 1);
      int total = withFlags + extensionsSerializedSize() + this.unknownFields.getSerializedSize();
      this.memoizedSerializedSize = total;
      return total;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0,
        Object arg1) {
      switch (method) {
        case IS_INITIALIZED:
          byte memoizedIsInitialized = this.memoizedIsInitialized;
          if (memoizedIsInitialized == 1) {
            return DEFAULT_INSTANCE;
          }
          if (memoizedIsInitialized == 0) {
            return null;
          }
          boolean shouldMemoize = ((Boolean) arg0).booleanValue();
          // Every nested Rights in both lists must be initialized. The first failing element ends
          // the check and memoizes false when allowed.
          for (int i = 0; i < this.rights.size(); i++) {
            if (!this.rights.get(i).isInitialized()) {
              if (shouldMemoize) {
                this.memoizedIsInitialized = (byte) 0;
              }
              return null;
            }
          }
          for (int i = 0; i < this.restrictions.size(); i++) {
            if (!this.restrictions.get(i).isInitialized()) {
              if (shouldMemoize) {
                this.memoizedIsInitialized = (byte) 0;
              }
              return null;
            }
          }
          // Only after all nested elements pass are the extensions checked; true is memoized as 1
          // when arg0 allows it.
          if (extensionsAreInitialized()) {
            if (shouldMemoize) {
              this.memoizedIsInitialized = (byte) 1;
            }
            return DEFAULT_INSTANCE;
          }
          if (shouldMemoize) {
            this.memoizedIsInitialized = (byte) 0;
          }
          return null;
        case GET_DEFAULT_INSTANCE:
          return DEFAULT_INSTANCE;
        // Freezes the two message lists and flags; the Rights elements inside them are not touched
        // here.
        case MAKE_IMMUTABLE:
          this.rights.makeImmutable();
          this.restrictions.makeImmutable();
          this.flags.makeImmutable();
          return null;
        case NEW_BUILDER:
          return new ContentInfoBuilder((byte) 0);
        // Visitor pass over all fields; singular fields carry the presence flags of both sides,
        // and lists are visited whole.
        case VISIT:
          GeneratedMessageLite.Visitor reader = (GeneratedMessageLite.Visitor) arg0;
          ContentInfo contentInfo = (ContentInfo) arg1;
          this.title = reader.visitString((this.presence & 1) == 1, this.title,
              (contentInfo.presence & 1) == 1, contentInfo.title);
          this.subtitle = reader.visitString((this.presence & 2) == 2, this.subtitle,
              (contentInfo.presence & 2) == 2, contentInfo.subtitle);
          this.artist = reader.visitString((this.presence & 4) == 4, this.artist,
              (contentInfo.presence & 4) == 4, contentInfo.artist);
          this.album = reader.visitString((this.presence & 8) == 8, this.album,
              (contentInfo.presence & 8) == 8, contentInfo.album);
          this.valueType =
              reader.visitInt((this.presence & 16) == 16, this.valueType,
                  (contentInfo.presence & 16) == 16, contentInfo.valueType);
          this.language =
              reader.visitString((this.presence & 32) == 32, this.language,
                  (contentInfo.presence & 32) == 32, contentInfo.language);
          this.expireTime =
              reader.visitLong((this.presence & 64) == 64, this.expireTime,
                  (contentInfo.presence & 64) == 64, contentInfo.expireTime);
          this.createdTime =
              reader.visitLong((this.presence & 128) == 128, this.createdTime,
                  (contentInfo.presence & 128) == 128, contentInfo.createdTime);
          this.modifiedTime =
              reader.visitLong((this.presence & 256) == 256, this.modifiedTime,
                  (contentInfo.presence & 256) == 256, contentInfo.modifiedTime);
          this.durationMs =
              reader.visitLong((this.presence & 512) == 512, this.durationMs,
                  (contentInfo.presence & 512) == 512, contentInfo.durationMs);
          this.rights = reader.visitList(this.rights, contentInfo.rights);
          this.note = reader.visitString((this.presence & 1024) == 1024, this.note,
              (contentInfo.presence & 1024) == 1024, contentInfo.note);
          this.restrictions = reader.visitList(this.restrictions, contentInfo.restrictions);
          this.flags = reader.visitLongList(this.flags, contentInfo.flags);
          // As in Rights, presence bits are combined only for the merge visitor.
          if (reader != GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
            return this;
          }
          this.presence |= contentInfo.presence;
          return this;
        // Same loop shape as in Rights: known tags set fields and bits, and the rest go to
        // parseUnknownField.
        case MERGE_FROM_STREAM:
          boolean done = false;
          while (true) {
            if (done) {
              // Merging ends by handing back the default instance.
              return DEFAULT_INSTANCE;
            }
            try {
              int tag = ((CodedInputStream) arg0).readTag();
              switch (tag) {
                case 0:
                  done = true;
                  continue;
                case 10:
                  String title = ((CodedInputStream) arg0).readString();
                  this.presence |= 1;
                  this.title = title;
                  continue;
                case 18:
                  String subtitle = ((CodedInputStream) arg0).readString();
                  this.presence |= 2;
                  this.subtitle = subtitle;
                  continue;
                case 26:
                  String artist = ((CodedInputStream) arg0).readString();
                  this.presence |= 4;
                  this.artist = artist;
                  continue;
                case 34:
                  String album = ((CodedInputStream) arg0).readString();
                  this.presence |= 8;
                  this.album = album;
                  continue;
                // 40 = (5 << 3) | 0: valueType. Numbers beyond ValueType's 0 to 10 are stored as
                // unknown field 5 and leave bit 16 unset.
                case 40:
                  int rawValueType = ((CodedInputStream) arg0).readEnum();
                  if (ValueType.forNumber(rawValueType) == null) {
                    super.mergeVarintField(5, rawValueType);
                    break;
                  } else {
                    this.presence |= 16;
                    this.valueType = rawValueType;
                    continue;
                  }
                // 50 = (6 << 3) | 2 means language here, while in Rights the same tag is the
                // packed requirement list; tags are per message.
                case 50:
                  String language = ((CodedInputStream) arg0).readString();
                  this.presence |= 32;
                  this.language = language;
                  continue;
                // 56, 64, 72 and 80 are fields 7 to 10 as varints: expireTime, createdTime,
                // modifiedTime and durationMs.
                case 56:
                  this.presence |= 64;
                  this.expireTime = ((CodedInputStream) arg0).e();
                  continue;
                case 64:
                  this.presence |= 128;
                  this.createdTime = ((CodedInputStream) arg0).e();
                  continue;
                case 72:
                  this.presence |= 256;
                  this.modifiedTime = ((CodedInputStream) arg0).e();
                  continue;
                case 80:
                  this.presence |= 512;
                  this.durationMs = ((CodedInputStream) arg0).e();
                  continue;
                // 90 = (11 << 3) | 2: each occurrence appends a new Rights parsed with the same
                // extension registry. Unlike the license in Rights, occurrences are never merged
                // together.
                case 90:
                  if (!this.rights.isModifiable()) {
                    Internal.ProtobufList<Rights> rightsList = this.rights;
                    this.rights = rightsList.mutableCopyWithCapacity(
                        rightsList.size() == 0 ? 10 : rightsList.size() * 2);
                  }
                  this.rights.add(((CodedInputStream) arg0).readMessage(Rights.getDefaultInstance(),
                      (ExtensionRegistryLite) arg1));
                  continue;
                case 98:
                  String note = ((CodedInputStream) arg0).readString();
                  this.presence |= 1024;
                  this.note = note;
                  continue;
                // 106 = (13 << 3) | 2: one more restriction, appended the same way and sharing the
                // copy-on-first-write growth rule.
                case 106:
                  if (!this.restrictions.isModifiable()) {
                    Internal.ProtobufList<Rights> restrictionsList = this.restrictions;
                    this.restrictions = restrictionsList.mutableCopyWithCapacity(
                        restrictionsList.size() == 0 ? 10 : restrictionsList.size() * 2);
                  }
                  this.restrictions.add(((CodedInputStream) arg0).readMessage(
                      Rights.getDefaultInstance(), (ExtensionRegistryLite) arg1));
                  continue;
                // 120 = (15 << 3) | 0: one unpacked flag.
                case 120:
                  if (!this.flags.isModifiable()) {
                    Internal.LongList flagsList = this.flags;
                    this.flags = flagsList.mutableCopyWithCapacity(
                        flagsList.size() == 0 ? 10 : flagsList.size() * 2);
                  }
                  this.flags.addLong(((CodedInputStream) arg0).d());
                  continue;
                // 122 = (15 << 3) | 2: packed flags bounded by a pushed limit; the list is copied
                // only when the run has bytes.
                case 122:
                  int flagsLimit = ((CodedInputStream) arg0).pushLimit(
                      ((CodedInputStream) arg0).readRawVarint32());
                  if (!this.flags.isModifiable() && ((CodedInputStream) arg0).getBytesUntilLimit() > 0) {
                    Internal.LongList flagsList = this.flags;
                    this.flags = flagsList.mutableCopyWithCapacity(
                        flagsList.size() == 0 ? 10 : flagsList.size() * 2);
                  }
                  while (((CodedInputStream) arg0).getBytesUntilLimit() > 0) {
                    this.flags.addLong(((CodedInputStream) arg0).d());
                  }
                  ((CodedInputStream) arg0).popLimit(flagsLimit);
                  continue;
                // Unlisted tags go to parseUnknownField; a false result ends parsing.
                default:
                  if (parseUnknownField(
                      (ContentInfo) dynamicMethod(GeneratedMessageLite.MethodToInvoke.GET_DEFAULT_INSTANCE,
                          null, null),
                      (CodedInputStream) arg0, (ExtensionRegistryLite) arg1, tag)) {
                    break;
                  }
                  done = true;
                  continue;
              }
            } catch (InvalidProtocolBufferException e) {
              // Same wrapping as in Rights: the partly read ContentInfo travels with the
              // exception.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e2) {
              throw new RuntimeException(
                  new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
            }
          }
        case NEW_MUTABLE_INSTANCE:
          return new ContentInfo();
        // Lazily creates one shared parser under the class lock.
        case GET_PARSER:
          if (PARSER == null) {
            synchronized (ContentInfo.class) {
              if (PARSER == null) {
                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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
