/*
 * Does the same mapping as the horizontal alignment enum but for the vertical axis: strings and
 * ordinals convert to constants, with Start as the fallback.
 */
package com.galsavik.ds.compose.jdsContainer

/**
 * * @param value VerticalAlign.
 */
enum class JDSContainerVerticalAlign(val value: String){
    Start("start"),
    Center("center"),
    End("end"),
    SpaceBetween("space-between"),
    SpaceAround("space-around"),
    SpaceEvenly("space-evenly");

    companion object {
        fun fromName(name: String?): JDSContainerVerticalAlign {
            for (v in JDSContainerVerticalAlign.values()) {
                if (v.value == name) {
                    return v
                }
            }
            return JDSContainerVerticalAlign.Start
        }

        /**
         * Ordinal 2 returns End; ordinals past 5 throw NoSuchElementException.
         */
        fun getByValue(value: Int) = values().first { it.ordinal == value }
    }
}
