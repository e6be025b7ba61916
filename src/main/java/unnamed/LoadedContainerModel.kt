/*
 * Action that wraps a container model. Equality and hash code depend on the wrapped model alone,
 * so two instances holding equal models count as the same action, and their hashes match.
 */
package unnamed

import com.galsavik.coresdk.subsystems.state.model.ContainerModel
import org.meldevan.Action

class LoadedContainerModel (val containerModel: ContainerModel): Action {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoadedContainerModel) return false

        if (containerModel != other.containerModel) return false

        return true
    }

    override fun hashCode(): Int {
        return containerModel.hashCode()
    }

    override fun toString(): String {
        return "LoadedBackendContainerModel(containerModel=$containerModel)"
    }
}
