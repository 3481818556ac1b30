package de.evrirel.onetouch.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

/**
 * A tab layout whose tabs share its width equally, with a gap between neighbouring tabs.
 */
public class SpacedTabLayout extends TabLayout {

    private static final float TAB_SPACING_DP = 8f;

    public SpacedTabLayout(@NonNull Context context) {
        this(context, null);
    }

    public SpacedTabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setTabMode(MODE_FIXED);
        setTabGravity(GRAVITY_FILL);
    }

    @Override
    public void addTab(@NonNull Tab tab, int position, boolean setSelected) {
        super.addTab(tab, position, setSelected);
        updateTabSpacing();
    }

    /** Every tab but the first gets the gap before it; the tab views sit in the layout's first child. */
    private void updateTabSpacing() {
        ViewGroup tabStrip = (ViewGroup) getChildAt(0);
        int spacing = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, TAB_SPACING_DP,
                getResources().getDisplayMetrics()));
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            View tabView = tabStrip.getChildAt(i);
            MarginLayoutParams layoutParams = (MarginLayoutParams) tabView.getLayoutParams();
            layoutParams.setMarginStart(i == 0 ? 0 : spacing);
            tabView.setLayoutParams(layoutParams);
        }
    }
}
