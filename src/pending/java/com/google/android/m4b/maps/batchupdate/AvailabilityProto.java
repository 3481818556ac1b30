/*
 * Defines two protobuf lite messages, Availability and Details. Each one serializes itself in
 * writeTo, reports and caches its size in b(), and handles initialization, visiting, parsing,
 * builders and parser creation in a single dynamicMethod switch. Availability holds lists of
 * NameEntry and TimeRange, two singular TimeRange sub-messages, singular scalars, a list of
 * Details, and two ints that are checked against AvailabilityStatus when parsed. Singular fields
 * are tracked by presence bits in bitField0_. MERGE_FROM_STREAM sets a field's bit as it reads the
 * field, and writeTo, b() and VISIT consult those bits.
 */
package com.google.android.m4b.maps.batchupdate;

import com.google.android.m4b.maps.proto2.NameProtos;
import com.google.android.m4b.maps.proto2.TimeRangeProto;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * Holder class only: the two nested message types carry all the behaviour, and Availability's
 * notes_ list nests Details.
 */
public final class AvailabilityProto {

  /**
   * Has 13 fields, numbered 1 to 7 and 13 to 18. The presence bits map as follows: 1 is field 3, 2
   * is field 15, 4 is field 4, 8 is field 5, 16 is field 6, 32 is field 7, 64 is field 13, 128 is
   * field 17 and 256 is field 18. Repeated fields have no bit; an empty list simply writes
   * nothing.
   */
  public static final class Availability extends GeneratedMessageLite<Availability,
      Availability.Builder> implements MessageLiteOrBuilder {

    /**
     * Single default instance, passed to every Builder, returned for GET_DEFAULT_INSTANCE and used
     * by IS_INITIALIZED as its non-null "initialized" result.
     */
    private static final Availability DEFAULT_INSTANCE = new Availability();

    static {
      // Runs x() on the default instance once, when the class loads, before getDefaultInstance can
      // hand it out.
      DEFAULT_INSTANCE.x();
    }

    public static Availability getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private int bitField0_;
    /**
     * Each list starts as whatever D() returns; MERGE_FROM_STREAM swaps it for a mutable copy
     * before its first add.
     */
    private Internal.ProtobufList<NameProtos.NameEntry> primarySlots_ = D();
    private Internal.ProtobufList<NameProtos.NameEntry> secondarySlots_ = D();
    /**
     * Stays null until set; writeTo, b() and IS_INITIALIZED use TimeRange's default instance in
     * its place whenever bit 1 is set.
     */
    private TimeRangeProto.TimeRange primaryDetails_;
    private TimeRangeProto.TimeRange secondaryDetails_;
    private Internal.ProtobufList<TimeRangeProto.TimeRange> extraDetails_ = D();
    private int count_;
    private int limit_;
    private boolean available_;
    private int duration_;
    private int maxCount_;
    /**
     * Repeated Details, field 14; unlike the other lists, IS_INITIALIZED does not walk it.
     */
    private Internal.ProtobufList<AvailabilityProto.Details> notes_ = D();
    /**
     * When parsed, reason_ and mode_ only receive numbers that AvailabilityStatus.fromNumber
     * accepts (0 to 3); other numbers go to the unknown fields.
     */
    private int reason_;
    private int mode_;
    /**
     * Cached IS_INITIALIZED result: -1 means not yet computed, 1 means initialized and 0 means not
     * initialized.
     */
    private byte memoizedIsInitialized = -1;

    private Availability() {}

    /**
     * Writes fields in ascending field number, not bit order, so field 15 (bit 2) follows field
     * 14. A scalar is written only when its bit is set, so a count_ of 0 that was set is written,
     * while an unset count_ is omitted.
     */
    @Override
    public final void writeTo(CodedOutputStream output) {
      for (int i = 0; i < primarySlots_.size(); i++) {
        output.a(1, primarySlots_.get(i));
      }
      for (int i = 0; i < secondarySlots_.size(); i++) {
        output.a(2, secondarySlots_.get(i));
      }
      if ((bitField0_ & 1) == 1) {
        output.a(3, primaryDetails_ == null
            ? TimeRangeProto.TimeRange.getDefaultInstance() : primaryDetails_);
      }
      if ((bitField0_ & 4) == 4) {
        output.b(4, count_);
      }
      if ((bitField0_ & 8) == 8) {
        output.b(5, limit_);
      }
      if ((bitField0_ & 16) == 16) {
        output.writeBool(6, available_);
      }
      if ((bitField0_ & 32) == 32) {
        output.b(7, duration_);
      }
      if ((bitField0_ & 64) == 64) {
        output.b(13, maxCount_);
      }
      for (int i = 0; i < notes_.size(); i++) {
        output.a(14, notes_.get(i));
      }
      if ((bitField0_ & 2) == 2) {
        output.a(15, secondaryDetails_ == null
            ? TimeRangeProto.TimeRange.getDefaultInstance() : secondaryDetails_);
      }
      for (int i = 0; i < extraDetails_.size(); i++) {
        output.a(16, extraDetails_.get(i));
      }
      if ((bitField0_ & 0x80) == 0x80) {
        output.b(17, reason_);
      }
      if ((bitField0_ & 0x100) == 0x100) {
        output.b(18, mode_);
      }
      // Unknown fields come last, including out-of-range reason or mode numbers that the parser
      // kept via mergeVarintField.
      unknownFields.writeTo(output);
    }

    /**
     * Serialized size, cached in memoizedSerializedSize, where -1 means not yet computed. The cache is never cleared
     * here, so it is only valid because built messages are not mutated after the first call.
     */
    @Override
    public final int b() {
      int size = memoizedSerializedSize;
      if (size == -1) {
        size = 0;
        // Each term mirrors the matching write in writeTo, so the two must change together or the
        // cached size will disagree with the bytes written.
        for (int i = 0; i < primarySlots_.size(); i++) {
          size += CodedOutputStream.c(1, primarySlots_.get(i));
        }
        for (int i = 0; i < secondarySlots_.size(); i++) {
          size += CodedOutputStream.c(2, secondarySlots_.get(i));
        }
        if ((bitField0_ & 1) == 1) {
          size += CodedOutputStream.c(3, primaryDetails_ == null
              ? TimeRangeProto.TimeRange.getDefaultInstance() : primaryDetails_);
        }
        if ((bitField0_ & 4) == 4) {
          size += CodedOutputStream.f(4, count_);
        }
        if ((bitField0_ & 8) == 8) {
          size += CodedOutputStream.f(5, limit_);
        }
        if ((bitField0_ & 16) == 16) {
          size += CodedOutputStream.computeBoolSize(6, available_);
        }
        if ((bitField0_ & 32) == 32) {
          size += CodedOutputStream.f(7, duration_);
        }
        if ((bitField0_ & 64) == 64) {
          size += CodedOutputStream.f(13, maxCount_);
        }
        for (int i = 0; i < notes_.size(); i++) {
          size += CodedOutputStream.c(14, notes_.get(i));
        }
        if ((bitField0_ & 2) == 2) {
          size += CodedOutputStream.c(15, secondaryDetails_ == null
              ? TimeRangeProto.TimeRange.getDefaultInstance() : secondaryDetails_);
        }
        for (int i = 0; i < extraDetails_.size(); i++) {
          size += CodedOutputStream.c(16, extraDetails_.get(i));
        }
        if ((bitField0_ & 0x80) == 0x80) {
          size += CodedOutputStream.k(17, reason_);
        }
        if ((bitField0_ & 0x100) == 0x100) {
          size += CodedOutputStream.k(18, mode_);
        }
        size += unknownFields.getSerializedSize();
        memoizedSerializedSize = size;
      }
      return size;
    }

    /**
     * Builder whose private constructor starts from DEFAULT_INSTANCE; within this code it is
     * created only by the NEW_BUILDER case.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<Availability, Builder>
        implements MessageLiteOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }
    }

    /**
     * arg0 and arg1 mean different things in each case: a Boolean memoize flag, a visitor and the
     * other message, or an input stream and an extension registry.
     */
    @Override
    @SuppressWarnings("unchecked")
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        // Returns DEFAULT_INSTANCE when initialized and null when not. When arg0 is true, the
        // outcome is stored in memoizedIsInitialized so later calls return at once.
        case IS_INITIALIZED: {
          byte isInitialized = memoizedIsInitialized;
          if (isInitialized == 1) return DEFAULT_INSTANCE;
          if (isInitialized == 0) return null;

          boolean shouldMemoize = ((Boolean) arg0).booleanValue();
          // Checks both NameEntry lists, each TimeRange field whose bit is set, and extraDetails_;
          // the first element that fails ends the scan.
          for (int i = 0; i < primarySlots_.size(); i++) {
            if (!primarySlots_.get(i).isInitialized()) {
              if (shouldMemoize) {
                memoizedIsInitialized = 0;
              }
              return null;
            }
          }
          for (int i = 0; i < secondarySlots_.size(); i++) {
            if (!secondarySlots_.get(i).isInitialized()) {
              if (shouldMemoize) {
                memoizedIsInitialized = 0;
              }
              return null;
            }
          }
          if ((bitField0_ & 1) == 1) {
            if (!(primaryDetails_ == null
                ? TimeRangeProto.TimeRange.getDefaultInstance() : primaryDetails_).isInitialized()) {
              if (shouldMemoize) {
                memoizedIsInitialized = 0;
              }
              return null;
            }
          }
          if ((bitField0_ & 2) == 2) {
            if (!(secondaryDetails_ == null
                ? TimeRangeProto.TimeRange.getDefaultInstance() : secondaryDetails_).isInitialized()) {
              if (shouldMemoize) {
                memoizedIsInitialized = 0;
              }
              return null;
            }
          }
          for (int i = 0; i < extraDetails_.size(); i++) {
            if (!extraDetails_.get(i).isInitialized()) {
              if (shouldMemoize) {
                memoizedIsInitialized = 0;
              }
              return null;
            }
          }
          // Stores 1 only after every check has passed; when the flag is false the cache stays at
          // -1, so the next call walks the fields again.
          if (shouldMemoize) {
            memoizedIsInitialized = (byte) 1;
          }
          return DEFAULT_INSTANCE;
        }
        // Only the four repeated lists are touched here; b() is called on each of them.
        case MAKE_IMMUTABLE: {
          primarySlots_.b();
          secondarySlots_.b();
          extraDetails_.b();
          notes_.b();
          return null;
        }
        case NEW_MUTABLE_INSTANCE: {
          return new Availability();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        // Lists and sub-messages go to the visitor without presence flags, while each scalar goes
        // with the presence bit of both this message and other.
        case VISIT: {
          GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
          Availability other = (Availability) arg1;
          primarySlots_ = visitor.visitList(primarySlots_, other.primarySlots_);
          secondarySlots_ = visitor.visitList(secondarySlots_, other.secondarySlots_);
          primaryDetails_ = visitor.visitMessage(primaryDetails_, other.primaryDetails_);
          secondaryDetails_ = visitor.visitMessage(secondaryDetails_, other.secondaryDetails_);
          extraDetails_ = visitor.visitList(extraDetails_, other.extraDetails_);
          count_ = visitor.visitInt((bitField0_ & 4) == 4, count_,
              (other.bitField0_ & 4) == 4, other.count_);
          limit_ = visitor.visitInt((bitField0_ & 8) == 8, limit_,
              (other.bitField0_ & 8) == 8, other.limit_);
          available_ = visitor.visitBoolean((bitField0_ & 16) == 16, available_,
              (other.bitField0_ & 16) == 16, other.available_);
          duration_ = visitor.visitInt((bitField0_ & 32) == 32, duration_,
              (other.bitField0_ & 32) == 32, other.duration_);
          maxCount_ = visitor.visitInt((bitField0_ & 64) == 64, maxCount_,
              (other.bitField0_ & 64) == 64, other.maxCount_);
          notes_ = visitor.visitList(notes_, other.notes_);
          reason_ = visitor.visitInt((bitField0_ & 128) == 128, reason_,
              (other.bitField0_ & 128) == 128, other.reason_);
          mode_ = visitor.visitInt((bitField0_ & 256) == 256, mode_,
              (other.bitField0_ & 256) == 256, other.mode_);
          // Only for MergeFromVisitor.a are other's bits ORed in; for example, 0x04 combined with
          // 0x10 gives 0x14. With any other visitor, bitField0_ is left unchanged.
          if (visitor == GeneratedMessageLite.MergeFromVisitor.a) {
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        // Reads one tag after another until it reaches tag 0 or parseUnknownField returns false. A
        // tag is the field number shifted left by 3 plus the wire type, so 10 is field 1 with type
        // 2 and 136 is field 17 with type 0. After the loop, control falls through into
        // GET_DEFAULT_INSTANCE, which supplies the return value.
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
          boolean done = false;
          while (!done) {
            try {
              int tag = input.a();
              switch (tag) {
                case 0: {
                  done = true;
                  break;
                }
                case 10: {
                  // When a() is false, the list is first replaced by mutableCopyWithCapacity: 10
                  // slots if it is empty, otherwise double its size, so 6 elements give a capacity
                  // of 12. Fields 2, 14 and 16 follow the same pattern.
                  if (!primarySlots_.a()) {
                    int size = primarySlots_.size();
                    primarySlots_ = primarySlots_.mutableCopyWithCapacity(size == 0 ? 10 : size * 2);
                  }
                  primarySlots_.add(
                      input.a(NameProtos.NameEntry.getDefaultInstance(), extensionRegistry));
                  break;
                }
                case 18: {
                  if (!secondarySlots_.a()) {
                    int size = secondarySlots_.size();
                    secondarySlots_ = secondarySlots_.mutableCopyWithCapacity(size == 0 ? 10 : size * 2);
                  }
                  secondarySlots_.add(
                      input.a(NameProtos.NameEntry.getDefaultInstance(), extensionRegistry));
                  break;
                }
                // A repeated occurrence of field 3 is merged into the existing value instead of
                // replacing it: the old value's builder takes in the newly read message, and
                // buildPartial returns the combination.
                case 26: {
                  TimeRangeProto.TimeRange.Builder subBuilder = null;
                  if ((bitField0_ & 1) == 1) {
                    subBuilder = primaryDetails_.toBuilder();
                  }
                  primaryDetails_ = input.a(
                      TimeRangeProto.TimeRange.getDefaultInstance(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(primaryDetails_);
                    primaryDetails_ = subBuilder.buildPartial();
                  }
                  bitField0_ |= 1;
                  break;
                }
                // Each scalar case sets its presence bit and stores the value it reads, so a later
                // occurrence of the same field overwrites the earlier one.
                case 32: {
                  bitField0_ |= 4;
                  count_ = input.f();
                  break;
                }
                case 40: {
                  bitField0_ |= 8;
                  limit_ = input.f();
                  break;
                }
                case 48: {
                  bitField0_ |= 16;
                  available_ = input.i();
                  break;
                }
                case 56: {
                  bitField0_ |= 32;
                  duration_ = input.f();
                  break;
                }
                case 104: {
                  bitField0_ |= 64;
                  maxCount_ = input.f();
                  break;
                }
                case 114: {
                  if (!notes_.a()) {
                    int size = notes_.size();
                    notes_ = notes_.mutableCopyWithCapacity(size == 0 ? 10 : size * 2);
                  }
                  notes_.add(
                      input.a(AvailabilityProto.Details.getDefaultInstance(), extensionRegistry));
                  break;
                }
                // Uses the same merge rule as field 3, tracked by bit 2.
                case 122: {
                  TimeRangeProto.TimeRange.Builder subBuilder = null;
                  if ((bitField0_ & 2) == 2) {
                    subBuilder = secondaryDetails_.toBuilder();
                  }
                  secondaryDetails_ = input.a(
                      TimeRangeProto.TimeRange.getDefaultInstance(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(secondaryDetails_);
                    secondaryDetails_ = subBuilder.buildPartial();
                  }
                  bitField0_ |= 2;
                  break;
                }
                case 130: {
                  if (!extraDetails_.a()) {
                    int size = extraDetails_.size();
                    extraDetails_ = extraDetails_.mutableCopyWithCapacity(size == 0 ? 10 : size * 2);
                  }
                  extraDetails_.add(
                      input.a(TimeRangeProto.TimeRange.getDefaultInstance(), extensionRegistry));
                  break;
                }
                // A number from n() that fromNumber rejects, such as 9, is handed to
                // mergeVarintField under field 17, and reason_ and bit 128 stay untouched.
                // Accepted values 0 to 3 are stored as the raw int.
                case 136: {
                  int rawValue = input.n();
                  AvailabilityStatus value = AvailabilityStatus.fromNumber(rawValue);
                  if (value == null) {
                    super.mergeVarintField(17, rawValue);
                  } else {
                    bitField0_ |= 128;
                    reason_ = rawValue;
                  }
                  break;
                }
                // mode_ is also checked against AvailabilityStatus, and rejected numbers fall back
                // to the unknown fields under field 18.
                case 144: {
                  int rawValue = input.n();
                  AvailabilityStatus value = AvailabilityStatus.fromNumber(rawValue);
                  if (value == null) {
                    super.mergeVarintField(18, rawValue);
                  } else {
                    bitField0_ |= 256;
                    mode_ = rawValue;
                  }
                  break;
                }
                // When parseUnknownField returns false, the loop stops, just as it does for tag 0.
                default: {
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              // A parse failure leaves dynamicMethod as a RuntimeException wrapping the protobuf
              // exception, with this partly filled message attached by setUnfinishedMessage.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              // Other I/O errors are first converted into an InvalidProtocolBufferException with
              // the same message, so both paths wrap the same exception type.
              throw new RuntimeException(
                  new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
            }
          }
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Creates the parser lazily, once per class, using double-checked locking; because
          // PARSER is volatile, threads that skip the lock still see the instance built inside it.
          if (PARSER == null) {
            synchronized (Availability.class) {
              if (PARSER == null) {
                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      // Reached by any MethodToInvoke value that the switch does not handle.
      throw new UnsupportedOperationException();
    }

    private static volatile Parser<Availability> PARSER;

  }

  /**
   * Has eleven singular fields numbered 1 to 11: nine strings and two ints. Field n is tracked by
   * bit 1 << (n - 1), so field 9, rank_, uses bit 256.
   */
  public static final class Details extends GeneratedMessageLite<Details, Details.Builder>
      implements MessageLiteOrBuilder {

    private static final Details DEFAULT_INSTANCE = new Details();

    static {
      // Runs x() on this class's default instance once, when the class loads.
      DEFAULT_INSTANCE.x();
    }

    public static Details getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private int bitField0_;
    /**
     * Strings default to the empty string and are serialized only when their bit is set, so an
     * empty string that was set is still written.
     */
    private String name_ = "";
    private String street_ = "";
    private String city_ = "";
    private String state_ = "";
    private String postalCode_ = "";
    private String country_ = "";
    private String phone_ = "";
    private String email_ = "";
    private int rank_;
    private int order_;
    private String notes_ = "";

    private Details() {}

    /**
     * Writes fields 1 to 11 in number order, then the unknown fields, using the same presence rule
     * as Availability.
     */
    @Override
    public final void writeTo(CodedOutputStream output) {
      if ((bitField0_ & 1) == 1) {
        output.writeString(1, name_);
      }
      if ((bitField0_ & 2) == 2) {
        output.writeString(2, street_);
      }
      if ((bitField0_ & 4) == 4) {
        output.writeString(3, city_);
      }
      if ((bitField0_ & 8) == 8) {
        output.writeString(4, state_);
      }
      if ((bitField0_ & 16) == 16) {
        output.writeString(5, postalCode_);
      }
      if ((bitField0_ & 32) == 32) {
        output.writeString(6, country_);
      }
      if ((bitField0_ & 64) == 64) {
        output.writeString(7, phone_);
      }
      if ((bitField0_ & 128) == 128) {
        output.writeString(8, email_);
      }
      if ((bitField0_ & 256) == 256) {
        output.b(9, rank_);
      }
      if ((bitField0_ & 512) == 512) {
        output.b(10, order_);
      }
      if ((bitField0_ & 1024) == 1024) {
        output.writeString(11, notes_);
      }
      unknownFields.writeTo(output);
    }

    /**
     * Uses the same cache as Availability.b(): -1 means not yet computed, and each term must match
     * the corresponding write in writeTo.
     */
    @Override
    public final int b() {
      int size = memoizedSerializedSize;
      if (size == -1) {
        size = 0;
        if ((bitField0_ & 1) == 1) {
          size += CodedOutputStream.computeStringSize(1, name_);
        }
        if ((bitField0_ & 2) == 2) {
          size += CodedOutputStream.computeStringSize(2, street_);
        }
        if ((bitField0_ & 4) == 4) {
          size += CodedOutputStream.computeStringSize(3, city_);
        }
        if ((bitField0_ & 8) == 8) {
          size += CodedOutputStream.computeStringSize(4, state_);
        }
        if ((bitField0_ & 16) == 16) {
          size += CodedOutputStream.computeStringSize(5, postalCode_);
        }
        if ((bitField0_ & 32) == 32) {
          size += CodedOutputStream.computeStringSize(6, country_);
        }
        if ((bitField0_ & 64) == 64) {
          size += CodedOutputStream.computeStringSize(7, phone_);
        }
        if ((bitField0_ & 128) == 128) {
          size += CodedOutputStream.computeStringSize(8, email_);
        }
        if ((bitField0_ & 256) == 256) {
          size += CodedOutputStream.f(9, rank_);
        }
        if ((bitField0_ & 512) == 512) {
          size += CodedOutputStream.f(10, order_);
        }
        if ((bitField0_ & 1024) == 1024) {
          size += CodedOutputStream.computeStringSize(11, notes_);
        }
        size += unknownFields.getSerializedSize();
        memoizedSerializedSize = size;
      }
      return size;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<Details, Builder>
        implements MessageLiteOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        // Always reports initialized and memoizes nothing, since Details has no sub-message fields
        // to check.
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        // There are no repeated fields, so nothing is done.
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_MUTABLE_INSTANCE: {
          return new Details();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        // Every field, strings included, goes to the visitor with the presence bit of both sides;
        // the bits are ORed together only for MergeFromVisitor.a.
        case VISIT: {
          GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
          Details other = (Details) arg1;
          name_ = visitor.visitString((bitField0_ & 1) == 1, name_,
              (other.bitField0_ & 1) == 1, other.name_);
          street_ = visitor.visitString((bitField0_ & 2) == 2, street_,
              (other.bitField0_ & 2) == 2, other.street_);
          city_ = visitor.visitString((bitField0_ & 4) == 4, city_,
              (other.bitField0_ & 4) == 4, other.city_);
          state_ = visitor.visitString((bitField0_ & 8) == 8, state_,
              (other.bitField0_ & 8) == 8, other.state_);
          postalCode_ = visitor.visitString((bitField0_ & 16) == 16, postalCode_,
              (other.bitField0_ & 16) == 16, other.postalCode_);
          country_ = visitor.visitString((bitField0_ & 32) == 32, country_,
              (other.bitField0_ & 32) == 32, other.country_);
          phone_ = visitor.visitString((bitField0_ & 64) == 64, phone_,
              (other.bitField0_ & 64) == 64, other.phone_);
          email_ = visitor.visitString((bitField0_ & 128) == 128, email_,
              (other.bitField0_ & 128) == 128, other.email_);
          rank_ = visitor.visitInt((bitField0_ & 256) == 256, rank_,
              (other.bitField0_ & 256) == 256, other.rank_);
          order_ = visitor.visitInt((bitField0_ & 512) == 512, order_,
              (other.bitField0_ & 512) == 512, other.order_);
          notes_ = visitor.visitString((bitField0_ & 1024) == 1024, notes_,
              (other.bitField0_ & 1024) == 1024, other.notes_);
          if (visitor == GeneratedMessageLite.MergeFromVisitor.a) {
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        // arg1 is never read here because no field is a message. As in Availability, the loop ends
        // by falling through into GET_DEFAULT_INSTANCE.
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg0;
          boolean done = false;
          while (!done) {
            try {
              int tag = input.a();
              switch (tag) {
                case 0: {
                  done = true;
                  break;
                }
                case 10: {
                  String s = input.j();
                  bitField0_ |= 1;
                  name_ = s;
                  break;
                }
                case 18: {
                  String s = input.j();
                  bitField0_ |= 2;
                  street_ = s;
                  break;
                }
                case 26: {
                  String s = input.j();
                  bitField0_ |= 4;
                  city_ = s;
                  break;
                }
                case 34: {
                  String s = input.j();
                  bitField0_ |= 8;
                  state_ = s;
                  break;
                }
                case 42: {
                  String s = input.j();
                  bitField0_ |= 16;
                  postalCode_ = s;
                  break;
                }
                case 50: {
                  String s = input.j();
                  bitField0_ |= 32;
                  country_ = s;
                  break;
                }
                case 58: {
                  String s = input.j();
                  bitField0_ |= 64;
                  phone_ = s;
                  break;
                }
                case 66: {
                  String s = input.j();
                  bitField0_ |= 128;
                  email_ = s;
                  break;
                }
                // Tags 72 and 80 are fields 9 and 10 with wire type 0; every other known tag uses
                // wire type 2 and is read with j().
                case 72: {
                  bitField0_ |= 256;
                  rank_ = input.f();
                  break;
                }
                case 80: {
                  bitField0_ |= 512;
                  order_ = input.f();
                  break;
                }
                // Tag 90 is field 11 with type 2, stored in notes_ under bit 1024.
                case 90: {
                  String s = input.j();
                  bitField0_ |= 1024;
                  notes_ = s;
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
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              throw new RuntimeException(
                  new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
            }
          }
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Uses the same lazy, double-checked parser creation as Availability, locking on
          // Details.class.
          if (PARSER == null) {
            synchronized (Details.class) {
              if (PARSER == null) {
                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    private static volatile Parser<Details> PARSER;

  }

}
