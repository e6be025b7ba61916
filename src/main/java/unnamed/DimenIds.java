/*
 * Holds a flat table of named int values as public static fields and nothing else: there are no
 * methods, and callers read a field by name to get its number. The values rise strictly with field
 * order, from 2131165265 in the first field to 2131166559 in the last, so no two fields share a
 * value. The fields are not final, so they are not compile-time constants: other classes read the
 * current field value at run time instead of having the number inlined where they use it, and any
 * code can reassign a field.
 */
package unnamed;

/**
 * Declared final, so it cannot be subclassed. No constructor is declared, so Java supplies a
 * public no-argument one, but an instance carries no state of its own because every field is
 * static.
 */
public final class DimenIds {
  /**
   * A numeric part of a field name has no arithmetic link to the field's value: this field and
   * every other one holds a number in the two-billion range, whatever digits appear in its name.
   * Look a value up by field name rather than deriving it from the name.
   */
  public static int action_bottom_height=2131165265;

  public static int activity_horizontal_margin=2131165266;

  public static int activity_pin_code_padding=2131165267;

  public static int activity_vertical_margin=2131165268;

  public static int add_close_corner=2131165269;

  public static int add_close_icon_height=2131165270;

  public static int add_close_icon_width=2131165271;

  public static int add_close_size=2131165272;

  public static int app_bar_height=2131165273;

  public static int app_default_dialog_message=2131165274;

  public static int app_default_dialog_title=2131165275;

  /**
   * The values are not contiguous. This field is 2131165277, while the field before it is
   * 2131165275, so 2131165276 belongs to no field here. Computing one field's value by adding an
   * offset to another field's value can therefore land on a number that no field holds.
   */
  public static int backup_button_height=2131165277;

  public static int backup_item_bottom_margin=2131165278;

  public static int baseMargin=2131165279;

  public static int basePadding=2131165280;

  public static int board_detail_row_size=2131165281;

  public static int board_icon_view_height=2131165282;

  public static int board_icon_view_width=2131165283;

  public static int board_name_text_size=2131165284;

  public static int board_video_play_icon=2131165285;

  public static int boards_carousal_height=2131165286;

  public static int body_bold_size=2131165287;

  public static int border_height=2131165288;

  public static int box_icon_height=2131165289;

  public static int box_icon_width=2131165290;

  public static int button_layout_height=2131165293;

  public static int cab_floating_menu_bottom_padding=2131165294;

  public static int cab_item_left_margin=2131165295;

  public static int cab_section_height=2131165296;

  public static int caption_bold_size=2131165297;

  public static int caption_book_size=2131165298;

  public static int card_corner_radius=2131165299;

  public static int circular_progress_inner_radius_small=2131165339;

  public static int circular_progress_stroke_width=2131165340;

  public static int circular_progress_thickness_small=2131165341;

  public static int confirm_button=2131165366;

  public static int contact_detail_seperator_topmargin=2131165367;

  public static int contact_image_layout_height=2131165368;

  public static int contact_image_width_height=2131165369;

  public static int contact_profile_height=2131165370;

  public static int contact_profile_width=2131165371;

  public static int container_height=2131165372;

  public static int contributor_screen_drawer_offset_height=2131165373;

  public static int default_corner_radius=2131165375;

  public static int default_shadow_radius=2131165376;

  public static int delete_record_dialog_button_paddingBottom=2131165377;

  public static int delete_record_dialog_button_paddingTop=2131165378;

  public static int design_navigation_separator_vertical_padding=2131165410;

  public static int detail_contact_photo_margin=2131165427;

  public static int detail_contact_photo_shadow_height=2131165428;

  public static int detail_contact_photo_size=2131165429;

  public static int detail_header_name_text_size=2131165430;

  public static int detail_item_bottom_margin=2131165431;

  public static int detail_item_icon_margin=2131165432;

  public static int detail_item_side_margin=2131165433;

  public static int detail_item_vertical_margin=2131165434;

  public static int detail_min_line_item_height=2131165435;

  public static int detail_network_icon_size=2131165436;

  public static int detail_tab_carousel_tab_label_height=2131165437;

  public static int detail_tab_carousel_tab_label_indent=2131165438;

  public static int dialog_button_bottom=2131165439;

  public static int dialog_button_top=2131165440;

  public static int dialog_check_box_size=2131165441;

  public static int dialog_list_item_height=2131165442;

  public static int dialog_list_margin_top=2131165443;

  public static int dialog_list_space=2131165444;

  public static int dialog_margin_left=2131165445;

  public static int dialog_margin_list_bottom=2131165446;

