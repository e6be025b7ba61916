package unnamed

import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier

/**
 * Callbacks receive this same instance, so handlers can read id or custom without capturing it.
 * Lambdas and the modifier take part in data-class equality, so two instances built with different
 * lambda objects never compare equal.
 */
@Stable
data class NudgeAttributes(
    val modifier: Modifier = Modifier,

    val id: Int,

    /**
     * Show/hide nudge close button
     */
    val showClose: Boolean = false,

    /**
     * Nudge title
     */
    val title: String,

    /**
     * Nudge description / content
     */
    val description: String = "",

    /**
     * CTA 1 title
     */
    val primaryCTA: String = "",

    /**
     * CTA 2 title
     */
    val secondaryCTA: String = "",

    /**
     * Icon in Nudge start
     */
    val prefix: CoreSlot? = null,

    /**
     * Icon in Nudge end
     */
    val suffix: CoreSlot? = null,

    /**
     * Any other custom data
     */
    val custom: String = "",

    // < Start - Callbacks

    /**
     * Callback when Nudge close button clicked
     */
    val onClose: (NudgeAttributes) -> Unit = {},

    /**
     * Callback when Nudge primary CTA clicked
     */
    val onPrimaryClick: (NudgeAttributes) -> Unit = {},

    /**
     * Callback when Nudge secondary CTA clicked
     */
    val onSecondaryClick: (NudgeAttributes) -> Unit = {},

    /**
     * Callback on Nudge show
     */
    val onShow: (NudgeAttributes) -> Unit = {},

    /**
     * Callback on Nudge data update (like title/desc/CTA/icon etc;)
     */
    val onUpdate: (NudgeAttributes) -> Unit = {}
)
