/*
 * Defines three lite protobuf messages: TrustLevel and TrustThreshold each hold one optional
 * enum-coded int at field 1, and TrustSettings nests one of each at fields 1 and 4. Each message
 * records which fields are set in a private bitField. It writes only the set fields, followed by
 * unknownFields, and caches its computed size in memoizedSerializedSize. Parsing, merging, builder
 * creation and parser creation all go through each class's a(MethodToInvoke, Object, Object)
 * switch. When parsed, both int fields accept only numbers that TrustLevelValue.forNumber maps to
 * a constant.
 */
package com.google.android.m4b.maps.batchupdate;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.Internal;

import java.io.IOException;

/**
 * Holder with no members of its own beyond the three nested message classes.
 */
public final class TrustConfig {

  /**
   * Message with one optional int, level, at field number 1; bit 0x1 of bitField tells a level
   * explicitly set to 0 apart from one never set.
   */
  public static final class TrustLevel extends GeneratedMessageLite<TrustLevel, TrustLevel.TrustLevelBuilder>
      implements MessageLiteOrBuilder {
    /**
     * Returned by getDefaultInstance, GET_DEFAULT_INSTANCE and IS_INITIALIZED, and passed to every
     * builder's constructor; it is built before the static block at the end of the class runs.
     */
    private static final TrustLevel DEFAULT_INSTANCE = new TrustLevel();

    /**
     * Numbers are spaced out rather than contiguous, so ordinal() never equals the wire value;
     * getNumber returns the assigned number.
     */
    public enum TrustLevelValue implements Internal.EnumLite {
      UNKNOWN(0x0),
      BLACKLISTED(0x10),
      NOT_TRUSTED(0x20),
      YP_FEEDS(0x28),
      TRUSTED(0x30),
      SUPER_TRUSTED(0x40);

      /**
       * Maps a wire number back to its constant and returns null for any unlisted number, such as
       * 0x18 or 1; both parsers below use that null to reject a value.
       */
      public static TrustLevelValue forNumber(int value) {
        switch (value) {
          case 0x0:
            return UNKNOWN;
          case 0x10:
            return BLACKLISTED;
          case 0x20:
            return NOT_TRUSTED;
          case 0x28:
            return YP_FEEDS;
          case 0x30:
            return TRUSTED;
          case 0x40:
            return SUPER_TRUSTED;
          default:
            return null;
        }
      }

      private final int value;
      /**
       * Converter that delegates to forNumber, so it accepts exactly the same numbers.
       */
      private static final Internal.EnumLiteMap<TrustLevelValue> internalValueMap =
          new TrustLevelConverter();

      @Override
      public final int getNumber() {
        return value;
      }

      private TrustLevelValue(int value) {
        this.value = value;
      }
    }

    /**
     * Presence bits; only 0x1, for level, is used.
     */
    private int bitField;

    private int level;

    private TrustLevel() {
    }

    @Override
    public final void a(CodedOutputStream output) {
      if ((bitField & 0x1) == 0x1) {
        output.b(1, level);
      }
      unknownFields.a(output);
    }

    @Override
    public final int b() {
      int size = memoizedSerializedSize;
      // -1 means the size has not been computed yet. The first call adds up the same fields that
      // a(CodedOutputStream) writes and stores the total, and later calls return the stored value.
      if (size == -1) {
        size = 0;
        if ((bitField & 0x1) == 0x1) {
          size += CodedOutputStream.k(1, level);
        }
        size += unknownFields.f();
        memoizedSerializedSize = size;
      }
      return size;
    }

    public static TrustLevel getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static final class TrustLevelBuilder
        extends GeneratedMessageLite.Builder<TrustLevel, TrustLevelBuilder>
        implements MessageLiteOrBuilder {
      private TrustLevelBuilder() {
        super(DEFAULT_INSTANCE);
      }
    }

    @Override
    @SuppressWarnings("fallthrough")
    protected final Object a(MethodToInvoke method, Object arg1, Object arg2) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new TrustLevel();
        }
        // A non-null result means initialized; with no required fields this message returns
        // non-null on every call.
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        // Nothing to freeze because the only field is a primitive.
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new TrustLevelBuilder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg1;
          TrustLevel other = (TrustLevel) arg2;
          // The visitor receives each side's presence flag and value, and its result replaces
          // level.
          level = visitor.a(
            ((bitField & 0x1) == 0x1),
             level,
            ((other.bitField & 0x1) == 0x1),
             other.level);
          // Presence bits are OR-ed only for a merge, so afterwards level counts as set if either
          // side had it set.
          if (visitor == MergeFromVisitor.INSTANCE) {
            bitField |= other.bitField;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg1;
          boolean done = false;
          while (!done) {

            try {
              int tag = input.a();
              switch (tag) {
                // Tag 0 never names a field and ends the loop.
                case 0:
                  done = true;
                  break;
                // Protobuf tags are (fieldNumber << 3) | wireType, so 8 = (1 << 3) | 0 is field 1
                // with varint wire type.
                case 8: {
                  int rawValue = input.n();
                  // An unknown number such as 0x18 goes to super.a(1, rawValue) and leaves level
                  // and bit 0x1 untouched; a known number sets both.
                  if (TrustLevelValue.forNumber(rawValue) == null) {
                    super.a(1, rawValue);
                  } else {
                  bitField |= 0x1;
                  level = rawValue;
                  }
                  break;
                }
                default: {
                  // Any other tag goes to the base a(tag, input), and a false result ends parsing.
                  if (!a(tag, input)) {
                    done = true;
                  }
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              // Parse failures leave as an unchecked RuntimeException; a plain IOException is
              // first wrapped in an InvalidProtocolBufferException carrying its message.
              throw new RuntimeException(e.a(this));
            } catch (IOException e) {
              throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).a(this));
            }
          }
          // falls through to return the default instance
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked lazy creation: because PARSER is volatile, threads can skip the lock
          // once it is set, and the second null check inside the lock stops two racing threads
          // from each creating a parser.
          if (PARSER == null) {    synchronized (TrustLevel.class) {      if (PARSER == null) {        PARSER = new DefaultInstanceBasedParser<TrustLevel>(DEFAULT_INSTANCE);      }    }  }
          return PARSER;
        }
        default: {
          throw new UnsupportedOperationException();
        }
      }
    }
    private static volatile Parser<TrustLevel> PARSER;

    static {
      // Runs once at class initialization, after DEFAULT_INSTANCE has been constructed.
      DEFAULT_INSTANCE.x();
    }
  }

  /**
   * Same layout as TrustLevel, with one optional int, threshold, at field 1, but the field starts
   * at 0x28 instead of 0.
   */
  public static final class TrustThreshold extends GeneratedMessageLite<TrustThreshold, TrustThreshold.TrustThresholdBuilder>
      implements MessageLiteOrBuilder {
    private static final TrustThreshold DEFAULT_INSTANCE = new TrustThreshold();

    private int bitField;

    private int threshold;

    private TrustThreshold() {
      // 0x28 equals YP_FEEDS's number. The field holds it while bit 0x1 is still clear, so
      // a(CodedOutputStream) does not write it and b() does not count it.
      threshold = 0x28;
    }

    @Override
    public final void a(CodedOutputStream output) {
      if ((bitField & 0x1) == 0x1) {
        output.b(1, threshold);
      }
      unknownFields.a(output);
    }

    @Override
    public final int b() {
      int size = memoizedSerializedSize;
      if (size == -1) {
        size = 0;
        if ((bitField & 0x1) == 0x1) {
          // Counted only when bit 0x1 is set, matching a(CodedOutputStream).
          size += CodedOutputStream.k(1, threshold);
        }
        size += unknownFields.f();
        memoizedSerializedSize = size;
      }
      return size;
    }

    public static TrustThreshold getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static final class TrustThresholdBuilder
        extends GeneratedMessageLite.Builder<TrustThreshold, TrustThresholdBuilder>
        implements MessageLiteOrBuilder {
      private TrustThresholdBuilder() {
        super(DEFAULT_INSTANCE);
      }
    }

    @Override
    @SuppressWarnings("fallthrough")
    protected final Object a(MethodToInvoke method, Object arg1, Object arg2) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new TrustThreshold();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new TrustThresholdBuilder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg1;
          TrustThreshold other = (TrustThreshold) arg2;
          threshold = visitor.a(
            ((bitField & 0x1) == 0x1),
             threshold,
            ((other.bitField & 0x1) == 0x1),
             other.threshold);
          // Same merge rule as TrustLevel: presence bits combine only under
          // MergeFromVisitor.INSTANCE.
          if (visitor == MergeFromVisitor.INSTANCE) {
            bitField |= other.bitField;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg1;
          boolean done = false;
          while (!done) {

            try {
              int tag = input.a();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                case 8: {
                  int rawValue = input.n();
                  // Checked against TrustLevelValue, so only its six numbers are stored: 0x30 sets
                  // threshold and bit 0x1, while 0x31 goes to super.a(1, rawValue).
                  if (TrustLevel.TrustLevelValue.forNumber(rawValue) == null) {
                    super.a(1, rawValue);
                  } else {
                  bitField |= 0x1;
                  threshold = rawValue;
                  }
                  break;
                }
                default: {
                  if (!a(tag, input)) {
                    done = true;
                  }
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              throw new RuntimeException(e.a(this));
            } catch (IOException e) {
              throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).a(this));
            }
          }
          // falls through to return the default instance
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          if (PARSER == null) {    synchronized (TrustThreshold.class) {      if (PARSER == null) {        PARSER = new DefaultInstanceBasedParser<TrustThreshold>(DEFAULT_INSTANCE);      }    }  }
          return PARSER;
        }
        default: {
          throw new UnsupportedOperationException();
        }
      }
    }
    private static volatile Parser<TrustThreshold> PARSER;

    static {
      DEFAULT_INSTANCE.x();
    }
  }

  /**
   * Composite message holding trustLevel at field 1 (bit 0x1) and threshold at field 4 (bit 0x2),
   * each a nested message.
   */
  public static final class TrustSettings extends GeneratedMessageLite<TrustSettings, TrustSettings.TrustSettingsBuilder>
      implements MessageLiteOrBuilder {
    private static final TrustSettings DEFAULT_INSTANCE = new TrustSettings();

    private int bitField;

    private TrustLevel trustLevel;

    private TrustThreshold threshold;

    private TrustSettings() {
    }

    @Override
    public final void a(CodedOutputStream output) {
      if ((bitField & 0x1) == 0x1) {
        // If a bit is set while its reference is null, the default instance is written, so null
        // never reaches the stream.
        output.a(1, trustLevel == null ? TrustLevel.getDefaultInstance() : trustLevel);
      }
      if ((bitField & 0x2) == 0x2) {
        output.a(4, threshold == null ? TrustThreshold.getDefaultInstance() : threshold);
      }
      unknownFields.a(output);
    }

    @Override
    public final int b() {
      int size = memoizedSerializedSize;
      if (size == -1) {
        size = 0;
        if ((bitField & 0x1) == 0x1) {
          // Uses the same null substitution as a(CodedOutputStream), so the counted size matches
          // what is written.
          size += CodedOutputStream.c(1, trustLevel == null ? TrustLevel.getDefaultInstance() : trustLevel);
        }
        if ((bitField & 0x2) == 0x2) {
          size += CodedOutputStream.c(4, threshold == null ? TrustThreshold.getDefaultInstance() : threshold);
        }
        size += unknownFields.f();
        memoizedSerializedSize = size;
      }
      return size;
    }

    public static TrustSettings getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static final class TrustSettingsBuilder
        extends GeneratedMessageLite.Builder<TrustSettings, TrustSettingsBuilder>
        implements MessageLiteOrBuilder {
      private TrustSettingsBuilder() {
        super(DEFAULT_INSTANCE);
      }
    }

    @Override
    @SuppressWarnings("fallthrough")
    protected final Object a(MethodToInvoke method, Object arg1, Object arg2) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new TrustSettings();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new TrustSettingsBuilder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg1;
          TrustSettings other = (TrustSettings) arg2;
          // Nested messages are passed to the visitor as bare references, without the presence
          // flags the int fields use.
          trustLevel = (TrustLevel) visitor.a(trustLevel, other.trustLevel);
          threshold = (TrustThreshold) visitor.a(threshold, other.threshold);
          if (visitor == MergeFromVisitor.INSTANCE) {
            bitField |= other.bitField;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg1;
          // Forwarded unchanged to each nested input.a call.
          ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg2;
          boolean done = false;
          while (!done) {

            try {
              int tag = input.a();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                // 10 = (1 << 3) | 2 is field 1 with length-delimited wire type, holding the nested
                // TrustLevel.
                case 10: {
                  TrustLevel.TrustLevelBuilder subBuilder = null;
                  // If trustLevel was already read, a builder is given the old value and then the
                  // new one, and its e() result replaces the field, so a repeated field 1 is
                  // combined rather than overwritten. Otherwise the parsed message is stored as it
                  // is.
                  if (((bitField & 0x1) == 0x1)) {
                    subBuilder = (TrustLevel.TrustLevelBuilder) trustLevel.a(MethodToInvoke.NEW_BUILDER, null, null);
                    subBuilder.a(trustLevel);
                  }
                  trustLevel = (TrustLevel) input.a(TrustLevel.getDefaultInstance(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.a(trustLevel);
                    trustLevel = (TrustLevel) subBuilder.e();
                  }
                  bitField |= 0x1;
                  break;
                }
                // 34 = (4 << 3) | 2 is field 4, length-delimited, holding the nested
                // TrustThreshold; it is handled exactly like field 1, using bit 0x2.
                case 34: {
                  TrustThreshold.TrustThresholdBuilder subBuilder = null;
                  if (((bitField & 0x2) == 0x2)) {
                    subBuilder = (TrustThreshold.TrustThresholdBuilder) threshold.a(MethodToInvoke.NEW_BUILDER, null, null);
                    subBuilder.a(threshold);
                  }
                  threshold = (TrustThreshold) input.a(TrustThreshold.getDefaultInstance(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.a(threshold);
                    threshold = (TrustThreshold) subBuilder.e();
                  }
                  bitField |= 0x2;
                  break;
                }
                default: {
                  if (!a(tag, input)) {
                    done = true;
                  }
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              throw new RuntimeException(e.a(this));
            } catch (IOException e) {
              throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).a(this));
            }
          }
          // falls through to return the default instance
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Same double-checked lazy parser creation as in TrustLevel, locked on
          // TrustSettings.class.
          if (PARSER == null) {    synchronized (TrustSettings.class) {      if (PARSER == null) {        PARSER = new DefaultInstanceBasedParser<TrustSettings>(DEFAULT_INSTANCE);      }    }  }
          return PARSER;
        }
        default: {
          throw new UnsupportedOperationException();
        }
      }
    }
    private static volatile Parser<TrustSettings> PARSER;

    static {
      DEFAULT_INSTANCE.x();
    }
  }
}
