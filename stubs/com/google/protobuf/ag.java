// Short names of the protocol-buffer lite runtime (protobuf-lite 3.0.1): Internal.EnumLite.
package com.google.protobuf;

public interface ag {

    /** getNumber */
    int a();
}
