/*
 * No-argument factory that always produces null, typed as nullable ki0.
 */
package unnamed

internal val NullStateFactory: () -> ki0? = { null }
