/*
 * Enumerates three input modes, visible only within this module.
 */
package unnamed

internal enum class InputPolicy { Default, UserInput, PreventUserInput }
