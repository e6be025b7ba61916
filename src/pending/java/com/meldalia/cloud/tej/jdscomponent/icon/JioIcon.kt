/*
 * Renders an icon given as a string, either by handing it to the design-system JDSIcon or, in the
 * older composable, by drawing it directly. Both composables draw nothing when the icon is null,
 * empty or the four-letter text "null". CustomJDSIcon only packs its arguments into
 * JDSIconAttributes. CustomJDSIconOld branches on kind and size itself: a digits-only string is
 * treated as a drawable resource id and drawn tinted, while any other string is loaded as an
 * image. Background kinds at sizes other than S are wrapped in a rounded, coloured box.
 */
package com.meldalia.cloud.tej.jdscomponent.icon

import android.text.TextUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.galsavik.ds.compose.jdsIcon.JDSIcon
import com.galsavik.ds.compose.jdsIcon.JDSIconColor
import com.galsavik.ds.compose.jdsIcon.JDSIconKind
import com.galsavik.ds.compose.jdsIcon.JDSIconSize
import com.galsavik.ds.compose.jdsImage.JDSImageContentScale
import com.meldalia.cloud.tej.jdscomponent.image.JioImageNew
import unnamed.IconDefaults
import unnamed.JDSIconAttributes
import unnamed.LottieAttributes
import unnamed.getIconTokens

/**
 * Delegates all sizing, colouring and kind handling to JDSIcon, passing a default LottieAttributes
 * built fresh on each call.
 */
@Composable
fun CustomJDSIcon(
    modifier: Modifier = Modifier,
    size: JDSIconSize = JDSIconSize.Medium,
    color: JDSIconColor = JDSIconColor.Primary50,
    kind: JDSIconKind = JDSIconKind.Default,
    contentDescription: String = "",
    icon: String? = null
) {
    // The text "null" counts as no icon, just like null or empty, so JDSIcon is never reached with
    // it.
    if (icon.isNullOrEmpty() || icon == "null") {
        return
    }
    JDSIcon(
        jdsIconAttributes = JDSIconAttributes(
            modifier = modifier,
            jdsIconSize = size,
            jdsIconColor = color,
            kind = kind,
            ic = icon,
            jdsLottieAttribute = LottieAttributes(),
            contentDescription = contentDescription
        )
    )
}

/**
 * Sizes from IconSize and colours from IconColor; tint defaults to the icon colour for the given
 * kind, or Color.h() when color is null or yields none.
 */
@Composable
fun CustomJDSIconOld(
    modifier: Modifier = Modifier,
    size: IconSize = IconDefaults.defaultSize(),
    color: IconColor? = IconDefaults.defaultColor(),
    kind: JDSIconKind = JDSIconKind.Default,
    contentDescription: String = "",
    icon: String? = null,
    tint: Color = color?.iconColor(kind)?.color ?: Color.h()
) {
    if (icon.isNullOrEmpty() || icon == "null") {
        return
    }
    // Only the background branch reads these tokens, for the corner radius of the box.
    val tokens = getIconTokens()
    // A digits-only icon is a drawable resource id; anything else is loaded as an image.
    when (kind) {
        JDSIconKind.Default -> {
            // For example, "12345" goes through Integer.parseInt to resource id 12345 and is
            // painted with the tint, while a URL fails isDigitsOnly and goes to JioImageNew
            // untinted.
            if (!icon.isNullOrEmpty() && icon != "null" && TextUtils.isDigitsOnly(icon)) {
                Icon(
                    painter = painterResource(id = Integer.parseInt(icon)),
                    contentDescription = contentDescription,
                    modifier = modifier.size(size.iconOnly().icon),
                    tint = tint
                )
            } else {
                JioImageNew(
                    url = icon,
                    modifier = modifier.size(size.iconOnly().icon),
                    contentScale = JDSImageContentScale.Fit,
                    contentDescription = contentDescription
                )
            }
        }

        JDSIconKind.Background, JDSIconKind.BackgroundBold -> {
            // Size S skips the background entirely and draws exactly as the Default kind does.
            if (size == IconSize.S) {
                if (!icon.isNullOrEmpty() && icon != "null" && TextUtils.isDigitsOnly(icon)) {
                    Icon(
                        painter = painterResource(id = Integer.parseInt(icon)),
                        contentDescription = contentDescription,
                        modifier = modifier.size(size.iconOnly().icon),
                        tint = tint
                    )
                } else {
                    JioImageNew(
                        url = icon,
                        modifier = modifier.size(size.iconOnly().icon),
                        contentScale = JDSImageContentScale.Fit,
                        contentDescription = contentDescription
                    )
                }
            } else {
                // The caller's modifier applies to the box, not the icon. The box is sized by
                // iconWithBackground().background and filled with the kind's background colour, or
                // Color.g() as a fallback. The inner icon uses a fresh Modifier sized by
                // iconWithBackground().icon.
                Box(
                    modifier = modifier
                        .size(size = size.iconWithBackground().background)
                        .background(
                            color = color?.backgroundColor(kind = kind)?.color
                                ?: Color.g(),
                            shape = RoundedCornerShape(tokens.iconRoundedCorner)
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    if (!icon.isNullOrEmpty() && icon != "null" && TextUtils.isDigitsOnly(icon)) {
                        Icon(
                            painter = painterResource(id = Integer.parseInt(icon)),
                            contentDescription = contentDescription,
                            modifier = Modifier.size(size = size.iconWithBackground().icon),
                            tint = tint
                        )
                    } else {
                        // Explicit centre alignment matches the box's contentAlignment, so the
                        // image sits centred like the drawable branch.
                        JioImageNew(
                            url = icon,
                            modifier = Modifier
                                .align(Alignment.Center)
                                .size(size = size.iconWithBackground().icon),
                            contentScale = JDSImageContentScale.Fit,
                            contentDescription = contentDescription
                        )
                    }
                }
            }
        }

        else -> {}
    }
}
