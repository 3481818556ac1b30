/*
 * Holds RepeatedMessage: a list of TrustEntryList messages under field 1 plus two optional
 * Schedule messages under fields 2 and 3, in the protocol buffers wire format. The dispatch method
 * a() checks the list entries with y() and caches the result. It also calls items.b() for ordinal
 * 3, merges another instance, parses input, and creates instances, builders, the shared immutable
 * default and a lazily built parser. The list has no presence bit, while bit 0x1 of presenceBits
 * marks first and 0x2 marks second. writeTo and getSerializedSize emit the list entries in order,
 * then the marked Schedules, then unknown fields.
 */
package com.google.android.m4b.maps.batchupdate;

import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class ListMessages {
  /**
   * A message with a repeated message field and two optional message fields.
   */
  public static final class RepeatedMessage extends
      com.google.protobuf.ab<RepeatedMessage, RepeatedMessage.Builder> implements MessageLiteOrBuilder {
    private int presenceBits;
    /**
     * Entries keep their input order; the list length, not a presence bit, decides how many
     * field-1 records are written.
     */
    private com.google.protobuf.am<com.google.android.m4b.maps.batchupdate.TrustEntries.TrustEntryList> items;
    private com.google.android.m4b.maps.proto2.Schedules.Schedule first;
    private com.google.android.m4b.maps.proto2.Schedules.Schedule second;

    private RepeatedMessage() {
      items = D();
    }

    public static RepeatedMessage getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    @Override
    protected final Object a(com.google.protobuf.ab.g method, Object arg0, Object arg1) {
      switch (method.ordinal()) {
        case 0: { // initialization check
          // memoizedInitialized is -1 until a result is cached, then 1 for a pass and 0 for a
          // failure; a cached value returns at once without reading arg0.
          byte isInitialized = memoizedInitialized;
          if (isInitialized == 1) {
            return DEFAULT_INSTANCE;
          } else if (isInitialized == 0) {
            return null;
          }

          // When nothing is cached, arg0 must be a non-null Boolean, or the cast or unboxing
          // throws; with shouldMemoize false the result is computed but not stored.
          boolean shouldMemoize = ((Boolean) arg0).booleanValue();
          // The first entry whose y() is false makes the result null; an empty list passes. Only
          // items is looked at here.
          for (int i = 0; i < items.size(); i++) {
            if (!items.get(i).y()) {
              if (shouldMemoize) {
                memoizedInitialized = 0;
              }
              return null;
            }
          }
          if (shouldMemoize) {
            memoizedInitialized = 1;
          }
          return DEFAULT_INSTANCE;
        }
        case 3: {
          items.b();
          return null;
        }
        case 4: {
          return new RepeatedMessage();
        }
        case 5: {
          return new Builder();
        }
        case 1: { // merge fields from another message
          com.google.protobuf.ab.h visitor = (com.google.protobuf.ab.h) arg0;
          RepeatedMessage other = (RepeatedMessage) arg1;
          // The list, first and second each take the result of a two-argument visitor.a, with no
          // presence flags passed.
          items =
              visitor.a(items, other.items);
          first = visitor.a(first, other.first);
          second = visitor.a(second, other.second);
          // Presence bits are combined only for the ab.f.a visitor: own 0x1 and other 0x2 give
          // 0x3.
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
                case 10: {
                  // When items.a() is false, items is replaced by tmp.c(...) before the append,
                  // with a capacity argument of 10 for an empty list or twice the current size
                  // otherwise, e.g. 3 entries give 6.
                  if (!items.a()) {
                    com.google.protobuf.am<com.google.android.m4b.maps.batchupdate.TrustEntries.TrustEntryList> tmp = items;
                    int size = items.size();
                    items =
                        tmp.c((size == 0) ? 10 : size * 2);
                  }
                  // Each tag-10 record (field 1, length-delimited, 1 × 8 + 2) appends one
                  // TrustEntryList, so repeated records stay in input order.
                  items.add(input.readMessage(
                      com.google.android.m4b.maps.batchupdate.TrustEntries.TrustEntryList
                          .getDefaultInstance().getParserForType(), extensionRegistry));
                  break;
                }
                // Tag 18 is field 2 and tag 26 is field 3, both length-delimited; the two cases
                // differ only in field and bit.
                case 18: {
                  com.google.android.m4b.maps.proto2.Schedules.Schedule.ScheduleBuilder subBuilder = null;
                  // When first was set before, a builder is made from it and loaded with
                  // mergeFrom; the newly read Schedule is then passed to subBuilder.a and first
                  // becomes subBuilder.e(). Without an earlier value the read Schedule is stored
                  // directly.
                  if ((presenceBits & 0x00000001) == 0x00000001) {
                    com.google.protobuf.ab current = first;
                    com.google.protobuf.ab.a builder = (com.google.protobuf.ab.a) current.a(
                        com.google.protobuf.ab.g.NEW_BUILDER, null, null);
                    builder.mergeFrom(current);
                    subBuilder = (com.google.android.m4b.maps.proto2.Schedules.Schedule.ScheduleBuilder) builder;
                  }
                  first =
                      input.readMessage(com.google.android.m4b.maps.proto2.Schedules.Schedule
                          .getDefaultInstance().getParserForType(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.a(first);
                    first = subBuilder.e();
                  }
                  // The bit is set only after the read and any builder step finish, so a failed
                  // read leaves it unchanged.
                  presenceBits |= 0x00000001;
                  break;
                }
                case 26: {
                  com.google.android.m4b.maps.proto2.Schedules.Schedule.ScheduleBuilder subBuilder = null;
                  // Same steps as for first, using second and bit 0x2.
                  if ((presenceBits & 0x00000002) == 0x00000002) {
                    com.google.protobuf.ab current = second;
                    com.google.protobuf.ab.a builder = (com.google.protobuf.ab.a) current.a(
                        com.google.protobuf.ab.g.NEW_BUILDER, null, null);
                    builder.mergeFrom(current);
                    subBuilder = (com.google.android.m4b.maps.proto2.Schedules.Schedule.ScheduleBuilder) builder;
                  }
                  second =
                      input.readMessage(com.google.android.m4b.maps.proto2.Schedules.Schedule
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
            // Failures are rethrown unchecked with this partial message attached, since a()
            // declares no checked exceptions; a bare IOException becomes an
            // InvalidProtocolBufferException first.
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
          // PARSER is volatile, and the second null check under the class lock stops two racing
          // threads from each storing a parser.
          if (PARSER == null) {
            synchronized (RepeatedMessage.class) {
              if (PARSER == null) {
                PARSER = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<RepeatedMessage>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    /**
     * -1 means no initialization result has been cached yet.
     */
    private byte memoizedInitialized = -1;

    @Override
    public final void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
      // One field-1 record per entry, in list order, ahead of the two Schedules.
      for (int i = 0; i < items.size(); i++) {
        output.writeMessage(1, items.get(i));
      }
      if ((presenceBits & 0x00000001) == 0x00000001) {
        output.writeMessage(2, first == null ? com.google.android.m4b.maps.proto2.Schedules.Schedule
            .getDefaultInstance() : first);
      }
      if ((presenceBits & 0x00000002) == 0x00000002) {
        output.writeMessage(3, second == null ? com.google.android.m4b.maps.proto2.Schedules.Schedule
            .getDefaultInstance() : second);
      }
      unknownFields.writeTo(output);
    }

    @Override
    public final int getSerializedSize() {
      // The cached size in memoizedSerializedSize is -1 until computed and is not cleared here, so items must not be
      // changed after sizing.
      int size = this.memoizedSerializedSize;
      if (size != -1) {
        return size;
      }

      size = 0;
      // Example: entries of 4 and 300 bytes cost (1 + 1 + 4) + (1 + 2 + 300) = 309 bytes, since a
      // length of 300 needs a two-byte varint.
      for (int i = 0; i < items.size(); i++) {
        size += com.google.protobuf.CodedOutputStream
            .computeMessageSize(1, items.get(i));
      }
      if ((presenceBits & 0x00000001) == 0x00000001) {
        // A null first or second with its bit set is sized as the Schedule default, matching what
        // writeTo emits.
        size += com.google.protobuf.CodedOutputStream
            .computeMessageSize(2, first == null ? com.google.android.m4b.maps.proto2.Schedules.Schedule
                .getDefaultInstance() : first);
      }
      if ((presenceBits & 0x00000002) == 0x00000002) {
        size += com.google.protobuf.CodedOutputStream
            .computeMessageSize(3, second == null ? com.google.android.m4b.maps.proto2.Schedules.Schedule
                .getDefaultInstance() : second);
      }
      size += unknownFields.getSerializedSize();
      this.memoizedSerializedSize = size;
      return size;
    }

    /**
     * Builder for {@link RepeatedMessage}
     */
    public static final class Builder extends com.google.protobuf.ab.a<RepeatedMessage, Builder>
        implements MessageLiteOrBuilder {
      private Builder() {
        // Builders start from the shared default instance.
        super(DEFAULT_INSTANCE);
      }
    }

    private static final RepeatedMessage DEFAULT_INSTANCE;
    private static volatile Parser<RepeatedMessage> PARSER;

    static {
      RepeatedMessage defaultInstance = new RepeatedMessage();
      DEFAULT_INSTANCE = defaultInstance;
      // Made immutable once, right after assignment, so getDefaultInstance hands every caller the
      // same frozen object.
      defaultInstance.makeImmutable();
    }
  }
}
