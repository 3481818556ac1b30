package de.evrirel.onetouch.rolesandrights;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import de.evrirel.onetouch.mobilekey.MobileKeyTestVehicle;
import de.evrirel.onetouch.navigation.LocationProvider;
import de.evrirel.onetouch.root.RootViewModel;
import de.evrirel.onetouch.tabs.UserAccountViewModel;
import de.evrirel.onetouch.vehicle.VehicleViewModel;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The roles and rights cards of a vehicle's dashboard: the user notice asks a user without a role
 * to verify as primary user, and the pairing card shows the vehicle's pairing code (operation list
 * from the vehicle backend on loopback).
 */
@RunWith(RobolectricTestRunner.class)
public class RolesAndRightsCardsTest {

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
    public void userWithoutRoleIsAskedToVerifyTheContract() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        VehicleViewModel screen = MobileKeyTestVehicle.screen(setup.vehicle(MobileKeyTestVehicle.operationList("GUEST_USER"), new JSONObject()));
        UserAccountViewModel account = new UserAccountViewModel(new RootViewModel(), new LocationProvider(app), screen.getUserAccount());
        RolesRightsUserNoticeViewModel notice = new RolesRightsUserNoticeViewModel(account, screen);

        notice.viewAttached();

        assertEquals(RolesRightsUserNoticeViewModel.State.verifyPrimaryUserContract, notice.getUserNoticeState().get());
    }

    @Test
    public void pairingCardShowsTheVehiclesPairingCode() throws Exception {
        VehicleViewModel screen = MobileKeyTestVehicle.screen(setup.vehicle(MobileKeyTestVehicle.operationList("PRIMARY_USER"),
                new JSONObject().put("pairingCode", "4711").put("paired", false)));

        PairingCodeViewModel pairing = screen.getPairingCodeViewModel();

        assertEquals("4711", pairing.getPairingCode().get());
        assertFalse(pairing.getIsPaired().get());
    }
}
