/*
 * Defines a lite protobuf message with two repeated TimeRange lists (fields 1 and 3), an optional
 * GroupType enum (field 2) and an optional TimeRange (field 4). The runtime drives creation,
 * initialization checks, freezing, merging and stream parsing through dynamicMethod. writeTo and
 * getSerializedSize emit and count the same fields in the same order. bitField0_ records whether
 * the two optional fields are present for all of these paths, and the frozen DEFAULT_INSTANCE
 * backs the parser and the Builder.
 */
package com.google.android.m4b.maps.proto2;

public final class GroupRequestProto {

  public static final class GroupRequest extends
      com.google.protobuf.GeneratedMessageLite<GroupRequest, GroupRequest.Builder> implements
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * Built lazily in GET_PARSER; volatile so the unlocked null test of the double-checked lock
     * sees only a fully constructed parser.
     */
    private static volatile com.google.protobuf.Parser<GroupRequest> PARSER;

    /**
     * Presence bits: 0x1 marks groupType_ as set and 0x2 marks group_; the repeated lists need no
     * bit because an empty list means absent.
     */
    private int bitField0_;
    private com.google.protobuf.Internal.ProtobufList<
        com.google.android.m4b.maps.proto2.TimeRangeProto.TimeRange> primaryGroups_ = emptyProtobufList();

    /**
     * Starts at 1, the number of GROUP_ARTIFACT, so an unset field reads as that constant while
     * bit 0x1 stays clear and writeTo omits it.
     */
    private int groupType_ = 1;

    private com.google.protobuf.Internal.ProtobufList<
        com.google.android.m4b.maps.proto2.TimeRangeProto.TimeRange> secondaryGroups_ = emptyProtobufList();

    /**
     * Null until set; every reader here swaps in TimeRange's default instance for null, so
     * presence is judged by bit 0x2, never by nullness.
     */
    private com.google.android.m4b.maps.proto2.TimeRangeProto.TimeRange group_;

    /**
     * Cached IS_INITIALIZED verdict: -1 not computed yet, 0 known false, 1 known true.
     */
    private byte memoizedIsInitialized = -1;

    private GroupRequest() {}

