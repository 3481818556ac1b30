/*
 * Declares a message type with no fields of its own, so writing, sizing, initialization and
 * parsing all pass to inherited members. a writes the output of f() and then c_3, and b caches a
 * size built from h() and c_3.e(). IS_INITIALIZED rests entirely on d(), and the parse loop passes
 * every nonzero tag to the inherited b along with the default instance and extension registry.
 */
package com.google.android.m4b.maps.copyright;

import com.google.protobuf.ab;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;

import java.io.IOException;

public final class Copyright extends ab.d<Copyright, Copyright.VertexBuilder> implements MessageLiteOrBuilder {
  /**
   * Cached result of the IS_INITIALIZED check: -1 until first checked, then 0 for false or 1 for
   * true, stored only when the caller asks for memoizing.
   */
  private byte memoizedIsInitialized = -1;

  private Copyright() {
  }

  @Override
  public void a(CodedOutputStream output) {
    f().a(Integer.MAX_VALUE, output);
    c_3.b(output);
  }

  @Override
  public int b() {
    int size = this.memoizedSerializedSize;
    // -1 marks the size as not yet computed; once set, later calls return the cached value without
    // asking h() or c_3 again.
    if (size != -1) {
      return size;
    }

    size = h() + 0;
    size += c_3.e();
    this.memoizedSerializedSize = size;
    return size;
  }

  @Override protected java.lang.Object a(
      ab.g method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case IS_INITIALIZED: {
        byte isInitialized = memoizedIsInitialized;
        // A non-null default instance stands for true and null for false, matching how the other
        // message classes here answer this check.
        if (isInitialized == 1) return Copyright.getDefaultInstance();
        if (isInitialized == 0) return null;

        boolean shouldMemoize = ((java.lang.Boolean) arg0).booleanValue();
        if (!d()) {
          if (shouldMemoize) {
            memoizedIsInitialized = 0;
          }
          return null;
        }

        if (shouldMemoize) {
          memoizedIsInitialized = 1;
        }
        return Copyright.getDefaultInstance();
      }
      case MAKE_IMMUTABLE: {
        return null;
      }
      case NEW_MUTABLE_INSTANCE: {
        return new Copyright();
      }
      case NEW_BUILDER: {
        return new Copyright.VertexBuilder();
      }
      case VISIT: {
        // With no declared fields there is nothing to merge, so the visitor is ignored and this
        // message comes back unchanged.
        return this;
      }
      case MERGE_FROM_STREAM: {
        CodedInputStream input = (CodedInputStream) arg0;
        ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
        boolean done = false;
        while (!done) {
          try {
            @SuppressWarnings("unused") int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              default: {
                // No tag is handled here by number, so every nonzero tag goes to the inherited b;
                // a false return ends the loop, as tag 0 does above.
                if (!b(Copyright.getDefaultInstance(), input, extensionRegistry, tag)) {
                  done = true;
                }
                break;
              }
            }
          } catch (InvalidProtocolBufferException e) {
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            throw new RuntimeException(
                new InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
        }
        // Falls through to return the default instance.
      }
      case GET_DEFAULT_INSTANCE: {
        return defaultInstance;
      }
      case GET_PARSER: {
        // Double-checked lock: the volatile parser field lets threads skip the lock once a parser
        // exists, and the inner check stops two threads from each building one.
        if (parser == null) {
          synchronized (Copyright.class) {
            if (parser == null) {
              parser = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<Copyright>(defaultInstance);
            }
          }
        }
        return parser;
      }
    }
    throw new UnsupportedOperationException();
  }

  private static final Copyright defaultInstance;

  static {
    defaultInstance = new Copyright();
    // The shared default instance is built and has x() called on it once, when the class loads,
    // before getDefaultInstance can hand it out.
    defaultInstance.x();
  }

  public static Copyright getDefaultInstance() {
    return defaultInstance;
  }

  public static final class VertexBuilder extends
      ab.c<
        Copyright, VertexBuilder> implements
      MessageLiteOrBuilder {
    private VertexBuilder() {
      super(defaultInstance);
    }
  }

  private static volatile Parser<Copyright> parser;
}
