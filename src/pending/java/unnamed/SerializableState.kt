package unnamed

import java.io.Serializable

/**
 * Serializable object
 */
class SerializableState : BaseModel2(), Serializable
