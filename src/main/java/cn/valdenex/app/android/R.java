package cn.valdenex.app.android;

public final class R {
  private R() {}

  public static final class anim {
    private anim() {}

    public static final int activity_close = 2130771980;

    public static final int activity_open = 2130771981;
  }

  public static final class color {
    private color() {}

    public static final int _000000 = 2131099648;

    public static final int _2ab4a6 = 2131099649;

    public static final int _434343 = 2131099650;

    public static final int _5d5d5d = 2131099651;

    public static final int _99000000 = 2131099652;

    public static final int _e0e0e0 = 2131099653;

    public static final int black = 2131099710;

    public static final int color_2ab4a6 = 2131099728;

    public static final int color_333333 = 2131099729;

    public static final int color_666666 = 2131099730;

    public static final int color_dddddd = 2131099731;

    public static final int color_e9fdfb = 2131099732;

    public static final int color_eeeeee = 2131099733;

    public static final int color_f1f1f1 = 2131099734;

    public static final int color_f8f8f8 = 2131099735;

    public static final int color_green = 2131099736;

    public static final int purple_200 = 2131100280;

    public static final int purple_500 = 2131100281;

    public static final int purple_700 = 2131100282;

    public static final int teal_200 = 2131100297;

    public static final int teal_700 = 2131100298;

    public static final int white = 2131100311;
  }

  public static final class drawable {
    private drawable() {}

    public static final int bg_thumb_stroke = 2131230812;

    public static final int bg_thumb_stroke2 = 2131230813;

    public static final int bg_vertical_round_rectangle = 2131230815;

    public static final int course_action = 2131233152;

    public static final int custom_enlarge = 2131230832;

    public static final int custom_shrink = 2131230833;

    public static final int div_class_number = 2131233024;

    public static final int download = 2131233280;

    public static final int ic_add_class_banner = 2131230921;

    public static final int ic_app_check_checked = 2131230922;

    public static final int ic_app_check_unchecked = 2131230923;

    public static final int ic_back_black = 2131230924;

    public static final int ic_btn_close = 2131233281;

    public static final int ic_chevron_left = 2131230925;

    public static final int ic_course_evaluation_chevron_top = 2131230927;

    public static final int ic_course_quiz_item_1 = 2131230928;

    public static final int ic_course_quiz_item_2 = 2131230929;

    public static final int ic_course_quiz_item_3 = 2131230930;

    public static final int ic_course_tech_annotation = 2131230931;

    public static final int ic_course_tech_evaluation = 2131230932;

    public static final int ic_course_tech_next = 2131230933;

    public static final int ic_course_tech_play = 2131230934;

    public static final int ic_course_tech_previous = 2131230935;

    public static final int ic_course_tech_quiz = 2131230936;

    public static final int ic_course_tech_tool = 2131230937;

    public static final int ic_launcher_background = 2131230939;

    public static final int ic_launcher_foreground = 2131230940;

    public static final int ic_login_girl = 2131230941;

    public static final int ic_login_logo = 2131230942;

    public static final int ic_main_add_class_banner = 2131230946;

    public static final int ic_main_add_group_banner = 2131230947;

    public static final int ic_main_chevron_right = 2131230948;

    public static final int ic_main_class_management = 2131230949;

    public static final int ic_main_class_management_selected = 2131230950;

    public static final int ic_main_cloud_course = 2131230951;

    public static final int ic_main_cloud_course_selected = 2131230952;

    public static final int ic_main_course_empty = 2131230953;

    public static final int ic_main_course_search = 2131230954;

    public static final int ic_main_file = 2131230955;

    public static final int ic_main_folder = 2131230956;

    public static final int ic_main_grade_add_group = 2131230957;

    public static final int ic_main_grade_add_students = 2131230958;

    public static final int ic_main_grade_chevron_down = 2131230959;

    public static final int ic_main_join_class_banner = 2131230960;

    public static final int ic_main_menu_delete = 2131230961;

    public static final int ic_main_menu_download = 2131230962;

    public static final int ic_main_menu_folder = 2131230963;

    public static final int ic_main_menu_move = 2131230964;

    public static final int ic_main_menu_rename = 2131230965;

    public static final int ic_main_settings = 2131230966;

    public static final int ic_main_settings_change_password = 2131230967;

