/*
 * Adds drawContent() to the scope interface it extends.
 */
package unnamed

interface DrawContentScope : androidx.compose.ui.graphics.drawscope.a_2 {
    fun drawContent()
}
