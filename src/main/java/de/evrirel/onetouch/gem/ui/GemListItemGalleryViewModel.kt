/*
 * Adds a clickable gem setting whose tap opens a new UIElementsCatalogFragment from the currently
 * showing fragment.
 */
package de.evrirel.onetouch.gem.ui

import de.evrirel.onetouch.R
import de.evrirel.onetouch.fragment.OneTouchShowFragmentListener
import de.evrirel.onetouch.gem.ClickableGemSettingViewModel
import de.ixmevex.quartettappkit.fragment.ViewModelFragment
import de.ixmevex.quartettappkit.viewmodel.EmptyViewModelObserver
import de.ixmevex.quartettappkit.viewmodel.ViewModel

class GemListItemGalleryViewModel : ClickableGemSettingViewModel<EmptyViewModelObserver>(R.string.gem_primary_view_setting_list_item_gallery) {

    override fun onClick(fragmentShowing: ViewModelFragment<ViewModel>, showFragmentListener: OneTouchShowFragmentListener?) {
        // When the listener is null, the apply block is skipped and the tap has no effect.
        showFragmentListener?.apply {
            showFragment(fragmentShowing, UIElementsCatalogFragment.newInstance())
        }
    }

}
