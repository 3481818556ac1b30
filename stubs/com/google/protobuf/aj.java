// Short names of the protocol-buffer lite runtime (protobuf-lite 3.0.1): Internal.IntList, the repeated
// int and enum fields.
package com.google.protobuf;

import java.util.ArrayList;

public final class aj extends ArrayBackedList<Integer> implements Internal.IntList {

    aj(ArrayList<Integer> list) {
        super(list);
    }

    /** emptyIntList: a new, still modifiable list */
    static aj f() {
        // This gives a new modifiable list on each call. The runtime's emptyIntList gives one
        // shared immutable list.
        return new aj(new ArrayList<Integer>(10));
    }

    @Override
    public aj mutableCopyWithCapacity(int capacity) {
        return new aj(copy(capacity));
    }

    @Override
    public int getInt(int index) {
        return get(index);
    }

    @Override
    public void addInt(int value) {
        add(value);
    }

    @Override
    public int setInt(int index, int value) {
        return set(index, value);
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
    public aj a(int capacity) {
        return mutableCopyWithCapacity(capacity);
    }

    /** mutableCopyWithCapacity */
    public aj c(int capacity) {
        return mutableCopyWithCapacity(capacity);
    }

    /** getInt */
    public int b(int index) {
        return getInt(index);
    }

    /** addInt */
    public void d(int value) {
        addInt(value);
    }
}
