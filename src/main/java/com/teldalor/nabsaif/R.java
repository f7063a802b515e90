package com.teldalor.nabsaif;

public final class R {

    public static final class anim {
        public static int abc_fade_in = 2130771968;
        public static int abc_fade_out = 2130771969;
        public static int abc_grow_fade_in_from_bottom = 2130771970;
        public static int abc_popup_enter = 2130771971;
        public static int abc_popup_exit = 2130771972;
        public static int abc_shrink_fade_out_from_bottom = 2130771973;
        public static int abc_slide_in_bottom = 2130771974;
        public static int abc_slide_in_top = 2130771975;
        public static int abc_slide_out_bottom = 2130771976;
        public static int abc_slide_out_top = 2130771977;
        public static int abc_tooltip_enter = 2130771978;
        public static int abc_tooltip_exit = 2130771979;
        public static int alpha = 2130771980;
        public static int bottom_animation = 2130771981;
        public static int fadein = 2130771998;
        public static int fadeout = 2130771999;
        public static int onesignal_fade_in = 2130772004;
        public static int onesignal_fade_out = 2130772005;
        public static int slide_in = 2130772006;
        public static int slide_out = 2130772007;
        public static int top_animation = 2130772008;
        public static int translate = 2130772009;

        private anim() {
        }
    }

    private R() {
    }

    public static final class array {
        public static int songsNames = 2130903040;

        private array() {
        }
    }

    public static final class color {
        public static int ColorBGTransparent = 2131099648;
        public static int ColorBTNTransparent = 2131099649;
        public static int ColorMenu = 2131099650;
        public static int ColorTransparent = 2131099651;
        public static int FlatOrange = 2131099652;
        public static int abc_input_method_navigation_guard = 2131099662;
        public static int black = 2131099687;
        public static int colorAccent = 2131099705;
        public static int colorAccent1 = 2131099706;
        public static int colorDarkOrange = 2131099707;
        public static int colorGrey = 2131099708;
        public static int colorNotif = 2131099709;
        public static int colorNotifWomen = 2131099710;
        public static int colorPrimary = 2131099711;
        public static int colorPrimary1 = 2131099712;
        public static int colorPrimaryDark = 2131099713;
        public static int colorPrimaryDark1 = 2131099714;
        public static int colorSilver = 2131099715;
        public static int colorYellow = 2131099716;
        public static int default_blue = 2131099729;
        public static int dialo_button = 2131099769;
        public static int dialog = 2131099770;
        public static int gnt_ad_green = 2131099779;
        public static int gnt_black = 2131099780;
        public static int gnt_blue = 2131099781;
        public static int gnt_gray = 2131099782;
        public static int gnt_green = 2131099783;
        public static int gnt_outline = 2131099784;
        public static int gnt_red = 2131099785;
        public static int gnt_test_background_color = 2131099786;
        public static int gnt_test_background_color_2 = 2131099787;
        public static int gnt_white = 2131099788;
        public static int gray = 2131099789;
        public static int me = 2131100214;
        public static int mine = 2131100215;
        public static int nan = 2131100267;
        public static int nans = 2131100268;
        public static int notification_material_background_media_default_color = 2131100271;
        public static int seekBar = 2131100287;
        public static int white = 2131100299;
        public static int white2 = 2131100300;

        private color() {
        }
    }

