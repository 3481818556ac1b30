/*
 * Maps address strings that begin with the literal prefix "AUDI" to fixed coordinates read from
 * the customlocations XML resource. The constructor parses the resource once into a list of maps,
 * one per closed dict element. Each key is normalized with the same cleaning that
 * matchAudiLocation later applies to the input, so keys and input compare in the same form.
 * Matching tries prefixes of the cleaned input, longest first, against each map in resource order,
 * and the first hit wins. A miss, or an input without the prefix, yields null.
 */
package de.ixmevex.geokit;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.logger.L;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

class AudiCustomLocationsMatcher {

    /**
     * One map per dict element, in resource order; that order decides which map wins when more
     * than one holds a matching prefix.
     */
    @NonNull
    private List<HashMap<String, Coordinate>> customLocations;
    /**
     * Length of the longest cleaned key seen while parsing.
     */
    private int longestKey = 0;
    /**
     * Lower bound for the prefix search. Parsing lowers it to the shortest cleaned key but never
     * raises it above its start of 10; with keys of lengths 7 and 12 it ends at 7.
     */
    private int shortestKey = 10;

    AudiCustomLocationsMatcher(@NonNull Context context) {
        customLocations = parseCustomLocations(context);
    }

    /**
     * Tries to find a custom coordinate for a custom location address. Must start with the custom location prefix.
     * @param addressString The input address.
     * @return Null, if the address does not start with the prefix or if there is no match in the list.
     */
    @Nullable
    Coordinate matchAudiLocation(@NonNull String addressString) {

        Coordinate newCoordinate = null;

        // The prefix check runs on the raw input before cleaning, so input with a leading space or
        // a lower-case prefix is not matched.
        if (addressString.startsWith("AUDI")) {

            // Example: "AUDI Forum (3), Gate" becomes "AUDIForum(3),Gate" without spaces, then
            // "AUDIForum,Gate" without the digit group, then "AUDIForum" after the comma cut.
            addressString = cleanCustomPlacemarkAddress(addressString);

            // try the longest prefix first, down to the shortest known key
            for (Map<String, Coordinate> stringCoordinateHashMap : customLocations) {
                // Prefix lengths run from the full length down to shortestKey inclusive; for
                // "AUDIForum" with shortestKey 7 it tries lengths 9, 8 and 7. If the cleaned input
                // is shorter than shortestKey, the loop body never runs and this map gives no
                // match.
                for (int i = addressString.length(); i >= shortestKey; i--) {
                    String match_string = addressString.substring(0, i);
                    if (stringCoordinateHashMap.containsKey(match_string)) {
                        // A key stored with a null coordinate because its value failed to parse
                        // also ends this map's search. It leaves newCoordinate null, so the next
                        // map is still tried.
                        newCoordinate = stringCoordinateHashMap.get(match_string);
                        L.v("found Examplecar location coordinate for = %s", match_string);
                        break;
                    }
                }
                // The inner break only leaves the prefix loop; this check leaves the map loop once
                // a coordinate is found.
                if (newCoordinate != null) {
                    break;
                }
            }
        }

        return newCoordinate;
    }

    @NonNull
    private String cleanCustomPlacemarkAddress(@NonNull String addressString) {
        // Clean up address string of custom placemarks
        addressString = addressString.replace(" ", "");
        addressString = addressString.replace("/", "");
        // Removes parenthesized digit runs such as "(12)"; spaces were stripped first, so "( 12 )"
        // is removed too.
        addressString = addressString.replaceAll("\\([0-9]+\\)", "");

        if (addressString.contains(",")) { // keep only the part before the first comma
            String[] adressParts = addressString.split(",");
            addressString = adressParts[0];
        }

        return addressString;
    }

    @NonNull
    private List<HashMap<String, Coordinate>> parseCustomLocations(@NonNull Context context) {
        // Parsing runs on the constructor's thread. On a parser or IO error the error is logged
        // and only the maps completed so far are returned.
        XmlResourceParser xmlResourceParser = context.getResources().getXml(R.xml.customlocations);
        boolean keytag = false;
        boolean valuetag = false;
        int eventType = -1;
        String string_tag = null;

        HashMap<String, Coordinate> hashmap = new HashMap<>();
        List<HashMap<String, Coordinate>> listResult = new ArrayList<>();

        if (xmlResourceParser != null) {
            try {
                eventType = xmlResourceParser.getEventType();
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    String tagname = "";

                    switch (eventType) {
                        case XmlPullParser.START_DOCUMENT:
                            break;
                        case XmlPullParser.START_TAG:
                            tagname = xmlResourceParser.getName();
                            // A key tag starts a new entry and clears any pending value state; a
                            // string tag only marks that the next text is a value.
                            if ("key".equals(tagname)) {
                                keytag = true;
                                valuetag = false;
                            }
                            if ("string".equals(tagname)) {
                                valuetag = true;
                            }
                            break;
                        case XmlPullParser.END_TAG:
                            tagname = xmlResourceParser.getName();
                            // Closing a dict stores the current map and starts a fresh one, so
                            // entries after the last closing dict never reach the list.
                            if ("dict".equals(tagname)) {
                                L.v("end tag");
                                listResult.add(hashmap);
                                L.v("size = %s", listResult.size());
                                hashmap = new HashMap<>();
                            }
                            break;
                        case XmlPullParser.TEXT:
                            // Text seen while only keytag is set is the key; it is cleaned here
                            // and updates the key length bounds.
                            if (keytag && !valuetag) {
                                string_tag = xmlResourceParser.getText();
                                string_tag = cleanCustomPlacemarkAddress(string_tag);
                                if (string_tag.length() > longestKey) {
                                    longestKey = string_tag.length();
                                }
                                if (string_tag.length() < shortestKey) {
                                    shortestKey = string_tag.length();
                                }
                            }
                            if (valuetag && keytag) {
                                // Value text is read as "latitude,longitude". A missing part, a
                                // non-number or an out-of-range value is logged, and the key is
                                // then stored with null.
                                String[] coordinateStrings = xmlResourceParser.getText().split(",");
                                Coordinate coordinate = null;
                                try {
                                    coordinate = Coordinate.getCoordinateWithCheck(Double.valueOf(coordinateStrings[0]),
                                            Double.valueOf(coordinateStrings[1]));
                                } catch (Exception e) {
                                    L.e(e, "Exception through parsing Location");
                                }
                                hashmap.put(string_tag, coordinate);
                                // Clearing both flags means any further text before the next key
                                // tag is ignored.
                                valuetag = false;
                                keytag = false;
                            }
                            break;
                        default:
                            break;
                    }
                    eventType = xmlResourceParser.next();
                }
            } catch (XmlPullParserException e) {
                L.e(e,"XmlPullParserException through parsing customLocations File");
            } catch (IOException e) {
                L.e(e,"IOException through parsing customLocations File");
            }
        }
        return listResult;
    }
}
