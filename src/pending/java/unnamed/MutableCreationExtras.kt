package unnamed

/**
 * Implementation of [CreationExtras] which allows modifications to the map of extras.
 */
public class MutableCreationExtras(
    initialExtras: CreationExtras = Empty
) : CreationExtras() {

    /**
     * Copies the initial entries once. Later changes to initialExtras do not show up here.
     */
    init {
        map.putAll(initialExtras.map)
    }

    public override fun <T> get(key: ExtrasKey<T>): T? {
        @Suppress("UNCHECKED_CAST")
        return map[key] as T?
    }

    public fun <T> set(key: ExtrasKey<T>, t: T) {
        map[key] = t
    }
}
