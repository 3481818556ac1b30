// Short names of the protocol-buffer lite runtime (protobuf-lite 3.0.1): Internal.LongList, the repeated
// int64 fields.
package com.google.protobuf;

import java.util.ArrayList;

public final class al extends ArrayBackedList<Long> implements Internal.LongList {

    al(ArrayList<Long> list) {
        super(list);
    }

    /** emptyLongList: a new, still modifiable list */
    static al f() {
        // This gives a new modifiable list on each call. The runtime's emptyLongList gives a
        // shared immutable list.
        return new al(new ArrayList<Long>(10));
    }

    @Override
    public al mutableCopyWithCapacity(int capacity) {
        return new al(copy(capacity));
    }

    @Override
    public long getLong(int index) {
        return get(index);
    }

    @Override
    public void addLong(long value) {
        add(value);
    }

    @Override
    public long setLong(int index, long value) {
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
    public al b(int capacity) {
        return mutableCopyWithCapacity(capacity);
    }

    /** getLong */
    public long a(int index) {
        return getLong(index);
    }

    /** addLong */
    public void a(long value) {
        addLong(value);
    }
}
