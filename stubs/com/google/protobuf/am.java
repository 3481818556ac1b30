// Short names of the protocol-buffer lite runtime (protobuf-lite 3.0.1): Internal.ProtobufList, the
// repeated message and string fields, backed like ProtobufArrayList by an ArrayList.
package com.google.protobuf;

import java.util.ArrayList;

public class am<E> extends ArrayBackedList<E> {

    am(ArrayList<E> list) {
        super(list);
    }

    /** emptyProtobufList: a new, still modifiable list */
    static <E> am<E> e() {
        // This gives a new modifiable list on each call. The runtime gives a shared immutable one.
        return new am<E>(new ArrayList<E>(10));
    }

    @Override
    public am<E> mutableCopyWithCapacity(int capacity) {
        return new am<E>(copy(capacity));
    }

    /** isModifiable */
    public boolean a() {
        return isModifiable();
    }

    /** makeImmutable */
    public void b() {
        makeImmutable();
    }

    /** mutableCopyWithCapacity */
    public am<E> c(int capacity) {
        return mutableCopyWithCapacity(capacity);
    }

    /** mutableCopyWithCapacity */
    public am<E> a(int capacity) {
        return mutableCopyWithCapacity(capacity);
    }

    /** mutableCopyWithCapacity */
    public am<E> b(int capacity) {
        return mutableCopyWithCapacity(capacity);
    }
}
