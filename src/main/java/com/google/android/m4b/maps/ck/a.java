/*
 * Defines protocol buffer message types: a_2, a large record of presence-tracked booleans,
 * integers, floats, a double and strings plus repeated message, string and integer lists, and its
 * nested types b (a named value of one of four kinds) and c (a string with two unsigned integers).
 * Each type encodes itself in writeTo, reports its encoded byte count in getSerializedSize, and
 * handles parsing, merging, instance and builder creation and parser lookup through the ordinal
 * switch in a(). Singular fields are tracked by bit masks that parsing and merging set and that
 * writeTo and getSerializedSize check under identical conditions, so the two must be changed
 * together. Each type keeps one shared default instance, on which makeImmutable is called at class
 * load; a() returns it and its parser is built from it.
 */
package com.google.android.m4b.maps.ck;

import com.google.protobuf.ab;
import com.google.protobuf.Internal;
import com.google.protobuf.aj;
import com.google.protobuf.am;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;

import java.io.IOException;

/**
 * Holder for the nested message types; it has no members of its own.
 */
public final class a {
  /**
   * Message holding a list of keyed values, flags, numbers, strings,
   * attributes and repeated integer lists.
   */
  public static final class a_2 extends
      ab<a_2, a_2.a_3> implements
      MessageLiteOrBuilder {
    /**
     * Parser for a_2, created on first request in case 7 of a(); it is volatile so the
     * double-checked lock there publishes a fully built object.
     */
    private static volatile Parser<a_2> ah;
    /**
     * Shared default instance, returned by the static a() and by cases 0 and 6 of the dispatcher,
     * and the base for the parser and for builders.
     */
    private static final a_2 ag = new a_2();
    /**
     * A to E hold int32 fields 19 to 23 on bits 0x00080000 to 0x00800000 of e; F and G hold fields
     * 42 and 43 on bits 0x01000000 and 0x02000000, so their bits sit between E's and H's although
     * their field numbers are higher.
     */
    private int A;
    private int B;
    private int C;
    private int D;
    private int E;
    private int F;
    private int G;
    /**
     * Double field 30 on bit 0x04000000 of e; its wire tag is 241 = 30 << 3 | 1, the 64-bit fixed
     * type.
     */
    private double H;
    private int I;
    private int J;
    private int K;
    private int L;
    private int M;
    private int N;
    private int O;
    private int P;
    private int Q;
    private int R;
    /**
     * W to aa hold float fields 48 to 52 on bits 0x80 to 0x800 of f_3, with wire tags such as 389
     * = 48 << 3 | 5, the 32-bit fixed type.
     */
    private float W;
    private float X;
    private float Y;
    private float Z;
    private float aa;
    // presence bits of the singular fields 2-35, 42, 43, 58 and 59
    private int e;
    // presence bits of the singular fields 36-41, 44 and 48-52
    private int f_3;
    /**
     * h through t_3 hold bool fields 2 to 14 on bits 0x1 to 0x1000 of e; u and v hold fields 58
     * and 59 on the next two bits, 0x2000 and 0x4000.
     */
    private boolean h;
    private boolean i;
    private boolean j;
    private boolean k;
    private boolean l;
    private boolean m;
    private boolean n;
    private boolean o;
    private boolean p;
    private boolean q;
    private boolean r;
    private boolean s;
    private boolean t_3;
    private boolean u;
    private boolean v;
    /**
     * w to z hold int32 fields 15 to 18 on bits 0x8000 to 0x40000 of e.
     */
    private int w;
    private int x;
    private int y;
    private int z;
    /**
     * Repeated field 1 of b messages; it has no presence bit, so an empty list is what absent
     * means.
     */
    private am<a_2.b> g = D();
    /**
     * S and T are string fields 41 and 44 on bits 0x20 and 0x40 of f_3; an empty string whose bit
     * is set is still written.
     */
    private String S = "";
    private String T = "";
    /**
     * Repeated string field 45, one tag per element on the wire.
     */
    private am<String> U = ab.D();
    /**
     * Repeated c messages, field 46.
     */
    private am<a_2.c> V = D();
    /**
     * ab_3 to af are repeated int32 fields 53 to 57; they are written one element per tag but
     * parsed from either one-per-tag or packed form.
     */
    private aj ab_3 = A();
    private aj ac = A();
    private aj ad = A();
    private aj ae = A();
    private aj af = A();

    static {
      // Runs once at class load, after the field initializers have filled the default instance's
      // empty lists and before a() can hand it out.
      ag.makeImmutable();
    }

    /**
     * Private: instances come from case 4 of a() or from the static default.
     */
    private a_2() {}

    /**
     * Emits fields in ascending field-number order: repeated field 1 first, each singular field
     * only when its presence bit is set, the repeated lists at their own positions, and finally
     * the retained unknown fields. A field whose bit is clear is skipped even if it holds a
     * non-default value, and one whose bit is set is written even if it holds zero or false.
     */
    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
      for (int index = 0; index < g.size(); index++) {
        output.writeMessage(1, g.get(index));
      }
      // Bit 0x1 of e marks field 2; the bool fields follow on consecutive bits up to 0x1000 for
      // field 14.
      if ((e & 0x00000001) == 0x00000001) {
        output.writeBool(2, h);
      }
      if ((e & 0x00000002) == 0x00000002) {
        output.writeBool(3, i);
      }
      if ((e & 0x00000004) == 0x00000004) {
        output.writeBool(4, j);
      }
      if ((e & 0x00000008) == 0x00000008) {
        output.writeBool(5, k);
      }
      if ((e & 0x00000010) == 0x00000010) {
        output.writeBool(6, l);
      }
      if ((e & 0x00000020) == 0x00000020) {
        output.writeBool(7, m);
      }
      if ((e & 0x00000040) == 0x00000040) {
        output.writeBool(8, n);
      }
      if ((e & 0x00000080) == 0x00000080) {
        output.writeBool(9, o);
      }
      if ((e & 0x00000100) == 0x00000100) {
        output.writeBool(10, p);
      }
      if ((e & 0x00000200) == 0x00000200) {
        output.writeBool(11, q);
      }
      if ((e & 0x00000400) == 0x00000400) {
        output.writeBool(12, r);
      }
      if ((e & 0x00000800) == 0x00000800) {
        output.writeBool(13, s);
      }
      if ((e & 0x00001000) == 0x00001000) {
        output.writeBool(14, t_3);
      }
      // The masks jump from 0x1000 to 0x8000 because 0x2000 and 0x4000 belong to fields 58 and 59,
      // which are written last.
      if ((e & 0x00008000) == 0x00008000) {
        output.writeInt32(15, w);
      }
      if ((e & 0x00010000) == 0x00010000) {
        output.writeInt32(16, x);
      }
      if ((e & 0x00020000) == 0x00020000) {
        output.writeInt32(17, y);
      }
      if ((e & 0x00040000) == 0x00040000) {
        output.writeInt32(18, z);
      }
      if ((e & 0x00080000) == 0x00080000) {
        output.writeInt32(19, A);
      }
      if ((e & 0x00100000) == 0x00100000) {
        output.writeInt32(20, B);
      }
      if ((e & 0x00200000) == 0x00200000) {
        output.writeInt32(21, C);
      }
      if ((e & 0x00400000) == 0x00400000) {
        output.writeInt32(22, D);
      }
      if ((e & 0x00800000) == 0x00800000) {
        output.writeInt32(23, E);
      }
      // No fields 24 to 29 are handled by this message, so the next field written is 30, the
      // double, guarded by 0x04000000.
      if ((e & 0x04000000) == 0x04000000) {
        output.writeDouble(30, H);
      }
      if ((e & 0x08000000) == 0x08000000) {
        output.writeInt32(31, I);
      }
      if ((e & 0x10000000) == 0x10000000) {
        output.writeInt32(32, J);
      }
      if ((e & 0x20000000) == 0x20000000) {
        output.writeInt32(33, K);
      }
      if ((e & 0x40000000) == 0x40000000) {
        output.writeInt32(34, L);
      }
      if ((e & 0x80000000) == 0x80000000) {
        output.writeInt32(35, M);
      }
      if ((f_3 & 0x00000001) == 0x00000001) {
        output.writeInt32(36, N);
      }
      if ((f_3 & 0x00000002) == 0x00000002) {
        output.writeInt32(37, O);
      }
      if ((f_3 & 0x00000004) == 0x00000004) {
        output.writeInt32(38, P);
      }
      if ((f_3 & 0x00000008) == 0x00000008) {
        output.writeInt32(39, Q);
      }
      if ((f_3 & 0x00000010) == 0x00000010) {
        output.writeInt32(40, R);
      }
      if ((f_3 & 0x00000020) == 0x00000020) {
        output.writeString(41, S);
      }
      // Fields 42 and 43 are tested against e, not f_3, although neighbouring fields 41 and 44 use
      // f_3.
      if ((e & 0x01000000) == 0x01000000) {
        output.writeInt32(42, F);
      }
      if ((e & 0x02000000) == 0x02000000) {
        output.writeInt32(43, G);
      }
      if ((f_3 & 0x00000040) == 0x00000040) {
        output.writeString(44, T);
      }
      // Strings are written in list order with one tag each and no presence check; an empty list
      // writes nothing.
      for (int index = 0; index < U.size(); index++) {
        output.writeString(45, U.get(index));
      }
      for (int index = 0; index < V.size(); index++) {
        output.writeMessage(46, V.get(index));
      }
      if ((f_3 & 0x00000080) == 0x00000080) {
        output.writeFloat(48, W);
      }
      if ((f_3 & 0x00000100) == 0x00000100) {
        output.writeFloat(49, X);
      }
      if ((f_3 & 0x00000200) == 0x00000200) {
        output.writeFloat(50, Y);
      }
      if ((f_3 & 0x00000400) == 0x00000400) {
        output.writeFloat(51, Z);
      }
      if ((f_3 & 0x00000800) == 0x00000800) {
        output.writeFloat(52, aa);
      }
      // Each int32 element gets its own tag, e.g. [1, 300] under field 53 emits tag 424 and 1,
      // then tag 424 and 300.
      for (int index = 0; index < ab_3.size(); index++) {
        output.writeInt32(53, ab_3.b(index));
      }
      for (int index = 0; index < ac.size(); index++) {
        output.writeInt32(54, ac.b(index));
      }
      for (int index = 0; index < ad.size(); index++) {
        output.writeInt32(55, ad.b(index));
      }
      for (int index = 0; index < ae.size(); index++) {
        output.writeInt32(56, ae.b(index));
      }
      for (int index = 0; index < af.size(); index++) {
        output.writeInt32(57, af.b(index));
      }
      // Fields 58 and 59 come last because their numbers are the highest, even though their bits
      // lie in the middle of e.
      if ((e & 0x00002000) == 0x00002000) {
        output.writeBool(58, u);
      }
      if ((e & 0x00004000) == 0x00004000) {
        output.writeBool(59, v);
      }
      // Unknown fields kept from parsing are appended after all known ones.
      unknownFields.writeTo(output);
    }

