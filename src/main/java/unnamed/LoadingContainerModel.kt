/*
 * Action marking a container as loading by its id. Two instances are equal, and hash alike,
 * exactly when their id strings are equal.
 */
package unnamed

import org.meldevan.Action

class LoadingContainerModel(val id: String) : Action {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoadingContainerModel) return false

        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun toString(): String {
        return "LoadingBackendContainerModel(id=$id)"
    }
}
