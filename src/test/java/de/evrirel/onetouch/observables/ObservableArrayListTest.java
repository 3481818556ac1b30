/*
 * Checks what ObservableArrayList tells its callbacks. A single add, an addAll and a remove each
 * report their range immediately. Changes between beginBatchedUpdate and endBatchedUpdate are
 * withheld and then reported as one onChanged carrying the final size. An empty batch reports
 * nothing, and removeAll reports onChanged.
 */
package de.evrirel.onetouch.observables;

import static org.junit.Assert.assertEquals;

import android.databinding.ObservableList;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ObservableArrayListTest {

    @Test
    public void reportsSingleChangesAtOnceAndABatchAsOneChangeAtItsEnd() {
        final List<String> events = new ArrayList<>();
        ObservableArrayList<String> list = new ObservableArrayList<>();
        list.addOnListChangedCallback(new EmptyListObserver<String>() {
            @Override
            public void onChanged(ObservableList<String> sender) {
                events.add("changed " + sender.size());
            }

            @Override
            public void onItemRangeInserted(ObservableList<String> sender, int positionStart, int itemCount) {
                events.add("inserted " + positionStart + "+" + itemCount);
            }

            @Override
            public void onItemRangeRemoved(ObservableList<String> sender, int positionStart, int itemCount) {
                events.add("removed " + positionStart + "+" + itemCount);
            }
        });

        list.add("a");
        list.addAll(Arrays.asList("b", "c"));
        list.remove("b");
        // Traced: "a" goes in at 0; "b","c" follow at 1 with count 2; removing "b" drops index 1.
        assertEquals(Arrays.asList("inserted 0+1", "inserted 1+2", "removed 1+1"), events);

        // Reloading as the cost book does: clear and refill inside one batch.
        events.clear();
        list.beginBatchedUpdate();
        list.clear();
        list.add("x");
        list.add("y");
        assertEquals(0, events.size());
        list.endBatchedUpdate();
        // After the clear and the two adds, the list holds "x","y", so the one event reports size
        // 2.
        assertEquals(Arrays.asList("changed 2"), events);

        // A batch that changes nothing sends nothing; removeAll is reported too.
        events.clear();
        list.beginBatchedUpdate();
        list.endBatchedUpdate();
        list.removeAll(Arrays.asList("x"));
        // The empty batch adds no event, so the only entry comes from removeAll, leaving size 1.
        assertEquals(Arrays.asList("changed 1"), events);
    }
}