    public static final class drawable {
        public static int ads = 2131230808;
        public static int ads1 = 2131230809;
        public static int ads2 = 2131230810;
        public static int ads3 = 2131230811;
        public static int background_item_artist = 2131230814;
        public static int background_native_artist = 2131230815;
        public static int bgbtn = 2131230816;
        public static int bgbtn_l = 2131230817;
        public static int bgbtn_r = 2131230818;
        public static int border_shadow = 2131230819;
        public static int custom_seekbar = 2131230847;
        public static int custom_seekbar_style = 2131230848;
        public static int custom_tumb = 2131230849;
        public static int gradiant_background = 2131230857;
        public static int gradiant_background1 = 2131230858;
        public static int ic_alarm = 2131230859;
        public static int ic_call = 2131230860;
        public static int ic_cancel = 2131230861;
        public static int ic_close = 2131230863;
        public static int ic_delete_red_24dp = 2131230864;
        public static int ic_exit = 2131230865;
        public static int ic_fav = 2131230866;
        public static int ic_home = 2131230867;
        public static int ic_launcher_background = 2131230869;
        public static int ic_launcher_foreground = 2131230870;
        public static int ic_menuplay = 2131230874;
        public static int ic_minimise = 2131230875;
        public static int ic_more = 2131230876;
        public static int ic_music = 2131230881;
        public static int ic_musicnow = 2131230882;
        public static int ic_mute = 2131230883;
        public static int ic_next = 2131230884;
        public static int ic_notif = 2131230885;
        public static int ic_notifring = 2131230886;
        public static int ic_pause = 2131230888;
        public static int ic_play = 2131230889;
        public static int ic_playnow = 2131230890;
        public static int ic_previous = 2131230891;
        public static int ic_privacy = 2131230892;
        public static int ic_random = 2131230893;
        public static int ic_rate = 2131230894;
        public static int ic_rate_star = 2131230895;
        public static int ic_repeat_all = 2131230896;
        public static int ic_repeat_one = 2131230897;
        public static int ic_repeat_one_off = 2131230898;
        public static int ic_ringtone = 2131230899;
        public static int ic_search = 2131230900;
        public static int ic_search_fill = 2131230901;
        public static int ic_share = 2131230902;
        public static int ic_stop = 2131230903;
        public static int ic_unfav = 2131230904;
        public static int ic_unmute = 2131230905;
        public static int icon = 2131230906;
        public static int icon2 = 2131230907;
        public static int icon2_stop = 2131230908;
        public static int loader = 2131230909;
        public static int music_style = 2131230938;
        public static int mute_mode = 2131230939;
        public static int play_mode_level_list = 2131230953;
        public static int rate = 2131230954;
        public static int rnd_all = 2131230955;
        public static int rnd_all_word_of_ad = 2131230956;
        public static int rnd_bottomleft = 2131230957;
        public static int rnd_bottomright = 2131230958;
        public static int rnd_bottomtotal = 2131230959;
        public static int rnd_btn_left = 2131230960;
        public static int rnd_btn_not = 2131230961;
        public static int rnd_btn_right = 2131230962;
        public static int rnd_down = 2131230963;
        public static int rnd_down1 = 2131230964;
        public static int rnd_down_green = 2131230965;
        public static int rnd_downleft = 2131230966;
        public static int rnd_downright = 2131230967;
        public static int rnd_native_ad = 2131230968;
        public static int rnd_not = 2131230969;
        public static int rnd_topleft = 2131230970;
        public static int rnd_topright = 2131230971;
        public static int rnd_toptotal = 2131230972;
        public static int rnd_up = 2131230973;
        public static int roundcorner = 2131230974;
        public static int roundedgreenreworded = 2131230975;
        public static int search_mode = 2131230976;
        public static int seek_progress_bar = 2131230977;
        public static int seek_thumb = 2131230978;

        private drawable() {
        }
    }

    public static final class font {
        public static int araaqeeqbold = 2131296256;
        public static int hacen_tunisia_font = 2131296257;
        public static int ubuntufont = 2131296258;
        public static int ubuntufontbold = 2131296259;

        private font() {
        }
    }

