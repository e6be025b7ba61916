/*
 * Bundles the settings of a design-system icon slot, with defaults for size, color, kind, Lottie
 * and accessibility, and no click handler.
 */
package unnamed

import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import com.galsavik.ds.compose.jdsIcon.JDSIconColor
import com.galsavik.ds.compose.jdsIcon.JDSIconKind
import com.galsavik.ds.compose.jdsIcon.JDSIconSize

/**
 * As a data class, its equality covers every field, including the modifier and the onClick lambda.
 */
@Stable
data class JDSIconAttributes(
    val modifier: Modifier = Modifier,
    val size: JDSIconSize = JDSIconSize.Medium,
    val color: JDSIconColor = JDSIconColor.Primary50,
    val kind: JDSIconKind = JDSIconKind.Default,
    val ic: String? = null,
    val lottieAttributes: LottieAttributes = LottieAttributes(),
    val semantics: String = "",
    val custom: String = "",
    val accessibility: IconAccessibility = IconAccessibility(),
    val onClick: (() -> Unit)? = null
) : CoreSlot()
