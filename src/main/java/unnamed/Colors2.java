/*
 * Holds named int values, one public static field per name, listed in ASCII order of their names,
 * with the numbers rising in that same order. The fields are not final, so they are not
 * compile-time constants: readers get the current field value, and an assignment anywhere changes
 * it for every reader.
 */
package unnamed;

public final class Colors2 {
  /**
   * Values are unique and ascend down the list but are not contiguous; for example
   * alert_dialog_bg, appBgColor and back_icon_color differ by three each.
   */
  public static int alert_dialog_bg=2131099681;

  public static int appBgColor=2131099684;

  public static int back_icon_color=2131099687;

  public static int button_disable_color=2131099725;

  public static int close_button_filled=2131099757;

  public static int colorAccent=2131099758;

  public static int colorPrimary=2131099759;

  public static int colorPrimaryDark=2131099760;

  public static int default_people_background=2131100899;

  public static int default_people_text_color=2131100900;

  public static int discard_button=2131100946;

  public static int files_grid_red_filesdk=2131100976;

  /**
   * The four gray_ entries hold consecutive values, 2131100987 through 2131100990, and
   * gray_bg_button follows at 2131100991.
   */
  public static int gray_20=2131100987;

  public static int gray_40=2131100988;

  public static int gray_60=2131100989;

  public static int gray_80=2131100990;

  public static int gray_bg_button=2131100991;

  public static int grid_allfiles_grey=2131101004;

  public static int iconActive=2131101010;

  public static int iconActiveTop=2131101011;

  /**
   * In ASCII order an underscore sorts after capital letters, which is why iconActiveTop sits
   * before the iconActive_transparent_ entries.
   */
  public static int iconActive_transparent_30=2131101012;

  public static int iconActive_transparent_50=2131101013;

  public static int iconActive_transparent_60=2131101014;

  public static int iconColor=2131101017;

  public static int iconInactive=2131101018;

  public static int iconSecondary=2131101020;

  public static int iconSecondary_overlay_80=2131101021;

  public static int iconTertiary=2131101022;

  public static int intermediate_light_gray=2131101036;

  public static int intermediate_white=2131101037;

  public static int light_grey=2131101043;

  public static int link_tab_color=2131101045;

  public static int paletteOther=2131101775;

  public static int paletteSecondary=2131101777;

  public static int paletteSecondaryOther=2131101778;

  public static int palette_new_grey=2131101780;

  public static int palette_new_grey_opaque_50=2131101782;

  public static int primary_button_disable=2131101788;

  public static int selector_secondary_color=2131101826;

  public static int sharelink_grey=2131101831;

  public static int sign_in_button=2131101833;

  public static int storage_full_banner=2131101837;

  public static int text_dark_grey=2131101861;

  public static int text_grey=2131101863;

  public static int transparent_intro=2131101869;

  public static int transparent_white=2131101870;

  /**
   * The seven typo entries run without gaps from 2131101875 to 2131101881.
   */
  public static int typoError=2131101875;

  public static int typoOther=2131101876;

  public static int typoOtherDark=2131101877;

  public static int typoPrimary=2131101878;

  public static int typoSecondary=2131101879;

  public static int typoTertiary=2131101880;

  public static int typoTopLayer=2131101881;

  public static int white_alpha30=2131101902;
}
