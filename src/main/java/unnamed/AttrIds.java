/*
 * Maps attribute names to integer ids through public static int fields, one per name, with no
 * methods or logic. Every value shares the `0x7f04` high half. The low half rises with the field
 * order, which is by name, with upper-case initials sorting before lower-case ones. The fields are
 * not final, so each one is a mutable global that any code can reassign. A reader sees whatever
 * value was last written, and nothing here stops two names from ending up with the same number.
 */
package unnamed;

public final class AttrIds {
    /**
     * The five names with upper-case initials take the lowest values, `0x7f040000` through
     * `0x7f040004`, one apart.
     */
    public static int JioProgressPercent = 0x7f040000;
    public static int MaterialTapTargetPromptTheme = 0x7f040001;
    public static int SpinKitViewStyle = 0x7f040002;
    public static int SpinKit_Color = 0x7f040003;
    public static int SpinKit_Style = 0x7f040004;
    /**
     * After the first run the values jump from `0x7f040004` to `0x7f04002a`. Ids are not
     * consecutive overall, so one cannot be derived from another by adding an offset.
     */
    public static int activated_background = 0x7f04002a;
    public static int allContactsName = 0x7f040036;
    public static int appNavBarStyle = 0x7f040045;
    public static int autoDismiss = 0x7f04004e;
    public static int autoFinish = 0x7f04004f;
    /**
     * `backgroundColor`, `backgroundColour` and `backgroundColourAlpha` differ only in spelling or
     * suffix but hold three distinct ids. Reading the wrong spelling yields a different attribute.
     */
    public static int backgroundColor = 0x7f040059;
    public static int backgroundColour = 0x7f04005a;
    public static int backgroundColourAlpha = 0x7f04005b;
    /**
     * The underscored `border_*` names and the camel-case `bottomBorder*` names are separate
     * entries with separate ids.
     */
    public static int border_color = 0x7f040087;
    public static int border_overlay = 0x7f040088;
    public static int border_width = 0x7f040089;
    public static int bottomBar = 0x7f04008c;
    public static int bottomBorderColor = 0x7f04008d;
    public static int bottomBorderThickness = 0x7f04008e;
    /**
     * From here through `captureTouchEventOutsidePrompt` the values run one apart, `0x7f0400b2` to
     * `0x7f0400bc`, across eleven fields.
     */
    public static int call_log_header_color = 0x7f0400b2;
    public static int call_log_primary_background_color = 0x7f0400b3;
    public static int call_log_primary_text_color = 0x7f0400b4;
    public static int call_log_secondary_background_color = 0x7f0400b5;
    public static int call_log_secondary_text_color = 0x7f0400b6;
    public static int call_log_voicemail_status_action_text_color = 0x7f0400b7;
    public static int call_log_voicemail_status_background_color = 0x7f0400b8;
    public static int call_log_voicemail_status_height = 0x7f0400b9;
    public static int call_log_voicemail_status_text_color = 0x7f0400ba;
    public static int captureTouchEventOnFocal = 0x7f0400bb;
    public static int captureTouchEventOutsidePrompt = 0x7f0400bc;
    /**
     * The seven `circle*` names run consecutively from `0x7f040126` to `0x7f04012c`.
     */
    public static int circle_color = 0x7f040126;
    public static int circle_fill = 0x7f040127;
    public static int circle_progress_color = 0x7f040128;
    public static int circle_stroke_width = 0x7f040129;
    public static int circle_x_radius = 0x7f04012a;
    public static int circle_y_radius = 0x7f04012b;
    public static int circularImageViewDefault = 0x7f04012c;
    /**
     * The three `contact_browser_*` entries are consecutive, `0x7f0401ce` to `0x7f0401d0`.
     */
    public static int contact_browser_background = 0x7f0401ce;
    public static int contact_browser_list_padding_left = 0x7f0401cf;
    public static int contact_browser_list_padding_right = 0x7f0401d0;
    /**
     * The crop names form the longest unbroken run: 28 fields from `0x7f0401f7` to `0x7f040212`,
     * one apart. For example, `0x212 - 0x1f7 = 27` steps plus the first gives 28.
     */
    public static int cropAspectRatioX = 0x7f0401f7;
    public static int cropAspectRatioY = 0x7f0401f8;
    public static int cropAutoZoomEnabled = 0x7f0401f9;
    public static int cropBackgroundColor = 0x7f0401fa;
    public static int cropBorderCornerColor = 0x7f0401fb;
    public static int cropBorderCornerLength = 0x7f0401fc;
    public static int cropBorderCornerOffset = 0x7f0401fd;
    public static int cropBorderCornerThickness = 0x7f0401fe;
    public static int cropBorderLineColor = 0x7f0401ff;
    public static int cropBorderLineThickness = 0x7f040200;
    public static int cropFixAspectRatio = 0x7f040201;
    public static int cropGuidelines = 0x7f040202;
    public static int cropGuidelinesColor = 0x7f040203;
    public static int cropGuidelinesThickness = 0x7f040204;
    public static int cropInitialCropWindowPaddingRatio = 0x7f040205;
    public static int cropMaxCropResultHeightPX = 0x7f040206;
    public static int cropMaxCropResultWidthPX = 0x7f040207;
    public static int cropMaxZoom = 0x7f040208;
    public static int cropMinCropResultHeightPX = 0x7f040209;
    public static int cropMinCropResultWidthPX = 0x7f04020a;
    public static int cropMinCropWindowHeight = 0x7f04020b;
    public static int cropMinCropWindowWidth = 0x7f04020c;
    public static int cropScaleType = 0x7f04020d;
    public static int cropShape = 0x7f04020e;
    public static int cropShowCropOverlay = 0x7f04020f;
    public static int cropShowProgressBar = 0x7f040210;
    public static int cropSnapRadius = 0x7f040211;
    public static int cropTouchRadius = 0x7f040212;
    /**
     * Between runs the gaps vary in size; `defaultSelector` follows `cropTouchRadius` after a gap
     * of 25 values.
     */
    public static int defaultSelector = 0x7f04022b;
    public static int detailColumn = 0x7f040234;
    public static int detailSocialSummary = 0x7f040235;
    public static int direction = 0x7f04023e;
    public static int edgeWidth = 0x7f04025e;
    public static int end_angle = 0x7f040273;
    public static int favorites_padding_bottom = 0x7f0402b5;
    /**
     * `focalColour` and `focalColourAlpha` follow the same base-plus-`Alpha` pattern as
     * `backgroundColour`, each pair with its own two ids.
     */
    public static int focalColour = 0x7f0402db;
    public static int focalColourAlpha = 0x7f0402dc;
    public static int focalRadius = 0x7f0402dd;
    public static int focalToTextPadding = 0x7f0402de;
    /**
     * `fontAsset`, `iconFont`, `typeface` and the two `*TextTypeface` names are all separate
     * entries, and each holds a different value.
     */
    public static int fontAsset = 0x7f0402e0;
    public static int hint = 0x7f040304;
    /**
     * The `icon*` names span `0x7f04030e` to `0x7f04031e` with holes, for example nothing at
     * `0x7f040312` or `0x7f040314`, so their order does not give contiguous values.
     */
    public static int icon = 0x7f04030e;
    public static int iconCode = 0x7f04030f;
    public static int iconColor = 0x7f040310;
    public static int iconColourFilter = 0x7f040311;
    public static int iconFont = 0x7f040313;
    public static int iconPadding = 0x7f040315;
    public static int iconShape = 0x7f040316;
    public static int iconText = 0x7f04031a;
    /**
     * `iconTintMode` and `iconTintModeApp` hold neighbouring but distinct ids.
     */
    public static int iconTintMode = 0x7f04031c;
    public static int iconTintModeApp = 0x7f04031d;
    public static int iconTintValue = 0x7f04031e;
    public static int layoutType = 0x7f04035f;
    /**
     * The six `layout_narrow*` names and the six `layout_wide*` names use the same suffixes in the
     * same order. They sit at `0x7f0403a3` to `0x7f0403a8` and `0x7f0403ad` to `0x7f0403b2`, four
     * values apart.
     */
    public static int layout_narrowMarginLeft = 0x7f0403a3;
    public static int layout_narrowMarginRight = 0x7f0403a4;
    public static int layout_narrowPaddingLeft = 0x7f0403a5;
    public static int layout_narrowPaddingRight = 0x7f0403a6;
    public static int layout_narrowParentWidth = 0x7f0403a7;
    public static int layout_narrowWidth = 0x7f0403a8;
    public static int layout_wideMarginLeft = 0x7f0403ad;
    public static int layout_wideMarginRight = 0x7f0403ae;
    public static int layout_widePaddingLeft = 0x7f0403af;
    public static int layout_widePaddingRight = 0x7f0403b0;
    public static int layout_wideParentWidth = 0x7f0403b1;
    public static int layout_wideWidth = 0x7f0403b2;
    public static int limit = 0x7f0403b7;
    /**
     * The `list_item_*` names run unbroken for 25 fields, `0x7f0403cb` to `0x7f0403e3`. The run
     * continues through `list_section_header_height`, `listenEdges` and `lock_enabled` up to
     * `0x7f0403e6`.
     */
    public static int list_item_contacts_count_text_color = 0x7f0403cb;
    public static int list_item_contacts_count_text_size = 0x7f0403cc;
    public static int list_item_data_width_weight = 0x7f0403cd;
    public static int list_item_divider = 0x7f0403ce;
    public static int list_item_gap_between_image_and_text = 0x7f0403cf;
    public static int list_item_gap_between_label_and_data = 0x7f0403d0;
    public static int list_item_header_height = 0x7f0403d1;
    public static int list_item_header_text_color = 0x7f0403d2;
    public static int list_item_header_text_indent = 0x7f0403d3;
    public static int list_item_header_text_size = 0x7f0403d4;
    public static int list_item_header_underline_color = 0x7f0403d5;
    public static int list_item_header_underline_height = 0x7f0403d6;
    public static int list_item_height = 0x7f0403d7;
    public static int list_item_label_width_weight = 0x7f0403d8;
    public static int list_item_padding_bottom = 0x7f0403d9;
    public static int list_item_padding_left = 0x7f0403da;
    public static int list_item_padding_right = 0x7f0403db;
    public static int list_item_padding_top = 0x7f0403dc;
    public static int list_item_photo_size = 0x7f0403dd;
    public static int list_item_prefix_highlight_color = 0x7f0403de;
    public static int list_item_presence_icon_margin = 0x7f0403df;
    public static int list_item_presence_icon_size = 0x7f0403e0;
    public static int list_item_profile_photo_size = 0x7f0403e1;
    public static int list_item_text_indent = 0x7f0403e2;
    public static int list_item_vertical_divider_margin = 0x7f0403e3;
    public static int list_section_header_height = 0x7f0403e4;
    public static int listenEdges = 0x7f0403e5;
    public static int lock_enabled = 0x7f0403e6;
    /**
     * `lp_empty_pin_dot` and `lp_full_pin_dot` are consecutive and separate from the later `pin*`
     * run.
     */
    public static int lp_empty_pin_dot = 0x7f0403fd;
    public static int lp_full_pin_dot = 0x7f0403fe;
    public static int maintain_equal_circle = 0x7f0403ff;
    /**
     * `max`, `maxLines`, `maxTextSize` and `maxTextWidth` share a prefix but are independent ids;
     * `max` sits seven values below `maxLines`.
     */
    public static int max = 0x7f040431;
    public static int maxLines = 0x7f040438;
    public static int maxTextSize = 0x7f040439;
    public static int maxTextWidth = 0x7f04043a;
    public static int metaButtonBarButtonStyle = 0x7f040451;
    public static int metaButtonBarStyle = 0x7f040452;
    public static int mimeType = 0x7f040453;
    public static int minTextSize = 0x7f040458;
    public static int move_outside_circle = 0x7f040487;
    public static int navigationBar = 0x7f04048a;
    public static int navigationTabs = 0x7f040490;
    public static int pdfUrl = 0x7f0404b6;
    public static int pieImageDrawable = 0x7f0404bd;
    public static int piePercent = 0x7f0404be;
    /**
     * The ten `pin*` names run one apart, `0x7f0404bf` to `0x7f0404c8`.
     */
    public static int pinAnimationType = 0x7f0404bf;
    public static int pinBackgroundDrawable = 0x7f0404c0;
    public static int pinBackgroundIsSquare = 0x7f0404c1;
    public static int pinCharacterMask = 0x7f0404c2;
    public static int pinCharacterSpacing = 0x7f0404c3;
    public static int pinLineColors = 0x7f0404c4;
    public static int pinLineStroke = 0x7f0404c5;
    public static int pinLineStrokeSelected = 0x7f0404c6;
    public static int pinRepeatedHint = 0x7f0404c7;
    public static int pinTextBottomPadding = 0x7f0404c8;
    /**
     * The seven `pointer_*` names run unbroken from `0x7f0404d2` to `0x7f0404d8`.
     */
    public static int pointer_alpha_ontouch = 0x7f0404d2;
    public static int pointer_color = 0x7f0404d3;
    public static int pointer_halo_border_width = 0x7f0404d4;
    public static int pointer_halo_color = 0x7f0404d5;
    public static int pointer_halo_color_ontouch = 0x7f0404d6;
    public static int pointer_halo_width = 0x7f0404d7;
    public static int pointer_radius = 0x7f0404d8;
    /**
     * The six `primaryText*` names use the same suffixes in the same order as the six
     * `secondaryText*` names further down. Both groups are contiguous, so matching entries differ
     * by the same amount, `0x3b`.
     */
    public static int primaryText = 0x7f0404f3;
    public static int primaryTextColour = 0x7f0404f4;
    public static int primaryTextFontFamily = 0x7f0404f5;
    public static int primaryTextSize = 0x7f0404f6;
    public static int primaryTextStyle = 0x7f0404f7;
    public static int primaryTextTypeface = 0x7f0404f8;
    /**
     * `progBarColor`, `progress` and `progressPercent` are separate from `JioProgressPercent`,
     * which holds the lowest value in the table.
     */
    public static int progBarColor = 0x7f0404f9;
    public static int progress = 0x7f0404fa;
    public static int progressPercent = 0x7f0404fd;
    /**
     * The seven `pw*` names run unbroken from `0x7f0404fe` to `0x7f040504`.
     */
    public static int pwBarColor = 0x7f0404fe;
    public static int pwBarLength = 0x7f0404ff;
    public static int pwBarWidth = 0x7f040500;
    public static int pwCircleColor = 0x7f040501;
    public static int pwDelayMillis = 0x7f040502;
    public static int pwSpinSpeed = 0x7f040503;
    public static int pwStartAngle = 0x7f040504;
    public static int ratio = 0x7f04050d;
    public static int remoteViews = 0x7f040513;
    public static int scale = 0x7f04051e;
    public static int secondaryText = 0x7f04052e;
    public static int secondaryTextColour = 0x7f04052f;
    public static int secondaryTextFontFamily = 0x7f040530;
    public static int secondaryTextSize = 0x7f040531;
    public static int secondaryTextStyle = 0x7f040532;
    public static int secondaryTextTypeface = 0x7f040533;
    public static int section_header_background = 0x7f040534;
    /**
     * The five `sl_*` names are consecutive, `0x7f040572` to `0x7f040576`.
     */
    public static int sl_cornerRadius = 0x7f040572;
    public static int sl_dx = 0x7f040573;
    public static int sl_dy = 0x7f040574;
    public static int sl_shadowColor = 0x7f040575;
    public static int sl_shadowRadius = 0x7f040576;
    /**
     * The seven `sriv_*` names are consecutive, `0x7f040585` to `0x7f04058b`; the four
     * corner-radius entries sit between `border_width` and `oval` only because of name order.
     */
    public static int sriv_border_color = 0x7f040585;
    public static int sriv_border_width = 0x7f040586;
    public static int sriv_left_bottom_corner_radius = 0x7f040587;
    public static int sriv_left_top_corner_radius = 0x7f040588;
    public static int sriv_oval = 0x7f040589;
    public static int sriv_right_bottom_corner_radius = 0x7f04058a;
    public static int sriv_right_top_corner_radius = 0x7f04058b;
    public static int start_angle = 0x7f040596;
    public static int summaryColumn = 0x7f0405b5;
    public static int tabLayout = 0x7f0405cf;
    public static int target = 0x7f0405e0;
    public static int textPadding = 0x7f040618;
    public static int textSeparation = 0x7f040619;
    /**
     * The eight `twowayview_*` names run unbroken from `0x7f040667` to `0x7f04066e`, and
     * `typeface` follows directly at `0x7f04066f`.
     */
    public static int twowayview_colSpan = 0x7f040667;
    public static int twowayview_horizontalDivider = 0x7f040668;
    public static int twowayview_layoutManager = 0x7f040669;
    public static int twowayview_numColumns = 0x7f04066a;
    public static int twowayview_numRows = 0x7f04066b;
    public static int twowayview_rowSpan = 0x7f04066c;
    public static int twowayview_span = 0x7f04066d;
    public static int twowayview_verticalDivider = 0x7f04066e;
    public static int typeface = 0x7f04066f;
    /**
     * This last field holds the highest value in the table, `0x7f040679`.
     */
    public static int use_custom_radii = 0x7f040679;
}
