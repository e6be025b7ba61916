package com.galsavik.ds.compose.themes

import unnamed.ExtendedMap

/**
 * Default for LocalSwitchable; reading it without a provider throws IllegalStateException.
 */
internal object MissingSwitchableFactory: () -> ExtendedMap<String, String> {
    override fun invoke(): ExtendedMap<String, String> {
        error("No switchable provided")
    }
}
