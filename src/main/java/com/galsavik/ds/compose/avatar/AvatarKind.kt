/*
 * Lists the deprecated avatar kinds with a numeric key and a string value. The companion object
 * looks kinds up by ordinal or by value and maps each one to JDSAvatarKind.
 */
package com.galsavik.ds.compose.avatar

import com.galsavik.ds.compose.jdsAvatar.JDSAvatarKind

@Deprecated("Please use JDSAvatarKind", ReplaceWith("JDSAvatarKind"))
enum class AvatarKind(val key: Int, val value: String) {
    Initials(1, "initials"),
    Image(2, "image"),
    /**
     * Default and Icon share key 3 and value "icon". Because fromName scans in declaration order,
     * fromName("icon") returns Default.
     */
    Default(3, "icon"),
    Icon(3, "icon");



 companion object {

            /**
             * Matches on ordinal, not key. For example, getByValue(3) returns Icon even though
             * Icon's key is also 3, and getByValue(4) throws.
             */
            fun getByValue(index: Int): AvatarKind {
                return values().find { it.ordinal == index }
                    ?: throw NoSuchElementException("Array contains no element matching the predicate.")
            }

            fun fromName(name: String?): AvatarKind {
                for (s in values()) {
                    if (s.value == name) {
                        return s
                    }
                }
                // A null or unmatched name falls back to Icon.
                return Icon
            }
     fun convert(kind: AvatarKind): JDSAvatarKind {
         return when (kind){
             Initials->JDSAvatarKind.Initials
             Image->JDSAvatarKind.Image
             Icon->JDSAvatarKind.Icon
             // Default and Icon both collapse to JDSAvatarKind.Icon.
             Default->JDSAvatarKind.Icon
         }
     }



}
}
