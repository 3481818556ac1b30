/*
 * Holds a protocol-buffer lite message for a search request: a query string, three boolean flags,
 * four repeated nested-message lists and two optional nested messages. writeTo and
 * getSerializedSize walk the fields in the same order, and both use the presence bits in
 * bitField0_ to decide which singular fields to emit. dynamicMethod is the single entry point the
 * protobuf runtime calls to check initialization, merge with a visitor, parse from a stream,
 * freeze the lists, and hand out instances, builders and the parser. A frozen default instance,
 * built once in the static block, is shared as the empty message and as the non-null "true"
 * marker.
 */
package com.google.android.m4b.maps.proto2;

import java.io.IOException;

public final class SearchRequest {
  public static final class SearchQuery extends com.google.protobuf.GeneratedMessageLite<
      SearchQuery, SearchQuery.Builder> implements com.google.protobuf.MessageLiteOrBuilder {
    /**
     * Every field starts non-null: an empty string and empty shared lists. Because those lists
     * cannot be changed, parsing copies a list before its first add.
     */
    private SearchQuery() {
      query_ = "";
      filters_ = emptyProtobufList();
      clauses_ = emptyProtobufList();
      tags_ = emptyProtobufList();
      sections_ = emptyProtobufList();
    }
    /**
     * Presence bits for the singular fields: 0x01 query_, 0x02 exactMatch_, 0x04 openNow_, 0x08
     * sortByDistance_, 0x10 metadata_, 0x20 extras_. The repeated lists have no bit; their
     * presence is their size.
     */
    private int bitField0_;
    private String query_;
    private com.google.protobuf.Internal.ProtobufList<
        AddressComponentProto.AddressComponent2> filters_;
    private com.google.protobuf.Internal.ProtobufList<
        AddressComponentProto.AddressComponent2> sections_;
    private com.google.protobuf.Internal.ProtobufList<
        AddressLinesProto.AddressLines> clauses_;
    private boolean exactMatch_;
    private boolean openNow_;
    private boolean sortByDistance_;
    private com.google.android.m4b.maps.copyright.LocationProto.Copyright metadata_;
    private com.google.protobuf.Internal.ProtobufList<
        AddressLinesProto.AddressLines> tags_;
    private OuterMessage.Envelope extras_;

    @Override
    public final void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
      for (int i = 0; i < filters_.size(); i++) {
        output.writeMessage(2, filters_.get(i));
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeBool(3, exactMatch_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeBool(4, openNow_);
      }
      for (int i = 0; i < sections_.size(); i++) {
        output.writeMessage(5, sections_.get(i));
      }
      for (int i = 0; i < clauses_.size(); i++) {
        output.writeMessage(6, clauses_.get(i));
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeBool(7, sortByDistance_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        // With the bit set but no object stored, an empty default message is still written, so the
        // field stays present on the wire.
        output.writeMessage(8, metadata_ == null ?
            com.google.android.m4b.maps.copyright.LocationProto.Copyright.getDefaultInstance() : metadata_);
      }
      for (int i = 0; i < tags_.size(); i++) {
        output.writeMessage(9, tags_.get(i));
      }
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeString(10, query_);
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        output.writeMessage(500, extras_ == null ?
            OuterMessage.Envelope.getDefaultInstance() : extras_);
      }
      unknownFields.a(output);
    }

    @Override
    public final int getSerializedSize() {
      // -1 means not yet computed. After the first call the total is stored, so later calls return
      // it without recounting the fields.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      for (int i = 0; i < filters_.size(); i++) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(2, filters_.get(i));
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBoolSize(3, exactMatch_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBoolSize(4, openNow_);
      }
      for (int i = 0; i < sections_.size(); i++) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(5, sections_.get(i));
      }
      for (int i = 0; i < clauses_.size(); i++) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(6, clauses_.get(i));
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBoolSize(7, sortByDistance_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(8, metadata_ == null ?
              com.google.android.m4b.maps.copyright.LocationProto.Copyright.getDefaultInstance() : metadata_);
      }
      for (int i = 0; i < tags_.size(); i++) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(9, tags_.get(i));
      }
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(10, query_);
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(500, extras_ == null ?
              OuterMessage.Envelope.getDefaultInstance() : extras_);
      }
      // Adds the byte length of fields kept from parsing that this message did not recognise.
      size += unknownFields.f();
      memoizedSerializedSize = size;
      return size;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case IS_INITIALIZED: {
          // Cached result: -1 means unknown, 0 means not initialized, 1 means initialized. A
          // non-null return means true and null means false.
          byte isInitialized = memoizedIsInitialized;
          if (isInitialized == 1) return defaultInstance;
          if (isInitialized == 0) return null;

          // arg0 says whether this check may store its outcome in memoizedIsInitialized.
          boolean shouldMemoize = ((Boolean) arg0).booleanValue();
          // Only the filters_ and sections_ elements and a present metadata_ are checked here; the
          // first one that fails ends the check with null.
          for (int i = 0; i < filters_.size(); i++) {
            if (!filters_.get(i).isInitialized()) {
              if (shouldMemoize) {
                memoizedIsInitialized = 0;
              }
              return null;
            }
          }
          for (int i = 0; i < sections_.size(); i++) {
            if (!sections_.get(i).isInitialized()) {
              if (shouldMemoize) {
                memoizedIsInitialized = 0;
              }
              return null;
            }
          }
          if (((bitField0_ & 0x00000010) == 0x00000010)) {
            if (!(metadata_ == null ? com.google.android.m4b.maps.copyright.LocationProto.Copyright.getDefaultInstance()
                    : metadata_).isInitialized()) {
              if (shouldMemoize) {
                memoizedIsInitialized = 0;
              }
              return null;
            }
          }
          if (shouldMemoize) {
            memoizedIsInitialized = 1;
          }
          return defaultInstance;
        }
        case VISIT: {
          com.google.protobuf.GeneratedMessageLite.Visitor visitor =
              (com.google.protobuf.GeneratedMessageLite.Visitor) arg0;
          SearchQuery other = (SearchQuery) arg1;
          // The visitor gets both messages' presence flags, so it can decide per field whether to
          // keep this value or take other's.
          query_ = visitor.visitString(
              (bitField0_ & 0x00000001) == 0x00000001, query_,
              (other.bitField0_ & 0x00000001) == 0x00000001, other.query_);
          filters_ = visitor.visitList(filters_, other.filters_);
          clauses_ = visitor.visitList(clauses_, other.clauses_);
          tags_ = visitor.visitList(tags_, other.tags_);
          exactMatch_ = visitor.visitBoolean(
              (bitField0_ & 0x00000002) == 0x00000002, exactMatch_,
              (other.bitField0_ & 0x00000002) == 0x00000002, other.exactMatch_);
          openNow_ = visitor.visitBoolean(
              (bitField0_ & 0x00000004) == 0x00000004, openNow_,
              (other.bitField0_ & 0x00000004) == 0x00000004, other.openNow_);
          sortByDistance_ = visitor.visitBoolean(
              (bitField0_ & 0x00000008) == 0x00000008, sortByDistance_,
              (other.bitField0_ & 0x00000008) == 0x00000008, other.sortByDistance_);
          sections_ = visitor.visitList(sections_, other.sections_);
          metadata_ = visitor.visitMessage(metadata_, other.metadata_);
          extras_ = visitor.visitMessage(extras_, other.extras_);
          // Only the merge visitor ORs in other's presence bits, so a merged message reports every
          // singular field set on either side.
          if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input =
              (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
          try {
            boolean done = false;
            while (!done) {
              // A tag packs field number and wire type as (field << 3) | type. For example, 18 =
              // (2 << 3) | 2 is a length-delimited filters_ element.
              int tag = input.readTag();
              switch (tag) {
                // Tag 0 means the input is exhausted, which ends the loop.
                case 0:
                  done = true;
                  break;
                case 18: {
                  // A list that cannot be changed (the initial empty list or a frozen one) is
                  // replaced by a mutable copy: capacity 10 when empty, otherwise double the size,
                  // e.g. 10 elements give capacity 20.
                  if (!filters_.isModifiable()) {
                    int size = filters_.size();
                    filters_ = filters_.mutableCopyWithCapacity(size == 0 ? 10 : size * 2);
                  }
                  filters_.add(input.a(
                      AddressComponentProto.AddressComponent2.getDefaultInstance(), extensionRegistry));
                  break;
                }
                // 24 = (3 << 3) | 0, a varint carrying the exactMatch_ boolean; reading it also
                // marks the field present.
                case 24: {
                  bitField0_ |= 0x00000002;
                  exactMatch_ = input.readBool();
                  break;
                }
                case 32: {
                  bitField0_ |= 0x00000004;
                  openNow_ = input.readBool();
                  break;
                }
                case 42: {
                  if (!sections_.isModifiable()) {
                    int size = sections_.size();
                    sections_ = sections_.mutableCopyWithCapacity(size == 0 ? 10 : size * 2);
                  }
                  sections_.add(input.a(
                      AddressComponentProto.AddressComponent2.getDefaultInstance(), extensionRegistry));
                  break;
                }
                case 50: {
                  if (!clauses_.isModifiable()) {
                    int size = clauses_.size();
                    clauses_ = clauses_.mutableCopyWithCapacity(size == 0 ? 10 : size * 2);
                  }
                  clauses_.add(input.a(
                      AddressLinesProto.AddressLines.getDefaultInstance(), extensionRegistry));
                  break;
                }
                case 56: {
                  bitField0_ |= 0x00000008;
                  sortByDistance_ = input.readBool();
                  break;
                }
                // 66 = (8 << 3) | 2. If metadata_ was already present, the newly read message is
                // merged into the existing one instead of replacing it, so repeated occurrences
                // combine.
                case 66: {
                  com.google.android.m4b.maps.copyright.LocationProto.Copyright.Builder subBuilder = null;
                  if (((bitField0_ & 0x00000010) == 0x00000010)) {
                    subBuilder = metadata_.toBuilder();
                  }
                  metadata_ = input.a(
                      com.google.android.m4b.maps.copyright.LocationProto.Copyright.getDefaultInstance(),
                      extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(metadata_);
                    metadata_ = (com.google.android.m4b.maps.copyright.LocationProto.Copyright) subBuilder.a();
                  }
                  bitField0_ |= 0x00000010;
                  break;
                }
                case 74: {
                  if (!tags_.isModifiable()) {
                    int size = tags_.size();
                    tags_ = tags_.mutableCopyWithCapacity(size == 0 ? 10 : size * 2);
                  }
                  tags_.add(input.a(
                      AddressLinesProto.AddressLines.getDefaultInstance(), extensionRegistry));
                  break;
                }
                // 82 = (10 << 3) | 2, the UTF-8 query string; the last occurrence wins.
                case 82: {
                  String s = input.j();
                  bitField0_ |= 0x00000001;
                  query_ = s;
                  break;
                }
                // 4002 = (500 << 3) | 2, the extras_ message; like metadata_, a second occurrence
                // merges into the first.
                case 4002: {
                  OuterMessage.Envelope.Builder subBuilder = null;
                  if (((bitField0_ & 0x00000020) == 0x00000020)) {
                    subBuilder = extras_.toBuilder();
                  }
                  extras_ = input.a(OuterMessage.Envelope.getDefaultInstance(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(extras_);
                    extras_ = (OuterMessage.Envelope) subBuilder.buildPartial();
                  }
                  bitField0_ |= 0x00000020;
                  break;
                }
                default: {
                  // Unrecognised tags are kept as unknown fields; when parseUnknownField returns
                  // false, parsing stops there.
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // Parse errors leave dynamicMethod as unchecked exceptions, with the partly filled
            // message attached for the caller to inspect.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            // Any other I/O failure is converted into an InvalidProtocolBufferException carrying
            // the same message and partial result.
            throw new RuntimeException(
                new com.google.protobuf.InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
        }
        // After parsing, falls through and returns the default instance.
        case GET_DEFAULT_INSTANCE: {
            return defaultInstance;
          }
        case MAKE_IMMUTABLE: {
          // Freezes the four lists. The singular fields need no step here, and later parsing
          // replaces a frozen list with a mutable copy before adding.
          filters_.makeImmutable();
          clauses_.makeImmutable();
          tags_.makeImmutable();
          sections_.makeImmutable();
          return null;
        }
        case NEW_MUTABLE_INSTANCE: {
            // A fresh empty message, with the same starting values as the default instance but not
            // frozen.
            return new SearchQuery();
          }
        case NEW_BUILDER: {
            return new Builder((byte) 0);
          }

        case GET_PARSER: {
            // Double-checked locking: the volatile PARSER is read once without the lock and again
            // inside it, so only one parser is created and it is seen fully built by every thread.
            com.google.protobuf.Parser<SearchQuery> parser = PARSER;
            if (parser == null) {
              synchronized (SearchQuery.class) {
                parser = PARSER;
                if (parser == null) {
                  PARSER = parser =
                      new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<SearchQuery>(defaultInstance);
                }
              }
            }
            return parser;
        }
      }
      // Reached for any method value that has no case above.
      throw new UnsupportedOperationException();
    }

    private static volatile com.google.protobuf.Parser<SearchQuery> PARSER;

    /**
     * Starts at -1 so the first IS_INITIALIZED call does the full check.
     */
    private byte memoizedIsInitialized = -1;
    
    public static SearchQuery getDefaultInstance() {
      return defaultInstance;
    }

    private static final SearchQuery defaultInstance;
    static {
      // The default instance is frozen as soon as it is built, so it can be shared as the empty
      // message by every caller.
      defaultInstance = new SearchQuery();
      defaultInstance.makeImmutable();
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<SearchQuery, Builder> implements
        
        com.google.protobuf.MessageLiteOrBuilder {
      private Builder() {
        super(defaultInstance);
      }

      /**
       * Used by NEW_BUILDER; the byte argument is ignored, and every builder starts from the
       * shared default instance.
       */
      Builder(byte b) {
        this();
      }

    }

  }
}
