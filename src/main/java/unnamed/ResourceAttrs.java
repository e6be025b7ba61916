/*
 * Holds fixed integer tables and positions into them, with no methods. Each int[] array lists its
 * values in ascending order. Each int field whose name starts with an array's name and an
 * underscore holds a 0-based position in that array, and the positions of one array run 0, 1, 2
 * and so on in declaration order. A reader indexes an array with its own fields, as in
 * CircularSeekBar[CircularSeekBar_max]. Every member is public, static and not final, so any code
 * can reassign it.
 */
package unnamed;

/**
 * The class is final and declares no constructor, so it cannot be subclassed, but Java still
 * supplies a public no-argument constructor. All use goes through the static members.
 */
public final class ResourceAttrs {
    /**
     * The index fields come first, grouped by prefix. Each group restarts at 0 because it counts
     * positions in its own array, not across arrays. AMButton_typeface, AMEditText_typeface and
     * AMTextView_typeface each select the only entry of a one-element array, and all three arrays
     * hold 2130970223.
     */
    public static int AMButton_typeface = 0;
    public static int AMEditText_typeface = 0;
    public static int AMTextView_typeface = 0;
    /**
     * These are positions 0 and 1 of the two-entry ButtonBarContainerTheme array, so
     * ButtonBarContainerTheme[ButtonBarContainerTheme_metaButtonBarStyle] reads 2130969682.
     */
    public static int ButtonBarContainerTheme_metaButtonBarButtonStyle = 0;
    public static int ButtonBarContainerTheme_metaButtonBarStyle = 1;
    /**
     * Positions 0 to 4 cover all five CallLog entries. A value above 4 would index past the end
     * and throw ArrayIndexOutOfBoundsException.
     */
    public static int CallLog_call_log_header_color = 0;
    public static int CallLog_call_log_primary_background_color = 1;
    public static int CallLog_call_log_primary_text_color = 2;
    public static int CallLog_call_log_secondary_background_color = 3;
    public static int CallLog_call_log_secondary_text_color = 4;
    /**
     * Positions 0 to 2 cover the three CircleImageView entries, so border_width reads the last
     * value, 2130968713.
     */
    public static int CircleImageView_border_color = 0;
    public static int CircleImageView_border_overlay = 1;
    public static int CircleImageView_border_width = 2;
    /**
     * CircularSeekBar uses 0 through 20 for its 21 entries. Worked case: CircularSeekBar_max is 9,
     * and counting the array from 0 gives CircularSeekBar[9] = 2130969649.
     * CircularSeekBar_use_custom_radii is 20, which picks the last entry, 2130970233.
     */
    public static int CircularSeekBar_circle_color = 0;
    public static int CircularSeekBar_circle_fill = 1;
    public static int CircularSeekBar_circle_progress_color = 2;
    public static int CircularSeekBar_circle_stroke_width = 3;
    public static int CircularSeekBar_circle_x_radius = 4;
    public static int CircularSeekBar_circle_y_radius = 5;
    public static int CircularSeekBar_end_angle = 6;
    public static int CircularSeekBar_lock_enabled = 7;
    public static int CircularSeekBar_maintain_equal_circle = 8;
    public static int CircularSeekBar_max = 9;
    public static int CircularSeekBar_move_outside_circle = 10;
    public static int CircularSeekBar_pointer_alpha_ontouch = 11;
    public static int CircularSeekBar_pointer_color = 12;
    public static int CircularSeekBar_pointer_halo_border_width = 13;
    public static int CircularSeekBar_pointer_halo_color = 14;
    public static int CircularSeekBar_pointer_halo_color_ontouch = 15;
    public static int CircularSeekBar_pointer_halo_width = 16;
    public static int CircularSeekBar_pointer_radius = 17;
    public static int CircularSeekBar_progress = 18;
    public static int CircularSeekBar_start_angle = 19;
    public static int CircularSeekBar_use_custom_radii = 20;
    /**
     * Positions 0 to 2 match the three entries of ContactBrowser.
     */
    public static int ContactBrowser_contact_browser_background = 0;
    public static int ContactBrowser_contact_browser_list_padding_left = 1;
    public static int ContactBrowser_contact_browser_list_padding_right = 2;
    /**
     * ContactListItemView runs from 0 to 27 over 28 entries. activated_background (0) reads
     * 2130968618, and section_header_background (27) reads the last value, 2130969908. Inserting
     * an entry mid-array shifts every later position, so every field after that point would need
     * renumbering.
     */
    public static int ContactListItemView_activated_background = 0;
    public static int ContactListItemView_list_item_contacts_count_text_color = 1;
    public static int ContactListItemView_list_item_contacts_count_text_size = 2;
    public static int ContactListItemView_list_item_data_width_weight = 3;
    public static int ContactListItemView_list_item_divider = 4;
    public static int ContactListItemView_list_item_gap_between_image_and_text = 5;
    public static int ContactListItemView_list_item_gap_between_label_and_data = 6;
    public static int ContactListItemView_list_item_header_height = 7;
    public static int ContactListItemView_list_item_header_text_color = 8;
    public static int ContactListItemView_list_item_header_text_indent = 9;
    public static int ContactListItemView_list_item_header_text_size = 10;
    public static int ContactListItemView_list_item_header_underline_color = 11;
    public static int ContactListItemView_list_item_header_underline_height = 12;
    public static int ContactListItemView_list_item_height = 13;
    public static int ContactListItemView_list_item_label_width_weight = 14;
    public static int ContactListItemView_list_item_padding_bottom = 15;
    public static int ContactListItemView_list_item_padding_left = 16;
    public static int ContactListItemView_list_item_padding_right = 17;
    public static int ContactListItemView_list_item_padding_top = 18;
    public static int ContactListItemView_list_item_photo_size = 19;
    public static int ContactListItemView_list_item_prefix_highlight_color = 20;
    public static int ContactListItemView_list_item_presence_icon_margin = 21;
    public static int ContactListItemView_list_item_presence_icon_size = 22;
    public static int ContactListItemView_list_item_profile_photo_size = 23;
    public static int ContactListItemView_list_item_text_indent = 24;
    public static int ContactListItemView_list_item_vertical_divider_margin = 25;
    public static int ContactListItemView_list_section_header_height = 26;
    public static int ContactListItemView_section_header_background = 27;
    /**
     * ContactsDataKind_mimeType (3) and Mapping_mimeType (1) sit at different positions, yet both
     * read 2130969683. A shared value therefore does not imply a shared position.
     */
    public static int ContactsDataKind_allContactsName = 0;
    public static int ContactsDataKind_detailSocialSummary = 1;
    public static int ContactsDataKind_icon = 2;
    public static int ContactsDataKind_mimeType = 3;
    /**
     * CropImageView runs from 0 to 27 over 28 entries. cropTouchRadius (27) reads the final value,
     * 2130969106.
     */
    public static int CropImageView_cropAspectRatioX = 0;
    public static int CropImageView_cropAspectRatioY = 1;
    public static int CropImageView_cropAutoZoomEnabled = 2;
    public static int CropImageView_cropBackgroundColor = 3;
    public static int CropImageView_cropBorderCornerColor = 4;
    public static int CropImageView_cropBorderCornerLength = 5;
    public static int CropImageView_cropBorderCornerOffset = 6;
    public static int CropImageView_cropBorderCornerThickness = 7;
    public static int CropImageView_cropBorderLineColor = 8;
    public static int CropImageView_cropBorderLineThickness = 9;
    public static int CropImageView_cropFixAspectRatio = 10;
    public static int CropImageView_cropGuidelines = 11;
    public static int CropImageView_cropGuidelinesColor = 12;
    public static int CropImageView_cropGuidelinesThickness = 13;
    public static int CropImageView_cropInitialCropWindowPaddingRatio = 14;
    public static int CropImageView_cropMaxCropResultHeightPX = 15;
    public static int CropImageView_cropMaxCropResultWidthPX = 16;
    public static int CropImageView_cropMaxZoom = 17;
    public static int CropImageView_cropMinCropResultHeightPX = 18;
    public static int CropImageView_cropMinCropResultWidthPX = 19;
    public static int CropImageView_cropMinCropWindowHeight = 20;
    public static int CropImageView_cropMinCropWindowWidth = 21;
    public static int CropImageView_cropScaleType = 22;
    public static int CropImageView_cropShape = 23;
    public static int CropImageView_cropShowCropOverlay = 24;
    public static int CropImageView_cropShowProgressBar = 25;
    public static int CropImageView_cropSnapRadius = 26;
    public static int CropImageView_cropTouchRadius = 27;
    /**
     * These are positions 0 and 1 of the two-entry EdgeTriggerView array.
     */
    public static int EdgeTriggerView_edgeWidth = 0;
    public static int EdgeTriggerView_listenEdges = 1;
    /**
     * This is the only valid position in the one-element Favorites array; any other value is out
     * of range.
     */
    public static int Favorites_favorites_padding_bottom = 0;
    /**
     * FontView uses 0 through 6 for seven entries, so iconText (6) reads 2130969370.
     */
    public static int FontView_backgroundColor = 0;
    public static int FontView_defaultSelector = 1;
    public static int FontView_iconCode = 2;
    public static int FontView_iconColor = 3;
    public static int FontView_iconFont = 4;
    public static int FontView_iconPadding = 5;
    public static int FontView_iconText = 6;
    /**
     * This is the single position of ImageViewStyle, which holds 2130968876.
     */
    public static int ImageViewStyle_circularImageViewDefault = 0;
    /**
     * InterpolatingLayout_Layout positions 0 to 11 are consecutive even though the values jump.
     * narrowWidth (5) reads 2130969512 and wideMarginLeft (6) reads 2130969517, because a position
     * counts entries, not the gap between values.
     */
    public static int InterpolatingLayout_Layout_layout_narrowMarginLeft = 0;
    public static int InterpolatingLayout_Layout_layout_narrowMarginRight = 1;
    public static int InterpolatingLayout_Layout_layout_narrowPaddingLeft = 2;
    public static int InterpolatingLayout_Layout_layout_narrowPaddingRight = 3;
    public static int InterpolatingLayout_Layout_layout_narrowParentWidth = 4;
    public static int InterpolatingLayout_Layout_layout_narrowWidth = 5;
    public static int InterpolatingLayout_Layout_layout_wideMarginLeft = 6;
    public static int InterpolatingLayout_Layout_layout_wideMarginRight = 7;
    public static int InterpolatingLayout_Layout_layout_widePaddingLeft = 8;
    public static int InterpolatingLayout_Layout_layout_widePaddingRight = 9;
    public static int InterpolatingLayout_Layout_layout_wideParentWidth = 10;
    public static int InterpolatingLayout_Layout_layout_wideWidth = 11;
    /**
     * JioCustomButton holds the same single value, 2130970223, as the three AM arrays, but in its
     * own array object.
     */
    public static int JioCustomButton_typeface = 0;
    /**
     * These are positions 0 and 1 of JioPDFViewPager, so scale reads 2130969886.
     */
    public static int JioPDFViewPager_pdfUrl = 0;
    public static int JioPDFViewPager_scale = 1;
    /**
     * JioProgressPercent (0) reads 2130968576 and progBarColor (1) reads 2130969849.
     */
    public static int JioProgressBar_JioProgressPercent = 0;
    public static int JioProgressBar_progBarColor = 1;
    /**
     * Positions 0 to 3 cover the four LimitedTextOptionsView entries, so maxLines reads
     * 2130969656.
     */
    public static int LimitedTextOptionsView_hint = 0;
    public static int LimitedTextOptionsView_layoutType = 1;
    public static int LimitedTextOptionsView_limit = 2;
    public static int LimitedTextOptionsView_maxLines = 3;
    /**
     * Positions 0 to 3 cover the four Mapping entries, so summaryColumn reads 2130970037.
     */
    public static int Mapping_detailColumn = 0;
    public static int Mapping_mimeType = 1;
    public static int Mapping_remoteViews = 2;
    public static int Mapping_summaryColumn = 3;
    /**
     * Positions 0 to 2 match the three NavigationFrame entries.
     */
    public static int NavigationFrame_bottomBar = 0;
    public static int NavigationFrame_navigationBar = 1;
    public static int NavigationFrame_navigationTabs = 2;
    /**
     * Each of the two-entry arrays PieBitmapView and PinCodeView uses positions 0 and 1.
     */
    public static int PieBitmapView_pieImageDrawable = 0;
    public static int PieBitmapView_piePercent = 1;
    public static int PinCodeView_lp_empty_pin_dot = 0;
    public static int PinCodeView_lp_full_pin_dot = 1;
    /**
     * PinEntryEditText uses 0 through 9 for ten entries, so pinTextBottomPadding reads 2130969800.
     */
    public static int PinEntryEditText_pinAnimationType = 0;
    public static int PinEntryEditText_pinBackgroundDrawable = 1;
    public static int PinEntryEditText_pinBackgroundIsSquare = 2;
    public static int PinEntryEditText_pinCharacterMask = 3;
    public static int PinEntryEditText_pinCharacterSpacing = 4;
    public static int PinEntryEditText_pinLineColors = 5;
    public static int PinEntryEditText_pinLineStroke = 6;
    public static int PinEntryEditText_pinLineStrokeSelected = 7;
    public static int PinEntryEditText_pinRepeatedHint = 8;
    public static int PinEntryEditText_pinTextBottomPadding = 9;
    /**
     * ProgressWheel uses 0 through 7 for eight entries, so pwStartAngle reads 2130969860.
     */
    public static int ProgressWheel_progressPercent = 0;
    public static int ProgressWheel_pwBarColor = 1;
    public static int ProgressWheel_pwBarLength = 2;
    public static int ProgressWheel_pwBarWidth = 3;
    public static int ProgressWheel_pwCircleColor = 4;
    public static int ProgressWheel_pwDelayMillis = 5;
    public static int ProgressWheel_pwSpinSpeed = 6;
    public static int ProgressWheel_pwStartAngle = 7;
    /**
     * PromptView uses 0 through 28 for 29 entries. target (26) reads 2130970080, and
     * textSeparation (28) reads the last value, 2130970137.
     */
    public static int PromptView_autoDismiss = 0;
    public static int PromptView_autoFinish = 1;
    public static int PromptView_backgroundColour = 2;
    public static int PromptView_backgroundColourAlpha = 3;
    public static int PromptView_captureTouchEventOnFocal = 4;
    public static int PromptView_captureTouchEventOutsidePrompt = 5;
    public static int PromptView_focalColour = 6;
    public static int PromptView_focalColourAlpha = 7;
    public static int PromptView_focalRadius = 8;
    public static int PromptView_focalToTextPadding = 9;
    public static int PromptView_iconColourFilter = 10;
    public static int PromptView_iconTintMode = 11;
    public static int PromptView_iconTintValue = 12;
    public static int PromptView_maxTextWidth = 13;
    public static int PromptView_primaryText = 14;
    public static int PromptView_primaryTextColour = 15;
    public static int PromptView_primaryTextFontFamily = 16;
    public static int PromptView_primaryTextSize = 17;
    public static int PromptView_primaryTextStyle = 18;
    public static int PromptView_primaryTextTypeface = 19;
    public static int PromptView_secondaryText = 20;
    public static int PromptView_secondaryTextColour = 21;
    public static int PromptView_secondaryTextFontFamily = 22;
    public static int PromptView_secondaryTextSize = 23;
    public static int PromptView_secondaryTextStyle = 24;
    public static int PromptView_secondaryTextTypeface = 25;
    public static int PromptView_target = 26;
    public static int PromptView_textPadding = 27;
    public static int PromptView_textSeparation = 28;
    /**
     * These are positions 0 and 1 of ProportionalLayout, so ratio reads 2130969869.
     */
    public static int ProportionalLayout_direction = 0;
    public static int ProportionalLayout_ratio = 1;
    /**
     * android_scaleType is 0 because its value, 16843037, is the smallest in the ascending
     * SelectableRoundedImageView array. The sriv_ fields follow at positions 1 to 7.
     */
    public static int SelectableRoundedImageView_android_scaleType = 0;
    public static int SelectableRoundedImageView_sriv_border_color = 1;
    public static int SelectableRoundedImageView_sriv_border_width = 2;
    public static int SelectableRoundedImageView_sriv_left_bottom_corner_radius = 3;
    public static int SelectableRoundedImageView_sriv_left_top_corner_radius = 4;
    public static int SelectableRoundedImageView_sriv_oval = 5;
    public static int SelectableRoundedImageView_sriv_right_bottom_corner_radius = 6;
    public static int SelectableRoundedImageView_sriv_right_top_corner_radius = 7;
    /**
     * ShadowLayout uses 0 through 4 for its five entries, so sl_shadowRadius reads 2130969974.
     */
    public static int ShadowLayout_sl_cornerRadius = 0;
    public static int ShadowLayout_sl_dx = 1;
    public static int ShadowLayout_sl_dy = 2;
    public static int ShadowLayout_sl_shadowColor = 3;
    public static int ShadowLayout_sl_shadowRadius = 4;
    /**
     * This is the single position of ShapeFontButton, which holds 2130969366.
     */
    public static int ShapeFontButton_iconShape = 0;
    /**
     * Positions 0 to 2 cover SlidingTabLayout, so tabLayout reads 2130970063.
     */
    public static int SlidingTabLayout_bottomBorderColor = 0;
    public static int SlidingTabLayout_bottomBorderThickness = 1;
    public static int SlidingTabLayout_tabLayout = 2;
    /**
     * These are positions 0 and 1 of SpinKitView.
     */
    public static int SpinKitView_SpinKit_Color = 0;
    public static int SpinKitView_SpinKit_Style = 1;
    /**
     * TejAutoFitEditText and TejAutoFitTextView have identical two-entry arrays. maxTextSize (0)
     * reads 2130969657 and minTextSize (1) reads 2130969688 from either array.
     */
    public static int TejAutoFitEditText_maxTextSize = 0;
    public static int TejAutoFitEditText_minTextSize = 1;
    public static int TejAutoFitTextView_maxTextSize = 0;
    public static int TejAutoFitTextView_minTextSize = 1;
    /**
     * This is the single position of the one-element TextView array.
     */
    public static int TextView_fontAsset = 0;
    /**
     * Positions 0 to 3 cover the four VoicemailStatus entries.
     */
    public static int VoicemailStatus_call_log_voicemail_status_action_text_color = 0;
    public static int VoicemailStatus_call_log_voicemail_status_background_color = 1;
    public static int VoicemailStatus_call_log_voicemail_status_height = 2;
    public static int VoicemailStatus_call_log_voicemail_status_text_color = 3;
    /**
     * This field has no initializer, so Java sets the static int to 0, the same as writing = 0. It
     * selects 16843049, the first entry of twowayview_DividerItemDecoration.
     */
    public static int twowayview_DividerItemDecoration_android_divider;
    public static int twowayview_DividerItemDecoration_twowayview_horizontalDivider = 1;
    public static int twowayview_DividerItemDecoration_twowayview_verticalDivider = 2;
    /**
     * numColumns (0) reads 2130970218 and numRows (1) reads 2130970219.
     */
    public static int twowayview_GridLayoutManager_twowayview_numColumns = 0;
    public static int twowayview_GridLayoutManager_twowayview_numRows = 1;
    /**
     * This field is also left at the default 0, which selects 16843028. verticalSpacing at 1
     * selects 16843029.
     */
    public static int twowayview_SpacingItemDecoration_android_horizontalSpacing;
    public static int twowayview_SpacingItemDecoration_android_verticalSpacing = 1;
    /**
     * colSpan (0) reads 2130970215 and rowSpan (1) reads 2130970220.
     */
    public static int twowayview_SpannableGridViewChild_twowayview_colSpan = 0;
    public static int twowayview_SpannableGridViewChild_twowayview_rowSpan = 1;
    /**
     * Each of these three one-element arrays is read only at position 0.
     */
    public static int twowayview_StaggeredGridViewChild_twowayview_span = 0;
    public static int twowayview_TwoWayLayoutManager_android_orientation = 0;
    public static int twowayview_TwoWayView_twowayview_layoutManager = 0;
    /**
     * The arrays follow the index fields. Each array initializer builds its own array object, so
     * writing an element of AMButton leaves AMEditText, AMTextView and JioCustomButton unchanged,
     * even though all four hold 2130970223.
     */
    public static int[] AMButton = {2130970223};
    public static int[] AMEditText = {2130970223};
    public static int[] AMTextView = {2130970223};
    public static int[] ButtonBarContainerTheme = {2130969681, 2130969682};
    public static int[] CallLog = {2130968754, 2130968755, 2130968756, 2130968757, 2130968758};
    public static int[] CircleImageView = {2130968711, 2130968712, 2130968713};
    /**
     * Although it wraps over three lines, this array still has 21 entries, one per
     * CircularSeekBar_ field. Its length must equal the highest field value plus one.
     */
    public static int[] CircularSeekBar = {2130968870, 2130968871, 2130968872, 2130968873, 2130968874, 2130968875,
            2130969203, 2130969574, 2130969599, 2130969649, 2130969735, 2130969810, 2130969811, 2130969812, 2130969813,
            2130969814, 2130969815, 2130969816, 2130969850, 2130970006, 2130970233};
    public static int[] ContactBrowser = {2130969038, 2130969039, 2130969040};
    /**
     * There are 28 entries here, matching positions 0 to 27 of the ContactListItemView_ fields.
     */
    public static int[] ContactListItemView = {2130968618, 2130969547, 2130969548, 2130969549, 2130969550, 2130969551,
            2130969552, 2130969553, 2130969554, 2130969555, 2130969556, 2130969557, 2130969558, 2130969559, 2130969560,
            2130969561, 2130969562, 2130969563, 2130969564, 2130969565, 2130969566, 2130969567, 2130969568, 2130969569,
            2130969570, 2130969571, 2130969572, 2130969908};
    public static int[] ContactsDataKind = {2130968630, 2130969141, 2130969358, 2130969683};
    /**
     * There are 28 entries here for CropImageView positions 0 to 27, ending at 2130969106.
     */
    public static int[] CropImageView = {2130969079, 2130969080, 2130969081, 2130969082, 2130969083, 2130969084,
            2130969085, 2130969086, 2130969087, 2130969088, 2130969089, 2130969090, 2130969091, 2130969092, 2130969093,
            2130969094, 2130969095, 2130969096, 2130969097, 2130969098, 2130969099, 2130969100, 2130969101, 2130969102,
            2130969103, 2130969104, 2130969105, 2130969106};
    public static int[] EdgeTriggerView = {2130969182, 2130969573};
    public static int[] Favorites = {2130969269};
    public static int[] FontView = {2130968665, 2130969131, 2130969359, 2130969360, 2130969363, 2130969365, 2130969370};
    public static int[] ImageViewStyle = {2130968876};
    /**
     * There are 12 entries here; the step from 2130969512 to 2130969517 between positions 5 and 6
     * is a gap in values only.
     */
    public static int[] InterpolatingLayout_Layout = {2130969507, 2130969508, 2130969509, 2130969510, 2130969511,
            2130969512, 2130969517, 2130969518, 2130969519, 2130969520, 2130969521, 2130969522};
    public static int[] JioCustomButton = {2130970223};
    public static int[] JioPDFViewPager = {2130969782, 2130969886};
    public static int[] JioProgressBar = {2130968576, 2130969849};
    public static int[] LimitedTextOptionsView = {2130969348, 2130969439, 2130969527, 2130969656};
    public static int[] Mapping = {2130969140, 2130969683, 2130969875, 2130970037};
    public static int[] NavigationFrame = {2130968716, 2130969738, 2130969744};
    public static int[] PieBitmapView = {2130969789, 2130969790};
    public static int[] PinCodeView = {2130969597, 2130969598};
    public static int[] PinEntryEditText = {2130969791, 2130969792, 2130969793, 2130969794, 2130969795, 2130969796,
            2130969797, 2130969798, 2130969799, 2130969800};
    public static int[] ProgressWheel = {2130969853, 2130969854, 2130969855, 2130969856, 2130969857, 2130969858,
            2130969859, 2130969860};
    /**
     * There are 29 entries here for PromptView positions 0 to 28.
     */
    public static int[] PromptView = {2130968654, 2130968655, 2130968666, 2130968667, 2130968763, 2130968764,
            2130969307, 2130969308, 2130969309, 2130969310, 2130969361, 2130969372, 2130969374, 2130969658, 2130969843,
            2130969844, 2130969845, 2130969846, 2130969847, 2130969848, 2130969902, 2130969903, 2130969904, 2130969905,
            2130969906, 2130969907, 2130970080, 2130970136, 2130970137};
    public static int[] ProportionalLayout = {2130969150, 2130969869};
    /**
     * The array starts with 16843037 and continues with larger values, keeping the ascending order
     * that every array in this class follows.
     */
    public static int[] SelectableRoundedImageView = {16843037, 2130969989, 2130969990, 2130969991, 2130969992,
            2130969993, 2130969994, 2130969995};
    public static int[] ShadowLayout = {2130969970, 2130969971, 2130969972, 2130969973, 2130969974};
    public static int[] ShapeFontButton = {2130969366};
    public static int[] SlidingTabLayout = {2130968717, 2130968718, 2130970063};
    public static int[] SpinKitView = {2130968579, 2130968580};
    public static int[] TejAutoFitEditText = {2130969657, 2130969688};
    public static int[] TejAutoFitTextView = {2130969657, 2130969688};
    public static int[] TextView = {2130969312};
    public static int[] VoicemailStatus = {2130968759, 2130968760, 2130968761, 2130968762};
    /**
     * In the twowayview_ arrays, values from 16842948 to 16843049 always come first and line up
     * with fields named android_. Larger values follow them.
     */
    public static int[] twowayview_DividerItemDecoration = {16843049, 2130970216, 2130970222};
    public static int[] twowayview_GridLayoutManager = {2130970218, 2130970219};
    public static int[] twowayview_SpacingItemDecoration = {16843028, 16843029};
    public static int[] twowayview_SpannableGridViewChild = {2130970215, 2130970220};
    public static int[] twowayview_StaggeredGridViewChild = {2130970221};
    public static int[] twowayview_TwoWayLayoutManager = {16842948};
    /**
     * This is the last table; twowayview_TwoWayView_twowayview_layoutManager (0) reads its single
     * value, 2130970217.
     */
    public static int[] twowayview_TwoWayView = {2130970217};
}
