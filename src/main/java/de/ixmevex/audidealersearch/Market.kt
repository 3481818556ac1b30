/*
 * Defines the markets a dealer search can target, each as an enum constant paired with a
 * three-letter country code. The code is both the JSON form and the lookup key. serialize writes
 * it under "market" and deserialize reads it back. from and fromTwoLetter resolve user or API
 * input to a constant. The two-letter table is kept by hand apart from the constants, so a new
 * market needs its own branch there too.
 */
package de.ixmevex.audidealersearch

import de.ixmevex.jsonutility.Encodable
import de.ixmevex.jsonutility.JSON
import de.ixmevex.jsonutility.JSONSerializable
import de.ixmevex.jsonutility.decodeOptional
import de.ixmevex.logger.L
import org.json.JSONException
import org.json.JSONObject

/**
 * The market field holds the code exactly as it is sent and matched, in upper case. Every lookup
 * below compares against this value.
 */
@Suppress("unused")
enum class Market(val market: String) : JSONSerializable {
    ALBANIA("ALB"),
    ARGENTINA("ARG"),
    ARMENIA("ARM"),
    AUSTRALIA("AUS"),
    AUSTRIA("AUT"),
    AZERBAIJAN("AZE"),
    BAHRAIN("BHR"),
    BELARUS("BLR"),
    BELGIUM("BEL"),
    BOSNIA_AND_HERZEGOVINA("BIH"),
    BRAZIL("BRA"),
    BRUNEI("BRN"),
    BULGARIA("BGR"),
    CANADA("CAN"),
    CHILE("CHL"),
    CHINA("CHN"),
    CROATIA("HRV"),
    CYPRUS("CYP"),
    CZECH_REPUBLIC("CZE"),
    DENMARK("DNK"),
    ESTONIA("EST"),
    FINLAND("FIN"),
    FRANCE("FRA"),
    GEORGIA("GEO"),
    /**
     * The codes do not always follow the English constant name. GERMANY is "DEU" and SWITZERLAND
     * is "CHE", so callers must pass the code, not a name abbreviation.
     */
    GERMANY("DEU"),
    GREECE("GRC"),
    HUNGARY("HUN"),
    ICELAND("ISL"),
    INDIA("IND"),
    INDONESIA("IDN"),
    IRAQ("IRQ"),
    IRELAND("IRL"),
    ISRAEL("ISR"),
    ITALY("ITA"),
    JAPAN("JPN"),
    JORDAN("JOR"),
    KAZAKHSTAN("KAZ"),
    KUWAIT("KWT"),
    LATVIA("LVA"),
    LEBANON("LBN"),
    LITHUANIA("LTU"),
    LUXEMBOURG("LUX"),
    MACEDONIA("MKD"),
    MALAYSIA("MYS"),
    MALTA("MLT"),
    MEXICO("MEX"),
    MOLDOVA("MDA"),
    MONTENEGRO("MNE"),
    MOZAMBIQUE("MOZ"),
    NETHERLANDS("NLD"),
    NEWZEALAND("NZL"),
    NORWAY("NOR"),
    OMAN("OMN"),
    PHILIPPINES("PHL"),
    POLAND("POL"),
    PORTUGAL("PRT"),
    QATAR("QAT"),
    ROMANIA("ROU"),
    RUSSIA("RUS"),
    SAUDI_ARABIA("SAU"),
    SERBIA("SRB"),
    SINGAPORE("SGP"),
    SLOVAKIA("SVK"),
    SLOVENIA("SVN"),
    SOUTH_AFRICA("ZAF"),
    SOUTH_KOREA("KOR"),
    SPAIN("ESP"),
    SWEDEN("SWE"),
    SWITZERLAND("CHE"),
    SYRIA("SYR"),
    TAIWAN("TWN"),
    THAILAND("THA"),
    TURKEY("TUR"),
    UKRAINE("UKR"),
    UNITED_ARAB_EMIRATES("ARE"),
    UNITED_KINGDOM("GBR"),
    UNITED_STATES("USA"),
    UZBEKISTAN("UZB"),
    YEMEN("YEM");

    /**
     * This produces a one-key object such as {"market":"DEU"}, the shape deserialize expects.
     */
    override fun serialize(): JSONObject = JSON.encode(Encodable.STRING, market, "market")

