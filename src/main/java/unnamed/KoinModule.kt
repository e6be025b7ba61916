/*
 * Builds Koin modules by creating a Module with the given createdAtStart flag and then applying
 * the declaration block to it.
 */
package unnamed

import org.koin.core.module.KoinDslMarker
import org.koin.core.module.Module

/**
 * Define a Koin Module
 */
@KoinDslMarker
inline fun module(createdAtStart : Boolean = false, moduleDeclaration: Module.() -> Unit) =
    Module(createdAtStart).apply(moduleDeclaration)

/**
 * Builds the same Module as module(), from createdAtStart and the declaration block alone.
 */
@Deprecated(message = "'override' parameter is not used anymore. See 'allowOverride' in KoinApplication")
@KoinDslMarker
inline fun moduleWithOverride(
    createdAtStart : Boolean = false,
    override : Boolean = false,
    moduleDeclaration: Module.() -> Unit
) =
    Module(createdAtStart).apply(moduleDeclaration)
