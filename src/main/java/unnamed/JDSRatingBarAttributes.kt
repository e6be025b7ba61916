/*
 * Bundles every rating bar setting into one immutable value with a default for each, so callers
 * name only the fields they change. It extends CoreSlot and is marked Stable for Compose. rating
 * and count default to null. onChange receives an Int, while rating is a Float.
 */
package unnamed

import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import com.galsavik.ds.compose.jdsFeedbackBlock.JDSFeedbackBlockState
import com.galsavik.ds.compose.jdsRatingBar.JDSRatingBarLabelPosition
import com.galsavik.ds.compose.jdsRatingBar.JDSRatingBarType
import com.galsavik.ds.compose.jdsRatingBarItem.JDSRatingBarItemSize

@Stable
data class JDSRatingBarAttributes(
    val modifier: Modifier = Modifier,
    val labelPosition: JDSRatingBarLabelPosition = JDSRatingBarLabelPosition.TopLeft,
    val type: JDSRatingBarType = JDSRatingBarType.Interactive,
    val disabled: Boolean = false,
    val size: JDSRatingBarItemSize = JDSRatingBarItemSize.Medium,
    val state: JDSFeedbackBlockState = JDSFeedbackBlockState.None,
    val supportText: String = "",
    val rating: Float? = null,
    val count: Int? = null,
    val label: String = "",
    val stateText: String = "",
    val custom: String = "",
    val onChange: ((Int) -> Unit)? = null,
) : CoreSlot()
