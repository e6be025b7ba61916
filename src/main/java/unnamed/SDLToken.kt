/*
 * Immutable data bundle pairing a StyleNode hierarchy with nested string-keyed property maps.
 * Variant, combination and combinationConfig may be null, while base and api are required.
 */
package unnamed

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableMap
data class SDLToken(
    val hierarchy: StyleNode,
    val base: ImmutableMap<String, ImmutableMap<String, Any>>,
    val variant: ImmutableMap<String, ImmutableMap<String, Any>>?,
    val combination: ImmutableList<ImmutableMap<String, ImmutableMap<String, Any>>>?,
    val combinationConfig: ImmutableList<ImmutableList<String>>?,
    val api: ImmutableMap<String, ImmutableMap<String, Any>>
)
