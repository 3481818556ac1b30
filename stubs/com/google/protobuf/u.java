// Short names of the protocol-buffer lite runtime (protobuf-lite 3.0.1): the unknown fields of a message
// (GeneratedMessageLite.unknownFields), as its generated code writes and sizes them.
package com.google.protobuf;

import java.io.IOException;

public final class u {

    private final GeneratedMessageLite<?, ?> message;

    u(GeneratedMessageLite<?, ?> message) {
        this.message = message;
    }

    /** writeTo */
    public void a(CodedOutputStream output) throws IOException {
        message.unknownFields.writeTo(output);
    }

    /** getSerializedSize */
    public int f() {
        return message.unknownFields.getSerializedSize();
    }
}
