/*
 * Adapts the public link API to the core JDSLink composable. JDSLink converts the style enums to
 * their core kinds, and an explicit null behavior still gets the default behavior. The deprecated
 * JDSLinkText wraps its single child text and URL into one-element lists and then calls JDSLink.
 */
package com.galsavik.ds.compose.links

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.galsavik.ds.compose.jdsLink.LinkBehavior
import com.galsavik.ds.compose.text.CoreTextStyle

import kotlinx.collections.immutable.persistentListOf

import unnamed.JDSLinkAttributes
import unnamed.LinkAttributes
import unnamed.LocaleFontProvider
import unnamed.TextStyleToken

/**
 * Copies LinkAttributes field by field into JDSLinkAttributes; sub stays sub, and the
 * link and text styles are converted to their core kinds.
 */
@Composable
fun JDSLink(
    item: LinkAttributes,
    behavior: LinkBehavior? = LinkBehavior.createDefault(),
) = com.galsavik.ds.compose.jdsLink.JDSLink(
    item = JDSLinkAttributes(
        modifier = item.modifier,
        kind = LinkStyle.convert(item.kind),
        textAppearance = CoreTextStyle.convert(item.appearance),
        title = item.title,
        sub = item.sub,
        urls = item.urls,
        custom = item.custom,
        onClick = item.onClick
    ),
    behavior = behavior ?: LinkBehavior.createDefault()
)


/**
 * The one child and one URL keep children and urls index-aligned, as Link requires. onClick is
 * always wrapped in a non-null lambda, which does nothing when null was passed.
 */
@Deprecated("Please use JDSLink with item param.")
@Composable
fun JDSLinkText(
    modifier: Modifier = Modifier,
    title: String,
    children: String,
    url: String,
    kind: LinkKind = LinkKind.DEFAULT,
    textStyle: TextStyleToken = LocaleFontProvider.font.bodySBold,
    onClick: (() -> Unit)? = null,
) = JDSLink(
    item = LinkAttributes(
        modifier = modifier,
        title = title,
        sub = persistentListOf(children),
        kind = when (kind) {
            // Only RICH_TEXT maps to RichText; DEFAULT, the only other LinkKind, becomes
            // LinkStyle.Default.
            LinkKind.RICH_TEXT -> LinkStyle.RichText
            else ->  LinkStyle.Default
        },
        appearance = textStyle.coreStyle,
        urls = persistentListOf(url),
        onClick = { onClick?.invoke() }
    )
)
