// Short names of the protocol-buffer lite runtime (protobuf-lite 3.0.1): CodedInputStream, as the
// generated code of the map protocol messages reads from it.
package com.google.protobuf;

import java.io.IOException;

public final class p {

    final CodedInputStream c;

    p(CodedInputStream c) {
        this.c = c;
    }

    /** readTag */
    public int a() throws IOException {
        return c.readTag();
    }

    /** readMessage, parsed by the parser of the given message type */
    public <T extends MessageLite> T a(T defaultInstance, ExtensionRegistryLite registry) throws IOException {
        return (T) c.readMessage(defaultInstance.getParserForType(), registry);
    }

    /** readGroup, parsed by the parser of the given message type */
    public <T extends MessageLite> T a(int field, T defaultInstance, ExtensionRegistryLite registry) throws IOException {
        return (T) c.readGroup(field, defaultInstance.getParserForType(), registry);
    }

    public double b() throws IOException {
        return c.readDouble();
    }

    public float c() throws IOException {
        return c.readFloat();
    }

    /** pushLimit */
    public int c(int length) throws IOException {
        return c.pushLimit(length);
    }

    public long d() throws IOException {
        return c.readInt64();
    }

    /** popLimit */
    public void d(int oldLimit) {
        c.popLimit(oldLimit);
    }

    public long e() throws IOException {
        return c.readUInt64();
    }

    public int f() throws IOException {
        return c.readInt32();
    }

    public long g() throws IOException {
        return c.readFixed64();
    }

    public int h() throws IOException {
        return c.readSFixed32();
    }

    public boolean i() throws IOException {
        return c.readBool();
    }

    public String j() throws IOException {
        return c.readString();
    }

    public ByteString l() throws IOException {
        return c.readBytes();
    }

    public int m() throws IOException {
        return c.readUInt32();
    }

    public int n() throws IOException {
        return c.readEnum();
    }

    public int o() throws IOException {
        return c.readFixed32();
    }

    public int q() throws IOException {
        return c.readSInt32();
    }

    public int s() throws IOException {
        return c.readRawVarint32();
    }

    public int u() {
        return c.getBytesUntilLimit();
    }
}
