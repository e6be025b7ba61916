/*
 * Maps each named entry to an int id through public static fields. The fields are not final, so
 * they are not compile-time constants: every read fetches the current value at runtime, any code
 * can reassign one, and none can serve as a switch case label. Values rise strictly from top to
 * bottom, so no two names share a value and declaration order matches numeric order.
 */
package unnamed;

public final class DrawableIds {
  /**
   * The first 79 fields, through abc_vector_test, hold consecutive values, each one above its
   * neighbour.
   */
  public static int abc_ab_share_pack_mtrl_alpha = 2131230798;

  public static int abc_action_bar_item_background_material = 2131230799;

  public static int abc_btn_borderless_material = 2131230800;

  public static int abc_btn_check_material = 2131230801;

  public static int abc_btn_check_material_anim = 2131230802;

  public static int abc_btn_check_to_on_mtrl_000 = 2131230803;

  public static int abc_btn_check_to_on_mtrl_015 = 2131230804;

  public static int abc_btn_colored_material = 2131230805;

  public static int abc_btn_default_mtrl_shape = 2131230806;

  public static int abc_btn_radio_material = 2131230807;

  public static int abc_btn_radio_material_anim = 2131230808;

  public static int abc_btn_radio_to_on_mtrl_000 = 2131230809;

  public static int abc_btn_radio_to_on_mtrl_015 = 2131230810;

  public static int abc_btn_switch_to_on_mtrl_00001 = 2131230811;

  public static int abc_btn_switch_to_on_mtrl_00012 = 2131230812;

  public static int abc_cab_background_internal_bg = 2131230813;

  public static int abc_cab_background_top_material = 2131230814;

  public static int abc_cab_background_top_mtrl_alpha = 2131230815;

  public static int abc_control_background_material = 2131230816;

  public static int abc_dialog_material_background = 2131230817;

  public static int abc_edit_text_material = 2131230818;

  public static int abc_ic_ab_back_material = 2131230819;

  public static int abc_ic_arrow_drop_right_black_24dp = 2131230820;

  public static int abc_ic_clear_material = 2131230821;

  public static int abc_ic_commit_search_api_mtrl_alpha = 2131230822;

  public static int abc_ic_go_search_api_material = 2131230823;

  public static int abc_ic_menu_copy_mtrl_am_alpha = 2131230824;

  public static int abc_ic_menu_cut_mtrl_alpha = 2131230825;

  public static int abc_ic_menu_overflow_material = 2131230826;

  public static int abc_ic_menu_paste_mtrl_am_alpha = 2131230827;

  public static int abc_ic_menu_selectall_mtrl_alpha = 2131230828;

  public static int abc_ic_menu_share_mtrl_alpha = 2131230829;

  public static int abc_ic_search_api_material = 2131230830;

  public static int abc_ic_voice_search_api_material = 2131230831;

  public static int abc_item_background_holo_dark = 2131230832;

  public static int abc_item_background_holo_light = 2131230833;

  public static int abc_list_divider_material = 2131230834;

  public static int abc_list_divider_mtrl_alpha = 2131230835;

  public static int abc_list_focused_holo = 2131230836;

  public static int abc_list_longpressed_holo = 2131230837;

  public static int abc_list_pressed_holo_dark = 2131230838;

  public static int abc_list_pressed_holo_light = 2131230839;

  public static int abc_list_selector_background_transition_holo_dark = 2131230840;

  public static int abc_list_selector_background_transition_holo_light = 2131230841;

  public static int abc_list_selector_disabled_holo_dark = 2131230842;

  public static int abc_list_selector_disabled_holo_light = 2131230843;

  public static int abc_list_selector_holo_dark = 2131230844;

  public static int abc_list_selector_holo_light = 2131230845;

  public static int abc_menu_hardkey_panel_mtrl_mult = 2131230846;

  public static int abc_popup_background_mtrl_mult = 2131230847;

  public static int abc_ratingbar_indicator_material = 2131230848;

  public static int abc_ratingbar_material = 2131230849;

  public static int abc_ratingbar_small_material = 2131230850;

  public static int abc_scrubber_control_off_mtrl_alpha = 2131230851;

  public static int abc_scrubber_control_to_pressed_mtrl_000 = 2131230852;

  public static int abc_scrubber_control_to_pressed_mtrl_005 = 2131230853;

  public static int abc_scrubber_primary_mtrl_alpha = 2131230854;

  public static int abc_scrubber_track_mtrl_alpha = 2131230855;

  public static int abc_seekbar_thumb_material = 2131230856;

  public static int abc_seekbar_tick_mark_material = 2131230857;

  public static int abc_seekbar_track_material = 2131230858;