    public static final class id {
        public static int Btn_exit_moreapps = 2131361795;
        public static int Btn_exit_rate = 2131361796;
        public static int TitleAnimation = 2131361810;
        public static int action_search = 2131361862;
        public static int adView = 2131361866;
        public static int ad_advertiser = 2131361867;
        public static int ad_attribution = 2131361868;
        public static int ad_attribution2 = 2131361869;
        public static int ad_attribution5 = 2131361870;
        public static int ad_body = 2131361871;
        public static int ad_call_to_action = 2131361872;
        public static int ad_headline = 2131361873;
        public static int ad_icon = 2131361874;
        public static int ad_media = 2131361875;
        public static int ad_price = 2131361876;
        public static int ad_stars = 2131361877;
        public static int ad_store = 2131361878;
        public static int ad_view = 2131361879;
        public static int ads_img_id = 2131361883;
        public static int ads_txt_id = 2131361884;
        public static int btn_back = 2131361910;
        public static int btn_close = 2131361911;
        public static int btn_donering = 2131361912;
        public static int btn_exit = 2131361913;
        public static int btn_favorite = 2131361914;
        public static int btn_gonow = 2131361915;
        public static int btn_home = 2131361916;
        public static int btn_minimise = 2131361917;
        public static int btn_more = 2131361918;
        public static int btn_mute = 2131361919;
        public static int btn_next = 2131361920;
        public static int btn_pause = 2131361921;
        public static int btn_permission = 2131361922;
        public static int btn_play = 2131361923;
        public static int btn_previous = 2131361924;
        public static int btn_ratandcomment = 2131361925;
        public static int btn_rate = 2131361926;
        public static int btn_remindMe = 2131361927;
        public static int btn_search = 2131361928;
        public static int btn_share = 2131361929;
        public static int btn_start = 2131361930;
        public static int btn_stop = 2131361931;
        public static int btn_submit = 2131361932;
        public static int btn_undonering = 2131361933;
        public static int btnalarm = 2131361934;
        public static int btncall = 2131361935;
        public static int btnnotif = 2131361936;
        public static int contentLayout = 2131361967;
        public static int delayTxt = 2131362323;
        public static int equalizer = 2131362017;
        public static int favIcon = 2131362022;
        public static int first = 2131362027;
        public static int header = 2131362048;
        public static int icHome = 2131362054;
        public static int icMinimise = 2131362055;
        public static int img_user = 2131362063;
        public static int iv_mode = 2131362069;
        public static int iv_ringtone = 2131362070;
        public static int lin_lay = 2131362078;
        public static int news_rv = 2131362149;
        public static int panel_color = 2131362166;
        public static int playerPanel = 2131362178;
        public static int progressshape = 2131362183;
        public static int pub_btn = 2131362184;
        public static int recycl = 2131362188;
        public static int ringbtngroup2 = 2131362195;
        public static int root = 2131362196;
        public static int rotatingImage = 2131362197;
        public static int second = 2131362220;
        public static int seekbar = 2131362221;
        public static int singerImg = 2131362230;
        public static int songList = 2131362237;
        public static int titleSong = 2131362298;
        public static int tonetype = 2131362301;
        public static int total_duration = 2131362304;
        public static int tv_song_current_duration = 2131362314;
        public static int txt_back = 2131362315;
        public static int txt_exit = 2131362316;
        public static int txt_gonow = 2131362317;
        public static int txt_home = 2131362318;
        public static int txt_minimise = 2131362319;
        public static int txt_permiss = 2131362320;
        public static int txt_rate = 2131362321;
        public static int txt_ringtone = 2131362322;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_main = 2131558428;
        public static int activity_splash = 2131558429;
        public static int ad_unified = 2131558430;
        public static int dashboard_layout = 2131558434;
        public static int exit_dialog = 2131558450;
        public static int final_exit_dialog = 2131558451;
        public static int item_news_card = 2131558452;
        public static int more_apps_dialog = 2131558471;
        public static int rating_dialog = 2131558518;
        public static int ringtone_dialog = 2131558519;

        private layout() {
        }
    }

    public static final class menu {
        public static int play_menu = 2131623936;

        private menu() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131689472;
        public static int ic_launcher_round = 2131689473;

        private mipmap() {
        }
    }

