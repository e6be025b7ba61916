/*
 * Maps any value to a ValueWrapper, reusing shared instances for null and true and wrapping every
 * other value fresh; also defines a rehash marker symbol.
 */
package unnamed

internal val rehashSentinel = BracketedSymbol("REHASH")

private val nullWrapper: ValueWrapper = ValueWrapper(null)

private val trueWrapper: ValueWrapper = ValueWrapper(true)

internal val Any?.nullSentinelWrapper: ValueWrapper
    get() = when (this) {
        null -> nullWrapper
        true -> trueWrapper
        else -> ValueWrapper(this)
    }

private fun unimplemented(): Nothing = throw UnsupportedOperationException("not implemented")
