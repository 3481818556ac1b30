// Short names of the protocol-buffer lite runtime (protobuf-lite 3.0.1): the parser of a generated
// message type (GeneratedMessageLite.DefaultInstanceBasedParser).
package com.google.protobuf;

public class d<T extends GeneratedMessageLite<T, ?>> extends GeneratedMessageLite.DefaultInstanceBasedParser<T> {

    public d(T defaultInstance) {
        super(defaultInstance);
    }
}
