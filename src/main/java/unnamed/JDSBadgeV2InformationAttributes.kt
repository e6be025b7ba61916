/*
 * Bundles the settings for an information badge in a data class whose twelve properties are all
 * read-only and all defaulted, so callers override only what they need by named arguments or copy.
 * Extending CoreSlot lets it go wherever a CoreSlot is expected.
 */
package unnamed

import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.galsavik.ds.compose.jdsBadgeV2Information.JDSBadgeV2InformationAppearance
import com.galsavik.ds.compose.jdsBadgeV2Information.JDSBadgeV2InformationColor
import com.galsavik.ds.compose.jdsBadgeV2Information.JDSBadgeV2InformationKind
import com.galsavik.ds.compose.jdsBadgeV2Information.JDSBadgeV2InformationSize

/**
 * Marked stable so Compose can skip recomposition when an equal attributes object is passed again.
 */
@Stable
data class JDSBadgeV2InformationAttributes(
  val modifier: Modifier = Modifier,
  val appearance: JDSBadgeV2InformationAppearance = JDSBadgeV2InformationAppearance.Bold,
  val size: JDSBadgeV2InformationSize = JDSBadgeV2InformationSize.XtraLarge,
  val color: JDSBadgeV2InformationColor = JDSBadgeV2InformationColor.Default,
  val kind: JDSBadgeV2InformationKind = JDSBadgeV2InformationKind.LabelIcon,
  val border: Boolean = false,
  val label: String = "",
  val background: Color? = null,
  val icon: String? = null,
  val image: String? = null,
  val custom: String = "",
  val accessibility: JDSBadgeV2InformationAccessibility = JDSBadgeV2InformationAccessibility()
) : CoreSlot()
