/*
 * Holds six optional boolean fields in a protocol buffer lite message, with presence tracked by
 * the bits of e so that only fields actually set or parsed are serialized. Parsing reads each tag
 * into its field and sets that field's bit. writeTo and getSerializedSize walk the same bits in
 * field order, and merging copies values and ORs the bits. One immutable default instance, l,
 * backs the builder, the parser and the default-instance requests handled in a.
 */
package com.google.android.m4b.maps.cn;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class d extends com.google.protobuf.ab<d, d.a>
  implements MessageLiteOrBuilder
{
  /**
   * Shared default instance; the static block makes it immutable before any caller can reach it
   * through a().
   */
  private static final d l = new d();
  private static volatile Parser<d> m;
  /**
   * Presence bits: 0x1 is field 1 (f_3), 0x2 field 2 (g), 0x4 field 3 (h), 0x8 field 4 (i), 0x10
   * field 5 (j) and 0x20 field 6 (k).
   */
  private int e;
  /**
   * i and j start as true, so an unset i or j holds true even though its bit is clear and nothing
   * is written for it.
   */
  private boolean i = true;
  private boolean f_3;
  private boolean k;
  private boolean h;
  private boolean g;
  private boolean j = true;

  static
  {
    l.makeImmutable();
  }

  private d()
  {
  }

  public static d a()
  {
    return l;
  }

  @Override
  public final void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException
  {
    // Fields are written in number order and only when their bit is set, so a message with e of 0
    // writes only its unknown fields.
    if ((0x1 & this.e) == 1)
      output.writeBool(1, this.f_3);
    if ((0x2 & this.e) == 2)
      output.writeBool(2, this.g);
    if ((0x4 & this.e) == 4)
      output.writeBool(3, this.h);
    if ((0x8 & this.e) == 8)
      output.writeBool(4, this.i);
    if ((0x10 & this.e) == 16)
      output.writeBool(5, this.j);
    if ((0x20 & this.e) == 32)
      output.writeBool(6, this.k);
    unknownFields.writeTo(output);
  }

  @Override
  public final int getSerializedSize()
  {
    // -1 means not yet computed; the total is cached afterwards. For example, with only field 4
    // set, computeBoolSize gives 2 bytes: one tag byte and one value byte.
    int cached = this.memoizedSerializedSize;
    if (cached != -1)
      return cached;
    int size = 0;
    if ((0x1 & this.e) == 1)
      size = 0 + com.google.protobuf.CodedOutputStream.computeBoolSize(1, this.f_3);
    if ((0x2 & this.e) == 2)
      size += com.google.protobuf.CodedOutputStream.computeBoolSize(2, this.g);
    if ((0x4 & this.e) == 4)
      size += com.google.protobuf.CodedOutputStream.computeBoolSize(3, this.h);
    if ((0x8 & this.e) == 8)
      size += com.google.protobuf.CodedOutputStream.computeBoolSize(4, this.i);
    if ((0x10 & this.e) == 16)
      size += com.google.protobuf.CodedOutputStream.computeBoolSize(5, this.j);
    if ((0x20 & this.e) == 32)
      size += com.google.protobuf.CodedOutputStream.computeBoolSize(6, this.k);
    int total = size + unknownFields.getSerializedSize();
    this.memoizedSerializedSize = total;
    return total;
  }

  @Override
  protected final Object a(com.google.protobuf.ab.g method, Object arg0, Object arg1)
  {
    // Dispatches on the ordinal of method. Case 2 falls through to case 6 once its loop ends, and
    // case 3 does no work and returns null.
    switch (method.ordinal())
    {
    case 0:
      return l;
    case 1:
    {
      com.google.protobuf.ab.h visitor = (com.google.protobuf.ab.h)arg0;
      d other = (d)arg1;
      // Each field goes to visitor.a along with the presence flags from both sides, and the result
      // replaces it. Bits are ORed into e only when the visitor is ab.f.a; any other visitor
      // leaves e unchanged.
      this.f_3 = visitor.a((0x1 & this.e) == 1, this.f_3, (0x1 & other.e) == 1, other.f_3);
      this.g = visitor.a((0x2 & this.e) == 2, this.g, (0x2 & other.e) == 2, other.g);
      this.h = visitor.a((0x4 & this.e) == 4, this.h, (0x4 & other.e) == 4, other.h);
      this.i = visitor.a((0x8 & this.e) == 8, this.i, (0x8 & other.e) == 8, other.i);
      this.j = visitor.a((0x10 & this.e) == 16, this.j, (0x10 & other.e) == 16, other.j);
      this.k = visitor.a((0x20 & this.e) == 32, this.k, (0x20 & other.e) == 32, other.k);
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
          // A tag is the field number shifted left three bits, plus wire type 0 for varint. So 8
          // is field 1, 16 is field 2, and so on up to 48 for field 6. Tag 0 ends the input.
          int tag = input.readTag();
          switch (tag)
          {
          case 0:
            done = true;
            break;
          case 8:
            this.e |= 0x1;
            this.f_3 = input.readBool();
            break;
          case 16:
            this.e |= 0x2;
            this.g = input.readBool();
            break;
          case 24:
            this.e |= 0x4;
            this.h = input.readBool();
            break;
          case 32:
            this.e |= 0x8;
            this.i = input.readBool();
            break;
          case 40:
            this.e |= 0x10;
            this.j = input.readBool();
            break;
          case 48:
            this.e |= 0x20;
            this.k = input.readBool();
            break;
          default:
            // Tags not listed above are kept through parseUnknownField; a false return stops the
            // loop.
            if (!parseUnknownField(tag, input))
              done = true;
            break;
          }
        }
        catch (InvalidProtocolBufferException ex)
        {
          // Parse failures are rethrown unchecked, with this partly filled message attached.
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
      return l;
    case 3:
      return null;
    case 4:
      return new d();
    case 5:
      return new a();
    case 7:
      // Double-checked creation: the volatile m makes the parser built from l visible to other
      // threads once it is assigned.
      if (m == null)
        synchronized (d.class)
        {
          if (m == null)
            m = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<>(l);
        }
      return m;
    default:
      throw new UnsupportedOperationException();
    }
  }

  /**
   * Builder seeded with the default instance l; its constructor is private, so instances come from
   * case 5 of the outer a.
   */
  public static final class a extends com.google.protobuf.ab.a<d, d.a>
    implements MessageLiteOrBuilder
  {
    private a()
    {
      super(d.l);
    }
  }
}
