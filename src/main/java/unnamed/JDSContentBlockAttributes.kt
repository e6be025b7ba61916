/*
 * Holds every setting a content block composable takes: layout modifier, CTA wrap, size, style
 * flags, text strings, an optional caption slot and child content, accessibility data and the two
 * click callbacks. Each parameter has a default, so callers pass only what differs. Extending
 * CoreSlot lets an instance be used wherever a CoreSlot is expected.
 */
package unnamed

import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import com.galsavik.ds.compose.jdsContentBlock.JDSContentBlockCtaWrap
import com.galsavik.ds.compose.jdsContentBlock.JDSContentBlockSize

/**
 * Equality comes from the data class, so the callback and children lambdas compare by reference,
 * and a freshly created lambda makes two otherwise equal instances unequal.
 */
@Stable
data class JDSContentBlockAttributes(
    val modifier: Modifier = Modifier,
    val ctaWrap: JDSContentBlockCtaWrap = JDSContentBlockCtaWrap.Horizontal,
    val size: JDSContentBlockSize = JDSContentBlockSize.XtraSmall,
    val shouldOverrideColor: Boolean = false,
    val singleButton: Boolean = false,
    val invertCTA: Boolean = false,
    val isTertiary: Boolean = false,
    val caption: CoreSlot? = null,
    val children: (@Composable () -> Unit)? = null,
    val primaryCTA: String = "",
    val title: String = "",
    val secondaryCTA: String = "",
    val description: String = "",
    val custom: String = "",
    val accessibility: ContentBlockAccessibility = ContentBlockAccessibility(),
    val onPrimaryClick: (() -> Unit)? = null,
    val onSecondaryClick: (() -> Unit)? = null,
) : CoreSlot()
