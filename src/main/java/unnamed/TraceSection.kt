/*
 * Wraps platform tracing; begin returns a null token that endSection ignores.
 */
package unnamed

import android.os.Trace

internal object TraceSection {
    inline fun beginSection(name: String): Any? {
        Trace.beginSection(name)
        return null
    }

    inline fun endSection(token: Any?) {
        Trace.endSection()
    }
}
