/*
 * Shows a full-screen LazyColumn on the theme background, with 24 dp padding and 16 dp gaps,
 * filled with ShimmerListContent's sixteen skeleton items.
 */
package com.meldalia.cloud.tej.compose.helpers

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.galsavik.ds.compose.themes.JdsTheme

@Composable
fun ShimmerSkeletonLayout() {
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(JdsTheme.colors.I().a()),
        contentPadding = PaddingValues(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        content = ShimmerListContent.instance
    )
}
