/*
 * Holds named int identifiers as public static fields that other code reads by name; the class has
 * no methods and no logic. Values rise strictly from the first field to the last, so declaration
 * order matches numeric order. Because the fields are not final, they are not compile-time
 * constants: readers fetch the current value at run time, and any code with access can reassign
 * one.
 */
package unnamed;

/**
 * Being final blocks subclassing, and since every field is static, values are reached through the
 * class name and an instance would hold no state of its own.
 */
public final class DrawableIds2 {
  /**
   * This is the lowest value in the class and the last field holds 2131233588, a span of 2711. The
   * 391 fields use only 391 of the 2712 numbers in that range, so most numbers in the range belong
   * to no field here.
   */
  public static int account_background=2131230877;

  /**
   * Each value is one above the field before. Because every field is larger than the one above it,
   * no two fields share a value, and a number read back matches at most one name in this class.
   */
  public static int action_content_add=2131230878;

  /**
   * The step from here to the next field is 2, from 2131230879 to 2131230881. Neighbouring fields
   * need not differ by 1, so one identifier cannot be derived by adding an offset to another.
   */
  public static int action_overflow=2131230879;

  public static int ad_banner_background=2131230881;

  public static int ad_banner_svg=2131230882;

  public static int album_arrow=2131230883;

  public static int album_arrow_up=2131230884;

  public static int album_board_gradient=2131230885;

  public static int album_create_arrow=2131230886;

  public static int album_empty=2131230887;

  /**
   * This value is 3 above the previous field's 2131230887, another gap between neighbours.
   */
  public static int album_fab=2131230890;

  public static int album_text=2131230891;

  public static int all_files_drawable=2131230892;

  public static int allow_permission=2131230893;

  public static int am_alert_dialog_btn_selector=2131230894;

  public static int am_alert_dialog_icon=2131230895;

  public static int am_bottom_bar_gradient=2131230896;

  public static int am_cab_list_divider=2131230897;

  public static int am_dialog_gradient=2131230898;

  public static int am_full_divider=2131230899;

  public static int am_ic_list_default_mime_holo_dark=2131230900;

  public static int am_landing_screen_divider=2131230901;

  public static int am_merge_view_utility_icon_selector=2131230902;

  public static int am_shadow_divider=2131230903;

  public static int am_theme_selector=2131230904;

  public static int am_white_circle=2131230905;

  public static int am_yellow_circle=2131230906;

  /**
   * This value is 4 above the previous field's 2131230906.
   */
  public static int apple1=2131230910;

  /**
   * A plain assignment such as DrawableIds2.arrow = x replaces the value for every later reader,
   * because nothing here is final.
   */
  public static int arrow=2131230911;

  public static int artboard_8=2131230912;

  public static int audio_artboard=2131230913;

  public static int audio_backup_off=2131230914;

  public static int audio_default=2131230915;

  public static int audio_default_icon=2131230916;

  public static int audio_notification=2131230917;

  public static int autobackup_off=2131230918;

  public static int background_share_referal=2131230921;

  public static int backupoff_contact=2131230922;

  public static int backupoff_files=2131230923;

  public static int backupoff_photo=2131230924;

  public static int backupoff_video=2131230925;

  public static int badge_notification=2131230926;

  public static int balloon1=2131230927;

  public static int balloon2=2131230928;

  public static int balloon3=2131230929;

  /**
   * This value is 4 above the previous field's 2131230929.
   */
  public static int bg_continue_button=2131230933;

  public static int bg_enter_personal=2131230934;

  public static int bg_pin_round=2131230937;

  public static int blue_banner_bg=2131230938;

  public static int blue_banner_flat_bg=2131230939;

  public static int board_banner_corner=2131230941;

  public static int boards_text=2131230942;

  public static int border_fb=2131230943;

  public static int border_google=2131230944;

  public static int bottom_navigation_drawable_state=2131230946;

  public static int bottom_round_corner=2131230947;

  public static int bs_list_selector=2131230949;

  public static int button_border_rounded=2131230958;

  public static int card_background=2131230961;

  public static int card_background2=2131230962;

  /**
   * Five consecutive values run from 2131230963 to 2131230967. The second holds carousal_22, not a
   * name ending in 2, so its numeric place sits between carousal_1 and carousal_3.
   */
  public static int carousal_1=2131230963;

  public static int carousal_22=2131230964;

  public static int carousal_3=2131230965;

  public static int carousal_4=2131230966;

  public static int carousal_5=2131230967;

