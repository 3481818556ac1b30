/*
 * Maps places in both directions between the local PlaceEntity model and the cloud
 * HereAutoLocation record. toEntity walks the location payload and fills the address, details,
 * categories, opening hours and EV station data only for the sections the payload carries.
 * toLocation rebuilds the nested payload models from an entity, or sends only identifiers and a
 * deleted flag for a deleted entity. Several payload sections, such as user_data,
 * fuel_station_info and addressbookentry, are assigned straight across without inspection, and
 * toLocation reverses each of those pairings. A single lazily held instance serves the converter
 * interface, whose convert delegates to toLocation.
 */
package com.here.automotive.sdk.mobile.internal.model.mapping;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.here.automotive.sdk.mobile.common.DayOfWeek;
import com.here.automotive.sdk.mobile.internal.model.CloudSyncable;
import com.here.automotive.sdk.mobile.internal.model.PlaceEntity;
import com.here.automotive.sdk.mobile.place.Address;
import com.here.automotive.sdk.mobile.place.ChargingPoint;
import com.here.automotive.sdk.mobile.place.Connector;
import com.here.automotive.sdk.mobile.place.ConnectorType;
import com.here.automotive.sdk.mobile.place.CurrentType;
import com.here.automotive.sdk.mobile.place.GeoLocation;
import com.here.automotive.sdk.mobile.place.OpeningTime;
import com.here.automotive.sdk.mobile.place.PlaceCategory;
import com.here.automotive.sdk.mobile.place.PlaceDetails;
import com.here.automotive.sdk.mobile.place.StationInfo;
import com.here.automotive.sdk.mobile.place.WallTime;
import com.here.ivi.scbe.model.HereAutoLocation;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the raw AutoLinkConverter type, so convert takes any CloudSyncable and returns Object
 * rather than typed values.
 */
public final class PlaceConverter implements AutoLinkConverter {
    /**
     * Private, so the only instance is the one Holder creates; the static mapping methods need no
     * instance at all.
     */
    private PlaceConverter() {
    }

