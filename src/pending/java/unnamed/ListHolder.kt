/*
 * Exposes an active flag and a nullable kotlinx.coroutines NodeList.
 */
package unnamed

import kotlinx.coroutines.NodeList

interface ListHolder {

    val isActive: Boolean
    val list: NodeList?
}
