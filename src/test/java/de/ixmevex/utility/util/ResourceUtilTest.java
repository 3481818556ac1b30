/*
 * Checks that ResourceUtil.resolveColorKey, given the Robolectric application as context, returns
 * a color other than NO_COLOR for the key "white" and returns NO_COLOR for a key with no matching
 * resource.
 */
package de.ixmevex.utility.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourceUtilTest {

    @Test
    public void aWhiteColorKeyIsResolvedAndAnUnknownOneIsNot() {
        Application context = RuntimeEnvironment.getApplication();
        assertNotEquals(ResourceUtil.NO_COLOR, ResourceUtil.resolveColorKey(context, "white"));
        assertEquals(ResourceUtil.NO_COLOR, ResourceUtil.resolveColorKey(context, "no_such_color"));
    }
}
