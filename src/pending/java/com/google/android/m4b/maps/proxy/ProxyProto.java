/*
 * Encodes and decodes seven Protobuf lite messages. ProxyNode holds a repeated list of ProxyData
 * key/value byte pairs, numeric and string scalars, a GeoProto.GeoPoint and a nested ProxyRecord,
 * which in turn holds three enum-checked ints, a 64-bit timestamp and a flag. Four fieldless
 * messages only host the enums whose forNumber lookups the parsers use. In each message with
 * fields, presenceBits is set by the parse case of method a, combined by its merge case and read
 * by writeTo and getSerializedSize, so a field's bit must agree in all four places. Default
 * instances are frozen in static blocks, and parsers are built lazily.
 */
package com.google.android.m4b.maps.proxy;

import com.google.android.m4b.maps.geo.GeoProto;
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
 * Serves only as a namespace with no fields or methods of its own. Every nested message class
 * pairs writeTo and a memoized getSerializedSize with a dispatch method a, a nested builder seeded
 * from the class's default instance, and a lazily built parser.
 */
public  final class ProxyProto {

  /**
   * A message with one repeated field (1) and twelve optional fields (3, 4 and 6 to 15). Each
   * optional field owns one bit in presenceBits, and the bit order follows neither field numbers
   * nor declaration order: for example, 0x4 marks speed (field 6) while 0x40 marks host_ (field
   * 10). The repeated entries field has no bit, so its size alone decides what is written for
   * field 1.
   */
  public static final class ProxyNode extends
      ab<
        ProxyNode,
        ProxyNode.ProxyNodeBuilder>
      implements
      MessageLiteOrBuilder {
    /**
     * Starts entries from D() and the four strings at "", so none of them holds null. The numbers,
     * geoPoint and info keep their Java defaults and presenceBits stays zero, so a fresh instance
     * writes only its entries and unknown fields.
     */
    private ProxyNode() {
      this.entries = D();
      this.host_ = "";
      this.region_ = "";
      this.country_ = "";
      this.city_ = "";
    }
    // Bit set of the fields that are present.
    private int presenceBits;
    /**
     * Protobuf field 1.
     */
    private am<ProxyData> entries;
    /**
     * Protobuf field 3.
     */
    private int rank;
    /**
     * Protobuf field 4.
     */
    private float weight;
    /**
     * Protobuf field 10.
     */
    private String host_;
    /**
     * Protobuf field 11.
     */
    private String region_;
    /**
     * Protobuf field 12.
     */
    private String country_;
    /**
     * Protobuf field 7.
     */
    private float accuracy;
    /**
     * Protobuf field 13.
     */
    private float altitude;
    /**
     * Protobuf field 6.
     */
    private float speed;
    /**
     * Protobuf field 8.
     */
    private GeoProto.GeoPoint geoPoint;
    /**
     * Protobuf field 14.
     */
    private String city_;
    /**
     * Protobuf field 9.
     */
    private int source;
    /**
     * Protobuf field 15.
     */
    private ProxyRecord info;
    /**
     * Writes fields in ascending field-number order (1, 3, 4, then 6 through 15) regardless of
     * their bit order, so this method alone fixes the byte layout. An optional field is emitted
     * whenever its bit is set, even if its value equals the default: rank 0 with bit 0x1 set still
     * costs two bytes.
     */
    @Override
    public final void writeTo(final CodedOutputStream output)
                        throws IOException {
      // Each element of entries goes out as its own field-1 record, in list order. An empty list
      // writes nothing here.
      for (int i = 0; i < entries.size(); i++) {
        output.writeMessage(1, entries.get(i));
      }
      if (((presenceBits & 0x00000001) == 0x00000001)) {
        output.writeInt32(3, rank);
      }
      if (((presenceBits & 0x00000002) == 0x00000002)) {
        output.writeFloat(4, weight);
      }
      if (((presenceBits & 0x00000004) == 0x00000004)) {
        output.writeFloat(6, speed);
      }
      if (((presenceBits & 0x00000008) == 0x00000008)) {
        output.writeFloat(7, accuracy);
      }
      if (((presenceBits & 0x00000010) == 0x00000010)) {
        // A set bit with a null geoPoint writes an empty GeoPoint instead, costing the tag plus a
        // zero length byte. getSerializedSize applies the same substitution, so both methods
        // agree.
        output.writeMessage(8, geoPoint == null ? GeoProto.GeoPoint.getDefaultInstance() : geoPoint);
      }
      if (((presenceBits & 0x00000020) == 0x00000020)) {
        // Parsing only stores numbers that ProxySource.forNumber accepts, namely 0, 8 or 9, so
        // those are the values that reach this write from parsed input.
        output.writeInt32(9, source);
      }
      if (((presenceBits & 0x00000040) == 0x00000040)) {
        output.writeString(10, host_);
      }
      if (((presenceBits & 0x00000080) == 0x00000080)) {
        output.writeString(11, region_);
      }
      if (((presenceBits & 0x00000100) == 0x00000100)) {
        output.writeString(12, country_);
      }
      if (((presenceBits & 0x00000200) == 0x00000200)) {
        output.writeFloat(13, altitude);
      }
      if (((presenceBits & 0x00000400) == 0x00000400)) {
        output.writeString(14, city_);
      }
      if (((presenceBits & 0x00000800) == 0x00000800)) {
        // Uses the same null substitution as field 8, here with ProxyRecord's default instance.
        output.writeMessage(15, info == null ? ProxyRecord.getDefaultInstance() : info);
      }
      // Unknown fields come last, so values that parsing could not place in a known field are
      // re-emitted after all known ones.
      unknownFields.writeTo(output);
    }

    /**
     * Adds up the same fields writeTo emits, in a different order, which does not change the sum.
     * Each condition here must test the same bit and use the same field number and value as its
     * writeTo counterpart, or the reported size and the written bytes will differ.
     */
    @Override
    public final int getSerializedSize() {
      int size = this.memoizedSerializedSize;
      // A value of -1 marks a size not yet computed. After the first call, the cached total is
      // returned without looking at the fields again, so it reflects them as they stood at that
      // first call.
      if (size != -1) {
        return size;
      }

      size = 0;
      for (int i = 0; i < entries.size(); i++) {
        size += CodedOutputStream.computeMessageSize(1, entries.get(i));
      }
      if (((presenceBits & 0x00000001) == 0x00000001)) {
        // With rank 5 this adds 2 bytes: one tag byte for field 3 and one varint byte. With rank
        // -1 it adds 11, since a negative int32 is encoded as a ten-byte varint.
        size += CodedOutputStream.computeInt32Size(3, rank);
      }
      if (((presenceBits & 0x00000002) == 0x00000002)) {
        // A float always takes one tag byte plus four fixed bytes, so weight adds 5 bytes whatever
        // its value.
        size += CodedOutputStream.computeFloatSize(4, weight);
      }
      if (((presenceBits & 0x00000040) == 0x00000040)) {
        // For host_ "abc" this adds 5 bytes: one tag byte, one length byte and three UTF-8 bytes.
        size += CodedOutputStream.computeStringSize(10, host_);
      }
      if (((presenceBits & 0x00000080) == 0x00000080)) {
        size += CodedOutputStream.computeStringSize(11, region_);
      }
      if (((presenceBits & 0x00000100) == 0x00000100)) {
        size += CodedOutputStream.computeStringSize(12, country_);
      }
      if (((presenceBits & 0x00000008) == 0x00000008)) {
        size += CodedOutputStream.computeFloatSize(7, accuracy);
      }
      if (((presenceBits & 0x00000200) == 0x00000200)) {
        size += CodedOutputStream.computeFloatSize(13, altitude);
      }
      if (((presenceBits & 0x00000004) == 0x00000004)) {
        size += CodedOutputStream.computeFloatSize(6, speed);
      }
      if (((presenceBits & 0x00000010) == 0x00000010)) {
        size += CodedOutputStream.computeMessageSize(8, geoPoint == null ? GeoProto.GeoPoint.getDefaultInstance() : geoPoint);
      }
      if (((presenceBits & 0x00000400) == 0x00000400)) {
        size += CodedOutputStream.computeStringSize(14, city_);
      }
      if (((presenceBits & 0x00000020) == 0x00000020)) {
        // For source 8 the enum size is one tag byte plus one varint byte, 2 bytes in total.
        size += CodedOutputStream.computeEnumSize(9, source);
      }
      if (((presenceBits & 0x00000800) == 0x00000800)) {
        size += CodedOutputStream.computeMessageSize(15, info == null ? ProxyRecord.getDefaultInstance() : info);
      }
      // Unknown fields are counted too, matching the last step of writeTo.
      size += unknownFields.getSerializedSize();
      this.memoizedSerializedSize = size;
      return size;
    }

    /**
     * Builder for ProxyNode. It declares only a private constructor, so everything else it offers
     * is inherited from ab.a.
     */
    public static final class ProxyNodeBuilder
        extends
          ab.a<
              ProxyNode,
              ProxyNodeBuilder>
        implements
            MessageLiteOrBuilder {
      /**
       * Passes DEFAULT_INSTANCE to the superclass constructor, so the static default instance must
       * already exist when a builder is made. Case 5 of a is the only place in this class that
       * calls this constructor.
       */
      private ProxyNodeBuilder() {
        super(DEFAULT_INSTANCE);
      }
    }


    /**
     * Dispatches on the ordinal of an ab.g value. arg0 and arg1 are read only by merge (visitor
     * and other message) and by parse (input stream and extension registry); the remaining cases
     * ignore them.
     */
    @Override
    protected final Object a(final ab.g method,
        final Object arg0, final Object arg1) {
      // The cases are keyed by ordinal position, so this switch depends on the declaration order
      // of ab.g's constants. Any ordinal other than 0 to 7 reaches the
      // UnsupportedOperationException below.
      switch (method.ordinal()) {
        case 4: { // new mutable instance
          return new ProxyNode();
        }
        case 0: { // initialization check
          return DEFAULT_INSTANCE;
        }
        case 3: { // make immutable
          // Of the seven message classes, only this one does work in case 3, calling b on entries,
          // its single list-valued field. The other six return null straight away.
          entries.b();
          return null;
        }
        case 5: { // new builder
          return new ProxyNodeBuilder();
        }
        case 1: { // merge with the visitor
          final ab.h visitor = (ab.h) arg0;
          final ProxyNode other = (ProxyNode) arg1;
          // entries goes through the two-argument visitor.a with no presence flags, since the
          // repeated field has none.
          this.entries =  visitor.a(
              this.entries, other.entries);
          // Each optional scalar or string is passed to visitor.a with both presence flags and
          // both values, so the visitor can tell a field set to its default from an absent one.
          // The result replaces this message's value.
          this.rank =  visitor.a(((presenceBits & 0x00000001) == 0x00000001), this.rank
              , ((other.presenceBits & 0x00000001) == 0x00000001), other.rank);
          this.weight =  visitor.a(((presenceBits & 0x00000002) == 0x00000002), this.weight
              , ((other.presenceBits & 0x00000002) == 0x00000002), other.weight);
          this.host_ =  visitor.a(((presenceBits & 0x00000040) == 0x00000040), this.host_
              , ((other.presenceBits & 0x00000040) == 0x00000040), other.host_);
          this.region_ =  visitor.a(((presenceBits & 0x00000080) == 0x00000080), this.region_
              , ((other.presenceBits & 0x00000080) == 0x00000080), other.region_);
          this.country_ =  visitor.a(((presenceBits & 0x00000100) == 0x00000100), this.country_
              , ((other.presenceBits & 0x00000100) == 0x00000100), other.country_);
          this.accuracy =  visitor.a(((presenceBits & 0x00000008) == 0x00000008), this.accuracy
              , ((other.presenceBits & 0x00000008) == 0x00000008), other.accuracy);
          this.altitude =  visitor.a(((presenceBits & 0x00000200) == 0x00000200), this.altitude
              , ((other.presenceBits & 0x00000200) == 0x00000200), other.altitude);
          this.speed =  visitor.a(((presenceBits & 0x00000004) == 0x00000004), this.speed
              , ((other.presenceBits & 0x00000004) == 0x00000004), other.speed);
          // geoPoint and info go to visitor.a as bare references with no presence flags, unlike
          // the scalar and string fields around them.
          this.geoPoint =  visitor.a(this.geoPoint, other.geoPoint);
          this.city_ =  visitor.a(((presenceBits & 0x00000400) == 0x00000400), this.city_
              , ((other.presenceBits & 0x00000400) == 0x00000400), other.city_);
          this.source =  visitor.a(((presenceBits & 0x00000020) == 0x00000020), this.source
              , ((other.presenceBits & 0x00000020) == 0x00000020), other.source);
          this.info =  visitor.a(this.info, other.info);
          // Presence bits are combined only when the visitor is ab.f.a: if this message has bits
          // 0x1 and the other has 0x42, the result is 0x43. With any other visitor, presenceBits
          // is left as it was, whatever happened to the field values.
          if (visitor == ab.f.a) {
            this.presenceBits |= other.presenceBits;
          }
          return this;
        }
        case 2: { // parse from the stream
          final CodedInputStream input = (CodedInputStream) arg0;
          final ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
          try {
            boolean done = false;
            // Reads one tag per pass and switches on the whole tag value, (field number << 3) |
            // wire type. A known field arriving with an unexpected wire type therefore matches no
            // field case and goes to the default branch.
            while (!done) {
              int tag = input.readTag();
              switch (tag) {
                // readTag yields 0 at the end of the input, which ends the loop normally.
                case 0: {
                  done =  true;
                  break;
                }
                // Tag 10 is field 1 with wire type 2 (1 << 3 | 2). Each occurrence appends one
                // ProxyData, so entries keeps wire order and repeats never overwrite one another.
                case 10: {
                  // When entries.a() is false, the list is first replaced by entries.c(n) before
                  // the append, with n = 10 for an empty list and twice the size otherwise; a list
                  // of 4 elements gives n = 8.
                  if (!entries.a()) {
                    final int size = entries.size();
                    entries = entries.c(size == 0 ? 10 : size * 2);
                  }
                  // The nested message is parsed with the parser taken from ProxyData's default
                  // instance, and the extension registry is passed through.
                  entries.add(input.readMessage(
                      ProxyProto.ProxyData.getDefaultInstance().getParserForType(), extensionRegistry));
                  break;
                }
                // Tag 24 is field 3 as a varint (3 << 3 | 0). A later occurrence overwrites an
                // earlier one.
                case 24: {
                  this.presenceBits |= 0x00000001;
                  this.rank = input.readInt32();
                  break;
                }
                // Tag 37 is field 4 with wire type 5 (4 << 3 | 5), four fixed bytes read as a
                // float.
                case 37: {
                  this.presenceBits |= 0x00000002;
                  this.weight = input.readFloat();
                  break;
                }
                // Tag 82 is field 10 with wire type 2 (10 << 3 | 2). The string is read into a
                // local first, so presenceBits and host_ change only after readString has
                // returned.
                case 82: {
                  final String s = input.readString();

                  this.presenceBits |= 0x00000040;
                  this.host_ = s;
                  break;
                }
                // Tag 90 is field 11 and tag 98 below is field 12. Both are length-delimited
                // strings handled like field 10.
                case 90: {
                  final String s = input.readString();

                  this.presenceBits |= 0x00000080;
                  this.region_ = s;
                  break;
                }
                case 98: {
                  final String s = input.readString();

                  this.presenceBits |= 0x00000100;
                  this.country_ = s;
                  break;
                }
                // Tag 61 is field 7 as fixed32 (7 << 3 | 5). The presence bit is set before
                // readFloat runs, so a failed read still leaves 0x8 set on the unfinished message
                // attached to the exception.
                case 61: {
                  this.presenceBits |= 0x00000008;
                  this.accuracy = input.readFloat();
                  break;
                }
                // Tag 109 is field 13 (13 << 3 | 5), stored under bit 0x200.
                case 109: {
                  this.presenceBits |= 0x00000200;
                  this.altitude = input.readFloat();
                  break;
                }
                // Tag 53 is field 6 (6 << 3 | 5), stored under bit 0x4 even though it is written
                // before field 7.
                case 53: {
                  this.presenceBits |= 0x00000004;
                  this.speed = input.readFloat();
                  break;
                }
                // Tag 66 is field 8, length-delimited (8 << 3 | 2).
                case 66: {
                  GeoProto.GeoPoint.GeoPointBuilder subBuilder = null;
                  // When a geoPoint was already read (bit 0x10 set), z() is taken from it before
                  // the new message is read. The new message is then passed to that object's a,
                  // and e's result becomes geoPoint, so a second occurrence of field 8 is routed
                  // through those calls rather than stored as read.
                  if (((this.presenceBits & 0x00000010) == 0x00000010)) {
                    subBuilder = this.geoPoint.z();
                  }
                  this.geoPoint =  input.readMessage(
                      GeoProto.GeoPoint.getDefaultInstance().getParserForType(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.a(this.geoPoint);
                    this.geoPoint = (GeoProto.GeoPoint) subBuilder.e();
                  }

                  // The bit is set only after the nested read succeeds, unlike the scalar cases,
                  // which set it before reading.
                  this.presenceBits |= 0x00000010;
                  break;
                }
                // Tag 114 is field 14, a length-delimited string stored as city_ under bit 0x400.
                case 114: {
                  final String s = input.readString();

                  this.presenceBits |= 0x00000400;
                  this.city_ = s;
                  break;
                }
                // Tag 72 is field 9 as a varint (9 << 3 | 0), read as an enum number and checked
                // with ProxySource.forNumber.
                case 72: {
                  final int rawValue = input.readEnum();
                  final ProxyProto.ProxySourceInfo.ProxySource value =
                      ProxyProto.ProxySourceInfo.ProxySource.forNumber(rawValue);
                  // An unlisted number, such as 3, is handed to mergeVarintField under field 9
                  // instead of being stored, so source and bit 0x20 keep whatever an earlier
                  // occurrence set. A listed number, such as 8, is stored raw and sets the bit.
                  if (value == null) {
                    super.mergeVarintField(9, rawValue);
                  } else {
                    this.presenceBits |= 0x00000020;
                    this.source = rawValue;
                  }
                  break;
                }
                // Tag 122 is field 15 (15 << 3 | 2), a length-delimited ProxyRecord.
                case 122: {
                  ProxyRecord.ProxyRecordBuilder subBuilder = null;
                  if (((this.presenceBits & 0x00000800) == 0x00000800)) {
                    // If an info was already parsed, the new record is merged into a builder from
                    // the earlier one, and buildPartial produces the stored value. Repeated
                    // field-15 records are therefore merged in order rather than the last one
                    // simply winning.
                    subBuilder = this.info.toBuilder();
                  }
                  this.info =  input.readMessage(
                      ProxyRecord.getDefaultInstance().getParserForType(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(this.info);
                    this.info = (ProxyRecord) subBuilder.buildPartial();
                  }

                  this.presenceBits |= 0x00000800;
                  break;
                }
                // Any other tag goes to parseUnknownField, including a known field number with an
                // unexpected wire type. When that call returns false, the loop stops just as it
                // does at tag 0.
                default: {
                  if (!parseUnknownField(
                      tag, input)) {
                    done = true;
                  }
                  break;
                }
              }
            }
          } catch (final InvalidProtocolBufferException e) {
            // A decoding error is rethrown wrapped in RuntimeException, with this partly filled
            // message attached as the unfinished message.
            throw new RuntimeException(
                e.setUnfinishedMessage(this));
          } catch (final IOException e) {
            // Plain I/O errors are first turned into InvalidProtocolBufferException carrying the
            // same message text, so both kinds of failure leave in the same wrapped shape.
            throw new RuntimeException(
                new InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
          // falls through to return the default instance
        }
        case 6: { // default instance
          return DEFAULT_INSTANCE;
        }
        case 7: { // parser
          // Double-checked creation. The outer check skips locking once PARSER is set, and the
          // inner check under the class lock stops two threads that both saw null from each
          // building a parser. Because PARSER is volatile, the object built under the lock is
          // fully visible to threads that read it without locking.
          if (PARSER == null) {
            synchronized (ProxyProto.ProxyNode.class) {
              if (PARSER == null) {
                PARSER = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<>(
                    DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    private static volatile Parser<ProxyNode> PARSER;
    /**
     * Built with the private constructor during class initialization and frozen by the static
     * block below, before builders, the null substitutions or the parser can use it.
     */
    private static final ProxyNode DEFAULT_INSTANCE = new ProxyNode();
    static {
      DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Returns the one shared frozen instance, whose fields hold the constructor defaults and whose
     * presenceBits is zero.
     */
    public static ProxyNode getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

  }

  /**
   * A message with no fields of its own that hosts the ProxySource enum. Its parse sends every
   * non-zero tag to parseUnknownField, and its merge leaves the message unchanged.
   */
  public static final class ProxySourceInfo extends
      ab<
        ProxySourceInfo,
        ProxySourceInfo.ProxySourceInfoBuilder>
      implements
      MessageLiteOrBuilder {
    private ProxySourceInfo() {
    }

    @Override
    public final void writeTo(final CodedOutputStream output)
                        throws IOException {
      // With no fields, output consists only of what unknownFields holds.
      unknownFields.writeTo(output);
    }

    /**
     * The size likewise counts only the unknown fields, cached after the first call as in the
     * other messages.
     */
    @Override
    public final int getSerializedSize() {
      int size = this.memoizedSerializedSize;
      if (size != -1) {
        return size;
      }

      size = 0;
      size += unknownFields.getSerializedSize();
      this.memoizedSerializedSize = size;
      return size;
    }

    public static final class ProxySourceInfoBuilder
        extends
          ab.a<
              ProxySourceInfo,
              ProxySourceInfoBuilder>
        implements
            MessageLiteOrBuilder {
      private ProxySourceInfoBuilder() {
        super(DEFAULT_INSTANCE);
      }
    }

    @Override
    protected final Object a(final ab.g method,
        final Object arg0, final Object arg1) {
      // Uses the same eight-case dispatch as ProxyNode, but there is nothing to freeze, merge or
      // parse into fields.
      switch (method.ordinal()) {
        case 4: { // new mutable instance
          return new ProxySourceInfo();
        }
        case 0: { // initialization check
          return DEFAULT_INSTANCE;
        }
        case 3: { // make immutable
          return null;
        }
        case 5: { // new builder
          return new ProxySourceInfoBuilder();
        }
        case 1: { // merge: there are no fields
          return this;
        }
        // No extension registry is read here, since there are no nested messages to parse.
        case 2: { // parse from the stream
          final CodedInputStream input = (CodedInputStream) arg0;
          try {
            boolean done = false;
            while (!done) {
              int tag = input.readTag();
              switch (tag) {
                case 0: {
                  done =  true;
                  break;
                }
                default: {
                  if (!parseUnknownField(
                      tag, input)) {
                    done = true;
                  }
                  break;
                }
              }
            }
          } catch (final InvalidProtocolBufferException e) {
            throw new RuntimeException(
                e.setUnfinishedMessage(this));
          } catch (final IOException e) {
            throw new RuntimeException(
                new InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
          // falls through to return the default instance
        }
        case 6: { // default instance
          return DEFAULT_INSTANCE;
        }
        case 7: { // parser
          if (PARSER == null) {
            synchronized (ProxyProto.ProxySourceInfo.class) {
              if (PARSER == null) {
                PARSER = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<>(
                    DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }


    /**
     * Lists the numbers that ProxyNode's field 9 accepts. The wire numbers 0, 8 and 9 differ from
     * the ordinals 0, 1 and 2.
     */
    public enum ProxySource
             implements Internal.EnumLite {
      /**
       * Protobuf enum element {@code UNKNOWN = 0;}
       */
      UNKNOWN(0),
      /**
       * Protobuf enum element {@code INTERNATIONAL_PROXY = 8;}
       */
      INTERNATIONAL_PROXY(8),
      /**
       * Protobuf enum element {@code MOBILE_GATEWAY = 9;}
       */
      MOBILE_GATEWAY(9);

      /**
       * Returns the wire number given to the constructor, not the ordinal: INTERNATIONAL_PROXY has
       * ordinal 1 but number 8.
       */
      @Override
      public final int getNumber() { return value; }

      /**
       * Maps a wire number back to a constant and returns null for anything unlisted, such as 1
       * through 7 or any negative value. ProxyNode's parser treats that null as an unrecognized
       * value.
       */
      public static ProxySource forNumber(final int value) {
        switch (value) {
          case 0: return UNKNOWN;
          case 8: return INTERNATIONAL_PROXY;
          case 9: return MOBILE_GATEWAY;
          default: return null;
        }
      }


      private static final Internal.EnumLiteMap<
          ProxySource> internalValueMap =
            new com.google.android.m4b.maps.proxy.ProxySourceValueMap();

      /**
       * Holds the wire number fixed at construction, the value getNumber reports.
       */
      private final int value;
      private ProxySource(final int value) { this.value = value; }
    }

    private static volatile Parser<ProxySourceInfo> PARSER;
    private static final ProxySourceInfo DEFAULT_INSTANCE = new ProxySourceInfo();
    static {
      DEFAULT_INSTANCE.makeImmutable();
    }

  }

  /**
   * A fieldless message hosting ProxyType, whose forNumber checks field 2 of ProxyRecord during
   * parsing. It reads, writes, sizes and merges like ProxySourceInfo.
   */
  public static final class ProxyTypeInfo extends
      ab<
        ProxyTypeInfo,
        ProxyTypeInfo.ProxyTypeInfoBuilder>
      implements
      MessageLiteOrBuilder {
    private ProxyTypeInfo() {
    }

    @Override
    public final void writeTo(final CodedOutputStream output)
                        throws IOException {
      // Only unknown fields are written, since the message declares none of its own.
      unknownFields.writeTo(output);
    }

    @Override
    public final int getSerializedSize() {
      int size = this.memoizedSerializedSize;
      if (size != -1) {
        return size;
      }

      size = 0;
      size += unknownFields.getSerializedSize();
      this.memoizedSerializedSize = size;
      return size;
    }

    public static final class ProxyTypeInfoBuilder
        extends
          ab.a<
              ProxyTypeInfo,
              ProxyTypeInfoBuilder>
        implements
            MessageLiteOrBuilder {
      private ProxyTypeInfoBuilder() {
        super(DEFAULT_INSTANCE);
      }
    }

    @Override
    protected final Object a(final ab.g method,
        final Object arg0, final Object arg1) {
      // Dispatch has the same shape as the other fieldless messages, and case 1 returns this
      // unchanged because there is nothing to merge.
      switch (method.ordinal()) {
        case 4: { // new mutable instance
          return new ProxyTypeInfo();
        }
        case 0: { // initialization check
          return DEFAULT_INSTANCE;
        }
        case 3: { // make immutable
          return null;
        }
        case 5: { // new builder
          return new ProxyTypeInfoBuilder();
        }
        case 1: { // merge: there are no fields
          return this;
        }
        case 2: { // parse from the stream
          final CodedInputStream input = (CodedInputStream) arg0;
          try {
            boolean done = false;
            while (!done) {
              int tag = input.readTag();
              switch (tag) {
                case 0: {
                  done =  true;
                  break;
                }
                default: {
                  if (!parseUnknownField(
                      tag, input)) {
                    done = true;
                  }
                  break;
                }
              }
            }
          } catch (final InvalidProtocolBufferException e) {
            throw new RuntimeException(
                e.setUnfinishedMessage(this));
          } catch (final IOException e) {
            throw new RuntimeException(
                new InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
          // falls through to return the default instance
        }
        case 6: { // default instance
          return DEFAULT_INSTANCE;
        }
        case 7: { // parser
          if (PARSER == null) {
            synchronized (ProxyProto.ProxyTypeInfo.class) {
              if (PARSER == null) {
                PARSER = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<>(
                    DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }


    /**
     * Wire numbers 0 through 7 equal the ordinals here, and NONE and UNKNOWN are separate
     * constants with numbers 0 and 6.
     */
    public enum ProxyType
             implements Internal.EnumLite {
      /**
       * Protobuf enum element {@code NONE = 0;}
       */
      NONE(0),
      /**
       * Protobuf enum element {@code HTTP = 1;}
       */
      HTTP(1),
      /**
       * Protobuf enum element {@code SERVICE = 2;}
       */
      SERVICE(2),
      /**
       * Protobuf enum element {@code SOCKS = 3;}
       */
      SOCKS(3),
      /**
       * Protobuf enum element {@code SOCKS_HTTP = 4;}
       */
      SOCKS_HTTP(4),
      /**
       * Protobuf enum element {@code TOR = 5;}
       */
      TOR(5),
      /**
       * Protobuf enum element {@code UNKNOWN = 6;}
       */
      UNKNOWN(6),
      /**
       * Protobuf enum element {@code WEB = 7;}
       */
      WEB(7);

      @Override
      public final int getNumber() { return value; }

      /**
       * Returns null for numbers outside 0 to 7, such as 8 or -1, which makes ProxyRecord's parser
       * divert the value at tag 16.
       */
      public static ProxyType forNumber(final int value) {
        switch (value) {
          case 0: return NONE;
          case 1: return HTTP;
          case 2: return SERVICE;
          case 3: return SOCKS;
          case 4: return SOCKS_HTTP;
          case 5: return TOR;
          case 6: return UNKNOWN;
          case 7: return WEB;
          default: return null;
        }
      }


      private static final Internal.EnumLiteMap<
          ProxyType> internalValueMap =
            new com.google.android.m4b.maps.proxy.ProxyTypeValueMap();

      private final int value;
      private ProxyType(final int value) { this.value = value; }
    }

    private static volatile Parser<ProxyTypeInfo> PARSER;
    private static final ProxyTypeInfo DEFAULT_INSTANCE = new ProxyTypeInfo();
    static {
      DEFAULT_INSTANCE.makeImmutable();
    }

  }

  /**
   * A message with five optional fields, with bits 0x1 through 0x10 matching fields 1 to 5 in
   * order. Fields 1 to 3 hold raw enum numbers checked against ProxyStatus, ProxyType and
   * AnonymityLevel at parse time, and ProxyNode nests this message as field 15.
   */
  public static final class ProxyRecord extends
      ab<
        ProxyRecord,
        ProxyRecord.ProxyRecordBuilder>
      implements
      MessageLiteOrBuilder {
    /**
     * Leaves every field at its Java default (zero or false), with presenceBits zero.
     */
    private ProxyRecord() {
    }
    // Bit set of the fields that are present.
    private int presenceBits;
    /**
     * Protobuf field 1.
     */
    private int status;
    /**
     * Protobuf field 2.
     */
    private int type;
    /**
     * Protobuf field 3.
     */
    private int anonymity;
    /**
     * Protobuf field 4.
     */
    private long timestamp;
    /**
     * Protobuf field 5.
     */
    private boolean active;
    /**
     * Writes fields 1 to 5 in order, each only when its bit is set. The three enum-valued ints go
     * out through writeInt32.
     */
    @Override
    public final void writeTo(final CodedOutputStream output)
                        throws IOException {
      if (((presenceBits & 0x00000001) == 0x00000001)) {
        output.writeInt32(1, status);
      }
      if (((presenceBits & 0x00000002) == 0x00000002)) {
        output.writeInt32(2, type);
      }
      if (((presenceBits & 0x00000004) == 0x00000004)) {
        output.writeInt32(3, anonymity);
      }
      if (((presenceBits & 0x00000008) == 0x00000008)) {
        // The long is written as an int64 varint, so a negative timestamp takes ten bytes after
        // the tag.
        output.writeInt64(4, timestamp);
      }
      if (((presenceBits & 0x00000010) == 0x00000010)) {
        output.writeBool(5, active);
      }
      unknownFields.writeTo(output);
    }

    /**
     * Unlike ProxyNode, this sums the fields in the same order that writeTo writes them.
     */
    @Override
    public final int getSerializedSize() {
      int size = this.memoizedSerializedSize;
      if (size != -1) {
        return size;
      }

      size = 0;
      if (((presenceBits & 0x00000001) == 0x00000001)) {
        // For status 1 this adds 2 bytes: one tag byte and one varint byte.
        size += CodedOutputStream.computeEnumSize(1, status);
      }
      if (((presenceBits & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream.computeEnumSize(2, type);
      }
      if (((presenceBits & 0x00000004) == 0x00000004)) {
        size += CodedOutputStream.computeEnumSize(3, anonymity);
      }
      if (((presenceBits & 0x00000008) == 0x00000008)) {
        // A timestamp of 300 adds 3 bytes: one tag byte and two varint bytes, since 300 exceeds
        // the 127 that a single varint byte can hold.
        size += CodedOutputStream.computeInt64Size(4, timestamp);
      }
      if (((presenceBits & 0x00000010) == 0x00000010)) {
        // A bool always costs 2 bytes with its tag, whether true or false.
        size += CodedOutputStream.computeBoolSize(5, active);
      }
      size += unknownFields.getSerializedSize();
      this.memoizedSerializedSize = size;
      return size;
    }

    public static final class ProxyRecordBuilder
        extends
          ab.a<
              ProxyRecord,
              ProxyRecordBuilder>
        implements
            MessageLiteOrBuilder {
      private ProxyRecordBuilder() {
        super(DEFAULT_INSTANCE);
      }
    }


    /**
     * Uses the same dispatch layout as ProxyNode, without a list to freeze or nested messages to
     * read.
     */
    @Override
    protected final Object a(final ab.g method,
        final Object arg0, final Object arg1) {
      switch (method.ordinal()) {
        case 4: { // new mutable instance
          return new ProxyRecord();
        }
        case 0: { // initialization check
          return DEFAULT_INSTANCE;
        }
        case 3: { // make immutable
          return null;
        }
        case 5: { // new builder
          return new ProxyRecordBuilder();
        }
        case 1: { // merge with the visitor
          final ab.h visitor = (ab.h) arg0;
          final ProxyRecord other = (ProxyRecord) arg1;
          // Each field goes through visitor.a with both presence flags, in field order.
          this.status =  visitor.a(((presenceBits & 0x00000001) == 0x00000001), this.status
              , ((other.presenceBits & 0x00000001) == 0x00000001), other.status);
          this.type =  visitor.a(((presenceBits & 0x00000002) == 0x00000002), this.type
              , ((other.presenceBits & 0x00000002) == 0x00000002), other.type);
          this.anonymity =  visitor.a(((presenceBits & 0x00000004) == 0x00000004), this.anonymity
              , ((other.presenceBits & 0x00000004) == 0x00000004), other.anonymity);
          this.timestamp =  visitor.a(((presenceBits & 0x00000008) == 0x00000008), this.timestamp
              , ((other.presenceBits & 0x00000008) == 0x00000008), other.timestamp);
          this.active =  visitor.a(((presenceBits & 0x00000010) == 0x00000010), this.active
              , ((other.presenceBits & 0x00000010) == 0x00000010), other.active);
          // As in ProxyNode, the other message's bits are OR-ed in only for the ab.f.a visitor.
          if (visitor == ab.f.a) {
            this.presenceBits |= other.presenceBits;
          }
          return this;
        }
        case 2: { // parse from the stream
          final CodedInputStream input = (CodedInputStream) arg0;
          try {
            boolean done = false;
            while (!done) {
              int tag = input.readTag();
              switch (tag) {
                case 0: {
                  done =  true;
                  break;
                }
                // Tag 8 is field 1 as a varint. A number outside ProxyStatus's 0 to 4, such as 5,
                // goes to mergeVarintField and leaves status and bit 0x1 untouched.
                case 8: {
                  final int rawValue = input.readEnum();
                  final ProxyProto.ProxyStatusInfo.ProxyStatus value =
                      ProxyProto.ProxyStatusInfo.ProxyStatus.forNumber(rawValue);
                  if (value == null) {
                    super.mergeVarintField(1, rawValue);
                  } else {
                    this.presenceBits |= 0x00000001;
                    this.status = rawValue;
                  }
                  break;
                }
                // Tag 16 is field 2, and only numbers 0 to 7 are stored as type.
                case 16: {
                  final int rawValue = input.readEnum();
                  final ProxyProto.ProxyTypeInfo.ProxyType value =
                      ProxyProto.ProxyTypeInfo.ProxyType.forNumber(rawValue);
                  if (value == null) {
                    super.mergeVarintField(2, rawValue);
                  } else {
                    this.presenceBits |= 0x00000002;
                    this.type = rawValue;
                  }
                  break;
                }
                // Tag 24 is field 3. AnonymityLevel accepts 0 to 4, and anything else is diverted
                // like the other enum fields.
                case 24: {
                  final int rawValue = input.readEnum();
                  final ProxyProto.AnonymityInfo.AnonymityLevel value =
                      ProxyProto.AnonymityInfo.AnonymityLevel.forNumber(rawValue);
                  if (value == null) {
                    super.mergeVarintField(3, rawValue);
                  } else {
                    this.presenceBits |= 0x00000004;
                    this.anonymity = rawValue;
                  }
                  break;
                }
                // Tag 32 is field 4, read as an unsigned 64-bit varint into a signed long, so wire
                // values above Long.MAX_VALUE come out negative.
                case 32: {
                  this.presenceBits |= 0x00000008;
                  this.timestamp = input.readUInt64();
                  break;
                }
                // Tag 40 is field 5, and bit 0x10 is set before readBool runs.
                case 40: {
                  this.presenceBits |= 0x00000010;
                  this.active = input.readBool();
                  break;
                }
                default: {
                  if (!parseUnknownField(
                      tag, input)) {
                    done = true;
                  }
                  break;
                }
              }
            }
          } catch (final InvalidProtocolBufferException e) {
            throw new RuntimeException(
                e.setUnfinishedMessage(this));
          } catch (final IOException e) {
            throw new RuntimeException(
                new InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
          // falls through to return the default instance
        }
        case 6: { // default instance
          return DEFAULT_INSTANCE;
        }
        case 7: { // parser
          if (PARSER == null) {
            synchronized (ProxyProto.ProxyRecord.class) {
              if (PARSER == null) {
                PARSER = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<>(
                    DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    private static volatile Parser<ProxyRecord> PARSER;
    private static final ProxyRecord DEFAULT_INSTANCE = new ProxyRecord();
    static {
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static ProxyRecord getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

  }

  /**
   * A fieldless message hosting ProxyStatus, the checker for field 1 of ProxyRecord. It is handled
   * like ProxySourceInfo.
   */
  public static final class ProxyStatusInfo extends
      ab<
        ProxyStatusInfo,
        ProxyStatusInfo.ProxyStatusInfoBuilder>
      implements
      MessageLiteOrBuilder {
    private ProxyStatusInfo() {
    }

    @Override
    public final void writeTo(final CodedOutputStream output)
                        throws IOException {
      unknownFields.writeTo(output);
    }

    @Override
    public final int getSerializedSize() {
      int size = this.memoizedSerializedSize;
      if (size != -1) {
        return size;
      }

      size = 0;
      size += unknownFields.getSerializedSize();
      this.memoizedSerializedSize = size;
      return size;
    }

    public static final class ProxyStatusInfoBuilder
        extends
          ab.a<
              ProxyStatusInfo,
              ProxyStatusInfoBuilder>
        implements
            MessageLiteOrBuilder {
      private ProxyStatusInfoBuilder() {
        super(DEFAULT_INSTANCE);
      }
    }

    @Override
    protected final Object a(final ab.g method,
        final Object arg0, final Object arg1) {
      switch (method.ordinal()) {
        case 4: { // new mutable instance
          return new ProxyStatusInfo();
        }
        case 0: { // initialization check
          return DEFAULT_INSTANCE;
        }
        case 3: { // make immutable
          return null;
        }
        case 5: { // new builder
          return new ProxyStatusInfoBuilder();
        }
        case 1: { // merge: there are no fields
          return this;
        }
        case 2: { // parse from the stream
          final CodedInputStream input = (CodedInputStream) arg0;
          try {
            boolean done = false;
            while (!done) {
              int tag = input.readTag();
              switch (tag) {
                case 0: {
                  done =  true;
                  break;
                }
                default: {
                  if (!parseUnknownField(
                      tag, input)) {
                    done = true;
                  }
                  break;
                }
              }
            }
          } catch (final InvalidProtocolBufferException e) {
            throw new RuntimeException(
                e.setUnfinishedMessage(this));
          } catch (final IOException e) {
            throw new RuntimeException(
                new InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
          // falls through to return the default instance
        }
        case 6: { // default instance
          return DEFAULT_INSTANCE;
        }
        case 7: { // parser
          if (PARSER == null) {
            synchronized (ProxyProto.ProxyStatusInfo.class) {
              if (PARSER == null) {
                PARSER = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<>(
                    DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }


    /**
     * Wire numbers 0 to 4 match the ordinals.
     */
    public enum ProxyStatus
             implements Internal.EnumLite {
      /**
       * Protobuf enum element {@code NONE = 0;}
       */
      NONE(0),
      /**
       * Protobuf enum element {@code ACTIVE = 1;}
       */
      ACTIVE(1),
      /**
       * Protobuf enum element {@code SUSPECT = 2;}
       */
      SUSPECT(2),
      /**
       * Protobuf enum element {@code INACTIVE = 3;}
       */
      INACTIVE(3),
      /**
       * Protobuf enum element {@code PRIVATE = 4;}
       */
      PRIVATE(4);

      @Override
      public final int getNumber() { return value; }

      /**
       * Returns null for anything outside 0 to 4, such as 5, which ProxyRecord's parser diverts at
       * tag 8.
       */
      public static ProxyStatus forNumber(final int value) {
        switch (value) {
          case 0: return NONE;
          case 1: return ACTIVE;
          case 2: return SUSPECT;
          case 3: return INACTIVE;
          case 4: return PRIVATE;
          default: return null;
        }
      }


      private static final Internal.EnumLiteMap<
          ProxyStatus> internalValueMap =
            new com.google.android.m4b.maps.proxy.ProxyStatusValueMap();

      private final int value;
      private ProxyStatus(final int value) { this.value = value; }
    }

    private static volatile Parser<ProxyStatusInfo> PARSER;
    private static final ProxyStatusInfo DEFAULT_INSTANCE = new ProxyStatusInfo();
    static {
      DEFAULT_INSTANCE.makeImmutable();
    }

  }

  /**
   * A fieldless message hosting AnonymityLevel, the checker for ProxyRecord's field 3.
   */
  public static final class AnonymityInfo extends
      ab<
        AnonymityInfo,
        AnonymityInfo.AnonymityInfoBuilder>
      implements
      MessageLiteOrBuilder {
    private AnonymityInfo() {
    }

    @Override
    public final void writeTo(final CodedOutputStream output)
                        throws IOException {
      unknownFields.writeTo(output);
    }

    @Override
    public final int getSerializedSize() {
      int size = this.memoizedSerializedSize;
      if (size != -1) {
        return size;
      }

      size = 0;
      size += unknownFields.getSerializedSize();
      this.memoizedSerializedSize = size;
      return size;
    }

    public static final class AnonymityInfoBuilder
        extends
          ab.a<
              AnonymityInfo,
              AnonymityInfoBuilder>
        implements
            MessageLiteOrBuilder {
      private AnonymityInfoBuilder() {
        super(DEFAULT_INSTANCE);
      }
    }

    @Override
    protected final Object a(final ab.g method,
        final Object arg0, final Object arg1) {
      switch (method.ordinal()) {
        case 4: { // new mutable instance
          return new AnonymityInfo();
        }
        case 0: { // initialization check
          return DEFAULT_INSTANCE;
        }
        case 3: { // make immutable
          return null;
        }
        case 5: { // new builder
          return new AnonymityInfoBuilder();
        }
        case 1: { // merge: there are no fields
          return this;
        }
        case 2: { // parse from the stream
          final CodedInputStream input = (CodedInputStream) arg0;
          try {
            boolean done = false;
            while (!done) {
              int tag = input.readTag();
              switch (tag) {
                case 0: {
                  done =  true;
                  break;
                }
                default: {
                  if (!parseUnknownField(
                      tag, input)) {
                    done = true;
                  }
                  break;
                }
              }
            }
          } catch (final InvalidProtocolBufferException e) {
            throw new RuntimeException(
                e.setUnfinishedMessage(this));
          } catch (final IOException e) {
            throw new RuntimeException(
                new InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
          // falls through to return the default instance
        }
        case 6: { // default instance
          return DEFAULT_INSTANCE;
        }
        case 7: { // parser
          if (PARSER == null) {
            synchronized (ProxyProto.AnonymityInfo.class) {
              if (PARSER == null) {
                PARSER = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<>(
                    DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }


    public enum AnonymityLevel
             implements Internal.EnumLite {
      /**
       * Protobuf enum element {@code NONE = 0;}
       */
      NONE(0),
      /**
       * Protobuf enum element {@code ANONYMOUS = 1;}
       */
      ANONYMOUS(1),
      /**
       * Protobuf enum element {@code DISTORTING = 2;}
       */
      DISTORTING(2),
      /**
       * Protobuf enum element {@code ELITE = 3;}
       */
      ELITE(3),
      /**
       * Protobuf enum element {@code TRANSPARENT = 4;}
       */
      TRANSPARENT(4);

      @Override
      public final int getNumber() { return value; }

      /**
       * Returns null for values outside 0 to 4, such as 5 or -1.
       */
      public static AnonymityLevel forNumber(final int value) {
        switch (value) {
          case 0: return NONE;
          case 1: return ANONYMOUS;
          case 2: return DISTORTING;
          case 3: return ELITE;
          case 4: return TRANSPARENT;
          default: return null;
        }
      }


      private static final Internal.EnumLiteMap<
          AnonymityLevel> internalValueMap =
            new com.google.android.m4b.maps.proxy.AnonymityLevelValueMap();

      private final int value;
      private AnonymityLevel(final int value) { this.value = value; }
    }

    private static volatile Parser<AnonymityInfo> PARSER;
    private static final AnonymityInfo DEFAULT_INSTANCE = new AnonymityInfo();
    static {
      DEFAULT_INSTANCE.makeImmutable();
    }

  }

  /**
   * A message with two optional byte-string fields, with bits 0x1 and 0x2 for fields 1 and 2.
   * ProxyNode holds a list of these as its field 1.
   */
  public static final class ProxyData extends
      ab<
        ProxyData,
        ProxyData.ProxyDataBuilder>
      implements
      MessageLiteOrBuilder {
    /**
     * Both fields start as ByteString.EMPTY, so neither is ever null, and writeTo skips them until
     * a bit is set.
     */
    private ProxyData() {
      this.keyBytes = com.google.protobuf.ByteString.EMPTY;
      this.valueBytes = com.google.protobuf.ByteString.EMPTY;
    }
    // Bit set of the fields that are present.
    private int presenceBits;
    /**
     * Protobuf field 1.
     */
    private com.google.protobuf.ByteString keyBytes;
    /**
     * Protobuf field 2.
     */
    private com.google.protobuf.ByteString valueBytes;
    /**
     * A present field is written even when empty: a set bit with empty keyBytes still writes the
     * tag and a zero length.
     */
    @Override
    public final void writeTo(final CodedOutputStream output)
                        throws IOException {
      if (((presenceBits & 0x00000001) == 0x00000001)) {
        output.writeBytes(1, keyBytes);
      }
      if (((presenceBits & 0x00000002) == 0x00000002)) {
        output.writeBytes(2, valueBytes);
      }
      unknownFields.writeTo(output);
    }

    @Override
    public final int getSerializedSize() {
      int size = this.memoizedSerializedSize;
      if (size != -1) {
        return size;
      }

      size = 0;
      if (((presenceBits & 0x00000001) == 0x00000001)) {
        // A 2-byte key adds 4 bytes: one tag byte, one length byte and the two data bytes. An
        // empty key that is present adds 2.
        size += CodedOutputStream.computeBytesSize(1, keyBytes);
      }
      if (((presenceBits & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream.computeBytesSize(2, valueBytes);
      }
      size += unknownFields.getSerializedSize();
      this.memoizedSerializedSize = size;
      return size;
    }

    public static final class ProxyDataBuilder
        extends
          ab.a<
              ProxyData,
              ProxyDataBuilder>
        implements
            MessageLiteOrBuilder {
      private ProxyDataBuilder() {
        super(DEFAULT_INSTANCE);
      }
    }


    @Override
    protected final Object a(final ab.g method,
        final Object arg0, final Object arg1) {
      switch (method.ordinal()) {
        case 4: { // new mutable instance
          return new ProxyData();
        }
        case 0: { // initialization check
          return DEFAULT_INSTANCE;
        }
        case 3: { // make immutable
          return null;
        }
        case 5: { // new builder
          return new ProxyDataBuilder();
        }
        // Passes each field with both presence flags to visitor.a and, for the ab.f.a visitor
        // only, ORs in the other message's bits.
        case 1: { // merge with the visitor
          final ab.h visitor = (ab.h) arg0;
          final ProxyData other = (ProxyData) arg1;
          this.keyBytes =  visitor.a(((presenceBits & 0x00000001) == 0x00000001), this.keyBytes
              , ((other.presenceBits & 0x00000001) == 0x00000001), other.keyBytes);
          this.valueBytes =  visitor.a(((presenceBits & 0x00000002) == 0x00000002), this.valueBytes
              , ((other.presenceBits & 0x00000002) == 0x00000002), other.valueBytes);
          if (visitor == ab.f.a) {
            this.presenceBits |= other.presenceBits;
          }
          return this;
        }
        case 2: { // parse from the stream
          final CodedInputStream input = (CodedInputStream) arg0;
          try {
            boolean done = false;
            while (!done) {
              int tag = input.readTag();
              switch (tag) {
                case 0: {
                  done =  true;
                  break;
                }
                // Tag 10 is field 1 and tag 18 below is field 2 (2 << 3 | 2), both
                // length-delimited. The bit is set before readBytes, so it stays set if the read
                // fails.
                case 10: {
                  this.presenceBits |= 0x00000001;
                  this.keyBytes = input.readBytes();
                  break;
                }
                case 18: {
                  this.presenceBits |= 0x00000002;
                  this.valueBytes = input.readBytes();
                  break;
                }
                default: {
                  if (!parseUnknownField(
                      tag, input)) {
                    done = true;
                  }
                  break;
                }
              }
            }
          } catch (final InvalidProtocolBufferException e) {
            throw new RuntimeException(
                e.setUnfinishedMessage(this));
          } catch (final IOException e) {
            throw new RuntimeException(
                new InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
          // falls through to return the default instance
        }
        case 6: { // default instance
          return DEFAULT_INSTANCE;
        }
        case 7: { // parser
          if (PARSER == null) {
            synchronized (ProxyProto.ProxyData.class) {
              if (PARSER == null) {
                PARSER = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<>(
                    DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    private static volatile Parser<ProxyData> PARSER;
    private static final ProxyData DEFAULT_INSTANCE = new ProxyData();
    static {
      DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Returns the shared frozen instance. ProxyNode calls getParserForType on it to parse each
     * field-1 element.
     */
    public static ProxyData getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

  }

}
