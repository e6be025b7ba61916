/*
 * Decides whether a menu needs full-screen presentation, from how deeply nested its children are
 * and how many second-level entries it has.
 */
@file:JvmName("JDSDropdownMenuBusinessLogicKt")

package com.galsavik.ds.compose.jdsDropdownMenu

import kotlinx.collections.immutable.ImmutableList
import unnamed.MenuChild

fun isFullScreen(children: ImmutableList<MenuChild>): Boolean {
    val hasNestedChildren = children.any { child ->
        child.children?.any {
            it.children?.isNotEmpty() == true
        } ?: false
    }
    val totalChildren = children.sumOf { it.children?.size ?: 0 }
    // For example, three groups with 3 entries each give 9 > 7, so the result is true.
    return hasNestedChildren || totalChildren > 7
}
