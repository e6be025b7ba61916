/*
 * Lists three input modes: Default, UserInput and PreventUserInput.
 */
package unnamed

enum class InputMode {
    Default,

    UserInput,

    PreventUserInput,
}
