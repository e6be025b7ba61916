/*
 * Shows a full-screen error state for a failed image: one fixed glyph in a large text style,
 * centred on the theme's primary colour.
 */
package com.lantafen.sdk.components.promobanner.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.lantafen.sdk.components.theme.CardTypography

@Composable
fun ImageLoadError() {
    Column(
        Modifier
            .fillMaxHeight()
            .fillMaxWidth()
            .background(MaterialTheme.colors.primary),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The text style is copied so only its colour changes, to onSecondary, which keeps it
        // readable on the primary background.
        Text("Ó", style = CardTypography.HugeTextStyles.hugeStyle.copy(color = MaterialTheme.colors.onSecondary))
    }
}
