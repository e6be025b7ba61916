/*
 * Holds a composable lambda that takes slider positions and emits nothing.
 */
package unnamed

import androidx.compose.runtime.Composable

import com.meldalia.cloud.tej.compose.jdscomponent.SliderPosition

object SliderComposables {
    val sliderContent: @Composable (List<SliderPosition>) -> Unit = {
    }
}
