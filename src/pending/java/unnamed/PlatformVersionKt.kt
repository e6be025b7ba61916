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
    // The result depends only on how SemanticVersion.ZERO compares with the given numbers.
    return SemanticVersion.ZERO.isAtLeast(major, minor, patch)
}
