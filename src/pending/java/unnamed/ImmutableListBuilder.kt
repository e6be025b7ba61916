/*
 * Defines a list-shaped builder whose build() produces an ImmutableList.
 */
package unnamed

public interface ImmutableListBuilder<E> : List<E>, ImmutableCollection.Builder<E>, ChildMarker {

    fun build(): ImmutableList<E>

}
