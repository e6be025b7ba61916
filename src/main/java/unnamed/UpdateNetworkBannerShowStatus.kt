/*
 * Action carrying whether the network banner should be shown.
 */
package unnamed

import org.meldevan.Action

data class UpdateNetworkBannerShowStatus(
    val shouldShowNetworkBanner: Boolean
):Action
