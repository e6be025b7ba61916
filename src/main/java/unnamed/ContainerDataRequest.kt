package unnamed

import org.meldevan.Action

/**
 * The action ContainerDataAction dispatches: asks for the data of container containerId
 * (containerDataID, or "" for all its screens). Written from its one caller.
 */
data class ContainerDataRequest(val containerId: String, val containerDataID: String) : Action
