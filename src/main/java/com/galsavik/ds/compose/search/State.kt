/*
 * Lists the full and icon states, looked up by ordinal, so getByValue(1) returns ICON.
 */
package com.galsavik.ds.compose.search

enum class State(val key: Int, val value: String) {
    FULL(1, "full"), ICON(1, "icon");
    companion object {
        fun getByValue(value: Int) =
            values().first { it.ordinal == value }
    }
}
