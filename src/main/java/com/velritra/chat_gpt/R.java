package com.velritra.chat_gpt;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int slide_in_bottom = 2130772004;
        public static final int slide_in_center = 2130772005;
        public static final int slide_in_top = 2130772006;
        public static final int slide_out_bottom = 2130772007;
        public static final int slide_out_center = 2130772008;
        public static final int slide_out_top = 2130772009;

        private anim() {
        }
    }

    public static final class array {
        public static final int suggest_advertiser = 2130903043;
        public static final int suggest_business_assistant_work = 2130903044;
        public static final int suggest_composer = 2130903045;
        public static final int suggest_content_creation = 2130903046;
        public static final int suggest_developer = 2130903047;
        public static final int suggest_education = 2130903048;
        public static final int suggest_ideas_business = 2130903049;
        public static final int suggest_interviewer = 2130903050;
        public static final int suggest_language_expert = 2130903051;
        public static final int suggest_love = 2130903052;
        public static final int suggest_mental_health_advisor = 2130903053;

        private array() {
        }
    }

    public static final class attr {
        public static final int fontResourceID = 2130969110;

        private attr() {
        }
    }

    public static final class color {
        public static final int bg_ads = 2131099705;
        public static final int bg_main = 2131099706;
        public static final int black = 2131099707;
        public static final int color_blue_1 = 2131099730;
        public static final int color_main = 2131099731;
        public static final int gray = 2131099817;
        public static final int ic_launcher_background = 2131099820;
        public static final int purple_200 = 2131100319;
        public static final int purple_500 = 2131100320;
        public static final int purple_700 = 2131100321;
        public static final int red = 2131100322;
        public static final int teal_200 = 2131100336;
        public static final int teal_700 = 2131100337;
        public static final int text_color_main = 2131100339;
        public static final int white = 2131100343;

        private color() {
        }
    }

    public static final class drawable {
        public static final int bg_delete_history = 2131230990;
        public static final int bg_dialog_bottom = 2131230991;
        public static final int bg_edt_message = 2131230992;
        public static final int bg_incoming_message = 2131230993;
        public static final int bg_item_premium = 2131230994;
        public static final int bg_outgoing_message = 2131230995;
        public static final int bg_premium_transparent = 2131230996;
        public static final int bg_radius_16 = 2131230998;
        public static final int bg_radius_24 = 2131230999;
        public static final int bg_radius_main_large = 2131231000;
        public static final int bg_radius_white = 2131231001;
        public static final int bg_radius_white_large = 2131231002;
        public static final int bg_stroke_radius_main = 2131231003;
        public static final int color_send_chat = 2131231014;
        public static final int cursor_input = 2131231057;
        public static final int ic_advertiser = 2131231067;
        public static final int ic_arrow_left = 2131231068;
        public static final int ic_business = 2131231069;
        public static final int ic_capabilities = 2131231070;
        public static final int ic_check = 2131231071;
        public static final int ic_china = 2131231072;
        public static final int ic_close = 2131231074;
        public static final int ic_composer = 2131231075;
        public static final int ic_content_creation = 2131231076;
        public static final int ic_delete = 2131231077;
        public static final int ic_developer = 2131231078;
        public static final int ic_education = 2131231079;
        public static final int ic_en = 2131231080;
        public static final int ic_es = 2131231081;
        public static final int ic_example = 2131231082;
        public static final int ic_favorite = 2131231083;
        public static final int ic_feedback = 2131231084;
        public static final int ic_fr = 2131231085;
        public static final int ic_germany = 2131231086;
        public static final int ic_hi = 2131231087;
        public static final int ic_idea_business = 2131231088;
        public static final int ic_indonesia = 2131231090;
        public static final int ic_interviewer = 2131231091;
        public static final int ic_italy = 2131231092;
        public static final int ic_japan = 2131231093;
        public static final int ic_language = 2131231095;
        public static final int ic_language_expert = 2131231096;
        public static final int ic_launcher_background = 2131231097;
        public static final int ic_launcher_foreground = 2131231098;
        public static final int ic_limit = 2131231099;
        public static final int ic_love = 2131231100;
        public static final int ic_manage_sub = 2131231104;
        public static final int ic_mental = 2131231105;
        public static final int ic_menu = 2131231106;
        public static final int ic_micro = 2131231107;
        public static final int ic_premium = 2131231112;
        public static final int ic_premium_feature = 2131231113;
        public static final int ic_premium_no_ads = 2131231114;
        public static final int ic_premium_simple = 2131231115;
        public static final int ic_premium_unlimited = 2131231116;
        public static final int ic_privacy = 2131231117;
        public static final int ic_pt = 2131231118;
        public static final int ic_rate = 2131231119;
        public static final int ic_russia = 2131231122;
        public static final int ic_saudi_arabia = 2131231123;
        public static final int ic_send = 2131231124;
        public static final int ic_share = 2131231125;
        public static final int ic_south_korea = 2131231126;
        public static final int ic_store = 2131231127;
        public static final int ic_thailand = 2131231128;
        public static final int ic_turkey = 2131231129;
        public static final int ic_vietnam = 2131231130;
        public static final int image_no_history = 2131231132;
        public static final int image_splash = 2131231133;
        public static final int image_watch_ads = 2131231134;
        public static final int img_premium_1 = 2131231135;
        public static final int img_premium_2 = 2131231136;
        public static final int tab_main_color = 2131231221;

        private drawable() {
        }
    }

    public static final class font {
        public static final int poppins_bold = 2131296256;
        public static final int poppins_medium = 2131296257;
        public static final int poppins_regular = 2131296258;
        public static final int poppins_semibold = 2131296259;
        public static final int revalia_regular = 2131296260;

        private font() {
        }
    }

    public static final class id {
        public static final int animationView = 2131361954;
        public static final int clChat = 2131362017;
        public static final int clStartChat = 2131362022;
        public static final int ge = 2131362139;
        public static final int image = 2131362171;
        public static final int imgSplash = 2131362175;
        public static final int ivDelete = 2131362191;
        public static final int ivNext = 2131362195;
        public static final int ivPremium1 = 2131362197;
        public static final int ivPremium2 = 2131362198;
        public static final int ivPremium3 = 2131362199;
        public static final int lbCopy = 2131362207;
        public static final int lbNoAds = 2131362208;
        public static final int lbTitle = 2131362209;
        public static final int lbUnlimited = 2131362210;
        public static final int linearLayout2 = 2131362220;
        public static final int linearLayout3 = 2131362221;
        public static final int llContent = 2131362225;
        public static final int llError = 2131362226;
        public static final int loadingView = 2131362235;
        public static final int loading_ProgressBar = 2131362236;
        public static final int shimmer_container_native_medium = 2131362434;
        public static final int shimmer_container_native_small = 2131362435;
        public static final int textView3 = 2131362506;
        public static final int toolBar = 2131362525;
        public static final int toolbar = 2131362526;
        public static final int tvAppName = 2131362539;
        public static final int tvBenefit1 = 2131362540;
        public static final int tvBenefit2 = 2131362541;
        public static final int tvBenefit3 = 2131362542;
        public static final int tvBenefit4 = 2131362543;
        public static final int tvChoosePlan = 2131362544;
        public static final int tvContainAds = 2131362545;
        public static final int tvCopy = 2131362547;
        public static final int tvError = 2131362550;
        public static final int tvMessage = 2131362555;
        public static final int tvNoAds = 2131362558;
        public static final int tvPremiumUser = 2131362563;
        public static final int tvUnlimited = 2131362576;
        public static final int viewDivider = 2131362597;
        public static final int adBanner = 2131361883;
        public static final int ad_advertiser = 2131361884;
        public static final int ad_app_icon = 2131361885;
        public static final int ad_body = 2131361886;
        public static final int ad_call_to_action = 2131361887;
        public static final int ad_choices_container_load = 2131361889;
        public static final int ad_headline = 2131361892;
        public static final int ad_media = 2131361893;
        public static final int arrowRight = 2131361960;
        public static final int blurView = 2131361979;
        public static final int btnStartPayment = 2131361996;
        public static final int clContent = 2131362018;
        public static final int clItemPremium = 2131362019;
        public static final int clKeyboard = 2131362020;
        public static final int clPremium = 2131362021;
        public static final int divider = 2131362081;
        public static final int edtChat = 2131362096;
        public static final int flAdsNative = 2131362128;
        public static final int flDelete = 2131362129;
        public static final int fl_adplaceholder = 2131362130;
        public static final int icIcon = 2131362160;
        public static final int icMicro = 2131362161;
        public static final int icSend = 2131362162;
        public static final int ivBack = 2131362188;
        public static final int ivCheck = 2131362189;
        public static final int ivClose = 2131362190;
        public static final int ivFlag = 2131362192;
        public static final int ivIcon = 2131362193;
        public static final int ivMenu = 2131362194;
        public static final int ivPremium = 2131362196;
        public static final int ivSetting = 2131362200;
        public static final int llNoData = 2131362227;
        public static final int llRemainHeader = 2131362228;
        public static final int llUsage = 2131362229;
        public static final int native_ad_icon_load = 2131362308;
        public static final int native_ad_sponsored_label_load = 2131362312;
        public static final int native_ad_title = 2131362313;
        public static final int rbCheck = 2131362378;
        public static final int rvChoice = 2131362396;
        public static final int rvHistory = 2131362397;
        public static final int rvLanguage = 2131362398;
        public static final int rvMessage = 2131362399;
        public static final int rvPayment = 2131362400;
        public static final int rvSetting = 2131362401;
        public static final int rvSuggest = 2131362402;
        public static final int rvText = 2131362403;
        public static final int rvTopic = 2131362404;
        public static final int save = 2131362406;
        public static final int shimmer_container_native = 2131362433;
        public static final int tabLayout = 2131362481;
        public static final int tvContent = 2131362546;
        public static final int tvDone = 2131362548;
        public static final int tvEarn = 2131362549;
        public static final int tvGetPremium = 2131362551;
        public static final int tvGoToTopic = 2131362552;
        public static final int tvItem = 2131362553;
        public static final int tvLastMessage = 2131362554;
        public static final int tvName = 2131362556;
        public static final int tvNegative = 2131362557;
        public static final int tvNoInternet = 2131362559;
        public static final int tvPaymentExplain = 2131362560;
        public static final int tvPositive = 2131362561;
        public static final int tvPremium = 2131362562;
        public static final int tvPrice = 2131362564;
        public static final int tvPrivacy = 2131362565;
        public static final int tvRemain = 2131362566;
        public static final int tvRemainHeader = 2131362567;
        public static final int tvSaleOff = 2131362568;
        public static final int tvSetting = 2131362569;
        public static final int tvStartChat = 2131362570;
        public static final int tvTermOfUse = 2131362571;
        public static final int tvText = 2131362572;
        public static final int tvTime = 2131362573;
        public static final int tvTitle = 2131362574;
        public static final int tvType = 2131362575;
        public static final int tvWatchAds = 2131362577;
        public static final int viewOverlay = 2131362598;
        public static final int vpContainer = 2131362608;
        public static final int webView = 2131362609;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_buy_subs = 2131558428;
        public static final int activity_chat = 2131558429;
        public static final int activity_main = 2131558430;
        public static final int activity_premium_1 = 2131558431;
        public static final int activity_premium_2 = 2131558432;
        public static final int activity_privacy = 2131558433;
        public static final int activity_set_language = 2131558434;
        public static final int activity_setting = 2131558435;
        public static final int activity_splash = 2131558436;
        public static final int ads_native_language = 2131558438;
        public static final int ads_native_medium = 2131558439;
        public static final int dialog_choice = 2131558484;
        public static final int dialog_confirm = 2131558485;
        public static final int dialog_watch_ads = 2131558489;
        public static final int fragment_chat = 2131558493;
        public static final int fragment_history = 2131558494;
        public static final int fragment_topic = 2131558495;
        public static final int item_choice = 2131558496;
        public static final int item_language = 2131558497;
        public static final int item_premium_1 = 2131558498;
        public static final int item_premium_2 = 2131558499;
        public static final int item_setting = 2131558500;
        public static final int item_sub = 2131558501;
        public static final int layout_empty_data = 2131558503;
        public static final int layout_item_history = 2131558505;
        public static final int layout_item_incoming_message = 2131558506;
        public static final int layout_item_loading_message = 2131558507;
        public static final int layout_item_outgoing_message = 2131558508;
        public static final int layout_item_suggest = 2131558509;
        public static final int layout_item_suggest_chat = 2131558510;
        public static final int layout_item_text_suggest = 2131558511;
        public static final int layout_item_topic = 2131558512;
        public static final int layout_loading = 2131558513;
        public static final int layout_loadmore = 2131558514;
        public static final int shimmer_native = 2131558621;
        public static final int shimmer_native_medium = 2131558622;
        public static final int shimmer_native_small = 2131558623;
        public static final int tab_main = 2131558625;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131755008;
        public static final int ic_launcher_foreground = 2131755009;
        public static final int ic_launcher_round = 2131755010;

        private mipmap() {
        }
    }

    public static final class raw {
        public static final int horizontal_loading = 2131886081;
        public static final int loading = 2131886082;
        public static final int loading_message = 2131886083;

        private raw() {
        }
    }

    public static final class string {
        public static final int ads_free = 2131951643;
        public static final int advertiser = 2131951644;
        public static final int agree = 2131951645;
        public static final int app_name = 2131951701;
        public static final int app_version = 2131951703;
        public static final int arabic = 2131951706;
        public static final int benefit_1 = 2131951708;
        public static final int benefit_2 = 2131951709;
        public static final int benefit_3 = 2131951710;
        public static final int benefit_4 = 2131951711;
        public static final int business_assistant_work = 2131951722;
        public static final int cancel = 2131951724;
        public static final int capabilities = 2131951725;
        public static final int chat = 2131951729;
        public static final int chinese = 2131951730;
        public static final int com_google_firebase_crashlytics_mapping_file_id = 2131951733;
        public static final int composer = 2131951775;
        public static final int content_advertiser = 2131951776;
        public static final int content_business_assistant_work = 2131951777;
        public static final int content_composer = 2131951778;
        public static final int content_content_creation = 2131951779;
        public static final int content_creation = 2131951780;
        public static final int content_developer = 2131951781;
        public static final int content_education = 2131951782;
        public static final int content_ideas_business = 2131951783;
        public static final int content_interviewer = 2131951784;
        public static final int content_language_expert = 2131951785;
        public static final int content_love = 2131951786;
        public static final int content_mental_health_advisor = 2131951787;
        public static final int copy_and_share = 2131951788;
        public static final int d_remaining_messages = 2131951790;
        public static final int default_web_client_id = 2131951791;
        public static final int delete = 2131951792;
        public static final int developer = 2131951793;
        public static final int education = 2131951794;
        public static final int english = 2131951795;
        public static final int example = 2131951798;
        public static final int fb_app_id = 2131951806;
        public static final int fb_client_token = 2131951807;
        public static final int feedback = 2131951808;
        public static final int feedback_title = 2131951809;
        public static final int find_a_topic = 2131951810;
        public static final int free_chat = 2131951811;
        public static final int french = 2131951812;
        public static final int gcm_defaultSenderId = 2131951813;
        public static final int german = 2131951814;
        public static final int get_messages = 2131951815;
        public static final int get_premium = 2131951816;
        public static final int get_unlimited_chat = 2131951817;
        public static final int google_api_key = 2131951818;
        public static final int google_app_id = 2131951819;
        public static final int google_crash_reporting_api_key = 2131951820;
        public static final int google_storage_bucket = 2131951821;
        public static final int hindi = 2131951823;
        public static final int history = 2131951824;
        public static final int how_can_i_help_you = 2131951825;
        public static final int ideas_business = 2131951827;
        public static final int indonesian = 2131951828;
        public static final int interviewer = 2131951829;
        public static final int italian = 2131951830;
        public static final int japanese = 2131951832;
        public static final int korean = 2131951833;
        public static final int language = 2131951834;
        public static final int language_expert = 2131951835;
        public static final int limitations = 2131951836;
        public static final int love = 2131951838;
        public static final int manage_subscription = 2131951850;
        public static final int manufacturer = 2131951851;
        public static final int mental_health_advisor = 2131951872;
        public static final int model = 2131951874;
        public static final int month = 2131951875;
        public static final int monthly = 2131951876;
        public static final int ms_capabilities_1 = 2131951877;
        public static final int ms_capabilities_2 = 2131951878;
        public static final int ms_capabilities_3 = 2131951879;
        public static final int ms_confirm_delete = 2131951880;
        public static final int ms_earn_message = 2131951881;
        public static final int ms_error = 2131951882;
        public static final int ms_example_1 = 2131951883;
        public static final int ms_example_2 = 2131951884;
        public static final int ms_example_3 = 2131951885;
        public static final int ms_limit_1 = 2131951886;
        public static final int ms_limit_2 = 2131951887;
        public static final int ms_limit_3 = 2131951888;
        public static final int no_internet = 2131951948;
        public static final int nothing_bother_us = 2131951949;
        public static final int ok = 2131951957;
        public static final int payment_explain = 2131951963;
        public static final int payment_title = 2131951964;
        public static final int portuguese = 2131951965;
        public static final int premium = 2131951966;
        public static final int premium_user = 2131951967;
        public static final int privacy = 2131951968;
        public static final int project_id = 2131951969;
        public static final int rate_us = 2131951970;
        public static final int russian = 2131951973;
        public static final int save = 2131951981;
        public static final int sdk = 2131951982;
        public static final int setting = 2131951984;
        public static final int share_with_friends = 2131951985;
        public static final int spanish = 2131951986;
        public static final int start_chat = 2131951987;
        public static final int start_payment = 2131951988;
        public static final int start_your_first_conversation = 2131951989;
        public static final int store = 2131951991;
        public static final int talk_to_me = 2131951992;
        public static final int thai = 2131951993;
        public static final int this_action_may_contain_ads = 2131951994;
        public static final int topic = 2131951995;
        public static final int tos = 2131951996;
        public static final int turkish = 2131951997;
        public static final int unlimited_message = 2131951998;
        public static final int unlimited_sharing = 2131951999;
        public static final int vietnamese = 2131952000;
        public static final int watch_ads = 2131952001;
        public static final int week = 2131952002;
        public static final int weekly = 2131952003;
        public static final int yearly = 2131952005;
        public static final int you_have_d_free_chats = 2131952006;

        private string() {
        }
    }

    public static final class style {
        public static final int AppTheme_SplashScreen = 2132017195;
        public static final int ButtonMain = 2132017459;
        public static final int ButtonNegative = 2132017460;
        public static final int DialogBottomAnimation = 2132017464;
        public static final int DialogCenterAnimation = 2132017465;
        public static final int Theme_ChatGPT = 2132017770;
        public static final int ThemeDatePicker = 2132017849;
        public static final int ThemeTimePicker = 2132017957;
        public static final int ToolBarApp = 2132017958;
        public static final int textBold = 2132018346;
        public static final int textMedium = 2132018347;
        public static final int textRegular = 2132018348;
        public static final int textSemiBold = 2132018349;

        private style() {
        }
    }

    public static final class styleable {
        public static final int CustomFont_fontResourceID = 0;
        public static final int[] CustomFont = {R.attr.fontResourceID};

        private styleable() {
        }
    }

    public static final class xml {
        public static final int backup_rules = 2132148225;
        public static final int data_extraction_rules = 2132148226;
        public static final int remote_config_defaults = 2132148229;

        private xml() {
        }
    }
}
