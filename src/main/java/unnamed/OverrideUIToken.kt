package unnamed

/**
 * A component's custom style override, read with Gson from the decoded override string: attribute
 * values per layer, variant tables keyed by config name, and combination override trees in
 * combination-config order.
 */
class OverrideUIToken(
    val layers: Map<String, Map<String, Any?>>? = null,
    val variant: Map<String, Any?>? = null,
    val overrides: List<Any?>? = null
)
