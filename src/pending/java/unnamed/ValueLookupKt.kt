/*
 * Looks up a key through getOrDefault with a null fallback and casts the result to T?.
 */
package unnamed

@Suppress("UNCHECKED_CAST")
fun <T> ModifierNode.getOrNull(key: ModifierLocalKey<T>): T? {
    return getOrDefault(key) { null } as T?
}
