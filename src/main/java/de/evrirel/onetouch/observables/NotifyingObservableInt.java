/*
 * Holds an int, zero at first, that notifies observers only when set to a different value.
 */
package de.evrirel.onetouch.observables;

public class NotifyingObservableInt extends NotifyingBaseObservable {
    private int value;

    public int get() {
        return value;
    }

    public void set(int value) {
        if (value != this.value) {
            this.value = value;
            notifyChange();
        }
    }
}
