package unnamed

import android.view.View
import androidx.compose.ui.graphics.Matrix

/**
 * Calculates the offset transform matrix from the current view to the containing window.
 */
interface MatrixToWindowCalculator {
    /**
     * The result is written into the passed matrix; nothing is returned.
     */
    fun calculateMatrixToWindow(
        view: View,
        matrix: Matrix
    )
}
