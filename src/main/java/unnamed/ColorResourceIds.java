/*
 * Exposes named integer color resource identifiers for code that looks colors up by id. Each field
 * is public static but not final, so none is a compile-time constant: readers get whatever value
 * the field holds at run time, any code may overwrite it, and none can serve as a case label in a
 * switch.
 */
package unnamed;

/**
 * The class is final and has only static fields, so it is used through its name and cannot be
 * subclassed.
 */
public final class ColorResourceIds {
  public static int ad_banner_color_start = 2131099676;

  public static int ad_banner_color_stop = 2131099677;

  public static int add_close_add_bg = 2131099678;

  public static int add_close_close_bg = 2131099679;

  public static int album_default_bg_color = 2131099680;

  public static int alert_dialog_bg = 2131099681;

  public static int audio_default = 2131099685;

  public static int audio_progress_background = 2131099686;

  public static int banner_bg = 2131099693;

  public static int bapaletteMagicLayer = 2131099694;

  public static int bgColor = 2131099695;

  public static int bg_storage = 2131099697;

  public static int black = 2131099698;

  public static int black30opaque = 2131099699;

  public static int black_30percent_opaque = 2131099700;

  public static int black_50 = 2131099701;

  public static int black_faint = 2131099702;

  public static int black_gray = 2131099703;

  public static int black_gray_shade_1 = 2131099704;

  public static int black_overlay_54 = 2131099705;

  public static int black_overlay_8_perc = 2131099706;

  public static int black_pro = 2131099707;

  public static int black_shade_1 = 2131099708;

  public static int black_shade_2 = 2131099709;

  public static int blue_account_change = 2131099710;

  public static int blue_gray = 2131099711;

  public static int board_disabled_overlay_30 = 2131099712;

  public static int board_member_profile_background = 2131099713;

  public static int border_gray = 2131099714;

  public static int button_disable_color = 2131099725;

  public static int care_email = 2131099734;

  public static int color_contact_us = 2131099761;

  public static int color_current_account_header = 2131099762;

  public static int color_jio_id_pink = 2131099763;

  public static int color_note = 2131099764;

  public static int color_previous_account_background = 2131100857;

  public static int color_previous_account_header = 2131100858;

  public static int comment_color = 2131100876;

  public static int cpb_blue = 2131100888;

  public static int cpb_blue_dark = 2131100889;

  public static int cpb_green = 2131100890;

  public static int cpb_green_dark = 2131100891;

  public static int cpb_grey = 2131100892;

  public static int cpb_red = 2131100893;

  public static int cpb_red_dark = 2131100894;

  public static int cpb_white = 2131100895;

  public static int dark_gray = 2131100896;

  public static int dark_grey_color = 2131100897;

  public static int dialog_bg_end_color = 2131100939;

  public static int disabled_grey_color = 2131100944;

  public static int disabled_grey_color1 = 2131100945;

  public static int divider_line_gray = 2131100947;

  public static int edit_text_box = 2131100948;

  public static int error_1 = 2131100949;

  public static int error_2 = 2131100950;

  public static int error_bg_red = 2131100951;

  public static int excel_file_icon_color = 2131100954;

  public static int expired_color_gray = 2131100963;

  public static int facebook_color = 2131100964;

  public static int family_share_dialog_cancel_btn = 2131100965;

  public static int family_share_dialog_subtext = 2131100966;

  public static int fb_color = 2131100967;

  public static int fb_color_main_login = 2131100968;

  public static int file_count = 2131100969;

  public static int file_grid_overlay_40 = 2131100970;

  public static int file_grid_overlay_80 = 2131100971;

  public static int files_grid_green = 2131100974;

  public static int files_grid_red = 2131100975;

  public static int first_board_journey_background = 2131100977;

  public static int frs_permission_green = 2131100981;

  public static int globalProgressBar_color = 2131100982;

  public static int golden = 2131100983;

  public static int google_color = 2131100984;

  public static int google_fb_text = 2131100985;

  public static int google_plus_color = 2131100986;

  public static int gray_20 = 2131100987;

  public static int gray_40 = 2131100988;

  public static int gray_60 = 2131100989;

  public static int gray_80 = 2131100990;

  public static int gray_bottom = 2131100992;

  public static int gray_faint = 2131100993;

  public static int gray_limit_reached = 2131100994;

  public static int gray_overlay = 2131100995;

  public static int gray_shade_1_opacity40 = 2131100996;

  public static int gray_shade_2 = 2131100997;

  public static int green_1 = 2131100998;

  public static int green_consume = 2131100999;

  public static int green_consume_updated = 2131101000;

  public static int grey_shade_1 = 2131101001;

  public static int greyed_bg = 2131101003;

  public static int hint_color = 2131101007;

  public static int home_dot = 2131101008;

  public static int iconAGolden_transparent_50 = 2131101009;

  public static int iconActive = 2131101010;

  public static int iconActiveTop = 2131101011;

  public static int iconActive_transparent_30 = 2131101012;