    public static final int ic_main_settings_default_avatar = 2131230968;

    public static final int ic_main_settings_download_management = 2131230969;

    public static final int ic_main_settings_help = 2131230970;

    public static final int ic_main_settings_privacy = 2131230971;

    public static final int ic_main_settings_selected = 2131230972;

    public static final int ic_main_student_edit = 2131230973;

    public static final int ic_material_left_chevron = 2131230974;

    public static final int ic_material_music_background = 2131230975;

    public static final int ic_material_right_chevron = 2131230976;

    public static final int ic_more_horiz = 2131230977;

    public static final int ic_select_setting = 2131230982;

    public static final int ic_student_bottom = 2131230983;

    public static final int ic_student_test_bg = 2131230984;

    public static final int ic_student_test_empty_bg = 2131230985;

    public static final int ic_time_setting = 2131230986;

    public static final int ic_timer = 2131230987;

    public static final int icon_audio_bottom_preview = 2131230988;

    public static final int icon_audio_playing = 2131230989;

    public static final int icon_audio_top_preview = 2131230990;

    public static final int icon_back_white = 2131230991;

    public static final int icon_jiheduilie = 2131230992;

    public static final int icon_pause_normal = 2131230993;

    public static final int icon_play_left = 2131230994;

    public static final int icon_play_normal = 2131230995;

    public static final int icon_play_right = 2131230996;

    public static final int icon_show_audio_preview = 2131230997;

    public static final int icon_speed_play = 2131230998;

    public static final int image1 = 2131230999;

    public static final int image2 = 2131231000;

    public static final int iphone_13_1 = 2131231019;

    public static final int pj_drawble1 = 2131231062;

    public static final int pj_drawble10 = 2131231063;

    public static final int pj_drawble11 = 2131231064;

    public static final int pj_drawble12 = 2131231065;

    public static final int pj_drawble2 = 2131231066;

    public static final int pj_drawble3 = 2131231067;

    public static final int pj_drawble4 = 2131231068;

    public static final int pj_drawble5 = 2131231069;

    public static final int pj_drawble6 = 2131231070;

    public static final int pj_drawble7 = 2131231071;

    public static final int pj_drawble8 = 2131231072;

    public static final int pj_drawble9 = 2131231073;

    public static final int school = 2131233282;

    public static final int shangjiantou = 2131231074;

    public static final int shape_rec_number_bg = 2131231075;

    public static final int shape_rec_radius_3_2ab4a6e = 2131231076;

    public static final int shape_rec_radius_3_white_stroke = 2131231077;

    public static final int sync = 2131233283;

    public static final int test_drawble1 = 2131231080;

    public static final int test_drawble10 = 2131231081;

    public static final int test_drawble2 = 2131231082;

    public static final int test_drawble3 = 2131231083;

    public static final int test_drawble4 = 2131231084;

    public static final int test_drawble5 = 2131231085;

    public static final int test_drawble6 = 2131231086;

    public static final int test_drawble7 = 2131231087;

    public static final int test_drawble7_click = 2131231088;

    public static final int test_drawble8 = 2131231089;

    public static final int test_drawble9 = 2131231090;

    public static final int video_click_pause_selector = 2131231099;

    public static final int video_click_play_selector = 2131231100;
  }

  public static final class id {
    private id() {}

    public static final int audio_player = 2131361884;

    public static final int back = 2131361889;

    public static final int back_tiny = 2131361890;

    public static final int biaoyang = 2131361896;

    public static final int bottom_progressbar = 2131361899;

    public static final int botton_ly = 2131361900;

    public static final int btn_cancel = 2131364608;

    public static final int btn_clip = 2131364609;

    public static final int btn_done = 2131364610;

    public static final int btn_down = 2131364611;

    public static final int btn_label = 2131364612;

    public static final int btn_text = 2131364613;

    public static final int btn_undo = 2131364614;

    public static final int btn_up = 2131364615;

    public static final int button = 2131361910;

    public static final int button4 = 2131361911;

    public static final int button5 = 2131361912;

    public static final int button6 = 2131361913;

    public static final int button7 = 2131361914;

    public static final int button8 = 2131361915;

    public static final int cg_colors = 2131364616;

    public static final int close = 2131361945;

    public static final int create_label_tv = 2131364617;

    public static final int current = 2131361967;

