/*
 * Builds the pagination dot states for a carousel, showing at most seven dots whatever the item
 * count. The selected, previous and active-dot indices are kept in PaginationCache, which is
 * shared, so each call reads and updates state left by earlier calls. items() writes the new
 * selection to the cache before it computes the active dot, and that dot is then stored before the
 * dots are built. The list passed in must contain an active item.
 */
package com.galsavik.ds.compose.jdsCarouselPagination

import com.galsavik.ds.compose.jdsCarouselPaginationItem.JDSCarouselPaginationItemKind
import kotlinx.collections.immutable.toImmutableList
import unnamed.CarouselPaginationAttributes
import unnamed.CarouselPaginationState
import unnamed.PaginationCache
import unnamed.getActiveDotIndex
import unnamed.getPaginationItemKind

class JDSCarouselPaginationBusinessLogic private constructor() {

    companion object


    /**
     * Always false, whatever the attributes.
     */
    fun shouldReturn(item: CarouselPaginationAttributes): Boolean {

        return false
    }

    fun onDotClick(item: CarouselPaginationAttributes): ((Int) -> Unit)? {
        return item.onDotClick
    }


    fun items(item: CarouselPaginationAttributes): List<CarouselPaginationState> {
        // At most seven dots are shown at a time
        val totalItems = if (item.items.size > 7) 7 else item.items.size
        val carouselItems = item.items
        // first throws if no item is active, and indexOf then gives the position of the first item
        // equal to that one.
        val selectedIndex = carouselItems.indexOf(item.items.first { it.isActive })
        PaginationCache.restoreState(PaginationCache.saveState())
        PaginationCache.setSelectedIndex(selectedIndex)
        // Uses the cached previous index together with the fresh selection, so the result depends
        // on earlier calls.
        val activeIndex = getActiveDotIndex(
            totalItems,
            item.items.size,
            PaginationCache.getSelectedIndex(),
            selectedIndex,
            PaginationCache.getPreviousIndex()

        )
        PaginationCache.setActiveDotIndex(activeIndex)
        val elements = List(totalItems) { index ->
            // With more than seven items the highlighted dot follows the cached index
            val isSelected = if (item.items.size > 7) {
                index == PaginationCache.getSelectedIndex()
            } else {
                index == selectedIndex
            }
            // The selected dot is always Normal. Other dots take their kind from
            // getPaginationItemKind, which gets a count of 7 whenever there are at least seven
            // items and the item count otherwise.
            CarouselPaginationState(
                isSelected,
                if (isSelected) JDSCarouselPaginationItemKind.Normal else getPaginationItemKind(
                    if (item.items.size >= 7) 7 else totalItems,
                    index,
                    PaginationCache.getSelectedIndex(),
                    item.items.size
                )
            )

        }.toImmutableList()

        return elements
    }


}