    /**
     * Holder is initialized on the first call, and JVM class initialization creates INSTANCE
     * exactly once, even when the first calls run concurrently.
     */
    public static PlaceConverter getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Requires location.payload and payload.geo_point to be non-null, since both are dereferenced
     * without a check. Every other payload section is optional and leaves its entity field
     * untouched when absent. Sync metadata (cloud id, client id, created and updated times) is
     * copied before any payload section is read.
     */
    public static PlaceEntity toEntity(HereAutoLocation location) {
        HereAutoLocation.LocationPayload payload = location.payload;

        // 1.073741824E9 stands for an unknown altitude
        double altitude;
        // toLocation compares against this same constant to turn it back into null, so a null
        // altitude survives a round trip only while both constants stay equal.
        if (payload.geo_point.altitude == null) {
            altitude = 1.073741824E9;
        } else {
            altitude = payload.geo_point.altitude;
        }

        final GeoLocation geoLocation = new GeoLocation(payload.geo_point.latitude,
                payload.geo_point.longitude, altitude);

        // The address name becomes the title passed to the PlaceEntity constructor, even when no
        // Address is built below; for example, an address holding only a name yields a titled
        // entity with no address.
        String itemSetTitle = null;
        if (payload.address != null) {
            itemSetTitle = payload.address.name;
        }

        final PlaceEntity entity = new PlaceEntity(geoLocation, itemSetTitle);
        entity.setCloudId(location.id);
        entity.setExternalId(location.clientId);
        entity.setCreated(location.createdTime);
        entity.setLastUpdateTime(location.updatedTime);
        entity.setDirty(location.deleted);

        if (payload.address != null) {
            // An Address is created only if at least one of these nine structured fields is set.
            // formatted_text alone is not enough, though it is copied whenever another field
            // triggers creation.
            if (payload.address.city != null
                    || payload.address.country != null
                    || payload.address.country_code != null
                    || payload.address.district != null
                    || payload.address.house_number != null
                    || payload.address.postal_code != null
                    || payload.address.street != null
                    || payload.address.county != null
                    || payload.address.state != null
                    ) {
                Address address = new Address();
                address.setCity(payload.address.city);
                address.setCountry(payload.address.country);
                address.setCountryCode(payload.address.country_code);
                address.setDistrict(payload.address.district);
                address.setHouse(payload.address.house_number);
                address.setPostalCode(payload.address.postal_code);
                address.setStreet(payload.address.street);
                address.setCounty(payload.address.county);
                address.setState(payload.address.state);
                address.setText(payload.address.formatted_text);
                entity.address = address;
            }
        }

        if (payload.place_details != null) {

            // External ids are handled outside the details check below, so they are kept even when
            // no PlaceDetails object gets created.
            if (payload.place_details.external_ids != null) {
                entity.setExternalIds(payload.place_details.external_ids);
            }

            // PlaceDetails is built only when one of these eight fields is non-null. Categories
            // and external ids do not count, so a payload carrying only categories leaves
            // entity.placeDetails unset.
            if (payload.place_details.website != null
                    || payload.place_details.email != null
                    || payload.place_details.phone != null
                    || payload.place_details.href != null
                    || payload.place_details.ratings_count != null
                    || payload.place_details.ratings_average != null
                    || payload.place_details.phonetics != null
                    || payload.place_details.weekdays_opening_hours != null) {

                entity.placeDetails = new PlaceDetails();
                entity.placeDetails.setWebsite(payload.place_details.website);
                entity.placeDetails.setEmail(payload.place_details.email);
                entity.placeDetails.setPhone(payload.place_details.phone);
                entity.placeDetails.setHref(payload.place_details.href);
                entity.placeDetails.setRatingsCount(payload.place_details.ratings_count);
                entity.placeDetails.setRatingsAverage(payload.place_details.ratings_average);
                entity.placeDetails.setPhonetics(payload.place_details.phonetics);

                // Only a non-empty hours list is parsed; a null or empty list leaves the weekly
                // opening times as a new PlaceDetails starts.
                if (payload.place_details.weekdays_opening_hours != null
                        && !payload.place_details.weekdays_opening_hours.isEmpty()) {
                    Map<EnumSet<DayOfWeek>, OpeningTime> weeklyOpeningTimes =
                            parseWeeklyOpeningTimes(payload);
                    entity.placeDetails.setWeeklyOpeningTimes(weeklyOpeningTimes);
                }
            }

            // Each category model must carry a non-null place_category. Categories are appended to
            // entity.categories in payload order.
            if (payload.place_details.categories != null) {
                for (HereAutoLocation.LocationPayload.PlaceDetailsModel.PlaceCategoryModel category
                        : payload.place_details.categories) {
                    PlaceCategory placeCategory = new PlaceCategory();
                    placeCategory.setId(category.place_category.id);
                    placeCategory.setName(category.place_category.name);
                    // A null or empty icon URI is skipped, so the category keeps its default icon
                    // URL instead of storing an empty string.
                    if (!TextUtils.isEmpty(category.place_category.icon_uri)) {
                        placeCategory.setIconUrl(category.place_category.icon_uri);
                    }
                    entity.categories.add(placeCategory);
                }
            }
        }

        if (payload.meta_data != null) {
            entity.customTitle = payload.meta_data.custom_title;
        }

        // These sections are assigned across without inspection. toLocation writes each one back
        // to the same payload field, so the pairings in the two methods must stay matched.
        entity.accessibilityInfo = payload.dynamic_service_data;
        entity.parkingInfo = payload.search_result_data;
        entity.extraInfo = payload.safety_camera_data;

        entity.chargingInfo = payload.fuel_station_info;

        // When ev_station is present, its connectors list must be non-null because it is iterated
        // without a check. Connectors keep their payload order.
        if (payload.ev_station != null) {
            HereAutoLocation.LocationPayload.EVStationInfoModel evStationInfo = payload.ev_station;

            final StationInfo stationInfo = new StationInfo();
            List<Connector> connectors = new ArrayList<Connector>();

            for (HereAutoLocation.LocationPayload.EVStationInfoModel.ConnectorModel connectorModel
                    : evStationInfo.connectors) {
                Connector connector = new Connector();
                connector.setSupplierName(connectorModel.supplier_name);
                connector.setChargeCapacity(connectorModel.charge_capacity);
                connector.setMaxPowerLevel(connectorModel.max_power_level);

                // The connector type is optional; when the model has none, the connector is given
                // no type.
                if (connectorModel.connector_type != null) {
                    ConnectorType connectorType = new ConnectorType();
                    connectorType.setId(connectorModel.connector_type.id);
                    connectorType.setName(connectorModel.connector_type.name);
                    connector.setConnectorType(connectorType);
                }

                connector.setCustomerChargeLevel(connectorModel.customer_charge_level);
                connector.setCustomerConnectorName(connectorModel.customer_connector_name);
                HereAutoLocation.LocationPayload.EVStationInfoModel.ConnectorModel.ChargingPointModel
                        chargingPointModel = connectorModel.charging_point;
                if (chargingPointModel != null) {
                    final ChargingPoint chargingPoint = new ChargingPoint();
                    chargingPoint.setChargeMode(chargingPointModel.charge_mode);
                    chargingPoint.setVoltsRange(chargingPointModel.volts_range);
                    chargingPoint.setAmpsRange(chargingPointModel.amps_range);
                    chargingPoint.setPhases(chargingPointModel.phases);
                    chargingPoint.setNumberOfConnectors(chargingPointModel.number_of_connectors);

                    HereAutoLocation.LocationPayload.EVStationInfoModel.ConnectorModel
                            .RangeValue voltageRange = chargingPointModel.voltage_range;
                    if (voltageRange != null) {
                        // The Range is built with upper first and lower second. toLocation reads
                        // the upper and lower fields back, so this argument order must match the
                        // Range constructor.
                        chargingPoint.setVoltageRange(new ChargingPoint.Range(voltageRange.upper,
                                voltageRange.lower));
                    }

                    HereAutoLocation.LocationPayload.EVStationInfoModel.ConnectorModel
                            .RangeValue currentRange = chargingPointModel.current_range;
                    if (currentRange != null) {
                        chargingPoint.setCurrentRange(new ChargingPoint.Range(currentRange.upper,
                                currentRange.lower));
                    }

                    // CurrentType.valueOf throws IllegalArgumentException for a name that matches
                    // no constant exactly, including on case. It is not caught here, so a single
                    // unknown supply_type fails the whole conversion.
                    if (chargingPointModel.supply_type != null) {
                        chargingPoint.setCurrentType(CurrentType.valueOf(
                                chargingPointModel.supply_type));
                    }
                    connector.setChargingPoint(chargingPoint);
                }

                connectors.add(connector);
            }

            stationInfo.setConnectors(connectors);
            entity.stationInfo = stationInfo;
        }

        entity.fuelInfo = payload.parking_station_info;
        entity.reviewsInfo = payload.weather_info;
        entity.setAttributes(payload.user_data);
        entity.sourceJson = payload.addressbookentry;

        return entity;
    }