    @Override
    public final void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      // Fields go out in field-number order, then unknown fields; getSerializedSize must count
      // exactly the same fields under the same presence tests.
      for (int i = 0; i < primaryGroups_.size(); i++) {
        output.a(1, primaryGroups_.get(i));
      }
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.b(2, groupType_);
      }
      for (int i = 0; i < secondaryGroups_.size(); i++) {
        output.a(3, secondaryGroups_.get(i));
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.a(4, group_ == null ? com.google.android.m4b.maps.proto2.TimeRangeProto.TimeRange.getDefaultInstance() : group_);
      }
      unknownFields.writeTo(output);
    }

    @Override
    public final int getSerializedSize() {
      // -1 means not yet computed; once stored, the size is reused, so the fields must not change
      // after the first call.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      for (int i = 0; i < primaryGroups_.size(); i++) {
        size += com.google.protobuf.CodedOutputStream
          .c(1, primaryGroups_.get(i));
      }
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += com.google.protobuf.CodedOutputStream
          .k(2, groupType_);
      }
      for (int i = 0; i < secondaryGroups_.size(); i++) {
        size += com.google.protobuf.CodedOutputStream
          .c(3, secondaryGroups_.get(i));
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += com.google.protobuf.CodedOutputStream
          .c(4, group_ == null ? com.google.android.m4b.maps.proto2.TimeRangeProto.TimeRange.getDefaultInstance() : group_);
      }
      size += unknownFields.f();
      memoizedSerializedSize = size;
      return size;
    }

    public static GroupRequest getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Single entry point the runtime uses for each generic operation; arg0 and arg1 mean different
     * things per case, and any case not listed ends in UnsupportedOperationException.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new GroupRequest();
        }
        case IS_INITIALIZED: {
          // A cached verdict skips the walk; the non-null DEFAULT_INSTANCE means initialized and
          // null means not.
          byte isInitialized = memoizedIsInitialized;
          if (isInitialized == 1) return DEFAULT_INSTANCE;
          if (isInitialized == 0) return null;

          // arg0 says whether the verdict may be cached; the first uninitialized element in either
          // list, or in group_ when bit 0x2 is set, ends the check with null.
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
          if (((bitField0_ & 0x00000002) == 0x00000002)
              && !(group_ == null ? com.google.android.m4b.maps.proto2.TimeRangeProto.TimeRange.getDefaultInstance() : group_).isInitialized()) {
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
          // Freezes both repeated lists, so later parsing into them first takes a mutable copy
          // through the isModifiable checks below.
          primaryGroups_.makeImmutable();
          secondaryGroups_.makeImmutable();
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          GroupRequest other = (GroupRequest) arg1;
          primaryGroups_= visitor.visitList(primaryGroups_, other.primaryGroups_);
          // Both sides' presence bits go to the visitor so it can decide which enum value wins.
          groupType_ = visitor.visitInt(
              ((bitField0_ & 0x00000001) == 0x00000001), groupType_,
              ((other.bitField0_ & 0x00000001) == 0x00000001), other.groupType_);
          secondaryGroups_= visitor.visitList(secondaryGroups_, other.secondaryGroups_);
          group_ = visitor.visitMessage(group_, other.group_);
          // Presence bits are OR-ed only when merging, so a field set on either side counts as set
          // afterwards; other visitors leave bitField0_ alone.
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
              // Tags are (field number << 3) | wire type: 10 is field 1 length-delimited, 16 field
              // 2 varint, 26 field 3 and 34 field 4 length-delimited; 0 ends the input.
              int tag = input.a();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                default: {
                  // Other tags are kept as unknown fields; a false result stops the loop.
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
                case 10: {
                  // A frozen list is replaced by a mutable copy before adding: capacity 10 when
                  // empty, otherwise double the size, e.g. 4 elements get room for 8.
                  if (!primaryGroups_.isModifiable()) {
                    int size = primaryGroups_.size();
                    primaryGroups_ =
                        primaryGroups_.mutableCopyWithCapacity(size == 0 ? 10 : size * 2);
                  }
                  primaryGroups_.add(
                      input.a(com.google.android.m4b.maps.proto2.TimeRangeProto.TimeRange.getDefaultInstance(), extensionRegistry));
                  break;
                }
                case 16: {
                  int rawValue = input.n();
                  // e.g. raw 2 maps to GROUP_LOGICAL and is stored with bit 0x1; raw 7 maps to
                  // null, so groupType_ and its bit keep their previous values.
                  GroupType value = GroupType.forNumber(rawValue);
                  if (value == null) {
                    // unrecognized values are kept as an unknown varint field
                    super.mergeVarintField(2, rawValue);
                  } else {
                    bitField0_ |= 0x00000001;
                    groupType_ = rawValue;
                  }
                  break;
                }
                case 26: {
                  if (!secondaryGroups_.isModifiable()) {
                    int size = secondaryGroups_.size();
                    secondaryGroups_ =
                        secondaryGroups_.mutableCopyWithCapacity(size == 0 ? 10 : size * 2);
                  }
                  secondaryGroups_.add(
                      input.a(com.google.android.m4b.maps.proto2.TimeRangeProto.TimeRange.getDefaultInstance(), extensionRegistry));
                  break;
                }
                case 34: {
                  com.google.android.m4b.maps.proto2.TimeRangeProto.TimeRange.Builder subBuilder = null;
                  // A repeated occurrence merges into the value already present instead of
                  // replacing it: a builder seeded with the old group_ absorbs the new one, and
                  // buildPartial yields the combination.
                  if (((bitField0_ & 0x00000002) == 0x00000002)) {
                    subBuilder = (com.google.android.m4b.maps.proto2.TimeRangeProto.TimeRange.Builder)
                        group_.dynamicMethod(MethodToInvoke.NEW_BUILDER, null, null);
                    subBuilder.mergeFrom(group_);
                  }
                  group_ = input.a(com.google.android.m4b.maps.proto2.TimeRangeProto.TimeRange.getDefaultInstance(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(group_);
                    group_ = subBuilder.buildPartial();
                  }
                  bitField0_ |= 0x00000002;
                  break;
                }
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // Protocol errors carry the partly filled message; other IOExceptions are first turned
            // into InvalidProtocolBufferException, and both leave wrapped in RuntimeException.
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
          // The unlocked test skips synchronization once PARSER exists; the locked test stops two
          // threads from each creating one.
          if (PARSER == null) {
            synchronized (GroupRequest.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<GroupRequest>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }


    private static final GroupRequest DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new GroupRequest();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<GroupRequest, Builder> implements
        com.google.protobuf.MessageLiteOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }
    }

    /**
     * Values of field 2; the numbers are the wire values, and a number other than 1 or 2 has no
     * constant, so forNumber returns null and the parser keeps it as an unknown field.
     */
    public enum GroupType
        implements com.google.protobuf.Internal.EnumLite {
      GROUP_ARTIFACT(1),
      GROUP_LOGICAL(2),
      ;

      @Override
      public final int getNumber() {
        return value;
      }

      public static GroupType forNumber(int value) {
        switch (value) {
          case 1: return GROUP_ARTIFACT;
          case 2: return GROUP_LOGICAL;
          default: return null;
        }
      }

      private static final com.google.protobuf.Internal.EnumLiteMap<GroupType>
          internalValueMap = new GroupTypeMap();

      private final int value;

      private GroupType(int value) {
        this.value = value;
      }
    }
  }
}
