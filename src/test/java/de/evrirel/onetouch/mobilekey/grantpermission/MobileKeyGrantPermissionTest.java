package de.evrirel.onetouch.mobilekey.grantpermission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.mobilekey.MobileKeyPermissionManager;
import de.evrirel.onetouch.mobilekey.MobileKeyTestVehicle;
import de.evrirel.onetouch.mobilekey.MobileKeyVehicleViewModel;
import de.ixmevex.mbb.MBBTestBackend;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Granting a mobile key to another person from the primary user's card: the person is looked up by
 * e-mail address, and a granted key is confirmed with the vTAN (vehicle backend on loopback).
 */
@RunWith(RobolectricTestRunner.class)
public class MobileKeyGrantPermissionTest {

    private static final String USERS = "/bs/mobilekey/v1/Audi/DE/users";
    private MobileKeyTestVehicle setup;
    private MobileKeyVehicleViewModel card;
    private volatile boolean detailsShown;
    private volatile boolean flowClosed;
    // The card holds its observers weakly.
    private final MobileKeyVehicleViewModel.Observer cardObserver = new MobileKeyVehicleViewModel.Observer() {
        public void shouldShowDetails() { detailsShown = true; }
        public void shouldClearBackStack() { flowClosed = true; }
    };

    @Before
    public void setUp() throws Exception {
        setup = new MobileKeyTestVehicle();
    }

    @After
    public void tearDown() {
        setup.stop();
    }

    @Test
    public void personToInviteIsLookedUpByEmailAddress() throws Exception {
        MobileKeyGrantPermissionOtherViewModel person = setup.primaryUserCard(5, 2).getMobileKeyGrantPermissionViewModel().getGrantPermissionOtherViewModel();

        // an address without '@' is refused before anything is sent
        person.validateEmailAddress("anna.example.com");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.mobilekey_grant_permission_other_enter_person_invalid_email_address_error),
                person.getEmailAddressError().get());
        assertNull(setup.backend.last("GET", USERS));

        setup.backend.respond("GET", USERS, 200, "{\"portalUserId\":\"p-1\",\"email\":\"anna@example.com\"}");
        person.validateEmailAddress("anna@example.com");
        MobileKeyTestVehicle.waitFor(() -> !person.getRequesting().get());

        assertEquals(USERS + "?email=anna%40example.com", setup.backend.last("GET", USERS).path);
        assertNull(person.getEmailAddressError().get());
        assertTrue(person.isEmailAddressCorrect());
        assertEquals("p-1", person.getPortalId().serialize().getString("portalUserId"));
    }

    /** The card's vTAN entry for the key p3 granted with the S-PIN, which waits for the vTAN the person received. */
    private MobileKeyGrantPermissionVTanViewModel vTanEntry() throws Exception {
        setup.storePermissions(new JSONObject(MobileKeyTestVehicle.permission("p3", "carl@example.com", "Pending"))
                .put("vTanExpirationTimestamp", "2099-01-01T00:00:00Z").toString());
        card = setup.primaryUserCard(5, 2);
        card.addObserver(cardObserver);
        MobileKeyPermissionManager.getInstance().setNotConfirmedGrantedPermission(MobileKeyPermissionManager.getInstance().getMobileKeyPermissionWithId("p3"));
        MobileKeyTestVehicle.waitFor(() -> card.getShouldConfirmPermission().get());
        return card.getMobileKeyGrantPermissionVTanViewModel();
    }

    @Test
    public void grantedKeyIsConfirmedWithTheVTan() throws Exception {
        MobileKeyGrantPermissionVTanViewModel vTan = vTanEntry();
        String path = MobileKeyTestVehicle.MOBILE_KEY + "keysystem/permissions/p3/vtanconfirmation";
        setup.backend.respond("POST", path, 200, "{\"permission\":" + MobileKeyTestVehicle.permission("p3", "carl@example.com", "Confirmed") + "}");

        vTan.setVTan("123456");
        MobileKeyTestVehicle.waitFor(() -> detailsShown);

        MBBTestBackend.Received sent = setup.backend.last("POST", path);
        assertNotNull(setup.backend.received.toString(), sent);
        assertEquals("123456", new JSONObject(sent.body).getJSONObject("vTanConfirmation").getString("vTan"));
        assertFalse(vTan.getVTanInvalid().get());
        MobileKeyTestVehicle.waitFor(() -> !card.getShouldConfirmPermission().get());
    }

    @Test
    public void cancellingTheVTanEntryRevokesTheGrantedKey() throws Exception {
        MobileKeyGrantPermissionVTanViewModel vTan = vTanEntry();
        String path = MobileKeyTestVehicle.MOBILE_KEY + "keysystem/permissions/p3";
        setup.backend.respond("DELETE", path, 204, "");

        vTan.cancelVTanEntering();
        MobileKeyTestVehicle.waitFor(() -> flowClosed, setup.backend.received);

        assertNotNull(setup.backend.last("DELETE", path));
        assertFalse(vTan.getReturningPermission().get());
        assertFalse(card.getShouldConfirmPermission().get());
    }
}
