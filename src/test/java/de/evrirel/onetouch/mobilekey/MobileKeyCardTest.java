package de.evrirel.onetouch.mobilekey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import de.evrirel.onetouch.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The mobile key card of a vehicle's dashboard: the primary user sees how many of the vehicle's
 * licences are given out and may grant keys while one is free (vehicle backend on loopback).
 */
@RunWith(RobolectricTestRunner.class)
public class MobileKeyCardTest {

    private MobileKeyTestVehicle setup;

    @Before
    public void setUp() throws Exception {
        setup = new MobileKeyTestVehicle();
    }

    @After
    public void tearDown() {
        setup.stop();
    }

    @Test
    public void primaryUserSeesTheLicencesInUseAndMayGrantWhileOneIsFree() throws Exception {
        MobileKeyVehicleViewModel card = setup.primaryUserCard(5, 2);

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.mobilekey_primary_user_card_permissions_info_text, 3, 5),
                card.getLicenseInformation().get());
        assertTrue(card.isPrimaryUser());
        assertTrue(card.getCanGrantPermissions().get());
        assertNotNull(card.getMobileKeyGrantPermissionViewModel());
        assertNotNull(card.getMobileKeyPrimaryUserDetailsViewModel());
        assertNull(card.getAuthorizedUserCardViewModel());
    }
}
