package com.talnevik.charya;

/** Application resources */
public final class R {

    private R() {
    }

    /** Animation resources */
    public static final class anim {

        private anim() {
        }

        public static final int blink = 0x7f16000c;

        public static final int fade_in = 0x7f16001e;

        public static final int fade_out = 0x7f16001f;

        public static final int slide_left_in = 0x7f160026;

        public static final int slide_left_out = 0x7f160027;

        public static final int slide_right_in = 0x7f160028;

        public static final int slide_right_out = 0x7f160029;
    }

    /** Array resources */
    public static final class array {

        private array() {
        }

        public static final int english_languages = 0x7f030000;

        public static final int hindi_languages = 0x7f030002;

        public static final int themeEntryArray = 0x7f030003;

        public static final int themeListArray = 0x7f030004;
    }

    /** Attribute resources */
    public static final class attr {

        private attr() {
        }

        public static final int rb_color = 0x7f040380;

        public static final int rb_duration = 0x7f040381;

        public static final int rb_radius = 0x7f040382;

        public static final int rb_rippleAmount = 0x7f040383;

        public static final int rb_scale = 0x7f040384;

        public static final int rb_strokeWidth = 0x7f040385;

        public static final int rb_type = 0x7f040386;
    }

    /** Boolean resources */
    public static final class bool {

        private bool() {
        }

        public static final int windowLightStatusBar = 0x7f050006;
    }

    /** Color resources */
    public static final class color {

        private color() {
        }

        public static final int bodyTextColor = 0x7f060021;

        public static final int bulbColor = 0x7f06002c;

        public static final int colorAccent = 0x7f060034;

        public static final int colorAccentOpacity = 0x7f060035;

        public static final int colorBlack = 0x7f060036;

        public static final int colorBody = 0x7f060037;

        public static final int colorBodyText = 0x7f060038;

        public static final int colorBodyTextBlack = 0x7f060039;

        public static final int colorGreen = 0x7f06003a;

        public static final int colorIconUnSelect = 0x7f06003b;

        public static final int colorIcons = 0x7f06003c;

        public static final int colorLightAccent = 0x7f06003d;

        public static final int colorLightGrey = 0x7f06003e;

        public static final int colorPrimary = 0x7f06003f;

        public static final int colorPrimaryDark = 0x7f060040;

        public static final int colorPrimaryDarkLight = 0x7f060041;

        public static final int colorPrimaryLightSecondary = 0x7f060042;

        public static final int colorPrimarySecondary = 0x7f060043;

        public static final int colorRed = 0x7f060044;

        public static final int colorStatusNotConnected = 0x7f060045;

        public static final int colorSubTitleText = 0x7f060046;

        public static final int colorTitleText = 0x7f060047;

        public static final int colorTransparent = 0x7f060048;

        public static final int colorWhite = 0x7f060049;

        public static final int ic_launcher_background = 0x7f0600a4;

        public static final int imageColor = 0x7f0600a5;

        public static final int post_background = 0x7f060289;

        public static final int statusBarColor = 0x7f060299;

        public static final int subtitleColor = 0x7f06029a;

        public static final int textColor = 0x7f0602a4;

        public static final int titleColor = 0x7f0602a5;

        public static final int toolbarColor = 0x7f0602a6;

        public static final int windowBackground = 0x7f0602a9;
    }

    /** Dimension resources */
    public static final class dimen {

        private dimen() {
        }

        public static final int btn_header_icons = 0x7f07034d;

        public static final int btn_radius = 0x7f07034e;

        public static final int btn_size = 0x7f07034f;

        public static final int btn_size_header = 0x7f070350;

        public static final int external_player_height = 0x7f0703b3;

        public static final int margin_12dp = 0x7f070476;

        public static final int margin_16dp = 0x7f070477;

        public static final int margin_24dp = 0x7f070478;

        public static final int margin_2dp = 0x7f070479;

        public static final int margin_32dp = 0x7f07047a;

