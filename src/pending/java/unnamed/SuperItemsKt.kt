package unnamed

/**
 * Calls [eh5.items], replacing the arguments flagged in [defaultMask] with their defaults.
 * A non-null [superCallMarker] is rejected.
 */
fun eh5.callItemsWithDefaults(
    count: Int,
    key: ((Int) -> Any)?,
    span: ht3?,
    contentType: (Int) -> Any?,
    itemContent: kt3,
    defaultMask: Int,
    superCallMarker: Any?
) {
    if (superCallMarker != null) {
        throw UnsupportedOperationException("Super calls with default arguments not supported in this target, function: items")
    }
    // Mask bits: 2 drops key, 4 drops span, 8 substitutes NullIntLambda for contentType. Count and
    // itemContent are always passed.
    items(
        count,
        if ((defaultMask and 2) != 0) null else key,
        if ((defaultMask and 4) != 0) null else span,
        if ((defaultMask and 8) != 0) NullIntLambda else contentType,
        itemContent
    )
}
