/*
 * Defines the Request2 protocol-buffer message: a label string, four repeated sub-message lists
 * and a StopType enum value. Presence of the label and the stop type is tracked in bits 0x1 and
 * 0x2 of bitField0. writeTo and getSerializedSize must list the same fields in the same ascending
 * field-number order. Every other operation goes through the single dispatcher a, chosen by the
 * ordinal of the requested operation: new instances, builders, initialization checks, merging,
 * parsing and parser lookup. Parsing fills a fresh mutable instance in place, and the static
 * default instance seeds builders and the parser.
 */
package com.google.android.m4b.maps.proto2;

import java.io.IOException;

public final class MapRequestProto {

  public static final class Request2
      extends com.google.protobuf.ab<Request2, Request2.Builder>
      implements com.google.protobuf.MessageLiteOrBuilder {
    /**
     * Shared empty message created in the static block; the dispatcher also returns it as a
     * non-null marker meaning initialized and as the fall-through result of parsing.
     */
    private static final Request2 DEFAULT_INSTANCE;
    /**
     * Built lazily in the parser branch; volatile so the double-checked locking there hands other
     * threads a fully constructed parser.
     */
    private static volatile com.google.protobuf.Parser<Request2> PARSER;
    /**
     * Bit 0x1 is set when label_ was read or merged, and 0x2 when stopType_ holds a known StopType
     * number; for example a value of 3 means both are present and both get written.
     */
    private int bitField0;
    /**
     * -1 until the initialization check runs with memoizing on, then 1 for initialized or 0 for
     * not, after which later checks return straight from it.
     */
    private byte memoizedIsInitialized = -1;
    private String label_ = "";
    private com.google.protobuf.am<PlaceInfoFile.PlaceInfo> firstItems_ = D();
    private com.google.protobuf.am<PlaceSectionFile.PlaceSection> secondItems_ = D();
    private com.google.protobuf.am<TimeRangeProto.TimeRange> thirdItems_ = D();
    private com.google.protobuf.am<TimeRangeProto.TimeRange> fourthItems_ = D();
    /**
     * Raw enum number; the parser stores only numbers that StopType.forNumber accepts.
     */
    private int stopType_;

    private Request2() {
    }

    public enum StopType
        implements com.google.protobuf.Internal.EnumLite {
      UNKNOWN(0),
      STOP_GROUP(1);

      private final int number;

      @Override
      public final int getNumber() {
        return this.number;
      }

      /**
       * Returns null rather than throwing for any number other than 0 and 1, and the parser relies
       * on that null to keep unknown values out of stopType_.
       */
      public static StopType forNumber(int value) {
        switch (value) {
          case 0:
            return UNKNOWN;
          case 1:
            return STOP_GROUP;
          default:
            return null;
        }
      }

      StopType(int number) {
        this.number = number;
      }

      private static final com.google.protobuf.Internal.EnumLiteMap<StopType> PARSER =
          new StopTypeValueMap();
    }

    /**
     * Writes fields in ascending field number, 1 to 6, although the list names follow another
     * order: thirdItems_ is field 3, fourthItems_ field 5 and secondItems_ field 6. Empty lists
     * and cleared presence bits write nothing, and unknown fields kept from parsing go last.
     */
    @Override
    public final void writeTo(com.google.protobuf.CodedOutputStream output)
        throws IOException {
      if ((this.bitField0 & 0x00000001) == 1) {
        output.writeString(1, this.label_);
      }
      for (int i = 0; i < this.firstItems_.size(); i++) {
        output.writeMessage(2, this.firstItems_.get(i));
      }
      for (int i = 0; i < this.thirdItems_.size(); i++) {
        output.writeMessage(3, this.thirdItems_.get(i));
      }
      if ((this.bitField0 & 0x00000002) == 2) {
        output.writeInt32(4, this.stopType_);
      }
      for (int i = 0; i < this.fourthItems_.size(); i++) {
        output.writeMessage(5, this.fourthItems_.get(i));
      }
      for (int i = 0; i < this.secondItems_.size(); i++) {
        output.writeMessage(6, this.secondItems_.get(i));
      }
      this.unknownFields.writeTo(output);
    }

    @Override
    public final int getSerializedSize() {
      // The size is cached in memoizedSerializedSize; -1 means not yet computed. Mutating the message after this call
      // without resetting the cache would return a stale size.
      int size = this.memoizedSerializedSize;
      if (size != -1) return size;

      // Each term below mirrors one write in writeTo; a field added to one method and not the
      // other makes the cached size disagree with the bytes produced. A three-character ASCII
      // label, for instance, adds 5: one tag byte, one length byte and three data bytes.
      size = 0;
      if ((this.bitField0 & 0x00000001) == 1) {
        size += com.google.protobuf.CodedOutputStream.computeStringSize(1, this.label_);
      }
      for (int i = 0; i < this.firstItems_.size(); i++) {
        size += com.google.protobuf.CodedOutputStream.computeMessageSize(2, this.firstItems_.get(i));
      }
      for (int i = 0; i < this.thirdItems_.size(); i++) {
        size += com.google.protobuf.CodedOutputStream.computeMessageSize(3, this.thirdItems_.get(i));
      }
      if ((this.bitField0 & 0x00000002) == 2) {
        size += com.google.protobuf.CodedOutputStream.computeEnumSize(4, this.stopType_);
      }
      for (int i = 0; i < this.fourthItems_.size(); i++) {
        size += com.google.protobuf.CodedOutputStream.computeMessageSize(5, this.fourthItems_.get(i));
      }
      for (int i = 0; i < this.secondItems_.size(); i++) {
        size += com.google.protobuf.CodedOutputStream.computeMessageSize(6, this.secondItems_.get(i));
      }
      size += this.unknownFields.getSerializedSize();
      this.memoizedSerializedSize = size;
      return size;
    }

    /**
     * Starts from the shared default instance; the dispatcher's new-builder branch is where
     * instances are made.
     */
    public static final class Builder
        extends com.google.protobuf.ab.a<Request2, Builder>
        implements com.google.protobuf.MessageLiteOrBuilder {
      private Builder() {
        super(MapRequestProto.Request2.DEFAULT_INSTANCE);
      }

      /**
       * Delegates to the private constructor; the byte argument is ignored, and the dispatcher
       * calls this form with 0.
       */
      Builder(byte b) {
        this();
      }
    }

    /**
     * Entry point for the message operations, picked by the ordinal of method; arg0 and arg1 carry
     * inputs whose types differ per branch, and ordinals outside 0 to 7 throw
     * UnsupportedOperationException.
     */
    @Override
    protected final Object a(com.google.protobuf.ab.g method, Object arg0, Object arg1) {
      boolean b;
      switch (method.ordinal()) {
        case 4:
          // new mutable instance
          return new Request2();
        case 0:
          // initialization check, memoized when requested
          byte isInitialized = this.memoizedIsInitialized;
          // A non-null result means initialized, so the default instance serves as the true marker
          // and null as false.
          if (isInitialized == 1) return DEFAULT_INSTANCE;
          if (isInitialized == 0) return null;

          // Only the four lists are checked, element by element, so label_ and stopType_ never
          // make the message uninitialized and empty lists pass; the first failing element ends
          // the check, and the outcome is cached only when arg0 is true.
          boolean shouldMemoize = ((Boolean) arg0).booleanValue();
          for (int i = 0; i < this.firstItems_.size(); i++) {
            if (!this.firstItems_.get(i).isInitialized()) {
              if (shouldMemoize) {
                this.memoizedIsInitialized = 0;
              }
              return null;
            }
          }
          for (int i = 0; i < this.secondItems_.size(); i++) {
            if (!this.secondItems_.get(i).isInitialized()) {
              if (shouldMemoize) {
                this.memoizedIsInitialized = 0;
              }
              return null;
            }
          }
          for (int i = 0; i < this.thirdItems_.size(); i++) {
            if (!this.thirdItems_.get(i).isInitialized()) {
              if (shouldMemoize) {
                this.memoizedIsInitialized = 0;
              }
              return null;
            }
          }
          for (int i = 0; i < this.fourthItems_.size(); i++) {
            if (!this.fourthItems_.get(i).isInitialized()) {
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
        case 3:
          // make immutable
          this.firstItems_.b();
          this.secondItems_.b();
          this.thirdItems_.b();
          this.fourthItems_.b();
          return null;
        case 5:
          // new builder
          return new Builder((byte) 0);
        case 1:
          // visit (merge) another message
          com.google.protobuf.ab.h visitor = (com.google.protobuf.ab.h) arg0;
          Request2 other = (Request2) arg1;
          // For the label and the stop type the visitor receives both presence flags along with
          // both values, while the lists are passed as plain pairs.
          b = (this.bitField0 & 0x00000001) == 1;
          String str = this.label_;
          boolean z = (other.bitField0 & 0x00000001) == 1;
          this.label_ = visitor.a(b, str, z, other.label_);
          this.firstItems_ = visitor.a(this.firstItems_, other.firstItems_);
          this.secondItems_ = visitor.a(this.secondItems_, other.secondItems_);
          this.thirdItems_ = visitor.a(this.thirdItems_, other.thirdItems_);
          b = (this.bitField0 & 0x00000002) == 2;
          int i = this.stopType_;
          boolean z2 = (other.bitField0 & 0x00000002) == 2;
          this.stopType_ = visitor.a(b, i, z2, other.stopType_);
          this.fourthItems_ = visitor.a(this.fourthItems_, other.fourthItems_);
          // Presence bits of other are OR-ed in only for the visitor instance ab.f.a; with any
          // other visitor this message keeps its own bits even if values changed.
          if (visitor == com.google.protobuf.ab.f.a) {
            this.bitField0 |= other.bitField0;
          }
          return this;
        case 2:
          // parse from stream, then fall through to return the default instance
          com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry = (com.google.protobuf.ExtensionRegistryLite) arg1;
          // Loops until readTag returns 0 at end of input or parseUnknownField returns false. Each
          // tag is the field number shifted left by 3 plus the wire type, so 10 is field 1
          // length-delimited and 32 is field 4 varint.
          boolean done = false;
          while (!done) {
            try {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                case 10:
                  String s = input.readString();
                  this.bitField0 |= 0x00000001;
                  this.label_ = s;
                  break;
                case 18:
                  // Whenever a() on the list returns false, c is called with 10 for an empty list
                  // and twice the size otherwise, e.g. 8 for a list of 4, before adding; tags 26,
                  // 42 and 50 repeat this pattern.
                  if (!this.firstItems_.a()) {
                    this.firstItems_ = this.firstItems_.c(
                        this.firstItems_.size() == 0 ? 10 : this.firstItems_.size() * 2);
                  }
                  this.firstItems_.add(input
                      .readMessage(PlaceInfoFile.PlaceInfo.getDefaultInstance().getParserForType(), extensionRegistry));
                  break;
                case 26:
                  if (!this.thirdItems_.a()) {
                    this.thirdItems_ = this.thirdItems_.c(
                        this.thirdItems_.size() == 0 ? 10 : this.thirdItems_.size() * 2);
                  }
                  this.thirdItems_.add(input
                      .readMessage(TimeRangeProto.TimeRange.getDefaultInstance().getParserForType(), extensionRegistry));
                  break;
                case 32:
                  int rawValue = input.readEnum();
                  // An unrecognized number goes to mergeVarintField under field 4 instead of into
                  // stopType_, so bit 0x2 stays clear and the previous value is kept.
                  if (Request2.StopType.forNumber(rawValue) == null) {
                    super.mergeVarintField(4, rawValue);
                  } else {
                    this.bitField0 |= 0x00000002;
                    this.stopType_ = rawValue;
                  }
                  break;
                case 42:
                  if (!this.fourthItems_.a()) {
                    this.fourthItems_ = this.fourthItems_.c(
                        this.fourthItems_.size() == 0 ? 10 : this.fourthItems_.size() * 2);
                  }
                  this.fourthItems_.add(input
                      .readMessage(TimeRangeProto.TimeRange.getDefaultInstance().getParserForType(), extensionRegistry));
                  break;
                case 50:
                  if (!this.secondItems_.a()) {
                    this.secondItems_ = this.secondItems_.c(
                        this.secondItems_.size() == 0 ? 10 : this.secondItems_.size() * 2);
                  }
                  this.secondItems_.add(input
                      .readMessage(PlaceSectionFile.PlaceSection.getDefaultInstance().getParserForType(), extensionRegistry));
                  break;
                default:
                  if (!parseUnknownField(tag, input)) done = true;
                  break;
              }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
              // Parse failures leave as unchecked exceptions carrying this partly filled message,
              // and plain I/O errors are first wrapped in InvalidProtocolBufferException so the
              // cause is always that type.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e2) {
              throw new RuntimeException(new com.google.protobuf.InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
            }
          }
        // Also reached by fall-through once parsing ends; the parsed data lives in this, and the
        // returned default instance is only a marker.
        case 6:
          // default instance
          return DEFAULT_INSTANCE;
        case 7:
          // parser
          if (PARSER == null) {
            // Taking the lock only while PARSER is null keeps later calls lock-free, and the
            // second null check stops two threads from each creating a parser.
            synchronized (Request2.class) {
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

    static {
      // DEFAULT_INSTANCE must be set here before any Builder exists, since Builder's constructor
      // hands it to the superclass.
      Request2 defaultInstance = new Request2();
      DEFAULT_INSTANCE = defaultInstance;
      defaultInstance.makeImmutable();
    }

    public static Request2 getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }
  }
}