    companion object MarketHelper {

        // A null object yields null without touching the JSON. A value of the wrong type surfaces
        // as a JSONException and is handled below. Matching is an exact, case-sensitive linear
        // scan over values().
        fun deserialize(serialized: JSONObject?): Market? =
            try {
                // A well-formed string with no matching constant yields null rather than throwing.
                serialized?.decodeOptional(Encodable.STRING, "market")?.let { code -> values().firstOrNull { it.market == code } }
            } catch (e: JSONException) {
                // Decoding failures are logged as a warning and reported as null, so callers never
                // see the exception.
                L.w(e, "deserialize(): Unable to deserialize market from %s.", serialized)
                null
            }

        // Unlike deserialize, this throws NoSuchElementException when nothing matches. For
        // example, "deu" fails because the comparison is case-sensitive and the codes are upper
        // case.
        fun from(threeLetterCountryCode: String) = values().first { it.market == threeLetterCountryCode }

        fun fromTwoLetter(twoLetterCountryCode: String): Market? {
            // Input is upper-cased first, so "de" and "De" both give GERMANY. An unknown or
            // wrongly sized string such as "DEU" falls to else and returns null.
            return when (twoLetterCountryCode.toUpperCase()) {
                "AL" -> ALBANIA
                "AM" -> ARMENIA
                "AR" -> ARGENTINA
                "AT" -> AUSTRIA
                "AU" -> AUSTRALIA
                "AZ" -> AZERBAIJAN
                "BA" -> BOSNIA_AND_HERZEGOVINA
                "BE" -> BELGIUM
                "BG" -> BULGARIA
                "BH" -> BAHRAIN
                "BN" -> BRUNEI
                "BR" -> BRAZIL
                "BY" -> BELARUS
                "CA" -> CANADA
                "CH" -> SWITZERLAND
                "CL" -> CHILE
                "CN" -> CHINA
                "CY" -> CYPRUS
                "CZ" -> CZECH_REPUBLIC
                "DE" -> GERMANY
                "DK" -> DENMARK
                "EE" -> ESTONIA
                "ES" -> SPAIN
                "FI" -> FINLAND
                "FR" -> FRANCE
                "GB" -> UNITED_KINGDOM
                "GE" -> GEORGIA
                "GR" -> GREECE
                "HR" -> CROATIA
                "HU" -> HUNGARY
                "ID" -> INDONESIA
                "IE" -> IRELAND
                "IL" -> ISRAEL
                "IN" -> INDIA
                "IQ" -> IRAQ
                "IS" -> ICELAND
                "IT" -> ITALY
                "JO" -> JORDAN
                "JP" -> JAPAN
                "KR" -> SOUTH_KOREA
                "KW" -> KUWAIT
                "KZ" -> KAZAKHSTAN
                "LB" -> LEBANON
                "LT" -> LITHUANIA
                "LU" -> LUXEMBOURG
                "LV" -> LATVIA
                "MD" -> MOLDOVA
                "ME" -> MONTENEGRO
                "MK" -> MACEDONIA
                "MT" -> MALTA
                "MX" -> MEXICO
                "MY" -> MALAYSIA
                "MZ" -> MOZAMBIQUE
                "NL" -> NETHERLANDS
                "NO" -> NORWAY
                "NZ" -> NEWZEALAND
                "OM" -> OMAN
                "PH" -> PHILIPPINES
                "PL" -> POLAND
                "PT" -> PORTUGAL
                "QA" -> QATAR
                "RO" -> ROMANIA
                "RS" -> SERBIA
                "RU" -> RUSSIA
                "SA" -> SAUDI_ARABIA
                "SE" -> SWEDEN
                "SG" -> SINGAPORE
                "SI" -> SLOVENIA
                "SK" -> SLOVAKIA
                "SY" -> SYRIA
                "TH" -> THAILAND
                "TR" -> TURKEY
                "TW" -> TAIWAN
                "UA" -> UKRAINE
                "US" -> UNITED_STATES
                "UZ" -> UZBEKISTAN
                "YE" -> YEMEN
                "ZA" -> SOUTH_AFRICA
                "AE" -> UNITED_ARAB_EMIRATES
                else -> null
            }
        }
    }
}
