package unnamed

import com.vallelia.jio.jiosdk.exception.JioTejException

/** A local error whose message (and shown text) is this string. */
fun String.toJioTejException(): JioTejException = HeaderProvider.createException(this)
