/*
 * Forwards item and items calls to the given ki5 scope unchanged, supplying null keys and
 * DefaultKeyProvider content types when these are omitted.
 */
package unnamed

internal object LazyListScopeDefaults {
    fun item(
        scope: ki5,
        key: Any? = null,
        contentType: Any? = null,
        content: Function3<*, *, *, *>
    ) = scope.item(key, contentType, content)

    fun items(
        scope: ki5,
        count: Int,
        key: ((index: Int) -> Any)? = null,
        contentType: (index: Int) -> Any? = DefaultKeyProvider,
        itemContent: kt3
    ) = scope.items(count, key, contentType, itemContent)
}
