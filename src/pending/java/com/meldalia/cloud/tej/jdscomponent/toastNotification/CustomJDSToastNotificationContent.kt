/*
 * Renders the body of a toast as one content row and, for some CTA toasts, a second row of buttons
 * below it. The content row holds a leading visual chosen by kind, a title with an optional
 * subtitle, and a trailing control chosen by action. prefix supplies the image for the informative
 * icon and the service avatar. The close icon sets showNotif to false and then calls onClose.
 * Every CTA button only forwards its click to the caller's callback.
 */
package com.meldalia.cloud.tej.jdscomponent.toastNotification

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp

import com.galsavik.ds.compose.jdsActionButton.JDSActionButtonKind
import com.galsavik.ds.compose.jdsActionButton.JDSActionButtonSize
import com.galsavik.ds.compose.jdsAvatar.JDSAvatar
import com.galsavik.ds.compose.jdsAvatar.JDSAvatarKind
import com.galsavik.ds.compose.jdsAvatar.JDSAvatarSize
import com.galsavik.ds.compose.jdsIcon.JDSIconColor
import com.galsavik.ds.compose.jdsIcon.JDSIconKind
import com.galsavik.ds.compose.jdsIcon.JDSIconSize
import com.galsavik.ds.compose.jdsSpinner.JDSSpinnerKind
import com.galsavik.ds.compose.jdsSpinner.JDSSpinnerSize
import com.galsavik.ds.compose.themes.JdsTheme
import com.brateria.homeui.util.noRippleClickable
import com.meldalia.cloud.tej.jdscomponent.customJDSButton.CustomJDSButton
import com.meldalia.cloud.tej.jdscomponent.icon.CustomJDSIcon
import com.meldalia.cloud.tej.jdscomponent.text.JioText

import unnamed.DrawableResourceIds
import unnamed.JDSAvatarAttributes
import unnamed.JDSSpinner
import unnamed.JDSSpinnerAttributes
import jio.cloud.drive.R
/**
 * The only state this writes is showNotif. Which pieces appear depends on kind, action, prefix,
 * semanticState and whether the CTA and subtitle strings are empty.
 */
