/*
 * Renders sheet content below a 1 dp spacer when invoked with a FlexScope.
 */
package com.meldalia.cloud.tej.compose.custom

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import unnamed.FlexScope

internal class ModalSheetContent(
    private val sheetContent: @Composable () -> Unit
) {
    @Composable
    operator fun invoke(sheetScope: FlexScope) {
        Spacer(modifier = Modifier.height(1.dp))
        this.sheetContent()
    }
}