        public static final int margin_40dp = 0x7f07047b;

        public static final int margin_4dp = 0x7f07047c;

        public static final int margin_64dp = 0x7f07047d;

        public static final int margin_8dp = 0x7f07047e;

        public static final int padding_12dp = 0x7f070599;

        public static final int padding_16dp = 0x7f07059a;

        public static final int padding_24dp = 0x7f07059b;

        public static final int padding_32dp = 0x7f07059c;

        public static final int padding_40dp = 0x7f07059d;

        public static final int padding_4dp = 0x7f07059e;

        public static final int padding_5dp = 0x7f07059f;

        public static final int padding_64dp = 0x7f0705a0;

        public static final int padding_6dp = 0x7f0705a1;

        public static final int padding_8dp = 0x7f0705a2;

        public static final int popupMenuRadius = 0x7f0705a3;

        public static final int rippleRadius = 0x7f0705a4;

        public static final int rippleStrokeWidth = 0x7f0705a5;

        public static final int song_bg_radius = 0x7f0705a7;

        public static final int tab_indicator_radius = 0x7f0705a8;

        public static final int title_text_size = 0x7f0705b6;
    }

    /** Drawable resources */
    public static final class drawable {

        private drawable() {
        }

        public static final int ani_profile = 0x7f080058;

        public static final int talnevik = 0x7f080059;

        public static final int back_btn_ripple = 0x7f08005c;

        public static final int background_stroke = 0x7f08005d;

        public static final int btn_play_background = 0x7f080062;

        public static final int btn_play_header_background = 0x7f080063;

        public static final int btn_ripple = 0x7f080068;

        public static final int btn_ripple_circular = 0x7f080069;

        public static final int btn_ripple_circular_selected = 0x7f08006a;

        public static final int btn_ripple_circular_unselected = 0x7f08006b;

        public static final int btn_ripple_header = 0x7f08006c;

        public static final int btn_ripple_header_with_background = 0x7f08006d;

        public static final int btn_ripple_start = 0x7f08006e;

        public static final int btn_ripple_with_background = 0x7f08006f;

        public static final int btn_ripple_with_stroke = 0x7f080070;

        public static final int circle_background = 0x7f080071;

        public static final int color_cursor = 0x7f080072;

        public static final int default_art = 0x7f080086;

        public static final int dialog_custom_selection_color = 0x7f08008c;

        public static final int gradient = 0x7f080102;

        public static final int ic_actions = 0x7f080103;

        public static final int ic_add = 0x7f080104;

        public static final int ic_add_to_playlist = 0x7f080105;

        public static final int ic_album_art = 0x7f080106;

        public static final int ic_back = 0x7f080107;

        public static final int ic_close = 0x7f080109;

        public static final int ic_delete = 0x7f08010a;

        public static final int ic_download = 0x7f08010b;

        public static final int ic_drag = 0x7f08010c;

        public static final int ic_drawer = 0x7f08010d;

        public static final int ic_equalizer = 0x7f08010e;

        public static final int ic_error = 0x7f08010f;

        public static final int ic_favorite_colored = 0x7f080110;

        public static final int ic_feedback = 0x7f080111;

        public static final int ic_folder_upload = 0x7f080112;

        public static final int ic_forward = 0x7f080113;

        public static final int ic_language = 0x7f080115;

        public static final int ic_launcher_background = 0x7f080116;

        public static final int ic_launcher_foreground = 0x7f080117;

        public static final int ic_light_music_note = 0x7f080118;

        public static final int ic_live = 0x7f080119;

        public static final int ic_live_tv = 0x7f08011a;

        public static final int ic_logout = 0x7f08011b;

        public static final int ic_menu = 0x7f08011f;

        public static final int ic_more = 0x7f080120;

        public static final int ic_music_note = 0x7f080125;

        public static final int ic_next = 0x7f080126;

        public static final int ic_no_favorite = 0x7f080127;

