/*
 * Shows a single-line, ellipsized TextView and swaps it for an EditText when edit mode starts,
 * with a boolean flag deciding which child is visible. Starting edit mode copies the shown text
 * into the EditText, puts the cursor at its end and shows the keyboard. Pressing Enter or Done, or
 * losing focus, copies the edited text back to the TextView and ends edit mode, which restores
 * visibility and hides the keyboard. Gravity from the XML attributes is applied to both children.
 * Static data-binding adapters connect an ObservableString to either child through a TextWatcher
 * kept in that child's tag, so binding the same instance again adds no second watcher.
 */
package de.evrirel.onetouch.fragment;

import android.content.Context;
import android.content.res.TypedArray;
import android.databinding.BindingAdapter;
import android.support.annotation.AttrRes;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.util.KeyboardUtil;
import de.evrirel.onetouch.util.OnEditorEnterOrDonePressedListener;
import de.ixmevex.quartettappkit.databinding.ObservableString;
import de.ixmevex.quartettappkit.databinding.ObservableStringTextWatcher;

import java.util.Objects;

/**
 * Custom TextView with the ability to display and edit the text inline. Behavior can be toggled
 * with
 * setEditable.
 */
public class InlineEditTextView extends FrameLayout {

    /**
     * Built with this layout's attrs and defStyleAttr, so attributes set on this view in XML also
     * style the display text; getText, setText and the text watcher methods all act on it.
     */
    @NonNull
    private TextView normalTextView;

    /**
     * Created without attrs, so it gets none of the XML styling given to this view; it is GONE
     * outside edit mode.
     */
    @NonNull
    private EditText editableTextView;


    /**
     * Guards startEditMode and finishEditMode so that repeated calls to either do nothing; it
     * starts false, which matches the EditText starting GONE.
     */
    private boolean isInEditMode;

    public InlineEditTextView(@NonNull Context context) {
        this(context, null);
    }

    public InlineEditTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both children must exist before initLayouts, which configures them and adds them to this
     * layout.
     */
    public InlineEditTextView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        normalTextView = new TextView(context, attrs, defStyleAttr);
        editableTextView = new EditText(context);


