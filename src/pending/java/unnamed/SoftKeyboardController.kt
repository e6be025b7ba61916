/*
 * KeyboardController whose hide only asks the text input controller to hide the software keyboard.
 */
package unnamed

import androidx.compose.ui.ExperimentalComposeUiApi

@ExperimentalComposeUiApi
internal class SoftKeyboardController(private val textInputService: TextInputController) : KeyboardController {

	override fun hide() {
		textInputService.hideSoftwareKeyboard()
	}
}
