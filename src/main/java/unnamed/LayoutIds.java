/*
 * Mirrors layout resource ids from R.layout as public static int fields, one per layout, each
 * named exactly like the R.layout entry it copies and listed in alphabetical order. Every value is
 * read when this class is initialized, and nothing in this class changes it afterward. The fields
 * are static but not final, so they are not compile-time constants. They cannot serve as switch
 * case labels or annotation values, and any code may reassign one, changing it for every later
 * reader.
 */
package unnamed;

public final class LayoutIds {
  /**
   * Reading any one field initializes the class, which evaluates every initializer in the list,
   * not only the one read.
   */
  public static int abc_action_bar_title_item = R.layout.abc_action_bar_title_item;

  public static int abc_action_bar_up_container = R.layout.abc_action_bar_up_container;

  public static int abc_action_menu_item_layout = R.layout.abc_action_menu_item_layout;

  public static int abc_action_menu_layout = R.layout.abc_action_menu_layout;

  public static int abc_action_mode_bar = R.layout.abc_action_mode_bar;

  public static int abc_action_mode_close_item_material = R.layout.abc_action_mode_close_item_material;

  public static int abc_activity_chooser_view = R.layout.abc_activity_chooser_view;

  public static int abc_activity_chooser_view_list_item = R.layout.abc_activity_chooser_view_list_item;

  public static int abc_alert_dialog_button_bar_material = R.layout.abc_alert_dialog_button_bar_material;

  public static int abc_alert_dialog_material = R.layout.abc_alert_dialog_material;

  public static int abc_alert_dialog_title_material = R.layout.abc_alert_dialog_title_material;

  public static int abc_cascading_menu_item_layout = R.layout.abc_cascading_menu_item_layout;

  public static int abc_dialog_title_material = R.layout.abc_dialog_title_material;

  public static int abc_expanded_menu_layout = R.layout.abc_expanded_menu_layout;

  public static int abc_list_menu_item_checkbox = R.layout.abc_list_menu_item_checkbox;

  public static int abc_list_menu_item_icon = R.layout.abc_list_menu_item_icon;

  public static int abc_list_menu_item_layout = R.layout.abc_list_menu_item_layout;

  public static int abc_list_menu_item_radio = R.layout.abc_list_menu_item_radio;

  public static int abc_popup_menu_header_item_layout = R.layout.abc_popup_menu_header_item_layout;

  public static int abc_popup_menu_item_layout = R.layout.abc_popup_menu_item_layout;

  public static int abc_screen_content_include = R.layout.abc_screen_content_include;

  public static int abc_screen_simple = R.layout.abc_screen_simple;

  public static int abc_screen_simple_overlay_action_mode = R.layout.abc_screen_simple_overlay_action_mode;

  public static int abc_screen_toolbar = R.layout.abc_screen_toolbar;

  public static int abc_search_dropdown_item_icons_2line = R.layout.abc_search_dropdown_item_icons_2line;

  public static int abc_search_view = R.layout.abc_search_view;

  public static int abc_select_dialog_material = R.layout.abc_select_dialog_material;

  public static int abc_tooltip = R.layout.abc_tooltip;

  public static int custom_dialog = R.layout.custom_dialog;

  public static int design_bottom_navigation_item = R.layout.design_bottom_navigation_item;

  public static int design_bottom_sheet_dialog = R.layout.design_bottom_sheet_dialog;

  public static int design_layout_snackbar = R.layout.design_layout_snackbar;

  public static int design_layout_snackbar_include = R.layout.design_layout_snackbar_include;

  public static int design_layout_tab_icon = R.layout.design_layout_tab_icon;

  public static int design_layout_tab_text = R.layout.design_layout_tab_text;

  public static int design_menu_item_action_area = R.layout.design_menu_item_action_area;

  public static int design_navigation_item = R.layout.design_navigation_item;

  public static int design_navigation_item_header = R.layout.design_navigation_item_header;

  public static int design_navigation_item_separator = R.layout.design_navigation_item_separator;

