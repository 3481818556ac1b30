/*
 * Defines a protobuf-lite enum of feature field identifiers, where each constant carries a fixed
 * integer number that has nothing to do with its declaration order. getNumber reads that number
 * back, and forNumber does the reverse lookup through a single switch, returning null when no case
 * matches. FeatureFieldValueMap wraps forNumber so the same lookup can be handed around as an
 * Internal.EnumLiteMap, and the private static map here holds one such instance. The number is
 * written in two places, the constructor argument and a case in forNumber, so a new constant needs
 * both or forNumber will not find it.
 */
package com.google.android.m4b.maps.feature;

import com.google.protobuf.Internal;

/**
 * Implementing Internal.EnumLite lets protobuf lite code identify each constant by its number
 * rather than its ordinal: FEATURE_TYPE has ordinal 1 but number 274.
 */
public enum FeatureField implements Internal.EnumLite {
  /**
   * NONE is the only constant with number 0, and forNumber(0) returns it rather than null.
   */
  NONE(0),
  FEATURE_TYPE(274),
  FEATURE_NAME(273),
  ADDRESS(276),
  FEATURE_AVERAGE_ELEVATION(2),
  RANK(354),
  FEATURE_CHILD(4674),
  FEATURE_PARENT(4675),
  RANK_SIGNAL(355),
  /**
   * Deprecated constants keep their numbers and forNumber still resolves them; for example,
   * forNumber(275) returns RANK_USER. Removing one would make its number resolve to null.
   */
  @Deprecated RANK_USER(275),
  @Deprecated RANK_GEOMETRY(286),
  ACCESS_POINT(356),
  RELATED_ENTRANCE(51),
  RELATED_FEATURE(357),
  RELATED_TIMEZONE(43),
  GCONCEPT(283),
  ATTACHMENT(284),
  /**
   * WEBSITE_DEPRECATED (4883) and FEATURE_WEBSITE (4887) are separate constants with separate
   * numbers, and forNumber maps each one on its own.
   */
  @Deprecated WEBSITE_DEPRECATED(4883),
  FEATURE_WEBSITE(4887),
  BOUND(277),
  POINT(278),
  POLYLINE(279),
  POLYGON(280),
  POLYGON_FOR_DISPLAY(287),
  FEATURE_CENTER(282),
  THREE_DIMENSIONAL_MODEL(285),
  FEATURE_CELL_COVERING(13),
  FEATURE_INTERIOR_CELL_COVERING(14),
  FEATURE_ATTRIBUTE(5266),
  FEATURE_PREFERRED_VIEWPORT(4),
  FEATURE_BEST_LOCALE(9),
  KNOWLEDGE_GRAPH_PROPERTY(20),
  @Deprecated CAPITAL(4497),
  @Deprecated POPULATION(4498),
  /**
   * The numbers are neither contiguous nor ordered, with 73988 sitting near 2 and 44. No code here
   * relies on a range or on sorting.
   */
  INTERSECTION(73988),
  SEGMENT_AVERAGE_SPEED(4627),
  SEGMENT_BARRIER(4635),
  SEGMENT_BICYCLE_FACILITY(4641),
  SEGMENT_BICYCLE_SAFETY(4642),
  SEGMENT_CONDITION(4636),
  SEGMENT_CONSTRUCTION_BEGIN_DATE(73991),
  SEGMENT_CONSTRUCTION_END_DATE(73992),
  SEGMENT_CONSTRUCTION_STATUS(4637),
  SEGMENT_COVERED(44),
  SEGMENT_DISTANCE_TO_EDGE(73993),
  SEGMENT_ELEVATION(4631),
  @Deprecated SEGMENT_ELEVATION_BEGIN(4628),
  @Deprecated SEGMENT_ELEVATION_END(4630),
  @Deprecated SEGMENT_ELEVATION_MIDDLE(4629),
  SEGMENT_ENDPOINT(4634),
  SEGMENT_GRADE_LEVEL_LIST(73990),
  @Deprecated SEGMENT_INFO(74769),
  SEGMENT_IS_MAX_PERMITTED_SPEED_DERIVED(74034),
  @Deprecated SEGMENT_LANE(4626),
  SEGMENT_LANE_LIST(4785),
  SEGMENT_MAX_SPEED(74033),
  SEGMENT_ON_RIGHT(73985),
  SEGMENT_PEDESTRIAN_CROSSING(28),
  SEGMENT_PEDESTRIAN_FACILITY(4705),
  SEGMENT_PEDESTRIAN_GRADE(12),
  SEGMENT_PRIORITY(4633),
  SEGMENT_INTERNAL_TRAVEL_ALLOWANCE(4660),
  SEGMENT_RESTRICTION(4639),
  SEGMENT_ROAD_SIGN(4679),
  SEGMENT_ROUTE(4673),
  SEGMENT_ROUTE_ASSOCIATION(73989),
  SEGMENT_SEPARATED_ROADWAYS(73986),
  SEGMENT_SURFACE(4632),
  SEGMENT_TOLL_ROAD(73987),
  SEGMENT_USAGE(4638),
  SEGMENT_VISIBLE_LANDMARK(16),
  @Deprecated SEGMENT_WRONG_WAY(4625),
  @Deprecated TRACK_CLASS(4657),
  RESTRICTION_GROUP_SEGMENT(30),
  ROUTE_CHILD_TYPE(8),
  LABEL_BACKGROUND_COLOR(4689),
  LABEL_TEXT_COLOR(4690),
  TRANSIT_LINE_AGENCY(41),
  TRANSIT_LINE_STATION(32),
  TRANSIT_LINE_VEHICLE_TYPE(42),
  INTERSECTION_GROUP(4721),
  IN_SEGMENT(4722),
  INTERSECTION_IN_GROUP(4737),
  INTERSECTION_GROUP_GROUP_TYPE(4738),
  INTERSECTION_GROUP_CHILD_GROUP(4739),
  INTERSECTION_GROUP_PARENT_GROUP(4740),
  SEGMENT_PATH(297),
  SIGN_COMPONENT(4769),
  PHONE_NUMBER(4881),
  CATEGORY(4882),
  /**
   * 1249823 is the largest number in the enum and still fits easily in the int that both the
   * constructor and forNumber take.
   */
  @Deprecated ESTABLISHMENT_TYPE(1249823),
  @Deprecated EMAIL_ADDRESS(4884),
  @Deprecated PAYMENT_TYPES(4885),
  BUSINESS_HOURS(4886),
  @Deprecated DESCRIPTION(4897),
  @Deprecated PHOTO_URL(4898),
  @Deprecated PLACE_CLOSED_DEPRECATED(4899),
  @Deprecated PHOTO(4900),
  @Deprecated CLAIMED_GAIA_ID(385),
  ESTABLISHMENT_PRICE_INFO(1),
  @Deprecated ESTABLISHMENT_PLACE_ACTION_PAGE(15),
  ESTABLISHMENT_OPENING_HOURS_EXCEPTION(18),
  ESTABLISHMENT_OPENING_HOURS_REGULAR_HOURS(17),
  BUILDING_BASE_HEIGHT_METERS_AGL(10),
  BUILDING_DEFAULT_DISPLAY_LEVEL(4915),
  BUILDING_FLOORS(6),
  BUILDING_HEIGHT_METERS(11),
  BUILDING_LEVEL(4913),
  BUILDING_STRUCTURE(7),
  LEVEL_BUILDING(4916),
  LEVEL_NUMBER(4914),
  @Deprecated SYLLABUS(5137),
  @Deprecated LOWEST_GRADE(5138),
  @Deprecated HIGHEST_GRADE(5139),
  @Deprecated SCHOOL_TYPE(5140),
  @Deprecated EVENT(5265),
  PEAK_PROMINENCE(3),
  LOCALE_LANGUAGE(21),
  LOCALE_LOCALIZATION_POLICY_ID(22),
  BORDER_FEATURE_ID_LEFT(23),
  BORDER_FEATURE_ID_RIGHT(24),
  BORDER_OVERRIDE_STATUS(25),
  BORDER_STATUS(26),
  BORDER_TYPE(27),
  PARKING_ALLOWANCE(33),
  PARKING_AVAILABLE(34),
  PARKING_OPENING_HOURS_EXCEPTION(35),
  PARKING_OPENING_HOURS_REGULAR_HOURS(36),
  PARKING_PROVIDER_FEATURE(37),
  PARKING_RESTRICTION(38),
  ENTRANCE_ALLOWANCE(39),
  ENTRANCE_TARGET(40),
  GEOMETRIC_ACCURACY(337),
  @Deprecated REMOVE_DUPLICATE(338),
  @Deprecated REMOVE_PLACE_DEPRECATED(339),
  @Deprecated ID_TO_OVERRIDE(341),
  SOURCE_INFO(342),
  EXISTENCE_STATUS(343),
  STATUS_CLOSE_REASON(45),
  STATUS_CLOSED(46),
  STATUS_END_DATE(47),
  STATUS_REMOVED(48),
  STATUS_REMOVED_REASON(49),
  STATUS_START_DATE(50),
  @Deprecated VIEWCODE_INFO(344),
  DATA_SOURCE(346),
  SYNTHETIC_GEOMETRY(347),
  GEOMETRY_PRECISION_METERS(350),
  @Deprecated KNOWLEDGE_GRAPH_ID(348),
  EDIT_PRECEDENCE(349),
  @Deprecated DUPLICATE(345),
  @Deprecated DISTINCT(352),
  BIZBUILDER_REFERENCE(353),
  SOCIAL_REFERENCE(19),
  FIELD_RIGHTS(29),
  ISSUE_METADATA(369),
  ISSUE_HISTORY(370),
  @Deprecated WORKAREA(371),
  ;
  
