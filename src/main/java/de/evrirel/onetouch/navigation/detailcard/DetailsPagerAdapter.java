/*
 * Backs a ViewPager inside a details bottom sheet with a list of items, using each item itself as
 * the page key. Each page view is tagged with its item, and lookups compare tags with keys.
 * Subclasses build the view for an item and react to page selection; the inner listener stores the
 * selected item before calling that hook. The constructor registers that listener on the pager,
 * and updateData swaps the list on the main thread.
 */
package de.evrirel.onetouch.navigation.detailcard;

import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.evrirel.onetouch.navigation.view.BottomSheetBehavior;
import de.evrirel.onetouch.navigation.view.CurrentViewPagerAdapter;
import de.evrirel.onetouch.navigation.view.WrapContentViewPager;
import de.ixmevex.logger.L;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public abstract class DetailsPagerAdapter<T> extends PagerAdapter implements CurrentViewPagerAdapter {

    @NonNull
    protected final WrapContentViewPager viewPager;
    @NonNull
    protected final BottomSheetBehavior behavior;
    /**
     * updateData replaces this by reference rather than copying it, so later reads see the
     * caller's list.
     */
    @NonNull
    private List<T> items = new ArrayList<>();
    /**
     * Set only by the page change listener when the pager reports a selected page, and null until
     * the first selection.
     */
    @Nullable
    private T selectedItem;
    @NonNull
    private final ViewPager.OnPageChangeListener pageChangeListener = new PageChangeListener();

    protected DetailsPagerAdapter(@NonNull WrapContentViewPager viewPager, @NonNull BottomSheetBehavior behavior) {
        this.viewPager = viewPager;
        this.viewPager.addOnPageChangeListener(pageChangeListener);

        this.behavior = behavior;
    }

    @NonNull
    protected abstract View instantiateItem(@NonNull T item, @NonNull LayoutInflater inflater, @NonNull ViewGroup container);

    protected abstract void onPageSelected(T item);

    @Override
    public int getItemPosition(@NonNull Object item) {
        // Items are the page keys. An item no longer in the list yields POSITION_NONE, so the
        // pager drops its page after notifyDataSetChanged. An item still present moves to its new
        // index.
        int index = items.indexOf(item);
        return index == -1 ? POSITION_NONE : index;
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    public T instantiateItem(@NonNull ViewGroup container, int position) {
        // The item, not the view, is returned as the page key. The view carries the item as its
        // tag so destroyItem and isViewFromObject can match them.
        T item = items.get(position);

        LayoutInflater inflater = LayoutInflater.from(container.getContext());

        View view = instantiateItem(item, inflater, container);
        // 3 is the expanded state of the bottom sheet
        view.setActivated(behavior.getState() == 3);
        view.setTag(item);

        // The adapter attaches the subclass view itself, so subclass instantiateItem
        // implementations must return a view that has no parent yet.
        container.addView(view);

        return item;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup collection, int position, @NonNull Object view) {
        // The page object is the item key, so children are matched by their tag rather than by
        // position.
        for (int i = 0; i < collection.getChildCount(); i++) {
            final View child = collection.getChildAt(i);
            if (child.getTag().equals(view)) {
                collection.removeViewAt(i);
            }
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(@Nullable View view, @Nullable  Object item) {
        // A view matches a page when its tag, the item set in instantiateItem, has the same hash
        // code as the page key. Objects.hashCode gives 0 for a null on either side.
        return view != null && Objects.hashCode(view.getTag()) == Objects.hashCode(item);
    }

    @MainThread
    public void updateData(@Nullable List<T> data) {
        L.d("updateData() called with: items = [%s]", data);
        // A null list leaves the current items untouched and is only logged.
        if (data != null) {
            this.items = data;
            // The data is swapped and announced before selecting, so the pager already knows the
            // new positions when selectItem looks up an index.
            notifyDataSetChanged();
            selectItem(selectedItem);
        } else {
            L.w("updateData: items are null closing or invalid state");
        }
    }

    @Nullable
    @Override
    public Object getSelectedItem() {
        return selectedItem;
    }

    @NonNull
    public ViewPager.OnPageChangeListener getPageChangeListener() {
        return pageChangeListener;
    }

    @NonNull
    protected List<T> getItems() {
        return items;
    }

    @MainThread
    public void selectItem(@Nullable T item) {
        L.d("selectItem() called with: item = [%s]", item);
        if (item != null) {
            final List<T> _items = getItems();
            // Nothing happens when the item is already the selected one, which avoids a redundant
            // page scroll.
            if (!Objects.equals(selectedItem, item)) {
                // Smooth-scrolls to the item's position. The page listener then records the item
                // as selectedItem, which is why it is not set here.
                viewPager.setCurrentItem(_items.indexOf(item), true);
            }
        }
    }

    /**
     * Raises a view's elevation as its content scrolls, so a shadow appears under it. The
     * elevation is capped at 8.
     */
    public static class ShadowOnScrollChangeListener implements NestedScrollView.OnScrollChangeListener {
        private final View viewToShowShadow;

        public ShadowOnScrollChangeListener(@NonNull View viewToShowShadow) {
            this.viewToShowShadow = viewToShowShadow;
        }

        @Override
        public void onScrollChange(@Nullable NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            // For example, scrollY 0 gives Z 0, scrollY 5 gives Z 5 and scrollY 40 gives Z 8. setZ
            // takes pixels.
            if (scrollY == 0) {
                viewToShowShadow.setZ(0f);
            } else if (scrollY < 8) {
                viewToShowShadow.setZ(scrollY);
            } else {
                viewToShowShadow.setZ(8f);
            }
        }
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            L.d("onPageSelected() called with: position = [" + position + "]");
            // The selection is stored before the subclass hook runs, so getSelectedItem already
            // returns the new item inside onPageSelected.
            selectedItem = items.get(position);
            DetailsPagerAdapter.this.onPageSelected(selectedItem);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
