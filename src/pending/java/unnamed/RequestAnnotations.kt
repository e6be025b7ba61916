package unnamed

import okhttp3.Request

/**
 * Yields null when the tag, its method or the annotation is absent.
 */
fun <T : Annotation> Request.getRequestAnnotation(
    annotationClass: Class<T>
): T? {
    return tag(InvocationTag::class.java)?.method()?.getAnnotation(annotationClass)
}
