/*
 * Common base giving every node a name and an ordered attribute list. Only the XML rendering reads
 * the attributes, and JSON output ignores them.
 */
package de.ixmevex.rhmi.client.response.node;

import android.support.annotation.NonNull;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class ResponseNode {

    @NonNull
    private final String name;

    @NonNull
    private final List<Pair<String, String>> attributes;

    ResponseNode(@NonNull String name) {
        this.name = name;

        attributes = new ArrayList<>();
    }

    @NonNull
    public String getName() {
        return name;
    }

    @NonNull
    public List<Pair<String, String>> getAttributes() {
        // Returns the list itself and not a copy.
        return attributes;
    }

    public void addAttributes(@NonNull List<Pair<String, String>> attributes) {
        this.attributes.addAll(attributes);
    }

    @SafeVarargs
    public final void addAttributes(@NonNull Pair<String, String>... attributes) {
        // Appends in the given order without removing duplicates, after any attributes already
        // added.
        this.attributes.addAll(Arrays.asList(attributes));
    }
}
