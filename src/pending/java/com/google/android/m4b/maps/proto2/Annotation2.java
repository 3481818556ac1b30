/*
 * Defines a protobuf-lite message with fourteen fields: strings, an int32, a nested TimeSpanData,
 * an enum checked against ProviderId, and two repeated message lists. Each of the twelve singular
 * fields owns one bit in presenceBits. The two lists (fields 6 and 14) have no bit and are written
 * element by element. writeTo and getSerializedSize walk the fields in ascending number.
 * dynamicMethod runs the initialization check, which recurses into nested messages, and handles
 * visiting, stream parsing and the shared parser. A static block builds the frozen
 * DEFAULT_INSTANCE that builders and the parser start from.
 */
package com.google.android.m4b.maps.proto2;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import java.io.IOException;

public final class Annotation2 {
  public static final class AnnotationData extends GeneratedMessageLite<AnnotationData, AnnotationData.Builder> implements MessageLiteOrBuilder {
    private static final AnnotationData DEFAULT_INSTANCE;
    private static volatile Parser<AnnotationData> PARSER;
    private String title_;
    private String subtitle_;
    private int sequence_;
    /**
     * Field 4; it stays null until parsed or merged, so readers substitute TimeSpanData's default
     * instance.
     */
    private TimeSpan.TimeSpanData timeSpan_;
    /**
     * Field 6; it starts as the shared empty list, which is not modifiable, so the parser copies
     * it before the first add.
     */
    private Internal.ProtobufList<Conflation.ConflationOptions> items_ =
        emptyProtobufList();
    private int category_;
    private String source_;
    private String url_;
    private String note_;
    private String author_;
    private String tag_;
    private String locale_;
    /**
     * Field 14; the same copy-before-add rule as items_ applies.
     */
    private Internal.ProtobufList<PlaceInfoFile.PlaceInfo> entries_ =
        emptyProtobufList();
    private String extra_;
    /**
     * Bits: 0x01 title_, 0x02 subtitle_, 0x04 sequence_, 0x08 timeSpan_, 0x10 locale_ (field 13),
     * 0x20 category_, 0x40 source_, 0x80 url_, 0x100 note_, 0x200 author_, 0x400 tag_, 0x800
     * extra_.
     */
    private int presenceBits;
    /**
     * -1 means not yet checked, 0 means a nested message failed, 1 means every nested message
     * passed.
     */
    private byte memoizedIsInitialized = -1;

    private AnnotationData() {
      title_ = "";
      subtitle_ = "";
      // The default for field 7 when absent; bit 0x20 stays clear, so it is not written.
      category_ = 4369;
      source_ = "";
      url_ = "";
      note_ = "";
      author_ = "";
      tag_ = "";
      locale_ = "";
      extra_ = "";
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
      // Fields go out in ascending field-number order, but the bits do not follow that order:
      // locale_ (field 13) uses 0x10 and is checked after field 12.
      if ((presenceBits & 0x01) == 0x01) {
        output.writeString(1, title_);
      }
      if ((presenceBits & 0x02) == 0x02) {
        output.writeString(2, subtitle_);
      }
      if ((presenceBits & 0x04) == 0x04) {
        output.writeInt32(3, sequence_);
      }
      if ((presenceBits & 0x08) == 0x08) {
        // Substituting the default instance covers a set bit with a null timeSpan_.
        output.writeMessage(4, timeSpan_ == null ? TimeSpan.TimeSpanData.getDefaultInstance() : timeSpan_);
      }
      // Each element becomes its own field 6 record; an empty list writes nothing.
      for (int i = 0; i < items_.size(); i++) {
        output.writeMessage(6, items_.get(i));
      }
      if ((presenceBits & 0x20) == 0x20) {
        output.writeInt32(7, category_);
      }
      if ((presenceBits & 0x40) == 0x40) {
        output.writeString(8, source_);
      }
      if ((presenceBits & 0x80) == 0x80) {
        output.writeString(9, url_);
      }
      if ((presenceBits & 0x100) == 0x100) {
        output.writeString(10, note_);
      }
      if ((presenceBits & 0x200) == 0x200) {
        output.writeString(11, author_);
      }
      if ((presenceBits & 0x400) == 0x400) {
        output.writeString(12, tag_);
      }
      if ((presenceBits & 0x10) == 0x10) {
        output.writeString(13, locale_);
      }
      for (int i = 0; i < entries_.size(); i++) {
        output.writeMessage(14, entries_.get(i));
      }
      if ((presenceBits & 0x800) == 0x800) {
        output.writeString(15, extra_);
      }
      unknownFields.writeTo(output);
    }

