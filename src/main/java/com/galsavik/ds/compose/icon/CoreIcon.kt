/*
 * Deprecated entry points that adapt older icon arguments to JDSIcon. JDSIconFromInt and
 * JDSIconFromObject fill null arguments with defaults, turn the icon into a string, and hand an
 * IconAttributes to JDSIconItem. JDSIconItem maps size, colour and kind through their convert
 * helpers into JDSIconAttributes and renders JDSIcon.
 */
package com.galsavik.ds.compose.icon

import unnamed.IconAttributes
import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.galsavik.ds.compose.jdsIcon.JDSIcon
import unnamed.JDSIconAttributes
import com.galsavik.ds.compose.jdsIcon.JDSIconColor

@Composable
@Deprecated("Please use JDSIcon with JDSIconAttributes param")
fun JDSIconItem(item: IconAttributes) {
    // A null or empty ic renders nothing, so a null icon argument from either wrapper shows no
    // icon.
    item.ic?.let {
        if (it.isEmpty()) {
            return
        }
        JDSIcon(
            JDSIconAttributes(
                modifier = item.modifier,
                size = IconSize.convert(item.size),
                custom = item.custom,
                color = item?.color?.let { color ->
                    IconColor.convert(
                        color
                    )
                } ?: JDSIconColor.None,
                kind = IconKind.convert(item.kind),
                ic = item.ic,
                semantics = item.semantics,
                onClick = item?.onClick
            )
        )
    }
}

/**
 * The resource id is passed as its decimal string, for example 42 becomes "42", so JDSIcon gets
 * the id as text.
 */
@Composable
@Deprecated("Please use JDSIcon with item param")
fun JDSIconFromInt(
    modifier: Modifier? = Modifier,
    size: IconSize? = IconSize.Medium,
    color: IconColor? = IconColor.Primary50,
    kind: IconKind? = IconKind.DEFAULT,
    custom: String? = "",
    @DrawableRes icon: Int?,
) = JDSIconItem(
    IconAttributes(
        modifier = modifier ?: Modifier,
        size = size ?: IconSize.Medium,
        kind = kind ?: IconKind.DEFAULT,
        color = color,
        custom = custom ?: "",
        ic = icon?.toString()
    )
)

/**
 * Any object is reduced to its toString() result before rendering.
 */
@Deprecated("Please use JDSIcon with item param")
@Composable
fun JDSIconFromObject(
    modifier: Modifier? = Modifier,
    size: IconSize? = IconSize.Medium,
    color: IconColor? = IconColor.Primary50,
    kind: IconKind? = IconKind.DEFAULT,
    custom: String? = "",
    icon: Any?,
) = JDSIconItem(
    IconAttributes(
        modifier = modifier ?: Modifier,
        size = size ?: IconSize.Medium,
        kind = kind ?: IconKind.DEFAULT,
        color = color,
        custom = custom ?: "",
        ic = icon?.toString()
    )
)
