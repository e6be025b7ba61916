package unnamed

import android.net.Uri
import coil.util.nightMode

/** Adds the night mode to the key for `android.resource` [Uri]s. */
internal class AndroidResourceUriKeyer : TokenFormatter<Uri> {
    override fun key(data: Uri, options: FormatOptions): String {
        // Resources can differ by night mode, so that is part of the key. Other schemes key by the
        // URI text alone.
        return if (data.scheme == "android.resource") {
            "$data-${options.context.resources.configuration.nightMode}"
        } else {
            data.toString()
        }
    }
}
