/*
 * Leaf node holding a Boolean or null, rendered as true/false text in XML or as a JSON boolean.
 */
package de.ixmevex.rhmi.client.response.node;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class BooleanNode extends ContentNode<Boolean> {

    public BooleanNode(@NonNull String name, @Nullable Boolean content) {
        super(name, content);
    }
}
