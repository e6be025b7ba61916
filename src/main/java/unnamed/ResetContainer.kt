/*
 * Action value that carries a list of container ID strings; as a data class, its equality compares
 * that list.
 */
package unnamed

import org.meldevan.Action

data class ResetContainer(val containerID: ArrayList<String>): Action {}