@Composable
internal fun CustomJDSToastNotificationContent(
    action: NotificationActionKind,
    primaryCTA: String,
    secondaryCTA: String,
    kind: NotificationPreviewKind,
    prefix: Any?,
    semanticState: NotificationSemanticState,
    showNotif: MutableState<Boolean>,
    onClose: () -> Unit,
    onPrimaryClick: () -> Unit,
    title: String,
    maxLines: Int,
    subtitle: String,
    textColorBasedOnTheme: State<Color>,
    onSecondaryClick: () -> Unit
) {
    // The outer column applies the background and vertical spacing only. Each row adds its own
    // horizontal inset, so the bottom button row lines up with the content row.
    Column(
        modifier =
            Modifier
                .background(JdsTheme.colors.N().a())
                .fillMaxWidth()
                .padding(0.dp, dimensionResource(R.dimen.size_spacing_base))
    ) {
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal =
                        dimensionResource(R.dimen.size_spacing_base),
                        vertical = 0.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The leading slot shows at most one visual, chosen by kind. Kinds not matched here
            // leave it empty, and the text then starts at the row's padding.
            when (kind) {
                NotificationPreviewKind.Informative -> {
                    // A null prefix or the Int 0 shows no icon. Any other value is passed in its
                    // string form, so an Int 42 becomes the string "42".
                    if (prefix != null && prefix != 0) {
                        CustomJDSIcon(
                            modifier = Modifier
                                .padding(5.dp, 0.dp),
                            iconSize = JDSIconSize.Large,
                            iconColor = JDSIconColor.Primary30,
                            iconKind = JDSIconKind.Default,
                            image = prefix.toString()
                        )
                    }
                }
                NotificationPreviewKind.Semantic -> {
                    // Semantic toasts ignore prefix and take their icon from the state. Any state
                    // other than these three shows no leading icon.
                    when (semanticState) {
                        NotificationSemanticState.SUCCESS -> SemanticActionIcon(DrawableResourceIds.ic_jds_success_colored)
                        NotificationSemanticState.ERROR -> SemanticActionIcon(DrawableResourceIds.ic_jds_error_colored)
                        NotificationSemanticState.WARNING -> SemanticActionIcon(DrawableResourceIds.ic_jds_warning_colored)
                        else -> {}
                    }
                }
                NotificationPreviewKind.Service -> {
                    // This uses the same null/0 rule as the informative icon. The avatar is
                    // image-only, so its content text stays empty.
                    if (prefix != null && prefix != 0) {
                            JDSAvatar(
                                attributes = JDSAvatarAttributes(
                                    size = JDSAvatarSize.Medium,
                                    kind = JDSAvatarKind.Image,
                                    contentText = "",
                                    image = prefix.toString()
                                )
                            )
                    }
                }
                // The spinner ignores prefix and always appears for this kind. Its 14dp end
                // padding keeps it clear of the text.
                NotificationPreviewKind.Spinner ->{
                    JDSSpinner(
                        attributes = JDSSpinnerAttributes(
                            modifier = Modifier
                                .padding(0.dp, 0.dp,14.dp,0.dp),
                            size = JDSSpinnerSize.Small,
                            kind = JDSSpinnerKind.Vibrant
                        )
                    )
                }
                else -> {}
            }
            // The text column has weight 2 against the trailing control's weight and shares the
            // width left after the leading visual. Next to the close icon (0.3) it gets 2/2.3,
            // about 87%. Next to the inline button (1.1) it gets about 65%, and with no trailing
            // control it gets all of it. The Service kind adds 12dp so the text clears the avatar.
            Column(
                modifier = Modifier.weight(2f)
                    .padding(if (kind == NotificationPreviewKind.Service) PaddingValues(
                        start = 12.dp) else PaddingValues() ),
                horizontalAlignment = Alignment.Start
            ) {
                // Title and subtitle share one maxLines limit. Both read
                // textColorBasedOnTheme.value during composition, so a change to that State
                // recomposes them.
                JioText(
                    modifier =
                        Modifier
                            .wrapContentSize()
                            .padding(horizontal = 0.dp, vertical = dimensionResource(R.dimen.size_spacing_xxs)),
                    text = title,
                    style = typography.k().b(),
                    color = textColorBasedOnTheme.value,
                    maxLines = maxLines
                )
                // An empty subtitle is skipped entirely, so its padding adds no height.
                if (subtitle.isNotEmpty()) {
                    JioText(
                        modifier =
                            Modifier
                                .wrapContentSize()
                                .padding(horizontal = 0.dp, vertical = dimensionResource(R.dimen.size_spacing_xxs)),
                        text = subtitle,
                        style = typography.a().b(),
                        color = textColorBasedOnTheme.value,
                        maxLines = maxLines
                    )
                }
            }
            // This is the trailing slot of the content row. Any action other than Close and CTA
            // shows nothing here.
            when (action) {
                NotificationActionKind.Close -> {
                    CustomJDSIcon(
                        modifier = Modifier
                            .weight(.3f)
                            .padding(3.dp)
                            .noRippleClickable {
                                // hide the toast, then notify the caller
                                showNotif.value = false
                                // showNotif is already false by the time onClose runs. This is the
                                // only write to showNotif in this layout.
                                onClose()
                            },
                        iconSize = JDSIconSize.Medium,
                        iconColor = JDSIconColor.White,
                        contentDescription = "close image",
                        image = DrawableResourceIds.ic_jds_close.toString()
                    )
                }
                NotificationActionKind.CTA -> {
                    // A single CTA sits inline at the end of the content row. When secondaryCTA is
                    // not empty, the buttons move to the bottom row instead. If both labels are
                    // empty, a button with an empty label still appears here.
                    if(secondaryCTA.isEmpty()) {
                        CustomJDSButton(
                            modifier =
                                Modifier
                                    .weight(1.1f),
                            clickAction =true,
                            buttonKind = JDSActionButtonKind.Tertiary,
                            buttonText = primaryCTA,
                            buttonSize = JDSActionButtonSize.Small,
                            onClick = onPrimaryClick
                        )
                    }
                }
                else -> {}
            }
        }
        //Bottom CTA
        if (action == NotificationActionKind.CTA) {
            // The bottom row needs both labels. A CTA toast with only a secondary label matches
            // neither this nor the inline case, so it shows no button.
            if(primaryCTA.isNotEmpty() && secondaryCTA.isNotEmpty()){
                Row(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .padding(horizontal =
                                dimensionResource(R.dimen.size_spacing_base),
                                vertical = 0.dp),
                    horizontalArrangement = Arrangement.End
                ) {
                    // The End arrangement packs the buttons to the right with the secondary one
                    // first, so the primary button is rightmost.
                    CustomJDSButton(
                        modifier =
                            Modifier
                                .padding(5.dp, 0.dp),
                        buttonKind = JDSActionButtonKind.Tertiary,
                        buttonText = secondaryCTA,
                        buttonSize = JDSActionButtonSize.Small,
                        onClick = onSecondaryClick
                    )
                    // Here the primary action uses the Primary button kind, while inline it is
                    // Tertiary. Both layouts call the same onPrimaryClick.
                    CustomJDSButton(
                        modifier =
                            Modifier
                                .padding(5.dp, 0.dp),
                        buttonKind = JDSActionButtonKind.Primary,
                        buttonText = primaryCTA,
                        buttonSize = JDSActionButtonSize.Small,
                        onClick = onPrimaryClick
                    )
                }
            }
        }
    }
}
