package unnamed

import androidx.compose.ui.graphics.Path

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Matrix
import androidx.compose.ui.graphics.drawscope.DrawScopeMarker

/**
 * Applies common transformations and clips to the current drawing environment.
 */
@DrawScopeMarker
interface DrawTransform {
    /**
     * Offset describing the center of the current drawing environment
     */
    val center: Offset
    /**
     * clipRect uses this as its default right and bottom, so clipRect() with no arguments clips to
     * the whole current area.
     */
    val size: Size

    /**
     * Apply the given scale with the given pivot point as the center of the scaling
     * operation.
     */
    fun scale(
        scaleX: Float,
        scaleY: Float,
        pivot: Offset
    )

    /**
     * Rotate the subsequent drawing operations by the given angle in degrees around the pivot.
     */
    fun rotate(degrees: Float, pivot: Offset)

    /**
     * Translates the subsequent drawing operations by the given offset.
     */
    fun translate(left: Float, top: Float)

    /**
     * Apply the affine transformation to the canvas' matrix.
     * @see Matrix.values for details on how to create different matrices
     */
    fun transform(transformMatrix: Matrix)

    /**
     * Inset the drawing area by the specified amount of left, top, right, and bottom pixels.
     */
    fun inset(left: Float, top: Float, right: Float, bottom: Float)

    /**
     * Constrain drawing to the area specified by the provided path
     *
     * @param path The path to use to clip drawing
     * @param clipOp The operation to apply when clipping
     */
    fun clipPath(
        path: Path,
        clipOp: ClipOp = ClipOp.Intersect
    )

    /**
     * Constrain drawing to the area specified by the provided rectangle
     *
     * @param left The left coordinate of the rectangle used for clipping
     * @param top The top coordinate of the rectangle used for clipping
     * @param right The right coordinate of the rectangle used for clipping
     * @param bottom The bottom coordinate of the rectangle used for clipping
     * @param clipOp The operation to apply when clipping
     */
    fun clipRect(
        left: Float = 0.0f,
        top: Float = 0.0f,
        right: Float = size.width,
        bottom: Float = size.height,
        clipOp: ClipOp = ClipOp.Intersect
    )
}
