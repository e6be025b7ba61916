/*
 * Renders the body of a login help popup: a top bar with a close control, a heading, and then
 * either a single email-only instruction or a lead-in line followed by two bulleted options. Every
 * visible string is looked up by key through a StringProvider built from the Koin-injected
 * StringRepository for the auth module. Tapping the close control calls the caller's dismiss
 * lambda, so showing and hiding the popup is left to the caller. TextWithBulletPoint lays out each
 * bullet row, and the two preview functions render these composables on their own.
 */
package com.meldalia.cloud.tej.onboarding.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.brateria.homeui.ui.theme.OBDimens
import com.brateria.homeui.util.noRippleClickable
import com.privilix.StringProvider
import org.koin.compose.koinInject
import unnamed.JdsColors
import unnamed.SdkModule
import unnamed.StringRepository
import unnamed.TextStyles

/**
 * Keeps no state of its own; isEmailOnly alone picks which explanation is shown under the heading.
 */
@Composable
fun LoginInfoIconPopup(
    onDismissRequestClick: () -> Unit,
    isEmailOnly: Boolean
) {
    val stringProvider: StringProvider =
        koinInject<StringRepository>().createStringProvider(SdkModule.AUTH_MODULE)
    Column(
        modifier = Modifier.padding(bottom = OBDimens.dp48),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A fixed-height, full-width row that pushes the close control to the end edge, inset by
        // 12dp of end padding.
        Row(
            modifier = Modifier
                .padding(end = OBDimens.dp12)
                .fillMaxWidth()
                .height(OBDimens.dp72),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The click is forwarded unchanged, so the popup closes only if the caller reacts to
            // onDismissRequestClick.
            CloseIcon(modifier = Modifier.noRippleClickable {
                onDismissRequestClick()
            })
        }
        Column(
            modifier = Modifier.padding(bottom = OBDimens.dp24, start = OBDimens.dp24, end = OBDimens.dp24),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(text = stringProvider.getString("ways_to_login"), style = TextStyles.boldStyle)

            Spacer(modifier = Modifier.height(OBDimens.dp8))
            // True shows one paragraph; false shows the lead-in text and then exactly two bullets,
            // mobile number first and email second.
            if(isEmailOnly) {
                Text(
                    text = stringProvider.getString("please_enter_email_registered_by_organization_for_brateria_enterprise"),
                    style = TextStyles.mediumStyle.copy(
                        fontSize = OBDimens.sp14,
                        lineHeight = OBDimens.sp20
                    )
                )
            } else {
                // The colon is added here after the looked-up string, so the string for this key
                // is shown followed by a colon.
                Text(
                    text = "${stringProvider.getString("you_may_enter_any_of_the_following_details")}:",
                    style = TextStyles.mediumStyle.copy(
                        fontSize = OBDimens.sp14,
                        lineHeight = OBDimens.sp20
                    )
                )

                TextWithBulletPoint(text = stringProvider.getString("registered_mobile_number"))
                TextWithBulletPoint(text = stringProvider.getString("registered_email"))
            }
        }
    }
}

@Preview
@Composable
fun LoginInfoIconPopupPreview() {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Previews the false branch, which shows the lead-in line and both bullets.
        LoginInfoIconPopup(onDismissRequestClick = {}, isEmailOnly = false)
    }
}

/**
 * One row that lines up a small drawn dot with a line of text in the same style as the popup body
 * text.
 */
@Composable
fun TextWithBulletPoint(text: String) {
    Row(
        modifier = Modifier.padding(vertical = OBDimens.dp2),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Bullet dot drawn before the text
        Canvas(
            modifier = Modifier.padding(horizontal = OBDimens.dp8).size(OBDimens.dp5),
            onDraw = {
                drawCircle(
                    color = JdsColors.shade
                )
            }
        )
        Text(
            text = text,
            style = TextStyles.mediumStyle.copy(
                fontSize = OBDimens.sp14,
                lineHeight = OBDimens.sp20
            )
        )
    }
}

@Preview
@Composable
fun TextWithBulletPointPreview() {
    // Passes a key as literal text, so the preview shows the key itself rather than a looked-up
    // string.
    TextWithBulletPoint("registered_mobile_number")
}
