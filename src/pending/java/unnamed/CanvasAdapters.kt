/*
 * Adapts a DrawTarget to DrawTransform so each transformation call goes straight to the target's
 * canvas, and exposes a density of one. Calls change that canvas in place, so transforms build up
 * in call order. inset also shrinks the target's size, and later size and center reads reflect
 * that change.
 */
package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.center
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.unit.Density

/**
 * Density with a density and font scale of one.
 */
@JvmField
public val defaultDensity: Density = Density(1f, 1f)

/**
 * Each read returns the same defaultDensity object.
 */
public val density: Density get() = defaultDensity

/**
 * Wraps this [DrawTarget] in a [DrawTransform] that applies its transformations to the target's canvas.
 */
public fun DrawTarget.asDrawTransform(): DrawTransform = createCanvasAdapter(this)

public fun createCanvasAdapter(
    target: DrawTarget,
): DrawTransform = object : DrawTransform {

    override val size: Size
        get() = target.size

    override val center: Offset
        get() = size.center

    override fun translate(
        left: Float,
        top: Float,
    ): Unit = target.paint.translate(left, top)

    override fun transform(
        matrix: Matrix,
    ): Unit = target.paint.concat(matrix)

    // Move the origin to the pivot, scale, then move it back, so the pivot stays fixed. With pivot
    // (10,10) and scale 2, point p maps to 10 + 2(p − 10), so (10,10) stays in place.
    override fun scale(
        scaleX: Float,
        scaleY: Float,
        pivot: Offset,
    ) {
        val canvas: Canvas = target.paint
        canvas.translate(pivot.x, pivot.y)
        canvas.scale(scaleX, scaleY)
        canvas.translate(-pivot.x, -pivot.y)
    }

    // Same translate, apply, translate-back order, so the rotation turns around the pivot instead
    // of the canvas origin.
    override fun rotate(
        degrees: Float,
        pivot: Offset,
    ) {
        val canvas: Canvas = target.paint
        canvas.translate(pivot.x, pivot.y)
        canvas.rotate(degrees)
        canvas.translate(-pivot.x, -pivot.y)
    }

    override fun inset(
        left: Float,
        top: Float,
        right: Float,
        bottom: Float,
    ) {
        val canvas: Canvas = target.paint
        // With size 100x50, left 10, right 20, top 5 and bottom 5, the result is 70x40.
        val newSize = Size(
            width = size.width - (right + left),
            height = size.height - (bottom + top)
        )
        // The check runs before any change, so a failing inset leaves both size and canvas
        // untouched.
        require(newSize.width >= 0f && newSize.height >= 0f) {
            "Width and height must be greater than or equal to zero"
        }
        target.size = newSize
        // Shifting the origin by left and top makes a drawing at (0,0) land at the inset area's
        // corner.
        canvas.translate(left, top)
    }

    override fun clipPath(
        path: Path,
        clipOp: ClipOp,
    ): Unit = target.paint.clipPath(path, clipOp)

    override fun clipRect(
        left: Float,
        top: Float,
        right: Float,
        bottom: Float,
        clipOp: ClipOp,
    ): Unit = target.paint.clipRect(left, top, right, bottom, clipOp)

}
