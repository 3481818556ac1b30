/*
 * Clickable settings entry that opens the Kaylee dependency list.
 */
package de.evrirel.onetouch.gem.kaylee

import de.evrirel.onetouch.R
import de.evrirel.onetouch.fragment.OneTouchShowFragmentListener
import de.evrirel.onetouch.gem.ClickableGemSettingViewModel
import de.ixmevex.quartettappkit.fragment.ViewModelFragment
import de.ixmevex.quartettappkit.viewmodel.EmptyViewModelObserver
import kotlinx.coroutines.experimental.launch

class KayleeGemEntryViewModel : ClickableGemSettingViewModel<EmptyViewModelObserver>(R.string.gem_primary_view_setting_list_item_kaylee)  {

    override fun onClick(fragmentShowing: ViewModelFragment<*>, showFragmentListener: OneTouchShowFragmentListener?) {
        // Inside the coroutine, readCatalyzer completes before KayleeGemFragment is built from the
        // filled view model; with a null listener the data is still read but nothing is shown.
        launch {
            val gemViewModel = KayleeGemViewModel()
            gemViewModel.readCatalyzer()
            showFragmentListener?.showFragment(fragmentShowing, KayleeGemFragment.newInstance(gemViewModel))
        }
    }
}
