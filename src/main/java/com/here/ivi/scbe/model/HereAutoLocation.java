/*
 * Models a stored location whose details live in a payload that travels as a stringified JSON
 * object and is bound with plain Gson, so each snake_case field name is the JSON key it reads.
 * Validation requires only a geo point. Every other part, from address to EV and place details, is
 * optional, and several sections stay as untyped JSON trees.
 */
package com.here.ivi.scbe.model;

import com.google.gson.JsonElement;

import java.util.List;
import java.util.Map;

/**
 * SCBE data class that is populated with data of single location.
 * Location usually represents data of geographical object.
 */
public class HereAutoLocation extends HereAutoPayloadDataModel<HereAutoLocation.LocationPayload> {

    /**
     * Reached through isValid; false makes the payload converter drop the whole location and
     * return null, so a location missing a payload or a geo point is never delivered.
     */
    @Override
    protected boolean isValidPayload() {
        return payload != null && payload.geo_point != null;
    }

    /**
     * Renaming any field here changes the key it maps to, because no naming policy or annotations
     * are applied.
     */
    public class LocationPayload {
        /**
         * Address of location
         */
        public AddressModel address;

        /**
         * Contacts book entry
         */
        public JsonElement addressbookentry;

        /**
         * Dynamic service data
         */
        public JsonElement dynamic_service_data;

        /**
         * Electrical power station data
         */
        public EVStationInfoModel ev_station;

        /**
         * Fuel station info
         */
        public JsonElement fuel_station_info;

        /**
         * Location geo point
         */
        public GeoPointModel geo_point;

        /**
         * Meta data.
         */
        public LocationMetadata meta_data;

        /**
         * Parking station info
         */
        public JsonElement parking_station_info;

        /**
         * Place details data
         */
        public PlaceDetailsModel place_details;

        /**
         * Safety camera data
         */
        public JsonElement safety_camera_data;

        /**
         * Search result data
         */
        public JsonElement search_result_data;

        /**
         * Weather info
         */
        public JsonElement weather_info;

        /**
         * User data
         */
        public Map user_data;

        /**
         * Address parts are plain strings, with formatted_text alongside the separate components;
         * absent keys leave null.
         */
        public class AddressModel {
            public String city;
            public String country;
            public String country_code;
            public String county;
            public String district;
            public String formatted_text;
            public String house_number;
            public String name;
            public String postal_code;
            public String state;
            public String street;
        }

        /**
         * The nested classes mirror the nested JSON objects: a missing object leaves its field
         * null and a missing number leaves 0.
         */
        public class EVStationInfoModel {
            public List<ConnectorModel> connectors;

            public class ConnectorModel {
                public String supplier_name;
                public String customer_connector_name;
                public String customer_charge_level;
                public double max_power_level;
                public String charge_capacity;
                public ConnectorTypeModel connector_type;
                public ChargingPointModel charging_point;

                public class ConnectorTypeModel {
                    public String id;
                    public String name;
                }

                public class ChargingPointModel {
                    public int number_of_connectors;
                    public String charge_mode;
                    public String supply_type;
                    public int phases;
                    public String volts_range;
                    public String amps_range;
                    public RangeValue current_range;
                    public RangeValue voltage_range;
                }

                public class RangeValue {
                    public double lower;
                    public double upper;
                }
            }
        }

        public class PlaceDetailsModel {
            public String href;
            public String place_type;
            public String ratings_average;
            public String ratings_count;
            public String website;
            public String phone;
            public String phonetics;
            public String email;
            /**
             * external_ids is a free string map, so any id source key is accepted.
             */
            public Map<String, String> external_ids;
            public List<WeekdaysOpeningHoursModel> weekdays_opening_hours;
            public List<PlaceCategoryModel> categories;

            /**
             * Opening and closing times are split into hour, minute and second ints, and absent
             * parts default to 0.
             */
            public class WeekdaysOpeningHoursModel {
                public String weekdays;
                public int opens_at_hour;
                public int opens_at_minute;
                public int opens_at_second;
                public int closes_at_hour;
                public int closes_at_minute;
                public int closes_at_second;
            }

            public class PlaceCategoryModel {
                public PlaceCategoryDetail place_category;

                /**
                 * Each category entry wraps its details in a place_category object, matching that
                 * extra level of JSON nesting.
                 */
                public class PlaceCategoryDetail {
                    public String id;
                    public String name;
                    public String icon_uri;
                }
            }
        }

        /**
         * altitude is a boxed Double, so an absent value stays null. A missing latitude or
         * longitude becomes 0.0 and still passes validation, which checks only that geo_point
         * exists.
         */
        public class GeoPointModel {
            public Double altitude;
            public double latitude;
            public double longitude;
        }

        /**
         * custom_title is the only metadata field bound, so other meta_data keys are dropped when
         * parsing.
         */
        public class LocationMetadata {
            public String custom_title;
        }
    }
}
