/*
 * Picks a Dp animation spec for an interaction by its runtime type, in two variants that match the
 * same four types and return null for any other.
 */
package unnamed

import androidx.compose.ui.unit.Dp

object InteractionElevationProvider {
    /**
     * Every matched type gets DpAnimations.defaultSpec, so this match only separates these four
     * types from the rest.
     */
    fun resolveElevationForInteraction(
        interaction: ej4,
    ): vl<Dp>? = when (interaction) {
        is j28                                           -> DpAnimations.defaultSpec
        is androidx.compose.foundation.interaction.a_2.b -> DpAnimations.defaultSpec
        is i44                                           -> DpAnimations.defaultSpec
        is zh3                                           -> DpAnimations.defaultSpec
        else                                             -> null
    }

    /**
     * Here i44 gets fadeSpec while the other three matched types get slideSpec.
     */
    fun resolveAlternateElevationForInteraction(
        interaction: ej4,
    ): vl<Dp>? = when (interaction) {
        is j28                                           -> DpAnimations.slideSpec
        is androidx.compose.foundation.interaction.a_2.b -> DpAnimations.slideSpec
        is i44                                           -> DpAnimations.fadeSpec
        is zh3                                           -> DpAnimations.slideSpec
        else                                             -> null
    }
}