  /**
   * This value is 60 above carousal_5. Since the field is not a constant variable, it cannot serve
   * as a case label in a switch statement; an if chain comparing values works instead.
   */
  public static int circle=2131231027;

  public static int circle_black=2131231029;

  public static int circle_check=2131231030;

  public static int circle_indicator=2131231031;

  public static int circle_indicator_disabled=2131231032;

  public static int circle_indicator_unselected=2131231033;

  public static int circle_progress_small=2131231034;

  public static int circle_radio=2131231035;

  public static int circle_red=2131231036;

  public static int circle_vector1=2131231039;

  public static int circular=2131231040;

  public static int circular_placeholder=2131231041;

  public static int close_button=2131231044;

  public static int cloud_sync=2131231045;

  public static int color_cursor=2131231046;

  public static int color_cursor_black=2131231047;

  /**
   * This value is 43 above the previous field's 2131231047.
   */
  public static int components_images_errorimage=2131231090;

  public static int components_images_info_circle_fill=2131231091;

  public static int components_images_permissiondialog=2131231092;

  public static int components_images_wifi_access=2131231093;

  public static int congrats_text=2131231094;

  public static int contact_detail_header_background=2131231095;

  /**
   * Classes compiled against this one do not copy the number into their own class files, because
   * only final fields with constant initializers are inlined. A changed value here therefore
   * reaches readers without recompiling them.
   */
  public static int custom_progress=2131231108;

  public static int custom_seekbar_progress=2131231109;

  public static int custom_waiting_progress_splash=2131231111;

  public static int custom_waiting_upload_progress=2131231112;

  public static int default_container_v1=2131231114;

  public static int default_grey_drawable=2131231115;

  public static int demo_board_gradient=2131231117;

  public static int drawable_arrow=2131231125;

  public static int drawable_shadow_bottom=2131231127;

  public static int drawable_shadow_top=2131231128;

  public static int earn=2131231129;

  public static int edit_icon=2131231130;

  public static int empty_albumfeed_placeholder=2131231131;

  public static int empty_board_placeholder=2131231132;

  public static int empty_boardfeed_placeholder=2131231133;

  public static int empty_boardfeed_placeholder_bg=2131231134;

  public static int emptyfilescreen=2131231136;

  public static int error_yellow=2131231137;

  /**
   * This value is 80 above the previous field's 2131231137.
   */
  public static int fab_background=2131231217;

  public static int fab_drawable=2131231218;

  public static int fastscroller_bubble=2131231219;

  public static int fastscroller_handle_horizontal=2131231220;

  public static int fastscroller_handle_vertical=2131231221;

  public static int fb1=2131231222;

  public static int fb_icon=2131231223;

  public static int fb_pressed=2131231224;

  public static int first_board_created_bg=2131231225;

  public static int first_board_journey_invite=2131231226;

  public static int first_mandatory_verify_email_notify=2131231227;

  public static int first_time_create_board=2131231228;

  public static int frs_one=2131231229;

  public static int frs_toggle_thumb=2131231230;

  public static int frs_toggle_track=2131231231;

  public static int getstartedimg=2131231232;

  public static int google1=2131231233;

  public static int google_ic=2131231234;

  public static int google_pressed=2131231235;

  public static int grey_background=2131231238;

  public static int hamburger_list_divider=2131231240;

  public static int hamburger_storage_bg=2131231241;

  public static int humberger_gradient_bg=2131231242;

  public static int ic_action_account_circle=2131231243;

  public static int ic_activity_back=2131231244;

  public static int ic_add_new=2131231245;

  public static int ic_album_art_big=2131231246;

  public static int ic_album_search=2131231247;

  public static int ic_albums_filled=2131231248;

  public static int ic_alert=2131231249;

  public static int ic_app_center=2131231251;

  public static int ic_app_logo=2131231252;

  public static int ic_appshortcut_create_board=2131231253;

  public static int ic_appshortcut_upload_file=2131231254;

  public static int ic_arrow_down=2131231256;

  public static int ic_arrow_left=2131231258;

  public static int ic_arrow_right=2131231259;

  public static int ic_arrow_up=2131231260;

  public static int ic_auto_lock_disabled=2131231264;

  public static int ic_battery_charging=2131231266;

  public static int ic_battery_low=2131231267;

  public static int ic_board_boardsfocused=2131231268;

  public static int ic_board_search=2131231269;

  public static int ic_board_type_business=2131231270;

  public static int ic_board_type_food=2131231271;

  public static int ic_board_type_medical=2131231272;

  public static int ic_board_type_photos=2131231273;

  public static int ic_board_type_travel=2131231274;

