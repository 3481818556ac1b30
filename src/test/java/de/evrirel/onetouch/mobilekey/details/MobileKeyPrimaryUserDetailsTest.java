package de.evrirel.onetouch.mobilekey.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import de.evrirel.onetouch.mobilekey.MobileKeyPermissionManager;
import de.evrirel.onetouch.mobilekey.MobileKeyTestVehicle;
import de.ixmevex.mbb.MBBTestBackend;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The primary user's mobile key details: the keys given to others are listed, and the primary user
 * revokes or renames them at the vehicle backend (on loopback).
 */
@RunWith(RobolectricTestRunner.class)
public class MobileKeyPrimaryUserDetailsTest {

    private MobileKeyTestVehicle setup;
    private MobileKeyPrimaryUserDetailsViewModel details;

    @Before
    public void setUp() throws Exception {
        setup = new MobileKeyTestVehicle();
        setup.storePermissions(MobileKeyTestVehicle.permission("p2", "anna@example.com", "Accepted"),
                MobileKeyTestVehicle.permission("p3", "carl@example.com", "Pending"));
        details = setup.primaryUserCard(5, 3).getMobileKeyPrimaryUserDetailsViewModel();
        details.viewAttached();
    }

    @After
    public void tearDown() {
        details.viewDetached();
        setup.stop();
    }

    @Test
    public void grantedKeysAreListedAndASelectedOneIsRevoked() throws Exception {
        // a pending permission (not yet confirmed with the vTAN) is not shown
        List<MobileKeyPrimaryUserGrantedPermissionViewModel> shown = new ArrayList<>(details.getGrantedPermissionViewModels());
        assertEquals(1, shown.size());
        MobileKeyPrimaryUserGrantedPermissionViewModel anna = shown.get(0);
        assertEquals("anna@example.com", anna.getPermissionOwnerAliasOrEmail().get());

        setup.backend.respond("DELETE", MobileKeyTestVehicle.MOBILE_KEY + "keysystem/permissions/p2", 204, "");
        details.setActionModeEnabled(true);
        anna.setSelected(true);
        details.revokeAllSelectedPermissions();
        MobileKeyTestVehicle.waitFor(() -> !details.getRevokingPermissions().get());

        assertNotNull(setup.backend.received.toString(), setup.backend.last("DELETE", MobileKeyTestVehicle.MOBILE_KEY + "keysystem/permissions/p2"));
        assertEquals(0, details.getGrantedPermissionViewModels().size());
        assertNull(MobileKeyPermissionManager.getInstance().getMobileKeyPermissionWithId("p2"));
    }

    @Test
    public void renamingAGrantedKeySendsTheNewAliasAndShowsIt() throws Exception {
        MobileKeyPrimaryUserGrantedPermissionViewModel anna = details.getGrantedPermissionViewModels().iterator().next();
        String path = MobileKeyTestVehicle.MOBILE_KEY + "keysystem/permissions/p2";
        setup.backend.respond("PUT", path, 200, "{\"permission\":" + new JSONObject(MobileKeyTestVehicle.permission("p2", "anna@example.com", "Accepted"))
                .put("frontendAlias", "Anna's phone") + "}");

        anna.setEditModeEnabled(true);
        anna.updatePermissionAlias("Anna's phone");
        MobileKeyTestVehicle.waitFor(() -> !anna.getUpdatingAlias().get());

        MBBTestBackend.Received sent = setup.backend.last("PUT", path);
        assertNotNull(setup.backend.received.toString(), sent);
        assertEquals("Anna's phone", new JSONObject(sent.body).getJSONObject("permission").getString("frontendAlias"));
        assertEquals("Anna's phone", anna.getPermissionOwnerAliasOrEmail().get());
        assertEquals("anna@example.com", anna.getPermissionOwnerEmail().get());
    }
}