  public static int abc_spinner_mtrl_am_alpha = 2131230859;

  public static int abc_spinner_textfield_background_material = 2131230860;

  public static int abc_star_black_48dp = 2131230861;

  public static int abc_star_half_black_48dp = 2131230862;

  public static int abc_switch_thumb_material = 2131230863;

  public static int abc_switch_track_mtrl_alpha = 2131230864;

  public static int abc_tab_indicator_material = 2131230865;

  public static int abc_tab_indicator_mtrl_alpha = 2131230866;

  public static int abc_text_cursor_material = 2131230867;

  public static int abc_text_select_handle_left_mtrl = 2131230868;

  public static int abc_text_select_handle_middle_mtrl = 2131230869;

  public static int abc_text_select_handle_right_mtrl = 2131230870;

  public static int abc_textfield_activated_mtrl_alpha = 2131230871;

  public static int abc_textfield_default_mtrl_alpha = 2131230872;

  public static int abc_textfield_search_activated_mtrl_alpha = 2131230873;

  public static int abc_textfield_search_default_mtrl_alpha = 2131230874;

  public static int abc_textfield_search_material = 2131230875;

  public static int abc_vector_test = 2131230876;

  /**
   * The values jump by 43 after abc_vector_test, and the two avd fields that follow are adjacent.
   */
  public static int avd_hide_password = 2131230919;

  public static int avd_show_password = 2131230920;

  /**
   * Eight consecutive btn values follow, from 2131230950 to 2131230957: four checkbox entries
   * first, then four radio entries.
   */
  public static int btn_checkbox_checked_mtrl = 2131230950;

  public static int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230951;

  public static int btn_checkbox_unchecked_mtrl = 2131230952;

  public static int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230953;

  public static int btn_radio_off_mtrl = 2131230954;

  public static int btn_radio_off_to_on_mtrl_animation = 2131230955;

  public static int btn_radio_on_mtrl = 2131230956;

  public static int btn_radio_on_to_off_mtrl_animation = 2131230957;

  /**
   * The five design values are consecutive and start 161 above the last btn value.
   */
  public static int design_fab_background = 2131231118;

  public static int design_ic_visibility = 2131231119;

  public static int design_ic_visibility_off = 2131231120;

  public static int design_password_eye = 2131231121;

  public static int design_snackbar_background = 2131231122;

  /**
   * The ic fields do not form one run. This one stands alone, the next two are adjacent after a
   * gap of 34, and ic_keyboard_black_24dp sits 1684 above ic_clock_black_24dp.
   */
  public static int ic_arrow_back_black_24 = 2131231255;

  public static int ic_clear_black_24 = 2131231289;

  public static int ic_clock_black_24dp = 2131231290;

  public static int ic_keyboard_black_24dp = 2131232974;

  /**
   * The three m3 chip values are consecutive and begin 7 above ic_keyboard_black_24dp.
   */
  public static int ic_m3_chip_check = 2131232981;

  public static int ic_m3_chip_checked_circle = 2131232982;

  public static int ic_m3_chip_close = 2131232983;

  /**
   * Four consecutive mtrl icon values run from 2131233121 to 2131233124. ic_search_black_24 then
   * follows 24 higher.
   */
  public static int ic_mtrl_checked_circle = 2131233121;

  public static int ic_mtrl_chip_checked_black = 2131233122;

  public static int ic_mtrl_chip_checked_circle = 2131233123;

  public static int ic_mtrl_chip_close_circle = 2131233124;

  public static int ic_search_black_24 = 2131233148;

  /**
   * Eleven consecutive m3 values run from 2131233223 to 2131233233.
   */
  public static int m3_appbar_background = 2131233223;

  public static int m3_avd_hide_password = 2131233224;

  public static int m3_avd_show_password = 2131233225;

  public static int m3_password_eye = 2131233226;

  public static int m3_popupmenu_background_overlay = 2131233227;

  public static int m3_radiobutton_ripple = 2131233228;

  public static int m3_selection_control_ripple = 2131233229;

  public static int m3_tabs_background = 2131233230;

  public static int m3_tabs_line_indicator = 2131233231;

  public static int m3_tabs_rounded_line_indicator = 2131233232;

  public static int m3_tabs_transparent_background = 2131233233;

  /**
   * Ten consecutive material values follow after a gap of 5.
   */
  public static int material_cursor_drawable = 2131233238;

  public static int material_ic_calendar_black_24dp = 2131233239;

  public static int material_ic_clear_black_24dp = 2131233240;

  public static int material_ic_edit_black_24dp = 2131233241;

  public static int material_ic_keyboard_arrow_left_black_24dp = 2131233242;

