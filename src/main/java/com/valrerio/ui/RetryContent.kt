/*
 * Shows the retry view with the error text held in messageState and a localized button label;
 * pressing the button asks the activity's view model to fetch the spotlight again.
 */
package com.valrerio.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import com.valrerio.ui.components.spotlightdetails.ShowRetry
import androidx.compose.runtime.MutableState

/**
 * Content of the fetch screen's retry AnimatedVisibility block; the scope is not used.
 */
@Composable
internal fun AnimatedVisibilityScope.RetryContent(
    messageState: MutableState<String>,
    activity: SpotlightDetailActivity,
    spotlightId: String
) {
    // Retry does nothing when spotlightId is empty.
    ShowRetry(
        errorMsg = messageState.value,
        retryBtnText = activity.getStringProvider().getString("retry_text"),
        onRetry = {
            if (spotlightId.isNotEmpty()) activity.spotlightViewModel.getSpotlight(
                activity, spotlightId
            )
        }
    )
}