  public static int ic_board_upload=2131231275;

  public static int ic_board_upload_new=2131231276;

  public static int ic_boardfeedicon=2131231277;

  public static int ic_camera_camerafilled=2131231284;

  public static int ic_cancel_black=2131231285;

  public static int ic_cancel_new=2131231286;

  public static int ic_check_svg=2131231287;

  public static int ic_cloud_filled=2131231291;

  public static int ic_cloud_main_login=2131231292;

  public static int ic_clouds=2131231293;

  public static int ic_comment_svg=2131231294;

  public static int ic_congratulation=2131231295;

  public static int ic_content_copy_black_24dp=2131231296;

  public static int ic_create_album_circle=2131231297;

  /**
   * The five create-board values are consecutive, 2131231298 to 2131231302, so inside this run
   * only, suffix n pairs with 2131231297 + n; for example, 3 gives 2131231300.
   */
  public static int ic_create_board_1=2131231298;

  public static int ic_create_board_2=2131231299;

  public static int ic_create_board_3=2131231300;

  public static int ic_create_board_4=2131231301;

  public static int ic_create_board_5=2131231302;

  public static int ic_device_charge=2131231304;

  public static int ic_device_normal=2131231305;

  public static int ic_device_overheating=2131231306;

  public static int ic_doc_filter_empty=2131231310;

  public static int ic_edit_svg=2131231311;

  public static int ic_empty_board=2131231312;

  public static int ic_empty_board_2=2131231313;

  public static int ic_empty_message=2131231314;

  public static int ic_facebook=2131231326;

  public static int ic_facebook_new=2131231327;

  /**
   * Twelve consecutive values run from 2131231328 to 2131231339. They pair a plain name with its
   * _rect name, and each _rect value is one above its partner, as with 2131231332 and 2131231333.
   */
  public static int ic_file_icon_svg_doc=2131231328;

  public static int ic_file_icon_svg_doc_rect=2131231329;

  public static int ic_file_icon_svg_other=2131231330;

  public static int ic_file_icon_svg_other_rect=2131231331;

  public static int ic_file_icon_svg_pdf=2131231332;

  public static int ic_file_icon_svg_pdf_rect=2131231333;

  public static int ic_file_icon_svg_ppt=2131231334;

  public static int ic_file_icon_svg_ppt_rect=2131231335;

  public static int ic_file_icon_svg_txt=2131231336;

  public static int ic_file_icon_svg_txt_rect=2131231337;

  public static int ic_file_icon_svg_xls=2131231338;

  public static int ic_file_icon_svg_xls_rect=2131231339;

  public static int ic_folder_addfolderfilled=2131231340;

  public static int ic_frs_four=2131231341;

  public static int ic_frs_second=2131231342;

  public static int ic_frs_third=2131231343;

  public static int ic_gallery_devicefilled=2131231344;

  public static int ic_good_network=2131231345;

  public static int ic_google=2131231346;

  /**
   * The four intro values run 2131231381 to 2131231384 in the order first, four, second, third.
   * Numeric order follows the spelled names alphabetically, not the numbers they spell.
   */
  public static int ic_intro_first=2131231381;

  public static int ic_intro_four=2131231382;

  public static int ic_intro_second=2131231383;

  public static int ic_intro_third=2131231384;

  public static int ic_invite=2131231385;

  public static int ic_invite_button_svg=2131231386;

  public static int ic_invite_svg=2131231387;

  public static int ic_invite_user=2131231388;

  /**
   * This value is 1582 above the previous field's 2131231388. Checked pair by pair, this is the
   * widest gap between neighbouring fields in the class.
   */
  public static int ic_jio=2131232970;

  public static int ic_jio_logo=2131232971;

  public static int ic_jio_logo_blue=2131232972;

  /**
   * This field sorts earlier by name than the fields just above it, yet it is declared here
   * because its value, 2131232973, is one above the previous field's.
   */
  public static int ic_brateria_cloudfilled=2131232973;

  public static int ic_last_login_indicator=2131232975;

  public static int ic_launcher_new_jc_background=2131232979;

  public static int ic_logo_jc=2131232980;

  public static int ic_made_in_india=2131232984;

  public static int ic_main_login_image_bg=2131232985;

  /**
   * This value is 140 above the previous field's 2131232985.
   */
  public static int ic_music_filter_empty=2131233125;

  public static int ic_no_internet=2131233127;

  public static int ic_offline_filter_empty=2131233129;

  public static int ic_other_folderfilled=2131233130;

  public static int ic_paid_plan_cross=2131233131;

