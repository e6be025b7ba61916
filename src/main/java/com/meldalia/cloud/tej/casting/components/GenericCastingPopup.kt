/*
 * Renders one fixed-width casting dialog card whose sections appear according to which arguments
 * the caller supplies, so a single composable serves every casting prompt in the previews below.
 * Sections stack top to bottom in a fixed order: close row, title, description with an optional
 * attempt line, the don't-remind checkbox, the volume slider, the primary and secondary buttons,
 * then a progress indicator. The composable keeps no state of its own. Clicks, checkbox changes
 * and volume changes go back out through the callback parameters, and the slider reads its value
 * from the supplied StateFlow.
 */
package com.meldalia.cloud.tej.casting.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview

import com.meldalia.cloud.tej.casting.components.theme.CADimens

import kotlinx.coroutines.flow.MutableStateFlow

import unnamed.CTANegative
import unnamed.CloseIcon
import unnamed.CTAPositive
import unnamed.Description
import unnamed.ProgressIndicator
import unnamed.TextAttempt
import unnamed.Title
import kotlinx.coroutines.flow.StateFlow

/**
 * Each nullable flag is tested only with a non-null check, so passing any value, false included,
 * shows that section. showVolume is the only flag tested by its value.
 */
@Composable
fun GenericCastingPopup(
    title: String? = null,
    description: String? = null,
    primaryText: String? = null,
    secondaryText: String? = null,

    showClose: Boolean? = null,
    showProgress: Boolean? = null,
    showAttempt: Boolean? = null,
    attemptText: String? = null,
    showVolume: Boolean = false,
    showDontRemind: Boolean? = null,
    
    dontRemindText: String = "",

    volumeFlow: StateFlow<Float> = MutableStateFlow(0F),
    onVolumeChange: (Int) -> Unit = {},
    onCheckedChange: (Boolean) -> Unit = {},
    
    onPrimaryClick: () -> Unit = {},
    onSecondaryClick: () -> Unit = {},
    onBackClick: () -> Unit = {},
) {
    // The outer Box fixes the card width at CADimens.dp312 and paints a white background in a
    // shape with dp24 rounded corners. The Column inside adds a further dp24 of padding on every
    // side.
    Box(
        modifier = Modifier
            .width(CADimens.dp312)
            .background(Color.White, RoundedCornerShape(CADimens.dp24)),
    ) {
        Column(
            modifier = Modifier.padding(CADimens.dp24),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Header Row (Optional Close Icon)
            if (showClose != null) {
                // A full-width row with End arrangement pushes the close icon to the right edge.
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                    // Tapping the dp24 square close icon calls onBackClick. No separate close
                    // callback exists.
                    IconButton(modifier = Modifier.width(CADimens.dp24).height(CADimens.dp24), onClick = onBackClick, content = { CloseIcon() }
                    )
                }
                // This spacer separates the close row from the title and is added only together
                // with that row.
                Spacer(modifier = Modifier.height(CADimens.dp24))
            }

            // Headline
            if (title != null) Title(title = title)

            // Description & Attempts
            if (description != null) {
                // When showAttempt is supplied, the description gets dp16 of top padding and is
                // followed by attemptText if given. Because this whole block sits under the
                // description check, attemptText without a description draws nothing.
                if (showAttempt != null) {
                    Description(desc = description, modifier = Modifier.padding(top = CADimens.dp16))
                    if (attemptText != null) TextAttempt(text = attemptText)
                } else {
                    // Without showAttempt, the description sits directly under the title with no
                    // extra padding.
                    Description(desc = description)
                }
            }

            // Don't Remind Checkbox
            if (showDontRemind != null) DontRemindMe(text = dontRemindText, onCheckedChange = onCheckedChange)

            // Volume Seeker
            if (showVolume) VolumeSeekBar(sliderValueFlow = volumeFlow, onValueChanged = onVolumeChange)

            // CTAs
            if (primaryText != null) CTAPositive(text = primaryText, onRetryClick = onPrimaryClick)
            // The two buttons can appear together, primary above secondary, as in
            // ContinueCastingPopupPreview. Only their text arguments decide whether they are
            // drawn.
            if (secondaryText != null) CTANegative(text = secondaryText, onClick = onSecondaryClick)

            // Progress Indicator
            if (showProgress != null) ProgressIndicator()
        }
    }
}

