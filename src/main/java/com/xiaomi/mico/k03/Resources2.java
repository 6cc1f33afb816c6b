/*
 * Holds int resource id constants for the K03 screens, grouped into nested holders for drawables,
 * view ids, layouts and strings. The lowercase nesting follows the Android R class style, so
 * callers write Resources2.layout.item_k03_song. Each member is a public static final int set from
 * a literal, which makes it a compile-time constant that javac copies into every class that reads
 * it. Editing a value here therefore has no effect on those classes until they are recompiled as
 * well. None of the classes can be instantiated, and none holds any state.
 */
package com.xiaomi.mico.k03;

/**
 * Resource ids used by the K03 module.
 */
public final class Resources2 {

    /**
     * A private constructor together with final means the outer class serves only as a namespace
     * for the nested constant holders.
     */
    private Resources2() {}
    
    /**
     * Drawable ids, referenced as Resources2.drawable.name. The lowercase class name follows the R
     * convention rather than Java type naming, and callers depend on that exact spelling.
     */
    public static final class drawable {

        /**
         * Each value is meaningful only while it equals the id the build assigned to the resource
         * of that name. Nothing here checks this, so a value that no longer matches resolves to
         * another resource or makes the lookup throw Resources.NotFoundException.
         */
        public static final int folder = 2131231434;
        public static final int audio = 2131230912;
        public static final int bg_storage_bar = 2131231149;
        public static final int bg_storage_progress = 2131231150;
        public static final int bg_play_all_button = 2131231088;
        public static final int icon_check = 2131231668;
        public static final int icon_delete = 2131231700;
        public static final int icon_delete_song = 2131231701;
        public static final int icon_download = 2131231707;
        public static final int icon_instructions = 2131231747;
        public static final int icon_multi_select = 2131231842;
        public static final int icon_play = 2131231865;
        public static final int icon_play_device = 2131231868;
        public static final int icon_schedule = 2131231930;
        public static final int icon_tips = 2131232009;
        /**
         * Field order in these holders carries no meaning and does not follow the numeric order of
         * the ids, so entries can be regrouped freely as long as no value changes.
         */
        public static final int k03_checkbox_checked = 2131232168;
        public static final int k03_checkbox_unchecked = 2131232170;
        public static final int k03_checkbox_selector = 2131232169;
        public static final int bg_k03_album_background = 2131231043;
        public static final int bg_k03_album_cover = 2131231044;
        public static final int bg_k03_album_shadow1 = 2131231045;
        public static final int bg_k03_album_shadow2 = 2131231046;
        public static final int cover_baidu = 2131231341;
        public static final int cover_default = 2131231343;
        public static final int ic_k03_add_circle = 2131231525;
        public static final int ic_k03_move_down = 2131231526;
        public static final int ic_k03_move_up = 2131231527;
        public static final int icon_more = 2131231838;
        public static final int question = 2131233626;

        /**
         * Each nested holder has the same private constructor, so none of them can be instantiated
         * either.
         */
        private drawable() {}
    }
    
    /**
     * View ids, split informally by the inline heading comments. Unlike its lowercase siblings,
     * this holder has a capitalised name, so callers must spell it Resources2.ViewId.
     */
    public static final class ViewId {

        // 全局 View IDs
        public static final int layoutMain = 2131363462;
        /**
         * Because these are compile-time constants, they can serve as case labels in a switch over
         * View.getId(), which values read at runtime could not do.
         */
        public static final int tvIndex = 2131365395;
        public static final int tvName = 2131365413;
        public static final int tvDetail = 2131365367;
        public static final int tvArrow = 2131365340;
        public static final int tvBadge = 2131365344;
        public static final int switchAutoSleep = 2131365072;
        public static final int switchChildLock = 2131365073;
        public static final int tvAlbumSource = 2131365338;
        public static final int switchLight = 2131365081;
        public static final int tvCpName = 2131365357;
        public static final int rvAlbums = 2131364664;
        public static final int tvAlbumName = 2131365337;
        public static final int tvTitle = 2131365472;
        public static final int tvDuration = 2131365374;
        public static final int ivAlbumIcon = 2131363279;
        public static final int tvAlbumCount = 2131365336;
        public static final int tvSongName = 2131365449;
        public static final int tvAudioName = 2131365342;
        public static final int headerContainer = 2131363076;
        public static final int btnPlayAll = 2131362179;
        public static final int etSearch = 2131362902;
        public static final int layoutSortBar = 2131363473;
        public static final int tvSortName = 2131365450;
        /**
         * Each sort key (Name, Size, Time) has a tv, an iv and a btn id declared side by side.
         * Adding another key therefore takes a matching set of three new constants.
         */
        public static final int ivSortName = 2131363322;
        public static final int btnSortName = 2131362184;
        public static final int tvSortSize = 2131365451;
        public static final int ivSortSize = 2131363323;
        public static final int btnSortSize = 2131362185;
        public static final int tvSortTime = 2131365452;
        public static final int ivSortTime = 2131363324;
        public static final int btnSortTime = 2131362186;
        /**
         * This is a different id from layoutMultiSelectBar further down. The names differ only by
         * a suffix, so check which one a screen uses before renaming either.
         */
        public static final int layoutMultiSelect = 2131363464;
        public static final int tvStorage = 2131365458;
        public static final int layoutStorage = 2131363474;
        public static final int viewStorageBg = 2131365782;
        public static final int viewStorageProgress = 2131365783;
        public static final int btnMultiSelect = 2131362177;
        public static final int ivAlbumCover = 2131363278;
        public static final int playerBarContainer = 2131364426;

