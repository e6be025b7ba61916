/*
 * Routes the older feedback-block calls to FeedbackBlock. The by-state variant packs its arguments
 * into FeedbackAttributes for renderFeedbackBlock, which converts them into
 * FeedbackBlockAttributes.
 */
package com.galsavik.ds.compose.feedback

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.galsavik.ds.compose.inputField.ComponentState
import unnamed.FeedbackAttributes
import unnamed.FeedbackBlock
import unnamed.FeedbackBlockAttributes
import unnamed.ItemEmptyChecker

@Composable
@Deprecated(
    "Please use JDSFeedbackBlock with JDSFeedbackBlockAttributes as param",
    ReplaceWith("com.galsavik.ds.compose.feedbackBlock.JDSFeedbackBlock"),
)
fun renderFeedbackBlock(
    item: FeedbackAttributes,
    checker: ItemEmptyChecker? = ItemEmptyChecker.create()
) {
    FeedbackBlock(
        item.run {
            // Inside run, the fields are read from item; only size and state are mapped to the
            // block's own types, and the rest pass through unchanged.
            FeedbackBlockAttributes(
                modifier = modifier,
                size = JdsFeedbackSize.convert(size),
                state = ComponentState.convert(state),
                stateText = stateText,
                custom = custom
            )
        }
    )
}


@Deprecated("Please use JDSFeedbackBlock with item param.")
@Composable
fun renderFeedbackBlockByState(
    modifier: Modifier = Modifier,
    state: ComponentState,
    stateText: String,
    size: JdsFeedbackSize
) {
    // No custom value is passed, so FeedbackAttributes keeps its own default, and checker takes
    // its default too.
    renderFeedbackBlock(
        item = FeedbackAttributes(
            modifier = modifier,
            size = size,
            state = state,
            stateText = stateText,
        )
    )
}
