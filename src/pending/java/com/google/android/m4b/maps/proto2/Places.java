package com.google.android.m4b.maps.proto2;

import com.google.android.m4b.maps.batchupdate.ActionMessages;
import com.google.android.m4b.maps.batchupdate.BatchUpdateProto;
import com.google.android.m4b.maps.batchupdate.FoodPreferencesProto;
import com.google.protobuf.ab;
import com.google.protobuf.Internal;
import com.google.protobuf.am;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import java.io.IOException;

/**
 * Holds the two message classes as static nested types and has no fields or methods of its own.
 */
public final class Places {

  /**
   * Message with nine known fields, numbered 1, 2, 6, 7, 9, 10, 12, 13 and 500. Field 2 is
   * repeated and needs no presence bit; each of the other eight has one bit in bitField0. New
   * instances come only from DEFAULT_INSTANCE and from dynamicMethod, and a present sub-message
   * whose reference is null is written and sized as that type's default instance, so writeTo never
   * dereferences null.
   */
  public static final class PlaceDetails2 extends ab<PlaceDetails2, PlaceDetails2.Builder> implements MessageLiteOrBuilder {
    /**
     * Pairs each constant with the int number used on the wire, and getNumber returns that number.
     * Declaration order is not numeric order, so ordinal() never lines up with the number. For
     * example, TYPE_UNDEFINED has ordinal 1 but number 241. Anything stored or sent must use
     * getNumber(), and anything read back must go through a(), not values()[n].
     */
    public enum PlaceType implements Internal.EnumLite {
      /**
       * Number 0 is a real constant, but PlaceDetails2 starts its field at 241. So 0 reaches the
       * wire only after a parse or merge has set bit 1 with this value.
       */
      TYPE_ANY(0),
      TYPE_UNDEFINED(241),
      TYPE_DEPRECATED_AVIATION(988002),
      TYPE_BUSINESS(242),
      TYPE_TRAVEL_SERVICE(61969),
      TYPE_LODGING(991505),
      TYPE_HOTEL(15864081),
      TYPE_RESORT(15864082),
      TYPE_MOTEL(15864083),
      TYPE_HOSTEL(15864084),
      TYPE_GUESTHOUSE(15864085),
      TYPE_GAS_STATION(991506),
      TYPE_REST_AREA(991507),
      TYPE_CASH_MACHINE(991508),
      TYPE_CAR_RENTAL(991509),
      TYPE_CAR_REPAIR(991510),
      TYPE_TAXI_STAND(991511),
      TYPE_TRAVEL_AGENT(991512),
      TYPE_BICYCLE_RENTAL_POINT(991513),
      TYPE_SHOPPING(61970),
      TYPE_GROCERY(991521),
      TYPE_ANTIQUES(991522),
      TYPE_APPAREL(991523),
      TYPE_GIFTS(991524),
      TYPE_JEWELRY(991525),
      TYPE_SPORTING_GOODS(991526),
      TYPE_VEHICLE(991527),
      TYPE_SHOPPING_CENTER(991528),
      TYPE_SUPERMARKET(991529),
      TYPE_FAIRGROUNDS(991530),
      TYPE_MARKET(991531),
      TYPE_PRODUCE_MARKET(15864497),
      TYPE_FARMERS_MARKET(15864498),
      TYPE_LIQUOR_STORE(991532),
      TYPE_SOUVENIR_SHOP(991533),
      TYPE_INDUSTRIAL(61971),
      TYPE_CONSTRUCTION(991537),
      TYPE_BUILDING_MATERIAL(15864593),
      TYPE_SECURITY_PRODUCTS(15864594),
      TYPE_MECHANICAL(991538),
      TYPE_TEXTILE(991539),
      TYPE_CHEMICAL(991540),
      TYPE_METAL(991541),
      TYPE_TRANSPORTATION(991542),
      TYPE_FREIGHT(15864673),
      TYPE_AVIATION(15864674),
      TYPE_COURIER(15864675),
      TYPE_MOVING(15864676),
      TYPE_PACKAGING(15864677),
      TYPE_RAIL(15864678),
      TYPE_PUBLIC_TRANSIT(15864679),
      TYPE_WAREHOUSE(15864680),
      TYPE_DEFENSE(991543),
      TYPE_AGRICULTURE(991544),
      TYPE_PLANTATION(15864705),
      TYPE_PLANT_NURSERY(15864706),
      TYPE_DESIGN(991545),
      TYPE_UTILITIES(991546),
      TYPE_POWER_PLANT(15864737),
      TYPE_SEWAGE_TREATMENT_PLANT(15864738),
      TYPE_WATER_TREATMENT_PLANT(15864739),
      TYPE_SUBSTATION(15864740),
      TYPE_MANUFACTURING(991547),
      TYPE_BIOTECH(991548),
      TYPE_MATERIALS(991549),
      TYPE_MINING(991550),
      TYPE_QUARRY(15864817),
      TYPE_TANNERY(15864818),
      TYPE_OIL_REFINERY(15864819),
      TYPE_ADVERTISING_MARKETING(61972),
      TYPE_LEGAL(61973),
      TYPE_FAMILY_LAW(991569),
      TYPE_IP_LAW(991570),
      TYPE_LABOR_LAW(991571),
      TYPE_PERSONAL_INJURY_LAW(991572),
      TYPE_CRIMINAL_LAW(991573),
      TYPE_PERSONAL_FINANCE(61974),
      TYPE_LIFE_INSURANCE(991585),
      TYPE_LENDING(991586),
      TYPE_ACCOUNTING(991587),
      TYPE_INVESTING(991588),
      TYPE_BANKING(991589),
      TYPE_HEALTH(61975),
      TYPE_HEALTH_EQUIPMENT(991601),
      TYPE_NURSING(991602),
      TYPE_HEALTH_INSURANCE(991603),
      TYPE_HEALTH_FACILITY(991604),
      TYPE_DIAGNOSTIC_CENTER(15865665),
      TYPE_HEALTH_RESOURCES(991605),
      TYPE_NUTRITION(991606),
      TYPE_VISION(991607),
      TYPE_COUNSELING(991608),
      TYPE_MASSAGE(991609),
      TYPE_BLOOD_BANK(991610),
      TYPE_HEARING(991611),
      TYPE_HOME_GARDEN(61976),
      TYPE_INTERIOR_DECOR(991617),
      TYPE_DOMESTIC_SERVICES(991618),
      TYPE_APPLIANCES(991619),
      TYPE_PEST_CONTROL(991620),
      TYPE_GARDENING(991621),
      TYPE_ELECTRONICS(61977),
      TYPE_COMPUTER(991633),
      TYPE_COMPUTER_HARDWARE(15866129),
      TYPE_COMPUTER_SECURITY(15866130),
      TYPE_COMPUTER_SOFTWARE(15866131),
      TYPE_COMPUTER_SUPPORT(15866132),
      TYPE_AUDIO_DEVICES(991634),
      TYPE_VIDEO_DEVICES(991635),
      TYPE_REAL_ESTATE(61978),
      TYPE_OFFICE_SERVICES(61979),
      TYPE_ENTERTAINMENT(61980),
      TYPE_GAMES(991681),
      TYPE_CASINO(15866897),
      TYPE_LOTTO(15866898),
      TYPE_VIDEO(15866899),
      TYPE_CLUBS(991682),
      TYPE_DISCOTHEQUE(15866913),
      TYPE_ANIMATION(991683),
      TYPE_MODELING(991684),
      TYPE_HUMOR(991685),
      TYPE_MOVIES(991686),
      TYPE_MOVIE_RENTAL(15866977),
      TYPE_MOVIE_THEATER(15866978),
      TYPE_MUSIC(991687),
      TYPE_RADIO(991688),
      TYPE_TV(991689),
      TYPE_BAR(991690),
      TYPE_PRINT_MEDIA(991691),
      TYPE_ADULT(61981),
      TYPE_SEXUAL_SERVICES(991697),
      TYPE_ANIMALS(61982),
      TYPE_PETS(991713),
      TYPE_FISHERY(991714),
      TYPE_ARTS(61983),
      TYPE_BOOKS(991729),
      TYPE_PERFORMING_ARTS(991730),
      TYPE_GALLERY(991731),
      TYPE_AUTOMOTIVE(61985),
      TYPE_PARTS(991761),
      TYPE_AUTO_FINANCE(991762),
      TYPE_AUTO_INSURANCE(991763),
      TYPE_RV(991764),
      TYPE_MOTORCYCLES(991765),
      TYPE_CARS(991766),
      TYPE_TRUCKS_SUVS(991767),
      TYPE_LICENSING(991768),
      TYPE_MAINTENANCE(991769),
      TYPE_PERSONAL_CARE(61986),
      TYPE_BODY_ART(991777),
      TYPE_COSMETICS(991778),
      TYPE_FITNESS(991779),
      TYPE_YOGA_CENTER(15868465),
      TYPE_GYM(15868466),
      TYPE_HAIR_CARE(991780),
      TYPE_SPA(991781),
      TYPE_BEAUTY_SALON(991782),
      TYPE_CORPORATE_EVENTS(61987),
      TYPE_HUMAN_RESOURCES(61988),
      TYPE_FOOD_AND_DRINK(61989),
      TYPE_BEVERAGE(991825),
      TYPE_RECIPES(991826),
      TYPE_COOKWARE(991827),
      TYPE_CULINARY(991828),
      TYPE_RETAIL(991829),
      TYPE_RESTAURANT(991830),
      TYPE_COFFEE(991831),
      TYPE_BAKERY(991832),
      TYPE_FOOD_CENTER(991833),
      TYPE_TEA(991834),
      TYPE_CAFE(991835),
      TYPE_WINERY(991836),
      TYPE_BREWERY(991837),
      TYPE_FAST_FOOD(991838),
      TYPE_FOOD_DELIVERY(991839),
      TYPE_INTERNET(61990),
      TYPE_WEB_DESIGN(991841),
      TYPE_WEB_HOSTING(991842),
      TYPE_WEB_SERVICES(991843),
      TYPE_LIFESTYLE(61991),
      TYPE_PHOTO_VIDEO(61992),
      TYPE_ACTIVITIES(61993),
      TYPE_BOATING(991889),
      TYPE_CYCLING(991890),
      TYPE_EQUESTRIAN(991891),
      TYPE_FISHING(991892),
      TYPE_HIKING(991893),
      TYPE_HUNTING(991894),
      TYPE_SWIMMING(991895),
      TYPE_GOLF(991896),
      TYPE_GOLF_COURSE(15870337),
      TYPE_BASEBALL(991897),
      TYPE_BASKETBALL(991898),
      TYPE_HOCKEY(991899),
      TYPE_MOTOR_SPORTS(991900),
      TYPE_WINTER_SPORTS(991901),
      TYPE_FOOTBALL(991902),
      TYPE_SOCCER(991903),
      TYPE_ICE_SKATING(15870209),
      TYPE_BOXING(15870210),
      TYPE_CRICKET(15870211),
      TYPE_ROWING(15870212),
      TYPE_RUGBY(15870213),
      TYPE_RACQUET_SPORTS(15870214),
      TYPE_ROCK_CLIMBING(15870215),
      TYPE_REFERENCES(61994),
      TYPE_MAPS(991905),
      TYPE_TIME(991906),
      TYPE_SCIENTIFIC_EQUIPMENT(61995),
      TYPE_TELECOMMUNICATIONS(61996),
      TYPE_EVENT_VENUE(61997),
      TYPE_BANQUET_HALL(991953),
      TYPE_CONFERENCE_HALL(991954),
      TYPE_WEDDING_HALL(991955),
      TYPE_EXHIBITION_HALL(991956),
      TYPE_COMMUNITY_CENTER(991957),
      TYPE_AUDITORIUM(991958),
      TYPE_FUNCTION_HALL(991959),
      TYPE_CONCERT_HALL(991960),
      TYPE_AMPHITHEATER(991961),
      TYPE_LAUNDRY(61998),
      TYPE_LAUNDROMAT(991969),
      TYPE_DRY_CLEANER(991970),
      TYPE_MORTUARY(61999),
      TYPE_REPAIR_AND_MAINTENANCE(991745),
      TYPE_GOVERNMENT(243),
      TYPE_BORDER_CROSSING(3889),
      TYPE_CITY_HALL(3890),
      TYPE_COURTHOUSE(3891),
      TYPE_EMBASSY(3892),
      TYPE_LIBRARY(3893),
      TYPE_PRISON(3894),
      TYPE_TAX_OFFICE(3895),
      TYPE_PROSECUTORS_OFFICE(3896),
      TYPE_CONGRESS(3897),
      TYPE_TOWN_COUNCIL(3898),
      TYPE_CAPITOL_BUILDING(3899),
      TYPE_VOTING_FACILITY(3900),
      TYPE_CHECKPOINT(3901),
      TYPE_SCHOOL(244),
      TYPE_UNIVERSITY(3905),
      TYPE_ORPHANAGE(3906),
      TYPE_KINDERGARTEN(3907),
      TYPE_DAYCARE(3908),
      TYPE_ACADEMY(3909),
      TYPE_TRADE_SCHOOL(3910),
      TYPE_SKILL_INSTRUCTION(3911),
      TYPE_EMERGENCY(245),
      TYPE_HOSPITAL(3921),
      TYPE_PHARMACY(3922),
      TYPE_POLICE(3923),
      TYPE_FIRE(3924),
      TYPE_DOCTOR(3925),
      TYPE_DENTIST(3926),
      TYPE_VETERINARIAN(3927),
      TYPE_FIRST_AID(3928),
      TYPE_CIVIL_DEFENSE(3929),
      TYPE_TOURIST_DESTINATION(246),
      TYPE_ECO_TOURIST_DESTINATION(3937),
      TYPE_BIRD_WATCHING(62993),
      TYPE_NATURE_RESERVE(62994),
      TYPE_MUSEUM(3938),
      TYPE_VISITOR_CENTER(3939),
      TYPE_OBSERVATION_DECK(3940),
      TYPE_OBSERVATORY(3941),
      TYPE_SCENIC_POINT(3942),
      TYPE_ZOO(3943),
      TYPE_AQUARIUM(3944),
      TYPE_AMUSEMENT_PARK(3945),
      TYPE_MONUMENT(3946),
      TYPE_PALACE(3947),
      TYPE_FORT(3948),
      TYPE_TOWER(3949),
      TYPE_LIGHTHOUSE(3950),
      TYPE_TEMPLE(247),
      TYPE_CHURCH(3953),
      TYPE_GURUDWARA(3954),
      TYPE_HINDU_TEMPLE(3955),
      TYPE_MOSQUE(3956),
      TYPE_SYNAGOGUE(3957),
      TYPE_BUDDHIST_TEMPLE(3958),
      TYPE_JAIN_TEMPLE(3959),
      TYPE_BAHAI_TEMPLE(3960),
      TYPE_SHINTO_TEMPLE(3961),
      TYPE_MORMON_TEMPLE(3962),
      TYPE_SPORTS_COMPLEX(248),
      TYPE_STADIUM(3969),
      TYPE_BOWLING(3970),
      TYPE_BADMINTON(3971),
      TYPE_TENNIS(3972),
      TYPE_TABLE_TENNIS(3973),
      TYPE_PARK(249),
      TYPE_LOCAL_PARK(3985),
      TYPE_NATIONAL_PARK(3986),
      TYPE_US_NATIONAL_PARK(63777),
      TYPE_US_NATIONAL_MONUMENT(63778),
      TYPE_NATIONAL_FOREST(63779),
      TYPE_NATIONAL_GRASSLAND(63780),
      TYPE_NATIONAL_PRESERVE(63781),
      TYPE_NATIONAL_RECREATION_AREA(63782),
      TYPE_NATIONAL_MONUMENT(63783),
      TYPE_NATIONAL_HISTORIC_AREA(63784),
      TYPE_NATIONAL_SCENIC_AREA(63785),
      TYPE_NATIONAL_SCENIC_ROADWAY_AREA(1020561),
      TYPE_NATIONAL_SCENIC_RIVER_AREA(1020562),
      TYPE_PROVINCIAL_PARK(3987),
      TYPE_PROVINCIAL_FOREST(63793),
      TYPE_CAMPGROUNDS(3988),
      TYPE_WILDERNESS_AREA(3989),
      TYPE_WILDLIFE_AREA(3990),
      TYPE_BOTANICAL_GARDEN(3991),
      TYPE_GARDEN(3992),
      TYPE_ARBORETUM(3993),
      TYPE_MARINE_PROTECTED_AREA(3994),
      TYPE_AIRPORT(4000),
      TYPE_TARMAC(64001),
      TYPE_HELIPORT(64002),
      TYPE_SEAPLANE_BASE(64003),
      TYPE_MILITARY_AIRBASE(64004),
      TYPE_CEMETERY(4001),
      TYPE_MILITARY(4002),
      TYPE_ENCLOSED_TRAFFIC_AREA(4003),
      TYPE_PARKING(64049),
      TYPE_OFF_ROAD_AREA(64050),
      TYPE_POST_OFFICE(4004),
      TYPE_HOUSING_DEVELOPMENT(4005),
      TYPE_BRIDGE(4006),
      TYPE_ARCHAEOLOGICAL(4007),
      TYPE_HISTORICAL(4008),
      TYPE_RUINS(64129),
      TYPE_TUNNEL(4009),
      TYPE_RESIDENTIAL_DWELLING(4010),
      TYPE_DETACHED_DWELLING(64161),
      TYPE_ATTACHED_DWELLING(64162),
      TYPE_APARTMENT(1026593),
      TYPE_GATED_COMMUNITY(64163),
      TYPE_RETIREMENT_HOME(64164),
      TYPE_TOLL_BOOTH(4011),
      TYPE_CULTURAL(4012),
      TYPE_CULTURAL_CENTER(64193),
      TYPE_OVERPASS(4013),
      TYPE_REST_ROOM(4014),
      TYPE_PUBLIC_PHONE(4015),
      TYPE_PHONE_BOOTH(64241),
      TYPE_MANNED_PCO(64242),
      TYPE_RESEARCH_INSTITUTE(4016),
      TYPE_NON_GOVERNMENTAL_ORGANIZATION(4017),
      TYPE_OFFICE_PARK(4018),
      TYPE_MEDITATION_CENTER(4019),
      TYPE_RELIGIOUS(4020),
      TYPE_MONASTERY(64321),
      TYPE_ASHRAM(64322),
      TYPE_PAGODA(64323),
      TYPE_MISSION(64324),
      TYPE_PILGRIM_DESTINATION(64325),
      TYPE_SOCIAL_SERVICE(4021),
      TYPE_RANGER_STATION(4022),
      TYPE_TRANSIT_STATION(4023),
      TYPE_BUS_STATION(64369),
      TYPE_TRAMWAY_STATION(64370),
      TYPE_TRAIN_STATION(64371),
      TYPE_SUBWAY_STATION(64372),
      TYPE_FERRY_TERMINAL(64373),
      TYPE_CABLE_CAR_STATION(64374),
      TYPE_GONDOLA_LIFT_STATION(64375),
      TYPE_FUNICULAR_STATION(64376),
      TYPE_HORSE_CARRIAGE_STATION(64377),
      TYPE_MONORAIL_STATION(64378),
      TYPE_SEAPORT(64379);

