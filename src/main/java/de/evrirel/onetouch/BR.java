/*
 * Assigns each of 250 names a distinct int constant, from 0 to 249 with no gaps. The values follow
 * the names' sort order by character code, so the value of a field is its position in that sorted
 * list. The table holds no logic and no state that changes. Any code that keys on these numbers
 * depends on both the numbering and the sort order staying the same.
 */
package de.evrirel.onetouch;

/**
 * Every field is a static final int with a constant initializer, so Java copies the value into
 * each class that reads it when that class is compiled. If a name is inserted here, every class
 * built against the old table keeps the old numbers until it is compiled again.
 */
public class BR {
    /**
     * The leading underscore has code 95, below lowercase 'a' at 97, so this name sorts ahead of
     * every letter name and takes 0. The named entries therefore start at 1.
     */
    public static final int _all = 0;

    /**
     * This is the first name that starts with a letter, so it gets 1. Each later value is one more
     * than the value before it.
     */
    public static final int activeRouteFragment = 1;

    public static final int addVehicleViewModel = 2;

    public static final int alertDialogViewModel = 3;

    public static final int alertViolationViewModel = 4;

    public static final int amazonSettingDetailsViewModel = 5;

    public static final int analyticsDetailsViewModel = 6;

    public static final int background = 7;

    public static final int backgroundColor = 8;

    public static final int badgeCount = 9;

    public static final int buttonTitle = 10;

    public static final int calendarPOIViewModel = 11;

    public static final int checkEligibilityViewModel = 12;

    public static final int clusterWarningsCooldownAlertDialogFragment = 13;

    public static final int clusterWarningsViewModel = 14;

    public static final int connectHistoryViewModel = 15;

    /**
     * Nothing is ever skipped: contact is the seventeenth name in sorted order and holds 16.
     */
    public static final int contact = 16;

    public static final int contextMenuViewModel = 17;

    public static final int costBookEntryDetailsViewModel = 18;

    public static final int costBookEntryViewModel = 19;

    public static final int costBookViewModel = 20;

    public static final int countriesExpanded = 21;

    public static final int dashboardViewModel = 22;

    public static final int datePickerExpanded = 23;

    public static final int deactivationReasonDescription = 24;

    public static final int deactivationReasonIcon = 25;

    public static final int deactivationReasonVisible = 26;

    public static final int dealer = 27;

    /**
     * A name that is a prefix of another sorts first. description (28) comes ahead of
     * descriptionColor (29), and its own variants then run to descriptionVisible (33).
     */
    public static final int description = 28;

    public static final int descriptionColor = 29;

    public static final int descriptionSize = 30;

    public static final int descriptionSuccessfulIconVisible = 31;

    /**
     * The variants order by the first character after the shared prefix. descriptionSize (30) and
     * descriptionSuccessfulIconVisible (31) share "descriptionS", so the next pair of characters,
     * 'i' against 'u', decides them. descriptionText (32) follows because 'T' is above 'S'.
     */
    public static final int descriptionText = 32;

    public static final int descriptionVisible = 33;

    public static final int detailCardViewModel = 34;

    public static final int detailDescription = 35;

    public static final int detailSetting = 36;

    public static final int details = 37;

    public static final int disclaimerViewModel = 38;

    public static final int driversLogEntryDetailsViewModel = 39;

    public static final int driversLogEntryViewModel = 40;

    public static final int driversLogViewModel = 41;

    public static final int dummyOnClickListener = 42;

    public static final int editModeViewState = 43;

    public static final int editVehicleViewModel = 44;

    public static final int emailAddress = 45;

    public static final int enterTelephoneNumberViewModel = 46;

    public static final int expandOpeningHours = 47;

    public static final int expandServices = 48;

    public static final int expandableCardFragment = 49;

    public static final int expanded = 50;

    public static final int favoriteServicePartnerViewModel = 51;

    public static final int footerViewModel = 52;

    public static final int formattedDepartureDate = 53;

    public static final int fragment = 54;

    public static final int gemSettingDetailsViewModel = 55;

    public static final int gemSettingViewModel = 56;

    public static final int gemViewModel = 57;

    public static final int grantPermissionOtherViewModel = 58;

    public static final int grantPermissionViewModel = 59;

    public static final int heaterSourceExpanded = 60;

    public static final int heaterSourceViewModel = 61;

    public static final int hide = 62;

    public static final int homeWorkViewModel = 63;

    public static final int icon = 64;

    public static final int iconDrawable = 65;

    public static final int iconTintColor = 66;

    public static final int iconVisible = 67;

    public static final int image = 68;

    public static final int inboxMessageDetailsViewModel = 69;

    public static final int inboxMessageViewModel = 70;

    public static final int infoText = 71;

    public static final int informationCountText = 72;

    public static final int informationCounterBadgeViewModel = 73;

    public static final int initialDrivenDistance = 74;

    public static final int initialMileage = 75;

    public static final int initialTotalPrice = 76;

    public static final int initialVolumeTanked = 77;

