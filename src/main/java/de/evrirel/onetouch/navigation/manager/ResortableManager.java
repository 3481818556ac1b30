/*
 * Declares one method that hands a manager the complete list to resort.
 */
package de.evrirel.onetouch.navigation.manager;

import android.support.annotation.NonNull;

import java.util.List;

public interface ResortableManager<T> {
    void resort(@NonNull List<T> completeList);
}
