/*
 * Shows toast notifications in two forms: CustomJDSToastNotification keeps its own visibility in
 * remembered state, hides itself after a delay chosen by duration or when dismiss is true, and
 * then calls onDismissed. CustomJDSToastNotificationV1 is driven by the caller's visible flag and
 * only calls onDismissed once duration.value has elapsed. Both slide a shadowed, rounded Card in
 * and out with AnimatedVisibility and pass the inner layout to ToastContent or ToastContentV1.
 * themeBasedTextColor supplies both with a text colour that follows dark mode.
 */
package com.meldalia.cloud.tej.jdscomponent.toastNotification

import android.annotation.SuppressLint
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.galsavik.ds.compose.card.serviceCard.ShadowToken
import com.galsavik.ds.compose.jdsIcon.JDSIconColor
import com.galsavik.ds.compose.jdsIcon.JDSIconKind
import com.galsavik.ds.compose.jdsIcon.JDSIconSize
import com.galsavik.ds.compose.themes.JdsTheme
import com.meldalia.cloud.tej.compose.custom.isSystemInDarkMode
import com.meldalia.cloud.tej.compose.helpers.getRoundedCornerPadding
import com.meldalia.cloud.tej.jdscomponent.icon.CustomJDSIcon
import kotlinx.coroutines.delay
import unnamed.AppThemeHolder
import unnamed.DrawableResourceIds
import unnamed.EaseCurve
import unnamed.LocaleFontProvider
import unnamed.ScrollSpeed
import unnamed.coloredShadow

/**
 * Holds whatever LocaleFontProvider.font returns when this file's top-level properties are
 * initialized, and is not read again after that.
 */
val typography = LocaleFontProvider.font
@SuppressLint("StateFlowValueCalledInComposition")
@ExperimentalAnimationApi
@Composable
fun CustomJDSToastNotification(
    modifier: Modifier = Modifier,
    kind: NotificationPreviewKind? = NotificationPreviewKind.Semantic,
    title: String,
    actionKind: NotificationActionKind? = NotificationActionKind.Close,
    subtext: String? = "",
    count: Int = 3,
    state: NotificationSemanticState? = NotificationSemanticState.SUCCESS,
    icon: Any? = 0,
    actionLabel: String? = "",
    footerText: String? = "",
    onPrimaryClick: (() -> Unit)? = NoOpClickHandler.instance,
    onSecondaryClick: (() -> Unit)? = NoOpCallback,
    duration: DurationState = DurationState.Medium,
    dismiss: Boolean = false,
    enter: EnterTransition = slideInVertically(
        initialOffsetY = IntIdentityMapper,
        animationSpec = tween(
            durationMillis = ScrollSpeed.MEDIUM.value,
            easing = EaseCurve.JOYFUL_ENTRANCE_EASE.value
        )
    ),
    exit: ExitTransition = slideOutVertically(
        targetOffsetY = IntBoxer,
        animationSpec = tween(
            durationMillis = ScrollSpeed.MEDIUM.value,
            easing = EaseCurve.JOYFUL_EXIT_EASE.value
        )
    ),
    onClose: (() -> Unit)? = NoOpActionOne,
    onDismissed: () -> Unit = NoOpActionTwo
) {
    // Starts true on first composition and survives recomposition, so the toast shows immediately
    // and stays shown until something sets this to false.
    val visible = remember { mutableStateOf(true) }

    // Runs during composition, so every recomposition with dismiss true forces the toast hidden;
    // nothing here sets visible back to true, so turning dismiss off again does not bring the
    // toast back.
    if (dismiss) visible.value = false

    val defaultTextColor by themeBasedTextColor()

    // Keyed on visible.value, so the effect restarts on each flip; onDismissed runs only after a
    // flip to false, whether from the timer, dismiss or ToastContent, and never on the first show.
    LaunchedEffect(visible.value) {
        if (!visible.value) onDismissed()
    }

    if (visible.value) {
        // Launched when this branch enters composition, so the timer starts once per showing; if
        // the toast is hidden earlier, the branch leaves composition and the pending delay is
        // cancelled.
        LaunchedEffect(Unit) {
            // Delays are in milliseconds: Medium, the default, hides the toast after 7500 ms, and
            // ShortXS hides it after 1000 ms.
            when (duration) {
                DurationState.ShortXS -> {
                    delay(1000); visible.value = false
                }

                DurationState.Short -> {
                    delay(2000);visible.value = false
                }

                DurationState.Medium -> {
                    delay(7500);visible.value = false
                }

                DurationState.Long -> {
                    delay(10000);visible.value = false
                }

                DurationState.Persist -> {
                    // Suspends for practically forever without touching visible, so only dismiss
                    // or ToastContent can hide a Persist toast.
                    delay(Long.MAX_VALUE)
                } // stays until dismissed
            }
        }
    }

    // When visible turns false, the exit slide plays before the card leaves composition.
    AnimatedVisibility(
        visible = visible.value,
        enter = enter,
        exit = exit
    ) {

        Card(
            modifier = modifier
                .coloredShadow(ShadowToken.S)
                .fillMaxWidth()
                .wrapContentHeight(),
            shape = RoundedCornerShape(getRoundedCornerPadding()),
        ) {
            // Receives the MutableState itself rather than its value, which lets the inner content
            // read and change the toast's visibility.
            ToastContent(
                actionKind,
                actionLabel,
                footerText,
                kind,
                icon,
                state,
                visible,
                onClose,
                onPrimaryClick,
                title,
                count,
                subtext,
                defaultTextColor,
                onSecondaryClick
            )
        }
    }
}


