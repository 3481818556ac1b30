/*
 * Defines two lite protocol-buffer messages and the status enum they share. StatusEntry holds an
 * optional enum status and a note. TerritoryStatus holds a required count, an enum rank, two
 * TimeRange sub-messages and a list of StatusEntry records, and its parser reads each record
 * through StatusEntry's parser. Each message keeps a flags bit mask of which optional fields are
 * set, and writeTo, getSerializedSize and the parse, visit and initialization cases of the
 * dispatch method all test the same bits. Status2.forNumber decides, for both messages, whether an
 * enum number read from the wire is stored in a field or kept as an unknown varint.
 */
package com.google.android.m4b.maps.proto2;

import com.google.protobuf.ab;
import com.google.protobuf.Internal;
import com.google.protobuf.am;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import java.io.IOException;

/**
 * Outer holder with no fields of its own; it only nests the two message types.
 */
public final class StatusProto
{
    /**
     * Entry with an enum status (field 1, default 1) and a note string (field 2).
     */
    public static final class StatusEntry
        extends ab<StatusEntry, StatusEntry.StatusEntryBuilder>
        implements MessageLiteOrBuilder
    {
        /**
         * Shared empty instance, made immutable once in the static block; the dispatch method also
         * returns it as a non-null marker after parsing and after a passed initialization check.
         */
        private static final StatusEntry DEFAULT_INSTANCE;
        /**
         * Built lazily by the dispatch method under a lock on the class; volatile, so a thread
         * that sees it non-null also sees it fully built.
         */
        private static volatile Parser<StatusEntry> PARSER = null;
        /**
         * Presence bits: 0x1 for status_ and 0x2 for note_. Only a set bit makes writeTo and
         * getSerializedSize emit that field.
         */
        private int flags;
        private String note_;
        /**
         * Holds a Status2 wire number; the parser stores only numbers that forNumber accepts.
         */
        private int status_;

        static
        {
            DEFAULT_INSTANCE = new StatusEntry();
            // Frozen before any caller can reach it, because every request for the default
            // instance gets this same object.
            DEFAULT_INSTANCE.makeImmutable();
        }

        private StatusEntry()
        {
            // The unset status defaults to 1, the first Status2 value, not to 0.
            status_ = 1;
            // The note starts as a non-null empty string, so serializing it needs no null check.
            note_ = "";
        }

        public static StatusEntry getDefaultInstance()
        {
            return DEFAULT_INSTANCE;
        }

        /**
         * The status is written as an enum varint and the note as a string, each only when its
         * presence bit is set.
         */
        public final void writeTo( CodedOutputStream paramT ) throws IOException
        {
            // A status that was never set is not written, even though it reads as 1: presence
            // comes from the bit, not from the value.
            if ( (flags & 0x1) == 1 )
                paramT.writeInt32( 1, status_ );
            if ( (flags & 0x2) == 2 )
                paramT.writeString( 2, note_ );
            // Unknown fields go last, after the known fields. This includes enum numbers that the
            // parser could not map.
            unknownFields.writeTo( paramT );
        }

        public final int getSerializedSize()
        {
            int i = memoizedSerializedSize;
            // A value of -1 marks a size that has not been computed yet; any other value is
            // returned without recounting.
            if ( i == -1 )
            {
                i = 0;
                // t.k sizes the enum value so that it matches the paramT.b write above; changing
                // one without the other would corrupt the cached size.
                if ( (flags & 0x1) == 1 )
                    i = 0 + CodedOutputStream.computeEnumSize( 1, status_ );
                // Adds the tag, the length prefix and the UTF-8 bytes; for the note "ab" that is 1
                // + 1 + 2 = 4 bytes.
                if ( (flags & 0x2) == 2 )
                    i += CodedOutputStream.computeStringSize( 2, note_ );
                // Unknown fields are counted as well, so the total matches what writeTo emits.
                int j = unknownFields.getSerializedSize();
                i += j;
                // The sum is cached; later calls return it without looking at the flags again.
                memoizedSerializedSize = i;
            }
            return i;
        }

        /**
         * Single entry point for the runtime's per-message operations, chosen by the ordinal of
         * paramg. What the two Object arguments hold depends on that operation.
         */
        protected final Object a( ab.g paramg, Object paramObject1, Object paramObject2 )
        {
            // Stays as this for case 1, which returns this message after visiting its fields.
            Object localObject1 = this;
            switch ( paramg.ordinal() )
            {
            case 0:
                // There are no required fields, so this message always passes the initialization
                // check.
                localObject1 = DEFAULT_INSTANCE;
                break;
            case 1:
            {
                // paramObject1 is the visitor and paramObject2 is the other message whose values
                // are visited against this one.
                ab.h localh = (ab.h)paramObject1;
                StatusEntry localStatusEntry = (StatusEntry)paramObject2;
                // The visitor gets each side's presence bit as well as its value, so it can tell
                // an unset default of 1 from a status explicitly set to 1.
                status_ = localh.a( (0x1 & flags) == 1, status_, (0x1 & localStatusEntry.flags) == 1, localStatusEntry.status_ );
                note_ = localh.a( (0x2 & flags) == 2, note_, (0x2 & localStatusEntry.flags) == 2, localStatusEntry.note_ );
                // Bits are OR-ed in only for the ab.f.a visitor; with any other visitor, this
                // message's presence bits stay as they were.
                if ( localh == ab.f.a )
                    flags |= localStatusEntry.flags;
                break;
            }
            case 2:
            {
                // paramObject1 is the input stream. Tags are read until tag 0 marks the end of
                // input, or until parseUnknownField returns false.
                CodedInputStream localp = (CodedInputStream)paramObject1;
                int k = 0;
                // k turns to 1 only to end the loop; every other tag leaves it at 0, and the next
                // tag is read.
                while ( k == 0 )
                {
                    try
                    {
                        int m = localp.readTag();
                        switch ( m )
                        {
                        case 0:
                            k = 1;
                            break;
                        // Tag 8 is field 1 with the varint wire type: 1 shifted left by 3, plus 0.
                        case 8:
                        {
                            // readEnum returns the raw number; a value such as 9 is not a Status2
                            // and takes the branch below.
                            int n = localp.readEnum();
                            // unknown enum values are kept as unknown fields
                            if ( TerritoryStatus.Status2.forNumber( n ) == null )
                            {
                                // An unrecognized number is stored as an unknown varint on field 1
                                // and the presence bit stays clear, so it is still re-serialized
                                // but reads as unset.
                                super.mergeVarintField( 1, n );
                                break;
                            }
                            flags = (0x1 | flags);
                            status_ = n;
                            break;
                        }
                        // Tag 18 is field 2 as length-delimited, 2*8+2. A repeated note replaces
                        // the earlier one, so the last value read wins.
                        case 18:
                        {
                            String str1 = localp.readString();
                            flags = (0x2 | flags);
                            note_ = str1;
                            break;
                        }
                        default:
                            // Any other tag, such as an undeclared field number, is kept among the
                            // unknown fields for writeTo; a false result ends the loop.
                            if ( !parseUnknownField( m, localp ) )
                                k = 1;
                            break;
                        }
                    }
                    catch ( InvalidProtocolBufferException localan )
                    {
                        // A parse error leaves the loop as an unchecked exception that carries
                        // this partly filled message.
                        throw new RuntimeException( localan.setUnfinishedMessage( this ) );
                    }
                    catch ( IOException localIOException )
                    {
                        // A plain I/O failure is first turned into a protocol-buffer parse
                        // exception that keeps its message text, so callers see one exception
                        // type.
                        throw new RuntimeException( new InvalidProtocolBufferException( localIOException.getMessage() ).setUnfinishedMessage( this ) );
                    }
                }
            }
            // falls through
            case 6:
                // Reached after a finished parse, by falling through from case 2, and for a direct
                // request; both return the shared default instance.
                localObject1 = DEFAULT_INSTANCE;
                break;
            case 3:
                // Nothing needs freezing, because StatusEntry has no list field, so this step only
                // returns null.
                localObject1 = null;
                break;
            case 4:
                // A fresh mutable instance with the constructor defaults: status 1, an empty note
                // and no presence bits.
                localObject1 = new StatusEntry();
                break;
            case 5:
                // The dummy byte argument lets this class reach the builder's private constructor.
                localObject1 = new StatusEntryBuilder( (byte)0 );
                break;
            case 7:
                // Double-checked creation: the unlocked test skips the lock once PARSER exists,
                // and the locked test stops two racing threads from each building one.
                if ( PARSER == null )
                {
                    synchronized ( StatusEntry.class )
                    {
                        if ( PARSER == null )
                            PARSER = new DefaultInstanceBasedParser<>( DEFAULT_INSTANCE );
                    }
                }
                localObject1 = PARSER;
                break;
            default:
                // Any ordinal without a case here is rejected instead of being answered with this
                // message.
                throw new UnsupportedOperationException();
            }
            return localObject1;
        }

        /**
         * Builder for StatusEntry; it starts from DEFAULT_INSTANCE and adds no setters of its own.
         */
        public static final class StatusEntryBuilder extends ab.a<StatusEntry, StatusEntryBuilder>
            implements MessageLiteOrBuilder
        {
            private StatusEntryBuilder()
            {
                super( DEFAULT_INSTANCE );
            }

            StatusEntryBuilder( byte paramByte )
            {
                this();
            }
        }
    }

