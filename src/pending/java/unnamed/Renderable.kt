/*
 * Adds a render model and style to a lazy item provider.
 */
package unnamed

internal interface Renderable : LazyItemProvider {
    val model: RenderModel
    val style: RenderStyle
}