  public static int dialog_margin_right=2131165447;

  public static int dialog_margin_title_bottom=2131165448;

  public static int dialog_margin_title_top=2131165449;

  public static int dialog_selected_layout_height=2131165450;

  public static int dimen_24=2131165451;

  public static int divider_height_1=2131165454;

  public static int divider_height_2=2131165455;

  public static int divider_height_3=2131165456;

  public static int fab_margin=2131165492;

  public static int fastscroller_handle_corner=2131165496;

  public static int fastscroller_handle_size=2131165497;

  public static int fastscroller_reack_corner=2131165498;

  public static int fastscroller_track_height=2131165499;

  public static int fastscroller_track_padding=2131165500;

  public static int fastscroller_track_width=2131165501;

  public static int fastscroller_width=2131165502;

  public static int file_filter_icon_margin=2131165503;

  public static int file_grid_offline_ring=2131165504;

  public static int file_grid_overlay_height=2131165505;

  public static int file_icon_padding=2131165506;

  public static int file_icon_padding_8=2131165510;

  public static int file_list_offline_ring=2131165511;

  public static int file_list_offline_ring_with_border=2131165512;

  public static int file_row_height=2131165513;

  public static int file_row_medium_height=2131165514;

  public static int filter_height=2131165515;

  public static int floating_bar_height=2131165516;

  public static int floating_menu_bottom_padding=2131165517;

  public static int folder_backup_margin=2131165518;

  public static int folder_backup_padding=2131165519;

  public static int folder_backup_text_size=2131165520;

  public static int folder_view_inset=2131165521;

  public static int font_board_new_icon=2131165522;

  public static int font_large=2131165523;

  public static int font_larger=2131165524;

  public static int font_medium=2131165525;

  public static int font_notification_count=2131165526;

  public static int font_small=2131165527;

  public static int font_sub_heading=2131165528;

  public static int font_xLarge=2131165529;

  public static int font_xLarge_mid=2131165530;

  public static int font_xSmall=2131165531;

  public static int font_xxLarge=2131165532;

  public static int font_xxSmall=2131165533;

  public static int font_xxxLarge=2131165534;

  public static int form_strokes_height=2131165535;

  public static int grid_horizontal_24=2131165536;

  public static int grid_horizontal_40=2131165537;

  public static int grid_horizontal_48=2131165538;

  public static int grid_size=2131165539;

  public static int grid_vertical_16=2131165540;

  public static int grid_vertical_8=2131165541;

  public static int header_height=2131165542;

  public static int header_title_size=2131165543;

  public static int heading_size=2131165544;

  public static int height_190=2131165545;

  public static int height_200=2131165546;

  public static int height_210=2131165547;

  public static int height_224=2131165548;

  public static int height_260=2131165549;

  public static int height_2px=2131165550;

  public static int height_65=2131165551;

  public static int height_cab_divider=2131165552;

  public static int height_landing_screen_divider=2131165553;

  /**
   * Fields are ordered by comparing their names as text, not by the numbers inside them, and the
   * values follow that order. So icon_dimension_10 comes before icon_dimension_100, which comes
   * before icon_dimension_11. As a result, icon_dimension_2 holds 2131165576, one more than
   * icon_dimension_180 at 2131165575, even though 2 is smaller than 180.
   */
  public static int icon_dimension_0=2131165561;

  public static int icon_dimension_1=2131165562;

  public static int icon_dimension_10=2131165563;

  public static int icon_dimension_100=2131165564;

  public static int icon_dimension_105=2131165565;

  public static int icon_dimension_11=2131165566;

  public static int icon_dimension_12=2131165567;

  public static int icon_dimension_13=2131165568;

  public static int icon_dimension_130=2131165569;

  public static int icon_dimension_14=2131165570;

  public static int icon_dimension_15=2131165571;

  public static int icon_dimension_16=2131165572;

  public static int icon_dimension_18=2131165574;

  public static int icon_dimension_180=2131165575;

  public static int icon_dimension_2=2131165576;

  public static int icon_dimension_20=2131165577;

  public static int icon_dimension_220=2131165578;

  public static int icon_dimension_24=2131165579;

  public static int icon_dimension_250=2131165580;

  public static int icon_dimension_26=2131165581;

  public static int icon_dimension_28=2131165582;

  public static int icon_dimension_280=2131165583;

  public static int icon_dimension_3=2131165584;

  public static int icon_dimension_30=2131165585;

  public static int icon_dimension_32=2131165586;

  public static int icon_dimension_34=2131165587;

  public static int icon_dimension_36=2131165588;

  public static int icon_dimension_4=2131165589;

