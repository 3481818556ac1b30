/*
 * Lets users delete RecyclerView rows by swiping them left or right, and paints a red background
 * with a label under the row while it slides. getMovementFlags asks the adapter for each position
 * whether that row may be swiped, and isItemViewSwipeEnabled asks it for the whole list. Once a
 * swipe completes, onSwiped passes the row's adapter position to removeItemPending or removeItem,
 * depending on whether the adapter supports restoring. The label's paint, width, margin and
 * descent are measured once in the constructor and reused on every draw.
 */
package de.evrirel.onetouch.recyclerview.swipetodelete;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.DisplayMetrics;
import android.view.View;

import de.evrirel.onetouch.R;
import de.ixmevex.logger.L;

/**
 * The SwipeToDeletableItemTouchHelperCallback defines a swipe behaviour on the items of a RecyclerView,
 * the associated Adapter has to implement the {@link SwipeToDeletableItemTouchHelperAdapter}.
 * <p>
 * Affected items will be removed from the adapter dataset.
 */
public class SwipeToDeletableItemTouchHelperCallback extends ItemTouchHelper.Callback {

	/**
	 * Fraction of the row width a swipe must travel to count as complete; at 0.45, a 400 px row
	 * must move 180 px.
	 */
	private static final float SWIPE_THRESHOLD_MINIMUM_MOVE_WIDTH = 0.45f;
	/**
	 * Fling speed in pixels per second that completes a swipe even below the width threshold; it
	 * replaces the helper's default value.
	 */
	private static final float SWIPE_THRESHOLD_VELOCITY = 200f;

	/**
	 * Sizes in dp, which the constructor converts to pixels with convertDpToPx.
	 */
	private static final int BACKGROUND_TEXT_SIZE = 15;
	private static final int BACKGROUND_TEXT_OUTER_MARGIN = 19;

	@NonNull
	private final SwipeToDeletableItemTouchHelperAdapter swipeToDeletableAdapter;

	@NonNull
	private final Paint backgroundTextPaint;
	@NonNull
	private final Drawable itemBackground;
	private final String backgroundText;
	private final int widthOfRenderedText;
	private final int backgroundTextPaintHorizontalMargin;
	private float backgroundTextPaintDecent;

	public SwipeToDeletableItemTouchHelperCallback(
		@NonNull Context context,
		@NonNull SwipeToDeletableItemTouchHelperAdapter swipeToDeletableAdapter,
		@NonNull String backgroundText,
		@ColorInt int textColor) {
		super();

		this.swipeToDeletableAdapter = swipeToDeletableAdapter;
		this.itemBackground = new ColorDrawable(ContextCompat.getColor(context, R.color.red));
		this.backgroundTextPaint = new Paint();
		this.backgroundTextPaint.setColor(textColor);
		this.backgroundTextPaint.setTextSize(convertDpToPx(context, BACKGROUND_TEXT_SIZE));
		this.backgroundTextPaint.setAntiAlias(true);
		this.backgroundTextPaint.setStyle(Paint.Style.FILL);
		this.backgroundTextPaint.setTextAlign(Paint.Align.LEFT);
		this.backgroundText = backgroundText;
		this.backgroundTextPaintHorizontalMargin = convertDpToPx(context, BACKGROUND_TEXT_OUTER_MARGIN);
		// Measured only after the text size is set, because getWidthOfRenderedText reads
		// backgroundTextPaint's current size.
		this.widthOfRenderedText = getWidthOfRenderedText(backgroundText);
		this.backgroundTextPaintDecent = backgroundTextPaint.descent();
	}

	@Override
	public float getSwipeThreshold(@Nullable RecyclerView.ViewHolder viewHolder) {
		return SWIPE_THRESHOLD_MINIMUM_MOVE_WIDTH;
	}

	@Override
	public float getSwipeVelocityThreshold(float defaultValue) {
		return SWIPE_THRESHOLD_VELOCITY;
	}

