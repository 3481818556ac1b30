/*
 * Checks how PushNotificationManager dispatches incoming push bundles: each registered listener's
 * predicate decides whether it gets a push, and removing a listener stops its deliveries.
 * Listeners from listenerFor accept only bundles whose type extra equals their own type, and they
 * log type:id into delivered, so the final list shows which listener saw which push, in order. The
 * manager is a shared singleton, so the test removes its listeners in finally to avoid leaving
 * them registered for other tests.
 */
package de.ixmevex.push;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushNotificationManagerTest {

  private final List<String> delivered = new ArrayList<>();

  private OnPushNotificationReceivedListener listenerFor(final String type) {
    return new OnPushNotificationReceivedListener() {
      @Override
      public void onPushNotificationReceived(@NonNull Context context, @NonNull Bundle extras) {
        delivered.add(type + ":" + extras.getString("id"));
      }

      @NonNull
      @Override
      public HandlePushNotificationPredicate getHandlePushNotificationPredicate() {
        // A push with no type extra never matches, because equals(null) is false.
        return (context, extras) -> type.equals(extras.getString("type"));
      }
    };
  }

  private static Bundle push(String type, String id) {
    Bundle bundle = new Bundle();
    bundle.putString("type", type);
    bundle.putString("id", id);
    return bundle;
  }

  @Test
  public void pushesReachTheListenersWhosePredicateAcceptsThem() {
    Context context = RuntimeEnvironment.getApplication();
    PushNotificationManager manager = PushNotificationManager.getInstance();
    OnPushNotificationReceivedListener alerts = listenerFor("alert");
    OnPushNotificationReceivedListener inbox = listenerFor("inbox");
    manager.addPushNotificationListener(alerts);
    manager.addPushNotificationListener(inbox);
    // Adding alerts a second time must not make it receive twice: alert:1 appears once, and a
    // single remove below stops it entirely.
    manager.addPushNotificationListener(alerts);
    try {
      manager.pushNotificationReceived(context, push("alert", "1"));
      // No listener accepts type unknown, so push 2 is dropped without error.
      manager.pushNotificationReceived(context, push("unknown", "2"));
      manager.removePushNotificationListener(alerts);
      // alerts has been removed, so push 3 reaches no one.
      manager.pushNotificationReceived(context, push("alert", "3"));
      manager.pushNotificationReceived(context, push("inbox", "4"));
    } finally {
      manager.removePushNotificationListener(inbox);
    }
    assertEquals(Arrays.asList("alert:1", "inbox:4"), delivered);
  }
}
