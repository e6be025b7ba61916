/*
 * Supplies JDSAvatar's per-item initials, skip decision and click handler; the private constructor
 * leaves create as the only way to get one.
 */
package com.galsavik.ds.compose.jdsAvatar

import unnamed.JDSAvatarAttributes
import unnamed.formatInitials

class JDSAvatarSpec private constructor() {

    fun initialsFor(item: JDSAvatarAttributes): String {
        // formatInitials gets a limit of 1 for XtraSmall and 2 for every other size.
        return formatInitials(item.initials, if (item.size == JDSAvatarSize.XtraSmall) 1 else 2)
    }

    // When this returns true, the avatar is not drawn
    fun isClickable(item: JDSAvatarAttributes): Boolean {
        // Every item yields false here, so JDSAvatar draws it.
        return item.let {
            return false
        }
    }

    fun onClickFor(item: JDSAvatarAttributes): (() -> Unit)? {
        return item.onClick
    }

    companion object {
        fun create(): JDSAvatarSpec {
            return JDSAvatarSpec()
        }
    }
}
