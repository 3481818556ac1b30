/*
 * Defines the Response2 protocol-buffer message: a TimeRange header as field 1 and two strings,
 * title_ as field 3 and subtitle_ as field 4, each with a presence bit in bitField0. writeTo and
 * getSerializedSize emit the same fields in the same order. The dispatcher a, keyed by operation
 * ordinal, handles everything else, including a check that the header is present, merging and
 * parsing. As in Request2, parsing fills a mutable instance in place and the static default
 * instance seeds builders and the parser.
 */
package com.google.android.m4b.maps.proto2;

import java.io.IOException;

public final class MapResponseProto {

  public static final class Response2
      extends com.google.protobuf.ab<Response2, Response2.Builder>
      implements com.google.protobuf.MessageLiteOrBuilder {
    private static final Response2 DEFAULT_INSTANCE;
    private static volatile com.google.protobuf.Parser<Response2> PARSER;
    /**
     * Bit 0x1 marks header_, 0x2 title_ and 0x4 subtitle_; only flagged fields are written or
     * sized.
     */
    private int bitField0;
    /**
     * Null until a header is parsed or merged; writing, sizing and the initialization check
     * substitute the TimeRange default instance for null.
     */
    private TimeRangeProto.TimeRange header_;
    private byte memoizedIsInitialized = -1;
    private String title_ = "";
    private String subtitle_ = "";

    private Response2() {
    }

    @Override
    public final void writeTo(com.google.protobuf.CodedOutputStream output)
        throws IOException {
      // A set bit with a null header_ still writes field 1 as an empty TimeRange, so output
      // follows the presence bit rather than the reference.
      if ((this.bitField0 & 0x00000001) == 1) {
        output.writeMessage(1,
            this.header_ == null
                ? TimeRangeProto.TimeRange.getDefaultInstance()
                : this.header_);
      }
      if ((this.bitField0 & 0x00000002) == 2) {
        output.writeString(3, this.title_);
      }
      if ((this.bitField0 & 0x00000004) == 4) {
        output.writeString(4, this.subtitle_);
      }
      this.unknownFields.writeTo(output);
    }

    @Override
    public final int getSerializedSize() {
      // Field 2 is neither written nor sized, and the terms must stay in step with writeTo for the
      // cached value to match the bytes.
      int size = this.memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if ((this.bitField0 & 0x00000001) == 1) {
        size += com.google.protobuf.CodedOutputStream.computeMessageSize(1,
            this.header_ == null
                ? TimeRangeProto.TimeRange.getDefaultInstance()
                : this.header_);
      }
      if ((this.bitField0 & 0x00000002) == 2) {
        size += com.google.protobuf.CodedOutputStream.computeStringSize(3, this.title_);
      }
      if ((this.bitField0 & 0x00000004) == 4) {
        size += com.google.protobuf.CodedOutputStream.computeStringSize(4, this.subtitle_);
      }
      size += this.unknownFields.getSerializedSize();
      this.memoizedSerializedSize = size;
      return size;
    }

    public static final class Builder
        extends com.google.protobuf.ab.a<Response2, Builder>
        implements com.google.protobuf.MessageLiteOrBuilder {
      private Builder() {
        super(MapResponseProto.Response2.DEFAULT_INSTANCE);
      }

      Builder(byte b) {
        this();
      }
    }

    /**
     * Same ordinal-driven dispatcher as in Request2; the initialization check, merge and parse
     * branches are where the two differ.
     */
    @Override
    protected final Object a(com.google.protobuf.ab.g method, Object arg0, Object arg1) {
      boolean b;
      switch (method.ordinal()) {
        case 4:
          // new mutable instance
          return new Response2();
        case 0:
          // initialization check, memoized when requested
          byte isInitialized = this.memoizedIsInitialized;
          if (isInitialized == 1) return DEFAULT_INSTANCE;
          if (isInitialized == 0) return null;

          boolean shouldMemoize = ((Boolean) arg0).booleanValue();
          // The header is required: a cleared bit 0x1 makes the message uninitialized whatever the
          // strings hold, and a present header must itself be initialized, while title and
          // subtitle are never checked.
          if (((this.bitField0 & 1) == 1 ? true : false)) {
            if (!(this.header_ == null
                ? TimeRangeProto.TimeRange.getDefaultInstance()
                : this.header_).isInitialized()) {
              if (shouldMemoize) {
                this.memoizedIsInitialized = 0;
              }
              return null;
            }
          } else {
            if (shouldMemoize) {
              this.memoizedIsInitialized = 0;
            }
            return null;
          }
          if (shouldMemoize) {
            this.memoizedIsInitialized = 1;
          }
          return DEFAULT_INSTANCE;
        // Has nothing to act on, since this message holds no list fields.
        case 3:
          // make immutable
          return null;
        case 5:
          // new builder
          return new Builder((byte) 0);
        case 1:
          // visit (merge) another message
          com.google.protobuf.ab.h visitor = (com.google.protobuf.ab.h) arg0;
          Response2 other = (Response2) arg1;
          // The header goes to the visitor without presence flags, unlike the two strings below;
          // bits from other are OR-ed in only for the visitor ab.f.a.
          this.header_ = ((com.google.protobuf.ab.h) arg0).a(this.header_, other.header_);
          b = (this.bitField0 & 0x00000002) == 2;
          String str = this.title_;
          boolean z;
          if ((other.bitField0 & 0x00000002) == 2) {
            z = true;
          } else {
            z = false;
          }
          this.title_ = visitor.a(b, str, z, other.title_);

          b = (this.bitField0 & 0x00000004) == 4;
          String str2 = this.subtitle_;
          z = (other.bitField0 & 0x00000004) == 4;
          this.subtitle_ = visitor.a(b, str2, z, other.subtitle_);
          if (visitor == com.google.protobuf.ab.f.a) {
            this.bitField0 |= other.bitField0;
          }
          return this;
        case 2:
          // parse from stream, then fall through to return the default instance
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
                case 10:
                  // merge into an already present header
                  TimeRangeProto.TimeRange.Builder subBuilder = null;
                  // A second occurrence of field 1 does not replace the header. The present header
                  // is copied into a builder through NEW_BUILDER and mergeFrom, the newly read
                  // message is merged on top, and buildPartial yields the combined result. On a
                  // first occurrence the read message is stored as is.
                  if ((this.bitField0 & 0x00000001) == 1) {
                    com.google.protobuf.ab current = this.header_;
                    com.google.protobuf.ab.a builder = (com.google.protobuf.ab.a) current
                        .a(com.google.protobuf.ab.g.NEW_BUILDER, null, null);
                    builder.mergeFrom(current);
                    subBuilder = (TimeRangeProto.TimeRange.Builder) builder;
                  }
                  this.header_ = input
                      .readMessage(TimeRangeProto.TimeRange.getDefaultInstance().getParserForType(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(this.header_);
                    this.header_ = (TimeRangeProto.TimeRange) subBuilder.buildPartial();
                  }
                  // Set only after a successful read, because a failing read throws before this
                  // line and leaves presence unchanged.
                  this.bitField0 |= 0x00000001;
                  break;
                // Tags 26 and 34 are fields 3 and 4, length-delimited; a repeated occurrence
                // replaces the earlier string.
                case 26:
                  String s = input.readString();
                  this.bitField0 |= 0x00000002;
                  this.title_ = s;
                  break;
                case 34:
                  String s2 = input.readString();
                  this.bitField0 |= 0x00000004;
                  this.subtitle_ = s2;
                  break;
                default:
                  if (!parseUnknownField(tag, input)) done = true;
                  break;
              }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e2) {
              throw new RuntimeException(new com.google.protobuf.InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
            }
          }
        // Also reached by fall-through after parsing; the returned default instance is a marker,
        // and the parsed data stays in this.
        case 6:
          // default instance
          return DEFAULT_INSTANCE;
        case 7:
          // parser
          if (PARSER == null) {
            // Double-checked locking on the class, so only one parser is created and later calls
            // skip the lock.
            synchronized (Response2.class) {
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
      // DEFAULT_INSTANCE must be assigned here before any Builder is made, because Builder's
      // constructor passes it to the superclass.
      Response2 defaultInstance = new Response2();
      DEFAULT_INSTANCE = defaultInstance;
      defaultInstance.makeImmutable();
    }

    public static Response2 getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }
  }

}
