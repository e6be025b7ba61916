/*
 * Maps integer ids to autofill nodes. requestAutofill passes a value to that node's onFill and
 * returns null when the id or the callback is missing.
 */
package unnamed

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.autofill.AutofillNode

@ExperimentalComposeUiApi
internal class AutofillRegistry {
    val autofillNodes = mutableMapOf<Int, AutofillNode>()

    fun requestAutofill(id: Int, value: String): Unit? {
        return autofillNodes[id]?.onFill?.invoke(value)
    }
}
