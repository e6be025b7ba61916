/*
 * Renders one toast for a ToastState by switching on its type and calling
 * CustomJDSToastNotification once. The listed types get fixed kinds, durations and semantic
 * states, with text from string resources or literals; a few take a custom title from
 * toastState.params and fall back to a default when it is blank. Any other type is drawn entirely
 * from toastState.params. A separate helper turns a visibility code into a bottom padding value.
 */
package com.meldalia.cloud.tej.compose.navigation

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource

import com.meldalia.cloud.tej.jdscomponent.toastNotification.CustomJDSToastNotification
import com.meldalia.cloud.tej.jdscomponent.toastNotification.DurationState
import com.meldalia.cloud.tej.jdscomponent.toastNotification.NotificationActionKind
import com.meldalia.cloud.tej.jdscomponent.toastNotification.NotificationPreviewKind
import com.meldalia.cloud.tej.jdscomponent.toastNotification.NotificationSemanticState
import com.meldalia.cloud.tej.jdscomponent.toastNotification.ToastState

import unnamed.ThemeViewModel
import unnamed.ToastType
import jio.cloud.drive.R
import unnamed.StringResourceIds2

/**
 * onDismiss is passed as the dismiss callback in every branch and also as the close callback in
 * every branch except NO_INTERNET_TOAST, so the caller alone decides how the toast state is
 * cleared.
 */
@Composable
internal fun ScreenJdsToast(
    modifier: Modifier,
    toastState: ToastState,
    rootViewModel: ThemeViewModel,
    onDismiss: () -> Unit
) {
    val context = LocalContext.current
    when (toastState.type) {
        // Ignores the modifier parameter and builds its own padding from the size_spacing_m
        // dimension; no close callback is passed here.
        ToastType.NO_INTERNET_TOAST -> {
            CustomJDSToastNotification(
                modifier = Modifier.padding(dimensionResource(R.dimen.size_spacing_m)),
                kind = NotificationPreviewKind.Informative,
                title = stringResource(StringResourceIds2.msg_no_internet_connection),
                action = NotificationActionKind.None,
                duration = DurationState.Persist,
                semanticState = NotificationSemanticState.WARNING,
                onDismissToast = onDismiss,
            )
        }

        ToastType.NETWORK_NOT_REACHABLE_TOAST -> {
            LaunchedEffect(Unit) {
            }
            // The retry button runs NetworkNotReachableLogger, which only logs an event, while
            // closing the toast calls onDismiss.
            CustomJDSToastNotification(
                modifier = modifier,
                kind = NotificationPreviewKind.Informative,
                title = stringResource(id = StringResourceIds2.low_connectivity),
                action = NotificationActionKind.CTA,
                duration = DurationState.Persist,
                semanticState = NotificationSemanticState.WARNING,
                primaryCTA = stringResource(StringResourceIds2.retry),
                onPrimaryClick = NetworkNotReachableLogger,
                onDismissToast = onDismiss,
                onCloseClick = onDismiss
            )
        }

        // The title is a fixed literal rather than a string resource, and the spinner kind with
        // Persist duration matches the fetching-details branch.
        ToastType.FIBER_OTP_SENT -> {
            CustomJDSToastNotification(
                modifier = modifier,
                kind = NotificationPreviewKind.Spinner,
                title = "Sending OTP details",
                action = NotificationActionKind.None,
                duration = DurationState.Persist,
                semanticState = NotificationSemanticState.SUCCESS,
                onDismissToast = onDismiss,
                onCloseClick = onDismiss
            )
        }

        // ifBlank uses the resource text only when params.title is empty or whitespace: a title of
        // "  " shows fetching_acc_details, while "Loading" is shown as is.
        ToastType.FETCHING_DETAILS_TOAST -> {
            CustomJDSToastNotification(
                modifier = modifier,
                kind = NotificationPreviewKind.Spinner,
                title = toastState.params.title.ifBlank { stringResource(StringResourceIds2.fetching_acc_details) },
                action = NotificationActionKind.None,
                duration = DurationState.Persist,
                semanticState = NotificationSemanticState.SUCCESS,
                onDismissToast = onDismiss,
                onCloseClick = onDismiss
            )
        }

        // Uses Short duration, unlike the Persist branches above; a blank title falls back to a
        // fixed success message.
        ToastType.ON_SUCCESS_TOAST -> {
            CustomJDSToastNotification(
                modifier = modifier,
                kind = NotificationPreviewKind.Semantic,
                title = toastState.params.title.ifBlank { "Account switched successfully!" },
                action = NotificationActionKind.None,
                duration = DurationState.Short,
                semanticState = NotificationSemanticState.SUCCESS,
                onDismissToast = onDismiss,
                onCloseClick = onDismiss
            )
        }
        // Same shape as the success branch, but with ERROR semantics and a failure fallback text.
        ToastType.ON_FAILURE_TOAST -> {
            CustomJDSToastNotification(
                modifier = modifier,
                kind = NotificationPreviewKind.Semantic,
                title = toastState.params.title.ifBlank { "Something went wrong. Please try again later" },
                action = NotificationActionKind.None,
                duration = DurationState.Short,
                semanticState = NotificationSemanticState.ERROR,
                onDismissToast = onDismiss,
                onCloseClick = onDismiss
            )
        }


        else -> {
            // params.duration feeds both duration and durationState, and no blank-title fallback
            // applies, so an empty title is passed through unchanged.
            CustomJDSToastNotification(
                modifier = modifier,
                kind = toastState.params.kind,
                title = toastState.params.title,
                action = toastState.params.action,
                duration = toastState.params.duration,
                semanticState = toastState.params.semanticState,
                durationState = toastState.params.duration,
                onDismissToast = onDismiss,
                onCloseClick = onDismiss,
                primaryCTA = toastState.params.primaryCTA,
                secondaryCTA = toastState.params.secondaryCTA,
                onPrimaryClick = toastState.params.onPrimaryClick,
                onSecondaryClick = toastState.params.onSecondaryClick,
                subtitle = toastState.params.subtitle
            )
        }
    }
}

/**
 * Returns 64 only when bnbVisibility is 1; any other value, null included, gives 24. No unit is
 * applied here, so the caller picks it.
 */
internal fun getToastBottomPadding(bnbVisibility: Int?): Int {
   return when (bnbVisibility) {
        1 -> 64
        else -> 24
    }
}
