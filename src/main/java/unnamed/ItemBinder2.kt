/*
 * Binds one item of type T to the position pos.
 */
package unnamed

interface ItemBinder2<T> {
    fun bind(data: T, pos: Int)
}
