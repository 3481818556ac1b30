/*
 * Serves calendar routes for an in-vehicle HMI. Most routes read string parameters from the
 * request Bundle and delegate to a CalendarResponseBuilder that onStart creates and onStop drops.
 * If the builder throws CalendarPermissionMissingException, the route answers 401 and asks the
 * config for permission. The fields builder, vehicleLocale, the day cursor currentDate and the
 * deactivated-calendar list are shared across routes. That list is loaded from shared preferences
 * on start and written back on stop. A ContentObserver on the events table raises a store-changed
 * event, and its registration is retried once permission arrives; the image routes render or tint
 * PNGs without the builder.
 */
package de.ixmevex.rhmi.calendar;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.CalendarContract;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import de.ixmevex.calendar.AndroidCalendar;
import de.ixmevex.calendar.CalendarClient;
import de.ixmevex.geokit.AddressManager;
import de.ixmevex.logger.L;
import de.ixmevex.rhmi.bundle.RhmiBundle;
import de.ixmevex.rhmi.bundle.RhmiInfo;
import de.ixmevex.rhmi.calendar.module.ICalendarConfig;
import de.ixmevex.rhmi.calendar.tracking.CalendarTrackingHandler;
import de.ixmevex.rhmi.calendar.util.CalendarHelper;
import de.ixmevex.rhmi.client.response.RHMIResponse;
import de.ixmevex.rhmi.client.routing.Handles;
import de.ixmevex.rhmi.handler.RhmiHandler;
import de.ixmevex.rhmi.service.OEM;
import de.ixmevex.rhmi.service.RhmiApplicationManager;
import de.ixmevex.rhmi.service.vehicledata.Vehicle;
import de.ixmevex.utility.util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Implements the permission callback so that createUnauthorizedAndRequestCalendarPermission can
 * pass this handler to the config and receive onPermissionsGranted when access is granted.
 */
public class CalendarRHMIHandler extends RhmiHandler implements ICalendarConfig.CalendarPermissionCallback {

    /**
     * The PCC colors are used when the OEM is PORSCHE and the BYC colors for every other OEM, but
     * only by the two tinted-image routes.
     */
    private static final String BYC_ACTIVE_COLOR_HEXVALUE = "#FF9A00";
    private static final String BYC_DISABLED_COLOR_HEXVALUE = "#7F7F7F";
    private static final String PCC_ACTIVE_COLOR_HEXVALUE = "#FF5A10";
    private static final String PCC_DISABLED_COLOR_HEXVALUE = "#505050";
    /**
     * Preferences file and key under which the deactivated calendars are stored as one Gson JSON
     * array.
     */
    private static final String DEACTIVATED_CALENDARS_FILE = "rhmi_calendar_deactivated_calendars";
    private static final String KEY_DEACTIVATED_CALENDARS = "KEY_DEACTIVATED_CALENDARS";

    /**
     * onStart picks one of these two translation keys by OEM (AUDI gets the second) and passes it
     * to the builder.
     */
    private static final String TEXT_KEY_DETAILS_NOTITLE_PORSCHE_BENTLEY = "CAL_DETAILS_notitle";
    private static final String TEXT_KEY_DETAILS_NOTITLE_AUDI = "mib2.AUDI_CONNECT_CALENDAR_LIST.DisplayText.text_NoTitle";

    /**
     * Read by next and previous with Integer.parseInt, so a missing or non-numeric value throws
     * NumberFormatException before any response is built.
     */
    private static final String PARAM_DAYS_COUNT = "daysCount";

    private static final String EVENT_CALENDAR_EVENT_STORE_CHANGED = "event.calendar.eventStoreChanged";
    private static final String EVENT_AUTHORIZED = "event.authorized";

    /**
     * In jumpToDate the received year is offset from 2010 and the day is incremented by one, while
     * the month is passed unchanged to Calendar.set, which counts months from zero.
     */
    private static final int UNIT_OFFSET_YEAR = 2010;
    private static final int UNIT_OFFSET_DAY_MONTH = 1;

