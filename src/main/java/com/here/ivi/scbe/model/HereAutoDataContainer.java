/*
 * Holds one page of results: items, total, count and start index; the list starts empty, not null.
 */
package com.here.ivi.scbe.model;

import java.util.ArrayList;
import java.util.List;

public class HereAutoDataContainer<T extends HereAutoDataModel> {

    public List<T> data;
    public int total;
    public int count;
    public int startIndex;

    public HereAutoDataContainer() {
        data = new ArrayList<>();
    }

}
