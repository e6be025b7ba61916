/*
 * Declares setters for visible and enabled flags, each observable through a Flow.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

interface VisibilityFlags {
    fun setVisible(visibility: Boolean)
    fun getVisibleFlow(): Flow<Boolean>
    fun setEnabled(enabled: Boolean)
    fun getEnabledFlow(): Flow<Boolean>
}
