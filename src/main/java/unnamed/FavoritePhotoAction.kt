/*
 * Wraps one favorite-marking request. The constructor captures the repository, the two keys, the
 * desired favorite state and the overlay message and visibility flows. markAsFavorite forwards all
 * of them to the repository's markAsFavPhoto and returns its result.
 */
package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

class FavoritePhotoAction(
    val repository: SpotlightRepository,
    val spotlightKey: String,
    val photoObjKey: String,
    val isFavorite: Boolean,
    val overlayMsg: MutableStateFlow<String>,
    val overlayVisibility: MutableStateFlow<Boolean>,
) {
    suspend fun markAsFavorite(): Boolean {
        return repository.markAsFavPhoto(
            isFavorite,
            spotlightKey, photoObjKey, overlayMsg, overlayVisibility,
        )
    }
}
