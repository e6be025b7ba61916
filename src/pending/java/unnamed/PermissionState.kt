/*
 * Exposes one permission's name together with its current status, marked stable for Compose.
 */
package unnamed

import androidx.compose.runtime.Stable

import com.google.accompanist.permissions.ExperimentalPermissionsApi

@Stable
@ExperimentalPermissionsApi
interface PermissionState {
    val permission: String
    val status: PermissionStatus
}