    /**
     * Holds a required count (field 1), an enum rank (field 2), two TimeRanges (fields 3 and 4)
     * and repeated StatusEntry items (field 5).
     */
    public static final class TerritoryStatus extends ab<TerritoryStatus, TerritoryStatus.TerritoryStatusBuilder>
        implements MessageLiteOrBuilder
    {
        /**
         * Shared immutable empty TerritoryStatus. Its count bit is clear, so it fails the
         * initialization check.
         */
        private static final TerritoryStatus DEFAULT_INSTANCE;
        private static volatile Parser<TerritoryStatus> PARSER = null;
        private int count_;
        /**
         * StatusEntry records from field 5, in wire order. Until the first record arrives it may
         * be the shared empty list.
         */
        private am<StatusEntry> entries_;
        /**
         * Presence bits: 0x1 count, 0x2 rank, 0x4 timeRange_, 0x8 secondaryInfo_. The list has no
         * bit; its size alone shows whether it holds anything.
         */
        private int flags;
        /**
         * Cached initialization result: -1 means not yet checked, 0 failed, 1 passed.
         */
        private byte memoizedInitialized;
        private int rank_;
        /**
         * Null until set; every reader falls back to the TimeRange default instance when the bit
         * is set but the field is null.
         */
        private TimeRangeProto.TimeRange secondaryInfo_;
        private TimeRangeProto.TimeRange timeRange_;

        static
        {
            DEFAULT_INSTANCE = new TerritoryStatus();
            DEFAULT_INSTANCE.makeImmutable();
        }

        private TerritoryStatus()
        {
            // Starting at -1 forces the first initialization check to run in full.
            memoizedInitialized = (byte)-1;
            // The entry list starts as the shared empty list, which must be copied before anything
            // is added.
            entries_ = D();
            // Rank defaults to 1, the first Status2 constant.
            rank_ = 1;
        }

        public static TerritoryStatus getDefaultInstance()
        {
            return DEFAULT_INSTANCE;
        }

        public final void writeTo( CodedOutputStream paramT ) throws IOException
        {
            // The count is written whenever its bit is set, even for 0; a negative int32 takes ten
            // bytes as a varint.
            if ( (0x1 & flags) == 1 )
                paramT.writeInt32( 1, count_ );
            // The rank is written as a plain varint on field 2; for numbers 1 to 7 this is the
            // same single byte that an enum encoding gives.
            if ( (0x2 & flags) == 2 )
                paramT.writeInt32( 2, rank_ );
            if ( (0x4 & flags) == 4 )
            {
                TimeRangeProto.TimeRange localTimeRange3 = timeRange_;
                // A set bit with a null field still writes the empty default TimeRange, so the
                // field stays present on the wire.
                if ( localTimeRange3 == null )
                    localTimeRange3 = TimeRangeProto.TimeRange.getDefaultInstance();
                paramT.writeMessage( 3, localTimeRange3 );
            }
            if ( (0x8 & flags) == 8 )
            {
                TimeRangeProto.TimeRange localTimeRange2 = secondaryInfo_;
                if ( localTimeRange2 == null )
                    localTimeRange2 = TimeRangeProto.TimeRange.getDefaultInstance();
                paramT.writeMessage( 4, localTimeRange2 );
            }
            // Each list entry is written as its own field-5 record, in list order; an empty list
            // writes nothing.
            for ( int i = 0; i < entries_.size(); i++ )
                paramT.writeMessage( 5, entries_.get( i ) );
            // Unknown fields, such as unmapped rank numbers saved by the parser, come after the
            // field-5 records.
            unknownFields.writeTo( paramT );
        }

        public final int getSerializedSize()
        {
            int i = memoizedSerializedSize;
            if ( i == -1 )
            {
                i = 0;
                if ( (flags & 0x1) == 1 )
                    i = 0 + CodedOutputStream.computeInt32Size( 1, count_ );
                if ( (0x2 & flags) == 2 )
                    i += CodedOutputStream.computeEnumSize( 2, rank_ );
                if ( (0x4 & flags) == 4 )
                {
                    TimeRangeProto.TimeRange localTimeRange3 = timeRange_;
                    if ( localTimeRange3 == null )
                        localTimeRange3 = TimeRangeProto.TimeRange.getDefaultInstance();
                    i += CodedOutputStream.computeMessageSize( 3, localTimeRange3 );
                }
                if ( (0x8 & flags) == 8 )
                {
                    TimeRangeProto.TimeRange localTimeRange2 = secondaryInfo_;
                    if ( localTimeRange2 == null )
                        localTimeRange2 = TimeRangeProto.TimeRange.getDefaultInstance();
                    i += CodedOutputStream.computeMessageSize( 4, localTimeRange2 );
                }
                // Each record adds its tag, its length prefix and its own serialized size, which
                // also fills in that record's cache before writeTo needs it.
                for ( int j = 0; j < entries_.size(); j++ )
                    i += CodedOutputStream.computeMessageSize( 5, entries_.get( j ) );
                i += unknownFields.getSerializedSize();
                // Cached so that repeated calls, and the length prefix when this message is
                // nested, do not recount the list.
                memoizedSerializedSize = i;
            }
            return i;
        }

        protected final Object a( ab.g paramg, Object paramObject1, Object paramObject2 )
        {
            Object localObject1 = this;
            switch ( paramg.ordinal() )
            {
            case 0:
            {
                // A cached answer is used first: 1 returns the default instance as a pass marker,
                // and 0 returns null as a fail.
                byte b2 = memoizedInitialized;
                if ( b2 == 1 )
                {
                    localObject1 = DEFAULT_INSTANCE;
                    break;
                }
                if ( b2 == 0 )
                {
                    localObject1 = null;
                    break;
                }
                // paramObject1 is a Boolean; when it is false, the result is worked out but not
                // cached.
                boolean bool = ((Boolean)paramObject1).booleanValue();
                // The count is required: when its bit is clear, the check fails even if every
                // other field is valid.
                if ( (0x1 & flags) != 1 )
                {
                    if ( bool )
                        memoizedInitialized = 0;
                    localObject1 = null;
                    break;
                }
                // Both TimeRanges must pass their own checks, but entries are not checked.
                if ( (0x4 & flags) == 4 )
                {
                    TimeRangeProto.TimeRange localTimeRange3 = timeRange_;
                    if ( localTimeRange3 == null )
                        localTimeRange3 = TimeRangeProto.TimeRange.getDefaultInstance();
                    if ( !localTimeRange3.isInitialized() )
                    {
                        if ( bool )
                            memoizedInitialized = 0;
                        localObject1 = null;
                        break;
                    }
                }
                if ( (0x8 & flags) == 8 )
                {
                    TimeRangeProto.TimeRange localTimeRange2 = secondaryInfo_;
                    if ( localTimeRange2 == null )
                        localTimeRange2 = TimeRangeProto.TimeRange.getDefaultInstance();
                    if ( !localTimeRange2.isInitialized() )
                    {
                        if ( bool )
                            memoizedInitialized = 0;
                        localObject1 = null;
                        break;
                    }
                }
                // Every check passed; the pass is cached only when caching is allowed.
                if ( bool )
                    memoizedInitialized = 1;
                localObject1 = DEFAULT_INSTANCE;
                break;
            }
            case 1:
            {
                ab.h localh = (ab.h)paramObject1;
                TerritoryStatus localTerritoryStatus = (TerritoryStatus)paramObject2;
                // Count and rank pass both presence bits to the visitor, as StatusEntry's fields
                // do, while the two TimeRanges and the list are passed as values only.
                count_ = localh.a( (0x1 & flags) == 1, count_, (0x1 & localTerritoryStatus.flags) == 1, localTerritoryStatus.count_ );
                rank_ = localh.a( (0x2 & flags) == 2, rank_, (0x2 & localTerritoryStatus.flags) == 2, localTerritoryStatus.rank_ );
                timeRange_ = localh.a( timeRange_, localTerritoryStatus.timeRange_ );
                secondaryInfo_ = localh.a( secondaryInfo_, localTerritoryStatus.secondaryInfo_ );
                // The visitor decides how the lists combine; for the merge visitor the other
                // message's entries are added.
                entries_ = localh.a( entries_, localTerritoryStatus.entries_ );
                // As in StatusEntry, the other message's bits are OR-ed in only for the ab.f.a
                // visitor.
                if ( localh == ab.f.a )
                    flags |= localTerritoryStatus.flags;
                break;
            }
            case 2:
            {
                // paramObject2 is the extension registry, which is passed down to each nested
                // readMessage.
                CodedInputStream paramp = (CodedInputStream)paramObject1;
                ExtensionRegistryLite builder = (ExtensionRegistryLite)paramObject2;
                int b1 = 0;
                while ( b1 == 0 )
                {
                    try
                    {
                        int m = paramp.readTag();
                        switch ( m )
                        {
                        case 0:
                            b1 = 1;
                            break;
                        case 8:
                            flags = (0x1 | flags);
                            // The presence bit is set before the read, so a read that throws still
                            // leaves count marked as present.
                            count_ = paramp.readInt32();
                            break;
                        // Tag 16 is field 2 as a varint, 2*8+0.
                        case 16:
                        {
                            int n = paramp.readEnum();
                            // unknown enum values are kept as unknown fields
                            if ( Status2.forNumber( n ) == null )
                            {
                                // An unknown rank number is stored on field 2 among the unknown
                                // fields, and rank_ keeps its earlier value.
                                super.mergeVarintField( 2, n );
                                break;
                            }
                            flags = (0x2 | flags);
                            rank_ = n;
                            break;
                        }
                        case 26:
                        {
                            // an already present sub-message is merged with the one just read
                            TimeRangeProto.TimeRange.TimeRangeBuilder localBuilder;
                            // A repeated timeRange_ record is merged into the earlier one instead
                            // of replacing it.
                            if ( (0x4 & flags) == 4 )
                            {
                                // The earlier value is copied into a builder here, before the read
                                // below overwrites timeRange_.
                                TimeRangeProto.TimeRange localTimeRange = timeRange_;
                                ab.a locala = (ab.a)localTimeRange.a( ab.g.NEW_BUILDER, null, null );
                                locala.mergeFrom( localTimeRange );
                                localBuilder = (TimeRangeProto.TimeRange.TimeRangeBuilder)locala;
                            }
                            else
                            {
                                localBuilder = null;
                            }
                            timeRange_ = paramp.readMessage( TimeRangeProto.TimeRange.getDefaultInstance().getParserForType(), builder );
                            if ( localBuilder != null )
                            {
                                localBuilder.a( timeRange_ );
                                timeRange_ = (TimeRangeProto.TimeRange)localBuilder.e();
                            }
                            // Unlike count, this bit is set only after the read succeeds, so a
                            // failed read leaves both the bit and the field unchanged.
                            flags = (0x4 | flags);
                            break;
                        }
                        case 34:
                        {
                            TimeRangeProto.TimeRange.TimeRangeBuilder localBuilder;
                            // Same merge-on-repeat rule for field 4.
                            if ( (0x8 & flags) == 8 )
                            {
                                // The earlier secondaryInfo_ is taken into a builder before the
                                // read replaces the field.
                                TimeRangeProto.TimeRange localTimeRange = secondaryInfo_;
                                ab.a locala = (ab.a)localTimeRange.a( ab.g.NEW_BUILDER, null, null );
                                locala.mergeFrom( localTimeRange );
                                localBuilder = (TimeRangeProto.TimeRange.TimeRangeBuilder)locala;
                            }
                            else
                            {
                                localBuilder = null;
                            }
                            secondaryInfo_ = paramp.readMessage( TimeRangeProto.TimeRange.getDefaultInstance().getParserForType(), builder );
                            if ( localBuilder != null )
                            {
                                localBuilder.a( secondaryInfo_ );
                                secondaryInfo_ = (TimeRangeProto.TimeRange)localBuilder.e();
                            }
                            flags = (0x8 | flags);
                            break;
                        }
                        // Tag 42 is field 5 as length-delimited, 5*8+2; each occurrence adds one
                        // record.
                        case 42:
                        {
                            // A list that cannot be changed, such as the shared empty one, is
                            // copied first with room to grow: 10 slots when empty, otherwise
                            // double, e.g. 10 becomes 20.
                            if ( !entries_.a() )
                            {
                                am<StatusEntry> localEntries = entries_;
                                int size = localEntries.size();
                                entries_ = localEntries.c( size == 0 ? 10 : size * 2 );
                            }
                            // Entries keep their wire order, and duplicates are kept.
                            entries_.add( paramp.readMessage( StatusEntry.getDefaultInstance().getParserForType(), builder ) );
                            break;
                        }
                        default:
                            if ( !parseUnknownField( m, paramp ) )
                                b1 = 1;
                            break;
                        }
                    }
                    catch ( InvalidProtocolBufferException localan )
                    {
                        // Same error wrapping as in StatusEntry: the partly parsed message rides
                        // along on the exception.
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
                localObject1 = DEFAULT_INSTANCE;
                break;
            case 3:
                // Making the message immutable freezes the entry list, so later edits have to go
                // through a builder.
                this.entries_.b();
                localObject1 = null;
                break;
            case 4:
                // A new instance with the count unset, rank 1 and the shared empty list.
                localObject1 = new TerritoryStatus();
                break;
            case 5:
                // The byte argument only selects the constructor that the enclosing message can
                // call.
                localObject1 = new TerritoryStatusBuilder( (byte)0 );
                break;
            case 7:
                // Same double-checked lazy creation as in StatusEntry, locked on this class.
                if ( PARSER == null )
                {
                    synchronized ( TerritoryStatus.class )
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

        /**
         * Builder for TerritoryStatus; it starts from DEFAULT_INSTANCE and adds no setters here.
         */
        public static final class TerritoryStatusBuilder extends ab.a<StatusProto.TerritoryStatus, TerritoryStatusBuilder>
            implements MessageLiteOrBuilder
        {
            private TerritoryStatusBuilder()
            {
                super( DEFAULT_INSTANCE );
            }

            TerritoryStatusBuilder( byte paramByte )
            {
                this();
            }
        }

        /**
         * Territory status values; wire numbers run 1 to 7 with no zero value.
         */
        public static enum Status2
            implements Internal.EnumLite
        {
            /**
             * Each constant passes its wire number to the constructor. forNumber lists the same
             * numbers, so any new constant also needs a case there.
             */
            STATUS_NORMAL( 1 ),
            STATUS_DISPUTED( 2 ),
            STATUS_UNSURVEYED( 3 ),
            STATUS_INTERNATIONAL_WATER( 4 ),
            STATUS_NEVER_DISPLAY( 5 ),
            STATUS_TREATY( 6 ),
            STATUS_PROVISIONAL( 7 );

            /**
             * The converter lets the runtime map wire numbers back to constants.
             */
            private static final Internal.EnumLiteMap<Status2> CONVERTER = new StatusMap();
            /**
             * The number written on the wire. It is not the ordinal: STATUS_NORMAL has ordinal 0
             * but number 1.
             */
            private final int number;

            private Status2( int paramInt )
            {
                number = paramInt;
            }

            /**
             * Used by the runtime when the constant has to be encoded.
             */
            public final int getNumber()
            {
                return number;
            }

            /**
             * Returns null for any number outside 1 to 7; parsers rely on this to send such
             * numbers to unknown fields.
             */
            public static Status2 forNumber( int paramInt )
            {
                // For example, forNumber(3) gives STATUS_UNSURVEYED, while 0 or 8 hit the default
                // case and give null.
                switch ( paramInt )
                {
                default:
                    return null;
                case 1:
                    return STATUS_NORMAL;
                case 2:
                    return STATUS_DISPUTED;
                case 3:
                    return STATUS_UNSURVEYED;
                case 4:
                    return STATUS_INTERNATIONAL_WATER;
                case 5:
                    return STATUS_NEVER_DISPLAY;
                case 6:
                    return STATUS_TREATY;
                // Case 7 falls out of the switch to the return below, so only 7 reaches
                // STATUS_PROVISIONAL.
                case 7:
                }
                return STATUS_PROVISIONAL;
            }
        }
    }
}
