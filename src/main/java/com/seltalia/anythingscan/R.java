package com.seltalia.anythingscan;

public final class R {
    private R() {}
    public static final class anim {
        private anim() {}
        public static final int dialog_bottom_in = 2130772017;
        public static final int dialog_bottom_out = 2130772018;
        public static final int fade_in = 2130772039;
        public static final int fade_out = 2130772040;
        public static final int left_in = 2130772042;
        public static final int left_out = 2130772043;
        public static final int push_bottom_in = 2130772059;
        public static final int push_bottom_out = 2130772060;
        public static final int right_in = 2130772061;
        public static final int right_out = 2130772062;
        public static final int scale_in = 2130772063;
        public static final int scale_out = 2130772064;
        public static final int top_in = 2130772067;
        public static final int top_out = 2130772068;
    }
    public static final class attr {
        private attr() {}
        public static final int SwipeBackLayoutStyle = 2130968576;
        public static final int add_close_imgs = 2130968614;
        public static final int add_err_imgs = 2130968615;
        public static final int add_imgs = 2130968616;
        public static final int add_limit_nums = 2130968617;
        public static final int bannerAnimDuration = 2130968656;
        public static final int bannerAnimScroll = 2130968657;
        public static final int bannerAutoScroll = 2130968658;
        public static final int bannerPageAlpha = 2130968659;
        public static final int bannerPageMargin = 2130968660;
        public static final int bannerPagePercent = 2130968661;
        public static final int bannerPageScale = 2130968662;
        public static final int bannerScrollDuration = 2130968663;
        public static final int border_color = 2130968702;
        public static final int border_width = 2130968703;
        public static final int cd_animator_time = 2130968748;
        public static final int cd_animator_time_unit = 2130968749;
        public static final int cd_arc_color = 2130968750;
        public static final int cd_arc_width = 2130968751;
        public static final int cd_bg_color = 2130968752;
        public static final int cd_circle_radius = 2130968753;
        public static final int cd_location = 2130968754;
        public static final int cd_retreat_type = 2130968755;
        public static final int cd_text_color = 2130968756;
        public static final int cd_text_size = 2130968757;
        public static final int circleColor = 2130968794;
        public static final int column_nums = 2130968852;
        public static final int duration = 2130968948;
        public static final int edge_flag = 2130968949;
        public static final int edge_size = 2130968950;
        public static final int framePadding = 2130969056;
        public static final int framePaddingBottom = 2130969057;
        public static final int framePaddingLeft = 2130969058;
        public static final int framePaddingRight = 2130969059;
        public static final int framePaddingTop = 2130969060;
        public static final int isStickNav = 2130969116;
        public static final int layout_height = 2130969314;
        public static final int layout_width = 2130969323;
        public static final int lineColor = 2130969328;
        public static final int linePadding = 2130969330;
        public static final int linePaddingBottom = 2130969331;
        public static final int linePaddingLeft = 2130969332;
        public static final int linePaddingRight = 2130969333;
        public static final int linePaddingTop = 2130969334;
        public static final int max_scale = 2130969413;
        public static final int min_scale = 2130969426;
        public static final int offBackground = 2130969477;
        public static final int onBackground = 2130969478;
        public static final int open_animator = 2130969485;
        public static final int open_rotate = 2130969486;
        public static final int open_rotate_revert = 2130969487;
        public static final int open_scale = 2130969488;
        public static final int open_scale_revert = 2130969489;
        public static final int open_translate = 2130969490;
        public static final int open_translate_revert = 2130969491;
        public static final int revert_duration = 2130969601;
        public static final int roundHeight = 2130969616;
        public static final int roundWidth = 2130969618;
        public static final int scale_center = 2130969621;
        public static final int scanLineDrawable = 2130969622;
        public static final int scanLineHeight = 2130969623;
        public static final int scanRectLineWidth = 2130969624;
        public static final int shadow_bottom = 2130969640;
        public static final int shadow_left = 2130969641;
        public static final int shadow_right = 2130969642;
        public static final int stickOffset = 2130969766;
        public static final int time = 2130969865;
        public static final int tll_dotColor = 2130969881;
        public static final int tll_dotRadius = 2130969882;
        public static final int tll_height = 2130969883;
        public static final int tll_lineColor = 2130969884;
        public static final int tll_lineWidth = 2130969885;
        public static final int tll_padding = 2130969886;
        public static final int tll_textColor = 2130969887;
        public static final int tll_textSize = 2130969888;
    }
    public static final class color {
        private color() {}
        public static final int authentic_text = 2131099677;
        public static final int ban_transparent = 2131099682;
        public static final int black = 2131099683;
        public static final int black_text = 2131099684;
        public static final int blue = 2131099685;
        public static final int border_transparent = 2131099686;
        public static final int btn_enabled = 2131099693;
        public static final int color_5A73FF = 2131099703;
        public static final int color_656567 = 2131099704;
        public static final int color_767778 = 2131099705;
        public static final int color_7A4436 = 2131099706;
        public static final int color_7A5546 = 2131099707;
        public static final int color_888888 = 2131099708;
        public static final int color_8B560F = 2131099709;
        public static final int color_8D8F90 = 2131099710;
        public static final int color_914FE9 = 2131099711;
        public static final int color_939AA3 = 2131099712;
        public static final int color_9E4DD6 = 2131099713;
        public static final int color_A1B5FA = 2131099714;
        public static final int color_FA6C58 = 2131099715;
        public static final int color_FDFDFD = 2131099716;
        public static final int color_FF4144 = 2131099717;
        public static final int color_FF9837 = 2131099718;
        public static final int full_transparent = 2131099765;
        public static final int gray = 2131099766;
        public static final int gray2 = 2131099767;
        public static final int graya = 2131099768;
        public static final int graya2 = 2131099769;
        public static final int graygai = 2131099770;
        public static final int id_photo_gray = 2131099773;
        public static final int line_gury_color = 2131099812;
        public static final int loading_bg = 2131099813;
        public static final int main_color = 2131099814;
        public static final int main_mints = 2131099815;
        public static final int my_color_gray = 2131099901;
        public static final int my_color_gray2 = 2131099902;
        public static final int order_color = 2131099905;
        public static final int preview_color = 2131099948;
        public static final int product_net_text = 2131099957;
        public static final int red = 2131099959;
        public static final int red_e73a3d = 2131099960;
        public static final int status_bg = 2131099968;
        public static final int title_bg = 2131099977;
        public static final int transparent_80 = 2131099981;
        public static final int tv_message_recente_money = 2131099991;
        public static final int wechat_color_grey = 2131100027;
        public static final int white = 2131100028;
    }
    public static final class dimen {
        private dimen() {}
        public static final int common_loading_progress_size = 2131165271;
        public static final int common_loading_text_lines_spacing = 2131165272;
        public static final int common_loading_text_margin = 2131165273;
    }
    public static final class drawable {
        private drawable() {}
        public static final int bg_splash = 2131230807;
        public static final int btn_user_loginselecter = 2131230816;
        public static final int camera_loading = 2131230817;
        public static final int checkbox_style = 2131230818;
        public static final int flip = 2131230824;
        public static final int ic_add_img = 2131230825;
        public static final int ic_app_mobile = 2131230826;
        public static final int ic_help = 2131230828;
        public static final int img = 2131230834;
        public static final int img1 = 2131230835;
        public static final int img2 = 2131230836;
        public static final int item_face_sel = 2131230837;
        public static final int item_inch_selected = 2131230838;
        public static final int item_inch_unselected = 2131230839;
        public static final int item_txt_sel = 2131230840;
        public static final int iv_add_err = 2131230841;
        public static final int iv_add_images_add = 2131230842;
        public static final int iv_add_img_close = 2131230843;
        public static final int progress_bar_bg = 2131231170;
        public static final int progress_bar_horizontal = 2131231171;
        public static final int progress_bar_horizontal_load = 2131231172;
        public static final int remove = 2131231173;
        public static final int ripple_ic_bg = 2131231174;
        public static final int scan_line = 2131231175;
        public static final int selector_tab_home = 2131231177;
        public static final int selector_tab_my = 2131231178;
        public static final int shape_album_mask_tv = 2131231179;
        public static final int shape_back = 2131231180;
        public static final int shape_back_cash_selected = 2131231181;
        public static final int shape_back_cash_selector = 2131231182;
        public static final int shape_back_cash_text_selector = 2131231183;
        public static final int shape_back_cash_unselected = 2131231184;
        public static final int shape_banner_write = 2131231185;
        public static final int shape_bg_agreement = 2131231186;
        public static final int shape_bg_border = 2131231187;
        public static final int shape_bg_btn_refurd = 2131231188;
        public static final int shape_bg_gray = 2131231189;
        public static final int shape_bg_gray_1 = 2131231190;
        public static final int shape_bg_hint = 2131231191;
        public static final int shape_bg_home_selected = 2131231192;
        public static final int shape_bg_home_unselected = 2131231193;
        public static final int shape_bg_mobile = 2131231194;
        public static final int shape_bg_my = 2131231195;
        public static final int shape_bg_my_vip = 2131231196;
        public static final int shape_bg_payyes = 2131231197;
        public static final int shape_bg_pop = 2131231198;
        public static final int shape_bg_template = 2131231199;
        public static final int shape_bg_trans = 2131231200;
        public static final int shape_bg_video = 2131231201;
        public static final int shape_bg_video_none = 2131231202;
        public static final int shape_bg_write = 2131231203;
        public static final int shape_bottom_dialog = 2131231204;
        public static final int shape_btn_blue = 2131231205;
        public static final int shape_btn_blue_circle = 2131231206;
        public static final int shape_btn_blue_gradient = 2131231207;
        public static final int shape_btn_blue_light = 2131231208;
        public static final int shape_btn_enabled = 2131231209;
        public static final int shape_btn_gold_left = 2131231210;
        public static final int shape_btn_nor = 2131231211;
        public static final int shape_btn_over = 2131231212;
        public static final int shape_btn_re_takephoto = 2131231213;
        public static final int shape_btn_sel = 2131231214;
        public static final int shape_cancel_order = 2131231215;
        public static final int shape_card = 2131231216;
        public static final int shape_count_result = 2131231217;
        public static final int shape_dialog_bg = 2131231218;
        public static final int shape_dialog_friends = 2131231219;
        public static final int shape_dot = 2131231220;
        public static final int shape_edit_none = 2131231221;
        public static final int shape_example_img = 2131231222;
        public static final int shape_example_text = 2131231223;
        public static final int shape_gold_card = 2131231224;
        public static final int shape_green = 2131231225;
        public static final int shape_grid_selected = 2131231226;
        public static final int shape_grid_unselected = 2131231227;
        public static final int shape_home_tab_hot = 2131231228;
        public static final int shape_item_trans = 2131231229;
        public static final int shape_kind_dot = 2131231230;
        public static final int shape_loading_bg = 2131231231;
        public static final int shape_main = 2131231232;
        public static final int shape_main_rv = 2131231233;
        public static final int shape_pay_left = 2131231234;
        public static final int shape_pay_right = 2131231235;
        public static final int shape_pay_yes_red = 2131231236;
        public static final int shape_preview_style_btn = 2131231237;
        public static final int shape_red = 2131231238;
        public static final int shape_rule_gary = 2131231239;
        public static final int shape_save = 2131231240;
        public static final int shape_share_left = 2131231241;
        public static final int shape_share_right = 2131231242;
        public static final int shape_tab_friends = 2131231243;
        public static final int shape_toast_bg = 2131231244;
        public static final int shape_trans_bottom = 2131231245;
        public static final int shape_trans_top = 2131231246;
        public static final int shape_tv_alpha = 2131231247;
        public static final int shape_vip = 2131231248;
        public static final int shape_vip_adapter = 2131231249;
        public static final int shape_vip_adapter_none = 2131231250;
        public static final int shape_yellow = 2131231251;
        public static final int shape_yuan = 2131231252;
        public static final int splash = 2131231253;
        public static final int sr_primary = 2131231254;
        public static final int sr_primary_r = 2131231255;
        public static final int textview_bg_classify = 2131231343;
        public static final int textview_border = 2131231344;
        public static final int textview_underline = 2131231345;
        public static final int ufo_loading = 2131231388;
        public static final int ufo_loading_refresh = 2131231389;
        public static final int zoominout = 2131231402;
    }
    public static final class id {
        private id() {}
        public static final int item_label = 2131297979;
        public static final int item_tips_txt = 2131297980;
        public static final int all = 2131296333;
        public static final int animal = 2131296335;
        public static final int appbar = 2131296338;
        public static final int back = 2131296349;
        public static final int bankcard = 2131296350;
        public static final int bcv = 2131296356;
        public static final int bg = 2131296359;
        public static final int bgColorRv = 2131296360;
        public static final int bottom = 2131296363;
        public static final int btn = 2131296369;
        public static final int btnSample = 2131296372;
        public static final int btn_cancel = 2131296375;
        public static final int btn_dialogper_back = 2131296380;
        public static final int btn_dialogper_next = 2131296381;
        public static final int btn_du_update = 2131296382;
        public static final int btn_unlock = 2131296393;
        public static final int car_card = 2131296400;
        public static final int cd_count_vedio = 2131296403;
        public static final int civ_my = 2131296420;
        public static final int common_web_browser_layout = 2131296428;
        public static final int content_layout = 2131296435;
        public static final int copy_iv_1 = 2131296440;
        public static final int copy_iv_2 = 2131296441;
        public static final int dialog_btn_left = 2131296463;
        public static final int dialog_btn_right = 2131296464;
        public static final int dialog_ll_bottom = 2131296466;
        public static final int dialog_recy = 2131296467;
        public static final int dialog_tv_content = 2131296468;
        public static final int dialog_tv_title = 2131296469;
        public static final int dialog_v_line = 2131296470;
        public static final int dot = 2131296477;
        public static final int drive_car_card = 2131296484;
        public static final int etResultCardValue = 2131296499;
        public static final int et_excel_edit = 2131296500;
        public static final int et_input = 2131296501;
        public static final int fg = 2131296511;
        public static final int finger_center = 2131296519;
        public static final int flChatDownload = 2131296526;
        public static final int fl_body_root = 2131296527;
        public static final int fl_container = 2131296528;
        public static final int fl_root_pre = 2131296530;
        public static final int fm1 = 2131296533;
        public static final int fm2 = 2131296534;
        public static final int fm3 = 2131296535;
        public static final int forward = 2131296538;
        public static final int frame_layout = 2131296540;
        public static final int get_word = 2131296542;
        public static final int guideline21 = 2131296554;
        public static final int guideline22 = 2131296555;
        public static final int header_root = 2131296558;
        public static final int hot_container2 = 2131296566;
        public static final int hot_root = 2131296567;
        public static final int hs = 2131296568;
        public static final int ic_my_icon = 2131296570;
        public static final int idcard = 2131296575;
        public static final int image = 2131296579;
        public static final int img_center = 2131296588;
        public static final int img_check = 2131296589;
        public static final int inchRv = 2131296593;
        public static final int item_close = 2131296601;
        public static final int item_grid_container = 2131296602;
        public static final int item_img = 2131296603;
        public static final int item_iv = 2131296605;
        public static final int item_iv_avatar = 2131296606;
        public static final int item_iv_bg = 2131296607;
        public static final int item_iv_qrcode = 2131296608;
        public static final int item_mask = 2131296609;
        public static final int item_rl = 2131296612;
        public static final int item_rv = 2131296613;
        public static final int item_tv = 2131296615;
        public static final int item_tv_info = 2131296616;
        public static final int item_tv_name = 2131296617;
        public static final int item_tv_time = 2131296618;
        public static final int ivCameraBack = 2131296623;
        public static final int ivChatBack = 2131296624;
        public static final int ivLoading = 2131296626;
        public static final int ivLoginBack = 2131296627;
        public static final int ivResultCardValue = 2131296631;
        public static final int iv_add = 2131296634;
        public static final int iv_agreement_quit = 2131296635;
        public static final int iv_appname = 2131296639;
        public static final int iv_avatar = 2131296640;
        public static final int iv_bg = 2131296642;
        public static final int iv_bg2 = 2131296643;
        public static final int iv_cartoon_grid1 = 2131296644;
        public static final int iv_cartoon_grid2 = 2131296645;
        public static final int iv_cartoon_grid3 = 2131296646;
        public static final int iv_cartoon_grid4 = 2131296647;
        public static final int iv_cartoon_grid5 = 2131296648;
        public static final int iv_close = 2131296649;
        public static final int iv_content = 2131296650;
        public static final int iv_dialog_backpay_cancel = 2131296652;
        public static final int iv_dialogpay_alipay = 2131296653;
        public static final int iv_dialogpay_cancel = 2131296654;
        public static final int iv_dialogpay_wx = 2131296655;
        public static final int iv_dilog_know = 2131296656;
        public static final int iv_download_quit = 2131296658;
        public static final int iv_empty = 2131296659;
        public static final int iv_icon = 2131296665;
        public static final int iv_img_hand = 2131296667;
        public static final int iv_item = 2131296668;
        public static final int iv_logo = 2131296670;
        public static final int iv_main = 2131296671;
        public static final int iv_main_grid1 = 2131296672;
        public static final int iv_main_grid10 = 2131296673;
        public static final int iv_main_grid2 = 2131296674;
        public static final int iv_main_grid3 = 2131296675;
        public static final int iv_main_grid4 = 2131296676;
        public static final int iv_main_grid5 = 2131296677;
        public static final int iv_main_grid6 = 2131296678;
        public static final int iv_main_grid7 = 2131296679;
        public static final int iv_main_grid8 = 2131296680;
        public static final int iv_main_grid9 = 2131296681;
        public static final int iv_pre = 2131296695;
        public static final int iv_pre_view = 2131296696;
        public static final int iv_right = 2131296699;
        public static final int iv_right_icon = 2131296700;
        public static final int iv_right_text = 2131296701;
        public static final int iv_vip = 2131296704;
        public static final int layout_mask_view = 2131297303;
        public static final int left = 2131297306;
        public static final int left_btn = 2131297309;
        public static final int line = 2131297312;
        public static final int line2 = 2131297314;
        public static final int linearLayout = 2131297317;
        public static final int linearLayoutCompat = 2131297318;
        public static final int llDialogAlbum = 2131297321;
        public static final int llDialogCamera = 2131297322;
        public static final int llDialogShareQq = 2131297323;
        public static final int llDialogShareWx = 2131297324;
        public static final int llWxloginCheck = 2131297326;
        public static final int ll_bottom_tab = 2131297328;
        public static final int ll_dialogpay_alipay = 2131297329;
        public static final int ll_dialogpay_wx = 2131297330;
        public static final int ll_people_root = 2131297338;
        public static final int ll_top = 2131297348;
        public static final int loading_bar = 2131297352;
        public static final int loading_ll = 2131297353;
        public static final int loading_msg = 2131297354;
        public static final int loading_text = 2131297355;
        public static final int ly_code = 2131297358;
        public static final int ly_mobile = 2131297359;
        public static final int message_icon = 2131297388;
        public static final int message_info = 2131297389;
        public static final int mpv = 2131297408;
        public static final int notificationPercent = 2131297446;
        public static final int notificationProgress = 2131297447;
        public static final int notificationTitle = 2131297448;
        public static final int nsv = 2131297457;
        public static final int pb_du_updating = 2131297472;
        public static final int photoWrpView = 2131297480;
        public static final int plant = 2131297491;
        public static final int pre_iv = 2131297496;
        public static final int progressbar = 2131297505;
        public static final int recy_choose = 2131297514;
        public static final int recyclerView = 2131297518;
        public static final int right = 2131297525;
        public static final int riv_img = 2131297531;
        public static final int rl = 2131297532;
        public static final int rlGo = 2131297534;
        public static final int rlLoginWx = 2131297535;
        public static final int rlVipItemRoot = 2131297537;
        public static final int rl_add = 2131297538;
        public static final int rl_close = 2131297539;
        public static final int rl_pay_yes_moneyroot = 2131297541;
        public static final int rvMainPage = 2131297550;
        public static final int rv_content = 2131297553;
        public static final int rv_face = 2131297554;
        public static final int rv_people = 2131297556;
        public static final int rv_pic_list = 2131297557;
        public static final int rv_tab = 2131297558;
        public static final int rv_video_list = 2131297559;
        public static final int sample_container = 2131297560;
        public static final int splash_container = 2131297609;
        public static final int srlMainPage = 2131297621;
        public static final int sticker_tag = 2131297647;
        public static final int stub = 2131297650;
        public static final int sv = 2131297654;
        public static final int tab = 2131297656;
        public static final int tablayout = 2131297667;
        public static final int text = 2131297685;
        public static final int text2 = 2131297686;
        public static final int text_title = 2131297695;
        public static final int title = 2131297708;
        public static final int toolbar = 2131297714;
        public static final int top = 2131297716;
        public static final int trans = 2131297721;
        public static final int trans_layout = 2131297723;
        public static final int tv = 2131297751;
        public static final int tvDialogCameraPay = 2131297757;
        public static final int tvDialogCancel = 2131297758;
        public static final int tvDialogShareNext = 2131297759;
        public static final int tvDialogShareTips = 2131297760;
        public static final int tvLoginAgreement = 2131297761;
        public static final int tvLoginMobile = 2131297762;
        public static final int tvResultCardKey = 2131297766;
        public static final int tvSaveLeft = 2131297770;
        public static final int tvSaveRight = 2131297771;
        public static final int tvStyleName = 2131297772;
        public static final int tvStyleStr2 = 2131297773;
        public static final int tvVipItemCurMoney = 2131297777;
        public static final int tvVipItemLable = 2131297778;
        public static final int tvVipItemMoney = 2131297779;
        public static final int tvVipItemTitle = 2131297780;
        public static final int tv_2 = 2131297783;
        public static final int tv_3 = 2131297784;
        public static final int tv_4 = 2131297785;
        public static final int tv_agreement_next = 2131297791;
        public static final int tv_bank_card = 2131297799;
        public static final int tv_bg = 2131297800;
        public static final int tv_car_card = 2131297802;
        public static final int tv_change_style = 2131297804;
        public static final int tv_cm = 2131297806;
        public static final int tv_count = 2131297810;
        public static final int tv_count_info = 2131297811;
        public static final int tv_delete = 2131297814;
        public static final int tv_dialog_backpay = 2131297815;
        public static final int tv_dialogpay_pay = 2131297816;
        public static final int tv_dialogper_agreement = 2131297817;
        public static final int tv_dialogper_policy = 2131297818;
        public static final int tv_download_progress = 2131297819;
        public static final int tv_drive_card = 2131297820;
        public static final int tv_du_dialogdetails = 2131297821;
        public static final int tv_excel_edit_cancle = 2131297824;
        public static final int tv_excel_edit_next = 2131297825;
        public static final int tv_go = 2131297832;
        public static final int tv_hot_btn = 2131297835;
        public static final int tv_hot_hint = 2131297836;
        public static final int tv_id_card = 2131297837;
        public static final int tv_inch = 2131297838;
        public static final int tv_km = 2131297843;
        public static final int tv_m = 2131297845;
        public static final int tv_mm = 2131297847;
        public static final int tv_my_title = 2131297854;
        public static final int tv_orderrecord_copy = 2131297860;
        public static final int tv_orderrecord_date = 2131297861;
        public static final int tv_orderrecord_money = 2131297862;
        public static final int tv_orderrecord_name = 2131297863;
        public static final int tv_orderrecord_no = 2131297864;
        public static final int tv_pay_yes_cancle = 2131297865;
        public static final int tv_pay_yes_money = 2131297866;
        public static final int tv_pay_yes_moneynext = 2131297867;
        public static final int tv_pay_yes_next = 2131297868;
        public static final int tv_pay_yes_preferential = 2131297869;
        public static final int tv_pay_yes_time = 2131297870;
        public static final int tv_pay_yes_title = 2131297871;
        public static final int tv_progress = 2131297878;
        public static final int tv_result_info = 2131297881;
        public static final int tv_rule_date1 = 2131297883;
        public static final int tv_rule_date2 = 2131297884;
        public static final int tv_skuPrice = 2131297887;
        public static final int tv_sub_title = 2131297888;
        public static final int tv_switch_camera = 2131297889;
        public static final int tv_tab_name = 2131297890;
        public static final int tv_use_count = 2131297895;
        public static final int tv_vip_next = 2131297897;
        public static final int tv_wareLabel = 2131297898;
        public static final int tv_wiki = 2131297900;
        public static final int tv_wiki2 = 2131297901;
        public static final int v_line = 2131297936;
        public static final int video_view = 2131297942;
        public static final int view_pager = 2131297950;
        public static final int vp = 2131297960;
        public static final int vp_grid = 2131297964;
        public static final int vv = 2131297966;
        public static final int wxloginCheck = 2131297977;
        public static final int xtLayout = 2131297978;
        public static final int achs;
        static {
            achs = 2131296309;
        }
        public static final int aiv;
        static {
            aiv = 2131296330;
        }
        public static final int appbar_layout;
        static {
            appbar_layout = 2131296339;
        }
        public static final int atv;
        static {
            atv = 2131296343;
        }
        public static final int banner;
        static {
            banner = 2131296351;
        }
        public static final int browser_layout;
        static {
            browser_layout = 2131296368;
        }
        public static final int btn_auto_crop;
        static {
            btn_auto_crop = 2131296373;
        }
        public static final int btn_back;
        static {
            btn_back = 2131296374;
        }
        public static final int btn_clear;
        static {
            btn_clear = 2131296376;
        }
        public static final int btn_crop;
        static {
            btn_crop = 2131296378;
        }
        public static final int btn_delete;
        static {
            btn_delete = 2131296379;
        }
        public static final int btn_exchange;
        static {
            btn_exchange = 2131296383;
        }
        public static final int btn_flip_left;
        static {
            btn_flip_left = 2131296384;
        }
        public static final int btn_flip_right;
        static {
            btn_flip_right = 2131296385;
        }
        public static final int btn_forward;
        static {
            btn_forward = 2131296386;
        }
        public static final int btn_full_choose;
        static {
            btn_full_choose = 2131296387;
        }
        public static final int btn_guide_start;
        static {
            btn_guide_start = 2131296388;
        }
        public static final int btn_over;
        static {
            btn_over = 2131296389;
        }
        public static final int btn_re_take_photo;
        static {
            btn_re_take_photo = 2131296390;
        }
        public static final int btn_submit;
        static {
            btn_submit = 2131296391;
        }
        public static final int btn_switch;
        static {
            btn_switch = 2131296392;
        }
        public static final int cbVipAgreement;
        static {
            cbVipAgreement = 2131296401;
        }
        public static final int cdvv_heart;
        static {
            cdvv_heart = 2131296404;
        }
        public static final int container;
        static {
            container = 2131296431;
        }
        public static final int containerTran;
        static {
            containerTran = 2131296432;
        }
        public static final int edResutltCard;
        static {
            edResutltCard = 2131296490;
        }
        public static final int etLoginCode;
        static {
            etLoginCode = 2131296497;
        }
        public static final int etLoginMobile;
        static {
            etLoginMobile = 2131296498;
        }
        public static final int et_name;
        static {
            et_name = 2131296502;
        }
        public static final int et_order_mobile;
        static {
            et_order_mobile = 2131296503;
        }
        public static final int et_order_nickname;
        static {
            et_order_nickname = 2131296504;
        }
        public static final int et_order_suggest;
        static {
            et_order_suggest = 2131296505;
        }
        public static final int et_phone;
        static {
            et_phone = 2131296506;
        }
        public static final int fl_gromore_root;
        static {
            fl_gromore_root = 2131296529;
        }
        public static final int header;
        static {
            header = 2131296557;
        }
        public static final int hot_container;
        static {
            hot_container = 2131296565;
        }
        public static final int id_preview;
        static {
            id_preview = 2131296573;
        }
        public static final int img_trans;
        static {
            img_trans = 2131296590;
        }
        public static final int item_aboutUs;
        static {
            item_aboutUs = 2131296598;
        }
        public static final int item_cancel;
        static {
            item_cancel = 2131296599;
        }
        public static final int item_cleanCache;
        static {
            item_cleanCache = 2131296600;
        }
        public static final int item_invitedCode;
        static {
            item_invitedCode = 2131296604;
        }
        public static final int item_phone;
        static {
            item_phone = 2131296610;
        }
        public static final int item_privacyAgree;
        static {
            item_privacyAgree = 2131296611;
        }
        public static final int item_userAgree;
        static {
            item_userAgree = 2131296619;
        }
        public static final int item_wechat;
        static {
            item_wechat = 2131296620;
        }
        public static final int ivAboutasIcon;
        static {
            ivAboutasIcon = 2131296621;
        }
        public static final int ivResultCardImg;
        static {
            ivResultCardImg = 2131296630;
        }
        public static final int iv_activity_quit;
        static {
            iv_activity_quit = 2131296633;
        }
        public static final int iv_anim;
        static {
            iv_anim = 2131296636;
        }
        public static final int iv_anim_pre;
        static {
            iv_anim_pre = 2131296637;
        }
        public static final int iv_back;
        static {
            iv_back = 2131296641;
        }
        public static final int iv_example1;
        static {
            iv_example1 = 2131296660;
        }
        public static final int iv_example2;
        static {
            iv_example2 = 2131296661;
        }
        public static final int iv_example3;
        static {
            iv_example3 = 2131296662;
        }
        public static final int iv_excel_share_img;
        static {
            iv_excel_share_img = 2131296663;
        }
        public static final int iv_heart_anim;
        static {
            iv_heart_anim = 2131296664;
        }
        public static final int iv_img;
        static {
            iv_img = 2131296666;
        }
        public static final int iv_left_icon;
        static {
            iv_left_icon = 2131296669;
        }
        public static final int iv_main_scanall;
        static {
            iv_main_scanall = 2131296682;
        }
        public static final int iv_main_scancount;
        static {
            iv_main_scancount = 2131296683;
        }
        public static final int iv_main_vip;
        static {
            iv_main_vip = 2131296684;
        }
        public static final int iv_more;
        static {
            iv_more = 2131296685;
        }
        public static final int iv_my_back;
        static {
            iv_my_back = 2131296686;
        }
        public static final int iv_my_order;
        static {
            iv_my_order = 2131296687;
        }
        public static final int iv_my_set;
        static {
            iv_my_set = 2131296688;
        }
        public static final int iv_my_we;
        static {
            iv_my_we = 2131296689;
        }
        public static final int iv_next;
        static {
            iv_next = 2131296690;
        }
        public static final int iv_pic;
        static {
            iv_pic = 2131296692;
        }
        public static final int iv_pic_pre;
        static {
            iv_pic_pre = 2131296693;
        }
        public static final int iv_record_empty;
        static {
            iv_record_empty = 2131296698;
        }
        public static final int iv_root_pdf;
        static {
            iv_root_pdf = 2131296702;
        }
        public static final int iv_vip_alipay;
        static {
            iv_vip_alipay = 2131296705;
        }
        public static final int iv_vip_wx;
        static {
            iv_vip_wx = 2131296706;
        }
        public static final int left_tv;
        static {
            left_tv = 2131297311;
        }
        public static final int llMobileloginCheck;
        static {
            llMobileloginCheck = 2131297325;
        }
        public static final int ll_avg_heart;
        static {
            ll_avg_heart = 2131297327;
        }
        public static final int ll_excel_share_edit;
        static {
            ll_excel_share_edit = 2131297332;
        }
        public static final int ll_heart_remark1;
        static {
            ll_heart_remark1 = 2131297333;
        }
        public static final int ll_heart_remark2;
        static {
            ll_heart_remark2 = 2131297334;
        }
        public static final int ll_heart_remark3;
        static {
            ll_heart_remark3 = 2131297335;
        }
        public static final int ll_heart_step;
        static {
            ll_heart_step = 2131297336;
        }
        public static final int ll_my_vip;
        static {
            ll_my_vip = 2131297337;
        }
        public static final int ll_pic;
        static {
            ll_pic = 2131297339;
        }
        public static final int ll_scan_area;
        static {
            ll_scan_area = 2131297340;
        }
        public static final int ll_scan_card;
        static {
            ll_scan_card = 2131297341;
        }
        public static final int ll_scan_excel;
        static {
            ll_scan_excel = 2131297342;
        }
        public static final int ll_scan_file;
        static {
            ll_scan_file = 2131297343;
        }
        public static final int ll_scan_heart;
        static {
            ll_scan_heart = 2131297344;
        }
        public static final int ll_scan_text;
        static {
            ll_scan_text = 2131297345;
        }
        public static final int ll_scan_topdf;
        static {
            ll_scan_topdf = 2131297346;
        }
        public static final int ll_scan_translate;
        static {
            ll_scan_translate = 2131297347;
        }
        public static final int ll_vip_alipay;
        static {
            ll_vip_alipay = 2131297349;
        }
        public static final int ll_vip_wx;
        static {
            ll_vip_wx = 2131297350;
        }
        public static final int mProgressBar;
        static {
            mProgressBar = 2131297362;
        }
        public static final int mav;
        static {
            mav = 2131297383;
        }
        public static final int mobileloginCheck;
        static {
            mobileloginCheck = 2131297399;
        }
        public static final int mv_result;
        static {
            mv_result = 2131297434;
        }
        public static final int pageIndicatorView;
        static {
            pageIndicatorView = 2131297463;
        }
        public static final int pb_web;
        static {
            pb_web = 2131297473;
        }
        public static final int pre_sv;
        static {
            pre_sv = 2131297497;
        }
        public static final int previewView;
        static {
            previewView = 2131297498;
        }
        public static final int rb_1;
        static {
            rb_1 = 2131297509;
        }
        public static final int rb_2;
        static {
            rb_2 = 2131297510;
        }
        public static final int rb_3;
        static {
            rb_3 = 2131297511;
        }
        public static final int rb_4;
        static {
            rb_4 = 2131297512;
        }
        public static final int recy_drawcash;
        static {
            recy_drawcash = 2131297515;
        }
        public static final int recy_record;
        static {
            recy_record = 2131297516;
        }
        public static final int recy_shop;
        static {
            recy_shop = 2131297517;
        }
        public static final int right_tv;
        static {
            right_tv = 2131297530;
        }
        public static final int rl_indicator;
        static {
            rl_indicator = 2131297540;
        }
        public static final int rl_root_pdf;
        static {
            rl_root_pdf = 2131297542;
        }
        public static final int rl_shop;
        static {
            rl_shop = 2131297543;
        }
        public static final int rvResultCard;
        static {
            rvResultCard = 2131297551;
        }
        public static final int rvVip;
        static {
            rvVip = 2131297552;
        }
        public static final int shimmer_bottom;
        static {
            shimmer_bottom = 2131297591;
        }
        public static final int shimmer_text;
        static {
            shimmer_text = 2131297592;
        }
        public static final int srl_drawcash;
        static {
            srl_drawcash = 2131297627;
        }
        public static final int tabLayout;
        static {
            tabLayout = 2131297657;
        }
        public static final int tab_iv_loan;
        static {
            tab_iv_loan = 2131297659;
        }
        public static final int tab_iv_my;
        static {
            tab_iv_my = 2131297660;
        }
        public static final int tab_layout;
        static {
            tab_layout = 2131297661;
        }
        public static final int tab_rl_center;
        static {
            tab_rl_center = 2131297662;
        }
        public static final int tab_rl_loan;
        static {
            tab_rl_loan = 2131297663;
        }
        public static final int tab_rl_my;
        static {
            tab_rl_my = 2131297664;
        }
        public static final int tab_tv_loan;
        static {
            tab_tv_loan = 2131297665;
        }
        public static final int tab_tv_my;
        static {
            tab_tv_my = 2131297666;
        }
        public static final int trans_detail_recy;
        static {
            trans_detail_recy = 2131297722;
        }
        public static final int trans_vp;
        static {
            trans_vp = 2131297724;
        }
        public static final int tvAboutasPolicy;
        static {
            tvAboutasPolicy = 2131297752;
        }
        public static final int tvAboutasService;
        static {
            tvAboutasService = 2131297753;
        }
        public static final int tvAboutasVersion;
        static {
            tvAboutasVersion = 2131297754;
        }
        public static final int tvLoginNext;
        static {
            tvLoginNext = 2131297763;
        }
        public static final int tvLoginSendcode;
        static {
            tvLoginSendcode = 2131297764;
        }
        public static final int tvMobileAgreement;
        static {
            tvMobileAgreement = 2131297765;
        }
        public static final int tvResultCopy;
        static {
            tvResultCopy = 2131297767;
        }
        public static final int tvResultPutImg;
        static {
            tvResultPutImg = 2131297768;
        }
        public static final int tvResultShare;
        static {
            tvResultShare = 2131297769;
        }
        public static final int tvVipAgreement;
        static {
            tvVipAgreement = 2131297775;
        }
        public static final int tvVipBottom;
        static {
            tvVipBottom = 2131297776;
        }
        public static final int tvVipPay;
        static {
            tvVipPay = 2131297781;
        }
        public static final int tv_1;
        static {
            tv_1 = 2131297782;
        }
        public static final int tv_activity_back;
        static {
            tv_activity_back = 2131297789;
        }
        public static final int tv_activity_title;
        static {
            tv_activity_title = 2131297790;
        }
        public static final int tv_album;
        static {
            tv_album = 2131297792;
        }
        public static final int tv_avg_heart;
        static {
            tv_avg_heart = 2131297798;
        }
        public static final int tv_cancel;
        static {
            tv_cancel = 2131297801;
        }
        public static final int tv_card_switch;
        static {
            tv_card_switch = 2131297803;
        }
        public static final int tv_channel;
        static {
            tv_channel = 2131297805;
        }
        public static final int tv_coin;
        static {
            tv_coin = 2131297807;
        }
        public static final int tv_count_result;
        static {
            tv_count_result = 2131297812;
        }
        public static final int tv_date;
        static {
            tv_date = 2131297813;
        }
        public static final int tv_excel_share_cancle;
        static {
            tv_excel_share_cancle = 2131297826;
        }
        public static final int tv_excel_share_edit;
        static {
            tv_excel_share_edit = 2131297827;
        }
        public static final int tv_excel_share_next;
        static {
            tv_excel_share_next = 2131297828;
        }
        public static final int tv_heart_step;
        static {
            tv_heart_step = 2131297833;
        }
        public static final int tv_hint;
        static {
            tv_hint = 2131297834;
        }
        public static final int tv_indicator;
        static {
            tv_indicator = 2131297839;
        }
        public static final int tv_info;
        static {
            tv_info = 2131297840;
        }
        public static final int tv_jump_web;
        static {
            tv_jump_web = 2131297842;
        }
        public static final int tv_my_account;
        static {
            tv_my_account = 2131297851;
        }
        public static final int tv_my_hint;
        static {
            tv_my_hint = 2131297852;
        }
        public static final int tv_my_status;
        static {
            tv_my_status = 2131297853;
        }
        public static final int tv_name;
        static {
            tv_name = 2131297855;
        }
        public static final int tv_order_cause;
        static {
            tv_order_cause = 2131297856;
        }
        public static final int tv_order_mobile;
        static {
            tv_order_mobile = 2131297857;
        }
        public static final int tv_order_nickname;
        static {
            tv_order_nickname = 2131297858;
        }
        public static final int tv_order_suggest;
        static {
            tv_order_suggest = 2131297859;
        }
        public static final int tv_phone;
        static {
            tv_phone = 2131297874;
        }
        public static final int tv_photo;
        static {
            tv_photo = 2131297875;
        }
        public static final int tv_pop;
        static {
            tv_pop = 2131297876;
        }
        public static final int tv_pre_count;
        static {
            tv_pre_count = 2131297877;
        }
        public static final int tv_result;
        static {
            tv_result = 2131297879;
        }
        public static final int tv_result_heart;
        static {
            tv_result_heart = 2131297880;
        }
        public static final int tv_right;
        static {
            tv_right = 2131297882;
        }
        public static final int tv_take_photo;
        static {
            tv_take_photo = 2131297891;
        }
        public static final int tv_title;
        static {
            tv_title = 2131297892;
        }
        public static final int tv_title1;
        static {
            tv_title1 = 2131297893;
        }
        public static final int tv_turn_light;
        static {
            tv_turn_light = 2131297894;
        }
        public static final int tv_vip_hint;
        static {
            tv_vip_hint = 2131297896;
        }
        public static final int tv_wechat;
        static {
            tv_wechat = 2131297899;
        }
        public static final int view;
        static {
            view = 2131297943;
        }
        public static final int vp2;
        static {
            vp2 = 2131297961;
        }
        public static final int vp2_crop;
        static {
            vp2_crop = 2131297962;
        }
        public static final int vp2_pre;
        static {
            vp2_pre = 2131297963;
        }
        public static final int vp_guide_viewpager;
        static {
            vp_guide_viewpager = 2131297965;
        }
    }
    public static final class layout {
        private layout() {}
        public static final int activity_aboutus = 2131492892;
        public static final int activity_ai_scan = 2131492893;
        public static final int activity_album_mask = 2131492894;
        public static final int activity_area_result = 2131492895;
        public static final int activity_backcash2 = 2131492896;
        public static final int activity_camera_count = 2131492897;
        public static final int activity_cartoon = 2131492898;
        public static final int activity_change_id_photo = 2131492899;
        public static final int activity_chat = 2131492900;
        public static final int activity_check_id_photo = 2131492901;
        public static final int activity_classify = 2131492902;
        public static final int activity_common_web = 2131492903;
        public static final int activity_contactus = 2131492904;
        public static final int activity_count = 2131492905;
        public static final int activity_crop = 2131492906;
        public static final int activity_cut_out = 2131492907;
        public static final int activity_excel_result = 2131492908;
        public static final int activity_excel_share = 2131492909;
        public static final int activity_face = 2131492910;
        public static final int activity_face2 = 2131492911;
        public static final int activity_gromore = 2131492912;
        public static final int activity_guide = 2131492913;
        public static final int activity_heart_result = 2131492914;
        public static final int activity_heartrate = 2131492915;
        public static final int activity_home_mask = 2131492916;
        public static final int activity_home_tint = 2131492917;
        public static final int activity_loading = 2131492918;
        public static final int activity_main = 2131492919;
        public static final int activity_manage_order = 2131492920;
        public static final int activity_measurearea = 2131492921;
        public static final int activity_mobile_login = 2131492922;
        public static final int activity_multi_body_seg = 2131492923;
        public static final int activity_order_record = 2131492924;
        public static final int activity_people = 2131492925;
        public static final int activity_pre_count = 2131492927;
        public static final int activity_prestyle = 2131492928;
        public static final int activity_preview_style = 2131492929;
        public static final int activity_record = 2131492930;
        public static final int activity_record_detail = 2131492931;
        public static final int activity_result_card = 2131492932;
        public static final int activity_samplestyle = 2131492933;
        public static final int activity_savestyle = 2131492934;
        public static final int activity_scan = 2131492935;
        public static final int activity_scan_kind = 2131492936;
        public static final int activity_settings = 2131492937;
        public static final int activity_splash = 2131492938;
        public static final int activity_template = 2131492939;
        public static final int activity_translate = 2131492940;
        public static final int activity_translate_detail = 2131492941;
        public static final int activity_unlockstyle = 2131492942;
        public static final int activity_video_loading = 2131492943;
        public static final int activity_video_save = 2131492944;
        public static final int activity_video_unlockstyle = 2131492945;
        public static final int activity_vip = 2131492946;
        public static final int activity_web = 2131492947;
        public static final int activity_wx_login = 2131492948;
        public static final int dialog_agreement = 2131492965;
        public static final int dialog_agreement_rule = 2131492966;
        public static final int dialog_backpay = 2131492967;
        public static final int dialog_cancel_order = 2131492968;
        public static final int dialog_download_progress = 2131492969;
        public static final int dialog_edit = 2131492970;
        public static final int dialog_input_line_length = 2131492971;
        public static final int dialog_main = 2131492972;
        public static final int dialog_pay = 2131492973;
        public static final int dialog_payyes = 2131492974;
        public static final int dialog_people = 2131492975;
        public static final int dialog_photo = 2131492976;
        public static final int dialog_powe2 = 2131492977;
        public static final int dialog_power = 2131492978;
        public static final int dialog_share = 2131492979;
        public static final int dialog_single_share = 2131492980;
        public static final int dialog_translate = 2131492981;
        public static final int dialog_video_hint = 2131492982;
        public static final int fragment_main_camera = 2131492983;
        public static final int fragment_main_center = 2131492984;
        public static final int fragment_main_first = 2131492985;
        public static final int fragment_main_first2 = 2131492986;
        public static final int fragment_main_my = 2131492987;
        public static final int fragment_main_pic = 2131492988;
        public static final int fragment_pic_content = 2131492989;
        public static final int fragment_video_content = 2131492990;
        public static final int header_layout = 2131492991;
        public static final int include_header = 2131492992;
        public static final int item_add_images = 2131492993;
        public static final int item_bg_color = 2131492994;
        public static final int item_choose_img = 2131492995;
        public static final int item_empty_cash = 2131492996;
        public static final int item_face_left = 2131492997;
        public static final int item_face_right = 2131492998;
        public static final int item_guide1 = 2131492999;
        public static final int item_guide2 = 2131493000;
        public static final int item_guide3 = 2131493001;
        public static final int item_home_tab = 2131493002;
        public static final int item_hot_style = 2131493003;
        public static final int item_inch = 2131493004;
        public static final int item_list_grid = 2131493005;
        public static final int item_list_orderrecord = 2131493006;
        public static final int item_pre_style = 2131493008;
        public static final int item_pre_style_gv = 2131493009;
        public static final int item_rv_face = 2131493010;
        public static final int item_rv_people = 2131493011;
        public static final int item_rv_record = 2131493012;
        public static final int item_rv_record_detail = 2131493013;
        public static final int item_rv_result_card = 2131493014;
        public static final int item_rv_shop = 2131493015;
        public static final int item_rv_tab = 2131493016;
        public static final int item_rv_vip = 2131493017;
        public static final int item_settings = 2131493018;
        public static final int item_trans = 2131493019;
        public static final int item_trans_detail = 2131493020;
        public static final int item_trans_pager = 2131493021;
        public static final int item_video_list = 2131493022;
        public static final int item_video_pre_style = 2131493023;
        public static final int item_video_tab = 2131493024;
        public static final int item_warp2 = 2131493025;
        public static final int layout_add_images = 2131493173;
        public static final int layout_camera_pop = 2131493174;
        public static final int layout_home_tint = 2131493175;
        public static final int layout_kind = 2131493176;
        public static final int layout_line_text = 2131493177;
        public static final int layout_mask_view = 2131493178;
        public static final int layout_preview_item = 2131493179;
        public static final int layout_vp_crop = 2131493180;
        public static final int layout_vp_kind = 2131493181;
        public static final int layout_vp_pre = 2131493182;
        public static final int loading = 2131493183;
        public static final int loadingdialog = 2131493184;
        public static final int message = 2131493199;
        public static final int notification_item = 2131493232;
        public static final int progress_horizontal = 2131493263;
        public static final int swipeback_layout = 2131493272;
        public static final int title_bar_ = 2131493288;
        public static final int toast_view = 2131493289;
        public static final int view_countdown_vedio = 2131493309;
        public static final int view_dialog_update = 2131493310;
        public static final int view_pic_compare = 2131493311;
        public static final int web_header_layout = 2131493312;
    }
    public static final class mipmap {
        private mipmap() {}
        public static final int bg_album_mask = 2131623936;
        public static final int bg_album_mask_hand = 2131623937;
        public static final int bg_camera_btn = 2131623938;
        public static final int bg_camera_center = 2131623939;
        public static final int bg_camera_top = 2131623940;
        public static final int bg_chat = 2131623941;
        public static final int bg_chat_btn = 2131623942;
        public static final int bg_dialog_yes_btn = 2131623943;
        public static final int bg_excel_result = 2131623944;
        public static final int bg_gridding = 2131623945;
        public static final int bg_guide1 = 2131623946;
        public static final int bg_guide2 = 2131623947;
        public static final int bg_guide3 = 2131623948;
        public static final int bg_guide_main = 2131623949;
        public static final int bg_heart = 2131623950;
        public static final int bg_heart_phone = 2131623951;
        public static final int bg_image_cartoon = 2131623952;
        public static final int bg_image_color = 2131623953;
        public static final int bg_image_face = 2131623954;
        public static final int bg_main_top = 2131623955;
        public static final int bg_manage_order = 2131623956;
        public static final int bg_manage_order_bottom = 2131623957;
        public static final int bg_manage_order_content = 2131623958;
        public static final int bg_my = 2131623959;
        public static final int bg_my_vip = 2131623960;
        public static final int bg_old_repair = 2131623961;
        public static final int bg_pay_top = 2131623962;
        public static final int bg_pay_yes_center = 2131623963;
        public static final int bg_pay_yes_top = 2131623964;
        public static final int bg_preview_cartoon = 2131623965;
        public static final int bg_preview_hair = 2131623966;
        public static final int bg_preview_old = 2131623967;
        public static final int bg_preview_origin = 2131623968;
        public static final int bg_splash_top = 2131623969;
        public static final int bg_to_old = 2131623970;
        public static final int bg_to_young = 2131623971;
        public static final int bg_vip_about = 2131623972;
        public static final int bg_vip_btn = 2131623973;
        public static final int btn_back_normal = 2131623974;
        public static final int cancel_product_dialog = 2131623975;
        public static final int default_ptr_flip = 2131623976;
        public static final int ic_activity_quit = 2131623977;
        public static final int ic_aczw = 2131623978;
        public static final int ic_age_10 = 2131623979;
        public static final int ic_age_20 = 2131623980;
        public static final int ic_age_30 = 2131623981;
        public static final int ic_age_60 = 2131623982;
        public static final int ic_age_70 = 2131623983;
        public static final int ic_age_80 = 2131623984;
        public static final int ic_album = 2131623985;
        public static final int ic_alipay = 2131623986;
        public static final int ic_animal = 2131623987;
        public static final int ic_area_result = 2131623988;
        public static final int ic_arrow_back = 2131623989;
        public static final int ic_arrow_back_video = 2131623990;
        public static final int ic_arrow_back_white = 2131623991;
        public static final int ic_arrow_bottom = 2131623992;
        public static final int ic_arrow_more = 2131623993;
        public static final int ic_arrow_more_new = 2131623994;
        public static final int ic_arrow_right = 2131623995;
        public static final int ic_avatar = 2131623996;
        public static final int ic_back = 2131623997;
        public static final int ic_back_bot = 2131623998;
        public static final int ic_bankcard = 2131623999;
        public static final int ic_bankcard2 = 2131624000;
        public static final int ic_bodyseg_add = 2131624001;
        public static final int ic_bottom_tab = 2131624002;
        public static final int ic_call_wx = 2131624003;
        public static final int ic_camera_quit = 2131624004;
        public static final int ic_car_card = 2131624005;
        public static final int ic_clear = 2131624006;
        public static final int ic_close = 2131624007;
        public static final int ic_code = 2131624008;
        public static final int ic_contactus_num = 2131624009;
        public static final int ic_contactus_wx = 2131624010;
        public static final int ic_copy = 2131624011;
        public static final int ic_crop = 2131624012;
        public static final int ic_cutout_ablum = 2131624013;
        public static final int ic_cutout_camera = 2131624014;
        public static final int ic_cutout_main = 2131624015;
        public static final int ic_cutout_take = 2131624016;
        public static final int ic_delete = 2131624017;
        public static final int ic_dialog_permission_bottom = 2131624018;
        public static final int ic_dialog_permission_top = 2131624019;
        public static final int ic_drive_card = 2131624020;
        public static final int ic_error = 2131624021;
        public static final int ic_excel_edit = 2131624022;
        public static final int ic_exchange = 2131624023;
        public static final int ic_exchange_h = 2131624024;
        public static final int ic_exit = 2131624025;
        public static final int ic_face_grid1 = 2131624026;
        public static final int ic_face_grid2 = 2131624027;
        public static final int ic_face_grid3 = 2131624028;
        public static final int ic_face_grid4 = 2131624029;
        public static final int ic_face_grid5 = 2131624030;
        public static final int ic_flip_left = 2131624031;
        public static final int ic_flip_right = 2131624032;
        public static final int ic_forward = 2131624033;
        public static final int ic_fp = 2131624034;
        public static final int ic_getword = 2131624035;
        public static final int ic_heart_remark1 = 2131624036;
        public static final int ic_heart_remark2 = 2131624037;
        public static final int ic_heart_step = 2131624038;
        public static final int ic_home_cartoonface = 2131624039;
        public static final int ic_home_changehair = 2131624040;
        public static final int ic_home_changetoold = 2131624041;
        public static final int ic_home_clarity = 2131624042;
        public static final int ic_home_color = 2131624043;
        public static final int ic_home_cutout = 2131624044;
        public static final int ic_home_idphoto = 2131624045;
        public static final int ic_home_multiimg = 2131624046;
        public static final int ic_home_vip = 2131624047;
        public static final int ic_hresult_center = 2131624048;
        public static final int ic_hresult_happy = 2131624049;
        public static final int ic_hresult_top = 2131624050;
        public static final int ic_hresult_xin = 2131624051;
        public static final int ic_hresult_yuan = 2131624052;
        public static final int ic_idcard = 2131624053;
        public static final int ic_idcard2 = 2131624054;
        public static final int ic_inch_avatar = 2131624055;
        public static final int ic_jsz = 2131624056;
        public static final int ic_launcher_main = 2131624057;
        public static final int ic_left_arrow = 2131624058;
        public static final int ic_line = 2131624059;
        public static final int ic_lock = 2131624060;
        public static final int ic_login_icon = 2131624061;
        public static final int ic_main_album = 2131624062;
        public static final int ic_main_center = 2131624063;
        public static final int ic_main_photo = 2131624064;
        public static final int ic_main_position = 2131624065;
        public static final int ic_main_record = 2131624066;
        public static final int ic_main_scan = 2131624067;
        public static final int ic_main_scan1 = 2131624068;
        public static final int ic_main_scan2 = 2131624069;
        public static final int ic_main_scan3 = 2131624070;
        public static final int ic_main_scan4 = 2131624071;
        public static final int ic_main_scan5 = 2131624072;
        public static final int ic_main_scan6 = 2131624073;
        public static final int ic_main_scan7 = 2131624074;
        public static final int ic_main_scan8 = 2131624075;
        public static final int ic_main_title = 2131624076;
        public static final int ic_main_wan = 2131624077;
        public static final int ic_mobile = 2131624078;
        public static final int ic_my_avat = 2131624079;
        public static final int ic_my_back = 2131624080;
        public static final int ic_my_contact = 2131624081;
        public static final int ic_my_jiao = 2131624082;
        public static final int ic_my_label = 2131624083;
        public static final int ic_my_order = 2131624084;
        public static final int ic_my_right = 2131624085;
        public static final int ic_my_set = 2131624086;
        public static final int ic_my_top_order = 2131624087;
        public static final int ic_my_top_set = 2131624088;
        public static final int ic_my_vip1 = 2131624089;
        public static final int ic_my_vip2 = 2131624090;
        public static final int ic_my_vip3 = 2131624091;
        public static final int ic_my_vip4 = 2131624092;
        public static final int ic_my_vip5 = 2131624093;
        public static final int ic_my_vip6 = 2131624094;
        public static final int ic_my_zuan = 2131624095;
        public static final int ic_nsdw = 2131624096;
        public static final int ic_photo_back = 2131624097;
        public static final int ic_photo_next = 2131624098;
        public static final int ic_pic_compare = 2131624099;
        public static final int ic_plant = 2131624100;
        public static final int ic_pop_down = 2131624101;
        public static final int ic_pop_up = 2131624102;
        public static final int ic_pzqz = 2131624103;
        public static final int ic_quit = 2131624104;
        public static final int ic_record_empty = 2131624105;
        public static final int ic_result_copy = 2131624106;
        public static final int ic_result_put = 2131624107;
        public static final int ic_result_share = 2131624108;
        public static final int ic_save = 2131624109;
        public static final int ic_share = 2131624110;
        public static final int ic_share_center = 2131624111;
        public static final int ic_share_right = 2131624112;
        public static final int ic_share_wx = 2131624113;
        public static final int ic_style = 2131624114;
        public static final int ic_style_right = 2131624115;
        public static final int ic_sxz = 2131624116;
        public static final int ic_tab_cutout = 2131624117;
        public static final int ic_tab_home_selected = 2131624118;
        public static final int ic_tab_home_unselected = 2131624119;
        public static final int ic_tab_my_selected = 2131624120;
        public static final int ic_tab_my_unselected = 2131624121;
        public static final int ic_takephoto = 2131624122;
        public static final int ic_text_clear = 2131624123;
        public static final int ic_trans = 2131624124;
        public static final int ic_trans_hint = 2131624125;
        public static final int ic_video_load = 2131624126;
        public static final int ic_vip_back = 2131624127;
        public static final int ic_vip_banner = 2131624128;
        public static final int ic_vip_enable = 2131624129;
        public static final int ic_vip_enable_blue = 2131624130;
        public static final int ic_vip_lable = 2131624131;
        public static final int ic_vip_next = 2131624132;
        public static final int ic_vip_none = 2131624133;
        public static final int ic_vip_top = 2131624134;
        public static final int ic_wn = 2131624135;
        public static final int ic_world_flag_de = 2131624136;
        public static final int ic_world_flag_en = 2131624137;
        public static final int ic_world_flag_fra = 2131624138;
        public static final int ic_world_flag_it = 2131624139;
        public static final int ic_world_flag_jp = 2131624140;
        public static final int ic_world_flag_kor = 2131624141;
        public static final int ic_world_flag_pt = 2131624142;
        public static final int ic_world_flag_ru = 2131624143;
        public static final int ic_world_flag_spa = 2131624144;
        public static final int ic_world_flag_zh = 2131624145;
        public static final int ic_wx_friends = 2131624146;
        public static final int ic_wx_white_login = 2131624147;
        public static final int ic_xsb = 2131624148;
        public static final int icon_delete = 2131624149;
        public static final int icon_empty = 2131624150;
        public static final int icon_flip = 2131624151;
        public static final int icon_list_null = 2131624152;
        public static final int icon_resize = 2131624153;
        public static final int icon_settings_about = 2131624154;
        public static final int icon_settings_cancel = 2131624155;
        public static final int icon_settings_clean = 2131624156;
        public static final int icon_settings_invite = 2131624157;
        public static final int icon_settings_privacy = 2131624158;
        public static final int icon_settings_tel = 2131624159;
        public static final int icon_settings_user = 2131624160;
        public static final int icon_settings_wechat = 2131624161;
        public static final int icon_top_enable = 2131624162;
        public static final int iv_main_grid1 = 2131624163;
        public static final int iv_main_grid10 = 2131624164;
        public static final int iv_main_grid11 = 2131624165;
        public static final int iv_main_grid2 = 2131624166;
        public static final int iv_main_grid3 = 2131624167;
        public static final int iv_main_grid4 = 2131624168;
        public static final int iv_main_grid5 = 2131624169;
        public static final int iv_main_grid6 = 2131624170;
        public static final int iv_main_grid7 = 2131624171;
        public static final int iv_main_grid8 = 2131624172;
        public static final int iv_main_grid9 = 2131624173;
        public static final int loading_u1 = 2131624174;
        public static final int loading_u10 = 2131624175;
        public static final int loading_u11 = 2131624176;
        public static final int loading_u12 = 2131624177;
        public static final int loading_u2 = 2131624178;
        public static final int loading_u3 = 2131624179;
        public static final int loading_u4 = 2131624180;
        public static final int loading_u5 = 2131624181;
        public static final int loading_u6 = 2131624182;
        public static final int loading_u7 = 2131624183;
        public static final int loading_u8 = 2131624184;
        public static final int loading_u9 = 2131624185;
    }
    public static final class raw {
        private raw() {}
        public static final int old_style = 2131755009;
    }
    public static final class string {
        private string() {}
        public static final int app_name = 2131820574;
        public static final int app_slogan = 2131820575;
        public static final int bottom_tab_center = 2131820579;
        public static final int bottom_tab_loan = 2131820580;
        public static final int bottom_tab_my = 2131820581;
        public static final int bottom_tab_pic = 2131820582;
        public static final int buyvip_info = 2131820584;
        public static final int cancel = 2131820585;
        public static final int common_empty_msg = 2131820591;
        public static final int common_error_msg = 2131820592;
        public static final int common_loading_message = 2131820593;
        public static final int dialog_pos_text1 = 2131820595;
        public static final int dialog_pos_text2 = 2131820596;
        public static final int dialog_update_hint = 2131820597;
        public static final int dialog_update_now = 2131820598;
        public static final int history_record = 2131820611;
        public static final int members_name = 2131820678;
        public static final int netfail = 2131820720;
        public static final int notifyTitle = 2131820721;
        public static final int privacy_name = 2131820793;
        public static final int register_name = 2131820794;
        public static final int scan_toast_cutout = 2131820795;
        public static final int scan_toast_excel = 2131820796;
        public static final int scan_toast_invoice = 2131820797;
        public static final int scan_toast_normal = 2131820798;
        public static final int scan_toast_universal = 2131820799;
        public static final int see_more = 2131820801;
        public static final int setting = 2131820802;
        public static final int str_agreement_vip = 2131821002;
        public static final int str_ai_result_1 = 2131821003;
        public static final int str_animal = 2131821004;
        public static final int str_artifact = 2131821005;
        public static final int str_bankcard = 2131821006;
        public static final int str_car_card = 2131821007;
        public static final int str_drive_card = 2131821008;
        public static final int str_forever_use = 2131821009;
        public static final int str_function = 2131821010;
        public static final int str_getword = 2131821011;
        public static final int str_idcard = 2131821012;
        public static final int str_label_1 = 2131821013;
        public static final int str_label_2 = 2131821014;
        public static final int str_label_3 = 2131821015;
        public static final int str_more_function = 2131821016;
        public static final int str_plant = 2131821017;
        public static final int str_privacy_agreement = 2131821018;
        public static final int str_recognition = 2131821019;
        public static final int str_register_agreement = 2131821020;
        public static final int str_scan_card = 2131821021;
        public static final int str_style_contrast = 2131821022;
        public static final int str_trans = 2131821023;
        public static final int str_use_agreement = 2131821024;
        public static final int str_video_hint1 = 2131821025;
        public static final int str_video_hint2 = 2131821026;
        public static final int update_app = 2131821104;
        public static final int update_load = 2131821105;
        public static final int update_text4 = 2131821106;
        public static final int update_text5 = 2131821107;
        public static final int update_text6 = 2131821108;
        public static final int url_falil = 2131821109;
        public static final int vip_info = 2131821110;
        public static final int welcome_use = 2131821111;
        public static final int wiki = 2131821112;
        public static final int wikipedia = 2131821113;
    }
    public static final class style {
        private style() {}
        public static final int AppTheme_Base = 2131886089;
        public static final int AppTheme_NoneTranslucent = 2131886090;
        public static final int AppTheme_TranslucentSplish = 2131886091;
        public static final int BottomDialog = 2131886315;
        public static final int BottomDialog_AnimationStyle = 2131886316;
        public static final int CustomAppTheme = 2131886322;
        public static final int CustomCheckboxTheme = 2131886323;
        public static final int DialogAnimBottom = 2131886324;
        public static final int NotificationText = 2131886343;
        public static final int NotificationTitle = 2131886344;
        public static final int SwipeBackLayout = 2131886407;
        public static final int Theme_ADSplash = 2131886503;
        public static final int Theme_Light = 2131886532;
        public static final int TransTabLayoutTextSize = 2131886632;
        public static final int TransparentTheme = 2131886634;
        public static final int dialog = 2131886842;
        public static final int erect_2 = 2131886844;
        public static final int line_1 = 2131886849;
        public static final int line_3 = 2131886850;
        public static final int loading_small = 2131886851;
        public static final int notice_dialog = 2131886854;
        public static final int picture_WeChat_style = 2131886855;
        public static final int view_line_E6E6E6 = 2131886877;
    }
    public static final class styleable {
        private styleable() {}
        public static final int[] AddImagesStyle = { 2130968614, 2130968615, 2130968616, 2130968617, 2130968852 };
        public static final int AddImagesStyle_add_close_imgs = 0;
        public static final int AddImagesStyle_add_err_imgs = 1;
        public static final int AddImagesStyle_add_imgs = 2;
        public static final int AddImagesStyle_add_limit_nums = 3;
        public static final int AddImagesStyle_column_nums = 4;
        public static final int[] BannerView = { 2130968656, 2130968657, 2130968658, 2130968659, 2130968660, 2130968661, 2130968662, 2130968663 };
        public static final int BannerView_bannerAnimDuration = 0;
        public static final int BannerView_bannerAnimScroll = 1;
        public static final int BannerView_bannerAutoScroll = 2;
        public static final int BannerView_bannerPageAlpha = 3;
        public static final int BannerView_bannerPageMargin = 4;
        public static final int BannerView_bannerPagePercent = 5;
        public static final int BannerView_bannerPageScale = 6;
        public static final int BannerView_bannerScrollDuration = 7;
        public static final int[] CircleImageView = { 2130968702, 2130968703 };
        public static final int CircleImageView_border_color = 0;
        public static final int CircleImageView_border_width = 1;
        public static final int[] CountDownView = { 2130968748, 2130968749, 2130968750, 2130968751, 2130968752, 2130968753, 2130968754, 2130968755, 2130968756, 2130968757 };
        public static final int CountDownView_cd_animator_time = 0;
        public static final int CountDownView_cd_animator_time_unit = 1;
        public static final int CountDownView_cd_arc_color = 2;
        public static final int CountDownView_cd_arc_width = 3;
        public static final int CountDownView_cd_bg_color = 4;
        public static final int CountDownView_cd_circle_radius = 5;
        public static final int CountDownView_cd_location = 6;
        public static final int CountDownView_cd_retreat_type = 7;
        public static final int CountDownView_cd_text_color = 8;
        public static final int CountDownView_cd_text_size = 9;
        public static final int[] RoundAngleImageView = { 2130969616, 2130969618 };
        public static final int RoundAngleImageView_roundHeight = 0;
        public static final int RoundAngleImageView_roundWidth = 1;
        public static final int[] ScanRectView = { 2130969328, 2130969624 };
        public static final int ScanRectView_lineColor = 0;
        public static final int ScanRectView_scanRectLineWidth = 1;
        public static final int[] ScanView = { 2130968948, 2130969056, 2130969057, 2130969058, 2130969059, 2130969060, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969622, 2130969623 };
        public static final int ScanView_duration = 0;
        public static final int ScanView_framePadding = 1;
        public static final int ScanView_framePaddingBottom = 2;
        public static final int ScanView_framePaddingLeft = 3;
        public static final int ScanView_framePaddingRight = 4;
        public static final int ScanView_framePaddingTop = 5;
        public static final int ScanView_linePadding = 6;
        public static final int ScanView_linePaddingBottom = 7;
        public static final int ScanView_linePaddingLeft = 8;
        public static final int ScanView_linePaddingRight = 9;
        public static final int ScanView_linePaddingTop = 10;
        public static final int ScanView_scanLineDrawable = 11;
        public static final int ScanView_scanLineHeight = 12;
        public static final int[] StickNavLayout = { 2130969116, 2130969766 };
        public static final int StickNavLayout_isStickNav = 0;
        public static final int StickNavLayout_stickOffset = 1;
        public static final int[] SwipeBackLayout = { 2130968949, 2130968950, 2130969640, 2130969641, 2130969642 };
        public static final int SwipeBackLayout_edge_flag = 0;
        public static final int SwipeBackLayout_edge_size = 1;
        public static final int SwipeBackLayout_shadow_bottom = 2;
        public static final int SwipeBackLayout_shadow_left = 3;
        public static final int SwipeBackLayout_shadow_right = 4;
        public static final int[] TimeLineLayout = { 2130969881, 2130969882, 2130969883, 2130969884, 2130969885, 2130969886, 2130969887, 2130969888 };
        public static final int TimeLineLayout_tll_dotColor = 0;
        public static final int TimeLineLayout_tll_dotRadius = 1;
        public static final int TimeLineLayout_tll_height = 2;
        public static final int TimeLineLayout_tll_lineColor = 3;
        public static final int TimeLineLayout_tll_lineWidth = 4;
        public static final int TimeLineLayout_tll_padding = 5;
        public static final int TimeLineLayout_tll_textColor = 6;
        public static final int TimeLineLayout_tll_textSize = 7;
        public static final int[] TransformativeImageView = { 2130969413, 2130969426, 2130969485, 2130969486, 2130969487, 2130969488, 2130969489, 2130969490, 2130969491, 2130969601, 2130969621 };
        public static final int TransformativeImageView_max_scale = 0;
        public static final int TransformativeImageView_min_scale = 1;
        public static final int TransformativeImageView_open_animator = 2;
        public static final int TransformativeImageView_open_rotate = 3;
        public static final int TransformativeImageView_open_rotate_revert = 4;
        public static final int TransformativeImageView_open_scale = 5;
        public static final int TransformativeImageView_open_scale_revert = 6;
        public static final int TransformativeImageView_open_translate = 7;
        public static final int TransformativeImageView_open_translate_revert = 8;
        public static final int TransformativeImageView_revert_duration = 9;
        public static final int TransformativeImageView_scale_center = 10;
        public static final int[] buttonView = { 2130968794, 2130969314, 2130969323, 2130969477, 2130969478, 2130969865 };
        public static final int buttonView_circleColor = 0;
        public static final int buttonView_layout_height = 1;
        public static final int buttonView_layout_width = 2;
        public static final int buttonView_offBackground = 3;
        public static final int buttonView_onBackground = 4;
        public static final int buttonView_time = 5;
    }
    public static final class xml {
        private xml() {}
        public static final int network_security_config = 2132017154;
        public static final int pangle_file_paths = 2132017155;
        public static final int provider_paths = 2132017156;
    }
}
