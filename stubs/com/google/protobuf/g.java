// Short names of the protocol-buffer lite runtime (protobuf-lite 3.0.1): ByteString.
package com.google.protobuf;

public final class g {

    /** EMPTY */
    public static final g a = new g(ByteString.EMPTY);

    final ByteString b;

    g(ByteString b) {
        this.b = b;
    }
}
