/*
 * Defines one int constant per named screen element so that code can refer to each element by a
 * fixed integer id. The class only groups these public static final fields, with no methods and no
 * mutable state; callers read values such as ViewIds.btnCancel directly, with no instance needed.
 * Every value is positive, fits in an int, and no two fields here share a value. A switch over
 * these constants therefore compiles without duplicate case labels.
 */
package app.resource;

/**
 * Declaring the class abstract blocks direct instantiation with new. No member needs an object,
 * and any subclass would only inherit the same static fields.
 */
public abstract class ViewIds {

    /**
     * Each field is a compile-time constant, so javac copies its number into every class that
     * reads it. A changed value reaches those classes only after they are recompiled as well.
     */
    public static final int btnCancel = 2131362160;
    public static final int btnConfirm = 2131362163;
    public static final int btnDeleteAlarm = 2131362167;
    public static final int btn_add_alarm = 2131362192;
    /**
     * Fields are listed roughly alphabetically, not by value. card_root is 2131362352, which is
     * above cardAddVideo at 2131362320 and card_location at 2131362348, so look an id up by name
     * rather than by its position in this list.
     */
    public static final int card_root = 2131362352;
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
     * Values that happen to run in sequence, like dividerAddress 2131362725 through
     * dividerMoreFunctions 2131362730, are separate constants. Nothing here defines them as a
     * range, so code should not step from one id to the next by adding 1.
     */
    public static final int dividerAddress = 2131362725;
    public static final int dividerChildProtectionPassword = 2131362726;
    public static final int dividerMeshAdd = 2131362727;
    public static final int dividerMeshDevices = 2131362728;
    public static final int dividerMeshUsage = 2131362729;
    public static final int dividerMoreFunctions = 2131362730;
    /**
     * The snake_case dividers are separate fields with their own numbers. For example,
     * divider_bluetooth is 2131362733, not a duplicate of any camelCase divider.
     */
    public static final int divider_bluetooth = 2131362733;
    public static final int divider_device_update = 2131362737;
    public static final int divider_mac_address = 2131362740;
    public static final int divider_network = 2131362741;
    public static final int durationPicker = 2131362779;
    public static final int emptyView = 2131362868;
    public static final int endTimePicker = 2131362883;
    public static final int equalizerView = 2131362896;
    public static final int functionRows = 2131363030;
    public static final int groupAiTrain = 2131363050;
    public static final int groupMoreSection = 2131363051;
    public static final int groupWakeup = 2131363053;
    public static final int group_container = 2131363055;
    public static final int helperText = 2131363095;
    public static final int hourDivider = 2131363127;
    /**
     * The item ids leave gaps. Between itemForbidTime 2131363233 and itemInfrared 2131363235 no
     * field has the value 2131363234, so a computed id that lands in a gap matches no constant
     * here.
     */
    public static final int itemAmbientSound = 2131363225;
    public static final int itemBabySchedule = 2131363226;
    public static final int itemChildMode = 2131363227;
    public static final int itemChildModeOnly = 2131363228;
    public static final int itemCompleteChildInfo = 2131363229;
    public static final int itemContentBlock = 2131363230;
    public static final int itemDayTime = 2131363231;
    public static final int itemEffectiveScope = 2131363232;
    public static final int itemForbidTime = 2131363233;
    public static final int itemInfrared = 2131363235;
    public static final int itemMeshAdd = 2131363236;
    public static final int itemMeshDevices = 2131363237;
    public static final int itemMeshUsage = 2131363238;
    public static final int itemNearbyWakeup = 2131363239;
    public static final int itemOnceTime = 2131363240;
    public static final int itemResetPwd = 2131363241;
    public static final int itemSchedule = 2131363243;
    public static final int itemToneSetting = 2131363245;
    public static final int itemVoiceControl = 2131363246;
    public static final int itemWatchTime = 2131363247;
    public static final int item_about_device = 2131363250;
    public static final int item_bluetooth = 2131363251;
    public static final int item_device_location = 2131363255;
    public static final int item_device_name = 2131363256;
    public static final int item_device_update = 2131363257;
    public static final int item_home_room = 2131363260;
    public static final int item_mac_address = 2131363265;
    public static final int item_network = 2131363268;
    public static final int item_time_limit = 2131363274;
    public static final int item_unbind = 2131363277;
    /**
     * The playing and selected indicators for the current song and the system ring are four
     * distinct ids, 2131363296, 2131363297, 2131363330 and 2131363331. Each pair has to be handled
     * separately.
     */
    public static final int ivCurrentSongPlaying = 2131363296;
    public static final int ivCurrentSongSelected = 2131363297;
    public static final int ivCustomVideoCover = 2131363298;
    public static final int ivCustomVideoPlay = 2131363299;
    public static final int ivDefaultVideoCover = 2131363300;
    public static final int ivDefaultVideoPlay = 2131363301;
    public static final int ivEarthquakeBanner = 2131363308;
    public static final int ivSelected = 2131363325;
    public static final int ivSystemRingPlaying = 2131363330;
    public static final int ivSystemRingSelected = 2131363331;
    public static final int iv_copy_mac_address = 2131363357;
    public static final int iv_copy_sn = 2131363358;
    public static final int iv_home_dropdown = 2131363379;
    public static final int iv_preview = 2131363409;
    public static final int layoutAddress = 2131363456;
    public static final int layoutChildModeSection = 2131363458;
    public static final int layoutComment = 2131363459;
    public static final int layoutMoreFunctionsSection = 2131363468;
    public static final int layoutPrivacy = 2131363471;
    public static final int layoutRepeat = 2131363473;
    public static final int layoutRingtone = 2131363474;
    public static final int layoutSettingGroup = 2131363477;
    public static final int layoutTime = 2131363480;
    public static final int layoutVideoContent = 2131363481;
    public static final int layoutWatchTimeSettings = 2131363482;
    public static final int layout_time_limit = 2131363527;
    public static final int music_visual_container = 2131364235;
    public static final int pickerTime = 2131364421;
    /**
     * recyclerRing (2131364602) and recyclerView (2131364603) are adjacent but distinct. Passing
     * one where the other is expected selects a different element with no compile error, since
     * both are plain ints.
     */
    public static final int recyclerRing = 2131364602;
    public static final int recyclerView = 2131364603;
    public static final int repeatContent = 2131364617;
    public static final int rootView = 2131364657;
    public static final int rowCurrentSong = 2131364662;
    public static final int rowCurrentSongContent = 2131364663;
    public static final int rowPickSong = 2131364664;
    public static final int rowSystemRing = 2131364665;
    public static final int scroll_content = 2131364710;
    public static final int sectionAmbientSound = 2131364758;
    public static final int sectionInfrared = 2131364759;
    public static final int sectionMesh = 2131364761;
    public static final int sectionVoiceControl = 2131364762;
    public static final int seekBarVolume = 2131364766;
    public static final int segmentRing = 2131364774;
    public static final int segmentTabs = 2131364776;
    public static final int segmentTabsContainer = 2131364777;
    public static final int sliderAlarmVolume = 2131364893;
    public static final int slider_brightness = 2131364895;
    public static final int startTimePicker = 2131365008;
    public static final int switchArouseResponse = 2131365080;
    /**
     * switchChildMode (2131365083) and switch_child_mode (2131365102) differ only in naming style
     * but hold different values. The same goes for itemChildMode and switchChildModeOnly nearby,
     * so pick the exact name for the element intended.
     */
    public static final int switchChildMode = 2131365083;
    public static final int switchChildModeOnly = 2131365084;
    public static final int switchContinuousConversation = 2131365086;
    public static final int switchEarthquake = 2131365087;
    public static final int switchExpertMode = 2131365088;
    public static final int switchHourlyChime = 2131365089;
    /**
     * switchItem carries a generic name. Its value, 2131365090, sits between switchHourlyChime at
     * 2131365089 and switchMesh at 2131365092.
     */
    public static final int switchItem = 2131365090;
    public static final int switchMesh = 2131365092;
    public static final int switchPreviewVolume = 2131365093;
    public static final int switchWatchTime = 2131365095;
    public static final int switch_auto_brightness = 2131365100;
    /**
     * This snake_case child-mode switch follows switch_auto_brightness at 2131365100. With its
     * value of 2131365102, it cannot be swapped for the camelCase switchChildMode without changing
     * which element is addressed.
     */
    public static final int switch_child_mode = 2131365102;
    public static final int tagGroupHours = 2131365136;
    public static final int tag_group_rooms = 2131365144;
    public static final int textInputComment = 2131365173;
    public static final int titleAiTrain = 2131365247;
    public static final int titleSchedule = 2131365249;
    public static final int titleWakeup = 2131365251;
    public static final int tvAddress = 2131365344;
    public static final int tvComment = 2131365364;
    public static final int tvCurrentSong = 2131365369;
    public static final int tvCustomVideoDuration = 2131365370;
    public static final int tvDayTime = 2131365373;
    public static final int tvDefaultVideoDuration = 2131365374;
    public static final int tvDefaultVideoTitle = 2131365375;
    public static final int tvEffectiveScope = 2131365386;
    public static final int tvForbidTime = 2131365392;
    public static final int tvGatewaySectionTitle = 2131365393;
    /**
     * tvGroupTitle (2131365398) and tvTitle (2131365481) are separate ids, so a title lookup has
     * to name the one it means.
     */
    public static final int tvGroupTitle = 2131365398;
    public static final int tvMessage = 2131365415;
    public static final int tvMoreSection = 2131365419;
    public static final int tvOnceTime = 2131365428;
    public static final int tvPrivacy = 2131365438;
    public static final int tvPrivacyLink = 2131365439;
    public static final int tvRepeat = 2131365447;
    public static final int tvRingName = 2131365450;
    public static final int tvRingtone = 2131365451;
    public static final int tvSystemRing = 2131365471;
    public static final int tvTitle = 2131365481;
    public static final int tvToneValue = 2131365483;
    public static final int tvVideoReupload = 2131365485;
    public static final int tv_bluetooth_status = 2131365500;
    public static final int tv_device_location = 2131365527;
    public static final int tv_device_name = 2131365529;
    /**
     * tv_empty (2131365538) and emptyView (2131362868) both name an empty-state element but are
     * unrelated numbers. Code checking one will not match the other.
     */
    public static final int tv_empty = 2131365538;
    public static final int tv_home_name = 2131365554;
    public static final int tv_hour_text = 2131365556;
    public static final int tv_location_section = 2131365566;
    public static final int tv_mac_address = 2131365568;
    public static final int tv_music_visual_section_title = 2131365582;
    public static final int tv_name = 2131365583;
    public static final int tv_rom_version = 2131365627;
    public static final int tv_sn = 2131365647;
    public static final int tv_time_limit = 2131365670;
    public static final int tv_watchface_more = 2131365689;
    public static final int tv_watchface_section_title = 2131365690;
    public static final int tv_wifi_name = 2131365692;
    public static final int videoCustomPreview = 2131365772;
    public static final int videoDefaultPreview = 2131365773;
    public static final int viewCustomVideoSelectedBorder = 2131365792;
    public static final int viewDefaultVideoSelectedBorder = 2131365793;
    public static final int viewPager = 2131365794;
    /**
     * This is the largest value in the class, and it is still below LayoutIds' smallest value of
     * 2131558440. So no view id here equals any layout id in LayoutIds.
     */
    public static final int watchface_container = 2131365838;
}
