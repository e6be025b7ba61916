/*
 * Holds two family values and three weight values, computed once when the object is first
 * accessed.
 */
package unnamed

import androidx.compose.ui.text.font.j
import androidx.compose.ui.text.font.q
import androidx.compose.ui.text.font.r

object FontDefaults {
    val primaryFontFamily: r = j.d()
    val secondaryFontFamily: r = j.d()
    private val regularFontWeight = q.c.b()
    val mediumFontWeight = q.c.d()
    val boldFontWeight = q.c.e()
}
