/*
 * Shared base for ArrayNode and DictionaryNode that keeps an ordered list of child nodes which
 * renderers walk depth-first.
 */
package de.ixmevex.rhmi.client.response.node;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class ContainerNode extends ResponseNode {

    /**
     * ResponseRenderer suppresses the start and end tags of a container whose resolved name equals
     * this marker.
     */
    static final String ROOT_NODE_ID = "root_node_id";

    @NonNull
    private final List<ResponseNode> childNodes;

    ContainerNode(@NonNull String name) {
        super(name);

        childNodes = new ArrayList<>();
    }

    @NonNull
    public List<ResponseNode> getChildNodes() {
        // Returns the list itself, so changes made through it change the node.
        return childNodes;
    }

    public void add(@NonNull ResponseNode node) {
        childNodes.add(node);
    }

    @NonNull
    public DictionaryNode addDictionaryNode(@NonNull String name) {
        childNodes.add(new DictionaryNode(name));

        // The last element is the node that was just appended, and it is returned so the caller
        // can fill it in.
        return (DictionaryNode) childNodes.get(childNodes.size() - 1);
    }

    @NonNull
    public ArrayNode addArrayNode(@NonNull String name, @NonNull String itemName) {
        childNodes.add(new ArrayNode(name, itemName));

        return (ArrayNode) childNodes.get(childNodes.size() - 1);
    }
}
