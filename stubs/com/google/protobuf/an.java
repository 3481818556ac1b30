// Short names of the protocol-buffer lite runtime (protobuf-lite 3.0.1): InvalidProtocolBufferException.
package com.google.protobuf;

public class an extends InvalidProtocolBufferException {

    public an(String description) {
        super(description);
    }

    /** setUnfinishedMessage */
    public an a(MessageLite unfinishedMessage) {
        setUnfinishedMessage(unfinishedMessage);
        return this;
    }
}
