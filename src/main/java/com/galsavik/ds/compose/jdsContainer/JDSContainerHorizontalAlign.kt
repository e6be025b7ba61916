/*
 * Converts horizontal alignment strings such as "space-between", and ordinals, to enum constants,
 * defaulting unmatched input to Start.
 */
package com.galsavik.ds.compose.jdsContainer

/**
 * * @param value HorizontalAlign.
 */
enum class JDSContainerHorizontalAlign(val value: String){
    Start("start"),
    Center("center"),
    End("end"),
    SpaceBetween("space-between"),
    SpaceAround("space-around"),
    SpaceEvenly("space-evenly");

    companion object {
        /**
         * Matching is exact and case-sensitive, so "Center" or null yields Start.
         */
        fun fromName(name: String?): JDSContainerHorizontalAlign {
            for (v in JDSContainerHorizontalAlign.values()) {
                if (v.value == name) {
                    return v
                }
            }
            return JDSContainerHorizontalAlign.Start
        }

        /**
         * Valid ordinals are 0 to 5; others throw NoSuchElementException.
         */
        fun getByValue(value: Int) = values().first { it.ordinal == value }
    }
}
