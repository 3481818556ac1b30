package de.ixmevex.quartettuikit.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * A list view that is as tall as all its rows, so it does not scroll itself and can sit inside a
 * scroll view.
 */
public class NonScrollableListView extends ListView {

    public NonScrollableListView(@NonNull Context context) {
        super(context);
    }

    public NonScrollableListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NonScrollableListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with the largest size a spec can hold makes ListView measure every row.
        int expandedHeightSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        // Integer.MAX_VALUE >> 2 is 536870911, the largest size that fits in the 30 bits a spec
        // keeps beside its 2 mode bits. Every row is measured, so the cost grows with the
        // adapter's size.
        super.onMeasure(widthMeasureSpec, expandedHeightSpec);
    }
}
