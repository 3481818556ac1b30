/*
 * Protocol buffer lite message with a repeated message field, seven optional fields, and an
 * initialization check whose result is memoized in n. Field 1 is a list of y messages; fields 2, 5
 * and 7 are booleans. Fields 3 and 4 are enum numbers, kept only when ab.a or z.a returns non-null
 * for them. Fields 6 and 8 are nested d and cq.a messages, and when either arrives more than once
 * on the wire it is combined with the earlier value rather than replacing it.
 */
package com.google.android.m4b.maps.cn;

import com.google.protobuf.am;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;

// Inside the body the inherited member type ab.h hides this class's simple name,
// so the class refers to itself by its qualified name.
public final class h extends com.google.protobuf.ab<h, h.a>
  implements MessageLiteOrBuilder
{
  private static final com.google.android.m4b.maps.cn.h o = new com.google.android.m4b.maps.cn.h();
  private static volatile Parser<com.google.android.m4b.maps.cn.h> p;
  /**
   * Presence bits: 0x1 is g (field 2), 0x2 h_3 (3), 0x4 i (4), 0x8 j (5), 0x10 k (6), 0x20 l (7)
   * and 0x40 m (8). The list f_3 has no bit and is written whenever it is non-empty.
   */
  private int e;
  private boolean g;
  private int h_3;
  private int i;
  private boolean j;
  private com.google.android.m4b.maps.cn.d k;
  private boolean l;
  private com.google.android.m4b.maps.cq.a m;
  /**
   * Memo for case 0 of a: -1 means not yet checked, 1 passed, 0 failed.
   */
  private byte n = -1;
  /**
   * Starts as D(). Case 2 swaps it for f_3.c(...) whenever f_3.a() is false before adding an
   * element.
   */
  private am<y> f_3 = D();

  static
  {
    o.makeImmutable();
  }

  private h()
  {
  }

  public static com.google.android.m4b.maps.cn.h a()
  {
    return o;
  }

  @Override
  public final void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException
  {
    // List elements come first, each as its own field-1 record, so an empty list writes nothing
    // for field 1.
    for (int index = 0; index < this.f_3.size(); index++)
      output.writeMessage(1, this.f_3.get(index));
    if ((0x1 & this.e) == 1)
      output.writeBool(2, this.g);
    if ((0x2 & this.e) == 2)
      output.writeInt32(3, this.h_3);
    if ((0x4 & this.e) == 4)
      output.writeInt32(4, this.i);
    if ((0x8 & this.e) == 8)
      output.writeBool(5, this.j);
    if ((0x10 & this.e) == 16)
    {
      // When the bit is set but k is null, d's default instance is written, so field 6 still
      // appears on the wire; m is handled the same way below.
      com.google.android.m4b.maps.cn.d options = this.k;
      if (options == null)
        options = com.google.android.m4b.maps.cn.d.a();
      output.writeMessage(6, options);
    }
    if ((0x20 & this.e) == 32)
      output.writeBool(7, this.l);
    if ((0x40 & this.e) == 64)
    {
      com.google.android.m4b.maps.cq.a extra = this.m;
      if (extra == null)
        extra = com.google.android.m4b.maps.cq.a.a();
      output.writeMessage(8, extra);
    }
    unknownFields.writeTo(output);
  }

  @Override
  public final int getSerializedSize()
  {
    int cached = this.memoizedSerializedSize;
    if (cached != -1)
      return cached;
    int size = 0;
    // One computeMessageSize per element. For example, two elements of 3 bytes each add 2 × (1 tag
    // + 1 length + 3) = 10.
    for (int index = 0; index < this.f_3.size(); index++)
      size += com.google.protobuf.CodedOutputStream.computeMessageSize(1, this.f_3.get(index));
    if ((0x1 & this.e) == 1)
      size += com.google.protobuf.CodedOutputStream.computeBoolSize(2, this.g);
    if ((0x2 & this.e) == 2)
      size += com.google.protobuf.CodedOutputStream.computeEnumSize(3, this.h_3);
    if ((0x4 & this.e) == 4)
      size += com.google.protobuf.CodedOutputStream.computeEnumSize(4, this.i);
    if ((0x8 & this.e) == 8)
      size += com.google.protobuf.CodedOutputStream.computeBoolSize(5, this.j);
    if ((0x10 & this.e) == 16)
    {
      com.google.android.m4b.maps.cn.d options = this.k;
      if (options == null)
        options = com.google.android.m4b.maps.cn.d.a();
      size += com.google.protobuf.CodedOutputStream.computeMessageSize(6, options);
    }
    if ((0x20 & this.e) == 32)
      size += com.google.protobuf.CodedOutputStream.computeBoolSize(7, this.l);
    if ((0x40 & this.e) == 64)
    {
      com.google.android.m4b.maps.cq.a extra = this.m;
      if (extra == null)
        extra = com.google.android.m4b.maps.cq.a.a();
      size += com.google.protobuf.CodedOutputStream.computeMessageSize(8, extra);
    }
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
    {
      // Answers from the memo when it is already set. Otherwise the check fails on the first list
      // element whose y() is false, or on m when bit 0x40 is set and its y() is false. The result
      // is stored in n only when arg0 is true; success returns o and failure returns null.
      byte memoized = this.n;
      if (memoized == 1)
        return o;
      if (memoized == 0)
        return null;
      boolean memoize = (Boolean)arg0;
      for (int index = 0; index < this.f_3.size(); index++)
      {
        if (!this.f_3.get(index).y())
        {
          if (memoize)
            this.n = 0;
          return null;
        }
      }
      // With bit 0x40 set and m null, the default cq.a instance is checked instead, matching what
      // writeTo would send.
      if (((0x40 & this.e) == 64) && !(this.m == null ? com.google.android.m4b.maps.cq.a.a() : this.m).y())
      {
        if (memoize)
          this.n = 0;
        return null;
      }
      if (memoize)
        this.n = 1;
      return o;
    }
    case 1:
    {
      com.google.protobuf.ab.h visitor = (com.google.protobuf.ab.h)arg0;
      com.google.android.m4b.maps.cn.h other = (com.google.android.m4b.maps.cn.h)arg1;
      // The list and both nested messages go to visitor.a without presence flags, while the scalar
      // fields pass both flags. e gains the bits of other only for ab.f.a.
      this.f_3 = visitor.a(this.f_3, other.f_3);
      this.g = visitor.a((0x1 & this.e) == 1, this.g, (0x1 & other.e) == 1, other.g);
      this.h_3 = visitor.a((0x2 & this.e) == 2, this.h_3, (0x2 & other.e) == 2, other.h_3);
      this.i = visitor.a((0x4 & this.e) == 4, this.i, (0x4 & other.e) == 4, other.i);
      this.j = visitor.a((0x8 & this.e) == 8, this.j, (0x8 & other.e) == 8, other.j);
      this.k = visitor.a(this.k, other.k);
      this.l = visitor.a((0x20 & this.e) == 32, this.l, (0x20 & other.e) == 32, other.l);
      this.m = visitor.a(this.m, other.m);
      if (visitor == com.google.protobuf.ab.f.a)
        this.e |= other.e;
      return this;
    }
    case 2:
    {
      com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream)arg0;
      com.google.protobuf.ExtensionRegistryLite registry = (com.google.protobuf.ExtensionRegistryLite)arg1;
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
          case 10:
            // Tag 10 is field 1, length-delimited. When f_3.a() is false the list is first
            // replaced by f_3.c(n), where n is 10 for an empty list and twice the size otherwise;
            // for example, 4 elements give 8.
            if (!this.f_3.a())
            {
              am<y> list = this.f_3;
              int size = list.size();
              this.f_3 = list.c(size == 0 ? 10 : size * 2);
            }
            this.f_3.add(input.readMessage(y.a().getParserForType(), registry));
            break;
          case 16:
            this.e |= 0x1;
            this.g = input.readBool();
            break;
          case 24:
          {
            int value = input.readEnum();
            // Tag 24 is field 3. A number ab.a rejects is kept in the unknown fields under field
            // 3, and bit 0x2 stays clear. Case 32 does the same for field 4 with z.a.
            if (ab.a(value) == null)
            {
              super.mergeVarintField(3, value);
              break;
            }
            this.e |= 0x2;
            this.h_3 = value;
            break;
          }
          case 32:
          {
            int value = input.readEnum();
            if (z.a(value) == null)
            {
              super.mergeVarintField(4, value);
              break;
            }
            this.e |= 0x4;
            this.i = value;
            break;
          }
          case 40:
            this.e |= 0x8;
            this.j = input.readBool();
            break;
          case 50:
          {
            com.google.android.m4b.maps.cn.d.a builder;
            // If field 6 was already read, a builder from the old value absorbs the new one
            // through mergeFrom, so repeated occurrences combine instead of the last one winning.
            if ((0x10 & this.e) == 16)
              builder = this.k.toBuilder();
            else
              builder = null;
            this.k = input.readMessage(com.google.android.m4b.maps.cn.d.a().getParserForType(), registry);
            if (builder != null)
            {
              builder.mergeFrom(this.k);
              this.k = (com.google.android.m4b.maps.cn.d)builder.buildPartial();
            }
            this.e |= 0x10;
            break;
          }
          case 56:
            this.e |= 0x20;
            this.l = input.readBool();
            break;
          case 66:
          {
            com.google.android.m4b.maps.cq.a.a_2 builder;
            // Field 8 is combined the same way, using the builder from m.z() and its a methods.
            if ((0x40 & this.e) == 64)
              builder = (com.google.android.m4b.maps.cq.a.a_2)this.m.z();
            else
              builder = null;
            this.m = input.readMessage(com.google.android.m4b.maps.cq.a.a().getParserForType(), registry);
            if (builder != null)
            {
              builder.a(this.m);
              this.m = (com.google.android.m4b.maps.cq.a)builder.a();
            }
            this.e |= 0x40;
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
      return o;
    case 3:
      // Only the list is touched here: b() is called on it and null is returned.
      this.f_3.b();
      return null;
    case 4:
      return new com.google.android.m4b.maps.cn.h();
    case 5:
      return new a();
    case 7:
      // Same double-checked, volatile-published parser creation as in d, built from o.
      if (p == null)
        synchronized (com.google.android.m4b.maps.cn.h.class)
        {
          if (p == null)
            p = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<>(o);
        }
      return p;
    default:
      throw new UnsupportedOperationException();
    }
  }

  /**
   * Builder seeded with the default instance o; it is created only by case 5 of the outer a.
   */
  public static final class a extends com.google.protobuf.ab.a<com.google.android.m4b.maps.cn.h, com.google.android.m4b.maps.cn.h.a>
    implements MessageLiteOrBuilder
  {
    private a()
    {
      super(com.google.android.m4b.maps.cn.h.o);
    }
  }
}
