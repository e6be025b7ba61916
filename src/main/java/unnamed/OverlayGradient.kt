/*
 * Exposes, as a composable extension property on Material Colors, a fixed list of three colors for
 * an overlay gradient.
 */
package unnamed

import androidx.compose.material.Colors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Overlay Gradient
 */
public val Colors.overlayGradient: List<Color>
	@Composable
	@JvmName("getOverlayGradient")
	get() = listOf(
		Color(0xFF000066),
		Color(0xFF106AC3),
		Color(0xFFFB24DF5),
	)