    @NonNull
    private final Context context;
    @NonNull
    private final ICalendarConfig config;
    @NonNull
    private final AddressManager addressManager;
    /**
     * Stays null unless onStart found both a bundle and a vehicle, and it is cleared in onStop;
     * every builder-backed route answers 500 while it is null.
     */
    @Nullable
    private CalendarResponseBuilder builder;
    @Nullable
    private ContentObserver calendarObserver;
    /**
     * Day cursor shared by the eventList, infinite list, today, currentDay, next and previous
     * routes; next and previous change this same Date object in place.
     */
    @Nullable
    private Date currentDate;
    /**
     * Null until onStart restores it; getDeactivatedCalendars turns a null value into an empty
     * list.
     */
    @Nullable
    private List<AndroidCalendar> deactivatedCalendars;
    @Nullable
    private Locale vehicleLocale;
    /**
     * Set when the observer could not be registered for lack of READ_CALENDAR, so that
     * onPermissionsGranted knows to try again.
     */
    private boolean registerContentObserverRetryNeeded;

    public CalendarRHMIHandler(@NonNull Context context, @NonNull ICalendarConfig config, @NonNull AddressManager addressManager) {
        this.context = context;
        this.addressManager = addressManager;
        this.config = config;
    }

    @SuppressWarnings("MissingPermission")
    @Override
    public void onStart() {
        L.v("onStart()");
        super.onStart();

        final RhmiApplicationManager rhmiApplicationManager = RhmiApplicationManager.getInstance();

        final OEM oem = rhmiApplicationManager.getRhmiConfiguration().getOEM();

        String eventNoTitleTranslateKey;
        if (oem.equals(OEM.AUDI)) {
            eventNoTitleTranslateKey = TEXT_KEY_DETAILS_NOTITLE_AUDI;
        } else {
            eventNoTitleTranslateKey = TEXT_KEY_DETAILS_NOTITLE_PORSCHE_BENTLEY;
        }

        L.v("onStart(): Create client.");
        CalendarClient client = new CalendarClient(context);

        Vehicle vehicle = getVehicle();
        RhmiBundle bundle = getBundle();

        // Without a bundle or vehicle the builder stays null, and all builder-backed routes then
        // fail with 500 instead of throwing.
        if (bundle != null && vehicle != null) {
            vehicleLocale = vehicle.getLocale();
            L.v("onStart(): Vehicle locale = %s", vehicleLocale);

            L.v("onStart(): Create builder.");
            this.builder = new CalendarResponseBuilder(client, this.config, this.addressManager, context, eventNoTitleTranslateKey,
                    vehicle,
                    oem,
                    bundle,
                    vehicleLocale,
                    vehicle.getHmiPlatform());
        }

        // Binding the observer to the main looper makes onChange, and the event it sends, run on
        // the main thread.
        Handler handler = new Handler(Looper.getMainLooper());
        L.v("onStart(): Create content observer.");
        // Forwards every change notification as a store-changed event, but only while getInfo
        // returns non-null, so the HMI can refetch its data.
        calendarObserver = new ContentObserver(handler) {
            @Override
            public void onChange(boolean selfChange) {
                RhmiInfo info = getInfo();
                if (info != null) {
                    rhmiApplicationManager.sendEvent(EVENT_CALENDAR_EVENT_STORE_CHANGED, info);
                }
            }
        };
        // May leave the observer unregistered and flag a retry when READ_CALENDAR is not yet
        // granted.
        tryRegisterContentObserver();

        // Runs after the observer setup and before any route reads the list, so the filters are in
        // place for the first request.
        restoreDeactivatedCalendars();

        L.v("onStart(): Started.");
    }

    @Override
    public void onStop() {
        L.v("onStop()");
        super.onStop();

        // Unregisters before dropping the reference; after this, later store changes send no
        // events until the next onStart.
        if (calendarObserver != null) {
            context.getContentResolver().unregisterContentObserver(calendarObserver);
            calendarObserver = null;
        }

        // Writes the list back on every stop, so toggles made through the switch routes survive a
        // restart.
        persistDeactivatedCalendars();

        builder = null;
        vehicleLocale = null;
        L.v("onStop(): Stopped.");
    }

    @Override
    public void onPermissionsGranted() {
        L.v("onPermissionsGranted(): Permission granted");

        // Only retries when an earlier attempt was skipped, which avoids registering the same
        // observer twice.
        if (registerContentObserverRetryNeeded) {
            tryRegisterContentObserver();
        }

        // Tells the HMI that access is now available so it can reload the screen that received the
        // 401.
        RhmiInfo info = getInfo();
        if (info != null) {
            RhmiApplicationManager.getInstance().sendEvent(EVENT_AUTHORIZED, info);
        }
    }

