package com.meldalia.cloud.tej.jdscomponent.icon

/**
 * Enum class that contains all the icon kind.
 */
enum class IconKind(val key: Int, val value: String) {

    BACKGROUND(1, "background"),
    DEFAULT(2, "default"),
    BACKGROUND_BOLD(3, "background-bold");

    /**
     * getByValue(1) returns DEFAULT, whose key is 2. Inputs outside 0..2 throw
     * NoSuchElementException.
     */
    companion object {
        // Looks up the entry by its position in the enum, not by its key.
        fun getByValue(value: Int) = values().first { it.ordinal == value }
    }
}
