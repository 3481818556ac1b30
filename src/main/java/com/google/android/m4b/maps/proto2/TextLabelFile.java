/*
 * Defines a lite protocol buffer message with a single optional text string at field 3, together
 * with its wire encoding. One presence bit decides whether writeTo and getSerializedSize emit the
 * string, and parsing sets that bit when tag 26 arrives. With no required fields, the
 * initialization check always succeeds. The dispatch method a also handles builders, merging, the
 * default instance and a lazily built shared parser.
 */
package com.google.android.m4b.maps.proto2;

import com.google.protobuf.ab;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import java.io.IOException;

/**
 * Serves only as a container for the nested message class.
 */
public final class TextLabelFile {

  public static final class TextLabel extends ab<TextLabel, TextLabel.TextLabelBuilder>
      implements MessageLiteOrBuilder {

    /**
     * <code>optional string text = 3;</code>
     */
    private String text_;

    /**
     * Bit 1 marks text as set; no other bit is used.
     */
    private int presenceBits;


    /**
     * text_ starts empty with its bit clear, so a fresh label writes no field 3.
     */
    private TextLabel() {
      text_ = "";
    }


    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
      if ((presenceBits & 1)
          == 1) {
        // Example: text "ab" with the bit set writes tag byte 26, a length of 2 and then two
        // bytes, 4 bytes in all.
        output.writeString(3, text_);
      }
      unknownFields.writeTo(output);
    }

    @Override
    public final int getSerializedSize() {
      // memoizedSerializedSize caches the serialized size; -1 means not yet computed.
      int size_ = memoizedSerializedSize;
      if (size_ != -1) {
        return size_;
      }
      size_ = 0;
      // This must test the same bit as writeTo, so the cached size matches the bytes actually
      // written.
      if ((presenceBits & 1) == 1) {
        size_ += CodedOutputStream.computeStringSize(3, text_);
      }
      size_ += unknownFields.getSerializedSize();
      memoizedSerializedSize = size_;
      return size_;
    }

    @Override
    protected final Object a(g method, Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new TextLabel();
        }
        case IS_INITIALIZED: {
          // There is no required field and no nested message, so every instance passes and no
          // result is cached.
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new TextLabelBuilder();
        }
        case VISIT: {
          h visitor = (h) arg0;
          TextLabel other = (TextLabel) arg1;
          // The text and its presence flags from both messages go to the visitor, and the returned
          // string replaces text_.
          text_ = visitor.a(
              ((presenceBits & 1)
                  == 1), text_,
              ((other.presenceBits & 1)
                  == 1), other.text_);
          // The other message's bit is OR-ed in only for this one visitor instance.
          if (visitor == f.a) {
            presenceBits |= other.presenceBits;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg0;
          boolean done = false;
          while (!done) {
            try {
              // The loop stops on tag 0, which marks end of input, or when an unknown field cannot
              // be consumed.
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                // 26 is field 3 shifted left three bits (24) plus wire type 2, length-delimited. A
                // repeated occurrence overwrites the earlier text.
                case 26: {
                  String s = input.readString();
                  presenceBits |= 1;
                  text_ = s;
                  break;
                }
                default: {
                  // Unrecognized tags are stored so that writeTo can output them again.
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              // The failure is rethrown unchecked, carrying this partly parsed label.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
            } finally {
            }
          }
          //$FALL-THROUGH$
        }
        // Parsing falls through here and also returns the default instance.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // The volatile field plus the lock means the parser is built at most once.
          if (PARSER == null) {
            synchronized (TextLabel.class) {
              if (PARSER == null) {
                PARSER = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<TextLabel>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    private static final TextLabel DEFAULT_INSTANCE;
    static {
      // Created when the class loads and marked immutable. It serves as the default, the builder
      // template and the parser template.
      DEFAULT_INSTANCE = new TextLabel();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static TextLabel getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<TextLabel> PARSER;


    /**
     * Builder for {@link TextLabel}.
     */
    public static final class TextLabelBuilder
        extends
        ab.a<TextLabel, TextLabelBuilder>
        implements
        MessageLiteOrBuilder {

      /**
       * Private, so builders come only from the NEW_BUILDER case, and each starts from the default
       * instance.
       */
      private TextLabelBuilder() {
        super(DEFAULT_INSTANCE);
      }

    }
  }

}
