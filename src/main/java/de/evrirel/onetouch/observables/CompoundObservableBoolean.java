/*
 * Keeps its own boolean equal to the AND or the OR of a list of ObservableBooleans. It recomputes
 * the value whenever any member changes and whenever a member is added or removed. A single shared
 * callback is registered on every member. An empty list yields false for both operators.
 */
package de.evrirel.onetouch.observables;

import android.databinding.Observable;
import android.databinding.ObservableBoolean;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CompoundObservableBoolean extends ObservableBoolean {
    public enum BoolOp {
        /**
         * A null left operand marks the first element, whose value passes through unchanged. For
         * example, AND over (true, false) goes null→true, then true&&false→false.
         */
        AND {@Override public boolean applyOperator(@Nullable Boolean left, boolean right) { return left != null ? left && right : right; }},
        OR {@Override public boolean applyOperator(@Nullable Boolean left, boolean right) { return left != null ? left || right : right; }};

        public abstract boolean applyOperator(@Nullable Boolean left, boolean right);
    }

    @NonNull
    private final BooleanOnPropertyChangedCallback onPropertyChangedCallback;
    @NonNull
    private final BoolOp boolOp;
    @NonNull
    private final List<ObservableBoolean> observableBooleanList = new ArrayList<>();

    public CompoundObservableBoolean(@NonNull BoolOp boolOp, @Nullable List<ObservableBoolean> observableBooleanList) {
        if (observableBooleanList != null) {
            // The entries are copied into this object's own list, so later changes to the caller's
            // list do not affect it.
            this.observableBooleanList.addAll(observableBooleanList);
        }

        this.onPropertyChangedCallback = new BooleanOnPropertyChangedCallback();
        this.boolOp = boolOp;

        for (ObservableBoolean observableBoolean : this.observableBooleanList) {
            observableBoolean.addOnPropertyChangedCallback(onPropertyChangedCallback);
        }

        // Sets the initial value, so the compound is correct before any member fires a change.
        calculateInternalState();
    }

    public CompoundObservableBoolean(@NonNull BoolOp boolOp, @NonNull ObservableBoolean... observableBooleanList) {
        this(boolOp, Arrays.asList(observableBooleanList));
    }

    public CompoundObservableBoolean(@NonNull BoolOp boolOp) {
        this(boolOp, new ArrayList<ObservableBoolean>());
    }

    private void calculateInternalState() {
        // prevValue stays null when there are no members, so the result is false even for AND.
        Boolean prevValue = null;
        for (ObservableBoolean observableBoolean : this.observableBooleanList) {
            prevValue = boolOp.applyOperator(prevValue, observableBoolean.get());
        }

        set(prevValue != null ? prevValue : false);
    }

    /**
     * Registers the callback and recomputes straight away, so the value already includes the new
     * member when this returns.
     */
    public void add(@NonNull ObservableBoolean observableBoolean) {
        this.observableBooleanList.add(observableBoolean);
        observableBoolean.addOnPropertyChangedCallback(onPropertyChangedCallback);
        calculateInternalState();
    }

    public void remove(@NonNull ObservableBoolean observableBoolean) {
        // List.remove drops only the first matching entry. The callback is detached from that
        // member.
        this.observableBooleanList.remove(observableBoolean);
        observableBoolean.removeOnPropertyChangedCallback(onPropertyChangedCallback);
        calculateInternalState();
    }

    private class BooleanOnPropertyChangedCallback extends OnPropertyChangedCallback {
        @Override
        public void onPropertyChanged(@NonNull Observable observable, int i) {
            // Any change in any member triggers a full recompute. ObservableBoolean.set notifies
            // only when the result actually differs.
            calculateInternalState();
        }
    }
}
