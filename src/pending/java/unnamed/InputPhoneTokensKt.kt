/*
 * Builds InputPhoneTokens from the current JdsTheme colors and dimension resources. It is
 * composable, so it must be called during composition. Several fields share one theme color:
 * divider_empty_color and error_color reuse helperTextColor, success_color reuses hintColor, and
 * phone_bg_color reuses labelTextColor. So changing one theme entry moves all of its users.
 * warning_color is passed as the theme value itself rather than its token. The prefix/postfix ends
 * and content ids are fixed values.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.dimensionResource
import com.galsavik.ds.compose.icon.IconColor
import com.galsavik.ds.compose.themes.JdsTheme

@Composable
internal fun getInputPhoneTokens(): InputPhoneTokens {
    return InputPhoneTokens(
        divider_active_line_color = JdsTheme.colors.dividerActiveColor.token,
        icons_color = IconColor.GREY_80,
        helper_text_color = JdsTheme.colors.helperTextColor.token,
        divider_empty_color = JdsTheme.colors.helperTextColor.token,
        label_text_color = JdsTheme.colors.labelTextColor.token,
        phone_hint_color = JdsTheme.colors.hintColor.token,
        error_color = JdsTheme.colors.helperTextColor.token,
        success_color = JdsTheme.colors.hintColor.token,
        phone_bg_color = JdsTheme.colors.labelTextColor.token,
        background = JdsTheme.colors.backgroundColor.token,
        phone_text_color = JdsTheme.colors.textColor.token,
        divider_fill_color = JdsTheme.colors.dividerFillColor.token,
        warning_color = JdsTheme.colors.warningColor,
        control_row_spacer_width = dimensionResource(R.dimen.size_spacing_m),
        label_phone_padding = dimensionResource(R.dimen.size_spacing_m),
        phone_vertical_gap= dimensionResource(R.dimen.size_spacing_base),
        divider_thickness = dimensionResource(R.dimen.size_spacing_xs),
        phone_text_field_height = dimensionResource(R.dimen.size_spacing_m),
        initial_offset_y = dimensionResource(R.dimen.size_spacing_xs),
        divider_radius = dimensionResource(R.dimen.size_radius_extra_small),
        label_height= dimensionResource(R.dimen.size_spacing_xs),
        prefix_end = 20,
        postfix_end = 20,
        prefix_icon_content_id = "Prefix Icon",
        postfix_icon_content_id = "Suffix Icon"
    )
}
