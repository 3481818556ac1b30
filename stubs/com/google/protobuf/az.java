// Short names of the protocol-buffer lite runtime (protobuf-lite 3.0.1): Parser.
package com.google.protobuf;

public interface az<T> extends Parser<T> {
}