  public static int material_ic_keyboard_arrow_next_black_24dp = 2131233243;

  public static int material_ic_keyboard_arrow_previous_black_24dp = 2131233244;

  public static int material_ic_keyboard_arrow_right_black_24dp = 2131233245;

  public static int material_ic_menu_arrow_down_black_24dp = 2131233246;

  public static int material_ic_menu_arrow_up_black_24dp = 2131233247;

  /**
   * This starts the longest run after the first one: 37 consecutive mtrl values ending at
   * mtrl_tabs_default_indicator. The ten checkbox button entries inside it take 2131233287 to
   * 2131233296.
   */
  public static int mtrl_bottomsheet_drag_handle = 2131233286;

  public static int mtrl_checkbox_button = 2131233287;

  public static int mtrl_checkbox_button_checked_unchecked = 2131233288;

  public static int mtrl_checkbox_button_icon = 2131233289;

  public static int mtrl_checkbox_button_icon_checked_indeterminate = 2131233290;

  public static int mtrl_checkbox_button_icon_checked_unchecked = 2131233291;

  public static int mtrl_checkbox_button_icon_indeterminate_checked = 2131233292;

  public static int mtrl_checkbox_button_icon_indeterminate_unchecked = 2131233293;

  public static int mtrl_checkbox_button_icon_unchecked_checked = 2131233294;

  public static int mtrl_checkbox_button_icon_unchecked_indeterminate = 2131233295;

  public static int mtrl_checkbox_button_unchecked_checked = 2131233296;

  public static int mtrl_dialog_background = 2131233297;

  public static int mtrl_dropdown_arrow = 2131233298;

  public static int mtrl_ic_arrow_drop_down = 2131233299;

  public static int mtrl_ic_arrow_drop_up = 2131233300;

  public static int mtrl_ic_cancel = 2131233301;

  public static int mtrl_ic_check_mark = 2131233302;

  public static int mtrl_ic_checkbox_checked = 2131233303;

  public static int mtrl_ic_checkbox_unchecked = 2131233304;

  public static int mtrl_ic_error = 2131233305;

  public static int mtrl_ic_indeterminate = 2131233306;

  public static int mtrl_navigation_bar_item_background = 2131233307;

  public static int mtrl_popupmenu_background = 2131233308;

  public static int mtrl_popupmenu_background_overlay = 2131233309;

  /**
   * mtrl_switch_thumb and the nine variants after it take ten consecutive values, ahead of the two
   * track fields.
   */
  public static int mtrl_switch_thumb = 2131233310;

  public static int mtrl_switch_thumb_checked = 2131233311;

  public static int mtrl_switch_thumb_checked_pressed = 2131233312;

  public static int mtrl_switch_thumb_checked_unchecked = 2131233313;

  public static int mtrl_switch_thumb_pressed = 2131233314;

  public static int mtrl_switch_thumb_pressed_checked = 2131233315;

  public static int mtrl_switch_thumb_pressed_unchecked = 2131233316;

  public static int mtrl_switch_thumb_unchecked = 2131233317;

  public static int mtrl_switch_thumb_unchecked_checked = 2131233318;

  public static int mtrl_switch_thumb_unchecked_pressed = 2131233319;

  public static int mtrl_switch_track = 2131233320;

  public static int mtrl_switch_track_decoration = 2131233321;

  public static int mtrl_tabs_default_indicator = 2131233322;

  /**
   * No field here holds 2131233323, the number between mtrl_tabs_default_indicator and this one.
   * The notification fields below also skip 2131233336 and 2131233344.
   */
  public static int navigation_empty_icon = 2131233324;

  public static int notification_action_background = 2131233335;

  /**
   * Seven consecutive values run from notification_bg to notification_icon_background. Four more
   * then run from notification_template_icon_bg to notify_panel_notification_icon_bg.
   */
  public static int notification_bg = 2131233337;

  public static int notification_bg_low = 2131233338;

  public static int notification_bg_low_normal = 2131233339;

  public static int notification_bg_low_pressed = 2131233340;

  public static int notification_bg_normal = 2131233341;

  public static int notification_bg_normal_pressed = 2131233342;

  public static int notification_icon_background = 2131233343;

  public static int notification_template_icon_bg = 2131233345;

  public static int notification_template_icon_low_bg = 2131233346;

  public static int notification_tile_bg = 2131233347;

  public static int notify_panel_notification_icon_bg = 2131233348;

  /**
   * The last three fields stand apart from the rest, and only the two tooltip values are adjacent.
   */
  public static int test_level_drawable = 2131233565;

  public static int tooltip_frame_dark = 2131233569;

  public static int tooltip_frame_light = 2131233570;
}