      /**
       * Adapter that exposes the static lookup through the runtime's enum-map interface; it shares
       * the same null result for unknown numbers.
       */
      private static final Internal.EnumLiteMap<PlaceType> VALUE_MAP = new Internal.EnumLiteMap<PlaceType>() {
        @Override
        public final PlaceType findValueByNumber(int number) {
          return PlaceType.a(number);
        }
      };

      // Looks up the type for a wire number; null when the number is unknown.
      public static PlaceType a(int number) {
        // Looks up the exact number in a switch, so a number with no case gives null rather than
        // an exception. For example, a(3921) gives TYPE_HOSPITAL, while a(3902) falls between the
        // cases for 3901 and 3905 and gives null. The cases run roughly by size and do not follow
        // declaration order. A constant added to the enum needs its own case here as well, or
        // parsing will treat its number as unknown.
        switch (number) {
          case 0:
            return TYPE_ANY;
          case 241:
            return TYPE_UNDEFINED;
          case 242:
            return TYPE_BUSINESS;
          case 243:
            return TYPE_GOVERNMENT;
          case 244:
            return TYPE_SCHOOL;
          case 245:
            return TYPE_EMERGENCY;
          case 246:
            return TYPE_TOURIST_DESTINATION;
          case 247:
            return TYPE_TEMPLE;
          case 248:
            return TYPE_SPORTS_COMPLEX;
          case 249:
            return TYPE_PARK;
          case 3889:
            return TYPE_BORDER_CROSSING;
          case 3890:
            return TYPE_CITY_HALL;
          case 3891:
            return TYPE_COURTHOUSE;
          case 3892:
            return TYPE_EMBASSY;
          case 3893:
            return TYPE_LIBRARY;
          case 3894:
            return TYPE_PRISON;
          case 3895:
            return TYPE_TAX_OFFICE;
          case 3896:
            return TYPE_PROSECUTORS_OFFICE;
          case 3897:
            return TYPE_CONGRESS;
          case 3898:
            return TYPE_TOWN_COUNCIL;
          case 3899:
            return TYPE_CAPITOL_BUILDING;
          case 3900:
            return TYPE_VOTING_FACILITY;
          case 3901:
            return TYPE_CHECKPOINT;
          case 3905:
            return TYPE_UNIVERSITY;
          case 3906:
            return TYPE_ORPHANAGE;
          case 3907:
            return TYPE_KINDERGARTEN;
          case 3908:
            return TYPE_DAYCARE;
          case 3909:
            return TYPE_ACADEMY;
          case 3910:
            return TYPE_TRADE_SCHOOL;
          case 3911:
            return TYPE_SKILL_INSTRUCTION;
          case 3921:
            return TYPE_HOSPITAL;
          case 3922:
            return TYPE_PHARMACY;
          case 3923:
            return TYPE_POLICE;
          case 3924:
            return TYPE_FIRE;
          case 3925:
            return TYPE_DOCTOR;
          case 3926:
            return TYPE_DENTIST;
          case 3927:
            return TYPE_VETERINARIAN;
          case 3928:
            return TYPE_FIRST_AID;
          case 3929:
            return TYPE_CIVIL_DEFENSE;
          case 3937:
            return TYPE_ECO_TOURIST_DESTINATION;
          case 3938:
            return TYPE_MUSEUM;
          case 3939:
            return TYPE_VISITOR_CENTER;
          case 3940:
            return TYPE_OBSERVATION_DECK;
          case 3941:
            return TYPE_OBSERVATORY;
          case 3942:
            return TYPE_SCENIC_POINT;
          case 3943:
            return TYPE_ZOO;
          case 3944:
            return TYPE_AQUARIUM;
          case 3945:
            return TYPE_AMUSEMENT_PARK;
          case 3946:
            return TYPE_MONUMENT;
          case 3947:
            return TYPE_PALACE;
          case 3948:
            return TYPE_FORT;
          case 3949:
            return TYPE_TOWER;
          case 3950:
            return TYPE_LIGHTHOUSE;
          case 3953:
            return TYPE_CHURCH;
          case 3954:
            return TYPE_GURUDWARA;
          case 3955:
            return TYPE_HINDU_TEMPLE;
          case 3956:
            return TYPE_MOSQUE;
          case 3957:
            return TYPE_SYNAGOGUE;
          case 3958:
            return TYPE_BUDDHIST_TEMPLE;
          case 3959:
            return TYPE_JAIN_TEMPLE;
          case 3960:
            return TYPE_BAHAI_TEMPLE;
          case 3961:
            return TYPE_SHINTO_TEMPLE;
          case 3962:
            return TYPE_MORMON_TEMPLE;
          case 3969:
            return TYPE_STADIUM;
          case 3970:
            return TYPE_BOWLING;
          case 3971:
            return TYPE_BADMINTON;
          case 3972:
            return TYPE_TENNIS;
          case 3973:
            return TYPE_TABLE_TENNIS;
          case 3985:
            return TYPE_LOCAL_PARK;
          case 3986:
            return TYPE_NATIONAL_PARK;
          case 3987:
            return TYPE_PROVINCIAL_PARK;
          case 3988:
            return TYPE_CAMPGROUNDS;
          case 3989:
            return TYPE_WILDERNESS_AREA;
          case 3990:
            return TYPE_WILDLIFE_AREA;
          case 3991:
            return TYPE_BOTANICAL_GARDEN;
          case 3992:
            return TYPE_GARDEN;
          case 3993:
            return TYPE_ARBORETUM;
          case 3994:
            return TYPE_MARINE_PROTECTED_AREA;
          case 4000:
            return TYPE_AIRPORT;
          case 4001:
            return TYPE_CEMETERY;
          case 4002:
            return TYPE_MILITARY;
          case 4003:
            return TYPE_ENCLOSED_TRAFFIC_AREA;
          case 4004:
            return TYPE_POST_OFFICE;
          case 4005:
            return TYPE_HOUSING_DEVELOPMENT;
          case 4006:
            return TYPE_BRIDGE;
          case 4007:
            return TYPE_ARCHAEOLOGICAL;
          case 4008:
            return TYPE_HISTORICAL;
          case 4009:
            return TYPE_TUNNEL;
          case 4010:
            return TYPE_RESIDENTIAL_DWELLING;
          case 4011:
            return TYPE_TOLL_BOOTH;
          case 4012:
            return TYPE_CULTURAL;
          case 4013:
            return TYPE_OVERPASS;
          case 4014:
            return TYPE_REST_ROOM;
          case 4015:
            return TYPE_PUBLIC_PHONE;
          case 4016:
            return TYPE_RESEARCH_INSTITUTE;
          case 4017:
            return TYPE_NON_GOVERNMENTAL_ORGANIZATION;
          case 4018:
            return TYPE_OFFICE_PARK;
          case 4019:
            return TYPE_MEDITATION_CENTER;
          case 4020:
            return TYPE_RELIGIOUS;
          case 4021:
            return TYPE_SOCIAL_SERVICE;
          case 4022:
            return TYPE_RANGER_STATION;
          case 4023:
            return TYPE_TRANSIT_STATION;
          case 61969:
            return TYPE_TRAVEL_SERVICE;
          case 61970:
            return TYPE_SHOPPING;
          case 61971:
            return TYPE_INDUSTRIAL;
          case 61972:
            return TYPE_ADVERTISING_MARKETING;
          case 61973:
            return TYPE_LEGAL;
          case 61974:
            return TYPE_PERSONAL_FINANCE;
          case 61975:
            return TYPE_HEALTH;
          case 61976:
            return TYPE_HOME_GARDEN;
          case 61977:
            return TYPE_ELECTRONICS;
          case 61978:
            return TYPE_REAL_ESTATE;
          case 61979:
            return TYPE_OFFICE_SERVICES;
          case 61980:
            return TYPE_ENTERTAINMENT;
          case 61981:
            return TYPE_ADULT;
          case 61982:
            return TYPE_ANIMALS;
          case 61983:
            return TYPE_ARTS;
          case 61985:
            return TYPE_AUTOMOTIVE;
          case 61986:
            return TYPE_PERSONAL_CARE;
          case 61987:
            return TYPE_CORPORATE_EVENTS;
          case 61988:
            return TYPE_HUMAN_RESOURCES;
          case 61989:
            return TYPE_FOOD_AND_DRINK;
          case 61990:
            return TYPE_INTERNET;
          case 61991:
            return TYPE_LIFESTYLE;
          case 61992:
            return TYPE_PHOTO_VIDEO;
          case 61993:
            return TYPE_ACTIVITIES;
          case 61994:
            return TYPE_REFERENCES;
          case 61995:
            return TYPE_SCIENTIFIC_EQUIPMENT;
          case 61996:
            return TYPE_TELECOMMUNICATIONS;
          case 61997:
            return TYPE_EVENT_VENUE;
          case 61998:
            return TYPE_LAUNDRY;
          case 61999:
            return TYPE_MORTUARY;
          case 62993:
            return TYPE_BIRD_WATCHING;
          case 62994:
            return TYPE_NATURE_RESERVE;
          case 991505:
            return TYPE_LODGING;
          case 991506:
            return TYPE_GAS_STATION;
          case 991507:
            return TYPE_REST_AREA;
          case 991508:
            return TYPE_CASH_MACHINE;
          case 991509:
            return TYPE_CAR_RENTAL;
          case 991510:
            return TYPE_CAR_REPAIR;
          case 991511:
            return TYPE_TAXI_STAND;
          case 991512:
            return TYPE_TRAVEL_AGENT;
          case 991513:
            return TYPE_BICYCLE_RENTAL_POINT;
          case 991521:
            return TYPE_GROCERY;
          case 991522:
            return TYPE_ANTIQUES;
          case 991523:
            return TYPE_APPAREL;
          case 991524:
            return TYPE_GIFTS;
          case 991525:
            return TYPE_JEWELRY;
          case 991526:
            return TYPE_SPORTING_GOODS;
          case 991527:
            return TYPE_VEHICLE;
          case 991528:
            return TYPE_SHOPPING_CENTER;
          case 991529:
            return TYPE_SUPERMARKET;
          case 991530:
            return TYPE_FAIRGROUNDS;
          case 991531:
            return TYPE_MARKET;
          case 991532:
            return TYPE_LIQUOR_STORE;
          case 991533:
            return TYPE_SOUVENIR_SHOP;
          case 991537:
            return TYPE_CONSTRUCTION;
          case 991538:
            return TYPE_MECHANICAL;
          case 991539:
            return TYPE_TEXTILE;
          case 991540:
            return TYPE_CHEMICAL;
          case 991541:
            return TYPE_METAL;
          case 991542:
            return TYPE_TRANSPORTATION;
          case 991543:
            return TYPE_DEFENSE;
          case 991544:
            return TYPE_AGRICULTURE;
          case 991545:
            return TYPE_DESIGN;
          case 991546:
            return TYPE_UTILITIES;
          case 991547:
            return TYPE_MANUFACTURING;
          case 991548:
            return TYPE_BIOTECH;
          case 991549:
            return TYPE_MATERIALS;
          case 991550:
            return TYPE_MINING;
          case 991569:
            return TYPE_FAMILY_LAW;
          case 991570:
            return TYPE_IP_LAW;
          case 991571:
            return TYPE_LABOR_LAW;
          case 991572:
            return TYPE_PERSONAL_INJURY_LAW;
          case 991573:
            return TYPE_CRIMINAL_LAW;
          case 991585:
            return TYPE_LIFE_INSURANCE;
          case 991586:
            return TYPE_LENDING;
          case 991587:
            return TYPE_ACCOUNTING;
          case 991588:
            return TYPE_INVESTING;
          case 991589:
            return TYPE_BANKING;
          case 991601:
            return TYPE_HEALTH_EQUIPMENT;
          case 991602:
            return TYPE_NURSING;
          case 991603:
            return TYPE_HEALTH_INSURANCE;
          case 991604:
            return TYPE_HEALTH_FACILITY;
          case 991605:
            return TYPE_HEALTH_RESOURCES;
          case 991606:
            return TYPE_NUTRITION;
          case 991607:
            return TYPE_VISION;
          case 991608:
            return TYPE_COUNSELING;
          case 991609:
            return TYPE_MASSAGE;
          case 991610:
            return TYPE_BLOOD_BANK;
          case 991611:
            return TYPE_HEARING;
          case 991617:
            return TYPE_INTERIOR_DECOR;
          case 991618:
            return TYPE_DOMESTIC_SERVICES;
          case 991619:
            return TYPE_APPLIANCES;
          case 991620:
            return TYPE_PEST_CONTROL;
          case 991621:
            return TYPE_GARDENING;
          case 991633:
            return TYPE_COMPUTER;
          case 991634:
            return TYPE_AUDIO_DEVICES;
          case 991635:
            return TYPE_VIDEO_DEVICES;
          case 991681:
            return TYPE_GAMES;
          case 991682:
            return TYPE_CLUBS;
          case 991683:
            return TYPE_ANIMATION;
          case 991684:
            return TYPE_MODELING;
          case 991685:
            return TYPE_HUMOR;
          case 991686:
            return TYPE_MOVIES;
          case 991687:
            return TYPE_MUSIC;
          case 991688:
            return TYPE_RADIO;
          case 991689:
            return TYPE_TV;
          case 991690:
            return TYPE_BAR;
          case 991691:
            return TYPE_PRINT_MEDIA;
          case 991697:
            return TYPE_SEXUAL_SERVICES;
          case 991713:
            return TYPE_PETS;
          case 991714:
            return TYPE_FISHERY;
          case 991729:
            return TYPE_BOOKS;
          case 991730:
            return TYPE_PERFORMING_ARTS;
          case 991731:
            return TYPE_GALLERY;
          case 991745:
            return TYPE_REPAIR_AND_MAINTENANCE;
          case 991761:
            return TYPE_PARTS;
          case 991762:
            return TYPE_AUTO_FINANCE;
          case 991763:
            return TYPE_AUTO_INSURANCE;
          case 991764:
            return TYPE_RV;
          case 991765:
            return TYPE_MOTORCYCLES;
          case 991766:
            return TYPE_CARS;
          case 991767:
            return TYPE_TRUCKS_SUVS;
          case 991768:
            return TYPE_LICENSING;
          case 991769:
            return TYPE_MAINTENANCE;
          case 991777:
            return TYPE_BODY_ART;
          case 991778:
            return TYPE_COSMETICS;
          case 991779:
            return TYPE_FITNESS;
          case 991780:
            return TYPE_HAIR_CARE;
          case 991781:
            return TYPE_SPA;
          case 991782:
            return TYPE_BEAUTY_SALON;
          case 991825:
            return TYPE_BEVERAGE;
          case 991826:
            return TYPE_RECIPES;
          case 991827:
            return TYPE_COOKWARE;
          case 991828:
            return TYPE_CULINARY;
          case 991829:
            return TYPE_RETAIL;
          case 991830:
            return TYPE_RESTAURANT;
          case 991831:
            return TYPE_COFFEE;
          case 991832:
            return TYPE_BAKERY;
          case 991833:
            return TYPE_FOOD_CENTER;
          case 991834:
            return TYPE_TEA;
          case 991835:
            return TYPE_CAFE;
          case 991836:
            return TYPE_WINERY;
          case 991837:
            return TYPE_BREWERY;
          case 991838:
            return TYPE_FAST_FOOD;
          case 991839:
            return TYPE_FOOD_DELIVERY;
          case 991841:
            return TYPE_WEB_DESIGN;
          case 991842:
            return TYPE_WEB_HOSTING;
          case 991843:
            return TYPE_WEB_SERVICES;
          case 991889:
            return TYPE_BOATING;
          case 991890:
            return TYPE_CYCLING;
          case 991891:
            return TYPE_EQUESTRIAN;
          case 991892:
            return TYPE_FISHING;
          case 991893:
            return TYPE_HIKING;
          case 991894:
            return TYPE_HUNTING;
          case 991895:
            return TYPE_SWIMMING;
          case 991896:
            return TYPE_GOLF;
          case 991897:
            return TYPE_BASEBALL;
          case 991898:
            return TYPE_BASKETBALL;
          case 991899:
            return TYPE_HOCKEY;
          case 991900:
            return TYPE_MOTOR_SPORTS;
          case 991901:
            return TYPE_WINTER_SPORTS;
          case 991902:
            return TYPE_FOOTBALL;
          case 991903:
            return TYPE_SOCCER;
          case 991905:
            return TYPE_MAPS;
          case 991906:
            return TYPE_TIME;
          case 991953:
            return TYPE_BANQUET_HALL;
          case 991954:
            return TYPE_CONFERENCE_HALL;
          case 991955:
            return TYPE_WEDDING_HALL;
          case 991956:
            return TYPE_EXHIBITION_HALL;
          case 991957:
            return TYPE_COMMUNITY_CENTER;
          case 991958:
            return TYPE_AUDITORIUM;
          case 991959:
            return TYPE_FUNCTION_HALL;
          case 991960:
            return TYPE_CONCERT_HALL;
          case 991961:
            return TYPE_AMPHITHEATER;
          case 991969:
            return TYPE_LAUNDROMAT;
          case 991970:
            return TYPE_DRY_CLEANER;
          case 15864081:
            return TYPE_HOTEL;
          case 15864082:
            return TYPE_RESORT;
          case 15864083:
            return TYPE_MOTEL;
          case 15864084:
            return TYPE_HOSTEL;
          case 15864085:
            return TYPE_GUESTHOUSE;
          case 15864497:
            return TYPE_PRODUCE_MARKET;
          case 15864498:
            return TYPE_FARMERS_MARKET;
          case 15864593:
            return TYPE_BUILDING_MATERIAL;
          case 15864594:
            return TYPE_SECURITY_PRODUCTS;
          case 15864673:
            return TYPE_FREIGHT;
          case 15864674:
            return TYPE_AVIATION;
          case 15864675:
            return TYPE_COURIER;
          case 15864676:
            return TYPE_MOVING;
          case 15864677:
            return TYPE_PACKAGING;
          case 15864678:
            return TYPE_RAIL;
          case 15864679:
            return TYPE_PUBLIC_TRANSIT;
          case 15864680:
            return TYPE_WAREHOUSE;
          case 15864705:
            return TYPE_PLANTATION;
          case 15864706:
            return TYPE_PLANT_NURSERY;
          case 15864737:
            return TYPE_POWER_PLANT;
          case 15864738:
            return TYPE_SEWAGE_TREATMENT_PLANT;
          case 15864739:
            return TYPE_WATER_TREATMENT_PLANT;
          case 15864740:
            return TYPE_SUBSTATION;
          case 15864817:
            return TYPE_QUARRY;
          case 15864818:
            return TYPE_TANNERY;
          case 15864819:
            return TYPE_OIL_REFINERY;
          case 15865665:
            return TYPE_DIAGNOSTIC_CENTER;
          case 15866129:
            return TYPE_COMPUTER_HARDWARE;
          case 15866130:
            return TYPE_COMPUTER_SECURITY;
          case 15866131:
            return TYPE_COMPUTER_SOFTWARE;
          case 15866132:
            return TYPE_COMPUTER_SUPPORT;
          case 15866897:
            return TYPE_CASINO;
          case 15866898:
            return TYPE_LOTTO;
          case 15866899:
            return TYPE_VIDEO;
          case 15866913:
            return TYPE_DISCOTHEQUE;
          case 15866977:
            return TYPE_MOVIE_RENTAL;
          case 15866978:
            return TYPE_MOVIE_THEATER;
          case 15868465:
            return TYPE_YOGA_CENTER;
          case 15868466:
            return TYPE_GYM;
          case 15870209:
            return TYPE_ICE_SKATING;
          case 15870210:
            return TYPE_BOXING;
          case 15870211:
            return TYPE_CRICKET;
          case 15870212:
            return TYPE_ROWING;
          case 15870213:
            return TYPE_RUGBY;
          case 15870214:
            return TYPE_RACQUET_SPORTS;
          case 15870215:
            return TYPE_ROCK_CLIMBING;
          case 15870337:
            return TYPE_GOLF_COURSE;
          case 63777:
            return TYPE_US_NATIONAL_PARK;
          case 63778:
            return TYPE_US_NATIONAL_MONUMENT;
          case 63779:
            return TYPE_NATIONAL_FOREST;
          case 63780:
            return TYPE_NATIONAL_GRASSLAND;
          case 63781:
            return TYPE_NATIONAL_PRESERVE;
          case 63782:
            return TYPE_NATIONAL_RECREATION_AREA;
          case 63783:
            return TYPE_NATIONAL_MONUMENT;
          case 63784:
            return TYPE_NATIONAL_HISTORIC_AREA;
          case 63785:
            return TYPE_NATIONAL_SCENIC_AREA;
          case 63793:
            return TYPE_PROVINCIAL_FOREST;
          case 64001:
            return TYPE_TARMAC;
          case 64002:
            return TYPE_HELIPORT;
          case 64003:
            return TYPE_SEAPLANE_BASE;
          case 64004:
            return TYPE_MILITARY_AIRBASE;
          case 64049:
            return TYPE_PARKING;
          case 64050:
            return TYPE_OFF_ROAD_AREA;
          case 64129:
            return TYPE_RUINS;
          case 64161:
            return TYPE_DETACHED_DWELLING;
          case 64162:
            return TYPE_ATTACHED_DWELLING;
          case 64163:
            return TYPE_GATED_COMMUNITY;
          case 64164:
            return TYPE_RETIREMENT_HOME;
          case 64193:
            return TYPE_CULTURAL_CENTER;
          case 64241:
            return TYPE_PHONE_BOOTH;
          case 64242:
            return TYPE_MANNED_PCO;
          case 64321:
            return TYPE_MONASTERY;
          case 64322:
            return TYPE_ASHRAM;
          case 64323:
            return TYPE_PAGODA;
          case 64324:
            return TYPE_MISSION;
          case 64325:
            return TYPE_PILGRIM_DESTINATION;
          case 64369:
            return TYPE_BUS_STATION;
          case 64370:
            return TYPE_TRAMWAY_STATION;
          case 64371:
            return TYPE_TRAIN_STATION;
          case 64372:
            return TYPE_SUBWAY_STATION;
          case 64373:
            return TYPE_FERRY_TERMINAL;
          case 64374:
            return TYPE_CABLE_CAR_STATION;
          case 64375:
            return TYPE_GONDOLA_LIFT_STATION;
          case 64376:
            return TYPE_FUNICULAR_STATION;
          case 64377:
            return TYPE_HORSE_CARRIAGE_STATION;
          case 64378:
            return TYPE_MONORAIL_STATION;
          case 64379:
            return TYPE_SEAPORT;
          case 988002:
            return TYPE_DEPRECATED_AVIATION;
          case 1020561:
            return TYPE_NATIONAL_SCENIC_ROADWAY_AREA;
          case 1020562:
            return TYPE_NATIONAL_SCENIC_RIVER_AREA;
          case 1026593:
            return TYPE_APARTMENT;
          // Negative numbers and every gap between the listed numbers end here. PlaceDetails2
          // parsing relies on this null to keep the raw number as an unknown field instead of
          // setting bit 1.
          default:
            return null;
        }
      }

