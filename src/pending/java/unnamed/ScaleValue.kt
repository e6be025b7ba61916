/*
 * Bundles a scale factor, the TransformOrigin it scales about, and a TypedSource<Float> held as
 * animationSpec.
 */
package unnamed

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.TransformOrigin

@Immutable
data class ScaleValue(
  val scale : Float,
  val transformOrigin : TransformOrigin,
  val animationSpec : TypedSource<Float>
)
{
  /**
   * The text is labelled Scale rather than ScaleValue.
   */
  override fun toString(): String =
    "Scale(scale=$scale, transformOrigin=$transformOrigin, animationSpec=$animationSpec)"
}
