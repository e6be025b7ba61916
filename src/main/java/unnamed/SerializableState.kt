package unnamed

import com.vallelia.jio.jiosdk.contact.BaseModel
import java.io.Serializable

/**
 * Serializable object
 */
class SerializableState : BaseModel(), Serializable
