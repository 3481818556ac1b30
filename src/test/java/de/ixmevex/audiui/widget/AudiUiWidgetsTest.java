package de.ixmevex.audiui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.util.Linkify;
import android.text.style.URLSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AudiUiWidgetsTest {

    private static void assertSingleLinkWithoutUnderline(LinkNoUnderlineTextView textView, String url) {
        Spanned text = (Spanned) textView.getText();
        URLSpan[] spans = text.getSpans(0, text.length(), URLSpan.class);
        assertEquals(1, spans.length);
        assertEquals(url, spans[0].getURL());
        TextPaint paint = new TextPaint();
        paint.setUnderlineText(true);
        spans[0].updateDrawState(paint);
        assertFalse(paint.isUnderlineText());
    }

    @Test
    public void linksGivenOrFoundByAutoLinkKeepTheirTargetButLoseTheUnderline() {
        LinkNoUnderlineTextView textView = new LinkNoUnderlineTextView(RuntimeEnvironment.getApplication());
        SpannableString text = new SpannableString("call 0123");
        text.setSpan(new URLSpan("tel:0123"), 5, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(text);
        assertSingleLinkWithoutUnderline(textView, "tel:0123");

        textView.setAutoLinkMask(Linkify.WEB_URLS);
        textView.setText("see https://example.com");
        assertSingleLinkWithoutUnderline(textView, "https://example.com");
    }
}
