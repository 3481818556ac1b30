// Short names of the protocol-buffer lite runtime (protobuf-lite 3.0.1): MessageLiteOrBuilder.
package com.google.protobuf;

public interface aw extends MessageLiteOrBuilder {
}
