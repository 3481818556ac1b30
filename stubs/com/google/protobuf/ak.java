// Short names of the protocol-buffer lite runtime (protobuf-lite 3.0.1): Internal.ListAdapter.Converter.
package com.google.protobuf;

public interface ak<F, T> {

    /** convert */
    T a(F from);
}