    public static final int detail_player = 2131361985;

    public static final int fullscreen = 2131362094;

    public static final int gaijin = 2131362095;

    public static final int ib_clip_cancel = 2131364618;

    public static final int ib_clip_done = 2131364619;

    public static final int ib_clip_rotate = 2131364620;

    public static final int image1 = 2131362129;

    public static final int imageView = 2131362130;

    public static final int imageView2 = 2131362131;

    public static final int image_canvas = 2131364621;

    public static final int img = 2131362136;

    public static final int ivFlashlight = 2131362153;

    public static final int iv_back = 2131362154;

    public static final int iv_back_show = 2131362155;

    public static final int iv_bg = 2131362156;

    public static final int iv_close = 2131362158;

    public static final int iv_content = 2131362159;

    public static final int iv_delete = 2131362160;

    public static final int iv_error = 2131362161;

    public static final int iv_left = 2131362168;

    public static final int iv_photo_point = 2131362170;

    public static final int iv_preview = 2131362172;

    public static final int iv_right = 2131362173;

    public static final int iv_select = 2131362174;

    public static final int iv_shot = 2131362175;

    public static final int iv_speed = 2131362176;

    public static final int iv_sync = 2131362177;

    public static final int iv_take = 2131362178;

    public static final int iv_video = 2131364622;

    public static final int iv_video_point = 2131362180;

    public static final int label_cancel_tv = 2131364623;

    public static final int layout1 = 2131362188;

    public static final int layout_bottom = 2131362189;

    public static final int layout_clip = 2131364624;

    public static final int layout_op = 2131364625;

    public static final int layout_top = 2131362193;

    public static final int lin_back = 2131362198;

    public static final int lin_bg = 2131362199;

    public static final int lin_evaluate = 2131364626;

    public static final int lin_gallery = 2131364627;

    public static final int lin_photo = 2131362202;

    public static final int lin_show = 2131362203;

    public static final int lin_video = 2131362204;

    public static final int loading = 2131362213;

    public static final int lock_screen = 2131362214;

    public static final int magic_indicator = 2131362215;

    public static final int main_layout = 2131362216;

    public static final int menu111 = 2131362241;

    public static final int menu_root_ly = 2131362242;

    public static final int previewView = 2131362323;

    public static final int preview_layout = 2131362324;

    public static final int progress = 2131362325;

    public static final int rb_doodle = 2131364628;

    public static final int rb_mosaic = 2131364629;

    public static final int recyclerview = 2131362341;

    public static final int recyclerview1 = 2131362342;

    public static final int recyclerview1111 = 2131362343;

    public static final int recyclerview2 = 2131362344;

    public static final int reset_time = 2131362346;

    public static final int root_ly = 2131362356;

    public static final int rv_list = 2131362360;

    public static final int shouqi = 2131362390;

    public static final int small_close = 2131362398;

    public static final int start = 2131362418;

    public static final int start_time = 2131362422;

    public static final int surfaceView = 2131362431;

    public static final int surface_container = 2131362432;

    public static final int table_et = 2131364630;

    public static final int textView = 2131362460;

    public static final int textView2 = 2131362461;

    public static final int textView3 = 2131362462;

    public static final int textView4 = 2131362463;

    public static final int textView5 = 2131362464;

    public static final int textView6 = 2131362465;

    public static final int textView7 = 2131362466;

    public static final int text_menu = 2131362471;

    public static final int textureView = 2131362478;

    public static final int thumb = 2131362480;

    public static final int thumbImage = 2131362481;

    public static final int title = 2131362483;

    public static final int total = 2131362491;

    public static final int tv3 = 2131362501;

    public static final int tv_clip_reset = 2131364631;

    public static final int tv_close = 2131362506;

    public static final int tv_dismiss = 2131362508;

    public static final int tv_download = 2131362510;

    public static final int tv_error = 2131362512;

    public static final int tv_name = 2131362517;

    public static final int tv_number = 2131362518;

    public static final int tv_ok = 2131362519;

    public static final int tv_page = 2131364632;

    public static final int tv_reload = 2131362528;

    public static final int tv_shot = 2131362529;

    public static final int tv_show = 2131362530;

    public static final int tv_speed = 2131362531;

    public static final int tv_sync = 2131362532;

