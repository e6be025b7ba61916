/*
 * Returns the result of xt6() on each call, typed as InteractionEmitter.
 */
package unnamed

fun create(): InteractionEmitter = xt6()
