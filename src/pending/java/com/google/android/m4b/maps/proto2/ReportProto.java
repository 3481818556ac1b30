/*
 * Defines the PlaceReport message, which writes, sizes, checks, merges and parses ten fields:
 * three booleans and a verified flag, two enum-coded ints, a 64-bit timestamp, three TimeSpanData
 * sub-messages and a repeated list of PairMessages.Pair. The bitField0_ presence mask is the
 * shared state: the parser sets one bit per field it reads, and writeTo, getSerializedSize, the
 * initialization check and the merge all go by the same bits. The runtime drives every operation
 * through a(), choosing it by ordinal. The PlaceStatus and ReportReason enums decide which numbers
 * the parser accepts for the two enum fields. Parsing or merging has to finish before the size is
 * first read, because the size is cached.
 */
package com.google.android.m4b.maps.proto2;

import com.google.android.m4b.maps.batchupdate.PairMessages;
import java.io.IOException;

public final class ReportProto
{

  /**
   * Each field except items_ has a bit in bitField0_, and the bit, not the value, decides whether
   * the field is written, sized, checked or merged; a false boolean whose bit is set is still
   * written.
   */
  public static final class PlaceReport
    extends com.google.protobuf.ab<PlaceReport, PlaceReport.Builder>
    implements com.google.protobuf.MessageLiteOrBuilder
  {

    private static final PlaceReport DEFAULT_INSTANCE;
    private static volatile com.google.protobuf.Parser<PlaceReport> PARSER;
    private boolean active_;
    /**
     * Presence bits follow neither field number nor declaration order: 1 confirmed_ (field 2), 2
     * statusType_ (3), 4 timestamp_ (9), 8 active_ (1), 0x10 reason_ (5), 0x20 verified_ (4), 0x40
     * subjectPlace_ (6), 0x80 subjectAddress_ (7), 0x100 reporter_ (10).
     */
    private int bitField0_;
    private boolean confirmed_;
    /**
     * Field 8, repeated; it has no presence bit, so an empty list adds nothing to the output or
     * the size.
     */
    private com.google.protobuf.am<PairMessages.Pair> items_;
    private TimeSpan.TimeSpanData reporter_;
    /**
     * Field 3; the parser stores here only numbers that ReportReason.forNumber recognizes, and
     * sends the others to the unknown fields.
     */
    private int statusType_;
    private TimeSpan.TimeSpanData subjectAddress_;
    private TimeSpan.TimeSpanData subjectPlace_;
    /**
     * Field 9, read as an unsigned varint into a signed long, so values above Long.MAX_VALUE read
     * back as negative.
     */
    private long timestamp_;
    private boolean verified_;
    /**
     * Field 5; the parser stores here only numbers that PlaceStatus.forNumber recognizes (0, 1,
     * 2), and sends the others to the unknown fields.
     */
    private int reason_;
    /**
     * Cached outcome of the initialization check in a(): -1 not yet checked, 0 failed, 1 passed.
     */
    private byte memoizedIsInitialized;

    /**
     * Shared empty instance built in the static block; a() also returns it to signal that a check
     * passed.
     */
    public static PlaceReport getDefaultInstance()
    {
      return DEFAULT_INSTANCE;
    }

    /**
     * Writes present fields in ascending field-number order, each gated by its bit. A null nested
     * field is replaced by the TimeSpanData default instance, so a set bit never writes null.
     */
    @Override
    public final void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException
    {
      if((bitField0_ & 8) == 8)
        output.writeBool(1, active_);
      if((bitField0_ & 1) == 1)
        output.writeBool(2, confirmed_);
      if((bitField0_ & 2) == 2)
        output.writeInt32(3, statusType_);
      if((bitField0_ & 0x20) == 32)
        output.writeBool(4, verified_);
      if((bitField0_ & 0x10) == 16)
        output.writeInt32(5, reason_);
      if((bitField0_ & 0x40) == 64)
        output.writeMessage(6, subjectPlace_ == null ? TimeSpan.TimeSpanData.getDefaultInstance() : subjectPlace_);
      if((bitField0_ & 0x80) == 128)
        output.writeMessage(7, subjectAddress_ == null ? TimeSpan.TimeSpanData.getDefaultInstance() : subjectAddress_);
      // Each element of items_ goes out as its own tagged field-8 entry, in list order.
      for(int i = 0; i < items_.size(); i++)
        output.writeMessage(8, items_.get(i));
      if((bitField0_ & 4) == 4)
        output.writeInt64(9, timestamp_);
      if((bitField0_ & 0x100) == 256)
        output.writeMessage(10, reporter_ == null ? TimeSpan.TimeSpanData.getDefaultInstance() : reporter_);
      // Unknown fields are appended after the known ones, including enum numbers the parser
      // rejected, so they survive a parse followed by a write.
      unknownFields.writeTo(output);
    }

    /**
     * Serialized size, computed once and cached in memoizedSerializedSize, which holds -1 until the first call. The
     * cache is never cleared here, so the message must not change after the size is read.
     */
    @Override
    public final int getSerializedSize()
    {
      int size = memoizedSerializedSize;
      if(size == -1)
      {
        // Each term is gated by the same bit as the matching write in writeTo, so adding a field
        // means changing both. For example, with only active_ set the total is 1 tag byte plus 1
        // bool byte, which gives 2.
        int total = 0;
        if((bitField0_ & 8) == 8)
          total += com.google.protobuf.CodedOutputStream.computeBoolSize(1, active_);
        if((bitField0_ & 1) == 1)
          total += com.google.protobuf.CodedOutputStream.computeBoolSize(2, confirmed_);
        if((bitField0_ & 2) == 2)
          total += com.google.protobuf.CodedOutputStream.computeEnumSize(3, statusType_);
        if((bitField0_ & 0x20) == 32)
          total += com.google.protobuf.CodedOutputStream.computeBoolSize(4, verified_);
        if((bitField0_ & 0x10) == 16)
          total += com.google.protobuf.CodedOutputStream.computeEnumSize(5, reason_);
        if((bitField0_ & 0x40) == 64)
          total += com.google.protobuf.CodedOutputStream.computeMessageSize(6, subjectPlace_ == null ? TimeSpan.TimeSpanData.getDefaultInstance() : subjectPlace_);
        if((bitField0_ & 0x80) == 128)
          total += com.google.protobuf.CodedOutputStream.computeMessageSize(7, subjectAddress_ == null ? TimeSpan.TimeSpanData.getDefaultInstance() : subjectAddress_);
        for(int i = 0; i < items_.size(); i++)
          total += com.google.protobuf.CodedOutputStream.computeMessageSize(8, items_.get(i));
        if((bitField0_ & 4) == 4)
          total += com.google.protobuf.CodedOutputStream.computeInt64Size(9, timestamp_);
        if((bitField0_ & 0x100) == 256)
          total += com.google.protobuf.CodedOutputStream.computeMessageSize(10, reporter_ == null ? TimeSpan.TimeSpanData.getDefaultInstance() : reporter_);
        size = unknownFields.getSerializedSize() + total;
        memoizedSerializedSize = size;
      }
      return size;
    }

    // Runtime operations of the message, selected by the operation's ordinal.
    @Override
    protected final Object a(com.google.protobuf.ab.g method, Object arg0, Object arg1)
    {
      // Defaults to this, which is what case 1 returns after merging into this message.
      Object result = this;
      switch(method.ordinal())
      {
        // Initialization check: a non-null result (DEFAULT_INSTANCE) means passed and null means
        // failed; a cached 1 or 0 answers at once.
        case 0:
        {
          byte isInitialized = memoizedIsInitialized;
          if(isInitialized == 1)
          {
            result = DEFAULT_INSTANCE;
            break;
          }
          if(isInitialized == 0)
          {
            result = null;
            break;
          }
          // arg0 says whether to cache the outcome in memoizedIsInitialized; when it is false, the
          // next call runs the check again.
          boolean shouldMemoize = (Boolean)arg0;
          // Only nested messages are checked, and each only if its presence bit is set; any one
          // whose y() is false fails the whole message.
          if((bitField0_ & 0x40) == 64
              && !(subjectPlace_ == null ? TimeSpan.TimeSpanData.getDefaultInstance() : subjectPlace_).y())
          {
            if(shouldMemoize)
              memoizedIsInitialized = 0;
            result = null;
            break;
          }
          if((bitField0_ & 0x80) == 128
              && !(subjectAddress_ == null ? TimeSpan.TimeSpanData.getDefaultInstance() : subjectAddress_).y())
          {
            if(shouldMemoize)
              memoizedIsInitialized = 0;
            result = null;
            break;
          }
          // Items have no presence bit, so every element is checked; the first failing one returns
          // null straight away instead of breaking.
          for(int i = 0; i < items_.size(); i++)
          {
            if(!items_.get(i).y())
            {
              if(shouldMemoize)
                memoizedIsInitialized = 0;
              return null;
            }
          }
          if((bitField0_ & 0x100) == 256
              && !(reporter_ == null ? TimeSpan.TimeSpanData.getDefaultInstance() : reporter_).y())
          {
            if(shouldMemoize)
              memoizedIsInitialized = 0;
            result = null;
            break;
          }
          if(shouldMemoize)
            memoizedIsInitialized = 1;
          result = DEFAULT_INSTANCE;
          break;
        }
        // Merge of other into this: each scalar takes what visitor.a returns for both presence
        // flags and both values, and the nested fields and the item list are passed to visitor.a
        // whole.
        case 1:
        {
          com.google.protobuf.ab.h visitor = (com.google.protobuf.ab.h)arg0;
          PlaceReport other = (PlaceReport)arg1;
          confirmed_ = visitor.a((bitField0_ & 1) == 1, confirmed_, (other.bitField0_ & 1) == 1, other.confirmed_);
          statusType_ = visitor.a((bitField0_ & 2) == 2, statusType_, (other.bitField0_ & 2) == 2, other.statusType_);
          timestamp_ = visitor.a((bitField0_ & 4) == 4, timestamp_, (other.bitField0_ & 4) == 4, other.timestamp_);
          active_ = visitor.a((bitField0_ & 8) == 8, active_, (other.bitField0_ & 8) == 8, other.active_);
          reason_ = visitor.a((bitField0_ & 0x10) == 16, reason_, (other.bitField0_ & 0x10) == 16, other.reason_);
          verified_ = visitor.a((bitField0_ & 0x20) == 32, verified_, (other.bitField0_ & 0x20) == 32, other.verified_);
          subjectPlace_ = visitor.a(subjectPlace_, other.subjectPlace_);
          subjectAddress_ = visitor.a(subjectAddress_, other.subjectAddress_);
          items_ = visitor.a(items_, other.items_);
          reporter_ = visitor.a(reporter_, other.reporter_);
          // The other message's presence bits are added only when the visitor is ab.f.a; with any
          // other visitor this message keeps its own bits.
          if(visitor == com.google.protobuf.ab.f.a)
            bitField0_ |= other.bitField0_;
          break;
        }
        // Reads tags until tag 0, or until an unknown field cannot be read. A tag is the field
        // number times 8 plus the wire type: 8 is field 1 as a varint, and 50 is field 6
        // length-delimited (6*8+2).
        case 2:
        {
          com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream)arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry = (com.google.protobuf.ExtensionRegistryLite)arg1;
          boolean done = false;
          while(!done)
          {
            try
            {
              int tag = input.readTag();
              switch(tag)
              {
                case 0:
                  done = true;
                  break;
                case 8:
                  bitField0_ |= 8;
                  active_ = input.readBool();
                  break;
                case 16:
                  bitField0_ |= 1;
                  confirmed_ = input.readBool();
                  break;
                case 24:
                {
                  int value = input.readEnum();
                  // Field 3 is accepted only if ReportReason knows the number. For example, 7 has
                  // no constant, so it is kept as unknown varint field 3, statusType_ stays
                  // unchanged and bit 2 stays clear.
                  if(ReportReason.forNumber(value) == null)
                  {
                    super.mergeVarintField(3, value);
                  } else
                  {
                    bitField0_ |= 2;
                    statusType_ = value;
                  }
                  break;
                }
                case 32:
                  bitField0_ |= 0x20;
                  verified_ = input.readBool();
                  break;
                case 40:
                {
                  int value = input.readEnum();
                  // Field 5 is checked against PlaceStatus, so only 0, 1 or 2 reach reason_; any
                  // other number is kept as unknown varint field 5.
                  if(PlaceStatus.forNumber(value) == null)
                  {
                    super.mergeVarintField(5, value);
                  } else
                  {
                    bitField0_ |= 0x10;
                    reason_ = value;
                  }
                  break;
                }
                case 50:
                {
                  TimeSpan.TimeSpanData.Builder builder;
                  // When field 6 has already been read, the existing value seeds a builder via
                  // mergeFrom. The newly read message is then passed to that builder, and the
                  // builder's output replaces the stored value, so the field does not simply hold
                  // the latest occurrence.
                  if((bitField0_ & 0x40) == 64)
                  {
                    com.google.protobuf.ab current = subjectPlace_;
                    com.google.protobuf.ab.a currentBuilder =
                        (com.google.protobuf.ab.a)current.a(com.google.protobuf.ab.g.NEW_BUILDER, null, null);
                    currentBuilder.mergeFrom(current);
                    builder = (TimeSpan.TimeSpanData.Builder)currentBuilder;
                  } else
                  {
                    builder = null;
                  }
                  subjectPlace_ = input.readMessage(TimeSpan.TimeSpanData.getDefaultInstance().getParserForType(), extensionRegistry);
                  if(builder != null)
                  {
                    builder.a(subjectPlace_);
                    subjectPlace_ = (TimeSpan.TimeSpanData)builder.e();
                  }
                  // The bit is set after reading, so the test above only sees earlier occurrences.
                  bitField0_ |= 0x40;
                  break;
                }
                case 58:
                {
                  TimeSpan.TimeSpanData.Builder builder;
                  // Same combining of a repeated occurrence as for field 6, here for field 7 (tag
                  // 58 = 7*8+2).
                  if((bitField0_ & 0x80) == 128)
                  {
                    com.google.protobuf.ab current = subjectAddress_;
                    com.google.protobuf.ab.a currentBuilder =
                        (com.google.protobuf.ab.a)current.a(com.google.protobuf.ab.g.NEW_BUILDER, null, null);
                    currentBuilder.mergeFrom(current);
                    builder = (TimeSpan.TimeSpanData.Builder)currentBuilder;
                  } else
                  {
                    builder = null;
                  }
                  subjectAddress_ = input.readMessage(TimeSpan.TimeSpanData.getDefaultInstance().getParserForType(), extensionRegistry);
                  if(builder != null)
                  {
                    builder.a(subjectAddress_);
                    subjectAddress_ = (TimeSpan.TimeSpanData)builder.e();
                  }
                  bitField0_ |= 0x80;
                  break;
                }
                case 66:
                {
                  // When a() on the list is false, the list is replaced by c() before the add,
                  // which is passed 10 for an empty list or twice the current count (4 items give
                  // 8).
                  if(!items_.a())
                  {
                    com.google.protobuf.am<PairMessages.Pair> current = items_;
                    int count = current.size();
                    items_ = current.c(count == 0 ? 10 : count * 2);
                  }
                  items_.add(input.readMessage(PairMessages.Pair.getDefaultInstance().getParserForType(), extensionRegistry));
                  break;
                }
                // Tag 72 is field 9 as a varint (9*8+0).
                case 72:
                  bitField0_ |= 4;
                  timestamp_ = input.readUInt64();
                  break;
                case 82:
                {
                  TimeSpan.TimeSpanData.Builder builder;
                  // Same combining of a repeated occurrence as for field 6, here for field 10 (tag
                  // 82 = 10*8+2).
                  if((bitField0_ & 0x100) == 256)
                  {
                    com.google.protobuf.ab current = reporter_;
                    com.google.protobuf.ab.a currentBuilder =
                        (com.google.protobuf.ab.a)current.a(com.google.protobuf.ab.g.NEW_BUILDER, null, null);
                    currentBuilder.mergeFrom(current);
                    builder = (TimeSpan.TimeSpanData.Builder)currentBuilder;
                  } else
                  {
                    builder = null;
                  }
                  reporter_ = input.readMessage(TimeSpan.TimeSpanData.getDefaultInstance().getParserForType(), extensionRegistry);
                  if(builder != null)
                  {
                    builder.a(reporter_);
                    reporter_ = (TimeSpan.TimeSpanData)builder.e();
                  }
                  bitField0_ |= 0x100;
                  break;
                }
                // Unrecognized tags go to parseUnknownField; a false return ends the loop.
                default:
                  if(!parseUnknownField(tag, input))
                    done = true;
                  break;
              }
            }
            catch(com.google.protobuf.InvalidProtocolBufferException e)
            {
              // Parse errors are rethrown unchecked, with this partly filled message attached as
              // the unfinished message.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            }
            catch(IOException e)
            {
              // Plain I/O failures are first wrapped in an InvalidProtocolBufferException carrying
              // the same text, so callers see one exception type.
              throw new RuntimeException(new com.google.protobuf.InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
            }
          }
        }
        // After parsing, falls through to return the default instance.
        case 6:
          result = DEFAULT_INSTANCE;
          break;
        // Calls b() on the item list and returns null; no other state is touched.
        case 3:
          items_.b();
          result = null;
          break;
        // A new empty message, with its item list set up by the constructor.
        case 4:
          result = new PlaceReport();
          break;
        // A new builder, seeded with DEFAULT_INSTANCE through Builder's constructor.
        case 5:
          result = new Builder((byte)0);
          break;
        // Creates the shared parser lazily with double-checked locking. PARSER is volatile, so the
        // unlocked test sees a parser stored by another thread, and the second test inside the
        // lock stops two threads from each creating one.
        case 7:
          if(PARSER == null)
          {
            synchronized(PlaceReport.class)
            {
              if(PARSER == null)
                PARSER = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
            }
          }
          result = PARSER;
          break;
        default:
          throw new UnsupportedOperationException();
      }
      return result;
    }

    /**
     * memoizedIsInitialized starts at -1, so the first check in a() runs in full.
     */
    private PlaceReport()
    {
      memoizedIsInitialized = -1;
      items_ = D();
    }

    /**
     * Builds the shared default instance once, at class load, and freezes it with makeImmutable;
     * the builders and the parser start from it.
     */
    static 
    {
      PlaceReport placereport = new PlaceReport();
      DEFAULT_INSTANCE = placereport;
      placereport.makeImmutable();
    }

    /**
     * Declares no setters; it only passes the default instance to its base class.
     */
    public static final class Builder extends com.google.protobuf.ab.a<PlaceReport, Builder>
      implements com.google.protobuf.MessageLiteOrBuilder
    {

      private Builder()
      {
        super(PlaceReport.getDefaultInstance());
      }

      /**
       * The byte argument is unused; it gives case 5 of a() a non-private route to the private
       * constructor.
       */
      Builder(byte byte0)
      {
        this();
      }
    }

    /**
     * The numbers accepted for field 5 while parsing; internalValueMap resolves numbers through
     * forNumber.
     */
    public enum PlaceStatus
      implements com.google.protobuf.Internal.EnumLite
    {
      CLOSED(0),
      MOVED(1),
      REBRANDED(2);

      private static final com.google.protobuf.Internal.EnumLiteMap<PlaceStatus> internalValueMap = new PlaceStatusMap();
      private final int value;

      @Override
      public final int getNumber()
      {
        return value;
      }

      /**
       * Returns null for any number outside 0 to 2, which the parser then keeps as an unknown
       * value.
       */
      public static PlaceStatus forNumber(int number)
      {
        PlaceStatus status;
        switch(number)
        {
          case 0:
            status = CLOSED;
            break;
          case 1:
            status = MOVED;
            break;
          case 2:
            status = REBRANDED;
            break;
          default:
            status = null;
            break;
        }
        return status;
      }

      PlaceStatus(int value)
      {
        this.value = value;
      }
    }

    /**
     * The numbers accepted for field 3 while parsing; 7 has no constant.
     */
    public enum ReportReason
      implements com.google.protobuf.Internal.EnumLite
    {
      UNKNOWN(0),
      BOGUS(1),
      PRIVATE(2),
      SPAM(3),
      UNSUPPORTED(4),
      PENDING(5),
      DUPLICATE(6),
      OLD_SCHEMA(8),
      REPLACED(9),
      ROLLED_BACK(10);

      private static final com.google.protobuf.Internal.EnumLiteMap<ReportReason> internalValueMap = new ReportReasonMap();
      private final int value;

      @Override
      public final int getNumber()
      {
        return value;
      }

      /**
       * Returns null for 7, for negatives and for anything above 10.
       */
      public static ReportReason forNumber(int number)
      {
        ReportReason reason;
        switch(number)
        {
          case 0:
            reason = UNKNOWN;
            break;
          case 1:
            reason = BOGUS;
            break;
          case 2:
            reason = PRIVATE;
            break;
          case 3:
            reason = SPAM;
            break;
          case 4:
            reason = UNSUPPORTED;
            break;
          case 5:
            reason = PENDING;
            break;
          case 6:
            reason = DUPLICATE;
            break;
          case 8:
            reason = OLD_SCHEMA;
            break;
          case 9:
            reason = REPLACED;
            break;
          case 10:
            reason = ROLLED_BACK;
            break;
          default:
            reason = null;
            break;
        }
        return reason;
      }

      ReportReason(int value)
      {
        this.value = value;
      }
    }
  }
}
