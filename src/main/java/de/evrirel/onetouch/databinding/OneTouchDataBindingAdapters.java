/*
 * Static binding adapters and conversions for data-bound layouts, plus an entries/itemLayout
 * adapter that fills a ViewGroup with one inflated child binding per collection item. setEntries
 * keeps at most one EntryChangeListener per target, stored under a view tag id. When the entries
 * are an ObservableList, that listener mirrors later list changes onto the children: a full
 * rebuild for a general change, and replace, insert, move or remove for a range. Every child is
 * built by bindLayout, which hands its entry to the child layout's listItemData variable. The
 * listener holds the target only weakly and unregisters itself once the target is gone.
 */
package de.evrirel.onetouch.databinding;

import android.content.Context;
import android.content.res.ColorStateList;
import android.databinding.BindingAdapter;
import android.databinding.BindingConversion;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableList;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ListenerUtil;
import android.graphics.Typeface;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;
import de.ixmevex.logger.L;

import java.lang.ref.WeakReference;
import java.util.Collection;

public class OneTouchDataBindingAdapters {
    @BindingAdapter("android:drawableTint")
    public static void setDrawableTintToTextView(@NonNull TextView view, @ColorInt int color) {
        // Wraps the single color into a ColorStateList, so every state gets the same tint.
        view.setCompoundDrawableTintList(ColorStateList.valueOf(color));
    }

    @BindingAdapter("textStyle")
    public static void setTextStyle(@NonNull TextView v, int textStyle) {
        // Keeps the current typeface and changes only its style, for example Typeface.BOLD.
        Typeface face = v.getTypeface();
        v.setTypeface(face, textStyle);
    }

    @BindingConversion
    public static int convertBooleanToVisibleOrGone(boolean isVisible) {
        // False maps to GONE rather than INVISIBLE, so a hidden view also gives up its space.
        return isVisible ? View.VISIBLE : View.GONE;
    }

    @BindingConversion
    public static int convertObservableBooleanToVisibleOrGone(@NonNull ObservableBoolean isVisible) {
        return isVisible.get() ? View.VISIBLE : View.GONE;
    }

    @BindingAdapter("android:src")
    public static void setImageResource(@NonNull ImageView imageView, @DrawableRes int drawableId) {
        // Ids of 0 or below are ignored and the current image is kept, so a binding can pass 0 to
        // mean no change.
        if (drawableId > 0) {
            imageView.setImageResource(drawableId);
        }
    }

    @BindingAdapter({"entries", "itemLayout"})
    public static <T> void setEntries(@NonNull ViewGroup target, @Nullable Collection<T> oldEntries, @LayoutRes int oldLayoutId, @Nullable Collection<T> newEntries, @LayoutRes int newLayoutId) {
        // Nothing happens when both the collection instance and the layout are unchanged, so a
        // non-observable collection must be replaced by a new instance to be redrawn.
        if ((oldEntries != newEntries) || (oldLayoutId != newLayoutId)) {
            EntryChangeListener<T> listener = ListenerUtil.getListener(target, R.id.dataBindingListEntryListener);

            // The listener is detached only when the list itself is replaced; a layout-only change
            // keeps it on the same list.
            if ((oldEntries != newEntries) && (listener != null) && oldEntries instanceof ObservableList) {
                //noinspection unchecked
                ((ObservableList<T>) oldEntries).removeOnListChangedCallback(listener);
            }

            if (newEntries == null) {
                // A null collection empties the target.
                target.removeAllViews();
                return;
            }

            if (newEntries instanceof ObservableList<?>) {
                if (listener == null) {
                    listener = new EntryChangeListener<>(target, newLayoutId);
                    ListenerUtil.trackListener(target, listener, R.id.dataBindingListEntryListener);
                } else {
                    // Reusing the tracked listener and updating its layout makes later list
                    // callbacks inflate the new layout.
                    listener.setLayoutId(newLayoutId);
                }

                // A list that is unchanged already has this listener from an earlier call, so it
                // is only added to a newly supplied list.
                if (newEntries != oldEntries) {
                    //noinspection unchecked
                    ((ObservableList<T>) newEntries).addOnListChangedCallback(listener);
                }
            }

            // Any accepted change, observable or not, ends in a full rebuild of the children.
            resetViews(target, newLayoutId, newEntries);
        }
    }

