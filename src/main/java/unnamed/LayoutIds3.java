/*
 * Holds a flat table of named int identifiers as public static fields, one per name, with no
 * methods and no instance state. Other code reads a field by name to get its number; nothing here
 * computes, checks or looks up values. The fields are listed in name order, and their values rise
 * strictly down the list, so no two names share a number. The numbers are not contiguous: 380
 * names cover the span from 2131623964 to 2131624614, which holds 651 values, so 271 values in
 * that range belong to no field here.
 */
package unnamed;

/**
 * Declared final, so the class cannot be subclassed. No constructor is written, so Java supplies a
 * public no-argument one, but every member is static and an instance adds nothing.
 */
public final class LayoutIds3 {
   /**
    * Each field is static but not final, so none is a compile-time constant. Classes that use a
    * field read its single shared slot at run time rather than holding a copied number, and an
    * assignment anywhere changes what every later reader sees.
    */
   public static int account_backup_checkbox_layout = 2131623964;
   /**
    * Consecutive entries often differ by one, as from 2131623964 to 2131623965 here, but the next
    * field skips 2131623966. A value therefore cannot be found by adding a position to the first
    * entry's value.
    */
   public static int action_bar_fragment_board_info = 2131623965;
   /**
    * Names beginning with activity_ sit together because the list is in name order. Their values
    * still rise with position, from 2131623967 here to 2131624021 for activity_web_view.
    */
   public static int activity_action_placeholder = 2131623967;
   public static int activity_add_to_album = 2131623968;
   public static int activity_app_setting = 2131623969;
   public static int activity_board_detail = 2131623970;
   public static int activity_board_info = 2131623971;
   public static int activity_board_intermedia_activty = 2131623972;
   public static int activity_board_invite_member = 2131623973;
   public static int activity_board_search = 2131623974;
   public static int activity_board_upload = 2131623975;
   public static int activity_browser = 2131623976;
   public static int activity_cab_search = 2131623977;
   public static int activity_comment_board = 2131623978;
   /**
    * Two values, 2131623979 and 2131623980, are skipped between activity_comment_board and this
    * entry, the widest gap among the activity_ names so far.
    */
   public static int activity_create_board = 2131623981;
   public static int activity_create_folder = 2131623982;
   public static int activity_dedupe = 2131623983;
   public static int activity_edit_profile = 2131623984;
   public static int activity_file_search = 2131623985;
   public static int activity_free_up_space = 2131623986;
   public static int activity_frs = 2131623987;
   public static int activity_help_and_legal = 2131623988;
   public static int activity_intermediate_loading_screen = 2131623989;
   public static int activity_intermediate_screen = 2131623990;
   /**
    * 2131623991 is skipped before this entry and 2131623995 just before activity_messages_base, so
    * gaps fall inside a single prefix group as well as between groups.
    */
   public static int activity_jio_web_view_cache = 2131623992;
   public static int activity_main = 2131623993;
   public static int activity_main_message = 2131623994;
   public static int activity_messages_base = 2131623996;
   public static int activity_migration_info = 2131623997;
   public static int activity_move_file = 2131623998;
   public static int activity_network_preference = 2131623999;
   public static int activity_notification_detail = 2131624000;
   public static int activity_onboarding_fragment_container = 2131624001;
   public static int activity_opencv_scanner = 2131624002;
   public static int activity_pdf_player = 2131624003;
   public static int activity_picker = 2131624004;
   public static int activity_private_folder = 2131624005;
   public static int activity_qr_code = 2131624006;
   public static int activity_qr_scan = 2131624007;
   public static int activity_refer_and_earn = 2131624008;
   public static int activity_refer_and_earn_bonus = 2131624009;
   public static int activity_share_file = 2131624010;
   public static int activity_share_picker = 2131624011;
   public static int activity_shared_link = 2131624012;
   public static int activity_splash = 2131624013;
   public static int activity_test_member_list = 2131624014;
   public static int activity_twofa = 2131624015;
   public static int activity_unprovisioned_screen = 2131624016;
   public static int activity_upload_from_tej = 2131624017;
   public static int activity_varify_email_mobile = 2131624018;
   public static int activity_verify_mobile = 2131624019;
   public static int activity_version_info = 2131624020;
   public static int activity_web_view = 2131624021;
   /**
    * From here the names leave the activity_ prefix. Ordering is by name and not by kind, so
    * entries such as add_to_board_activity sit outside that group even though their names also
    * mention an activity.
    */
   public static int add_to_board_activity = 2131624022;
   public static int add_to_board_fragment_layout = 2131624023;
   /**
    * An unbroken run of values starts here. Every value from 2131624024 through 2131624086 for
    * audio_playlist_row is present, 63 names in a row, covering the whole am_ group and the
    * entries after it.
    */
   public static int am_amiko_alert_dialog = 2131624024;
   public static int am_backup_activity = 2131624025;
   public static int am_backup_dialog_layout = 2131624026;
   public static int am_backup_fragment_main = 2131624027;
   public static int am_backup_progress_bar_layout = 2131624028;
   public static int am_backup_setting_layout = 2131624029;
   public static int am_backup_time_layout = 2131624030;
   public static int am_cab_account_unavailable_dialog_layout = 2131624031;
   public static int am_cab_dialog_layout = 2131624032;
   public static int am_cab_fragment_recycler = 2131624033;
   public static int am_cab_generic_listview = 2131624034;
   public static int am_cab_list_item = 2131624035;
   public static int am_cab_multiple_selection_layout = 2131624036;
   public static int am_cab_section_item = 2131624037;
   public static int am_cab_total_contacts_layout = 2131624038;
   public static int am_carousel_about_tab = 2131624039;
   public static int am_contact_detail_about_fragment_container = 2131624040;
   public static int am_contact_detail_activity = 2131624041;
   public static int am_contact_detail_bottom_bar = 2131624042;
   public static int am_contact_detail_container = 2131624043;
   public static int am_contact_detail_empty = 2131624044;
   public static int am_contact_detail_fragment = 2131624045;
   public static int am_contact_detail_fragment_carousel = 2131624046;
   public static int am_contact_detail_list_item = 2131624047;
   public static int am_contact_detail_loader_fragment = 2131624048;
   public static int am_contact_detail_network_title_entry_view = 2131624049;
   public static int am_contact_detail_separator_entry_view = 2131624050;
   public static int am_contact_detail_tab_carousel = 2131624051;
   public static int am_contact_layout = 2131624052;
   public static int am_custom_toolbar = 2131624053;
   public static int am_detail_header_contact_without_updates = 2131624054;
   public static int am_device_n_sorting_list_item = 2131624055;
   public static int am_duplicate_contact_list_item = 2131624056;
   public static int am_fragment_restore = 2131624057;
   public static int am_fragment_trash = 2131624058;
   public static int am_header_cancel_layout = 2131624059;
   public static int am_ignore_list_activity = 2131624060;
   public static int am_item_backup_fragment = 2131624061;
   public static int am_jio_detail_item = 2131624062;
   public static int am_list_gone_state_row = 2131624063;
   public static int am_list_separator = 2131624064;
   public static int am_merge_bottom_panel = 2131624065;
   public static int am_merge_contact_item = 2131624066;
   public static int am_merge_toolbar = 2131624067;
   public static int am_overflow_item = 2131624068;
   public static int am_photo_selector_view = 2131624069;
   public static int am_restore_account_list = 2131624070;
   public static int am_restore_dialog_layout = 2131624071;
   public static int am_restore_dialog_list_item = 2131624072;
   public static int am_restore_list_item = 2131624073;
   public static int am_restore_message_layout = 2131624074;
   public static int am_select_dialog_item = 2131624075;
   public static int am_single_choice_list_item = 2131624076;
   public static int am_trash_contact_list_item = 2131624077;
   public static int am_trash_multiple_selection_layout = 2131624078;
   /**
    * amiko_acitivity comes after the am_ group because the underscore in am_ sorts before the
    * letter i.
    */
   public static int amiko_acitivity = 2131624079;
   /**
    * The four app_intro_slide_ names sort alphabetically as four, one, three, two, so their values
    * do not follow slide order. The field for slide one holds 2131624081, one more than the
    * 2131624080 of slide four.
    */
   public static int app_intro_slide_four = 2131624080;
   public static int app_intro_slide_one = 2131624081;
   public static int app_intro_slide_three = 2131624082;
   public static int app_intro_slide_two = 2131624083;
   public static int app_tutorial_item = 2131624084;
   public static int app_tutorial_layout = 2131624085;
   public static int audio_playlist_row = 2131624086;
   /**
    * 2131624087 is skipped here, which ends the unbroken run that began at am_amiko_alert_dialog.
    */
   public static int blank_layout = 2131624088;
   public static int blue_banner = 2131624089;
   public static int board_api_retry_layout = 2131624090;
   public static int board_item_search = 2131624091;
   public static int board_list_item = 2131624092;
   public static int board_new_icon = 2131624093;
   public static int board_picker_activity = 2131624094;
   public static int board_picker_fragment = 2131624095;
   public static int board_picker_item = 2131624096;
   public static int board_upload_menu = 2131624097;
   public static int boards_container_fragment = 2131624098;
   public static int bottom_invite = 2131624099;
   public static int bottom_list_item = 2131624100;
   public static int bottom_navigation_menu_ll = 2131624101;
   /**
    * Three values, 2131624102 through 2131624104, are skipped before this entry, and eight more,
    * 2131624108 through 2131624115, are skipped before chooser_item.
    */
   public static int cab_context_menu = 2131624105;
   public static int cab_count_text_layout = 2131624106;
   public static int cab_multiselect_menu = 2131624107;
   public static int chooser_item = 2131624116;
   public static int circular_progress_bar = 2131624117;
   public static int comment_viewholder_item = 2131624124;
   public static int contributor_selected_activity = 2131624126;
   public static int contributor_selected_row_item = 2131624127;
   public static int create_suggested_board_activity = 2131624129;
   public static int crop_image_view = 2131624130;
   public static int current_plan_row = 2131624131;
   public static int custom_toast_send_otp = 2131624136;
   public static int date_row = 2131624137;
   public static int dedupe_summary_list_layout = 2131624138;
   public static int deeplink_container_fragment = 2131624139;
   public static int default_bubble = 2131624140;
   public static int delete_acc_dialog = 2131624141;
   public static int delete_pf_dialog = 2131624142;
   public static int deleted_messages = 2131624143;
   /**
    * Fifteen values, 2131624144 through 2131624158, lie between deleted_messages and this entry,
    * one of the larger gaps in the table.
    */
   public static int device_account_list_row = 2131624159;
   public static int device_list_view = 2131624160;
   /**
    * The dialog_ entries stay adjacent through name order. dialog_fragment_migration_info at
    * 2131624167 and dialog_fragment_setlock at 2131624169 leave 2131624168 unused.
    */
   public static int dialog_add_shared_files_to_board = 2131624161;
   public static int dialog_add_shared_files_to_folder = 2131624162;
   public static int dialog_cloudlogger = 2131624163;
   public static int dialog_creating_pf = 2131624164;
   public static int dialog_fragment = 2131624165;
   public static int dialog_fragment_account_change = 2131624166;
   public static int dialog_fragment_migration_info = 2131624167;
   public static int dialog_fragment_setlock = 2131624169;
   public static int dialog_fragment_upgrade_storage_permission = 2131624170;
   public static int dialog_fragment_with_check = 2131624171;
   public static int dialog_fragment_with_title_desc = 2131624172;
   public static int dialog_frs = 2131624173;
   public static int dialog_progress_bar = 2131624174;
   public static int dialog_twofa_disable = 2131624175;
   public static int discard_dialog_fragment = 2131624176;
   public static int duplicate_merge_item = 2131624177;
   public static int email_verify_activity = 2131624178;
   public static int email_verify_popup = 2131624179;
   /**
    * Eleven values, 2131624180 through 2131624190, lie between email_verify_popup and this entry.
    */
   public static int exoplayer_control_layout = 2131624191;
   public static int failed_to_upload_dialog_layout = 2131624193;
   public static int family_share_cannot_invite_dialog = 2131624194;
   public static int family_share_dialog = 2131624195;
   public static int family_share_send_invite = 2131624196;
   public static int fb_error_popup = 2131624197;
   public static int file_item_search = 2131624199;
   public static int files_grid_item_layout = 2131624200;
   public static int files_list_item_section_header = 2131624205;
   public static int files_picker_grid_item_layout = 2131624206;
   public static int first_time_create_board = 2131624207;
   public static int folder_list_layout = 2131624208;
   public static int frag_board_image_cropper = 2131624209;
   public static int frag_refer_and_earn_bonus = 2131624210;
   /**
    * The fragment_ names form the largest prefix group, 72 entries from here to
    * fragment_welcome_back. The group has internal gaps, such as 2131624211 before this line and
    * 2131624216 before fragment_board, so an entry's place in the group does not fix its value.
    */
   public static int fragment_app_setting_backup_prefernce = 2131624212;
   public static int fragment_app_setting_file_backup = 2131624213;
   public static int fragment_audio_backup = 2131624214;
   public static int fragment_backup_device_folder = 2131624215;
   public static int fragment_board = 2131624217;
   public static int fragment_board_detail = 2131624218;
   public static int fragment_board_info = 2131624219;
   public static int fragment_board_inter_media = 2131624220;
   public static int fragment_board_invite_member = 2131624221;
   public static int fragment_buy_storage = 2131624222;
   public static int fragment_comment_board = 2131624223;
   /**
    * Three values, 2131624224 through 2131624226, are skipped between fragment_comment_board and
    * fragment_create_board.
    */
   public static int fragment_create_board = 2131624227;
   public static int fragment_create_folder = 2131624228;
   public static int fragment_create_new_passphrase = 2131624229;
   public static int fragment_delete_account = 2131624230;
   public static int fragment_device_account = 2131624231;
   public static int fragment_device_account_list = 2131624232;
   public static int fragment_download_invoice = 2131624233;
   public static int fragment_email_verify = 2131624234;
   public static int fragment_enter_otp = 2131624235;
   public static int fragment_family_share = 2131624236;
   public static int fragment_file_info = 2131624237;
   public static int fragment_file_move = 2131624238;
   public static int fragment_file_multiselect_menu = 2131624239;
   public static int fragment_file_picker = 2131624240;
   public static int fragment_files = 2131624241;
   public static int fragment_files_search = 2131624242;
   public static int fragment_first_board_invite = 2131624244;
   public static int fragment_frs_data_selection = 2131624245;
   public static int fragment_frs_intro = 2131624246;
   public static int fragment_frs_network_selection = 2131624247;
   public static int fragment_frs_permissions = 2131624248;
   public static int fragment_image_cropper = 2131624250;
   public static int fragment_incoming = 2131624251;
   public static int fragment_intermediate_file_viewer = 2131624253;
   public static int fragment_jioboarduser = 2131624255;
   public static int fragment_jioboarduser_list = 2131624256;
   public static int fragment_jioid_otp_login = 2131624257;
   public static int fragment_jioid_send_otp = 2131624258;
   public static int fragment_lang_selection = 2131624259;
   public static int fragment_login_direct = 2131624260;
   public static int fragment_login_jio_id = 2131624261;
   public static int fragment_login_main = 2131624262;
   public static int fragment_login_permission = 2131624263;
   public static int fragment_main_message = 2131624264;
   public static int fragment_messages_base = 2131624265;
   public static int fragment_myfiles = 2131624268;
   public static int fragment_new_folder = 2131624269;
   public static int fragment_notification_all = 2131624270;
   public static int fragment_notification_detail = 2131624271;
   public static int fragment_order_history = 2131624272;
   public static int fragment_otp_login = 2131624273;
   public static int fragment_passphrase_submission = 2131624274;
   public static int fragment_pf_create_password = 2131624275;
   public static int fragment_pf_manage = 2131624276;
   public static int fragment_pf_password_submission = 2131624277;
   public static int fragment_pf_setup = 2131624278;
   public static int fragment_photo_backup = 2131624279;
   public static int fragment_picker = 2131624280;
   public static int fragment_player_audio = 2131624281;
   public static int fragment_referral = 2131624282;
   public static int fragment_referral_code = 2131624283;
   public static int fragment_security_options = 2131624285;
   public static int fragment_send_otp = 2131624286;
   public static int fragment_share_file = 2131624287;
   public static int fragment_share_file_main = 2131624288;
   public static int fragment_sponsered_file_info = 2131624289;
   public static int fragment_stbpin_create = 2131624290;
   public static int fragment_stbpin_details = 2131624291;
   public static int fragment_unprovisioned = 2131624294;
   public static int fragment_video_backup = 2131624296;
   public static int fragment_welcome_back = 2131624297;
   /**
    * The frs_intro_slide_ names repeat the pattern of the app intro slides. Name order puts four
    * before one, three and two, so 2131624298 here belongs to slide four.
    */
   public static int frs_intro_slide_four = 2131624298;
   public static int frs_intro_slide_one = 2131624299;
   public static int frs_intro_slide_three = 2131624300;
   public static int frs_intro_slide_two = 2131624301;
   public static int grid_sheet_view = 2131624304;
   public static int help_list_item = 2131624305;
   public static int home_container_fragment = 2131624306;
   public static int icon_fragment_layout = 2131624307;
   public static int image_layout = 2131624309;
   /**
    * Twenty-one values, 2131624310 through 2131624330, separate image_layout from this entry, the
    * widest gap so far in the table.
    */
   public static int intermediate_player_audio = 2131624331;
   public static int intermediate_player_preview_video = 2131624332;
   public static int intermediate_player_video = 2131624333;
   public static int internet_not_available = 2131624334;
   public static int invite_contact_item = 2131624335;
   public static int invite_contacts_fragment = 2131624336;
   public static int invite_contributor_activity = 2131624337;
   public static int invite_contributor_header = 2131624338;
   public static int invite_contributor_header_layout = 2131624339;
   public static int invite_member_header = 2131624340;
   public static int invite_other_apps_fragment = 2131624341;
   public static int item_board_member = 2131624342;
   public static int item_file_move = 2131624343;
   public static int item_incoming = 2131624344;
   public static int item_incoming_header = 2131624345;
   public static int item_incoming_tab = 2131624346;
   public static int item_no_files_board_layout = 2131624347;
   public static int item_no_files_filter_layout = 2131624348;
   public static int item_no_member_boards_layout = 2131624349;
   public static int item_security_option = 2131624350;
   public static int jio_search_view = 2131624351;
   public static int layout_board_demo_item = 2131624355;
   public static int layout_boardfeed_item = 2131624356;
   public static int layout_comment_header = 2131624357;
   public static int layout_members = 2131624365;
   public static int layout_public_boardfeed_item = 2131624367;
   public static int layout_referral = 2131624368;
   public static int layout_share_referral_earn = 2131624369;
   public static int layout_suggested_board_item = 2131624376;
   public static int layout_suggested_board_list_item = 2131624377;
   /**
    * A wider gap of 27 values, 2131624378 through 2131624404, comes before this entry.
    */
   public static int leave_familyshare_screen = 2131624405;
   public static int limited_edit_text_create_board = 2131624406;
   public static int limited_edit_text_layout = 2131624407;
   public static int list_item_family_storage = 2131624408;
   public static int list_row_left = 2131624410;
   public static int list_row_right = 2131624411;
   public static int loading_view = 2131624412;
   public static int login_flow_dialog = 2131624413;
   public static int mainactivity_drawer_header = 2131624419;
   public static int member_file_count = 2131624435;
   public static int merge_detail_activity = 2131624436;
   public static int merge_duplicate_suggestion_fragment = 2131624437;
   public static int merge_suggestion_list_item = 2131624438;
   public static int message_new_icon = 2131624439;
   public static int messages_row = 2131624440;
   /**
    * The widest gap in the table falls here: 53 values, 2131624441 through 2131624493, lie between
    * messages_row and this entry.
    */
   public static int my_devices_activity = 2131624494;
   public static int my_devices_fragment = 2131624495;
   public static int my_devices_item = 2131624496;
   public static int my_files_container_fragment = 2131624497;
   public static int my_files_grid_item_layout = 2131624498;
   public static int network_preference_dialog = 2131624499;
   public static int notification_item = 2131624502;
   public static int notification_tab_icon = 2131624505;
   public static int open_chooser_menu = 2131624517;
   public static int open_context_menu = 2131624518;
   public static int open_with_file_dialog = 2131624519;
   public static int other_app_list_item = 2131624520;
   public static int other_login = 2131624521;
   public static int other_messages_view_header = 2131624522;
   public static int part_file = 2131624523;
   public static int part_file_media_picker_list = 2131624524;
   public static int part_folder = 2131624525;
   public static int pdfplayer_view_pdf_page = 2131624526;
   public static int picker_file_source_item = 2131624527;
   public static int picker_grid_item = 2131624528;
   public static int picker_list_item = 2131624529;
   public static int player_audio = 2131624530;
   public static int player_document = 2131624531;
   public static int player_image = 2131624532;
   public static int player_video_control = 2131624533;
   public static int popup_window_file_browse = 2131624534;
   public static int pramotional_layout = 2131624535;
   /**
    * Sixteen values, 2131624536 through 2131624551, are skipped before the preview_layout_
    * entries, which then run unbroken to 2131624556.
    */
   public static int preview_layout_audio = 2131624552;
   public static int preview_layout_document = 2131624553;
   public static int preview_layout_image = 2131624554;
   public static int preview_layout_link = 2131624555;
   public static int preview_layout_video = 2131624556;
   public static int recent_files_item_layout = 2131624561;
   public static int recent_search_layout = 2131624562;
   public static int recent_search_suggest_layout = 2131624563;
   public static int remote_dialog_logout_fragment = 2131624564;
   public static int rename_board_dialog = 2131624566;
   public static int replace_file_dialog = 2131624567;
   public static int reset_password_fragment = 2131624568;
   public static int restart_app_layout = 2131624569;
   public static int restore_message_view = 2131624570;
   public static int row_pramotions_layout = 2131624571;
   public static int screen_header = 2131624572;
   /**
    * Seven values, 2131624573 through 2131624579, are skipped after screen_header.
    */
   public static int setting_header_layout = 2131624580;
   public static int setting_layout = 2131624581;
   public static int setting_slide_layout = 2131624582;
   public static int share_file_dialog = 2131624584;
   public static int sheet_grid_item = 2131624586;
   public static int show_error_for_rererral = 2131624587;
   public static int sorting_option_layout = 2131624588;
   public static int sponsored_content_overlay = 2131624589;
   public static int storage_info_layout = 2131624590;
   public static int storage_layout = 2131624591;
   public static int storage_layout_container = 2131624592;
   public static int subscription_alert_dialog = 2131624593;
   public static int subscription_expired_banner = 2131624594;
   public static int suggested_board_item_layout = 2131624595;
   /**
    * Five values, 2131624596 through 2131624600, are skipped between suggested_board_item_layout
    * and this entry.
    */
   public static int tej_layout_user_with_badge = 2131624601;
   public static int trasparent_overlay = 2131624602;
   public static int upgrade_dialog_layout = 2131624603;
   public static int upload_context_menu = 2131624604;
   public static int upload_cover_pic_image_action_sheet = 2131624605;
   public static int upload_files_layout = 2131624606;
   /**
    * 2131624607 is skipped before this entry and 2131624610 before verify_and_login, so the
    * closing entries also have holes.
    */
   public static int upload_profile_image_action_sheet = 2131624608;
   public static int upload_progress_bar = 2131624609;
   public static int verify_and_login = 2131624611;
   public static int verify_email = 2131624612;
   public static int view_round = 2131624613;
   /**
    * Last and highest value, 2131624614, which is 650 above the first entry's 2131623964.
    */
   public static int view_round_pin_code = 2131624614;
}
