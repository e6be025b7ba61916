/*
 * Describes one vector path as a value: its path nodes, an Int fillColor, optional fill and stroke
 * brushes with alphas, stroke width, cap, join and miter, and trim start, end and offset. Only
 * pathData and fillColor lack defaults, so they are the required arguments. The cap and join
 * defaults come from VectorDefaults calls made at construction. equals and hashCode cover all
 * fourteen properties, so instances built from the same values compare and hash alike.
 */
package unnamed

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.vector.PathNode

@Immutable
class VectorPath constructor(
    val name: String = "",
    val pathData: List<PathNode>,
    val fillColor: Int,
    val fill: Brush? = null,
    val fillAlpha: Float = 1f,
    val stroke: Brush? = null,
    val strokeAlpha: Float = 1f,
    val strokeLineWidth: Float = 0f,
    val strokeLineCap: LineCap = VectorDefaults.defaultStrokeLineCap(),
    val strokeLineJoin: LineJoin = VectorDefaults.defaultStrokeLineJoin(),
    val strokeLineMiter: Float = 4f,
    val trimPathStart: Float = 0f,
    val trimPathEnd: Float = 1f,
    val trimPathOffset: Float = 0f
) : StabilityHolder() {

    public override fun equals(any: kotlin.Any?): kotlin.Boolean {
        if (this === any) return true
        if (any == null || javaClass != any.javaClass) return false
        any as VectorPath

        if (name != any.name) return false
        if (fill != any.fill) return false
        if (fillAlpha != any.fillAlpha) return false
        if (stroke != any.stroke) return false
        if (strokeAlpha != any.strokeAlpha) return false
        if (strokeLineWidth != any.strokeLineWidth) return false
        if (strokeLineCap != any.strokeLineCap) return false
        if (strokeLineJoin != any.strokeLineJoin) return false
        if (strokeLineMiter != any.strokeLineMiter) return false
        if (trimPathStart != any.trimPathStart) return false
        if (trimPathEnd != any.trimPathEnd) return false
        if (trimPathOffset != any.trimPathOffset) return false
        // fillColor is the only property not compared with !=; it goes through p.f here, and
        // hashCode hashes it through p.g.
        if (!androidx.compose.ui.graphics.p.f(fillColor, any.fillColor)) return false
        // The path node list is compared last, after every scalar check has passed.
        if (pathData != any.pathData) return false

        return true
    }

    public override fun hashCode(): kotlin.Int {
        var result = name.hashCode()
        result = 31 * result + pathData.hashCode()
        // Folds fill and then fillAlpha in one expression, which expands to the same two
        // multiply-by-31-and-add steps as the lines around it.
        result =
            31 * (31 * result + (fill?.hashCode() ?: 0)) + fillAlpha.hashCode()
        result = 31 * result + (stroke?.hashCode() ?: 0)
        result = 31 * result + strokeAlpha.hashCode()
        result = 31 * result + strokeLineWidth.hashCode()
        result =
            31 * result + strokeLineCap.hashCode()
        result =
            31 * result + strokeLineJoin.hashCode()
        result = 31 * result + strokeLineMiter.hashCode()
        result = 31 * result + trimPathStart.hashCode()
        result = 31 * result + trimPathEnd.hashCode()
        result = 31 * result + trimPathOffset.hashCode()
        result = 31 * result + androidx.compose.ui.graphics.p.g(fillColor)
        return result
    }
}
