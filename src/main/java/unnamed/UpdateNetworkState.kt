/*
 * An Action wrapping one NetworkModel; equality, hash and string form all come from that model
 * alone, so two updates with equal models are interchangeable.
 */
package unnamed

import com.galsavik.coresdk.subsystems.state.model.NetworkModel
import org.meldevan.Action

class UpdateNetworkState(
    val networkModel: NetworkModel
): Action{
    override fun equals(other: Any?): Boolean {
        if(this === other) return true
        if(other !is UpdateNetworkState) return false

        if(networkModel != other.networkModel) return false

        return true
    }

    override fun hashCode(): Int {
        return networkModel.hashCode()
    }

    override fun toString(): String {
        return "UpdateNetworkState(networkModel=$networkModel)"
    }

}
