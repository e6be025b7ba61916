package unnamed;

/**
 * The class is final, so it cannot be subclassed. It declares no constructor, so Java supplies a
 * public no-argument one, and instances can be created even though every member is static. Reading
 * a field through such an instance still reads the single static value shared by the whole class.
 */
public final class ViewIds {
    /**
     * None of these public static int fields is final, so none is a compile-time constant. Readers
     * fetch the value at run time instead of having it copied into their own code. A field here
     * cannot be used as a switch case label, so callers that branch on these values need if/else
     * comparisons. Any code can also assign a new value, and that value is then seen by every
     * later reader in the same class loader.
     */
    public static int Default = 2131427341;
    /**
     * The first use of any field here runs the class initializer, which assigns every field in
     * declaration order. Reading one field therefore sets all of them. The values rise strictly in
     * that order, from 2131427341 at Default to 2131430584 at wifi_container, so no two fields
     * share a value and a given number maps back to at most one name.
     */
    public static int acces_type_container = 2131427373;
    public static int access_controls = 2131427374;
    public static int action_cast = 2131427427;
    public static int action_clear = 2131427428;
    public static int action_close = 2131427431;
    public static int action_create_album = 2131427439;
    public static int action_create_folder = 2131427441;
    public static int action_options = 2131427471;
    public static int action_search_item = 2131427479;
    public static int add_to_album_icon = 2131427517;
    /**
     * alertEditText, alertEditTextContainer, alertMessage and alertTitle hold the consecutive
     * values 2131427528 through 2131427531. Nothing shown depends on that adjacency, and the
     * fields are not final, so refer to each one by name instead of adding an offset to another.
     */
    public static int alertEditText = 2131427528;
    public static int alertEditTextContainer = 2131427529;
    public static int alertMessage = 2131427530;
    public static int alertTitle = 2131427531;
    public static int andText = 2131427539;
    public static int anim_toolbar = 2131427542;
    public static int appbar = 2131427554;
    public static int audio_animation_view = 2131427565;
    public static int audio_info_layout = 2131427574;
    public static int audio_sub_title = 2131427580;
    public static int audio_title = 2131427581;
    public static int auto_backup_message = 2131427590;
    public static int avaliable_for = 2131427595;
    /**
     * backIconParent (2131427596) and back_icon_parent (2131427599) differ only in naming style,
     * yet they hold different numbers. A lookup written with one spelling will not match a value
     * stored under the other, so copy the exact field name. The same applies to crossParent versus
     * cross_icon_parent.
     */
    public static int backIconParent = 2131427596;
    public static int back_icon = 2131427598;
    public static int back_icon_parent = 2131427599;
    public static int backward_by_time_icon = 2131427622;
    public static int backward_by_time_icon_parent = 2131427623;
    public static int banner_container = 2131427630;
    public static int banner_icon = 2131427631;
    public static int banner_title = 2131427633;
    public static int base_Relative_layout = 2131427636;
    public static int base_web_view_holder = 2131427637;
    public static int bottom_bar = 2131427687;
    public static int bottom_button = 2131427688;
    public static int bottom_recycler_view = 2131427695;
    public static int bottom_recycler_view_web = 2131427696;
    public static int bottom_sheet_recycler_view = 2131427698;
    /**
     * The btn_ fields hold separate values even where a similar name exists elsewhere. For
     * example, btn_cancel is 2131427724 while cancel_btn, cancel_button and cancel_banner are
     * 2131427807, 2131427808 and 2131427806. Picking the wrong one compiles without error, because
     * every one of these names exists.
     */
    public static int btn_back = 2131427720;
    public static int btn_cancel = 2131427724;
    public static int btn_cast = 2131427725;
    public static int btn_copy = 2131427726;
    public static int btn_create_folder = 2131427727;
    public static int btn_files_intro = 2131427732;
    public static int btn_free_up_space = 2131427733;
    public static int btn_main_floating_add = 2131427737;
    public static int btn_move = 2131427738;
    public static int btn_ok = 2131427740;
    public static int btn_open_document = 2131427741;
    public static int btn_sign_in = 2131427749;
    public static int btn_singleList = 2131427752;
    public static int button_save = 2131427768;
    public static int button_share_link = 2131427769;
    public static int buy_storage = 2131427774;
    public static int cancel_banner = 2131427806;
    public static int cancel_btn = 2131427807;
    public static int cancel_button = 2131427808;
    public static int cancle_backup = 2131427811;
    public static int card_view = 2131427816;
    public static int change_text = 2131427856;
    public static int checkBoxText = 2131427857;
    public static int circularProgressbar = 2131427868;
    public static int circularProgressbarLayout = 2131427869;
    public static int clear_history_button = 2131427876;
    public static int close = 2131427882;
    public static int cloud_icon = 2131427890;
    public static int composableView = 2131427933;
    public static int constraintLayout = 2131427940;
    public static int container = 2131427983;
    public static int container_member = 2131427988;
    public static int container_paid = 2131427989;
    public static int content = 2131427990;
    public static int content_view = 2131427997;
    /**
     * coordinator, coordinator1 and coordinatorLayout are three independent fields with the values
     * 2131428005, 2131428006 and 2131428007. The trailing digit does not make coordinator1 depend
     * on coordinator in any way: each gets its own assignment.
     */
    public static int coordinator = 2131428005;
    public static int coordinator1 = 2131428006;
    public static int coordinatorLayout = 2131428007;
    public static int create_board = 2131428028;
    public static int create_board_parent = 2131428031;
    public static int create_link = 2131428040;
    public static int create_link_error_banner = 2131428041;
    public static int crossParent = 2131428057;
    public static int cross_icon = 2131428058;
    public static int cross_icon_parent = 2131428059;
    public static int custom_toast_title = 2131428073;
    public static int date_icon = 2131428083;
    public static int date_text = 2131428085;
    /**
     * default_View (2131428102) and default_view (2131428115) differ only in letter case. Java
     * identifiers are case-sensitive, so these are two separate fields with separate numbers. The
     * same holds for layout_default_View (2131429044) and layout_default_view (2131429045).
     */
    public static int default_View = 2131428102;
    public static int default_audio_View = 2131428104;
    public static int default_view = 2131428115;
    public static int default_view_document = 2131428116;
    public static int default_view_document_icon = 2131428117;
    public static int deny_storage_permission = 2131428129;
    public static int description_message = 2131428131;
    public static int dialog_details = 2131428158;
    public static int dialog_details_border = 2131428159;
    public static int dialog_layout_details = 2131428161;
    public static int discard_button = 2131428192;
    public static int dividerline = 2131428207;
    public static int dividerlineEditText = 2131428210;
    public static int dividerline_date = 2131428211;
    public static int dividerline_password = 2131428212;
    public static int done_button = 2131428221;
    public static int dontShowAgainChkbox = 2131428222;
    public static int dontShowAgainLayout = 2131428223;
    public static int ed_message = 2131428240;
    public static int ed_password = 2131428242;
    public static int ed_user_name = 2131428246;
    public static int edit_access_owner = 2131428248;
    public static int edit_access_type = 2131428249;
    public static int edit_name = 2131428252;
    public static int edit_name_layout = 2131428253;
    public static int edit_title = 2131428259;
    public static int empty_album_view = 2131428274;
    public static int empty_icon = 2131428276;
    public static int empty_msg = 2131428278;
    public static int empty_msg_title = 2131428280;
    public static int empty_screen_text = 2131428282;
    public static int empty_view = 2131428284;
    public static int empty_view_icon = 2131428285;
    public static int enable_password = 2131428286;
    public static int enter_password = 2131428309;
    public static int errorTextView = 2131428312;
    public static int error_container = 2131428314;
    public static int error_empty_screen = 2131428316;
    public static int error_icon = 2131428317;
    public static int error_invalid_email = 2131428318;
    public static int error_layout_cache = 2131428320;
    /**
     * The four exo_ fields are not consecutive. exo_ffwd is 2131428345, exo_pause 2131428356,
     * exo_play 2131428357 and exo_rew 2131428366, so a loop over a numeric range from the first to
     * the last would pass through many values that are not among these four.
     */
    public static int exo_ffwd = 2131428345;
    public static int exo_pause = 2131428356;
    public static int exo_play = 2131428357;
    public static int exo_rew = 2131428366;
    public static int favourite_icon = 2131428414;
    public static int files_intro_last_screen = 2131428483;
    public static int filter_View_New = 2131428490;
    public static int floating_container = 2131428514;
    public static int folder_View = 2131428516;
    public static int folder_name = 2131428520;
    public static int footerContainer = 2131428526;
    public static int foreground_item_undo = 2131428538;
    public static int forward_by_time_icon = 2131428542;
    public static int forward_by_time_icon_parent = 2131428543;
    public static int fragment_container = 2131428569;
    public static int frameLayout = 2131428604;
    public static int fullScreenParentLayout = 2131428652;
    public static int full_image = 2131428653;
    public static int fullscreen_image = 2131428657;
    public static int gradient_bottom = 2131428678;
    public static int grant_storage_permission = 2131428680;
    public static int helveticaneue_bold = 2131428735;
    public static int helveticaneue_book = 2131428736;
    public static int horizontalButtonLayout = 2131428749;
    public static int ic_cloud = 2131428760;
    public static int icon = 2131428783;
    public static int icon_add_to_album = 2131428786;
    public static int icon_back = 2131428788;
    public static int icon_circle = 2131428790;
    public static int icon_close = 2131428791;
    public static int icon_cloud = 2131428792;
    public static int icon_dropdown = 2131428796;
    public static int icon_dropdown_person_permission = 2131428797;
    public static int icon_duration_video = 2131428798;
    public static int icon_eye_text = 2131428799;
    public static int icon_file_type = 2131428800;
    public static int icon_list = 2131428808;
    public static int icon_more = 2131428811;
    public static int icon_next = 2131428813;
    public static int icon_next_parent = 2131428815;
    public static int icon_offline = 2131428816;
    public static int icon_offline_progress = 2131428817;
    public static int icon_option_menu = 2131428819;
    public static int icon_play = 2131428820;
    public static int icon_play_parent = 2131428821;
    public static int icon_previous = 2131428825;
    public static int icon_previous_parent = 2131428826;
    public static int icon_repeat = 2131428828;
    public static int icon_repeat_parent = 2131428829;
    public static int icon_share = 2131428832;
    public static int icon_shuffle = 2131428833;
    public static int icon_shuffle_parent = 2131428834;
    public static int icon_up_down = 2131428835;
    public static int icon_up_down_container = 2131428836;
    public static int icon_video = 2131428837;
    public static int icon_view = 2131428838;
    public static int image = 2131428849;
    /**
     * image holds 2131428849, and image1 through image4 follow as 2131428850 to 2131428853.
     * Computing image plus n gives the right number only while these exact initial values hold.
     * The fields are writable, so naming each field directly stays correct even if one is
     * reassigned.
     */
    public static int image1 = 2131428850;
    public static int image2 = 2131428851;
    public static int image3 = 2131428852;
    public static int image4 = 2131428853;
    public static int imageView = 2131428859;
    public static int image_card = 2131428864;
    /**
     * image_famelayout (2131428869) and image_framelayout (2131428870) are distinct fields one
     * apart in value, with image_grid_framelayout at 2131428871. Using the wrong one of the pair
     * silently yields a different number, not a compile error.
     */
    public static int image_famelayout = 2131428869;
    public static int image_framelayout = 2131428870;
    public static int image_grid_framelayout = 2131428871;
    public static int image_uploading = 2131428877;
    /**
     * Because these fields are neither final nor volatile, the Java memory model does not
     * guarantee that a write made after initialization on one thread becomes visible to reads on
     * another thread without synchronization. Code elsewhere that reads them relies on them
     * keeping the values assigned here.
     */
    public static int imageframe = 2131428880;
    public static int img = 2131428881;
    public static int img1 = 2131428882;
    public static int img2 = 2131428883;
    public static int incorrect_password = 2131428921;
    public static int info = 2131428924;
    public static int input_condition = 2131428928;
    public static int intermediate_count = 2131428931;
    public static int intermediate_header = 2131428933;
    public static int intermediate_option = 2131428934;
    /**
     * brateria_icon sits between intermediate_option and label_location in the listing. Its value,
     * 2131428991, still falls between theirs (2131428934 and 2131429001), so the values keep
     * rising here even though the names are not in alphabetical order at this point.
     */
    public static int brateria_icon = 2131428991;
    public static int label_location = 2131429001;
    public static int label_modified = 2131429002;
    public static int label_size = 2131429003;
    public static int label_when = 2131429004;
    public static int label_where = 2131429005;
    public static int lay_username = 2131429024;
    public static int layoutDots = 2131429033;
    public static int layout_bottom = 2131429039;
    public static int layout_default_View = 2131429044;
    public static int layout_default_view = 2131429045;
    public static int layout_main_header = 2131429057;
    public static int layout_progress_bar = 2131429066;
    public static int layout_search_header = 2131429069;
    public static int layout_top = 2131429076;
    public static int leftButton = 2131429107;
    public static int left_animation_view = 2131429109;
    public static int left_container = 2131429110;
    public static int left_frame = 2131429111;
    public static int left_icon = 2131429112;
    public static int line_divider = 2131429126;
    public static int linearLayout = 2131429133;
    public static int llContainer = 2131429153;
    public static int ll_file_info = 2131429158;
    public static int mainLayout = 2131429190;
    public static int main_layout = 2131429196;
    public static int manage_access = 2131429200;
    public static int manage_access_count = 2131429201;
    public static int manage_share_container = 2131429202;
    public static int manage_share_error_banner = 2131429203;
    /**
     * memberFirst, memberSecond and memberThird take the consecutive values 2131429240 to
     * 2131429242. Their parents, member_first_parent, member_second_parent and
     * member_third_parent, are 2131429246, 2131429255 and 2131429257. Those gaps are uneven, so no
     * fixed offset turns a member value into its parent value.
     */
    public static int memberFirst = 2131429240;
    public static int memberSecond = 2131429241;
    public static int memberThird = 2131429242;
    public static int member_first_parent = 2131429246;
    public static int member_initials_first = 2131429247;
    public static int member_initials_second = 2131429248;
    public static int member_initials_third = 2131429249;
    public static int member_second_parent = 2131429255;
    public static int member_third_parent = 2131429257;
    public static int message = 2131429284;
    public static int message_container = 2131429289;
    public static int message_container_line = 2131429290;
    public static int mime_icon = 2131429310;
    public static int move_copy_text = 2131429335;
    public static int ms_file_icon = 2131429389;
    public static int my_recycler_view = 2131429427;
    public static int nav_host_fragment = 2131429439;
    public static int nav_host_fragment_files = 2131429442;
    public static int negativeButton = 2131429461;
    public static int no_boards = 2131429477;
    public static int no_internet_info = 2131429487;
    public static int no_net_message = 2131429493;
    public static int no_search_results = 2131429496;
    public static int nsvMyFiles = 2131429529;
    public static int offline_icon = 2131429534;
    public static int ok_btn = 2131429537;
    /**
     * Each option group has four fields in the order container, icon, selected and text, with
     * consecutive values. option1 runs from 2131429547 to 2131429550, option2 from 2131429551 to
     * 2131429554 and option3 from 2131429555 to 2131429558. option_menu_icon follows directly at
     * 2131429559 but belongs to no group, so a stride-of-four calculation past option3 would land
     * on it.
     */
    public static int option1_container = 2131429547;
    public static int option1_icon = 2131429548;
    public static int option1_selected = 2131429549;
    public static int option1_text = 2131429550;
    public static int option2_container = 2131429551;
    public static int option2_icon = 2131429552;
    public static int option2_selected = 2131429553;
    public static int option2_text = 2131429554;
    public static int option3_container = 2131429555;
    public static int option3_icon = 2131429556;
    public static int option3_selected = 2131429557;
    public static int option3_text = 2131429558;
    public static int option_menu_icon = 2131429559;
    public static int other_card_container = 2131429570;
    public static int owner_name = 2131429587;
    public static int parent_frame = 2131429601;
    public static int parent_layout = 2131429602;
    public static int parent_text_layout = 2131429604;
    public static int password_condition = 2131429638;
    public static int password_icon = 2131429639;
    public static int password_msg = 2131429640;
    public static int password_show_icon = 2131429641;
    public static int pdfViewPagerContainer = 2131429650;
    public static int pdf_page_container = 2131429651;
    public static int picker_bottom_bar = 2131429672;
    public static int picker_text_selected = 2131429688;
    public static int picker_upload_button = 2131429690;
    public static int play_icon = 2131429702;
    public static int play_icon_parent = 2131429703;
    public static int player_view = 2131429714;
    public static int plear_read_layout = 2131429716;
    public static int please_read = 2131429717;
    public static int please_save_text = 2131429718;
    /**
     * positiveButton (2131429722) and negativeButton (2131429461) are far apart in value, as are
     * leftButton (2131429107) and rightButton (2131429855). Paired names do not imply neighbouring
     * numbers anywhere in this class.
     */
    public static int positiveButton = 2131429722;
    public static int profile_pic = 2131429750;
    public static int progressBar_lotti = 2131429753;
    public static int progress_bar = 2131429760;
    public static int progress_text = 2131429775;
    public static int rc_search_list = 2131429787;
    public static int rc_user_list = 2131429788;
    public static int recycler_view = 2131429805;
    public static int relative = 2131429827;
    public static int retryButton = 2131429848;
    public static int rightButton = 2131429855;
    public static int rightButton_Parent = 2131429856;
    public static int right_frame = 2131429858;
    public static int right_frame_checkbox = 2131429859;
    public static int rl_audio_overlay1 = 2131429873;
    public static int rl_audio_overlay3 = 2131429874;
    public static int search_board = 2131429925;
    public static int search_board_parent = 2131429926;
    public static int search_cross_icon = 2131429929;
    public static int search_header = 2131429932;
    public static int search_no_net_close_btn = 2131429935;
    public static int search_src_text = 2131429938;
    public static int selectBox = 2131429974;
    public static int selected_part_file_iv_icon = 2131429988;
    public static int set_expiry = 2131429997;
    public static int set_password = 2131429998;
    public static int setting_btn = 2131429999;
    public static int setting_btn_layout = 2131430000;
    public static int setting_layout = 2131430001;
    public static int settingsBtnText = 2131430009;
    public static int shadow = 2131430016;
    public static int share_icon = 2131430023;
    public static int share_icon_folder = 2131430024;
    public static int shared_album_icon = 2131430034;
    public static int show_passphrase_img = 2131430042;
    public static int size = 2131430048;
    /**
     * snackbar_action_parent, snackbar_action_primary, snackbar_action_secondary and snackbar_text
     * hold the consecutive values 2131430059 to 2131430062. As elsewhere, that adjacency is only a
     * result of how the initial values were assigned, and no code shown here relies on it.
     */
    public static int snackbar_action_parent = 2131430059;
    public static int snackbar_action_primary = 2131430060;
    public static int snackbar_action_secondary = 2131430061;
    public static int snackbar_text = 2131430062;
    public static int spinner_getContact_list = 2131430082;
    public static int start_horizontal = 2131430101;
    public static int status_layout = 2131430108;
    public static int status_message = 2131430109;
    public static int status_title = 2131430111;
    public static int storage_full_card_container = 2131430127;
    /**
     * sub_text (2131430141), sub_title (2131430142), subtext (2131430150) and subtitle
     * (2131430152) are four separate fields whose names differ only by an underscore. Each holds
     * its own number, so a caller must use the exact spelling that matches the value it expects.
     */
    public static int sub_text = 2131430141;
    public static int sub_title = 2131430142;
    public static int sub_title_storage_full = 2131430143;
    public static int subhead_txt = 2131430144;
    public static int subhead_txt_one = 2131430145;
    public static int submit_button = 2131430148;
    public static int subtext = 2131430150;
    public static int subtitle = 2131430152;
    public static int subtitle_uploading_item = 2131430153;
    public static int swipeContainer = 2131430161;
    public static int swipe_layout = 2131430163;
    public static int text = 2131430199;
    public static int text_folder_name = 2131430214;
    public static int text_label = 2131430219;
    public static int text_label_wait = 2131430220;
    public static int text_location = 2131430222;
    public static int text_modified = 2131430223;
    public static int text_offline = 2131430228;
    public static int text_parent = 2131430229;
    public static int text_parent_wait = 2131430230;
    public static int text_search = 2131430231;
    public static int text_size = 2131430234;
    public static int text_when = 2131430243;
    public static int text_where = 2131430244;
    public static int tf_icon_lock = 2131430252;
    public static int tf_share_icon = 2131430253;
    public static int title = 2131430266;
    public static int title_icon = 2131430271;
    public static int title_layout = 2131430272;
    public static int title_storage_full = 2131430276;
    public static int title_text = 2131430278;
    public static int title_uploading_item = 2131430282;
    public static int title_view = 2131430283;
    /**
     * toast_layout_root, toast_msg and toast_parent hold 2131430284, 2131430285 and 2131430286.
     * The next field, toolbar, is at 2131430289 and is unrelated to them. These three happen to be
     * adjacent, but they are not defined as a block.
     */
    public static int toast_layout_root = 2131430284;
    public static int toast_msg = 2131430285;
    public static int toast_parent = 2131430286;
    public static int toolbar = 2131430289;
    public static int top_button = 2131430299;
    public static int top_recycler_view = 2131430300;
    /**
     * tv_maxTime (2131430377) comes before tv_minTime (2131430378) because the values follow the
     * order of the names, not any notion of minimum or maximum. Comparing the two numbers says
     * nothing about the times involved.
     */
    public static int tv_maxTime = 2131430377;
    public static int tv_minTime = 2131430378;
    public static int tv_repeat = 2131430384;
    public static int tv_time = 2131430387;
    public static int txt_cloud = 2131430403;
    public static int upgrade = 2131430452;
    public static int upgrade_storage_full = 2131430453;
    public static int upload_cancel = 2131430458;
    public static int upload_item_progress_bar = 2131430466;
    public static int upload_pause = 2131430470;
    public static int uploading_animation = 2131430482;
    public static int userIconParent = 2131430489;
    public static int user_email = 2131430492;
    public static int user_icon = 2131430493;
    public static int user_name = 2131430495;
    public static int verify_error_icon = 2131430500;
    /**
     * videoDuration (2131430508) and video_duration (2131430518) are two distinct fields, ten
     * apart in value. Likewise, videoProgress and videoSeekbar (2131430509 and 2131430510) have no
     * counterparts in underscore style. Choose the exact name the caller needs.
     */
    public static int videoDuration = 2131430508;
    public static int videoProgress = 2131430509;
    public static int videoSeekbar = 2131430510;
    public static int video_controls = 2131430516;
    public static int video_duration = 2131430518;
    public static int video_layout = 2131430521;
    public static int video_root = 2131430523;
    public static int view_btn = 2131430537;
    public static int view_pager = 2131430541;
    public static int waitLayout = 2131430556;
    public static int waiting_loader = 2131430558;
    public static int waiting_progress_bar = 2131430560;
    public static int we_have_made_text = 2131430561;
    /**
     * wifi_container holds the largest value, 2131430584, which is below Integer.MAX_VALUE
     * (2147483647), and the smallest is Default at 2131427341. Every field is therefore a positive
     * int, so zero or any negative number never equals one of them. A caller can use such a number
     * to mean no match without it colliding with a field.
     */
    public static int wifi_container = 2131430584;
}
