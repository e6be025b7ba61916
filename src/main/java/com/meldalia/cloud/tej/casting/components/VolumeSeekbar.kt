/*
 * Shows a volume row: a glyph followed by a 0–100 slider that fills the remaining width. The
 * slider position comes from user drags and from values the given StateFlow emits. Both paths
 * update local state and report the value to the listener as an Int.
 */
package com.meldalia.cloud.tej.casting.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.meldalia.cloud.tej.casting.components.theme.CADimens
import unnamed.ColorPalette
import unnamed.TextStyles
import kotlinx.coroutines.flow.StateFlow

@Composable
fun VolumeSeekBar(
    sliderValueFlow: StateFlow<Float>,
    onValueChanged: (Int) -> Unit
) {
    // Holds 0 only until the collector below receives the flow's current value.
    var sliderValue by remember { mutableStateOf(0f) }

    // Horizontal Composable
    Row(
        modifier = Modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = "\u0517",
            modifier = Modifier.padding(vertical = CADimens.dp8),
            color = ColorPalette.blue800,
            style = TextStyles.iconStyle,

        )
        // Truncation by toInt means a drag to 37.8 reports 37.
        Slider(
            value = sliderValue,
            onValueChange = {
                sliderValue = it
                onValueChanged(it.toInt()) // Notify listener of volume change
            },
            modifier = Modifier.weight(1f), // Fill the remaining space
            valueRange = 0f..100f,
            colors = SliderDefaults.colors(
                thumbColor = ColorPalette.blue800,
                activeTrackColor = ColorPalette.blue800,
                inactiveTrackColor = ColorPalette.gray300
            )
        )
    }

    // Observe data stream for external updates
    LaunchedEffect(Unit) {
        // Keyed on Unit, so collection starts once on entering composition and stays on the flow
        // given at that time. Each emission also notifies the listener, so external updates are
        // echoed back to it.
        sliderValueFlow.collect { data ->
            sliderValue = data
            onValueChanged(data.toInt()) // Notify listener of volume change
        }
    }
}