@Composable
fun CustomJDSToastNotificationV1(
    visible: Boolean,
    title: String,
    modifier: Modifier = Modifier.fillMaxWidth(),
    kind: NotificationPreviewKind = NotificationPreviewKind.Semantic,
    actionKind: NotificationActionKind = NotificationActionKind.Close,
    state: NotificationSemanticState = NotificationSemanticState.SUCCESS,
    subtext: String = "",
    icon: Any = 0,
    actionLabel: String = "",
    footerText: String = "",
    onPrimaryClick: (() -> Unit)? = NoOpActionThree,
    onSecondaryClick: (() -> Unit)? = NoOpActionFour,
    duration: DurationState = DurationState.Medium,
    onClose: (() -> Unit)? = NoOpActionFive,
    onDismissed: () -> Unit = NoOpActionSix
) {

    // Keyed on visible and duration, so a change to either cancels the pending delay and starts a
    // new one from zero.
    LaunchedEffect(visible, duration) {
        delay(duration.value)
        // This composable never hides itself; the caller must set visible to false inside
        // onDismissed, otherwise the card stays on screen.
        if (duration !=DurationState.Persist && visible ) {
            onDismissed()
        }
    }

    val defaultTextColor by themeBasedTextColor()

    // Built anew on every recomposition and not exposed as parameters, so unlike the first variant
    // the caller cannot replace these transitions.
    val enter = slideInVertically(
        initialOffsetY = IntBoxerAlt,
        animationSpec = tween(
            durationMillis = ScrollSpeed.MEDIUM.value,
            easing = EaseCurve.JOYFUL_ENTRANCE_EASE.value
        )
    )
    val exit = slideOutVertically(
        targetOffsetY = IntBoxerSecond,
        animationSpec = tween(
            durationMillis = ScrollSpeed.MEDIUM.value,
            easing = EaseCurve.JOYFUL_EXIT_EASE.value
        )
    )


    // Here the caller's modifier goes on AnimatedVisibility, whereas the first variant applies it
    // to the Card.
    AnimatedVisibility(
        visible = visible,
        modifier = modifier,
        enter = enter,
        exit = exit
    ) {

        Card(
            modifier = Modifier
                .coloredShadow(ShadowToken.S)
                .fillMaxWidth(),
            shape = RoundedCornerShape(getRoundedCornerPadding()),
        ) {
            ToastContentV1(
                actionKind,
                actionLabel,
                footerText,
                kind,
                icon,
                state,
                onClose,
                onPrimaryClick,
                title,
                subtext,
                defaultTextColor,
                onSecondaryClick
            )
        }
    }
}

/**
 * Preview composable demonstrating the usage of `CustomJDSToastNotification`.
 *
 * This preview displays a toast notification with predefined parameters,
 * showcasing its semantic state, action kind, subtext, icon, and behavior.
 *
 * @see CustomJDSToastNotification
 */
@ExperimentalAnimationApi
@Preview(
    showSystemUi = true,
    showBackground = true
)
@Composable
fun NotificationDemo() {
    val context = LocalContext.current
    // Uses the colour set held by AppThemeHolder for this context, so the preview renders with the
    // app's current palette.
    JdsTheme(AppThemeHolder.getInstance(context).currentColors) {
        CustomJDSToastNotification(
            kind = NotificationPreviewKind.Semantic,
            title = "Heading",
            actionKind = NotificationActionKind.CTA,
            subtext = "subtext",
            state = NotificationSemanticState.SUCCESS,
            icon = DrawableResourceIds.ic_jds_add,
            actionLabel = "View more",
            footerText = "",
            onPrimaryClick = PrimaryClickToast(context),
            duration = DurationState.Long,
            onSecondaryClick = SecondaryClickToast(context),
            onClose = ClosedToast(context)
        )

    }

}

/**
 * Draws the icon for the toast's action.
 *
 * @param icon The icon to display.
 * @see CustomJDSIcon
 */
@Composable
fun SemanticActionIcon(icon: Any) {
    // Passes icon.toString(), so an Int resource ID arrives as its decimal text, and the toasts'
    // default icon of 0 arrives as "0".
    CustomJDSIcon(
        modifier = Modifier.padding(end = 14.dp),
        size = JDSIconSize.Large,
        color = JDSIconColor.None,
        kind = JDSIconKind.Default,
        icon = icon.toString()
    )
}

/**
 * Retrieves the primary text color based on system theme, updated whenever
 * the system dark mode setting changes.
 *
 * @see JdsTheme.colors
 */
@SuppressLint("StateFlowValueCalledInComposition")
@Composable
fun themeBasedTextColor(): State<Color> {
    val isDarkTheme = isSystemInDarkMode()
    val darkColor = JdsTheme.colors.black.value
    val lightColor = JdsTheme.colors.white.value
    // Returns primaryGrey100 on the first frame, then the producer sets black in dark mode or
    // white otherwise. It reruns only when isDarkTheme changes, so a palette change alone does not
    // update the colour.
    val defaultTextColor = produceState(initialValue = JdsTheme.colors.primaryGrey100.value,isDarkTheme) {
        value = if (isDarkTheme) darkColor
        else lightColor
    }
    return defaultTextColor
}
