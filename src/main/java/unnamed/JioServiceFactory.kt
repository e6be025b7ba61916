/*
 * Builds JioService instances from a context and HTTP handler, and exposes the factory object
 * itself as its synchronized default.
 */
package unnamed

import android.content.Context
import com.vallelia.jio.jiosdk.detector.NetworkDetector
import com.vallelia.jio.jiosdk.http.HttpRequestHandler

object JioServiceFactory {
  /**
   * JioServiceFactory is already a single object, so default returns that same instance.
   */
  private val DEFAULT = JioServiceFactory

  fun createClient(
      context: Context?, dbController: DbController?, httpManager: HttpRequestHandler?,
      detector: NetworkDetector?, type: ClientType
  ): JioService {
    val service: JioService
    // Every branch, including else, constructs the same JioServiceImpl, so the chosen type does
    // not change the result.
    service = when (type) {
      ClientType.TYPE_NATIVE -> {
        JioServiceImpl(context, httpManager)
      }
      ClientType.TYPE_POGO -> {
        JioServiceImpl(context, httpManager)
      }
      else -> JioServiceImpl(context, httpManager)
    }
    return service
  }

  /**
   * The getter locks on the factory object and returns that same object each time.
   */
  @get:Synchronized
  val default: JioServiceFactory
    get() {
      return DEFAULT
    }

  enum class ClientType {
    TYPE_NATIVE, TYPE_POGO
  }
}
