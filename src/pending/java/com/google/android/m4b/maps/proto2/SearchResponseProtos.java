/*
 * Defines ResultBundle, a protobuf lite message with three repeated nested-message fields: fields
 * 1 and 3 hold PlaceInfo and field 2 holds ContactInfo2. The dispatch method a parses tags into
 * the three lists, and writeTo and getSerializedSize later walk those lists in field order 1, 2,
 * 3, caching the size in memoizedSerializedSize. Case 3 freezes the lists. The static default
 * instance is frozen when the class loads and serves as the builder's base and the parser's
 * prototype. The parser itself is created lazily under a lock on the class.
 */
package com.google.android.m4b.maps.proto2;

/**
 * Outer holder whose only member is the nested message class.
 */
public final class SearchResponseProtos {

  /**
   * Message with three repeated message fields, 1 and 3 holding PlaceInfo and 2 holding
   * ContactInfo2.
   */
  public static final class ResultBundle extends
      com.google.protobuf.ab<
          ResultBundle, ResultBundle.Builder> implements
      com.google.protobuf.MessageLiteOrBuilder {
    /**
     * The three lists start from D(); parsing swaps a list for a copy when a() reports false,
     * before adding to it.
     */
    private ResultBundle() {
      firstList_ = D();
      secondList_ = D();
      thirdList_ = D();
    }

    /**
     * Tristate cache for the initialized check: -1 not yet computed, 0 missing required data, 1
     * complete.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * firstList_ and thirdList_ share the PlaceInfo element type but stay separate, so each
     * element keeps the field number, 1 or 3, it was read from.
     */
    private com.google.protobuf.am<
        PlaceInfoFile.PlaceInfo> firstList_;
    private com.google.protobuf.am<
        PlaceContact.ContactInfo2> secondList_;
    private com.google.protobuf.am<
        PlaceInfoFile.PlaceInfo> thirdList_;

    @Override
    public final void writeTo(com.google.protobuf.CodedOutputStream output) throws java.io.IOException {
      // Elements go out in list order within each field, so a parse and write round trip keeps the
      // order inside each field.
      for (int i = 0; i < firstList_.size(); i++) {
        output.writeMessage(1, firstList_.get(i));
      }
      for (int i = 0; i < secondList_.size(); i++) {
        output.writeMessage(2, secondList_.get(i));
      }
      for (int i = 0; i < thirdList_.size(); i++) {
        output.writeMessage(3, thirdList_.get(i));
      }
      unknownFields.writeTo(output);
    }

    @Override
    public final int getSerializedSize() {
      // A serialized size of -1 means not yet computed; the value is cached after the first call.
      int size = this.memoizedSerializedSize;
      if (size == -1) {
        int fieldsSize = 0;
        for (int i = 0; i < firstList_.size(); i++) {
          fieldsSize += com.google.protobuf.CodedOutputStream.computeMessageSize(1, firstList_.get(i));
        }
        for (int i = 0; i < secondList_.size(); i++) {
          fieldsSize += com.google.protobuf.CodedOutputStream.computeMessageSize(2, secondList_.get(i));
        }
        for (int i = 0; i < thirdList_.size(); i++) {
          fieldsSize += com.google.protobuf.CodedOutputStream.computeMessageSize(3, thirdList_.get(i));
        }
        // computeMessageSize counts the tag, the length prefix and the body: one 5-byte PlaceInfo
        // in field 1 adds 1 + 1 + 5 = 7 bytes.
        size = unknownFields.getSerializedSize() + fieldsSize;
        this.memoizedSerializedSize = size;
      }
      return size;
    }

    public static final class Builder extends
        com.google.protobuf.ab.a<
            ResultBundle, Builder> implements
        com.google.protobuf.MessageLiteOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      /**
       * The byte parameter only tells this constructor apart; it forwards to the private one, so
       * every builder starts from DEFAULT_INSTANCE.
       */
      Builder(byte unused) {
        this();
      }
    }

