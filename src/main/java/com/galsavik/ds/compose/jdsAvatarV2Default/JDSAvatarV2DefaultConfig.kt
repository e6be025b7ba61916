/*
 * Supplies the avatar's per-item behaviour: initials truncated by size, the item's own click
 * callback, and a loading check that returns false for every item.
 */
package com.galsavik.ds.compose.jdsAvatarV2Default

import unnamed.JDSAvatarV2DefaultAttributes

import unnamed.InitialsUtils

class JDSAvatarV2DefaultConfig {
    companion object {
        fun create(): JDSAvatarV2DefaultConfig {
            return JDSAvatarV2DefaultConfig()
        }
    }

    fun ariaLabel(item: JDSAvatarV2DefaultAttributes): String {
        // XtraSmall keeps one initial and every other size keeps two.
        val truncateLength = when (item.size) {
            JDSAvatarV2DefaultSize.XtraSmall -> 1
            else -> 2
        }

        return InitialsUtils.buildInitials(
            item.initials, truncateLength
        )

    }


    fun onClickAction(item: JDSAvatarV2DefaultAttributes): (() -> Unit)? {
        return item.onClick

    }


    fun isLoading(item: JDSAvatarV2DefaultAttributes): Boolean {

        return false

    }


}
