/*
 * Defines the TimeRangeList message, whose only field is a repeated list of TimeRange messages
 * under field 3. Writing, sizing, checking and merging all walk ranges_ in list order. There is no
 * presence mask, so an empty list writes nothing beyond the unknown fields. a() dispatches each
 * runtime operation by ordinal, and the parse appends one TimeRange for each tag 26 (3*8+2). The
 * size is cached on first read, so parsing and merging must come before it.
 */
package com.google.android.m4b.maps.proto2;

import java.io.IOException;

public final class TimeRangeListProto
{

  public static final class TimeRangeList extends com.google.protobuf.ab<TimeRangeList, TimeRangeList.Builder>
      implements com.google.protobuf.MessageLiteOrBuilder
  {

    private static final TimeRangeList DEFAULT_INSTANCE;
    private static volatile com.google.protobuf.Parser<TimeRangeList> PARSER;
    /**
     * Cached outcome of case 0 in a(): -1 not yet checked, 0 failed, 1 passed.
     */
    private byte memoizedIsInitialized;
    /**
     * Field 3; the parser appends to it in wire order, and it may hold equal ranges.
     */
    private com.google.protobuf.am<TimeRangeProto.TimeRange> ranges_;

    public static TimeRangeList getDefaultInstance()
    {
      return DEFAULT_INSTANCE;
    }

    @Override
    public final void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException
    {
      // Writes one tagged entry per range in list order, followed by the unknown fields.
      for(int i = 0; i < ranges_.size(); i++)
        output.writeMessage(3, ranges_.get(i));
      unknownFields.writeTo(output);
    }

    /**
     * Size is cached in memoizedSerializedSize after the first call and is never recomputed.
     */
    @Override
    public final int getSerializedSize()
    {
      int size = memoizedSerializedSize;
      if(size == -1)
      {
        // Each term is a range's message size including its field-3 tag and length prefix; an
        // empty list leaves only the unknown-field size.
        int total = 0;
        for(int i = 0; i < ranges_.size(); i++)
          total += com.google.protobuf.CodedOutputStream.computeMessageSize(3, ranges_.get(i));
        size = unknownFields.getSerializedSize() + total;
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
          boolean shouldMemoize = (Boolean)arg0;
          // A range that fails isInitialized, for example one missing its start or end time, fails
          // the whole list; the loop returns at the first such range.
          for(int i = 0; i < ranges_.size(); i++)
          {
            if(!ranges_.get(i).isInitialized())
            {
              if(shouldMemoize)
                memoizedIsInitialized = 0;
              return null;
            }
          }
          if(shouldMemoize)
            memoizedIsInitialized = 1;
          result = DEFAULT_INSTANCE;
          break;
        }
        case 1:
        {
          com.google.protobuf.ab.h visitor = (com.google.protobuf.ab.h)arg0;
          // The whole list goes to visitor.a together with the other message's list; there are no
          // presence bits to combine.
          ranges_ = visitor.a(ranges_, ((TimeRangeList)arg1).ranges_);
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
                case 26:
                {
                  // When a() on the list is false, the list is replaced by c() before the add,
                  // which is passed 10 for an empty list or twice the current count.
                  if(!ranges_.a())
                  {
                    com.google.protobuf.am<TimeRangeProto.TimeRange> current = ranges_;
                    int count = current.size();
                    ranges_ = current.c(count == 0 ? 10 : count * 2);
                  }
                  ranges_.add(input.readMessage(TimeRangeProto.TimeRange.getDefaultInstance().getParserForType(), extensionRegistry));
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
              // Errors are rethrown unchecked, with this partly filled list attached as the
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
        case 3:
          ranges_.b();
          result = null;
          break;
        case 4:
          result = new TimeRangeList();
          break;
        case 5:
          result = new Builder((byte)0);
          break;
        case 7:
          // Creates the shared parser lazily with double-checked locking; PARSER is volatile, so
          // the unlocked test sees a parser stored by another thread.
          if(PARSER == null)
          {
            synchronized(TimeRangeList.class)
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

    private TimeRangeList()
    {
      // Starting at -1 makes the first initialization check run in full.
      memoizedIsInitialized = -1;
      ranges_ = D();
    }

    /**
     * Frozen empty instance that serves as the default, the builder seed and the parser template.
     */
    static 
    {
      TimeRangeList timerangelist = new TimeRangeList();
      DEFAULT_INSTANCE = timerangelist;
      timerangelist.makeImmutable();
    }

    public static final class Builder extends com.google.protobuf.ab.a<TimeRangeList, Builder>
        implements com.google.protobuf.MessageLiteOrBuilder
    {

      private Builder()
      {
        super(TimeRangeList.getDefaultInstance());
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
