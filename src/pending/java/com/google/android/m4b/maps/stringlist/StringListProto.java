/*
 * Defines a lite protocol buffer message holding an integer code, three optional strings and a
 * repeated list of tags, and encodes it by hand. writeTo and getSerializedSize emit and measure
 * each optional field only when its presence bit is set, plus every tag and any unknown fields
 * kept from parsing, and the size is cached after its first computation. dynamicMethod dispatches
 * on the ordinal of the requested operation. Parsing fills the receiving instance in place, so a
 * parser needs a fresh instance for each message.
 */
package com.google.android.m4b.maps.stringlist;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.am;

import java.io.IOException;

public final class StringListProto {

    /**
     * Lite message with optional code, name, title and description plus repeated tags. Presence
     * bits: 1 code, 2 name, 4 title, 8 description; tags has no bit, its list length is its
     * presence.
     */
    public static final class StringList extends GeneratedMessageLite<StringList, StringList.Builder> implements MessageLiteOrBuilder {
        /**
         * Shared default instance; the builder and the parser are built from it, and several
         * dynamicMethod cases return it. It is declared before the static block because static
         * initializers run in textual order.
         */
        private static final StringList DEFAULT_INSTANCE = new StringList();
        /**
         * Volatile so that the double-checked locking in case 7 publishes a fully constructed
         * parser to other threads.
         */
        private static volatile Parser<StringList> PARSER = null;
        /**
         * Presence bits for code, name, title and description; a merge ORs the other message's
         * bits into these.
         */
        private int bitField;
        /**
         * Defaults to 0, and bit 1 stays clear until parsing or a merge sets it.
         */
        private int code;
        private String description;
        private String name;
        private am<String> tags;
        private String title;

        /**
         * Builder starts from the default instance and declares no setters of its own.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<StringList, Builder> implements MessageLiteOrBuilder {
            private Builder() {
                super(StringList.DEFAULT_INSTANCE);
            }
        }

        /**
         * Tags start as the shared empty list, which is immutable until copied during parsing.
         */
        private StringList() {
            this.name = "";
            this.title = "";
            this.tags = GeneratedMessageLite.D();
            this.description = "";
        }

        static {
            // Runs once when the class loads, after DEFAULT_INSTANCE has been assigned above.
            DEFAULT_INSTANCE.x();
        }

        @Override
        public final void writeTo(CodedOutputStream output) {
            // Fields go out in field-number order: code 1, name 2, title 3, tags 4, description 5,
            // so bit 8 guards field 5.
            if ((this.bitField & 1) == 1) {
                output.b(1, this.code);
            }
            if ((this.bitField & 2) == 2) {
                output.a(2, this.name);
            }
            if ((this.bitField & 4) == 4) {
                output.a(3, this.title);
            }
            // Every tag is written as its own field 4 entry, including empty strings, in list
            // order.
            for (int i = 0; i < this.tags.size(); i++) {
                output.a(4, this.tags.get(i));
            }
            if ((this.bitField & 8) == 8) {
                output.a(5, this.description);
            }
            // Unknown fields kept from parsing are written last, after every known field.
            this.unknownFields.a(output);
        }

