/*
 * Shows a card-style toast that dismisses itself after a timed delay and tells the caller once it
 * is gone. One remembered flag, `showNotif`, drives everything. The duration timer, the close
 * button and `externalDismiss` all set it to false. `AnimatedVisibility` then plays the horizontal
 * exit slide, and a second effect calls `onComplete` afterwards. Inside the card, a main row holds
 * the leading icon or avatar chosen by `kind`, a weighted text column and the trailing action. An
 * optional second row holds the two CTA buttons when both labels are given.
 */
package com.galsavik.ds.compose.toastNotification

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import com.galsavik.ds.compose.avatar.AvatarKind
import com.galsavik.ds.compose.avatar.AvatarSize
import com.galsavik.ds.compose.avatar.avatarFromParts
import com.galsavik.ds.compose.button.ButtonSize
import com.galsavik.ds.compose.button.ButtonType
import com.galsavik.ds.compose.button.JDSButtonFromParts
import com.galsavik.ds.compose.icon.IconColor
import com.galsavik.ds.compose.icon.IconKind
import com.galsavik.ds.compose.icon.IconSize
import com.galsavik.ds.compose.icon.JDSIconFromObject
import com.galsavik.ds.compose.text.JDSText
import com.galsavik.ds.compose.themes.JdsTheme
import com.galsavik.ds.engine.draw.drawJdsShadow
import com.galsavik.ds.engine.models.JdsShadow
import kotlinx.coroutines.delay
import unnamed.JdsColor
import unnamed.LocaleFontProvider
import unnamed.R

/**
 * Toast Notification Composable for Jetpack Compose.
 * Slides in and out horizontally and dismisses itself after the given duration.
 * 
 * @param modifier Modifier for the notification card.
 * @param kind Controls the leading content: prefix icon (Informative), state icon (Semantic) or avatar (Service).
 * @param title Primary text for the notification.
 * @param action Trailing action: close button (Close) or CTA buttons (CTA).
 * @param subtitle Secondary text for the notification, shown when not empty.
 * @param semanticState State icon shown for the Semantic kind: SUCCESS, ERROR, WARNING.
 * @param prefix Icon or avatar image for the Informative and Service kinds; null or 0 shows nothing.
 * @param primaryCTA Label for the primary CTA button.
 * @param secondaryCTA Label for the secondary CTA button.
 * @param onPrimaryClick Callback for primary button interaction.
 * @param onSecondaryClick Callback for secondary button interaction.
 * @param duration Timer for automatic dismissal (Short, Medium, Long, Persist).
 * @param externalDismiss Trigger to programmatically dismiss the notification.
 * @param onComplete Callback invoked while the notification is dismissed.
 */
