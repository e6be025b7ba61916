/*
 * Holds the title text, title color, subtitle text and integer image value for a fullscreen device
 * status card, with value semantics: two instances with equal fields are equal, hash alike and
 * print the same.
 */
package unnamed

import com.galsavik.ds.compose.jdsText.JDSTextColor

class FullscreenDeviceStatusBean(
    bottomCardTitleText: String,
    bottomCardTitleTextColor: JDSTextColor,
    bottomCardSubTitleText: String,
    bottomCardImageURL: Int
) {

    val title = bottomCardTitleText
    val titleColor = bottomCardTitleTextColor
    val subtitle = bottomCardSubTitleText
    val imageUrl = bottomCardImageURL


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FullscreenDeviceStatusBean) return false
        if (title != other.title) return false
        if (titleColor != other.titleColor) return false
        if (subtitle != other.subtitle) return false
        if (imageUrl != other.imageUrl) return false
        return true
    }

    /**
     * Folds the four fields with the usual multiplier 31 and adds the Int imageUrl as it is, so
     * instances that equals treats as equal always get equal hashes.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + titleColor.hashCode()
        result = 31 * result + subtitle.hashCode()
        result = 31 * result + imageUrl
        return result
    }

    override fun toString(): String {
        return "FullscreenDeviceStatusPagerBean(bottomCardTitleText=$title, bottomCardTitleTextColor=$titleColor, bottomCardSubTitleText=$subtitle, bottomCardImageURL=$imageUrl)"
    }

}