    public static final int tv_sync_title = 2131362533;

    public static final int tv_teach = 2131362534;

    public static final int tv_total = 2131364633;

    public static final int videoView = 2131362542;

    public static final int viewPager = 2131362544;

    public static final int viewfinderView = 2131362553;
  }

  public static final class layout {
    private layout() {}

    public static final int activity_camera = 2131558428;

    public static final int activity_pjmain = 2131558429;

    public static final int activity_pjmain2 = 2131558430;

    public static final int activity_play_video = 2131558431;

    public static final int activity_scanning_code = 2131558432;

    public static final int activity_scanning_error = 2131558433;

    public static final int activity_scanning_success = 2131558434;

    public static final int activity_show = 2131558435;

    public static final int activity_test_main = 2131558436;

    public static final int activity_test_main_tv_item = 2131558437;

    public static final int activity_test_shuzhi = 2131558438;

    public static final int activity_test_time = 2131558439;

    public static final int adapter_select_class = 2131558440;

    public static final int audio_layout_cover = 2131558441;

    public static final int audio_layout_cover2 = 2131558442;

    public static final int base_test_xuesheng_adp_ly = 2131558443;

    public static final int base_time_adp_ly = 2131558444;

    public static final int fragment_surface = 2131558494;

    public static final int fragment_texture = 2131558495;

    public static final int fragment_zxing = 2131558496;

    public static final int image_edit_activity = 2131561216;

    public static final int image_label_dialog = 2131561217;

    public static final int item_show_layout = 2131558510;

    public static final int layout_play_view = 2131558511;

    public static final int layout_play_view2 = 2131558512;

    public static final int line_1dp = 2131558513;

    public static final int only_video_land = 2131558575;

    public static final int player_view_page = 2131558578;

    public static final int sample_video_land = 2131558579;

    public static final int sample_video_normal = 2131558580;

    public static final int select_classs_dialog = 2131558581;

    public static final int td_mybook_base_item_ly = 2131558586;

    public static final int td_search_item_child_ly1 = 2131558587;

    public static final int td_search_item_ly = 2131558588;

    public static final int td_standard_query_4ly = 2131558589;

    public static final int test_banji_child_item_ly = 2131558591;

    public static final int test_banji_menu_ly = 2131558592;

    public static final int test_banji_menu_ly1 = 2131558593;

    public static final int test_banji_menu_ly2 = 2131558594;

    public static final int test_select_xuesheng_ly = 2131558600;

    public static final int user_list = 2131558610;
  }

  public static final class mipmap {
    private mipmap() {}

    public static final int ic_camera = 2131689494;

    public static final int ic_course_tech_pause = 2131689495;

    public static final int ic_course_tech_un_play = 2131689496;

    public static final int ic_course_tool_queue = 2131689497;

    public static final int ic_course_tool_record = 2131689498;

    public static final int ic_course_tool_timer = 2131689499;

    public static final int ic_launcher = 2131689500;

    public static final int ic_logo = 2131689502;

    public static final int ic_main_add_group_banner = 2131689503;

    public static final int ic_main_class_management = 2131689504;

    public static final int ic_main_class_management_selected = 2131689505;

    public static final int ic_main_cloud_course = 2131689506;

    public static final int ic_main_cloud_course_selected = 2131689507;

    public static final int ic_main_setting_pc_logout = 2131689508;

    public static final int ic_main_settings = 2131689509;

    public static final int ic_main_settings_selected = 2131689510;

    public static final int ic_scanning = 2131689511;

    public static final int ic_select_setting = 2131689512;

    public static final int ic_time_setting = 2131689513;

    public static final int ic_update_bg = 2131689514;

    public static final int ic_update_left = 2131689515;

    public static final int ic_update_right = 2131689516;

    public static final int icon_add = 2131689517;

    public static final int icon_camera_back = 2131689519;

    public static final int icon_camera_delete = 2131689520;

    public static final int icon_close = 2131689521;

    public static final int icon_code = 2131689522;

    public static final int icon_code_back = 2131689523;

    public static final int icon_code_error = 2131689524;

    public static final int icon_code_login_error = 2131689525;

    public static final int icon_code_network_error = 2131689526;

    public static final int icon_code_success = 2131689527;

    public static final int icon_del = 2131689528;

    public static final int icon_ediit = 2131689529;

