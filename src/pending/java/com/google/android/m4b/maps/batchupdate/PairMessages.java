/*
 * Holds Pair2, two optional TimeSpanData messages under fields 1 and 2 of the protocol buffers
 * wire format, marked present by bits 0x1 and 0x2 of presenceBits. The dispatch method a() checks
 * each present value with y() and caches the result. It also merges another instance, parses
 * input, and creates instances, builders, the shared immutable default and a lazily built parser.
 * When a field repeats in the input, the new value goes through a builder loaded with the earlier
 * one. writeTo and getSerializedSize emit only marked fields, using the TimeSpanData default for a
 * null value, then unknown fields.
 */
package com.google.android.m4b.maps.batchupdate;

import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class PairMessages {
  /**
   * A message with two optional message fields.
   */
  public static final class Pair2 extends com.google.protobuf.ab<Pair2, Pair2.Builder> implements
      MessageLiteOrBuilder {
    /**
     * Bit 0x1 marks first and 0x2 marks second; a value may be null while its bit is clear.
     */
    private int presenceBits;
    private com.google.android.m4b.maps.proto2.TimeSpan.TimeSpanData first;
    private com.google.android.m4b.maps.proto2.TimeSpan.TimeSpanData second;

    private Pair2() {
    }

    public static Pair2 getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    @Override
    protected final Object a(com.google.protobuf.ab.g method, Object arg0, Object arg1) {
      switch (method.ordinal()) {
        case 0: { // initialization check
          // memoizedInitialized is -1 until a result is cached, 1 after a pass and 0 after a
          // failure; a cached value returns at once and arg0 is not read.
          byte isInitialized = memoizedInitialized;
          if (isInitialized == 1) {
            return DEFAULT_INSTANCE;
          } else if (isInitialized == 0) {
            return null;
          }

          // With nothing cached, arg0 must be a non-null Boolean or the cast or unboxing throws;
          // false means compute without storing.
          boolean shouldMemoize = ((Boolean) arg0).booleanValue();
          // A field is checked only when its bit is set, and a null value with its bit set is
          // checked through the TimeSpanData default. Example: bits 0x2 with second's y() false
          // return null, and with shouldMemoize they cache 0, so later calls return null at once.
          if ((presenceBits & 0x00000001) == 0x00000001 && !(first == null
              ? com.google.android.m4b.maps.proto2.TimeSpan.TimeSpanData.getDefaultInstance()
              : first).y()) {
            if (shouldMemoize) {
              memoizedInitialized = 0;
            }
            return null;
          }
          if ((presenceBits & 0x00000002) == 0x00000002 && !(second == null
              ? com.google.android.m4b.maps.proto2.TimeSpan.TimeSpanData.getDefaultInstance()
              : second).y()) {
            if (shouldMemoize) {
              memoizedInitialized = 0;
            }
            return null;
          }
          // Reached when every present field passed, or when neither bit is set.
          if (shouldMemoize) {
            memoizedInitialized = 1;
          }
          return DEFAULT_INSTANCE;
        }
        case 3: {
          return null;
        }
        case 4: {
          return new Pair2();
        }
        case 5: {
          return new Builder();
        }
        case 1: { // merge fields from another message
          com.google.protobuf.ab.h visitor = (com.google.protobuf.ab.h) arg0;
          Pair2 other = (Pair2) arg1;
          // Both fields take the result of a two-argument visitor.a with no presence flags; the
          // bits themselves are combined only below.
          first = visitor.a(first, other.first);
          second = visitor.a(second, other.second);
          // Only for the ab.f.a visitor are bits OR-ed: own 0x1 and other 0x2 give 0x3.
          if (visitor == com.google.protobuf.ab.f.a) {
            this.presenceBits |= other.presenceBits;
          }

          return this;
        }
        case 2: { // parse from input, then fall through to return the default instance
          com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry = (com.google.protobuf.ExtensionRegistryLite) arg1;
          try {
            boolean done = false;
            while (!done) {
              int tag = input.readTag();
              switch (tag) {
                case 0: {
                  done = true;
                  break;
                }
                // Tag 10 is field 1 and tag 18 is field 2, both length-delimited (field × 8 + 2).
                case 10: {
                  com.google.android.m4b.maps.proto2.TimeSpan.TimeSpanData.Builder subBuilder = null;
                  // When first was set earlier, a builder is made from it via a(NEW_BUILDER, null,
                  // null) and loaded with mergeFrom; the newly read value is passed to
                  // subBuilder.a and first becomes subBuilder.e(). Otherwise the read value is
                  // stored directly.
                  if ((presenceBits & 0x00000001) == 0x00000001) {
                    com.google.protobuf.ab current = first;
                    com.google.protobuf.ab.a builder = (com.google.protobuf.ab.a) current.a(
                        com.google.protobuf.ab.g.NEW_BUILDER, null, null);
                    builder.mergeFrom(current);
                    subBuilder = (com.google.android.m4b.maps.proto2.TimeSpan.TimeSpanData.Builder) builder;
                  }
                  first =
                      input.readMessage(com.google.android.m4b.maps.proto2.TimeSpan.TimeSpanData
                          .getDefaultInstance().getParserForType(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.a(first);
                    first = subBuilder.e();
                  }
                  // The bit is set only after the read and builder steps finish, so a failed read
                  // leaves it as it was.
                  presenceBits |= 0x00000001;
                  break;
                }
                case 18: {
                  com.google.android.m4b.maps.proto2.TimeSpan.TimeSpanData.Builder subBuilder = null;
                  // Same steps as for field 1, applied to second and bit 0x2.
                  if ((presenceBits & 0x00000002) == 0x00000002) {
                    com.google.protobuf.ab current = second;
                    com.google.protobuf.ab.a builder = (com.google.protobuf.ab.a) current.a(
                        com.google.protobuf.ab.g.NEW_BUILDER, null, null);
                    builder.mergeFrom(current);
                    subBuilder = (com.google.android.m4b.maps.proto2.TimeSpan.TimeSpanData.Builder) builder;
                  }
                  second =
                      input.readMessage(com.google.android.m4b.maps.proto2.TimeSpan.TimeSpanData
                          .getDefaultInstance().getParserForType(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.a(second);
                    second = subBuilder.e();
                  }
                  presenceBits |= 0x00000002;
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
            // Failures are rethrown unchecked with this partial message attached; a bare
            // IOException is first turned into an InvalidProtocolBufferException with the same
            // message.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            throw new RuntimeException(
                new com.google.protobuf.InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
          }
        }
        case 6: {
          return DEFAULT_INSTANCE;
        }
        case 7: {
          // PARSER is volatile, and the recheck under the class lock keeps racing threads from
          // each storing a parser.
          if (PARSER == null) {
            synchronized (Pair2.class) {
              if (PARSER == null) {
                PARSER = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<Pair2>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    /**
     * -1 means no initialization result is cached yet.
     */
    private byte memoizedInitialized = -1;

    @Override
    public final void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
      if ((presenceBits & 0x00000001) == 0x00000001) {
        // A null value whose bit is set is written as the TimeSpanData default instance, so
        // writeMessage is not handed null.
        output.writeMessage(1,
            first == null ? com.google.android.m4b.maps.proto2.TimeSpan.TimeSpanData
                .getDefaultInstance() : first);
      }
      if ((presenceBits & 0x00000002) == 0x00000002) {
        output.writeMessage(2,
            second == null ? com.google.android.m4b.maps.proto2.TimeSpan.TimeSpanData
                .getDefaultInstance() : second);
      }
      unknownFields.writeTo(output);
    }

    @Override
    public final int getSerializedSize() {
      // The size is cached in memoizedSerializedSize, where -1 means not yet computed. The cache is never cleared
      // here, so the fields must not change after the first call.
      int size = this.memoizedSerializedSize;
      if (size != -1) {
        return size;
      }

      size = 0;
      // Example: a first of 7 bytes and a second of 200 bytes add (1 + 1 + 7) + (1 + 2 + 200) =
      // 212, since a length of 200 needs a two-byte varint.
      if ((presenceBits & 0x00000001) == 0x00000001) {
        size += com.google.protobuf.CodedOutputStream
            .computeMessageSize(1, first == null ? com.google.android.m4b.maps.proto2.TimeSpan.TimeSpanData
                .getDefaultInstance() : first);
      }
      if ((presenceBits & 0x00000002) == 0x00000002) {
        size += com.google.protobuf.CodedOutputStream
            .computeMessageSize(2, second == null ? com.google.android.m4b.maps.proto2.TimeSpan.TimeSpanData
                .getDefaultInstance() : second);
      }
      size += unknownFields.getSerializedSize();
      this.memoizedSerializedSize = size;
      return size;
    }

    /**
     * Builder for {@link Pair2}
     */
    public static final class Builder extends com.google.protobuf.ab.a<Pair2, Builder> implements
        MessageLiteOrBuilder {
      private Builder() {
        // Builders start from the shared default instance.
        super(DEFAULT_INSTANCE);
      }
    }

    private static final Pair2 DEFAULT_INSTANCE;
    private static volatile Parser<Pair2> PARSER;

    static {
      Pair2 defaultInstance = new Pair2();
      DEFAULT_INSTANCE = defaultInstance;
      // The default is made immutable once, right after assignment, so getDefaultInstance hands
      // every caller the same frozen object.
      defaultInstance.makeImmutable();
    }
  }
}
