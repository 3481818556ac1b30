/*
 * Container whose children keep their own names, which become XML element names or JSON keys. Two
 * children with the same name both appear in XML, while in JSON the later one replaces the
 * earlier.
 */
package de.ixmevex.rhmi.client.response.node;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class DictionaryNode extends ContainerNode {

    public DictionaryNode(@NonNull String name) {
        super(name);
    }

    @NonNull
    public static DictionaryNode rootNode() {
        // Named with the root marker so the XML output emits only the children.
        return new DictionaryNode(ContainerNode.ROOT_NODE_ID);
    }

    public void add(@NonNull String name, @Nullable Number value) {
        this.add(new NumberNode(name, value));
    }

    public void add(@NonNull String name, @Nullable String value) {
        this.add(new StringNode(name, value));
    }

    public void add(@NonNull String name, @Nullable Boolean value) {
        this.add(new BooleanNode(name, value));
    }

    public void addEmptyNode(@NonNull String name) {
        this.add(new NullNode(name));
    }
}