    public static final class raw {
        public static int m1 = 2131820546;
        public static int m10 = 2131820547;
        public static int m11 = 2131820548;
        public static int m12 = 2131820549;
        public static int m13 = 2131820550;
        public static int m14 = 2131820551;
        public static int m15 = 2131820552;
        public static int m16 = 2131820553;
        public static int m17 = 2131820554;
        public static int m18 = 2131820555;
        public static int m19 = 2131820556;
        public static int m2 = 2131820557;
        public static int m20 = 2131820558;
        public static int m21 = 2131820559;
        public static int m22 = 2131820560;
        public static int m23 = 2131820561;
        public static int m24 = 2131820562;
        public static int m25 = 2131820563;
        public static int m26 = 2131820564;
        public static int m27 = 2131820565;
        public static int m28 = 2131820566;
        public static int m29 = 2131820567;
        public static int m3 = 2131820568;
        public static int m30 = 2131820569;
        public static int m31 = 2131820570;
        public static int m32 = 2131820571;
        public static int m33 = 2131820572;
        public static int m34 = 2131820573;
        public static int m35 = 2131820574;
        public static int m36 = 2131820575;
        public static int m37 = 2131820576;
        public static int m38 = 2131820577;
        public static int m39 = 2131820578;
        public static int m4 = 2131820579;
        public static int m40 = 2131820580;
        public static int m41 = 2131820581;
        public static int m42 = 2131820582;
        public static int m43 = 2131820583;
        public static int m44 = 2131820584;
        public static int m45 = 2131820585;
        public static int m46 = 2131820586;
        public static int m47 = 2131820587;
        public static int m48 = 2131820588;
        public static int m49 = 2131820589;
        public static int m5 = 2131820590;
        public static int m50 = 2131820591;
        public static int m51 = 2131820592;
        public static int m52 = 2131820593;
        public static int m53 = 2131820594;
        public static int m54 = 2131820595;
        public static int m55 = 2131820596;
        public static int m56 = 2131820597;
        public static int m57 = 2131820598;
        public static int m58 = 2131820599;
        public static int m59 = 2131820600;
        public static int m6 = 2131820601;
        public static int m60 = 2131820602;
        public static int m61 = 2131820603;
        public static int m62 = 2131820604;
        public static int m63 = 2131820605;
        public static int m64 = 2131820606;
        public static int m65 = 2131820607;
        public static int m66 = 2131820608;
        public static int m67 = 2131820609;
        public static int m68 = 2131820610;
        public static int m69 = 2131820611;
        public static int m7 = 2131820612;
        public static int m70 = 2131820613;
        public static int m8 = 2131820614;
        public static int m9 = 2131820615;

        private raw() {
        }
    }

    public static final class string {
        public static int MoreApps = 2131886080;
        public static int MoreAppsDescription = 2131886081;
        public static int MyApps = 2131886082;
        public static int ONESIGNAL_APP_ID = 2131886083;
        public static int RateAndComment = 2131886084;
        public static int RatingDescription = 2131886085;
        public static int ad_unit_id = 2131886113;
        public static int add_fav = 2131886114;
        public static int add_to_favorite = 2131886115;
        public static int admobID = 2131886116;
        public static int admob_banner = 2131886117;
        public static int admob_interstitial = 2131886118;
        public static int app_name = 2131886120;
        public static int back = 2131886122;
        public static int backtomenu = 2131886123;
        public static int best_song = 2131886124;
        public static int com_google_firebase_crashlytics_mapping_file_id = 2131886132;
        public static int default_web_client_id = 2131886151;
        public static int empty_favrite_return_toDashBoard = 2131886153;
        public static int exit_contiune = 2131886155;
        public static int exit_exit = 2131886156;
        public static int exit_finally = 2131886157;
        public static int favorite_list = 2131886161;
        public static int firebase_database_url = 2131886163;
        public static int gcm_defaultSenderId = 2131886164;
        public static int gonow = 2131886165;
        public static int google_api_key = 2131886166;
        public static int google_app_id = 2131886167;
        public static int google_crash_reporting_api_key = 2131886168;
        public static int google_storage_bucket = 2131886169;
        public static int later = 2131886174;
        public static int marketAccount = 2131886203;
        public static int mode_loop = 2131886224;
        public static int mode_one = 2131886225;
        public static int mode_search = 2131886226;
        public static int mode_shuffle = 2131886227;
        public static int mode_unsearch = 2131886228;
        public static int privacy_policy = 2131886282;
        public static int project_id = 2131886283;
        public static int promotionAppads = 2131886284;
        public static int provicyPolicy = 2131886285;
        public static int rate = 2131886286;
        public static int rateApp = 2131886287;
        public static int rate_link = 2131886288;
        public static int ratenow = 2131886289;
        public static int remove_from_favorite = 2131886290;
        public static int search = 2131886298;
        public static int share_now = 2131886300;
        public static int singer_name = 2131886301;
        public static int song_duration = 2131886302;
        public static int song_image = 2131886303;
        public static int song_title = 2131886304;
        public static int start_listening = 2131886305;
        public static int urlMarkerAccount = 2131886307;

        private string() {
        }
    }

    public static final class style {
        public static int Theme_teldalor = 2131952228;
        public static int stylablegreentoast = 2131952677;
        public static int stylableredtoast = 2131952678;
        public static int stylablewhitetoast = 2131952679;

        private style() {
        }
    }
}
