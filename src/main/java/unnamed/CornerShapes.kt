/*
 * Holds a shared spacing value and rounded corner shapes built from OBDimens sizes for Compose
 * layouts.
 */
package unnamed

import androidx.compose.foundation.shape.RoundedCornerShape
import com.brateria.homeui.ui.theme.OBDimens

object CornerShapes  {

  val smallSpacing = OBDimens.dp8

  /**
   * Uses the same dp16 radius as mediumCorner.
   */
  val largeCorner =
    RoundedCornerShape(OBDimens.dp16)

  val tinyCorner =
    RoundedCornerShape(OBDimens.dp4)

  val smallCorner =
    RoundedCornerShape(OBDimens.dp8)

  val mediumCorner =
    RoundedCornerShape(OBDimens.dp16)

}
