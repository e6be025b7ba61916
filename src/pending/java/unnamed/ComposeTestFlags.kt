package unnamed

import androidx.compose.ui.ExperimentalComposeUiApi

/**
 * Every use needs an ExperimentalComposeUiApi opt-in, because both the object and the key carry
 * it.
 */
@ExperimentalComposeUiApi
internal object ComposeTestFlags {
    /**
     * Key for using test tags as resource ids; merging keeps the parent's value.
     */
    @ExperimentalComposeUiApi
    val TestTagsAsResourceId =
        SemanticsKey<Boolean>("TestTagsAsResourceId", { parentValue, _ ->
            parentValue
        })
}
