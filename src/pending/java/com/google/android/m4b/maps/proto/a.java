/*
 * Declares a family of protocol buffer lite message classes nested in the holder a: a_2, b, c, d
 * with its entry d.b, e, f, g and h. Each one keeps presence bits in an int mask. Each has a
 * dispatch method a(method, arg0, arg1) that checks initialization, merges through a visitor,
 * parses tags from a CodedInputStream, and creates instances, builders and a lazily built shared
 * parser. Size and write methods emit the set fields in field-number order, followed by the
 * unknown fields. The extendable classes b, e, g and h also parse unmatched tags as extensions and
 * write them after their declared fields. The messages nest in one another: f, g, d.b and h embed
 * b; e and g hold lists of f; f holds a list of h; and h embeds b, c, d, e, g and a_2.
 */
package com.google.android.m4b.maps.proto;

import com.google.protobuf.ab;
import com.google.protobuf.ad;
import com.google.protobuf.Internal;
import com.google.protobuf.al;
import com.google.protobuf.am;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;

import java.io.IOException;

/**
 * Holder class only. All state lives in the nested message classes.
 */
public final class a
{
  /**
   * Message with five string fields and a bool. None of its fields is a nested message, so its
   * initialization check always succeeds.
   */
  public static final class a_2
    extends ab<a_2, a_2.a_3>
    implements MessageLiteOrBuilder
  {
    /**
     * Shared parser, created on first request by case 7 and reused after that.
     */
    private static volatile Parser<a_2> m;
    /**
     * Default instance. The static block freezes it before any builder or parser copies from it.
     */
    private static final a_2 l = new a_2();
    /**
     * Presence mask in field order: 0x1 for f_3 (field 1) through 0x10 for j (field 5), and 0x20
     * for k (field 6).
     */
    private int e;
    private boolean k;
    /**
     * Strings start empty. An empty string with its bit set is still written, as a tag and a zero
     * length byte.
     */
    private String f_3 = "";
    private String g = "";
    private String h = "";
    private String i = "";
    private String j = "";
    
    static
    {
      l.makeImmutable();
    }
    
    private a_2() {}
    
    public static a_2 a()
    {
      return l;
    }
    
    @Override
    protected final Object a(ab.g method, Object arg0, Object arg1)
    {
      // result starts as this message. The merge branch never reassigns it, so a merge returns the
      // receiver itself.
      Object result = this;
      // dispatch on the ordinal of the requested operation
      switch (method.ordinal())
      {
      // No field here needs checking, so the default instance is always returned, meaning
      // initialized.
      case 0: 
        result = l;
        break;
      case 1: 
      {
        ab.h visitor = (ab.h)arg0;
        a_2 other = (a_2)arg1;
        // Each scalar is merged with the presence bits of both sides, so the visitor can tell
        // whether each side is set and pick the value to keep.
        f_3 = visitor.a((e & 0x1) == 1, f_3, (other.e & 0x1) == 1, other.f_3);
        g = visitor.a((e & 0x2) == 2, g, (other.e & 0x2) == 2, other.g);
        h = visitor.a((e & 0x4) == 4, h, (other.e & 0x4) == 4, other.h);
        this.i = visitor.a((e & 0x8) == 8, this.i, (other.e & 0x8) == 8, other.i);
        j = visitor.a((e & 0x10) == 16, j, (other.e & 0x10) == 16, other.j);
        k = visitor.a((e & 0x20) == 32, k, (other.e & 0x20) == 32, other.k);
        // Presence bits are OR-ed in only for this visitor instance. The other visitors leave e as
        // it is.
        if (visitor == ab.f.a) {
          e |= other.e;
        }
        break;
      }
      case 2: 
      {
        // The second argument, the extension registry, is not read here because no field of this
        // message is a nested message.
        CodedInputStream input = (CodedInputStream)arg0;
        boolean done = false;
        while (!done)
        {
          try
          {
            // A tag is the field number shifted left by 3, combined with the wire type. Example:
            // 10 is field 1 with type 2 (length-delimited), and 48 is field 6 with type 0
            // (varint).
            int tag = input.readTag();
            switch (tag)
            {
            // Tag 0 marks the end of input.
            case 0: 
              done = true;
              continue;
            case 10: 
            {
              // readString decodes the length-delimited bytes as UTF-8. A repeated tag replaces
              // the earlier string instead of appending to it.
              String value = input.readString();
              e |= 0x1;
              f_3 = value;
              continue;
            }
            case 18: 
            {
              String value = input.readString();
              e |= 0x2;
              g = value;
              continue;
            }
            case 26: 
            {
              String value = input.readString();
              e |= 0x4;
              h = value;
              continue;
            }
            case 34: 
            {
              String value = input.readString();
              e |= 0x8;
              this.i = value;
              continue;
            }
            case 42: 
            {
              String value = input.readString();
              e |= 0x10;
              j = value;
              continue;
            }
            case 48: 
              e |= 0x20;
              // readBool reads a varint and treats any nonzero value as true.
              k = input.readBool();
              continue;
            default: 
              // Unrecognized tags are kept as unknown fields. A false return means an end-group
              // tag, which stops the loop.
              if (!parseUnknownField(tag, input)) {
                done = true;
              }
              continue;
            }
          }
          catch (InvalidProtocolBufferException ex)
          {
            // Parse errors are wrapped unchecked, with this partly filled message attached to the
            // cause.
            throw new RuntimeException(ex.setUnfinishedMessage(this));
          }
          catch (IOException ex)
          {
            throw new RuntimeException(new InvalidProtocolBufferException(ex.getMessage()).setUnfinishedMessage(this));
          }
        }
      }
      // falls through
      case 6: 
        // A finished parse falls into this branch, so parsing returns the default instance while
        // the parsed data stays in this message.
        result = l;
        break;
      // This message has no lists to freeze.
      case 3: 
        result = null;
        break;
      case 4: 
        // Fresh mutable instance with e at 0 and all strings empty.
        result = new a_2();
        break;
      case 5: 
        // Creates the builder through a_3's byte constructor, which delegates to the private one
        // that starts from l.
        result = new a_3((byte)0);
        break;
      case 7: 
        // Lazily creates a single shared parser with double-checked locking. The volatile field
        // makes the published instance visible to other threads.
        if (m == null) {
          synchronized (a_2.class)
          {
            if (m == null) {
              m = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<>(l);
            }
          }
        }
        result = m;
        break;
      default: 
        // Any ordinal not handled above throws.
        throw new UnsupportedOperationException();
      }
      return result;
    }
    
    @Override
    public final int getSerializedSize()
    {
      // memoizedSerializedSize caches the serialized size, with -1 meaning not yet computed. The cache is never
      // cleared here, so the message must not change after its size is taken.
      int size = this.memoizedSerializedSize;
      if (size == -1)
      {
        int total = 0;
        if ((e & 0x1) == 1) {
          // Plain assignment is enough here because total is still 0.
          total = CodedOutputStream.computeStringSize(1, f_3);
        }
        if ((e & 0x2) == 2) {
          total += CodedOutputStream.computeStringSize(2, g);
        }
        if ((e & 0x4) == 4) {
          total += CodedOutputStream.computeStringSize(3, h);
        }
        if ((e & 0x8) == 8) {
          total += CodedOutputStream.computeStringSize(4, this.i);
        }
        if ((e & 0x10) == 16) {
          total += CodedOutputStream.computeStringSize(5, j);
        }
        if ((e & 0x20) == 32) {
          // A bool field costs one tag byte and one value byte.
          total += CodedOutputStream.computeBoolSize(6, k);
        }
        // Unknown fields that were kept while parsing count toward the size and are written last.
        size = total + unknownFields.getSerializedSize();
        this.memoizedSerializedSize = size;
      }
      return size;
    }
    
    /**
     * Writes the set fields in field-number order, then the unknown fields. This order must match
     * the sizes summed in b().
     */
    @Override
    public final void writeTo(CodedOutputStream output) throws IOException
    {
      if ((e & 0x1) == 1) {
        output.writeString(1, f_3);
      }
      if ((e & 0x2) == 2) {
        output.writeString(2, g);
      }
      if ((e & 0x4) == 4) {
        output.writeString(3, h);
      }
      if ((e & 0x8) == 8) {
        output.writeString(4, i);
      }
      if ((e & 0x10) == 16) {
        output.writeString(5, j);
      }
      if ((e & 0x20) == 32) {
        output.writeBool(6, k);
      }
      // Unknown fields kept by parseUnknownField are written back unchanged after the known
      // fields.
      unknownFields.writeTo(output);
    }
    
    /**
     * Builder for a_2. It declares no setters of its own, and its constructors only pass the
     * default instance l to ab.a.
     */
    public static final class a_3
      extends ab.a<a_2, a_3>
      implements MessageLiteOrBuilder
    {
      private a_3()
      {
        super(a_2.l);
      }
      
      a_3(byte marker)
      {
        this();
      }
    }
  }
  
