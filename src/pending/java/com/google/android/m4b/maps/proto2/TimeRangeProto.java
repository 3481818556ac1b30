package com.google.android.m4b.maps.proto2;

import com.google.android.m4b.maps.copyright.Copyright;
import java.io.IOException;

public final class TimeRangeProto
{

  public static final class TimeRange extends com.google.protobuf.ab<TimeRange, TimeRange.Builder>
      implements com.google.protobuf.MessageLiteOrBuilder
  {

    private static final TimeRange DEFAULT_INSTANCE;
    private static volatile com.google.protobuf.Parser<TimeRange> PARSER;
    /**
     * Presence bits: 1 startMillis_, 2 endMillis_, 4 location_. A time whose bit is clear is
     * neither written nor counted, even if it is non-zero.
     */
    private int bitField0_;
    /**
     * Field 2, written as eight fixed bytes, so its encoded length does not depend on the value.
     */
    private long endMillis_;
    private Copyright location_;
    /**
     * Field 1, fixed 64-bit like endMillis_.
     */
    private long startMillis_;
    private byte memoizedIsInitialized;

    public static TimeRange getDefaultInstance()
    {
      return DEFAULT_INSTANCE;
    }

    /**
     * Fields go out in number order 1, 2, 3, each only if its bit is set. For example, start and
     * end set with no location writes 9 + 9 = 18 bytes plus the unknown fields.
     */
    @Override
    public final void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException
    {
      if((bitField0_ & 1) == 1)
        output.writeFixed64(1, startMillis_);
      if((bitField0_ & 2) == 2)
        output.writeFixed64(2, endMillis_);
      if((bitField0_ & 4) == 4)
        output.writeMessage(3, location_ == null ? Copyright.getDefaultInstance() : location_);
      unknownFields.writeTo(output);
    }

    /**
     * Size is cached in memoizedSerializedSize after the first call, so the message must stay unchanged once the size
     * has been read. Each time field takes 1 tag byte plus 8 bytes, for 9 in total.
     */
    @Override
    public final int getSerializedSize()
    {
      int size = memoizedSerializedSize;
      if(size == -1)
      {
        int total = 0;
        if((bitField0_ & 1) == 1)
          total += com.google.protobuf.CodedOutputStream.computeFixed64Size(1, startMillis_);
        if((bitField0_ & 2) == 2)
          total += com.google.protobuf.CodedOutputStream.computeFixed64Size(2, endMillis_);
        if((bitField0_ & 4) == 4)
          total += com.google.protobuf.CodedOutputStream.computeMessageSize(3, location_ == null ? Copyright.getDefaultInstance() : location_);
        size = total + unknownFields.getSerializedSize();
        memoizedSerializedSize = size;
      }
      return size;
    }

    // Runtime operations of the message, selected by the operation's ordinal.
    @Override
    protected final Object a(com.google.protobuf.ab.g method, Object arg0, Object arg1)
    {
      Object result = this;
      switch(method.ordinal())
      {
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
          // When arg0 is false, the outcome is not cached and the next call checks again.
          boolean shouldMemoize = (Boolean)arg0;
          // Start and end are both required.
          if((bitField0_ & 1) != 1)
          {
            if(shouldMemoize)
              memoizedIsInitialized = 0;
            result = null;
            break;
          }
          if((bitField0_ & 2) != 2)
          {
            if(shouldMemoize)
              memoizedIsInitialized = 0;
            result = null;
            break;
          }
          // location_ is checked only when its bit is set, and fails the message if its y() is
          // false.
          if((bitField0_ & 4) == 4
              && !(location_ == null ? Copyright.getDefaultInstance() : location_).y())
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
        case 1:
        {
          com.google.protobuf.ab.h visitor = (com.google.protobuf.ab.h)arg0;
          TimeRange timerange = (TimeRange)arg1;
          // Each time takes what visitor.a returns for both presence flags and both values;
          // location_ is passed to visitor.a whole.
          startMillis_ = visitor.a((bitField0_ & 1) == 1, startMillis_, (timerange.bitField0_ & 1) == 1, timerange.startMillis_);
          endMillis_ = visitor.a((bitField0_ & 2) == 2, endMillis_, (timerange.bitField0_ & 2) == 2, timerange.endMillis_);
          location_ = visitor.a(location_, timerange.location_);
          // Only the visitor ab.f.a adds the other message's presence bits to this one.
          if(visitor == com.google.protobuf.ab.f.a)
            bitField0_ |= timerange.bitField0_;
          break;
        }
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
                // Tag 9 is field 1 with wire type 1, fixed 64-bit (1*8+1); tag 17 is field 2 in
                // the same way (2*8+1).
                case 9:
                  bitField0_ |= 1;
                  startMillis_ = input.readFixed64();
                  break;
                case 17:
                  bitField0_ |= 2;
                  endMillis_ = input.readFixed64();
                  break;
                case 26:
                {
                  Copyright.Builder builder;
                  // A repeated field 3 is combined with the earlier location_ through a builder
                  // seeded via mergeFrom; the stored value is then taken from builder.a().
                  if((bitField0_ & 4) == 4)
                  {
                    com.google.protobuf.ab current = location_;
                    com.google.protobuf.ab.a currentBuilder =
                        (com.google.protobuf.ab.a)current.a(com.google.protobuf.ab.g.NEW_BUILDER, null, null);
                    currentBuilder.mergeFrom(current);
                    builder = (Copyright.Builder)currentBuilder;
                  } else
                  {
                    builder = null;
                  }
                  location_ = input.readMessage(Copyright.getDefaultInstance().getParserForType(), extensionRegistry);
                  if(builder != null)
                  {
                    builder.a(location_);
                    location_ = (Copyright)builder.a();
                  }
                  // The bit is set after the read, so the test above only sees an earlier
                  // occurrence.
                  bitField0_ |= 4;
                  break;
                }
                default:
                  // Unknown tags go to parseUnknownField; a false return ends the loop.
                  if(!parseUnknownField(tag, input))
                    done = true;
                  break;
              }
            }
            catch(com.google.protobuf.InvalidProtocolBufferException e)
            {
              // Errors are rethrown unchecked, with this partly filled range attached as the
              // unfinished message.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            }
            catch(IOException e)
            {
              throw new RuntimeException(new com.google.protobuf.InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
            }
          }
        }
        // After parsing, falls through to return the default instance.
        case 6:
          result = DEFAULT_INSTANCE;
          break;
        // With no repeated field to act on, this case only returns null.
        case 3:
          result = null;
          break;
        case 4:
          result = new TimeRange();
          break;
        case 5:
          result = new Builder((byte)0);
          break;
        case 7:
          // Creates the shared parser lazily with double-checked locking; PARSER is volatile, so
          // the unlocked test sees a parser stored by another thread.
          if(PARSER == null)
          {
            synchronized(TimeRange.class)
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

    private TimeRange()
    {
      // -1 makes the first check run in full; both times start at 0 with their bits clear, so a
      // fresh range fails the check.
      memoizedIsInitialized = -1;
    }

    /**
     * Frozen empty instance that serves as the default, the builder seed and the parser template.
     */
    static 
    {
      TimeRange timerange = new TimeRange();
      DEFAULT_INSTANCE = timerange;
      timerange.makeImmutable();
    }

    public static final class Builder extends com.google.protobuf.ab.a<TimeRange, Builder>
        implements com.google.protobuf.MessageLiteOrBuilder
    {

      private Builder()
      {
        super(TimeRange.getDefaultInstance());
      }

      /**
       * The unused byte lets case 5 of a() reach the private constructor.
       */
      Builder(byte byte0)
      {
        this();
      }
    }
  }
}
