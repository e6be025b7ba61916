/*
 * Draws a drawable resource as a Material Icon, sized to the size's icon-only dimension and tagged
 * "JDSIcon" for tests. A null or zero resource id draws nothing.
 */
package com.galsavik.ds.compose.icon

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import unnamed.JdsColor

@Composable
internal fun renderPrivateIcon(
    modifier: Modifier = Modifier,
    size: IconSize = IconSize.M,
    color: JdsColor? = null,
    description: String? = "",
    @DrawableRes
    iconRes: Int?,
) {
    iconRes?.let { res ->
        if (res == 0) return // Icon not available
        Icon(
            modifier = modifier
                .size(size.iconOnly().icon)
                .testTag("JDSIcon"),
            painter = painterResource(res),
            contentDescription = description,
            tint = color?.color ?: Color.Unspecified
        )
    }
}
