package com.galsavik.ds.compose.jdsSearchResultItem

import kotlinx.collections.immutable.persistentListOf
import unnamed.SearchResultItem
import unnamed.JDSSearchResultItem_splitLabelEntity

/**
 * Business logic component for JDSSearchResultItem.
 */
class JDSSearchResultItemBusinessLogic private constructor() {
    
    /**
     * Returns the item's onClick handler.
     */
    internal fun onClick(item: SearchResultItem): (() -> Unit)? = item.onClick
    
    /**
     * Checks if the item should return early.
     */
    internal fun shouldReturn(item: SearchResultItem): Boolean = false
    
    /**
     * Splits the label and query into a list of segments.
     */
    internal fun splitLabel(item: SearchResultItem): List<JDSSearchResultItem_splitLabelEntity> {
        // An empty query counts as no match, so the whole label becomes one plain segment.
        val isQuery = item.label.contains(item.query) && item.query.isNotEmpty()
        return if (isQuery) {
            val list = ArrayList<JDSSearchResultItem_splitLabelEntity>()
            // For example, label "abcab" with query "ab" splits to ["", "c", ""], giving "", ab,
            // "c", ab, "". Plain segments may be empty.
            val split = item.label.split(item.query)
            for (i in split.indices) {
                list.add(JDSSearchResultItem_splitLabelEntity(false, split[i]))
                
                if (i != split.size - 1) {
                    // A highlighted query segment goes between each pair of neighbouring parts,
                    // never after the last.
                    list.add(JDSSearchResultItem_splitLabelEntity(true, item.query))
                }
            }
            list
        } else {
            persistentListOf(JDSSearchResultItem_splitLabelEntity(false, item.label))
        }
    }
    
    companion object {
        /**
         * Creates a new JDSSearchResultItemBusinessLogic instance.
         */
        fun create(): JDSSearchResultItemBusinessLogic {
            return JDSSearchResultItemBusinessLogic()
        }
    }
}