  public static int design_navigation_item_subheader = R.layout.design_navigation_item_subheader;

  public static int design_navigation_menu = R.layout.design_navigation_menu;

  public static int design_navigation_menu_item = R.layout.design_navigation_menu_item;

  public static int design_text_input_end_icon = R.layout.design_text_input_end_icon;

  public static int design_text_input_start_icon = R.layout.design_text_input_start_icon;

  public static int exo_list_divider = R.layout.exo_list_divider;

  public static int exo_player_control_view = R.layout.exo_player_control_view;

  public static int exo_player_view = R.layout.exo_player_view;

  public static int exo_styled_settings_list = R.layout.exo_styled_settings_list;

  public static int exo_styled_settings_list_item = R.layout.exo_styled_settings_list_item;

  public static int exo_styled_sub_settings_list_item = R.layout.exo_styled_sub_settings_list_item;

  public static int exo_track_selection_dialog = R.layout.exo_track_selection_dialog;

  public static int inapp_activity = R.layout.inapp_activity;

  public static int inapp_cover = R.layout.inapp_cover;

  public static int inapp_cover_image = R.layout.inapp_cover_image;

  public static int inapp_footer = R.layout.inapp_footer;

  public static int inapp_half_interstitial = R.layout.inapp_half_interstitial;

  public static int inapp_half_interstitial_image = R.layout.inapp_half_interstitial_image;

  public static int inapp_header = R.layout.inapp_header;

  public static int inapp_html_footer = R.layout.inapp_html_footer;

  public static int inapp_html_full = R.layout.inapp_html_full;

  public static int inapp_html_header = R.layout.inapp_html_header;

  public static int inapp_interstitial = R.layout.inapp_interstitial;

  public static int inapp_interstitial_image = R.layout.inapp_interstitial_image;

  public static int inbox_activity = R.layout.inbox_activity;

  public static int inbox_carousel_image_layout = R.layout.inbox_carousel_image_layout;

  public static int inbox_carousel_layout = R.layout.inbox_carousel_layout;

  public static int inbox_carousel_text_layout = R.layout.inbox_carousel_text_layout;

  public static int inbox_icon_message_layout = R.layout.inbox_icon_message_layout;

  public static int inbox_list_view = R.layout.inbox_list_view;

  public static int inbox_simple_message_layout = R.layout.inbox_simple_message_layout;

  public static int material_chip_input_combo = R.layout.material_chip_input_combo;

  public static int material_clock_display = R.layout.material_clock_display;

  public static int material_clock_display_divider = R.layout.material_clock_display_divider;

  public static int material_clock_period_toggle = R.layout.material_clock_period_toggle;

  public static int material_clock_period_toggle_land = R.layout.material_clock_period_toggle_land;

  public static int material_clockface_textview = R.layout.material_clockface_textview;

  public static int material_clockface_view = R.layout.material_clockface_view;

  public static int material_radial_view_group = R.layout.material_radial_view_group;

  public static int material_textinput_timepicker = R.layout.material_textinput_timepicker;

  public static int material_time_chip = R.layout.material_time_chip;

  public static int material_time_input = R.layout.material_time_input;

  public static int material_timepicker = R.layout.material_timepicker;

  public static int material_timepicker_dialog = R.layout.material_timepicker_dialog;

  public static int material_timepicker_textinput_display = R.layout.material_timepicker_textinput_display;

  public static int mtrl_alert_dialog = R.layout.mtrl_alert_dialog;

  public static int mtrl_alert_dialog_actions = R.layout.mtrl_alert_dialog_actions;

  public static int mtrl_alert_dialog_title = R.layout.mtrl_alert_dialog_title;

  public static int mtrl_alert_select_dialog_item = R.layout.mtrl_alert_select_dialog_item;

  public static int mtrl_alert_select_dialog_multichoice = R.layout.mtrl_alert_select_dialog_multichoice;

  public static int mtrl_alert_select_dialog_singlechoice = R.layout.mtrl_alert_select_dialog_singlechoice;

