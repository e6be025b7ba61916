package unnamed

/**
 * This interface represents a specialized `StateHolder2` that also holds a `Policy`.
 *
 * @param T the type of value held by this state holder
 */
interface PolicyHolder<T> : StateHolder2<T> {
    /**
     * Exposes the `Policy` associated with this state holder.
     *
     * @return the `Policy` associated with this state holder.
     */
    val policy: Policy<T>
}
