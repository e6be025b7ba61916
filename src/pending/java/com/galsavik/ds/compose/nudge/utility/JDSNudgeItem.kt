/*
 * Adapts a mutable, deprecated nudge description into NudgeAttributes2 for rendering. convert
 * builds a composable prefix that shows either a background icon or an image avatar. It also turns
 * the optional suffix into button attributes and wraps each callback so that the callback receives
 * this item.
 */
package com.galsavik.ds.compose.nudge.utility

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import com.galsavik.ds.compose.avatar.AvatarKind
import com.galsavik.ds.compose.avatar.AvatarSize
import com.galsavik.ds.compose.avatar.JDSAvatar
import com.galsavik.ds.compose.icon.IconColor
import com.galsavik.ds.compose.icon.IconKind
import com.galsavik.ds.compose.icon.IconSize
import com.galsavik.ds.compose.icon.JDSIconFromObject
import com.galsavik.ds.compose.toast.utility.notificationButton.NotificationButtonType
import unnamed.ComposableContent
import unnamed.NotificationButtonAttributes
import unnamed.NotificationSuffix
import unnamed.NudgeAttributes2
import unnamed.resolveString
import jio.cloud.drive.R

@Deprecated(
    "Please use CoreNudgeAttributes",
    ReplaceWith("CoreNudgeAttributes")
)
@Stable
data class JDSNudgeItem(
    var id: Int,
    var title: String,
    var description: String = "",
    var icon: NotificationPrefixType = NotificationPrefixType.ICON,
    var iconDrawable: Any? = 0,
    var iconTintEnable: Boolean? = true,
    val suffix: NotificationSuffix? = null,
    var primaryCTA: String = "",
    var secondaryCTA: String = "",
    var showClose: Boolean = true,
    var onPrimaryClick: (JDSNudgeItem) -> Unit = {},
    var onSecondaryClick: (JDSNudgeItem) -> Unit = {},
    val onClose: (JDSNudgeItem) -> Unit = {},
    val onShow: (JDSNudgeItem) -> Unit = {},
    val onUpdate: (JDSNudgeItem) -> Unit = {},
) {

    // The prefix branch is picked from icon when convert runs. The wrapped callbacks read their
    // properties only when invoked, so a later reassignment of onPrimaryClick or onSecondaryClick
    // still takes effect.
    fun convert():NudgeAttributes2{
        val pref: @Composable () -> Unit =
        if(icon==NotificationPrefixType.ICON)
        {{
            JDSIconFromObject(
                size=IconSize.L,
                iconTint = if(iconTintEnable== true ) IconColor.Primary50 else null,
                desc =resolveString(R.string.Icon) ,
                kind=IconKind.BACKGROUND,
                source = iconDrawable)
        }}
        else{{
            // Any prefix type other than ICON, which currently means only Avatar, shows
            // iconDrawable as an image avatar with a content description for accessibility.
            val avatarDesc = resolveString(R.string.Avatar)
            JDSAvatar(kind=AvatarKind.Image,
                size= AvatarSize.Medium,
                uri= iconDrawable,
                modifier=Modifier.semantics {
                     contentDescription = avatarDesc
                } )
                    }
        }

        // A null suffix produces no suffix button. Otherwise its button type is converted to
        // NotificationButtonType and its click handler is forwarded.
        val suff = suffix?.let {
            NotificationButtonAttributes(
                kind = NotificationButtonType.convert(it.buttonType),
                onClick = {
                    it.onClick.invoke()
                },
                icon = it.icon.toString(),
                label = it.label
            )
        }
       // Every nudge built here starts open, and each callback is passed this item rather than the
       // attributes object.
       return NudgeAttributes2(
            id=id,
           title = title,
           description = description,
           prefix=ComposableContent(pref),
            onPrimaryClick = {onPrimaryClick.invoke(this)},
            onSecondaryClick = {onSecondaryClick.invoke(this)},
           onClose = {onClose.invoke(this)},
           onShow = {onShow.invoke(this)},
           onUpdate = {onUpdate.invoke(this)},
           primaryCta = primaryCTA,
           secondaryCta = secondaryCTA,
           suffix = suff,
            showClose = showClose,
            open = true
       )

    }
}
