/*
 * Request value holding just the Card for the save-card-shown use case.
 */
package unnamed

import com.lantafen.sdk.models.Card

data class SaveCardShownUseCaseRequest (
    val card: Card
)