  public static int mtrl_calendar_day = R.layout.mtrl_calendar_day;

  public static int mtrl_calendar_day_of_week = R.layout.mtrl_calendar_day_of_week;

  public static int mtrl_calendar_days_of_week = R.layout.mtrl_calendar_days_of_week;

  public static int mtrl_calendar_horizontal = R.layout.mtrl_calendar_horizontal;

  public static int mtrl_calendar_month = R.layout.mtrl_calendar_month;

  public static int mtrl_calendar_month_labeled = R.layout.mtrl_calendar_month_labeled;

  public static int mtrl_calendar_month_navigation = R.layout.mtrl_calendar_month_navigation;

  public static int mtrl_calendar_months = R.layout.mtrl_calendar_months;

  public static int mtrl_calendar_vertical = R.layout.mtrl_calendar_vertical;

  public static int mtrl_calendar_year = R.layout.mtrl_calendar_year;

  public static int mtrl_layout_snackbar = R.layout.mtrl_layout_snackbar;

  public static int mtrl_layout_snackbar_include = R.layout.mtrl_layout_snackbar_include;

  public static int mtrl_navigation_rail_item = R.layout.mtrl_navigation_rail_item;

  public static int mtrl_picker_actions = R.layout.mtrl_picker_actions;

  public static int mtrl_picker_dialog = R.layout.mtrl_picker_dialog;

  public static int mtrl_picker_fullscreen = R.layout.mtrl_picker_fullscreen;

  public static int mtrl_picker_header_dialog = R.layout.mtrl_picker_header_dialog;

  public static int mtrl_picker_header_fullscreen = R.layout.mtrl_picker_header_fullscreen;

  public static int mtrl_picker_header_selection_text = R.layout.mtrl_picker_header_selection_text;

  public static int mtrl_picker_header_title_text = R.layout.mtrl_picker_header_title_text;

  public static int mtrl_picker_header_toggle = R.layout.mtrl_picker_header_toggle;

  public static int mtrl_picker_text_input_date = R.layout.mtrl_picker_text_input_date;

  public static int mtrl_picker_text_input_date_range = R.layout.mtrl_picker_text_input_date_range;

  public static int notification_action = R.layout.notification_action;

  public static int notification_action_tombstone = R.layout.notification_action_tombstone;

  public static int notification_media_action = R.layout.notification_media_action;

  public static int notification_media_cancel_action = R.layout.notification_media_cancel_action;

  public static int notification_template_big_media = R.layout.notification_template_big_media;

  public static int notification_template_big_media_custom = R.layout.notification_template_big_media_custom;

  public static int notification_template_big_media_narrow = R.layout.notification_template_big_media_narrow;

  public static int notification_template_big_media_narrow_custom = R.layout.notification_template_big_media_narrow_custom;

  public static int notification_template_custom_big = R.layout.notification_template_custom_big;

  public static int notification_template_icon_group = R.layout.notification_template_icon_group;

  public static int notification_template_lines_media = R.layout.notification_template_lines_media;

  public static int notification_template_media = R.layout.notification_template_media;

  public static int notification_template_media_custom = R.layout.notification_template_media_custom;

  public static int notification_template_part_chronometer = R.layout.notification_template_part_chronometer;

  public static int notification_template_part_time = R.layout.notification_template_part_time;

  public static int select_dialog_item_material = R.layout.select_dialog_item_material;

  public static int select_dialog_multichoice_material = R.layout.select_dialog_multichoice_material;

  public static int select_dialog_singlechoice_material = R.layout.select_dialog_singlechoice_material;

  public static int support_simple_spinner_dropdown_item = R.layout.support_simple_spinner_dropdown_item;

  public static int tab_inapp_half_interstitial = R.layout.tab_inapp_half_interstitial;

  public static int tab_inapp_half_interstitial_image = R.layout.tab_inapp_half_interstitial_image;

  public static int tab_inapp_interstitial = R.layout.tab_inapp_interstitial;

  public static int tab_inapp_interstitial_image = R.layout.tab_inapp_interstitial_image;
}
