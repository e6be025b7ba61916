/*
 * Carries a scale factor in a coroutine context; the companion Key retrieves it via
 * context[ScaleFactorElement].
 */
package unnamed

import androidx.compose.runtime.Stable
import kotlin.coroutines.CoroutineContext

@Stable
public interface ScaleFactorElement : CoroutineContext.Element {

    /**
     * Scale factor.
     */
    public val scaleFactor: Float

    public companion object Key : CoroutineContext.Key<ScaleFactorElement>
}
