// Stands in for the HERE map SDK (com.here.android.mpa), which is not served (a map renderer, router and place search): a plain stand-in.
package com.here.android.mpa.search;

import java.util.ArrayList;
import java.util.List;

public class CategoryFilter {
    private final List<String> categories = new ArrayList<>();

    public CategoryFilter add(String categoryId) {
        categories.add(categoryId);
        return this;
    }
}
