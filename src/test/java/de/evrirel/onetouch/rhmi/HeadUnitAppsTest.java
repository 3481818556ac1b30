package de.evrirel.onetouch.rhmi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.CalendarContract;
import android.widget.TextView;

import com.android.providers.calendar.CalendarProvider;
import com.google.gson.JsonArray;

import de.evrirel.onetouch.AppStart;
import de.evrirel.onetouch.R;
import de.ixmevex.rhmi.bundle.RhmiBundle;
import de.ixmevex.rhmi.bundle.RhmiBundleBuilder;
import de.ixmevex.rhmi.headunit.HeadUnit;
import de.ixmevex.rhmi.service.RhmiService;
import de.ixmevex.rhmi.service.vehicledata.VehicleKt;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Head-unit apps (RHMI) from the start: the phone is on the car's Wi-Fi (a MIB2 address; the
 * hotspot's DNS by ShadowCarHotspotDns) and the e-tron's account holds the media and calendar
 * services: after the login the app starts its head-unit service. The service (created as the
 * system does) shows its notification and listens; its advertisement cannot leave (the car's
 * address is not on this machine), so the head-unit stand-in connects over loopback to the port
 * the service listens on, as the car does after the advertisement, and sends its info; the app
 * plants its apps for the car and sends its subscribe message with the address of the app list,
 * which the car reads over HTTP. The car opens the calendar (its start page) and reads today's
 * entries of the phone's calendar (the calendar provider's stand-in) - without the calendar
 * permission the app answers 401. Web radio's stations come from radio.de (a fixed outside host,
 * not called): no station plays; Napster's app is not on the phone; nobody is signed in to
 * Amazon. The notification's stop action stops the service.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HeadUnitAppsTest {

    private static final String E_TRON = "WAUZZZGE1KB000001";
    private static final int LAST_MILE_NOTIFICATION = 685098123;

    private static void addEvent(long calendarId, String title, String location, long begin) {
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        event.put(CalendarContract.Events.TITLE, title);
        event.put(CalendarContract.Events.EVENT_LOCATION, location);
        event.put(CalendarContract.Events.DTSTART, begin);
        event.put(CalendarContract.Events.DTEND, begin + TimeUnit.HOURS.toMillis(1));
        RuntimeEnvironment.getApplication().getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);
    }

    /** The address of an app's start page in the app list. */
    private static String url(String appList, String name) {
        Matcher entry = Pattern.compile("<name>" + name + "</name>\\s*<url>([^<]+)</url>").matcher(appList);
        assertTrue(name, entry.find());
        return entry.group(1);
    }

    private static String read(HeadUnit car, String url, int status) throws Exception {
        HttpURLConnection connection = car.request(url);
        assertEquals(url, status, connection.getResponseCode());
        try (InputStream body = status < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            return body == null ? "" : new String(body.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * The phone on the car's Wi-Fi, the e-tron's account with the media and calendar services; the
     * user logs in.
     */
    private static AppStart logInOnTheCarsWifi(AppStart app) throws Exception {
        JsonArray operations = new JsonArray();
        operations.add("G_APPS");
        app.backend.vehicle(E_TRON).getAsJsonObject("operations").add("appmedia_v1", operations);
        app.backend.vehicle(E_TRON).getAsJsonObject("operations").add("app_calendar_v1", operations);
        app.chooseMarket("Deutschland", "Deutsch");
        app.finishIntroduction();
        app.logIn(AppStart.EMAIL, AppStart.PASSWORD, true);
        return app;
    }

    private static AppStart onTheCarsWifi() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        WifiInfo carWifi = ShadowWifiInfo.newInstance();
        shadowOf(carWifi).setBSSID("02:00:00:00:00:01");
        shadowOf(carWifi).setInetAddress(InetAddress.getByAddress(new byte[]{10, (byte) 173, (byte) 189, 23}));
        shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(carWifi);
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        return AppStart.firstStart();
    }

    /** The head-unit service the login started, created as the system does. */
    private static ServiceController<RhmiService> startedService() throws Exception {
        AppStart.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(RhmiService.class.getName(), started.getComponent().getClassName());
        ServiceController<RhmiService> controller = Robolectric.buildService(RhmiService.class, started).create().startCommand(0, 1);
        AppStart.waitUntil(() -> controller.get().getIncomingSocket$onetouch() != null);
        return controller;
    }

    /** The car connects to the service's port and sends its info; the phone answers with its subscribe message. */
    private static HeadUnit connect(RhmiService service) throws Exception {
        HeadUnit car = new HeadUnit(service.getIncomingSocket$onetouch().getLocalPort());
        car.send(new JSONObject().put("type", "info").put("vin", E_TRON).put("lan", "de_DE")
                .put("hmiBase", "MIB2Evo").put("hmiLayout", "high").put("platform", "RHMI"));
        return car;
    }

    @Test
    public void theCarConnectsToTheServiceTheAppStartsAndReadsItsAppList() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppStart app = onTheCarsWifi();
        try {
            // The phone's calendar: an event today and one next week
            Robolectric.setupContentProvider(CalendarProvider.class, CalendarContract.AUTHORITY);
            ContentValues work = new ContentValues();
            work.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "Work");
            work.put(CalendarContract.Calendars.CALENDAR_COLOR, 0xFF336699);
            long calendarId = ContentUris.parseId(context.getContentResolver().insert(CalendarContract.Calendars.CONTENT_URI, work));
            long dayStart = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
            addEvent(calendarId, "Review with the dealer", "Ingolstadt", dayStart + TimeUnit.HOURS.toMillis(10));
            addEvent(calendarId, "Tyre change", "Neckarsulm", dayStart + TimeUnit.DAYS.toMillis(7));
            logInOnTheCarsWifi(app);
            ServiceController<RhmiService> controller = startedService();
            RhmiService service = controller.get();
            Notification notification = shadowOf(service).getLastForegroundNotification();
            assertEquals(context.getString(R.string.general_rhmi_notification_message_title),
                    notification.extras.getString(Notification.EXTRA_TITLE));
            try (HeadUnit car = connect(service)) {
                JSONObject subscribe = car.receive();
                assertEquals("subscribe", subscribe.getString("type"));
                URL appList = new URL(subscribe.getString("url"));
                assertEquals("/applist", appList.getPath());
                String apps = read(car, appList.toString(), 200);
                for (String name : new String[]{"Calendar", "Web radio", "Napster", "Amazon Music"}) {
                    assertTrue(name, apps.contains("<name>" + name + "</name>"));
                }
                String phone = "http://" + appList.getHost() + ":" + appList.getPort();
                assertTrue(read(car, phone + url(apps, "Calendar"), 200).contains("<scxml"));

                // The calendar without the calendar permission: the app answers 401
                read(car, phone + "/CalendarAudi/calendar/eventList", 401);
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR);
                String today = read(car, phone + "/CalendarAudi/calendar/eventList", 200);
                assertTrue(today, today.contains("Review with the dealer"));
                assertTrue(today, today.contains("Ingolstadt"));
                assertFalse(today, today.contains("Tyre change"));

                // radio.de (a fixed outside host) is not called: no station plays yet
                read(car, phone + url(apps, "Web radio"), 200);
                assertTrue(read(car, phone + "/WebradioAudi/station/current", 200).contains("<pageType>NoData</pageType>"));
                // The Napster app is not on the phone
                String napster = read(car, phone + "/NapsterAudi/napsterStatus", 200);
                assertTrue(napster, napster.contains("<errorDescription>Napster is not available on the phone</errorDescription><status>error</status>"));
                // Nobody is signed in to Amazon
                assertTrue(read(car, phone + "/AmazonMusicAudi/status", 200).contains("<loggedIn>false</loggedIn>"));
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

    /**
     * Last mile: the driver leaves the car while its head unit guides to a destination
     * (the car's data, sent plainly by the stand-in); when the car goes away the app offers the
     * last mile in a notification, and tapping it opens the route planning to that destination in
     * the navigation tab.
     */
    @Test
    public void leavingTheCarWhileItGuidesOffersTheLastMile() throws Exception {
        AppStart app = logInOnTheCarsWifi(onTheCarsWifi());
        try {
            app.finishPermissionOnboarding();
            ServiceController<RhmiService> controller = startedService();
            try (HeadUnit car = connect(controller.get())) {
                car.receive();
                car.send(new JSONObject().put("type", "deliverData").put("params", new JSONObject()
                        .put("navGuidanceActive", true).put("lat", 48.7830).put("lon", 11.4150)
                        .put("finalDestLat", 48.7665).put("finalDestLon", 11.4258)
                        .put("finalDestStreet", "Marktplatz").put("finalDestStreetNr", "1").put("finalDestCity", "Ingolstadt")));
                AppStart.idle();
            }
            NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
            AppStart.waitUntil(() -> shadowOf(notifications).getNotification(LAST_MILE_NOTIFICATION) != null);
            Notification lastMile = shadowOf(notifications).getNotification(LAST_MILE_NOTIFICATION);
            assertEquals(app.activity.getString(R.string.settings_appsettings_last_mile_notification_switch_title),
                    lastMile.extras.getString(Notification.EXTRA_TITLE));
            assertEquals("Marktplatz 1, Ingolstadt", String.valueOf(lastMile.extras.getCharSequence(Notification.EXTRA_TEXT)));

            app.tapNotification(lastMile);
            AppStart.waitUntil(() -> app.find(AppStart.id("textView_fragment_navigation_route_planning_title")) != null);
            assertEquals("To 48°45' 59\" N, 11°25' 33\" E",
                    ((TextView) app.find(AppStart.id("textView_fragment_navigation_route_planning_title"))).getText().toString());
            assertNull(shadowOf(notifications).getNotification(LAST_MILE_NOTIFICATION));
            controller.destroy();
        } finally {
            app.close();
        }
    }

    /** A media app that declares its source list icons as a plain dictionary (not by HMI platform). */
    @Test
    public void plainSourceListIconsOfAMediaAppAreRegistered() throws Exception {
        File app = Files.createTempDirectory("Radio.rhmiapp").toFile();
        Files.write(new File(app, "app.scxml").toPath(), "<scxml/>".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(app, "active.png").toPath(), new byte[]{1});
        Files.write(new File(app, "Info.plist").toPath(), ("<plist version=\"1.0\"><dict><key>StartSite</key><string>app.scxml</string>"
                + "<key>MediaApp</key><true/><key>SupportedVehicleHMI</key><dict><key>RHMI</key><array><string>MIB1</string></array></dict>"
                + "<key>MediaSourceListIcons</key><dict><key>MediaSourceListIconActive</key><string>active.png</string></dict>"
                + "</dict></plist>").getBytes(StandardCharsets.UTF_8));
        RhmiBundle bundle = RhmiBundleBuilder.build(RuntimeEnvironment.getApplication(), Uri.fromFile(app),
                VehicleKt.createVehicleFromInfoPacket(Collections.emptyMap()), null);
        assertEquals("sourceListIcon", bundle.getInfo().getSourceListIcons().get(0).getTag());
    }
}
