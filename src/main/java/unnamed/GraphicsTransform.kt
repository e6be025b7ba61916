/*
 * Mutable holder of a nullable scale (default 1) and X/Y translation (default 0), exposed to Java
 * as plain public fields.
 */
package unnamed

import kotlin.jvm.JvmField

class GraphicsTransform {
    @JvmField var scale: Float? = 1.0f
    @JvmField var translationX: Float? = 0.0f
    @JvmField var translationY: Float? = 0.0f

    companion object BoardServiceLocator
}