  public static int iconActive_transparent_50 = 2131101013;

  public static int iconActive_transparent_60 = 2131101014;

  public static int iconAudioNotification = 2131101015;

  public static int iconBg = 2131101016;

  public static int iconInactive = 2131101018;

  public static int iconInactive_inviteContributor = 2131101019;

  public static int iconSecondary = 2131101020;

  public static int iconSecondary_overlay_80 = 2131101021;

  public static int iconTertiary = 2131101022;

  public static int icon_gray_secondary_translucent = 2131101024;

  public static int icon_secondary_translucent = 2131101031;

  public static int light_blue_500 = 2131101040;

  public static int light_gray = 2131101041;

  public static int light_gray_bar = 2131101042;

  public static int link_tab_color = 2131101045;

  public static int login_erroricon_red = 2131101046;

  public static int login_errortext_red = 2131101047;

  public static int madme_ad_action_button_background_color = 2131101460;

  public static int madme_ad_action_button_outline_color = 2131101461;

  public static int madme_ad_action_button_text_color = 2131101462;

  public static int madme_checkbox_tile_checked_text_color = 2131101463;

  public static int madme_checkbox_tile_checkedbackground = 2131101464;

  public static int madme_checkbox_tile_outline_color = 2131101465;

  public static int madme_checkbox_tile_unchecked_text_color = 2131101466;

  public static int madme_checkbox_tile_uncheckedbackground = 2131101467;

  public static int madme_dropdown_arrow = 2131101468;

  public static int madme_dropdown_background = 2131101469;

  public static int madme_dropdown_item_background = 2131101470;

  public static int madme_dropdown_item_seperator = 2131101471;

  public static int madme_dropdown_item_text_color = 2131101472;

  public static int madme_dropdown_outline = 2131101473;

  public static int madme_nps_color = 2131101474;

  public static int madme_nps_color_checked = 2131101475;

  public static int madme_nps_color_pressed = 2131101476;

  public static int madme_radio_tile_checked_text_color = 2131101477;

  public static int madme_radio_tile_checkedbackground = 2131101478;

  public static int madme_radio_tile_outline_color = 2131101479;

  public static int madme_radio_tile_unchecked_text_color = 2131101480;

  public static int madme_radio_tile_uncheckedbackground = 2131101481;

  public static int madme_rating_star_color = 2131101482;

  public static int madme_survey_checkbox_activated_color = 2131101483;

  public static int madme_survey_checkbox_color = 2131101484;

  public static int madme_survey_edittext_background_color = 2131101485;

  public static int madme_survey_edittext_background_hl_color = 2131101486;

  public static int madme_survey_edittext_outline_color = 2131101487;

  public static int madme_survey_edittext_outline_hl_color = 2131101488;

  public static int madme_survey_edittext_text_color = 2131101489;

  public static int madme_survey_edittext_text_hl_color = 2131101490;

  public static int madme_survey_header_background_color = 2131101491;

  public static int madme_survey_header_title_font_color = 2131101492;

  public static int madme_survey_next_button_disabled_background_color = 2131101493;

  public static int madme_survey_next_button_disabled_icon_color = 2131101494;

  public static int madme_survey_next_button_enabled_background_color = 2131101495;

  public static int madme_survey_next_button_enabled_icon_color = 2131101496;

  public static int madme_survey_next_button_outline_color = 2131101497;

  public static int madme_survey_nps_label_text_color = 2131101498;

  public static int madme_survey_prev_button_disabled_background_color = 2131101499;

  public static int madme_survey_prev_button_disabled_icon_color = 2131101500;

  public static int madme_survey_prev_button_enabled_background_color = 2131101501;

  public static int madme_survey_prev_button_enabled_icon_color = 2131101502;

  public static int madme_survey_prev_button_outline_color = 2131101503;

  public static int madme_survey_question_text_color = 2131101504;

  public static int madme_survey_question_title_color = 2131101505;

  public static int madme_survey_radio_activated_color = 2131101506;

  public static int madme_survey_radio_color = 2131101507;

  public static int madme_survey_slider_label_text_color = 2131101508;

  public static int madme_survey_submit_button_disabled_background_color = 2131101509;

  public static int madme_survey_submit_button_enabled_background_color = 2131101510;

  public static int madme_survey_submit_button_outline_color = 2131101511;

  public static int madme_survey_submit_button_text_color = 2131101512;

  public static int madme_survey_thankyou_close_button_disabled_background_color = 2131101513;

  public static int madme_survey_thankyou_close_button_enabled_background_color = 2131101514;

  public static int madme_survey_thankyou_close_button_outline_color = 2131101515;

  public static int madme_survey_thankyou_close_button_text_color = 2131101516;

  public static int main_filefragment_icon_file_color = 2131101517;

  public static int main_filefragment_icon_file_color_bg = 2131101518;

  public static int main_floating_action_add_color = 2131101519;

  public static int main_floating_action_add_color_bg = 2131101520;

  public static int main_login_icon = 2131101521;

