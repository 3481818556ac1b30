/*
 * Defines client identifiers as an enum that implements protobuf's Internal.EnumLite, where each
 * constant carries a fixed integer wire number separate from its declaration position. Encoding
 * goes through getNumber, which returns the number given to the constructor, and decoding goes
 * through forNumber, a switch from number back to constant. The constant list and the switch are
 * two separate tables that must be kept in step by hand, naming the same numbers. The numbers fall
 * into two sparse blocks, 0 to 89 and 5000 to 5058, and numbers in the gaps decode to null.
 */
package com.google.android.maps.geocode;

import com.google.protobuf.Internal;

/**
 * Implementing Internal.EnumLite exposes each constant's wire number through getNumber, so
 * protobuf code can read it without relying on the Java ordinal.
 */
public enum ClientId
  implements Internal.EnumLite
{
  /**
   * Number 0 belongs to __CLIENT_UNKNOWN, so a value of zero decodes to this constant rather than
   * to null; keeping zero assigned here keeps a zero value distinct from an unrecognized number.
   */
  __CLIENT_UNKNOWN(0),
  CLIENT_LOGGED_CONTEXT(1),
  /**
   * Declaration order is not number order: this constant has ordinal 2 but number 41, and
   * CLIENT_IPGEO_EVAL below has ordinal 3 but number 81. Stored or transmitted values must
   * therefore come from getNumber. Reordering or inserting constants changes ordinals and the
   * order of values() without changing any wire number.
   */
  CLIENT_IPGEO_REGION(41),
  CLIENT_IPGEO_EVAL(81),
  CLIENT_GWS_TACTILE_INITIAL_VIEWPORT(29),
  CLIENT_GWS_MAPS_DESKTOP(34),
  CLIENT_GWS_MAPS_MOBILE(35),
  CLIENT_GWS_GMM_LOCATION_SHIFT(44),
  CLIENT_GWS_SUGGEST_LOCAL(36),
  CLIENT_SESSIONS(5),
  CLIENT_SAFE_BROWSING(6),
  CLIENT_CURIO(7),
  CLIENT_MANUAL(15),
  CLIENT_ONE_GOOGLE_SERVICE(8),
  CLIENT_EVALS(9),
  CLIENT_BOOKS(10),
  CLIENT_BOND(12),
  CLIENT_CHROME_UMA(13),
  CLIENT_LOGINTRACE(14),
  CLIENT_CLEARCUT(17),
  CLIENT_DOUBLECLICK_SEARCH(18),
  CLIENT_YOUTUBE_ISP_RATING(19),
  CLIENT_YOUTUBE(46),
  CLIENT_SPEECH(20),
  CLIENT_GMAIL(21),
  CLIENT_CHROMECAST_WEB(22),
  CLIENT_CANDYSHOP(27),
  CLIENT_NONTLD_DEFAULT(16),
  CLIENT_PANCETTA(28),
  CLIENT_HOTEL_ADS(30),
  CLIENT_GOOGLE_LOCATION_SERVER(31),
  CLIENT_GOOGLE_FEEDBACK(32),
  CLIENT_CARTEWHEEL(33),
  CLIENT_SCS_ALWAYS_IPGEO(37),
  CLIENT_FLOONET(38),
  CLIENT_COMPARE(39),
  CLIENT_ANDROID_METRICS_WAREHOUSE(42),
  CLIENT_USERMGMT(43),
  CLIENT_APPREMOTING(45),
  CLIENT_GAIA_PERMISSION_SERVER(47),
  CLIENT_BOTGUARD(48),
  CLIENT_ACTIONABLE_IPS(49),
  CLIENT_DISPLAY_ADS(50),
  CLIENT_HOBBES(51),
  CLIENT_ADS_DESKTOP(52),
  CLIENT_ADS_MOBILE(53),
  CLIENT_ADS_DESKTOP_ZWIEBACK(72),
  CLIENT_ADS_DESKTOP_GAIA(73),
  CLIENT_ADS_MOBILE_ZWIEBACK(74),
  CLIENT_ADS_MOBILE_GAIA(75),
  CLIENT_ADS_NON_PERSONALIZED(80),
  CLIENT_NO_LOCATION(54),
  CLIENT_GALLIFREY(55),
  CLIENT_NEWSSTAND(56),
  CLIENT_DOCS(57),
  CLIENT_ADWORDS_EXPRESS(58),
  CLIENT_CONTENT_MANAGEMENT(59),
  CLIENT_TRACE_DEPOT(60),
  CLIENT_GWS_TLD_MOBILE_ZWIEBACK(61),
  CLIENT_GWS_TLD_DESKTOP_ZWIEBACK(62),
  CLIENT_GWS_TLD_MOBILE_GAIA(63),
  CLIENT_GWS_TLD_DESKTOP_GAIA(64),
  CLIENT_GWS_HOMEPAGE(84),
  CLIENT_GWS_NONTLD_DESKTOP_ZWIEBACK(76),
  CLIENT_GWS_NONTLD_DESKTOP_GAIA(77),
  CLIENT_GWS_NONTLD_MOBILE_ZWIEBACK(78),
  CLIENT_GWS_NONTLD_MOBILE_GAIA(79),
  CLIENT_MAPSPRO(65),
  CLIENT_GEO_ONDEMAND(66),
  CLIENT_ACCESS_FILTER(67),
  CLIENT_GTP_METRICS(68),
  CLIENT_SUGGESTER_NOW_ON_CHAT(69),
  CLIENT_PLAY_COMPASS(70),
  CLIENT_DOMAIN_REGISTRAR(71),
  CLIENT_ASSISTANT(82),
  CLIENT_ONLY_LEGAL(83),
  CLIENT_WEBRTC_STATS(85),
  CLIENT_ACCOUNT_LINKING(86),
  CLIENT_LEGAL_REMOVALS(87),
  CLIENT_UNBLOCKNET(88),
  CLIENT_PLAY_COMMERCE_REFUNDS(89),
  /**
   * The numbers jump here to a second block starting at 5000, and this block is not listed in
   * numeric order either (5044 is declared before 5014). That matters only to code that uses
   * ordinals or iterates values().
   */
  CLIENT_TESTING(5000),
  CLIENT_GWS_TLD_DESKTOP_ZWIEBACK_EXP(5044),
  CLIENT_GWS_TLD_DESKTOP_GAIA_EXP(5045),
  CLIENT_GWS_TLD_MOBILE_ZWIEBACK_EXP(5046),
  CLIENT_GWS_TLD_MOBILE_GAIA_EXP(5047),
  CLIENT_GWS_MOBILE_ZWIEBACK_TLD_GLASSBOX(5014),
  CLIENT_GWS_MOBILE_ZWIEBACK_TLD_GLASSBOX_EXP(5015),
  CLIENT_GWS_DESKTOP_ZWIEBACK_TLD_GLASSBOX(5022),
  CLIENT_GWS_DESKTOP_ZWIEBACK_TLD_GLASSBOX_EXP(5023),
  CLIENT_GWS_MOBILE_GAIA_TLD_GLASSBOX(5024),
  CLIENT_GWS_MOBILE_GAIA_TLD_GLASSBOX_EXP(5025),
  CLIENT_GWS_DESKTOP_GAIA_TLD_GLASSBOX(5026),
  CLIENT_GWS_DESKTOP_GAIA_TLD_GLASSBOX_EXP(5027),
  CLIENT_GWS_DEVICE_ONLY(5028),
  CLIENT_ADS_DESKTOP_EXP(5029),
  CLIENT_ADS_MOBILE_EXP(5030),
  CLIENT_ADS_DESKTOP_ZWIEBACK_EXP(5033),
  CLIENT_ADS_DESKTOP_GAIA_EXP(5034),
  CLIENT_ADS_MOBILE_ZWIEBACK_EXP(5035),
  CLIENT_ADS_MOBILE_GAIA_EXP(5036),
  CLIENT_ADS_DESKTOP_ZWIEBACK_NODL(5041),
  CLIENT_ADS_DESKTOP_GAIA_NODL(5042),
  CLIENT_ADS_NON_PERSONALIZED_NODL(5043),
  CLIENT_GWS_MOBILE_ONLY_ZWIEBACK_TLD_GLASSBOX_EXP(5031),
  CLIENT_GWS_DESKTOP_ONLY_ZWIEBACK_TLD_GLASSBOX_EXP(5032),
  CLIENT_GWS_NONTLD_DESKTOP_ZWIEBACK_EXP(5037),
  CLIENT_GWS_NONTLD_DESKTOP_GAIA_EXP(5038),
  CLIENT_GWS_NONTLD_MOBILE_ZWIEBACK_EXP(5039),
  CLIENT_GWS_NONTLD_MOBILE_GAIA_EXP(5040),
  CLIENT_GWS_TLD_MOBILE_ZWIEBACK_IPGEO2(5048),
  CLIENT_GWS_TLD_DESKTOP_ZWIEBACK_IPGEO2(5049),
  CLIENT_GWS_TLD_MOBILE_GAIA_IPGEO2(5050),
  CLIENT_GWS_TLD_DESKTOP_GAIA_IPGEO2(5051),
  CLIENT_IPGEO2_EVAL(5052),
  CLIENT_DISPLAY_ADS_IPGEO2(5053),
  CLIENT_ADS_DESKTOP_ZWIEBACK_IPGEO2(5054),
  CLIENT_ADS_DESKTOP_GAIA_IPGEO2(5055),
  CLIENT_ADS_MOBILE_ZWIEBACK_IPGEO2(5056),
  CLIENT_ADS_MOBILE_GAIA_IPGEO2(5057),
  CLIENT_ADS_NON_PERSONALIZED_IPGEO2(5058),
  /**
   * Deprecated constants still decode: forNumber(3) returns CLIENT_GWS. The annotation only causes
   * compile-time warnings where Java code names these constants, and removing one would make its
   * number decode to null.
   */
  @Deprecated CLIENT_GWS(3),
  @Deprecated CLIENT_GWS_MOBILE(4),
  @Deprecated CLIENT_GWS_NONTLD_DESKTOP(23),
  @Deprecated CLIENT_GWS_NONTLD_MOBILE(24),
  @Deprecated CLIENT_GWS_MOBILE_ZWIEBACK_TLD_GLASSBOX_50_DEPRECATED(5016),
  @Deprecated CLIENT_GWS_MOBILE_ZWIEBACK_TLD_GLASSBOX_EXP_50_DEPRECATED(5017),
  @Deprecated CLIENT_GWS_MOBILE_ZWIEBACK_TLD_GLASSBOX_80_DEPRECATED(5018),
  @Deprecated CLIENT_GWS_MOBILE_ZWIEBACK_TLD_GLASSBOX_EXP_80_DEPRECATED(5019),
  @Deprecated CLIENT_GWS_MOBILE_ZWIEBACK_TLD_GLASSBOX_100_DEPRECATED(5020),
  @Deprecated CLIENT_GWS_MOBILE_ZWIEBACK_TLD_GLASSBOX_EXP_100_DEPRECATED(5021),
  @Deprecated CLIENT_GWS_TLD_DESKTOP_JAPAN(25),
  @Deprecated CLIENT_GWS_TLD_DESKTOP_JAPAN_EXPERIMENTAL(5003),
  @Deprecated CLIENT_GWS_DESKTOP_TLD_EXPERIMENTAL(5002),
  @Deprecated CLIENT_GWS_MOBILE_TLD_EXPERIMENTAL(5004),
  /**
   * The semicolon ends the constant list. A new constant needs a number no other constant uses and
   * a matching case in forNumber. The constructor does not check uniqueness, so a duplicate number
   * would make two constants report the same getNumber while forNumber could return only one of
   * them.
   */
  @Deprecated CLIENT_VOTE_EXPORTER(11);

  /**
   * This is typed as protobuf's Internal.EnumLiteMap for this enum. Enum constants are initialized
   * before static fields, so this map is created once during class initialization, after every
   * constant already exists.
   */
  private static final Internal.EnumLiteMap<ClientId> internalValueMap = new ClientIdValueMap();
  /**
   * Holds the wire number, fixed at construction and independent of ordinal(); getNumber returns
   * it unchanged.
   */
  private final int value;
  
  /**
   * Enum constructors are implicitly private, so only the constant list above can supply numbers.
   * Nothing here validates range or uniqueness, so both depend on the list and the switch
   * agreeing.
   */
  ClientId(int value)
  {
    this.value = value;
  }
  
  // Maps a wire number to its constant; unknown numbers give null.
  public static ClientId forNumber(int paramInt)
  {
    // The switch lists each assigned number explicitly, so anything without a case falls through
    // to default. In the low block that includes 2, 26 and 40; it also covers negatives, 90
    // through 4999 and anything above 5058.
    switch (paramInt)
    {
    case 0: 
      return __CLIENT_UNKNOWN;
    case 1: 
      return CLIENT_LOGGED_CONTEXT;
    case 3: 
      return CLIENT_GWS;
    case 4: 
      return CLIENT_GWS_MOBILE;
    case 5: 
      return CLIENT_SESSIONS;
    case 6: 
      return CLIENT_SAFE_BROWSING;
    case 7: 
      return CLIENT_CURIO;
    case 8: 
      return CLIENT_ONE_GOOGLE_SERVICE;
    case 9: 
      return CLIENT_EVALS;
    case 10: 
      return CLIENT_BOOKS;
    case 11: 
      return CLIENT_VOTE_EXPORTER;
    case 12: 
      return CLIENT_BOND;
    case 13: 
      return CLIENT_CHROME_UMA;
    case 14: 
      return CLIENT_LOGINTRACE;
    case 15: 
      return CLIENT_MANUAL;
    case 16: 
      return CLIENT_NONTLD_DEFAULT;
    case 17: 
      return CLIENT_CLEARCUT;
    case 18: 
      return CLIENT_DOUBLECLICK_SEARCH;
    case 19: 
      return CLIENT_YOUTUBE_ISP_RATING;
    case 20: 
      return CLIENT_SPEECH;
    case 21: 
      return CLIENT_GMAIL;
    case 22: 
      return CLIENT_CHROMECAST_WEB;
    case 23: 
      return CLIENT_GWS_NONTLD_DESKTOP;
    case 24: 
      return CLIENT_GWS_NONTLD_MOBILE;
    case 25: 
      return CLIENT_GWS_TLD_DESKTOP_JAPAN;
    case 27: 
      return CLIENT_CANDYSHOP;
    case 28: 
      return CLIENT_PANCETTA;
    case 29: 
      return CLIENT_GWS_TACTILE_INITIAL_VIEWPORT;
    case 30: 
      return CLIENT_HOTEL_ADS;
    case 31: 
      return CLIENT_GOOGLE_LOCATION_SERVER;
    case 32: 
      return CLIENT_GOOGLE_FEEDBACK;
    case 33: 
      return CLIENT_CARTEWHEEL;
    case 34: 
      return CLIENT_GWS_MAPS_DESKTOP;
    case 35: 
      return CLIENT_GWS_MAPS_MOBILE;
    case 36: 
      return CLIENT_GWS_SUGGEST_LOCAL;
    case 37: 
      return CLIENT_SCS_ALWAYS_IPGEO;
    case 38: 
      return CLIENT_FLOONET;
    case 39: 
      return CLIENT_COMPARE;
    case 41: 
      return CLIENT_IPGEO_REGION;
    case 42: 
      return CLIENT_ANDROID_METRICS_WAREHOUSE;
    case 43: 
      return CLIENT_USERMGMT;
    case 44: 
      return CLIENT_GWS_GMM_LOCATION_SHIFT;
    case 45: 
      return CLIENT_APPREMOTING;
    case 46: 
      return CLIENT_YOUTUBE;
    case 47: 
      return CLIENT_GAIA_PERMISSION_SERVER;
    case 48: 
      return CLIENT_BOTGUARD;
    case 49: 
      return CLIENT_ACTIONABLE_IPS;
    case 50: 
      return CLIENT_DISPLAY_ADS;
    case 51: 
      return CLIENT_HOBBES;
    case 52: 
      return CLIENT_ADS_DESKTOP;
    case 53: 
      return CLIENT_ADS_MOBILE;
    case 54: 
      return CLIENT_NO_LOCATION;
    case 55: 
      return CLIENT_GALLIFREY;
    case 56: 
      return CLIENT_NEWSSTAND;
    case 57: 
      return CLIENT_DOCS;
    case 58: 
      return CLIENT_ADWORDS_EXPRESS;
    case 59: 
      return CLIENT_CONTENT_MANAGEMENT;
    case 60: 
      return CLIENT_TRACE_DEPOT;
    case 61: 
      return CLIENT_GWS_TLD_MOBILE_ZWIEBACK;
    case 62: 
      return CLIENT_GWS_TLD_DESKTOP_ZWIEBACK;
    case 63: 
      return CLIENT_GWS_TLD_MOBILE_GAIA;
    case 64: 
      return CLIENT_GWS_TLD_DESKTOP_GAIA;
    case 65: 
      return CLIENT_MAPSPRO;
    case 66: 
      return CLIENT_GEO_ONDEMAND;
    case 67: 
      return CLIENT_ACCESS_FILTER;
    case 68: 
      return CLIENT_GTP_METRICS;
    case 69: 
      return CLIENT_SUGGESTER_NOW_ON_CHAT;
    case 70: 
      return CLIENT_PLAY_COMPASS;
    case 71: 
      return CLIENT_DOMAIN_REGISTRAR;
    case 72: 
      return CLIENT_ADS_DESKTOP_ZWIEBACK;
    case 73: 
      return CLIENT_ADS_DESKTOP_GAIA;
    case 74: 
      return CLIENT_ADS_MOBILE_ZWIEBACK;
    case 75: 
      return CLIENT_ADS_MOBILE_GAIA;
    case 76: 
      return CLIENT_GWS_NONTLD_DESKTOP_ZWIEBACK;
    case 77: 
      return CLIENT_GWS_NONTLD_DESKTOP_GAIA;
    case 78: 
      return CLIENT_GWS_NONTLD_MOBILE_ZWIEBACK;
    case 79: 
      return CLIENT_GWS_NONTLD_MOBILE_GAIA;
    case 80: 
      return CLIENT_ADS_NON_PERSONALIZED;
    case 81: 
      return CLIENT_IPGEO_EVAL;
    case 82: 
      return CLIENT_ASSISTANT;
    case 83: 
      return CLIENT_ONLY_LEGAL;
    case 84: 
      return CLIENT_GWS_HOMEPAGE;
    case 85: 
      return CLIENT_WEBRTC_STATS;
    case 86: 
      return CLIENT_ACCOUNT_LINKING;
    case 87: 
      return CLIENT_LEGAL_REMOVALS;
    case 88: 
      return CLIENT_UNBLOCKNET;
    case 89: 
      return CLIENT_PLAY_COMMERCE_REFUNDS;
    // The second block begins here, but 5001 and 5005 through 5013 have no case and so return
    // null, even though neighbouring numbers such as 5000, 5002 and 5014 decode.
    case 5000: 
      return CLIENT_TESTING;
    case 5002: 
      return CLIENT_GWS_DESKTOP_TLD_EXPERIMENTAL;
    case 5003: 
      return CLIENT_GWS_TLD_DESKTOP_JAPAN_EXPERIMENTAL;
    case 5004: 
      return CLIENT_GWS_MOBILE_TLD_EXPERIMENTAL;
    case 5014: 
      return CLIENT_GWS_MOBILE_ZWIEBACK_TLD_GLASSBOX;
    case 5015: 
      return CLIENT_GWS_MOBILE_ZWIEBACK_TLD_GLASSBOX_EXP;
    case 5016: 
      return CLIENT_GWS_MOBILE_ZWIEBACK_TLD_GLASSBOX_50_DEPRECATED;
    case 5017: 
      return CLIENT_GWS_MOBILE_ZWIEBACK_TLD_GLASSBOX_EXP_50_DEPRECATED;
    case 5018: 
      return CLIENT_GWS_MOBILE_ZWIEBACK_TLD_GLASSBOX_80_DEPRECATED;
    case 5019: 
      return CLIENT_GWS_MOBILE_ZWIEBACK_TLD_GLASSBOX_EXP_80_DEPRECATED;
    case 5020: 
      return CLIENT_GWS_MOBILE_ZWIEBACK_TLD_GLASSBOX_100_DEPRECATED;
    case 5021: 
      return CLIENT_GWS_MOBILE_ZWIEBACK_TLD_GLASSBOX_EXP_100_DEPRECATED;
    case 5022: 
      return CLIENT_GWS_DESKTOP_ZWIEBACK_TLD_GLASSBOX;
    case 5023: 
      return CLIENT_GWS_DESKTOP_ZWIEBACK_TLD_GLASSBOX_EXP;
    case 5024: 
      return CLIENT_GWS_MOBILE_GAIA_TLD_GLASSBOX;
    case 5025: 
      return CLIENT_GWS_MOBILE_GAIA_TLD_GLASSBOX_EXP;
    case 5026: 
      return CLIENT_GWS_DESKTOP_GAIA_TLD_GLASSBOX;
    case 5027: 
      return CLIENT_GWS_DESKTOP_GAIA_TLD_GLASSBOX_EXP;
    case 5028: 
      return CLIENT_GWS_DEVICE_ONLY;
    case 5029: 
      return CLIENT_ADS_DESKTOP_EXP;
    case 5030: 
      return CLIENT_ADS_MOBILE_EXP;
    case 5031: 
      return CLIENT_GWS_MOBILE_ONLY_ZWIEBACK_TLD_GLASSBOX_EXP;
    case 5032: 
      return CLIENT_GWS_DESKTOP_ONLY_ZWIEBACK_TLD_GLASSBOX_EXP;
    case 5033: 
      return CLIENT_ADS_DESKTOP_ZWIEBACK_EXP;
    case 5034: 
      return CLIENT_ADS_DESKTOP_GAIA_EXP;
    case 5035: 
      return CLIENT_ADS_MOBILE_ZWIEBACK_EXP;
    case 5036: 
      return CLIENT_ADS_MOBILE_GAIA_EXP;
    case 5037: 
      return CLIENT_GWS_NONTLD_DESKTOP_ZWIEBACK_EXP;
    case 5038: 
      return CLIENT_GWS_NONTLD_DESKTOP_GAIA_EXP;
    case 5039: 
      return CLIENT_GWS_NONTLD_MOBILE_ZWIEBACK_EXP;
    case 5040: 
      return CLIENT_GWS_NONTLD_MOBILE_GAIA_EXP;
    case 5041: 
      return CLIENT_ADS_DESKTOP_ZWIEBACK_NODL;
    case 5042: 
      return CLIENT_ADS_DESKTOP_GAIA_NODL;
    case 5043: 
      return CLIENT_ADS_NON_PERSONALIZED_NODL;
    case 5044: 
      return CLIENT_GWS_TLD_DESKTOP_ZWIEBACK_EXP;
    case 5045: 
      return CLIENT_GWS_TLD_DESKTOP_GAIA_EXP;
    case 5046: 
      return CLIENT_GWS_TLD_MOBILE_ZWIEBACK_EXP;
    case 5047: 
      return CLIENT_GWS_TLD_MOBILE_GAIA_EXP;
    case 5048: 
      return CLIENT_GWS_TLD_MOBILE_ZWIEBACK_IPGEO2;
    case 5049: 
      return CLIENT_GWS_TLD_DESKTOP_ZWIEBACK_IPGEO2;
    case 5050: 
      return CLIENT_GWS_TLD_MOBILE_GAIA_IPGEO2;
    case 5051: 
      return CLIENT_GWS_TLD_DESKTOP_GAIA_IPGEO2;
    case 5052: 
      return CLIENT_IPGEO2_EVAL;
    case 5053: 
      return CLIENT_DISPLAY_ADS_IPGEO2;
    case 5054: 
      return CLIENT_ADS_DESKTOP_ZWIEBACK_IPGEO2;
    case 5055: 
      return CLIENT_ADS_DESKTOP_GAIA_IPGEO2;
    case 5056: 
      return CLIENT_ADS_MOBILE_ZWIEBACK_IPGEO2;
    case 5057: 
      return CLIENT_ADS_MOBILE_GAIA_IPGEO2;
    case 5058: 
      return CLIENT_ADS_NON_PERSONALIZED_IPGEO2;
    // Callers must check for null, because an unrecognized number yields null rather than an
    // exception or a fallback to __CLIENT_UNKNOWN; a caller that needs a default has to supply it
    // itself.
    default: 
      return null;
    }
  }
  
  /**
   * Returns the constructor value, so for any constant c, forNumber(c.getNumber()) returns c as
   * long as every number stays unique and has its own case in the switch. For example,
   * CLIENT_TESTING gives 5000, and forNumber(5000) returns CLIENT_TESTING.
   */
  @Override
  public final int getNumber()
  {
    return value;
  }
}
