/*
 * Base view model for HTML screens: subclasses give a title resource and raw HTML, and this class
 * adds a font-face style to that HTML.
 */
package de.evrirel.onetouch.profile.generic.webview;

import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import de.evrirel.onetouch.R;
import de.ixmevex.quartettappkit.viewmodel.DefaultObservableViewModel;
import de.ixmevex.quartettappkit.viewmodel.EmptyViewModelObserver;

abstract class AbstractHtmlWebViewViewModel extends DefaultObservableViewModel<EmptyViewModelObserver> {

    static final String FILE_ENCODING = "UTF-8";
    private static final String AUDI_FONT_NAME = "AudiTypeScreen-Normal";

    @StringRes
    protected abstract int getToolBarTitleStringResourceId();

    @Nullable
    protected abstract String getHtmlContent();

    @Nullable
    String getHtmlContentWithInjectedFontStyle() {
        String content = getHtmlContent();

        if (content != null) {
            // The font file lies under the app's assets, at the path named by a string resource.
            String localContentForFontLocation = "file:///android_asset/" + getString(R.string.audi_font_regular);
            String style = "<style type='text/css'> @font-face { font-family: '" + AUDI_FONT_NAME + "'; src: local('" + AUDI_FONT_NAME + "'), url('" + localContentForFontLocation + "'); } </style>";
            // String.replace inserts the style after every exact lowercase "<head>", so
            // "<html><head><title>" becomes "<html><head><style ...></style><title>"; a tag such
            // as "<head lang='en'>" does not match and gets no style.
            content = content.replace("<head>", "<head>" + style);
        }

        return content;
    }

}