    /**
     * The is-prefixed flags fill 78 through 93 as one unbroken group. The letter after "is" orders
     * them: B, D, E, F, I, L, O, S, T, V.
     */
    public static final int isBottomDividerVisible = 78;

    public static final int isDividerVisible = 79;

    public static final int isEnabled = 80;

    public static final int isForwardArrowVisible = 81;

    public static final int isInformationCountVisible = 82;

    public static final int isItemTopDividerVisible = 83;

    public static final int isListBottomDividerVisible = 84;

    public static final int isListItemBottomDividerVisible = 85;

    public static final int isListItemDisabled = 86;

    public static final int isListItemDividerVisible = 87;

    public static final int isListItemTopDividerVisible = 88;

    public static final int isListTopDividerVisible = 89;

    public static final int isOverdue = 90;

    public static final int isSelected = 91;

    public static final int isTopDividerVisible = 92;

    public static final int isVisible = 93;

    /**
     * itemDescription (94) comes right after isVisible (93) because the second character 's' (115)
     * is below 't' (116). Every is-name therefore sorts ahead of every item-name.
     */
    public static final int itemDescription = 94;

    public static final int itemDescriptionColor = 95;

    public static final int itemDescriptionSize = 96;

    public static final int itemElements = 97;

    public static final int itemEndMargin = 98;

    public static final int itemInputUnit = 99;

    public static final int itemInputValue = 100;

    public static final int itemStartMargin = 101;

    public static final int itemSubtitle = 102;

    public static final int itemTitle = 103;

    public static final int itemTitleColor = 104;

    public static final int itemTitleSize = 105;

    public static final int itemTopBottomMargin = 106;

    /**
     * The first l-name takes 107, directly after itemTopBottomMargin at 106, so a letter boundary
     * leaves no gap in the numbering.
     */
    public static final int label = 107;

    public static final int languagesExpanded = 108;

    public static final int layoutOnClickListener = 109;

    public static final int listItemData = 110;

    public static final int loginViewModel = 111;

    public static final int marketChooserFragment = 112;

    public static final int marketChooserViewModel = 113;

    public static final int message = 114;

    public static final int minMaxTimeChooserViewModel = 115;

    public static final int mobileKeyAuthorizedUserCardViewModel = 116;

    public static final int mobileKeyAuthorizedUserDetailsViewModel = 117;

    public static final int mobileKeyGrantOtherPermissionSelectContactViewModel = 118;

    public static final int mobileKeyOwnPermissionViewModel = 119;

    public static final int mobileKeyPrimaryUserDetailsViewModel = 120;

    public static final int mobileKeyPrimaryUserGrantedPermissionViewModel = 121;

    public static final int mobileKeyVehicleViewModel = 122;

    public static final int nameOrEmailAddress = 123;

    public static final int napsterSettingDetailViewModel = 124;

    public static final int negativeText = 125;

    public static final int newsFeed = 126;

    public static final int onClickListener = 127;

    public static final int onboardingPageFragment = 128;

    public static final int onlineServiceAppointmentViewModel = 129;

    public static final int operationListErrorViewModel = 130;

    public static final int originAddress = 131;

    public static final int originTitle = 132;

    /**
     * paddingEnd (133) comes before paddingStart (134) because 'E' is below 'S'. Names that share
     * a stem stay next to each other in the table.
     */
    public static final int paddingEnd = 133;

    public static final int paddingStart = 134;

    public static final int pageIsLoading = 135;

    public static final int pairingViewModel = 136;

    public static final int pendingActionCardFragment = 137;

    public static final int pendingActionVehicleViewModel = 138;

    public static final int permissionFragment = 139;

    public static final int photo = 140;

    public static final int pickupReportViewModel = 141;

    public static final int placeholder = 142;

    public static final int poiProvider = 143;

    public static final int poiViewModel = 144;

    public static final int popoverPresenter = 145;

    public static final int positiveText = 146;

    public static final int profileAndSettingsViewModel = 147;

    public static final int progressScreenViewModel = 148;

    /**
     * The three-letter r-prefixed groups sort by their second letter: 'a' (149 to 153) comes
     * before 'b' (154 to 158), and then 'h', 'l' and 'p'.
     */
    public static final int rahQuickstartFragment = 149;

    public static final int rahQuickstartViewModel = 150;

    public static final int rahQuickstopViewModel = 151;

    public static final int rahTimersViewModel = 152;

    public static final int rahViewModel = 153;

    public static final int rbcChargeFragment = 154;

    public static final int rbcChargeViewModel = 155;

    public static final int rbcStateViewModel = 156;

    public static final int rbcTimersViewModel = 157;

    public static final int rbcViewModel = 158;

    public static final int refreshErrorDescription = 159;

    public static final int refreshErrorVisible = 160;

    public static final int refreshableViewModel = 161;

    public static final int rhfSubscreenViewModel = 162;

    public static final int rightsDeactivatedMessage = 163;

    public static final int rluViewModel = 164;

    public static final int rootViewModel = 165;

    public static final int routePlanningViewModel = 166;

    public static final int routeViewModel = 167;

