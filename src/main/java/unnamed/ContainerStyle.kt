/*
 * Two container styles, a filled one and an outlined one.
 */
package unnamed

enum class ContainerStyle{
    Filled,
    Outlined
}