        initLayouts(context, attrs, defStyleAttr);
    }

    /**
     * Skips setText when the current string already equals the new text, so text watchers,
     * including a bound ObservableString's, are not notified of an unchanged value.
     */
    @SuppressWarnings("unused")
    public void setText(@Nullable CharSequence text) {
        CharSequence currentText = normalTextView.getText().toString();

        if (!Objects.equals(currentText, text)) {
            normalTextView.setText(text);
        }
    }

    @NonNull
    public EditText getEditableTextView() {
        return editableTextView;
    }

    /**
     * Returns the displayed text, not the EditText's; during edit mode it still holds the value
     * from before editing began.
     */
    public CharSequence getText() {
        return normalTextView.getText();
    }

    // Initializes layouts and sets up listeners
    private void initLayouts(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        // Gravity defaults to START | CENTER_VERTICAL; the TypedArray is recycled in finally so it
        // is returned even if reading fails.
        final TypedArray customStyleAttributes = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.InlineEditTextView, defStyleAttr, 0);

        int gravity;
        try {
            gravity = customStyleAttributes.getInteger(R.styleable.InlineEditTextView_android_gravity,
                    Gravity.START | Gravity.CENTER_VERTICAL);
        } finally {
            customStyleAttributes.recycle();
        }

        // Each single-attribute TypedArray puts its one attribute at index 0; inputType falls back
        // to plain text and digits is null when not set in XML.
        final TypedArray inputTypeTypedArray = context.obtainStyledAttributes(attrs, new int[]{android.R.attr
                .inputType});
        int inputType = inputTypeTypedArray.getInt(0, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_NORMAL);
        inputTypeTypedArray.recycle();

        final TypedArray inputDigitsTypedArray = context.obtainStyledAttributes(attrs, new int[]{android.R.attr
                .digits});
        String inputDigits = inputDigitsTypedArray.getString(0);
        inputDigitsTypedArray.recycle();

        // Single line with END ellipsizing truncates long text with a trailing ellipsis instead of
        // wrapping.
        normalTextView.setClickable(false);
        normalTextView.setLongClickable(false);
        normalTextView.setGravity(gravity);
        normalTextView.setSingleLine(true);
        normalTextView.setEllipsize(TextUtils.TruncateAt.END);

        // Added first, at index 0, filling the whole layout.
        addView(normalTextView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        editableTextView.setSingleLine(true);
        editableTextView.setVisibility(GONE);
        editableTextView.setGravity(gravity);
        // With a single-line field the Done action shows on the keyboard and is handled by the
        // listener below.
        editableTextView.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Enter or Done commits the edited text to the display view before leaving edit mode;
        // returning true consumes the action.
        editableTextView.setOnEditorActionListener(new OnEditorEnterOrDonePressedListener() {
            @Override
            protected boolean onEditorEnterOrDonePressed() {
                normalTextView.setText(editableTextView.getText());
                finishEditMode();
                return true;
            }
        });
        // Losing focus also commits, so leaving the field keeps the edit. If focus loss follows an
        // Enter or Done commit, the same text is copied again and finishEditMode returns early
        // because the flag is already false.
        editableTextView.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(@NonNull View v, boolean hasFocus) {
                if (!hasFocus) {
                    normalTextView.setText(editableTextView.getText());
                    finishEditMode();
                }
            }
        });
        // Index 1 puts the EditText after the TextView, so it is drawn above it; its width wraps
        // its content.
        addView(editableTextView, 1, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Both branches are no-ops when already in the requested mode.
     */
    public void setEditable(boolean editable) {
        if (editable) {
            startEditMode();
        } else {
            finishEditMode();
        }
    }

    // Initializes edit mode
    public void startEditMode() {
        if (!isInEditMode) {
            isInEditMode = true;
            normalTextView.setVisibility(View.GONE);
            editableTextView.setVisibility(View.VISIBLE);
            // Copying the display text first means editing starts from the current value rather
            // than from whatever the EditText held last time.
            editableTextView.setText(normalTextView.getText()); // When user is done editing the inline text view this
            // will be set in the onEditorActionListener
            editableTextView.setHint(normalTextView.getText());
            // Places the cursor after the last character; for "Deck" the length is 4, so the
            // selection is index 4.
            editableTextView.setSelection(editableTextView.getText().length());
            KeyboardUtil.showKeyboard(editableTextView);
        }
    }

    // Finished edit mode, switches view back to the normal text view
    public void finishEditMode() {
        // No text is copied here; only the two listeners copy before calling this, so
        // setEditable(false) leaves the display text as it was and drops the EditText's changes
        // from view.
        if (isInEditMode) {
            isInEditMode = false;
            normalTextView.setVisibility(View.VISIBLE);
            editableTextView.setVisibility(GONE);
            KeyboardUtil.hideKeyboard(editableTextView);
        }
    }

    /**
     * Overrides View.isInEditMode, which the framework uses to report layout-tool preview, and
     * returns the inline-editing flag instead.
     */
    @Override
    public boolean isInEditMode() {
        return isInEditMode;
    }

    @NonNull
    public TextView getTextView() {
        return normalTextView;
    }

    /**
     * Watchers go on the display view, so they fire when text is committed or set, not on every
     * keystroke in the EditText.
     */
    public void addTextChangedListener(@NonNull TextWatcher watcher) {
        normalTextView.addTextChangedListener(watcher);
    }

    public void removeTextChangedListener(@Nullable TextWatcher watcher) {
        normalTextView.removeTextChangedListener(watcher);
    }

    /**
     * The tag R.id.bound_observable holds a Pair of the bound ObservableString and its watcher.
     * The watcher is replaced only when a different instance, compared by identity, is bound:
     * binding A then A again only resyncs the text, while binding B afterwards removes A's watcher
     * and adds one for B.
     */
    @SuppressWarnings("unused")
    @BindingAdapter("android:text")
    public static void bindObservableStringInlineTextView(@NonNull final InlineEditTextView inlineEditTextView,
                                                          @Nullable final ObservableString observableString) {

        final Pair<ObservableString, TextWatcher> observableStringTextWatcherPair =
                (Pair<ObservableString, TextWatcher>) inlineEditTextView.normalTextView.getTag(R.id.bound_observable);
        if (observableStringTextWatcherPair == null || observableStringTextWatcherPair.first != observableString) {
            if (observableStringTextWatcherPair != null) {
                inlineEditTextView.normalTextView.removeTextChangedListener(observableStringTextWatcherPair.second);
            }
            // Binding null removes the old watcher and clears the old tag.
            if (observableString != null) {
                final TextWatcher textWatcher = new ObservableStringTextWatcher(observableString);
                inlineEditTextView.normalTextView.setTag(R.id.bound_observable, new Pair<ObservableString,
                        TextWatcher>(observableString, textWatcher));
                inlineEditTextView.normalTextView.addTextChangedListener(textWatcher);
            } else {
                inlineEditTextView.normalTextView.setTag(R.id.bound_observable, null);
            }
        }
        final String newValue = observableString != null ? observableString.get() : null;
        // With a null ObservableString, newValue is null and equals(null) is false, so
        // setText(null) runs on every such call.
        if (!inlineEditTextView.normalTextView.getText().toString().equals(newValue)) {
            inlineEditTextView.normalTextView.setText(newValue);
        }
    }

    /**
     * Both children get the color so the display and edit states look the same.
     */
    @SuppressWarnings("unused")
    @BindingAdapter("android:textColor")
    public static void bindColorInlineEditText(@NonNull final InlineEditTextView inlineEditTextView,
                                               @ColorInt final int color) {
        inlineEditTextView.editableTextView.setTextColor(color);
        inlineEditTextView.normalTextView.setTextColor(color);
    }

    /**
     * Same tag-and-watcher scheme as the android:text adapter, but on the EditText; tags are per
     * child, so both bindings can live on one view.
     */
    @SuppressWarnings("unused")
    @BindingAdapter("textEditable")
    public static void bindObservableStringInlineEditText(@NonNull final InlineEditTextView inlineEditTextView,
                                                          @Nullable final ObservableString observableString) {

        final Pair<ObservableString, TextWatcher> observableStringTextWatcherPair =
                (Pair<ObservableString, TextWatcher>) inlineEditTextView.editableTextView.getTag(R.id.bound_observable);
        if (observableStringTextWatcherPair == null || observableStringTextWatcherPair.first != observableString) {
            if (observableStringTextWatcherPair != null) {
                inlineEditTextView.editableTextView.removeTextChangedListener(observableStringTextWatcherPair.second);
            }
            if (observableString != null) {
                final TextWatcher textWatcher = new ObservableStringTextWatcher(observableString);
                inlineEditTextView.editableTextView.setTag(R.id.bound_observable, new Pair<ObservableString,
                        TextWatcher>(observableString, textWatcher));
                inlineEditTextView.editableTextView.addTextChangedListener(textWatcher);
            } else {
                inlineEditTextView.editableTextView.setTag(R.id.bound_observable, null);
            }
        }
        final String newValue = observableString != null ? observableString.get() : null;
        if (!inlineEditTextView.editableTextView.getText().toString().equals(newValue)) {
            inlineEditTextView.editableTextView.setText(newValue);
        }
    }
}
