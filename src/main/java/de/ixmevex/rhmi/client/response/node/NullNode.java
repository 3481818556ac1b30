/*
 * Leaf whose content is always null.
 */
package de.ixmevex.rhmi.client.response.node;

import android.support.annotation.NonNull;

class NullNode extends ContentNode<Object> {

    NullNode(@NonNull String name) {
        super(name, null);
    }
}
