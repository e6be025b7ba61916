/*
 * Draws the spotlight progress as a full-width linear bar inside an animated visibility block. The
 * bar's fraction is read from the shared progress state through
 * SpotlightDetailActivity.readProgress on each recomposition.
 */
package com.valrerio.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import com.valrerio.ui.theme.SLDimens
import androidx.compose.runtime.State

/**
 * Class: ProgressBarContent
 *
 * Renders the progress bar content.
 */
internal class ProgressBarContent(
    private val progress: State<Float>
) : @Composable AnimatedVisibilityScope.() -> Unit {
    /**
     * Kotlin implements a function type with a receiver as a function that takes the receiver as
     * its first parameter, so the AnimatedVisibilityScope arrives here as scope.
     */
    @Composable
    override fun invoke(scope: AnimatedVisibilityScope) {
        // The clip comes after the padding, so the rounded corners shape the bar itself inside its
        // side and top insets, not the padded outer box.
        LinearProgressIndicator(
            progress = SpotlightDetailActivity.readProgress(progress),
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = SLDimens.Dp20,
                    top = SLDimens.Dp40,
                    end = SLDimens.Dp20,
                )
                .clip(RoundedCornerShape(size = SLDimens.Dp10)),
            color = Color.i(),
            backgroundColor = Color.g()
        )
    }
}
