/*
 * Empty marker interface whose users must opt in to experimental permissions.
 */
package unnamed

import androidx.compose.runtime.Stable
import com.google.accompanist.permissions.ExperimentalPermissionsApi

@Stable
@ExperimentalPermissionsApi
interface PermissionsApiMarker
