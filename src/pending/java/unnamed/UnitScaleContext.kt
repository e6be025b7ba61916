package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * Context element with a fixed 1.0 scale factor.
 */
internal object UnitScaleContext : ScaleFactorElement {
    override val scaleFactor: Float
        get() = 1f

    /**
     * Context elements that share a key replace each other when contexts are combined.
     */
    override val key: CoroutineContext.Key<*>
        get() = ScaleFactorKeys.key(this)

}
