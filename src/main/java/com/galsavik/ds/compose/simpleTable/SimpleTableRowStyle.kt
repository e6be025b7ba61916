package com.galsavik.ds.compose.simpleTable

/**
 * Enum class that defines different styles for table rows in [JDSSimpleTable].
 *
 * @property key Unique identifier for the style (1-based)
 * @property value String representation of the style
 */
enum class SimpleTableRowStyle(val key: Int, val value: String) {
    /**
     * Basic table row style with no alternate row coloring.
     */
    Simple(1, "simple"),
    
    /**
     * Table row style with alternate row coloring (zebra striping).
     */
    Zebra(2, "zebra");
    
    /**
     * Returns true if this is a zebra style.
     */
    val isZebra: Boolean get() = this == Zebra
    
    companion object {
        /**
         * Keys must stay unique. associateBy keeps the last style with a given key, which hides
         * earlier ones from fromKey.
         */
        private val keyMap = values().associateBy { it.key }
        /**
         * Values must also stay unique. The lookup is case-sensitive, so "Zebra" resolves to
         * Simple.
         */
        private val valueMap = values().associateBy { it.value }
        
        /**
         * Gets a SimpleTableRowStyle by its key, defaulting to Simple if not found.
         */
        fun fromKey(key: Int?): SimpleTableRowStyle = 
            key?.let { keyMap[it] } ?: Simple
            
        /**
         * Gets a SimpleTableRowStyle by its value, defaulting to Simple if not found.
         */
        fun fromValue(value: String?): SimpleTableRowStyle = 
            value?.let { valueMap[it] } ?: Simple
    }
}
