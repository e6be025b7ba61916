/*
 * Derives values for JDSListBlock from ListBlockAttributes: whether a title is present, as text,
 * and the three click callbacks, returned as stored.
 */
package com.galsavik.ds.compose.jdsListBlock

import unnamed.ListBlockAttributes

class ListBlockItemMapper {
    fun hasTitle(item: ListBlockAttributes): String {
        // An empty title yields "false"; any other title yields "true".
        return (item.title.isNotEmpty()).toString()
    }

    fun onClick(item: ListBlockAttributes) = item.onClick
    fun onPrefixClick(item: ListBlockAttributes) = item.onPrefixClick
    fun onSuffixClick(item: ListBlockAttributes) = item.onSuffixClick
    fun isHidden(item: ListBlockAttributes): Boolean {
        return false
    }

    companion object {
        fun create(): ListBlockItemMapper {
            return ListBlockItemMapper()
        }
    }
}
