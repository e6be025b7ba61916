package com.valrerio.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import com.valrerio.ui.components.spotlightdetails.ShowLoading

internal class LoadingContent(private val activity: SpotlightDetailActivity) :
    Function1<AnimatedVisibilityScope, Unit> {
    @Composable
    override fun invoke(scope: AnimatedVisibilityScope) {
        // The loading text is looked up by key from the activity's string provider on each
        // composition.
        ShowLoading(loading_text = activity.stringProvider.getString("loading_spotlight"))
    }
}
