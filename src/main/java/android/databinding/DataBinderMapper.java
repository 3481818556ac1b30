/*
 * Maps Android layout resource ids to their data-binding classes and maps binding property ids
 * back to their names. getDataBinder takes an R.layout id and uses one switch to call the static
 * bind method of the matching binding class, passing the inflated view and the binding component;
 * an unknown id gives null. getLayoutId turns a tag string of the form "layout/<name>_0" into the
 * same R.layout id. It switches on the tag's hash, confirms the match with equals, and returns 0
 * when nothing matches. convertBrIdToString reads a fixed, position-sensitive name table kept in a
 * nested class. The three lookups share no mutable state, so they can be called in any order and
 * need no setup beyond construction.
 */
package android.databinding;

import android.view.View;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.databinding.FragmentAddVehicleBinding;
import de.evrirel.onetouch.databinding.FragmentAlertCardBinding;
import de.evrirel.onetouch.databinding.FragmentCardMobileKeyAuthorizedUserBinding;
import de.evrirel.onetouch.databinding.FragmentCardMobileKeyPrimaryUserBinding;
import de.evrirel.onetouch.databinding.FragmentCardVehicleStageBinding;
import de.evrirel.onetouch.databinding.FragmentCheckEligibilityEnterTelephoneNumberBinding;
import de.evrirel.onetouch.databinding.FragmentCheckEligibilityFinishedBinding;
import de.evrirel.onetouch.databinding.FragmentCheckEligibilityProcessBinding;
import de.evrirel.onetouch.databinding.FragmentCheckEligibilityTelephonePermissionBinding;
import de.evrirel.onetouch.databinding.FragmentCheckEligibilityTelephonePermissionInfoBinding;
import de.evrirel.onetouch.databinding.FragmentChooseVehicleTypeBinding;
import de.evrirel.onetouch.databinding.FragmentClusterwarningsCooldownAlertDialogBinding;
import de.evrirel.onetouch.databinding.FragmentClusterwarningsListBinding;
import de.evrirel.onetouch.databinding.FragmentConnectHistoryCardBinding;
import de.evrirel.onetouch.databinding.FragmentConnectHistoryListBinding;
import de.evrirel.onetouch.databinding.FragmentCopyrightDetailsBinding;
import de.evrirel.onetouch.databinding.FragmentCostbookCardBinding;
import de.evrirel.onetouch.databinding.FragmentCostbookCategoryBinding;
import de.evrirel.onetouch.databinding.FragmentCostbookEntryDetailsBinding;
import de.evrirel.onetouch.databinding.FragmentCostbookFilterSelectionBinding;
import de.evrirel.onetouch.databinding.FragmentCostbookFilteredEmptyScreenBinding;
import de.evrirel.onetouch.databinding.FragmentCostbookOverviewBinding;
import de.evrirel.onetouch.databinding.FragmentCostbookOverviewEmptyScreenBinding;
import de.evrirel.onetouch.databinding.FragmentDealerDetailsBinding;
import de.evrirel.onetouch.databinding.FragmentDealerSearchBinding;
import de.evrirel.onetouch.databinding.FragmentDealerSearchResultsBinding;
import de.evrirel.onetouch.databinding.FragmentDebugOverlayBinding;
import de.evrirel.onetouch.databinding.FragmentDetailsInboxMessageBinding;
import de.evrirel.onetouch.databinding.FragmentDetailsMobileKeyAuthorizedUserBinding;
import de.evrirel.onetouch.databinding.FragmentDetailsMobileKeyPrimaryUserBinding;
import de.evrirel.onetouch.databinding.FragmentDriverslogCardBinding;
import de.evrirel.onetouch.databinding.FragmentDriverslogCategoryBinding;
import de.evrirel.onetouch.databinding.FragmentDriverslogCreateEntryBinding;
import de.evrirel.onetouch.databinding.FragmentDriverslogFilterSelectionBinding;
import de.evrirel.onetouch.databinding.FragmentDriverslogFilteredEmptyScreenBinding;
import de.evrirel.onetouch.databinding.FragmentDriverslogOverviewBinding;
import de.evrirel.onetouch.databinding.FragmentDriverslogOverviewEmptyScreenBinding;
import de.evrirel.onetouch.databinding.FragmentEasySearchBinding;
import de.evrirel.onetouch.databinding.FragmentEditVehicleBinding;
import de.evrirel.onetouch.databinding.FragmentEditableListBinding;
import de.evrirel.onetouch.databinding.FragmentEngineDisclaimerBinding;
import de.evrirel.onetouch.databinding.FragmentExpandableCardBinding;
import de.evrirel.onetouch.databinding.FragmentFieldcampaignsBinding;
import de.evrirel.onetouch.databinding.FragmentGemUiElementsCatalogBinding;
import de.evrirel.onetouch.databinding.FragmentIntroductionPageBinding;
import de.evrirel.onetouch.databinding.FragmentKayleeGemBinding;
import de.evrirel.onetouch.databinding.FragmentLoginOneTouchBinding;
import de.evrirel.onetouch.databinding.FragmentMapSearchBarBinding;
import de.evrirel.onetouch.databinding.FragmentMarketChooserBinding;
import de.evrirel.onetouch.databinding.FragmentMinMaxTimeChooserBinding;
import de.evrirel.onetouch.databinding.FragmentMobileKeyGrantPermissionBinding;
import de.evrirel.onetouch.databinding.FragmentMobileKeyGrantPermissionExplanationBinding;
import de.evrirel.onetouch.databinding.FragmentMobileKeyGrantPermissionOtherEnterPersonBinding;
import de.evrirel.onetouch.databinding.FragmentMobileKeyGrantPermissionOtherSelectContactBinding;
import de.evrirel.onetouch.databinding.FragmentMobileKeyGrantPermissionVtanBinding;
import de.evrirel.onetouch.databinding.FragmentNavigationActiveRouteBinding;
import de.evrirel.onetouch.databinding.FragmentNavigationBinding;
import de.evrirel.onetouch.databinding.FragmentNavigationRouteEditBinding;
import de.evrirel.onetouch.databinding.FragmentNavigationRoutePlanningBinding;
import de.evrirel.onetouch.databinding.FragmentNavigationSearchBinding;
import de.evrirel.onetouch.databinding.FragmentOnboardingBinding;
import de.evrirel.onetouch.databinding.FragmentOnlineserviceappointmentConfigurationBinding;
import de.evrirel.onetouch.databinding.FragmentOnlineserviceappointmentIntroductionBinding;
import de.evrirel.onetouch.databinding.FragmentOperationlistErrorCardBinding;
import de.evrirel.onetouch.databinding.FragmentPairingCardBinding;
import de.evrirel.onetouch.databinding.FragmentPendingActionCardBinding;
import de.evrirel.onetouch.databinding.FragmentPermissionBinding;
import de.evrirel.onetouch.databinding.FragmentProfileAndSettingsBinding;
import de.evrirel.onetouch.databinding.FragmentProgressScreenBinding;
import de.evrirel.onetouch.databinding.FragmentRahOverviewBinding;
import de.evrirel.onetouch.databinding.FragmentRahQuickstartBinding;
import de.evrirel.onetouch.databinding.FragmentRahQuickstartstopWrapperBinding;
import de.evrirel.onetouch.databinding.FragmentRahQuickstopBinding;
import de.evrirel.onetouch.databinding.FragmentRahTimersBinding;
import de.evrirel.onetouch.databinding.FragmentRbcChargeBinding;
import de.evrirel.onetouch.databinding.FragmentRbcOverviewBinding;
import de.evrirel.onetouch.databinding.FragmentRbcTimerSettingsBinding;
import de.evrirel.onetouch.databinding.FragmentRbcTimersBinding;
import de.evrirel.onetouch.databinding.FragmentRhfDisclaimerBinding;
import de.evrirel.onetouch.databinding.FragmentRhfSubscreenBinding;
import de.evrirel.onetouch.databinding.FragmentRhfUserLocationMissingBinding;
import de.evrirel.onetouch.databinding.FragmentRhfVehicleLocationMissingBinding;
import de.evrirel.onetouch.databinding.FragmentRluCardBinding;
import de.evrirel.onetouch.databinding.FragmentRolesRightsCardBinding;
import de.evrirel.onetouch.databinding.FragmentRootBinding;
import de.evrirel.onetouch.databinding.FragmentRpcHeaterSourceBinding;
import de.evrirel.onetouch.databinding.FragmentRpcOverviewBinding;
import de.evrirel.onetouch.databinding.FragmentRpcQuickstartBinding;
import de.evrirel.onetouch.databinding.FragmentRpcQuickstartstopWrapperBinding;
import de.evrirel.onetouch.databinding.FragmentRpcQuickstopBinding;
import de.evrirel.onetouch.databinding.FragmentRpcSettingsBinding;
import de.evrirel.onetouch.databinding.FragmentRpcTimerSettingsBinding;
import de.evrirel.onetouch.databinding.FragmentRpcTimersBinding;
import de.evrirel.onetouch.databinding.FragmentRtsCardBinding;
import de.evrirel.onetouch.databinding.FragmentRtsOverviewBinding;
import de.evrirel.onetouch.databinding.FragmentRtsSettingsBinding;
import de.evrirel.onetouch.databinding.FragmentSearchNewsBinding;
import de.evrirel.onetouch.databinding.FragmentServiceBoardliteratureBinding;
import de.evrirel.onetouch.databinding.FragmentServiceBookEntriesBinding;
import de.evrirel.onetouch.databinding.FragmentServiceBookEntriesEmptyScreenBinding;
import de.evrirel.onetouch.databinding.FragmentServiceCardBinding;
import de.evrirel.onetouch.databinding.FragmentServiceDetailsBinding;
import de.evrirel.onetouch.databinding.FragmentServiceMaintenanceTasksBinding;
import de.evrirel.onetouch.databinding.FragmentServiceMaintenanceTasksEmptyScreenBinding;
import de.evrirel.onetouch.databinding.FragmentServiceWarrantyContractBinding;
import de.evrirel.onetouch.databinding.FragmentSetVehicleLocationBinding;
import de.evrirel.onetouch.databinding.FragmentSettingsAppAnalyticsDetailsBinding;
import de.evrirel.onetouch.databinding.FragmentSettingsDeleteAccountBinding;
import de.evrirel.onetouch.databinding.FragmentSettingsHtmlWebViewBinding;
import de.evrirel.onetouch.databinding.FragmentSettingsSectionedListBinding;
import de.evrirel.onetouch.databinding.FragmentSettingsServiceDetailsAmazonMusicBinding;
import de.evrirel.onetouch.databinding.FragmentSettingsServiceDetailsMobileKeyBinding;
import de.evrirel.onetouch.databinding.FragmentSettingsServiceDetailsNapsterBinding;
import de.evrirel.onetouch.databinding.FragmentSettingsServiceDetailsTwitterBinding;
import de.evrirel.onetouch.databinding.FragmentSettingsUnsectionedListBinding;
import de.evrirel.onetouch.databinding.FragmentSettingsUsermanagementDetailsBinding;
import de.evrirel.onetouch.databinding.FragmentSpeedAlertDetailBinding;
import de.evrirel.onetouch.databinding.FragmentSpeedAlertScheduleBinding;
import de.evrirel.onetouch.databinding.FragmentSpinDialogBinding;
import de.evrirel.onetouch.databinding.FragmentTheftAlarmDetailStatusBinding;
import de.evrirel.onetouch.databinding.FragmentTheftAlarmOverviewBinding;
import de.evrirel.onetouch.databinding.FragmentTheftAlarmVtsContractBinding;
import de.evrirel.onetouch.databinding.FragmentTheftAlarmVtsSpecialModeBinding;
import de.evrirel.onetouch.databinding.FragmentTheftAlarmVtsSpecialModesEditingBinding;
import de.evrirel.onetouch.databinding.FragmentUsermanagementPrimaryUserContractBinding;
import de.evrirel.onetouch.databinding.FragmentVehicleConfigurationCardBinding;
import de.evrirel.onetouch.databinding.FragmentVehicleConfigurationElementBinding;
import de.evrirel.onetouch.databinding.FragmentVehicleConfigurationOverviewBinding;
import de.evrirel.onetouch.databinding.FragmentVehicleDashboardBinding;
import de.evrirel.onetouch.databinding.FragmentVsrLastcommunicationCardBinding;
import de.evrirel.onetouch.databinding.FragmentVsrQuickinformationCardBinding;
import de.evrirel.onetouch.databinding.FragmentVsrVehiclestatusCardBinding;
import de.evrirel.onetouch.databinding.FragmentWeekdaySelectionBinding;
import de.evrirel.onetouch.databinding.FragmentWegaformBinding;
import de.evrirel.onetouch.databinding.IncludeVehicleServiceControlCardBinding;
import de.evrirel.onetouch.databinding.IncludeVsrBodyStatusCardBinding;
import de.evrirel.onetouch.databinding.LayoutActiveRouteBinding;
import de.evrirel.onetouch.databinding.LayoutAlertDefinitionEntryItemBinding;
import de.evrirel.onetouch.databinding.LayoutAllHintRightsDeactivatedBinding;
import de.evrirel.onetouch.databinding.LayoutCardItemTwoLinesBinding;
import de.evrirel.onetouch.databinding.LayoutCustomTabBinding;
import de.evrirel.onetouch.databinding.LayoutDateTimeWheelPickerBinding;
import de.evrirel.onetouch.databinding.LayoutDealerDetailsBinding;
import de.evrirel.onetouch.databinding.LayoutEligibilityInfoItemBinding;
import de.evrirel.onetouch.databinding.LayoutEligibilityNotEligibleBinding;
import de.evrirel.onetouch.databinding.LayoutFooterGemBinding;
import de.evrirel.onetouch.databinding.LayoutFooterGemDetailsBinding;
import de.evrirel.onetouch.databinding.LayoutFooterListContactRightsDeactivatedBinding;
import de.evrirel.onetouch.databinding.LayoutFooterListTelephoneRightsDeactivatedBinding;
import de.evrirel.onetouch.databinding.LayoutFragmentManeuverListHeaderBinding;
import de.evrirel.onetouch.databinding.LayoutFragmentManeuverListManeuverBinding;
import de.evrirel.onetouch.databinding.LayoutIncludeOnlineserviceappointmentBinding;
import de.evrirel.onetouch.databinding.LayoutListItemBinding;
import de.evrirel.onetouch.databinding.LayoutListItemInputBinding;
import de.evrirel.onetouch.databinding.LayoutListItemNewsFeedEditableBinding;
import de.evrirel.onetouch.databinding.LayoutListItemSwitchBinding;
import de.evrirel.onetouch.databinding.LayoutListItemTwoLinedBinding;
import de.evrirel.onetouch.databinding.LayoutListItemVehicleConfigurationConsumptionBinding;
import de.evrirel.onetouch.databinding.LayoutListItemVehicleConfigurationHeaderBinding;
import de.evrirel.onetouch.databinding.LayoutListItemVehicleConfigurationSectionBinding;
import de.evrirel.onetouch.databinding.LayoutMapButtonBinding;
import de.evrirel.onetouch.databinding.LayoutMapButtonsBinding;
import de.evrirel.onetouch.databinding.LayoutMonthYearPickerBinding;
import de.evrirel.onetouch.databinding.LayoutMultiselectItemBinding;
import de.evrirel.onetouch.databinding.LayoutMyAudiDestinationsPoiListFragmentEmptyScreenBinding;
import de.evrirel.onetouch.databinding.LayoutNavigationContextMenuBinding;
import de.evrirel.onetouch.databinding.LayoutPoiDetailBinding;
import de.evrirel.onetouch.databinding.LayoutPoiPhotoBinding;
import de.evrirel.onetouch.databinding.LayoutRahTimerBinding;
import de.evrirel.onetouch.databinding.LayoutRbcTimerBinding;
import de.evrirel.onetouch.databinding.LayoutRpcSettingsSeatHeatingSeatBinding;
import de.evrirel.onetouch.databinding.LayoutRpcTimerBinding;
import de.evrirel.onetouch.databinding.LayoutServicePartnerBinding;
import de.evrirel.onetouch.databinding.LayoutSettingListItemBinding;
import de.evrirel.onetouch.databinding.LayoutSettingListItemSwitchBinding;
import de.evrirel.onetouch.databinding.LayoutSpeedAlertOverviewBinding;
import de.evrirel.onetouch.databinding.LayoutToolbarHeaderBinding;
import de.evrirel.onetouch.databinding.LayoutToolbarHeaderExpandedBinding;
import de.evrirel.onetouch.databinding.LayoutTopMapButtonsBinding;
import de.evrirel.onetouch.databinding.LayoutVehiclePickerInfoListStatusEntryBinding;
import de.evrirel.onetouch.databinding.LayoutViewpagerElementCalendarPoiDetailsBinding;
import de.evrirel.onetouch.databinding.LayoutViewpagerElementContactPoiDetailsBinding;
import de.evrirel.onetouch.databinding.LayoutViewpagerElementContactPoiLocationEntryBinding;
import de.evrirel.onetouch.databinding.LayoutViewpagerElementPoiDetailsBinding;
import de.evrirel.onetouch.databinding.LayoutViewpagerElementPoiHeaderBinding;
import de.evrirel.onetouch.databinding.LayoutViewpagerElementPoiReviewEntryBinding;
import de.evrirel.onetouch.databinding.LayoutViewpagerElementPoiReviewsBinding;
import de.evrirel.onetouch.databinding.LayoutViewpagerElementRoutePlanningDetailSegmentBinding;
import de.evrirel.onetouch.databinding.LayoutViewpagerElementsPoiActionsBinding;
import de.evrirel.onetouch.databinding.LayoutVsrBodyStatusItemBinding;
import de.evrirel.onetouch.databinding.LayoutVsrMetricItemBinding;
import de.evrirel.onetouch.databinding.LayoutVsrMetricItemLargeBinding;
import de.evrirel.onetouch.databinding.LayoutVsrServiceControlTileBinding;
import de.evrirel.onetouch.databinding.ListItemAlertViolationBinding;
import de.evrirel.onetouch.databinding.ListItemClusterwarningsEntryBinding;
import de.evrirel.onetouch.databinding.ListItemContactMobileKeyGrantPermissionOtherBinding;
import de.evrirel.onetouch.databinding.ListItemCostBookBinding;
import de.evrirel.onetouch.databinding.ListItemCostbookHeaderBinding;
import de.evrirel.onetouch.databinding.ListItemDateEntryBinding;
import de.evrirel.onetouch.databinding.ListItemDateTimeWheelPickerBinding;
import de.evrirel.onetouch.databinding.ListItemDestinationPlaceholderBinding;
import de.evrirel.onetouch.databinding.ListItemDriversLogbookBinding;
import de.evrirel.onetouch.databinding.ListItemDriverslogHeaderBinding;
import de.evrirel.onetouch.databinding.ListItemFieldcampaignBinding;
import de.evrirel.onetouch.databinding.ListItemFieldcampaignsFooterBinding;
import de.evrirel.onetouch.databinding.ListItemFieldcampaignsHeaderBinding;
import de.evrirel.onetouch.databinding.ListItemGemDescriptionBinding;
import de.evrirel.onetouch.databinding.ListItemGemSettingBinding;
import de.evrirel.onetouch.databinding.ListItemGemSettingDetailsBinding;
import de.evrirel.onetouch.databinding.ListItemGemSettingProgressBinding;
import de.evrirel.onetouch.databinding.ListItemGenericHeaderBinding;
import de.evrirel.onetouch.databinding.ListItemKayleeDependencyBinding;
import de.evrirel.onetouch.databinding.ListItemMessageInboxBinding;
import de.evrirel.onetouch.databinding.ListItemMonthYearWheelPickerBinding;
import de.evrirel.onetouch.databinding.ListItemNewsHeaderBinding;
import de.evrirel.onetouch.databinding.ListItemOtherGrantedPermissionMobileKeyPrimaryUserDetailsBinding;
import de.evrirel.onetouch.databinding.ListItemOwnGrantedPermissionMobileKeyPrimaryUserDetailsBinding;
import de.evrirel.onetouch.databinding.ListItemPoiBinding;
import de.evrirel.onetouch.databinding.ListItemPoiEditableBinding;
import de.evrirel.onetouch.databinding.ListItemRtsTripBinding;
import de.evrirel.onetouch.databinding.ListItemRtsTripHeaderBinding;
import de.evrirel.onetouch.databinding.ListItemSearchCategorySectionHeaderBinding;
import de.evrirel.onetouch.databinding.ListItemSearchErrorBinding;
import de.evrirel.onetouch.databinding.ListItemSearchFooterBinding;
import de.evrirel.onetouch.databinding.ListItemSearchHomeWorkBinding;
import de.evrirel.onetouch.databinding.ListItemSearchLoadingBinding;
import de.evrirel.onetouch.databinding.ListItemServiceBookFooterBinding;
import de.evrirel.onetouch.databinding.ListItemServiceBookSectionBinding;
import de.evrirel.onetouch.databinding.ListItemServiceMaintenanceTaskFooterBinding;
import de.evrirel.onetouch.databinding.ListItemServiceMaintenanceTaskHeaderBinding;
import de.evrirel.onetouch.databinding.ListItemServiceMaintenanceTaskSectionBinding;
import de.evrirel.onetouch.databinding.ListItemSingleChoiceItemBinding;
import de.evrirel.onetouch.databinding.ListItemTourEditableBinding;
import de.evrirel.onetouch.databinding.ListItemVehiclePickerBinding;
import de.evrirel.onetouch.databinding.ListItemVehiclePickerHeaderBinding;
import de.evrirel.onetouch.databinding.ListItemWayPointsBinding;
import de.evrirel.onetouch.databinding.ViewpagerElementCalendarPoiDetailBinding;
import de.evrirel.onetouch.databinding.ViewpagerElementContactsPoiDetailBinding;
import de.evrirel.onetouch.databinding.ViewpagerElementDealerPoiDetailBinding;
import de.evrirel.onetouch.databinding.ViewpagerElementPoiDetailBinding;
import de.evrirel.onetouch.databinding.ViewpagerElementRoutePlanningDetailBinding;
import de.evrirel.onetouch.databinding.ViewpagerElementVehiclePoiDetailBinding;
import de.ixmevex.audiui.databinding.ButtonAllOpenDetailBinding;
import de.ixmevex.audiui.databinding.FragmentAlertDialogBinding;
import de.ixmevex.audiui.databinding.ListItemAllSelectionBinding;
import de.ixmevex.audiui.databinding.ListItemSectionAllGraydarkBackgroundBinding;
import de.ixmevex.audiui.databinding.ListItemSectionAllWhiteBackgroundBinding;
import de.ixmevex.audiui.databinding.ProgressOverlayAllBinding;
import de.ixmevex.quartettuikit.databinding.FragmentDateTimePickerBinding;
import de.ixmevex.quartettuikit.databinding.FragmentLicenseBinding;

  /**
   * Package-private mapper with no instance fields, so every instance behaves the same. All lookup
   * data lives in switch labels and in the static table of InnerBrLookup, and each method's result
   * depends only on its arguments.
   */
  class DataBinderMapper {
  final static int TARGET_MIN_SDK = 23;
  /**
   * The constructor sets nothing up. A fresh instance can answer any of the lookups below at once,
   * and no later call changes what another call returns.
   */
  public DataBinderMapper() {
  }
  /**
   * Returns the binding for a view whose layout id is already known. The switch picks the single
   * case whose R.layout constant equals layoutId and returns that class's bind(view,
   * bindingComponent) result directly, with no fallback to other cases. Neither view nor
   * bindingComponent is checked here; both pass straight to bind, so their null handling is bind's
   * concern. An id with no case leaves the switch and yields null, which callers must read as "no
   * binding for this layout".
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Case labels must be compile-time constants, so this switch compiles only while every
    // R.layout field it names is a static final int. The cases follow layout-name order, but order
    // has no effect on which case runs: dispatch depends only on the value of layoutId.
    switch(layoutId) {
        // This case, fragment_alert_dialog, list_item_all_selection, the two
        // list_item_section_all_* layouts and progress_overlay_all use binding classes imported
        // from a second binding package. Their ids still come from the same R class as every other
        // case, so this one switch serves layouts from several packages. Moving such a layout
        // means updating the import, not the label.
        case R.layout.button_all_open_detail:
          return ButtonAllOpenDetailBinding.bind(view, bindingComponent);
        // Every case returns straight away, so control never falls through into the next case and
        // a new case needs no break. An added case needs its binding import, its label here and,
        // if the layout is also found by tag, a matching tag block in getLayoutId.
        case R.layout.fragment_add_vehicle:
          return FragmentAddVehicleBinding.bind(view, bindingComponent);
        case R.layout.fragment_alert_card:
          return FragmentAlertCardBinding.bind(view, bindingComponent);
        // fragment_alert_dialog is one of the layouts bound through the second package.
        // getLayoutId also maps the tag "layout/fragment_alert_dialog_0" to this same R.layout id,
        // so a tag lookup followed by this method reaches FragmentAlertDialogBinding.
        case R.layout.fragment_alert_dialog:
          return FragmentAlertDialogBinding.bind(view, bindingComponent);
        // The authorized-user and primary-user mobile-key card layouts differ by one word and bind
        // to different classes. Swapping their two labels would still compile but would hand each
        // view the other layout's binding, and the bind call's handling of a mismatched view is
        // outside this method.
        case R.layout.fragment_card_mobile_key_authorized_user:
          return FragmentCardMobileKeyAuthorizedUserBinding.bind(view, bindingComponent);
        case R.layout.fragment_card_mobile_key_primary_user:
          return FragmentCardMobileKeyPrimaryUserBinding.bind(view, bindingComponent);
        case R.layout.fragment_card_vehicle_stage:
          return FragmentCardVehicleStageBinding.bind(view, bindingComponent);
        // Each check_eligibility layout (enter telephone number, finished, process, telephone
        // permission, telephone permission info) has its own binding class and case. A new step
        // layout in this group needs a new case and import; it cannot reuse a neighbour's binding.
        case R.layout.fragment_check_eligibility_enter_telephone_number:
          return FragmentCheckEligibilityEnterTelephoneNumberBinding.bind(view, bindingComponent);
        case R.layout.fragment_check_eligibility_finished:
          return FragmentCheckEligibilityFinishedBinding.bind(view, bindingComponent);
        case R.layout.fragment_check_eligibility_process:
          return FragmentCheckEligibilityProcessBinding.bind(view, bindingComponent);
        case R.layout.fragment_check_eligibility_telephone_permission:
          return FragmentCheckEligibilityTelephonePermissionBinding.bind(view, bindingComponent);
        case R.layout.fragment_check_eligibility_telephone_permission_info:
          return FragmentCheckEligibilityTelephonePermissionInfoBinding.bind(view, bindingComponent);
        case R.layout.fragment_choose_vehicle_type:
          return FragmentChooseVehicleTypeBinding.bind(view, bindingComponent);
        // The cluster-warnings cooldown dialog and the cluster-warnings list are separate layouts
        // with separate binding classes. A shared name prefix does not let one case serve both.
        case R.layout.fragment_clusterwarnings_cooldown_alert_dialog:
          return FragmentClusterwarningsCooldownAlertDialogBinding.bind(view, bindingComponent);
        case R.layout.fragment_clusterwarnings_list:
          return FragmentClusterwarningsListBinding.bind(view, bindingComponent);
        case R.layout.fragment_connect_history_card:
          return FragmentConnectHistoryCardBinding.bind(view, bindingComponent);
        case R.layout.fragment_connect_history_list:
          return FragmentConnectHistoryListBinding.bind(view, bindingComponent);
        case R.layout.fragment_copyright_details:
          return FragmentCopyrightDetailsBinding.bind(view, bindingComponent);
        // Seven costbook layouts follow, each with its own binding: card, category, entry details,
        // filter selection, filtered empty screen, overview and overview empty screen. The two
        // empty-screen layouts are distinct ids, so each must keep its own case.
        case R.layout.fragment_costbook_card:
          return FragmentCostbookCardBinding.bind(view, bindingComponent);
        case R.layout.fragment_costbook_category:
          return FragmentCostbookCategoryBinding.bind(view, bindingComponent);
        case R.layout.fragment_costbook_entry_details:
          return FragmentCostbookEntryDetailsBinding.bind(view, bindingComponent);
        case R.layout.fragment_costbook_filter_selection:
          return FragmentCostbookFilterSelectionBinding.bind(view, bindingComponent);
        case R.layout.fragment_costbook_filtered_empty_screen:
          return FragmentCostbookFilteredEmptyScreenBinding.bind(view, bindingComponent);
        case R.layout.fragment_costbook_overview:
          return FragmentCostbookOverviewBinding.bind(view, bindingComponent);
        case R.layout.fragment_costbook_overview_empty_screen:
          return FragmentCostbookOverviewEmptyScreenBinding.bind(view, bindingComponent);
        // fragment_date_time_picker, like fragment_license, binds through a class imported from a
        // third package. Its id is still read from the same R class, so only the import ties this
        // case to that package.
        case R.layout.fragment_date_time_picker:
          return FragmentDateTimePickerBinding.bind(view, bindingComponent);
        case R.layout.fragment_dealer_details:
          return FragmentDealerDetailsBinding.bind(view, bindingComponent);
        case R.layout.fragment_dealer_search:
          return FragmentDealerSearchBinding.bind(view, bindingComponent);
        case R.layout.fragment_dealer_search_results:
          return FragmentDealerSearchResultsBinding.bind(view, bindingComponent);
        case R.layout.fragment_debug_overlay:
          return FragmentDebugOverlayBinding.bind(view, bindingComponent);
        case R.layout.fragment_details_inbox_message:
          return FragmentDetailsInboxMessageBinding.bind(view, bindingComponent);
        case R.layout.fragment_details_mobile_key_authorized_user:
          return FragmentDetailsMobileKeyAuthorizedUserBinding.bind(view, bindingComponent);
        case R.layout.fragment_details_mobile_key_primary_user:
          return FragmentDetailsMobileKeyPrimaryUserBinding.bind(view, bindingComponent);
        // Seven driverslog layouts mirror the costbook group: card, category, create entry, filter
        // selection, filtered empty screen, overview and overview empty screen. Each label maps to
        // its own binding class, and none of them falls back to a shared one.
        case R.layout.fragment_driverslog_card:
          return FragmentDriverslogCardBinding.bind(view, bindingComponent);
        case R.layout.fragment_driverslog_category:
          return FragmentDriverslogCategoryBinding.bind(view, bindingComponent);
        case R.layout.fragment_driverslog_create_entry:
          return FragmentDriverslogCreateEntryBinding.bind(view, bindingComponent);
        case R.layout.fragment_driverslog_filter_selection:
          return FragmentDriverslogFilterSelectionBinding.bind(view, bindingComponent);
        case R.layout.fragment_driverslog_filtered_empty_screen:
          return FragmentDriverslogFilteredEmptyScreenBinding.bind(view, bindingComponent);
        case R.layout.fragment_driverslog_overview:
          return FragmentDriverslogOverviewBinding.bind(view, bindingComponent);
        case R.layout.fragment_driverslog_overview_empty_screen:
          return FragmentDriverslogOverviewEmptyScreenBinding.bind(view, bindingComponent);
        case R.layout.fragment_easy_search:
          return FragmentEasySearchBinding.bind(view, bindingComponent);
        // fragment_edit_vehicle and fragment_editable_list have similar names but unrelated
        // bindings. Keeping each label next to its own bind call is what stops one view from being
        // bound with the other's class.
        case R.layout.fragment_edit_vehicle:
          return FragmentEditVehicleBinding.bind(view, bindingComponent);
        case R.layout.fragment_editable_list:
          return FragmentEditableListBinding.bind(view, bindingComponent);
        case R.layout.fragment_engine_disclaimer:
          return FragmentEngineDisclaimerBinding.bind(view, bindingComponent);
        case R.layout.fragment_expandable_card:
          return FragmentExpandableCardBinding.bind(view, bindingComponent);
        case R.layout.fragment_fieldcampaigns:
          return FragmentFieldcampaignsBinding.bind(view, bindingComponent);
        case R.layout.fragment_gem_ui_elements_catalog:
          return FragmentGemUiElementsCatalogBinding.bind(view, bindingComponent);
        case R.layout.fragment_introduction_page:
          return FragmentIntroductionPageBinding.bind(view, bindingComponent);
        case R.layout.fragment_kaylee_gem:
          return FragmentKayleeGemBinding.bind(view, bindingComponent);
        // fragment_license is the second case bound through the third package. getLayoutId maps
        // the tag "layout/fragment_license_0" to this id, which completes the tag-to-binding path
        // for that layout.
        case R.layout.fragment_license:
          return FragmentLicenseBinding.bind(view, bindingComponent);
        case R.layout.fragment_login_one_touch:
          return FragmentLoginOneTouchBinding.bind(view, bindingComponent);
        case R.layout.fragment_map_search_bar:
          return FragmentMapSearchBarBinding.bind(view, bindingComponent);
        case R.layout.fragment_market_chooser:
          return FragmentMarketChooserBinding.bind(view, bindingComponent);
        case R.layout.fragment_min_max_time_chooser:
          return FragmentMinMaxTimeChooserBinding.bind(view, bindingComponent);
        // Five mobile-key grant-permission layouts follow: the base screen, explanation, enter
        // person, select contact and vtan. Each resolves to its own binding, so the sequence of
        // screens in that flow is not visible to this mapper.
        case R.layout.fragment_mobile_key_grant_permission:
          return FragmentMobileKeyGrantPermissionBinding.bind(view, bindingComponent);
        case R.layout.fragment_mobile_key_grant_permission_explanation:
          return FragmentMobileKeyGrantPermissionExplanationBinding.bind(view, bindingComponent);
        case R.layout.fragment_mobile_key_grant_permission_other_enter_person:
          return FragmentMobileKeyGrantPermissionOtherEnterPersonBinding.bind(view, bindingComponent);
        case R.layout.fragment_mobile_key_grant_permission_other_select_contact:
          return FragmentMobileKeyGrantPermissionOtherSelectContactBinding.bind(view, bindingComponent);
        case R.layout.fragment_mobile_key_grant_permission_vtan:
          return FragmentMobileKeyGrantPermissionVtanBinding.bind(view, bindingComponent);
        // fragment_navigation is a layout of its own, separate from the four fragment_navigation_*
        // layouts after it (active route, route edit, route planning, search). A prefix match
        // would be wrong here: only the exact id selects a case.
        case R.layout.fragment_navigation:
          return FragmentNavigationBinding.bind(view, bindingComponent);
        case R.layout.fragment_navigation_active_route:
          return FragmentNavigationActiveRouteBinding.bind(view, bindingComponent);
        case R.layout.fragment_navigation_route_edit:
          return FragmentNavigationRouteEditBinding.bind(view, bindingComponent);
        case R.layout.fragment_navigation_route_planning:
          return FragmentNavigationRoutePlanningBinding.bind(view, bindingComponent);
        case R.layout.fragment_navigation_search:
          return FragmentNavigationSearchBinding.bind(view, bindingComponent);
        case R.layout.fragment_onboarding:
          return FragmentOnboardingBinding.bind(view, bindingComponent);
        case R.layout.fragment_onlineserviceappointment_configuration:
          return FragmentOnlineserviceappointmentConfigurationBinding.bind(view, bindingComponent);
        case R.layout.fragment_onlineserviceappointment_introduction:
          return FragmentOnlineserviceappointmentIntroductionBinding.bind(view, bindingComponent);
        case R.layout.fragment_operationlist_error_card:
          return FragmentOperationlistErrorCardBinding.bind(view, bindingComponent);
        case R.layout.fragment_pairing_card:
          return FragmentPairingCardBinding.bind(view, bindingComponent);
        case R.layout.fragment_pending_action_card:
          return FragmentPendingActionCardBinding.bind(view, bindingComponent);
        case R.layout.fragment_permission:
          return FragmentPermissionBinding.bind(view, bindingComponent);
        case R.layout.fragment_profile_and_settings:
          return FragmentProfileAndSettingsBinding.bind(view, bindingComponent);
        case R.layout.fragment_progress_screen:
          return FragmentProgressScreenBinding.bind(view, bindingComponent);
        case R.layout.fragment_rah_overview:
          return FragmentRahOverviewBinding.bind(view, bindingComponent);
        case R.layout.fragment_rah_quickstart:
          return FragmentRahQuickstartBinding.bind(view, bindingComponent);
        // The rah quickstart-stop wrapper has its own binding class, separate from
        // fragment_rah_quickstart and fragment_rah_quickstop. Binding the wrapper view does not
        // bind the other two here; each needs its own call with its own layout id.
        case R.layout.fragment_rah_quickstartstop_wrapper:
          return FragmentRahQuickstartstopWrapperBinding.bind(view, bindingComponent);
        case R.layout.fragment_rah_quickstop:
          return FragmentRahQuickstopBinding.bind(view, bindingComponent);
        case R.layout.fragment_rah_timers:
          return FragmentRahTimersBinding.bind(view, bindingComponent);
        // The four rbc layouts (charge, overview, timer settings, timers) each map to a distinct
        // class. Timer settings and timers are different layouts, and so are the matching rpc pair
        // further down.
        case R.layout.fragment_rbc_charge:
          return FragmentRbcChargeBinding.bind(view, bindingComponent);
        case R.layout.fragment_rbc_overview:
          return FragmentRbcOverviewBinding.bind(view, bindingComponent);
        case R.layout.fragment_rbc_timer_settings:
          return FragmentRbcTimerSettingsBinding.bind(view, bindingComponent);
        case R.layout.fragment_rbc_timers:
          return FragmentRbcTimersBinding.bind(view, bindingComponent);
        case R.layout.fragment_rhf_disclaimer:
          return FragmentRhfDisclaimerBinding.bind(view, bindingComponent);
        case R.layout.fragment_rhf_subscreen:
          return FragmentRhfSubscreenBinding.bind(view, bindingComponent);
        case R.layout.fragment_rhf_user_location_missing:
          return FragmentRhfUserLocationMissingBinding.bind(view, bindingComponent);
        case R.layout.fragment_rhf_vehicle_location_missing:
          return FragmentRhfVehicleLocationMissingBinding.bind(view, bindingComponent);
        case R.layout.fragment_rlu_card:
          return FragmentRluCardBinding.bind(view, bindingComponent);
        case R.layout.fragment_roles_rights_card:
          return FragmentRolesRightsCardBinding.bind(view, bindingComponent);
        case R.layout.fragment_root:
          return FragmentRootBinding.bind(view, bindingComponent);
        case R.layout.fragment_rpc_heater_source:
          return FragmentRpcHeaterSourceBinding.bind(view, bindingComponent);
        case R.layout.fragment_rpc_overview:
          return FragmentRpcOverviewBinding.bind(view, bindingComponent);
        case R.layout.fragment_rpc_quickstart:
          return FragmentRpcQuickstartBinding.bind(view, bindingComponent);
        // The rpc group has eight layouts: heater source, overview, quickstart, quickstart-stop
        // wrapper, quickstop, settings, timer settings and timers. As with rah, the wrapper
        // binding is separate from the quickstart and quickstop bindings.
        case R.layout.fragment_rpc_quickstartstop_wrapper:
          return FragmentRpcQuickstartstopWrapperBinding.bind(view, bindingComponent);
        case R.layout.fragment_rpc_quickstop:
          return FragmentRpcQuickstopBinding.bind(view, bindingComponent);
        case R.layout.fragment_rpc_settings:
          return FragmentRpcSettingsBinding.bind(view, bindingComponent);
        case R.layout.fragment_rpc_timer_settings:
          return FragmentRpcTimerSettingsBinding.bind(view, bindingComponent);
        case R.layout.fragment_rpc_timers:
          return FragmentRpcTimersBinding.bind(view, bindingComponent);
        case R.layout.fragment_rts_card:
          return FragmentRtsCardBinding.bind(view, bindingComponent);
        case R.layout.fragment_rts_overview:
          return FragmentRtsOverviewBinding.bind(view, bindingComponent);
        case R.layout.fragment_rts_settings:
          return FragmentRtsSettingsBinding.bind(view, bindingComponent);
        case R.layout.fragment_search_news:
          return FragmentSearchNewsBinding.bind(view, bindingComponent);
        case R.layout.fragment_service_boardliterature:
          return FragmentServiceBoardliteratureBinding.bind(view, bindingComponent);
        // The service book entries screen and its empty-screen variant are two layout ids with two
        // bindings. Whichever of them is inflated, its own id must be passed in, or the other
        // class's bind receives the view.
        case R.layout.fragment_service_book_entries:
          return FragmentServiceBookEntriesBinding.bind(view, bindingComponent);
        case R.layout.fragment_service_book_entries_empty_screen:
          return FragmentServiceBookEntriesEmptyScreenBinding.bind(view, bindingComponent);
        case R.layout.fragment_service_card:
          return FragmentServiceCardBinding.bind(view, bindingComponent);
        case R.layout.fragment_service_details:
          return FragmentServiceDetailsBinding.bind(view, bindingComponent);
        case R.layout.fragment_service_maintenance_tasks:
          return FragmentServiceMaintenanceTasksBinding.bind(view, bindingComponent);
        case R.layout.fragment_service_maintenance_tasks_empty_screen:
          return FragmentServiceMaintenanceTasksEmptyScreenBinding.bind(view, bindingComponent);
        case R.layout.fragment_service_warranty_contract:
          return FragmentServiceWarrantyContractBinding.bind(view, bindingComponent);
        case R.layout.fragment_set_vehicle_location:
          return FragmentSetVehicleLocationBinding.bind(view, bindingComponent);
        case R.layout.fragment_settings_app_analytics_details:
          return FragmentSettingsAppAnalyticsDetailsBinding.bind(view, bindingComponent);
        case R.layout.fragment_settings_delete_account:
          return FragmentSettingsDeleteAccountBinding.bind(view, bindingComponent);
        case R.layout.fragment_settings_html_web_view:
          return FragmentSettingsHtmlWebViewBinding.bind(view, bindingComponent);
        case R.layout.fragment_settings_sectioned_list:
          return FragmentSettingsSectionedListBinding.bind(view, bindingComponent);
        // The four settings_service_details_* layouts each get their own binding class and case.
        // They share one name prefix and may look alike, but this switch never treats them as
        // interchangeable.
        case R.layout.fragment_settings_service_details_amazon_music:
          return FragmentSettingsServiceDetailsAmazonMusicBinding.bind(view, bindingComponent);
        case R.layout.fragment_settings_service_details_mobile_key:
          return FragmentSettingsServiceDetailsMobileKeyBinding.bind(view, bindingComponent);
        case R.layout.fragment_settings_service_details_napster:
          return FragmentSettingsServiceDetailsNapsterBinding.bind(view, bindingComponent);
        case R.layout.fragment_settings_service_details_twitter:
          return FragmentSettingsServiceDetailsTwitterBinding.bind(view, bindingComponent);
        case R.layout.fragment_settings_unsectioned_list:
          return FragmentSettingsUnsectionedListBinding.bind(view, bindingComponent);
        case R.layout.fragment_settings_usermanagement_details:
          return FragmentSettingsUsermanagementDetailsBinding.bind(view, bindingComponent);
        case R.layout.fragment_speed_alert_detail:
          return FragmentSpeedAlertDetailBinding.bind(view, bindingComponent);
        case R.layout.fragment_speed_alert_schedule:
          return FragmentSpeedAlertScheduleBinding.bind(view, bindingComponent);
        case R.layout.fragment_spin_dialog:
          return FragmentSpinDialogBinding.bind(view, bindingComponent);
        // Five theft-alarm layouts follow: detail status, overview, vts contract, vts special mode
        // and vts special modes editing. The singular "special_mode" and plural
        // "special_modes_editing" names are distinct ids.
        case R.layout.fragment_theft_alarm_detail_status:
          return FragmentTheftAlarmDetailStatusBinding.bind(view, bindingComponent);
        case R.layout.fragment_theft_alarm_overview:
          return FragmentTheftAlarmOverviewBinding.bind(view, bindingComponent);
        case R.layout.fragment_theft_alarm_vts_contract:
          return FragmentTheftAlarmVtsContractBinding.bind(view, bindingComponent);
        case R.layout.fragment_theft_alarm_vts_special_mode:
          return FragmentTheftAlarmVtsSpecialModeBinding.bind(view, bindingComponent);
        case R.layout.fragment_theft_alarm_vts_special_modes_editing:
          return FragmentTheftAlarmVtsSpecialModesEditingBinding.bind(view, bindingComponent);
        case R.layout.fragment_usermanagement_primary_user_contract:
          return FragmentUsermanagementPrimaryUserContractBinding.bind(view, bindingComponent);
        case R.layout.fragment_vehicle_configuration_card:
          return FragmentVehicleConfigurationCardBinding.bind(view, bindingComponent);
        case R.layout.fragment_vehicle_configuration_element:
          return FragmentVehicleConfigurationElementBinding.bind(view, bindingComponent);
        case R.layout.fragment_vehicle_configuration_overview:
          return FragmentVehicleConfigurationOverviewBinding.bind(view, bindingComponent);
        case R.layout.fragment_vehicle_dashboard:
          return FragmentVehicleDashboardBinding.bind(view, bindingComponent);
        case R.layout.fragment_vsr_lastcommunication_card:
          return FragmentVsrLastcommunicationCardBinding.bind(view, bindingComponent);
        case R.layout.fragment_vsr_quickinformation_card:
          return FragmentVsrQuickinformationCardBinding.bind(view, bindingComponent);
        case R.layout.fragment_vsr_vehiclestatus_card:
          return FragmentVsrVehiclestatusCardBinding.bind(view, bindingComponent);
        case R.layout.fragment_weekday_selection:
          return FragmentWeekdaySelectionBinding.bind(view, bindingComponent);
        case R.layout.fragment_wegaform:
          return FragmentWegaformBinding.bind(view, bindingComponent);
        // Layouts named with the include_ prefix are dispatched like any other. The switch does
        // not look at name prefixes, so include_, layout_, list_item_ and viewpager_ ids are all
        // plain int labels in one flat switch.
        case R.layout.include_vehicle_service_control_card:
          return IncludeVehicleServiceControlCardBinding.bind(view, bindingComponent);
        case R.layout.include_vsr_body_status_card:
          return IncludeVsrBodyStatusCardBinding.bind(view, bindingComponent);
        // From here the layout_* group starts. Its members are matched by exact id like the
        // fragment_* group above, and a layout_* layout with the same suffix as a fragment_*
        // layout is still a different id.
        case R.layout.layout_active_route:
          return LayoutActiveRouteBinding.bind(view, bindingComponent);
        case R.layout.layout_alert_definition_entry_item:
          return LayoutAlertDefinitionEntryItemBinding.bind(view, bindingComponent);
        case R.layout.layout_all_hint_rights_deactivated:
          return LayoutAllHintRightsDeactivatedBinding.bind(view, bindingComponent);
        case R.layout.layout_card_item_two_lines:
          return LayoutCardItemTwoLinesBinding.bind(view, bindingComponent);
        case R.layout.layout_custom_tab:
          return LayoutCustomTabBinding.bind(view, bindingComponent);
        case R.layout.layout_date_time_wheel_picker:
          return LayoutDateTimeWheelPickerBinding.bind(view, bindingComponent);
        case R.layout.layout_dealer_details:
          return LayoutDealerDetailsBinding.bind(view, bindingComponent);
        case R.layout.layout_eligibility_info_item:
          return LayoutEligibilityInfoItemBinding.bind(view, bindingComponent);
        case R.layout.layout_eligibility_not_eligible:
          return LayoutEligibilityNotEligibleBinding.bind(view, bindingComponent);
        case R.layout.layout_footer_gem:
          return LayoutFooterGemBinding.bind(view, bindingComponent);
        case R.layout.layout_footer_gem_details:
          return LayoutFooterGemDetailsBinding.bind(view, bindingComponent);
        case R.layout.layout_footer_list_contact_rights_deactivated:
          return LayoutFooterListContactRightsDeactivatedBinding.bind(view, bindingComponent);
        case R.layout.layout_footer_list_telephone_rights_deactivated:
          return LayoutFooterListTelephoneRightsDeactivatedBinding.bind(view, bindingComponent);
        case R.layout.layout_fragment_maneuver_list_header:
          return LayoutFragmentManeuverListHeaderBinding.bind(view, bindingComponent);
        case R.layout.layout_fragment_maneuver_list_maneuver:
          return LayoutFragmentManeuverListManeuverBinding.bind(view, bindingComponent);
        case R.layout.layout_include_onlineserviceappointment:
          return LayoutIncludeOnlineserviceappointmentBinding.bind(view, bindingComponent);
        case R.layout.layout_list_item:
          return LayoutListItemBinding.bind(view, bindingComponent);
        case R.layout.layout_list_item_input:
          return LayoutListItemInputBinding.bind(view, bindingComponent);
        case R.layout.layout_list_item_news_feed_editable:
          return LayoutListItemNewsFeedEditableBinding.bind(view, bindingComponent);
        case R.layout.layout_list_item_switch:
          return LayoutListItemSwitchBinding.bind(view, bindingComponent);
        case R.layout.layout_list_item_two_lined:
          return LayoutListItemTwoLinedBinding.bind(view, bindingComponent);
        case R.layout.layout_list_item_vehicle_configuration_consumption:
          return LayoutListItemVehicleConfigurationConsumptionBinding.bind(view, bindingComponent);
        case R.layout.layout_list_item_vehicle_configuration_header:
          return LayoutListItemVehicleConfigurationHeaderBinding.bind(view, bindingComponent);
        case R.layout.layout_list_item_vehicle_configuration_section:
          return LayoutListItemVehicleConfigurationSectionBinding.bind(view, bindingComponent);
        // layout_map_button and layout_map_buttons differ by one letter and bind to different
        // classes. Dropping or adding the trailing "s" in a label would route the view to the
        // other binding.
        case R.layout.layout_map_button:
          return LayoutMapButtonBinding.bind(view, bindingComponent);
        case R.layout.layout_map_buttons:
          return LayoutMapButtonsBinding.bind(view, bindingComponent);
        case R.layout.layout_month_year_picker:
          return LayoutMonthYearPickerBinding.bind(view, bindingComponent);
        case R.layout.layout_multiselect_item:
          return LayoutMultiselectItemBinding.bind(view, bindingComponent);
        case R.layout.layout_my_audi_destinations_poi_list_fragment_empty_screen:
          return LayoutMyAudiDestinationsPoiListFragmentEmptyScreenBinding.bind(view, bindingComponent);
        case R.layout.layout_navigation_context_menu:
          return LayoutNavigationContextMenuBinding.bind(view, bindingComponent);
        case R.layout.layout_poi_detail:
          return LayoutPoiDetailBinding.bind(view, bindingComponent);
        case R.layout.layout_poi_photo:
          return LayoutPoiPhotoBinding.bind(view, bindingComponent);
        case R.layout.layout_rah_timer:
          return LayoutRahTimerBinding.bind(view, bindingComponent);
        case R.layout.layout_rbc_timer:
          return LayoutRbcTimerBinding.bind(view, bindingComponent);
        case R.layout.layout_rpc_settings_seat_heating_seat:
          return LayoutRpcSettingsSeatHeatingSeatBinding.bind(view, bindingComponent);
        case R.layout.layout_rpc_timer:
          return LayoutRpcTimerBinding.bind(view, bindingComponent);
        case R.layout.layout_service_partner:
          return LayoutServicePartnerBinding.bind(view, bindingComponent);
        case R.layout.layout_setting_list_item:
          return LayoutSettingListItemBinding.bind(view, bindingComponent);
        case R.layout.layout_setting_list_item_switch:
          return LayoutSettingListItemSwitchBinding.bind(view, bindingComponent);
        case R.layout.layout_speed_alert_overview:
          return LayoutSpeedAlertOverviewBinding.bind(view, bindingComponent);
        case R.layout.layout_toolbar_header:
          return LayoutToolbarHeaderBinding.bind(view, bindingComponent);
        case R.layout.layout_toolbar_header_expanded:
          return LayoutToolbarHeaderExpandedBinding.bind(view, bindingComponent);
        case R.layout.layout_top_map_buttons:
          return LayoutTopMapButtonsBinding.bind(view, bindingComponent);
        case R.layout.layout_vehicle_picker_info_list_status_entry:
          return LayoutVehiclePickerInfoListStatusEntryBinding.bind(view, bindingComponent);
        // The layout_viewpager_element_* layouts in this run are a separate family from the
        // viewpager_element_* layouts near the end of the switch. For example,
        // layout_viewpager_element_calendar_poi_details and viewpager_element_calendar_poi_detail
        // are two ids with two bindings.
        case R.layout.layout_viewpager_element_calendar_poi_details:
          return LayoutViewpagerElementCalendarPoiDetailsBinding.bind(view, bindingComponent);
        case R.layout.layout_viewpager_element_contact_poi_details:
          return LayoutViewpagerElementContactPoiDetailsBinding.bind(view, bindingComponent);
        case R.layout.layout_viewpager_element_contact_poi_location_entry:
          return LayoutViewpagerElementContactPoiLocationEntryBinding.bind(view, bindingComponent);
        case R.layout.layout_viewpager_element_poi_details:
          return LayoutViewpagerElementPoiDetailsBinding.bind(view, bindingComponent);
        case R.layout.layout_viewpager_element_poi_header:
          return LayoutViewpagerElementPoiHeaderBinding.bind(view, bindingComponent);
        case R.layout.layout_viewpager_element_poi_review_entry:
          return LayoutViewpagerElementPoiReviewEntryBinding.bind(view, bindingComponent);
        case R.layout.layout_viewpager_element_poi_reviews:
          return LayoutViewpagerElementPoiReviewsBinding.bind(view, bindingComponent);
        case R.layout.layout_viewpager_element_route_planning_detail_segment:
          return LayoutViewpagerElementRoutePlanningDetailSegmentBinding.bind(view, bindingComponent);
        // This layout and its binding use the plural "elements", unlike the singular "element" of
        // the surrounding layout_viewpager_element_* cases. The label and the class name must keep
        // that spelling to stay matched.
        case R.layout.layout_viewpager_elements_poi_actions:
          return LayoutViewpagerElementsPoiActionsBinding.bind(view, bindingComponent);
        case R.layout.layout_vsr_body_status_item:
          return LayoutVsrBodyStatusItemBinding.bind(view, bindingComponent);
        case R.layout.layout_vsr_metric_item:
          return LayoutVsrMetricItemBinding.bind(view, bindingComponent);
        // layout_vsr_metric_item_large is its own layout next to layout_vsr_metric_item, with its
        // own binding. A larger variant is not expressed as a flag on the smaller binding.
        case R.layout.layout_vsr_metric_item_large:
          return LayoutVsrMetricItemLargeBinding.bind(view, bindingComponent);
        case R.layout.layout_vsr_service_control_tile:
          return LayoutVsrServiceControlTileBinding.bind(view, bindingComponent);
        // The list_item_* group begins. Like the groups above, each entry pairs one exact layout
        // id with one binding class, and the binding is returned without being cached, so each
        // call yields the result of a fresh bind call.
        case R.layout.list_item_alert_violation:
          return ListItemAlertViolationBinding.bind(view, bindingComponent);
        // list_item_all_selection is another layout whose binding class comes from the second
        // package, while its id still comes from the shared R class.
        case R.layout.list_item_all_selection:
          return ListItemAllSelectionBinding.bind(view, bindingComponent);
        case R.layout.list_item_clusterwarnings_entry:
          return ListItemClusterwarningsEntryBinding.bind(view, bindingComponent);
        case R.layout.list_item_contact_mobile_key_grant_permission_other:
          return ListItemContactMobileKeyGrantPermissionOtherBinding.bind(view, bindingComponent);
        // list_item_cost_book spells "cost_book" with an underscore, while
        // list_item_costbook_header just below does not. Both spellings are real layout names, so
        // each label must be kept exactly as written.
        case R.layout.list_item_cost_book:
          return ListItemCostBookBinding.bind(view, bindingComponent);
        case R.layout.list_item_costbook_header:
          return ListItemCostbookHeaderBinding.bind(view, bindingComponent);
        case R.layout.list_item_date_entry:
          return ListItemDateEntryBinding.bind(view, bindingComponent);
        case R.layout.list_item_date_time_wheel_picker:
          return ListItemDateTimeWheelPickerBinding.bind(view, bindingComponent);
        case R.layout.list_item_destination_placeholder:
          return ListItemDestinationPlaceholderBinding.bind(view, bindingComponent);
        // list_item_drivers_logbook uses "drivers_logbook" while list_item_driverslog_header and
        // the fragment_driverslog_* layouts use "driverslog". The two spellings name different
        // layouts and neither label can be normalised to the other.
        case R.layout.list_item_drivers_logbook:
          return ListItemDriversLogbookBinding.bind(view, bindingComponent);
        case R.layout.list_item_driverslog_header:
          return ListItemDriverslogHeaderBinding.bind(view, bindingComponent);
        case R.layout.list_item_fieldcampaign:
          return ListItemFieldcampaignBinding.bind(view, bindingComponent);
        case R.layout.list_item_fieldcampaigns_footer:
          return ListItemFieldcampaignsFooterBinding.bind(view, bindingComponent);
        case R.layout.list_item_fieldcampaigns_header:
          return ListItemFieldcampaignsHeaderBinding.bind(view, bindingComponent);
        case R.layout.list_item_gem_description:
          return ListItemGemDescriptionBinding.bind(view, bindingComponent);
        case R.layout.list_item_gem_setting:
          return ListItemGemSettingBinding.bind(view, bindingComponent);
        case R.layout.list_item_gem_setting_details:
          return ListItemGemSettingDetailsBinding.bind(view, bindingComponent);
        case R.layout.list_item_gem_setting_progress:
          return ListItemGemSettingProgressBinding.bind(view, bindingComponent);
        case R.layout.list_item_generic_header:
          return ListItemGenericHeaderBinding.bind(view, bindingComponent);
        case R.layout.list_item_kaylee_dependency:
          return ListItemKayleeDependencyBinding.bind(view, bindingComponent);
        case R.layout.list_item_message_inbox:
          return ListItemMessageInboxBinding.bind(view, bindingComponent);
        case R.layout.list_item_month_year_wheel_picker:
          return ListItemMonthYearWheelPickerBinding.bind(view, bindingComponent);
        case R.layout.list_item_news_header:
          return ListItemNewsHeaderBinding.bind(view, bindingComponent);
        // The "other" and "own" granted-permission list items for mobile-key primary user details
        // are two layouts with two bindings. Binding one row type with the other's class would
        // follow from swapping these labels, so they must stay paired with their own bind calls.
        case R.layout.list_item_other_granted_permission_mobile_key_primary_user_details:
          return ListItemOtherGrantedPermissionMobileKeyPrimaryUserDetailsBinding.bind(view, bindingComponent);
        case R.layout.list_item_own_granted_permission_mobile_key_primary_user_details:
          return ListItemOwnGrantedPermissionMobileKeyPrimaryUserDetailsBinding.bind(view, bindingComponent);
        case R.layout.list_item_poi:
          return ListItemPoiBinding.bind(view, bindingComponent);
        case R.layout.list_item_poi_editable:
          return ListItemPoiEditableBinding.bind(view, bindingComponent);
        case R.layout.list_item_rts_trip:
          return ListItemRtsTripBinding.bind(view, bindingComponent);
        case R.layout.list_item_rts_trip_header:
          return ListItemRtsTripHeaderBinding.bind(view, bindingComponent);
        case R.layout.list_item_search_category_section_header:
          return ListItemSearchCategorySectionHeaderBinding.bind(view, bindingComponent);
        case R.layout.list_item_search_error:
          return ListItemSearchErrorBinding.bind(view, bindingComponent);
        case R.layout.list_item_search_footer:
          return ListItemSearchFooterBinding.bind(view, bindingComponent);
        case R.layout.list_item_search_home_work:
          return ListItemSearchHomeWorkBinding.bind(view, bindingComponent);
        case R.layout.list_item_search_loading:
          return ListItemSearchLoadingBinding.bind(view, bindingComponent);
        // Both list_item_section_all_* layouts, graydark and white background, bind through the
        // second package. They differ only in name here; any difference in look lives in the
        // layouts, not in this switch.
        case R.layout.list_item_section_all_graydark_background:
          return ListItemSectionAllGraydarkBackgroundBinding.bind(view, bindingComponent);
        case R.layout.list_item_section_all_white_background:
          return ListItemSectionAllWhiteBackgroundBinding.bind(view, bindingComponent);
        case R.layout.list_item_service_book_footer:
          return ListItemServiceBookFooterBinding.bind(view, bindingComponent);
        case R.layout.list_item_service_book_section:
          return ListItemServiceBookSectionBinding.bind(view, bindingComponent);
        case R.layout.list_item_service_maintenance_task_footer:
          return ListItemServiceMaintenanceTaskFooterBinding.bind(view, bindingComponent);
        case R.layout.list_item_service_maintenance_task_header:
          return ListItemServiceMaintenanceTaskHeaderBinding.bind(view, bindingComponent);
        case R.layout.list_item_service_maintenance_task_section:
          return ListItemServiceMaintenanceTaskSectionBinding.bind(view, bindingComponent);
        case R.layout.list_item_single_choice_item:
          return ListItemSingleChoiceItemBinding.bind(view, bindingComponent);
        case R.layout.list_item_tour_editable:
          return ListItemTourEditableBinding.bind(view, bindingComponent);
        case R.layout.list_item_vehicle_picker:
          return ListItemVehiclePickerBinding.bind(view, bindingComponent);
        case R.layout.list_item_vehicle_picker_header:
          return ListItemVehiclePickerHeaderBinding.bind(view, bindingComponent);
        case R.layout.list_item_way_points:
          return ListItemWayPointsBinding.bind(view, bindingComponent);
        // progress_overlay_all is the last case bound through the second package. Its tag
        // "layout/progress_overlay_all_0" is also mapped by getLayoutId, so it can be reached from
        // a tag as well.
        case R.layout.progress_overlay_all:
          return ProgressOverlayAllBinding.bind(view, bindingComponent);
        // The viewpager_element_* family (calendar, contacts, dealer, plain, route planning and
        // vehicle poi detail) has its own bindings, separate from the layout_viewpager_element_*
        // family earlier in the switch.
        case R.layout.viewpager_element_calendar_poi_detail:
          return ViewpagerElementCalendarPoiDetailBinding.bind(view, bindingComponent);
        case R.layout.viewpager_element_contacts_poi_detail:
          return ViewpagerElementContactsPoiDetailBinding.bind(view, bindingComponent);
        case R.layout.viewpager_element_dealer_poi_detail:
          return ViewpagerElementDealerPoiDetailBinding.bind(view, bindingComponent);
        case R.layout.viewpager_element_poi_detail:
          return ViewpagerElementPoiDetailBinding.bind(view, bindingComponent);
        case R.layout.viewpager_element_route_planning_detail:
          return ViewpagerElementRoutePlanningDetailBinding.bind(view, bindingComponent);
        // Last case. Any layoutId not matched by one of the labels above leaves the switch here
        // and reaches the null return below.
        case R.layout.viewpager_element_vehicle_poi_detail:
          return ViewpagerElementVehiclePoiDetailBinding.bind(view, bindingComponent);
    }
    // Reached for every layout id without a case, including 0, the not-found value of getLayoutId.
    // Android resource ids are nonzero, so 0 matches no R.layout label, and chaining getLayoutId
    // and this method on an unknown tag ends in null.
    return null;
  }
  /**
   * Overload for a layout bound across several views. It returns null for every call, whatever the
   * views or layout id, so no binding is produced through this path and callers must handle null.
   */
  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
    return null;
  }
  /**
   * Resolves a tag string to a layout id in two steps. String.hashCode picks at most one case, and
   * equals then confirms the full tag, because different strings can share a hash. Each accepted
   * tag has the form "layout/<layout name>_0", and the result is the R.layout field of that name.
   * Example: "layout/fragment_root_0" selects the case labelled -829628419, passes equals and
   * returns R.layout.fragment_root. "layout/fragment_root_1" either selects no case or fails
   * equals, and returns 0.
   */
  int getLayoutId(String tag) {
    // A null tag returns 0 before hashCode is called, which on null would throw
    // NullPointerException. Null thus gives the same result as an unrecognised tag, so callers
    // cannot tell the two apart from the return value.
    if (tag == null) {
      return 0;
    }
    // The hash is computed once and switched on, so the lookup jumps to at most one block instead
    // of running equals against every known tag. String.hashCode depends only on the characters,
    // so a given tag always selects the same case on every run.
    final int code = tag.hashCode();
    // Labels run in ascending numeric order, and each block holds one equals check. Java rejects
    // duplicate case labels, so a new tag whose hash equals an existing label needs a second
    // equals test inside that block, not a case of its own. A wrong label means the tag is never
    // found and the method returns 0.
    switch(code) {
      // Lowest label. If equals fails, break leaves the switch and the method returns 0. There is
      // no retry with another case, because a string has exactly one hash and can only ever select
      // this block.
      case -2146802834: {
        if(tag.equals("layout/fragment_alert_card_0")) {
          return R.layout.fragment_alert_card;
        }
        // break rather than return 0, so every failed confirmation passes through the single
        // return 0 after the switch. A tag that matched a hash but not its string therefore
        // behaves exactly like one that matched no hash.
        break;
      }
      // The "_0" suffix and the "layout/" prefix are part of the compared string. A tag with the
      // right layout name but a different suffix or no prefix fails equals or selects no case, and
      // gets 0.
      case -2146297742: {
        if(tag.equals("layout/layout_month_year_picker_0")) {
          return R.layout.layout_month_year_picker;
        }
        break;
      }
      // equals is case-sensitive and compares the whole string, so
      // "Layout/list_item_gem_setting_progress_0", or the right tag with trailing whitespace, is
      // not recognised and yields 0.
      case -2136222803: {
        if(tag.equals("layout/list_item_gem_setting_progress_0")) {
          return R.layout.list_item_gem_setting_progress;
        }
        break;
      }
      // Returning inside the if means a confirmed tag never reaches the break. Each block has
      // exactly one exit for a match and one for a miss.
      case -2103655428: {
        if(tag.equals("layout/fragment_weekday_selection_0")) {
          return R.layout.fragment_weekday_selection;
        }
        break;
      }
      case -2080089493: {
        if(tag.equals("layout/list_item_fieldcampaign_0")) {
          return R.layout.list_item_fieldcampaign;
        }
        break;
      }
      case -2076677158: {
        if(tag.equals("layout/list_item_drivers_logbook_0")) {
          return R.layout.list_item_drivers_logbook;
        }
        break;
      }
      case -2075373542: {
        if(tag.equals("layout/list_item_news_header_0")) {
          return R.layout.list_item_news_header;
        }
        break;
      }
      case -2068492379: {
        if(tag.equals("layout/layout_viewpager_element_poi_review_entry_0")) {
          return R.layout.layout_viewpager_element_poi_review_entry;
        }
        break;
      }
      case -2044566441: {
        if(tag.equals("layout/fragment_login_one_touch_0")) {
          return R.layout.fragment_login_one_touch;
        }
        break;
      }
      case -2009701052: {
        if(tag.equals("layout/fragment_rbc_timer_settings_0")) {
          return R.layout.fragment_rbc_timer_settings;
        }
        break;
      }
      case -2007367689: {
        if(tag.equals("layout/include_vsr_body_status_card_0")) {
          return R.layout.include_vsr_body_status_card;
        }
        break;
      }
      case -1995248872: {
        if(tag.equals("layout/fragment_pending_action_card_0")) {
          return R.layout.fragment_pending_action_card;
        }
        break;
      }
      case -1991792073: {
        if(tag.equals("layout/fragment_dealer_details_0")) {
          return R.layout.fragment_dealer_details;
        }
        break;
      }
      case -1971605316: {
        if(tag.equals("layout/fragment_theft_alarm_vts_special_mode_0")) {
          return R.layout.fragment_theft_alarm_vts_special_mode;
        }
        break;
      }
      case -1940783147: {
        if(tag.equals("layout/layout_top_map_buttons_0")) {
          return R.layout.layout_top_map_buttons;
        }
        break;
      }
      case -1933935040: {
        if(tag.equals("layout/fragment_costbook_card_0")) {
          return R.layout.fragment_costbook_card;
        }
        break;
      }
      case -1932955803: {
        if(tag.equals("layout/layout_footer_list_contact_rights_deactivated_0")) {
          return R.layout.layout_footer_list_contact_rights_deactivated;
        }
        break;
      }
      case -1920626325: {
        if(tag.equals("layout/layout_rpc_settings_seat_heating_seat_0")) {
          return R.layout.layout_rpc_settings_seat_heating_seat;
        }
        break;
      }
      // fragment_rpc_settings and fragment_rpc_timers (-1895209085) are neighbours in layout names
      // and also sit close here, but only by chance: labels follow hash order, not name order.
      case -1912950888: {
        if(tag.equals("layout/fragment_rpc_settings_0")) {
          return R.layout.fragment_rpc_settings;
        }
        break;
      }
      case -1895209085: {
        if(tag.equals("layout/fragment_rpc_timers_0")) {
          return R.layout.fragment_rpc_timers;
        }
        break;
      }
      case -1889913236: {
        if(tag.equals("layout/fragment_min_max_time_chooser_0")) {
          return R.layout.fragment_min_max_time_chooser;
        }
        break;
      }
      case -1879242558: {
        if(tag.equals("layout/fragment_theft_alarm_overview_0")) {
          return R.layout.fragment_theft_alarm_overview;
        }
        break;
      }
      case -1878701768: {
        if(tag.equals("layout/fragment_clusterwarnings_cooldown_alert_dialog_0")) {
          return R.layout.fragment_clusterwarnings_cooldown_alert_dialog;
        }
        break;
      }
      case -1825169930: {
        if(tag.equals("layout/list_item_own_granted_permission_mobile_key_primary_user_details_0")) {
          return R.layout.list_item_own_granted_permission_mobile_key_primary_user_details;
        }
        break;
      }
      case -1790449342: {
        if(tag.equals("layout/list_item_contact_mobile_key_grant_permission_other_0")) {
          return R.layout.list_item_contact_mobile_key_grant_permission_other;
        }
        break;
      }
      case -1784351081: {
        if(tag.equals("layout/fragment_mobile_key_grant_permission_other_select_contact_0")) {
          return R.layout.fragment_mobile_key_grant_permission_other_select_contact;
        }
        break;
      }
      case -1777157283: {
        if(tag.equals("layout/layout_dealer_details_0")) {
          return R.layout.layout_dealer_details;
        }
        break;
      }
      case -1775008847: {
        if(tag.equals("layout/fragment_card_mobile_key_primary_user_0")) {
          return R.layout.fragment_card_mobile_key_primary_user;
        }
        break;
      }
      case -1761445978: {
        if(tag.equals("layout/fragment_driverslog_overview_0")) {
          return R.layout.fragment_driverslog_overview;
        }
        break;
      }
      case -1747585941: {
        if(tag.equals("layout/fragment_settings_service_details_twitter_0")) {
          return R.layout.fragment_settings_service_details_twitter;
        }
        break;
      }
      case -1736219758: {
        if(tag.equals("layout/fragment_navigation_route_edit_0")) {
          return R.layout.fragment_navigation_route_edit;
        }
        break;
      }
      // fragment_alert_dialog's tag maps to the same R id that getDataBinder switches on for the
      // binding imported from the second package. Tag lookup needs no knowledge of which package
      // provides the binding.
      case -1719091098: {
        if(tag.equals("layout/fragment_alert_dialog_0")) {
          return R.layout.fragment_alert_dialog;
        }
        break;
      }
      case -1707832592: {
        if(tag.equals("layout/fragment_vehicle_configuration_overview_0")) {
          return R.layout.fragment_vehicle_configuration_overview;
        }
        break;
      }
      case -1702629476: {
        if(tag.equals("layout/fragment_settings_sectioned_list_0")) {
          return R.layout.fragment_settings_sectioned_list;
        }
        break;
      }
      case -1693310001: {
        if(tag.equals("layout/fragment_rah_timers_0")) {
          return R.layout.fragment_rah_timers;
        }
        break;
      }
      case -1654969280: {
        if(tag.equals("layout/layout_list_item_switch_0")) {
          return R.layout.layout_list_item_switch;
        }
        break;
      }
      case -1637210225: {
        if(tag.equals("layout/fragment_check_eligibility_enter_telephone_number_0")) {
          return R.layout.fragment_check_eligibility_enter_telephone_number;
        }
        break;
      }
      case -1631045435: {
        if(tag.equals("layout/fragment_progress_screen_0")) {
          return R.layout.fragment_progress_screen;
        }
        break;
      }
      case -1626460356: {
        if(tag.equals("layout/fragment_operationlist_error_card_0")) {
          return R.layout.fragment_operationlist_error_card;
        }
        break;
      }
      case -1616855212: {
        if(tag.equals("layout/layout_date_time_wheel_picker_0")) {
          return R.layout.layout_date_time_wheel_picker;
        }
        break;
      }
      case -1606580099: {
        if(tag.equals("layout/fragment_roles_rights_card_0")) {
          return R.layout.fragment_roles_rights_card;
        }
        break;
      }
      // This label, -1585953437, and the next one, -1585503299, are close in value but distinct
      // ints. Each block still needs only its one equals, because no other known tag shares either
      // hash.
      case -1585953437: {
        if(tag.equals("layout/fragment_settings_service_details_napster_0")) {
          return R.layout.fragment_settings_service_details_napster;
        }
        break;
      }
      case -1585503299: {
        if(tag.equals("layout/list_item_section_all_graydark_background_0")) {
          return R.layout.list_item_section_all_graydark_background;
        }
        break;
      }
      case -1581645587: {
        if(tag.equals("layout/list_item_gem_description_0")) {
          return R.layout.list_item_gem_description;
        }
        break;
      }
      case -1550048802: {
        if(tag.equals("layout/layout_poi_photo_0")) {
          return R.layout.layout_poi_photo;
        }
        break;
      }
      case -1548721110: {
        if(tag.equals("layout/fragment_settings_app_analytics_details_0")) {
          return R.layout.fragment_settings_app_analytics_details;
        }
        break;
      }
      case -1479652152: {
        if(tag.equals("layout/layout_toolbar_header_expanded_0")) {
          return R.layout.layout_toolbar_header_expanded;
        }
        break;
      }
      case -1462885074: {
        if(tag.equals("layout/fragment_costbook_category_0")) {
          return R.layout.fragment_costbook_category;
        }
        break;
      }
      case -1384530542: {
        if(tag.equals("layout/list_item_fieldcampaigns_footer_0")) {
          return R.layout.list_item_fieldcampaigns_footer;
        }
        break;
      }
      case -1377335940: {
        if(tag.equals("layout/fragment_settings_delete_account_0")) {
          return R.layout.fragment_settings_delete_account;
        }
        break;
      }
      case -1372566141: {
        if(tag.equals("layout/layout_viewpager_element_poi_reviews_0")) {
          return R.layout.layout_viewpager_element_poi_reviews;
        }
        break;
      }
      case -1370550341: {
        if(tag.equals("layout/fragment_driverslog_filtered_empty_screen_0")) {
          return R.layout.fragment_driverslog_filtered_empty_screen;
        }
        break;
      }
      case -1342937535: {
        if(tag.equals("layout/list_item_gem_setting_0")) {
          return R.layout.list_item_gem_setting;
        }
        break;
      }
      case -1303922432: {
        if(tag.equals("layout/layout_rah_timer_0")) {
          return R.layout.layout_rah_timer;
        }
        break;
      }
      // "layout/layout_list_item_input_0" has its own label here, separate from plain
      // layout_list_item at 1696610869. equals needs the whole string, so neither tag can be
      // matched by a prefix of the other.
      case -1282376896: {
        if(tag.equals("layout/layout_list_item_input_0")) {
          return R.layout.layout_list_item_input;
        }
        break;
      }
      case -1266884472: {
        if(tag.equals("layout/fragment_rhf_user_location_missing_0")) {
          return R.layout.fragment_rhf_user_location_missing;
        }
        break;
      }
      case -1251667082: {
        if(tag.equals("layout/fragment_onboarding_0")) {
          return R.layout.fragment_onboarding;
        }
        break;
      }
      case -1224129429: {
        if(tag.equals("layout/fragment_debug_overlay_0")) {
          return R.layout.fragment_debug_overlay;
        }
        break;
      }
      case -1190290070: {
        if(tag.equals("layout/layout_alert_definition_entry_item_0")) {
          return R.layout.layout_alert_definition_entry_item;
        }
        break;
      }
      case -1185110541: {
        if(tag.equals("layout/fragment_usermanagement_primary_user_contract_0")) {
          return R.layout.fragment_usermanagement_primary_user_contract;
        }
        break;
      }
      case -1177328212: {
        if(tag.equals("layout/list_item_vehicle_picker_header_0")) {
          return R.layout.list_item_vehicle_picker_header;
        }
        break;
      }
      case -1139133723: {
        if(tag.equals("layout/list_item_clusterwarnings_entry_0")) {
          return R.layout.list_item_clusterwarnings_entry;
        }
        break;
      }
      case -1132209713: {
        if(tag.equals("layout/list_item_all_selection_0")) {
          return R.layout.list_item_all_selection;
        }
        break;
      }
      case -1126083850: {
        if(tag.equals("layout/fragment_mobile_key_grant_permission_0")) {
          return R.layout.fragment_mobile_key_grant_permission;
        }
        break;
      }
      case -1123504117: {
        if(tag.equals("layout/layout_viewpager_element_contact_poi_details_0")) {
          return R.layout.layout_viewpager_element_contact_poi_details;
        }
        break;
      }
      // The labels -1070766569 (costbook header) and -1070754164 (tour editable) differ by only
      // 12405, yet map unrelated layouts. Nearby hash values say nothing about related tags.
      case -1070766569: {
        if(tag.equals("layout/list_item_costbook_header_0")) {
          return R.layout.list_item_costbook_header;
        }
        break;
      }
      case -1070754164: {
        if(tag.equals("layout/list_item_tour_editable_0")) {
          return R.layout.list_item_tour_editable;
        }
        break;
      }
      case -1053098214: {
        if(tag.equals("layout/layout_rbc_timer_0")) {
          return R.layout.layout_rbc_timer;
        }
        break;
      }
      case -1050756326: {
        if(tag.equals("layout/fragment_map_search_bar_0")) {
          return R.layout.fragment_map_search_bar;
        }
        break;
      }
      case -1048326865: {
        if(tag.equals("layout/fragment_navigation_0")) {
          return R.layout.fragment_navigation;
        }
        break;
      }
      case -1021239412: {
        if(tag.equals("layout/fragment_rts_settings_0")) {
          return R.layout.fragment_rts_settings;
        }
        break;
      }
      case -1011424169: {
        if(tag.equals("layout/fragment_card_vehicle_stage_0")) {
          return R.layout.fragment_card_vehicle_stage;
        }
        break;
      }
      case -998466693: {
        if(tag.equals("layout/list_item_single_choice_item_0")) {
          return R.layout.list_item_single_choice_item;
        }
        break;
      }
      // fragment_rpc_timer_settings hashes to -947405358, far from fragment_rpc_timers at
      // -1895209085, even though the names share a prefix. A maintainer looking for a tag should
      // search for the string, not scan nearby labels.
      case -947405358: {
        if(tag.equals("layout/fragment_rpc_timer_settings_0")) {
          return R.layout.fragment_rpc_timer_settings;
        }
        break;
      }
      case -889852070: {
        if(tag.equals("layout/viewpager_element_contacts_poi_detail_0")) {
          return R.layout.viewpager_element_contacts_poi_detail;
        }
        break;
      }
      case -882900537: {
        if(tag.equals("layout/fragment_vehicle_configuration_card_0")) {
          return R.layout.fragment_vehicle_configuration_card;
        }
        break;
      }
      case -859275276: {
        if(tag.equals("layout/layout_vehicle_picker_info_list_status_entry_0")) {
          return R.layout.layout_vehicle_picker_info_list_status_entry;
        }
        break;
      }
      case -850314991: {
        if(tag.equals("layout/fragment_search_news_0")) {
          return R.layout.fragment_search_news;
        }
        break;
      }
      case -838296844: {
        if(tag.equals("layout/fragment_vsr_lastcommunication_card_0")) {
          return R.layout.fragment_vsr_lastcommunication_card;
        }
        break;
      }
      // Worked example: "layout/fragment_root_0" has hash -829628419, lands here, passes equals
      // and returns R.layout.fragment_root. That value passed to getDataBinder selects the
      // fragment_root case and FragmentRootBinding.
      case -829628419: {
        if(tag.equals("layout/fragment_root_0")) {
          return R.layout.fragment_root;
        }
        break;
      }
      case -826386294: {
        if(tag.equals("layout/fragment_rpc_quickstart_0")) {
          return R.layout.fragment_rpc_quickstart;
        }
        break;
      }
      case -756942587: {
        if(tag.equals("layout/viewpager_element_route_planning_detail_0")) {
          return R.layout.viewpager_element_route_planning_detail;
        }
        break;
      }
      case -754094399: {
        if(tag.equals("layout/layout_footer_list_telephone_rights_deactivated_0")) {
          return R.layout.layout_footer_list_telephone_rights_deactivated;
        }
        break;
      }
      case -677717398: {
        if(tag.equals("layout/fragment_rpc_heater_source_0")) {
          return R.layout.fragment_rpc_heater_source;
        }
        break;
      }
      case -677563634: {
        if(tag.equals("layout/fragment_check_eligibility_telephone_permission_0")) {
          return R.layout.fragment_check_eligibility_telephone_permission;
        }
        break;
      }
      case -658461323: {
        if(tag.equals("layout/fragment_service_card_0")) {
          return R.layout.fragment_service_card;
        }
        break;
      }
      case -619517303: {
        if(tag.equals("layout/layout_my_audi_destinations_poi_list_fragment_empty_screen_0")) {
          return R.layout.layout_my_audi_destinations_poi_list_fragment_empty_screen;
        }
        break;
      }
      case -617293689: {
        if(tag.equals("layout/fragment_wegaform_0")) {
          return R.layout.fragment_wegaform;
        }
        break;
      }
      case -610497893: {
        if(tag.equals("layout/list_item_search_home_work_0")) {
          return R.layout.list_item_search_home_work;
        }
        break;
      }
      case -605073243: {
        if(tag.equals("layout/fragment_navigation_route_planning_0")) {
          return R.layout.fragment_navigation_route_planning;
        }
        break;
      }
      case -576553806: {
        if(tag.equals("layout/fragment_driverslog_filter_selection_0")) {
          return R.layout.fragment_driverslog_filter_selection;
        }
        break;
      }
      case -502914683: {
        if(tag.equals("layout/layout_vsr_service_control_tile_0")) {
          return R.layout.layout_vsr_service_control_tile;
        }
        break;
      }
      case -501110712: {
        if(tag.equals("layout/list_item_service_book_footer_0")) {
          return R.layout.list_item_service_book_footer;
        }
        break;
      }
      case -497432043: {
        if(tag.equals("layout/fragment_dealer_search_0")) {
          return R.layout.fragment_dealer_search;
        }
        break;
      }
      case -493255010: {
        if(tag.equals("layout/layout_multiselect_item_0")) {
          return R.layout.layout_multiselect_item;
        }
        break;
      }
      case -487946826: {
        if(tag.equals("layout/fragment_costbook_overview_empty_screen_0")) {
          return R.layout.fragment_costbook_overview_empty_screen;
        }
        break;
      }
      case -461855293: {
        if(tag.equals("layout/fragment_onlineserviceappointment_introduction_0")) {
          return R.layout.fragment_onlineserviceappointment_introduction;
        }
        break;
      }
      case -459949012: {
        if(tag.equals("layout/layout_footer_gem_0")) {
          return R.layout.layout_footer_gem;
        }
        break;
      }
      case -454948810: {
        if(tag.equals("layout/layout_eligibility_not_eligible_0")) {
          return R.layout.layout_eligibility_not_eligible;
        }
        break;
      }
      case -421603440: {
        if(tag.equals("layout/fragment_rah_quickstop_0")) {
          return R.layout.fragment_rah_quickstop;
        }
        break;
      }
      case -419405157: {
        if(tag.equals("layout/fragment_introduction_page_0")) {
          return R.layout.fragment_introduction_page;
        }
        break;
      }
      case -409045902: {
        if(tag.equals("layout/list_item_service_maintenance_task_header_0")) {
          return R.layout.list_item_service_maintenance_task_header;
        }
        break;
      }
      case -384768831: {
        if(tag.equals("layout/fragment_check_eligibility_telephone_permission_info_0")) {
          return R.layout.fragment_check_eligibility_telephone_permission_info;
        }
        break;
      }
      case -351474700: {
        if(tag.equals("layout/list_item_way_points_0")) {
          return R.layout.list_item_way_points;
        }
        break;
      }
      case -342321198: {
        if(tag.equals("layout/layout_toolbar_header_0")) {
          return R.layout.layout_toolbar_header;
        }
        break;
      }
      case -322536229: {
        if(tag.equals("layout/layout_navigation_context_menu_0")) {
          return R.layout.layout_navigation_context_menu;
        }
        break;
      }
      case -311994443: {
        if(tag.equals("layout/fragment_settings_unsectioned_list_0")) {
          return R.layout.fragment_settings_unsectioned_list;
        }
        break;
      }
      case -308805005: {
        if(tag.equals("layout/layout_eligibility_info_item_0")) {
          return R.layout.layout_eligibility_info_item;
        }
        break;
      }
      case -298387503: {
        if(tag.equals("layout/layout_viewpager_element_calendar_poi_details_0")) {
          return R.layout.layout_viewpager_element_calendar_poi_details;
        }
        break;
      }
      case -295382305: {
        if(tag.equals("layout/layout_service_partner_0")) {
          return R.layout.layout_service_partner;
        }
        break;
      }
      case -260956574: {
        if(tag.equals("layout/list_item_service_maintenance_task_section_0")) {
          return R.layout.list_item_service_maintenance_task_section;
        }
        break;
      }
      case -240947403: {
        if(tag.equals("layout/layout_list_item_vehicle_configuration_consumption_0")) {
          return R.layout.layout_list_item_vehicle_configuration_consumption;
        }
        break;
      }
      // list_item_cost_book's tag keeps the underscore spelling of its layout name.
      // "layout/list_item_costbook_0" would match nothing and return 0, while the costbook header
      // uses the joined spelling at -1070766569.
      case -228276676: {
        if(tag.equals("layout/list_item_cost_book_0")) {
          return R.layout.list_item_cost_book;
        }
        break;
      }
      case -205074763: {
        if(tag.equals("layout/layout_list_item_vehicle_configuration_header_0")) {
          return R.layout.layout_list_item_vehicle_configuration_header;
        }
        break;
      }
      case -197652778: {
        if(tag.equals("layout/fragment_rah_quickstart_0")) {
          return R.layout.fragment_rah_quickstart;
        }
        break;
      }
      case -196737742: {
        if(tag.equals("layout/list_item_search_category_section_header_0")) {
          return R.layout.list_item_search_category_section_header;
        }
        break;
      }
      case -161009493: {
        if(tag.equals("layout/list_item_poi_0")) {
          return R.layout.list_item_poi;
        }
        break;
      }
      case -144998619: {
        if(tag.equals("layout/fragment_theft_alarm_vts_contract_0")) {
          return R.layout.fragment_theft_alarm_vts_contract;
        }
        break;
      }
      case -124116247: {
        if(tag.equals("layout/fragment_costbook_overview_0")) {
          return R.layout.fragment_costbook_overview;
        }
        break;
      }
      case -123620286: {
        if(tag.equals("layout/fragment_expandable_card_0")) {
          return R.layout.fragment_expandable_card;
        }
        break;
      }
      case -121522457: {
        if(tag.equals("layout/fragment_vehicle_configuration_element_0")) {
          return R.layout.fragment_vehicle_configuration_element;
        }
        break;
      }
      case -93489809: {
        if(tag.equals("layout/layout_footer_gem_details_0")) {
          return R.layout.layout_footer_gem_details;
        }
        break;
      }
      case -93195404: {
        if(tag.equals("layout/fragment_service_boardliterature_0")) {
          return R.layout.fragment_service_boardliterature;
        }
        break;
      }
      case -59172102: {
        if(tag.equals("layout/list_item_poi_editable_0")) {
          return R.layout.list_item_poi_editable;
        }
        break;
      }
      case -39769088: {
        if(tag.equals("layout/fragment_service_maintenance_tasks_empty_screen_0")) {
          return R.layout.fragment_service_maintenance_tasks_empty_screen;
        }
        break;
      }
      case -28765869: {
        if(tag.equals("layout/fragment_market_chooser_0")) {
          return R.layout.fragment_market_chooser;
        }
        break;
      }
      // fragment_license's tag maps to the id whose binding comes from the third package. As with
      // the second package, the mapping needs only the shared R field, not the package.
      case -9175160: {
        if(tag.equals("layout/fragment_license_0")) {
          return R.layout.fragment_license;
        }
        break;
      }
      // First non-negative label. String hashes are signed 32-bit ints, so tags spread over both
      // signs and a negative label carries no meaning beyond its value.
      case 1480636: {
        if(tag.equals("layout/fragment_profile_and_settings_0")) {
          return R.layout.fragment_profile_and_settings;
        }
        break;
      }
      case 3011663: {
        if(tag.equals("layout/fragment_details_mobile_key_primary_user_0")) {
          return R.layout.fragment_details_mobile_key_primary_user;
        }
        break;
      }
      case 4463058: {
        if(tag.equals("layout/fragment_theft_alarm_vts_special_modes_editing_0")) {
          return R.layout.fragment_theft_alarm_vts_special_modes_editing;
        }
        break;
      }
      case 19021649: {
        if(tag.equals("layout/fragment_copyright_details_0")) {
          return R.layout.fragment_copyright_details;
        }
        break;
      }
      case 23702486: {
        if(tag.equals("layout/fragment_mobile_key_grant_permission_other_enter_person_0")) {
          return R.layout.fragment_mobile_key_grant_permission_other_enter_person;
        }
        break;
      }
      case 41926668: {
        if(tag.equals("layout/fragment_settings_service_details_mobile_key_0")) {
          return R.layout.fragment_settings_service_details_mobile_key;
        }
        break;
      }
      case 42654508: {
        if(tag.equals("layout/fragment_spin_dialog_0")) {
          return R.layout.fragment_spin_dialog;
        }
        break;
      }
      case 53028672: {
        if(tag.equals("layout/fragment_service_book_entries_empty_screen_0")) {
          return R.layout.fragment_service_book_entries_empty_screen;
        }
        break;
      }
      case 114671701: {
        if(tag.equals("layout/layout_include_onlineserviceappointment_0")) {
          return R.layout.layout_include_onlineserviceappointment;
        }
        break;
      }
      case 120564609: {
        if(tag.equals("layout/layout_viewpager_element_contact_poi_location_entry_0")) {
          return R.layout.layout_viewpager_element_contact_poi_location_entry;
        }
        break;
      }
      case 122157838: {
        if(tag.equals("layout/layout_viewpager_element_route_planning_detail_segment_0")) {
          return R.layout.layout_viewpager_element_route_planning_detail_segment;
        }
        break;
      }
      case 157071741: {
        if(tag.equals("layout/fragment_driverslog_card_0")) {
          return R.layout.fragment_driverslog_card;
        }
        break;
      }
      case 189822383: {
        if(tag.equals("layout/list_item_message_inbox_0")) {
          return R.layout.list_item_message_inbox;
        }
        break;
      }
      case 206211804: {
        if(tag.equals("layout/fragment_choose_vehicle_type_0")) {
          return R.layout.fragment_choose_vehicle_type;
        }
        break;
      }
      case 207393580: {
        if(tag.equals("layout/fragment_rah_quickstartstop_wrapper_0")) {
          return R.layout.fragment_rah_quickstartstop_wrapper;
        }
        break;
      }
      case 213778662: {
        if(tag.equals("layout/list_item_search_loading_0")) {
          return R.layout.list_item_search_loading;
        }
        break;
      }
      case 233413799: {
        if(tag.equals("layout/fragment_speed_alert_detail_0")) {
          return R.layout.fragment_speed_alert_detail;
        }
        break;
      }
      case 251162624: {
        if(tag.equals("layout/fragment_set_vehicle_location_0")) {
          return R.layout.fragment_set_vehicle_location;
        }
        break;
      }
      case 251443714: {
        if(tag.equals("layout/fragment_pairing_card_0")) {
          return R.layout.fragment_pairing_card;
        }
        break;
      }
      case 254878018: {
        if(tag.equals("layout/list_item_vehicle_picker_0")) {
          return R.layout.list_item_vehicle_picker;
        }
        break;
      }
      case 356552819: {
        if(tag.equals("layout/list_item_search_footer_0")) {
          return R.layout.list_item_search_footer;
        }
        break;
      }
      case 383079605: {
        if(tag.equals("layout/layout_vsr_metric_item_large_0")) {
          return R.layout.layout_vsr_metric_item_large;
        }
        break;
      }
      case 385251276: {
        if(tag.equals("layout/fragment_easy_search_0")) {
          return R.layout.fragment_easy_search;
        }
        break;
      }
      case 419187119: {
        if(tag.equals("layout/fragment_onlineserviceappointment_configuration_0")) {
          return R.layout.fragment_onlineserviceappointment_configuration;
        }
        break;
      }
      case 424957192: {
        if(tag.equals("layout/fragment_vehicle_dashboard_0")) {
          return R.layout.fragment_vehicle_dashboard;
        }
        break;
      }
      case 456285674: {
        if(tag.equals("layout/layout_viewpager_element_poi_details_0")) {
          return R.layout.layout_viewpager_element_poi_details;
        }
        break;
      }
      case 461045389: {
        if(tag.equals("layout/fragment_check_eligibility_process_0")) {
          return R.layout.fragment_check_eligibility_process;
        }
        break;
      }
      case 469080290: {
        if(tag.equals("layout/fragment_navigation_active_route_0")) {
          return R.layout.fragment_navigation_active_route;
        }
        break;
      }
      case 480441203: {
        if(tag.equals("layout/layout_list_item_two_lined_0")) {
          return R.layout.layout_list_item_two_lined;
        }
        break;
      }
      case 483461464: {
        if(tag.equals("layout/fragment_costbook_filtered_empty_screen_0")) {
          return R.layout.fragment_costbook_filtered_empty_screen;
        }
        break;
      }
      case 490680012: {
        if(tag.equals("layout/layout_rpc_timer_0")) {
          return R.layout.layout_rpc_timer;
        }
        break;
      }
      case 512019766: {
        if(tag.equals("layout/list_item_generic_header_0")) {
          return R.layout.list_item_generic_header;
        }
        break;
      }
      case 519222498: {
        if(tag.equals("layout/list_item_date_entry_0")) {
          return R.layout.list_item_date_entry;
        }
        break;
      }
      case 538937440: {
        if(tag.equals("layout/fragment_rbc_overview_0")) {
          return R.layout.fragment_rbc_overview;
        }
        break;
      }
      case 568632928: {
        if(tag.equals("layout/fragment_editable_list_0")) {
          return R.layout.fragment_editable_list;
        }
        break;
      }
      case 570159251: {
        if(tag.equals("layout/viewpager_element_vehicle_poi_detail_0")) {
          return R.layout.viewpager_element_vehicle_poi_detail;
        }
        break;
      }
      case 587501640: {
        if(tag.equals("layout/layout_custom_tab_0")) {
          return R.layout.layout_custom_tab;
        }
        break;
      }
      case 589249156: {
        if(tag.equals("layout/list_item_gem_setting_details_0")) {
          return R.layout.list_item_gem_setting_details;
        }
        break;
      }
      case 600160790: {
        if(tag.equals("layout/fragment_vsr_vehiclestatus_card_0")) {
          return R.layout.fragment_vsr_vehiclestatus_card;
        }
        break;
      }
      case 603491636: {
        if(tag.equals("layout/fragment_kaylee_gem_0")) {
          return R.layout.fragment_kaylee_gem;
        }
        break;
      }
      case 638382275: {
        if(tag.equals("layout/layout_all_hint_rights_deactivated_0")) {
          return R.layout.layout_all_hint_rights_deactivated;
        }
        break;
      }
      case 656921060: {
        if(tag.equals("layout/fragment_rhf_subscreen_0")) {
          return R.layout.fragment_rhf_subscreen;
        }
        break;
      }
      case 677448799: {
        if(tag.equals("layout/fragment_service_maintenance_tasks_0")) {
          return R.layout.fragment_service_maintenance_tasks;
        }
        break;
      }
      case 682376902: {
        if(tag.equals("layout/layout_setting_list_item_0")) {
          return R.layout.layout_setting_list_item;
        }
        break;
      }
      case 715359786: {
        if(tag.equals("layout/fragment_permission_0")) {
          return R.layout.fragment_permission;
        }
        break;
      }
      case 726262638: {
        if(tag.equals("layout/fragment_rpc_overview_0")) {
          return R.layout.fragment_rpc_overview;
        }
        break;
      }
      case 751685206: {
        if(tag.equals("layout/list_item_month_year_wheel_picker_0")) {
          return R.layout.list_item_month_year_wheel_picker;
        }
        break;
      }
      case 787019298: {
        if(tag.equals("layout/layout_viewpager_elements_poi_actions_0")) {
          return R.layout.layout_viewpager_elements_poi_actions;
        }
        break;
      }
      case 810870404: {
        if(tag.equals("layout/fragment_fieldcampaigns_0")) {
          return R.layout.fragment_fieldcampaigns;
        }
        break;
      }
      case 816711018: {
        if(tag.equals("layout/fragment_details_mobile_key_authorized_user_0")) {
          return R.layout.fragment_details_mobile_key_authorized_user;
        }
        break;
      }
      case 857869690: {
        if(tag.equals("layout/fragment_navigation_search_0")) {
          return R.layout.fragment_navigation_search;
        }
        break;
      }
      case 869411523: {
        if(tag.equals("layout/fragment_settings_html_web_view_0")) {
          return R.layout.fragment_settings_html_web_view;
        }
        break;
      }
      case 883282745: {
        if(tag.equals("layout/fragment_rts_card_0")) {
          return R.layout.fragment_rts_card;
        }
        break;
      }
      // 902647475 (gem ui elements catalog) and 902769575 (poi header) are close but distinct
      // labels, so each block keeps a single equals. A future tag hashing to either value would
      // need an extra equals in that block.
      case 902647475: {
        if(tag.equals("layout/fragment_gem_ui_elements_catalog_0")) {
          return R.layout.fragment_gem_ui_elements_catalog;
        }
        break;
      }
      case 902769575: {
        if(tag.equals("layout/layout_viewpager_element_poi_header_0")) {
          return R.layout.layout_viewpager_element_poi_header;
        }
        break;
      }
      case 921549142: {
        if(tag.equals("layout/fragment_mobile_key_grant_permission_vtan_0")) {
          return R.layout.fragment_mobile_key_grant_permission_vtan;
        }
        break;
      }
      case 981663381: {
        if(tag.equals("layout/fragment_add_vehicle_0")) {
          return R.layout.fragment_add_vehicle;
        }
        break;
      }
      case 985552692: {
        if(tag.equals("layout/fragment_settings_usermanagement_details_0")) {
          return R.layout.fragment_settings_usermanagement_details;
        }
        break;
      }
      // "layout/layout_map_buttons_0" hashes to 995368255, while "layout/layout_map_button_0"
      // hashes to 1279033974. One letter apart in the string, far apart in the switch: position in
      // this list says nothing about name similarity.
      case 995368255: {
        if(tag.equals("layout/layout_map_buttons_0")) {
          return R.layout.layout_map_buttons;
        }
        break;
      }
      case 1004879963: {
        if(tag.equals("layout/fragment_rbc_charge_0")) {
          return R.layout.fragment_rbc_charge;
        }
        break;
      }
      case 1007700771: {
        if(tag.equals("layout/list_item_destination_placeholder_0")) {
          return R.layout.list_item_destination_placeholder;
        }
        break;
      }
      case 1011365109: {
        if(tag.equals("layout/fragment_costbook_filter_selection_0")) {
          return R.layout.fragment_costbook_filter_selection;
        }
        break;
      }
      case 1012138524: {
        if(tag.equals("layout/include_vehicle_service_control_card_0")) {
          return R.layout.include_vehicle_service_control_card;
        }
        break;
      }
      case 1097875253: {
        if(tag.equals("layout/layout_speed_alert_overview_0")) {
          return R.layout.layout_speed_alert_overview;
        }
        break;
      }
      case 1100987392: {
        if(tag.equals("layout/list_item_service_maintenance_task_footer_0")) {
          return R.layout.list_item_service_maintenance_task_footer;
        }
        break;
      }
      case 1157620421: {
        if(tag.equals("layout/layout_list_item_news_feed_editable_0")) {
          return R.layout.layout_list_item_news_feed_editable;
        }
        break;
      }
      case 1194752491: {
        if(tag.equals("layout/fragment_driverslog_category_0")) {
          return R.layout.fragment_driverslog_category;
        }
        break;
      }
      case 1209642001: {
        if(tag.equals("layout/layout_active_route_0")) {
          return R.layout.layout_active_route;
        }
        break;
      }
      case 1252986132: {
        if(tag.equals("layout/viewpager_element_dealer_poi_detail_0")) {
          return R.layout.viewpager_element_dealer_poi_detail;
        }
        break;
      }
      // layout_map_button sits next to layout_vsr_body_status_item (1279551182) only because their
      // hashes are close. The two tags are unrelated, and each block still confirms its own full
      // string.
      case 1279033974: {
        if(tag.equals("layout/layout_map_button_0")) {
          return R.layout.layout_map_button;
        }
        break;
      }
      case 1279551182: {
        if(tag.equals("layout/layout_vsr_body_status_item_0")) {
          return R.layout.layout_vsr_body_status_item;
        }
        break;
      }
      case 1292031908: {
        if(tag.equals("layout/layout_fragment_maneuver_list_maneuver_0")) {
          return R.layout.layout_fragment_maneuver_list_maneuver;
        }
        break;
      }
      case 1321334829: {
        if(tag.equals("layout/fragment_speed_alert_schedule_0")) {
          return R.layout.fragment_speed_alert_schedule;
        }
        break;
      }
      case 1377094521: {
        if(tag.equals("layout/layout_vsr_metric_item_0")) {
          return R.layout.layout_vsr_metric_item;
        }
        break;
      }
      case 1400403460: {
        if(tag.equals("layout/list_item_fieldcampaigns_header_0")) {
          return R.layout.list_item_fieldcampaigns_header;
        }
        break;
      }
      // The date-time picker tag maps to the id whose binding is imported from the third package.
      // getDataBinder uses this same id to call FragmentDateTimePickerBinding.
      case 1405881354: {
        if(tag.equals("layout/fragment_date_time_picker_0")) {
          return R.layout.fragment_date_time_picker;
        }
        break;
      }
      case 1406976881: {
        if(tag.equals("layout/button_all_open_detail_0")) {
          return R.layout.button_all_open_detail;
        }
        break;
      }
      case 1415714119: {
        if(tag.equals("layout/fragment_costbook_entry_details_0")) {
          return R.layout.fragment_costbook_entry_details;
        }
        break;
      }
      case 1420559897: {
        if(tag.equals("layout/fragment_rhf_vehicle_location_missing_0")) {
          return R.layout.fragment_rhf_vehicle_location_missing;
        }
        break;
      }
      case 1430374687: {
        if(tag.equals("layout/fragment_service_book_entries_0")) {
          return R.layout.fragment_service_book_entries;
        }
        break;
      }
      case 1436138740: {
        if(tag.equals("layout/list_item_rts_trip_0")) {
          return R.layout.list_item_rts_trip;
        }
        break;
      }
      case 1463443007: {
        if(tag.equals("layout/fragment_service_details_0")) {
          return R.layout.fragment_service_details;
        }
        break;
      }
      case 1466651536: {
        if(tag.equals("layout/layout_card_item_two_lines_0")) {
          return R.layout.layout_card_item_two_lines;
        }
        break;
      }
      case 1474783353: {
        if(tag.equals("layout/fragment_theft_alarm_detail_status_0")) {
          return R.layout.fragment_theft_alarm_detail_status;
        }
        break;
      }
      case 1477754042: {
        if(tag.equals("layout/fragment_rah_overview_0")) {
          return R.layout.fragment_rah_overview;
        }
        break;
      }
      case 1512130215: {
        if(tag.equals("layout/layout_poi_detail_0")) {
          return R.layout.layout_poi_detail;
        }
        break;
      }
      case 1521548460: {
        if(tag.equals("layout/list_item_other_granted_permission_mobile_key_primary_user_details_0")) {
          return R.layout.list_item_other_granted_permission_mobile_key_primary_user_details;
        }
        break;
      }
      case 1560923096: {
        if(tag.equals("layout/layout_fragment_maneuver_list_header_0")) {
          return R.layout.layout_fragment_maneuver_list_header;
        }
        break;
      }
      // 1591602912 (rpc quickstart-stop wrapper) and 1591799911 (clusterwarnings list) are
      // adjacent labels for unrelated layouts. The rah wrapper's tag is elsewhere, at 207393580.
      case 1591602912: {
        if(tag.equals("layout/fragment_rpc_quickstartstop_wrapper_0")) {
          return R.layout.fragment_rpc_quickstartstop_wrapper;
        }
        break;
      }
      case 1591799911: {
        if(tag.equals("layout/fragment_clusterwarnings_list_0")) {
          return R.layout.fragment_clusterwarnings_list;
        }
        break;
      }
      // progress_overlay_all's tag is mapped here, so a view tagged
      // "layout/progress_overlay_all_0" can be resolved to the id that getDataBinder binds through
      // the second package.
      case 1599718998: {
        if(tag.equals("layout/progress_overlay_all_0")) {
          return R.layout.progress_overlay_all;
        }
        break;
      }
      case 1603080847: {
        if(tag.equals("layout/layout_setting_list_item_switch_0")) {
          return R.layout.layout_setting_list_item_switch;
        }
        break;
      }
      case 1613609754: {
        if(tag.equals("layout/list_item_service_book_section_0")) {
          return R.layout.list_item_service_book_section;
        }
        break;
      }
      case 1617974114: {
        if(tag.equals("layout/fragment_rts_overview_0")) {
          return R.layout.fragment_rts_overview;
        }
        break;
      }
      case 1639033524: {
        if(tag.equals("layout/fragment_settings_service_details_amazon_music_0")) {
          return R.layout.fragment_settings_service_details_amazon_music;
        }
        break;
      }
      case 1639359176: {
        if(tag.equals("layout/fragment_card_mobile_key_authorized_user_0")) {
          return R.layout.fragment_card_mobile_key_authorized_user;
        }
        break;
      }
      case 1648669935: {
        if(tag.equals("layout/fragment_rlu_card_0")) {
          return R.layout.fragment_rlu_card;
        }
        break;
      }
      case 1692501532: {
        if(tag.equals("layout/fragment_driverslog_create_entry_0")) {
          return R.layout.fragment_driverslog_create_entry;
        }
        break;
      }
      case 1695695019: {
        if(tag.equals("layout/fragment_connect_history_card_0")) {
          return R.layout.fragment_connect_history_card;
        }
        break;
      }
      // Only "layout/layout_list_item_0" matches here. Longer tags that start the same way, such
      // as layout_list_item_switch_0 at -1654969280 or layout_list_item_two_lined_0 at 480441203,
      // have their own labels, because matching compares whole strings.
      case 1696610869: {
        if(tag.equals("layout/layout_list_item_0")) {
          return R.layout.layout_list_item;
        }
        break;
      }
      case 1711184178: {
        if(tag.equals("layout/fragment_service_warranty_contract_0")) {
          return R.layout.fragment_service_warranty_contract;
        }
        break;
      }
      case 1720116440: {
        if(tag.equals("layout/fragment_details_inbox_message_0")) {
          return R.layout.fragment_details_inbox_message;
        }
        break;
      }
      case 1766078220: {
        if(tag.equals("layout/fragment_dealer_search_results_0")) {
          return R.layout.fragment_dealer_search_results;
        }
        break;
      }
      case 1767181439: {
        if(tag.equals("layout/layout_list_item_vehicle_configuration_section_0")) {
          return R.layout.layout_list_item_vehicle_configuration_section;
        }
        break;
      }
      case 1779944340: {
        if(tag.equals("layout/list_item_date_time_wheel_picker_0")) {
          return R.layout.list_item_date_time_wheel_picker;
        }
        break;
      }
      case 1787273461: {
        if(tag.equals("layout/fragment_rbc_timers_0")) {
          return R.layout.fragment_rbc_timers;
        }
        break;
      }
      case 1833347663: {
        if(tag.equals("layout/viewpager_element_calendar_poi_detail_0")) {
          return R.layout.viewpager_element_calendar_poi_detail;
        }
        break;
      }
      case 1865147621: {
        if(tag.equals("layout/fragment_rhf_disclaimer_0")) {
          return R.layout.fragment_rhf_disclaimer;
        }
        break;
      }
      case 1897695843: {
        if(tag.equals("layout/list_item_alert_violation_0")) {
          return R.layout.list_item_alert_violation;
        }
        break;
      }
      case 1911501986: {
        if(tag.equals("layout/list_item_kaylee_dependency_0")) {
          return R.layout.list_item_kaylee_dependency;
        }
        break;
      }
      case 1953008665: {
        if(tag.equals("layout/fragment_driverslog_overview_empty_screen_0")) {
          return R.layout.fragment_driverslog_overview_empty_screen;
        }
        break;
      }
      case 1957171536: {
        if(tag.equals("layout/fragment_mobile_key_grant_permission_explanation_0")) {
          return R.layout.fragment_mobile_key_grant_permission_explanation;
        }
        break;
      }
      case 1960790713: {
        if(tag.equals("layout/fragment_connect_history_list_0")) {
          return R.layout.fragment_connect_history_list;
        }
        break;
      }
      case 1976461152: {
        if(tag.equals("layout/viewpager_element_poi_detail_0")) {
          return R.layout.viewpager_element_poi_detail;
        }
        break;
      }
      case 1980169341: {
        if(tag.equals("layout/list_item_section_all_white_background_0")) {
          return R.layout.list_item_section_all_white_background;
        }
        break;
      }
      case 2051966812: {
        if(tag.equals("layout/fragment_rpc_quickstop_0")) {
          return R.layout.fragment_rpc_quickstop;
        }
        break;
      }
      case 2057132479: {
        if(tag.equals("layout/fragment_engine_disclaimer_0")) {
          return R.layout.fragment_engine_disclaimer;
        }
        break;
      }
      case 2081904532: {
        if(tag.equals("layout/list_item_driverslog_header_0")) {
          return R.layout.list_item_driverslog_header;
        }
        break;
      }
      case 2109267410: {
        if(tag.equals("layout/fragment_edit_vehicle_0")) {
          return R.layout.fragment_edit_vehicle;
        }
        break;
      }
      case 2112149325: {
        if(tag.equals("layout/fragment_vsr_quickinformation_card_0")) {
          return R.layout.fragment_vsr_quickinformation_card;
        }
        break;
      }
      case 2122012914: {
        if(tag.equals("layout/list_item_search_error_0")) {
          return R.layout.list_item_search_error;
        }
        break;
      }
      case 2133302714: {
        if(tag.equals("layout/list_item_rts_trip_header_0")) {
          return R.layout.list_item_rts_trip_header;
        }
        break;
      }
      // Highest label. After this block, any tag that selected no case or failed its equals check
      // falls through to the return 0 below.
      case 2137344278: {
        if(tag.equals("layout/fragment_check_eligibility_finished_0")) {
          return R.layout.fragment_check_eligibility_finished;
        }
        break;
      }
    }
    // 0 is the not-found result for unknown tags, tags with a colliding hash but a different
    // string, and null. Resource ids are nonzero, so 0 cannot be confused with a real layout, and
    // getDataBinder has no case for it.
    return 0;
  }
  /**
   * Returns the property name stored at position localId in InnerBrLookup.sKeys, or null when
   * localId is outside 0..length-1. Example: 0 gives "_all", 1 gives "activeRouteFragment", 2
   * gives "addVehicleViewModel", and -1 gives null without reading the array.
   */
  String convertBrIdToString(int localId) {
    // Starts as null so that the out-of-range branch and a null table slot both return null
    // through the same variable.
    String tmpVal = null;
    // Both bounds are checked before indexing, so a negative or too-large id gives null instead of
    // ArrayIndexOutOfBoundsException. The test uses >= because the last valid index is length - 1;
    // an id equal to the length is already out of range.
    if (localId < 0 || localId >= InnerBrLookup.sKeys.length) {
      return tmpVal;
    }
    // Reading by position is the whole mapping: the id-to-name pairing is fixed only by the order
    // of entries in sKeys, and nothing here validates that an id belongs to a given name.
    String tmpBRName = InnerBrLookup.sKeys[localId];
    // A null slot leaves tmpVal null, which gives the same answer as an out-of-range id. Callers
    // therefore see null for any id that has no name, whatever the reason.
    if (tmpBRName != null)
    {
      tmpVal = tmpBRName;
    }
    return tmpVal;
  }
  /**
   * Keeps the id-to-name table in a nested class. Under Java's class initialization rules, the
   * array is built only when convertBrIdToString first reads sKeys, not when the mapper is
   * constructed.
   */
  private static class InnerBrLookup {
    /**
     * Position is the id: entry 0 is "_all", and each later name sits at the id one above the name
     * before it. Inserting, deleting or reordering a name changes the name returned for every
     * later id, so the order must stay in step with however the ids are assigned. Names are
     * matched exactly, so "subTitle" and "subtitle" are separate entries with separate ids, as are
     * "visible", "isVisible" and "visibility", and "selected" and "isSelected".
     */
    static String[] sKeys = new String[]{
      "_all"
      ,"activeRouteFragment"
      ,"addVehicleViewModel"
      ,"alertDialogViewModel"
      ,"alertViolationViewModel"
      ,"amazonSettingDetailsViewModel"
      ,"analyticsDetailsViewModel"
      ,"background"
      ,"backgroundColor"
      ,"badgeCount"
      ,"buttonTitle"
      ,"calendarPOIViewModel"
      ,"checkEligibilityViewModel"
      ,"clusterWarningsCooldownAlertDialogFragment"
      ,"clusterWarningsViewModel"
      ,"connectHistoryViewModel"
      ,"contact"
      ,"contextMenuViewModel"
      ,"costBookEntryDetailsViewModel"
      ,"costBookEntryViewModel"
      ,"costBookViewModel"
      ,"countriesExpanded"
      ,"dashboardViewModel"
      ,"datePickerExpanded"
      ,"deactivationReasonDescription"
      ,"deactivationReasonIcon"
      ,"deactivationReasonVisible"
      ,"dealer"
      ,"description"
      ,"descriptionColor"
      ,"descriptionSize"
      ,"descriptionSuccessfulIconVisible"
      ,"descriptionText"
      ,"descriptionVisible"
      ,"detailCardViewModel"
      ,"detailDescription"
      ,"detailSetting"
      ,"details"
      ,"disclaimerViewModel"
      ,"driversLogEntryDetailsViewModel"
      ,"driversLogEntryViewModel"
      ,"driversLogViewModel"
      ,"dummyOnClickListener"
      ,"editModeViewState"
      ,"editVehicleViewModel"
      ,"emailAddress"
      ,"enterTelephoneNumberViewModel"
      ,"expandOpeningHours"
      ,"expandServices"
      ,"expandableCardFragment"
      ,"expanded"
      ,"favoriteServicePartnerViewModel"
      ,"footerViewModel"
      ,"formattedDepartureDate"
      ,"fragment"
      ,"gemSettingDetailsViewModel"
      ,"gemSettingViewModel"
      ,"gemViewModel"
      ,"grantPermissionOtherViewModel"
      ,"grantPermissionViewModel"
      ,"heaterSourceExpanded"
      ,"heaterSourceViewModel"
      ,"hide"
      ,"homeWorkViewModel"
      ,"icon"
      ,"iconDrawable"
      ,"iconTintColor"
      ,"iconVisible"
      ,"image"
      ,"inboxMessageDetailsViewModel"
      ,"inboxMessageViewModel"
      ,"infoText"
      ,"informationCountText"
      ,"informationCounterBadgeViewModel"
      ,"initialDrivenDistance"
      ,"initialMileage"
      ,"initialTotalPrice"
      ,"initialVolumeTanked"
      ,"isBottomDividerVisible"
      ,"isDividerVisible"
      ,"isEnabled"
      ,"isForwardArrowVisible"
      ,"isInformationCountVisible"
      ,"isItemTopDividerVisible"
      ,"isListBottomDividerVisible"
      ,"isListItemBottomDividerVisible"
      ,"isListItemDisabled"
      ,"isListItemDividerVisible"
      ,"isListItemTopDividerVisible"
      ,"isListTopDividerVisible"
      ,"isOverdue"
      ,"isSelected"
      ,"isTopDividerVisible"
      ,"isVisible"
      ,"itemDescription"
      ,"itemDescriptionColor"
      ,"itemDescriptionSize"
      ,"itemElements"
      ,"itemEndMargin"
      ,"itemInputUnit"
      ,"itemInputValue"
      ,"itemStartMargin"
      ,"itemSubtitle"
      ,"itemTitle"
      ,"itemTitleColor"
      ,"itemTitleSize"
      ,"itemTopBottomMargin"
      ,"label"
      ,"languagesExpanded"
      ,"layoutOnClickListener"
      ,"listItemData"
      ,"loginViewModel"
      ,"marketChooserFragment"
      ,"marketChooserViewModel"
      ,"message"
      ,"minMaxTimeChooserViewModel"
      ,"mobileKeyAuthorizedUserCardViewModel"
      ,"mobileKeyAuthorizedUserDetailsViewModel"
      ,"mobileKeyGrantOtherPermissionSelectContactViewModel"
      ,"mobileKeyOwnPermissionViewModel"
      ,"mobileKeyPrimaryUserDetailsViewModel"
      ,"mobileKeyPrimaryUserGrantedPermissionViewModel"
      ,"mobileKeyVehicleViewModel"
      ,"nameOrEmailAddress"
      ,"napsterSettingDetailViewModel"
      ,"negativeText"
      ,"newsFeed"
      ,"onClickListener"
      ,"onboardingPageFragment"
      ,"onlineServiceAppointmentViewModel"
      ,"operationListErrorViewModel"
      ,"originAddress"
      ,"originTitle"
      ,"paddingEnd"
      ,"paddingStart"
      ,"pageIsLoading"
      ,"pairingViewModel"
      ,"pendingActionCardFragment"
      ,"pendingActionVehicleViewModel"
      ,"permissionFragment"
      ,"photo"
      ,"pickupReportViewModel"
      ,"placeholder"
      ,"poiProvider"
      ,"poiViewModel"
      ,"popoverPresenter"
      ,"positiveText"
      ,"profileAndSettingsViewModel"
      ,"progressScreenViewModel"
      ,"rahQuickstartFragment"
      ,"rahQuickstartViewModel"
      ,"rahQuickstopViewModel"
      ,"rahTimersViewModel"
      ,"rahViewModel"
      ,"rbcChargeFragment"
      ,"rbcChargeViewModel"
      ,"rbcStateViewModel"
      ,"rbcTimersViewModel"
      ,"rbcViewModel"
      ,"refreshErrorDescription"
      ,"refreshErrorVisible"
      ,"refreshableViewModel"
      ,"rhfSubscreenViewModel"
      ,"rightsDeactivatedMessage"
      ,"rluViewModel"
      ,"rootViewModel"
      ,"routePlanningViewModel"
      ,"routeViewModel"
      ,"rpcQuickstartViewModel"
      ,"rpcQuickstopViewModel"
      ,"rpcSettingsViewModel"
      ,"rpcStateViewModel"
      ,"rpcTimersViewModel"
      ,"rpcViewModel"
      ,"rtsCardFragment"
      ,"rtsOverviewFragment"
      ,"rtsViewModel"
      ,"salutationExpanded"
      ,"searchBarViewModel"
      ,"searchCategorySectionHeader"
      ,"searchErrorViewModel"
      ,"searchLoadingViewModel"
      ,"searchViewModel"
      ,"seatLabel"
      ,"section"
      ,"segmentViewModel"
      ,"selected"
      ,"selectedIcon"
      ,"selectedInput"
      ,"serviceBookEntryViewModel"
      ,"serviceCardFragment"
      ,"serviceDetailsFragment"
      ,"serviceDetailsViewModel"
      ,"serviceMaintenanceTaskEntry"
      ,"serviceMaintenanceTasksViewModel"
      ,"serviceMaintenanceWorkViewModel"
      ,"serviceWarrantyContractFragment"
      ,"settingViewModel"
      ,"settingsViewModel"
      ,"showBottomDivider"
      ,"showProvider"
      ,"speedAlertDefinition"
      ,"speedAlertDefinitionViewModel"
      ,"speedAlertDetailViewModel"
      ,"spinDialogFragment"
      ,"spinViewModel"
      ,"statusOk"
      ,"stringIconItem"
      ,"subTitle"
      ,"subtitle"
      ,"switchChecked"
      ,"switchOnClickListener"
      ,"tab"
      ,"text"
      ,"theftAlarmDetailFragment"
      ,"theftAlarmOverviewFragment"
      ,"theftAlarmViewModel"
      ,"timerHeaterSourceViewModel"
      ,"timerSubtitle"
      ,"timerViewModel"
      ,"title"
      ,"titleColor"
      ,"titleSize"
      ,"titleText"
      ,"tripViewModel"
      ,"type"
      ,"userNoticeFragment"
      ,"userProfileViewModel"
      ,"userStartedEnteringVtan"
      ,"value"
      ,"vehicleConfigurationCardFragment"
      ,"vehicleConfigurationElementViewModel"
      ,"vehicleConfigurationOverviewFragment"
      ,"vehicleConfigurationViewModel"
      ,"vehiclePOIViewModel"
      ,"vehicleViewModel"
      ,"viewModel"
      ,"viewState"
      ,"visibility"
      ,"visible"
      ,"vsrBodyStatusViewModel"
      ,"vsrLastCommunicationCardFragment"
      ,"vsrMetricsViewModel"
      ,"vsrQuickinformationCardFragment"
      ,"vsrServiceControlViewModel"
      ,"vtanViewModel"
      ,"vtsEditingViewModel"
      ,"vtsSpecialModeViewModel"
      ,"vtsViewModel"
      ,"weekdaySelectionViewModel"};
  }
}