  /**
   * Extendable message with an optional nested b as field 1 and a list of f as field 2. Tags it
   * does not declare are parsed against the extension registry. It passes the initialization check
   * only when the present b, every list element and d() all pass.
   */
  public static final class g
    extends ab.d<a.g, a.g.a_2>
    implements MessageLiteOrBuilder
  {
    private static volatile Parser<a.g> k;
    private static final a.g j = new a.g();
    /**
     * Presence mask. Only bit 0x1 is used, and it marks g_3. The list h has no bit.
     */
    private int f_3;
    private a.b g_3;
    private byte i = -1;
    /**
     * Starts as the shared empty list from D(). The parse branch copies it before the first add,
     * and case 3 freezes it.
     */
    private am<a.f> h = D();
    
    static
    {
      j.x();
    }
    
    private g() {}
    
    public static a.g a()
    {
      return j;
    }
    
    @Override
    protected final Object a(ab.g method, Object arg0, Object arg1)
    {
      Object result = this;
      switch (method.ordinal())
      {
      // Checks that required fields are set. A stored byte i caches the outcome: -1 means not yet
      // known, 0 means failed, 1 means passed. The outcome is only stored when arg0 is true.
      case 0: 
      {
        byte memoized = this.i;
        if (memoized == 1)
        {
          result = j;
          break;
        }
        if (memoized == 0)
        {
          result = null;
          break;
        }
        boolean shouldMemoize = (Boolean)arg0;
        // A nested message is checked only when its presence bit is set. A null field is checked
        // as the default instance.
        if ((f_3 & 0x1) == 1 && !(this.g_3 == null ? a.b.a() : this.g_3).y())
        {
          if (shouldMemoize) {
            this.i = 0;
          }
          result = null;
          break;
        }
        // Any failing list element ends the check with null right away; the return skips the final
        // d() test.
        for (int index = 0; index < h.size(); index++) {
          // Each f is asked isInitialized(). The first false stores 0 when memoizing is allowed
          // and returns null at once.
          if (!h.get(index).isInitialized())
          {
            if (shouldMemoize) {
              this.i = 0;
            }
            return null;
          }
        }
        // d() applies the same check to the extensions this message carries.
        if (!d())
        {
          if (shouldMemoize) {
            this.i = 0;
          }
          result = null;
          break;
        }
        if (shouldMemoize) {
          this.i = 1;
        }
        result = j;
        break;
      }
      case 1: 
      {
        ab.h visitor = (ab.h)arg0;
        a.g other = (a.g)arg1;
        // The nested message and the list go to the visitor without presence bits. Only bit 0x1 is
        // merged afterwards, and only for ab.f.a.
        this.g_3 = visitor.a(this.g_3, other.g_3);
        h = visitor.a(h, other.h);
        if (visitor == ab.f.a) {
          f_3 |= other.f_3;
        }
        break;
      }
      case 2: 
      {
        CodedInputStream input = (CodedInputStream)arg0;
        ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite)arg1;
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
              continue;
            case 10: 
            {
              // merge into the already present sub-message, if any
              a.b.a_2 subBuilder;
              if ((f_3 & 0x1) == 1)
              {
                // A builder is made from the current value through NEW_BUILDER and given that
                // value, so the fields of the earlier occurrence carry into the merge.
                a.b current = this.g_3;
                ab.a builder = (ab.a)current.a(ab.g.NEW_BUILDER, null, null);
                builder.a(current);
                subBuilder = (a.b.a_2)builder;
              }
              else
              {
                subBuilder = null;
              }
              // The freshly parsed value is assigned before the merge. When no earlier value
              // exists, it becomes the field as is.
              this.g_3 = input.readMessage(a.b.a().getParserForType(), extensionRegistry);
              if (subBuilder != null)
              {
                subBuilder.a(this.g_3);
                // The earlier value's builder receives the new message, and its result becomes
                // g_3, so both occurrences contribute to the final field.
                this.g_3 = (a.b)subBuilder.a();
              }
              f_3 |= 0x1;
              continue;
            }
            case 18: 
            {
              // a() reports whether the list can be modified. The shared empty default cannot be,
              // so the list is first copied with capacity 10, or double its size when not empty.
              if (!h.a())
              {
                am<a.f> list = h;
                int count = list.size();
                h = list.c(count == 0 ? 10 : count * 2);
              }
              // Each tag 18 appends one element, and elements keep their order on the wire.
              h.add(input.readMessage(a.f.a().getParserForType(), extensionRegistry));
              continue;
            }
            default: 
              // Unmatched tags may belong to extensions. They are parsed against the registry
              // using the default instance as the extension holder.
              if (!a((a.g)a(ab.g.GET_DEFAULT_INSTANCE, null, null), input, extensionRegistry, tag)) {
                done = true;
              }
              continue;
            }
          }
          catch (InvalidProtocolBufferException ex)
          {
            // Parse errors leave as a RuntimeException that carries this partly filled message.
            throw new RuntimeException(ex.setUnfinishedMessage(this));
          }
          catch (IOException ex)
          {
            throw new RuntimeException(new InvalidProtocolBufferException(ex.getMessage()).setUnfinishedMessage(this));
          }
        }
      }
      // falls through
      case 6: 
        // Parsing falls into this branch and returns j. The parsed fields stay in this instance.
        result = j;
        break;
      case 3: 
        // Freezes the repeated list so the built message cannot be changed afterwards.
        h.b();
        result = null;
        break;
      case 4: 
        result = new a.g();
        break;
      case 5: 
        // Inside g, the simple name a_2 means g's own builder class, not the message class a_2
        // declared in the holder.
        result = new a_2((byte)0);
        break;
      case 7: 
        if (k == null) {
          synchronized (a.g.class)
          {
            if (k == null) {
              k = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<>(j);
            }
          }
        }
        result = k;
        break;
      default: 
        throw new UnsupportedOperationException();
      }
      return result;
    }
    
    @Override
    public final int b()
    {
      int size = this.memoizedSerializedSize;
      if (size == -1)
      {
        // Field 1 is counted only when bit 0x1 is set. A null value is sized as the default
        // instance, matching what a(t) writes.
        int total = (f_3 & 0x1) == 1 ? CodedOutputStream.computeMessageSize(1, g_3 == null ? a.b.a() : g_3) : 0;
        for (int index = 0; index < h.size(); index++) {
          // Each element is sized with its own field-2 tag and length prefix. Adding total after
          // the new term gives the same sum.
          total = CodedOutputStream.computeMessageSize(2, h.get(index)) + total;
        }
        // g() adds the size of the extensions.
        size = g() + total + unknownFields.getSerializedSize();
        this.memoizedSerializedSize = size;
      }
      return size;
    }
    
    @Override
    public final void a(CodedOutputStream output)
    {
      // The writer is taken before any field is written, but it is used only after the declared
      // fields.
      ad extensionWriter = e();
      if ((f_3 & 0x1) == 1) {
        // With bit 0x1 set and g_3 null, b's default instance is written, which keeps the output
        // in line with the size computed above.
        output.writeMessage(1, g_3 == null ? a.b.a() : g_3);
      }
      for (int index = 0; index < h.size(); index++) {
        output.writeMessage(2, h.get(index));
      }
      // Extensions are written with field numbers below 536870912, which is 2^29 and above any
      // valid field number, so every extension is written after the declared fields.
      extensionWriter.a(536870912, output);
      unknownFields.writeTo(output);
    }
    
    /**
     * Builder for g, created only through case 5 of the dispatch method.
     */
    public static final class a_2
      extends ab.c<a.g, a_2>
      implements MessageLiteOrBuilder
    {
      private a_2()
      {
        super(a.g.j);
      }
      
      a_2(byte marker)
      {
        this();
      }
    }
  }
  
  /**
   * Message with an optional nested b (field 1, bit 0x1), a list of h (field 2), a 64-bit field 3
   * (bit 0x2) and an enum field 4 (bit 0x4) whose numbers are checked against the nested enum b.
   */
  public static final class f
    extends ab<a.f, a.f.a_2>
    implements MessageLiteOrBuilder
  {
    private static volatile Parser<a.f> l;
    private static final a.f k = new a.f();
    /**
     * Presence mask for fields 1, 3 and 4. The list in g_3 has no bit.
     */
    private int e;
    private a.b f_3;
    private long h_3;
    private byte j = -1;
    /**
     * Shared empty list until the parse branch copies it. Case 3 freezes it.
     */
    private am<a.h> g_3 = D();
    /**
     * The default is 1, the number of HAS_UNKNOWN_VALUE, so an absent field 4 already maps to a
     * declared constant.
     */
    private int i = 1;
    
    static
    {
      k.x();
    }
    
    private f() {}
    
    public static a.f a()
    {
      return k;
    }
    
    @Override
    protected final Object a(ab.g method, Object arg0, Object arg1)
    {
      Object result = this;
      switch (method.ordinal())
      {
      case 0: 
      {
        byte memoized = this.j;
        if (memoized == 1)
        {
          result = k;
          break;
        }
        if (memoized == 0)
        {
          result = null;
          break;
        }
        boolean shouldMemoize = (Boolean)arg0;
        // A nested b is checked only when bit 0x1 is set. The list elements are checked next, with
        // y().
        if ((e & 0x1) == 1 && !(this.f_3 == null ? a.b.a() : this.f_3).y())
        {
          if (shouldMemoize) {
            this.j = 0;
          }
          result = null;
          break;
        }
        for (int index = 0; index < this.g_3.size(); index++) {
          if (!this.g_3.get(index).y())
          {
            if (shouldMemoize) {
              this.j = 0;
            }
            return null;
          }
        }
        if (shouldMemoize) {
          this.j = 1;
        }
        result = k;
        break;
      }
      case 1: 
      {
        ab.h visitor = (ab.h)arg0;
        a.f other = (a.f)arg1;
        this.f_3 = visitor.a(this.f_3, other.f_3);
        this.g_3 = visitor.a(this.g_3, other.g_3);
        // The scalar fields pass both presence bits to the visitor. The message and list fields go
        // without them.
        h_3 = visitor.a((e & 0x2) == 2, h_3, (other.e & 0x2) == 2, other.h_3);
        this.i = visitor.a((e & 0x4) == 4, this.i, (other.e & 0x4) == 4, other.i);
        if (visitor == ab.f.a) {
          e |= other.e;
        }
        break;
      }
      case 2: 
      {
        CodedInputStream input = (CodedInputStream)arg0;
        ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite)arg1;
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
              continue;
            case 10: 
            {
              a.b.a_2 subBuilder;
              if ((e & 0x1) == 1)
              {
                a.b current = this.f_3;
                ab.a builder = (ab.a)current.a(ab.g.NEW_BUILDER, null, null);
                builder.a(current);
                subBuilder = (a.b.a_2)builder;
              }
              else
              {
                subBuilder = null;
              }
              // Assigned before the merge. With no earlier value, the parsed message becomes f_3
              // unchanged.
              this.f_3 = input.readMessage(a.b.a().getParserForType(), extensionRegistry);
              if (subBuilder != null)
              {
                subBuilder.a(this.f_3);
                this.f_3 = (a.b)subBuilder.a();
              }
              e |= 0x1;
              continue;
            }
            case 18: 
            {
              if (!this.g_3.a())
              {
                am<a.h> list = this.g_3;
                int count = list.size();
                this.g_3 = list.c(count == 0 ? 10 : count * 2);
              }
              // Each element is parsed with h's parser and the same extension registry.
              this.g_3.add(input.readMessage(a.h.a().getParserForType(), extensionRegistry));
              continue;
            }
            case 24: 
              e |= 0x2;
              // Read as an unsigned 64-bit varint and written with writeInt64. Both use the same
              // varint bytes for a long, so any value round-trips; for example, -1 takes ten bytes
              // either way.
              h_3 = input.readUInt64();
              continue;
            case 32: 
            {
              int value = input.readEnum();
              // unknown enum numbers are kept as unknown fields
              if (a.f.b.a(value) == null)
              {
                // Bit 0x4 stays clear, so i keeps its earlier value, 1 by default. For example, a
                // wire value of 7 leaves i at 1, and field 4 appears again only among the unknown
                // fields.
                super.mergeVarintField(4, value);
                continue;
              }
              e |= 0x4;
              // Only 1 or 2 reach this line, because a.f.b.a returns null for every other number.
              this.i = value;
              continue;
            }
            default: 
              if (!parseUnknownField(tag, input)) {
                done = true;
              }
              continue;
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
      }
      // falls through
      case 6: 
        result = k;
        break;
      case 3: 
        this.g_3.b();
        result = null;
        break;
      case 4: 
        result = new a.f();
        break;
      case 5: 
        result = new a_2((byte)0);
        break;
      case 7: 
        if (l == null) {
          synchronized (a.f.class)
          {
            if (l == null) {
              l = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<>(k);
            }
          }
        }
        result = l;
        break;
      default: 
        throw new UnsupportedOperationException();
      }
      return result;
    }
    
    @Override
    public final int getSerializedSize()
    {
      int size = this.memoizedSerializedSize;
      if (size == -1)
      {
        // Field 1 is sized first, as in writeTo. A null f_3 counts as b's default instance.
        int total = (e & 0x1) == 1 ? CodedOutputStream.computeMessageSize(1, f_3 == null ? a.b.a() : f_3) : 0;
        for (int index = 0; index < g_3.size(); index++) {
          total = CodedOutputStream.computeMessageSize(2, g_3.get(index)) + total;
        }
        if ((e & 0x2) == 2) {
          // Example: h_3 = 300 gives one tag byte plus two varint bytes, three in all.
          total += CodedOutputStream.computeInt64Size(3, h_3);
        }
        if ((e & 0x4) == 4) {
          // The default value 1 with its bit set costs two bytes: tag 32 and a one-byte varint.
          total += CodedOutputStream.computeEnumSize(4, this.i);
        }
        size = unknownFields.getSerializedSize() + total;
        this.memoizedSerializedSize = size;
      }
      return size;
    }
    
    @Override
    public final void writeTo(CodedOutputStream output) throws IOException
    {
      if ((e & 0x1) == 1) {
        output.writeMessage(1, f_3 == null ? a.b.a() : f_3);
      }
      for (int index = 0; index < g_3.size(); index++) {
        output.writeMessage(2, g_3.get(index));
      }
      if ((e & 0x2) == 2) {
        output.writeInt64(3, h_3);
      }
      if ((e & 0x4) == 4) {
        // Written as an int32, which matches the enum size computed above.
        output.writeInt32(4, this.i);
      }
      unknownFields.writeTo(output);
    }
    
    public static final class a_2
      extends ab.a<a.f, a_2>
      implements MessageLiteOrBuilder
    {
      private a_2()
      {
        super(a.f.k);
      }
      
      a_2(byte marker)
      {
        this();
      }
    }
    
    /**
     * Unknown numbers map to null. The parser relies on that null to route a value to the unknown
     * fields.
     */
    public enum b
      implements Internal.EnumLite
    {
      HAS_UNKNOWN_VALUE(1),
      HAS_NO_VALUE(2);
      
      /**
       * Lookup map held by the enum. The parse branch calls a(int) directly instead.
       */
      private static final Internal.EnumLiteMap<a.f.b> c = new com.google.android.m4b.maps.ae.b();
      /**
       * Wire number returned by getNumber, either 1 or 2.
       */
      private final int d;
      
      b(int number)
      {
        d = number;
      }
      
      /**
       * Only 1 and 2 are defined. Every other number gives null, including 0.
       */
      public static a.f.b a(int number)
      {
        a.f.b result;
        switch (number)
        {
        case 1: 
          result = HAS_UNKNOWN_VALUE;
          break;
        case 2: 
          result = HAS_NO_VALUE;
          break;
        default: 
          result = null;
          break;
        }
        return result;
      }
      
      @Override
      public final int getNumber()
      {
        return d;
      }
    }
  }
  
  /**
   * Message with two float fields, field 1 at bit 0x1 and field 2 at bit 0x2. It has no nested
   * parts, so case 0 always returns the default instance.
   */
  public static final class c
    extends ab<a.c, a.c.a_2>
    implements MessageLiteOrBuilder
  {
    private static volatile Parser<a.c> i;
    private static final a.c h = new a.c();
    private int e;
    private float f_3;
    private float g;
    
    static
    {
      h.x();
    }
    
    private c() {}
    
    public static a.c a()
    {
      return h;
    }
    
    @Override
    protected final Object a(ab.g method, Object arg0, Object arg1)
    {
      Object result = this;
      switch (method.ordinal())
      {
      case 0: 
        result = h;
        break;
      case 1: 
      {
        ab.h visitor = (ab.h)arg0;
        a.c other = (a.c)arg1;
        // Both floats pass their presence bits so the visitor can pick the side that is set.
        f_3 = visitor.a((e & 0x1) == 1, f_3, (other.e & 0x1) == 1, other.f_3);
        g = visitor.a((e & 0x2) == 2, g, (other.e & 0x2) == 2, other.g);
        if (visitor == ab.f.a) {
          e |= other.e;
        }
        break;
      }
      case 2: 
      {
        CodedInputStream input = (CodedInputStream)arg0;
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
              continue;
            // Tag 13 is field 1 with wire type 5, a fixed 32-bit float. Tag 21 is field 2 with the
            // same type.
            case 13: 
              e |= 0x1;
              // Read as four fixed bytes. A value of 0.0 with its bit set is still written back.
              f_3 = input.readFloat();
              continue;
            case 21: 
              e |= 0x2;
              g = input.readFloat();
              continue;
            default: 
              if (!parseUnknownField(tag, input)) {
                done = true;
              }
              continue;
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
      }
      // falls through
      case 6: 
        result = h;
        break;
      case 3: 
        result = null;
        break;
      case 4: 
        // Fresh instance with both bits clear and both floats at 0.0.
        result = new a.c();
        break;
      case 5: 
        result = new a_2((byte)0);
        break;
      case 7: 
        if (i == null) {
          synchronized (a.c.class)
          {
            if (i == null) {
              i = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<>(h);
            }
          }
        }
        result = i;
        break;
      default: 
        throw new UnsupportedOperationException();
      }
      return result;
    }
    
    @Override
    public final int getSerializedSize()
    {
      int size = this.memoizedSerializedSize;
      if (size == -1)
      {
        int total = 0;
        if ((e & 0x1) == 1) {
          // Each float costs five bytes, one tag byte and four fixed bytes, so a message with both
          // fields set and no unknown fields is 10 bytes.
          total = CodedOutputStream.computeFloatSize(1, f_3);
        }
        if ((e & 0x2) == 2) {
          total += CodedOutputStream.computeFloatSize(2, g);
        }
        size = total + unknownFields.getSerializedSize();
        this.memoizedSerializedSize = size;
      }
      return size;
    }
    
    @Override
    public final void writeTo(CodedOutputStream output) throws IOException
    {
      if ((e & 0x1) == 1) {
        // Written in field order. The lengths match the sizes summed above.
        output.writeFloat(1, f_3);
      }
      if ((e & 0x2) == 2) {
        output.writeFloat(2, g);
      }
      unknownFields.writeTo(output);
    }
    
    public static final class a_2
      extends ab.a<a.c, a_2>
      implements MessageLiteOrBuilder
    {
      private a_2()
      {
        super(a.c.h);
      }
      
      a_2(byte marker)
      {
        this();
      }
    }
  }
  
  /**
   * Message with an optional float field 1 (bit 0x1) and a list of d.b entries as field 2. It
   * passes the initialization check only when every entry passes.
   */
  public static final class d
    extends ab<a.d, a.d.a_2>
    implements MessageLiteOrBuilder
  {
    private static volatile Parser<a.d> j;
    private static final a.d i = new a.d();
    private int e;
    private float f_3;
    private byte h = -1;
    /**
     * Shared empty list until the first tag 18 copies it. Case 3 freezes it.
     */
    private am<a.d.b> g_3 = D();
    
    static
    {
      i.x();
    }
    
    private d() {}
    
    public static a.d a()
    {
      return i;
    }
    
    @Override
    protected final Object a(ab.g method, Object arg0, Object arg1)
    {
      Object result = this;
      switch (method.ordinal())
      {
      case 0: 
      {
        byte memoized = h;
        if (memoized == 1)
        {
          result = i;
          break;
        }
        if (memoized == 0)
        {
          result = null;
          break;
        }
        boolean shouldMemoize = (Boolean)arg0;
        // Only the list is checked. The float cannot make the message fail.
        for (int index = 0; index < this.g_3.size(); index++) {
          if (!this.g_3.get(index).y())
          {
            if (shouldMemoize) {
              h = 0;
            }
            return null;
          }
        }
        if (shouldMemoize) {
          h = 1;
        }
        result = i;
        break;
      }
      case 1: 
      {
        ab.h visitor = (ab.h)arg0;
        a.d other = (a.d)arg1;
        f_3 = visitor.a((e & 0x1) == 1, f_3, (other.e & 0x1) == 1, other.f_3);
        // The list goes to the visitor without presence bits. The float merges with both bits.
        this.g_3 = visitor.a(this.g_3, other.g_3);
        if (visitor == ab.f.a) {
          e |= other.e;
        }
        break;
      }
      case 2: 
      {
        CodedInputStream input = (CodedInputStream)arg0;
        ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite)arg1;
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
              continue;
            // Tag 13 is field 1 with wire type 5, a 32-bit float.
            case 13: 
              e |= 0x1;
              f_3 = input.readFloat();
              continue;
            case 18: 
            {
              if (!this.g_3.a())
              {
                am<a.d.b> list = this.g_3;
                int count = list.size();
                // Growth example: a list of 3 entries is copied into one with capacity 6, and an
                // empty one gets capacity 10.
                this.g_3 = list.c(count == 0 ? 10 : count * 2);
              }
              this.g_3.add(input.readMessage(a.d.b.a().getParserForType(), extensionRegistry));
              continue;
            }
            default: 
              if (!parseUnknownField(tag, input)) {
                done = true;
              }
              continue;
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
      }
      // falls through
      case 6: 
        result = i;
        break;
      case 3: 
        // Freezes the entry list once building is done.
        this.g_3.b();
        result = null;
        break;
      case 4: 
        result = new a.d();
        break;
      case 5: 
        result = new a_2((byte)0);
        break;
      case 7: 
        if (j == null) {
          synchronized (a.d.class)
          {
            if (j == null) {
              j = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<>(i);
            }
          }
        }
        result = j;
        break;
      default: 
        throw new UnsupportedOperationException();
      }
      return result;
    }
    
    @Override
    public final int getSerializedSize()
    {
      int size = this.memoizedSerializedSize;
      if (size == -1)
      {
        // The float with its tag takes five bytes. Each entry adds its tag, a length prefix and
        // its own size.
        int total = (e & 0x1) == 1 ? CodedOutputStream.computeFloatSize(1, f_3) : 0;
        for (int index = 0; index < g_3.size(); index++) {
          total = CodedOutputStream.computeMessageSize(2, g_3.get(index)) + total;
        }
        size = unknownFields.getSerializedSize() + total;
        this.memoizedSerializedSize = size;
      }
      return size;
    }
    
    @Override
    public final void writeTo(CodedOutputStream output) throws IOException
    {
      if ((e & 0x1) == 1) {
        output.writeFloat(1, f_3);
      }
      for (int index = 0; index < g_3.size(); index++) {
        // Entries are written in list order, each with its own field-2 tag.
        output.writeMessage(2, g_3.get(index));
      }
      unknownFields.writeTo(output);
    }
    
    public static final class a_2
      extends ab.a<a.d, a_2>
      implements MessageLiteOrBuilder
    {
      private a_2()
      {
        super(a.d.i);
      }
      
      a_2(byte marker)
      {
        this();
      }
    }
    
    /**
     * Entry of d's list, holding a string, an int32 and an optional nested b. Only the nested b
     * can make it fail the initialization check.
     */
    public static final class b
      extends ab<a.d.b, a.d.b.a_2>
      implements MessageLiteOrBuilder
    {
      private static volatile Parser<a.d.b> k;
      private static final a.d.b j = new a.d.b();
      /**
       * Presence mask: 0x1 for f_3, 0x2 for g_3 and 0x4 for h.
       */
      private int e;
      private a.b g_3;
      private byte i = -1;
      /**
       * The default is 1 rather than 0, so an unset field 2 reads as the first declared enum
       * value.
       */
      private int f_3 = 1;
      /**
       * Field 1. It starts empty and is written only when bit 0x4 is set.
       */
      private String h = "";
      
      static
      {
        j.x();
      }
      
      private b() {}
      
      public static a.d.b a()
      {
        return j;
      }
      
      @Override
      protected final Object a(ab.g method, Object arg0, Object arg1)
      {
        Object result = this;
        switch (method.ordinal())
        {
        case 0: 
        {
          byte memoized = this.i;
          if (memoized == 1)
          {
            result = j;
            break;
          }
          if (memoized == 0)
          {
            result = null;
            break;
          }
          boolean shouldMemoize = (Boolean)arg0;
          // Presence of field 3 is bit 0x2 in this message, not 0x4. The bit order differs from
          // the field numbers.
          if ((e & 0x2) == 2 && !(this.g_3 == null ? a.b.a() : this.g_3).y())
          {
            if (shouldMemoize) {
              this.i = 0;
            }
            result = null;
            break;
          }
          if (shouldMemoize) {
            this.i = 1;
          }
          result = j;
          break;
        }
        case 1: 
        {
          ab.h visitor = (ab.h)arg0;
          a.d.b other = (a.d.b)arg1;
          f_3 = visitor.a((e & 0x1) == 1, f_3, (other.e & 0x1) == 1, other.f_3);
          // Uses bit 0x4 for h and 0x1 for f_3, matching the parse branch.
          this.g_3 = visitor.a(this.g_3, other.g_3);
          h = visitor.a((e & 0x4) == 4, h, (other.e & 0x4) == 4, other.h);
          if (visitor == ab.f.a) {
            e |= other.e;
          }
          break;
        }
        case 2: 
        {
          CodedInputStream input = (CodedInputStream)arg0;
          ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite)arg1;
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
                continue;
              // Field 1, the string h, is tracked by bit 0x4, and field 2 by bit 0x1. The bits do
              // not follow field order.
              case 10: 
              {
                String value = input.readString();
                e |= 0x4;
                h = value;
                continue;
              }
              case 16: 
                e |= 0x1;
                // readInt32 accepts negatives. A negative int32 is sign-extended to ten varint
                // bytes by computeInt32Size; for example, -1 costs one tag byte plus ten value
                // bytes.
                f_3 = input.readInt32();
                continue;
              case 26: 
              {
                a.b.a_2 subBuilder;
                if ((e & 0x2) == 2)
                {
                  a.b current = this.g_3;
                  ab.a builder = (ab.a)current.a(ab.g.NEW_BUILDER, null, null);
                  builder.a(current);
                  subBuilder = (a.b.a_2)builder;
                }
                else
                {
                  subBuilder = null;
                }
                this.g_3 = input.readMessage(a.b.a().getParserForType(), extensionRegistry);
                if (subBuilder != null)
                {
                  subBuilder.a(this.g_3);
                  // The merged result replaces g_3, so a repeated field 3 combines with the
                  // earlier value.
                  this.g_3 = (a.b)subBuilder.a();
                }
                e |= 0x2;
                continue;
              }
              default: 
                if (!parseUnknownField(tag, input)) {
                  done = true;
                }
                continue;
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
        }
        // falls through
        case 6: 
          result = j;
          break;
        case 3: 
          result = null;
          break;
        case 4: 
          result = new a.d.b();
          break;
        case 5: 
          result = new a_2((byte)0);
          break;
        case 7: 
          if (k == null) {
            synchronized (a.d.b.class)
            {
              if (k == null) {
                k = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<>(j);
              }
            }
          }
          result = k;
          break;
        default: 
          throw new UnsupportedOperationException();
        }
        return result;
      }
      
      @Override
      public final int getSerializedSize()
      {
        int size = this.memoizedSerializedSize;
        if (size == -1)
        {
          int total = 0;
          // Fields are sized and written in field-number order 1, 2, 3, which is not the order of
          // their presence bits.
          if ((e & 0x4) == 4) {
            total = CodedOutputStream.computeStringSize(1, h);
          }
          if ((e & 0x1) == 1) {
            total += CodedOutputStream.computeInt32Size(2, f_3);
          }
          if ((e & 0x2) == 2) {
            // A null g_3 with its bit set is sized as b's default instance, the same value writeTo
            // emits.
            total += CodedOutputStream.computeMessageSize(3, g_3 == null ? a.b.a() : g_3);
          }
          size = total + unknownFields.getSerializedSize();
          this.memoizedSerializedSize = size;
        }
        return size;
      }
      
      @Override
      public final void writeTo(CodedOutputStream output) throws IOException
      {
        if ((e & 0x4) == 4) {
          output.writeString(1, h);
        }
        if ((e & 0x1) == 1) {
          output.writeInt32(2, f_3);
        }
        if ((e & 0x2) == 2) {
          output.writeMessage(3, g_3 == null ? a.b.a() : g_3);
        }
        unknownFields.writeTo(output);
      }
      
      public static final class a_2
        extends ab.a<a.d.b, a_2>
        implements MessageLiteOrBuilder
      {
        private a_2()
        {
          super(a.d.b.j);
        }
        
        a_2(byte marker)
        {
          this();
        }
      }
    }
  }
  
  /**
   * Extendable message with two string fields, 1 and 2, at bits 0x1 and 0x2. Tags it does not
   * declare go to extension parsing, with the default instance as the holder.
   */
  public static final class b
    extends ab.d<a.b, a.b.a_2>
    implements MessageLiteOrBuilder
  {
    private static volatile Parser<a.b> k;
    private static final a.b j = new a.b();
    /**
     * Presence mask. In this class it is f_3, not e.
     */
    private int f_3;
    /**
     * Memoized initialization result: -1 unknown, 0 failed, 1 passed.
     */
    private byte i = -1;
    private String g_3 = "";
    private String h = "";
    
    static
    {
      j.x();
    }
    
    private b() {}
    
    public static a.b a()
    {
      return j;
    }
    
    @Override
    protected final Object a(ab.g method, Object arg0, Object arg1)
    {
      Object result = this;
      switch (method.ordinal())
      {
      case 0: 
      {
        byte memoized = this.i;
        if (memoized == 1)
        {
          result = j;
          break;
        }
        if (memoized == 0)
        {
          result = null;
          break;
        }
        boolean shouldMemoize = (Boolean)arg0;
        // This message has no required nested fields of its own, so only its extensions decide the
        // result.
        if (!d())
        {
          if (shouldMemoize) {
            this.i = 0;
          }
          result = null;
          break;
        }
        if (shouldMemoize) {
          this.i = 1;
        }
        result = j;
        break;
      }
      case 1: 
      {
        ab.h visitor = (ab.h)arg0;
        a.b other = (a.b)arg1;
        // Both strings merge using the bits held in f_3 on each side.
        g_3 = visitor.a((f_3 & 0x1) == 1, g_3, (other.f_3 & 0x1) == 1, other.g_3);
        h = visitor.a((f_3 & 0x2) == 2, h, (other.f_3 & 0x2) == 2, other.h);
        if (visitor == ab.f.a) {
          f_3 |= other.f_3;
        }
        break;
      }
      case 2: 
      {
        CodedInputStream input = (CodedInputStream)arg0;
        ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite)arg1;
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
              continue;
            case 10: 
            {
              String value = input.readString();
              f_3 |= 0x1;
              g_3 = value;
              continue;
            }
            case 18: 
            {
              String value = input.readString();
              f_3 |= 0x2;
              h = value;
              continue;
            }
            default: 
              // The default instance fetched through GET_DEFAULT_INSTANCE is passed as the
              // extension holder. A false return ends the loop.
              if (!a((a.b)a(ab.g.GET_DEFAULT_INSTANCE, null, null), input, extensionRegistry, tag)) {
                done = true;
              }
              continue;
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
      }
      // falls through
      case 6: 
        result = j;
        break;
      case 3: 
        result = null;
        break;
      case 4: 
        result = new a.b();
        break;
      case 5: 
        result = new a_2((byte)0);
        break;
      case 7: 
        if (k == null) {
          synchronized (a.b.class)
          {
            if (k == null) {
              k = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<>(j);
            }
          }
        }
        result = k;
        break;
      default: 
        throw new UnsupportedOperationException();
      }
      return result;
    }
    
    @Override
    public final int b()
    {
      int size = this.memoizedSerializedSize;
      if (size == -1)
      {
        int total = 0;
        if ((f_3 & 0x1) == 1) {
          total = CodedOutputStream.computeStringSize(1, g_3);
        }
        if ((f_3 & 0x2) == 2) {
          total += CodedOutputStream.computeStringSize(2, h);
        }
        // Declared fields, g() and the unknown fields are summed into the cached size.
        size = total + g() + unknownFields.getSerializedSize();
        this.memoizedSerializedSize = size;
      }
      return size;
    }
    
    @Override
    public final void a(CodedOutputStream output)
    {
      ad extensionWriter = e();
      if ((f_3 & 0x1) == 1) {
        output.writeString(1, g_3);
      }
      if ((f_3 & 0x2) == 2) {
        output.writeString(2, h);
      }
      // Called between the declared fields and the unknown fields, with the bound 536870912.
      extensionWriter.a(536870912, output);
      unknownFields.writeTo(output);
    }
    
    public static final class a_2
      extends ab.c<a.b, a_2>
      implements MessageLiteOrBuilder
    {
      private a_2()
      {
        super(a.b.j);
      }
      
      a_2(byte marker)
      {
        this();
      }
    }
  }
  
  /**
   * Extendable message holding a list of f as field 1 plus extensions. It has no presence mask at
   * all.
   */
  public static final class e
    extends ab.d<a.e, a.e.a_2>
    implements MessageLiteOrBuilder
  {
    private static volatile Parser<a.e> i;
    private static final a.e h = new a.e();
    /**
     * Memoized initialization byte, named g_3 in this class.
     */
    private byte g_3 = -1;
    /**
     * Shared empty list from D(), copied on the first tag 10 and frozen by case 3.
     */
    private am<a.f> f_3 = D();
    
    static
    {
      h.x();
    }
    
    private e() {}
    
    public static a.e a()
    {
      return h;
    }
    
    @Override
    protected final Object a(ab.g method, Object arg0, Object arg1)
    {
      Object result = this;
      switch (method.ordinal())
      {
      case 0: 
      {
        byte memoized = this.g_3;
        if (memoized == 1)
        {
          result = h;
          break;
        }
        if (memoized == 0)
        {
          result = null;
          break;
        }
        boolean shouldMemoize = (Boolean)arg0;
        for (int index = 0; index < this.f_3.size(); index++) {
          if (!this.f_3.get(index).isInitialized())
          {
            if (shouldMemoize) {
              this.g_3 = 0;
            }
            return null;
          }
        }
        // Runs after the list passes. A false result also stores 0 when memoizing is allowed.
        if (!d())
        {
          if (shouldMemoize) {
            this.g_3 = 0;
          }
          result = null;
          break;
        }
        if (shouldMemoize) {
          this.g_3 = 1;
        }
        result = h;
        break;
      }
      case 1: 
      {
        ab.h visitor = (ab.h)arg0;
        // Only the list is merged. This message has no presence bits to combine.
        a.e other = (a.e)arg1;
        this.f_3 = visitor.a(this.f_3, other.f_3);
        break;
      }
      case 2: 
      {
        CodedInputStream input = (CodedInputStream)arg0;
        ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite)arg1;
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
              continue;
            case 10: 
            {
              // The list is copied before it is first written, because the default list is shared
              // and unmodifiable. Capacity is 10 when empty, otherwise twice the count, for
              // example 4 grows to 8.
              if (!this.f_3.a())
              {
                am<a.f> list = this.f_3;
                int count = list.size();
                this.f_3 = list.c(count == 0 ? 10 : count * 2);
              }
              // Each tag 10 appends one f parsed with the caller's extension registry.
              this.f_3.add(input.readMessage(a.f.a().getParserForType(), extensionRegistry));
              continue;
            }
            default: 
              // Unmatched tags are handed to the extension path, with e's default instance as the
              // holder.
              if (!a((a.e)a(ab.g.GET_DEFAULT_INSTANCE, null, null), input, extensionRegistry, tag)) {
                done = true;
              }
              continue;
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
      }
      // falls through
      case 6: 
        result = h;
        break;
      case 3: 
        this.f_3.b();
        result = null;
        break;
      case 4: 
        result = new a.e();
        break;
      case 5: 
        result = new a_2((byte)0);
        break;
      case 7: 
        if (i == null) {
          synchronized (a.e.class)
          {
            if (i == null) {
              i = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<>(h);
            }
          }
        }
        result = i;
        break;
      default: 
        throw new UnsupportedOperationException();
      }
      return result;
    }
    
    @Override
    public final int b()
    {
      int size = this.memoizedSerializedSize;
      if (size == -1)
      {
        int total = 0;
        for (int index = 0; index < f_3.size(); index++) {
          // Each element is sized with its own tag and length prefix.
          total += CodedOutputStream.computeMessageSize(1, f_3.get(index));
        }
        size = g() + total + unknownFields.getSerializedSize();
        this.memoizedSerializedSize = size;
      }
      return size;
    }
    
    @Override
    public final void a(CodedOutputStream output)
    {
      ad extensionWriter = e();
      for (int index = 0; index < f_3.size(); index++) {
        output.writeMessage(1, f_3.get(index));
      }
      // Called after the list and before the unknown fields, the same order as the size sum.
      extensionWriter.a(536870912, output);
      unknownFields.writeTo(output);
    }
    
    public static final class a_2
      extends ab.c<a.e, a_2>
      implements MessageLiteOrBuilder
    {
      private a_2()
      {
        super(a.e.h);
      }
      
      a_2(byte marker)
      {
        this();
      }
    }
  }
  
  /**
   * Large extendable message with fields 1 to 23, without 20: scalars, strings, bytes, nested
   * messages and three lists. Its presence bits in f_3 follow declaration order, and the lists x
   * (15), z (21) and A (22) have no bits.
   */
  public static final class h
    extends ab.d<a.h, a.h.a_2>
    implements MessageLiteOrBuilder
  {
    private static volatile Parser<a.h> E;
    private static final a.h D = new a.h();
    private a.e B;
    /**
     * Nineteen presence bits, 0x1 to 0x40000. Which tag sets which bit is fixed in the parse
     * branch, for example 0x800 for field 10.
     */
    private int f_3;
    private long g_3;
    private int h_3;
    private a.b i;
    private boolean k;
    private long l;
    private double m;
    private a.g o;
    private a.c p;
    private a.d q;
    private long s;
    private a.a_2 y;
    /**
     * Memoized initialization result: -1 unknown, 0 failed, 1 passed.
     */
    private byte C = -1;
    private String j = "";
    private String n = "";
    private String r = "";
    private String t_3 = "";
    private String u = "";
    /**
     * Field 13 holds raw bytes and starts as the shared empty value.
     */
    private com.google.protobuf.ByteString v = com.google.protobuf.ByteString.EMPTY;
    private String w = "";
    private am<com.google.android.m4b.maps.cs.a.a_2.c> x = D();
    /**
     * Primitive long list from B(). It grows with b(int), appends with a(long) and reads with
     * a(int), unlike the message lists.
     */
    private al z = B();
    private am<com.google.android.m4b.maps.cs.a.a_2.c> A = D();
    
    static
    {
      D.x();
    }
    
    private h() {}
    
    public static a.h a()
    {
      return D;
    }
    
    @Override
    protected final Object a(ab.g method, Object arg0, Object arg1)
    {
      Object result = this;
      switch (method.ordinal())
      {
      case 0: 
      {
        byte memoized = C;
        if (memoized == 1)
        {
          result = D;
          break;
        }
        if (memoized == 0)
        {
          result = null;
          break;
        }
        boolean shouldMemoize = (Boolean)arg0;
        // Only present sub-messages 3, 9, 17 and 23 and both message lists are checked. Fields 16
        // and 19 take no part in the initialization check.
        if ((f_3 & 0x4) == 4 && !(this.i == null ? a.b.a() : this.i).y())
        {
          if (shouldMemoize) {
            C = 0;
          }
          result = null;
          break;
        }
        if ((f_3 & 0x100) == 256 && !(this.o == null ? a.g.a() : this.o).y())
        {
          if (shouldMemoize) {
            C = 0;
          }
          result = null;
          break;
        }
        if ((f_3 & 0x400) == 1024 && !(this.q == null ? a.d.a() : this.q).y())
        {
          if (shouldMemoize) {
            C = 0;
          }
          result = null;
          break;
        }
        for (int index = 0; index < this.x.size(); index++) {
          if (!this.x.get(index).y())
          {
            if (shouldMemoize) {
              C = 0;
            }
            return null;
          }
        }
        for (int index = 0; index < A.size(); index++) {
          if (!A.get(index).y())
          {
            if (shouldMemoize) {
              C = 0;
            }
            return null;
          }
        }
        // Field 23 is checked after both lists. Its bit is 0x40000.
        if ((f_3 & 0x40000) == 262144 && !(B == null ? a.e.a() : B).y())
        {
          if (shouldMemoize) {
            C = 0;
          }
          result = null;
          break;
        }
        // The last step. Only when d() also passes is 1 stored and D returned.
        if (!d())
        {
          if (shouldMemoize) {
            C = 0;
          }
          result = null;
          break;
        }
        if (shouldMemoize) {
          C = 1;
        }
        result = D;
        break;
      }
      case 1: 
      {
        ab.h visitor = (ab.h)arg0;
        a.h other = (a.h)arg1;
        g_3 = visitor.a((f_3 & 0x1) == 1, g_3, (other.f_3 & 0x1) == 1, other.g_3);
        h_3 = visitor.a((f_3 & 0x2) == 2, h_3, (other.f_3 & 0x2) == 2, other.h_3);
        // Nested message fields are merged without presence bits. Only strings and scalars pass
        // theirs.
        this.i = visitor.a(this.i, other.i);
        j = visitor.a((f_3 & 0x8) == 8, j, (other.f_3 & 0x8) == 8, other.j);
        k = visitor.a((f_3 & 0x10) == 16, k, (other.f_3 & 0x10) == 16, other.k);
        l = visitor.a((f_3 & 0x20) == 32, l, (other.f_3 & 0x20) == 32, other.l);
        m = visitor.a((f_3 & 0x40) == 64, m, (other.f_3 & 0x40) == 64, other.m);
        this.n = visitor.a((f_3 & 0x80) == 128, this.n, (other.f_3 & 0x80) == 128, other.n);
        this.o = visitor.a(this.o, other.o);
        p = visitor.a(p, other.p);
        this.q = visitor.a(this.q, other.q);
        r = visitor.a((f_3 & 0x800) == 2048, r, (other.f_3 & 0x800) == 2048, other.r);
        this.s = visitor.a((f_3 & 0x1000) == 4096, this.s, (other.f_3 & 0x1000) == 4096, other.s);
        t_3 = visitor.a((f_3 & 0x2000) == 8192, t_3, (other.f_3 & 0x2000) == 8192, other.t_3);
        u = visitor.a((f_3 & 0x4000) == 16384, u, (other.f_3 & 0x4000) == 16384, other.u);
        // The ByteString v merges by presence bits, like the strings.
        v = visitor.a((f_3 & 0x8000) == 32768, v, (other.f_3 & 0x8000) == 32768, other.v);
        w = visitor.a((f_3 & 0x10000) == 65536, w, (other.f_3 & 0x10000) == 65536, other.w);
        this.x = visitor.a(this.x, other.x);
        this.y = visitor.a(this.y, other.y);
        // The long list z goes through the visitor like the message lists.
        this.z = visitor.a(this.z, other.z);
        A = visitor.a(A, other.A);
        B = visitor.a(B, other.B);
        // ORs in the other side's bits only for ab.f.a, so fields set only there become present
        // here.
        if (visitor == ab.f.a) {
          f_3 |= other.f_3;
        }
        break;
      }
      case 2: 
      {
        CodedInputStream input = (CodedInputStream)arg0;
        ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite)arg1;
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
              continue;
            case 8: 
              f_3 |= 0x1;
              // Read as a signed int64 and sized with computeUInt64Size. For a long, both give the
              // same varint length, so the size matches writeInt64.
              g_3 = input.readInt64();
              continue;
            case 16: 
            {
              int value = input.readEnum();
              // unknown enum numbers are kept as unknown fields
              if (a.h.b.a(value) == null)
              {
                // The number goes through super.a(2, value) instead of into h_3, so h_3 and bit
                // 0x2 keep their earlier state.
                super.a(2, value);
                continue;
              }
              f_3 |= 0x2;
              // Only numbers 0 to 16 pass a.h.b.a, so h_3 holds one of those after parsing.
              h_3 = value;
              continue;
            }
            case 26: 
            {
              a.b.a_2 subBuilder;
              if ((f_3 & 0x4) == 4)
              {
                a.b current = this.i;
                ab.a builder = (ab.a)current.a(ab.g.NEW_BUILDER, null, null);
                builder.a(current);
                subBuilder = (a.b.a_2)builder;
              }
              else
              {
                subBuilder = null;
              }
              this.i = input.readMessage(a.b.a().getParserForType(), extensionRegistry);
              if (subBuilder != null)
              {
                subBuilder.a(this.i);
                this.i = (a.b)subBuilder.a();
              }
              f_3 |= 0x4;
              continue;
            }
            case 34: 
            {
              String value = input.readString();
              f_3 |= 0x8;
              j = value;
              continue;
            }
            case 40: 
              f_3 |= 0x10;
              k = input.readBool();
              continue;
            case 48: 
              f_3 |= 0x20;
              // Read unsigned but sized and written as int64. The varint bytes are the same for
              // any long.
              l = input.readUInt64();
              continue;
            // Tag 57 is field 7 with wire type 1, a 64-bit double.
            case 57: 
              f_3 |= 0x40;
              // Sized at nine bytes: one tag byte and eight fixed bytes.
              m = input.readDouble();
              continue;
            case 66: 
            {
              String value = input.readString();
              f_3 |= 0x80;
              this.n = value;
              continue;
            }
            case 74: 
            {
              a.g.a_2 subBuilder;
              if ((f_3 & 0x100) == 256)
              {
                a.g current = this.o;
                ab.a builder = (ab.a)current.a(ab.g.NEW_BUILDER, null, null);
                builder.a(current);
                subBuilder = (a.g.a_2)builder;
              }
              else
              {
                subBuilder = null;
              }
              this.o = input.readMessage(a.g.a().getParserForType(), extensionRegistry);
              if (subBuilder != null)
              {
                subBuilder.a(this.o);
                this.o = (a.g)subBuilder.a();
              }
              f_3 |= 0x100;
              continue;
            }
            case 82: 
            {
              String value = input.readString();
              f_3 |= 0x800;
              r = value;
              continue;
            }
            case 90: 
            {
              String value = input.readString();
              f_3 |= 0x2000;
              t_3 = value;
              continue;
            }
            case 98: 
            {
              String value = input.readString();
              f_3 |= 0x4000;
              u = value;
              continue;
            }
            // Tag 106 is field 13 with wire type 2, read as raw bytes rather than a string.
            case 106: 
              f_3 |= 0x8000;
              // Kept as a ByteString, with no UTF-8 decoding, unlike the string fields.
              v = input.readBytes();
              continue;
            case 114: 
            {
              String value = input.readString();
              f_3 |= 0x10000;
              w = value;
              continue;
            }
            case 122: 
            {
              if (!this.x.a())
              {
                am<com.google.android.m4b.maps.cs.a.a_2.c> list = this.x;
                int count = list.size();
                // Copies into a growable list with capacity 10 when empty, or double the count,
                // before the first add.
                this.x = list.c(count == 0 ? 10 : count * 2);
              }
              this.x.add(input.readMessage(com.google.android.m4b.maps.cs.a.a_2.c.a().getParserForType(), extensionRegistry));
              continue;
            }
            case 130: 
            {
              a.c.a_2 subBuilder;
              // Field 16 is tracked by bit 0x200 and field 17 by bit 0x400, while field 10 sits at
              // bit 0x800. Presence bits follow declaration order, not field number, so a bit must
              // never be derived from a tag.
              if ((f_3 & 0x200) == 512)
              {
                a.c current = p;
                ab.a builder = (ab.a)current.a(ab.g.NEW_BUILDER, null, null);
                builder.mergeFrom(current);
                subBuilder = (a.c.a_2)builder;
              }
              else
              {
                subBuilder = null;
              }
              // Assigned before the merge. With no earlier value, the parsed c is kept as it is.
              p = input.readMessage(a.c.a().getParserForType(), extensionRegistry);
              if (subBuilder != null)
              {
                subBuilder.mergeFrom(p);
                // The merged result is taken with e() here, not a() as for the other sub-messages,
                // so the required-field check of a() is not applied to field 16.
                p = (a.c)subBuilder.buildPartial();
              }
              f_3 |= 0x200;
              continue;
            }
            case 138: 
            {
              a.d.a_2 subBuilder;
              if ((f_3 & 0x400) == 1024)
              {
                a.d current = this.q;
                ab.a builder = (ab.a)current.a(ab.g.NEW_BUILDER, null, null);
                builder.mergeFrom(current);
                subBuilder = (a.d.a_2)builder;
              }
              else
              {
                subBuilder = null;
              }
              this.q = input.readMessage(a.d.a().getParserForType(), extensionRegistry);
              if (subBuilder != null)
              {
                subBuilder.mergeFrom(this.q);
                // Uses e() rather than a(), like field 16, so a merged field 17 is kept even when
                // its nested entries are not yet initialized.
                this.q = (a.d)subBuilder.buildPartial();
              }
              f_3 |= 0x400;
              continue;
            }
            // Tag 144 is field 18, a varint. Its presence bit is 0x1000.
            case 144: 
              f_3 |= 0x1000;
              // Read unsigned and written with writeInt64. The varint is the same for any long.
              this.s = input.readUInt64();
              continue;
            case 154: 
            {
              a.a_2.a_3 subBuilder;
              if ((f_3 & 0x20000) == 131072)
              {
                a.a_2 current = this.y;
                ab.a builder = (ab.a)current.a(ab.g.NEW_BUILDER, null, null);
                builder.mergeFrom(current);
                subBuilder = (a.a_2.a_3)builder;
              }
              else
              {
                subBuilder = null;
              }
              // Assigned first. When bit 0x20000 was already set, it is then merged into the
              // earlier value.
              this.y = input.readMessage(a.a_2.a().getParserForType(), extensionRegistry);
              if (subBuilder != null)
              {
                subBuilder.mergeFrom(this.y);
                // Uses e() rather than a(), so the merged field 19 is not checked for required
                // fields at this point.
                this.y = (a.a_2)subBuilder.buildPartial();
              }
              f_3 |= 0x20000;
              continue;
            }
            case 168: 
              // Field 21 can also arrive unpacked, one varint per tag 168. Both encodings append
              // to the same list z.
              if (!this.z.a())
              {
                al list = this.z;
                int count = list.size();
                // b(int) copies z into a growable list with room for 10 values, or double its
                // count; for example, 6 values grow to 12.
                this.z = list.b(count == 0 ? 10 : count * 2);
              }
              this.z.a(input.readInt64());
              continue;
            case 170: 
            {
              // packed encoding of field 21
              int oldLimit = input.pushLimit(input.readRawVarint32());
              // Only grows the list when the packed run holds at least one element, so an empty
              // packed field leaves an immutable shared list untouched.
              if (!this.z.a() && input.getBytesUntilLimit() > 0)
              {
                al list = this.z;
                int count = list.size();
                this.z = list.b(count == 0 ? 10 : count * 2);
              }
              // Values are read until the pushed length is used up. A packed run of three bytes
              // holding 1, 2 and 3 gives three elements.
              while (input.getBytesUntilLimit() > 0) {
                this.z.a(input.readInt64());
              }
              // popLimit restores the enclosing limit, so later tags are read from the rest of h.
              input.popLimit(oldLimit);
              continue;
            }
            case 178: 
            {
              if (!A.a())
              {
                am<com.google.android.m4b.maps.cs.a.a_2.c> list = A;
                int count = list.size();
                A = list.c(count == 0 ? 10 : count * 2);
              }
              // Each tag 178 appends one element parsed with the same parser as field 15.
              A.add(input.readMessage(com.google.android.m4b.maps.cs.a.a_2.c.a().getParserForType(), extensionRegistry));
              continue;
            }
            // Tag 186 is field 23. Its presence bit 0x40000 comes after field 19's bit 0x20000,
            // while fields 20 to 22 have no bit.
            case 186: 
            {
              a.e.a_2 subBuilder;
              if ((f_3 & 0x40000) == 262144)
              {
                a.e current = B;
                ab.a builder = (ab.a)current.a(ab.g.NEW_BUILDER, null, null);
                builder.a(current);
                subBuilder = (a.e.a_2)builder;
              }
              else
              {
                subBuilder = null;
              }
              B = input.readMessage(a.e.a().getParserForType(), extensionRegistry);
              if (subBuilder != null)
              {
                subBuilder.a(B);
                // The merged e replaces B, so a repeated field 23 combines with the earlier one.
                B = (a.e)subBuilder.a();
              }
              f_3 |= 0x40000;
              continue;
            }
            default: 
              // Tags this message does not declare go to extension parsing, with the default
              // instance D as the holder.
              if (!a((a.h)a(ab.g.GET_DEFAULT_INSTANCE, null, null), input, extensionRegistry, tag)) {
                done = true;
              }
              continue;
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
      }
      // falls through
      case 6: 
        result = D;
        break;
      case 3: 
        // All three lists are frozen, so the finished message cannot change through them.
        this.x.b();
        this.z.b();
        A.b();
        result = null;
        break;
      case 4: 
        result = new a.h();
        break;
      case 5: 
        result = new a_2((byte)0);
        break;
      case 7: 
        if (E == null) {
          synchronized (a.h.class)
          {
            if (E == null) {
              E = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<>(D);
            }
          }
        }
        result = E;
        break;
      default: 
        throw new UnsupportedOperationException();
      }
      return result;
    }
    
    @Override
    public final int b()
    {
      int size = this.memoizedSerializedSize;
      if (size == -1)
      {
        int total;
        if ((f_3 & 0x1) == 1) {
          // Fields are summed in the order writeTo emits them: 1 to 14, then list 15, then 16 to
          // 19, then 21, 22 and 23.
          total = CodedOutputStream.computeUInt64Size(1, g_3);
        } else {
          total = 0;
        }
        if ((f_3 & 0x2) == 2) {
          total += CodedOutputStream.computeEnumSize(2, h_3);
        }
        if ((f_3 & 0x4) == 4) {
          total += CodedOutputStream.computeMessageSize(3, this.i == null ? a.b.a() : this.i);
        }
        if ((f_3 & 0x8) == 8) {
          total += CodedOutputStream.computeStringSize(4, j);
        }
        if ((f_3 & 0x10) == 16) {
          total += CodedOutputStream.computeBoolSize(5, k);
        }
        if ((f_3 & 0x20) == 32) {
          total += CodedOutputStream.computeInt64Size(6, l);
        }
        if ((f_3 & 0x40) == 64) {
          total += CodedOutputStream.computeDoubleSize(7, m);
        }
        if ((f_3 & 0x80) == 128) {
          total += CodedOutputStream.computeStringSize(8, n);
        }
        if ((f_3 & 0x100) == 256) {
          total += CodedOutputStream.computeMessageSize(9, o == null ? a.g.a() : o);
        }
        if ((f_3 & 0x800) == 2048) {
          total += CodedOutputStream.computeStringSize(10, r);
        }
        if ((f_3 & 0x2000) == 8192) {
          total += CodedOutputStream.computeStringSize(11, t_3);
        }
        if ((f_3 & 0x4000) == 16384) {
          total += CodedOutputStream.computeStringSize(12, u);
        }
        if ((f_3 & 0x8000) == 32768) {
          total += CodedOutputStream.computeBytesSize(13, v);
        }
        if ((f_3 & 0x10000) == 65536) {
          total += CodedOutputStream.computeStringSize(14, w);
        }
        // Each element of field 15 is sized with its own tag, and list order is preserved.
        for (int index = 0; index < x.size(); index++) {
          total += CodedOutputStream.computeMessageSize(15, x.get(index));
        }
        if ((f_3 & 0x200) == 512) {
          total += CodedOutputStream.computeMessageSize(16, p == null ? a.c.a() : p);
        }
        if ((f_3 & 0x400) == 1024) {
          total += CodedOutputStream.computeMessageSize(17, q == null ? a.d.a() : q);
        }
        if ((f_3 & 0x1000) == 4096) {
          total += CodedOutputStream.computeInt64Size(18, s);
        }
        if ((f_3 & 0x20000) == 131072) {
          total += CodedOutputStream.computeMessageSize(19, y == null ? a.a_2.a() : y);
        }
        int listSize = 0;
        for (int index = 0; index < z.size(); index++) {
          // computeInt64SizeNoTag counts only the varint. The tag bytes are added separately
          // below.
          listSize += CodedOutputStream.computeInt64SizeNoTag(z.a(index));
        }
        // Field 21 is written unpacked, one tag per element, and each tag for field 21 takes two
        // bytes on the wire. Example: three elements holding 1, 300 and 5 give 1 + 2 + 1 payload
        // bytes plus 3 * 2 tag bytes, 10 in all.
        total = total + listSize + z.size() * 2;
        for (int index = 0; index < A.size(); index++) {
          // Each field-22 element is sized with its own tag and length prefix.
          total = CodedOutputStream.computeMessageSize(22, A.get(index)) + total;
        }
        if ((f_3 & 0x40000) == 262144) {
          total += CodedOutputStream.computeMessageSize(23, B == null ? a.e.a() : B);
        }
        // Declared fields, g() and the unknown fields form the cached size.
        size = g() + total + unknownFields.getSerializedSize();
        this.memoizedSerializedSize = size;
      }
      return size;
    }
    
    @Override
    public final void a(CodedOutputStream output)
    {
      ad extensionWriter = e();
      if ((f_3 & 0x1) == 1) {
        output.writeInt64(1, g_3);
      }
      if ((f_3 & 0x2) == 2) {
        // The enum is written as an int32. Values 0 to 16 each take one varint byte.
        output.writeInt32(2, h_3);
      }
      if ((f_3 & 0x4) == 4) {
        output.writeMessage(3, this.i == null ? a.b.a() : this.i);
      }
      if ((f_3 & 0x8) == 8) {
        output.writeString(4, j);
      }
      if ((f_3 & 0x10) == 16) {
        output.writeBool(5, k);
      }
      if ((f_3 & 0x20) == 32) {
        output.writeInt64(6, l);
      }
      if ((f_3 & 0x40) == 64) {
        output.writeDouble(7, m);
      }
      if ((f_3 & 0x80) == 128) {
        output.writeString(8, n);
      }
      if ((f_3 & 0x100) == 256) {
        output.writeMessage(9, o == null ? a.g.a() : o);
      }
      if ((f_3 & 0x800) == 2048) {
        output.writeString(10, r);
      }
      if ((f_3 & 0x2000) == 8192) {
        output.writeString(11, t_3);
      }
      if ((f_3 & 0x4000) == 16384) {
        output.writeString(12, u);
      }
      if ((f_3 & 0x8000) == 32768) {
        // Raw bytes are written with a length prefix, the same way as strings.
        output.writeBytes(13, v);
      }
      if ((f_3 & 0x10000) == 65536) {
        output.writeString(14, w);
      }
      for (int index = 0; index < x.size(); index++) {
        output.writeMessage(15, x.get(index));
      }
      if ((f_3 & 0x200) == 512) {
        output.writeMessage(16, p == null ? a.c.a() : p);
      }
      if ((f_3 & 0x400) == 1024) {
        output.writeMessage(17, q == null ? a.d.a() : q);
      }
      if ((f_3 & 0x1000) == 4096) {
        output.writeInt64(18, s);
      }
      if ((f_3 & 0x20000) == 131072) {
        output.writeMessage(19, y == null ? a.a_2.a() : y);
      }
      for (int index = 0; index < z.size(); index++) {
        // Elements go out one tagged varint each, which matches the two bytes per element counted
        // for field 21 in the size.
        output.writeInt64(21, z.a(index));
      }
      for (int index = 0; index < A.size(); index++) {
        output.writeMessage(22, A.get(index));
      }
      if ((f_3 & 0x40000) == 262144) {
        output.writeMessage(23, B == null ? a.e.a() : B);
      }
      // Called after field 23 and before the unknown fields.
      extensionWriter.a(536870912, output);
      unknownFields.writeTo(output);
    }
    
    /**
     * Builder for h, made only through case 5.
     */
    public static final class a_2
      extends ab.c<a.h, a_2>
      implements MessageLiteOrBuilder
    {
      private a_2()
      {
        super(a.h.D);
      }
      
      a_2(byte marker)
      {
        this();
      }
    }
    
    public enum b
      implements Internal.EnumLite
    {
      /**
       * Constant declaration order differs from the numbers: 16 comes before 14, 15, 12 and 13.
       * Lookups must go through a(int) or the stored number, never through ordinal().
       */
      TYPE_NULL(0),
      TYPE_ID(1),
      TYPE_TEXT(2),
      TYPE_ENUM(3),
      TYPE_KEY(4),
      TYPE_URI(5),
      TYPE_DATETIME(6),
      TYPE_BOOL(7),
      TYPE_INT(8),
      TYPE_FLOAT(9),
      TYPE_COMPOUND(10),
      TYPE_PROTO(11),
      TYPE_EXTENSION(16),
      TYPE_LAT_LONG(14),
      TYPE_MEASUREMENT(15),
      TYPE_HAS_VALUE(12),
      TYPE_HAS_NO_VALUE(13);
      
      /**
       * Lookup map held by the enum. Parsing calls a(int) directly.
       */
      private static final Internal.EnumLiteMap<a.h.b> r = new com.google.android.m4b.maps.ae.c();
      /**
       * Wire number, which differs from the ordinal for the last five constants. For example,
       * TYPE_EXTENSION has ordinal 12 but number 16.
       */
      private final int s;
      
      b(int number)
      {
        s = number;
      }
      
      /**
       * Maps a wire number to its constant. Numbers outside 0 to 16 give null.
       */
      public static a.h.b a(int number)
      {
        a.h.b result;
        // Switches on the number itself, so the order in which the constants are declared does not
        // matter here.
        switch (number)
        {
        case 0: 
          result = TYPE_NULL;
          break;
        case 1: 
          result = TYPE_ID;
          break;
        case 2: 
          result = TYPE_TEXT;
          break;
        case 3: 
          result = TYPE_ENUM;
          break;
        case 4: 
          result = TYPE_KEY;
          break;
        case 5: 
          result = TYPE_URI;
          break;
        case 6: 
          result = TYPE_DATETIME;
          break;
        case 7: 
          result = TYPE_BOOL;
          break;
        case 8: 
          result = TYPE_INT;
          break;
        case 9: 
          result = TYPE_FLOAT;
          break;
        case 10: 
          result = TYPE_COMPOUND;
          break;
        case 11: 
          result = TYPE_PROTO;
          break;
        case 12: 
          result = TYPE_HAS_VALUE;
          break;
        case 13: 
          result = TYPE_HAS_NO_VALUE;
          break;
        case 14: 
          result = TYPE_LAT_LONG;
          break;
        case 15: 
          result = TYPE_MEASUREMENT;
          break;
        case 16: 
          result = TYPE_EXTENSION;
          break;
        default: 
          result = null;
          break;
        }
        return result;
      }
      
      @Override
      public final int getNumber()
      {
        return s;
      }
    }
  }
}