    /**
     * A deleted entity produces a record with only id, clientId and deleted set, and its payload
     * is never assigned. Otherwise entity.geoLocation must be non-null.
     */
    public static HereAutoLocation toLocation(PlaceEntity entity) {
        HereAutoLocation location = new HereAutoLocation();
        location.id = entity.getCloudId();
        location.clientId = entity.getClientId();
        if (entity.isDeleted()) {
            location.deleted = true;
        } else {

            // The payload models are inner classes, so each one is created through its enclosing
            // instance with a qualified new.
            HereAutoLocation.LocationPayload payload = location.new LocationPayload();

            HereAutoLocation.LocationPayload.GeoPointModel geoPoint =
                    payload.new GeoPointModel();

            geoPoint.latitude = entity.geoLocation.getLatitude();
            geoPoint.longitude = entity.geoLocation.getLongitude();
            // This is an exact comparison with the constant toEntity uses: an altitude of exactly
            // 1.073741824E9 is sent as null, and any other value is kept.
            geoPoint.altitude = entity.geoLocation.getAltitude() == 1.073741824E9
                    ? null : entity.geoLocation.getAltitude();

            // An AddressModel is created if either an address or a name exists, so a name-only
            // entity still sends its name in address.name.
            if (entity.address != null || entity.name != null) {

                payload.address = payload.new AddressModel();

                if (entity.name != null) {
                    payload.address.name = entity.name;
                }

                if (entity.address != null) {
                    payload.address.city = entity.address.getCity();
                    payload.address.country = entity.address.getCountry();
                    payload.address.country_code = entity.address.getCountryCode();
                    payload.address.district = entity.address.getDistrict();
                    payload.address.house_number = entity.address.getHouse();
                    payload.address.postal_code = entity.address.getPostalCode();
                    payload.address.street = entity.address.getStreet();
                    payload.address.county = entity.address.getCounty();
                    payload.address.state = entity.address.getState();
                    payload.address.formatted_text = entity.address.getText();
                }
            }

            if (entity.getExternalIds() != null || entity.placeDetails != null) {
                payload.place_details = payload.new PlaceDetailsModel();

                if (entity.getExternalIds() != null) {
                    payload.place_details.external_ids = entity.getExternalIds();
                }

                // String fields pass through emptyToNull, so, for example, an email of "" is sent
                // as null rather than as an empty string.
                if (entity.placeDetails != null) {
                    payload.place_details.email = emptyToNull(entity.placeDetails.getEmail());
                    payload.place_details.href = emptyToNull(entity.placeDetails.getHref());
                    payload.place_details.phone = emptyToNull(entity.placeDetails.getPhone());
                    payload.place_details.phonetics = emptyToNull(entity.placeDetails.getPhonetics());
                    payload.place_details.ratings_average = emptyToNull(entity.placeDetails.getRatingsAverage());
                    payload.place_details.ratings_count = emptyToNull(entity.placeDetails.getRatingsCount());
                    payload.place_details.website = emptyToNull(entity.placeDetails.getWebsite());

                    // getWeeklyOpeningTimes must return a non-null map here. Unlike toEntity, an
                    // empty map still produces an empty, non-null hours list in the payload.
                    Map<EnumSet<DayOfWeek>, OpeningTime> weeklyOpeningTimes =
                            entity.placeDetails.getWeeklyOpeningTimes();
                    payload.place_details.weekdays_opening_hours =
                            new ArrayList<HereAutoLocation.LocationPayload.PlaceDetailsModel.WeekdaysOpeningHoursModel>();
                    // One hours model is written per weekday set, encoded with toRtlBitsetString,
                    // which parseWeeklyOpeningTimes reverses with fromRtlBitsetString. List order
                    // follows the map's key iteration order, and every OpeningTime needs non-null
                    // opening and closing times.
                    for (EnumSet<DayOfWeek> dayOfWeeks : weeklyOpeningTimes.keySet()) {
                        HereAutoLocation.LocationPayload.PlaceDetailsModel.WeekdaysOpeningHoursModel weekdaysOpeningHoursModel =
                                payload.place_details.new WeekdaysOpeningHoursModel();
                        weekdaysOpeningHoursModel.weekdays = DayOfWeek.toRtlBitsetString(dayOfWeeks);
                        weekdaysOpeningHoursModel.opens_at_hour = weeklyOpeningTimes.get(
                                dayOfWeeks)
                                .getOpensAt()
                                .getHour();
                        weekdaysOpeningHoursModel.opens_at_minute = weeklyOpeningTimes.get(
                                dayOfWeeks)
                                .getOpensAt()
                                .getMinute();
                        weekdaysOpeningHoursModel.opens_at_second = weeklyOpeningTimes.get(
                                dayOfWeeks)
                                .getOpensAt()
                                .getSecond();
                        weekdaysOpeningHoursModel.closes_at_hour = weeklyOpeningTimes.get(
                                dayOfWeeks)
                                .getClosesAt()
                                .getHour();
                        weekdaysOpeningHoursModel.closes_at_minute = weeklyOpeningTimes.get(
                                dayOfWeeks)
                                .getClosesAt()
                                .getMinute();
                        weekdaysOpeningHoursModel.closes_at_second = weeklyOpeningTimes.get(
                                dayOfWeeks)
                                .getClosesAt()
                                .getSecond();
                        payload.place_details.weekdays_opening_hours.add(weekdaysOpeningHoursModel);
                    }

                }
            }

            // Categories are written only when the list is non-empty, and place_details is created
            // here if the block above did not create it. This must run after that block; run
            // before it, the block would replace place_details and drop the categories.
            if (entity.categories != null && !entity.categories.isEmpty()) {
                if (payload.place_details == null) {
                    payload.place_details = payload.new PlaceDetailsModel();
                }
                addCategories(entity, payload.place_details);
            }

            // meta_data is created only for a non-null custom title; otherwise it stays unset.
            if (entity.customTitle != null) {
                payload.meta_data = payload.new LocationMetadata();
                payload.meta_data.custom_title = entity.customTitle;
            }

            payload.dynamic_service_data = entity.accessibilityInfo;
            payload.search_result_data = entity.parkingInfo;
            payload.safety_camera_data = entity.extraInfo;
            payload.fuel_station_info = entity.chargingInfo;
            payload.parking_station_info = entity.fuelInfo;
            payload.weather_info = entity.reviewsInfo;
            payload.user_data = entity.getAttributes();
            payload.addressbookentry = entity.sourceJson;

            payload.geo_point = geoPoint;

            // When stationInfo is set, getConnectors() must return a non-null list.
            if (entity.stationInfo != null) {
                payload.ev_station = payload.new EVStationInfoModel();

                List<HereAutoLocation.LocationPayload.EVStationInfoModel.ConnectorModel> connectorModels =
                        new ArrayList<HereAutoLocation.LocationPayload.EVStationInfoModel.ConnectorModel>();
                List<Connector> connectors = entity.stationInfo.getConnectors();
                for (Connector connector : connectors) {
                    HereAutoLocation.LocationPayload.EVStationInfoModel.ConnectorModel connectorModel =
                            payload.ev_station.new ConnectorModel();
                    connectorModel.supplier_name = connector.getSupplierName();
                    connectorModel.charge_capacity = connector.getChargeCapacity();
                    connectorModel.max_power_level = connector.getMaxPowerLevel();

                    if (connector.getConnectorType() != null) {
                        HereAutoLocation.LocationPayload.EVStationInfoModel.ConnectorModel
                                .ConnectorTypeModel connectorTypeModel = connectorModel.new ConnectorTypeModel();
                        connectorTypeModel.id = connector.getConnectorType().getId();
                        connectorTypeModel.name = connector.getConnectorType().getName();
                        connectorModel.connector_type = connectorTypeModel;
                    }

                    connectorModel.customer_charge_level = connector.getCustomerChargeLevel();
                    connectorModel.customer_connector_name = connector.getCustomerConnectorName();

                    ChargingPoint chargingPoint = connector.getChargingPoint();
                    if (chargingPoint != null) {
                        HereAutoLocation.LocationPayload.EVStationInfoModel.ConnectorModel
                                .ChargingPointModel chargingPointModel = connectorModel.new ChargingPointModel();
                        chargingPointModel.charge_mode = chargingPoint.getChargeMode();
                        chargingPointModel.volts_range = chargingPoint.getVoltsRange();
                        chargingPointModel.amps_range = chargingPoint.getAmpsRange();
                        chargingPointModel.phases = chargingPoint.getPhases();
                        chargingPointModel.number_of_connectors = chargingPoint.getNumberOfConnectors();

                        if (chargingPoint.getVoltageRange() != null) {
                            chargingPointModel.voltage_range = connectorModel.new RangeValue();
                            chargingPointModel.voltage_range.upper = chargingPoint.getVoltageRange().upper;
                            chargingPointModel.voltage_range.lower = chargingPoint.getVoltageRange().lower;
                        }
                        if (chargingPoint.getCurrentRange() != null) {
                            chargingPointModel.current_range = connectorModel.new RangeValue();
                            chargingPointModel.current_range.upper = chargingPoint.getCurrentRange().upper;
                            chargingPointModel.current_range.lower = chargingPoint.getCurrentRange().lower;
                        }

                        // Every charging point must have a non-null current type. Its enum name is
                        // the string that toEntity later reads back with CurrentType.valueOf.
                        chargingPointModel.supply_type = chargingPoint.getCurrentType().name();
                        connectorModel.charging_point = chargingPointModel;
                    }

                    connectorModels.add(connectorModel);
                }
                payload.ev_station.connectors = connectorModels;
            }

            location.payload = payload;
        }

        return location;
    }

