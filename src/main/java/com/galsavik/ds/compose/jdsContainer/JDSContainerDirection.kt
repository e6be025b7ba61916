/*
 * Converts container direction strings and ordinals to enum constants, defaulting unknown or null
 * strings to Row.
 */
package com.galsavik.ds.compose.jdsContainer

/**
 * * @param value Direction.
 */
enum class JDSContainerDirection(val value: String){
    Row("row"),
    Column("column"),
    Stack("stack");

    companion object {
        fun fromName(name: String?): JDSContainerDirection {
            for (v in JDSContainerDirection.values()) {
                if (v.value == name) {
                    return v
                }
            }
            return JDSContainerDirection.Row
        }

        /**
         * Ordinals run 0 to 2; any other index makes first throw NoSuchElementException.
         */
        fun getByValue(value: Int) = values().first { it.ordinal == value }
    }
}
