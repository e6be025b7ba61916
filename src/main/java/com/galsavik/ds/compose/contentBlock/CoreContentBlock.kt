/*
 * Keeps the older ContentBlockAttributes-based JDSContentBlock call working by translating its
 * attributes into JDSContentBlockAttributes and delegating to the JDSContentBlock imported from
 * jdsContentBlock.
 */
package com.galsavik.ds.compose.contentBlock

import androidx.compose.runtime.Composable
import com.galsavik.ds.compose.jdsContentBlock.JDSContentBlock
import com.galsavik.ds.compose.jdsContentBlock.JDSContentBlockSlots
import unnamed.ContentBlockAttributes
import unnamed.JDSContentBlockAttributes

@Composable
@Deprecated(
    "Please use JDSContentBlock with JDSContentBlockAttributes",
)
fun JDSContentBlock(
    item: ContentBlockAttributes,
    slots: JDSContentBlockSlots? = JDSContentBlockSlots.create()
) {
    // Only size and CTA wrap change type, because they come from the legacy enums and go through
    // their convert helpers. Every other field is copied across unchanged.
    val size = ContentBlockSize.convert(item.size)
    val ctaWrap = ContentBlockCTAWrap.convert(item.ctaWrap)
    val modifier = item.modifier
    val title = item.title
    val description = item.description
    val onPrimaryClick = item.onPrimaryClick
    val shouldOverrideColor = item.shouldOverrideColor
    val singleButton = item.singleButton
    val invertCTA = item.invertCTA
    val caption = item.caption
    val children = item.children
    val primaryCTA = item.primaryCTA
    val secondaryCTA = item.secondaryCTA
    val custom = item.custom
    val onSecondaryClick = item.onSecondaryClick
    // Delegates to the imported JDSContentBlock with the rebuilt attributes. A null slots argument
    // is replaced with a fresh JDSContentBlockSlots.create(), so callers may pass null explicitly
    // and still get default slots.
    JDSContentBlock(
        JDSContentBlockAttributes(
            modifier = modifier,
            ctaWrap = ctaWrap,
            size = size,
            shouldOverrideColor = shouldOverrideColor,
            singleButton = singleButton,
            invertCTA = invertCTA,
            caption = caption,
            children = children,
            primaryCTA = primaryCTA,
            title = title,
            secondaryCTA = secondaryCTA,
            description = description,
            custom = custom,
            onPrimaryClick = onPrimaryClick,
            onSecondaryClick = onSecondaryClick,
        ),
        slots = slots ?: JDSContentBlockSlots.create()
    )
}
