/*
 * Defines a lite protobuf message made of two repeated TimeRange lists (fields 1 and 2) and one
 * optional TimeRange (field 3), with an empty Builder. dynamicMethod serves each generic request
 * from the runtime: creation, initialization checks, freezing, merging and stream parsing. writeTo
 * and getSerializedSize emit and count the same fields in the same order. Only extraGroup_ needs a
 * presence bit in bitField0_, since the lists signal absence by being empty, and the frozen
 * DEFAULT_INSTANCE is the prototype for the parser and the Builder.
 */
package com.google.android.m4b.maps.proto2;

public final class GroupSetProto {

  public static final class GroupSet extends
      com.google.protobuf.GeneratedMessageLite<GroupSet, GroupSet.Builder> implements
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * Built lazily under the class lock in GET_PARSER; volatile makes the double-checked test see
     * a complete parser.
     */
    private static volatile com.google.protobuf.Parser<GroupSet> PARSER;

    /**
     * Bit 0x1 marks extraGroup_ as set; the lists need no bit since empty means absent.
     */
    private int bitField0_;
    private com.google.protobuf.Internal.ProtobufList<
        com.google.android.m4b.maps.proto2.TimeRangeProto.TimeRange> primaryGroups_ = emptyProtobufList();

    private com.google.protobuf.Internal.ProtobufList<
        com.google.android.m4b.maps.proto2.TimeRangeProto.TimeRange> secondaryGroups_ = emptyProtobufList();

    /**
     * Null until set; readers substitute TimeRange's default instance, so presence is judged by
     * bit 0x1.
     */
    private com.google.android.m4b.maps.proto2.TimeRangeProto.TimeRange extraGroup_;

    /**
     * Cached IS_INITIALIZED verdict: -1 unknown, 0 false, 1 true.
     */
    private byte memoizedIsInitialized = -1;

    private GroupSet() {}

