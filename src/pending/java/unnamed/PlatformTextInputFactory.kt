package unnamed

import android.view.View
import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.ExperimentalTextApi

/**
 * Base interface for the platform's text input entry point.
 */
@Immutable
@ExperimentalTextApi
interface PlatformTextInputFactory<T : Clearable> {

    /**
     * Creates the [T] adapter for [platformTextInput], tied to [view].
     */
    fun createAdapter(platformTextInput: TextInputPlatform, view: View): T
}