  public static int icon_dimension_40=2131165590;

  public static int icon_dimension_42=2131165592;

  public static int icon_dimension_44=2131165593;

  public static int icon_dimension_45=2131165594;

  public static int icon_dimension_48=2131165595;

  public static int icon_dimension_5=2131165596;

  public static int icon_dimension_50=2131165597;

  public static int icon_dimension_52=2131165598;

  public static int icon_dimension_54=2131165599;

  public static int icon_dimension_56=2131165600;

  public static int icon_dimension_6=2131165601;

  public static int icon_dimension_60=2131165602;

  public static int icon_dimension_62=2131165603;

  public static int icon_dimension_64=2131165604;

  public static int icon_dimension_72=2131165606;

  public static int icon_dimension_78=2131165608;

  public static int icon_dimension_8=2131165609;

  public static int icon_dimension_80=2131165610;

  public static int icon_dimension_84=2131165611;

  public static int icon_dimension_9=2131165612;

  public static int icon_dimension_90=2131165613;

  public static int icon_height=2131165614;

  public static int icon_to_text_margin=2131165615;

  public static int icon_user_profile_height=2131165616;

  public static int icon_user_profile_width=2131165617;

  public static int icon_width=2131165618;

  public static int intermediate_screen_document_icon_height=2131165621;

  public static int intermediate_screen_document_icon_padding=2131165622;

  public static int intermediate_screen_drawer_height=2131165623;

  public static int intermediate_screen_drawer_offset_height=2131165624;

  public static int invite_search_height=2131165625;

  public static int jio_permission_text=2131165629;

  public static int landing_page_layout_left_right_gap=2131165630;

  public static int landing_page_profile_img_width_height=2131165631;

  public static int landing_page_row_icon_width_height=2131165632;

  public static int large_icon_height=2131165633;

  public static int large_icon_width=2131165634;

  public static int layout_dimension_40=2131165635;

  public static int layout_dimension_44=2131165636;

  public static int layout_dimension_48=2131165637;

  public static int layout_height_32=2131165638;

  public static int layout_height_48=2131165639;

  public static int layout_height_50=2131165640;

  public static int layout_height_56=2131165641;

  public static int layout_height_80=2131165642;

  public static int layout_margin_10=2131165643;

  public static int layout_margin_140=2131165644;

  public static int layout_margin_150=2131165645;

  public static int layout_margin_20=2131165646;

  public static int layout_margin_25=2131165647;

  public static int layout_margin_30=2131165648;

  public static int layout_margin_32=2131165649;

  public static int layout_margin_70=2131165650;

  public static int layout_width_124=2131165651;

  public static int layout_width_32=2131165652;

  public static int layout_width_48=2131165653;

  public static int layout_width_96=2131165654;

  public static int light_gray_bar_margin_bottom=2131165655;

  public static int light_gray_bar_margin_sides=2131165656;

  public static int light_gray_bar_margin_top=2131165657;

  public static int line_height_margin=2131165658;

  public static int list_item_height=2131165659;

  public static int login_button_height=2131165660;

  public static int login_button_width=2131165661;

  public static int login_cloud_height=2131165662;

  public static int login_cloud_width=2131165663;

  public static int login_fields_text_size=2131165664;

  public static int login_fields_width=2131165665;

  public static int login_other_bar_margin=2131165666;

  public static int login_others_bar_height=2131165667;

  public static int login_others_bar_width=2131165668;

  public static int login_social_title=2131165669;

  /**
   * The values jump here from 2131165669 in the field above to 2131166032. This is the widest gap
   * in the table, and it marks where one prefix of names begins. Values rise by one again inside
   * this group of fields that share a prefix.
   */
  public static int madme_checkbox_tile_border_radius=2131166032;

  public static int madme_dropdown_item_text_size=2131166033;

  public static int madme_dropdown_radius=2131166034;

  public static int madme_dropdown_text_size=2131166035;

  public static int madme_radio_tile_border_radius=2131166036;

  public static int madme_rating_star_size=2131166037;

  public static int madme_rating_star_stroke_size=2131166038;

  public static int madme_survey_edittext_focused_padding=2131166039;

  public static int madme_survey_edittext_font_size=2131166040;

  public static int madme_survey_edittext_outline_corner_radius=2131166041;

  public static int madme_survey_edittext_outline_focused_width=2131166042;

  public static int madme_survey_edittext_outline_hl_focused_width=2131166043;

  public static int madme_survey_edittext_outline_hl_width=2131166044;

  public static int madme_survey_edittext_outline_width=2131166045;

  public static int madme_survey_edittext_padding=2131166046;

