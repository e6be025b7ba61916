/*
 * Holds the default colour role used for the scrim.
 */
package unnamed

internal object ScrimDefaults {
    public val scrimStyle: ColorRole = ColorRole.Scrim
}
