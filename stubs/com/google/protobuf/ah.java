// Short names of the protocol-buffer lite runtime (protobuf-lite 3.0.1): Internal.EnumLiteMap.
package com.google.protobuf;

public interface ah<T extends Internal.EnumLite> {

    /** findValueByNumber */
    T a(int number);
}
