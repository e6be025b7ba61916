/*
 * Marker interaction type that adds no members to Compose's Interaction.
 */
package unnamed
import androidx.compose.foundation.interaction.Interaction

internal class EmptyState2 :
    Interaction {
}
