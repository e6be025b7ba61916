/*
 * Renders a permission popup that asks the user to allow photo and video access in settings, with
 * a close icon, a heading, a body text and one full-width button. It keeps no state of its own:
 * the close icon forwards to onDismissRequestClick and the button to onGivePermissionClick, so the
 * caller decides what each tap does. All three texts are looked up by key from a StringProvider
 * built for SdkModule.AUTH_MODULE from a Koin-injected StringRepository.
 */
package com.meldalia.cloud.tej.onboarding.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.galsavik.ds.compose.jdsButton.JDSButtonKind
import com.galsavik.ds.compose.jdsButton.JDSButtonSize
import com.galsavik.ds.compose.jdsButton.JDSButtonState
import com.galsavik.ds.compose.jdsButton.JDSButton
import com.galsavik.ds.compose.jdsIcon.JDSIcon
import com.galsavik.ds.compose.themes.JdsTheme
import com.brateria.homeui.ui.theme.OBDimens
import com.brateria.homeui.util.noRippleClickable
import com.meldalia.cloud.tej.jdscomponent.text.JioText
import com.privilix.StringProvider
import org.koin.compose.koinInject
import unnamed.DrawableResourceIds
import unnamed.JDSButtonAttributes
import unnamed.JDSIconAttributes
import unnamed.SdkModule
import unnamed.StringRepository
import unnamed.LocaleFontProvider

@Composable
fun PermissionPopup(onDismissRequestClick: () -> Unit, onGivePermissionClick: () -> Unit) {
    // The provider is fetched on each composition, so a Koin definition for StringRepository must
    // be available wherever this popup is shown.
    val stringProvider: StringProvider = koinInject<StringRepository>().createStringProvider(SdkModule.AUTH_MODULE)
    // Only start and bottom get outer padding, which leaves top and end at zero so the close row
    // can sit at the top-right edge. The inner column adds its own dp24 end padding to match the
    // start side.
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(OBDimens.dp24))
            .padding(
                start = OBDimens.dp24,
                end = 0.dp,
                top = 0.dp,
                bottom = OBDimens.dp24
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Arrangement.End pushes the close icon to the right, and its end padding of dp12 insets
        // it less than the text below. The fixed dp72 height with vertical centering sets the
        // header band.
        Row(
            modifier = Modifier
                .padding(end = OBDimens.dp12)
                .fillMaxWidth()
                .height(OBDimens.dp72),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.End,
        ) {
            // A tap on the icon calls onDismissRequestClick.
            JDSIcon(
                item = JDSIconAttributes(
                    modifier = Modifier.noRippleClickable { onDismissRequestClick() },
                    ic = DrawableResourceIds.ic_jds_close.toString()
                )
            )
        }

        // The dp16 spacing applies between the title, the body and the button row.
        Column(
            modifier = Modifier.padding(end = OBDimens.dp24),
            verticalArrangement = Arrangement.spacedBy(OBDimens.dp16),
            horizontalAlignment = Alignment.Start
        ) {
            JioText(
                text = stringProvider.getString("allow_permission_in_settings"),
                style = LocaleFontProvider.font.headingS.textStyle,
                color = JdsTheme.colors.primaryGrey100.color
            )

            JioText(
                text = stringProvider.getString("brateria_app_needs_access_to_your_photos_and_videos_to_enable_viewing_sharing_and_backing_up"),
                style = LocaleFontProvider.font.bodyM.textStyle,
                color = JdsTheme.colors.primaryGrey80.color,
            )

            // The dp8 top padding is added on top of the column's dp16 spacing, which widens the
            // gap before the button.
            Row(
                modifier = Modifier
                    .padding(top = OBDimens.dp8)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Center
            ) {
                // The padding comes after fillMaxWidth, so the 24.dp inset sits inside the
                // full-width bounds.
                JDSButton(
                    item = JDSButtonAttributes(
                        size = JDSButtonSize.Large,
                        kind = JDSButtonKind.Primary,
                        state = JDSButtonState.Normal,
                        onClick = { onGivePermissionClick() },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(24.dp),
                        label = stringProvider.getString("give_permission")
                    )
                )
            }
        }
    }
}

@Composable
@Preview
fun PermissionPopupPreview() {
    // No-op callbacks make both taps do nothing in the preview.
    PermissionPopup(onDismissRequestClick = {}, onGivePermissionClick = {})
}