        public static final int ic_outline_download = 0x7f080128;

        public static final int ic_outline_share = 0x7f080129;

        public static final int ic_pause = 0x7f08012a;

        public static final int ic_photo = 0x7f08012b;

        public static final int ic_placeholder = 0x7f08012c;

        public static final int ic_play = 0x7f08012d;

        public static final int ic_playlist = 0x7f08012e;

        public static final int ic_previous = 0x7f08012f;

        public static final int ic_profile = 0x7f080130;

        public static final int ic_quotes = 0x7f080131;

        public static final int ic_remove = 0x7f080132;

        public static final int ic_repeat = 0x7f080133;

        public static final int ic_repeat_all = 0x7f080134;

        public static final int ic_repeat_one = 0x7f080135;

        public static final int ic_retry = 0x7f080136;

        public static final int ic_rewind = 0x7f080137;

        public static final int ic_search = 0x7f080138;

        public static final int ic_settings = 0x7f080139;

        public static final int ic_share = 0x7f08013a;

        public static final int ic_shuffle = 0x7f08013b;

        public static final int ic_shuffle_all = 0x7f08013c;

        public static final int ic_skip_next = 0x7f08013d;

        public static final int ic_sort = 0x7f08013e;

        public static final int ic_theme = 0x7f08013f;

        public static final int ic_user_account = 0x7f080140;

        public static final int ic_video_preview = 0x7f080141;

        public static final int list_item_ripple = 0x7f080142;

        public static final int mini_player_cover_frame = 0x7f080161;

        public static final int popup_drawable = 0x7f080179;

        public static final int rectangle_border = 0x7f08017a;

        public static final int ripple_bg_icon = 0x7f08017b;

        public static final int search_back_bg = 0x7f08017c;

        public static final int search_bg = 0x7f08017d;

        public static final int song_cover_frame = 0x7f08017e;

        public static final int song_detail_cover_frame = 0x7f08017f;

        public static final int song_detail_frame = 0x7f080180;

        public static final int songs_shape = 0x7f080181;

        public static final int tab_indicator = 0x7f080182;
    }

    /** Font resources */
    public static final class font {

        private font() {
        }

        public static final int google_sans = 0x7f090000;

        public static final int product_sans_bold = 0x7f090001;
    }

    /** Identifier resources */
    public static final class id {

        private id() {
        }

        public static final int activity_title = 0x7f0a0047;

        public static final int album = 0x7f0a004b;

        public static final int album_list = 0x7f0a004c;

        public static final int appbar = 0x7f0a0057;

        public static final int appearance = 0x7f0a0058;

        public static final int artist = 0x7f0a005a;

        public static final int back = 0x7f0a0061;

        public static final int bottom_controls = 0x7f0a0069;

        public static final int btn_container = 0x7f0a0073;

        public static final int btn_fav = 0x7f0a0074;

        public static final int btn_get_password = 0x7f0a0075;

        public static final int btn_login = 0x7f0a0076;

        public static final int btn_play = 0x7f0a0077;

        public static final int btn_register = 0x7f0a0078;

        public static final int btn_retry = 0x7f0a0079;

        public static final int btn_upload = 0x7f0a007a;

        public static final int button_retry = 0x7f0a007c;

        public static final int card_user_details = 0x7f0a0081;

        public static final int close = 0x7f0a0098;

        public static final int constraintLayout = 0x7f0a00a0;

        public static final int container = 0x7f0a00a1;

        public static final int cover = 0x7f0a00a9;

        public static final int current_time = 0x7f0a00ab;

        public static final int description = 0x7f0a00b7;

        public static final int description_container = 0x7f0a00b8;

        public static final int drawer_layout = 0x7f0a00ce;

        public static final int extra_actions = 0x7f0a0113;

        public static final int extra_actions_container = 0x7f0a0114;

        public static final int extra_info = 0x7f0a0115;

        public static final int extra_play_actions = 0x7f0a0116;

