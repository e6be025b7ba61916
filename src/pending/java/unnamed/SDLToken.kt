package unnamed

/**
 * variant, combination and combinationConfig may be null; base and api never are.
 */
internal data class SDLToken(
    val hierarchy: StyleNode,
    val base: ExtendedMap<String, ExtendedMap<String, Any>>,
    val variant: ExtendedMap<String, ExtendedMap<String, Any>>?,
    val combination: SubListableList<ExtendedMap<String, ExtendedMap<String, Any>>>?,
    val combinationConfig: SubListableList<SubListableList<String>>?,
    val api: ExtendedMap<String, ExtendedMap<String, Any>>
)
