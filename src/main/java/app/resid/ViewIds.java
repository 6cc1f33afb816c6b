/*
 * Names fixed int values under prefixes such as btn, card, divider, item, iv, layout, switch and
 * tv, written in both camelCase and underscore forms. Only constants live here. Every value lies
 * between 2131362160 and 2131365781, a range that no constant in LayoutIds or StringIds shares,
 * and no value repeats within the file. As compile-time constants they are copied into the classes
 * that read them, so changing one means recompiling its users.
 */
package app.resid;

/**
 * Abstract only in declaration: there is nothing to override, and all access goes through static
 * fields.
 */
public abstract class ViewIds {
    /**
     * Order is by ASCII name, where '_' sorts after capitals and before lower case, so
     * btn_add_alarm (2131362192) follows btnDeleteAlarm (2131362167); values rise in that same
     * order.
     */
    public static final int btnCancel = 2131362160;
    public static final int btnConfirm = 2131362163;
    public static final int btnDeleteAlarm = 2131362167;
    public static final int btn_add_alarm = 2131362192;
    /**
     * The card entries fill 2131362320 to 2131362329 except 2131362325, so the next value up does
     * not always belong to a field.
     */
    public static final int cardAddVideo = 2131362320;
    public static final int cardAlarmList = 2131362321;
    public static final int cardCustomVideo = 2131362322;
    public static final int cardDailyHabit = 2131362323;
    public static final int cardDefaultVideo = 2131362324;
    public static final int cardPersonalTrain = 2131362326;
    public static final int cardPickSong = 2131362327;
    public static final int cardRingList = 2131362328;
    public static final int cardSystemRing = 2131362329;
    public static final int card_location = 2131362348;
    public static final int checkPrivacy = 2131362411;
    /**
     * The camelCase divider entries are consecutive, 2131362725 to 2131362730, while the
     * underscore ones skip: 2131362733, 2131362737, 2131362740, 2131362741.
     */
    public static final int dividerAddress = 2131362725;
    public static final int dividerChildProtectionPassword = 2131362726;
    public static final int dividerMeshAdd = 2131362727;
    public static final int dividerMeshDevices = 2131362728;
    public static final int dividerMeshUsage = 2131362729;
    public static final int dividerMoreFunctions = 2131362730;
    public static final int divider_bluetooth = 2131362733;
    public static final int divider_device_update = 2131362737;
    public static final int divider_mac_address = 2131362740;
    public static final int divider_network = 2131362741;
    /**
     * durationPicker, endTimePicker and startTimePicker sit far apart (2131362779, 2131362883,
     * 2131364999) because placement follows the full name.
     */
    public static final int durationPicker = 2131362779;
    public static final int emptyView = 2131362868;
    public static final int endTimePicker = 2131362883;
    public static final int equalizerView = 2131362896;
    public static final int functionRows = 2131363027;
    public static final int groupAiTrain = 2131363047;
    public static final int groupMoreSection = 2131363048;
    public static final int groupWakeup = 2131363050;
    public static final int helperText = 2131363091;
    public static final int hourDivider = 2131363123;
    /**
     * The camelCase item entries run from 2131363221 to 2131363243 with 2131363230, 2131363238 and
     * 2131363240 absent, so a loop over that range would reach values that no field names.
     */
    public static final int itemAmbientSound = 2131363221;
    public static final int itemBabySchedule = 2131363222;
    public static final int itemChildMode = 2131363223;
    public static final int itemChildModeOnly = 2131363224;
    public static final int itemCompleteChildInfo = 2131363225;
    public static final int itemContentBlock = 2131363226;
    public static final int itemDayTime = 2131363227;
    public static final int itemEffectiveScope = 2131363228;
    public static final int itemForbidTime = 2131363229;
    public static final int itemInfrared = 2131363231;
    public static final int itemMeshAdd = 2131363232;
    public static final int itemMeshDevices = 2131363233;
    public static final int itemMeshUsage = 2131363234;
    public static final int itemNearbyWakeup = 2131363235;
    public static final int itemOnceTime = 2131363236;
    public static final int itemResetPwd = 2131363237;
    public static final int itemSchedule = 2131363239;
    public static final int itemToneSetting = 2131363241;
    public static final int itemVoiceControl = 2131363242;
    public static final int itemWatchTime = 2131363243;
    /**
     * Underscore item_ names form a second group, 2131363246 to 2131363273, that sorts after every
     * camelCase item name.
     */
    public static final int item_about_device = 2131363246;
    public static final int item_bluetooth = 2131363247;
    public static final int item_device_location = 2131363251;
    public static final int item_device_name = 2131363252;
    public static final int item_device_update = 2131363253;
    public static final int item_home_room = 2131363256;
    public static final int item_mac_address = 2131363261;
    public static final int item_network = 2131363264;
    public static final int item_time_limit = 2131363270;
    public static final int item_unbind = 2131363273;
    /**
     * Four pairs of iv names sit one value apart, such as ivCurrentSongPlaying at 2131363292 and
     * ivCurrentSongSelected at 2131363293; ivEarthquakeBanner and ivSelected stand alone.
     */
    public static final int ivCurrentSongPlaying = 2131363292;
    public static final int ivCurrentSongSelected = 2131363293;
    public static final int ivCustomVideoCover = 2131363294;
    public static final int ivCustomVideoPlay = 2131363295;
    public static final int ivDefaultVideoCover = 2131363296;
    public static final int ivDefaultVideoPlay = 2131363297;
    public static final int ivEarthquakeBanner = 2131363304;
    public static final int ivSelected = 2131363321;
    public static final int ivSystemRingPlaying = 2131363326;
    public static final int ivSystemRingSelected = 2131363327;
    public static final int iv_copy_mac_address = 2131363353;
    public static final int iv_copy_sn = 2131363354;
    public static final int iv_home_dropdown = 2131363375;
    /**
     * The layout entries span 2131363451 to 2131363477 with gaps; for example,
     * layoutChildModeSection is two above layoutAddress.
     */
    public static final int layoutAddress = 2131363451;
    public static final int layoutChildModeSection = 2131363453;
    public static final int layoutComment = 2131363454;
    public static final int layoutMoreFunctionsSection = 2131363463;
    public static final int layoutPrivacy = 2131363466;
    public static final int layoutRepeat = 2131363468;
    public static final int layoutRingtone = 2131363469;
    public static final int layoutSettingGroup = 2131363472;
    public static final int layoutTime = 2131363475;
    public static final int layoutVideoContent = 2131363476;
    public static final int layoutWatchTimeSettings = 2131363477;
    public static final int pickerTime = 2131364414;
    /**
     * recyclerRing and recyclerView are consecutive values, 2131364595 and 2131364596, so a slip
     * between the two names compiles without complaint yet selects a different id.
     */
    public static final int recyclerRing = 2131364595;
    public static final int recyclerView = 2131364596;
    public static final int repeatContent = 2131364610;
    public static final int rootView = 2131364650;
    /**
     * The four row entries are consecutive, 2131364655 to 2131364658.
     */
    public static final int rowCurrentSong = 2131364655;
    public static final int rowCurrentSongContent = 2131364656;
    public static final int rowPickSong = 2131364657;
    public static final int rowSystemRing = 2131364658;
    /**
     * The section entries skip 2131364753 between sectionInfrared and sectionMesh.
     */
    public static final int sectionAmbientSound = 2131364751;
    public static final int sectionInfrared = 2131364752;
    public static final int sectionMesh = 2131364754;
    public static final int sectionVoiceControl = 2131364755;
    public static final int seekBarVolume = 2131364759;
    public static final int segmentRing = 2131364767;
    /**
     * segmentTabs and segmentTabsContainer are one apart, 2131364769 and 2131364770, and are not
     * interchangeable.
     */
    public static final int segmentTabs = 2131364769;
    public static final int segmentTabsContainer = 2131364770;
    public static final int sliderAlarmVolume = 2131364885;
    public static final int startTimePicker = 2131364999;
    /**
     * The camelCase switch names run from 2131365071 to 2131365085. switch_child_mode below, at
     * 2131365091, holds a different value from switchChildMode at 2131365074, seventeen apart, so
     * the spelling decides which one is used.
     */
    public static final int switchArouseResponse = 2131365071;
    public static final int switchChildMode = 2131365074;
    public static final int switchChildModeOnly = 2131365075;
    public static final int switchContinuousConversation = 2131365077;
    public static final int switchEarthquake = 2131365078;
    public static final int switchHourlyChime = 2131365079;
    public static final int switchItem = 2131365080;
    public static final int switchMesh = 2131365082;
    public static final int switchPreviewVolume = 2131365083;
    public static final int switchWatchTime = 2131365085;
    public static final int switch_child_mode = 2131365091;
    /**
     * tagGroupHours (2131365125) and tag_group_rooms (2131365133) differ in both spelling style
     * and value.
     */
    public static final int tagGroupHours = 2131365125;
    public static final int tag_group_rooms = 2131365133;
    public static final int textInputComment = 2131365162;
    public static final int titleAiTrain = 2131365237;
    public static final int titleSchedule = 2131365239;
    public static final int titleWakeup = 2131365241;
    /**
     * The tv entries cover 2131365334 to 2131365476 and the tv_ entries cover 2131365491 to
     * 2131365679, both with gaps.
     */
    public static final int tvAddress = 2131365334;
    public static final int tvComment = 2131365354;
    public static final int tvCurrentSong = 2131365359;
    public static final int tvCustomVideoDuration = 2131365360;
    public static final int tvDayTime = 2131365363;
    public static final int tvDefaultVideoDuration = 2131365364;
    public static final int tvDefaultVideoTitle = 2131365365;
    public static final int tvEffectiveScope = 2131365376;
    public static final int tvForbidTime = 2131365382;
    public static final int tvGatewaySectionTitle = 2131365383;
    public static final int tvGroupTitle = 2131365388;
    public static final int tvMessage = 2131365405;
    public static final int tvMoreSection = 2131365409;
    public static final int tvOnceTime = 2131365418;
    public static final int tvPrivacy = 2131365428;
    public static final int tvPrivacyLink = 2131365429;
    public static final int tvRepeat = 2131365437;
    public static final int tvRingName = 2131365440;
    public static final int tvRingtone = 2131365441;
    public static final int tvSystemRing = 2131365461;
    public static final int tvTitle = 2131365472;
    public static final int tvToneValue = 2131365474;
    public static final int tvVideoReupload = 2131365476;
    public static final int tv_bluetooth_status = 2131365491;
    public static final int tv_device_location = 2131365518;
    public static final int tv_device_name = 2131365520;
    /**
     * tv_empty (2131365529) and emptyView (2131362868) are distinct constants, so the two names
     * never refer to one value.
     */
    public static final int tv_empty = 2131365529;
    public static final int tv_home_name = 2131365545;
    public static final int tv_hour_text = 2131365547;
    public static final int tv_location_section = 2131365557;
    public static final int tv_mac_address = 2131365559;
    public static final int tv_rom_version = 2131365616;
    public static final int tv_sn = 2131365636;
    public static final int tv_time_limit = 2131365659;
    public static final int tv_wifi_name = 2131365679;
    /**
     * The file ends with five values, 2131365759, 2131365760 and 2131365779 to 2131365781, the
     * last three consecutive.
     */
    public static final int videoCustomPreview = 2131365759;
    public static final int videoDefaultPreview = 2131365760;
    public static final int viewCustomVideoSelectedBorder = 2131365779;
    public static final int viewDefaultVideoSelectedBorder = 2131365780;
    public static final int viewPager = 2131365781;
}