        public static final int fillRipple = 0x7f0a0119;

        public static final int frame_layout = 0x7f0a012c;

        public static final int image_view = 0x7f0a0169;

        public static final int img = 0x7f0a016a;

        public static final int imgBack = 0x7f0a016b;

        public static final int img_add_playlist = 0x7f0a016c;

        public static final int img_add_remove = 0x7f0a016d;

        public static final int img_back = 0x7f0a016e;

        public static final int img_btn_search = 0x7f0a016f;

        public static final int img_del = 0x7f0a0170;

        public static final int img_drawer = 0x7f0a0171;

        public static final int img_fav = 0x7f0a0172;

        public static final int img_logout = 0x7f0a0173;

        public static final int img_nav_header = 0x7f0a0174;

        public static final int img_play_live = 0x7f0a0175;

        public static final int img_shuffle = 0x7f0a0176;

        public static final int img_upload_info = 0x7f0a0177;

        public static final int img_visual = 0x7f0a0178;

        public static final int info_container = 0x7f0a017c;

        public static final int input_details = 0x7f0a017d;

        public static final int input_email = 0x7f0a017e;

        public static final int input_name = 0x7f0a017f;

        public static final int input_password = 0x7f0a0180;

        public static final int item_menu = 0x7f0a0184;

        public static final int layout_actions = 0x7f0a018a;

        public static final int layout_adView = 0x7f0a018b;

        public static final int layout_confirm = 0x7f0a018c;

        public static final int layout_now_playing = 0x7f0a018d;

        public static final int layout_play = 0x7f0a018e;

        public static final int layout_play_actions = 0x7f0a018f;

        public static final int lyrics = 0x7f0a019c;

        public static final int lyrics_container = 0x7f0a019d;

        public static final int main_layout = 0x7f0a019e;

        public static final int main_root = 0x7f0a019f;

        public static final int menu_account = 0x7f0a01c9;

        public static final int menu_add_fav = 0x7f0a01ca;

        public static final int menu_add_play = 0x7f0a01cb;

        public static final int menu_equalizer = 0x7f0a01cc;

        public static final int menu_feedback = 0x7f0a01cd;

        public static final int menu_hindi_bhajan = 0x7f0a01ce;

        public static final int menu_media = 0x7f0a01cf;

        public static final int menu_play = 0x7f0a01d0;

        public static final int menu_sayings = 0x7f0a01d1;

        public static final int menu_settings = 0x7f0a01d2;

        public static final int menu_share = 0x7f0a01d3;

        public static final int menu_share_download = 0x7f0a01d4;

        public static final int menu_upload = 0x7f0a01d5;

        public static final int mini_fragment = 0x7f0a01d9;

        public static final int mini_player_fragment = 0x7f0a01da;

        public static final int nav_header = 0x7f0a01fb;

        public static final int navigationView = 0x7f0a01fd;

        public static final int next_btn = 0x7f0a0208;

        public static final int no_data = 0x7f0a020b;

        public static final int now_confirm = 0x7f0a0212;

        public static final int now_play = 0x7f0a0213;

        public static final int now_playing = 0x7f0a0214;

        public static final int now_playing_container = 0x7f0a0215;

        public static final int now_playing_cover = 0x7f0a0216;

        public static final int play_btn = 0x7f0a022b;

        public static final int play_container = 0x7f0a022c;

        public static final int play_next = 0x7f0a022d;

        public static final int play_prev = 0x7f0a022e;

        public static final int prev_btn = 0x7f0a0231;

        public static final int progress = 0x7f0a0232;

        public static final int progressBar = 0x7f0a0233;

        public static final int progress_bar = 0x7f0a0234;

        public static final int recycler_view = 0x7f0a023a;

        public static final int repeat_btn = 0x7f0a023b;

        public static final int resultList = 0x7f0a023c;

        public static final int rl_search = 0x7f0a0242;

