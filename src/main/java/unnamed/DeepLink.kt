@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.navigation.NavDeepLink
import androidx.navigation.NavDeepLinkDslBuilder

/**
 * Creates a [NavDeepLink] by applying [deepLinkBuilder] to a new [NavDeepLinkDslBuilder].
 *
 * @param deepLinkBuilder the builder to create a [NavDeepLink] with.
 */
public fun createDeepLink(deepLinkBuilder: NavDeepLinkDslBuilder.() -> Unit): NavDeepLink {
    val deepLinkDslBuilder = NavDeepLinkDslBuilder()
    deepLinkBuilder(deepLinkDslBuilder)
    // build() rejects a link with no uriPattern, action or mimeType, so the lambda must set one.
    return deepLinkDslBuilder.build()
}
