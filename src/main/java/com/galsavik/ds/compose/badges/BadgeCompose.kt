/*
 * Lets the deprecated badgeFromItem render through JDSBadge. It converts size and kind via their
 * companion convert functions and copies modifier, custom, label and icon across unchanged.
 */
package com.galsavik.ds.compose.badges

import androidx.compose.runtime.Composable
import unnamed.BadgeAttributes
import unnamed.JDSBadge
import unnamed.JDSBadgeAttributes

@Deprecated("Please use JDSBadge with JDSBadgeAttributes param")
@Composable
fun badgeFromItem(
    item: BadgeAttributes
) {
    JDSBadge(
        item =JDSBadgeAttributes(
            modifier = item.modifier,
            size = BadgeSize.convert(item.size),
            kind = BadgeKind.convert(item.kind),
            custom = item.custom,
            label = item.label,
            icon = item.icon
        )
    )
}
