/*
 * Treats a FeedbackBlockAttributes as empty when its stateText is empty. create returns a new
 * checker on every call.
 */
package unnamed

class ItemEmptyChecker {
    companion object {
        fun create(): ItemEmptyChecker {
            return ItemEmptyChecker()
        }
    }

    fun isEmpty(item: FeedbackBlockAttributes): Boolean {
        return item.stateText.isEmpty()
    }
}