    public static final int icon_edit = 2131689530;

    public static final int icon_file = 2131689533;

    public static final int icon_gary_right = 2131689535;

    public static final int icon_open_class = 2131689541;

    public static final int icon_pc = 2131689543;

    public static final int icon_pc_login = 2131689544;

    public static final int icon_ranking_student = 2131689549;

    public static final int icon_ranking_team = 2131689550;

    public static final int icon_ranking_test = 2131689551;

    public static final int icon_reload = 2131689554;

    public static final int icon_reload_select = 2131689555;

    public static final int icon_shot = 2131689557;

    public static final int icon_speed = 2131689558;

    public static final int icon_switch_close = 2131689559;

    public static final int icon_switch_open = 2131689560;

    public static final int icon_video_shot = 2131689562;

    public static final int pic1 = 2131689584;

    public static final int pj_icon1 = 2131689585;

    public static final int pj_icon2 = 2131689586;

    public static final int pj_icon3 = 2131689587;

    public static final int pj_icon4 = 2131689588;

    public static final int test_icon1 = 2131689589;

    public static final int test_icon10 = 2131689590;

    public static final int test_icon3 = 2131689591;

    public static final int test_icon4 = 2131689592;

    public static final int test_icon5 = 2131689593;

    public static final int test_icon6 = 2131689594;

    public static final int test_icon7 = 2131689595;

    public static final int test_icon8 = 2131689596;

    public static final int test_icon9 = 2131689597;
  }

  public static final class raw {
    private raw() {}

    public static final int comments = 2131820556;

    public static final int end_time = 2131820561;

    public static final int test3 = 2131820590;
  }

  public static final class string {
    private string() {}

    public static final int achievement = 2131886107;

    public static final int achievementMints = 2131886108;

    public static final int addResults = 2131888768;

    public static final int app_cancel = 2131886110;

    public static final int app_clear = 2131886111;

    public static final int app_confirm = 2131886112;

    public static final int app_delete = 2131886113;

    public static final int app_name = 2131886114;

    public static final int apply_for = 2131888256;

    public static final int assemblyQueue = 2131886116;

    public static final int back = 2131886117;

    public static final int cancel = 2131888640;

    public static final int close_course = 2131888641;

    public static final int course_search_back = 2131886139;

    public static final int course_search_label_clear_confirm = 2131886140;

    public static final int course_search_placeholder = 2131886141;

    public static final int course_search_txt = 2131886142;

    public static final int course_tech_annotation = 2131886143;

    public static final int course_tech_auto_play = 2131886144;

    public static final int course_tech_evaluation = 2131886145;

    public static final int course_tech_quiz = 2131886146;

    public static final int course_tech_rand = 2131886147;

    public static final int course_tech_rand_content = 2131886148;

    public static final int course_tech_rand_person = 2131886149;

    public static final int course_tech_sync = 2131886150;

    public static final int course_tech_tool = 2131886151;

    public static final int delete = 2131886155;

    public static final int edit = 2131886157;

    public static final int editStudent = 2131886158;

    public static final int edit_classes_desc = 2131886159;

    public static final int edit_student_desc = 2131886160;

    public static final int edit_you_classes = 2131886161;

    public static final int editting_result = 2131886162;

    public static final int enter_name_search = 2131886163;

    public static final int gender = 2131886221;

    public static final int image_empty_label_tips = 2131888896;

    public static final int image_label_limit = 2131888897;

    public static final int login_account_hint = 2131886260;

    public static final int login_app_name = 2131886261;

    public static final int login_app_tips = 2131886262;

    public static final int login_card_login_button = 2131888257;

    public static final int login_card_password_hint = 2131888258;

    public static final int login_card_title = 2131886263;

    public static final int login_card_username_hint = 2131888259;

    public static final int login_login = 2131886264;

    public static final int login_password_hint = 2131886265;

    public static final int main_back_add_class = 2131886291;

    public static final int main_back_add_group = 2131886292;

    public static final int main_back_add_student = 2131886293;

    public static final int main_back_edit_group = 2131886294;

    public static final int main_back_join_class = 2131886295;

    public static final int main_change_password_image_password = 2131886296;

    public static final int main_change_password_new_password = 2131886297;

    public static final int main_change_password_new_password_hint = 2131886298;