        @Override
        public final int getSerializedSize() {
            // Any value other than -1 is returned as is, without recomputing.
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((this.bitField & 1) == 1) {
                size = 0 + CodedOutputStream.f(1, this.code);
            }
            if ((this.bitField & 2) == 2) {
                size += CodedOutputStream.b(2, this.name);
            }
            if ((this.bitField & 4) == 4) {
                size += CodedOutputStream.b(3, this.title);
            }
            // dataSize sums only the length-prefixed tag payloads; the one-byte field tags are
            // added separately below.
            int dataSize = 0;
            for (int i = 0; i < this.tags.size(); i++) {
                dataSize += CodedOutputStream.b(this.tags.get(i));
            }
            // Each tag adds one byte for its tag: field 4 length-delimited encodes as 34, a single
            // byte. Three tags of 5 chars add 3 x (1 + 5) + 3 = 21 bytes.
            size = (size + dataSize) + (this.tags.size() * 1);
            if ((this.bitField & 8) == 8) {
                size += CodedOutputStream.b(5, this.description);
            }
            size += this.unknownFields.f();
            this.memoizedSerializedSize = size;
            return size;
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            // Ordinal 0 answers the initialization check, 1 visits fields against another message,
            // 2 parses, 3 freezes the tags, 4 creates an empty message, 5 a builder, 6 returns the
            // default and 7 the parser; any other ordinal throws UnsupportedOperationException.
            switch (method.ordinal()) {
                // No required fields, so the check always succeeds.
                case 0:
                    // No required fields, always initialized
                    return DEFAULT_INSTANCE;
                case 1: {
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    StringList other = (StringList) arg1;
                    // For each optional field the visitor gets both presence flags and both values
                    // and returns the value to keep.
                    this.code = visitor.a((this.bitField & 1) == 1, this.code, (other.bitField & 1) == 1, other.code);
                    this.name = visitor.a((this.bitField & 2) == 2, this.name, (other.bitField & 2) == 2, other.name);
                    this.title = visitor.a((this.bitField & 4) == 4, this.title, (other.bitField & 4) == 4, other.title);
                    // Repeated tags are combined by the visitor as lists, not gated by presence
                    // bits.
                    this.tags = visitor.a(this.tags, other.tags);
                    this.description = visitor.a((this.bitField & 8) == 8, this.description, (other.bitField & 8) == 8, other.description);
                    // Without this OR, a field merged in from the other message would stay
                    // unmarked and be skipped by writeTo.
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                        this.bitField |= other.bitField;
                    }
                    return this;
                }
                case 2: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    boolean done = false;
                    while (!done) {
                        try {
                            // Tags follow field number times 8 plus wire type: 8 is field 1
                            // varint, 18, 26, 34 and 42 are fields 2 to 5 length-delimited, and 0
                            // ends the input.
                            int tag = input.a();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 8:
                                    this.bitField |= 1;
                                    this.code = input.f();
                                    break;
                                case 18:
                                    // The string is read before the bit is set, so a read that
                                    // throws leaves bit 2 clear; the name variable is reused below
                                    // for title and description.
                                    String name = input.j();
                                    this.bitField |= 2;
                                    this.name = name;
                                    break;
                                case 26:
                                    name = input.j();
                                    this.bitField |= 4;
                                    this.title = name;
                                    break;
                                case 34:
                                    // Every occurrence of field 4 appends one tag, so duplicates
                                    // are kept in arrival order.
                                    String tag2 = input.j();
                                    // Capacity grows to 10 for an empty list, otherwise doubles,
                                    // e.g. 10 to 20, keeping appends amortized.
                                    if (!this.tags.a()) {
                                        // Grow into a modifiable copy before adding
                                        am<String> list = this.tags;
                                        int size = list.size();
                                        if (size == 0) {
                                            size = 10;
                                        } else {
                                            size *= 2;
                                        }
                                        // The grown list replaces this.tags, so the add below and
                                        // later adds go to it.
                                        this.tags = list.c(size);
                                    }
                                    this.tags.add(tag2);
                                    break;
                                case 42:
                                    name = input.j();
                                    this.bitField |= 8;
                                    this.description = name;
                                    break;
                                default:
                                    // A false return stops the loop; fields read before this tag
                                    // stay in the message.
                                    if (!a(tag, input)) {
                                        done = true;
                                        break;
                                    }
                                    break;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // The partly filled message rides along with the exception, keeping
                            // every field set before the failure.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // Plain I/O errors are first turned into
                            // InvalidProtocolBufferException with the same message, then wrapped
                            // like parse errors.
                            throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    // The returned default instance only marks success; the parsed data lives in
                    // this instance.
                    return DEFAULT_INSTANCE;
                }
                case 3:
                    // Freezes the tags list so the finished message cannot be modified through it.
                    this.tags.b();
                    return null;
                case 4:
                    // A new instance starts with code 0, empty strings, no presence bits and no
                    // tags.
                    return new StringList();
                case 5:
                    return new Builder();
                case 6:
                    return DEFAULT_INSTANCE;
                case 7:
                    // The class lock ensures that only one parser is ever created, even when
                    // several threads ask at once.
                    if (PARSER == null) {
                        synchronized (StringList.class) {
                            if (PARSER == null) {
                                PARSER = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        /**
         * Every presence bit on the returned instance is clear and its tag list is empty.
         */
        public static StringList getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }
    }
}
