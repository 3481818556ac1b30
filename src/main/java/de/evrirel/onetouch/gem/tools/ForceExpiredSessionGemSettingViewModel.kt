/*
 * Adds a clickable gem setting that, when tapped, simulates an expired session. It does this by
 * passing a MBBAuthException that wraps a NoTokenAvailableException to the shared token-exception
 * handling in BackendExceptionUtil.
 */
package de.evrirel.onetouch.gem.tools

import de.evrirel.onetouch.R
import de.evrirel.onetouch.fragment.OneTouchShowFragmentListener
import de.evrirel.onetouch.gem.ClickableGemSettingViewModel
import de.evrirel.onetouch.util.BackendExceptionUtil
import de.ixmevex.mbb.exceptions.MBBAuthException
import de.ixmevex.mbb.exceptions.auth.NoTokenAvailableException
import de.ixmevex.quartettappkit.fragment.ViewModelFragment
import de.ixmevex.quartettappkit.viewmodel.EmptyViewModelObserver
import de.ixmevex.quartettappkit.viewmodel.ViewModel

class ForceExpiredSessionGemSettingViewModel : ClickableGemSettingViewModel<EmptyViewModelObserver>(R.string.gem_primary_view_setting_expired_session) {

    override fun onClick(fragmentShowing: ViewModelFragment<ViewModel>, showFragmentListener: OneTouchShowFragmentListener?) {
        // The handler runs on a newly started background thread, so onClick returns at once.
        // Neither the fragment argument nor the listener argument is used.
        java.lang.Thread(Runnable {
            BackendExceptionUtil.handleTokenExceptions(MBBAuthException(NoTokenAvailableException()))
        }).start()
    }

}
