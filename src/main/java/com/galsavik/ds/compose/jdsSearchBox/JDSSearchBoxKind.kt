/*
 * Lists search box kinds with their string values. fromName returns Normal for null or unknown
 * names, while getByValue matches declaration order, so 2 gives LightBackground and an unmatched
 * index throws.
 */
package com.galsavik.ds.compose.jdsSearchBox

enum class JDSSearchBoxKind(private val value: String) {
    Normal("normal"),
    Header("header"),
    LightBackground("light_background");

    /** Gets the kind value as string */
    fun getValue(): String = value

    companion object {
        fun fromName(name: String?): JDSSearchBoxKind {
            return values().find { it.value == name } ?: Normal
        }

        fun getByValue(value: Int): JDSSearchBoxKind {
            return values().first { it.ordinal == value }
        }
    }
}
