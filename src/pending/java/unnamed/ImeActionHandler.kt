/*
 * Routes an IME action to a callback in keyboardActions and, when none is set, to a default
 * behavior. handleImeAction picks the callback. performDefaultImeAction then moves focus for d and
 * f, hides the software keyboard for b, and does nothing for the rest.
 */
package unnamed

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextInputSession

internal class ImeActionHandler : ImeActionScope {
    /**
     * Both lateinit fields must be assigned before any action is handled, or reading them throws.
     */
    lateinit var keyboardActions: KeyboardActions
    lateinit var focusManager: FocusController
    var textInputSession: TextInputSession? = null

    fun performDefaultImeAction(imeAction: ImeAction) {
        when {
            imeAction == ImeAction.d() ->
                focusManager.moveFocus(FocusDirection.e())

            imeAction == ImeAction.f() ->
                focusManager.moveFocus(FocusDirection.f())

            imeAction == ImeAction.b() ->
                textInputSession?.hideSoftwareKeyboard()

            imeAction == ImeAction.c() -> {
            }
            imeAction == ImeAction.g() -> {
            }
            imeAction == ImeAction.h() -> {
            }
            imeAction == ImeAction.a() -> {
            }
            imeAction == ImeAction.e() -> {
            }
            else -> {
                // If any other custom IME action is pressed but not provided then do nothing
            }
        }
    }

    /**
     * Actions a and e never look up a callback, so they always fall through to the defaults, where
     * they do nothing. Any action not listed throws IllegalStateException.
     */
    fun handleImeAction(imeAction: ImeAction) {
        val action: ((ImeActionScope) -> Unit)? =
            when {
                imeAction == ImeAction.b() -> keyboardActions.b()
                imeAction == ImeAction.c() -> keyboardActions.c()
                imeAction == ImeAction.d() -> keyboardActions.d()
                imeAction == ImeAction.f() -> keyboardActions.e()
                imeAction == ImeAction.g() -> keyboardActions.f()
                imeAction == ImeAction.h() -> keyboardActions.g()
                imeAction == ImeAction.a() -> null
                imeAction == ImeAction.e() -> null
                else -> throw IllegalStateException("invalid ImeAction")
            }
        // For example, for c with no callback, action is null, and the default branch for c does
        // nothing.
        if (action != null) {
            action(this)
        } else {
            performDefaultImeAction(imeAction)
        }
    }
}
