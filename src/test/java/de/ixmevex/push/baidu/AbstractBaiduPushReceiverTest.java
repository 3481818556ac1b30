/*
 * Drives AbstractBaiduPushReceiver's callbacks by hand through an anonymous subclass that records
 * what reaches its three hooks. The first test checks onBind. Code 0 with a channel id delivers
 * that id as the token, and a blank channel id is reported as NO_CHANNEL_ID_RECEIVED. Any other
 * code is passed on as a failure and leaves the token alone. The second test checks that message
 * JSON becomes a Bundle of string values, and which inputs produce no message at all.
 */
package de.ixmevex.push.baidu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AbstractBaiduPushReceiverTest {

  private final List<Bundle> messages = new ArrayList<>();
  private String token;
  private Integer failure;

  private final AbstractBaiduPushReceiver receiver = new AbstractBaiduPushReceiver() {
    @Override
    protected void handleMessage(@NonNull Bundle data) {
      messages.add(data);
    }

    @Override
    protected void onTokenReceived(@NonNull String t) {
      token = t;
    }

    @Override
    protected void onTokenRegistrationFailed(int errorCode) {
      failure = errorCode;
    }
  };

  private final Context context = RuntimeEnvironment.getApplication();

  @Test
  public void bindHandsOnTheChannelIdOrReportsTheFailure() {
    // Code 0 with a real channel id is the success case.
    receiver.onBind(context, 0, "app", "user", "channel-1", "r");
    assertEquals("channel-1", token);
    assertNull(failure);

    // The channel id is only whitespace, so it counts as missing; the reported code is
    // NO_CHANNEL_ID_RECEIVED, not the 10001 passed in.
    receiver.onBind(context, 10001, "app", "user", " ", "r");
    assertEquals(Integer.valueOf(AbstractBaiduPushReceiver.ErrorCode.NO_CHANNEL_ID_RECEIVED), failure);

    // A non-zero code goes straight to onTokenRegistrationFailed even when a channel id is
    // present, and the earlier token channel-1 stays.
    receiver.onBind(context, 30603, "app", "user", "channel-2", "r");
    assertEquals(Integer.valueOf(30603), failure);
    assertEquals("channel-1", token);
  }

  @Test
  public void messageContentBecomesABundleOfStrings() {
    // custom_content holds JSON as a string; its fields become Bundle entries, and the number 3 is
    // stored as the string 3.
    receiver.onMessage(context, "{\"custom_content\":\"{\\\"type\\\":\\\"alert\\\",\\\"count\\\":3}\"}", null);
    // When the third argument is given, its JSON is used instead of the message text, which here
    // is not JSON.
    receiver.onMessage(context, "ignored", "{\"id\":\"7\"}");
    // Text that is not JSON, with no custom content, yields no message; neither does a
    // notification click, so only two bundles arrive.
    receiver.onMessage(context, "not json", null);
    receiver.onNotificationClicked(context, "t", "d", "{\"id\":\"8\"}");

    assertEquals(2, messages.size());
    assertEquals("alert", messages.get(0).getString("type"));
    assertEquals("3", messages.get(0).getString("count"));
    assertEquals("7", messages.get(1).getString("id"));
  }
}
