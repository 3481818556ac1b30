/*
 * Text view that keeps its URL links clickable but draws them without underline. After every
 * setText, a shown text that is immutable but has URL spans is replaced by a spannable copy. Then
 * each plain URLSpan is swapped for a private subclass that switches the underline off. The swap
 * keeps each span's range, flags and URL, and the subclass does not override onClick, so a tap
 * opens the same target as before.
 */
package de.ixmevex.audiui.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.util.AttributeSet;

/**
 * A text view whose links (given in the text or found by autoLink) are shown without underline.
 */
public class LinkNoUnderlineTextView extends AppCompatTextView {

    public LinkNoUnderlineTextView(@NonNull Context context) {
        super(context);
    }

    public LinkNoUnderlineTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LinkNoUnderlineTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(@Nullable CharSequence text, @NonNull BufferType type) {
        super.setText(text, type);
        // autoLink adds its spans inside super.setText, so they are replaced here afterwards.
        CharSequence shownText = getText();
        // Without autoLink a spanned text is kept immutable; a spannable copy takes its place.
        if (shownText instanceof Spanned && !(shownText instanceof Spannable)
                && ((Spanned) shownText).getSpans(0, shownText.length(), URLSpan.class).length > 0) {
            // BufferType.SPANNABLE makes getText return a Spannable, so the loop below can remove
            // and add spans on it.
            super.setText(new SpannableString(shownText), BufferType.SPANNABLE);
            shownText = getText();
        }
        if (shownText instanceof Spannable) {
            Spannable spannable = (Spannable) shownText;
            for (URLSpan span : spannable.getSpans(0, spannable.length(), URLSpan.class)) {
                // Spans already of the subclass are skipped, so setting an already converted text
                // again does not replace its spans a second time.
                if (!(span instanceof NoUnderlineURLSpan)) {
                    int start = spannable.getSpanStart(span);
                    int end = spannable.getSpanEnd(span);
                    int flags = spannable.getSpanFlags(span);
                    // The old span is removed before the new one is added, so each range keeps a
                    // single link. The copied flags make edits at the span edges treat the new
                    // span as they treated the old one.
                    spannable.removeSpan(span);
                    spannable.setSpan(new NoUnderlineURLSpan(span.getURL()), start, end, flags);
                }
            }
        }
    }

    private static class NoUnderlineURLSpan extends URLSpan {
        NoUnderlineURLSpan(@NonNull String url) {
            super(url);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint textPaint) {
            super.updateDrawState(textPaint);
            // The superclass has already applied the link colour and underline; only the underline
            // is turned off, so the colour stays.
            textPaint.setUnderlineText(false);
        }
    }
}
