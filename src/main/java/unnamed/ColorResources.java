/*
 * Maps each color name to a fixed int value through 1182 public static int fields and does nothing
 * else: there are no methods, so other code reads a field such as
 * ColorResources.primary_material_dark directly. The fields are declared in ascending name order
 * and their values rise strictly with that order, so no two fields share a value. The
 * color_palette_ fields form one unbroken run of 1092 consecutive values, grouped by family and
 * then by the variants bold, dark and light, plus midnight_bold, midnight_dark and midnight_light
 * for every family except gold and rose, with 14 fields in each variant. Outside that run the
 * values skip ranges that no field in this class holds. The fields are not final, so readers get
 * whatever the field holds at run time, and none of them can serve as a switch case label.
 */
package unnamed;

/**
 * Contains a set of color resources.
 */
public final class ColorResources {
  /**
   * Lowest value in the class; the abc_ fields from here through abc_tint_switch_track take 25
   * consecutive numbers, 2131099649 to 2131099673, one per field in name order.
   */
  public static int abc_background_cache_hint_selector_material_dark =
    2131099649;
  /**
   * A _dark name sorts before its _light twin, so the light member is the dark one plus 1, as
   * 2131099650 follows 2131099649 here; the other _dark/_light pairs in this class follow the same
   * rule.
   */
  public static int abc_background_cache_hint_selector_material_light =
    2131099650;
  /**
   * borderless sorts before text at the first differing letter ('b' < 't'), which is why this
   * field gets 2131099651 and abc_btn_colored_text_material gets the next number, 2131099652.
   */
  public static int abc_btn_colored_borderless_text_material =
    2131099651;
  public static int abc_btn_colored_text_material =
    2131099652;
  /**
   * abc_color_highlight_material (2131099653) has no _dark or _light partner in this class, so it
   * stands alone between the button and decor entries.
   */
  public static int abc_color_highlight_material =
    2131099653;
  /**
   * The bare name sorts before the same name with a _light suffix because a shorter prefix comes
   * first, giving 2131099654 here and 2131099655 for abc_decor_view_status_guard_light.
   */
  public static int abc_decor_view_status_guard =
    2131099654;
  public static int abc_decor_view_status_guard_light =
    2131099655;
  /**
   * abc_hint_foreground_material_dark and _light take 2131099656 and 2131099657; 'h' sorts after
   * 'd', so they follow the decor pair.
   */
  public static int abc_hint_foreground_material_dark =
    2131099656;
  public static int abc_hint_foreground_material_light =
    2131099657;
  /**
   * disable_only sorts before material because 'd' < 'm', so this pair (2131099658, 2131099659)
   * comes ahead of abc_primary_text_material_* at 2131099660 and 2131099661.
   */
  public static int abc_primary_text_disable_only_material_dark =
    2131099658;
  public static int abc_primary_text_disable_only_material_light =
    2131099659;
  /**
   * The shorter abc_primary_text_material_ names still sort after the disable_only pair, because
   * the comparison stops at the first differing letter, not at length.
   */
  public static int abc_primary_text_material_dark =
    2131099660;
  public static int abc_primary_text_material_light =
    2131099661;
  /**
   * Four abc_search_url_text fields run from 2131099662 to 2131099665; the bare name comes first
   * and the _normal, _pressed and _selected suffixes follow in letter order.
   */
  public static int abc_search_url_text =
    2131099662;
  public static int abc_search_url_text_normal =
    2131099663;
  public static int abc_search_url_text_pressed =
    2131099664;
  public static int abc_search_url_text_selected =
    2131099665;
  /**
   * abc_secondary_text_material_dark and _light (2131099666, 2131099667) sit between search and
   * tint because 'se' sorts after 'sea' in the name order.
   */
  public static int abc_secondary_text_material_dark =
    2131099666;
  public static int abc_secondary_text_material_light =
    2131099667;
  /**
   * Six abc_tint_ fields take 2131099668 to 2131099673 in letter order of their suffixes,
   * btn_checkable first and switch_track last; the last one closes the 25-number abc_ run.
   */
  public static int abc_tint_btn_checkable =
    2131099668;
  public static int abc_tint_default =
    2131099669;
  /**
   * abc_tint_edittext at 2131099670 is the third tint value: btn_checkable is 2131099668 and
   * default is 2131099669.
   */
  public static int abc_tint_edittext =
    2131099670;
  public static int abc_tint_seek_thumb =
    2131099671;
  public static int abc_tint_spinner =
    2131099672;
  /**
   * abc_tint_switch_track holds 2131099673, the final abc_ value; the next field's 2131099674
   * continues the count without a gap.
   */
  public static int abc_tint_switch_track =
    2131099673;
  /**
   * accent_material_dark and _light continue directly after the abc_ block at 2131099674 and
   * 2131099675, so the first 27 fields occupy 27 consecutive numbers.
   */
  public static int accent_material_dark =
    2131099674;
  public static int accent_material_light =
    2131099675;
  /**
   * A gap opens here: 2131099676 to 2131099681 are held by no field in this class, so these two
   * start at 2131099682 and a reverse lookup of any number in that gap finds no name in this
   * class.
   */
  public static int androidx_core_ripple_material_light =
    2131099682;
  /**
   * androidx_core_secondary_text_default_material_light (2131099683) has no _dark twin among these
   * fields, so it directly follows the ripple entry.
   */
  public static int androidx_core_secondary_text_default_material_light =
    2131099683;
  /**
   * The next value after 2131099683 is 2131099688, so 2131099684 to 2131099687 go unused here;
   * background_floating_* sorts before background_material_* because 'f' < 'm'.
   */
  public static int background_floating_material_dark =
    2131099688;
  public static int background_floating_material_light =
    2131099689;
  /**
   * background_material_dark and _light take 2131099690 and 2131099691, right after the two
   * floating values.
   */
  public static int background_material_dark =
    2131099690;
  public static int background_material_light =
    2131099691;
  /**
   * The jump from 2131099691 to 2131099715 leaves 23 numbers without a field; the six
   * bright_foreground_ fields then run consecutively to 2131099720, disabled first, then inverse,
   * then the plain material pair.
   */
  public static int bright_foreground_disabled_material_dark =
    2131099715;
  public static int bright_foreground_disabled_material_light =
    2131099716;
  /**
   * inverse sorts after disabled ('i' > 'd') and before material ('i' < 'm'), giving 2131099717
   * and 2131099718.
   */
  public static int bright_foreground_inverse_material_dark =
    2131099717;
  public static int bright_foreground_inverse_material_light =
    2131099718;
  /**
   * bright_foreground_material_dark and _light are the last two bright_ values, 2131099719 and
   * 2131099720.
   */
  public static int bright_foreground_material_dark =
    2131099719;
  public static int bright_foreground_material_light =
    2131099720;
  /**
   * button_material_dark and _light take 2131099726 and 2131099727, so the five numbers 2131099721
   * to 2131099725 have no field here.
   */
  public static int button_material_dark =
    2131099726;
  public static int button_material_light =
    2131099727;
  /**
   * The color_palette_ block begins at 2131099765, 37 numbers past button_material_light, and from
   * here through 2131100856 it has no gaps: 1092 fields on 1092 consecutive values. Each set of
   * one family and variant has 14 fields: steps 20 to 80 in tens, then background, the five grey_
   * steps and inverse, so crimson_bold spans 2131099765 to 2131099778.
   */
  public static int color_palette_crimson_bold_20 =
    2131099765;
  public static int color_palette_crimson_bold_30 =
    2131099766;
  public static int color_palette_crimson_bold_40 =
    2131099767;
  /**
   * Within a set the numbered step n sits at the set start plus (n - 20) / 10, e.g.
   * crimson_bold_50 is 2131099765 + 3 = 2131099768.
   */
  public static int color_palette_crimson_bold_50 =
    2131099768;
  public static int color_palette_crimson_bold_60 =
    2131099769;
  public static int color_palette_crimson_bold_70 =
    2131099770;
  /**
   * Step 80 is the last numbered step, at offset 6 (2131099771); the plain numbered steps stop
   * there, and only the grey_ steps reach 100.
   */
  public static int color_palette_crimson_bold_80 =
    2131099771;
  /**
   * background sorts after the digit steps because letters come after digits in the name order,
   * which places it at offset 7 (2131099772).
   */
  public static int color_palette_crimson_bold_background =
    2131099772;
  /**
   * grey_100 comes before grey_20 because names compare character by character and '1' < '2'; that
   * is why grey_100 gets 2131099773, the smallest grey value of the set, not the largest.
   */
  public static int color_palette_crimson_bold_grey_100 =
    2131099773;
  /**
   * grey_20 to grey_80 then follow at offsets 9 to 12 (2131099774 to 2131099777), so read by value
   * the grey steps go 100, 20, 40, 60, 80.
   */
  public static int color_palette_crimson_bold_grey_20 =
    2131099774;
  public static int color_palette_crimson_bold_grey_40 =
    2131099775;
  public static int color_palette_crimson_bold_grey_60 =
    2131099776;
  public static int color_palette_crimson_bold_grey_80 =
    2131099777;
  /**
   * inverse is offset 13, the last of the 14, because 'i' follows both 'b' and 'g'; the next set
   * starts at offset 14.
   */
  public static int color_palette_crimson_bold_inverse =
    2131099778;
  /**
   * crimson_dark starts 14 above crimson_bold (2131099765 + 14 = 2131099779) since dark follows
   * bold in name order.
   */
  public static int color_palette_crimson_dark_20 =
    2131099779;
  public static int color_palette_crimson_dark_30 =
    2131099780;
  public static int color_palette_crimson_dark_40 =
    2131099781;
  /**
   * crimson_dark_50 at 2131099782 matches the step rule: 2131099779 + (50 - 20) / 10 = 2131099782.
   */
  public static int color_palette_crimson_dark_50 =
    2131099782;
  public static int color_palette_crimson_dark_60 =
    2131099783;
  public static int color_palette_crimson_dark_70 =
    2131099784;
  public static int color_palette_crimson_dark_80 =
    2131099785;
  /**
   * crimson_dark_background sits at offset 7 of its set: 2131099779 + 7 = 2131099786.
   */
  public static int color_palette_crimson_dark_background =
    2131099786;
  /**
   * As in every set, grey_100 (2131099787) is one above background and one below grey_20.
   */
  public static int color_palette_crimson_dark_grey_100 =
    2131099787;
  public static int color_palette_crimson_dark_grey_20 =
    2131099788;
  public static int color_palette_crimson_dark_grey_40 =
    2131099789;
  public static int color_palette_crimson_dark_grey_60 =
    2131099790;
  public static int color_palette_crimson_dark_grey_80 =
    2131099791;
  /**
   * crimson_dark_inverse, 2131099792, is the set start plus 13 and the last dark value before the
   * light set.
   */
  public static int color_palette_crimson_dark_inverse =
    2131099792;
  /**
   * crimson_light starts 28 above crimson_bold: 2131099765 + 2 × 14 = 2131099793.
   */
  public static int color_palette_crimson_light_20 =
    2131099793;
  public static int color_palette_crimson_light_30 =
    2131099794;
  public static int color_palette_crimson_light_40 =
    2131099795;
  public static int color_palette_crimson_light_50 =
    2131099796;
  public static int color_palette_crimson_light_60 =
    2131099797;
  /**
   * crimson_light_70 is offset 5: 2131099793 + 5 = 2131099798.
   */
  public static int color_palette_crimson_light_70 =
    2131099798;
  public static int color_palette_crimson_light_80 =
    2131099799;
  public static int color_palette_crimson_light_background =
    2131099800;
  /**
   * crimson_light_grey_100 at 2131099801 is offset 8, between the background (2131099800) and
   * grey_20 (2131099802).
   */
  public static int color_palette_crimson_light_grey_100 =
    2131099801;
  public static int color_palette_crimson_light_grey_20 =
    2131099802;
  public static int color_palette_crimson_light_grey_40 =
    2131099803;
  public static int color_palette_crimson_light_grey_60 =
    2131099804;
  public static int color_palette_crimson_light_grey_80 =
    2131099805;
  /**
   * crimson_light_inverse (2131099806) ends the three plain variants; the midnight sets follow
   * directly.
   */
  public static int color_palette_crimson_light_inverse =
    2131099806;
  /**
   * The midnight_ variants sort after light because 'm' > 'l', so crimson_midnight_bold starts at
   * 2131099765 + 42 = 2131099807, and inside midnight the bold, dark, light order repeats.
   */
  public static int color_palette_crimson_midnight_bold_20 =
    2131099807;
  public static int color_palette_crimson_midnight_bold_30 =
    2131099808;
  public static int color_palette_crimson_midnight_bold_40 =
    2131099809;
  public static int color_palette_crimson_midnight_bold_50 =
    2131099810;
  /**
   * crimson_midnight_bold_60 is 2131099807 + (60 - 20) / 10 = 2131099811.
   */
  public static int color_palette_crimson_midnight_bold_60 =
    2131099811;
  public static int color_palette_crimson_midnight_bold_70 =
    2131099812;
  public static int color_palette_crimson_midnight_bold_80 =
    2131099813;
  public static int color_palette_crimson_midnight_bold_background =
    2131099814;
  /**
   * The grey ordering quirk holds in midnight sets too: grey_100 here is 2131099815 and grey_20 is
   * 2131099816.
   */
  public static int color_palette_crimson_midnight_bold_grey_100 =
    2131099815;
  public static int color_palette_crimson_midnight_bold_grey_20 =
    2131099816;
  public static int color_palette_crimson_midnight_bold_grey_40 =
    2131099817;
  public static int color_palette_crimson_midnight_bold_grey_60 =
    2131099818;
  public static int color_palette_crimson_midnight_bold_grey_80 =
    2131099819;
  public static int color_palette_crimson_midnight_bold_inverse =
    2131099820;
  /**
   * crimson_midnight_dark starts 14 after midnight_bold, at 2131099821.
   */
  public static int color_palette_crimson_midnight_dark_20 =
    2131099821;
  public static int color_palette_crimson_midnight_dark_30 =
    2131099822;
  public static int color_palette_crimson_midnight_dark_40 =
    2131099823;
  public static int color_palette_crimson_midnight_dark_50 =
    2131099824;
  public static int color_palette_crimson_midnight_dark_60 =
    2131099825;
  public static int color_palette_crimson_midnight_dark_70 =
    2131099826;
  public static int color_palette_crimson_midnight_dark_80 =
    2131099827;
  /**
   * crimson_midnight_dark_background is 2131099821 + 7 = 2131099828.
   */
  public static int color_palette_crimson_midnight_dark_background =
    2131099828;
  public static int color_palette_crimson_midnight_dark_grey_100 =
    2131099829;
  public static int color_palette_crimson_midnight_dark_grey_20 =
    2131099830;
  public static int color_palette_crimson_midnight_dark_grey_40 =
    2131099831;
  public static int color_palette_crimson_midnight_dark_grey_60 =
    2131099832;
  public static int color_palette_crimson_midnight_dark_grey_80 =
    2131099833;
  public static int color_palette_crimson_midnight_dark_inverse =
    2131099834;
  /**
   * crimson_midnight_light starts at 2131099835, the sixth and last crimson set, 70 above the
   * family start.
   */
  public static int color_palette_crimson_midnight_light_20 =
    2131099835;
  public static int color_palette_crimson_midnight_light_30 =
    2131099836;
  public static int color_palette_crimson_midnight_light_40 =
    2131099837;
  public static int color_palette_crimson_midnight_light_50 =
    2131099838;
  public static int color_palette_crimson_midnight_light_60 =
    2131099839;
  public static int color_palette_crimson_midnight_light_70 =
    2131099840;
  public static int color_palette_crimson_midnight_light_80 =
    2131099841;
  /**
   * crimson_midnight_light_background, 2131099842, is offset 7 of the last crimson set.
   */
  public static int color_palette_crimson_midnight_light_background =
    2131099842;
  public static int color_palette_crimson_midnight_light_grey_100 =
    2131099843;
  public static int color_palette_crimson_midnight_light_grey_20 =
    2131099844;
  public static int color_palette_crimson_midnight_light_grey_40 =
    2131099845;
  public static int color_palette_crimson_midnight_light_grey_60 =
    2131099846;
  public static int color_palette_crimson_midnight_light_grey_80 =
    2131099847;
  /**
   * crimson_midnight_light_inverse (2131099848) is the last of crimson's 84 values, 2131099765 to
   * 2131099848.
   */
  public static int color_palette_crimson_midnight_light_inverse =
    2131099848;
  /**
   * gold follows crimson at 2131099849, crimson's start plus 84 (six sets of 14); gold has only
   * bold, dark and light sets, no midnight ones.
   */
  public static int color_palette_gold_bold_20 =
    2131099849;
  public static int color_palette_gold_bold_30 =
    2131099850;
  public static int color_palette_gold_bold_40 =
    2131099851;
  /**
   * gold_bold_50 is 2131099849 + 3 = 2131099852.
   */
  public static int color_palette_gold_bold_50 =
    2131099852;
  public static int color_palette_gold_bold_60 =
    2131099853;
  public static int color_palette_gold_bold_70 =
    2131099854;
  public static int color_palette_gold_bold_80 =
    2131099855;
  /**
   * gold_bold_background, 2131099856, is offset 7; the grey steps follow at 2131099857 to
   * 2131099861.
   */
  public static int color_palette_gold_bold_background =
    2131099856;
  public static int color_palette_gold_bold_grey_100 =
    2131099857;
  public static int color_palette_gold_bold_grey_20 =
    2131099858;
  public static int color_palette_gold_bold_grey_40 =
    2131099859;
  public static int color_palette_gold_bold_grey_60 =
    2131099860;
  public static int color_palette_gold_bold_grey_80 =
    2131099861;
  /**
   * gold_bold_inverse is 2131099849 + 13 = 2131099862.
   */
  public static int color_palette_gold_bold_inverse =
    2131099862;
  /**
   * gold_dark starts at 2131099863, 14 after gold_bold.
   */
  public static int color_palette_gold_dark_20 =
    2131099863;
  public static int color_palette_gold_dark_30 =
    2131099864;
  public static int color_palette_gold_dark_40 =
    2131099865;
  public static int color_palette_gold_dark_50 =
    2131099866;
  public static int color_palette_gold_dark_60 =
    2131099867;
  public static int color_palette_gold_dark_70 =
    2131099868;
  public static int color_palette_gold_dark_80 =
    2131099869;
  /**
   * gold_dark_background is 2131099863 + 7 = 2131099870.
   */
  public static int color_palette_gold_dark_background =
    2131099870;
  public static int color_palette_gold_dark_grey_100 =
    2131099871;
  public static int color_palette_gold_dark_grey_20 =
    2131099872;
  public static int color_palette_gold_dark_grey_40 =
    2131099873;
  public static int color_palette_gold_dark_grey_60 =
    2131099874;
  public static int color_palette_gold_dark_grey_80 =
    2131099875;
  public static int color_palette_gold_dark_inverse =
    2131099876;
  /**
   * gold_light starts at 2131099877 and ends at 2131099890 with its inverse, closing gold's 42
   * values.
   */
  public static int color_palette_gold_light_20 =
    2131099877;
  public static int color_palette_gold_light_30 =
    2131099878;
  public static int color_palette_gold_light_40 =
    2131099879;
  public static int color_palette_gold_light_50 =
    2131099880;
  public static int color_palette_gold_light_60 =
    2131099881;
  public static int color_palette_gold_light_70 =
    2131099882;
  public static int color_palette_gold_light_80 =
    2131099883;
  public static int color_palette_gold_light_background =
    2131099884;
  /**
   * gold_light_grey_100 (2131099885) is offset 8 of the gold_light set and the smallest of its
   * grey values.
   */
  public static int color_palette_gold_light_grey_100 =
    2131099885;
  public static int color_palette_gold_light_grey_20 =
    2131099886;
  public static int color_palette_gold_light_grey_40 =
    2131099887;
  public static int color_palette_gold_light_grey_60 =
    2131099888;
  public static int color_palette_gold_light_grey_80 =
    2131099889;
  /**
   * gold_light_inverse, 2131099890, is gold's last value because gold has no midnight sets to
   * follow.
   */
  public static int color_palette_gold_light_inverse =
    2131099890;
  /**
   * Because gold has 3 sets, green starts only 42 above gold: 2131099849 + 42 = 2131099891, and
   * green again has all six variants.
   */
  public static int color_palette_green_bold_20 =
    2131099891;
  public static int color_palette_green_bold_30 =
    2131099892;
  public static int color_palette_green_bold_40 =
    2131099893;
  public static int color_palette_green_bold_50 =
    2131099894;
  /**
   * green_bold_60 is 2131099891 + 4 = 2131099895.
   */
  public static int color_palette_green_bold_60 =
    2131099895;
  public static int color_palette_green_bold_70 =
    2131099896;
  public static int color_palette_green_bold_80 =
    2131099897;
  public static int color_palette_green_bold_background =
    2131099898;
  /**
   * green_bold_grey_100 at 2131099899 is offset 8 of the set.
   */
  public static int color_palette_green_bold_grey_100 =
    2131099899;
  public static int color_palette_green_bold_grey_20 =
    2131099900;
  public static int color_palette_green_bold_grey_40 =
    2131099901;
  public static int color_palette_green_bold_grey_60 =
    2131099902;
  public static int color_palette_green_bold_grey_80 =
    2131099903;
  public static int color_palette_green_bold_inverse =
    2131099904;
  /**
   * green_dark starts at 2131099905, 14 after green_bold.
   */
  public static int color_palette_green_dark_20 =
    2131099905;
  public static int color_palette_green_dark_30 =
    2131099906;
  public static int color_palette_green_dark_40 =
    2131099907;
  public static int color_palette_green_dark_50 =
    2131099908;
  public static int color_palette_green_dark_60 =
    2131099909;
  public static int color_palette_green_dark_70 =
    2131099910;
  public static int color_palette_green_dark_80 =
    2131099911;
  /**
   * green_dark_background is 2131099905 + 7 = 2131099912.
   */
  public static int color_palette_green_dark_background =
    2131099912;
  public static int color_palette_green_dark_grey_100 =
    2131099913;
  public static int color_palette_green_dark_grey_20 =
    2131099914;
  public static int color_palette_green_dark_grey_40 =
    2131099915;
  public static int color_palette_green_dark_grey_60 =
    2131099916;
  public static int color_palette_green_dark_grey_80 =
    2131099917;
  public static int color_palette_green_dark_inverse =
    2131099918;
  /**
   * green_light starts at 2131099919, 28 after green's first value.
   */
  public static int color_palette_green_light_20 =
    2131099919;
  public static int color_palette_green_light_30 =
    2131099920;
  public static int color_palette_green_light_40 =
    2131099921;
  public static int color_palette_green_light_50 =
    2131099922;
  public static int color_palette_green_light_60 =
    2131099923;
  public static int color_palette_green_light_70 =
    2131099924;
  public static int color_palette_green_light_80 =
    2131099925;
  /**
   * green_light_background, 2131099926, is offset 7 of the green_light set.
   */
  public static int color_palette_green_light_background =
    2131099926;
  public static int color_palette_green_light_grey_100 =
    2131099927;
  public static int color_palette_green_light_grey_20 =
    2131099928;
  public static int color_palette_green_light_grey_40 =
    2131099929;
  public static int color_palette_green_light_grey_60 =
    2131099930;
  public static int color_palette_green_light_grey_80 =
    2131099931;
  public static int color_palette_green_light_inverse =
    2131099932;
  /**
   * green_midnight_bold starts at 2131099933, green's start plus 42.
   */
  public static int color_palette_green_midnight_bold_20 =
    2131099933;
  public static int color_palette_green_midnight_bold_30 =
    2131099934;
  public static int color_palette_green_midnight_bold_40 =
    2131099935;
  public static int color_palette_green_midnight_bold_50 =
    2131099936;
  public static int color_palette_green_midnight_bold_60 =
    2131099937;
  public static int color_palette_green_midnight_bold_70 =
    2131099938;
  public static int color_palette_green_midnight_bold_80 =
    2131099939;
  /**
   * green_midnight_bold_background is 2131099933 + 7 = 2131099940.
   */
  public static int color_palette_green_midnight_bold_background =
    2131099940;
  public static int color_palette_green_midnight_bold_grey_100 =
    2131099941;
  public static int color_palette_green_midnight_bold_grey_20 =
    2131099942;
  public static int color_palette_green_midnight_bold_grey_40 =
    2131099943;
  public static int color_palette_green_midnight_bold_grey_60 =
    2131099944;
  public static int color_palette_green_midnight_bold_grey_80 =
    2131099945;
  public static int color_palette_green_midnight_bold_inverse =
    2131099946;
  /**
   * green_midnight_dark starts at 2131099947.
   */
  public static int color_palette_green_midnight_dark_20 =
    2131099947;
  public static int color_palette_green_midnight_dark_30 =
    2131099948;
  public static int color_palette_green_midnight_dark_40 =
    2131099949;
  public static int color_palette_green_midnight_dark_50 =
    2131099950;
  public static int color_palette_green_midnight_dark_60 =
    2131099951;
  public static int color_palette_green_midnight_dark_70 =
    2131099952;
  public static int color_palette_green_midnight_dark_80 =
    2131099953;
  /**
   * green_midnight_dark_background, 2131099954, is offset 7 of its set.
   */
  public static int color_palette_green_midnight_dark_background =
    2131099954;
  public static int color_palette_green_midnight_dark_grey_100 =
    2131099955;
  public static int color_palette_green_midnight_dark_grey_20 =
    2131099956;
  public static int color_palette_green_midnight_dark_grey_40 =
    2131099957;
  public static int color_palette_green_midnight_dark_grey_60 =
    2131099958;
  public static int color_palette_green_midnight_dark_grey_80 =
    2131099959;
  public static int color_palette_green_midnight_dark_inverse =
    2131099960;
  /**
   * green_midnight_light starts at 2131099961 and ends at 2131099974, green's last value.
   */
  public static int color_palette_green_midnight_light_20 =
    2131099961;
  public static int color_palette_green_midnight_light_30 =
    2131099962;
  public static int color_palette_green_midnight_light_40 =
    2131099963;
  public static int color_palette_green_midnight_light_50 =
    2131099964;
  public static int color_palette_green_midnight_light_60 =
    2131099965;
  public static int color_palette_green_midnight_light_70 =
    2131099966;
  public static int color_palette_green_midnight_light_80 =
    2131099967;
  /**
   * green_midnight_light_background is 2131099961 + 7 = 2131099968.
   */
  public static int color_palette_green_midnight_light_background =
    2131099968;
  public static int color_palette_green_midnight_light_grey_100 =
    2131099969;
  public static int color_palette_green_midnight_light_grey_20 =
    2131099970;
  public static int color_palette_green_midnight_light_grey_40 =
    2131099971;
  public static int color_palette_green_midnight_light_grey_60 =
    2131099972;
  public static int color_palette_green_midnight_light_grey_80 =
    2131099973;
  /**
   * green_midnight_light_inverse (2131099974) closes green's 84 values, 2131099891 to 2131099974.
   */
  public static int color_palette_green_midnight_light_inverse =
    2131099974;
  /**
   * marigold starts at 2131099975, green's start plus 84, and has all six variants.
   */
  public static int color_palette_marigold_bold_20 =
    2131099975;
  public static int color_palette_marigold_bold_30 =
    2131099976;
  public static int color_palette_marigold_bold_40 =
    2131099977;
  /**
   * marigold_bold_50 is 2131099975 + 3 = 2131099978.
   */
  public static int color_palette_marigold_bold_50 =
    2131099978;
  public static int color_palette_marigold_bold_60 =
    2131099979;
  public static int color_palette_marigold_bold_70 =
    2131099980;
  public static int color_palette_marigold_bold_80 =
    2131099981;
  /**
   * marigold_bold_background, 2131099982, is offset 7 of its set.
   */
  public static int color_palette_marigold_bold_background =
    2131099982;
  public static int color_palette_marigold_bold_grey_100 =
    2131099983;
  public static int color_palette_marigold_bold_grey_20 =
    2131099984;
  public static int color_palette_marigold_bold_grey_40 =
    2131099985;
  public static int color_palette_marigold_bold_grey_60 =
    2131099986;
  public static int color_palette_marigold_bold_grey_80 =
    2131099987;
  public static int color_palette_marigold_bold_inverse =
    2131099988;
  /**
   * marigold_dark starts at 2131099989.
   */
  public static int color_palette_marigold_dark_20 =
    2131099989;
  public static int color_palette_marigold_dark_30 =
    2131099990;
  public static int color_palette_marigold_dark_40 =
    2131099991;
  public static int color_palette_marigold_dark_50 =
    2131099992;
  public static int color_palette_marigold_dark_60 =
    2131099993;
  public static int color_palette_marigold_dark_70 =
    2131099994;
  public static int color_palette_marigold_dark_80 =
    2131099995;
  /**
   * marigold_dark_background is 2131099989 + 7 = 2131099996.
   */
  public static int color_palette_marigold_dark_background =
    2131099996;
  public static int color_palette_marigold_dark_grey_100 =
    2131099997;
  public static int color_palette_marigold_dark_grey_20 =
    2131099998;
  public static int color_palette_marigold_dark_grey_40 =
    2131099999;
  /**
   * The values cross from 2131099999 to 2131100000 inside this set; the run stays consecutive
   * across that boundary.
   */
  public static int color_palette_marigold_dark_grey_60 =
    2131100000;
  public static int color_palette_marigold_dark_grey_80 =
    2131100001;
  public static int color_palette_marigold_dark_inverse =
    2131100002;
  /**
   * marigold_light starts at 2131100003, 28 above marigold's first value.
   */
  public static int color_palette_marigold_light_20 =
    2131100003;
  public static int color_palette_marigold_light_30 =
    2131100004;
  public static int color_palette_marigold_light_40 =
    2131100005;
  public static int color_palette_marigold_light_50 =
    2131100006;
  public static int color_palette_marigold_light_60 =
    2131100007;
  public static int color_palette_marigold_light_70 =
    2131100008;
  public static int color_palette_marigold_light_80 =
    2131100009;
  /**
   * marigold_light_background is 2131100003 + 7 = 2131100010.
   */
  public static int color_palette_marigold_light_background =
    2131100010;
  public static int color_palette_marigold_light_grey_100 =
    2131100011;
  public static int color_palette_marigold_light_grey_20 =
    2131100012;
  public static int color_palette_marigold_light_grey_40 =
    2131100013;
  public static int color_palette_marigold_light_grey_60 =
    2131100014;
  public static int color_palette_marigold_light_grey_80 =
    2131100015;
  public static int color_palette_marigold_light_inverse =
    2131100016;
  /**
   * marigold_midnight_bold starts at 2131100017, marigold's start plus 42.
   */
  public static int color_palette_marigold_midnight_bold_20 =
    2131100017;
  public static int color_palette_marigold_midnight_bold_30 =
    2131100018;
  public static int color_palette_marigold_midnight_bold_40 =
    2131100019;
  public static int color_palette_marigold_midnight_bold_50 =
    2131100020;
  public static int color_palette_marigold_midnight_bold_60 =
    2131100021;
  public static int color_palette_marigold_midnight_bold_70 =
    2131100022;
  public static int color_palette_marigold_midnight_bold_80 =
    2131100023;
  /**
   * marigold_midnight_bold_background, 2131100024, is offset 7 of its set.
   */
  public static int color_palette_marigold_midnight_bold_background =
    2131100024;
  public static int color_palette_marigold_midnight_bold_grey_100 =
    2131100025;
  public static int color_palette_marigold_midnight_bold_grey_20 =
    2131100026;
  public static int color_palette_marigold_midnight_bold_grey_40 =
    2131100027;
  public static int color_palette_marigold_midnight_bold_grey_60 =
    2131100028;
  public static int color_palette_marigold_midnight_bold_grey_80 =
    2131100029;
  public static int color_palette_marigold_midnight_bold_inverse =
    2131100030;
  /**
   * marigold_midnight_dark starts at 2131100031.
   */
  public static int color_palette_marigold_midnight_dark_20 =
    2131100031;
  public static int color_palette_marigold_midnight_dark_30 =
    2131100032;
  public static int color_palette_marigold_midnight_dark_40 =
    2131100033;
  public static int color_palette_marigold_midnight_dark_50 =
    2131100034;
  public static int color_palette_marigold_midnight_dark_60 =
    2131100035;
  public static int color_palette_marigold_midnight_dark_70 =
    2131100036;
  public static int color_palette_marigold_midnight_dark_80 =
    2131100037;
  /**
   * marigold_midnight_dark_background is 2131100031 + 7 = 2131100038.
   */
  public static int color_palette_marigold_midnight_dark_background =
    2131100038;
  public static int color_palette_marigold_midnight_dark_grey_100 =
    2131100039;
  public static int color_palette_marigold_midnight_dark_grey_20 =
    2131100040;
  public static int color_palette_marigold_midnight_dark_grey_40 =
    2131100041;
  public static int color_palette_marigold_midnight_dark_grey_60 =
    2131100042;
  public static int color_palette_marigold_midnight_dark_grey_80 =
    2131100043;
  public static int color_palette_marigold_midnight_dark_inverse =
    2131100044;
  /**
   * marigold_midnight_light starts at 2131100045 and ends at 2131100058.
   */
  public static int color_palette_marigold_midnight_light_20 =
    2131100045;
  public static int color_palette_marigold_midnight_light_30 =
    2131100046;
  public static int color_palette_marigold_midnight_light_40 =
    2131100047;
  public static int color_palette_marigold_midnight_light_50 =
    2131100048;
  public static int color_palette_marigold_midnight_light_60 =
    2131100049;
  public static int color_palette_marigold_midnight_light_70 =
    2131100050;
  public static int color_palette_marigold_midnight_light_80 =
    2131100051;
  /**
   * marigold_midnight_light_background is 2131100045 + 7 = 2131100052.
   */
  public static int color_palette_marigold_midnight_light_background =
    2131100052;
  public static int color_palette_marigold_midnight_light_grey_100 =
    2131100053;
  public static int color_palette_marigold_midnight_light_grey_20 =
    2131100054;
  public static int color_palette_marigold_midnight_light_grey_40 =
    2131100055;
  public static int color_palette_marigold_midnight_light_grey_60 =
    2131100056;
  public static int color_palette_marigold_midnight_light_grey_80 =
    2131100057;
  /**
   * marigold_midnight_light_inverse (2131100058) is marigold's last value, 83 above its first.
   */
  public static int color_palette_marigold_midnight_light_inverse =
    2131100058;
  /**
   * mint starts at 2131100059, marigold's start plus 84.
   */
  public static int color_palette_mint_bold_20 =
    2131100059;
  public static int color_palette_mint_bold_30 =
    2131100060;
  public static int color_palette_mint_bold_40 =
    2131100061;
  /**
   * mint_bold_50 is 2131100059 + 3 = 2131100062.
   */
  public static int color_palette_mint_bold_50 =
    2131100062;
  public static int color_palette_mint_bold_60 =
    2131100063;
  public static int color_palette_mint_bold_70 =
    2131100064;
  public static int color_palette_mint_bold_80 =
    2131100065;
  /**
   * mint_bold_background, 2131100066, is offset 7 of its set.
   */
  public static int color_palette_mint_bold_background =
    2131100066;
  public static int color_palette_mint_bold_grey_100 =
    2131100067;
  public static int color_palette_mint_bold_grey_20 =
    2131100068;
  public static int color_palette_mint_bold_grey_40 =
    2131100069;
  public static int color_palette_mint_bold_grey_60 =
    2131100070;
  public static int color_palette_mint_bold_grey_80 =
    2131100071;
  public static int color_palette_mint_bold_inverse =
    2131100072;
  /**
   * mint_dark starts at 2131100073.
   */
  public static int color_palette_mint_dark_20 =
    2131100073;
  public static int color_palette_mint_dark_30 =
    2131100074;
  public static int color_palette_mint_dark_40 =
    2131100075;
  public static int color_palette_mint_dark_50 =
    2131100076;
  public static int color_palette_mint_dark_60 =
    2131100077;
  public static int color_palette_mint_dark_70 =
    2131100078;
  public static int color_palette_mint_dark_80 =
    2131100079;
  /**
   * mint_dark_background is 2131100073 + 7 = 2131100080.
   */
  public static int color_palette_mint_dark_background =
    2131100080;
  public static int color_palette_mint_dark_grey_100 =
    2131100081;
  public static int color_palette_mint_dark_grey_20 =
    2131100082;
  public static int color_palette_mint_dark_grey_40 =
    2131100083;
  public static int color_palette_mint_dark_grey_60 =
    2131100084;
  public static int color_palette_mint_dark_grey_80 =
    2131100085;
  public static int color_palette_mint_dark_inverse =
    2131100086;
  /**
   * mint_light starts at 2131100087.
   */
  public static int color_palette_mint_light_20 =
    2131100087;
  public static int color_palette_mint_light_30 =
    2131100088;
  public static int color_palette_mint_light_40 =
    2131100089;
  public static int color_palette_mint_light_50 =
    2131100090;
  public static int color_palette_mint_light_60 =
    2131100091;
  public static int color_palette_mint_light_70 =
    2131100092;
  public static int color_palette_mint_light_80 =
    2131100093;
  /**
   * mint_light_background is 2131100087 + 7 = 2131100094.
   */
  public static int color_palette_mint_light_background =
    2131100094;
  public static int color_palette_mint_light_grey_100 =
    2131100095;
  public static int color_palette_mint_light_grey_20 =
    2131100096;
  public static int color_palette_mint_light_grey_40 =
    2131100097;
  public static int color_palette_mint_light_grey_60 =
    2131100098;
  public static int color_palette_mint_light_grey_80 =
    2131100099;
  public static int color_palette_mint_light_inverse =
    2131100100;
  /**
   * mint_midnight_bold starts at 2131100101, mint's start plus 42.
   */
  public static int color_palette_mint_midnight_bold_20 =
    2131100101;
  public static int color_palette_mint_midnight_bold_30 =
    2131100102;
  public static int color_palette_mint_midnight_bold_40 =
    2131100103;
  public static int color_palette_mint_midnight_bold_50 =
    2131100104;
  public static int color_palette_mint_midnight_bold_60 =
    2131100105;
  public static int color_palette_mint_midnight_bold_70 =
    2131100106;
  public static int color_palette_mint_midnight_bold_80 =
    2131100107;
  /**
   * mint_midnight_bold_background, 2131100108, is offset 7 of its set.
   */
  public static int color_palette_mint_midnight_bold_background =
    2131100108;
  public static int color_palette_mint_midnight_bold_grey_100 =
    2131100109;
  public static int color_palette_mint_midnight_bold_grey_20 =
    2131100110;
  public static int color_palette_mint_midnight_bold_grey_40 =
    2131100111;
  public static int color_palette_mint_midnight_bold_grey_60 =
    2131100112;
  public static int color_palette_mint_midnight_bold_grey_80 =
    2131100113;
  public static int color_palette_mint_midnight_bold_inverse =
    2131100114;
  /**
   * mint_midnight_dark starts at 2131100115.
   */
  public static int color_palette_mint_midnight_dark_20 =
    2131100115;
  public static int color_palette_mint_midnight_dark_30 =
    2131100116;
  public static int color_palette_mint_midnight_dark_40 =
    2131100117;
  public static int color_palette_mint_midnight_dark_50 =
    2131100118;
  public static int color_palette_mint_midnight_dark_60 =
    2131100119;
  public static int color_palette_mint_midnight_dark_70 =
    2131100120;
  public static int color_palette_mint_midnight_dark_80 =
    2131100121;
  /**
   * mint_midnight_dark_background is 2131100115 + 7 = 2131100122.
   */
  public static int color_palette_mint_midnight_dark_background =
    2131100122;
  public static int color_palette_mint_midnight_dark_grey_100 =
    2131100123;
  public static int color_palette_mint_midnight_dark_grey_20 =
    2131100124;
  public static int color_palette_mint_midnight_dark_grey_40 =
    2131100125;
  public static int color_palette_mint_midnight_dark_grey_60 =
    2131100126;
  public static int color_palette_mint_midnight_dark_grey_80 =
    2131100127;
  public static int color_palette_mint_midnight_dark_inverse =
    2131100128;
  /**
   * mint_midnight_light starts at 2131100129 and ends at 2131100142.
   */
  public static int color_palette_mint_midnight_light_20 =
    2131100129;
  public static int color_palette_mint_midnight_light_30 =
    2131100130;
  public static int color_palette_mint_midnight_light_40 =
    2131100131;
  public static int color_palette_mint_midnight_light_50 =
    2131100132;
  public static int color_palette_mint_midnight_light_60 =
    2131100133;
  public static int color_palette_mint_midnight_light_70 =
    2131100134;
  public static int color_palette_mint_midnight_light_80 =
    2131100135;
  /**
   * mint_midnight_light_background is 2131100129 + 7 = 2131100136.
   */
  public static int color_palette_mint_midnight_light_background =
    2131100136;
  public static int color_palette_mint_midnight_light_grey_100 =
    2131100137;
  public static int color_palette_mint_midnight_light_grey_20 =
    2131100138;
  public static int color_palette_mint_midnight_light_grey_40 =
    2131100139;
  public static int color_palette_mint_midnight_light_grey_60 =
    2131100140;
  public static int color_palette_mint_midnight_light_grey_80 =
    2131100141;
  /**
   * mint_midnight_light_inverse (2131100142) closes mint's 84 values.
   */
  public static int color_palette_mint_midnight_light_inverse =
    2131100142;
  /**
   * navi starts at 2131100143, mint's start plus 84; the name sorts after mint because 'n' > 'm'.
   */
  public static int color_palette_navi_bold_20 =
    2131100143;
  public static int color_palette_navi_bold_30 =
    2131100144;
  public static int color_palette_navi_bold_40 =
    2131100145;
  /**
   * navi_bold_50 is 2131100143 + 3 = 2131100146.
   */
  public static int color_palette_navi_bold_50 =
    2131100146;
  public static int color_palette_navi_bold_60 =
    2131100147;
  public static int color_palette_navi_bold_70 =
    2131100148;
  public static int color_palette_navi_bold_80 =
    2131100149;
  /**
   * navi_bold_background, 2131100150, is offset 7 of its set.
   */
  public static int color_palette_navi_bold_background =
    2131100150;
  public static int color_palette_navi_bold_grey_100 =
    2131100151;
  public static int color_palette_navi_bold_grey_20 =
    2131100152;
  public static int color_palette_navi_bold_grey_40 =
    2131100153;
  public static int color_palette_navi_bold_grey_60 =
    2131100154;
  public static int color_palette_navi_bold_grey_80 =
    2131100155;
  public static int color_palette_navi_bold_inverse =
    2131100156;
  /**
   * navi_dark starts at 2131100157.
   */
  public static int color_palette_navi_dark_20 =
    2131100157;
  public static int color_palette_navi_dark_30 =
    2131100158;
  public static int color_palette_navi_dark_40 =
    2131100159;
  public static int color_palette_navi_dark_50 =
    2131100160;
  public static int color_palette_navi_dark_60 =
    2131100161;
  public static int color_palette_navi_dark_70 =
    2131100162;
  public static int color_palette_navi_dark_80 =
    2131100163;
  /**
   * navi_dark_background is 2131100157 + 7 = 2131100164.
   */
  public static int color_palette_navi_dark_background =
    2131100164;
  public static int color_palette_navi_dark_grey_100 =
    2131100165;
  public static int color_palette_navi_dark_grey_20 =
    2131100166;
  public static int color_palette_navi_dark_grey_40 =
    2131100167;
  public static int color_palette_navi_dark_grey_60 =
    2131100168;
  public static int color_palette_navi_dark_grey_80 =
    2131100169;
  public static int color_palette_navi_dark_inverse =
    2131100170;
  /**
   * navi_light starts at 2131100171.
   */
  public static int color_palette_navi_light_20 =
    2131100171;
  public static int color_palette_navi_light_30 =
    2131100172;
  public static int color_palette_navi_light_40 =
    2131100173;
  public static int color_palette_navi_light_50 =
    2131100174;
  public static int color_palette_navi_light_60 =
    2131100175;
  public static int color_palette_navi_light_70 =
    2131100176;
  public static int color_palette_navi_light_80 =
    2131100177;
  /**
   * navi_light_background is 2131100171 + 7 = 2131100178.
   */
  public static int color_palette_navi_light_background =
    2131100178;
  public static int color_palette_navi_light_grey_100 =
    2131100179;
  public static int color_palette_navi_light_grey_20 =
    2131100180;
  public static int color_palette_navi_light_grey_40 =
    2131100181;
  public static int color_palette_navi_light_grey_60 =
    2131100182;
  public static int color_palette_navi_light_grey_80 =
    2131100183;
  public static int color_palette_navi_light_inverse =
    2131100184;
  /**
   * navi_midnight_bold starts at 2131100185, navi's start plus 42.
   */
  public static int color_palette_navi_midnight_bold_20 =
    2131100185;
  public static int color_palette_navi_midnight_bold_30 =
    2131100186;
  public static int color_palette_navi_midnight_bold_40 =
    2131100187;
  public static int color_palette_navi_midnight_bold_50 =
    2131100188;
  public static int color_palette_navi_midnight_bold_60 =
    2131100189;
  public static int color_palette_navi_midnight_bold_70 =
    2131100190;
  public static int color_palette_navi_midnight_bold_80 =
    2131100191;
  /**
   * navi_midnight_bold_background, 2131100192, is offset 7 of its set.
   */
  public static int color_palette_navi_midnight_bold_background =
    2131100192;
  public static int color_palette_navi_midnight_bold_grey_100 =
    2131100193;
  public static int color_palette_navi_midnight_bold_grey_20 =
    2131100194;
  public static int color_palette_navi_midnight_bold_grey_40 =
    2131100195;
  public static int color_palette_navi_midnight_bold_grey_60 =
    2131100196;
  public static int color_palette_navi_midnight_bold_grey_80 =
    2131100197;
  public static int color_palette_navi_midnight_bold_inverse =
    2131100198;
  /**
   * navi_midnight_dark starts at 2131100199.
   */
  public static int color_palette_navi_midnight_dark_20 =
    2131100199;
  public static int color_palette_navi_midnight_dark_30 =
    2131100200;
  public static int color_palette_navi_midnight_dark_40 =
    2131100201;
  public static int color_palette_navi_midnight_dark_50 =
    2131100202;
  public static int color_palette_navi_midnight_dark_60 =
    2131100203;
  public static int color_palette_navi_midnight_dark_70 =
    2131100204;
  public static int color_palette_navi_midnight_dark_80 =
    2131100205;
  /**
   * navi_midnight_dark_background is 2131100199 + 7 = 2131100206.
   */
  public static int color_palette_navi_midnight_dark_background =
    2131100206;
  public static int color_palette_navi_midnight_dark_grey_100 =
    2131100207;
  public static int color_palette_navi_midnight_dark_grey_20 =
    2131100208;
  public static int color_palette_navi_midnight_dark_grey_40 =
    2131100209;
  public static int color_palette_navi_midnight_dark_grey_60 =
    2131100210;
  public static int color_palette_navi_midnight_dark_grey_80 =
    2131100211;
  public static int color_palette_navi_midnight_dark_inverse =
    2131100212;
  /**
   * navi_midnight_light starts at 2131100213 and ends at 2131100226.
   */
  public static int color_palette_navi_midnight_light_20 =
    2131100213;
  public static int color_palette_navi_midnight_light_30 =
    2131100214;
  public static int color_palette_navi_midnight_light_40 =
    2131100215;
  public static int color_palette_navi_midnight_light_50 =
    2131100216;
  public static int color_palette_navi_midnight_light_60 =
    2131100217;
  public static int color_palette_navi_midnight_light_70 =
    2131100218;
  public static int color_palette_navi_midnight_light_80 =
    2131100219;
  /**
   * navi_midnight_light_background is 2131100213 + 7 = 2131100220.
   */
  public static int color_palette_navi_midnight_light_background =
    2131100220;
  public static int color_palette_navi_midnight_light_grey_100 =
    2131100221;
  public static int color_palette_navi_midnight_light_grey_20 =
    2131100222;
  public static int color_palette_navi_midnight_light_grey_40 =
    2131100223;
  public static int color_palette_navi_midnight_light_grey_60 =
    2131100224;
  public static int color_palette_navi_midnight_light_grey_80 =
    2131100225;
  /**
   * navi_midnight_light_inverse (2131100226) closes navi's 84 values.
   */
  public static int color_palette_navi_midnight_light_inverse =
    2131100226;
  /**
   * orange starts at 2131100227, navi's start plus 84.
   */
  public static int color_palette_orange_bold_20 =
    2131100227;
  public static int color_palette_orange_bold_30 =
    2131100228;
  public static int color_palette_orange_bold_40 =
    2131100229;
  /**
   * orange_bold_50 is 2131100227 + 3 = 2131100230.
   */
  public static int color_palette_orange_bold_50 =
    2131100230;
  public static int color_palette_orange_bold_60 =
    2131100231;
  public static int color_palette_orange_bold_70 =
    2131100232;
  public static int color_palette_orange_bold_80 =
    2131100233;
  /**
   * orange_bold_background, 2131100234, is offset 7 of its set.
   */
  public static int color_palette_orange_bold_background =
    2131100234;
  public static int color_palette_orange_bold_grey_100 =
    2131100235;
  public static int color_palette_orange_bold_grey_20 =
    2131100236;
  public static int color_palette_orange_bold_grey_40 =
    2131100237;
  public static int color_palette_orange_bold_grey_60 =
    2131100238;
  public static int color_palette_orange_bold_grey_80 =
    2131100239;
  public static int color_palette_orange_bold_inverse =
    2131100240;
  /**
   * orange_dark starts at 2131100241.
   */
  public static int color_palette_orange_dark_20 =
    2131100241;
  public static int color_palette_orange_dark_30 =
    2131100242;
  public static int color_palette_orange_dark_40 =
    2131100243;
  public static int color_palette_orange_dark_50 =
    2131100244;
  public static int color_palette_orange_dark_60 =
    2131100245;
  public static int color_palette_orange_dark_70 =
    2131100246;
  public static int color_palette_orange_dark_80 =
    2131100247;
  /**
   * orange_dark_background is 2131100241 + 7 = 2131100248.
   */
  public static int color_palette_orange_dark_background =
    2131100248;
  public static int color_palette_orange_dark_grey_100 =
    2131100249;
  public static int color_palette_orange_dark_grey_20 =
    2131100250;
  public static int color_palette_orange_dark_grey_40 =
    2131100251;
  public static int color_palette_orange_dark_grey_60 =
    2131100252;
  public static int color_palette_orange_dark_grey_80 =
    2131100253;
  public static int color_palette_orange_dark_inverse =
    2131100254;
  /**
   * orange_light starts at 2131100255.
   */
  public static int color_palette_orange_light_20 =
    2131100255;
  public static int color_palette_orange_light_30 =
    2131100256;
  public static int color_palette_orange_light_40 =
    2131100257;
  public static int color_palette_orange_light_50 =
    2131100258;
  public static int color_palette_orange_light_60 =
    2131100259;
  public static int color_palette_orange_light_70 =
    2131100260;
  public static int color_palette_orange_light_80 =
    2131100261;
  /**
   * orange_light_background is 2131100255 + 7 = 2131100262.
   */
  public static int color_palette_orange_light_background =
    2131100262;
  public static int color_palette_orange_light_grey_100 =
    2131100263;
  public static int color_palette_orange_light_grey_20 =
    2131100264;
  public static int color_palette_orange_light_grey_40 =
    2131100265;
  public static int color_palette_orange_light_grey_60 =
    2131100266;
  public static int color_palette_orange_light_grey_80 =
    2131100267;
  public static int color_palette_orange_light_inverse =
    2131100268;
  /**
   * orange_midnight_bold starts at 2131100269, orange's start plus 42.
   */
  public static int color_palette_orange_midnight_bold_20 =
    2131100269;
  public static int color_palette_orange_midnight_bold_30 =
    2131100270;
  public static int color_palette_orange_midnight_bold_40 =
    2131100271;
  public static int color_palette_orange_midnight_bold_50 =
    2131100272;
  public static int color_palette_orange_midnight_bold_60 =
    2131100273;
  public static int color_palette_orange_midnight_bold_70 =
    2131100274;
  public static int color_palette_orange_midnight_bold_80 =
    2131100275;
  /**
   * orange_midnight_bold_background, 2131100276, is offset 7 of its set.
   */
  public static int color_palette_orange_midnight_bold_background =
    2131100276;
  public static int color_palette_orange_midnight_bold_grey_100 =
    2131100277;
  public static int color_palette_orange_midnight_bold_grey_20 =
    2131100278;
  public static int color_palette_orange_midnight_bold_grey_40 =
    2131100279;
  public static int color_palette_orange_midnight_bold_grey_60 =
    2131100280;
  public static int color_palette_orange_midnight_bold_grey_80 =
    2131100281;
  public static int color_palette_orange_midnight_bold_inverse =
    2131100282;
  /**
   * orange_midnight_dark starts at 2131100283.
   */
  public static int color_palette_orange_midnight_dark_20 =
    2131100283;
  public static int color_palette_orange_midnight_dark_30 =
    2131100284;
  public static int color_palette_orange_midnight_dark_40 =
    2131100285;
  public static int color_palette_orange_midnight_dark_50 =
    2131100286;
  public static int color_palette_orange_midnight_dark_60 =
    2131100287;
  public static int color_palette_orange_midnight_dark_70 =
    2131100288;
  public static int color_palette_orange_midnight_dark_80 =
    2131100289;
  /**
   * orange_midnight_dark_background is 2131100283 + 7 = 2131100290.
   */
  public static int color_palette_orange_midnight_dark_background =
    2131100290;
  public static int color_palette_orange_midnight_dark_grey_100 =
    2131100291;
  public static int color_palette_orange_midnight_dark_grey_20 =
    2131100292;
  public static int color_palette_orange_midnight_dark_grey_40 =
    2131100293;
  public static int color_palette_orange_midnight_dark_grey_60 =
    2131100294;
  public static int color_palette_orange_midnight_dark_grey_80 =
    2131100295;
  public static int color_palette_orange_midnight_dark_inverse =
    2131100296;
  /**
   * orange_midnight_light starts at 2131100297 and ends at 2131100310.
   */
  public static int color_palette_orange_midnight_light_20 =
    2131100297;
  public static int color_palette_orange_midnight_light_30 =
    2131100298;
  public static int color_palette_orange_midnight_light_40 =
    2131100299;
  public static int color_palette_orange_midnight_light_50 =
    2131100300;
  public static int color_palette_orange_midnight_light_60 =
    2131100301;
  public static int color_palette_orange_midnight_light_70 =
    2131100302;
  public static int color_palette_orange_midnight_light_80 =
    2131100303;
  /**
   * orange_midnight_light_background is 2131100297 + 7 = 2131100304.
   */
  public static int color_palette_orange_midnight_light_background =
    2131100304;
  public static int color_palette_orange_midnight_light_grey_100 =
    2131100305;
  public static int color_palette_orange_midnight_light_grey_20 =
    2131100306;
  public static int color_palette_orange_midnight_light_grey_40 =
    2131100307;
  public static int color_palette_orange_midnight_light_grey_60 =
    2131100308;
  public static int color_palette_orange_midnight_light_grey_80 =
    2131100309;
  /**
   * orange_midnight_light_inverse (2131100310) closes orange's 84 values.
   */
  public static int color_palette_orange_midnight_light_inverse =
    2131100310;
  /**
   * pink starts at 2131100311, orange's start plus 84.
   */
  public static int color_palette_pink_bold_20 =
    2131100311;
  public static int color_palette_pink_bold_30 =
    2131100312;
  public static int color_palette_pink_bold_40 =
    2131100313;
  /**
   * pink_bold_50 is 2131100311 + 3 = 2131100314.
   */
  public static int color_palette_pink_bold_50 =
    2131100314;
  public static int color_palette_pink_bold_60 =
    2131100315;
  public static int color_palette_pink_bold_70 =
    2131100316;
  public static int color_palette_pink_bold_80 =
    2131100317;
  /**
   * pink_bold_background, 2131100318, is offset 7 of its set.
   */
  public static int color_palette_pink_bold_background =
    2131100318;
  public static int color_palette_pink_bold_grey_100 =
    2131100319;
  public static int color_palette_pink_bold_grey_20 =
    2131100320;
  public static int color_palette_pink_bold_grey_40 =
    2131100321;
  public static int color_palette_pink_bold_grey_60 =
    2131100322;
  public static int color_palette_pink_bold_grey_80 =
    2131100323;
  public static int color_palette_pink_bold_inverse =
    2131100324;
  /**
   * pink_dark starts at 2131100325.
   */
  public static int color_palette_pink_dark_20 =
    2131100325;
  public static int color_palette_pink_dark_30 =
    2131100326;
  public static int color_palette_pink_dark_40 =
    2131100327;
  public static int color_palette_pink_dark_50 =
    2131100328;
  public static int color_palette_pink_dark_60 =
    2131100329;
  public static int color_palette_pink_dark_70 =
    2131100330;
  public static int color_palette_pink_dark_80 =
    2131100331;
  /**
   * pink_dark_background is 2131100325 + 7 = 2131100332.
   */
  public static int color_palette_pink_dark_background =
    2131100332;
  public static int color_palette_pink_dark_grey_100 =
    2131100333;
  public static int color_palette_pink_dark_grey_20 =
    2131100334;
  public static int color_palette_pink_dark_grey_40 =
    2131100335;
  public static int color_palette_pink_dark_grey_60 =
    2131100336;
  public static int color_palette_pink_dark_grey_80 =
    2131100337;
  public static int color_palette_pink_dark_inverse =
    2131100338;
  /**
   * pink_light starts at 2131100339.
   */
  public static int color_palette_pink_light_20 =
    2131100339;
  public static int color_palette_pink_light_30 =
    2131100340;
  public static int color_palette_pink_light_40 =
    2131100341;
  public static int color_palette_pink_light_50 =
    2131100342;
  public static int color_palette_pink_light_60 =
    2131100343;
  public static int color_palette_pink_light_70 =
    2131100344;
  public static int color_palette_pink_light_80 =
    2131100345;
  /**
   * pink_light_background is 2131100339 + 7 = 2131100346.
   */
  public static int color_palette_pink_light_background =
    2131100346;
  public static int color_palette_pink_light_grey_100 =
    2131100347;
  public static int color_palette_pink_light_grey_20 =
    2131100348;
  public static int color_palette_pink_light_grey_40 =
    2131100349;
  public static int color_palette_pink_light_grey_60 =
    2131100350;
  public static int color_palette_pink_light_grey_80 =
    2131100351;
  public static int color_palette_pink_light_inverse =
    2131100352;
  /**
   * pink_midnight_bold starts at 2131100353, pink's start plus 42.
   */
  public static int color_palette_pink_midnight_bold_20 =
    2131100353;
  public static int color_palette_pink_midnight_bold_30 =
    2131100354;
  public static int color_palette_pink_midnight_bold_40 =
    2131100355;
  public static int color_palette_pink_midnight_bold_50 =
    2131100356;
  public static int color_palette_pink_midnight_bold_60 =
    2131100357;
  public static int color_palette_pink_midnight_bold_70 =
    2131100358;
  public static int color_palette_pink_midnight_bold_80 =
    2131100359;
  /**
   * pink_midnight_bold_background, 2131100360, is offset 7 of its set.
   */
  public static int color_palette_pink_midnight_bold_background =
    2131100360;
  public static int color_palette_pink_midnight_bold_grey_100 =
    2131100361;
  public static int color_palette_pink_midnight_bold_grey_20 =
    2131100362;
  public static int color_palette_pink_midnight_bold_grey_40 =
    2131100363;
  public static int color_palette_pink_midnight_bold_grey_60 =
    2131100364;
  public static int color_palette_pink_midnight_bold_grey_80 =
    2131100365;
  public static int color_palette_pink_midnight_bold_inverse =
    2131100366;
  /**
   * pink_midnight_dark starts at 2131100367.
   */
  public static int color_palette_pink_midnight_dark_20 =
    2131100367;
  public static int color_palette_pink_midnight_dark_30 =
    2131100368;
  public static int color_palette_pink_midnight_dark_40 =
    2131100369;
  public static int color_palette_pink_midnight_dark_50 =
    2131100370;
  public static int color_palette_pink_midnight_dark_60 =
    2131100371;
  public static int color_palette_pink_midnight_dark_70 =
    2131100372;
  public static int color_palette_pink_midnight_dark_80 =
    2131100373;
  /**
   * pink_midnight_dark_background is 2131100367 + 7 = 2131100374.
   */
  public static int color_palette_pink_midnight_dark_background =
    2131100374;
  public static int color_palette_pink_midnight_dark_grey_100 =
    2131100375;
  public static int color_palette_pink_midnight_dark_grey_20 =
    2131100376;
  public static int color_palette_pink_midnight_dark_grey_40 =
    2131100377;
  public static int color_palette_pink_midnight_dark_grey_60 =
    2131100378;
  public static int color_palette_pink_midnight_dark_grey_80 =
    2131100379;
  public static int color_palette_pink_midnight_dark_inverse =
    2131100380;
  /**
   * pink_midnight_light starts at 2131100381 and ends at 2131100394.
   */
  public static int color_palette_pink_midnight_light_20 =
    2131100381;
  public static int color_palette_pink_midnight_light_30 =
    2131100382;
  public static int color_palette_pink_midnight_light_40 =
    2131100383;
  public static int color_palette_pink_midnight_light_50 =
    2131100384;
  public static int color_palette_pink_midnight_light_60 =
    2131100385;
  public static int color_palette_pink_midnight_light_70 =
    2131100386;
  public static int color_palette_pink_midnight_light_80 =
    2131100387;
  /**
   * pink_midnight_light_background is 2131100381 + 7 = 2131100388.
   */
  public static int color_palette_pink_midnight_light_background =
    2131100388;
  public static int color_palette_pink_midnight_light_grey_100 =
    2131100389;
  public static int color_palette_pink_midnight_light_grey_20 =
    2131100390;
  public static int color_palette_pink_midnight_light_grey_40 =
    2131100391;
  public static int color_palette_pink_midnight_light_grey_60 =
    2131100392;
  public static int color_palette_pink_midnight_light_grey_80 =
    2131100393;
  /**
   * pink_midnight_light_inverse (2131100394) closes pink's 84 values.
   */
  public static int color_palette_pink_midnight_light_inverse =
    2131100394;
  /**
   * purple starts at 2131100395, pink's start plus 84; 'pu' sorts after 'pi'.
   */
  public static int color_palette_purple_bold_20 =
    2131100395;
  public static int color_palette_purple_bold_30 =
    2131100396;
  public static int color_palette_purple_bold_40 =
    2131100397;
  /**
   * purple_bold_50 is 2131100395 + 3 = 2131100398.
   */
  public static int color_palette_purple_bold_50 =
    2131100398;
  public static int color_palette_purple_bold_60 =
    2131100399;
  public static int color_palette_purple_bold_70 =
    2131100400;
  public static int color_palette_purple_bold_80 =
    2131100401;
  /**
   * purple_bold_background, 2131100402, is offset 7 of its set.
   */
  public static int color_palette_purple_bold_background =
    2131100402;
  public static int color_palette_purple_bold_grey_100 =
    2131100403;
  public static int color_palette_purple_bold_grey_20 =
    2131100404;
  public static int color_palette_purple_bold_grey_40 =
    2131100405;
  public static int color_palette_purple_bold_grey_60 =
    2131100406;
  public static int color_palette_purple_bold_grey_80 =
    2131100407;
  public static int color_palette_purple_bold_inverse =
    2131100408;
  /**
   * purple_dark starts at 2131100409.
   */
  public static int color_palette_purple_dark_20 =
    2131100409;
  public static int color_palette_purple_dark_30 =
    2131100410;
  public static int color_palette_purple_dark_40 =
    2131100411;
  public static int color_palette_purple_dark_50 =
    2131100412;
  public static int color_palette_purple_dark_60 =
    2131100413;
  public static int color_palette_purple_dark_70 =
    2131100414;
  public static int color_palette_purple_dark_80 =
    2131100415;
  /**
   * purple_dark_background is 2131100409 + 7 = 2131100416.
   */
  public static int color_palette_purple_dark_background =
    2131100416;
  public static int color_palette_purple_dark_grey_100 =
    2131100417;
  public static int color_palette_purple_dark_grey_20 =
    2131100418;
  public static int color_palette_purple_dark_grey_40 =
    2131100419;
  public static int color_palette_purple_dark_grey_60 =
    2131100420;
  public static int color_palette_purple_dark_grey_80 =
    2131100421;
  public static int color_palette_purple_dark_inverse =
    2131100422;
  /**
   * purple_light starts at 2131100423.
   */
  public static int color_palette_purple_light_20 =
    2131100423;
  public static int color_palette_purple_light_30 =
    2131100424;
  public static int color_palette_purple_light_40 =
    2131100425;
  public static int color_palette_purple_light_50 =
    2131100426;
  public static int color_palette_purple_light_60 =
    2131100427;
  public static int color_palette_purple_light_70 =
    2131100428;
  public static int color_palette_purple_light_80 =
    2131100429;
  /**
   * purple_light_background is 2131100423 + 7 = 2131100430.
   */
  public static int color_palette_purple_light_background =
    2131100430;
  public static int color_palette_purple_light_grey_100 =
    2131100431;
  public static int color_palette_purple_light_grey_20 =
    2131100432;
  public static int color_palette_purple_light_grey_40 =
    2131100433;
  public static int color_palette_purple_light_grey_60 =
    2131100434;
  public static int color_palette_purple_light_grey_80 =
    2131100435;
  public static int color_palette_purple_light_inverse =
    2131100436;
  /**
   * purple_midnight_bold starts at 2131100437, purple's start plus 42.
   */
  public static int color_palette_purple_midnight_bold_20 =
    2131100437;
  public static int color_palette_purple_midnight_bold_30 =
    2131100438;
  public static int color_palette_purple_midnight_bold_40 =
    2131100439;
  public static int color_palette_purple_midnight_bold_50 =
    2131100440;
  public static int color_palette_purple_midnight_bold_60 =
    2131100441;
  public static int color_palette_purple_midnight_bold_70 =
    2131100442;
  public static int color_palette_purple_midnight_bold_80 =
    2131100443;
  /**
   * purple_midnight_bold_background, 2131100444, is offset 7 of its set.
   */
  public static int color_palette_purple_midnight_bold_background =
    2131100444;
  public static int color_palette_purple_midnight_bold_grey_100 =
    2131100445;
  public static int color_palette_purple_midnight_bold_grey_20 =
    2131100446;
  public static int color_palette_purple_midnight_bold_grey_40 =
    2131100447;
  public static int color_palette_purple_midnight_bold_grey_60 =
    2131100448;
  public static int color_palette_purple_midnight_bold_grey_80 =
    2131100449;
  public static int color_palette_purple_midnight_bold_inverse =
    2131100450;
  /**
   * purple_midnight_dark starts at 2131100451.
   */
  public static int color_palette_purple_midnight_dark_20 =
    2131100451;
  public static int color_palette_purple_midnight_dark_30 =
    2131100452;
  public static int color_palette_purple_midnight_dark_40 =
    2131100453;
  public static int color_palette_purple_midnight_dark_50 =
    2131100454;
  public static int color_palette_purple_midnight_dark_60 =
    2131100455;
  public static int color_palette_purple_midnight_dark_70 =
    2131100456;
  public static int color_palette_purple_midnight_dark_80 =
    2131100457;
  /**
   * purple_midnight_dark_background is 2131100451 + 7 = 2131100458.
   */
  public static int color_palette_purple_midnight_dark_background =
    2131100458;
  public static int color_palette_purple_midnight_dark_grey_100 =
    2131100459;
  public static int color_palette_purple_midnight_dark_grey_20 =
    2131100460;
  public static int color_palette_purple_midnight_dark_grey_40 =
    2131100461;
  public static int color_palette_purple_midnight_dark_grey_60 =
    2131100462;
  public static int color_palette_purple_midnight_dark_grey_80 =
    2131100463;
  public static int color_palette_purple_midnight_dark_inverse =
    2131100464;
  /**
   * purple_midnight_light starts at 2131100465 and ends at 2131100478.
   */
  public static int color_palette_purple_midnight_light_20 =
    2131100465;
  public static int color_palette_purple_midnight_light_30 =
    2131100466;
  public static int color_palette_purple_midnight_light_40 =
    2131100467;
  public static int color_palette_purple_midnight_light_50 =
    2131100468;
  public static int color_palette_purple_midnight_light_60 =
    2131100469;
  public static int color_palette_purple_midnight_light_70 =
    2131100470;
  public static int color_palette_purple_midnight_light_80 =
    2131100471;
  /**
   * purple_midnight_light_background is 2131100465 + 7 = 2131100472.
   */
  public static int color_palette_purple_midnight_light_background =
    2131100472;
  public static int color_palette_purple_midnight_light_grey_100 =
    2131100473;
  public static int color_palette_purple_midnight_light_grey_20 =
    2131100474;
  public static int color_palette_purple_midnight_light_grey_40 =
    2131100475;
  public static int color_palette_purple_midnight_light_grey_60 =
    2131100476;
  public static int color_palette_purple_midnight_light_grey_80 =
    2131100477;
  /**
   * purple_midnight_light_inverse (2131100478) closes purple's 84 values.
   */
  public static int color_palette_purple_midnight_light_inverse =
    2131100478;
  /**
   * red starts at 2131100479, purple's start plus 84.
   */
  public static int color_palette_red_bold_20 =
    2131100479;
  public static int color_palette_red_bold_30 =
    2131100480;
  public static int color_palette_red_bold_40 =
    2131100481;
  /**
   * red_bold_50 is 2131100479 + 3 = 2131100482.
   */
  public static int color_palette_red_bold_50 =
    2131100482;
  public static int color_palette_red_bold_60 =
    2131100483;
  public static int color_palette_red_bold_70 =
    2131100484;
  public static int color_palette_red_bold_80 =
    2131100485;
  /**
   * red_bold_background, 2131100486, is offset 7 of its set.
   */
  public static int color_palette_red_bold_background =
    2131100486;
  public static int color_palette_red_bold_grey_100 =
    2131100487;
  public static int color_palette_red_bold_grey_20 =
    2131100488;
  public static int color_palette_red_bold_grey_40 =
    2131100489;
  public static int color_palette_red_bold_grey_60 =
    2131100490;
  public static int color_palette_red_bold_grey_80 =
    2131100491;
  public static int color_palette_red_bold_inverse =
    2131100492;
  /**
   * red_dark starts at 2131100493.
   */
  public static int color_palette_red_dark_20 =
    2131100493;
  public static int color_palette_red_dark_30 =
    2131100494;
  public static int color_palette_red_dark_40 =
    2131100495;
  public static int color_palette_red_dark_50 =
    2131100496;
  public static int color_palette_red_dark_60 =
    2131100497;
  public static int color_palette_red_dark_70 =
    2131100498;
  public static int color_palette_red_dark_80 =
    2131100499;
  /**
   * red_dark_background is 2131100493 + 7 = 2131100500.
   */
  public static int color_palette_red_dark_background =
    2131100500;
  public static int color_palette_red_dark_grey_100 =
    2131100501;
  public static int color_palette_red_dark_grey_20 =
    2131100502;
  public static int color_palette_red_dark_grey_40 =
    2131100503;
  public static int color_palette_red_dark_grey_60 =
    2131100504;
  public static int color_palette_red_dark_grey_80 =
    2131100505;
  public static int color_palette_red_dark_inverse =
    2131100506;
  /**
   * red_light starts at 2131100507.
   */
  public static int color_palette_red_light_20 =
    2131100507;
  public static int color_palette_red_light_30 =
    2131100508;
  public static int color_palette_red_light_40 =
    2131100509;
  public static int color_palette_red_light_50 =
    2131100510;
  public static int color_palette_red_light_60 =
    2131100511;
  public static int color_palette_red_light_70 =
    2131100512;
  public static int color_palette_red_light_80 =
    2131100513;
  /**
   * red_light_background is 2131100507 + 7 = 2131100514.
   */
  public static int color_palette_red_light_background =
    2131100514;
  public static int color_palette_red_light_grey_100 =
    2131100515;
  public static int color_palette_red_light_grey_20 =
    2131100516;
  public static int color_palette_red_light_grey_40 =
    2131100517;
  public static int color_palette_red_light_grey_60 =
    2131100518;
  public static int color_palette_red_light_grey_80 =
    2131100519;
  public static int color_palette_red_light_inverse =
    2131100520;
  /**
   * red_midnight_bold starts at 2131100521, red's start plus 42.
   */
  public static int color_palette_red_midnight_bold_20 =
    2131100521;
  public static int color_palette_red_midnight_bold_30 =
    2131100522;
  public static int color_palette_red_midnight_bold_40 =
    2131100523;
  public static int color_palette_red_midnight_bold_50 =
    2131100524;
  public static int color_palette_red_midnight_bold_60 =
    2131100525;
  public static int color_palette_red_midnight_bold_70 =
    2131100526;
  public static int color_palette_red_midnight_bold_80 =
    2131100527;
  /**
   * red_midnight_bold_background, 2131100528, is offset 7 of its set.
   */
  public static int color_palette_red_midnight_bold_background =
    2131100528;
  public static int color_palette_red_midnight_bold_grey_100 =
    2131100529;
  public static int color_palette_red_midnight_bold_grey_20 =
    2131100530;
  public static int color_palette_red_midnight_bold_grey_40 =
    2131100531;
  public static int color_palette_red_midnight_bold_grey_60 =
    2131100532;
  public static int color_palette_red_midnight_bold_grey_80 =
    2131100533;
  public static int color_palette_red_midnight_bold_inverse =
    2131100534;
  /**
   * red_midnight_dark starts at 2131100535.
   */
  public static int color_palette_red_midnight_dark_20 =
    2131100535;
  public static int color_palette_red_midnight_dark_30 =
    2131100536;
  public static int color_palette_red_midnight_dark_40 =
    2131100537;
  public static int color_palette_red_midnight_dark_50 =
    2131100538;
  public static int color_palette_red_midnight_dark_60 =
    2131100539;
  public static int color_palette_red_midnight_dark_70 =
    2131100540;
  public static int color_palette_red_midnight_dark_80 =
    2131100541;
  /**
   * red_midnight_dark_background is 2131100535 + 7 = 2131100542.
   */
  public static int color_palette_red_midnight_dark_background =
    2131100542;
  public static int color_palette_red_midnight_dark_grey_100 =
    2131100543;
  public static int color_palette_red_midnight_dark_grey_20 =
    2131100544;
  public static int color_palette_red_midnight_dark_grey_40 =
    2131100545;
  public static int color_palette_red_midnight_dark_grey_60 =
    2131100546;
  public static int color_palette_red_midnight_dark_grey_80 =
    2131100547;
  public static int color_palette_red_midnight_dark_inverse =
    2131100548;
  /**
   * red_midnight_light starts at 2131100549 and ends at 2131100562.
   */
  public static int color_palette_red_midnight_light_20 =
    2131100549;
  public static int color_palette_red_midnight_light_30 =
    2131100550;
  public static int color_palette_red_midnight_light_40 =
    2131100551;
  public static int color_palette_red_midnight_light_50 =
    2131100552;
  public static int color_palette_red_midnight_light_60 =
    2131100553;
  public static int color_palette_red_midnight_light_70 =
    2131100554;
  public static int color_palette_red_midnight_light_80 =
    2131100555;
  /**
   * red_midnight_light_background is 2131100549 + 7 = 2131100556.
   */
  public static int color_palette_red_midnight_light_background =
    2131100556;
  public static int color_palette_red_midnight_light_grey_100 =
    2131100557;
  public static int color_palette_red_midnight_light_grey_20 =
    2131100558;
  public static int color_palette_red_midnight_light_grey_40 =
    2131100559;
  public static int color_palette_red_midnight_light_grey_60 =
    2131100560;
  public static int color_palette_red_midnight_light_grey_80 =
    2131100561;
  /**
   * red_midnight_light_inverse (2131100562) closes red's 84 values.
   */
  public static int color_palette_red_midnight_light_inverse =
    2131100562;
  /**
   * reliance starts at 2131100563, red's start plus 84; 'rel' sorts after 'red' because 'l' > 'd'.
   */
  public static int color_palette_reliance_bold_20 =
    2131100563;
  public static int color_palette_reliance_bold_30 =
    2131100564;
  public static int color_palette_reliance_bold_40 =
    2131100565;
  /**
   * reliance_bold_50 is 2131100563 + 3 = 2131100566.
   */
  public static int color_palette_reliance_bold_50 =
    2131100566;
  public static int color_palette_reliance_bold_60 =
    2131100567;
  public static int color_palette_reliance_bold_70 =
    2131100568;
  public static int color_palette_reliance_bold_80 =
    2131100569;
  /**
   * reliance_bold_background, 2131100570, is offset 7 of its set.
   */
  public static int color_palette_reliance_bold_background =
    2131100570;
  public static int color_palette_reliance_bold_grey_100 =
    2131100571;
  public static int color_palette_reliance_bold_grey_20 =
    2131100572;
  public static int color_palette_reliance_bold_grey_40 =
    2131100573;
  public static int color_palette_reliance_bold_grey_60 =
    2131100574;
  public static int color_palette_reliance_bold_grey_80 =
    2131100575;
  public static int color_palette_reliance_bold_inverse =
    2131100576;
  /**
   * reliance_dark starts at 2131100577.
   */
  public static int color_palette_reliance_dark_20 =
    2131100577;
  public static int color_palette_reliance_dark_30 =
    2131100578;
  public static int color_palette_reliance_dark_40 =
    2131100579;
  public static int color_palette_reliance_dark_50 =
    2131100580;
  public static int color_palette_reliance_dark_60 =
    2131100581;
  public static int color_palette_reliance_dark_70 =
    2131100582;
  public static int color_palette_reliance_dark_80 =
    2131100583;
  /**
   * reliance_dark_background is 2131100577 + 7 = 2131100584.
   */
  public static int color_palette_reliance_dark_background =
    2131100584;
  public static int color_palette_reliance_dark_grey_100 =
    2131100585;
  public static int color_palette_reliance_dark_grey_20 =
    2131100586;
  public static int color_palette_reliance_dark_grey_40 =
    2131100587;
  public static int color_palette_reliance_dark_grey_60 =
    2131100588;
  public static int color_palette_reliance_dark_grey_80 =
    2131100589;
  public static int color_palette_reliance_dark_inverse =
    2131100590;
  /**
   * reliance_light starts at 2131100591.
   */
  public static int color_palette_reliance_light_20 =
    2131100591;
  public static int color_palette_reliance_light_30 =
    2131100592;
  public static int color_palette_reliance_light_40 =
    2131100593;
  public static int color_palette_reliance_light_50 =
    2131100594;
  public static int color_palette_reliance_light_60 =
    2131100595;
  public static int color_palette_reliance_light_70 =
    2131100596;
  public static int color_palette_reliance_light_80 =
    2131100597;
  /**
   * reliance_light_background is 2131100591 + 7 = 2131100598.
   */
  public static int color_palette_reliance_light_background =
    2131100598;
  public static int color_palette_reliance_light_grey_100 =
    2131100599;
  public static int color_palette_reliance_light_grey_20 =
    2131100600;
  public static int color_palette_reliance_light_grey_40 =
    2131100601;
  public static int color_palette_reliance_light_grey_60 =
    2131100602;
  public static int color_palette_reliance_light_grey_80 =
    2131100603;
  public static int color_palette_reliance_light_inverse =
    2131100604;
  /**
   * reliance_midnight_bold starts at 2131100605, reliance's start plus 42.
   */
  public static int color_palette_reliance_midnight_bold_20 =
    2131100605;
  public static int color_palette_reliance_midnight_bold_30 =
    2131100606;
  public static int color_palette_reliance_midnight_bold_40 =
    2131100607;
  public static int color_palette_reliance_midnight_bold_50 =
    2131100608;
  public static int color_palette_reliance_midnight_bold_60 =
    2131100609;
  public static int color_palette_reliance_midnight_bold_70 =
    2131100610;
  public static int color_palette_reliance_midnight_bold_80 =
    2131100611;
  /**
   * reliance_midnight_bold_background, 2131100612, is offset 7 of its set.
   */
  public static int color_palette_reliance_midnight_bold_background =
    2131100612;
  public static int color_palette_reliance_midnight_bold_grey_100 =
    2131100613;
  public static int color_palette_reliance_midnight_bold_grey_20 =
    2131100614;
  public static int color_palette_reliance_midnight_bold_grey_40 =
    2131100615;
  public static int color_palette_reliance_midnight_bold_grey_60 =
    2131100616;
  public static int color_palette_reliance_midnight_bold_grey_80 =
    2131100617;
  public static int color_palette_reliance_midnight_bold_inverse =
    2131100618;
  /**
   * reliance_midnight_dark starts at 2131100619.
   */
  public static int color_palette_reliance_midnight_dark_20 =
    2131100619;
  public static int color_palette_reliance_midnight_dark_30 =
    2131100620;
  public static int color_palette_reliance_midnight_dark_40 =
    2131100621;
  public static int color_palette_reliance_midnight_dark_50 =
    2131100622;
  public static int color_palette_reliance_midnight_dark_60 =
    2131100623;
  public static int color_palette_reliance_midnight_dark_70 =
    2131100624;
  public static int color_palette_reliance_midnight_dark_80 =
    2131100625;
  /**
   * reliance_midnight_dark_background is 2131100619 + 7 = 2131100626.
   */
  public static int color_palette_reliance_midnight_dark_background =
    2131100626;
  public static int color_palette_reliance_midnight_dark_grey_100 =
    2131100627;
  public static int color_palette_reliance_midnight_dark_grey_20 =
    2131100628;
  public static int color_palette_reliance_midnight_dark_grey_40 =
    2131100629;
  public static int color_palette_reliance_midnight_dark_grey_60 =
    2131100630;
  public static int color_palette_reliance_midnight_dark_grey_80 =
    2131100631;
  public static int color_palette_reliance_midnight_dark_inverse =
    2131100632;
  /**
   * reliance_midnight_light starts at 2131100633 and ends at 2131100646.
   */
  public static int color_palette_reliance_midnight_light_20 =
    2131100633;
  public static int color_palette_reliance_midnight_light_30 =
    2131100634;
  public static int color_palette_reliance_midnight_light_40 =
    2131100635;
  public static int color_palette_reliance_midnight_light_50 =
    2131100636;
  public static int color_palette_reliance_midnight_light_60 =
    2131100637;
  public static int color_palette_reliance_midnight_light_70 =
    2131100638;
  public static int color_palette_reliance_midnight_light_80 =
    2131100639;
  /**
   * reliance_midnight_light_background is 2131100633 + 7 = 2131100640.
   */
  public static int color_palette_reliance_midnight_light_background =
    2131100640;
  public static int color_palette_reliance_midnight_light_grey_100 =
    2131100641;
  public static int color_palette_reliance_midnight_light_grey_20 =
    2131100642;
  public static int color_palette_reliance_midnight_light_grey_40 =
    2131100643;
  public static int color_palette_reliance_midnight_light_grey_60 =
    2131100644;
  public static int color_palette_reliance_midnight_light_grey_80 =
    2131100645;
  /**
   * reliance_midnight_light_inverse (2131100646) closes reliance's 84 values.
   */
  public static int color_palette_reliance_midnight_light_inverse =
    2131100646;
  /**
   * rose starts at 2131100647, reliance's start plus 84; like gold it has only bold, dark and
   * light sets, 42 values in all.
   */
  public static int color_palette_rose_bold_20 =
    2131100647;
  public static int color_palette_rose_bold_30 =
    2131100648;
  public static int color_palette_rose_bold_40 =
    2131100649;
  /**
   * rose_bold_50 is 2131100647 + 3 = 2131100650.
   */
  public static int color_palette_rose_bold_50 =
    2131100650;
  public static int color_palette_rose_bold_60 =
    2131100651;
  public static int color_palette_rose_bold_70 =
    2131100652;
  public static int color_palette_rose_bold_80 =
    2131100653;
  /**
   * rose_bold_background, 2131100654, is offset 7 of its set.
   */
  public static int color_palette_rose_bold_background =
    2131100654;
  public static int color_palette_rose_bold_grey_100 =
    2131100655;
  public static int color_palette_rose_bold_grey_20 =
    2131100656;
  public static int color_palette_rose_bold_grey_40 =
    2131100657;
  public static int color_palette_rose_bold_grey_60 =
    2131100658;
  public static int color_palette_rose_bold_grey_80 =
    2131100659;
  public static int color_palette_rose_bold_inverse =
    2131100660;
  /**
   * rose_dark starts at 2131100661.
   */
  public static int color_palette_rose_dark_20 =
    2131100661;
  public static int color_palette_rose_dark_30 =
    2131100662;
  public static int color_palette_rose_dark_40 =
    2131100663;
  public static int color_palette_rose_dark_50 =
    2131100664;
  public static int color_palette_rose_dark_60 =
    2131100665;
  public static int color_palette_rose_dark_70 =
    2131100666;
  public static int color_palette_rose_dark_80 =
    2131100667;
  /**
   * rose_dark_background is 2131100661 + 7 = 2131100668.
   */
  public static int color_palette_rose_dark_background =
    2131100668;
  public static int color_palette_rose_dark_grey_100 =
    2131100669;
  public static int color_palette_rose_dark_grey_20 =
    2131100670;
  public static int color_palette_rose_dark_grey_40 =
    2131100671;
  public static int color_palette_rose_dark_grey_60 =
    2131100672;
  public static int color_palette_rose_dark_grey_80 =
    2131100673;
  public static int color_palette_rose_dark_inverse =
    2131100674;
  /**
   * rose_light starts at 2131100675 and ends at 2131100688, rose's last value.
   */
  public static int color_palette_rose_light_20 =
    2131100675;
  public static int color_palette_rose_light_30 =
    2131100676;
  public static int color_palette_rose_light_40 =
    2131100677;
  public static int color_palette_rose_light_50 =
    2131100678;
  public static int color_palette_rose_light_60 =
    2131100679;
  public static int color_palette_rose_light_70 =
    2131100680;
  public static int color_palette_rose_light_80 =
    2131100681;
  /**
   * rose_light_background is 2131100675 + 7 = 2131100682.
   */
  public static int color_palette_rose_light_background =
    2131100682;
  public static int color_palette_rose_light_grey_100 =
    2131100683;
  public static int color_palette_rose_light_grey_20 =
    2131100684;
  public static int color_palette_rose_light_grey_40 =
    2131100685;
  public static int color_palette_rose_light_grey_60 =
    2131100686;
  public static int color_palette_rose_light_grey_80 =
    2131100687;
  /**
   * rose_light_inverse (2131100688) ends rose directly, as no midnight sets follow.
   */
  public static int color_palette_rose_light_inverse =
    2131100688;
  /**
   * With rose holding only 3 sets, sky starts 42 above it: 2131100647 + 42 = 2131100689, and sky
   * has all six variants again.
   */
  public static int color_palette_sky_bold_20 =
    2131100689;
  public static int color_palette_sky_bold_30 =
    2131100690;
  public static int color_palette_sky_bold_40 =
    2131100691;
  /**
   * sky_bold_50 is 2131100689 + 3 = 2131100692.
   */
  public static int color_palette_sky_bold_50 =
    2131100692;
  public static int color_palette_sky_bold_60 =
    2131100693;
  public static int color_palette_sky_bold_70 =
    2131100694;
  public static int color_palette_sky_bold_80 =
    2131100695;
  /**
   * sky_bold_background, 2131100696, is offset 7 of its set.
   */
  public static int color_palette_sky_bold_background =
    2131100696;
  public static int color_palette_sky_bold_grey_100 =
    2131100697;
  public static int color_palette_sky_bold_grey_20 =
    2131100698;
  public static int color_palette_sky_bold_grey_40 =
    2131100699;
  public static int color_palette_sky_bold_grey_60 =
    2131100700;
  public static int color_palette_sky_bold_grey_80 =
    2131100701;
  public static int color_palette_sky_bold_inverse =
    2131100702;
  /**
   * sky_dark starts at 2131100703.
   */
  public static int color_palette_sky_dark_20 =
    2131100703;
  public static int color_palette_sky_dark_30 =
    2131100704;
  public static int color_palette_sky_dark_40 =
    2131100705;
  public static int color_palette_sky_dark_50 =
    2131100706;
  public static int color_palette_sky_dark_60 =
    2131100707;
  public static int color_palette_sky_dark_70 =
    2131100708;
  public static int color_palette_sky_dark_80 =
    2131100709;
  /**
   * sky_dark_background is 2131100703 + 7 = 2131100710.
   */
  public static int color_palette_sky_dark_background =
    2131100710;
  public static int color_palette_sky_dark_grey_100 =
    2131100711;
  public static int color_palette_sky_dark_grey_20 =
    2131100712;
  public static int color_palette_sky_dark_grey_40 =
    2131100713;
  public static int color_palette_sky_dark_grey_60 =
    2131100714;
  public static int color_palette_sky_dark_grey_80 =
    2131100715;
  public static int color_palette_sky_dark_inverse =
    2131100716;
  /**
   * sky_light starts at 2131100717.
   */
  public static int color_palette_sky_light_20 =
    2131100717;
  public static int color_palette_sky_light_30 =
    2131100718;
  public static int color_palette_sky_light_40 =
    2131100719;
  public static int color_palette_sky_light_50 =
    2131100720;
  public static int color_palette_sky_light_60 =
    2131100721;
  public static int color_palette_sky_light_70 =
    2131100722;
  public static int color_palette_sky_light_80 =
    2131100723;
  /**
   * sky_light_background is 2131100717 + 7 = 2131100724.
   */
  public static int color_palette_sky_light_background =
    2131100724;
  public static int color_palette_sky_light_grey_100 =
    2131100725;
  public static int color_palette_sky_light_grey_20 =
    2131100726;
  public static int color_palette_sky_light_grey_40 =
    2131100727;
  public static int color_palette_sky_light_grey_60 =
    2131100728;
  public static int color_palette_sky_light_grey_80 =
    2131100729;
  public static int color_palette_sky_light_inverse =
    2131100730;
  /**
   * sky_midnight_bold starts at 2131100731, sky's start plus 42.
   */
  public static int color_palette_sky_midnight_bold_20 =
    2131100731;
  public static int color_palette_sky_midnight_bold_30 =
    2131100732;
  public static int color_palette_sky_midnight_bold_40 =
    2131100733;
  public static int color_palette_sky_midnight_bold_50 =
    2131100734;
  public static int color_palette_sky_midnight_bold_60 =
    2131100735;
  public static int color_palette_sky_midnight_bold_70 =
    2131100736;
  public static int color_palette_sky_midnight_bold_80 =
    2131100737;
  /**
   * sky_midnight_bold_background, 2131100738, is offset 7 of its set.
   */
  public static int color_palette_sky_midnight_bold_background =
    2131100738;
  public static int color_palette_sky_midnight_bold_grey_100 =
    2131100739;
  public static int color_palette_sky_midnight_bold_grey_20 =
    2131100740;
  public static int color_palette_sky_midnight_bold_grey_40 =
    2131100741;
  public static int color_palette_sky_midnight_bold_grey_60 =
    2131100742;
  public static int color_palette_sky_midnight_bold_grey_80 =
    2131100743;
  public static int color_palette_sky_midnight_bold_inverse =
    2131100744;
  /**
   * sky_midnight_dark starts at 2131100745.
   */
  public static int color_palette_sky_midnight_dark_20 =
    2131100745;
  public static int color_palette_sky_midnight_dark_30 =
    2131100746;
  public static int color_palette_sky_midnight_dark_40 =
    2131100747;
  public static int color_palette_sky_midnight_dark_50 =
    2131100748;
  public static int color_palette_sky_midnight_dark_60 =
    2131100749;
  public static int color_palette_sky_midnight_dark_70 =
    2131100750;
  public static int color_palette_sky_midnight_dark_80 =
    2131100751;
  /**
   * sky_midnight_dark_background is 2131100745 + 7 = 2131100752.
   */
  public static int color_palette_sky_midnight_dark_background =
    2131100752;
  public static int color_palette_sky_midnight_dark_grey_100 =
    2131100753;
  public static int color_palette_sky_midnight_dark_grey_20 =
    2131100754;
  public static int color_palette_sky_midnight_dark_grey_40 =
    2131100755;
  public static int color_palette_sky_midnight_dark_grey_60 =
    2131100756;
  public static int color_palette_sky_midnight_dark_grey_80 =
    2131100757;
  public static int color_palette_sky_midnight_dark_inverse =
    2131100758;
  /**
   * sky_midnight_light starts at 2131100759 and ends at 2131100772.
   */
  public static int color_palette_sky_midnight_light_20 =
    2131100759;
  public static int color_palette_sky_midnight_light_30 =
    2131100760;
  public static int color_palette_sky_midnight_light_40 =
    2131100761;
  public static int color_palette_sky_midnight_light_50 =
    2131100762;
  public static int color_palette_sky_midnight_light_60 =
    2131100763;
  public static int color_palette_sky_midnight_light_70 =
    2131100764;
  public static int color_palette_sky_midnight_light_80 =
    2131100765;
  /**
   * sky_midnight_light_background is 2131100759 + 7 = 2131100766.
   */
  public static int color_palette_sky_midnight_light_background =
    2131100766;
  public static int color_palette_sky_midnight_light_grey_100 =
    2131100767;
  public static int color_palette_sky_midnight_light_grey_20 =
    2131100768;
  public static int color_palette_sky_midnight_light_grey_40 =
    2131100769;
  public static int color_palette_sky_midnight_light_grey_60 =
    2131100770;
  public static int color_palette_sky_midnight_light_grey_80 =
    2131100771;
  /**
   * sky_midnight_light_inverse (2131100772) closes sky's 84 values.
   */
  public static int color_palette_sky_midnight_light_inverse =
    2131100772;
  /**
   * violet, the last palette family, starts at 2131100773, sky's start plus 84.
   */
  public static int color_palette_violet_bold_20 =
    2131100773;
  public static int color_palette_violet_bold_30 =
    2131100774;
  public static int color_palette_violet_bold_40 =
    2131100775;
  /**
   * violet_bold_50 is 2131100773 + 3 = 2131100776.
   */
  public static int color_palette_violet_bold_50 =
    2131100776;
  public static int color_palette_violet_bold_60 =
    2131100777;
  public static int color_palette_violet_bold_70 =
    2131100778;
  public static int color_palette_violet_bold_80 =
    2131100779;
  /**
   * violet_bold_background, 2131100780, is offset 7 of its set.
   */
  public static int color_palette_violet_bold_background =
    2131100780;
  public static int color_palette_violet_bold_grey_100 =
    2131100781;
  public static int color_palette_violet_bold_grey_20 =
    2131100782;
  public static int color_palette_violet_bold_grey_40 =
    2131100783;
  public static int color_palette_violet_bold_grey_60 =
    2131100784;
  public static int color_palette_violet_bold_grey_80 =
    2131100785;
  public static int color_palette_violet_bold_inverse =
    2131100786;
  /**
   * violet_dark starts at 2131100787.
   */
  public static int color_palette_violet_dark_20 =
    2131100787;
  public static int color_palette_violet_dark_30 =
    2131100788;
  public static int color_palette_violet_dark_40 =
    2131100789;
  public static int color_palette_violet_dark_50 =
    2131100790;
  public static int color_palette_violet_dark_60 =
    2131100791;
  public static int color_palette_violet_dark_70 =
    2131100792;
  public static int color_palette_violet_dark_80 =
    2131100793;
  /**
   * violet_dark_background is 2131100787 + 7 = 2131100794.
   */
  public static int color_palette_violet_dark_background =
    2131100794;
  public static int color_palette_violet_dark_grey_100 =
    2131100795;
  public static int color_palette_violet_dark_grey_20 =
    2131100796;
  public static int color_palette_violet_dark_grey_40 =
    2131100797;
  public static int color_palette_violet_dark_grey_60 =
    2131100798;
  public static int color_palette_violet_dark_grey_80 =
    2131100799;
  public static int color_palette_violet_dark_inverse =
    2131100800;
  /**
   * violet_light starts at 2131100801.
   */
  public static int color_palette_violet_light_20 =
    2131100801;
  public static int color_palette_violet_light_30 =
    2131100802;
  public static int color_palette_violet_light_40 =
    2131100803;
  public static int color_palette_violet_light_50 =
    2131100804;
  public static int color_palette_violet_light_60 =
    2131100805;
  public static int color_palette_violet_light_70 =
    2131100806;
  public static int color_palette_violet_light_80 =
    2131100807;
  /**
   * violet_light_background is 2131100801 + 7 = 2131100808.
   */
  public static int color_palette_violet_light_background =
    2131100808;
  public static int color_palette_violet_light_grey_100 =
    2131100809;
  public static int color_palette_violet_light_grey_20 =
    2131100810;
  public static int color_palette_violet_light_grey_40 =
    2131100811;
  public static int color_palette_violet_light_grey_60 =
    2131100812;
  public static int color_palette_violet_light_grey_80 =
    2131100813;
  public static int color_palette_violet_light_inverse =
    2131100814;
  /**
   * violet_midnight_bold starts at 2131100815, violet's start plus 42.
   */
  public static int color_palette_violet_midnight_bold_20 =
    2131100815;
  public static int color_palette_violet_midnight_bold_30 =
    2131100816;
  public static int color_palette_violet_midnight_bold_40 =
    2131100817;
  public static int color_palette_violet_midnight_bold_50 =
    2131100818;
  public static int color_palette_violet_midnight_bold_60 =
    2131100819;
  public static int color_palette_violet_midnight_bold_70 =
    2131100820;
  public static int color_palette_violet_midnight_bold_80 =
    2131100821;
  /**
   * violet_midnight_bold_background, 2131100822, is offset 7 of its set.
   */
  public static int color_palette_violet_midnight_bold_background =
    2131100822;
  public static int color_palette_violet_midnight_bold_grey_100 =
    2131100823;
  public static int color_palette_violet_midnight_bold_grey_20 =
    2131100824;
  public static int color_palette_violet_midnight_bold_grey_40 =
    2131100825;
  public static int color_palette_violet_midnight_bold_grey_60 =
    2131100826;
  public static int color_palette_violet_midnight_bold_grey_80 =
    2131100827;
  public static int color_palette_violet_midnight_bold_inverse =
    2131100828;
  /**
   * violet_midnight_dark starts at 2131100829.
   */
  public static int color_palette_violet_midnight_dark_20 =
    2131100829;
  public static int color_palette_violet_midnight_dark_30 =
    2131100830;
  public static int color_palette_violet_midnight_dark_40 =
    2131100831;
  public static int color_palette_violet_midnight_dark_50 =
    2131100832;
  public static int color_palette_violet_midnight_dark_60 =
    2131100833;
  public static int color_palette_violet_midnight_dark_70 =
    2131100834;
  public static int color_palette_violet_midnight_dark_80 =
    2131100835;
  /**
   * violet_midnight_dark_background is 2131100829 + 7 = 2131100836.
   */
  public static int color_palette_violet_midnight_dark_background =
    2131100836;
  public static int color_palette_violet_midnight_dark_grey_100 =
    2131100837;
  public static int color_palette_violet_midnight_dark_grey_20 =
    2131100838;
  public static int color_palette_violet_midnight_dark_grey_40 =
    2131100839;
  public static int color_palette_violet_midnight_dark_grey_60 =
    2131100840;
  public static int color_palette_violet_midnight_dark_grey_80 =
    2131100841;
  public static int color_palette_violet_midnight_dark_inverse =
    2131100842;
  /**
   * violet_midnight_light starts at 2131100843 and is the last palette set.
   */
  public static int color_palette_violet_midnight_light_20 =
    2131100843;
  public static int color_palette_violet_midnight_light_30 =
    2131100844;
  public static int color_palette_violet_midnight_light_40 =
    2131100845;
  public static int color_palette_violet_midnight_light_50 =
    2131100846;
  public static int color_palette_violet_midnight_light_60 =
    2131100847;
  public static int color_palette_violet_midnight_light_70 =
    2131100848;
  public static int color_palette_violet_midnight_light_80 =
    2131100849;
  /**
   * violet_midnight_light_background is 2131100843 + 7 = 2131100850.
   */
  public static int color_palette_violet_midnight_light_background =
    2131100850;
  public static int color_palette_violet_midnight_light_grey_100 =
    2131100851;
  public static int color_palette_violet_midnight_light_grey_20 =
    2131100852;
  public static int color_palette_violet_midnight_light_grey_40 =
    2131100853;
  public static int color_palette_violet_midnight_light_grey_60 =
    2131100854;
  public static int color_palette_violet_midnight_light_grey_80 =
    2131100855;
  /**
   * violet_midnight_light_inverse holds 2131100856, the end of the palette run: 2131100856 -
   * 2131099765 + 1 = 1092 values, matching 12 families × 84 plus gold and rose at 42 each.
   */
  public static int color_palette_violet_midnight_light_inverse =
    2131100856;
  /**
   * After the palette the values jump from 2131100856 to 2131100940, leaving 83 numbers with no
   * field here; the four dim_foreground_ fields run to 2131100943, disabled pair first.
   */
  public static int dim_foreground_disabled_material_dark =
    2131100940;
  public static int dim_foreground_disabled_material_light =
    2131100941;
  /**
   * dim_foreground_material_dark and _light (2131100942, 2131100943) follow the disabled pair
   * because 'm' > 'd'.
   */
  public static int dim_foreground_material_dark =
    2131100942;
  public static int dim_foreground_material_light =
    2131100943;
  /**
   * error_color_material_dark and _light take 2131100952 and 2131100953; 2131100944 to 2131100951
   * have no field.
   */
  public static int error_color_material_dark =
    2131100952;
  public static int error_color_material_light =
    2131100953;
  /**
   * foreground_material_dark and _light start 25 numbers past the error pair, at 2131100979.
   */
  public static int foreground_material_dark =
    2131100979;
  public static int foreground_material_light =
    2131100980;
  /**
   * grey_transparent_50opa stands alone at 2131101002 with no _dark/_light partner; 21 numbers
   * above foreground_material_light are unused here.
   */
  public static int grey_transparent_50opa =
    2131101002;
  /**
   * highlighted_text_material_dark and _light take 2131101005 and 2131101006, skipping 2131101003
   * and 2131101004.
   */
  public static int highlighted_text_material_dark =
    2131101005;
  public static int highlighted_text_material_light =
    2131101006;
  /**
   * The largest gap in the class comes before this field: 516 numbers, 2131101007 to 2131101522,
   * belong to no field; the three material_blue_grey_ steps then run 2131101523 to 2131101525.
   */
  public static int material_blue_grey_800 =
    2131101523;
  public static int material_blue_grey_900 =
    2131101524;
  public static int material_blue_grey_950 =
    2131101525;
  /**
   * 2131101526 is skipped, so material_deep_teal_200 starts at 2131101527 and _500 follows at
   * 2131101528.
   */
  public static int material_deep_teal_200 =
    2131101527;
  public static int material_deep_teal_500 =
    2131101528;
  /**
   * The seven material_grey_ fields take 2131101595 to 2131101601 after a 66-number gap; their
   * order is by name, not by numeric step.
   */
  public static int material_grey_100 =
    2131101595;
  public static int material_grey_300 =
    2131101596;
  /**
   * Because '5' sorts after '3' and before '6', material_grey_50 sits between 300 and 600 and gets
   * 2131101597, not the lowest grey value.
   */
  public static int material_grey_50 =
    2131101597;
  public static int material_grey_600 =
    2131101598;
  public static int material_grey_800 =
    2131101599;
  public static int material_grey_850 =
    2131101600;
  /**
   * material_grey_900 holds 2131101601, the last of the seven.
   */
  public static int material_grey_900 =
    2131101601;
  /**
   * notification_action_color_filter starts at 2131101757 after 155 numbers with no field;
   * notification_icon_bg_color follows at 2131101758.
   */
  public static int notification_action_color_filter =
    2131101757;
  public static int notification_icon_bg_color =
    2131101758;
  /**
   * Eight primary_ fields run consecutively from 2131101789 to 2131101796, 30 numbers past the
   * notification pair; primary_dark_* sorts first because 'd' < 'm' < 't'.
   */
  public static int primary_dark_material_dark =
    2131101789;
  public static int primary_dark_material_light =
    2131101790;
  /**
   * primary_material_dark and _light take 2131101791 and 2131101792, between the primary_dark and
   * primary_text pairs.
   */
  public static int primary_material_dark =
    2131101791;
  public static int primary_material_light =
    2131101792;
  /**
   * primary_text_default_* (2131101793, 2131101794) sorts before primary_text_disabled_*
   * (2131101795, 2131101796) because 'def' < 'dis'.
   */
  public static int primary_text_default_material_dark =
    2131101793;
  public static int primary_text_default_material_light =
    2131101794;
  public static int primary_text_disabled_material_dark =
    2131101795;
  public static int primary_text_disabled_material_light =
    2131101796;
  /**
   * ripple_material_dark and _light take 2131101812 and 2131101813, with 2131101797 to 2131101811
   * unused here.
   */
  public static int ripple_material_dark =
    2131101812;
  public static int ripple_material_light =
    2131101813;
  /**
   * Four secondary_text_ fields run 2131101820 to 2131101823, default pair before disabled pair,
   * after a 6-number gap.
   */
  public static int secondary_text_default_material_dark =
    2131101820;
  public static int secondary_text_default_material_light =
    2131101821;
  public static int secondary_text_disabled_material_dark =
    2131101822;
  public static int secondary_text_disabled_material_light =
    2131101823;
  /**
   * Six switch_thumb_ fields take 2131101851 to 2131101856 in the order disabled, material,
   * normal, each as a dark/light pair.
   */
  public static int switch_thumb_disabled_material_dark =
    2131101851;
  public static int switch_thumb_disabled_material_light =
    2131101852;
  /**
   * switch_thumb_material_dark and _light hold 2131101853 and 2131101854, the middle pair of the
   * six.
   */
  public static int switch_thumb_material_dark =
    2131101853;
  public static int switch_thumb_material_light =
    2131101854;
  /**
   * switch_thumb_normal_material_dark and _light are 2131101855 and 2131101856; the next field
   * jumps 10 higher.
   */
  public static int switch_thumb_normal_material_dark =
    2131101855;
  public static int switch_thumb_normal_material_light =
    2131101856;
  /**
   * tooltip_background_dark and _light take 2131101866 and 2131101867, 9 unused numbers after the
   * switch entries; here the dark/light suffix follows background instead of material.
   */
  public static int tooltip_background_dark =
    2131101866;
  public static int tooltip_background_light =
    2131101867;
  /**
   * vector_tint_color (2131101888) sorts before vector_tint_theme_color because 'c' < 't'; 20
   * numbers before it carry no field.
   */
  public static int vector_tint_color =
    2131101888;
  /**
   * Highest value in the class, 2131101889; the full span from 2131099649 covers 2241 numbers but
   * only 1182 of them belong to a field.
   */
  public static int vector_tint_theme_color =
    2131101889;
}
