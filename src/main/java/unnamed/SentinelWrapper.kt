package unnamed

internal val rehashSentinel = BracketedSymbol("REHASH")

private val nullWrapper: ObjectRef2 = ObjectRef2(null)

private val trueWrapper: ObjectRef2 = ObjectRef2(true)

/**
 * Null and true each reuse one cached wrapper; any other value gets a new wrapper.
 */
internal val Any?.nullSentinelWrapper: ObjectRef2
    get() = when (this) {
        null -> nullWrapper
        true -> trueWrapper
        else -> ObjectRef2(this)
    }

private fun unimplemented(): Nothing = throw UnsupportedOperationException("not implemented")