  public static int madme_survey_header_title_font_size=2131166047;

  public static int madme_survey_nav_button_icon_size=2131166048;

  public static int madme_survey_next_button_corners=2131166049;

  public static int madme_survey_next_button_stroke_size=2131166050;

  public static int madme_survey_nps_label_text_size=2131166051;

  public static int madme_survey_prev_button_corners=2131166052;

  public static int madme_survey_prev_button_stroke_size=2131166053;

  public static int madme_survey_question_checkbox_font_size=2131166054;

  public static int madme_survey_question_label_font_size=2131166055;

  public static int madme_survey_question_radio_font_size=2131166056;

  public static int madme_survey_question_title_font_size=2131166057;

  public static int madme_survey_slider_label_text_size=2131166058;

  public static int madme_survey_submit_button_corners=2131166059;

  public static int madme_survey_submit_button_min_width=2131166060;

  public static int madme_survey_thankyou_close_button_corners=2131166061;

  public static int madme_survey_thankyou_close_button_padding=2131166062;

  public static int madme_survey_thankyou_close_button_stroke_size=2131166063;

  /**
   * The name is kept exactly as written. Renaming it, or any other field here, breaks every caller
   * that reads it by that name.
   */
  public static int margib_57=2131166064;

  public static int margin_1=2131166065;

  public static int margin_10=2131166066;

  public static int margin_100=2131166067;

  public static int margin_12=2131166069;

  public static int margin_14=2131166072;

  public static int margin_15=2131166073;

  public static int margin_16=2131166074;

  public static int margin_160=2131166075;

  public static int margin_18=2131166076;

  public static int margin_2=2131166077;

  public static int margin_20=2131166078;

  public static int margin_22=2131166080;

  public static int margin_24=2131166081;

  public static int margin_26=2131166084;

  public static int margin_264=2131166085;

  public static int margin_28=2131166086;

  public static int margin_30=2131166088;

  public static int margin_32=2131166089;

  public static int margin_34=2131166090;

  public static int margin_4=2131166091;

  public static int margin_40=2131166092;

  public static int margin_44=2131166094;

  public static int margin_48=2131166095;

  public static int margin_5=2131166096;

  public static int margin_54=2131166098;

  public static int margin_55=2131166099;

  public static int margin_56=2131166100;

  public static int margin_6=2131166102;

  public static int margin_64=2131166103;

  public static int margin_7=2131166104;

  public static int margin_72=2131166105;

  public static int margin_8=2131166106;

  /**
   * Text ordering again sets the sequence. margin_8 holds 2131166106, and margin_9, which follows
   * it, holds 2131166108. Both sit after margin_72 because the name comparison goes character by
   * character.
   */
  public static int margin_9=2131166108;

  public static int margin_make_in_india=2131166111;

  public static int margin_pulsating_logo_top=2131166112;

  public static int margin_top_auto_backup_checkbox=2131166113;

  public static int max_height=2131166151;

  public static int media_picker_padding=2131166152;

  public static int medium_padding=2131166157;

  public static int menu_button_width=2131166158;

  public static int merge_button_height=2131166159;

  public static int merge_button_panel_height=2131166160;

  public static int merge_place_holder_textsize=2131166161;

  public static int merged_view_category_value_size=2131166162;

  public static int merged_view_device_name_size=2131166163;

  public static int merged_view_item_between_gap=2131166164;

  public static int merged_view_row_bottom_gap=2131166165;

  public static int merged_view_row_left_right_gap=2131166166;

  public static int merged_view_utility_icon_padding=2131166167;

  public static int merged_view_utility_icon_width_height=2131166168;

  public static int message_size=2131166169;

  public static int min_player_button_height=2131166170;

  public static int min_player_button_width=2131166171;

  public static int min_player_height=2131166172;

  public static int min_player_height_max=2131166173;

  public static int min_player_icon_height=2131166174;

  public static int min_player_icon_width=2131166175;

  public static int multi_select_toolbar_progress_bottom_margin=2131166388;

  public static int nav_bar_underline=2131166389;

  public static int notification_button_padding=2131166393;

  public static int notification_font1=2131166395;

  public static int notification_icon_size=2131166396;

  public static int notification_row_height=2131166403;

  public static int other_strokes_height=2131166409;

  public static int padding_10=2131166410;

  public static int padding_12=2131166411;

  public static int padding_16=2131166412;

  public static int padding_24=2131166414;

  public static int padding_3=2131166415;

  public static int padding_30=2131166416;

  public static int padding_6=2131166417;

  public static int padding_8=2131166418;