        public static final int rv_add_song = 0x7f0a0248;

        public static final int rv_demo_list = 0x7f0a0249;

        public static final int rv_favorites = 0x7f0a024a;

        public static final int rv_queue_songs = 0x7f0a024b;

        public static final int rv_songs = 0x7f0a024c;

        public static final int scroll = 0x7f0a0252;

        public static final int searchList = 0x7f0a0257;

        public static final int search_src_text = 0x7f0a0260;

        public static final int seekbar = 0x7f0a0262;

        public static final int selected = 0x7f0a0264;

        public static final int sep = 0x7f0a0266;

        public static final int share_download_song = 0x7f0a0267;

        public static final int shuffle_btn = 0x7f0a026e;

        public static final int song_buffer_progress = 0x7f0a0279;

        public static final int song_cover = 0x7f0a027a;

        public static final int song_loading = 0x7f0a027b;

        public static final int song_progress = 0x7f0a027c;

        public static final int song_title = 0x7f0a027d;

        public static final int strokeRipple = 0x7f0a0298;

        public static final int textViewNetworkStatus = 0x7f0a02b6;

        public static final int text_app_version = 0x7f0a02b7;

        public static final int text_view_empty = 0x7f0a02bb;

        public static final int text_view_error = 0x7f0a02bc;

        public static final int text_view_user_name = 0x7f0a02bd;

        public static final int theme_layout = 0x7f0a02c5;

        public static final int title = 0x7f0a02c7;

        public static final int toolbar = 0x7f0a02cb;

        public static final int total_time = 0x7f0a02ce;

        public static final int total_track = 0x7f0a02cf;

        public static final int track_title = 0x7f0a02d1;

        public static final int txtQueTitle = 0x7f0a02da;

        public static final int txt_add_song = 0x7f0a02db;

        public static final int txt_app_title = 0x7f0a02dc;

        public static final int txt_done = 0x7f0a02dd;

        public static final int txt_download_form = 0x7f0a02de;

        public static final int txt_forgot_password = 0x7f0a02df;

        public static final int txt_login_terms = 0x7f0a02e0;

        public static final int txt_no = 0x7f0a02e1;

        public static final int txt_no_data = 0x7f0a02e2;

        public static final int txt_title = 0x7f0a02e3;

        public static final int user_profile = 0x7f0a02ea;

        public static final int vid_preview = 0x7f0a02ec;

        public static final int view = 0x7f0a02ee;

        public static final int view2 = 0x7f0a02ef;

        public static final int view_pager = 0x7f0a02f1;

        public static final int youtube_player_view = 0x7f0a0304;
    }

    /** Integer resources */
    public static final class integer {

        private integer() {
        }

        public static final int episode_cache_size_unlimited = 0x7f0b0008;

        public static final int fragment_transition_duration = 0x7f0b000b;
    }

    /** Layout resources */
    public static final class layout {

        private layout() {
        }

        public static final int activity_add_songs = 0x7f0d001c;

        public static final int activity_bhajan_play_video = 0x7f0d001d;

        public static final int activity_demo = 0x7f0d001e;

        public static final int activity_main = 0x7f0d001f;

        public static final int activity_settings = 0x7f0d0020;

        public static final int fragment_albums = 0x7f0d0040;

        public static final int fragment_favorites = 0x7f0d0041;

        public static final int fragment_forgot_password = 0x7f0d0042;

        public static final int fragment_img_details = 0x7f0d0043;

        public static final int fragment_img_list = 0x7f0d0044;

        public static final int fragment_login = 0x7f0d0045;

        public static final int fragment_mini_player = 0x7f0d0046;

        public static final int fragment_register = 0x7f0d0047;

        public static final int fragment_search = 0x7f0d0048;

        public static final int fragment_sheet_song_queue = 0x7f0d0049;

        public static final int fragment_song_details = 0x7f0d004a;

        public static final int fragment_song_queue = 0x7f0d004b;

