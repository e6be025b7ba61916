package unnamed

import android.content.Context
import android.view.View
import android.view.inputmethod.ExtractedText
import android.view.inputmethod.InputMethodManager
import androidx.compose.ui.platform.coreshims.SoftwareKeyboardControllerCompat

/**
 * Android specific implementation for [TextInputService]. It uses [InputMethodManager] to
 * update the text field and [SoftwareKeyboardControllerCompat] to show and hide the
 * software keyboard.
 *
 * @param view The [View] associated with this service.
 */
internal class AndroidTextInputService(private val view: View) : TextInputService {
    /**
     * The system input method manager, looked up on first use.
     */
    private val inputMethodManagerLazy = lazy(LazyThreadSafetyMode.NONE) {
        // LazyThreadSafetyMode.NONE adds no locking, so first access must not race between
        // threads.
        view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    }

    private val inputMethodManager: InputMethodManager
        get() = inputMethodManagerLazy.value

    private val keyboardController =
        SoftwareKeyboardControllerCompat(view)

    override fun sendExtractedText(token: Int, extractedText: ExtractedText) {
        // The token must be the one from the input method's extracted-text request, so the update
        // reaches that request.
        inputMethodManager.updateExtractedText(view, token, extractedText)
    }

    override fun showKeyboard() {
        keyboardController.show()
    }

    override fun updateSelectionRange(
        selectionStart: Int,
        selectionEnd: Int,
        composingStart: Int,
        composingEnd: Int,
    ) {
        // The composing bounds are -1 when there is no composing region.
        inputMethodManager.updateSelection(
            view, selectionStart, selectionEnd, composingStart, composingEnd
        )
    }

    override fun restartInputSession() {
        // This makes the input method query the view's input connection again, which drops its
        // current composing state.
        inputMethodManager.restartInput(view)
    }

    override fun hideKeyboard() {
        keyboardController.hide()
    }
}
