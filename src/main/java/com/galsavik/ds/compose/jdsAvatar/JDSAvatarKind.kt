/*
 * Enumerates avatar kinds by string value; fromName falls back to Icon for null or unknown names,
 * and getByValue throws outside ordinals 0..2.
 */
package com.galsavik.ds.compose.jdsAvatar

enum class JDSAvatarKind(val value: String) {
    Icon("icon"),
    Initials("initials"),
    Image("image");

    companion object {
        fun fromName(name: String?) =  JDSAvatarKind.values().firstOrNull{it.value == name} ?: Icon

        fun getByValue(value: Int)= values().first{it.ordinal == value}
    }
}