    /**
     * Replaces place_details.categories with a fresh list built from entity.categories in order.
     * Each entry wraps the id, name and icon URL in a PlaceCategoryDetail, and the icon URL is
     * copied even when it is empty or null.
     */
    private static void addCategories(final PlaceEntity entity,
                                      final HereAutoLocation.LocationPayload.PlaceDetailsModel place_details) {
        place_details.categories = new ArrayList<HereAutoLocation.LocationPayload.PlaceDetailsModel.PlaceCategoryModel>();
        for (PlaceCategory placeCategory : entity.categories) {
            HereAutoLocation.LocationPayload.PlaceDetailsModel.PlaceCategoryModel categoryModel =
                    place_details.new PlaceCategoryModel();
            HereAutoLocation.LocationPayload.PlaceDetailsModel.PlaceCategoryModel.PlaceCategoryDetail placeCategoryDetail =
                    categoryModel.new PlaceCategoryDetail();
            placeCategoryDetail.id = placeCategory.getId();
            placeCategoryDetail.name = placeCategory.getName();
            placeCategoryDetail.icon_uri = placeCategory.getIconUrl();
            categoryModel.place_category = placeCategoryDetail;
            place_details.categories.add(categoryModel);
        }
    }

    /**
     * Casts to PlaceEntity and delegates to toLocation, so any other CloudSyncable throws
     * ClassCastException.
     */
    @Override
    public final Object convert(final CloudSyncable source) {
        return toLocation((PlaceEntity) source);
    }

