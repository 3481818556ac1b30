/*
 * Holds a lite protocol buffer message whose only field is a list of o messages, each written with
 * wire field number 1. Entries arrive through builder a, which copies before mutating, or through
 * parsing, and callers read them with a(). The list is frozen along with the message, so every add
 * checks isModifiable and first swaps in a larger mutable copy when needed. The message counts as
 * initialized only when every entry does, and that answer can be memoized in f.
 */
package com.google.android.m4b.maps.cd;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.google.protobuf.MessageLiteOrBuilder;

import java.io.IOException;
import java.util.List;

/**
 * Message holding a repeated list of {@link o} entries in field 1.
 */
public final class d extends GeneratedMessageLite<d, d.a> implements MessageLiteOrBuilder {
    /**
     * Parser created lazily by GET_PARSER; volatile so a thread that reads it without locking sees
     * a fully built parser.
     */
    private static volatile Parser<d> h;
    /**
     * Frozen default instance with an empty list; every builder starts from it.
     */
    private static final d g_3 = new d();
    // Memoized initialization state: -1 unknown, 0 not initialized, 1 initialized.
    private byte f = -1;
    /**
     * Starts as the shared empty list; adding through a(o) or parsing replaces it with a mutable
     * copy before the first add.
     */
    private Internal.ProtobufList<o> e = emptyProtobufList();

    static {
        g_3.makeImmutable();
    }

    private d() {
    }

    public static final class a extends GeneratedMessageLite.Builder<d, d.a> implements MessageLiteOrBuilder {
        private a() {
            super(d.g_3);
        }

        /**
         * Copies the message, then appends item; a null item throws NullPointerException.
         */
        public final d.a a(o item) {
            copyOnWrite();
            instance.a(item);
            return this;
        }
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            // arg0 is a Boolean that says whether to store the answer in f. A stored 1 or 0 skips
            // the scan, and a non-null g_3 stands for initialized while null stands for not.
            case IS_INITIALIZED: {
                byte isInitialized = this.f;
                if (isInitialized == 1) {
                    return g_3;
                }
                if (isInitialized == 0) {
                    return null;
                }
                boolean shouldMemoize = ((Boolean) arg0).booleanValue();
                // Stops at the first entry that is not initialized; an empty list passes.
                for (int i = 0; i < this.e.size(); i++) {
                    if (!this.e.get(i).isInitialized()) {
                        if (shouldMemoize) {
                            this.f = 0;
                        }
                        return null;
                    }
                }
                if (shouldMemoize) {
                    this.f = 1;
                }
                return g_3;
            }
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                d other = (d) arg1;
                // visitList decides how other's entries combine with this list; a merge appends
                // them.
                this.e = visitor.visitList(this.e, other.e);
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // 10 = 1<<3|2, a length-delimited entry of field 1, read with o's
                            // parser and appended, so repeated tags collect in the order they
                            // arrive.
                            case 10:
                                if (!this.e.isModifiable()) {
                                    int size = this.e.size();
                                    // Capacity is 10 when the list is empty and doubles otherwise:
                                    // a frozen list of 3 becomes a mutable copy with room for 6.
                                    this.e = this.e.mutableCopyWithCapacity(size == 0 ? 10 : size * 2);
                                }
                                this.e.add(input.readMessage(o.s(), extensionRegistry));
                                break;
                            default:
                                if (!parseUnknownField(tag, input)) {
                                    done = true;
                                }
                                break;
                        }
                    } catch (InvalidProtocolBufferException ex) {
                        throw new RuntimeException(ex.setUnfinishedMessage(this));
                    } catch (IOException ex) {
                        throw new RuntimeException(new InvalidProtocolBufferException(ex.getMessage()).setUnfinishedMessage(this));
                    }
                }
            }
            // After parsing, falls through and returns the default instance.
            case GET_DEFAULT_INSTANCE:
                return g_3;
            case MAKE_IMMUTABLE:
                // Freezes the list so that any later add has to copy it first.
                this.e.makeImmutable();
                return null;
            case NEW_MUTABLE_INSTANCE:
                return new d();
            case NEW_BUILDER:
                return new a();
            case GET_PARSER:
                if (h == null) {
                    synchronized (d.class) {
                        if (h == null) {
                            h = new DefaultInstanceBasedParser<>(g_3);
                        }
                    }
                }
                return h;
            default:
                throw new UnsupportedOperationException();
        }
    }

    /**
     * Returns the list held in e; no copy is made here.
     */
    public final List<o> a() {
        return this.e;
    }

    /**
     * Same rule as the parser: reject null, copy a frozen list with capacity 10 or twice its size,
     * then append.
     */
    private final void a(o item) {
        if (item == null) {
            throw new NullPointerException();
        }
        if (!this.e.isModifiable()) {
            int size = this.e.size();
            this.e = this.e.mutableCopyWithCapacity(size == 0 ? 10 : size * 2);
        }
        this.e.add(item);
    }

    /**
     * Writes each entry as field 1 in list order, then the unknown fields.
     */
    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        for (int i = 0; i < this.e.size(); i++) {
            output.writeMessage(1, this.e.get(i));
        }
        this.unknownFields.writeTo(output);
    }

    /**
     * Memoized like writeTo's output: -1 means not computed, otherwise the cached total is
     * returned.
     */
    @Override
    public final int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        for (int i = 0; i < this.e.size(); i++) {
            size += CodedOutputStream.computeMessageSize(1, this.e.get(i));
        }
        size += this.unknownFields.getSerializedSize();
        this.memoizedSerializedSize = size;
        return size;
    }

    /**
     * New builder whose message starts as the empty default instance.
     */
    public static d.a c() {
        d.a builder = (d.a) g_3.dynamicMethod(GeneratedMessageLite.MethodToInvoke.NEW_BUILDER, null, null);
        builder.mergeFrom(g_3);
        return builder;
    }

    /**
     * Returns the shared parser, creating it on first use through GET_PARSER.
     */
    public static Parser<d> d() {
        return (Parser) g_3.dynamicMethod(GeneratedMessageLite.MethodToInvoke.GET_PARSER, null, null);
    }
}
