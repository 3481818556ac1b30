package de.evrirel.onetouch.recyclerview.swipetodelete;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SwipeToDeleteItemDecoration extends RecyclerView.ItemDecoration {

	@NonNull
	private final Drawable itemBackground;

	public SwipeToDeleteItemDecoration(@NonNull Context context, @ColorInt int backgroundColor) {
		itemBackground = new ColorDrawable(backgroundColor);
	}

	@Override
	public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.State state) {

		// Paints only while the item animator runs, to fill the gap left by a removed item while
		// neighbours slide into it.
		if (recyclerView.getItemAnimator().isRunning()) {

			// some items might be animating down and some items might be animating up to close the gap left by the removed item
			// this is not exclusive, both movement can be happening at the same time
			// to reproduce this leave one item in the middle of the list and remove it; this will cause all the items below it
			// to animate up and all the items above it to animate down

			View lastViewComingDown = null;
			View firstViewComingUp = null;

			RecyclerView.LayoutManager lmgr = recyclerView.getLayoutManager();
			final int left, right, top, bottom;
			right = recyclerView.getWidth();

			int childCount = lmgr.getChildCount();

			for (int i = 0; i < childCount; i++) {
				View child = lmgr.getChildAt(i);

				// Negative translation means the view is drawn above its final place and is moving
				// down; the last such child is kept as the upper edge of the gap.
				if (child.getTranslationY() < 0) {
					// view is coming down
					lastViewComingDown = child;
				}
				else if (child.getTranslationY() > 0) {
					// view is coming up
					if (firstViewComingUp == null) {
						firstViewComingUp = child;
					}
				}
			}

			// The gap runs from the moving bottom of the last view coming down to the moving top
			// of the first view coming up.
			if (lastViewComingDown != null && firstViewComingUp != null) {
				// views are coming down AND going up to fill the void
				top = lastViewComingDown.getBottom() + (int) lastViewComingDown.getTranslationY();
				bottom = firstViewComingUp.getTop() + (int) firstViewComingUp.getTranslationY();
			}
			else if (lastViewComingDown != null) {
				// views are going down to fill the void
				top = lastViewComingDown.getBottom() + (int) lastViewComingDown.getTranslationY();
				bottom = lastViewComingDown.getBottom();
			}
			else if (firstViewComingUp != null) {
				// views are coming up to fill the void
				top = firstViewComingUp.getTop();
				bottom = firstViewComingUp.getTop() + (int) firstViewComingUp.getTranslationY();
			}
			else {
				// If nothing moves vertically, an empty rectangle is drawn.
				top = 0;
				bottom = 0;
			}

			left = 0;

			itemBackground.setBounds(left, top, right, bottom);
			itemBackground.draw(canvas);
		}

		super.onDraw(canvas, recyclerView, state);
	}
}
