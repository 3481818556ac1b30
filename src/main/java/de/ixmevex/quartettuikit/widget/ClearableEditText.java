/*
 * Wraps an EditText and a clear button inflated from a layout, with hint, input type, IME options
 * and the button's two tint colours read from XML attributes in the constructor. The children are
 * looked up and configured in onFinishInflate, so the getters return null before then. The
 * clickable flag drives both whether the field can be edited and whether the clear button is
 * tinted and active. Focus and text listeners show the clear button only when there is text to
 * clear, and data binding adapters connect an ObservableString to the text and hint.
 */
package de.ixmevex.quartettuikit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.databinding.BindingAdapter;
import android.support.annotation.AttrRes;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Pair;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import de.ixmevex.quartettappkit.databinding.ObservableString;
import de.ixmevex.quartettappkit.databinding.ObservableStringTextWatcher;
import de.ixmevex.quartettuikit.R;
import de.ixmevex.quartettuikit.util.DrawableUtil;

public class ClearableEditText extends FrameLayout {
    /**
     * Guards onLayout so the EditText's right padding is set only once, on the first layout after
     * the EditText exists.
     */
    private boolean paddingSet = false;

    @Nullable
    private EditText editText;

    @Nullable
    private ImageView clearButton;

    @Nullable
    private EditTextOnFocusChangeListener editTextOnFocusChangeListener;

    @Nullable
    private final String hintText;

    /**
     * Defaults to 0 when the attribute is absent and is passed unchanged to setInputType.
     */
    private final int inputType;
    private final int imeOptions;

    @ColorInt
    private final int cancelButtonEnabledColor;
    @ColorInt
    private final int cancelButtonDisabledColor;

    // Constructors

    public ClearableEditText(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.layout_all_clearable_edit_text, this, true);
        // editText and clearButton are still null here, so only the FrameLayout flag changes;
        // setupEditText and setupCloseButton later read it back through isClickable().
        setClickable(true);

