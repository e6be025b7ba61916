/*
 * Keeps a JDK 8 platform implementations instance as a plain JVM field, and exposes
 * isVersionAtLeast to public inline functions through PublishedApi.
 */
package unnamed

import kotlin.PublishedApi
import kotlin.SinceKotlin
import kotlin.internal.PlatformImplementations
import kotlin.internal.jdk8.JDK8PlatformImplementations
import kotlin.jvm.JvmField

@JvmField
internal val platformImplementations : PlatformImplementations = JDK8PlatformImplementations()

@PublishedApi
@SinceKotlin("1.2")
internal fun isVersionAtLeast(major: Int, minor: Int, patch: Int): Boolean {
    // Compares the Kotlin runtime's own version with the given numbers.
    return KotlinVersion.CURRENT.isAtLeast(major, minor, patch)
}