        // Baby schedule
        public static final int layoutExpand = 2131363459;
        public static final int tvInstructions = 2131365397;
        public static final int btnBabyCourse = 2131362156;
        public static final int btnBabySchedule = 2131362157;

        /**
         * These four ids sit under the Baby schedule heading only by position. The heading
         * comments in this holder are loose groupings and do not scope anything.
         */
        public static final int btnRetry = 2131362182;
        public static final int layoutEmpty = 2131363457;
        public static final int layoutLoading = 2131363461;
        public static final int layoutError = 2131363458;

        // Category
        public static final int btnEdit = 2131362170;
        public static final int btnDevicePlay = 2131362168;
        public static final int cbSelect = 2131362378;
        public static final int layoutContinuesPlaying = 2131363455;
        public static final int switchContinuesPlaying = 2131365076;
        public static final int btnPlayAllDevice = 2131362180;
        public static final int layoutSelectAll = 2131363471;
        public static final int cbSelectAll = 2131362379;
        public static final int tvSelectAll = 2131365446;
        // Multi select bar
        public static final int layoutMultiSelectBar = 2131363465;
        public static final int btnDelete = 2131362166;
        public static final int btnCancel = 2131362160;
        public static final int tvMultiSelect = 2131365411;
        public static final int tvHeader = 2131365390;
        public static final int layoutEditBar = 2131363456;
        public static final int tvCreateAlbum = 2131365358;
        public static final int tvAddMore = 2131365333;
        public static final int tvDone = 2131365371;
        /**
         * tvDone and btnDone hold different values, as do tvEdit and btnEdit, so a lookup under
         * one of the pair never finds the view tagged with the other.
         */
        public static final int btnDone = 2131362169;
        public static final int btnMoveUp = 2131362176;
        public static final int btnMoveDown = 2131362175;
        public static final int tvDownloadSize = 2131365373;
        public static final int tvSectionTitle = 2131365445;
        public static final int tvAccountName = 2131365332;
        public static final int webView = 2131365826;

        public static final int tvTips = 2131365471;
        public static final int recyclerView = 2131364596;
        public static final int tvFolderName = 2131365381;
        public static final int tvStatus = 2131365457;
        public static final int ivAvatar = 2131363281;
        public static final int layoutSearch = 2131363470;
        public static final int tvDownload = 2131365372;
        public static final int tvEdit = 2131365375;
        private ViewId() {}
    }
    
    /**
     * Layout ids whose names carry activity_, item_, dialog_ or view_ prefixes, sorted loosely
     * into blocks by blank lines rather than by any rule the code enforces.
     */
    public static final class layout {
        // 全局 Layout IDs
        public static final int activity_k03_local_category = 2131558517;
        public static final int item_k03_local_header = 2131558911;
        public static final int item_k03_local_album = 2131558909;
        public static final int item_k03_local_footer = 2131558910;
        public static final int activity_k03_preset_album = 2131558518;
        public static final int item_k03_preset_header = 2131558914;
        public static final int item_k03_preset_song = 2131558915;
        public static final int activity_k03_jqd_album = 2131558515;
        public static final int item_k03_jqd_song = 2131558908;
        public static final int dialog_select_album = 2131558751;
        public static final int item_dialog_album = 2131558890;
        public static final int view_k03_preset_header = 2131559566;


        /**
         * These category header, album and footer ids parallel the local ones above but have
         * separate values, so editing one set leaves the other untouched.
         */
        public static final int item_k03_category_header = 2131558907;
        public static final int item_k03_category_album = 2131558905;
        public static final int item_k03_category_footer = 2131558906;

        public static final int view_k03_multi_select_bar = 2131559565;
        public static final int item_k03_local_song = 2131558913;
        public static final int item_k03_local_section_header = 2131558912;
        public static final int item_k03_baidu_section_header = 2131558904;

        public static final int activity_k03_baidu_drive = 2131558509;
        public static final int activity_k03_instructions = 2131558514;
        public static final int item_k03_song = 2131558917;
        public static final int item_k03_section_header = 2131558916;
        public static final int activity_k03_child_lock = 2131558513;
        public static final int activity_k03_light = 2131558516;
        public static final int activity_k03_auto_sleep = 2131558507;
        public static final int activity_k03_baidu_instructions = 2131558510;
        public static final int activity_k03_baidu_account = 2131558508;
        public static final int activity_k03_baidu_search = 2131558512;

