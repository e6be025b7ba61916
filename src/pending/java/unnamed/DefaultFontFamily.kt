/*
 * Font family type whose string form reads FontFamily.Default.
 */
package unnamed

import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.font.y

@Immutable
class DefaultFontFamily : y() {
    override fun toString(): String = "FontFamily.Default"
}
