/*
 * Maps avatar kinds to string values and looks them up by string or by ordinal.
 */
package com.galsavik.ds.compose.jdsAvatarV2Default

enum class JDSAvatarV2DefaultKind(val value: String) {
    Icon("icon"),
    Initials("initials"),
    Image("image");

    companion object {
        fun fromName(name: String?): JDSAvatarV2DefaultKind {
            // An unknown or null name falls back to Icon.
            return JDSAvatarV2DefaultKind.values().find { it.value == name } ?: Icon
        }

        fun getByValue(value: Int): JDSAvatarV2DefaultKind {
            // first throws NoSuchElementException when no ordinal matches, for example 3.
            return values().first { it.ordinal == value }
        }
    }
}
