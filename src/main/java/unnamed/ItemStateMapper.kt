package unnamed

/**
 * Maps item states to visual properties
 */
class ItemStateMapper {
    
    companion object {
        /**
         * Factory method to create an instance of ItemStateMapper
         */
        fun create(): ItemStateMapper {
            return ItemStateMapper()
        }
    }
    
    /**
     * Determine the status text based on item state
     */
    fun getStatusText(item: JDSSkeletonAttributes): String {
        // Animated skeletons read as "Loading"; any other skeleton gets empty status text.
        return if(item!!.animated) "Loading" else ""
    }
    
    /**
     * Determine the badge count based on item state
     */
    fun getBadgeCount(item: JDSSkeletonAttributes): Int? {
        // The skeleton width is returned as the badge count, so a null width gives no badge.
        return item.width
    }
    
    /**
     * Determine if the item is selectable
     */
    fun isSelectable(item: JDSSkeletonAttributes): Boolean {
        // No skeleton item is ever selectable.
        return false
    }
}
