// Stands in for the internals of the HERE map SDK (com.nokia.maps), which is not served: an accessor the engine registers.
package com.nokia.maps;

public abstract class m<T, R> {
    public abstract R get(T o);
}
