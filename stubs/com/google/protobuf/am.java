// Short names of the protocol-buffer lite runtime (protobuf-lite 3.0.1): Internal.ProtobufList, the
// repeated message and string fields, backed like ProtobufArrayList by an ArrayList.
package com.google.protobuf;

import java.util.ArrayList;
import java.util.List;

public class am<E> extends AbstractProtobufList<E> {

    final List<E> list;

    am(List<E> list) {
        this.list = list;
    }

    /** emptyProtobufList: a new, still modifiable list */
    public static <E> am<E> e() {
        return new am<E>(new ArrayList<E>(10));
    }

    @Override
    public am<E> mutableCopyWithCapacity(int capacity) {
        List<E> copy = new ArrayList<>(Math.max(capacity, list.size()));
        copy.addAll(list);
        return new am<E>(copy);
    }

    /** isModifiable */
    public boolean a() {
        return isModifiable();
    }

    /** makeImmutable */
    public void b() {
        makeImmutable();
    }

    @Override
    public E get(int index) {
        return list.get(index);
    }

    @Override
    public int size() {
        return list.size();
    }

    @Override
    public void add(int index, E element) {
        ensureIsMutable();
        list.add(index, element);
        modCount++;
    }

    @Override
    public E set(int index, E element) {
        ensureIsMutable();
        return list.set(index, element);
    }

    @Override
    public E remove(int index) {
        ensureIsMutable();
        modCount++;
        return list.remove(index);
    }
}
