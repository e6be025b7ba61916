package unnamed

import androidx.compose.material.Colors
import androidx.compose.ui.graphics.Color

/**
 * Colour of the clickable link spans in popup card text.
 */
val Colors.hyperlinkColor: Color
    get() = Color(0xFF106AC3)
