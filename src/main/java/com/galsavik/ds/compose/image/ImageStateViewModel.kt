/*
 * Keeps a CoreImageState for each URL in Compose snapshot state, so composables that read an entry
 * recompose when updateImageState replaces it.
 */
package com.galsavik.ds.compose.image

import androidx.annotation.MainThread
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.snapshots.SnapshotStateMap
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.ViewModel

@HiltViewModel
class ImageStateViewModel @Inject constructor() : ViewModel() {
    val imageState: SnapshotStateMap<String, CoreImageState> = mutableStateMapOf()

    fun updateImageState(url: String, state: CoreImageState) {
        imageState[url] = state
    }

    companion object {
        private lateinit var instance: ImageStateViewModel

        @MainThread
        fun getInstance(): ImageStateViewModel {
            // Builds the shared instance on the first call and reuses it after that. It is
            // constructed directly, not through Hilt, so it is a different object from any
            // injected ImageStateViewModel.
            instance = if (::instance.isInitialized) instance else ImageStateViewModel()
            // Each call sets the string key "null" back to Error, so a URL passed as "null" always
            // reads as failed.
            instance.imageState["null"] = CoreImageState.Error
            return instance
        }


    }
}
