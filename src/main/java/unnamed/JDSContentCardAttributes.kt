/*
 * Bundles the options for a content card (image ratio, orientation, size and CTA wrap, text
 * fields, header and caption slots, image, styling, accessibility labels and click callbacks) into
 * one @Stable data class that is itself a CoreSlot, so it can fill another component's slot.
 */
package unnamed

import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier

import com.galsavik.ds.compose.jdsContentBlock.JDSContentBlockCtaWrap
import com.galsavik.ds.compose.jdsContentCard.JDSContentCardImageRatio
import com.galsavik.ds.compose.jdsContentCard.JDSContentCardOrientation
import com.galsavik.ds.compose.jdsContentCard.JDSContentCardSize
import com.galsavik.ds.compose.jdsImage.JDSImageImageFocus

/**
 * Defaults give a wide-image, vertical, extra-small card with shadow, horizontal CTAs, centred
 * image focus and a border radius of 24; empty strings and null slots or callbacks are the unset
 * values, and data-class equality compares every field, including the callback lambdas.
 */
@Stable
data class JDSContentCardAttributes(
    val modifier: Modifier = Modifier,
    val imageRatio: JDSContentCardImageRatio = JDSContentCardImageRatio.Wide,
    val orientation: JDSContentCardOrientation = JDSContentCardOrientation.Vertical,
    val size: JDSContentCardSize = JDSContentCardSize.XtraSmall,
    val shadow: Boolean = true,
    val condensed: Boolean = false,
    val children: (@Composable () -> Unit)? = null,
    val header: CoreSlot? = null,
    val footer: String = "",
    val fullCardCTA: String = "",
    val title: String = "",
    val description: String = "",
    val primaryCTA: String = "",
    val secondaryCTA: String = "",
    val caption: CoreSlot? = null,
    val ctaWrap: JDSContentBlockCtaWrap = JDSContentBlockCtaWrap.Horizontal,
    val isTertiary: Boolean = false,
    val image: String? = null,
    val borderRadius: Int? = 24,
    val imageFocus: JDSImageImageFocus = JDSImageImageFocus.Center,
    val custom: String = "",
    val accessibility: AccessibilityLabels = AccessibilityLabels(),
    val onClick: (() -> Unit)? = null,
    val onPrimaryClick: (() -> Unit)? = null,
    val onSecondaryClick: (() -> Unit)? = null
) : CoreSlot()
