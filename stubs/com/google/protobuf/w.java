// Short names of the protocol-buffer lite runtime (protobuf-lite 3.0.1): ExtensionRegistryLite.
package com.google.protobuf;

public final class w {

    final ExtensionRegistryLite r;

    w(ExtensionRegistryLite r) {
        this.r = r;
    }
}
