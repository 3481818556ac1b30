// Part of the short names of the protocol-buffer lite runtime (protobuf-lite 3.0.1): the list behind
// am, aj and al, like the runtime's ProtobufArrayList backed by an ArrayList.
package com.google.protobuf;

import java.util.ArrayList;

abstract class ArrayBackedList<E> extends AbstractProtobufList<E> {

    final ArrayList<E> list;

    ArrayBackedList(ArrayList<E> list) {
        this.list = list;
    }

    ArrayList<E> copy(int capacity) {
        ArrayList<E> copy = new ArrayList<>(Math.max(capacity, list.size()));
        copy.addAll(list);
        return copy;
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
        // Unlike the runtime's ProtobufArrayList.set, this set leaves modCount unchanged.
        return list.set(index, element);
    }

    @Override
    public E remove(int index) {
        ensureIsMutable();
        modCount++;
        return list.remove(index);
    }
}