        public static final int fragment_upload_data = 0x7f0d004c;

        public static final int item_unsplash_photo = 0x7f0d005f;

        public static final int list_item_add_song = 0x7f0d0060;

        public static final int list_item_fav_songs = 0x7f0d0061;

        public static final int list_item_img_details = 0x7f0d0062;

        public static final int list_item_play_list = 0x7f0d0063;

        public static final int list_item_play_list_details = 0x7f0d0064;

        public static final int list_item_search = 0x7f0d0065;

        public static final int list_item_social_img = 0x7f0d0066;

        public static final int list_item_song = 0x7f0d0067;

        public static final int list_item_song_queue = 0x7f0d0068;

        public static final int load_state_view = 0x7f0d0069;

        public static final int nav_header_main = 0x7f0d00a3;

        public static final int unsplash_photo_load_state_footer = 0x7f0d00ca;
    }

    /** Menu resources */
    public static final class menu {

        private menu() {
        }

        public static final int menu_songs = 0x7f0e0002;

        public static final int nav_drawer_menu = 0x7f0e0003;
    }

    /** Mipmap resources */
    public static final class mipmap {

        private mipmap() {
        }

        public static final int ic_launcher = 0x7f0f0000;

        public static final int ic_launcher_foreground = 0x7f0f0001;

        public static final int ic_launcher_round = 0x7f0f0002;
    }

    /** Raw resources */
    public static final class raw {

        private raw() {
        }

        public static final int sound_visualizer = 0x7f110001;
    }

    /** String resources */
    public static final class string {

        private string() {
        }

        public static final int account = 0x7f12001b;

        public static final int action_grant = 0x7f12001c;

        public static final int add = 0x7f12001d;

        public static final int add_fav_msg = 0x7f12001e;

        public static final int add_more_desc = 0x7f12001f;

        public static final int add_some_details = 0x7f120020;

        public static final int add_to_fav = 0x7f120021;

        public static final int added_fav = 0x7f120022;

        public static final int already_a_user = 0x7f120023;

        public static final int talnevik = 0x7f120025;

        public static final int app_name = 0x7f120026;

        public static final int ashram = 0x7f120028;

        public static final int cancel = 0x7f12002b;

        public static final int change_password = 0x7f12002c;

        public static final int click_on_the_button_to_download = 0x7f120032;

        public static final int close = 0x7f120033;

        public static final int com_google_firebase_crashlytics_mapping_file_id = 0x7f120034;

        public static final int coming_soon = 0x7f120035;

        public static final int cover = 0x7f120049;

        public static final int create = 0x7f12004a;

        public static final int create_account = 0x7f12004b;

        public static final int current_language = 0x7f12004c;

        public static final int default_notification_channel_id = 0x7f12004d;

        public static final int default_web_client_id = 0x7f12004e;

        public static final int del_fav_msg = 0x7f12004f;

        public static final int delete = 0x7f120050;

        public static final int delete_info = 0x7f120051;

        public static final int delete_single = 0x7f120052;

        public static final int delete_song_title = 0x7f120053;

        public static final int details = 0x7f120054;

        public static final int do_login = 0x7f120055;

        public static final int do_upload = 0x7f120056;

        public static final int done = 0x7f120057;

        public static final int download = 0x7f120058;

        public static final int download_started = 0x7f120059;

        public static final int downloaded = 0x7f12005a;

        public static final int email = 0x7f12005b;

        public static final int email_required_field = 0x7f12005c;

        public static final int email_valid = 0x7f12005d;

        public static final int english = 0x7f12005e;

        public static final int equalizer = 0x7f12005f;

        public static final int error_occur = 0x7f120061;

        public static final int error_occur_song = 0x7f120062;

        public static final int error_picking_files = 0x7f120063;

        public static final int error_song_delete = 0x7f120064;

        public static final int extra_actions_description = 0x7f12009e;

        public static final int fav_song_del = 0x7f1200a4;