    @NonNull
    private static ViewDataBinding bindLayout(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, @LayoutRes int layoutId, @NonNull Object entry) {
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, layoutId, parent, false);
        // setVariable returns false when the child layout has no listItemData variable; this is
        // only logged, and the unbound child is still returned and added.
        if (!binding.setVariable(BR.listItemData, entry)) {
            String layoutName = parent.getResources().getResourceEntryName(layoutId);
            L.w("There is no variable 'listEntryData' in layout %s", layoutName);
        }
        return binding;
    }

    private static <T> void resetViews(@NonNull ViewGroup target, @LayoutRes int newLayoutId, @NonNull Collection<T> newEntries) {
        target.removeAllViews();

        // A layout id of 0 leaves the target empty.
        if (newLayoutId != 0) {
            LayoutInflater inflater = (LayoutInflater) target.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            for (T entry : newEntries) {
                ViewDataBinding binding = bindLayout(inflater, target, newLayoutId, entry);
                target.addView(binding.getRoot());
            }
        }
    }

    private static class EntryChangeListener<T> extends ObservableList.OnListChangedCallback<ObservableList<T>> {

        @NonNull
        private final WeakReference<ViewGroup> targetRef;

        @LayoutRes
        private int layoutId;

        EntryChangeListener(@NonNull ViewGroup target, @LayoutRes int layoutId) {
            // The weak reference keeps a list that outlives the view from holding the view
            // hierarchy in memory.
            this.targetRef = new WeakReference<>(target);
            this.layoutId = layoutId;
        }

        @Nullable
        private ViewGroup getTarget(@NonNull ObservableList<T> entries) {
            // A cleared reference also detaches this callback from the list, so later
            // notifications stop reaching it.
            ViewGroup target = targetRef.get();
            if (target == null) {
                entries.removeOnListChangedCallback(this);
            }
            return target;
        }

        void setLayoutId(@LayoutRes int layoutId) {
            this.layoutId = layoutId;
        }

        @Override
        public void onChanged(@NonNull ObservableList<T> entries) {
            ViewGroup target = getTarget(entries);
            if (target == null) {
                return;
            }
            resetViews(target, layoutId, entries);
        }

        @Override
        public void onItemRangeChanged(@NonNull ObservableList<T> entries, int positionStart, int itemCount) {
            ViewGroup target = getTarget(entries);
            if (target == null) {
                return;
            }
            if (layoutId != 0) {
                LayoutInflater inflater = (LayoutInflater) target.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                // Animates the replacement of the affected children.
                TransitionManager.beginDelayedTransition(target);

                // Each changed position gets a freshly bound child that replaces the one at the
                // same index, which relies on child i showing entry i.
                for (int i = positionStart, end = positionStart + itemCount; i < end; i++) {
                    T entry = entries.get(i);
                    ViewDataBinding binding = bindLayout(inflater, target, layoutId, entry);

                    binding.setVariable(BR.listItemData, entries.get(i));

                    target.removeViewAt(i);
                    target.addView(binding.getRoot(), i);
                }
            }
        }

        @Override
        public void onItemRangeInserted(@NonNull ObservableList<T> entries, int positionStart, int itemCount) {
            ViewGroup target = getTarget(entries);
            if (target == null) {
                return;
            }
            if (layoutId != 0) {
                TransitionManager.beginDelayedTransition(target);

                int end = positionStart + itemCount;
                LayoutInflater inflater = (LayoutInflater) target.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Walks the new range backwards and inserts each child at positionStart, so they
                // end up in list order. For example, start 2 and count 3 inserts entries 4, 3,
                // then 2 at index 2, leaving 2, 3, 4.
                for (int i = end - 1; i >= positionStart; i--) {
                    T entry = entries.get(i);
                    ViewDataBinding binding = bindLayout(inflater, target, layoutId, entry);

                    target.addView(binding.getRoot(), positionStart);
                }
            }
        }

        @Override
        public void onItemRangeMoved(@NonNull ObservableList<T> entries, int fromPosition, int toPosition, int itemCount) {
            ViewGroup target = getTarget(entries);
            if (target == null) {
                return;
            }
            if (layoutId != 0) {
                TransitionManager.beginDelayedTransition(target);

                // Each pass takes whichever child currently sits at fromPosition; when moving
                // toward the front, the insert index grows by i.
                for (int i = 0; i < itemCount; i++) {
                    View view = target.getChildAt(fromPosition);
                    target.removeViewAt(fromPosition);

                    int toPos = toPosition;
                    if (fromPosition > toPos) {
                        toPos += i;
                    }

                    target.addView(view, toPos);
                }
            }
        }

        @Override
        public void onItemRangeRemoved(@NonNull ObservableList<T> entries, int positionStart, int itemCount) {
            ViewGroup target = getTarget(entries);
            if (target == null) {
                return;
            }
            if (layoutId != 0) {
                TransitionManager.beginDelayedTransition(target);

                // Removes at the same index itemCount times, because each removal shifts the
                // following children down by one.
                for(int i=0; i < itemCount; ++i) {
                    target.removeViewAt(positionStart);
                }
            }
        }
    }
}
