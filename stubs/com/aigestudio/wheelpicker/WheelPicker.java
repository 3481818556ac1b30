// Stand-in for com.aigestudio.wheelpicker:WheelPicker (AigeStudio's wheel picker, not served by
// Maven Central): a plain vertical wheel that draws its items with the selected one in the middle,
// follows a drag and settles on the nearest item, with only the members this project calls.
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker extends View {
    public static final int ALIGN_CENTER = 0, ALIGN_LEFT = 1, ALIGN_RIGHT = 2;
    public static final int SCROLL_STATE_IDLE = 0, SCROLL_STATE_DRAGGING = 1;

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    public interface OnWheelChangeListener {
        void onWheelScrolled(int offset);

        void onWheelSelected(int position);

        void onWheelScrollStateChanged(int state);
    }

    private static final int VISIBLE_ITEMS = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List data = new ArrayList();
    private int selectedItemPosition;
    private int itemAlign = ALIGN_CENTER;
    private boolean disallowOtherTouchEvents;
    private OnItemSelectedListener onItemSelectedListener;
    private OnWheelChangeListener onWheelChangeListener;
    private float downY;
    private int scrollOffset;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
        paint.setColor(Color.BLACK);
    }

    public List getData() {
        return data;
    }

    public void setData(List data) {
        this.data = data != null ? data : new ArrayList();
        selectedItemPosition = Math.max(0, Math.min(selectedItemPosition, this.data.size() - 1));
        requestLayout();
        invalidate();
    }

    /** Moves the wheel to the position without telling the listeners. */
    public void setSelectedItemPosition(int position) {
        selectedItemPosition = Math.max(0, Math.min(position, data.size() - 1));
        scrollOffset = 0;
        invalidate();
    }

    public int getCurrentItemPosition() {
        return selectedItemPosition;
    }

    /** Settles the wheel on the selected item. */
    public void flingToTarget(int velocity) {
        scrollOffset = 0;
        invalidate();
    }

    public void setItemAlign(int align) {
        itemAlign = align;
        invalidate();
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
        invalidate();
    }

    public void setDisallowOtherTouchEvents(boolean disallowOtherTouchEvents) {
        this.disallowOtherTouchEvents = disallowOtherTouchEvents;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    public void setOnWheelChangeListener(OnWheelChangeListener listener) {
        onWheelChangeListener = listener;
    }

    private int itemHeight() {
        return (int) (paint.getFontSpacing() * 1.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float width = 0;
        for (Object item : data) {
            width = Math.max(width, paint.measureText(String.valueOf(item)));
        }
        setMeasuredDimension(resolveSize((int) width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(itemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int itemHeight = itemHeight();
        float centerY = getHeight() / 2f - scrollOffset;
        for (int i = 0; i < data.size(); i++) {
            float y = centerY + (i - selectedItemPosition) * itemHeight;
            if (y < -itemHeight || y > getHeight() + itemHeight) {
                continue;
            }
            String text = String.valueOf(data.get(i));
            float textWidth = paint.measureText(text);
            float x = itemAlign == ALIGN_LEFT ? getPaddingLeft()
                    : itemAlign == ALIGN_RIGHT ? getWidth() - getPaddingRight() - textWidth
                    : (getWidth() - textWidth) / 2f;
            paint.setAlpha(i == selectedItemPosition ? 255 : 110);
            canvas.drawText(text, x, y - (paint.descent() + paint.ascent()) / 2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || data.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                if (disallowOtherTouchEvents && getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (onWheelChangeListener != null) {
                    onWheelChangeListener.onWheelScrollStateChanged(SCROLL_STATE_DRAGGING);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollOffset = (int) (downY - event.getY());
                if (onWheelChangeListener != null) {
                    onWheelChangeListener.onWheelScrolled(scrollOffset);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A release lands on the nearest item at once with no fling in this stub, unlike
                // the library, which keeps the wheel turning with the lift-off speed before it
                // settles.
                int steps = Math.round((downY - event.getY()) / itemHeight());
                selectedItemPosition = Math.max(0, Math.min(selectedItemPosition + steps, data.size() - 1));
                scrollOffset = 0;
                invalidate();
                if (onWheelChangeListener != null) {
                    onWheelChangeListener.onWheelScrollStateChanged(SCROLL_STATE_IDLE);
                    onWheelChangeListener.onWheelSelected(selectedItemPosition);
                }
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(this, data.get(selectedItemPosition), selectedItemPosition);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
