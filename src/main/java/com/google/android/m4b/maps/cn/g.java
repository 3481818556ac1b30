/*
 * Protocol buffer lite message with two optional fields. Field 1 is an enum number, checked with
 * b.a and stored as a plain int in f_3; field 2 is a string in g_3. Presence bits in e (0x1 for
 * field 1, 0x2 for field 2) decide what writeTo and getSerializedSize emit and what a merge
 * copies. Numbers that b.a does not know go to the unknown fields instead of f_3, so they are
 * still written back out.
 */
package com.google.android.m4b.maps.cn;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;

// Inside the body the inherited member type ab.g hides this class's simple name,
// so the class refers to itself by its qualified name.
public final class g extends com.google.protobuf.ab<g, g.a>
  implements MessageLiteOrBuilder
{
  /**
   * Immutable shared default; a() returns it, and both the builder and the parser start from it.
   */
  private static final com.google.android.m4b.maps.cn.g h = new com.google.android.m4b.maps.cn.g();
  private static volatile Parser<com.google.android.m4b.maps.cn.g> i;
  private int e;
  private String g_3 = "";
  private int f_3;

  static
  {
    h.makeImmutable();
  }

  private g()
  {
  }

  public static com.google.android.m4b.maps.cn.g a()
  {
    return h;
  }

  @Override
  public final void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException
  {
    // Field 1 is written as a varint of the stored number; getSerializedSize sizes the same value
    // with computeEnumSize.
    if ((0x1 & this.e) == 1)
      output.writeInt32(1, this.f_3);
    if ((0x2 & this.e) == 2)
      output.writeString(2, this.g_3);
    unknownFields.writeTo(output);
  }

  @Override
  public final int getSerializedSize()
  {
    int cached = this.memoizedSerializedSize;
    // Cached after the first call. For example, f_3 = 13 with a three-character ASCII g_3 gives 2
    // + (1 tag + 1 length + 3) = 7 bytes, plus unknown fields.
    if (cached != -1)
      return cached;
    int size = 0;
    if ((0x1 & this.e) == 1)
      size = 0 + com.google.protobuf.CodedOutputStream.computeEnumSize(1, this.f_3);
    if ((0x2 & this.e) == 2)
      size += com.google.protobuf.CodedOutputStream.computeStringSize(2, this.g_3);
    int total = size + unknownFields.getSerializedSize();
    this.memoizedSerializedSize = total;
    return total;
  }

  @Override
  protected final Object a(com.google.protobuf.ab.g method, Object arg0, Object arg1)
  {
    switch (method.ordinal())
    {
    case 0:
      return h;
    case 1:
    {
      com.google.protobuf.ab.h visitor = (com.google.protobuf.ab.h)arg0;
      com.google.android.m4b.maps.cn.g other = (com.google.android.m4b.maps.cn.g)arg1;
      // Both fields go to visitor.a with their presence flags, and the bits of other are ORed in
      // only for ab.f.a.
      this.f_3 = visitor.a((0x1 & this.e) == 1, this.f_3, (0x1 & other.e) == 1, other.f_3);
      this.g_3 = visitor.a((0x2 & this.e) == 2, this.g_3, (0x2 & other.e) == 2, other.g_3);
      if (visitor == com.google.protobuf.ab.f.a)
        this.e |= other.e;
      return this;
    }
    case 2:
    {
      com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream)arg0;
      boolean done = false;
      while (!done)
      {
        try
        {
          int tag = input.readTag();
          switch (tag)
          {
          case 0:
            done = true;
            break;
          // Tag 8 is field 1 as a varint. A number b.a rejects, such as 23, is stored by
          // mergeVarintField among the unknown fields, and bit 0x1 and f_3 stay as they were.
          case 8:
          {
            int value = input.readEnum();
            if (com.google.android.m4b.maps.cn.b.a(value) == null)
            {
              super.mergeVarintField(1, value);
              break;
            }
            this.e |= 0x1;
            this.f_3 = value;
            break;
          }
          // Tag 18 is field 2 as length-delimited (2 << 3 | 2); readString decodes the bytes as
          // UTF-8.
          case 18:
          {
            String text = input.readString();
            this.e |= 0x2;
            this.g_3 = text;
            break;
          }
          default:
            if (!parseUnknownField(tag, input))
              done = true;
            break;
          }
        }
        catch (InvalidProtocolBufferException ex)
        {
          throw new RuntimeException(ex.setUnfinishedMessage(this));
        }
        catch (IOException ex)
        {
          throw new RuntimeException(new InvalidProtocolBufferException(ex.getMessage()).setUnfinishedMessage(this));
        }
      }
      // after parsing, the default instance is returned
    }
    case 6:
      return h;
    case 3:
      return null;
    case 4:
      return new com.google.android.m4b.maps.cn.g();
    case 5:
      return new a();
    case 7:
      // Same double-checked, volatile-published parser creation as in d, built from h.
      if (i == null)
        synchronized (com.google.android.m4b.maps.cn.g.class)
        {
          if (i == null)
            i = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<>(h);
        }
      return i;
    default:
      throw new UnsupportedOperationException();
    }
  }

  /**
   * Builder seeded with the default instance h; it is created only by case 5 of the outer a.
   */
  public static final class a extends com.google.protobuf.ab.a<com.google.android.m4b.maps.cn.g, com.google.android.m4b.maps.cn.g.a>
    implements MessageLiteOrBuilder
  {
    private a()
    {
      super(com.google.android.m4b.maps.cn.g.h);
    }
  }
}
