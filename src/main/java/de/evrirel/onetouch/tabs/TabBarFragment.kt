package de.evrirel.onetouch.tabs

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.databinding.Observable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.provider.Settings
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import de.evrirel.onetouch.MainActivity
import de.evrirel.onetouch.OneTouchApplication
import de.evrirel.onetouch.R
import de.evrirel.onetouch.fragment.OneTouchViewModelFragment
import de.evrirel.onetouch.market.MarketManager
import de.evrirel.onetouch.navigation.NavCompanionFragment
import de.evrirel.onetouch.observables.NotifyingObservableBoolean
import de.evrirel.onetouch.profile.ProfileAndSettingsFragment
import de.evrirel.onetouch.vehicledashboard.VehicleDashboardFragment
import de.evrirel.onetouch.vehicledashboard.VehicleDashboardViewModel
import de.evrirel.onetouch.util.DefaultActivityLifecycleCallbacks
import de.ixmevex.audiui.dialog.AlertDialogViewModel
import de.ixmevex.audiui.dialog.DialogManager
import de.ixmevex.logger.L
import de.ixmevex.quartettappkit.AbstractQuartettApplication

/**
 * Displays contents for the tab [position][currentTabIndex] and handles switching between the tab fragments.
 */
class TabBarFragment : OneTouchViewModelFragment<UserAccountViewModel>() {

  private var oneTouchTabBar: TabBar? = null
  private var currentTabIndex: Int = 0

  private var currentFragment: OneTouchViewModelFragment<*>? = null

  /**
   * Stores currently instantiated fragments as soon as they are used, so that they are not recreated every time a
   * tab is looked up.
   */
  private var navCompanionFragment: NavCompanionFragment? = null
  private var vehicleOverviewFragment: VehicleDashboardFragment? = null
  private var profileAndSettingsFragment: ProfileAndSettingsFragment? = null

