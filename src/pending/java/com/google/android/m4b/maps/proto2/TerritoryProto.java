/*
 * Models a protocol buffer message with three fields: a string as field 1, a TimeRange sub-message
 * as field 2 and an Envelope sub-message as field 500. A bit in flags records whether each field
 * is present. writeTo and getSerializedSize go through the set fields in field-number order and
 * then the unknown fields, and the size is cached after it is first computed. One dispatch method,
 * chosen by the ordinal of its first argument, checks initialization, merges, parses from a
 * CodedInputStream and creates instances, builders and the shared parser. An immutable default
 * instance built at class load is the builder's starting point and the parser's prototype.
 */
package com.google.android.m4b.maps.proto2;

import com.google.protobuf.ab;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import java.io.IOException;

public final class TerritoryProto
{
    /**
     * Presence is tracked apart from value, so a field whose bit is set is serialized even when it
     * holds the default value.
     */
    public static final class TerritoryMessage
        extends ab<TerritoryMessage, TerritoryMessage.TerritoryBuilder>
        implements MessageLiteOrBuilder
    {
        private static final TerritoryMessage DEFAULT_INSTANCE;
        /**
         * Created lazily by dispatch ordinal 7 under a class lock; volatile so the double-checked
         * null test sees a fully constructed parser.
         */
        private static volatile Parser<TerritoryMessage> PARSER = null;
        /**
         * Bit 0x1 marks name_ (field 1), 0x2 marks styleInfo (field 2) and 0x4 marks detailInfo
         * (field 500); parsing and merging only ever add bits.
         */
        private int flags;
        private OuterMessage.Envelope detailInfo;
        /**
         * -1 means not yet checked, 1 means initialized and 0 means not initialized; dispatch
         * ordinal 0 writes it only when its Boolean argument is true.
         */
        private byte memoizedInitialized;
        private String name_;
        private TimeRangeProto.TimeRange styleInfo;

        static
        {
            DEFAULT_INSTANCE = new TerritoryMessage();
            // Frozen once at class load, because getDefaultInstance, the builder and the parser
            // all share this one instance.
            DEFAULT_INSTANCE.makeImmutable();
        }

        private TerritoryMessage()
        {
            memoizedInitialized = (byte)-1;
            name_ = "";
        }

        public static TerritoryMessage getDefaultInstance()
        {
            return DEFAULT_INSTANCE;
        }

        public final void writeTo( CodedOutputStream paramT ) throws IOException
        {
            // A field is written only when its presence bit is set; a set bit with a null
            // sub-message writes that type's default instance instead of failing.
            if ( (flags & 0x1) == 1 )
                paramT.writeString( 1, name_ );
            if ( (flags & 0x2) == 2 )
            {
                TimeRangeProto.TimeRange localTimeRange2 = styleInfo;
                if ( localTimeRange2 == null )
                    localTimeRange2 = TimeRangeProto.TimeRange.getDefaultInstance();
                paramT.writeMessage( 2, localTimeRange2 );
            }
            if ( (flags & 0x4) == 4 )
            {
                OuterMessage.Envelope localEnvelope = detailInfo;
                if ( localEnvelope == null )
                    localEnvelope = OuterMessage.Envelope.getDefaultInstance();
                // Field 500 needs a two-byte tag, since 500 << 3 | 2 = 4002 is larger than the 127
                // that fits in one varint byte.
                paramT.writeMessage( 500, localEnvelope );
            }
            // Unknown fields kept from parsing are re-emitted last, after all known fields.
            unknownFields.writeTo( paramT );
        }

        /**
         * Serialized size is computed once and cached in memoizedSerializedSize; -1 marks it as not yet computed, so
         * this must stay in step with the write method above.
         */
        public final int getSerializedSize()
        {
            int i = memoizedSerializedSize;
            if ( i == -1 )
            {
                i = 0;
                if ( (flags & 0x1) == 1 )
                    i = 0 + CodedOutputStream.computeStringSize( 1, name_ );
                if ( (flags & 0x2) == 2 )
                {
                    TimeRangeProto.TimeRange localTimeRange2 = styleInfo;
                    if ( localTimeRange2 == null )
                        localTimeRange2 = TimeRangeProto.TimeRange.getDefaultInstance();
                    i += CodedOutputStream.computeMessageSize( 2, localTimeRange2 );
                }
                if ( (flags & 0x4) == 4 )
                {
                    OuterMessage.Envelope localEnvelope = detailInfo;
                    if ( localEnvelope == null )
                        localEnvelope = OuterMessage.Envelope.getDefaultInstance();
                    i += CodedOutputStream.computeMessageSize( 500, localEnvelope );
                }
                int j = unknownFields.getSerializedSize();
                i += j;
                memoizedSerializedSize = i;
            }
            return i;
        }

        /**
         * The ordinal of paramg picks the behaviour; ordinals 0 to 7 each return their result
         * through localObject1, and any other ordinal throws UnsupportedOperationException.
         */
        protected final Object a( ab.g paramg, Object paramObject1, Object paramObject2 )
        {
            Object localObject1 = this;
            switch ( paramg.ordinal() )
            {
            case 0:
            {
                // Ordinal 0 reports initialization: a non-null result (DEFAULT_INSTANCE) means
                // initialized and null means not; a cached verdict returns at once.
                byte b1 = memoizedInitialized;
                if ( b1 == 1 )
                {
                    localObject1 = DEFAULT_INSTANCE;
                    break;
                }
                if ( b1 == 0 )
                {
                    localObject1 = null;
                    break;
                }
                boolean bool = ((Boolean)paramObject1).booleanValue();
                // Only field 2 is checked, and only when present, so an absent styleInfo never
                // makes the message uninitialized.
                if ( (0x2 & flags) == 2 )
                {
                    TimeRangeProto.TimeRange localTimeRange = styleInfo;
                    if ( localTimeRange == null )
                        localTimeRange = TimeRangeProto.TimeRange.getDefaultInstance();
                    if ( !localTimeRange.isInitialized() )
                    {
                        // The verdict is cached only when the Boolean argument is true; with false
                        // it is recomputed on every call.
                        if ( bool )
                            memoizedInitialized = 0;
                        localObject1 = null;
                        break;
                    }
                }
                if ( bool )
                    memoizedInitialized = 1;
                localObject1 = DEFAULT_INSTANCE;
                break;
            }
            case 1:
            {
                // Ordinal 1 merges paramObject2 into this message field by field through localh,
                // passing both presence bits for the string field.
                ab.h localh = (ab.h)paramObject1;
                TerritoryMessage localTerritoryMessage = (TerritoryMessage)paramObject2;
                name_ = localh.a( (0x1 & flags) == 1, name_, (0x1 & localTerritoryMessage.flags) == 1, localTerritoryMessage.name_ );
                styleInfo = localh.a( styleInfo, localTerritoryMessage.styleInfo );
                detailInfo = localh.a( detailInfo, localTerritoryMessage.detailInfo );
                // The other message's presence bits are OR-ed in only when localh is ab.f.a; with
                // any other localh, flags stay as they were.
                if ( localh == ab.f.a )
                    flags |= localTerritoryMessage.flags;
                break;
            }
            case 2:
            {
                CodedInputStream localp = (CodedInputStream)paramObject1;
                ExtensionRegistryLite localw = (ExtensionRegistryLite)paramObject2;
                // Ordinal 2 reads tags until end of input or until parseUnknownField returns
                // false; i is the done flag.
                int i = 0;
                while ( i == 0 )
                {
                    try
                    {
                        int tag = localp.readTag();
                        switch ( tag )
                        {
                        // readTag returns 0 when the input is exhausted, which ends the loop.
                        case 0:
                            i = 1;
                            break;
                        case 10:
                        {
                            String str = localp.readString();
                            // A repeated field 1 simply overwrites name_, so the last occurrence
                            // wins.
                            flags = (0x1 | flags);
                            name_ = str;
                            break;
                        }
                        case 18:
                        {
                            // an already present sub-message is merged with the one just read
                            TimeRangeProto.TimeRange.TimeRangeBuilder localBuilder;
                            if ( (flags & 0x2) == 2 )
                            {
                                TimeRangeProto.TimeRange localTimeRange = styleInfo;
                                ab.a locala = (ab.a)localTimeRange.a( ab.g.NEW_BUILDER, null, null );
                                locala.mergeFrom( localTimeRange );
                                localBuilder = (TimeRangeProto.TimeRange.TimeRangeBuilder)locala;
                            }
                            else
                            {
                                localBuilder = null;
                            }
                            styleInfo = localp.readMessage( TimeRangeProto.TimeRange.getDefaultInstance().getParserForType(), localw );
                            if ( localBuilder != null )
                            {
                                localBuilder.a( styleInfo );
                                styleInfo = (TimeRangeProto.TimeRange)localBuilder.e();
                            }
                            flags = (0x2 | flags);
                            break;
                        }
                        case 4002:
                        {
                            OuterMessage.Envelope.EnvelopeBuilder localBuilder;
                            // Handled the same way as field 2: an Envelope that is already present
                            // is copied into a builder, and the newly read one is merged over it.
                            if ( (flags & 0x4) == 4 )
                            {
                                OuterMessage.Envelope localEnvelope = detailInfo;
                                ab.a locala = (ab.a)localEnvelope.a( ab.g.NEW_BUILDER, null, null );
                                locala.mergeFrom( localEnvelope );
                                localBuilder = (OuterMessage.Envelope.EnvelopeBuilder)locala;
                            }
                            else
                            {
                                localBuilder = null;
                            }
                            detailInfo = localp.readMessage( OuterMessage.Envelope.getDefaultInstance().getParserForType(), localw );
                            if ( localBuilder != null )
                            {
                                localBuilder.a( detailInfo );
                                detailInfo = (OuterMessage.Envelope)localBuilder.e();
                            }
                            flags = (0x4 | flags);
                            break;
                        }
                        default:
                            // Unrecognised tags go into unknownFields so that writeTo re-emits
                            // them; a false return stops parsing.
                            if ( !parseUnknownField( tag, localp ) )
                                i = 1;
                            break;
                        }
                    }
                    catch ( InvalidProtocolBufferException localan )
                    {
                        // Parse failures surface as unchecked exceptions that carry this partly
                        // filled message; a plain IOException is first wrapped as
                        // InvalidProtocolBufferException with the same message.
                        throw new RuntimeException( localan.setUnfinishedMessage( this ) );
                    }
                    catch ( IOException localIOException )
                    {
                        throw new RuntimeException( new InvalidProtocolBufferException( localIOException.getMessage() ).setUnfinishedMessage( this ) );
                    }
                }
            }
            // falls through
            case 6:
                // Reached both by ordinal 6 and by leaving a finished parse, so both return the
                // default instance.
                localObject1 = DEFAULT_INSTANCE;
                break;
            case 3:
                localObject1 = null;
                break;
            // Ordinal 4 creates a fresh mutable message, and ordinal 5 creates a builder based on
            // DEFAULT_INSTANCE.
            case 4:
                localObject1 = new TerritoryMessage();
                break;
            case 5:
                localObject1 = new TerritoryBuilder( (byte)0 );
                break;
            case 7:
                // The unsynchronized test skips the lock once PARSER exists, and the second test
                // inside the lock keeps two threads from each creating a parser.
                if ( PARSER == null )
                {
                    synchronized ( TerritoryMessage.class )
                    {
                        if ( PARSER == null )
                            PARSER = new DefaultInstanceBasedParser<>( DEFAULT_INSTANCE );
                    }
                }
                localObject1 = PARSER;
                break;
            default:
                throw new UnsupportedOperationException();
            }
            return localObject1;
        }

        public static final class TerritoryBuilder extends ab.a<TerritoryMessage, TerritoryBuilder>
            implements MessageLiteOrBuilder
        {
            private TerritoryBuilder()
            {
                super( DEFAULT_INSTANCE );
            }

            /**
             * The byte argument is ignored and construction is delegated to the private
             * constructor; dispatch ordinal 5 calls this one.
             */
            TerritoryBuilder( byte paramByte )
            {
                this();
            }
        }
    }
}
