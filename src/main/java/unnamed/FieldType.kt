/*
 * Names two field kinds, numeric and time, visible only inside this module.
 */
package unnamed

internal enum class FieldType {
    NUMERIC,
    TIME
}
