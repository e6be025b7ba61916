/*
 * Bundles every setting of a promo card (layout enums, text, image, slots, accessibility data and
 * click callbacks) into one immutable value with defaults, so a caller passes only what differs.
 * Because the class extends CoreSlot, the whole bundle can also be handed to anything that accepts
 * a CoreSlot.
 */
package unnamed

import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import com.galsavik.ds.compose.jdsImage.JDSImageImageFocus
import com.galsavik.ds.compose.jdsPromoCard.JDSPromoCardImageRatio
import com.galsavik.ds.compose.jdsPromoCard.JDSPromoCardOrientation
import com.galsavik.ds.compose.jdsPromoCard.JDSPromoCardSize

/**
 * Data class equality compares every property, so a fresh lambda instance for onClick or
 * onPrimaryClick makes otherwise equal attributes unequal.
 */
@Stable
data class JDSPromoCardAttributes(
    val modifier: Modifier = Modifier,
    val imageRatio: JDSPromoCardImageRatio = JDSPromoCardImageRatio.Wide,
    val orientation: JDSPromoCardOrientation = JDSPromoCardOrientation.Vertical,
    val size: JDSPromoCardSize = JDSPromoCardSize.Small,
    val shadow: Boolean = true,
    val imageFocus: JDSImageImageFocus = JDSImageImageFocus.Center,
    val footerSuffix: CoreSlot? = null,
    val footerPrefix: CoreSlot? = null,
    val title: String = "",
    val description: String = "",
    val primaryCTA: String = "",
    val children: CoreSlot? = null,
    val image: String? = null,
    val custom: String = "",
    val accessibility: PromoCardAccessibility = PromoCardAccessibility(),
    val onPrimaryClick: (() -> Unit)? = null,
    val onClick: (() -> Unit)? = null
) : CoreSlot()
