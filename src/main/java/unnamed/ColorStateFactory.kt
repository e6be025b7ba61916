package unnamed

import androidx.compose.ui.graphics.Color

/** Wraps a Compose colour as the kit's [JdsColor]. */
object ColorStateFactory {
    fun create(color: Color): JdsColor = JdsColor(color)
}
