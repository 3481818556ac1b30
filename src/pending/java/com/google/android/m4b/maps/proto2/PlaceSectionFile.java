/*
 * Groups a repeated list of PlaceEntry messages (field 1) with an optional title string (field 2)
 * as a lite protocol buffer message. Sections are written before the title, and writeTo and
 * getSerializedSize follow that same order and presence test. The initialization check descends
 * into each PlaceEntry, which in turn checks its PlaceInfo and its TimeRange list; the title never
 * affects the result. The dispatch method a also covers builders, merging, stream parsing, the
 * default instance and the shared parser.
 */
package com.google.android.m4b.maps.proto2;

import com.google.protobuf.ab;
import com.google.protobuf.am;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import java.io.IOException;

/**
 * Serves only as a container for the nested message class.
 */
public final class PlaceSectionFile {

  public static final class PlaceSection
      extends
      ab<PlaceSection, PlaceSection.PlaceSectionBuilder>
      implements
      MessageLiteOrBuilder {

    /**
     * <code>repeated .PlaceEntry sections = 1;</code>
     */
    private am<PlaceEntryFile.PlaceEntry> sections_;
    /**
     * <code>optional string title = 2;</code>
     */
    private String title_;

    /**
     * Bit 1 marks title as set; sections uses no bit.
     */
    private int presenceBits;
    /**
     * Cached check result: -1 unknown, 0 failed, 1 passed.
     */
    private byte memoizedIsInitialized = -1;


    /**
     * Starts with no sections and an empty title whose bit is clear, so a fresh section writes
     * only its unknown fields.
     */
    private PlaceSection() {
      sections_ = D();
      title_ = "";
    }


    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
      // Sections always come before the title, even though parsing accepts the two fields in
      // either order, so writing a parsed message can reorder its fields.
      for (int i = 0; i < sections_.size(); i++) {
        output.writeMessage(1, sections_.get(i));
      }
      if ((presenceBits & 1)
          == 1) {
        output.writeString(2, title_);
      }
      unknownFields.writeTo(output);
    }

    @Override
    public final int getSerializedSize() {
      // memoizedSerializedSize caches the serialized size; -1 means not yet computed.
      int size = memoizedSerializedSize;
      if (size != -1) {
        return size;
      }
      // Matches writeTo. Example: one empty entry plus title "x" gives 2 bytes for the entry (tag
      // and zero length) plus 3 for the title (tag, length 1, one byte), 5 in all.
      size = 0;
      for (int i = 0; i < sections_.size(); i++) {
        size += CodedOutputStream.computeMessageSize(1, sections_.get(i));
      }
      if ((presenceBits & 1) == 1) {
        size += CodedOutputStream.computeStringSize(2, title_);
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    @Override
    protected final Object a(g method, Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new PlaceSection();
        }
        case IS_INITIALIZED: {
          byte isInitialized = memoizedIsInitialized;
          if (isInitialized == 1) {
            return DEFAULT_INSTANCE;
          }
          if (isInitialized == 0) {
            return null;
          }

          boolean shouldMemoize = ((Boolean) arg0);
          // A single failing entry, such as one whose place lacks a label, makes the whole section
          // fail.
          for (int i = 0; i < sections_.size(); i++) {
            if (!sections_.get(i).isInitialized()) {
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
          sections_.b();
          return null;
        }
        case NEW_BUILDER: {
          return new PlaceSectionBuilder();
        }
        case VISIT: {
          h visitor = (h) arg0;
          PlaceSection other = (PlaceSection) arg1;
          // The list and the title each go to the visitor with other's value, and the title also
          // carries both presence flags.
          sections_ = visitor.a(sections_, other.sections_);
          title_ = visitor.a(
              ((presenceBits & 1)
                  == 1), title_,
              ((other.presenceBits & 1)
                  == 1), other.title_);
          // The other message's bit is OR-ed in only for this one visitor instance.
          if (visitor == f.a) {
            presenceBits |= other.presenceBits;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
          boolean done = false;
          while (!done) {
            try {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                // Tag 10 is field 1, length-delimited, and each occurrence appends one PlaceEntry.
                case 10: {
                  if (!sections_.a()) {
                    // Replace the immutable list with a larger mutable copy.
                    int size = sections_.size();
                    // The capacity argument is 10 for an empty list and otherwise twice the size;
                    // for example, 3 sections give 6.
                    sections_ = sections_.c(size == 0 ? 10 : size * 2);
                  }
                  sections_.add(input.readMessage(PlaceEntryFile.PlaceEntry.getDefaultInstance().getParserForType(),
                      extensionRegistry));
                  break;
                }
                // Tag 18 is field 2, the title. A later occurrence overwrites the earlier one.
                case 18: {
                  String s = input.readString();
                  presenceBits |= 1;
                  title_ = s;
                  break;
                }
                default: {
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              // The exception carries this partly parsed section, including the entries read so
              // far.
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
          // The volatile field plus the class lock builds the parser at most once.
          if (PARSER == null) {
            synchronized (PlaceSection.class) {
              if (PARSER == null) {
                PARSER = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<PlaceSection>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    private static final PlaceSection DEFAULT_INSTANCE;
    static {
      // Created at class load and marked immutable. It serves as the default, the builder template
      // and the parser template.
      DEFAULT_INSTANCE = new PlaceSection();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static PlaceSection getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<PlaceSection> PARSER;


    /**
     * Builder for {@link PlaceSection}.
     */
    public static final class PlaceSectionBuilder
        extends
        ab.a<PlaceSection, PlaceSectionBuilder>
        implements
        MessageLiteOrBuilder {

      /**
       * Private, so builders come only from the NEW_BUILDER case, each starting from the default
       * instance.
       */
      private PlaceSectionBuilder() {
        super(DEFAULT_INSTANCE);
      }

    }
  }

}