      /**
       * Set once from the constant's declaration, so each constant carries exactly one number and
       * keeps it for the life of the program.
       */
      private final int value;

      PlaceType(int value) {
        this.value = value;
      }

      /**
       * Returns the stored wire number, the same value a() accepts, so a(c.getNumber()) returns c
       * for each constant listed in the switch.
       */
      @Override
      public final int getNumber() {
        return this.value;
      }
    }

    /**
     * Builders are created through dynamicMethod case 5; the byte parameter only picks this
     * constructor from outside the class.
     */
    public static final class Builder extends ab.a<PlaceDetails2, Builder> implements MessageLiteOrBuilder {
      /**
       * Passes DEFAULT_INSTANCE to the ab.a constructor. The builder declares no fields of its
       * own.
       */
      private Builder() {
        super(PlaceDetails2.DEFAULT_INSTANCE);
      }

      Builder(byte b) {
        this();
      }
    }

    /**
     * Stays null until the first parser request in dynamicMethod; after that, one parser object
     * serves every caller.
     */
    private static volatile Parser<PlaceDetails2> PARSER;
    /**
     * Assigned before the static block at the end of the class runs, because Java runs static
     * initializers in text order, and that block then calls makeImmutable on it. The
     * initialization check and the parse step also return it as a non-null result marker, so a
     * caller must not take that return as the message that was checked or read.
     */
    private static final PlaceDetails2 DEFAULT_INSTANCE = new PlaceDetails2();
    /**
     * Presence bits: 1 placeType, 2 extension, 4 open, 8 address, 16 hours, 32 timing, 64 rating,
     * 128 photo. The repeated attributes field has no bit; its list size stands for presence.
     */
    private int bitField0;
    /**
     * Field 500, presence bit 2. It is null until a parse or merge assigns it, and it is written
     * as OuterMessage.Envelope's default instance if bit 2 is set while the reference is still
     * null.
     */
    private OuterMessage.Envelope extension;
    /**
     * The default is TYPE_UNDEFINED (241), not TYPE_ANY (0). It is never written unless bit 1 is
     * set, so a message that never set the type carries no field 1.
     */
    private int placeType = PlaceType.TYPE_UNDEFINED.getNumber();
    /**
     * Field 2, with no presence bit. It starts as the list returned by D(), and parsing swaps in a
     * new list before appending whenever attributes.a() returns false.
     */
    private am<PlaceContact.ContactInfo2> attributes = D();
    /**
     * Field 6, presence bit 4. False is a valid set value, so whether the field is present comes
     * from the bit, not from the boolean.
     */
    private boolean open;
    /**
     * Field 7, presence bit 8.
     */
    private Schedules.Schedule address;
    /**
     * Field 9, presence bit 32. It holds the nested Timestamp2 message.
     */
    private Timestamp2 timing;
    /**
     * Field 10, presence bit 64. The initialization check covers it.
     */
    private FoodPreferencesProto.SuggestionList rating;
    /**
     * Field 12, presence bit 128. The initialization check covers it.
     */
    private ActionMessages.ActionList photo;
    /**
     * Field 13, presence bit 16. The initialization check covers it.
     */
    private BatchUpdateProto.BatchUpdateRequest hours;
    /**
     * Per-instance result of the initialization check. It starts at -1, so the first check always
     * runs the full scan.
     */
    private byte memoizedIsInitialized = -1;

