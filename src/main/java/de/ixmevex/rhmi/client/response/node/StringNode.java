/*
 * Leaf holding a String or null, written as escaped element text in XML or as a JSON string.
 */
package de.ixmevex.rhmi.client.response.node;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class StringNode extends ContentNode<String> {

    public StringNode(@NonNull String name, @Nullable String content) {
        super(name, content);
    }
}