  public static int main_topbar_tab_color = 2131101522;

  public static int merge_contact_holder_bg = 2131101679;

  public static int nav_bar_underline = 2131101752;

  public static int navigation_view_separator = 2131101753;

  public static int no_color = 2131101754;

  public static int no_text_color = 2131101755;

  public static int not_your_account_bg = 2131101756;

  public static int orange_consume = 2131101760;

  public static int orange_email_icon = 2131101761;

  public static int other_login_background = 2131101762;

  public static int overlayPrimary = 2131101763;

  public static int owner_family_share_color = 2131101764;

  public static int paid_plan_100 = 2131101765;

  public static int paid_plan_80 = 2131101766;

  public static int paletOff = 2131101767;

  public static int paletteCall2Action = 2131101768;

  public static int paletteCall2Action30opaque = 2131101769;

  public static int paletteCall2Out = 2131101771;

  public static int paletteGreyLight = 2131101772;

  public static int paletteGreyOther = 2131101773;

  public static int paletteMagicLayer = 2131101774;

  public static int paletteOther = 2131101775;

  public static int paletteOtherTransparent = 2131101776;

  public static int paletteSecondary = 2131101777;

  public static int paletteSecondaryOther = 2131101778;

  public static int paletteTertiary = 2131101779;

  public static int palette_new_grey = 2131101780;

  public static int palette_new_grey_opaque_20 = 2131101781;

  public static int pdf_file_icon_color = 2131101783;

  public static int pin_normal = 2131101784;

  public static int polygon_color = 2131101785;

  public static int powerpoint_file_icon_color = 2131101786;

  public static int primary_button_disable = 2131101788;

  public static int progress_bar_default = 2131101797;

  public static int recover_bg = 2131101801;

  public static int red1 = 2131101802;

  public static int red_account_change = 2131101803;

  public static int red_family_share = 2131101804;

  public static int red_faq = 2131101805;

  public static int red_info = 2131101806;

  public static int red_like_icon = 2131101807;

  public static int red_shade_1 = 2131101808;

  public static int red_shade_2 = 2131101809;

  public static int referralAdColor = 2131101810;

  public static int retry_button_selector = 2131101811;

  public static int sc_brown = 2131101815;

  public static int sc_red = 2131101816;

  public static int sdl_button_separator_light = 2131101817;

  public static int search_action_color = 2131101818;

  public static int secondary_theme_color = 2131101824;

  public static int selector_secondary = 2131101825;

  public static int selector_tertiary = 2131101827;

  public static int share_referral_blue = 2131101828;

  public static int share_referral_color = 2131101829;

  public static int sponsored_board_bg = 2131101834;

  public static int sponsored_content_bg = 2131101835;

  public static int storage_family_color = 2131101836;

  public static int storage_music_color = 2131101838;

  public static int storage_other_color = 2131101839;

  public static int storage_photo_color = 2131101840;

  public static int storage_text = 2131101841;

  public static int storage_video_color = 2131101842;

  public static int stripBgColor = 2131101843;

  public static int stroke50 = 2131101844;

  public static int strokeOther = 2131101845;

  public static int strokePrimary = 2131101846;

  public static int strokeSecondary = 2131101847;

  public static int strokeTertiary = 2131101848;

  public static int subscription_renew_button_bg = 2131101849;

  public static int success_color = 2131101850;

  public static int tab_layout_title = 2131101857;

  public static int text_color_welcome = 2131101860;

  public static int text_file_icon_color = 2131101862;

  public static int tool_tip_animation = 2131101864;

  public static int tool_tip_white_animation = 2131101865;

  public static int transparent = 2131101868;

  public static int tutorialscreen_autobackup = 2131101871;

  public static int tutorialscreen_boards = 2131101872;

  public static int tutorialscreen_cab = 2131101873;

  public static int tutorialscreen_files = 2131101874;

  public static int typoError = 2131101875;

  public static int typoOther = 2131101876;

  public static int typoOtherDark = 2131101877;

  public static int typoPrimary = 2131101878;

  public static int typoSecondary = 2131101879;

  public static int typoTertiary = 2131101880;

  public static int typoTopLayer = 2131101881;

  public static int unread_background_overlay_8 = 2131101882;

  public static int upload_globalProgressBar_color = 2131101884;

  public static int user_name_color = 2131101885;

  public static int varified_color = 2131101886;

  public static int varified_color_updated = 2131101887;

  public static int verified_green = 2131101890;

  public static int verify_email_red = 2131101891;

  public static int viewfinder_border = 2131101892;

  public static int viewfinder_laser = 2131101893;

  public static int warning_color = 2131101895;

  public static int whatsapp_color = 2131101896;

  public static int white = 2131101897;

  public static int whiteOff = 2131101898;

  public static int white_10 = 2131101899;

  public static int white_20 = 2131101900;

  public static int white_50 = 2131101901;

  public static int white_shade_1 = 2131101904;

  public static int word_file_icon_color = 2131101906;

  public static int yellow_cloud_icon = 2131101907;
}