    public static final int main_change_password_reinput_password = 2131886299;

    public static final int main_change_password_reinput_password_hint = 2131886300;

    public static final int main_change_password_security = 2131886301;

    public static final int main_change_password_security_heigh = 2131886302;

    public static final int main_change_password_security_low = 2131886303;

    public static final int main_change_password_security_medium = 2131886304;

    public static final int main_change_password_send = 2131886305;

    public static final int main_change_password_sms = 2131886306;

    public static final int main_change_password_sms_hint = 2131886307;

    public static final int main_change_password_title = 2131886308;

    public static final int main_class_add = 2131888384;

    public static final int main_class_add_alert_title = 2131886309;

    public static final int main_class_group_add_alert_title = 2131886310;

    public static final int main_class_group_add_create = 2131886311;

    public static final int main_class_group_add_title = 2131886312;

    public static final int main_class_group_hint_name = 2131886313;

    public static final int main_class_group_hint_student = 2131886314;

    public static final int main_class_management_add = 2131886315;

    public static final int main_class_management_add_create = 2131886316;

    public static final int main_class_management_add_title = 2131886317;

    public static final int main_class_management_edit = 2131886318;

    public static final int main_class_management_grade = 2131886319;

    public static final int main_class_management_join = 2131886320;

    public static final int main_class_management_join_create = 2131886321;

    public static final int main_class_management_join_title = 2131886322;

    public static final int main_class_management_name = 2131886323;

    public static final int main_class_management_phase = 2131886324;

    public static final int main_class_management_title = 2131886325;

    public static final int main_class_student_add = 2131886326;

    public static final int main_class_student_add_alert_title = 2131886327;

    public static final int main_class_student_add_title = 2131886328;

    public static final int main_class_student_hint_class = 2131886329;

    public static final int main_class_student_hint_gender = 2131886330;

    public static final int main_class_student_hint_name = 2131886331;

    public static final int main_class_sync = 2131888385;

    public static final int main_download_management_edit = 2131886332;

    public static final int main_download_management_start_all = 2131886333;

    public static final int main_download_management_title = 2131886334;

    public static final int main_left_class_management = 2131886335;

    public static final int main_left_cloud_course = 2131886336;

    public static final int main_left_settings = 2131886337;

    public static final int main_menu_close = 2131886338;

    public static final int main_menu_delete = 2131886339;

    public static final int main_menu_download = 2131886340;

    public static final int main_menu_folder = 2131886341;

    public static final int main_menu_move = 2131886342;

    public static final int main_menu_rename = 2131886343;

    public static final int main_select_all = 2131886344;

    public static final int main_settings_change_password = 2131886345;

    public static final int main_settings_download_management = 2131886346;

    public static final int main_settings_help = 2131886347;

    public static final int main_settings_logout = 2131886348;

    public static final int main_settings_pc_logout = 2131886349;

    public static final int main_settings_privacy = 2131886350;

    public static final int main_settings_title = 2131886351;

    public static final int name = 2131886408;

    public static final int new_file_folder = 2131886410;

    public static final int number = 2131886414;

    public static final int ok = 2131888770;

    public static final int over_tip_text_dialog = 2131888642;

    public static final int privacy_policy = 2131888260;

    public static final int recordedResult = 2131886426;

    public static final int reset = 2131886427;

    public static final int save = 2131886428;

    public static final int select_empty_prompt = 2131886430;

    public static final int start = 2131886432;

    public static final int studentInfomation = 2131886434;

    public static final int studentName = 2131886435;

    public static final int testHistory = 2131886438;

    public static final int text_course_list_header_last_modified = 2131888514;

    public static final int text_course_list_header_name = 2131888512;

    public static final int text_course_list_header_size = 2131888513;

    public static final int timer = 2131886439;
  }

  public static final class style {
    private style() {}

    public static final int ImageTextDialog = 2131954432;

    public static final int MyTranslucentTheme = 2131951980;

    public static final int RoundedStyleCard211 = 2131951996;

    public static final int Theme_ValdeNex = 2131952265;

    public static final int Theme_ValdeNex1 = 2131952266;
  }

  public static final class xml {
    private xml() {}

    public static final int backup_rules = 2132082688;

    public static final int data_extraction_rules = 2132082690;

    public static final int file_paths = 2132082691;
  }
}
