/*
 * A SeekBar that shows a double value within a configurable range from minValue to maxValue, while
 * the underlying progress stays an integer percent from 0 to 100. Incoming values go through
 * updateProgress, which maps the value to a percent and rounds it. User drags come back through
 * the internal change listener, which maps the percent back into the range, snaps it to stepValue
 * and reports it to the OnValueChangedListener. Range, step and value come from XML attributes at
 * construction and can later be changed through the data-binding adapters.
 */
package de.evrirel.onetouch.seekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.databinding.BindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.widget.SeekBar;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.util.MathUtil;

public class MinMaxValueSeekBar extends AppCompatSeekBar {

    private double minValue;
    private double maxValue;
    private double stepValue;
    private double value;

    @Nullable
    private OnValueChangedListener onValueChangedListener;

    /**
     * Reacts only to user drags; programmatic progress changes arrive with fromUser false and are
     * ignored, so setValue never echoes back to the value listener. A drag does not update the
     * value field itself; the new value reaches only the listener.
     */
    @NonNull
    private final SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(@NonNull SeekBar seekBar, int progressInPercent, boolean fromUser) {
            if (fromUser) {
                final double newMappedValue = MathUtil.mapValueRange(progressInPercent, 0.0, 100.0, minValue, maxValue);
                final double newSteppedCorrectedMappedValue = MathUtil.roundValueStepped(newMappedValue, stepValue);

                if(onValueChangedListener != null) {
                    onValueChangedListener.onValueChanged(newSteppedCorrectedMappedValue);
                }
            }
        }

        @Override
        public void onStartTrackingTouch(@NonNull SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(@NonNull SeekBar seekBar) {

        }
    };

    public interface OnValueChangedListener { void onValueChanged(double newValue); }

    public MinMaxValueSeekBar(@NonNull Context context) {
        super(context);
        // Attributes are read before the listener is registered, so the setProgress inside the
        // first updateProgress does not reach it through the SeekBar.
        readAttributes(context, null, 0);
        setOnSeekBarChangeListener(onSeekBarChangeListener);
    }

    public MinMaxValueSeekBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0);
        setOnSeekBarChangeListener(onSeekBarChangeListener);
    }

    public MinMaxValueSeekBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr);
        setOnSeekBarChangeListener(onSeekBarChangeListener);
    }

    private void readAttributes(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // Unset attributes fall back to a 0 to 100 range, step 0.5 and value 0; recycle in finally
        // returns the TypedArray even if a read throws.
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.MinMaxValueSeekBar, defStyleAttr, 0);
        try {
            // indices into the R.styleable.MinMaxValueSeekBar attribute array
            minValue = array.getFloat(R.styleable.MinMaxValueSeekBar_minValue, 0.0f);
            maxValue = array.getFloat(R.styleable.MinMaxValueSeekBar_maxValue, 100.0f);
            stepValue = array.getFloat(R.styleable.MinMaxValueSeekBar_stepValue, 0.5f);
            value = array.getFloat(R.styleable.MinMaxValueSeekBar_value, 0.0f);

            updateProgress();
        } finally {
            array.recycle();
        }
    }

    /**
     * The instance setters only store the number and do not move the thumb; call setValue
     * afterwards, or use the static binding adapters, which refresh progress themselves.
     */
    public void setMinValue(double minValue) {
        this.minValue = minValue;
    }

    public void setMaxValue(double maxValue) {
        this.maxValue = maxValue;
    }

    public void setStepValue(double stepValue) {
        this.stepValue = stepValue;
    }

    public void setOnValueChangedListener(@Nullable OnValueChangedListener onValueChangedListener) {
        this.onValueChangedListener = onValueChangedListener;
    }

    public void setValue(double newValue) {
        value = newValue;
        updateProgress();
    }

    private void updateProgress() {
        final double newValueAsPercent = MathUtil.mapValueRange(value, minValue, maxValue, 0.0, 100.0);
        // Math.round gives the nearest whole percent, e.g. 42.6 becomes 43 and 42.4 becomes 42.
        final int newValueAsPercentRounded = (int) Math.round(newValueAsPercent);
        setProgress(newValueAsPercentRounded);
        onSeekBarChangeListener.onProgressChanged(this, newValueAsPercentRounded, false);
    }

    @BindingAdapter("minValue")
    public static void setMinValue(@NonNull MinMaxValueSeekBar seekBar, float minValue) {
        seekBar.setMinValue(minValue);
        seekBar.updateProgress();
    }

    @BindingAdapter("maxValue")
    public static void setMaxValue(@NonNull MinMaxValueSeekBar seekBar, float maxValue) {
        seekBar.setMaxValue(maxValue);
        seekBar.updateProgress();
    }

    @BindingAdapter("stepValue")
    public static void setStepValue(@NonNull MinMaxValueSeekBar seekBar, float stepValue) {
        seekBar.setStepValue(stepValue);
        seekBar.updateProgress();
    }

    /**
     * The bound value arrives as a String and is parsed with Double.parseDouble, so text that is
     * not a number throws NumberFormatException.
     */
    @BindingAdapter("value")
    public static void setValue(@NonNull MinMaxValueSeekBar seekBar, @NonNull String value) {
        seekBar.setValue(Double.parseDouble(value));
    }
}
