package unnamed

import androidx.compose.animation.core.AnimationVector4D
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.colorspace.ColorSpace
import androidx.compose.ui.graphics.colorspace.ColorSpaces

/**
 * Interpolation happens in ColorSpaces.t(). The reverse lambda clamps the components, then
 * converts back to the requested colorSpace. So the animated vector and the resulting Color are in
 * different spaces.
 */
private val colorToVectorConverter: (ColorSpace) -> TwoWayConverter<Color, AnimationVector4D> =
    { colorSpace ->
        TwoWayConverter(
            { color: Color ->
                val (red, green, blue, alpha) = color.convert(ColorSpaces.t())
                // Alpha is stored in v1 and the three colour components in v2 to v4. The reverse
                // lambda reads them back in this order, so changing one side requires changing the
                // other.
                AnimationVector4D(alpha, red, green, blue)
            },
            { vector: AnimationVector4D ->
                Color(
                    // Clamp each component to its valid range before converting back
                    vector.v2.coerceIn(0f, 1f),
                    vector.v3.coerceIn(-0.5f, 0.5f),
                    vector.v4.coerceIn(-0.5f, 0.5f),
                    vector.v1.coerceIn(0f, 1f),
                    ColorSpaces.t()
                ).convert(colorSpace)
            }
        )
    }

/**
 * Factory function for converting a [ColorSpace] to a [TwoWayConverter] which can be used to
 * map between [Color]s of that [ColorSpace] and [AnimationVector4D]s.
 */
val Color.Companion.VectorConverter: (ColorSpace) -> TwoWayConverter<Color, AnimationVector4D>
    get() = colorToVectorConverter