    @Override
    protected final Object a(
        com.google.protobuf.ab.g method,
        Object arg0, Object arg1) {
      // Case 4 makes a fresh empty message, 5 a builder and 6 the shared default; an ordinal with
      // no case reaches the throw at the end.
      switch (method.ordinal()) {
        case 4: {
          return new ResultBundle();
        }
        case 0: {
          byte isInitialized = memoizedIsInitialized;
          // Completeness is signalled by a non-null DEFAULT_INSTANCE for complete and null for
          // incomplete, so callers test the result against null.
          if (isInitialized == 1) return DEFAULT_INSTANCE;
          if (isInitialized == 0) return null;

          // arg0 must be a Boolean: null fails at unboxing and any other type fails at the cast.
          boolean shouldMemoize = ((Boolean) arg0).booleanValue();
          // Complete only if every element in all three lists is complete; the first incomplete
          // element ends the check.
          for (int i = 0; i < firstList_.size(); i++) {
            if (!firstList_.get(i).isInitialized()) {
              if (shouldMemoize) memoizedIsInitialized = 0;
              return null;
            }
          }
          for (int i = 0; i < secondList_.size(); i++) {
            // Elements of field 2 are checked through y() rather than isInitialized().
            if (!secondList_.get(i).y()) {
              if (shouldMemoize) memoizedIsInitialized = 0;
              return null;
            }
          }
          for (int i = 0; i < thirdList_.size(); i++) {
            if (!thirdList_.get(i).isInitialized()) {
              if (shouldMemoize) memoizedIsInitialized = 0;
              return null;
            }
          }
          if (shouldMemoize) memoizedIsInitialized = 1;
          return DEFAULT_INSTANCE;
        }
        case 3: {
          // Makes the lists immutable so the built message can no longer change.
          firstList_.b();
          secondList_.b();
          thirdList_.b();
          return null;
        }
        case 5: {
          return new Builder((byte) 0);
        }
        case 1: {
          com.google.protobuf.ab.h visitor =
              (com.google.protobuf.ab.h) arg0;
          ResultBundle other = (ResultBundle) arg1;
          // Each field is reassigned to whatever the visitor returns, and returning this lets
          // merges chain.
          firstList_ = visitor.a(firstList_, other.firstList_);
          secondList_ = visitor.a(secondList_, other.secondList_);
          thirdList_ = visitor.a(thirdList_, other.thirdList_);

          return this;
        }
        case 2: {
          com.google.protobuf.CodedInputStream input =
              (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
          try {
            boolean done = false;
            while (!done) {
              // A tag of 0 ends the loop normally; any tag other than 10, 18 or 26 goes to the
              // default branch.
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                // 10, 18 and 26 are fields 1, 2 and 3 as length-delimited nested messages ((n <<
                // 3) | 2).
                case 10: {
                  // An immutable list is replaced by a mutable copy; capacity 10 when empty,
                  // otherwise double the size.
                  if (!firstList_.a()) {
                    int size = firstList_.size();
                    firstList_ = firstList_.c(size == 0 ? 10 : size * 2);
                  }
                  // The element's default-instance parser reads the nested body, and the registry
                  // is passed on so extensions inside it can be resolved.
                  firstList_.add(
                      input.readMessage(PlaceInfoFile.PlaceInfo.getDefaultInstance().getParserForType(), extensionRegistry));
                  break;
                }
                case 18: {
                  if (!secondList_.a()) {
                    int size = secondList_.size();
                    secondList_ = secondList_.c(size == 0 ? 10 : size * 2);
                  }
                  secondList_.add(
                      input.readMessage(PlaceContact.ContactInfo2.getDefaultInstance().getParserForType(), extensionRegistry));
                  break;
                }
                case 26: {
                  if (!thirdList_.a()) {
                    int size = thirdList_.size();
                    thirdList_ = thirdList_.c(size == 0 ? 10 : size * 2);
                  }
                  thirdList_.add(
                      input.readMessage(PlaceInfoFile.PlaceInfo.getDefaultInstance().getParserForType(), extensionRegistry));
                  break;
                }
                default: {
                  // Unknown tags are kept as unknown fields; a false return ends the message.
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // Both failure paths rethrow unchecked with this partly filled message attached; an
            // IOException is first wrapped in InvalidProtocolBufferException carrying its message.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (java.io.IOException e) {
            throw new RuntimeException(
                new com.google.protobuf.InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
        }
        // Case 2 has no return of its own, so a parse that throws nothing falls into this case and
        // returns DEFAULT_INSTANCE.
        case 6: {
          return DEFAULT_INSTANCE;
        }
        case 7: {
          com.google.protobuf.Parser<ResultBundle> parser = PARSER;
          // Double-checked lazy creation of the shared parser; PARSER is volatile so other threads
          // see it fully built.
          if (parser == null) {
            synchronized (ResultBundle.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<
                        ResultBundle>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          // Each later call returns the same cached parser without taking the lock.
          return parser;
      }
      }
      throw new UnsupportedOperationException();
    }

    public static ResultBundle getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static final ResultBundle DEFAULT_INSTANCE;
    static {
      // Must exist before case 7 runs, because the parser and every Builder are built from
      // DEFAULT_INSTANCE.
      DEFAULT_INSTANCE = new ResultBundle();
      DEFAULT_INSTANCE.makeImmutable();
    }
    private static volatile com.google.protobuf.Parser<ResultBundle> PARSER;
  }


}
