/*
 * Immutable settings for a brand badge, covering size, kind, emphasis, label, optional image, a
 * custom string and accessibility data, each with a default that callers override by name or via
 * copy.
 */
package unnamed

import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier

import com.galsavik.ds.compose.jdsBadgeV2Brand.JDSBadgeV2BrandEmphasis
import com.galsavik.ds.compose.jdsBadgeV2Brand.JDSBadgeV2BrandKind
import com.galsavik.ds.compose.jdsBadgeV2Brand.JDSBadgeV2BrandSize

@Stable
data class JDSBadgeV2BrandAttributes(
    val modifier: Modifier = Modifier,
    val size: JDSBadgeV2BrandSize = JDSBadgeV2BrandSize.XtraXtraXtraLarge,
    val kind: JDSBadgeV2BrandKind = JDSBadgeV2BrandKind.CircleLabel,
    val emphasis: JDSBadgeV2BrandEmphasis = JDSBadgeV2BrandEmphasis.Light,
    val label: String = "",
    val image: String? = null,
    val custom: String = "",
    val accessibility: JDSBadgeV2BrandAccessibility = JDSBadgeV2BrandAccessibility()
) : CoreSlot()
