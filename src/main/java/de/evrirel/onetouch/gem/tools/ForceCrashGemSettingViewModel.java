/*
 * Debug setting whose click logs an error marker and then throws an unchecked exception out of
 * onClick. The app crashes unless whatever dispatches the click catches it.
 */
package de.evrirel.onetouch.gem.tools;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.fragment.OneTouchShowFragmentListener;
import de.evrirel.onetouch.gem.ClickableGemSettingViewModel;
import de.ixmevex.logger.L;
import de.ixmevex.quartettappkit.fragment.ViewModelFragment;
import de.ixmevex.quartettappkit.viewmodel.EmptyViewModelObserver;

public class ForceCrashGemSettingViewModel extends ClickableGemSettingViewModel<EmptyViewModelObserver> {

    public ForceCrashGemSettingViewModel() {
        super(R.string.gem_primary_view_setting_force_crash);
    }

    @Override
    public void onClick(ViewModelFragment fragmentShowing, OneTouchShowFragmentListener showFragmentListener) {
        L.e("--->>> Force Crash <<<---");
        // Nothing here catches this. The message marks the crash as coming from this setting.
        throw new RuntimeException("Forced Crash (GEM)");
    }
}
