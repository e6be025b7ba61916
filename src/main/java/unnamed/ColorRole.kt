/*
 * Names 29 color roles: base roles, their container and variant forms, the On roles paired with
 * them, and outline, scrim, tint and inverse roles. Entries are declared alphabetically, so
 * ordinals follow name order, and inserting an entry shifts every later ordinal.
 */
package unnamed

public enum class ColorRole {
    Background,

    Error,

    ErrorContainer,

    InverseOnSurface,

    InversePrimary,

    InverseSurface,

    OnBackground,

    OnError,

    OnErrorContainer,

    OnPrimary,

    OnPrimaryContainer,

    OnSecondary,

    OnSecondaryContainer,

    OnSurface,

    OnSurfaceVariant,

    OnTertiary,

    OnTertiaryContainer,

    Outline,

    OutlineVariant,

    Primary,

    PrimaryContainer,

    Scrim,

    Secondary,

    SecondaryContainer,

    Surface,

    SurfaceTint,

    SurfaceVariant,

    Tertiary,

    TertiaryContainer
}
