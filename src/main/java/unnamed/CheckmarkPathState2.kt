/*
 * Bundles a source Path, a PathMeasure and a second output Path, each defaulting to a fresh empty
 * instance.
 */
package unnamed

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathMeasure

@Immutable
internal class CheckmarkPathState2(
    val checkPath: Path = Path(),
    val pathMeasure: PathMeasure = PathMeasure(),
    val pathToDraw: Path = Path()
)
