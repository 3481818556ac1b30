/*
 * Leaf base holding one value of type T or null; XML prints the value through String.valueOf, and
 * JSON puts the object in as it is.
 */
package de.ixmevex.rhmi.client.response.node;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

class ContentNode<T> extends ResponseNode {

    @Nullable
    private final T content;

    ContentNode(@NonNull String name, @Nullable T content) {
        super(name);

        this.content = content;
    }

    @Nullable
    public T getContent() {
        return content;
    }
}