@ExperimentalAnimationApi
@Composable
fun JDSToastNotification(
    modifier: Modifier = Modifier,
    kind: NotificationPreviewKind = NotificationPreviewKind.Semantic,
    title: String,
    action: NotificationActionKind = NotificationActionKind.Close,
    subtitle: String = "",
    semanticState: NotificationSemanticState = NotificationSemanticState.SUCCESS,
    prefix: Any? = 0,
    primaryCTA: String = "",
    secondaryCTA: String = "",
    onPrimaryClick: () -> Unit = {},
    onSecondaryClick: () -> Unit = {},
    duration: DurationState = DurationState.Medium,
    externalDismiss: Boolean = false,
    onComplete: () -> Unit = {}
) {
    // This is the only visibility state, and it starts true. Nothing in this function sets it back
    // to true, so a dismissed instance stays hidden; showing a toast again needs a fresh instance
    // of this composable.
    val showNotif = remember { mutableStateOf(true) }

    // The flag is written during composition, so the reads just below already see false in the
    // same pass. If the caller later switches `externalDismiss` back to false, the toast does not
    // come back.
    if (externalDismiss) {
        showNotif.value = false
    }

    // This runs in an effect, so onComplete fires once after the flag turns false. It waits for
    // the 500 ms exit slide to finish first.
    if (!showNotif.value) {
        // The effect is keyed on Unit and this branch can only be entered once, because the flag
        // never returns to true. The coroutine therefore starts once and is not restarted by later
        // recompositions.
        LaunchedEffect(Unit) {
            delay(500)
            onComplete()
        }
    }

    if (showNotif.value) {
        // The effect is keyed on Unit, so `duration` is read only when the timer starts, and
        // changing it afterwards does not restart the timer. When the flag turns false for any
        // reason, this branch leaves composition and the pending timer is cancelled. This means a
        // close click before the timeout causes no second write.
        LaunchedEffect(Unit) {
            // The total time until `onComplete` is the delay below plus the 500 ms wait above. For
            // example, Short gives 2000 + 500 = 2500 ms, Medium (the default) gives 8000 ms, and
            // Long gives 10500 ms.
            when (duration) {
                DurationState.Medium -> {
                    delay(7500)
                    showNotif.value = false
                }
                DurationState.Short -> {
                    delay(2000)
                    showNotif.value = false
                }
                DurationState.Long -> {
                    delay(10000)
                    showNotif.value = false
                }
                DurationState.Persist -> {
                    // This delay never completes in practice. The coroutine only ends when the
                    // flag turns false elsewhere, which cancels it, so a Persist toast closes only
                    // through the close button or `externalDismiss`.
                    delay(Long.MAX_VALUE)
                }
            }
        }
    }

    // Dynamic Animation Logic
    val enter = slideInHorizontally(
        animationSpec = tween(
            durationMillis = 500,
            delayMillis = 0,
            easing = CubicBezierEasing(0.15f, 1.3f, 0.3f, 1.0f)
        ),
        initialOffsetX = {
            if (kind != NotificationPreviewKind.Service) -it else it // Enter from Left for others, Right for Service
        }
    )

    // The easing's negative control value makes the card drift slightly in the opposite direction
    // at first, then accelerate out over the full width given to the offset lambda. The enter
    // easing's 1.3 control value lets the card overshoot its resting place slightly before
    // settling.
    val exit = slideOutHorizontally(
        animationSpec = tween(
            durationMillis = 500,
            delayMillis = 0,
            easing = CubicBezierEasing(0.7f, -0.1f, 0.6f, 0.1f)
        ),
        targetOffsetX = {
            if (kind != NotificationPreviewKind.Service) -it else it // Exit to Left for others, Right for Service
        }
    )

    // During the exit the content stays composed until the slide finishes, and onComplete waits
    // for that slide.
    AnimatedVisibility(
        visible = showNotif.value,
        enter = enter,
        exit = exit
    ) {

        // Card background color
        val bgColor = JdsTheme.colors.cardBackground().color

        // The caller's modifier comes first in the chain, and the shadow, test tag and full-width
        // sizing are appended after it. Tests can find the card by the tag "JDSToastNotification".
        Card(
            modifier = modifier
                .drawJdsShadow(JdsShadow.S)
                .testTag("JDSToastNotification")
                .fillMaxWidth()
                .wrapContentHeight(),
            shape = RoundedCornerShape(dimensionResource(R.dimen.size_radius_xl)),
            backgroundColor = bgColor
        ) {
            // Only vertical padding is applied here. Each row adds its own horizontal padding, so
            // the main row and the CTA row line up at the same inset.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = dimensionResource(R.dimen.size_spacing_base)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Unweighted leading content is measured first, and the space left over is split
                // by weight. With Close the split is text 2 against button 0.3, so the text gets
                // about 87%. With a single CTA the split is 2 against 1.1, so the text gets about
                // 65%.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = dimensionResource(R.dimen.size_spacing_base)),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    when (kind) {
                        NotificationPreviewKind.Informative -> {
                            // The default `prefix` of 0 and null both mean no leading icon, and
                            // the text column then starts at the row's own padding.
                            if (prefix != null && prefix != 0) {
                                JDSIconFromObject(
                                    modifier = Modifier.padding(
                                        horizontal = 5.dp
                                    ),
                                    size = IconSize.M,
                                    color = IconColor.PRIMARY,
                                    kind = IconKind.DEFAULT,
                                    icon = prefix
                                )
                            }
                        }

                        // The Semantic kind ignores `prefix` entirely. Its icon comes only from
                        // `semanticState`, with one fixed drawable per state.
                        NotificationPreviewKind.Semantic -> {
                            when (semanticState) {
                                NotificationSemanticState.SUCCESS -> SemanticActionIcon(
                                    prefix = R.drawable.ic_jds_success_colored
                                )

                                NotificationSemanticState.ERROR -> SemanticActionIcon(
                                    prefix = R.drawable.ic_jds_error_colored
                                )

                                NotificationSemanticState.WARNING -> SemanticActionIcon(
                                    prefix = R.drawable.ic_jds_warning_colored
                                )

                                else -> {}
                            }
                        }

                        // A Service avatar is drawn with an empty content description. The text
                        // column below adds 12 dp of start padding for this kind only, because the
                        // avatar call gets no padding of its own, unlike the icons.
                        NotificationPreviewKind.Service -> {
                            if (prefix != null && prefix != 0) {
                                avatarFromParts(
                                    avatarType = AvatarKind.Image,
                                    avatarSize = AvatarSize.Medium,
                                    image = prefix,
                                    contentDescription = ""
                                )
                            }
                        }

                        else -> {}
                    }

                    // The weight of 2f is what the trailing action's weight is measured against.
                    // `maxLines = 2` on both texts keeps long strings from growing the card beyond
                    // four lines of text.
                    Column(
                        modifier = Modifier
                            .weight(2f)
                            .padding(
                                paddingValues = if (kind == NotificationPreviewKind.Service)
                                    PaddingValues(start = 12.dp)
                                else PaddingValues()
                            ),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Title
                        JDSText(
                            modifier = Modifier
                                .wrapContentSize()
                                .padding(
                                    vertical = dimensionResource(R.dimen.size_spacing_xxs)
                                ),
                            text = title,
                            textStyle = typography.titleStyle(),
                            color = JdsColor(
                                JdsTheme.colors.titleText().color
                            ),
                            maxLines = 2
                        )
                        // Subtitle
                        if (subtitle.isNotEmpty()) {
                            // The subtitle is only shown when it is non-empty, so the default ""
                            // gives a title-only card with no extra vertical gap.
                            JDSText(
                                modifier = Modifier
                                    .wrapContentSize()
                                    .padding(
                                        vertical = dimensionResource(R.dimen.size_spacing_xxs)
                                    ),
                                text = subtitle,
                                textStyle = typography.subtitleStyle(),
                                color = JdsColor(
                                    JdsTheme.colors.subtitleText().color
                                ),
                                maxLines = 2
                            )
                        }
                    }

                    when (action) {
                        NotificationActionKind.Close -> {
                            // Clicking only flips the flag. `onComplete` is not called directly;
                            // it runs from the effect after the exit wait, so callers must not
                            // expect it synchronously on click.
                            JDSButtonFromParts(
                                modifier = Modifier.weight(0.3f),
                                kind = ButtonType.TERTIARY,
                                leftIcon = R.drawable.ic_jds_close,
                                onClick = {
                                    showNotif.value = false
                                }
                            )
                        }

                        NotificationActionKind.CTA -> {
                            // A single inline tertiary button appears only when `secondaryCTA` is
                            // empty. When both labels are present, the main row shows no action
                            // and the buttons move to the second row below. CTA clicks run the
                            // callbacks but do not dismiss the toast.
                            if (secondaryCTA.isEmpty()) {
                                JDSButtonFromParts(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .weight(1.1f),
                                    label = primaryCTA,
                                    kind = ButtonType.TERTIARY,
                                    size = ButtonSize.SMALL,
                                    onClick = { onPrimaryClick() }
                                )
                            }
                        }

                        else -> {}
                    }
                }

                // Both labels must be non-empty for this row to appear. The row is end-aligned,
                // with the secondary button placed before the primary one, so the primary sits at
                // the right edge.
                if (action == NotificationActionKind.CTA && primaryCTA.isNotEmpty() && secondaryCTA.isNotEmpty()) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = dimensionResource(R.dimen.size_spacing_base)),
                        horizontalArrangement = Arrangement.End
                    ) {
                        // The secondary action uses the tertiary style, so it reads as less
                        // prominent than the primary button next to it.
                        JDSButtonFromParts(
                            modifier = Modifier.padding(horizontal = 5.dp),
                            label = secondaryCTA,
                            kind = ButtonType.TERTIARY,
                            size = ButtonSize.SMALL,
                            onClick = { onSecondaryClick() }
                        )
                        // The primary button here uses the PRIMARY style, while the single inline
                        // CTA above uses TERTIARY for the same label and callback.
                        JDSButtonFromParts(
                            modifier = Modifier.padding(horizontal = 5.dp),
                            label = primaryCTA,
                            kind = ButtonType.PRIMARY,
                            size = ButtonSize.SMALL,
                            onClick = { onPrimaryClick() }
                        )
                    }
                }
            }
        }
    }
}

/**
 * This is shared by the three semantic states. It passes null as the color, where the Informative
 * icon passes `IconColor.PRIMARY`, and adds 14 dp of end padding because the text column has no
 * start padding for this kind.
 */
@Composable
private fun SemanticActionIcon(
    prefix: Int
) {
    JDSIconFromObject(
        modifier = Modifier.padding(end = 14.dp),
        size = IconSize.M,
        color = null,
        kind = IconKind.DEFAULT,
        icon = prefix
    )
}

/**
 * This top-level value is initialized once, when this file's top-level code is first used. The
 * same object then provides `titleStyle` and `subtitleStyle` for every toast.
 */
private val typography = LocaleFontProvider.font
