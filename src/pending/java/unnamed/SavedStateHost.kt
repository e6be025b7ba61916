/*
 * Adds access to an AndroidX SavedStateRegistry on top of LifecycleHost.
 */
package unnamed

import androidx.savedstate.SavedStateRegistry

interface SavedStateHost : LifecycleHost {
    val savedStateRegistry: SavedStateRegistry
}
