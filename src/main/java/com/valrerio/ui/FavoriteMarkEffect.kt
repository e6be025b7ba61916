package com.valrerio.ui

import android.content.Context
import androidx.compose.runtime.State

/**
 * If not locked, marks the spotlight as favourite, passing whether spotId holds "m".
 */
suspend fun FavoriteMarkEffect(
    tag: String,
    isFavorite: State<Boolean>,
    activity: SpotlightDetailActivity,
    context: Context,
    spotId: State<String>
) {
    // Does nothing once already favourite.
    if (!isFavorite.value) {
        // The flag is true only when spotId equals exactly "m".
        activity.spotlightViewModel.markAsFav(context, spotId.value == "m")
    }
}