    /**
     * Adds the tag-plus-value byte count of every field writeTo would emit, under the same
     * conditions, then the unknown fields, and stores the total in memoizedSerializedSize; -1
     * there means not yet computed, so later calls return the stored number without recomputing.
     */
    @Override
    public final int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size == -1) {
        size = 0;
        // Each message element counts its tag, a length prefix and the element's own serialized
        // size.
        for (int index = 0; index < g.size(); index++) {
          size += CodedOutputStream.computeMessageSize(1, g.get(index));
        }
        if ((e & 0x00000001) == 0x00000001) {
          size += CodedOutputStream.computeBoolSize(2, h);
        }
        if ((e & 0x00000002) == 0x00000002) {
          size += CodedOutputStream.computeBoolSize(3, i);
        }
        if ((e & 0x00000004) == 0x00000004) {
          size += CodedOutputStream.computeBoolSize(4, j);
        }
        if ((e & 0x00000008) == 0x00000008) {
          size += CodedOutputStream.computeBoolSize(5, k);
        }
        if ((e & 0x00000010) == 0x00000010) {
          size += CodedOutputStream.computeBoolSize(6, l);
        }
        if ((e & 0x00000020) == 0x00000020) {
          size += CodedOutputStream.computeBoolSize(7, m);
        }
        if ((e & 0x00000040) == 0x00000040) {
          size += CodedOutputStream.computeBoolSize(8, n);
        }
        if ((e & 0x00000080) == 0x00000080) {
          size += CodedOutputStream.computeBoolSize(9, o);
        }
        if ((e & 0x00000100) == 0x00000100) {
          size += CodedOutputStream.computeBoolSize(10, p);
        }
        if ((e & 0x00000200) == 0x00000200) {
          size += CodedOutputStream.computeBoolSize(11, q);
        }
        if ((e & 0x00000400) == 0x00000400) {
          size += CodedOutputStream.computeBoolSize(12, r);
        }
        if ((e & 0x00000800) == 0x00000800) {
          size += CodedOutputStream.computeBoolSize(13, s);
        }
        if ((e & 0x00001000) == 0x00001000) {
          size += CodedOutputStream.computeBoolSize(14, t_3);
        }
        if ((e & 0x00008000) == 0x00008000) {
          size += CodedOutputStream.computeInt32Size(15, w);
        }
        if ((e & 0x00010000) == 0x00010000) {
          size += CodedOutputStream.computeInt32Size(16, x);
        }
        if ((e & 0x00020000) == 0x00020000) {
          size += CodedOutputStream.computeInt32Size(17, y);
        }
        if ((e & 0x00040000) == 0x00040000) {
          size += CodedOutputStream.computeInt32Size(18, z);
        }
        if ((e & 0x00080000) == 0x00080000) {
          size += CodedOutputStream.computeInt32Size(19, A);
        }
        if ((e & 0x00100000) == 0x00100000) {
          size += CodedOutputStream.computeInt32Size(20, B);
        }
        if ((e & 0x00200000) == 0x00200000) {
          size += CodedOutputStream.computeInt32Size(21, C);
        }
        if ((e & 0x00400000) == 0x00400000) {
          size += CodedOutputStream.computeInt32Size(22, D);
        }
        if ((e & 0x00800000) == 0x00800000) {
          size += CodedOutputStream.computeInt32Size(23, E);
        }
        if ((e & 0x04000000) == 0x04000000) {
          // A double is always 8 bytes plus its tag, and tag 241 takes two varint bytes, so a
          // present field 30 adds 10.
          size += CodedOutputStream.computeDoubleSize(30, H);
        }
        if ((e & 0x08000000) == 0x08000000) {
          size += CodedOutputStream.computeInt32Size(31, I);
        }
        if ((e & 0x10000000) == 0x10000000) {
          size += CodedOutputStream.computeInt32Size(32, J);
        }
        if ((e & 0x20000000) == 0x20000000) {
          size += CodedOutputStream.computeInt32Size(33, K);
        }
        if ((e & 0x40000000) == 0x40000000) {
          size += CodedOutputStream.computeInt32Size(34, L);
        }
        if ((e & 0x80000000) == 0x80000000) {
          size += CodedOutputStream.computeInt32Size(35, M);
        }
        if ((f_3 & 0x00000001) == 0x00000001) {
          size += CodedOutputStream.computeInt32Size(36, N);
        }
        if ((f_3 & 0x00000002) == 0x00000002) {
          size += CodedOutputStream.computeInt32Size(37, O);
        }
        if ((f_3 & 0x00000004) == 0x00000004) {
          size += CodedOutputStream.computeInt32Size(38, P);
        }
        if ((f_3 & 0x00000008) == 0x00000008) {
          size += CodedOutputStream.computeInt32Size(39, Q);
        }
        if ((f_3 & 0x00000010) == 0x00000010) {
          size += CodedOutputStream.computeInt32Size(40, R);
        }
        if ((f_3 & 0x00000020) == 0x00000020) {
          // A string counts its tag, a length varint and its UTF-8 bytes, so "ab" under field 41
          // (tag 330, two bytes) adds 2 + 1 + 2 = 5.
          size += CodedOutputStream.computeStringSize(41, S);
        }
        if ((e & 0x01000000) == 0x01000000) {
          size += CodedOutputStream.computeInt32Size(42, F);
        }
        if ((e & 0x02000000) == 0x02000000) {
          size += CodedOutputStream.computeInt32Size(43, G);
        }
        if ((f_3 & 0x00000040) == 0x00000040) {
          size += CodedOutputStream.computeStringSize(44, T);
        }
        {
          // Sums each element's length prefix and UTF-8 bytes; tag 362 of field 45 needs two
          // varint bytes since it is at least 128, added once per element after the loop. For
          // ["ab", "c"] this gives (1 + 2) + (1 + 1) = 5, plus 2 * 2 = 9.
          int dataSize = 0;
          for (int index = 0; index < U.size(); index++) {
            dataSize += CodedOutputStream.computeStringSizeNoTag(U.get(index));
          }
          // two tag bytes per element
          size += dataSize + U.size() * 2;
        }
        for (int index = 0; index < V.size(); index++) {
          size += CodedOutputStream.computeMessageSize(46, V.get(index));
        }
        if ((f_3 & 0x00000080) == 0x00000080) {
          // A float is 4 bytes plus a two-byte tag, so each present float field adds 6.
          size += CodedOutputStream.computeFloatSize(48, W);
        }
        if ((f_3 & 0x00000100) == 0x00000100) {
          size += CodedOutputStream.computeFloatSize(49, X);
        }
        if ((f_3 & 0x00000200) == 0x00000200) {
          size += CodedOutputStream.computeFloatSize(50, Y);
        }
        if ((f_3 & 0x00000400) == 0x00000400) {
          size += CodedOutputStream.computeFloatSize(51, Z);
        }
        if ((f_3 & 0x00000800) == 0x00000800) {
          size += CodedOutputStream.computeFloatSize(52, aa);
        }
        {
          // computeEnumSizeNoTag gives the varint length of an int32, the same count writeInt32
          // uses, including 10 bytes for a negative value; tags 424 to 456 of fields 53 to 57 each
          // take two bytes. For [1, 300] this gives 1 + 2 = 3, plus 2 * 2 = 7.
          int dataSize = 0;
          for (int index = 0; index < ab_3.size(); index++) {
            dataSize += CodedOutputStream.computeEnumSizeNoTag(ab_3.b(index));
          }
          size += dataSize + ab_3.size() * 2;
        }
        {
          int dataSize = 0;
          for (int index = 0; index < ac.size(); index++) {
            dataSize += CodedOutputStream.computeEnumSizeNoTag(ac.b(index));
          }
          size += dataSize + ac.size() * 2;
        }
        {
          int dataSize = 0;
          for (int index = 0; index < ad.size(); index++) {
            dataSize += CodedOutputStream.computeEnumSizeNoTag(ad.b(index));
          }
          size += dataSize + ad.size() * 2;
        }
        {
          int dataSize = 0;
          for (int index = 0; index < ae.size(); index++) {
            dataSize += CodedOutputStream.computeEnumSizeNoTag(ae.b(index));
          }
          size += dataSize + ae.size() * 2;
        }
        {
          int dataSize = 0;
          for (int index = 0; index < af.size(); index++) {
            dataSize += CodedOutputStream.computeEnumSizeNoTag(af.b(index));
          }
          size += dataSize + af.size() * 2;
        }
        if ((e & 0x00002000) == 0x00002000) {
          size += CodedOutputStream.computeBoolSize(58, u);
        }
        if ((e & 0x00004000) == 0x00004000) {
          size += CodedOutputStream.computeBoolSize(59, v);
        }
        // Unknown fields are counted so the total matches what writeTo appends.
        size += unknownFields.getSerializedSize();
        memoizedSerializedSize = size;
      }
      return size;
    }

    /**
     * Selects the operation by the ordinal of method: 0 returns the default instance, 1 merges
     * another a_2 into this one through a visitor, 2 parses a stream into this instance, 3 calls
     * b() on each repeated list, 4 and 5 create a new message and a new builder, 6 returns the
     * default instance and 7 the shared parser; any other ordinal throws
     * UnsupportedOperationException.
     */
    @Override
    protected final Object a(
        ab.g method,
        Object arg0, Object arg1) {
      switch (method.ordinal()) {
        case 0: {
          return ag;
        }
        case 1: {
          // merge another instance into this one
          ab.h visitor = (ab.h) arg0;
          // Repeated fields go to the visitor as whole lists; each singular field is passed with
          // both sides' presence bits beside their values, and the result replaces this message's
          // value.
          a_2 other = (a_2) arg1;
          g = visitor.a(g, other.g);
          h = visitor.a((e & 0x00000001) == 0x00000001, h, (other.e & 0x00000001) == 0x00000001, other.h);
          i = visitor.a((e & 0x00000002) == 0x00000002, i, (other.e & 0x00000002) == 0x00000002, other.i);
          j = visitor.a((e & 0x00000004) == 0x00000004, j, (other.e & 0x00000004) == 0x00000004, other.j);
          k = visitor.a((e & 0x00000008) == 0x00000008, k, (other.e & 0x00000008) == 0x00000008, other.k);
          l = visitor.a((e & 0x00000010) == 0x00000010, l, (other.e & 0x00000010) == 0x00000010, other.l);
          m = visitor.a((e & 0x00000020) == 0x00000020, m, (other.e & 0x00000020) == 0x00000020, other.m);
          n = visitor.a((e & 0x00000040) == 0x00000040, n, (other.e & 0x00000040) == 0x00000040, other.n);
          o = visitor.a((e & 0x00000080) == 0x00000080, o, (other.e & 0x00000080) == 0x00000080, other.o);
          p = visitor.a((e & 0x00000100) == 0x00000100, p, (other.e & 0x00000100) == 0x00000100, other.p);
          q = visitor.a((e & 0x00000200) == 0x00000200, q, (other.e & 0x00000200) == 0x00000200, other.q);
          r = visitor.a((e & 0x00000400) == 0x00000400, r, (other.e & 0x00000400) == 0x00000400, other.r);
          s = visitor.a((e & 0x00000800) == 0x00000800, s, (other.e & 0x00000800) == 0x00000800, other.s);
          t_3 = visitor.a((e & 0x00001000) == 0x00001000, t_3, (other.e & 0x00001000) == 0x00001000, other.t_3);
          u = visitor.a((e & 0x00002000) == 0x00002000, u, (other.e & 0x00002000) == 0x00002000, other.u);
          v = visitor.a((e & 0x00004000) == 0x00004000, v, (other.e & 0x00004000) == 0x00004000, other.v);
          w = visitor.a((e & 0x00008000) == 0x00008000, w, (other.e & 0x00008000) == 0x00008000, other.w);
          x = visitor.a((e & 0x00010000) == 0x00010000, x, (other.e & 0x00010000) == 0x00010000, other.x);
          y = visitor.a((e & 0x00020000) == 0x00020000, y, (other.e & 0x00020000) == 0x00020000, other.y);
          z = visitor.a((e & 0x00040000) == 0x00040000, z, (other.e & 0x00040000) == 0x00040000, other.z);
          A = visitor.a((e & 0x00080000) == 0x00080000, A, (other.e & 0x00080000) == 0x00080000, other.A);
          B = visitor.a((e & 0x00100000) == 0x00100000, B, (other.e & 0x00100000) == 0x00100000, other.B);
          C = visitor.a((e & 0x00200000) == 0x00200000, C, (other.e & 0x00200000) == 0x00200000, other.C);
          D = visitor.a((e & 0x00400000) == 0x00400000, D, (other.e & 0x00400000) == 0x00400000, other.D);
          E = visitor.a((e & 0x00800000) == 0x00800000, E, (other.e & 0x00800000) == 0x00800000, other.E);
          F = visitor.a((e & 0x01000000) == 0x01000000, F, (other.e & 0x01000000) == 0x01000000, other.F);
          G = visitor.a((e & 0x02000000) == 0x02000000, G, (other.e & 0x02000000) == 0x02000000, other.G);
          H = visitor.a((e & 0x04000000) == 0x04000000, H, (other.e & 0x04000000) == 0x04000000, other.H);
          I = visitor.a((e & 0x08000000) == 0x08000000, I, (other.e & 0x08000000) == 0x08000000, other.I);
          J = visitor.a((e & 0x10000000) == 0x10000000, J, (other.e & 0x10000000) == 0x10000000, other.J);
          K = visitor.a((e & 0x20000000) == 0x20000000, K, (other.e & 0x20000000) == 0x20000000, other.K);
          L = visitor.a((e & 0x40000000) == 0x40000000, L, (other.e & 0x40000000) == 0x40000000, other.L);
          M = visitor.a((e & 0x80000000) == 0x80000000, M, (other.e & 0x80000000) == 0x80000000, other.M);
          N = visitor.a((f_3 & 0x00000001) == 0x00000001, N, (other.f_3 & 0x00000001) == 0x00000001, other.N);
          O = visitor.a((f_3 & 0x00000002) == 0x00000002, O, (other.f_3 & 0x00000002) == 0x00000002, other.O);
          P = visitor.a((f_3 & 0x00000004) == 0x00000004, P, (other.f_3 & 0x00000004) == 0x00000004, other.P);
          Q = visitor.a((f_3 & 0x00000008) == 0x00000008, Q, (other.f_3 & 0x00000008) == 0x00000008, other.Q);
          R = visitor.a((f_3 & 0x00000010) == 0x00000010, R, (other.f_3 & 0x00000010) == 0x00000010, other.R);
          S = visitor.a((f_3 & 0x00000020) == 0x00000020, S, (other.f_3 & 0x00000020) == 0x00000020, other.S);
          T = visitor.a((f_3 & 0x00000040) == 0x00000040, T, (other.f_3 & 0x00000040) == 0x00000040, other.T);
          // U, V and the int lists have no presence bits, so only the two list references are
          // passed.
          U = visitor.a(U, other.U);
          V = visitor.a(V, other.V);
          W = visitor.a((f_3 & 0x00000080) == 0x00000080, W, (other.f_3 & 0x00000080) == 0x00000080, other.W);
          X = visitor.a((f_3 & 0x00000100) == 0x00000100, X, (other.f_3 & 0x00000100) == 0x00000100, other.X);
          Y = visitor.a((f_3 & 0x00000200) == 0x00000200, Y, (other.f_3 & 0x00000200) == 0x00000200, other.Y);
          Z = visitor.a((f_3 & 0x00000400) == 0x00000400, Z, (other.f_3 & 0x00000400) == 0x00000400, other.Z);
          aa = visitor.a((f_3 & 0x00000800) == 0x00000800, aa, (other.f_3 & 0x00000800) == 0x00000800, other.aa);
          ab_3 = visitor.a(ab_3, other.ab_3);
          ac = visitor.a(ac, other.ac);
          ad = visitor.a(ad, other.ad);
          ae = visitor.a(ae, other.ae);
          af = visitor.a(af, other.af);
          // Only for the visitor instance ab.f.a are the other message's presence bits OR-ed in,
          // so a field present on either side is marked present afterwards; with any other visitor
          // e and f_3 keep their values.
          if (visitor == ab.f.a) {
            e |= other.e;
            f_3 |= other.f_3;
          }
          return this;
        }
        case 2: {
          // parse from a stream
          CodedInputStream input = (CodedInputStream) arg0;
          // The registry is handed only to the nested message reads for fields 1 and 46.
          ExtensionRegistryLite extensionRegistry =
              (ExtensionRegistryLite) arg1;
          boolean done = false;
          while (!done) {
            try {
              // Each tag is field number << 3 | wire type, so 16 is field 2 as a varint and 10 is
              // field 1 length-delimited; readTag returns 0 at end of input, which ends the loop.
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                case 10: {
                  // When a() on the list returns false, g is replaced by the result of c() before
                  // adding, with argument 10 for an empty list or twice the current size
                  // otherwise, e.g. 4 elements give 8.
                  if (!g.a()) {
                    am<a_2.b> list = g;
                    int size = list.size();
                    g = list.c(size == 0 ? 10 : size * 2);
                  }
                  // Each occurrence of tag 10 parses one b with b's parser and appends it, so
                  // occurrences accumulate in stream order.
                  g.add(input.readMessage(a_2.b.a().getParserForType(), extensionRegistry));
                  break;
                }
                case 16:
                  // The bit is set together with the value; if the same tag appears again, the
                  // later value overwrites the earlier one.
                  e |= 0x00000001;
                  h = input.readBool();
                  break;
                case 24:
                  e |= 0x00000002;
                  i = input.readBool();
                  break;
                case 32:
                  e |= 0x00000004;
                  j = input.readBool();
                  break;
                case 40:
                  e |= 0x00000008;
                  k = input.readBool();
                  break;
                case 48:
                  e |= 0x00000010;
                  l = input.readBool();
                  break;
                case 56:
                  e |= 0x00000020;
                  m = input.readBool();
                  break;
                case 64:
                  e |= 0x00000040;
                  n = input.readBool();
                  break;
                case 72:
                  e |= 0x00000080;
                  o = input.readBool();
                  break;
                case 80:
                  e |= 0x00000100;
                  p = input.readBool();
                  break;
                case 88:
                  e |= 0x00000200;
                  q = input.readBool();
                  break;
                case 96:
                  e |= 0x00000400;
                  r = input.readBool();
                  break;
                case 104:
                  e |= 0x00000800;
                  s = input.readBool();
                  break;
                case 112:
                  e |= 0x00001000;
                  t_3 = input.readBool();
                  break;
                case 120:
                  e |= 0x00008000;
                  w = input.readInt32();
                  break;
                case 128:
                  e |= 0x00010000;
                  x = input.readInt32();
                  break;
                case 136:
                  e |= 0x00020000;
                  y = input.readInt32();
                  break;
                case 144:
                  e |= 0x00040000;
                  z = input.readInt32();
                  break;
                case 152:
                  e |= 0x00080000;
                  A = input.readInt32();
                  break;
                case 160:
                  e |= 0x00100000;
                  B = input.readInt32();
                  break;
                case 168:
                  e |= 0x00200000;
                  C = input.readInt32();
                  break;
                case 176:
                  e |= 0x00400000;
                  D = input.readInt32();
                  break;
                case 184:
                  e |= 0x00800000;
                  E = input.readInt32();
                  break;
                // Tag 241 is field 30 with wire type 1, read as a double.
                case 241:
                  e |= 0x04000000;
                  H = input.readDouble();
                  break;
                case 248:
                  e |= 0x08000000;
                  I = input.readInt32();
                  break;
                case 256:
                  e |= 0x10000000;
                  J = input.readInt32();
                  break;
                case 264:
                  e |= 0x20000000;
                  K = input.readInt32();
                  break;
                case 272:
                  e |= 0x40000000;
                  L = input.readInt32();
                  break;
                case 280:
                  e |= 0x80000000;
                  M = input.readInt32();
                  break;
                case 288:
                  f_3 |= 0x00000001;
                  N = input.readInt32();
                  break;
                case 296:
                  f_3 |= 0x00000002;
                  O = input.readInt32();
                  break;
                case 304:
                  f_3 |= 0x00000004;
                  P = input.readInt32();
                  break;
                case 312:
                  f_3 |= 0x00000008;
                  Q = input.readInt32();
                  break;
                case 320:
                  f_3 |= 0x00000010;
                  R = input.readInt32();
                  break;
                case 330: {
                  // The string is read before the bit is set, so if readString throws, f_3 and S
                  // keep their previous state.
                  String value = input.readString();
                  f_3 |= 0x00000020;
                  S = value;
                  break;
                }
                case 336:
                  e |= 0x01000000;
                  F = input.readInt32();
                  break;
                case 344:
                  e |= 0x02000000;
                  G = input.readInt32();
                  break;
                case 354: {
                  String value = input.readString();
                  f_3 |= 0x00000040;
                  T = value;
                  break;
                }
                case 362: {
                  String value = input.readString();
                  // Each tag 362 adds one string, with the list first swapped by the same rule as
                  // field 1.
                  if (!U.a()) {
                    am<String> list = U;
                    int size = list.size();
                    U = list.c(size == 0 ? 10 : size * 2);
                  }
                  U.add(value);
                  break;
                }
                case 370: {
                  if (!V.a()) {
                    am<a_2.c> list = V;
                    int size = list.size();
                    V = list.c(size == 0 ? 10 : size * 2);
                  }
                  V.add(input.readMessage(a_2.c.a().getParserForType(), extensionRegistry));
                  break;
                }
                // Tags 389 to 421 step by 8 for float fields 48 to 52, wire type 5.
                case 389:
                  f_3 |= 0x00000080;
                  W = input.readFloat();
                  break;
                case 397:
                  f_3 |= 0x00000100;
                  X = input.readFloat();
                  break;
                case 405:
                  f_3 |= 0x00000200;
                  Y = input.readFloat();
                  break;
                case 413:
                  f_3 |= 0x00000400;
                  Z = input.readFloat();
                  break;
                case 421:
                  f_3 |= 0x00000800;
                  aa = input.readFloat();
                  break;
                // Tag 424 is field 53 as a single varint; the packed form of the same field
                // arrives as tag 426, and both append to ab_3.
                case 424: {
                  if (!ab_3.a()) {
                    aj list = ab_3;
                    int size = list.size();
                    ab_3 = list.a(size == 0 ? 10 : size * 2);
                  }
                  ab_3.d(input.readInt32());
                  break;
                }
                case 426: {
                  // packed encoding of field 53
                  int limit = input.pushLimit(input.readRawVarint32());
                  // The list is swapped only when at least one byte of packed data remains, so an
                  // empty packed run leaves it untouched.
                  if (!ab_3.a() && input.getBytesUntilLimit() > 0) {
                    aj list = ab_3;
                    int size = list.size();
                    ab_3 = list.a(size == 0 ? 10 : size * 2);
                  }
                  while (input.getBytesUntilLimit() > 0) {
                    ab_3.d(input.readInt32());
                  }
                  input.popLimit(limit);
                  break;
                }
                // Fields 54 to 57 use the same pair of single and packed tags: 432/434, 440/442,
                // 448/450 and 456/458.
                case 432: {
                  if (!ac.a()) {
                    aj list = ac;
                    int size = list.size();
                    ac = list.a(size == 0 ? 10 : size * 2);
                  }
                  ac.d(input.readInt32());
                  break;
                }
                case 434: {
                  int limit = input.pushLimit(input.readRawVarint32());
                  if (!ac.a() && input.getBytesUntilLimit() > 0) {
                    aj list = ac;
                    int size = list.size();
                    ac = list.a(size == 0 ? 10 : size * 2);
                  }
                  while (input.getBytesUntilLimit() > 0) {
                    ac.d(input.readInt32());
                  }
                  input.popLimit(limit);
                  break;
                }
                case 440: {
                  if (!ad.a()) {
                    aj list = ad;
                    int size = list.size();
                    ad = list.a(size == 0 ? 10 : size * 2);
                  }
                  ad.d(input.readInt32());
                  break;
                }
                case 442: {
                  int limit = input.pushLimit(input.readRawVarint32());
                  if (!ad.a() && input.getBytesUntilLimit() > 0) {
                    aj list = ad;
                    int size = list.size();
                    ad = list.a(size == 0 ? 10 : size * 2);
                  }
                  while (input.getBytesUntilLimit() > 0) {
                    ad.d(input.readInt32());
                  }
                  input.popLimit(limit);
                  break;
                }
                case 448: {
                  if (!ae.a()) {
                    aj list = ae;
                    int size = list.size();
                    ae = list.a(size == 0 ? 10 : size * 2);
                  }
                  ae.d(input.readInt32());
                  break;
                }
                case 450: {
                  int limit = input.pushLimit(input.readRawVarint32());
                  if (!ae.a() && input.getBytesUntilLimit() > 0) {
                    aj list = ae;
                    int size = list.size();
                    ae = list.a(size == 0 ? 10 : size * 2);
                  }
                  while (input.getBytesUntilLimit() > 0) {
                    ae.d(input.readInt32());
                  }
                  input.popLimit(limit);
                  break;
                }
                case 456: {
                  if (!af.a()) {
                    aj list = af;
                    int size = list.size();
                    af = list.a(size == 0 ? 10 : size * 2);
                  }
                  af.d(input.readInt32());
                  break;
                }
                case 458: {
                  int limit = input.pushLimit(input.readRawVarint32());
                  if (!af.a() && input.getBytesUntilLimit() > 0) {
                    aj list = af;
                    int size = list.size();
                    af = list.a(size == 0 ? 10 : size * 2);
                  }
                  while (input.getBytesUntilLimit() > 0) {
                    af.d(input.readInt32());
                  }
                  input.popLimit(limit);
                  break;
                }
                // Fields 58 and 59 arrive at tags 464 and 472 and set bits 0x2000 and 0x4000 of e.
                case 464:
                  e |= 0x00002000;
                  u = input.readBool();
                  break;
                case 472:
                  e |= 0x00004000;
                  v = input.readBool();
                  break;
                // Tags for other field numbers, such as 24 to 29 or 47, go to parseUnknownField; a
                // false result ends the loop.
                default: {
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              // A parse failure is rethrown inside a RuntimeException, with this partly filled
              // message attached through setUnfinishedMessage.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              // Plain I/O errors are first wrapped in an InvalidProtocolBufferException, so
              // callers find the same exception type inside.
              throw new RuntimeException(
                  new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
            }
          }
        }
        // fall through
        case 6: {
          // Also reached by falling through once parsing ends; the parsed data stays in this
          // instance while the default instance is what gets returned.
          return ag;
        }
        // Acts only on the eight repeated lists, g, U, V and ab_3 to af, calling b() on each;
        // singular fields are left as they are.
        case 3: {
          // make immutable
          g.b();
          U.b();
          V.b();
          ab_3.b();
          ac.b();
          ad.b();
          ae.b();
          af.b();
          return null;
        }
        case 4: {
          // A fresh message with no presence bits set and empty lists.
          return new a_2();
        }
        case 5: {
          // A builder tied to the default instance.
          return new a_3();
        }
        case 7: {
          // Double-checked locking: the unsynchronized read skips the lock once ah is set, and the
          // second check inside the lock stops two threads from each building a parser; volatile
          // makes the stored parser visible to other threads.
          if (ah == null) {
            synchronized (a_2.class) {
              if (ah == null) {
                ah = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<>(ag);
              }
            }
          }
          return ah;
        }
        default: {
          throw new UnsupportedOperationException();
        }
      }
    }

    /**
     * Returns the shared default instance, the same object on each call.
     */
    public static a_2 a() {
      return ag;
    }

    /**
     * Builder for a_2, created only by case 5 of a(); its constructor passes the default instance
     * to the superclass.
     */
    public static final class a_3 extends
        ab.a<a_2, a_3> implements
        MessageLiteOrBuilder {
      private a_3() {
        super(a_2.ag);
      }
    }

    /**
     * A named pair of integers.
     */
    public static final class c extends
        ab<a_2.c, a_2.c.a_3> implements
        MessageLiteOrBuilder {
      /**
       * Parser for c, built lazily with the same double-checked pattern as a_2's.
       */
      private static volatile Parser<a_2.c> j;
      /**
       * Default instance of c, returned by cases 0 and 6 and by c.a().
       */
      private static final a_2.c i = new a_2.c();
      /**
       * Presence bits: 0x1 for string field 1 (f_3), 0x2 for field 2 (g), 0x4 for field 3 (h).
       */
      private int e;
      private int g;
      private int h;
      private String f_3 = "";

      static {
        i.makeImmutable();
      }

      private c() {}

      /**
       * Writes field 1 as a string and fields 2 and 3 as uint32, each only when its bit is set,
       * then unknown fields. As unsigned varints, a negative int such as -1 takes 5 bytes here,
       * not the 10 an int32 write would use.
       */
      @Override
      public final void writeTo(CodedOutputStream output) throws IOException {
        if ((e & 0x00000001) == 0x00000001) {
          output.writeString(1, f_3);
        }
        if ((e & 0x00000002) == 0x00000002) {
          output.writeUInt32(2, g);
        }
        if ((e & 0x00000004) == 0x00000004) {
          output.writeUInt32(3, h);
        }
        unknownFields.writeTo(output);
      }

      /**
       * Mirrors writeTo with computeUInt32Size, e.g. g = 300 under field 2 adds 1 tag byte + 2
       * value bytes = 3; the total is cached in memoizedSerializedSize after the first call.
       */
      @Override
      public final int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size == -1) {
          size = 0;
          if ((e & 0x00000001) == 0x00000001) {
            size += CodedOutputStream.computeStringSize(1, f_3);
          }
          if ((e & 0x00000002) == 0x00000002) {
            size += CodedOutputStream.computeUInt32Size(2, g);
          }
          if ((e & 0x00000004) == 0x00000004) {
            size += CodedOutputStream.computeUInt32Size(3, h);
          }
          size += unknownFields.getSerializedSize();
          memoizedSerializedSize = size;
        }
        return size;
      }

      /**
       * Same ordinal dispatch as a_2's, for three singular fields only; case 3 has no lists to
       * process and returns null directly.
       */
      @Override
      protected final Object a(
          ab.g method,
          Object arg0, Object arg1) {
        switch (method.ordinal()) {
          case 0: {
            return a_2.c.i;
          }
          case 1: {
            ab.h visitor = (ab.h) arg0;
            a_2.c other = (a_2.c) arg1;
            f_3 = visitor.a(
                (e & 0x00000001) == 0x00000001, f_3,
                (other.e & 0x00000001) == 0x00000001, other.f_3);
            g = visitor.a(
                (e & 0x00000002) == 0x00000002, g,
                (other.e & 0x00000002) == 0x00000002, other.g);
            h = visitor.a(
                (e & 0x00000004) == 0x00000004, h,
                (other.e & 0x00000004) == 0x00000004, other.h);
            // As in a_2, presence bits are OR-ed in only for the visitor ab.f.a.
            if (visitor == ab.f.a) {
              e |= other.e;
            }
            return this;
          }
          case 2: {
            CodedInputStream input = (CodedInputStream) arg0;
            boolean done = false;
            while (!done) {
              try {
                int tag = input.readTag();
                switch (tag) {
                  case 0:
                    done = true;
                    break;
                  // The default label comes before the field cases, but Java matches case labels
                  // by value, so tags 10, 16 and 24 still reach their own branches.
                  default: {
                    if (!parseUnknownField(tag, input)) {
                      done = true;
                    }
                    break;
                  }
                  case 10: {
                    // The bit is set only after the read succeeds, so a failed read leaves e
                    // unchanged.
                    String value = input.readString();
                    e |= 0x00000001;
                    f_3 = value;
                    break;
                  }
                  case 16: {
                    e |= 0x00000002;
                    // readUInt32 returns the raw 32 bits as an int, so values above 2^31 - 1 show
                    // up negative in g, and likewise in h below.
                    g = input.readUInt32();
                    break;
                  }
                  case 24: {
                    e |= 0x00000004;
                    h = input.readUInt32();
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
          // fall through
          case 6: {
            // Also reached after parsing; returns c's default instance while parsed values stay in
            // this.
            return a_2.c.i;
          }
          case 3: {
            return null;
          }
          case 4: {
            return new a_2.c();
          }
          case 5: {
            return new a_3();
          }
          case 7: {
            if (j == null) {
              synchronized (a_2.c.class) {
                if (j == null) {
                  j = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<>(a_2.c.i);
                }
              }
            }
            return j;
          }
          default: {
            throw new UnsupportedOperationException();
          }
        }
      }

      /**
       * Returns c's shared default instance.
       */
      public static a_2.c a() {
        return i;
      }

      /**
       * Builder for c, tied to its default instance.
       */
      public static final class a_3 extends
          ab.a<a_2.c, a_3> implements
          MessageLiteOrBuilder {
        private a_3() {
          super(a_2.c.i);
        }
      }
    }

    /**
     * A keyed value holding one of a string, float, uint64 or uint32.
     */
    public static final class b extends
        ab<a_2.b, a_2.b.a_3> implements
        MessageLiteOrBuilder {
      /**
       * Parser for b, built lazily like the others.
       */
      private static volatile Parser<a_2.b> j;
      private static final a_2.b i = new a_2.b();
      /**
       * Bit 0x1 covers only field 1 (h); the value fields rely on f_3 instead.
       */
      private int e;
      // the current value, its kind given by f_3
      private Object g;
      // field number of the value held in g, 0 when none is set
      private int f_3 = 0;
      /**
       * String field 1, written when bit 0x1 of e is set.
       */
      private String h = "";

      static {
        i.makeImmutable();
      }

      private b() {}

      /**
       * Writes h when its bit is set, then at most one of fields 2 to 5 chosen by f_3, casting g
       * to the boxed type parsing stored for that number: String, Float, Long or Integer. When f_3
       * is 0, no value field is written.
       */
      @Override
      public final void writeTo(CodedOutputStream output) throws IOException {
        if ((e & 0x00000001) == 0x00000001) {
          output.writeString(1, h);
        }
        if (f_3 == 2) {
          output.writeString(2, f_3 == 2 ? (String) g : "");
        }
        if (f_3 == 3) {
          output.writeFloat(3, ((Float) g).floatValue());
        }
        if (f_3 == 4) {
          // writeInt64 emits the varint of the long's bits, so a negative value takes 10 bytes.
          output.writeInt64(4, ((Long) g).longValue());
        }
        if (f_3 == 5) {
          output.writeUInt32(5, ((Integer) g).intValue());
        }
        unknownFields.writeTo(output);
      }

      /**
       * Counts the same fields as writeTo; computeUInt64Size gives the same varint length
       * writeInt64 produces for any long, e.g. 10 bytes of value for a negative one, so the two
       * agree.
       */
      @Override
      public final int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size == -1) {
          size = 0;
          if ((e & 0x00000001) == 0x00000001) {
            size += CodedOutputStream.computeStringSize(1, h);
          }
          if (f_3 == 2) {
            size += CodedOutputStream.computeStringSize(2, f_3 == 2 ? (String) g : "");
          }
          if (f_3 == 3) {
            size += CodedOutputStream.computeFloatSize(3, ((Float) g).floatValue());
          }
          if (f_3 == 4) {
            size += CodedOutputStream.computeUInt64Size(4, ((Long) g).longValue());
          }
          if (f_3 == 5) {
            size += CodedOutputStream.computeUInt32Size(5, ((Integer) g).intValue());
          }
          size += unknownFields.getSerializedSize();
          memoizedSerializedSize = size;
        }
        return size;
      }

      /**
       * Ordinal dispatch as in the other types; merging picks a visitor method by the kind of
       * value the other message holds.
       */
      @Override
      protected final Object a(
          ab.g method,
          Object arg0, Object arg1) {
        switch (method.ordinal()) {
          case 0: {
            return a_2.b.i;
          }
          case 1: {
            ab.h visitor = (ab.h) arg0;
            a_2.b other = (a_2.b) arg1;
            h = visitor.a(
                (e & 0x00000001) == 0x00000001, h,
                (other.e & 0x00000001) == 0x00000001, other.h);
            // b_2.a maps other.f_3 to its constant; each branch passes whether this message holds
            // the same kind (f_3 == N) with both values, and the result replaces g.
            switch (b_2.a(other.f_3)) {
              case STRING_VALUE:
                g = visitor.d(
                    f_3 == 2, g,
                    other.g);
                break;
              case FLOAT_VALUE:
                g = visitor.b(
                    f_3 == 3, g,
                    other.g);
                break;
              case UINT64_VALUE:
                g = visitor.c(
                    f_3 == 4, g,
                    other.g);
                break;
              case UINT32_VALUE:
                g = visitor.a(
                    f_3 == 5, g,
                    other.g);
                break;
              // When the other message holds no value, the visitor is only told whether this one
              // holds one.
              case VALUE_NOT_SET:
                visitor.a(
                    f_3 != 0);
                break;
              default:
                break;
            }
            // Only for the visitor ab.f.a is other's kind copied, and only when non-zero, so a
            // message with no value never clears this one's; e takes other's bits by OR.
            if (visitor == ab.f.a) {
              if (other.f_3 != 0) {
                f_3 = other.f_3;
              }
              e |= other.e;
            }
            return this;
          }
          case 2: {
            CodedInputStream input = (CodedInputStream) arg0;
            boolean done = false;
            while (!done) {
              try {
                int tag = input.readTag();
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
                    String value = input.readString();
                    e |= 0x00000001;
                    h = value;
                    break;
                  }
                  // Each value tag sets f_3 and g together, so when several of tags 18, 29, 32 and
                  // 40 appear, the last one read decides kind and value, e.g. 18 then 40 leaves
                  // f_3 = 5 with an Integer in g.
                  case 18: {
                    String value = input.readString();
                    f_3 = 2;
                    g = value;
                    break;
                  }
                  // Tag 29 is field 3 with wire type 5; the float is boxed to Float on assignment,
                  // matching the cast in writeTo.
                  case 29: {
                    f_3 = 3;
                    g = input.readFloat();
                    break;
                  }
                  case 32: {
                    f_3 = 4;
                    // Field 4 is read as a signed int64 and boxed to Long.
                    g = input.readInt64();
                    break;
                  }
                  case 40: {
                    f_3 = 5;
                    // Boxed to Integer, matching writeTo's cast.
                    g = input.readUInt32();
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
          // fall through
          case 6: {
            // Also reached after parsing; returns b's default instance.
            return a_2.b.i;
          }
          // b has no repeated lists, so there is nothing to process.
          case 3: {
            return null;
          }
          case 4: {
            return new a_2.b();
          }
          case 5: {
            return new a_3();
          }
          case 7: {
            if (j == null) {
              synchronized (a_2.b.class) {
                if (j == null) {
                  j = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<>(a_2.b.i);
                }
              }
            }
            return j;
          }
          default: {
            throw new UnsupportedOperationException();
          }
        }
      }

      /**
       * Returns b's shared default instance.
       */
      public static a_2.b a() {
        return i;
      }

      /**
       * Builder for b, tied to its default instance.
       */
      public static final class a_3 extends
          ab.a<a_2.b, a_3> implements
          MessageLiteOrBuilder {
        private a_3() {
          super(a_2.b.i);
        }
      }

      /**
       * Kinds of value a b can hold, each numbered by the field that carries it; VALUE_NOT_SET is
       * 0, matching f_3 when nothing is set.
       */
      public enum b_2
          implements Internal.EnumLite {
        STRING_VALUE(2),
        FLOAT_VALUE(3),
        UINT64_VALUE(4),
        UINT32_VALUE(5),
        VALUE_NOT_SET(0);
        private final int f;
        b_2(int number) {
          f = number;
        }
        /**
         * Maps 0 to VALUE_NOT_SET and 2 to 5 to the value kinds; any other number, such as 1 or 6,
         * gives null.
         */
        public static b_2 a(int number) {
          switch (number) {
            case 0: return VALUE_NOT_SET;
            case 2: return STRING_VALUE;
            case 3: return FLOAT_VALUE;
            case 4: return UINT64_VALUE;
            case 5: return UINT32_VALUE;
            default: return null;
          }
        }
        /**
         * Returns the number given at construction, e.g. 4 for UINT64_VALUE.
         */
        @Override
        public final int getNumber() {
          return f;
        }
      }
    }
  }
}
