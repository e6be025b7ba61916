package unnamed

import com.bumptech.glide.Priority
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.request.RequestOptions
import com.facebook.react.bridge.ReadableMap

/**
 * Reads one image source as JS hands it to the FastImage module: its "uri", the request's
 * "headers" (name to value) and its "priority" ("low", "normal", "high").
 */
object ImageSourceConverter {

    @JvmStatic
    fun getImageUrl(source: ReadableMap): GlideUrl {
        val headers = LazyHeaders.Builder()
        if (source.hasKey("headers")) {
            val map = source.getMap("headers")
            val names = map?.keySetIterator()
            while (names != null && names.hasNextKey()) {
                val name = names.nextKey()
                map.getString(name)?.let { headers.addHeader(name, it) }
            }
        }
        return GlideUrl(source.getString("uri"), headers.build())
    }

    @JvmStatic
    fun getRequestOptions(source: ReadableMap): RequestOptions {
        val priority = when (if (source.hasKey("priority")) source.getString("priority") else null) {
            "low" -> Priority.LOW
            "high" -> Priority.HIGH
            else -> Priority.NORMAL
        }
        return RequestOptions().priority(priority)
    }
}
