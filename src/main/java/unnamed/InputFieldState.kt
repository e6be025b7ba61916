/*
 * Pairs each input field state with a numeric key and a lowercase text name.
 */
package unnamed

enum class InputFieldState(val key: Int,val value:String) {
    INACTIVE(1, "inactive"),
    PRESSED(2, "pressed"),
    FOCUS(3, "focus"),
    ACTIVE(4, "active"),
    TYPING(5, "typing"),
    DISABLED(6, "disabled");

}