        public static final int fav_song_info = 0x7f1200a5;

        public static final int favorites = 0x7f1200a6;

        public static final int feedback = 0x7f1200a8;

        public static final int firebase_database_url = 0x7f1200a9;

        public static final int forgot_password = 0x7f1200aa;

        public static final int gcm_defaultSenderId = 0x7f1200ab;

        public static final int get_password = 0x7f1200ac;

        public static final int getting_password = 0x7f1200ad;

        public static final int god_bhajan = 0x7f12011e;

        public static final int google_api_key = 0x7f12011f;

        public static final int google_app_id = 0x7f120120;

        public static final int google_crash_reporting_api_key = 0x7f120121;

        public static final int google_storage_bucket = 0x7f120122;

        public static final int hindi = 0x7f120124;

        public static final int hint_msg = 0x7f120125;

        public static final int home_title = 0x7f120126;

        public static final int image_size_issue = 0x7f120128;

        public static final int is_valid_email = 0x7f120129;

        public static final int language = 0x7f12012c;

        public static final int loading = 0x7f12012d;

        public static final int logging_in = 0x7f12012e;

        public static final int login = 0x7f12012f;

        public static final int lyrics = 0x7f120130;

        public static final int media = 0x7f120154;

        public static final int media_access_permission = 0x7f120155;

        public static final int name = 0x7f12017a;

        public static final int name_required_field = 0x7f12017b;

        public static final int name_valid = 0x7f12017c;

        public static final int nav_drawer_close = 0x7f120180;

        public static final int nav_drawer_open = 0x7f120181;

        public static final int no_connection = 0x7f120182;

        public static final int no_data = 0x7f120183;

        public static final int no_internet = 0x7f120184;

        public static final int notification_channel = 0x7f120185;

        public static final int notification_channel_description = 0x7f120186;

        public static final int notification_pause = 0x7f120187;

        public static final int notification_play = 0x7f120188;

        public static final int notification_skip_to_next = 0x7f120189;

        public static final int notification_skip_to_previous = 0x7f12018a;

        public static final int ok = 0x7f120192;

        public static final int pass_required_field = 0x7f120193;

        public static final int password = 0x7f120194;

        public static final int password_valid = 0x7f120196;

        public static final int permission_external_storage_denied = 0x7f12019b;

        public static final int phone_required_field = 0x7f12019c;

        public static final int play = 0x7f12019d;

        public static final int proceed = 0x7f12019e;

        public static final int profile = 0x7f12019f;

        public static final int project_id = 0x7f1201a0;

        public static final int register = 0x7f1201a1;

        public static final int retry = 0x7f1201a2;

        public static final int sayings = 0x7f1201aa;

        public static final int select_option = 0x7f1201ac;

        public static final int separator = 0x7f1201ad;

        public static final int settings = 0x7f1201ae;

        public static final int settings_theme_description = 0x7f1201af;

        public static final int share = 0x7f1201b0;

        public static final int some_error_account = 0x7f1201b1;

        public static final int some_error_occurred = 0x7f1201b2;

        public static final int song_fav_ok = 0x7f1201b3;

        public static final int song_no_fav_ok = 0x7f1201b4;

        public static final int songs = 0x7f1201b5;

        public static final int songs_queue = 0x7f1201b6;

        public static final int text_connectivity = 0x7f1201b8;

        public static final int update = 0x7f1201b9;

        public static final int update_account = 0x7f1201ba;

        public static final int updating = 0x7f1201bb;

        public static final int upload = 0x7f1201bc;

        public static final int upload_image_or_video = 0x7f1201bd;

        public static final int uploading = 0x7f1201be;

        public static final int video_size_issue = 0x7f1201bf;

        public static final int with_separator = 0x7f1201c1;
    }

    /** Style resources */
    public static final class style {

        private style() {
        }

        public static final int CustomSwitch = 0x7f130110;

        public static final int DialogTheme = 0x7f130111;

