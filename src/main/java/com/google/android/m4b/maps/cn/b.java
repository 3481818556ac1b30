/*
 * Maps wire numbers to a fixed set of enum constants for protocol buffer lite enum handling. Each
 * constant keeps its number for getNumber, and a(int) turns a number back into a constant. The
 * lookup map in x hands numbers to a(int) through c, so both paths resolve a number the same way.
 */
package com.google.android.m4b.maps.cn;

import com.google.protobuf.Internal;

public enum b
  implements Internal.EnumLite
{
  /**
   * Declaration order differs from number order; for example, UNIQUE_SELECTED_FOR_USER_LOCATION is
   * declared third but numbered 13. Because of this, ordinal() cannot stand in for getNumber().
   */
  UNKNOWN_ANNOTATION(0),
  UNIQUE_SELECTED_FOR_CONTEXT(1),
  UNIQUE_SELECTED_FOR_USER_LOCATION(13),
  UNIQUE_SELECTED_FOR_SEMANTIC_USER_LOCATION(17),
  SELECTED_FOR_AREA_OF_INTEREST(14),
  UNIQUE_SELECTED_FOR_ROLE(2),
  @Deprecated UNIQUE_SELECTED_FOR_NON_QUERY_ROLES(6),
  UNIQUE_TRUSTED_CURRENT_LOCATION(3),
  UNIQUE_TRUSTED_CURRENT_COUNTRY(9),
  UNIQUE_JURISDICTION_COUNTRY(10),
  DOES_NOT_CONFORM_TO_TLD(5),
  FINE_GRAINED_CURRENT_LOCATION(4),
  EXPERIMENTAL(11),
  UNIQUE_SELECTED_LOCALE(12),
  UNIQUE_SELECTED_FOR_CONTEXT_EXPERIMENTAL_QREF(15),
  SELECTED_FOR_JURISDICTION_COUNTRIES(16),
  ADDITIONAL_USER_LOCATION(18),
  @Deprecated REMOVED_DEVICE_LOCATION(19),
  SELECTED_FOR_RTBF_COUNTRIES(20),
  UNIQUE_SELECTED_FOR_RTBF_DOMAIN(21),
  @Deprecated DO_NOT_USE_FOR_SEARCHING(8),
  @Deprecated LOW_CONFIDENCE(7),
  PRODUCER_ABLATED_FOR_EXPERIMENT(22);

  /**
   * Lookup map whose findValueByNumber delegates to a(int).
   */
  private static final Internal.EnumLiteMap<b> x = new c();
  private final int y;

  private b(int number)
  {
    this.y = number;
  }

  /**
   * Resolves by number, not ordinal. Any number outside 0..22 returns null: a(23) or a(-1) gives
   * null, while a(13) gives UNIQUE_SELECTED_FOR_USER_LOCATION. Deprecated constants such as 19
   * still resolve.
   */
  public static b a(int number)
  {
    switch (number)
    {
    default:
      return null;
    case 0:
      return UNKNOWN_ANNOTATION;
    case 1:
      return UNIQUE_SELECTED_FOR_CONTEXT;
    case 2:
      return UNIQUE_SELECTED_FOR_ROLE;
    case 3:
      return UNIQUE_TRUSTED_CURRENT_LOCATION;
    case 4:
      return FINE_GRAINED_CURRENT_LOCATION;
    case 5:
      return DOES_NOT_CONFORM_TO_TLD;
    case 6:
      return UNIQUE_SELECTED_FOR_NON_QUERY_ROLES;
    case 7:
      return LOW_CONFIDENCE;
    case 8:
      return DO_NOT_USE_FOR_SEARCHING;
    case 9:
      return UNIQUE_TRUSTED_CURRENT_COUNTRY;
    case 10:
      return UNIQUE_JURISDICTION_COUNTRY;
    case 11:
      return EXPERIMENTAL;
    case 12:
      return UNIQUE_SELECTED_LOCALE;
    case 13:
      return UNIQUE_SELECTED_FOR_USER_LOCATION;
    case 14:
      return SELECTED_FOR_AREA_OF_INTEREST;
    case 15:
      return UNIQUE_SELECTED_FOR_CONTEXT_EXPERIMENTAL_QREF;
    case 16:
      return SELECTED_FOR_JURISDICTION_COUNTRIES;
    case 17:
      return UNIQUE_SELECTED_FOR_SEMANTIC_USER_LOCATION;
    case 18:
      return ADDITIONAL_USER_LOCATION;
    case 19:
      return REMOVED_DEVICE_LOCATION;
    case 20:
      return SELECTED_FOR_RTBF_COUNTRIES;
    case 21:
      return UNIQUE_SELECTED_FOR_RTBF_DOMAIN;
    // Case 22 falls out of the switch to the final return; any unlisted number has already
    // returned null in the default branch.
    case 22:
    }
    return PRODUCER_ABLATED_FOR_EXPERIMENT;
  }

  @Override
  public final int getNumber()
  {
    return this.y;
  }
}