    /**
     * Private, so every field starts at its declared default: placeType at 241, no bits set, and
     * every sub-message null.
     */
    private PlaceDetails2() {
    }

    /**
     * Emits each present field in ascending field number, then the unknown fields. The bytes must
     * match getSerializedSize exactly, so any change here needs the same change in that method.
     */
    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
      // Field 1 is written only when present, so the 241 default is never emitted on its own.
      if ((this.bitField0 & 1) == 1) {
        // Written as int32, while getSerializedSize uses computeEnumSize. Protobuf encodes both as
        // the same varint, so 241 costs one tag byte plus two varint bytes, 3 bytes in total.
        output.writeInt32(1, this.placeType);
      }
      // Every element is written with no bit check, one tag per element, in list order. An empty
      // list writes nothing.
      for (int i = 0; i < this.attributes.size(); i++) {
        output.writeMessage(2, this.attributes.get(i));
      }
      if ((this.bitField0 & 4) == 4) {
        // Written whenever bit 4 is set, even when the value is false, so a set false survives a
        // round trip.
        output.writeBool(6, this.open);
      }
      if ((this.bitField0 & 8) == 8) {
        // A null field with its bit set is written as that type's default instance, which keeps
        // writeTo and getSerializedSize in agreement.
        output.writeMessage(7, this.address == null ? Schedules.Schedule.getDefaultInstance() : this.address);
      }
      if ((this.bitField0 & 32) == 32) {
        // Timestamp2 is written through the same null-safe pattern as the other sub-messages. Its
        // default instance writes no fields of its own.
        output.writeMessage(9, this.timing == null ? Timestamp2.getDefaultInstance() : this.timing);
      }
      if ((this.bitField0 & 64) == 64) {
        output.writeMessage(10, this.rating == null ? FoodPreferencesProto.SuggestionList.getDefaultInstance() : this.rating);
      }
      if ((this.bitField0 & 128) == 128) {
        output.writeMessage(12, this.photo == null ? ActionMessages.ActionList.getDefaultInstance() : this.photo);
      }
      // Presence bits are not in field-number order: bit 2 is field 500 and bit 16 is field 13.
      // Writing still follows field numbers (1, 2, 6, 7, 9, 10, 12, 13, 500), so check the mask
      // when adding a field rather than inferring it from position.
      if ((this.bitField0 & 16) == 16) {
        output.writeMessage(13, this.hours == null ? BatchUpdateProto.BatchUpdateRequest.getDefaultInstance() : this.hours);
      }
      if ((this.bitField0 & 2) == 2) {
        // Field 500 comes last among the known fields because its number is the highest. Its tag
        // alone takes two varint bytes.
        output.writeMessage(500, this.extension == null ? OuterMessage.Envelope.getDefaultInstance() : this.extension);
      }
      // Unknown fields are written after all known fields, so round-tripping keeps data this class
      // does not model.
      this.unknownFields.a(output);
    }