    private void tryRegisterContentObserver() {
        L.v("tryRegisterContentObserver(): Register content observer.");
        int readPermissionGranted = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR);
        // If permission is granted but the observer is null, neither branch changes the retry
        // flag.
        if (readPermissionGranted == PackageManager.PERMISSION_GRANTED) {
            L.w("tryRegisterContentObserver(): READ_CALENDAR Permission is granted, registering content observer");
            if (calendarObserver != null) {
                // With notifyForDescendants false, only changes reported for this exact URI reach
                // the observer.
                context.getContentResolver().registerContentObserver(CalendarContract.Events.CONTENT_URI, false, calendarObserver);
                registerContentObserverRetryNeeded = false;
            }
        } else {
            registerContentObserverRetryNeeded = true;
        }
    }

    private void restoreDeactivatedCalendars() {
        String listJson = context.getSharedPreferences(DEACTIVATED_CALENDARS_FILE, Context.MODE_PRIVATE).getString(KEY_DEACTIVATED_CALENDARS, null);

        // A missing key and malformed JSON both fall back to an empty list, so startup never fails
        // on bad stored data.
        if (listJson != null) {
            Type type = new TypeToken<List<AndroidCalendar>>() {
            }.getType();
            try {
                deactivatedCalendars = new Gson().fromJson(listJson, type);
            } catch (JsonParseException exception) {
                L.e(exception, "restoreDeactivatedCalendars(): Failed to restore deactivated calendars");
                deactivatedCalendars = new ArrayList<>();
            }
        } else {
            deactivatedCalendars = new ArrayList<>();
        }
    }

    private void persistDeactivatedCalendars() {
        context.getSharedPreferences(DEACTIVATED_CALENDARS_FILE, Context.MODE_PRIVATE).edit().putString(KEY_DEACTIVATED_CALENDARS, new Gson().toJson(deactivatedCalendars)).apply();
    }

    @NonNull
    private List<AndroidCalendar> getDeactivatedCalendars(@NonNull Bundle bundle) {
        // Returns an empty list (no filtering) when nothing was restored, or when filterCalendars
        // is present and not "true" ignoring case. For example, "false" shows every calendar,
        // while an absent parameter applies the stored list. Otherwise it returns the field's own
        // list object, not a copy.
        return (deactivatedCalendars == null || (bundle.containsKey("filterCalendars") && !Boolean.parseBoolean(bundle.getString("filterCalendars"))))
                ? new ArrayList<AndroidCalendar>() : deactivatedCalendars;
    }

    @Handles("/calendar/list")
    @NonNull
    public RHMIResponse calendarList(@NonNull Bundle bundle) throws IOException {
        L.i("calendarList(): Params = %s.", bundle);

        final OEM oem = RhmiApplicationManager.getInstance().getRhmiConfiguration().getOEM();
        // Usage tracking is only recorded for AUDI; other OEMs go straight to the response.
        if (oem.equals(OEM.AUDI)) {
            CalendarTrackingHandler.trackCalendarList(context);
        }

        RHMIResponse response;
        if (this.builder != null) {
            try {
                // A missing-permission failure from the builder becomes a 401 plus a permission
                // request instead of an error.
                response = this.builder.calendars(getDeactivatedCalendars(bundle));
            } catch (CalendarResponseBuilder.CalendarPermissionMissingException exception) {
                response = createUnauthorizedAndRequestCalendarPermission();
            }
        } else {
            response = RHMIResponse.createEmptyRHMIResponse(HttpURLConnection.HTTP_INTERNAL_ERROR);
        }

        return response;
    }

    @Handles("/calendar/eventList")
    @NonNull
    public RHMIResponse calendarEventList(@NonNull Bundle bundle) throws IOException {
        L.i("calendarEventList(): Params = %s.", bundle);

        Calendar calendar = Calendar.getInstance();
        Date date = calendar.getTime();
        // Resets the shared cursor to now, so a later next or previous steps from today.
        currentDate = date;

        RHMIResponse response;
        if (this.builder != null) {
            try {
                // A startTimestamp parameter selects a range query; the flag passed is true when
                // the vehicle is unknown or does not support the HMI SDK.
                if (bundle.containsKey("startTimestamp")) {
                    response = this.builder.rangeResponse(bundle, getDeactivatedCalendars(bundle), (getVehicle() == null || !getVehicle().getSupportsHMISDK()) ? true : false);
                } else {
                    response = this.builder.dayResponse(date, bundle, getDeactivatedCalendars(bundle));
                }
            } catch (CalendarResponseBuilder.CalendarPermissionMissingException exception) {
                response = createUnauthorizedAndRequestCalendarPermission();
            }
        } else {
            response = RHMIResponse.createEmptyRHMIResponse(HttpURLConnection.HTTP_INTERNAL_ERROR);
        }

        return response;
    }

    @Handles("/calendar/eventInfiniteList")
    @NonNull
    public RHMIResponse calendarInfiniteEventList(@NonNull Bundle bundle) throws IOException {
        L.i("calendarInfiniteEventList(): Params = %s.", bundle);

        final OEM oem = RhmiApplicationManager.getInstance().getRhmiConfiguration().getOEM();
        if (oem.equals(OEM.AUDI)) {
            CalendarTrackingHandler.trackCalendarEvents(context);
        }

        final Calendar calendar = Calendar.getInstance();
        currentDate = calendar.getTime();

        RHMIResponse response;
        if (this.builder != null) {
            try {
                // The infinite list starts at the beginning of the current day as computed by
                // CalendarHelper.getDayStart, not at the current time.
                Date dayStart = new Date(CalendarHelper.getDayStart(this.currentDate.getTime()));
                response = this.builder.infiniteListResponse(dayStart, bundle, getDeactivatedCalendars(bundle));
            } catch (CalendarResponseBuilder.CalendarPermissionMissingException exception) {
                response = createUnauthorizedAndRequestCalendarPermission();
            }
        } else {
            response = RHMIResponse.createEmptyRHMIResponse(HttpURLConnection.HTTP_INTERNAL_ERROR);
        }

        return response;
    }

    @Handles("/calendar/today")
    @NonNull
    public RHMIResponse calendarToday(@NonNull Bundle bundle) throws IOException {
        L.i("calendarToday(): Params = %s.", bundle);

        Calendar calendar = Calendar.getInstance();
        Date date = calendar.getTime();
        currentDate = date;

        RHMIResponse response;
        if (this.builder != null) {
            try {
                // AUDI gets the infinite list from the start of today, while other OEMs get a
                // single-day response anchored at the current time.
                final OEM oem = RhmiApplicationManager.getInstance().getRhmiConfiguration().getOEM();
                if (oem.equals(OEM.AUDI)) {
                    Date dayStart = new Date(CalendarHelper.getDayStart(this.currentDate.getTime()));
                    response = this.builder.infiniteListResponse(dayStart, bundle, getDeactivatedCalendars(bundle));
                } else {
                    response = this.builder.dayResponse(date, bundle, getDeactivatedCalendars(bundle));
                }
            } catch (CalendarResponseBuilder.CalendarPermissionMissingException exception) {
                response = createUnauthorizedAndRequestCalendarPermission();
            }
        } else {
            response = RHMIResponse.createEmptyRHMIResponse(HttpURLConnection.HTTP_INTERNAL_ERROR);
        }

        return response;
    }

    @Handles("/calendar/currentDay")
    @NonNull
    public RHMIResponse calendarCurrent(@NonNull Bundle bundle) throws IOException {
        L.i("calendarCurrent(): Params = %s.", bundle);

        // fallback if not initialized
        if (this.currentDate == null) {
            // Unlike today, an existing cursor is kept, so this route re-serves the day last
            // reached through next or previous.
            this.currentDate = Calendar.getInstance().getTime();
        }

        RHMIResponse response;
        if (this.builder != null) {
            try {
                final OEM oem = RhmiApplicationManager.getInstance().getRhmiConfiguration().getOEM();
                // Same AUDI-versus-others split as the today route, but anchored on the cursor
                // instead of on now.
                if (oem.equals(OEM.AUDI)) {
                    Date dayStart = new Date(CalendarHelper.getDayStart(this.currentDate.getTime()));
                    response = this.builder.infiniteListResponse(dayStart, bundle, getDeactivatedCalendars(bundle));
                } else {
                    response = this.builder.dayResponse(this.currentDate, bundle, getDeactivatedCalendars(bundle));
                }
            } catch (CalendarResponseBuilder.CalendarPermissionMissingException exception) {
                response = createUnauthorizedAndRequestCalendarPermission();
            }
        } else {
            response = RHMIResponse.createEmptyRHMIResponse(HttpURLConnection.HTTP_INTERNAL_ERROR);
        }

        return response;
    }

    @Handles("/calendar/next")
    @NonNull
    public RHMIResponse calendarNext(@NonNull Bundle bundle) throws IOException {
        L.i("calendarNext(): Params = %s.", bundle);

        int daysCount = Integer.parseInt(bundle.getString(PARAM_DAYS_COUNT));

        RHMIResponse response;
        // Needs a cursor set by an earlier route; called first, next answers 500.
        if (this.currentDate != null && this.builder != null) {
            long millis = currentDate.getTime();
            // one day in milliseconds
            millis += 86400000L * daysCount;
            // Mutates the shared Date in place, so the cursor stays moved even if the response
            // below fails.
            currentDate.setTime(millis);
            try {
                response = this.builder.dayResponse(currentDate, bundle, getDeactivatedCalendars(bundle));
            } catch (CalendarResponseBuilder.CalendarPermissionMissingException exception) {
                response = createUnauthorizedAndRequestCalendarPermission();
            }
        } else {
            response = RHMIResponse.createEmptyRHMIResponse(HttpURLConnection.HTTP_INTERNAL_ERROR);
        }

        return response;
    }

    @Handles("/calendar/previous")
    @NonNull
    public RHMIResponse calendarPrevious(@NonNull Bundle bundle) throws IOException {
        L.i("calendarPrevious(): Params = %s.", bundle);

        int daysCount = Integer.parseInt(bundle.getString(PARAM_DAYS_COUNT));

        RHMIResponse response;
        // Mirrors next: it needs an existing cursor and builder, and a negative daysCount moves
        // forwards.
        if (this.currentDate != null && this.builder != null) {
            long millis = currentDate.getTime();
            // one day in milliseconds
            millis -= 86400000L * daysCount;
            // The cursor is changed in place, so currentDay and the next step both start from this
            // new day.
            currentDate.setTime(millis);

            try {
                response = this.builder.dayResponse(currentDate, bundle, getDeactivatedCalendars(bundle));
            } catch (CalendarResponseBuilder.CalendarPermissionMissingException exception) {
                response = createUnauthorizedAndRequestCalendarPermission();
            }
        } else {
            response = RHMIResponse.createEmptyRHMIResponse(HttpURLConnection.HTTP_INTERNAL_ERROR);
        }

        return response;
    }

    @Handles("/calendar/eventDetails")
    @NonNull
    public RHMIResponse calendarDetail(@NonNull Bundle bundle) throws IOException {
        L.i("calendarDetail(): Params = %s.", bundle);

        final OEM oem = RhmiApplicationManager.getInstance().getRhmiConfiguration().getOEM();
        if (oem.equals(OEM.AUDI)) {
            // AUDI-only tracking of an entry selection, done before the builder check, so it is
            // recorded even when the answer is 500.
            CalendarTrackingHandler.trackCalendarEntrySelection(context);
        }

        RHMIResponse response;
        if (this.builder != null) {
            try {
                // Coordinates are resolved only for PORSCHE and BENTLEY.
                final boolean resolveCoordinates = (oem.equals(OEM.PORSCHE) || oem.equals(OEM.BENTLEY));
                // The next title is kept only for PORSCHE vehicles that support the HMI SDK; every
                // other case, including an unknown vehicle, omits it.
                final boolean shouldOmitNextTitle = (oem.equals(OEM.PORSCHE) && getVehicle() != null && getVehicle().getSupportsHMISDK()) ? false : true;
                response = this.builder.eventDetails(bundle, resolveCoordinates, shouldOmitNextTitle);
            } catch (CalendarResponseBuilder.CalendarPermissionMissingException exception) {
                response = createUnauthorizedAndRequestCalendarPermission();
            }
        } else {
            response = RHMIResponse.createEmptyRHMIResponse(HttpURLConnection.HTTP_INTERNAL_ERROR);
        }

        return response;
    }

    @Handles("/calendar/eventDetailsG2")
    @NonNull
    public RHMIResponse calendarEventDetailsG2(@NonNull Bundle bundle) throws IOException {
        L.i("calendarEventDetailsG2(): Params = %s.", bundle);

        String timestampedId = bundle.getString("timestampedId");
        // Expects "eventId_timestamp"; for example, "42_1700000000000" gives eventId "42" and
        // timestamp 1700000000000. A value without "_" leaves no index 1 and throws
        // ArrayIndexOutOfBoundsException before the null check below.
        String[] eventTimeStampPair = StringUtil.defaultString(timestampedId).split("_");
        String eventId = eventTimeStampPair[0];
        long timeStamp = Long.parseLong(eventTimeStampPair[1]);

        // True only for the text "true" ignoring case; absent or other values give false.
        boolean initialPreview = Boolean.parseBoolean(bundle.getString("initialPreview"));

        L.v("calendarEventDetailsG2(): eventId: %s timeStamp: %d", eventId, timeStamp);

        final RhmiBundle rhmiBundle = getBundle();

        RHMIResponse response;
        // All four values are required; the vehicle locale is only set when onStart found a bundle
        // and vehicle.
        if (this.builder != null && this.vehicleLocale != null && rhmiBundle != null && timestampedId != null) {
            try {
                // The clock format comes from the request, so each call can switch between 12- and
                // 24-hour output.
                response = this.builder.createG2PreviewResponse(eventId, new Date(timeStamp), this.vehicleLocale, getBundle(), shouldUse24Format(bundle), initialPreview, timestampedId, bundle);
            } catch (CalendarResponseBuilder.CalendarPermissionMissingException exception) {
                response = createUnauthorizedAndRequestCalendarPermission();
            }
        } else {
            response = RHMIResponse.createEmptyRHMIResponse(HttpURLConnection.HTTP_INTERNAL_ERROR);
        }

        return response;
    }

    @Handles("/calendar/dayTTS")
    @NonNull
    public RHMIResponse calendarDayTTsString(@NonNull Bundle bundle) throws IOException {

        L.i("calendarDayTTsString(): Params = %s.", bundle);

        RHMIResponse response;
        if (this.builder != null) {
            try {
                // Spoken summary built from the same deactivated-calendar filter as the lists.
                response = this.builder.getDayTTSStringResponse(bundle, getDeactivatedCalendars(bundle));
            } catch (CalendarResponseBuilder.CalendarPermissionMissingException exception) {
                response = createUnauthorizedAndRequestCalendarPermission();
            }
        } else {
            response = RHMIResponse.createEmptyRHMIResponse(HttpURLConnection.HTTP_INTERNAL_ERROR);
        }

        return response;
    }

    @Handles("/preview")
    @NonNull
    public RHMIResponse getMyScreenWidget(@NonNull Bundle bundle) throws IOException {

        L.i("getMyScreenWidget(): Params = %s.", bundle);

        // Builds the preview widget response without catching the permission exception, unlike the
        // other builder routes.
        return builder != null ? this.builder.createMyScreenWidgetResponse(bundle) : RHMIResponse.createEmptyRHMIResponse(HttpURLConnection.HTTP_INTERNAL_ERROR);
    }

    @Handles("/pipeImage")
    @NonNull
    public RHMIResponse pipeImage(@NonNull Bundle bundle) throws RhmiBundle.BundleAccessFailedException {

        L.i("pipeImage(): Params = %s.", bundle);

        String hexColor = bundle.getString("hexColor");
        // Width and height must be integer strings; a missing value makes parseInt throw
        // NumberFormatException.
        int width = Integer.parseInt(bundle.getString("width"));
        int height = Integer.parseInt(bundle.getString("height"));


        L.i("pipeImage(): %s", hexColor);
        Bitmap bitmap = CalendarEventImageGenerator.getPipeImage(hexColor, new Point(width, height));
        try (ByteArrayOutputStream stream = new ByteArrayOutputStream()) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            // The encoded bytes are already in the stream, so the bitmap's pixel memory can be
            // released before the response is built.
            bitmap.recycle();
            return new RHMIResponse(HttpURLConnection.HTTP_OK, "image/png", stream.toByteArray());
        } catch (IOException e) {
            // The 404 carries a null body with the PNG content type.
            return new RHMIResponse(HttpURLConnection.HTTP_NOT_FOUND, "image/png", null);
        }
    }

    @Handles("/circleImage")
    @NonNull
    public RHMIResponse circleImage(@NonNull Bundle bundle) throws RhmiBundle.BundleAccessFailedException {

        L.i("circleImage(): Params = %s.", bundle);

        String hexColor = bundle.getString("hexColor");
        // Same parsing and encoding steps as pipeImage, but the generator draws a circle.
        int width = Integer.parseInt(bundle.getString("width"));
        int height = Integer.parseInt(bundle.getString("height"));


        L.i("circleImage(): %s", hexColor);
        Bitmap bitmap = CalendarEventImageGenerator.getCircleImage(hexColor, new Point(width, height));
        try (ByteArrayOutputStream stream = new ByteArrayOutputStream()) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            bitmap.recycle();
            return new RHMIResponse(HttpURLConnection.HTTP_OK, "image/png", stream.toByteArray());
        } catch (IOException e) {
            return new RHMIResponse(HttpURLConnection.HTTP_NOT_FOUND, "image/png", null);
        }
    }

    @Handles("calendar/pixelImage")
    @NonNull
    public RHMIResponse pixelImage(@NonNull Bundle bundle) throws RhmiBundle.BundleAccessFailedException {
        L.i("pixelImage(): Params = %s.", bundle);

        String hexColor = bundle.getString("hexColor");

        L.v("pixelImage(): %s", hexColor);
        // A 1x1 pipe image yields one pixel of the requested color.
        Bitmap bitmap = CalendarEventImageGenerator.getPipeImage(hexColor, new Point(1, 1));
        try (ByteArrayOutputStream stream = new ByteArrayOutputStream()) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            bitmap.recycle();
            return new RHMIResponse(HttpURLConnection.HTTP_OK, "image/png", stream.toByteArray());
        } catch (IOException e) {
            return new RHMIResponse(HttpURLConnection.HTTP_NOT_FOUND, "image/png", null);
        }
    }

    @Handles("/image/tintedDisabledForName/%/withExtension/%")
    @NonNull
    public RHMIResponse getTintedDisabledImage(@NonNull Bundle bundle, @NonNull String name, @NonNull String extension) throws RhmiBundle.BundleAccessFailedException {

        L.i("pixelImage(): getTintedDisabledImage(): Name = %s, extension = %s, bundle = %s.", name, extension, bundle);

        String hexColor;
        // DISABLED
        OEM oem = RhmiApplicationManager.getInstance().getRhmiConfiguration().getOEM();
        // Disabled tint: PORSCHE gets its own grey and every other OEM the shared grey.
        if (oem.equals(OEM.PORSCHE)) {
            hexColor = PCC_DISABLED_COLOR_HEXVALUE;
        } else {
            hexColor = BYC_DISABLED_COLOR_HEXVALUE;
        }

        final RhmiBundle imageBundle = getBundle();
        // The asset path is built as "pic/" + name + "." + extension; for example, "clock" and
        // "png" give "pic/clock.png". Without a bundle the route returns 404 instead of 500.
        return imageBundle != null ? imageBundle.serveTinted("pic/" + name + "." + extension, hexColor) : new RHMIResponse(HttpURLConnection.HTTP_NOT_FOUND, "image/png", null);
    }

    @Handles("/image/tintedActiveForName/%/withExtension/%")
    @NonNull
    public RHMIResponse getTintedActiveImage(@NonNull Bundle bundle, @NonNull String name, @NonNull String extension) throws RhmiBundle.BundleAccessFailedException {

        L.i("pixelImage(): getTintedActiveImage(): Name = %s, extension = %s, bundle = %s.", name, extension, bundle);

        String hexColor;
        // ACTIVE
        OEM oem = RhmiApplicationManager.getInstance().getRhmiConfiguration().getOEM();
        // Active tint: PORSCHE gets its own orange and every other OEM the shared orange.
        if (oem.equals(OEM.PORSCHE)) {
            hexColor = PCC_ACTIVE_COLOR_HEXVALUE;
        } else {
            hexColor = BYC_ACTIVE_COLOR_HEXVALUE;
        }

        final RhmiBundle imageBundle = getBundle();
        return imageBundle != null ? imageBundle.serveTinted("pic/" + name + "." + extension, hexColor) : new RHMIResponse(HttpURLConnection.HTTP_NOT_FOUND, "image/png", null);
    }

    @Handles("/calendar/switch")
    @NonNull
    public RHMIResponse calendarSwitch(@NonNull Bundle bundle) throws IOException {
        L.i("calendarSwitch(): Bundle = %s.", bundle);

        // The index is passed to the builder unchanged; only switchList converts from one-based
        // indices.
        int calendarIndex = Integer.parseInt(bundle.getString("calendarIndex"));

        RHMIResponse response;
        if (this.builder != null) {
            try {
                response = this.builder.switchCalendar(calendarIndex, getDeactivatedCalendars(bundle));
            } catch (CalendarResponseBuilder.CalendarPermissionMissingException exception) {
                response = createUnauthorizedAndRequestCalendarPermission();
            }
        } else {
            response = RHMIResponse.createEmptyRHMIResponse(HttpURLConnection.HTTP_INTERNAL_ERROR);
        }

        return response;
    }

    @Handles("/calendar/switchList")
    @NonNull
    public RHMIResponse calendarSwitchList(@NonNull Bundle bundle) throws IOException {
        L.i("calendarSwitchList(): Bundle = %s.", bundle);

        String indices = bundle.getString("calendarIndices");
        // The value is a comma-separated list of one-based indices. An empty value splits into one
        // empty element, which makes parseInt throw NumberFormatException.
        String[] indicesArr = StringUtil.defaultString(indices).split(",");
        RHMIResponse response;
        if (this.builder != null) {
            try {
                for (String index : indicesArr) {
                    // Converts to zero-based; for example, "1,3" toggles indices 0 and 2, one
                    // after another, on the same list.
                    int idx = Integer.parseInt(index) - 1;
                    builder.toggleCalendar(idx, getDeactivatedCalendars(bundle));
                }
                // Returns the refreshed calendar list so the HMI shows the new states in a single
                // round trip.
                response = this.builder.calendars(getDeactivatedCalendars(bundle));
            } catch (CalendarResponseBuilder.CalendarPermissionMissingException exception) {
                response = createUnauthorizedAndRequestCalendarPermission();
            }
        } else {
            response = RHMIResponse.createEmptyRHMIResponse(HttpURLConnection.HTTP_INTERNAL_ERROR);
        }

        return response;
    }

    @Handles("/calendar/jumpToDate")
    @NonNull
    public RHMIResponse calendarJumpToDate(@NonNull Bundle bundle) throws IOException {

        L.i("calendarJumpToDate(): Params = %s.", bundle);

        Calendar cal = Calendar.getInstance();
        String day = bundle.getString("day");
        String month = bundle.getString("month");
        String year = bundle.getString("year");
        // For example, year "15", month "2" and day "4" give 2025, Calendar month 2 (March) and
        // day 5. Calendar is lenient by default, so a day past the month's end rolls into the next
        // month, and the time of day left over from getInstance is kept.
        cal.set(Integer.parseInt(year) + UNIT_OFFSET_YEAR, Integer.parseInt(month), Integer.parseInt(day) + UNIT_OFFSET_DAY_MONTH);

        RHMIResponse response;
        if (this.builder != null) {
            try {
                // Removes the time of day left by Calendar.getInstance so the list starts at the
                // chosen day's beginning.
                Date dayStart = new Date(CalendarHelper.getDayStart(cal.getTime().getTime()));
                response = this.builder.infiniteListResponse(dayStart, bundle, getDeactivatedCalendars(bundle));
            } catch (CalendarResponseBuilder.CalendarPermissionMissingException exception) {
                response = createUnauthorizedAndRequestCalendarPermission();
            }
        } else {
            response = RHMIResponse.createEmptyRHMIResponse(HttpURLConnection.HTTP_INTERNAL_ERROR);
        }

        return response;
    }

    @Handles("calendar/currentEventCoordinates")
    @NonNull
    public RHMIResponse calendarCurrentEventCoordinates(@NonNull Bundle bundle) throws IOException {
        L.i("calendarCurrentEventCoordinates(): Bundle = %s.", bundle);
        // Returns the builder's last resolved address; it does not query the calendar, so it needs
        // no permission handling.
        return (this.builder != null) ? this.builder.createLastResolvedAddressResponse() : RHMIResponse.createEmptyRHMIResponse(HttpURLConnection.HTTP_INTERNAL_ERROR);
    }

    @NonNull
    private RHMIResponse createUnauthorizedAndRequestCalendarPermission() {
        L.v("createUnauthorizedAndRequestCalendarPermission(): Calendar read permission missing - generating 401 response");
        // Passes this handler as the callback, so a grant leads to onPermissionsGranted, the
        // deferred observer registration and the authorized event.
        this.config.onRequestCalendarPermission(this);
        // The 401 carries an empty content type and a zero-length body.
        return new RHMIResponse(HttpURLConnection.HTTP_UNAUTHORIZED, "", new byte[0]);
    }

    private boolean shouldUse24Format(@NonNull Bundle bundle) {
        String clockFormat = bundle.getString("clockFormat");

        // Only the exact value "12ampm" selects 12-hour time; absent, blank or any other value
        // gives 24-hour format.
        return StringUtil.isBlank(clockFormat) || !"12ampm".equals(clockFormat) ? true : false;
    }
}
