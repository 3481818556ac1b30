/*
 * Pairs an optional PlaceInfo (field 1) with a repeated list of TimeRange messages (field 2) as a
 * lite protocol buffer message. Only the PlaceInfo has a presence bit; the list counts as present
 * whenever it has elements. The initialization check looks into the PlaceInfo when it is present
 * and into each TimeRange, so a missing required label one level down makes the entry fail.
 * Parsing merges repeated PlaceInfo fields into one value and appends each TimeRange in input
 * order. The dispatch method a also serves builders, merging, the default instance and the shared
 * parser.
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
public final class PlaceEntryFile {

  public static final class PlaceEntry
      extends
      ab<PlaceEntry, PlaceEntry.PlaceEntryBuilder>
      implements MessageLiteOrBuilder {

    /**
     * <code>optional .PlaceInfo place = 1;</code>
     */
    private PlaceInfoFile.PlaceInfo place_;
    /**
     * <code>repeated .TimeRange attributes = 2;</code>
     */
    private am<TimeRangeProto.TimeRange> attributes_;

    /**
     * Bit 1 marks place as set; attributes uses no bit.
     */
    private int presenceBits;
    /**
     * Cached check result: -1 unknown, 0 failed, 1 passed.
     */
    private byte memoizedIsInitialized = -1;


    /**
     * place_ stays null until it is parsed or merged. writeTo, getSerializedSize and the
     * initialization check substitute the default PlaceInfo for null.
     */
    private PlaceEntry() {
      attributes_ = D();
    }


    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
      if ((presenceBits & 1)
          == 1) {
        // Output order is place first, then each attribute as its own field-2 entry, then unknown
        // fields.
        output.writeMessage(1, place_ == null ? PlaceInfoFile.PlaceInfo.getDefaultInstance() : place_);
      }
      for (int i = 0; i < attributes_.size(); i++) {
        output.writeMessage(2, attributes_.get(i));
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
      // Mirrors writeTo term for term. Example: a present but empty place costs 2 bytes (tag 10
      // and length 0), and each attribute adds its own tag, length prefix and body.
      size = 0;
      if ((presenceBits & 1) == 1) {
        size += CodedOutputStream.computeMessageSize(1, place_ == null ? PlaceInfoFile.PlaceInfo.getDefaultInstance() : place_);
      }
      for (int i = 0; i < attributes_.size(); i++) {
        size += CodedOutputStream.computeMessageSize(2, attributes_.get(i));
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    @Override
    protected final Object a(g method, Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new PlaceEntry();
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
          // If place is marked present but is null, the default PlaceInfo is checked instead; it
          // has no label set, so the entry fails. An absent place is not checked at all.
          if (((presenceBits & 1) == 1)
              && !(place_ == null
              ? PlaceInfoFile.PlaceInfo.getDefaultInstance()
              : place_).isInitialized()) {
            if (shouldMemoize) {
              memoizedIsInitialized = 0;
            }
            return null;
          }
          // Every TimeRange must also pass, and the first failure returns null.
          for (int i = 0; i < attributes_.size(); i++) {
            if (!attributes_.get(i).isInitialized()) {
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
          attributes_.b();
          return null;
        }
        case NEW_BUILDER: {
          return new PlaceEntryBuilder();
        }
        case VISIT: {
          h visitor = (h) arg0;
          PlaceEntry other = (PlaceEntry) arg1;
          // place and attributes each go to the visitor paired with other's value. No presence
          // flag is passed here, so only the OR below changes bit 1.
          place_ = visitor.a(place_, other.place_);
          attributes_ = visitor.a(attributes_, other.attributes_);
          // The other message's bits are OR-ed in only for this one visitor instance.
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
                // Tag 10 is field 1, length-delimited. A second occurrence is merged into the
                // PlaceInfo already held instead of replacing it.
                case 10: {
                  PlaceInfoFile.PlaceInfo.PlaceInfoBuilder subBuilder = null;
                  if (((presenceBits & 1)
                          == 1)) {
                    // Keep the current value so the parsed one is merged into it.
                    subBuilder = (PlaceInfoFile.PlaceInfo.PlaceInfoBuilder) place_.a(g.NEW_BUILDER,
                        null, null);
                    subBuilder.mergeFrom(place_);
                  }
                  // The decoded place overwrites place_ first. When an older value existed, the
                  // builder holding it absorbs the new one, and buildPartial returns the combined
                  // message without requiring a label.
                  place_ = input.readMessage(PlaceInfoFile.PlaceInfo.getDefaultInstance().getParserForType(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(place_);
                    place_ = (PlaceInfoFile.PlaceInfo) subBuilder.buildPartial();
                  }
                  presenceBits |= 1;
                  break;
                }
                // Tag 18 is field 2, length-delimited, and each occurrence appends one TimeRange.
                case 18: {
                  if (!attributes_.a()) {
                    // Replace the immutable list with a larger mutable copy.
                    int size = attributes_.size();
                    // The capacity argument is 10 for an empty list and otherwise double the size;
                    // for example, 5 attributes give 10.
                    attributes_ = attributes_.c(size == 0 ? 10 : size * 2);
                  }
                  attributes_.add(input.readMessage(TimeRangeProto.TimeRange.getDefaultInstance().getParserForType(),
                      extensionRegistry));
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
              // The exception carries this partly parsed entry, including any attributes already
              // appended.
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
          // Double-checked locking on the volatile field creates the parser at most once.
          if (PARSER == null) {
            synchronized (PlaceEntry.class) {
              if (PARSER == null) {
                PARSER = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<PlaceEntry>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    private static final PlaceEntry DEFAULT_INSTANCE;
    static {
      // Created at class load and marked immutable. It is the default value, the builder template
      // and the parser template.
      DEFAULT_INSTANCE = new PlaceEntry();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static PlaceEntry getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<PlaceEntry> PARSER;


    /**
     * Builder for {@link PlaceEntry}.
     */
    public static final class PlaceEntryBuilder
        extends
        ab.a<PlaceEntry, PlaceEntryBuilder>
        implements
        MessageLiteOrBuilder {

      /**
       * Private, so builders come only through NEW_BUILDER, each starting from the default
       * instance.
       */
      private PlaceEntryBuilder() {
        super(DEFAULT_INSTANCE);
      }

    }
  }

}
