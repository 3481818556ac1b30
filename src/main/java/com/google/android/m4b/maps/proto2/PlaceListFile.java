/*
 * Wraps a repeated list of PlaceInfo messages (field 1) in a lite protocol buffer message and
 * handles its wire encoding. writeTo and getSerializedSize walk the list in order, and the
 * initialization check asks every element in turn. Stream parsing appends each decoded PlaceInfo,
 * so the list keeps the input order. The dispatch method a serves builders, merging, parsing and
 * the shared parser, all starting from a default instance created at class load.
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
public final class PlaceListFile {

  public static final class PlaceList extends ab<PlaceList, PlaceList.PlaceListBuilder>
      implements MessageLiteOrBuilder {

    /**
     * <code>repeated .PlaceInfo places = 1;</code>
     */
    private am<PlaceInfoFile.PlaceInfo> places_;

    /**
     * Cached check result: -1 unknown, 0 means some element failed, 1 means all passed.
     */
    private byte memoizedIsInitialized = -1;


    /**
     * A repeated field needs no presence bit: an empty list writes nothing and adds nothing to the
     * size.
     */
    private PlaceList() {
      places_ = D();
    }


    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
      // Each element is written as its own field-1 entry, so a list of three places produces three
      // tagged records.
      for (int i_ = 0; i_ < places_.size(); i_++) {
        output.writeMessage(1, places_.get(i_));
      }
      unknownFields.writeTo(output);
    }

    @Override
    public final int getSerializedSize() {
      // memoizedSerializedSize caches the serialized size; -1 means it has not been computed yet.
      int size_ = memoizedSerializedSize;
      if (size_ != -1) {
        return size_;
      }
      size_ = 0;
      // Adds one length-delimited entry per element, matching writeTo. An empty list contributes
      // 0, plus any unknown-field bytes.
      for (int i_ = 0; i_ < places_.size(); i_++) {
        size_ += CodedOutputStream.computeMessageSize(1, places_.get(i_));
      }
      size_ += unknownFields.getSerializedSize();
      memoizedSerializedSize = size_;
      return size_;
    }

    @Override
    protected final Object a(g method, Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new PlaceList();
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
          // Stops at the first element that fails its own check. Example: with three places where
          // the second has no label, the loop returns null at i_ = 1 and never looks at the third.
          for (int i_ = 0; i_ < places_.size(); i_++) {
            if (!places_.get(i_).isInitialized()) {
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
          places_.b();
          return null;
        }
        case NEW_BUILDER: {
          return new PlaceListBuilder();
        }
        case VISIT: {
          h visitor = (h) arg0;
          PlaceList other = (PlaceList) arg1;
          // The visitor receives this list and the other list, and its result replaces places_.
          places_ = visitor.a(places_, other.places_);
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
                // Tag 10 is field 1 with the length-delimited wire type. Each occurrence adds one
                // element instead of replacing earlier ones.
                case 10: {
                  if (!places_.a()) {
                    // Replace the immutable list with a larger mutable copy.
                    int size = places_.size();
                    // The capacity argument is 10 for an empty list and otherwise twice the
                    // current size; for example, 4 elements give 8.
                    places_ = places_.c(size == 0 ? 10 : size * 2);
                  }
                  places_.add(
                      input.readMessage(PlaceInfoFile.PlaceInfo.getDefaultInstance().getParserForType(), extensionRegistry));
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
              // The exception carries this partly filled list, so the elements read before the
              // failure stay reachable.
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
          // Double-checked locking on the volatile field creates the shared parser at most once.
          if (PARSER == null) {
            synchronized (PlaceList.class) {
              if (PARSER == null) {
                PARSER = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<PlaceList>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    private static final PlaceList DEFAULT_INSTANCE;
    static {
      // Created once at class load and marked immutable. It is returned by getDefaultInstance and
      // by a passing check, and it seeds builders and the parser.
      DEFAULT_INSTANCE = new PlaceList();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static PlaceList getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<PlaceList> PARSER;


    /**
     * Builder for {@link PlaceList}.
     */
    public static final class PlaceListBuilder
        extends
        ab.a<PlaceList, PlaceListBuilder>
        implements
        MessageLiteOrBuilder {

      /**
       * The constructor is private, so builders are created only through NEW_BUILDER, starting
       * from the default instance.
       */
      private PlaceListBuilder() {
        super(DEFAULT_INSTANCE);
      }

    }
  }

}