        // The TypedArray must be recycled once all values are read, which happens after the last
        // getColor call.
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ClearableEditText, defStyleAttr, 0);
        hintText = typedArray.getString(R.styleable.ClearableEditText_android_hint);
        inputType = typedArray.getInteger(R.styleable.ClearableEditText_android_inputType, 0);
        // Without the attribute the field shows no special IME action.
        imeOptions = typedArray.getInteger(R.styleable.ClearableEditText_android_imeOptions, EditorInfo.IME_ACTION_NONE);
        cancelButtonEnabledColor = typedArray.getColor(R.styleable.ClearableEditText_clearableEditText_cancelButtonEnabledColor, ContextCompat.getColor(context, android.R.color.black));
        cancelButtonDisabledColor = typedArray.getColor(R.styleable.ClearableEditText_clearableEditText_cancelButtonEnabledColor, ContextCompat.getColor(context, android.R.color.darker_gray));
        typedArray.recycle();
    }

    public ClearableEditText(@NonNull Context context) {
        this(context, null);
    }

    public ClearableEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    // Binding

    @BindingAdapter({"android:text"})
    public static void bindObservableStringToClearableEditText(@NonNull ClearableEditText clearableEditText,
                                                               @NonNull ObservableString observableString) {
        //noinspection unchecked
        Pair<ObservableString, TextWatcher> pair = (Pair<ObservableString, TextWatcher>) clearableEditText.getTag(R.id.bound_observable);
        // The tag under R.id.bound_observable holds the currently bound observable and its
        // watcher, so rebinding can find and detach the old watcher.
        EditText editText = clearableEditText.getEditText();
        if (editText != null) {
            // Compares by identity, so rebinding the same ObservableString instance keeps its
            // existing watcher instead of stacking a second one.
            if (pair == null || pair.first != observableString) {
                if (pair != null) {
                    // Without this removal, edits would keep flowing into the previously bound
                    // observable as well.
                    editText.removeTextChangedListener(pair.second);
                }

                TextWatcher watcher = new ObservableStringTextWatcher(observableString);
                clearableEditText.setTag(R.id.bound_observable, new Pair<>(observableString, watcher));
                editText.addTextChangedListener(watcher);
            }

            String newValue = observableString.get();
            // Writing only on a difference avoids resetting the cursor and re-firing the watcher
            // with the value it just produced; for example, if the field and the observable both
            // hold "abc", nothing is written.
            if (!editText.getText().toString().equals(newValue)) {
                editText.setText(newValue);
            }
        }
    }

    @BindingAdapter({"android:hint"})
    public static void bindObservableStringHintToClearableEditText(@NonNull ClearableEditText clearableEditText,
                                                                   @NonNull ObservableString observableString) {
        // Before inflation finishes there is no EditText, and the hint is silently dropped.
        if (clearableEditText.getEditText() != null) {
            clearableEditText.getEditText().setHint(observableString.get());
        }
    }

    // Lifecycle

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Both setup methods read isClickable(), so the state set in the constructor or by an
        // earlier setClickable call is applied to the children here.
        setupCloseButton();
        setupEditText();
    }

    @Override
    public void setClickable(boolean clickable) {
        // Keeps the wrapper, the EditText's enabled state and the clear button in step; passing
        // false disables typing, removes the clear action and applies the disabled tint.
        super.setClickable(clickable);
        if (editText != null) {
            editText.setEnabled(clickable);
        }
        updateClearButton(clickable);
    }

    // Public methods

    public void setEditTextOnFocusChangeListener(@Nullable EditTextOnFocusChangeListener editTextOnFocusChangeListener) {
        this.editTextOnFocusChangeListener = editTextOnFocusChangeListener;
    }

    @Nullable
    public EditText getEditText() {
        return editText;
    }

    @Nullable
    public ImageView getClearButton() {
        return clearButton;
    }

    // Private methods

    private void setupEditText() {
        editText = findViewById(R.id.edit_text_field);
        editText.setHint(hintText);
        editText.setInputType(inputType);
        editText.setImeOptions(imeOptions);
        editText.setEnabled(isClickable());
        // These listeners are separate from any watcher added by the text binding adapter, so both
        // run on each edit.
        editText.addTextChangedListener(new TextChangedListener());
        editText.setOnFocusChangeListener(new TextFocusChangedListener());
    }

    private void setupCloseButton() {
        clearButton = findViewById(R.id.edit_text_clear);
        updateClearButton(isClickable());
    }

    /**
     * When clickable, attaches a new click listener and picks the enabled colour; otherwise it
     * sets a null listener and picks the disabled colour. In both cases it re-tints the button's
     * current drawable.
     */
    private void updateClearButton(boolean clickable) {
        if (clearButton != null) {
            View.OnClickListener clearButtonOnClickListener = null;
            int tintColor = cancelButtonDisabledColor;
            if (clickable) {
                clearButtonOnClickListener = new ClearButtonOnClickListener();
                tintColor = cancelButtonEnabledColor;
            }
            clearButton.setOnClickListener(clearButtonOnClickListener);
            clearButton.setImageDrawable(DrawableUtil.getDrawableTinted(clearButton.getDrawable(), tintColor));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Child widths are known only after layout, so this is where the clear button's width
        // becomes available. For example, a 48 px wide button gives the EditText 48 px of right
        // padding, so the text never runs underneath the button.
        if (!paddingSet && editText != null) {
            ImageView clearButton = findViewById(R.id.edit_text_clear);
            editText.setPadding(editText.getPaddingLeft(), editText.getPaddingTop(),
                    clearButton.getWidth(), editText.getPaddingBottom());

            paddingSet = true;
        }
    }

    // Interfaces

    public interface EditTextOnFocusChangeListener {
        void onEditTextFocusedChanged(boolean hasFocus);
    }

    // Inner classes

    private class ClearButtonOnClickListener implements OnClickListener {
        @Override
        public void onClick(@NonNull View view) {
            if (editText != null) {
                // Clearing the text fires afterTextChanged, which hides the button again.
                editText.setText("");
            }
        }
    }

    private class TextFocusChangedListener implements OnFocusChangeListener {
        @Override
        public void onFocusChange(@NonNull View v, boolean hasFocus) {
            if (clearButton != null) {
                // The button shows only while the field is focused and non-empty; the outside
                // focus listener is told after the visibility update.
                boolean clearButtonShouldBeVisible = hasFocus && editText.getText() != null && editText.getText().length() > 0;
                clearButton.setVisibility(clearButtonShouldBeVisible ? VISIBLE : INVISIBLE);
            }

            if (editTextOnFocusChangeListener != null) {
                editTextOnFocusChangeListener.onEditTextFocusedChanged(hasFocus);
            }
        }
    }

    private class TextChangedListener implements TextWatcher {
        @Override
        public void beforeTextChanged(@Nullable CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(@Nullable CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(@NonNull Editable editable) {
            // This check ignores focus, so text set while the field is unfocused can also make the
            // button visible, provided the button is clickable.
            boolean textLengthIsGreaterZero = editable.length() > 0;

            if (clearButton != null) {
                // The button becomes clickable when a non-null click listener is attached, so a
                // disabled widget keeps it hidden only if it was never enabled.
                if (textLengthIsGreaterZero && clearButton.isClickable()) {
                    clearButton.setVisibility(VISIBLE);
                } else {
                    clearButton.setVisibility(INVISIBLE);
                }
            }
        }
    }
}
