package unnamed

import kotlinx.collections.immutable.ImmutableMap
/**
 * variant, combination and combinationConfig may be null; base and api never are.
 */
data class SDLToken(
    val hierarchy: StyleNode,
    val base: ImmutableMap<String, ImmutableMap<String, Any>>,
    val variant: ImmutableMap<String, ImmutableMap<String, Any>>?,
    val combination: SubListableList<ImmutableMap<String, ImmutableMap<String, Any>>>?,
    val combinationConfig: SubListableList<SubListableList<String>>?,
    val api: ImmutableMap<String, ImmutableMap<String, Any>>
)
