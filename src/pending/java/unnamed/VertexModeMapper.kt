package unnamed

import android.graphics.Canvas

/**
 * Maps a [ShapeVerticesMode] to Android's [Canvas.VertexMode]; unknown modes fall back to triangles.
 */
fun ShapeVerticesMode.toVertexMode(): Canvas.VertexMode =
    when (this) {
        // Any mode not matched below reaches the else branch and draws as TRIANGLES instead of
        // throwing.
        ShapeVerticesMode.Triangles -> Canvas.VertexMode.TRIANGLES
        ShapeVerticesMode.TriangleStrip -> Canvas.VertexMode.TRIANGLE_STRIP
        ShapeVerticesMode.TriangleFan -> Canvas.VertexMode.TRIANGLE_FAN
        else -> Canvas.VertexMode.TRIANGLES
    }
