package unnamed

import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import com.galsavik.ds.compose.feedback.JdsFeedbackSize
import com.galsavik.ds.compose.inputField.ComponentState

/**
 * Deprecated attribute type.
 *
 * @see JDSFeedbackBlockAttributes
 */
@Stable
@Deprecated(message="Please use JDSFeedbackBlockAttributes", replaceWith = ReplaceWith("JDSFeedbackBlockAttributes"))
data class FeedbackAttributes(
    val modifier: Modifier = Modifier,
    val size: JdsFeedbackSize = JdsFeedbackSize.L,
    val state: ComponentState = ComponentState.None,
    val stateText: String,
    val custom: String = "",
)
