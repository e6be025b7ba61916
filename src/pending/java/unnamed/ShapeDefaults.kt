/*
 * Exposes the Material 3 corner shape tokens, from extra small to extra large, as public values
 * under one object.
 */
package unnamed

import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.material3.tokens.ShapeTokens

public object ShapeDefaults {
  /**
   * Each value is read from ShapeTokens once, when the object first initializes.
   */
  public val extraSmall: CornerBasedShape = ShapeTokens.CornerExtraSmall

  public val small: CornerBasedShape = ShapeTokens.CornerSmall

  public val medium: CornerBasedShape = ShapeTokens.CornerMedium

  public val large: CornerBasedShape = ShapeTokens.CornerLarge

  public val extraLarge: CornerBasedShape = ShapeTokens.CornerExtraLarge
}
