/*
 * Declares a read-only list whose changing operations return a list instead of altering this one.
 */
package unnamed

/**
 * UnsafeVariance lets the covariant E appear in parameter positions below.
 */
public interface ImmutableList<out E> : SubListableList<E>, ImmutableCollection<E> {

    public fun add(element: @UnsafeVariance E): ImmutableList<E>

    public fun addAll(elements: Collection<@UnsafeVariance E>): ImmutableList<E>

    public fun builder(): ImmutableListBuilder<@UnsafeVariance E>

    public fun remove(element: @UnsafeVariance E): ImmutableList<E>

    public fun removeAll(elements: Collection<@UnsafeVariance E>): ImmutableList<E>
}
