/*
 * Draws pill-shaped label badges in Compose. CustomJDSBadge draws service badges itself: a
 * translucent grey pill with an optional icon and a single-line label. It hands every other kind
 * to DrawNormalBadge, which takes its radius, padding, icon size and text style from the BadgeSize
 * value and shows the label in upper case. CustomJDSBadgeNew sends the size, kind, label and
 * modifier to the library JDSBadge through JdsBadgeAttributes. Both public entry points draw
 * nothing when the label is empty, and the two previews render JDSBadge under a theme.
 */
package com.meldalia.cloud.tej.jdscomponent.badges

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import com.galsavik.ds.compose.jdsBadge.JDSBadgeKind
import com.galsavik.ds.compose.jdsBadge.JDSBadgeSize
import com.galsavik.ds.compose.themes.JdsTheme
import com.meldalia.cloud.tej.jdscomponent.text.JioText
import unnamed.AppThemeHolder
import unnamed.JDSBadge
import unnamed.JdsBadgeAttributes
import unnamed.JdsColor
import unnamed.LocaleFontProvider
import unnamed.ThemeColorsProvider
import unnamed.ThemeNameProvider

/**
 * Renders once for each theme name that ThemeNameProvider supplies, building that theme's colors
 * from the current context, so the badge can be checked in every theme side by side.
 */
@Preview
@Composable
private fun BadgeMultiThemePreview(@PreviewParameter(ThemeNameProvider::class) theme: String) {
    JdsTheme(ThemeColorsProvider.createThemeColors(LocalContext.current, theme)) {
        JDSBadge(
            attrs = JdsBadgeAttributes(
                size = JDSBadgeSize.Medium,
                kind = JDSBadgeKind.Normal,
                text = "label"
            )
        )
    }
}

/**
 * Picks a layout by kind: SERVICE gets the inline grey pill and any other kind goes to
 * DrawNormalBadge. The size argument only affects the non-service path.
 */
@Composable
fun CustomJDSBadge(
    modifier: Modifier = Modifier,
    size: BadgeSize = BadgeSize.MEDIUM,
    kind: BadgeKind = BadgeKind.NORMAL,
    label: String,
    icon: Any? = null,
    backgroundColor: JdsColor? = null,
    textColor: JdsColor? = null
) {
    // An empty label returns before any layout is emitted, so the caller gets no empty pill and
    // takes no space.
    if (label.isEmpty()) {
        return
    }

    if (kind == BadgeKind.SERVICE) {
        // The end padding is spacing_s while the other three sides are spacing_xxs, which leaves
        // more room after the label than before the icon.
        Row(
            modifier = modifier
                .wrapContentSize()
                .background(
                    color = colorResource(id = R.color.grey_transparent_50opa),
                    shape = RoundedCornerShape(
                        dimensionResource(id = R.dimen.size_radius_pill),
                    ),
                )
                .padding(
                    start = dimensionResource(id = R.dimen.size_spacing_xxs),
                    top = dimensionResource(id = R.dimen.size_spacing_xxs),
                    end = dimensionResource(id = R.dimen.size_spacing_s),
                    bottom = dimensionResource(id = R.dimen.size_spacing_xxs)
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon slot appears only when icon is non-null, and the value must be an Int
            // drawable resource id because the cast is unchecked.
            icon?.let {
                Box(
                    modifier = Modifier.wrapContentSize(),
                ) {
                    Icon(
                        painter = painterResource(icon as Int),
                        contentDescription = "icon",
                        modifier = Modifier
                            .padding(
                                end = dimensionResource(id = R.dimen.size_spacing_xs)
                            )
                            .size(dimensionResource(id = R.dimen.size_radius_xl))
                    )
                }
            }
            // Falls back to the theme's white when textColor is null, and maxLines 1 keeps the
            // pill a single line high.
            JioText(
                modifier = Modifier.semantics {
                    contentDescription = label.ifEmpty { "" }
                },
                text = label,
                textStyle = LocaleFontProvider.font.toTextStyle(),
                textColor = textColor?.color
                    ?: JdsTheme.colors.white.color,
                maxLines = 1
            )
        }
    } else {
        // Forwards the caller's colors, so null backgroundColor or textColor get DrawNormalBadge's
        // theme defaults.
        DrawNormalBadge(modifier, size, label, icon, backgroundColor, textColor)
    }
}

/**
 * Builds the badge from the library's own size and kind types instead of the local BadgeSize and
 * BadgeKind enums.
 */
@Composable
fun CustomJDSBadgeNew(
    modifier: Modifier = Modifier,
    size: JDSBadgeSize = JDSBadgeSize.Medium,
    kind: JDSBadgeKind = JDSBadgeKind.Normal,
    label: String,
    icon: Any? = null,
    backgroundColor: JdsColor? = null,
    textColor: JdsColor? = null
) {
    // Uses the same empty-label guard as CustomJDSBadge, so neither entry point draws a blank
    // badge.
    if (label.isEmpty()) {
        return
    }

    // The label is passed as both text and label in the attributes.
    JDSBadge(
        attrs = JdsBadgeAttributes(
            size = size,
            kind = kind,
            text = label,
            modifier = modifier,
            label = label
        )
    )
}

/**
 * Draws a non-service badge whose geometry comes entirely from BadgeSize, with each of its
 * properties holding a dimension resource id.
 */
@Composable
private fun DrawNormalBadge(
    modifier: Modifier,
    size: BadgeSize,
    text: String,
    icon: Any?,
    backgroundColor: JdsColor? = null,
    textColor: JdsColor? = null
){
    // The background defaults to sparkle60 when backgroundColor is null, and the corner radius and
    // both paddings are read from size, so each BadgeSize fixes the pill's shape.
    Row(
        modifier = modifier
            .wrapContentSize()
            .background(
                color = backgroundColor?.color ?: JdsTheme.colors.sparkle60.color,
                shape = RoundedCornerShape(
                    dimensionResource(id = size.borderRadius),
                ),
            )
            .padding(
                horizontal = dimensionResource(id = size.horizontalPadding),
                vertical = dimensionResource(id = size.verticalPadding)
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // The icon is always tinted sparkleGrey20, even when a custom textColor is given, and it
        // needs the same Int resource id as the service path.
        icon?.let {
            Icon(
                painter = painterResource(icon as Int),
                contentDescription = "icon",
                modifier = Modifier
                    .padding(end = dimensionResource(id = size.iconTextPadding))
                    .size(dimensionResource(id = size.iconSize)),
                tint = JdsTheme.colors.sparkleGrey20.color
            )
        }

        // Both the shown text and the contentDescription are upper-cased, so "label" is drawn and
        // announced as "LABEL". Kotlin's uppercase() uses the invariant locale, so the result does
        // not depend on the device language.
        JioText(
            modifier = Modifier.semantics {
                contentDescription = text.uppercase().ifEmpty { "" }
            },
            text = text.uppercase(),
            textStyle = size.textStyle.toTextStyle(),
            textColor = textColor?.color
                ?: JdsTheme.colors.sparkleGrey20.color,
            maxLines = 1
        )
    }
}

/**
 * Takes its colors from the theme currently held by AppThemeHolder instead of a preview parameter,
 * and shows the Service kind at Medium size.
 */
@Preview(showBackground = true, showSystemUi = true)
@Composable
private fun JDSBadgePreView() {
    val context = LocalContext.current
    JdsTheme(AppThemeHolder.getInstance(context).currentColors) {
        JDSBadge(
            attrs = JdsBadgeAttributes(
                size = JDSBadgeSize.Medium,
                kind = JDSBadgeKind.Service,
                text = "label"
            )
        )
    }
}
