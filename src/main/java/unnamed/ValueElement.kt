/*
 * Pairs a name with a nullable value; equality compares both fields.
 */
package unnamed

internal data class ValueElement(
    val name: String,
    val value: Any?,
)
