package de.evrirel.onetouch.ui;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

/**
 * The tab bar of the overview screens (climatisation, auxiliary heating, battery charge); the
 * screens connect it to their view pager with {@link #setupWithViewPager}.
 */
public class SpacedTabLayout extends TabLayout {

    public SpacedTabLayout(Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this attribute-set constructor; all constructors pass straight
     * through to TabLayout.
     */
    public SpacedTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpacedTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