    /**
     * Must add up exactly the bytes writeTo emits, field by field, under the same bit tests and
     * the same null substitutions.
     */
    @Override
    public final int getSerializedSize() {
      // -1 means the size has not been computed yet. The cached value is never reset here, so the
      // message must not change after the first call.
      int size = this.memoizedSerializedSize;
      if (size != -1) {
        return size;
      }
      // Starts from zero, so only present fields and list elements contribute. A message with
      // nothing set and no unknown fields sizes to 0.
      size = 0;
      if ((this.bitField0 & 1) == 1) {
        // Field 1 is the first counted, so plain assignment is enough. Further fields add to the
        // total.
        size = CodedOutputStream.computeEnumSize(1, this.placeType) + 0;
      }
      // Each repeated element costs its own tag plus its length-prefixed body; an empty list adds
      // nothing.
      for (int i = 0; i < this.attributes.size(); i++) {
        size += CodedOutputStream.computeMessageSize(2, this.attributes.get(i));
      }
      if ((this.bitField0 & 4) == 4) {
        // A bool always costs 2 bytes here: one tag byte for field 6 and one value byte.
        size += CodedOutputStream.computeBoolSize(6, this.open);
      }
      if ((this.bitField0 & 8) == 8) {
        // computeMessageSize adds the tag, a length varint and the body. For example, a 5-byte
        // body costs 1 tag byte plus 1 length byte plus 5, which is 7 bytes.
        size += CodedOutputStream.computeMessageSize(7, this.address == null ? Schedules.Schedule.getDefaultInstance() : this.address);
      }
      if ((this.bitField0 & 32) == 32) {
        size += CodedOutputStream.computeMessageSize(9, this.timing == null ? Timestamp2.getDefaultInstance() : this.timing);
      }
      if ((this.bitField0 & 64) == 64) {
        size += CodedOutputStream.computeMessageSize(10, this.rating == null ? FoodPreferencesProto.SuggestionList.getDefaultInstance() : this.rating);
      }
      if ((this.bitField0 & 128) == 128) {
        size += CodedOutputStream.computeMessageSize(12, this.photo == null ? ActionMessages.ActionList.getDefaultInstance() : this.photo);
      }
      if ((this.bitField0 & 16) == 16) {
        size += CodedOutputStream.computeMessageSize(13, this.hours == null ? BatchUpdateProto.BatchUpdateRequest.getDefaultInstance() : this.hours);
      }
      if ((this.bitField0 & 2) == 2) {
        // The tag for field 500 is two varint bytes, so even an empty body here costs 2 plus 1
        // length byte, 3 bytes.
        size += CodedOutputStream.computeMessageSize(500, this.extension == null ? OuterMessage.Envelope.getDefaultInstance() : this.extension);
      }
      // Unknown fields, including unrecognized place type numbers, count toward the size and are
      // written last by writeTo.
      size += this.unknownFields.f();
      // Cached so later calls, including those made while writing an enclosing message, return at
      // once.
      this.memoizedSerializedSize = size;
      return size;
    }

