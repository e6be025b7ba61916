/*
 * Provides an animated-content lambda whose only output is a fixed 18 dp vertical gap.
 */
package com.meldalia.cloud.tej.jdscomponent.inputField

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Content of the input field's AnimatedVisibility: a fixed-height gap.
internal
val InputFieldSpacerLambda: @Composable AnimatedVisibilityScope.() -> Unit =
    @Composable {
        // No width is set, so the spacer adds height only.
        Spacer(modifier = Modifier.height(18.dp))
    }
