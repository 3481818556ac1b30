// Stand-in for the phone's geocoder (android.location.Geocoder), which asks an outside service (the platform's
// geocode provider) for the addresses of a name or of a coordinate; Robolectric's geocoder answers neither the
// way the app asks (BaseAddressResolver's synchronous calls). Registered for every run in robolectric.properties.
// It knows the few addresses in addresses.json beside this file (Erika's home, the streets at the seed's sent
// destinations and service partners): a name gets the addresses that hold each of its words (street, house
// number, postcode, city, country, in any order), a coordinate the nearest addresses within 100 m; an address it
// does not know, or a place far from all, gets none.
package standin.geocoder;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

@Implements(Geocoder.class)
public class ShadowPhoneGeocoder {

    private static final float NEAR_METRES = 100;

    /**
     * Always true here; on a device it depends on a geocode provider being installed.
     */
    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    /**
     * The bounding box is ignored here, while Android's geocoder keeps results inside it; a null
     * name throws NullPointerException here rather than IllegalArgumentException.
     */
    @Implementation
    protected void getFromLocationName(String name, int max, double lowerLeftLatitude, double lowerLeftLongitude,
            double upperRightLatitude, double upperRightLongitude, Geocoder.GeocodeListener listener) {
        List<String> asked = words(name);
        List<Address> found = new ArrayList<>();
        for (Address address : addresses()) {
            if (!asked.isEmpty() && found.size() < max
                    && words(address.getAddressLine(0) + " " + address.getCountryName()).containsAll(asked)) {
                found.add(address);
            }
        }
        listener.onGeocode(found);
    }

    @Implementation
    protected void getFromLocation(double latitude, double longitude, int max, Geocoder.GeocodeListener listener) {
        List<Address> near = new ArrayList<>();
        for (Address address : addresses()) {
            if (metres(latitude, longitude, address) <= NEAR_METRES) {
                near.add(address);
            }
        }
        near.sort(Comparator.comparingDouble(address -> metres(latitude, longitude, address)));
        listener.onGeocode(near.subList(0, Math.min(max, near.size())));
    }

    private static List<String> words(String text) {
        List<String> words = new ArrayList<>(Arrays.asList(text.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")));
        words.remove("");
        return words;
    }

    private static float metres(double latitude, double longitude, Address address) {
        float[] metres = new float[1];
        Location.distanceBetween(latitude, longitude, address.getLatitude(), address.getLongitude(), metres);
        return metres[0];
    }

    /** The addresses of the table, in the device's language. */
    private static List<Address> addresses() {
        List<Address> addresses = new ArrayList<>();
        try (Reader reader = new InputStreamReader(ShadowPhoneGeocoder.class.getResourceAsStream("addresses.json"), StandardCharsets.UTF_8)) {
            for (JsonElement element : new JsonParser().parse(reader).getAsJsonArray()) {
                JsonObject entry = element.getAsJsonObject();
                Address address = new Address(Locale.getDefault());
                address.setThoroughfare(entry.get("street").getAsString());
                address.setSubThoroughfare(entry.get("number").getAsString());
                address.setPostalCode(entry.get("postcode").getAsString());
                address.setLocality(entry.get("city").getAsString());
                address.setCountryCode(entry.get("country").getAsString());
                address.setCountryName(new Locale("", address.getCountryCode()).getDisplayCountry());
                address.setAddressLine(0, address.getThoroughfare() + " " + address.getSubThoroughfare() + ", "
                        + address.getPostalCode() + " " + address.getLocality());
                address.setLatitude(entry.get("latitude").getAsDouble());
                address.setLongitude(entry.get("longitude").getAsDouble());
                addresses.add(address);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return addresses;
    }
}
