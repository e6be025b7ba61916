/*
 * Bridges the deprecated DividerItem model to the JDSDivider composable. It converts the item's
 * appearance, padding and padding-position enums into their JDS counterparts and passes the
 * modifier, label and custom fields through unchanged.
 */
package com.galsavik.ds.compose.divider

import androidx.compose.runtime.Composable
import com.galsavik.ds.compose.jdsDivider.JDSDividerPad
import com.galsavik.ds.compose.jdsDivider.JDSDividerVariant
import unnamed.JDSDividerAttributes
import unnamed.DividerItem
import unnamed.DividerTextFormatter
import unnamed.JDSDivider

@Deprecated("Please use JDSDivider with JDSDividerAttributes param")
@Composable
public fun jdsDivider(
    item: DividerItem,
    formatter: DividerTextFormatter? = DividerTextFormatter.create()
) {
    // Maps the old item model onto JDSDividerAttributes. Appearance, padding and position go through
    // each enum's convert, and the variant is always Default.
    JDSDivider(
        item = JDSDividerAttributes(
            modifier = item.modifier,
            orientation = DividerAppearance.convert(item.appearance),
            variant = JDSDividerVariant.Default,
            pad = when (item.position) {
                // A NONE position forces JDSDividerPad.None whatever item.padding holds, while
                // PaddingPosition.convert still turns NONE into Vertical for padPosition. Every
                // other position keeps the converted padding.
                PaddingPosition.NONE -> JDSDividerPad.None
                else -> DividerPadding.convert(item.padding)
            },
            padPosition = PaddingPosition.convert(item.position),
            label = item.label,
            custom = item.custom
        )
    )
}
