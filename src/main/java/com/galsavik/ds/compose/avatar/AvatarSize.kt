package com.galsavik.ds.compose.avatar

import com.galsavik.ds.compose.jdsAvatar.JDSAvatarSize

@Deprecated("Please use JDSAvatarSize", ReplaceWith("JDSAvatarSize"))
enum class AvatarSize(val value: String) {
    Medium("medium"),
    XtraSmall("xtra-small"),
    Small("small"),
    Large("large"),
    XtraLarge("xtra-large"),
    XtraXtraLarge("xtra-xtra-large");

    companion object {
        fun convert(size: AvatarSize): JDSAvatarSize {
            return when (size) {
                Medium -> JDSAvatarSize.Medium
                XtraSmall -> JDSAvatarSize.XtraSmall
                Small -> JDSAvatarSize.Small
                Large -> JDSAvatarSize.Large
                XtraLarge -> JDSAvatarSize.XtraLarge
                XtraXtraLarge -> JDSAvatarSize.XtraXtraLarge
            }
        }
    }
}
