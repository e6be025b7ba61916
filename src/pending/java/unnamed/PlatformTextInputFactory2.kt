/*
 * A singleton factory that, on each call, builds a new TextInputServiceAndroid from the view and
 * aw7 input, wraps it in e8a, and returns both in a session.
 */
package unnamed

import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import androidx.compose.ui.text.input.TextInputServiceAndroid

internal object PlatformTextInputFactory2 : PlatformTextInputFactory<PlatformTextInputFactory2.AndroidTextInputSession> {
    override fun createAdapter(
        platformTextInput: aw7,
        view: View
    ): AndroidTextInputSession {
        return TextInputServiceAndroid(
            view,
            platformTextInput
        ).let {
            AndroidTextInputSession(
                service = e8a(it),
                androidService = it
            )
        }
    }

    class AndroidTextInputSession(
        val service: e8a,
        val androidService: TextInputServiceAndroid
    ) : Clearable {
        /**
         * Input connections come straight from the Android service, not from the e8a wrapper.
         */
        override fun createInputConnection(outAttrs: EditorInfo): InputConnection =
            androidService.createInputConnection(outAttrs)
    }
}
