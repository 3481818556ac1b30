/*
 * Sizes the pager to the height of the page holding the adapter's selected item while wrap content
 * is on. onMeasure finds that page through getSelectedPage, measures it with no height limit and
 * fixes the pager's height to that plus padding. With no such page, or with wrap content off, the
 * incoming height spec is used unchanged.
 */
package de.evrirel.onetouch.navigation.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewPager that, while wrap content is on, takes the height of the page of the selected item
 * (see {@link CurrentViewPagerAdapter}); otherwise it measures like a ViewPager.
 */
public class WrapContentViewPager extends ViewPager {

    private boolean wrapContent = true;

    public WrapContentViewPager(@NonNull Context context) {
        super(context);
    }

    public WrapContentViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWrapContent(boolean wrapContent) {
        if (this.wrapContent != wrapContent) {
            this.wrapContent = wrapContent;
            // The height rule changed, so a new measure pass is requested; it is skipped when the
            // flag does not change.
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View page = wrapContent ? getSelectedPage() : null;
        if (page != null) {
            // UNSPECIFIED lets the page report its full content height rather than being clamped
            // to the pager's bounds.
            page.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int height = page.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Nullable
    private View getSelectedPage() {
        PagerAdapter adapter = getAdapter();
        // Only a CurrentViewPagerAdapter can name the selected item; with any other adapter the
        // pager measures normally.
        if (!(adapter instanceof CurrentViewPagerAdapter)) {
            return null;
        }
        Object selectedItem = ((CurrentViewPagerAdapter) adapter).getSelectedItem();
        if (selectedItem == null) {
            return null;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (adapter.isViewFromObject(child, selectedItem)) {
                return child;
            }
        }
        return null;
    }
}
