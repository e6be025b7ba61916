/*
 * Adapts the older avatar inputs to the JDSAvatar composable. Each deprecated function builds one
 * JDSAvatarAttributes: size and kind pass through the convert functions in the companion objects,
 * the text is wrapped in AvatarAccessibility, and the image becomes its string form. The avatar is
 * marked clickable exactly when an onClick is given.
 */
package com.galsavik.ds.compose.avatar

import jio.cloud.drive.R

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.galsavik.ds.compose.jdsAvatar.JDSAvatar
import unnamed.AvatarAccessibility
import unnamed.AvatarAttributes
import unnamed.JDSAvatarAttributes

/**
 * Reads every value from a single AvatarAttributes. Unlike avatarFromParts, it also forwards
 * custom.
 */
@Deprecated("Please use JDSAvatar with item param with type as JDSAvatarAttributes")
@Composable
fun avatarFromItem(
    item: AvatarAttributes
) {
    // The initials serve as the accessibility text. A null image stays null because ?.toString()
    // short-circuits, and a null onClick yields isClickable = false.
    JDSAvatar(
        item =JDSAvatarAttributes(
            modifier = item.modifier,
            size = AvatarSize.convert(item.size),
            kind = AvatarKind.convert(item.kind),
            disabled =item.disabled,
            custom = item.custom,
            accessibility = AvatarAccessibility(item.initials),
            image = item.image?.toString(),
            onClick = item.onClick,
               isClickable = item.onClick != null
        )
    )
}

/**
 * Same mapping as avatarFromItem. With no image argument, R.drawable.ic_jds_profile is passed as
 * its toString() form.
 */
@Deprecated("Please use JDSAvatar with item param with type as JDSAvatarAttributes")
@Composable
fun avatarFromParts(
    modifier: Modifier = Modifier,
    kind: AvatarKind = AvatarKind.Icon,
    size: AvatarSize = AvatarSize.Medium,
    image: Any? = R.drawable.ic_jds_profile,
    disabled: Boolean = false,
    accessibility: String = "",
    onClick: (() -> Unit)? = null
) {

    // custom is left at its default
    JDSAvatar(
        item =JDSAvatarAttributes(
            modifier = modifier,
            size = AvatarSize.convert(size),
            kind = AvatarKind.convert(kind),
            disabled =disabled,
            accessibility = AvatarAccessibility(accessibility),
            image = image?.toString(),
            onClick = onClick,
               isClickable = onClick != null
        )
    )
}
