/*
 * Read-only focus flags that an implementing type exposes.
 */
package unnamed

interface FocusState2 {
    public val isCaptured: Boolean
    public val isFocused: Boolean
    public val hasFocus: Boolean
}