    /**
     * Entries with the same weekday set overwrite each other, and the later one wins. An
     * IllegalArgumentException from decoding a weekday string or from the WallTime and OpeningTime
     * constructors discards every entry, not just the bad one. The result is never null.
     */
    @NonNull
    private static Map<EnumSet<DayOfWeek>, OpeningTime> parseWeeklyOpeningTimes(HereAutoLocation.LocationPayload payload) {
        Map<EnumSet<DayOfWeek>, OpeningTime> weeklyOpeningTimes =
                new HashMap<>(payload.place_details.weekdays_opening_hours.size());
        try {
            for (HereAutoLocation.LocationPayload.PlaceDetailsModel.WeekdaysOpeningHoursModel weekdaysOpeningHoursModel : payload.place_details.weekdays_opening_hours) {

                weeklyOpeningTimes.put(
                        DayOfWeek.fromRtlBitsetString(weekdaysOpeningHoursModel.weekdays),
                        new OpeningTime(new WallTime(
                                weekdaysOpeningHoursModel.opens_at_hour,
                                weekdaysOpeningHoursModel.opens_at_minute,
                                weekdaysOpeningHoursModel.opens_at_second),
                                new WallTime(
                                        weekdaysOpeningHoursModel.closes_at_hour,
                                        weekdaysOpeningHoursModel.closes_at_minute,
                                        weekdaysOpeningHoursModel.closes_at_second)
                        )
                );
            }
        } catch (IllegalArgumentException e) {
            Log.w("PlaceEntityMapper",
                    "Ignoring weekly opening times because of invalid format: ", e);
            // A fresh map replaces the partly filled one, so no entry parsed before the failure
            // survives.
            weeklyOpeningTimes = new HashMap<>();
        }
        return weeklyOpeningTimes;
    }

    /**
     * Returns null for null or "", and otherwise the value unchanged; for example, "" gives null
     * and "x" gives "x".
     */
    private static String emptyToNull(String value) {
        return !TextUtils.isEmpty(value) ? value : null;
    }

    /**
     * INSTANCE is created when Holder is first initialized, which happens on the first getInstance
     * call rather than when PlaceConverter loads.
     */
    static final class Holder {
        private static final PlaceConverter INSTANCE = new PlaceConverter();
    }
}