    /**
     * Returns the shared frozen empty message. Every call gives the same object, whose placeType
     * holds 241 with bit 1 clear.
     */
    public static PlaceDetails2 getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Single entry point for per-message operations, chosen by the ordinal of an ab.g value. Case
     * 0 runs the initialization check, 1 combines this with another message through a visitor, 2
     * parses from a stream, 3 calls b() on the attributes list, 4 and 5 create an empty message
     * and a builder, 6 returns the default and 7 the parser. Any other ordinal throws
     * UnsupportedOperationException.
     */
    @Override
    protected final Object dynamicMethod(ab.g method, Object arg0, Object arg1) {
      // Switching on ordinal() ties each case to the position of a constant in ab.g, so the case
      // numbers only stay meaningful while that enum keeps its order.
      switch (method.ordinal()) {
        // The memo is -1 for not yet checked, 0 for failed and 1 for passed. A non-null return
        // means initialized and null means not, so DEFAULT_INSTANCE here is only a success marker.
        case 0:
          byte isInitialized = this.memoizedIsInitialized;
          // A cached pass returns at once, without scanning the list or the sub-messages again.
          if (isInitialized == 1) {
            return DEFAULT_INSTANCE;
          }
          // A cached failure also returns null at once, even if fields have changed since the
          // failure was recorded.
          if (isInitialized == 0) {
            return null;
          }
          // The result is cached only when the caller asks for it. Otherwise a failing check
          // leaves the memo at -1 and is repeated next time.
          boolean shouldMemoize = (Boolean) arg0;
          int i = 0;
          // Every attribute must pass its own check; the first failure stops the scan.
          while (i < this.attributes.size()) {
            // attributes.get(i).y() must be true for each element. An empty list passes straight
            // away.
            if (this.attributes.get(i).y()) {
              i++;
            } else {
              if (shouldMemoize) {
                this.memoizedIsInitialized = 0;
              }
              return null;
            }
          }
          // Only hours, rating and photo are checked among singular fields, and only when their
          // presence bits are set. An unset or null field counts as passing.
          if ((this.bitField0 & 16) == 16 && !(this.hours == null ? BatchUpdateProto.BatchUpdateRequest.getDefaultInstance() : this.hours).y()) {
            if (shouldMemoize) {
              this.memoizedIsInitialized = 0;
            }
            return null;
          }
          if ((this.bitField0 & 64) == 64 && !(this.rating == null ? FoodPreferencesProto.SuggestionList.getDefaultInstance() : this.rating).isInitialized()) {
            if (shouldMemoize) {
              this.memoizedIsInitialized = 0;
            }
            return null;
          }
          if ((this.bitField0 & 128) == 128 && !(this.photo == null ? ActionMessages.ActionList.getDefaultInstance() : this.photo).isInitialized()) {
            if (shouldMemoize) {
              this.memoizedIsInitialized = 0;
            }
            return null;
          }
          // Reached only after every list element and every checked sub-message has passed.
          if (shouldMemoize) {
            this.memoizedIsInitialized = 1;
          }
          return DEFAULT_INSTANCE;
        // arg0 is the visitor and arg1 is the message merged in; this is the one modified and
        // returned. Each assignment reads only its own field on both sides, so the nine
        // assignments do not depend on each other's order.
        case 1:
          ab.h visitor = (ab.h) arg0;
          PlaceDetails2 other = (PlaceDetails2) arg1;
          // Scalar fields merge using presence on both sides, so an unset field in other does not
          // overwrite a value set here.
          this.placeType = visitor.a(
              (this.bitField0 & 1) == 1, this.placeType,
              (other.bitField0 & 1) == 1, other.placeType);
          // Message and list fields pass just the two values, with no presence flags, and the
          // result of visitor.a is assigned directly.
          this.extension = visitor.a(this.extension, other.extension);
          this.attributes = visitor.a(this.attributes, other.attributes);
          this.open = visitor.a((this.bitField0 & 4) == 4, this.open, (other.bitField0 & 4) == 4, other.open);
          this.address = visitor.a(this.address, other.address);
          this.hours = visitor.a(this.hours, other.hours);
          this.timing = visitor.a(this.timing, other.timing);
          this.rating = visitor.a(this.rating, other.rating);
          this.photo = visitor.a(this.photo, other.photo);
          // Presence bits are ORed only for this one visitor. Other visitors leave bitField0 as it
          // was, even where field values changed.
          if (visitor == ab.f.a) {
            // For example, if this has bits 1 and 4 (mask 5) and other has bits 8 and 16 (mask
            // 24), the result is 29, which marks placeType, open, address and hours as present.
            this.bitField0 |= other.bitField0;
          }
          return this;
        // Reads tags until the end of input or until parseUnknownField returns false, filling this
        // instance in place. Fields may arrive in any order and may repeat, and each case handles
        // one full tag.
        case 2:
          CodedInputStream input = (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
          boolean done = false;
          // done stays false until tag 0 or a refused unknown field, so a single call consumes the
          // stream up to one of those points.
          while (!done) {
            try {
              // readTag returns the whole tag, the field number shifted left by 3 with the wire
              // type in the low 3 bits, so the cases below match tags, not bare field numbers.
              int tag = input.readTag();
              switch (tag) {
                // Tag 0 means no more input, which ends the loop normally.
                case 0:
                  done = true;
                  break;
                // Tag 8 is field 1 as a varint (1 << 3 | 0).
                case 8:
                  // readEnum yields the varint as an int. A negative number still reaches a() and
                  // gets its null default.
                  int rawValue = input.readEnum();
                  // A number with no PlaceType leaves bit 1 and placeType untouched, so an earlier
                  // known value or the 241 default survives. The raw number is still kept for
                  // re-serialization.
                  if (PlaceType.a(rawValue) == null) {
                    // Unknown enum numbers are kept as unknown fields.
                    super.mergeVarintField(1, rawValue);
                    break;
                  } else {
                    // Bit 1 is set only for a known number, so a later unknown number cannot clear
                    // an earlier known one.
                    this.bitField0 |= 1;
                    this.placeType = rawValue;
                    break;
                  }
                // Tag 18 is field 2, length-delimited. Each occurrence appends one element;
                // repeated entries are never merged together.
                case 18:
                  // When the list is not in the mutable state, it is replaced by a new list with
                  // room for 10 entries if empty, or twice its size otherwise, e.g. 10 becomes 20.
                  if (!this.attributes.a()) {
                    am<PlaceContact.ContactInfo2> amVar = this.attributes;
                    int size = amVar.size();
                    this.attributes = amVar.c(size == 0 ? 10 : size << 1);
                  }
                  // Each element is parsed with ContactInfo2's own parser and the same extension
                  // registry, then appended after any elements already present.
                  this.attributes.add(input.readMessage(PlaceContact.ContactInfo2.getDefaultInstance().getParserForType(), extensionRegistry));
                  break;
                // Tag 48 is field 6 as a varint. A later occurrence simply overwrites the earlier
                // value.
                case 48:
                  this.bitField0 |= 4;
                  // Protobuf reads any nonzero varint as true, so 2 on the wire also yields true.
                  this.open = input.readBool();
                  break;
                // Tag 58 is field 7, length-delimited (7 << 3 | 2). If address is already present,
                // the newly read message is merged into it rather than replacing it. This repeats
                // for each singular message field below.
                case 58:
                  // A builder exists only when bit 8 is set. In that case address is non-null,
                  // because the parse that set the bit also assigned it.
                  Schedules.Schedule.ScheduleBuilder builder = (this.bitField0 & 8) == 8 ? (Schedules.Schedule.ScheduleBuilder)
                      this.address.dynamicMethod(ab.g.NEW_BUILDER, null, null) : null;
                  if (builder != null) {
                    builder.a(this.address);
                  }
                  // The parsed value is assigned first and then merged on top of the old copy held
                  // by the builder, so on overlapping fields the later occurrence wins.
                  this.address = input.readMessage(Schedules.Schedule.getDefaultInstance().getParserForType(), extensionRegistry);
                  if (builder != null) {
                    builder.a(this.address);
                    this.address = (Schedules.Schedule) builder.e();
                  }
                  // Set only after the read succeeds, so a read that throws leaves bit 8 as it
                  // was. Once the bit is set, a later field 7 takes the builder path above.
                  this.bitField0 |= 8;
                  break;
                // Tag 74 is field 9, wire type 2 (9 << 3 | 2). It follows the same
                // read-then-combine pattern as field 7, through mergeFrom and buildPartial on a
                // Timestamp2.Builder.
                case 74:
                  Timestamp2.Builder builder2 = (this.bitField0 & 32) == 32 ? (Timestamp2.Builder)
                      this.timing.dynamicMethod(ab.g.NEW_BUILDER, null, null) : null;
                  if (builder2 != null) {
                    builder2.mergeFrom(this.timing);
                  }
                  this.timing = input.readMessage(Timestamp2.getDefaultInstance().getParserForType(), extensionRegistry);
                  if (builder2 != null) {
                    builder2.mergeFrom(this.timing);
                    this.timing = (Timestamp2) builder2.buildPartial();
                  }
                  this.bitField0 |= 32;
                  break;
                // Tag 82 is field 10 (10 << 3 | 2), the rating field. It is handled like field 9
                // and marked with bit 64.
                case 82:
                  FoodPreferencesProto.SuggestionList.SuggestionListBuilder builder3 = (this.bitField0 & 64) == 64 ? (FoodPreferencesProto.SuggestionList.SuggestionListBuilder)
                      this.rating.dynamicMethod(ab.g.NEW_BUILDER, null, null) : null;
                  if (builder3 != null) {
                    builder3.mergeFrom(this.rating);
                  }
                  this.rating = input.readMessage(FoodPreferencesProto.SuggestionList.getDefaultInstance().getParserForType(), extensionRegistry);
                  if (builder3 != null) {
                    builder3.mergeFrom(this.rating);
                    this.rating = (FoodPreferencesProto.SuggestionList) builder3.buildPartial();
                  }
                  this.bitField0 |= 64;
                  break;
                // Tag 98 is field 12 (12 << 3 | 2), the photo field. It is handled like field 9
                // and marked with bit 128.
                case 98:
                  ActionMessages.ActionList.ActionListBuilder builder4 = (this.bitField0 & 128) == 128 ? (ActionMessages.ActionList.ActionListBuilder)
                      this.photo.dynamicMethod(ab.g.NEW_BUILDER, null, null) : null;
                  if (builder4 != null) {
                    builder4.mergeFrom(this.photo);
                  }
                  this.photo = input.readMessage(ActionMessages.ActionList.getDefaultInstance().getParserForType(), extensionRegistry);
                  if (builder4 != null) {
                    builder4.mergeFrom(this.photo);
                    this.photo = (ActionMessages.ActionList) builder4.buildPartial();
                  }
                  this.bitField0 |= 128;
                  break;
                // Tag 106 is field 13 (13 << 3 | 2), the hours field. It uses bit 16, which is
                // lower than the bits for fields 9, 10 and 12.
                case 106:
                  BatchUpdateProto.BatchUpdateRequest.BatchUpdateRequestBuilder builder5 = (this.bitField0 & 16) == 16 ? (BatchUpdateProto.BatchUpdateRequest.BatchUpdateRequestBuilder)
                      this.hours.dynamicMethod(ab.g.NEW_BUILDER, null, null) : null;
                  if (builder5 != null) {
                    builder5.a(this.hours);
                  }
                  this.hours = input.readMessage(BatchUpdateProto.BatchUpdateRequest.getDefaultInstance().getParserForType(), extensionRegistry);
                  if (builder5 != null) {
                    builder5.a(this.hours);
                    this.hours = (BatchUpdateProto.BatchUpdateRequest) builder5.e();
                  }
                  this.bitField0 |= 16;
                  break;
                // Tag 4002 is field 500 with wire type 2, since 500 << 3 | 2 = 4002. It needs a
                // two-byte tag, while every other field here fits in one byte.
                case 4002:
                  OuterMessage.Envelope.Builder builder6 = (this.bitField0 & 2) == 2 ? (OuterMessage.Envelope.Builder)
                      this.extension.dynamicMethod(ab.g.NEW_BUILDER, null, null) : null;
                  if (builder6 != null) {
                    builder6.mergeFrom(this.extension);
                  }
                  this.extension = input.readMessage(OuterMessage.Envelope.getDefaultInstance().getParserForType(), extensionRegistry);
                  if (builder6 != null) {
                    builder6.mergeFrom(this.extension);
                    this.extension = (OuterMessage.Envelope) builder6.buildPartial();
                  }
                  // Bit 2 is set last, as in the other message cases, so a failed read leaves
                  // presence unchanged.
                  this.bitField0 |= 2;
                  break;
                default:
                  // Fields this class does not know are handed to the base class. A false return
                  // ends parsing, so a field after that point would not be read.
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
              }
            } catch (InvalidProtocolBufferException e) {
              // The partly filled instance is attached to the exception through
              // setUnfinishedMessage, and the whole exception is wrapped in a RuntimeException
              // because dynamicMethod declares no checked exceptions.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e2) {
              // Plain I/O failures become an InvalidProtocolBufferException with the same message,
              // so callers unwrap one exception type in both cases.
              throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
            }
          }
          // The parsed data lives in this instance. The returned DEFAULT_INSTANCE only signals
          // completion and is not the message that was read.
          return DEFAULT_INSTANCE;
        case 3:
          // Case 3 is applied only to the repeated list, the single field that grows during
          // parsing.
          this.attributes.b();
          return null;
        case 4:
          // A new mutable message with no bits set and every field at its declared default.
          return new PlaceDetails2();
        case 5:
          // Goes through the package-visible Builder constructor, since the no-argument one is
          // private to Builder.
          return new Builder((byte) 0);
        case 6:
          // The same object that getDefaultInstance returns.
          return DEFAULT_INSTANCE;
        case 7:
          // Lazy creation with a double check. PARSER is volatile so another thread cannot see a
          // half-built parser; at worst two threads race to the lock and only one creates it.
          if (PARSER == null) {
            synchronized (PlaceDetails2.class) {
              if (PARSER == null) {
                // The parser is built around DEFAULT_INSTANCE, which class initialization has
                // already created and frozen before any call can arrive here.
                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        default:
          // Reached for any ordinal that has no case above.
          throw new UnsupportedOperationException();
      }
    }

    static {
      // Freezes the shared default once it is constructed. Instances made later by case 4 are not
      // affected and stay mutable.
      DEFAULT_INSTANCE.makeImmutable();
    }
  }

  /**
   * Message holding one optional 64-bit count, field 1, written as a varint.
   */
  public static final class Timestamp2 extends ab<Timestamp2, Timestamp2.Builder> implements MessageLiteOrBuilder {
    /**
     * Builder with no fields of its own. It passes DEFAULT_INSTANCE to the ab.a constructor, just
     * as PlaceDetails2.Builder does.
     */
    public static final class Builder extends ab.a<Timestamp2, Builder> implements MessageLiteOrBuilder {
      private Builder() {
        super(Timestamp2.DEFAULT_INSTANCE);
      }

      Builder(byte b) {
        this();
      }
    }

    private static volatile Parser<Timestamp2> PARSER;
    /**
     * Shared empty Timestamp2. PlaceDetails2 writes and sizes it whenever its timing bit is set
     * but the timing reference is null.
     */
    private static final Timestamp2 DEFAULT_INSTANCE = new Timestamp2();
    /**
     * Bit 1 marks timestampMicros as present, so a set 0 is distinct from an unset field.
     */
    private int bitField0;
    /**
     * Field 1. It is stored as a signed long, while parsing reads it with readUInt64, which keeps
     * the same 64 bits, so a wire value of 2^63 or more shows up here as negative.
     */
    private long timestampMicros;

    private Timestamp2() {
    }

    /**
     * Writes field 1 only when bit 1 is set, then the unknown fields. A message with neither
     * writes zero bytes.
     */
    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
      if ((this.bitField0 & 1) == 1) {
        // writeInt64 sends the long as a varint. A negative value always takes 10 varint bytes
        // after the one-byte tag.
        output.writeInt64(1, this.timestampMicros);
      }
      this.unknownFields.a(output);
    }

    @Override
    public final int getSerializedSize() {
      // Same -1 "not yet computed" cache as in PlaceDetails2, so the message must not change after
      // it has been sized.
      int size = this.memoizedSerializedSize;
      if (size != -1) {
        return size;
      }
      size = 0;
      if ((this.bitField0 & 1) == 1) {
        // Field 1 is the only known field, so assignment starts the total, and unknown fields are
        // added after.
        size = CodedOutputStream.computeInt64Size(1, this.timestampMicros) + 0;
      }
      // For example, timestampMicros 0 with bit 1 set gives 2 bytes (tag plus one varint byte),
      // while any negative value gives 11.
      size += this.unknownFields.f();
      this.memoizedSerializedSize = size;
      return size;
    }

    public static Timestamp2 getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Same operation table as PlaceDetails2's dynamicMethod, but with one scalar field and no
     * lists or sub-messages, most cases do little.
     */
    @Override
    protected final Object dynamicMethod(ab.g method, Object arg0, Object arg1) {
      switch (method.ordinal()) {
        // There are no required or nested fields, so the check always passes.
        case 0:
          return DEFAULT_INSTANCE;
        case 1:
          ab.h visitor = (ab.h) arg0;
          Timestamp2 other = (Timestamp2) arg1;
          // Same presence-aware scalar merge as placeType in PlaceDetails2, with the flags taken
          // from bit 1 on each side.
          this.timestampMicros = visitor.a(
              (this.bitField0 & 1) == 1, this.timestampMicros,
              (other.bitField0 & 1) == 1, other.timestampMicros);
          if (visitor == ab.f.a) {
            // Only the ab.f.a visitor ORs in the presence bits. With a single bit, this just marks
            // timestampMicros as present if other had it.
            this.bitField0 |= other.bitField0;
          }
          return this;
        case 2:
          CodedInputStream input = (CodedInputStream) arg0;
          boolean done = false;
          while (!done) {
            try {
              int tag = input.readTag();
              // Tag 0 ends the loop. Any tag other than 8 goes to parseUnknownField, which can
              // also end the loop by returning false.
              if (tag != 0) {
                // Tag 8 is field 1 as a varint. A repeated occurrence overwrites the earlier
                // value.
                if (tag == 8) {
                  this.bitField0 |= 1;
                  // readUInt64 reads the full 64-bit varint, the same encoding writeInt64 produces
                  // on output.
                  this.timestampMicros = input.readUInt64();
                } else if (!parseUnknownField(tag, input)) {
                  done = true;
                }
              } else {
                done = true;
              }
            } catch (InvalidProtocolBufferException e) {
              // Same handling as in PlaceDetails2: the partial message travels with the wrapped
              // exception.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e2) {
              throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
            }
          }
          // As in PlaceDetails2, the parsed value stays in this instance, and the return is only a
          // non-null marker.
          return DEFAULT_INSTANCE;
        // There are no repeated fields to handle, so this step does nothing.
        case 3:
          return null;
        case 4:
          // Empty Timestamp2 with bit 1 clear and timestampMicros at 0.
          return new Timestamp2();
        case 5:
          return new Builder((byte) 0);
        case 6:
          return DEFAULT_INSTANCE;
        case 7:
          // Same lazy double-checked creation as PlaceDetails2; PARSER is volatile for safe
          // publication.
          if (PARSER == null) {
            synchronized (Timestamp2.class) {
              if (PARSER == null) {
                // Built around DEFAULT_INSTANCE, which is created and frozen during class
                // initialization before any call can reach this point.
                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        default:
          throw new UnsupportedOperationException();
      }
    }

    static {
      // Runs after DEFAULT_INSTANCE is assigned, since static initializers execute in text order.
      DEFAULT_INSTANCE.makeImmutable();
    }
  }
}
