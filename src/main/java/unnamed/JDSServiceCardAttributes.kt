/*
 * Holds the settings of a service card (layout, texts, image, badge, accessibility and click
 * handlers) as a CoreSlot whose properties are all vals. Equality, hashing and the string form are
 * written out by hand over all seventeen constructor properties, so two instances built from
 * matching values compare equal and hash alike.
 */
package unnamed

import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier

import com.galsavik.ds.compose.jdsImage.JDSImageImageFocus
import com.galsavik.ds.compose.jdsServiceCard.JDSServiceCardImageRatio
import com.galsavik.ds.compose.jdsServiceCard.JDSServiceCardSize

@Stable
class JDSServiceCardAttributes(
    val modifier: Modifier = Modifier,
    /**
     * Ratio of the image
     */
    val imageRatio: JDSServiceCardImageRatio = JDSServiceCardImageRatio.Wide,
    /**
     * Card Size
     */
    val size: JDSServiceCardSize = JDSServiceCardSize.XtraXtraSmall,
    /**
     * Show shadow or not
     */
    val shadow: Boolean = false,
    /**
     * Text of the full card CTA
     */
    val fullCardCTA: String = "",
    /**
     * Provide text for title
     */
    val title: String = "",
    /**
     * Provide text for description
     */
    val description: String = "",
    /**
     * Text of the primary CTA
     */
    val primaryCTA: String = "",
    /**
     * Optional child attributes
     */
    val children: CoreSlot? = null,
    /**
     * Source of image
     */
    val image: String? = null,
    /**
     * Focus on part of image
     */
    val imageFocus: JDSImageImageFocus = JDSImageImageFocus.Center,
    /**
     * Badge text
     */
    val badgeLabel: String = "",
    /**
     * Source of Badge Icon
     */
    val badgeIcon: String? = null,
    /**
     * Custom value attached to the card
     */
    val custom: String = "",
    /**
     * ServiceCard's Accessibility.
     */
    val accessibility: ServiceCardAccessibility = ServiceCardAccessibility(),
    /**
     * JDS Service card onClick
     */
    val onClick: (() -> Unit)? = null,
    /**
     * JDS Service card's primary CTA onClick
     */
    val onPrimaryClick: (() -> Unit)? = null,
) : CoreSlot() {
    /**
     * Returns true only when every one of the seventeen properties matches; the identity check
     * first makes comparing an instance with itself immediate.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is JDSServiceCardAttributes) return false

        // Modifier is compared through its own equals, so two chains built the same way match only
        // if their elements report equality.
        if (modifier != other.modifier) return false
        if (imageRatio != other.imageRatio) return false
        if (size != other.size) return false
        if (shadow != other.shadow) return false
        if (fullCardCTA != other.fullCardCTA) return false
        if (title != other.title) return false
        if (description != other.description) return false
        if (primaryCTA != other.primaryCTA) return false
        if (children != other.children) return false
        if (image != other.image) return false
        if (imageFocus != other.imageFocus) return false
        if (badgeLabel != other.badgeLabel) return false
        if (badgeIcon != other.badgeIcon) return false
        if (custom != other.custom) return false
        if (accessibility != other.accessibility) return false
        // Both handlers are compared with their own equals, which for lambdas is usually identity,
        // so passing a freshly created lambda makes otherwise identical attributes unequal.
        if (onClick != other.onClick) return false
        if (onPrimaryClick != other.onPrimaryClick) return false

        return true
    }

    /**
     * Combines the same fields as equals, in the same order, so equal instances always get equal
     * hashes; Int overflow during the multiplications simply wraps.
     */
    override fun hashCode(): Int {
        // The first field seeds the value and each later field is folded in as 31 * result +
        // fieldHash, e.g. a seed of 2 followed by a field hash of 5 gives 67.
        var result = modifier.hashCode()
        result = 31 * result + imageRatio.hashCode()
        result = 31 * result + size.hashCode()
        // A Boolean contributes 1 for true and 0 for false, so turning on shadow shifts the total
        // by exactly 1 at this step.
        result = 31 * result + (if (shadow) 1 else 0)
        result = 31 * result + fullCardCTA.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + primaryCTA.hashCode()
        // Nullable fields contribute 0 when null, so a missing child slot, image, badge icon or
        // handler never throws here.
        result = 31 * result + (children?.hashCode() ?: 0)
        result = 31 * result + (image?.hashCode() ?: 0)
        result = 31 * result + imageFocus.hashCode()
        result = 31 * result + badgeLabel.hashCode()
        result = 31 * result + (badgeIcon?.hashCode() ?: 0)
        result = 31 * result + custom.hashCode()
        result = 31 * result + accessibility.hashCode()
        result = 31 * result + (onClick?.hashCode() ?: 0)
        result = 31 * result + (onPrimaryClick?.hashCode() ?: 0)
        return result
    }

    /**
     * Lists every property by name; lambdas appear as their default object strings and children as
     * its own toString.
     */
    override fun toString(): String {
        return "JDSServiceCardAttributes(modifier=$modifier, imageRatio=$imageRatio, size=$size, shadow=$shadow" +
            ", fullCardCTA=$fullCardCTA, title=$title, description=$description, primaryCTA=$primaryCTA" +
            ", children=$children, image=$image, imageFocus=$imageFocus, badgeLabel=$badgeLabel" +
            ", badgeIcon=$badgeIcon, custom=$custom, accessibility=$accessibility, onClick=$onClick" +
            ", onPrimaryClick=$onPrimaryClick)"
    }

}
