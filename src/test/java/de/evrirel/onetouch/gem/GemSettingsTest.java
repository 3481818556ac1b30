package de.evrirel.onetouch.gem;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import de.evrirel.onetouch.persistence.PersistenceHelper;
import de.evrirel.onetouch.rhmi.RhmiAppManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The developer settings offer the switch that turns the head-unit availability checks off; a tap toggles it and
 * saving stores it.
 */
@RunWith(RobolectricTestRunner.class)
public class GemSettingsTest {

    @Test
    public void availabilityChecksSwitchIsToggledAndStored() {
        Context context = RuntimeEnvironment.getApplication();
        GemSettingViewModel<?, ?> disableChecks = null;
        // If the switch is not among the items, disableChecks stays null and the next assertion
        // fails.
        for (GemSettingViewModel<?, ?> item : new GemViewModel().getItems()) {
            if (item instanceof DisableRhmiAvailabilityChecksGemViewModel) {
                disableChecks = item;
            }
        }
        assertNotNull(disableChecks);
        assertFalse(disableChecks.getChecked().get());

        // The toggle is exercised with null arguments; it does not touch the view or position.
        disableChecks.onClick(null, null);
        assertTrue(disableChecks.getChecked().get());
        assertFalse("stored only on saving", PersistenceHelper.restore(context,
                DisableRhmiAvailabilityChecksGemViewModel.KEY_GEM_DISABLE_AVAILABILITY_CHECKS, Boolean.class) != null);
        // Only this call writes the value.
        disableChecks.persistSetting();

        // A new view model reads the stored value, which proves persistSetting reached storage.
        assertTrue(new DisableRhmiAvailabilityChecksGemViewModel().getChecked().get());
        // A store build keeps the head-unit availability checks whatever the setting says.
        assertFalse(RhmiAppManager.Companion.areAvailabilityChecksDisabled(context));
    }
}
