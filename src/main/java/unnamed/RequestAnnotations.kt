/*
 * Returns an annotation from the Retrofit method behind an OkHttp request, or null if absent.
 */
package unnamed

import okhttp3.Request
import retrofit2.Invocation

fun <T : Annotation> Request.getRequestAnnotation(
    annotationClass: Class<T>
): T? {
    return tag(Invocation::class.java)?.method()?.getAnnotation(annotationClass)
}
