package unnamed

import androidx.compose.runtime.Stable
import androidx.compose.ui.unit.Density

/** Create a [Density] with a given [density] and [fontScale]. */
@Stable fun Density(density: Float, fontScale: Float = 1f): Density =
  DensityImpl(density, fontScale)