    public static final int rpcQuickstartViewModel = 168;

    public static final int rpcQuickstopViewModel = 169;

    public static final int rpcSettingsViewModel = 170;

    public static final int rpcStateViewModel = 171;

    public static final int rpcTimersViewModel = 172;

    /**
     * rpcViewModel (173) closes its group: the letter after "rpc" is 'V', which is above 'Q', 'S'
     * and 'T'.
     */
    public static final int rpcViewModel = 173;

    public static final int rtsCardFragment = 174;

    public static final int rtsOverviewFragment = 175;

    public static final int rtsViewModel = 176;

    public static final int salutationExpanded = 177;

    public static final int searchBarViewModel = 178;

    public static final int searchCategorySectionHeader = 179;

    public static final int searchErrorViewModel = 180;

    public static final int searchLoadingViewModel = 181;

    public static final int searchViewModel = 182;

    public static final int seatLabel = 183;

    public static final int section = 184;

    public static final int segmentViewModel = 185;

    public static final int selected = 186;

    public static final int selectedIcon = 187;

    public static final int selectedInput = 188;

    public static final int serviceBookEntryViewModel = 189;

    public static final int serviceCardFragment = 190;

    public static final int serviceDetailsFragment = 191;

    public static final int serviceDetailsViewModel = 192;

    public static final int serviceMaintenanceTaskEntry = 193;

    public static final int serviceMaintenanceTasksViewModel = 194;

    public static final int serviceMaintenanceWorkViewModel = 195;

    public static final int serviceWarrantyContractFragment = 196;

    public static final int settingViewModel = 197;

    public static final int settingsViewModel = 198;

    public static final int showBottomDivider = 199;

    public static final int showProvider = 200;

    public static final int speedAlertDefinition = 201;

    public static final int speedAlertDefinitionViewModel = 202;

    public static final int speedAlertDetailViewModel = 203;

    public static final int spinDialogFragment = 204;

    public static final int spinViewModel = 205;

    public static final int statusOk = 206;

    public static final int stringIconItem = 207;

    /**
     * Sorting is by character code, not by case-insensitive text. subTitle (208) comes ahead of
     * subtitle (209) because 'T' (84) is below 't' (116), so the two spellings are separate
     * entries with different values.
     */
    public static final int subTitle = 208;

    public static final int subtitle = 209;

    public static final int switchChecked = 210;

    public static final int switchOnClickListener = 211;

    public static final int tab = 212;

    /**
     * text (213) comes after tab (212) because 'e' is above 'a' in the second position.
     */
    public static final int text = 213;

    public static final int theftAlarmDetailFragment = 214;

    public static final int theftAlarmOverviewFragment = 215;

    public static final int theftAlarmViewModel = 216;

    public static final int timerHeaterSourceViewModel = 217;

    public static final int timerSubtitle = 218;

    public static final int timerViewModel = 219;

    /**
     * title (220) comes first as the plain prefix, followed by titleColor, titleSize and titleText
     * in that order, 221 to 223.
     */
    public static final int title = 220;

    public static final int titleColor = 221;

    public static final int titleSize = 222;

    public static final int titleText = 223;

    public static final int tripViewModel = 224;

    public static final int type = 225;

    public static final int userNoticeFragment = 226;

    public static final int userProfileViewModel = 227;

    public static final int userStartedEnteringVtan = 228;

    public static final int value = 229;

    public static final int vehicleConfigurationCardFragment = 230;

    public static final int vehicleConfigurationElementViewModel = 231;

    public static final int vehicleConfigurationOverviewFragment = 232;

    public static final int vehicleConfigurationViewModel = 233;

    public static final int vehiclePOIViewModel = 234;

    public static final int vehicleViewModel = 235;

    /**
     * viewModel (236) and viewState (237) differ first at 'M' and 'S' after "view", which orders
     * them.
     */
    public static final int viewModel = 236;

    public static final int viewState = 237;

    /**
     * visibility (238) and visible (239) share "visib" and then differ at 'i' (105) against 'l'
     * (108). This is why the longer name gets the lower number.
     */
    public static final int visibility = 238;

    public static final int visible = 239;

    /**
     * The vs-names come after every vi-name because 's' is above 'i'. They take 240 to 244, ahead
     * of vt-names at 245 to 248.
     */
    public static final int vsrBodyStatusViewModel = 240;

    public static final int vsrLastCommunicationCardFragment = 241;

    public static final int vsrMetricsViewModel = 242;

    public static final int vsrQuickinformationCardFragment = 243;

    public static final int vsrServiceControlViewModel = 244;

    public static final int vtanViewModel = 245;

    public static final int vtsEditingViewModel = 246;

    public static final int vtsSpecialModeViewModel = 247;

    public static final int vtsViewModel = 248;

    /**
     * This is the last name in sorted order, so 249 is both the highest value and the count of
     * names minus one. A new name that sorts after it would take 250 without shifting any existing
     * value. A name that sorts anywhere earlier shifts every value after it.
     */
    public static final int weekdaySelectionViewModel = 249;
}
