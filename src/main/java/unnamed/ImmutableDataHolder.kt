/*
 * Pairs a versioned value with its hash at storage time; verifyImmutable recomputes it, null
 * counting as 0, and throws IllegalStateException on mismatch.
 */
package unnamed

internal class ImmutableDataHolder<T>(val value: T?, val hashCode: Int, version: Int) : Versioned<T>(version) {
    fun verifyImmutable() {
        check((value?.hashCode() ?: 0) == hashCode) {
            "Data in DataStore was mutated but " +
                "DataStore is only compatible with Immutable types."
        }
    }
}
