/*
 * Derives the flags, badge and click actions that JDSContentCard puts into its layer maps. Each
 * one is computed from a single attributes item, with no state kept between calls. Instances come
 * from create in the companion.
 */
package com.galsavik.ds.compose.jdsContentCard

import unnamed.JDSContentCardAttributes
import com.galsavik.ds.compose.core.common.CoreSlot
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.galsavik.ds.compose.jdsBadge.JDSBadgeSize
import unnamed.JDSBadgeAttributes

public class JDSContentCardSlots {
    /**
     * Returns text rather than a Boolean, unlike the other has-flags, so _hasChildrenSlot reaches
     * the layer map as "true" or "false".
     */
    public fun childrenSlotFlag(item: JDSContentCardAttributes): String =
                if(item.children != null) "true" else "false"

    /**
     * Each click first tries to open fullCardCTA in a viewing activity. Any exception from that
     * attempt is swallowed, and the item's own onClick still runs afterwards. A lambda is always
     * returned.
     */
    public fun createUrlClickAction(item: JDSContentCardAttributes, context: Context): (() -> Unit)? =
                {
                    try {
                        context.startActivity(
                            Intent(Intent.ACTION_VIEW, Uri.parse(item.fullCardCTA))
                        )
                    } catch (e: Exception) {
                        // A link that cannot be opened is ignored
                    }
                    item.onClick?.invoke()
                }

    public fun getOnPrimaryClick(item: JDSContentCardAttributes): (() -> Unit)? =
                item.onPrimaryClick

    public fun getOnSecondaryClick(item: JDSContentCardAttributes): (() -> Unit)? =
                item.onSecondaryClick

    /**
     * Fixed to "mobile" for every item.
     */
    public fun getPlatform(item: JDSContentCardAttributes): String =
                "mobile"

    /**
     * Any one non-empty text field or a present caption counts as a content block. An item with
     * only an image gives false.
     */
    public fun hasContentBlock(item: JDSContentCardAttributes): Boolean =
                item.title.isNotEmpty() || item.description.isNotEmpty() || item.primaryCTA.isNotEmpty() || item.secondaryCTA.isNotEmpty() || item.caption != null

    public fun hasContentBlockAndImage(item: JDSContentCardAttributes): Boolean =
                hasContentBlock(item) && hasImageProps(item)

    public fun hasHeaderSlot(item: JDSContentCardAttributes): Boolean =
                item.header != null

    public fun hasImageProps(item: JDSContentCardAttributes): Boolean =
                item.image != null

    /**
     * Only a JDSBadgeAttributes caption is copied with size Small. Other caption slots pass
     * through unchanged, and a null caption stays null.
     */
    public fun resolveBadge(item: JDSContentCardAttributes): CoreSlot? =
                item.caption?.let { (if (it is JDSBadgeAttributes) it.copy(size = JDSBadgeSize.Small) else it) }

    /**
     * Returns false for every item, so JDSContentCard always goes on to render.
     */
    public fun shouldSkipRendering(item: JDSContentCardAttributes): Boolean =
                false

    public companion object {
        public fun create(): JDSContentCardSlots =
                        JDSContentCardSlots()

    }
}
