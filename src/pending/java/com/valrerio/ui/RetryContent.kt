package com.valrerio.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import com.valrerio.ui.components.spotlightdetails.ShowRetry
import androidx.compose.runtime.MutableState

/**
 * Content lambda for an AnimatedVisibility block; the scope is not used.
 */
internal class RetryContent(
    private val messageState: MutableState<String>,
    private val activity: SpotlightDetailActivity,
    private val spotlightId: String
) : Function1<AnimatedVisibilityScope, Unit> {
    @Composable
    override fun invoke(scope: AnimatedVisibilityScope) {
        // With an empty spotlightId, retry does nothing; otherwise it requests the spotlight again
        // through the activity's view model.
        ShowRetry(
            spot_message = messageState.value,
            retry_text = activity.stringProvider.getString("retry_text"),
            retryClick = {
                if (spotlightId.isNotEmpty()) activity.spotlightViewModel.getSpotlight(
                    activity, spotlightId
                )
            }
        )
    }
}