@Preview(showBackground = true)
@Composable
fun CastToPopupPreview() {
    // Shows a title, a description and the progress indicator only. No button or close icon is
    // drawn because primaryText, secondaryText and showClose are left null.
    GenericCastingPopup(
        title = "Cast to",
        description = "Looking for devices",
        showProgress = true
    )
}

@Preview(showBackground = true)
@Composable
fun CastToPopupSameWiFiPreview() {
    GenericCastingPopup(
        title = "Cast to",
        description = "Make sure that the other device is on the same Wi-Fi network as this phone",
        showProgress = true
    )
}

@Preview(showBackground = true)
@Composable
fun CastingInfoPopupPreview() {
    // Combines the close icon with the don't-remind checkbox. dontRemindText must be passed to
    // give the checkbox a label, since its default is an empty string.
    GenericCastingPopup(
        title = "Casting Info",
        description = "Casting only photos of this folder.\nTo cast video, go back to folder homepage & select a video.",
        showClose = true,
        showDontRemind = true,
        dontRemindText = "Don’t show again"
    )
}

@Preview(showBackground = true)
@Composable
fun ConnectionFailedPreview() {
    GenericCastingPopup(
        title = "Connection Failed",
        description = "Please check your Wi-Fi, restart device or contact support",
        showClose = true
    )
}

@Preview(showBackground = true)
@Composable
fun ContinueCastingPopupPreview() {
    GenericCastingPopup(
        title = "Continue Casting",
        description = "You have an active casting session.",
        primaryText = "Continue",
        secondaryText = "Stop"
    )
}

@Preview(showBackground = true)
@Composable
fun FormatNotSupportedPopupPreview() {
    GenericCastingPopup(
        title = "Format Not Supporte",
        description = "This file format is not supported for casting. Only Photos and videos can be casted",
        showClose = true
    )
}

@Preview(showBackground = true)
@Composable
fun NoDeviceRetryPopupPreview() {
    GenericCastingPopup(
        title = "No device available",
        description = "Make sure that the other device is on the same Wi-Fi network as this phone",
        primaryText = "Retry"
    )
}

@Preview(showBackground = true)
@Composable
fun RetryWithAttemptPopupPreview() {
    // Because showAttempt is set, the description takes its dp16 top padding and is followed by
    // the "(Attempt 2 of 5)" line. onPrimaryClick is passed as an empty lambda, the same as its
    // default.
    GenericCastingPopup(
        title = "Retrying",
        description = "Attempting to connect…",
        primaryText = "Retry",
        showClose = true,
        showAttempt = true,
        attemptText = "(Attempt 2 of 5)",
        onPrimaryClick = {}
    )
}

@Preview(showBackground = true)
@Composable
fun ShowErrorPopupPreview() {
    GenericCastingPopup(
        title = "Error",
        description = "Something went wrong",
        primaryText = "Retry",
        showClose = true
    )
}

@Preview(showBackground = true)
@Composable
fun StopCastingPopupPreview() {
    GenericCastingPopup(
        title = "Casting to MI TV2023",
        primaryText = "Stop Casting",
        showClose = true
    )
}

@Preview(showBackground = true)
@Composable
fun StopCastingWithVolumePopupPreview() {
    // Same as the previous preview plus showVolume. volumeFlow keeps its default flow holding 0F,
    // so the slider starts at zero.
    GenericCastingPopup(
        title = "Casting to MI TV2023",
        primaryText = "Stop Casting",
        showClose = true,
        showVolume = true
    )
}

@Preview(showBackground = true)
@Composable
fun TimeOutPreview() {
    // Uses the close-only message layout also used by ConnectionFailedPreview and
    // FormatNotSupportedPopupPreview: a title, a description and a close icon, with no buttons.
    GenericCastingPopup(
        title = "Timeout",
        description = "We are having trouble processing your request. Please try after sometime",
        showClose = true
    )
}
