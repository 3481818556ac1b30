/*
 * Reads a bundled JSON asset whose values are objects with a name and a callingCodes array, and
 * turns them into CountryCode values. Every public lookup reloads and reparses the asset.
 * getCountryCodes throws when the asset cannot be read, while the two single lookups return null
 * instead. The default locale lookup uses the locale's country, upper-cased, as the object key.
 * The lookup by code scans all values and compares the "+"-prefixed code strings.
 */
package de.evrirel.onetouch.mobilekey.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import de.evrirel.onetouch.OneTouchApplication;
import de.ixmevex.logger.L;
import de.ixmevex.utility.util.StringUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class CheckEligibilityUtil
{
    private static final String FILE_NAME_TELEPHONE_COUNTRY_CODE = "telephone_country_codes.json";

    private static final String JSON_FIELD_COUNTRY_NAME = "name";

    private static final String JSON_MEMBER_COUNTRY_CALLING_CODES = "callingCodes";

    private CheckEligibilityUtil()
    {
    }

    @NonNull
    public static Set<CountryCode> getCountryCodes()
    {
        // A HashSet gives no order and collapses entries with equal name and code. Callers that
        // need an order can sort by compareTo.
        Set<CountryCode> result = new HashSet<>();

        JsonObject telephoneCodesJson = loadTelephoneCountryCodesFromAssets();

        // If the file cannot be read, the required file is missing or broken.
        if (telephoneCodesJson == null)
        {
            L.e("Not able to read the assets. Something is wrong here.");
            // Unlike the single lookups, the full list treats an unreadable asset as an error and
            // does not return an empty set.
            throw new IllegalStateException("Could not read telephone codes from assets.");
        }

        // The object keys are ignored here; only the values are converted. Entries without a
        // primitive calling code are dropped.
        for (Map.Entry<String, JsonElement> jsonElementEntry : telephoneCodesJson.entrySet())
        {
            JsonElement currentCountryCodeAsJson = jsonElementEntry.getValue();
            // skip entries that are not JSON objects
            if (currentCountryCodeAsJson.isJsonObject())
            {
                CountryCode countryCode = getCountryCodeFromJson(currentCountryCodeAsJson.getAsJsonObject());
                if (countryCode != null)
                    result.add(countryCode);
            }
        }

        return result;
    }

    @Nullable
    public static CountryCode getDefaultLocaleCountryCode()
    {
        return getCountryCodeForLocale(Locale.getDefault());
    }

    @Nullable
    public static CountryCode getCountryCodeForCountryCode(@NonNull String countryCodeAsString)
    {
        CountryCode result = null;

        JsonObject telephoneCodesJson = loadTelephoneCountryCodesFromAssets();

        // The single lookup reports an unreadable asset as null rather than throwing.
        if (telephoneCodesJson == null)
            // the necessary file could not be read
            return result;

        for (Map.Entry<String, JsonElement> jsonElementEntry : telephoneCodesJson.entrySet())
        {
            JsonElement currentCountryCodeAsJson = jsonElementEntry.getValue();
            // skip entries that are not JSON objects
            if (currentCountryCodeAsJson.isJsonObject())
            {
                CountryCode currentCountryCode = getCountryCodeFromJson(currentCountryCodeAsJson.getAsJsonObject());
                // The argument must include the leading "+", for example "+49". When several
                // countries share a code, the first matching entry wins.
                if (currentCountryCode != null && currentCountryCode.getCountryCode().equals(countryCodeAsString))
                {
                    result = currentCountryCode;
                    break;
                }
            }
        }

        return result;
    }

    @Nullable
    private static CountryCode getCountryCodeForLocale(@NonNull Locale locale)
    {
        CountryCode result = null;

        JsonObject telephoneCodesJson = loadTelephoneCountryCodesFromAssets();
        // The key lookup is case-sensitive, so the country is upper-cased first. For example, the
        // locale de_DE looks up "DE".
        String countryInUpperCase = locale.getCountry().toUpperCase(Locale.getDefault());
        if (telephoneCodesJson != null && telephoneCodesJson.has(countryInUpperCase))
            result = getCountryCodeFromJson(telephoneCodesJson.getAsJsonObject(countryInUpperCase));

        return result;
    }

    /**
     * Uses only the first primitive calling code, prefixed with "+", e.g. ["49"] gives "+49". With
     * no primitive entry null is returned.
     */
    @Nullable
    private static CountryCode getCountryCodeFromJson(@NonNull JsonObject sourceJson)
    {
        // Both members are required in each entry; if either is missing, this throws instead of
        // returning null.
        String name = sourceJson.get(JSON_FIELD_COUNTRY_NAME).getAsString();
        JsonArray callingCodes = sourceJson.getAsJsonArray(JSON_MEMBER_COUNTRY_CALLING_CODES);
        String code = null;
        for (JsonElement current : callingCodes)
            if (current.isJsonPrimitive())
            {
                code = StringUtil.concatStrings("+", current.getAsString());
                break;
            }
        return code == null ? null : new CountryCode(name, code);
    }

    @Nullable
    private static JsonObject loadTelephoneCountryCodesFromAssets()
    {
        JsonObject result = null;
        try (InputStream is = OneTouchApplication.getAppContext().getAssets().open(FILE_NAME_TELEPHONE_COUNTRY_CODE))
        {
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            String json = new String(buffer, "UTF-8");
            try
            {
                JsonElement parse = new JsonParser().parse(json);
                // The top-level value must be a JSON object. An array or a primitive is logged,
                // and null is returned.
                if (parse.isJsonObject())
                    result = parse.getAsJsonObject();
                else
                    L.w("loadTelephoneCountryCodesFromAssets(): Parsed json element is not a json object. %s", parse);
            }
            catch (JsonIOException | JsonSyntaxException e)
            {
                L.w(e, "loadTelephoneCountryCodesFromAssets(): JsonIOException or JsonSyntaxException while trying to parse %s to JSON.", json);
            }
        }
        catch (IOException e)
        {
            // Read and parse failures are only logged. Callers see null and choose between
            // throwing and returning null.
            L.e(e, "loadTelephoneCountryCodesFromAssets(): Can not open file %s.", FILE_NAME_TELEPHONE_COUNTRY_CODE);
        }
        return result;
    }
}