        public static final int FullScreenDialog = 0x7f130133;

        public static final int NegativeButtonStyle = 0x7f130155;

        public static final int NormalTextInputStyle = 0x7f130156;

        public static final int OverScrollColor = 0x7f130157;

        public static final int PopupMenu = 0x7f130166;

        public static final int PositiveButtonStyle = 0x7f130167;

        public static final int SingleSelectionDialog = 0x7f1301ab;

        public static final int TabLayoutTextAppearance = 0x7f1301ac;

        public static final int TextInputStyle = 0x7f130235;

        public static final int TextViewMarquee = 0x7f130236;

        public static final int Theme_LatestPunjabiSongs = 0x7f130254;

        public static final int Theme_LatestPunjabiSongs_NoActionBar = 0x7f130255;
    }

    /**
     * Includes the following attributes:
     *
     * <p>
     * <table> <colgroup align="left" /> <colgroup align="left" /> <tr>
     * <th>Attribute</th>
     * <th>Description</th>
     * </tr>
     * <tr>
     * <td>{@link com.talnevik.charya.R.attr#rb_color com.talnevik.charya:rb_color}</td>
     * <td></td>
     * </tr>
     * <tr>
     * <td>{@link com.talnevik.charya.R.attr#rb_duration com.talnevik.charya:rb_duration}</td>
     * <td></td>
     * </tr>
     * <tr>
     * <td>{@link com.talnevik.charya.R.attr#rb_radius com.talnevik.charya:rb_radius}</td>
     * <td></td>
     * </tr>
     * <tr>
     * <td>{@link com.talnevik.charya.R.attr#rb_rippleAmount com.talnevik.charya:rb_rippleAmount}</td>
     * <td></td>
     * </tr>
     * <tr>
     * <td>{@link com.talnevik.charya.R.attr#rb_scale com.talnevik.charya:rb_scale}</td>
     * <td></td>
     * </tr>
     * <tr>
     * <td>{@link com.talnevik.charya.R.attr#rb_strokeWidth com.talnevik.charya:rb_strokeWidth}</td>
     * <td></td>
     * </tr>
     * <tr>
     * <td>{@link com.talnevik.charya.R.attr#rb_type com.talnevik.charya:rb_type}</td>
     * <td></td>
     * </tr>
     * </table>
     *
     * @see com.talnevik.charya.R.styleable#RippleBackground_rb_color
     * @see com.talnevik.charya.R.styleable#RippleBackground_rb_duration
     * @see com.talnevik.charya.R.styleable#RippleBackground_rb_radius
     * @see com.talnevik.charya.R.styleable#RippleBackground_rb_rippleAmount
     * @see com.talnevik.charya.R.styleable#RippleBackground_rb_scale
     * @see com.talnevik.charya.R.styleable#RippleBackground_rb_strokeWidth
     * @see com.talnevik.charya.R.styleable#RippleBackground_rb_type
     */
    public static final class styleable {

        private styleable() {
        }

        public static final int RippleBackground_rb_color = 0x00000000;

        public static final int RippleBackground_rb_duration = 0x00000001;

        public static final int RippleBackground_rb_radius = 0x00000002;

        public static final int RippleBackground_rb_rippleAmount = 0x00000003;

        public static final int RippleBackground_rb_scale = 0x00000004;

        public static final int RippleBackground_rb_strokeWidth = 0x00000005;

        public static final int RippleBackground_rb_type = 0x00000006;

        public static final int[] RippleBackground = {0x7f040380, 0x7f040381, 0x7f040382, 0x7f040383, 0x7f040384, 0x7f040385, 0x7f040386};
    }

    /** XML resources */
    public static final class xml {

        private xml() {
        }

        public static final int backup_rules = 0x7f150000;

        public static final int data_extraction_rules = 0x7f150001;

        public static final int network_security_config = 0x7f150003;

        public static final int provider_paths = 0x7f150004;
    }
}