  public static int ic_paid_plan_renew=2131233132;

  public static int ic_paid_plan_storage=2131233133;

  public static int ic_pause=2131233134;

  public static int ic_photo=2131233135;

  public static int ic_photo_filter_empty=2131233137;

  public static int ic_play=2131233138;

  public static int ic_profile_android=2131233140;

  public static int ic_profile_family_share=2131233141;

  public static int ic_profile_new=2131233142;

  public static int ic_qrcode_generate=2131233143;

  public static int ic_refer_earn_box=2131233144;

  public static int ic_referral=2131233145;

  public static int ic_round_home_dot=2131233146;

  public static int ic_scanner_docscanner=2131233147;

  public static int ic_setting_slider_can_we_do_better=2131233149;

  public static int ic_setting_slider_love_using_brateria=2131233150;

  public static int ic_setting_slider_rate_brateria=2131233151;

  /**
   * The four splash values are consecutive, 2131233153 to 2131233156. The field spelled
   * ic_spash_four comes first, and the rest follow in alphabetical order of one, three, two.
   */
  public static int ic_spash_four=2131233153;

  public static int ic_splash_one=2131233154;

  public static int ic_splash_three=2131233155;

  public static int ic_splash_two=2131233156;

  /**
   * Seven consecutive values, 2131233158 to 2131233164, cover the tab description names in
   * alphabetical order.
   */
  public static int ic_tab_board_description_board=2131233158;

  public static int ic_tab_board_description_contact=2131233159;

  public static int ic_tab_board_description_doc=2131233160;

  public static int ic_tab_board_description_music=2131233161;

  public static int ic_tab_board_description_offline=2131233162;

  public static int ic_tab_board_description_photo=2131233163;

  public static int ic_tab_board_description_video=2131233164;

  public static int ic_upgrade=2131233166;

  public static int ic_upgrade_storage_dialog=2131233167;

  public static int ic_upload_svg=2131233168;

  public static int ic_video_filter_empty=2131233170;

  public static int ic_video_videocamera=2131233171;

  public static int ic_warning_delete=2131233180;

  public static int ic_warning_delete_red=2131233181;

  public static int ic_well_done_svg=2131233182;

  public static int icon_pause=2131233186;

  public static int icon_play=2131233188;

  public static int image1=2131233196;

  public static int image2=2131233197;

  public static int image3=2131233198;

  public static int invalid_backup=2131233201;

  public static int jio_logo_svg=2131233203;

  public static int jio_logo_svg_transparent=2131233204;

  /**
   * Eight consecutive values run from 2131233205 to 2131233212. The base name comes first, then
   * the colour and storage suffixes in alphabetical order.
   */
  public static int jio_progress_horizontal=2131233205;

  public static int jio_progress_horizontal_blue=2131233206;

  public static int jio_progress_horizontal_default=2131233207;

  public static int jio_progress_horizontal_orange=2131233208;

  public static int jio_progress_horizontal_red=2131233209;

  public static int jio_progress_horizontal_storage=2131233210;

  public static int jio_progress_horizontal_white=2131233211;

  public static int jio_progress_horizontal_yellow=2131233212;

  public static int jio_radio_button_drawable=2131233213;

  /**
   * This field is declared out of name order, and its value, 2131233215, is 2 above the previous
   * field's 2131233213.
   */
  public static int brateria=2131233215;

  public static int login=2131233220;

  public static int login_tab_selector=2131233221;

  public static int login_toggle_bg=2131233222;

  public static int main_login_gradient=2131233234;

  public static int make_in_india=2131233235;

  public static int make_in_india_new=2131233236;

  public static int migration_info_bg=2131233257;

  public static int my_account_corner=2131233323;

  public static int next_action=2131233325;

  public static int no_album_image=2131233326;

  public static int no_merge_suggestion=2131233327;

  public static int no_notifications=2131233328;

  public static int no_offline_file=2131233329;

  public static int no_other_file=2131233330;

  /**
   * The four values 2131233331 to 2131233334 follow the alphabetical order nine, sixteen,
   * twentye_three, two, not the numeric order of the days named.
   */
  public static int noti_day_nine=2131233331;

  public static int noti_day_sixteen=2131233332;

  public static int noti_day_twentye_three=2131233333;

  public static int noti_day_two=2131233334;

  public static int notification_add_to_board=2131233336;

  public static int opencv_angle=2131233349;

  public static int opencv_camera_green=2131233350;

  public static int opencv_find_in_page=2131233351;

  public static int opencv_flash_on_24dp=2131233352;

