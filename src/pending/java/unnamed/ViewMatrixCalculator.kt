package unnamed

import android.view.View
import androidx.compose.ui.graphics.Matrix
import androidx.compose.ui.graphics.setFrom
import androidx.compose.ui.platform.preTransform

internal class ViewMatrixCalculator : MatrixToWindowCalculator {
    /** A temporary array for computing and converting screen coordinates  */
    private val locationInWindow = IntArray(2)

    /**
     * Temporary object to be reused during transform calculations
     */
    private val transformMatrix = Matrix()

    /**
     * The caller's matrix may hold old values, and the steps below only pre-multiply it, so it
     * must start at identity.
     */
    override fun calculateMatrixToWindow(view: View, matrix: Matrix) {
        // Reset matrix to identity before starting
        matrix.reset()
        // Accumulate transformations starting from the view up to the root
        accumulateViewTransform(view, matrix)
    }

    private fun accumulateViewTransform(view: View, matrix: Matrix) {
        val parent = view.parent
        if (parent is View) {
            // Ancestors go first. Each later pre-transform acts on points before them. For
            // example, left=10 in a parent at window x=100 maps local x=0 to 110.
            accumulateViewTransform(parent, matrix)
            preTranslate(matrix, -view.scrollX.toFloat(), -view.scrollY.toFloat())
            preTranslate(matrix, view.left.toFloat(), view.top.toFloat())
        } else {
            // A view with no View parent is the top of the tree. Its window position comes from
            // getLocationInWindow, not left/top.
            view.getLocationInWindow(locationInWindow)
            preTranslate(matrix, -view.scrollX.toFloat(), -view.scrollY.toFloat())
            preTranslate(
                matrix, locationInWindow[0].toFloat(), locationInWindow[1].toFloat()
            )
        }

        // Scale or rotation is pre-applied last, so it acts on view-local points before any
        // offset.
        val viewMatrix= view.matrix
        if (!viewMatrix.isIdentity) {
            // If the view has transformations, apply the tranlations on the matrix
            applyMatrix(matrix, viewMatrix)
        }
    }


    /**
     * Reuses transformMatrix to avoid allocation. One instance must not run two calculations at
     * once.
     */
    private fun preTranslate(m: Matrix, dx: Float, dy: Float) {
        transformMatrix.reset()
        transformMatrix.translate(dx, dy)
        m.preTransform(transformMatrix)
    }

    /**
     * Applies a matrix transformation onto the [matrixValues]. Note that the [android.graphics.Matrix]
     * will be converted into Compose [Matrix] and then pre-transformed onto [matrixValues].
     */
    private fun applyMatrix(matrixValues: Matrix, matrix: android.graphics.Matrix) {
        transformMatrix.setFrom(matrix)
        matrixValues.preTransform(transformMatrix)
    }
}
