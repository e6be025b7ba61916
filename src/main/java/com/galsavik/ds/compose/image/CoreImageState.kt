package com.galsavik.ds.compose.image

/**
 * Enum class representing different states of an image
 *
 * @property value String representation of the state
 */
enum class CoreImageState(val value: String) {
    /**
     * Image is in the process of loading
     */
    Loading("loading"),
    /**
     * Image has loaded successfully
     */
    Loaded("loaded"),
    /**
     * Image source is empty
     */
    Empty("empty"),
    /**
     * Error occurred while loading the image
     */
    Error("error");

    companion object {
        /**
         * Gets an ImageState enum value by its string name
         *
         * @param name The string representation of the state
         * @return The matching CoreImageState or Loading as default if no match found
         */
        fun fromName(name: String?): CoreImageState {
            // This matches the lowercase value, not the enum name. "error" gives Error, but
            // "Error", null or unknown text falls back to Loading.
            return CoreImageState.values().firstOrNull { it.value == name } ?: Loading
        }

        /**
         * Gets an ImageState enum value by its ordinal value
         *
         * @param value The ordinal value of the state
         * @return The matching CoreImageState
         * @throws NoSuchElementException if no matching state is found
         */
        fun getByValue(value: Int): CoreImageState {
            // This depends on declaration order (0 Loading, 1 Loaded, 2 Empty, 3 Error), so
            // reordering entries changes results.
            return CoreImageState.values().first { it.ordinal == value }
        }
    }
}
