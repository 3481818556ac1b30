package de.evrirel.onetouch.remoteauxiliaryheating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.databinding.DataBindingUtil;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import de.evrirel.onetouch.MainActivity;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.backend.BackendManager;
import de.evrirel.onetouch.databinding.FragmentEngineDisclaimerBinding;
import de.evrirel.onetouch.disclaimer.EngineDisclaimerFragment;
import de.evrirel.onetouch.disclaimer.EngineDisclaimerViewModel;
import de.evrirel.onetouch.market.MarketManager;
import de.evrirel.onetouch.root.RootFragment;
import de.evrirel.onetouch.util.loadables.LoadableWithResult;
import de.evrirel.onetouch.vehicle.Vehicle;
import de.ixmevex.mbb.MBBTestBackend;
import de.ixmevex.mbb.remoteheating.RemoteHeatingService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Auxiliary heating whose quick start asks for the engine disclaimer (the operation's parameter
 * auxDisclaimerRequired is 1): the disclaimer screen is shown, and only confirming it sends the
 * start to the vehicle backend (on loopback).
 */
@RunWith(RobolectricTestRunner.class)
public class RAHDisclaimerTest {

    private static final String ACTION = "/bs/rs/v1" + MBBTestBackend.VEHICLE + "action";
    private final Application context = RuntimeEnvironment.getApplication();
    private MBBTestBackend backend;

    @Before
    public void setUp() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("use_local_strings", true).commit();
        BackendManager.getInstance().setDemoBackend();
        backend = new MBBTestBackend();
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
        // A countries load still running rebuilds the backend clients when it ends; it ends
        // here, not in a later test.
        for (int i = 0; i < 600 && MarketManager.getInstance().getLoadCountriesLoadable().getLoadingState()
                == LoadableWithResult.LoadingState.LOADING; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void confirmingTheDisclaimerStartsTheHeating() throws Exception {
        backend.respond("GET", "/rolesrights/operationlist/v2" + MBBTestBackend.VEHICLE + "operations", 200,
                "{\"operationList\":{\"userId\":\"u1\",\"role\":\"PRIMARY_USER\",\"securityLevel\":\"HG_2b\",\"serviceInfo\":[{\"serviceId\":\"rheating_v1\","
                        + "\"serviceStatus\":{\"status\":\"Enabled\"},\"licenseRequired\":false,\"rolesAndRightsRequired\":true,\"authenticationScope\":[\"sc2:fal\"],"
                        + "\"operation\":[{\"id\":\"P_QSACT\",\"version\":\"1.0\",\"permission\":\"granted\",\"requiredUserRole\":\"PRIMARY_USER\",\"requiredSecurityLevel\":\"HG_1\","
                        + "\"parameters\":{\"parameter\":[{\"name\":\"auxDisclaimerRequired\",\"content\":\"1\"}]}}]}]}}",
                "ETag", "\"1\"");
        de.ixmevex.mbb.Vehicle mbbVehicle = new de.ixmevex.mbb.Vehicle(backend.connector, MBBTestBackend.VIN);
        MBBTestBackend.Outcome<Boolean> loaded = new MBBTestBackend.Outcome<>();
        mbbVehicle.reloadOperationList(null, loaded);
        loaded.await();
        Vehicle vehicle = new Vehicle(de.ixmevex.audiconnector.Vehicle.deserialize(
                new JSONObject().put("csid", "c1").put("vin", MBBTestBackend.VIN), BackendManager.getInstance().getAudiConnector()),
                backend.connector, null);
        RAHQuickstartViewModel quickstart = new RAHViewModel(vehicle, new RemoteHeatingService(mbbVehicle)).getQuickstartViewModel();
        backend.respond("POST", ACTION, 202, "{\"performActionResponse\":{\"requestId\":\"r-1\"}}");
        assertTrue(quickstart.isDisclaimerRequired());

        // The quick start screen shows the disclaimer and, once it is confirmed, sends the start
        // (no S-PIN is asked for here).
        EngineDisclaimerViewModel disclaimer = quickstart.getQuickStartDisclaimerViewModel();
        disclaimer.setDisclaimerConfirmedCallback(quickstart::sendQuickstart);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RootFragment root = (RootFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout_main_root_fragment_container);
        root.getShowFragmentListener().showFragment(root, EngineDisclaimerFragment.newInstance(disclaimer));
        ShadowLooper.idleMainLooper();
        Fragment shown = root.getChildFragmentManager().findFragmentById(R.id.frameLayout_fragment_container);
        FragmentEngineDisclaimerBinding binding = DataBindingUtil.getBinding(
                ((ViewGroup) shown.getView().findViewById(R.id.frameLayout_toolbar_content)).getChildAt(0));
        binding.executePendingBindings();
        assertEquals(context.getString(R.string.rah_disclaimer_accept_button_title), binding.buttonEngineDisclaimerConfirmationButton.getText().toString());
        assertNull(backend.last("POST", ACTION));

        binding.buttonEngineDisclaimerConfirmationButton.performClick();
        for (int i = 0; i < 100 && backend.last("POST", ACTION) == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }

        assertNotNull(backend.received.toString(), backend.last("POST", ACTION));
        JSONObject sent = new JSONObject(backend.last("POST", ACTION).body).getJSONObject("performAction").getJSONObject("quickstart");
        assertTrue(sent.getBoolean("active"));
    }
}
