package com.valrerio.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import com.valrerio.ui.components.spotlightdetails.ShowLoading

/**
 * Content of the fetch screen's loading AnimatedVisibility block; the scope is not used.
 */
@Composable
internal fun AnimatedVisibilityScope.LoadingContent(activity: SpotlightDetailActivity) {
    // The loading text is looked up by key from the activity's string provider on each
    // composition.
    ShowLoading(errorMsg = activity.getStringProvider().getString("loading_spotlight"))
}
