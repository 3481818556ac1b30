/*
 * Checkbox setting that switches RHMI availability checks off. Its checked state is loaded from
 * and saved to PersistenceHelper under a single key, and each save is logged.
 */
package de.evrirel.onetouch.gem;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.persistence.PersistenceHelper;
import de.ixmevex.logger.L;

public class DisableRhmiAvailabilityChecksGemViewModel extends CheckableGemSettingViewModel {

    /**
     * The key is public, so other code can read the same stored flag.
     */
    public static final String KEY_GEM_DISABLE_AVAILABILITY_CHECKS = "disable_availability_checks";

    protected DisableRhmiAvailabilityChecksGemViewModel() {
        super(R.string.gem_title_rhmi_disable_availability_checks);
    }

    @Override
    protected boolean isChecked() {
        // The value is null when it has never been saved, and that case counts as unchecked, so
        // the checks stay on by default.
        Boolean restore = PersistenceHelper.restore(getApplicationContext(), KEY_GEM_DISABLE_AVAILABILITY_CHECKS, Boolean.class);
        return restore != null && restore;
    }

    @Override
    public void persistSetting() {
        // Saves what the checkbox currently shows, not the value that was loaded at construction.
        boolean checked = getChecked().get();

        PersistenceHelper.persist(getApplicationContext(), KEY_GEM_DISABLE_AVAILABILITY_CHECKS, checked);
        L.d("persistSetting(): Changed availability checks to %s", checked);
    }
}
