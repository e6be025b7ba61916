package unnamed

import com.galsavik.ds.compose.jdsActionButton.JDSActionButtonKind
import com.galsavik.ds.compose.jdsText.JDSTextColor

/**
 * isAutoScrollPager is mutable but still part of equals and hashCode, so changing it breaks
 * lookups in hash-based collections.
 */
data class FullscreenDeviceStatusStates(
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
)
