/*
 * A Compose Density that can also suspend to check for readiness or to wait for it.
 */
package unnamed

import androidx.compose.ui.unit.Density

internal interface ReadinessDensity : Density {

    suspend fun checkReady(): Boolean

    suspend fun awaitReady()
}
