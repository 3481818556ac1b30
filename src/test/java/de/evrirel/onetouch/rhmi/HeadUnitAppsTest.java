package de.evrirel.onetouch.rhmi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.google.gson.JsonArray;

import de.evrirel.onetouch.AppStart;
import de.evrirel.onetouch.R;
import de.ixmevex.rhmi.headunit.HeadUnit;
import de.ixmevex.rhmi.service.RhmiService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.Proxy;
import java.net.URL;

/**
 * Head-unit apps (RHMI) from the start: the phone is on the car's Wi-Fi (a MIB2 address; the
 * hotspot's DNS by ShadowCarHotspotDns) and the e-tron's account holds the media and calendar
 * services: after the login the app starts its head-unit service. The service (created as the
 * system does) shows its notification and listens; its advertisement cannot leave (the car's
 * address is not on this machine), so the head-unit stand-in connects over loopback to the port
 * the service listens on, as the car does after the advertisement, sends its info and gets the
 * phone's subscribe message with the address of the app list, which the car reads over HTTP.
 * The notification's stop action stops the service.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowCarHotspotDns.class)
public class HeadUnitAppsTest {

    private static final String E_TRON = "WAUZZZGE1KB000001";

    @Test
    public void theCarConnectsToTheServiceTheAppStartsAndReadsItsAppList() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        WifiInfo carWifi = ShadowWifiInfo.newInstance();
        shadowOf(carWifi).setBSSID("02:00:00:00:00:01");
        shadowOf(carWifi).setInetAddress(InetAddress.getByAddress(new byte[]{10, (byte) 173, (byte) 189, 23}));
        shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(carWifi);
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        AppStart app = AppStart.firstStart();
        try {
            JsonArray operations = new JsonArray();
            operations.add("G_APPS");
            app.backend.vehicle(E_TRON).getAsJsonObject("operations").add("appmedia_v1", operations);
            app.backend.vehicle(E_TRON).getAsJsonObject("operations").add("app_calendar_v1", operations);
            app.chooseMarket("Deutschland", "Deutsch");
            app.finishIntroduction();
            app.logIn(AppStart.EMAIL, AppStart.PASSWORD, true);

            AppStart.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertEquals(RhmiService.class.getName(), started.getComponent().getClassName());
            ServiceController<RhmiService> controller = Robolectric.buildService(RhmiService.class, started).create().startCommand(0, 1);
            RhmiService service = controller.get();
            Notification notification = shadowOf(service).getLastForegroundNotification();
            assertEquals(context.getString(R.string.general_rhmi_notification_message_title),
                    notification.extras.getString(Notification.EXTRA_TITLE));
            AppStart.waitUntil(() -> service.getIncomingSocket$onetouch() != null);

            try (HeadUnit car = new HeadUnit(service.getIncomingSocket$onetouch().getLocalPort())) {
                car.send(new JSONObject().put("type", "info").put("vin", E_TRON).put("lan", "de_DE")
                        .put("hmiBase", "MIB2Evo").put("hmiLayout", "high").put("platform", "RHMI"));
                JSONObject subscribe = car.receive();
                assertEquals("subscribe", subscribe.getString("type"));
                URL appList = new URL(subscribe.getString("url"));
                assertEquals("/applist", appList.getPath());
                HttpURLConnection connection = (HttpURLConnection) new URL("http", "127.0.0.1", appList.getPort(), "/applist")
                        .openConnection(Proxy.NO_PROXY);
                assertEquals(200, connection.getResponseCode());
                connection.getInputStream().close();
            }

            notification.actions[0].actionIntent.send();
            AppStart.idle();
            Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
            assertEquals(RhmiService.class.getName(), stopped.getComponent().getClassName());
            controller.destroy();
        } finally {
            app.close();
        }
    }
}