    @Override
    public final void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      // Order is field 1, field 2, field 3, then unknown fields; getSerializedSize mirrors it
      // exactly, using the same presence test for field 3.
      for (int i = 0; i < primaryGroups_.size(); i++) {
        output.a(1, primaryGroups_.get(i));
      }
      for (int i = 0; i < secondaryGroups_.size(); i++) {
        output.a(2, secondaryGroups_.get(i));
      }
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        // With bit 0x1 set but extraGroup_ null, an empty TimeRange is written.
        output.a(3, extraGroup_ == null ? com.google.android.m4b.maps.proto2.TimeRangeProto.TimeRange.getDefaultInstance() : extraGroup_);
      }
      unknownFields.writeTo(output);
    }

    @Override
    public final int getSerializedSize() {
      // Sizing is memoized with -1 as not computed, so the message must not change once its size
      // has been taken.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      for (int i = 0; i < primaryGroups_.size(); i++) {
        size += com.google.protobuf.CodedOutputStream
          .c(1, primaryGroups_.get(i));
      }
      for (int i = 0; i < secondaryGroups_.size(); i++) {
        size += com.google.protobuf.CodedOutputStream
          .c(2, secondaryGroups_.get(i));
      }
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += com.google.protobuf.CodedOutputStream
          .c(3, extraGroup_ == null ? com.google.android.m4b.maps.proto2.TimeRangeProto.TimeRange.getDefaultInstance() : extraGroup_);
      }
      size += unknownFields.f();
      memoizedSerializedSize = size;
      return size;
    }

    public static GroupSet getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Runtime dispatch for each generic operation; each case reads arg0 and arg1 its own way, and
     * unlisted cases throw UnsupportedOperationException.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new GroupSet();
        }
        case IS_INITIALIZED: {
          byte isInitialized = memoizedIsInitialized;
          // Non-null DEFAULT_INSTANCE stands for initialized and null for not; a cached verdict
          // skips the walk.
          if (isInitialized == 1) return DEFAULT_INSTANCE;
          if (isInitialized == 0) return null;

          // When arg0 is true the verdict is cached; checking stops at the first uninitialized
          // list element, or at extraGroup_ if its bit is set.
          boolean shouldMemoize = ((Boolean) arg0).booleanValue();
          for (int i = 0; i < primaryGroups_.size(); i++) {
            if (!primaryGroups_.get(i).isInitialized()) {
              if (shouldMemoize) {
                memoizedIsInitialized = 0;
              }
              return null;
            }
          }
          for (int i = 0; i < secondaryGroups_.size(); i++) {
            if (!secondaryGroups_.get(i).isInitialized()) {
              if (shouldMemoize) {
                memoizedIsInitialized = 0;
              }
              return null;
            }
          }
          if (((bitField0_ & 0x00000001) == 0x00000001)
              && !(extraGroup_ == null ? com.google.android.m4b.maps.proto2.TimeRangeProto.TimeRange.getDefaultInstance() : extraGroup_).isInitialized()) {
            if (shouldMemoize) {
              memoizedIsInitialized = 0;
            }
            return null;
          }
          if (shouldMemoize) {
            memoizedIsInitialized = 1;
          }
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // Freezes both lists, so later parsing must first take a mutable copy.
          primaryGroups_.makeImmutable();
          secondaryGroups_.makeImmutable();
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          GroupSet other = (GroupSet) arg1;
          primaryGroups_= visitor.visitList(primaryGroups_, other.primaryGroups_);
          secondaryGroups_= visitor.visitList(secondaryGroups_, other.secondaryGroups_);
          extraGroup_ = visitor.visitMessage(extraGroup_, other.extraGroup_);
          // Presence bits are OR-ed only for a merge, so extraGroup_ set on either side stays set.
          if (visitor == MergeFromVisitor.INSTANCE) {
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
          try {
            boolean done = false;
            while (!done) {
              // Tag is (field << 3) | wire type: 10, 18 and 26 are fields 1, 2 and 3, all
              // length-delimited; 0 ends the input; any other tag is kept as unknown.
              int tag = input.a();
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
                case 10: {
                  // Frozen lists are swapped for a mutable copy with capacity 10 when empty,
                  // otherwise double the size, e.g. 5 elements grow to room for 10.
                  if (!primaryGroups_.isModifiable()) {
                    int size = primaryGroups_.size();
                    primaryGroups_ =
                        primaryGroups_.mutableCopyWithCapacity(size == 0 ? 10 : size * 2);
                  }
                  primaryGroups_.add(
                      input.a(com.google.android.m4b.maps.proto2.TimeRangeProto.TimeRange.getDefaultInstance(), extensionRegistry));
                  break;
                }
                case 18: {
                  if (!secondaryGroups_.isModifiable()) {
                    int size = secondaryGroups_.size();
                    secondaryGroups_ =
                        secondaryGroups_.mutableCopyWithCapacity(size == 0 ? 10 : size * 2);
                  }
                  secondaryGroups_.add(
                      input.a(com.google.android.m4b.maps.proto2.TimeRangeProto.TimeRange.getDefaultInstance(), extensionRegistry));
                  break;
                }
                case 26: {
                  com.google.android.m4b.maps.proto2.TimeRangeProto.TimeRange.Builder subBuilder = null;
                  // A second occurrence of field 3 merges into the existing extraGroup_ through a
                  // builder seeded with it, rather than replacing it.
                  if (((bitField0_ & 0x00000001) == 0x00000001)) {
                    subBuilder = (com.google.android.m4b.maps.proto2.TimeRangeProto.TimeRange.Builder)
                        extraGroup_.dynamicMethod(MethodToInvoke.NEW_BUILDER, null, null);
                    subBuilder.mergeFrom(extraGroup_);
                  }
                  extraGroup_ = input.a(com.google.android.m4b.maps.proto2.TimeRangeProto.TimeRange.getDefaultInstance(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(extraGroup_);
                    extraGroup_ = subBuilder.buildPartial();
                  }
                  bitField0_ |= 0x00000001;
                  break;
                }
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // Parse failures carry the partly built message; plain IOExceptions become
            // InvalidProtocolBufferException first, then both are wrapped in RuntimeException.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (java.io.IOException e) {
            throw new RuntimeException(
                new com.google.protobuf.InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
          // falls through: parsing returns the default instance
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // The outer test avoids locking once the parser is built; the inner one stops two
          // threads from both creating a parser.
          if (PARSER == null) {
            synchronized (GroupSet.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<GroupSet>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }


    private static final GroupSet DEFAULT_INSTANCE;
    static {
      // Created with all defaults and frozen once at class load, before the Builder or parser use
      // it.
      DEFAULT_INSTANCE = new GroupSet();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<GroupSet, Builder> implements
        com.google.protobuf.MessageLiteOrBuilder {
      /**
       * Seeds the inherited builder with DEFAULT_INSTANCE; no setters are declared here.
       */
      private Builder() {
        super(DEFAULT_INSTANCE);
      }
    }
  }
}