  public static int password_notset_button_width=2131166419;

  public static int pin_code_elements_margin=2131166420;

  public static int pin_code_forgot_text_size=2131166421;

  public static int pin_code_logo_margin=2131166422;

  public static int pin_code_round_margin=2131166423;

  public static int pin_code_round_size=2131166424;

  public static int pin_code_round_top_margin=2131166425;

  public static int pin_code_step_text_size=2131166426;

  public static int place_holder_height=2131166427;

  public static int place_holder_size=2131166428;

  public static int place_holder_width=2131166429;

  public static int player_audio_height=2131166430;

  public static int player_audio_width=2131166431;

  public static int polygonViewStrokeWidth=2131166432;

  public static int preview_height=2131166440;

  public static int preview_width=2131166441;

  public static int progress_drawable_height=2131166444;

  public static int progress_height=2131166445;

  public static int progress_meta=2131166446;

  public static int progress_text=2131166447;

  public static int radio_button_padding_bottom=2131166448;

  public static int radio_button_padding_top=2131166449;

  public static int radius=2131166450;

  public static int recent_files_recycler_view=2131166451;

  public static int referral_card_margin=2131166452;

  public static int referral_card_text_size=2131166453;

  public static int referral_card_text_size_20=2131166454;

  public static int referral_screen_margin_size=2131166455;

  public static int regular_text_size=2131166456;

  public static int remove_contributor_icon_height=2131166457;

  public static int remove_contributor_icon_width=2131166458;

  public static int restore_account_radio_text_size=2131166459;

  public static int restore_contact_swipe_left_distance=2131166460;

  public static int scale_10dp=2131166461;

  public static int scale_14sp=2131166462;

  public static int setting_vertical_padding=2131166463;

  public static int shadow_strokes_height=2131166464;

  public static int shadow_width_2=2131166465;

  public static int signup_button_width=2131166466;

  public static int small_icon_height_10=2131166487;

  public static int small_icon_width_10=2131166488;

  public static int small_margin=2131166489;

  public static int small_padding=2131166490;

  public static int splash_view_pager=2131166491;

  public static int sso_login_button_width=2131166492;

  public static int sso_login_user_min_height=2131166493;

  public static int standardMargin=2131166494;

  public static int standardPadding=2131166495;

  public static int stream_item_stripe_width=2131166496;

  public static int subhead_bold_size=2131166497;

  public static int subhead_book_size=2131166498;

  public static int subhead_book_size_small=2131166499;

  public static int suggested_board_height=2131166500;

  public static int tab_action_bar_height=2131166501;

  public static int tab_indicator_height=2131166502;

  public static int text_17=2131166503;

  public static int text_22=2131166504;

  public static int text_margin=2131166505;

  public static int text_size_10=2131166506;

  public static int text_size_12=2131166507;

  public static int text_size_13=2131166508;

  public static int text_size_14=2131166509;

  public static int text_size_15=2131166510;

  public static int text_size_16=2131166511;

  public static int text_size_17=2131166512;

  public static int text_size_18=2131166513;

  public static int text_size_21=2131166515;

  public static int text_size_24=2131166517;

  public static int text_size_32=2131166518;

  public static int text_size_8=2131166519;

  public static int text_size_purchase_rent_pwdDialog_subtitle=2131166520;

  public static int text_size_purchase_rent_pwdDialog_title=2131166521;

  public static int text_size_purchase_success_dialog_titleMargin=2131166522;

  public static int thumbnail_size_height=2131166523;

  public static int thumbnail_size_width=2131166524;

  public static int title_size=2131166525;

  public static int toolbar_elevation=2131166526;

  public static int upload_progresss_height=2131166541;

  public static int upload_status_107=2131166542;

  public static int value_size=2131166543;

  public static int vertical_margin_24=2131166544;

  public static int vertical_margin_32=2131166545;

  public static int vertical_margin_40=2131166546;

  public static int vertical_margin_cancel=2131166547;

  public static int vertical_padding_16=2131166548;

  public static int vertical_padding_24=2131166549;

  public static int video_frame_width=2131166550;

  public static int video_preview_height=2131166551;

  public static int video_preview_width=2131166552;

  public static int video_seekbar_radius=2131166553;

  public static int welcome_user_name_30=2131166554;

  public static int width_110=2131166555;

  public static int x_large_icon_height=2131166556;

  public static int x_large_icon_width=2131166557;

  public static int xx_large_icon_height=2131166558;

  /**
   * The last field holds the largest value in the table, 2131166559, one above the field before it
   * at 2131166558.
   */
  public static int xx_large_icon_width=2131166559;
}