  /**
   * Holds a FeatureFieldValueMap whose findValueByNumber just calls forNumber, so a lookup through
   * this map and a direct forNumber call give the same constant or the same null. As a static
   * final field, it is built once when the enum class initializes.
   */
  private static final Internal.EnumLiteMap<FeatureField> INTERNAL_VALUE_MAP =
      new FeatureFieldValueMap();

  /**
   * Returns the number given to the constructor, not the ordinal; final keeps that mapping fixed
   * for every constant.
   */
  @Override
  public final int getNumber() { return number; }

  // Returns null for numbers that have no constant.
  public static FeatureField forNumber(int value) {
    // Java rejects duplicate case labels at compile time, so each number listed here maps to
    // exactly one constant. The cases follow no numeric or declaration order, and their order does
    // not affect the result.
    switch (value) {
      // A zero field number resolves to a real constant, NONE, rather than falling through to
      // null.
      case 0: return NONE;
      case 4674: return FEATURE_CHILD;
      case 4675: return FEATURE_PARENT;
      case 4657: return TRACK_CLASS;
      case 4632: return SEGMENT_SURFACE;
      case 4625: return SEGMENT_WRONG_WAY;
      case 274: return FEATURE_TYPE;
      case 286: return RANK_GEOMETRY;
      case 4628: return SEGMENT_ELEVATION_BEGIN;
      case 4639: return SEGMENT_RESTRICTION;
      case 2: return FEATURE_AVERAGE_ELEVATION;
      case 4738: return INTERSECTION_GROUP_GROUP_TYPE;
      case 30: return RESTRICTION_GROUP_SEGMENT;
      case 4629: return SEGMENT_ELEVATION_MIDDLE;
      case 73993: return SEGMENT_DISTANCE_TO_EDGE;
      case 275: return RANK_USER;
      case 354: return RANK;
      case 73990: return SEGMENT_GRADE_LEVEL_LIST;
      case 277: return BOUND;
      case 276: return ADDRESS;
      case 41: return TRANSIT_LINE_AGENCY;
      case 42: return TRANSIT_LINE_VEHICLE_TYPE;
      case 282: return FEATURE_CENTER;
      case 73992: return SEGMENT_CONSTRUCTION_END_DATE;
      case 73991: return SEGMENT_CONSTRUCTION_BEGIN_DATE;
      case 4883: return WEBSITE_DEPRECATED;
      case 4882: return CATEGORY;
      case 273: return FEATURE_NAME;
      case 4635: return SEGMENT_BARRIER;
      case 73985: return SEGMENT_ON_RIGHT;
      case 4638: return SEGMENT_USAGE;
      case 4641: return SEGMENT_BICYCLE_FACILITY;
      case 4636: return SEGMENT_CONDITION;
      case 4637: return SEGMENT_CONSTRUCTION_STATUS;
      case 4634: return SEGMENT_ENDPOINT;
      case 4627: return SEGMENT_AVERAGE_SPEED;
      case 3: return PEAK_PROMINENCE;
      case 4630: return SEGMENT_ELEVATION_END;
      case 49: return STATUS_REMOVED_REASON;
      case 48: return STATUS_REMOVED;
      case 47: return STATUS_END_DATE;
      case 46: return STATUS_CLOSED;
      case 45: return STATUS_CLOSE_REASON;
      case 4897: return DESCRIPTION;
      case 20: return KNOWLEDGE_GRAPH_PROPERTY;
      case 50: return STATUS_START_DATE;
      case 5265: return EVENT;
      case 33: return PARKING_ALLOWANCE;
      case 34: return PARKING_AVAILABLE;
      case 35: return PARKING_OPENING_HOURS_EXCEPTION;
      case 36: return PARKING_OPENING_HOURS_REGULAR_HOURS;
      case 37: return PARKING_PROVIDER_FEATURE;
      case 38: return PARKING_RESTRICTION;
      case 355: return RANK_SIGNAL;
      case 4769: return SIGN_COMPONENT;
      case 4737: return INTERSECTION_IN_GROUP;
      case 32: return TRANSIT_LINE_STATION;
      case 4721: return INTERSECTION_GROUP;
      case 4899: return PLACE_CLOSED_DEPRECATED;
      case 51: return RELATED_ENTRANCE;
      case 5137: return SYLLABUS;
      case 356: return ACCESS_POINT;
      case 43: return RELATED_TIMEZONE;
      case 357: return RELATED_FEATURE;
      case 44: return SEGMENT_COVERED;
      case 297: return SEGMENT_PATH;
      case 4626: return SEGMENT_LANE;
      case 4881: return PHONE_NUMBER;
      case 39: return ENTRANCE_ALLOWANCE;
      case 40: return ENTRANCE_TARGET;
      case 23: return BORDER_FEATURE_ID_LEFT;
      case 24: return BORDER_FEATURE_ID_RIGHT;
      case 25: return BORDER_OVERRIDE_STATUS;
      case 26: return BORDER_STATUS;
      case 27: return BORDER_TYPE;
      case 4884: return EMAIL_ADDRESS;
      case 4886: return BUSINESS_HOURS;
      case 4785: return SEGMENT_LANE_LIST;
      case 9: return FEATURE_BEST_LOCALE;
      case 4689: return LABEL_BACKGROUND_COLOR;
      case 4690: return LABEL_TEXT_COLOR;
      case 385: return CLAIMED_GAIA_ID;
      case 4913: return BUILDING_LEVEL;
      case 4885: return PAYMENT_TYPES;
      case 341: return ID_TO_OVERRIDE;
      case 4914: return LEVEL_NUMBER;
      case 4915: return BUILDING_DEFAULT_DISPLAY_LEVEL;
      case 74033: return SEGMENT_MAX_SPEED;
      case 4679: return SEGMENT_ROAD_SIGN;
      case 4916: return LEVEL_BUILDING;
      case 28: return SEGMENT_PEDESTRIAN_CROSSING;
      case 12: return SEGMENT_PEDESTRIAN_GRADE;
      case 4900: return PHOTO;
      case 4705: return SEGMENT_PEDESTRIAN_FACILITY;
      case 6: return BUILDING_FLOORS;
      case 7: return BUILDING_STRUCTURE;
      case 5139: return HIGHEST_GRADE;
      case 74034: return SEGMENT_IS_MAX_PERMITTED_SPEED_DERIVED;
      case 5140: return SCHOOL_TYPE;
      case 4498: return POPULATION;
      case 5138: return LOWEST_GRADE;
      // The default label can sit among the cases without changing the result. Java matches any
      // case label wherever it appears and uses default only when none matches, so forNumber(16)
      // still returns SEGMENT_VISIBLE_LANDMARK, while forNumber(5), a number no constant uses,
      // returns null, as does any negative input.
      default: return null;
      case 16: return SEGMENT_VISIBLE_LANDMARK;
      case 10: return BUILDING_BASE_HEIGHT_METERS_AGL;
      case 11: return BUILDING_HEIGHT_METERS;
      case 13: return FEATURE_CELL_COVERING;
      case 14: return FEATURE_INTERIOR_CELL_COVERING;
      case 339: return REMOVE_PLACE_DEPRECATED;
      case 1: return ESTABLISHMENT_PRICE_INFO;
      case 15: return ESTABLISHMENT_PLACE_ACTION_PAGE;
      case 338: return REMOVE_DUPLICATE;
      case 18: return ESTABLISHMENT_OPENING_HOURS_EXCEPTION;
      case 17: return ESTABLISHMENT_OPENING_HOURS_REGULAR_HOURS;
      case 19: return SOCIAL_REFERENCE;
      case 4673: return SEGMENT_ROUTE;
      case 21: return LOCALE_LANGUAGE;
      case 22: return LOCALE_LOCALIZATION_POLICY_ID;
      case 29: return FIELD_RIGHTS;
      case 4497: return CAPITAL;
      case 337: return GEOMETRIC_ACCURACY;
      case 347: return SYNTHETIC_GEOMETRY;
      case 350: return GEOMETRY_PRECISION_METERS;
      case 345: return DUPLICATE;
      case 4631: return SEGMENT_ELEVATION;
      case 4633: return SEGMENT_PRIORITY;
      case 4642: return SEGMENT_BICYCLE_SAFETY;
      case 283: return GCONCEPT;
      case 284: return ATTACHMENT;
      case 4722: return IN_SEGMENT;
      // Resolves the largest number, 1249823, so an int parameter covers every constant without
      // narrowing.
      case 1249823: return ESTABLISHMENT_TYPE;
      case 342: return SOURCE_INFO;
      case 4898: return PHOTO_URL;
      case 74769: return SEGMENT_INFO;
      case 8: return ROUTE_CHILD_TYPE;
      case 4740: return INTERSECTION_GROUP_PARENT_GROUP;
      case 343: return EXISTENCE_STATUS;
      case 73987: return SEGMENT_TOLL_ROAD;
      case 4739: return INTERSECTION_GROUP_CHILD_GROUP;
      case 371: return WORKAREA;
      case 353: return BIZBUILDER_REFERENCE;
      case 278: return POINT;
      case 348: return KNOWLEDGE_GRAPH_ID;
      case 279: return POLYLINE;
      case 73988: return INTERSECTION;
      case 5266: return FEATURE_ATTRIBUTE;
      case 346: return DATA_SOURCE;
      case 349: return EDIT_PRECEDENCE;
      case 369: return ISSUE_METADATA;
      case 4: return FEATURE_PREFERRED_VIEWPORT;
      case 370: return ISSUE_HISTORY;
      case 287: return POLYGON_FOR_DISPLAY;
      case 344: return VIEWCODE_INFO;
      case 4660: return SEGMENT_INTERNAL_TRAVEL_ALLOWANCE;
      case 285: return THREE_DIMENSIONAL_MODEL;
      case 4887: return FEATURE_WEBSITE;
      case 73989: return SEGMENT_ROUTE_ASSOCIATION;
      case 280: return POLYGON;
      case 73986: return SEGMENT_SEPARATED_ROADWAYS;
      // Every label, default included, returns, so the switch cannot complete normally and the
      // method needs no return statement after it.
      case 352: return DISTINCT;
    }
  }

  /**
   * Assigned once in the constructor and never changed, so a constant's number stays fixed for the
   * life of the program.
   */
  private final int number;

  /**
   * The enum constructor runs once per constant during class initialization, each time storing the
   * argument written beside that constant, such as 274 for FEATURE_TYPE.
   */
  private FeatureField(int number) {
    this.number = number;
  }
}
