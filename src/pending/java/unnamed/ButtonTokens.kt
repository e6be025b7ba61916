/*
 * Holds internal button design tokens, several defined as aliases of others.
 */
package unnamed

import androidx.compose.material3.tokens.ElevationTokens

internal object ButtonTokens {
    /**
     * FocusLabelColor, HoverLabelColor, LabelColor and PressedLabelColor form one alias chain, so
     * all four resolve to ColorRole.Primary. Changing this line changes all of them, and BodyColor
     * likewise follows TitleColor.
     */
    val FocusLabelColor = ColorRole.Primary
    val HoverLabelColor = FocusLabelColor
    val LabelColor = HoverLabelColor
    val LabelTextStyle = TypeScaleTokens.LabelLarge
    val PressedLabelColor = LabelColor
    val ContainerColor = ColorRole.Surface
    val ContainerElevation = ElevationTokens.Level2
    val ContainerShape = ShapeRole.CornerMedium
    val ContainerTintColor = ColorRole.SurfaceTint
    val TitleColor = ColorRole.OnSurfaceVariant
    val TitleTextStyle = TypeScaleTokens.TitleSmall
    val BodyColor = TitleColor
    val BodyTextStyle = TypeScaleTokens.BodyMedium
}