    @Override
    public final int getSerializedSize() {
      // Mirrors writeTo field by field and caches the total. Example: title_ "Hi" costs 1 tag
      // byte, 1 length byte and 2 data bytes, 4 in all; sequence_ -1 costs 11, because a negative
      // int32 takes a ten-byte varint.
      int size = memoizedSerializedSize;
      if (size != -1) {
        return size;
      }

      size = 0;
      if ((presenceBits & 0x01) == 0x01) {
        size += CodedOutputStream.computeStringSize(1, title_);
      }
      if ((presenceBits & 0x02) == 0x02) {
        size += CodedOutputStream.computeStringSize(2, subtitle_);
      }
      if ((presenceBits & 0x04) == 0x04) {
        size += CodedOutputStream.computeInt32Size(3, sequence_);
      }
      if ((presenceBits & 0x08) == 0x08) {
        size += CodedOutputStream.computeMessageSize(4, timeSpan_ == null ? TimeSpan.TimeSpanData.getDefaultInstance() : timeSpan_);
      }
      // Each element adds its own tag, length prefix and body.
      for (int i = 0; i < items_.size(); i++) {
        size += CodedOutputStream.computeMessageSize(6, items_.get(i));
      }
      if ((presenceBits & 0x20) == 0x20) {
        size += CodedOutputStream.computeEnumSize(7, category_);
      }
      if ((presenceBits & 0x40) == 0x40) {
        size += CodedOutputStream.computeStringSize(8, source_);
      }
      if ((presenceBits & 0x80) == 0x80) {
        size += CodedOutputStream.computeStringSize(9, url_);
      }
      if ((presenceBits & 0x100) == 0x100) {
        size += CodedOutputStream.computeStringSize(10, note_);
      }
      if ((presenceBits & 0x200) == 0x200) {
        size += CodedOutputStream.computeStringSize(11, author_);
      }
      if ((presenceBits & 0x400) == 0x400) {
        size += CodedOutputStream.computeStringSize(12, tag_);
      }
      if ((presenceBits & 0x10) == 0x10) {
        size += CodedOutputStream.computeStringSize(13, locale_);
      }
      for (int i = 0; i < entries_.size(); i++) {
        size += CodedOutputStream.computeMessageSize(14, entries_.get(i));
      }
      if ((presenceBits & 0x800) == 0x800) {
        size += CodedOutputStream.computeStringSize(15, extra_);
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new AnnotationData();
        }
        case IS_INITIALIZED: {
          byte isInitialized = memoizedIsInitialized;
          if (isInitialized == 1) {
            return DEFAULT_INSTANCE;
          }
          if (isInitialized == 0) {
            return null;
          }

          // Only nested messages can fail this check. TimeSpanData requires its field 1, so a
          // timeSpan_ without a value fails the whole message.
          boolean shouldMemoize = ((Boolean) arg0).booleanValue();
          if (((presenceBits & 0x08) == 0x08)
              && !(timeSpan_ == null 
              ? TimeSpan.TimeSpanData.getDefaultInstance() : timeSpan_).isInitialized()) {
            if (shouldMemoize) {
              memoizedIsInitialized = 0;
            }
            return null;
          }
          // Every element of both lists must pass; the first failure ends the scan.
          for (int i = 0; i < items_.size(); i++) {
            if (!items_.get(i).isInitialized()) {
              if (shouldMemoize) {
                memoizedIsInitialized = 0;
              }
              return null;
            }
          }
          for (int i = 0; i < entries_.size(); i++) {
            if (!entries_.get(i).isInitialized()) {
              if (shouldMemoize) {
                memoizedIsInitialized = 0;
              }
              return null;
            }
          }
          if (shouldMemoize) {
            memoizedIsInitialized = 1;
          }
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // Freezes both lists so that a built or default message cannot gain elements; a later
          // parse into the object copies them first.
          items_.makeImmutable();
          entries_.makeImmutable();
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          AnnotationData other = (AnnotationData) arg1;
          title_ = visitor.visitString(((presenceBits & 0x01) == 0x01), title_,
              ((other.presenceBits & 0x01) == 0x01), other.title_);
          subtitle_ = visitor.visitString(((presenceBits & 0x02) == 0x02), subtitle_,
              ((other.presenceBits & 0x02) == 0x02), other.subtitle_);
          sequence_ = visitor.visitInt(((presenceBits & 0x04) == 0x04), sequence_,
              ((other.presenceBits & 0x04) == 0x04), other.sequence_);
          // visitMessage takes no presence flags; for the merge visitor it combines other's nested
          // message with this one when both exist.
          timeSpan_ = visitor.visitMessage(timeSpan_, other.timeSpan_);
          locale_ = visitor.visitString(((presenceBits & 0x10) == 0x10), locale_,
              ((other.presenceBits & 0x10) == 0x10), other.locale_);
          // For the merge visitor, other's elements are appended after this list's, so merging
          // repeats entries rather than replacing them.
          items_ = visitor.visitList(items_, other.items_);
          category_ = visitor.visitInt(((presenceBits & 0x20) == 0x20), category_,
              ((other.presenceBits & 0x20) == 0x20), other.category_);
          source_ = visitor.visitString(((presenceBits & 0x40) == 0x40), source_,
              ((other.presenceBits & 0x40) == 0x40), other.source_);
          url_ = visitor.visitString(((presenceBits & 0x80) == 0x80), url_,
              ((other.presenceBits & 0x80) == 0x80), other.url_);
          note_ = visitor.visitString(((presenceBits & 0x100) == 0x100), note_,
              ((other.presenceBits & 0x100) == 0x100), other.note_);
          author_ = visitor.visitString(((presenceBits & 0x200) == 0x200), author_,
              ((other.presenceBits & 0x200) == 0x200), other.author_);
          tag_ = visitor.visitString(((presenceBits & 0x400) == 0x400), tag_,
              ((other.presenceBits & 0x400) == 0x400), other.tag_);
          entries_ = visitor.visitList(entries_, other.entries_);
          extra_ = visitor.visitString(((presenceBits & 0x800) == 0x800), extra_,
              ((other.presenceBits & 0x800) == 0x800), other.extra_);
          // Bits are combined only for the merge visitor.
          if (visitor == MergeFromVisitor.INSTANCE) {
            presenceBits |= other.presenceBits;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg0;
          // arg1 carries the extension registry, which is passed down to nested message parsing.
          ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
          boolean done = false;
          while (!done) {
            try {
              // readTag returns 0 at end of input; unknown tags go to parseUnknownField, which
              // returns false on an end-group tag and so stops the loop.
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                default: {
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
                // Length-delimited tags are (field << 3) | 2, so 10 is field 1 and 18 is field 2.
                case 10: {
                  String s = input.readString();
                  presenceBits |= 0x01;
                  title_ = s;
                  break;
                }
                case 18: {
                  String s = input.readString();
                  presenceBits |= 0x02;
                  subtitle_ = s;
                  break;
                }
                // Tag 24 is field 3 as a varint.
                case 24: {
                  presenceBits |= 0x04;
                  sequence_ = input.readInt32();
                  break;
                }
                // Tag 34 is field 4. A second occurrence is merged into the first instead of
                // replacing it: the old value's builder absorbs the new one. buildPartial skips
                // the required-field check, so a TimeSpanData without field 1 still parses.
                case 34: {
                  TimeSpan.TimeSpanData.Builder subBuilder = null;
                  if (((presenceBits & 0x08) == 0x08)) {
                    subBuilder = timeSpan_.toBuilder();
                  }
                  timeSpan_ = input.readMessage(TimeSpan.TimeSpanData.getDefaultInstance(),
                      extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(timeSpan_);
                    timeSpan_ = subBuilder.buildPartial();
                  }
                  presenceBits |= 0x08;
                  break;
                }
                // Tag 50 is field 6. An unmodifiable list is copied before the add, with capacity
                // 10 when empty or twice its size otherwise; for example, 3 elements become
                // capacity 6.
                case 50: {
                  if (!items_.isModifiable()) {
                    int size = items_.size();
                    items_ = items_.mutableCopyWithCapacity(size == 0 ? 10 : size * 2);
                  }
                  items_.add(
                      input.readMessage(Conflation.ConflationOptions.getDefaultInstance(), extensionRegistry));
                  break;
                }
                // Tag 56 is field 7; only numbers that ProviderId.forNumber recognizes set
                // category_ and bit 0x20.
                case 56: {
                  int rawValue = input.readEnum();
                  Providers.ProviderSet.ProviderId value = Providers.ProviderSet.ProviderId.forNumber(
                      rawValue);
                  if (value == null) {
                    // Unrecognized enum values are kept as unknown varint fields.
                    super.mergeVarintField(7, rawValue);
                  } else {
                    presenceBits |= 0x20;
                    category_ = rawValue;
                  }
                  break;
                }
                // Tags 66 through 98 are fields 8 to 12, each a string with its own bit from 0x40
                // to 0x400.
                case 66: {
                  String s = input.readString();
                  presenceBits |= 0x40;
                  source_ = s;
                  break;
                }
                case 74: {
                  String s = input.readString();
                  presenceBits |= 0x80;
                  url_ = s;
                  break;
                }
                case 82: {
                  String s = input.readString();
                  presenceBits |= 0x100;
                  note_ = s;
                  break;
                }
                case 90: {
                  String s = input.readString();
                  presenceBits |= 0x200;
                  author_ = s;
                  break;
                }
                case 98: {
                  String s = input.readString();
                  presenceBits |= 0x400;
                  tag_ = s;
                  break;
                }
                // Tag 106 is field 13, yet it sets bit 0x10, which lies out of field order.
                case 106: {
                  String s = input.readString();
                  presenceBits |= 0x10;
                  locale_ = s;
                  break;
                }
                // Tag 114 is field 14 and follows the same copy-before-add rule as field 6.
                case 114: {
                  if (!entries_.isModifiable()) {
                    int size = entries_.size();
                    entries_ = entries_.mutableCopyWithCapacity(size == 0 ? 10 : size * 2);
                  }
                  entries_.add(
                      input.readMessage(PlaceInfoFile.PlaceInfo.getDefaultInstance(), extensionRegistry));
                  break;
                }
                // Tag 122 is field 15, with bit 0x800.
                case 122: {
                  String s = input.readString();
                  presenceBits |= 0x800;
                  extra_ = s;
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              // Errors leave as unchecked exceptions that carry the partly parsed message.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              // I/O failures are rewrapped so both paths carry an InvalidProtocolBufferException.
              throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
            }
          }
          // After parsing, falls through to return the default instance.
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked locking on the volatile PARSER creates one parser and publishes it
          // fully built.
          if (PARSER == null) {
            synchronized (AnnotationData.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<AnnotationData>(
                    DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    static {
      // Built at class initialization with the constructor's defaults and no presence bits, then
      // frozen by makeImmutable.
      DEFAULT_INSTANCE = new AnnotationData();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static final class Builder extends
        GeneratedMessageLite.Builder<
          AnnotationData, Builder> implements MessageLiteOrBuilder {
      /**
       * Reachable only through the NEW_BUILDER case; each builder starts from DEFAULT_INSTANCE.
       */
      private Builder() {
        super(DEFAULT_INSTANCE);
      }
    }

    public static AnnotationData getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }
  }
}
