// Short names of the protocol-buffer lite runtime (protobuf-lite 3.0.1): ByteString.
package com.google.protobuf;

public final class g {

    final ByteString b;

    g(ByteString b) {
        this.b = b;
    }
}
