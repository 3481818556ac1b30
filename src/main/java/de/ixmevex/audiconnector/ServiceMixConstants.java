/*
 * Holds the path pieces that the package's request classes combine into service URLs. Each
 * AudiEndpoint constant is a versioned service base, and the String constants are suffixes passed
 * to its appending method, either directly or after being concatenated. As interface fields they
 * are implicitly public static final, and they are created once when the interface is first
 * initialized.
 */
package de.ixmevex.audiconnector;

/**
 * @suppress
 */
/* package */ interface ServiceMixConstants {

  /**
   * Base paths: request classes extend them through appending() instead of spelling out the full
   * service path.
   */
  AudiEndpoint USER_MANAGEMENT = new AudiEndpoint("myaudi/user-management/v1");
  AudiEndpoint VEHICLE_MANAGEMENT = new AudiEndpoint("myaudi/vehicle-management/v1");
  AudiEndpoint CAPTCHA = new AudiEndpoint("myaudi/utils/v1/templating/captcha");
  AudiEndpoint ROLES_AND_RIGHTS = new AudiEndpoint("myaudi/rolesrights/v1");
  AudiEndpoint PROFILE_SERVICE = new AudiEndpoint("myaudi/profileservice/v1");
  AudiEndpoint SERVICE_BOOK = new AudiEndpoint("myaudi/service-book/v1");
  AudiEndpoint OWNERS_LITERATURE = new AudiEndpoint("myaudi/owners-literature/v1");
  AudiEndpoint RECOMMENDED_MAINTENANCE = new AudiEndpoint("myaudi/recommended-maintenance-tasks/v1");
  AudiEndpoint CONTRACT = new AudiEndpoint("myaudi/contract/v1");
  AudiEndpoint PARTNERS = new AudiEndpoint("myaudi/partnership/v1");
  AudiEndpoint FIELD_CAMPAIGNS = new AudiEndpoint("myaudi/field-campaign/v1");
  AudiEndpoint SERVICE_APPOINTMENT = new AudiEndpoint("myaudi/service-appointment/v1");
  AudiEndpoint USER_CAR_STORAGE = new AudiEndpoint("myaudi/usercarstoreservice/v1");
  AudiEndpoint CAR_SERVICE = new AudiEndpoint("myaudi/carservice/v3");

  /**
   * Unlike its neighbours, this piece has no leading slash. SetNicknameRequest passes it to a join
   * that already uses a "/" separator.
   */
  String ENDPOINT_NICKNAME = "nickname";
  String ENDPOINT_ATTRIBUTES = "/attributes";
  String ENDPOINT_VEHICLES = "/vehicles";
  /**
   * The trailing slash lets a VIN be concatenated directly. For example, "/vehicles/" + "ABC123" +
   * "/sales-partner" gives "/vehicles/ABC123/sales-partner".
   */
  String ENDPOINT_SUFFIX_VEHICLES = "/vehicles/";
  String ENDPOINT_FIELD_CAMPAIGNS = "/field-campaigns";
  String ENDPOINT_ENTRIES = "/entries";
  String ENDPOINT_BINARY_ENTRY = "/binaryEntry";
  String ENDPOINT_MANUALS = "/manuals";
  String ENDPOINT_SERVICE_BOOK = "/service-book";
  String ENDPOINT_APPOINTMENTS = "/appointments";
  String ENDPOINT_PROFILE = "/profile";
  String ENDPOINT_APPS = "/apps";
  String ENDPOINT_FOLLOW_UP_WARRANTY = "/follow-up-warranty";
  String ENDPOINT_CONFIGURATIONS = "/configurations";
  String ENDPOINT_BOOKING_REQUEST = "/booking-request";
  String ENDPOINT_CONFIRM_BOOKING = "/confirm-booking";
  String ENDPOINT_PARTNERS = "/partners";
  String ENDPOINT_FAVORITE_PARTNER = "/favorite-partner";
  String ENDPOINT_SALES_PARTNER = "/sales-partner";
  String ENDPOINT_SERVICE_PARTNER = "/service-partner";

}
