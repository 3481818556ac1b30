/*
 * Builds form addresses through the asynchronous URI request and checks the result. The checks
 * cover the path naming form, market and language, the client and key parameters, and how added
 * query parameters join the form's own. They also check that fetching a form type again starts
 * without parameters added earlier.
 */
package de.evrirel.onetouch.wegaforms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.market.MarketManager;
import de.evrirel.onetouch.persistence.PersistenceHelper;
import de.ixmevex.audiconnector.exceptions.AudiException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

/** Form addresses: client, form name with market and language, the query parameters. */
@RunWith(RobolectricTestRunner.class)
public class WEGAFormTest {

    /**
     * A one-slot array lets the anonymous callback store its result in a final field, which the
     * test then reads.
     */
    private final Object[] result = new Object[1];

    private Object request(WEGAForm form, String apiKey) {
        // This placeholder tells a callback that never ran apart from a null failure.
        result[0] = "nothing";
        form.requestWEGAFormUri(RuntimeEnvironment.getApplication(), apiKey, new WEGAForm.WEGAFormRequestUriFinishedCallback() {
            @Override
            public void onSuccess(@NonNull Uri wegaFormUri) {
                result[0] = wegaFormUri;
            }

            @Override
            public void onFailure(@Nullable AudiException audiException) {
                result[0] = audiException;
            }
        });
        // Runs what was posted to the main looper, so the callback has fired by the time the slot
        // is read.
        ShadowLooper.idleMainLooper();
        return result[0];
    }

    @Test
    public void formAddressesCarryMarketLanguageAndParameters() {
        // Resets the market state and stores French as the language, so the expected path ends in
        // "-fr" whatever an earlier test chose.
        MarketManager.resetInstance();
        PersistenceHelper.persistImmediately(RuntimeEnvironment.getApplication(), "language_code", "FR");

        WEGAForm registration = WEGAForm.getWegaFormForType(WEGAForm.WegaFormType.REGISTRATION);
        registration.addQueryParameters(Arrays.asList(new QueryParameter("mctp", "0043"), new QueryParameter("vin", "WAUZZZ")));
        Uri uri = (Uri) request(registration, WEGAForm.API_KEY_JSON);
        // The path ties form, market and language together: with the stored "FR" the form name
        // becomes "registration-gb-fr".
        assertTrue(uri.getPath(), uri.getPath().endsWith("/onetouch/registration-gb-fr"));
        assertEquals("one_touch", uri.getQueryParameter("apiKey"));
        assertNull(uri.getQueryParameter("embedded"));
        assertEquals("GB", uri.getQueryParameter("cid"));
        assertNull(uri.getQueryParameter("userlanguage"));
        // The form's own "0042" comes first, and the added "0043" follows it instead of replacing
        // it.
        assertEquals(Arrays.asList("0042", "0043"), uri.getQueryParameters("mctp"));
        assertTrue(WEGAForm.containsWegaFormBaseHostUri(uri));

        // Each request for a type gives a new form, without the parameters added to an earlier one.
        Uri again = (Uri) request(WEGAForm.getWegaFormForType(WEGAForm.WegaFormType.REGISTRATION), WEGAForm.API_KEY_JSON);
        assertNull(again.getQueryParameter("vin"));
    }
}
