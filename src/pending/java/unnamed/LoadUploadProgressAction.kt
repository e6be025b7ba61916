package unnamed

import java.util.HashMap

/**
 * Data-class equality includes the contents of the metadata map.
 */
public data class LoadUploadProgressAction(val id: String, val metadata: HashMap<String, Any>) : ActionWithMetadata
