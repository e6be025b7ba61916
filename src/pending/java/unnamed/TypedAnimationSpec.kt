/*
 * Extends BaseAnimationSpec with the same type parameter T, adding no members.
 */
package unnamed

interface TypedAnimationSpec<T> : BaseAnimationSpec<T>