  public static int opencv_palette=2131233353;

  public static int opencv_photo_filter_white_24dp=2131233354;

  public static int orange_button_selector=2131233357;

  public static int pdf=2131233358;

  public static int picker_under_line=2131233359;

  public static int picker_under_line_upload=2131233360;

  public static int pin_code_round_empty=2131233361;

  public static int pin_code_round_full=2131233362;

  public static int playlist_board_gradient=2131233363;

  public static int playlist_text=2131233364;

  public static int pramo_day_six=2131233365;

  public static int pramo_day_twel=2131233366;

  public static int pramo_noti_eighteen=2131233367;

  public static int prev_action=2131233369;

  public static int preview_round_layout=2131233370;

  public static int profile_gradient_bg=2131233373;

  public static int profile_pic_75=2131233375;

  public static int progress_green=2131233376;

  public static int progress_horizontal=2131233377;

  /**
   * This value is 70 above the previous field's 2131233377.
   */
  public static int qr_code=2131233447;

  public static int radio_bg=2131233489;

  public static int read_status_circle=2131233490;

  public static int rect_button_green=2131233491;

  public static int rect_button_red=2131233492;

  public static int refer=2131233494;

  public static int refer_gradient=2131233495;

  public static int referal_bg_vector=2131233496;

  public static int referral_code_text=2131233497;

  public static int referral_edit_bg=2131233498;

  public static int referral_new=2131233499;

  public static int remove_cursor_bubble=2131233500;

  public static int retry_button_drawable=2131233502;

  public static int round_bg_message=2131233505;

  public static int round_bg_msg_white=2131233506;

  public static int round_bg_msg_white_radius=2131233507;

  public static int round_board_button=2131233509;

  public static int round_border_btn=2131233510;

  public static int round_border_btn_border=2131233511;

  public static int round_border_btn_gold=2131233512;

  public static int round_border_btn_normal=2131233513;

  public static int round_border_profile=2131233514;

  public static int round_border_profile_grayed=2131233515;

  public static int round_border_white=2131233516;

  public static int round_button_buy_storage=2131233520;

  public static int round_button_fb_login=2131233521;

  public static int round_button_gradient=2131233522;

  public static int round_button_login_red=2131233524;

  public static int round_button_main_login=2131233525;

  public static int round_button_main_welcome=2131233526;

  public static int round_button_new_ui=2131233527;

  public static int round_button_overlay=2131233528;

  public static int round_button_red=2131233529;

  public static int round_button_white=2131233530;

  public static int round_button_white_20=2131233531;

  public static int round_buttton_login_orange=2131233534;

  public static int round_buttton_red=2131233535;

  public static int round_corner=2131233537;

  public static int round_corner_edittext=2131233539;

  public static int round_primary_drawable=2131233541;

  public static int round_red_button=2131233543;

  public static int round_social_login=2131233544;

  public static int round_toast=2131233545;

  public static int rounded_audio=2131233548;

  public static int rounded_family_storage=2131233550;

  public static int rounded_other=2131233551;

  public static int rounded_photo=2131233552;

  public static int rounded_video=2131233553;

  public static int rounded_white=2131233554;

  public static int splash_background=2131233560;

  public static int splash_background_passphrase=2131233561;

  public static int sponsered_content_overlay_bg=2131233562;

  public static int stroke_image=2131233563;

  public static int toggle_thumb_false=2131233567;

  public static int toggle_thumb_true=2131233568;

  public static int top_banner=2131233571;

  public static int top_round_corner=2131233572;

  public static int top_round_corner_selected=2131233573;

  public static int transparent_drawable=2131233574;

  /**
   * Nine consecutive values, 2131233575 to 2131233583, form three sets of three, and screen_1 to
   * screen_3 ascend inside each set.
   */
  public static int tutorial_autobackup_screen_1=2131233575;

  public static int tutorial_autobackup_screen_2=2131233576;

  public static int tutorial_autobackup_screen_3=2131233577;

  public static int tutorial_cab_screen_1=2131233578;

  public static int tutorial_cab_screen_2=2131233579;

  public static int tutorial_cab_screen_3=2131233580;

  public static int tutorial_files_screen_1=2131233581;

  public static int tutorial_files_screen_2=2131233582;

  public static int tutorial_files_screen_3=2131233583;

  public static int upload_tabbed_btn=2131233585;

  public static int video_frame=2131233586;

  public static int video_oval_shape=2131233587;

  /**
   * This is the highest value in the class, and no field follows it.
   */
  public static int welcome=2131233588;
}
