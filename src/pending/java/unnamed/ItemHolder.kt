/*
 * Holds an owner, a tag and a list only this class can reassign.
 */
package unnamed

class ItemHolder<T> {

    var owner: ItemOwner? = null
    var tag: Any? = Any()
    var items: MutableList<FadeAnimationItem<T>> = mutableListOf()
        private set
}
