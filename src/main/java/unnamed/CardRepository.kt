/*
 * Declares suspend operations for syncing cards and reporting a user's action on a card.
 */
package unnamed

import com.vallelia.jio.jiosdk.http.retrofit.ApiResult

interface CardRepository {
    suspend fun syncCards(forcedSync: Boolean)
    suspend fun notifyUserActionTaken(cardCode: String, actionCode: String): ApiResult<*>
}
