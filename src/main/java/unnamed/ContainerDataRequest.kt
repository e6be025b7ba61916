package unnamed

import org.meldevan.Action

/**
 * The action ContainerDataAction dispatches: container containerId (containerDataID, or "" for all
 * its screens) shows its files in layout type (ActionTypes gridLayout or listLayout). Written from
 * its one caller.
 */
data class ContainerDataRequest(val containerId: String, val containerDataID: String, val type: String) : Action
