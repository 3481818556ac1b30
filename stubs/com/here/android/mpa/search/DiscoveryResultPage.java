// Stands in for the HERE map SDK (com.here.android.mpa), which is not served (a map renderer, router and place search): a plain stand-in.
package com.here.android.mpa.search;

import java.util.List;

public class DiscoveryResultPage {
    private final List<DiscoveryResult> items;

    public DiscoveryResultPage(List<DiscoveryResult> items) {
        this.items = items;
    }

    public List<DiscoveryResult> getItems() {
        return items;
    }
}
