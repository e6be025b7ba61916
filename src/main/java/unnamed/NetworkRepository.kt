package unnamed

import com.galsavik.webresources.model.network.NetworkResult
import com.google.gson.JsonArray

/** The web-resource requests WebResourceRepository makes: the master list and a module's archive. */
interface NetworkRepository {
    suspend fun syncWebResources(): NetworkResult<JsonArray>

    /** Saves what [url] answers at [filePath]; Success(true) once it is written. */
    suspend fun downloadFile(url: String?, filePath: String): NetworkResult<Boolean>
}
