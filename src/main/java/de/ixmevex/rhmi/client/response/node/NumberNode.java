/*
 * Leaf holding a Number or null, rendered through String.valueOf in XML or put as it is into JSON.
 */
package de.ixmevex.rhmi.client.response.node;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class NumberNode extends ContentNode<Number> {

    public NumberNode(@NonNull String name, @Nullable Number content) {
        super(name, content);
    }
}
