/*
 * Container whose children all share one element name, itemName; each typed add overload wraps its
 * value in the matching leaf node under that name. In XML ResponseRenderer also applies itemName
 * to children added by other routes, and JSON arrays drop names entirely.
 */
package de.ixmevex.rhmi.client.response.node;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class ArrayNode extends ContainerNode {

    @NonNull
    private final String itemName;

    public ArrayNode(@NonNull String name,
                     @NonNull String itemName) {
        super(name);

        this.itemName = itemName;
    }

    @NonNull
    public String getItemName() {
        return itemName;
    }

    @NonNull
    public static ArrayNode rootNode(@NonNull String itemName) {
        // The root name makes ResponseRenderer's XML output omit the wrapping tag.
        return new ArrayNode(ContainerNode.ROOT_NODE_ID, itemName);
    }

    public void add(@Nullable Number value) {
        this.add(new NumberNode(itemName, value));
    }

    public void add(@Nullable String value) {
        this.add(new StringNode(itemName, value));
    }

    public void add(@Nullable Boolean value) {
        this.add(new BooleanNode(itemName, value));
    }

    /**
     * Adds a NullNode, which renders as an empty element or JSON null.
     */
    public void addEmptyNode() {
        this.add(new NullNode(itemName));
    }
}