  private val tabsCount: Int
    get() = tabIdentifiers.size

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // The second argument is passed to the project's addOnPropertyChangedCallback; nothing here is
    // removed again, so the callback stays registered for the fragment's lifetime.
    viewModel.returningMobileKeys.addOnPropertyChangedCallback(returningMobileKeysOnPropertyChangedCallback, true)
  }

  /**
   * Evaluated at construction through the application context, so the tab list comes from the
   * market configuration stored when the fragment is created and is never updated afterwards.
   */
  @Suppress("QuartettNullability")
  private val tabIdentifiers: List<String> = getTabIdentifiers(
    AbstractQuartettApplication.getAppContext()
  )

  override fun onCreateView(
    layoutInflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    val root = layoutInflater.inflate(R.layout.fragment_tab_bar, container, false)
    setupTabLayoutIcons(root)
    // Only add the tab fragments if there isn't an existing state (screen rotation)
    if (savedInstanceState == null) {
      setupContent()
    } else if (currentFragment == null) {
      val currentTag = getFragmentForTabPosition(currentTabIndex)?.fragmentTag
      currentFragment = childFragmentManager.findFragmentByTag(currentTag) as? OneTouchViewModelFragment<*>
      currentFragment?.showFragmentListener = showFragmentListener
      currentFragment?.popoverPresenter = popoverPresenter
    }

    (context?.applicationContext as? OneTouchApplication)?.addWeakActivityLifecycleCallback(activityLifecycleCallback)
    return root
  }

  override fun onDestroyView() {
    (context?.applicationContext as? OneTouchApplication)?.removeWeakActivityLifecycleCallback(activityLifecycleCallback)
    super.onDestroyView()
  }

  override fun onResume() {
    super.onResume()

    // Re-applies the highlight every time the fragment resumes; this does nothing while
    // oneTouchTabBar is null.
    selectTab(currentTabIndex)

    // Prompts only when mobile keys need a secured device and no return is in progress. While a
    // return is running, the progress dialog from the property callback is on screen instead.
    if (viewModel.mobileKeyRequiresDeviceBeSecured()) {
      if (!viewModel.returningMobileKeys.get()) {
        if (viewModel.didReturnMobileKeysFail()) {
          showReturnMobileKeysFailedDialog()
        } else {
          showDeviceLockRequiredDialog()
        }
      }
    }
  }

  private val activityLifecycleCallback = object : DefaultActivityLifecycleCallbacks() {
    // Only MainActivity counts; resume and pause of other activities do not change the foreground
    // state.
    override fun onActivityResumed(activity: Activity) {
      if (activity is MainActivity) {
        viewModel.applicationCameToForeground()
      }
    }

    override fun onActivityPaused(activity: Activity) {
      if (activity is MainActivity) {
        viewModel.applicationWentToBackground()
      }
    }
  }

  /**
   * Requests the tab at the given position to be activated in the [.oneTouchTabBar].
   *
   * @param selectedTabPosition The position to activate in the [.oneTouchTabBar]
   */
  fun selectTab(selectedTabPosition: Int) {
    oneTouchTabBar?.setTabActive(selectedTabPosition, currentTabIndex)
  }

  /**
   * Switches to the tab designated by the [TabIdentifier], if the tab bar contains a tab with the
   * identifier.
   *
   * @param tabIdentifier Designates the tab to which should be switched
   */
  fun switchTabIfNeeded(@TabIdentifier tabIdentifier: String) {
    val selectedTabPosition = tabIdentifiers.indexOf(tabIdentifier)
    // indexOf returns -1 for an identifier that is not in this market's list, for example
    // "NAVIGATION" when the navigation area is unsupported. Such a request is ignored.
    if (selectedTabPosition >= 0) {
      switchTabIfNeeded(selectedTabPosition)
    }
  }

  /**
   * Switches to the tab designated by [selectedTabPosition], if it is different than the current.
   *
   * @param selectedTabPosition The position of the desired Tab
   */
  fun switchTabIfNeeded(selectedTabPosition: Int) {
    val oldTabPosition = currentTabIndex
    if (oldTabPosition != selectedTabPosition) {
      val fragmentToShow = getFragmentForTabPosition(selectedTabPosition)
      val shouldSwitchToTab: Boolean
      // clickedTab() runs before the veto check, so a handler sees the click even when it then
      // refuses the switch.
      if (fragmentToShow is TabSwitchedHandler) {
        fragmentToShow.clickedTab()
        shouldSwitchToTab = fragmentToShow.shouldSwitchToTab()
      } else {
        shouldSwitchToTab = true
      }

      if (shouldSwitchToTab && fragmentToShow != null) {
        // Tab bar highlighting is updated while currentTabIndex still holds the old position,
        // since setTabActive receives both the new and the previous index.
        selectTab(selectedTabPosition)
        currentTabIndex = selectedTabPosition
        switchTabFragment(fragmentToShow)
      }
    }
  }

  /**
   * Retrieves the `Tab` for the given identifier, if an icon is defined for it.
   *
   * @param tabIdentifier The identifier of the desired Tab
   * @return The desired Tab, if defined
   */
  protected fun getVehicleTabForPosition(@TabIdentifier tabIdentifier: String): Tab<out OneTouchViewModelFragment<*>>? {
    val tabIcon = getTabIconForIdentifier(tabIdentifier)
    // Returns null only when no drawable can be loaded. Unknown identifiers fall back to the
    // vehicle overview tab and icon.
    return if (tabIcon != null) {
      when (tabIdentifier) {
        "VEHICLE_OVERVIEW" -> getVehicleOverviewTab(tabIcon)
        "NAVIGATION" -> getNavigationTab(tabIcon)
        "PROFILE_AND_SETTINGS" -> getProfileTab(tabIcon)
        else -> getVehicleOverviewTab(tabIcon)
      }
    } else {
      null
    }
  }

  /**
   * Sets fragmentToShow as the current fragment, hiding the previous fragment (if any) and switching between
   * fragments.
   *
   * @param fragmentToShow The fragment to be shown
   */
  private fun switchTabFragment(fragmentToShow: OneTouchViewModelFragment<*>) {
    L.d(
      "switchTabFragment(): Current fragment = %s, fragmentToShow = %s",
      currentFragment?.javaClass?.simpleName,
      fragmentToShow.javaClass.simpleName
    )

    val fragmentManager = childFragmentManager
    val ft = fragmentManager.beginTransaction()
    currentFragment?.let {
      ft.hide(it)
    }

    val newFragmentTag = fragmentToShow.fragmentTag
    val newFragment = fragmentManager.findFragmentByTag(newFragmentTag)
    // Adds only when the child manager has no fragment under this tag and the instance is neither
    // added nor visible. If the instance is already added under another tag, the previous fragment
    // is still hidden but nothing is shown.
    if (newFragment == null && !fragmentToShow.isVisible && !fragmentToShow.isAdded) {
      ft.add(R.id.frameLayout_tab_bar_fragment, fragmentToShow, newFragmentTag)
    } else if (newFragment != null) {
      ft.show(newFragment)
    }

    // Allows state loss because a tab click can arrive after state is saved. Committing normally
    // would throw then, and here the switch may simply be lost on restore.
    ft.commitAllowingStateLoss()

    // Execute the committed transaction right away.
    fragmentManager.executePendingTransactions()

    // The callbacks fire only on a real change, so re-showing the same fragment never sends
    // onUnselected/onSelected to itself.
    if (currentFragment != fragmentToShow) {
      (currentFragment as? TabFragmentCallbacks)?.onUnselected()

      currentFragment = fragmentToShow
      currentFragment?.showFragmentListener = showFragmentListener
      currentFragment?.popoverPresenter = popoverPresenter

      (currentFragment as? TabFragmentCallbacks)?.onSelected()
    }
  }

  private fun getVehicleOverviewTab(tabIcon: Drawable): Tab<out OneTouchViewModelFragment<*>> {
    // Fragments are created lazily and cached, so repeated lookups during setup and switching all
    // return the same instance.
    if (vehicleOverviewFragment == null) {
      val rootViewModel = viewModel.rootViewModel
      val vehiclePickerViewModel = viewModel.vehiclePickerViewModel
      val vehicleOverviewViewModel = VehicleDashboardViewModel(rootViewModel, viewModel, vehiclePickerViewModel)
      vehicleOverviewFragment = VehicleDashboardFragment.newInstance(vehicleOverviewViewModel)
    }

    return Tab(vehicleOverviewFragment!!, tabIcon, null)
  }

  private fun getNavigationTab(tabIcon: Drawable): Tab<out OneTouchViewModelFragment<*>> {
    if (navCompanionFragment == null) {
      val navigationViewModel = viewModel.navigationViewModel
      navCompanionFragment = NavCompanionFragment.newInstance(navigationViewModel)
    }

    return Tab(navCompanionFragment!!, tabIcon, null)
  }

  private fun getProfileTab(tabIcon: Drawable): Tab<out OneTouchViewModelFragment<*>>  {
    if (profileAndSettingsFragment == null) {
      val model = viewModel.profileAndSettingsViewModel
      profileAndSettingsFragment = ProfileAndSettingsFragment.newInstance(model)
    }

    // Only the profile tab passes a badge visibility source; the other tabs pass null.
    return Tab(profileAndSettingsFragment!!, tabIcon, profileAndSettingsFragment?.viewModel?.badgeIconVisible)
  }

  fun getTabIconForIdentifier(@TabIdentifier tabIdentifier: String): Drawable? = when (tabIdentifier) {
    "VEHICLE_OVERVIEW" -> ContextCompat.getDrawable(viewModel.applicationContext, R.drawable.icon_all_car_black_24dp)
    "NAVIGATION" -> ContextCompat.getDrawable(viewModel.applicationContext, R.drawable.icon_all_poi_black_24dp)
    "PROFILE_AND_SETTINGS" -> ContextCompat.getDrawable(viewModel.applicationContext, R.drawable.icon_all_user_profile_black_24dp)
    else -> ContextCompat.getDrawable(viewModel.applicationContext, R.drawable.icon_all_car_black_24dp)
  }

  /**
   * Sets up the [.oneTouchTabBar] with icons by sequentially adding [tabs][Tab] using
   * [.addTab].
   *
   * @param root The root view containing the tabs
   *
   * @see .addTab
   */
  private fun setupTabLayoutIcons(root: View) {
    oneTouchTabBar = root.findViewById<View>(R.id.tabLayout_tab_bar) as TabBar?
    for (identifier in tabIdentifiers) {
      addTab(identifier)
    }
  }

  /**
   * Looks up the `Tab` to add by the given identifier and adds it
   * to the [.oneTouchTabBar].
   *
   * @param vehicleTabPosition The identifier of the tab to be added
   *
   * @see TabBar.addTab
   * @see .getVehicleTabForPosition
   */
  private fun addTab(@TabIdentifier vehicleTabPosition: String) {
    val tab = getVehicleTabForPosition(vehicleTabPosition)
    if (tab != null) {
      oneTouchTabBar?.addTab(tab) { view ->
        val i = oneTouchTabBar?.getTabPosition(view) ?: 0
        switchTabIfNeeded(i)
      }
    }
  }

  /**
   * Adds all [tab fragments][.getFragmentForTabPosition], setting their listeners and visibility, and sets the
   * popover presenter of the current fragment.
   *
   *
   * This is mainly responsible to add the [fragments][OneTouchViewModelFragment] to the View.
   */
  private fun setupContent() {
    val fragmentManager = childFragmentManager
    val ft = fragmentManager.beginTransaction()

    for (i in 0 until tabsCount) {
      val fragment = getFragmentForTabPosition(i)
      if (fragment != null && !fragment.isAdded) {
        ft.add(R.id.frameLayout_tab_bar_fragment, fragment, fragment.fragmentTag)
      }

      if (i != currentTabIndex) {
        // Runs even when the fragment is null; every tab identifier resolves to a fragment through
        // the else branches, so in practice it is never null.
        ft.hide(fragment!!)
      }
      fragment?.showFragmentListener = showFragmentListener
    }

    // A plain commit, unlike switchTabFragment. This runs from onCreateView, before state can be
    // saved.
    ft.commit()

    // Reads the cached instance, so this is the same object that was just added, not a fresh one.
    currentFragment = getFragmentForTabPosition(currentTabIndex)
    currentFragment?.showFragmentListener = showFragmentListener
    currentFragment?.popoverPresenter = popoverPresenter
  }

  /**
   * Gets the fragment for the given `position`. Wrapper for [.getVehicleTabForPosition]
   * to retrieve the fragment only from the  [Tab].
   *
   * @param newTabPosition The position for the fragment to be retrieved
   * @return The fragment at the desired tab
   *
   * @see .getVehicleTabForPosition
   */
  private fun getFragmentForTabPosition(newTabPosition: Int): OneTouchViewModelFragment<*>? {
    // Throws IndexOutOfBoundsException for a position outside tabIdentifiers. Callers pass
    // positions coming from the tab bar or from indexOf after its >= 0 check.
    val tab = getVehicleTabForPosition(tabIdentifiers[newTabPosition])
    return tab?.viewModelFragment
  }

  /**
   * Creates and displays a dialog via the [DialogManager] with a text message that explains the situation to the
   * user and directs users to their Security settings in order to enable a lock method.
   *
   * @see .onResume
   * @see .showReturnMobileKeysFailedDialog
   */
  private fun showDeviceLockRequiredDialog() {
    val alertDialogViewModel = AlertDialogViewModel.Builder()
      .title(getString(R.string.mobilekey_device_not_locked_dialog_title))
      .message(getString(R.string.mobilekey_device_not_locked_dialog_message))
      .positiveButtonTitle(getString(R.string.mobilekey_device_not_locked_dialog_open_security_settings_button_text))
      .negativeButtonTitle(
        getString(
          R.string.mobilekey_device_not_locked_dialog_return_mobile_key_button_text
        )
      )
      .hideNeutralButton(true)
      .autoDismissEnabledForNegativeButton(true)
      .autoDismissEnabledForPositiveButton(true)
      .dismissable(false)
      .positiveButtonOnClickListener(View.OnClickListener {
        // Open the security settings page.
        val openSettingsIntent = Intent(Settings.ACTION_SECURITY_SETTINGS)
        this@TabBarFragment.startActivity(openSettingsIntent)
      })
      .negativeButtonOnClickListener(View.OnClickListener {
        // Return the mobile keys.
        this@TabBarFragment.viewModel.onMobileKeyDeviceNotLockedNegativeButtonClicked()
      })
      .build()
    DialogManager.getInstance().showDialog(alertDialogViewModel)
  }

  /**
   * Creates and displays a dialog via the [DialogManager] that informs the user that returning the mobile keys has
   * failed. The user can retry or open the security settings to set up a locking method.
   *
   * @see .onResume
   * @see .showDeviceLockRequiredDialog
   */
  private fun showReturnMobileKeysFailedDialog() {
    val alertDialogViewModel = AlertDialogViewModel.Builder()
      .title(getString(R.string.mobilekey_device_not_locked_return_key_failed_dialog_title))
      .message(getString(R.string.mobilekey_device_not_locked_return_key_failed_dialog_message))
      .positiveButtonTitle(getString(R.string.general_retry_button_title))
      .negativeButtonTitle(getString(R.string.mobilekey_device_not_locked_dialog_open_security_settings_button_text))
      .hideNeutralButton(true)
      .autoDismissEnabledForNegativeButton(true)
      .autoDismissEnabledForPositiveButton(true)
      .dismissable(false)
      .positiveButtonOnClickListener(View.OnClickListener { viewModel.onMobileKeyDeviceNotLockedNegativeButtonClicked() })
      .negativeButtonOnClickListener(View.OnClickListener {
        // Open the security settings page.
        val openSettingsIntent = Intent(Settings.ACTION_SECURITY_SETTINGS)
        this@TabBarFragment.startActivity(openSettingsIntent)
      })
      .build()
    DialogManager.getInstance().showDialog(alertDialogViewModel)
  }

  private val returningMobileKeysOnPropertyChangedCallback = ReturningMobileKeysOnPropertyChangedCallback()

  private inner class ReturningMobileKeysOnPropertyChangedCallback : Observable.OnPropertyChangedCallback() {

    override fun onPropertyChanged(observable: Observable, i: Int) {
      // True means a return has started: show a dialog with no buttons that cannot be dismissed.
      // False means it has ended: dismiss that dialog, then offer a retry if the return failed.
      if (observable is NotifyingObservableBoolean && observable.get()) {
        val alertDialogViewModel = AlertDialogViewModel.Builder()
          .title(getString(R.string.mobilekey_device_not_locked_return_key_asynchronously_dialog_title))
          .message(getString(R.string.mobilekey_device_not_locked_return_key_asynchronously_dialog_message))
          .hidePositiveButton(true)
          .hideNegativeButton(true)
          .hideNeutralButton(true)
          .dismissable(false)
          .build()
        DialogManager.getInstance().showDialog(alertDialogViewModel)
      } else if (!viewModel.didReturnMobileKeysFail()) {
        DialogManager.getInstance().dismissDialog()
      } else {
        DialogManager.getInstance().dismissDialog()
        showReturnMobileKeysFailedDialog()
      }
    }

  }

  companion object {

    private fun getTabIdentifiers(context: Context): List<String> {
      // Order matters: list positions are tab positions. The vehicle overview is always index 0,
      // which is also the default currentTabIndex. For example, with navigation supported the list
      // is [VEHICLE_OVERVIEW, NAVIGATION, PROFILE_AND_SETTINGS], otherwise profile moves to index
      // 1.
      val tabIdentifiers = mutableListOf<String>()
      tabIdentifiers.add("VEHICLE_OVERVIEW")
      if (MarketManager.getInstance().getStoredMarketConfiguration(context).marketSupportsNavigationArea) {
        tabIdentifiers.add("NAVIGATION")
      }
      tabIdentifiers.add("PROFILE_AND_SETTINGS")
      // Returns a read-only copy, so the mutable builder list cannot leak out.
      return tabIdentifiers.toList()
    }

    /**
     * Creates a new instance of the fragment and returns it.
     *
     * @param viewModel The view model for this fragment
     *
     * @return The fragment configured with its view model
     */
    @JvmStatic
    fun newInstance(viewModel: UserAccountViewModel): TabBarFragment {
      val viewModelFragment = TabBarFragment()
      // The view model is assigned directly rather than put into arguments, so the system cannot
      // restore it on recreation by itself.
      viewModelFragment.viewModel = viewModel
      return viewModelFragment
    }
  }
}
