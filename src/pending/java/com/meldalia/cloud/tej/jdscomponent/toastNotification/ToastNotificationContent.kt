/*
 * Builds the toast layout in Compose from values fixed at construction and emits it when the
 * instance is called as a function inside composition. The preview kind chooses the leading
 * visual, and the action kind chooses the trailing control. The two CTA strings decide whether one
 * button sits inline or both buttons move to a second row. The only changing input is
 * textColorState, whose value is read during composition. The callbacks run only from click
 * handlers, never while composing.
 */
package com.meldalia.cloud.tej.jdscomponent.toastNotification

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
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
import androidx.compose.runtime.State
import jio.cloud.drive.R

/**
 * Body of the toast: a row with the leading visual, the texts and the close/CTA action,
 * followed by an optional row holding both CTA buttons.
 */
internal class ToastNotificationContent(
    private val action: NotificationActionKind,
    private val primaryCTA: String,
    private val secondaryCTA: String,
    private val kind: NotificationPreviewKind,
    private val prefix: Any?,
    private val semanticState: NotificationSemanticState,
    private val onClose: () -> Unit,
    private val onPrimaryClick: () -> Unit,
    private val title: String,
    private val subtitle: String,
    private val textColorState: State<Color>,
    private val onSecondaryClick: () -> Unit
) {
    /**
     * This must be called from a composable scope that emits UI nodes, because it places Column
     * and Row layouts directly.
     */
    @Composable
    @ComposableTarget("androidx.compose.ui.UiComposable")
    operator fun invoke() {
        // The outer column stacks the main row over the optional button row and gives both the
        // same theme background and vertical base spacing.
        Column(
            modifier = Modifier
                .background(JdsTheme.colors.N().a())
                .fillMaxWidth()
                .padding(vertical = dimensionResource(R.dimen.size_spacing_base))
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = dimensionResource(R.dimen.size_spacing_base)),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Kinds not matched below draw no leading visual, so the text column starts at the
                // row's edge.
                when (kind) {
                    NotificationPreviewKind.Informative -> {
                        // prefix is Any?, so this only skips null and a boxed Int 0; a Long 0 or
                        // an empty string would still pass and be drawn through toString().
                        if (prefix != null && prefix != 0) {
                            CustomJDSIcon(
                                Modifier.padding(horizontal = 5.dp),
                                JDSIconSize.Large,
                                JDSIconColor.Primary30,
                                JDSIconKind.Default,
                                icon = prefix.toString()
                            )
                        }
                    }

                    NotificationPreviewKind.Semantic -> {
                        // Semantic states other than SUCCESS, ERROR and WARNING fall to the empty
                        // branch and show no icon.
                        when (semanticState) {
                            NotificationSemanticState.SUCCESS -> {
                                SemanticActionIcon(DrawableResourceIds.ic_jds_success_colored)
                            }

                            NotificationSemanticState.ERROR -> {
                                SemanticActionIcon(DrawableResourceIds.ic_jds_error_colored)
                            }

                            NotificationSemanticState.WARNING -> {
                                SemanticActionIcon(DrawableResourceIds.ic_jds_warning_colored)
                            }

                            else -> {
                            }
                        }
                    }

                    // The prefix is used as the avatar's image URL, with empty initials, so a null
                    // or 0 prefix means no avatar at all.
                    NotificationPreviewKind.Service -> {
                        if (prefix != null && prefix != 0) {
                            JDSAvatar(
                                JDSAvatarAttributes(
                                    size = JDSAvatarSize.Medium,
                                    kind = JDSAvatarKind.Image,
                                    initials = "",
                                    imageUrl = prefix.toString()
                                )
                            )
                        }
                    }

                    // The spinner ignores prefix and is always shown for this kind, with 14dp of
                    // end padding to separate it from the text.
                    NotificationPreviewKind.Spinner -> {
                        JDSSpinner(
                            JDSSpinnerAttributes(
                                modifier = Modifier.padding(end = 14.dp),
                                size = JDSSpinnerSize.Small,
                                kind = JDSSpinnerKind.Vibrant
                            )
                        )
                    }

                    else -> {
                    }
                }
                // Weights share the width left after the unweighted leading visual. With the close
                // icon (0.3), text gets 2.0/2.3, about 87%. With the inline CTA button (1.1), text
                // gets 2.0/3.1, about 65%. Only the Service kind adds 12dp start padding, spacing
                // the text away from the avatar.
                Column(
                    modifier = Modifier
                        .weight(2.0f)
                        .padding(
                            if (kind == NotificationPreviewKind.Service)
                                PaddingValues(start = 12.dp)
                            else
                                PaddingValues()
                        )
                ) {
                    // Reading textColorState.value here subscribes this composition to the state,
                    // so a new color recomposes both texts.
                    JioText(
                        Modifier.padding(vertical = dimensionResource(R.dimen.size_spacing_xxs)),
                        title,
                        typography.q().b(),
                        textColorState.value,
                        2
                    )
                    // With an empty subtitle, only the title line is drawn and the column is
                    // shorter.
                    if (subtitle.length > 0) {
                        JioText(
                            Modifier.padding(vertical = dimensionResource(R.dimen.size_spacing_xxs)),
                            subtitle,
                            typography.a().b(),
                            textColorState.value,
                            2
                        )
                    }
                }
                when (action) {
                    NotificationActionKind.Close -> {
                        // Tapping the icon runs onClose through noRippleClickable, so no press
                        // ripple is drawn.
                        CustomJDSIcon(
                            Modifier
                                .weight(0.3f)
                                .padding(3.dp)
                                .noRippleClickable { onClose() },
                            JDSIconSize.Medium,
                            JDSIconColor.White,
                            contentDescription = "close image",
                            icon = DrawableResourceIds.ic_jds_close.toString()
                        )
                    }

                    NotificationActionKind.CTA -> {
                        // The button is placed inline only when there is no secondary label.
                        // Otherwise both buttons are drawn in the row below, and this row has no
                        // trailing control.
                        if (secondaryCTA.length == 0) {
                            CustomJDSButton(
                                modifier = Modifier.weight(1.1f),
                                kind = JDSActionButtonKind.Tertiary,
                                text = primaryCTA,
                                size = JDSActionButtonSize.Small,
                                fullWidth = true,
                                onClick = { onPrimaryClick() }
                            )
                        }
                    }

                    else -> {
                    }
                }
            }
            // This needs both labels to be non-empty. If secondaryCTA is set but primaryCTA is
            // empty, neither this row nor the inline button appears, so the toast shows no CTA at
            // all.
            if (action == NotificationActionKind.CTA && primaryCTA.length > 0 && secondaryCTA.length > 0) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = dimensionResource(R.dimen.size_spacing_base)),
                    horizontalArrangement = Arrangement.End
                ) {
                    // Arrangement.End packs both buttons to the right, so the tertiary secondary
                    // button sits left of the primary one.
                    CustomJDSButton(
                        modifier = Modifier.padding(horizontal = 5.dp),
                        kind = JDSActionButtonKind.Tertiary,
                        text = secondaryCTA,
                        size = JDSActionButtonSize.Small,
                        onClick = { onSecondaryClick() }
                    )
                    // The primary button calls the same onPrimaryClick as the inline single-button
                    // layout, so both layouts trigger one action.
                    CustomJDSButton(
                        modifier = Modifier.padding(horizontal = 5.dp),
                        kind = JDSActionButtonKind.Primary,
                        text = primaryCTA,
                        size = JDSActionButtonSize.Small,
                        onClick = { onPrimaryClick() }
                    )
                }
            }
        }
    }
}
