/*
 * Hands out a lazy StringLookup from the service locator on each invocation.
 */
package com.vallelia.jio.jiosdk.service

import unnamed.ServiceLocator
import unnamed.StringLookup

internal object SdkStringRepositoryFactory : () -> Lazy<StringLookup> {
    override fun invoke(): Lazy<StringLookup> {
        return ServiceLocator.inject(StringLookup::class.java)
    }
}