	@Override
	public int getMovementFlags(@Nullable RecyclerView recyclerView, @Nullable RecyclerView.ViewHolder viewHolder) {

		if (viewHolder == null) {
			return 0;
		}

		final int adapterPosition = viewHolder.getAdapterPosition();

		// Rows with no adapter position (-1) and rows the adapter excludes get no flags, so they
		// cannot be swiped.
		if (adapterPosition < 0 || !swipeToDeletableAdapter.isSwipeToDeleteEnabledForViewHolder(adapterPosition)) {
			return 0;
		}

		return makeMovementFlags(0, ItemTouchHelper.START | ItemTouchHelper.END);
	}

	/**
	 * We do not currently support any drag and drop actions on this Callback, therefore long press dragging must be disabled.
	 */
	@Override
	public boolean isLongPressDragEnabled() {
		return false;
	}

	@Override
	public boolean isItemViewSwipeEnabled() {

		return swipeToDeletableAdapter.isSwipeToDeleteEnabled();
	}

	@Override
	public boolean onMove(@Nullable RecyclerView recyclerView, @Nullable RecyclerView.ViewHolder viewHolder, @Nullable RecyclerView.ViewHolder target) {

		return false;
	}

	@Override
	public void onSwiped(@Nullable RecyclerView.ViewHolder viewHolder, int direction) {

		if (viewHolder != null) {
			final int swipedPosition = viewHolder.getAdapterPosition();

			// A position of -1 means the row has no adapter position; in that case nothing is
			// removed and only a warning is logged.
			if (swipedPosition >= 0) {

				if (swipeToDeletableAdapter.isSwipeToDeleteRestoringEnabled()) {
					swipeToDeletableAdapter.removeItemPending(swipedPosition);
				}
				else {
					swipeToDeletableAdapter.removeItem(swipedPosition);
				}
			}
			else {
				L.w("onSwiped: adapterPosition is -1");
			}
		}
	}

	@Override
	public void onChildDraw(@NonNull Canvas canvas, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {

		final View itemView = viewHolder.itemView;

		// Background and label are drawn only for rows with a position during a swipe. The
		// super.onChildDraw call below still runs in every case to move the row itself.
		if (viewHolder.getAdapterPosition() != RecyclerView.NO_POSITION && actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {

			//
			// Drawing the background of the entire item view
			final int leftBound = itemView.getLeft();
			final int topBound = itemView.getTop();
			final int rightBound = itemView.getRight();
			final int bottomBound = itemView.getBottom();

			itemBackground.setBounds(leftBound, topBound, rightBound, bottomBound);
			itemBackground.draw(canvas);

			//
			// Drawing background text
			final int itemHeight = itemView.getBottom() - itemView.getTop();
			final int verticalCenterPositionOfItem = itemView.getTop() + itemHeight / 2;

			final int backgroundTextPositionX;
			// The text baseline sits at the row's vertical centre plus the paint descent; for
			// example, top 100, bottom 200 and descent 4 put the baseline at 154.
			final float backgroundTextPositionY = verticalCenterPositionOfItem + backgroundTextPaintDecent;

			// A negative dX is a swipe toward the left, which uncovers the right edge, so the
			// label is right-aligned there inside the margin. Otherwise the label starts at the
			// left margin.
			if (dX < 0) {
				backgroundTextPositionX = itemView.getRight() - backgroundTextPaintHorizontalMargin - widthOfRenderedText;
			}
			else {
				backgroundTextPositionX = itemView.getLeft() + backgroundTextPaintHorizontalMargin;
			}

			canvas.drawText(backgroundText, backgroundTextPositionX, backgroundTextPositionY, backgroundTextPaint);
		}

		super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
	}

	private int convertDpToPx(@NonNull Context context, int dp) {
		// Scales dp by the screen's horizontal dpi over the 160 dpi baseline; with an xdpi of 320,
		// 15 dp becomes 30 px.
		return Math.round((float) dp * (context.getResources().getDisplayMetrics().xdpi / (float) DisplayMetrics.DENSITY_DEFAULT));
	}

	private int getWidthOfRenderedText(@NonNull String inoutString) {
		final Rect result = new Rect();
		// Takes the tight pixel bounds of the whole string at backgroundTextPaint's current size;
		// their width is used to right-align the label.
		this.backgroundTextPaint.getTextBounds(inoutString, 0, inoutString.length(), result);
		return result.width();
	}
}
