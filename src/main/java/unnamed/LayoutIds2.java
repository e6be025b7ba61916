/*
 * Holds a flat table of named int values, one public static field per name, with no methods;
 * callers read the fields directly by name. The fields are not final, so any code in the program
 * can reassign a value at run time, and every later read sees the new value. The names run in
 * alphabetical order and the values rise strictly in that same order, with gaps, so sorting by
 * name and sorting by value give the same sequence.
 */
package unnamed;

public final class LayoutIds2 {
  /**
   * Smallest value in the class; every field after it holds a larger number.
   */
  public static int action_local_file_upload_alert_dialog = 2131623966;

  /**
   * Adjacent to the next field: 2131623979 and 2131623980 differ by one, while the step from
   * 2131623980 to activity_jc_file_picker below is 11.
   */
  public static int activity_component = 2131623979;

  public static int activity_container = 2131623980;

  public static int activity_jc_file_picker = 2131623991;

  public static int activity_manage_share = 2131623995;

  /**
   * The step from 2131624003 here to 2131624087 on the next field is 84, the widest between
   * neighbouring fields up to this point.
   */
  public static int activity_pdf_player = 2131624003;

  public static int banner_native_share = 2131624087;

  public static int bottom_sheet = 2131624102;

  public static int carousal_item_layout = 2131624108;

  public static int clear_history_button = 2131624118;

  public static int contact_search_list_row = 2131624125;

  public static int create_link_fragment = 2131624128;

  public static int custom_layout_snackbar = 2131624133;

  public static int custom_layout_snackbar_include = 2131624134;

  public static int custom_snackbar = 2131624135;

  public static int dialog_fragment = 2131624165;

  public static int dialog_fragment_permission = 2131624168;

  public static int error_empty_screen = 2131624180;

  public static int file_info_bottom_sheet = 2131624198;

  public static int files_intro_slide_four = 2131624201;

  public static int files_intro_slide_one = 2131624202;

  public static int files_intro_slide_three = 2131624203;

  public static int files_intro_slide_two = 2131624204;

  public static int fragment_add_to_board = 2131624211;

  public static int fragment_base_intro = 2131624216;

  public static int fragment_component = 2131624224;

  /**
   * Consecutive with the fields on both sides: 2131624224, 2131624225 and 2131624226.
   */
  public static int fragment_container = 2131624225;

  public static int fragment_copy = 2131624226;

  public static int fragment_files_web_view = 2131624243;

  public static int fragment_intermediate_component = 2131624252;

  public static int fragment_jio_file_picker = 2131624254;

  public static int fragment_move = 2131624266;

  public static int fragment_my_files = 2131624267;

  public static int fragment_search_component = 2131624284;

  public static int fragment_upload = 2131624295;

  public static int full_screen_video_controls = 2131624302;

  public static int full_screen_video_layout = 2131624303;

  public static int layout_alert_fragment = 2131624352;

  public static int layout_alert_fragment_with_textbox = 2131624353;

  public static int layout_audio_control_overlay = 2131624354;

  public static int layout_custom_upload_progress_alert = 2131624358;

  public static int layout_empty_full_screen_cell = 2131624360;

  public static int layout_footer_upload_overlay = 2131624361;

  public static int layout_full_screen_audio = 2131624362;

  public static int layout_full_screen_document = 2131624363;

  public static int layout_header_sortoption = 2131624364;

  public static int layout_members_cell = 2131624366;

  public static int layout_skeleton_grid = 2131624371;

  public static int layout_skeleton_list = 2131624372;

  public static int layout_skeleton_list_item = 2131624373;

  public static int layout_sortoption_list = 2131624374;

  public static int layout_storage_permission_dialog = 2131624375;

  public static int layout_uploadoption_list = 2131624378;

  /**
   * From here to layout_viewholder_myfiles_listview the values run without gaps, 2131624379
   * through 2131624399, one per field; the next field then skips to 2131624402.
   */
  public static int layout_viewholder_add_to_album = 2131624379;

  public static int layout_viewholder_banner = 2131624380;

  public static int layout_viewholder_fast_scroll_item = 2131624381;

  public static int layout_viewholder_fileinfo = 2131624382;

  public static int layout_viewholder_filter_grid_item = 2131624383;

  public static int layout_viewholder_footer = 2131624384;

  public static int layout_viewholder_footer_multiselect = 2131624385;

  public static int layout_viewholder_freeupspace_banner = 2131624386;

  public static int layout_viewholder_grid_item = 2131624387;

  public static int layout_viewholder_header = 2131624388;

  public static int layout_viewholder_intermediate_item = 2131624389;

  public static int layout_viewholder_list_item = 2131624390;

  public static int layout_viewholder_list_with_single_button = 2131624391;

  public static int layout_viewholder_menu_header = 2131624392;

  public static int layout_viewholder_menu_left_icon = 2131624393;

  public static int layout_viewholder_menu_selected_button = 2131624394;

  public static int layout_viewholder_menu_top_icon = 2131624395;

  public static int layout_viewholder_message_overlay = 2131624396;

  public static int layout_viewholder_mini_player = 2131624397;

  public static int layout_viewholder_multi_item = 2131624398;

  public static int layout_viewholder_myfiles_listview = 2131624399;

  public static int layout_viewholder_share_options_icon = 2131624402;

  public static int layout_viewholder_video_progress_cell = 2131624403;

  public static int layout_viewholder_wifi_banner = 2131624404;

  public static int list_item_manage_access = 2131624409;

  public static int manage_share_fragment = 2131624420;

  /**
   * The step from 2131624420 above to 2131624526 here is 106, the largest between any two
   * neighbouring fields in the class.
   */
  public static int pdfplayer_view_pdf_page = 2131624526;

  public static int progress_dialog = 2131624557;

  public static int progress_dialog_share_link = 2131624558;

  public static int progress_lotti = 2131624559;

  public static int receiver_sharedlink_password_fragment = 2131624560;

  public static int search_no_results = 2131624573;

  public static int search_offline_overlay = 2131624574;

  public static int search_recent_list_item = 2131624575;

  public static int search_suggestion_list_item = 2131624576;

  public static int share_discard_dialog = 2131624583;

  public static int share_permission_popup = 2131624585;

  public static int upload_item_layout = 2131624607;

  /**
   * Largest value in the class; the whole table spans 644, from 2131623966 up to 2131624610.
   */
  public static int user_list_row = 2131624610;
}
