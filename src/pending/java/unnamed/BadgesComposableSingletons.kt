/*
 * Holds two fixed composable lambdas, each drawing a medium CustomJDSBadge with the add icon and a
 * hard-coded text. One sets the SERVICE badge kind, and the other leaves the kind unset.
 */
package unnamed

import androidx.compose.runtime.Composable
import com.meldalia.cloud.tej.jdscomponent.badges.BadgeKind
import com.meldalia.cloud.tej.jdscomponent.badges.BadgeSize
import com.meldalia.cloud.tej.jdscomponent.badges.CustomJDSBadge

internal object BadgesComposableSingletons {
  val serviceBadge: @Composable () -> Unit = {
      CustomJDSBadge(
          badgeSize = BadgeSize.MEDIUM,
          badgeKind = BadgeKind.SERVICE,
          text = "Helloo",
          icon = DrawableResourceIds.ic_jds_add
      )
  }

  val mediumBadge: @Composable () -> Unit = {
    CustomJDSBadge(
        badgeSize = BadgeSize.MEDIUM,
        text = "Hello",
        icon = DrawableResourceIds.ic_jds_add
    )
  }
}
