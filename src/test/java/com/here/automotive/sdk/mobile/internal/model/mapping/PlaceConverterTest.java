/*
 * Checks that PlaceConverter maps between the cloud HereAutoLocation model and PlaceEntity. Names,
 * address, ids, the missing altitude and weekday opening hours survive a round trip. A malformed
 * day string drops only the opening hours, and after setDirty(true) the entity goes out with
 * deleted set and no payload.
 */
package com.here.automotive.sdk.mobile.internal.model.mapping;

import com.here.automotive.sdk.mobile.common.DayOfWeek;
import com.here.automotive.sdk.mobile.internal.model.PlaceEntity;
import com.here.ivi.scbe.model.HereAutoLocation;
import com.here.ivi.scbe.model.HereAutoLocation.LocationPayload.PlaceDetailsModel.WeekdaysOpeningHoursModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.EnumSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PlaceConverterTest {

    @Test
    public void cloudLocationConvertsToPlaceAndBack() {
        HereAutoLocation location = new HereAutoLocation();
        location.id = "cloud-1";
        location.clientId = "client-1";
        // The model classes are inner classes, so each is created through its enclosing instance.
        HereAutoLocation.LocationPayload payload = location.new LocationPayload();
        location.payload = payload;
        payload.geo_point = payload.new GeoPointModel();
        payload.geo_point.latitude = 52.5;
        payload.geo_point.longitude = 13.4;
        payload.address = payload.new AddressModel();
        payload.address.name = "Office";
        payload.address.city = "Berlin";
        payload.place_details = payload.new PlaceDetailsModel();
        WeekdaysOpeningHoursModel hours = payload.place_details.new WeekdaysOpeningHoursModel();
        // One character per day; the key set asserted below shows that this string marks Monday to
        // Friday.
        hours.weekdays = "0111110";
        // With the minutes left at 0, this gives opening at 8:00 and, from the next lines, closing
        // at 18:30.
        hours.opens_at_hour = 8;
        hours.closes_at_hour = 18;
        hours.closes_at_minute = 30;
        payload.place_details.weekdays_opening_hours = Collections.singletonList(hours);

        PlaceEntity entity = PlaceConverter.toEntity(location);
        assertEquals("Office", entity.name);
        assertEquals("Berlin", entity.address.getCity());
        assertEquals("cloud-1", entity.getCloudId());
        // no altitude in the cloud is kept as the unknown-altitude value
        assertEquals(1.073741824E9, entity.geoLocation.getAltitude(), 0);
        // The weekly map is keyed by sets of days, and the five days of the string form a single
        // key.
        assertEquals(Collections.singleton(EnumSet.range(DayOfWeek.MONDAY, DayOfWeek.FRIDAY)),
                entity.placeDetails.getWeeklyOpeningTimes().keySet());

        HereAutoLocation back = PlaceConverter.toLocation(entity);
        assertEquals("cloud-1", back.id);
        assertEquals("client-1", back.clientId);
        // The unknown altitude goes back out as null, not as 1.073741824E9.
        assertNull(back.payload.geo_point.altitude);
        assertEquals("Office", back.payload.address.name);
        WeekdaysOpeningHoursModel backHours = back.payload.place_details.weekdays_opening_hours.get(0);
        assertEquals("0111110", backHours.weekdays);
        assertEquals(8, backHours.opens_at_hour);
        assertEquals(30, backHours.closes_at_minute);

        // a malformed day string drops the opening times, not the place
        hours.weekdays = "01";
        // Two characters instead of seven: toEntity still returns a place, with an empty
        // opening-time map.
        assertTrue(PlaceConverter.toEntity(location).placeDetails.getWeeklyOpeningTimes().isEmpty());

        // a deleted place is sent as its ids and the deleted flag only
        entity.setDirty(true);
        HereAutoLocation deleted = PlaceConverter.toLocation(entity);
        assertTrue(deleted.deleted);
        assertNull(deleted.payload);
    }
}
