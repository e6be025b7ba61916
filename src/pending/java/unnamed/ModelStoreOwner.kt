package unnamed

/**
 * An interface that owns a [ModelStore]
 */
interface ModelStoreOwner {
    /**
     * Returns owned [ModelStore]
     *
     * @return a `ModelStore`
     */
    val viewModelStore: ModelStore
}