        public static final int activity_k03_baidu_login = 2131558511;
        public static final int item_k03_baidu_audio = 2131558902;
        public static final int item_k03_baidu_folder = 2131558903;

        private layout() {}
    }
    
    /**
     * String resource ids. Each is an int id rather than text, so it has to go through
     * Context.getString or a method such as TextView.setText(int), which treats its int argument
     * as a string id.
     */
    public static final class string {
        // 全局字符串资源
        public static final int k03_local_album = 2131953219;
        public static final int k03_online_album = 2131953236;
        public static final int k03_created_album = 2131953206;
        public static final int k03_baby_schedule = 2131953176;
        public static final int k03_cp_self = 2131953202;
        public static final int k03_local_tips = 2131953221;
        public static final int k03_confirm_title = 2131953201;
        public static final int k03_loading_failed = 2131953218;
        public static final int k03_move_down = 2131953230;
        public static final int k03_play_all = 2131953238;
        public static final int k03_no_songs = 2131953234;

        public static final int k03_local_content_tips = 2131953220;
        public static final int k03_retry = 2131953246;
        public static final int k03_auth_error = 2131953175;
        public static final int k03_move_up = 2131953231;

        public static final int k03_search_placeholder = 2131953248;

        public static final int k03_added = 2131953170;
        public static final int k03_add_more = 2131953166;
        public static final int k03_search_failed = 2131953247;

        public static final int k03_empty = 2131953216;
        public static final int k03_delete_confirm = 2131953208;
        public static final int k03_confirm = 2131953200;
        public static final int k03_cancel = 2131953195;
        /**
         * The select_*_first ids are separate entries for download, move, song and the general
         * case, so each prompt can be reworded without affecting the others.
         */
        public static final int k03_select_all_default = 2131953249;
        public static final int k03_select_download_first = 2131953250;
        public static final int k03_select_first = 2131953251;
        public static final int k03_select_move_first = 2131953252;

        public static final int k03_select_song_first = 2131953253;
        public static final int k03_baidu_play_all_device = 2131953189;
        public static final int k03_baidu_multi_select = 2131953188;
        public static final int k03_baidu_sort_name = 2131953190;
        public static final int k03_baidu_sort_size = 2131953191;
        public static final int k03_baidu_sort_time = 2131953192;
        public static final int k03_rename = 2131953244;
        public static final int k03_delete = 2131953207;
        public static final int k03_delete_local_warning = 2131953210;
        public static final int k03_delete_songs_confirm = 2131953213;
        public static final int k03_delete_local_confirm = 2131953209;
        public static final int k03_delete_song_confirm = 2131953211;
        public static final int k03_delete_song_title = 2131953212;
        public static final int k03_add_song = 2131953167;
        public static final int k03_done = 2131953214;
        public static final int k03_edit = 2131953215;
        public static final int k03_create_online_album = 2131953204;
        public static final int k03_add_success = 2131953168;
        public static final int k03_create_success = 2131953205;
        public static final int k03_input_album_name = 2131953217;
        /**
         * These album name strings are separate ids from k03_name_empty and k03_name_too_long
         * below, so changing the wording of one set does not change the other.
         */
        public static final int k03_album_name_empty = 2131953171;
        public static final int k03_album_name_limit = 2131953172;
        public static final int k03_album_name_rule = 2131953173;
        public static final int k03_already_exists = 2131953174;
        public static final int k03_no_support = 2131953235;
        public static final int k03_rename_album = 2131953245;
        public static final int k03_create_network_disk_album = 2131953203;
        public static final int k03_baidu_audio_tips = 2131953179;
        public static final int k03_name_empty = 2131953232;
        public static final int k03_name_too_long = 2131953233;
        public static final int k03_login_error = 2131953222;
        public static final int k03_baidu_downloaded = 2131953185;
        public static final int k03_baidu_waiting_download = 2131953194;
        /**
         * Several k03_baidu_* ids are declared out of alphabetical order here and in the block
         * above. Searching by name is more reliable than relying on their position.
         */
        public static final int k03_baidu_download_tips = 2131953183;
        public static final int k03_baidu_account_bound_hint = 2131953177;
        public static final int k03_baidu_create_album = 2131953180;
        public static final int k03_baidu_download_error = 2131953182;
        public static final int k03_baidu_audio = 2131953178;
        public static final int k03_baidu_device_play = 2131953181;
        public static final int k03_baidu_download_to_device = 2131953184;
        public static final int k03_baidu_empty = 2131953186;
        public static final int k03_baidu_folder = 2131953187;
        public static final int k03_online_tips = 2131953237;
        private string() {}
    }
}
