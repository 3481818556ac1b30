/*
 * Swaps menu item titles for strings from LocalizedStringProvider after the normal inflation.
 * inflate first builds the menu as usual, then reads the same menu XML a second time. For each
 * item that has both a title resource and an id, it looks up the provider's string for that title
 * id and, when one is returned, sets it on the item with that id.
 */
package de.evrirel.onetouch.cms;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.support.annotation.MenuRes;
import android.support.annotation.NonNull;
import android.support.v7.view.SupportMenuInflater;
import android.view.Menu;
import android.view.MenuItem;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

import de.ixmevex.logger.L;

/**
 * Menu inflater that replaces item titles given as string resources with strings from
 * LocalizedStringProvider, where one exists.
 */
public class LocalizedStringMenuInflater extends SupportMenuInflater {

  /**
   * Namespace of the android: attributes; without it the title and id lookups below return the
   * default 0.
   */
  private static final String androidns = "http://schemas.android.com/apk/res/android";

  @NonNull
  private final Context context;

  public LocalizedStringMenuInflater(@NonNull Context context) {
    super(context);
    this.context = context;
  }

  @Override
  public void inflate(@MenuRes int menuRes, @NonNull Menu menu) {
    // The items must exist before their titles can be replaced, so normal inflation runs before
    // the second pass over the XML.
    super.inflate(menuRes, menu);

    XmlResourceParser parser = context.getResources().getLayout(menuRes);
    try {
      for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
        if (event == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
          // A title given as literal text, or no title at all, gives 0, and the item then keeps
          // its inflated title.
          int titleId = parser.getAttributeResourceValue(androidns, "title", 0);
          MenuItem item = menu.findItem(parser.getAttributeResourceValue(androidns, "id", 0));
          // A null from the provider means no localized string, so the title from the resources
          // stays.
          String title = titleId != 0 ? LocalizedStringProvider.getStringForId(context, titleId) : null;
          if (item != null && title != null) {
            item.setTitle(title);
          }
        }
      }
    } catch (XmlPullParserException | IOException e) {
      // Items already replaced keep their new titles; the rest keep their resource titles.
      L.e(e, "inflate(): could not read menu %s", menuRes);
    } finally {
      // Closed in every case, including after a parse error.
      parser.close();
    }
  }
}
