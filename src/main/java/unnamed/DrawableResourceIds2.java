/*
 * Holds drawable resource identifiers as public static int fields, one per named drawable, each
 * marked @DrawableRes so lint can check that ints passed where a drawable id is expected come from
 * drawable resources. Each value is larger than the one declared before it, so no two fields share
 * a value, and the names run in alphabetical order. The fields are not final, so they are not
 * compile-time constants: readers fetch the current value at run time, the fields cannot serve as
 * switch case labels, and any code can assign them.
 */
package unnamed;

import androidx.annotation.DrawableRes;

public final class DrawableResourceIds2 {
    /**
     * The abc_ entries form the longest unbroken run: 79 fields from 2131230798 to 2131230876,
     * each one greater than the last by exactly one, so the last value equals the first plus 78.
     */
    @DrawableRes
    public static int abc_ab_share_pack_mtrl_alpha = 2131230798;
    @DrawableRes
    public static int abc_action_bar_item_background_material = 2131230799;
    @DrawableRes
    public static int abc_btn_borderless_material = 2131230800;
    @DrawableRes
    public static int abc_btn_check_material = 2131230801;
    @DrawableRes
    public static int abc_btn_check_material_anim = 2131230802;
    @DrawableRes
    public static int abc_btn_check_to_on_mtrl_000 = 2131230803;
    @DrawableRes
    public static int abc_btn_check_to_on_mtrl_015 = 2131230804;
    @DrawableRes
    public static int abc_btn_colored_material = 2131230805;
    @DrawableRes
    public static int abc_btn_default_mtrl_shape = 2131230806;
    @DrawableRes
    public static int abc_btn_radio_material = 2131230807;
    @DrawableRes
    public static int abc_btn_radio_material_anim = 2131230808;
    @DrawableRes
    public static int abc_btn_radio_to_on_mtrl_000 = 2131230809;
    @DrawableRes
    public static int abc_btn_radio_to_on_mtrl_015 = 2131230810;
    @DrawableRes
    public static int abc_btn_switch_to_on_mtrl_00001 = 2131230811;
    @DrawableRes
    public static int abc_btn_switch_to_on_mtrl_00012 = 2131230812;
    @DrawableRes
    public static int abc_cab_background_internal_bg = 2131230813;
    @DrawableRes
    public static int abc_cab_background_top_material = 2131230814;
    @DrawableRes
    public static int abc_cab_background_top_mtrl_alpha = 2131230815;
    @DrawableRes
    public static int abc_control_background_material = 2131230816;
    @DrawableRes
    public static int abc_dialog_material_background = 2131230817;
    @DrawableRes
    public static int abc_edit_text_material = 2131230818;
    @DrawableRes
    public static int abc_ic_ab_back_material = 2131230819;
    @DrawableRes
    public static int abc_ic_arrow_drop_right_black_24dp = 2131230820;
    @DrawableRes
    public static int abc_ic_clear_material = 2131230821;
    @DrawableRes
    public static int abc_ic_commit_search_api_mtrl_alpha = 2131230822;
    @DrawableRes
    public static int abc_ic_go_search_api_material = 2131230823;
    @DrawableRes
    public static int abc_ic_menu_copy_mtrl_am_alpha = 2131230824;
    @DrawableRes
    public static int abc_ic_menu_cut_mtrl_alpha = 2131230825;
    @DrawableRes
    public static int abc_ic_menu_overflow_material = 2131230826;
    @DrawableRes
    public static int abc_ic_menu_paste_mtrl_am_alpha = 2131230827;
    @DrawableRes
    public static int abc_ic_menu_selectall_mtrl_alpha = 2131230828;
    @DrawableRes
    public static int abc_ic_menu_share_mtrl_alpha = 2131230829;
    @DrawableRes
    public static int abc_ic_search_api_material = 2131230830;
    @DrawableRes
    public static int abc_ic_voice_search_api_material = 2131230831;
    @DrawableRes
    public static int abc_item_background_holo_dark = 2131230832;
    @DrawableRes
    public static int abc_item_background_holo_light = 2131230833;
    /**
     * The twelve abc_list_ fields take 2131230834 to 2131230845 inside that same unbroken run.
     */
    @DrawableRes
    public static int abc_list_divider_material = 2131230834;
    @DrawableRes
    public static int abc_list_divider_mtrl_alpha = 2131230835;
    @DrawableRes
    public static int abc_list_focused_holo = 2131230836;
    @DrawableRes
    public static int abc_list_longpressed_holo = 2131230837;
    @DrawableRes
    public static int abc_list_pressed_holo_dark = 2131230838;
    @DrawableRes
    public static int abc_list_pressed_holo_light = 2131230839;
    @DrawableRes
    public static int abc_list_selector_background_transition_holo_dark = 2131230840;
    @DrawableRes
    public static int abc_list_selector_background_transition_holo_light = 2131230841;
    @DrawableRes
    public static int abc_list_selector_disabled_holo_dark = 2131230842;
    @DrawableRes
    public static int abc_list_selector_disabled_holo_light = 2131230843;
    @DrawableRes
    public static int abc_list_selector_holo_dark = 2131230844;
    @DrawableRes
    public static int abc_list_selector_holo_light = 2131230845;
    @DrawableRes
    public static int abc_menu_hardkey_panel_mtrl_mult = 2131230846;
    @DrawableRes
    public static int abc_popup_background_mtrl_mult = 2131230847;
    @DrawableRes
    public static int abc_ratingbar_indicator_material = 2131230848;
    @DrawableRes
    public static int abc_ratingbar_material = 2131230849;
    @DrawableRes
    public static int abc_ratingbar_small_material = 2131230850;
    @DrawableRes
    public static int abc_scrubber_control_off_mtrl_alpha = 2131230851;
    @DrawableRes
    public static int abc_scrubber_control_to_pressed_mtrl_000 = 2131230852;
    @DrawableRes
    public static int abc_scrubber_control_to_pressed_mtrl_005 = 2131230853;
    @DrawableRes
    public static int abc_scrubber_primary_mtrl_alpha = 2131230854;
    @DrawableRes
    public static int abc_scrubber_track_mtrl_alpha = 2131230855;
    @DrawableRes
    public static int abc_seekbar_thumb_material = 2131230856;
    @DrawableRes
    public static int abc_seekbar_tick_mark_material = 2131230857;
    @DrawableRes
    public static int abc_seekbar_track_material = 2131230858;
    @DrawableRes
    public static int abc_spinner_mtrl_am_alpha = 2131230859;
    @DrawableRes
    public static int abc_spinner_textfield_background_material = 2131230860;
    @DrawableRes
    public static int abc_star_black_48dp = 2131230861;
    @DrawableRes
    public static int abc_star_half_black_48dp = 2131230862;
    @DrawableRes
    public static int abc_switch_thumb_material = 2131230863;
    @DrawableRes
    public static int abc_switch_track_mtrl_alpha = 2131230864;
    @DrawableRes
    public static int abc_tab_indicator_material = 2131230865;
    @DrawableRes
    public static int abc_tab_indicator_mtrl_alpha = 2131230866;
    @DrawableRes
    public static int abc_text_cursor_material = 2131230867;
    @DrawableRes
    public static int abc_text_select_handle_left_mtrl = 2131230868;
    @DrawableRes
    public static int abc_text_select_handle_middle_mtrl = 2131230869;
    @DrawableRes
    public static int abc_text_select_handle_right_mtrl = 2131230870;
    @DrawableRes
    public static int abc_textfield_activated_mtrl_alpha = 2131230871;
    @DrawableRes
    public static int abc_textfield_default_mtrl_alpha = 2131230872;
    @DrawableRes
    public static int abc_textfield_search_activated_mtrl_alpha = 2131230873;
    @DrawableRes
    public static int abc_textfield_search_default_mtrl_alpha = 2131230874;
    @DrawableRes
    public static int abc_textfield_search_material = 2131230875;
    /**
     * abc_vector_test closes the abc_ run at 2131230876. The next field jumps to 2131230919, so
     * the 42 values in between are held by no field of this class.
     */
    @DrawableRes
    public static int abc_vector_test = 2131230876;
    /**
     * The two avd_ fields take consecutive values, 2131230919 and 2131230920.
     */
    @DrawableRes
    public static int avd_hide_password = 2131230919;
    @DrawableRes
    public static int avd_show_password = 2131230920;
    /**
     * Eight btn_ fields, 2131230950 to 2131230957 in steps of one, resume after 29 values that no
     * field holds, 2131230921 to 2131230949.
     */
    @DrawableRes
    public static int btn_checkbox_checked_mtrl = 2131230950;
    @DrawableRes
    public static int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230951;
    @DrawableRes
    public static int btn_checkbox_unchecked_mtrl = 2131230952;
    @DrawableRes
    public static int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230953;
    @DrawableRes
    public static int btn_radio_off_mtrl = 2131230954;
    @DrawableRes
    public static int btn_radio_off_to_on_mtrl_animation = 2131230955;
    @DrawableRes
    public static int btn_radio_on_mtrl = 2131230956;
    @DrawableRes
    public static int btn_radio_on_to_off_mtrl_animation = 2131230957;
    /**
     * common_full_open_on_phone stands alone at 2131231071; the 113 values after
     * btn_radio_on_to_off_mtrl_animation are held by no field here.
     */
    @DrawableRes
    public static int common_full_open_on_phone = 2131231071;
    /**
     * The 18 common_google_signin_btn_ fields continue straight on from 2131231072 to 2131231089,
     * with the icon names before the text names as alphabetical order puts them.
     */
    @DrawableRes
    public static int common_google_signin_btn_icon_dark = 2131231072;
    @DrawableRes
    public static int common_google_signin_btn_icon_dark_focused = 2131231073;
    @DrawableRes
    public static int common_google_signin_btn_icon_dark_normal = 2131231074;
    @DrawableRes
    public static int common_google_signin_btn_icon_dark_normal_background = 2131231075;
    @DrawableRes
    public static int common_google_signin_btn_icon_disabled = 2131231076;
    @DrawableRes
    public static int common_google_signin_btn_icon_light = 2131231077;
    @DrawableRes
    public static int common_google_signin_btn_icon_light_focused = 2131231078;
    @DrawableRes
    public static int common_google_signin_btn_icon_light_normal = 2131231079;
    @DrawableRes
    public static int common_google_signin_btn_icon_light_normal_background = 2131231080;
    @DrawableRes
    public static int common_google_signin_btn_text_dark = 2131231081;
    @DrawableRes
    public static int common_google_signin_btn_text_dark_focused = 2131231082;
    @DrawableRes
    public static int common_google_signin_btn_text_dark_normal = 2131231083;
    @DrawableRes
    public static int common_google_signin_btn_text_dark_normal_background = 2131231084;
    @DrawableRes
    public static int common_google_signin_btn_text_disabled = 2131231085;
    @DrawableRes
    public static int common_google_signin_btn_text_light = 2131231086;
    @DrawableRes
    public static int common_google_signin_btn_text_light_focused = 2131231087;
    @DrawableRes
    public static int common_google_signin_btn_text_light_normal = 2131231088;
    @DrawableRes
    public static int common_google_signin_btn_text_light_normal_background = 2131231089;
    /**
     * The eleven ct_ fields run without gaps from 2131231097 to 2131231107, after a gap of seven
     * values following the last signin entry.
     */
    @DrawableRes
    public static int ct_audio = 2131231097;
    @DrawableRes
    public static int ct_close = 2131231098;
    @DrawableRes
    public static int ct_ic_arrow_back_white_24dp = 2131231099;
    @DrawableRes
    public static int ct_ic_fullscreen_expand = 2131231100;
    @DrawableRes
    public static int ct_image = 2131231101;
    @DrawableRes
    public static int ct_read_circle = 2131231102;
    @DrawableRes
    public static int ct_selected_dot = 2131231103;
    @DrawableRes
    public static int ct_unselected_dot = 2131231104;
    @DrawableRes
    public static int ct_video_1 = 2131231105;
    @DrawableRes
    public static int ct_volume_off = 2131231106;
    @DrawableRes
    public static int ct_volume_on = 2131231107;
    /**
     * Five design_ fields, 2131231118 through 2131231122, follow a gap of ten values after
     * ct_volume_on.
     */
    @DrawableRes
    public static int design_fab_background = 2131231118;
    @DrawableRes
    public static int design_ic_visibility = 2131231119;
    @DrawableRes
    public static int design_ic_visibility_off = 2131231120;
    @DrawableRes
    public static int design_password_eye = 2131231121;
    @DrawableRes
    public static int design_snackbar_background = 2131231122;
    /**
     * exo_edit_mode_logo plus the exo_ic_ and exo_icon_ fields make one unbroken run of 34 values,
     * 2131231138 to 2131231171.
     */
    @DrawableRes
    public static int exo_edit_mode_logo = 2131231138;
    @DrawableRes
    public static int exo_ic_audiotrack = 2131231139;
    @DrawableRes
    public static int exo_ic_check = 2131231140;
    @DrawableRes
    public static int exo_ic_chevron_left = 2131231141;
    @DrawableRes
    public static int exo_ic_chevron_right = 2131231142;
    @DrawableRes
    public static int exo_ic_default_album_image = 2131231143;
    @DrawableRes
    public static int exo_ic_forward = 2131231144;
    @DrawableRes
    public static int exo_ic_fullscreen_enter = 2131231145;
    @DrawableRes
    public static int exo_ic_fullscreen_exit = 2131231146;
    @DrawableRes
    public static int exo_ic_pause_circle_filled = 2131231147;
    @DrawableRes
    public static int exo_ic_play_circle_filled = 2131231148;
    @DrawableRes
    public static int exo_ic_rewind = 2131231149;
    @DrawableRes
    public static int exo_ic_settings = 2131231150;
    @DrawableRes
    public static int exo_ic_skip_next = 2131231151;
    @DrawableRes
    public static int exo_ic_skip_previous = 2131231152;
    @DrawableRes
    public static int exo_ic_speed = 2131231153;
    @DrawableRes
    public static int exo_ic_subtitle_off = 2131231154;
    @DrawableRes
    public static int exo_ic_subtitle_on = 2131231155;
    /**
     * exo_icon_circular_play at 2131231156 comes directly after exo_ic_subtitle_on at 2131231155,
     * so the two name groups touch with no gap.
     */
    @DrawableRes
    public static int exo_icon_circular_play = 2131231156;
    @DrawableRes
    public static int exo_icon_fastforward = 2131231157;
    @DrawableRes
    public static int exo_icon_fullscreen_enter = 2131231158;
    @DrawableRes
    public static int exo_icon_fullscreen_exit = 2131231159;
    @DrawableRes
    public static int exo_icon_next = 2131231160;
    @DrawableRes
    public static int exo_icon_pause = 2131231161;
    @DrawableRes
    public static int exo_icon_play = 2131231162;
    @DrawableRes
    public static int exo_icon_previous = 2131231163;
    @DrawableRes
    public static int exo_icon_repeat_all = 2131231164;
    @DrawableRes
    public static int exo_icon_repeat_off = 2131231165;
    @DrawableRes
    public static int exo_icon_repeat_one = 2131231166;
    @DrawableRes
    public static int exo_icon_rewind = 2131231167;
    @DrawableRes
    public static int exo_icon_shuffle_off = 2131231168;
    @DrawableRes
    public static int exo_icon_shuffle_on = 2131231169;
    @DrawableRes
    public static int exo_icon_stop = 2131231170;
    @DrawableRes
    public static int exo_icon_vr = 2131231171;
    /**
     * After exo_icon_vr the values skip 14 numbers. From here the run is unbroken again through
     * exo_styled_controls_vr at 2131231216, 31 fields in all.
     */
    @DrawableRes
    public static int exo_notification_fastforward = 2131231186;
    @DrawableRes
    public static int exo_notification_next = 2131231187;
    @DrawableRes
    public static int exo_notification_pause = 2131231188;
    @DrawableRes
    public static int exo_notification_play = 2131231189;
    @DrawableRes
    public static int exo_notification_previous = 2131231190;
    @DrawableRes
    public static int exo_notification_rewind = 2131231191;
    @DrawableRes
    public static int exo_notification_small_icon = 2131231192;
    @DrawableRes
    public static int exo_notification_stop = 2131231193;
    /**
     * exo_rounded_rectangle, at 2131231194, sits between the exo_notification_ and
     * exo_styled_controls_ names in both name order and value.
     */
    @DrawableRes
    public static int exo_rounded_rectangle = 2131231194;
    /**
     * The 22 exo_styled_controls_ fields take 2131231195 to 2131231216.
     */
    @DrawableRes
    public static int exo_styled_controls_audiotrack = 2131231195;
    @DrawableRes
    public static int exo_styled_controls_check = 2131231196;
    @DrawableRes
    public static int exo_styled_controls_fastforward = 2131231197;
    @DrawableRes
    public static int exo_styled_controls_fullscreen_enter = 2131231198;
    @DrawableRes
    public static int exo_styled_controls_fullscreen_exit = 2131231199;
    @DrawableRes
    public static int exo_styled_controls_next = 2131231200;
    @DrawableRes
    public static int exo_styled_controls_overflow_hide = 2131231201;
    @DrawableRes
    public static int exo_styled_controls_overflow_show = 2131231202;
    @DrawableRes
    public static int exo_styled_controls_pause = 2131231203;
    @DrawableRes
    public static int exo_styled_controls_play = 2131231204;
    @DrawableRes
    public static int exo_styled_controls_previous = 2131231205;
    @DrawableRes
    public static int exo_styled_controls_repeat_all = 2131231206;
    @DrawableRes
    public static int exo_styled_controls_repeat_off = 2131231207;
    @DrawableRes
    public static int exo_styled_controls_repeat_one = 2131231208;
    @DrawableRes
    public static int exo_styled_controls_rewind = 2131231209;
    @DrawableRes
    public static int exo_styled_controls_settings = 2131231210;
    @DrawableRes
    public static int exo_styled_controls_shuffle_off = 2131231211;
    @DrawableRes
    public static int exo_styled_controls_shuffle_on = 2131231212;
    @DrawableRes
    public static int exo_styled_controls_speed = 2131231213;
    @DrawableRes
    public static int exo_styled_controls_subtitle_off = 2131231214;
    @DrawableRes
    public static int exo_styled_controls_subtitle_on = 2131231215;
    @DrawableRes
    public static int exo_styled_controls_vr = 2131231216;
    /**
     * The two googleg_ fields sit at 2131231236 and 2131231237, after 19 values that no field here
     * holds.
     */
    @DrawableRes
    public static int googleg_disabled_color_18 = 2131231236;
    @DrawableRes
    public static int googleg_standard_color_18 = 2131231237;
    /**
     * ic_clock_black_24dp is followed by the widest jump in the class: ic_keyboard_black_24dp is
     * 1684 higher, at 2131232974, and no field holds the 1683 values between them.
     */
    @DrawableRes
    public static int ic_clock_black_24dp = 2131231290;
    @DrawableRes
    public static int ic_keyboard_black_24dp = 2131232974;
    /**
     * The four ic_mtrl_ fields run from 2131233121 to 2131233124.
     */
    @DrawableRes
    public static int ic_mtrl_checked_circle = 2131233121;
    @DrawableRes
    public static int ic_mtrl_chip_checked_black = 2131233122;
    @DrawableRes
    public static int ic_mtrl_chip_checked_circle = 2131233123;
    @DrawableRes
    public static int ic_mtrl_chip_close_circle = 2131233124;
    /**
     * Ten material_ fields, 2131233238 to 2131233247, again without gaps.
     */
    @DrawableRes
    public static int material_cursor_drawable = 2131233238;
    @DrawableRes
    public static int material_ic_calendar_black_24dp = 2131233239;
    @DrawableRes
    public static int material_ic_clear_black_24dp = 2131233240;
    @DrawableRes
    public static int material_ic_edit_black_24dp = 2131233241;
    @DrawableRes
    public static int material_ic_keyboard_arrow_left_black_24dp = 2131233242;
    @DrawableRes
    public static int material_ic_keyboard_arrow_next_black_24dp = 2131233243;
    @DrawableRes
    public static int material_ic_keyboard_arrow_previous_black_24dp = 2131233244;
    @DrawableRes
    public static int material_ic_keyboard_arrow_right_black_24dp = 2131233245;
    @DrawableRes
    public static int material_ic_menu_arrow_down_black_24dp = 2131233246;
    @DrawableRes
    public static int material_ic_menu_arrow_up_black_24dp = 2131233247;
    /**
     * The mtrl_ values are not one run. 2131233297 to 2131233301 are consecutive, then
     * mtrl_ic_error skips to 2131233305, mtrl_navigation_bar_item_background to 2131233307 and
     * mtrl_tabs_default_indicator to 2131233322.
     */
    @DrawableRes
    public static int mtrl_dialog_background = 2131233297;
    @DrawableRes
    public static int mtrl_dropdown_arrow = 2131233298;
    @DrawableRes
    public static int mtrl_ic_arrow_drop_down = 2131233299;
    @DrawableRes
    public static int mtrl_ic_arrow_drop_up = 2131233300;
    @DrawableRes
    public static int mtrl_ic_cancel = 2131233301;
    @DrawableRes
    public static int mtrl_ic_error = 2131233305;
    @DrawableRes
    public static int mtrl_navigation_bar_item_background = 2131233307;
    @DrawableRes
    public static int mtrl_popupmenu_background = 2131233308;
    @DrawableRes
    public static int mtrl_tabs_default_indicator = 2131233322;
    /**
     * navigation_empty_icon at 2131233324 is one past a skipped value, and the next field,
     * notification_action_background at 2131233335, skips ten more.
     */
    @DrawableRes
    public static int navigation_empty_icon = 2131233324;
    @DrawableRes
    public static int notification_action_background = 2131233335;
    /**
     * The seven fields from notification_bg to notification_icon_background take 2131233337 to
     * 2131233343. 2131233336, between them and notification_action_background, is held by no
     * field.
     */
    @DrawableRes
    public static int notification_bg = 2131233337;
    @DrawableRes
    public static int notification_bg_low = 2131233338;
    @DrawableRes
    public static int notification_bg_low_normal = 2131233339;
    @DrawableRes
    public static int notification_bg_low_pressed = 2131233340;
    @DrawableRes
    public static int notification_bg_normal = 2131233341;
    @DrawableRes
    public static int notification_bg_normal_pressed = 2131233342;
    @DrawableRes
    public static int notification_icon_background = 2131233343;
    /**
     * After skipping 2131233344, the fields from notification_template_icon_bg to
     * notify_panel_notification_icon_bg take 2131233345 to 2131233348.
     */
    @DrawableRes
    public static int notification_template_icon_bg = 2131233345;
    @DrawableRes
    public static int notification_template_icon_low_bg = 2131233346;
    @DrawableRes
    public static int notification_tile_bg = 2131233347;
    @DrawableRes
    public static int notify_panel_notification_icon_bg = 2131233348;
    /**
     * The two tooltip_frame_ fields end the class at 2131233569 and 2131233570, the highest values
     * here, after 220 values that no field holds.
     */
    @DrawableRes
    public static int tooltip_frame_dark = 2131233569;
    @DrawableRes
    public static int tooltip_frame_light = 2131233570;
}
