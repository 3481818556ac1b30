/*
 * Key names for values stored in a ResolvedAddress by GooglePlacesAddressResolver. Fields of an
 * annotation type are implicitly public static final constants, so the resolver can use them as
 * switch case labels. For most of them the string equals the Places component type, so that type
 * is stored as its own key.
 */
package de.ixmevex.googleplacesgeocoder;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Key {
  String PLACE_ID = "placeId";

  String NAME = "name";

  String VICINITY = "VICINITY";

  String ROOM = "room";

  String FLOOR = "floor";

  String PARKING = "parking";

  String PARK = "park";

  String POINT_OF_INTEREST = "point_of_interest";

  String ESTABLISHMENT = "establishment";

  String POST_BOX = "post_box";

  String POSTAL_TOWN = "postal_town";

  String NEIGHBORHOOD = "neighborhood";

  String WARD = "ward";

  String SUBLOCALITY = "sublocality";

  String SUBPREMISE = "subpremise";

  String STREET_ADDRESS = "street_address";

  String INTERSECTION = "intersection";

  String COLLOQUIAL_AREA = "colloquial_area";

  String NATURAL_FEATURE = "natural_feature";

  String AIRPORT = "airport";

  String TRAIN_STATION = "train_station";

  String BUS_STATION = "bus_station";

  String TRANSIT_STATION = "transit_station";
}
