/*
 * Holds the text, colors, image resource and optional pager items for a fullscreen device backup
 * status screen, with aliases exposing the same values under other names. The auto-scroll flag is
 * the only mutable field.
 */
package unnamed

import com.galsavik.ds.compose.jdsActionButton.JDSActionButtonKind
import com.galsavik.ds.compose.jdsText.JDSTextColor

data class FullscreenDeviceStatusState(
    val headerText: String,
    val coloredHeaderText: String,
    val coloredHeaderTextColor: JDSTextColor,
    val backupText: String,
    val fileCountText: String,
    val backupMessageText: String,
    val topSectionCTA: String,
    val topSectionCTAKind: JDSActionButtonKind,
    val bottomCardTitleText: String,
    val bottomCardTitleTextColor: JDSTextColor,
    val bottomCardSubTitleText: String,
    val bottomCardImageURL: Int,
    var isAutoScrollPager: Boolean,
    val pagerItemsList: List<FullscreenDeviceStatusBean>? = null,
) {
    // The names the sticky backup screen (FullscreenDeviceStatusView) reads them by.
    val headerTitle get() = headerText
    val headerSubtitle get() = coloredHeaderText
    val headerColor get() = coloredHeaderTextColor
    val bodyText get() = backupMessageText
    val countLabel get() = fileCountText
    val footerText get() = backupText
    val ctaText get() = topSectionCTA
    val title get() = bottomCardTitleText
    val titleColor get() = bottomCardTitleTextColor
    val subtitle get() = bottomCardSubTitleText
    val imageResId get() = bottomCardImageURL
    /**
     * Pager mode depends only on whether a list was supplied, so an empty list still counts as
     * pager mode.
     */
    val isPagerMode get() = pagerItemsList != null
    val pagerItems get() = pagerItemsList

    /**
     * Mutates this instance instead of copying it, so every holder of the same object sees the
     * change.
     */
    fun setAutoPlay(autoPlay: Boolean) {
        isAutoScrollPager = autoPlay
    }
}
