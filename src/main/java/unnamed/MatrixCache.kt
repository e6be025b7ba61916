/*
 * Caches a matrix filled by a caller-supplied provider, and converts it to a Compose matrix and
 * its inverse only after invalidate marks them stale. computeMatrix recomputes on demand and
 * getInverseMatrix builds on it, so invalidate must set both dirty flags together.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import android.graphics.Matrix
import androidx.compose.ui.graphics.setFrom
import androidx.compose.ui.platform.invertTo
import androidx.compose.ui.graphics.Matrix as ComposeMatrix

/** Cache the associated [android.graphics.Matrix] values. */
class MatrixCache<T>(
    private val matrixProvider: (T, Matrix) -> Unit
) {
    private var matrix: Matrix? = null
    private var lastMatrix: Matrix? = null
    private var matrixValues: ComposeMatrix? = null
    private var inverseValues: ComposeMatrix? = null
    private var isDirty = true
    private var isInverseDirty = true
    private var isInverseValid = true

    /**
     * Returns the inverse of the matrix, or null if the matrix is not invertible.
     */
    fun getInverseMatrix(parent: T): ComposeMatrix? {
        val inverse = inverseValues ?: ComposeMatrix().also { inverseValues = it }
        if (isInverseDirty) {
            // invertTo returns false for a singular matrix; that result is cached until the next
            // invalidate, so null keeps being returned without recomputing.
            isInverseValid = computeMatrix(parent).invertTo(inverse)
            isInverseDirty = false
        }
        return if (isInverseValid) {
            inverse
        } else {
            null
        }
    }

    fun computeMatrix(parent: T): ComposeMatrix {
        val values = matrixValues ?: ComposeMatrix().also { matrixValues = it }
        if (!isDirty) return values
        val androidMatrix = matrix ?: Matrix().also { matrix = it }
        matrixProvider(parent, androidMatrix)
        val previous = lastMatrix
        // Values are copied only when the provider's output differs from the last one; then the
        // two Android matrices swap roles, so the next call fills the older one.
        if (previous == null || androidMatrix != previous) {
            values.setFrom(androidMatrix)
            // Reuse the previous matrix as the next scratch matrix.
            matrix = previous
            lastMatrix = androidMatrix
        }
        isDirty = false
        return values
    }

    fun invalidate() {
        isDirty = true
        isInverseDirty = true
    }
}
