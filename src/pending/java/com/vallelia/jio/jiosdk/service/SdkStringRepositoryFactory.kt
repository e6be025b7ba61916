package com.vallelia.jio.jiosdk.service

import unnamed.ServiceLocator
import unnamed.StringLookup
import unnamed.ValidatedValue

/**
 * Factory that resolves the StringLookup through ServiceLocator for createDerivedState.
 */
internal object SdkStringRepositoryFactory : () -> ValidatedValue<StringLookup> {
    override fun invoke(): ValidatedValue<StringLookup> {
        return ServiceLocator.inject(StringLookup::class.java)
    }
}
