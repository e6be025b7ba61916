package com.galsavik.ds.compose.jdsAvatarV2Default

import unnamed.AvatarAttributes2
import unnamed.InitialsUtils

class JDSAvatarV2DefaultConfig {
    companion object {
        fun create(): JDSAvatarV2DefaultConfig {
            return JDSAvatarV2DefaultConfig()
        }
    }

    fun ariaLabel(item: AvatarAttributes2): String {
        // XtraSmall avatars keep one initial, every other size keeps two.
        val truncateLength = when (item.size) {
            JDSAvatarV2DefaultSize.XtraSmall -> 1
            else -> 2
        }

        return InitialsUtils.buildInitials(
            item.initials, truncateLength
        )

    }


    fun onClickAction(item: AvatarAttributes2): (() -> Unit)? {
        return item.onClick

    }


    fun isLoading(item: AvatarAttributes2): Boolean {

        return false

    }


}
