/*
 * Static binding adapters push bound values into views, and for a TextInputLayout they also wire
 * text edits back into an ObservableString. The binding runtime calls them, and so do binding
 * classes such as FragmentLicenseBinding that call them directly, each time a bound value changes.
 * Each adapter must therefore cope with being called again and again with the same value.
 */
package de.ixmevex.quartettuikit.databinding;

import android.databinding.BindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;
import android.support.v4.widget.SwipeRefreshLayout;
import android.webkit.WebView;
import android.widget.TextView;

import de.ixmevex.quartettappkit.databinding.ObservableString;
import de.ixmevex.quartettappkit.databinding.ObservableStringTextWatcher;
import de.ixmevex.quartettuikit.R;
import de.ixmevex.quartettuikit.util.DrawableUtil;
import de.ixmevex.quartettuikit.widget.CachedImageView;
import de.ixmevex.quartettuikit.widget.textinputlayout.TextInputLayout;
import de.ixmevex.utility.util.StringUtil;

public class DataBindingAdapters {

    /**
     * Private constructor: the class only holds static adapters and is never instantiated.
     */
    private DataBindingAdapters() {}

    @BindingAdapter("android:text")
    public static void bindObservableStringToTextInputLayout(@NonNull TextInputLayout textInputLayout, @NonNull ObservableString observableString) {
        final int id = R.id.bound_observable;
        // The view's tag under this id holds the observable bound now and its watcher, so binding
        // the same observable again reuses them instead of stacking a second watcher.
        Pair<ObservableString, ObservableStringTextWatcher> boundData = (Pair<ObservableString, ObservableStringTextWatcher>) textInputLayout.getTag(id);
        // A different observable replaces the old pair, and the old watcher is detached first so
        // it stops receiving this field's edits.
        if (boundData == null || boundData.first != observableString) {
            if (boundData != null) {
                if (textInputLayout.getEditText() != null) {
                    textInputLayout.getEditText().removeTextChangedListener(boundData.second);
                }
            }
            ObservableStringTextWatcher textWatcher = new ObservableStringTextWatcher(observableString);
            boundData = new Pair<>(observableString, textWatcher);
            // The pair is stored even when there is no EditText, so a later call with the same
            // observable skips this block and never attaches a watcher.
            textInputLayout.setTag(id, boundData);
            if (textInputLayout.getEditText() != null) {
                textInputLayout.getEditText().addTextChangedListener(textWatcher);
            }
        }

        String newText = observableString.get();
        // Comparing first skips setText when the field already shows the observable's value; if
        // the value is null, equals is false and setText runs on every call.
        if (!textInputLayout.getText().toString().equals(newText)) {
            textInputLayout.setText(newText);
        }
    }

    @BindingAdapter("drawableTint")
    public static void tintDrawable(@NonNull TextView textView, @ColorInt int color) {
        // getCompoundDrawables returns four slots (left, top, right, bottom); empty slots stay
        // null in the tinted array, so only existing drawables are tinted and set back.
        Drawable[] drawables = textView.getCompoundDrawables();
        Drawable[] tintedDrawables = new Drawable[4];
        for (int i = 0; i < drawables.length; i++) {
            if (drawables[i] != null) {
                tintedDrawables[i] = DrawableUtil.getDrawableTinted(drawables[i], color);
            }
        }
        textView.setCompoundDrawables(tintedDrawables[0], tintedDrawables[1], tintedDrawables[2], tintedDrawables[3]);
    }

    /* SwipeRefreshLayout */

    @BindingAdapter("onRefreshListener")
    public static void bindOnRefreshListener(@NonNull SwipeRefreshLayout swipeRefreshLayout, @Nullable SwipeRefreshLayout.OnRefreshListener onRefreshListener) {
        // Passing null removes the current listener.
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
    }

    @BindingAdapter("isRefreshing")
    public static void bindRefreshState(@NonNull SwipeRefreshLayout swipeRefreshLayout, boolean isRefreshing) {
        swipeRefreshLayout.setRefreshing(isRefreshing);
    }

    /* WebView */

    // Attribute: loadUrl
    @BindingAdapter("loadUrl")
    public static void bindObservableStringToWebView(@NonNull WebView webView, @NonNull ObservableString urlString) {
        String url = urlString.get();
        // A URL that StringUtil reports as blank loads nothing, so the WebView keeps the page it
        // already shows; FragmentLicenseBinding calls this on every rebind of its url.
        if (!StringUtil.isBlank(url)) {
            webView.loadUrl(url);
        }
    }

    /* CachedImageView */

    @BindingAdapter("imageKey")
    public static void bindImageKeyToCachedImageView(@NonNull CachedImageView cachedImageView, @NonNull java.lang.String imageKey) {
        cachedImageView.setImageKey(imageKey);
    }
}
