/*
 * An Action carrying a possibly null id and a container list. Two instances are equal only when
 * both fields are equal, and hashCode is built from the same two fields.
 */
package unnamed

import com.galsavik.coresdk.subsystems.state.model.ContainerListModel
import org.meldevan.Action

class LoadedPersistedState(
    val id: String?,
    val containerModels: ContainerListModel
): Action{
    override fun equals(other: Any?): Boolean {
        if(this === other) {
            return true
        }
        if(other !is LoadedPersistedState) {
            return false
        }
        if(id != other.id) {
            return false
        }
        if(containerModels != other.containerModels) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // A null id contributes 0, so hashing never fails on it.
        var result = id?.hashCode() ?: 0
        result = 31 * result + containerModels.hashCode()
        return result
    }

    override fun toString(): String {
        return "LoadedPersistedStateModel(id=${id}, containerModels=${containerModels})"
    }

}
